/*
 * Composable lambda that draws one card for an item in one of two styles. Each constructor fixes
 * variant: the one taking a Function1 extra gives 0 and draws CardComponentsKt.GradientBox, the
 * one taking a PreferenceClearAction gives 1 and draws CardComponentsKt.StyledCard. Both pass
 * header, item, focused, content and the focus, select and dismiss callbacks through unchanged,
 * with the composer from the call.
 */
package app.ui2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.feed.PreferenceClearAction;

public final class PlayerLambda implements Function2 {
   public final int variant;
   public final Y.f header;
   /**
    * Holds a Function1 for variant 0 or a PreferenceClearAction for variant 1; invoke casts it
    * back to the type its variant's constructor accepted, so that pairing set by the constructor
    * must hold.
    */
   public final Object extra;
   public final ItemInfo item;
   public final boolean focused;
   public final Y.f content;
   public final Function1 onFocusChange;
   public final Function1 onSelect;
   public final Function0 onDismiss;

   public PlayerLambda(Y.f header, ItemInfo item, boolean focused, Y.f content, Function1 onFocusChange, Function1 onSelect, Function0 onDismiss, Function1 extra, int changed) {
      this.variant = 0;
      this.header = header;
      this.item = item;
      this.focused = focused;
      this.content = content;
      this.onFocusChange = onFocusChange;
      this.onSelect = onSelect;
      this.onDismiss = onDismiss;
      this.extra = extra;
   }

   public PlayerLambda(Y.f header, PreferenceClearAction extra, ItemInfo item, boolean focused, Y.f content, Function1 onFocusChange, Function1 onSelect, Function0 onDismiss, int changed) {
      this.variant = 1;
      this.header = header;
      this.extra = extra;
      this.item = item;
      this.focused = focused;
      this.content = content;
      this.onFocusChange = onFocusChange;
      this.onSelect = onSelect;
      this.onDismiss = onDismiss;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.variant) {
         case 0:
            // The incoming changed argument is ignored; each branch passes its own fixed flags
            // through updateChangedFlags.
            Composer boxComposer = (Composer)composerArg;
            ((Number)changedArg).intValue();
            CardComponentsKt.GradientBox(this.header, this.item, this.focused, this.content, this.onFocusChange, this.onSelect, this.onDismiss, (Function1)this.extra, boxComposer, RecomposeScopeImplKt.updateChangedFlags(3079));
            break;
         default:
            Composer cardComposer = (Composer)composerArg;
            ((Number)changedArg).intValue();
            CardComponentsKt.StyledCard(this.header, (PreferenceClearAction)this.extra, this.item, this.focused, this.content, this.onFocusChange, this.onSelect, this.onDismiss, cardComposer, RecomposeScopeImplKt.updateChangedFlags(24583));
      }

      return Unit.INSTANCE;
   }
}
