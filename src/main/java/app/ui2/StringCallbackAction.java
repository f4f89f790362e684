package app.ui2;

public final class StringCallbackAction implements X4.a_2 {
   public final int variant;
   public final X4.c_2 callback;
   public final String value;

   public StringCallbackAction(X4.c_2 callback, String value, int variant) {
      this.variant = variant;
      this.callback = callback;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      // Both branches pass the same value to the same callback.
      switch (this.variant) {
         case 0:
            this.callback.invoke(this.value);
            break;
         default:
            this.callback.invoke(this.value);
      }

      return I4.n_2.a;
   }
}
