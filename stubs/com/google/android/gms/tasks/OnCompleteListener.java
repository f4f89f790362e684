// Stand-in for Play services' OnCompleteListener (Google Play services are not rebuilt here): told when a Task
// completes, successfully or not.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
