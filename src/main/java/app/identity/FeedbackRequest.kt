package app.identity

/** What the feedback form sends: its subject and title, the message, and who sent it (may be blank). */
data class FeedbackRequest(
    val subject: String,
    val title: String,
    val message: String,
    val firstName: String,
    val lastName: String,
    val email: String,
)
