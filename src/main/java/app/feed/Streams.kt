/*
 * Pairs main and sub streams; hashCode and toString also include streamName, which is always an
 * empty string.
 */
package app.feed

data class Streams(val main: String, val sub: String) {
    val streamName: String = ""

    override fun hashCode(): Int = (main.hashCode() * 31 + sub.hashCode()) * 31 + streamName.hashCode()

    override fun toString(): String = "Streams(main=$main, sub=$sub, name=$streamName)"
}
