/*
 * Composable content lambda that lays out a lazily built vertical grid whose columns adapt to
 * minCellSize and which fills the available size. The same two spacing values serve twice: as the
 * content padding around the grid and as the gaps between cells, horizontal between columns and
 * vertical between rows. gridState and the content builder pass through unchanged, so the caller
 * supplies the scroll position and the items.
 */
package app.ui2;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.grid.GridCells;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.compose.FoundationCalls;

public final class ChartContentLambda implements Function2 {
   public final float minCellSize;
   public final float horizontalSpacing;
   public final float verticalSpacing;
   public final LazyGridState gridState;
   public final Function1 content;

   public ChartContentLambda(float minCellSize, float horizontalSpacing, float verticalSpacing, LazyGridState gridState, Function1 content) {
      this.minCellSize = minCellSize;
      this.horizontalSpacing = horizontalSpacing;
      this.verticalSpacing = verticalSpacing;
      this.gridState = gridState;
      this.content = content;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changed = ((Number)changedArg).intValue();
      // Runs the body only when the composer allows. Otherwise skipToGroupEnd() skips it and the previous
      // output is kept.
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         GridCells columns = FoundationCalls.adaptiveCells(this.minCellSize);
         float horizontal = this.horizontalSpacing;
         float vertical = this.verticalSpacing;
         // Padding gets horizontal, vertical, horizontal, vertical, matching the spacing used
         // between columns and rows below.
         PaddingValues padding = FoundationCalls.PaddingValues(horizontal, vertical, horizontal, vertical);
         Arrangement.Horizontal arrangement = Arrangement.INSTANCE.getStart();
         Arrangement.HorizontalOrVertical horizontalArrangement = FoundationCalls.spacedBy(horizontal);
         Arrangement.HorizontalOrVertical verticalArrangement = FoundationCalls.spacedBy(vertical);
         FoundationCalls.LazyVerticalGrid(columns, SizeKt.fillMaxSize(Modifier.Companion, 1.0F), this.gridState, padding, verticalArrangement, horizontalArrangement, null, false, null, this.content, composer, 48, 912);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
