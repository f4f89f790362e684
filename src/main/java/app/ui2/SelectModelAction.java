/*
 * Applies a dropdown pick to the camera form state. It stores the chosen value, sets the expanded
 * state to false, copies a username where the pick calls for one, and then regenerates the URL
 * through CameraListScreen.updateGeneratedUrl. The URL step comes last, so the states passed to it
 * already hold the new choice and username.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import app.feed.DropdownEnumOne;
import app.feed.DropdownEnumTwo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Variant 0 handles a DropdownEnumTwo pick and every other variant a DropdownEnumOne pick. choice must
 * match the variant, or the cast fails.
 */
public final class SelectModelAction implements Function0 {
    public final int variant;
    public final Enum choice;
    /**
     * Receives the chosen enum: a DropdownEnumTwo for a model pick, a DropdownEnumOne for a brand
     * pick.
     */
    public final MutableState selectionState;
    /**
     * Set to false on each pick, before the URL is regenerated.
     */
    public final MutableState expandedState;
    /**
     * The meaning depends on the variant. For a model pick it receives the model's username; for a
     * brand pick it holds the current DropdownEnumTwo.
     */
    public final MutableState companionState;
    /**
     * Its role depends on the variant. For a model pick it is passed as the first argument of
     * updateGeneratedUrl, the slot where a brand pick passes the selection. For a brand pick it
     * receives the WYZE model's username.
     */
    public final MutableState fieldState;
    public final MutableState hostState;
    public final MutableState portState;
    public final MutableState pathState;
    public final MutableState userState;
    public final MutableState urlState;

    public SelectModelAction(Enum choice, MutableState selectionState, MutableState expandedState, MutableState companionState, MutableState fieldState, MutableState hostState, MutableState portState, MutableState pathState, MutableState userState, MutableState urlState, int variant) {
        this.variant = variant;
        this.choice = choice;
        this.selectionState = selectionState;
        this.expandedState = expandedState;
        this.companionState = companionState;
        this.fieldState = fieldState;
        this.hostState = hostState;
        this.portState = portState;
        this.pathState = pathState;
        this.userState = userState;
        this.urlState = urlState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                DropdownEnumTwo cameraModel = (DropdownEnumTwo) this.choice;
                MutableState selection = this.selectionState;
                selection.setValue(cameraModel);
                Boolean bool = Boolean.FALSE;
                this.expandedState.setValue(bool);
                String str = cameraModel.mode.username;
                this.companionState.setValue(str);
                // The model selection goes in the fifth slot, the same slot the brand branch fills
                // with the model state. Both branches therefore give updateGeneratedUrl the model
                // in that position.
                CameraListScreen.INSTANCE.updateGeneratedUrl(this.fieldState, this.hostState, this.portState, this.pathState, selection, this.userState, this.urlState);
                break;
            default:
                DropdownEnumOne cameraBrand = (DropdownEnumOne) this.choice;
                MutableState selection2 = this.selectionState;
                selection2.setValue(cameraBrand);
                Boolean bool2 = Boolean.FALSE;
                this.expandedState.setValue(bool2);
                DropdownEnumOne wyze = DropdownEnumOne.WYZE;
                MutableState modelState = this.companionState;
                // Only WYZE copies the current model's username. The model state must then hold a
                // non-null DropdownEnumTwo.
                if (cameraBrand == wyze) {
                    String str2 = ((DropdownEnumTwo) modelState.getValue()).mode.username;
                    this.fieldState.setValue(str2);
                }
                // A brand other than WYZE leaves fieldState unchanged. The brand selection goes
                // first and the model state fifth.
                CameraListScreen.INSTANCE.updateGeneratedUrl(selection2, this.hostState, this.portState, this.pathState, modelState, this.userState, this.urlState);
                break;
        }
        return Unit.INSTANCE;
    }
}
