/*
 * Reads launch values from the WebChannelActivity intent, picked by kind. Kind 0 returns the
 * "film" boolean extra, which defaults to false. Any other kind returns the "v" query parameter of
 * the "url" extra. When that extra or parameter is missing, it returns an empty string instead of
 * null.
 */
package app.activity.helpers;

import android.net.Uri;

import com.livetv.app.WebChannelActivity;

import kotlin.jvm.functions.Function0;

public final class IntentExtrasSupplier implements Function0<Object> {
    public final int $kind;
    public final WebChannelActivity $activity;

    public IntentExtrasSupplier(WebChannelActivity webChannelActivity, int i) {
        this.$kind = i;
        this.$activity = webChannelActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                // When the intent has no "film" extra, the result is false.
                return Boolean.valueOf(this.$activity.getIntent().getBooleanExtra("film", false));
            default:
                // Video id from the "v" query parameter of the page url
                String id;
                String stringExtra = this.$activity.getIntent().getStringExtra("url");
                if (stringExtra != null) {
                    // For example, a url whose query contains v=abc gives abc. A url without a v
                    // parameter gives null here, which the next check turns into an empty string.
                    id = Uri.parse(stringExtra).getQueryParameter("v");
                } else {
                    id = null;
                }
                if (id == null) {
                    id = "";
                }
                return id;
        }
    }
}
