/*
 * Coroutine body that stops the player, then resets the busy and URL states. When an item is
 * present and showSuccessNotification is true, it passes the item to the handler stored in
 * selectHandler and records the item's URL. It starts playback of that item only when profileName
 * is null.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;

import app.feed.Channel;
import app.livetv.LiveTvPlayer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadItemLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LiveTvPlayer repository;
    public final Channel item;
    public final boolean showSuccessNotification;
    public final String profileName;
    public final MutableState<Boolean> busyState;
    public final MutableState urlState;
    public final MutableState<Function1<Channel, Unit>> selectHandler;

    public LoadItemLambda(LiveTvPlayer repository, Channel item, boolean showSuccessNotification, String profileName, MutableState<Boolean> mutableState, MutableState mutableState2, MutableState<Function1<Channel, Unit>> mutableState3, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.item = item;
        this.showSuccessNotification = showSuccessNotification;
        this.profileName = profileName;
        this.busyState = mutableState;
        this.urlState = mutableState2;
        this.selectHandler = mutableState3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadItemLambda(this.repository, this.item, this.showSuccessNotification, this.profileName, this.busyState, this.urlState, this.selectHandler, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 is cast to Continuation, so the second argument must be one or invoke throws
        // ClassCastException.
        return ((LoadItemLambda) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        LiveTvPlayer repo = this.repository;
        // stop runs before any check, so playback halts even when no item follows.
        repo.stop();
        String currentKey = ChannelScreensKt.selectedGroup;
        final MutableState<Boolean> busyState = this.busyState;
        // The busy flag is cleared on every run, whether or not an item is selected.
        busyState.setValue(false);
        final MutableState urlState = this.urlState;
        // The URL state is nulled first, so observers see it empty until a new URL is written
        // below. With no item, it stays null.
        urlState.setValue(null);
        final Channel item = this.item;
        // With a null item or showSuccessNotification false, the run ends here, leaving the player
        // stopped and both states cleared.
        if (item != null && showSuccessNotification) {
            // The handler is read from its state at run time, so the one current when the
            // coroutine runs receives the item, not the one present at launch.
            this.selectHandler.getValue().invoke(item);
            urlState.setValue(item.getUrl());
            // When profileName is non-null, the URL is recorded but playChannel is not called, so
            // the player stays stopped.
            if (profileName == null) repo.playChannel(item);
        }
        return Unit.INSTANCE;
    }
}
