/*
 * Builds and starts SCAR banner, interstitial and rewarded ad loads for one of three backends,
 * chosen once by variant. Each entry method builds a loader or view-state object from the
 * placement, a backend source and the shared signalCallback. It wraps the caller's handler in a
 * listener, links that listener back onto the loader, and only then posts the start to the main
 * thread. Banner loads start through LoadTask. Fullscreen loads start through TaskRunnable, whose
 * run method turns the task codes passed here back into loadAd calls on the same loader.
 */
package adapters.scar;

import mapping.AdTypeMapper;

import app.ads.listener.AdMobBannerLoader;
import app.ads.listener.AdMobFullscreenLoader;
import app.ads.listener.BannerAdListener;
import app.ads.listener.InterstitialAdListener;
import app.ads.listener.RewardedAdListener;
import app.dispatch.AdNetworkRegistry;

import ads.model.AdConfig;
import ads.model.AdSpot;

import mrec.MrecAdHolder;
import mrec.MrecAdLoader;
import mrec.MrecAdViewState;
import mrec.MrecInterstitialListener;
import mrec.MrecRewardedListener;

import mrecsource.MrecAdSource;

import nativeads.NativeAdHolder;
import nativeads.NativeAdInterstitialListener;
import nativeads.NativeAdLoader;
import nativeads.NativeAdRewardedListener;
import nativeads.NativeAdViewState;

import nativesource.NativeAdSource;

import tasks.LoadTask;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.d;
import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates SCAR banner, interstitial and rewarded loaders for one of three variants. adapterSource
 * must be set before a, b or c runs, and its type must match the variant: 0 needs an
 * AdNetworkRegistry whose target is a ConcurrentHashMap of QueryInfo by key, 1 needs a
 * NativeAdSource, and any other value needs an MrecAdSource. Otherwise the cast throws.
 */
public final class ScarAdFactory implements f_2 {
	public final ConcurrentHashMap queryInfoCache;
	/**
	 * Passed unchanged into every loader and view state this factory creates, whatever the variant
	 * or ad format.
	 */
	public final d signalCallback;
	public AdTypeMapper adapterHandle;
	public AdConfig adapterConfig;
	public Object adapterSource;
	/**
	 * Fixed at construction, so a, b and c on one instance always take the same branch.
	 */
	public final int variant;

	public ScarAdFactory(d signalCallback, int variant) {
		this.variant = variant;
		this.queryInfoCache = new ConcurrentHashMap();
		this.signalCallback = signalCallback;
	}

	@Override
	public final void a(Context context, RelativeLayout bannerView, AdSpot placementId, int adWidth, int adHeight, ScarBannerAdHandler optListener) {
		// The variant picks which loader family serves the request.
		switch (this.variant) {
			case 0: {
				// A placement with no cached entry yields a null QueryInfo from get, and the
				// loader is built with that null.
				String adUnitId = placementId.key;
				QueryInfo queryInfo = (QueryInfo) ((ConcurrentHashMap) ((AdNetworkRegistry) this.adapterSource).target).get(adUnitId);
				AdMobBannerLoader loader = new AdMobBannerLoader(context, placementId, queryInfo, this.signalCallback);
				// Container, size and AdView are set before the load is posted, so the main-thread
				// task finds the loader fully wired.
				loader.container = bannerView;
				loader.width = adWidth;
				loader.height = adHeight;
				AdView adView = new AdView(context);
				loader.adView = adView;
				// The listener holds both the caller's handler and the loader, and is stored back
				// on the loader, so each side can reach the other.
				BannerAdListener listener = new BannerAdListener(optListener, loader);
				loader.listener = listener;
				// The numeric code given to LoadTask differs per variant: 1 here, 11 for the
				// native view state and 20 for the mrec view state.
				com.appodeal.ads.adapters.admobmediation.customevent.AppHelpers.runOnMain(new LoadTask(loader, 1));
				break;
			}
			case 1: {
				NativeAdSource nativeAdSource = (NativeAdSource) this.adapterSource;
				// The trailing int is 0 for the native view state but 1 for the mrec one below, as
				// the constructors are called.
				NativeAdViewState nativeAdViewState = new NativeAdViewState(context, placementId, nativeAdSource, this.signalCallback, 0);
				nativeAdViewState.container = bannerView;
				nativeAdViewState.width = adWidth;
				nativeAdViewState.height = adHeight;
				AdView adView = new AdView(context);
				nativeAdViewState.adView = adView;
				NativeAdHolder nativeAdHolder = new NativeAdHolder(optListener, nativeAdViewState);
				nativeAdViewState.listener = nativeAdHolder;
				com.appodeal.ads.adapters.admobmediation.customevent.AppHelpers.runOnMain(new LoadTask(nativeAdViewState, 11));
				break;
			}
			default: {
				MrecAdSource mrecAdSource = (MrecAdSource) this.adapterSource;
				MrecAdViewState mrecAdViewState = new MrecAdViewState(context, placementId, mrecAdSource, this.signalCallback, 1);
				mrecAdViewState.container = bannerView;
				mrecAdViewState.width = adWidth;
				mrecAdViewState.height = adHeight;
				AdView adView = new AdView(context);
				mrecAdViewState.adView = adView;
				MrecAdHolder mrecAdHolder = new MrecAdHolder(optListener, mrecAdViewState);
				mrecAdViewState.listener = mrecAdHolder;
				com.appodeal.ads.adapters.admobmediation.customevent.AppHelpers.runOnMain(new LoadTask(mrecAdViewState, 20));
			}
		}
	}

	@Override
	public final void b(Context context, AdSpot placementId, ScarInterstitialAdHandler optListener) {
		switch (this.variant) {
			case 0: {
				String adUnitId = placementId.key;
				QueryInfo queryInfo = (QueryInfo) ((ConcurrentHashMap) ((AdNetworkRegistry) this.adapterSource).target).get(adUnitId);
				// The trailing int to the fullscreen loader is 0 in b and 1 in c for every
				// variant, separating interstitial from rewarded loads.
				AdMobFullscreenLoader loader = new AdMobFullscreenLoader(context, placementId, queryInfo, this.signalCallback, 0);
				InterstitialAdListener listener = new InterstitialAdListener(optListener, loader);
				loader.listener = listener;
				// Task type 0 makes TaskRunnable.run cast the loader to AdMobFullscreenLoader and
				// call loadAd with an AdNetworkRegistry built from that runnable and code 2. The
				// factory and placement ride along but are not read by that case.
				com.appodeal.ads.adapters.admobmediation.customevent.AppHelpers.runOnMain(new TaskRunnable(this, 0, loader, placementId));
				break;
			}
			case 1: {
				NativeAdSource nativeAdSource = (NativeAdSource) this.adapterSource;
				NativeAdLoader loader = new NativeAdLoader(context, placementId, nativeAdSource, this.signalCallback, 0);
				NativeAdInterstitialListener interstitialListener = new NativeAdInterstitialListener(optListener, loader);
				loader.listener = interstitialListener;
				// Task type 3 runs NativeAdLoader.loadAd with registry code 7.
				com.appodeal.ads.adapters.admobmediation.customevent.AppHelpers.runOnMain(new TaskRunnable(this, 3, loader, placementId));
				break;
			}
			default: {
				MrecAdSource mrecAdSource = (MrecAdSource) this.adapterSource;
				MrecAdLoader loader = new MrecAdLoader(context, placementId, mrecAdSource, this.signalCallback, 0);
				MrecInterstitialListener interstitialListener = new MrecInterstitialListener(optListener, loader);
				loader.listener = interstitialListener;
				// Task type 9 runs MrecAdLoader.loadAd with registry code 16.
				com.appodeal.ads.adapters.admobmediation.customevent.AppHelpers.runOnMain(new TaskRunnable(this, 9, loader, placementId));
			}
		}
	}

	@Override
	public final void c(Context context, AdSpot placementId, ScarRewardedAdHandler optListener) {
		switch (this.variant) {
			case 0: {
				String adUnitId = placementId.key;
				QueryInfo queryInfo = (QueryInfo) ((ConcurrentHashMap) ((AdNetworkRegistry) this.adapterSource).target).get(adUnitId);
				// Same lookup and loader class as the interstitial path, but with 1 as the
				// trailing argument.
				AdMobFullscreenLoader loader = new AdMobFullscreenLoader(context, placementId, queryInfo, this.signalCallback, 1);
				RewardedAdListener listener = new RewardedAdListener(optListener, loader);
				loader.listener = listener;
				// Task type 1 runs the same AdMobFullscreenLoader.loadAd, but with registry code 3
				// instead of 2.
				com.appodeal.ads.adapters.admobmediation.customevent.AppHelpers.runOnMain(new TaskRunnable(this, 1, loader, placementId));
				break;
			}
			case 1: {
				NativeAdSource nativeAdSource = (NativeAdSource) this.adapterSource;
				NativeAdLoader loader = new NativeAdLoader(context, placementId, nativeAdSource, this.signalCallback, 1);
				NativeAdRewardedListener rewardedListener = new NativeAdRewardedListener(optListener, loader);
				loader.listener = rewardedListener;
				// Task type 4 pairs with registry code 8 for native rewarded loads.
				com.appodeal.ads.adapters.admobmediation.customevent.AppHelpers.runOnMain(new TaskRunnable(this, 4, loader, placementId));
				break;
			}
			default: {
				MrecAdSource mrecAdSource = (MrecAdSource) this.adapterSource;
				MrecAdLoader loader = new MrecAdLoader(context, placementId, mrecAdSource, this.signalCallback, 1);
				MrecRewardedListener rewardedListener = new MrecRewardedListener(optListener, loader);
				loader.listener = rewardedListener;
				// Task type 10 pairs with registry code 17 for mrec rewarded loads.
				com.appodeal.ads.adapters.admobmediation.customevent.AppHelpers.runOnMain(new TaskRunnable(this, 10, loader, placementId));
			}
		}
	}
}
