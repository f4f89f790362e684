package app.ui2;

import app.livetv.PlayerOverlayKt;
import java.util.List;

public final class ExpiryCoroutine extends O4.j_2 implements X4.e_2 {
   public final Q.W_2 baseTime;

   public ExpiryCoroutine(Q.W_2 baseTime, M4.c_2 completion) {
      super(2, completion);
      this.baseTime = baseTime;
   }

   @Override
   public final M4.c_2 i(M4.c_2 completion, Object value) {
      return new ExpiryCoroutine(this.baseTime, completion);
   }

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      h5.w_2 scope = (h5.w_2)scopeArg;
      ExpiryCoroutine coroutine = (ExpiryCoroutine)this.i((M4.c_2)completionArg, scope);
      I4.n_2 unit = I4.n_2.a;
      coroutine.k(unit);
      return unit;
   }

   /**
    * The expiry is recomputed from the current base time on every run. For example, a base of
    * 1,000,000 ms gives an expiry of 1,600,000 ms.
    */
   @Override
   public final Object k(Object result) {
      t0.c_2.C(result);
      // baseTime must hold a Number, or the cast throws.
      Q.W_2 baseTime = this.baseTime;
      List ads = SponsorAdsKt.videoAds;
      // Expires ten minutes after the stored time.
      PlayerOverlayKt.expiryTime = ((Number)baseTime.getValue()).longValue() + 600000L;
      return I4.n_2.a;
   }
}
