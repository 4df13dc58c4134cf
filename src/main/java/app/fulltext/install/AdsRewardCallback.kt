package app.fulltext.install

import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

/** Reward of the offer dialog: kind 0 unlocks clearing history, 1 export/import, and opens it. */
class AdsRewardCallback(private val activity: ItemsListActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            DeferredMessageAction.turnOnClearHistory()
            DeferredMessageAction.closeBaseEvent()
        } else {
            DeferredMessageAction.turnOnExportImport()
            DeferredMessageAction.postDetailEvent()
        }
    }
}
