/*
 * Shows the given text as a long toast using the application context.
 */
package app.detail

import android.widget.Toast
import app.util.AppUtils

class ShowToastLambda(private val text: String) {

    suspend operator fun invoke() {
        Toast.makeText(AppUtils.getAppContext(), text, Toast.LENGTH_LONG).show()
    }

}
