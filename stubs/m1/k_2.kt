// Stand-in name for FastAdapter's IItem (obfuscated m1.k_2).
package m1

import com.mikepenz.fastadapter.IItem

typealias k_2 = IItem<*>
