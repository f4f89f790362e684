package app.activity.helpers

import android.content.SharedPreferences

/** Tracks, per day, how often each section is opened and how many seconds are spent in it, and saves the totals to preferences. */
object UsageTracker {
    @JvmField var prefs: SharedPreferences? = null
    @JvmField val dailyUsage = linkedMapOf<String, MutableMap<String, TimedValue>>()
    @JvmField var currentKey: String? = null
    /**
     * Zero means no baseline yet, so the first tick only sets it.
     */
    @JvmField var lastTickMillis = 0L
    @JvmField var enabled = true
    /**
     * Repeat hits on the current section are ignored. The previous section gets its time before
     * the switch.
     */
    fun recordHit(key:String){synchronized(this){if(key==currentKey)return;tick();currentKey=key;val today=ViewTracker.formatDay(System.currentTimeMillis());dailyUsage.getOrPut(today){linkedMapOf()}.getOrPut(key){TimedValue(0, 0L)}.priority++}}
    /**
     * Disabling saves after settling the time so far.
     */
    fun setEnabled(value:Boolean){synchronized(this){tick();enabled=value;if(!value)save()}}
    // gaps of six hours or more are not counted
    @JvmStatic fun tick(){val now=System.currentTimeMillis();val key=currentKey;if(key!=null&&enabled&&lastTickMillis>0&&now-lastTickMillis in 1L until 21600000L){val today=ViewTracker.formatDay(now);dailyUsage.getOrPut(today){linkedMapOf()}.getOrPut(key){TimedValue(0, 0L)}.timestamp+=(now-lastTickMillis)/1000};lastTickMillis=now}
    /**
     * Stored as {day: {section: {"s": seconds, "o": opens}}}. Nothing is written while prefs is
     * null.
     */
    @JvmStatic fun save(){val p=prefs?:return;val root=org.json.JSONObject();dailyUsage.forEach{day,perSection->root.put(day,org.json.JSONObject().apply{perSection.forEach{section,timed->put(section,org.json.JSONObject().put("s",timed.timestamp).put("o",timed.priority))}})};p.edit().putString("days",root.toString()).apply()}
}
