/*
 * Composable content for one action button of an account form, chosen by the shared visible flag.
 * When the flag is set, an outlined button calls onSubmit. Otherwise a submit item launches a
 * password change. The MutableState holders are shared with the LaunchSyncRunnable created here,
 * so the same busy, error, email, password and visible values drive both the button and the
 * background work.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import app.account.AccountSession;
import app.compose.MaterialCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public final class FormComposable implements Function2 {
    public final Function0 $onSubmit;
    public final CoroutineScope $scope;
    public final AccountSession $repository;
    public final MutableState $visible;
    public final MutableState $isBusy;
    public final MutableState $email;
    public final MutableState $password;
    public final MutableState $error;

    public FormComposable(Function0 onSubmit, CoroutineScope scope, AccountSession repository, MutableState visible, MutableState isBusy, MutableState email, MutableState password, MutableState error) {
        this.$onSubmit = onSubmit;
        this.$scope = scope;
        this.$repository = repository;
        this.$visible = visible;
        this.$isBusy = isBusy;
        this.$email = email;
        this.$password = password;
        this.$error = error;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedArg;
        // When shouldExecute declines, skipToGroupEnd keeps the previous output instead of
        // rebuilding the button.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            boolean visible = (Boolean) this.$visible.getValue();
            Modifier.Companion baseModifier = Modifier.Companion;
            if (visible) {
                // Each branch opens its own replace group with a distinct key, so Compose keeps
                // the slots of the two layouts apart when visible flips.
                composer.startReplaceGroup(-448798804);
                Modifier modifier = ShapeDefaultsKt.clipToShape(baseModifier, ShapeDefaultsKt.getDefaultShape(), true);
                Function3 content = TvScreensKt.slotT;
                MaterialCalls.OutlinedButton(this.$onSubmit, modifier, false, null, null, null, content, composer, 805306368, 508);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-448647400);
                // The item is enabled only when the form is not busy, the email is non-empty and
                // the password has at least 6 characters. A 5-character password keeps it
                // disabled; a 6-character one enables it.
                boolean enabled = !((Boolean) this.$isBusy.getValue()) && ((String) this.$email.getValue()).length() > 0 && ((String) this.$password.getValue()).length() >= 6;
                Modifier modifier = ShapeDefaultsKt.clipToShape(baseModifier, ShapeDefaultsKt.getDefaultShape(), true);
                CoroutineScope scope = this.$scope;
                boolean scopeChanged = composer.changedInstance(scope);
                AccountSession repository = this.$repository;
                boolean invalid = scopeChanged | composer.changedInstance(repository);
                Object onClick = composer.rememberedValue();
                // The click handler is rebuilt only when scope or repository is a different
                // instance or nothing has been remembered yet; otherwise the remembered
                // LaunchSyncRunnable is reused across recompositions.
                if (invalid || onClick == Composer.Companion.getEmpty()) {
                    LaunchSyncRunnable launchSyncRunnable = new LaunchSyncRunnable(scope, repository, this.$isBusy, this.$error, this.$email, this.$password, this.$visible);
                    composer.updateRememberedValue(launchSyncRunnable);
                    onClick = launchSyncRunnable;
                }
                CameraListScreen.INSTANCE.ClickableItem((Function0) onClick, modifier, enabled, (Function2) TvScreens.submitContent, composer, 3072, 0);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
