/*
 * Shows text as a long toast; ErrorReporter first turns a throwable into text with
 * getErrorMessage.
 */
package pelvinor

import android.content.Context
import android.widget.Toast
import app.util.AppUtils.Companion.getErrorMessage

object MessageUtils {
    fun showMessage(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}

object ErrorReporter {
    fun report(context: Context, error: Throwable) = MessageUtils.showMessage(context, error.getErrorMessage())
}
