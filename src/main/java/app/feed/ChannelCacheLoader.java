package app.feed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ChannelCacheLoader extends O4.j_2 implements X4.e_2 {
    public final Context context;

    public ChannelCacheLoader(Context context, M4.c_2 continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        return new ChannelCacheLoader(this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChannelCacheLoader) i((M4.c_2) obj2, (h5.w_2) obj)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object obj) {
        t0.c_2.C(obj);
        ChannelCache channelCache = ChannelCache.INSTANCE;
        Context context = this.context;
        // Locking on the singleton and checking fileMap inside the lock means the map is built
        // once. Later calls do nothing.
        synchronized (channelCache) {
            if (ChannelCache.fileMap == null) {
                File filesDir = context.getApplicationContext().getFilesDir();
                Iterable<ChannelSource> iterable = ChannelCache.sources;
                int capacity = J4.D_2.E(J4.p_2.h(iterable));
                // The map capacity has a floor of 16.
                if (capacity < 16) {
                    capacity = 16;
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                for (ChannelSource channelSource : iterable) {
                    // Key "main" maps to my_channel.json and any other key maps to
                    // my_channel_<key>.json, e.g. "sports" gives my_channel_sports.json. A
                    // duplicate key keeps the last file.
                    linkedHashMap.put(channelSource.key, new File(filesDir, channelSource.key.equals("main") ? "my_channel.json" : "my_channel_" + channelSource.key + ".json"));
                }
                // This is published before any file is read. Per-file failures are caught below,
                // so reading never blocks a rebuild check.
                ChannelCache.fileMap = linkedHashMap;
                ArrayList arrayList = new ArrayList();
                for (Map.Entry entry : (Iterable<Map.Entry>) linkedHashMap.entrySet()) {
                    String str = (String) entry.getKey();
                    File file = (File) entry.getValue();
                    ChannelCache channelCache2 = ChannelCache.INSTANCE;
                    Object parsed = null;
                    try {
                        // A missing file contributes nothing.
                        if (!file.exists()) {
                            file = null;
                        }
                        if (file != null) {
                            parsed = ChannelCache.wrapResult(ChannelCache.parseChannel(str, new JSONObject(J4.p_2.J(file))));
                        }
                    } catch (Throwable th) {
                        // A read or parse failure drops only that source instead of aborting the
                        // load.
                        parsed = t0.c_2.m(th);
                    }
                    ChannelSpec spec = parsed instanceof I4.i_2 ? null : (ChannelSpec) parsed;
                    I4.g_2 pair = spec != null ? new I4.g_2(str, spec) : null;
                    if (pair != null) {
                        arrayList.add(pair);
                    }
                }
                k5.E_2 state = ChannelCache.state;
                // Only successfully parsed sources take part in the merge with the current state
                // value.
                LinkedHashMap merged = J4.D_2.J(J4.D_2.M(arrayList), (Map) state.getValue());
                state.i(null, merged);
            }
        }
        return I4.n_2.a;
    }
}
