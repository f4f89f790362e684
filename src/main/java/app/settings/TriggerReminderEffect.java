/*
 * Coroutine body that, when its guard holds, resets the host's playback, sets playedState to true,
 * and hands delayMillis and a callback to the host's DownloadService.schedule. playedState is the
 * shared flag: because it is set before scheduling, a second run with the same state returns at
 * once. invoke creates a new instance and runs it without any suspension point.
 */
package app.settings;

import app.download.DownloadService;
import app.ui2.StateResetAction;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TriggerReminderEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String voiceKey;
    public final QuranViewModel host;
    public final String delayMillis;
    public final MutableState enabledState;
    public final MutableState playedState;

    public TriggerReminderEffect(String voiceKey, QuranViewModel host, String delayMillis, MutableState enabledState, MutableState playedState, Continuation continuation) {
        super(2, continuation);
        this.voiceKey = voiceKey;
        this.host = host;
        this.delayMillis = delayMillis;
        this.enabledState = enabledState;
        this.playedState = playedState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each create copies the five captured values into a new instance bound to the given
        // continuation.
        return new TriggerReminderEffect(this.voiceKey, this.host, this.delayMillis, this.enabledState, this.playedState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TriggerReminderEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Acts only when enabledState is true, playedState is false and voiceKey is non-null.
        // Otherwise it returns at once with no effect.
        if (((Boolean) this.enabledState.getValue()).booleanValue() && !((Boolean) this.playedState.getValue()).booleanValue() && this.voiceKey != null) {
            this.host.getPlayback().reset();
            // Set before scheduling, so the guard above stops another run from repeating the reset
            // and the scheduling while this flag stays true.
            this.playedState.setValue(Boolean.TRUE);
            DownloadService downloads = this.host.getDownloads();
            // delayMillis is passed as a String. The callback is the invoke method of a
            // StateResetAction built over playedState with code 27.
            downloads.schedule(this.delayMillis, new StateResetAction(this.playedState, 27)::invoke);
        }
        return Unit.INSTANCE;
    }
}
