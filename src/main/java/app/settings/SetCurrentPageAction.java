/*
 * Applies a ThemePalette: mode 0 passes it to setTheme, and any other mode stores it with
 * setPendingTafsirRequest and also in the static AzanActivity.palette.
 */
package app.settings;

import com.iqraquran.app.ui.AzanActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetCurrentPageAction implements Function0 {

    public final int mode;
    public final QuranViewModel host;
    public final ThemePalette page;
    public SetCurrentPageAction(QuranViewModel $host, ThemePalette $page,int $i) {
        mode=$i;
        host = $host;
        page = $page;
    }

    @Override
    public final Object invoke() {
        switch(mode){
            case 0:host.setTheme(this.page);break;
            default:
            QuranViewModel quranViewModel = this.host;
            ThemePalette it = this.page;
            quranViewModel.setPendingTafsirRequest(it);
            // The static field is shared by every instance, so the latest palette set here
            // overwrites any earlier one.
            AzanActivity.palette=it;
        }
        return Unit.INSTANCE;
    }

}
