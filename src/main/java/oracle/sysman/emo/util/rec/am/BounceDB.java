/*
 * Restarts a database target as part of a job procedure, then reopens the pluggable databases that
 * were open before. A cluster database is restarted one instance at a time; any other type is
 * restarted as a single instance. execute reads the target and flags from the argument list and
 * decides whether a restart is needed. It binds credential-set references to the target and hands
 * off to bounceDbInRollingMode, which records the open mode and open PDBs, restarts, reconnects
 * and reopens them. Progress goes out through writeOutput between a header and footer, and
 * getRDBMSStatus is a separate query helper not called by the other methods here.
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
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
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
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * The Class BounceDB.
 *
 */
public class BounceDB extends BaseDP implements Function {
  private static final EMLogger m_logger = new EMLogger(BounceDB.class);
  /**
   * Returns one row per instance this session sees; getRDBMSStatus keeps only the last row read.
   */
  private static final String STATUS_QUERY = "SELECT status FROM v$instance";
  /**
   * Supplies the message patterns for every progress and failure text written by
   * bounceDbInRollingMode.
   */
  ResourceBundle rconfigBundle = NLSUtil.getBundle(RconfigMsg.class.getName(), null);

  /*
   * (non-Javadoc)
   * 
   * @see
   * oracle.sysman.emSDK.core.job.procedure.Function#execute(oracle.sysman.emSDK
   * .core.job.procedure.execution.ExecutionContext, java.lang.Object[])
   */
  public Object execute(final ExecutionContext execContext, final Object[] arglist) throws ProcedureException {
    m_logger.debug("BounceDB:execute()");
    // Must run first so the later getExecutionContext calls in this method return this context.
    setExecutionContext(execContext);
    try {
      writeOutput(RecUtils.getHeader());
      // A null argument list skips all work: only the header and footer are written and null is
      // returned.
      if (arglist != null) {
        // A null first element also fails this check, and an empty array throws an index exception
        // that the catch below wraps in a ProcedureException.
        if (!(arglist[0] instanceof Target)) {
          m_logger.error("BounceDB.execute() Insufficient number of arguments or invalid arguments passed.");
          throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
        }
        boolean bounceDB = false;
        if (arglist.length > 1) {
          // The optional second argument must be a String; parseBoolean yields true only for
          // "true" in any case, so "yes" or a missing value means false.
          bounceDB = Boolean.parseBoolean((String) arglist[1]);
        }
        Target dbTarget = (Target) arglist[0];
        if (dbTarget != null) {
          m_logger.debug("BounceDB:execute() target=" + dbTarget.getName());
          String setWalletDir = getTargetScalarValue(dbTarget, "SET_WALLET_DIR");
          String setWalletOverride = getTargetScalarValue(dbTarget, "SET_WALLET_OVERRIDE");
          String setRedoTransportUser = getTargetScalarValue(dbTarget, "SET_REDO_TRANSPORT_USER");
          String doSendRedo = getTargetScalarValue(dbTarget, "DO_SEND_REDO");
          String doRestartDb = getTargetScalarValue(dbTarget, "DO_RESTART_DB");
          String forceRestartDB = getTargetScalarValue(dbTarget, "FORCE_RESTART_DB");
          // When all three wallet and transport settings are "false", the redo-driven restart is
          // cancelled. Null settings do not match, so they leave DO_RESTART_DB as read.
          if("false".equalsIgnoreCase(setWalletDir) && "false".equalsIgnoreCase(setWalletOverride) &&
                  "false".equalsIgnoreCase(setRedoTransportUser))
            doRestartDb = "false"; 
          boolean boolDoSendRedo = Boolean.valueOf(doSendRedo);
          boolean boolDoRestartDb = Boolean.valueOf(doRestartDb);
          boolean boolForceRestartDB = Boolean.valueOf(forceRestartDB);
          // Example: bounceDB false, FORCE_RESTART_DB null, DO_SEND_REDO "true" and DO_RESTART_DB
          // "TRUE" give true && true, so the restart runs.
          if ( bounceDB || boolForceRestartDB || (boolDoSendRedo && boolDoRestartDb)) {
            Connection repConn = getExecutionContext().getContextConnection();
            String omsPerlPath = DBVerify.getOMSPerlPath(getExecutionContext().getServletContext(), null);
            String oracleHome = getTargetScalarValue(dbTarget, "DB_ORACLE_HOME");
            getTargetScalarValue(dbTarget, "HOST");
            EMCredentialReference dbHostCreds = (EMCredentialReference) dbTarget.getCredentials().get("dbHostCreds");
            EMCredentialReference dbCredRef = (EMCredentialReference) dbTarget.getCredentials().get("dbCreds");
            // A credential-set reference is bound to this target's name and type before
            // bounceDbInRollingMode resolves it.
            if (dbCredRef != null) {
              if (dbCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
                EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) dbCredRef;
                credRefSet.setTargetName(dbTarget.getName(), dbTarget.getType());
              }
            } else
              m_logger.debug("BounceDB:execute() unable to retrieve dbhost credentials");
            // The host credentials get the same binding; they are used by the restart and
            // service-relocation calls.
            if (dbHostCreds != null) {
              if (dbHostCreds.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
                EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) dbHostCreds;
                credRefSet.setTargetName(dbTarget.getName(), dbTarget.getType());
              }
            } else
              m_logger.debug("BounceDB:execute() unable to retrieve dbhost credentials");
            String dbVersion = getTargetScalarValue(dbTarget, "DB_VERSION");
            String dbSid = getTargetScalarValue(dbTarget, "DB_SID");
            String dbUniqueName = getTargetScalarValue(dbTarget, "DB_UNIQUE_NAME");
            boolean isPre112 = (VersionUtil.compareVersions(dbVersion, "11.2") < 0) ? true : false;
            bounceDbInRollingMode(dbTarget.getName(), dbTarget.getType(), dbCredRef, repConn, omsPerlPath, oracleHome, dbHostCreds, isPre112, dbSid, dbUniqueName);
          }
        }
      }
    } catch (Exception e) {
      m_logger.error(e.getMessage());
      writeOutput(e.toString());
      throw new ProcedureException(e.getMessage());
    }
    writeOutput(RecUtils.getFooter());
    return null;
  }

  /**
   * Gets the rDBMS status.
   *
   * @param dbTargetName the db target name
   * @param dbTargetType the db target type
   * @param credRef the cred ref
   * @return the rDBMS status
   * @throws SQLException the sQL exception
   */
  public String getRDBMSStatus(String dbTargetName, String dbTargetType, final EMCredentialReference credRef) throws SQLException {
    DBTarget sbyDBTarget = new DBTarget(dbTargetName, dbTargetType);
    sbyDBTarget.setCredRef(credRef);
    EMConnection conn = null;
    Statement stmt = null;
    ResultSet rset = null;
    // Returned unchanged when the query yields no rows.
    String status = "MOUNT";
    try {
      conn = sbyDBTarget.getConnection();
      stmt = conn.createStatement();
      rset = stmt.executeQuery(STATUS_QUERY);
      while (rset.next()) {
        status = rset.getString("status");
        if (status != null) {
          status = status.trim();
        }
      }
    } finally {
      // Only the statement and result set are closed here.
      JDBCUtil.close(stmt, rset);
    }
    return status;
  }

  /**
   * Bounce db in rolling mode.
   *
   * @param dbTargetName the db target name
   * @param dbTargetType the db target type
   * @param dbCredRef the db cred ref
   * @param repConn the rep conn
   * @param omsPerlPath the oms perl path
   * @param oracleHome the oracle home
   * @param dbHostCreds the db host creds
   * @param isPre112 the is pre112
   * @param dbSid the db sid
   * @param dbUniqueName the db unique name
   * @throws Exception the exception
   */
  public void bounceDbInRollingMode(String dbTargetName, String dbTargetType, final EMCredentialReference dbCredRef, final Connection repConn, final String omsPerlPath,
      final String oracleHome, final EMCredentialReference dbHostCreds, boolean isPre112,String dbSid, String dbUniqueName) throws Exception {
    boolean isOpenAndCDB = false;
    String openPDBLists[][] = null;
    // Opened before the try, so if this call fails there is nothing for the finally block to
    // close.
    EMConnection dbConnection = (EMConnection) DBConnectionUtil.getConnection(dbTargetName, dbTargetType, dbCredRef.getCredential(), repConn);
    try {
    // Stays "mount" unless the current open mode is read-based; this value is the mode each
    // restart brings the database back to.
    String openMode="mount";
    String []openModeAndCDB = DBCloneUtil.fetchOpenModeandCdbDatabase(dbConnection);
    if(openModeAndCDB!=null){
      // Example: "READ WRITE" or "READ ONLY" contains READ and gives "open", while "MOUNTED" keeps
      // "mount".
      if(!DBCloneUtil.checkEmpty(openModeAndCDB[0]) && openModeAndCDB[0].toUpperCase().matches("(.*)READ(.*)")){
        openMode = "open";
      }
      // Whether the database is a CDB is checked only when it is open. Its open PDBs are captured
      // now, before the restart, so they can be reopened afterwards.
      if(openMode.equals("open") && !DBCloneUtil.checkEmpty(openModeAndCDB[1]) && openModeAndCDB[1].equalsIgnoreCase("YES")){
        isOpenAndCDB = true;
        openPDBLists = DBCloneUtil.getOpenPluggableDBsForRAC(dbConnection);
      }
      
    }
    // The user name and password taken from the database credential are passed to both restart
    // utilities.
    String sysUserName = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBUserName(dbCredRef);
    String sysPassword = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBPassword(dbCredRef);
    if (dbTargetType.equalsIgnoreCase("rac_database")) {
      Hashtable table = null;
      table = RacDatabaseUtil.populateInstTable(dbConnection);
      String racDbUniqName = StandbyUtil.getTargetPropertyAsString(repConn, dbTargetName, dbTargetType, "DBName");
      // A null table aborts before anything is stopped. An empty table skips the loop and then
      // fails the isAnyInstanceUp check below.
      if (table == null) {
        throw new ProcedureException(MessageFormat.format(rconfigBundle.getString("NO_INSTANCE_FOUND"), dbTargetName));
      }
      // Hashtable key order is unspecified, so the order in which instances are restarted is not
      // fixed.
      final Enumeration e = table.keys();
      boolean isAnyInstanceUp = false;
      String errorMsg = "";
      while (e.hasMoreElements()) {
        final String sid = (String) e.nextElement();
        // stop database service.
        writeOutput(MessageFormat.format(rconfigBundle.getString("DATABASE_SERVICE_STOP"), new String[] { sid }));
        // The true flag relocates this instance's services before it goes down; the false flag
        // after the restart brings them back.
        String outMsg = StandbyUtil.doRelocateServices(repConn, omsPerlPath, dbTargetName, oracleHome, sid, true, dbHostCreds, racDbUniqName);
        writeOutput(outMsg);
        // restart database instance
        writeOutput(MessageFormat.format(rconfigBundle.getString("RESTART_DATABASE_INSTANCE"), new String[] { sid, dbTargetName }));
        // Each instance is shut down immediately and started in the mode recorded in openMode, as
        // SYSDBA with the host credentials.
        DBStateResult result= DBStateUtil.doDatabaseRestart(repConn, omsPerlPath, dbTargetName, "rac_database", oracleHome, sid, sysUserName, sysPassword, "SYSDBA", null, dbHostCreds, sid, true, "immediate", null, openMode, null, null, false, false, true, NLSUtil.getClientLocale(),
            EMSecurityContext.getSecurityContext().getEMUser());
        int retVal = result.getExitVal();
        // An exit value of 0 counts as success, and any other value is recorded as a failure for
        // this instance.
        if (retVal == 0) {
          isAnyInstanceUp = true;
          writeOutput(MessageFormat.format(rconfigBundle.getString("DATABASE_INSTANCE_STARTED"), new String[] { sid, dbTargetName }));
          // if database is started on this instance then re-initiate the connection
          closeConnection(dbConnection);
          dbConnection = (EMConnection) DBConnectionUtil.getConnection(dbTargetName, "rac_database", dbCredRef.getCredential(), repConn);
        } else {
          // Collects one line per failed instance, for example "orcl2 : <restart output>", for the
          // final error.
          errorMsg = errorMsg + sid + " : " +  result.getOutput() + "\n";
          writeOutput(MessageFormat.format(rconfigBundle.getString("RESTART_DATABASE_FAILURE"), new String[] { sid, dbTargetName, result.getOutput() }));
        }
        // start database service.
        writeOutput(MessageFormat.format(rconfigBundle.getString("DATABASE_SERVICE_START"), new String[] { sid }));
        // Services are started again even when this instance failed to restart.
        outMsg = StandbyUtil.doRelocateServices(repConn, omsPerlPath, dbTargetName, oracleHome, sid, false, dbHostCreds, racDbUniqName);
        writeOutput(outMsg);
      }
      // The job fails only if no instance restarted; partial failures appear only in the written
      // output.
      if (!isAnyInstanceUp) {
        throw new ProcedureException(MessageFormat.format(rconfigBundle.getString("FAILED_TO_BRING_ANY_INSTANCE_OF_DB"), new String[] { dbTargetName, errorMsg }));
      }
    } else {      
      writeOutput(MessageFormat.format(rconfigBundle.getString("SI_RESTART_DATABASE_INSTANCE"), new String[] { dbTargetName, dbTargetType }));
      // The single-instance path uses the SID, unique name and pre-11.2 flag that the cluster path
      // does not.
      DBStateResult result= DBCloneUtil.bounceSIDb(repConn, dbTargetName, omsPerlPath, oracleHome,
          dbSid, sysUserName, sysPassword, openMode, dbHostCreds, isPre112,dbUniqueName);
      int retVal = result.getExitVal();
      // A nonzero exit throws here, so the PDBs are not reopened after a failed single-instance
      // restart.
      if (retVal != 0) {
        throw new ProcedureException(MessageFormat.format(rconfigBundle.getString("SI_RESTART_DATABASE_FAILURE"), new String[] { dbTargetName, dbTargetType, result.getOutput() }));        
      }else {
        writeOutput(MessageFormat.format(rconfigBundle.getString("SI_DATABASE_INSTANCE_STARTED"), new String[] { dbTargetName, dbTargetType}));
      }           
    }
    
    if(isOpenAndCDB){
      // The restart invalidated the earlier session, so a fresh connection is taken before the
      // PDBs are reopened.
      closeConnection(dbConnection);
      dbConnection = (EMConnection) DBConnectionUtil.getConnection(dbTargetName, dbTargetType, dbCredRef.getCredential(), repConn);
      if(openPDBLists!=null){
        int count = 0;
        for(count=0;count<openPDBLists.length;count++){
          // Rows with an empty column 0 are skipped. Column 2, when set, is opened read-write and
          // column 1 read-only, each together with column 0.
          if(!StandbyUtil.checkEmpty(openPDBLists[count][0])){
            if(!StandbyUtil.checkEmpty(openPDBLists[count][2])){
              writeOutput(MessageFormat.format(rconfigBundle.getString("OPEN_PDBS_RW"), new String[] {openPDBLists[count][2],openPDBLists[count][0]}));
              DBCloneUtil.openRWPDBs(dbConnection, openPDBLists[count][2],openPDBLists[count][0]);
              writeOutput(MessageFormat.format(rconfigBundle.getString("SUCCESS_OPEN_PDBS_RW"), new String[] {openPDBLists[count][2],openPDBLists[count][0]}));
            } 
            if(!StandbyUtil.checkEmpty(openPDBLists[count][1])){
              writeOutput(MessageFormat.format(rconfigBundle.getString("OPEN_PDBS_RO"), new String[] {openPDBLists[count][1],openPDBLists[count][0]}));
              DBCloneUtil.openROPDBs(dbConnection, openPDBLists[count][1],openPDBLists[count][0]);
              writeOutput(MessageFormat.format(rconfigBundle.getString("SUCCESS_OPEN_PDBS_RO"), new String[] {openPDBLists[count][1],openPDBLists[count][0]}));
            }
          }
        }
      }
    }
    } finally {
      // Closes whichever connection is current, including one opened during the instance loop or
      // for the PDB reopen.
      closeConnection(dbConnection);
    }
  }

  /**
   * Does nothing on null and logs a failed close at debug level instead of throwing, so cleanup
   * never masks an earlier exception.
   */
  private static void closeConnection(Connection conn) {
    if (conn != null) {
      try {
        conn.close();
      } catch (SQLException e) {
        m_logger.debug("BounceDB:closeConnection() " + e.getMessage());
      }
    }
  }
}
