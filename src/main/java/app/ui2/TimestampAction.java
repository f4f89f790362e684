/*
 * Click action that selects a channel by position and records its URL. invoke stamps
 * lastInteraction with the current time in epoch milliseconds, sets selectedIndex to index through
 * ChannelScreensKt, then writes channel.getUrl() into selectedId; unlike RefreshAction it shows
 * nothing itself.
 */
package app.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableIntState;
import app.feed.Channel;

public final class TimestampAction implements Function0 {
   public final int index;
   public final Channel channel;
   public final MutableLongState lastInteraction;
   public final MutableIntState selectedIndex;
   public final MutableState selectedId;

   public TimestampAction(int index, Channel channel, MutableLongState lastInteraction, MutableIntState selectedIndex, MutableState selectedId) {
      this.index = index;
      this.channel = channel;
      this.lastInteraction = lastInteraction;
      this.selectedIndex = selectedIndex;
      this.selectedId = selectedId;
   }

   @Override
   public final Object invoke() {
      String group = ChannelScreensKt.selectedGroup;
      long currentTimeMillis = System.currentTimeMillis();
      ChannelScreensKt.setTime(this.lastInteraction, currentTimeMillis);
      ChannelScreensKt.setIndex(this.index, this.selectedIndex);
      // The URL is what goes into selectedId, so two channels with the same URL select alike.
      String id = this.channel.getUrl();
      this.selectedId.setValue(id);
      return Unit.INSTANCE;
   }
}
