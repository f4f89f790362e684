/*
 * Draws small Compose pieces picked by kind. Kinds 0 and 1 show fixed text, kind 2 the Refresh
 * icon and kind 3 a Widgets icon built from vector paths. Kinds 4 and up forward to ShopDialogs.
 * Kinds 0 to 3 check the flags with shouldExecute and skip the group when it returns false. Kinds
 * 4 and up ignore the flags and always pass updateChangedFlags(1). The Widgets vector is built
 * once and kept in a static field, which every instance shares.
 */
package app.activity.helpers;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import app.compose.MaterialCalls;
import app.compose.UiCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentComposable implements Function2 {
    /**
     * Kind 0 is the update-failed text and kind 1 the viewer-message text. Kind 2 is the refresh
     * icon, described as "Last channel", and kind 3 the widgets icon. Kind 4 is the tier state,
     * and kind 5 or any higher value runs the update check.
     */
    public final int $kind;
    /** The "Widgets" icon once built (what Icons.Filled.Widgets caches). */
    private static ImageVector widgetsIcon;

    public ContentComposable(int i) {
        this.$kind = i;
    }

    public ContentComposable(int i, int kind) {
        this.$kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.$kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The lowest flag bit, and whether the low two bits differ from 2, go to
                // shouldExecute; when it returns false, skipToGroupEnd runs instead of drawing. For example, flags 6 give low bits
                // 2, so the second argument is false.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    MaterialCalls.Text("Update failed", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                            6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    MaterialCalls.Text("\u2709 New message from a viewer", null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Opaque white is passed as the icon color. The second argument is the content
                    // description, which accessibility services read out.
                    MaterialCalls.Icon(RefreshKt.getRefresh(Icons.Filled.INSTANCE), "Last channel", null, ColorKt.Color(0xFFFFFFFFL), composer, 3120, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The "Widgets" icon is built on first use and cached
                    ImageVector widgets = widgetsIcon;
                    if (widgets == null) {
                        // Both the size and the viewport are 24 by 24, so path coordinates map one
                        // to one onto the icon's size units.
                        ImageVector.Builder builder = UiCalls.imageVectorBuilder("Filled.Widgets", 24.0F, 24.0F, 24.0F, 24.0F);
                        SolidColor fill = UiCalls.solidColor(ColorKt.Color(0xFF000000L));
                        PathBuilder path = new PathBuilder();
                        // First subpath: from (13,13) it goes down 8, right 8, up 8 and left 8.
                        // That outlines the 8x8 square spanning 13 to 21 on both axes.
                        path.moveTo(13.0F, 13.0F);
                        path.verticalLineToRelative(8.0F);
                        path.horizontalLineToRelative(8.0F);
                        path.verticalLineToRelative(-8.0F);
                        path.horizontalLineToRelative(-8.0F);
                        path.close();
                        // Second subpath: the 8x8 square from x 3 to 11 and y 13 to 21. It starts
                        // at the bottom-left corner (3,21).
                        path.moveTo(3.0F, 21.0F);
                        path.horizontalLineToRelative(8.0F);
                        path.verticalLineToRelative(-8.0F);
                        path.lineTo(3.0F, 13.0F);
                        path.verticalLineToRelative(8.0F);
                        path.close();
                        // Third subpath: the 8x8 square from x 3 to 11 and y 3 to 11, the top-left
                        // tile.
                        path.moveTo(3.0F, 3.0F);
                        path.verticalLineToRelative(8.0F);
                        path.horizontalLineToRelative(8.0F);
                        path.lineTo(11.0F, 3.0F);
                        path.lineTo(3.0F, 3.0F);
                        path.close();
                        // Fourth subpath: a diamond. It runs from (16.66,1.69) to (11,7.34) to
                        // (16.66,13), then by relative steps to (22.32,7.34). The last step, -5.65
                        // on y, lands back at (16.66,1.69).
                        path.moveTo(16.66F, 1.69F);
                        path.lineTo(11.0F, 7.34F);
                        path.lineTo(16.66F, 13.0F);
                        path.lineToRelative(5.66F, -5.66F);
                        path.lineToRelative(-5.66F, -5.65F);
                        path.close();
                        // The path nodes are added with the black fill. The icon's own color
                        // argument below is white.
                        UiCalls.addPath(builder, path.getNodes(), 0, fill);
                        // The built vector goes into the static field so later compositions skip
                        // all of the path building above.
                        widgets = builder.build();
                        widgetsIcon = widgets;
                    }
                    MaterialCalls.Icon(widgets, "Widgets", null, ColorKt.Color(0xFFFFFFFFL), composer, 3120, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The flags argument is unboxed but unused; the tier state always gets updateChangedFlags(1).
                ShopDialogs.showTierState(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            case 5: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Kinds 5 and up take the same update-check call, so any kind from 5 upward
                // behaves the same.
                ShopDialogs.updateCheck(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ShopDialogs.updateCheck(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
        }
    }
}
