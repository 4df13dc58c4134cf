/*
 * Shows the activity's loading bar; the caller runs it on the main dispatcher.
 */
package app.fulltext.install

class ViewModelRefreshCoroutine(private val viewModel: BaseItemListActivity) {
    suspend fun run() {
        viewModel.showLoadingBar()
    }
}
