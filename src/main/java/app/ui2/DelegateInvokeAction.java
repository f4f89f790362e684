/*
 * No-argument action that forwards the captured key and channel to a two-argument callback when
 * invoked and returns Unit.
 */
package app.ui2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.feed.Channel;

public final class DelegateInvokeAction implements Function0 {
   public final int variant;
   public final Function2 callback;
   public final String key;
   public final Channel channel;

   public DelegateInvokeAction(Function2 callback, String key, Channel channel, int variant) {
      this.variant = variant;
      this.callback = callback;
      this.key = key;
      this.channel = channel;
   }

   @Override
   public final Object invoke() {
      // Both branches make the same call, so variant does not change the outcome; the callback's
      // own return value is discarded.
      switch (this.variant) {
         case 0:
            this.callback.invoke(this.key, this.channel);
            return Unit.INSTANCE;
         default:
            this.callback.invoke(this.key, this.channel);
            return Unit.INSTANCE;
      }
   }
}
