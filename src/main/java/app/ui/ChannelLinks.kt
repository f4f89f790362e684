package app.ui

import android.content.Context
import android.content.Intent
import app.feed.Channel
import com.livetv.app.MainActivity

/**
 * The title a channel gets on the Android TV home screen (Watch Next and the preview row): its
 * number before the name, as in the guide, or the name alone when it has no number.
 */
fun channelLabel(channel: Channel): String =
    if (channel.number > 0) "${channel.number}  ${channel.name}" else channel.name

/**
 * The intent a home-screen entry opens: MainActivity with the channel's url in the "url" extra,
 * written as an intent: URI as the TV provider stores it.
 */
fun channelPlayUri(context: Context, channel: Channel): String =
    Intent(context, MainActivity::class.java)
        .setAction(Intent.ACTION_VIEW)
        .putExtra("url", channel.url)
        .toUri(Intent.URI_INTENT_SCHEME)
