/*
 * Suspend wrapper that hands its activity to BaseItemListActivity.showLoadingBar.
 */
package app.fulltext.install

/**
 * Вызывает [BaseItemListActivity.showLoadingBar] для [activity].
 */
suspend fun activityRefreshLambda(activity: BaseItemListActivity) {
    BaseItemListActivity.showLoadingBar(activity)
}
