package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.sql.SQLException;

import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.UpdateWorkloadAnalysisTaskDetails;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Updates a workload analysis task on the DB.
 */
public abstract class UpdateTask {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(UpdateTask.class);

  protected final EMConnection targetConn;
  protected final TargetDetails targetDetails;
  protected final int taskId;
  protected final String currentUser;
  protected final UpdateWorkloadAnalysisTaskDetails updateTaskDetails;

  protected String jobName;

  /**
   * Constructor.
   * @param targetConn Connection to target database
   * @param targetDetails Target details
   * @param taskId Task id
   * @param updateTaskDetails Task update details
   * @throws SQLException
   */
  public UpdateTask(EMConnection targetConn, TargetDetails targetDetails, int taskId,
      UpdateWorkloadAnalysisTaskDetails updateTaskDetails) throws SQLException {

    this.targetConn = targetConn;
    this.targetDetails = targetDetails;
    this.taskId = taskId;
    this.updateTaskDetails = updateTaskDetails;
    // The job owner is taken to be the connected user; subclasses build the qualified job name
    // from it.
    this.currentUser = targetConn.getUserName();
  }

  /**
   * Update the task's scheduling information on the database.
   * @throws SQLException
   * @throws IllegalArgumentException
   * @throws ConflictException
   */
  protected abstract void updateSchedule()
      throws SQLException, IllegalArgumentException, ConflictException;

  /**
   * Update a task on the database.
   * @throws SQLException
   * @throws NotFoundException 
   * @throws IllegalArgumentException
   * @throws ConflictException
   */
  public void updateTask()
      throws SQLException, NotFoundException, IllegalArgumentException, ConflictException {

    // Must run first: jobName, and repeatInterval in UpdateAutoTask, are set here and are null
    // until it has run.
    performInitialization();

    updateSchedule();
  }

  /**
   * To be called before anything else, setting up members needed by other methods.
   * @throws SQLException
   * @throws NotFoundException 
   */
  protected void performInitialization() throws SQLException, NotFoundException {

    // Can throw NotFoundException, which stops the update before any schedule change is made.
    this.jobName = WorkloadAnalysisTaskDataProvider.getJobName(targetConn, targetDetails, taskId);
  }
}
