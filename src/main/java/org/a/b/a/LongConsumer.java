package org.a.b.a;

/**
 * Consumes a long.
 */
public interface LongConsumer {

    void accept(long value);
}
