/*
 * Click action that switches to the card section for one channel group and loads a page for a
 * channel. invoke sets mode to MenuSection.Cards, stores the group's key in selectedKey and
 * records index under that key in ForecastItemRenderer.pages, then calls ForecastItemRenderer.load
 * with context, status, pageState, preferences and channel. It differs from CardsLoadAction only
 * in that last call, which loads rather than displays.
 */
package app.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import android.content.Context;
import android.content.SharedPreferences;
import app.feed.Channel;

public final class LoadPageAction implements Function0 {
   public final ChannelGroup group;
   public final int index;
   public final Channel channel;
   public final MutableState mode;
   public final MutableState selectedKey;
   public final Context context;
   public final MutableState status;
   public final MutableIntState pageState;
   public final SharedPreferences preferences;

   public LoadPageAction(ChannelGroup group, int index, Channel channel, MutableState mode, MutableState selectedKey, Context context, MutableState status, MutableIntState pageState, SharedPreferences preferences) {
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
      this.mode.setValue(MenuSection.Cards);
      String key = this.group.getKey();
      this.selectedKey.setValue(key);
      // The index is stored before load runs, so it is already in pages when load starts.
      ForecastItemRenderer.pages.put(key, this.index);
      SharedPreferences preferences = this.preferences;
      ForecastItemRenderer.load(this.context, this.status, this.pageState, preferences, this.channel);
      return Unit.INSTANCE;
   }
}
