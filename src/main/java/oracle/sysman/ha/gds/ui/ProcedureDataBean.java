/*
 * Represents one procedure run as a row in a jobs table and can also carry a list of such rows.
 * The full constructor looks up the run by its job id through a procedure manager bound to the
 * current execution context's connection. It copies the run's status string and builds a link to
 * the execution tracking page from the execution GUID. The no-argument constructor sets nothing,
 * leaving procedureStatus empty and executionURL null.
 */
package oracle.sysman.ha.gds.ui;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;

public class ProcedureDataBean {
  public ProcedureDataBean() {    
  }
  
  //////// Properties to be displayed in the table row ///////////////////
  private List<ProcedureDataBean> procList;
  /**
   * Stays empty when the lookup returns no execution, no info or no status, so the row shows a
   * blank rather than failing.
   */
  private String procedureStatus = "";
  private Integer jobStatus;
  private String executionGuid;  
  private String executionURL;
  private String jobId;
  private ProcedureExecution procExec;
  /**
   * The full constructor does not set this; only its setter fills it.
   */
  private String procDisplayName;  
  private String procedureType;
  private String displayName;
  private String owner;
  private String startDate;
  private String lastUpdated;

  // The URL to be followed up for the given job
  private static final String EXECUTION_URL_TEMPLATE = 
    "/faces/core-jobs-procedureExecutionTracking?executionGUID=";

  public void setProcList(List<ProcedureDataBean> procList) {
    this.procList = procList;
  }

  public List<ProcedureDataBean> getProcList() {
    return procList;
  }

  public String getJobId() {
    return jobId;
  }

  public String getExecutionURL() {
    return executionURL;
  }

  public String getProcedureStatus() {
    return procedureStatus;
  }

  public ProcedureDataBean(Integer jobStatus, String procedureType, 
                           String displayName, String owner, 
                           String startDate, String lastUpdated, 
                           String executionGuid, String jobId) 
      throws SQLException, PAFException {
    // The constructor declares SQLException and PAFException, so a failed manager or lookup call
    // aborts building the row instead of leaving a partly filled one.
    ProcedureManager pem = ProcedureManagerFactory.instance(
                             (EMExecutionContext.getExecutionContext()).getConnection()).getManager();
    this.jobStatus = jobStatus;
    this.executionGuid = executionGuid;
    // The lookup uses the job id as the submission id, not executionGuid; the GUID is used only
    // for the URL.
    procExec = pem.getExecutionBySubmissionID(jobId);
    if ((procExec != null) && (procExec.getInfo() != null) && 
        (procExec.getInfo().getStatus() != null)) {
      procedureStatus = procExec.getInfo().getStatus().getString();
    }
    this.procedureType = procedureType;
    this.displayName = displayName;
    this.owner = owner;
    this.startDate = startDate;
    this.lastUpdated = lastUpdated;
    this.jobId = jobId;
    // For GUID G the link is "/faces/core-jobs-procedureExecutionTracking?executionGUID=G"; with
    // no GUID, executionURL stays null and the row has no link.
    if (executionGuid != null) {
      executionURL = EXECUTION_URL_TEMPLATE + executionGuid;
    }
  }


  public void setOwner(String owner) {
    this.owner = owner;
  }

  public String getOwner() {
    return owner;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public String getStartDate() {
    return startDate;
  }

  public void setLastUpdated(String lastUpdated) {
    this.lastUpdated = lastUpdated;
  }

  public String getLastUpdated() {
    return lastUpdated;
  }

  public void setProcDisplayName(String procDisplayName) {
    this.procDisplayName = procDisplayName;
  }

  public String getProcDisplayName() {
    return procDisplayName;
  }

  public void setProcedureType(String procedureType) {
    this.procedureType = procedureType;
  }

  public String getProcedureType() {
    return procedureType;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setJobStatus(Integer jobStatus) {
    this.jobStatus = jobStatus;
  }

  public Integer getJobStatus() {
    return jobStatus;
  }
}
