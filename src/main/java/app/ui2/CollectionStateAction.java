package app.ui2;

import app.feed.ChannelInfo2;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Writes a replacement collection into state. Mode 0 stores a Set. Any other mode stores a list of
 * channel ids.
 */
public final class CollectionStateAction implements X4.a_2 {
    public final Q.W_2 state;
    public final boolean useAll;
    public final List sourceList;
    public final int mode;

    public CollectionStateAction(boolean useAll, List sourceList, Q.W_2 state, int mode) {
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
                    // useAll stores J4.x_2.k instead of deriving anything from sourceList.
                    set = J4.x_2.k;
                } else {
                    Iterable iter1 = this.sourceList;
                    set = J4.o_2.H0(iter1);
                }
                this.state.setValue(set);
                break;
            }
            default: {
                Iterable iter;
                if (this.useAll) {
                    iter = J4.v_2.k;
                } else {
                    iter = this.sourceList;
                    // Every element must be a ChannelInfo2 or the cast throws. The list keeps
                    // source order and duplicate ids. An empty source gives an empty list.
                    Collection<Object> list = new ArrayList(J4.p_2.h(iter));
                    Iterator iterator = iter.iterator();
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        ChannelInfo2 ch = (ChannelInfo2) next;
                        list.add(ch.id);
                    }
                    iter = list;
                }
                this.state.setValue(iter);
                break;
            }
        }
        return I4.n_2.a;
    }
}
