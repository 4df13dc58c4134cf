// Stand-in for Firebase In-App Messaging internals: campaign bookkeeping without a backend or display.
package com.google.firebase.inappmessaging.internal

import android.util.Log
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.installations.InstallationTokenResult
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse

private const val TAG = "FIAM.Headless"

class InstallationIdResult(val installationId: String, val installationTokenResult: InstallationTokenResult) {
    companion object {
        @JvmStatic
        fun create(installationId: String, token: InstallationTokenResult) = InstallationIdResult(installationId, token)
    }
}

/** A value source. */
interface g_2

class InAppMessageStreamManager {
    val impressed = HashSet<String>()

    companion object {
        /** A usable installation has an id and a token. */
        @JvmStatic
        fun q(result: InstallationIdResult) = result.installationId.isNotEmpty() && result.installationTokenResult.token.isNotEmpty()

        @JvmStatic
        fun s(response: FetchEligibleCampaignsResponse) {
            Log.d(TAG, "Successfully fetched ${response.messages.size} messages from backend")
        }

        @JvmStatic
        fun w(event: String) {
            Log.d(TAG, "Event Triggered: $event")
        }

        /** Whether the campaign has not been shown yet. */
        @JvmStatic
        fun c(manager: InAppMessageStreamManager, content: CampaignProto.ThickContent) = content.campaignId !in manager.impressed

        /** The campaign, unless it has been shown. */
        @JvmStatic
        fun o(content: CampaignProto.ThickContent, isImpressed: Boolean) = if (isImpressed) null else content
    }
}

class AnalyticsEventsManager {
    var contextualTriggers: Set<String> = emptySet()
        private set

    /**
     * The SDK's manager also registers these event names with Analytics so their events get
     * reported; this stub only keeps the set, and nothing listens for them.
     */
    fun updateContextualTriggers(response: FetchEligibleCampaignsResponse) {
        contextualTriggers = response.messages.flatMap { it.triggeringEvents }.toSet()
    }
}

class TestDeviceHelper {
    var isTestDevice = false
        private set

    /**
     * The SDK's helper also saves the test-device flag to shared preferences and counts fetches
     * after a fresh install; this stub keeps the flag in memory only.
     */
    fun processCampaignFetch(response: FetchEligibleCampaignsResponse) {
        if (response.messages.any { it.isTestCampaign }) isTestDevice = true
    }
}

class RateLimiterClient {
    val counts = HashMap<String, Long>()

    companion object {
        /** A failed read of the stored limits leaves none cached. */
        @JvmStatic
        fun c(client: RateLimiterClient, error: Throwable) {
            client.counts.clear()
        }
    }
}

class DisplayCallbacksImpl {
    var impressionLogged = false
        private set
    var clickLogged = false
        private set

    companion object {
        @JvmStatic
        fun g(callbacks: DisplayCallbacksImpl) {
            callbacks.impressionLogged = true
        }

        @JvmStatic
        fun i(callbacks: DisplayCallbacksImpl) {
            callbacks.clickLogged = true
        }

        /** Fails the task with the error. */
        @JvmStatic
        fun h(source: TaskCompletionSource<Void>, error: Throwable): Any? {
            source.setException(error as? Exception ?: RuntimeException(error))
            return null
        }
    }
}

class ProgramaticContextualTriggers {
    interface Listener {
        fun onEventTrigger(eventName: String)
    }
}

class ForegroundNotifier {
    var foreground = false
        private set

    companion object {
        @JvmStatic
        fun a(notifier: ForegroundNotifier) {
            notifier.foreground = true
        }
    }
}
