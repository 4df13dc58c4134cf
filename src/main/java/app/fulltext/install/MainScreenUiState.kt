/*
 * Immutable screen state; FilterStateUpdater replaces only filterFulltext via copy.
 */
package app.fulltext.install

import app.common.RemoteConfigKey

data class MainScreenUiState(
    val fullTextActiveCountFromInstall: Int,
    val isHiddenFilter: Boolean,
    val filterName: RemoteConfigKey,
    val filterFulltext: FeatureErrorBase
)
