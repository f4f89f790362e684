/*
 * Resumes or holds playback on an ExoPlayer from a captured paused flag. invoke uses create to
 * make a fresh instance, runs invokeSuspend once, ignores its return value and returns Unit.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerToggleSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExoPlayer player;
    /**
     * The flag is inverted before use: paused true calls setPlayWhenReady(false), and paused false
     * calls setPlayWhenReady(true).
     */
    public final boolean paused;

    public PlayerToggleSuspendLambda(ExoPlayer player, boolean paused, Continuation continuation) {
        super(2, continuation);
        this.player = player;
        this.paused = paused;
    }

    /**
     * The value argument is not used. The copy keeps the same player and flag.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PlayerToggleSuspendLambda(this.player, this.paused, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        PlayerToggleSuspendLambda lambda = (PlayerToggleSuspendLambda) create(scope, (Continuation) continuationArg);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed incoming result is rethrown before the player is touched.
        ResultKt.throwOnFailure(result);
        boolean playing = !this.paused;
        ((ExoPlayer) this.player).setPlayWhenReady(playing);
        return Unit.INSTANCE;
    }
}
