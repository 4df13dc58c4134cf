/*
 * Checks the main screen's install referrer check, with and without a store service to bind. The
 * second test registers a package, a service and its bind intent filter with the shadow package
 * manager. It then routes the bind to a local binder, so the client connects in process and reads
 * the referrer that binder returns.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Bundle
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.sylerel.medical.app.AppRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class InstallReferrerTest {
    @Before
    fun setUp() = AppRun.freshProcess()

    @Test
    fun firstStartChecksTheReferrerOnceAndASecondStartSkipsIt() {
        val (first, _) = AppRun.start()
        // No Play Store here: the check reports it and lets the client go.
        assertEquals(3, first.installReferrerClient!!.a)
        AppRun.freshProcess()
        val (second, _) = AppRun.start()
        // A start that follows one that already ran the check creates no client.
        assertNull(second.installReferrerClient)
    }

    @Test
    fun connectedPlayStoreHandsItsCampaignToTheTrackerAndIsLetGo() {
        val app = RuntimeEnvironment.getApplication()
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val store = ApplicationInfo().apply { packageName = service.packageName }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = service.packageName; versionCode = 80837300; applicationInfo = store
        })
        shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
            packageName = service.packageName; name = service.className; applicationInfo = store
        })
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        // The binder attaches itself as the local interface, so a lookup on it returns this object
        // and the client calls it in process.
        val referrerService = object : Binder(), IGetInstallReferrerService {
            init { attachInterface(this, IGetInstallReferrerService::class.java.name) }
            // The returned bundle carries the referrer under install_referrer as a percent-encoded
            // query. Its spring%20sale must reach the log as "spring sale".
            override fun c(args: Bundle) = Bundle().apply {
                putString("install_referrer", "utm_source=news&utm_medium=email&utm_campaign=spring%20sale")
            }
            override fun asBinder() = this
        }
        shadowOf(app).setComponentNameAndServiceForBindService(service, referrerService)

        AppRun.start()
        // The Tracker log lists source, medium and campaign in that order, each followed by a
        // comma and a space.
        assertTrue(ShadowLog.getLogsForTag("Tracker").any { it.msg == "campaign_details news, email, spring sale, " })
        // The client lets the service go once the campaign is read.
        assertEquals(1, shadowOf(app).unboundServiceConnections.size)
    }
}
