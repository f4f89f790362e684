package app.ui2

import android.content.Context
import androidx.compose.foundation.layout.d_2
import app.components.CamGridContent
import app.ui2.ShowContentWrapper
import app.components.TopBarItems
import app.components.WebcamAction
import app.feed.Cam
import app.feed.CamFeed
import app.feed.CountryInfo
import app.feed.DestinationCatalog
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Locale

/**
 * Draws the webcams screen as one function of (Q.o_2, Int). The state holders are both read here
 * and handed on to the lambdas of the rail, the chips, the grid and the actions.
 */
internal class WebcamsScreenContent(
    private val topPadding: Float,
    private val onClick: () -> Unit,
    private val focusRequesters: Map<String, Any?>,
    private val colors: ScreenColors,
    private val webcams: List<Cam>,
    private val selectedWebcam: Cam?,
    private val filterState: Q.W_2<String>,
    private val queryState: Q.W_2<String>,
    private val loadingState: Q.W_2<Boolean>,
    private val isLandscape: Boolean,
    private val tags: List<String>,
    private val searchQuery: String,
    private val regions: List<String>,
    private val gridWebcams: List<Cam>,
    private val onSelect: (Cam) -> Unit,
    private val location: CountryInfo?,
    private val timeState: Q.W_2<ZonedDateTime>,
    private val resultState: Q.W_2<CamFeed?>,
    private val loadFailed: Q.W_2<Boolean>,
    private val context: Context,
    private val favoriteIdsState: Q.W_2<Set<String>>,
) : Function2<Q.o_2, Int, Unit> {

    /**
     * The layout is an outer box holding a padded row: the rail, a spacer, then the content
     * column. The top-end element at the bottom of this method is placed over that row.
     */
    override fun invoke(composer: Q.o_2, flags: Int) {
        val center = c0.c_2.o
        // Both arguments come from the low two bits of flags. The whole layout is built only when
        // this call returns true. Otherwise the else branch calls U.
        if (composer.R(flags and 1, (flags and 3) != 2)) {
            val modifier = c0.o_2.b
            val rootModifier = d_2.e(modifier, 1.0f)
            val rootPolicy = v.n_2.d(c0.c_2.k, false)
            val rootHash = composer.P
            val rootLocals = composer.n()
            val rootMaterialized = c0.a_2.c(composer, rootModifier)
            val nodeFactory = B0.k_2.b
            // Every container here follows one order: factory branch, then policy, locals, hash
            // and modifier. Nested containers use that same sequence.
            composer.d0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.n0()
            }
            val setPolicy = B0.k_2.f
            Q.b_2.H(composer, setPolicy, rootPolicy)
            val setLocals = B0.k_2.e
            Q.b_2.H(composer, setLocals, rootLocals)
            val setHash = B0.k_2.g
            // The hash is written only when the first test holds or the stored value differs from
            // rootHash. An unchanged hash is not written again. Every container below repeats this
            // step.
            if (composer.O || composer.O() != rootHash) {
                n.a_2.w(rootHash, composer, rootHash, setHash)
            }
            val setModifier = B0.k_2.d
            Q.b_2.H(composer, setModifier, rootMaterialized)

            val mainModifier = v.b_2.n(d_2.e(modifier, 1.0f))
            val dp16 = 16f
            val dp10 = 10f
            val dp4 = 4f
            // topPadding enters the last inset with 4 added, so that inset grows along with it: a
            // topPadding of 24 gives 28.
            val paddedModifier = androidx.compose.foundation.layout.a_2.p(mainModifier, dp16, dp10, 20f, topPadding + dp4)
            val rowArrangement = v.h_2.a
            val top = c0.c_2.t
            val mainPolicy = v.e0_2.a(rowArrangement, top, composer, 0)
            val mainHash = composer.P
            val mainLocals = composer.n()
            val mainMaterialized = c0.a_2.c(composer, paddedModifier)
            composer.d0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.n0()
            }
            Q.b_2.H(composer, setPolicy, mainPolicy)
            Q.b_2.H(composer, setLocals, mainLocals)
            if (composer.O || composer.O() != mainHash) {
                n.a_2.w(mainHash, composer, mainHash, setHash)
            }
            Q.b_2.H(composer, setModifier, mainMaterialized)

            val railModifier = d_2.c(d_2.s(modifier, 184f), 1.0f)
            val railArrangement = v.h_2.g(2f)
            // The rail lambda is rebuilt only when one of these five inputs changed, or when
            // nothing has been stored yet. filterState, queryState and loadingState are handed to
            // TopBarItems but are not part of this check, so a new holder alone keeps the lambda
            // that is already stored.
            val railChanged = composer.h(onClick) or composer.j(focusRequesters) or composer.h(colors) or
                composer.j(webcams) or composer.j(selectedWebcam)
            var railContent = composer.O()
            val empty = Q.k_2.a
            // Comparing against the empty marker by identity catches the first pass, when no
            // lambda has been stored yet.
            if (railChanged || railContent === empty) {
                railContent = TopBarItems(
                    onClick, focusRequesters, colors, webcams, selectedWebcam, filterState, queryState, loadingState
                )
                composer.k0(railContent)
            }
            Z1.b_2.h(
                railModifier, null, null, railArrangement, null, null, false, null,
                railContent as (Any?) -> Unit, composer, 24582, 494
            )
            v.b_2.d(composer, d_2.s(modifier, dp16))

            val scope = v.h0_2.a
            val contentModifier = d_2.c(scope.a(modifier, 1.0f, true), 1.0f)
            val columnArrangement = v.h_2.c
            val start = c0.c_2.w
            val contentPolicy = v.s.a(columnArrangement, start, composer, 0)
            val contentHash = composer.P
            val contentLocals = composer.n()
            val contentMaterialized = c0.a_2.c(composer, contentModifier)
            composer.d0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.n0()
            }
            Q.b_2.H(composer, setPolicy, contentPolicy)
            Q.b_2.H(composer, setLocals, contentLocals)
            if (composer.O || composer.O() != contentHash) {
                n.a_2.w(contentHash, composer, contentHash, setHash)
            }
            Q.b_2.H(composer, setModifier, contentMaterialized)

            val centerVertically = c0.c_2.u
            val dp8 = 8f
            val headerModifier = androidx.compose.foundation.layout.a_2.q(modifier, 0.0f, 0.0f, 0.0f, dp8, 7)
            val headerPolicy = v.e0_2.a(rowArrangement, centerVertically, composer, 48)
            val headerHash = composer.P
            val headerLocals = composer.n()
            val headerMaterialized = c0.a_2.c(composer, headerModifier)
            composer.d0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.n0()
            }
            Q.b_2.H(composer, setPolicy, headerPolicy)
            Q.b_2.H(composer, setLocals, headerLocals)
            if (composer.O || composer.O() != headerHash) {
                n.a_2.w(headerHash, composer, headerHash, setHash)
            }
            Q.b_2.H(composer, setModifier, headerMaterialized)

            val titleModifier = scope.a(modifier, 1.0f, true)
            val titlePolicy = v.s.a(columnArrangement, start, composer, 0)
            val titleHash = composer.P
            val titleLocals = composer.n()
            val titleMaterialized = c0.a_2.c(composer, titleModifier)
            composer.d0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.n0()
            }
            Q.b_2.H(composer, setPolicy, titlePolicy)
            Q.b_2.H(composer, setLocals, titleLocals)
            if (composer.O || composer.O() != titleHash) {
                n.a_2.w(titleHash, composer, titleHash, setHash)
            }
            Q.b_2.H(composer, setModifier, titleMaterialized)

            // A null location falls back to the generic heading. Otherwise the flag and the city
            // are separated by two spaces.
            val locationLabel = location?.let {
                "${DestinationCatalog.flagEmoji(it.country)}  ${it.city}"
            } ?: "Webcams around the world"
            M.C1_2.b(
                locationLabel, null, colors.titleColor, Y0.q_2.s(24), null, Q0.u_2.t, null, 0L, null, 0L, 0,
                false, 1, 0, null, composer, 199680, 3072, 122834
            )

            // The cam's own place wins; otherwise the location's region is shown.
            val subtitle = selectedWebcam?.country?.takeIf { it.isNotEmpty() }
                ?: location?.region?.takeIf { it.isNotEmpty() }
            // Each branch opens with its own key, and both close with the same call afterwards.
            if (subtitle != null) {
                composer.a0(-1141284737)
                M.C1_2.b(
                    subtitle, null, (composer.l(M.b0_2.a) as M.Z_2).s_2, Y0.q_2.s(15), null, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, composer, 3072, 0, 131058
                )
            } else {
                composer.a0(-1154620720)
            }
            composer.q(false)
            composer.q(true)

            val now = timeState.value
            // ZoneId.of throws on an unknown or malformed zone id, so the conversion runs inside
            // runCatching. A bad id, or a null location, gives an empty string, and the time line
            // is then left out rather than failing the screen. withZoneSameInstant keeps the
            // moment and changes only the wall clock: 14:05 UTC in "Asia/Tokyo" becomes 23:05.
            // Lowercasing with Locale.ROOT gives the same result on every device locale, so any
            // letters the formatter writes, such as an AM/PM marker, come out in lower case.
            val timeText = location?.let {
                runCatching {
                    now.withZoneSameInstant(ZoneId.of(it.timezone))
                        .format(DestinationCatalog.timeFormatter).lowercase(Locale.ROOT)
                }.getOrNull()
            } ?: ""

            // The time text is drawn only when the conversion above gave a non-empty string.
            if (timeText.isNotEmpty()) {
                composer.a0(1558285750)
                M.C1_2.b(
                    timeText, null, 0L, Y0.q_2.s(20), null, Q0.u_2.t, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 199680, 0, 131030
                )
            } else {
                composer.a0(1048659526)
            }
            composer.q(false)
            composer.q(true)

            // Three exclusive states, checked in this order. A null result that has not failed
            // shows the progress indicator. A null result after a failure shows the error text.
            // Any non-null result shows the cams. A result that is present wins even if loadFailed
            // is still true.
            if (resultState.value == null && !loadFailed.value) {
                composer.a0(1402367647)
                val loadingModifier = d_2.e(modifier, 1.0f)
                val loadingPolicy = v.n_2.d(center, false)
                val loadingHash = composer.P
                val loadingLocals = composer.n()
                val loadingMaterialized = c0.a_2.c(composer, loadingModifier)
                composer.d0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.n0()
                }
                Q.b_2.H(composer, setPolicy, loadingPolicy)
                Q.b_2.H(composer, setLocals, loadingLocals)
                if (composer.O || composer.O() != loadingHash) {
                    n.a_2.w(loadingHash, composer, loadingHash, setHash)
                }
                Q.b_2.H(composer, setModifier, loadingMaterialized)
                // The indicator takes its color from the screen colors. All other arguments are
                // left at the values passed here.
                M.W0_2.a(null, colors.progressColor, 0.0f, 0L, 0, composer, 0, 29)
                composer.q(true)
                composer.q(false)
            } else if (resultState.value == null) {
                composer.a0(1402374339)
                val errorModifier = d_2.e(modifier, 1.0f)
                val errorPolicy = v.n_2.d(center, false)
                val errorHash = composer.P
                val errorLocals = composer.n()
                val errorMaterialized = c0.a_2.c(composer, errorModifier)
                composer.d0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.n0()
                }
                Q.b_2.H(composer, setPolicy, errorPolicy)
                Q.b_2.H(composer, setLocals, errorLocals)
                if (composer.O || composer.O() != errorHash) {
                    n.a_2.w(errorHash, composer, errorHash, setHash)
                }
                Q.b_2.H(composer, setModifier, errorMaterialized)
                M.C1_2.b(
                    "Webcams couldn't load. Check the internet and try again.",
                    null, 0L, Y0.q_2.s(18), null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 3078, 0, 131062
                )
                composer.q(true)
                composer.q(false)
            } else {
                composer.a0(524369209)
                // The player row is 190 high in landscape and 180 otherwise.
                val playerHeight = if (isLandscape) 190f else 180f
                val playerRowModifier = d_2.i(d_2.g(modifier, 1.0f), playerHeight)
                val playerRowPolicy = v.e0_2.a(rowArrangement, top, composer, 0)
                val playerRowHash = composer.P
                val playerRowLocals = composer.n()
                val playerRowMaterialized = c0.a_2.c(composer, playerRowModifier)
                composer.d0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.n0()
                }
                Q.b_2.H(composer, setPolicy, playerRowPolicy)
                Q.b_2.H(composer, setLocals, playerRowLocals)
                if (composer.O || composer.O() != playerRowHash) {
                    n.a_2.w(playerRowHash, composer, playerRowHash, setHash)
                }
                Q.b_2.H(composer, setModifier, playerRowMaterialized)

                val playerModifier = androidx.compose.foundation.a_2.b(
                    Z.c_2.e(androidx.compose.foundation.layout.a_2.e(d_2.c(modifier, 1.0f), 1.7777778f), y3.c),
                    colors.playerBackground,
                    j0.K.a
                )
                val playerPolicy = v.n_2.d(center, false)
                val playerHash = composer.P
                val playerLocals = composer.n()
                val playerMaterialized = c0.a_2.c(composer, playerModifier)
                composer.d0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.n0()
                }
                Q.b_2.H(composer, setPolicy, playerPolicy)
                Q.b_2.H(composer, setLocals, playerLocals)
                if (composer.O || composer.O() != playerHash) {
                    n.a_2.w(playerHash, composer, playerHash, setHash)
                }
                Q.b_2.H(composer, setModifier, playerMaterialized)

                // The player area keeps its fixed height whether or not a cam is selected. Without
                // a selection the same box holds a message instead.
                if (selectedWebcam != null) {
                    composer.a0(-649055448)
                    Q.b_2.a(
                        Gc.a.a(Y0.f(topPadding)),
                        Y.l_2.e(-472205186, ShowContentWrapper(18, selectedWebcam), composer),
                        composer,
                        56
                    )
                    composer.u()
                } else {
                    composer.a0(-648404975)
                    // Only the exact filter value "favorites" gets the hint about the star. Every
                    // other filter, including an empty one, gets the plain message.
                    val message = if (filterState.value == "favorites") {
                        "No favorites yet. Press \u2606 on a cam to add it."
                    } else {
                        "No webcams here yet."
                    }
                    M.C1_2.b(
                        message, androidx.compose.foundation.layout.a_2.m(modifier, dp16), 0L, Y0.q_2.s(15), null,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3120, 0, 131060
                    )
                    composer.u()
                }
                composer.t()
                v.b_2.d(composer, d_2.s(modifier, dp16))

                // The info column with its live badge, name, place and action icons exists only
                // for a selected cam. The other branch adds nothing, so the player box is then
                // alone in the row.
                if (selectedWebcam != null) {
                    composer.a0(-1543376041)
                    val rowScope: v.g0_2 = scope
                    val infoModifier = d_2.d(rowScope.a(modifier, 1.0f, true))
                    val infoPolicy = v.s.a(v.h_2.g, start, composer, 6)
                    val infoHash = Q.b_2.s(composer)
                    val infoLocals = composer.A()
                    val infoMaterialized = c0.a_2.c(composer, infoModifier)
                    val infoFactory = B0.k_2.a()
                    if (!A0.e_2.A(composer.z())) {
                        Q.b_2.u()
                    }
                    composer.d0()
                    if (composer.D()) {
                        composer.m(infoFactory)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, B0.k_2.c(), infoPolicy)
                    Q.b_2.H(composer, B0.k_2.e(), infoLocals)
                    val infoSetHash = B0.k_2.b()
                    if (composer.D() || composer.O() != infoHash) {
                        n.a_2.w(infoHash, composer, infoHash, infoSetHash)
                    }
                    Q.b_2.H(composer, B0.k_2.d(), infoMaterialized)

                    val labelsPolicy = v.s.a(columnArrangement, start, composer, 0)
                    val labelsHash = Q.b_2.s(composer)
                    val labelsLocals = composer.A()
                    val labelsMaterialized = c0.a_2.c(composer, modifier)
                    val labelsFactory = B0.k_2.a()
                    if (!A0.e_2.A(composer.z())) {
                        Q.b_2.u()
                    }
                    composer.d0()
                    if (composer.D()) {
                        composer.m(labelsFactory)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, B0.k_2.c(), labelsPolicy)
                    Q.b_2.H(composer, B0.k_2.e(), labelsLocals)
                    val labelsSetHash = B0.k_2.b()
                    if (composer.D() || composer.O() != labelsHash) {
                        n.a_2.w(labelsHash, composer, labelsHash, labelsSetHash)
                    }
                    Q.b_2.H(composer, B0.k_2.d(), labelsMaterialized)

                    val livePolicy = v.e0_2.a(rowArrangement, centerVertically, composer, 48)
                    val liveHash = Q.b_2.s(composer)
                    val liveLocals = composer.A()
                    val liveMaterialized = c0.a_2.c(composer, modifier)
                    val liveFactory = B0.k_2.a()
                    if (!A0.e_2.A(composer.z())) {
                        Q.b_2.u()
                    }
                    composer.d0()
                    if (composer.D()) {
                        composer.m(liveFactory)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, B0.k_2.c(), livePolicy)
                    Q.b_2.H(composer, B0.k_2.e(), liveLocals)
                    val liveSetHash = B0.k_2.b()
                    if (composer.D() || composer.O() != liveHash) {
                        n.a_2.w(liveHash, composer, liveHash, liveSetHash)
                    }
                    Q.b_2.H(composer, B0.k_2.d(), liveMaterialized)
                    v.n_2.a(
                        androidx.compose.foundation.a_2.c(
                            Z.c_2.e(d_2.o(modifier, dp10), y3.a),
                            j0.K.d(4293212469L)
                        ),
                        composer,
                        6
                    )
                    v.b_2.d(composer, d_2.s(modifier, 6f))
                    M.C1_2.b(
                        "LIVE", null, 0L, Y0.q_2.s(13), null, a.a_2.B(), null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 199686,
                        0, 131030
                    )
                    composer.t()
                    M.C1_2.b(
                        selectedWebcam.name, null, 0L, Y0.q_2.s(20), null, a.a_2.B(),
                        null, 0L, null, 0L, 2, false, 3, 0, null, composer,
                        199680, 3120, 120790
                    )
                    // The label joins the cam's country with the city of the current location, not
                    // with a city of the cam. "Japan" and "Tokyo" give "Japan, Tokyo". An empty
                    // country gives just "Tokyo". An empty country with no location gives an empty
                    // label.
                    val place = selectedWebcam.country
                    val locLabel = listOfNotNull(
                        if (place.length == 0) null else place,
                        location?.city
                    ).joinToString(", ")
                    M.C1_2.b(
                        locLabel, null, (composer.l(M.b0_2.a) as M.Z_2).b(), Y0.q_2.s(14), null,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3072, 0, 131058
                    )
                    composer.t()

                    val actionsPolicy = v.e0_2.a(v.h_2.g(dp8), top, composer, 6)
                    val actionsHash = Q.b_2.s(composer)
                    val actionsLocals = composer.A()
                    val actionsMaterialized = c0.a_2.c(composer, modifier)
                    val actionsFactory = B0.k_2.a()
                    if (!A0.e_2.A(composer.z())) {
                        Q.b_2.u()
                    }
                    composer.d0()
                    if (composer.D()) {
                        composer.m(actionsFactory)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, B0.k_2.c(), actionsPolicy)
                    Q.b_2.H(composer, B0.k_2.e(), actionsLocals)
                    val actionsSetHash = B0.k_2.b()
                    if (composer.D() || composer.O() != actionsHash) {
                        n.a_2.w(actionsHash, composer, actionsHash, actionsSetHash)
                    }
                    Q.b_2.H(composer, B0.k_2.d(), actionsMaterialized)

                    // Builds the Filled.Fullscreen icon once and caches it.
                    var fullscreenIcon = a.a_2.e
                    if (fullscreenIcon == null) {
                        val iconBuilder = p0.e_2("Filled.Fullscreen", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = j0.S_2(j0.s.b)
                        val path = A4.t1_2(6)
                        path.p(7.0f, 14.0f)
                        path.n(5.0f, 14.0f)
                        path.t(5.0f)
                        path.m(5.0f)
                        path.t(-2.0f)
                        path.n(7.0f, 17.0f)
                        path.t(-3.0f)
                        path.h()
                        path.p(5.0f, 10.0f)
                        path.m(2.0f)
                        path.n(7.0f, 7.0f)
                        path.m(3.0f)
                        path.n(10.0f, 5.0f)
                        path.n(5.0f, 5.0f)
                        path.t(5.0f)
                        path.h()
                        path.p(17.0f, 17.0f)
                        path.m(-3.0f)
                        path.t(2.0f)
                        path.m(5.0f)
                        path.t(-5.0f)
                        path.m(-2.0f)
                        path.t(3.0f)
                        path.h()
                        path.p(14.0f, 5.0f)
                        path.t(2.0f)
                        path.m(3.0f)
                        path.t(3.0f)
                        path.m(2.0f)
                        path.n(19.0f, 5.0f)
                        path.m(-5.0f)
                        path.h()
                        p0.e_2.a(iconBuilder, path.l, 0, fill)
                        fullscreenIcon = iconBuilder.b()
                        a.a_2.e = fullscreenIcon
                    }
                    val fullModifier = androidx.compose.ui.focus.a_2.b(modifier, requesterFor("full", focusRequesters))
                    // The full screen action captures the selected cam and onSelect, so a change
                    // to either one replaces it.
                    val fullChanged = composer.j(selectedWebcam) or composer.h(onSelect)
                    var fullAction = composer.O()
                    if (fullChanged || fullAction === empty) {
                        fullAction = WebcamAction(23, selectedWebcam, onSelect)
                        composer.k0(fullAction)
                    }
                    ToolbarIcon(fullscreenIcon, "Full screen", fullModifier, fullAction as () -> Unit, composer, 48, 0)

                    // The icon and the label both follow membership of the cam id in the current
                    // favourite set, so they switch together between "Saved" and "Favorite".
                    val isFavorite = favoriteIdsState.value.contains(selectedWebcam.id)
                    val favoriteIcon = if (isFavorite) T3.a_2.z() else T3.a_2.A()
                    val favoriteLabel = if (isFavorite) "Saved" else "Favorite"
                    // isFavorite is part of the check so that toggling a favourite rebuilds the
                    // lambda with the new flag. favoriteIdsState itself is not checked; the lambda
                    // keeps the holder it was built with.
                    val favoriteChanged = composer.j(context) or composer.j(selectedWebcam) or composer.i(isFavorite)
                    var favoriteAction = composer.O()
                    if (favoriteChanged || favoriteAction === empty) {
                        favoriteAction = FavoriteActionLambda(context, selectedWebcam, isFavorite, favoriteIdsState)
                        composer.k0(favoriteAction)
                    }
                    ToolbarIcon(favoriteIcon, favoriteLabel, null, favoriteAction as () -> Unit, composer, 0, 4)

                    val randomIcon = t0.c_2.o()
                    // The random action is keyed only on the cam list and the selected cam. It
                    // also carries the filter, query and loading holders, which do not force a
                    // rebuild.
                    val randomChanged = composer.j(webcams) or composer.j(selectedWebcam)
                    var randomAction = composer.O()
                    if (randomChanged || randomAction === empty) {
                        randomAction = ListAction(webcams, selectedWebcam, filterState, queryState, loadingState, 2)
                        composer.k0(randomAction)
                    }
                    ToolbarIcon(randomIcon, "Random", null, randomAction as () -> Unit, composer, 48, 4)
                    composer.t()
                    composer.t()
                } else {
                    composer.a0(-615770779)
                }

                composer.u()
                composer.t()

                v.b_2.d(composer, d_2.i(modifier, dp8))
                val chipArrangement = v.h_2.g(dp8)
                val chipPadding = v.a0_2(dp4, dp4, dp4, dp4)
                // Chip content is rebuilt when the tags, query text, focus map or regions change.
                // queryState and loadingState go in unchecked.
                val chipChanged = composer.j(tags) or composer.h(searchQuery) or composer.j(focusRequesters) or
                    composer.j(regions)
                var chipContent = composer.O()
                if (chipChanged || chipContent === empty) {
                    chipContent = ChipRowContent(regions, tags, searchQuery, focusRequesters, queryState, loadingState)
                    composer.k0(chipContent)
                }
                Z1.b_2.i(
                    null, null, chipPadding, chipArrangement, null, null, false, null,
                    chipContent as (Any?) -> Unit, composer, 24576, 491
                )

                v.b_2.d(composer, d_2.i(modifier, 6f))
                // gridCells gets 2 in landscape and 1 otherwise.
                val gridCells = y.b_2(if (isLandscape) 2 else 1)
                val gap8Arrangement = v.h_2.g(dp8)
                val gap4Arrangement = v.h_2.g(dp4)
                val gridPadding = androidx.compose.foundation.layout.a_2.a(dp4)
                val gridModifier = d_2.f(modifier)
                // The grid lambda is rebuilt when the grid list, colors, selection, focus map or
                // onSelect changes. favoriteIdsState and loadingState are passed in without being
                // checked.
                val gridChanged = composer.j(gridWebcams) or composer.h(colors) or composer.j(selectedWebcam) or
                    composer.j(focusRequesters) or composer.h(onSelect)
                var gridContent = composer.O()
                if (gridChanged || gridContent === empty) {
                    gridContent = CamGridContent(
                        gridWebcams, colors, selectedWebcam, onSelect, favoriteIdsState, focusRequesters, loadingState
                    )
                    composer.k0(gridContent)
                }
                Y2.f.d(
                    gridCells, gridModifier, null, gridPadding, gap4Arrangement, gap8Arrangement, null, false, null,
                    gridContent as (Any?) -> Unit, composer, 1772592, 916
                )
                composer.u()
            }
            composer.t()
            composer.t()

            val topEnd = c0.c_2.r
            // The last float is topPadding less 36. A topPadding of 48 gives 12, and any
            // topPadding below 36 makes it negative.
            y4.b_2.h(
                d_2.i(d_2.h(androidx.compose.foundation.layout.b_2.a.a(modifier, topEnd)), topPadding),
                true, false, 0L, null, true, topPadding - 36f, composer, 196656, 28
            )
            composer.t()
        } else {
            composer.U()
        }
    }
}
