// Stand-in for gRPC internals: a task managed by the synchronization context.
package sync;

public interface PremiumApplyCoroutine extends Runnable {
}
