// Stand-in for the IAB VAST load listener.
package vast;

import vastmodel.VastError;

public interface UnknownSkuLogMessage {
    void onVastLoadFailed(PurchaseLogMessage request, VastError error);
}
