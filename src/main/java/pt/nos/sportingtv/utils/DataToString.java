package pt.nos.sportingtv.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import pt.nos.sportingtv.R;

/**
 * Date helpers that turn server timestamps into display text. Several methods read the shared
 * static context, which is set only by getStringToDate.
 */
public class DataToString
{
    private static Context _date_mctx;
    private static long ONE_DAY = 1000 * 60 * 60 * 24;

    /**
     * Difference in days between two Calendars dates
     *
     * @param start
     * @param end
     * @return
     */
    public static long getDifferenceDays(Calendar start, Calendar end)
    {
        // The difference runs from start to end, and it is negative when end comes before start.
        long msDiff = end.getTime().getTime() - start.getTime().getTime();

        // Any positive gap under 24 h counts as one day rather than rounding down to 0. For
        // example, 3 h gives 1, and 25 h gives 1 through the conversion below.
        if (msDiff > 0 && msDiff < 24 * 3600 * 1000) return 1;


        long diff = TimeUnit.DAYS.convert(msDiff, TimeUnit.MILLISECONDS);
        return diff;
    }

    /**
     * Return the JS date in the yyyyMMdd format
     *
     * @param JSDate
     * @return String
     * @throws ParseException
     */
    public static String getEPGDateString(String JSDate) throws ParseException
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(tranformJSDateInJavaDate(JSDate));
    }

    /**
     * Get days of the week by numbers, using a comma as divisor
     *
     * @return Week by Day number
     */
    private static String getMinifiedWeekDayNext(int i)
    {
        return getMinifiedWeekDayNext(i, ",");
    }

    /**
     * Get days of the week by numbers
     *
     * @param i
     * @param divisor
     * @return
     */
    private static String getMinifiedWeekDayNext(int i, String divisor)
    {
        String weekDay = "";

        // An int outside Calendar.SUNDAY..SATURDAY falls through and yields an empty string.
        switch (i)
        {
            case Calendar.SUNDAY:
                weekDay = _date_mctx.getString(R.string.sun)+divisor+" ";
                break;

            case Calendar.MONDAY:
                weekDay = _date_mctx.getString(R.string.mon)+divisor+" ";
                break;

            case Calendar.TUESDAY:
                weekDay =  _date_mctx.getString(R.string.tue)+divisor+" ";
                break;

            case Calendar.WEDNESDAY:
                weekDay =  _date_mctx.getString(R.string.wed)+divisor+" ";
                break;

            case Calendar.THURSDAY:
                weekDay =  _date_mctx.getString(R.string.thu)+divisor+" ";
                break;

            case Calendar.FRIDAY:
                weekDay =  _date_mctx.getString(R.string.fri)+divisor+" ";
                break;

            case Calendar.SATURDAY:
                weekDay =_date_mctx.getString(R.string.sat)+divisor+" ";
                break;
        }
        return weekDay;
    }

    /**
     * Return the month description
     *
     * @param monthSequence
     * @return
     */
    public static String getMonthBasicString(Context context, int monthSequence)
    {
        String[] months = context.getResources().getStringArray(R.array.month_description);
        // monthSequence is zero-based, as Calendar.MONTH is. Index 0 is the first array entry, and
        // an index past the array end throws.
        return months[monthSequence];
    }

    /**
     * Return day and month description details
     *
     * @param date
     * @return
     */
    public static String getMonthDescription(Context context, Date date)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);


        // The day number is joined to the month name with the literal " de ", for example "5 de"
        // followed by the month name.
        String result = cal.get(Calendar.DAY_OF_MONTH) + " de " + getMonthBasicString(context, cal.get(Calendar.MONTH));

        return result;
    }

    /**
     * Pick up start and end dataString to get schedule String.
     * Android format: EX: 00:00 - 00:00
     *
     * @param sDate
     * @param eDate
     * @return
     * @throws ParseException
     */
    public static String getScheduleString(Context context, String sDate, String eDate) throws ParseException
    {

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        Date startDate = tranformJSDateInJavaDate(sDate);
        Date endDate = tranformJSDateInJavaDate(eDate);

        String schedule = timeFormat.format(startDate) + " - " + timeFormat.format(endDate);

        return schedule;
    }

    /**
     * transform a JSData String in a Human reading data string.
     * ex: Now, After Thusday, Yesterday, Before Friday
     *
     * @param sDate
     * @param eDate
     * @return
     */
    public static String getStringToDate(Context context, String sDate, String eDate)
    {
        String retData = "err";
        // Sets the shared context that the weekday helpers read, so this must run before they do.
        _date_mctx = context;

        if (sDate != null && !sDate.isEmpty() && eDate != null && !eDate.isEmpty())
        {
            Log.d("wwq", " --------- start: " + sDate+" ---- end: "+eDate);
            SimpleDateFormat timeFormat = null;
            try
            {

                Date today = new Date();

                // Replacing "Z" turns a UTC suffix into a timezone that the Z pattern letter
                // accepts.
                sDate = sDate.replace("Z", "GMT+00:00");
                // A string with a fraction of seconds has it cut or padded to milliseconds and is
                // parsed with them; all others are parsed without fractions.
                if (sDate.contains("."))
                {
                    Log.d("wwq", "ugly time format");
                    sDate = fractionInMillis(sDate);
                    timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                }
                else
                {
                    timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                }
                Date startDate = timeFormat.parse(sDate);
                SimpleDateFormat sdfHHmm = new SimpleDateFormat("HH:mm");
                String startTime = sdfHHmm.format(startDate);


                eDate = eDate.replace("Z", "GMT+00:00");
                if (eDate.contains("."))
                {
                    Log.d("wwq", "ugly time format");
                    eDate = fractionInMillis(eDate);
                    timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                }
                else
                {
                    timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                }
                Date endDate1 = timeFormat.parse(eDate);
                SimpleDateFormat sdfHHmm1 = new SimpleDateFormat("HH:mm");
                String endTime1 = sdfHHmm1.format(endDate1);

                SimpleDateFormat sdfyyyyMMdd = new SimpleDateFormat("yyyyMMdd");
                String searchDate = sdfyyyyMMdd.format(startDate);

                String sToday = sdfyyyyMMdd.format(today);

                // A start on today's calendar date is classed by comparing the current time
                // against the start and end.
                if (searchDate.equals(sToday))
                {
                    Log.d("wwq", "::: HOJE!!!!!!!!!!!!!!");

                    if (today.after(startDate) && today.before(endDate1))
                    {
                        retData = _date_mctx.getString(R.string.now);

                    }
                    else if (today.after(endDate1))
                    {
                        retData = _date_mctx.getString(R.string.before);

                    }
                    else if (startDate.getHours() >= 20 && today.getHours() < 20)
                    {
                        retData = _date_mctx.getString(R.string.this_night);
                    }
                    else
                    {
                        retData = _date_mctx.getString(R.string.next);
                    }
                }
                else
                {
                    Calendar startDateCalendar = Calendar.getInstance();
                    startDateCalendar.setTime(startDate);


                    int c = startDate.compareTo(today);

                    Log.d("wwq", "::: NOT TODAY");


                    // Days are counted between calendar dates, so 20 h ahead on the next date
                    // gives 1; rounding absorbs a 23 h or 25 h day at a DST change.
                    long diff=sdfyyyyMMdd.parse(searchDate).getTime()-sdfyyyyMMdd.parse(sToday).getTime();
                    long days=Math.round((double) diff/ONE_DAY);

                    int howLate = 0;
                    // This condition is always true, so the cast always runs.
                    if (days >= Integer.MIN_VALUE || days <= Integer.MAX_VALUE)
                    {
                        howLate = (int) days;
                    }

                    // c is positive when the start is after now, in which case 1 gives the
                    // tomorrow label, 2–7 give a weekday, and anything else gives dd/MM.
                    if (c > 0)
                    { // amanhã
                        Log.d("wwq", "::: AMANHÃ");//depois quinta-feira, Quinta-feira 24/07

                        switch (howLate)
                        {
                            case 1:
                                retData = _date_mctx.getString(R.string.tomorow);
                                break;
                            case 2:
                                retData = getWeekDayNext(startDateCalendar.get(Calendar.DAY_OF_WEEK));
                                break;
                            case 3:
                                retData = getWeekDayNext(startDateCalendar.get(Calendar.DAY_OF_WEEK));
                                break;
                            case 4:
                                retData = getWeekDayNext(startDateCalendar.get(Calendar.DAY_OF_WEEK));
                                break;
                            case 5:
                                retData = getWeekDayNext(startDateCalendar.get(Calendar.DAY_OF_WEEK));
                                break;
                            case 6:
                                retData = getWeekDayNext(startDateCalendar.get(Calendar.DAY_OF_WEEK));
                                break;
                            case 7:
                                retData = getWeekDayNext(startDateCalendar.get(Calendar.DAY_OF_WEEK));
                                break;
                            default:
                                retData = new SimpleDateFormat("dd/MM").format(startDate);
                                break;
                        }

                    }
                    else
                    {
                        Log.d("wwq", "::: ONTEM");//antes de Quinta-feira, Quinta-feira 24/07

                        // Past days: 1 gives yesterday, 2–7 give "last" plus a weekday, and
                        // anything else, including 0, gives the day and month.
                        switch (Math.abs(howLate))
                        {
                            case 1:
                                retData = _date_mctx.getString(R.string.yesterday);
                                break;
                            case 2:
                                retData = getWeekDayBefore(startDateCalendar.get(Calendar.DAY_OF_WEEK), "");
                                break;
                            case 3:
                                retData = getWeekDayBefore(startDateCalendar.get(Calendar.DAY_OF_WEEK), "");
                                break;
                            case 4:
                                retData = getWeekDayBefore(startDateCalendar.get(Calendar.DAY_OF_WEEK), "");
                                break;
                            case 5:
                                retData = getWeekDayBefore(startDateCalendar.get(Calendar.DAY_OF_WEEK), "");
                                break;
                            case 6:
                                retData = getWeekDayBefore(startDateCalendar.get(Calendar.DAY_OF_WEEK), "");
                                break;
                            case 7:
                                retData = getWeekDayBefore(startDateCalendar.get(Calendar.DAY_OF_WEEK), "");
                                break;
                            default:
                                retData = getMonthDescription(_date_mctx, startDate);
                                break;
                        }
                    }
                }

            }
            catch (Exception e)
            {
                Log.d("wwq", "eeror???: " + e.getMessage());
                e.printStackTrace();
            }
        }

        return retData;
    }

    /**
     * Get days of the week preceded by the "last" word. Use comma as default String divisor
     *
     * @param i
     * @return
     */
    private static String getWeekDayBefore(int i)
    {
        return getWeekDayBefore(i, ",");
    }

    /**
     * Get days of the week preceded by the "last" word.
     *
     * @param i
     * @return EX: Last Sunday //Last Thursday
     */
    private static String getWeekDayBefore(int i, String divisor)
    {
        String weekDay = "";

        switch (i)
        {
            case Calendar.SUNDAY:
                weekDay = _date_mctx.getString(R.string.last_m)+ " " + _date_mctx.getString(R.string.sun)+divisor;
                break;

            case Calendar.MONDAY:
                weekDay = _date_mctx.getString(R.string.last_f)+ " " + _date_mctx.getString(R.string.mon)+divisor;
                break;

            case Calendar.TUESDAY:
                weekDay =  _date_mctx.getString(R.string.last_f)+ " " + _date_mctx.getString(R.string.tue)+divisor;
                break;

            case Calendar.WEDNESDAY:
                weekDay =  _date_mctx.getString(R.string.last_f)+ " " + _date_mctx.getString(R.string.wed)+divisor;
                break;

            case Calendar.THURSDAY:
                weekDay =  _date_mctx.getString(R.string.last_f)+ " " + _date_mctx.getString(R.string.thu)+divisor;
                break;

            case Calendar.FRIDAY:
                weekDay =  _date_mctx.getString(R.string.last_f)+ " " + _date_mctx.getString(R.string.fri)+divisor;
                break;

            case Calendar.SATURDAY:
                weekDay =_date_mctx.getString(R.string.last_m)+ " " + _date_mctx.getString(R.string.sat)+divisor;
                break;
        }
        return weekDay;
    }

    /**
     * Get days of the week preceded by the "after" word.
     *
     * @param i
     * @return EX: next Sunday, next Thursday,
     */
    private static String getWeekDayNext(int i)
    {
        String weekDay = "";

        switch (i)
        {
            case Calendar.SUNDAY:
                weekDay = _date_mctx.getString(R.string.after_m)+ " " +_date_mctx.getString(R.string.sun)+", ";
                break;

            case Calendar.MONDAY:
                weekDay = _date_mctx.getString(R.string.after_f)+ " " +_date_mctx.getString(R.string.mon)+", ";
                break;

            case Calendar.TUESDAY:
                weekDay =  _date_mctx.getString(R.string.after_f)+ " " +_date_mctx.getString(R.string.tue)+", ";
                break;

            case Calendar.WEDNESDAY:
                weekDay =  _date_mctx.getString(R.string.after_f)+ " " +_date_mctx.getString(R.string.wed)+", ";
                break;

            case Calendar.THURSDAY:
                weekDay =  _date_mctx.getString(R.string.after_f)+ " " +_date_mctx.getString(R.string.thu)+", ";
                break;

            case Calendar.FRIDAY:
                weekDay =  _date_mctx.getString(R.string.after_f)+ " " +_date_mctx.getString(R.string.fri)+", ";
                break;

            case Calendar.SATURDAY:
                weekDay =_date_mctx.getString(R.string.after_m)+ " " +_date_mctx.getString(R.string.sat)+", ";
                break;
        }
        return weekDay;
    }

    /**
     * Checks if two dates have the same day of month and month, ignoring time and year.
     *
     * @param date1 date 1
     * @param date2 date 2
     * @return see above
     */
    public static boolean isSameDay(Calendar date1, Calendar date2)
    {
        return ((date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH)) &&
                (date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH)));
    }

    /**
     * Cuts or pads the fraction of seconds after the first dot to three digits, milliseconds.
     */
    private static String fractionInMillis(String date)
    {
        return date.replaceFirst("\\.(\\d*)", ".$1000").replaceFirst("\\.(\\d{3})\\d*", ".$1");
    }

    /**
     * Tranform JS date in JAVA Date.
     *
     * @param JSDate
     * @return
     * @throws ParseException
     */
    public static Date tranformJSDateInJavaDate(String JSDate) throws ParseException
    {
        SimpleDateFormat timeFormat = null;

        // Uses the same fraction rule as getStringToDate: a fraction of seconds is read as
        // milliseconds. A null argument throws.
        JSDate = JSDate.replace("Z", "GMT+00:00");
        if (JSDate.contains("."))
        {
            Log.d("wwq", "ugly time format");
            JSDate = fractionInMillis(JSDate);
            timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        }
        else
        {
            timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        }

        return timeFormat.parse(JSDate);
    }

    /**
     * Tranform JAVA date in JSON date.
     *
     * @param date
     * @return
     */
    public static String transformToJSONDate(Date date)
    {
        // Writes milliseconds and an RFC 822 offset, for example 2020-01-01T10:00:00.000+0000.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        return timeFormat.format(date);
    }


}
