/*
 * Zero-argument callback that writes a collection into a Compose MutableState and returns Unit.
 * Mode 0 stores the source list's elements as a set, while any other mode stores a list of ids
 * read from each element as a ChannelInfo2. With useAll set, both modes store an empty collection
 * instead. The state is the only thing written, so callers read the result from it.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function0;

import app.feed.ChannelInfo2;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CollectionStateAction implements Function0 {
    public final MutableState state;
    public final boolean useAll;
    public final List sourceList;
    /**
     * Selects the branch in invoke: 0 builds the set, any other value builds the id list.
     */
    public final int mode;

    public CollectionStateAction(boolean useAll, List sourceList, MutableState state, int mode) {
        this.mode = mode;
        this.useAll = useAll;
        this.sourceList = sourceList;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                Set set;
                if (this.useAll) {
                    // useAll stores EmptySet.INSTANCE instead of deriving anything from sourceList.
                    set = EmptySet.INSTANCE;
                } else {
                    Iterable iter1 = this.sourceList;
                    // toSet drops duplicates; for example a source list [a, b, a] gives the set
                    // {a, b}.
                    set = CollectionsKt.toSet(iter1);
                }
                this.state.setValue(set);
                break;
            }
            default: {
                Iterable iter;
                if (this.useAll) {
                    iter = EmptyList.INSTANCE;
                } else {
                    iter = this.sourceList;
                    // The list is presized to the source size when it is a Collection and to 10
                    // otherwise; this affects only allocation, not the result.
                    Collection<Object> list = new ArrayList(CollectionsKt.collectionSizeOrDefault(iter, 10));
                    Iterator iterator = iter.iterator();
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        // The cast throws ClassCastException if an element is not a ChannelInfo2,
                        // and the state is then left unwritten.
                        ChannelInfo2 ch = (ChannelInfo2) next;
                        list.add(ch.getId());
                    }
                    iter = list;
                }
                this.state.setValue(iter);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
