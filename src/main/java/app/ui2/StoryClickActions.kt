package app.ui2

import app.feed.NewsStory

/** A news card's click (kind 1: the lead story of the news list): hands [story] to [navigate]. */
class StoryClickActions(private val navigate: (Any?) -> Unit, private val story: NewsStory, val kind: Int) : () -> Unit {
    override fun invoke() {
        navigate(story)
    }
}
