// Stand-in for Unity Ads SCAR internals: a fullscreen ad of the third adapter; nothing is loaded.
package mrec;

import android.content.Context;

import ads.model.AdSpot;
import app.dispatch.AdNetworkRegistry;
import com.unity3d.scar.adapter.common.d;
import mrecsource.MrecAdSource;

public final class MrecAdLoader {
    public Object listener;

    public MrecAdLoader(Context context, AdSpot spot, MrecAdSource source, d signals, int kind) {
    }

    public void loadAd(AdNetworkRegistry loadListener) {
    }
}
