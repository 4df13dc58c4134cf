package app.combine

import com.appodeal.ads.CombinedSource

import kotlin.jvm.internal.Lambda

/**
 * A lambda that updates a specific source and then triggers the combine check.
 */
class ValueSetLambda(
    private val source: CombinedSource,
    private val checkAllSourcesCallback: CombineSourcesLambda,
    private val kind: Int
) : Lambda<Unit>(1), (Any?) -> Unit {
    /**
     * Unknown kinds take the else branch, which behaves identically.
     */
    override fun invoke(value: Any?) {
        // Every kind stores the value and marks the source as set in the same way
        when (kind) {
            0 -> {
                source.value = value
                source.hasValue = true
            }
            1 -> {
                source.value = value
                source.hasValue = true
            }
            2 -> {
                source.value = value
                source.hasValue = true
            }
            else -> {
                source.value = value
                source.hasValue = true
            }
        }
        // Runs after the store so the check sees this value and flag; it fires on every call, even
        // for a repeated value.
        checkAllSourcesCallback()
    }
}
