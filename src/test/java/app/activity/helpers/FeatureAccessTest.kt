package app.activity.helpers

import app.feed.Channel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class FeatureAccessTest {
    @After
    fun reset() {
        FeatureAccess.mutableTrialState.value = null
        PlanCatalog.dismiss()
    }

    @Test
    fun lockedFeatureAsksForItsPlanAndOpensNothing() {
        assertFalse(FeatureAccess.hasFeature(SettingKey.Games))
        assertTrue(FeatureAccess.requestFeature("Games", SettingKey.Games))
        assertEquals("Games", PlanCatalog.requested.value)
        assertEquals(SettingKey.Games, PlanCatalog.selection.get())
    }

    @Test
    fun aRunningTrialOpensOnlyItsFeaturesUntilItExpires() {
        FeatureAccess.mutableTrialState.value = TrialState("t", setOf(SettingKey.Games), System.currentTimeMillis() + 60_000)
        assertFalse(FeatureAccess.requestFeature("Games", SettingKey.Games))
        assertNull(PlanCatalog.requested.value)
        assertFalse("a trial is not a purchase", FeatureAccess.isPurchased(SettingKey.Games))
        assertTrue(FeatureAccess.requestFeature("Weather", SettingKey.Weather))

        FeatureAccess.mutableTrialState.value = TrialState("t", setOf(SettingKey.Games), System.currentTimeMillis() - 1)
        assertFalse(FeatureAccess.hasFeature(SettingKey.Games))
    }

    @Test
    fun channelsNeedTheAllChannelsFeature() {
        val channel = Channel(name = "News", url = "https://tv.example/news.m3u8")
        assertFalse(FeatureAccess.isChannelAccessible(channel))
        FeatureAccess.mutableTrialState.value = TrialState("t", setOf(SettingKey.AllChannels), System.currentTimeMillis() + 60_000)
        assertTrue(FeatureAccess.isChannelAccessible(channel))
    }
}
