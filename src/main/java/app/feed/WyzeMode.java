/*
 * Each connection mode carries a port number, a paragraph of setup instructions and a username.
 * Only BRIDGE sets a non-empty username.
 */
package app.feed;

/** The ways this phone can reach a Wyze camera. */
public enum WyzeMode {
    RTSP_FIRMWARE(554,
            "Put Wyze's free RTSP firmware on the camera, then in the Wyze app open the camera's Settings > Advanced Settings > RTSP, switch it on and make a username and password. Type the camera's IP address and that username and password here.",
            ""),
    BRIDGE(8554,
            "Needs the free Wyze bridge (docker-wyze-bridge) on a computer that stays on at home. Type that computer's IP address here, give the camera the same name it has in the Wyze app, use the username wb and, as the password, the API key shown on the bridge's web page.",
            "wb"),
    /**
     * Uses the same port as BRIDGE, 8554.
     */
    BRIDGE_WEBRTC(8554,
            "Needs the newer free Wyze bridge (the sample-dev docker-wyze-bridge, which reaches this model through Wyze's own WebRTC) on a computer that stays on at home. Type that computer's IP address here, the camera's name as it is in the Wyze app, and the STREAM_AUTH username and password set in the bridge.",
            ""),
    /**
     * The only constant with port 0.
     */
    NOT_YET(0,
            "Wyze has not opened this model to other apps yet: no RTSP firmware, and the Wyze bridges cannot reach it. Example Player will add it as soon as either one can.",
            "");

    public final int port;
    public final String description;
    public final String username;

    WyzeMode(int port, String description, String username) {
        this.port = port;
        this.description = description;
        this.username = username;
    }
}
