// Stand-in for media3's RtspMessageChannel (not on Maven Central): sends RTSP messages over the socket it was
// opened with. It connects nowhere itself and receives nothing.
package androidx.media3.exoplayer.rtsp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;

public final class RtspMessageChannel {
    private Sender sender;

    public void open(Socket socket) throws IOException {
        sender = new Sender(socket.getOutputStream());
    }

    public void send(List<String> message) {
        if (sender == null) {
            throw new IllegalStateException("The channel is not open");
        }
        sender.send(message);
    }

    /** Writes messages to the socket's output stream; a failed write is dropped. */
    public static final class Sender {
        public final OutputStream outputStream;

        public Sender(OutputStream outputStream) {
            this.outputStream = outputStream;
        }

        public void send(List<String> message) {
            byte[] data = RtspMessageUtil.convertMessageToByteArray(message);
            try {
                outputStream.write(data);
            } catch (IOException ignored) {
            }
        }
    }
}
