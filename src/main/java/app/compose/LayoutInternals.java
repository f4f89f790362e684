package app.compose;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import java.util.Objects;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Compose layout members that are Kotlin-internal (published for the inlined Layout / Row / Column
 * bodies) and so can't be named from Kotlin source. Java sees them as public; Kotlin callers go
 * through these forwarders. The node setters are held as raw Function2 so Kotlin never has to name
 * the internal ComposeUiNode type.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class LayoutInternals {
    /** ComposeUiNode.Constructor: the factory composer.createNode gets for a layout node. */
    public static final Function0 Constructor = ComposeUiNode.Companion.getConstructor();
    /** ComposeUiNode.SetMeasurePolicy */
    public static final Function2 SetMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    /** ComposeUiNode.SetResolvedCompositionLocals (set with composer.currentCompositionLocalMap) */
    public static final Function2 SetResolvedCompositionLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    /** ComposeUiNode.SetCompositeKeyHash */
    public static final Function2 SetCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    /** ComposeUiNode.SetModifier (set with the materialized modifier) */
    public static final Function2 SetModifier = ComposeUiNode.Companion.getSetModifier();

    private LayoutInternals() {
    }

    /** RowScope.weight(weight, fill) on the empty Modifier: the LayoutWeightElement itself. */
    public static Modifier LayoutWeightElement(float weight, boolean fill) {
        return new androidx.compose.foundation.layout.LayoutWeightElement(weight, fill);
    }

    /** RowKt#rowMeasurePolicy, the measure policy an inlined Row computes. */
    public static MeasurePolicy rowMeasurePolicy(Arrangement.Horizontal horizontalArrangement, Alignment.Vertical verticalAlignment, Composer composer, int changed) {
        return RowKt.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, changed);
    }

    /** ColumnKt#columnMeasurePolicy, the measure policy an inlined Column computes. */
    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical verticalArrangement, Alignment.Horizontal horizontalAlignment, Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed);
    }

    /**
     * Updater.set(value, setter) (Updater#set-impl): applies the setter to the current node when
     * inserting or when value differs from the one remembered for this slot.
     */
    public static void set(Composer composer, Function2 setter, Object value) {
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }

    /**
     * The key-hash block of an inlined Layout (R8's outline of it): remembers [hash] and applies
     * [value] with [setter] (SetCompositeKeyHash) to the current node.
     */
    public static void setCompositeKeyHash(Object hash, Composer composer, Object value, Function2 setter) {
        composer.updateRememberedValue(hash);
        composer.apply(value, setter);
    }

    /** composer.apply(value, setter) for a setter held as a raw Function2. */
    public static void apply(Composer composer, Object value, Function2 setter) {
        composer.apply(value, setter);
    }

    /** ComposedModifierKt#materializeModifier (Composer.materializeModifier(modifier)). */
    public static Modifier materializeModifier(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }
}
