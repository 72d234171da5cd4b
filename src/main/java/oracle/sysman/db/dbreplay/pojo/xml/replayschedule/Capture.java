package oracle.sysman.db.dbreplay.pojo.xml.replayschedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** A captured workload of the schedule, by its workload id, with its runs. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "capture", propOrder = { "id", "scheduleInstances" })
public class Capture
{
  protected long id;
  protected ScheduleInstances scheduleInstances;

  /** The workload id (DbReplayWorkloadVORow.getId). */
  public long getId()
  {
    return id;
  }

  public void setId(long value)
  {
    id = value;
  }

  public ScheduleInstances getScheduleInstances()
  {
    return scheduleInstances;
  }

  public void setScheduleInstances(ScheduleInstances value)
  {
    scheduleInstances = value;
  }
}
