package org.a.b.a;

/**
 * Do-nothing target for a t.
 */
public final class u {

    private u() {
    }

    public static void a() {
    }
}
