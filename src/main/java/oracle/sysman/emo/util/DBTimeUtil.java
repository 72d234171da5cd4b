/*
 * Sets request attributes so a JSP can show dates in the client's locale. Each public method first
 * hands its values to TimeUtil.mainSetup and then stores its own formatted copy of the date or
 * dates. The single-date setters differ only in the resource bundle key they pass.
 * setCollectedFromTo goes through the range overload, which writes fromDate and toDate.
 */
package oracle.sysman.emo.util;

import java.text.DateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Extension for Jsps to render timezone specific dates. 
 */
public class DBTimeUtil
{

	public static void mainSetup(HttpServletRequest request, Date date,

		String dest, String resourceBundleKey)

	{

		TimeUtil.mainSetup(request, date, dest, resourceBundleKey);

		// Style 2 is DateFormat.MEDIUM for both the date and the time part, and the locale comes
		// from NLSUtil.getClientLocale, so refreshTime follows the client rather than the server
		// default.
		request.setAttribute("refreshTime", DateFormat.getDateTimeInstance(2, 2,

		NLSUtil.getClientLocale(request)).format(date));

	}




	public static void setCollectedFromTo(HttpServletRequest request,

		Date startDate, Date endDate, String dest)

	{

		mainSetup(request, startDate, endDate, dest);

	}




	public static void mainSetup(HttpServletRequest request,

		Date startDate, Date endDate, String dest)

	{

		TimeUtil.mainSetup(request, startDate, endDate, dest);

		request.setAttribute("fromDate", DateFormat.getDateTimeInstance(2, 2,

		NLSUtil.getClientLocale(request)).format(startDate));

		request.setAttribute("toDate", DateFormat.getDateTimeInstance(2, 2,

		NLSUtil.getClientLocale(request)).format(endDate));

	}





	public static void setRefreshTime(HttpServletRequest request, Date date,

		String dest)

	{

		mainSetup(request, date, dest, "PAGE_REFRESHED_TIME");

	}




	public static void setCollectedFromTarget(HttpServletRequest request,

		Date date, String dest)

	{

		mainSetup(request, date, dest ,"COLL_FROM_TARGET");

	}




	public static void setLatestFromTarget(HttpServletRequest request,

		Date date, String dest)

	{

		mainSetup(request, date, dest, "LATEST_FROM_TARGET");

	}

	private DBTimeUtil() {}
}
