// Stand-in for Unity Ads SCAR internals: the ad being shown; there is none to show.
package ads.model;

import android.app.Activity;

public final class AdConfig {
    public void attach(Activity activity) {
    }
}
