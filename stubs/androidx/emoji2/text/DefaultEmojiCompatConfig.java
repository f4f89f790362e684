// Stand-in for androidx.emoji2's DefaultEmojiCompatConfig (not on Maven Central): finds the system's emoji font provider.
package androidx.emoji2.text;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import androidx.core.provider.FontRequest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DefaultEmojiCompatConfig {
    private static final String INTENT_LOAD_EMOJI_FONT = "androidx.content.action.LOAD_EMOJI_FONT";
    private static final String DEFAULT_EMOJI_QUERY = "emojicompat-emoji-font";

    private DefaultEmojiCompatConfig() {}

    /** A config for the system app that provides the emoji font, or null when there is none. */
    public static FontRequestEmojiCompatConfig create(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> providers = packageManager.queryIntentContentProviders(new Intent(INTENT_LOAD_EMOJI_FONT), 0);
        for (ResolveInfo resolveInfo : providers) {
            ProviderInfo providerInfo = resolveInfo.providerInfo;
            if (providerInfo != null && providerInfo.applicationInfo != null
                    && (providerInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                try {
                    FontRequest request = new FontRequest(providerInfo.authority, providerInfo.packageName,
                            DEFAULT_EMOJI_QUERY, certificates(packageManager, providerInfo.packageName));
                    return new FontRequestEmojiCompatConfig(context, request);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    private static List<List<byte[]>> certificates(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        Signature[] signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        List<byte[]> bytes = new ArrayList<>();
        if (signatures != null) {
            for (Signature signature : signatures) {
                bytes.add(signature.toByteArray());
            }
        }
        return Collections.singletonList(bytes);
    }
}
