package app.people

/** A person of the contact list (ProfilePickerContent case 10 filters on the full name). */
data class Contact(val firstName: String, val lastName: String)
