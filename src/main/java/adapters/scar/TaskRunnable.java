/*
 * A single Runnable that carries many unrelated deferred jobs, picked by taskType. These include
 * fullscreen ad loads posted by ScarAdFactory, a coroutine run, a view update, URL opening, VAST
 * failure notices, view-ad refresh, a loading timeout and WebView script evaluation. The three
 * Object fields take a different role for each type and are cast only inside run, so a type paired
 * with the wrong objects fails with ClassCastException when it runs, not when it is built. Two
 * extra constructors fix the type at 11 (refresh) and 6 (URL opening).
 */
package adapters.scar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import app.ads.listener.AdMobFullscreenLoader;
import app.dispatch.AdNetworkRegistry;

import sync.ItemsUiState;
import sync.PremiumApplyCoroutine;

import ui.FetchTimeoutCoroutine;

import links.UrlOpener;

import mrec.MrecAdLoader;

import nativeads.NativeAdLoader;

import scriptinjector.WebViewScriptInjector;
import scriptloader.WebViewScriptLoader;
import scriptrunner.WebViewScriptRunner;

import vast.PurchaseLogMessage;
import vast.UnknownSkuLogMessage;
import vast.VastShowListener;

import vastevents.VastLoadCallback;

import vastmodel.VastError;
import vastmodel.VastLoadStage;

import com.appodeal.ads.A1_2;
import com.appodeal.ads.B0_2;
import com.appodeal.ads.K2_2;
import com.appodeal.ads.b0_2;
import com.appodeal.ads.context.h_2;
import com.appodeal.ads.e1_2;
import com.appodeal.ads.e2_2;
import com.appodeal.ads.f0_2;
import com.appodeal.ads.k3_2;
import com.appodeal.ads.networking.LoadingError;
import com.appodeal.ads.q0_2;
import com.appodeal.ads.s_2;
import com.appodeal.ads.utils.Log;
import com.appodeal.ads.y2_2;

public final class TaskRunnable implements Runnable {
	public final int taskType;
	/**
	 * Role depends on taskType: the factory for load tasks, the renderer for type 11, the
	 * completion Runnable for type 6.
	 */
	public final Object callback;
	public final Object target;
	public final Object data;

	/**
	 * No check ties taskType to the object types given; the casts in run are the only check.
	 */
	public TaskRunnable(Object callback, int taskType, Object target, Object data) {
		this.taskType = taskType;
		this.callback = callback;
		this.target = target;
		this.data = data;
	}

	@Override
	public final void run() {
		Object callback = this.callback;
		Object target = this.target;
		Object data = this.data;
		// The task type chosen at construction decides which work runs.
		switch (this.taskType) {
			// Each load case wraps this runnable in a new AdNetworkRegistry with a fixed code:
			// 0→2, 1→3, 3→7, 4→8, 9→16, 10→17.
			case 0:
				((AdMobFullscreenLoader) target).loadAd(new AdNetworkRegistry(this, 2));
				return;
			case 1:
				((AdMobFullscreenLoader) target).loadAd(new AdNetworkRegistry(this, 3));
				return;
			// Unlike toString for this type, which reads data, the work here reads callback and
			// target.
			case 2:
				((ItemsUiState) callback).execute((PremiumApplyCoroutine) target);
				return;
			case 3:
				((NativeAdLoader) target).loadAd(new AdNetworkRegistry(this, 7));
				return;
			case 4:
				((NativeAdLoader) target).loadAd(new AdNetworkRegistry(this, 8));
				return;
			// The view update runs first, and the optional follow-up Runnable in data only
			// afterwards; a null data simply skips it.
			case 5: {
				((FetchTimeoutCoroutine) callback).apply((View) target);
				Runnable runnable = (Runnable) data;
				if (runnable != null) {
					runnable.run();
				}
				return;
			}
			case 6: {
				// The URL is normalized before opening, and the completion Runnable is handed to
				// UrlOpener.runOnMain instead of running inline.
				String url = UrlOpener.normalizeUrl((String) data);
				UrlOpener.openUrl((Context) target, url);
				Runnable onComplete = (Runnable) callback;
				if (onComplete != null) {
					UrlOpener.runOnMain(onComplete);
				}
				return;
			}
			// The request's own error listener is told first, then the load listener, and either
			// may be null.
			case 7: {
				PurchaseLogMessage request = (PurchaseLogMessage) callback;
				VastLoadCallback handler = request.errorListener;
				VastError error = (VastError) target;
				if (handler != null) {
					handler.onError(error);
				}
				UnknownSkuLogMessage loadListener = (UnknownSkuLogMessage) data;
				if (loadListener != null) {
					// A partial load that was already displayed and not yet closed is reported as
					// a new VastError with code 6, whose message joins the load state and the
					// original error. Any other case forwards the original error unchanged.
					if (request.loadState == VastLoadStage.PartialLoad && request.displayed.get() && !request.closed.get()) {
						String message = request.loadState + " load failed after display - " + error;
						loadListener.onVastLoadFailed(request, new VastError(6, message));
					} else {
						loadListener.onVastLoadFailed(request, error);
					}
				}
				return;
			}
			case 8: {
				// A null show listener makes this a no-op.
				VastShowListener listener = (VastShowListener) target;
				if (listener != null) {
					listener.onVastShowFailed((PurchaseLogMessage) callback, (VastError) data);
				}
				return;
			}
			case 9:
				((MrecAdLoader) target).loadAd(new AdNetworkRegistry(this, 16));
				return;
			case 10:
				((MrecAdLoader) target).loadAd(new AdNetworkRegistry(this, 17));
				return;
			// Refreshes a view ad. It prefers the resumed activity when A1_2.m is set and falls
			// back to the other lookup otherwise. Every skip path clears renderer.h only when it
			// still points at this task, so a newer scheduled refresh is kept.
			case 11: {
				Object runnable = target;
				((com.appodeal.ads.utils.reflection.a_2) runnable).getClass();
				Activity activity;
				if (A1_2.m && (activity = h_2.b.getResumedActivity()) != null) {
				} else {
					activity = com.appodeal.ads.context.f_2.b.a.a();
				}
				f0_2 renderer = (f0_2) callback;
				if (activity == null) {
					Log.debug("ViewAdRenderer", "Refresh", "skip: no running activities fund");
					if (this == renderer.h) {
						renderer.h = null;
					}
				} else {
					b0_2 state = renderer.e(activity);
					y2_2 params = (y2_2) data;
					e2_2 adObject = (B0_2) params.t();
					View view = (View) renderer.b_3.get();
					// The refresh stops when the ad object or view is missing, when the view is
					// not shown, or when the state is not VISIBLE.
					if (adObject == null || view == null || !view.isShown() || state.b != k3_2.VISIBLE) {
						Log.debug("ViewAdRenderer", "Refresh", String.format("skip: %s / %s / %s", new Object[]{state.b, adObject, view}));
						if (this == renderer.h) {
							renderer.h = null;
						}
						return;
					}
					com.appodeal.ads.utils.reflection.a_2 support = (com.appodeal.ads.utils.reflection.a_2) runnable;
					support.getClass();
					if (com.appodeal.ads.utils.b.a(h_2.b.getResumedActivity())) {
						Log.debug("ViewAdRenderer", "Refresh", "postponed: ads activity is visible");
						// The same runnable is posted again after 1000 ms, and renderer.h is left
						// pointing at it, so every check repeats a second later.
						f0_2.l.postDelayed(this, 1000L);
						return;
					}
					String key = params.s().b_3;
					if (((adObject.w || adObject.x || adObject.p.containsKey(key)) && !adObject.y) && !adObject.E) {
						Log.debug("ViewAdRenderer", "Refresh", "requesting render");
						if (this == renderer.h) {
							renderer.h = null;
						}
						com.appodeal.ads.segments.c_2 segment = params.s();
						// The placement falls back from the activity state's placement to
						// renderer.f and then to renderer.e.
						s_2 placement = renderer.e(activity).a;
						if (placement == null) {
							placement = renderer.f;
							if (placement == null) {
								placement = renderer.e;
							}
						}
						boolean renderFlag = adObject.g;
						q0_2 event = new q0_2(segment, placement, false, renderFlag);
						renderer.l(activity, event, params);
						return;
					}
					Log.debug("ViewAdRenderer", "Refresh", "skip: current ad request is loading or hasn't any loaded ad");
					if (this == renderer.h) {
						renderer.h = null;
					}
					// When no render happens, control passes to renderer.h with the int that
					// renderer.f returns for these params.
					renderer.h(activity, params, renderer.f(params, null).intValue());
				}
				return;
			}
			case 12: {
				// The tracker comes from the callback's g field and receives a fixed TimeoutError
				// for target and data.
				K2_2 tracker = ((y2_2) this.callback).g;
				e1_2 object = (e1_2) data;
				LoadingError error = LoadingError.TimeoutError;
				tracker.l((e2_2) target, object, error);
				return;
			}
			case 13:
				((WebViewScriptInjector) callback).getClass();
				WebViewScriptInjector.evaluate((WebView) target, (String) data);
				return;
			case 14:
				((WebViewScriptLoader) callback).getClass();
				WebViewScriptLoader.evaluate((WebView) target, (String) data);
				return;
			// Any type not matched above, including values over 14 or below 0, lands here and is
			// treated as a script-runner task.
			default: {
				WebViewScriptRunner handler = (WebViewScriptRunner) callback;
				handler.getClass();
				WebViewScriptRunner.evaluate((WebView) target, (String) data);
			}
		}
	}

	@Override
	public String toString() {
		int taskType = this.taskType;
		if (taskType == 2) {
			return ((Runnable) this.data).toString() + "(scheduled in SynchronizationContext)";
		}
		return super.toString();
	}

	/**
	 * The refresh task gets a fresh a_2 helper as target, and the y2_2 params are kept in data for
	 * the type 11 case.
	 */
	public TaskRunnable(f0_2 runnable, y2_2 data) {
		this.taskType = 11;
		this.callback = runnable;
		this.target = new com.appodeal.ads.utils.reflection.a_2(12);
		this.data = data;
	}

	/**
	 * The fields follow the parameter types, not their names: the Context goes to target, the
	 * String URL to data, and the Runnable to callback, which is what case 6 reads.
	 */
	public TaskRunnable(Context task, String callback, Runnable target) {
		this.taskType = 6;
		this.target = task;
		this.data = callback;
		this.callback = target;
	}
}
