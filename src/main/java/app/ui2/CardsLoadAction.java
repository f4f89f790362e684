package app.ui2;

import android.content.Context;
import app.feed.Channel;

import java.util.Set;

public final class CardsLoadAction implements X4.a_2 {
   public final ChannelGroup group;
   public final int index;
   public final Channel channel;
   public final Q.W_2 mode;
   public final Q.W_2 selectedKey;
   public final Set keys;
   public final X4.c_2 onOpen;
   public final Context context;

   public CardsLoadAction(ChannelGroup group, int index, Channel channel, Q.W_2 mode, Q.W_2 selectedKey, Set keys, X4.c_2 onOpen, Context context) {
      this.group = group;
      this.index = index;
      this.channel = channel;
      this.mode = mode;
      this.selectedKey = selectedKey;
      this.keys = keys;
      this.onOpen = onOpen;
      this.context = context;
   }

   @Override
   public final Object invoke() {
      MenuSection section = ForecastItemRenderer.defaultSection;
      // Same selection steps as loading a page, but afterwards the channel is displayed through
      // onOpen instead of being loaded.
      this.mode.setValue(MenuSection.Cards);
      String key = this.group.key;
      this.selectedKey.setValue(key);
      // This overwrites any page stored earlier for this group key.
      ForecastItemRenderer.pages.put(key, this.index);
      Context context = this.context;
      ForecastItemRenderer.display(this.channel, this.onOpen, context, this.keys);
      return I4.n_2.a;
   }
}
