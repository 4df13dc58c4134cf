// Stand-in for gRPC outlier detection internals: an ejection algorithm for its settings; no calls are counted here, so it ejects nothing.
package balancer;

public final class ConfiguredRule implements EjectionRule {
    public ConfiguredRule(DetectionConfig config, int kind) {
    }

    @Override
    public void apply(EndpointStatsMap statsMap, long nowNanos) {
    }
}
