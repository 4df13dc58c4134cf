package app.common

import com.android.vending.SplitInstallService
import com.google.android.play.core.splitinstall.SplitInstallManager

/**
 * The app's one split-install manager. Without a Play Store it is the local service stand-in.
 */
object SplitInstallHolder {
    val splitInstallManager: Lazy<SplitInstallManager> = lazy { SplitInstallService() }
}
