/*
 * Cleans up a database service target in three stages: it reads job variables and resolves target
 * instances, stops the service on the remote database, then drops the schemas' objects, users and
 * tablespaces. execute fills the fields that the later steps read, so stopService can fall back to
 * the database target and pass the service target to the srvctl helper. deleteSchemaAndTblspc
 * prefers schema and tablespace lists read from repository properties. If that lookup yields null,
 * it uses the USER_LIST and TABLESPACE_LIST job variables instead. Checked failures in each stage
 * are caught and sent to the job log or logError rather than rethrown here.
 */
package oracle.sysman.db.provisioning.model.datapump.cleanup;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class DropSchemaAndTablespace extends AbstractSchemaCleanupComputeStep {

  /**
   * Runs against the repository, not the remote database; each row is one name/value pair, and
   * several rows may share the name SCHEMA_LIST or TABLESPACE_LIST, so getTargetProperties gathers
   * them into lists.
   */
  private static final String dbSvcPropQuery = "select property_name, property_value from dbservice$target_properties where target_name = ? and " + "target_type = 'oracle_dbsvc'";
  private static final String SCHEMA_LIST = "SCHEMA_LIST";
  private static final String TABLESPACE_LIST = "TABLESPACE_LIST";
  /**
   * DBMS_SERVICE calls take the service name as their single bound parameter; the RAC form adds
   * DBMS_SERVICE.ALL_INSTANCES so the service stops on every instance rather than only the
   * connected one.
   */
  private static final String disconnectActiveSessions = "{call DBMS_SERVICE.DISCONNECT_SESSION(?)}";
  private static final String stopServiceCall = "{call DBMS_SERVICE.STOP_SERVICE(?)}";
  private static final String stopRACServiceCall = "{call DBMS_SERVICE.STOP_SERVICE(?, DBMS_SERVICE.ALL_INSTANCES)}";
  /**
   * gv$active_services spans all instances of a cluster, so a running service is counted wherever
   * it is active.
   */
  private static final String CHECK_SERVICE_STATUS = "select count(1)  FROM gv$active_services where name =?";
  /**
   * upper(...) on the column matches isExists, which upper-cases the bound name, making the check
   * case-insensitive; for example "Scott" and "SCOTT" both find user SCOTT.
   */
  private static final String CHECK_USER_EXISTS = "select count(1)  FROM dba_users where upper(username) =?";
  private static final String CHECK_TBLSPACE_EXISTS  = "select count(1)  FROM dba_tablespaces where upper(tablespace_name)=?";
  /**
   * Tablespaces from the job variable; read only by the fallback path in
   * delUserNametblspcNameFromDB.
   */
  private List<String> tableSpaceList;
  /**
   * The name is bound into a PL/SQL variable and then wrapped in double quotes in the dynamic DDL,
   * so Oracle takes it as an exact-case identifier; CASCADE also drops anything the user still
   * owns. VARCHAR2(40) caps the accepted name length.
   */
  private static final String DROP_USER =
    " declare     l_username VARCHAR2(40);  begin     l_username := ? ;    execute immediate 'drop user \"' || l_username || '\"cascade'; " + " end; ";
  /**
   * Same binding pattern as DROP_USER; INCLUDING CONTENTS AND DATAFILES removes the segments and
   * the operating-system data files with the tablespace.
   */
  private static final String DROP_TBLSPC =
    " declare   l_tblspace VARCHAR2(40); begin     l_tblspace := ? ; " +
    "  execute immediate 'drop tablespace \"' || l_tblspace || '\" including contents and datafiles';  end; ";
  private static final Logger s_logger = Logger.getLogger(DropSchemaAndTablespace.class);
  /**
   * Service target instance resolved in execute; stays null when the lookup throws, and is passed
   * as-is to executeSrvCtlCommand.
   */
  private TargetInstance m_dbsvcTgtInst = null;
  /**
   * Users named by the job variable USER_LIST; consumed only by the fallback deletion path.
   */
  private List<String> userList = null;
  private String dbTgtName = null;
  private String dbTgtType = null;
  /**
   * Database target resolved in execute; stopService uses it whenever a per-service lookup fails
   * or returns null.
   */
  private TargetInstance dbTgtInst = null;

  /**
   * Lookups run before stopService because it reads dbTgtInst and m_dbsvcTgtInst; a failed lookup
   * only logs and leaves the field null. The service is stopped before deletion so its sessions
   * are disconnected before users are dropped. Always returns null.
   */
  public Object execute() throws ProcedureException {
    String tgtName = getVariableValueAsString("TARGET_NAME");
    tableSpaceList = getVariableValueAsList("TABLESPACE_LIST");
    userList = getVariableValueAsList("USER_LIST");
    dbTgtName = getVariableValueAsString("DB_TARGET_NAME");
    dbTgtType = getVariableValueAsString("DB_TARGET_TYPE");
    try{dbTgtInst = TargetManager.getInstance().getTargetInstance(dbTgtName, dbTgtType);}catch(TargetException e) {
      writeDebugMsgToJobLog("Unable to fetch the database service target details from repository."+e.getMessage());
    }
    try {
      m_dbsvcTgtInst = getDbSvcTargetInstance();
    } catch (Exception e) {
      writeDebugMsgToJobLog("Target not registered with repository\n");
    }
    stopService(tgtName);
    deleteSchemaAndTblspc();
    return null;
  }

  /**
   * Stops the target
   *
   * @param tgtName Name of the target to be stopped
   * @throws ProcedureException
   */
  private void stopService(String tgtName) throws ProcedureException {
    EMCredentialReference ref = null;
    EMCredentialReference dbHomeCredref = null;
    Connection dbconn = null;
    TargetInstance dbtgt = null;
    try {
      dbconn = getRemoteDatabaseConnection();
      disconnectActiveSessions(tgtName, dbconn);
      ref = getGICredReference();
      // HOST_NAMED_CRED is optional: the variable must exist and hold a non-empty value before it
      // is resolved; otherwise dbHomeCredref stays null.
      if(this.getExecData().getVar("HOST_NAMED_CRED")!=null && !DbProvCommonUtil.isNullOrEmpty(this.getVariableValueAsString("HOST_NAMED_CRED"))) {
        dbHomeCredref = getCredentialReference(this.getVariableValueAsString("HOST_NAMED_CRED"));
      }
      if (ref == null) {
        // Without a credential reference the stop call is issued only when the status check
        // reports the service as running.
        if (!chkServcieStatus(dbconn, tgtName, CHECK_SERVICE_STATUS)) {
          writeDebugMsgToJobLog("\nService is already stopped");
        } else {
          stopService(dbconn, tgtName);
        }
      } else {
        // Falls back to the database target from execute both when the lookup throws and when it
        // returns null.
        try {
          dbtgt = getDbTgtInstance(tgtName);
        } catch (ProcedureException pex) {
          dbtgt = dbTgtInst;
        }
        if (dbtgt == null)
          dbtgt = dbTgtInst;
        executeSrvCtlCommand(tgtName, dbtgt, m_dbsvcTgtInst, SRVCTL_OPERATION_TYPE.STOP_SERVICE, ref, dbHomeCredref);
      }
    } catch (SQLException e) {
      s_logger.severe("Exception occured while stopping database service. " + e.getMessage(), e);
      writeDebugMsgToJobLog("Exception occured while stopping database service. " + e.getMessage());
    } catch (RemoteOperationException e) {
      s_logger.severe("Exception occured while stopping database service. " + e.getMessage(), e);
      writeDebugMsgToJobLog("Exception occured while stopping database service. " + e.getMessage());
    } catch (CommException e) {
      s_logger.severe("Exception occured while stopping database service. " + e.getMessage(), e);
      writeDebugMsgToJobLog("Exception occured while stopping database service. " + e.getMessage());
    } catch (IOException e) {
      s_logger.severe("Exception occured while stopping database service. " + e.getMessage(), e);
      writeDebugMsgToJobLog("Exception occured while stopping database service. " + e.getMessage());
    } catch (TargetException e) {
      s_logger.severe("Exception occured while stopping database service. " + e.getMessage(), e);
      writeDebugMsgToJobLog("Exception occured while stopping database service. " + e.getMessage());
    } catch (EMCredentialException e) {
      s_logger.severe("Exception occured while stopping database service. " + e.getMessage(), e);
      writeDebugMsgToJobLog("Exception occured while stopping database service. " + e.getMessage());
    } finally {
      // Closes the remote connection on every path, including after the SQL stop path.
      JDBCUtil.close(dbconn);
    }
  }
  
  /**
   * Disconnects all active sessions
   *
   * @param tgtName name of the service
   * @param conn connection to remote database
   * @throws SQLException
   */
  private void disconnectActiveSessions(String tgtName, Connection conn) throws SQLException {
    CallableStatement cs = null;
    try {
      writeDebugMsgToJobLog("Disconnecting active sessions for  Database Service: " + tgtName + "\n");
      cs = conn.prepareCall(disconnectActiveSessions);
      cs.clearParameters();
      cs.setString(1, tgtName);
      cs.execute();
      writeDebugMsgToJobLog("Disconnected all the active sessions for  Database Service: " + tgtName + "  successfully " + "\n");
    } finally {
      JDBCUtil.close(cs);
    }
  }

  /**
   * Chooses the call by target type: a target of type rac_database uses stopRACServiceCall, while
   * any other type, or no target at all, uses stopServiceCall. SQL errors go to logError. Both
   * conn and cs are closed in finally.
   */
  private void stopService(Connection conn, String tgtName) throws ProcedureException {
    CallableStatement cs = null;
    try {
      TargetInstance dbinst = getDbTgtInstance(tgtName);
      if (dbinst == null)
        dbinst = dbTgtInst;
      String query = (dbinst != null && dbinst.getType().equals("rac_database")) ? stopRACServiceCall : stopServiceCall;
      cs = conn.prepareCall(query);
      cs.clearParameters();
      cs.setString(1, tgtName);
      cs.execute();
      writeDebugMsgToJobLog("Stopped the Database Service: " + tgtName + "  " + "successfully " + "\n");
    } catch (SQLException e) {
      logError("Failed to stop service. " + e.getMessage() + "\n", e);
    } finally {
      JDBCUtil.close(conn, cs);
    }
  }

  /**
   * Prepares one anonymous PL/SQL block and executes it once per schema, binding the schema name
   * each time. A single commit follows the whole loop. A SQLException from any schema skips the
   * remaining schemas and the commit.
   */
  private void dropObjects(List<String> schemas, Connection conn) throws SQLException {
    CallableStatement cStmt = null;
    // First drops every partition of the schema's partitioned tables, ignoring errors. It then
    // makes up to 5 passes over dba_objects, dropping each object and swallowing per-object
    // failures so a drop blocked by a dependency can succeed on a later pass. l_count starts NULL,
    // so the first pass always runs. A pass that finds no objects leaves 0, and the next pass
    // exits. The recycle bin is purged after each pass.
    String createProc = "  DECLARE   SCHEMA_NAME    VARCHAR2(40);   l_count    NUMBER;   l_cascade  VARCHAR2(20);  BEGIN   SCHEMA_NAME := ? ;      FOR cur_rec2 IN (select table_name,                          partition_name                       from all_tab_partitions                     where table_owner = SCHEMA_NAME) LOOP          BEGIN                   " +
      "EXECUTE IMMEDIATE ('ALTER TABLE \"' || SCHEMA_NAME || '\".\"' ||  cur_rec2.table_name || '\" drop partition \"' ||  cur_rec2.partition_name || '\"');       EXCEPTION   WHEN OTHERS THEN             NULL;          " +
      "END;      END LOOP;     << dependency_failure_loop >>   FOR i IN 1 .. 5 LOOP     EXIT dependency_failure_loop WHEN l_count = 0;     l_count := 0;     FOR cur_rec IN (SELECT object_name, object_type                     " +
      "FROM   dba_objects                     WHERE  owner = SCHEMA_NAME) LOOP       BEGIN         l_count := l_count + 1;         l_cascade := NULL;         IF cur_rec.object_type = 'TABLE' THEN           l_cascade := ' CASCADE CONSTRAINTS';         ELSIF cur_rec.object_type = 'TYPE' THEN           l_cascade := ' FORCE ';            " +
      "END IF;        IF (cur_rec.object_type = 'QUEUE') THEN           DBMS_AQADM.DROP_QUEUE(queue_name => '' || SCHEMA_NAME || '.' ||  cur_rec.object_name || '', auto_commit => \"TRUE\");        ELSIF (cur_rec.object_type = 'TABLE' AND (InStr(cur_rec.object_name, 'AQ') > 0 OR InStr(cur_rec.object_name, 'QUEUE') > 0)) THEN           " +
      "DBMS_AQADM.DROP_QUEUE_TABLE(queue_table => '' || SCHEMA_NAME || '.' ||  cur_rec.object_name || '', force => \"TRUE\");         " +
      "ELSIF(cur_rec.object_type = 'DIMENSION')   THEN            " +
      "EXECUTE immediate( 'DROP DIMENSION \"' || SCHEMA_NAME || '\".\"' ||  cur_rec.object_name || '\" ');        " +
      "ELSIF(cur_rec.object_type = 'TABLE')   THEN            " +
      "EXECUTE immediate( 'DROP ' || cur_rec.object_type || ' \"' || SCHEMA_NAME || '\".\"' ||  cur_rec.object_name || '\" ' || l_cascade || ' purge ');        " +
      "ELSE               " + 
      "EXECUTE immediate( 'DROP ' || cur_rec.object_type || ' \"' || SCHEMA_NAME || '\".\"' ||  cur_rec.object_name || '\" ' || l_cascade);        " +
      "END IF;        EXCEPTION         WHEN OTHERS THEN           NULL;       END;     END LOOP;     EXECUTE IMMEDIATE 'PURGE RECYCLEBIN';   END LOOP;   END;  ";

    // Objects whose type is QUEUE, or TABLE with AQ or QUEUE in the name, go through DBMS_AQADM.
    // Tables otherwise get CASCADE CONSTRAINTS and PURGE, and types get FORCE.
    try {
      cStmt = conn.prepareCall(createProc);
      for (String schema: schemas) {
        cStmt.clearParameters();
        writeDebugMsgToJobLog("Dropping objects owned by user: " + schema + "\n");
        cStmt.setString(1, schema);
        cStmt.execute();
        writeDebugMsgToJobLog("Objects owned by user : " +schema +  " dropped successfully\n");
      }
      conn.commit();
    } finally {
      JDBCUtil.close(cStmt);
    }
  }

  /**
   * A ProcedureException from the property lookup is mapped to null, which selects the
   * job-variable fallback instead of failing the step.
   */
  private void deleteSchemaAndTblspc() throws ProcedureException {
    Map<String, List<String>> props = null;
    try {
      props = getTargetProperties(getVariableValueAsString("TARGET_NAME"));
    } catch (ProcedureException e) {
      props = null;
    }
    if (props != null) {
      List<String> schemas = props.get(SCHEMA_LIST);
      List<String> tablespaceList = props.get(TABLESPACE_LIST);
      Set<String> tableSpaces = null;
      // The set removes duplicates, so a tablespace listed both in a property row and in
      // TABLESPACE_NAME is dropped once; iteration order is not the list order.
      if (tablespaceList != null)
        tableSpaces = new HashSet<String>(tablespaceList);
      String user = null;
      CallableStatement cStmt = null;
      Connection conn = null;
      try {
        conn = getRemoteDatabaseConnection();

        if (conn == null || conn.isClosed()) {
          logError("Connection object is invalid or closed.\n");
        }
        writeDebugMsgToJobLog("Dropping all user objects...\n");
        // Objects are dropped before users and tablespaces, so DROP USER and DROP TABLESPACE meet
        // as few remaining objects as possible.
        dropObjects(schemas, conn);
        writeDebugMsgToJobLog("User objects dropped successfully...\n");
        if (schemas != null && schemas.size() != 0) {
          cStmt = conn.prepareCall(DROP_USER);
          for (String schema: schemas) {
            // Users that no longer exist are skipped; user keeps the last name attempted so the
            // error handler can name it.
            if (!isExists(conn, schema, CHECK_USER_EXISTS)) {
              writeDebugMsgToJobLog("User : " + schema + " does not exist\n");
              continue;
            }
            user = schema;
            cStmt.clearParameters();
            cStmt.setString(1, user);
            writeDebugMsgToJobLog("Dropping user: " + user + "\n");
            cStmt.execute();
            writeDebugMsgToJobLog("User : " +user +  " dropped successfully\n");
          }
          // Closed here so the tablespace statement can reuse the variable; the finally block
          // covers the failure path.
          JDBCUtil.close(cStmt);
        }
        if (tableSpaces != null && tableSpaces.size() != 0) {
          cStmt = conn.prepareCall(DROP_TBLSPC);
          for (String tblSpc: tableSpaces) {
            if (!isExists(conn, tblSpc, CHECK_TBLSPACE_EXISTS)) {
              writeDebugMsgToJobLog("Tablespace : " + tblSpc + " does not exist\n");
              continue;
            }
            cStmt.clearParameters();
            cStmt.setString(1, tblSpc);
            writeDebugMsgToJobLog("Dropping tablespace: " + tblSpc + "\n");
            cStmt.execute();
            writeDebugMsgToJobLog("Tablespace : " +tblSpc +  " dropped successfully\n");
          }
          JDBCUtil.close(cStmt);
        }
        // One commit covers every user and tablespace drop in this path.
        conn.commit();
      } catch (SQLException e) {
        // Error 1940 gets an extra message naming the user being dropped and asking for its open
        // connections to be closed. The general logError call follows in either case.
        if (e.getErrorCode() == 1940) {
          logError("Unable to drop schema '" + user + "'. Please ensure all " + "the open connections by '" + user + "' created using the SID to the database are closed. " + e.getMessage() + "\n", e);
        }
        logError("Exception occured while deleting objects. " + e.getMessage() + "\n", e);
      } finally {
        JDBCUtil.close(conn, cStmt);
      }
    } else {
      delUserNametblspcNameFromDB();
    }
  }

  /**
   * Reads from the repository context connection. Returns null if a SQLException or
   * TargetException occurs; otherwise returns a map holding both keys, whose lists may be empty.
   */
  private Map<String, List<String>> getTargetProperties(String name) throws ProcedureException {
    Map<String, List<String>> props = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    writeDebugMsgToJobLog("Going to fetch schema and tablespace list associated with the database service.\n");
    try {
      ps = getExecutionContext().getContextConnection().prepareStatement(dbSvcPropQuery);
      ps.setString(1, name);
      rs = ps.executeQuery();
      List<String> schemas = new ArrayList<String>();
      List<String> tableSpaces = new ArrayList<String>();
      while (rs.next()) {
        String prop = rs.getString(1);
        String val = rs.getString(2);
        if (prop.equals(SCHEMA_LIST)) {
          writeDebugMsgToJobLog("Found a schema: " + val + ".\n");
          schemas.add(val);
        } else if (prop.equals(TABLESPACE_LIST)) {
          writeDebugMsgToJobLog("Found a tablespace: " + val + ".\n");
          tableSpaces.add(val);
        }
      }
      // Adds the service target's TABLESPACE_NAME property to the tablespaces when it is
      // non-empty, alongside any TABLESPACE_LIST rows.
      TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(name, "oracle_dbsvc");
      String tablespacename = targetInstance.getProperty("TABLESPACE_NAME");
      if(!DbProvCommonUtil.isNullOrEmpty(tablespacename)) {
        tableSpaces.add(tablespacename);
      }
      // Capacity 2 because exactly two keys are stored.
      props = new HashMap<String, List<String>>(2);
      props.put(SCHEMA_LIST, schemas);
      props.put(TABLESPACE_LIST, tableSpaces);
    } catch (SQLException e) {
      writeDebugMsgToJobLog("Error occured while fetching properties for target '" + name + "'. " + e.getMessage() + "\n");
    } catch (TargetException e) {
      writeDebugMsgToJobLog("Error occured while fetching properties for target '" + name + "'. " + e.getMessage() + "\n");
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return props;
  }

  /**
   * Fallback path that uses the job-variable lists. It does not call dropObjects and relies on
   * DROP USER CASCADE for owned objects. Each tablespace is prepared, dropped and committed on its
   * own, so earlier tablespace drops are already committed if a later one fails.
   */
  private void delUserNametblspcNameFromDB() throws ProcedureException{
    writeDebugMsgToJobLog("Going to fetch schema and tablespace list associated with the database service.\n");
    CallableStatement cStmt = null;
    Connection conn = null;
    String userName = null;
    try {
        conn = getRemoteDatabaseConnection();

        if (conn == null || conn.isClosed()) {
            logError("Connection object is invalid or closed.\n");
        }
        writeDebugMsgToJobLog("User objects dropped successfully...\n");
        if (userList != null && userList.size() != 0) {
            cStmt = conn.prepareCall(DROP_USER);
            for (String user: userList) {
                if (!isExists(conn, user, CHECK_USER_EXISTS)) {
                    writeDebugMsgToJobLog("User : " + user + " does not exist\n");
                    continue;
                }
                userName = user;
                cStmt.clearParameters();
                cStmt.setString(1, user);
                writeDebugMsgToJobLog("Dropping user: " + user + "\n");
                cStmt.execute();
                writeDebugMsgToJobLog("User : " +user +  " dropped successfully\n");
            }
            JDBCUtil.close(cStmt);
        }
        if (tableSpaceList != null && tableSpaceList.size() != 0) {
            for (String tableSpaceName: tableSpaceList) {
                // A fresh statement is prepared per tablespace and closed on both the skip and
                // success branches.
                cStmt = conn.prepareCall(DROP_TBLSPC);
                if (!isExists(conn, tableSpaceName, CHECK_TBLSPACE_EXISTS)) {
                    writeDebugMsgToJobLog("Tablespace : " + tableSpaceName + " does not exist\n");
                    JDBCUtil.close(cStmt);
                    continue;
                }
                cStmt.clearParameters();
                cStmt.setString(1, tableSpaceName);
                writeDebugMsgToJobLog("Dropping tablespace: " + tableSpaceName + "\n");
                cStmt.execute();
                writeDebugMsgToJobLog("Tablespace : " +tableSpaceName +  " dropped successfully\n");
                conn.commit();
                JDBCUtil.close(cStmt);
            }
        }
    } catch (SQLException e) {
        // Same error handling as deleteSchemaAndTblspc: error 1940 adds a hint naming the user,
        // then the general message is logged.
        if (e.getErrorCode() == 1940) {
            logError("Unable to drop schema '" + userName + "'. Please ensure all " + "the open connections by '" + userName + "' created using the SID to the database are closed. " + e.getMessage() + "\n", e);
        }
        logError("Exception occured while deleting objects. " + e.getMessage() + "\n", e);
    } finally {
        JDBCUtil.close(conn, cStmt);
    }
}

  /**
   * Returns false without querying for a null or empty name. The name is upper-cased with
   * Locale.US so the result does not depend on the default locale. For example, "scott" is bound
   * as "SCOTT". The value comes from the last row read; a count query returns one row, so any
   * count above 0 means true. If the query fails and logError returns, the result is false.
   */
  private boolean isExists(Connection conn, String name, String query) throws ProcedureException {
    if (DbProvCommonUtil.isNullOrEmpty(name)) {
      return false;
    }
    PreparedStatement ps = null;
    ResultSet rs = null;
    boolean returnVal = false;
    try {
      ps = conn.prepareStatement(query);
      ps.clearParameters();
      ps.setString(1, name.toUpperCase(Locale.US));
      rs = ps.executeQuery();
      while (rs.next()) {
        int count = rs.getInt(1);
        if (count == 0) {
          returnVal = false;
        } else {
          returnVal = true;
        }
      }
    } catch (SQLException e) {
      logError("Error in getting connection. " + e.getMessage() + "\n", e);
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return returnVal;
  }
}
