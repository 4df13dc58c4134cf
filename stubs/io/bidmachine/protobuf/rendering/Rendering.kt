// Stand-in for BidMachine's rendering protobuf: a rendering phase and its order.
package io.bidmachine.protobuf.rendering

object Rendering {
    class Phase(val order: Int)
}
