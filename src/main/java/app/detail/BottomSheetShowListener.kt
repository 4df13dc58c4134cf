/*
 * When a bottom-sheet dialog appears, finds its sheet container and opens it half-expanded through
 * its BottomSheetBehavior. The cast assumes the listener is attached only to a BottomSheetDialog,
 * since any other dialog type throws ClassCastException.
 */
package app.detail

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        // Does nothing when the dialog has no view with this id.
        bottomSheet?.let {
            val bottomSheetBehavior = BottomSheetBehavior.from(it)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
            bottomSheetBehavior.setPeekHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
