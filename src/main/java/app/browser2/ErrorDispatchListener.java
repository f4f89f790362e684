/*
 * Handles media errors, with kind deciding how three untyped slots are read. Kind 0 reads a
 * dialog, the activity and a lesson: it closes the video dialog, drops the lesson's id from
 * lessonIds and plays the lesson again. Other kinds read a player, a bookmark repository and a
 * callback: they stop playback, reset the repository, then run the callback.
 */
package app.browser2;

import android.app.Dialog;
import android.media.MediaPlayer;

import app.bookmarks.BookmarkRepository;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

import java.util.Set;

public final class ErrorDispatchListener implements MediaPlayer.OnErrorListener {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ErrorDispatchListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        switch (kind) {
            case 0: {
                Dialog dialog = (Dialog) first;
                BrowserActivity activity = (BrowserActivity) second;
                Lesson lesson = (Lesson) third;

                dialog.dismiss();

                Set ids = activity.lessonIds;
                // A null lessonIds is treated as the default set before the lesson id is removed, so
                // playLesson shows the steps instead of the video that failed.
                if (ids == null) {
                    ids = SetsKt.emptySet();
                }
                // minus returns a new set without the id, so the field is replaced rather than
                // changed in place.
                activity.lessonIds = SetsKt.minus(ids, lesson.getId());

                activity.playLesson(lesson);
                break;
            }
            default: {
                MediaPlayer mediaPlayer = (MediaPlayer) first;
                BookmarkRepository repo = (BookmarkRepository) second;
                Function0 onErr = (Function0) third;

                mediaPlayer.stop();
                repo.reset();
                onErr.invoke();
                break;
            }
        }
        // Returning true marks the error as handled for every kind, so MediaPlayer does not go on
        // to call its completion listener.
        return true;
    }
}
