/*
 * Decides whether a database target needs a restart after its wallet or redo transport user
 * settings change, and restarts it when asked. execute reads scalar values from the Target. It
 * then records either DO_RESTART_DB or the startup and shutdown options derived from the live
 * instance status. When both DO_SEND_REDO and DO_RESTART_DB are true, it calls
 * bounceDbInRollingMode. That method restarts each RAC instance in turn, with service relocation
 * around each restart, or bounces a single-instance database in one call, and then reopens the
 * pluggable databases that were open before. Progress goes to the job output through writeOutput,
 * and any failure inside execute is rethrown as ProcedureException.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.rconfig.RconfigMsg;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.util.DBStateResult;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

public class BounceDP extends BaseDP implements Function
{
  // the logger
  private static final EMLogger m_logger = new EMLogger(BounceDP.class);
  /**
   * Query used by getRDBMSStatus, which keeps the trimmed value of the last row returned and falls
   * back to MOUNT when no row comes back.
   */
  private static final String STATUS_QUERY = "SELECT status FROM v$instance";

  /* defaulting bundle to RconfigMsg resource bundle */
  ResourceBundle rconfigBundle = NLSUtil.getBundle(RconfigMsg.class.getName(),
                                                   null);

  /**
   * Expects the Target as the first argument. A null arglist skips all work and returns null. A
   * first element that is not a Target raises IllegalArgumentException, which the catch below
   * turns into ProcedureException.
   */
  public Object execute(ExecutionContext execContext, Object[] arglist)
    throws ProcedureException
  {
    m_logger.debug("BounceDP:execute()");
    Target dbTarget;

    // Must run first, because getExecutionContext later supplies the repository connection and the
    // servlet context.
    this.setExecutionContext(execContext);

    try
    {
      // instanceof is false for null, so a null first element goes to the invalid-argument branch
      // rather than here.
      if ((arglist != null) && (arglist[0] instanceof Target))
      {
        dbTarget = (Target) arglist[0];
        if (dbTarget != null)
        {
          m_logger.debug("BounceDP:execute() target=" + dbTarget.getName());
          // Wallet dir
          String setWalletDir = this.getTargetScalarValue(dbTarget,
                                                                   "SET_WALLET_DIR");
          //Wallet Override
          String setWalletOverride = this.getTargetScalarValue(dbTarget,
                                                                        "SET_WALLET_OVERRIDE");
          //Redo transport user
          String setRedoTransportUser = this.getTargetScalarValue(dbTarget,
                                                                           "SET_REDO_TRANSPORT_USER");

          // if none of the settings is changed, no restart is needed
          if (("false".equalsIgnoreCase(setWalletDir)) && ("false".equalsIgnoreCase(setWalletOverride)) && ("false".equalsIgnoreCase(setRedoTransportUser)))
          {
            // All three flags must be the text false, in any case, for this branch. A null or any
            // other value counts as changed. Storing false here makes the later DO_RESTART_DB
            // check skip the bounce.
            this.setTargetScalarValue(dbTarget, "DO_RESTART_DB", "false");
          }
          else
          {
            // Reached when at least one setting may have changed. The live status chooses how a
            // later restart stops and starts the database. This branch leaves DO_RESTART_DB as it
            // was, so the bounce below still depends on the value already held for it.
            String status = getRDBMSStatus(dbTarget.getName(),
                                           dbTarget.getType(),
                                           (EMCredentialReference) dbTarget.getCredentials()
                                                                           .get("dbCreds"));

            // Substring test, so any status containing OPEN takes this branch. Any other status,
            // including the MOUNT default from getRDBMSStatus, takes the mount and abort branch.
            if (status.toUpperCase().indexOf("OPEN") >= 0)
            {
              // open mode
              this.setTargetScalarValue(dbTarget, "STARTUP_OPTION", "open");
              // An open database is shut down with the immediate option and started back to open.
              this.setTargetScalarValue(dbTarget, "SHUTDOWN_OPTION",
                                        "immediate");
            }
            else
            {
              // otherwise start the database in mount mode
              this.setTargetScalarValue(dbTarget, "STARTUP_OPTION", "mount");
              // A database that is not open is shut down with abort and brought back only to
              // mount.
              this.setTargetScalarValue(dbTarget, "SHUTDOWN_OPTION", "abort");
            }
          }

          String doSendRedo = this.getTargetScalarValue(dbTarget,
                                                                 "DO_SEND_REDO");
          String doRestartDb = this.getTargetScalarValue(dbTarget,
                                                                  "DO_RESTART_DB");
          // Boolean.valueOf is true only for the text true in any case. A null or other text gives
          // false, so a missing value suppresses the bounce.
          boolean boolDoSendRedo = Boolean.valueOf(doSendRedo).booleanValue();
          boolean boolDoRestartDb = Boolean.valueOf(doRestartDb).booleanValue();

          // Both must be true. For example, DO_SEND_REDO true with DO_RESTART_DB set to false
          // above leaves the database running.
          if (boolDoSendRedo && boolDoRestartDb)
          { // bounce the database
            // Repository connection owned by the execution context; it is passed on to the helpers
            // and is not closed in this class.
            Connection repConn = this.getExecutionContext()
                                     .getContextConnection();
            // Perl path handed to the restart and service relocation helpers.
            String omsPerlPath = DBVerify.getOMSPerlPath(this
                                                         .getExecutionContext()
                                                         .getServletContext(),
                                                         null);
            String oracleHome = this.getTargetScalarValue(dbTarget,
                                                                   "DB_ORACLE_HOME");
            // Host credentials handed to the same helpers together with the Oracle home.
            EMCredentialReference dbHostCreds = (EMCredentialReference) dbTarget.getCredentials()
                                                                                .get("dbHostCreds");
          final String dbVersion = getTargetScalarValue(dbTarget, "DB_VERSION");
                  final String dbSid = getTargetScalarValue(dbTarget, "DB_SID");

          final boolean isPre112 = VersionUtil.compareVersions(dbVersion, "11.2") < 0;

            // bounce the target database
            bounceDbInRollingMode(dbTarget.getName(), dbTarget.getType(),
                                  (EMCredentialReference) dbTarget.getCredentials()
                                                                  .get("dbCreds"),
                                  repConn, omsPerlPath, oracleHome,
                                  dbHostCreds, isPre112, dbSid);
          }
        }
      }
      else if (arglist != null)
      {
        // invalid argument
        m_logger.error(
                  "BounceDP.execute() Insufficient number of arguments or invalid arguments passed.");
        throw new IllegalArgumentException(m_resourceBundle.getString(
                                               "INVALID_ARGUMENTS_ERROR"));
      }
    }
    catch (Exception e)
    {
      m_logger.error(e.getMessage());
      this.writeOutput(e.toString());
      throw new ProcedureException(e.getMessage());
    }

    return null;

  }

  /**
   * Builds a DBTarget from the name, type and credential, opens a connection through it and runs
   * STATUS_QUERY. SQL errors propagate to the caller, and execute wraps them in
   * ProcedureException.
   */
  public String getRDBMSStatus(String dbTargetName, String dbTargetType,
                               EMCredentialReference credRef)
    throws SQLException
  {

    DBTarget sbyDBTarget = new DBTarget(dbTargetName, dbTargetType);

    sbyDBTarget.setCredRef(credRef);
    EMConnection conn = null;
    Statement stmt = null;
    ResultSet rset = null;

    // Value returned when the query yields no rows.
    String status = "MOUNT"; // assume mount mode

    try
    {
      conn = sbyDBTarget.getConnection();
      stmt = conn.createStatement();
      rset = stmt.executeQuery(STATUS_QUERY);

      // Every row is read and the last one wins. A null column leaves status null.
      while (rset.next())
      {
        status = rset.getString("status"); // should be single row
        if (status != null)
          status = status.trim();
      }
    }
    finally
    {
      // Closes the statement and result set even when the query throws.
      JDBCUtil.close(stmt, rset);
    }

    return status;
  }

  /**
   * Opens a connection to the target and captures its open mode and, for an open container
   * database, its PDB states before anything goes down. For rac_database it restarts instances one
   * at a time. Any other type gets a single-instance bounce. The finally block closes whichever
   * connection is current at that point, because the variable is reassigned after restarts.
   */
  public void bounceDbInRollingMode(String dbTargetName, String dbTargetType,
                                    EMCredentialReference dbCredRef,
                                    Connection repConn, String omsPerlPath,
                                    String oracleHome,
                                    EMCredentialReference dbHostCreds,
                                    boolean isPre112, String dbSid)
    throws Exception
  {
    boolean isOpenAndCDB = false;
    String[][] instancePDBStateArray = null;

    EMConnection dbConnection = (EMConnection) DBConnectionUtil.getConnection(dbTargetName,
                                                                              dbTargetType,
                                                                              dbCredRef.getCredential(),
                                                                              repConn);
    try
    {
    // Starts as mount and becomes open only when the reported open mode contains READ, such as
    // READ WRITE or READ ONLY. A mounted database is therefore restarted as mounted.
    String openMode = "mount";

    // Element 0 is read as the open mode and element 1 as the container flag. A null array keeps
    // mount and skips PDB handling.
    String openModeAndCDB[] = DBCloneUtil.fetchOpenModeandCdbDatabase(dbConnection);

    if (openModeAndCDB != null)
    {
      if (!DBCloneUtil.checkEmpty(openModeAndCDB[0]) && openModeAndCDB[0].toUpperCase().matches("(.*)READ(.*)"))
      {
        openMode = "open";
      }
      // PDB states are captured only when the database is open and element 1 says YES, and they
      // are recorded before any instance restarts.
      if (openMode.equals("open") && !DBCloneUtil.checkEmpty(openModeAndCDB[1]) && openModeAndCDB[1].equalsIgnoreCase("YES"))
      {
        isOpenAndCDB = true;
        /* each row holds the instance, the PDBs to reopen read-only and the PDBs to reopen read-write */
        instancePDBStateArray = DBCloneUtil.getOpenPluggableDBsForRAC(dbConnection);
      }
    }

    // User name and password are taken once from the credential and reused for every restart.
    final String sysUserName = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBUserName(dbCredRef);
    final String sysPassword = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBPassword(dbCredRef);

    // Exact type match ignoring case; any other type goes to the single-instance path.
    if (dbTargetType.equalsIgnoreCase("rac_database"))
    {
      // get the list of instances
      Hashtable table = null;

      // Read over the current connection; its keys are the SIDs iterated below.
      table = RacDatabaseUtil.populateInstTable(dbConnection);

      // Repository DBName property, passed to every service relocation call.
      final String racDbUniqName = StandbyUtil.getTargetPropertyAsString(repConn, dbTargetName, dbTargetType, "DBName");

      // A null table stops the method before any service is touched.
      if (table == null)
      {
        throw new ProcedureException(MessageFormat.format(rconfigBundle.getString("NO_INSTANCE_FOUND"), dbTargetName));
      }

      // stop and start each instance of the database
      Enumeration e = table.keys();
      // isAnyInstanceUp records whether at least one restart succeeded. errorMsg gathers each
      // failure's output so that a total failure reports all of them.
      boolean isAnyInstanceUp = false;
      String errorMsg = "";

      while (e.hasMoreElements())
      {
        // For each SID, relocation runs with true before the restart and with false after it. The
        // second call happens even when the restart failed.
        String sid = (String) e.nextElement();

        // stop all services before each database startup and start the
        // services after database startup
        writeOutput(MessageFormat.format(rconfigBundle.getString(
                                                      "DATABASE_SERVICE_STOP"),
                                         new String[] { sid }));
        
        String outMsg = StandbyUtil.doRelocateServices(repConn, omsPerlPath, 
                                         dbTargetName, oracleHome, sid, true, 
                                         dbHostCreds, racDbUniqName);
        writeOutput(outMsg);

        writeOutput(MessageFormat.format(rconfigBundle.getString(
                                                      "RESTART_DATABASE_INSTANCE"),
                                         new String[] { sid, dbTargetName }));

        // Restarts only this instance with an immediate shutdown, the captured openMode, SYSDBA,
        // the client locale and the EM user of the current security context.
        DBStateResult result = DBStateUtil.doDatabaseRestart(repConn,
                                                             omsPerlPath,
                                                             dbTargetName,
                                                             "rac_database",
                                                             oracleHome, sid,
                                                             sysUserName,
                                                             sysPassword,
                                                             "SYSDBA", null,
                                                             dbHostCreds, sid,
                                                             true, "immediate",
                                                             null, openMode,
                                                             null, null, false,
                                                             false, true,
                                                             NLSUtil.getClientLocale(),
                                                             EMSecurityContext.getSecurityContext()
                                                                              .getEMUser());
        int retVal = result.getExitVal();

        // Exit value 0 means success. Any other value is recorded and the loop goes on to the next
        // instance instead of stopping.
        if (retVal == 0)
        {
          isAnyInstanceUp = true;
          writeOutput(MessageFormat.format(rconfigBundle.getString(
                                                        "DATABASE_INSTANCE_STARTED"),
                                           new String[] { sid, dbTargetName }));

          // refresh the JDBC connection
          closeConnection(dbConnection);
          // The connection is closed and reopened after each successful restart. The next
          // instance's work and the PDB reopen then use a fresh connection rather than one that
          // may have pointed at the instance just bounced.
          dbConnection = (EMConnection) DBConnectionUtil.getConnection(dbTargetName,
                                                                       "rac_database",
                                                                       dbCredRef.getCredential(),
                                                                       repConn);
        }
        else
        {
          // Appends one line per failed instance. For example, two failures give lines shaped like
          // "orcl1 : out1" and "orcl2 : out2" in the final message.
          errorMsg += sid + " : " + result.getOutput() + "\n";
          writeOutput(MessageFormat.format(rconfigBundle.getString(
                                                        "RESTART_DATABASE_FAILURE"),
                                           new String[] { sid, dbTargetName, result.getOutput() }));
        }

        writeOutput(MessageFormat.format(rconfigBundle.getString(
                                                      "DATABASE_SERVICE_START"),
                                         new String[] { sid }));

        outMsg = StandbyUtil.doRelocateServices(repConn, omsPerlPath, 
                                         dbTargetName, oracleHome, sid, false, 
                                         dbHostCreds, racDbUniqName);
        writeOutput(outMsg);
      }

      // Fails only when every instance failed. A partial failure is reported in the output, and
      // the method continues to the PDB step.
      if (!isAnyInstanceUp)
      {
        throw new ProcedureException(MessageFormat.format(rconfigBundle.getString(
                                                              "FAILED_TO_BRING_ANY_INSTANCE_OF_DB"),
                                                          new String[] {
                                                            dbTargetName,
                                                            errorMsg }));
      }
    }
    else
    {
      // restart the single instance database
      writeOutput(MessageFormat.format(rconfigBundle.getString(
                                                    "SI_RESTART_DATABASE_INSTANCE"),
                                       new String[] { dbTargetName,
                                                      dbTargetType }));

      // One helper call bounces the whole single-instance database with dbSid, openMode and
      // isPre112. A nonzero exit throws, which skips the PDB reopen, but finally still closes the
      // connection.
      DBStateResult result = DBCloneUtil.bounceSIDb(repConn, dbTargetName,
                                                    omsPerlPath, oracleHome,
                                                    dbSid,
                                                    sysUserName, sysPassword,
                                                    openMode, dbHostCreds,
                                                    isPre112);
      int retVal = result.getExitVal();

      if (retVal != 0)
      {
        throw new ProcedureException(MessageFormat.format(rconfigBundle.getString(
                                                              "SI_RESTART_DATABASE_FAILURE"),
                                                          new String[] {
                                                            dbTargetName,
                                                            dbTargetType,
                                                            result.getOutput() }));
      }

      writeOutput(MessageFormat.format(rconfigBundle.getString(
                                                    "SI_DATABASE_INSTANCE_STARTED"),
                                       new String[] { dbTargetName,
                                                      dbTargetType }));
    }

    // After a successful restart of an open container database, a fresh connection is taken before
    // any PDB is reopened.
    if (isOpenAndCDB)
    {
      closeConnection(dbConnection);
      dbConnection = (EMConnection) DBConnectionUtil.getConnection(dbTargetName,
                                                                   dbTargetType,
                                                                   dbCredRef.getCredential(),
                                                                   repConn);
      // Rows with an empty instance name are skipped. Within a row, read-write PDBs are opened
      // before read-only ones, and an empty list is skipped. For example, a row holding orcl1, an
      // empty read-only list and PDB1 opens only PDB1 read write on orcl1.
      if (instancePDBStateArray != null)
      {
        int count = 0;
        for (count = 0; count < instancePDBStateArray.length; count++)
        {
          if (!StandbyUtil.checkEmpty(instancePDBStateArray[count][0]))
          {
            /* reopen the PDBs that were open before the restart */
            if (!StandbyUtil.checkEmpty(instancePDBStateArray[count][2]))
            {
              writeOutput(MessageFormat.format(rconfigBundle.getString("OPEN_PDBS_RW"),
                                               new String[] { instancePDBStateArray[count][2], instancePDBStateArray[count][0] }));

              // An exception from either open call propagates and abandons the remaining rows.
              DBCloneUtil.openRWPDBs(dbConnection, 
                                     instancePDBStateArray[count][2], 
                                     instancePDBStateArray[count][0]);

              writeOutput(MessageFormat.format(rconfigBundle.getString("SUCCESS_OPEN_PDBS_RW"),
                                               new String[] { instancePDBStateArray[count][2], instancePDBStateArray[count][0] }));
            }
            if (!StandbyUtil.checkEmpty(instancePDBStateArray[count][1]))

            {
              writeOutput(MessageFormat.format(rconfigBundle.getString("OPEN_PDBS_RO"),
                                               new String[] { instancePDBStateArray[count][1], instancePDBStateArray[count][0] }));

              DBCloneUtil.openROPDBs(dbConnection, 
                                     instancePDBStateArray[count][1], 
                                     instancePDBStateArray[count][0]);

              writeOutput(MessageFormat.format(rconfigBundle.getString("SUCCESS_OPEN_PDBS_RO"),
                                               new String[] { instancePDBStateArray[count][1], instancePDBStateArray[count][0] }));
            }
          }
        }
      }
    }
    }
    finally
    {
      // Closes the latest connection, including one opened after a restart or before the PDB
      // reopen.
      closeConnection(dbConnection);
    }
  }

  /**
   * Ignores null, and logs and swallows close errors, so a failed close in a finally block does
   * not replace the exception already in flight.
   */
  private static void closeConnection(EMConnection conn)
  {
    if (conn == null)
      return;
    try
    {
      conn.close();
    }
    catch (Exception e)
    {
      m_logger.debug("BounceDP:closeConnection() " + e.getMessage());
    }
  }
}
