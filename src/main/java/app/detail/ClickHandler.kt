/*
 * Routes one click to one of sixteen actions chosen by an integer kind fixed at construction, and
 * casts target to the type that kind expects. Kinds 0 and 1 refresh a detail activity or reset a
 * list screen's search state. Kinds 2 to 4 toggle a title's favorite and update its icon with a
 * toast. Kinds 5 and up forward the click, usually with the view, to a handler on another screen,
 * library or player object. Kind and target must be paired when the listener is built, because a
 * mismatch only shows up as a ClassCastException when the view is clicked.
 */
package app.detail

import android.view.View
import android.widget.ImageView
import android.widget.Toast
import android.widget.VideoView
import app.core.DeferredTask
import app.fulltext.install.BaseItemListActivity
import app.ui.ConstraintItemHolder
import app.ui.RecentViewHolder
import app.ui.TitleHolder
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.appodeal.ads.adapters.iab.unified.VideoPlayerActivity
import com.appodeal.ads.d1_2
import com.google.android.material.datepicker.MaterialDatePicker
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.Favorite
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import io.bidmachine.media3.ui.PlayerControlView

/**
 * kind picks the branch in onClick, and every value outside 0 to 14 reaches the final else branch,
 * so such a kind needs a target of type io.bidmachine.rendering.internal.adform.a_2.
 */
internal class ClickHandler(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {
    /**
     * The clicked view also serves as the Context for the favorite toasts and string lookups.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 ->
                (target as BaseDetailActivity).refresh()
            1 ->
                (target as BaseItemListActivity).viewModel.resetSearchState()
            // Cases 2 to 4 toggle the favorite state of the bound title and show the result.
            2 -> {
                val holder = target as TitleHolder
                val title = holder.title
                // The holder must have a title bound when it is clicked, because a null title
                // makes the !! throw NullPointerException.
                val id = title!!.id
                // Ids of zero or below are ignored, so a click on such an item changes nothing and
                // shows no toast.
                if (id > 0) {
                    // The icon and message follow the new state the toggle returns. Cases 3 and 4 repeat
                    // the same logic on other holder types.
                    if (!Favorite.toggleFavorite(id, view.context)) {
                        // A false result means the title was just removed, so the outline icon and
                        // the removal toast are shown, while true gives the filled icon.
                        holder.iconView.setImageResource(R.drawable.ic_favorites)
                        Toast.makeText(view.context,
                            view.context.getString(R.string.remove_from_favorites),
                            Toast.LENGTH_SHORT).show()
                    } else {
                        holder.iconView.setImageResource(R.drawable.ic_favorites_full)
                        Toast.makeText(view.context,
                            view.context.getString(R.string.add_to_favorites),
                            Toast.LENGTH_SHORT).show()
                    }
                }
            }
            3 -> {
                val holder = target as RecentViewHolder
                val title = holder.title
                val id = title!!.id
                if (id > 0) {
                    if (!Favorite.toggleFavorite(id, view.context)) {
                        holder.icon.setImageResource(R.drawable.ic_favorites)
                        Toast.makeText(view.context,
                            view.context.getString(R.string.remove_from_favorites),
                            Toast.LENGTH_SHORT).show()
                    } else {
                        holder.icon.setImageResource(R.drawable.ic_favorites_full)
                        Toast.makeText(view.context,
                            view.context.getString(R.string.add_to_favorites),
                            Toast.LENGTH_SHORT).show()
                    }
                }
            }
            4 -> {
                val holder = target as ConstraintItemHolder
                val title = holder.title
                val id = title!!.id
                if (id > 0) {
                    if (!Favorite.toggleFavorite(id, view.context)) {
                        // Unlike cases 2 and 3, the icon is looked up inside the clicked view, so
                        // the listener has to be set on a view that contains a child with id
                        // image.
                        view.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.ic_favorites)
                        Toast.makeText(view.context,
                            view.context.getString(R.string.remove_from_favorites),
                            Toast.LENGTH_SHORT).show()
                    } else {
                        view.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.ic_favorites_full)
                        Toast.makeText(view.context,
                            view.context.getString(R.string.add_to_favorites),
                            Toast.LENGTH_SHORT).show()
                    }
                }
            }
            5 ->
                PremiumBayActivity.onCloseClick(target as PremiumBayActivity, view)
            6 ->
                MaxNativeAdView.b(target as MaxNativeAd, view)
            7 -> {
                val activity = target as VideoPlayerActivity
                val videoView: VideoView? = activity.c
                // Position falls back to 0 when the video view is missing or not playing, so a
                // clip paused at 5000 ms still reports 0.
                val position = if (videoView != null && videoView.isPlaying) videoView.currentPosition else 0
                // The safe call skips this step when d_3 is null, but the task below is still run.
                activity.d_3?.c(position, false)
                // onClick runs on the main thread, so runOnUiThread executes DeferredTask with
                // code 12 right away rather than queueing it.
                activity.runOnUiThread(DeferredTask(activity, 12))
            }
            8 ->
                (target as d1_2).f.invoke()
            9 ->
                (target as MaterialDatePicker<*>).dismiss()
            10 ->
                PlayerControlView.b(target as PlayerControlView, view)
            11 ->
                io.bidmachine.media3.ui.j_2.b(target as io.bidmachine.media3.ui.j_2, view)
            12 ->
                io.bidmachine.media3.ui.n_2.a(target as io.bidmachine.media3.ui.n_2, view)
            13 ->
                io.bidmachine.media3.ui.q_2.b(target as io.bidmachine.media3.ui.q_2, view)
            14 ->
                io.bidmachine.media3.ui.F_2.c(target as io.bidmachine.media3.ui.F_2, view)
            else ->
                io.bidmachine.rendering.internal.controller.e.b(
                    target as io.bidmachine.rendering.internal.adform.a_2, view)
        }
    }
}
