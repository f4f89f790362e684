// Stand-in for androidx.core's FileProvider (androidx.core is not on Maven Central): shares files under the
// roots named in the provider's <paths> meta-data as content://<authority>/<root name>/<path> URIs.
package androidx.core.content;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * In this stub the class only builds the content URIs. The androidx FileProvider is itself a
 * ContentProvider that also serves those URIs through query and openFile. This class extends
 * nothing and serves nothing.
 */
public class FileProvider {
    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";

    /** The roots of each authority, by name, read once from its meta-data for each data folder of the app. */
    private static final Map<String, Map<String, File>> rootsByAuthority = new HashMap<>();

    public static Uri getUriForFile(Context context, String authority, File file) {
        Map<String, File> roots = getRoots(context, authority);
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        Map.Entry<String, File> mostSpecific = null;
        for (Map.Entry<String, File> root : roots.entrySet()) {
            String rootPath = root.getValue().getPath();
            if (belongsToRoot(path, rootPath)
                    && (mostSpecific == null || rootPath.length() > mostSpecific.getValue().getPath().length())) {
                mostSpecific = root;
            }
        }
        if (mostSpecific == null) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        String rootPath = mostSpecific.getValue().getPath();
        path = rootPath.endsWith("/") ? path.substring(rootPath.length()) : path.substring(rootPath.length() + 1);
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(mostSpecific.getKey()) + '/' + Uri.encode(path, "/")).build();
    }

    private static boolean belongsToRoot(String filePath, String rootPath) {
        return filePath.equals(rootPath) || filePath.startsWith(rootPath.endsWith("/") ? rootPath : rootPath + '/');
    }

    private static Map<String, File> getRoots(Context context, String authority) {
        synchronized (rootsByAuthority) {
            String key = authority + '|' + context.getDataDir();
            Map<String, File> roots = rootsByAuthority.get(key);
            if (roots == null) {
                try {
                    roots = parseRoots(context, authority);
                } catch (IOException | XmlPullParserException e) {
                    throw new IllegalArgumentException("Failed to parse " + META_DATA_FILE_PROVIDER_PATHS + " meta-data", e);
                }
                rootsByAuthority.put(key, roots);
            }
            return roots;
        }
    }

    private static Map<String, File> parseRoots(Context context, String authority) throws IOException, XmlPullParserException {
        PackageManager packageManager = context.getPackageManager();
        ProviderInfo info = packageManager.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        XmlResourceParser in = info.loadXmlMetaData(packageManager, META_DATA_FILE_PROVIDER_PATHS);
        if (in == null) {
            throw new IllegalArgumentException("Missing " + META_DATA_FILE_PROVIDER_PATHS + " meta-data");
        }
        Map<String, File> roots = new HashMap<>();
        int type;
        while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = in.getName();
            String name = in.getAttributeValue(null, "name");
            String path = in.getAttributeValue(null, "path");
            File target = null;
            switch (tag) {
                case "root-path": target = new File("/"); break;
                case "files-path": target = context.getFilesDir(); break;
                case "cache-path": target = context.getCacheDir(); break;
                case "external-path": target = Environment.getExternalStorageDirectory(); break;
                case "external-files-path": target = context.getExternalFilesDir(null); break;
                case "external-cache-path": target = context.getExternalCacheDir(); break;
                // An external-media-path tag ends up here and adds no root in this stub. The
                // androidx FileProvider maps that tag to the app's first external media folder.
                default: break;
            }
            if (target != null) {
                if (TextUtils.isEmpty(name)) {
                    throw new IllegalArgumentException("Name must not be empty");
                }
                File root = path != null ? new File(target, path) : target;
                roots.put(name, root.getCanonicalFile());
            }
        }
        in.close();
        return roots;
    }
}
