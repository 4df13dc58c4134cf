// Stand-in for gRPC outlier detection internals: one endpoint's call counters and ejection state.
package balancer;

import app.util3.DispatchHolder;

import java.util.concurrent.atomic.AtomicLong;

public final class EndpointStats {
    public DispatchHolder currentCounter = new DispatchHolder(new AtomicLong(), new AtomicLong());
    public DispatchHolder previousCounter = new DispatchHolder(new AtomicLong(), new AtomicLong());
    public int ejectionCount;
    public Long ejectionTimeNanos;
    public DetectionConfig config;

    public boolean isEjected() {
        return ejectionTimeNanos != null;
    }

    public void uneject() {
        ejectionTimeNanos = null;
    }
}
