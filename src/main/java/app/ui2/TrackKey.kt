package app.ui2

/**
 * An entry of a keyed track, known by its [key]: a row of the layout SelectTrackSegmentAction
 * scrolls to, a cell of GridAndSubmitHandler's grid.
 */
class TrackKey(val key: String)
