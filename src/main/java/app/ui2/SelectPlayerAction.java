/*
 * Click action with two behaviours, chosen by which constructor ran. Kind 0 opens the Players menu
 * section, passes the captured index to the int state, and hands the camera at that index to the
 * switch callback when the camera is not null. Kind 1 reads a Boolean state. When that state is
 * true, it writes a new custom SourceEntry built from the captured config into the entry state;
 * otherwise it writes the captured index into the index state. Two Object fields hold different
 * types per kind and are cast back in each branch.
 */
package app.ui2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import app.feed.Channel;
import app.feed.SourceConfig;
import app.feed.SourceType;
import java.util.ArrayList;

public final class SelectPlayerAction implements Function0 {
    public final int kind;
    public final int $index;
    // Camera list (kind 0) or source configuration (kind 1)
    public final Object $cams;
    // Player switch callback (kind 0) or entry state (kind 1)
    public final Object $switchPlayer;
    public final MutableState $isOpen$MutableState;
    public final MutableState $persisted$delegate;

    /**
     * Sets kind 0. The int state is kept in the MutableState-typed field and cast back to
     * MutableIntState in invoke.
     */
    public SelectPlayerAction(int i, ArrayList arrayList, Function1 function1, MutableState mutableState, MutableIntState mutableState2) {
        this.kind = 0;
        this.$index = i;
        this.$cams = arrayList;
        this.$switchPlayer = function1;
        this.$isOpen$MutableState = mutableState;
        this.$persisted$delegate = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    ArrayList arrayList = (ArrayList) this.$cams;
                    Function1 function1 = (Function1) this.$switchPlayer;
                    MutableIntState mutableState = (MutableIntState) this.$persisted$delegate;
                    MenuSection section = MenuSection.Players;
                    this.$isOpen$MutableState.setValue(section);
                    int index = this.$index;
                    mutableState.i(index);
                    // get throws IndexOutOfBoundsException when the index is outside the list, and
                    // a null entry only skips the callback. The section and the index are written
                    // before this lookup, so both are set even if it throws.
                    Channel channel = (Channel) arrayList.get(index);
                    if (channel != null) {
                        function1.invoke(channel);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    SourceConfig config = (SourceConfig) this.$cams;
                    MutableState entryState = (MutableState) this.$switchPlayer;
                    // Unboxing the state's value throws NullPointerException if it holds null, so
                    // the state must hold a Boolean.
                    if ((Boolean) this.$isOpen$MutableState.getValue()) {
                        String id = config.id;
                        String name = config.name;
                        String convertedUrl = y5.d_2.A(config.url);
                        String url = config.url;
                        String label = config.label;
                        String category = config.category;
                        String extra = config.extra;
                        boolean enabled = config.enabled;
                        // Every entry built here is typed CUSTOM whatever the config holds, and it
                        // carries both the converted URL and the raw URL.
                        SourceType type = SourceType.CUSTOM;
                        entryState.setValue(new SourceEntry(id, name, type, convertedUrl, url, label, category, extra, enabled));
                    } else {
                        Integer integer = this.$index;
                        this.$persisted$delegate.setValue(integer);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Sets kind 1. $index is set here as in kind 0, while the config and the entry state take the
     * shared Object fields.
     */
    public SelectPlayerAction(SourceConfig config, int i, MutableState flagState, MutableState entryState, MutableState indexState) {
        this.kind = 1;
        this.$cams = config;
        this.$index = i;
        this.$isOpen$MutableState = flagState;
        this.$switchPlayer = entryState;
        this.$persisted$delegate = indexState;
    }
}
