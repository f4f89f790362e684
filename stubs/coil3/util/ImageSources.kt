// Stand-in for coil3's Android-only ImageSource to ImageDecoder.Source conversion (not in coil-core-jvm):
// a source backed by a file becomes a file source; any other gives null, and the caller reads the bytes.
@file:JvmName("ImageSourcesKt")
package coil3.util

import android.graphics.ImageDecoder
import coil3.decode.ImageSource
import coil3.request.Options

fun ImageSource.toImageDecoderSourceOrNull(options: Options, animated: Boolean): ImageDecoder.Source? =
    fileOrNull()?.let { ImageDecoder.createSource(it.toFile()) }
