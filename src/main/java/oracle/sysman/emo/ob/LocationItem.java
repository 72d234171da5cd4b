/*
 * Holds one location's settings as a bean: name, comment, device, an int type with its display
 * text, customer id and notification type. It also holds a recall time split into value, units and
 * type, a mail-to list, an old-event marker and an attached ReportItem. Only the type, old event
 * and report item have defaults, and the other fields stay null until set.
 */
package oracle.sysman.emo.ob;

public class LocationItem
{
  /**
   * These are the values for m_type; setType takes any int and does not check it against them.
   */
  public static final int LOCATION_TYPE_ACTIVE = 0;
  public static final int LOCATION_TYPE_PASSIVE = 1;

  private String            m_name;
  private String            m_comment;
  private String            m_device;
  /**
   * New locations are passive until setType changes them.
   */
  private int               m_type = LocationItem.LOCATION_TYPE_PASSIVE;
  private String            m_type_text;
  private String            m_customer_id;
  private String            m_notifictaion_type;
  private String            m_recalltime;
  private String            m_recalltime_units;
  private String            m_recalltime_type;
  private String            m_email_list;
  /**
   * Starts as an empty string rather than null, so getOldEvent is non-null until it is set to
   * null.
   */
  private String            m_old_event = "";
  private ReportItem		m_report_item = null;

  public LocationItem()
  {
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public void setComment(String comment)
  {
    m_comment = comment;
  }

  public String getComment()
  {
    return m_comment;
  }

  public void setDevice(String device)
  {
    m_device = device;
  }

  public String getDevice()
  {
    return m_device;
  }

  public void setType(int i)
  {
    m_type = i;
  }

  public int getType()
  {
    return m_type;
  }

  public void setTypeText(String s)
  {
    m_type_text = s;
  }

  public String getTypeText()
  {
    return m_type_text;
  }

  public void setCustomerId(String customer_id)
  {
    m_customer_id = customer_id;
  }

  public String getCustomerId()
  {
    return m_customer_id;
  }

  /**
   * Stores into m_notifictaion_type, the field that getNotificationType reads.
   */
  public void setNotificationType(String notifictaion_type)
  {
    m_notifictaion_type = notifictaion_type;
  }

  public String getNotificationType()
  {
    return m_notifictaion_type;
  }

  public void setRecallTime(String recalltime)
  {
    m_recalltime = recalltime;
  }

  public String getRecallTime()
  {
    return m_recalltime;
  }

  public void setRecallTimeUnits(String recalltime_units)
  {
    m_recalltime_units = recalltime_units;
  }

  public String getRecallTimeUnits()
  {
    return m_recalltime_units;
  }

  public void setRecallTimeType(String recalltime_type)
  {
    m_recalltime_type = recalltime_type;
  }

  public String getRecallTimeType()
  {
    return m_recalltime_type;
  }

  /**
   * The mail-to value is kept as one string in m_email_list.
   */
  public void setMailTo(String email_list)
  {
    m_email_list = email_list;
  }

  public String getMailTo()
  {
    return m_email_list;
  }

  public void setOldEvent(String old_event)
  {
    m_old_event = old_event;
  }

  public String getOldEvent()
  {
    return m_old_event;
  }

  public void setReportItem(ReportItem ri)
  {
    m_report_item = ri;
  }
  
  public ReportItem getReportItem()
  {
    return m_report_item;
  }
}
