/*
 * Resets the profile screen's state to the list view when the analytics tab for the current state
 * is not an enabled feature. invoke builds a fresh instance through i, carrying only uiState, and
 * runs k on it once.
 */
package app.ui2;

import app.activity.helpers.FeatureAccess;
import app.activity.helpers.SettingKey;

import java.util.Set;

public final class FilterResetCoroutine extends O4.j_2 implements X4.e_2 {
   public final Q.W_2 uiState;

   public FilterResetCoroutine(Q.W_2 uiState, M4.c_2 completion) {
      super(2, completion);
      this.uiState = uiState;
   }

   @Override
   public final M4.c_2 i(M4.c_2 completion, Object value) {
      return new FilterResetCoroutine(this.uiState, completion);
   }

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      h5.w_2 scope = (h5.w_2)scopeArg;
      FilterResetCoroutine coroutine = (FilterResetCoroutine)this.i((M4.c_2)completionArg, scope);
      I4.n_2 unit = I4.n_2.a;
      coroutine.k(unit);
      return unit;
   }

   @Override
   public final Object k(Object result) {
      t0.c_2.C(result);
      float width = ProfileScreenKt.cardWidth;
      Q.W_2 state = this.uiState;
      SettingKey tab = ProfileScreenKt.toAnalyticsTab((ProfileUiState)state.getValue());
      boolean allowed;
      // A state with no analytics tab counts as allowed, so only states that map to a tab are
      // checked against FeatureAccess.
      if (tab != null) {
         Set features = FeatureAccess.allChannelFeatures;
         allowed = FeatureAccess.hasFeature(tab);
      } else {
         allowed = true;
      }

      // Fall back to the list view when the current tab is not available.
      if (!allowed) {
         state.setValue(ProfileUiState.List);
         // savedCategory is updated only on this reset path and is set from the state's value
         // after the write.
         ProfileScreenKt.savedCategory = (ProfileUiState)state.getValue();
      }

      return I4.n_2.a;
   }
}
