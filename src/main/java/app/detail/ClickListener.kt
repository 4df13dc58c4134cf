/*
 * Routes a click to one of five behaviours chosen by kind, casting first and second to the types
 * that behaviour expects, so a mismatched type throws ClassCastException. Kinds 0 and 1 pass an id
 * to a callback, kind 2 removes a link from watch-later, and kind 3 opens a video player activity.
 * Any other kind forwards the click and then dismisses a Snackbar.
 */
package app.detail

import android.content.Intent
import android.view.TextureView
import android.view.View
import com.appodeal.ads.adapters.iab.unified.VideoPlayerActivity
import com.appodeal.ads.adapters.iab.unified.d
import com.appodeal.ads.utils.Log
import com.google.android.material.snackbar.Snackbar
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.Detail
import app.dravetor.IndexedLambda
import app.ui.CallbackLambda
import app.ui.IdType
import app.ui.LinkViewHolder
import app.ui.TitleHolder

class ClickListener(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(param0: View) {
        when (kind) {
            0 -> {
                // The Int id is boxed and handed to the callback as a nullable Int.
                val integer = (second as Detail).id
                (first as Function1<Int?, Unit>).invoke(integer as Int?)
            }
            1 -> {
                val p1 = second as TitleHolder
                // A null title throws NullPointerException before the callback runs.
                val d1 = p1.title!!
                val integer = d1.id
                (first as Function1<IdType, Unit>).invoke(IdType(integer))
            }
            2 -> {
                val localViewHolder = first as LinkViewHolder
                val context = second as View
                // linkInfo must be set, or this throws before any removal.
                val id = localViewHolder.linkInfo!!.id
                // Zero or negative ids are ignored, so no removal is requested for them.
                if (id > 0) {
                    // Success runs an IndexedLambda built on the clicked view, and failure goes to
                    // CallbackLambda.
                    RepoItems.removeWatchLater(id, { IndexedLambda(context, 14)() }, CallbackLambda(context, 0))
                }
            }
            3 -> {
                val localIabMediaView = first as d
                val textureView = second as TextureView
                Log.log("MediaView", "Video", "clicked")
                d.v = localIabMediaView
                localIabMediaView.h = true
                // Stays 0 unless both checks below pass, so the player activity otherwise starts
                // from the beginning.
                var seekTo = 0
                if (localIabMediaView.e()) {
                    val mediaplayer = localIabMediaView.m
                    if (mediaplayer != null && mediaplayer.isPlaying) {
                        val mediaplayer = localIabMediaView.m
                        if (mediaplayer != null) {
                            seekTo = mediaplayer.currentPosition
                        }
                    }
                }
                localIabMediaView.g()
                // Nothing is launched if b, its localUri or its path is null.
                localIabMediaView.b?.localUri?.path?.let { path ->
                    // Open the full-screen player at the current position
                    val context = textureView.context
                    val intent = Intent(context, VideoPlayerActivity::class.java)
                    intent.putExtra("com.appodeal.ads.fileUri", path)
                    intent.putExtra("com.appodeal.ads.seekTo", seekTo)
                    // Needed because the view's context need not be an Activity, and starting an
                    // activity from a non-Activity context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
            else -> {
                // The wrapped listener gets the same clicked view and runs before the Snackbar is
                // dismissed.
                val p0 = param0
                (second as View.OnClickListener).onClick(p0)
                (first as Snackbar).dismiss()
            }
        }
    }
}
