// Stand-in for androidx.activity.result.ActivityResultLauncher (Android-only, not on Maven Central).
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Takes Bundle options, not AndroidX's ActivityOptionsCompat.
 */
public abstract class ActivityResultLauncher<I> {
    public void launch(I input) {
        launch(input, null);
    }

    public abstract void launch(I input, android.os.Bundle options);

    public abstract void unregister();

    public abstract ActivityResultContract<I, ?> getContract();
}
