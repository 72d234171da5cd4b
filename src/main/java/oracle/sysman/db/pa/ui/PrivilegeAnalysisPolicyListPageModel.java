package oracle.sysman.db.pa.ui;

/**
 * The texts of the policy list page's run/stop/generate popup that change with the chosen action:\nits header, the headers of its immediate and scheduled choices, and the messages shown when\nthe user lacks the privileges to schedule or to change a schedule.
 */
public class PrivilegeAnalysisPolicyListPageModel implements java.io.Serializable {

  private static final long serialVersionUID = 1L;

  private String runOrStop;
  private String immediateHeader;
  private String scheduleHeader;
  private String popupHeader;
  private String insufficientSchedulePrivMsg;
  private String insufficientModifyScheduleMsg;

  public String getRunOrStop()
  {
    return runOrStop;
  }

  public void setRunOrStop(String runOrStop)
  {
    this.runOrStop = runOrStop;
  }

  public String getImmediateHeader()
  {
    return immediateHeader;
  }

  public void setImmediateHeader(String immediateHeader)
  {
    this.immediateHeader = immediateHeader;
  }

  public String getScheduleHeader()
  {
    return scheduleHeader;
  }

  public void setScheduleHeader(String scheduleHeader)
  {
    this.scheduleHeader = scheduleHeader;
  }

  public String getPopupHeader()
  {
    return popupHeader;
  }

  public void setPopupHeader(String popupHeader)
  {
    this.popupHeader = popupHeader;
  }

  public String getInsufficientSchedulePrivMsg()
  {
    return insufficientSchedulePrivMsg;
  }

  public void setInsufficientSchedulePrivMsg(String insufficientSchedulePrivMsg)
  {
    this.insufficientSchedulePrivMsg = insufficientSchedulePrivMsg;
  }

  public String getInsufficientModifyScheduleMsg()
  {
    return insufficientModifyScheduleMsg;
  }

  public void setInsufficientModifyScheduleMsg(String insufficientModifyScheduleMsg)
  {
    this.insufficientModifyScheduleMsg = insufficientModifyScheduleMsg;
  }
}
