package app.browser2

/**
 * The signed-in Nexi assistant account: the user id questions are filed under and the bearer
 * token sent with each Firestore request.
 */
data class AssistantAccount(val uid: String, val token: String?)
