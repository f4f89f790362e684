package app.quran;

import android.app.Application;

import java.io.File;
import java.util.List;

import A0.FormatUtils;
import J4.CollectionUtils;
import O4.SuspendLambda2;
import X4.Function2;
import M4.Continuation;
import h5.CoroutineScope;
import I4.Unit;
import I4.Failure;
import app.core2.ResultUtils;

/**
 * Returns the translation text for languageCode, parsed. The text is read from the files cache, or
 * downloaded once and cached when the file is absent. Any download or parse failure gives null.
 */
public final class TranslationFetcher extends SuspendLambda2 implements Function2 {
    public final Application application;
    public final String languageCode;
    public Object scope;

    public TranslationFetcher(Application application, String str, Continuation continuation) {
        super(2, continuation);
        this.application = application;
        this.languageCode = str;
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        TranslationFetcher translationFetcher = new TranslationFetcher(this.application, this.languageCode, completion);
        translationFetcher.scope = obj;
        return translationFetcher;
    }

    @Override // X4.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((TranslationFetcher) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ResultUtils.throwOnFailure(obj);
        String str = this.languageCode;
        Application application = this.application;
        // The cached file name follows the same tr/<code>.json shape as the download URL below.
        File file = new File(application.getApplicationContext().getFilesDir(), FormatUtils.join("tr/", str, ".json"));
        String text;
        if (file.exists()) {
            text = CollectionUtils.readText(file);
        } else {
            Object downloadResult;
            try {
                List entries = RecordingState.entries;
                String downloaded = RecordingState.download("https://content.example/quran/tr/" + str + ".json");
                downloadResult = downloaded;
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                // Write to a temporary file first, then move it into place
                File file2 = new File(file.getPath() + ".part");
                CollectionUtils.writeText(file2, downloaded);
                // Even if the rename does not take effect, downloaded still holds the text and is
                // parsed for this call.
                file2.renameTo(file);
            } catch (Throwable th) {
                downloadResult = ResultUtils.failureOf(th);
            }
            // On Failure, null is returned and nothing is parsed.
            text = (String) (downloadResult instanceof Failure ? null : downloadResult);
            if (text == null) {
                return null;
            }
        }
        Object parseResult;
        try {
            List entries2 = RecordingState.entries;
            parseResult = RecordingState.parse(text);
        } catch (Throwable th2) {
            parseResult = ResultUtils.failureOf(th2);
        }
        // A parse error also ends as null, so callers cannot tell a network failure from bad
        // content.
        if (parseResult instanceof Failure) {
            return null;
        }
        return parseResult;
    }
}
