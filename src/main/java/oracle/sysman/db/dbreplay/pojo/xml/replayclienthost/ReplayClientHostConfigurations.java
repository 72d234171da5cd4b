package oracle.sysman.db.dbreplay.pojo.xml.replayclienthost;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/** The replay client hosts of a replay. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "replayClientHostConfiguration" })
@XmlRootElement(name = "replayClientHostConfigurations")
public class ReplayClientHostConfigurations
{
  protected List<ReplayClientHostConfiguration> replayClientHostConfiguration;

  /** The live list of hosts; add to it directly. */
  public List<ReplayClientHostConfiguration> getReplayClientHostConfiguration()
  {
    if (replayClientHostConfiguration == null)
    {
      replayClientHostConfiguration = new ArrayList<ReplayClientHostConfiguration>();
    }
    return replayClientHostConfiguration;
  }
}
