package app.status

/** The phases of a sync, in the order they happen; each has its status line (StatusStrings). */
enum class SyncPhase {
    Start,
    Progress,
    End,
}
