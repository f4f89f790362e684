package app.account

import app.activity.helpers.FeatureAccess

/**
 * The payment/offer configuration.
 */
internal data class Offer(
    val enforced: Boolean = false,
    val trialDays: Int = 7,
    val prices: Map<String, Any?> = DEFAULT_PRICES,
    val howToPay: String = "Pick a package below and press Ask. We'll message you back here with how to pay (Interac e-Transfer or card), and turn your package on as soon as it's paid. Questions? WhatsApp 555 010 0100.",
    val features: Map<String, Any?> = FeatureAccess.defaultFeatures,
    val promos: List<Any?> = emptyList(),
    val extraChannels: String = "",
)
