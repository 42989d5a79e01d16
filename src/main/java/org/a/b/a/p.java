package org.a.b.a;

/**
 * Do-nothing target for an o.
 */
public final class p {

    private p() {
    }

    public static void a(long value) {
    }
}
