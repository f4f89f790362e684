/*
 * A registration listener for NsdManager.registerService that ignores every callback, including
 * failures, so registration results are never acted on.
 */
package app.remote

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

class NsdRegistrationListener : NsdManager.RegistrationListener {
    override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) = Unit

    override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) = Unit

    override fun onServiceRegistered(serviceInfo: NsdServiceInfo) = Unit

    override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) = Unit
}
