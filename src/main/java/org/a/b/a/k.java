package org.a.b.a;

/**
 * Supplies an int.
 */
public interface k {

    int a();
}
