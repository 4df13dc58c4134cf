// Stand-in for gRPC internals: a subchannel's connection state and transports.
package rpcimpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Future;

import rpc.ConnectionState;
import rpc.RpcStatus;
import sync.ItemsUiState;

public final class ChannelConnection {
    public final StateInfo stateInfo = new StateInfo();
    public RpcStatus shutdownStatus;
    public ManagedTransport pendingTransport;
    public ManagedTransport activeTransport;
    public ManagedTransport shutdownTransport;
    public final Index connectionTracker = new Index();
    public final Collection<ManagedTransport> transports = new ArrayList<>();
    public final ItemsUiState syncContext = new ItemsUiState();
    public ScheduledTask reconnectTask;
    public ScheduledTask shutdownTask;
    public Object reconnectPolicy;

    /**
     * Only stores the state, while gRPC's InternalSubchannel also refuses to leave SHUTDOWN and
     * tells its callback of each change.
     */
    public static void setState(ChannelConnection connection, ConnectionState state) {
        connection.stateInfo.state = state;
    }

    public static final class StateInfo {
        public ConnectionState state;
    }

    public static final class Index {
        public int address;

        public void reset() {
            address = 0;
        }
    }

    public static final class ScheduledTask {
        public Future<?> future;

        public void cancelTask() {
            future.cancel(false);
        }
    }
}
