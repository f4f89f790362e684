/*
 * Four-argument suspend functions whose answer comes only from FeatureAccess.hasFeature. invoke
 * casts the arguments, so a wrong type throws before any check runs. It then builds a new instance
 * with the same mode and the given continuation and runs invokeSuspend with Unit at once. The
 * result is the negated AllChannels check in mode 0, and the plain Favorites check in any other
 * mode.
 */
package app.ui2;

import app.activity.helpers.AccessInfo;
import app.activity.helpers.FeatureAccess;
import app.activity.helpers.SettingKey;
import app.activity.helpers.TrialState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

import java.util.Map;
import java.util.Set;

// Mode 0 yields whether AllChannels is not enabled, mode 1 whether Favorites is available.
public final class ChannelFilterSuspend extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public final int mode;

    public ChannelFilterSuspend(int parameterCount, Continuation continuation, int mode) {
        super(parameterCount, continuation);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int mode = this.mode;
        AccessInfo accessInfo = (AccessInfo) obj;
        Map map = (Map) obj2;
        switch (mode) {
            case 0:
                Set set = (Set) obj3;
                Continuation continuation = (Continuation) obj4;
                // Arity 4 goes to SuspendLambda. The fresh instance keeps mode 0, so invokeSuspend
                // takes the AllChannels branch.
                return new ChannelFilterSuspend(4, continuation, 0).invokeSuspend(Unit.INSTANCE);
            default:
                TrialState trial = (TrialState) obj3;
                Continuation continuation2 = (Continuation) obj4;
                // Any mode other than 0 lands here and builds a mode 1 instance, so it always
                // answers the Favorites check.
                return new ChannelFilterSuspend(4, continuation2, 1).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (mode) {
            case 0:
                // Rethrows when obj is a failed Result. invoke passes Unit, so that path always
                // reaches the feature check.
                ResultKt.throwOnFailure(obj);
                Set set = FeatureAccess.allChannelFeatures;
                return Boolean.valueOf(!FeatureAccess.hasFeature(SettingKey.AllChannels));
            default:
                ResultKt.throwOnFailure(obj);
                Set set2 = FeatureAccess.allChannelFeatures;
                return Boolean.valueOf(FeatureAccess.hasFeature(SettingKey.Favorites));
        }
    }
}
