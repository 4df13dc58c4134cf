/*
 * Carries a SplitInstallSessionState as a FeatureErrorBase value, compared by that state.
 */
package app.fulltext.install

import com.google.android.play.core.splitinstall.SplitInstallSessionState

data class RequiredInformation(
    val state: SplitInstallSessionState
) : FeatureErrorBase()
