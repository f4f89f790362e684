/*
 * Deferred composable call. When Compose invokes it with a Composer, it renders either
 * ArcadeScreensKt.RemoteControls with a stored Function2 or TvScreensKt.MessageBubble with a
 * stored Message. Both get the stored isSelected and isVideo flags.
 */
package games;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.account.Message;

import app.ui2.TvScreensKt;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * kind is fixed by the constructor used: the Message one sets 1, the Function2 one sets 0. The
 * cast of content in invoke relies on that pairing.
 */
public final class ActionLambda implements Function2 {
    // 0: remote controls, otherwise: suggestion item.
    public final int kind;
    /**
     * Holds a Message for kind 1 and a Function2 for kind 0. invoke casts it back to that type, so
     * a mismatch throws ClassCastException.
     */
    public final Object content;
    public final boolean isSelected;
    public final boolean isVideo;

    public ActionLambda(Message message, boolean isSelected, boolean isVideo, int flags) {
        this.kind = 1;
        this.content = message;
        this.isSelected = isSelected;
        this.isVideo = isVideo;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Function2 function2 = (Function2) this.content;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // The incoming changed value is only unboxed. The mask forwarded to RemoteControls
                // is rebuilt from the constant 1 on every call.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ArcadeScreensKt.RemoteControls(this.isSelected, this.isVideo, function2, composer, changed);
                break;
            }
            default: {
                Message message = (Message) this.content;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // As in the other branch, MessageBubble gets updateChangedFlags(1) whatever the
                // caller passed.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                TvScreensKt.MessageBubble(message, this.isSelected, this.isVideo, composer, changed);
                break;
            }
        }
        // Unit is returned because Function2 must produce an Object result.
        return Unit.INSTANCE;
    }

    public ActionLambda(boolean isSelected, boolean isVideo, Function2 function2, int flags) {
        this.kind = 0;
        this.isSelected = isSelected;
        this.isVideo = isVideo;
        this.content = function2;
    }
}
