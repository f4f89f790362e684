/*
 * Coroutine body that sets the shared PlayerOverlayKt.expiryTime from the value held in baseTime.
 * create copies the captured baseTime into a new instance, and invoke runs that instance once with
 * Unit, discarding its result and returning Unit.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.livetv.PlayerOverlayKt;
import java.util.List;

public final class ExpiryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MutableState baseTime;

   public ExpiryCoroutine(MutableState baseTime, Continuation completion) {
      super(2, completion);
      this.baseTime = baseTime;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ExpiryCoroutine(this.baseTime, completion);
   }

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      CoroutineScope scope = (CoroutineScope)scopeArg;
      ExpiryCoroutine coroutine = (ExpiryCoroutine)this.create(scope, (Continuation)completionArg);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      MutableState baseTime = this.baseTime;
      List ads = SponsorAdsKt.videoAds;
      // Expires ten minutes after the stored time.
      PlayerOverlayKt.expiryTime = ((Number)baseTime.getValue()).longValue() + 600000L;
      return Unit.INSTANCE;
   }
}
