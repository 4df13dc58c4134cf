// Stand-in for Unity Ads SCAR internals: a fullscreen ad of the first adapter; nothing is loaded.
package app.ads.listener;

import android.content.Context;

import ads.model.AdSpot;
import app.dispatch.AdNetworkRegistry;
import com.unity3d.scar.adapter.common.d;
import com.google.android.gms.ads.query.QueryInfo;

public final class AdMobFullscreenLoader {
    public Object listener;

    public AdMobFullscreenLoader(Context context, AdSpot spot, QueryInfo source, d signals, int kind) {
    }

    public void loadAd(AdNetworkRegistry loadListener) {
    }
}
