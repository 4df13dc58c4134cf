package app.events

import app.util.AppUtils
import org.greenrobot.eventbus.EventBus

/** The article page's content changed (e.g. printing was unlocked). */
class ChangeEvent

/** The app's event bus, as the billing and detail code reach it. */
object EventDispatcher {
    @JvmStatic fun getDefault(): EventBus = AppUtils.getDefaultInstance()
    @JvmStatic fun getInstance(): EventBus = getDefault()
}
