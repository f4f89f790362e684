/*
 * Suspend lambda that starts three pulse animations side by side in the coroutine scope it is
 * given. create copies the three Animatable references into a new instance and stores the scope.
 * invoke runs invokeSuspend on that instance, and invokeSuspend launches one child job per
 * animation.
 */
package app.ui2;

import androidx.compose.animation.core.Animatable;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class LaunchAllCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final Animatable $first;
    public final Animatable $second;
    public final Animatable $third;

    public LaunchAllCoroutine(Animatable first, Animatable second, Animatable third, Continuation continuation) {
        super(2, continuation);
        this.$first = first;
        this.$second = second;
        this.$third = third;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        Animatable second = this.$second;
        Animatable third = this.$third;
        LaunchAllCoroutine launchAllCoroutine = new LaunchAllCoroutine(this.$first, second, third, continuation);
        // invokeSuspend reads scope, so an instance must come from create before invokeSuspend
        // runs.
        launchAllCoroutine.scope = value;
        return launchAllCoroutine;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope coroutineScope = (CoroutineScope) scopeArg;
        LaunchAllCoroutine launchAllCoroutine = (LaunchAllCoroutine) create(coroutineScope, (Continuation) continuationArg);
        Unit unit = Unit.INSTANCE;
        // The return value of invokeSuspend is dropped and Unit returned, since launching the jobs
        // does not wait for them.
        launchAllCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ResultKt.throwOnFailure(result);
        // Each launch returns immediately, so the jobs for first, second and third run
        // concurrently rather than one after another; as children of coroutineScope they are
        // cancelled with it.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> PulseAnimationJobKt.PulseAnimationJob(this.$first, (Continuation) continuation));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new PulseAnimator(this.$second).run((Continuation) continuation));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SecondaryPulseJobKt.SecondaryPulseJob(this.$third, (Continuation) continuation));
        return Unit.INSTANCE;
    }
}
