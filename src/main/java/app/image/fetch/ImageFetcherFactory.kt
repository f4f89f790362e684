/*
 * Picks how to fetch an image source by typeIndex, so each factory instance handles one kind of
 * source. Bitmap, ByteArray, ByteBuffer and Drawable sources always get a BufferFetcher, each with
 * its own mode number. ImageRequest sources get a FileFetcher only when their scheme matches, and
 * otherwise return null.
 */
package app.image.fetch

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.core.RequestOptions
import imaging.ImageLoader
import imaging.ImageRequest
import imaging.RequestUtils
import util.ListUtils
import java.nio.ByteBuffer

class ImageFetcherFactory(val typeIndex: Int) : Fetcher {

    override fun fetch(source: Any?, options: RequestOptions, imageLoader: ImageLoader): FetchResult? {
        return when (typeIndex) {
            0 -> {
                val req = source as ImageRequest
                when {
                    // Asset URIs are file-scheme requests whose first path segment is
                    // android_asset; case 7 excludes exactly these, so the two cases never both
                    // match.
                    req.scheme == "file" && ListUtils.firstPathSegment(RequestUtils.uriOf(req)) == "android_asset" -> FileFetcher(req, options, 0)
                    else -> null
                }
            }

            1 -> BufferFetcher(source as Bitmap, options, 0)
            2 -> BufferFetcher(source as ByteArray, options, 1)
            3 -> BufferFetcher(source as ByteBuffer, options, 2)
            4 -> when {
                (source as ImageRequest).scheme == "content" -> FileFetcher(source, options, 1)
                else -> null
            }

            5 -> when {
                (source as ImageRequest).scheme == "data" -> FileFetcher(source, options, 2)
                else -> null
            }

            6 -> BufferFetcher(source as Drawable, options, 3)
            7 -> when {
                ((source as ImageRequest).scheme == null || source.scheme == "file") && source.path != null -> when {
                    source.scheme == "file" && ListUtils.firstPathSegment(RequestUtils.uriOf(source)) == "android_asset" -> null
                    else -> FileFetcher(source, options, 3)
                }

                else -> null
            }

            8 -> when {
                (source as ImageRequest).scheme == "jar:file" -> FileFetcher(source, options, 4)
                else -> null
            }

            else -> when {
                (source as ImageRequest).scheme == "android.resource" -> FileFetcher(source, options, 5)
                else -> null
            }
        }
    }
}
