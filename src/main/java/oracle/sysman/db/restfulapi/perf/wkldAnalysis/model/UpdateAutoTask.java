/*
 * Applies changes to the scheduler job behind a recurring workload analysis task. The base class's
 * updateTask first calls performInitialization, which here finds the job name and turns the
 * calendar schedule into a repeat interval string. It then calls updateSchedule, which sends one
 * PL/SQL block that disables the job, sets whichever of repeat interval, start time and end time
 * were supplied, and enables the job again.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.sql.SQLException;
import java.text.MessageFormat;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CalendarSchedule;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.UpdateAutoTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.UpdateWorkloadAnalysisTaskDetails;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * Updates an "automatic" workload analysis task on the DB.
 */
public class UpdateAutoTask extends UpdateTask {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(UpdateAutoTask.class);

  /**
   * Each fragment ends with a semicolon and a space so the fragments can be joined inside one
   * BEGIN ... END block, and each one takes the job name as its first placeholder.
   */
  private static final String DISABLE_JOB =
      "dbms_scheduler.disable(name => ?); ";

  private static final String ENABLE_JOB =
      "dbms_scheduler.enable(name => ?); ";

  private static final String UPDATE_JOB_REPEAT_INTERVAL =
      "dbms_scheduler.set_attribute(name => ?, attribute => 'repeat_interval', value => ?); ";

  /**
   * The mask expects year-month-day, a literal T, 24-hour time with three fractional second
   * digits, and an hours:minutes zone offset; the end-time fragment uses the same mask.
   */
  private static final String UPDATE_JOB_START_TIME =
      "dbms_scheduler.set_attribute(name => ?, attribute => 'start_date', value => TO_TIMESTAMP_TZ(?, 'YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM')); ";

  private static final String UPDATE_JOB_END_TIME =
      "dbms_scheduler.set_attribute(name => ?, attribute => 'end_date', value => TO_TIMESTAMP_TZ(?, 'YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM')); ";

  private final UpdateAutoTaskDetails taskTypeDetails;
  private final CalendarSchedule schedule;
  /**
   * Set by performInitialization, not the constructor, so it stays null until updateTask runs; a
   * blank value leaves the job's repeat interval unchanged.
   */
  private String repeatInterval = null;

  /**
   * Constructor.
   * @param targetConn Connection to target database
   * @param targetDetails Target details
   * @param taskId Task id
   * @param updateTaskDetails Task update details
   * @throws SQLException
   */
  public UpdateAutoTask(EMConnection targetConn, TargetDetails targetDetails, int taskId,
      UpdateWorkloadAnalysisTaskDetails updateTaskDetails) throws SQLException {

    super(targetConn, targetDetails, taskId, updateTaskDetails);

    this.taskTypeDetails = (UpdateAutoTaskDetails) updateTaskDetails.getTaskTypeDetails();

    // A missing schedule becomes an empty CalendarSchedule, so later calls on it need no null
    // checks.
    this.schedule = (taskTypeDetails.getSchedule() != null) ? taskTypeDetails.getSchedule()
        : new CalendarSchedule();
  }

  @Override
  protected void performInitialization() throws SQLException, NotFoundException {

    // The parent step sets jobName, which updateSchedule needs to build the qualified job name.
    super.performInitialization();

    this.repeatInterval = CalendarRepeatIntervalGenerator.getRepeatInterval(schedule.getRepeatTypeDetails());
  }

  @Override
  protected void updateSchedule()
      throws SQLException, IllegalArgumentException, ConflictException {

    String startTime = schedule.getTimeStart();
    String endTime = schedule.getTimeEnd();

    StringBuilder sql = new StringBuilder(500);

    // Optional fragments are added only for non-blank values, so the binding code below must test
    // the same three conditions in the same order, or the placeholders would shift.
    sql.append("BEGIN ")
        .append(DISABLE_JOB)
        .append((!StringUtils.isBlank(repeatInterval)) ? UPDATE_JOB_REPEAT_INTERVAL : "")
        .append((!StringUtils.isBlank(startTime)) ? UPDATE_JOB_START_TIME : "")
        .append((!StringUtils.isBlank(endTime)) ? UPDATE_JOB_END_TIME : "")
        .append(ENABLE_JOB)
        .append("END;");

    OracleCallableStatement stmt = null;

    try {
      String qualifiedJobName =
          PerfUtils.encloseInQuotes(currentUser) + "." + PerfUtils.encloseInQuotes(jobName);

      // Example: with only an end time given, the slots are the disable name at 1, the end-date
      // name at 2, the end time at 3 and the enable name at 4.
      int index = 1;

      stmt = (OracleCallableStatement) targetConn.prepareCall(sql.toString());

      stmt.setString(index++, qualifiedJobName);

      if (!StringUtils.isBlank(repeatInterval)) {
        stmt.setString(index++, qualifiedJobName);
        stmt.setString(index++, repeatInterval);
      }

      if (!StringUtils.isBlank(startTime)) {
        stmt.setString(index++, qualifiedJobName);
        stmt.setString(index++, startTime);
      }

      if (!StringUtils.isBlank(endTime)) {
        stmt.setString(index++, qualifiedJobName);
        stmt.setString(index++, endTime);
      }

      stmt.setString(index++, qualifiedJobName);

      stmt.execute();

    } catch (SQLException e) {

      // Error 27483 goes back to the caller as an invalid timeEnd parameter, and 27478 as a
      // conflict because the task is running; any other SQLException is rethrown unchanged.
      if (e.getErrorCode() == 27483) {

        s_log.error(
            MessageFormat.format("[WkldAnalysis [{0}]] Task {1} has invalid timeEnd",
                targetDetails.getTargetGuid(), String.valueOf(taskId)));

        throw new IllegalArgumentException("InvalidParameter",
            PerfUtils.getMessageForKey("INVALID_TIME_IN_PAST", "timeEnd"));

      } else if (e.getErrorCode() == 27478) {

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
