// Stand-in for media3's AtomicFile (not on Maven Central): the output stream of a write in progress, which
// syncs the file to disk before it closes.
package androidx.media3.common.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class AtomicFile {
    private AtomicFile() {}

    /** Writes to the file; close() flushes and syncs it, and a second close() does nothing. */
    public static final class AtomicFileOutputStream extends OutputStream {
        private final FileOutputStream fileOutputStream;
        private boolean closed;

        public AtomicFileOutputStream(File file) throws FileNotFoundException {
            fileOutputStream = new FileOutputStream(file);
        }

        @Override
        public void close() throws IOException {
            if (closed) {
                return;
            }
            closed = true;
            flush();
            try {
                fileOutputStream.getFD().sync();
            } catch (IOException e) {
                Log.w("AtomicFile", "Failed to sync file descriptor:" + e);
            }
            fileOutputStream.close();
        }

        @Override
        public void flush() throws IOException {
            fileOutputStream.flush();
        }

        @Override
        public void write(int b) throws IOException {
            fileOutputStream.write(b);
        }

        @Override
        public void write(byte[] b) throws IOException {
            fileOutputStream.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            fileOutputStream.write(b, off, len);
        }
    }
}
