/*
 * Holds the source in a field that setSource overwrites and subclasses read.
 */
package org.example.source;

public abstract class AbstractSource<Item, Source> implements DataSource<Item, Source> {

    protected Source source;

    @Override
    public void setSource(Source source) {
        this.source = source;
    }
}
