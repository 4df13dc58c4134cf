package app.fulltext.install

import common.DensityUtils

/**
 * FilterStateUpdater replaces only filterFulltext through copy(), leaving the other fields
 * unchanged.
 */
data class MainScreenUiState(
    val fullTextActiveCountFromInstall: Int,
    val isHiddenFilter: Boolean,
    val filterName: DensityUtils,
    val filterFulltext: FeatureErrorBase
)
