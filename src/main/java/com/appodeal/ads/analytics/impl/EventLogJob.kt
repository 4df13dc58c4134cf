/*
 * Turns a typed analytics event into a flat parameter map and sends it to the registered services
 * that accept internal event tracking. It suspends until the shared services set is non-empty and
 * keeps only InternalEventTracker services with tracking enabled. It then builds a map from the
 * general params provider and an event-specific map chosen by the event's subtype. Finally it
 * passes the merged map to logToServices, which trims long string values.
 */
package com.appodeal.ads.analytics.impl

import adtypes.AdTypeMapper
import generalparams.GeneralParamsMapper
import com.appodeal.ads.analytics.models.AdImpressionEvent
import com.appodeal.ads.analytics.models.AdUnitsEvent
import com.appodeal.ads.analytics.models.AppEvent
import com.appodeal.ads.analytics.models.Event
import com.appodeal.ads.analytics.models.MediationEvent
import com.appodeal.ads.analytics.models.PublicApiEvent
import com.appodeal.ads.analytics.models.SdkInternalEvent
import com.appodeal.ads.analytics.models.WaterfallResult
import com.appodeal.ads.modules.common.internal.service.InternalEventTracker
import com.appodeal.ads.modules.common.internal.service.Service
import kotlinx.coroutines.flow.first

/**
 * Runs inside a coroutine launched by SdkAnalyticsImpl.log, so it may stay suspended until
 * addServices is called. The wait is on any registered service, so the filters below can still
 * leave an empty set, and then logToServices sends nothing.
 */
internal suspend fun SdkAnalyticsImpl.eventLogJob(event: Event) {
    // Waits until at least one service has been registered.
    val services = servicesFlow.first { it.isNotEmpty() }
        .filterIsInstance<InternalEventTracker>()
        .filter { it.isInternalEventTrackingEnabled }
        .map { it as Service<*> }
        .toSet()
    // The event's own name is the name logged, unchanged for every subtype.
    val eventName = event.name
    // The provider is read when the event is processed, not when log was called. A null from the
    // provider, including the default one, gives no general keys.
    val generalParams = generalParamsProvider()?.let { GeneralParamsMapper.toMap(it) } ?: emptyMap()
    // Branches return null for events with no extra keys. The orEmpty at the end turns that null
    // into an empty map, so the declared non-null type holds.
    val mergedParams: Map<String, Any?> = when (event) {
        is AppEvent -> null

        is SdkInternalEvent -> {
            when (event) {
                is SdkInternalEvent.SdkInternalGet -> {
                    // Booleans are sent as the strings "TRUE" and "FALSE", not as Kotlin Boolean
                    // values.
                    mapOf(
                        "ad_type" to AdTypeMapper.toName(event.adType),
                        "timestamp_start" to event.timestampStartMs,
                        "timestamp_finish" to event.timestampFinishMs,
                        "result" to if (event.isRequestSuccessful) "TRUE" else "FALSE"
                    )
                }

                is SdkInternalEvent.SdkInternalPostBid -> {
                    mapOf(
                        "ad_type" to AdTypeMapper.toName(event.adType),
                        "timestamp_start" to event.timestampStartMs,
                        "timestamp_finish" to event.timestampFinishMs,
                        "result" to if (event.isRequestSuccessful) "TRUE" else "FALSE"
                    )
                }

                is SdkInternalEvent.SdkInternalInit -> {
                    // Init and Config carry no ad type, so they omit ad_type but keep the result
                    // flag.
                    mapOf(
                        "timestamp_start" to event.timestampStartMs,
                        "timestamp_finish" to event.timestampFinishMs,
                        "result" to if (event.isRequestSuccessful) "TRUE" else "FALSE"
                    )
                }

                is SdkInternalEvent.SdkInternalConfig -> {
                    mapOf(
                        "timestamp_start" to event.timestampStartMs,
                        "timestamp_finish" to event.timestampFinishMs,
                        "result" to if (event.isRequestSuccessful) "TRUE" else "FALSE"
                    )
                }

                is SdkInternalEvent.SdkInternalCmp -> {
                    // The Cmp event has no success flag, so only its two timestamps are sent.
                    mapOf(
                        "timestamp_start" to event.timestampStartMs,
                        "timestamp_finish" to event.timestampFinishMs
                    )
                }
            }
        }

        is PublicApiEvent -> {
            when (event) {
                PublicApiEvent.SdkApiInitialized -> {
                    // Like AppEvent, this yields no event keys, so only the general params are
                    // logged.
                    null
                }

                is PublicApiEvent.SdkApiCache -> {
                    mapOf("ad_type" to AdTypeMapper.toName(event.adType))
                }

                is PublicApiEvent.SdkApiCanShow -> {
                    // The result here is the code of the result object, not a TRUE/FALSE string as
                    // with SdkApiIsLoaded below.
                    mapOf(
                        "ad_type" to AdTypeMapper.toName(event.adType),
                        "result" to event.result.code
                    )
                }

                is PublicApiEvent.SdkApiHide -> {
                    mapOf("ad_type" to AdTypeMapper.toName(event.adType))
                }

                is PublicApiEvent.SdkApiShow -> {
                    mapOf(
                        "ad_type" to AdTypeMapper.toName(event.adType),
                        "result" to event.result.code
                    )
                }

                is PublicApiEvent.SdkApiIsLoaded -> {
                    mapOf(
                        "ad_type" to AdTypeMapper.toName(event.adType),
                        "result" to if (event.isLoaded) "TRUE" else "FALSE"
                    )
                }
            }
        }

        is AdUnitsEvent -> {
            // Every AdUnitsEvent gets these eight shared keys. The subtype's own keys are added
            // with plus, so a subtype key with the same name would replace the shared value.
            val adUnitParams = event.adUnitParams
            mapOf(
                "waterfall_type" to adUnitParams.waterfallType.code,
                "ad_type" to AdTypeMapper.toName(adUnitParams.adType),
                "impid" to adUnitParams.impressionId,
                "main_id" to adUnitParams.mainId,
                "adunit_id" to adUnitParams.adUnitId,
                "adunit_name" to adUnitParams.adUnitName,
                "ecpm" to adUnitParams.ecpm,
                "network" to adUnitParams.adNetwork
            ) + when (event) {
                is AdUnitsEvent.AdUnitRevenue -> {
                    // A null precision puts a null value under precision rather than leaving the
                    // key out.
                    mapOf(
                        "revenue" to event.revenue,
                        "precision" to event.precision?.code,
                        "currency" to event.currency,
                        "demand_source" to event.demandSource
                    )
                }

                is AdUnitsEvent.AdUnitFinish -> {
                    mapOf(
                        "result" to event.result.code
                    )
                }

                is AdUnitsEvent.AdUnitStart, is AdUnitsEvent.AdUnitExpired -> emptyMap()
            }
        }

        is MediationEvent -> {
            when (event) {
                is MediationEvent.WaterfallCancel -> {
                    // A mutable map is used because result and ecpm are only added for some
                    // waterfall results.
                    mutableMapOf(
                        "ad_type" to AdTypeMapper.toName(event.adType),
                        "impid" to event.impressionId,
                        "main_id" to event.mainId
                    ).apply {
                        // A Loaded result gives result TRUE and its ecpm, and NoFill gives result
                        // FALSE. Any other result adds neither key, so consumers must handle a
                        // missing result.
                        when (event.result) {
                            is WaterfallResult.Loaded -> {
                                put("result", "TRUE")
                                put("ecpm", event.result.ecpm)
                            }

                            WaterfallResult.NoFill -> {
                                put("result", "FALSE")
                            }

                            else -> Unit
                        }
                    }
                }

                is MediationEvent.WaterfallFinish -> {
                    // The same result mapping as WaterfallCancel, with the same three identifying
                    // keys.
                    mutableMapOf(
                        "ad_type" to AdTypeMapper.toName(event.adType),
                        "impid" to event.impressionId,
                        "main_id" to event.mainId
                    ).apply {
                        when (event.result) {
                            is WaterfallResult.Loaded -> {
                                put("result", "TRUE")
                                put("ecpm", event.result.ecpm)
                            }

                            WaterfallResult.NoFill -> {
                                put("result", "FALSE")
                            }

                            else -> Unit
                        }
                    }
                }

                is MediationEvent.WaterfallRoundFinish -> {
                    // Round events also carry waterfall_type, which WaterfallStart and
                    // WaterfallFinish do not.
                    mutableMapOf(
                        "waterfall_type" to event.waterfallType.code,
                        "ad_type" to AdTypeMapper.toName(event.adType),
                        "impid" to event.impressionId,
                        "main_id" to event.mainId
                    ).apply {
                        when (event.result) {
                            is WaterfallResult.Loaded -> {
                                put("result", "TRUE")
                                put("ecpm", event.result.ecpm)
                            }

                            WaterfallResult.NoFill -> {
                                put("result", "FALSE")
                            }

                            else -> Unit
                        }
                    }
                }

                is MediationEvent.WaterfallRoundStart -> {
                    // A round start has no outcome yet, so no result or ecpm is sent.
                    mapOf(
                        "waterfall_type" to event.waterfallType.code,
                        "ad_type" to AdTypeMapper.toName(event.adType),
                        "impid" to event.impressionId,
                        "main_id" to event.mainId
                    )
                }

                is MediationEvent.WaterfallStart -> {
                    mapOf(
                        "ad_type" to AdTypeMapper.toName(event.adType),
                        "impid" to event.impressionId,
                        "main_id" to event.mainId
                    )
                }
            }
        }

        is AdImpressionEvent -> {
            // Impression events share these eight keys. Only AdShowFailed adds more, namely both
            // error values.
            val adImpressionParams = event.adImpressionParams
            mapOf(
                "ad_type" to AdTypeMapper.toName(adImpressionParams.adType),
                "impid" to adImpressionParams.impressionId,
                "main_id" to adImpressionParams.mainId,
                "placement_id" to adImpressionParams.placementId,
                "network" to adImpressionParams.adNetwork,
                "adunit_id" to adImpressionParams.adUnitId,
                "adunit_name" to adImpressionParams.adUnitName,
                "ecpm" to adImpressionParams.ecpm,
            ) + when (event) {
                is AdImpressionEvent.AdShowFailed -> {
                    mapOf(
                        "network_error" to event.networkError,
                        "appodeal_sdk_error" to event.appodealSdkError
                    )
                }

                is AdImpressionEvent.AdClosed,
                is AdImpressionEvent.AdRewarded,
                is AdImpressionEvent.AdShown,
                is AdImpressionEvent.AdViewRender,
                is AdImpressionEvent.AdClicked -> emptyMap()
            }
        }
    }.orEmpty()

    // On a key clash, the event-specific value wins over the general one, because the right side
    // of plus overrides the left.
    logToServices(services, eventName, generalParams + mergedParams)
}
