/*
 * Action on a tile: variant 0 cycles the section settings for tile.section, and any other variant
 * removes the app settings stored under the tile's id.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.feed.AppSettings2;
import app.feed.SectionSettings;

import java.util.LinkedHashMap;

public final class PrefixCacheAction implements Function0 {
   public final int variant;
   public final TileRef tile;

   public PrefixCacheAction(TileRef tile, int variant) {
      this.variant = variant;
      this.tile = tile;
   }

   @Override
   public final Object invoke() {
      int variant = this.variant;
      Unit unit = Unit.INSTANCE;
      TileRef tile = this.tile;
      switch (variant) {
         case 0:
            LinkedHashMap options = SectionSettings.percentOptions;
            SectionSettings.cycleSection(tile.section);
            return unit;
         default:
            LinkedHashMap scales = AppSettings2.FONT_SCALES;
            // The prefix is the id followed by a slash, so a tile with id 7 passes "7/".
            AppSettings2.removeWithPrefix(tile.id + "/");
      }

      return unit;
   }
}
