package oracle.sysman.db.dbreplay.pojo.xml.replay;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One run of a capture in the replay schedule: when it starts after the replay start, how many
 * times it is scaled up, and whether only its queries are replayed. Dependencies name the captures
 * whose runs must end before this one starts.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "scheduleInstance", propOrder = { "offsetInSecs", "scaleUpMultiplier", "queryOnly", "dependencies" })
public class ScheduleInstance
{
  protected long offsetInSecs;
  protected int scaleUpMultiplier = 1;
  protected boolean queryOnly;
  protected Dependencies dependencies;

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

  /** The runs this one waits for; null when it waits for none. */
  public Dependencies getDependencies()
  {
    return dependencies;
  }

  public void setDependencies(Dependencies value)
  {
    dependencies = value;
  }

  /** Names of the captures whose runs must end before this run starts. */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = { "captureName" })
  public static class Dependencies
  {
    protected List<String> captureName;

    public List<String> getCaptureName()
    {
      if (captureName == null)
      {
        captureName = new ArrayList<String>();
      }
      return captureName;
    }
  }
}
