package app.ui2

import androidx.compose.runtime.MutableState
import app.feed.DropdownEnumOne
import app.feed.DropdownEnumTwo

/**
 * Click on an entry of the camera settings' menus: [kind] 1 picks the camera make (a
 * DropdownEnumOne) into [make], any other kind the Wyze model (a DropdownEnumTwo) into [model].
 * The open menu closes ([expanded] becomes false) and, unless the stream addresses were typed by
 * hand ([manualUrls]), they are made again for the new choice, as CameraListScreen.updateGeneratedUrl
 * makes them from make, host, channel, name and model.
 */
@Suppress("UNCHECKED_CAST")
class MenuOptionClick(
    private val option: Any,
    private val expanded: MutableState<*>,
    private val make: MutableState<*>,
    private val host: MutableState<*>,
    private val channel: MutableState<*>,
    private val name: MutableState<*>,
    private val model: MutableState<*>,
    private val mainStream: MutableState<*>,
    private val subStream: MutableState<*>,
    private val manualUrls: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind == 1) {
            (make as MutableState<DropdownEnumOne>).value = option as DropdownEnumOne
        } else {
            (model as MutableState<DropdownEnumTwo>).value = option as DropdownEnumTwo
        }
        (expanded as MutableState<Boolean>).value = false
        if (manualUrls.value != true) {
            CameraListScreen.updateGeneratedUrl(
                make as MutableState<DropdownEnumOne>,
                host as MutableState<String>,
                channel as MutableState<String>,
                name as MutableState<String>,
                model as MutableState<DropdownEnumTwo>,
                mainStream as MutableState<String>,
                subStream as MutableState<String>,
            )
        }
    }
}
