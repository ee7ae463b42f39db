/*
 * Reacts to TopOn rewarded-video callbacks for a single placement id. It logs load errors,
 * requests the next ad from Factory.rewardVideoAd once the current one closes, and reports each
 * granted reward to Factory.emitInterface under the event name "onTopOnReward". The placement id
 * is the event's argument.
 */
package com.weldario.godot.factory

import android.util.Log
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoListener

class CreateRewardListener2(private val factory: TopOnSdkFactory, private val placementId: String) :
    ATRewardVideoListener {
    override fun onRewardedVideoAdLoaded() {
        Log.e(factory.TAG, "")
    }

    override fun onRewardedVideoAdFailed(adError: AdError?) {
        Log.e(factory.TAG, "广告加载失败 ${adError?.hashCode()}| $adError")
    }

    override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {

    }

    override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
        Log.e(factory.TAG, "加载66")
        // The ad is fetched from the shared map rather than held, so this reloads whatever ad is
        // stored for this id at close time.
        Factory.rewardVideoAd[placementId]?.load()
    }

    override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {

    }

    override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {

    }

    override fun onRewardedVideoAdPlayFailed(adError: AdError?, adInfo: ATAdInfo?) {

    }

    override fun onReward(adInfo: ATAdInfo?) {
        Log.e(factory.TAG, "回调")
        Log.e(factory.TAG, "onReward: $adInfo")

        // No reward is emitted if emitInterface has not been set.
        Factory.emitInterface?.onEmitListener("onTopOnReward", placementId)
    }
}
