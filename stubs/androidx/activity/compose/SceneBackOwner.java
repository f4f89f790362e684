// Part of the setContent stand-in: Compose Desktop's scenes share one navigation-event dispatcher per
// JVM (internal to compose-ui), while on Android each Activity has its own. This reaches that
// composition local so each Activity's scene gets its own dispatcher for Back.
package androidx.activity.compose;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.platform.DefaultNavigationEventDispatcherOwner_skikoKt;
import androidx.navigationevent.NavigationEventDispatcherOwner;

final class SceneBackOwner {
    private SceneBackOwner() {}

    static ProvidableCompositionLocal<NavigationEventDispatcherOwner> local() {
        return DefaultNavigationEventDispatcherOwner_skikoKt.getLocalInternalNavigationEventDispatcherOwner();
    }
}
