/*
 * Plays a game against real settings read from system properties: it creates every listed
 * placement with the given app id and key. It then shows the placements named in topon.show twice,
 * before and after the main looper completes the loads. Finally it prints the registrations and
 * the emitted signals.
 */
package com.weldario.godot

import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

// Plays a game's part; the README gives the command.
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGodotPlugin::class])
class TopOnSdkExample {
    @Test
    fun run() {
        ShadowLog.stream = System.out
        val plugin = GodotHostActivity.startPlugin()
        ShadowGodotPlugin.registered.forEach { println("registered: $it") }
        // Every topon property must be set, because a missing one makes getProperty return null
        // and the run throws.
        val show = System.getProperty("topon.show").split(",")
        for (placementId in System.getProperty("topon.placements").split(",")) {
            plugin.create(System.getProperty("topon.appId"), System.getProperty("topon.appKey"), placementId)
        }
        show.forEach(plugin::topOnRewardVideo)
        shadowOf(Looper.getMainLooper()).idle()
        show.forEach(plugin::topOnRewardVideo)
        ShadowGodotPlugin.emitted.forEach { println("signal: $it") }
    }
}
