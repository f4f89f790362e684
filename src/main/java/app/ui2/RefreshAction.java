package app.ui2;

import android.content.Context;
import app.feed.Channel;

import java.util.Set;

public final class RefreshAction implements X4.a_2 {
   public final int index;
   public final Channel channel;
   public final Q.c0_2 lastInteraction;
   public final Q.b0_2 selectedIndex;
   public final Set keys;
   public final X4.c_2 onOpen;
   public final Context context;

   public RefreshAction(int index, Channel channel, Q.c0_2 lastInteraction, Q.b0_2 selectedIndex, Set keys, X4.c_2 onOpen, Context context) {
      this.index = index;
      this.channel = channel;
      this.lastInteraction = lastInteraction;
      this.selectedIndex = selectedIndex;
      this.keys = keys;
      this.onOpen = onOpen;
      this.context = context;
   }

   @Override
   public final Object invoke() {
      String group = ChannelScreensKt.selectedGroup;
      long currentTimeMillis = System.currentTimeMillis();
      ChannelScreensKt.storeTimestamp(this.lastInteraction, currentTimeMillis);
      ChannelScreensKt.storeIndex(this.index, this.selectedIndex);
      ChannelScreensKt.openChannel(this.channel, this.onOpen, this.context, this.keys);
      return I4.n_2.a;
   }
}
