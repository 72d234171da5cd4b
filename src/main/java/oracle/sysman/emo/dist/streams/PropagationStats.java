/*
 * Holds one propagation's statistics, filled through setters, and turns them into display values
 * for a locale. Date and time-of-day pairs are merged into one LONG-style localized timestamp by
 * getLocalisedTimeStamp, and the destination AQ$_LOCAL is shown as localized local-database text.
 * Each buffered-message getter returns the localized N/A text unless both the higher-than-102 flag
 * and the buffered-populated flag are set, while getPropagationBufferedStatsRendered depends on
 * the first flag alone. Resource lookups need a non-null locale, since ResourceBundle.getBundle
 * rejects null.
 */
package oracle.sysman.emo.dist.streams;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.db.rsc.streams.AQMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class PropagationStats
{
  private Locale       m_locale                             = null;
  private String       m_destination                        = null;
  private String       m_propStartTime                      = null;
  private Date         m_propStartDate                      = null;
  private String       m_nextScheduledTime                  = null;
  private Date         m_nextScheduledDate                  = null;
  private String       m_sessionID                          = null;
  private int          m_clusterDBInstanceNumber            = 0;
  /**
   * Averages and maxima for the non-buffered case are plain numbers returned exactly as stored,
   * with no N/A substitution.
   */
  private float        m_avgNumberOfMessages                = 0;
  private float        m_avgSizeOfMessages                  = 0;
  private float        m_avgTimeForMessages                 = 0;
  private int          m_maxBytesPropagated                 = 0;
  private int          m_maxMessagesPropagated              = 0;
  private int          m_failedExecutionCount               = 0;
  private String       m_lastErrorTime                      = null;
  private Date         m_lastErrorDate                      = null;
  private String       m_lastErrorMessage                   = null;
  private String       m_messageDeliveryMode                = null;

  /**
   * Buffered values are read only through getters that substitute the N/A text when the version
   * flag or the populated flag is off.
   */
  private String       m_avgNumberOfMessagesForBuffered     = null;
  private String       m_avgSizeOfMessagesForBuffered       = null;
  private String       m_avgTimeForMessagesForBuffered      = null;
  private String       m_maxBytesPropagatedForBuffered      = null;
  private String       m_maxMessagesPropagatedForBuffered   = null;

  /**
   * Totals: the non-buffered ones are returned as stored, while the buffered ones go through the
   * same two-flag N/A check.
   */
  private String       m_totalMsgPropagated                 = null;
  private String       m_totalMsgPropagatedForBuffered      = null;
  private String       m_totalBytesPropagated               = null;
  private String       m_totalBytesPropagatedForBuffered    = null;
  private String       m_totalTimeForMessages               = null;
  private String       m_totalTimeForMessagesForBuffered    = null;

  /**
   * Only set and read through its own accessors; nothing in this class branches on it.
   */
  private boolean      m_propStatsFullyInitialized          = false;
  /**
   * Set from the constructor; gates every buffered getter and getPropagationBufferedStatsRendered.
   */
  private boolean      m_dbIsHigherThan102                 = false;  
  /**
   * Second gate for the buffered getters; false by default, so buffered values read as N/A until
   * setIsBufferedPropStatsPopulated(true) is called.
   */
  private boolean      m_bufferedPropStatsPopulated         = false;


  /**
   * The version flag is fixed here at construction but can still be changed later through
   * setIsHigherThan102.
   */
  public PropagationStats(Locale locale, boolean isDBHigher)
  {
    setLocale(locale);
    setIsHigherThan102(isDBHigher);
  }

  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public void setDestination(String destination)
  {
    m_destination = destination;
  }

  public String getDestination()
  {
    return m_destination;
  }

  public String getDestinationForDisplay()
  {
    // The match ignores case, so aq$_local also maps to the localized LOCAL_DATABASE text; a null
    // destination is returned as null without any bundle lookup.
    if((m_destination != null) && (m_destination.equalsIgnoreCase("AQ$_LOCAL")))
      {
        ResourceBundle rb = ResourceBundle.getBundle( AQMsg.class.getName(), getLocale());
        return rb.getString("LOCAL_DATABASE");
      }
    else
      return m_destination;
  }

  public void setPropagationStartTime(String time)
  {
    m_propStartTime = time;
  }

  public String getPropagationStartTime()
  {
    return m_propStartTime;
  }

  public void setPropagationStartDate(Date date)
  {
    m_propStartDate = date;
  }

  public Date getPropagationStartDate()
  {
    return m_propStartDate;
  }

  public String getPropagationStartTimeStamp()
  {
    Date startDate = getPropagationStartDate();
    String startTime = getPropagationStartTime();
    // Combines the stored start date with the stored time-of-day string; the result is null when
    // no start date was set.
    return getLocalisedTimeStamp(startDate, startTime);
  }

  public String getLocalisedTimeStamp(Date startDate, String startTime)
  {
    String fullStartTimeString = null;

    // Copies startDate into a calendar, then overwrites hour, minute and second from the
    // colon-separated startTime in that order, so "7:45" sets 07:45 and keeps the date's seconds,
    // and a null or blank time keeps the date's own time. GregorianCalendar is lenient by default,
    // so "25:00" rolls over to 01:00 on the following day. Nothing is caught here, so a
    // non-numeric token throws NumberFormatException to the caller, unlike the copy in
    // PropagationErrorsList, which returns null.
    if((fullStartTimeString == null) && (startDate != null))
    {
      DateFormat f = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, getLocale());
      GregorianCalendar calendar = new GregorianCalendar();
      calendar.setTime(startDate);

      if(!((startTime == null) || (startTime.trim().equals("") )))
      {
        String time = startTime.trim();
        StringTokenizer tokenizer = new StringTokenizer(time, ":");

        //add hour, min and second to the calendar
        if(tokenizer.hasMoreTokens())
        {
          String hour = tokenizer.nextToken();
          calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        }
        if(tokenizer.hasMoreTokens())
        {
          String minute = tokenizer.nextToken();
          calendar.set(Calendar.MINUTE, Integer.parseInt(minute));
        }
        if(tokenizer.hasMoreTokens())
        {
          String second = tokenizer.nextToken();
          calendar.set(Calendar.SECOND, Integer.parseInt(second));
        }
      }
      fullStartTimeString = f.format(calendar.getTime());
    }

    return fullStartTimeString;

  }

  public void setNextScheduledTime(String time)
  {
    m_nextScheduledTime = time;
  }

  public String getNextScheduledTime()
  {
    return m_nextScheduledTime;
  }

  public void setNextScheduledDate(Date date)
  {
    m_nextScheduledDate = date;
  }

  public Date getNextScheduledDate()
  {
    return m_nextScheduledDate;
  }

  public String getNextScheduledTimeStamp()
  {
    Date nextDate = getNextScheduledDate();
    String nextTime = getNextScheduledTime();
    // Same merge as the start timestamp, using the next scheduled date and time.
    return getLocalisedTimeStamp(nextDate, nextTime);
  }

  public void setSessionID(String sessionID)
  {
    m_sessionID = sessionID;
  }

  public String getSessionID()
  {
    return m_sessionID;
  }

  public void setClusterDBInstance(int clusterDBInstanceNumber)
  {
    m_clusterDBInstanceNumber = clusterDBInstanceNumber;
  }

  public int getClusterDBInstance()
  {
    return m_clusterDBInstanceNumber;
  }

  public void setAvgNumberOfMessages(float avgNumberOfMessages)
  {
    m_avgNumberOfMessages = avgNumberOfMessages;
  }

  public float getAvgNumberOfMessages()
  {
    return m_avgNumberOfMessages;
  }

  public void setAvgSizeOfMessages(float avgSizeOfMessages)
  {
    m_avgSizeOfMessages = avgSizeOfMessages;
  }

  public float getAvgSizeOfMessages()
  {
    return m_avgSizeOfMessages;
  }

  public void setAvgTimeForMessages(float avgTimeForMessages)
  {
    m_avgTimeForMessages = avgTimeForMessages;
  }

  public float getAvgTimeForMessages()
  {
    return m_avgTimeForMessages;
  }

  public void setMaxBytesPropagated(int maxBytesPropagated)
  {
    m_maxBytesPropagated = maxBytesPropagated;
  }

  public int getMaxBytesPropagated()
  {
    return m_maxBytesPropagated;
  }

  public void setMaxMessagesPropagated(int maxMessagesPropagated)
  {
    m_maxMessagesPropagated = maxMessagesPropagated;
  }

  public int getMaxMessagesPropagated()
  {
    return m_maxMessagesPropagated;
  }

  public void setFailedExecutionCount(int failedExecutionCount)
  {
    m_failedExecutionCount = failedExecutionCount;
  }

  public int getFailedExecutionCount()
  {
    return m_failedExecutionCount;
  }

  public void setLastErrorTime(String time)
  {
    m_lastErrorTime = time;
  }

  public  String getLastErrorTime()
  {
    return m_lastErrorTime;
  }

  public void setLastErrorDate(Date date)
  {
    m_lastErrorDate = date;
  }

  public Date getLastErrorDate()
  {
    return m_lastErrorDate;
  }

  public String getLastErrorTimeStamp()
  {
    Date errorDate = getLastErrorDate();
    getLastErrorTime();
    // Unlike the other two timestamps, only the date goes into NLSUtil.getFormattedDate, with
    // style argument 1; the stored time string does not affect the result.
    return NLSUtil.getFormattedDate( getLocale(), errorDate, 1 );

  }

  public void setLastErrorMessage(String errorMessage)
  {
    m_lastErrorMessage = errorMessage;
  }

  public String getLastErrorMessage()
  {
    return m_lastErrorMessage;
  }

  public void setMessageDeliveryMode(String value)
  {
    m_messageDeliveryMode = value;
  }


  public String getMessageDeliveryMode()
  {
    return m_messageDeliveryMode;
  }

  public String getAvgNumberOfMessagesForBuffered() 
  {
    // Two gates: with the version flag off the result is N/A, and with it on but buffered stats
    // never marked populated it is also N/A; only when both hold is the stored string returned,
    // which may still be null if it was never set.
    if(isIsHigherThan102())
    {
       
      if(isBufferedPropStatsPopulated())
        return m_avgNumberOfMessagesForBuffered;
      else
        return getLocalizedNAString();
    }
    else
      return getLocalizedNAString();

  }

  public void setAvgNumberOfMessagesForBuffered(String avgNumberOfMessagesForBuffered)
  {
    m_avgNumberOfMessagesForBuffered = avgNumberOfMessagesForBuffered;
  }


  public String getAvgSizeOfMessagesForBuffered() 
  {
    // Same two-flag N/A gate as getAvgNumberOfMessagesForBuffered.
    if(isIsHigherThan102())
    {
      if(isBufferedPropStatsPopulated()) 
        return m_avgSizeOfMessagesForBuffered;
      else
        return getLocalizedNAString();
    }
    else
      return getLocalizedNAString();

  }

  public void setAvgSizeOfMessagesForBuffered(String avgSizeOfMessagesForBuffered)
  {
    m_avgSizeOfMessagesForBuffered = avgSizeOfMessagesForBuffered;
  }


  public String getAvgTimeForMessagesForBuffered() 
  {
    if(isIsHigherThan102())
    {
      if(isBufferedPropStatsPopulated())
        return m_avgTimeForMessagesForBuffered;
      else
        return getLocalizedNAString();
    }
    else
      return getLocalizedNAString();

  }

  public void setAvgTimeForMessagesForBuffered(String value)
  {
    m_avgTimeForMessagesForBuffered = value;
  }

  public String getMaxBytesPropagatedForBuffered()   
  {
    // Same two-flag N/A gate; the value is a string, unlike the int held by the non-buffered
    // maximum.
    if(isIsHigherThan102())
    {
      if(isBufferedPropStatsPopulated())
        return m_maxBytesPropagatedForBuffered;
      else
        return getLocalizedNAString();
    }
    else
      return getLocalizedNAString();

  }

  public void setMaxBytesPropagatedForBuffered(String value)
  {
    m_maxBytesPropagatedForBuffered = value;
  }

  public String getMaxMessagesPropagatedForBuffered() 
  {
    if(isIsHigherThan102())
    {
      if(isBufferedPropStatsPopulated())
        return m_maxMessagesPropagatedForBuffered;
      else
        return getLocalizedNAString();
    }
    else
      return getLocalizedNAString();

  }

  public void setMaxMessagesPropagatedForBuffered(String value)
  {
    m_maxMessagesPropagatedForBuffered = value;
  }

  public boolean isIsFullyInitialized()
  {
    return m_propStatsFullyInitialized;
  }

  public void setIsFullyInitialized(boolean value)
  {
    m_propStatsFullyInitialized = value;
  }

  public boolean isIsHigherThan102()
  {
    return m_dbIsHigherThan102;
  }

  public void setIsHigherThan102(boolean value)
  {
    m_dbIsHigherThan102 = value;
  }

  public String getLocalizedNAString()
  {
    // Looks up the N_A text afresh on every call from the AQMsg bundle for the current locale, so
    // a later setLocale takes effect at once.
    ResourceBundle rb = ResourceBundle.getBundle( AQMsg.class.getName(), getLocale());
    return rb.getString("N_A");
  }

  public boolean isBufferedPropStatsPopulated()
  {
    return m_bufferedPropStatsPopulated;
  }

  public void setIsBufferedPropStatsPopulated(boolean value)
  {
    m_bufferedPropStatsPopulated = value;
  }

  public Boolean getPropagationBufferedStatsRendered()
  {
    // Depends only on the version flag, so when buffered stats are unpopulated the section still
    // renders and its getters show N/A.
    if(isIsHigherThan102())
      return Boolean.TRUE;
    else
      return Boolean.FALSE;
  }


  public String getTotalMsgPropagated()
  {
    // Non-buffered totals are returned as stored, null until set, with no N/A substitution.
    return m_totalMsgPropagated;
  }

  public void setTotalMsgPropagated(String value)
  {
    m_totalMsgPropagated = value;
  }

  public String getTotalMsgPropagatedForBuffered()
  {
    // Same two-flag N/A gate as the other buffered getters.
    if(isIsHigherThan102())
    {
      if(isBufferedPropStatsPopulated())
        return m_totalMsgPropagatedForBuffered;
      else
        return getLocalizedNAString();
    }
    else
      return getLocalizedNAString();

  }

  public void setTotalMsgPropagatedForBuffered(String value)
  {
    m_totalMsgPropagatedForBuffered = value;
  }

  public String getTotalBytesPropagated()
  {
    return m_totalBytesPropagated;
  }

  public void setTotalBytesPropagated(String value)
  {
    m_totalBytesPropagated = value;
  }

  public String getTotalBytesPropagatedForBuffered()
  {
    if(isIsHigherThan102())
    {
      if(isBufferedPropStatsPopulated())
        return m_totalBytesPropagatedForBuffered;
      else
        return getLocalizedNAString();
    }
    else
      return getLocalizedNAString();

  }

  public void setTotalBytesPropagatedForBuffered(String value)
  {
    m_totalBytesPropagatedForBuffered = value;
  }

  public String getTotalTime()
  {
    // Backed by m_totalTimeForMessages despite the shorter accessor name; the buffered counterpart
    // below is gated like the others.
    return m_totalTimeForMessages;
  }

  public void setTotalTime(String value)
  {
    m_totalTimeForMessages = value;
  }

  public String getTotalTimeForBuffered()
  {
    if(isIsHigherThan102())
    {
      if(isBufferedPropStatsPopulated())
        return m_totalTimeForMessagesForBuffered;
      else
        return getLocalizedNAString();
    }
    else
      return getLocalizedNAString();

  }

  public void setTotalTimeForBuffered(String value)
  {
    m_totalTimeForMessagesForBuffered = value;
  }
}
