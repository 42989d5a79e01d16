package org.a.b.a;

/**
 * Do-nothing target for a Consumer.
 */
public final class NoOpConsumer {

    private NoOpConsumer() {
    }

    public static void accept(Object value) {
    }
}
