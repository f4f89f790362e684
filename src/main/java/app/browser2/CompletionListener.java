/*
 * Handles media completion, with kind deciding how the two untyped slots are read. With kind 0 the
 * slots hold a dialog and the activity: the dialog is closed and a closing prompt is spoken. Any
 * other kind reads them as a player to stop and a callback that runs after it stops.
 */
package app.browser2;

import android.app.Dialog;
import android.media.MediaPlayer;

import kotlin.jvm.functions.Function0;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public CompletionListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        switch (kind) {
            case 0: {
                Dialog dialog = (Dialog) first;
                BrowserActivity activity = (BrowserActivity) second;
                dialog.dismiss();
                String lastAnswer = "That's how! Ask me anything else.";
                activity.speak(lastAnswer);
                break;
            }
            default: {
                MediaPlayer mediaPlayer = (MediaPlayer) first;
                Function0 onCompletion = (Function0) second;
                mediaPlayer.stop();
                onCompletion.invoke();
                break;
            }
        }
    }
}
