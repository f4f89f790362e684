package app.ui2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.feed.Camera
import app.feed.DropdownEnumOne
import app.urls.FeedUrls
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

// "My Cameras" (CameraListScreen.kt: CameraSelector): what its grid (CameraListScreen2) and form
// (CameraSetupContent) call, and one camera full screen.

/** Where CameraSelector and saveCameras keep the cameras ("list") and the view size ("view"). */
private const val CAMERA_PREFS = "my_cameras"

/** Reads one saved camera; the field names are the ones saveCameras writes. */
fun cameraFromJson(o: JSONObject): Camera = Camera(
    o.getString("id"),
    o.optString("name"),
    o.optString("main"),
    o.optString("sub"),
    o.optString("user"),
    o.optString("pass"),
    o.optBoolean("tcp"),
)

/** The form's starting values for a saved camera: its own addresses, typed in. */
fun draftOf(camera: Camera): Draft = Draft(
    camera.id, camera.name, DropdownEnumOne.CUSTOM, FeedUrls.hostOf(camera.mainUrl),
    camera.mainUrl, camera.subUrl, camera.username, camera.password, camera.tcp,
)

/** Keeps the number of cameras shown at a time ("view"; 0 = all) for the next visit. */
fun saveCamerasPerPage(context: Context, perPage: Int) {
    context.getSharedPreferences(CAMERA_PREFS, Context.MODE_PRIVATE).edit().putInt("view", perPage).apply()
}

/**
 * "Find stream via ONVIF" of the camera form: asks the camera at [hostState] over ONVIF and RTSP
 * (discoverOnvifCamera) and fills in the stream addresses it finds, without saving.
 */
fun startOnvifDiscovery(
    scope: CoroutineScope,
    hostState: MutableState<String>,
    errorState: MutableState<String?>,
    busyState: MutableState<Boolean>,
    onSave: (Camera) -> Unit,
    usernameState: MutableState<String>,
    passwordState: MutableState<String>,
    mainState: MutableState<String>,
    subState: MutableState<String>,
    draft: Draft,
    nameState: MutableState<String>,
    tcpState: MutableState<Boolean>,
) = discoverOnvifCamera(
    scope, hostState, errorState, busyState, onSave, usernameState, passwordState, mainState, subState, draft, nameState,
    tcpState, false,
)

/**
 * One camera full screen. Up/Down step through the saved cameras, wrapping around; [onSelect]
 * gets the camera stepped to.
 */
@Composable
fun CameraListItem(camera: Camera, onBack: () -> Unit, onSelect: (Camera) -> Unit) {
    val context = LocalContext.current
    val cameras = remember {
        val json = context.getSharedPreferences(CAMERA_PREFS, Context.MODE_PRIVATE).getString("list", null)
        runCatching {
            val array = JSONArray(json ?: "[]")
            (0 until array.length()).map { cameraFromJson(array.getJSONObject(it)) }
        }.getOrDefault(emptyList())
    }
    CameraListScreen.CameraFullscreen(camera, onBack) { step ->
        val from = cameras.indexOfFirst { it.id == camera.id }
        if (from >= 0 && cameras.size > 1) onSelect(cameras[(from + step).mod(cameras.size)])
    }
}
