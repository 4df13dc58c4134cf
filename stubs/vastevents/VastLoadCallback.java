// Stand-in for the IAB VAST error listener.
package vastevents;

import vastmodel.VastError;

public interface VastLoadCallback {
    void onError(VastError error);
}
