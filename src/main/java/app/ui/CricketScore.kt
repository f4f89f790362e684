/*
 * Immutable value holding a match title, score text and status line.
 */
package app.ui

data class CricketScore(
    val title: String,
    val score: String,
    val status: String
)
