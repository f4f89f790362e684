/*
 * Records a usage hit naming the analytics tab of the current profile state. invoke builds a fresh
 * instance through i with only uiState and runs k on it once.
 */
package app.ui2;

import app.activity.helpers.SettingKey;
import app.activity.helpers.UsageTracker;

public final class ListTypeCoroutine extends O4.j_2 implements X4.e_2 {
   public final Q.W_2 uiState;

   public ListTypeCoroutine(Q.W_2 uiState, M4.c_2 completion) {
      super(2, completion);
      this.uiState = uiState;
   }

   @Override
   public final M4.c_2 i(M4.c_2 completion, Object value) {
      return new ListTypeCoroutine(this.uiState, completion);
   }

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      h5.w_2 scope = (h5.w_2)scopeArg;
      ListTypeCoroutine coroutine = (ListTypeCoroutine)this.i((M4.c_2)completionArg, scope);
      I4.n_2 unit = I4.n_2.a;
      coroutine.k(unit);
      return unit;
   }

   @Override
   public final Object k(Object result) {
      t0.c_2.C(result);
      UsageTracker tracker = UsageTracker.instance;
      float width = ProfileScreenKt.cardWidth;
      SettingKey tab = ProfileScreenKt.toAnalyticsTab((ProfileUiState)this.uiState.getValue());
      // Tabs without an analytics key are recorded as "list".
      tracker.recordHit(tab != null ? tab.value : "list");
      return I4.n_2.a;
   }
}
