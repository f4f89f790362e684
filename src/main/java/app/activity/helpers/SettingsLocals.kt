package app.activity.helpers

/**
 * What the viewer has written in the web channel's message dialog (WebChannelActivity), kept
 * while the dialog is closed so it opens again with the text; null once the message was sent.
 */
object SettingsLocals {
    private var reportDraft: String? = null

    @JvmStatic
    fun reportDraft(): String? = reportDraft

    @JvmStatic
    fun setReportDraft(text: String?) {
        reportDraft = text
    }
}
