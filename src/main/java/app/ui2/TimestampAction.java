package app.ui2;

import app.feed.Channel;

public final class TimestampAction implements X4.a_2 {
   public final int index;
   public final Channel channel;
   public final Q.c0_2 lastInteraction;
   public final Q.b0_2 selectedIndex;
   public final Q.W_2 selectedId;

   public TimestampAction(int index, Channel channel, Q.c0_2 lastInteraction, Q.b0_2 selectedIndex, Q.W_2 selectedId) {
      this.index = index;
      this.channel = channel;
      this.lastInteraction = lastInteraction;
      this.selectedIndex = selectedIndex;
      this.selectedId = selectedId;
   }

   @Override
   public final Object invoke() {
      String group = ChannelScreensKt.selectedGroup;
      // This is wall-clock time, so a device clock change shifts the stored value.
      long currentTimeMillis = System.currentTimeMillis();
      ChannelScreensKt.storeTimestamp(this.lastInteraction, currentTimeMillis);
      ChannelScreensKt.storeIndex(this.index, this.selectedIndex);
      String id = this.channel.id;
      this.selectedId.setValue(id);
      return I4.n_2.a;
   }
}
