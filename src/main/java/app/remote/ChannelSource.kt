package app.remote

/** What the phone's channel list shows: each channel's number, name and logo address. */
fun interface ChannelSource {
    fun channels(): List<Triple<Int, String, String>>
}
