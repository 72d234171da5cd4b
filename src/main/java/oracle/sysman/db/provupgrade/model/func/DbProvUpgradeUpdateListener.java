/*
 * Re-registers listener targets. The step takes four comma-separated strings as job arguments and
 * splits them into parallel arrays indexed by target position. For each position, execute looks up
 * the listener's TargetInstance and passes it to updateListener, which deletes the entity and then
 * creates and promotes it again. The new entity gets a port, listener name, Oracle home and a
 * network/admin directory built from the home's base home. Failures on either side go through
 * logFailedMsg. After the loop, the step pauses before returning.
 */
package oracle.sysman.db.provupgrade.model.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Deletes Listener targets and adds them again with updated target properties
 */

public class  DbProvUpgradeUpdateListener extends DbProvCommonComputeStep
{
  /**
   * Shared by every instance of the step; failures are written here with their exception as well
   * as to the job's error log.
   */
  private static final Logger m_logger = Logger.getLogger(DbProvUpgradeUpdateListener.class);

  /**
   * Execution entrance
   */
  @Override
  public Object execute() throws ProcedureException
  {
    Object[] args = getArguments();
    // The arguments must come in exactly this order: target names, listener names, ports,
    // destination Oracle home.
    if (args == null || args.length != 4)
      writeToErrLogAndThrowException("Parameter length is wrong. Please input these five parameters correctly:\n" +
            " targetNames := Listener target name list, " +
            "lsnrNames := Listener name list, " +
            "lsnrPorts := Listener port list, " +
            "lsnrDesOh := Destination Oracle Home");

    String _targetNames = (String) args[0];
    String _lsnrNames = (String) args[1];
    String _lsnrPorts = (String) args[2];
    String lsnrDesOh = (String) args[3];

    // All four arguments must be non-empty strings, and each failing value is echoed in the
    // message through the {0}..{3} placeholders.
    if (DbProvCommonUtil.isNullOrEmpty(_targetNames) || DbProvCommonUtil.isNullOrEmpty(_lsnrNames)
        || DbProvCommonUtil.isNullOrEmpty(_lsnrPorts)
        || DbProvCommonUtil.isNullOrEmpty(lsnrDesOh))
    {
      String errMsgArg = "Parameters are wrong, there are empty or NULL value - " +
          "targetNames:{0}, lsnrNames:{1}, lsnrPorts:{2}, lsnrDesOh:{3}.";
      errMsgArg = MessageFormat.format(errMsgArg, _targetNames, _lsnrNames, _lsnrPorts, lsnrDesOh);
      writeToErrLogAndThrowException(errMsgArg);
    }

    // split does not trim, so "A, B" yields "A" and " B", and both are used as given.
    String[] targetNames = _targetNames.split(",");
    // lsnrNames and lsnrPorts are read at the same index as targetNames, so each needs at least as
    // many entries, or indexing throws ArrayIndexOutOfBoundsException. Example: targets "T1,T2",
    // names "L1,L2" and ports "1521,1522" pair T2 with L2 and 1522.
    String[] lsnrNames = _lsnrNames.split(",");
    String[] lsnrPorts = _lsnrPorts.split(",");

    // 1. delete each Listener target and create it again with the new properties
    int length = targetNames.length;
    // Targets are handled one at a time in list order, so targets before a failing one have
    // already been deleted and re-added.
    for (int i = 0; i < length; i++)
    {
      // The instance is fetched before deletion because its agent URL, time zone and host are
      // needed to build the identical entity for both the delete and the re-add.
      try
      {
        // to construct a target instance
        TargetInstance tgtInstance = oracle.sysman.emSDK.tgt.targetaccess.TargetManager.getInstance()
            .getTargetInstance(targetNames[i], "oracle_listener", getConn());
        // to update the target
        updateListener(tgtInstance, targetNames[i], lsnrNames[i], lsnrPorts[i], lsnrDesOh);
      }
      catch (TargetException e)
      {
        // Only a lookup failure is handled here; failures inside updateListener surface through
        // logFailedMsg instead.
        m_logger.severe("Failed to get target instance for Listener.", e);
        writeToErrLogAndThrowException(e.getMessage());
      }
    }

    // 2. wait before continuing with the next steps
    try
    {
      // 65 * 1000 = 65000 milliseconds.
      Thread.sleep(65 * 1000);    // sleep 1 min and 5 secs
    }
    catch (InterruptedException e)
    {
      // An interruption is only logged, and the step still returns normally.
      m_logger.severe("Failed to sleep 1 minute.", e);
    }
    // The step produces no result value.
    return null;
  }

  /**
   * Deletes one Listener target and adds it again with the given name, port and Oracle home.
   */
  private void updateListener(TargetInstance tgtInstance, String targetName, String lsnrName, String lsnrPort,
                              String lsnrOh) throws ProcedureException
  {
    // The message records the exact name, port and home the target will be re-created with.
    writeDebugMsgToJobLog("Start to update Listener target '" + targetName
      + "' with target properties LISTENER_NAME:"  + lsnrName + ", LISTENER_PORT:" + lsnrPort
            + ", LISTENER_ORACLE_HOME:" + lsnrOh + "\n");

    // to delete one Listener target in Console
    String errMsgDel = "Failed to delete Listener target ''{0}''.";
    // Deletion must run before the add because both address the entity by the same type
    // ("oracle_listener") and name.
    try
    {
      deleteListenerTarget(tgtInstance, targetName);
    }
    catch (InvalidEntityException e)
    {
      // Every delete failure type goes to logFailedMsg with the same message template.
      logFailedMsg(targetName, errMsgDel, e);
    }
    catch (InsufficientPrivilegesException e)
    {
      logFailedMsg(targetName, errMsgDel, e);
    }
    catch (TargetException e)
    {
      logFailedMsg(targetName, errMsgDel, e);
    }
    catch (SQLException e)
    {
      logFailedMsg(targetName, errMsgDel, e);
    }
    catch (EntityException e)
    {
      logFailedMsg(targetName, errMsgDel, e);
    }

    // to add one Listener target again in Console
    String errMsgAdd = "Failed to add Listener target ''{0}''.";
    // The add receives the same TargetInstance as the delete, so the new entity keeps the old
    // agent, time zone and host.
    try
    {
      addListenerTarget(tgtInstance, targetName, lsnrName, lsnrPort, lsnrOh);
    }
    catch (InvalidEntityException e)
    {
      // Every add failure type, including a duplicate entity left by an incomplete delete, goes to
      // logFailedMsg with the same template.
      logFailedMsg(targetName, errMsgAdd, e);
    }
    catch (InvalidPropertyException e)
    {
      logFailedMsg(targetName, errMsgAdd, e);
    }
    catch (InsufficientPrivilegesException e)
    {
      logFailedMsg(targetName, errMsgAdd, e);
    }
    catch (DuplicateEntityException e)
    {
      logFailedMsg(targetName, errMsgAdd, e);
    }
    catch (TargetException e)
    {
      logFailedMsg(targetName, errMsgAdd, e);
    }
    catch (SQLException e)
    {
      logFailedMsg(targetName, errMsgAdd, e);
    }
    catch (EntityException e)
    {
      logFailedMsg(targetName, errMsgAdd, e);
    }

    writeDebugMsgToJobLog("Finish updating Listener target '" + targetName + "'\n\n");
  }

  /**
   * Log error message
   * @param lsnrTgt
   * @param errMsg message will be logged to console log file
   * @param e
   * @throws ProcedureException
   */
  public void logFailedMsg(String lsnrTgt, String errMsg, Exception e) throws ProcedureException
  {
    // In MessageFormat, doubled single quotes yield one literal quote, so target "LSNR_h1" gives:
    // Failed to delete Listener target 'LSNR_h1'.
    errMsg = MessageFormat.format(errMsg, lsnrTgt);
    m_logger.severe(errMsg, e);
    // The formatted text goes to both the logger and the job error log, while the original
    // exception reaches only the logger.
    writeToErrLogAndThrowException(errMsg);
  }

  /**
   * Add Listener target in Console
   * @param tgtInstance
   * @param targetName
   * @param name
   * @param port
   * @param oracleHome
   * @throws TargetException
   * @throws SQLException
   * @throws InvalidEntityException
   * @throws InvalidPropertyException
   * @throws InsufficientPrivilegesException
   * @throws DuplicateEntityException
   * @throws EntityException
   */
  private void addListenerTarget(TargetInstance tgtInstance, String targetName, String name, String port,
                                 String oracleHome) throws TargetException, SQLException,
        InvalidEntityException, InvalidPropertyException,
        InsufficientPrivilegesException, DuplicateEntityException,
        EntityException
  {
    // The step's connection is used both for the base-home lookup and for creating the entity.
    Connection conn = getConn();
    // If the connection or any input is null, the method returns without creating anything and
    // reports nothing.
    if (conn == null || tgtInstance == null || name == null ||
        port == null || oracleHome == null || targetName == null)
      return;

    String orabasehome = null;
    // The identity fields mirror those in deleteListenerTarget, so the entity is recreated under
    // the same name and agent.
    ManageableEntity me = new ManageableEntity("oracle_listener", targetName);
    me.setAgent(tgtInstance.getEmdUrl());
    me.setTimeZone(tgtInstance.getTZRegion());
    me.setDisplayName(targetName);
    me.setHostName(tgtInstance.getHost());

    try
    {
      // The base home comes from the repository's ROOH config for this home and host. A null or
      // empty base home, or any exception (including a null config), falls back to the Oracle home
      // itself.
      ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH(conn, oracleHome,
                                                                      tgtInstance.getHost());
      orabasehome = roohConfig.getOracleBaseHome();
      if (orabasehome == null || orabasehome.equals(""))
      {
        orabasehome = oracleHome;
      }
    }
    catch (Exception e)
    {
      writeDebugMsgToJobLog("Error while fetching orabasehome");
      orabasehome = oracleHome;
    }
    // A backslash anywhere in the path selects Windows-style separators. Example: "C:\app\base"
    // gives "C:\app\base\network\admin", and "/u01/base/" gives "/u01/base/network/admin".
    String pathSep = orabasehome.contains("\\") ? "\\" : "/";
    // add a separator only when the base home does not already end with one
    String tnsAdmin = orabasehome + (orabasehome.endsWith(pathSep)?"":pathSep) + "network" + pathSep + "admin";

    // All five properties use the "INSTANCE" category. Machine comes from the existing instance,
    // and the rest come from the caller.
    TargetProperty[] propsArray = {
      new TargetProperty("Machine",tgtInstance.getHost(),"INSTANCE"),
      new TargetProperty("Port",port,"INSTANCE"),
      new TargetProperty("LsnrName",name,"INSTANCE"),
      new TargetProperty("OracleHome",oracleHome,"INSTANCE"),
      new TargetProperty("ListenerOraDir",tnsAdmin,"INSTANCE")
    };
    me.setProperties(propsArray);

    ManageableEntity[] entities = {me};
    // Entities are created first and then promoted, using the same array and connection.
    EntityManager.instance().createEntities(conn, entities);
    EntityManager.instance().promoteEntities(conn, entities);
  }

  /**
   * Delete Listener target in Console
   * @param tgtInstance
   * @param targetName
   * @throws TargetException
   * @throws InvalidEntityException
   * @throws InsufficientPrivilegesException
   * @throws SQLException
   * @throws EntityException
   */
  private void deleteListenerTarget(TargetInstance tgtInstance, String targetName) throws TargetException,
              InvalidEntityException, InsufficientPrivilegesException, SQLException, EntityException
  {
    // The entity is rebuilt from the instance rather than looked up, and it is matched by type and
    // name.
    Connection conn = getConn();

    ManageableEntity me = new ManageableEntity("oracle_listener", targetName);
    me.setAgent(tgtInstance.getEmdUrl());
    me.setTimeZone(tgtInstance.getTZRegion());
    me.setDisplayName(targetName);
    me.setHostName(tgtInstance.getHost());
    // The third argument is passed as false.
    EntityManager.instance().deleteEntity(conn, me, false);
  }

}
