// Stand-in for Unity Ads SCAR internals: a banner ad of the second adapter; nothing is loaded.
package nativeads;

import android.content.Context;
import android.widget.RelativeLayout;

import ads.model.AdSpot;
import com.google.android.gms.ads.AdView;
import com.unity3d.scar.adapter.common.d;
import nativesource.NativeAdSource;

public final class NativeAdViewState {
    public RelativeLayout container;
    public int width;
    public int height;
    public AdView adView;
    public NativeAdHolder listener;

    public NativeAdViewState(Context context, AdSpot spot, NativeAdSource source, d signals, int kind) {
    }
}
