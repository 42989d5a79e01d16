package org.a.b.a;

/**
 * Runs an action.
 */
public interface t {

    void run();
}
