// Stand-in for gRPC outlier detection internals: an ejection algorithm.
package balancer;

public interface EjectionRule {
    void apply(EndpointStatsMap statsMap, long nowNanos);
}
