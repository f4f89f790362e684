/*
 * Coroutine body that builds a schedule for each visible channel over one six-hour window and
 * returns the schedules keyed by channel URL. For every channel it calls FaceList.buildSchedule
 * with the shared scheduleCache and turns any thrown error into an empty list. Each result is
 * stored in a LinkedHashMap that keeps the list's order. create copies the inputs into a fresh
 * task and keeps its scope argument.
 */
package app.ui;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.feed.Channel;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ScheduleMapLoaderTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final List visibleChannels;
    public final Map<String, ScheduleResult> scheduleCache;
    public final long windowStart;

    public ScheduleMapLoaderTask(List visibleChannels, Map scheduleCache, long windowStart, Continuation continuation) {
        super(2, continuation);
        this.visibleChannels = visibleChannels;
        this.scheduleCache = scheduleCache;
        this.windowStart = windowStart;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ScheduleMapLoaderTask scheduleMapLoaderTask = new ScheduleMapLoaderTask(this.visibleChannels, this.scheduleCache, this.windowStart, continuation);
        // Keeps the obj passed to create so that invokeSuspend can read it as the scope.
        scheduleMapLoaderTask.scope = obj;
        return scheduleMapLoaderTask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScheduleMapLoaderTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ResultKt.throwOnFailure(obj);
        Map map = this.scheduleCache;
        long start = this.windowStart;
        List list = this.visibleChannels;
        // Presizes the map from the list's size: mapCapacity scales the size for the load factor,
        // and anything below 16 is raised to 16. For example, 30 channels give 30 / 0.75 + 1 = 41,
        // while 5 channels give 7, which is raised to 16.
        int expectedSize = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(list, 10));
        LinkedHashMap linkedHashMap = new LinkedHashMap(expectedSize < 16 ? 16 : expectedSize);
        for (Object item : list) {
            // Channels that share a URL overwrite each other, so the later one in the list wins
            // and the map can have fewer entries than the list.
            String url = ((Channel) item).getUrl();
            Map empty = MapsKt.emptyMap();
            try {
                // Six-hour window per channel.
                result = FaceList.buildSchedule((Channel) item, map, start, start + 21600000, empty);
            } catch (Throwable error) {
                result = ResultKt.createFailure(error);
            }
            // If the result, from the load or from createFailure(error), is a Result.Failure,
            // EmptyList.INSTANCE is stored instead.
            if (result instanceof Result.Failure) {
                result = EmptyList.INSTANCE;
            }
            linkedHashMap.put(url, result);
        }
        return linkedHashMap;
    }
}
