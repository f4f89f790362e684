package app.ui2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Cam
import app.feed.CamCatalog
import app.feed.DestinationCatalog
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.delay

object CameraListScreen {

    @JvmField
    var language = "Urdu"

    @Composable
    fun WebcamSheet(onClose: () -> Unit, onFullScreen: (Cam) -> Unit) {
        val context = LocalContext.current

        // Data State
        var catalog by remember { mutableStateOf<CamCatalog?>(null) }
        var isLoading by remember { mutableStateOf(false) }

        // Load Data
        LaunchedEffect(Unit) {
            isLoading = true
            catalog = DestinationCatalog.load(context)
            isLoading = false
        }

        // UI State
        var tagFilter by remember { mutableStateOf(RecentIds.filter) }
        var countryFilter by remember { mutableStateOf(RecentIds.country) }

        // Forget a stored country that the loaded catalog does not know
        LaunchedEffect(catalog) {
            val current = catalog
            val code = countryFilter
            // A stored country is cleared only once a catalog has loaded and lacks that code;
            // while the catalog is still null the stored value is kept.
            if (current != null && code != null && !current.countries.containsKey(code)) {
                countryFilter = null
            }
        }

        // Persistence for favorites
        var favoriteIds by remember {
            val prefs = context.getSharedPreferences("webcams", Context.MODE_PRIVATE)
            // This is a copy of the stored set, so the state never holds or changes the instance
            // SharedPreferences returned.
            mutableStateOf((prefs.getStringSet("favorites", emptySet()) ?: emptySet()).toSet())
        }
        var selectedCamId by remember { mutableStateOf(RecentIds.camId) }

        val focusRequesters = remember { LinkedHashMap<String, FocusRequester>() }

        // Computations
        val cams = catalog?.cams ?: emptyList()
        // Map for lookup
        val camsById = remember(catalog) { cams.associateBy { it.id } }

        // Filtered Logic
        val filteredCams = remember(catalog, tagFilter, favoriteIds) {
            when (tagFilter) {
                "all" -> cams
                "recent" -> RecentIds.ids.mapNotNull { camsById[it] }
                "favorites" -> cams.filter { it.id in favoriteIds }
                else -> cams.filter { tagFilter in it.tags }
            }
        }

        // Countries present
        val presentCountries = remember(catalog, filteredCams) {
            // Cams are counted per country code, and codes missing from the catalog are dropped
            // from the chip list.
            val ids = filteredCams.groupBy { it.countryCode }.mapValues { it.value.size }
            ids.mapNotNull { (id, count) ->
                val info = catalog?.countries?.get(id)
                if (info != null) (info to count) else null
            }.sortedBy { it.first.name }
        }

        // Keep the country filter only while one of the present countries matches it
        val countryExists = countryFilter != null &&
                presentCountries.any { (info, _) -> info.code == countryFilter }
        // The country filter applies only while the country still appears in the current tag's
        // results. countryFilter itself is kept, so switching back to a tag that contains it
        // brings it back.
        val validCountry = if (countryExists) countryFilter else null

        // Apply Country Filter
        val countryFilteredCams = remember(filteredCams, validCountry) {
            if (validCountry == null) filteredCams
            else filteredCams.filter { it.countryCode == validCountry }
        }

        // Group cams into sections
        val groups = remember(countryFilteredCams, validCountry, tagFilter) {
            // Recent cams form a single section in recency order, without sorting or city
            // grouping.
            if (tagFilter == "recent") {
                listOf("Recently watched" to countryFilteredCams)
            } else {
                val isAllCountries = validCountry == null
                val countryNamesMap = catalog?.countries.orEmpty()

                if (isAllCountries) {
                    val byCountry = countryFilteredCams.groupBy { cam ->
                        countryNamesMap[cam.countryCode]?.name ?: cam.countryCode.uppercase(Locale.ROOT)
                    }
                    byCountry.toSortedMap().map { (countryName, countryCams) ->
                        countryName to countryCams.sortedBy { it.name }
                    }
                } else {
                    // Cams without a city come after all sorted city sections, in one "Other
                    // places" section that is left out when it would be empty.
                    val withCity = countryFilteredCams.filter { it.city.isNotEmpty() }
                    val withoutCity = countryFilteredCams.filter { it.city.isEmpty() }
                    val byCity = withCity.groupBy { cam -> cam.city }
                    byCity.toSortedMap().map { (city, camsInCity) ->
                        city to camsInCity.sortedBy { it.name }
                    } + (if (withoutCity.isEmpty()) emptyList() else listOf("Other places" to withoutCity.sortedBy { it.name }))
                }
            }
        }

        // The saved id is looked up in the whole catalog, so it can select a cam outside the
        // current filters. Without it, the first filtered cam is used, or null when the list is
        // empty.
        val selected = selectedCamId?.let { camsById[it] } ?: countryFilteredCams.firstOrNull()
        val country = selected?.countryCode?.let { catalog?.countries?.get(it) }

        BackHandler(onBack = onClose)

        // Focus the chip of the active filter once the catalog is there
        LaunchedEffect(catalog != null) {
            if (catalog != null) {
                runCatching { getOrCreateState(tagFilter, focusRequesters).requestFocus() }
            }
        }

        var currentTime by remember { mutableStateOf(ZonedDateTime.now()) }
        // This loop is cancelled when the sheet leaves composition, so it stops ticking then.
        LaunchedEffect(Unit) { while (true) { currentTime = ZonedDateTime.now(); delay(1000) } }
        val isTv = remember { isTelevision(context) }
        val clockSize = if (isTv) 52f else 36f
        val palette = AppTheme.palette()

        androidx.compose.material3.Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            // The outer Surface takes its background from the enclosing theme; everything inside
            // uses the palette scheme.
            MaterialTheme(colorScheme = createColorScheme(palette)) {
                Box(Modifier.fillMaxSize()) {
                    androidx.compose.material3.Surface(onClick = onClose, shape = CircleShape, color = Color.White.copy(0.15f), modifier = Modifier.align(Alignment.TopStart).padding(30.dp).size(56.dp)) {
                        Box(contentAlignment = Alignment.Center) { Text("✕", fontSize = 24.sp, fontWeight = FontWeight.Bold, color = Color.White) }
                    }
                    Column(modifier = Modifier.align(Alignment.TopEnd).padding(24.dp), horizontalAlignment = Alignment.End) {
                        Row(verticalAlignment = Alignment.Bottom) {
                            Text(currentTime.format(DateTimeFormatter.ofPattern("HH:mm")), fontSize = clockSize.sp, fontWeight = FontWeight.Thin, color = Color.White)
                            // The " a" pattern adds the AM/PM marker with a leading space, shown
                            // beside the 24-hour time in the default locale.
                            Text(currentTime.format(DateTimeFormatter.ofPattern(" a")), fontSize = (clockSize * 0.6f).sp, fontWeight = FontWeight.Bold, color = Color.White)
                        }
                    }
                    WebcamsScreenContent(
                        statusBarHeight = clockSize,
                        onBack = onClose,
                        focusRequesters = focusRequesters,
                        catalog = cams,
                        selected = selected,
                        catFilter = tagFilter,
                        packFilter = countryFilter,
                        isTv = isTv,
                        filtered = filteredCams,
                        country = validCountry,
                        presentCompanies = presentCountries,
                        groups = groups,
                        openWebView = onFullScreen,
                        countryObj = country,
                        clock = currentTime,
                        onCat = { id -> tagFilter = id; RecentIds.filter = id },
                        onPack = { id -> countryFilter = id; RecentIds.country = id },
                        onOpen = { cam ->
                            selectedCamId = cam.id
                            RecentIds.camId = cam.id
                            RecentIds.add(cam.id)
                            RecentIds.source = "cam:${cam.id}"
                        },
                        favorites = favoriteIds,
                        onFav = { camId ->
                            val next = if (camId in favoriteIds) favoriteIds - camId else favoriteIds + camId
                            favoriteIds = next
                            context.getSharedPreferences("webcams", Context.MODE_PRIVATE)
                                .edit()
                                .putStringSet("favorites", next)
                                .apply()
                        }
                    )
                    if (isLoading) Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { androidx.compose.material3.CircularProgressIndicator(color = Color.White) }
                }
            }
        }
    }

    fun playRandomCam(
        cams: List<Cam>,
        current: Cam?,
        tagFilter: MutableState<String>,
        countryFilter: MutableState<String?>,
        selectedCamId: MutableState<String?>
    ) {
        // Prefer a cam other than the one on screen
        val next = cams.filter { it != current }.ifEmpty { cams }.randomOrNull() ?: return
        val countryCode = next.countryCode
        val id = next.id
        // Resetting the tag to "all" and setting the country to the cam's own code makes sure the
        // picked cam passes both filters. Each value is also written to RecentIds.
        tagFilter.value = "all"
        RecentIds.filter = "all"
        countryFilter.value = countryCode
        RecentIds.country = countryCode
        selectedCamId.value = id
        RecentIds.camId = id
        RecentIds.add(id)
        RecentIds.source = "cam:$id"
    }

    /**
     * The same key always returns the same requester, so the chip and the focus call share one
     * instance across recompositions.
     */
    fun getOrCreateState(key: String, map: MutableMap<String, FocusRequester>): FocusRequester =
        map.getOrPut(key) { FocusRequester() }

    @Composable
    fun SendDialog(
        title: String,
        onDismiss: () -> Unit,
        onSend: (String) -> Unit
    ) {
        var text by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = { onSend(text) }) { Text("Send") }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) { Text("Cancel") }
            },
            title = { Text(title) },
            text = {
                OutlinedTextField(
                    value = text,
                    onValueChange = { text = it },
                    label = { Text("Message") },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        )
    }

    fun Context.getLeanbackLaunchIntent(): Intent? {
        val packageManager: PackageManager = this.packageManager
        val hasLeanbackFeature = packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
        // The leanback intent is only taken first on devices with the leanback feature
        val intent = packageManager.getLeanbackLaunchIntentForPackage("com.example.appstore")?.takeIf { hasLeanbackFeature }
            ?: packageManager.getLaunchIntentForPackage("com.example.appstore")
            ?: packageManager.getLeanbackLaunchIntentForPackage("com.example.appstore")
        // NEW_TASK lets the intent be started from a Context that is not an Activity.
        return intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Composable
    fun ClickableItem(
        onClick: () -> Unit,
        modifier: Modifier,
        enabled: Boolean = true,
        content: @Composable () -> Unit
    ) {
        // A minimum interactive size of zero stops the Surface from padding small items up to the
        // touch-target size.
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 0.dp) {
            androidx.compose.material3.Surface(
                onClick = onClick,
                enabled = enabled,
                modifier = modifier,
                color = Color.Transparent
            ) {
                content()
            }
        }
    }

    /**
     * onSurface reuses onBackground, and the container and dim slots map to surface and
     * background, so all surfaces share the palette's colours.
     */
    fun createColorScheme(palette: AppPalette): ColorScheme =
        darkColorScheme().copy(
            primary = palette.primary,
            onPrimary = Color.White,
            secondary = palette.secondary,
            onSecondary = Color.Black,
            background = palette.background,
            onBackground = palette.onBackground,
            surface = palette.surface,
            onSurface = palette.onBackground,
            surfaceVariant = palette.surfaceVariant,
            onSurfaceVariant = palette.onSurfaceVariant,
            surfaceContainerHigh = palette.surface,
            surfaceContainerLowest = palette.surface,
            surfaceDim = palette.background
        )
}
