package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** A capture of the replay schedule, by name, with its runs. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "scheduleCapture", propOrder = { "name", "scheduleInstances" })
public class ScheduleCapture
{
  @XmlElement(required = true)
  protected String name;
  protected ScheduleInstances scheduleInstances;

  public String getName()
  {
    return name;
  }

  public void setName(String value)
  {
    name = value;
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
