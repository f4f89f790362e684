package app.ui2;

public final class ReleaseCoroutine2 extends O4.j_2 implements X4.e_2 {
   public Object scope;
   public final h0.q_2 target;

   public ReleaseCoroutine2(h0.q_2 target, M4.c_2 completion) {
      super(2, completion);
      this.target = target;
   }

   @Override
   public final M4.c_2 i(M4.c_2 completion, Object value) {
      ReleaseCoroutine2 coroutine = new ReleaseCoroutine2(this.target, completion);
      coroutine.scope = value;
      return coroutine;
   }

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      h5.w_2 scope = (h5.w_2)scopeArg;
      // Each call builds a fresh instance, so the stored scope is never shared between runs.
      ReleaseCoroutine2 coroutine = (ReleaseCoroutine2)this.i((M4.c_2)completionArg, scope);
      I4.n_2 unit = I4.n_2.a;
      coroutine.k(unit);
      return unit;
   }

   @Override
   public final Object k(Object result) {
      h5.w_2 scope = (h5.w_2)this.scope;
      t0.c_2.C(result);

      // Any throwable from the release is handed to t0.c_2.m instead of propagating, so k always
      // returns Unit.
      try {
         h0.q_2.b(this.target);
      } catch (Throwable e) {
         t0.c_2.m(e);
      }

      return I4.n_2.a;
   }
}
