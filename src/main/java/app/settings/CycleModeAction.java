/*
 * Sets a bookmark's display mode: mode 0 passes current straight to setDisplayMode, and any other
 * mode passes the Importance entry after current, wrapping past the last one.
 */
package app.settings;

import app.quran.Bookmark;
import app.quran.Importance;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CycleModeAction implements Function0 {
    public final QuranViewModel host;
    public final Bookmark item;
    public final Importance current;
    public final int mode;
    public CycleModeAction(QuranViewModel $host, Bookmark $item, Importance $current,int $i) {
       mode=$i;
        host = $host;
        item = $item;
        current = $current;
    }

    @Override
    public final Object invoke() {
        switch(mode){
            case 0:
                // Both branches make the same QuranViewModel call; only the Importance argument
                // differs.
                host.setDisplayMode(item, this.current);
        break;
        // Index is (ordinal + 1) modulo getEntries().size(); ordinal 2 with size() of 3 gives 0, wrapping to
        // the first entry.
        default:Importance next = (Importance) Importance.getEntries().get((current.ordinal() + 1) % Importance.getEntries().size());
        host.setDisplayMode(item, next);
        }
        return Unit.INSTANCE;
    }

}
