/*
 * Returns the activity's ViewModelStore when kind is 0, 2, 4 or 6, and its default creation extras
 * for any other kind; callers must cast the Any result.
 */
package app.detail

import androidx.activity.ComponentActivity

class ViewModelOwnerGetter(
    private val activity: ComponentActivity,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.viewModelStore
            2 -> activity.viewModelStore
            4 -> activity.viewModelStore
            6 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
