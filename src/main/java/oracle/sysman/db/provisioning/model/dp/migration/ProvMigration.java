/*
 * Migrates saved procedure configurations of three procedure types onto the latest version of
 * their procedures, as a job command. executeCommand takes the job manager's connection with
 * autocommit off and lists each type's configurations. If the caller is a PAF operator, it passes
 * each configuration that has parent procedure info to getNewCDP. getNewCDP reads the old
 * configuration and its owner from mgmt_job, then creates a uniquely named configuration on the
 * latest procedure of the same name. It copies variable values across, saves the new configuration
 * and grants the owner full job privilege, which commits. Progress and errors collect in
 * outputString, which is written to the job output once at the end.
 */
package oracle.sysman.db.provisioning.model.dp.migration;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import oracle.sysman.emInternalSDK.core.provcommon.ui.ConsoleHandler;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.MapValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationInfo;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.lifecycle.ProcedureLifecycleManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Runs as a job command: the job manager calls executeCommand and reads the returned status and
 * exit code pair.
 */
public class ProvMigration implements CommandExecutor
{

  private static final LoggerWrapper LOGGER          = LoggerWrapper.getInstance(ProvMigration.class
                                                         .getPackage().getName());
  private CommandManager             m_oManager;
  /**
   * Procedure types whose configurations are migrated, in this order; a type for which
   * getProcedureType returns null is skipped.
   */
  private static final String        procedureTypeList[]      = { "DBPROV", "DB_PROV_UPGRADE", "NGRACPROV" };
  /**
   * Instance field shared by every step and method call, so repeated runs on one instance keep
   * appending to the same text.
   */
  private StringBuffer outputString= new StringBuffer();

  @SuppressWarnings({ "unchecked", "null" })
  @Override
  public final int[] executeCommand(String commandName, HashMap cmdParams, CommandManager manager)
  {

    // The returned pair stays 5 and 0 unless getting or setting up the connection fails, which
    // sets 4 and 5; later failures only add output.
    int status = 5;
    int exitCode = 0;
    Connection conn = null;
    m_oManager = manager;

    boolean origAutoCommit = false;
    try
    {
      conn = manager.getContextConnection();
      origAutoCommit = conn.getAutoCommit();

      // With autocommit off, nothing is committed per statement; the only commit is in
      // grantUserPrivileges, once for each migrated configuration.
      conn.setAutoCommit(false);

    }

    catch (SQLException exception)
    {
      outputString.append("Could not get connection from Job Manager\n"+ exception.getMessage());
      LOGGER.error("Could not get connection from Job Manager", exception);

      // Processing still falls through to the next block with whatever conn holds.
      status = 4;
      exitCode = 5;

    }

    try
    {
      ProcedureManagerFactory pmf = ProcedureManagerFactory.instance(conn);
      pmf.getMetadataManager();
      ProcedureManager pm = pmf.getManager();

      for (String procedureType : procedureTypeList) {
        ProcedureType pt =
            pm.getProcedureType(procedureType);

        if (null != pt) {
          List<ProcedureConfigurationInfo> configurationInfos =
              pm.getProcedureConfigurationInfos(pt, null, "", "");

          ListIterator CDPInfoIter = configurationInfos.listIterator();

          // Without the PAF operator role, configurations are listed but none is migrated.
          if (ConsoleHandler.isPAFOperator()) {

            while (CDPInfoIter.hasNext()) {
              ProcedureConfigurationInfo info =
                  (ProcedureConfigurationInfo) CDPInfoIter.next();
              if (info != null) {
                ProcedureInfo parentInfo = info.getProcedureInfo();
                // Entries that are null or have no parent procedure info are skipped silently.
                if (parentInfo != null)
                {

                  outputString.append("Creating new CDP for old CDP begin:" + info.getGUID() + "\n");
                  LOGGER.info("Creating new CDP for old CDP begin: " + info.getGUID() + "\n");
                  // Any exception here leaves all the loops for the catch blocks below, so later
                  // configurations and types are not processed, while earlier ones stay committed.
                  String newCDP = getNewCDP(conn, info.getGUID(), LOGGER);
                  outputString.append("Got new CDP:" + newCDP);
                  LOGGER.info("Got new CDP:" + newCDP);
                }
              }
            }
          }
        }
      }
    }
    catch (SQLException e)
    {
      // The SQLException and PAFException handlers precede the general one so each gets its own
      // message; none changes status or exitCode.
      outputString.append("Failed to get the connection when retrieving DP list\n" +  e.getMessage());
      LOGGER.error("Failed to get the connection when retrieving DP list", e);
    }
    catch(PAFException e)
    {
      outputString.append("Failed to get the type when retrieving DP list\n" +  e.getMessage());
      LOGGER.error("Failed to get the type when retrieving DP list", e);
    }
    catch(Exception e)
    {
      outputString.append("Failed to get new CDP\n" +  e.getMessage());
      LOGGER.error("Failed to get new CDP", e);
    }
    finally
    {
      try
      {
        if (conn != null)
        {
          // Closed in finally so the connection is released whether migration succeeded or threw.
          conn.close();
        }
      }
      catch (SQLException e2)
      {
        outputString.append("Could not clean up connection\n" +  e2.getMessage());
        LOGGER.error("Could not clean up connection", e2);
      }
    }

    // Written after the connection is closed, so output from the cleanup step is included.
    CommandHelper.writeOutput(manager, outputString.toString());
    return new int[] { status, exitCode };

  }
  /**
   * Looks up job_owner in mgmt_job using the configuration GUID as job_id and returns the first
   * row's value, or null when there is no row. The statement and result set are closed in finally,
   * even on the early return.
   */
  private String getCdpOwnerSql(String cdpGUID, Connection conn)
      throws SQLException {
    String ownerQuery = "select job_owner from mgmt_job where job_id = ? ";

    PreparedStatement pStmt = null;
    ResultSet rSet = null;
    try {
      pStmt = conn.prepareStatement(ownerQuery);
      pStmt.setString(1, cdpGUID);
      rSet = pStmt.executeQuery();
      if ((rSet != null) && (rSet.next())) {
        return rSet.getString(1);
      }
      return null;
    } finally {
      JDBCUtil.close(pStmt, rSet);
    }
  }

  /**
   * Returns the GUID of the new configuration, with the save happening before the grant because
   * the grant needs that GUID. Any failure propagates unchanged to executeCommand.
   */
  public String getNewCDP(Connection conn, String cdpGUID, LoggerWrapper logger)
      throws Exception {
    ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(conn);
    ProcedureManager pManager = pmFactory.getManager();
    ProcedureConfiguration oldCdpConfig = pManager.getConfiguration(cdpGUID);

    String owner = oldCdpConfig.getOwner();
    logger.info("CDP \"" + cdpGUID + "\" owner is " + owner);

    // The owner from the configuration object is only logged; the mgmt_job value replaces it and
    // is the one granted, even if null.
    owner = getCdpOwnerSql(cdpGUID, conn);

    logger.info("After SQL :: CDP \"" + cdpGUID + "\" owner is " + owner);

    // The new configuration targets the latest procedure carrying the old configuration's
    // procedure name.
    Procedure newProc =
        pManager.getLatestProcedureByName(getOuterDpName(oldCdpConfig, logger));
    logger.info("Creating new migrated CDP for Proc " + newProc);
    ProcedureLifecycleManager procLifeCycleMgr =
        pmFactory.getLifecycleManager();
    String oldname = oldCdpConfig.getName();
    ProcedureConfiguration newCdpConfig =
        pManager.createProcedureConfiguration(
            getUniqueCdpName(oldname, logger), newProc);
    logger.info("Transferring the values from old CDP to new migrated CDP");
    transferCdpConfigData(conn, oldCdpConfig, newCdpConfig, logger);
    logger.info("Finished transferring the values from old CDP to new migrated CDP");

    //
    // Save the configuration information
    //
    procLifeCycleMgr.saveProcedureConfiguration(newCdpConfig);
    // grantUserPrivileges commits the connection's transaction, so the save and the grant are
    // committed together when both use this connection.
    grantUserPrivileges(newCdpConfig.getGUID(), owner, conn);
    logger.info("Granted Privileges to the owner " + owner);
    logger.info("delete procedure configuration done ");

    // Return for newly created configuration
    return newCdpConfig.getGUID();

  }

  /**
   * Get a unique CDP name from the passed string. Input string values are
   * trimmed to 39 characters to accommodate the '_migrated' suffix along
   * with System.nanoTime() information.
   * 
   * @param oldName
   * @return
   */
  private String getUniqueCdpName(String oldName, LoggerWrapper logger) {
    StringBuilder newName = new StringBuilder();
    // Example: a 50-character name keeps its first 39 characters, then gets "_migrated" (9
    // characters) and the nanoTime digits, so with 123456789 it becomes 39 + 9 + 9 = 57
    // characters. A 10-character name is kept whole.
    newName.append(oldName.length() > 39 ? oldName.substring(0, 39) : oldName);
    newName.append("_migrated");
    newName.append(System.nanoTime());
    logger.info("Determined the new CDP Name \"" + newName.toString()
        + "\" in length: " + newName.length());
    return newName.toString();
  }

  /**
   * Get the Owning DP name for this CDP
   * 
   * @param oldProcConfig
   * @return
   */
  private String getOuterDpName(ProcedureConfiguration oldProcConfig, LoggerWrapper logger)
  {
    logger.info ("CDP PROC NAME : " + oldProcConfig.getProcedure().getName() + " CDP NAME : " + oldProcConfig.getName());
      return oldProcConfig.getProcedure().getName();
  }

  /**
   * Transfer the configuration data from 'oldCdp' to 'newCdp'
   * 
   * @param oldCdp
   * @param newCdp
   * @throws Exception
   */
  private void transferCdpConfigData(Connection conn,
      ProcedureConfiguration oldCdp, ProcedureConfiguration newCdp, LoggerWrapper logger)
          throws Exception
  {
    logger.info("Entering - " + ProvMigration.class.toString()
        + "::transferCdpConfigData()");
    // When both arguments are null, the message names oldCdp.
    if (oldCdp == null || newCdp == null)
    {
      throw new NullPointerException(
          "Argument Cannot be NULL. \""
              + (oldCdp == null ? "oldCdp" : "newCdp") + "\" is null");
    }

    /*
     * This set(?) of variables from the new DP
     */
    List<VariableDef> newVarDefList =
        newCdp.getProcedure().getVariableDefs();

    /*
     * This set(?) of variables from the old DP
     */
    oldCdp.getProcedure().getVariableDefs();


    ConfigData oldConfigData = oldCdp.getConfigData();
    ConfigData newConfigData = newCdp.getConfigData();
    ValueObject valObject = null;
    String oldVarName;
    ScalarValue valObj;
    ListValue valObj1;
    MapValue valObj2;

    // Walks the new procedure's variable definitions, so variables that only the old procedure has
    // are never copied.
    for (VariableDef varDef : newVarDefList)
    {
      oldVarName = varDef.getName();

      // Read the value from old CDP
      logger.info ("Reading from oldConfigCDP the Variable : " +  varDef.getName());

      try
      {
        valObject = oldConfigData.getValue(varDef);
      }
      catch (RuntimeException e)
      {
        // A RuntimeException from the old data means the variable is left unset by this method in
        // the new configuration.
        logger.info("var not defined in oldConfigData : " +   varDef.getName());
        continue;
      }

      // The type checks, compared case-insensitively, only choose how to log the value; valObject
      // is passed to setValue unchanged whatever its type.
      if(varDef.getTypeName().equalsIgnoreCase("Scalar"))
      {
       valObj = (ScalarValue)valObject;
       logger.info("Variable Name " + oldVarName + " Value =" +valObj.getActualValue());
      }
      else if(varDef.getTypeName().equalsIgnoreCase("List"))
      {
        valObj1 = (ListValue)valObject;
        logger.info("Variable Name " + oldVarName + " Value =" +valObj1.getValues());

      }
      else if(varDef.getTypeName().equalsIgnoreCase("Map"))
      {
      valObj2 = (MapValue)valObject;
      logger.info("Variable Name " + oldVarName + " Value =" +valObj2.getPropertyNames());
      }


      // transfer the old config data to new configuration
      for (VariableDef newVarDef : newVarDefList)
      {
        // Read the value from new CDP
        newConfigData.getValue(newVarDef);

        if (newVarDef.getName().equalsIgnoreCase(varDef.getName()))
        {
          try
          {

            logger.info ("Setting the value : " +  varDef.getName() + " : " + newVarDef.getName() + " : " + valObject);
            newConfigData.setValue(newVarDef, valObject);

            break;

          }
          catch (LockedVariableException lvEx)
          {
            logger.error("UnExpected Locked Variable " + newVarDef.getName()
                + " in the oldCdp", lvEx);
          }
          catch (PAFException pafe)
          {
            logger.error(
                "Error while locking outer DP variable " + varDef.getName(),
                pafe);
          }
        }
      }
    }
    logger.info("Leaving - " + ProvMigration.class.toString()
        + " transferCdpConfigData()");
    // END- Transferring Configuration from Old CDP to new CDP
  }

  /**
   * Calls gc_user.grant_priv with the owner, the fixed privilege 'FULL_JOB' and the configuration
   * GUID, then commits the whole connection transaction. The statement is closed in finally; the
   * commit is skipped if the call throws.
   */
  public void grantUserPrivileges(String cdpGUID, String owner,
                                      Connection conn) throws SQLException
   {

     CallableStatement cStmt = null;
     ResultSet rSet = null;
     try
     {
       cStmt = conn.prepareCall("BEGIN gc_user.grant_priv(?,'FULL_JOB',?); END;");
       cStmt.setString(1, owner);
       cStmt.setString(2, cdpGUID);
       cStmt.execute();
       conn.commit();
     }
     finally
     {
       JDBCUtil.close(cStmt, rSet);
     }
   }

}
