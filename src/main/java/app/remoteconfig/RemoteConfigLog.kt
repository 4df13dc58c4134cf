/*
 * Six shared function objects, each yielding a fixed message about remote-config progress. The
 * private constructor makes every instance distinct, so invoke can choose a message by which
 * instance it is.
 */
package app.remoteconfig

class RemoteConfigLog private constructor() : () -> Any {
    companion object {
        val instanceLog: RemoteConfigLog = RemoteConfigLog()
        val initLog: RemoteConfigLog = RemoteConfigLog()
        val fetchConfigLog: RemoteConfigLog = RemoteConfigLog()
        val setDefaultLog: RemoteConfigLog = RemoteConfigLog()
        val fetchActivateLog: RemoteConfigLog = RemoteConfigLog()
        val endFetchLog: RemoteConfigLog = RemoteConfigLog()
    }

    /**
     * With no equals override, when matches by identity; endFetchLog is the one instance that
     * reaches the else branch.
     */
    override fun invoke(): Any = when (this) {
        instanceLog -> "instance: RemoteConfig"
        initLog -> "init"
        fetchConfigLog -> "Remote fetchConfig"
        setDefaultLog -> "start set default"
        fetchActivateLog -> "start fetch and activate"
        else -> "end fetch"
    }
}
