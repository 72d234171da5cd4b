/*
 * Reschedules the scheduler job behind a one-time workload analysis task. After the base class has
 * looked up the job name, updateSchedule sends a single PL/SQL call on the owner-qualified job
 * name. When no scheduled time is given, that call clears the job's start date; otherwise it sets
 * the start date from the supplied timestamp string.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.UpdateOneTimeTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.UpdateWorkloadAnalysisTaskDetails;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * Updates a "one-time" workload analysis task on the DB.
 */
public class UpdateOneTimeTask extends UpdateTask {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(UpdateOneTimeTask.class);

  /**
   * A blank scheduled time is applied by clearing start_date rather than setting it, and this
   * class touches no other job attribute.
   */
  private static final String RUN_JOB_IMMEDIATELY =
      "BEGIN dbms_scheduler.set_attribute_null(name => ?, attribute => 'start_date'); END;";

  private static final String UPDATE_JOB_SCHEDULE =
      "BEGIN dbms_scheduler.set_attribute(name => ?, attribute => 'start_date', value => TO_TIMESTAMP_TZ(?, 'YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM')); END;";

  private final UpdateOneTimeTaskDetails taskTypeDetails;

  /**
   * Constructor.
   * @param targetConn Connection to target database
   * @param targetDetails Target details
   * @param taskId Task id
   * @param updateTaskDetails Task update details
   * @throws SQLException
   */
  public UpdateOneTimeTask(EMConnection targetConn, TargetDetails targetDetails, int taskId,
      UpdateWorkloadAnalysisTaskDetails updateTaskDetails) throws SQLException {

    super(targetConn, targetDetails, taskId, updateTaskDetails);

    this.taskTypeDetails = (UpdateOneTimeTaskDetails) updateTaskDetails.getTaskTypeDetails();
  }

  @Override
  protected void updateSchedule()
      throws SQLException, IllegalArgumentException, ConflictException {

    PreparedStatement stmt = null;

    try {
      // The owner and the job name are quoted separately by encloseInQuotes and then joined with a
      // dot, the same form UpdateAutoTask uses.
      String qualifiedJobName =
          PerfUtils.encloseInQuotes(currentUser) + "." + PerfUtils.encloseInQuotes(jobName);

      String jobTimeScheduled = taskTypeDetails.getTimeScheduled();

      // Blank covers null, empty and whitespace-only values, so all three take the clearing path.
      if (StringUtils.isBlank(jobTimeScheduled)) {

        stmt = targetConn.prepareStatement(RUN_JOB_IMMEDIATELY);
        stmt.setString(1, qualifiedJobName);

      } else {

        stmt = targetConn.prepareStatement(UPDATE_JOB_SCHEDULE);
        stmt.setString(1, qualifiedJobName);
        // The string must match the TO_TIMESTAMP_TZ mask in UPDATE_JOB_SCHEDULE, with millisecond
        // precision and an hours:minutes offset.
        stmt.setString(2, jobTimeScheduled);
      }

      stmt.execute();

    } catch (SQLException e) {

      // Only error 27478 is mapped, to a conflict saying the task is executing; every other
      // SQLException reaches the caller unchanged.
      if (e.getErrorCode() == 27478) {

        s_log.error(
            MessageFormat.format("[WkldAnalysis [{0}]] Cannot update task {1} as it is currently executing",
                targetDetails.getTargetGuid(), String.valueOf(taskId)));

        throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("UPDATE_TASK_IS_EXECUTING"));

      } else {
        throw e;
      }

    } finally {

      JDBCUtil.close(stmt);
    }
  }
}
