/*
 * Runs one of two channel actions for MainActivity, picked by kind. Kind 0 makes the stored
 * channel the selected one. Any other kind reports that channel through AppState and then moves
 * playback on by one channel.
 */
package app.activity.helpers;

import app.feed.Channel;
import app.ui.AppState;
import com.livetv.app.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityActionSupplier implements Function0 {
    /**
     * Kind 0 selects the channel. Every other value takes the report-and-advance branch.
     */
    public final int $kind;
    public final MainActivity $activity;
    public final Channel $state;

    public ActivityActionSupplier(MainActivity mainActivity, Channel channel, int i) {
        this.$kind = i;
        this.$activity = mainActivity;
        this.$state = channel;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                this.$activity.getPlayerViewModel().selectChannel(this.$state);
                return Unit.INSTANCE;
            default:
                AppState.INSTANCE.reportChannel(this.$activity, this.$state);
                // This step runs after the report, so the report always refers to the channel
                // being left, not the next one.
                this.$activity.getPlayerViewModel().stepChannel(1);
                return Unit.INSTANCE;
        }
    }
}
