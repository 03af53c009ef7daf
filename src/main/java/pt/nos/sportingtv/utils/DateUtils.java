package pt.nos.sportingtv.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils
{
    /**
     * Returns a new date at 00:00:00.000 of the given date's day, in the default time zone.
     */
    public static Date getStartOfDay(Date date)
    {
        return atTimeOfDay(date, 0, 0, 0, 0);
    }

    /**
     * Returns a new date at 23:59:59.999 of the given date's day, in the default time zone.
     */
    public static Date getEndOfDay(Date date)
    {
        return atTimeOfDay(date, 23, 59, 59, 999);
    }

    private static Date atTimeOfDay(Date date, int hour, int minute, int second, int millis)
    {
        // Default time zone and locale, so the same instant can fall on a different day elsewhere.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // HOUR_OF_DAY runs 0 to 23, unlike HOUR, so 23 here means 11 pm.
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        cal.set(Calendar.MILLISECOND, millis);
        // The given Date is left unchanged; a new one is returned.
        return cal.getTime();
    }
}
