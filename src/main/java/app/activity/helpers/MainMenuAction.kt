/*
 * Sends the main screen's numbered no-argument menu actions to the activity. These actions show or
 * hide overlays, sheets and section panels, start a browser activity, and close the app. The index
 * given at construction picks the action. Every branch returns Unit except index 26, which returns
 * a Boolean.
 */
package app.activity.helpers

import android.content.Intent
import android.widget.Toast

import app.ui.VoiceSearchHelper

import com.livetv.app.MainActivity

/**
 * Branches guarded by requestFeature open their panel only when that call returns false. Index 20
 * hides the library and clears the selected source. If a pending query exists, it is cleared
 * before being passed to selectChannel, so it is handled once. Index 11 catches any launch failure
 * and shows a toast instead. Index 26 reports voice input as available if the helper says so or if
 * any activity answers the speech-recognition intent, and a failed query counts as false. Indexes
 * past 27 hide the weather panel.
 */
class MainMenuAction(private val activity: MainActivity,private val caseIndex: Int) : Function0<Any> { override fun invoke(): Any { when (caseIndex) { 0 -> activity.mtaVisible.value = false; 1 -> activity.playerViewModel.toastMessage.value = null; 2 -> activity.setListVisible(false); 3 -> { if (!FeatureAccess.requestFeature("Movies & Dramas", SettingKey.Library)) activity.setLibraryVisible(true) }; 4 -> { if (!FeatureAccess.requestFeature("Games", SettingKey.Games)) activity.setGamesVisible(true) }; 5 -> { if (!FeatureAccess.requestFeature("Iqra Quran", SettingKey.Quran)) activity.setSettingsVisible(true) }; 6 -> activity.mtaVisible.value = true; 7 -> activity.setGamesVisible(false); 8 -> activity.setWebcamsVisible(true); 9 -> activity.setRadioVisible(true); 10 -> activity.setCamerasVisible(true); 11 -> runCatching { activity.startActivity(Intent().setClassName(activity,"com.livetv.app.CableBrowserActivity").putExtra("home",true)) }.onFailure{Toast.makeText(activity,"The browser could not open.",Toast.LENGTH_LONG).show()}; 12 -> { if (!FeatureAccess.requestFeature("Weather", SettingKey.Weather)) activity.setWeatherVisible(true) }; 13 -> { if (!FeatureAccess.requestFeature("TV guide", SettingKey.Guide)) activity.setListVisible(true) }; 14 -> activity.overlayVisible.value = false; 15 -> activity.sheetVisible.value = false; 16 -> activity.setSettingsVisible(false); 17 -> activity.voiceSearchActive.value = false; 18 -> activity.finishAffinity(); 19 -> { if (!FeatureAccess.requestFeature("Weather", SettingKey.Weather)) activity.setWeatherVisible(true) }; 20 -> { activity.setLibraryVisible(false); activity.setSelectedSource(null); activity.pendingQuery.value?.let{activity.pendingQuery.value=null;activity.playerViewModel.selectChannel(it)}  }; 21 -> activity.setWebcamsVisible(false); 22 -> activity.setRadioVisible(false); 23 -> activity.setCamerasVisible(false); 24 -> activity.overlayVisible.value = true; 25 -> activity.sheetVisible.value = true; 26 -> return VoiceSearchHelper.isVoiceRecognitionAvailable(activity) || runCatching{activity.packageManager.queryIntentActivities(Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH),0).isNotEmpty()}.getOrDefault(false); 27 -> activity.firstLaunch.value = false; else -> activity.setWeatherVisible(false) }; return Unit } }
