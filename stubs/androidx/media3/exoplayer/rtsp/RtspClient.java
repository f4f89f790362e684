// Stand-in for media3's RtspClient (not on Maven Central): the RTSP session state (URI, credentials, session id and
// timeout, state, pending requests by CSeq) and the requests it sends over its message channel. It opens no
// connection itself.
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import androidx.media3.common.C;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.Util;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class RtspClient {
    public static final int RTSP_STATE_UNINITIALIZED = -1;
    public static final int RTSP_STATE_INIT = 0;
    public static final int RTSP_STATE_READY = 1;
    public static final int RTSP_STATE_PLAYING = 2;

    /** Told the session's timeline and tracks, or why they could not be had. */
    public interface SessionInfoListener {
        void onSessionTimelineUpdated(RtspSessionTiming timing, ImmutableList<RtspMediaTrack> tracks);

        void onSessionTimelineRequestFailed(String message, Throwable cause);
    }

    /** Told when the tracks are set up and when playback starts or fails. */
    public interface PlaybackEventListener {
        void onRtspSetupCompleted();

        void onPlaybackStarted(long startPositionUs, ImmutableList<RtspTrackTiming> trackTimingList);

        void onPlaybackError(RtspMediaSource.RtspPlaybackException error);
    }

    public final SessionInfoListener sessionInfoListener;
    public final PlaybackEventListener playbackEventListener;
    public final String userAgent;
    public final ArrayDeque<RtspMediaTrack> pendingSetupRtpLoadInfos = new ArrayDeque<>();
    public final SparseArray<RtspRequest> pendingRequests = new SparseArray<>();
    public final MessageSender messageSender = new MessageSender(this);
    public final RtspMessageChannel messageChannel = new RtspMessageChannel();
    public Uri uri;
    public RtspMessageUtil.RtspAuthUserInfo rtspAuthUserInfo;
    public String sessionId;
    public KeepAliveMonitor keepAliveMonitor;
    public RtspAuthenticationInfo rtspAuthenticationInfo;
    public int rtspState = RTSP_STATE_UNINITIALIZED;
    public boolean hasUpdatedTimelineAndTracks;
    public boolean receivedAuthorizationRequest;
    public boolean hasPendingPauseRequest;
    public long pendingSeekPositionUs = C.TIME_UNSET;
    public long sessionTimeoutMs = RtspMessageUtil.DEFAULT_RTSP_TIMEOUT_MS;
    private int interleavedChannel;

    public RtspClient(SessionInfoListener sessionInfoListener, PlaybackEventListener playbackEventListener, String userAgent, Uri uri) {
        this.sessionInfoListener = sessionInfoListener;
        this.playbackEventListener = playbackEventListener;
        this.userAgent = userAgent;
        this.uri = RtspMessageUtil.removeUserInfo(uri);
        this.rtspAuthUserInfo = RtspMessageUtil.parseUserInfo(uri);
    }

    /** Queues the tracks to SETUP, one after the other, and starts with the first. */
    public void setupSelectedTracks(List<RtspMediaTrack> tracks) {
        pendingSetupRtpLoadInfos.addAll(tracks);
        continueSetupRtspTrack();
    }

    /** Sends SETUP for the next pending track (RTP interleaved over the RTSP connection); with none left, setup is complete. */
    public void continueSetupRtspTrack() {
        RtspMediaTrack track = pendingSetupRtpLoadInfos.pollFirst();
        if (track == null) {
            playbackEventListener.onRtspSetupCompleted();
            return;
        }
        String transport = String.format(Locale.US, "RTP/AVP/TCP;unicast;interleaved=%d-%d", interleavedChannel, interleavedChannel + 1);
        interleavedChannel += 2;
        messageSender.sendRequest(messageSender.getRequestWithCommonHeaders(10, sessionId, ImmutableMap.of(RtspHeaders.TRANSPORT, transport), track.uri));
    }

    /** Before the timeline is known an error fails the session request; after it, it is a playback error. */
    public void dispatchRtspError(Throwable error) {
        RtspMediaSource.RtspPlaybackException playbackException = error instanceof RtspMediaSource.RtspPlaybackException
                ? (RtspMediaSource.RtspPlaybackException) error
                : new RtspMediaSource.RtspPlaybackException(error);
        if (hasUpdatedTimelineAndTracks) {
            playbackEventListener.onPlaybackError(playbackException);
        } else {
            sessionInfoListener.onSessionTimelineRequestFailed(error.getMessage() == null ? "" : error.getMessage(), error);
        }
    }

    /** Sends OPTIONS at a fixed interval while the session is playing, so the server keeps it. */
    public final class KeepAliveMonitor implements Runnable {
        public final Handler keepAliveHandler;
        public final long intervalMs;
        public boolean isStarted;

        public KeepAliveMonitor(long intervalMs) {
            this.intervalMs = intervalMs;
            Looper looper = Looper.myLooper();
            keepAliveHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
        }

        @Override
        public void run() {
            messageSender.sendRequest(messageSender.getRequestWithCommonHeaders(4, sessionId, ImmutableMap.of(), uri));
            keepAliveHandler.postDelayed(this, intervalMs);
        }

        public void close() {
            isStarted = false;
            keepAliveHandler.removeCallbacks(this);
        }
    }

    /** Builds the client's requests (numbered by cSeq) and sends them, remembering each until it is answered. */
    public static final class MessageSender {
        public final RtspClient client;
        public int cSeq;
        public RtspRequest lastRequest;

        public MessageSender(RtspClient client) {
            this.client = client;
        }

        public RtspRequest getRequestWithCommonHeaders(int method, String sessionId, Map<String, String> additionalHeaders, Uri uri) {
            RtspHeaders.Builder headersBuilder = new RtspHeaders.Builder(client.userAgent, sessionId, cSeq++);
            if (client.rtspAuthenticationInfo != null && client.rtspAuthUserInfo != null) {
                try {
                    headersBuilder.add(RtspHeaders.AUTHORIZATION,
                            client.rtspAuthenticationInfo.getAuthorizationHeaderValue(client.rtspAuthUserInfo, uri, method));
                } catch (ParserException e) {
                    client.dispatchRtspError(new RtspMediaSource.RtspPlaybackException(e));
                }
            }
            headersBuilder.addAll(additionalHeaders);
            return new RtspRequest(uri, method, headersBuilder.build(), "");
        }

        public void sendRequest(RtspRequest request) {
            int cSeq = Integer.parseInt(request.headers.get(RtspHeaders.CSEQ));
            if (client.pendingRequests.get(cSeq) != null) {
                throw new IllegalStateException("CSeq " + cSeq + " is already pending");
            }
            client.pendingRequests.append(cSeq, request);
            client.messageChannel.send(RtspMessageUtil.serializeRequest(request));
            lastRequest = request;
        }

        /** Sends the last request again with fresh common headers (new CSeq, current session and credentials). */
        public void retryLastRequest() {
            if (lastRequest == null) {
                throw new IllegalStateException("No request was sent");
            }
            ImmutableListMultimap<String, String> headersMultiMap = lastRequest.headers.asMultiMap();
            Map<String, String> lastRequestHeaders = new HashMap<>();
            for (String headerName : headersMultiMap.keySet()) {
                if (headerName.equals(RtspHeaders.CSEQ) || headerName.equals(RtspHeaders.USER_AGENT)
                        || headerName.equals(RtspHeaders.SESSION) || headerName.equals(RtspHeaders.AUTHORIZATION)) {
                    continue;
                }
                ImmutableList<String> values = headersMultiMap.get(headerName);
                lastRequestHeaders.put(headerName, values.get(values.size() - 1));
            }
            sendRequest(getRequestWithCommonHeaders(lastRequest.method, client.sessionId, lastRequestHeaders, lastRequest.uri));
        }
    }

    /** Handles the server's answers for the client. */
    public static final class MessageListener {
        public final RtspClient client;

        public MessageListener(RtspClient client) {
            this.client = client;
        }

        /** The session timing comes from the SDP "range" attribute; each media section is a track. */
        public void onDescribeResponseReceived(RtspDescribeResponse response) {
            RtspSessionTiming sessionTiming = RtspSessionTiming.DEFAULT;
            String sessionRangeAttributeString = response.sessionDescription.attributes.get(SessionDescription.ATTR_RANGE);
            if (sessionRangeAttributeString != null) {
                try {
                    sessionTiming = RtspSessionTiming.parseTiming(sessionRangeAttributeString);
                } catch (ParserException e) {
                    client.sessionInfoListener.onSessionTimelineRequestFailed("SDP format error.", e);
                    return;
                }
            }
            ImmutableList.Builder<RtspMediaTrack> tracks = ImmutableList.builder();
            for (MediaDescription mediaDescription : response.sessionDescription.mediaDescriptionList) {
                tracks.add(new RtspMediaTrack(mediaDescription, client.uri));
            }
            ImmutableList<RtspMediaTrack> trackList = tracks.build();
            if (trackList.isEmpty()) {
                client.sessionInfoListener.onSessionTimelineRequestFailed("No playable track.", null);
                return;
            }
            client.sessionInfoListener.onSessionTimelineUpdated(sessionTiming, trackList);
            client.hasUpdatedTimelineAndTracks = true;
        }

        /** Paused: back to READY, and a seek that waited for the pause now plays from its position. */
        public void onPauseResponseReceived() {
            if (client.rtspState != RTSP_STATE_PLAYING) {
                throw new IllegalStateException();
            }
            client.rtspState = RTSP_STATE_READY;
            client.hasPendingPauseRequest = false;
            if (client.pendingSeekPositionUs != C.TIME_UNSET) {
                MessageSender sender = client.messageSender;
                String range = RtspSessionTiming.getOffsetStartTimeTiming(Util.usToMs(client.pendingSeekPositionUs));
                sender.sendRequest(sender.getRequestWithCommonHeaders(6, client.sessionId, ImmutableMap.of(RtspHeaders.RANGE, range), client.uri));
            }
        }
    }
}
