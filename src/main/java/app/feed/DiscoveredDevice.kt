/*
 * Holds one discovered device's details; toString labels the address field as xaddr.
 */
package app.feed

data class DiscoveredDevice(val host: String, val name: String, val address: String, val hardware: String) {
    override fun toString(): String =
        "Found(host=$host, name=$name, xaddr=$address, hardware=$hardware)"
}
