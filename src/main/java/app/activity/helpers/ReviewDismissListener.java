/*
 * Cancelling the dialog stores done = true in the "reviews" preferences. apply writes the change
 * in the background instead of blocking the caller.
 */
package app.activity.helpers;

import android.app.Activity;
import android.content.DialogInterface;

public final class ReviewDismissListener implements DialogInterface.OnCancelListener {
    public final Activity $activity;

    public ReviewDismissListener(Activity activity) {
        this.$activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Mode 0 is the private mode, so only this app can read the "reviews" file.
        this.$activity.getSharedPreferences("reviews", 0).edit().putBoolean("done", true).apply();
    }
}
