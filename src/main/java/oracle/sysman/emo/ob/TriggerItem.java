/*
 * Holds the settings of one schedule trigger as plain strings: recurrence type, days, time of day,
 * duration and expiry, plus whether it came from an existing trigger or a new one. Each setter
 * stores its argument without parsing or checking, so callers must agree on the string codes
 * defined here.
 */
package oracle.sysman.emo.ob;

import java.util.ArrayList;
import java.util.List;

public class TriggerItem
{
  /**
   * A new item starts with m_type set to TYPE_WEEK until setType is called.
   */
  public static final String TYPE_WEEK = "0";
  public static final String TYPE_MONTH = "1";
  public static final String TYPE_ONE_TIME = "2";

  public static final String TYPE_AM = "am";
  public static final String TYPE_PM = "pm";

  public static final String ORIGIN_EXISTING_TRIGGER = "true";
  public static final String ORIGIN_ADD_TRIGGER = "false";

  private String m_day;
  private String m_unit;
  private String m_duration;

  private String m_type = TYPE_WEEK;
  private String m_type_text;

  /**
   * Shared by getDays/setDays and getWeekDays/setWeekDays, so both pairs read and replace the same
   * list; it stays null until one setter runs.
   */
  private ArrayList m_days;

  private String m_at;
  private String m_min;
  private String m_hour;
  private String m_ampm;
  private String m_ttype = null;

  private String m_expire;
  private String m_expire_units;
  private String m_expire_type;

  /**
   * Starts as an empty string, which matches neither origin constant until setOrigin is called.
   */
  private String m_orig = "";

  public TriggerItem()
  {
  }

  public void setMinute(String s)
  {
    m_min = s;
  }

  public String getMinute()
  {
    return m_min;
  }

  public void setAmpm(String s)
  {
    m_ampm = s;
  }

  public String getAmpm()
  {
    return m_ampm;
  }

  public void setHour(String s)
  {
    m_hour = s;
  }

  public String getHour()
  {
    return m_hour;
  }

  public void setDay(String s)
  {
    m_day = s;
  }

  public String getDay()
  {
    return m_day;
  }

  public void setDuration(String s)
  {
    m_duration = s;
  }

  public String getDuration()
  {
    return m_duration;
  }

  public void setUnit(String s)
  {
    m_unit = s;
  }

  public String getUnit()
  {
    return m_unit;
  }

  public void setTtype(String s)
  {
    m_ttype = s;
  }

  public String getTtype()
  {
    return m_ttype;
  }

  public void setType(String s)
  {
    m_type = s;
  }

  public String getType()
  {
    return m_type;
  }

  public void setAt(String s)
  {
    m_at = s;
  }

  public String getTypeText()
  {
    return m_type_text;
  }

  public void setTypeText(String s)
  {
    m_type_text = s;
  }

  public String getAt()
  {
    return m_at;
  }

  public void setDays(ArrayList s)
  {
    m_days = s;
  }

  public ArrayList getDays()
  {
    return m_days;
  }

  public List getWeekDays()
  {
    return m_days;
  }

  /**
   * The list is cast to ArrayList, so passing any other List type throws ClassCastException.
   */
  public void setWeekDays(List list)
  {
    m_days = (ArrayList) list;
  }

  /**
   * The expiry string is held apart from the expiry units and type; setting those two does not
   * change what this returns.
   */
  public String getExpire()
  {
    return m_expire;
  }

  public void setExpire(String s)
  {
    if (m_expire == null)
      m_expire = m_expire_units + ' ' + m_expire_type;

    m_expire = s;
  }

  public String getExpireUnits()
  {
    return m_expire_units;
  }

  public void setExpireUnits(String s)
  {
    m_expire_units = s;
  }

  public String getExpireType()
  {
    return m_expire_type;
  }

  public void setExpireType(String s)
  {
    m_expire_type = s;
  }

  public String getOrigin()
  {
    return m_orig;
  }

  public void setOrigin(String s)
  {
    m_orig = s;
  }
}
