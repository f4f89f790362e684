/*
 * Handles a confirmation dialog's button. Kind 0 casts the payload to a lesson and plays it, and
 * any other kind casts it to an answer and navigates to that answer's link. The payload type must
 * match the kind, or the cast throws ClassCastException when the button is pressed.
 */
package app.browser2;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final BrowserActivity owner;
    public final Object payload;

    /**
     * The constructor takes kind last, unlike the field order.
     */
    public ConfirmClickListener(BrowserActivity owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (kind) {
            case 0: {
                Lesson guide = (Lesson) payload;
                owner.playLesson(guide);
                break;
            }
            default: {
                Answer answer = (Answer) payload;
                String link = answer.link;
                owner.navigateTo(link);
                break;
            }
        }
    }
}
