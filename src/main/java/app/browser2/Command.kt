/*
 * Holds one parsed command as a kind and an argument.
 */
package app.browser2

internal data class Command(val kind: String, val arg: String) {

    override fun toString(): String = "Cmd(kind=$kind, arg=$arg)"
}
