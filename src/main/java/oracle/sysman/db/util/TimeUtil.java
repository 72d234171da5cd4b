package oracle.sysman.db.util;

import java.text.DateFormat;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class TimeUtil 
{
  /**
   * Adds reload, last collection time information to the request scope
   * @param Request servlet request
   * @param date the time to display
   * @param dest Display text of Refresh Destination 
   * @param bundleKey resource bundle key of the refresh text
   */
  public static void mainSetup(HttpServletRequest Request, java.util.Date date, String dest, String bundleKey)
  {
    // Both overloads of mainSetup fill the same attribute names, so a page reads "SDKBundle",
    // "refreshImage" and "refreshDest" whichever overload ran.
    ResourceBundle bundle = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),Request);
    Request.setAttribute("SDKBundle",new BundleDataObject(bundle));
    Request.setAttribute("refreshImage", ServletUtil.getContextPath(Request,"images/refresh.gif"));
    // Medium date style with full time style, in the client's locale.
    Request.setAttribute("refreshTime",  DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.FULL, NLSUtil.getClientLocale(Request)).format(date));
    Request.setAttribute("refreshDest", dest);
    // Throws MissingResourceException if the bundle has no such key.
    Request.setAttribute("refreshText", bundle.getString(bundleKey));
  }

  /**
   * Adds reload, collection time range information to the request scope
   * @param Request servlet request
   * @param fromDate start of the collection range
   * @param toDate end of the collection range
   * @param dest Display text of Refresh Destination 
   */
   public static void setCollectedFromTo(HttpServletRequest Request, java.util.Date fromDate, java.util.Date toDate, String dest)
   {
        // Despite the shared name, this overload sets from and to texts and dates instead of
        // "refreshTime" and "refreshText".
        mainSetup(Request, fromDate, toDate, dest);
  }

  public static void mainSetup(HttpServletRequest Request, java.util.Date fromDate, java.util.Date toDate, String dest)
  {
    ResourceBundle bundle = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),Request);
    Request.setAttribute("SDKBundle",new BundleDataObject(bundle));
    Request.setAttribute("refreshImage", ServletUtil.getContextPath(Request,"images/refresh.gif"));
    Request.setAttribute("fromText",  bundle.getString("COLLECTED_FROM"));
    Request.setAttribute("toText",  bundle.getString("COLLECTED_TO"));
    // A new formatter is built for each date, so no formatter instance is shared between requests.
    Request.setAttribute("fromDate",  DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.FULL,NLSUtil.getClientLocale(Request)).format(fromDate));
    Request.setAttribute("toDate",  DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.FULL,NLSUtil.getClientLocale(Request)).format(toDate));
    Request.setAttribute("refreshDest", dest);
  }

  /**
   * Each setter below differs only in the bundle key for the refresh text.
   */
  public static void setRefreshTime(HttpServletRequest Request, java.util.Date date, String dest)
  {
    mainSetup(Request,date, dest, "PAGE_REFRESHED_TIME");
  }

  public static void setCollectedFromTarget(HttpServletRequest Request, java.util.Date date, String dest)
  {
    mainSetup(Request,date, dest, "COLL_FROM_TARGET");
  }

  public static void setLatestFromTarget(HttpServletRequest Request, java.util.Date date, String dest)
  {
    mainSetup(Request,date, dest, "LATEST_FROM_TARGET");
  }
  
  /**
   * Only static helpers, so instances cannot be created.
   */
  private TimeUtil() {
  }
 
}
