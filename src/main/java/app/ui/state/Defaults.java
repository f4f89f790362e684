/*
 * Builds one shared PaddleInput in the static initializer from zero and empty values, and offers a
 * helper that remembers a ContentScope whose factory depends on two ints.
 */
package app.ui.state;

import Q.o_2;
import U1.M_2;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import r.e0_2;

public abstract class Defaults {
    public static final PaddleInput DEFAULT_STATE;

    static {
        NoOpSpec spec = new NoOpSpec(0);
        m5.d_2 scope = h5.y_2.a(M4.i_2.k);
        Y0.d_2 metrics = t0.c_2.a();
        long packed = Y0.b_2.b(0, 0, 15);
        DEFAULT_STATE = new PaddleInput(null, 0, false, 0.0F, spec, 0.0F, false, scope, metrics, packed, EmptyList.INSTANCE, 0, 0, 0, e0_2.Vertical, 0, 0);
    }

    public static final ContentScope rememberDefaultState(int key,int layoutRes,o_2 $composer,int $mask){
         // Mask bit 0 resets key to 0 and bit 1 resets layoutRes; mask 3 resets both.
         if ((($mask& 1) != 0)) {key=0;}
          if ((($mask& 2) != 0)) layoutRes=0;
          Object[] inputs = new Object[0];
          M_2 saver = ContentScope.KEY;
          // The non-short-circuit | makes both f calls run on every pass.
          boolean invalid$iv= ($composer.f(key))|$composer.f(layoutRes);
          Object value$iv=$composer.O();
          // the factory is re-created when either key changes
          if (invalid$iv||value$iv==Q.k_2.a){
            value$iv=new DefaultStateLambda(key, layoutRes);
            $composer.k0(value$iv);
          }
          return (ContentScope) Z.c_2.x(inputs,saver,(Function0)value$iv,$composer,0,4);
          }
    }
