package app.ui2;

public final class SaveCurrentCoroutine extends O4.j_2 implements X4.e_2 {
   public final Q.W_2 group;

   public SaveCurrentCoroutine(Q.W_2 group, M4.c_2 completion) {
      super(2, completion);
      this.group = group;
   }

   @Override
   public final M4.c_2 i(M4.c_2 completion, Object value) {
      return new SaveCurrentCoroutine(this.group, completion);
   }

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      h5.w_2 scope = (h5.w_2)scopeArg;
      SaveCurrentCoroutine coroutine = (SaveCurrentCoroutine)this.i((M4.c_2)completionArg, scope);
      I4.n_2 unit = I4.n_2.a;
      coroutine.k(unit);
      return unit;
   }

   @Override
   public final Object k(Object result) {
      t0.c_2.C(result);
      String previous = ChannelScreensKt.selectedGroup;
      // The shared static is overwritten with the state's value on every run, and a null value is
      // stored as is.
      ChannelScreensKt.selectedGroup = (String)this.group.getValue();
      return I4.n_2.a;
   }
}
