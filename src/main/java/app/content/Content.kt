package app.content

/** An item of a content list (its id and title), under the name the result card takes. */
typealias Content = ContentItem
