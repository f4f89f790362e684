// Stand-in for androidx.core's FontsContractCompat (androidx.core is not on Maven Central): asks a font provider
// (a content provider whose package and signing certificates match the request) for the fonts of a query.
package androidx.core.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FontsContractCompat {
    private FontsContractCompat() {}

    public static FontFamilyResult fetchFonts(Context context, CancellationSignal cancellationSignal, FontRequest request)
            throws PackageManager.NameNotFoundException {
        ProviderInfo providerInfo = getProvider(context.getPackageManager(), request);
        if (providerInfo == null) {
            return new FontFamilyResult(FontFamilyResult.STATUS_WRONG_CERTIFICATES, null);
        }
        return new FontFamilyResult(FontFamilyResult.STATUS_OK, query(context, request, providerInfo.authority, cancellationSignal));
    }

    /** The provider of the request's authority, if its package and one of the request's certificate sets match. */
    private static ProviderInfo getProvider(PackageManager packageManager, FontRequest request)
            throws PackageManager.NameNotFoundException {
        String providerAuthority = request.getProviderAuthority();
        ProviderInfo info = packageManager.resolveContentProvider(providerAuthority, 0);
        if (info == null) {
            throw new PackageManager.NameNotFoundException("No package found for authority: " + providerAuthority);
        }
        if (!info.packageName.equals(request.getProviderPackage())) {
            throw new PackageManager.NameNotFoundException("Found content provider " + providerAuthority
                    + ", but package was not " + request.getProviderPackage());
        }
        @SuppressWarnings("deprecation")
        PackageInfo packageInfo = packageManager.getPackageInfo(info.packageName, PackageManager.GET_SIGNATURES);
        List<String> signatures = new ArrayList<>();
        for (Signature signature : packageInfo.signatures) {
            signatures.add(Arrays.toString(signature.toByteArray()));
        }
        signatures.sort(null);
        // Here the certificate sets come only from the request's byte lists, and null lists throw.
        // An androidx FontRequest can instead hold a certificates array resource id, which the
        // library reads when the lists are null.
        for (List<byte[]> certificates : request.getCertificates()) {
            List<String> requested = new ArrayList<>();
            for (byte[] certificate : certificates) {
                requested.add(Arrays.toString(certificate));
            }
            requested.sort(null);
            if (requested.equals(signatures)) {
                return info;
            }
        }
        return null;
    }

    private static FontInfo[] query(Context context, FontRequest request, String authority, CancellationSignal cancellationSignal) {
        Uri uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority).build();
        Uri fileBaseUri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority).appendPath("file").build();
        List<FontInfo> result = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[] {"_id", "file_id", "font_ttc_index", "font_variation_settings", "font_weight", "font_italic", "result_code"},
                "query = ?", new String[] {request.getQuery()}, null, cancellationSignal)) {
            if (cursor != null) {
                int resultCodeColumn = cursor.getColumnIndex("result_code");
                int idColumn = cursor.getColumnIndex("_id");
                int fileIdColumn = cursor.getColumnIndex("file_id");
                int ttcIndexColumn = cursor.getColumnIndex("font_ttc_index");
                int weightColumn = cursor.getColumnIndex("font_weight");
                int italicColumn = cursor.getColumnIndex("font_italic");
                while (cursor.moveToNext()) {
                    int resultCode = resultCodeColumn != -1 ? cursor.getInt(resultCodeColumn) : 0;
                    int ttcIndex = ttcIndexColumn != -1 ? cursor.getInt(ttcIndexColumn) : 0;
                    Uri fileUri = fileIdColumn == -1
                            ? ContentUris.withAppendedId(uri, cursor.getLong(idColumn))
                            : ContentUris.withAppendedId(fileBaseUri, cursor.getLong(fileIdColumn));
                    int weight = weightColumn != -1 ? cursor.getInt(weightColumn) : 400;
                    boolean italic = italicColumn != -1 && cursor.getInt(italicColumn) == 1;
                    result.add(new FontInfo(fileUri, ttcIndex, weight, italic, resultCode));
                }
            }
        }
        return result.toArray(new FontInfo[0]);
    }

    /** One font the provider returned: where its file is, its style, and whether it is ready. */
    public static class FontInfo {
        private final Uri mUri;
        private final int mTtcIndex;
        private final int mWeight;
        private final boolean mItalic;
        private final int mResultCode;

        public FontInfo(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
            mUri = uri;
            mTtcIndex = ttcIndex;
            mWeight = weight;
            mItalic = italic;
            mResultCode = resultCode;
        }

        public Uri getUri() {
            return mUri;
        }

        public int getTtcIndex() {
            return mTtcIndex;
        }

        public int getWeight() {
            return mWeight;
        }

        public boolean isItalic() {
            return mItalic;
        }

        /** 0 OK, 1 font not found, 2 font unavailable (being downloaded), 3 malformed query. */
        public int getResultCode() {
            return mResultCode;
        }
    }

    public static class FontFamilyResult {
        public static final int STATUS_OK = 0;
        public static final int STATUS_WRONG_CERTIFICATES = 1;

        private final int mStatusCode;
        private final FontInfo[] mFonts;

        public FontFamilyResult(int statusCode, FontInfo[] fonts) {
            mStatusCode = statusCode;
            mFonts = fonts;
        }

        public int getStatusCode() {
            return mStatusCode;
        }

        public FontInfo[] getFonts() {
            return mFonts;
        }
    }
}
