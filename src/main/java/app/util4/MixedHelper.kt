/*
 * MixedHelper is one adapter object whose behaviour is picked by the integer kind, with target
 * holding whatever that path needs and each member casting target to that type. Network callbacks
 * c and h keep the downloaded links list in LinksStore and StaticData. parseRemoteStrings fills a
 * LinkedHashMap target that getString later reads, so strings parsed before a lookup win over
 * bundled resources. The executor members f, isClosed, schedule and submit share one
 * ScheduledExecutorService target and lock on it. buildStackFrames, isInApp, the serialize
 * functions and toSentryException turn stack traces, exceptions and plain values into Sentry
 * objects and JSON, with serializeValue, serializeCollection and serializeMap calling each other
 * recursively.
 */
package app.util4

import app.common.LinksFailureMessages
import app.common.LinksMessages
import app.common.LinksStore
import logging.AppLogger as LogHelper
import app.fulltext.install.DeferredMessageAction
import app.fulltext.install.LogMessageLambda
import app.dravetor.InstallLogMessages
import app.util.AppUtils
import android.content.ContentProvider
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.SparseArray
import androidx.arch.core.util.Function
import androidx.collection.ArraySet
import com.google.common.io.BaseEncoding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.inappmessaging.internal.InstallationIdResult
import com.google.firebase.installations.InstallationTokenResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mikepenz.fastadapter.IItem
import h.v_2
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.RemoteString
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import io.sentry.ILogger
import io.sentry.M0_2
import io.sentry.M_2
import io.sentry.N0_2
import io.sentry.X0_2
import io.sentry.Z0_2
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.n1_2
import io.sentry.protocol.s_2
import io.sentry.protocol.x
import io.sentry.protocol.y_2
import io.sentry.t0
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.net.InetAddress
import java.net.URI
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicIntegerArray
import java.util.concurrent.atomic.AtomicLong

/**
 * Each member casts target to the type its own path expects, so a method only works on an instance
 * built with the matching target; any other call ends in ClassCastException.
 */
class MixedHelper(@JvmField var target: Any?, @JvmField val kind: Int) : Function<Any?, Any?>,
    G2.J2_2, T2.c_2, O2.j_2, D3.f_2, N0_2, M_2, s1.a_2 {

    /**
     * The Byte argument is never read; target comes from initialTarget, so for example kind 7
     * starts with a fresh AtomicLong and any unlisted kind with an empty ArrayList.
     */
    constructor(kind: Int, unused: Byte) : this(initialTarget(kind), kind)

    /**
     * Always builds kind 15 around a new J2.m_2(0) whose b gets an empty HashSet and whose a gets
     * depth; serializeValue's fallback branch casts target to this same type.
     */
    constructor(depth: Int) : this(J2.m_2(0).apply { b = HashSet(); a = depth }, 15)

    /**
     * target must be the a3.k_2 that onComplete, onError and onSuccess also forward to.
     */
    override fun a(upstream: Q2.b) {
        U2.b.e(target as a3.k_2, upstream)
    }

    /**
     * Kind 1 runs the stored lambda, kind 10 builds an installation result from a pair, and every
     * other kind sorts the input list with the stored Comparator.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        1 -> (target as (Any?) -> Any?).invoke(input)
        10 -> {
            val array = input as Array<*>
            // For example a three-element array fails here with "Array of size 2 expected but got
            // 3" before any cast is tried.
            if (array.size != 2) throw IllegalArgumentException("Array of size 2 expected but got ${array.size}")
            val (installationId, token) = array
            InstallationIdResult.create(
                installationId as String,
                token as InstallationTokenResult,
            )
        }
        else -> {
            // The list is sorted in place, so the caller gets back the same list object it passed
            // in.
            val items = input as MutableList<Any?>
            Collections.sort(items, target as Comparator<Any?>)
            items
        }
    }

    /**
     * Kind 25 hands each item to the target's j with -1 and null; other kinds gather selected
     * items into the ArraySet, where a repeated item is stored once. The result is false on every
     * path.
     */
    override fun b(lastParentAdapter: n1.c_2, item: IItem<*>, position: Int): Boolean {
        when (kind) {
            25 -> (target as r1.b).j(item, -1, null)
            else -> if (item.isSelected) (target as ArraySet<Any?>).add(item)
        }
        return false
    }

    /**
     * A response that is not successful is ignored here, so the links already in memory and in
     * StaticData stay as they were.
     */
    override fun c(call: D3.c_2, response: D3.a0_2) {
        if (response.a.isSuccessful()) {
            @Suppress("UNCHECKED_CAST")
            val result = response.b!! as List<Nothing>
            // The new list is turned into JSON only so it can be compared with the stored copy and
            // then persisted.
            val a = Gson().toJson(result)
            // Both checks are needed: after a cold start LinksStore.links is empty, so the list is
            // reloaded even when the stored JSON already matches.
            if (LinksStore.links.isNotEmpty() && StaticData.getLinksJson() == a)
                return
            // Memory is updated first, then the JSON is persisted, and last updateLinks runs with
            // the Context held in target.
            LinksStore.links = result
            LogHelper.info("LinksHelper", LinksMessages.saved)
            StaticData.setLinksJson(a)
            StaticData.updateLinks(target as Context, AppUtils.getApp().applicationScope)
        }
    }

    /**
     * Empty input is skipped. Entries are keyed by name, so a later entry with the same name
     * replaces the earlier value in the map.
     */
    fun parseRemoteStrings(json: String) {
        if (json.isEmpty())
            return
        val type: Type = object : TypeToken<List<RemoteString>>() {}.type
        try {
            val list = Gson().fromJson<Any>(json, type) as List<RemoteString>
            for (item in list) {
                (target as LinkedHashMap<String, RemoteString>).put(item.name, item)
            }
        } catch (e: Exception) {
            // On failure the raw json is logged to Crashlytics beside the exception, so the bad
            // payload can be seen in the report.
            val exception = e
            // If Crashlytics itself throws, both the original error and the Crashlytics error go
            // to LogHelper.report.
            try {
                if (!TextUtils.isEmpty("json: $json"))
                    FirebaseCrashlytics.getInstance().log("json: $json")
                FirebaseCrashlytics.getInstance().recordException(exception)
            } catch (ignore: Throwable) {
                LogHelper.report(exception)
                LogHelper.report(ignore)
            }
        }
    }

    /**
     * For example addEntry(5, "port") adds "port=5"; a kind 3 toString prints the list as
     * "[port=5]".
     */
    fun addEntry(value: Any?, name: String) {
        (target as ArrayList<String>).add("$name=$value")
    }

    /**
     * The executor stops taking tasks, gets up to timeoutMs to finish, and is then forced with
     * shutdownNow. An executor that is already shut down is left alone.
     */
    override fun f(timeoutMs: Long) {
        val executor = target as ScheduledExecutorService
        // This is the same lock isClosed takes, so isClosed blocks while awaitTermination is
        // waiting.
        synchronized(target as ScheduledExecutorService) {
            executor.apply { if (!isShutdown) { shutdown(); try { if (!awaitTermination(timeoutMs, TimeUnit.MILLISECONDS)) shutdownNow()
            } catch (ex: InterruptedException) { shutdownNow(); Thread.currentThread().interrupt()
            }
            }
            }
        }
    }

    /**
     * The check runs only on API 26 to 28 inclusive; other versions return at once without
     * checking.
     */
    fun checkUriGrantPermission(provider: ContentProvider) {
        val sdk = Build.VERSION.SDK_INT
        if (sdk in 26..28) {
            val callingPackage = provider.callingPackage
            val packageName = provider.context!!.packageName
            // A null calling package is rejected too, so only calls whose package equals the
            // provider's own package get through.
            if (callingPackage == null || callingPackage != packageName)
                throw SecurityException("Provider does not allow for granting of Uri permissions")
        }
    }

    /**
     * Failures are only logged; the stored links are not touched.
     */
    override fun h(call: D3.c_2, t: Throwable) {
        LogHelper.error("LinksHelper", t, LinksFailureMessages.loadFailed)
    }

    fun getString(stringId: Int): String {
        // Only these ids have remote keys, and each key is spelled exactly like its resource name.
        val key = when (stringId) {
            R.string.alert_start_rewarded_for_clear_history_msg -> "alert_start_rewarded_for_clear_history_msg"
            R.string.alert_start_rewarded_for_clear_history_title -> "alert_start_rewarded_for_clear_history_title"
            R.string.alert_start_rewarded_for_export_import_msg -> "alert_start_rewarded_for_export_import_msg"
            R.string.alert_start_rewarded_for_export_import_title -> "alert_start_rewarded_for_export_import_title"
            R.string.scanner_active_rewarded_ads_bay_premium -> "scanner_active_rewarded_ads_bay_premium"
            R.string.scanner_active_rewarded_ads_cancel -> "scanner_active_rewarded_ads_cancel"
            R.string.scanner_active_rewarded_ads_message -> "scanner_active_rewarded_ads_message"
            R.string.scanner_active_rewarded_ads_ok -> "scanner_active_rewarded_ads_ok"
            R.string.scanner_active_rewarded_ads_title -> "scanner_active_rewarded_ads_title"
            R.string.menu_share_item_title -> "menu_share_item_title"
            R.string.menu_share_title_chooser -> "menu_share_title_chooser"
            else -> ""
        }
        val lang = StaticData.lang
        // Picks the first localized value whose lang equals StaticData.lang. A missing key, null
        // localizeStrings or no matching language all give null.
        val remoteValue = (target as LinkedHashMap<String, RemoteString>)[key]?.localizeStrings?.firstOrNull { it.lang == lang }?.value
        // A null remote value falls back to the string bundled with the app.
        return remoteValue ?: AppUtils.getAppContext().getString(stringId)
    }

    override fun isClosed(): Boolean {
        synchronized(target as ScheduledExecutorService) {
            return (target as ScheduledExecutorService).isShutdown
        }
    }

    /**
     * A result of 0 maps to 443 and 1 to 80; any other value throws AssertionError naming the
     * value.
     */
    fun getDefaultPort(): Int = when (v_2.c((target as H2.j_2).g)) {
        0 -> 443
        1 -> 80
        else -> throw AssertionError("${G2.E1_2.C((target as H2.j_2).g)} not handled")
    }

    /**
     * Returns null rather than an empty list when there are no elements, and skips null elements.
     */
    fun buildStackFrames(elements: Array<StackTraceElement?>?, includeSentryFrames: Boolean): ArrayList<x>? {
        if (elements == null || elements.isEmpty())
            return null

        val frameList = ArrayList<x>()
        for (element in elements) {
            if (element == null)
                continue
            val className = element.className
            // When includeSentryFrames is false, "io.sentry.Hub" is dropped but
            // "io.sentry.samples.App" and "io.sentry.mobile.X" are kept.
            if ((!includeSentryFrames && className.startsWith("io.sentry.")) &&
                (!className.startsWith("io.sentry.samples.") && !className.startsWith("io.sentry.mobile."))
            )
                continue

            val frame = x()
            // isInApp may return null here, meaning no include or exclude prefix matched.
            frame.j = isInApp(className)
            frame.d = className
            frame.c = element.methodName
            frame.b = element.fileName
            // A negative line number is not copied, so frame.f stays unset for that frame.
            if (element.lineNumber >= 0)
                frame.f = element.lineNumber
            frame.l = element.isNativeMethod
            frameList.add(frame)

            // at most 100 frames are kept
            if (frameList.size >= 100)
                break
        }
        // The trace arrives innermost call first and the cap keeps the first 100 entries, so the
        // list ends up running from the outermost kept frame down to the innermost.
        Collections.reverse(frameList)
        return frameList
    }

    fun resolveConfig(q1: G2.Q1): G2.K_2 {
        val config = target as G2.t1_2
        val source = config.x
        // While F is set, or when there is no source, the fallback D is returned. With no source a
        // G2.Y_2 task is also queued on m.
        if (config.F.get())
            return config.D
        if (source == null) {
            config.m.execute(G2.Y_2(this, 3))
            return config.D
        }
        val result = source.e(q1)
        // Only a value exactly equal to Boolean.TRUE counts; null counts as false.
        val isActive = java.lang.Boolean.TRUE == q1.a.h
        // A null result from G2.D0_2.f also falls back to D.
        return G2.D0_2.f(result, isActive) ?: config.D
    }

    /**
     * Includes are checked before excludes, so with include "com.app" and exclude "com",
     * "com.app.X" is in-app. A null or empty name is treated as in-app.
     */
    fun isInApp(className: String?): Boolean? {
        if (className == null || className.isEmpty())
            return true
        val options: n1_2 = target as n1_2

        for (include in options.inAppIncludes) {
            if (className.startsWith(include))
                return true
        }
        for (exclude in options.inAppExcludes) {
            if (className.startsWith(exclude))
                return false
        }
        // null means neither list decided.
        return null
    }

    /**
     * Hands out the stored stream once: target is cleared, so a second call returns null.
     */
    override fun next(): InputStream? {
        val content = target as InputStream?
        target = null
        return content
    }

    override fun now(): M0_2 = (target as N0_2).now()

    /**
     * Every call logs the response code first; codes other than 0, 1 and 2 do nothing more.
     */
    fun handleInstallReferrer(responseCode: Int) {
        val activity = target as ItemsListActivity
        LogHelper.debug(activity.tag, InstallLogMessages(responseCode, 1))
        val tag = activity.tag
        when (responseCode) {
            0 -> {
                try {
                    val referrer = activity.installReferrerClient!!.c().m()
                    LogHelper.debug(tag, LogMessageLambda(referrer, 3))

                    // If parseQuery yields only utm_source and utm_medium, campaign and term are
                    // passed to TrackerUtils as empty strings.
                    val params = AppUtils.parseQuery(referrer)
                    val source = params["utm_source"] ?: ""
                    val medium = params["utm_medium"] ?: ""
                    val campaign = params["utm_campaign"] ?: ""
                    val term = params["utm_term"] ?: ""
                    TrackerUtils.campaign_details(source, medium, campaign, term)
                } catch (throwable: Throwable) {
                    // Same reporting as parseRemoteStrings: Crashlytics first, LogHelper.report
                    // for both errors if that fails.
                    try {
                        if (!TextUtils.isEmpty("onInstallReferrerSetupFinished"))
                            FirebaseCrashlytics.getInstance().log("onInstallReferrerSetupFinished")
                        FirebaseCrashlytics.getInstance().recordException(throwable)
                    } catch (ignore: Throwable) {
                        LogHelper.report(throwable)
                        LogHelper.report(ignore)
                    }
                } finally {
                    // Runs whether or not the referrer was read, so the client's b() is called on
                    // success and on failure.
                    activity.installReferrerClient!!.b()
                }
            }
            1 -> {
                try {
                    activity.installReferrerClient!!.b()
                } catch (throwable: Throwable) {
                    // Codes 1 and 2 also call b() and differ only in the message logged if it
                    // throws.
                    LogHelper.error(tag, throwable, DeferredMessageAction.installReferrerUnavailable)
                }
            }
            2 -> {
                try {
                    activity.installReferrerClient!!.b()
                } catch (throwable: Throwable) {
                    LogHelper.error(tag, throwable, DeferredMessageAction.installReferrerNotSupported)
                }
            }
        }
    }

    /**
     * These three callbacks pass through unchanged to b_3 of the same a3.k_2 target.
     */
    override fun onComplete() {
        (target as a3.k_2).b_3.onComplete()
    }

    override fun onError(error: Throwable) {
        (target as a3.k_2).b_3.onError(error)
    }

    override fun onSuccess(result: Any?) {
        (target as a3.k_2).b_3.onSuccess(result)
    }

    @Throws(IOException::class)
    fun serializeValue(writer: t0, logger: ILogger, value: Any?) {
        // Order matters: Char and String are written as strings before the Number check. Objects
        // that implement io.sentry.f0_2 serialize themselves, and enums, URIs, UUIDs and locales
        // use toString.
        when {
            value == null -> ((writer as X0_2).b_3 as io.sentry.vendor.gson.stream.b).p()
            value is Char -> (writer as X0_2).R(value.toString())
            value is String -> (writer as X0_2).R(value)
            value is Boolean -> (writer as X0_2).S(value)
            value is Number -> (writer as X0_2).Q(value)
            // A Date or TimeZone that fails to convert is logged and written as JSON null instead
            // of aborting the whole document.
            value is Date -> try {
                (writer as X0_2).R(AppUtils.formatIsoDate(value))
            } catch (e: Exception) {
                logger.g(Z0_2.ERROR, "Error when serializing Date", e)
                ((writer as X0_2).b_3 as io.sentry.vendor.gson.stream.b).p()
            }
            value is TimeZone -> try {
                (writer as X0_2).R(value.id)
            } catch (e: Exception) {
                logger.g(Z0_2.ERROR, "Error when serializing TimeZone", e)
                ((writer as X0_2).b_3 as io.sentry.vendor.gson.stream.b).p()
            }
            value is io.sentry.f0_2 -> value.serialize(writer, logger)
            value is Collection<*> -> serializeCollection(writer, logger, value)
            value.javaClass.isArray -> serializeCollection(writer, logger, (value as Array<*>).asList())
            value is Map<*, *> -> serializeMap(writer, logger, value)
            value is Locale -> (writer as X0_2).R(value.toString())
            // The atomic array is first turned into a collection, then written like any other
            // list.
            value is AtomicIntegerArray -> serializeCollection(writer, logger, io.sentry.util.a_2.a(value))
            value is AtomicBoolean -> (writer as X0_2).S(value.get())
            value is URI || value is InetAddress || value is UUID || value is Currency -> (writer as X0_2).R(value.toString())
            value is Calendar -> serializeMap(writer, logger, io.sentry.util.a_2.c(value))
            value.javaClass.isEnum -> (writer as X0_2).R(value.toString())
            else -> try {
                // The converted form goes back through this same dispatch. If conversion fails,
                // the string "[OBJECT]" is written in its place.
                serializeValue(writer, logger, (target as J2.m_2).d(logger, value))
            } catch (e: Exception) {
                logger.g(Z0_2.ERROR, "Failed serializing unknown object.", e)
                (writer as X0_2).R("[OBJECT]")
            }
        }
    }

    @Throws(IOException::class)
    fun serializeCollection(writer: t0, logger: ILogger, collection: Collection<*>) {
        val objectWriter = writer as X0_2
        val jsonWriter = objectWriter.b_3 as io.sentry.vendor.gson.stream.b
        jsonWriter.Q()
        jsonWriter.a()
        // grow the nesting stack when full, then open an array scope and write '['
        val depth = jsonWriter.d
        val stack = jsonWriter.c
        if (depth == stack.size)
            // For example with depth 32 and 32 slots the stack grows to 64 before the new scope is
            // stored.
            jsonWriter.c = Arrays.copyOf(stack, depth * 2)
        jsonWriter.c[jsonWriter.d++] = 1
        jsonWriter.b.write(91)
        // Each element goes through serializeValue, so nested lists push further scopes on the
        // same stack.
        for (item in collection)
            serializeValue(writer, logger, item)
        (objectWriter.b_3 as io.sentry.vendor.gson.stream.b).b(1, 2, ']')
    }

    @Throws(IOException::class)
    fun serializeMap(writer: t0, logger: ILogger, map: Map<*, *>) {
        val objectWriter = writer as X0_2
        objectWriter.p()
        for (key in map.keys) {
            // Keys that are not Strings are skipped silently: {1: "a", "b": 2} writes only "b".
            if (key is String) {
                objectWriter.F(key)
                serializeValue(writer, logger, map[key])
            }
        }
        objectWriter.t()
    }

    /**
     * N2.b.c() and N2.b.e() are always paired, because e runs in finally even if sending throws.
     */
    fun sendWithBody(request: F2.m0, body: ByteArray?) {
        N2.b.c()
        var endpoint = "/" + (target as H2.m_2).j.b_3
        // With a body, q is set and the Base64 text of the body is added to the endpoint; for
        // example the bytes of "hi" encode as aGk=.
        if (body != null) {
            (target as H2.m_2).q = true
            endpoint = G2.E1_2.u(endpoint, "?").append(BaseEncoding.base64().encode(body)).toString()
        }
        try {
            with(target as H2.m_2) {
                // Sends are serialized on n.x, so concurrent callers sharing that object take
                // turns.
                synchronized(n.x) {
                    H2.l_2.m(n, request, endpoint)
                }
            }
        } finally {
            N2.b.e()
        }
    }

    override fun schedule(task: Runnable, delayMs: Long): Future<*> {
        // The delay is always read as milliseconds.
        return (target as ScheduledExecutorService).schedule(task, delayMs, TimeUnit.MILLISECONDS)
    }

    override fun submit(task: Runnable): Future<*> {
        return (target as ScheduledExecutorService).submit(task)
    }

    /**
     * Only kind 3 prints its list of entries; all other kinds use the default Object text.
     */
    override fun toString(): String = when (kind) {
        3 -> (target as ArrayList<*>).toString()
        else -> super.toString()
    }

    companion object {

        /**
         * Chooses the starting target for the (kind, Byte) constructor. Kinds not listed, 3 among
         * them, start with an empty ArrayList.
         */
        private fun initialTarget(k: Int): Any? = when (k) {
            4 -> G2.K2_2.a
            6 -> null
            7 -> AtomicLong()
            16 -> SentryAndroidOptions::class.java
            17 -> if (io.sentry.util.e.a || !io.sentry.util.e.b) io.sentry.p0_2(5) else io.sentry.m0()
            19 -> Executors.newSingleThreadScheduledExecutor(io.sentry.V0_2(0))
            21 -> io.sentry.android.core.y_2(io.sentry.o0_2.b)
            22 -> {
                // Kind 22 creates a zero counter for every reason and category pair up front.
                // Wrapping the map as unmodifiable fixes the set of keys, while each AtomicLong
                // can still be incremented.
                val map = ConcurrentHashMap<io.sentry.clientreport.c_2, AtomicLong>()
                io.sentry.clientreport.d.values().forEach { reason ->
                    io.sentry.h_2.values().forEach { category ->
                        val key = io.sentry.clientreport.c_2(reason.getReason(), category.getCategory())
                        map[key] = AtomicLong(0L)
                    }
                }
                Collections.unmodifiableMap(map)
            }
            23 -> io.sentry.transport.n_2()
            24 -> LinkedHashMap<Any, Any>()
            27 -> SparseArray<Any>()
            else -> ArrayList<Any>()
        }

        @JvmStatic
        fun toSentryException(throwable: Throwable, mechanism: io.sentry.protocol.j_2, threadId: Long?, frames: List<x>?, snapshot: Boolean): s_2 {
            val pkg = throwable.javaClass.`package`
            var className = throwable.javaClass.name
            val sentryException = s_2()
            val message = throwable.message
            if (pkg != null)
                className = className.replace(pkg.name + ".", "")
            val packageName = pkg?.name
            // A stack trace is attached only when frames is non-empty, and its d flag is set only
            // for snapshots.
            if (frames != null && frames.isNotEmpty()) {
                val stackTrace = y_2(frames)
                if (snapshot)
                    stackTrace.d = true
                sentryException.g = stackTrace
            }
            sentryException.f = threadId
            sentryException.b = className
            sentryException.h = mechanism
            sentryException.d = packageName
            sentryException.c = message
            return sentryException
        }
    }
}
