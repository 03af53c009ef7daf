/*
 * Static helpers that turn service data into display text and yes/no answers, with no state of
 * their own. Date strings from content are turned into Dates by DataToString, shifted by
 * utcToLocalTime, then labelled with Portuguese month names or compared with the current time.
 * Other helpers format MAC addresses, turn duration strings into seconds, classify content types
 * and rewrite URLs. manageURL reads the shared bootstrap from StaticClass, so that bootstrap must
 * already be loaded.
 */
package pt.nos.sportingtv.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.services.entities.NodeItem;
import pt.nos.sportingtv.services.entities.NodeItemType;
import pt.nos.sportingtv.services.entities.Type;
import pt.nos.sportingtv.services.generic.entities.Bootstrap;

public class Miscellaneous {

	/**
	 * Linear scan that stops at the first case-insensitive match; an empty list gives false.
	 */
	public static boolean containsCaseInsensitive(String s, ArrayList<String> l){
	    for (String string : l){
	        if (string.equalsIgnoreCase(s)){
	            return true;
	        }
	    }
	    return false;
	}

	/**
	 * Reads the month in the default time zone and maps it to its full Portuguese name.
	 */
	public static String diplayFullMonth(Date date){

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		String monthStringRepresentation = "";

		switch (cal.get(Calendar.MONTH)) {
			case Calendar.JANUARY:
				monthStringRepresentation = "Janeiro";
				break;
			case Calendar.FEBRUARY:
				monthStringRepresentation = "Fevereiro";
				break;
			case Calendar.MARCH:
				monthStringRepresentation = "Março";
				break;
			case Calendar.APRIL:
				monthStringRepresentation = "Abril";
				break;
			case Calendar.MAY:
				monthStringRepresentation = "Maio";
				break;
			case Calendar.JUNE:
				monthStringRepresentation = "Junho";
				break;
			case Calendar.JULY:
				monthStringRepresentation = "Julho";
				break;
			case Calendar.AUGUST:
				monthStringRepresentation = "Agosto";
				break;
			case Calendar.SEPTEMBER:
				monthStringRepresentation = "Setembro";
				break;
			case Calendar.OCTOBER:
				monthStringRepresentation = "Outubro";
				break;
			case Calendar.NOVEMBER:
				monthStringRepresentation = "Novembro";
				break;
			case Calendar.DECEMBER:
				monthStringRepresentation = "Dezembro";
				break;
		}

		return monthStringRepresentation;
	}


	/**
	 * Same mapping as diplayFullMonth, but to three-letter Portuguese abbreviations such as "Fev"
	 * or "Ago".
	 */
	public static String diplayMinifiedMonth(Date date){

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		String monthStringRepresentation = "";

		switch (cal.get(Calendar.MONTH)) {
			case Calendar.JANUARY:
				monthStringRepresentation = "Jan";
				break;
			case Calendar.FEBRUARY:
				monthStringRepresentation = "Fev";
				break;
			case Calendar.MARCH:
				monthStringRepresentation = "Mar";
				break;
			case Calendar.APRIL:
				monthStringRepresentation = "Abr";
				break;
			case Calendar.MAY:
				monthStringRepresentation = "Mai";
				break;
			case Calendar.JUNE:
				monthStringRepresentation = "Jun";
				break;
			case Calendar.JULY:
				monthStringRepresentation = "Jul";
				break;
			case Calendar.AUGUST:
				monthStringRepresentation = "Ago";
				break;
			case Calendar.SEPTEMBER:
				monthStringRepresentation = "Set";
				break;
			case Calendar.OCTOBER:
				monthStringRepresentation = "Out";
				break;
			case Calendar.NOVEMBER:
				monthStringRepresentation = "Nov";
				break;
			case Calendar.DECEMBER:
				monthStringRepresentation = "Dez";
				break;
		}

		return monthStringRepresentation;
	}


	/**
	 * Builds a label such as "5 Mar" from the content's start time after the local shift; if the
	 * date string cannot be parsed, the result is the empty string.
	 */
	public static String displayRecordingDate(Content content){

		String displayDate = "";

		try {
			Date date = Miscellaneous.utcToLocalTime(DataToString.tranformJSDateInJavaDate(content.getUtcDateTimeStart()));

			Calendar cal = Calendar.getInstance();
			cal.setTime(date);

			displayDate += cal.get(Calendar.DAY_OF_MONTH) + " " + Miscellaneous.diplayMinifiedMonth(date);
		} catch (ParseException e) {}

		return displayDate;
	}


	/**
	 * An address that already has any colon is returned as it is.
	 */
	public static String getFormattedMacAddress(String macAddress){

		if (!macAddress.contains(":")) {

			// count walks the original string two characters at a time, and index adds one for
			// each colon already inserted; "AABBCC" becomes "AA:BBCC" at position 2, then
			// "AA:BB:CC" at position 5, and stops when count reaches the length 6.
			int count = 2;
			int index = 0;

			StringBuilder stringBuilder = new StringBuilder(macAddress);
			while(count < macAddress.length()){
				stringBuilder.insert(count + index, ":");
				count+=2;
				index++;
			}

			macAddress = stringBuilder.toString();
		}

		return macAddress;
	}


	public static int getTimespan(String dateString){

		int elapsedTime = 0;

		SimpleDateFormat dateFormat;
		// A dot marks a leading day count, for example "1.02:03:04".
		if (dateString.contains("."))
			dateFormat = new SimpleDateFormat("dd'.'HH':'mm':'ss");
		else
			dateFormat = new SimpleDateFormat("HH':'mm':'ss");

		try {

			Date date = dateFormat.parse(dateString);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);

			int hours = calendar.get(Calendar.HOUR_OF_DAY);
			int minutes = calendar.get(Calendar.MINUTE);
			int seconds = calendar.get(Calendar.SECOND);
			// The days are the number before the dot, and none without it: "01:02:03" gives 3723.
			int days = dateString.contains(".") ? Integer.parseInt(dateString.substring(0, dateString.indexOf('.'))) : 0;

			// For "1.02:03:04": 1*86400 + 2*3600 + 3*60 + 4 = 93784 seconds.
			elapsedTime = days * 24 * 60 * 60 + hours * 60 * 60 + minutes * 60 + seconds;

		} catch (ParseException e) {
			// On a parse failure the method falls through and returns 0.
			e.printStackTrace();
		}

		return elapsedTime;
	}


	/**
	 * Start, end and current time all pass through the same local shift, so they are compared on
	 * one scale.
	 */
	public static boolean isLiveEvent(Content content) throws ParseException {

		Date initialDate = utcToLocalTime(DataToString.tranformJSDateInJavaDate(content.getUtcDateTimeStart()));
		Date endingDate = utcToLocalTime(DataToString.tranformJSDateInJavaDate(content.getUtcDateTimeEnd()));

		Date currentDate = utcToLocalTime(new Date());
		
		// Both ends are exclusive: at exactly the start or end instant the event is not live.
		return( currentDate.after(initialDate) && currentDate.before(endingDate) );
	}


	/**
	 * Exactly the three types CONTENTVOD, CONTENTSVOD and CONTENTBVOD count as VOD.
	 */
	public static boolean isVOD(Type type){
		return type.equals(Type.CONTENTVOD) || type.equals(Type.CONTENTSVOD) || type.equals(Type.CONTENTBVOD);
	}


	public static String manageURL(String urlString){

		Bootstrap myBootstrap = StaticClass.getMyBootstrap();
		// String.replace swaps every literal occurrence of the "vod_hls_find" setting value for
		// the "vod_hls_replace" value.
		return urlString.replace(myBootstrap.getCustomSetting("vod_hls_find").getValue(), myBootstrap.getCustomSetting("vod_hls_replace").getValue());
	}


	public static boolean mustShowChildContents(NodeItem nodeItem){

		// True for VOD category nodes, or for content of type BVOD or SVOD that the user is
		// subscribed to; each null check short-circuits to false.
		return nodeItem.getType().equals(NodeItemType.VODCATEGORY) || (nodeItem.getContent() != null && nodeItem.getContent().getType() != null &&
													(nodeItem.getContent().getType().equals(pt.nos.sportingtv.services.entities.Type.CONTENTBVOD) || nodeItem.getContent().getType().equals(pt.nos.sportingtv.services.entities.Type.CONTENTSVOD)) &&
													nodeItem.getContent().getPersonalSettings() != null && nodeItem.getContent().getPersonalSettings().isIsSubscribed());
	}


    /**
     * Shifts an instant by the local offset, chosen by whether DST applies on the given date.
     */
    public static Date utcToLocalTime(Date date) throws ParseException {

        Date mDate;

        // Daylight saving time adds one hour on top of the raw offset
        if(TimeZone.getDefault().inDaylightTime(date))
            mDate = new Date(date.getTime() + TimeZone.getDefault().getRawOffset() + 3600000L);
        else
            mDate = new Date(date.getTime() + TimeZone.getDefault().getRawOffset());

        return mDate;
    }

}
