package app.ui2;

import app.feed.Channel;

public final class DelegateInvokeAction implements X4.a_2 {
   public final int variant;
   public final X4.e_2 callback;
   public final String key;
   public final Channel channel;

   public DelegateInvokeAction(X4.e_2 callback, String key, Channel channel, int variant) {
      this.variant = variant;
      this.callback = callback;
      this.key = key;
      this.channel = channel;
   }

   @Override
   public final Object invoke() {
      // Both branches make the identical call, so the variant does not change what happens.
      switch (this.variant) {
         case 0:
            this.callback.invoke(this.key, this.channel);
            return I4.n_2.a;
         default:
            this.callback.invoke(this.key, this.channel);
            return I4.n_2.a;
      }
   }
}
