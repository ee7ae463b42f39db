/*
 * Manages TopOn rewarded-video ads held in the shared Factory.rewardVideoAd map, keyed by
 * placement id. create initializes the SDK once, guarded by Factory.topOnInit. It then builds an
 * ad for each new placement, attaches a listener and starts loading. topOnRewardVideo later shows
 * a ready ad or requests a load. A closed ad is reloaded, and each reward is sent through
 * Factory.emitInterface as the onTopOnReward signal that getPluginSignals declares.
 */
package com.weldario.godot.factory

import android.app.Activity
import android.util.Log
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import org.godotengine.godot.plugin.SignalInfo

class TopOnSdkFactory {
    val TAG = "=======TopOnSdk"

    // 初始化并且创建视频
    fun create(activity: Activity, appId: String, appKey: String, placementId: String) {
        // Only the first call runs ATSDK.init. Later calls add only placements absent from the
        // map, so repeating an existing id neither recreates nor reloads its ad.
        if (!Factory.topOnInit) {
            Log.e(TAG, "开始初始化ATSDK")
            ATSDK.init(activity, appId, appKey)

            Log.e(TAG, "开始初始化广告SDK")
            initATRewardVideoAd(activity, placementId)
            Factory.topOnInit = true
        } else {
            if (!Factory.rewardVideoAd.containsKey(placementId)) {
                initATRewardVideoAd(activity, placementId)
            }
        }
    }

    // 初始化激励视频
    fun initATRewardVideoAd(activity: Activity, placementId: String) {
        //第一步创建广告对象和设置加载事件监听
        // Stored before the listener is attached because the callbacks find the ad through this
        // map by placementId when they fire.
        Factory.rewardVideoAd[placementId] = ATRewardVideoAd(activity, placementId)
        Log.e(TAG, "广告SDK初始化完成： id:$placementId")
        
        Factory.rewardVideoAd[placementId]?.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() {
                Log.e(TAG, placementId)
            }

            override fun onRewardedVideoAdFailed(adError: AdError?) {
                Log.e(TAG, "广告加载失败 id--$placementId---${adError?.hashCode()}| $adError")
            }

            override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {

            }

            // 广告关闭后重新加载下一条
            override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
                Log.e(TAG, "id--$placementId---加载66")
                // Reloading on close keeps the next ad loading, so a later topOnRewardVideo call
                // can show it once it is ready.
                Factory.rewardVideoAd[placementId]?.load()
            }

            override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {

            }

            override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {

            }

            override fun onRewardedVideoAdPlayFailed(adError: AdError?, adInfo: ATAdInfo?) {

            }

            // 发放奖励，通知 Godot 端
            override fun onReward(adInfo: ATAdInfo?) {
                Log.e(TAG, "回调")
                Log.e(TAG, "onReward: $adInfo")

                // The placement id becomes the signal's String argument, telling Godot which
                // placement granted the reward.
                Factory.emitInterface?.onEmitListener("onTopOnReward", placementId)
            }
        })

        // 第二步加载广告
        Factory.rewardVideoAd[placementId]?.load()
    }

    // 显示广告
    fun topOnRewardVideo(activity: Activity, placementId: String) {
        // If the ad is missing or not ready, this requests a load; a null entry makes that call do
        // nothing. The caller must call again later, and only a ready ad is shown.
        if (Factory.rewardVideoAd[placementId] == null || Factory.rewardVideoAd[placementId]?.isAdReady == false) {
            Log.e(TAG, "加载")
            if (Factory.rewardVideoAd[placementId] == null) Log.e(TAG, "rewardVideoAd为空")
            Factory.rewardVideoAd[placementId]?.load()
        } else if (Factory.rewardVideoAd[placementId]?.isAdReady == true) {
            Log.e(TAG, "显示")
            Factory.rewardVideoAd[placementId]?.show(activity)
        }
    }

    /**
     * Declares one signal with a String argument, matching the placementId emitted in onReward.
     */
    fun getPluginSignals(): Set<SignalInfo> {
        return mutableSetOf(
            SignalInfo("onTopOnReward", String::class.java)
        )
    }

    /**
     * Pairs the exposed method name with this class's fully qualified name.
     */
    fun getPluginMethods(): HashMap<String, String> {
       return  hashMapOf("topOnRewardVideo" to this.javaClass.name)
    }
}
