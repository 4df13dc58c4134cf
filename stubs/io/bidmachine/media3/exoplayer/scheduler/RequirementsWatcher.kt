// Stand-in for BidMachine's bundled media3 requirements watcher.
package io.bidmachine.media3.exoplayer.scheduler

class RequirementsWatcher {
    interface Listener {
        fun onRequirementsStateChanged(requirementsWatcher: RequirementsWatcher, notMetRequirements: Int)
    }
}
