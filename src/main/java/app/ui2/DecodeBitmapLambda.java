package app.ui2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.core2.ResultUtils;

/**
 * Loads the cached file for key as a bitmap. A missing file, a failed decode or a thrown error all
 * produce null.
 */
public final class DecodeBitmapLambda extends O4.j_2 implements Function2<CoroutineScope, Continuation<? super j0.e_2>, Object> {

    public Object scope;
    public final String key;

    public DecodeBitmapLambda(String key, Continuation<? super DecodeBitmapLambda> continuation) {
        super(2, continuation);
        this.key = key;
    }

    @Override
    public final Continuation i(Continuation continuation, Object obj) {
        final DecodeBitmapLambda value = new DecodeBitmapLambda(this.key, continuation);
        value.scope = obj;
        return value;
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super j0.e_2> p2) {
        return ((DecodeBitmapLambda) this.i(p2, p1)).k(Unit.INSTANCE);
    }

    @Override
    public final Object k(Object o) {
        ResultUtils.throwOnFailure(o);
        Object result;
        try {
            final File file = CacheStore.fileFor(this.key);
            if (file != null) {
                File existingFile = file;
                // fileFor may return null or a path that does not exist. Both cases end as null
                // without reading anything.
                if (!file.exists()) {
                    existingFile = null;
                }
                if (existingFile != null) {
                    final String path = existingFile.getPath();
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 stores 2 bytes per pixel and no alpha. A 1000×1000 image therefore
                    // takes about 2 MB instead of 4 MB with ARGB_8888.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    final Bitmap decodeFile = BitmapFactory.decodeFile(path, options);
                    if (decodeFile != null) {
                        result = new j0.e_2(decodeFile);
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
            result = ResultUtils.createFailure(e);
        }
        // A Failure from the catch is turned into null. A decoded image is returned wrapped in
        // j0.e_2.
        if (!(result instanceof Result.Failure)) {
            return result;
        }
        return null;
    }
}
