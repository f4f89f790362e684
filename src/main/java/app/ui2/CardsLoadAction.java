/*
 * Click action that switches a screen to its card section for one channel group and then shows a
 * channel. invoke sets mode to MenuSection.Cards, puts the group's key into selectedKey, records
 * index under that key in ForecastItemRenderer.pages, and finally hands channel, onOpen, context
 * and keys to ForecastItemRenderer.display.
 */
package app.ui2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import android.content.Context;
import app.feed.Channel;

import java.util.Set;

public final class CardsLoadAction implements Function0 {
   public final ChannelGroup group;
   public final int index;
   public final Channel channel;
   public final MutableState mode;
   public final MutableState selectedKey;
   public final Set keys;
   public final Function1 onOpen;
   public final Context context;

   public CardsLoadAction(ChannelGroup group, int index, Channel channel, MutableState mode, MutableState selectedKey, Set keys, Function1 onOpen, Context context) {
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
      this.mode.setValue(MenuSection.Cards);
      String key = this.group.getKey();
      this.selectedKey.setValue(key);
      // The page index is recorded before display runs, so pages already holds it when the channel
      // is shown.
      ForecastItemRenderer.pages.put(key, this.index);
      Context context = this.context;
      ForecastItemRenderer.display(this.channel, this.onOpen, context, this.keys);
      return Unit.INSTANCE;
   }
}
