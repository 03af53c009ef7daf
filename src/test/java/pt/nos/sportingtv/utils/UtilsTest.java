/*
 * Robolectric tests of DataToString's timestamp parsing and day labels, Miscellaneous.getTimespan
 * and NetworkReachability. The day-label test moves the JVM default time zone so that local time
 * is evening, and restoreZone puts the zone back after every test. label builds a programme's
 * start and end as UTC strings from a local Calendar, so day boundaries follow the shifted zone.
 */
package pt.nos.sportingtv.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import pt.nos.sportingtv.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The date, timespan and connectivity rules the schedule, programme pages and box discovery rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Captured once at class load, before any test changes the default zone.
     */
    static final TimeZone ZONE = TimeZone.getDefault();
    final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreZone() {
        // Without this reset, later tests in the same JVM would run in the shifted zone.
        TimeZone.setDefault(ZONE);
    }

    /** Labels count calendar days, whatever the hours between now and the start. */
    @Test
    public void dayLabelsCountCalendarDays() throws Exception {
        // The offset puts the local hour at 21. For UTC hour 10 the offset is 11 (GMT+11). For UTC
        // hour 3 it is 18, which becomes -6 (GMT-6), giving 21:00 on the previous day. The results
        // stay within -9 to +14.
        int offset = 21 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // %+d always writes the sign, giving IDs such as "GMT+11" or "GMT-6".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));
        String tomorrow = context.getString(R.string.tomorow);

        // Tomorrow at 08:00 is under 24 hours from 21:00, yet must still be labelled tomorrow;
        // yesterday at 22:00 is about 23 hours back, yet must be yesterday.
        assertEquals(tomorrow, label(1, 8));
        assertNotEquals(tomorrow, label(2, 8));
        assertEquals(context.getString(R.string.yesterday), label(-1, 22));
    }

    /** The label of an hour-long programme starting at the given hour, days from today (now is evening). */
    String label(int days, int hour) {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, days);
        start.set(Calendar.HOUR_OF_DAY, hour);
        start.set(Calendar.MINUTE, 0);
        // Local calendar fields are written in UTC with a literal Z, the timestamp form the parser
        // reads.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // 3600000 ms makes the programme one hour long.
        return DataToString.getStringToDate(context, utc.format(start.getTime()), utc.format(new Date(start.getTimeInMillis() + 3600000L)));
    }

    @Test
    public void timestampsReadTheirFractionOfSeconds() throws Exception {
        // ".5" must be read as 500 ms, not 5 ms, and the seven-digit ".0500000" as 50 ms.
        assertEquals(Instant.parse("2016-07-24T20:15:30.500Z").toEpochMilli(), DataToString.tranformJSDateInJavaDate("2016-07-24T20:15:30.5Z").getTime());
        assertEquals(Instant.parse("2016-07-24T20:15:30.050Z").toEpochMilli(), DataToString.tranformJSDateInJavaDate("2016-07-24T20:15:30.0500000Z").getTime());
        assertEquals(Instant.parse("2016-07-24T20:15:30Z").toEpochMilli(), DataToString.tranformJSDateInJavaDate("2016-07-24T20:15:30Z").getTime());
        // Start and end carry fractions here, and the expected label is the month description of
        // the start instant.
        assertEquals(DataToString.getMonthDescription(context, Date.from(Instant.parse("2016-07-24T20:15:30Z"))),
                DataToString.getStringToDate(context, "2016-07-24T20:15:30.5Z", "2016-07-24T21:15:30.0500000Z"));
    }

    @Test
    public void timespansCountOnlyTheDaysGiven() {
        // 1*3600 + 2*60 + 3 = 3723 seconds. A leading "0." adds no days, and "2." adds 172800.
        assertEquals(3723, Miscellaneous.getTimespan("01:02:03"));
        assertEquals(3723, Miscellaneous.getTimespan("0.01:02:03"));
        assertEquals(2 * 86400 + 3723, Miscellaneous.getTimespan("2.01:02:03"));
    }

    /** A lost connection reaches a receiver that has no listeners yet without failing. */
    @Test
    public void connectivityChangeWithoutListeners() {
        // The arguments are the detailed state, type WIFI, subtype 0, available true and state
        // DISCONNECTED.
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        // There is no assertion: the test passes as long as onReceive throws nothing.
        new NetworkReachability().onReceive(context, new Intent().putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost));
    }
}
