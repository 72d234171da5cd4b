package oracle.sysman.emo.adm.instance.baseline;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ResourceBundle;

import oracle.cabo.share.util.FastMessageFormat;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.adm.DBMonitoringObject;

/**
 * This bean is for Baseline Template display.
 *
 */
public class BslnTmpltBean extends DBMonitoringObject implements BaselineConst
{
  private String m_templateName;
  private int    m_id;
  private String m_type;
  private String m_expired;
  private String m_day;
  private int    m_hour;
  private int    m_duration;
  /**
    * The getTemplateName method 
    * return the templateName
    */
  public String getTemplateName()
  {
    return this.m_templateName;
  }

  /**
    * The setTemplateName method 
    * set the  templateName
    */
  public void setTemplateName(String name)
  {
    m_templateName = name;
  }
  
  /**
    * The getID method 
    * return the template ID
    */
  public int getID()
  {
    return this.m_id;
  }

  /**
   * The setID method
   * set the template ID
   */
  public void setID (int id)
  {
    m_id = id;
  }

  /**
    * The getType method 
    * return the template Type
    */
  public String getType()
  {
    return this.m_type;
  }

  /**
   * The setType method
   * set the template Type
   */
  public void setType (String type)
  {
    m_type = type;
  }

  /**
    * The getExpired method 
    * return  flag for this maybe expired or not
    */
  public String getExpired()
  {
    return this.m_expired;
  }

  /**
   * The setExpired method
   * set flag for this maybe expired or not
   */
  public void setExpired (String expired)
  {
    m_expired = expired;
  }


  /**
    * The getDay method 
    * return day oftemplate associated with
    */
  public String getDay()
  {
    return this.m_day;
  }

  /**
    * The setDay  method 
    * set day oftemplate associated with
    */
  public void setDay(String  day)
  {
    m_day = day;
  }

  /**
    * The getHour method 
    * return   hour oftemplate associated with
    */
  public int  getHour()
  {
    return this.m_hour;
  }

  /**
   *  The setHour method
   *  set hour oftemplate associated with
   */
  public void setHour(int hour)
  {
    m_hour = hour;
  }

  /**
    * The getDuration method 
    * return   duration oftemplate associated with
    */
  public int  getDuration()
  {
    return this.m_duration;
  }

  /**
   *  The setDuration method
   *  set duration oftemplate associated with
   */
  public void setDuration(int duration)
  {
    m_duration = duration;
  }

  /**
   *  The getStartTime  method 
   *  Return the begin computing time  for this template
   */
  public java.sql.Timestamp  getStartTime()
  {
    return m_startTime;
  }

  /**
   *  The setStartTime  method 
   *  set  the begin computing time  for this template
   */
  public void setStartTime (java.sql.Timestamp  startTime)
  {
    this.m_startTime = startTime;
  }

  /**
   *  The getEndTime  method 
   *  Return the end computing time  for this template
   */
  public java.sql.Timestamp  getEndTime()
  {
    return m_endTime;
  }

  /**
   *  The setEndTime  method 
   *  set  the end computing time  for this template
   */
  public void setEndTime (java.sql.Timestamp  endTime)
  {
    this.m_endTime = endTime;
  }

  /**
   * The getKeep  method 
   * Returns the keep  for this template
   */
  public int getKeep()
  {
    return m_keep;
  }

  /**
   * The setKeep  method 
   * set the keep  for this template
   */
  public void setKeep(int keep)
  {
    m_keep = keep;
  }

  /**
   * Initiates the baseline template
   */
  @Override
  protected void init(EMConnection conn) throws Exception
  {
     // Loads one template by dbid and m_id, so setID must be called first. If no row matches, the
     // fields keep their previous values and no error is raised.
     PreparedStatement sqlStmt = null;
     ResultSet resultSet = null;

     try
     {
      if (conn != null)
      {
        sqlStmt = conn.prepareStatement(BslnTmpltSQLList.getBslnTmplt);
        sqlStmt.setLong(1, conn.getDBID());
        sqlStmt.setInt(2, m_id);
        resultSet = sqlStmt.executeQuery();
        if (resultSet.next())
        {
          // Reads columns by their BslnTmpltSQLList.DB_COLUMN_* positions: 1 name, 2 type, 3
          // start, 4 end, 9 systimestamp.
          m_type = resultSet.getString(2);
          
          m_templateName = resultSet.getString(1);
          if( m_templateName == null )
          {
             m_templateName = "";
          }
          m_startTime = resultSet.getTimestamp(3);
          m_endTime   = resultSet.getTimestamp(4);
          // Expiry is judged against the database clock (systimestamp in the query) rather than
          // the app server's clock. A null end_time would throw here.
          Timestamp sysTime = resultSet.getTimestamp(9);
          ResourceBundle rb =
          ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
          m_expired =  (m_endTime.after(sysTime) ? rb.getString("BSLN_NO") : rb.getString("BSLN_YES"));
          // Only REPEATING templates carry day, hour, duration and keep; for SINGLE those fields
          // keep their previous values, and any other type raises an error.
          if ("SINGLE".equals(m_type))
          {
        // no need to do it here.
          } else if ("REPEATING".equals(m_type))
          {
            m_day = resultSet.getString(5);
            m_hour = resultSet.getInt(6);
            m_duration = resultSet.getInt(7);
            m_keep = resultSet.getInt(8);
          } else
            throw new Exception ("Baseline template init error: Type is not correct");
        }
      } //if (conn != null)
      else
        throw new Exception ("Baseline template init error: No connection");
    }catch (SQLException e) {
      // The SQLException is wrapped as the cause so callers see a single exception type from init.
      throw new Exception(e);
    } finally {
      JDBCUtil.close(sqlStmt, resultSet);
    }
  }
  
  public String getString(String MsgID)
  {
     ResourceBundle rb = 
       ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
     return rb.getString(MsgID);
  }

  /**
   * Gets the header for the template display screen.
   *
   * @return  String  the header for the template display screen.
   */
  @Override
  public String getHeader()
  {
    String header = getString("BSLN_TMPLT_HEADER");
    FastMessageFormat format = new FastMessageFormat(header);
    Object[] input = {getTemplateName()};
    return format.format(input);
  }

  /**
   * Gets the string in form "12:00 PM" for the hour to display.
   *
   * @return  String  the hour of the template with its AM/PM label.
   */
  public String getHourSB()
  {
    String sb;
    ResourceBundle bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());

    // Converts a 0-23 hour to a 12-hour label: 0 gives 12:00 AM, 9 gives 9:00 AM, 12 gives 12:00
    // PM, 15 gives 3:00 PM.
    if (m_hour == 0)
      sb = "12:00 " + bundle.getString("AM_LABEL");
    else if (m_hour < 12)
      sb = m_hour + ":00 " + bundle.getString("AM_LABEL");
    else if (m_hour == 12)
      sb = "12:00 " + bundle.getString("PM_LABEL");
    else
      sb = (m_hour - 12) + ":00 " + bundle.getString("PM_LABEL");
    return sb;
  }

  public String getStartTimeSB()
  {
     // Uses the locale's medium date/time style. m_startTime must be set first, usually by init.
     DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                              DateFormat.MEDIUM, getLocale());
     return formatter.format(m_startTime);
  }

  public String getEndTimeSB()
  {
     DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                              DateFormat.MEDIUM, getLocale());
     return formatter.format(m_endTime);
  }

  private java.sql.Timestamp m_startTime=null;
  private java.sql.Timestamp m_endTime=null;
  private int m_keep;
}
