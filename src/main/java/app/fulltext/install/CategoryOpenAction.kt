package app.fulltext.install

import android.os.Bundle
import com.sylerel.medical.app.data.models.CategoryInfo
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import logging.AppLogger

/** Opens [category]: tracks it, stores it in the view model and restarts the item loader. */
fun openCategory(category: CategoryInfo, owner: BaseItemListActivity): Any? {
    // The message lambda is only evaluated if the logger invokes it.
    AppLogger.log("BaseItemListActivity", { "category open: ${category.name}" })
    TrackerUtils.goInCategory(category.id, category.name)
    // Set before the loader restarts, so the restarted load sees the new category.
    owner.viewModel.currentCategory = category
    val supportLoaderManager = owner.supportLoaderManager
    val bundle = Bundle()
    // Loader id 0 with an empty bundle.
    return supportLoaderManager.restartLoader(0, bundle, owner)
}
