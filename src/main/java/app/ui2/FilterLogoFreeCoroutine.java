package app.ui2;

import app.feed.ChannelKind;
import app.feed.ChannelTexts;
import app.feed.Playlist;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FilterLogoFreeCoroutine extends O4.j_2 implements X4.e_2 {
    public final List $items;

    public FilterLogoFreeCoroutine(List list, M4.c_2 continuation) {
        super(2, continuation);
        this.$items = list;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        return new FilterLogoFreeCoroutine(this.$items, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FilterLogoFreeCoroutine) i((M4.c_2) obj2, (h5.w_2) obj)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object obj) {
        t0.c_2.C(obj);
        List items = this.$items;
        ArrayList arrayList = new ArrayList<>();
        // Keeps only pairs whose Playlist, the first component, has a LOGO_FREE source kind.
        for (Object next : items) {
            I4.g_2 pair = (I4.g_2) next;
            List texts = ChannelTexts.items;
            if (ChannelTexts.kindOf(((Playlist) pair.k).source) == ChannelKind.LOGO_FREE) {
                arrayList.add(next);
            }
        }
        ArrayList arrayList2 = new ArrayList<>();
        // Concatenates the second components in order. Each must be Iterable or the cast throws
        // ClassCastException.
        for (Object next2 : arrayList) {
            J4.t_2.T(arrayList2, (Iterable) ((I4.g_2) next2).l);
        }
        LinkedHashMap d = CameraListScreen.groupAndDeduplicate(arrayList2);
        // Groups with an empty shelf are dropped. LinkedHashMap keeps the remaining groups in the
        // order groupAndDeduplicate returned them.
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        for (Map.Entry next3 : (Set<Map.Entry>) d.entrySet()) {
            if (!((VodShelf) next3.getValue()).isEmpty()) {
                linkedHashMap.put(next3.getKey(), next3.getValue());
            }
        }
        return linkedHashMap;
    }
}
