package app.fulltext.install

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/**
 * Показывает диалог и делает ссылки в тексте сообщения кликабельными.
 */
suspend fun dialogLinkLambda(builder: AlertDialog.Builder) {
    val dialog = builder.create()
    dialog.show()
    // The message view is looked up after show(), when the dialog content exists. The safe call
    // skips a missing view.
    dialog.findViewById<TextView>(android.R.id.message)?.movementMethod =
        LinkMovementMethod.getInstance()
}
