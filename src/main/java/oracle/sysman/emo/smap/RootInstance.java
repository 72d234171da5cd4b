/*
 * Holds the display state of a monitored database instance in public fields filled in by callers,
 * and turns that state into localized strings and image paths for a page. Availability status
 * codes drive getSinceText and getTrafficImageSource, and alert log severity codes drive
 * getSeverityImage. Blank or missing values are replaced by one lazily cached "not available"
 * message. Dates are formatted in the object's locale on each call rather than stored as text.
 */
package oracle.sysman.emo.smap;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;

abstract public class RootInstance extends DBMonitoringObject
{
  protected static final short SEV_UNKNOWN = 0;
  public String NOT_AVAILABLE_MSG;
  /**
   * Defaults to 6, which getTrafficImageSource shows as in progress and getSinceText treats as
   * unknown.
   */
  public short m_currentStatus = 6; // Availability for particular Instance.
  /**
   * -1 marks an unknown percentage; see getTrafficAvailStr.
   */
  public double m_availPct = -1; // Availability percent for particular Instance.
  public Timestamp m_startTimestamp = null; // The starting timestamp for this event.
  public String m_instanceName;
  public Timestamp m_instanceStartTime = null;
  public String m_instanceStartTimeStr = null;
  public Timestamp m_alertLogTimestamp;
  public short m_alertLogSeverity = SEV_UNKNOWN;
  public String m_hostName;
  public String m_oracleHome = "";
  public String getTrafficStatusStr()
  {
    return MetricUtil.getAvailabilityLabel (getLocale(), m_currentStatus);
  }

  public String getTrafficAvailStr()
  {
    // The -1 sentinel is shown as "0" rather than being passed to formatDouble.
    if (m_availPct == -1) {
      // if its been set to unknown then displaying availpercent should be 0
      return "0";
    }
    else {
      return formatDouble(m_availPct);
    }
  }

  public String getSinceText()
  {
    ResourceBundle rb = ResourceBundle.getBundle (DBMsg.class.getName(),getLocale());
    // Only codes 1, 0 and 5 have their own text; every other code, including the default 6, gets
    // the unknown text.
    switch(m_currentStatus){
       case 1:
         return rb.getString("UP_SINCE_TEXT");
       case 0:
         return rb.getString("DOWN_SINCE_TEXT");
       case 5:
         return rb.getString("BLACKED_OUT_SINCE_TEXT");
       default:
         return rb.getString("UNKNOWN_SINCE_TEXT");
    }
  }

  public String getSinceTime() {

    String startTime = "";
    // Uses a MEDIUM date and FULL time style in the object's locale.
    DateFormat df =  DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, getLocale());
    if (m_startTimestamp != null) {
      startTime = df.format(m_startTimestamp );
    }

    // A missing start timestamp makes the result unavailable even when the instance is up.
    if (startTime.trim().equals(""))
      return getNotAvailableMsg();
    // While the status is up, the instance start time is shown instead of the event start,
    // preferring the Timestamp over the preformatted string. With neither set, the text is
    // unavailable.
    if (m_currentStatus == 1) {
      if (m_instanceStartTime == null && m_instanceStartTimeStr == null)
        // for cases when db or instance is up but the target is blacked out or down.
        return getNotAvailableMsg();
      if (m_instanceStartTime != null) {
        return df.format(m_instanceStartTime);
      }
      else {
        return m_instanceStartTimeStr;
      }
    }
    return startTime;
  }

  public String getTrafficImage() {
    return getTrafficImageSource(m_currentStatus);
  }

  public String getInstanceName() {

    if (m_instanceName == null || m_instanceName.trim().length()==0)
      return getNotAvailableMsg();
    else
      return m_instanceName;
  }

  public String getOracleHome() {

    if ("".equals(m_oracleHome))
      return getNotAvailableMsg();
    else
      return m_oracleHome;
  }

  public String getAlertLogCountIsStr()
  {
    // Gives "true" only for severities 15, 20 and 25, the three codes getSeverityImage maps to
    // specific images.
    return new Boolean(m_alertLogSeverity == 15 ||
                       m_alertLogSeverity == 20 ||
                       m_alertLogSeverity == 25).toString();
  }

  public boolean getAlertLogCountIsAvail()
  {
      // True exactly when the severity is outside 15, 20 and 25, for example the default
      // SEV_UNKNOWN of 0.
      return java.lang.Boolean.FALSE.toString().equals(getAlertLogCountIsStr());
  }

  public String getAlertLogCount()
  {
     // Order matters: an unrecognized severity wins over any timestamp, and a recognized severity
     // with no timestamp reports no errors.
     if( getAlertLogCountIsAvail()){
            return getNotAvailableMsg();
     }

     if (m_alertLogTimestamp != null) {
       return DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                             DateFormat.MEDIUM,
                                             getLocale()).format(m_alertLogTimestamp);
     }

     ResourceBundle rb = ResourceBundle.getBundle (DBMsg.class.getName(), getLocale());
     return rb.getString("NO_ORA_ERRORS");
  }


  public String getAlertLogSeverity()
  {
    return getSeverityImage(m_alertLogSeverity);
  }

  public String getHostDetailsLinkLabelIsStr()
  {
    // Gives "false" for a non-blank host name and "true" for a null or blank one.
    return (m_hostName != null && m_hostName.trim().length()!=0)?"false":"true";

  }



   public String getHostNameForDisplay() {
     // A 40-character name becomes its first 27 characters plus "...", 30 characters in all.
     if (m_hostName == null || m_hostName.trim().length()==0)
       return getNotAvailableMsg();
     else
       return truncateString(30, m_hostName);
  }

   public String getHostDetailsLinkLabel() {
     if (m_hostName == null || m_hostName.trim().length()==0)
       return getNotAvailableMsg();
     else
       return m_hostName;
  }

  protected String getNotAvailableMsg()
      {
          // Looked up once and kept in the public field, so later calls reuse the text for the
          // locale in effect at the first call.
          if (NOT_AVAILABLE_MSG == null)
          {
              ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
              NOT_AVAILABLE_MSG = rb.getString("UNAVAILABLE");
          }

          return NOT_AVAILABLE_MSG;
      }


  public static String getSeverityImage(int severity)
   {
   // map the severity code to its image

   String severityImage = "";
    // Returned paths are relative. Code 15 gives the image getClearImage uses, and any unlisted
    // code, including 0, falls to the pending image.
    switch (severity)
    {
			case 25:
      severityImage = "images/criticalind_status.gif";
      break;
			case 20:
      severityImage = "images/warning.gif";
      break;
			case 15:
      severityImage = "database/images/t.gif";
      break;
      default:
		  severityImage = "images/pending_16.png";
		  break;
    }
    return severityImage;
  }

  public String getClearImage()
   {
     return getSeverityImage(15);
   }

  public static String truncateString(int length, String str)
  {
    // For a string longer than length, length must be at least 3, because the kept prefix is
    // length-3 characters and the suffix adds three.
    if (str != null && str.length() > length)
      return str.substring(0, length-3) + "...";
    else
      return str;
  }


  public static String getTrafficImageSource(int state)
  {
    String imageName = null;

    // States 0 to 6 each have an image; any other state throws IllegalArgumentException.
    if (state == 0)
      imageName = "images/40down.gif";
    else if (state == 1)
      imageName = "images/40up.gif";
    else if (state == 2)
      imageName = "images/40errorinmetric.gif";
    else if (state == 4)
      imageName = "images/40unreachable.gif";
    else if (state == 5)
      imageName = "images/40blackout.gif";
    else if (state == 3)
      imageName = "images/40agentsdown.gif";
    else if (state == 6)
      imageName = "images/40inprogress.gif";
    else
      throw new IllegalArgumentException("Invalid Availability State");

    // Unlike getSeverityImage, the result starts with a slash.
    return  "/" + imageName;
  }

}
