/*
 * Adapts one of ten composable calls to the two-argument (Composer, changed) lambda shape Compose
 * uses for content. Each constructor fixes kind and fills the four Object slots and changedBits.
 * invoke switches on kind, casts the slots back to the target's parameter types, and forwards the
 * composer. Slot meaning depends on kind, so a constructor and its invoke case must agree on which
 * slot holds which argument. Every path returns Unit.
 */
package app.livetv;

import app.feed.Channel;
import app.ui.PrayerTimesContent;
import app.ui2.CameraListScreenKt;
import app.ui2.NavTab;
import app.ui2.TileRef;
import app.ui2.TvScreens;
import app.ui2.WebScreensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.quran.Bookmark;
import app.settings.PaletteColors;
import app.settings.PrayerTimeScreens;
import app.ui2.CameraListScreen;
import app.ui2.ResultListComponent;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.compose.RuntimeCalls;
import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;
import app.settings.ThemePalette;

import com.iqraquran.app.ui.AzanActivity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Instances do not change after construction: all six fields are final and each constructor sets
 * them once.
 */
public final class ComposeContentLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the invoke case; values 0 to 8 have their own case and any other value falls to the
     * default case.
     */
    public final int kind;
    /**
     * first, second, callback and third are untyped slots. For kind 1, first is the LiveTvPlayer
     * and third the Modifier, while for kind 2 first is a Function1.
     */
    public final Object first;
    public final Object second;
    public final Object callback;
    public final Object third;
    /**
     * For kinds 0 to 7 this is the caller's changed bitmask; kind 8 stores a day offset here and
     * kind 9 an int passed as the resource id argument.
     */
    public final int changedBits;

    /**
     * Kind 1 takes the ScheduleSheet arguments; callback holds the pick handler and third the
     * Modifier.
     */
    public ComposeContentLambda(LiveTvPlayer liveTvPlayer, Channel channel, Function0 function0, Modifier modifier2, int i) {
        this.kind = 1;
        this.first = liveTvPlayer;
        this.second = channel;
        this.callback = function0;
        this.third = modifier2;
        this.changedBits = i;
    }

    /**
     * Kind 4 puts onDismiss into second and the tile into third, matching the reads in invoke.
     */
    public ComposeContentLambda(NavTab tab, Function0 callback, TileRef tile, Function0 onDismiss, int i, int changedBits) {
        this.kind = 4;
        this.first = tab;
        this.callback = callback;
        this.third = tile;
        this.second = onDismiss;
        this.changedBits = changedBits;
    }

    /**
     * Kind 0 takes the keypad handlers: the key handler is first, backspace is callback and clear
     * is second.
     */
    public ComposeContentLambda(Function1 function1, Function0 function0, Function0 function02, Modifier modifier2, int i) {
        this.kind = 0;
        this.first = function1;
        this.callback = function0;
        this.second = function02;
        this.third = modifier2;
        this.changedBits = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Function1 onKey = (Function1) this.first;
                Function0 onBackspace = (Function0) this.callback;
                Function0 onClear = (Function0) this.second;
                Modifier modifier = (Modifier) this.third;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // changedBits | 1 sets bit 0 before updateChangedFlags, so a stored 4 becomes 5
                // and a stored 5 stays 5.
                PlayerOverlayKt.NumericKeypad(onKey, onBackspace, onClear, modifier, composer, updateChangedFlags(this.changedBits | 1));
                break;
            case 1:
                LiveTvPlayer player = (LiveTvPlayer) this.first;
                Channel ch = (Channel) this.second;
                Function0 onPick = (Function0) this.callback;
                Modifier modifier2 = (Modifier) this.third;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                PlayerOverlayKt.ScheduleSheet(player, ch, onPick, modifier2, composer2, updateChangedFlags(this.changedBits | 1));
                break;
            case 2:
                // Kind 2 reads the list from second and the item handler from first, the reverse
                // of the slot order in the other kinds.
                List tiles = (List) this.second;
                Function1 onTileAction = (Function1) this.first;
                Function2 header = (Function2) this.third;
                Function0 onCameraTileClick = (Function0) this.callback;
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                TvScreens.ShowSavedList(tiles, onTileAction, header, onCameraTileClick, composer3, updateChangedFlags(this.changedBits | 1));
                break;
            case 3:
                String urlA = (String) this.first;
                String urlB = (String) this.second;
                Modifier mod = (Modifier) this.third;
                Function0 onReadyA = (Function0) this.callback;
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                ResultListComponent.videoThumbnailCard(urlA, urlB, mod, onReadyA, composer4, updateChangedFlags(this.changedBits | 1));
                break;
            case 4:
                NavTab tab = (NavTab) this.first;
                Function0 onSelectTab = (Function0) this.callback;
                TileRef tile = (TileRef) this.third;
                Function0 onDismiss = (Function0) this.second;
                Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();
                // Unlike most kinds, this passes updateChangedFlags(1) and then changedBits raw as an extra
                // argument. K(1) equals what the other kinds pass when changedBits is 0, since 0 |
                // 1 = 1.
                CameraListScreen.INSTANCE.ReadingOptionsDialog(tab, onSelectTab, tile, onDismiss, composer5, updateChangedFlags(1), this.changedBits);
                break;
            case 5:
                List filtered = (List) this.second;
                // Kind 5 casts third to Set and kind 6 casts it to ArrayList, so the Collection
                // given to the shared constructor must match the kind or this cast throws.
                Set selection = (Set) this.third;
                Function0 moveTile = (Function0) this.callback;
                Function1 onSelect = (Function1) this.first;
                Composer composer6 = (Composer) obj;
                ((Number) obj2).intValue();
                CameraListScreenKt.drawFilteredList(filtered, selection, moveTile, onSelect, composer6, updateChangedFlags(this.changedBits | 1));
                break;
            case 6:
                List isoMatches = (List) this.second;
                ArrayList subLines = (ArrayList) this.third;
                Function0 query = (Function0) this.callback;
                Function1 sourceIndex = (Function1) this.first;
                Composer composer7 = (Composer) obj;
                ((Number) obj2).intValue();
                CameraListScreenKt.drawSearchResults(isoMatches, subLines, query, sourceIndex, composer7, updateChangedFlags(this.changedBits | 1));
                break;
            case 7:
                Activity activity = (Activity) this.first;
                String url = (String) this.second;
                Modifier modifier21 = (Modifier) this.third;
                Function0 onState = (Function0) this.callback;
                Composer composer8 = (Composer) obj;
                ((Number) obj2).intValue();
                WebScreensKt.attachWebView(activity, url, modifier21, onState, composer8, updateChangedFlags(this.changedBits | 1));
                break;
            case 8:
                ThemePalette palette = (ThemePalette) this.first;
                Bookmark bm = (Bookmark) this.callback;
                String dateStr = (String) this.second;
                // Here changedBits is not a flag mask but the day offset handed to
                // PrayerTimesContent.
                int dayOffset = this.changedBits;
                AzanActivity activity2 = (AzanActivity) this.third;
                Composer composer9 = (Composer) obj;
                // Only kind 8 checks whether to skip. With changed 2 it calls skipToGroupEnd() and returns
                // without building the themed content.
                if (composer9.shouldExecute((((Number) obj2).intValue() & 3) != 2, ((Number) obj2).intValue() & 1) != false) {
                    // The palette is installed as LocalPalette around a remembered
                    // PrayerTimesContent built from the other three slots; the remembered lambda
                    // uses a fixed key.
                    RuntimeCalls.CompositionLocalProvider(PaletteColors.LocalPalette.provides(palette), RuntimeCalls.rememberComposableLambda(1508977145, new PrayerTimesContent(bm, dateStr, dayOffset, activity2), composer9), composer9, 56);
                } else {
                    composer9.skipToGroupEnd();
                }
                // Kind 8 returns here instead of breaking, which gives the same Unit result.
                return Unit.INSTANCE;
            // Kind 9: changedBits holds the resource id here, and the call gets a fixed
            // updateChangedFlags(1).
            default:
                // Any kind without its own case, not just 9, lands here and casts first to
                // Bookmark.
                Bookmark bm2 = (Bookmark) this.first;
                String id = (String) this.second;
                String variant = (String) this.third;
                int resId = this.changedBits;
                Function0 onStop = (Function0) this.callback;
                Composer composer10 = (Composer) obj;
                ((Number) obj2).intValue();
                // The stored int goes in as resId and the flags are fixed, so nothing from the
                // caller's changed value reaches this call.
                PrayerTimeScreens.PrayerPlaybackRow(bm2, id, variant, resId, onStop, composer10, updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 2 stores the list in second and the Function1 in first.
     */
    public ComposeContentLambda(List list, Function1 function1, Function2 function2, Function0 function0, int i) {
        this.kind = 2;
        this.second = list;
        this.first = function1;
        this.third = function2;
        this.callback = function0;
        this.changedBits = i;
    }

    /**
     * Shared by kinds 3 and 7, chosen by i2. first is a String URL for kind 3 and an Activity for
     * kind 7, and i is the changed mask.
     */
    public ComposeContentLambda(Object obj, String str, Modifier modifier2, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = str;
        this.third = modifier2;
        this.callback = function0;
        this.changedBits = i;
    }

    /**
     * Kind 9 keeps salt in changedBits, and invoke later passes it as the resId argument.
     */
    public ComposeContentLambda(Bookmark bookmark, String str, String str2, int salt, Function0 alarm, int i) {
        this.kind = 9;
        this.first = bookmark;
        this.second = str;
        this.third = str2;
        this.changedBits = salt;
        this.callback = alarm;
    }

    /**
     * Shared by kinds 5 and 6, chosen by i2; i is the changed mask.
     */
    public ComposeContentLambda(List list, Collection collection, Function0 function0, Function1 function1, int i, int i2) {
        this.kind = i2;
        this.second = list;
        this.third = collection;
        this.callback = function0;
        this.first = function1;
        this.changedBits = i;
    }

    /**
     * Kind 8 reuses changedBits for dayOffset and puts the activity into third.
     */
    public ComposeContentLambda(ThemePalette palette, Bookmark bm, String dateStr, int dayOffset, AzanActivity activity) {
        this.kind = 8;
        this.first = palette;
        this.callback = bm;
        this.second = dateStr;
        this.changedBits = dayOffset;
        this.third = activity;
    }
}
