package app.settings;

import Q.o_2;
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
        o_2 composer=(o_2) object;
        int $changed=((Number) param).intValue();
        // When composer.R returns false, composer.U runs and the body is skipped.
        if (composer.R(($changed & 1),(($changed&3)!=2)))
        {if (section.kind != QuizCategory.Surahs) {
            // Each branch calls a0 with its own constant, and both then reach composer.q(false).
            composer.a0(-963415023);
                 SettingsComposables.SettingsHeader(index,0,composer,(0)|(0),2);}
        else {composer.a0(195291102);}
        composer.q(false);}else {composer.U();}
        return Unit.INSTANCE;
    }
}
