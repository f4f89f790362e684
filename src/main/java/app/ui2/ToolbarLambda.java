/*
 * Composable lambda that draws one labelled toolbar button chosen by variant: 0 draws
 * ProfileHeaderKt.ToolbarPillerButton, 1 draws CameraCardsLayoutKt.IconButton, and 2 or any other
 * value draws SingleValueFlowKt.ToolbarPillerButton. Every branch passes label, selected, modifier
 * and onClick with the composer from the call, ignoring the changed argument it receives.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToolbarLambda implements Function2 {
   public final int variant;
   public final String label;
   public final int primaryFlags;
   public final boolean selected;
   public final Modifier modifier;
   public final Function0 onClick;
   public final int secondaryFlags;

   /**
    * Fixes variant to 1, the icon button; the int given second becomes primaryFlags and the last
    * becomes secondaryFlags, which that branch uses in swapped roles.
    */
   public ToolbarLambda(String label, int primaryFlags, boolean selected, Modifier modifier, Function0 onClick, int secondaryFlags) {
      this.variant = 1;
      this.label = label;
      this.primaryFlags = primaryFlags;
      this.selected = selected;
      this.modifier = modifier;
      this.onClick = onClick;
      this.secondaryFlags = secondaryFlags;
   }

   /**
    * The only constructor that takes variant from the caller, so it alone can select variant 2 or
    * higher.
    */
   public ToolbarLambda(String label, Modifier modifier, boolean selected, Function0 onClick, int primaryFlags, int secondaryFlags, int variant) {
      this.variant = variant;
      this.label = label;
      this.modifier = modifier;
      this.selected = selected;
      this.onClick = onClick;
      this.primaryFlags = primaryFlags;
      this.secondaryFlags = secondaryFlags;
   }

   /**
    * Fixes variant to 0, the profile header pill button.
    */
   public ToolbarLambda(String label, boolean selected, Modifier modifier, Function0 onClick, int primaryFlags, int secondaryFlags) {
      this.variant = 0;
      this.label = label;
      this.selected = selected;
      this.modifier = modifier;
      this.onClick = onClick;
      this.primaryFlags = primaryFlags;
      this.secondaryFlags = secondaryFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.variant) {
         case 0:
            Composer pillComposer = (Composer)composerArg;
            ((Number)changedArg).intValue();
            ProfileHeaderKt.ToolbarPillerButton(this.label, this.selected, this.modifier, this.onClick, pillComposer, RecomposeScopeImplKt.updateChangedFlags(this.primaryFlags | 1), this.secondaryFlags);
            break;
         case 1:
            Composer iconComposer = (Composer)composerArg;
            ((Number)changedArg).intValue();
            // This branch uses secondaryFlags with bit 0 set as the changed flags and primaryFlags
            // as the last argument, the reverse of the other branches; for example primaryFlags 4
            // and secondaryFlags 2 pass updateChangedFlags(3) and 4.
            CameraCardsLayoutKt.IconButton(this.label, this.selected, this.modifier, this.onClick, iconComposer, RecomposeScopeImplKt.updateChangedFlags(this.secondaryFlags | 1), this.primaryFlags);
            break;
         case 2:
            Composer flowComposer = (Composer)composerArg;
            ((Number)changedArg).intValue();
            SingleValueFlowKt.ToolbarPillerButton(this.label, this.selected, this.modifier, this.onClick, flowComposer, RecomposeScopeImplKt.updateChangedFlags(this.primaryFlags | 1), this.secondaryFlags);
            break;
         default:
            Composer composer = (Composer)composerArg;
            ((Number)changedArg).intValue();
            SingleValueFlowKt.ToolbarPillerButton(this.label, this.selected, this.modifier, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.primaryFlags | 1), this.secondaryFlags);
      }

      return Unit.INSTANCE;
   }
}
