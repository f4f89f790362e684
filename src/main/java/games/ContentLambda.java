/*
 * Deferred composable call with two uses, chosen by constructor. The MutableIntState constructor
 * (kind 0) draws GameComposablesKt.BoardGrid, and the String constructor (kind 1) draws
 * SettingsPanel.SliderSetting. The same fields hold different values per kind and invoke casts
 * them back to match, so read each field with its kind in mind.
 */
package games;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import settings.SettingsPanel;

public final class ContentLambda implements Function2 {
    // 0: board grid, otherwise: settings slider.
    public final int kind;
    /**
     * For kind 0 this is the MutableIntState passed to BoardGrid; for kind 1 it is the slider
     * title.
     */
    public final Object owner;
    /**
     * Kind 0 passes left as BoardGrid's second argument; kind 1 passes it as SliderSetting's int
     * argument in the same position.
     */
    public final int left;
    /**
     * Kind 0 forwards top to BoardGrid; kind 1 stores the caller's changed mask here instead.
     */
    public final int top;
    public final Iterable items;
    public final Object extra;
    public final Function color;
    /**
     * Kind 0 uses flags as the changed mask; kind 1 passes it as the last (defaults) argument of
     * SliderSetting.
     */
    public final int flags;

    public ContentLambda(MutableIntState owner, int left, int top, List items, List extra, ComposableLambda color, int flags) {
        this.kind = 0;
        this.owner = owner;
        this.left = left;
        this.top = top;
        this.items = items;
        this.extra = extra;
        this.color = color;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                MutableIntState state = (MutableIntState) this.owner;
                List itemList = (List) this.items;
                List extraList = (List) this.extra;
                ComposableLambda content = (ComposableLambda) this.color;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // flags | 1 sets the low bit before updateChangedFlags; changedArg is only unboxed
                // and plays no part.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                GameComposablesKt.BoardGrid(state, this.left, this.top, itemList, extraList, (Function4) content, composer, changed);
                break;
            }
            default: {
                String title = (String) this.owner;
                IntRange range = (IntRange) this.items;
                String label = (String) this.extra;
                Function1 onChange = (Function1) this.color;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // For sliders the mask comes from top, not flags, matching the kind 1
                // constructor's layout.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.top | 1);
                SettingsPanel.SliderSetting(title, this.left, range, label, onChange, composer, changed, this.flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * In the kind 1 constructor, top receives the changed mask and flags the defaults, while range
     * and label fill the items and extra slots.
     */
    public ContentLambda(String title, int left, IntRange range, String label, Function1 onChange, int top, int flags) {
        this.kind = 1;
        this.owner = title;
        this.left = left;
        this.items = range;
        this.extra = label;
        this.color = onChange;
        this.top = top;
        this.flags = flags;
    }
}
