/*
 * Stand-in for the paging library's DataSource (android.arch.paging is not served): a source of
 * pages that can be invalidated once, and the factory that creates a fresh one.
 */
package android.arch.paging;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DataSource<Key, Value> {

    public abstract static class Factory<Key, Value> {

        public abstract DataSource<Key, Value> create();
    }

    private final AtomicBoolean invalid = new AtomicBoolean(false);

    /**
     * Marks this source as out of date: a new one must be created from its factory.
     */
    public void invalidate() {
        invalid.set(true);
    }

    public boolean isInvalid() {
        return invalid.get();
    }
}
