// Stand-in for BidMachine internals: a view ad; it loads nothing.
package io.bidmachine;

import android.content.Context;

import io.bidmachine.models.AdObject;
import io.bidmachine.models.AdObjectParams;

public abstract class ViewAd {
    private AdObject loadedAdObject;

    protected ViewAd(Context context, AdsType type) {
    }

    public AdObject getLoadedAdObject() {
        return loadedAdObject;
    }

    public abstract AdObject createAdObject(ContextProvider contextProvider, AdRequest request, NetworkAdapter adapter, AdObjectParams params, AdProcessCallback callback);
}
