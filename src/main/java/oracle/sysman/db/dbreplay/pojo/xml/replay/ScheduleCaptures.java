package oracle.sysman.db.dbreplay.pojo.xml.replay;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** The captures of the replay schedule. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "scheduleCaptures", propOrder = { "capture" })
public class ScheduleCaptures
{
  protected List<ScheduleCapture> capture;

  /** The live list of captures; add to it directly. */
  public List<ScheduleCapture> getCapture()
  {
    if (capture == null)
    {
      capture = new ArrayList<ScheduleCapture>();
    }
    return capture;
  }
}
