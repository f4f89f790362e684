/*
 * All six values are set once and passed on unchanged, except flags. invoke ignores the Integer it
 * receives, after unboxing it.
 */
package app.ui2;

import app.account.Post;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// ContentScreenLambda: re-invokes CameraListScreen.NewsItemCard with the captured post,
// flag and callbacks.
public final class ContentScreenLambda implements Function2 {
    public final Post source;
    public final boolean expanded;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final Function0 onThird;
    /**
     * flags is ORed with 1 before updateChangedFlags. For example, flags 6 is passed as 7.
     */
    public final int flags;

    /**
     * No argument is checked, so null references are stored and forwarded as given.
     */
    public ContentScreenLambda(Post source, boolean expanded, Function0 first, Function0 second, Function0 third, int flags) {
        this.source = source;
        this.expanded = expanded;
        this.onFirst = first;
        this.onSecond = second;
        this.onThird = third;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int K = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        CameraListScreen.INSTANCE.NewsItemCard(this.source, this.expanded, this.onFirst, this.onSecond, this.onThird, composer, K);
        return Unit.INSTANCE;
    }
}
