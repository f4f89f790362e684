// Stand-in for Play services' Result (Google Play services are not rebuilt here): anything a pending result
// gives, carrying its Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
