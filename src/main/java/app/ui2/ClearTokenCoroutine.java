package app.ui2;

import app.feed.SelectionStore;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearTokenCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public ClearTokenCoroutine(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // New instances always get arity 2, whatever this one was built with.
      return new ClearTokenCoroutine(2, completion);
   }

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      CoroutineScope scope = (CoroutineScope)scopeArg;
      // Unlike its siblings, this returns whatever place returns, not Unit.
      return ((ClearTokenCoroutine)this.create(scope, (Continuation)completionArg)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      SelectionStore store = SelectionStore.INSTANCE;
      return SelectionStore.place();
   }
}
