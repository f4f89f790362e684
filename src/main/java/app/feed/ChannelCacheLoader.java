/*
 * Coroutine body that loads saved channel schedules from app storage into the shared ChannelCache
 * state, only while ChannelCache.fileMap is still null. Under a lock on the cache instance it maps
 * each source key to a JSON file, parses each file that exists, and merges the results into the
 * state flow. Missing, unreadable or unparsable files are skipped without error.
 */
package app.feed;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Pair;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ChannelCacheLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public ChannelCacheLoader(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ChannelCacheLoader(this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChannelCacheLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any work starts.
        ResultKt.throwOnFailure(obj);
        ChannelCache channelCache = ChannelCache.INSTANCE;
        Context context = this.context;
        // The lock makes the null check and the assignment of fileMap one step, so two runs
        // locking the same instance cannot both load and merge.
        synchronized (channelCache) {
            if (ChannelCache.fileMap == null) {
                File filesDir = context.getApplicationContext().getFilesDir();
                Iterable<ChannelSource> iterable = ChannelCache.getSources();
                // Presizing uses the source count, or 10 when the count is unknown, floored at 16.
                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                if (capacity < 16) {
                    capacity = 16;
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                for (ChannelSource channelSource : iterable) {
                    // Key "main" maps to my_channel.json; any other key, say news, maps to
                    // my_channel_news.json in the files directory.
                    linkedHashMap.put(channelSource.key, new File(filesDir, channelSource.key.equals("main") ? "my_channel.json" : "my_channel_" + channelSource.key + ".json"));
                }
                // fileMap is set before any parsing, so a later run skips loading even if every
                // file here fails.
                ChannelCache.fileMap = linkedHashMap;
                ArrayList arrayList = new ArrayList();
                for (Map.Entry entry : (Iterable<Map.Entry>) linkedHashMap.entrySet()) {
                    String str = (String) entry.getKey();
                    File file = (File) entry.getValue();
                    ChannelCache channelCache2 = ChannelCache.INSTANCE;
                    Object parsed = null;
                    try {
                        if (!file.exists()) {
                            file = null;
                        }
                        if (file != null) {
                            parsed = ChannelCache.parseChannel(str, new JSONObject(FilesKt.readText(file, Charsets.UTF_8)));
                        }
                    } catch (Throwable th) {
                        parsed = ResultKt.createFailure(th);
                    }
                    // A caught failure and a missing file both leave spec null, so that key is
                    // dropped from the merge.
                    ChannelSchedule spec = parsed instanceof Result.Failure ? null : (ChannelSchedule) parsed;
                    Pair pair = spec != null ? new Pair(str, spec) : null;
                    if (pair != null) {
                        arrayList.add(pair);
                    }
                }
                MutableStateFlow state = ChannelCache.state;
                // plus lets the right-hand map win, so a key already present in state keeps its
                // current value and the schedule read from disk for it is discarded.
                Map merged = MapsKt.plus(MapsKt.toMap(arrayList), (Map) state.getValue());
                state.setValue(merged);
            }
        }
        return Unit.INSTANCE;
    }
}
