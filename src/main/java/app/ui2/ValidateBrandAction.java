/*
 * Handles a click on a camera entry. Clicking the camera that is already selected opens it as a
 * Channel through onOpen; clicking any other camera selects it. Both paths add the id to
 * RecentIds.
 */
package app.ui2;

import app.feed.Cam;
import app.feed.Channel;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ValidateBrandAction implements Function0 {
    public final Cam cam;
    public final Cam selectedCam;
    public final Function1 onOpen;
    public final MutableState selectedIdState;

    public ValidateBrandAction(Cam cam, Cam selectedCam, Function1 onOpen, MutableState selectedIdState) {
        this.cam = cam;
        this.selectedCam = selectedCam;
        this.onOpen = onOpen;
        this.selectedIdState = selectedIdState;
    }

    @Override
    public final Object invoke() {
        Cam cam = this.cam;
        String str = cam.id;
        Cam selected = this.selectedCam;
        // With no selection, selectedCam is null, so the id is compared with null, the result is
        // false and the click selects.
        if (str.equals(selected != null ? selected.id : null)) {
            RecentIds.addRecent(str);
            Channel channel = cam.toChannel();
            this.onOpen.invoke(channel);
        } else {
            // Only selecting updates the selected id and RecentIds.camId.
            this.selectedIdState.setValue(str);
            RecentIds.camId = str;
            RecentIds.addRecent(str);
        }
        return Unit.INSTANCE;
    }
}
