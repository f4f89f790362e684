package app.ui2;

import app.account.AccountSession;

/**
 * Shows the add dialog while condition is true. Otherwise it renders the result list with a cached
 * launch action.
 */
public final class ToggleContentLambda implements X4.Function2 {
    public final X4.Function0 action;
    public final boolean enabled;
    public final h5.CoroutineScope viewModelState;
    public final AccountSession settings;
    public final boolean flagValue;
    public final Q.W_2 condition;
    public final Q.W_2 loading;
    public final Q.W_2 done;
    public final Q.W_2 items;
    public final Q.W_2 error;
    public final Q.W_2 query;
    public final Q.W_2 sortOrder;
    public final Q.W_2 filter;
    public final Q.W_2 selected;
    public final Q.W_2 page;

    public ToggleContentLambda(X4.Function0 action, boolean enabled, h5.CoroutineScope viewModelState, AccountSession settings, boolean flagValue, Q.W_2 condition, Q.W_2 loading, Q.W_2 done, Q.W_2 items, Q.W_2 error, Q.W_2 query, Q.W_2 sortOrder, Q.W_2 filter, Q.W_2 selected, Q.W_2 page) {
        this.action = action;
        this.enabled = enabled;
        this.viewModelState = viewModelState;
        this.settings = settings;
        this.flagValue = flagValue;
        this.condition = condition;
        this.loading = loading;
        this.done = done;
        this.items = items;
        this.error = error;
        this.query = query;
        this.sortOrder = sortOrder;
        this.filter = filter;
        this.selected = selected;
        this.page = page;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Q.o_2 composer = (Q.o_2) composerArg;
        int intValue = (Integer) changedArg;
        boolean canShow = true;
        if (composer.R(intValue & 1, (intValue & 3) != 2)) {
            if (((Boolean) this.condition.getValue()).booleanValue()) {
                composer.a0(-1370519352);
                c0.r_2 shaped = ShapeDefaults.clipToShapeDefault(c0.o_2.b, null, 3);
                Y.f content = TvScreens.ShowAddDialog;
                M.a1_2.g(this.action, shaped, false, null, null, null, content, composer, 805306368, 508);
                composer.q(false);
            } else {
                composer.a0(-1370366615);
                // The list is shown only when loading is true, done is false and enabled is true.
                if (!((Boolean) this.loading.getValue()).booleanValue() || ((Boolean) this.done.getValue()).booleanValue() || !this.enabled) {
                    canShow = false;
                }
                c0.r_2 shaped = ShapeDefaults.clipToShapeDefault(c0.o_2.b, null, 3);
                h5.CoroutineScope scope = this.viewModelState;
                // The launch action is rebuilt only when scope, settings or flag change, or
                // nothing is cached. The Q.W_2 holders passed to it are not compared, so a
                // different holder instance alone does not cause a rebuild.
                boolean changedScope = composer.j(scope);
                AccountSession accountSession = this.settings;
                boolean changedSettings = changedScope | composer.j(accountSession);
                boolean flag = this.flagValue;
                boolean changedFlag = changedSettings | composer.i(flag);
                Object cached = composer.O();
                if (changedFlag || cached == Q.k_2.a) {
                    LaunchAction launch = new LaunchAction(scope, accountSession, flag, this.done, this.items, this.error, this.query, this.sortOrder, this.filter, this.selected, this.page, this.condition);
                    composer.k0(launch);
                    cached = launch;
                }
                // canShow and the cached action are computed fresh on each pass through this
                // branch.
                ResultListComponent.render((X4.Function0) cached, shaped, canShow, TvScreens.contentSlot002, composer, 3072, 0);
                composer.q(false);
            }
        } else {
            composer.U();
        }
        return I4.Unit.INSTANCE;
    }
}
