// Stand-in for gRPC internals: the managed channel's resolution state and logs.
package rpcimpl;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class RpcChannel {
    public static final Logger LOGGER = Logger.getLogger(RpcChannel.class.getName());
    public static final Object UNSET_CONFIG = new Object();
    public Object logId;
    public final ConfigSelectorHolder configSelector = new ConfigSelectorHolder();
    public int resolutionState;
    public final ChannelLogger channelLogger = new ChannelLogger();
    public ResolverState resolverState;

    public static final class ChannelLogger {
        /**
         * Goes straight to the Java logger, while gRPC's channel logger can also record into the
         * channel trace.
         */
        public void log(int level, String message, Object... args) {
            LOGGER.log(level >= 3 ? Level.WARNING : Level.FINE, message, args);
        }
    }
}
