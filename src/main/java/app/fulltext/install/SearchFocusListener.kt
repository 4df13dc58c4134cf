/*
 * On every focus change, launches setFulltextInstalled with the new focus value in viewModelScope;
 * gaining focus also sets searchFocused, which nothing here resets to false.
 */
package app.fulltext.install

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SearchFocusListener(private val activity: BaseItemListActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch {
            viewModel.setFulltextInstalled(hasFocus)
        }
        if (hasFocus) {
            activity.viewModel.searchFocused = true
        }
    }
}
