// Stand-in for Unity Ads' SCAR rewarded handler: told when the user earns the reward.
package com.unity3d.services.ads.gmascar.handlers;

public interface ScarRewardedAdHandler {
    void onUserEarnedReward();
}
