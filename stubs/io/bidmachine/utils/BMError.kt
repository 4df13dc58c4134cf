// Stand-in for BidMachine's error type.
package io.bidmachine.utils

class BMError(val message: String?)
