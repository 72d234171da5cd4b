package oracle.sysman.db.datasubsetdefs.applicationModule;

/**
 * State of the edit subset definition pages kept in page flow scope: the execution id of the\njob last submitted for the definition (estimate or generation) and its status as the job\nsystem reports it (status_internal), which the pages refresh.
 */
public class EditSubsetDefinitionsBean implements java.io.Serializable {

  private static final long serialVersionUID = 1L;

  private String jobId;
  private Integer jobStatus;

  public String getJobId()
  {
    return jobId;
  }

  public void setJobId(String jobId)
  {
    this.jobId = jobId;
  }

  public Integer getJobStatus()
  {
    return jobStatus;
  }

  public void setJobStatus(Integer jobStatus)
  {
    this.jobStatus = jobStatus;
  }
}
