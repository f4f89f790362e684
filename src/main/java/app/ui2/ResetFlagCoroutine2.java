/*
 * Coroutine body that turns the ready flag on when enabled is true. create copies enabled and
 * ready into a fresh instance, and invoke runs it once with Unit and returns Unit.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetFlagCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
   public final boolean enabled;
   public final MutableState ready;

   public ResetFlagCoroutine2(boolean enabled, MutableState ready, Continuation completion) {
      super(2, completion);
      this.enabled = enabled;
      this.ready = ready;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ResetFlagCoroutine2(this.enabled, this.ready, completion);
   }

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      CoroutineScope scope = (CoroutineScope)scopeArg;
      ResetFlagCoroutine2 coroutine = (ResetFlagCoroutine2)this.create(scope, (Continuation)completionArg);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // The write happens only when it changes the value, so an already-true flag is not written
      // again; nothing here sets it back to false, and a disabled instance leaves it untouched.
      // ready must hold a Boolean, since a null value throws.
      if (this.enabled && !((Boolean) this.ready.getValue()).booleanValue()) {
         this.ready.setValue(Boolean.TRUE);
      }

      return Unit.INSTANCE;
   }
}
