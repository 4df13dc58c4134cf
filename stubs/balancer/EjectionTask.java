// Stand-in for gRPC outlier detection internals: the detection timer.
package balancer;

import com.google.common.base.Ticker;

public final class EjectionTask {
    public Long detectionTimeNanos;
    public final Ticker clock = Ticker.systemTicker();
    public final EndpointStatsMap statsMap = new EndpointStatsMap();
}
