package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import app.feed.Channel;

public final class LoadPageAction implements X4.a_2 {
   public final ChannelGroup group;
   public final int index;
   public final Channel channel;
   public final Q.W_2 mode;
   public final Q.W_2 selectedKey;
   public final Context context;
   public final Q.W_2 status;
   public final Q.b0_2 pageState;
   public final SharedPreferences preferences;

   public LoadPageAction(ChannelGroup group, int index, Channel channel, Q.W_2 mode, Q.W_2 selectedKey, Context context, Q.W_2 status, Q.b0_2 pageState, SharedPreferences preferences) {
      this.group = group;
      this.index = index;
      this.channel = channel;
      this.mode = mode;
      this.selectedKey = selectedKey;
      this.context = context;
      this.status = status;
      this.pageState = pageState;
      this.preferences = preferences;
   }

   @Override
   public final Object invoke() {
      MenuSection section = ForecastItemRenderer.defaultSection;
      // Switches to cards, marks the group key as selected and remembers this index as its page,
      // all before load runs.
      this.mode.setValue(MenuSection.Cards);
      String key = this.group.key;
      this.selectedKey.setValue(key);
      // This overwrites any page stored earlier for the same group key.
      ForecastItemRenderer.pages.put(key, this.index);
      SharedPreferences preferences = this.preferences;
      ForecastItemRenderer.load(this.context, this.status, this.pageState, preferences, this.channel);
      return I4.n_2.a;
   }
}
