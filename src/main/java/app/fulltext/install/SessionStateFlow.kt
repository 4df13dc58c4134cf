package app.fulltext.install

import com.google.android.play.core.splitinstall.SplitInstallSessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Split-install session states as chip states, through SplitInstallStateCollector.
 */
class SessionStateFlow(
    private val states: Flow<SplitInstallSessionState>,
    private val viewModel: MainScreenViewModel
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        states.collect(SplitInstallStateCollector(collector, viewModel))
}

/**
 * Passes on only the chip states, dropping the Unit of ignored session states.
 */
class SessionStateFlowWrapper(private val upstream: Flow<Any?>) : Flow<FeatureErrorBase> {
    override suspend fun collect(collector: FlowCollector<FeatureErrorBase>) =
        upstream.collect(FilterStateCollector(collector, 1))
}

object SessionStateCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = Unit
}
