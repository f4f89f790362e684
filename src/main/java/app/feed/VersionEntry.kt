package app.feed

/** A released version: its version name, build number and APK file name. */
private data class Entry(val version: String, val build: Long, val apk: String)
