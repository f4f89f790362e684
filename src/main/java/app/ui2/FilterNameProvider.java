package app.ui2;

import app.feed.Language;
import app.feed.SearchCategory;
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
	        // Mode 0 yields null when either filter or its language is null.
	        return Q.b_2.y(filter != null && (language = filter.language) != null ? language.name() : null);
        }
        default: {
	        final VodTarget filter = this.filter;
	        // A null filter falls back to MOVIES. A non-null filter with a null section throws.
	        return Q.b_2.y((filter != null ? filter.section : SearchCategory.MOVIES).name());
        }
    	}
    }
}
