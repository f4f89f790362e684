/*
 * Declares option keys for image requests, each built with its default value, plus two typed
 * readers. Each reader looks its key up through RequestUtils.getValue against the request's
 * options and casts whatever comes back to the framework type.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

import app.coroutines.BitmapConfigs;
import imaging.ConfigHolder;
import loading.RequestUtils;
import options.OptionKey;

/** Option keys read from request options, together with their default values. */
public abstract class ImageDefaults {
    public static final OptionKey holderState = new OptionKey(ConfigHolder.value);
    /**
     * Holds BitmapConfigs.defaultConfig as its default and is the key that getBitmapConfig reads.
     */
    public static final OptionKey defaultBitmapConfig = new OptionKey(BitmapConfigs.defaultConfig);
    /**
     * Created with a null default and read by getColorSpace; a null value passes the cast, so
     * callers of getColorSpace must allow a null ColorSpace.
     */
    public static final OptionKey nullColorSpaceState = new OptionKey(null);
    public static final OptionKey trueState = new OptionKey(Boolean.TRUE);
    public static final OptionKey nullState = new OptionKey(null);
    public static final OptionKey trueStateAlias = new OptionKey(Boolean.TRUE);
    public static final OptionKey falseState = new OptionKey(Boolean.FALSE);

    public static final Bitmap.Config getBitmapConfig(RequestOptions request) {
        return (Bitmap.Config) RequestUtils.getValue(request, defaultBitmapConfig);
    }

    public static final ColorSpace getColorSpace(RequestOptions request) {
        return (ColorSpace) RequestUtils.getValue(request, nullColorSpaceState);
    }
}
