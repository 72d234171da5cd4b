package oracle.sysman.db.pa.bean;

/**
 * One run of a privilege capture: the capture's name, when the run started and ended, and how\nlong it took.
 */
public class CaptureInfo implements java.io.Serializable {

  private static final long serialVersionUID = 1L;

  private String captureName;
  private String startDate;
  private String endDate;
  private String duration;

  public String getCaptureName()
  {
    return captureName;
  }

  public void setCaptureName(String captureName)
  {
    this.captureName = captureName;
  }

  public String getStartDate()
  {
    return startDate;
  }

  public void setStartDate(String startDate)
  {
    this.startDate = startDate;
  }

  public String getEndDate()
  {
    return endDate;
  }

  public void setEndDate(String endDate)
  {
    this.endDate = endDate;
  }

  public String getDuration()
  {
    return duration;
  }

  public void setDuration(String duration)
  {
    this.duration = duration;
  }
}
