/*
 * A coroutine body that calls stopRefreshing on the HomeViewModel it captures, then completes with
 * Unit. invoke builds a fresh copy through create and runs its body straight away. The body never
 * suspends, so the refresh stops before invoke returns. A failed incoming result is rethrown
 * before the view model is touched.
 */
package app.activity.helpers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.ui2.HomeViewModel;

public final class PlayerFlushCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel $player;

    public PlayerFlushCoroutine(HomeViewModel homeViewModel, Continuation continuation) {
        super(2, continuation);
        this.$player = homeViewModel;
    }

    @Override
    public final Continuation create(Object result, Continuation continuation) {
        // The copy keeps the same view model, so every run acts on that one instance.
        return new PlayerFlushCoroutine(this.$player, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((PlayerFlushCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.$player.stopRefreshing();
        return Unit.INSTANCE;
    }
}
