package app.screens

import androidx.lifecycle.ViewModel
import app.feed.MediaEntry
import kotlinx.coroutines.flow.MutableStateFlow

/** Where the viewer asked a media entry to play from: [position] is the slider's fraction 0..1. */
data class SeekPosition(val entry: MediaEntry, val position: Float)

/** The seek bar's state: the last position asked for, or null before the slider is moved. */
class SeekViewModel : ViewModel() {
    val seekState = MutableStateFlow<SeekPosition?>(null)
}
