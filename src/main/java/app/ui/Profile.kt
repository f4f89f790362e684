/*
 * Holds a profile's id, name and face as one immutable value.
 */
package app.ui

data class Profile(val id: String, val name: String, val face: String)
