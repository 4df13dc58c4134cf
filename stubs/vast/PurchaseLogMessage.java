// Stand-in for the IAB VAST request: its load stage, error listener and display state.
package vast;

import java.util.concurrent.atomic.AtomicBoolean;

import vastevents.VastLoadCallback;
import vastmodel.VastLoadStage;

public final class PurchaseLogMessage {
    public VastLoadCallback errorListener;
    public VastLoadStage loadState;
    public final AtomicBoolean displayed = new AtomicBoolean();
    public final AtomicBoolean closed = new AtomicBoolean();
}
