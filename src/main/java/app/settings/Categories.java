package app.settings;

import collections.CollectionUtils;
import graphics.Color2;
import graphics.ColorUtils;

import java.util.List;

public abstract class Categories {

    /**
     * Six keys, while categoryColors holds twelve entries, so the two lists differ in length.
     */
    public static final List categoryKeys = CollectionUtils.listOf(new String[]{"kids", "read", "hifz", "namaz", "learn", "continue"});

    /**
     * Twelve colors built from long literals through ColorUtils.colorValue; list order is fixed
     * when the class loads.
     */
    public static final List categoryColors = CollectionUtils.listOf(new Color2[]{
            new Color2(ColorUtils.colorValue(4293880832L)),
            new Color2(ColorUtils.colorValue(4280723098L)),
            new Color2(ColorUtils.colorValue(4286470082L)),
            new Color2(ColorUtils.colorValue(4278934853L)),
            new Color2(ColorUtils.colorValue(4279592384L)),
            new Color2(ColorUtils.colorValue(4279180077L)),
            new Color2(ColorUtils.colorValue(4291176488L)),
            new Color2(ColorUtils.colorValue(4287257131L)),
            new Color2(ColorUtils.colorValue(4289533015L)),
            new Color2(ColorUtils.colorValue(4283723386L)),
            new Color2(ColorUtils.colorValue(4281236786L)),
            new Color2(ColorUtils.colorValue(4281812815L))
    });
}
