package com.weldario.godot.factory

import com.anythink.rewardvideo.api.ATRewardVideoAd

// State shared by the factory and the reward listeners
object Factory {
    var topOnInit = false
    val rewardVideoAd = HashMap<String, ATRewardVideoAd>()
    var emitInterface: EmitInterface? = null
}
