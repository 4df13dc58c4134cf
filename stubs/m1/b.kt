// Stand-in name for FastAdapter's ClickEventHook (obfuscated m1.b).
package m1

import com.mikepenz.fastadapter.listeners.ClickEventHook

typealias b = ClickEventHook<*>
