package app.fulltext.install

import android.text.Html
import androidx.appcompat.app.AlertDialog
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.StaticData
import app.common.HtmlAssets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Показывает политику конфиденциальности.
 * Диалог не показывается если [BaseItemListActivity.isFinishing] или политика уже принята.
 * [onAccepted] вызывается сразу, если политика уже принята, иначе передаётся кнопке принятия.
 */
suspend fun privacyDialogLambda(activity: BaseItemListActivity, onAccepted: () -> Unit) {
    // A finishing activity gets no dialog, and onAccepted is not called either.
    if (activity.isFinishing) return
    // If the policy is already accepted, continue at once without showing anything.
    if (StaticData.isPrivacyAccepted()) {
        onAccepted()
        return
    }

    val builder = AlertDialog.Builder(activity)
    builder.setMessage(Html.fromHtml(HtmlAssets.load(activity, "privacy.html")))
        .setTitle(R.string.title_disclaimer)
    builder.setPositiveButton(
        R.string.accept_button, DialogConfirmListener(activity, onAccepted)
    )
    builder.setNegativeButton(R.string.decline_button, DeleteRecordsDialogListener(activity, 0))
    // The dialog is not cancelable, so only accept or decline can close it.
    builder.setCancelable(false)

    // Creating and showing a dialog needs the main thread. Immediate skips a redispatch when
    // already there.
    withContext(Dispatchers.Main.immediate) {
        dialogLinkLambda(builder)
    }
}
