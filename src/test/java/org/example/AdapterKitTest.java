/*
 * Checks, under Robolectric, how the adapter kit builds one RecyclerView list out of parts. A
 * LinkedAdapter chains CombinedAdapters by integer keys, each CombinedAdapter pairs a data source
 * with view-type decorators, and PositionResolvers pin single items to fixed combined positions.
 * Most tests build adapters from the Text and Header decorators over SingleItemSource or paged
 * sources. They then read the result back through render, which binds every position and collects
 * each TextView's text. The other tests pin down the error messages and edge rules of
 * ResolvingLink, CombinedAdapter, SingleItemSource and AsyncDataSource through the expect helper.
 */
package org.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.arch.paging.PagedList;
import android.arch.paging.PositionalDataSource;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.example.adapter.LinkedAdapter;
import org.example.combined.CombinedAdapter;
import org.example.combined.ViewTypeAdapter;
import org.example.decorator.SingleViewTypeDecorator;
import org.example.decorator.ViewTypeDecorator;
import org.example.link.AdapterLink;
import org.example.link.Link;
import org.example.link.ResolvingLink;
import org.example.resolver.PositionResolver;
import org.example.source.AsyncDataSource;
import org.example.source.DataSourceWrapper;
import org.example.source.SingleItemSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Robolectric runner supplies the Android framework, so FrameLayout and TextView can be
 * created and bound without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterKitTest {

    /**
     * Parent for every created view holder; it only lends its Context to the TextViews that Text
     * and Header build.
     */
    private final ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());

    /** Places a link's single item at one combined position. */
    static class At implements PositionResolver<RecyclerView.ViewHolder> {
        /**
         * Combined position the link's single item takes; At(0) puts the header first and At(3)
         * puts the banner fourth.
         */
        final int at;
        At(int at) { this.at = at; }
        @Override public int adapterItemsBefore(int position, ViewTypeAdapter<RecyclerView.ViewHolder> adapter, Link<RecyclerView.ViewHolder> next) {
            // Positions past the slot see the link's whole item count as already used, and earlier
            // ones see none. With a one-item banner at 3, position 4 counts 1 item before it and
            // position 2 counts 0.
            return position > at ? adapter.getItemCount() : 0;
        }
        @Override public boolean isAdapterPosition(int position, ViewTypeAdapter<RecyclerView.ViewHolder> adapter, Link<RecyclerView.ViewHolder> next) {
            // Only the exact slot belongs to this link, so every other position is left to the
            // next link.
            return position == at;
        }
    }

    /**
     * Decorator with a fixed view type whose holders are plain TextViews showing "viewType:item",
     * so render output shows both the type and the item, for example "2:a".
     */
    static class Text<I> extends ViewTypeDecorator<RecyclerView.ViewHolder, I> {
        Text(int viewType) { super(viewType); }
        @Override public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }
        @Override protected void bindItem(I item, RecyclerView.ViewHolder holder) {
            ((TextView) holder.itemView).setText(getViewType(item) + ":" + item);
        }
    }

    /**
     * Decorator with view type 1 for a one-item source. It ignores the item, which is null for a
     * lenient SingleItemSource, and always shows "header".
     */
    static class Header extends SingleViewTypeDecorator<RecyclerView.ViewHolder> {
        Header() { super(1); }
        @Override public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }
        @Override protected void bindItem(Void item, RecyclerView.ViewHolder holder) {
            ((TextView) holder.itemView).setText("header");
        }
    }

    /**
     * Builds a PagedList over the given items with a page size of 2, so loading is split between
     * the initial load and range loads.
     */
    static PagedList<String> pagedList(String... items) {
        final List<String> list = Arrays.asList(items);
        return new PagedList.Builder<>(new PositionalDataSource<String>() {
            @Override public void loadInitial(LoadInitialParams params, LoadInitialCallback<String> callback) {
                // The initial position and size are computed against the list's size, so a short
                // list of two items loads without reading past its end.
                int position = computeInitialLoadPosition(params, list.size());
                int size = computeInitialLoadSize(params, position, list.size());
                callback.onResult(list.subList(position, position + size), position, list.size());
            }
            @Override public void loadRange(LoadRangeParams params, LoadRangeCallback<String> callback) {
                // Range loads return the slice the PagedList asks for, starting at startPosition
                // and loadSize items long.
                callback.onResult(list.subList(params.startPosition, params.startPosition + params.loadSize));
            }
        }, 2).build();
    }

    /**
     * Item identity and content are both plain equals, so an identical list diffs to no changes,
     * which the first test relies on.
     */
    static final DiffUtil.ItemCallback<String> SAME = new DiffUtil.ItemCallback<String>() {
        @Override public boolean areItemsTheSame(String a, String b) { return a.equals(b); }
        @Override public boolean areContentsTheSame(String a, String b) { return a.equals(b); }
    };

    /**
     * Binds every position into a new holder of that position's view type and collects the shown
     * texts. The result therefore reflects getItemCount, getItemViewType and onBindViewHolder
     * together.
     */
    private List<String> render(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            shown.add(((TextView) holder.itemView).getText().toString());
        }
        return shown;
    }

    @Test
    public void headerListAndResolvedItemShowInOrder() {
        LinkedAdapter<RecyclerView.ViewHolder> adapter = new LinkedAdapter<>();
        // A one-element array so the anonymous observer can increment it; it counts only
        // whole-list onChanged calls.
        int[] changes = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { changes[0]++; }
        });
        // Lenient source: it counts one item even with no value set, which is what lets the header
        // show.
        SingleItemSource<Void> headerSource = new SingleItemSource<>(true);
        AsyncDataSource<String> rows = new AsyncDataSource<String>(adapter, SAME) {
            // Item ids come from the string length; no assertion in this test reads them.
            @Override protected long computeItemId(int position, String item) { return item.length(); }
        };
        CombinedAdapter<RecyclerView.ViewHolder, String, PagedList<String>> list = new CombinedAdapter<>(rows, new Text<>(2));
        SingleItemSource<String> banner = new SingleItemSource<>(false);
        banner.setSource("banner");
        adapter.addAdapter(0, list);
        adapter.addAdapterWithResolver(1, new CombinedAdapter<>(headerSource, new Header()), new At(0));
        // The wrapper answers any position with the banner's only item, so the banner shows
        // wherever its resolver places it.
        adapter.addAdapterWithResolver(2, new CombinedAdapter<>(new DataSourceWrapper<String, String>(banner) {
            @Override public String getItem(int position) { return wrapped.getItem(0); }
        }, new Text<>(3)), new At(3));
        // Each of the three add calls notifies one whole-list change.
        assertEquals(3, changes[0]);
        // Setting the paged source is the fourth change.
        list.setSource(pagedList("a", "b", "c", "d", "e"));
        assertEquals(4, changes[0]);
        // The resolvers give this order: header at 0, list items a and b, the banner at 3, and the
        // rest of the list after it.
        assertEquals("[header, 2:a, 2:b, 3:banner, 2:c, 2:d, 2:e]", render(adapter).toString());
        // The list is diffed: the same list again changes nothing, a new one notifies.
        list.setSource(pagedList("a", "b", "c", "d", "e"));
        assertEquals(4, changes[0]);
        list.setSource(pagedList("a", "x"));
        // Only that at least one more change arrives is fixed, not how many.
        assertTrue(changes[0] > 4);
        // With only two list items the combined list ends before position 3, so the banner is no
        // longer shown.
        assertEquals("[header, 2:a, 2:x]", render(adapter).toString());
    }

    @Test
    public void chainKeepsDescendingPositionsReplacesAndTruncates() {
        CombinedAdapter<RecyclerView.ViewHolder, String, String> one = single("one");
        CombinedAdapter<RecyclerView.ViewHolder, String, String> two = single("two");
        LinkedAdapter<RecyclerView.ViewHolder> adapter = new LinkedAdapter<>();
        adapter.addAdapter(5, one);
        adapter.addAdapter(8, two);
        // The delegate is the head of the chain, and the link with the higher key, 8, becomes head
        // even though it was added second.
        assertEquals(8, adapter.getDelegate().getPosition());
        // Only the head link's item is rendered here.
        assertEquals("[2:two]", render(adapter).toString());
        // Adding at an existing key replaces that link's adapter instead of inserting a second
        // link.
        adapter.addAdapter(8, one);
        assertEquals("[2:one]", render(adapter).toString());
        // Key 8, the head, is a section header here, while key 5 is not.
        assertTrue(adapter.isSectionHeader(8));
        assertFalse(adapter.isSectionHeader(5));
        // No link has key 3, so the chain stays as it is. Removing key 8 then makes 5 the head,
        // and removing key 5 leaves no delegate.
        adapter.removeLinksFrom(3);
        assertEquals(8, adapter.getDelegate().getPosition());
        adapter.removeLinksFrom(8);
        assertEquals(5, adapter.getDelegate().getPosition());
        adapter.removeLinksFrom(5);
        assertNull(adapter.getDelegate());
        // An empty chain reports no section headers.
        assertFalse(adapter.isSectionHeader(5));
        // With its last link removed, the list shows empty.
        assertEquals("[]", render(adapter).toString());
    }

    @Test
    public void resolvingLinkNeedsALowerLinkExceptForSectionHeaders() {
        // A resolving link keyed 4 that places its one item at combined position 0.
        ResolvingLink<RecyclerView.ViewHolder, ViewTypeAdapter<RecyclerView.ViewHolder>> link =
                new ResolvingLink<>(4, single("x"), new At(0));
        assertTrue(link.isSectionHeader(4));
        // Before any link is appended, only its own key counts as a section header.
        assertFalse(link.isSectionHeader(0));
        try {
            // Counting needs a lower link to delegate to, so it throws until one is appended.
            link.getItemCount();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("There is no stub link !", expected.getMessage());
        }
        link.append(new AdapterLink<>(0, single("y")));
        // Once the key-0 link is appended below, its key is a section header too. The count
        // becomes 2: the resolving link's one item plus the appended link's one.
        assertTrue(link.isSectionHeader(0));
        assertEquals(2, link.getItemCount());
    }

    @Test
    public void combinedAdapterTakesTheFirstMatchingDecorator() {
        SingleItemSource<String> source = new SingleItemSource<>(false);
        source.setSource("s");
        CombinedAdapter<RecyclerView.ViewHolder, String, String> adapter = new CombinedAdapter<>(source,
                new Text<String>(7) {
                    // This first decorator accepts only "t", so the item "s" falls through to the
                    // next decorator.
                    @Override public boolean handlesItem(String item) { return item.equals("t"); }
                }, new Text<>(8), new Text<>(9));
        // Text(8) is the first decorator that accepts "s", so its view type wins and Text(9) is
        // never asked.
        assertEquals(8, adapter.getItemViewType(0));
        // View-type checks go over all decorators, not just the one chosen for an item, so 9
        // counts as handled though no item uses it. Type 1 belongs to none, so creating a holder
        // for it throws.
        assertTrue(adapter.handlesViewType(9));
        assertFalse(adapter.handlesViewType(1));
        expect("There no decorator to handle view type 1", () -> adapter.createViewHolder(parent, 1));
        CombinedAdapter<RecyclerView.ViewHolder, String, String> none = new CombinedAdapter<>(source);
        // With no decorators, both typing and binding a position throw; binding throws before the
        // null holder is touched.
        expect("There no decorator to handle position 0", () -> none.getItemViewType(0));
        expect("There no decorator to handle position 0", () -> none.bindViewHolder(null, 0));
    }

    @Test
    public void singleItemSourceRules() {
        SingleItemSource<String> strict = new SingleItemSource<>(false);
        assertEquals(0, strict.getCount());
        // The null-item check comes before the position check: with nothing set, even position 1
        // reports the null item.
        expect("Item is null, you should not get item.", () -> strict.getItem(1));
        strict.setSource("s");
        assertEquals(1, strict.getCount());
        expect("Position should be equals to 0.", () -> strict.getItem(1));
        expect("Position should be equals to 0.", () -> strict.getItemId(1));
        // A negative position passes the check and gives id 0.
        assertEquals(0, strict.getItemId(-1));
        SingleItemSource<String> lenient = new SingleItemSource<>(true);
        // A lenient source counts one item with no value set and returns null for it.
        assertEquals(1, lenient.getCount());
        assertNull(lenient.getItem(0));
    }

    @Test
    public void asyncDataSourceGivesMinusOneForANullItem() {
        AsyncDataSource<String> source = new AsyncDataSource<String>(new LinkedAdapter<>(), SAME) {
            // Ids are 10 plus the position, so item "a" at position 0 gets 10.
            @Override protected long computeItemId(int position, String item) { return 10 + position; }
        };
        source.setSource(pagedList("a", null));
        assertEquals(10, source.getItemId(0));
        // A null item gives -1 instead of the 11 that computeItemId would return.
        assertEquals(-1, source.getItemId(1));
    }

    /**
     * A strict one-item source shown by Text(2), so it renders as "2:item".
     */
    private static CombinedAdapter<RecyclerView.ViewHolder, String, String> single(String item) {
        SingleItemSource<String> source = new SingleItemSource<>(false);
        source.setSource(item);
        return new CombinedAdapter<>(source, new Text<>(2));
    }

    private static void expect(String message, Runnable call) {
        try {
            // fail() throws an AssertionError, which the catch below does not take. A call that
            // returns normally therefore fails the test, and any other exception type also
            // escapes.
            call.run();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals(message, expected.getMessage());
        }
    }
}
