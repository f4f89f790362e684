package app.livetv

import app.screens.BrowsePicture
import java.io.File

/** Told when a picture's download ends (kind 2): the picture gets its cached file, or none. */
class DownloadCallback(val kind: Int, val picture: BrowsePicture) : (File?) -> Unit {
    override fun invoke(file: File?) {
        picture.file.value = file
    }
}
