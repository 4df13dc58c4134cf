package app.fulltext.install

import app.detail.LinkInfo
import app.ui.IdType

/** Opens a tapped row: a title by its id, a link through the interstitial step. */
class ItemClickTask(private val activity: BaseItemListActivity) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        when (value) {
            is IdType -> LifecycleCollectCoroutine(activity)(value)
            is LinkInfo -> InterstitialAdCoroutine(activity, value).run()
        }
    }
}
