package org.a.b.a;

/**
 * Consumes a value.
 */
public interface Consumer<T> {

    void accept(T value);
}
