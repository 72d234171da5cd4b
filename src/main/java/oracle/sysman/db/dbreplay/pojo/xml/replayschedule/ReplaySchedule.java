package oracle.sysman.db.dbreplay.pojo.xml.replayschedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/** The schedule of a replay: when it starts, and the runs of each captured workload. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "replayStart", "captures" })
@XmlRootElement(name = "replaySchedule")
public class ReplaySchedule
{
  protected ReplayStart replayStart;
  protected Captures captures;

  public ReplayStart getReplayStart()
  {
    return replayStart;
  }

  public void setReplayStart(ReplayStart value)
  {
    replayStart = value;
  }

  public Captures getCaptures()
  {
    return captures;
  }

  public void setCaptures(Captures value)
  {
    captures = value;
  }
}
