/*
 * Gathers unrelated static helpers for collection copying, view visibility checks, ad preview
 * filling, proxy creation, consent-form teardown, purchase signature checks, typed comparisons and
 * line lookup, plus a small instance wrapper that prints to a stream or writer. Most helpers are
 * stateless and depend only on their arguments. The exceptions are dismissConsentForm, which
 * resets static fields held on ConsentActivity, and the mutable defaultKind field. readEventField
 * relies on toConcurrentMap for its map-valued fields. isLessThan, isGreaterThan and matchesEqual
 * share one scheme: a LogMessage kind code selects how option.value and the other value are cast
 * and compared.
 */
package app.util2

import criteria.LogMessage
import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.appodeal.ads.nativead.NativeAdView
import com.appodeal.ads.utils.Version
import com.appodeal.ads.utils.f_2
import com.appodeal.consent.form.ConsentActivity
import com.google.firebase.inappmessaging.internal.g_2
import errors.ErrorMessages
import logging.AppLogger
import io.sentry.ILogger
import io.sentry.J0_2
import io.sentry.clientreport.e
import io.sentry.e0_2
import io.sentry.protocol.D_2
import io.sentry.protocol.n_2
import io.sentry.protocol.SentryId
import io.sentry.protocol.d
import io.sentry.protocol.r_2
import io.sentry.vendor.gson.stream.JsonToken
import bytes.LifecycleResumeCoroutine
import wrapper.ValueWrapper
import java.io.IOException
import java.io.PrintStream
import java.io.PrintWriter
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.ConcurrentHashMap

/**
 * Pairs an output target with a kind code, and printLine uses that code to decide how to cast the
 * target.
 */
class AppUtils(@JvmField val target: Any?, @JvmField val kind: Int) {
    companion object {
        @JvmStatic
        fun toArrayList(list: List<Any?>?): ArrayList<Any?>? {
            // A null list stays null. Otherwise the result is a new shallow ArrayList, so later
            // changes to it do not touch the caller's list.
            return if (list != null) ArrayList(list) else null
        }

        @JvmStatic
        fun toHashMap(map: Map<*, Any?>?): kotlin.collections.HashMap<*, Any?>? {
            return if (map != null) java.util.HashMap(map) else null
        }

        @JvmStatic
        fun toConcurrentMap(map: Map<*, Any?>?): java.util.concurrent.ConcurrentHashMap<*, *>? {
            if (map != null) {
                // ConcurrentHashMap rejects null keys and values, so the loop below copies only
                // entries where both are non-null. For example, {a=1, b=null, null=2} becomes
                // {a=1}.
                val res = java.util.concurrent.ConcurrentHashMap<Any, Any>()
                val iterator = map.entries.iterator()
                while (iterator.hasNext()) {
                    val (key, value) = iterator.next()
                    if (key != null && value != null) {
                        res.put(key, value)
                    }
                }

                return res
            } else {
                return null
            }
        }


        @JvmStatic
        fun readEventField(event: J0_2, fieldName: String, reader: e0_2, logger: ILogger): Boolean {
            // Each recognised field name stores the value read from reader into one property of
            // event and returns true. An unknown name returns false and reads nothing, which
            // leaves the caller to deal with that field.
            when (fieldName) {
                "request" -> event.f = reader.l0(logger, io.sentry.clientreport.a_2(17)) as n_2
                "dist" -> event.n = reader.o0()
                "contexts" -> {
                    val deserializedContexts: io.sentry.protocol.c_2 = io.sentry.clientreport.a_2.d(reader, logger)
                    // Merges the read contexts into the event's existing ones rather than
                    // replacing them.
                    event.c.putAll(deserializedContexts)
                }

                "environment" -> event.i = reader.o0()
                "event_id" -> {
                    val eventId: SentryId?
                    if (reader.r0() == JsonToken.NULL) {
                        reader.j0()
                        eventId = null
                    } else {
                        eventId = e.b(reader)
                    }

                    event.b = eventId
                }

                "release" -> event.h = reader.o0()
                "debug_meta" -> event.p = reader.l0(logger, io.sentry.clientreport.a_2(7)) as d
                "breadcrumbs" -> event.o = reader.c0(logger, io.sentry.c_2(0))
                "tags" -> event.g = toConcurrentMap(reader.k0() as Map<*, Any?>?) as ConcurrentHashMap<String?, String?>?
                "sdk" -> event.d = reader.l0(logger, io.sentry.clientreport.a_2(19)) as r_2
                "user" -> event.k = reader.l0(logger, io.sentry.clientreport.a_2(28)) as D_2
                "server_name" -> event.m = reader.o0()
                "extra" -> event.q = toConcurrentMap(reader.k0() as Map<*, Any?>?) as ConcurrentHashMap<String?, Any?>?
                "platform" -> event.j = reader.o0()
                else -> {
                    return false
                }
            }

            return true
        }

        @JvmField
        var defaultKind : Int = 2

        @JvmStatic
        fun getNotVisibleReason(view: View): String? {
            // Checks run in a fixed order, so the first reason found is the one returned. A
            // detached view reports notAttached whatever its visibility or alpha.
            if (!view.isAttachedToWindow) {
                return "notAttached"
            }
            // The codes follow Android's View constants: 8 is GONE, 4 is INVISIBLE and 0 is
            // VISIBLE.
            when (view.getVisibility()) {
                8 -> return "viewGone"
                4 -> return "viewInvisible"
                0 -> {
                    // A VISIBLE view that is fully transparent still counts as not visible. Any
                    // other VISIBLE view falls through to return null.
                    if (view.getAlpha() == 0.0F) {
                        return "viewAlphaZero"
                    }
                }
                else -> return "viewNotVisible"
            }
            return null
        }

        @JvmStatic
        fun NativeAdView.fillPreviewPlaceholders() {
            // Runs only inside the layout editor preview. Text views get sample text only when
            // empty, so text set in the layout is kept.
            if (this.isInEditMode) {
                (titleView as? TextView)?.let {
                    if (it.text.isEmpty()) it.text = "Appodeal"
                }
                (callToActionView as? Button)?.let {
                    if (it.text.isEmpty()) it.text = "open"
                }
                (descriptionView as? TextView)?.let {
                    if (it.text.isEmpty()) it.text = "This is Appodeal demo ad."
                }
                (ratingView as? RatingBar)?.let {
                    // A step of 0.1 lets the bar show fractional ratings, and the full five stars
                    // are always shown.
                    it.stepSize = 0.1f
                    it.rating = 5f
                }
                iconView?.setBackgroundResource(com.appodeal.sdk.R.drawable.apd_icon_preview)
                mediaView?.setBackgroundResource(com.appodeal.sdk.R.drawable.apd_media_preview)
                adAttributionView?.let {
                    if (it.text.isEmpty()) it.text = "Ad"
                    if (it.background == null) it.setBackgroundColor(Color.RED)
                }
                adChoiceView?.let {
                    // A new ImageView is added on every call, so calling this more than once
                    // stacks several icons in the AdChoices container.
                    val imageView = ImageView(this.context)
                    imageView.setBackgroundResource(com.appodeal.sdk.R.drawable.apd_ad_choice_preview)
                    it.addView(imageView)
                }
            }
        }

        @JvmStatic
        fun createProxy(type: Class<*>, handler: InvocationHandler?): Any? {
            // With no handler the result is null and no proxy is built. Proxy.newProxyInstance
            // requires type to be an interface.
            return if (handler == null) {
                null
            } else {
                val proxy = Proxy.newProxyInstance(
                    this.javaClass.getClassLoader(),
                    arrayOf(type) as Array<Class<*>?>,
                    handler
                )
                // The proxy implements type, so this cast only returns it typed as type.
                val converted = type.cast(proxy)
                converted
            }
        }

        @JvmStatic
        fun dismissConsentForm() {
            // The activity is finished and removed from recents before its reference is cleared.
            // Doing it the other way round would leave no handle to close it.
            ConsentActivity.c?.get()?.let { (it as Activity).finishAndRemoveTask() }
            ConsentActivity.c?.clear()
            ConsentActivity.c = null
            ConsentActivity.b_3?.clear()
            ConsentActivity.b_3 = null
            // The dismissal callback fires with a null argument before the listener is dropped, so
            // it runs at most once for each call.
            ConsentActivity.d?.onConsentFormDismissed(null)
            ConsentActivity.d = null
            // Resetting the flag last means the form only counts as closed once all references
            // have been released.
            ConsentActivity.f.set(false)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun verifyPurchaseSignature(information: String?, signature: String?): Boolean {
            // A null or empty purchase payload or signature skips all key work and returns false.
            if (!TextUtils.isEmpty(information) && !TextUtils.isEmpty(signature)) {
                var publicKey: PublicKey
                try {
                    val base64Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxz/7pwguYrNZA+nPZ5JkAAu533jNce6HKVXQwinY5VlhyLY9fPSYwXN8RRTHThN3YJmu4VbeAJd/LE0QWENMOBcTtZ1lED35zH6AJ/Vi9qxapxDgLKaBn2GIgkJcH8Rw9IM2xpH2HGsEWcaI5g/vaml9mnFlpNsEWpAUw8ALxnH/Q88NKldf9Wl/zu6avP6inVUVY+R7aJ+jxBt3Vg17cve2Rz0Q+jJbLzUb49nywv4HADJ0jKCmTR9WL+eLvwdFGE1Rvuxj4OrQGIVSLxAiklZD93o/3OKLA9VsO5oAnT43A6JFJ/LEL+QkxjUAaNN7h55fzB79OEaeZ5mps+d4kwIDAQAB"
                    // Flag 0 is Base64.DEFAULT. The decoded bytes form an X.509 public key that
                    // the RSA KeyFactory parses.
                    val decoded = Base64.decode(base64Key, 0)
                    val keyFactory = KeyFactory.getInstance("RSA")
                    val keySpec = X509EncodedKeySpec(decoded)
                    publicKey = keyFactory.generatePublic(keySpec)
                } catch (ex: NoSuchAlgorithmException) {
                    // A missing algorithm is a platform failure and becomes an unchecked
                    // exception. A malformed key instead raises IOException with a logged message.
                    throw RuntimeException(ex)
                } catch (ex: InvalidKeySpecException) {
                    val message = "Invalid key specification: " + ErrorMessages.describe(ex)
                    AppLogger.log(message)
                    throw IOException(message)
                }

                val signatureBytes: ByteArray = try {
                    // A signature that is not valid Base64 counts as a failed check rather than an
                    // error.
                    Base64.decode(signature, 0)
                } catch (ex: IllegalArgumentException) {
                    AppLogger.log("Base64 decoding failed.")
                    return false
                }

                try {
                    val sig = Signature.getInstance("SHA1withRSA")
                    sig.initVerify(publicKey)
                    // The payload is signed as its UTF-8 bytes, since Kotlin's toByteArray
                    // defaults to UTF-8.
                    val data = information!!.toByteArray()
                    sig.update(data)
                    if (!sig.verify(signatureBytes)) {
                        AppLogger.log("Signature verification failed...")
                        return false
                    }
                    return true
                } catch (ex: NoSuchAlgorithmException) {
                    throw RuntimeException(ex)
                } catch (ex: InvalidKeyException) {
                    AppLogger.log("Invalid key specification.")
                } catch (ex: SignatureException) {
                    AppLogger.log("Signature exception.")
                }

                // Reached only after an InvalidKeyException or SignatureException has been logged,
                // so those failures also give false.
                return false
            } else {
                AppLogger.log("Purchase verification failed: missing data.")
                return false
            }
        }

        @JvmStatic
        fun logWarning(message: String) {
            // The message is written only when WARN logging is enabled for this tag.
            if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
                Log.w("InstallReferrerClient", message)
            }
         }

        @JvmStatic
        fun createWrapper(initial: Any?, source: g_2): ValueWrapper {
            return ValueWrapper(initial, source)
        }

        @JvmStatic
        fun isLessThan(option: LogMessage, other: Any?): Boolean {
            val kind = option.kind
            // Kind 7 compares Floats, kind 5 Ints, kind 1 Versions and kind 2 f_2 values through
            // a; every other kind gives false. A value whose type does not match its kind throws
            // ClassCastException.
            if (kind == 7) {
                return (option.value as Float) < (other as Float)
            } else if (kind == 5) {
                return (option.value as Int) < (other as Int)
            } else if (kind == 1) {
                return (option.value as Version).compareTo(other as Version) < 0
            } else {
                return kind == 2 && (option.value as f_2).a(other as f_2) < 0
            }
        }

        // Binary search for the entry holding line + 1; when absent, returns the insertion point.
        @JvmStatic
        fun findLineIndex(source: LifecycleResumeCoroutine, line: Int): Int {
            val offsets = source.offsets
            val target = line + 1
            var low = 0
            var high = source.segments.size - 1
            while (low <= high) {
                // Infix ushr binds more loosely than +, so this is (low + high) ushr 1. The
                // unsigned shift keeps mid non-negative even if the sum overflows.
                val mid = low + high ushr 1
                val value = offsets[mid]
                if (value < target) {
                    low = mid + 1
                } else {
                    if (value <= target) {
                        return mid
                    }

                    high = mid - 1
                }
            }

            return low
        }

        @JvmStatic
        fun requireNonNull(value: Any?, message: String) {
            // Fails fast with the caller's message instead of a later NullPointerException.
            if (value == null) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun isNotBlank(text: String?): Boolean {
            var res = false
            if (text != null) {
                val chars = text as CharSequence
                // Whitespace-only text counts as blank, so "  " gives false, and null also gives
                // false.
                res = !chars.isBlank()
            }
            return res
        }

        @JvmStatic
        fun isValidArgb(color: Int): Boolean {
            // Extracts the four 8-bit channels of the packed ARGB int.
            val alpha = android.graphics.Color.alpha(color)
            val red = android.graphics.Color.red(color)
            val green = android.graphics.Color.green(color)
            val blue = android.graphics.Color.blue(color)
            return alpha in 0 .. 255 && red in 0 .. 255 && green in 0 .. 255 && blue in 0 .. 255
        }

        @JvmStatic
        fun matchesEqual(option: LogMessage, other: Any?): Boolean {
            val kind = option.kind
            // Kind 0 throws at once. The when below is keyed on kind minus 1, so kind 1 compares
            // Versions, kind 2 compares f_2 values, and kinds 3, 5, 7 and 8 use plain equality.
            // For example, kind 5 with value 3 and other 3 gives true.
            if (kind == 0) {
                throw NullPointerException()
            } else {
                return when (kind - 1) {
                    0 -> (option.value as Version).compareTo((other as Version)) == 0
                    1 -> (option.value as f_2).a((other as f_2)) == 0
                    // A null other throws NullPointerException here instead of returning false.
                    2, 4, 6, 7 -> other!! == option.value
                    else -> false
                }
            }
        }

        @JvmStatic
        fun countElements(iterable: Iterable<*>): Int {
            // A Collection reports its size directly. Any other iterable is walked once, which
            // uses it up if it can only be iterated a single time.
            if (iterable is Collection<*>) {
                return (iterable as Collection<Any?>).size
            } else {
                var counter = 0

                for (element in iterable) {
                    ++counter
                }

                return counter
            }
        }

        @JvmStatic
        fun isGreaterThan(option: LogMessage, other: Any?): Boolean {
            val kind = option.kind
            // Mirrors isLessThan with the same kind codes and casts, but tests for greater than.
            if (kind == 7) {
                return (option.value as Float) > (other as Float)
            } else if (kind == 5) {
                return (option.value as Int) > (other as Int)
            } else if (kind == 1) {
                return (option.value as Version).compareTo(other as Version) > 0
            } else {
                return kind == 2 && (option.value as f_2).a(other as f_2) > 0
            }
        }
    }

    fun printLine(line: String?) {
        // Kind 0 needs a PrintStream target and any other kind needs a PrintWriter. A mismatched
        // target throws ClassCastException.
        when (kind) {
            0 -> (target as PrintStream).println(line as Any?)
            else -> (target as PrintWriter).println(line as Any?)
        }
    }
}
