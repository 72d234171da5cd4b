package oracle.sysman.db.sensitivedbs.model.applicationModule;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This java bean provides common support for querying and modifying the EM
 * database.
 */
public class SDBSQLBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  // Class Variables
  // -----------------------------------------------------------------------------------------------------------------------------
  private static Logger     m_log            = Logger.getLogger(oracle.sysman.db.sensitivedbs.model.applicationModule.SDBSQLBean.class);
  
  // Class Utility Methods
  // -------------------------------------------------------------------------------------------------------------------------------
  
  /**
   * execute a generic query.  
   * @param conn
   * @param sql
   * @param bindings
   * @param numColumns - number of columns in string array return
   * @param closeConn
   * @return ArrayList (String[])
   * @throws SQLException
   */
  public static ArrayList executeQuery(Connection conn, String sql, Object[] bindings, int numColumns, boolean closeConn) throws SQLException
  {
    if (m_log.isFineEnabled())
    {
      m_log.fine("execute query sql: " +sql);
      if ((bindings!=null) && (bindings.length>0))
      {
        for (int i=0; (bindings !=null) && (i<bindings.length) ; i++)
        {
          m_log.fine("param" +(i+1) +": " +bindings[i]);
        }
      }
    }
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // The list is always non-null; a query with no matches returns an empty list.
    ArrayList<String[]> rows = new ArrayList<String[]>();

    try
    {
      stmt = conn.prepareStatement(sql);
      for (int i=0 ; (bindings!=null) && (i<bindings.length) ; i++)
      {
        // Bind position is i+1 because JDBC parameters are 1-based. A null element is bound as SQL
        // NULL through Types.NULL.
        if (bindings[i] == null)
        {
          stmt.setNull(i+1, Types.NULL);
        }
        else if (bindings[i] instanceof String)
        {
          stmt.setString(i+1, (String)bindings[i]);
        }
        else if (bindings[i] instanceof Long)
        {
          stmt.setLong(i+1, (Long)bindings[i]);
        }
        else if (bindings[i] instanceof Integer)
        {
          stmt.setInt(i+1, (Integer)bindings[i]);
        }
        else if (bindings[i] instanceof oracle.jbo.domain.Number)
        {
          stmt.setInt(i+1,((oracle.jbo.domain.Number)bindings[i]).intValue());
        }
      }
      rs = stmt.executeQuery();
      String[] s = null;
      // Every column is fetched as a String, whatever its SQL type. numColumns must not exceed the
      // select-list width, or getString throws. Each row is a fresh array, so the rows stored in
      // the result are never shared.
      while (rs.next())
      {
        s = new String[numColumns];
        for (int i=0 ; i < numColumns ; i++ )
        {
          s[i] = rs.getString(i+1);
        }
        rows.add(s);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      if (closeConn) { conn.close(); }
    }

    return rows;
  }

  /**
   * Method executeUpdate
   * @param conn Connection
   * @param sql String
   * @param bindings Object[]
   * @throws SQLException
  */
  public static void executeUpdate(Connection conn, String sql, Object[] bindings, boolean commitAndCloseConn ) throws SQLException
  {
    if (m_log.isFineEnabled())
    {
      m_log.fine("execute update sql: " +sql);
      if ((bindings!=null) && (bindings.length>0))
      {
        for (int i=0; (bindings !=null) && (i<bindings.length) ; i++)
        {
          m_log.fine("param" +(i+1) +": " +bindings[i]);
        }
      }
    }
    PreparedStatement stmt = null;

    try
    {
      stmt = conn.prepareStatement(sql);
      for (int i=0 ; (bindings!=null) && (i<bindings.length) ; i++)
      {
        if (bindings[i] == null)
        {
          stmt.setNull(i+1,Types.NULL);
        }
        else if (bindings[i] instanceof String)
        {
          stmt.setString(i+1,(String)bindings[i]);
        }
        else if (bindings[i] instanceof Long)
        {
          stmt.setLong(i+1,(Long)bindings[i]);
        }
        else if (bindings[i] instanceof Integer)
        {
          stmt.setInt(i+1,(Integer)bindings[i]);
        }
        else if (bindings[i] instanceof oracle.jbo.domain.Number)
        {
          stmt.setInt(i+1,((oracle.jbo.domain.Number)bindings[i]).intValue());
        }
        else if (bindings[i] instanceof Timestamp)
        {
          stmt.setTimestamp(i+1,(Timestamp)bindings[i]);
        }
      }
      // The commit happens only after a successful update. On an exception the finally block still
      // closes the connection without committing, and commitAndCloseConn must be false when the
      // caller is grouping several statements into one transaction.
      stmt.executeUpdate();
      if (commitAndCloseConn) { conn.commit(); }
    }
    finally
    {
      JDBCUtil.close(stmt);
      if (commitAndCloseConn) { conn.close(); }
    }
  }

  public static void commit(Connection conn) throws SQLException
  {
    conn.commit();
  }

  public static void rollback(Connection conn) throws SQLException
  {
    conn.rollback();
  }

  /**
   * The call text must have its first placeholder as a VARCHAR out parameter. Its value is
   * returned, and no in-parameters are bound here.
   */
  public static String executePLSQL(Connection conn, String sql, boolean closeConn) throws SQLException
  {
    if (m_log.isFineEnabled())
    {
      m_log.fine("execute pl/sql: " +sql);
    }
    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall(sql);
      stmt.registerOutParameter(1,java.sql.Types.VARCHAR);
      stmt.execute();
      return stmt.getString(1);
    }
    finally
    {
      JDBCUtil.close(stmt);
      if (closeConn) { conn.close(); }
    }
  }


  /****************************************************************************
   *                 SPECIFIC SDBS PURPOSE METHODS                            *
   ****************************************************************************/
  
  /**
   * Get the EM Repository connection from the Security context.
   * @return connection to EM Repository.
   * @throws SQLException
   */
  public static Connection getRepositoryConnection() throws SQLException 
  { 
    // This returns null when there is no security context. Every caller here passes the result
    // straight into a query or update, so a missing context surfaces as a NullPointerException at
    // prepareStatement.
    EMSecurityContext sc = EMSecurityContext.getSecurityContext(); 
    if (sc !=null) 
    {
      return EMSecurityContext.getConnection(); 
    }
    return null;
 }
  
 /**
  * Get the DDRM Definition ID for an ADM name.
  * @param name
  * @return id
  */
 public static String getDdrmIdForAdmName(String name) throws SQLException
 {
   Object[] bindings = new Object[1];
   bindings[0] = name;
   ArrayList rows = executeQuery(getRepositoryConnection(), "select ddrm_id from db_ddrm_defs where name=?", bindings, 1, true);
   
   // The query always returns a non-null list, so only the empty check matters. When several
   // definitions share the name, the first row returned wins.
   if ((rows != null) && (rows.size() != 0))
   {
       String[] row = (String[])rows.get(0);
       return row[0];
   }
   else
   {
     return null;
   }
 }
 
 /**
  * Get the DDRM Definition Id and App Suite Name for an ADM name.
  * @param name
  */
 public static ArrayList getAdmInfoForAdmName(String name) throws SQLException
 {
   Object[] bindings = new Object[1];
   bindings[0] = name;
   return executeQuery(getRepositoryConnection(), "select ddrm_id,appsuite_name from db_ddrm_defs where name=?", bindings, 2, true);
 }
 
 /**
  * Get the Signature Id from a signature name.
  * @param name
  * @return id
  */
 public static String getSignatureId(String name) throws SQLException
 {
   Object[] bindings = new Object[1];
   bindings[0] = name;
   // This assumes the name exists. An empty result makes get(0) throw IndexOutOfBoundsException
   // rather than return null.
   ArrayList rows = executeQuery(getRepositoryConnection(), "select app_sig_id from db_dd_app_signatures where name=?", bindings, 1, true);
   String[] row = (String[])rows.get(0);
   return row[0];
 }
 
 /**
  * Method insertSignature
  * Inserts a signature with a given name and comments
  * @param conn Connection
  * @param name String
  * @param comments String
  * @throws SQLException
  */
 public static void insertSignature(Connection conn, String name, String owner, String comments) throws SQLException
 {
   // The bindings follow the placeholder order name, owner, comments. The id comes from the
   // sequence, and is_sys_defined is fixed to 'N'. Nothing is committed here; the caller's
   // connection owns the transaction.
   Object[] bindings = new Object[3];
   bindings[0] = name;
   bindings[1] = owner;
   bindings[2] = comments;
   executeUpdate(conn,"insert into db_dd_app_signatures (name, app_sig_id, is_sys_defined, owner, comments, flags) " +
       "values (?, db_dd_app_sig_id_seq.nextval, 'N', ?, ?, null)", bindings, false);
 }

 /**
  * Method updateSignature
  * @param conn Connection
  * @param id Integer
  * @param name String
  * @param comments String
  * @throws SQLException
  */
 public static void updateSignature(Connection conn, Integer id, String name, String comments) throws SQLException
 {
   // The id is bound last because the WHERE clause comes after the SET list.
   Object[] bindings = new Object[3];
   bindings[0] = name;
   bindings[1] = comments;
   bindings[2] = id;
   executeUpdate(conn,"update db_dd_app_signatures set name=?, comments=? where app_sig_id=?", bindings, false);
 }

 /**
  * delete a signature by its name
  * @param name
  */
 public static void deleteSignatureByName(String name) throws SQLException
 {
   Object[] bindings = new Object[1];
   bindings[0] = name;
   executeUpdate(getRepositoryConnection(),"delete from db_dd_app_signatures where name=?", bindings, true);
 }

 /**
  * Method deleteSignatureById
  * delete a signature by its id
  * @param conn Connection
  * @param id Integer
  * @throws SQLException
  */
 public static void deleteSignatureById(Connection conn, Integer id) throws SQLException
 {
   Object[] bindings = new Object[1];
   bindings[0] = id;
   executeUpdate(conn,"delete from db_dd_app_signatures where app_sig_id=?", bindings, false);
 }

 /**
  * get the signature objects (amd signature info) for a signature id.
  * @param id
  * @return array (String[])
  */
 public static ArrayList getSignatureObjects(Integer id) throws SQLException
 {
   Object[] bindings = new Object[1];
   bindings[0] = id;
   return executeQuery(getRepositoryConnection(), "select object_owner, object_name, object_type from db_dd_app_sig_info where app_sig_id=?", bindings, 3, true);
 }
 
 /**
  * Method insertSignatureObject
  * insert a signature info object for a signature. 
  * Think in terms of a signature being made up of several signature info objects.
  * @param conn Connection
  * @param owner String
  * @param name String
  * @param type String
  * @throws SQLException
  */
 public static void insertSignatureObject(Connection conn, String id, String owner, String name, String type) throws SQLException
 {
   // Type "S" entries store a null object_name, so the name argument is ignored for them. The
   // bindings array shrinks to 3 so that its positions still line up with the placeholders. type
   // must not be null, or equals throws NullPointerException.
   if (type.equals("S"))
   {
     Object[] bindings = new Object[3];
     bindings[0] = id;
     bindings[1] = owner;
     bindings[2] = type;
     executeUpdate(conn,
                   "insert into db_dd_app_sig_info (app_sig_id, object_owner, object_name, object_type, flags) " +
                   "values (?, ?, null, ?, null)",
                   bindings, false);
   }
   else
   {
     Object[] bindings = new Object[4];
     bindings[0] = id;
     bindings[1] = owner;
     bindings[2] = name;
     bindings[3] = type;
     executeUpdate(conn,
                   "insert into db_dd_app_sig_info (app_sig_id, object_owner, object_name, object_type, flags) " +
                   "values (?, ?, ?, ?, null)",
                   bindings, false);
   }
 }

 /**
  * Method removeSignatureObjects
  * remove all signature info objects from a signature.
  * @param conn Connection
  * @param id int
  * @throws SQLException
  */
 public static void removeSignatureObjects(Connection conn, Integer id) throws SQLException
 {
   Object[] bindings = new Object[1];
   bindings[0] = id;
   executeUpdate(conn, "delete from db_dd_app_sig_info where app_sig_id=?", bindings, false);
 }
 
 /**
  * add an associated db
  * @param admName
  * @param targetGuid
  * @throws SQLException
  */
 public static void addAssocDb(String admName, Raw targetGuid) throws SQLException
 {
   Object[] bindings = new Object[2];
   bindings[0] = targetGuid.toString();
   bindings[1] = admName;
   // Copies every application and schema mapping that the named ADM has on its source target into
   // new association rows for targetGuid. The bindings are ordered GUID first because hextoraw(?)
   // appears before the name in the statement text. If the ADM has no source mappings, no rows are
   // inserted.
   executeUpdate(getRepositoryConnection(),"insert all into db_ddrm_tgt_assocs (ddrm_id,ddrm_ref_tgt_id,appl_short_name,schema_name) " +
       "values (ddrm_id,hextoraw(?),appl_short_name,schema_name) select d.ddrm_id,a.appl_short_name,a.schema_name from " +
       "db_ddrm_defs d, db_ddrm_tgt_assocs a where d.name=? and d.ddrm_id=a.ddrm_id and d.ddrm_src_tgt_id=a.ddrm_ref_tgt_id", bindings, true);
 }

 /**
  * add an associated db mapping entry for an application and schema.
  * @param conn
  * @param ddrmId
  * @param targetGuid
  * @param appShortName
  * @param schema
  * @throws SQLException
  */
 public static void addAssocDbMapEntry(Connection conn, String ddrmId, Raw targetGuid, String appShortName,String schema) throws SQLException
 {
   Object[] bindings = new Object[4];
   bindings[0] = ddrmId;
   bindings[1] = targetGuid.toString();
   bindings[2] = appShortName;
   bindings[3] = schema;
   executeUpdate(conn,"insert into db_ddrm_tgt_assocs (ddrm_id, ddrm_ref_tgt_id, appl_short_name, schema_name) " +
                                           "values (?, hextoraw(?), ?, ?)", bindings, false);
 }
 
 /**
  * get appsuites list for associated targets of local master from meta disc results.
  * @param targetGuid - local master target guid
  * @return List
  * @throws SQLException
  */
 public static ArrayList getAppSuiteSignatures(Raw targetGuid) throws SQLException
 {
   Object[] bindings = new Object[1];
   bindings[0] = targetGuid.toString();
   // Param type 1 selects app suite names; 2 and 3 are used below for sensitive column types and
   // data protections. The results are distinct and sorted by name.
   return executeQuery(getRepositoryConnection(),"select unique(param_name) from db_dd_metadata_results where param_type_id=1 and " +
                                  "target_guid=hextoraw(?) order by 1",bindings,1,true);
 }

 /**
  * get sensitive columns types list for associated targets of local master from meta disc results.
  * @param targetGuid
  * @return
  * @throws SQLException
  */
 public static ArrayList getSensitiveColumnTypes(Raw targetGuid) throws SQLException
 {
   Object[] bindings = new Object[1];
   bindings[0] = targetGuid.toString();
   return executeQuery(getRepositoryConnection(),"select unique(param_name) from db_dd_metadata_results where param_type_id=2 and " +
                                         "target_guid=hextoraw(?) order by 1",bindings,1,true);
 }

 /**
  * get data protections list for associated targets of local master from meta disc results.
  * @param targetGuid
  * @return
  */
 public static ArrayList getDataProtections(Raw targetGuid) throws SQLException
 {
   Object[] bindings = new Object[1];
   bindings[0] = targetGuid.toString();
   return executeQuery(getRepositoryConnection(),"select unique(param_name) from db_dd_metadata_results where param_type_id=3 and " +
                                         "target_guid=hextoraw(?) order by 1",bindings,1,true);
 }

 /**
  * create new job entry for repeating jobs schedule control.
  * @param conn
  * @param jobId
  * @param jobOwner
  * @param jobDescription
  * @param jobType
  * @param ddrmId
  * @param isRepeating
  */
 public static void insertJob(Connection conn, String jobId, String jobName, String jobOwner, String jobDescription, int jobType, String ddrmId, int isRepeating) throws SQLException
 {
   Object[] bindings = new Object[7];
   bindings[0] = jobId;
   bindings[1] = jobName;
   bindings[2] = jobOwner;
   bindings[3] = jobDescription;
   // Ints are boxed as Integer so executeUpdate binds them with setInt. A primitive-typed slot
   // would otherwise be unsupported.
   bindings[4] = new Integer(jobType);
   bindings[5] = ddrmId;
   bindings[6] = new Integer(isRepeating);
   executeUpdate(conn, "insert into db_dd_jobs (job_id, job_name, job_owner, job_description, job_type, ddrm_id, is_repeating, created_time) " +
                       "values (hextoraw(?),?,?,?,?,?,?,sysdate)", bindings, false);
 }
 
 /**
  * create new job parameter for repeating jobs.
  * @param conn
  * @param jobId
  * @param paramName
  * @param paramValue
  */
 public static void insertJobParameter(Connection conn, String jobId, String paramName, String paramValue) throws SQLException
 {
   Object[] bindings = new Object[3];
   bindings[0] = jobId;
   bindings[1] = paramName;
   bindings[2] = paramValue;
   executeUpdate(conn, "insert into db_dd_job_params (job_id, param_name, param_value) values (?,?,?)", bindings, false);
 }
 
 /**
  * create new job targets for repeatings jobs (even if only 1).
  * @param conn
  * @param jobId
  * @param targetGuid
  */
 public static void insertJobTarget(Connection conn, String jobId, String targetGuid) throws SQLException
 {
   Object[] bindings = new Object[2];
   bindings[0] = jobId;
   bindings[1] = targetGuid;
   executeUpdate(conn, "insert into db_dd_job_targets (job_id, target_guid) values (?,hextoraw(?))", bindings, false);
 }

 /**
  * connect up the repeating job to the admId.
  * @param ddrmId
  * @param jobId
  * @throw SQLException 
  */
 public static void addAdmToJob(String ddrmId, String jobId) throws SQLException
 {
   Object[] bindings = new Object[2];
   bindings[0] = ddrmId;
   bindings[1] = jobId; 
   executeUpdate(getRepositoryConnection(),
                 "update db_dd_jobs set ddrm_id=? where job_id=hextoraw(?)", 
                 bindings, true);
 }
 

 /**
  * Delete a job execution of a repeating job, or the whole job when no
  * scheduled time is given.
  */
 public static void deleteJobRun(Raw jobId, Date scheduledTime) throws SQLException
 {
   // A null scheduledTime deletes the whole job definition instead of a single execution row.
   if (scheduledTime == null)
   {
     Object[] bindings = new Object[1];
     bindings[0] = jobId.toString();
     executeUpdate(getRepositoryConnection(), "delete from db_dd_jobs where job_id=hextoraw(?)", bindings, true);
   }
   else
   {
     Object[] bindings = new Object[2];
     bindings[0] = jobId.toString();
     // timestampValue() is needed because executeUpdate has no branch for the jbo Date domain and
     // would leave it unbound.
     bindings[1] = scheduledTime.timestampValue();
     executeUpdate(getRepositoryConnection(), "delete from db_dd_job_executions where job_id=hextoraw(?) and scheduled_time=?", bindings, true);
   }
 }
 
  /**
   * This method will attempt to connect to an Oracle Target,
   * using the repository connection.
   * @param targetName
   * @param targetType
   * @param emc
   * @throws java.sql.SQLException
   * @throws oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException
   */
  public static Connection getTargetDBConnection(String targetName, String targetType, EMCredential emc) throws SQLException, InvalidArgumentException
  {
    return DBConnectionUtil.getConnection(targetName, targetType, emc, getRepositoryConnection());
  }
  
  /**
   * Get a list of protected columns in a table for a target.
   * @param bindings
   * @return list
   * @throws SQLException
   */
  public static ArrayList getProtectedTableColumns(Object[] bindings) throws SQLException
  {
    // The bindings must supply five values, in the order discovery_id, protection_type, obj_type,
    // obj_owner, obj_table.
    return executeQuery(getRepositoryConnection(),
                        "select obj_name from db_dd_protection_results where discovery_id=? and protection_type=? and obj_type=? and obj_owner=? and obj_table=?",
                        bindings, 1, true);
  }
  
  /**
   * get table column information for a database target.
   * @param targetName
   * @param targetType
   * @param emc
   * @param bindings
   * @return
   */
  public static ArrayList getTableColumns(String targetName, String targetType, EMCredential emc, Object[] bindings) throws SQLException, InvalidArgumentException
  {
    // This runs against the monitored target database, not the repository. The bindings must be
    // {owner, table_name}, in that order.
    return executeQuery(getTargetDBConnection(targetName,targetType,emc),
                        "select column_name from dba_tab_cols where owner=? and table_name=? order by column_name", bindings, 1, true);
  }

  /**
   * get the list of ADM's for the source database in which the list is based.
   * @param targetGuid = source database target guid
   * @return list
   * @throws SQLException
   */
  public static ArrayList getAdmList(Raw targetGuid) throws SQLException
  {
    // The same GUID is bound twice, once for each "?" inside the decode. The first compares it
    // with the ADM's source target, giving SOURCE. The second looks it up among the non-source
    // associations, giving ASSOC; anything else gives NEITHER.
    Object[] bindings = new Object[2];
    bindings[0] = targetGuid.toString();
    bindings[1] = targetGuid.toString();
    return executeQuery(getRepositoryConnection(),
                        "select  d.name, d.ddrm_id, d.appsuite_name, d.ddrm_owner, d.flags,  t.target_name, t.target_type, h.status_internal as job_status, h.end_time as job_end_tme, "+
                        " (select count(*) from db_ddrm_job_info v, mgmt$job_execution_history jh   where d.ddrm_id=v.ddrm_id and v.job_id=jh.job_id and v.execution_id=jh.execution_id "+
                        "  and jh.status_internal <> 4 and jh.status_internal <> 5) as num_active_jobs, "+
                        " (select count(*) from db_ddrm_appls where ddrm_id=d.ddrm_id) as num_applications, "+
                        " decode "+
                        " (?, d.ddrm_src_tgt_id,'SOURCE', "+
                        "  (select unique(a.ddrm_ref_tgt_id) from db_ddrm_tgt_assocs a "+
                        "   where a.ddrm_id=d.ddrm_id and a.ddrm_ref_tgt_id!=d.ddrm_src_tgt_id and a.ddrm_ref_tgt_id=?),'ASSOC', "+
                        "  'NEITHER') as db_assoc_status "+
                        "from "+
                        " db_ddrm_defs d, mgmt_targets t, mgmt$job_execution_history h "+
                        "where "+
                        " d.ddrm_src_tgt_id=t.target_guid(+) "+
                        " and d.job_id=h.job_id(+) and d.execution_id=h.execution_id(+) order by name ",
                        bindings, 12, true);
  }

  /**
   * get metadata discovery on target discovery config value. 'ON'=true or 'OFF'=false
   * @return
   * @throws SQLException
   */
  public static boolean getMDiscForTDiscValue() throws SQLException
  {
    ArrayList rows = executeQuery(getRepositoryConnection(),
                                  "select param_value from db_dd_config where param_name='auto_disc_md_jobs'", null, 1, true);
    // This assumes the config row exists and is non-null; otherwise get(0) or equals throws. Any
    // value other than exactly "ON" reads as false.
    String[] row = (String[])rows.get(0);
    if (row[0].equals("ON"))
    {
      return true;
    }
    return false;
  }
  
  /**
   * Set metadata discovery on target discovery auto behavior to enabled. 
   * @throws SQLException
   */
  public static void enableMDiscForTDisc() throws SQLException
  {
    executeUpdate(getRepositoryConnection(),"update db_dd_config set param_value='ON' where param_name='auto_disc_md_jobs'", null, true);
  }

  /**
   * Set metadata discovery on target discovery auto behavior to disabled.
   * @throws SQLException
   */
  public static void disableMDiscForTDisc() throws SQLException
  {
    executeUpdate(getRepositoryConnection(),"update db_dd_config set param_value='OFF' where param_name='auto_disc_md_jobs'", null, true);
  }

  /**
   * Toggle auto target discovery booleans.
   * @param lSencoltypesOn
   * @param lSencoltypesOff
   * @param lSignaturesOn
   * @param lSignaturesOff
   * @param lProtectionsOn
   * @param lProtectionsOff
   * @throws SQLException
   */
  public static void updateTargetDiscoveryCriteria(ArrayList lSencoltypesOn, 
                                                   ArrayList lSencoltypesOff, 
                                                   ArrayList lSignaturesOn, 
                                                   ArrayList lSignaturesOff, 
                                                   ArrayList lProtectionsOn, 
                                                   ArrayList lProtectionsOff) throws SQLException
  {
    // Each of the six updates below opens its own repository connection, then commits and closes
    // it. So the updates are not atomic as a group: a failure partway through leaves the earlier
    // toggles committed.
    Object[] bSencoltypesOn = convertListToBindings(lSencoltypesOn);
    Object[] bSencoltypesOff = convertListToBindings(lSencoltypesOff);
    Object[] bSignaturesOn = convertListToBindings(lSignaturesOn);
    Object[] bSignaturesOff = convertListToBindings(lSignaturesOff);
    Object[] bProtectionsOn = convertListToBindings(lProtectionsOn);
    Object[] bProtectionsOff = convertListToBindings(lProtectionsOff);

    // build the bind clauses.  
    String sSencoltypesOn = getBindClause(bSencoltypesOn);
    String sSencoltypesOff = getBindClause(bSencoltypesOff);
    String sSignaturesOn = getBindClause(bSignaturesOn);
    String sSignaturesOff = getBindClause(bSignaturesOff);
    String sProtectionsOn = getBindClause(bProtectionsOn);
    String sProtectionsOff = getBindClause(bProtectionsOff); 

    // An empty list gives "()", which is 2 characters long, so any length over 2 means at least
    // one placeholder. This skips the update when a list is empty, since "in ()" is not valid SQL.
    if (sSencoltypesOn.length()>2)
    {
      executeUpdate(getRepositoryConnection(),
                    "update db_ddrm_sensitive_types set auto_discover='Y' where name in "+sSencoltypesOn, bSencoltypesOn, true);
    }
    if (sSencoltypesOff.length()>2)
    {
      executeUpdate(getRepositoryConnection(),
                    "update db_ddrm_sensitive_types set auto_discover='N' where name in "+sSencoltypesOff, bSencoltypesOff, true);
    }
    if (sSignaturesOn.length()>2)
    {
      executeUpdate(getRepositoryConnection(),
                    "update db_dd_app_signatures set auto_discover='Y' where name in "+sSignaturesOn, bSignaturesOn, true);
    }
    if (sSignaturesOff.length()>2)
    {
      executeUpdate(getRepositoryConnection(),
                    "update db_dd_app_signatures set auto_discover='N' where name in "+sSignaturesOff, bSignaturesOff, true);
    }
    if (sProtectionsOn.length()>2)
    {
      executeUpdate(getRepositoryConnection(),
          "update db_dd_data_protections set auto_discover='Y' where name in "+sProtectionsOn, bProtectionsOn, true);
    }
    if (sProtectionsOff.length()>2)
    {
      executeUpdate(getRepositoryConnection(),
                    "update db_dd_data_protections set auto_discover='N' where name in "+sProtectionsOff, bProtectionsOff, true);
    }
  }

  /**
   * Copies the list element by element in the same order, so the bind positions match the list
   * order. A null list throws NullPointerException.
   */
  private static Object[] convertListToBindings(ArrayList list)
  {
    Object[] bindings = new Object[list.size()];
    for (int i=0; i<list.size(); i++)
    {
      bindings[i] = list.get(i);
    }
    return bindings;
  }

  /**
   * Builds "(?,?,?)" for three bindings and "()" for none. Callers test for length greater than 2
   * to tell these cases apart.
   */
  private static String getBindClause(Object[] bindings)
  {
    StringBuffer bindClause = new StringBuffer("(");
    for (int i=0; i < bindings.length; i++)
    {
      if (i > 0)
      {
        bindClause.append(",");
      }
      bindClause.append("?");
    }
    bindClause.append(")");
    return bindClause.toString();
  }

  /***************************************************************************
   * Additions for EM App ADM display.
   ***************************************************************************/
  
  /**
   * get sensitive columns types.
   * @return
   */
  public static ArrayList getSenColTypes() throws SQLException
  {
    return executeQuery(getRepositoryConnection(), "select name,type_id from db_ddrm_sensitive_types", null, 2, true);
  }
  
  /**
   * get applications for an adm.
   * @param ddrmId
   * @return
   * @throws SQLException
   */
  public static ArrayList getAdmApplications(String ddrmId) throws SQLException
  {
    Object[] bindings = new Object[1];
    bindings[0] = ddrmId;
    return executeQuery(getRepositoryConnection(), 
                        "select appl_short_name,appl_name from db_ddrm_appls where ddrm_id=?", bindings, 2, true);
  }
  
  public static ArrayList getAppNameForAppShortName(String ddrmId, String appShortName) throws SQLException
  {
    Object[] bindings = new Object[2];
    bindings[0] = ddrmId;
    bindings[1] = appShortName;
    return executeQuery(getRepositoryConnection(), 
                        "select appl_name from db_ddrm_appls where ddrm_id=? and appl_short_name=?", bindings, 1, true);
  }
  
  /**
   * get sensitive columns with column types from the adm definition for a table.
   * @param ddrmId
   * @param targetGuid
   * @param schema
   * @param table
   * @return
   * @throws SQLException
   */
  public static ArrayList getSencolsWithTypes(String ddrmId, Raw targetGuid, String schema, String table) throws SQLException
  {
    Object[] bindings = new Object[4];
    bindings[0] = ddrmId;
    bindings[1] = table;
    // The bindings follow placeholder order, so the table is bound before the GUID even though the
    // parameters come in a different order.
    bindings[2] = targetGuid.toString();
    bindings[3] = schema;
    return executeQuery(getRepositoryConnection(), 
                        "select i.column_name, t.name from db_ddrm_sensitive_info i, db_ddrm_sensitive_types t, db_ddrm_tgt_assocs a "
                         +"where i.ddrm_id=? and i.object_name=? and i.ddrm_id=a.ddrm_id and a.ddrm_ref_tgt_id=? and a.schema_name=? "
                         +"and a.appl_short_name=i.as_name and i.type_id=t.type_id order by column_name", 
                         bindings, 2, true);
  }
}
