/*
 * Redraws the settings screen from a fixed set of captured arguments. The constructor only stores
 * each value. invoke adds the Composer it is given, derives changed flags from a constant through
 * updateChangedFlags, and forwards everything in the same order to
 * SettingsScreenKt.settingsScreen. The fields are final and are never reassigned, so each call
 * sees the values captured when this object was made.
 */
package app.ui2;

import I4.Unit;
import Q.Composer;
import Q.RecomposeScopeImplKt;
import X4.Function0;
import X4.Function1;
import X4.Function2;

public final class CameraSetupScreenLambda implements Function2 {
    public final ChannelUiState uiState;
    public final Function1 onChange;
    public final Function1 onValueChange;
    public final Function1 onSelect;
    public final Function1 onToggle;
    public final Function1 onEdit;
    public final Function1 onRemove;
    public final Function0 onDismiss;
    public final Y.f content;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    public final Function1 onUpdate;
    public final Function0 onOpen;
    public final Function0 onClose;
    public final Function0 onRetry;
    public final Function0 onSave;
    public final Function0 onReset;
    public final Function0 onShare;
    public final Function0 onStart;
    public final Function0 onStop;
    public final Function1 onResult;
    public final Function0 onNext;
    public final Function0 onPrevious;
    public final int index;
    public final Function1 onIndexChange;

    /**
     * The trailing flags argument is accepted but not stored. Callers must pass the other values
     * in the order settingsScreen expects. Many adjacent parameters share the type Function0 or
     * Function1, so a swapped pair would still compile.
     */
    public CameraSetupScreenLambda(ChannelUiState uiState, Function1 onChange, Function1 onValueChange, Function1 onSelect, Function1 onToggle, Function1 onEdit, Function1 onRemove, Function0 onDismiss, Y.f content, Function0 onConfirm, Function0 onCancel, Function1 onUpdate, Function0 onOpen, Function0 onClose, Function0 onRetry, Function0 onSave, Function0 onReset, Function0 onShare, Function0 onStart, Function0 onStop, Function1 onResult, Function0 onNext, Function0 onPrevious, int index, Function1 onIndexChange, int flags) {
        this.uiState = uiState;
        this.onChange = onChange;
        this.onValueChange = onValueChange;
        this.onSelect = onSelect;
        this.onToggle = onToggle;
        this.onEdit = onEdit;
        this.onRemove = onRemove;
        this.onDismiss = onDismiss;
        this.content = content;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onUpdate = onUpdate;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onRetry = onRetry;
        this.onSave = onSave;
        this.onReset = onReset;
        this.onShare = onShare;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onResult = onResult;
        this.onNext = onNext;
        this.onPrevious = onPrevious;
        this.index = index;
        this.onIndexChange = onIndexChange;
    }

    /**
     * The second argument is only cast to Integer, so anything that is not an Integer fails with a
     * ClassCastException. The caller's changed bits are not used; the constant passed to
     * updateChangedFlags decides the flags on every call.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(100663297);
        SettingsScreenKt.settingsScreen(this.uiState, this.onChange, this.onValueChange, this.onSelect, this.onToggle, this.onEdit, this.onRemove, this.onDismiss, this.content, this.onConfirm, this.onCancel, this.onUpdate, this.onOpen, this.onClose, this.onRetry, this.onSave, this.onReset, this.onShare, this.onStart, this.onStop, this.onResult, this.onNext, this.onPrevious, this.index, this.onIndexChange, composer, changed);
        return Unit.INSTANCE;
    }
}
