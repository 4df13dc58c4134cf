package app.combine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import premium.CombineFunction

import com.appodeal.ads.CombinedSource

import kotlin.jvm.internal.Lambda

/**
 * A lambda that checks if all sources are ready and combines their values.
 */
class CombineSourcesLambda(
    private val source1: CombinedSource,
    private val source2: CombinedSource,
    private val source3: CombinedSource,
    private val source4: CombinedSource,
    private val combineFunc: CombineFunction,
    private val distinctSource: LiveData<*>,
    private val mediatorResult: MediatorLiveData<Any?>
) : Lambda<Unit>(0), () -> Unit {
    /**
     * Silent until all four flags are set; nothing here clears them.
     */
    override fun invoke() {
        // Only update when all sources have values
        if (source1.hasValue && source2.hasValue && source3.hasValue && source4.hasValue) {
            val combined = combineFunc.invoke(
                source1.value,
                source2.value,
                source3.value,
                distinctSource.getValue()
            )
            // setValue must run on the main thread and notifies observers on every call, even for
            // an equal result.
            mediatorResult.setValue(combined)
        }
    }
}
