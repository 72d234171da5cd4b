/*
 * Starts or stops a maintenance blackout on one job target or on each target of a list. execute
 * checks the two job arguments and calls operateBlackout once per target. operateBlackout resolves
 * the target guid through the job owner connection and builds the name prefix "DBUPGRADE_" plus
 * that guid. It queries the blackouts for that prefix, then either creates a new timestamped
 * blackout over the repository connection or stops the first blackout found. Each failure is
 * logged and raised as a ProcedureException whose text comes from the HADbruDPMsg bundle in the
 * client locale.
 */
package oracle.sysman.ha.dbru.model.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.EMLogger;

/**
 * Encapsulates information and operations needed to operate blackout.
 */
public class BlackoutTargetOptions extends DbProvCommonComputeStep
{
  private static final EMLogger m_logger = new EMLogger(
      "oracle.sysman.ha.dbru.ui.BlackoutTargetOptions");

  /**
   * Resolved once when the step object is built; the bundle below is loaded for this locale, so
   * every message text this step throws is in the client locale.
   */
  Locale  locale  = NLSUtil.getClientLocale();

  /**
   * Resource bundle
   */
  ResourceBundle m_resourceBundle = ResourceBundle.getBundle(
      "oracle.sysman.ha.dbru.ui.HADbruDPMsg", locale);

  /**
   * Starts or stops a blackout on the target, or on each target of the list,
   * passed as the first argument, according to the operation passed as the
   * second argument.
   * @return null
   * @throws oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException
   */

  public Object execute() throws ProcedureException
  {
    // args[0] is a Target or a List of Targets, and args[1] is the operation, "START" or "STOP";
    // with null arguments nothing runs and null is returned.
    Object[] args = getArguments();

    if (args != null)
    {
      // Both argument types are checked before any target is touched, so a wrong operation type
      // fails without any repository call.
      if (!(args[1] instanceof String)
          || (!(args[0] instanceof Target) && !(args[0] instanceof List)))
      {
        m_logger
            .error("BrokerFilesHandler.execute(): Insufficient number of arguments or invalid arguments passed. Source and" +
                " Destination target list size is not 2.");
        throw new ProcedureException(
            m_resourceBundle
                .getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
      } else
      {
        if (args[0] instanceof Target)
        {
          operateBlackout(getExecutionContext(), (Target) args[0],(String) args[1]);
        }
        else if (args[0] instanceof List)
        {
          // Targets are handled in list order, and the first ProcedureException ends the loop;
          // blackouts already started or stopped for earlier targets stay as they are.
          for (@SuppressWarnings("unchecked")
          Iterator<Target> it = ((List) args[0]).iterator(); it.hasNext();)
          {
            Target target = it.next();
            operateBlackout(getExecutionContext(), target,(String) args[1]);
          }
        }
      }
    }

    return null;
  }

  /**
   * Performs one blackout operation on one target. The operation string is only checked after the
   * guid lookup and the blackout query, so an unknown value still costs those two repository calls
   * before it is rejected.
   */
  public void operateBlackout(ExecutionContext execContext, Target target, String operation) throws ProcedureException
  {
    Connection repConn=null;
    String blackoutJobName=null;
    try{
      // A failure here stops START at once, because startBlackout needs repConn;
      // STOP uses the job owner connection instead and does not need it.
      repConn=execContext.getConnection();
    }catch(SQLException e1){
      e1.printStackTrace();
      // For STOP the connection failure is only printed, and the method goes on with repConn left
      // null, since STOP never uses it.
      if ("START".equals(operation))
      {
        m_logger.error("BlackoutTargetOptions.operateBlackout(): Unable to obtain the repository connection. Failed with exception " + e1.getMessage());
        throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_START_BLACKOUT_ERROR"), target.getName()));
      }
    }

    execContext.getExecutionData();
    String targetName = target.getName();
    String targetType = target.getType();
    List<String> runningBlackouts=null;
    String blackoutJobNameBase = null;

    String targetGuid = null;
    // =================================================
    // Describe the entity and get the target guid
    // =================================================
    try
    {
      targetGuid = EntityManager.instance().getEntityGuid(
          execContext.getJobOwnerConnection(),
          new ManageableEntity(targetType, targetName));

      m_logger.debug("BlackoutTargetOptions.operateBlackout(): Entity guid is " + targetGuid);

      // An empty guid is treated like a missing one, since the blackout name prefix below is built
      // from it.
      if (targetGuid == null || targetGuid.length() == 0)
      {
        m_logger.error("BlackoutTargetOptions.operateBlackout(): Null entity guid");
        throw new ProcedureException(
            MessageFormat.format(m_resourceBundle
                .getString("DBRU_DP_ERROR_BLACKOUT_OP"), targetName));
      }
    }

    catch (InvalidEntityException i)
    {
      m_logger.error("BlackoutTargetOptions.operateBlackout(): Unable to obtain entity Guid," +
          " encountered exception " + i.getMessage());

        throw new ProcedureException(
            MessageFormat.format(m_resourceBundle
                .getString("DBRU_DP_ERROR_BLACKOUT_OP"), targetName));
    }
    catch (SQLException s)
    {
      m_logger.error("BlackoutTargetOptions.operateBlackout(): Unable to obtain entity Guid,"+
          " encountered exception " + s.getMessage());

      throw new ProcedureException(
          MessageFormat.format(m_resourceBundle
              .getString("DBRU_DP_ERROR_BLACKOUT_OP"), targetName));
    }

    // The same prefix names every blackout this step starts and is passed to the lookup below; for
    // example, guid "ABC" gives "DBUPGRADE_ABC".
    blackoutJobNameBase = "DBUPGRADE_" + targetGuid;

    //Check the blackouts on the target. If more than one is found when starting, throw exception
    try
    {
      runningBlackouts = TargetUtil.getBlackoutGUID(execContext.getJobOwnerConnection(), targetType, targetName, blackoutJobNameBase);
      // Only two or more blackouts found for the prefix block START; a single existing one does
      // not. For STOP the list is kept whatever its size.
      if ((null != runningBlackouts) && (runningBlackouts.size() > 1) && (operation.equals("START")))
      {
        m_logger.error("BlackoutTargetOptions.operateBlackout(): Existing blackouts detected on target "+ targetName);
        throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_EXISTING_BLACKOUT"), targetName));
      }
    }
    catch (ProcedureException pe)
    {
      // Rethrown unchanged so the DBRU_DP_EXISTING_BLACKOUT message is not replaced by the generic
      // one from the catch-all below.
      throw pe;
    }
    catch (Exception e1)
    {
      m_logger.error("BlackoutTargetOptions.operateBlackout(): Unable to obtain the list of blackout guids on this target."+
          " Failed with exception "+ e1.getMessage());
        throw new ProcedureException(
            MessageFormat.format(m_resourceBundle
        .getString("DBRU_DP_ERROR_BLACKOUT_OP"), targetName));
    }
    // ---Create blackout
    if (operation.equals("START"))
    {
      // get JobId and ExecId
      String jobId = execContext.getJobId();
      String executionId = execContext.getExecutionId();

      //Create blackout
      String blackoutDesc = new StringBuilder("Blackout of ").append(targetType).append(" target ").append(targetName)
          .append(" for Rolling Upgrade").toString();
      m_logger.debug("BlackoutTargetOptions.operateBlackout(): Blackout Description: "+ blackoutDesc);
      String blackoutReason = "DB: Database Upgrade";
      // The suffix keeps only the digits of Timestamp.toString, whose form is yyyy-mm-dd
      // hh:mm:ss.f. The name thus becomes the prefix, an underscore, then year through seconds and
      // the fraction digits in one run, so two starts get distinct names unless they fall in the
      // same timestamp tick.
      blackoutJobName=  new StringBuilder(blackoutJobNameBase).append("_").append(new Timestamp((new Date()).getTime()).toString().replaceAll("[^0-9]", "")).toString();
      m_logger.debug("BlackoutTargetOptions.operateBlackout(): Blackout Job Name: "+ blackoutJobName);
      // start the blackout on this target
        try
        {
          // Uses the repository connection, unlike the guid lookup and STOP, which use the job
          // owner connection; START only gets here when that connection was obtained.
          ConfigUtil.startBlackout(repConn, blackoutJobName, blackoutDesc, blackoutReason, targetName, targetType, jobId, executionId);
        }
        catch (SQLException sqle)
        {
          //throw exception
          m_logger.error("BlackoutTargetOptions.operateBlackout(): Unable to create a blackout on target " + targetName+ ". Failed with exception " + sqle.getMessage());
          throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_START_BLACKOUT_ERROR"), targetName));
        }
        // log the debug message
        writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_START_BLACKOUT_SUCCESS"), targetName));
    }
    else if (operation.equals("STOP"))
    {
      // ---Check if blackout exists on target
      if (runningBlackouts!= null)
      {
        // ---stop the blackout on the target with blackoutGuid
        String blackoutGuid = runningBlackouts.get(0);
        // Only the first guid returned by the lookup is stopped; any further blackouts with the
        // same prefix remain active.
        m_logger.debug("BlackoutTargetOptions.operateBlackout(): Attempting to stop blackout guid "+blackoutGuid);
        if (blackoutGuid != null)
        {
          // stop the blackout on this target
          try
          {
            ConfigUtil.stopBlackout(execContext.getJobOwnerConnection(),blackoutGuid);
            m_logger.debug("BlackoutTargetOptions.operateBlackout(): Stopped the blackout.");
          }
          catch (SQLException sqle)
          {
            m_logger.error("BlackoutTargetOptions.operateBlackout(): Unable to stop the blackout on target " + targetName+ ". Failed with exception " + sqle.getMessage());
            throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_STOP_BLACKOUT_ERROR"), targetName));
          }
          writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_STOP_BLACKOUT_SUCCESS"), targetName));
        }
      }
      //---return if no blackout exists
      else
      {
          // STOP with no blackout list is not an error; the target is left as it is and the method
          // returns normally.
          m_logger.debug("BlackoutTargetOptions.operateBlackout(): No blackouts found on target " +targetName);
      }
    }
    else
    {
      // log the error message
      m_logger.debug("Invalid operation.");
      // Any operation other than START or STOP, compared case-sensitively, is rejected with the
      // same message as bad arguments.
      throw new ProcedureException(m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
    }
  }
}
