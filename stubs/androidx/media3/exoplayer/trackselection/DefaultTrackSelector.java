// Stand-in for media3 (not on Maven Central): holds the selection parameters.
package androidx.media3.exoplayer.trackselection;

import android.content.Context;
import androidx.media3.common.TrackSelectionParameters;

public class DefaultTrackSelector extends TrackSelector {
    private TrackSelectionParameters parameters = TrackSelectionParameters.DEFAULT_WITHOUT_CONTEXT;
    public final ExoTrackSelection.Factory trackSelectionFactory;

    public DefaultTrackSelector(Context context) {
        this(context, new AdaptiveTrackSelection.Factory());
    }

    public DefaultTrackSelector(Context context, ExoTrackSelection.Factory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }

    public TrackSelectionParameters getParameters() {
        return parameters;
    }

    /**
     * Only stores the value; media3's also re-runs track selection when the parameters change.
     */
    public void setParameters(TrackSelectionParameters parameters) {
        this.parameters = parameters;
    }
}
