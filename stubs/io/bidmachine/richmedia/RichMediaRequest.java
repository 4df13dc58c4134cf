// Stand-in for BidMachine internals: a rich media request.
package io.bidmachine.richmedia;

import io.bidmachine.AdRequest;

public class RichMediaRequest extends AdRequest {
}
