/*
 * Static helpers run JDBC work against the repository connection taken from the security context,
 * and against target database connections built from credentials. Most methods bind their
 * arguments into fixed SQL and pass it to executeQuery, which returns each row as a String array,
 * or to executeUpdate, where a flag decides whether the helper commits and closes the connection.
 * Methods that run several statements pass false until the last one, often setAppDataModelMTime,
 * so the statements share one connection and one commit. Target ids travel as hex strings that the
 * SQL converts with hextoraw. Other methods check deployed driver package versions and session
 * privileges on a target connection, and getColumns builds table, view and column lists in two
 * query phases.
 */
package oracle.sysman.db.appdatamodels.model.applicationModule;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.StringTokenizer;

import javax.naming.NamingException;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds no instance state: apart from the constructor, every member is static, so callers use the
 * class without creating an instance.
 */
public class ADMSQLBean implements Serializable {
  private static final long        serialVersionUID = 1L;
  
  /**
   * Shared by all methods; the SQL text and each binding are logged only when fine logging is
   * enabled.
   */
  private static Logger            m_log            = Logger.getLogger(ADMSQLBean.class);

  public ADMSQLBean() {}

  /**
   * Returns null when no security context exists, so every helper below that passes this result
   * straight into a query or update needs a context on the current thread.
   */
  public static Connection getRepositoryConnection() throws SQLException {
    // Get connection from EMSecurityContext
    EMSecurityContext sc = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext();
    if (sc != null) {
      return oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
    }
    return null;
  }

  /**
   * Wraps the user name, password and role into a database credential and delegates to the
   * three-argument overload, which opens the connection.
   */
  public static Connection getTargetDBConnection(String targetName, String targetType,
      String username, String password, String role) throws SQLException,
      EMCredentialException, InvalidArgumentException {
    EMCredential emc = DBCreds.createDBCreds(username, // username
        password, // password
        role); // role (NORMAL, SYSDBA)  
    return getTargetDBConnection(targetName, targetType, emc);
  }

  /**
   * DBConnectionUtil resolves the target's connection from the credential and a repository
   * connection; a fresh repository connection is requested on each call.
   */
  public static Connection getTargetDBConnection(String targetName, String targetType,
      EMCredential emc) throws SQLException, InvalidArgumentException {
    return DBConnectionUtil.getConnection(targetName, // Target Name
        targetType, // Target Type
        emc, // Either java credential or cred guid has to exist
        getRepositoryConnection()); // jdbcConn
  }

  // Getter method to fetch credentials
  public static EMCredentialReference getNewPreferredCredsRef(String targetName, String targetType)
    throws SQLException, EMCredentialException {
    // The map stays empty, so the extra info passed to both credential set lookups carries no
    // entries.
    HashMap map = new HashMap();

    EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

    try {
      // The "DBCredsNormal" set is tried first; the fallback to "DBCredsSYSDBA" in the catch runs
      // only for the PrefCredNoSet error code.
      EMCredentialReferenceForCredSet ref =
        EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
          "DBCredsNormal",
          extraInfo, activity);
      // The returned credential is discarded; the call forces the lookup so that a missing
      // preferred credential raises the exception inside this try.
      ref.getCredential(targetName);
      return ref;
    } catch (EMCredentialException e) {
      // Only a missing preferred credential triggers the fallback; if the fallback lookup also
      // fails, its exception propagates to the caller.
      if (e.getErrorCode() == EMCredentialException.ErrorCode.PrefCredNoSet)
      {
        // Find the preferred credential as "DBCredsSYSDBA", if "DBCredsNormal" cred set was not found
        EMCredentialReferenceForCredSet ref =
          EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
            "DBCredsSYSDBA",
            extraInfo, activity);
        ref.getCredential(targetName);
        return ref;
      }
      else
      {// if its not the missing cred error, then just re-throw ...
        throw e;
      }
    }
  }

  /**
   * Binds each value at position i+1, runs the query and copies the first numColumns columns of
   * every row into a new String array, giving an empty list when nothing matches. Only String,
   * Long and Integer values are bound; any other value, including null, is skipped and its
   * placeholder is left unset. numColumns must not exceed the select list, or getString throws.
   * Statement and result set are closed in every case, and the connection is closed when closeConn
   * is true, even if the query fails.
   */
  public static ArrayList executeQuery(Connection conn, String sql, Object[] bindings,
      int numColumns, boolean closeConn) throws SQLException {
    if (m_log.isFineEnabled()) {
      m_log.fine("execute query sql: " + sql);
      if (bindings != null && bindings.length > 0) {
        for (int i = 0; bindings != null && i < bindings.length; i++) {
          m_log.fine("param" + (i + 1) + ": " + bindings[i]);
        }
      }
    }
    PreparedStatement stmt = null;
    ResultSet rs = null;
    ArrayList<String[]> rows = new ArrayList<String[]>();
    try {
      stmt = conn.prepareStatement(sql);
      // JDBC parameter indexes start at 1, so binding i goes to placeholder i+1.
      for (int i = 0; bindings != null && i < bindings.length; i++) {
        if (bindings[i] instanceof String)
          stmt.setString(i + 1, (String) bindings[i]);
        else if (bindings[i] instanceof Long)
          stmt.setLong(i + 1, ((Long) bindings[i]).longValue());
        else if (bindings[i] instanceof Integer)
          stmt.setInt(i + 1, ((Integer) bindings[i]).intValue());
      }
      rs = stmt.executeQuery();
      String[] s = null;
      while (rs.next()) {
        // A fresh array per row keeps the returned rows independent of each other.
        s = new String[numColumns];
        for (int i = 0; i < numColumns; i++) {
          s[i] = rs.getString(i + 1);
        }
        rows.add(s);
      }
    } finally {
      JDBCUtil.close(stmt, rs);
      if (closeConn) {
        // Runs inside finally, so a connection handed over with closeConn true is closed even when
        // preparing or executing throws.
        conn.close();
      }
    }
    return rows;
  }

  /**
   * Returns one key per sensitive column of the given model whose status is 1 or 2, built as
   * application name, short name, object name and column name, each followed by a comma. For
   * example the values A, B, T and C give "A,B,T,C,", and a null column value adds "null". The set
   * drops duplicate keys, and the repository connection is always closed.
   */
  static public Set<String> alreadyAddedSensCols(int ddrmId) throws SQLException {
    String sensCols = "select da.APPL_NAME,di.AS_NAME,di.OBJECT_NAME,di.COLUMN_NAME from DB_DDRM_SENSITIVE_INFO di, db_ddrm_appls da where di.DDRM_ID = da.DDRM_ID and da.APPL_SHORT_NAME = di.AS_NAME and di.DDRM_ID = ? "
      + "and STATUS>=1 AND STATUS<=2 ";
    Set<String> result = new HashSet<String>();
    PreparedStatement stmt = null;
    Connection conn = getRepositoryConnection();
    ResultSet rs = null;
    try {
      stmt = conn.prepareStatement(sensCols);
      stmt.setInt(1, ddrmId);
      rs = stmt.executeQuery();
      StringBuffer s = null;
      while (rs.next()) {
        s = new StringBuffer();
        for (int i = 0; i < 4; i++) {
          s.append(rs.getString(i + 1));
          s.append(",");
        }
        result.add(s.toString());
      }
    } finally {
      JDBCUtil.close(stmt, rs);
      conn.close();
    }
    return result;
  }

  /**
   * Unlike executeQuery, a null binding is sent as SQL NULL. When commitAndCloseConn is false
   * nothing is committed or closed, so the caller owns the transaction and must commit on the same
   * connection later. When it is true and the update throws, the connection is closed without a
   * commit.
   */
  public static void executeUpdate(Connection conn, String sql, Object[] bindings,
      boolean commitAndCloseConn) throws SQLException {
    if (m_log.isFineEnabled()) {
      m_log.fine("execute update sql: " + sql);
      if (bindings != null && bindings.length > 0) {
        for (int i = 0; bindings != null && i < bindings.length; i++) {
          m_log.fine("param" + (i + 1) + ": " + bindings[i]);
        }
      }
    }
    PreparedStatement stmt = null;
    try {
      stmt = conn.prepareStatement(sql);
      for (int i = 0; bindings != null && i < bindings.length; i++) {
        if (bindings[i] == null)
          stmt.setNull(i + 1, Types.NULL);
        else if (bindings[i] instanceof String)
          stmt.setString(i + 1, (String) bindings[i]);
        else if (bindings[i] instanceof Long)
          stmt.setLong(i + 1, ((Long) bindings[i]).longValue());
        else if (bindings[i] instanceof Integer)
          stmt.setInt(i + 1, ((Integer) bindings[i]).intValue());
      }
      stmt.executeUpdate();
      if (commitAndCloseConn) {
        // The commit comes before the close in finally, so with the flag set the update and any
        // earlier uncommitted work on this connection are saved together.
        conn.commit();
      }
    } finally {
      JDBCUtil.close(stmt);
      if (commitAndCloseConn) {
        conn.close();
      }
    }
  }

  /**
   * The SQL must have an OUT parameter as its first placeholder, as in "begin ?:=
   * pkg.get_version(); end;"; it is registered as VARCHAR and its value returned. The connection
   * is closed only when closeConn is true.
   */
  public static String executePLSQL(Connection conn, String sql, boolean closeConn)
      throws SQLException {
    if (m_log.isFineEnabled()) {
      m_log.fine("execute pl/sql: " + sql);
    }
    CallableStatement stmt = null;
    try {
      stmt = conn.prepareCall(sql);
      stmt.registerOutParameter(1, Types.VARCHAR);
      stmt.execute();
      return stmt.getString(1);
    } finally {
      JDBCUtil.close(stmt);
      if (closeConn) {
        conn.close();
      }
    }
  }

  /**
   * The guid is bound as a hex string; the result holds at most the rows matching that id, each as
   * [target_name, target_type], and is empty for an unknown guid.
   */
  public static ArrayList getTargetDBNameAndType(String guid) throws SQLException,
      ClassNotFoundException, NamingException {
    Object[] bindings = { guid };
    return executeQuery(getRepositoryConnection(),
        "select target_name, target_type from mgmt_targets where target_guid = hextoraw(?)",
        bindings, 2, true);
  }

  /**
   * Inner joins on each property mean a target missing any one of the requested properties yields
   * no row at all.
   */
  public static ArrayList getTargetDBProps(String targetName, String targetType)
      throws NamingException, SQLException {
    Object[] bindings = { targetName, targetType };
    // Targets of type "oracle_pdb" also get the ServiceName property, giving rows [host, port,
    // sid, service]; every other type gets [host, port, sid].
    if (targetType.equals("oracle_pdb")) {
      return executeQuery(getRepositoryConnection(),
          "select p1.property_value host, p2.property_value port, " +
          "p3.property_value sid, p4.property_value service from mgmt_targets t, " +
          "mgmt_target_properties p1, mgmt_target_properties p2, mgmt_target_properties p3, " +
          "mgmt_target_properties p4 " +
          "where t.target_name=? and t.target_type=? " +
          "and t.target_guid=p1.target_guid " +
          "and p1.property_name='MachineName'" +
          "and t.target_guid=p2.target_guid " +
          "and p2.property_name='Port'" +
          "and t.target_guid=p3.target_guid " +
          "and p3.property_name='SID'" +
          "and t.target_guid=p4.target_guid " +
          "and p4.property_name='ServiceName'", bindings, 4, true);
    } else
      return executeQuery(getRepositoryConnection(),
          "select p1.property_value host, p2.property_value port, " +
          "p3.property_value sid from mgmt_targets t, " +
          "mgmt_target_properties p1, mgmt_target_properties p2, mgmt_target_properties p3 " +
          "where t.target_name=? and t.target_type=? " +
          "and t.target_guid=p1.target_guid " +
          "and p1.property_name='MachineName'" +
          "and t.target_guid=p2.target_guid " +
          "and p2.property_name='Port'" +
          "and t.target_guid=p3.target_guid " +
          "and p3.property_name='SID'", bindings, 3, true);
  }

  /**
   * A Raw value is not a String, Long or Integer, so it is bound as its hex string form for the
   * hextoraw placeholder.
   */
  public static ArrayList getTargetDBNameAndType(Raw guid) throws SQLException,
      ClassNotFoundException, NamingException {
    // Calls toString on the Raw, so a null guid throws here before any query runs.
    Object[] bindings = { guid.toString() };
    return executeQuery(getRepositoryConnection(),
        "select target_name, target_type from mgmt_targets where target_guid = hextoraw(?)",
        bindings, 2, true);
  }

  /**
   * Returns one row with one column, holding the database hash of the given string read back
   * through getString.
   */
  public static ArrayList getHashValue(String source) throws SQLException, ClassNotFoundException,
      NamingException {
    Object[] bindings = { source };
    return executeQuery(getRepositoryConnection(),
        "select dbms_crypto.hash(utl_raw.cast_to_raw(?), 3) from dual", bindings, 1, true);
  }

  /**
   * Each call advances the sequence; the new value is the only column of the only row.
   */
  public static ArrayList getDdrmIdSequence() throws SQLException, ClassNotFoundException,
      NamingException {
    return executeQuery(getRepositoryConnection(), "select DB_DDRM_ID_SEQ.nextval from dual", null,
        1, true);
  }

  public static ArrayList getJobSequence() throws SQLException, ClassNotFoundException,
      NamingException {
    // Same shape as getDdrmIdSequence, reading the next value of the job name sequence instead.
    return executeQuery(getRepositoryConnection(), "select DB_DDRM_JOB_NAME_SEQ.nextval from dual",
        null, 1, true);
  }

  public static void setAppDataModelJobIDs(Integer ddrmid, String jobid, String exeid)
      throws SQLException {
    // Bindings follow placeholder order: job id and execution id as hex strings, then the model
    // id.
    Object[] bindings = { jobid, exeid, ddrmid };
    executeUpdate(
        getRepositoryConnection(),
        "update db_ddrm_defs set job_id=hextoraw(?), execution_id=hextoraw(?) where ddrm_id=?",
        bindings, true);
  }

  public static void setAppDataModelSourceDB(String ddrmid, String sourceGUID) throws SQLException {
    Object[] bindings = { sourceGUID, ddrmid };
    Connection conn = getRepositoryConnection();
    // The update is left uncommitted so that the mtime update below commits both changes together
    // and closes the connection.
    executeUpdate(conn, "update db_ddrm_defs set ddrm_src_tgt_id=hextoraw(?) where ddrm_id=?",
        bindings, false);
    setAppDataModelMTime(ddrmid, conn, true);
  }

  /**
   * Copies every (application short name, schema) association that the model holds for defaultGUID
   * onto targetGUID, all on one connection.
   */
  public static void addAssocDb(String ddrmid, String targetGUID, String defaultGUID)
      throws SQLException {
    Object[] bindings1 = { ddrmid, defaultGUID };
    Connection conn = getRepositoryConnection();
    try {
      ArrayList rows = executeQuery(
          conn,
          "select appl_short_name, schema_name from db_ddrm_tgt_assocs where ddrm_id=? and ddrm_ref_tgt_id=hextoraw(?)",
          bindings1, 2, false);
      for (int i = 0; i < rows.size(); i++) {
        String[] row = (String[]) rows.get(i);
        Object[] bindings2 = { ddrmid, targetGUID, row[0], row[1] };
        executeUpdate(
            conn,
            "insert into db_ddrm_tgt_assocs (ddrm_id, ddrm_ref_tgt_id, appl_short_name, schema_name) values (?, hextoraw(?), ?, ?)",
            bindings2, false);
      }
      // With no rows to copy nothing is inserted or committed; the connection is still closed
      // below.
      if (rows.size() > 0) {
        setAppDataModelMTime(ddrmid, conn, true);
      }
    } finally {
      conn.close();
    }
  }

  public static void removeAssocDb(String ddrmid, String targetGUID) throws SQLException {
    // The same two bindings, model id then target hex id, serve all six statements below.
    Object[] bindings = { ddrmid, targetGUID };
    Connection conn = getRepositoryConnection();
    // Deletes the target's association, its job rows and all its invalid-object records; none is
    // committed until the mtime update at the end commits them together and closes the connection.
    executeUpdate(conn, "delete from db_ddrm_tgt_assocs where ddrm_id=? and ddrm_ref_tgt_id=hextoraw(?)",
        bindings, false);
    executeUpdate(conn, "delete from db_ddrm_job_info where ddrm_id=? and target_guid=hextoraw(?)",
        bindings, false);
    executeUpdate(conn,
        "delete from db_ddrm_invalid_appls where ddrm_id=? and target_guid=hextoraw(?)", bindings,
        false);
    executeUpdate(conn,
        "delete from db_ddrm_invalid_tables where ddrm_id=? and target_guid=hextoraw(?)", bindings,
        false);
    executeUpdate(conn,
        "delete from db_ddrm_invalid_col_grp where ddrm_id=? and target_guid=hextoraw(?)", bindings,
        false);
    executeUpdate(conn,
        "delete from db_ddrm_invalid_sens_info where ddrm_id=? and target_guid=hextoraw(?)",
        bindings, false);
    setAppDataModelMTime(ddrmid, conn, true);
  }

  /**
   * Saves the segment's credential reference through the credential service on a repository
   * connection and returns the guid the service assigns. The connection is closed in finally
   * whether or not the save succeeds; when the save throws, nothing is committed.
   */
  public static String persistCredentials(EMCredsSegmentBean segBean)
      throws EMCredentialException, SQLException {
    oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext();
    EMCredentialService cs = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getCredentialService();
    EMCredentialReference ref = segBean.getCredentialReference();
    Connection conn = getRepositoryConnection();
    try {
      String credGuid = cs.saveCredentialReference(conn, ref);
      // The connection is committed and then closed here.
      conn.commit();
      return credGuid;
    } finally {
      conn.close();
    }
  }

  /**
   * Looks up the type id for a sensitive column type name and returns it as a string.
   */
  public static String getSensitiveColumnTypeId(String sencoltype) throws SQLException {
    Object[] bindings = { sencoltype };
    // The connection is closed because closeConn is true. rows.get(0) throws when the type name
    // is unknown.
    ArrayList rows = executeQuery(getRepositoryConnection(),
        "select type_id from db_ddrm_sensitive_types where name=?", bindings, 1, true);
    String[] row = (String[]) rows.get(0);
    return row[0];
  }

  /**
   * Works only on the caller's connection and neither commits nor closes it, so the caller decides
   * when both updates take effect. The discovery row is matched by column id, while the sensitive
   * info row is matched by short name, table name and column name.
   */
  public static void setSensitiveColumnType(Connection conn, String typeid, String ddrmid,
      String colid, String asname, String tablename, String colname) throws SQLException {
    Object[] bindings = { typeid, ddrmid, colid };
    executeUpdate(conn,
        "update db_ddrm_sensitive_disc set type_id=? where ddrm_id=? and column_id=?", bindings,
        false);
    // A new array is needed because the second update binds five values in a different order than
    // the first.
    bindings = new Object[] { typeid, ddrmid, asname, tablename, colname };
    executeUpdate(
        conn,
        "update db_ddrm_sensitive_info set type_id=? where ddrm_id=? and as_name=? and object_name=? and column_name=?",
        bindings, false);
  }

  /**
   * Returns the distinct non-source targets associated with the model, counting only association
   * rows whose application short name differs from the given one.
   */
  public static ArrayList getTgtAssocsForAddAppl(String ddrmid, String asname)
      throws NamingException, SQLException {
    Object[] bindings = { ddrmid, asname };
    return executeQuery(
        getRepositoryConnection(),
        "select unique ddrm_ref_tgt_id from db_ddrm_tgt_assocs a, db_ddrm_defs d where d.ddrm_id=? and d.ddrm_id=a.ddrm_id and d.ddrm_src_tgt_id <> a.ddrm_ref_tgt_id and a.appl_short_name <> ?",
        bindings, 1, true);
  }

  /**
   * Returns [guid, name, type] for each distinct non-source target associated with the model that
   * is either a PDB associated with a target licensed for db_mas or db_lifecycle_mgmt, or itself
   * licensed for one of those packs and without the CDB property set to YES.
   */
  public static ArrayList getTgtAssocsForADM(String ddrmid) throws NamingException, SQLException {
    Object[] bindings = { ddrmid };
    // Adding PDBs which are associated to source db and have DMSub/APPT license
    return executeQuery(
        getRepositoryConnection(),
        "select unique target_guid, target_name, target_type from mgmt_targets t, db_ddrm_defs d, db_ddrm_tgt_assocs a " +
        "where d.ddrm_id=? and d.ddrm_id=a.ddrm_id" +
        " and a.ddrm_ref_tgt_id <> d.ddrm_src_tgt_id and a.ddrm_ref_tgt_id = t.target_guid " +
        "and exists (" +
        "(select 1 from GC$ASSOC_INST_WITH_INVERSE where " +
        " SOURCE_ME_GUID  = a.ddrm_ref_tgt_id " +
        " and  SOURCE_ME_GUID  in (select target_guid from mgmt_targets where target_type='oracle_pdb') " +
        " and DEST_ME_GUID in (select target_guid from gc_licensed_targets where " +
        "pack_name in ('db_mas','db_lifecycle_mgmt')))" +
        " UNION " +
        "(select 1 from gc_licensed_targets where target_guid= a.ddrm_ref_tgt_id " +
        "and pack_name in ('db_mas','db_lifecycle_mgmt') " +
        " and target_guid not in (" +
        " SELECT ct.target_guid FROM mgmt_targets ct,  mgmt_target_properties c  " +
        " WHERE C.property_name = 'CDB' " + 
        " AND c.target_guid = ct.target_guid  " +
        " AND c.property_value = 'YES' ))" +
        ")", bindings       
        ,3, true);
  }

  // Database targets that are neither licensed themselves nor PDBs associated with a licensed target
  public static ArrayList getTgtWithoutLicense() throws NamingException, SQLException {
    // The candidates are limited to four database target types, and each row is returned as [guid,
    // name, type].
    return executeQuery(
        getRepositoryConnection(),
        "select target_guid, target_name, target_type from mgmt_targets " +
        "where (target_type IN ('oracle_database','rac_database','rac_instance','oracle_pdb')) " +
        "and (target_guid not in (select target_guid from gc_licensed_targets " +
        "where pack_name in ('db_mas','db_lifecycle_mgmt'))) " +
        "and (target_guid not in (select  SOURCE_ME_GUID  from GC$ASSOC_INST_WITH_INVERSE  " +
        "where SOURCE_ME_GUID in (select target_guid from mgmt_targets " +
        "where target_type='oracle_pdb') " +
        " and DEST_ME_GUID in (select target_guid from gc_licensed_targets"+
        " where pack_name in ('db_mas','db_lifecycle_mgmt'))))", null,
              3, true);
  }
  
  /**
   * Lists every target whose CDB property is "YES", as rows of [guid, name, type].
   */
  public static ArrayList getTgtCdb() throws NamingException, SQLException {
    return executeQuery(
        getRepositoryConnection(),
        " SELECT t.target_guid, t.target_name, t.target_type " + 
        " FROM mgmt_targets t, mgmt_target_properties c " +
        " WHERE C.property_name = 'CDB' " + 
        " AND c.target_guid = t.target_guid " +
        " AND c.property_value = 'YES' ", null, 3, true);
  }

  /**
   * rownum<2 stops the count at one, so the single value is "0" or "1" and only tells whether any
   * target holds the db_mas pack.
   */
  public static ArrayList getMinNumTgtsWithDMLicense() throws NamingException, SQLException {
    return executeQuery(getRepositoryConnection(),
      "select count(*) from gc_licensed_targets where pack_name='db_mas' and rownum<2",
      null, 1, true);
  }

  public static boolean checkDMLicenseForTarget(String name, String type) throws SQLException {
    // The five bindings follow the two halves of the union: name and type for the direct license
    // check, name and type again, then the association type for the composite check.
    Object[] bindings = { name, type, name, type, "app_composite_contains" };
    ArrayList rows = executeQuery(
      getRepositoryConnection(),
      "select l.target_guid from gc_licensed_targets l, mgmt_targets t where t.target_name=? and t.target_type=? and t.target_guid=l.target_guid and l.pack_name='db_mas'"
        + "union select t.target_guid from mgmt_targets t, gc_assoc_instances a, gc_licensed_targets l where t.target_name=? and t.target_type=? and t.target_guid=a.dest_me_guid and a.assoc_type=? and a.source_me_guid=l.target_guid and l.pack_name='db_mas'",
      bindings, 1, true);
    // Any row from either half of the union counts as licensed.
    if (rows.size() > 0) {
      return true;
    } else
      return false;
  }

  /**
   * The count comes back as a string and is parsed before the comparison, so one or more matching
   * tables gives true.
   */
  public static boolean tableTypeInUse(String ddrmid, String type) throws NamingException,
      SQLException {
    Object[] bindings = { ddrmid, type };
    ArrayList rows = executeQuery(getRepositoryConnection(),
        "select count(*) from db_ddrm_tables where ddrm_id=? and table_type=?", bindings, 1, true);
    String[] row = (String[]) rows.get(0);
    int count = Integer.parseInt(row[0]);
    if (count > 0) {
      return true;
    } else
      return false;
  }

  public static void setTableType(String type, String ddrmid, String asname, String tablename) throws SQLException {
    Object[] bindings = { type, ddrmid, asname, tablename };
    Connection conn = getRepositoryConnection();
    // The table type change stays uncommitted until the mtime update below commits it and closes
    // the connection.
    executeUpdate(conn,
        "update db_ddrm_tables set table_type=? where ddrm_id=? and as_name=? and table_name=?",
        bindings, false);
    setAppDataModelMTime(ddrmid, conn, true);
  }

  public static void deleteSenColDiscJob(String ddrmid, String jobid, String exeid)
      throws SQLException {
    // Bindings follow placeholder order: model id, then model id and job id for the discovery
    // join, then model id and job id again for the exclusion subquery.
    Object[] bindings1 = { ddrmid, ddrmid, jobid, ddrmid, jobid };
    Connection conn = getRepositoryConnection();
    // Removes sensitive info rows found by this job's discovery whose status is not 1 or 2 and
    // that no other discovery job of the same model also found; columns found by another job are
    // kept.
    executeUpdate(
        conn,
        "delete from db_ddrm_sensitive_info where ddrm_id=? and column_id in (select i.column_id from db_ddrm_sensitive_info i, db_ddrm_sensitive_disc d where d.ddrm_id=? and d.job_id=hextoraw(?) and d.ddrm_id=i.ddrm_id and i.status not in (1,2) and d.column_id=i.column_id and d.column_id not in (select column_id from db_ddrm_sensitive_disc where ddrm_id=? and job_id<>hextoraw(?)))",
        bindings1, false);
    Object[] bindings2 = { ddrmid, jobid, exeid };
    // The job row is deleted last with the commit flag set, so both deletes are saved together and
    // the connection is closed.
    executeUpdate(
        conn,
        "delete from db_ddrm_job_info where ddrm_id=? and job_type=3 and job_id=hextoraw(?) and execution_id=hextoraw(?)",
        bindings2, true);
  }

  public static ArrayList getAppShortNamesForADM(Integer ddrmid) throws NamingException,
      SQLException {
    Object[] bindings = { ddrmid };
    // Returns one row per application of the model, holding its short name.
    return executeQuery(getRepositoryConnection(),
        "select appl_short_name from db_ddrm_appls where ddrm_id=?", bindings, 1, true);
  }

  public static ArrayList getSourceSchemasForADM(Integer ddrmid) throws NamingException,
      SQLException {
    Object[] bindings = { ddrmid };
    // Returns the schema names associated with the model's source target only, not those of other
    // associated targets.
    return executeQuery(
        getRepositoryConnection(),
        "select schema_name from db_ddrm_defs d, db_ddrm_tgt_assocs a where d.ddrm_id=? and d.ddrm_id=a.ddrm_id and d.ddrm_src_tgt_id=a.ddrm_ref_tgt_id",
        bindings, 1, true);
  }

  public static void deleteJob(Integer ddrmid, String targetGUID, Integer type)
      throws SQLException {
    // Removes every job row of the given type for this model and target, then commits and closes.
    Object[] bindings = { ddrmid, targetGUID, type };
    executeUpdate(getRepositoryConnection(),
        "delete from db_ddrm_job_info where ddrm_id=? and target_guid=hextoraw(?) and job_type=?",
        bindings, true);
  }

  public static void insertJob(Integer ddrmid, String targetGUID, Integer type, String jobid,
      String exeid) throws SQLException {
    Object[] bindings = { ddrmid, targetGUID, type, jobid, exeid };
    // New job rows start with status 0, and the job and execution ids are stored through hextoraw.
    executeUpdate(
        getRepositoryConnection(),
        "insert into db_ddrm_job_info (ddrm_id, target_guid, job_type, status, job_id, execution_id) values(?, hextoraw(?), ?, 0, hextoraw(?), hextoraw(?))",
        bindings, true);
  }

  public static void createADMForCopy(String origID, String newID, String name, String comment,
      String owner) throws SQLException {
    // Convert a null comment into a blank string
    Object[] bindings1 = { origID };
    // Reads the source target id and application suite name of the original model; rows.get(0)
    // throws when origID matches nothing. This query and the insert below each use and close their
    // own repository connection.
    ArrayList rows = executeQuery(getRepositoryConnection(),
        "select ddrm_src_tgt_id, appsuite_name from db_ddrm_defs where ddrm_id=?", bindings1, 2,
        true);
    String[] row = (String[]) rows.get(0);
    // The copy is tagged "USER_CREATED" and reuses the original's source target and suite name;
    // only the definition row is inserted here.
    Object[] bindings2 = { newID, name, (comment == null ? "" : comment), owner,
        "USER_CREATED", row[0], row[1] };
    executeUpdate(
        getRepositoryConnection(),
        "insert into db_ddrm_defs (ddrm_id, name, user_comment, ddrm_owner, ops_name, ddrm_src_tgt_id, appsuite_name) values (?,?,?,?,?,?,?)",
        bindings2, true);
  }

  public static void deleteADM(String ddrmid) throws SQLException {
    Object[] bindings = { ddrmid };
    // Deletes the definition row and commits on its own connection.
    executeUpdate(getRepositoryConnection(), "delete from db_ddrm_defs where ddrm_id=?", bindings,
        true);
  }

  /**
   * Resets every discovery and sensitive info row of the given type to the type named "UNDEFINED",
   * touching the mtime of each affected model; the last statement commits all three and closes the
   * connection.
   */
  public static void setSenColsUndefined(String typeid) throws SQLException {
    Object[] bindings = { typeid };
    Connection conn = getRepositoryConnection();
    executeUpdate(
        conn,
        "update db_ddrm_sensitive_disc set type_id=(select type_id from db_ddrm_sensitive_types where name='UNDEFINED') where type_id=?",
        bindings, false);
    // Must run before the sensitive info update below, because it finds the affected models by the
    // old type id, which that update replaces.
    executeUpdate(
        conn,
        "update db_ddrm_defs set mtime=mgmt_global.sysdate_UTC where ddrm_id in (select unique ddrm_id from db_ddrm_sensitive_info where type_id=?)",
        bindings, false);
    executeUpdate(
        conn,
        "update db_ddrm_sensitive_info set type_id=(select type_id from db_ddrm_sensitive_types where name='UNDEFINED') where type_id=?",
        bindings, true);
  }

  public static void setAppDataModelMTime(String ddrmid) throws SQLException {
    // Opens a new repository connection and commits and closes it after the update.
    setAppDataModelMTime(ddrmid, getRepositoryConnection(), true);
  }

  public static void setAppDataModelMTime(String ddrmid, Connection conn,
      boolean commitAndCloseConn) throws SQLException {
    Object[] bindings = { ddrmid };
    // The time comes from the database's UTC clock, not the application server; with the flag
    // false the update waits for the caller's commit.
    executeUpdate(conn,
        "update db_ddrm_defs set mtime=mgmt_global.sysdate_UTC where ddrm_id=?", bindings,
        commitAndCloseConn);
  }

  /**
   * Prefers the repository's UTC time; if the query or parsing fails in any way, it falls back to
   * the local clock, and only if that conversion also fails does it use the no-argument
   * constructor.
   */
  public static Date getCurrentUTCDate() {
    Date date = null;
    try {
      ArrayList rows = executeQuery(getRepositoryConnection(),
          "select mgmt_global.sysdate_UTC from dual", null, 1, true);
      String[] row = (String[]) rows.get(0);
      // The database value is read as a string and parsed by the Date constructor, so a parse
      // failure also lands in the fallback.
      date = new Date(row[0]);
    } catch (Exception e1) {
      try {
        date = new Date(new java.sql.Date(System.currentTimeMillis()));
      } catch (Exception e2) {
        date = new Date();
      }
    }
    return date;
  }

  public static String getDBPluginVersion() throws SQLException {
    // Reads the version of the database plugin deployed to the management server; rows.get(0)
    // throws when no such row exists.
    ArrayList rows = executeQuery(
        getRepositoryConnection(),
        "select version from gc_current_deployed_plugin where plugin_id='oracle.sysman.db' and destination_type='OMS'",
        null, 1, true);
    String[] row = (String[]) rows.get(0);
    return row[0];
  }

  public static String getMDCollExecutionId(String admName) throws SQLException {
    Object[] bindings = { admName };
    // Models are looked up by name here, so if names repeat, the first row returned supplies the
    // execution id.
    ArrayList rows = executeQuery(getRepositoryConnection(),
        "select execution_id from db_ddrm_defs where name=?", bindings, 1, true);
    String[] row = (String[]) rows.get(0);
    return row[0];
  }

  public static String getSCDiscExecutionId(String ddrmId) throws SQLException {
    Object[] bindings = { ddrmId };
    // Same lookup keyed by model id; an unknown id makes rows.get(0) throw.
    ArrayList rows = executeQuery(getRepositoryConnection(),
        "select execution_id from db_ddrm_defs where ddrm_id=?", bindings, 1, true);
    String[] row = (String[]) rows.get(0);
    return row[0];
  }

  /**
   * Returns true only when the generic driver package on the target reports a version at least
   * equal to the expected one and, for the four recognised package names, that package also passes
   * its own version check. Any exception is logged and leaves the result false, so nothing is
   * thrown. The connection belongs to the caller and is not closed.
   */
  public static boolean checkTDMPackage(Connection conn, String pkgname) {
    if (m_log.isFineEnabled()) {
      String msg = "Do deployment check for TDM package: " + pkgname;
      m_log.fine(msg);
    }
    boolean tdmpkgStatus = false;
    try {
      // Get generic driver version from ADMUtils
      String gdVersion = ADMUtils.getGenericDriverVersion();

      // Check generic driver package
      String version1 = executePLSQL(conn,
          "begin ?:= mgmt_ddrm_generic_drv.get_version(); end;", false);
      // A null or empty version on either side counts as not deployed.
      if (version1 != null && version1.length() > 0 && gdVersion != null &&
          gdVersion.length() > 0 && compareVersion(version1, gdVersion) >= 0) {
        tdmpkgStatus = true;
      }

      // default driver version to generic driver version value
      String drvVersion = gdVersion;
      
      // If generic driver was deployed, then go on and check for other platform specific drivers
      if (tdmpkgStatus) {
        String sql = null;
        
        if (pkgname.equals("MGMT_DDRM_EBS_DRV")) {
          // Check EBS driver
          sql = "begin ?:= mgmt_ddrm_ebs_drv.get_version(); end;";
          // Get EBS driver version from ADMUtils
          drvVersion = ADMUtils.getEBSDriverVersion();
          
        } else if (pkgname.equals("MGMT_DDRM_FUSION_DRV")) {
          sql = "begin ?:= mgmt_ddrm_fusion_drv.get_version(); end;";
          // Get Fusion driver version from ADMUtils
          drvVersion = ADMUtils.getFusionDriverVersion();
        
        } else if (pkgname.equals("MGMT_DDRM_PSFT_DRV")) {
          sql = "begin ?:= mgmt_ddrm_psft_drv.get_version(); end;";

        } else if (pkgname.equals("MGMT_DDRM_SEBL_DRV")) {
          sql = "begin ?:= mgmt_ddrm_sebl_drv.get_version(); end;";
        }

        // perform deployment check for the input package name
        if (sql != null) {
          // Reset so that the result reflects the named package's own check, not the generic one
          // that got us here.
          tdmpkgStatus = false;
          String version2 = executePLSQL(conn, sql, false);
          if (version2 != null && version2.length() > 0 && drvVersion != null &&
              drvVersion.length() > 0 && compareVersion(version2, drvVersion) >= 0) {
            tdmpkgStatus = true;
          }
        }
      }
    } catch (Exception e) {
      if (m_log.isFineEnabled()) {
        String msg = "Deployment check exception for TDM package: " + pkgname;
        m_log.fine(msg, e);
      }
    }
    if (m_log.isFineEnabled()) {
      String msg = "TDM package deployment check status: " + tdmpkgStatus;
      m_log.fine(msg);
    }
    return tdmpkgStatus;
  }

  public static int compareVersion(String v1, String v2) {
    int compareValue = 0;
    String separator = ".";
    StringTokenizer version1 = new StringTokenizer(v1.trim(), separator);
    StringTokenizer version2 = new StringTokenizer(v2.trim(), separator);
    int value1, value2;

    while (version1.hasMoreTokens() || version2.hasMoreTokens()) {
      if (version1.hasMoreTokens())
        value1 = Integer.parseInt(version1.nextToken());
      else
        value1 = 0;
      if (version2.hasMoreTokens())
        value2 = Integer.parseInt(version2.nextToken());
      else
        value2 = 0;

      if (value1 < value2) {
        compareValue = -1;
        break;
      } else if (value1 > value2) {
        compareValue = 1;
        break;
      }
    }

    return compareValue;
  }

  /**
   * Having the DBA role is enough on its own, regardless of privType or checkGAO. Otherwise
   * catalog access (SELECT_CATALOG_ROLE or SELECT ANY DICTIONARY) is required together with CREATE
   * PROCEDURE when privType is "CREATE", or with EXECUTE ANY PROCEDURE or an EXECUTE grant on
   * MGMT_DDRM_GENERIC_DRV when it is "EXECUTE". When checkGAO is true, GRANT ANY OBJECT PRIVILEGE
   * is required as well. Any other privType, and any exception, gives false, and the connection is
   * not closed.
   */
  public static boolean checkTDMPrivs(Connection conn, String privType, boolean checkGAO) {
    if (m_log.isFineEnabled()) {
      String msg = "Check privileges needed for deploying TDM packages";
      m_log.fine(msg);
    }
    boolean tdmPrivs = false;
    try {
      // Check for DBA role or SELECT_CATALOG_ROLE role
      ArrayList rows = executeQuery(conn, "select role from session_roles", null, 1, false);
      boolean SCR = false;
      if (!rows.isEmpty()) {
        // The loop stops at DBA, since the catalog role flag no longer matters once the result is
        // already true.
        for (Object row : rows) {
          String[] role = (String[]) row;
          if ("DBA".equals(role[0])) {
            tdmPrivs = true;
            break;
          }
          if ("SELECT_CATALOG_ROLE".equals(role[0])) {
            SCR = true;
          }
        }
      }

      if (!tdmPrivs) {
        // No role, then check for system privileges
        rows = executeQuery(conn, "select privilege from session_privs", null, 1, false);

        boolean EAP = false;
        boolean CP = false;
        boolean SAD = false;
        boolean EP = false;
        boolean GAO = false;
        if (!rows.isEmpty()) {
          for (Object row : rows) {
            String[] priv = (String[]) row;
            if ("EXECUTE ANY PROCEDURE".equals(priv[0])) {
              EAP = true;
            } else if ("CREATE PROCEDURE".equals(priv[0])) {
              CP = true;
            } else if ("SELECT ANY DICTIONARY".equals(priv[0])) {
              SAD = true;
            } else if ("GRANT ANY OBJECT PRIVILEGE".equals(priv[0])) {
              GAO = true;
            }
          }
        }

        // The object grant is queried only when the EXECUTE ANY PROCEDURE privilege is absent and
        // execute rights are being checked.
        if (!EAP && privType.equals("EXECUTE")) {
          // No EXECUTE ANY PROCEDURE, then check for EXECUTE object privilege 
          rows = executeQuery(conn,
              "select 1 from user_tab_privs where table_name = 'MGMT_DDRM_GENERIC_DRV' and privilege = 'EXECUTE'", null,
              1, false);
          if (!rows.isEmpty()) {
            EP = true;
          }
        }

        // Catalog access is needed in both branches; checkGAO only narrows a case that has already
        // passed.
        if ((privType.equals("CREATE") && CP && (SCR || SAD)) ||
            (privType.equals("EXECUTE") && (EAP || EP) && (SCR || SAD))) {
          // Set flag to true except when checkGAO is true and GAO privilege is absent
          if (checkGAO) {
            if (GAO) {
              tdmPrivs = true;
            } else {
              tdmPrivs = false;
            }
          } else {
            tdmPrivs = true;
          }
        }
      }
    } catch (Exception e) {
      if (m_log.isFineEnabled()) {
          String msg = "Exception while checking for privileges for TDM packages";
          m_log.fine(msg, e);
      }
    }
    
    if (m_log.isFineEnabled()) {
      String msg = "TDM packages privileges check status: " + tdmPrivs;
      m_log.fine(msg);
    }
    return tdmPrivs;
  }

  public static ArrayList getTargetDBVersion(Connection conn) throws SQLException,
      ClassNotFoundException, NamingException {
    // Reads the target's version from v$instance on the caller's connection, which stays open.
    return executeQuery(conn, "select version from v$instance", null, 1, false);
  }

  public static ArrayList getTargetDBSchemas(Connection conn, String filter) throws SQLException,
      ClassNotFoundException, NamingException {
    // The filter is used as a LIKE pattern exactly as given, so the caller supplies any wildcards.
    Object[] bindings = { filter };
    return executeQuery(conn,
        "select username from dba_users where username like ? order by 1", bindings, 1, false);
  }

  public static ArrayList getTargetDBTables(Connection conn, String schema, String filter)
      throws SQLException, ClassNotFoundException, NamingException {
    // The schema pattern is bound twice, but the name filter applies only to tables; every
    // editioning view of the matching owners is included.
    Object[] bindings = { schema, filter, schema };
    return executeQuery(
        conn,
        "select table_name from dba_tables where owner like ? and table_name like ? "
            + " union all select  view_name from dba_editioning_views where owner like ? order by 1",
        bindings, 1, false);
  }
  
  /**
   * With two type filters, both tables and editioning views are listed; with one, "Table" in any
   * case selects tables and any other value selects editioning views. Any other array length
   * returns null. The name filter is wrapped in "%" and compared upper-case on both sides, so
   * "emp" matches "EMPLOYEES". Each row is [name, type label].
   */
  public static ArrayList getTargetDBTables(Connection conn, String schema, String objNameFilt, String[] objTypeFilt)
    throws SQLException,
           ClassNotFoundException, NamingException {
    String sql = null;
    Object[] bindings = null;
    ArrayList result = null;
    if (objTypeFilt.length == 2) {
      bindings = new Object[] { schema, "%" + objNameFilt + "%", schema, "%" + objNameFilt + "%" };
      sql = "select table_name, 'Table' from dba_tables where owner like ? "+
      "and upper(table_name) like upper(?) union all select view_name, 'Edition View' from dba_editioning_views where owner like ? "+
        "and upper(view_name) like  upper(?) order by 1";
      result = executeQuery(conn, sql, bindings, 2, false);
    } else if (objTypeFilt.length == 1) {
    bindings = new Object[] { schema, "%" + objNameFilt + "%" };

    if ("Table".equalsIgnoreCase(objTypeFilt[0]))
      sql =
          "select table_name, 'Table' from dba_tables where owner like ? "+
              "and upper(table_name) like upper(?)  order by 1";
    else
      sql =
          "select view_name, 'Edition View' from dba_editioning_views where owner like ? "+
              "and upper(view_name) like  upper(?) order by 1";

    result = executeQuery(
        conn,
        sql,
        bindings, 2, false);
    }
    return result;
  }

  public static ArrayList getTargetDBColumns(Connection conn, String schema, String table,
      String filter) throws SQLException, ClassNotFoundException, NamingException {
    Object[] bindings = { schema, table, filter };
    // All three arguments are used as LIKE patterns as given, matching owner, table and column
    // name.
    return executeQuery(
        conn,
        "select column_name from dba_tab_columns where owner like ? and table_name like ? and column_name like ? order by 1",
        bindings, 1, false);
  }

  /**
   * Returns an empty array when either the connection or the model id is null, a two-element array
   * sharing one empty list when no table or view matches, and otherwise [application rows, column
   * rows]. Application rows come from the repository as [application name, short name, schema,
   * object name, type label]; column rows come from the target as [owner, table, column, comment].
   */
  public static ArrayList[] getColumns(Connection dbconn, String ddrmid, String appFilter,
      String objFilter, String colFilter) throws SQLException {
    // If connection is null, tables/views and columns cannot be found
    if (dbconn == null || ddrmid == null) {
      return new ArrayList[0];
    }
    // Get list of tables
    StringBuffer sql1 = new StringBuffer(
        "select a.appl_name, c.appl_short_name, c.schema_name, t.table_name, 'Table' from " +
        "db_ddrm_defs d, db_ddrm_appls a, db_ddrm_tgt_assocs c, db_ddrm_tables t " +
        "where d.ddrm_id=? and d.ddrm_id=a.ddrm_id and d.ddrm_id=c.ddrm_id and d.ddrm_id=t.ddrm_id "+
        "and a.appl_short_name=c.appl_short_name and a.appl_short_name=t.as_name " + 
        "and d.ddrm_src_tgt_id=c.ddrm_ref_tgt_id ");
    
    // Slots follow placeholder order: model id, application filter, object filter; the view query
    // below reuses this same array.
    Object[] bindings = new Object[3];
    bindings[0] = ddrmid;
    if (appFilter != null && appFilter.length() != 0) {
      // A filter wrapped in double quotes is matched case-sensitively with the quotes removed.
      // Otherwise it is upper-cased in the execution locale and given a trailing "%", so "abc"
      // becomes "ABC%" and matches by prefix on nls_upper.
      if (appFilter.startsWith("\"") && appFilter.endsWith("\"")) {
        sql1.append("and a.appl_name like ? ");
        bindings[1] = appFilter.substring(1, appFilter.length() - 1);
      } else {
        sql1.append("and nls_upper(a.appl_name) like ? ");
        bindings[1] = appFilter.toUpperCase(EMExecutionContext.getExecutionContext().getLocale()) + "%";
      }
    } else {
      sql1.append("and a.appl_name like ? ");
      bindings[1] = "%";
    }
    if (objFilter != null && objFilter.length() != 0) {
      if (objFilter.startsWith("\"") && objFilter.endsWith("\"")) {
        sql1.append("and t.table_name like ? ");
        bindings[2] = objFilter.substring(1, objFilter.length() - 1);
      } else {
        sql1.append("and nls_upper(t.table_name) like ? ");
        bindings[2] = objFilter.toUpperCase(EMExecutionContext.getExecutionContext().getLocale()) + "%";
      }
    } else {
      sql1.append("and t.table_name like ? ");
      bindings[2] = "%";
    }
    
    // Get editioning views
    ArrayList appViewList = null;
    StringBuffer vsql = new StringBuffer("select a.appl_name, c.appl_short_name, c.schema_name, v.view_name, decode(v.EDITIONING_VIEW,  'Y', 'Edition View', 'Other')  from " +
    "db_ddrm_defs d, db_ddrm_appls a, db_ddrm_tgt_assocs c, db_ddrm_views v where d.ddrm_id=? and d.ddrm_id=a.ddrm_id and d.ddrm_id=c.ddrm_id and " +
    "d.ddrm_id=v.ddrm_id and a.appl_short_name=c.appl_short_name and a.appl_short_name=v.as_name " +
    "and d.ddrm_src_tgt_id=c.ddrm_ref_tgt_id ");
    if (appFilter != null && appFilter.startsWith("\"") && appFilter.endsWith("\""))
      vsql.append("and a.appl_name like ? ");
    else
      vsql.append("and nls_upper(a.appl_name) like ? ");
    vsql.append("and v.view_name like ? ");
    // The view query reuses the table query's three bindings. The application filter follows the
    // same quote handling; the view filter always ends in the form "like ?".
    // With no application filter the binding is "%", which still matches everything under
    // nls_upper.
    appViewList = executeQuery(getRepositoryConnection(), vsql.toString(), bindings, 5, true);
    // The 1000-row limit applies only to the table query; all matching view rows are appended
    // after it.
    sql1.append("and rownum <= 1000 order by 1,3,4");
    ArrayList appList = executeQuery(getRepositoryConnection(), sql1.toString(), bindings, 5, true);
    if (!appViewList.isEmpty())
      appList.addAll(appViewList);

    // Get set of schemas and set of tables
    LinkedHashSet schemas = new LinkedHashSet();
    LinkedHashSet tables = new LinkedHashSet();
    for (int i = 0; i < appList.size(); i++) {
      String[] appRow = (String[]) appList.get(i);
      if (!schemas.contains(appRow[2]))
        schemas.add(appRow[2]);
      if (!tables.contains(appRow[3]))
        tables.add(appRow[3]);
    }

    // No tables, return empty list
    if (schemas.isEmpty()) {
      ArrayList emptyList = new ArrayList();
      return new ArrayList[] { emptyList, emptyList };
    }

    // Get columns and their comments for the given set of tables
    StringBuffer sql2 = new StringBuffer(
        "select c.owner, c.table_name, c.column_name, " 
        + "m.comments from dba_tab_columns c, dba_col_comments m " +
       "where c.owner=m.owner and c.table_name=m.table_name and " +
        "c.column_name=m.column_name ");
    // One slot for the column filter plus one per schema and per object name; idx fills them in
    // placeholder order. For two schemas and three tables the SQL gains "and c.owner in (?,?) and
    // c.table_name in (?,?,?)" and the bindings are filter, s1, s2, t1, t2, t3.
    Object[] sqlBindings = new Object[1 + schemas.size() + tables.size()];
    
    // Add column filter condition to query
    int idx = 0;
    // The column filter follows the same quoted and unquoted rules as the application and object
    // filters.
    if (colFilter != null && colFilter.length() != 0) {
      if (colFilter.startsWith("\"") && colFilter.endsWith("\"")) {
        sql2.append("and c.column_name like ? ");
        sqlBindings[idx++] = colFilter.substring(1, colFilter.length() - 1);
      } else {
        sql2.append("and nls_upper(c.column_name) like ? ");
        sqlBindings[idx++] = colFilter.toUpperCase(EMExecutionContext.getExecutionContext().getLocale())
            + "%";
      }
    } else {
      sql2.append("and c.column_name like ? ");
      sqlBindings[idx++] = "%";
    }

    // Add list of schemas to query
    Object[] schemasArray = schemas.toArray();
    for (int i = 0; i < schemas.size(); i++) {
      if (i == 0)
        sql2.append("and c.owner in (");
      else
        sql2.append(",");
      sql2.append("?");
      sqlBindings[idx++] = schemasArray[i];
      // The closing parenthesis is added after the last schema placeholder, so the list needs no
      // trailing trim.
      if (i == schemas.size() - 1) {
        sql2.append(") ");
      }
    }

    // Add list of tables to query
    Object[] tablesArray = tables.toArray();
    // Object names are matched apart from schemas, so a listed name is found in any listed schema,
    // not only its own.
    for (int i = 0; i < tables.size(); i++) {
      if (i == 0)
        sql2.append("and c.table_name in (");
      else
        sql2.append(",");
      sql2.append("?");
      sqlBindings[idx++] = tablesArray[i];
      if (i == tables.size() - 1) {
        sql2.append(") ");
      }
    }

    // Add "order by" and "rownum" to query
    sql2.append("and rownum <= 2000 order by 1,2,3");

    // Execute the query
    ArrayList colList = executeQuery(dbconn, sql2.toString(), sqlBindings, 4, false);

    // The target connection is left open for the caller; the limit of 2000 column rows applies
    // before the ordering.
    return new ArrayList[] { appList, colList };
  }

  /**
   * Finds the application module behind the "AppDataModelsAMDataControl" data control in the
   * current binding context and calls the stored procedure that deletes the model's secure object.
   * A SQLException is logged rather than thrown. The module owns the connection, so it is neither
   * committed nor closed here.
   */
  public static void removeADMGrants(String ddrmGuid) {
    Object[] bindings = { ddrmGuid };

    BindingContext bc = BindingContext.getCurrent();
    DCBindingContainer binding = (DCBindingContainer) bc.getCurrentBindingsEntry();
    AppDataModelsAMImpl am =
      (AppDataModelsAMImpl) binding.findDataControl("AppDataModelsAMDataControl").getApplicationModule();

    CallableStatement stmt = null;
    try {
      Connection conn = am.getConnection();
      stmt = conn.prepareCall("BEGIN GC_USER.delete_secure_object('APPLICATION_DATA_MODELS', ?); END;");
      stmt.setString(1, ddrmGuid);
      stmt.execute();
    } catch (SQLException ex) {
      m_log.severe("Exception cleaning ADM privileges:", ex);
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  public static void updateADMProperties(String name, String desc, String guid, String ddrmId)
      throws SQLException {
    // A null guid leaves the model's source target unchanged and updates only the name and
    // comment.
    if (guid != null) {
      Object[] bindings = { name, desc, guid, ddrmId };
      executeUpdate(getRepositoryConnection(),
          "update db_ddrm_defs set name=?, user_comment=?, ddrm_src_tgt_id=hextoraw(?) where ddrm_id=?",
          bindings, true);
    } else {
      Object[] bindings = { name, desc, ddrmId };
      executeUpdate(getRepositoryConnection(),
          "update db_ddrm_defs set name=?, user_comment=? where ddrm_id=?",
          bindings, true);
    }
  }

  /**
   * The application row is inserted and committed first, on its own connection, so it remains if
   * the association insert that follows fails. With numApps above zero, the new short name and
   * schema are associated with every distinct target already linked to the model; otherwise only
   * the model's source target is used.
   */
  public static void addApplication(String ddrmId, String appName, String shortName,
      String schema, String userComment, String opsName, int numApps) throws SQLException {
    Object[] bindings1 = { ddrmId, appName, shortName, opsName, userComment };
    executeUpdate(
        getRepositoryConnection(),
        "insert into db_ddrm_appls (ddrm_id, appl_name, appl_short_name, ops_name, user_comment) values (?,?,?,?,?)",
        bindings1, true);
    Object[] bindings2 = { shortName, schema, ddrmId };
    if (numApps > 0) {
      executeUpdate(
          getRepositoryConnection(),
          "insert into db_ddrm_tgt_assocs (ddrm_ref_tgt_id, ddrm_id, appl_short_name, schema_name)"
              +
              "select unique ddrm_ref_tgt_id, ddrm_id, ?, ? from db_ddrm_tgt_assocs where ddrm_id=?",
          bindings2, true);
    } else {
      executeUpdate(getRepositoryConnection(), 
        "insert into db_ddrm_tgt_assocs (ddrm_ref_tgt_id, ddrm_id, appl_short_name, schema_name)"
        + "select ddrm_src_tgt_id, ddrm_id, ?, ? from db_ddrm_defs where ddrm_id=?",
          bindings2, true);
    }
  }

  public static void addTableType(String ddrmId, String typeName, String userComment, String opsName) throws SQLException {
    // Binding order follows the column list, placing opsName before userComment even though the
    // parameters are declared the other way round; user-added types are stored with is_sys_defined
    // 'N'.
    Object[] bindings = { ddrmId, typeName, opsName, userComment };
    executeUpdate(getRepositoryConnection(),
        "insert into db_ddrm_table_types (ddrm_id, table_type, is_sys_defined, ops_name, user_comment) values (?,?,'N',?,?)",
        bindings, true);
  }
  
  public static ArrayList fetchObjTypTgt(Connection dbconn, String ownName,
      String objName) throws SQLException {
        // The outer join on dba_views makes non-view objects report 'N' as their editioning flag;
        // objects of different types sharing the name give one row each, as [object type, flag].
        Object[] bindings = { ownName, objName}; 
        return executeQuery(
            dbconn,
            "select o.object_type, nvl(v.editioning_view,'N')  from dba_objects o, " +
            "dba_views v where v.view_name(+)=o.object_name and o.owner = ? and v.owner (+)=o.owner " + 
            "and o.object_name = ?",
            bindings, 2, false);
  }
}
