package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Network state checks. */
object Connectivity {

    /** True when the active network offers internet access. */
    @JvmStatic
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork ?: return false) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
