package oracle.sysman.emo.dist.streams.schedule;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.streams.QueueScheduleMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 *  Class Schedule extends DBObject.
 *  It is used for creating new Streams Schedules or editing existing Streams Schedules.
 */

public class Schedule extends DBObject
{
  private ScheduleInitializer scheduleInitializer = null;
  private ScheduleSQLGenerator sqlGenerator = null;
  private ResourceBundle scheduleMsgs = null;

  /**
   *  Constructs a new object of type Schedule.
   * 
   */
  
  public Schedule()
  {
    setCurrentAttributes(new ScheduleAttributes());
    setOriginalAttributes(new ScheduleAttributes());
    
    // Ensure locale set correctly
    if (getLocale() != null)
    {
      ((ScheduleAttributes)getCurrentAttributes()).setLocale(getLocale());
      ((ScheduleAttributes)getOriginalAttributes()).setLocale(getLocale());      
    }
  }

  /**
   *  Getter method to retrieve an instance of ScheduleInitializer.
   * 
   */

  @Override
  public EMObjectInitializer getInitializer()
  {
    if (scheduleInitializer == null)
    {
      scheduleInitializer = new ScheduleInitializer(getLocale());
    }
    
    return scheduleInitializer;
  }
  
  /**
   *  Method to initialize this schedule object.
   * 
   */
  
  @Override
  public void initializeAll() throws AdminObjectException
  {
    initialize();
  }
  
  /**
   *  Getter method to retrieve an instance of ScheduleSQLGenerator.
   * 
   */

  @Override
  public EMObjectSQLGenerator getSQLGenerator()
  {
    if (sqlGenerator == null)
    {
      sqlGenerator = new ScheduleSQLGenerator();
    }
    
    return sqlGenerator;
  }

  /**
   *  Setter method to set qName to this schedule object.
   * 
   */

  public void setQName(String qName)
  {
    ((ScheduleAttributes)getCurrentAttributes()).setQName(qName);
  }

  /**
   *  Setter method to set schema to this schedule object.
   * 
   */

  public void setSchema(String schema)
  {
    ((ScheduleAttributes)getCurrentAttributes()).setSchema(schema);
  }
  
  /**
   *  Setter method to set timezone to this schedule object.
   * 
   */
    
  public void setTimeZone(String timezone)
  {
    ((ScheduleAttributes)getCurrentAttributes()).setTimeZone(timezone);
  }

  /**
   *  Setter method to set locale to this schedule object and its attributes.
   * 
   */

  @Override
  public void setLocale(Locale loc)
  {
    super.setLocale(loc);
    ((ScheduleAttributes)getCurrentAttributes()).setLocale(loc);
    ((ScheduleAttributes)getOriginalAttributes()).setLocale(loc);
  }
  
  /**
   *  Getter method to retrieve a message from Java resource file for schedule object.
   * 
   */
  
  public String getScheduleNLSMsg(String msgID)
  {
    if (scheduleMsgs == null)
    {
      scheduleMsgs = ResourceBundle.getBundle(QueueScheduleMsg.class.getName(), getLocale());
    }
    
    return scheduleMsgs.getString(msgID);
  }
  
  /**
   *  Getter method to retrieve a formatted message from Java message resource file for schedule object.
   * 
   */

  public String getScheduleNLSMsg(String msgID, Object[] args)
  {
    if (scheduleMsgs == null)
    {
      scheduleMsgs = ResourceBundle.getBundle(QueueScheduleMsg.class.getName(), getLocale());
    }
    
    MessageFormat msgFormat = new MessageFormat(scheduleMsgs.getString(msgID));
    
    return msgFormat.format(args);
  }

  /**
   * @brief Intra-page checks on all input fields. 
   * 
   */

  @Override
  public void validate(Hashtable errors)
  {
    ScheduleAttributes attr = (ScheduleAttributes)getCurrentAttributes();
    
    if (attr.getDurationType() == ScheduleAttributes.FINITE)
    {
      if (attr.getDuration() != null && !attr.getDuration().trim().equals(""))
      {
        try
        {
          int duration = Integer.parseInt(attr.getDuration().trim());
          
          if (duration < 1)
          {
            errors.put("Duration", getScheduleNLSMsg("V_NEGATIVE_NUMBER"));
          } 
        }
        catch (NumberFormatException e)
        {
          errors.put("Duration", getScheduleNLSMsg("V_INVALID_NUMBER"));  
        }
      }
      else
      {
        errors.put("Duration", getScheduleNLSMsg("V_DURATION_EMPTY"));
      }

      if (attr.getNextTimeExpType() == ScheduleAttributes.SIMPLE
          && attr.getRepeatFrequency() != null && !attr.getRepeatFrequency().trim().equals(""))
      {
        try
        {
          new BigDecimal(attr.getRepeatFrequency().trim());
        }
        catch (NumberFormatException e)
        {
          errors.put("RepeatFrequency", getScheduleNLSMsg("V_INVALID_NUMBER"));
        }
      }
    }
    
    if (attr.getLatency() != null && !attr.getLatency().trim().equals(""))
    {
      try
      { 
        int latency = Integer.parseInt(attr.getLatency().trim());
      
        if (latency < 0)
        {
          errors.put("Latency", getScheduleNLSMsg("V_LAT_NEGATIVE_NUMBER"));
        }
      }
      catch (NumberFormatException e)
      {
        errors.put("Latency", getScheduleNLSMsg("V_INVALID_NUMBER"));
      }
    }
  }  
}
