package app.ui

/** State of voice input: Starting once the microphone may be used, Failed when it may not. */
enum class RecordingState {
    Starting,
    Failed,
}
