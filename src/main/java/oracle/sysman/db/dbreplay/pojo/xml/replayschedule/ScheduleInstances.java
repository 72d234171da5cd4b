package oracle.sysman.db.dbreplay.pojo.xml.replayschedule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** The runs of one captured workload. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "scheduleInstances", propOrder = { "scheduleInstance" })
public class ScheduleInstances
{
  protected List<ScheduleInstance> scheduleInstance;

  /** The live list of runs; add to it directly. */
  public List<ScheduleInstance> getScheduleInstance()
  {
    if (scheduleInstance == null)
    {
      scheduleInstance = new ArrayList<ScheduleInstance>();
    }
    return scheduleInstance;
  }
}
