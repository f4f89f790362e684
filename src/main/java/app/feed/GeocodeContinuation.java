/*
 * A coroutine body that reverse-geocodes the captured location with the platform Geocoder in the
 * default locale and yields the first address. The lookup is a synchronous call made on whichever
 * dispatcher runs this coroutine. Errors from it are caught and end as null instead of being
 * thrown.
 */
package app.feed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.List;
import java.util.Locale;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Looks up an address for a location; null when there is none or the lookup fails. */
public final class GeocodeContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final Context context;
    public final Location location;

    public GeocodeContinuation(Context context, Location location, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.location = location;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        GeocodeContinuation c = new GeocodeContinuation(
                context,
                location,
                completion);
        c.result = value;
        return c;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GeocodeContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        Context context = this.context;
        Location location = this.location;
        Object outcome;
        try {
            // Passes latitude, then longitude, and asks for at most one result.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // A null list and an empty list both give null; otherwise the single address is taken.
            outcome = addresses != null ? (Address) CollectionsKt.firstOrNull(addresses) : null;
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
        }

        // Any exception, such as an I/O error from the geocoder, ends as null, exactly like
        // finding no address.
        if (outcome instanceof Result.Failure) {
            outcome = null;
        }
        return outcome;
    }
}
