// Stand-in for the TopOn (AnyThink) ad SDK's rewarded video callbacks.
package com.anythink.rewardvideo.api

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError

/**
 * Callbacks an ATRewardVideoAd sends about loading, playback, clicks, failures and rewards.
 */
interface ATRewardVideoListener {
    fun onRewardedVideoAdLoaded()
    fun onRewardedVideoAdFailed(adError: AdError?)
    fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?)
    fun onRewardedVideoAdClosed(adInfo: ATAdInfo?)
    fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?)
    fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?)
    fun onRewardedVideoAdPlayFailed(adError: AdError?, adInfo: ATAdInfo?)
    fun onReward(adInfo: ATAdInfo?)
}
