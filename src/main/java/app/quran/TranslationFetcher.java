/*
 * Coroutine body that returns parsed translation entries for one language code. It reads them from
 * a cache file under the app's files directory, or on first use downloads the text and caches it.
 * A download or parse failure yields null instead of throwing. The downloaded text is written to a
 * .part file and then renamed onto the final path.
 */
package app.quran;

import android.app.Application;

import java.io.File;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

public final class TranslationFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Application application;
    public final String languageCode;
    public Object scope;

    public TranslationFetcher(Application application, String str, Continuation continuation) {
        super(2, continuation);
        this.application = application;
        this.languageCode = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Each launch gets a fresh instance that carries the same application and language code,
        // bound to the new scope.
        TranslationFetcher translationFetcher = new TranslationFetcher(this.application, this.languageCode, completion);
        translationFetcher.scope = obj;
        return translationFetcher;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((TranslationFetcher) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ResultKt.throwOnFailure(obj);
        String str = this.languageCode;
        Application application = this.application;
        // The cache path is files/tr/<code>.json; for example, code "ur" gives tr/ur.json, with
        // the same name used in the download URL.
        File file = new File(application.getApplicationContext().getFilesDir(), "tr/" + str + ".json");
        String text;
        // An existing cache file is read outside any try, so a read error here propagates instead
        // of returning null.
        if (file.exists()) {
            text = FilesKt.readText(file, Charsets.UTF_8);
        } else {
            Object downloadResult;
            try {
                TranslationCatalog entries = TranslationCatalog.INSTANCE;
                String downloaded = entries.download("https://content.example/quran/tr/" + str + ".json");
                downloadResult = downloaded;
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    // Creates the tr directory on the first download so the .part file can be
                    // written.
                    parentFile.mkdirs();
                }
                // Write to a temporary file first, then move it into place
                File file2 = new File(file.getPath() + ".part");
                // Only a fully written .part file is renamed, so the final path never holds a half
                // download; if the write throws, the final file is left absent and the next call
                // downloads again.
                FilesKt.writeText(file2, downloaded, Charsets.UTF_8);
                file2.renameTo(file);
            } catch (Throwable th) {
                downloadResult = ResultKt.createFailure(th);
            }
            // A failure maps to null, so a failed download returns null before any parsing.
            text = (String) (downloadResult instanceof Result.Failure ? null : downloadResult);
            if (text == null) {
                return null;
            }
        }
        Object parseResult;
        try {
            // Cached and freshly downloaded text go through the same parse; a cached file that
            // fails to parse stays on disk and gives null on each later call.
            TranslationCatalog entries2 = TranslationCatalog.INSTANCE;
            parseResult = entries2.parseText(text);
        } catch (Throwable th2) {
            parseResult = ResultKt.createFailure(th2);
        }
        if (parseResult instanceof Result.Failure) {
            return null;
        }
        return parseResult;
    }
}
