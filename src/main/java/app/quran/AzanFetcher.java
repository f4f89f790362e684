package app.quran;

import O4.SuspendLambda2;
import X4.Function2;
import M4.Continuation;
import h5.CoroutineScope;
import I4.Unit;
import app.core2.ResultUtils;

public final class AzanFetcher extends SuspendLambda2 implements Function2 {
    public Object scope;
    public final SettingsRepository settings;

    public AzanFetcher(SettingsRepository settingsRepository, Continuation continuation) {
        super(2, continuation);
        this.settings = settingsRepository;
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        AzanFetcher azanFetcher = new AzanFetcher(this.settings, completion);
        azanFetcher.scope = obj;
        return azanFetcher;
    }

    @Override // X4.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((AzanFetcher) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * The result is always what loadVoices returns, whether or not the fetch worked.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ResultUtils.throwOnFailure(obj);
        SettingsRepository settingsRepository = this.settings;
        try {
            String fetchText = HttpFetcher.fetchText("https://content.example/quran/azan/azan.json");
            // Voices are saved only when the text parses to a non-empty list, so an empty or
            // broken response leaves the stored value as it was.
            if (!HttpFetcher.parseVoices(fetchText).isEmpty()) {
                // apply() commits to disk in the background, but the in-memory preferences change
                // at once.
                settingsRepository.prefs.edit().putString("voices", fetchText).apply();
            }
        } catch (Throwable th) {
            ResultUtils.failureOf(th);
        }
        return settingsRepository.loadVoices();
    }
}
