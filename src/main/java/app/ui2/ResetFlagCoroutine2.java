package app.ui2;

public final class ResetFlagCoroutine2 extends O4.j_2 implements X4.e_2 {
   public final boolean enabled;
   public final Q.W_2 ready;

   public ResetFlagCoroutine2(boolean enabled, Q.W_2 ready, M4.c_2 completion) {
      super(2, completion);
      this.enabled = enabled;
      this.ready = ready;
   }

   @Override
   public final M4.c_2 i(M4.c_2 completion, Object value) {
      return new ResetFlagCoroutine2(this.enabled, this.ready, completion);
   }

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      h5.w_2 scope = (h5.w_2)scopeArg;
      ResetFlagCoroutine2 coroutine = (ResetFlagCoroutine2)this.i((M4.c_2)completionArg, scope);
      I4.n_2 unit = I4.n_2.a;
      coroutine.k(unit);
      return unit;
   }

   @Override
   public final Object k(Object result) {
      t0.c_2.C(result);
      // This only ever sets the flag to true, never false, so a later disabled run leaves it set.
      if (this.enabled && !ProfileScreenKt.isPlayerReady(this.ready)) {
         this.ready.setValue(Boolean.TRUE);
      }

      return I4.n_2.a;
   }
}
