/*
 * Suspend lambda that opens a link in another app and then dismisses. invokeSuspend fires a view
 * intent for the URL, shows a long toast if no app can handle it, and calls onDismiss in both
 * cases. create rebuilds the lambda from the captured context, URL and callback, ignoring the
 * scope value.
 */
package app.ui2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class OpenLinkCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Context $context;

    public final String $url;

    public final Function0 $onDismiss;

    public OpenLinkCoroutine(Context context, String url, Function0 onDismiss, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$url = url;
        this.$onDismiss = onDismiss;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        String url = this.$url;
        Function0 onDismiss = this.$onDismiss;
        return new OpenLinkCoroutine(this.$context, url, onDismiss, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        OpenLinkCoroutine openLinkCoroutine = (OpenLinkCoroutine) create(scope, (Continuation) continuationArg);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend does not suspend, so running it directly completes all the work before
        // invoke returns Unit.
        openLinkCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Context context = this.$context;
        ResultKt.throwOnFailure(result);
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.$url)).addFlags(268435456);
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException activityNotFoundException) {
            Toast toast = Toast.makeText(context, "Install the Bilibili app to watch this.", Toast.LENGTH_LONG);
            toast.show();
        }
        // Runs after either outcome, so the caller is notified whether or not the link opened.
        this.$onDismiss.invoke();
        return Unit.INSTANCE;
    }
}
