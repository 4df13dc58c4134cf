// Stand-in name for the Unity Ads SCAR banner loader: the load task (app.tasks.TaskRunnable kind 1)
// finishes the AdMobBannerLoader that tasks.LoadTask(loader, 1) was given.
package app.ads.listener

typealias ListenerCallback = AdMobBannerLoader
