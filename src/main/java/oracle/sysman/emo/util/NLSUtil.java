package oracle.sysman.emo.util;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats dates with the short date and time styles of the given locale.
 */
public class NLSUtil extends oracle.sysman.emSDK.util.jdk.NLSUtil
{

	private static final int DEFAULT_DATE_FORMAT = DateFormat.SHORT;
	private static final int DEFAULT_TIME_FORMAT = DateFormat.SHORT;

	/**
	 * @param date
	 * @param locale
	 * @return the formatted date and time
	 */
	public static String getFormattedDate(final Date date, final Locale locale)
	{
		final DateFormat formatter = DateFormat.getDateTimeInstance(DEFAULT_DATE_FORMAT,
				DEFAULT_TIME_FORMAT, locale);
		return formatter.format(date);
	}

}
