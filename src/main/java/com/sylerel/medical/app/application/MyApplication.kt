package com.sylerel.medical.app.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import app.dravetor.DbInstaller
import app.remoteconfig.RemoteConfigLoader
import app.util.AppUtils
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import java.util.function.Supplier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class MyApplication : Application() {
    /** Work that outlives screens (remote config, purchase sync). */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** The database installer; one instance, rebuilt after AppUtils.installSplitCompat drops it. */
    val dbProvider = Supplier { DbInstaller.converters.toDbInstaller(this) }

    private val appComponent by lazy { AppComponent(this) }

    fun getComponent(): AppComponent = appComponent

    fun getConfig(): RemoteConfigLoader = RemoteConfigLoader.instance ?: synchronized(this) {
        RemoteConfigLoader.instance ?: RemoteConfigLoader().also { RemoteConfigLoader.instance = it }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        applicationScope.launch { getConfig().loadConfig() }
    }

    /** Starts the app again from the launcher, which reinstalls and reloads what is missing. */
    fun restartApp(activity: Activity) {
        activity.startActivity(
            Intent(activity, FirstPrepare::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        activity.finish()
    }

    fun postEvent(event: Any) {
        AppUtils.getEventBus().post(event)
    }

    companion object {
        @JvmStatic
        lateinit var instance: MyApplication

        /** The application context in the chosen language; AppUtils.getAppContext sets it. */
        @JvmStatic
        lateinit var context: Context
    }
}
