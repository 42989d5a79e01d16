package org.a.b.a;

/**
 * Consumes a value.
 */
public interface g<T> {

    void a(T value);
}
