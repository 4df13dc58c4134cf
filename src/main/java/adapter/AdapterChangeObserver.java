/*
 * Relays a cursor's data-set events to a CursorRecyclerAdapter. onChanged sets the adapter's
 * dataValid flag to true and onInvalidated sets it to false, and both then report the whole data
 * set as changed.
 */
package adapter;

import android.database.DataSetObserver;

public final class AdapterChangeObserver extends DataSetObserver {

    public final CursorRecyclerAdapter adapter;

    public AdapterChangeObserver(CursorRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        this.adapter.dataValid = true;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        super.onInvalidated();
        this.adapter.dataValid = false;
        this.adapter.notifyDataSetChanged();
    }
}
