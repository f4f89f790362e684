/*
 * Self-reposting tasks for WebChannelActivity, scheduled with postDelayed on the window's decor
 * view. Kind 0 runs every second. It closes the reply dialog when no answer is pending, clears an
 * expired trial, and finishes the activity once the needed feature is unavailable. That final step
 * also stops the loop, because no new post is made. Any other kind runs every ten seconds and asks
 * the page for film progress through JavaScript. That kind reposts itself on every run.
 */
package app.activity.helpers;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import app.browser2.Answer;
import app.browser2.ResultCallback;

import com.livetv.app.WebChannelActivity;

public final class PeriodicTaskRunnable implements Runnable {
    /**
     * Kind 0 is the one-second watch task. Any other value is the ten-second progress poll.
     */
    public final int $kind;
    public final WebChannelActivity $activity;

    public PeriodicTaskRunnable(WebChannelActivity webChannelActivity, int i) {
        this.$kind = i;
        this.$activity = webChannelActivity;
    }

    @Override
    public final void run() {
        switch (this.$kind) {
            case 0: {
                // Reads the read-only view of QuickReplies.pendingResult. ClearPendingCallback
                // sets that value to null when the dialog is cancelled.
                Answer answer = (Answer) QuickReplies.pendingFlow.getValue();
                WebChannelActivity webChannelActivity = this.$activity;
                Dialog dialog = webChannelActivity.dialog;
                // The dialog and timestamp are reset once no answer is pending, even when no dialog was open.
                if (answer == null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    webChannelActivity.dialog = null;
                    webChannelActivity.timestamp = 0L;
                }
                // An expired trial is cleared; if any of its features is not purchased, that is reported
                TrialState trial = (TrialState) FeatureAccess.trialState.getValue();
                // A trial counts as expired once the current time reaches expiresAt. A trial whose
                // expiresAt equals now is already treated as over.
                if (trial != null && System.currentTimeMillis() >= trial.expiresAt) {
                    kotlinx.coroutines.flow.MutableStateFlow mutableTrialState = FeatureAccess.mutableTrialState;
                    // The value is read again from the mutable flow before clearing. A null found
                    // there skips both the clearing and the report.
                    TrialState expired = (TrialState) mutableTrialState.getValue();
                    if (expired != null) {
                        mutableTrialState.setValue(null);
                        Iterable features = (Iterable) expired.features;
                        for (Object feature : features) {
                            if (!FeatureAccess.isPurchased((SettingKey) feature)) {
                                // Because of the break, trialEnded gets the trial id at most once
                                // per expiry, however many of its features are unpurchased.
                                FeatureAccess.trialEnded.setValue(expired.trialId);
                                break;
                            }
                        }
                    }
                }
                // Watch mode needs the Library feature and any other mode needs FullScreen.
                // Without it the activity finishes and no further post is made.
                if (!FeatureAccess.hasFeature(webChannelActivity.isWatchMode() ? SettingKey.Library : SettingKey.FullScreen)) {
                    webChannelActivity.finish();
                } else {
                    webChannelActivity.getWindow().getDecorView().postDelayed(this, 1000L);
                }
                return;
            }
            default:
                // An empty content id skips the script but still reposts the task.
                if (((String) this.$activity.contentId.getValue()).length() != 0) {
                    Context applicationContext = this.$activity.getApplicationContext();
                    WebView webView = this.$activity.webView;
                    if (webView != null) {
                        // The script's result goes to a kind-1 ResultCallback with the application
                        // context and the activity. When webView is null, nothing is evaluated
                        // this round.
                        webView.evaluateJavascript("window.filmProgress ? filmProgress() : null", (android.webkit.ValueCallback) new ResultCallback(1, applicationContext, this.$activity));
                    }
                }
                // This repost happens whether or not the script ran, so polling continues while
                // the content id is empty.
                this.$activity.getWindow().getDecorView().postDelayed(this, 10000L);
                return;
        }
    }
}
