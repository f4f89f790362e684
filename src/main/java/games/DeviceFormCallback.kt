/*
 * Applies one of several two-state updates when called with a single value, with variant choosing
 * the branch. Any variant outside 0 to 6 takes the last branch, which matches variant 0. Most
 * branches write primaryState and secondaryState from the value. Variants 1 and 2 ignore the value
 * and may send a key command, and variant 6 only advances two counters.
 */
package games

import dashboard.CameraEntry
import dashboard.Slides
import devices.DeviceCatalog
import devices.DeviceKind
import app.feed.DiscoveredDevice
import java.util.UUID

/** Single-argument callback updating two states; [variant] selects the update. */
class DeviceFormCallback(
    val primaryState: Q.W_2,
    val secondaryState: Q.W_2,
    val variant: Int
) : (Any?) -> Any? {

    /**
     * Always returns Unit. Each branch casts value or the state contents to the type it needs, so
     * a mismatch throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        val variant = this.variant
        val secondary = secondaryState
        val primary = primaryState
        when (variant) {
            0 -> {
                val text = value as String
                primary.value = text
                secondary.value = text
                return Unit
            }
            1 -> {
                val keys = RemotePanel.keys
                // The command is sent only while primary holds true. secondary must hold a
                // two-argument function, which receives KeyCommand.Hold and true.
                if (primary.value as Boolean) {
                    (secondary.value as (Any?, Any?) -> Any?).invoke(KeyCommand.Hold, true)
                }
                return Unit
            }
            2 -> {
                val keys = RemotePanel.keys
                if (primary.value as Boolean) {
                    (secondary.value as (Any?, Any?) -> Any?).invoke(KeyCommand.Ok, true)
                }
                return Unit
            }
            3 -> {
                val id = value as String
                primary.value = id
                secondary.value = true
                return Unit
            }
            4 -> {
                // Worked example with a 5-item list: current 0 and step -1 give next -1 and
                // remainder -1. The sign mask is then all ones, so 5 is added and the result is 4.
                // A null current counts as 0, and an empty list makes % throw ArithmeticException.
                val step = value as Int
                val current = primary.value as Int?
                val next = (current ?: 0) + step
                val size = (secondary.value as List<*>).size
                val remainder = next % size
                // non-negative remainder, wrapping around the list
                primary.value = remainder + (size and (((remainder xor size) and (-remainder or remainder)) shr 31))
                return Unit
            }
            5 -> {
                val found = value as DiscoveredDevice
                // primary is set to false before the entry is written. Each call makes a fresh
                // random UUID, so the same found device gets a different id every time.
                primary.value = false
                val defaults = DeviceCatalog.defaults
                val id = UUID.randomUUID().toString()
                val name = found.name
                val serviceUrl = found.serviceUrl
                // An empty serviceUrl selects GENERIC and stores found.host as the address. A
                // non-empty one selects ONVIF and stores serviceUrl itself.
                val kind = if (serviceUrl.length > 0) DeviceKind.ONVIF else DeviceKind.GENERIC
                val address = if (serviceUrl.length == 0) found.host else serviceUrl
                secondary.value = CameraEntry(id, name, kind, address, "", "", "admin", "", true)
                return Unit
            }
            6 -> {
                primary.value = (primary.value as Number).toInt() + 1
                // Only secondary wraps: with 3 slides, 2 becomes 0. primary keeps counting up.
                secondary.value = ((secondary.value as Number).toInt() + 1) % Slides.all.size
                return Unit
            }
            else -> {
                val name = value as String
                primary.value = name
                secondary.value = name
                return Unit
            }
        }
    }
}
