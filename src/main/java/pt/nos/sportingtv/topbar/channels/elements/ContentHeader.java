/*
 * Describes one day section of the programme list: the day's calendar and the index of its first
 * item. It formats the day as a day-and-month string, and as a relative label for today, yesterday
 * or tomorrow that falls back to the weekday name.
 */
package pt.nos.sportingtv.topbar.channels.elements;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import pt.nos.sportingtv.utils.DataToString;

public class ContentHeader {

    private Calendar headerCalendar;

    private int firstItemIndex = -1;

    public ContentHeader(Calendar headerCalendar, int firstItemIndex) {
        this.headerCalendar = headerCalendar;
        this.firstItemIndex = firstItemIndex;
    }

    /**
     * Calendar.MONTH is zero-based and is passed as is to DataToString. The result is the day
     * number, a space, then the month text.
     */
    private String generateDayString(Context context, Calendar calendar) {
        return (calendar.get(Calendar.DAY_OF_MONTH) + " " + DataToString.getMonthBasicString(context, calendar.get(Calendar.MONTH)));
    }

    public String getDateString(Context context) {
        return generateDayString(context, headerCalendar);
    }

    public int getFirstItemIndex() {
        return firstItemIndex;
    }

    public Calendar getHeaderCalendar() {
        return headerCalendar;
    }

    public String getTopString() {
        String dateString;

        Calendar todayCalendar = Calendar.getInstance();

        // Only the day of month and the month are compared, not the year.
        if (todayCalendar.get(Calendar.DAY_OF_MONTH) == headerCalendar.get(Calendar.DAY_OF_MONTH) && todayCalendar.get(Calendar.MONTH) == headerCalendar.get(Calendar.MONTH)) {
            dateString = "HOJE";
        } else {
            // Steps back to yesterday, then two days forward to tomorrow. Calendar.add rolls over
            // months, so on 31 January these are 30 January and 1 February.
            todayCalendar.add(Calendar.DAY_OF_MONTH, -1);
            if (todayCalendar.get(Calendar.DAY_OF_MONTH) == headerCalendar.get(Calendar.DAY_OF_MONTH) && todayCalendar.get(Calendar.MONTH) == headerCalendar.get(Calendar.MONTH)) {
                dateString = "ONTEM";
            } else {
                todayCalendar.add(Calendar.DAY_OF_MONTH, 2);
                if (todayCalendar.get(Calendar.DAY_OF_MONTH) == headerCalendar.get(Calendar.DAY_OF_MONTH) && todayCalendar.get(Calendar.MONTH) == headerCalendar.get(Calendar.MONTH)) {
                    dateString = "AMANHÃ";
                } else {
                    // Weekday name in the default locale, from the SimpleDateFormat pattern EEEE.
                    dateString = new SimpleDateFormat("EEEE").format(headerCalendar.getTime());
                }
            }
        }

        return dateString;
    }
}
