package oracle.sysman.emo.dist.streams.schedule;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

import oracle.sysman.db.rsc.streams.QueueScheduleMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.eml.SDKUIMsg;

/*
 *  Attributes subclass for ScheduleWizard object data management.
 */

public class ScheduleAttributes extends Attributes
{  
  
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  private String qName = null;
  private String schema = null;
  
  private Locale locale    = null;

  private static final int IMMEDIATELY = 0;
  private static final int LATER = 1;

  private int startTimeFrame = IMMEDIATELY;
  private Calendar startDate = null;
  private int startHour = 0;
  private int startMinute = 0;
  private int startSecond = 0;  
  private static final int AM = 0;
  private static final int PM = 1;
  private int startDayTimeFrame = AM;
 
  private Date startDateForEdit = null;
  private String startTimeForEdit = null;
  private String fullStartTimeString = null;

  private String timeZone = null;

  public static final int INFINITE = 0;
  public static final int FINITE = 1;
  private int durationType = INFINITE;
  private String duration = "";
  private String durationUnit = null;

  public static final int SIMPLE = 0;
  public static final int ADVANCED = 1;
  private int nextTimeExpType = SIMPLE;
  private String repeatIntervalUnit = null;
  private String repeatFrequency = null;
  private String  advExpression = null;

  private String latency = "60";
  private String latencyUnit = null;

  private String[] hours = null;
  private String[] minutes = null;
  private String[] seconds = null;

  private static final String[] repeatIntervalIDs = { "BY_SECONDS", "BY_MINUTES", "BY_HOURS", "BY_DAYS" };
  private static final String[] durationUnitIDs = { "SECONDS", "MINUTES", "HOURS", "DAYS" };  

  private String[] repeatIntervals = null;
  private String[] durationUnits = null;
  
  private String destinationQueue = null;
  
  /**
   *  Constructs a new ScheduleAttributes.
   * 
   */

  public ScheduleAttributes()
  {
    hours = new String[12];

    for (int i = 1; i <= 12; i++)
    {
      hours[i - 1] = String.valueOf(i);
    }

    minutes = new String[60];
    
    for (int j = 0; j < 60; j++)
    {
      minutes[j] = String.valueOf(j);
    }
    
    seconds = new String[12];
    int index = 0;
    for (int k = 0; k < 60; k+=5)
    {
      seconds[index++] = String.valueOf(k);
    }  
  }

  /**
   *  Private method to default start time on this schedule.
   * 
   */
  
  private void setDefaultStartTime()
  {
    Calendar cal = GregorianCalendar.getInstance(TimeZone.getTimeZone(getTimeZone()));
    
    cal.set(Calendar.MILLISECOND, 0);
    
    cal.set(Calendar.SECOND, 0);

    int min = cal.get(Calendar.MINUTE);

    min -= (min % 5);

    cal.set(Calendar.MINUTE, min);

    startDate = cal;
  }

  /**
   *  Setter method to set name for this schedule.
   * 
   */
  
  public void setName(String name)
  {
    this.name = name;
  }

  /**
   *  Getter method to return name of this schedule.
   * 
   */
  
  public String getName()
  {
    return name;
  }
  
  /**
   *  Getter method to return queue name associated with this schedule.
   * 
   */

  public String getQName()
  {
    return qName;  
  }

  /**
   *  Setter method to set queue name associated for this schedule.
   * 
   */

  public void setQName(String qName)
  {
    this.qName = qName;
  }

  /**
   *  Getter method to return schema for this schedule.
   * 
   */
  
  public String getSchema()
  {
    return schema;  
  }

  /**
   *  Setter method to set schema for this schedule.
   * 
   */
  
  public void setSchema(String schema)
  {
    this.schema = schema;
  }

  /**
   *  Getter method to destination name for schedule internal use inside Schedule class.
   *  Maps the localized local database name to AQ$_LOCAL.
   * 
   */
  
  public String getDestinationForInit()
  {
    String destination = getName();
    
    ResourceBundle rb = ResourceBundle.getBundle(QueueScheduleMsg.class.getName(), getLocale());  

    if (destination != null && destination.equals(rb.getString("LOCAL_DATABASE")))
    {
      destination = "AQ$_LOCAL";
    }  

    return destination;
  }
  
  /**
   *  Getter method to return destination string for UI.
   * 
   */
  
  public String getDestination()
  {
    return getName();
  }

  /**
   *  Setter method to set destination for this schedule.
   * 
   */
  
  public void setDestination(String destination)
  {
    setName(destination);
  }

  /**
   *  Getter method to startTimeFrame for type of schedule.
   * 
   */
  
  public int getStartTimeFrame()
  {
    return startTimeFrame;
  }

  /**
   *  Setter method to set startTimeFrame for type of schedule.
   * 
   */
  
  public void setStartTimeFrame(int startTimeFrame)
  {
    this.startTimeFrame = startTimeFrame;
  }

  /**
   *  Getter method to startTimeFrame for type of schedule, return in a String.
   * 
   */
  
  public String getStartTimeFrameString()
  {
    return String.valueOf(getStartTimeFrame());
  }

  /**
   *  Getter method to retrieve start Date for this schedule.
   * 
   */

  public String getStartDateString()
  {
    if (startDate == null)
    {
      return null;
    }

    DateFormat f = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());

    return f.format(startDate.getTime());
  }

  /**
   *  Setter method to set start Date for this schedule.
   * 
   */

  public void setStartDateString(String startDateString) throws ParseException
  {
    if (startDateString == null || startDateString.trim().equals(""))
    {
      setDefaultStartTime();
      
      return;
    }

    Calendar cal = new GregorianCalendar();
    cal.setTime(parseDate(startDateString));

    startDate.set(Calendar.YEAR, cal.get(Calendar.YEAR));
    startDate.set(Calendar.MONTH, cal.get(Calendar.MONTH));
    startDate.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
  }

  /**
   *  Parser method to parse input date.
   * 
   */

  protected Date parseDate(String date) throws ParseException
  {
    try
    {
      DateFormat f = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
      
      return f.parse(date);
    }
    catch (ParseException e)
    {
      throw e;
    }
  }

  /**
   *  Getter method to return start hour for this schedule.
   * 
   */

  public int getStartHour()
  {
    return startHour;
  }

  /**
   *  Setter method to set start hour for this schedule.
   * 
   */

  public void setStartHour(int startHour)
  {
    this.startHour = startHour;
  }

  /**
   *  Getter method to return start minute for this schedule.
   * 
   */

  public int getStartMinute()
  {
    return startMinute;
  }

  /**
   *  Setter method to set start minute for this schedule.
   * 
   */

  public void setStartMinute(int startMinute)
  {
    this.startMinute = startMinute;
  }

  /**
   *  Getter method to return start second for this schedule.
   * 
   */

  public int getStartSecond()
  {
    return startSecond;
  }

  /**
   *  Setter method to set start second for this schedule.
   * 
   */

  public void setStartSecond(int startSecond)
  {
    this.startSecond = startSecond;
  }

  /**
   *  Getter method to startDayTimeFrame for type of schedule.
   * 
   */

  public int getStartDayTimeFrame()
  {
    return startDayTimeFrame;
  }

  /**
   *  Getter method to return the date input tip, showing today's date in the expected format.
   * 
   */

  public synchronized String getStartDateTip()
  {
    ResourceBundle srb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
    Object[] messageArgs = {df.format(new Date())};

    return MessageFormat.format(srb.getString("DATE_INPUT_TIP_CUSTOM"), messageArgs);
  }

  /**
   *  Setter method to startDayTimeFrame and type of schedule.
   * 
   */

  public void setStartDayTimeFrame(int startDayTimeFrame)
  {
    this.startDayTimeFrame = startDayTimeFrame;
  }

  /**
   *  Getter method to startDayTimeFrame and type of schedule, return in a String.
   * 
   */

  public String getStartDayTimeFrameString()
  {
    return String.valueOf(getStartDayTimeFrame());
  }

  /**
   *  Getter method to durationType, INFINITE OR FINITE.
   * 
   */

  public int getDurationType()
  {
    return durationType;
  }

  /**
   *  Getter method to getDurationType, return in a String.
   * 
   */
  
  public String getDurationTypeString()
  {
    return String.valueOf(durationType);
  }  

  /**
   *  Setter method to set durationType, INFINITE OR FINITE.
   * 
   */
  
  public void setDurationType(int durationType)
  {
    this.durationType = durationType;
  }

  /**
   *  Getter method to getDuration.
   * 
   */

  public String getDuration()
  {
    return duration;
  }

  /**
   *  Setter method to set duration.
   * 
   */

  public void setDuration(String duration)
  {
    this.duration = duration;
  }

  /**
   *  Getter method to convert getDuration to second unit.
   * 
   */
  
  public int getDurationInSeconds()
  {
    int durationTime = -1;
    
    String duration = getDuration() == null ? null : getDuration().trim();
    
    if (duration != null && !duration.trim().equals("") && getDurationType() == FINITE)
    {
      String durationUnitID = durationUnitIDs[0];
      String durationUnit = getDurationUnit();

      if (durationUnit != null)
      {
        for (int i = 0; i < durationUnits.length; i++)
        {
          if (durationUnit.trim().equals(durationUnits[i].trim()))
          {
            durationUnitID = durationUnitIDs[i];
            break;
          }
        }
      }

      try
      {
        durationTime = Integer.parseInt(duration);

        if (durationUnitID.equals("MINUTES"))
        {
          durationTime *= 60;
        }
        else if (durationUnitID.equals("HOURS"))
        {
          durationTime *= 60 * 60;
        }
        else if (durationUnitID.equals("DAYS"))
        {
          durationTime *= 60 * 60 * 24;
        }
      }
      catch (NumberFormatException e)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Error thrown " + e.toString());
        }
      }
    }
    
    return durationTime;
  }

  /**
   *  Getter method to durationUnit.
   * 
   */
  
  public String getDurationUnit()
  {
    if (durationUnit == null)
    {
      ResourceBundle rb = ResourceBundle.getBundle(QueueScheduleMsg.class.getName(), locale);  
      
      durationUnit = rb.getString(durationUnitIDs[0]);
    }    
    
    return durationUnit;
  }

  /**
   *  Setter method to durationUnit.
   * 
   */

  public void setDurationUnit(String durationUnit)
  {
    this.durationUnit = durationUnit;
  }

  /**
   *  Getter method to retrieve the type of nextTimeExpType in a int.
   * 
   */
  
  public int getNextTimeExpType()
  {
    return nextTimeExpType;
  }

  /**
   *  Setter method to set the type of nextTimeExpType in a int.
   * 
   */

  public void setNextTimeExpType(int nextTimeExpType)
  {
    this.nextTimeExpType = nextTimeExpType;
  }

  /**
   *  Getter method to retrieve the type of nextTimeExpType in a String.
   * 
   */
  
  public String getNextTimeExpTypeString()
  {
    return String.valueOf(getNextTimeExpType());
  }

  /**
   *  Getter method to get repeatFrequency.
   * 
   */
  
  public String getRepeatFrequency()
  {
    return repeatFrequency;
  }

  /**
   *  Setter method to set repeatFrequency.
   * 
   */
  
  public void setRepeatFrequency(String repeatFrequency)
  {
    this.repeatFrequency = repeatFrequency;
  }

  /**
   *  Getter method to get advExpression.
   * 
   */
  
  public String getAdvExpression()
  {
    return advExpression;
  }

  /**
   *  Setter method to set advExpression.
   * 
   */
  
  public void setAdvExpression(String advExpression)
  {
    this.advExpression = advExpression;
  }

  /**
   *  Getter method to retrieve latency.
   * 
   */
  
  public String getLatency()
  {
    return latency;
  }

  /**
   *  Setter method to set latency.
   * 
   */
  
  public void setLatency(String latency)
  {
    this.latency = latency;
  }

  /**
   *  Getter method to retrieve latency in second unit.
   * 
   */

  public int getLatencyInSeconds()
  {
    int latencyInSecs = 60;
    
    if (latency != null && !latency.trim().equals(""))
    {
      try
      {
        latencyInSecs = Integer.parseInt(latency.trim());
      }
      catch (NumberFormatException e)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Error thrown " + e.toString());
        }
      }      
    }  

    return latencyInSecs;
  }

  /**
   *  Getter method to get latencyUnit.
   * 
   */
  
  public String getLatencyUnit()
  {
    return latencyUnit;
  }

  /**
   *  Setter method to set latencyUnit.
   * 
   */
  
  public void setLatencyUnit(String latencyUnit)
  {
    this.latencyUnit = latencyUnit;
  }

  /**
   *  Getter method to retrieve array of hours.
   * 
   */
  
  public String[] getHours()
  {
    return hours;
  }

  /**
   *  Getter method to retrieve array of minutes.
   * 
   */
  
  public String[] getMinutes()
  {
    return minutes;
  }

  /**
   *  Getter method to retrieve array of seconds.
   * 
   */
  
  public String[] getSeconds()
  {
    return seconds;
  }

  /**
   *  Getter method to retrieve start time expression content.
   * 
   */
  
  public String getStartTimeExpForCreate24() throws ParseException
  {
    if (getStartTimeFrame() == IMMEDIATELY)
    {
      return "SYSDATE";
    }

    StringBuffer startTimeExp = new StringBuffer("to_date(");
    int startDay = startDate.get(Calendar.DAY_OF_MONTH);
    int startMonth = startDate.get(Calendar.MONTH);
    int startYear = startDate.get(Calendar.YEAR);
    int startHour = getStartHour();
    int startMinute = getStartMinute();
    int startSecond = getStartSecond();
    int startTimeFrame = getStartDayTimeFrame();

    String startTimeFrameStr = null;

    if (startTimeFrame == ScheduleAttributes.AM)
    {
      if (startHour == 12)
      {
        startHour = 0;
      }
    }
    
    else if (startTimeFrame == ScheduleAttributes.PM)
    {
      if (startHour != 12)
      {
        startHour += 12;
      }
    }

    startTimeExp = startTimeExp
        .append("'" + String.valueOf(startMonth + 1) + "/" + String.valueOf(startDay) + "/" + String.valueOf(startYear) + " " + String.valueOf(startHour)
            + "." + String.valueOf(startMinute) + "." + String.valueOf(startSecond) + " ','MM/DD/YYYY HH24.MI.SS')");

    return startTimeExp.toString();
  }

  /**
   *  Getter method to retrieve nextTime expression content.
   * 
   */
  
  public String getNextTimeForEditCreate()
  {
    if (getDurationType() == INFINITE)
    {
      return null;
    }
    
    if (getNextTimeExpType() == ScheduleAttributes.ADVANCED)
    {
      if (getAdvExpression() == null || getAdvExpression().trim().equals(""))
      {
        return null;
      }
      
      return getAdvExpression();
    }
    
    String repeatFreq = getRepeatFrequency();
    String repeatTimeUnit = getRepeatIntervalUnit();

    if (repeatFreq == null || repeatFreq.trim().equals(""))
    {
      return null;
    }

    if (repeatTimeUnit == null || repeatTimeUnit.trim().equals(""))
    {
      return null;
    }

    String repeatIntervalID = null;

    if (repeatTimeUnit != null)
    {
      for (int i = 0; i < repeatIntervals.length; i++)
      {
        if (repeatTimeUnit.equals(repeatIntervals[i]))
        {
          repeatIntervalID = repeatIntervalIDs[i];
          break;
        }
      }
    }

    String retString = null;
    String frequency = getRepeatFrequency();

    if (frequency != null && !frequency.trim().equals(""))
    {
      frequency = new BigDecimal(frequency.trim()).toPlainString();
    }

    if ((repeatIntervalID).equals("BY_MINUTES"))
    {
      if (frequency != null && !frequency.trim().equals(""))
      {
        frequency = "(" + frequency + "*60)";
      }  
    }
    
    else if (repeatIntervalID.equals("BY_HOURS"))
    {
      if (frequency != null && !frequency.trim().equals(""))
      {
        frequency = "(" + frequency + "*60*60)"; 
      }  
    }
    
    else if (repeatIntervalID.equals("BY_DAYS"))
    {
      if (frequency != null && !frequency.trim().equals(""))
      {
        frequency = "(" + frequency + "*60*60*24)";
      }  
    }
    
    if (frequency != null && !frequency.trim().equals(""))
    {
      retString = "SYSDATE + " + frequency + "/86400";
    }  

    int duration = getDurationInSeconds();
    
    if (duration != -1)
    {
      retString += " - " + String.valueOf(duration) + "/86400";
    }  

    return retString;    
  }

  /**
   *  Getter method to retrieve current locale setting.
   * 
   */

  public Locale getLocale()
  {
    return locale;
  }

  /**
   *  Setter method to set locale to this schedule.
   * 
   */
  
  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  /**
   *  Getter method to get repeat interval locale strings.
   * 
   */
  
  public String[] getRepeatIntervals()
  {
    if (repeatIntervals == null)
    {
      repeatIntervals = new String[repeatIntervalIDs.length];
      ResourceBundle rb = ResourceBundle.getBundle(QueueScheduleMsg.class.getName(), locale);
      
      for (int i = 0; i < repeatIntervalIDs.length; i++)
      {
        repeatIntervals[i] = rb.getString(repeatIntervalIDs[i]); 
      }
    }
    
    return repeatIntervals;
  }
  
  /**
   *  Setter method to set repeatIntervals.
   * 
   */
  
  public void setRepeatIntervals(String[] repeatIntervals)
  {
    this.repeatIntervals = repeatIntervals;  
  }
  
  /**
   *  Getter method to get durationUnits locale strings.
   * 
   */
  
  public String[] getDurationUnits()
  {
    if(durationUnits == null)
    {
      ResourceBundle rb = ResourceBundle.getBundle(QueueScheduleMsg.class.getName(), locale);
      
      durationUnits = new String[durationUnitIDs.length];
      
      for (int i = 0; i < durationUnitIDs.length; i++)
      {
        durationUnits[i] = rb.getString(durationUnitIDs[i]); 
      }  
    }
    
    return durationUnits; 
  }

  /**
   *  Setter method to set durationUnits.
   * 
   */

  public void setDurationUnits(String[] durationUnits)
  {
    this.durationUnits = durationUnits;
  }
  
  /**
   *  Getter method to get repeatIntervalUnit.
   * 
   */
  
  public String getRepeatIntervalUnit()
  {
    if (repeatIntervalUnit == null || repeatIntervalUnit.trim().equals(""))
    {
      ResourceBundle rb = ResourceBundle.getBundle(QueueScheduleMsg.class.getName(), locale);  
      
      repeatIntervalUnit = rb.getString(repeatIntervalIDs[0]);
    }
    
    return repeatIntervalUnit;
  }

  /**
   *  Setter method to set repeatIntervalUnit.
   * 
   */

  public void setRepeatIntervalUnit(String repeatIntervalUnit)
  {
    this.repeatIntervalUnit = repeatIntervalUnit;
  }

  /**
   *  Getter method to get start time for edit string.
   * 
   */
  
  public String getStartTimeForEditString()
  {
    if (fullStartTimeString == null && startDateForEdit != null)
    {
      DateFormat f = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
      GregorianCalendar calendar = new GregorianCalendar();
      calendar.setTime(startDateForEdit);
      
      if (startTimeForEdit != null && !startTimeForEdit.trim().equals(""))
      {
        String time = startTimeForEdit.trim();
        String hour;
        String minute;
        String second;
        
        StringTokenizer tokenizer = new StringTokenizer(time, ":");
        
        if (tokenizer.hasMoreTokens())
        {
          hour = tokenizer.nextToken();
          calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        }
        
        if (tokenizer.hasMoreTokens())
        {
          minute = tokenizer.nextToken();
          calendar.set(Calendar.MINUTE, Integer.parseInt(minute));
        }
        
        if (tokenizer.hasMoreTokens())
        {
          second = tokenizer.nextToken();
          calendar.set(Calendar.SECOND, Integer.parseInt(second));
        } 
      }
      
      fullStartTimeString = f.format(calendar.getTime());
    }
    
    return fullStartTimeString;
  }

  /**
   *  Setter method to set start date for edit.
   * 
   */
  
  public void setStartDateForEdit(Date startDateForEdit)
  {
    this.startDateForEdit = startDateForEdit;  
  }
  
  /**
   *  Setter method to set start time for edit.
   * 
   */
  
  public void setStartTimeForEdit(String startTimeForEdit)
  {
    this.startTimeForEdit = startTimeForEdit;  
  }
  
  /**
   *  Object method to check equality between two ScheduleAttributes.
   * 
   */
  
  @Override
  public boolean equals(Object obj)
  {
    if(obj instanceof ScheduleAttributes)
    {
      ScheduleAttributes otherAttr = (ScheduleAttributes)obj;
      
      if (getName() == null)
      {
        if (otherAttr.getName() != null)
        {
          return false;
        }
      }  
      else if (!getName().trim().equals(otherAttr.getName()))
      {
        return false;
      }
      
      if (getQName() == null)
      {
        if (otherAttr.getQName() != null)
        {
          return false;
        }
      }  
      else if (!getQName().trim().equals(otherAttr.getQName()))
      {
        return false;
      }
      
      if (getSchema() == null)
      {
        if (otherAttr.getSchema() != null)
        {
          return false;
        }
      }  
      else if (!getSchema().trim().equals(otherAttr.getSchema()))
      {
        return false;
      }      
      
      if (getNextTimeExpType() != otherAttr.getNextTimeExpType())
      {
        return false;
      }  
      
      if (getNextTimeExpType() == SIMPLE)
      {
        if (getRepeatIntervalUnit() == null || getRepeatIntervalUnit().trim().equals(""))
        {
          if (otherAttr.getRepeatIntervalUnit() != null && !otherAttr.getRepeatIntervalUnit().trim().equals(""))
          {  
            return false;
          }  
        }  
        else if (!getRepeatIntervalUnit().trim().equals(otherAttr.getRepeatIntervalUnit()))
        {
          return false;
        }
        
        if (getRepeatFrequency() == null || getRepeatFrequency().trim().equals(""))
        {
          if (otherAttr.getRepeatFrequency() != null && !otherAttr.getRepeatFrequency().trim().equals(""))
          {  
            return false;
          }    
        }  
        else if (!getRepeatFrequency().trim().equals(otherAttr.getRepeatFrequency()))
        {
          return false;
        }  
      }  
      else
      {
        if (getAdvExpression() == null || getAdvExpression().trim().equals(""))
        {
          if (otherAttr.getAdvExpression() != null && !otherAttr.getAdvExpression().trim().equals(""))
          {  
            return false;
          }   
        }  
        else if (!getAdvExpression().trim().equals(otherAttr.getAdvExpression()))
        {
          return false;
        }  
      }  
      
      if (getDurationType() != otherAttr.getDurationType())
      {
        return false;
      }  
      
      if (getDurationType() == FINITE)
      {  
        if (getDuration() == null || getDuration().trim().equals(""))
        {
          if (otherAttr.getDuration() != null && !otherAttr.getDuration().trim().equals(""))
          {  
            return false;
          }  
        }  
        else if (!getDuration().trim().equals(otherAttr.getDuration()))
        {
          return false;
        }  

        if (getDurationUnit() == null || getDurationUnit().trim().equals(""))
        {
          if (otherAttr.getDurationUnit() != null && !otherAttr.getDurationUnit().trim().equals(""))
          {  
            return false;
          }  
        }  
        else if (!getDurationUnit().trim().equals(otherAttr.getDurationUnit()))
        {
          return false;
        }
      }  
      
      if (getLatency() == null || getLatency().trim().equals(""))
      {
        if (otherAttr.getLatency() != null && !otherAttr.getLatency().trim().equals(""))
        {  
          return false;
        }  
      }  
      else if (!getLatency().trim().equals(otherAttr.getLatency()))
      {
        return false;
      }  
    }
    else
    {
      return false;
    }
    
    return true;
  }

  /**
   *  Getter method to get time zone information.
   * 
   */
  
  public String getTimeZone()
  {
    return timeZone;
  }

  /**
   *  Setter method to set time zone information for this schedule; also resets the default start time.
   * 
   */
  
  public void setTimeZone(String timeZone)
  {
    this.timeZone = timeZone;
    
    setDefaultStartTime();
  }
  
  /**
   *  Getter method to retrieve destination queue.
   * 
   */
  
  public String getDestinationQueue()
  {
    return destinationQueue;
  }
  
  /**
   *  Setter method to set destination queue.
   * 
   */
  
  public void setDestinationQueue(String destinationQueue)
  {
    this.destinationQueue = destinationQueue;
  }
}
