// Stand-in for gRPC internals: the handle of a scheduled hedging task.
package common;

import java.util.concurrent.Future;

public final class TaskHandle {
    public final Object lock;
    public boolean done;
    public Future<?> future;

    public TaskHandle(Object lock) {
        this.lock = lock;
    }

    public void setFuture(Future<?> future) {
        synchronized (lock) {
            if (!done) {
                this.future = future;
            }
        }
    }
}
