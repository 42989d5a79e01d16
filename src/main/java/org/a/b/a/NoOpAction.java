package org.a.b.a;

/**
 * Do-nothing target for an Action.
 */
public final class NoOpAction {

    private NoOpAction() {
    }

    public static void run() {
    }
}
