package org.a.b.a;

/**
 * Runs an action.
 */
public interface Action {

    void run();
}
