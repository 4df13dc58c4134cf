// Stand-in for Unity Ads SCAR internals: a banner ad of the first adapter; nothing is loaded.
package app.ads.listener;

import android.content.Context;
import android.widget.RelativeLayout;

import ads.model.AdSpot;
import com.google.android.gms.ads.AdView;
import com.unity3d.scar.adapter.common.d;
import com.google.android.gms.ads.query.QueryInfo;

public final class AdMobBannerLoader {
    public RelativeLayout container;
    public int width;
    public int height;
    public AdView adView;
    public BannerAdListener listener;

    public AdMobBannerLoader(Context context, AdSpot spot, QueryInfo source, d signals) {
    }
}
