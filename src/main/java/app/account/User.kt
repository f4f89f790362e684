package app.account

/** The signed-in account. */
internal data class User(val uid: String, val name: String, val email: String)
