package app.ui2;

import app.livetv.LiveTvPlayer;

public final class PlayerPanelState {
    public final LiveTvPlayer descriptor;
    public final CacheRef scope;
    /**
     * Every panel starts closed and gets its own CacheRef.
     */
    public final Q.e0_2 isOpen = Q.b_2.y(Boolean.FALSE);

    public PlayerPanelState(LiveTvPlayer descriptor2) {
        this.descriptor = descriptor2;
        this.scope = new CacheRef();
    }
}
