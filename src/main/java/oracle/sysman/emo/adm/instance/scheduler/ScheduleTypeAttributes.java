package oracle.sysman.emo.adm.instance.scheduler;

/**
 * Class containing all the UI attributes for a Schedule.
 */
public class ScheduleTypeAttributes implements Cloneable
{

  /**
   * Defaults for a new schedule; the window schema starts as SYS and the repeat interval as
   * SYSDATE+1.
   */
  String m_scheduleType = "CALENDAR_STRING";
  String m_scheduleSchema = "";
  String m_scheduleName = "";

  String m_windowSchema  = "SYS";
  String m_windowName = "";
  String m_repeatInterval = "SYSDATE+1";
  String m_repeatIntervalCal = "";
  boolean m_isWindow = false;
  boolean m_isWindowGroup = false;

  String m_startDate = "";
  String m_startDateExpr = "";
  String m_endDate = "";
  String m_endDateExpr = "";
  String m_uiScheduleType = "1";


   boolean m_stopWinExit = false;

  /**
   * Schedule bean holding the schedule settings
   */
  DBScheduleBean m_scheduleBean = null;

  /**
   *  Constructor
   */
  public ScheduleTypeAttributes()
  {
    // Every instance gets its own bean, so clone must copy it to keep copies independent.
    m_scheduleBean = new DBScheduleBean("scheduleForm");
    m_scheduleBean.setShowTimeZone(false);
    m_scheduleBean.setUseAllTimeZones(true);
  }

  /**
   * Override of Object.clone. Returns a "deep" copy of this object.
   */
  public Object clone()
  {
    ScheduleTypeAttributes attr = null;
    try
    {
	    // The class implements Cloneable, so super.clone cannot throw here.
	    attr = (ScheduleTypeAttributes) super.clone();
    }
    catch (CloneNotSupportedException cex)
    {
	    // This can never happen, so we'll suppress the Exception
    }

    // Did a shallow copy. Now need to deep copy the schedule bean

    attr.m_scheduleBean = (DBScheduleBean) m_scheduleBean.clone();
    return attr;
  }
} // end ScheduleTypeAttributes class
