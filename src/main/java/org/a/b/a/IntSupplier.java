package org.a.b.a;

/**
 * Supplies an int.
 */
public interface IntSupplier {

    int get();
}
