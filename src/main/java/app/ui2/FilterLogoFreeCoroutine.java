/*
 * Coroutine body that builds grouped sections from the logo-free playlists only. Its input is a
 * list of pairs, each holding a Playlist and that playlist's items. It keeps the pairs whose
 * playlist source ChannelTexts.kindOf classifies as LOGO_FREE and flattens their item lists into
 * one list. It then groups that list through CameraListScreen.sectionsByGroup and drops the
 * sections that report empty. create copies the input list into a fresh instance, and invoke runs
 * it at once.
 */
package app.ui2;

import app.feed.ChannelKind;
import app.feed.ChannelTexts;
import app.feed.Playlist;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FilterLogoFreeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List $items;

    public FilterLogoFreeCoroutine(List list, Continuation continuation) {
        super(2, continuation);
        this.$items = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FilterLogoFreeCoroutine(this.$items, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FilterLogoFreeCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        List items = this.$items;
        ArrayList arrayList = new ArrayList<>();
        for (Object next : items) {
            Pair pair = (Pair) next;
            List texts = ChannelTexts.items;
            if (ChannelTexts.kindOf(((Playlist) pair.getFirst()).getSource()) == ChannelKind.LOGO_FREE) {
                arrayList.add(next);
            }
        }
        ArrayList arrayList2 = new ArrayList<>();
        // For example, two kept pairs holding 2 and 3 items give one list of 5 items, in pair
        // order.
        for (Object next2 : arrayList) {
            CollectionsKt.addAll(arrayList2, (Iterable) ((Pair) next2).getSecond());
        }
        LinkedHashMap d = CameraListScreen.INSTANCE.sectionsByGroup(arrayList2);
        // A LinkedHashMap keeps the group order produced by sectionsByGroup while the empty
        // shelves are removed. If every shelf is empty, the result is an empty map.
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        for (Map.Entry next3 : (Set<Map.Entry>) d.entrySet()) {
            if (!((VodShelf) next3.getValue()).getEmpty()) {
                linkedHashMap.put(next3.getKey(), next3.getValue());
            }
        }
        return linkedHashMap;
    }
}
