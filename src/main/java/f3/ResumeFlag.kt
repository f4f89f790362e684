package f3

/** Whether the observed lifecycle is started (set on ON_START, cleared on ON_STOP). */
class ResumeFlag {
    @JvmField
    var resumed: Boolean = false
}
