package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.content.ContentItem

/** Keeps the item picked in a content list; [selected] is null until one is picked. */
class ItemSelector {
    val selected: MutableState<ContentItem?> = mutableStateOf(null)

    fun select(item: ContentItem) {
        selected.value = item
    }
}
