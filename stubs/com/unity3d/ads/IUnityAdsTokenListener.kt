// Stand-in for Unity Ads' token listener.
package com.unity3d.ads

interface IUnityAdsTokenListener
