// Stand-in for BidMachine's ad form.
package io.bidmachine.rendering.internal.adform

class a_2
