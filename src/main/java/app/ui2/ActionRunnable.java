package app.ui2;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import app.quran.Phrase;
import app.quran.Reciter;
import app.quran.Surah;
import app.settings.QuranAudio;
import app.settings.QuranViewModel;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.SetsKt;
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
    public final MutableState active;
    public final Object loading;
    public final Object backStack;

    // Stamps the current time, advances the selection and resets the index.
    public ActionRunnable(MutableLongState player, List items, int start, boolean unlocked,
                   MutableState visible, MutableState loading, MutableIntState backStack) {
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
    public ActionRunnable(Integer ayah, int ayahIndex, QuranViewModel viewModel, MutableState playing, Surah surah,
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
    public ActionRunnable(boolean repeat, int position, QuranViewModel viewModel, MutableState stableReviewChance, MutableState loading,
                   MutableIntState sync, MutableState submitAnswerTimer) {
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
                MutableLongState player = (MutableLongState) this.first;
                List items = (List) this.second;
                // Here active holds the constructor's visible argument and this.loading holds its
                // loading argument. Both reach advanceSelection in that order.
                MutableState visible = (MutableState) this.loading;
                MutableIntState backStack = (MutableIntState) this.backStack;
                ChannelScreensKt.setTime(player, System.currentTimeMillis());
                ChannelScreensKt.advanceSelection(items, this.index, unlocked, active, visible, backStack, 1);
                // This runs after advanceSelection, so -1 is the last value written through
                // backStack.
                ChannelScreensKt.setIndex(-1, backStack);
                return Unit.INSTANCE;
            }
            case 1:{
                QuranViewModel viewModel = (QuranViewModel) this.first;
                MutableState visible = (MutableState) this.loading;
                MutableIntState sync = (MutableIntState) this.backStack;
                MutableState item = (MutableState) this.second;
                if (unlocked) {
                    active.setValue(Boolean.TRUE);
                } else {
                    Set loaded = (Set) visible.getValue();
                    int secondIndex = this.index;
                    // secondIndex is boxed to Integer, so the Set must hold Integers to match.
                    // With loaded {3, 5}, index 5 does nothing, while index 4 adds 4, counts the
                    // mistake in sync and enqueues.
                    if (!loaded.contains(secondIndex)) {
                        visible.setValue(SetsKt.plus((Set) visible.getValue(), secondIndex));
                        sync.setIntValue(sync.getIntValue() + 1);
                        // This runs after the Set is written, so a later call with the same index
                        // enqueues nothing. The value of second must cast to Pair, and its first
                        // must cast to Phrase.
                        viewModel.getDownloads().enqueue(((Phrase) ((Pair) item.getValue()).getFirst()).getSay(), null);
                    }
                }
                return Unit.INSTANCE;
            }
            default:{
                Integer ayah = (Integer) this.first;
                QuranViewModel viewModel = (QuranViewModel) this.second;
                Surah surah = (Surah) this.loading;
                Reciter reciter = (Reciter) this.backStack;
                if (((Pair) active.getValue()) == null) {
                    // A null ayah falls back to the stored index.
                    QuranAudio.playAyah(ayah != null ? ayah.intValue() : this.index, reciter, surah, viewModel,
                            unlocked);
                } else {
                    viewModel.getPlayback().reset();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
