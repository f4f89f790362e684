/*
 * Handler that sets one Boolean state to true, or sets primaryState to false, chosen by nine
 * captured flags and the current values of pendingState and errorState. Each path writes at most
 * one state directly. The exception is the last branch, which hands doneState and loadedState to
 * LiveTvUiKt.openPanel.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class StateFlagUpdater implements Function0 {
    public final boolean resetFlag;
    public final boolean enabledFlag;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    public final boolean useFlag;
    public final boolean retryFlag;
    public final boolean skipFlag;
    public final MutableState primaryState;
    public final MutableState pendingState;
    public final MutableState loadedState;
    public final MutableState readyState;
    public final MutableState errorState;
    public final MutableState doneState;

    public StateFlagUpdater(boolean reset, boolean enabled, boolean first, boolean second, boolean third, boolean fourth, boolean use, boolean retry, boolean skip, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, CoroutineScope coroutineScope, FocusRequester holder, MutableState mutableState6) {
        this.resetFlag = reset;
        this.enabledFlag = enabled;
        this.firstFlag = first;
        this.secondFlag = second;
        this.thirdFlag = third;
        this.fourthFlag = fourth;
        this.useFlag = use;
        this.retryFlag = retry;
        this.skipFlag = skip;
        this.primaryState = mutableState;
        this.pendingState = mutableState2;
        this.loadedState = mutableState3;
        this.readyState = mutableState4;
        this.errorState = mutableState5;
        this.doneState = mutableState6;
    }

    @Override
    public final Object invoke() {
        // resetFlag takes priority over every other flag: it sets primaryState to false and
        // nothing else.
        if (this.resetFlag) {
            this.primaryState.setValue(Boolean.FALSE);
        } else {
            if (this.enabledFlag) {
                // With enabledFlag and any of the four flags set, a call with pendingState false
                // only sets it true and returns. The next call finds it true and falls through to
                // the checks below.
                if (this.firstFlag || this.secondFlag || this.thirdFlag || this.fourthFlag) {
                    MutableState mutableState = this.pendingState;
                    // pendingState must hold a non-null Boolean, or unboxing throws.
                    if (!((Boolean) mutableState.getValue()).booleanValue()) {
                        mutableState.setValue(true);
                        return Unit.INSTANCE;
                    }
                }
            }
            // With enabledFlag set, useFlag chooses loadedState over readyState.
            if (this.enabledFlag && this.useFlag) {
                this.loadedState.setValue(true);
            } else if (this.enabledFlag) {
                this.readyState.setValue(true);
            } else if (!this.retryFlag || (((Boolean) this.errorState.getValue()).booleanValue() && !this.skipFlag)) {
                if (this.useFlag) {
                    this.loadedState.setValue(true);
                } else {
                    this.readyState.setValue(true);
                }
            } else {
                // Reached only with enabledFlag clear, retryFlag true, and either errorState false
                // or skipFlag true.
                LiveTvUiKt.openPanel(this.doneState, this.loadedState);
            }
        }
        return Unit.INSTANCE;
    }
}
