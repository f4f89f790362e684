// Stand-in for media3's PlayerControlView (not on Maven Central): the player, the full-screen flag and
// the settings pop-up with its adapters, which the app's merged click handlers use.
package androidx.media3.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.recyclerview.widget.RecyclerView;

public class PlayerControlView extends FrameLayout {
    private Player player;
    public boolean isFullscreen;
    public final SettingsAdapter settingsAdapter = new SettingsAdapter(new String[] {"", ""});
    public final PopupWindow settingsWindow;
    public final View settingsButton;
    public final TrackSelectionAdapter playbackSpeedAdapter = new TrackSelectionAdapter(this);
    public final TrackSelectionAdapter audioTrackSelectionAdapter = new TrackSelectionAdapter(this);
    public RecyclerView.Adapter<?> shownAdapter;

    public PlayerControlView(Context context) {
        super(context);
        settingsButton = new View(context);
        settingsWindow = new PopupWindow(context);
    }

    public Player getPlayer() { return player; }
    /**
     * Only stores the player; media3's also registers a listener and refreshes the controls.
     */
    public void setPlayer(Player player) { this.player = player; }

    public void updateIsFullscreen(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
    }

    public void displaySettingsWindow(RecyclerView.Adapter<?> adapter, View anchor) {
        shownAdapter = adapter;
        // Media3's also puts the adapter into its list and sizes the window; here it is only
        // recorded.
        settingsWindow.showAsDropDown(anchor);
    }

    public static final class SettingsAdapter extends RecyclerView.Adapter<SettingViewHolder> {
        public final String[] subTexts;

        SettingsAdapter(String[] subTexts) {
            this.subTexts = subTexts;
        }

        @Override
        public int getItemCount() {
            return subTexts.length;
        }
    }

    public static class TrackSelectionAdapter extends RecyclerView.Adapter<SettingViewHolder> {
        public final PlayerControlView playerControlView;

        public TrackSelectionAdapter(PlayerControlView playerControlView) {
            this.playerControlView = playerControlView;
        }

        @Override
        public int getItemCount() {
            // Always zero here, so no rows show; media3's counts its tracks.
            return 0;
        }
    }

    /** One track row of a track-selection list: the group it belongs to, its index there and its label. */
    public static final class TrackInformation {
        public final Tracks.Group trackGroup;
        public final int trackIndex;
        public final String trackLabel;

        public TrackInformation(Tracks tracks, int trackGroupIndex, int trackIndex, String trackLabel) {
            this.trackGroup = tracks.getGroups().get(trackGroupIndex);
            this.trackIndex = trackIndex;
            this.trackLabel = trackLabel;
        }
    }

    public static final class SettingViewHolder extends RecyclerView.ViewHolder {
        public final PlayerControlView playerControlView;

        public SettingViewHolder(PlayerControlView playerControlView, View itemView) {
            super(itemView);
            this.playerControlView = playerControlView;
        }
    }
}
