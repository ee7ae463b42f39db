/*
 * Tests the plugin against the stub SDK: its registration with Godot, a single SDK init, one ad
 * per placement, shows made before a load, and rewards returning as onTopOnReward signals followed
 * by a reload. Each test gets a freshly started plugin, and finishLoads drains the main looper,
 * which is where stub loads complete.
 */
package com.weldario.godot

import android.os.Looper
import com.anythink.core.api.ATSDK
import com.weldario.godot.ShadowGodotPlugin.Companion.emitted
import com.weldario.godot.factory.CreateRewardListener1
import com.weldario.godot.factory.CreateRewardListener2
import com.weldario.godot.factory.Factory
import com.weldario.godot.factory.TopOnSdkFactory
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGodotPlugin::class])
class TopOnSdkPluginTest {
    private lateinit var plugin: TopOnSdkPlugin

    @Before
    fun start() {
        plugin = GodotHostActivity.startPlugin()
    }

    private fun finishLoads() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Counts the log entries under the factory's TAG whose message equals the given text; a new
     * factory is built only to read TAG.
     */
    private fun logged(message: String) = ShadowLog.getLogsForTag(TopOnSdkFactory().TAG).count { it.msg == message }

    @Test
    fun registersMethodsAndSignal() {
        val string = "java.lang.String"
        assertEquals(
            listOf("create($string, $string, $string)", "signal onTopOnReward($string)", "topOnRewardVideo($string)"),
            ShadowGodotPlugin.registered.sorted(),
        )
    }

    @Test
    fun createInitsOnceAndAddsEachPlacementOnce() {
        plugin.create("app1", "key1", "p1")
        val ad = Factory.rewardVideoAd["p1"]
        plugin.create("app2", "key2", "p1")
        plugin.create("app2", "key2", "p2")
        // Only the first create initializes ATSDK, so later app ids and keys are ignored, and a
        // repeated placement keeps its first ad object.
        assertEquals("app1" to "key1", ATSDK.appId to ATSDK.appKey)
        assertSame(ad, Factory.rewardVideoAd["p1"])
        assertEquals(setOf("p1", "p2"), Factory.rewardVideoAd.keys)
        finishLoads()
        assertTrue(Factory.rewardVideoAd.values.all { it.isAdReady })
    }

    @Test
    fun showBeforeLoadOrUnknownPlaysNothing() {
        plugin.create("app", "key", "p1")
        plugin.topOnRewardVideo("p1")
        plugin.topOnRewardVideo("zz")
        // Exactly one of the two early shows logs this message; neither one plays anything, so no
        // signal is emitted.
        assertEquals(1, logged("rewardVideoAd为空"))
        finishLoads()
        assertEquals(2, logged("p1"))
        assertTrue(emitted.isEmpty())
    }

    @Test
    fun rewardReachesGameAndAdReloads() {
        plugin.create("app", "key", "p1")
        finishLoads()
        plugin.topOnRewardVideo("p1")
        // The stub plays a ready ad through synchronously and the proxy runs the emit at once, so
        // the signal is present straight after the call.
        assertEquals(listOf("onTopOnReward(p1)"), emitted)
        finishLoads()
        plugin.topOnRewardVideo("p1")
        // The stub's show clears isAdReady, so a second signal shows that the ad was loaded again
        // after the reward.
        assertEquals(2, emitted.size)
    }

    @Test
    fun rewardListenersEmitAndReload() {
        listOf(::CreateRewardListener1, ::CreateRewardListener2).forEachIndexed { i, listener ->
            val placementId = "q$i"
            plugin.create("app", "key", placementId)
            val ad = Factory.rewardVideoAd[placementId]!!
            // Each listener class is set directly on the ad, so both are checked for emitting the
            // reward and reloading.
            ad.setAdListener(listener(TopOnSdkFactory(), placementId))
            finishLoads()
            plugin.topOnRewardVideo(placementId)
            assertEquals("onTopOnReward($placementId)", emitted.last())
            finishLoads()
            assertTrue(ad.isAdReady)
        }
    }
}
