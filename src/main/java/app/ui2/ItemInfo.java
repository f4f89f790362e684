/*
 * Holds ten final values, each set once from the constructor argument of the same name. Nothing is
 * checked, so every reference field, including the boxed score, may be null.
 */
package app.ui2;

import app.feed.Channel;
import app.feed.CurrencyRates;
import app.feed.DayPrayers;
import app.feed.WeatherForecast;
import java.util.List;

public final class ItemInfo {
    public final WeatherForecast id;
    public final String title;
    public final DayPrayers category;
    public final int rank;
    public final boolean enabled;
    /**
     * tags keeps the caller's list by reference, so later changes to that list show through this
     * field.
     */
    public final List tags;
    public final CurrencyRates status;
    public final Double score;
    public final Channel action;
    public final boolean hidden;

    public ItemInfo(WeatherForecast id, String title, DayPrayers category, int rank, boolean enabled, List tags, CurrencyRates status, Double score, Channel action, boolean hidden) {
        this.id = id;
        this.title = title;
        this.category = category;
        this.rank = rank;
        this.enabled = enabled;
        this.tags = tags;
        this.status = status;
        this.score = score;
        this.action = action;
        this.hidden = hidden;
    }
}
