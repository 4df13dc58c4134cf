// Stand-in for gRPC outlier detection internals: the stats of every endpoint.
package balancer;

import java.util.HashMap;
import java.util.Map;

public final class EndpointStatsMap {
    public final Map<Object, EndpointStats> entries = new HashMap<>();
}
