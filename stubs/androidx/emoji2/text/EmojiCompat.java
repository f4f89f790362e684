// Stand-in for androidx.emoji2's EmojiCompat (not on Maven Central): only the loading contract of its metadata.
package androidx.emoji2.text;

public class EmojiCompat {
    private EmojiCompat() {}

    /** Loads the emoji metadata and reports to the callback. */
    public interface MetadataRepoLoader {
        void load(MetadataRepoLoaderCallback loaderCallback);
    }

    public abstract static class MetadataRepoLoaderCallback {
        public abstract void onLoaded(MetadataRepo metadataRepo);

        public abstract void onFailed(Throwable throwable);
    }
}
