/*
 * Click handler that undoes the first open layer of UI state it finds and does nothing more. With
 * a show present, it only clears pendingUser, and if the show is selected it also unselects it and
 * resets the title and subtitle. Without a show, it checks the account flag, then value, then
 * loading, then the prompt, and calls onLogout only when none of them applies.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import app.feed.Show;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OnFavoritesClickAction implements Function0<Unit> {

    /**
     * A non-null show switches invoke onto its own branch, and none of the later checks then run.
     */
    public final Show show;
    public final Function0<Unit> onLogout;
    public final String title2;
    public final boolean value;
    public final boolean loading;
    public final MutableState<Boolean> selectedState;
    public final MutableState<Function1<Boolean, Unit>> pendingUser;
    public final MutableState<String> titleState;
    public final MutableState<String> subtitleState;
    public final MutableState<Boolean> hasAccount;
    public final MutableState<String> emptyTextState;
    public final MutableState<Function1<String, Unit>> pendingState;
    public final MutableState<Boolean> promptState;

    public OnFavoritesClickAction(Show show, VodTarget vodTarget, Function0<Unit> onLogout, String title, boolean value, boolean loading, MutableState<Boolean> selectedState, MutableState<Function1<Boolean, Unit>> pendingUser, MutableState<String> titleState, MutableState<String> subtitleState, MutableState<Boolean> hasAccount, MutableState<String> emptyTextState, MutableState<Function1<String, Unit>> pendingState, MutableState<Boolean> promptState) {
        this.show = show;
        this.onLogout = onLogout;
        // title2 holds the constructor's title argument, restored to the title state when a
        // selected show is closed.
        this.title2 = title;
        this.value = value;
        this.loading = loading;
        this.selectedState = selectedState;
        this.pendingUser = pendingUser;
        this.titleState = titleState;
        this.subtitleState = subtitleState;
        this.hasAccount = hasAccount;
        this.emptyTextState = emptyTextState;
        this.pendingState = pendingState;
        this.promptState = promptState;
    }

    @Override
    public final Unit invoke() {
        final Show show = this.show;
        final MutableState<String> title = this.titleState;
        final MutableState<String> subtitle = this.subtitleState;
        // The show branch and the no-show branch never both run; a present show hides account,
        // prompt and logout handling.
        if (show != null) {
            final MutableState<Boolean> selected = this.selectedState;
            // When the show is selected, the title and subtitle are both reset; when it is not,
            // only pendingUser is cleared.
            if (selected.getValue()) {
                this.pendingUser.setValue(null);
                selected.setValue(false);
                title.setValue(this.title2);
                subtitle.setValue("FAVORITES");
            }
            else {
                this.pendingUser.setValue(null);
            }
        }
        else {
            final MutableState<Boolean> account = this.hasAccount;
            // The account flag is checked first and takes priority over value, loading and the
            // prompt.
            if (account.getValue()) {
                account.setValue(false);
                // The empty-text state is set to an empty string, not null.
                this.emptyTextState.setValue("");
            }
            else if (this.value) {
                title.setValue("FAVORITES");
                subtitle.setValue(null);
            }
            else if (this.loading) {
                // The title takes the subtitle's current value before the subtitle is nulled. For
                // example, subtitle "NEWS" gives title "NEWS" and subtitle null.
                title.setValue(subtitle.getValue());
                subtitle.setValue(null);
                this.pendingState.setValue(null);
            }
            else {
                final MutableState<Boolean> prompt = this.promptState;
                // An open prompt is closed and the title set to "LOGO_FREE" instead of logging
                // out.
                if (prompt.getValue()) {
                    prompt.setValue(false);
                    title.setValue("LOGO_FREE");
                }
                else {
                    // onLogout runs only when there is no show, the account flag, value and
                    // loading are all false, and no prompt is open.
                    this.onLogout.invoke();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
