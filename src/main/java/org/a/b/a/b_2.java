package org.a.b.a;

/**
 * Consumes a boolean.
 */
public interface b_2 {

    void a(boolean value);
}
