package app.ui2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public final class OpenLinkCoroutine extends O4.j_2 implements X4.e_2 {

    public final Context $context;

    public final String $url;

    public final X4.a_2 $onDismiss;

    public OpenLinkCoroutine(Context context, String url, X4.a_2 onDismiss, M4.c_2 continuation) {
        super(2, continuation);
        this.$context = context;
        this.$url = url;
        this.$onDismiss = onDismiss;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object value) {
        String url = this.$url;
        X4.a_2 onDismiss = this.$onDismiss;
        return new OpenLinkCoroutine(this.$context, url, onDismiss, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        h5.w_2 scope = (h5.w_2) scopeArg;
        OpenLinkCoroutine openLinkCoroutine = (OpenLinkCoroutine) i((M4.c_2) continuationArg, scope);
        I4.n_2 unit = I4.n_2.a;
        openLinkCoroutine.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object result) {
        Context context = this.$context;
        t0.c_2.C(result);
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.$url)).addFlags(268435456);
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException activityNotFoundException) {
            Toast toast = Toast.makeText(context, "Install the Bilibili app to watch this.", Toast.LENGTH_LONG);
            toast.show();
        }
        this.$onDismiss.invoke();
        return I4.n_2.a;
    }
}
