package app.feed

/**
 * The "View" choices of My Cameras (CameraListScreen2): how many cameras show at a time, 0 for
 * all of them. The grid fits 1 (1x1), 2 (2x1) and 4 (2x2).
 */
val CameraListScreen2Options: List<Int> = listOf(0, 1, 2, 4)
