// Stand-in for androidx.activity.result.ActivityResultRegistry (Android-only, not on Maven Central):
// hands each launch a request code and routes the result that comes back to its callback, keeping
// results that arrive while no callback is registered, as AndroidX does.
package androidx.activity.result;

import android.content.Intent;
import android.os.Bundle;
import androidx.activity.result.contract.ActivityResultContract;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ActivityResultRegistry {
    private static final int INITIAL_REQUEST_CODE = 0x10000;

    public final Map<Integer, String> rcToKey = new HashMap<>();
    public final Map<String, Integer> keyToRc = new HashMap<>();
    public final Map<String, CallbackAndContract<?>> keyToCallback = new HashMap<>();
    public final List<String> launchedKeys = new ArrayList<>();
    public final Map<String, Object> parsedPendingResults = new HashMap<>();
    public final Map<String, ActivityResult> pendingResults = new HashMap<>();
    private int nextRequestCode = INITIAL_REQUEST_CODE;

    public abstract <I, O> void onLaunch(int requestCode, ActivityResultContract<I, O> contract, I input, Bundle options);

    public final <I, O> ActivityResultLauncher<I> register(String key, ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        Integer rc = keyToRc.get(key);
        if (rc == null) {
            rc = nextRequestCode++;
            rcToKey.put(rc, key);
            keyToRc.put(key, rc);
        }
        keyToCallback.put(key, new CallbackAndContract<>(callback, contract));
        if (parsedPendingResults.containsKey(key)) {
            @SuppressWarnings("unchecked")
            O parsed = (O) parsedPendingResults.remove(key);
            callback.onActivityResult(parsed);
        }
        ActivityResult pending = pendingResults.remove(key);
        if (pending != null) {
            callback.onActivityResult(contract.parseResult(pending.getResultCode(), pending.getData()));
        }
        final int requestCode = rc;
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input, Bundle options) {
                launchedKeys.add(key);
                onLaunch(requestCode, contract, input, options);
            }

            @Override
            public void unregister() {
                ActivityResultRegistry.this.unregister(key);
            }

            @Override
            public ActivityResultContract<I, ?> getContract() {
                return contract;
            }
        };
    }

    final void unregister(String key) {
        // While a launch is in flight its request code stays, so the result still finds the
        // launcher registered again under the same key (a recomposition with a new contract).
        if (!launchedKeys.contains(key)) {
            Integer rc = keyToRc.remove(key);
            if (rc != null) rcToKey.remove(rc);
        }
        keyToCallback.remove(key);
    }

    /** Routes a finished activity's result to the launcher that started it. */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = rcToKey.get(requestCode);
        if (key == null) return false;
        CallbackAndContract<?> callbackAndContract = keyToCallback.get(key);
        if (callbackAndContract != null && callbackAndContract.callback != null && launchedKeys.remove(key)) {
            callbackAndContract.deliver(resultCode, data);
        } else {
            parsedPendingResults.remove(key);
            pendingResults.put(key, new ActivityResult(resultCode, data));
        }
        return true;
    }

    /** Routes an already parsed result (e.g. a synchronous one) to the launcher that asked for it. */
    @SuppressWarnings("unchecked")
    public final <O> boolean dispatchResult(int requestCode, O result) {
        String key = rcToKey.get(requestCode);
        if (key == null) return false;
        CallbackAndContract<?> callbackAndContract = keyToCallback.get(key);
        if (callbackAndContract == null || callbackAndContract.callback == null) {
            pendingResults.remove(key);
            parsedPendingResults.put(key, result);
        } else if (launchedKeys.remove(key)) {
            ((ActivityResultCallback<O>) callbackAndContract.callback).onActivityResult(result);
        }
        return true;
    }

    public static final class CallbackAndContract<O> {
        public final ActivityResultCallback<O> callback;
        public final ActivityResultContract<?, O> contract;

        CallbackAndContract(ActivityResultCallback<O> callback, ActivityResultContract<?, O> contract) {
            this.callback = callback;
            this.contract = contract;
        }

        void deliver(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }
}
