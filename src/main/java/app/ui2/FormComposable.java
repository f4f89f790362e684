package app.ui2;

import app.account.AccountSession;

public final class FormComposable implements X4.e_2 {
    public final X4.a_2 $onSubmit;
    public final h5.w_2 $scope;
    public final AccountSession $repository;
    public final Q.W_2 $visible;
    public final Q.W_2 $isBusy;
    public final Q.W_2 $email;
    public final Q.W_2 $password;
    public final Q.W_2 $error;

    public FormComposable(X4.a_2 onSubmit, h5.w_2 scope, AccountSession repository, Q.W_2 visible, Q.W_2 isBusy, Q.W_2 email, Q.W_2 password, Q.W_2 error) {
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
        Q.o_2 composer = (Q.o_2) composerArg;
        int intValue = (Integer) changedArg;
        if (composer.R(intValue & 1, (intValue & 3) != 2)) {
            boolean visible = (Boolean) this.$visible.getValue();
            c0.o_2 baseModifier = c0.o_2.b;
            if (visible) {
                composer.a0(-448798804);
                c0.r_2 modifier = ShapeDefaults.clipToShapeDefault(baseModifier, null, 3);
                Y.f content = ContentSlots.doneContent;
                M.a1_2.g(this.$onSubmit, modifier, false, null, null, null, content, composer, 805306368, 508);
                composer.q(false);
            } else {
                composer.a0(-448647400);
                boolean enabled = !((Boolean) this.$isBusy.getValue()) && ((String) this.$email.getValue()).length() > 0 && ((String) this.$password.getValue()).length() >= 6;
                c0.r_2 modifier = ShapeDefaults.clipToShapeDefault(baseModifier, null, 3);
                h5.w_2 scope = this.$scope;
                boolean scopeChanged = composer.j(scope);
                AccountSession repository = this.$repository;
                boolean invalid = scopeChanged | composer.j(repository);
                Object onClick = composer.O();
                if (invalid || onClick == Q.k_2.a) {
                    LaunchSyncRunnable launchSyncRunnable = new LaunchSyncRunnable(scope, repository, this.$isBusy, this.$error, this.$email, this.$password, this.$visible);
                    composer.k0(launchSyncRunnable);
                    onClick = launchSyncRunnable;
                }
                CameraListScreen.ClickableItem((X4.a_2) onClick, modifier, enabled, ContentSlots.submitContent, composer, 3072, 0);
                composer.q(false);
            }
        } else {
            composer.U();
        }
        return I4.n_2.a;
    }
}
