package app.fulltext.install

import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.data.databases.RepoItems
import kotlinx.coroutines.launch

object StateProcessorUtils {
    /**
     * A tap on the full-text chip switches full-text search, or downloads its database first.
     */
    fun onFilterStateChipClicked(activity: BaseItemListActivity) {
        activity.lifecycleScope.launch {
            if (RepoItems.needInstallOrUpgradeFts()) activity.viewModel.reloadData()
            else activity.viewModel.resetSearchState()
        }
    }
}
