/*
 * Adapts one object to several callback interfaces: in-app purchase acknowledgement, ad consent
 * and reward callbacks, task continuations, transport critical sections, and player analytics
 * listener events for two media player stacks. Each instance holds two captured arguments and an
 * integer kind. Methods that serve more than one case switch on kind to choose the target call.
 * The other methods ignore kind and always cast the same two fields. Because the interfaces share
 * one type, the creator must pick a kind and argument types that match the interface the instance
 * is registered as.
 */
package app.core;

import android.app.Activity;

import androidx.arch.core.util.Function;

import com.android.billingclient.api.Purchase;
import com.applovin.impl.sdk.ad.AppLovinAdImpl;
import com.applovin.impl.wl;
import com.appodeal.consent.ConsentForm;
import com.appodeal.consent.ConsentManager;
import com.appodeal.consent.OnConsentFormDismissedListener;
import com.appodeal.consent.OnConsentFormLoadSuccessListener;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.TracksInfo;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.sylerel.medical.app.ads.adsnetworks.admob.RewardedAdsHelperAdMob;
import com.sylerel.medical.app.billingrepo.BillingRepository;
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper;

import app.util3.BillingResult;

import logging.AppLogger;
import app.common.BackgroundExecutors;

import io.bidmachine.media3.common.Tracks;
import io.bidmachine.media3.common.text.CueGroup;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Shared callback for several listener interfaces; {@code kind} selects which captured call is made.
 */
public final class PurchaseAckCallback implements Function, OnConsentFormLoadSuccessListener, SynchronizationGuard.CriticalSection, ListenerSet.Event, ListenerSet.IterationFinishedEvent, Continuation, OnUserEarnedRewardListener, io.bidmachine.media3.common.util.ListenerSet.Event, io.bidmachine.media3.common.util.ListenerSet.IterationFinishedEvent {
   /**
    * Only read by create, execute, the single-argument invoke and then. Known values are 3 in
    * execute, 5 to 14 and 20 to 28 in invoke, and 17 in then. Any other value falls to each
    * switch's default branch.
    */
   public final int kind;
   /**
    * Untyped first captured argument, cast on each call to whatever the chosen branch expects. A
    * mismatched type fails only when the callback fires, with a ClassCastException, not at
    * construction.
    */
   public final Object first;
   /**
    * Second captured argument, often the event payload. It is cast per branch just like first, so
    * its type must agree with kind.
    */
   public final Object second;

   /**
    * The parameter order is first, second, kind, which differs from the field order. A creator
    * passing kind first would compile but would store the wrong values.
    */
   public PurchaseAckCallback(Object first, Object second, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   /**
    * A response code of zero is the only success case. On success a TaskDispatcher of kind 2 is
    * queued on the shared background executor, and the method returns without touching any
    * LiveData. Any other code, for example 7, runs the failure path: it logs, stores the
    * disable-ads purchase as false, then posts false and the debug message.
    */
   public void handlePurchaseResult(BillingResult purchasesResult) {
      BillingRepository repository = (BillingRepository) this.first;
      if (purchasesResult.responseCode == 0) {
         // The repository and the purchase cast from second are handed to the background task, so
         // second must hold a Purchase whenever this path can run.
         BackgroundExecutors.getExecutor().execute(new TaskDispatcher(repository, (Purchase) this.second, 2));
         return;
      }
      AppLogger.error("BillingRepository", new BillingErrorMessage(purchasesResult, 3));
      PreferencesHelper.Purchase disableAds = PreferencesHelper.Purchase.DISABLE_ADS;
      // The stored preference is written before the LiveData posts, so observers woken by the
      // posts read a preference that already says false.
      PreferencesHelper.savePurchase(repository.application, disableAds, false);
      // postValue lets this run off the main thread, and the value reaches observers later on the
      // main thread, not during this call.
      repository.adsDisabled.postValue(false);
      repository.errorMessage.postValue(purchasesResult.debugMessage);
   }

   /**
    * Plain delegate: acknowledgement results take exactly the same success and failure paths as
    * handlePurchaseResult.
    */
   public void onAcknowledgeResult(BillingResult result) {
      handlePurchaseResult(result);
   }

   @Override // androidx.arch.core.util.Function
   public final Object apply(Object obj) {
      // Ignores kind and casts both captured fields to String, then passes them and the incoming
      // argument straight through.
      return AppLovinAdImpl.b((String) this.first, (String) this.second, (wl) obj);
   }

   // The served DefaultTrackSelector keeps TrackInfo and its factories private: no track infos here.
   public final List create(int i, TrackGroup trackGroup, int[] iArr) {
      // Every kind, including 15, returns an immutable empty list, so a caller that adds to the
      // result gets an UnsupportedOperationException.
      switch (this.kind) {
         case 15:
            return java.util.Collections.emptyList();
         default:
            return java.util.Collections.emptyList();
      }
   }

   @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
   public final Object execute() {
      // Kind 3 treats second as an Iterable. Every other kind treats it as a Map, and in both
      // cases first must be the Uploader.
      switch (this.kind) {
         case 3:
            return Uploader.e((Uploader) this.first, (Iterable) this.second);
         default:
            return Uploader.h((Uploader) this.first, (Map) this.second);
      }
   }

   @Override // com.google.android.exoplayer2.util.ListenerSet.Event
   public final void invoke(Object obj) {
      // In every branch first is the event time and second is the payload. Kinds 5 to 14 call the
      // listener method directly on the first player stack's AnalyticsListener.
      switch (this.kind) {
         case 5:
            ((AnalyticsListener) obj).onAudioAttributesChanged((AnalyticsListener.EventTime) this.first, (AudioAttributes) this.second);
            return;
         case 6:
            ((AnalyticsListener) obj).onPlaybackParametersChanged((AnalyticsListener.EventTime) this.first, (PlaybackParameters) this.second);
            return;
         case 8:
            TracksInfo tracksInfo = (TracksInfo) this.second; // the served AnalyticsListener has no TracksInfo event
            return;
         case 9:
            ((AnalyticsListener) obj).onAvailableCommandsChanged((AnalyticsListener.EventTime) this.first, (Player.Commands) this.second);
            return;
         case 10:
            ((AnalyticsListener) obj).onTrackSelectionParametersChanged((AnalyticsListener.EventTime) this.first, (TrackSelectionParameters) this.second);
            return;
         case 11:
            ((AnalyticsListener) obj).onCues((AnalyticsListener.EventTime) this.first, (List) this.second);
            return;
         case 12:
            ((AnalyticsListener) obj).onDeviceInfoChanged((AnalyticsListener.EventTime) this.first, (DeviceInfo) this.second);
            return;
         case 13:
            ((AnalyticsListener) obj).onMetadata((AnalyticsListener.EventTime) this.first, (Metadata) this.second);
            return;
         case 14:
            ((AnalyticsListener) obj).onVideoSizeChanged((AnalyticsListener.EventTime) this.first, (VideoSize) this.second);
            return;
         // Kinds 20 to 28 serve the second player stack through static helpers on its collector.
         // There the listener is passed as the last argument instead of being the receiver.
         case 20:
            io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.k((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first, (io.bidmachine.media3.common.Player.Commands) this.second, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
            return;
         case 21:
            io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.A((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first, (CueGroup) this.second, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
            return;
         case 22:
            io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.v((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first, (io.bidmachine.media3.common.VideoSize) this.second, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
            return;
         case 24:
            io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.q0((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first, (io.bidmachine.media3.common.PlaybackParameters) this.second, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
            return;
         case 25:
            io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.Y((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first, (Tracks) this.second, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
            return;
         case 26:
            io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.n((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first, (io.bidmachine.media3.common.DeviceInfo) this.second, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
            return;
         case 27:
            io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.c((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first, (io.bidmachine.media3.common.Metadata) this.second, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
            return;
         case 28:
            io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.f((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first, (io.bidmachine.media3.common.TrackSelectionParameters) this.second, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
            return;
         // Any unlisted kind, such as 23 or 7, lands here. The fields must then hold audio
         // attributes types from the second stack, or the casts fail.
         default:
            io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.c0((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first, (io.bidmachine.media3.common.AudioAttributes) this.second, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
            return;
      }
   }

   @Override // com.appodeal.consent.OnConsentFormLoadSuccessListener
   public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
      // Ignores kind. first must be the Activity and second the dismissal listener, and both are
      // forwarded together with the form that just loaded.
      ConsentManager.a((Activity) this.first, (OnConsentFormDismissedListener) this.second, consentForm);
   }

   @Override // com.google.android.gms.tasks.Continuation
   public final Object then(Task task) {
      // Kind 17 pairs the fetch handler with a Map. Any other kind treats first as the realtime
      // client and second as a Task, with the completed task passed last.
      switch (this.kind) {
         case 17:
            return ConfigFetchHandler.d((ConfigFetchHandler) this.first, (Map) this.second, task);
         default:
            return ConfigRealtimeHttpClient.a((ConfigRealtimeHttpClient) this.first, (Task) this.second, task);
      }
   }

   @Override // com.google.android.gms.ads.OnUserEarnedRewardListener
   public final void onUserEarnedReward(RewardItem it) {
      // Ignores kind. first is the reward function and second the rewarded-ads helper, forwarded
      // with the earned reward item.
      RewardedAdsHelperAdMob.handleUserEarnedReward((Function1) this.first, (RewardedAdsHelperAdMob) this.second, it);
   }

   @Override // com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent
   public final void invoke(Object obj, FlagSet flags) {
      Player player = (Player) this.second;
      AnalyticsListener listener = (AnalyticsListener) obj;
      // The Events object is built from the flags and an empty SparseArray, so the listener gets
      // no per-event times here, only which events occurred.
      listener.onEvents(player, new AnalyticsListener.Events(flags, new android.util.SparseArray<>()));
   }

   @Override // io.bidmachine.media3.common.util.ListenerSet.IterationFinishedEvent
   public final void invoke(Object obj, io.bidmachine.media3.common.FlagSet flags) {
      io.bidmachine.media3.common.Player player = (io.bidmachine.media3.common.Player) this.second;
      io.bidmachine.media3.exoplayer.analytics.AnalyticsListener listener = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj;
      // Unlike the first-stack version above, first must be the second stack's collector, which
      // receives the player, listener and flags.
      io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.Z((io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector) this.first, player, listener, flags);
   }
}
