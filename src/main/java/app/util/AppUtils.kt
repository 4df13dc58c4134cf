/*
 * Static helpers shared across the app: context and resource setup, image-request options,
 * full-text search SQL, HTML term highlighting, date and query parsing, file reading and deletion,
 * reactive-stream request counting, and checks on Sentry hints. Everything lives in the companion
 * object, so callers need no instance; subclasses supply only isActive and getPriority.
 * buildSearchQuery assembles three ranked FTS tiers from one search string and can append the
 * spell-corrected tier from buildFtsQuery. getAppContext sets MyApplication.context lazily, while
 * installSplitCompat always resets it, closes the DbInstaller instance under its lock and then
 * installs SplitCompat. addRequestedCapped and subtractRequested keep a shared AtomicLong of
 * outstanding requests, in which Long.MAX_VALUE is a sticky unbounded value.
 */
package app.util

import adapter.ClickHook
import adapter.FlaggedAction
import adapter.ItemAction
import adapter.LongClickHook
import adapter.TouchHook
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import checks.Preconditions
import click.SafeClickListener
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.common.LocaleHelper
import errors.FatalErrors
import errorutil.ErrorWrapper
import eventhooks.EventHook
import functions.Mapper
import hooklisteners.LongClickHookListener
import hooklisteners.TouchHookListener
import icons.Icon
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.MissingBackpressureException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.sentry.A0_2
import io.sentry.X0_2
import io.sentry.android.core.D_2
import io.sentry.n1_2
import io.sentry.t_2
import io.sentry.vendor.gson.internal.bind.util.a_2
import io.sentry.z0_2
import items.FlagHolder
import com.mikepenz.materialdrawer.holder.StringHolder
import com.mikepenz.materialdrawer.model.BaseDrawerItem
import listeners.HookClickListener
import logging.AppLogger
import prefs.AppPreferences
import reactive.DataSource
import reactive.DataSubscriber
import reactive.TaskScheduler
import services.AppServices
import app.dravetor.DbInstaller
import app.dravetor.SpellcheckQuery
import streams.DataPublisher
import subscriptions.EmptySubscriptions
import subscriptions.SingleValueSubscription
import trace.TraceState
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationTargetException
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URLDecoder
import java.text.ParseException
import java.text.ParsePosition
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicLong
import org.greenrobot.eventbus.EventBus

@Suppress("MemberVisibilityCanBePrivate", "unused")
abstract class AppUtils {
    abstract fun isActive(): Boolean
    abstract fun getPriority(): Int

    companion object {
        @JvmField
        var retryCount = 0
        @JvmField
        var pendingCount = 0
        @JvmField
        var timestampMillis: Long = 0

        /**
         * Returns the MyApplication.instance singleton, which getAppContext and installSplitCompat
         * use to reach the application context.
         */
        @JvmStatic
        fun getApp(): MyApplication {
            return MyApplication.instance
        }

        /**
         * Returns the process-wide default EventBus, so every caller posts to and registers on the
         * same bus.
         */
        @JvmStatic
        fun getEventBus(): EventBus = EventBus.getDefault()

        /**
         * Called only for its side effect: it makes sure MyApplication.context is set before code
         * that reads it directly.
         */
        @JvmStatic
        fun ensureAppContext() {
            getAppContext()
        }

        @JvmStatic
        fun prepareRestart() = installSplitCompat()

        /**
         * The JvmName is needed because this extension and getErrorMessage(Throwable?) would both
         * compile to getErrorMessage(Throwable) on the JVM; Java callers see this one as
         * errorMessageOf.
         */
        @JvmStatic
        @JvmName("errorMessageOf")
        fun Throwable.getErrorMessage(): String = getErrorMessage(this)

        @JvmStatic
        fun getAppContext(): Context {
            // the lateinit context may not be set yet
            val initialized = try {
                // Merely reading the lateinit property throws UninitializedPropertyAccessException
                // when it is unset, so the read itself is the check.
                MyApplication.context
                true
            } catch (e: UninitializedPropertyAccessException) {
                false
            }
            if (!initialized) {
                // The context is wrapped by LocaleHelper.onAttach, so lookups made through it
                // follow the app's locale rather than the raw application context.
                MyApplication.context = LocaleHelper.onAttach(getApp().applicationContext)

            }
            return MyApplication.context
        }

        @JvmStatic
        fun createImageOptions(): RequestOptions{
            // Both branches fix width and height to AppPreferences.imageSize; low-end devices
            // additionally get encodeQuality(70).
            return if(StaticData.isLowEndDevice){
                RequestOptions().encodeQuality(70).override(AppPreferences.imageSize,AppPreferences.imageSize)
            } else{
                RequestOptions().override(AppPreferences.imageSize,AppPreferences.imageSize)
            }
        }

        @JvmStatic
        fun loadImage(requestManager: RequestManager, url: String): RequestBuilder<Drawable> {
            // Every image loaded through here gets the size and quality options from
            // createImageOptions.
            return requestManager.load(url).apply(createImageOptions())
        }

        @JvmStatic
        fun installSplitCompat() {
            // Unlike getAppContext, this reassigns the context every time. It then closes and
            // drops the DbInstaller instance while holding DbInstaller.lock, the same monitor
            // other users of that instance synchronize on, and only afterwards installs
            // SplitCompat on the new context.
            MyApplication.context = LocaleHelper.onAttach(getApp().applicationContext)
            synchronized(DbInstaller.lock){
                (DbInstaller.instance)?.close()
                (DbInstaller.instance) =  null
            }
            SplitCompat.install(MyApplication.context)

        }

        @JvmStatic
        fun openUrl(context:Context, url:String){
            try {
                val intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // When no installed activity can handle the URL, resolveActivity returns null and
                // nothing is shown or logged.
                if (intent.resolveActivity(context.packageManager) != null) {
                    ContextCompat.startActivity(context, intent, Bundle())
                }
            }catch (e:Throwable){
                // Any failure, such as a malformed URI or a launch error, goes to Crashlytics
                // together with the URL. If Crashlytics itself throws, both throwables go to
                // AppLogger instead, so this method never throws.
                val message = "Context.openUrl url=$url"
                try {
                    if (!TextUtils.isEmpty(message)) {
                        FirebaseCrashlytics.getInstance().log(message)
                    }
                    FirebaseCrashlytics.getInstance().recordException(e)
                }catch (e2:Throwable){
                    AppLogger.error(e)
                    AppLogger.error(e2)
                }
            }

        }

        @JvmStatic
        fun showToast(text: String) {
            // Uses the application context, so it works without an activity; the toast appears
            // top-centre for the short duration.
            val toast = Toast.makeText(getAppContext(), text, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
            toast.show()
        }

        @JvmStatic
        fun replaceNonAlphanumeric(str: String): String {
            // Each character that is not a Unicode letter or decimal digit becomes one space, so
            // the length is kept: "a-b.c" gives "a b c".
            return str.replace(Regex("[^\\p{L}\\p{Nd}]"), " ")
        }

        @JvmStatic
        fun buildSearchQuery(
            searchString: String,
            correctFunc: SpellcheckQuery,
            locIndex: Int,
            separateQuery: Boolean,
            exact:Boolean
        ): String {
            // In FTS5 query syntax, a leading "definition: " column filter limits the match to
            // that column. Non-exact searches get the prefix, while exact searches match across
            // all columns.
            val exactLargeDict = "definition: "
            val largeDict = ""
            // Only the first 60 characters are used. They are split on runs of non-letter,
            // non-digit characters and empty tokens are dropped, so "Heart-attack, acute" gives
            // [Heart, attack, acute].
            val lenReq = replaceNonAlphanumeric(searchString.substring(0, minOf(searchString.length, 60)))
                .trim { it <= ' ' }
                .split(Regex("[^\\p{L}\\p{Nd}]+"))
                .filter { it.isNotEmpty() }

            // For the tokens above this yields "NEAR(Heart attack acute,25)", or with the
            // "definition: " prefix when not exact. It is empty when there are no tokens.
            val nearQuery = lenReq
                .toTypedArray()
                .joinToString(" ")
                .trim()
                .let { if (it.isNotEmpty()) (if(exact) "NEAR($it,25)" else exactLargeDict+"NEAR($it,25)") else "" }

            // The same tokens joined as alternatives: "Heart OR attack OR acute".
            val s = replaceNonAlphanumeric(searchString.substring(0, minOf(searchString.length, 60)))
                .trim { it <= ' ' }
                .split(Regex("[^\\p{L}\\p{Nd}]+"))
                .filter { it.isNotEmpty() }
                .joinToString(" OR ") { it }
                .trim()

            val orQuery =
                if(exact) s
                else "$exactLargeDict$s"


            // Built from the same tokens as s, with largeDict as the prefix for exact searches and
            // exactLargeDict otherwise.
            val reqQuery = replaceNonAlphanumeric(searchString.substring(0, minOf(searchString.length, 60)))
                .trim { it <= ' ' }
                .split(Regex("[^\\p{L}\\p{Nd}]+"))
                .filter { it.isNotEmpty() }
                .joinToString(" OR "){ it }
                .trim()
                .let { if (exact) "$largeDict$it" else "$exactLargeDict$it" }

            // With no letter or digit in the input, nearQuery is empty and the caller receives ""
            // instead of SQL. A non-exact orQuery is never empty, because it still carries its
            // prefix.
            if (nearQuery.isEmpty() || orQuery.isEmpty() || reqQuery.isEmpty()) {
                return ""
            }

            var union = ""
            // The extra tier is added only when the caller asks for it and the settings'
            // isSeparateQuery flag is off. It takes buildFtsQuery's SELECT, which ends in its
            // WHERE clause, extends that clause with "and", and excludes ids already found by the
            // three tiers below.
            if(separateQuery){
                if(! getApp().getComponent().settings().isSeparateQuery){
                    union = """
                UNION
                ${buildFtsQuery(searchString, correctFunc, locIndex, exact)} and  fts._id not in (
                                select distinct _id from fts where fts MATCH '$nearQuery' 
                                union 
                                select distinct _id from fts where fts MATCH '$reqQuery'
                                union 
                                select distinct _id from fts where fts MATCH '$orQuery'
                        )
                        """.trimIndent()

                }
            }

            // Low-end devices get at most 40 rows, others 100.
            val limit = if(StaticData.isLowEndDevice) "40" else "100"

            // Three tiers are joined by UNION: NEAR matches weighted 100/20, reqQuery matches 30/6
            // and orQuery matches 10/3. Each later tier excludes ids found by the earlier ones, so
            // a row appears in one tier only. FTS5 bm25 gives better matches more negative scores,
            // and larger column weights (column 0, then column 1) push them further down, so the
            // ascending ORDER BY lists the NEAR tier's best rows first. Column names come from the
            // first SELECT. The LEFT JOIN against the attached dict schema keeps fts rows with no
            // dictionary row, whose d columns are then null.
            val sql = """
             SELECT fts._id,
                      highlight(fts,0, '<font color="#6495ED">', '</font>') Name,
                       snippet(fts,1, '<font color="#6495ED">', '</font>', '…', 25) Definition,
                       d.is_favorites, 
                       d.Ext, 
                       d.SmallId, 
                       bm25(fts, 100.0, 20.0)  as orderBy
                FROM fts
                 LEFT JOIN dict.dictionary as d  on d._id=fts._id 
                WHERE fts MATCH '$nearQuery'
                UNION
                SELECT  fts._id,
                        highlight(fts,0, '<font color="#6495ED">', '</font>') ,
                        snippet(fts,1, '<font color="#6495ED">', '</font>', '…', 25),
                       d.is_favorites,
                       d.Ext,
                       d.SmallId,
                        bm25(fts, 30.0, 6.0)  as orderBy
                FROM fts
                 LEFT JOIN dict.dictionary as d  on d._id=fts._id 
                WHERE fts MATCH '$reqQuery'  and  fts._id not in (select _id from fts where fts MATCH '$nearQuery' )
                UNION
                SELECT  fts._id,
                        highlight(fts,0, '<font color="#6495ED">', '</font>') ,
                        snippet(fts,1, '<font color="#6495ED">', '</font>', '…', 25),
                       d.is_favorites,
                       d.Ext,
                       d.SmallId,
                        bm25(fts, 10.0, 3.0)  as orderBy
                FROM fts
                 LEFT JOIN dict.dictionary as d  on d._id=fts._id 
                WHERE fts MATCH '$orQuery'  and  fts._id not in (
                                select distinct _id from fts where fts MATCH '$nearQuery'
                                union 
                                select distinct _id from fts where fts MATCH '$reqQuery'
                        )
                $union
                ORDER BY  orderBy
                LIMIT $limit
             """.trimIndent()
            AppLogger.debug("SPELLCHECK",{sql})
            return sql
        }

        @JvmStatic
        fun buildFtsQuery(
            searchString: String,
            correctFunc: SpellcheckQuery,
            locIndex: Int,
            exact: Boolean
        ): String {
            // Applied as a column-filter prefix when exact is false, as in buildSearchQuery.
            val exactLargeDict = "definition: "

            // Terms of three or more characters are replaced by the list correctFunc returns (the
            // term itself when it returns none), and shorter terms are kept as they are. Example: "ab heart" gives "ab OR " followed by
            // the corrections of "heart" joined with " OR ".
            val s = replaceNonAlphanumeric(searchString.substring(0, minOf(searchString.length, 60)))
                .trim { it <= ' ' }
                .split(Regex("[^\\p{L}\\p{Nd}]+"))
                .filter { it.isNotEmpty() }
                .flatMap { term ->
                    if (term.length >= 3)
                        // SpellcheckQuery is called once per term of length 3 or more, with the
                        // same locIndex for every term.
                        correctFunc.invoke(term, locIndex).ifEmpty { listOf(term) }
                    else
                        listOf(term)
                }
                .joinToString(" OR ") { it }
                .trim()

            val orQuery =
                if (exact) s
                else "$exactLargeDict$s"


            // Highlight and snippet markers come from the settings rather than fixed font tags.
            // The weights 4/1 are lower than those of every tier in buildSearchQuery. There is no
            // ORDER BY or LIMIT and the SQL ends with its WHERE clause, so buildSearchQuery can
            // append "and ..." and rank these rows with its own ORDER BY.
            val sql = """
          
            SELECT  fts._id,
                    highlight(fts,0, '${getApp().getComponent().settings().symbolStartSelected}', '${getApp().getComponent().settings().symbolEndSelected}') ,
                    snippet(fts,1, '${getApp().getComponent().settings().symbolStartSelected}', '${getApp().getComponent().settings().symbolEndSelected}', '${getApp().getComponent().settings().symbolRemovedText}', 25),
                   d.is_favorites,
                   d.Ext, 
                   d.SmallId, 
                    bm25(fts, 4.0, 1.0)  as orderBy
            FROM fts
             LEFT JOIN dict.dictionary as d  on d._id=fts._id 
            WHERE fts MATCH '$orQuery' 
            """.trimIndent()
            return sql
        }

        @JvmStatic
        fun setNameRes(link: BaseDrawerItem<*, *>, nameRes: Int) {
            // Stores the string resource id in a StringHolder; the item resolves the text from it.
            link.name = StringHolder(nameRes)
        }

        @JvmStatic
        fun setIconResId(link: BaseDrawerItem<*, *>, iconRes: Int) {
            // The resource id is set on the Icon after construction; loadTintedDrawable reads
            // resId back and treats -1 as having no drawable.
            val icon = Icon(0)
            icon.resId = iconRes
            link.icon = icon
        }

        @JvmStatic
        fun setSafeClickListener(view: View, onSafeClick: (View) -> Unit) {
            // The wrapped callback receives the clicked view. The listener replaces any click
            // listener already set on the view.
            val safeListener = SafeClickListener(1000) {
                onSafeClick(it)
            }
            view.setOnClickListener(safeListener)
        }

        @JvmStatic
        fun getClassName(obj: Any?): String? {
            if (obj == null) {
                return null
            }
            // canonicalName is null for anonymous and local classes, so those fall back to
            // simpleName, which is empty for anonymous classes.
            val cls = obj.javaClass
            val name = cls.canonicalName
            return name ?: cls.simpleName
        }

        @JvmStatic
        fun localeToId(locale: String): Int {
            // Any locale code not listed maps to 0. Both "in" and "id" map to 11 because Java's
            // Locale can report Indonesian as "in".
            return when (locale) {
                "ru" -> 1
                "en" -> 2
                "de" -> 3
                "pt" -> 4
                "fr" -> 5
                "it" -> 6
                "es" -> 7
                "ja" -> 8
                "sv" -> 10
                "in", "id" -> 11
                "tr" -> 13
                "no" -> 14
                "pl" -> 15
                else -> 0
            }
        }

        @JvmStatic
        fun isFromHybridSdk(hint: t_2): Boolean {
            // Comparing with true turns both a null result and false into false.
            return true == hint.b(Boolean::class.javaObjectType, "sentry:isFromHybridSdk")
        }

        @JvmStatic
        val isAndroidRuntime: Boolean
            get() {
                try {
                    // Reflection lets this run where android.os.Looper is absent. It is true only
                    // if the class and method exist and getMainLooper returns non-null; each of
                    // the four caught lookup or invocation failures gives false.
                    val looperClass = Class.forName("android.os.Looper")
                    val getMainLooperMethod = looperClass.getDeclaredMethod("getMainLooper")
                    return getMainLooperMethod.invoke(null) != null
                } catch (ignored: ClassNotFoundException) {
                } catch (ignored: NoSuchMethodException) {
                } catch (ignored: IllegalAccessException) {
                } catch (ignored: InvocationTargetException) {
                }
                return false
            }

        @JvmStatic
        fun shouldIgnoreHint(hint: t_2): Boolean {
            // && binds tighter than ||, so this is true when the hint object is neither an
            // io.sentry.hints.d nor an io.sentry.hints.b, or when it is a D_2. A null or missing
            // hint object counts as neither, so it yields true.
            return ((!io.sentry.hints.d::class.java.isInstance(getHintObject(hint))) && (!io.sentry.hints.b::class.java.isInstance(getHintObject(hint))) || D_2::class.java.isInstance(getHintObject(hint)))
        }

        @JvmStatic
        fun shareText(context: Context,title:String) {
            val link = "https://links.example/oneiromancyfree"

            // The shared text is a fixed link, and the title goes into EXTRA_TITLE. Assigning
            // flags replaces any flags set earlier rather than adding to them.
            val share = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(
                    Intent.EXTRA_TEXT,
                    link
                )
                putExtra(Intent.EXTRA_TITLE, title)

                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                type = "text/plain"
            }
            // The chooser is created with a null title and started from the given context.
            val shareIntent = Intent.createChooser(share, null)
            context.startActivity(shareIntent)

        }

        @JvmStatic
        fun hintOf(`object`: Any?): t_2 {
            // The object is paired with the same "sentry:typeCheckHint" key that getHintObject
            // looks up, so isHintOfType and shouldIgnoreHint test this object.
            val hint = t_2()
            hint.c("sentry:typeCheckHint", `object`)
            return hint
        }

        @JvmStatic
        fun loadTintedDrawable(
            icon: Icon?,
            ctx: Context,
            iconColor: ColorStateList,
            autoSetColor: Boolean
        ): Drawable? {
            // A null icon, a resId of -1, or a resource that yields no drawable all give null.
            return icon?.let{


                val drawable = if(it.resId!= -1)
                    ContextCompat.getDrawable(ctx, it.resId)
                else
                    null

                if (drawable != null) {
                    if (autoSetColor) {
                        // mutate() gives this drawable its own state, so the colour filter does
                        // not tint other users of the same resource. Only the default colour of
                        // the ColorStateList is applied; state-specific colours are ignored.
                        val drawableToTint = drawable.mutate()
                        drawableToTint.setColorFilter(
                            iconColor.defaultColor,
                            PorterDuff.Mode.SRC_IN
                        )
                        drawableToTint
                    } else {
                        drawable
                    }
                } else {
                    null
                }
            }

        }


        @JvmStatic
        fun <X, Y> mapLiveData(source: LiveData<X>, function: (X) -> Y): LiveData<Y> {
            // map applies the function on the main thread.
            return source.map(function)
        }

        /**
         * Expects "html||term term ...". Only when the text holds exactly one "||" are the terms
         * marked with the same font colour the search SQL uses; any other input goes to
         * Html.fromHtml unchanged. At most the first 10 non-empty terms are used, and each term
         * wraps at most 6 matches. Example: "Heart rate||heart" becomes a blue "Heart" followed by
         * " rate".
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun highlightTerms(text: String): Spanned {
            val parts = text.split("||")
            if (parts.size == 2) {
                var str = parts[0]
                parts[1].split(" ").filter { it.isNotEmpty() }
                    .take(10)
                    .forEach { term ->
                        if (term.isEmpty()) return@forEach

                        val builder = StringBuilder()
                        // Lowered char by char, so each index in it is the same index in str.
                        var lowerStr = String(CharArray(str.length) { str[it].lowercaseChar() })
                        try {
                            // rest and lowerStr move forward together past each match, so an index
                            // found in lowerStr always points at the same text in rest.
                            var rest = str
                            var index = lowerStr.indexOf(term)
                            var occurrences = 6 // Ограничение на количество замен

                            while (index != -1 && occurrences > 0) {
                                // A match inside a tag, such as the font tag of an earlier term,
                                // is kept as it is.
                                val tagEnd = lowerStr.indexOf('>', index)
                                // The match counts as inside a tag when the next '>' after it has
                                // no '<' between the match and that '>', meaning the match sits
                                // after the '<' of an open tag.
                                if (tagEnd != -1 && lowerStr.lastIndexOf('<', tagEnd) < index) {
                                    // A match inside a tag is copied unchanged and does not use up
                                    // one of the 6 replacements.
                                    builder.append(rest, 0, index + term.length)
                                } else {
                                    builder.append(rest, 0, index)
                                    builder.append("<font color=\"#6495ED\">")
                                    builder.append(rest, index, index + term.length)
                                    builder.append("</font>")
                                    occurrences--
                                }

                                rest = rest.substring(index + term.length)
                                lowerStr = lowerStr.substring(index + term.length)
                                index = lowerStr.indexOf(term)
                            }

                            // Appends whatever follows the last match, or everything after the
                            // point where the replacement limit stopped the loop.
                            builder.append(rest)
                        } catch (t: Throwable) {
                            // On failure the text and term are recorded, and this term is skipped.
                            // str keeps the result of the earlier terms because the partial
                            // builder is thrown away.
                            FirebaseCrashlytics.getInstance().setCustomKey("str", str)
                            FirebaseCrashlytics.getInstance().setCustomKey("term", term)
                            FirebaseCrashlytics.getInstance().recordException(t)
                            return@forEach
                        }
                        // The next term searches this marked-up string, which is why matches
                        // inside earlier font tags must be skipped.
                        str = builder.toString()
                    }
                // Uses the single-argument, deprecated Html.fromHtml, hence the suppression.
                return Html.fromHtml(str)
            }
            return Html.fromHtml(text)
        }

        @JvmStatic
        fun getErrorMessage(e: Throwable?): String {
            // Prefers the localized message, then toString(); only a null throwable gives "Unknown
            // error".
            return e?.let { it.localizedMessage ?: it.toString() } ?: "Unknown error"
        }

        @JvmStatic
        fun isValidSampleRate(sampleRate: Double?, log: Boolean): Boolean {
            // A null rate returns the log flag unchanged. Otherwise NaN and anything outside 0.0
            // to 1.0 fail: 1.0 passes, 1.01 does not.
            if (sampleRate == null) {
                return log
            }
            return !sampleRate.isNaN() && sampleRate >= 0.0 && sampleRate <= 1.0
        }

        @JvmStatic
        fun getHintObject(hint: t_2): Any? {
            // The lookup runs while holding the hint's own monitor, and returns whatever hintOf
            // stored under the type-check key, or null if nothing was stored.
            synchronized(hint) { return hint.a.get("sentry:typeCheckHint") }
        }

        @JvmStatic
        fun resolveScopeContext(profilerProvider: A0_2, options: n1_2): z0_2 {
            // All steps run while holding profilerProvider.o's monitor, so two threads cannot each
            // create a TraceState for the same context.
            synchronized(profilerProvider.o) {
                val context = profilerProvider.r
                // The first call creates a TraceState with the options' logger and stores it in
                // context.e_2; later calls reuse the stored one.
                val profiler = (context.e_2 as TraceState?)
                    ?: TraceState(options.logger)
                        .also { context.e_2 = it }

                // populate and then seal run only while isEditable() reports true.
                if (profiler.isEditable()) {
                    profiler.populate(profilerProvider, options)
                    profiler.seal()
                }

                // The returned z0_2 is built from the same profilerProvider.r that holds the
                // stored TraceState.
                return z0_2(profilerProvider.r)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readFileText(file: File?): String? {
            // A null, missing or unreadable path, or a directory, returns null without opening
            // anything.
            if (file != null && file.exists() && file.isFile && file.canRead()) {
                val sb = StringBuilder()
                // Lines are joined with "\n" and there is no trailing newline, so "a\r\nb\n" reads
                // back as "a\nb" and an empty file gives "". FileReader decodes with the platform
                // default charset.
                BufferedReader(FileReader(file)).use { reader ->
                    reader.readLine()?.let { sb.append(it) }
                    generateSequence { reader.readLine() }.forEach {
                        sb.append("\n").append(it)
                    }
                }
                return sb.toString()
            }
            return null
        }

        /**
         * Runs the Callable once. A null result fails in Preconditions.requireNonNull, and a
         * non-TaskScheduler result fails at the cast; every such failure is passed to
         * ErrorWrapper.wrapOrThrow, and what it returns is thrown.
         */
        @JvmStatic
        fun Callable<*>.createScheduler(): TaskScheduler {
            try {
                val result = call()
                Preconditions.requireNonNull(result, "Scheduler Callable result can't be null")
                return result as TaskScheduler
            } catch (t: Throwable) {
                throw ErrorWrapper.wrapOrThrow(t)
            }
        }

        @JvmStatic
        fun requireNonNull(obj: Any?, message: String?) {
            if (obj == null) {
                throw IllegalArgumentException(message)
            }
        }

        /**
         * Adds `n` to the value of the given atomic long, capping at
         * Long.MAX_VALUE, and returns the previous value.
         *
         * @param requested the atomic long keeping track of requests
         * @param n         the delta number to add
         * @return the original value before the add
         */
        @JvmStatic
        fun addRequestedCapped(requested: AtomicLong, n: Long): Long {
            // Compare-and-set loop: if another thread changes the value between get and
            // compareAndSet, the loop rereads and retries. Example: current 5 and n 3 store 8 and
            // return 5.
            while (true) {
                val current = requested.get()
                // Long.MAX_VALUE means unbounded demand and stays fixed; later additions leave it
                // as it is.
                if (current == Long.MAX_VALUE) {
                    return Long.MAX_VALUE
                }
                val update = saturatedAdd(current, n)
                if (requested.compareAndSet(current, update)) {
                    return current
                }
            }
        }

        /**
         * Adds two long values and caps the result at Long.MAX_VALUE.
         *
         * @param a the first value
         * @param b the second value
         * @return the result of a add b capped at Long.MAX_VALUE.
         */
        @JvmStatic
        fun saturatedAdd(a: Long, b: Long): Long {
            // Meant for non-negative inputs: an overflowing sum wraps negative and is clamped, so
            // Long.MAX_VALUE + 1 gives Long.MAX_VALUE. A negative b that makes the sum negative is
            // also turned into Long.MAX_VALUE.
            val u = a + b
            if (u < 0) {
                return Long.MAX_VALUE
            }
            return u
        }

        /**
         * Subtracts `n` from the value of the given atomic long unless it is
         * Long.MAX_VALUE; reports an error and stores 0 if the result is negative.
         *
         * @param requested the atomic long keeping track of requests
         * @param n         the number produced
         */
        @JvmStatic
        fun subtractRequested(requested: AtomicLong, n: Long) {
            // Same retry loop as addRequestedCapped. Example: 10 minus 4 stores 6, while 3 minus 5
            // reports -2 and stores 0.
            while (true) {
                val current = requested.get()
                // Unbounded demand is never decremented.
                if (current == Long.MAX_VALUE) {
                    return
                }
                var update = current - n
                if (update < 0L) {
                    onUnhandledError(IllegalStateException("More produced than requested: $update"))
                    update = 0
                }
                if (requested.compareAndSet(current, update)) {
                    return
                }
            }
        }

        @JvmStatic
        fun onUnhandledError(ex: Throwable?) {
            var ex = ex
            // null becomes a NullPointerException with an explanation. The six listed exception
            // types pass through as they are, and every other type is wrapped in
            // UndeliverableException.
            if (ex == null) {
                ex = NullPointerException(
                    "onError called with null. Null values are generally not " +
                        "allowed in 2.x operators and sources."
                )
            } else if (!(ex is OnErrorNotImplementedException
                    || ex is MissingBackpressureException
                    || ex is IllegalStateException
                    || ex is NullPointerException
                    || ex is IllegalArgumentException
                    || ex is CompositeException)
            ) {
                ex = UndeliverableException(ex)
            }
            (ex as Throwable).printStackTrace()
            // The error goes straight to the current thread's uncaught-exception handler (or its
            // thread group when none is set) instead of being thrown, so the caller resumes if
            // that handler returns.
            val currentThread = Thread.currentThread()
            currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, ex)
        }

        @JvmStatic
        fun isFlagged(action: ItemAction?): Boolean {
            // Only a FlaggedAction whose flag is set gives true. Every FlaggedAction is expected
            // to also be a FlagHolder, or the cast throws.
            val flagHolder = action as? FlaggedAction
            return flagHolder != null && (flagHolder as FlagHolder).flagged
        }

        @JvmStatic
        fun bindClickListener(
            action: EventHook<out ItemAction, out RecyclerView.ViewHolder>,
            viewHolder: RecyclerView.ViewHolder,
            view: View
        ) {
            // The first matching hook type installs its listener, replacing any existing listener
            // of that kind on the view. Hooks of other types leave the view untouched.
            when (action) {
                is ClickHook<*, *> -> view.setOnClickListener(
                    HookClickListener(
                        viewHolder,
                        action,
                        1
                    )
                )

                is LongClickHook<*, *> -> view.setOnLongClickListener(
                    LongClickHookListener(
                        viewHolder,
                        action
                    )
                )

                is TouchHook<*, *> -> view.setOnTouchListener(
                    TouchHookListener(
                        viewHolder,
                        action
                    )
                )
            }
        }


        @JvmStatic
        fun deleteRecursively(file: File?): Boolean {
            // A null or nonexistent file counts as already deleted.
            if (file == null || !file.exists()) return true
            return if (file.isFile) {
                file.delete()
            } else {
                // When listFiles returns null, the result is true and the directory itself stays.
                // all stops at the first child that fails, and then the directory is not deleted.
                val children = file.listFiles() ?: return true
                children.all(Companion::deleteRecursively) && file.delete()
            }
        }

        @JvmStatic
        fun equalsNullSafe(a: Any?, b: Any?): Boolean = a === b || a != null && a == b


        @JvmStatic
        fun subscribeScalar(
            source: DataSource,
            subscriber: DataSubscriber,
            mapper: Mapper<Any, Any?>
        ): Boolean {
            // false means the source is not a Callable and the caller must subscribe normally.
            // Every other path returns true after it has signalled the subscriber.
            if (source !is Callable<*>) return false

            val value: Any?
            try {
                // Each failure is first passed to FatalErrors.throwIfFatal and then delivered to
                // the subscriber as an error; a null value completes the subscriber without items.
                value = source.call()
            } catch (t: Throwable) {
                FatalErrors.throwIfFatal(t)
                EmptySubscriptions.error(t, subscriber)
                return true
            }
            if (value == null) {
                EmptySubscriptions.complete(subscriber)
                return true
            }

            val r: DataPublisher
            try {
                val mapped = mapper.apply(value)
                Preconditions.requireNonNull(mapped, "The mapper returned a null Publisher")
                r = mapped as DataPublisher
            } catch (t: Throwable) {
                FatalErrors.throwIfFatal(t)
                EmptySubscriptions.error(t, subscriber)
                return true
            }

            // A Callable publisher is evaluated right here and its single value is handed over
            // through SingleValueSubscription. Any other publisher receives the subscriber
            // directly.
            if (r is Callable<*>) {
                val u: Any?
                try {
                    u = r.call()
                } catch (t: Throwable) {
                    FatalErrors.throwIfFatal(t)
                    EmptySubscriptions.error(t, subscriber)
                    return true
                }
                if (u == null) {
                    EmptySubscriptions.complete(subscriber)
                    return true
                }
                subscriber.onSubscribe(SingleValueSubscription(subscriber, u))
            } else {
                r.subscribe(subscriber)
            }
            return true
        }

        @JvmStatic
        fun currentDate(): Date {
            // The time zone given to the Calendar does not change the returned instant, because a
            // Date holds only milliseconds since the epoch.
            return Calendar.getInstance(a_2.a).time
        }

        @JvmStatic
        fun dateFromMillis(millis: Long): Date {
            val calendar = Calendar.getInstance(a_2.a)
            calendar.timeInMillis = millis
            return calendar.time
        }

        @JvmStatic
        fun parseIsoDate(timestamp: String?): Date {
            try {
                // A ParseException is rethrown as IllegalArgumentException carrying the offending
                // timestamp.
                return a_2.c(timestamp, ParsePosition(0))
            } catch (e: ParseException) {
                throw IllegalArgumentException("timestamp is not ISO format $timestamp")
            }
        }

        @JvmStatic
        fun parseMillisDate(timestamp: String): Date {
            try {
                // The text is read as seconds with an optional fraction, truncated to
                // milliseconds: "12.3456" becomes 12.345 and then 12345 ms. Non-numeric text
                // throws NumberFormatException, which becomes IllegalArgumentException.
                return dateFromMillis(BigDecimal(timestamp).setScale(3, RoundingMode.DOWN).movePointRight(3).toLong())
            } catch (e: NumberFormatException) {
                throw IllegalArgumentException("timestamp is not millis format $timestamp")
            }
        }

        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun parseQuery(query: String): LinkedHashMap<String, String> {
            val result = LinkedHashMap<String, String>()
            // Splits on '&' and drops trailing empty pieces, so "a=1&b=2&" gives two pairs.
            // URLDecoder turns '+' into a space and decodes %-escapes as UTF-8.
            val pairs = query.split(Regex("&")).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (pair in pairs) {
                // Only the first '=' separates key from value, so "k=a=b" maps k to "a=b".
                val index = pair.indexOf("=")
                val key = URLDecoder.decode(pair.substring(0, index), "UTF-8")
                val value = URLDecoder.decode(pair.substring(index + 1), "UTF-8")
                // A repeated key overwrites the earlier value but keeps its first position in the
                // LinkedHashMap.
                result[key] = value
            }
            return result
        }

        @JvmStatic
        @Synchronized
        fun getServices(): AppServices {
            return AppServices.getInstance()
        }

        @JvmStatic
        fun formatIsoDate(date: Date): String {
            // Output has the shape yyyy-MM-ddTHH:mm:ss.SSS, followed by Z or a ±hh:mm offset.
            val timeZone = a_2.a
            val calendar: Calendar = GregorianCalendar(timeZone, Locale.US)
            calendar.time = date
            // room for "Z" or for a "+hh:mm" offset
            val offsetLength = if (timeZone.rawOffset == 0) 1 else 6
            // 23 is the length of the date-time part with milliseconds; the capacity only sizes
            // the builder and does not limit the output.
            val builder = StringBuilder(23 + offsetLength)
            a_2.b(builder, calendar.get(Calendar.YEAR), 4)
            builder.append('-')
            // Calendar months are zero-based, hence the +1.
            a_2.b(builder, calendar.get(Calendar.MONTH) + 1, 2)
            builder.append('-')
            a_2.b(builder, calendar.get(Calendar.DAY_OF_MONTH), 2)
            builder.append('T')
            a_2.b(builder, calendar.get(Calendar.HOUR_OF_DAY), 2)
            builder.append(':')
            a_2.b(builder, calendar.get(Calendar.MINUTE), 2)
            builder.append(':')
            a_2.b(builder, calendar.get(Calendar.SECOND), 2)
            builder.append('.')
            a_2.b(builder, calendar.get(Calendar.MILLISECOND), 3)
            // The offset is taken for this instant, so daylight saving time is included. 19800000
            // ms is 330 minutes, which gives "+05:30"; -12600000 ms gives -210 minutes and
            // "-03:30", because hours and minutes are made positive and the sign is written
            // separately.
            val offset = timeZone.getOffset(calendar.timeInMillis)
            if (offset != 0) {
                val offsetMinutes = offset / 60000
                val hours = Math.abs(offsetMinutes / 60)
                val minutes = Math.abs(offsetMinutes % 60)
                builder.append(if (offset >= 0) '+' else '-')
                a_2.b(builder, hours, 2)
                builder.append(':')
                a_2.b(builder, minutes, 2)
            } else {
                builder.append('Z')
            }
            return builder.toString()
        }

        /**
         * Registers the integration name, stripped of its Sentry prefixes and
         * suffixes, in the SDK's list of integrations.
         *
         * @param integration the integration class
         */
        @JvmStatic
        fun addIntegration(integration: Class<*>) {
            // Each of the four words is removed wherever it appears in the simple name, so
            // "SentryFooIntegration" becomes "Foo".
            var integrationName = integration.simpleName
            integrationName = integrationName.replace("Sentry", "")
            integrationName = integrationName.replace("Integration", "")
            integrationName = integrationName.replace("Interceptor", "")
            integrationName = integrationName.replace("EventProcessor", "")
            val storage = X0_2.w()
            // The name is added to storage.b_3, cast to CopyOnWriteArraySet, so registering the
            // same name again changes nothing.
            requireNonNull(integrationName, "integration is required.")
            (storage.b_3 as CopyOnWriteArraySet<String>).add(integrationName)
        }

        @JvmStatic
        fun isHintOfType(hint: t_2, clazz: Class<*>): Boolean {
            // With no stored hint object the result is false, because isInstance(null) is false.
            return clazz.isInstance(getHintObject(hint))
        }


        /**
         * Checks whether this process has been granted a permission.
         *
         * @param permission A permission identifier from [android.Manifest.permission].
         * @return `true` if the permission has been granted to this process.
         */
        @JvmStatic
        fun hasPermission(context: Context?, permission: String): Boolean {
            // A null context throws IllegalArgumentException here, so the !! below is never
            // reached with null. The permission is checked for this process's own pid and uid.
            requireNonNull(context, "The application context is required.")

            return context!!.checkPermission(
                permission,
                Process.myPid(),
                Process.myUid()
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

}
