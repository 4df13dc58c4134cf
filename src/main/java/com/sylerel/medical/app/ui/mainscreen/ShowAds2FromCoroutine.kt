package com.sylerel.medical.app.ui.mainscreen

import app.fulltext.install.AdsInitCoroutine

/** Shows the main screen's banner (none when ads are disabled). */
suspend fun showAds2FromCoroutine(activity: ItemsListActivity) = AdsInitCoroutine(activity).run()
