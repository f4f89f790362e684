/*
 * Coroutine body that downloads an update APK into an updates folder under the app cache,
 * reporting progress while it streams. It opens the release's APK address through UpdateChecker,
 * copies the body in 64 KiB chunks to the target file and returns that file. The connection is
 * disconnected on every exit, and both streams are closed with the first error preserved.
 */
package app.feed;

import android.content.Context;

import app.update.UpdateChecker;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class UpdateDownloader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UpdateChecker context;
    public final String fileName;
    public final ReleaseInfo source;
    public final Function1 progress;

    public UpdateDownloader(UpdateChecker updateChecker, String str, ReleaseInfo releaseInfo, Function1 progressCallback, Continuation continuation) {
        super(2, continuation);
        this.context = updateChecker;
        this.fileName = str;
        this.source = releaseInfo;
        this.progress = progressCallback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ReleaseInfo releaseInfo = this.source;
        Function1 progressCallback = this.progress;
        // create copies all four captured values, so no per-run state carries over between runs.
        return new UpdateDownloader(this.context, this.fileName, releaseInfo, progressCallback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateDownloader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // primary is cast to Context to reach the cache directory.
            Context context = (Context) this.context.primary;
            File directory = new File(context.getCacheDir(), "updates");
            // The mkdirs result is ignored; if the folder cannot be made, opening the output
            // stream throws.
            directory.mkdirs();
            File file = new File(directory, this.fileName);
            HttpURLConnection connection = UpdateChecker.openRedirectingConnection(this.source.getApkUrl());
            try {
                long contentLengthLong = connection.getContentLengthLong();
                Long l = new Long(contentLengthLong);
                // A non-positive length, such as -1 when the server sends none, counts as unknown,
                // so totalBytes becomes 0 and no progress is reported.
                if (l.longValue() <= 0) {
                    l = null;
                }
                long totalBytes = l != null ? l.longValue() : 0L;
                InputStream inputStream = connection.getInputStream();
                try {
                    Function1 progressCallback = this.progress;
                    // FileOutputStream truncates any existing file of the same name, so a rerun
                    // overwrites the earlier download.
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[65536];
                        long downloaded = 0;
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read < 0) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                            downloaded += (long) read;
                            if (totalBytes > 0) {
                                // Fraction of declared bytes, clamped to 0..1 and reported
                                // synchronously once per chunk; e.g. 3,000,000 of 12,000,000 bytes
                                // gives 0.25, and a body longer than declared stays at 1.
                                progressCallback.invoke(new Float(RangesKt.coerceIn(((float) downloaded) / totalBytes, 0.0f, 1.0f)));
                            }
                        }
                    } catch (Throwable th) {
                        // The original throwable is rethrown once the output stream has been
                        // handed to closeFinally, so the first error is the one that propagates.
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            CloseableKt.closeFinally(fileOutputStream, th);
                            throw th2;
                        }
                    }
                    fileOutputStream.close();
                } catch (Throwable th3) {
                    try {
                        throw th3;
                    } catch (Throwable th4) {
                        CloseableKt.closeFinally(inputStream, th3);
                        throw th4;
                    }
                }
                // On success the output is closed before the input, then the file is returned and
                // the finally block disconnects.
                inputStream.close();
                return file;
            } finally {
                connection.disconnect();
            }
        } catch (Throwable thrown) {
            // Checked I/O exceptions leave invokeSuspend unchanged and undeclared. No value is
            // returned on failure.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure leaves the cast to T unchecked, so the throwable leaves as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
