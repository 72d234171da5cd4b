package oracle.sysman.db.dbreplay.pojo.xml.replayschedule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The ids the replay database gave the copies of a run when they were added to its replay
 * schedule (one per scale-up copy); empty until the schedule is created in the database.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "scheduleIds", propOrder = { "scheduleId" })
public class ScheduleIds
{
  protected List<Long> scheduleId;

  /** The live list of ids; add to it directly. */
  public List<Long> getScheduleId()
  {
    if (scheduleId == null)
    {
      scheduleId = new ArrayList<Long>();
    }
    return scheduleId;
  }
}
