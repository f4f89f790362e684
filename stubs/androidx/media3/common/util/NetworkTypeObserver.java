// Stand-in for media3's NetworkTypeObserver (not on Maven Central): keeps the current network type (C.NETWORK_TYPE_*),
// updated from connectivity broadcasts on a background executor and, on API 31+, from the telephony display info.
package androidx.media3.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import androidx.media3.common.C;
import java.util.concurrent.Executor;

public final class NetworkTypeObserver {
    public final Executor backgroundExecutor;
    private int networkType = C.NETWORK_TYPE_UNKNOWN;

    public NetworkTypeObserver(Executor backgroundExecutor) {
        this.backgroundExecutor = backgroundExecutor;
    }

    public synchronized int getNetworkType() {
        return networkType;
    }

    /**
     * Only stores the value, while media3's observer also tells its registered listeners of each
     * change.
     */
    public synchronized void updateNetworkType(int networkType) {
        this.networkType = networkType;
    }

    /** Re-reads the network type on the background executor when connectivity changes. */
    public static final class Receiver extends BroadcastReceiver {
        public final NetworkTypeObserver observer;

        public Receiver(NetworkTypeObserver observer) {
            this.observer = observer;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            observer.backgroundExecutor.execute(() -> observer.updateNetworkType(connectivityType(context)));
        }

        private static int connectivityType(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return C.NETWORK_TYPE_UNKNOWN;
            }
            NetworkInfo active;
            try {
                active = manager.getActiveNetworkInfo();
            } catch (SecurityException e) {
                return C.NETWORK_TYPE_UNKNOWN;
            }
            if (active == null || !active.isConnected()) {
                return C.NETWORK_TYPE_OFFLINE;
            }
            switch (active.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return C.NETWORK_TYPE_WIFI;
                case ConnectivityManager.TYPE_ETHERNET:
                    return C.NETWORK_TYPE_ETHERNET;
                // Any mobile connection counts as cellular unknown here, and mobile DUN or HIPRI
                // fall to other, while media3 maps these by the radio subtype to 2G, 3G, 4G or 5G
                // SA.
                case ConnectivityManager.TYPE_MOBILE:
                    return C.NETWORK_TYPE_CELLULAR_UNKNOWN;
                default:
                    return C.NETWORK_TYPE_OTHER;
            }
        }
    }

    public static final class Api31 {
        private Api31() {}

        /** Tells 5G non-standalone apart from 4G by the display info's override network type. */
        public static final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
            private final NetworkTypeObserver instance;

            public DisplayInfoCallback(NetworkTypeObserver instance) {
                this.instance = instance;
            }

            @Override
            public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
                int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
                boolean is5gNsa = overrideNetworkType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                        || overrideNetworkType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE
                        || overrideNetworkType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
                instance.updateNetworkType(is5gNsa ? C.NETWORK_TYPE_5G_NSA : C.NETWORK_TYPE_4G);
            }
        }
    }
}
