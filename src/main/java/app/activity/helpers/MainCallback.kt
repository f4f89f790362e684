/*
 * Sends the main screen's one-argument callbacks to the activity and its player view model. The
 * integer given at construction picks the branch, and the branch casts the argument to the type it
 * expects.
 */
package app.activity.helpers

import app.feed.Channel
import app.feed.ChannelTexts
import app.ui.AppState
import app.ui.Checks
import app.ui2.VodTarget

import com.livetv.app.MainActivity

/**
 * An argument of the wrong type for the chosen branch throws ClassCastException. Index 2 with
 * false also cancels the pending digit job and empties the typed channel number. Indexes 1 and 4
 * set the library's target before showing it, and index 4 does this only when requestFeature
 * returns false. Any index past 6 selects the channel.
 */
class MainCallback(private val activity: MainActivity,private val caseIndex: Int) : Function1<Any?,Unit> { override fun invoke(p1: Any?) { when (caseIndex) { 0 -> { val channel = p1 as Channel; if (FeatureAccess.hasFeature(SettingKey.FullScreen)) activity.playerViewModel.selectChannel(channel) else activity.playerViewModel.tuneToChannel(channel) }; 1 -> { val channel = p1 as Channel; activity.setSelectedSource(VodTarget(ChannelTexts.entryFor(channel),app.feed.SearchCategory.SHOWS,play = channel)); activity.setLibraryVisible(true) }; 2 -> { val value = p1 as Boolean; activity.playerViewModel.numberEntryActive.value = value;if(!value){activity.playerViewModel.digitJob?.cancel();activity.playerViewModel.channelNumberInput.value=""} }; 3 -> activity.playerViewModel.searchVisible.value = p1 as Boolean; 4 -> { val target = p1 as VodTarget; if (!FeatureAccess.requestFeature("Movies & Dramas", SettingKey.Library)) { activity.navigate(target); activity.setLibraryVisible(true) } }; 5 -> AppState.reportChannel(activity,p1 as Channel); 6 -> { val query = p1 as String; if (Checks.isValid(query)) activity.playerViewModel.resetFilters() }; else -> activity.playerViewModel.selectChannel(p1 as Channel) } } }
