/*
 * Removes one entry by position: every item except the one at index is copied into a new list,
 * which is saved through the activity before the start page is redrawn. An index outside the list
 * matches nothing, so all items are saved again unchanged.
 */
package app.browser2;

import android.content.DialogInterface;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class RemoveItemClickListener implements DialogInterface.OnClickListener {

    public final BrowserActivity owner;
    public final List items;
    public final int index;

    public RemoveItemClickListener(BrowserActivity owner, List items, int index) {
        this.owner = owner;
        this.items = items;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList kept = new ArrayList();

        int i = 0;
        for (Object o : this.items) {
            int j = i + 1;
            // The counter can only turn negative after int overflow, and then throwIndexOverflow
            // is called instead of continuing.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (i != this.index) {
                kept.add(o);
            }
            i = j;
        }

        owner.saveSites(kept);
        owner.showStartPage();
    }
}
