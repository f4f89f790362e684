/*
 * Coroutine body that resolves a cache key to a file through CacheStore.fileFor and decodes it
 * into an ImageBitmap. A null file, a missing file, an undecodable file or any thrown error all
 * give null. create keeps the launching scope on the new instance.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.ui.graphics.ImageBitmap;

import java.io.File;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DecodeBitmapLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super ImageBitmap>, Object> {

    public Object scope;
    public final String key;

    public DecodeBitmapLambda(String key, Continuation<? super DecodeBitmapLambda> continuation) {
        super(2, (Continuation) continuation);
        this.key = key;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        final DecodeBitmapLambda value = new DecodeBitmapLambda(this.key, continuation);
        // The scope is stored but is not read while decoding.
        value.scope = obj;
        return value;
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super ImageBitmap> p2) {
        // invoke runs a fresh copy built by create, so repeated launches for the same key do not
        // share state.
        return ((DecodeBitmapLambda) this.create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        Object result;
        try {
            // fileFor can return null, and that case yields null without touching the disk.
            final File file = CacheStore.fileFor(this.key);
            if (file != null) {
                File existingFile = file;
                // Checking exists first means decodeFile is only called on a path that is present.
                if (!file.exists()) {
                    existingFile = null;
                }
                if (existingFile != null) {
                    final String path = existingFile.getPath();
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 stores 2 bytes per pixel and no alpha. A 1920x1080 image takes about
                    // 4,147,200 bytes instead of 8,294,400 with ARGB_8888.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    // BitmapFactory.decodeFile returns null when the file cannot be decoded, which
                    // is handled just below.
                    final Bitmap decodeFile = BitmapFactory.decodeFile(path, options);
                    if (decodeFile != null) {
                        result = AndroidImageBitmap_androidKt.asImageBitmap(decodeFile);
                    }
                    else {
                        result = null;
                    }
                }
                else {
                    result = null;
                }
            }
            else {
                result = null;
            }
        }
        catch (Throwable e) {
            // any error while loading yields null below
            result = ResultKt.createFailure(e);
        }
        // A Failure from the catch is turned into null. A decoded image is returned wrapped in
        // AndroidImageBitmap.
        if (!(result instanceof Result.Failure)) {
            return result;
        }
        return null;
    }
}
