/*
 * Click action that starts a password change in the background. Each invocation builds a new
 * PasswordChangeCoroutine with the account session and the form's shared state holders, then
 * launches it in the captured scope.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import app.account.AccountSession;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class LaunchSyncRunnable implements Function0 {
    public final CoroutineScope $scope;
    public final AccountSession $repository;
    public final MutableState $isBusy;
    public final MutableState $error;
    public final MutableState $email;
    public final MutableState $password;
    public final MutableState $visible;

    public LaunchSyncRunnable(CoroutineScope scope, AccountSession repository, MutableState isBusy, MutableState error, MutableState email, MutableState password, MutableState visible) {
        this.$scope = scope;
        this.$repository = repository;
        this.$isBusy = isBusy;
        this.$error = error;
        this.$email = email;
        this.$password = password;
        this.$visible = visible;
    }

    @Override
    public final Object invoke() {
        // A new coroutine object is built per call, so each click gets its own launch; the form's
        // enabled check reads isBusy, the same holder passed here.
        PasswordChangeCoroutine passwordChangeCoroutine = new PasswordChangeCoroutine(this.$repository, this.$isBusy, this.$error, this.$email, this.$password, this.$visible);
        // launch returns at once, so invoke does not wait for the change to finish.
        BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) passwordChangeCoroutine);
        return Unit.INSTANCE;
    }
}
