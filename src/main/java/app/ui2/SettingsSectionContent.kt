/*
 * Adapts SectionCard to a composable lambda over SettingsSection. Configuration captured at
 * construction is combined with the per-call section, text, modifier, key, progress and active
 * flag in one forwarded call. The label id is "mine:" plus the section's name, so a section named
 * GENERAL gives mine:GENERAL.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.feed.SettingsSection

class SettingsSectionContent(
    val threshold: Float,
    val alpha: Float,
    val section: SectionState,
    val expandedState: MutableState<*>,
    val enabledState: MutableState<*>,
    val density: Y0.c_2,
    val layoutPadding: androidx.compose.foundation.layout.c_2,
    val arrangement: h0.q_2,
    val labels: Map<*, *>,
    val visible: Boolean,
) : @Composable (SettingsSection, String, Modifier, SectionKey?, Float, Boolean) -> Unit {

    @Composable
    override fun invoke(
        section: SettingsSection,
        what: String,
        modifier: Modifier,
        sectionKey: SectionKey?,
        progress: Float,
        active: Boolean
    ) {
        // this.section passes the stored SectionState, while the section parameter only feeds
        // SectionLabel.
        SectionCard(
            labels,
            layoutPadding,
            arrangement,
            expandedState,
            threshold,
            enabledState,
            density,
            alpha,
            visible,
            this.section,
            SectionLabel(
                "mine:" + section.name,
                section.title,
                section = section
            ),
            what,
            modifier,
            sectionKey,
            progress,
            active
        )
    }
}
