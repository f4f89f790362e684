/*
 * Coroutine body that downloads a JSON list of azan voices and saves the raw text to the settings'
 * shared preferences only when it parses to at least one voice. It then returns
 * settingsRepository.loadVoices(). A download or parse error is caught and dropped, so the only
 * effect of a failure is that nothing is saved.
 */
package app.quran;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;

public final class AzanFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final SettingsRepository settings;

    public AzanFetcher(SettingsRepository settingsRepository, Continuation continuation) {
        super(2, continuation);
        this.settings = settingsRepository;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Each launch gets a fresh instance bound to the given scope, so no state is shared
        // between runs.
        AzanFetcher azanFetcher = new AzanFetcher(this.settings, completion);
        azanFetcher.scope = obj;
        return azanFetcher;
    }

    @Override // X4.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Builds a new instance and runs its body at once with Unit as the resume value.
        return ((AzanFetcher) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // If the coroutine was resumed with a failure, that error is rethrown before any network
        // work starts.
        ResultKt.throwOnFailure(obj);
        SettingsRepository settingsRepository = this.settings;
        try {
            String fetchText = PrayerUtils.INSTANCE.fetchText("https://content.example/quran/azan/azan.json");
            if (!PrayerUtils.INSTANCE.parseVoices(fetchText).isEmpty()) {
                // apply() writes the preference asynchronously; an empty voice list keeps the
                // previously saved value.
                settingsRepository.prefs.edit().putString("voices", fetchText).apply();
            }
        } catch (Throwable th) {
            // The failure value is built and then discarded, so an error only skips the save and
            // the stored voices are still returned.
            ResultKt.createFailure(th);
        }
        return settingsRepository.loadVoices();
    }
}
