/*
 * Static wrappers over Android framework calls. They turn on safe browsing in web settings, read
 * or create one fixed notification channel, build audio focus requests, and make an English time
 * formatter.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioFocusRequest;
import android.webkit.WebSettings;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

public abstract class SystemHelpers {

    public static void enableSafeBrowsing(WebSettings settings) {
        settings.setSafeBrowsingEnabled(true);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        // Uses the same channel id as createAvailabilityChannel, and returns null until a channel
        // with that id has been created on the manager.
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        // High importance is fixed here; callers choose only the visible name.
        return new NotificationChannel("com.google.android.gms.availability", name,
                NotificationManager.IMPORTANCE_HIGH);
    }

    public static AudioFocusRequest.Builder newAudioFocusBuilder(int gain) {
        return new AudioFocusRequest.Builder(gain);
    }

    public static AudioFocusRequest.Builder disablePauseWhenDucked(
            AudioFocusRequest.Builder builder) {
        return builder.setWillPauseWhenDucked(false);
    }

    public static DateTimeFormatter timeFormatter() {
        // The h:mm a pattern with the English locale turns 15:05 into 3:05 PM, whatever the device
        // language is.
        return DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH);
    }
}
