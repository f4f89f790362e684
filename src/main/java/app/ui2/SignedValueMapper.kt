/*
 * Flips the sign of an amount whenever config.status differs from "bl", so 5 becomes -5.
 */
package app.ui2

import app.feed.ChannelSchedule

internal class SignedValueMapper(
    private val kind: Int,
    private val config: ChannelSchedule,
) : (Int) -> Int {
    override operator fun invoke(amount: Int) = if (config.status != "bl") -amount else amount
}
