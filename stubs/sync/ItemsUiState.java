// Stand-in for gRPC internals: the synchronization context: queued tasks run in order on drain.
package sync;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ItemsUiState {
    private final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public void execute(Runnable task) {
        queue.add(task);
        drain();
    }

    public void drain() {
        Runnable task;
        while ((task = queue.poll()) != null) {
            task.run();
        }
    }
}
