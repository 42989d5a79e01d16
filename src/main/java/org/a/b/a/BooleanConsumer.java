package org.a.b.a;

/**
 * Consumes a boolean.
 */
public interface BooleanConsumer {

    void accept(boolean value);
}
