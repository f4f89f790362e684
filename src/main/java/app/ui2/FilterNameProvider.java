/*
 * Supplies the initial MutableState for a filter's name. mode 0 holds the language name, or null
 * when there is no filter or no language. Other modes hold the section name, using MOVIES when the
 * filter is null.
 */
package app.ui2;

import app.feed.Language;
import app.feed.SearchCategory;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.functions.Function0;

public final class FilterNameProvider implements Function0<Object> {

    public final VodTarget filter;
    
    public final int mode;
    
    public FilterNameProvider(VodTarget pendingFilter, int mode) {
    	this.mode = mode;
        this.filter = pendingFilter;
    }

    @Override
    public final Object invoke() {
    	switch (mode) {
        case 0: {
	        final VodTarget filter = this.filter;
	        Language language;
	        // A null filter and a filter with a null language both produce a state holding null.
	        return SnapshotStateKt.mutableStateOf(filter != null && (language = filter.getLanguage()) != null ? language.name() : null, SnapshotStateKt.structuralEqualityPolicy());
        }
        default: {
	        final VodTarget filter = this.filter;
	        // Structural equality means that setting an equal string later does not count as a
	        // change for Compose. For example, "MOVIES" replaced by "MOVIES" triggers no
	        // recomposition.
	        return SnapshotStateKt.mutableStateOf((filter != null ? filter.getSection() : SearchCategory.MOVIES).name(), SnapshotStateKt.structuralEqualityPolicy());
        }
    	}
    }
}
