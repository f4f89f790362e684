package app.data

/** What a content list asks its [ContentSource] for: the [text] searched, empty for everything. */
class ContentQuery(val text: String)
