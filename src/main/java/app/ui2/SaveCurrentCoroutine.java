/*
 * Coroutine body that copies the current group from the group state into the shared
 * ChannelScreensKt.selectedGroup field. create copies the state into a new instance and invoke
 * runs it once with Unit, returning Unit.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;

public final class SaveCurrentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MutableState group;

   public SaveCurrentCoroutine(MutableState group, Continuation completion) {
      super(2, completion);
      this.group = group;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new SaveCurrentCoroutine(this.group, completion);
   }

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      CoroutineScope scope = (CoroutineScope)scopeArg;
      SaveCurrentCoroutine coroutine = (SaveCurrentCoroutine)this.create(scope, (Continuation) completionArg);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      String previous = ChannelScreensKt.selectedGroup;
      // The cast accepts null, so a null state value clears the shared selection, while a
      // non-String value throws ClassCastException.
      ChannelScreensKt.selectedGroup = (String)this.group.getValue();
      return Unit.INSTANCE;
   }
}
