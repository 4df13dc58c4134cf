package pelvinor

import android.content.DialogInterface

/** Dialog button that only closes its dialog; [kind] tells the callers' buttons apart. */
class ClosingClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
