package app.ui

import android.app.AlertDialog
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.location.Location
import android.media.AudioManager
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.media.tv.TvContract
import android.net.ConnectivityManager
import android.net.Uri
import android.telephony.TelephonyManager
import android.util.LongSparseArray
import app.feed.Channel
import app.channels.LocationHandler
import app.common.ItemFormatter
import app.common.LifecycleHooks
import app.common.WebViewHolder
import app.browser2.BrowserActivity
import app.support.BrowserTask
import app.support.SupportApi
import app.support.SupportQuestion
import com.livetv.app.MainActivity
import java.io.File
import java.io.FileOutputStream
import java.util.Arrays
import java.util.Locale

/**
 * Runs one of many small jobs chosen by kind. target and payload are cast to the types that kind
 * expects, so a mismatched pair throws ClassCastException.
 */
class TaskRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Runnable {

    /**
     * Lets a Context be passed as target without a cast at the call site.
     */
    constructor(kind: Int, context: Context, payload: Any?) : this(kind, context as Any?, payload)

    /**
     * Always builds kind 24; the list argument is not used.
     */
    constructor(stream: g2.y_2, bytes: ByteArray, list: List<*>?) : this(24, stream, bytes)

    override fun run() {
        when (kind) {
            0 -> {
                val context = target as Context
                val channel = payload as Channel

                try {
                    val prefs = context.getSharedPreferences("extras", Context.MODE_PRIVATE)
                    val previousId = prefs.getLong("watch_next_id", -1L)
                    // The previous Watch Next row is removed first so only one entry stays. A
                    // failed delete is ignored, and the stored id is then replaced, so that row is
                    // no longer tracked.
                    if (previousId >= 0) {
                        try {
                            context.contentResolver.delete(TvContract.buildWatchNextProgramUri(previousId), null, null)
                        } catch (ignored: Throwable) {
                        }
                    }

                    val values = ContentValues().apply {
                        put("type", 6)
                        put(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE)
                        put("title", channelLabel(channel))
                        put("short_description", "Live on Example TV")
                        put("live", 1)
                        put(TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, System.currentTimeMillis())
                        put("intent_uri", channelPlayUri(context, channel))
                        put("internal_provider_id", channel.id)
                        if (channel.logoUrl != null) {
                            put("poster_art_uri", channel.logoUrl)
                        }
                        put("poster_art_aspect_ratio", TvContract.PreviewProgramColumns.ASPECT_RATIO_16_9)
                    }

                    val uri = context.contentResolver.insert(TvContract.WatchNextPrograms.CONTENT_URI, values)
                    if (uri != null) {
                        // The id is saved so the next run can delete this row. If insert returns
                        // null, the old id stays stored.
                        prefs.edit().putLong("watch_next_id", ContentUris.parseId(uri)).apply()
                    }
                } catch (ignored: Throwable) {
                }
            }
            1 -> {
                val context = target as Context
                val channels = payload as List<Channel>

                try {
                    val prefs = context.getSharedPreferences("extras", Context.MODE_PRIVATE)
                    val resolver = context.contentResolver

                    var channelId = prefs.getLong("home_row_id", -1L)
                    if (channelId >= 0) {
                        // A null cursor, an empty result or a failed query all count as a missing
                        // row, and a new one is created below.
                        val exists = try {
                            resolver.query(
                                TvContract.buildChannelUri(channelId),
                                arrayOf("_id"),
                                null,
                                null,
                                null
                            )?.use { cursor -> cursor.moveToFirst() } ?: false
                        } catch (ignored: Throwable) {
                            false
                        }
                        if (!exists) {
                            // Resetting to -1 makes the block below insert a fresh channel.
                            channelId = -1L
                        } else {
                            try {
                                val update = ContentValues().apply {
                                    put(TvContract.Channels.COLUMN_DISPLAY_NAME, "Example TV")
                                }
                                resolver.update(TvContract.buildChannelUri(channelId), update, null, null)
                            } catch (ignored: Throwable) {
                            }
                        }
                    }

                    if (channelId < 0) {
                        val insert = ContentValues().apply {
                            put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW)
                            put(TvContract.Channels.COLUMN_DISPLAY_NAME, "Example TV")
                            put(
                                TvContract.Channels.COLUMN_APP_LINK_INTENT_URI,
                                Intent(context, MainActivity::class.java).toUri(Intent.URI_INTENT_SCHEME)
                            )
                        }
                        // Without a channel id, no programs can be added, so the whole task ends
                        // here.
                        val uri = resolver.insert(TvContract.Channels.CONTENT_URI, insert) ?: return
                        channelId = ContentUris.parseId(uri)
                        prefs.edit().putLong("home_row_id", channelId).apply()
                        try {
                            // Browsable is requested only when the channel is first created, not
                            // on every refresh.
                            TvContract.requestChannelBrowsable(context, channelId)
                        } catch (ignored: Throwable) {
                        }
                    }

                    try {
                        // All existing programs of the channel are cleared so the row matches the
                        // given list exactly. An empty list leaves the row empty.
                        resolver.delete(TvContract.buildPreviewProgramsUriForChannel(channelId), null, null)
                    } catch (ignored: Throwable) {
                    }

                    channels.forEachIndexed { index, channel ->
                        try {
                            val values = ContentValues().apply {
                                put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId)
                                put("type", 6)
                                put("title", channelLabel(channel))
                                put("live", 1)
                                // Earlier list entries get higher weights: with three channels the
                                // weights are 3, 2 and 1.
                                put(TvContract.PreviewPrograms.COLUMN_WEIGHT, channels.size - index)
                                put("intent_uri", channelPlayUri(context, channel))
                                put("internal_provider_id", channel.id)
                                if (channel.logoUrl != null) {
                                    put("poster_art_uri", channel.logoUrl)
                                }
                                put("poster_art_aspect_ratio", TvContract.PreviewProgramColumns.ASPECT_RATIO_16_9)
                            }

                            try {
                                resolver.insert(TvContract.PreviewPrograms.CONTENT_URI, values)
                            } catch (ignored: Throwable) {
                            }
                        } catch (ignored: Throwable) {
                            // forEachIndexed is inline, so this return leaves run() entirely. A
                            // failure while building one row's values stops all later channels. A
                            // failed insert is caught just above and only skips that one channel.
                            return
                        }
                    }
                } catch (ignored: Throwable) {
                }
            }
            2 -> {
                val destination = target as File
                val bitmap = payload as Bitmap

                try {
                    // The image is written to a .tmp file and then renamed, so destination never
                    // holds a half-written JPEG. If the rename fails, its result is ignored and
                    // the temp file stays.
                    val temp = File(destination.path + ".tmp")
                    try {
                        FileOutputStream(temp).use {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, it)
                        }
                        temp.renameTo(destination)
                    } catch (ignored: Throwable) {
                    }
                } catch (ignored: Throwable) {
                }
            }
            3 -> (target as WebViewHolder).webView.evaluateJavascript(payload as String, null)
            4 -> {
                val host = target as BrowserActivity
                val pinnedPrefs = payload as SharedPreferences

                host.prepareSupport()
                val store = try {
                    host.openSupportSession()
                } catch (ignored: Throwable) {
                    null
                }

                if (store != null) {
                    // Questions whose ids are already in "nexiSeen" are left out, so only new ones
                    // trigger the follow-up.
                    val seen = pinnedPrefs.getStringSet("nexiSeen", emptySet()) ?: emptySet()
                    val fresh = J4.o_2.B0(20, host.askedQuestionIds()).mapNotNull { SupportApi.fetchQuestion(store, it) }.filter { question ->
                        !f5.h_2.i0(question.answer) && question.id !in seen
                    }
                    if (fresh.isNotEmpty()) {
                        // The follow-up runs on the UI thread, and only when at least one new
                        // question remains.
                        host.runOnUiThread(BrowserTask(host, 4))
                    }
                }
            }
            5 -> {
                val host = target as BrowserActivity
                val questions = payload as List<SupportQuestion>?
                if (!host.isFinishing) {
                    // A null list means the fetch failed; an empty list means there are no
                    // questions.
                    if (questions == null) {
                        host.showNotice("I can't reach our team right now. Check the internet and try again.")
                    } else {
                        val prefs = host.getSharedPreferences("browser", Context.MODE_PRIVATE)
                        val editor = prefs.edit()
                        val seen = prefs.getStringSet("nexiSeen", emptySet()) ?: emptySet()
                        // A new set is built rather than changing the one from getStringSet. The
                        // platform requires that returned set not be modified.
                        val seenIds = seen + questions.filter { !f5.h_2.i0(it.answer) }.map { it.id }
                        editor.putStringSet("nexiSeen", seenIds).apply()

                        val body = if (questions.isEmpty()) {
                            "No questions yet."
                        } else {
                            J4.o_2.m0(questions, "\n\n", null, null, ItemFormatter(11), 30)
                        }

                        AlertDialog.Builder(host, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                            .setTitle("\uD83D\uDCAC My questions")
                            .setMessage(body)
                            .setPositiveButton("OK", null)
                            .show()
                    }
                }
            }
            6 -> {
                val context = target as Context
                val service = payload as E3.e_2

                M1.d_2.a = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                service.f()
            }
            7 -> {
                val manager = target as H1.a_2
                val value = payload

                val previous = manager.n
                manager.n = value
                // n is always overwritten, but the player is only reconfigured when the value
                // changed. The Int cast happens only in that case.
                if (previous != value) {
                    val playerWrapper = manager.m
                    playerWrapper as U1.u_2

                    val player = playerWrapper.k

                    val audioSessionId = value as Int
                    player.h0()
                    player.S(1, 10, audioSessionId)
                    player.S(2, 10, audioSessionId)
                    player.m.e(21, U1.x_2(audioSessionId, 1))
                }
            }
            8 -> {
                val listener = payload as O1.q_2
                val source = target as Context
                val filter = IntentFilter().apply {
                    addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                }
                source.registerReceiver(O1.p_2(0, listener), filter)
            }
            9 -> {
                val pair = payload as O1.p_2
                val context = target as Context
                val notifier = pair.b as O1.q_2
                var networkType = 0
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

                if (manager != null) {
                    try {
                        val active = manager.activeNetworkInfo
                        // No active network or a disconnected one gives 1. A SecurityException
                        // while reading leaves the value at 0.
                        if (active == null || !active.isConnected) {
                            networkType = 1
                        } else {
                            // Wi-Fi (1) maps to 2, ethernet (9) to 7 and WiMAX (6) to 5. The
                            // mobile types 0, 4 and 5 are split by subtype, with IWLAN (18)
                            // treated like Wi-Fi and LTE (13) like WiMAX.
                            networkType = when (active.type) {
                                1 -> 2
                                9 -> 7
                                6 -> 5
                                0, 4, 5 -> when (active.subtype) {
                                    1, 2 -> 3
                                    3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                                    13 -> 5
                                    18 -> 2
                                    20 -> if (O1.z_2.a >= 29) 9 else 0
                                    else -> 6
                                }
                                else -> 8
                            }
                        }
                    } catch (ignored: SecurityException) {
                    }
                }

                // On this path the listener is not called directly when the callback registers; 5
                // is reported only if registering throws.
                if (O1.z_2.a >= 31 && networkType == 5) {
                    try {
                        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val tracker = O1.n_2(notifier)
                        telephony.registerTelephonyCallback(notifier.a, tracker)
                        telephony.unregisterTelephonyCallback(tracker)
                    } catch (ignored: RuntimeException) {
                        notifier.c(5)
                    }
                } else {
                    notifier.c(networkType)
                }
            }
            10 -> {
                val pipeline = target as U1.F_2
                val callback = payload as U1.I

                pipeline.I_2 = (pipeline.I_2 - callback.b)
                val remaining = pipeline.I_2
                if (callback.d) {
                    // J and K latch: once any callback in a batch sets d, K stays true until it is
                    // cleared after f0 is called.
                    pipeline.J = callback.e
                    pipeline.K = true
                }

                // Nothing below runs until the counter reaches exactly zero. Partial batches never
                // reach f0.
                if (remaining == 0) {
                    val timeline: L1.X_2 = (callback.f as U1.f0_2).a
                    if (!pipeline.k0.a.p() && timeline.p()) {
                        pipeline.l0 = -1
                        pipeline.m0 = 0L
                    }
                    if (!timeline.p()) {
                        val periods = (timeline as U1.k0_2).h
                        val periodList = Arrays.asList(*periods as Array<*>)
                        O1.b_2.i(periodList.size == pipeline.p.size)
                        for (i in 0 until periodList.size) {
                            (pipeline.p[i] as U1.E_2).b = periodList[i] as L1.X_2
                        }
                    }

                    // This sentinel is passed unchanged unless the position changed while K was
                    // set.
                    var discontinuityReason = -9223372036854775807L
                    val reportDiscontinuity: Boolean = if (pipeline.K) {
                        val positionChanged = (callback.f as U1.f0_2).b != pipeline.k0.b ||
                                (callback.f as U1.f0_2).d != pipeline.k0.s
                        if (positionChanged) {
                            discontinuityReason = if (!timeline.p() && !(callback.f as U1.f0_2).b.b()) {
                                val current = callback.f as U1.f0_2
                                timeline.g(current.b.a, pipeline.o)
                                current.d + pipeline.o.e
                            } else {
                                (callback.f as U1.f0_2).d
                            }
                        }
                        positionChanged
                    } else {
                        false
                    }

                    // K is cleared so the next batch starts without a pending discontinuity.
                    pipeline.K = false
                    pipeline.f0(
                        callback.f as U1.f0_2,
                        1,
                        reportDiscontinuity,
                        pipeline.J,
                        discontinuityReason,
                        -1,
                        false
                    )
                }
            }
            11 -> (target as V1.i_2).d.reportTrackChangeEvent(payload as TrackChangeEvent)
            12 -> (target as V1.i_2).d.reportNetworkEvent(payload as NetworkEvent)
            13 -> (target as V1.i_2).d.reportPlaybackErrorEvent(payload as PlaybackErrorEvent)
            14 -> (target as V1.i_2).d.reportPlaybackMetrics(payload as PlaybackMetrics)
            15 -> (target as V1.i_2).d.reportPlaybackStateEvent(payload as PlaybackStateEvent)
            16 -> {
                val callback = target as W1.i_2
                val lock = payload as U1.f
                // The empty synchronized block does no work inside. It only waits until no other
                // thread holds the lock, so whatever that holder was doing is finished and visible
                // before the analytics call below.
                synchronized(lock) {
                }
                val dispatcher = callback.c
                val analytics = dispatcher.k.s
                analytics.N(
                    analytics.K(analytics.d.e as i2.B_2),
                    1013,
                    V1.b_2(23)
                )
            }
            17 -> {
                val owner = target as B0.p_2
                val entry = payload as W1.j_2
                val runner = owner.l as W1.A_2

                val handler = runner.O0.b
                // With no handler, the entry is dropped.
                if (handler != null) {
                    handler.post(W1.g_2(runner.O0, entry, 1))
                }
            }
            18 -> {
                val controller = target as a2.q_2
                val track = payload as a2.j_2

                val decoder = (controller.m.l as a2.k_2).l.n[track.w] as b2.b_2
                decoder.c(true)
            }
            19 -> app.review.C_2.a(target as app.review.C_2, payload as Bitmap)
            20 -> {
                val adapter: f1.d_2 = target as b.k_2
                val profile = payload as b.G_2

                adapter.k.a(LifecycleHooks(1, profile, adapter))
            }
            21 -> {
                val decoder = target as b2.b_2
                val requestedMime = payload as Uri

                // The s flag is cleared before d() is called with the new Uri.
                decoder.s = false
                decoder.d(requestedMime)
            }
            22 -> {
                val searchRepository = target as e0.c_2
                val queryStatus = payload as LongSparseArray<*>
                j.a_2.m(searchRepository, queryStatus)
            }
            23 -> handleRtspResponse()
            24 -> {
                val stream = target as g2.y_2
                val bytes = payload as ByteArray

                try {
                    stream.k.write(bytes)
                } catch (ignored: Exception) {
                }
            }
            25 -> {
                val callback = target as O1.e_2
                callback.accept(payload)
            }
            26 -> (target as i2.S_2).D(payload as q2.A_2)
            27 -> (target as h5.k_2).F(payload as i5.d_2)
            28 -> (target as LocationHandler).accept(payload as Location)
            else -> {
                val callback = target as n1.a_2
                callback.accept(payload as Location)
            }
        }
    }

    // Handles one RTSP message: a response to a pending request, or a server request answered with 405.
    private fun handleRtspResponse() {
        val management = target as U1.M_2
        val lines = payload as k4.I<String>
        val client = management.m as g2.m_2
        val sender = client.q
        val pendingRequests = client.p
        val statusPattern = app.compat.A_2.b
        // A first line that matches the status pattern is a response to one of our requests. Any
        // other first line is a request from the server, handled in the else branch.
        if (statusPattern.matcher(lines[0]).matches()) {
            val matcher = statusPattern.matcher(lines[0])
            O1.b_2.c(matcher.matches())
            val status = Integer.parseInt(matcher.group(1)!!)
            // The first empty line separates headers from body. For ["RTSP/1.0 200 OK", "CSeq: 3",
            // "", "v=0"], i is 2, the headers are ["CSeq: 3"] and the body is ["v=0"].
            val i = lines.indexOf("")
            O1.b_2.c(i > 0)
            val headers = lines.subList(1, i)
            val headerBuilder = g2.n_2(0)
            headerBuilder.p(headers)
            val responseHeaders = g2.o_2(headerBuilder)
            val body = j4.e_2(0, app.compat.A_2.h).b(lines.subList(i + 1, lines.size))
            // A missing or non-numeric CSeq throws here. This is before the try below, so the
            // exception leaves run() rather than reaching the error path.
            val cSeq = Integer.parseInt(responseHeaders.b("CSeq")!!)
            val listener = client.k
            val request = pendingRequests.get(cSeq) as app.compat.B_2?
            if (request != null) {
                // The pending entry is removed before the status is handled. A repeated response
                // with the same CSeq then finds no request and is ignored.
                pendingRequests.remove(cSeq)
                val method = request.b
                try {
                    when (status) {
                        200 -> when (method) {
                            1, 3, 7, 8, 9, 11, 12 -> return
                            2 -> {
                                management.Y(U1.M_2(20, responseHeaders, app.compat.G_2.a(body)))
                                return
                            }
                            4 -> {
                                val publicMethods = k4.I.l(app.compat.A_2.b(responseHeaders.b("Public")))
                                // Returns early once a keep-alive exists.
                                if (client.w != null) {
                                    return
                                }
                                // An empty Public list is accepted. Only a non-empty list that
                                // lacks method 2 is rejected.
                                if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                                    listener.G("DESCRIBE not supported.", null)
                                    return
                                }
                                val sessionUri = client.r
                                val sessionId = client.u
                                sender.o(sender.h(2, sessionId, k4.f0_2.b(1, arrayOf<Any?>("Accept", "application/sdp"), null), sessionUri))
                                return
                            }
                            5 -> {
                                management.Z()
                                return
                            }
                            6 -> {
                                val range = responseHeaders.b("Range")
                                val timing = if (range == null) app.compat.C_2.c else app.compat.C_2.a(range)
                                val trackInfos: k4.a0_2 = try {
                                    val rtpInfo = responseHeaders.b("RTP-Info")
                                    if (rtpInfo == null) {
                                        k4.a0_2.o
                                    } else {
                                        app.compat.D_2.a(client.r, rtpInfo)
                                    }
                                } catch (ignored: L1.K) {
                                    k4.a0_2.o
                                }
                                val trackList = k4.I.l(trackInfos)
                                val state = client.y
                                O1.b_2.i(state == 1 || state == 2)
                                client.y = 2
                                if (client.w == null) {
                                    // The keep-alive runs at half of v; a v of 60000 gives an
                                    // interval of 30000.
                                    val interval = client.v / 2L
                                    val keepAlive = g2.l_2(client, interval)
                                    client.w = keepAlive
                                    // The m flag keeps the keep-alive from being posted twice.
                                    if (!keepAlive.m) {
                                        keepAlive.m = true
                                        keepAlive.k.postDelayed(keepAlive, interval)
                                    }
                                }
                                client.C = -9223372036854775807L
                                client.l.F(O1.z_2.N(timing.a), trackList)
                                return
                            }
                            10 -> {
                                val session = responseHeaders.b("Session")
                                val transport = responseHeaders.b("Transport")
                                if (session == null || transport == null) {
                                    throw L1.K.b("Missing mandatory session or transport header", null)
                                }
                                val sessionHeader = app.compat.A_2.c(session)
                                O1.b_2.i(client.y != -1)
                                client.y = 1
                                client.u = sessionHeader.m as String
                                client.v = sessionHeader.l
                                client.c()
                                return
                            }
                            else -> throw IllegalStateException()
                        }
                        401 -> {
                            // The request is resent at most once with credentials. A is set after
                            // the resend, so a second 401 falls through to the error report below.
                            if (client.t != null && !client.A) {
                                val authHeaders = responseHeaders.a.d(g2.o_2.a("WWW-Authenticate"))
                                if (authHeaders.isEmpty()) {
                                    throw L1.K.b("Missing WWW-Authenticate header in a 401 response.", null)
                                }
                                var index = 0
                                // Stops at the first header whose parsed k is 2. If none has it, x
                                // holds the last header parsed.
                                while (index < authHeaders.size) {
                                    val authorization = app.compat.A_2.e(authHeaders[index] as String)
                                    client.x = authorization
                                    if (authorization.k == 2) {
                                        break
                                    }
                                    index++
                                }
                                sender.n()
                                client.A = true
                                return
                            }
                            g2.m_2.b(client, Q1.a_2(app.compat.A_2.h(method) + " " + status))
                            return
                        }
                        461 -> {
                            val message = app.compat.A_2.h(method) + " " + status
                            val transport = request.c.b("Transport")!!
                            g2.m_2.b(
                                client,
                                if (method == 10 && !transport.contains("TCP")) g2.u_2(message) else Q1.a_2(message)
                            )
                            return
                        }
                        301, 302 -> {
                            // State -1 is left as is; any other state goes back to 0 before the
                            // redirect request is sent.
                            if (client.y != -1) {
                                client.y = 0
                            }
                            val location = responseHeaders.b("Location")
                            if (location == null) {
                                listener.G("Redirection without new location.", null)
                                return
                            }
                            val uri = Uri.parse(location)
                            client.r = app.compat.A_2.f(uri)
                            client.t = app.compat.A_2.d(uri)
                            val sessionUri = client.r
                            val sessionId = client.u
                            sender.o(sender.h(2, sessionId, k4.f0_2.b(1, arrayOf<Any?>("Accept", "application/sdp"), null), sessionUri))
                            return
                        }
                        else -> {
                            g2.m_2.b(client, Q1.a_2(app.compat.A_2.h(method) + " " + status))
                            return
                        }
                    }
                } catch (k1: L1.K) {
                    g2.m_2.b(client, Q1.a_2(k1))
                } catch (ive: IllegalArgumentException) {
                    g2.m_2.b(client, Q1.a_2(ive))
                }
            }
        } else {
            val matcher = app.compat.A_2.a.matcher(lines[0])
            O1.b_2.c(matcher.matches())
            app.compat.A_2.a(matcher.group(1)!!)
            Uri.parse(matcher.group(2)!!)
            val i = lines.indexOf("")
            O1.b_2.c(i > 0)
            val headers = lines.subList(1, i)
            val headerBuilder = g2.n_2(0)
            headerBuilder.p(headers)
            val requestHeaders = g2.o_2(headerBuilder)
            // The request body is read and discarded. Every server request is answered with 405
            // and an empty body.
            j4.e_2(0, app.compat.A_2.h).b(lines.subList(i + 1, lines.size))
            var cSeq = Integer.parseInt(requestHeaders.b("CSeq")!!)
            val owner = sender.n as g2.m_2
            val responseHeaderBuilder = g2.n_2(cSeq, owner.m, owner.u)
            val response = H.j_2(405, g2.o_2(responseHeaderBuilder), "")
            val responseHeaders = response.m as g2.o_2
            val statusCode = response.l_3
            // The reply must echo the request's CSeq.
            O1.b_2.c(responseHeaders.b("CSeq") != null)
            val lineBuilder = k4.F_2(4)
            val reason = when (statusCode) {
                200 -> "OK"
                461 -> "Unsupported Transport"
                500 -> "Internal Server Error"
                505 -> "RTSP Version Not Supported"
                301 -> "Move Permanently"
                302 -> "Move Temporarily"
                400 -> "Bad Request"
                401 -> "Unauthorized"
                404 -> "Not Found"
                405 -> "Method Not Allowed"
                454 -> "Session Not Found"
                455 -> "Method Not Valid In This State"
                456 -> "Header Field Not Valid"
                457 -> "Invalid Range"
                else -> throw IllegalArgumentException()
            }
            lineBuilder.a("RTSP/1.0 $statusCode $reason")
            val headerMap = responseHeaders.a
            val names = headerMap.n.keys.i_3()
            while (names.hasNext()) {
                val name = names.next() as String
                val values = headerMap.d(name)
                for (index in 0 until values.size) {
                    lineBuilder.a(String.format(Locale.US, "%s: %s", name, values[index]))
                }
            }
            // A blank line ends the header block; the body follows it.
            lineBuilder.a("")
            lineBuilder.a(response.n as String)
            val messageLines = lineBuilder.f()
            owner.s.c(messageLines)
            val lastCSeq = sender.l_3
            // Keeps the sender's counter at least one past the server's CSeq. For example, a
            // server CSeq of 7 with a local counter of 5 leaves the counter at 8, so our next
            // request never reuses a number the server just sent.
            cSeq++
            sender.l_3 = Math.max(lastCSeq, cSeq)
        }
    }
}
