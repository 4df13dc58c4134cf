package com.sylerel.medical.app.utils.remoteConfig.models

/**
 * Spellcheck settings per language code; "all" applies to any language without its own entry.
 * Every field has a default, so Gson's no-argument construction keeps them for absent keys.
 */
data class ConfigSpellcheck(val langs: Map<String, ConfigSpellcheckForLang> = emptyMap())

data class ConfigSpellcheckForLang(
    val enabled: Boolean = false,
    val maxScore: Int = 100,
    val top: Int = 3,
    val minLengthWordForSpellcheck: Int = 3,
)

/** Rewards granted by entering the app: from which entry, and entries-in-a-row to reward count. */
data class RewardByEnterAppConfig(
    val startEnterCount: Int = 1,
    val rewards: Map<Int, Int> = emptyMap(),
)
