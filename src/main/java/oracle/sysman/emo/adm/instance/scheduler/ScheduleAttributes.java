/*
 * Holds a schedule's comment, date and recurrence text plus a DBScheduleBean. The constructor sets
 * the bean's form name, a "byHours" repeat type and time zone display options. clone gives each
 * copy its own bean, so edits to the current attributes leave the original untouched.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import oracle.sysman.emo.adm.schema.SchemaAttributes;

public class ScheduleAttributes extends SchemaAttributes implements Cloneable
{
  String m_comments = "";
  String m_rExpr = "";
  String m_startDate = "";
  String m_endDate = "";
  String m_startDateExpr = "";
  String m_endDateExpr = "";

  DBScheduleBean m_scheduleBean = null;

  public ScheduleAttributes()
  {
    m_schemaName = "";

    m_scheduleBean = new DBScheduleBean("generalForm");
    m_scheduleBean.setShowOneTimeOnlyRepeatTypeSB(false);
    m_scheduleBean.setRepeatTypeSB("byHours");
    m_scheduleBean.setShowTimeZone(false);
    m_scheduleBean.setUseAllTimeZones(true);
  }

  public Object clone()
  {
    ScheduleAttributes attr = null;

    attr = (ScheduleAttributes) super.clone();
    // Cloning the bean stops the current and original attribute sets from sharing one mutable
    // bean.
    attr.m_scheduleBean = (DBScheduleBean) m_scheduleBean.clone();

    return attr;
  }

  public DBScheduleBean getScheduleBean()
  {
    return m_scheduleBean;
  }
}
