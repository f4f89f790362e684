/*
 * Immutable value holding current weather readings: temperature, feels-like, daily high and low, a
 * condition code, a day flag, wind, rain chance, and whether temperatures are in Fahrenheit.
 * Equality, hashing and the text form cover all nine fields, so two readings are equal only when
 * every field matches.
 */
package app.quran;

public final class CurrentWeather {
    public final int code;
    public final boolean day;
    public final boolean fahrenheit;
    public final int feelsLike;
    public final int high;
    public final int low;
    public final int rainChance;
    public final int temperature;
    public final int wind;

    /**
     * Arguments come in the order temperature, feelsLike, high, low, code, day, wind, rainChance,
     * fahrenheit; the parameter names do not show this order, so two swapped ints still compile.
     */
    public CurrentWeather(int i, int i2, int i3, int i4, int i5, boolean z, int i6, int i7, boolean z2) {
        this.temperature = i;
        this.feelsLike = i2;
        this.high = i3;
        this.low = i4;
        this.code = i5;
        this.day = z;
        this.wind = i6;
        this.rainChance = i7;
        this.fahrenheit = z2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CurrentWeather)) {
            return false;
        }
        CurrentWeather currentWeather = (CurrentWeather) obj;
        if (this.temperature != currentWeather.temperature || this.feelsLike != currentWeather.feelsLike || this.high != currentWeather.high || this.low != currentWeather.low || this.code != currentWeather.code || this.day != currentWeather.day || this.wind != currentWeather.wind || this.rainChance != currentWeather.rainChance || this.fahrenheit != currentWeather.fahrenheit) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses a 31-multiplier hash over the fields in constructor order; the booleans add 1231
        // for true and 1237 for false, the same values Boolean.hashCode gives.
        return (((((((((((((((this.temperature * 31) + this.feelsLike) * 31) + this.high) * 31) + this.low) * 31) + this.code) * 31) + (this.day ? 1231 : 1237)) * 31) + this.wind) * 31) + this.rainChance) * 31) + (this.fahrenheit ? 1231 : 1237);
    }

    public final String toString() {
        // The text form starts with "Now(" rather than the class name, so logs do not show
        // CurrentWeather.
        StringBuilder sb = new StringBuilder("Now(temperature=");
        sb.append(this.temperature);
        sb.append(", feelsLike=");
        sb.append(this.feelsLike);
        sb.append(", high=");
        sb.append(this.high);
        sb.append(", low=");
        sb.append(this.low);
        sb.append(", code=");
        sb.append(this.code);
        sb.append(", day=");
        sb.append(this.day);
        sb.append(", wind=");
        sb.append(this.wind);
        sb.append(", rainChance=");
        sb.append(this.rainChance);
        sb.append(", fahrenheit=");
        return sb.append(this.fahrenheit).append(")").toString();
    }
}
