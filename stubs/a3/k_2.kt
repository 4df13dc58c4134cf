// Stand-in for an RxJava observer (R8-renamed): its upstream and its downstream observer.
package a3

import java.util.concurrent.atomic.AtomicReference

class k_2(@JvmField val b_3: O2.j_2) : AtomicReference<Q2.b?>()
