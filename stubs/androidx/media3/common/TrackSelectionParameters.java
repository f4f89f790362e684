// Stand-in for media3 (not on Maven Central): the track selection settings the app changes.
package androidx.media3.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Has no equals or hashCode, so two parameter objects with the same settings compare unequal here,
 * while media3 compares them field by field; it also has far fewer settings.
 */
public class TrackSelectionParameters {
    public static final TrackSelectionParameters DEFAULT_WITHOUT_CONTEXT = new Builder().build();

    public final int maxVideoWidth;
    public final int maxVideoHeight;
    public final int maxVideoFrameRate;
    public final int maxVideoBitrate;
    public final boolean forceLowestBitrate;
    public final int ignoredTextSelectionFlags;
    public final List<String> preferredTextLanguages;
    public final boolean selectUndeterminedTextLanguage;
    public final Set<Integer> disabledTrackTypes;
    public final Map<TrackGroup, TrackSelectionOverride> overrides;

    protected TrackSelectionParameters(Builder b) {
        this.maxVideoWidth = b.maxVideoWidth;
        this.maxVideoHeight = b.maxVideoHeight;
        this.maxVideoFrameRate = b.maxVideoFrameRate;
        this.maxVideoBitrate = b.maxVideoBitrate;
        this.forceLowestBitrate = b.forceLowestBitrate;
        this.ignoredTextSelectionFlags = b.ignoredTextSelectionFlags;
        this.preferredTextLanguages = b.preferredTextLanguages;
        this.selectUndeterminedTextLanguage = b.selectUndeterminedTextLanguage;
        this.disabledTrackTypes = Collections.unmodifiableSet(new HashSet<>(b.disabledTrackTypes));
        this.overrides = Collections.unmodifiableMap(new HashMap<>(b.overrides));
    }

    public Builder buildUpon() {
        return new Builder(this);
    }

    public static class Builder {
        private int maxVideoWidth = Integer.MAX_VALUE;
        private int maxVideoHeight = Integer.MAX_VALUE;
        private int maxVideoFrameRate = Integer.MAX_VALUE;
        private int maxVideoBitrate = Integer.MAX_VALUE;
        private boolean forceLowestBitrate;
        private int ignoredTextSelectionFlags;
        private List<String> preferredTextLanguages = Collections.emptyList();
        private boolean selectUndeterminedTextLanguage;
        private final Set<Integer> disabledTrackTypes = new HashSet<>();
        private final Map<TrackGroup, TrackSelectionOverride> overrides = new HashMap<>();

        public Builder() {}

        protected Builder(TrackSelectionParameters p) {
            maxVideoWidth = p.maxVideoWidth;
            maxVideoHeight = p.maxVideoHeight;
            maxVideoFrameRate = p.maxVideoFrameRate;
            maxVideoBitrate = p.maxVideoBitrate;
            forceLowestBitrate = p.forceLowestBitrate;
            ignoredTextSelectionFlags = p.ignoredTextSelectionFlags;
            preferredTextLanguages = p.preferredTextLanguages;
            selectUndeterminedTextLanguage = p.selectUndeterminedTextLanguage;
            disabledTrackTypes.addAll(p.disabledTrackTypes);
            overrides.putAll(p.overrides);
        }

        public Builder clearVideoSizeConstraints() { return setMaxVideoSize(Integer.MAX_VALUE, Integer.MAX_VALUE); }

        public Builder setMaxVideoSize(int maxVideoWidth, int maxVideoHeight) {
            this.maxVideoWidth = maxVideoWidth;
            this.maxVideoHeight = maxVideoHeight;
            return this;
        }

        public Builder setMaxVideoFrameRate(int maxVideoFrameRate) { this.maxVideoFrameRate = maxVideoFrameRate; return this; }
        public Builder setMaxVideoBitrate(int maxVideoBitrate) { this.maxVideoBitrate = maxVideoBitrate; return this; }
        public Builder setForceLowestBitrate(boolean force) { this.forceLowestBitrate = force; return this; }
        public Builder setIgnoredTextSelectionFlags(int flags) { this.ignoredTextSelectionFlags = flags; return this; }
        /**
         * Keeps the codes exactly as given, while media3 normalizes each language code before
         * storing it.
         */
        public Builder setPreferredTextLanguages(String... languages) { this.preferredTextLanguages = Arrays.asList(languages); return this; }
        public Builder setSelectUndeterminedTextLanguage(boolean select) { this.selectUndeterminedTextLanguage = select; return this; }

        public Builder setTrackTypeDisabled(int trackType, boolean disabled) {
            if (disabled) disabledTrackTypes.add(trackType); else disabledTrackTypes.remove(trackType);
            return this;
        }

        /**
         * Overrides are keyed by the group object, and TrackGroup here has no equals, so only the
         * same instance replaces an override, where media3 also matches an equal group.
         */
        public Builder addOverride(TrackSelectionOverride override) {
            overrides.put(override.mediaTrackGroup, override);
            return this;
        }

        public Builder setOverrideForType(TrackSelectionOverride override) {
            clearOverridesOfType(override.getType());
            return addOverride(override);
        }

        public Builder clearOverridesOfType(int trackType) {
            overrides.values().removeIf(o -> o.getType() == trackType);
            return this;
        }

        public Builder clearOverrides() {
            overrides.clear();
            return this;
        }

        public TrackSelectionParameters build() {
            return new TrackSelectionParameters(this);
        }
    }
}
