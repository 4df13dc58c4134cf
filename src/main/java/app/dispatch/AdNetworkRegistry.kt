/*
 * Bundles many unrelated callbacks and helpers into one class, and its kind and target fields pick
 * which role an instance plays. The roles are: network lookup and disabling over a
 * NetworkCollector, header name/value access over a string array, an atomic counter, gzip byte
 * reading with CRC tracking, relaying MRAID and VAST player events, reward callbacks, in-app
 * review completion, and relaying completion-observer signals. A constructor fixes kind and
 * target, and each method then casts target to the one type it needs, so only methods that match
 * the stored target may be called. Network lookups read the collector's current StateFlow snapshot
 * and respect types disabled through disableAdNetwork, while show requests and markup results
 * leave this object at once through a coroutine launch or a Handler message.
 */
package app.dispatch

import android.os.Handler
import android.text.TextUtils
import adapters.scar.ScarAdFactory
import adapters.scar.TaskRunnable
import ads.model.AdSpot
import app.ads.listener.AdMobFullscreenLoader
import app.ads.listener.RewardedAdListener
import app.dravetor.IndexedLambda
import app.serial.BodyConverter
import checks.ObjectChecks
import clicks.ClickCallback
import collecting.NetworkCollector
import com.appodeal.ads.AdNetwork
import com.appodeal.ads.AdNetworkBuilder
import com.appodeal.ads.E_2
import com.appodeal.ads.Q1
import com.appodeal.ads.R1
import com.appodeal.ads.V
import com.appodeal.ads.d2_2
import com.appodeal.ads.e1_2
import com.appodeal.ads.e2_2
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.h0_2
import com.appodeal.ads.initializing.e
import com.appodeal.ads.initializing.g_2
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.revenue.RevenueInfo
import com.appodeal.ads.y2_2
import com.explorestack.iab.vast.activity.VastActivity
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import core.GzipInflater
import core.Mapper
import disposing.Handle
import errors.AdFailure
import functions.Condition
import functions.Runner
import handles.SwappableHandle
import http.HeaderListBuilder
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import markup.MarkupResult
import mraid.MraidAd
import mraid.MraidContainer
import mraid.MraidContainerListener
import mraid.MraidEventSink
import mraid.MraidLog
import mrec.MrecAdLoader
import mrec.MrecRewardedListener
import nativeads.NativeAdLoader
import nativeads.NativeAdRewardedListener
import observers.CompletionObserver
import okhttp3.ResponseBody
import org.json.JSONObject
import player.PlayerView
import resume.ResumeObserver
import text.StaticMessage
import vast.PlayerViewListener
import vast.VideoRequest
import zip.ArrayZipper
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation

/**
 * Methods that branch on kind (onMarkupLoaded, storeLoadedAd, onUserEarnedReward, toString) fall
 * through to their last case for any unlisted kind, so a wrong kind only shows up as a
 * ClassCastException at the cast in that case.
 */
class AdNetworkRegistry : BodyConverter<Any?>, OnUserEarnedRewardListener, Mapper, MraidContainerListener, MraidEventSink,
    PlayerViewListener, Runner, CompletionObserver, Condition, OnCompleteListener<ReviewInfo>, e {

    // Selects which of the combined behaviours this instance provides.
    @JvmField
    val kind: Int

    /**
     * Holds the object the active role works on, such as a NetworkCollector, AtomicLong, header
     * array, MraidAd, VastActivity, GzipInflater or Continuation; every method casts it to the
     * type it expects.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null, so the only methods that can be called without failing are ones that
     * never cast target, such as test, which then matches only a null value.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Stores any target alongside the kind that later chooses between the kind-switched
     * behaviours.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * For each g_2 value, loads the class named by its c property plus the literal suffix
     * "$builder", creates an instance, and registers every builder that was made; a network whose
     * class cannot be loaded or instantiated is logged and skipped.
     */
    constructor(collector: NetworkCollector, reflectionClassCreator: com.appodeal.ads.utils.reflection.a_2) {
        kind = 26
        target = collector
        val builders = ArrayList<Pair<g_2, AdNetworkBuilder>>()
        for (network in g_2.values()) {
            var pair: Pair<g_2, AdNetworkBuilder>? = null
            // In JVM binary names "$" marks a nested class, so a c value of com.example.Net
            // becomes com.example.Net$builder, the nested class builder.
            val className = network.c + "\$builder"
            // Only errors thrown while loading or instantiating are turned into a failed Result
            // here; the cast to AdNetworkBuilder that follows sits outside this block.
            val result = runCatching {
                val builderClass = Class.forName(
                    className,
                    false,
                    com.appodeal.ads.utils.reflection.a_2::class.java.classLoader
                )
                builderClass.newInstance()
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                logInternal("AdNetworkRegistry", "Error while creating instance for $network", error)
            }
            val builder = result.getOrNull() as AdNetworkBuilder?
            if (builder != null) {
                pair = network to builder
            }
            if (pair != null) {
                builders.add(pair)
            }
        }
        // The collector receives the whole list in one call, after the loop has finished.
        registerBuilders(builders)
        val created = ArrayList<Unit>(builders.size)
        for (pair in builders) {
            logInternal("AdNetworkRegistry", "Builder for ${pair.component1()} created successfully")
            created.add(Unit)
        }
    }

    /**
     * Kind 5 gets a fresh AtomicLong used by increment, kind 29 gets E_2.a_5, and every other kind
     * an empty ConcurrentHashMap.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> target = AtomicLong()
            29 -> target = E_2.a_5
            else -> target = ConcurrentHashMap<Any?, Any?>()
        }
    }

    /**
     * Copies the builder's interleaved name/value list into its own fixed array; name, value, size
     * and toString read only this array, not the builder.
     */
    constructor(builder: HeaderListBuilder) {
        kind = 13
        val namesAndValues = builder.namesAndValues
        target = namesAndValues.toArray(arrayOfNulls<String>(namesAndValues.size))
    }

    /**
     * Matches the name against each g_2 value's b, then returns the f value of the collector entry
     * whose a equals it. The result is null when no value or entry matches, and ad-type support
     * and disabled types are not checked here, unlike in getAdNetwork.
     */
    override fun a(networkName: String): AdNetwork? {
        val network = g_2.values().firstOrNull { it.b == networkName } ?: return null
        // Reads the StateFlow's snapshot at the moment of the call; entries added later are not
        // seen.
        val entry = (((target as NetworkCollector).networks as MutableStateFlow<*>).value as Iterable<*>)
            .firstOrNull { (it as com.appodeal.ads.initializing.b).a == network } as com.appodeal.ads.initializing.b?
        val value: AdNetwork? = if (entry != null) entry.f.value as AdNetwork else null
        logInternal("AdNetworkRegistry", "getAdNetwork($networkName) --> $value")
        return value
    }

    /**
     * The zipper takes an array of inputs, and this call passes it exactly one.
     */
    override fun apply(value: Any?): Any? {
        val result = (target as ArrayZipper).zipper.apply(arrayOf<Any?>(value))
        ObjectChecks.requireNonNull(result, "The zipper returned a null value")
        return result
    }

    /**
     * A null type returns every collected entry. Otherwise an entry is kept only if its supported
     * list minus its d still contains the type: with supported [A, B] and d [B], type B is dropped
     * and type A kept.
     */
    override fun b(type: AdType?): Set<com.appodeal.ads.initializing.d> {
        val networks = ((target as NetworkCollector).networks as MutableStateFlow<*>).value as Iterable<*>
        val matching = ArrayList<com.appodeal.ads.initializing.b>()
        for (item in networks) {
            val entry = item as com.appodeal.ads.initializing.b
            if (type != null) {
                val supported = entry.e.value as List<Any?>
                val disabled = entry.d
                if (!(supported - disabled).contains(type)) {
                    continue
                }
            }
            matching.add(entry)
        }
        // Each match becomes a description of name, adapterVersion and version; toSet keeps one of
        // any descriptions that are equal.
        val descriptions = ArrayList<com.appodeal.ads.initializing.d>(matching.size)
        for (entry in matching) {
            descriptions.add(
                com.appodeal.ads.initializing.d(
                    (entry.f.value as AdNetwork).name,
                    (entry.f.value as AdNetwork).adapterVersion,
                    (entry.f.value as AdNetwork).version
                )
            )
        }
        val set = descriptions.toSet()
        logInternal("AdNetworkRegistry", "All available networks for $type --> $set")
        return set
    }

    /**
     * getAndAdd is atomic, so concurrent calls on the same kind-5 instance lose no counts.
     */
    override fun increment() {
        (target as AtomicLong).getAndAdd(1L)
    }

    /**
     * Optional.ofNullable turns a null from the wrapped converter into an empty Optional instead
     * of a null result.
     */
    override fun convert(value: Any?): Any? {
        val body = value as ResponseBody
        return Optional.ofNullable((target as BodyConverter<*>).convert(body))
    }

    /**
     * Takes the value from u(), builds a Q1 request, and launches it on the scope from E_2.d()
     * under the coroutine name ApdShowRequest. launch returns at once, so the request runs after
     * this method has returned, and d2_2 receives 0 here against 1 in sendValuedShowRequest.
     */
    fun sendShowRequest(
        adObject: e1_2,
        adRequest: e2_2,
        placement: com.appodeal.ads.segments.c_2,
        adTypeController: y2_2
    ) {
        val price = adTypeController.u()
        val onImpression = d2_2(this, adTypeController, 0)
        val request = Q1(adObject, adRequest, placement, price)
        val creator = com.appodeal.ads.utils.reflection.a_2(16)
        E_2.d().launch(
            CoroutineName("ApdShowRequest"),
            block = V(request, creator, onImpression, null) as suspend CoroutineScope.() -> Unit
        )
    }

    /**
     * Adds adType to the entry's d, which b and getAdNetwork subtract from the supported types, so
     * this network stops being returned for that type. Unknown names and uncollected networks
     * change nothing but are still logged.
     */
    fun disableAdNetwork(adType: AdType, networkName: String) {
        val network = g_2.values().firstOrNull { it.b == networkName }
        if (network != null) {
            val entry = (((target as NetworkCollector).networks as MutableStateFlow<*>).value as Iterable<*>)
                .firstOrNull { (it as com.appodeal.ads.initializing.b).a == network } as com.appodeal.ads.initializing.b?
            if (entry != null) {
                entry.d.add(adType)
            }
        }
        logInternal("AdNetworkRegistry", "disableAdNetwork $adType $networkName")
    }

    // Rebuilds the ad parameters with the received markup and hands them to the loader's handler.
    fun onMarkupLoaded(markup: String, result: MarkupResult) {
        // Kind 23 casts target to the MRAID parameter class; every other kind casts it to the VAST
        // class. A new object is built in both branches, so target itself keeps its original
        // fields.
        when (kind) {
            23 -> {
                val source = target as com.appodeal.ads.adapters.iab.mraid.unified.a_2
                val params = com.appodeal.ads.adapters.iab.mraid.unified.a_2(
                    source.b,
                    source.c,
                    source.d,
                    markup,
                    source.g,
                    source.h,
                    source.i,
                    source.j,
                    source.k,
                    source.l,
                    source.m,
                    source.n
                )
                val handler: Handler =
                    (result.owner as com.appodeal.ads.adapters.iab.unified.h_2).h as com.appodeal.ads.adapters.iab.unified.g_2
                // obtainMessage(1, params) sets what to 1 and obj to the new parameters;
                // sendMessage only enqueues it, and the handler processes it later on its own
                // looper.
                handler.sendMessage(handler.obtainMessage(1, params))
            }
            else -> {
                val source = target as com.appodeal.ads.adapters.iab.vast.unified.d
                val params = com.appodeal.ads.adapters.iab.vast.unified.d(
                    source.b,
                    markup,
                    source.d,
                    source.f,
                    source.h,
                    source.g,
                    source.i
                )
                val handler: Handler =
                    (result.owner as com.appodeal.ads.adapters.iab.unified.h_2).h as com.appodeal.ads.adapters.iab.unified.g_2
                handler.sendMessage(handler.obtainMessage(1, params))
            }
        }
    }

    /**
     * Needs a NetworkCollector target, as set by the reflection-based constructor.
     */
    fun registerBuilders(builders: ArrayList<*>) {
        (target as NetworkCollector).setBuilders(builders)
    }

    /**
     * Does the same lookup as a(networkName), then returns null if adType is unsupported or
     * disabled. Example: supported [A, B] and disabled [B] give null for getAdNetwork(B, name) and
     * the network for getAdNetwork(A, name).
     */
    fun getAdNetwork(adType: AdType, networkName: String): AdNetwork? {
        val network = g_2.values().firstOrNull { it.b == networkName } ?: return null
        var entry = (((target as NetworkCollector).networks as MutableStateFlow<*>).value as Iterable<*>)
            .firstOrNull { (it as com.appodeal.ads.initializing.b).a == network } as com.appodeal.ads.initializing.b?
        val value: AdNetwork?
        if (entry != null) {
            val supported = entry.e.value as List<Any?>
            val disabled = entry.d
            if (!(supported - disabled).contains(adType)) {
                entry = null
            }
            value = if (entry != null) entry.f.value as AdNetwork else null
        } else {
            value = null
        }
        logInternal("AdNetworkRegistry", "getAdNetwork($networkName, $adType) --> $value")
        return value
    }

    /**
     * Follows the same flow as sendShowRequest, but with an R1 request, the h0_2 block, 1 as
     * d2_2's third argument, and the coroutine name ApdShowValuedRequest.
     */
    fun sendValuedShowRequest(
        adObject: e1_2,
        adRequest: e2_2,
        placement: com.appodeal.ads.segments.c_2,
        adTypeController: y2_2
    ) {
        val price = adTypeController.u()
        val onImpression = d2_2(this, adTypeController, 1)
        val request = R1(adObject, adRequest, placement, price)
        val creator = com.appodeal.ads.utils.reflection.a_2(16)
        E_2.d().launch(
            CoroutineName("ApdShowValuedRequest"),
            block = h0_2(request, creator, onImpression, null) as suspend CoroutineScope.() -> Unit
        )
    }

    // Names and values are stored interleaved: name at 2 * index, value at 2 * index + 1.
    fun name(index: Int): String? {
        // Index 0 maps to position 0 and index 3 to position 6; negative indexes, and positions
        // past the array's end, return null instead of throwing.
        val position = index * 2
        if (position >= 0) {
            val namesAndValues = target as Array<String?>
            if (position < namesAndValues.size) {
                return namesAndValues[position]
            }
        }
        return null
    }

    /**
     * The kind picks the expected result type: 2 and 3 expect AdMobFullscreenLoader, 7 and 8
     * NativeAdLoader, 16 and all others MrecAdLoader; a mismatch throws ClassCastException.
     */
    fun storeLoadedAd() {
        // Every branch makes the same put into the factory's queryInfoCache under the AdSpot key
        // and differs only in the cast applied to task.target.
        when (kind) {
            2 -> {
                val task = target as TaskRunnable
                (task.callback as ScarAdFactory).queryInfoCache.put((task.data as AdSpot).key, task.target as AdMobFullscreenLoader)
            }
            3 -> {
                val task = target as TaskRunnable
                (task.callback as ScarAdFactory).queryInfoCache.put((task.data as AdSpot).key, task.target as AdMobFullscreenLoader)
            }
            7 -> {
                val task = target as TaskRunnable
                (task.callback as ScarAdFactory).queryInfoCache.put((task.data as AdSpot).key, task.target as NativeAdLoader)
            }
            8 -> {
                val task = target as TaskRunnable
                (task.callback as ScarAdFactory).queryInfoCache.put((task.data as AdSpot).key, task.target as NativeAdLoader)
            }
            16 -> {
                val task = target as TaskRunnable
                (task.callback as ScarAdFactory).queryInfoCache.put((task.data as AdSpot).key, task.target as MrecAdLoader)
            }
            else -> {
                val task = target as TaskRunnable
                (task.callback as ScarAdFactory).queryInfoCache.put((task.data as AdSpot).key, task.target as MrecAdLoader)
            }
        }
    }

    /**
     * Takes a byte from the inflater's buffered window [inputStart, inputEnd) when it holds one,
     * else one byte from compressedData. In both cases the byte is added to the CRC and counted in
     * bytesConsumed.
     */
    fun readUnsignedByte(): Int {
        val stream = target as GzipInflater
        val end = stream.inputEnd
        var start = stream.inputStart
        val value: Int
        if (end - start > 0) {
            // Masking with 0xff maps a signed byte of -1 to 255, so the result is always 0 to 255.
            value = stream.inputBuffer[start].toInt() and 0xff
            start++
            stream.inputStart = start
        } else {
            value = stream.compressedData.readUnsignedByte()
        }
        // Updated after either branch, so the CRC covers bytes from both sources in read order.
        stream.crc.update(value)
        stream.bytesConsumed++
        return value
    }

    // Little-endian: low byte first.
    fun readUnsignedShort(): Int = readUnsignedByte() or (readUnsignedByte() shl 8)

    /**
     * VAST player events are relayed to the VastActivity target. Click, complete, show-failed and
     * shown go to its d listener and are dropped when d is null, while finish and orientation call
     * the activity's own b and a.
     */
    override fun onClick(view: PlayerView, request: VideoRequest, callback: ClickCallback, url: String?) {
        val activity = target as VastActivity
        val listener = activity.d
        listener?.onVastClick(activity, request, callback, url)
    }

    /**
     * cleanUp runs on every close, but isClosed lets only the first close reset isReady, notify
     * the listener, and destroy the ad when destroyAfterClose is set.
     */
    override fun onClose(container: MraidContainer) {
        MraidLog.debug("MraidInterstitial", "ViewListener - onClose")
        val ad = target as MraidAd
        MraidAd.cleanUp(ad)
        if (!ad.isClosed) {
            ad.isReady = false
            ad.isClosed = true
            val listener = ad.listener
            listener?.onClose(ad)
            if (ad.destroyAfterClose) {
                ad.destroy()
            }
        }
    }

    override fun onComplete(view: PlayerView, request: VideoRequest) {
        val activity = target as VastActivity
        val listener = activity.d
        listener?.onVastComplete(activity, request)
    }

    /**
     * ResumeObserver relay: errors and completion go to its downstream observer, and onSubscribe
     * passes the new handle to replace on its SwappableHandle.
     */
    override fun onError(error: Throwable) {
        ((target as ResumeObserver).downstream as CompletionObserver).onError(error)
    }

    /**
     * Expand events are ignored; no flag or listener is touched.
     */
    override fun onExpand(container: MraidContainer) {
    }

    /**
     * Unlike load or show failures, expiry skips cleanUp and leaves isReady and hasFailed
     * unchanged, so only the listener learns of it.
     */
    override fun onExpired(container: MraidContainer, error: AdFailure) {
        MraidLog.debug("MraidInterstitial", "ViewListener - onExpired: %s", error)
        val ad = target as MraidAd
        val listener = ad.listener
        listener?.onExpired(ad, error)
    }

    override fun onFinish(view: PlayerView, request: VideoRequest, finished: Boolean) {
        val sharedState = VastActivity.j
        (target as VastActivity).b(request, finished)
    }

    /**
     * Marks the ad not ready and failed after cleanup; isClosed is left alone, so a later onClose
     * still notifies the listener.
     */
    override fun onLoadFailed(container: MraidContainer, error: AdFailure) {
        MraidLog.debug("MraidInterstitial", "ViewListener - onLoadFailed: %s", error)
        val ad = target as MraidAd
        MraidAd.cleanUp(ad)
        ad.isReady = false
        ad.hasFailed = true
        val listener = ad.listener
        listener?.onLoadFailed(ad, error)
    }

    /**
     * isReady is set before the listener runs, so a listener that shows the ad straight away finds
     * it ready.
     */
    override fun onLoaded(container: MraidContainer) {
        MraidLog.debug("MraidInterstitial", "ViewListener - onLoaded")
        val ad = target as MraidAd
        ad.isReady = true
        val listener = ad.listener
        listener?.onLoaded(ad)
    }

    override fun onOpenBrowser(container: MraidContainer, url: String?, callback: ClickCallback) {
        MraidLog.debug("MraidInterstitial", "ViewListener - onOpenBrowser (%s)", url)
        val ad = target as MraidAd
        val listener = ad.listener
        listener?.onOpenBrowser(ad, url, callback)
    }

    /**
     * A preferredOrientation of 0 or more overrides the player's value, and -1 or lower defers to
     * it: preferred -1 with orientation 1 gives 1, while preferred 0 with orientation 1 gives 0.
     */
    override fun onOrientationRequested(view: PlayerView, request: VideoRequest, orientation: Int) {
        val preferred = request.preferredOrientation
        val resolved = if (preferred > -1) preferred else orientation
        val sharedState = VastActivity.j
        (target as VastActivity).a(resolved)
    }

    override fun onPlayVideo(container: MraidContainer, url: String?) {
        MraidLog.debug("MraidInterstitial", "ViewListener - onPlayVideo (%s)", url)
        val ad = target as MraidAd
        val listener = ad.listener
        listener?.onPlayVideo(ad, url)
    }

    /**
     * Makes the same state change as onLoadFailed, but reports the error through the ad's
     * notifyShowFailed rather than calling the listener directly.
     */
    override fun onShowFailed(container: MraidContainer, error: AdFailure) {
        MraidLog.debug("MraidInterstitial", "ViewListener - onShowFailed: %s", error)
        val ad = target as MraidAd
        MraidAd.cleanUp(ad)
        ad.isReady = false
        ad.hasFailed = true
        ad.notifyShowFailed(error)
    }

    override fun onShown(container: MraidContainer) {
        MraidLog.debug("MraidInterstitial", "ViewListener - onShown")
        val ad = target as MraidAd
        val listener = ad.listener
        listener?.onShown(ad)
    }

    /**
     * Kind 4 expects a RewardedAdListener target, 14 a NativeAdRewardedListener, and any other
     * kind an MrecRewardedListener.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        when (kind) {
            4 -> (target as RewardedAdListener).callback.onUserEarnedReward()
            14 -> (target as NativeAdRewardedListener).callback.onUserEarnedReward()
            else -> (target as MrecRewardedListener).callback.onUserEarnedReward()
        }
    }

    /**
     * Adds the bytes left in the buffered window to what compressedData reports available:
     * inputStart 10, inputEnd 30 and available 100 give 120.
     */
    fun readableBytes(): Int {
        val stream = target as GzipInflater
        return stream.inputEnd - stream.inputStart + stream.compressedData.available
    }

    /**
     * Each header takes two slots, so a 6-element array holds 3 headers.
     */
    fun size(): Int = (target as Array<String?>).size / 2

    /**
     * Index 2 maps to position 5; positions out of range return null.
     */
    fun value(index: Int): String? {
        val position = index * 2 + 1
        if (position >= 0) {
            val namesAndValues = target as Array<String?>
            if (position < namesAndValues.size) {
                return namesAndValues[position]
            }
        }
        return null
    }

    /**
     * Checks identity first, then equals. The equals branch requires a non-null value, so null
     * matches only a null target, and two distinct but equal objects also match.
     */
    override fun test(value: Any?): Boolean {
        val expected = target
        return value === expected || value != null && value == expected
    }

    /**
     * Kind 13 prints one "name: value" line per header, each ending in a newline, so 2 headers
     * give 2 lines; other kinds use the default toString.
     */
    override fun toString(): String = when (kind) {
        13 -> {
            val builder = StringBuilder()
            val count = size()
            for (index in 0 until count) {
                builder.append(name(index))
                builder.append(": ")
                builder.append(value(index))
                builder.append("\n")
            }
            builder.toString()
        }
        else -> super.toString()
    }

    /**
     * Every path resumes the continuation with a success value: the ReviewInfo on success, or null
     * on failure or on any exception thrown while handling, so the suspended caller gets null
     * rather than an exception.
     */
    override fun onComplete(task: Task<ReviewInfo>) {
        val continuation = target as Continuation<ReviewInfo?>
        try {
            if (task.isSuccessful) {
                val result: ReviewInfo = task.result
                continuation.resumeWith(Result.success(result))
            } else {
                val exception = task.exception
                // Logs one of three ways, depending on whether the failed task carries a
                // ReviewException, some other Throwable, or no exception at all.
                if (exception is ReviewException) {
                    AppLogger.log("RateWorker", IndexedLambda(exception, 15))
                } else if (exception is Throwable) {
                    AppLogger.logError("RateWorker", exception, StaticMessage.FAILURE)
                } else {
                    AppLogger.log("RateWorker", StaticMessage.NO_EXCEPTION)
                }
                continuation.resumeWith(Result.success(null))
            }
        } catch (error: Throwable) {
            AppLogger.logError("RateWorker", error, StaticMessage.UNEXPECTED)
            // Reporting to Crashlytics has its own try: if that throws, both the original error
            // and the reporting error go to AppLogger.report.
            try {
                if (!TextUtils.isEmpty("RateWorker initInAppReviewInfo: unknown error in request.addOnCompleteListener")) {
                    FirebaseCrashlytics.getInstance()
                        .log("RateWorker initInAppReviewInfo: unknown error in request.addOnCompleteListener")
                }
                FirebaseCrashlytics.getInstance().recordException(error)
            } catch (reportError: Throwable) {
                AppLogger.report(error)
                AppLogger.report(reportError)
            }
            // Resumes only after reporting, so the caller still completes with null.
            continuation.resumeWith(Result.success(null))
        }
    }

    override fun onShowFailed(view: PlayerView, request: VideoRequest, error: AdFailure) {
        val sharedState = VastActivity.j
        val listener = (target as VastActivity).d
        listener?.onVastShowFailed(request, error)
    }

    override fun onShown(view: PlayerView, request: VideoRequest) {
        val activity = target as VastActivity
        val listener = activity.d
        listener?.onVastShown(activity, request)
    }

    override fun onSubscribe(handle: Handle) {
        ((target as ResumeObserver).handle as SwappableHandle).replace(handle)
    }

    override fun onComplete() {
        ((target as ResumeObserver).downstream as CompletionObserver).onComplete()
    }

    companion object {
        @JvmStatic
        fun parseExactRevenue(registry: AdNetworkRegistry, json: JSONObject, type: AdType): RevenueInfo? {
            var exactRevenue = json.optJSONObject("report_exact_revenue")
            var info: RevenueInfo? = null
            if (exactRevenue != null) {
                // An empty object {} is treated the same as a missing one.
                if (exactRevenue.length() <= 0) {
                    exactRevenue = null
                }
                if (exactRevenue != null) {
                    val networkName = exactRevenue.optString("network_name")
                    val demandSource = exactRevenue.optString("demand_source")
                    val unitName = exactRevenue.optString("unit_name")
                    val placementName = exactRevenue.optString("placement_name")
                    val placementId = exactRevenue.optInt("placement_id")
                    val revenue = exactRevenue.optDouble("revenue")
                    val precision = exactRevenue.optString("precision")
                    val code = type.code
                    val codeName = type.codeName
                    info = RevenueInfo(
                        networkName,
                        demandSource,
                        unitName,
                        placementName,
                        placementId,
                        revenue,
                        precision,
                        code,
                        codeName
                    )
                }
            }
            return info
        }

        // Skips bytes, feeding them into the CRC: buffered input first, then the compressed source.
        @JvmStatic
        fun skipBytes(reader: AdNetworkRegistry, length: Int) {
            val stream = reader.target as GzipInflater
            // Example: 100 buffered bytes and length 700 take 100 from the buffer, then read the
            // remaining 600 from compressedData in chunks of 512 and 88.
            val buffered = stream.inputEnd - stream.inputStart
            val crc = stream.crc
            val remaining: Int
            if (buffered > 0) {
                val count = Math.min(buffered, length)
                val start = stream.inputStart
                crc.update(stream.inputBuffer, start, count)
                stream.inputStart += count
                remaining = length - count
            } else {
                remaining = length
            }
            if (remaining > 0) {
                // A fixed 512-byte scratch array keeps memory use the same whatever the length.
                val bytes = ByteArray(512)
                var skipped = 0
                while (skipped < remaining) {
                    val count = Math.min(remaining - skipped, 512)
                    stream.compressedData.readBytes(bytes, 0, count)
                    crc.update(bytes, 0, count)
                    skipped += count
                }
            }
            // Added once for the whole length, covering both the buffered and the streamed parts;
            // a length of 0 changes nothing.
            stream.bytesConsumed += length
        }
    }
}
