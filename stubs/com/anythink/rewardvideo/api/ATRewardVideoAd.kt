// Stand-in for the TopOn (AnyThink) ad SDK's rewarded video: a load finishes on the main looper,
// and showing a ready ad plays it through at once, reward included.
package com.anythink.rewardvideo.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.anythink.core.api.ATAdInfo

class ATRewardVideoAd(context: Context, private val placementId: String) {
    private var listener: ATRewardVideoListener? = null
    var isAdReady = false
        private set

    fun setAdListener(listener: ATRewardVideoListener) {
        this.listener = listener
    }

    fun load() {
        Handler(Looper.getMainLooper()).post {
            isAdReady = true
            listener?.onRewardedVideoAdLoaded()
        }
    }

    fun show(activity: Activity) {
        if (!isAdReady) return
        isAdReady = false
        val info = ATAdInfo(placementId)
        listener?.run {
            onRewardedVideoAdPlayStart(info)
            onRewardedVideoAdPlayEnd(info)
            onReward(info)
            onRewardedVideoAdClosed(info)
        }
    }
}
