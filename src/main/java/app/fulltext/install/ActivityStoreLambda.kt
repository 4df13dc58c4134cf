package app.fulltext.install

import androidx.activity.ComponentActivity

/**
 * Источник ViewModelStore или CreationExtras для [activity] в зависимости от [kind].
 */
class ActivityStoreLambda(
    private val activity: ComponentActivity,
    private val kind: Int // 0=viewModelStore, иначе creationExtras
) : () -> Any {
    /**
     * Only kind 0 yields the store. Any other value, negatives included, yields creation extras.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
