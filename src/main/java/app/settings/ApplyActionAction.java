/*
 * Runs one action for a ReviewItem, picked by number: 0 pushes a HifzSession built from the item's
 * surah, from and to, 1 calls markHifzItem with true, and any other number calls it with false.
 */
package app.settings;

import app.quran.ReviewItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ApplyActionAction implements Function0 {
    public final QuranViewModel host;
    public final ReviewItem item;
    public final int number;

    public ApplyActionAction(QuranViewModel $host, ReviewItem $item, int $i) {
        number = $i;
            host = $host;
            item = $item;
    }

    @Override
    public final Object invoke() {
        switch(number){
            case 0:HifzSession hifzSession = new HifzSession(item.surah,
                   item.from, item.to,
                    1, 2,
                    0,true);
            host.pushScreen(hifzSession);
            break;
        case 1:host.markHifzItem(item,true);break;
        // Any number other than 0 or 1, negatives included, lands here.
        default:
            host.markHifzItem(item,false);
        }
        return Unit.INSTANCE;
    }

}
