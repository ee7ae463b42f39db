/*
 * Connects Godot to the TopOn reward-video factory. Godot's calls pass the current activity and
 * their arguments to the factory, which also supplies the plugin's signal and method names. The
 * plugin installs itself as Factory.emitInterface so the shared listeners can send signals back
 * through emitSignal.
 */
package com.weldario.godot

import com.weldario.godot.factory.EmitInterface
import com.weldario.godot.factory.Factory
import com.weldario.godot.factory.TopOnSdkFactory
import org.godotengine.godot.Godot
import org.godotengine.godot.plugin.GodotPlugin
import org.godotengine.godot.plugin.UsedByGodot

class TopOnSdkPlugin(godot: Godot) : GodotPlugin(godot), EmitInterface {
    private val factory = TopOnSdkFactory()

    init {
        // This overwrites any earlier emitter, so only the most recently constructed plugin
        // receives signals sent through Factory.
        Factory.emitInterface = this
    }

    override fun getPluginName() = "TopOnSdk"

    override fun getPluginSignals() = factory.getPluginSignals()

    override fun getPluginMethods() = factory.getPluginMethods().keys.toList()

    override fun onEmitListener(signalName: String, vararg args: Any) = emitSignal(signalName, *args)

    @UsedByGodot
    fun create(appId: String, appKey: String, placementId: String) = factory.create(activity!!, appId, appKey, placementId)

    fun topOnRewardVideo(placementId: String) = factory.topOnRewardVideo(activity!!, placementId)
}
