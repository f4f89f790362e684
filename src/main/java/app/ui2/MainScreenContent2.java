/*
 * Renders a dialog through MaterialCalls.AlertDialog whose slots are filled by composables sharing
 * the captured values. The MutableState objects are passed on as the same instances, so the nested
 * composables read and write the holders the caller owns; nothing in this class reads or writes
 * them itself.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import app.compose.MaterialCalls;
import app.compose.RuntimeCalls;
import app.ui.ActionLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds four composable lambdas from the captured dialog state and passes them, together with
 * onDismiss, to AlertDialog.
 */
public final class MainScreenContent2 implements Function2 {
    public final Function0 onDismiss;
    public final CoroutineScope scope;
    public final Function1 onResult;
    public final Draft draft;
    public final MutableState errorState;
    public final MutableState refreshTick;
    public final MutableState pageSize;
    public final MutableState folderName;
    public final MutableState isLoading;
    public final MutableState filters;
    public final MutableState filteredChannels;
    public final MutableState showExitDialog;
    public final MutableState bannerRemote;
    public final MutableState selectedCamera;
    public final MutableState pendingName;
    public final Function0 onCancel;
    public final Function1 onSave;
    public final MutableState pendingHost;
    public final MutableState pendingPort;
    public final MutableState pendingPath;

    public MainScreenContent2(Function0 onDismiss, CoroutineScope scope, Function1 onResult, Draft draft, MutableState errorState, MutableState refreshTick, MutableState pageSize, MutableState folderName, MutableState isLoading, MutableState filters, MutableState filteredChannels, MutableState showExitDialog, MutableState bannerRemote, MutableState selectedCamera, MutableState pendingName, Function0 onCancel, Function1 onSave, MutableState pendingHost, MutableState pendingPort, MutableState pendingPath) {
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

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Runs the body whenever the low two bits of the changed mask differ from 2. A mask of 2
        // or 6 lets the composer skip, while 0, 1 or 3 always emits the dialog.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            // ToggleSection2 gets fourteen of the twenty captured values; onSave, onCancel,
            // onDismiss, pendingHost, pendingPort and pendingPath are left out. Each
            // rememberComposableLambda call here uses its own constant key.
            ComposableLambda lambdaE3 = RuntimeCalls.rememberComposableLambda(120795572, new ToggleSection2(this.draft, this.errorState, this.refreshTick, this.pageSize, this.folderName, this.isLoading, this.filters, this.filteredChannels, this.showExitDialog, this.bannerRemote, this.selectedCamera, this.pendingName, this.onResult, this.scope), composer);
            // onCancel reaches both ContentLambda3 and ActionLambda(17). onDismiss goes to
            // ContentLambda3 as well as to AlertDialog.
            ComposableLambda lambdaE = RuntimeCalls.rememberComposableLambda(-695251658, (Function2<Composer, Integer, Unit>) (c, changed) -> { ContentLambda3Kt.ContentLambda3(this.onCancel, this.onDismiss, c, 0); return Unit.INSTANCE; }, composer);
            ComposableLambda lambdaE2 = RuntimeCalls.rememberComposableLambda(-1511298888, new ActionLambda(17, this.onCancel), composer);
            // CameraSetupContent receives every captured field except onDismiss and onCancel, in
            // its own parameter order, with both trailing masks 0.
            ComposableLambda lambdaE4 = RuntimeCalls.rememberComposableLambda(-1919322503, (Function2<Composer, Integer, Unit>) (c, changed) -> { CameraSetupContentKt.CameraSetupContent(this.scope, this.onResult, this.draft, this.onSave, this.bannerRemote, this.refreshTick, this.folderName, this.pendingHost, this.pendingName, this.pageSize, this.showExitDialog, this.pendingPort, this.filters, this.pendingPath, this.filteredChannels, this.errorState, this.isLoading, this.selectedCamera, c, 0, 0); return Unit.INSTANCE; }, composer);
            // After onDismiss come the lambdas in the order lambdaE3, lambdaE, lambdaE2, lambdaE4,
            // with null in the slot before lambdaE and in the slot after lambdaE4, then zero
            // defaults and fixed masks.
            MaterialCalls.AlertDialog(this.onDismiss, lambdaE3, null, lambdaE, lambdaE2, lambdaE4, null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772592, 0, 16276);
        } else {
            // On a skipped pass none of the four lambdas is rebuilt, and the content already
            // emitted for this group is kept.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
