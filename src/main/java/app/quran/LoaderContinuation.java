package app.quran;

import android.content.Context;

import O4.ContinuationBase;
import p5.AppHelper;

public final class LoaderContinuation extends ContinuationBase {
    public Context context;
    public AppHelper index;
    public int intState;
    public Object result;
    public int resumeFlags;
    public final ConfigRepository repository;

    public LoaderContinuation(ConfigRepository configRepository, ContinuationBase continuation) {
        super(continuation);
        this.repository = configRepository;
    }

    /**
     * Both fields are set before this same object is passed back into load as its continuation.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.repository.load(null, this);
    }
}
