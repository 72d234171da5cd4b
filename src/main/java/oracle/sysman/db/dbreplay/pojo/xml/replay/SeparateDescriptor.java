package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** One captured connect string and the descriptor its replayed connections use. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "separateDescriptor", propOrder = { "captureValue", "replayValue" })
public class SeparateDescriptor
{
  @XmlElement(required = true)
  protected String captureValue;
  @XmlElement(required = true)
  protected String replayValue;

  public String getCaptureValue()
  {
    return captureValue;
  }

  public void setCaptureValue(String value)
  {
    captureValue = value;
  }

  public String getReplayValue()
  {
    return replayValue;
  }

  public void setReplayValue(String value)
  {
    replayValue = value;
  }
}
