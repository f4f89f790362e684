/*
 * Click action that selects a channel by position and shows it. invoke stamps lastInteraction with
 * the current time, sets selectedIndex to index through ChannelScreensKt, then hands channel,
 * onOpen, context and keys to ForecastItemRenderer.display. It shares its first two steps with
 * TimestampAction, which stores the channel URL instead of displaying it.
 */
package app.ui2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableIntState;
import android.content.Context;
import app.feed.Channel;

import java.util.Set;

public final class RefreshAction implements Function0 {
   public final int index;
   public final Channel channel;
   public final MutableLongState lastInteraction;
   public final MutableIntState selectedIndex;
   public final Set keys;
   public final Function1 onOpen;
   public final Context context;

   public RefreshAction(int index, Channel channel, MutableLongState lastInteraction, MutableIntState selectedIndex, Set keys, Function1 onOpen, Context context) {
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
      // The stored time is milliseconds since the Unix epoch.
      long currentTimeMillis = System.currentTimeMillis();
      ChannelScreensKt.setTime(this.lastInteraction, currentTimeMillis);
      ChannelScreensKt.setIndex(this.index, this.selectedIndex);
      ForecastItemRenderer.display(this.channel, this.onOpen, this.context, this.keys);
      return Unit.INSTANCE;
   }
}
