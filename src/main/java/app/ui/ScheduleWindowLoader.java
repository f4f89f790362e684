/*
 * Coroutine body that builds one channel's schedule for the six hours starting at the time held in
 * clockState, using the map held in scheduleCache. Both states are read when the coroutine runs,
 * not when the task is created. create passes the same channel and states to each fresh task.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.feed.Channel;
import java.util.Map;

public final class ScheduleWindowLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Channel channel;
    public final MutableState scheduleCache;
    public final MutableState clockState;

    public ScheduleWindowLoader(Channel channel, Continuation continuation, MutableState scheduleCache, MutableState clockState) {
        super(2, continuation);
        this.channel = channel;
        this.scheduleCache = scheduleCache;
        this.clockState = clockState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScheduleWindowLoader(this.channel, continuation, this.scheduleCache, this.clockState);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScheduleWindowLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // 21,600,000 ms is 6 × 3,600,000, so a clock value of 1,000,000 gives the window 1,000,000
        // to 22,600,000; an empty map is always passed as the last argument.
        ResultKt.throwOnFailure(obj);
        // Six-hour window starting at the current clock value.
        return FaceList.buildSchedule(channel, (Map) scheduleCache.getValue(), ((Number) clockState.getValue()).longValue(), ((Number) clockState.getValue()).longValue() + 21600000, MapsKt.emptyMap());
    }
}
