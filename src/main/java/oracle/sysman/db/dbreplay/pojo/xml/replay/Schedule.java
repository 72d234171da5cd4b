package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** The replay schedule: when the replay starts and when each capture's runs start. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "schedule", propOrder = { "replayStart", "captures" })
public class Schedule
{
  protected ReplayStart replayStart;
  protected ScheduleCaptures captures;

  public ReplayStart getReplayStart()
  {
    return replayStart;
  }

  public void setReplayStart(ReplayStart value)
  {
    replayStart = value;
  }

  public ScheduleCaptures getCaptures()
  {
    return captures;
  }

  public void setCaptures(ScheduleCaptures value)
  {
    captures = value;
  }
}
