package app.ui2;

import app.account.AccountSession;

public final class LaunchAction implements X4.a_2 {
   public final h5.w_2 scope;
   public final AccountSession session;
   public final boolean enabled;
   public final Q.W_2 messageState;
   public final Q.W_2 ratingState;
   public final Q.W_2 contactState;
   public final Q.W_2 categoryState;
   public final Q.W_2 sendingState;
   public final Q.W_2 sentState;
   public final Q.W_2 errorState;
   public final Q.W_2 visibleState;
   public final Q.W_2 resultState;

   public LaunchAction(h5.w_2 scope, AccountSession session, boolean enabled, Q.W_2 messageState, Q.W_2 ratingState, Q.W_2 contactState, Q.W_2 categoryState, Q.W_2 sendingState, Q.W_2 sentState, Q.W_2 errorState, Q.W_2 visibleState, Q.W_2 resultState) {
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
      // The job receives every state holder it updates. The trailing null is the completion it has
      // not yet been given.
      SubmitFeedback job = new SubmitFeedback(this.session, this.enabled, this.messageState, this.ratingState, this.contactState, this.categoryState, this.sendingState, this.sentState, this.errorState, this.visibleState, this.resultState, null);
      // invoke returns at once without waiting for the submission, and every call starts a
      // separate job.
      h5.y_2.v(this.scope, null, job, 3);
      return I4.n_2.a;
   }
}
