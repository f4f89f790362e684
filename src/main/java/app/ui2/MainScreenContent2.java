package app.ui2;

import app.ui.ActionLambda;

/**
 * Builds four composable lambdas from the captured dialog state and passes them, together with
 * onDismiss, to M.a1_2.a.
 */
public final class MainScreenContent2 implements X4.Function2 {
    public final X4.Function0 onDismiss;
    public final h5.CoroutineScope scope;
    public final X4.Function1 onResult;
    public final ConnectionDraft draft;
    public final Q.MutableState errorState;
    public final Q.MutableState refreshTick;
    public final Q.MutableState pageSize;
    public final Q.MutableState folderName;
    public final Q.MutableState isLoading;
    public final Q.MutableState filters;
    public final Q.MutableState filteredChannels;
    public final Q.MutableState showExitDialog;
    public final Q.MutableState bannerRemote;
    public final Q.MutableState selectedCamera;
    public final Q.MutableState pendingName;
    public final X4.Function0 onCancel;
    public final X4.Function1 onSave;
    public final Q.MutableState pendingHost;
    public final Q.MutableState pendingPort;
    public final Q.MutableState pendingPath;

    public MainScreenContent2(X4.Function0 onDismiss, h5.CoroutineScope scope, X4.Function1 onResult, ConnectionDraft draft, Q.MutableState errorState, Q.MutableState refreshTick, Q.MutableState pageSize, Q.MutableState folderName, Q.MutableState isLoading, Q.MutableState filters, Q.MutableState filteredChannels, Q.MutableState showExitDialog, Q.MutableState bannerRemote, Q.MutableState selectedCamera, Q.MutableState pendingName, X4.Function0 onCancel, X4.Function1 onSave, Q.MutableState pendingHost, Q.MutableState pendingPort, Q.MutableState pendingPath) {
        this.onDismiss = onDismiss;
        this.scope = scope;
        this.onResult = onResult;
        this.draft = draft;
        this.errorState = errorState;
        this.refreshTick = refreshTick;
        this.pageSize = pageSize;
        this.folderName = folderName;
        this.isLoading = isLoading;
        this.filters = filters;
        this.filteredChannels = filteredChannels;
        this.showExitDialog = showExitDialog;
        this.bannerRemote = bannerRemote;
        this.selectedCamera = selectedCamera;
        this.pendingName = pendingName;
        this.onCancel = onCancel;
        this.onSave = onSave;
        this.pendingHost = pendingHost;
        this.pendingPort = pendingPort;
        this.pendingPath = pendingPath;
    }

    @Override // X4.Function2
    public final Object invoke(Object obj, Object obj2) {
        Q.Composer composer = (Q.Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // (intValue & 3) != 2 is false only when the low two bits are 10, as in 2 or 6.
        if (composer.R(intValue & 1, (intValue & 3) != 2)) {
            // The lambdas are built in this fixed order on every pass, but they are passed on in
            // the order lambdaE3, lambdaE, lambdaE2, lambdaE4.
            Y.ComposableLambda lambdaE3 = Y.l_2.e(120795572, new ToggleSection2(this.draft, this.errorState, this.refreshTick, this.pageSize, this.folderName, this.isLoading, this.filters, this.filteredChannels, this.showExitDialog, this.bannerRemote, this.selectedCamera, this.pendingName, this.onResult, this.scope), composer);
            // onCancel reaches both ContentLambda3 and ActionLambda(17). onDismiss goes to
            // ContentLambda3 as well as to M.a1_2.a.
            Y.ComposableLambda lambdaE = Y.l_2.e(-695251658, new ContentLambda3(this.onCancel, this.onDismiss), composer);
            Y.ComposableLambda lambdaE2 = Y.l_2.e(-1511298888, new ActionLambda(17, this.onCancel), composer);
            // pendingHost, pendingPort, pendingPath and onSave reach only CameraSetupContent.
            // ToggleSection2 gets the shared state without them.
            Y.ComposableLambda lambdaE4 = Y.l_2.e(-1919322503, new CameraSetupContent(this.scope, this.onResult, this.draft, this.onSave, this.bannerRemote, this.refreshTick, this.folderName, this.pendingHost, this.pendingName, this.pageSize, this.showExitDialog, this.pendingPort, this.filters, this.pendingPath, this.filteredChannels, this.errorState, this.isLoading, this.selectedCamera), composer);
            M.a1_2.a(this.onDismiss, lambdaE3, null, lambdaE, lambdaE2, lambdaE4, null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772592, 0, 16276);
        } else {
            composer.U();
        }
        return I4.Unit.INSTANCE;
    }
}
