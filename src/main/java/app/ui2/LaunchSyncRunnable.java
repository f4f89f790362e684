package app.ui2;

import app.account.AccountSession;

public final class LaunchSyncRunnable implements X4.a_2 {
    public final h5.w_2 $scope;
    public final AccountSession $repository;
    public final Q.W_2 $isBusy;
    public final Q.W_2 $error;
    public final Q.W_2 $email;
    public final Q.W_2 $password;
    public final Q.W_2 $visible;

    public LaunchSyncRunnable(h5.w_2 scope, AccountSession repository, Q.W_2 isBusy, Q.W_2 error, Q.W_2 email, Q.W_2 password, Q.W_2 visible) {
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
        PasswordChangeCoroutine passwordChangeCoroutine = new PasswordChangeCoroutine(this.$repository, this.$isBusy, this.$error, this.$email, this.$password, this.$visible, null);
        h5.y_2.v(this.$scope, null, passwordChangeCoroutine, 3);
        return I4.n_2.a;
    }
}
