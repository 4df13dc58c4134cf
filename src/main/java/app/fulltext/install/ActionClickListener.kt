/*
 * Handles a click in one of two ways chosen by type: it either opens an error dialog for a failed
 * fulltext download that offers a retry, or forwards a FastAdapter item click to the adapter's
 * extensions and its click listener. The constructor arguments are untyped and only cast inside
 * onClick, so a wrong pairing fails at click time, not at construction.
 */
package app.fulltext.install

import pelvinor.ClosingClickListener
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.R
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.listeners.EventHook

/**
 * type decides the casts. With 0, first is the activity and second a DownloadFeatureError.
 * Otherwise first is a view holder and second the event hook. Other types throw
 * ClassCastException.
 */
class ActionClickListener(private val first: Any?, private val second: Any?, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val activity = first as BaseItemListActivity
                val errorState = second as FeatureErrorBase
                // second must be a DownloadFeatureError in particular; any other FeatureErrorBase
                // throws here.
                val errorMessage = (errorState as DownloadFeatureError).message
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(com.sylerel.medical.app.R.string.fulltext_error_title)
                builder.setMessage(errorMessage)
                // Retry goes through DeleteRecordsDialogListener type 1, which calls the
                // activity's viewModel.reloadData to start the download again.
                builder.setPositiveButton(com.sylerel.medical.app.R.string.retry_download, DeleteRecordsDialogListener(activity, 1))
                builder.setNegativeButton(com.sylerel.medical.app.R.string.retry_cancel, ClosingClickListener(3))
                val alert = builder.create()
                alert.show()
            }
            else -> {
                val viewHolder = first as RecyclerView.ViewHolder
                val eventHook = second as EventHook<*>
                // FastAdapter keeps itself in this view tag; if the tag is missing or of another
                // type, the cast yields null and the click is ignored.
                val fastAdapter = viewHolder.itemView.getTag(R.id.fastadapter_item_adapter) as? FastAdapter<IItem<*>>
                fastAdapter?.let { adapter ->
                    val position = viewHolder.adapterPosition
                    // NO_POSITION means the holder is no longer bound to an adapter position, for
                    // example after removal, so the click is dropped.
                    if (position != RecyclerView.NO_POSITION) {
                        val item = viewHolder.itemView.getTag(R.id.fastadapter_item) as? IItem<*>
                        item?.let { item ->
                            eventHook as ClickEventHook<*>
                            // A null clicked view throws here.
                            val view = v!!
                            // Click of the hook: notify the adapter's extensions, then its click listener
                            val itemAdapter = adapter.getAdapter(position)
                            if (itemAdapter != null) {
                                for (extension in adapter.extensions) {
                                    extension.onClick(view, position, adapter, item)
                                }
                                // The Boolean the listener returns is not used.
                                adapter.onClickListener?.invoke(view, itemAdapter, item, position)
                            }
                        }
                    }
                }
            }
        }
    }
}
