package pelvinor

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager

/**
 * Offers to watch a rewarded ad that unlocks the feature of [place]. Accepting shows the ad;
 * [onReward] runs once the ad is closed with its reward earned. Declining runs [onCancel].
 */
object PelviNorHelper {
    fun showPlacement(
        activity: Activity,
        place: AdsManager.Companion.Place,
        title: Int,
        cancel: Int,
        onReward: () -> Any?,
        onShown: () -> Any?,
        onClosed: () -> Any?,
        onCancel: () -> Any?,
        onFailed: () -> Any?,
        message: Int = 0,
    ) {
        val builder = AlertDialog.Builder(activity).setTitle(title)
        if (message != 0) builder.setMessage(message)
        builder.setPositiveButton(R.string.ads_watch_button) { _, _ ->
            AdsManager.adsManagerInstance.showRewardedAds(activity, place, { onReward() }, onShown, onClosed, onFailed)
        }
        builder.setNegativeButton(cancel) { _, _ -> onCancel() }
        builder.show()
    }
}

/** The same offer with a message and a plain cancel button. */
object PelviNorDialog {
    fun show(
        activity: Activity,
        place: AdsManager.Companion.Place,
        title: Int,
        message: Int,
        onReward: () -> Any?,
        onShown: () -> Any?,
        onClosed: () -> Any?,
        onFailed: () -> Any?,
    ) = PelviNorHelper.showPlacement(
        activity, place, title, android.R.string.cancel, onReward, onShown, onClosed, {}, onFailed, message
    )
}
