// Stand-in for Unity Ads SCAR internals: a fullscreen ad of the second adapter; nothing is loaded.
package nativeads;

import android.content.Context;

import ads.model.AdSpot;
import app.dispatch.AdNetworkRegistry;
import com.unity3d.scar.adapter.common.d;
import nativesource.NativeAdSource;

public final class NativeAdLoader {
    public Object listener;

    public NativeAdLoader(Context context, AdSpot spot, NativeAdSource source, d signals, int kind) {
    }

    public void loadAd(AdNetworkRegistry loadListener) {
    }
}
