/*
 * Forwards every call unchanged to the wrapped source, so subclasses can override single methods
 * and still reach the original through the protected field.
 */
package org.example.source;

public class DataSourceWrapper<I, S> implements DataSource<I, S> {

    protected final DataSource<I, S> wrapped;

    public DataSourceWrapper(DataSource<I, S> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public I getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public void setSource(S source) {
        wrapped.setSource(source);
    }
}
