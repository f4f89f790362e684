/*
 * Holds two static lists that are created once at class initialization and shared by every reader.
 * One list has six string keys. The other has twelve colors, each built from a packed ARGB long
 * with ColorKt.Color and passed through UiCalls.boxColor.
 */
package app.settings;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import app.compose.UiCalls;
import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class Categories {

    public static final List<String> categoryKeys = CollectionsKt.listOf(new String[]{"kids", "read", "hifz", "namaz", "learn", "continue"});

    /**
     * This list is twice as long as the key list, so key indexes 0 to 5 are also valid color
     * indexes, but indexes 6 to 11 exist only here.
     */
    public static final List<Color> categoryColors = CollectionsKt.listOf(new Color[]{
            (Color) UiCalls.boxColor(ColorKt.Color(4293880832L)),
            (Color) UiCalls.boxColor(ColorKt.Color(4280723098L)),
            (Color) UiCalls.boxColor(ColorKt.Color(4286470082L)),
            (Color) UiCalls.boxColor(ColorKt.Color(4278934853L)),
            (Color) UiCalls.boxColor(ColorKt.Color(4279592384L)),
            (Color) UiCalls.boxColor(ColorKt.Color(4279180077L)),
            (Color) UiCalls.boxColor(ColorKt.Color(4291176488L)),
            (Color) UiCalls.boxColor(ColorKt.Color(4287257131L)),
            (Color) UiCalls.boxColor(ColorKt.Color(4289533015L)),
            (Color) UiCalls.boxColor(ColorKt.Color(4283723386L)),
            (Color) UiCalls.boxColor(ColorKt.Color(4281236786L)),
            (Color) UiCalls.boxColor(ColorKt.Color(4281812815L))
    });
}
