/*
 * Composer callback that draws SettingsHeader for index when the lesson kind is not
 * QuizCategory.Surahs, and otherwise opens and closes an empty group.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import app.quran.Lesson;
import app.quran.QuizCategory;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SurahSectionComposable implements Function2 {
    public final Lesson section;
    public final int index;
    public SurahSectionComposable(Lesson $firstSurah,int $index) {
          section = $firstSurah;
          index = $index;
        }

    public final Object invoke(Object object,Object param) {
        Composer composer=(Composer) object;
        int $changed=((Number) param).intValue();
        // Only bits 0 and 1 of $changed are tested: 2 gives false and 0, while 3 gives true and 1;
        // when shouldExecute returns false, the group is skipped.
        if (composer.shouldExecute((($changed&3)!=2),($changed & 1)))
        {if (section.getKind() != QuizCategory.Surahs) {
            // Each branch opens a group with its own constant, and both then reach endReplaceGroup.
            composer.startReplaceGroup(-963415023);
                 SettingsComposables.SettingsHeader(index,0,composer,(0)|(0),2);}
        else {composer.startReplaceGroup(195291102);}
        composer.endReplaceGroup();}else {composer.skipToGroupEnd();}
        return Unit.INSTANCE;
    }
}
