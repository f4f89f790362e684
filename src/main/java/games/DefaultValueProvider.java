/*
 * Zero-argument factory whose kind picks one of many results. These include values wrapped by
 * Q.b_2.y with a starting value, a main-looper Handler, a MutableIntState, a constant scale, side
 * effects on shared stores that return Unit, and lookups through MarketRepository and GeoLocator.
 * The caller must cast the result to the type its kind produces. The quote and exchange-rate
 * lookups turn a thrown failure into null rather than propagating it.
 */
package games;

import androidx.compose.runtime.MutableIntState;

import android.os.Handler;
import android.os.Looper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import market.ExchangeRates;
import market.GeoInfo;
import market.GeoLocator;
import market.MarketRepository;
import market.Quote;
import market.RegionLevel;

import store.Reward;
import store.RewardStore;
import app.feed.SelectionStore;
import store.Tier;

import ui.Dimens;
import ui.Locals;

public final class DefaultValueProvider implements Function0 {
    // Selects which default value or action this provider produces.
    public final int kind;

    public DefaultValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Iterator<?> it;
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                // Wraps the key of the ConfigEntry that J4.o_2.g0 returns from
                // ConfigRegistry.entries; the cast fails if that value is not a ConfigEntry.
                return Q.b_2.y(((ConfigEntry) J4.o_2.g0(ConfigRegistry.entries)).key);
            case 1:
                return unit;
            case 2:
                try {
                    // Kinds 2 and 3 build a one-element iterator. Any Throwable raised meanwhile
                    // is rethrown as ServiceConfigurationError with the same message and cause.
                    it = Arrays.asList(new z3.c_2[]{new z3.c_2()}).iterator();
                } catch (Throwable th) {
                    throw new ServiceConfigurationError(th.getMessage(), th);
                }
                return y5.d_2.L(e5.l_2.G(e5.l_2.C(it)));
            case 3:
                try {
                    it = Arrays.asList(new r3.b_2[]{new r3.b_2()}).iterator();
                } catch (Throwable th) {
                    throw new ServiceConfigurationError(th.getMessage(), th);
                }
                return y5.d_2.L(e5.l_2.G(e5.l_2.C(it)));
            case 4:
                // Each call creates a new Handler bound to the main thread's Looper.
                return new Handler(Looper.getMainLooper());
            case 5:
                // Kind 5 never returns. It throws IllegalStateException, acting as the default for
                // a CompositionLocal that must be provided above its reader.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 6:
                return new MutableIntState(0);
            case 7:
                // Kinds 7 to 10 and 12 wrap false, kind 11 wraps null and kind 15 wraps
                // RegionLevel.COUNTRY, each through a fresh call to Q.b_2.y.
                return Q.b_2.y(Boolean.FALSE);
            case 8:
                return Q.b_2.y(Boolean.FALSE);
            case 9:
                return Q.b_2.y(Boolean.FALSE);
            case 10:
                return Q.b_2.y(Boolean.FALSE);
            case 11:
                return Q.b_2.y(null);
            case 12:
                return Q.b_2.y(Boolean.FALSE);
            case 13: {
                float spacing = Dimens.spacing;
                return unit;
            }
            case 14: {
                // Kinds 14 and 19 are identical: both call h(null) on SelectionStore.state and
                // return Unit.
                k5.E_2 state = SelectionStore.state;
                k5.E_2 sameState = SelectionStore.state;
                SelectionStore.state.h(null);
                return unit;
            }
            case 15:
                return Q.b_2.y(RegionLevel.COUNTRY);
            case 16:
                return Q.b_2.y("");
            case 17: {
                Q.y_2 scale = Locals.LocalScale;
                // Kind 17 always yields a scale of 1.0 as a boxed Float.
                return Float.valueOf(1.0f);
            }
            case 18: {
                Set keys = RewardStore.keys;
                k5.E_2 current = RewardStore.current;
                Reward reward = new Reward("", Tier.Gold);
                // getClass() makes a null RewardStore.current fail here with NullPointerException
                // before i is called.
                current.getClass();
                current.i(null, reward);
                return unit;
            }
            case 19: {
                k5.E_2 state = SelectionStore.state;
                k5.E_2 sameState = SelectionStore.state;
                SelectionStore.state.h(null);
                return unit;
            }
            case 20: {
                Iterable symbols = MarketRepository.symbols;
                ArrayList arrayList = new ArrayList();
                // Each pair supplies a name in k and a symbol in l. The symbol is URL-encoded so
                // reserved characters still form a valid query; for example "A&B" becomes "A%26B".
                for (I4.g_2 pair : (Iterable<I4.g_2>) symbols) {
                    String name = (String) pair.k;
                    String symbol = (String) pair.l;
                    Object instance = MarketRepository.INSTANCE;
                    Object result;
                    try {
                        result = MarketRepository.parseQuote(name, MarketRepository.fetch("https://query1.finance.yahoo.com/v8/finance/chart/" + URLEncoder.encode(symbol, "UTF-8") + "?range=1d&interval=1d", true));
                    } catch (Throwable th) {
                        // A thrown failure is handed to t0.c_2.m, and any result that is an I4.i_2
                        // becomes null just below. That symbol is then skipped instead of aborting
                        // the loop.
                        result = t0.c_2.m(th);
                    }
                    if (result instanceof I4.i_2) {
                        result = null;
                    }
                    Quote quote = (Quote) result;
                    // A null from parseQuote is dropped too. With three symbols of which one
                    // fails, the list holds two quotes.
                    if (quote != null) {
                        arrayList.add(quote);
                    }
                }
                // An empty list is reported as null, so callers see null when no symbol produced a
                // quote.
                if (!arrayList.isEmpty()) {
                    return arrayList;
                }
                return null;
            }
            case 21: {
                Object instance = MarketRepository.INSTANCE;
                Object rates;
                try {
                    GeoLocator locator = GeoLocator.INSTANCE;
                    GeoInfo info = GeoLocator.current();
                    String countryCode = info != null ? info.countryCode : null;
                    // CAD stays as the base currency whenever the location, its country code or a
                    // known mapping is missing.
                    String currency = "CAD";
                    if (countryCode != null) {
                        // The switch on hashCode is followed by equals to rule out collisions.
                        // "US".hashCode() is 85*31+83 = 2718, which selects USD, while a code such
                        // as "FR" matches no case and keeps CAD.
                        switch (countryCode.hashCode()) {
                            case 2084:
                                if (countryCode.equals("AE")) {
                                    currency = "AED";
                                    break;
                                }
                                break;
                            case 2100:
                                if (countryCode.equals("AU")) {
                                    currency = "AUD";
                                    break;
                                }
                                break;
                            case 2267:
                                if (countryCode.equals("GB")) {
                                    currency = "GBP";
                                    break;
                                }
                                break;
                            case 2718:
                                if (countryCode.equals("US")) {
                                    currency = "USD";
                                    break;
                                }
                                break;
                        }
                    }
                    // The chosen currency is appended to the request path and also passed to
                    // parseRates.
                    rates = MarketRepository.parseRates(MarketRepository.fetch("https://open.er-api.com/v6/latest/".concat(currency), false), currency);
                } catch (Throwable th) {
                    rates = t0.c_2.m(th);
                }
                // A failure in the location, fetch or parsing step ends as a null ExchangeRates.
                if (rates instanceof I4.i_2) {
                    rates = null;
                }
                return (ExchangeRates) rates;
            }
            case 22: {
                Object instance = MarketRepository.INSTANCE;
                // Kinds 22 and 27 both return loadIndex(), kind 26 and any kind outside 0 to 28
                // return loadLatest(), and kinds 23 and 28 share the city lookup.
                return MarketRepository.loadIndex();
            }
            case 23: {
                Object instance = MarketRepository.INSTANCE;
                GeoLocator locator = GeoLocator.INSTANCE;
                GeoInfo info = GeoLocator.current();
                if (info != null) {
                    String city = info.city;
                    // Null is returned when there is no location or isBlank rejects the city.
                    if (!f5.h_2.i0(city)) {
                        return city;
                    }
                }
                return null;
            }
            case 24: {
                Object instance = MarketRepository.INSTANCE;
                ArrayList list = MarketRepository.loadList();
                // Kinds 24 and 25 both return loadList(), or null when it is empty, never an empty
                // list.
                if (!list.isEmpty()) {
                    return list;
                }
                return null;
            }
            case 25: {
                Object instance = MarketRepository.INSTANCE;
                ArrayList list = MarketRepository.loadList();
                if (!list.isEmpty()) {
                    return list;
                }
                return null;
            }
            case 26: {
                Object instance = MarketRepository.INSTANCE;
                return MarketRepository.loadLatest();
            }
            case 27: {
                Object instance = MarketRepository.INSTANCE;
                return MarketRepository.loadIndex();
            }
            case 28: {
                Object instance = MarketRepository.INSTANCE;
                GeoLocator locator = GeoLocator.INSTANCE;
                GeoInfo info = GeoLocator.current();
                if (info != null) {
                    String city = info.city;
                    if (!f5.h_2.i0(city)) {
                        return city;
                    }
                }
                return null;
            }
            default: {
                Object instance = MarketRepository.INSTANCE;
                return MarketRepository.loadLatest();
            }
        }
    }
}
