/*
 * Boots Godot's Java engine under Robolectric and returns the TopOnSdk plugin it loads.
 * ShadowGodotPlugin stands in for the native calls and records registrations and signals in lists.
 * startPlugin first resets the plugin registry, the Factory state and those lists, because all of
 * them are static and outlive each test.
 */
package com.weldario.godot

import android.app.Activity
import com.weldario.godot.factory.Factory
import java.lang.reflect.Proxy
import org.godotengine.godot.Godot
import org.godotengine.godot.GodotHost
import org.godotengine.godot.GodotRenderView
import org.godotengine.godot.plugin.GodotPlugin
import org.godotengine.godot.plugin.GodotPluginRegistry
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

// The game's host: Godot's Java layer, which loads the plugin that the manifest names.
class GodotHostActivity : Activity(), GodotHost {
    private val engine by lazy { Godot(this) }

    override fun getActivity() = this

    override fun getGodot() = engine

    companion object {
        // Starts as a new process would and registers the plugin as the engine does.
        fun startPlugin(): TopOnSdkPlugin {
            // Setting the registry's singleton to null through reflection makes getPluginRegistry
            // build a fresh registry, so a new plugin instance is loaded instead of an earlier
            // test's.
            GodotPluginRegistry::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            Factory.topOnInit = false
            Factory.rewardVideoAd.clear()
            ShadowGodotPlugin.registered.clear()
            ShadowGodotPlugin.emitted.clear()
            val host = Robolectric.buildActivity(GodotHostActivity::class.java).setup().get()
            host.engine.onCreate(host)
            // This proxy runs any queued render-thread task at once on the calling thread, so a
            // signal the plugin emits is recorded before the plugin call returns.
            host.engine.renderView = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GodotRenderView::class.java)) { _, method, args ->
                if (method.name == "queueOnRenderThread") (args[0] as Runnable).run()
            } as GodotRenderView
            val plugin = GodotPluginRegistry.getPluginRegistry().getPlugin("TopOnSdk") as TopOnSdkPlugin
            // This performs the registration the engine would do, and that drives the shadow's
            // register calls which fill the registered list.
            plugin.onRegisterPluginWithGodotNative()
            return plugin
        }
    }
}

// The engine's native side of GodotPlugin: keeps what is registered and each signal that reaches it.
@Implements(GodotPlugin::class)
class ShadowGodotPlugin {
    companion object {
        val registered = mutableListOf<String>()
        val emitted = mutableListOf<String>()

        /**
         * Reporting the singleton as registered lets registration continue on to the plugin's
         * methods and signals.
         */
        @JvmStatic @Implementation
        fun nativeRegisterSingleton(name: String, plugin: Any) = true

        @JvmStatic @Implementation
        fun nativeRegisterMethod(plugin: String, name: String, returnType: String, paramTypes: Array<String>) {
            // For example, a method is recorded as "create(java.lang.String, java.lang.String,
            // java.lang.String)".
            registered += "$name(${paramTypes.joinToString()})"
        }

        @JvmStatic @Implementation
        fun nativeRegisterSignal(plugin: String, name: String, paramTypes: Array<String>) {
            registered += "signal $name(${paramTypes.joinToString()})"
        }

        @JvmStatic @Implementation
        fun nativeEmitSignal(plugin: String, name: String, args: Array<Any?>) {
            emitted += "$name(${args.joinToString()})"
        }
    }
}
