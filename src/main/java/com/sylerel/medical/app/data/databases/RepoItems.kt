/*
 * Wraps the app's DbInstaller, reached through the application's dbProvider, for history,
 * watch-later, favorites, link, title and video lookups. Reads either hand back raw cursors or map
 * cursor columns by position into LinkInfo, CategoryInfo, Title and VideoInfo. Image paths without
 * "http" are rebuilt against an asset or remote base. Methods that catch failures log them to
 * Crashlytics, falling back to AppLogger, and then call onError or return null, a placeholder
 * Title or an empty list. Suspend methods run their database work on Dispatchers.IO.
 */
package com.sylerel.medical.app.data.databases

import app.strings.StringFormatter

import app.dravetor.Cursor2
import app.dravetor.DbInstaller
import app.dravetor.FavoriteItem
import app.dravetor.FlowProgress

import app.util.AppUtils

import app.detail.LinkInfo
import app.detail.ItemRef

import android.database.Cursor
import android.text.TextUtils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sylerel.medical.app.data.models.CategoryInfo
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.models.Title
import com.sylerel.medical.app.data.models.VideoInfo

import logging.AppLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import okhttp3.internal.toImmutableList

object RepoItems {

	/**
	 * The object keeps no reference of its own, so each call goes back to the provider, and a
	 * provider value of another type throws ClassCastException.
	 */
	fun getDb(): DbInstaller {
		return AppUtils.getApp().dbProvider.get() as DbInstaller
	}
	fun addHistoryByUrl(linkUrl:String){
		getDb().insertHistory(linkUrl)
	}
	fun historyUrls(): Cursor{
		return getDb().historyUrls()
	}
	/**
	 * Returns null when the installer has no open database. The first six columns are in the order
	 * getLinkInfo(Cursor) reads them, and the caller owns the returned cursor and must close it.
	 */
	fun watchLaterList(): Cursor? {
		return getDb().database?.query(
			"select w.Id, LinkUrl, Type, Abstract, MainImage, ExternalUrl, l._id from watchLater w " +
					"inner join linksInfo l on l._id=w.id  order by LinkUrl"
		)
	}
	fun addWatchLaterByLink(url:String){
		getDb().insertWatchLater(url)
	}

	fun removeWatchLater(id:Int, onRemove:()->Unit, onError:(Throwable)->Unit){
		try {
			// If database is null, !! throws, and that lands in the catch below. For id 7 the
			// statement reads "delete from  watchLater where Id=7".
			getDb().database!!.execSQL(String.format("delete from  %s where Id=%s", "watchLater", id))
			// Runs only when execSQL returned without throwing.
			onRemove()
		} catch (ex: Throwable) {
			val message ="RepoItems.removeWatchLater id:$id"
			// Reporting is wrapped so that a Crashlytics failure still reaches AppLogger and
			// onError.
			try {
				if(!TextUtils.isEmpty(message)) FirebaseCrashlytics.getInstance().log(message)
				FirebaseCrashlytics.getInstance().recordException(ex)
			} catch (e2: Throwable) {
				AppLogger.log(ex)
				AppLogger.log(e2)
			}
			onError(ex)
		}
	}

	/**
	 * onToggle runs after insertWatchLater(id) finishes on IO, back in the caller's context.
	 */
	suspend fun toggleWatchLater(id:Int, onToggle:()->Unit, onError: (Throwable) -> Unit){
		try {
			return withContext(Dispatchers.IO){
				getDb().insertWatchLater(id)
			}.also { onToggle() }
		} catch (ex: Throwable) {
			val message ="RepoItems.addWatchLater id:$id"
			try {
				if(!TextUtils.isEmpty(message)) FirebaseCrashlytics.getInstance().log(message)
				FirebaseCrashlytics.getInstance().recordException(ex)
			} catch (e2: Throwable) {
				AppLogger.log(ex)
				AppLogger.log(e2)
			}
			onError(ex)
		}
	}
	fun addFavorite(urlItem:String){
		// Stores the language id derived from StaticData.lang together with the URL.
		getDb().insertFavorite(FavoriteItem(AppUtils.localeToId(StaticData.lang), urlItem))
	}
	fun favoritesUrls(): Cursor{
		return getDb().favoriteUrls()
	}

	/**
	 * Does the same as the Int overload but keyed by URL, with its own log message.
	 */
	suspend fun toggleWatchLater(url:String, onToggle:()->Unit, onError:(Throwable)->Unit){
		try {
			return withContext(Dispatchers.IO){getDb().insertWatchLater(url)}.also{onToggle()}
		} catch (ex: Throwable) {
			val message = "RepoItems.addWatchLaterByUrl url:$url"
			try {
				if(!TextUtils.isEmpty(message)) FirebaseCrashlytics.getInstance().log(message)
				FirebaseCrashlytics.getInstance().recordException(ex)
			} catch (e2: Throwable) {
				AppLogger.log(ex)
				AppLogger.log(e2)
			}
			onError(ex)
		}
	}

	/**
	 * Builds a separate installer from the application instead of using getDb. Only the check
	 * itself runs on IO.
	 */
	suspend fun needInstallOrUpgradeBase(): Boolean{
		val dbInstaller  = DbInstaller.converters.toDbInstaller(AppUtils.getApp())
		return withContext(Dispatchers.IO) {
			dbInstaller.needInstallOrUpgrade()
		}
	}

	suspend fun needInstallFts(): Boolean{
		val dbInstaller = DbInstaller.converters.toDbInstaller(AppUtils.getApp())
		return withContext(Dispatchers.IO) {
			dbInstaller.needInstallFts()
		}
	}

	suspend fun needInstallOrUpgradeFts(): Boolean{
		return withContext(Dispatchers.IO){
			getDb().needInstallOrUpgradeFts()
		}
	}

	/**
	 * db is captured when the flow is built. The flow is cold, so every collection reruns
	 * installOrUpgradeFts, which emits progress into the collector, with the body running on IO.
	 */
	fun installOrUpgradeFts(): Flow<FlowProgress> {
		val db = getDb()
		return flow { db.installOrUpgradeFts(this) }.flowOn(Dispatchers.IO)
	}

	/**
	 * Uses the same column order as the Cursor overload but reads through the Cursor2 helpers.
	 * Column 5 has its scheme prefix stripped.
	 */
	fun getLinkInfo(cursor: Cursor2): LinkInfo{
		return LinkInfo(Cursor2.getIntColumn(cursor.cursor, 0),
			Cursor2.getStringColumn(cursor.cursor, 1),
			ItemRef.fromType(Cursor2.getIntColumn(cursor.cursor,2)),
			Cursor2.getStringColumn(cursor.cursor, 3),
			getValidMainImage(Cursor2.getStringColumn(cursor.cursor, 4)),
			Cursor2.getStringColumn(cursor.cursor, 5).replace("x-data://", "")
		)
	}
	/**
	 * A null in any text column throws NullPointerException. getLinkInfo(url) turns that into a
	 * null result.
	 */
	fun getLinkInfo(cursor: Cursor): LinkInfo {
		return LinkInfo(cursor.getInt(0), cursor.getString(1)!!,
			ItemRef.fromType(cursor.getInt(2)),
			cursor.getString(3)!!,
			getValidMainImage(cursor.getString(4)),
			cursor.getString(5).replace("x-data://", "")
		)
	}
	/**
	 * A src containing "http" anywhere is kept as it is. Otherwise, for "a.jpg" with module_assets
	 * true, concatThree receives the asset base, "/" and "a.jpg". A src already containing "/"
	 * gets an empty middle part.
	 */
	fun getValidMainImage(src: String): String{
		val validSrc = if (src.contains("http")) src
		else {
			StringFormatter.concatThree(
					if (StaticData.module_assets) "file:///android_asset/m" else "https://images.example/buckets0",
				if (src.contains("/")) "" else "/",
				src
			)
		}
		return validSrc
	}
	fun getCategoryInfo(cursor: Cursor2): CategoryInfo {
		return CategoryInfo(
			Cursor2.getIntColumn(cursor.cursor, 0), Cursor2.getStringColumn(cursor.cursor, 1)
		)
	}
	/**
	 * use closes the cursor even on the early return. Only the first row is read, and extra rows
	 * are ignored.
	 */
	fun getLinkInfo(url: String): LinkInfo? {
		try {
			getDb().linkInfoByUrl(url).use { cursor ->
				return if (cursor.moveToFirst()) getLinkInfo(cursor)
				else null
			}
		} catch (ex: Throwable) {
			val message = "RepoItems.getLinkInfo url:$url"
			try {
				if(!TextUtils.isEmpty(message)) FirebaseCrashlytics.getInstance().log(message)
				FirebaseCrashlytics.getInstance().recordException(ex)
			} catch (e2: Throwable) {
				AppLogger.log(ex)
				AppLogger.log(e2)
			}

			return null
		}
	}

	/**
	 * The placeholder with id -1 is returned both when no row matches and when the query fails.
	 * Column 4 goes to the fourth argument, column 2 to the fifth and column 3 to the sixth.
	 */
	fun getTitleByEntityId(me:Int):Title{
		var title = Title(-1, "not find item by me: $me", "", 0, null, 0)
		try {
			getDb().titleById(me).use { cursor ->
				if (cursor.moveToFirst()) title = Title(
					cursor.getInt(0),
					cursor.getString(1)!!,
					null,
					cursor.getInt(4),
					cursor.getString(2),
					cursor.getInt(3)
				)
			}
		} catch (ex: Throwable) {
			val message = "RepoItems.getTitleByEntityId is error"
			try {
				if(!TextUtils.isEmpty(message)) FirebaseCrashlytics.getInstance().log(message)
				FirebaseCrashlytics.getInstance().recordException(ex)
			} catch (e2: Throwable) {
				AppLogger.log(ex)
				AppLogger.log(e2)
			}
		}
		return title
	}

	/**
	 * For id 10 the query targets rowid 4523455.
	 */
	fun getListVideoLinks(id: Int): List<VideoInfo> {
		val out = mutableListOf<VideoInfo>()
		val db = getDb()
		// rowid of a video entry is the link id shifted by a fixed offset
		val query = "" +
				"select LinkUrl, Abstract, MainImage,   ExternalUrl\n" +
				"from videoToLink v\n" +
				"inner join linksInfo l on l._id=v.linkId\n" +
				"where rowid=" + (4523444 + id + 1)
		// Query failures are logged, and the caller gets an empty list.
		val cursor = try {
			db.database?.query(query)
		} catch (ex: Exception) {
			AppLogger.log(ex)
			null
		}
		// A null cursor, from a missing database or a failed query, leaves out empty.
		cursor?.use {
			if (it.moveToFirst())
				do {
					// Rows for which fromCursor returns null are skipped.
					VideoInfo.fromCursor(it)?.also { info -> out.add(info) }
				} while (it.moveToNext())
		}
		// Returns a read-only copy, so callers cannot change out.
		return out.toImmutableList()
	}
}
