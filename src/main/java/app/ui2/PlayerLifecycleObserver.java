package app.ui2;

import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerLifecycleObserver implements androidx.lifecycle.u_2 {
    public final int kind;
    public final ExoPlayer $player;

    public PlayerLifecycleObserver(ExoPlayer exoPlayer, int kind) {
        this.kind = kind;
        this.$player = exoPlayer;
    }

    @Override
    public final void f(LifecycleOwner lifecycleOwner, androidx.lifecycle.o_2 event) {
        switch (this.kind) {
            case 0:
                switch (event.ordinal()) {
                    case 1:
                        ((L1.f) this.$player).i();
                        break;
                    case 2:
                    case 3:
                    default:
                        break;
                    case 4:
                        ((L1.f) this.$player).h();
                        break;
                }
                break;
            default:
                switch (event.ordinal()) {
                    case 1:
                        ExoPlayer exoPlayer = this.$player;
                        if (exoPlayer != null) {
                            ((L1.f) exoPlayer).i();
                            break;
                        }
                        break;
                    case 2:
                    case 3:
                    default:
                        break;
                    case 4:
                        ExoPlayer exoPlayer2 = this.$player;
                        if (exoPlayer2 != null) {
                            ((L1.f) exoPlayer2).h();
                            break;
                        }
                        break;
                }
                break;
        }
    }
}
