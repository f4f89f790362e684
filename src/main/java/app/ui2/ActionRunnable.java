package app.ui2;

import app.quran.Phrase;
import app.quran.Reciter;
import app.quran.Surah;
import app.settings.QuranAudio;
import app.settings.QuranViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import java.util.List;
import java.util.Set;

/**
 * One Function0 covers three actions, chosen by kind 0, 1 or 2, and each kind is set by its own
 * constructor. The Object fields mean different things per kind, so invoke's casts must match the
 * constructor used, or they throw ClassCastException.
 */
public final class ActionRunnable implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int index;
    public final boolean unlocked;
    public final Q.W_2 active;
    public final Object loading;
    public final Object backStack;

    // Stamps the current time, advances the selection and resets the index.
    public ActionRunnable(Q.c0_2 player, List items, int start, boolean unlocked,
                   Q.W_2 visible, Q.W_2 loading, Q.b0_2 backStack) {
        this.kind = 0;
        this.first = player;
        this.second = items;
        this.index = start;
        this.unlocked = unlocked;
        this.active = visible;
        this.loading = loading;
        this.backStack = backStack;
    }

    // Plays the given ayah, or stops playback when something is already playing.
    public ActionRunnable(Integer ayah, int ayahIndex, QuranViewModel viewModel, Q.W_2 playing, Surah surah,
                   boolean captionsEnabled, Reciter reciter) {
        this.kind = 2;
        this.first = ayah;
        this.index = ayahIndex;
        this.second = viewModel;
        this.active = playing;
        this.loading = surah;
        this.unlocked = captionsEnabled;
        this.backStack = reciter;
    }

    // Sets the flag, or records the index once and enqueues the current phrase.
    public ActionRunnable(boolean repeat, int position, QuranViewModel viewModel, Q.W_2 stableReviewChance, Q.W_2 loading,
                   Q.b0_2 sync, Q.W_2 submitAnswerTimer) {
        this.kind = 1;
        this.unlocked = repeat;
        this.index = position;
        this.first = viewModel;
        this.active = stableReviewChance;
        this.loading = loading;
        this.backStack = sync;
        this.second = submitAnswerTimer;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:{
                Q.c0_2 player = (Q.c0_2) this.first;
                List items = (List) this.second;
                // Here active holds the constructor's visible argument and this.loading holds its
                // loading argument. Both reach advanceSelection in that order.
                Q.W_2 visible = (Q.W_2) this.loading;
                Q.b0_2 backStack = (Q.b0_2) this.backStack;
                ChannelScreensKt.setTime(player, System.currentTimeMillis());
                ChannelScreensKt.advanceSelection(items, this.index, unlocked, active, visible, backStack, 1);
                // This runs after advanceSelection, so -1 is the last value written through
                // backStack.
                ChannelScreensKt.setIndex(-1, backStack);
                return Unit.INSTANCE;
            }
            case 1:{
                QuranViewModel viewModel = (QuranViewModel) this.first;
                Q.W_2 visible = (Q.W_2) this.loading;
                Q.b0_2 sync = (Q.b0_2) this.backStack;
                Q.W_2 item = (Q.W_2) this.second;
                if (unlocked) {
                    active.setValue(Boolean.TRUE);
                } else {
                    Set loaded = (Set) visible.getValue();
                    int secondIndex = this.index;
                    // secondIndex is boxed to Integer, so the Set must hold Integers to match.
                    // With loaded {3, 5}, index 5 does nothing, while index 4 adds 4, calls S.f.K
                    // and enqueues.
                    if (!loaded.contains(secondIndex)) {
                        visible.setValue(J4.I.N((Set) visible.getValue(), secondIndex));
                        S.f.K(1, sync);
                        // This runs after the Set is written, so a later call with the same index
                        // enqueues nothing. The value of second must cast to I4.g_2, and its k
                        // must cast to Phrase.
                        viewModel.downloads.enqueue(((Phrase) ((I4.g_2) item.getValue()).k).pronunciation, null);
                    }
                }
                return Unit.INSTANCE;
            }
            default:{
                Integer ayah = (Integer) this.first;
                QuranViewModel viewModel = (QuranViewModel) this.second;
                Surah surah = (Surah) this.loading;
                Reciter reciter = (Reciter) this.backStack;
                if (((I4.g_2) active.getValue()) == null) {
                    // A null ayah falls back to the stored index.
                    QuranAudio.playAyah(ayah != null ? ayah.intValue() : this.index, reciter, surah, viewModel,
                            unlocked);
                } else {
                    viewModel.playback.stop();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
