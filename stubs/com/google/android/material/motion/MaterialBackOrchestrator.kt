// Stand-in for Material's back orchestrator, which the served Material 1.9 lacks: there is no
// predictive back here.
package com.google.android.material.motion

class MaterialBackOrchestrator {
    fun startListeningForBackCallbacksWithPriorityOverlay() {}
}
