/*
 * Presents one held item as a one-row source; with allowNull false, a null item gives zero rows
 * and getItem throws.
 */
package org.example.source;

public class SingleItemSource<Item> extends AbstractSource<Item, Item> {

    private boolean allowNull;

    public SingleItemSource(boolean allowNull) {
        this.allowNull = allowNull;
    }

    @Override
    public long getItemId(int position) {
        // Only positions above 0 throw, and the id is always 0, even when no item is set.
        if (position > 0) {
            throw new IllegalStateException("Position should be equals to 0.");
        }
        return 0;
    }

    @Override
    public Item getItem(int position) {
        if (!allowNull && source == null) {
            throw new IllegalStateException("Item is null, you should not get item.");
        }
        if (position > 0) {
            throw new IllegalStateException("Position should be equals to 0.");
        }
        return source;
    }

    @Override
    public int getCount() {
        // With allowNull true, the count stays 1 and getItem returns null while no item is set.
        return !allowNull && source == null ? 0 : 1;
    }

    @Override
    public void setSource(Item item) {
        this.source = item;
    }
}
