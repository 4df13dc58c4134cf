// Stand-in for BidMachine internals: a view ad object and how it measures.
package io.bidmachine;

import io.bidmachine.models.AdObjectParams;

public class ViewAdObject<R, U, P> extends AdObjectImpl<U> {
    public MeasureMode widthMeasureMode;
    public MeasureMode heightMeasureMode;

    public ViewAdObject(ContextProvider contextProvider, AdProcessCallback callback, R request, AdObjectParams params, U unifiedAd) {
        super(unifiedAd);
    }

    public void setWidthMeasureMode(MeasureMode mode) {
        widthMeasureMode = mode;
    }

    public void setHeightMeasureMode(MeasureMode mode) {
        heightMeasureMode = mode;
    }

    public enum MeasureMode { Match }
}
