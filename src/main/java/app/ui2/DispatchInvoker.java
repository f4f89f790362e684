/*
 * Composable lambda that draws one of two labelled clickable items: variant 0 renders
 * CameraCardsLayoutKt.ActionButton and every other variant renders ProfileHeaderKt.ProfileLink,
 * each given label and onClick with the composer from the call.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchInvoker implements Function2 {
   public final int variant;
   public final String label;
   public final Function1 onClick;

   public DispatchInvoker(String label, Function1 onClick, int changed, int variant) {
      this.variant = variant;
      this.label = label;
      this.onClick = onClick;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int variant = this.variant;
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      // The incoming changed value is read but not used; each branch passes its own fixed flag
      // value through updateChangedFlags instead.
      switch (variant) {
         case 0:
            CameraCardsLayoutKt.ActionButton(this.label, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(7));
            break;
         default:
            ProfileHeaderKt.ProfileLink(this.label, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
      }

      return Unit.INSTANCE;
   }
}
