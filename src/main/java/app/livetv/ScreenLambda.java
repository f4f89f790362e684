/*
 * Deferred call to PlayerOverlayKt.PlayerControls. The constructor captures its twenty-two content
 * arguments plus four int flag values, and invoke replays them with the Composer it receives. The
 * changed value passed to invoke is ignored in favour of the stored flags, so the call uses the
 * flags fixed at construction time. Each invocation returns Unit.
 */
package app.livetv;

import kotlin.jvm.functions.Function5;
import kotlin.Unit;
import app.feed.Channel;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScreenLambda implements Function2 {
    public final String subtitle;
    public final int count;
    public final int flagsA;
    public final int flagsB;
    public final Function2 content;
    public final boolean selected;
    public final boolean visible;
    public final Function5 shape;
    /**
     * Holds the Channel given first to the constructor and passed first to PlayerControls.
     */
    public final Channel state;
    public final Function0 onClick;
    public final boolean checked;
    public final Function1 onValueChange;
    public final Function1 onSelect;
    public final Function0 onDismiss;
    public final boolean enabled;
    public final Function1 onItemChange;
    public final Function1 onIndexChange;
    public final Function0 onRefresh;
    public final Function3 scrollState;
    public final Function0 onLongClick;
    public final Function0 onConfirm;
    /**
     * flagsA to flagsD hold the constructor's last four ints in that order, even though flagsD is
     * declared above flagsC.
     */
    public final int flagsD;
    public final Function0 onRetry;
    public final int flagsC;
    public final String title;
    public final Function2 trailingContent;

    /**
     * Six parameters are Function0 and four are Function1, so the compiler will not catch two of
     * them swapped; each must land in the field that invoke passes at the matching position.
     */
    public ScreenLambda(Channel channel, boolean z, boolean z2, Function0 function0, Function0 function02, boolean z3, String str, boolean z4, Function1 function1, Function1 function12, Function0 function03, Function0 function04, String str2, Function0 function05, int i, Function1 function13, Function1 function14, Function0 function06, Function2 function2, Function3 function3, Function2 function22, Function5 shape, int i2, int i3, int i4, int i5) {
        this.state = channel;
        this.enabled = z;
        this.visible = z2;
        this.onClick = function0;
        this.onLongClick = function02;
        this.selected = z3;
        this.title = str;
        this.checked = z4;
        this.onValueChange = function1;
        this.onSelect = function12;
        this.onDismiss = function03;
        this.onConfirm = function04;
        this.subtitle = str2;
        this.onRetry = function05;
        this.count = i;
        this.onItemChange = function13;
        this.onIndexChange = function14;
        this.onRefresh = function06;
        this.content = function2;
        this.scrollState = function3;
        this.trailingContent = function22;
        this.shape = shape;
        this.flagsA = i2;
        this.flagsB = i3;
        this.flagsC = i4;
        this.flagsD = i5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Only flagsA gets its lowest bit forced on before updateChangedFlags: flagsA 6 becomes 7,
        // while 7 stays 7.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1);
        // flagsB and flagsC go through updateChangedFlags unchanged, and flagsD is passed raw.
        PlayerOverlayKt.PlayerControls(this.state, this.enabled, this.visible, this.onClick, this.onLongClick, this.selected, this.title, this.checked, this.onValueChange, this.onSelect, this.onDismiss, this.onConfirm, this.subtitle, this.onRetry, this.count, this.onItemChange, this.onIndexChange, this.onRefresh, this.content, this.scrollState, this.trailingContent, this.shape, composer, changedFlags, RecomposeScopeImplKt.updateChangedFlags(this.flagsB), RecomposeScopeImplKt.updateChangedFlags(this.flagsC), this.flagsD);
        return Unit.INSTANCE;
    }
}
