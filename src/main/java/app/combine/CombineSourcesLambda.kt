package app.combine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import premium.CombineFunction

import com.appodeal.ads.M1_2

import kotlin.jvm.internal.Lambda

/**
 * A lambda that checks if all sources are ready and combines their values.
 */
class CombineSourcesLambda(
    private val source1: M1_2,
    private val source2: M1_2,
    private val source3: M1_2,
    private val source4: M1_2,
    private val combineFunc: CombineFunction,
    private val distinctSource: LiveData<*>,
    private val mediatorResult: MediatorLiveData<Any?>
) : Lambda<Unit>(0), () -> Unit {
    /**
     * Silent until all four flags are set; nothing here clears them.
     */
    override fun invoke() {
        // Only update when all sources have values
        if (source1.a && source2.a && source3.a && source4.a) {
            val combined = combineFunc.invoke(
                source1.b,
                source2.b,
                source3.b,
                distinctSource.getValue()
            )
            // setValue must run on the main thread and notifies observers on every call, even for
            // an equal result.
            mediatorResult.setValue(combined)
        }
    }
}
