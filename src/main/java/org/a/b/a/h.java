package org.a.b.a;

/**
 * Do-nothing target for a g.
 */
public final class h {

    private h() {
    }

    public static void a(Object value) {
    }
}
