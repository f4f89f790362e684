package app.ui2

import app.model.ListEntry

/** What a list screen does with a row once it is confirmed. */
fun interface EntryHandler {
    fun handle(entry: ListEntry)
}
