/*
 * No-argument action whose behaviour depends on which constructor ran. Mode 0 reports whether a
 * player panel is open or a stored long differs from the captured time. Mode 1 sets a tile colour
 * on a QuranViewModel built from that time. target and source hold different types in each mode,
 * so the casts in invoke rely on mode matching the constructor.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.Color;
import app.compose.UiCalls;
import app.settings.QuranViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CacheCheckAction implements Function0 {
    public final int mode;
    public final Object target;
    public final long time;
    public final Object source;

    public CacheCheckAction(PlayerPanelState playerPanelState, long j, MutableState mutableState) {
        this.mode = 0;
        this.target = playerPanelState;
        this.time = j;
        this.source = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                PlayerPanelState playerPanelState = (PlayerPanelState) this.target;
                MutableState state = (MutableState) this.source;
                // For example, a closed panel with the state reading 500 and time 500 gives false.
                // An open panel or any other reading gives true.
                return (Boolean) playerPanelState.isOpen.getValue() || PlayerPanelKt.readLong(state) != this.time;
            default:
                ((QuranViewModel) this.target).setTileColor((String) this.source, (Color) UiCalls.boxColor(this.time));
                return Unit.INSTANCE;
        }
    }

    /**
     * This constructor sets mode 1, so invoke takes the default branch and treats time as a colour
     * value.
     */
    public CacheCheckAction(QuranViewModel quranViewModel, String key, long j) {
        this.mode = 1;
        this.target = quranViewModel;
        this.source = key;
        this.time = j;
    }
}
