// Stand-in for the IAB VAST show listener.
package vast;

import vastmodel.VastError;

public interface VastShowListener {
    void onVastShowFailed(PurchaseLogMessage request, VastError error);
}
