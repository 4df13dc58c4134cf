// Stand-in name for FastAdapter's EventHook (obfuscated q1.a_2).
package q1

import com.mikepenz.fastadapter.listeners.EventHook

typealias a_2 = EventHook<*>
