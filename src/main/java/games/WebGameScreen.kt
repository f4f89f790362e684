package games

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp

/**
 * The games-menu screen of a web game: it starts WebGameActivity with the game's key and goes back
 * to the list ([onBack]) when the game's activity finishes.
 */
@Composable
fun ConfigEntry.Screen(onBack: () -> Unit) {
    val context = LocalContext.current
    val launcher: ActivityResultLauncher<Intent> =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { onBack() }
    LaunchedEffect(key) {
        LaunchGameCoroutine(launcher, context, this@Screen).invokeSuspend()
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text("Starting $label…", fontSize = 22.sp)
    }
}
