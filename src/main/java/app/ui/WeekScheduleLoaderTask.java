/*
 * Coroutine body that builds one channel's schedule over the twelve hours starting at the time
 * held in clockState, passing the cache map directly. The clock is read when the coroutine runs,
 * not when the task is created. create hands the same channel, map and state to each new task.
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

public final class WeekScheduleLoaderTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Channel channel;
    public final Map<String, ScheduleResult> cache;
    public final MutableState clockState;

    public WeekScheduleLoaderTask(Channel channel, Map cache, MutableState clockState, Continuation continuation) {
        super(2, continuation);
        this.channel = channel;
        this.cache = cache;
        this.clockState = clockState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WeekScheduleLoaderTask(this.channel, this.cache, this.clockState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WeekScheduleLoaderTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // 43,200,000 ms is 12 × 3,600,000, so a clock value of 5,000,000 gives the window
        // 5,000,000 to 48,200,000; an empty map is always passed as the last argument.
        ResultKt.throwOnFailure(obj);
        // Twelve-hour window starting at the current clock value.
        return FaceList.buildSchedule(channel, cache, ((Number) clockState.getValue()).longValue(), ((Number) clockState.getValue()).longValue() + 43200000, MapsKt.emptyMap());
    }
}
