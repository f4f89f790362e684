// Stand-in for coil3-gif's MovieDecoder (coil-gif is Android-only): the source and options a GIF decode reads.
package coil3.gif

import coil3.decode.ImageSource
import coil3.request.Options

class MovieDecoder(
    val source: ImageSource,
    val options: Options,
)
