/*
 * The kind chosen at construction fixes the name of every thread this factory makes. Kind 2, and
 * any value other than 0 and 1, takes the speaker branch.
 */
package app.ui2;

import java.util.concurrent.ThreadFactory;

// Thread factories for the library preload, audio track release and speaker threads.
public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        switch (kind) {
            case 0:{
                int priority = AppsViewModel.Companion.getLoaderThreadId();
                Thread thread = new Thread(runnable, "library-preload");
                thread.setDaemon(true);
                return thread;
            }
            // This thread is not marked daemon, so it takes its daemon status from the thread that
            // calls newThread.
            case 1:return new Thread(runnable, "ExoPlayer:AudioTrackReleaseThread");
            default:{
                Thread thread = new Thread(runnable, "speaker");
                thread.setDaemon(true);
                return thread;
            }
        }
    }
}
