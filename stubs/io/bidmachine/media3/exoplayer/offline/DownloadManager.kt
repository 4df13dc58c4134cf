// Stand-in for BidMachine's bundled media3 download manager: nothing is downloaded here.
package io.bidmachine.media3.exoplayer.offline

import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher

class DownloadManager {
    companion object {
        @JvmStatic
        fun b(manager: DownloadManager, watcher: RequirementsWatcher, notMetRequirements: Int) {}
    }
}
