package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChartContentLambda implements Function2 {
   public final float minCellSize;
   public final float horizontalSpacing;
   public final float verticalSpacing;
   public final app.pager.A_2 gridState;
   public final Function1 content;

   public ChartContentLambda(float minCellSize, float horizontalSpacing, float verticalSpacing, app.pager.A_2 gridState, Function1 content) {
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
      // Runs the body only when the composer allows. Otherwise U() skips it and the previous
      // output is kept.
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         y.c_2 columns = new y.c_2(this.minCellSize);
         float horizontal = this.horizontalSpacing;
         float vertical = this.verticalSpacing;
         // The cell spacing is reused as outer padding, so edge gaps match the gaps between cells.
         // For example, spacing 8 and 4 gives 8 on the sides and 4 top and bottom.
         v.a0_2 padding = new v.a0_2(horizontal, vertical, horizontal, vertical);
         v.J arrangement = v.h_2.a;
         v.e_2 horizontalArrangement = v.h_2.h(horizontal);
         v.e_2 verticalArrangement = v.h_2.g(vertical);
         Y2.f.d(columns, androidx.compose.foundation.layout.d_2.e(Modifier.Companion, 1.0F), this.gridState, padding, verticalArrangement, horizontalArrangement, null, false, null, this.content, composer, 48, 912);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
