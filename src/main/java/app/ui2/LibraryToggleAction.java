/*
 * Click handler that reports the library channel through OnvifDiscovery.reportEvent with the tag
 * library, and then runs onDone. Mode picks the boolean that is reported and whether a long toast
 * appears before onDone.
 */
package app.ui2;

import android.content.Context;
import android.widget.Toast;
import app.feed.Channel;
import app.feed.OnvifDiscovery;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LibraryToggleAction implements Function0 {
    // 0 reports the library with a positive flag; any other value reports it as broken
    // and thanks the user with a toast.
    public final int mode;
    public final Context context;
    public final Channel libraryAction;
    public final Function0 onDone;

    public LibraryToggleAction(Context context, Channel channel, Function0 function0, int mode) {
        this.mode = mode;
        this.context = context;
        this.libraryAction = channel;
        this.onDone = function0;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                OnvifDiscovery.reportEvent(libraryAction, context, "library", true);
                // onDone runs only after reportEvent returns. If reportEvent throws, onDone is
                // skipped in both branches.
                onDone.invoke();
                break;
            default:
                Channel channel = libraryAction;
                Context context = this.context;
                OnvifDiscovery.reportEvent(channel, context, "library", false);
                // The duration value 1 is Toast.LENGTH_LONG. context must be able to show a toast
                // when this runs.
                Toast.makeText(context, "Thank you. We'll check it and take it off if it's broken.", 1).show();
                onDone.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
