package oracle.sysman.db.dbreplay.pojo.xml.replayschedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One run of a captured workload: when it starts after the replay start, how many copies of it
 * run, whether only its queries are replayed, and the schedule ids of its copies.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "scheduleInstance", propOrder = { "offsetInSecs", "scaleUpMultiplier", "queryOnly", "scheduleIds" })
public class ScheduleInstance
{
  protected long offsetInSecs;
  protected int scaleUpMultiplier = 1;
  protected boolean queryOnly;
  protected ScheduleIds scheduleIds;

  public long getOffsetInSecs()
  {
    return offsetInSecs;
  }

  public void setOffsetInSecs(long value)
  {
    offsetInSecs = value;
  }

  public int getScaleUpMultiplier()
  {
    return scaleUpMultiplier;
  }

  public void setScaleUpMultiplier(int value)
  {
    scaleUpMultiplier = value;
  }

  public boolean isQueryOnly()
  {
    return queryOnly;
  }

  public void setQueryOnly(boolean value)
  {
    queryOnly = value;
  }

  public ScheduleIds getScheduleIds()
  {
    return scheduleIds;
  }

  public void setScheduleIds(ScheduleIds value)
  {
    scheduleIds = value;
  }
}
