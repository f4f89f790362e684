package app.settings;

import app.download.DownloadService;
import app.ui2.StateResetAction;

public final class TriggerReminderEffect extends O4.j_2 implements X4.e_2 {
    public final String voiceKey;
    public final QuranViewModel host;
    public final String delayMillis;
    public final Q.W_2 enabledState;
    public final Q.W_2 playedState;

    public TriggerReminderEffect(String voiceKey, QuranViewModel host, String delayMillis, Q.W_2 enabledState, Q.W_2 playedState, M4.c_2 continuation) {
        super(2, continuation);
        this.voiceKey = voiceKey;
        this.host = host;
        this.delayMillis = delayMillis;
        this.enabledState = enabledState;
        this.playedState = playedState;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        return new TriggerReminderEffect(this.voiceKey, this.host, this.delayMillis, this.enabledState, this.playedState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TriggerReminderEffect) i((M4.c_2) obj2, (h5.w_2) obj)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object obj) {
        t0.c_2.C(obj);
        // Acts only when enabledState and playedState are both true and voiceKey is non-null.
        // Otherwise it returns at once with no effect.
        if (((Boolean) this.enabledState.getValue()).booleanValue() && ((Boolean) this.playedState.getValue()).booleanValue() && this.voiceKey != null) {
            this.host.playback.stop();
            this.playedState.setValue(Boolean.TRUE);
            DownloadService downloads = this.host.downloads;
            // The delay is passed on as the String it is held in. playedState goes to
            // StateResetAction so the scheduled step can reach it.
            downloads.schedule(this.delayMillis, new StateResetAction(this.playedState, 27));
        }
        return I4.n_2.a;
    }
}
