package org.a.b.a;

/**
 * Consumes a long.
 */
public interface o {

    void a(long value);
}
