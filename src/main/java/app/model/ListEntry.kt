package app.model

/** One row of a list screen that can be picked; the screen keeps the picked row in a state. */
interface ListEntry
