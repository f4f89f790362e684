package app.ui2

import androidx.compose.runtime.mutableStateOf
import data.sponsors.Sponsor
import data.sponsors.SponsorStats

class PromoState {

  @JvmField val selectedPromo = mutableStateOf<Sponsor?>(null)

  /**
   * Selects a promo that has a website; clicks are recorded unless the
   * promo's id marks it as a promo entry.
   */
  fun selectPromo(promo: Sponsor) {
    // Promos without a website are ignored entirely: no click is recorded and the selection is
    // unchanged.
    if (promo.resolveWebsite() == null) return
    if (!promo.id.startsWith("promo", false)) {
      SponsorStats.record(promo, "click")
    }
    selectedPromo.value = promo
  }

}
