package org.a.b.a;

/**
 * Do-nothing target for a LongConsumer.
 */
public final class NoOpLongConsumer {

    private NoOpLongConsumer() {
    }

    public static void accept(long value) {
    }
}
