// Stand-in for BidMachine's GAM ad units and their order, highest price first (R8-renamed comparators).
package io.bidmachine.ads.networks.gam

class GAMUnitData(val price: Double)

class w_2(val price: Double)

object m_2 {
    @JvmStatic
    fun a(first: GAMUnitData, second: GAMUnitData) = second.price.compareTo(first.price)

    @JvmStatic
    fun b(first: w_2, second: w_2) = second.price.compareTo(first.price)
}
