/*
 * Position-indexed items and ids drawn from a replaceable source.
 */
package org.example.source;

public interface DataSource<Item, Source> {

    long getItemId(int position);

    Item getItem(int position);

    int getCount();

    void setSource(Source t);
}
