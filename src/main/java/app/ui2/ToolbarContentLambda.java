package app.ui2;

public final class ToolbarContentLambda implements X4.e_2 {
   public final int state;
   public final boolean enabled;
   public final float progress;
   public final c0.r_2 modifier;
   public final int changed;
   public final int defaults;

   public ToolbarContentLambda(int state, boolean enabled, float progress, c0.r_2 modifier, int changed, int defaults) {
      this.state = state;
      this.enabled = enabled;
      this.progress = progress;
      this.modifier = modifier;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Q.o_2 composer = (Q.o_2)composerArg;
      ((Number)changedArg).intValue();
      // The stored changed flags are ORed with 1 before K. The incoming changed argument is
      // ignored, and defaults passes through unchanged.
      StringContentCodingKt.StatusIndicator(this.state, this.enabled, this.progress, this.modifier, composer, Q.b_2.K(this.changed | 1), this.defaults);
      return I4.n_2.a;
   }
}
