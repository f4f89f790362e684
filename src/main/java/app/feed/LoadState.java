/*
 * Holds the suspended state of LibraryCounter.load, that is, the preferences, the resume value and
 * the label. It resumes by calling load again with this frame in place of real preferences.
 */
package app.feed;

import android.content.SharedPreferences;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadState extends ContinuationImpl {
    public SharedPreferences prefs;
    public Object result;
    public int label;
    public final LibraryCounter owner;

    public LoadState(LibraryCounter counter, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.owner = counter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.owner.load((SharedPreferences) null, this);
    }
}
