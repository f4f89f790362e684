/*
 * Keeps every argument of one SettingsDialog call in final fields and, when invoked, calls
 * SettingsDialog again on the shared CameraListScreen instance with those same values. The
 * composer comes from the caller, the two change masks are rebuilt, and the defaults mask is
 * passed on as stored. The Integer given to invoke is never read, so each rerun depends only on
 * the captured fields.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block of CameraListScreen.SettingsDialog: recomposes the dialog with the arguments of
 * the last run. exit is the index of the branch that ended that run (0 to 16); every branch
 * restarts the same way.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class SettingsDialogRestart implements Function2<Composer, Integer, Unit> {
    public final String currentSource;
    public final String provider;
    public final Function1 onProviderChange;
    public final List playlists;
    public final Function1 onSelectPlaylist;
    public final Function2 onAddPlaylist;
    public final Function1 onRemovePlaylist;
    public final Function1 loadCatalogue;
    public final List countries;
    public final List languages;
    public final Set selectedLanguages;
    public final Function1 onLanguagesChange;
    public final boolean cricketEnabled;
    public final Function1 onShowMtaChange;
    public final Function0 onHelp;
    public final Function0 onDismiss;
    public final Function1 onSave;
    public final Function0 onAbout;
    // The change flags of the 18 arguments don't fit one int, so they are split across changed and
    // changed1. defaultsMask marks which arguments took their default values.
    public final int changed;
    public final int changed1;
    public final int defaultsMask;
    public final int exit;

    // The constructor only assigns; it neither checks for null nor copies the lists or the set, so
    // the rerun sees those objects as they are at that time.
    public SettingsDialogRestart(String currentSource, String provider, Function1 onProviderChange,
            List playlists, Function1 onSelectPlaylist, Function2 onAddPlaylist, Function1 onRemovePlaylist,
            Function1 loadCatalogue, List countries, List languages,
            Set selectedLanguages, Function1 onLanguagesChange, boolean cricketEnabled, Function1 onShowMtaChange,
            Function0 onHelp, Function0 onDismiss, Function1 onSave, Function0 onAbout,
            int changed, int changed1, int defaultsMask, int exit) {
        this.currentSource = currentSource;
        this.provider = provider;
        this.onProviderChange = onProviderChange;
        this.playlists = playlists;
        this.onSelectPlaylist = onSelectPlaylist;
        this.onAddPlaylist = onAddPlaylist;
        this.onRemovePlaylist = onRemovePlaylist;
        this.loadCatalogue = loadCatalogue;
        this.countries = countries;
        this.languages = languages;
        this.selectedLanguages = selectedLanguages;
        this.onLanguagesChange = onLanguagesChange;
        this.cricketEnabled = cricketEnabled;
        this.onShowMtaChange = onShowMtaChange;
        this.onHelp = onHelp;
        this.onDismiss = onDismiss;
        this.onSave = onSave;
        this.onAbout = onAbout;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaultsMask = defaultsMask;
        this.exit = exit;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        // The arguments must stay in SettingsDialog's parameter order. Bit 0 is ORed into changed
        // before updateChangedFlags so that the rerun is forced rather than skipped, while
        // changed1 goes through with no such bit.
        CameraListScreen.INSTANCE.SettingsDialog(
                currentSource, provider, onProviderChange,
                playlists, onSelectPlaylist, onAddPlaylist, onRemovePlaylist,
                loadCatalogue, countries, languages,
                selectedLanguages, onLanguagesChange, cricketEnabled, onShowMtaChange,
                onHelp, onDismiss, onSave, onAbout,
                composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1),
                RecomposeScopeImplKt.updateChangedFlags(changed1), defaultsMask);
        // Function2 is typed to return Unit, so Java hands back the Kotlin singleton rather than
        // null.
        return Unit.INSTANCE;
    }
}
