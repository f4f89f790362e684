package app.feed;

import android.content.Context;

import app.update.UpdateChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class UpdateDownloader extends O4.j_2 implements X4.e_2 {
    public final UpdateChecker context;
    public final String fileName;
    public final ReleaseInfo source;
    public final X4.c_2 progress;

    public UpdateDownloader(UpdateChecker updateChecker, String str, ReleaseInfo releaseInfo, X4.c_2 progressCallback, M4.c_2 continuation) {
        super(2, continuation);
        this.context = updateChecker;
        this.fileName = str;
        this.source = releaseInfo;
        this.progress = progressCallback;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        ReleaseInfo releaseInfo = this.source;
        X4.c_2 progressCallback = this.progress;
        return new UpdateDownloader(this.context, this.fileName, releaseInfo, progressCallback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateDownloader) i((M4.c_2) obj2, (h5.w_2) obj)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object obj) {
        try {
            t0.c_2.C(obj);
            Context context = (Context) this.context.primary;
            // Downloads go into an "updates" folder under the cache directory. The mkdirs result
            // is ignored, so an existing folder is fine.
            File directory = new File(context.getCacheDir(), "updates");
            directory.mkdirs();
            // If a file with this name already exists, opening the stream below truncates and
            // overwrites it.
            File file = new File(directory, this.fileName);
            HttpURLConnection connection = UpdateChecker.openRedirectingConnection(this.source.apkUrl);
            try {
                long contentLengthLong = connection.getContentLengthLong();
                Long l = new Long(contentLengthLong);
                // A missing Content-Length header gives -1, so any non-positive length is treated
                // as unknown (0).
                if (l.longValue() <= 0) {
                    l = null;
                }
                long totalBytes = l != null ? l.longValue() : 0L;
                InputStream inputStream = connection.getInputStream();
                try {
                    X4.c_2 progressCallback = this.progress;
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        // The body is copied in 64 KiB chunks.
                        byte[] buffer = new byte[65536];
                        long downloaded = 0;
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read < 0) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                            downloaded += (long) read;
                            // Progress is reported only when the length is known. For example,
                            // 32768 of 131072 bytes gives 0.25.
                            if (totalBytes > 0) {
                                progressCallback.invoke(new Float(Y0.m_2.i(((float) downloaded) / totalBytes, 0.0f, 1.0f)));
                            }
                        }
                    } catch (Throwable th) {
                        // The original throwable is rethrown once the output stream has been
                        // handed to t0.c_2.j, so the first error is the one that propagates.
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            t0.c_2.j(fileOutputStream, th);
                            throw th2;
                        }
                    }
                    // The output stream is closed only after the whole body is read, and before
                    // the file is returned.
                    fileOutputStream.close();
                } catch (Throwable th3) {
                    try {
                        throw th3;
                    } catch (Throwable th4) {
                        t0.c_2.j(inputStream, th3);
                        throw th4;
                    }
                }
                inputStream.close();
                return file;
            } finally {
                // The connection is disconnected on both the success path and the failure path.
                connection.disconnect();
            }
        } catch (Throwable thrown) {
            // Checked I/O exceptions leave k unchanged and undeclared. No value is returned on
            // failure.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
