package app.ui2;

import app.feed.SelectionStore;

public final class ClearTokenCoroutine extends O4.j_2 implements X4.e_2 {
   public ClearTokenCoroutine(int arity, M4.c_2 completion) {
      super(arity, completion);
   }

   @Override
   public final M4.c_2 i(M4.c_2 completion, Object value) {
      // New instances always get arity 2, whatever this one was built with.
      return new ClearTokenCoroutine(2, completion);
   }

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      h5.w_2 scope = (h5.w_2)scopeArg;
      // Unlike its siblings, this returns whatever clearToken returns, not Unit.
      return ((ClearTokenCoroutine)this.i((M4.c_2)completionArg, scope)).k(I4.n_2.a);
   }

   @Override
   public final Object k(Object result) {
      t0.c_2.C(result);
      SelectionStore store = SelectionStore.instance;
      return SelectionStore.clearToken();
   }
}
