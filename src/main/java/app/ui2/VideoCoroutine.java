/*
 * Coroutine body that reacts to a change of the requested media key by reloading sponsor content
 * when enough time has passed. It acts only when the key is non-null, differs from currentKey and
 * no sponsor is active; it then stores the key and, unless the move is out of a "vod:" key into
 * another kind, calls SponsorAdsKt.loadSponsors with all the captured state once the cooldown
 * since lastLoadTime has passed. create copies every captured field into a fresh instance and
 * invoke runs it once with Unit, returning Unit.
 */
package app.ui2;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.List;

public final class VideoCoroutine extends SuspendLambda implements Function2 {
   public final String requestedKey;
   public final MutableState currentKey;
   public final MutableState activeSponsor;
   public final MutableState lastLoadTime;
   public final MutableState longInterval;
   public final MutableState sponsors;
   public final SharedPreferences preferences;
   /**
    * Captured with the other fields and handed to loadSponsors; the scope passed to invoke is not
    * used.
    */
   public final CoroutineScope scope;
   public final MutableState loading;
   public final MutableState failed;
   public final MutableState pending;
   public final PromoState promoState;
   public final MutableIntState slotIndex;
   public final MutableIntState retryCount;
   public final MutableState visible;
   public final MutableLongState shownAt;
   public final MutableLongState startedAt;
   public final MutableLongState updatedAt;
   public final MutableLongState scheduledAt;

   public VideoCoroutine(String requestedKey, MutableState currentKey, MutableState activeSponsor, MutableState lastLoadTime, MutableState longInterval, MutableState sponsors, SharedPreferences preferences, CoroutineScope scope, MutableState loading, MutableState failed, MutableState pending, PromoState promoState, MutableIntState slotIndex, MutableIntState retryCount, MutableState visible, MutableLongState shownAt, MutableLongState startedAt, MutableLongState updatedAt, MutableLongState scheduledAt, Continuation completion) {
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
   public final Continuation create(Object value, Continuation completion) {
      MutableLongState updatedAt = this.updatedAt;
      MutableLongState scheduledAt = this.scheduledAt;
      VideoCoroutine coroutine = new VideoCoroutine(this.requestedKey, this.currentKey, this.activeSponsor, this.lastLoadTime, this.longInterval, this.sponsors, this.preferences, this.scope, this.loading, this.failed, this.pending, this.promoState, this.slotIndex, this.retryCount, this.visible, this.shownAt, this.startedAt, updatedAt, scheduledAt, completion);
      return coroutine;
   }

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      CoroutineScope scope = (CoroutineScope)scopeArg;
      VideoCoroutine coroutine = (VideoCoroutine)this.create(scope, (Continuation)completionArg);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      Unit unit = Unit.INSTANCE;
      String key = this.requestedKey;
      if (key != null) {
         List ads = SponsorAdsKt.videoAds;
         MutableState current = this.currentKey;
         // A null currentKey never equals the key, so the first non-null request passes this
         // check; an active sponsor blocks any change, including the stored key.
         if (!key.equals(current.getValue()) && this.activeSponsor.getValue() == null) {
            String previous = (String)current.getValue();
            // Moving from a "vod:" key to a non-"vod:" key skips the reload.
            boolean leavingVod = previous != null && StringsKt.startsWith(previous, "vod:", false) && !StringsKt.startsWith(key, "vod:", false);
            // The new key is stored even when the reload is skipped, so a later request for the
            // same key returns early without loading.
            current.setValue(key);
            if (!leavingVod) {
               long elapsedRealtime = SystemClock.elapsedRealtime();
               MutableState lastLoad = this.lastLoadTime;
               // lastLoadTime is compared against SystemClock.elapsedRealtime, so it must hold a
               // Number taken from that same clock.
               long sinceLastLoad = elapsedRealtime - ((Number)lastLoad.getValue()).longValue();
               MutableState longInterval = this.longInterval;
               // Reload only once the 10 or 3 minute cooldown has passed.
               if (sinceLastLoad >= (SponsorAdsKt.useLongInterval(longInterval) ? 600000L : 180000L)) {
                  MutableLongState scheduledAt = this.scheduledAt;
                  SponsorAdsKt.loadSponsors(this.sponsors, this.preferences, this.scope, this.loading, this.failed, longInterval, lastLoad, this.pending, this.promoState, this.slotIndex, this.retryCount, this.visible, this.shownAt, this.activeSponsor, this.startedAt, this.updatedAt, scheduledAt, 1500L);
               }
            }
         }
      }

      return unit;
   }
}
