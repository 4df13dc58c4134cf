// Stand-in for gRPC internals: the channel's current config selector.
package rpcimpl;

import java.util.concurrent.atomic.AtomicReference;

public final class ConfigSelectorHolder {
    public final AtomicReference<Object> current = new AtomicReference<>(RpcChannel.UNSET_CONFIG);

    public void update(Object selector) {
        current.set(selector);
    }
}
