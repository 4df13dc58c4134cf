// Stand-in for Unity Ads SCAR internals: the ad signals callback.
package com.unity3d.scar.adapter.common;

public interface d {
}
