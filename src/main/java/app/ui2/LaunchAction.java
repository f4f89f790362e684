/*
 * Click action that starts a feedback submission without blocking the caller. It holds the
 * coroutine scope, the account session, an enabled flag and nine state holders for the message,
 * rating, contact, category, sending, sent, error, visibility and result; on invoke it wraps all
 * of them in a SubmitFeedback job and launches it in scope. Each invoke starts a new, independent
 * job, and this class reads none of the states itself.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import app.account.AccountSession;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class LaunchAction implements Function0 {
   public final CoroutineScope scope;
   public final AccountSession session;
   public final boolean enabled;
   public final MutableState messageState;
   public final MutableState ratingState;
   public final MutableState contactState;
   public final MutableState categoryState;
   public final MutableState sendingState;
   public final MutableState sentState;
   public final MutableState errorState;
   public final MutableState visibleState;
   public final MutableState resultState;

   public LaunchAction(CoroutineScope scope, AccountSession session, boolean enabled, MutableState messageState, MutableState ratingState, MutableState contactState, MutableState categoryState, MutableState sendingState, MutableState sentState, MutableState errorState, MutableState visibleState, MutableState resultState) {
      this.scope = scope;
      this.session = session;
      this.enabled = enabled;
      this.messageState = messageState;
      this.ratingState = ratingState;
      this.contactState = contactState;
      this.categoryState = categoryState;
      this.sendingState = sendingState;
      this.sentState = sentState;
      this.errorState = errorState;
      this.visibleState = visibleState;
      this.resultState = resultState;
   }

   @Override
   public final Object invoke() {
      // The job receives every state holder it updates.
      SubmitFeedback job = new SubmitFeedback(this.session, this.enabled, this.messageState, this.ratingState, this.contactState, this.categoryState, this.sendingState, this.sentState, this.errorState, this.visibleState, this.resultState);
      // EmptyCoroutineContext adds nothing to the scope's context and DEFAULT start schedules the
      // job at once, so invoke returns before the submission finishes.
      BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) job);
      return Unit.INSTANCE;
   }
}
