package concurrency;

import reactive.BaseSource;

import replay.ReplayNode;
import replay.ReplayState;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Класс {@link AsyncDispatchTask} подключает текущий узел к источнику.
 */
public abstract class AsyncDispatchTask extends BaseSource {

    /**
     * Метод {@code dispatch} берёт текущий узел (или создаёт новый, если узла нет или он закрыт)
     * и подключает его к источнику не больше одного раза.
     */
    public final void dispatch() {
        ReplayNode currentReplayNode;
        retry:
        for (; ; ) {
            // The node reference is re-read on every pass, so a node installed by another thread
            // between passes is picked up rather than overwritten.
            final AtomicReference replayState = ((ReplayState) this).nodeRef;
            final ReplayNode value = (ReplayNode) replayState.get();
            // A live node is reused; a null or disposed node is replaced by a fresh one sized with
            // bufferSize.
            if (value != null && !value.isDisposed()) {
                currentReplayNode = value;
                break;
            }

            final ReplayNode newReplayNode = new ReplayNode(replayState, ((ReplayState) this).bufferSize);
            // Повторяем попытку, пока узел не сменился другим потоком; иначе перечитываем узел.
            do {
                if (replayState.compareAndSet(value, newReplayNode)) {
                    currentReplayNode = newReplayNode;
                    break retry;
                }
            } while (replayState.get() == value);
        }

        final AtomicBoolean isDispatched = currentReplayNode.dispatched;
        // The plain read skips the CAS once dispatched; the CAS lets only one of several racing
        // threads subscribe the node to the source.
        if (!isDispatched.get()) {
            if (isDispatched.compareAndSet(false, true)) {
                ((ReplayState) this).source.subscribe(currentReplayNode);
            }
        }
    }
}
