/*
 * Holds the settings of a scheduler window as plain string fields with defaults, plus start and
 * end dates as text, calendars and expressions. A DBScheduleBean configured for the winForm form
 * edits the schedule part of these settings.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.util.Calendar;

import oracle.sysman.emo.adm.schema.SchemaAttributes;

/**
 * 
 * Set and Get the attributes about scheduler window
 * 
 */
public class WindowAttributes 
  extends    SchemaAttributes
  implements Cloneable
{
  String m_resourcePlan = "INTERNAL_PLAN";
  String m_enabled = "TRUE";
  String m_priority = "LOW";
  String m_comment = "";
  String m_startDate = "";
  String m_duration = "60";
  String m_scheduleSchema = "";
  String m_scheduleName = "";
  String m_repeatInterval = "FREQ=HOURLY";
  String m_scheduleType = "CALENDAR_STRING";
  String m_endDate = "";

  Calendar m_startDateCal = null;
  Calendar m_endDateCal = null;

  String m_startDateExpr = "";
  String m_endDateExpr = "";

  DBScheduleBean m_scheduleBean = null;
  
  public WindowAttributes() 
  {
    super();
    // The schedule bean shows the duration control, hides the one-time-only repeat type and the
    // time-zone control, and uses all time zones.
    m_scheduleBean = new DBScheduleBean( "winForm" ); 
    m_scheduleBean.setShowDurationSB( true );    
    m_scheduleBean.setShowOneTimeOnlyRepeatTypeSB( false );    
    m_scheduleBean.setShowTimeZone( false ); 
    m_scheduleBean.setUseAllTimeZones( true );
    
  } // End of constructor
  
  @Override
  public Object clone() 
  {
    WindowAttributes attr = null;
    
    attr = (WindowAttributes)super.clone();
    
    // The schedule bean is cloned separately, so a copy does not share its bean with the original.
    attr.m_scheduleBean = (DBScheduleBean)m_scheduleBean.clone(); 
        
    return attr;
     
  } // End of clone()
  
}  // End of class WindowAttributes
