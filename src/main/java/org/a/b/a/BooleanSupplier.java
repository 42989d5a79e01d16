package org.a.b.a;

/**
 * Supplies a boolean.
 */
public interface BooleanSupplier {

    boolean get();
}
