// Stand-in for androidx.emoji2's FontRequestEmojiCompatConfig (not on Maven Central): loads the emoji font from a
// font provider on a background executor and builds its MetadataRepo.
package androidx.emoji2.text;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike the library class, which extends EmojiCompat.Config and hands its loader to that base
 * class, this stub extends nothing and gives the loader out only through getMetadataRepoLoader.
 */
public class FontRequestEmojiCompatConfig {
    private final FontRequestMetadataLoader mMetadataLoader;

    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
        mMetadataLoader = new FontRequestMetadataLoader(context, request);
    }

    public FontRequestEmojiCompatConfig setLoadingExecutor(Executor executor) {
        mMetadataLoader.setExecutor(executor);
        return this;
    }

    public EmojiCompat.MetadataRepoLoader getMetadataRepoLoader() {
        return mMetadataLoader;
    }

    public static class FontRequestMetadataLoader implements EmojiCompat.MetadataRepoLoader {
        public final Context mContext;
        public final FontRequest mRequest;
        public final Object mLock = new Object();
        public EmojiCompat.MetadataRepoLoaderCallback mCallback;
        public Executor mExecutor;
        private ExecutorService mMyThreadPoolExecutor;

        public FontRequestMetadataLoader(Context context, FontRequest request) {
            mContext = context.getApplicationContext();
            mRequest = request;
        }

        public void setExecutor(Executor executor) {
            synchronized (mLock) {
                mExecutor = executor;
            }
        }

        @Override
        public void load(EmojiCompat.MetadataRepoLoaderCallback loaderCallback) {
            synchronized (mLock) {
                mCallback = loaderCallback;
                if (mExecutor == null) {
                    mMyThreadPoolExecutor = Executors.newSingleThreadExecutor();
                    mExecutor = mMyThreadPoolExecutor;
                }
                mExecutor.execute(this::createMetadata);
            }
        }

        /** The first font the provider returned for the request; throws when the provider fails. */
        public FontsContractCompat.FontInfo retrieveFontInfo() {
            FontsContractCompat.FontFamilyResult result;
            try {
                result = FontsContractCompat.fetchFonts(mContext, null, mRequest);
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException("provider not found", e);
            }
            if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
            }
            FontsContractCompat.FontInfo[] fonts = result.getFonts();
            if (fonts == null || fonts.length == 0) {
                throw new RuntimeException("fetchFonts failed (empty result)");
            }
            return fonts[0];
        }

        void createMetadata() {
            synchronized (mLock) {
                if (mCallback == null) {
                    return;
                }
            }
            try {
                FontsContractCompat.FontInfo font = retrieveFontInfo();
                // A font the provider is still downloading fails at once here, whereas the library
                // can wait and try again when a retry policy has been set on its config.
                if (font.getResultCode() != 0) {
                    throw new RuntimeException("fetchFonts result is not OK. (" + font.getResultCode() + ")");
                }
                Typeface typeface = TypefaceCompat.createFromFontInfo(mContext, null, new FontsContractCompat.FontInfo[] {font}, Typeface.NORMAL);
                ByteBuffer buffer = TypefaceCompatUtil.mmap(mContext, null, font.getUri());
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                MetadataRepo metadataRepo = MetadataRepo.create(typeface, buffer);
                synchronized (mLock) {
                    if (mCallback != null) {
                        mCallback.onLoaded(metadataRepo);
                    }
                }
                cleanUp();
            } catch (Throwable t) {
                synchronized (mLock) {
                    if (mCallback != null) {
                        mCallback.onFailed(t);
                    }
                }
                cleanUp();
            }
        }

        /** Drops the callback and shuts down the executor this loader made itself. */
        public void cleanUp() {
            synchronized (mLock) {
                mCallback = null;
                if (mMyThreadPoolExecutor != null) {
                    mMyThreadPoolExecutor.shutdown();
                }
                mExecutor = null;
                mMyThreadPoolExecutor = null;
            }
        }
    }
}
