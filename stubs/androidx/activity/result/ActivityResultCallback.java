// Stand-in for androidx.activity.result.ActivityResultCallback (Android-only, not on Maven Central).
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
