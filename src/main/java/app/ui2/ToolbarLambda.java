package app.ui2;

public final class ToolbarLambda implements X4.e_2 {
   public final int variant;
   public final String label;
   public final int primaryFlags;
   public final boolean selected;
   public final c0.r_2 modifier;
   public final X4.a_2 onClick;
   public final int secondaryFlags;

   /**
    * Variant 1, the icon button. Here primaryFlags is passed as is, and secondaryFlags is the
    * value ORed with 1.
    */
   public ToolbarLambda(String label, int primaryFlags, boolean selected, c0.r_2 modifier, X4.a_2 onClick, int secondaryFlags) {
      this.variant = 1;
      this.label = label;
      this.primaryFlags = primaryFlags;
      this.selected = selected;
      this.modifier = modifier;
      this.onClick = onClick;
      this.secondaryFlags = secondaryFlags;
   }

   /**
    * The caller picks the variant. Any value other than 0 or 1 renders the flow pill button.
    */
   public ToolbarLambda(String label, c0.r_2 modifier, boolean selected, X4.a_2 onClick, int primaryFlags, int secondaryFlags, int variant) {
      this.variant = variant;
      this.label = label;
      this.modifier = modifier;
      this.selected = selected;
      this.onClick = onClick;
      this.primaryFlags = primaryFlags;
      this.secondaryFlags = secondaryFlags;
   }

   /**
    * Variant 0, the profile pill button. primaryFlags is ORed with 1 before K.
    */
   public ToolbarLambda(String label, boolean selected, c0.r_2 modifier, X4.a_2 onClick, int primaryFlags, int secondaryFlags) {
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
            Q.o_2 pillComposer = (Q.o_2)composerArg;
            ((Number)changedArg).intValue();
            ProfileHeaderKt.ToolbarPillerButton(Q.b_2.K(this.primaryFlags | 1), this.secondaryFlags, pillComposer, this.onClick, this.modifier, this.label, this.selected);
            break;
         case 1:
            Q.o_2 iconComposer = (Q.o_2)composerArg;
            ((Number)changedArg).intValue();
            // Unlike the pill buttons, the flag roles swap: secondaryFlags goes through K with the
            // low bit set.
            CameraCardsLayoutKt.IconButton(this.primaryFlags, Q.b_2.K(this.secondaryFlags | 1), iconComposer, this.onClick, this.modifier, this.label, this.selected);
            break;
         // Case 2 and default make the same call.
         case 2:
            Q.o_2 flowComposer = (Q.o_2)composerArg;
            ((Number)changedArg).intValue();
            SingleValueFlowKt.ToolbarPillerButton(Q.b_2.K(this.primaryFlags | 1), this.secondaryFlags, flowComposer, this.onClick, this.modifier, this.label, this.selected);
            break;
         default:
            Q.o_2 composer = (Q.o_2)composerArg;
            ((Number)changedArg).intValue();
            SingleValueFlowKt.ToolbarPillerButton(Q.b_2.K(this.primaryFlags | 1), this.secondaryFlags, composer, this.onClick, this.modifier, this.label, this.selected);
      }

      return I4.n_2.a;
   }
}
