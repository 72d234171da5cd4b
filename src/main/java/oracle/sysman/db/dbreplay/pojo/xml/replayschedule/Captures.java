package oracle.sysman.db.dbreplay.pojo.xml.replayschedule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** The captured workloads of the schedule. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "captures", propOrder = { "capture" })
public class Captures
{
  protected List<Capture> capture;

  /** The live list of captures; add to it directly. */
  public List<Capture> getCapture()
  {
    if (capture == null)
    {
      capture = new ArrayList<Capture>();
    }
    return capture;
  }
}
