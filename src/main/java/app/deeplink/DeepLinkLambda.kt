/*
 * A single Function1 class whose behaviour is picked once, at construction, by switchId. The first
 * and second values expected by each case have different types and are cast on every call, so a
 * mismatch throws ClassCastException at that point. Case 0 resolves a deep link and starts the
 * matching screen, case 1 resumes a coroutine and case 2 copies media assets. Cases 3 to 6 fill
 * JSON builders from preferences or sessions, and any other id collapses an expandable group. Case
 * 4 reuses case 3 by constructing a nested instance.
 */
package app.deeplink

import android.content.Intent
import android.content.SharedPreferences
import android.content.UriMatcher
import android.os.Bundle
import androidx.collection.ArraySet
import app.expandable.ExpandableSection
import app.fulltext.install.MainScreenViewModel
import app.grouping.ExpandableGroup
import app.dravetor.ArgLambda
import app.dravetor.IndexedLambda
import app.links.DeepLinkMap
import logging.AppLogger
import app.premium.PremiumLauncher
import com.appodeal.ads.MediaAssets
import com.appodeal.ads.ext.JsonArrayBuilder
import com.appodeal.ads.ext.JsonObjectBuilder
import com.appodeal.ads.ext.jsonObject
import com.appodeal.ads.m2
import com.appodeal.ads.regulator.shared.e
import com.appodeal.ads.t3_2
import com.appodeal.ads.utils.session.d
import com.appodeal.consent.cache.f_2
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.sylerel.medical.app.ui.deeplinks.DeepLinkActivity
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import com.unity3d.scar.adapter.common.a_2
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// switchId selects which of the callbacks this instance runs
class DeepLinkLambda(
    private val first: Any, private val second: Any, private val switchId: Int,
) : Function1<Any?, Unit> by when (switchId) {


    /**
     * The dynamic link's URI is preferred, with the Intent data in first as the fallback. With
     * neither, link is null, the Bundle stays empty, getInt returns -1 and the HOME branch runs.
     */
    0 -> { it: Any? ->
        val dynamicData = it as PendingDynamicLinkData?
        val startIntent =
            dynamicData?.link ?: (first as Intent).data
        with(second as DeepLinkActivity) {
            val link = startIntent
            AppLogger.log("DeepLinkActivity", ArgLambda(link, 2))
            val urim = UriMatcher(UriMatcher.NO_MATCH)
            for (v in DeepLinkMap.values()) {
                // Each DeepLinkMap path is registered with its ordinal as the match code, so a
                // matched code indexes straight back into values().
                urim.addURI("links.example", v.path, v.ordinal)
            }
            val data: Bundle
            if (link == null) {
                data = Bundle()
            } else {
                val code = urim.match(link)
                val match = if (code == UriMatcher.NO_MATCH) {
                    DeepLinkMap.HOME
                } else {
                    DeepLinkMap.values()[code]
                }
                data = Bundle()
                // The route reaches the dispatch below only as this int in the Bundle, and an
                // unmatched link stores 0.
                data.putInt("link", if (code == UriMatcher.NO_MATCH) 0 else code)
                when (match) {
                    DeepLinkMap.SALES -> data.putString("saleid", link.lastPathSegment)
                    DeepLinkMap.RE_TRANSLATE_PAGE -> {
                        val path = link.pathSegments
                        // Segment 1 is taken as the language code and segment 2 is passed through
                        // URLDecoder as UTF-8. A path with fewer segments throws
                        // IndexOutOfBoundsException.
                        data.putString("page_lang_code", path[1])
                        data.putString(
                            "page_internal_url",
                            URLDecoder.decode(path[2], StandardCharsets.UTF_8.toString())
                        )
                    }
                    else -> {}
                }
            }
            AppLogger.log("DeepLinkActivity", LogMessageProvider.DATA_NOT_NULL)
            val index = data.getInt("link", -1).let {
                // Missing or out-of-range codes fall back to HOME; for example, the -1 returned by
                // an empty Bundle.
                if (it >= 0 && it < DeepLinkMap.values().size) {
                    DeepLinkMap.values()[it]
                } else {
                    DeepLinkMap.HOME
                }
            }
            AppLogger.log("DeepLinkActivity", IndexedLambda(index, 2))
            when (index) {
                DeepLinkMap.SALES -> startActivity(
                    PremiumLauncher.createIntent(
                        context = this,
                        source = "from_deep_link",
                        saleId = data.getString("saleid")
                    )
                )

                DeepLinkMap.HOME -> startActivity(Intent(this, FirstPrepare::class.java))

                DeepLinkMap.RE_TRANSLATE_PAGE -> {
                    val langCode = data.getString("page_lang_code")
                    val pageInternalUrl = data.getString("page_internal_url")
                    // Both extras are optional, and each is put only when its Bundle value is
                    // non-null.
                    startActivity(Intent(this, FirstPrepare::class.java).also { intent ->
                        langCode?.let { intent.putExtra("lang_code", it) }
                        pageInternalUrl?.let {
                            intent.putExtra(
                                "page_internal_url", it
                            )
                        }
                    })

                }

                else -> {}
            }
            // The activity finishes after routing, including when no branch started anything.
            finish()
        }
    }

    /**
     * Logs the received value and resumes the coroutine suspended on second with it. A
     * Continuation may be resumed only once, so this instance must be invoked at most once.
     */
    1 -> { it: Any? ->
        val intValue = it as Int?
        AppLogger.log((first as MainScreenViewModel).tag, IndexedLambda(intValue, 12))
        (second as Continuation<Int?>).resume(intValue)
    }

    /**
     * Copies icon, main image and video from the received assets onto the mediaAssets reached
     * through first, then invokes second.
     */
    2 -> { it: Any? ->
        (it as MediaAssets).let {
            (first as com.appodeal.ads.nativead.a_2).b.mediaAssets.run {
                icon = it.icon
                mainImage = it.mainImage
                video = it.video
            }
        }
        (second as t3_2).invoke()
    }

    /**
     * Every preference whose key contains the string in second is copied as a raw value. For
     * example, the filter "ab" keeps both "ab_x" and "x_ab".
     */
    3 -> { it: Any? ->
        val builder = it as JsonObjectBuilder
        (first as SharedPreferences).all.filter { (k, _) -> k.contains(second as String) }
            .forEach { (k, v) -> builder.hasValue(k, v) }
    }

    4 -> { it: Any? ->
        val builder = it as JsonObjectBuilder
        // For each pair, the key names a nested object that case 3 fills, using the pair's value
        // to filter keys of the preferences in second. An object with no matching entries is
        // passed as null rather than empty.
        for ((key, value) in e.a.value as Array<Pair<String, String>>) {
            val obj = jsonObject(DeepLinkLambda(second as SharedPreferences, value, 3))
            builder.hasObject(key, obj.takeIf { o -> o.length() > 0 })
        }
    }

    /**
     * Each session becomes one object built by m2, and an empty list adds nothing to the builder.
     */
    5 -> { it: Any? ->
        val builder = it as JsonArrayBuilder
        (first as List<d>).map { session -> jsonObject(m2(session, 1)) }.takeIf { v -> v.isNotEmpty() }
            ?.let { v -> builder.putValues(v) }
    }

    6 -> { it: Any? ->
        val builder = it as JsonObjectBuilder
        // Uses the same key filter as case 3, but the preferences come from b of the f_2 in first.
        val iabPreferences = (first as f_2).b
        iabPreferences.all.filter { (k, _) -> k.contains(second as String) }
            .forEach { (k, v) -> builder.hasValue(k, v) }
    }

    else -> { it: Any? ->
        val group = it as ExpandableGroup
        // Only an expanded group changes. It is collapsed, its item count is added to counter.b
        // and its section is recorded in counter.c. Because counter.c is an ArraySet, recording
        // the same section twice keeps one entry.
        if (group.isExpanded) {
            group.isExpanded = false
            val counter = first as a_2
            counter.b += group.items.size
            val section = second as ExpandableSection
            (counter.c as ArraySet<ExpandableSection>).add(section)
        }
    }

}
