/*
 * Three kinds of content item: live, movie and episode.
 */
package app.feed;

public enum ContentType {
    LIVE,
    MOVIE,
    EPISODE
}
