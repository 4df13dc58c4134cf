// Stand-in for Unity Ads SCAR internals: a banner ad of the third adapter; nothing is loaded.
package mrec;

import android.content.Context;
import android.widget.RelativeLayout;

import ads.model.AdSpot;
import com.google.android.gms.ads.AdView;
import com.unity3d.scar.adapter.common.d;
import mrecsource.MrecAdSource;

public final class MrecAdViewState {
    public RelativeLayout container;
    public int width;
    public int height;
    public AdView adView;
    public MrecAdHolder listener;

    public MrecAdViewState(Context context, AdSpot spot, MrecAdSource source, d signals, int kind) {
    }
}
