package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** When the replay starts; for LATER, the start time in seconds since the epoch. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "replayStart", propOrder = { "mode", "epochTime" })
public class ReplayStart
{
  protected StartMode mode;
  protected Long epochTime;

  public StartMode getMode()
  {
    return mode;
  }

  public void setMode(StartMode value)
  {
    mode = value;
  }

  public Long getEpochTime()
  {
    return epochTime;
  }

  public void setEpochTime(Long value)
  {
    epochTime = value;
  }
}
