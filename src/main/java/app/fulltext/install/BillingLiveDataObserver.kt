package app.fulltext.install

import androidx.lifecycle.Observer

/** Passes the premium state (true without ads) to [onPremium]. */
class BillingLiveDataObserver(private val onPremium: (Boolean) -> Unit) : Observer<Boolean> {
    override fun onChanged(value: Boolean) = onPremium(value)
}
