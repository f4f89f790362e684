package app.ui2;

import app.feed.CameraBrand;
import app.feed.CameraModel;
import app.feed.WyzeMode;
import h5.CoroutineScope;
import I4.Unit;
import Q.MutableState;
import Q.State;
import X4.Function0;
import X4.Function1;

/**
 * Handler for adding a camera. It either starts ONVIF discovery, shows an error in errorState, or
 * builds the camera and passes it to onSave.
 */
public final class CameraAddCheckAction implements Function0 {
    public final Function1 onSave;
    public final MutableState brandState;
    public final MutableState addressState;
    public final CoroutineScope scope;
    public final MutableState statusState;
    public final MutableState errorState;
    public final MutableState resultState;
    public final MutableState usernameState;
    public final MutableState passwordState;
    public final MutableState portState;
    public final CameraForm form;
    public final MutableState pathState;
    public final MutableState nameState;
    public final MutableState modelState;

    public CameraAddCheckAction(CameraForm form, MutableState brandState, MutableState addressState, MutableState statusState, MutableState errorState, MutableState resultState, MutableState usernameState, MutableState passwordState, MutableState portState, MutableState pathState, MutableState nameState, MutableState modelState, Function1 onSave, CoroutineScope scope) {
        this.onSave = onSave;
        this.brandState = brandState;
        this.addressState = addressState;
        this.scope = scope;
        this.statusState = statusState;
        this.errorState = errorState;
        this.resultState = resultState;
        this.usernameState = usernameState;
        this.passwordState = passwordState;
        this.portState = portState;
        this.form = form;
        this.pathState = pathState;
        this.nameState = nameState;
        this.modelState = modelState;
    }

    @Override
    public final Object invoke() {
        State brandState = this.brandState;
        CameraBrand brand = (CameraBrand) brandState.getValue();
        CameraBrand onvif = CameraBrand.ONVIF;
        Function1 onSave = this.onSave;
        MutableState addressState = this.addressState;
        MutableState errorState = this.errorState;
        MutableState usernameState = this.usernameState;
        MutableState passwordState = this.passwordState;
        MutableState portState = this.portState;
        CameraForm form = this.form;
        MutableState pathState = this.pathState;
        MutableState nameState = this.nameState;
        // ONVIF is tested first, so when i0 holds for the address, ONVIF never reaches the address
        // error below.
        if (brand == onvif && f5.h_2.i0((String) addressState.getValue())) {
            // Discovery receives onSave together with the form states, so saving can happen from
            // there instead of the build step below.
            CameraListScreenKt.discoverOnvifCamera(this.scope, this.statusState, errorState, this.resultState, onSave, usernameState, passwordState, addressState, portState, form, pathState, nameState, true);
        } else {
            State modelState;
            // A WYZE model whose mode is NOT_YET is rejected before the address is looked at. The
            // model state must then hold a non-null CameraModel.
            if ((CameraBrand) brandState.getValue() == CameraBrand.WYZE && ((CameraModel) (modelState = this.modelState).getValue()).mode == WyzeMode.NOT_YET) {
                errorState.setValue(((CameraModel) modelState.getValue()).displayName.concat(" can't be added yet. Pick another model or brand."));
            } else if (f5.h_2.i0((String) addressState.getValue())) {
                // CUSTOM cameras are asked for a stream address; every other brand is asked for an
                // IP address.
                errorState.setValue((CameraBrand) brandState.getValue() == CameraBrand.CUSTOM ? "Type the camera's stream address."
                        : "Type the camera's IP address.");
            } else {
                // This is the only path that calls onSave directly. errorState is left as it was.
                onSave.invoke(CameraListScreenKt.buildCamera(form, pathState, addressState, portState, usernameState, passwordState, nameState));
            }
        }
        return Unit.INSTANCE;
    }
}
