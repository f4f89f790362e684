// Stand-in for androidx.core's LocationManagerCompat (androidx.core is not on Maven Central): asks the
// platform's location service for one current location.
package androidx.core.location;

import android.location.LocationManager;
import android.os.CancellationSignal;
import androidx.core.util.Consumer;
import java.util.concurrent.Executor;

public final class LocationManagerCompat {
    private LocationManagerCompat() {}

    /** Hands [consumer] one current location of [provider], or null when there is none. */
    public static void getCurrentLocation(LocationManager locationManager, String provider,
            CancellationSignal cancellationSignal, Executor executor, Consumer<android.location.Location> consumer) {
        locationManager.getCurrentLocation(provider, cancellationSignal, executor, consumer::accept);
    }
}
