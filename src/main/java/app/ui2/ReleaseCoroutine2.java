/*
 * Coroutine body that moves focus to a given FocusRequester. create builds a new instance carrying
 * target and stores the value it is given, the coroutine scope passed to invoke, in the scope
 * field; invoke then runs that instance once with Unit and returns Unit.
 */
package app.ui2;

import app.compose.UiCalls;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReleaseCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Written by create; an instance made directly by the constructor starts with null here.
    */
   public Object scope;
   public final FocusRequester target;

   public ReleaseCoroutine2(FocusRequester target, Continuation completion) {
      super(2, completion);
      this.target = target;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      ReleaseCoroutine2 coroutine = new ReleaseCoroutine2(this.target, completion);
      coroutine.scope = value;
      return coroutine;
   }

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      CoroutineScope scope = (CoroutineScope)scopeArg;
      ReleaseCoroutine2 coroutine = (ReleaseCoroutine2)this.create(scope, (Continuation)completionArg);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineScope scope = (CoroutineScope)this.scope;
      ResultKt.throwOnFailure(result);

      // Any throwable from the release is handed to createFailure instead of propagating, so
      // invokeSuspend always returns Unit.
      try {
         // Focus is requested without suspending, so the body finishes in a single step.
         UiCalls.requestFocus(this.target);
      } catch (Throwable e) {
         ResultKt.createFailure(e);
      }

      return Unit.INSTANCE;
   }
}
