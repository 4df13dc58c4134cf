/*
 * Supplies a log label for a fixed kind; the companion holds one shared instance for each kind.
 */
package app.fulltext.install

import prefs.AppPreferences

class LogLabelSupplier(private val kind: Int) : Function0<Any> {

    override fun invoke(): Any = when (kind) {
        0 -> "onLoadFinished"
        1 -> "onSaveInstanceState"
        // This value is read when the label is invoked, so the log shows the preference as it is
        // at logging time.
        2 -> AppPreferences.fullTextCount.toString()
        3 -> "ItemsListActivity onCreate"
        4 -> "onCrate isFirstAppOpen"
        5 -> "requestConsentInfo"
        else -> "init"
    }

    companion object {
        val LOAD_FINISHED = LogLabelSupplier(0)
        val SAVE_STATE = LogLabelSupplier(1)
        val FULLTEXT_COUNT = LogLabelSupplier(2)
        val ACTIVITY_CREATE = LogLabelSupplier(3)
        val FIRST_OPEN = LogLabelSupplier(4)
        val CONSENT_REQUEST = LogLabelSupplier(5)
        val INIT = LogLabelSupplier(6)
    }
}
