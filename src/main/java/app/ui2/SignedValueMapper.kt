package app.ui2

import app.feed.ChannelSpec

internal class SignedValueMapper(
    private val kind: Int,
    private val config: ChannelSpec,
) {
    /**
     * Negates unless status is "bl"; e.g. 5 becomes -5.
     */
    operator fun invoke(amount: Int) = if (config.status != "bl") -amount else amount
}
