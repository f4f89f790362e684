/*
 * Handles text-to-speech setup. It stores whether setup succeeded in the activity's ttsPaused
 * flag, then posts a ConnectionTask wrapping the payload to the UI thread. Kind 0 uses task code 7
 * and other kinds use code 6. The payload must be a SpeechTask, or the cast fails.
 */
package app.browser2;

import android.speech.tts.TextToSpeech;

import app.ui.refs.ConnectionTask;
import kotlin.jvm.functions.Function0;

public final class TtsInitListener implements TextToSpeech.OnInitListener {

    public final int kind;
    public final BrowserActivity owner;
    public final Function0 payload;

    public TtsInitListener(BrowserActivity owner, Function0 payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onInit(int status) {
        switch (kind) {
            case 0: {
                SpeechTask task = (SpeechTask) payload;
                boolean success = status == TextToSpeech.SUCCESS;
                // The flag is true on SUCCESS and false for any other status, such as
                // TextToSpeech.ERROR.
                owner.ttsPaused = success;
                owner.runOnUiThread(new ConnectionTask(7, task));
                break;
            }
            default: {
                SpeechTask task = (SpeechTask) payload;
                boolean success = status == TextToSpeech.SUCCESS;
                owner.ttsPaused = success;
                owner.runOnUiThread(new ConnectionTask(6, task));
                break;
            }
        }
    }
}
