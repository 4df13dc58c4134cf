package app.detail

import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.ViewModel
import app.fulltext.install.BaseItemListActivity
import billing.BillingViewModel
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.Detail
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import logging.AppLogger

/**
 * The loaded article of the article and gallery screens; built with a list screen, it is the
 * export/import listener of that screen.
 */
class DetailViewModel() : ViewModel() {
    private var host: BaseItemListActivity? = null

    constructor(activity: BaseItemListActivity) : this() {
        host = activity
    }

    val current = MutableStateFlow<Detail?>(null)
    val detailFlow: Flow<Detail> = current.filterNotNull()

    /** Pictures of the article's gallery entries; a missing or unparsable one is null. */
    val itemsFlow: Flow<List<URI?>> = detailFlow.map { detail ->
        RepoItems.getListVideoLinks(detail.id).map { runCatching { URI(it.image!!) }.getOrNull() }
    }.flowOn(Dispatchers.IO)
    val splitInstallEvents get() = this

    /** Loads the article named by the extra `item_id`, else by `url`. Blocking. */
    fun loadGalleryItem(args: Bundle) {
        try {
            val db = RepoItems.getDb().database!!
            val id = args.getInt("item_id", 0)
            val cursor = if (id > 0) {
                db.query("select _id, Name, Definition from dictionary where _id = ?", arrayOf<Any?>(id))
            } else {
                val name = args.getString("url", "").removePrefix("x-data://")
                db.query("select _id, Name, Definition from dictionary where Name = ? collate nocase", arrayOf<Any?>(name))
            }
            cursor.use { if (it.moveToFirst()) current.value = Detail(it.getInt(0), it.getString(1), it.getString(2)) }
        } catch (e: Exception) {
            AppLogger.error("DetailViewModel", e, LogMessageSupplier.LOG_MESSAGE_22)
        }
    }

    /** Hands premium info and the item to the gallery page of the frame's activity. */
    suspend fun showAds(billing: BillingViewModel, helper: AdsBannerBaseHelper?, scope: CoroutineScope, frame: LinearLayout) {
        combine(billing.premiumInfoState, detailFlow) { premium, detail -> premium to detail }
            .collect(FlowEmitter(frame.context, 3))
    }

    fun onImportFinished() {
        host?.let { it.supportLoaderManager.restartLoader(0, Bundle(), it) }
    }

    companion object {
        var lastTime = 0L
        var lastInterstitialTime = 0L
    }
}
