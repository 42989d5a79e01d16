/*
 * Stand-in for the paging library's PositionalDataSource (android.arch.paging is not served): the
 * params, callbacks and initial-load arithmetic that Room's LimitOffsetDataSource calls.
 */
package android.arch.paging;

import java.util.List;

public abstract class PositionalDataSource<T> extends DataSource<Integer, T> {

    public static class LoadInitialParams {

        public final int requestedStartPosition;

        public final int requestedLoadSize;

        public final int pageSize;

        public LoadInitialParams(int requestedStartPosition, int requestedLoadSize, int pageSize) {
            this.requestedStartPosition = requestedStartPosition;
            this.requestedLoadSize = requestedLoadSize;
            this.pageSize = pageSize;
        }
    }

    public static class LoadRangeParams {

        public final int startPosition;

        public final int loadSize;

        public LoadRangeParams(int startPosition, int loadSize) {
            this.startPosition = startPosition;
            this.loadSize = loadSize;
        }
    }

    public abstract static class LoadInitialCallback<T> {

        public abstract void onResult(List<T> data, int position, int totalCount);
    }

    public abstract static class LoadRangeCallback<T> {

        public abstract void onResult(List<T> data);
    }

    public abstract void loadInitial(LoadInitialParams params, LoadInitialCallback<T> callback);

    public abstract void loadRange(LoadRangeParams params, LoadRangeCallback<T> callback);

    /**
     * The start of the page holding the requested position, moved back so that a full initial
     * load fits before totalCount, and never below 0.
     */
    public static int computeInitialLoadPosition(LoadInitialParams params, int totalCount) {
        int pageStart = params.requestedStartPosition / params.pageSize * params.pageSize;
        int lastFullStart = (totalCount - params.requestedLoadSize + params.pageSize - 1)
                / params.pageSize * params.pageSize;
        return Math.max(0, Math.min(lastFullStart, pageStart));
    }

    public static int computeInitialLoadSize(LoadInitialParams params, int initialLoadPosition,
                                             int totalCount) {
        return Math.min(totalCount - initialLoadPosition, params.requestedLoadSize);
    }
}
