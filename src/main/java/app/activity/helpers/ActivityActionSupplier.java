package app.activity.helpers;

import app.feed.Channel;
import app.ui.AppState;
import com.livetv.app.MainActivity;

/**
 * Kind 0 plays the channel. Any other kind reports the channel first and then calls select(1) on
 * the player view model.
 */
public final class ActivityActionSupplier implements X4.a_2 {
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
                this.$activity.getPlayerViewModel().play(this.$state);
                return I4.n_2.a;
            default:
                AppState.reportChannel(this.$activity, this.$state);
                this.$activity.getPlayerViewModel().select(1);
                return I4.n_2.a;
        }
    }
}
