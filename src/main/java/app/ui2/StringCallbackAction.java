/*
 * No-argument action that passes the captured string to a one-argument callback and returns Unit;
 * both variant branches make the same call and drop the callback's result.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallbackAction implements Function0 {
   public final int variant;
   public final Function1 callback;
   public final String value;

   public StringCallbackAction(Function1 callback, String value, int variant) {
      this.variant = variant;
      this.callback = callback;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            this.callback.invoke(this.value);
            break;
         default:
            this.callback.invoke(this.value);
      }

      return Unit.INSTANCE;
   }
}
