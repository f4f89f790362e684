package app.ui2

/**
 * The multi-view slot to put the next picked channel in: the index of the clicked slot's channel
 * among the channels shown together, -1 when none is waiting. SelectionUpdater consumes it once.
 */
var focusIndex: Int = -1
