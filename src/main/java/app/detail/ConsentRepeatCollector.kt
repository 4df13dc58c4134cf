package app.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.combine

internal class ConsentRepeatCollector(private val fragment: DetailFragment) {

    suspend fun collectConsent() {
        // The block restarts each time the view lifecycle reaches CREATED and is cancelled below
        // it. combine emits only after both flows have emitted.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // Pairs the detail with its list and hands both to the fragment's collector.
            combine(fragment.viewModel.value.detailFlow, fragment.viewModel.value.itemsFlow) { detail, list -> detail to list }
                .collect(FlowEmitter(fragment, 2))
        }
    }
}
