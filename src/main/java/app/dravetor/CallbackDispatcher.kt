/*
 * Adapts one object to several callback interfaces from SQLite, data transport, platform info,
 * Play Services tasks, Sentry and Firebase, and passes each call to a static helper of the library
 * concerned. The only shared state is the fixed `kind` from the constructor. Methods that serve
 * more than one role compare it with set values and fall back to a default branch for any other
 * number. Inputs arrive as Any and are cast to the type the chosen branch needs, so a kind that
 * doesn't match its input fails with ClassCastException.
 */
package app.dravetor

import android.content.Context
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.inappmessaging.internal.InstallationIdResult
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import functional.ItemConsumer
import functional.ItemPredicate
import io.requery.android.database.sqlite.SQLiteDatabase
import io.sentry.A0_2
import io.sentry.B0_2
import io.sentry.G0_2
import io.sentry.android.core.Q_2
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.n1_2
import io.sentry.z0_2
import java.util.Locale

// One class serving several callback interfaces; `kind` selects the behaviour where an interface has more than one.
class CallbackDispatcher(private val kind: Int) : SQLiteDatabase.Function, Transformer<Any, Any>,
    LibraryVersionComponent.VersionExtractor<Any>, OnSuccessListener<Any>, ItemPredicate<Any>, ItemConsumer<Any>,
    SuccessContinuation<Any, Any>, G0_2, B0_2 {
    override fun callback(args: SQLiteDatabase.Function.Args, result: SQLiteDatabase.Function.Result) {
        // Lowercases the first SQL argument with Locale.ROOT so the result doesn't depend on the
        // device locale. A SQL NULL argument makes the non-null assertion throw.
        result.set(args.getString(0)!!.lowercase(Locale.ROOT))
    }

    override fun apply(input: Any): Any {
        // Kind 1 expects raw bytes; every other kind, 0 included, treats the input as a crash
        // report.
        if (kind == 1) {
            return TransportClientModule.b(input as ByteArray)
        }
        return DataTransportCrashlyticsReportSender.a(input as CrashlyticsReport)
    }

    override fun a(sentryOptions: n1_2) {
        val options = sentryOptions as SentryAndroidOptions
        Q_2.b
    }

    override fun b(state: A0_2) {
        var status: Any?
        val lock = state.o
        // The new value is created and read while holding the monitor of state.o. The swap is
        // therefore serialized with any other block synchronized on that same object.
        synchronized(lock, {
            state.r = z0_2()
            status = state.r.a
        })
    }

    override fun extract(payload: Any): String {
        val payloadCasted = payload as Context
        // Kinds 2, 3 and 4 each pick their own helper; any other kind, such as 0 or 5, falls
        // through to a.
        if (kind == 2) {
            return FirebaseCommonRegistrar.c(payloadCasted)
        }
        if (kind == 3) {
            return FirebaseCommonRegistrar.b(payloadCasted)
        }
        if (kind == 4) {
            return FirebaseCommonRegistrar.d(payloadCasted)
        }
        return FirebaseCommonRegistrar.a(payloadCasted)
    }

    override fun onSuccess(installationIdResult: Any) {
        FirebaseInAppMessaging.b(installationIdResult as String)
    }

    override fun test(installationIdResult: Any): Boolean {
        return InAppMessageStreamManager.q(installationIdResult as InstallationIdResult)
    }

    override fun accept(it: Any) {
        // Kind 9 takes a campaigns response; every other kind expects a String.
        if (kind == 9) {
            InAppMessageStreamManager.s(it as FetchEligibleCampaignsResponse)
        } else {
            InAppMessageStreamManager.w(it as String)
        }
    }

    override fun then(task: Any): Task<Any> {
        // Kind 11 expects the config container and any other kind a fetch response. The returned
        // Task is what the continuation chain waits on next.
        if (kind == 11) {
            return FirebaseRemoteConfig.c(task as ConfigContainer)
        }
        return FirebaseRemoteConfig.f(task as ConfigFetchHandler.FetchResponse)
    }
}
