/*
 * Seven weather conditions whose declaration order sets their ordinals, from Clear at 0 to Storm
 * at 6.
 */
package app.ui2;

public enum WeatherCondition {
    Clear,
    Partly,
    Cloudy,
    Fog,
    Rain,
    Snow,
    Storm;

    WeatherCondition() {
    }
}
