package app.feed

// A news headline with its source, link, image URL and publish time.
data class NewsStory(val title: String, val source: String, val link: String, val image: String, val published: Long) {
    // Hashing and printing use the order title, source, link, published, image.
    override fun hashCode(): Int =
        (((title.hashCode() * 31 + source.hashCode()) * 31 + link.hashCode()) * 31 + published.hashCode()) * 31 + image.hashCode()

    /**
     * The generated equals still compares all five fields, so stories that are equal hash equally.
     */
    override fun toString(): String =
        "Story(title=$title, source=$source, link=$link, published=$published, image=$image)"
}
