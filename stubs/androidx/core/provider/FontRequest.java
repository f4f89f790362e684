// Stand-in for androidx.core's FontRequest (androidx.core is not on Maven Central): which font provider to ask
// (authority, package and its signing certificates) and for what font.
package androidx.core.provider;

import java.util.List;

public final class FontRequest {
    private final String mProviderAuthority;
    private final String mProviderPackage;
    private final String mQuery;
    private final List<List<byte[]>> mCertificates;

    public FontRequest(String providerAuthority, String providerPackage, String query, List<List<byte[]>> certificates) {
        mProviderAuthority = providerAuthority;
        mProviderPackage = providerPackage;
        mQuery = query;
        mCertificates = certificates;
    }

    public String getProviderAuthority() {
        return mProviderAuthority;
    }

    public String getProviderPackage() {
        return mProviderPackage;
    }

    public String getQuery() {
        return mQuery;
    }

    public List<List<byte[]>> getCertificates() {
        return mCertificates;
    }
}
