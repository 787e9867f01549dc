/*
 * Formats a timestamp as a relative label such as "just now", a count of minutes, hours or days,
 * or "yesterday". The labels are loaded once from string resources when the class is initialised.
 * Counts are whole units found by integer division, with the resource text appended directly after
 * the number.
 */
package com.fenlavo.instagrabber.util.time;

import com.fenlavo.ingrabber.R;
import com.sdk.util.StringUtils;

public class TimeAgo {

    private static final long MINUTE_MILLIS = 60 * 1000;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    private final static String justNow = StringUtils.getString(R.string.just_now);
    private final static String minuteAgo = StringUtils.getString(R.string.minute_ago);
    private final static String minutesAgo = StringUtils.getString(R.string.minutes_ago);
    private final static String hourAgo = StringUtils.getString(R.string.hour_ago);
    private final static String hoursAgo = StringUtils.getString(R.string.hours_ago);
    private final static String yesterday = StringUtils.getString(R.string.yesterday);
    private final static String daysAgo = StringUtils.getString(R.string.days_ago);

    /**
     * Converts a timestamp to a relative "time ago" string, or {@code null} if it is
     * not positive or lies in the future.
     */
    public static String format(long ts) {
        // Values below 10^12 are treated as seconds. For example, 1,500,000,000 becomes
        // 1,500,000,000,000 milliseconds, while a millisecond value already at or above 10^12 is
        // kept as is.
        if (ts < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            ts *= 1000;
        }

        long now = System.currentTimeMillis();
        // Zero and negative inputs stay non-positive after the scaling above, so they return null,
        // as do times after now.
        if (ts > now || ts <= 0) {
            return null;
        }

        final long diff = now - ts;

        if (diff < MINUTE_MILLIS) {
            return justNow;
        }
        if (diff < 2 * MINUTE_MILLIS) {
            return minuteAgo;
        }
        if (diff < 50 * MINUTE_MILLIS) {
            // For example, a difference of 180,000 ms gives "3" followed by the minutes text. From
            // 50 minutes up, the label switches to an hour.
            return diff / MINUTE_MILLIS + minutesAgo;
        }
        // Between 50 and 89 minutes the single-hour label is used, so 75 minutes reads as one
        // hour, not as a count.
        if (diff < 90 * MINUTE_MILLIS) {
            return hourAgo;
        }
        if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + hoursAgo;
        }
        if (diff < 48 * HOUR_MILLIS) {
            return yesterday;
        }

        // The day count is truncated, so a difference of 71 hours gives "2" and 72 hours gives
        // "3". Anything from 48 hours up lands here.
        return diff / DAY_MILLIS + daysAgo;
    }

}
