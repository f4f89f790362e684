/*
 * Checks the add-camera form when run, then does one of three things: starts ONVIF discovery,
 * writes an error message, or hands a built camera config to onSave. The brand state picks the
 * path. An ONVIF brand with a blank address goes to discovery. Otherwise a WYZE model still marked
 * NOT_YET is rejected first, then a blank address. Only when both checks pass does
 * buildCameraConfig read the form states and onSave receive its result.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.feed.DropdownEnumOne;
import app.feed.DropdownEnumTwo;
import app.feed.WyzeMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class CameraAddCheckAction implements Function0 {
    public final Function1 onSave;
    public final MutableState brandState;
    public final MutableState addressState;
    public final CoroutineScope scope;
    public final MutableState statusState;
    /**
     * Receives the String shown as the error. invoke writes it only on the two rejection paths;
     * the save path does not write it.
     */
    public final MutableState errorState;
    public final MutableState resultState;
    public final MutableState usernameState;
    public final MutableState passwordState;
    public final MutableState portState;
    public final Draft form;
    public final MutableState pathState;
    public final MutableState nameState;
    public final MutableState modelState;

    public CameraAddCheckAction(Draft form, MutableState brandState, MutableState addressState, MutableState statusState, MutableState errorState, MutableState resultState, MutableState usernameState, MutableState passwordState, MutableState portState, MutableState pathState, MutableState nameState, MutableState modelState, Function1 onSave, CoroutineScope scope) {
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
        DropdownEnumOne brand = (DropdownEnumOne) brandState.getValue();
        DropdownEnumOne onvif = DropdownEnumOne.ONVIF;
        Function1 onSave = this.onSave;
        MutableState addressState = this.addressState;
        MutableState errorState = this.errorState;
        MutableState usernameState = this.usernameState;
        MutableState passwordState = this.passwordState;
        MutableState portState = this.portState;
        Draft form = this.form;
        MutableState pathState = this.pathState;
        MutableState nameState = this.nameState;
        // Blank means empty or whitespace only, so an address of "  " also starts discovery, with
        // true as the last argument. An ONVIF brand with a non-blank address falls through to the
        // checks below and passes the WYZE test, because it is not WYZE.
        if (brand == onvif && StringsKt.isBlank((String) addressState.getValue())) {
            CameraListScreenKt.discoverOnvifCamera(this.scope, this.statusState, errorState, this.resultState, onSave, usernameState, passwordState, addressState, portState, form, pathState, nameState, true);
        } else {
            State modelState;
            // A WYZE model whose mode is NOT_YET is rejected before the address is looked at. The
            // model state must then hold a non-null DropdownEnumTwo.
            if ((DropdownEnumOne) brandState.getValue() == DropdownEnumOne.WYZE && ((DropdownEnumTwo) (modelState = this.modelState).getValue()).mode == WyzeMode.NOT_YET) {
                errorState.setValue(((DropdownEnumTwo) modelState.getValue()).label.concat(" can't be added yet. Pick another model or brand."));
            } else if (StringsKt.isBlank((String) addressState.getValue())) {
                // The message depends only on whether the brand is CUSTOM. ONVIF never reaches
                // this branch, since its blank address goes to discovery above.
                errorState.setValue((DropdownEnumOne) brandState.getValue() == DropdownEnumOne.CUSTOM ? "Type the camera's stream address."
                        : "Type the camera's IP address.");
            } else {
                // buildCameraConfig gets form plus the path, address, port, username, password and
                // name states. Neither brandState nor modelState is passed to it.
                onSave.invoke(CameraListScreen.INSTANCE.buildCameraConfig(form, pathState, addressState, portState, usernameState, passwordState, nameState));
            }
        }
        return Unit.INSTANCE;
    }
}
