package com.livetv.app

import org.robolectric.Shadows.shadowOf

/**
 * The app as the tests run it (robolectric.properties): installed at the stand-in catalogue's
 * version, 1.1, so that no update prompt comes up at a moment the network picks. The start
 * command and the self-update tests run [LiveTvApp] itself, installed at 1.0.
 */
class TestLiveTvApp : LiveTvApp() {
    override fun onCreate() {
        shadowOf(packageManager).getInternalMutablePackageInfo(packageName).versionName = "1.1"
        super.onCreate()
    }
}
