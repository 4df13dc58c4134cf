/*
 * Runs a spellfix MATCH query for one word and collects the returned suggestions that are longer
 * than the configured minimum length, then logs them.
 */
package app.dravetor

import com.sylerel.medical.app.utils.remoteConfig.models.ConfigSpellcheckForLang
import io.requery.android.database.sqlite.SQLiteDatabase
import logging.AppLogger

/**
 * Queries the spellfix table for spelling suggestions of a word.
 */
class SpellcheckQuery(
    private val db: SQLiteDatabase,
    private val config: ConfigSpellcheckForLang,
) : (String, Int) -> List<String> {
    override fun invoke(word: String, maxLength: Int): List<String> {
        val list = mutableListOf<String>()
        // Only the word is bound as a parameter, while maxScore and top are written into the SQL
        // text from config.
        val query = "select  word  from spellfix  where word match ? and score < ${config.maxScore} and top=${config.top}"
        db.query(query, arrayOf<Any?>(word)).apply {
            if (moveToFirst()) {
                do {
                    val str: String = getString(0)
                    val minLength = config.minLengthWordForSpellcheck
                    // The check is strictly longer: with a minimum of 3, "cat" is dropped and
                    // "cats" is kept.
                    if (str.length > minLength) {
                        list.add(str)
                    }
                } while (moveToNext())
            }
            close()
        }
        AppLogger.debug("SPELLCHECK") { "$word -> ${list.joinToString(", ")}" }
        // When no row matches, the list is empty.
        return list
    }
}
