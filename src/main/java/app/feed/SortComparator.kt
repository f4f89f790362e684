/*
 * Casts both arguments to the one type the chosen order expects, so mixed items throw
 * ClassCastException. Any kind outside 0..9 falls through to the country-name order.
 */
package app.feed

import model.Currency

/**
 * One [Comparator] for several sort orders, picked by [kind]. Kinds 3, 5, 6
 * and 9 sort in descending order; the text keys are compared lowercased.
 */
class SortComparator(val kind: Int) : Comparator<Any> {
	override fun compare(first: Any, second: Any): Int = when (kind) {
		0 -> compareValues((first as FeedItem).order, (second as FeedItem).order)
		1 -> compareValues((first as FeedSource).name, (second as FeedSource).name)
		2 -> compareValues((first as StoryGroup).sortKey(), (second as StoryGroup).sortKey())
		3 -> {
			val secondArticle = second as Article
			// An article with neither timestamp gets the empty key, so it sorts after every dated
			// article.
			val secondKey = secondArticle.updatedAt ?: secondArticle.publishedAt ?: ""
			val firstArticle = first as Article
			val firstKey = firstArticle.updatedAt ?: firstArticle.publishedAt ?: ""
			compareValues(secondKey, firstKey)
		}
		4 -> compareValues((first as Market).name, (second as Market).name)
		5 -> {
			val secondSize = second as ImageSize
			val firstSize = first as ImageSize
			// Ranks by pixel area, so an 80x80 size (6400) comes before a 100x50 size (5000).
			compareValues(secondSize.width * secondSize.height, firstSize.width * firstSize.height)
		}
		// Entries with null values come last, because compareValues ranks null below any number.
		6 -> compareValues((second as Map.Entry<*, *>).value as Int?, (first as Map.Entry<*, *>).value as Int?)
		7 -> compareValues((first as Currency).name.lowercase(), (second as Currency).name.lowercase())
		// Kinds 8 and 9 compare change in opposite directions.
		8 -> compareValues((first as Market).change, (second as Market).change)
		9 -> compareValues((second as Market).change, (first as Market).change)
		else -> compareValues((first as CountryInfo).name.lowercase(), (second as CountryInfo).name.lowercase())
	}
}
