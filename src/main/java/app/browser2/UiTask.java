/*
 * Carries one string to an activity action chosen by kind: kinds 1 and 2 both search the page, and
 * kind 3 navigates to the string.
 */
package app.browser2;

public final class UiTask implements Runnable {

    public final int kind;
    public final BrowserActivity owner;
    public final String text;

    public UiTask(BrowserActivity owner, String text, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kind 0 answers at once when help videos are present and queues the question
                // otherwise.
                if (owner.helpVideos != null) {
                    owner.answerQuestion(text);
                } else {
                    owner.queueQuestion(text);
                }
                break;
            case 1:
                owner.findInPage(text);
                break;
            case 2:
                owner.findInPage(text);
                break;
            case 3:
                owner.navigateTo(text);
                break;
            default:
                BrowserActivity activity = owner;
                String question = text;

                // Other kinds load help videos first, then post a kind 0 task with the same
                // question, so the answer-or-queue check runs after loading.
                activity.loadHelpVideos();
                activity.runOnUiThread(new app.browser2.UiTask(activity, question, 0));
                break;
        }
    }
}
