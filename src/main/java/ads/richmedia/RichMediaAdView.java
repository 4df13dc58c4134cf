/*
 * Rich-media ad view that builds its ad object through the network adapter and passes mute, pause,
 * resume and unmute on to the loaded unified ad. The generic factory override narrows the request
 * type and hands off to the typed factory below. Each playback control is a no-op until an ad
 * object is loaded. Failures inside a control, including a failed cast, are logged and not
 * rethrown.
 */
package ads.richmedia;

import android.content.Context;

import androidx.annotation.NonNull;

import io.bidmachine.AdObjectImpl;
import io.bidmachine.AdProcessCallback;
import io.bidmachine.AdRequest;
import io.bidmachine.AdsType;
import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdapter;
import io.bidmachine.ViewAd;
import io.bidmachine.ViewAdObject;
import io.bidmachine.core.Logger;
import io.bidmachine.models.AdObject;
import io.bidmachine.models.AdObjectParams;
import io.bidmachine.richmedia.RichMediaInteractor;
import io.bidmachine.richmedia.RichMediaRequest;
import io.bidmachine.unified.UnifiedFullscreenAdRequestParams;
import io.bidmachine.unified.UnifiedRichMediaAd;

public final class RichMediaAdView extends ViewAd implements RichMediaInteractor {
    public RichMediaAdView(@NonNull Context context) {
        super(context, AdsType.RichMedia);
    }

    @Override
    public AdObject createAdObject(@NonNull ContextProvider contextProvider, @NonNull AdRequest adRequest, @NonNull NetworkAdapter networkAdapter, @NonNull AdObjectParams adObjectParams, @NonNull AdProcessCallback adProcessCallback) {
        // Casts the base request to RichMediaRequest; any other request type throws
        // ClassCastException here, before the adapter is asked for an ad.
        return this.createAdObject(contextProvider, (RichMediaRequest)adRequest, networkAdapter, adObjectParams, adProcessCallback);
    }

    @Override
    public void mute() {
        // Catching Throwable keeps a failing or wrongly typed unified ad from propagating out of
        // the control call; the error only reaches the logger.
        try {
            AdObjectImpl adObjectImpl = (ViewAdObject) this.getLoadedAdObject();
            // With no loaded ad object the call does nothing, so controls may be called before
            // loading finishes.
            if (adObjectImpl != null) {
                ((UnifiedRichMediaAd)adObjectImpl.getUnifiedAd()).onMute();
            }
        } catch (Throwable e) {
            Logger.log(e);
        }
    }

    @Override
    public void pause() {
        try {
            AdObjectImpl adObjectImpl = (ViewAdObject) this.getLoadedAdObject();
            if (adObjectImpl != null) {
                ((UnifiedRichMediaAd)adObjectImpl.getUnifiedAd()).onPause();
            }
        } catch (Throwable e) {
            Logger.log(e);
        }
    }

    @Override
    public void resume() {
        try {
            AdObjectImpl adObjectImpl = (ViewAdObject) this.getLoadedAdObject();
            if (adObjectImpl != null) {
                ((UnifiedRichMediaAd)adObjectImpl.getUnifiedAd()).onResume();
            }
        } catch (Throwable e) {
            Logger.log(e);
        }
    }

    @Override
    public void unmute() {
        try {
            AdObjectImpl adObjectImpl = (ViewAdObject) this.getLoadedAdObject();
            if (adObjectImpl != null) {
                ((UnifiedRichMediaAd)adObjectImpl.getUnifiedAd()).onUnMute();
            }
        } catch (Throwable e) {
            Logger.log(e);
        }
    }

    public ViewAdObject<RichMediaRequest, UnifiedRichMediaAd, UnifiedFullscreenAdRequestParams> createAdObject(@NonNull ContextProvider contextProvider, @NonNull RichMediaRequest richMediaRequest, @NonNull NetworkAdapter networkAdapter, @NonNull AdObjectParams adObjectParams, @NonNull AdProcessCallback adProcessCallback) {
        UnifiedRichMediaAd richMedia = networkAdapter.createRichMedia();
        // When the adapter returns no rich-media ad, no ad object is built and null is returned to
        // the caller.
        if (richMedia == null) {
            return null;
        } else {
            ViewAdObject viewAdObject = new ViewAdObject<>(contextProvider, adProcessCallback, richMediaRequest, adObjectParams, richMedia);
            // Both width and height use the Match measure mode.
            viewAdObject.setWidthMeasureMode(ViewAdObject.MeasureMode.Match);
            viewAdObject.setHeightMeasureMode(ViewAdObject.MeasureMode.Match);
            return viewAdObject;
        }
    }
}
