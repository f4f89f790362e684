package app.ui2

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.account.AccountSession
import app.feed.ChannelInfo2
import app.feed.FeedCatalogue
import app.feed.LanguageSection
import app.feed.Playlist
import app.ui.ActionLambda
import app.ui.ClickHandler
import app.ui.KeyBindingsDialog
import app.ui.ScreenLambda
import app.ui.SleepTimerDialog
import app.ui.StartupLogoDialog
import app.ui.SwitchDialog
import games.ComposeContentLambda

/**
 * Holds SettingsDialog and nothing else.
 */
object CameraListScreen {

    /**
     * Builds the settings dialog or, in its place, at most one sub-dialog. Every branch that draws
     * a sub-dialog returns before the main dialog is reached. changed and changed1 carry three
     * bits per parameter, in parameter order: currentSource through languages in changed, and
     * selectedLanguages through onAbout in changed1. defaultsMask is indexed by overall parameter
     * position, so bit 14 is onHelp and bit 17 is onAbout; no other bit of it is read.
     */
    @Suppress("UNCHECKED_CAST")
    fun SettingsDialog(
        currentSource:    String,
        provider:         String,
        onProviderChange: (String) -> Unit,
        playlists:        List<Playlist>,
        onSelectPlaylist: (String) -> Unit,
        onAddPlaylist:    (String, String) -> Unit,
        onRemovePlaylist: (String) -> Unit,
        loadCatalogue:    (String) -> Unit,
        countries:        List<ChannelInfo2>,
        languages:        List<LanguageSection>,
        selectedLanguages: Set<String>,
        onLanguagesChange: (Set<String>) -> Unit,
        cricketEnabled:   Boolean,
        onShowMtaChange:  (Boolean) -> Unit,
        onHelp:           (() -> Unit)?,
        onDismiss:        () -> Unit,
        onSave:           (List<String>) -> Unit,
        onAbout:          (() -> Unit)?,
        composer:         Q.o_2,
        changed:          Int,
        changed1:         Int,
        defaultsMask:     Int,
    ) {
        composer.b0(438190806)

        // Change flags for the first ten parameters
        var dirtyA = changed
        // Parameter k of this mask owns bits 3k to 3k+2. When both of its flag bits are zero in
        // changed, they are filled from h or j: 4 shifted left by 3k on true, 2 shifted left by 3k
        // on false. For playlists, k is 3, so the values are 2048 or 1024 under the mask 3072.
        // Flags already set in changed are kept as given.
        if ((changed and 6) == 0) dirtyA = dirtyA or
            if (composer.h(currentSource)) 4 else 2
        if ((changed and 48) == 0) dirtyA = dirtyA or
            if (composer.h(provider)) 32 else 16
        if ((changed and 384) == 0) dirtyA = dirtyA or
            if (composer.j(onProviderChange)) 256 else 128
        if ((changed and 3072) == 0) dirtyA = dirtyA or
            if (composer.j(playlists)) 2048 else 1024
        if ((changed and 24576) == 0) dirtyA = dirtyA or
            if (composer.j(onSelectPlaylist)) 16384 else 8192
        if ((changed and 196608) == 0) dirtyA = dirtyA or
            if (composer.j(onAddPlaylist)) 131072 else 65536
        if ((changed and 1572864) == 0) dirtyA = dirtyA or
            if (composer.j(onRemovePlaylist)) 1048576 else 524288
        if ((changed and 12582912) == 0) dirtyA = dirtyA or
            if (composer.j(loadCatalogue)) 8388608 else 4194304
        if ((changed and 100663296) == 0) dirtyA = dirtyA or
            if (composer.j(countries)) 67108864 else 33554432
        if ((changed and 805306368) == 0) dirtyA = dirtyA or
            if (composer.j(languages)) 536870912 else 268435456

        // Change flags for the remaining parameters; defaulted ones count as static
        var dirtyB = changed1
        // The same layout restarts at bit 0 for the last eight parameters, so selectedLanguages is
        // group 0 and onAbout is group 7.
        if ((changed1 and 6) == 0) dirtyB = dirtyB or
            if (composer.j(selectedLanguages)) 4 else 2
        if ((changed1 and 48) == 0) dirtyB = dirtyB or
            if (composer.j(onLanguagesChange)) 32 else 16
        if ((changed1 and 384) == 0) dirtyB = dirtyB or
            // cricketEnabled is the only Boolean parameter and the only one checked with i rather
            // than j.
            if (composer.i(cricketEnabled)) 256 else 128
        if ((changed1 and 3072) == 0) dirtyB = dirtyB or
            if (composer.j(onShowMtaChange)) 2048 else 1024
        // A defaulted onHelp sets both flag bits of its group (6 shifted left by 12, giving 24576)
        // without consulting onHelp. The same holds for onAbout at group 7, with 12582912.
        if ((defaultsMask and 16384) != 0) dirtyB = dirtyB or 24576
        else if ((changed1 and 24576) == 0) dirtyB = dirtyB or
            if (composer.j(onHelp)) 16384 else 8192
        if ((changed1 and 196608) == 0) dirtyB = dirtyB or
            if (composer.j(onDismiss)) 131072 else 65536
        if ((changed1 and 1572864) == 0) dirtyB = dirtyB or
            if (composer.j(onSave)) 1048576 else 524288
        if ((defaultsMask and 131072) != 0) dirtyB = dirtyB or 12582912
        else if ((changed1 and 12582912) == 0) dirtyB = dirtyB or
            if (composer.j(onAbout)) 8388608 else 4194304

        // Masks 306783379 and 4793491 hold bit 0 plus the 2-bit of every group (bits 1, 4, 7,
        // ...). The second argument is false only when every group in both masks has its 2-bit set
        // and bit 0 is clear in both dirtyA and dirtyB. A single group holding only 4, for example
        // currentSource reported as changed, clears its 2-bit and makes it true.
        if (composer.R(
                dirtyA and 1,
                (dirtyA and 306783379) != 306783378 || (dirtyB and 4793491) != 4793490
            )
        ) {
            // Slots are compared to this object by identity (===) throughout, so only this exact
            // object counts as an empty slot.
            val emptyValue = Q.k_2.a
            // With bit 14 of defaultsMask set, onHelp is ignored and a SettingsActionLambda(22) is
            // used instead. It is built only when O() returns emptyValue and is then passed to k0.
            // The same applies to onAbout with bit 17 below.
            val helpLam = if ((defaultsMask and 16384) != 0) {
                var defaultHelp = composer.O()
                if (defaultHelp === emptyValue) {
                    defaultHelp = SettingsActionLambda(22)
                    composer.k0(defaultHelp)
                }
                defaultHelp as () -> Unit
            } else {
                onHelp
            }
            val aboutLam = if ((defaultsMask and 131072) != 0) {
                var defaultAbout = composer.O()
                if (defaultAbout === emptyValue) {
                    defaultAbout = SettingsActionLambda(22)
                    composer.k0(defaultAbout)
                }
                defaultAbout as () -> Unit
            } else {
                onAbout
            }
            val appContext = composer.l(
                AndroidCompositionLocals_androidKt.b
            ) as Context

            // Four-part version names are shown as "x.y.z test n"
            var versionName = composer.O()
            if (versionName === emptyValue) {
                // Any Throwable from the package lookup, including an unknown package name, leaves
                // the version null instead of escaping from the dialog.
                val rawVersion = try {
                    appContext.packageManager
                        .getPackageInfo(appContext.packageName, 0)
                        .versionName
                } catch (anyThrown: Throwable) {
                    null
                }
                versionName = if (rawVersion != null) {
                    val parts = rawVersion.split(".")
                    if (parts.size == 4) {
                        parts.take(3).joinToString(".") + " test " + parts[3]
                    } else {
                        rawVersion
                    }
                } else {
                    null
                }
                composer.k0(versionName)
            }
            // appVersion stays null when the lookup failed or the package reports no version name,
            // and it is passed on as null.
            val appVersion = versionName as String?

            var showOverlayInit = composer.O()
            if (showOverlayInit === emptyValue) {
                showOverlayInit = SettingsActionLambda(19)
                composer.k0(showOverlayInit)
            }
            val showOverlay = Z.c_2.x(
                arrayOf<Any>(), null, showOverlayInit as () -> Any?, composer, 0, 6
            ) as Q.W_2<Boolean>
            var showTimerInit = composer.O()
            if (showTimerInit === emptyValue) {
                showTimerInit = SettingsActionLambda(20)
                composer.k0(showTimerInit)
            }
            val showTimer = Z.c_2.x(
                arrayOf<Any>(), null, showTimerInit as () -> Any?, composer, 0, 6
            ) as Q.W_2<Boolean>
            var showSettingsDialogInit = composer.O()
            if (showSettingsDialogInit === emptyValue) {
                showSettingsDialogInit = SettingsActionLambda(21)
                composer.k0(showSettingsDialogInit)
            }
            val showSettingsDialog = Z.c_2.x(
                arrayOf<Any>(), null, showSettingsDialogInit as () -> Any?, composer, 0, 6
            ) as Q.W_2<Boolean>
            var showSearchDialogInit = composer.O()
            if (showSearchDialogInit === emptyValue) {
                showSearchDialogInit = SettingsActionLambda(23)
                composer.k0(showSearchDialogInit)
            }
            val showSearchDialog = Z.c_2.x(
                arrayOf<Any>(), null, showSearchDialogInit as () -> Any?, composer, 0, 6
            ) as Q.W_2<Boolean>
            var showaddocessDialogInit = composer.O()
            if (showaddocessDialogInit === emptyValue) {
                showaddocessDialogInit = SettingsActionLambda(24)
                composer.k0(showaddocessDialogInit)
            }
            val showaddocessDialog = Z.c_2.x(
                arrayOf<Any>(), null, showaddocessDialogInit as () -> Any?, composer, 0, 6
            ) as Q.W_2<Boolean>
            var showSearchResultsInit = composer.O()
            if (showSearchResultsInit === emptyValue) {
                showSearchResultsInit = SettingsActionLambda(26)
                composer.k0(showSearchResultsInit)
            }
            val showSearchResults = Z.c_2.x(
                arrayOf<Any>(), null, showSearchResultsInit as () -> Any?, composer, 0, 6
            ) as Q.W_2<Boolean>
            var sessionSlot = composer.O()
            if (sessionSlot === emptyValue) {
                // getInstance is reached only on the path where O() returns emptyValue; otherwise
                // the session stored earlier is reused.
                sessionSlot = AccountSession.getInstance(appContext)
                composer.k0(sessionSlot)
            }
            val authSession = sessionSlot as AccountSession
            val authState = Q.b_2.n(authSession.state, composer)

            var showSkinPickerInit = composer.O()
            if (showSkinPickerInit === emptyValue) {
                showSkinPickerInit = SettingsActionLambda(27)
                composer.k0(showSkinPickerInit)
            }
            val showSkinPicker = Z.c_2.x(
                arrayOf<Any>(), null, showSkinPickerInit as () -> Any?, composer, 0, 6
            ) as Q.W_2<Boolean>
            var showThemePickerInit = composer.O()
            if (showThemePickerInit === emptyValue) {
                showThemePickerInit = SettingsActionLambda(28)
                composer.k0(showThemePickerInit)
            }
            val showThemePicker = Z.c_2.x(
                arrayOf<Any>(), null, showThemePickerInit as () -> Any?, composer, 0, 6
            ) as Q.W_2<Boolean>
            var showaddlocessDialogInit = composer.O()
            if (showaddlocessDialogInit === emptyValue) {
                showaddlocessDialogInit = SettingsActionLambda(25)
                composer.k0(showaddlocessDialogInit)
            }
            val showaddlocessDialog = Z.c_2.x(
                arrayOf<Any>(), null, showaddlocessDialogInit as () -> Any?, composer, 0, 6
            ) as Q.W_2<Boolean>
            var showSwitchDialogInit = composer.O()
            if (showSwitchDialogInit === emptyValue) {
                showSwitchDialogInit = SettingsActionLambda(29)
                composer.k0(showSwitchDialogInit)
            }
            val showSwitchDialog = Z.c_2.x(
                arrayOf<Any>(), null, showSwitchDialogInit as () -> Any?, composer, 0, 6
            ) as Q.W_2<Boolean>
            var showSleepTimerDialogInit = composer.O()
            if (showSleepTimerDialogInit === emptyValue) {
                showSleepTimerDialogInit = DefaultFactory(0)
                composer.k0(showSleepTimerDialogInit)
            }
            val showSleepTimerDialog = Z.c_2.x(
                arrayOf<Any>(), null, showSleepTimerDialogInit as () -> Any?, composer, 0, 6
            ) as Q.W_2<Boolean>
            var showKeyBindingsDialogInit = composer.O()
            if (showKeyBindingsDialogInit === emptyValue) {
                showKeyBindingsDialogInit = DefaultFactory(1)
                composer.k0(showKeyBindingsDialogInit)
            }
            val showKeyBindingsDialog = Z.c_2.x(
                arrayOf<Any>(), null, showKeyBindingsDialogInit as () -> Any?, composer, 0, 6
            ) as Q.W_2<Boolean>
            var startupLogoInit = composer.O()
            if (startupLogoInit === emptyValue) {
                startupLogoInit = DefaultFactory(3)
                composer.k0(startupLogoInit)
            }
            val startupLogo = Z.c_2.x(
                arrayOf<Any>(), null, startupLogoInit as () -> Any?, composer, 0, 6
            ) as Q.W_2<Boolean>
            var nameplateInit = composer.O()
            if (nameplateInit === emptyValue) {
                nameplateInit = SettingsActionLambda(16)
                composer.k0(nameplateInit)
            }
            val nameplate = Z.c_2.x(
                arrayOf<Any>(), null, nameplateInit as () -> Any?, composer, 0, 6
            ) as Q.W_2<Boolean>
            var clicksPerChannelInit = composer.O()
            if (clicksPerChannelInit === emptyValue) {
                clicksPerChannelInit = SettingsActionLambda(17)
                composer.k0(clicksPerChannelInit)
            }
            val clicksPerChannel = Z.c_2.x(
                arrayOf<Any>(), null, clicksPerChannelInit as () -> Any?, composer, 0, 6
            ) as Q.W_2<Int>

            // An open sub-dialog replaces the settings dialog
            if (clicksPerChannel.value != 0) {
                composer.a0(1739014190)
                // This pattern repeats in every branch below. The stored action is replaced when
                // h(clicksPerChannel) is true or the slot still holds emptyValue; otherwise the
                // earlier action is reused.
                val stateChanged = composer.h(clicksPerChannel)
                var dismissLam = composer.O()
                if (stateChanged || dismissLam === emptyValue) {
                    dismissLam = ResetStateAction2(clicksPerChannel, 24)
                    composer.k0(dismissLam)
                }
                // The Boolean argument is true only for the value 2; any other nonzero value opens
                // the dialog with false.
                TvScreens.ClicksPerChannelDialog(
                    0, 0, composer,
                    dismissLam as () -> Unit,
                    clicksPerChannel.value == 2
                )
                composer.q(false)
                // When v returns null, no restart object is built and the method simply returns.
                // Each branch passes a different final index, from 0 here up to 16 for the main
                // dialog.
                val ourScope = composer.v() ?: return
                ourScope.d = SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 0
                )
                return

            } else if (A0.e_2.l(composer, 1733856844, false, showSleepTimerDialog)
                as Boolean) {
                composer.a0(1739130657)
                val stateChanged = composer.h(showSleepTimerDialog)
                var sleepTimerAction = composer.O()
                if (stateChanged || sleepTimerAction === emptyValue) {
                    sleepTimerAction = ResetStateAction2(showSleepTimerDialog, 25)
                    composer.k0(sleepTimerAction)
                }
                SleepTimerDialog(sleepTimerAction as () -> Unit, composer, 0)
                composer.q(false)
                val ourScope = composer.v() ?: return
                ourScope.d = SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 1
                )
                return

            } else if (A0.e_2.l(composer, 1733856844, false, showKeyBindingsDialog)
                as Boolean) {
                composer.a0(1739261570)
                val stateChanged = composer.h(showKeyBindingsDialog)
                var keyBindingsAction = composer.O()
                if (stateChanged || keyBindingsAction === emptyValue) {
                    keyBindingsAction = ResetStateAction2(showKeyBindingsDialog, 26)
                    composer.k0(keyBindingsAction)
                }
                KeyBindingsDialog(keyBindingsAction as () -> Unit, composer, 0)
                composer.q(false)
                val ourScope = composer.v() ?: return
                ourScope.d = SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 2
                )
                return

            } else if (A0.e_2.l(composer, 1733856844, false, startupLogo)
                as Boolean) {
                composer.a0(1739401411)
                // (dirtyB and 458752) == 131072 holds only when the onDismiss group is exactly 4.
                // A group of 2, or of 6 (both flag bits), leaves the stored callback in place
                // unless h(startupLogo) is true.
                val dirtyC = composer.h(startupLogo) or
                        ((dirtyB and 458752) == 131072)
                var dismissLam = composer.O()
                if (dirtyC || dismissLam === emptyValue) {
                    dismissLam = ScreenCallbacks2(onDismiss, startupLogo, 2)
                    composer.k0(dismissLam)
                }
                val stateChanged = composer.h(startupLogo)
                var closeAction = composer.O()
                if (stateChanged || closeAction === emptyValue) {
                    closeAction = ResetStateAction2(startupLogo, 27)
                    composer.k0(closeAction)
                }
                StartupLogoDialog(
                    0, composer,
                    closeAction as () -> Unit,
                    dismissLam as (String) -> Unit
                )
                composer.q(false)
                val ourScope = composer.v() ?: return
                ourScope.d = SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 3
                )
                return

            } else if (A0.e_2.l(composer, 1733856844,
                    false, nameplate) as Boolean) {
                composer.a0(1739904355)
                // This is true only when the onAbout group is exactly 4. With onAbout defaulted
                // the group is 6, so the ClickHandler is built once and then kept.
                val dirtyC = (dirtyB and 29360128) == 8388608
                var onDismissAction = composer.O()
                if (dirtyC || onDismissAction === emptyValue) {
                    onDismissAction = ClickHandler(6, aboutLam)
                    composer.k0(onDismissAction)
                }
                val stateChanged = composer.h(nameplate)
                var closeAction = composer.O()
                if (stateChanged || closeAction === emptyValue) {
                    closeAction = ResetStateAction2(nameplate, 28)
                    composer.k0(closeAction)
                }
                SwitchDialog(
                    0, composer,
                    closeAction as () -> Unit,
                    onDismissAction as (String) -> Unit
                )
                composer.q(false)
                val ourScope = composer.v() ?: return
                ourScope.d = SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 4
                )
                return

            } else {
                composer.a0(1733856844)
                composer.q(false)
            }

            // These lines run only when none of the five branches above returned, so on renders
            // that show one of those dialogs this state is not reached.
            var showGenericAddDialogInit = composer.O()
            if (showGenericAddDialogInit === emptyValue) {
                showGenericAddDialogInit = SettingsActionLambda(18)
                composer.k0(showGenericAddDialogInit)
            }
            val showGenericAddDialog = Z.c_2.x(
                arrayOf<Any>(), null, showGenericAddDialogInit as () -> Any?, composer, 0, 6
            ) as Q.W_2<Boolean>
            // This branch takes precedence over every sub-dialog checked after it.
            if (showGenericAddDialog.value) {
                composer.a0(1740263459)
                val focusSlot = composer.O()
                val focusRequester = (
                    if (focusSlot === emptyValue) A0.e_2.j(composer) else focusSlot
                    ) as h0.q_2
                val stateChanged = composer.h(showGenericAddDialog)
                var dismissLam = composer.O()
                if (stateChanged || dismissLam === emptyValue) {
                    dismissLam = ResetStateAction2(showGenericAddDialog, 29)
                    composer.k0(dismissLam)
                }
                M.a1_2.a(
                    dismissLam as () -> Unit,
                    Y.l_2.e(-1613385208, ListItemContent2(showGenericAddDialog, helpLam), composer),
                    null,
                    Y.l_2.e(1892774410, ComposeContentLambda(7, showGenericAddDialog, focusRequester), composer),
                    TvScreens.contentSlot100,
                    TvScreens.contentSlot101,
                    null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772592, 0, 16276
                )
                var focusEffect = composer.O()
                if (focusEffect === emptyValue) {
                    focusEffect = CoroutineEffectLambda(focusRequester, null)
                    composer.k0(focusEffect)
                }
                Q.b_2.g(composer, focusEffect as Function2<Any?, Any?, Any?>, Unit)
                composer.q(false)
                val ourScope = composer.v() ?: return
                ourScope.d = SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 5
                )
                return

            } else if (A0.e_2.l(composer, 1733856844, false, showSwitchDialog)
                as Boolean) {
                composer.a0(1741342972)
                val stateChanged = composer.h(showSwitchDialog)
                var switchAction = composer.O()
                if (stateChanged || switchAction === emptyValue) {
                    switchAction = FlowCollectAction(showSwitchDialog, 0)
                    composer.k0(switchAction)
                }
                ThemeSettings.themeDialog(
                    switchAction as () -> Unit, composer, 0
                )
                composer.q(false)
                val ourScope = composer.v() ?: return
                ourScope.d = SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 6
                )
                return

            } else if (A0.e_2.l(composer, 1733856844, false, showaddlocessDialog)
                as Boolean) {
                composer.a0(1741445303)
                val stateChanged = composer.h(showaddlocessDialog)
                var textInputAction = composer.O()
                if (stateChanged || textInputAction === emptyValue) {
                    textInputAction = FlowCollectAction(showaddlocessDialog, 1)
                    composer.k0(textInputAction)
                }
                TextInputDialog(
                    textInputAction as () -> Unit, composer, 0
                )
                composer.q(false)
                val ourScope = composer.v() ?: return
                ourScope.d = SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 7
                )
                return

            } else if (A0.e_2.l(composer, 1733856844, false, showSkinPicker)
                as Boolean) {
                composer.a0(1741562731)
                // This is the same exact-4 test, applied to the onAddPlaylist group (group 5) of
                // dirtyA.
                val dirtyC = (dirtyA and 458752) == 131072
                var addAction = composer.O()
                if (dirtyC || addAction === emptyValue) {
                    addAction = ScreenLambda(15, onAddPlaylist)
                    composer.k0(addAction)
                }
                val stateChanged = composer.h(showSkinPicker)
                var closeAction = composer.O()
                if (stateChanged || closeAction === emptyValue) {
                    closeAction = FlowCollectAction(showSkinPicker, 2)
                    composer.k0(closeAction)
                }
                // The flags handed on move parameter groups into the callee's order. dirtyA shr 9
                // brings playlists (group 3) to group 0, and dirtyA shr 18 brings loadCatalogue
                // (group 7) to group 1, masked by 14 and 112.
                TvScreens.PlaylistCatalogueDialog(
                    playlists, loadCatalogue, addAction as (String, String) -> Unit,
                    closeAction as () -> Unit,
                    composer, (dirtyA shr 9 and 14) or (dirtyA shr 18 and 112)
                )
                composer.q(false)
                val ourScope = composer.v() ?: return
                ourScope.d = SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 8
                )
                return

            } else if (A0.e_2.l(composer, 1733856844, false, showThemePicker)
                as Boolean) {
                composer.a0(1741837577)

                // First "Playlist N" name, from the list size plus one, that no playlist uses yet
                var idx = playlists.size + 1
                // Worked example: with playlists "Playlist 1" and "Playlist 3", idx starts at 3,
                // which is taken, so "Playlist 4" is used. An empty list gives "Playlist 1". The
                // loop takes at most playlists.size extra steps, since each step needs a different
                // playlist carrying the matching name.
                while (playlists.any { it.name == "Playlist $idx" }) idx++
                val dirtyC = "Playlist $idx"

                val stateChanged = composer.h(showThemePicker)
                var closeAction = composer.O()
                if (stateChanged || closeAction === emptyValue) {
                    closeAction = FlowCollectAction(showThemePicker, 3)
                    composer.k0(closeAction)
                }
                // dirtyA shr 9 and 896 moves the onAddPlaylist group (group 5) to group 2, which
                // is the position of onAddPlaylist in this call.
                addPlaylistDialog(
                    dirtyC, closeAction as () -> Unit,
                    onAddPlaylist, composer, dirtyA shr 9 and 896
                )
                composer.q(false)
                val ourScope = composer.v() ?: return
                ourScope.d = SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 9
                )
                return

            } else if (A0.e_2.l(composer, 1733856844, false, showSettingsDialog)
                as Boolean) {
                composer.a0(1742057522)
                val stateChanged = composer.h(showSettingsDialog)
                var onPermissionsKeyBindingsBtn = composer.O()
                if (stateChanged || onPermissionsKeyBindingsBtn === emptyValue) {
                    onPermissionsKeyBindingsBtn = FlowCollectAction(showSettingsDialog, 4)
                    composer.k0(onPermissionsKeyBindingsBtn)
                }
                permissionGate(
                    onPermissionsKeyBindingsBtn as () -> Unit, composer, 0
                )
                composer.q(false)
                val ourScope = composer.v() ?: return
                ourScope.d = SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 10
                )
                return

            } else if (A0.e_2.l(composer, 1733856844, false, showaddocessDialog)
                as Boolean) {
                composer.a0(1742174671)
                val stateChanged = composer.h(showaddocessDialog)
                var onFolderPickedTxtImport = composer.O()
                if (stateChanged || onFolderPickedTxtImport === emptyValue) {
                    onFolderPickedTxtImport = FlowCollectAction(showaddocessDialog, 5)
                    composer.k0(onFolderPickedTxtImport)
                }
                TvScreens.AccessDialog(
                    onFolderPickedTxtImport as () -> Unit, composer, 0
                )
                composer.q(false)
                val ourScope = composer.v() ?: return
                ourScope.d = SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 11
                )
                return

            } else if (A0.e_2.l(composer, 1733856844, false, showSearchDialog)
                as Boolean) {
                composer.a0(1742293432)
                val stateChanged = composer.h(showSearchDialog)
                var dismissAction = composer.O()
                if (stateChanged || dismissAction === emptyValue) {
                    dismissAction = FlowCollectAction(showSearchDialog, 6)
                    composer.k0(dismissAction)
                }
                TvScreens.SearchDialog(
                    dismissAction as () -> Unit, composer, 0
                )
                composer.q(false)
                val ourScope = composer.v() ?: return
                ourScope.d = SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 12
                )
                return

            } else if (A0.e_2.l(composer, 1733856844, false, showSearchResults)
                as Boolean) {
                composer.a0(1742402552)
                val stateChanged = composer.h(showSearchResults)
                var onRowMenuAction = composer.O()
                if (stateChanged || onRowMenuAction === emptyValue) {
                    onRowMenuAction = FlowCollectAction(showSearchResults, 7)
                    composer.k0(onRowMenuAction)
                }
                TvScreens.SearchResultsDialog(
                    0, 1, composer, onRowMenuAction as () -> Unit, false
                )
                composer.q(false)
                val ourScope = composer.v() ?: return
                ourScope.d = SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 13
                )
                return

            } else if (A0.e_2.l(composer, 1733856844, false, showTimer)
                as Boolean) {
                composer.a0(1742518058)
                val stateChanged = composer.h(showTimer)
                var closeAction = composer.O()
                if (stateChanged || closeAction === emptyValue) {
                    closeAction = FlowCollectAction(showTimer, 8)
                    composer.k0(closeAction)
                }
                // languages moves from dirtyA group 9 to group 0, selectedLanguages from dirtyB
                // group 0 to group 1, and onLanguagesChange from dirtyB group 1 to group 3. Group
                // 2, for closeAction, stays zero.
                drawFilteredList(
                    languages,
                    selectedLanguages,
                    closeAction as () -> Unit,
                    onLanguagesChange,
                    composer,
                    (dirtyA shr 27 and 14) or (dirtyB shl 3 and 112) or (dirtyB shl 6 and 7168)
                )
                composer.q(false)
                val ourScope = composer.v() ?: return
                ourScope.d = SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 14
                )
                return

            } else {
                composer.a0(1733856844)
                composer.q(false)
            }

            // Resolution order: FeedCatalogue.sourcesFor comes first. If that is null,
            // "famelack:mix" uses the country of every language section and "famelack:all" uses
            // the names from countries. Any other source with no entry leaves mixCountries null.
            val isMix = currentSource == "famelack:all"
            val mixCountries = FeedCatalogue.sourcesFor(currentSource) ?: (
                    if (currentSource == "famelack:mix") FeedCatalogue.allLanguageSections
                        .mapTo(ArrayList()) { it.country }
                    else null
                    ) ?: (
                    if (isMix) countries.mapTo(ArrayList()) { it.name }
                    else null
                    )

            if (showOverlay.value) {
                composer.a0(1743144072)
                // A null mixCountries falls back to the countries of all language sections, so the
                // picker always receives a list.
                val sourcePickerCountries = mixCountries ?: FeedCatalogue.allLanguageSections
                    .mapTo(ArrayList()) { it.country }

                val stateChanged = composer.h(showOverlay)
                var onSwitchAction = composer.O()
                if (stateChanged || onSwitchAction === emptyValue) {
                    onSwitchAction = FlowCollectAction(showOverlay, 9)
                    composer.k0(onSwitchAction)
                }
                // This is true only when the onSave group is exactly 4. The SelectionCallback is
                // also rebuilt when j(countries) is true, so it is built around the current
                // countries list.
                val saveChanged = (dirtyB and 3670016) == 1048576
                val dirtyG = composer.j(countries) or saveChanged
                var onSaveAction = composer.O()
                if (dirtyG || onSaveAction === emptyValue) {
                    onSaveAction = SelectionCallback(onSave, countries)
                    composer.k0(onSaveAction)
                }
                // dirtyA shr 24 and 14 brings the countries group (group 8) to group 0, which is
                // the position of countries here.
                drawSearchResults(
                    countries, sourcePickerCountries,
                    onSwitchAction as () -> Unit,
                    onSaveAction as (List<String>) -> Unit,
                    composer, dirtyA shr 24 and 14
                )
                composer.q(false)
                val ourScope = composer.v() ?: return
                ourScope.d = SettingsDialogRestart(
                    currentSource, provider, onProviderChange,
                    playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                    loadCatalogue, countries, languages,
                    selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                    helpLam, onDismiss, onSave, aboutLam,
                    changed, changed1, defaultsMask, 15
                )
                return

            } else {
                composer.a0(1733856844)
                composer.q(false)
            }

            // This call is reached only when no sub-dialog branch returned. Its flags argument
            // moves the onDismiss group (dirtyB group 5) into group 0 and ORs in the constant
            // 1769520. Kotlin evaluates the unparenthesized shr, and, or left to right.
            M.a1_2.a(
                onDismiss, Y.l_2.e(
                    1915723038, ActionLambda(22, onDismiss), composer
                ),
                null, null,
                Y.l_2.e(-2088500446, ComposeContentLambda(8, appVersion, appContext), composer),
                Y.l_2.e(
                    1205410979,
                    SettingsScreenContent(
                        clicksPerChannel, appContext, provider, onProviderChange, selectedLanguages,
                        languages, showTimer, countries,
                        isMix, mixCountries, showOverlay, showGenericAddDialog,
                        showSwitchDialog, showaddlocessDialog,
                        showSleepTimerDialog, showKeyBindingsDialog, startupLogo, nameplate,
                        onShowMtaChange, cricketEnabled, playlists,
                        currentSource, onSelectPlaylist, onRemovePlaylist,
                        showSkinPicker, showThemePicker, showSettingsDialog,
                        authSession, showSearchDialog, onDismiss, showSearchResults,
                        showaddocessDialog, authState
                    ),
                    composer
                ),
                null, 0L, 0L, 0L, 0L, 0.0f, null, composer,
                dirtyB shr 15 and 14 or 1769520, 0, 16284
            )
            val ourScope = composer.v() ?: return
            ourScope.d = SettingsDialogRestart(
                currentSource, provider, onProviderChange,
                playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                loadCatalogue, countries, languages,
                selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                helpLam, onDismiss, onSave, aboutLam,
                changed, changed1, defaultsMask, 16
            )

        } else {
            // On this path the restart receives onHelp and onAbout as passed, not the defaults
            // resolved on the other path.
            composer.U()
            val ourScope = composer.v() ?: return
            ourScope.d = SettingsDialogRestart(
                currentSource, provider, onProviderChange,
                playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                loadCatalogue, countries, languages,
                selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                onHelp, onDismiss, onSave, onAbout,
                changed, changed1, defaultsMask, 16
            )
        }
    }


}
