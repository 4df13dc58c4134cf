// The app's greenrobot EventBus under the R8-renamed method names its callers use, mapped onto the real methods.
package app.util

import org.greenrobot.eventbus.EventBus

class AppEventBus : EventBus() {
    fun g(event: Any) = post(event)
    fun i(subscriber: Any) = register(subscriber)
    fun l(subscriber: Any) = unregister(subscriber)
    fun j(eventType: Class<*>) {
        removeStickyEvent(eventType)
    }
    fun log(event: Any) = post(event)
    fun createScheduler(event: Any) = post(event)

    companion object {
        @JvmField
        val bus = AppEventBus()
    }
}
