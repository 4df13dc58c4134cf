// Stand-in for gRPC outlier detection internals: its settings.
package balancer;

public final class DetectionConfig {
    public Object primarySettings;
    public Object secondarySettings;
    public Long baseEjectionNanos;
    public Long maxEjectionNanos;
}
