package app.ui2;

import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.List;

/**
 * Reloads sponsor data when the requested key changes, subject to a cooldown measured on the
 * monotonic clock.
 */
public final class VideoCoroutine extends O4.j_2 implements X4.e_2 {
   public final String requestedKey;
   public final Q.W_2 currentKey;
   public final Q.W_2 activeSponsor;
   public final Q.W_2 lastLoadTime;
   public final Q.W_2 longInterval;
   public final Q.W_2 sponsors;
   public final SharedPreferences preferences;
   public final h5.w_2 scope;
   public final Q.W_2 loading;
   public final Q.W_2 failed;
   public final Q.W_2 pending;
   public final PromoState promoState;
   public final Q.b0_2 slotIndex;
   public final Q.b0_2 retryCount;
   public final Q.W_2 visible;
   public final Q.c0_2 shownAt;
   public final Q.c0_2 startedAt;
   public final Q.c0_2 updatedAt;
   public final Q.c0_2 scheduledAt;

   public VideoCoroutine(String requestedKey, Q.W_2 currentKey, Q.W_2 activeSponsor, Q.W_2 lastLoadTime, Q.W_2 longInterval, Q.W_2 sponsors, SharedPreferences preferences, h5.w_2 scope, Q.W_2 loading, Q.W_2 failed, Q.W_2 pending, PromoState promoState, Q.b0_2 slotIndex, Q.b0_2 retryCount, Q.W_2 visible, Q.c0_2 shownAt, Q.c0_2 startedAt, Q.c0_2 updatedAt, Q.c0_2 scheduledAt, M4.c_2 completion) {
      super(2, completion);
      this.requestedKey = requestedKey;
      this.currentKey = currentKey;
      this.activeSponsor = activeSponsor;
      this.lastLoadTime = lastLoadTime;
      this.longInterval = longInterval;
      this.sponsors = sponsors;
      this.preferences = preferences;
      this.scope = scope;
      this.loading = loading;
      this.failed = failed;
      this.pending = pending;
      this.promoState = promoState;
      this.slotIndex = slotIndex;
      this.retryCount = retryCount;
      this.visible = visible;
      this.shownAt = shownAt;
      this.startedAt = startedAt;
      this.updatedAt = updatedAt;
      this.scheduledAt = scheduledAt;
   }

   @Override
   public final M4.c_2 i(M4.c_2 completion, Object value) {
      Q.c0_2 updatedAt = this.updatedAt;
      Q.c0_2 scheduledAt = this.scheduledAt;
      // Every captured field is carried into the new instance, so a restart sees the same state
      // holders.
      VideoCoroutine coroutine = new VideoCoroutine(this.requestedKey, this.currentKey, this.activeSponsor, this.lastLoadTime, this.longInterval, this.sponsors, this.preferences, this.scope, this.loading, this.failed, this.pending, this.promoState, this.slotIndex, this.retryCount, this.visible, this.shownAt, this.startedAt, updatedAt, scheduledAt, completion);
      return coroutine;
   }

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      h5.w_2 scope = (h5.w_2)scopeArg;
      VideoCoroutine coroutine = (VideoCoroutine)this.i((M4.c_2)completionArg, scope);
      I4.n_2 unit = I4.n_2.a;
      coroutine.k(unit);
      return unit;
   }

   @Override
   public final Object k(Object result) {
      t0.c_2.C(result);
      I4.n_2 unit = I4.n_2.a;
      String key = this.requestedKey;
      // A null requested key does nothing, and the current key is left as it was.
      if (key != null) {
         List ads = SponsorAdsKt.videoAds;
         Q.W_2 current = this.currentKey;
         // Acts only on a real key change, and only while no sponsor is active.
         if (!key.equals(current.getValue()) && this.activeSponsor.getValue() == null) {
            String previous = (String)current.getValue();
            // Moving from a "vod:" key to a non-"vod:" key skips the reload.
            boolean leavingVod = previous != null && f5.o_2.V(previous, "vod:", false) && !f5.o_2.V(key, "vod:", false);
            // The new key is recorded before the cooldown check, so a skipped reload still updates
            // the current key.
            current.setValue(key);
            if (!leavingVod) {
               long elapsedRealtime = SystemClock.elapsedRealtime();
               Q.W_2 lastLoad = this.lastLoadTime;
               // elapsedRealtime is unaffected by wall-clock changes. For example, a last load at
               // 1,000,000 with now at 1,200,000 gives 200,000 ms. That passes the 180,000 ms
               // limit but not the 600,000 ms one.
               long sinceLastLoad = elapsedRealtime - ((Number)lastLoad.getValue()).longValue();
               Q.W_2 longInterval = this.longInterval;
               // Reload only once the 10 or 3 minute cooldown has passed.
               if (sinceLastLoad >= (SponsorAdsKt.useLongInterval(longInterval) ? 600000L : 180000L)) {
                  Q.c0_2 scheduledAt = this.scheduledAt;
                  SponsorAdsKt.loadSponsors(this.sponsors, this.preferences, this.scope, this.loading, this.failed, longInterval, lastLoad, this.pending, this.promoState, this.slotIndex, this.retryCount, this.visible, this.shownAt, this.activeSponsor, this.startedAt, this.updatedAt, scheduledAt, 1500L);
               }
            }
         }
      }

      return unit;
   }
}
