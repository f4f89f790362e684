package app.ui2;

/**
 * Composable body that renders one of two buttons with the same label and click handler, picked by
 * variant.
 */
public final class DispatchInvoker implements X4.e_2 {
   public final int variant;
   public final String label;
   public final X4.c_2 onClick;

   public DispatchInvoker(String label, X4.c_2 onClick, int changed, int variant) {
      this.variant = variant;
      this.label = label;
      this.onClick = onClick;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int variant = this.variant;
      Q.o_2 composer = (Q.o_2)composerArg;
      ((Number)changedArg).intValue();
      // Variant 0 draws an action button. Every other value, not only 1, falls through to the
      // profile link.
      switch (variant) {
         case 0:
            CameraCardsLayoutKt.ActionButton(this.label, this.onClick, composer, Q.b_2.K(7));
            break;
         default:
            ProfileHeaderKt.ProfileLink(this.label, this.onClick, composer, Q.b_2.K(1));
      }

      return I4.n_2.a;
   }
}
