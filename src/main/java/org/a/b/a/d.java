package org.a.b.a;

/**
 * Supplies a boolean.
 */
public interface d {

    boolean a();
}
