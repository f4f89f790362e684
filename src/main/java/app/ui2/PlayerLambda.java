package app.ui2;

import app.feed.PreferenceClearAction;

public final class PlayerLambda implements X4.e_2 {
   public final int variant;
   public final Y.f header;
   /**
    * Holds a callback for variant 0 and a PreferenceClearAction for variant 1. invoke casts by
    * variant, so the two must stay paired.
    */
   public final Object extra;
   public final ItemInfo item;
   public final boolean focused;
   public final Y.f content;
   public final X4.c_2 onFocusChange;
   public final X4.c_2 onSelect;
   public final X4.a_2 onDismiss;

   /**
    * Variant 0 renders GradientBox. extra is passed last and is cast back to a callback. changed
    * is ignored.
    */
   public PlayerLambda(Y.f header, ItemInfo item, boolean focused, Y.f content, X4.c_2 onFocusChange, X4.c_2 onSelect, X4.a_2 onDismiss, X4.c_2 extra, int changed) {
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

   /**
    * Variant 1 renders StyledCard, and extra is cast back to PreferenceClearAction.
    */
   public PlayerLambda(Y.f header, PreferenceClearAction extra, ItemInfo item, boolean focused, Y.f content, X4.c_2 onFocusChange, X4.c_2 onSelect, X4.a_2 onDismiss, int changed) {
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
            Q.o_2 boxComposer = (Q.o_2)composerArg;
            ((Number)changedArg).intValue();
            CardComponentsKt.GradientBox(this.header, this.item, this.focused, this.content, this.onFocusChange, this.onSelect, this.onDismiss, (X4.c_2)this.extra, boxComposer, Q.b_2.K(3079));
            break;
         default:
            Q.o_2 cardComposer = (Q.o_2)composerArg;
            ((Number)changedArg).intValue();
            CardComponentsKt.StyledCard(this.header, (PreferenceClearAction)this.extra, this.item, this.focused, this.content, this.onFocusChange, this.onSelect, this.onDismiss, cardComposer, Q.b_2.K(24583));
      }

      return I4.n_2.a;
   }
}
