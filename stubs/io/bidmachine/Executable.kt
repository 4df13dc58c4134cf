// Stand-in for BidMachine's executable callback type.
package io.bidmachine

interface Executable<T> {
    fun execute(value: T)
}
