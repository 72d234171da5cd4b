package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.BLOB;
import oracle.sql.CLOB;
import oracle.sql.RAW;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecListDescriptors;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Capture process for a Baseline.
 * The first version of a Baseline is a full capture of all objects,
 * grants, dependents and init parameters in scope. Every later version
 * is compared with the previous version: objects that changed are
 * rewritten, new objects are added and objects no longer found in the
 * database are removed from the new version.
 */
public class CMCaptureProcessor extends CMProcessor implements Runnable
{
  /**
   * Direction values written as the third column of getProxyGrantsSQL and handed unchanged to
   * updateOrAddProxyGrantDefinition, so the stored row tells which side of the proxy relationship
   * the grantee was on.
   */
  public static final int PROXY_USER = 0x01;
  public static final int PROXIED_FOR_USER = 0x02;

  // objects with too many partitions, excluded from bulk capture

  private Vector m_manyPtndObjs = null;               


  // partition count at which an object is excluded from capture
  private static final int PARTITIONS_THRESHOLD = 10000;

  /**
   * Connection to the database being captured. Every dictionary and metadata query runs on it, and
   * repository writes go through getReposConnection(). It is cast to EMConnection wherever the
   * version is checked, so callers must pass an EMConnection.
   */
  private Connection m_srcConn;
  private int m_previousVersion = -1;
  /**
   * Set of hash keys from the previous version, whose values are always "0" because only key
   * presence matters. It is rebuilt before each hash-matched fetch. Modes 3 and 4 of
   * reportParseResult remove the keys they match, and the caller then removes the leftovers from
   * the new version. There is only one map, so hash passes must run one after another.
   */
  private HashMap m_blHashMap = null;

  /**
   * Keys built by getTypeNameKey for objects stored by reportParseResult mode 0 since the last
   * initCaptureList. It is null until bulkCapture first calls initCaptureList, and until then
   * setIsCaptured records nothing and getIsCaptured returns false.
   */
  private HashMap m_captureHashMap = null;

  /**
   * Raw schema list from getSchemaList(), set by initSchemas and pasted after IN or NOT IN in
   * generated SQL, so it must already be a parenthesised SQL list such as ('HR', 'SCOTT'). It
   * stays null when initSchemas was not called.
   */
  private String m_mdSchemaList = null;

 

  /**
   * The individual schema names that bulkCapture and captureDependent loop over. initSchemas fills
   * it from the configured set, or in include-all mode from dba_users plus PUBLIC minus the
   * excluded list.
   */
  private ArrayList m_schemaArrayList = null;

  /**
   * Records that m_incDependent has been decided, either by bulkCapture through setIncDependent or
   * by the first getIncDependent call. Once it is true the value is never computed again.
   */
  private boolean m_setIncDependent = false;
  private boolean m_incDependent = false;

  private boolean m_captureDependencyInfo = false;
  
  /**
   * FEATURE ******************************************************************
   * Prepared statements and callable statements.
   */
  // callable statements for metadata and repository calls

  OracleCallableStatement m_clobStmt = null;
  OracleCallableStatement m_depClobStmt = null;
  OracleCallableStatement m_nonSchemaClobStmt = null;
 OracleCallableStatement m_901PkgSpecClobStmt = null;
  OracleCallableStatement m_901PkgBodyClobStmt = null;
  /**
   * The remove statements below are all prepared on the repository connection by their getters.
   * Each takes the new version number from getVersion(), so a removal marks a row as absent from
   * this version only.
   */
  OracleCallableStatement m_remObjStmt = null;
  OracleCallableStatement m_remNSObjStmt = null;
	OracleCallableStatement m_remMVLogStmt = null;

	/**
	 * Grant insert and remove statements, shared by the first-version capture methods and by
	 * compareLoopFinding, which reuses them for additions and changes in later versions.
	 */
	OracleCallableStatement m_insObjGrantStmt = null;
	OracleCallableStatement m_remObjGrantStmt = null;
	OracleCallableStatement m_insSysGrantStmt = null;
	OracleCallableStatement m_remSysGrantStmt = null;
	OracleCallableStatement m_insRoleGrantStmt = null;
	OracleCallableStatement m_remRoleGrantStmt = null;
	OracleCallableStatement m_insQuotaGrantStmt = null;
	OracleCallableStatement m_remQuotaGrantStmt = null;
	OracleCallableStatement m_insProxyGrantStmt = null;
	OracleCallableStatement m_remProxyGrantStmt = null;
	OracleCallableStatement m_insConsGroupStmt = null;
	OracleCallableStatement m_remConsGroupStmt = null;
	OracleCallableStatement m_remInitParamStmt = null;

	OracleCallableStatement m_insDefDependentStmt = null;
	OracleCallableStatement m_remDependentStmt = null;
	OracleCallableStatement m_insInitParamStmt = null;

  OracleCallableStatement m_insBlobStmt = null;

    /**
     * Per-object partition count queries, prepared on first use by isManyPartitioned and reused
     * for every object that updateOrAddObjDefinition checks.
     */
    PreparedStatement m_manyPtndTblStmt = null;       
	PreparedStatement m_manyPtndIndStmt = null;                    

  /**
   * Counters reported by showSummary. MTIME counters come from captureAddnlVersion, hash-key and
   * dependent counters from reportParseResult modes 3 and 4, and grant counters from case 3 of
   * compareLoopFinding.
   */
  private int m_mtimeMatch = 0;
  private int m_mtimeFail = 0;
  private int m_hashKeyMatch = 0;
  private int m_hashKeyFail = 0;
  private int m_hashKeyDepMatch = 0;
  private int m_hashKeyDepFail = 0;
  private int m_grantMatch = 0;
  private int m_grantFail = 0;
  /**
   * Static constants for SQL statements
   */

    static final String s_SSIDCall = "begin ? := mgmt_cm.get_baseline_scope_spec(hextoraw(?)); end;";

  /******************************************************************************/

	private static final String s_addBaselineVersion =
		"begin ? := mgmt_cm.add_baseline_version(hextoraw(?)); end;";

	/**
	 * Written in process()'s finally block with OK or BAD for this baseline and version. The
	 * parameters are status, baseline id and version number.
	 */
	private static final String s_writeCompStatus = 
	  "update mgmt_cm_baseline_versions set version_status = ? " +
	  "where baseline_guid = hextoraw(?) and baseline_version = ?";


  private static final String s_getNonSchemaXMLWithSize= "declare l_clob clob; begin l_clob := dbms_metadata.get_xml(?,?); ? := l_clob; if ( l_clob is not null ) then ? := dbms_lob.getlength(l_clob); end if; end; ";

	/**
	 * The first placeholder is the BLOB locator that the updateOrAddOneClob overloads fill with
	 * compressed content. Placeholders 2 to 9 are baseline id, type, schema, name, version, last
	 * DDL time, hash and addnl_info, bound in that order.
	 */
	private static final String s_addBlobToBaseline =
	  "begin ? := MGMT_CM.ADD_OBJ_TO_BASELINE " +
	  "(hextoraw(?),?,?,?,?,?,?,?); end; ";
    
	/**
	 * Ten placeholders bound by updateOrAddObjGrantDefinition: baseline id, grantee, owner, object
	 * name, column, grantor, privilege, flag, version and object type code.
	 */
	private static final String s_addObjGrantToBaseline =
    "begin MGMT_CM.ADD_OBJGRANT_TO_BASELINE " +
    "(hextoraw(?),?,?,?,?,?,?,?,?,?); end; ";

	/**
	 * Bound as baseline id, grantee, privilege, admin flag and version by
	 * updateOrAddSysGrantDefinition.
	 */
	private static final String s_addSysGrantToBaseline =
    "begin MGMT_CM.ADD_SYSGRANT_TO_BASELINE " +
    "(hextoraw(?),?,?,?,?); end; ";

	/**
	 * Bound as baseline id, grantee, granted role, combined admin and default flag, and version by
	 * updateOrAddRoleGrantDefinition.
	 */
	private static final String s_addRoleGrantToBaseline =
    "begin MGMT_CM.ADD_ROLEGRANT_TO_BASELINE " +
    "(hextoraw(?),?,?,?,?); end; ";

	/**
	 * Bound as baseline id, user, tablespace, max bytes as a long, and version by
	 * updateOrAddQuotaGrantDefinition.
	 */
	private static final String s_addQuotaGrantToBaseline =
    "begin MGMT_CM.ADD_QUOTAGRANT_TO_BASELINE " +
    "(hextoraw(?),?,?,?,?); end; ";

	/**
	 * Bound as baseline id, grantee, the other user of the pair, direction, and version by
	 * updateOrAddProxyGrantDefinition.
	 */
	private static final String s_addProxyGrantToBaseline =
    "begin MGMT_CM.ADD_PROXYGRANT_TO_BASELINE " +
    "(hextoraw(?),?,?,?,?); end; ";

	/**
	 * Bound as baseline id, grantee, consumer group, combined grant and initial flag, and version
	 * by updateOrAddConsGroupDefinition.
	 */
	private static final String s_addConsGroupToBaseline =
    "begin MGMT_CM.ADD_CONS_GRP_TO_BASELINE " +
    "(hextoraw(?),?,?,?,?); end; ";

	/**
	 * Returns a BLOB locator in placeholder 1. updateOrAddOneDependentClob binds baseline id, base
	 * type, schema, name, column, dependent type, hash and version into placeholders 2 to 9.
	 */
	private static final String s_addDependentToBaseline =
	  "begin ? := MGMT_CM.ADD_DEPENDENT_TO_BASELINE " +
	  "(hextoraw(?),?,?,?,?,?,?,?); end; ";

	/**
	 * Bound as baseline id, parameter name, value and version by updateOrAddInitParam.
	 */
	private static final String s_addInitParamToBaseline =
    "begin MGMT_CM.ADD_INIT_PARAM_TO_BASELINE " +
    "(hextoraw(?),?,?,?); end; ";

	/**
	 * The previous version is bound to both the lower and the upper version limit, so only rows
	 * live in that version come back. The ORDER BY must match the database query in
	 * captureDBADependencyInfo, because the two cursors are merged with DbaDep.compareTo.
	 */
	private static final String s_getDbaDepsForVersion = 
	  "select type, owner, name, referenced_type, " +
	  "referenced_owner, referenced_name, dependency_type from " +
	  "mgmt_cm_baseline_dependencies where " +
	  "baseline_guid = hextoraw(?) and " +
	  "first_version <= ? and last_version >= ? order by " +
	  "type, owner, name, referenced_type, referenced_owner, referenced_name";

	private static final String s_updateDependencyInfoInBaseline  =
    "begin MGMT_CM.ADD_DEPENDENCY_TO_BASELINE" +
    "(hextoraw(?), ?, ?, ?, ?, ?, ?, ?, ?); end;";

	private static final String s_removeDependencyInfoFromBaseline =
    "begin MGMT_CM.REMOVE_DEPCY_FROM_BASELINE" +
    "(hextoraw(?), ?, ?, ?, ?, ?, ?, ?); end;";

  /**
   * Baseline schema objects that carry an MTIME.
   */
  private static final String s_getBLObjs =
    "SELECT object_type, object_schema, object_name, last_ddl_time, null " +
    "FROM mgmt_cm_baseline_objects WHERE baseline_guid = hextoraw(?) " +
    "  AND object_schema is not null " +
    "  AND object_type != 10 " +
    " AND object_type != 12 " +
    " AND object_type != 11 " +
    " AND object_type != 19 " +
    "  AND first_version <= ? " +
    "  AND last_version >= ? " + "ORDER BY object_type ASC, object_schema ASC, object_name ASC ";

  private static final String s_getBLNonSchmObjs =
    "begin MGMT_CM.GET_BASELINE_VERSION_NSOBJ(hextoraw(?), ?, ?); end;";
  /**
   * Baseline objects without MTIME, compared by hash value.
   */
  private static final String s_getNonMtimeBLObjs =    
    "select object_type, object_schema, object_name, hash_value, addnl_info "+
    " from mgmt_cm_baseline_objects " +  
    " where baseline_guid = hextoraw(?) " + 
    " and first_version <= ? and last_version >= ? " +  
    "  and (object_type = 10  " +   
    "   or object_type = 19  " +   
    "   or object_type = 11  " +       
    "   or object_type = 12) " +    
    "order by 1 asc, 2 asc, 3 asc";

    /****************************************************************************
   * Baseline data management helpers.
   ****************************************************************************/

	private void showSummary() {
    // Logged only after an additional version. On a first capture process() does not call this,
    // and the counters stay at zero.
    s_log.info("Objects matched on MTIME: " + m_mtimeMatch);
    s_log.info("Objects not matched on MTIME: " + m_mtimeFail);
    s_log.info("Objects matched by hash key: " + m_hashKeyMatch);
    s_log.info("Objects not matched by hash key: " + m_hashKeyFail);
    s_log.info("Dependents matched by hash key: " + m_hashKeyDepMatch);
    s_log.info("Dependents not matched by hash key: " + m_hashKeyDepFail);
    s_log.info("Grants matched: " + m_grantMatch);
    s_log.info("Grants not matched: " + m_grantFail);
  }

  /**
   * Removes a key that the database also produced, so that only previous-version hashes with no
   * current match remain. Callers test containsKey first.
   */
  private void removeHashKey(String dbHashKey)
  {
    m_blHashMap.remove(dbHashKey);
  }

  /**
   * Replaces the map rather than clearing it. bulkCapture calls this once for each schema of each
   * type, so getIsCaptured sees only objects stored by the current bulk fetch.
   */
  private void initCaptureList() { m_captureHashMap = new HashMap(); }

  /**
   * This method sets the capture flag in the capture hashmap. It is
   * used to set the isCaptured flag for specific baseline objects in
   * order to avoid double-capture if both specific objects and their
   * schemas were specified in the baseline scope. Not used for MODE=OBJECT.
   */
  private void setIsCaptured(int type, String schema, String name)
  {
    // A null map means bulkCapture has not started a schema pass yet, so the result of this mode 0
    // call is not recorded.
    if (m_captureHashMap != null)
    {
      String key = 
        getTypeNameKey(type, schema, name);

      // Only the key matters, because getIsCaptured tests containsKey. Storing the same object
      // twice leaves one entry.
      m_captureHashMap.put(key, "0");
    }
  }

  /**
   * Same as above set flag. Used to skip objects already captured in bulk
   * when falling back to capturing objects individually.
   */
  private boolean getIsCaptured(int type, String schema, String name)
  {
    boolean isCaptured = false;

    if (m_captureHashMap != null)    
    {
      isCaptured =
        m_captureHashMap.containsKey(getTypeNameKey(type, schema, name));
    }

    return isCaptured;
  }

  /**
   * Fixes the comment-capture decision, so a later getIncDependent call returns this value without
   * parsing the type list.
   */
  private void setIncDependent(boolean incDependent)
  {
    m_incDependent = incDependent;
    m_setIncDependent = true;
  }

  /**
   * Decides lazily whether comments are captured. It is true only in include-all or schema-list
   * mode, on 9.2 or later, when the type list names TABLE, VIEW or MATERIALIZED VIEW. The result
   * is fixed after the first call.
   */
  private boolean getIncDependent()
  {
    if (!m_setIncDependent)
    {
	// The flag is set before the checks, so a false result is just as final as a true one, and
	// later calls skip this whole block.
	m_setIncDependent = true;
      if ((getIncludeAllMode() || (getSchemaList() != null)) &&
          ((EMConnection)m_srcConn).isVersionEqualOrHigher("9.2"))
      {
      String typeList = getTypeList();
      if (typeList != null)
      {
        // The type list is expected to look like "('TABLE', 'VIEW')". The outer parentheses are
        // stripped here, and the quotes are stripped from each item below.
        typeList = typeList.substring(1, typeList.length() - 1);
        // For "('TABLE', 'INDEX')" the stripped text "'TABLE', 'INDEX'" splits on commas into
        // "'TABLE'" and " 'INDEX'". The token count is read once before the loop starts.
        StringTokenizer tokenizer = new StringTokenizer(typeList, ",");
        String oneType = null;

        for (int i = 0, tpCount = tokenizer.countTokens(); i < tpCount; i++)
        {
          oneType = tokenizer.nextToken().trim();
          // After trim, removing the first and last characters drops the quotes, so "'TABLE'"
          // becomes TABLE.
          oneType = oneType.substring(1, oneType.length() - 1);

          // This is a substring test against the literal list. TABLE, VIEW and MATERIALIZED VIEW
          // match, and INDEX gives -1. The first match ends the loop.
          if ("'TABLE', 'VIEW', 'MATERIALIZED VIEW'".indexOf(oneType) != -1)
          {
            m_incDependent = true;
            break;
          }
        }
      }
    }    
    }
    return m_incDependent;
  }

  void setCaptureDependencyInfo(boolean cdi)
  { m_captureDependencyInfo = cdi; }

  /**
   * Returns true on every call. captureDBADependencyInfo still returns early in object mode and
   * when no selected type can appear in dba_dependencies.
   */
  protected boolean getCaptureDependencyInfo()
  {
	return true;
  }

  /**
   * Prepared once on the source connection and reused for every schema object fetch. The binds are
   * MDAPI type, name and schema, and the CLOB comes back in placeholder 4. The temporary CLOB is
   * handed to the caller, which must free it.
   */
  private OracleCallableStatement getClobStmt() throws SQLException
    {
    if (m_clobStmt == null)
      m_clobStmt = (OracleCallableStatement)
	m_srcConn.prepareCall
	("declare l_clob clob:=null; l_handle NUMBER; begin " +
	 "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); "+
	 "l_handle := dbms_metadata.open(?); "+
	 "dbms_metadata.set_filter( "+
	 "l_handle, 'NAME', ?); "+
	 "dbms_metadata.set_filter( "+
	 "l_handle, 'SCHEMA', ?); "+
	 "dbms_metadata.fetch_clob(l_handle, l_clob); "+
	 "? := l_clob; "+
	 "dbms_metadata.close( l_handle ); end; ");    

    return m_clobStmt;
  }

  /** 
   * Fetches metadata filtered by base object name and schema.
   */
  private OracleCallableStatement getDepClobStmt() throws SQLException
    {
    // Used for type 12. getOneSchemaObjXML binds the master table name in placeholder 2, where it
    // is matched as the base object, and the placeholders are in the same positions as in
    // getClobStmt.
    if (m_depClobStmt == null)
      m_depClobStmt = (OracleCallableStatement)
	m_srcConn.prepareCall
	("declare l_clob clob:=null; l_handle NUMBER; begin " +
	 "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); "+
	 "l_handle := dbms_metadata.open(?); "+
	 "dbms_metadata.set_filter( "+
	 "l_handle, 'BASE_OBJECT_NAME', ?); "+
   "dbms_metadata.set_filter( "+
   "l_handle, 'BASE_OBJECT_SCHEMA', ?); "+
	 "dbms_metadata.fetch_clob(l_handle, l_clob); "+
	 "? := l_clob; "+
	 "dbms_metadata.close( l_handle ); end; ");    

    return m_depClobStmt;
  }

  /**
   * Filters only by type and name, with the CLOB returned in placeholder 3. It serves objects that
   * have no schema.
   */
  private OracleCallableStatement getNonSchemaClobStmt() throws SQLException
  {
    if (m_nonSchemaClobStmt == null)
      m_nonSchemaClobStmt = (OracleCallableStatement)
      m_srcConn.prepareCall
        ("declare l_clob clob:=null; l_handle NUMBER; begin " +
         "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); "+
         "l_handle := dbms_metadata.open(?); "+
         "dbms_metadata.set_filter( "+
         "l_handle, 'NAME', ?); "+
         "dbms_metadata.fetch_clob(l_handle, l_clob); "+
         "? := l_clob; "+
         "dbms_metadata.close( l_handle ); end; ");

    return m_nonSchemaClobStmt;
  }
  
 /**
  * Used for type 5 on 9.0 databases. The package is opened as PACKAGE and the BODY filter is
  * turned off, so only the specification is fetched.
  */
 private OracleCallableStatement get901PkgSpecClobStmt() throws SQLException
    {
    if (m_901PkgSpecClobStmt == null)
      m_901PkgSpecClobStmt = (OracleCallableStatement)
	m_srcConn.prepareCall
	  ("declare l_clob clob:=null; l_handle NUMBER; begin " +
	   "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); "+
	   "l_handle := dbms_metadata.open(?); "+
	   "dbms_metadata.set_filter( "+
	   "l_handle, 'NAME', ?); "+
	   "dbms_metadata.set_filter( "+
	   "l_handle, 'SCHEMA', ?); "+
	   "dbms_metadata.set_filter( "+
	   "l_handle, 'BODY', FALSE ); "+
	   "dbms_metadata.fetch_clob(l_handle, l_clob); "+
	   "? := l_clob; "+
	   "dbms_metadata.close( l_handle ); end; "   );    
    
    return m_901PkgSpecClobStmt;
  }

/**
 * Counterpart for type 6 on 9.0 databases. The SPECIFICATION filter is turned off, so only the
 * body is fetched.
 */
private OracleCallableStatement get901PkgBodyClobStmt() throws SQLException
    {
    if (m_901PkgBodyClobStmt == null)
      m_901PkgBodyClobStmt = (OracleCallableStatement)
	m_srcConn.prepareCall
	  ("declare l_clob clob:=null; l_handle NUMBER; begin " +
	   "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); "+
	   "l_handle := dbms_metadata.open(?); "+
	   "dbms_metadata.set_filter( "+
	   "l_handle, 'NAME', ?); "+
	   "dbms_metadata.set_filter( "+
	   "l_handle, 'SCHEMA', ?); "+
	   "dbms_metadata.set_filter( "+
	   "l_handle, 'SPECIFICATION', FALSE ); "+
	   "dbms_metadata.fetch_clob(l_handle, l_clob); "+
	   "? := l_clob; "+
	   "dbms_metadata.close( l_handle ); end; "
	   );    
    
    return m_901PkgBodyClobStmt;
  }

  /**
   * Prepared on the repository connection, unlike the metadata statements, and shared by both
   * updateOrAddOneClob overloads.
   */
  private OracleCallableStatement getInsBlobStmt() throws SQLException
  {
    if (m_insBlobStmt == null)
      m_insBlobStmt = (OracleCallableStatement)
        getReposConnection().prepareCall(s_addBlobToBaseline);

    return m_insBlobStmt;
  }

	/**
	 * The insert getters from here on all work the same way: the statement is prepared on the
	 * repository connection on first call, kept in its field across the whole run, and closed only
	 * in process().
	 */
	private OracleCallableStatement getInsObjGrantStmt() throws SQLException
	{
    if (m_insObjGrantStmt == null)
      m_insObjGrantStmt = (OracleCallableStatement)
        getReposConnection().prepareCall(s_addObjGrantToBaseline);

    return m_insObjGrantStmt;
	}

	private OracleCallableStatement getInsSysGrantStmt() throws SQLException
	{
    if (m_insSysGrantStmt == null)
      m_insSysGrantStmt = (OracleCallableStatement)
        getReposConnection().prepareCall(s_addSysGrantToBaseline);

    return m_insSysGrantStmt;
	}

	private OracleCallableStatement getInsRoleGrantStmt() throws SQLException
	{
    if (m_insRoleGrantStmt == null)
      m_insRoleGrantStmt = (OracleCallableStatement)
        getReposConnection().prepareCall(s_addRoleGrantToBaseline);

    return m_insRoleGrantStmt;
	}

	private OracleCallableStatement getInsQuotaGrantStmt() throws SQLException
	{
    if (m_insQuotaGrantStmt == null)
      m_insQuotaGrantStmt = (OracleCallableStatement)
        getReposConnection().prepareCall(s_addQuotaGrantToBaseline);

    return m_insQuotaGrantStmt;
	}

	private OracleCallableStatement getInsProxyGrantStmt() throws SQLException
	{
    if (m_insProxyGrantStmt == null)
      m_insProxyGrantStmt = (OracleCallableStatement)
        getReposConnection().prepareCall(s_addProxyGrantToBaseline);

    return m_insProxyGrantStmt;
	}

	private OracleCallableStatement getInsConsGroupStmt() throws SQLException
	{
    if (m_insConsGroupStmt == null)
      m_insConsGroupStmt = (OracleCallableStatement)
        getReposConnection().prepareCall(s_addConsGroupToBaseline);

    return m_insConsGroupStmt;
	}

	private OracleCallableStatement getInsDefDependentStmt() throws SQLException
	{
    if (m_insDefDependentStmt == null)
      m_insDefDependentStmt = (OracleCallableStatement)
        getReposConnection().prepareCall(s_addDependentToBaseline);

    return m_insDefDependentStmt;
	}

	private OracleCallableStatement getInsInitParamStmt() throws SQLException
	{
    if (m_insInitParamStmt == null)
      m_insInitParamStmt = (OracleCallableStatement)
        getReposConnection().prepareCall(s_addInitParamToBaseline);

    return m_insInitParamStmt;
	}

  /**
   * Bound by removeFromVersion as baseline id, type, schema, name and new version.
   */
  private OracleCallableStatement getRemoveStmt() throws SQLException
  {
    if (m_remObjStmt == null)
      m_remObjStmt = (OracleCallableStatement)
        getReposConnection().prepareCall
          ("begin MGMT_CM.REMOVE_OBJ_FROM_BASELINE" +
           "(hextoraw(?), ?, ?, ?, ?); end;");

    return m_remObjStmt;
  }

  /**
   * Non-schema objects are removed by type and hash key rather than by name, because the
   * additional capture for them tracks nothing but hashes.
   */
  private OracleCallableStatement getRemoveNSObjStmt() throws SQLException
  {
    if (m_remNSObjStmt == null)
      m_remNSObjStmt = (OracleCallableStatement)
        getReposConnection().prepareCall
          ("begin MGMT_CM.REMOVE_NSOBJ_FROM_BASELINE" +
           "(hextoraw(?), ?, ?, ?); end;");

    return m_remNSObjStmt;
  }

	/**
	 * Bound by removeObjGrantFromVersion with the same six key columns that identify an object
	 * grant, plus the new version.
	 */
	private OracleCallableStatement getRemObjGrantStmt() throws SQLException
  {
    if (m_remObjGrantStmt == null)
      m_remObjGrantStmt = (OracleCallableStatement)
        getReposConnection().prepareCall
          ("begin MGMT_CM.REMOVE_OBJGRANT_FROM_BASELINE" +
           "(hextoraw(?), ?, ?, ?, ?, ?, ?, ?); end;");

    return m_remObjGrantStmt;
  }

	private OracleCallableStatement getRemSysGrantStmt() throws SQLException
  {
    if (m_remSysGrantStmt == null)
      m_remSysGrantStmt = (OracleCallableStatement)
        getReposConnection().prepareCall
          ("begin MGMT_CM.REMOVE_SYSGRANT_FROM_BASELINE" +
           "(hextoraw(?), ?, ?, ?); end;");

    return m_remSysGrantStmt;
  }

	private OracleCallableStatement getRemRoleGrantStmt() throws SQLException
  {
    if (m_remRoleGrantStmt == null)
      m_remRoleGrantStmt = (OracleCallableStatement)
        getReposConnection().prepareCall
          ("begin MGMT_CM.REMOVE_ROLEGRANT_FROM_BASELINE" +
           "(hextoraw(?), ?, ?, ?); end;");

    return m_remRoleGrantStmt;
  }

	private OracleCallableStatement getRemQuotaGrantStmt() throws SQLException
  {
    if (m_remQuotaGrantStmt == null)
      m_remQuotaGrantStmt = (OracleCallableStatement)
        getReposConnection().prepareCall
          ("begin MGMT_CM.REMOVE_QTAGRNT_FROM_BASELINE" +
           "(hextoraw(?), ?, ?, ?); end;");

    return m_remQuotaGrantStmt;
  }

	private OracleCallableStatement getRemProxyGrantStmt() throws SQLException
  {
    if (m_remProxyGrantStmt == null)
      m_remProxyGrantStmt = (OracleCallableStatement)
        getReposConnection().prepareCall
          ("begin MGMT_CM.REMOVE_PRXYGRNT_FROM_BASELINE" +
           "(hextoraw(?), ?, ?, ?); end;");

    return m_remProxyGrantStmt;
  }

	private OracleCallableStatement getRemConsGroupStmt() throws SQLException
  {
    if (m_remConsGroupStmt == null)
      m_remConsGroupStmt = (OracleCallableStatement)
        getReposConnection().prepareCall
          ("begin MGMT_CM.REMOVE_CONS_GRP_FROM_BASELINE" +
           "(hextoraw(?), ?, ?, ?); end;");

    return m_remConsGroupStmt;
  }

	/**
	 * Init parameters are identified by name alone.
	 */
	private OracleCallableStatement getRemInitParamStmt() throws SQLException
  {
    if (m_remInitParamStmt == null)
      m_remInitParamStmt = (OracleCallableStatement)
        getReposConnection().prepareCall
          ("begin MGMT_CM.REMOVE_INIT_PRM_FROM_BASELINE" +
           "(hextoraw(?), ?, ?); end;");

    return m_remInitParamStmt;
  }

	/**
	 * Dependents are removed by dependent type and hash key, matching the keys left over in
	 * m_blHashMap after a mode 4 fetch.
	 */
	private OracleCallableStatement getRemoveDependentStmt() throws SQLException
  {
    if (m_remDependentStmt == null)
      m_remDependentStmt = (OracleCallableStatement)
        getReposConnection().prepareCall
          ("begin MGMT_CM.REMOVE_DEPENDENT_FROM_BASELINE" +
           "(hextoraw(?), ?, ?, ?); end;");

    return m_remDependentStmt;
  }

	/**
	 * Bound by removeMVLogFromVersion as baseline id, hash key, version and then schema.
	 */
	private OracleCallableStatement getRemoveMVLogStmt() throws SQLException
  {
    if (m_remMVLogStmt == null)
      m_remMVLogStmt = (OracleCallableStatement)
        getReposConnection().prepareCall
          ("begin MGMT_CM.REMOVE_MVLOG_FROM_BASELINE" +
           "(hextoraw(?), ?, ?, ?); end;");

    return m_remMVLogStmt;
  }


	/**
	 * FEATURE ******************************************************************
	 * Constructors.
	 */
  public CMCaptureProcessor(RAW baselineID, Connection reposConn,
			    Connection sourceConn)
  {
    // The baseline id goes to the superclass. getCMObjectID() later supplies it as the string that
    // every hextoraw(?) placeholder in this class receives.
    super(baselineID, reposConn);

    // The source connection is stored as passed in. Later code casts it to EMConnection for
    // version checks.
    m_srcConn = sourceConn;
  }

  public CMCaptureProcessor(String baselineID, String execID,
			    Connection reposConn, Connection sourceConn)
  {
    super(baselineID, execID, reposConn);

    m_srcConn = sourceConn;
  }

  public CMCaptureProcessor(String baselineID,
			    String execID,
			    Connection reposConn,
			    Connection sourceConn,
			    ServletContext servletContext,
			    Locale locale)
  {
    super(baselineID, execID, reposConn, servletContext, locale);

    m_srcConn = sourceConn;
  }

	/*************************************************************************
	* Runnable implementation.
	*************************************************************************/

  public void run()
  {
    // run() cannot throw checked exceptions, so failures from process() are only logged here.
    try
    {
      process();
    }
    catch (SQLException cmSQLEx)
    {
      s_log.error("Baseline capture failed", cmSQLEx);
    }
    catch (Exception cmEx)
    {
      s_log.error("Baseline capture failed", cmEx);
    }
  }

  /**
   * Runs one capture. super.process() comes first, and the try block then checks hasFailed(),
   * records the database version, builds the schema scope and picks the first or the additional
   * path. The finally block rolls back uncommitted work, writes OK or BAD, runs cleanup() and
   * closes every cached statement. A status-write or cleanup error is rethrown only when no
   * capture exception was thrown, so the original failure is not replaced.
   */
  public void process()
    throws SQLException, Exception
  {
    super.process();

    OracleCallableStatement call = null;
    boolean committed = false;
    Connection repConn = getReposConnection();
    boolean exceptionThrown = false;

    try
    {
      // Returning here still runs the finally block, which rolls back and marks the version BAD
      // because nothing was committed.
      if (hasFailed())
        return;

      // Records the source version string for this baseline version before any object is captured.
      setDBVersion();

			String schemaList = getSchemaList();

			// initSchemas runs only with a schema scope. Without one, m_schemaArrayList and
			// m_mdSchemaList stay null, and getInSchemasClause returns null.
			if (getIncludeAllMode() || (schemaList != null))
				initSchemas((EMConnection)m_srcConn);

      // Checked again because setDBVersion and initSchemas ran since the first check.
      if (hasFailed())
        return;
            
      // Previous version 0 means no earlier good version exists, so everything is captured in
      // full.
      if (getPreviousVersion() == 0)
      {
        // time for the first version

        captureFirstBaselineVersion();
      }
      else
      {
        // time for an additional version

        captureAddnlBaselineVersion();
        showSummary();
      }

      // A run with a recorded failure is not committed here, so the finally block rolls its work
      // back.
      if (!hasFailed())      
      {
	    repConn.commit();
	    committed = true;
      }

    }
      
    catch (SQLException cmSQLEx)
    {
      // exceptionThrown keeps a later status-write or cleanup error from replacing this exception.
      exceptionThrown = true;

      // The exception is recorded through fail() and then rethrown to the caller.
      fail(cmSQLEx);
      throw cmSQLEx;
    }
    catch (Exception cmEx)
    {
      exceptionThrown = true;

      fail(cmEx);      
      throw cmEx;
    }
    finally
    {
      // Any path that did not commit rolls back the capture work. The version status is still
      // written and committed below.
      if (!committed)
        JDBCUtil.forceTransactionRollback(repConn);

      // check status

      String compStatus = "OK";

      // A version is marked OK only when it committed without any failure, and BAD otherwise.
      if (!committed || hasFailed() || exceptionThrown)
      {
        compStatus = "BAD";
      }

      PreparedStatement csStmt = null;
      SQLException statusEx = null;

      try
      { // write component status

        csStmt =
          repConn.prepareStatement(s_writeCompStatus);

        // Parameters are status, baseline id and this version's number. The update is committed on
        // its own, after the capture work has either been committed or rolled back.
        csStmt.setString(1, compStatus);
        csStmt.setString(2, getCMObjectID());
        csStmt.setInt(3, getVersion());
        csStmt.execute();
        repConn.commit();
      }
      catch (SQLException csEx)
      {
        // A status-write failure is kept and thrown at the end only if nothing earlier failed.
        statusEx = csEx;
        s_log.error("Failed to write version status " + compStatus, csEx);
      }
      finally
      {
        JDBCUtil.close(csStmt);
      }

      try
      {
        cleanup();
      }
      catch (SQLException cleanEx)
      {
        // The first secondary error wins. A cleanup failure is kept only when the status write
        // succeeded.
        if (statusEx == null)
          statusEx = cleanEx;
        s_log.error("Failed to clean up after capture", cleanEx);
      }

      JDBCUtil.close(call);

      // clean up statements
      
      closeClobStmts();

      // The lazily prepared statements from the getters above are released here, after status and
      // cleanup, because every capture step shared them.
      JDBCUtil.close(m_clobStmt);
      JDBCUtil.close(m_depClobStmt);
      JDBCUtil.close(m_nonSchemaClobStmt);
      JDBCUtil.close(m_901PkgSpecClobStmt);
      JDBCUtil.close(m_901PkgBodyClobStmt);
      JDBCUtil.close(m_insObjGrantStmt);
      JDBCUtil.close(m_insSysGrantStmt);
      JDBCUtil.close(m_insRoleGrantStmt);
      JDBCUtil.close(m_insQuotaGrantStmt);
      JDBCUtil.close(m_insProxyGrantStmt);
      JDBCUtil.close(m_insConsGroupStmt);
      JDBCUtil.close(m_insInitParamStmt);
      JDBCUtil.close(m_insDefDependentStmt);
      JDBCUtil.close(m_remObjStmt);
      JDBCUtil.close(m_remNSObjStmt);
      JDBCUtil.close(m_remObjGrantStmt);
      JDBCUtil.close(m_remSysGrantStmt);
      JDBCUtil.close(m_remRoleGrantStmt);
      JDBCUtil.close(m_remQuotaGrantStmt);
      JDBCUtil.close(m_remProxyGrantStmt);
      JDBCUtil.close(m_remConsGroupStmt);
      JDBCUtil.close(m_remDependentStmt);
      JDBCUtil.close(m_remInitParamStmt);
      JDBCUtil.close(m_remMVLogStmt);
      JDBCUtil.close(m_insBlobStmt);
      JDBCUtil.close(m_manyPtndTblStmt);
      JDBCUtil.close(m_manyPtndIndStmt);

      // Thrown only when the capture itself raised nothing. Otherwise the capture exception has
      // already left through the catch block.
      if ((statusEx != null) && !exceptionThrown)
        throw statusEx;
    }
  }

  /**
   * Hooks read by the superclass. Each returns one of this class's SQL strings.
   */
  protected String getAddNewVersionCallSQL()
  {
    return s_addBaselineVersion;
  }

  protected String getSetJobExecIdSQL()
  {
    return s_setExecutionID;
  }

  protected String getSetDateSQL()
  {
    return s_setCaptureDate;
  }

  protected String getGetPrevVersionSQL()
  {
    return s_getPrevVersion;
  }

  /**
   * Unlike s_getPrevVersion, this query ignores version_status and takes the execution id of the
   * highest lower version.
   */
  protected String getGetPrevExecIdSQL()
  {
    return s_getPrevExecIdSQL;
  }

  protected void getInfo() throws SQLException
  {

  }
  
  /**
   * Returns the SQL predicate on owner. It is IN the list normally, NOT IN the list in include-all
   * mode, a match of everything in include-all mode with no list, and null when there is no schema
   * scope at all.
   */
  private String getInSchemasClause()
  {
    String schemaList = null;
    
    if (m_mdSchemaList != null)
    {      
      if (!getIncludeAllMode())
      {              
        // For example, a list ('HR', 'SCOTT') gives "IN ('HR', 'SCOTT')" outside include-all mode
        // and "NOT IN ('HR', 'SCOTT')" inside it.
        schemaList = "IN " + m_mdSchemaList;
      }
      else
      {
        schemaList =
        "NOT IN " + m_mdSchemaList;      
      }
    }
    else if (getIncludeAllMode())
    {
      schemaList = " like '%' ";
    }
    
    return schemaList;
  }
    
  /***************************************************************************
   * FEATURE ******************************************************************
   * Logic for capturing the first baseline version.
   ***************************************************************************/

  private void captureFirstBaselineVersion()
    throws SQLException
  {
    // following is for MDAPI Filtering

    String schemaList = getInSchemasClause();

   // following is for TS handling
    int typemask = getTypemask();

	// Must run before bulkCapture, which reads m_manyPtndObjs to add a NAME_EXPR exclusion for
	// each large object in the schema being fetched.
	checkManyPartitionedObjs(schemaList,typemask);
   
    // Stores objects through reportParseResult mode 0. After the first TABLE, VIEW or MATERIALIZED
    // VIEW pass on 9.2 or later, it also turns on comment capture.
    bulkCapture(schemaList, typemask);

    // Capture MView logs individually here to use more efficient
    // filtering mechanism for it

		if ((typemask & 0x1000) > 0)
			captureMVLog();
    
    // Public synonyms are fetched separately unless PUBLIC is already in scope and bit 4 (0x10,
    // SYNONYM) is in the typemask, because in that case bulkCapture already covered them.
    if(getIncludePublicSynonyms() && 
	(!includesPublic() ||
	 (typemask & 0x10) == 0))
    {
      // Capture Public synonyms separately, but only if we don't
      // already have all objects
      capturePublicSynonyms();
    }
    /*****************************************************************
     * Capture grants.
     *****************************************************************/
    if (getGrantMode())
    {
	// Object, system and role grants are captured only in grant mode. Each method commits the
	// repository after its loop.
	captureFirstVersionObjectGrants();
	captureFirstVersionSystemGrants();
	captureFirstVersionRoleGrants();
    }

    /*****************************************************************
     * Capture instance grants.
     *****************************************************************/

    if (getNonSchemaTypemask() != 0)
    {
      // Quota, proxy and consumer group rows depend on the non-schema typemask rather than on
      // grant mode.
      captureFirstVersionQuotaGrants();
      captureFirstVersionProxyGrants();
      captureFirstVersionConsGroups();
    }

    /*****************************************************************
     * Capture schema-specific dependent objects (comments).
     *****************************************************************/

    if (getIncDependent())
      captureDependent(typemask);
   
    // Capture Mode Object Names

    if (getObjectMode())
      captureFirstVersionObjectMode();

    /*****************************************************************
     * Capture Instance Parameters
     *****************************************************************/

    if (getIncludeInitParams())
      captureFirstInitParams();

    /*****************************************************************
     * Capture DB Dependencies. Not for MODE=OBJECT.
     *****************************************************************/
    if (getCaptureDependencyInfo())
      captureDBADependencyInfo(schemaList, typemask, true);

    if (s_log.isDebugEnabled())
      s_log.debug(" >>> CaptureBaseline: Capture First Baseline Version Finished. ");
  }

  /**
   * The order is: non-schema and hash-compared types first, then MV logs, grants, instance-level
   * grants, schema objects with their comments, init parameters and dependency info. Each step
   * reads the previous OK version and adds or removes rows for the new version only where the
   * database differs.
   */
  private void captureAddnlBaselineVersion()
    throws SQLException
  {
	int typemask = getTypemask();

	// Figure out which types we collect NON-MTIME part for
        int nsTypemask = getNonSchemaTypemask();

		// Types 10, 11 and 19 (bits 0x400, 0x800, 0x80000) are added to the hash-compared set
		// because they have no usable MTIME.
		nsTypemask += (typemask & 0x400) + 
			(typemask & 0x800);
		
		nsTypemask += (typemask & 0x80000);
	
		// Object mode skips this pass, because there types 10, 11, 12 and 19 are compared by the
		// second merge in captureAddnlVersion. For example, typemask 0xC01 with a zero non-schema
		// mask gives nsTypemask 0xC00, so types 10 and 11 are hash-compared here.
		if(!getObjectMode() && nsTypemask != 0)
	    {
			captureAddnlNonSchemaVersion(nsTypemask);
		}
			
    // Bit 12 (0x1000) selects MV logs. bulkCapture skips them, and this pass compares them by hash
    // one schema at a time.
    if((typemask & 0x1000) != 0)
      captureAddnlMVLog();
            
    if (getGrantMode())
    {
      // Capture object grants.

      captureAddnlObjGrantVersion();
      
      // Capture sys grants.

      captureAddnlSysGrantVersion();
      
      // Capture role grants.

      captureAddnlRoleGrantVersion();
    }

    if (getNonSchemaTypemask() != 0)
    {
      captureAddnlQuotaGrantVersion();
      captureAddnlProxyGrantVersion();
      captureAddnlConsGroupVersion();
    }

    // Capture objects, which includes object, dependent captures.

    captureAddnlVersion();
    
    // Capture Instance Parameters
    if (getIncludeInitParams())
      captureAddnlInitParams();

    // Capture DB Dependencies
    if (getCaptureDependencyInfo())
      captureDBADependencyInfo(getInSchemasClause(), typemask, false);
  }

	/**
	 * Collects tables (bit 0) and indexes (bit 1) that have at least PARTITIONS_THRESHOLD
	 * partitions. The query orders the result by type and then owner. bulkCapture scans the whole
	 * list for each type and schema and removes the entries it uses.
	 */
	private void checkManyPartitionedObjs(String schemaList, int typemask) throws SQLException
	{
		// Nothing to check unless tables (bit 0) or indexes (bit 1) are in scope.
		if (((typemask & 1) == 0) && ((typemask & 2) == 0)) 
			return;
		
		PreparedStatement ptndObjsStmt = null;
		ResultSet ptndObjsRS = null;
		// The schema clause is pasted after the owner column. For example, "IN ('HR')" gives
		// "where table_owner IN ('HR')". The first column tags rows 0 for tables and 1 for
		// indexes, which matches bulkCapture's type index i.
		String ptndObjsSQL = 
			"select * from ( ";

		if ((typemask & 1) != 0)
		{
			ptndObjsSQL += 
				"select 0, table_owner, table_name,   count(*) \"NUM_PTNS\" " +
				"from dba_tab_partitions " +
				"where table_owner " + schemaList + " " +
				"group by table_owner, table_name ";			
			// UNION ALL is added only when both parts are present, so either part alone still
			// forms a valid inner query.
			if ((typemask & 2) != 0)
				ptndObjsSQL += "UNION ALL ";
		}
		
		if ((typemask & 2) != 0)
		{
			ptndObjsSQL += 
				"select 1, index_owner, index_name,   count(*) \"NUM_PTNS\" " +
				"from dba_ind_partitions " +
				"where index_owner " + schemaList + " " +
				"group by index_owner, index_name ";
		}		
		
		// With the threshold at 10000, a table with 10000 partitions is excluded and one with 9999
		// is kept.
		ptndObjsSQL += 
			") where num_ptns >= " + PARTITIONS_THRESHOLD + " " +
			"order by 1, 2";

		try
	  {
     ptndObjsStmt = m_srcConn.prepareStatement(ptndObjsSQL);
		 ptndObjsRS = ptndObjsStmt.executeQuery();

		 while( ptndObjsRS != null && ptndObjsRS.next() )
		 {
			 int oType = ptndObjsRS.getInt(1);
			 String oOwner = ptndObjsRS.getString(2);
			 String oName = ptndObjsRS.getString(3);
			 int pCnt = ptndObjsRS.getInt(4);
			 // The partition count is kept in the object's flag. bulkCapture only uses the type,
			 // schema and name of each entry.
			 CMDBObjID ptndObjID = new CMDBObjID(this,oType,oOwner,oName);
			 ptndObjID.setFlag(pCnt);
			 // Created lazily, so it stays null when no object reaches the threshold.
			 // bulkCapture's exclusion loop allows a null list.
			 if (m_manyPtndObjs == null)
				 m_manyPtndObjs = new Vector();
			 m_manyPtndObjs.add(ptndObjID);
		 }
	  }
	  finally
	  {
       JDBCUtil.close(ptndObjsStmt, ptndObjsRS);
    }		
	}
	
  /**
   * Returns the partition count when it reaches PARTITIONS_THRESHOLD and 0 otherwise. Only types 0
   * (tables) and 1 (indexes) are checked, and every other type returns 0.
   */
  private int isManyPartitioned(int objType, String objOwner, String objName) throws SQLException
  {
	int numPtns = 0;
	PreparedStatement ptndObjsStmt = null;
	ResultSet ptndObjsRS = null;
	  
    try
    {
		switch (objType)
		{
			case 0:  
			{
        // Prepared once per processor and reused for every table that updateOrAddObjDefinition
        // checks.
        if (m_manyPtndTblStmt == null)
        {
          m_manyPtndTblStmt =
            m_srcConn.prepareStatement(
              "select count(*) from dba_tab_partitions " +
              "where table_owner = ? " +
              "and table_name = ?");
           }
                                                                                                                                                   
        ptndObjsStmt = m_manyPtndTblStmt;
        break;
             }
			case 1:  
			{
        if (m_manyPtndIndStmt == null)
        {
          m_manyPtndIndStmt =
            m_srcConn.prepareStatement(
              "select count(*) from dba_ind_partitions " +
              "where index_owner = ? " +
              "and index_name = ?");
        }                                                                                                                                                   
        ptndObjsStmt = m_manyPtndIndStmt;
        break;
      }
			default: 
			{
				return numPtns;
			}
		}
	
    
     // The cached statement keeps its earlier binds, so they are cleared before owner and name are
     // set again.
     ptndObjsStmt.clearParameters();
     ptndObjsStmt.setString(1, objOwner);
     ptndObjsStmt.setString(2, objName);
	   ptndObjsRS = ptndObjsStmt.executeQuery();

	   // count(*) always returns one row. For example, 12000 partitions returns 12000, while 9999
	   // or 0 returns 0.
	   if( ptndObjsRS.next() )
	   {
			 int pCnt = ptndObjsRS.getInt(1);
			 if (pCnt >= PARTITIONS_THRESHOLD)
				 numPtns = pCnt;
	   }	
	  }
	  finally
	  {
		  // The statement is cached in a field and reused, so only the result set is closed here.
		  // The statement itself is closed in process().
		  JDBCUtil.close(ptndObjsRS);
    }	
	return numPtns;
  }


  /**
   * For each type bit from 0 to 19 it opens an MDAPI handle, applies type-specific filters and
   * calls fetchAndParseDefs in mode 0. Schema types are fetched one schema at a time, and a failed
   * fetch falls back to captureIndividualObject for that type and schema. Non-schema types are
   * fetched once for the whole database. The repository is committed after each fetch.
   */
  private void bulkCapture(String schemaList, int typemask) 
    throws SQLException
  {
    // Starts true whenever a schema clause exists and is then set for each type from
    // SpecListDescriptors. Without a schema clause it stays false, so every type takes the
    // database-wide branch.
    boolean isSchemaType = (schemaList != null);
    String oneType = null;
    String oneSchema = null;

    // One handler on the source connection serves every pass. Each pass opens a new handle and
    // closes it before the next one.
    CMMDCommandHandler mdHandler = new CMMDCommandHandler(m_srcConn);
    mdHandler.setNLSDateFormat();
    
    if(typemask != 0)
    {
      oneType = null;
      
      String patternFilter = null;
      
      // Built on ku$.schema_obj.name for most types. Types 10 and 11 switch to their own column
      // inside the schema loop.
      if (patternsUsed())
        patternFilter = getPatternClause("ku$.schema_obj.name");
      
      // One pass for each set bit of types 0..19. Type 12 (MV logs) is skipped here and handled by
      // captureMVLog.
      for (int i = 0; i <= 19; i++)
      {
        if ((typemask & (1 << i)) != 0)
        {
          long starttime = System.currentTimeMillis();

          oneType = intTypeToMDAPIType(i);

          String adjustedType = oneType;

          // Decided per type, so even with a schema scope a non-schema type still goes down the
          // database-wide branch.
          if (schemaList != null)
            isSchemaType = SpecListDescriptors.isSchemaType(i);

          // MV logs are captured separately
          if(i == 12)
            continue;
          
          if (s_log.isDebugEnabled())
            s_log.debug(" >>> CaptureBaseline: bulkCapture obj type: " +
                        oneType);

	  boolean package901 = false;

	  // for the type package on 9.0.1 we special is
	  // set in the metadatahandler to not confuse spec
	  // with body

	  if (((i == 5) ||
	       (i == 6)) &&
	      ((EMConnection)m_srcConn).getDBVersion().startsWith("9.0"))
	  {
	    // On 9.0, types 5 and 6 both open a PACKAGE handle, and the SPECIFICATION or BODY filter
	    // below separates them. oneType keeps the original name for parsing and logging.
	    adjustedType = "PACKAGE";
	    package901 = true;
	  }
          
          if (isSchemaType && (schemaList != null))
          {
            /**
             * Capture a given type in bulk for each schema.
             */
            
            String savePatternFilter = patternFilter;
            
            // MV views (11) and type 10 are filtered on different metadata columns than the rest,
            // so the pattern clause is rebuilt for them. It is restored after the schema loop.
            if((i == 11) && patternsUsed())
              patternFilter = getPatternClause("ku$.mview.vname");
            else if(i == 10)
              patternFilter = getPatternClause("ku$.name");
             
            // Reached only with a non-null schema clause, which means initSchemas ran and filled
            // m_schemaArrayList.
            for (int j = 0; j < m_schemaArrayList.size(); j++)
            {
              oneSchema = (String)m_schemaArrayList.get(j);

              mdHandler.openNewHandleForType(adjustedType);
              long handle = mdHandler.getHandle();             
              mdHandler.setOneSchemaFilter(oneSchema);
                    
	      boolean pFilterCombined = false;
                    
              // Pattern filters and type-specific filters must go into a single CUSTOM_FILTER.
              // pFilterCombined records that this happened, so the plain pattern filter is not set
              // a second time.
              if(i == 1)
              {
                // Type 1 gets a custom filter that limits the index type numbers and drops flagged
                // indexes, plus name filters for I_MLOG$ and SYS_C_SNAP$ indexes. The pattern
                // clause is ANDed into the same filter.
                String f = "ku$.type_num in (1, 2, 3, 4, 6, 7, 9) AND " +
                  "NOT BITAND(KU$.SCHEMA_OBJ.FLAGS,4)=4 AND " + 
                  "bitand(ku$.property, 8208) != 8208 ";
                
		if (patternFilter != null)
		{
		  f = f + " AND " + patternFilter;
		  pFilterCombined = true;
		}
		
		mdHandler.setFilter("CUSTOM_FILTER", f);
		mdHandler.setFilter("NAME_EXPR","NOT LIKE 'I_MLOG$%'");
		mdHandler.setFilter("NAME_EXPR","NOT LIKE 'SYS_C_SNAP$%'");
              }
              
              if(i == 0)
              {
                // Type 0 excludes the auditing options table and names starting with MLOG$ or
                // RUPD$, and adds a custom filter on flag and property bits.
                mdHandler.setFilter("NAME_EXPR","!='_default_auditing_options_' ");
                mdHandler.setFilter("NAME_EXPR","NOT LIKE 'MLOG$%'");
                mdHandler.setFilter("NAME_EXPR","NOT LIKE 'RUPD$%'");

                String f = 
                  "bitand(ku$.flags, 536870912) != 536870912 AND " +
                  "bitand(ku$.property, 131072) != 131072";

		if (patternFilter != null)
		{
		  f = f + " AND " + patternFilter;
		  pFilterCombined = true;
		}

		mdHandler.setFilter("CUSTOM_FILTER",f);
              }

              // skip AQ$ objects

              if((i == 2) || (i == 9))
              {
                mdHandler.setFilter("NAME_EXPR","NOT LIKE 'AQ$%'");              
              }

              // Type 5 on databases before 10.2 adds a filter requiring LINKNAME to be null, with
              // the pattern clause ANDed in.
              if(i == 5 && 
		 !((EMConnection)m_srcConn).
		 isVersionEqualOrHigher("10.2"))
              {            
		String f = "KU$.SCHEMA_OBJ.LINKNAME is NULL";

		if (patternFilter != null)
		{
		  f = f + " AND " + patternFilter;
		  pFilterCombined = true;
		}

		mdHandler.setFilter("CUSTOM_FILTER", f);
	      }

	      // Reached for every type whose branch did not fold the pattern into a custom filter, for
	      // example types 2, 9 and 19.
	      if (!pFilterCombined && patternsUsed())
		mdHandler.setFilter("CUSTOM_FILTER", patternFilter);              

	      // for packages on 9.0.1 filter out the part not being captured
	      if (package901)
	      {
		  if(i == 6)              
		    mdHandler.setBooleanFilter("SPECIFICATION", false);
		  else
		    mdHandler.setBooleanFilter("BODY", false);
            }

	      // exclude objects with too many partitions of this type and schema
	      for (int k = 0; (m_manyPtndObjs != null) && (k < m_manyPtndObjs.size()); k++)
	      {
	      	CMDBObjID ptndObjID = (CMDBObjID)m_manyPtndObjs.get(k);
	      	if ((ptndObjID.getType() != i) || !ptndObjID.getSchema().equals( oneSchema ))
	      	  continue;
	      	// remove(k--) steps back so that the entry shifted into slot k is checked next. For
	      	// entries A and B, both type 0 in HR, removing A at k=0 makes k -1, the loop
	      	// increments it to 0, and B is checked. Removing used entries also shortens later
	      	// scans.
	      	m_manyPtndObjs.remove(k--);
	      	
	      	mdHandler.setFilter("NAME_EXPR","!='"+escapeQuotes(ptndObjID.getName())+"'");
	      }            

	      // Customize MD API count for specific types
	      if((i != 6))
	      {            
		mdHandler.setCount();                
	      }

              initCaptureList();

              try
              {
                // Mode 0 stores each definition and records it through setIsCaptured, which is
                // what lets the fallback skip it.
                fetchAndParseDefs(m_srcConn, handle, isSchemaType,
                                  oneType, 0);
              }
              catch (SQLException sqlEx1)
              {
                // bulk fetch failed; capture the objects one by one
                if(s_log.isDebugEnabled())
                  s_log.info("Exception during bulk capture of type " + oneType + " for schema " + oneSchema + ": " + sqlEx1.getMessage());

                // The fallback lists this type and schema through the name table and skips names
                // already in the capture map.
                captureIndividualObject(true, oneType, oneSchema);
              }
              
              // Each schema's rows are committed here, so a later failure rolls back only the work
              // done after this point.
              getReposConnection().commit();
              
              if (s_log.isDebugEnabled())
                s_log.debug(">>> CaptureBaseline: bulkCapture obj type: " +
                            oneType + " for schema " + oneSchema +
                            " Total time taken using wait model in ms is " +
                            String.valueOf(System.currentTimeMillis() - starttime));

              mdHandler.closeHandle();
  
            }

            patternFilter = savePatternFilter;
            // end of for each schema
          }
          else
          {
            /**
             * For non-schema types, a single bulk capture of a type is done
             * for the entire database.
             */
            mdHandler.openNewHandleForType(adjustedType);
            long handle = mdHandler.getHandle();

	    mdHandler.setCount();


	    if(i == 17)
	    {            
	      mdHandler.setFilter("NAME_EXPR","NOT IN ('PUBLIC', '_NEXT_USER')");
	    }

            try
            {
              fetchAndParseDefs(m_srcConn, handle, isSchemaType, oneType,
                                0);
            }
            catch (SQLException sqlEx1)
            {
              if(s_log.isDebugEnabled())
                s_log.info("Exception during bulk capture of type " + oneType + ": " + sqlEx1.getMessage());
                            
              // For non-schema types a failed bulk fetch is rolled back and not retried.
              JDBCUtil.forceTransactionRollback(getReposConnection());
            }

	    // Runs even if the bulk fetch above failed and was rolled back. PUBLIC is fetched on its
	    // own because the type 17 filter excludes it.
	    if(i == 16)
	    {
	      fetchPublic(m_srcConn, 0);
	    }

            getReposConnection().commit();
            
            if (s_log.isDebugEnabled())
              s_log.debug(" >>> CaptureBaseline: bulkCapture obj type: " +
                          oneType + "Total time taken using wait model in ms is " +
                          String.valueOf(System.currentTimeMillis() - starttime));
            mdHandler.closeHandle();
          }

          // The first pass over TABLE, VIEW or MATERIALIZED VIEW on 9.2 or later turns on comment
          // capture, unless that flag was already decided.
          if (!m_setIncDependent &&
              "'TABLE', 'VIEW', 'MATERIALIZED VIEW'".indexOf(oneType) != -1 &&
              ((EMConnection)m_srcConn).isVersionEqualOrHigher("9.2"))
            setIncDependent(true);
	}
      }
    }
  }
    
  /****************************************************************
   * FEATURE ******************************************************
   * Capture First Version Object Mode
   ****************************************************************/

  private void captureFirstVersionObjectMode()
    throws SQLException
  {
    // Reads the list prepared by getObjectsSQL(false) and stores each object and its comments as
    // new.
    captureIndividualObject(false, null, null);
  }
  
  /**
   * Reads type, owner, name, last DDL time and an extra column, and stores each object through
   * updateOrAddObjDefinition and then updateOrAddObjDependents in non-updating mode. With
   * isFallback set, the list is limited to one type and schema.
   */
  private void captureIndividualObject(boolean isFallback, String oneType, 
                                       String oneSchema)
    throws SQLException
  {
    PreparedStatement objStmt = null;
    ResultSet objResult = null;
    int alreadyCaptured = 0;
    int individuallyCaptured = 0;
    
    try
      {
      String objsSQL = null;
      
      // The fallback fills the name table from getObjsSQL(oneType, oneSchema) and then reads it
      // through the object-mode query.
      if(isFallback)  
        objsSQL = getObjectsSQL(oneType, oneSchema);
      else
        objsSQL = getObjectsSQL(false);

      objStmt = m_srcConn.prepareStatement(objsSQL);
      objStmt.setFetchSize(500);
      objResult = objStmt.executeQuery();
  
      while (objResult != null && objResult.next())
      {
        int objType = objResult.getInt(1);
        String objOwner = objResult.getString(2);
        String objName = objResult.getString(3);

        Timestamp objLastDDL = objResult.getTimestamp(4);

        // Column 5 is read only for types 12 and 4. For type 12 it becomes master, which
        // updateOrAddObjDefinition also uses as the name to fetch metadata by.
        String master = (objType == 12) ?
          objResult.getString(5) : null;

        String addnlInfo = 
            (objType == 4) ?
                          objResult.getString(5) : master;
            
        // Types 10, 11 and 12 have no trusted MTIME, so their timestamp is cleared to force the
        // hash comparison.
        if(objType == 10 ||
           objType == 11 ||
           objType == 12)
          objLastDDL = null;
        
        // On the fallback path, objects the failed bulk fetch already stored are counted and
        // skipped, which avoids a duplicate insert.
        if(isFallback && 
           getIsCaptured(objType, objOwner, objName))
        {
          alreadyCaptured++;
          continue;
        }

        // No hash is passed, so updateOrAddObjDefinition fetches the metadata and computes the
        // hash from generated DDL itself.
        updateOrAddObjDefinition(objType, objOwner, objName, objLastDDL,
                                 addnlInfo, null, null, master);
        individuallyCaptured++;

        
        // Comments are stored as new (mode 2). Only commentable types fetch anything.
        updateOrAddObjDependents(objType, objOwner, objName, false);
      }
    }

    finally
    {
      JDBCUtil.close(objResult);
      JDBCUtil.close(objStmt);
  }
  }

  
  /****************************************************************
   * Capture First Version Grants
   ****************************************************************/

  private String getGranteeList()
  {
      // Subquery of grantee names: all users, PUBLIC and all roles, limited to the categories in
      // getNonSchemaTypeList(). For example, if that list holds only 'USER', roles drop out. Every
      // grant query in this class filters its grantee through this list.
      return "(SELECT object_name " +
    " FROM (  SELECT 'USER' object_type, USERNAME object_name " +
    "FROM dba_users " +
    "UNION ALL  SELECT 'USER' object_type, 'PUBLIC' object_name " +
    "FROM dual " +
    "UNION ALL  SELECT 'ROLE' object_type, ROLE object_name " +
    "FROM dba_roles ) " +
	  "WHERE object_type IN " + getNonSchemaTypeList() + ")";
  }
  
  /**
   * Both variants return eight columns in the same order: grantee, owner, object, column (null for
   * object-level grants), grantor, privilege, flag and type code. The flag adds 1 for grantable
   * and 2 for hierarchy, so a grantable hierarchy grant gives 3. Column grants use only the
   * grantable bit, and unlisted object types map to -1.
   */
  private String getObjectGrantsSQL()
  {
    // Before 12c the object type comes from a join to dba_objects. From 12c on dba_tab_privs
    // carries it directly, and user-type grants are excluded.
    if (!((EMConnection)m_srcConn).isVersionEqualOrHigher("12.0"))
        return "select * from " +
	    "(select tp.grantee, tp.owner, tp.table_name, " +
	    "null, tp.grantor, tp.privilege, " +
	    "decode (tp.grantable, 'YES', 1, 0) + " +
	    "decode (tp.hierarchy, 'HIE', 2, 0), " +
	    "decode(o.object_type, 'TABLE', " + 0 + 
	    ", 'VIEW', " + 2 + 
	    ", 'FUNCTION', " + 8 + 
	    ", 'PROCEDURE', " + 7 + 
	    ", 'PACKAGE', " + 5 + 
	    ", 'SEQUENCE', " + 9 +
	    ", 'TYPE', " + 19 +
            ", 'TYPE BODY', " + 19 + 
	    ", 'DIRECTORY', " + 24 + ", -1) " +
	    "from dba_tab_privs tp, dba_objects o " +
	    "WHERE tp.grantee IN " + getGranteeList() +
	    "AND tp.owner = o.owner and tp.table_name = o.object_name " +
	    "AND o.object_type != 'PACKAGE BODY' " +
            "union " +
	    "select cp.grantee, cp.owner, cp.table_name, " +
	    "cp.column_name, cp.grantor, cp.privilege, " +
	    "decode (cp.grantable, 'YES', 1, 0), " +
	    "decode(o.object_type, 'TABLE', " + 0 +
	    ", 'VIEW', " + 2 +
	    ", 'FUNCTION', " + 8 + 
	    ", 'PROCEDURE', " + 7 + 
	    ", 'PACKAGE', " + 5 + 
	    ", 'SEQUENCE', " + 9 + 
	    ", 'TYPE', " + 19 +
            ", 'TYPE BODY', " + 19 + 
	    ", -1) " +
	    "from dba_col_privs cp, dba_objects o " +
	    "WHERE cp.grantee IN " + getGranteeList() +
	    "AND cp.owner = o.owner and cp.table_name = o.object_name " +
	    "AND o.object_type != 'PACKAGE BODY')";
        // 12c and later: dba_tab_privs carries the object type itself.
    return  "select * from " +
	    "(select grantee, owner, table_name, " +
	    "null, grantor, privilege, " +
	    "decode (grantable, 'YES', 1, 0) + " +
	    "decode (hierarchy, 'HIE', 2, 0), " +
	    "decode( type, 'TABLE', " + 0 +
	    ", 'VIEW', " + 2 + 
	    ", 'FUNCTION', " + 8 + 
	    ", 'PROCEDURE', " + 7 + 
	    ", 'PACKAGE', " + 5 +
	    ", 'SEQUENCE', " + 9 +
	    ", 'TYPE', " + 19 + 
	    ", 'TYPE BODY', " + 19 + 
	    ", 'USER', " + 16 +
	    ", 'DIRECTORY', " + 24 + ", -1) " + 
	    "from dba_tab_privs " +
	    "WHERE grantee IN " + getGranteeList() + " " +
            " AND type != 'USER' " +
            "union " +
	    "select cp.grantee, cp.owner, cp.table_name, " +
	    "cp.column_name, cp.grantor, cp.privilege, " +
	    "decode (cp.grantable, 'YES', 1, 0), " +
	    "decode(o.object_type, 'TABLE', " + 0 + 
	    ", 'VIEW', " + 2 +
	    ", 'FUNCTION', " + 8 + 
	    ", 'PROCEDURE', " + 7 + 
	    ", 'PACKAGE', " + 5 + 
	    ", 'SEQUENCE', " + 9 + 
	    ", 'TYPE', " + 19 +
            ", 'TYPE BODY', " + 19 + 
	    ", -1) " +
	    "from dba_col_privs cp, dba_objects o " +
	    "WHERE cp.grantee IN " + getGranteeList() +
	    "AND cp.owner = o.owner and cp.table_name = o.object_name " +
	    "AND o.object_type != 'PACKAGE BODY')";
  }

  private String getObjGrantOrderByList()
  {
    // The sort order must match the order of the baseline grant cursor, because
    // compareObjSequences merges the two by key.
    return " ORDER BY 1, 6, 5, 2, 3, 4 NULLS FIRST";
  }

  /**
   * The flag is 1 when admin_option is YES and 0 otherwise.
   */
  private String getSystemGrantsSQL()
  {
    return
      "SELECT grantee, privilege, decode (admin_option, 'YES', 1, 0)" +
      "FROM dba_sys_privs " +
      "WHERE grantee IN " + getGranteeList();
  }

  /**
   * The flag adds 1 for admin option and 2 for default role, so a default role granted with admin
   * option gives 3.
   */
  private String getRoleGrantsSQL()
  {
    return
      "SELECT grantee, granted_role, " +
      "decode (admin_option, 'YES', 1, 0) + " +
      "decode (default_role, 'YES', 2, 0) " +
      "FROM dba_role_privs " +
      "WHERE grantee IN " + getGranteeList();
  }

  private String getQuotaGrantsSQL()
  {
    return
      "SELECT username, tablespace_name, max_bytes " +
      "FROM dba_ts_quotas " +
      "WHERE username IN " + getGranteeList();
  }

  private String getProxyGrantsSQL()
  {
    // The third column records direction. PROXY_USER marks rows seen from the client side and
    // PROXIED_FOR_USER marks rows seen from the proxy side.
    return
      "SELECT client, proxy, " + PROXY_USER + " FROM proxy_users " +
      "WHERE client IN " + getGranteeList() + " UNION ALL " +
      "SELECT proxy, client, " + PROXIED_FOR_USER +
      " FROM proxy_users WHERE proxy IN " + getGranteeList();
  }

  /**
   * The flag adds 1 for grant option and 2 for initial group, so an initial group that can be
   * granted on gives 3.
   */
  private String getConsGroupsSQL()
  {
    return
      "SELECT grantee, granted_group, " +
      "decode (grant_option, 'YES', 1, 0) + " +
      "decode (initial_group, 'YES', 2, 0) " +
      "FROM dba_rsrc_consumer_group_privs " +
      "WHERE grantee IN " + getGranteeList();
  }

  /**
   * Orders by the first two columns only. The baseline cursors used with it must be sorted the
   * same way for compareObjSequences to pair rows by key.
   */
  private String getSysRoleGrantOrderByList()
  {
    return
      " ORDER BY 1, 2 ";
  }

  /**
   * Inserts every object grant from the source. The first version needs no ordering, because each
   * row is simply inserted and a duplicate (error 1) is ignored by updateOrAddObjGrantDefinition.
   */
  private void captureFirstVersionObjectGrants()
    throws SQLException
  {
    // get db grants, for all object grants

    long starttime = System.currentTimeMillis();
    String objGrantsSQL = getObjectGrantsSQL();
    PreparedStatement objStmt = null;
    ResultSet objResult = null;

    try
    {
      objStmt = m_srcConn.prepareStatement(objGrantsSQL);
      objStmt.setFetchSize(500);
      objResult = objStmt.executeQuery();

      while (objResult != null && objResult.next())
      {
        String grantee = objResult.getString(1);
        String owner = objResult.getString(2);
        String tableName = objResult.getString(3);
        String columnName = objResult.getString(4);
        String grantor = objResult.getString(5);
        String privilege = objResult.getString(6);
        int flag = objResult.getInt(7);
	int objType = objResult.getInt(8);

        updateOrAddObjGrantDefinition(grantee, owner, tableName, columnName,
                                      grantor, privilege, flag, objType);
      }
    }
    finally
    {
      JDBCUtil.close(objResult);
      JDBCUtil.close(objStmt);
    }

      // The commit comes after the finally block, so it runs only when the loop finished without
      // an exception.
      getReposConnection().commit();

      if (s_log.isDebugEnabled())
          s_log.debug(" >>> CaptureBaseline: first capture: added obj grant Total time taken using wait model in ms is " +
              String.valueOf(System.currentTimeMillis() - starttime));
  }

  /**
   * Stores each name and value from getInitParamsSQL(). updateOrAddInitParam has no duplicate
   * handling, so any insert error ends the capture. The rows are committed with the rest of the
   * run in process().
   */
  private void captureFirstInitParams()
    throws SQLException
  {
    PreparedStatement paramsStmt = null;
    ResultSet paramsResult = null;

    try
    {
      paramsStmt = m_srcConn.prepareStatement(getInitParamsSQL());
      paramsStmt.setFetchSize(300);

      paramsResult = paramsStmt.executeQuery();

      while(paramsResult != null && paramsResult.next())
      {
        String paramName = paramsResult.getString(1);
        String paramValue = paramsResult.getString(2);
        updateOrAddInitParam(paramName, paramValue);
      }
    }
    finally
    {
      JDBCUtil.close(paramsResult);
      JDBCUtil.close(paramsStmt);
    }
  }

  /**
   * Compares the previous version's parameters from a repository cursor with the current ones.
   * Context 13 makes compareLoopFinding add, remove or rewrite them by name.
   */
  private void captureAddnlInitParams()
    throws SQLException
  {
    OracleCallableStatement blStmt = null;
    PreparedStatement dbStmt = null;
    ResultSet dbParams = null, blParams = null;

    int prevV = getPreviousVersion();

    try
    {
      blStmt = (OracleCallableStatement)
	getReposConnection().prepareCall
	("begin MGMT_CM.GET_BASELINE_VERSION_INIT_PRMS(hextoraw(?), ?, ?); " +
	 "end;");

      blStmt.setString(1, getCMObjectID());
      blStmt.setInt(2, prevV);
      blStmt.registerOutParameter(3, OracleTypes.CURSOR);
      blStmt.execute();

      // The previous version's rows come back as a cursor in out placeholder 3 of the PL/SQL call.
      blParams = (ResultSet) blStmt.getCursor(3);

      dbStmt = m_srcConn.prepareStatement(getInitParamsSQL());
      dbStmt.setFetchSize(300);
      dbParams = dbStmt.executeQuery();

      compareObjSequences(blParams, dbParams, new Integer(13));
    }

    finally
    {
      JDBCUtil.close(blStmt);
      JDBCUtil.close(blParams);
      JDBCUtil.close(dbParams);
      JDBCUtil.close(dbStmt);
    }
  }

  /**
   * Builds one query over dba_dependencies, limited to the selected dependent types and the schema
   * clause. Referenced types are decoded to this class's type codes, with NON-EXISTENT as 999 and
   * unlisted types as -1, and SYS and SYSTEM referents are dropped. A first version adds every
   * row, and a later version merges against the previous version's dependencies.
   */
  private void captureDBADependencyInfo(String schemaList,
					  int typemask,
					  boolean first)
    throws SQLException
  {
    String sql = null;
    
    if (getObjectMode())
      return;

    String typeDecodeClause = getDepDecodeClause("type", typemask);

    // When the typemask has none of the bits in 0x809fd, the decode clause is null and the whole
    // step is skipped. The same happens when there is no schema clause.
    if ((schemaList != null) && (typeDecodeClause != null))    
    {
      // getDepInClause returns null under the same condition as getDepDecodeClause, so inside this
      // block it yields a real IN list.
      String typeInClause = getDepInClause("type", typemask);      

      sql =
        "select " +
	typeDecodeClause +
	"\"TYPECODE\", owner, name, " +
	"decode (referenced_type, " +
	"'FUNCTION', " + 8 +
	", 'MATERIALIZED VIEW', " + 11 +
	", 'PACKAGE', " + 5 +
	", 'PACKAGE BODY', " + 6 +
	", 'PROCEDURE', " + 7 +
	", 'SEQUENCE', " + 9 +
	", 'SYNONYM', " + 4 +
	", 'TABLE', " + 0 +
	", 'VIEW', " + 2 +
	", 'TYPE', " + 19 +
	", 'JAVA CLASS', " + 22 +
	", 'OPERATOR', " + 23 +
	", 'NON-EXISTENT', " +
	999 +
	", -1) referenced_typecode, referenced_owner, " +
	"referenced_name, dependency_type from dba_dependencies " +
	"where " + ((typeInClause == null) ? "" : (typeInClause + " and ")) +
	"owner " +
	schemaList +	
	" and referenced_owner not in ('SYS', 'SYSTEM') " +
	"order by typecode, owner, name, referenced_typecode, " +
	"referenced_owner, referenced_name";

	PreparedStatement fetchStmt = null;
	ResultSet rs = null;
	PreparedStatement blFetchStmt = null;
	ResultSet blRs = null;
	OracleCallableStatement insCall = null;
	OracleCallableStatement remCall = null;

	try
	{
	    fetchStmt = m_srcConn.prepareStatement(sql);
	    rs = fetchStmt.executeQuery();

	    // Prepared for each call and closed in this method's finally, separately from the cached
	    // statements.
	    insCall = (OracleCallableStatement)
		getReposConnection().prepareCall
		("begin MGMT_CM.ADD_DEPENDENCY_TO_BASELINE" +
		 "(hextoraw(?), ?, ?, ?, ?, ?, ?, ?, ?); end;");

	    if (first)
	    {
		DbaDep theDep = new DbaDep(rs);
		while (theDep.isValid())
		{
		    addDbaDep(theDep, insCall);
		    theDep.init(rs);
		}
	    }
	    else
	    {
		remCall = (OracleCallableStatement)
		    getReposConnection().prepareCall
		    ("begin MGMT_CM.REMOVE_DEPCY_FROM_BASELINE" +
		     "(hextoraw(?), ?, ?, ?, ?, ?, ?, ?); end;");

		// The previous version is bound to both version limits of s_getDbaDepsForVersion.
		blFetchStmt = getReposConnection().prepareStatement(s_getDbaDepsForVersion);
		blFetchStmt.setString(1, getCMObjectID());
		blFetchStmt.setInt(2, getPreviousVersion());
		blFetchStmt.setInt(3, getPreviousVersion());
		blRs = blFetchStmt.executeQuery();

		DbaDep dbDep = new DbaDep(rs);
		DbaDep blDep = new DbaDep(blRs);

		// For example, with database keys A and C and baseline keys A and B: A matches and both
		// sides advance, B sorts before C and is removed, and C is added once the baseline side is
		// exhausted.
		while (dbDep.isValid() || blDep.isValid())
		{
		    // add new DB dependencies to the baseline.

		    while (dbDep.isValid() &&
		           (!blDep.isValid() || (dbDep.compareTo(blDep) < 0)))
		    {
			addDbaDep(dbDep, insCall);
			dbDep.init(rs);
		    }

		    // no action for dependencies that did not change.
		    
		    while (dbDep.isValid() && blDep.isValid() && (dbDep.compareTo(blDep) == 0))
		    {
			dbDep.init(rs);
			blDep.init(blRs);
		    }

		    // remove baseline dependencies that are no longer found in DB.

		    while (blDep.isValid() &&
			   (!dbDep.isValid() || blDep.compareTo(dbDep) < 0))
		    {
			removeDbaDep(blDep, remCall);
			blDep.init(blRs);
		    }
		}
	    }
            
	}
	finally
	{
	    JDBCUtil.close(fetchStmt, rs);
	    JDBCUtil.close(blFetchStmt, blRs);
            
	    JDBCUtil.close(insCall);
	    JDBCUtil.close(remCall);
	}
    }
  }

  /**
   * Binds the eight dependency fields and getVersion() in placeholder 9. The dependency strength
   * goes in as a string, and removeDbaDep has no such parameter.
   */
  private void addDbaDep(DbaDep theDep, OracleCallableStatement stmt)
    throws SQLException
  {
    stmt.clearParameters();
    stmt.setString(1, getCMObjectID());
    stmt.setInt(2, theDep.getDepType());
    stmt.setString(3, theDep.getDepOwner());
    stmt.setString(4, theDep.getDepName());
    stmt.setInt(5, theDep.getRefType());
    stmt.setString(6, theDep.getRefOwner());
    stmt.setString(7, theDep.getRefName());
    stmt.setString(8, theDep.getDepStrength());
    stmt.setInt(9, getVersion());
    stmt.execute();
  }

  /**
   * Identifies the dependency by the six key columns and drops it from the new version bound in
   * placeholder 8.
   */
  private void removeDbaDep(DbaDep theDep, OracleCallableStatement stmt)
    throws SQLException
  {
    stmt.clearParameters();
    stmt.setString(1, getCMObjectID());
    stmt.setInt(2, theDep.getDepType());
    stmt.setString(3, theDep.getDepOwner());
    stmt.setString(4, theDep.getDepName());
    stmt.setInt(5, theDep.getRefType());
    stmt.setString(6, theDep.getRefOwner());
    stmt.setString(7, theDep.getRefName());
    stmt.setInt(8, getVersion());
    stmt.execute();
  }

  private String getDepDecodeClause(String decodeColumn, int typemask)
  {
    // Walks two result sets that are sorted the same way, one from the database and one from the
    // previous baseline version. At each step the smaller key is consumed: a key found only in the
    // database is added, a key found in both is left alone, and a key found only in the baseline
    // is removed. This is correct only while both queries order by the same six columns. If either
    // ORDER BY changes, compareTo no longer agrees with the row order, and unchanged dependencies
    // get removed and then added back.
    String clause = null;

    // 0x809fd selects the types that dba_dependencies can report. Bit 19 is mapped to the literal
    // 'TYPE'.
    if ((typemask&0x809fd) != 0)
    {
      // For example, typemask 0x5 (types 0 and 2) yields decode (type, '<name of 0>', 0, '<name of
      // 2>', 2, -1), where each name comes from intTypeToObjType.
      StringBuffer sb = new StringBuffer("decode (").append(decodeColumn).append(", ");

      for (int i = 0; i <= 19; i++)
        if ((typemask&0x809fd&(1 << i)) != 0)
        {
          sb.append("'").append((i != 19) ? intTypeToObjType(i) : "TYPE").
            append("', ").append(i).append(", ");
        }

      sb.append("-1) ");
      clause = new String(sb);
    }

    return clause;
  }

  /**
   * Builds the matching IN list over the same bits. For example, typemask 0x80001 yields type in
   * ('<name of 0>', 'TYPE'). It returns null under the same condition as getDepDecodeClause.
   */
  private String getDepInClause(String inColumn, int typemask)
  {
    String clause = null;

    if ((typemask&0x809fd) != 0)
    {
      StringBuffer sb = new StringBuffer(inColumn + " in (");
      boolean first = true;
      
      for (int i = 0; i <= 19; i++)
        if ((typemask&0x809fd&(1 << i)) != 0)
        {
          // A comma goes before every item except the first.
          if (!first)
            sb.append(", ");
          first = false;

          sb.append("'").append((i != 19) ? intTypeToObjType(i) : "TYPE").
            append("'");
        }

      sb.append(") ");
      clause = new String(sb);
    }

    return clause;
  }

  /****************************************************************
   * FEATURE ******************************************************
   * Parse result callback: stores each parsed definition.
   ****************************************************************/

  void reportParseResult(int flag, int type, String schema, String name,
                         Timestamp lastDDL, String hashKey, String rowXML,
		     String addnlInfo)
    throws SQLException
  {
    // A type 17 object named PUBLIC is stored as type 16. This matches the exclusion of PUBLIC
    // from the type 17 bulk fetch and the separate fetchPublic call made for type 16.
    if (type == 17 && name.equals("PUBLIC"))
    {
      type = 16;
    }

    // flag TYPE objects that have a body
    if (type == 19) {
      // TYPE rows whose XML contains a body element are tagged HAS_BODY in addnl_info.
      boolean hasBody = rowXML.indexOf("<TYPE_BODY_T>") >= 0;
      if (hasBody)
        addnlInfo = "HAS_BODY";
    }

    byte[] rowXMLData = null;

    try {
    // UTF-8 is always available, so the fallback to the platform charset should not run.
    rowXMLData = rowXML.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
        rowXMLData = rowXML.getBytes();
          }

    // Flag 0 is a first capture of an object, 2 a first capture of a dependent, and 3 and 4 are
    // the hash-matched later captures for objects and dependents. In modes 3 and 4 a matched key
    // is removed from m_blHashMap, so the keys still in the map at the end are the ones to remove.
    switch (flag)
    {
      case 0:
        updateOrAddOneClob(rowXMLData, type, schema, name, lastDDL,
                           hashKey, addnlInfo);
        // Recorded so that the one-by-one fallback in captureIndividualObject skips objects that
        // the partly failed bulk fetch already stored.
        setIsCaptured(type, schema, name);
        break;

      case 2:
        updateOrAddOneDependentClob(rowXMLData, 1, type,
                                    schema, name, addnlInfo, hashKey);
        break;

      case 3:
        if (m_blHashMap.containsKey(hashKey))
        {
          removeHashKey(hashKey);
          m_hashKeyMatch++;
        }
        else
        {
		  // A hash missing from the previous version means a new or changed object, so the full
		  // row is written for the new version.
		  updateOrAddOneClob(rowXMLData, type, schema, name, lastDDL, hashKey, addnlInfo);
          m_hashKeyFail++;
        }
        break;

      case 4:
        if (m_blHashMap.containsKey(hashKey))
        {
          removeHashKey(hashKey);
          m_hashKeyDepMatch++;
        }
        else
        {
          // Dependent type 1 is used, and addnlInfo is passed as the dependent's column.
          updateOrAddOneDependentClob(rowXMLData,
			1, type, schema, name, addnlInfo, hashKey);
          m_hashKeyDepFail++;
        }
        break;

      default:
        // Any other flag is only printed to standard output, and nothing is stored.
        System.out.println("Unrecognized code " +
			   "passed to CMCaptureProcessor.reportParseResult():" + flag);
    }
  }

  /**
   * Used for first-version inserts and for additions and changes that compareLoopFinding finds
   * with context 3.
   */
  private void updateOrAddObjGrantDefinition(String grantee, String owner,
                                             String tableName, String columnName,
                                             String grantor, String privilege,
					     int flag, int objType)
    throws SQLException
  {
    OracleCallableStatement insDefStmt;

    insDefStmt = getInsObjGrantStmt();

    try
    {
      // Clears the shared cached statement before binding ten values.
      insDefStmt.clearParameters();

      insDefStmt.setString(1, getCMObjectID());
      insDefStmt.setString(2, grantee);
      insDefStmt.setString(3, owner);
      insDefStmt.setString(4, tableName);
      insDefStmt.setString(5, columnName);
      insDefStmt.setString(6, grantor);
      insDefStmt.setString(7, privilege);
      insDefStmt.setInt(8, flag);
      insDefStmt.setInt(9, getVersion());
      insDefStmt.setInt(10, objType);
	      
      insDefStmt.execute();
    }
    catch (SQLException sqlEx1)
    {
      if (s_log.isDebugEnabled())
        s_log.info("update or add one obj grant: " + sqlEx1.getMessage());

      // Oracle error 1 (unique constraint violated) is treated as an existing row and ignored.
      // Every other error is rethrown.
      if (sqlEx1.getErrorCode() != 1) // check for insert duplicate
      {
        sqlEx1.printStackTrace();
        throw sqlEx1;
      }
    }
  }

  /**
   * Same pattern as the object grants: every row of getSystemGrantsSQL is inserted, and the
   * repository is committed once the loop finishes.
   */
  private void captureFirstVersionSystemGrants()
    throws SQLException
  {
    // get db grants, for all system grants

    long starttime = System.currentTimeMillis();
    String sysGrantsSQL = getSystemGrantsSQL();
    PreparedStatement objStmt = null;
    ResultSet objResult = null;

    try
    {
      objStmt = m_srcConn.prepareStatement(sysGrantsSQL);
      objStmt.setFetchSize(500);    
      objResult = objStmt.executeQuery();

      while (objResult != null && objResult.next())
      {
        String grantee = objResult.getString(1);
        String privilege = objResult.getString(2);
        int flag = objResult.getInt(3);

        updateOrAddSysGrantDefinition(grantee, privilege, flag);
      }
    }
    finally
    {
      JDBCUtil.close(objResult);
      JDBCUtil.close(objStmt);
    }

      getReposConnection().commit();
      if (s_log.isDebugEnabled()) s_log.debug(" >>> CaptureBaseline: first capture: added sys grant Total time taken using wait model in ms is " + String.valueOf(System.currentTimeMillis() - starttime));
  }
    
  /**
   * Called by captureFirstVersionSystemGrants and by compareLoopFinding for context 4. Any error
   * other than 1 is printed and rethrown.
   */
  public void updateOrAddSysGrantDefinition(String grantee, String privilege,
                                            int flag)
    throws SQLException
  {
    OracleCallableStatement insDefStmt;

    insDefStmt = getInsSysGrantStmt();

    try
    {
      insDefStmt.clearParameters();

      insDefStmt.setString(1, getCMObjectID());
      insDefStmt.setString(2, grantee);
      insDefStmt.setString(3, privilege);
      insDefStmt.setInt(4, flag);
      insDefStmt.setInt(5, getVersion());

      insDefStmt.execute();
    }
    catch (SQLException sqlEx1)
    {
      if (s_log.isDebugEnabled())
        s_log.info("update or add one sys grant: " + sqlEx1.getMessage());

      if (sqlEx1.getErrorCode() != 1) // check for insert duplicate
      {
        sqlEx1.printStackTrace();
        throw sqlEx1;
      }
    }
  }

  /**
   * Inserts every role grant of in-scope grantees and commits after the loop.
   */
  private void captureFirstVersionRoleGrants()
    throws SQLException
  {
    // get db grants, for all role grants

    long starttime = System.currentTimeMillis();
    String roleGrantsSQL = getRoleGrantsSQL();
    PreparedStatement objStmt = null;
    ResultSet objResult = null;

    try
    {
      objStmt = m_srcConn.prepareStatement(roleGrantsSQL);
      objResult = objStmt.executeQuery();
      objStmt.setFetchSize(500);

      while (objResult != null && objResult.next())
      {
        String grantee = objResult.getString(1);
        String rolePriv = objResult.getString(2);
        int flag = objResult.getInt(3);

        updateOrAddRoleGrantDefinition(grantee, rolePriv, flag);
      }
    }
    finally
    {
      JDBCUtil.close(objResult);
      JDBCUtil.close(objStmt);
    }

      getReposConnection().commit();
      if (s_log.isDebugEnabled()) s_log.debug(" >>> CaptureBaseline: first capture: added role grant Total time taken using wait model in ms is " + String.valueOf(System.currentTimeMillis() - starttime));
  }
    
  /**
   * Called for first-version role grants and by compareLoopFinding for context 5, where the
   * granted role arrives through getPrivilege().
   */
  public void updateOrAddRoleGrantDefinition(String grantee,
                                             String rolePriv,
                                             int flag)
    throws SQLException
  {
    OracleCallableStatement insDefStmt;

    insDefStmt = getInsRoleGrantStmt();

    try
    {
      insDefStmt.clearParameters();

      insDefStmt.setString(1, getCMObjectID());
      insDefStmt.setString(2, grantee);
      insDefStmt.setString(3, rolePriv);
      insDefStmt.setInt(4, flag);
      insDefStmt.setInt(5, getVersion());

      insDefStmt.execute();
    }
    catch (SQLException sqlEx1)
    {
      if (s_log.isDebugEnabled())
        s_log.info("update or add one role grant: " + sqlEx1.getMessage());

      if (sqlEx1.getErrorCode() != 1) // check for insert duplicate
      {
        sqlEx1.printStackTrace();
        throw sqlEx1;
      }
    }
  }

  /**
   * Inserts every tablespace quota of in-scope users and commits after the loop.
   */
  private void captureFirstVersionQuotaGrants()
    throws SQLException
  {
    // get db grants, for all quota grants

    String quotaGrantsSQL = getQuotaGrantsSQL();
    PreparedStatement objStmt = null;
    ResultSet objResult = null;

    try
    {
      objStmt = m_srcConn.prepareStatement(quotaGrantsSQL);
      objResult = objStmt.executeQuery();
      objStmt.setFetchSize(500);

      while (objResult != null && objResult.next())
      {
        String grantee = objResult.getString(1);
        String tablespace = objResult.getString(2);
        long maxbytes = objResult.getLong(3);

          updateOrAddQuotaGrantDefinition(grantee, tablespace, maxbytes);
      }
    }
    finally
    {
      JDBCUtil.close(objResult);
      JDBCUtil.close(objStmt);
    }

      getReposConnection().commit();
  }
    
  /**
   * maxbytes is bound as a long. In compareLoopFinding the value comes from getMaxbytes() rather
   * than from a flag.
   */
  public void updateOrAddQuotaGrantDefinition(String grantee,
                                              String tablespace,
                                              long maxbytes)
    throws SQLException
  {
    OracleCallableStatement insDefStmt;
    
    insDefStmt = getInsQuotaGrantStmt();
    
    try
    {
      insDefStmt.clearParameters();

      insDefStmt.setString(1, getCMObjectID());
      insDefStmt.setString(2, grantee);
      insDefStmt.setString(3, tablespace);
      insDefStmt.setLong(4, maxbytes);
      insDefStmt.setInt(5, getVersion());

      insDefStmt.execute();
    }
    catch (SQLException sqlEx1)
    {
      if (s_log.isDebugEnabled())
        s_log.info("update or add one quota grant: " + sqlEx1.getMessage());

      if (sqlEx1.getErrorCode() != 1) // check for insert duplicate
      {
        sqlEx1.printStackTrace();
        throw sqlEx1;
      }
    }
  }

  /**
   * Inserts both directions of each proxy relationship involving an in-scope user and commits
   * after the loop.
   */
  private void captureFirstVersionProxyGrants()
    throws SQLException
  {
    // get db grants, for all proxy grants

    String proxyGrantsSQL = getProxyGrantsSQL();
    PreparedStatement objStmt = null;
    ResultSet objResult = null;

    try
    {
      objStmt = m_srcConn.prepareStatement(proxyGrantsSQL);
      objResult = objStmt.executeQuery();
      objStmt.setFetchSize(500);

      while (objResult != null && objResult.next())
      {
	String grantee = objResult.getString(1);
        String proxyUser = objResult.getString(2);
	int direction = objResult.getInt(3);

          updateOrAddProxyGrantDefinition(grantee, proxyUser, direction);
      }
    }
    finally
    {
      JDBCUtil.close(objResult);
      JDBCUtil.close(objStmt);
    }

      getReposConnection().commit();
  }
    
  /**
   * The direction is PROXY_USER or PROXIED_FOR_USER. When both users of a pair are in scope, the
   * union yields two rows, for example (A, B, 1) and (B, A, 2), and each is stored.
   */
  public void updateOrAddProxyGrantDefinition(String grantee,
					      String proxyUser,
					      int direction)
    throws SQLException
  {
    OracleCallableStatement insDefStmt;

    insDefStmt = getInsProxyGrantStmt();

    try
    {
      insDefStmt.clearParameters();

      insDefStmt.setString(1, getCMObjectID());
      insDefStmt.setString(2, grantee);
      insDefStmt.setString(3, proxyUser);
      insDefStmt.setInt(4, direction);
      insDefStmt.setInt(5, getVersion());

      insDefStmt.execute();
    }
    catch (SQLException sqlEx1)
    {
      if (s_log.isDebugEnabled())
        s_log.info("update or add one proxy grant: " + sqlEx1.getMessage());

      if (sqlEx1.getErrorCode() != 1) // check for insert duplicate
      {
        sqlEx1.printStackTrace();
        throw sqlEx1;
      }
    }
  }

  /**
   * Inserts every consumer group privilege of in-scope grantees and commits after the loop.
   */
  private void captureFirstVersionConsGroups()
    throws SQLException
  {
    // get db grants, for all consumer groups

    String consGroupsSQL = getConsGroupsSQL();
    PreparedStatement objStmt = null;
    ResultSet objResult = null;

    try
    {
      objStmt = m_srcConn.prepareStatement(consGroupsSQL);
      objResult = objStmt.executeQuery();
      objStmt.setFetchSize(500);

      while (objResult != null && objResult.next())
      {
	String grantee = objResult.getString(1);
        String consGroup = objResult.getString(2);
	int flag = objResult.getInt(3);

          updateOrAddConsGroupDefinition(grantee, consGroup, flag);
      }
    }
    finally
    {
      JDBCUtil.close(objResult);
      JDBCUtil.close(objStmt);
    }

      getReposConnection().commit();
  }
    
  /**
   * Called for first-version rows and by compareLoopFinding for context 9, where the group arrives
   * through getPrivilege().
   */
  public void updateOrAddConsGroupDefinition(String grantee,
					     String consGroup,
					     int flag)
    throws SQLException
  {
    OracleCallableStatement insDefStmt;

    insDefStmt = getInsConsGroupStmt();

    try
    {
      insDefStmt.clearParameters();

      insDefStmt.setString(1, getCMObjectID());
      insDefStmt.setString(2, grantee);
      insDefStmt.setString(3, consGroup);
      insDefStmt.setInt(4, flag);
      insDefStmt.setInt(5, getVersion());

      insDefStmt.execute();
    }
    catch (SQLException sqlEx1)
    {
      if (s_log.isDebugEnabled())
        s_log.info("update or add one cons group: " + sqlEx1.getMessage());

      if (sqlEx1.getErrorCode() != 1) // check for insert duplicate
      {
        sqlEx1.printStackTrace();
        throw sqlEx1;
      }
    }
  }

  /**
   * No duplicate handling: any SQLException, including error 1, propagates to the caller.
   */
  private void updateOrAddInitParam(String paramName, String paramValue)
    throws SQLException
  {
    OracleCallableStatement insParamStmt;

    insParamStmt = getInsInitParamStmt();
    insParamStmt.clearParameters();

    insParamStmt.setString(1, getCMObjectID());
    insParamStmt.setString(2, paramName);
    insParamStmt.setString(3, paramValue);
    insParamStmt.setInt(4, getVersion());

    insParamStmt.execute();
  }

  /****************************************************************
   * Capture Additional Version Grants
   ****************************************************************/

  private void captureAddnlObjGrantVersion()
    throws SQLException
  {
    // Opens the previous version's object grants as a cursor and the current grants sorted by
    // getObjGrantOrderByList. compareObjSequences then passes each finding to compareLoopFinding
    // with context 3.
    long starttime = System.currentTimeMillis();
      OracleCallableStatement blStmt = null;
      PreparedStatement dbStmt = null;
      ResultSet dbObjs = null, blObjs = null;
      
      int prevV = getPreviousVersion();
     
      try
      {
	  blStmt = (OracleCallableStatement)
	      getReposConnection().prepareCall
	      (s_getBLObjGrants);
	  
	  blStmt.setString(1, getCMObjectID());
	  blStmt.setInt(2, prevV);
	  blStmt.registerOutParameter(3, OracleTypes.CURSOR);
	  blStmt.execute();
            
	  blObjs = (ResultSet)blStmt.getCursor(3);
	  
	  String objsSQL = getObjectGrantsSQL() + getObjGrantOrderByList();
	  
	  dbStmt = m_srcConn.prepareStatement(objsSQL);
	  dbStmt.setFetchSize(500);
	  dbObjs = dbStmt.executeQuery();
	  
	  compareObjSequences(blObjs, dbObjs, new Integer(3));
      }
      catch (SQLException e)
      {
	  e.printStackTrace();
	  throw e;
      }
      finally
      {
	  JDBCUtil.close(blStmt);
	  JDBCUtil.close(blObjs);
	  JDBCUtil.close(dbObjs);
	  JDBCUtil.close(dbStmt);
      }

      if (s_log.isDebugEnabled())
          s_log.debug(" >>> CaptureBaseline: Capture Additional Baseline Version ObjGrants Finished. Total time taken using wait model in ms is " +
                      String.valueOf(System.currentTimeMillis() - starttime));
  } 

  /**
   * Same comparison for system grants with context 4. The database side is ordered by grantee and
   * privilege.
   */
  private void captureAddnlSysGrantVersion()
    throws SQLException
  {
    long starttime = System.currentTimeMillis();
      OracleCallableStatement blStmt = null;
      PreparedStatement dbStmt = null;
      ResultSet dbObjs = null, blObjs = null;
      
      int prevV = getPreviousVersion();
     
      try
      {
	  blStmt = (OracleCallableStatement)
	      getReposConnection().prepareCall
	      (s_getBLSysGrants);
	  
	  blStmt.setString(1, getCMObjectID());
	  blStmt.setInt(2, prevV);
	  blStmt.registerOutParameter(3, OracleTypes.CURSOR);
	  blStmt.execute();
            
	  blObjs = (ResultSet)blStmt.getCursor(3);
	  
	  String objsSQL = getSystemGrantsSQL() + getSysRoleGrantOrderByList();
	  
	  dbStmt = m_srcConn.prepareStatement(objsSQL);
	  dbStmt.setFetchSize(500);
	  dbObjs = dbStmt.executeQuery();
	  
	  compareObjSequences(blObjs, dbObjs, new Integer(4));
      }
      catch (SQLException e)
      {
	  e.printStackTrace();
	  throw e;
      }
      finally
      {
	  JDBCUtil.close(blStmt);
	  JDBCUtil.close(blObjs);
	  JDBCUtil.close(dbObjs);
	  JDBCUtil.close(dbStmt);
      }

      if (s_log.isDebugEnabled())
          s_log.debug(" >>> CaptureBaseline: Capture Additional Baseline Version SysGrants Finished. Total time taken using wait model in ms is " +
                  String.valueOf(System.currentTimeMillis() - starttime));
  } 

  /**
   * Same comparison for role grants with context 5. The database side is ordered by grantee and
   * granted role.
   */
  private void captureAddnlRoleGrantVersion()
    throws SQLException
  {
    long starttime = System.currentTimeMillis();
      OracleCallableStatement blStmt = null;
      PreparedStatement dbStmt = null;
      ResultSet dbObjs = null, blObjs = null;
      
      int prevV = getPreviousVersion();
     
      try
      {
	  blStmt = (OracleCallableStatement)
	      getReposConnection().prepareCall
	      (s_getBLRoleGrants);
	  
	  blStmt.setString(1, getCMObjectID());
	  blStmt.setInt(2, prevV);
	  blStmt.registerOutParameter(3, OracleTypes.CURSOR);
	  blStmt.execute();
            
	  blObjs = (ResultSet)blStmt.getCursor(3);
	  
	  String objsSQL = getRoleGrantsSQL() + getSysRoleGrantOrderByList();
	  
	  dbStmt = m_srcConn.prepareStatement(objsSQL);
	  dbStmt.setFetchSize(500);
	  dbObjs = dbStmt.executeQuery();
	  
	  compareObjSequences(blObjs, dbObjs, new Integer(5));
      }
      catch (SQLException e)
      {
	  e.printStackTrace();
	  throw e;
      }
      finally
      {
	  JDBCUtil.close(blStmt);
	  JDBCUtil.close(blObjs);
	  JDBCUtil.close(dbObjs);
	  JDBCUtil.close(dbStmt);
      }

      if (s_log.isDebugEnabled()) s_log.debug(" >>> CaptureBaseline: Capture Additional Baseline Version RoleGrants Finished. Total time taken using wait model in ms is " + String.valueOf(System.currentTimeMillis() - starttime));
  } 

  /**
   * Same comparison for tablespace quotas with context 7. The database side is ordered by user and
   * tablespace.
   */
  private void captureAddnlQuotaGrantVersion()
    throws SQLException
  {
      OracleCallableStatement blStmt = null;
      PreparedStatement dbStmt = null;
      ResultSet dbObjs = null, blObjs = null;
      
      int prevV = getPreviousVersion();
     
      try
      {
	  blStmt = (OracleCallableStatement)
	      getReposConnection().prepareCall
	      (s_getBLQuotaGrants);
	  
	  blStmt.setString(1, getCMObjectID());
	  blStmt.setInt(2, prevV);
	  blStmt.registerOutParameter(3, OracleTypes.CURSOR);
	  blStmt.execute();
            
	  blObjs = (ResultSet)blStmt.getCursor(3);
	  
	  String objsSQL = getQuotaGrantsSQL() + getSysRoleGrantOrderByList();
	  
	  dbStmt = m_srcConn.prepareStatement(objsSQL);
	  dbStmt.setFetchSize(500);
	  dbObjs = dbStmt.executeQuery();
	  
	  compareObjSequences(blObjs, dbObjs, new Integer(7));
      }
      catch (SQLException e)
      {
	  e.printStackTrace();
	  throw e;
      }
      finally
      {
	  JDBCUtil.close(blStmt);
	  JDBCUtil.close(blObjs);
	  JDBCUtil.close(dbObjs);
	  JDBCUtil.close(dbStmt);
      }
  } 

  /**
   * Same comparison for proxy rows with context 8. The database side is ordered by its first two
   * columns across both union branches.
   */
  private void captureAddnlProxyGrantVersion()
    throws SQLException
  {
      OracleCallableStatement blStmt = null;
      PreparedStatement dbStmt = null;
      ResultSet dbObjs = null, blObjs = null;
      
      int prevV = getPreviousVersion();
     
      try
      {
	  blStmt = (OracleCallableStatement)
	      getReposConnection().prepareCall
	      (s_getBLProxyGrants);
	  
	  blStmt.setString(1, getCMObjectID());
	  blStmt.setInt(2, prevV);
	  blStmt.registerOutParameter(3, OracleTypes.CURSOR);
	  blStmt.execute();
            
	  blObjs = (ResultSet)blStmt.getCursor(3);
	  
	  String objsSQL = getProxyGrantsSQL() + getSysRoleGrantOrderByList();
	  
	  dbStmt = m_srcConn.prepareStatement(objsSQL);
	  dbStmt.setFetchSize(500);
	  dbObjs = dbStmt.executeQuery();
	  
	  compareObjSequences(blObjs, dbObjs, new Integer(8));
      }
      catch (SQLException e)
      {
	  e.printStackTrace();
	  throw e;
      }
      finally
      {
	  JDBCUtil.close(blStmt);
	  JDBCUtil.close(blObjs);
	  JDBCUtil.close(dbObjs);
	  JDBCUtil.close(dbStmt);
      }
  } 

  /**
   * Same comparison for consumer group privileges with context 9. The database side is ordered by
   * grantee and group.
   */
  private void captureAddnlConsGroupVersion()
    throws SQLException
  {
      OracleCallableStatement blStmt = null;
      PreparedStatement dbStmt = null;
      ResultSet dbObjs = null, blObjs = null;
      
      int prevV = getPreviousVersion();
     
      try
      {
	  blStmt = (OracleCallableStatement)
	      getReposConnection().prepareCall
	      (s_getBLConsGroups);
	  
	  blStmt.setString(1, getCMObjectID());
	  blStmt.setInt(2, prevV);
	  blStmt.registerOutParameter(3, OracleTypes.CURSOR);
	  blStmt.execute();
            
	  blObjs = (ResultSet)blStmt.getCursor(3);
	  
	  String objsSQL = getConsGroupsSQL() + getSysRoleGrantOrderByList();
	  
	  dbStmt = m_srcConn.prepareStatement(objsSQL);
	  dbStmt.setFetchSize(500);
	  dbObjs = dbStmt.executeQuery();
	  
	  compareObjSequences(blObjs, dbObjs, new Integer(9));
      }
      catch (SQLException e)
      {
	  e.printStackTrace();
	  throw e;
      }
      finally
      {
	  JDBCUtil.close(blStmt);
	  JDBCUtil.close(blObjs);
	  JDBCUtil.close(dbObjs);
	  JDBCUtil.close(dbStmt);
      }
  } 
	
  /**
   * Case 1 removes the previous row from the new version, case 2 adds the database row, and case 3
   * rewrites the row only when sameDelta reports a difference. Outside object grants,
   * getPrivilege() carries the second key column: privilege, granted role, tablespace, the other
   * proxy user or the consumer group.
   */
  protected void compareLoopFinding(int finding, CMDBObjID blObj, CMDBObjID dbObj, Object context)
	  throws SQLException
  {
	  // ctx identifies the category being compared: 3 object grants, 4 system grants, 5 role
	  // grants, 7 quotas, 8 proxies, 9 consumer groups, 13 init parameters.
	  int ctx = ((Integer)context).intValue();
	  
	  // 1: only in baseline, 2: only in database, 3: in both
	  switch (finding)
	  {
		  case 1:
		  {
			  if (ctx == 3)
			  {
				  removeObjGrantFromVersion(blObj.getGrantee(), blObj.getSchema(), blObj.getName(),
						     blObj.getColName(), blObj.getGrantor(),
						     blObj.getPrivilege());
				  
				  if (s_log.isDebugEnabled()) s_log.debug(" >>> CaptureBaseline: CaptureAddnlObjGrantsVersion: Removing: ");
			  }
			  else if (ctx == 4)
			  {
				  removeSysGrantFromVersion(blObj.getGrantee(),
						     blObj.getPrivilege());

				  if (s_log.isDebugEnabled()) s_log.debug(" >>> CaptureBaseline: CaptureAddnlSysGrantsVersion: Removing: ");
			  }
			  else if (ctx == 5)
			  {
				  removeRoleGrantFromVersion(blObj.getGrantee(),
						     blObj.getPrivilege());

				  if (s_log.isDebugEnabled()) s_log.debug(" >>> CaptureBaseline: CaptureAddnlSysGrantsVersion: Removing: ");
			  }
			  else if (ctx == 7)
				  removeQuotaGrantFromVersion(blObj.getGrantee(),
						     blObj.getPrivilege());
			 else if (ctx == 8)
				  removeProxyGrantFromVersion(blObj.getGrantee(),
						     blObj.getPrivilege());
			 else if (ctx == 9)
				  removeConsGroupFromVersion(blObj.getGrantee(),
						     blObj.getPrivilege());
			 else if (ctx == 13)
				 removeInitParamFromVersion(blObj.getName());
			  break;
		  }
		  case 2:
		  {
			  if (ctx == 3)
			  {
				  updateOrAddObjGrantDefinition(dbObj.getGrantee(), dbObj.getSchema(), dbObj.getName(),
							 dbObj.getColName(), dbObj.getGrantor(),
							 dbObj.getPrivilege(), dbObj.getFlag(),
							 dbObj.getType());
			  }
			  else if (ctx == 4)
			  {
				  updateOrAddSysGrantDefinition(dbObj.getGrantee(),
						     dbObj.getPrivilege(), dbObj.getFlag());
			  }
			  else if (ctx == 5)
			  {
				  updateOrAddRoleGrantDefinition(dbObj.getGrantee(),
						     dbObj.getPrivilege(), dbObj.getFlag());
			  }
			  else if (ctx == 7)
			  {
				  // Quotas pass getMaxbytes() where the other categories pass a flag.
				  updateOrAddQuotaGrantDefinition(dbObj.getGrantee(),
						     dbObj.getPrivilege(), dbObj.getMaxbytes());
			  }
			  else if (ctx == 8)
			  {
				  updateOrAddProxyGrantDefinition(dbObj.getGrantee(),
						     dbObj.getPrivilege(), dbObj.getFlag());
			  }
			  else if (ctx == 9)
			  {
				  updateOrAddConsGroupDefinition(dbObj.getGrantee(),
						     dbObj.getPrivilege(), dbObj.getFlag());
			  }
			  else if (ctx == 13)
			  {
				  updateOrAddInitParam(dbObj.getName(),
						     dbObj.getParamValue());
			  }
			  break;
		  }
		  case 3:
		  {
			 
			  // The key matched, but the attributes differ, so the current database row is written
			  // for the new version.
			  if (!dbObj.sameDelta(blObj))
			  {			   
				  // Counts rows whose key matched but whose attributes did not.
				  m_grantFail++;

				  // changed in the database: write the database version
				  
				  if (ctx == 3)
				  {
					  updateOrAddObjGrantDefinition(dbObj.getGrantee(), dbObj.getSchema(),
									 dbObj.getName(), dbObj.getColName(),
									 dbObj.getGrantor(), dbObj.getPrivilege(),
									 dbObj.getFlag(), dbObj.getType());
				  }
				  else if (ctx == 4)
				  {
					  updateOrAddSysGrantDefinition(dbObj.getGrantee(), dbObj.getPrivilege(),
							     dbObj.getFlag());
				  }
				  else if (ctx == 5)
				  {
					  updateOrAddRoleGrantDefinition(dbObj.getGrantee(), dbObj.getPrivilege(),
							     dbObj.getFlag());
				  }
				  else if (ctx == 7)
				  {
					  updateOrAddQuotaGrantDefinition(dbObj.getGrantee(),
							     dbObj.getPrivilege(), dbObj.getMaxbytes());
				  }
				  else if (ctx == 8)
				  {
					  updateOrAddProxyGrantDefinition(dbObj.getGrantee(),
							     dbObj.getPrivilege(), dbObj.getFlag());
				  }
				  else if (ctx == 9)
				  {
					  updateOrAddConsGroupDefinition(dbObj.getGrantee(),
							     dbObj.getPrivilege(), dbObj.getFlag());
				  }
				  else if (ctx == 13)
				  {
					  updateOrAddInitParam(dbObj.getName(),
						     dbObj.getParamValue());
				  }
				  
				  if (s_log.isDebugEnabled()) s_log.debug(" >>> CaptureBaseline: CaptureAddnlVersion: Updating: " + blObj.toString());
			  }
			  else
			  {
				  m_grantMatch++;
			
				  if (s_log.isDebugEnabled()) s_log.debug(" >>> CaptureBaseline: CaptureAddnlVersion: No change: " + blObj.toString());
			  }
			  
		  }
		     
	  }
  }

  /**
   * Compares schema objects for an additional version, and only with a schema scope or in object
   * mode. The first merge pairs previous-version objects that have an MTIME with current objects
   * from getObjsSQL or the object-mode query, keyed by type, schema and name. In object mode a
   * second merge compares types without MTIME by hash, fetching each database object's metadata as
   * it is read.
   */
  private void captureAddnlVersion()
    throws SQLException
  {
    OracleCallableStatement call = null;
    PreparedStatement objStmt = null;
    ResultSet dbObjs = null, blObjs = null;

    try
    {
      if(getIncludeAllMode() || (getSchemaList() != null) ||
         getObjectMode())
      {
        int prevV = getPreviousVersion();
        
        // Merge the sorted list of objects of the previous version with the
        // sorted list of objects now in the database: objects only in the
        // baseline are removed, objects only in the database are added and
        // objects in both are rewritten if their MTIME has changed.

        call = (OracleCallableStatement)
          getReposConnection().prepareCall(s_getBLObjs);

        // old sequence for comparing
        call.setString(1, getCMObjectID());
        // The previous version is bound to both version limits, so only objects live in that
        // version are returned.
        call.setInt(2, prevV);
        call.setInt(3, prevV);

        blObjs = call.executeQuery();

        String objsSQL = null;

        if(getObjectMode())
        {
          objsSQL = getObjectsSQL(true);
        }
        else
          objsSQL = getObjsSQL();

				objStmt = m_srcConn.prepareStatement(objsSQL); 
        objStmt.setFetchSize(500);
        dbObjs = objStmt.executeQuery();

        CMDBObjID dbObj = null;
        CMDBObjID blObj = null;

        // Both objects are created once and then updated in place with setType, setSchema and
        // setName as their cursors advance.
        if (blObjs.next())
          blObj = 
            new CMDBObjID(this, blObjs.getInt(1), blObjs.getString(2),
                          blObjs.getString(3));

        if (dbObjs.next())
          dbObj = 
            new CMDBObjID(this, dbObjs.getInt(1), dbObjs.getString(2),
                          dbObjs.getString(3));

        // Sorted merge over the previous version's objects (blObjs) and the current database
        // objects (dbObjs). Both queries must use ORDER BY object_type, schema, name in the same
        // direction, because compareTo and equals assume that order. A mismatch makes every object
        // look both removed and added.
        while ((blObj != null) || (dbObj != null))
        {
          // remove db objects first that are in baseline and no longer in
          // the database

          while ((blObj != null) &&
                 ((dbObj == null) || (blObj.compareTo(dbObj) < 0)))
          {
            // Drops the object from the new version only, because removeFromVersion binds
            // getVersion().
            removeFromVersion(blObj.getType(), blObj.getSchema(), blObj.getName());

            if (s_log.isDebugEnabled()) s_log.debug(" >>> CaptureBaseline: CaptureAddnlVersion: Removing: " + blObj.toString());

            // get the next db object from which we remove older db objects

            if (blObjs.next())
            {
              blObj.setType(blObjs.getInt(1));
              blObj.setSchema(blObjs.getString(2));
              blObj.setName(blObjs.getString(3));
            }
            else
              blObj = null;
          }

          // make sure that any objects in the baseline as still in the
          // new db list are rewritten if their MTIME has changed.

          while ((blObj != null) && (dbObj != null) && blObj.equals(dbObj))
          {
            // Column 4 holds last_ddl_time on both sides. Any difference, including a change to
            // one of a table's partitions, forces the full definition and its comments to be
            // captured again. The getTimestamp calls must come before the next() calls below.
            Timestamp blDate = blObjs.getTimestamp(4);
            Timestamp dbDate = dbObjs.getTimestamp(4);
            

            // dbDate is dereferenced directly, so this line depends on the database query never
            // returning a null last_ddl_time for the MTIME types.
            if (!dbDate.equals(blDate))
            {
							// addnl_info is read again for the rewritten row, for example a
							// synonym's table owner from getObjsSQL.
							String addnlInfo = dbObjs.getString(5); 
							
              // The six-argument form passes no CLOB and no master, so the metadata is fetched
              // again by name and the hash is computed inside.
              updateOrAddObjDefinition(dbObj.getType(), dbObj.getSchema(),
                                       dbObj.getName(), dbDate, addnlInfo, null);
              // updating=true reloads the previous version's comment hashes for this object and
              // removes those that no longer match.
              updateOrAddObjDependents(dbObj.getType(), dbObj.getSchema(),
                                       dbObj.getName(), true);
              
              if (s_log.isDebugEnabled())
                s_log.debug(" >>> CaptureBaseline: CaptureAddnlVersion: Updating: " +
                            blObj.toString());

              m_mtimeFail++;
            }
            else
            {
              if (s_log.isDebugEnabled())
                s_log.debug(" >>> CaptureBaseline: CaptureAddnlVersion: No change: " +
                            blObj.toString());

              m_mtimeMatch++;
            }

            // get the next blObject and dbObject and try again
           
            if (blObjs.next())
            {
              blObj.setType(blObjs.getInt(1));
              blObj.setSchema(blObjs.getString(2));
              blObj.setName(blObjs.getString(3));
            }
            else
              blObj = null;
  
            // Both cursors advance together after a match, which keeps the merge in step.
            if (dbObjs.next())
            {
              dbObj.setType(dbObjs.getInt(1));
              dbObj.setSchema(dbObjs.getString(2));
              dbObj.setName(dbObjs.getString(3));
            }
            else
              dbObj = null;
          }

          // now process database objects that are in the new snapshot but
          // not in the baseline, which have been added since the
          // baseline version was taken.

          while ((dbObj != null) && ((blObj == null) || (dbObj.compareTo(blObj) < 0)))
          {
            // Objects only in the database get their definition and their comments stored as new.
            Timestamp dbDate = dbObjs.getTimestamp(4);
						String addnlInfo = dbObjs.getString(5);
									
            updateOrAddObjDefinition(dbObj.getType(), dbObj.getSchema(),
                                     dbObj.getName(), dbDate, addnlInfo, null);
            updateOrAddObjDependents(dbObj.getType(), dbObj.getSchema(),
                                     dbObj.getName(), false);

            if (s_log.isDebugEnabled())
              s_log.debug(" >>> CaptureBaseline: CaptureAddnlVersion: Adding: " +
                          dbObj.toString());

            if (dbObjs.next())
            {
              dbObj.setType(dbObjs.getInt(1));
              dbObj.setSchema(dbObjs.getString(2));
              dbObj.setName(dbObjs.getString(3));
            }
            else
              dbObj = null;
          }
        }

        // Second merge pass, for object mode only. It covers types 10, 11, 12 and 19, which have
        // no usable MTIME, so the comparison uses the hash of the generated DDL.
        if(getObjectMode())
        {
          // objects that have no MTIME are compared by hash value
          
          JDBCUtil.close(call);
          // The first merge's cursors and statements are closed before the variables are reused
          // for the hash merge.
          JDBCUtil.close(blObjs);
          JDBCUtil.close(dbObjs);
          JDBCUtil.close(objStmt);     
          
          call = (OracleCallableStatement)
            getReposConnection().prepareCall(s_getNonMtimeBLObjs);
          
          // old sequence for comparing
          call.setString(1, getCMObjectID());
          call.setInt(2, prevV);
          call.setInt(3, prevV);	
          
          blObjs = call.executeQuery();

	  // Reads the object-mode name table, so this pass sees only objects named there.
	  objStmt = 
	    m_srcConn.prepareStatement(s_getNonMtimeDBObjsSQL);

          dbObjs = objStmt.executeQuery();
          
          // re-use the objects for efficiency
          
          dbObj = null;
          blObj = null;

	  CLOB xmlClob = null;
          
          if (blObjs.next())
          {
            blObj = 
              new CMDBObjID(this, blObjs.getInt(1),
                            blObjs.getString(2),  blObjs.getString(3));
	    // Column 4 of s_getNonMtimeBLObjs is the stored hash value.
	    blObj.setHashKey(blObjs.getString(4));
          }
          
          if (dbObjs.next())
          {
            dbObj =  new CMDBObjID(this);
	    // Each database row fetches its metadata and computes its hash as it is read. The returned
	    // CLOB is reused for the write below, so it is not fetched a second time.
	    xmlClob = initObjFromNonMtimeRS(dbObj, dbObjs);
            dbObj.setValid(true);
          }
          
          while (blObj != null || dbObj != null)
          {            
            // remove objects first that are in baseline and no longer in
            // the database
    
            while ((blObj != null) &&
                   ((dbObj == null) || (blObj.compareTo(dbObj) < 0)))
            {
              removeFromVersion(blObj.getType(), blObj.getSchema(),
                  blObj.getName());
              
              if (s_log.isDebugEnabled())
                s_log.debug(" >>> CaptureBaseline: CaptureAddnlVersion: Removing: " +
                    blObj.toString());
              
              // get the next db object from which we remove older db objects
              
              if (blObjs.next())
              {
                blObj.setType(blObjs.getInt(1));
                blObj.setSchema(blObjs.getString(2));
                blObj.setName(blObjs.getString(3));
                blObj.setHashKey(blObjs.getString(4));
              }
              else
                blObj = null;
            }
    
            // rewrite objects still in the database whose hash value
            // has changed.
    
						
            while (blObj != null && 
                   dbObj != null && blObj.equals(dbObj))
            {
							// Equal keys whose hashes differ are rewritten, and the CLOB already
							// fetched for this database row is reused instead of being fetched
							// again.
							if(!blObj.sameDelta(dbObj))
							{
								// For MV logs (type 12), column 5 carries the master table name.
								// It is passed as addnlInfo and also as the name under which the
								// metadata is fetched.
								String master = (dbObj.getType() == 12)?
									dbObjs.getString(5):null;
								
                  // lastDDL is null because these types have no MTIME. For type 12, master is
                  // passed both as addnl_info and as the name the metadata is fetched by.
                  updateOrAddObjDefinition(dbObj.getType(), dbObj.getSchema(),
                     dbObj.getName(), null, master, dbObj.getHashKey(), xmlClob, master);
						  
                if (s_log.isDebugEnabled()) s_log.debug(" >>> CaptureBaseline: CaptureAddnlVersion: Updating: " +
                      blObj.toString());
							}
              else
    						{
    						  if (s_log.isDebugEnabled()) s_log.debug(" >>> CaptureBaseline: CaptureAddnlVersion: No change: " +
                          blObj.toString());
    						}
              
              // get the next blObject
              if (blObjs.next())
              {
                blObj.setType(blObjs.getInt(1));
                blObj.setSchema(blObjs.getString(2));
                blObj.setName(blObjs.getString(3));
                blObj.setHashKey(blObjs.getString(4));
              }
              else
                blObj = null;
              
              // get next dbObject
              
              if (dbObjs.next())
              {
		  // The previous row's temporary CLOB is freed before the next row's is fetched, so at
		  // most one is held at a time.
		  freeTempClob(xmlClob);
		  xmlClob = initObjFromNonMtimeRS(dbObj, dbObjs);
              }
              else
                dbObj = null;
            }
    
            while (dbObj != null && (blObj == null || (dbObj.compareTo(blObj) < 0)))
            {
							// New hash-compared objects are stored with the CLOB and hash that
							// initObjFromNonMtimeRS already produced.
							String master = (dbObj.getType() == 12)?
									dbObjs.getString(5):null;
							
                updateOrAddObjDefinition(dbObj.getType(), dbObj.getSchema(),
                      dbObj.getName(), null, master, dbObj.getHashKey(), xmlClob, master);
                        
              if (s_log.isDebugEnabled())
                s_log.debug(" >>> CaptureBaseline: CaptureAddnlVersion: Adding: " +
                          dbObj.toString());
              
              if (dbObjs.next())
	      {
		  freeTempClob(xmlClob);
		  xmlClob = initObjFromNonMtimeRS(dbObj, dbObjs);

              }
              
              else
                dbObj = null;
            }
          }
	  // The CLOB of the last row read is freed here. The earlier CLOBs are freed before each
	  // is replaced.
	  freeTempClob(xmlClob);
        }
      }
    }

    catch (SQLException e)
    {
      e.printStackTrace();
      throw e;
    }
    finally
    {
      JDBCUtil.close(call);
      JDBCUtil.close(blObjs);
      JDBCUtil.close(dbObjs);
      JDBCUtil.close(objStmt);
    }
    if (s_log.isDebugEnabled())
      s_log.debug(" >>> CaptureBaseline: Capture Additional Baseline Version Schema Objs Finished. ");
  }

	/**
	 * Loads type, schema and name from the current row into dbObj, fetches its metadata and sets
	 * its hash from the generated DDL. The temporary CLOB is returned, and the caller must free it
	 * with freeTempClob.
	 */
	private CLOB initObjFromNonMtimeRS(CMDBObjID dbObj, ResultSet dbObjs)
	throws SQLException		  
	{
		dbObj.setType(dbObjs.getInt(1));
		dbObj.setSchema(dbObjs.getString(2));
		dbObj.setName(dbObjs.getString(3));
				
		// For MV logs, the master table name is used to fetch the metadata
		
		String objNameForXML = (dbObj.getType() == 12)?dbObjs.getString(5):dbObj.getName();
		String hashValue = null;		
		
		// For type 12, objNameForXML is the master table name, which getDepClobStmt matches as the
		// base object.
		CLOB objClob = getOneSchemaObjXML(dbObj.getType(), dbObj.getSchema(), 
		  objNameForXML);
		
		try
     {
       // The hash is taken over generated DDL, not raw XML, so changes that appear only in the XML
       // do not count as a change. If this step fails, the run is marked failed with code 18 and
       // the hash stays null.
       String DDL = generateDDL(0, dbObj.getType(),  objClob.characterStreamValue(), 256);
			
       hashValue = CMIOUtils.getEncodedKey(DDL);
	   }
     catch(Throwable t)
     {
       fail(18,
						 "Caught Throwable in initObjFromNonMtimeRS() while obtaining hash key for " +
						 dbObj.toString() + ": " + t.toString());
     }  
				
		dbObj.setHashKey(hashValue);
		return objClob;
	}
  

  /**
   * For each selected type it loads that type's previous-version hashes into m_blHashMap, fetches
   * the current definitions in mode 3, and then removes each hash still left from the new version.
   * Types 10, 11 and 19 get schema and pattern filters, and the rest are fetched database-wide.
   */
  private void captureAddnlNonSchemaVersion(int typemask)
    throws SQLException
  {
    long starttime = System.currentTimeMillis();
    boolean isSchemaType = false; 
    Connection repConn = getReposConnection();
    OracleCallableStatement call = null;
    PreparedStatement objStmt = null;
    ResultSet objResult = null;
    String blHashKey = null; 
    String dbHashKey = null;

    try
    {
      if(typemask != 0)
      {
        int prevV = getPreviousVersion();

        String oneType = null;
     
        // Bits 0..19 of the typemask select object types. For example, a mask of 0x400 selects
        // only type 10.
        for (int i = 0; i <= 19 ; i++)
        {
          if ((typemask & (1 << i)) != 0)
          {
            oneType = intTypeToMDAPIType(i);

            // Baseline hashes of this type for the previous version. fetchAndParseDefs in mode 3
            // removes every hash it also finds in the database, so whatever is left afterwards no
            // longer exists and is removed from the new version.
            m_blHashMap = new HashMap();
         
            // Prepared for each type and closed as soon as that type's hashes have been read.
            objStmt = repConn.prepareStatement(
              "SELECT hash_value FROM mgmt_cm_baseline_objects " +
              "WHERE baseline_guid = ? " +
              " AND first_version <= ? " +
              " AND last_version >= ? " +   
              " AND object_type = ? "
              );

      objStmt.setFetchSize(500);
            objStmt.setString(1, getCMObjectID());
            objStmt.setInt(2, prevV);
            objStmt.setInt(3, prevV);
            // object_type is bound to the bit index i, so a bit position doubles as the stored
            // type code.
            objStmt.setInt(4, i);

            objResult = objStmt.executeQuery();
     
            while (objResult != null && objResult.next())
            {
              blHashKey = objResult.getString(1);
              m_blHashMap.put(blHashKey, "0");
            }

			JDBCUtil.close(objStmt, objResult);
        
            CMMDCommandHandler mdHandler = new CMMDCommandHandler(m_srcConn);
					  
            mdHandler.setNLSDateFormat();          

						mdHandler.openNewHandleForType(oneType);
            mdHandler.setCount();
            long handle = mdHandler.getHandle();

            // Types 10, 11 and 19 are schema types and need a schema filter. All the other types
            // in this mask are captured database-wide.
            if((i != 10) && (i != 11) &&
                    (i != 19))
            {  
              isSchemaType = false;
              
              // PUBLIC and _NEXT_USER are excluded from the type 17 bulk capture.
              if(i == 17)
              {            
                mdHandler.setFilter("NAME_EXPR","NOT IN ('PUBLIC', '_NEXT_USER')");
              }              
            }
            else
            {
              isSchemaType = true;

              // Same clause as getInSchemasClause: IN or NOT IN the raw list, or a match on
              // everything in include-all mode without a list.
              String schemaList = null;
              
              if (m_mdSchemaList != null)
              {      
                if (!getIncludeAllMode())
                {              
                  schemaList = "IN " + m_mdSchemaList;
                }
                else
                {
                  schemaList =
                  "NOT IN " + m_mdSchemaList;      
                }
              }                      
              else if (getIncludeAllMode())
              {
                schemaList = " like '%' ";
              }
              
              // Without a schema scope, these schema types are fetched with no schema filter at
              // all.
              if (schemaList != null)
                mdHandler.setSchemaFilter(schemaList);

              if((i == 11) && patternsUsed())
              {
                String patternFilter = getPatternClause("ku$.mview.vname");
                
                mdHandler.setFilter("CUSTOM_FILTER",
                                    patternFilter);
              }
              else if((i == 10) && patternsUsed())
              {
                String patternFilter = getPatternClause("ku$.name");
                
                mdHandler.setFilter("CUSTOM_FILTER",
                                    patternFilter);
              }
            }          
            
            // Mode 3 stores new or changed definitions and removes each matched hash from the map.
            fetchAndParseDefs(m_srcConn, handle, isSchemaType,
                              oneType, 3);
            
            // For type 16, fetchPublic also runs against the same hash map, so PUBLIC is matched
            // and is not removed as a leftover.
            if(i == 16)
            {           
              fetchPublic(m_srcConn, 3);
            }
            
            // Committed before the leftover removals. The removals for the last type are committed
            // with the rest of the run in process().
            getReposConnection().commit();

            mdHandler.closeHandle();

            // hash keys left over belong to objects no longer in the database
            Set s_keys = m_blHashMap.keySet();
            Iterator s_iter = s_keys.iterator();

            while( s_iter.hasNext() )
            {
              blHashKey = (String) s_iter.next(); 
              // Each leftover hash belongs to an object of type i that no longer exists, so it is
              // removed by type and hash.
              removeNSObjectFromVersion(i, blHashKey); 
            }
          }
        }
      }
    }

    catch (SQLException e)
    {
      e.printStackTrace();
      throw e;
    }
    finally
    {
      JDBCUtil.close(objStmt, objResult);
    }

    if (s_log.isDebugEnabled())
        s_log.debug(" >>> CaptureBaseline: Capture Additional Baseline Version non schema Finished. Total time taken using wait model in ms is " + String.valueOf(System.currentTimeMillis() - starttime));
  }

  /**
   * Same hash-map technique as the non-schema pass, applied to MV logs one schema at a time.
   * Previous hashes are read for the schema, mode 3 fetches with a BASE_OBJECT_SCHEMA filter, and
   * leftover hashes are removed together with the schema.
   */
  private void captureAddnlMVLog()
    throws SQLException
  {
    long starttime = System.currentTimeMillis();
    boolean isSchemaType = true;
    Connection repConn = getReposConnection();
    PreparedStatement objStmt = null;
    ResultSet objResult = null;
    String blHashKey = null; 
    String dbHashKey = null;

			String schema = null;
			
			CMMDCommandHandler mdHandler = new CMMDCommandHandler(m_srcConn);

			mdHandler.setNLSDateFormat();
			String oneType = "MATERIALIZED_VIEW_LOG";
			MDAPITypeToIntType(oneType);
      
			String patternFilter = null;

      if(patternsUsed())
        patternFilter = getPatternClause("ku$.mviewlog.master");

      // Lists users in scope through getDepSchemaListSQL. With no list, every user is visited.
      PreparedStatement objStmt1 = m_srcConn.prepareStatement(
        getDepSchemaListSQL());
      
      objStmt1.setFetchSize(500);
      ResultSet objResult1 = objStmt1.executeQuery();
      
      try
      {
	  while(objResult1 != null && objResult1.next())
	  {
				schema = objResult1.getString(1);
				int prevV = getPreviousVersion();
        
				// The hash map is rebuilt for each schema, so leftover keys are removed only
				// within the schema being processed.
				m_blHashMap = new HashMap();
         
				// Prepared for each schema, with type 12 fixed in the SQL. The previous version is
				// bound to both version limits.
				objStmt = repConn.prepareStatement(
								      "SELECT hash_value " +
								      " FROM mgmt_cm_baseline_objects " +
								      "WHERE baseline_guid =? " + 
								      " and object_type = 12 " +
								      " and object_schema = ? " + 
								      " and first_version <= ? " + 
								      " and last_version >= ? "
								      );

				objStmt.setFetchSize(500);
				objStmt.clearParameters();

				objStmt.setString(1, getCMObjectID());
				objStmt.setString(2, schema);
				objStmt.setInt(3, prevV);
				objStmt.setInt(4, prevV);
        
				objResult = objStmt.executeQuery();

				while (objResult != null && objResult.next())
				{
					blHashKey = objResult.getString(1);
					m_blHashMap.put(blHashKey, "0");
				}

				JDBCUtil.close(objStmt, objResult);

				// A new handle is opened for each schema before its filters are set.
				mdHandler.openNewHandleForType(oneType);
        
				if(schema != null)
				  mdHandler.setFilter("BASE_OBJECT_SCHEMA", schema);
				
				if(patternFilter != null)
				  mdHandler.setFilter("CUSTOM_FILTER", patternFilter);
				
				mdHandler.setCount();

				long handle = mdHandler.getHandle();
				fetchAndParseDefs(m_srcConn, handle, isSchemaType,
                          oneType, 3);

				getReposConnection().commit();

				Set s_keys = m_blHashMap.keySet();
				Iterator s_iter = s_keys.iterator();

				while( s_iter.hasNext() )
				{
					blHashKey = (String) s_iter.next(); 
					// Leftover hashes are removed for this schema only, because the map was
					// rebuilt for it.
					removeMVLogFromVersion(blHashKey, schema);
				}
      
      }
    }
    catch (SQLException e)
    {
	e.printStackTrace();
	throw e;
    }
    finally
    {
	JDBCUtil.close(objStmt, objResult);
	JDBCUtil.close(objStmt1, objResult1);
    }

    if (s_log.isDebugEnabled())
	s_log.debug(" >>> CaptureBaseline: Capture Additional Baseline Version MVLog Finished. " +
		    "Total time taken using wait model in ms is " + 
		    String.valueOf(System.currentTimeMillis() - starttime));
  }
  
  /**
   * Records the source version string for this baseline version through s_setDBVersion, binding
   * baseline id, version number and version string.
   */
  private void setDBVersion()
    throws SQLException
  {
    OracleCallableStatement call = null;

    try
    {
      String dbVersion = ((EMConnection)m_srcConn).getDBVersion();

      call = (OracleCallableStatement)
        getReposConnection().prepareCall(s_setDBVersion);

      call.clearParameters();
      call.setString(1, getCMObjectID());
      call.setInt(2, getVersion());
      call.setString(3, dbVersion);  

      call.execute();
    }
    finally
    {
      JDBCUtil.close(call);
    }
  }

    /**
     * Cleans up the object-mode name table only in object mode. process() calls this from its
     * finally block after writing the status.
     */
    public void cleanup() throws SQLException
    {
        if (getObjectMode())
            cleanupObjsGTT((EMConnection) m_srcConn);
    }

    
    /**
     * Builds the current-object query for the first merge in captureAddnlVersion. It is a union of
     * ordinary objects, tables with their newest TABLE% last DDL time, views and sequences, plus
     * optional indexes, synonyms and public synonyms. Each branch is limited by the type list, the
     * schema clause and the pattern clause.
     */
    protected String getObjsSQL() {
        
        String schemaClause = ""; String schemaList = getSchemaList();
        
        // Outside include-all mode the owner must be IN the list. In include-all mode a list means
        // NOT IN, and no list means no owner restriction.
        if (!getIncludeAllMode()) {
            schemaClause = "o.owner IN " + schemaList + " AND ";
        }
        else 
            if (schemaList != null)
                schemaClause = "o.owner NOT IN " + schemaList + " AND ";

        // Before 10.0 indexes are decoded in the generic branch. From 10.0 on, decodeIndex is
        // blanked and indexes come from the separate ind$ branch.
        String decodeIndex = ", 'INDEX', 1";
        String omitIndex = " ";
        String getIndexes = " ";
        String excludeRecycle = " ";
        
        String patternClause = " ";
        
        if(patternsUsed())
            patternClause = " AND " + getPatternClause("object_name") + " ";
        
        String pubSynSelect = " ";
        
        if(getIncludePublicSynonyms() && 
           (!includesPublic() ||
            (getTypemask() & 0x10) == 0))
        {
            // Public synonyms are kept only when their target owner is in scope, or is not
            // excluded in include-all mode.
            String tabOwnerClause = (getIncludeAllMode()? " s.table_owner NOT IN "+schemaList :
              " s.table_owner IN " + schemaList);
          
            pubSynSelect = " UNION ALL " +
	"SELECT " + 4 + ", o.owner, o.object_name, o.last_ddl_time, s.table_owner " +
            "FROM dba_objects o, dba_synonyms s " +
            "WHERE o.owner = 'PUBLIC' AND o.object_type = 'SYNONYM' AND o.owner = s.owner " +
            "AND o.object_name = s.synonym_name AND " + tabOwnerClause + patternClause ;
        }
        
        String getSynonyms = " "; 
        
        if((getTypemask() & 0x10) != 0)
        {
            // Synonym rows carry s.table_owner as their fifth column, which becomes addnl_info.
            getSynonyms = " UNION ALL " +
	"SELECT " + 4 + ", o.owner, o.object_name, o.last_ddl_time, s.table_owner " +
            "FROM dba_objects o, dba_synonyms s " +
            "WHERE " + schemaClause + "o.owner = s.owner " +
            "AND o.object_name = s.synonym_name AND o.object_type = 'SYNONYM' " + patternClause;
        }
        
        // From 10.0 on, recycle-bin objects are excluded and indexes are queried through ind$, so
        // generated and MV-log indexes are filtered out. Index and table MTIMEs take the newest
        // value across their partition objects.
        if (((EMConnection)m_srcConn).isVersionEqualOrHigher("10.0"))
        {
            decodeIndex = " ";
            omitIndex = "AND object_type != 'INDEX' ";
            excludeRecycle =  "AND object_id NOT IN " +
                "(SELECT obj# FROM sys.recyclebin$) ";
            getIndexes = "UNION ALL " + "SELECT " + 1 + ", o.owner, o.object_name, " +
	" (SELECT max(o2.last_ddl_time) FROM dba_objects o2 " +
	" WHERE o.owner = o2.owner AND o.object_name = o2.object_name " +
	" AND o2.object_type like 'INDEX%'), null FROM dba_objects o, sys.ind$ i WHERE " + schemaClause +		      
                "o.object_type = 'INDEX' " +
                " AND o.object_type IN " + getTypeList() +
                " AND o.object_id = i.obj# " +
                " AND o.generated='N' " +
                " AND bitand(i.property, 8208) != 8208 " +
                " AND o.object_name NOT LIKE 'I_MLOG$%' " +
                " AND o.object_name NOT LIKE 'SYS_C_SNAP$%' " +
                excludeRecycle +
                patternClause;
        }
        
        // Every branch returns type, owner, name, MTIME and addnl_info, sorted by the first three
        // columns, as the merge in captureAddnlVersion expects.
        return "SELECT * FROM ( SELECT decode (object_type " +
                decodeIndex +
                ", 'TRIGGER', " + 3 + ", 'PACKAGE', " + 5 +
                ", 'PACKAGE BODY', " + 6 + ", 'PROCEDURE', " + 7 +
                ", 'FUNCTION', " + 8 + ", 'CLUSTER', " + 13 + ", -1), owner, object_name, last_ddl_time, null " +
                "FROM dba_objects o " +
                "WHERE " + schemaClause +
                "object_type IN " + getTypeList() + 
                " AND object_type != 'MATERIALIZED VIEW' AND object_type != 'DATABASE LINK'" +
                " AND object_type != 'TABLE' AND object_type != 'SYNONYM' AND object_type != 'TYPE' AND object_type != 'TYPE BODY'" +
                " AND object_type != 'VIEW' AND object_type != 'SEQUENCE'" +
                " AND generated='N' " +
                omitIndex +
                excludeRecycle +
                patternClause + 
                "UNION ALL " +
                "SELECT " + 0 + ", o.owner, o.object_name, " +
                " (SELECT max(o2.last_ddl_time) FROM dba_objects o2 " +
                " WHERE o.owner = o2.owner AND o.object_name = o2.object_name " +
                " AND o2.object_type like 'TABLE%'), null " +
                "FROM dba_objects o, sys.tab$ t " +
                "WHERE " + schemaClause +
                "o.object_type = 'TABLE' " +
                " AND o.object_type IN " + getTypeList() +
                " AND o.object_id = t.obj# " +
                " AND bitand(t.property, 512+8192+131072) = 0 " +
                " AND bitand(t.flags, 536870912) = 0 " +
                " AND o.object_name NOT LIKE 'MLOG$%' AND o.object_name NOT LIKE 'RUPD$%' " +
                excludeRecycle +
                patternClause +
                "UNION ALL " +
                "SELECT decode (object_type, 'VIEW', " + 2 + ", 'SEQUENCE', " + 9 + ", -1), " +
                "owner, object_name, last_ddl_time, null " +
                "FROM dba_objects o WHERE " + schemaClause + 
                "(object_type = 'VIEW' OR object_type = 'SEQUENCE') " +
                "AND o.object_type IN " + getTypeList() +
                "AND object_name NOT LIKE 'AQ$%' " +
                patternClause + 
                getIndexes +
                getSynonyms +
                pubSynSelect +               
                " ) " +
                "ORDER BY 1 ASC, 2 ASC, 3 ASC";
    }
        
    /**
     * Builds the per-type, per-schema object list that fills the name table for the bulk-capture
     * fallback. It returns three columns, or null when oneSchema is null.
     */
    protected String getObjsSQL(String oneType, String oneSchema) {
        
        if(oneSchema != null) {
            String excludeRecycle = " ";
            
            if(((EMConnection)m_srcConn).isVersionEqualOrHigher("10.0"))
            {
                excludeRecycle =  "AND object_id NOT IN " +
                    "(SELECT obj# FROM sys.recyclebin$) ";
            }
            String patternClause = " ";
            
            if(patternsUsed())
                patternClause = " AND " + getPatternClause("object_name") + " ";
            
            // The schema is quote-escaped before it goes into the literal. The same is done in
            // each branch below.
            if(oneType.equals("TABLE"))
            {
                // exclude partitioned, iot, compressed tables
                return ("SELECT " + 0 + ", owner, object_name " +
                    "FROM dba_objects o, sys.tab$ t WHERE owner = '" +
                    escapeQuotes(oneSchema) + "' AND o.object_type = 'TABLE' " +
                    " AND o.object_id = t.obj# " +
                    " AND bitand(t.property, 512+8192+131072) = 0 " +
                    " AND bitand(t.flags, 536870912) = 0 " + 
                    excludeRecycle +
                    patternClause +
                    "ORDER BY 1 ASC, 2 ASC, 3 ASC");
            }
            else if (oneType.equals("VIEW"))
            {
                return ("SELECT " + 2 + ", owner, object_name " +
                    "FROM dba_objects o, sys.view$ v WHERE owner = '" + escapeQuotes(oneSchema) +
                    "' AND o.object_type = 'VIEW' " +
                    " AND o.object_id = v.obj# " +
                    " AND bitand(v.property, 131072) = 0 " +
                    patternClause +
                    "ORDER BY 1 ASC, 2 ASC, 3 ASC");              
            }
             else if(oneType.equals("INDEX") && 
                    ((EMConnection)m_srcConn).isVersionEqualOrHigher("10.0"))
            {
                return ("SELECT " + 1 + ", owner, object_name " +
                        "FROM dba_objects o, sys.ind$ i WHERE owner = '" +
                        escapeQuotes(oneSchema) + "' AND o.object_type = 'INDEX' " +
                        " AND o.object_id = i.obj# " +
                        " AND o.generated='N' " +
                        " AND bitand(i.property, 8208) != 8208 " +
                        excludeRecycle +
                        patternClause);
            }
            else
            {                  
                // Any other type is matched by its name in dba_objects, and oneType is inserted
                // into the SQL as given.
                return ("SELECT decode (object_type " +  
                    ", 'INDEX', " + 1 +  ", 'VIEW', " + 2 +
                    ", 'TRIGGER', " + 3 +
                    ", 'SYNONYM', " + 4 +
                    ", 'PACKAGE', " + 5 +
                    ", 'PACKAGE BODY', " + 6 +
                    ", 'PROCEDURE', " + 7 +
                    ", 'FUNCTION', " + 8 +
                    ", 'SEQUENCE', " + 9 + ", 'CLUSTER', " + 13 +
                    ", -1), owner, object_name " +
                    "FROM dba_objects WHERE owner = '" +
                    escapeQuotes(oneSchema) + "' AND object_type = '" + oneType + "'" + 
                    " AND object_type != 'MATERIALIZED VIEW' AND object_type != 'DATABASE LINK' " +
                    excludeRecycle +
                    patternClause +
                    " AND generated = 'N' " +
                    " ORDER BY 1 ASC, 2 ASC, 3 ASC");
            }
        }
        
        return null;
    }

  /**
   * Prepares the object-mode name table through initObjsGTT and returns the object-mode query.
   * captureAddnlVersion passes true and captureFirstVersionObjectMode passes false.
   */
  private String getObjectsSQL(boolean excludeNonMtimeTypes)
			throws SQLException
  {
    initObjsGTT((EMConnection)m_srcConn);

    return
      getObjectModeSQL(excludeNonMtimeTypes);
  }

  /**
   * Fills the name table from getObjsSQL(oneType, oneSchema), then reads it with the object-mode
   * query.
   */
  private String getObjectsSQL(String oneType, String oneSchema)
			throws SQLException
  {
    initObjsGTT((EMConnection)m_srcConn, true,
      getObjsSQL(oneType, oneSchema));

    return
      getObjectModeSQL(false);
  }

  /**
   * For deleting/update/adding objects.
   */

  private void updateOrAddObjDefinition(int objType, String objOwner,
                                        String objName, Timestamp lastDDL,
                                        String addnlInfo, String hashValue)
			throws SQLException
  {
      // The short form passes no CLOB and no master, so metadata is fetched by the object's own
      // name.
      updateOrAddObjDefinition(objType, objOwner, objName, lastDDL,
                               addnlInfo, hashValue, null, null);
  }

  /**
   * Fetches metadata unless a CLOB is passed in, computes the DDL hash unless one is passed in,
   * and inserts the row with compressed content. Objects at or above the partition threshold
   * return before any fetch. An insert that fails with error 1 is treated as already present.
   */
  private void updateOrAddObjDefinition(int objType, String objOwner,
                                        String objName, Timestamp lastDDL,
                                        String addnlInfo, String hashValue,
                                        CLOB objClob, String master)
			throws SQLException
  {
    boolean isTemp = false;

    try
    {
      // first form the MDAPI type string.

      String tName =
        intTypeToMDAPIType(objType);

      // check if the object is a partitioned object with more than 10,000
      // partitions, or an index with more than 10,000 index partitions.
      // do not capture these in baseline
      
      int pCnt = isManyPartitioned(objType, objOwner, objName);
      
      // Objects with at least PARTITIONS_THRESHOLD partitions are never captured, not even
      // individually.
      if(pCnt > 0)
      {
			  return;
			}
			
	boolean mdapiFailed = false;

        if (objClob == null)
        {
	isTemp = true;
	  try
	  {
	      // For MV logs the master name is used for the lookup. The CLOB fetched here is freed in
	      // the finally block.
	      objClob = getOneSchemaObjXML(objType, objOwner, (master == null) ? objName : master);
	  }
	  catch (SQLException e)
	  {
	      String fullName =
		  intTypeToMDAPIType(objType) + " " +
		  ((objOwner == null) ? "" : objOwner + ".") + objName;

	      // the object is skipped when its metadata cannot be fetched
          
	      mdapiFailed = true;
	  }
        }

      // The hash is computed only when one was not supplied and metadata is available.
      if(hashValue == null && !mdapiFailed && objClob != null)
	  {
		  try
          {
              String DDL = generateDDL(0, objType,  objClob.characterStreamValue(), 256 );
              // A null DDL leaves hashValue null.
              if( DDL != null )
                  hashValue = CMIOUtils.getEncodedKey(DDL);
          }
          catch(Throwable t)
          {
              String fullName =
                  tName + " " +
                  ((objOwner == null) ? "" : objOwner + ".") + objName;
                
                  fail(18,
                       "Caught Throwable in updateOrAddObjDefinition() while obtaining hash key for " +
                        fullName + 
                        ": " + t.toString());
                
          }
      }
      
      // When the metadata fetch failed, objClob is null here, and the row is still inserted
      // without content or hash.
      updateOrAddOneClob(objClob, objType, objOwner, objName, lastDDL, hashValue, addnlInfo);
    }

    catch (SQLException sqlEx1)
    {
      String fullName =
	  intTypeToMDAPIType(objType) + " " +
	  ((objOwner == null) ? "" : objOwner + ".") + objName;
	     
      if (s_log.isDebugEnabled())
	  s_log.info("update or add one clob: " + sqlEx1.getMessage());

      if (sqlEx1.getErrorCode() != 1) // check for insert duplicate
        throw sqlEx1;

      return;
    }
    finally
    {
      // Only a CLOB fetched inside this method is freed here. A CLOB passed in stays owned by the
      // caller.
      if (isTemp)
        freeTempClob(objClob);
    }
  }

  /**
   * for deleting/updating/adding dependents.
   */

  private void updateOrAddObjDependents(int objType, String objOwner,
                                        String objName, boolean updating)
			throws SQLException
  {
    // Only commentable types have dependents to capture.
    if (!isCommentableType(objType))
      return;

    // Dependent type 1 is also what reportParseResult modes 2 and 4 store, so the removals below
    // match those rows.
    int dType = 1;

    if (updating)
    {
      // The shared map is replaced here, so this must not run while another hash pass is still
      // using it.
      m_blHashMap = new HashMap();
      PreparedStatement depStmt = null;
      ResultSet depResult = null;
      Connection repConn = getReposConnection();
      
      int prevV = getPreviousVersion();
     
      try
      {
        depStmt = repConn.prepareStatement(
          "SELECT hash_value " +
          " FROM mgmt_cm_baseline_dependents " +
          "WHERE baseline_guid =? " + 
          " AND base_object_type = ? " +
          " AND base_object_schema = ? " + 
          " AND base_object_name = ? " + 
          " AND first_version <= ? " + 
          " AND last_version >= ? "
          );

        depStmt.setString(1, getCMObjectID());
        depStmt.setInt(2, objType);
        depStmt.setString(3, objOwner);
        depStmt.setString(4, objName);
        depStmt.setInt(5, prevV);
        depStmt.setInt(6, prevV);

        depResult = depStmt.executeQuery();

        while (depResult != null && depResult.next())
        {
          String blHashKey = depResult.getString(1);
          m_blHashMap.put(blHashKey, "0");
        }
      }
      catch (SQLException e)
      {
        System.out.println("SQLException getting dependents for one " +
                           "object:");
        e.printStackTrace();
        throw e;
      }
      finally
      {
         JDBCUtil.close(depStmt, depResult);
      }
    }
    CMMDCommandHandler mdHandler = new CMMDCommandHandler(m_srcConn);
                    
    mdHandler.setNLSDateFormat();      
    mdHandler.openNewHandleForType("COMMENT");

    // added basetype filter to fetch
    // also private/alias comments in i18n databases

    String baseType = intTypeToMDAPIType(objType);

    // From 10.0 the base type is a BASE_OBJECT_TYPE filter. Older versions use a custom filter on
    // the base object's type name.
    if(((EMConnection)m_srcConn).
       isVersionEqualOrHigher("10.0"))
    {
      mdHandler.setFilter("BASE_OBJECT_TYPE",
			  baseType);
    }
    else
    {
      mdHandler.setFilter("CUSTOM_FILTER",
			  "ku$.base_obj.type_name = " +
			  "'" + baseType + "'");
    }
        
    if(objOwner != null)
      mdHandler.setFilter("BASE_OBJECT_SCHEMA", objOwner);

    mdHandler.setFilter("BASE_OBJECT_NAME", objName);
            
    mdHandler.setCount();
    long handle = mdHandler.getHandle();
            
    // Mode 4 matches dependents by hash against the previous version, and mode 2 stores them all
    // as new.
    int mode = updating ? 4 :
      2;

    // The base object's type name is what gets passed to fetchAndParseDefs, not COMMENT.
    fetchAndParseDefs(m_srcConn, handle, true, baseType,
                      mode);
    mdHandler.closeHandle();

    // Dependent hashes still in the map after the fetch belong to comments that were dropped, so
    // they are removed from the new version.
    if (updating)
    {
      Set s_keys = m_blHashMap.keySet();
      Iterator s_iter = s_keys.iterator();

      while(s_iter.hasNext() )
      {
        String blHashKey = (String) s_iter.next();             
        removeDependentFromVersion(dType, blHashKey);
      }
    }
  }

  /*
   * Get an XML representation for a particular object from the database via
   * a PL/SQL call.
   */
  private CLOB getOneSchemaObjXML(int objType, String objOwner,
                                  String objName)
			throws SQLException
  {

    // tName is the MDAPI type name. On 9.0, types 5 and 6 are opened as PACKAGE, and the cached
    // spec or body statement is chosen.
    String tName = intTypeToMDAPIType(objType);
    String adjustedTName = tName;
		  
    // and prepare the statement for returning the xml.

    OracleCallableStatement clobStmt = null;

    if((objType == 5 || objType == 6) &&
       ((EMConnection)m_srcConn).getDBVersion().startsWith("9.0"))
    {
      // on 9.0 packages are fetched as PACKAGE with spec or body filtered out

      adjustedTName = "PACKAGE";
      clobStmt =
	(objType == 5) ?
	get901PkgSpecClobStmt() : get901PkgBodyClobStmt();
    }
    else
    {
      // MV logs are fetched by base object name and schema
      
      clobStmt = (objType == 12)? getDepClobStmt() 
        : getClobStmt();
    }

    // bind variables

    clobStmt.clearParameters();
    // All four statements take type, name and schema, and return the CLOB in the same
    // placeholders, so one set of binds serves every choice.
    clobStmt.setString(1, adjustedTName);
    clobStmt.setString(2, objName);
    clobStmt.setString(3, objOwner);
    
    clobStmt.registerOutParameter(4, Types.CLOB);
    
    // execute the statement
    
    clobStmt.execute();

	// The CLOB is temporary and was created on the source connection. Callers that did not pass it
	// in must free it.
	return clobStmt.getCLOB(4);
  }

  private String getNonSchemaXMLClob(int objType, String objName)
  throws SQLException
  {
    String tName = intTypeToMDAPIType(objType);

    OracleCallableStatement clobStmt = getNonSchemaClobStmt();
    String xmlClob = null;

    clobStmt.clearParameters();
    clobStmt.setString(1, tName);
    clobStmt.setString(2, objName);
    clobStmt.registerOutParameter(3, Types.CLOB);

    clobStmt.execute();

    CLOB objClob = clobStmt.getCLOB(3);
    int clobLength = clobStmt.getInt(4);

    // The length comes from the fourth parameter, so this call only works with a statement that
    // binds an out parameter there.
    if(objClob != null)
      xmlClob = objClob.getSubString(1, clobLength);

    return xmlClob;
  }

  /**
   * Lists users in scope: IN the list normally, NOT IN it in include-all mode, and all users when
   * there is no list. Unlike initSchemas, it never adds PUBLIC.
   */
  private String getDepSchemaListSQL()
  {
    String schemaSQL = "select username from dba_users ";

    if (m_mdSchemaList != null)
    {
      if (!getIncludeAllMode())
      {
        schemaSQL += ("where username IN " +
		      m_mdSchemaList);
      }
      else
      {
        schemaSQL += ("where username NOT IN " +
		      m_mdSchemaList);
      }
    }

    return schemaSQL;
  }

	/**
	 * First-version capture of MV logs, one schema at a time from getDepSchemaListSQL. Each schema
	 * is filtered by BASE_OBJECT_SCHEMA and the master-table pattern, stored in mode 0 and
	 * committed.
	 */
	private void captureMVLog()
		throws SQLException
	{
		String oneType = "MATERIALIZED_VIEW_LOG";
		MDAPITypeToIntType(oneType);
		
    String schema = null;
    long starttime = System.currentTimeMillis();
    CMMDCommandHandler mdHandler = new CMMDCommandHandler(m_srcConn);

    mdHandler.setNLSDateFormat();
    
    String patternFilter = null;

    if (patternsUsed())
      patternFilter = getPatternClause("ku$.mviewlog.master");

    PreparedStatement objStmt = null;
    ResultSet objResult = null;

    try
    {
      objStmt = m_srcConn.prepareStatement(getDepSchemaListSQL());
      objStmt.setFetchSize(500);
      objResult = objStmt.executeQuery();

      while(objResult != null && objResult.next())
      {
        schema = objResult.getString(1);
        
        mdHandler.openNewHandleForType(oneType);
    
        if(schema != null)
          mdHandler.setFilter("BASE_OBJECT_SCHEMA", schema);

        if(patternFilter != null)
          mdHandler.setFilter("CUSTOM_FILTER", patternFilter);
        
        mdHandler.setCount();
        
        long handle = mdHandler.getHandle();
        
        fetchAndParseDefs(m_srcConn, handle, true, oneType,
                          0);
        
        getReposConnection().commit();
      }
    }
    finally
    {
      JDBCUtil.close(objStmt, objResult);    
    }
    
      if (s_log.isDebugEnabled())
        s_log.debug(" >>> CaptureBaseline: bulkCapture obj type: " +
                    oneType + "Total time taken using wait model in ms is " +
                    String.valueOf(System.currentTimeMillis() - starttime));    
	}
  
  /**
   * Capturing Public Synonyms
   */

  private void capturePublicSynonyms()
    throws SQLException
  {
    // Public synonyms are fetched per in-scope user. The handle is limited to schema PUBLIC, and a
    // custom filter keeps those whose ku$.owner_name equals that user.
    String oneType = "SYNONYM";
    MDAPITypeToIntType(oneType);
		
    String schema = null;
    CMMDCommandHandler mdHandler = new CMMDCommandHandler(m_srcConn);

    mdHandler.setNLSDateFormat();
    
    String patternFilter = null;

    if (patternsUsed())
      patternFilter = getPatternClause("ku$.schema_obj.name");

    PreparedStatement objStmt = m_srcConn.prepareStatement(getDepSchemaListSQL());
    ResultSet objResult = null;

    try
    {
    
    objStmt.setFetchSize(500);
    objResult = objStmt.executeQuery();

    while(objResult != null && objResult.next())
    {
      schema = objResult.getString(1);
      
      mdHandler.openNewHandleForType(oneType);
  
      // The schema filter is fixed to PUBLIC. The user from the list only appears in the custom
      // filter.
      mdHandler.setOneSchemaFilter("PUBLIC");
      
      if(schema != null)
      {
        String custFilter = "ku$.owner_name = " + 
          "'" + escapeQuotes(schema) + "'";
        
        if (patternFilter != null)
          custFilter = custFilter + " AND " + patternFilter;
        
        
        mdHandler.setFilter("CUSTOM_FILTER", custFilter);
      }
      
      mdHandler.setCount();
      
      long handle = mdHandler.getHandle();
      
      fetchAndParseDefs(m_srcConn, handle, true, oneType,
                        0);
      
      getReposConnection().commit();
      mdHandler.closeHandle();
    }
    }
    finally
    {
      JDBCUtil.close(objStmt, objResult);
    }
  }
  
  /*
   * For capture of dependent objects.
   */

  private void captureDependent(int typemask)
    throws SQLException
  {
    // Comment capture needs the schema list filled in by initSchemas, so it does nothing when that
    // list is empty.
    if((m_schemaArrayList == null) || 
       (m_schemaArrayList.size() == 0))
      return;

    long starttime = System.currentTimeMillis();
    int dType = 1;
    String dTypeName = "COMMENT";
    CMMDCommandHandler mdHandler = new CMMDCommandHandler(m_srcConn);

    mdHandler.setNLSDateFormat();      

    // For each commentable type in the mask and each schema, a COMMENT handle filtered by base
    // type and schema is fetched in mode 2 and committed.
    for (int i = 0; i <= 19; i++)
    {
      if ((typemask & (1 << i)) != 0 && isCommentableType(i))
      {
        String baseType = intTypeToMDAPIType(i);
      
        for(int j=0; j<m_schemaArrayList.size(); j++)
        {
          mdHandler.openNewHandleForType(dTypeName);          
          long handle = mdHandler.getHandle();
      
          // added basetype filter to fetch
          // also private/alias comments in i18n databases
                    
          if(((EMConnection)m_srcConn).
             isVersionEqualOrHigher("10.0"))
          {
            mdHandler.setFilter("BASE_OBJECT_TYPE",
                                baseType);
          }
          else
          {
            mdHandler.setFilter("CUSTOM_FILTER",
                                "ku$.base_obj.type_name = " +
                                "'" + baseType + "'");
          }
          
          String schema = (String)m_schemaArrayList.get(j);
          
          if(schema != null)
            mdHandler.setFilter("BASE_OBJECT_SCHEMA", schema);
          
          mdHandler.setCount();
          
          fetchAndParseDefs(m_srcConn, handle, true, baseType,
                            2);	  
          
          getReposConnection().commit();
          mdHandler.closeHandle();
        }
      }
    }
    if (s_log.isDebugEnabled())
      s_log.debug(" >>> CaptureBaseline: first capture: capture dependent Total time taken using wait model in ms is "  + String.valueOf(System.currentTimeMillis() - starttime));
  }

  /**
   * Write to a clob.
   */

  public static void writeClob(char[] data, CLOB theClob)
    throws SQLException
  {
    // Writes the characters through the CLOB's character stream. An IOException is only printed at
    // debug level and is not reported to the caller.
    try
    {
      // The CLOB is written from the start. With offset 0 the driver's own convention applies.
      Writer writer = theClob.setCharacterStream(0);
      writer.write(data);
      writer.flush();
      writer.close();
    }
    catch (IOException e)
    {
      if (s_log.isDebugEnabled())
        e.printStackTrace();
    }
  }

  public static void writeBlob(byte[] data, BLOB theBlob)
    throws SQLException
  {
    // Used for the UTF-8 bytes that reportParseResult holds. An IOException is wrapped in an
    // SQLException with its cause attached.
    try
    {
      // Object content is stored deflate-compressed. Readers must inflate it.
      DeflaterOutputStream z =
        new DeflaterOutputStream(theBlob.setBinaryStream(0));
	      
      z.write(data);
      // close finishes the deflate stream and writes the trailing compressed data.
      z.close();
    }
    catch (IOException e)
    {
      if (s_log.isDebugEnabled())
        e.printStackTrace();
      SQLException sqlEx = new SQLException("Failed to write object content: " + e.getMessage());
      sqlEx.initCause(e);
      throw sqlEx;
    }
  }

  public static void writeBlob(CLOB clob, BLOB theBlob)
    throws SQLException
  {
    try
    {
      // The CLOB is read in chunks the size of its buffer, and each chunk is compressed as it is
      // read.
      Reader in = clob.getCharacterStream();
      char[] buffer = new char[clob.getBufferSize()];
      int cnt = 0;
      
      DeflaterOutputStream z =
        new DeflaterOutputStream(theBlob.setBinaryStream(0));

      while ((cnt = in.read(buffer)) != -1)
      {
        String strBuf = new String(buffer, 0, cnt);

            // Each chunk of characters is encoded as UTF-8 before compression, so the stored bytes
            // do not depend on the platform's default charset.
            z.write(strBuf.getBytes("UTF-8")); // this is compressed
      }
           
      in.close();
      z.close();
    }
    catch (IOException e)
    {
      if (s_log.isDebugEnabled())
        e.printStackTrace();
      SQLException sqlEx = new SQLException("Failed to write object content: " + e.getMessage());
      sqlEx.initCause(e);
      throw sqlEx;
    }
  }

  /**
   * Inserts a row through ADD_OBJ_TO_BASELINE and writes the compressed bytes into the BLOB
   * locator it returns. Used by reportParseResult, which already holds the XML as bytes.
   */
  private void updateOrAddOneClob(byte[] clob, int objType, String objOwner,
				  String objName, Timestamp lastDDL,
				  String hashValue, String addnlInfo)
			throws SQLException
  {
    OracleCallableStatement insDefStmt;
    
    insDefStmt = getInsBlobStmt();
    
    try
    {
      insDefStmt.clearParameters();

      // once again bind

      insDefStmt.setString(2, getCMObjectID());
      insDefStmt.setInt(3, objType);
      insDefStmt.setString(4, objOwner);
      
      // Names longer than 128 characters are cut to 128 before they are stored.
      if(objName.length() > 128){
        objName = objName.substring(0,128);
      }
            
      insDefStmt.setString(5, objName);
      insDefStmt.setInt(6, getVersion());
      insDefStmt.setTimestamp(7, lastDDL);
      insDefStmt.setString(8, hashValue);
			insDefStmt.setString(9, addnlInfo);

      insDefStmt.registerOutParameter(1, java.sql.Types.BLOB);
      insDefStmt.execute();

      BLOB theXMLBlob = (BLOB) insDefStmt.getBLOB(1);      
      writeBlob(clob, theXMLBlob);
    }
    catch (SQLException sqlEx1)
    {
      if (s_log.isDebugEnabled())
        s_log.info("update or add one clob: " + sqlEx1.getMessage());

      if (sqlEx1.getErrorCode() != 1) // check for insert duplicate
      {
        sqlEx1.printStackTrace();
        throw sqlEx1;
      }
    }
  }

  /**
   * Same insert for content held in a CLOB, used by updateOrAddObjDefinition. The CLOB is
   * streamed, UTF-8 encoded and compressed by writeBlob(CLOB, BLOB).
   */
  private void updateOrAddOneClob(CLOB clob, int objType, String objOwner,
				  String objName, Timestamp lastDDL,
				  String hashValue, String addnlInfo)
			throws SQLException
  {
    OracleCallableStatement insDefStmt;
    
    insDefStmt = getInsBlobStmt();
    
    try
    {
      insDefStmt.clearParameters();

      // once again bind

      insDefStmt.setString(2, getCMObjectID());
      insDefStmt.setInt(3, objType);
      insDefStmt.setString(4, objOwner);
      
      // For example, a 130-character name is stored as its first 128 characters.
      if(objName.length() > 128){
        objName = objName.substring(0,128);
      }
            
      insDefStmt.setString(5, objName);
      insDefStmt.setInt(6, getVersion());
      insDefStmt.setTimestamp(7, lastDDL);
      insDefStmt.setString(8, hashValue);
			insDefStmt.setString(9, addnlInfo);

      insDefStmt.registerOutParameter(1, java.sql.Types.BLOB);
      insDefStmt.execute();

			// the row is stored without content when no metadata was fetched

			if(clob != null)
			{
      BLOB theXMLBlob = (BLOB) insDefStmt.getBLOB(1);
			 writeBlob(clob, theXMLBlob);
			}
    }
    catch (SQLException sqlEx1)
    {
      if (s_log.isDebugEnabled())
        s_log.info("update or add one clob: " + sqlEx1.getMessage());

      if (sqlEx1.getErrorCode() != 1) // check for insert duplicate
      {
        sqlEx1.printStackTrace();
        throw sqlEx1;
      }
    }
  }

  /**
   * Inserts a dependent row and writes its compressed content. It has no duplicate handling, so
   * every SQLException propagates.
   */
  private void updateOrAddOneDependentClob(byte[] xmlClob, int dType,
					   int objType, String objOwner,
					   String objName, String objColumn, String hashValue)
			throws SQLException
  {
    OracleCallableStatement insDefStmt;

    insDefStmt = getInsDefDependentStmt();

    insDefStmt.clearParameters();
    insDefStmt.setString(2, getCMObjectID());
    insDefStmt.setInt(3, objType);
    insDefStmt.setString(4, objOwner);
    insDefStmt.setString(5, objName);
    insDefStmt.setString(6, objColumn);
    insDefStmt.setInt(7, dType);
    insDefStmt.setString(8, hashValue);
    insDefStmt.setInt(9, getVersion());

		insDefStmt.registerOutParameter(1, java.sql.Types.BLOB);
    insDefStmt.execute();

    BLOB theXMLBlob = (BLOB) insDefStmt.getBLOB(1);
    writeBlob(xmlClob, theXMLBlob);
  }
	
  private void updateOrAddOneDependentClob(CLOB xmlClob, int dType,
					   int objType, String objOwner,
					   String objName, String objColumn, String hashValue)
			throws SQLException
  {
	OracleCallableStatement insDefStmt;

    insDefStmt = getInsDefDependentStmt();
	
    insDefStmt.clearParameters();
    insDefStmt.setString(2, getCMObjectID());
    insDefStmt.setInt(3, objType);
    insDefStmt.setString(4, objOwner);
    insDefStmt.setString(5, objName);
    insDefStmt.setString(6, objColumn);
    insDefStmt.setInt(7, dType);
    insDefStmt.setString(8, hashValue);
    insDefStmt.setInt(9, getVersion());
	
	insDefStmt.registerOutParameter(1, java.sql.Types.BLOB);
    insDefStmt.execute();

    BLOB theXMLBlob = (BLOB) insDefStmt.getBLOB(1);      
    writeBlob(xmlClob, theXMLBlob);
  }

  /**
   * For object/dependent deletion.
   */

  private void removeFromVersion(int objType, String objSchema,
				 String objName)
    throws SQLException
  {
    // Removes the object identified by type, schema and name from the new version number that
    // getVersion() returns.
    OracleCallableStatement remStmt = getRemoveStmt();

    remStmt.clearParameters();
    remStmt.setString(1, getCMObjectID());
    remStmt.setInt(2, objType);
    remStmt.setString(3, objSchema);
    remStmt.setString(4, objName);
    remStmt.setInt(5, getVersion());

    remStmt.execute();
  }

  /**
   * For addnl grant version removal
   */

  private void removeObjGrantFromVersion(String grantee, String schema,
					 String name, String colName,
					 String grantor, String privilege)
      throws SQLException
  {
      // The six key columns identify the grant. The column name is null for object-level grants.
      OracleCallableStatement remStmt = getRemObjGrantStmt();
      
      remStmt.clearParameters();
      remStmt.setString(1, getCMObjectID());
      remStmt.setString(2, grantee);
      remStmt.setString(3, schema);
      remStmt.setString(4, name);
      remStmt.setString(5, colName);
      remStmt.setString(6, grantor);
      remStmt.setString(7, privilege);
      remStmt.setInt(8, getVersion());

      remStmt.execute();
  }

  private void removeSysGrantFromVersion(String grantee, String privilege)
      throws SQLException
  {
      OracleCallableStatement remStmt = getRemSysGrantStmt();
      
      remStmt.clearParameters();
      remStmt.setString(1, getCMObjectID());
      remStmt.setString(2, grantee);
      remStmt.setString(3, privilege);
      remStmt.setInt(4, getVersion());

      remStmt.execute();
  }

  private void removeRoleGrantFromVersion(String grantee, String privilege)
      throws SQLException
  {
      OracleCallableStatement remStmt = getRemRoleGrantStmt();
      
      remStmt.clearParameters();
      remStmt.setString(1, getCMObjectID());
      remStmt.setString(2, grantee);
      remStmt.setString(3, privilege);
      remStmt.setInt(4, getVersion());

      remStmt.execute();
  }

  private void removeQuotaGrantFromVersion(String grantee, String tablespace)
      throws SQLException
  {
      OracleCallableStatement remStmt = getRemQuotaGrantStmt();
      
      remStmt.clearParameters();
      remStmt.setString(1, getCMObjectID());
      remStmt.setString(2, grantee);
      remStmt.setString(3, tablespace);
      remStmt.setInt(4, getVersion());

      remStmt.execute();
  }

  private void removeProxyGrantFromVersion(String grantee, String proxyUser)
      throws SQLException
  {
      OracleCallableStatement remStmt = getRemProxyGrantStmt();
      
      remStmt.clearParameters();
      remStmt.setString(1, getCMObjectID());
      remStmt.setString(2, grantee);
      remStmt.setString(3, proxyUser);
      remStmt.setInt(4, getVersion());

      remStmt.execute();
  }

  private void removeConsGroupFromVersion(String grantee, String consGroup)
      throws SQLException
  {
      OracleCallableStatement remStmt = getRemConsGroupStmt();
      
      remStmt.clearParameters();
      remStmt.setString(1, getCMObjectID());
      remStmt.setString(2, grantee);
      remStmt.setString(3, consGroup);
      remStmt.setInt(4, getVersion());

      remStmt.execute();
  }

  private void removeInitParamFromVersion(String param)
      throws SQLException
  {
      OracleCallableStatement remStmt = getRemInitParamStmt();
      
      remStmt.clearParameters();
      remStmt.setString(1, getCMObjectID());
      remStmt.setString(2, param);
      remStmt.setInt(3, getVersion());

      remStmt.execute();
  }

  private void removeDependentFromVersion(int depType, String hashKey)
    throws SQLException
  {
    // Dependents are removed by dependent type and hash key, not by base object.
    OracleCallableStatement remStmt = getRemoveDependentStmt();

    remStmt.clearParameters();
    remStmt.setString(1, getCMObjectID());
    remStmt.setInt(2, depType);
    remStmt.setString(3, hashKey);
    remStmt.setInt(4, getVersion());

    remStmt.execute();
  }

  private void removeMVLogFromVersion(String hashKey, String schema)
    throws SQLException
  {
    // The schema is bound last, after the version.
    OracleCallableStatement remStmt = getRemoveMVLogStmt();

    remStmt.clearParameters();
    remStmt.setString(1, getCMObjectID());
    remStmt.setString(2, hashKey);
    remStmt.setInt(3, getVersion());
    remStmt.setString(4, schema);

    remStmt.execute();
  }

 private void removeNSObjectFromVersion(int objType, String hashKey)
    throws SQLException
  {
    // Non-schema objects are removed by type and hash key only.
    OracleCallableStatement remStmt = getRemoveNSObjStmt();

    remStmt.clearParameters();
    remStmt.setString(1, getCMObjectID());
    remStmt.setInt(2, objType);
	remStmt.setString(3, hashKey);
    remStmt.setInt(4, getVersion());

    remStmt.execute();
  }

  protected String getSSIDCall()
  {
    return s_SSIDCall;
  }

  /****************************************************************************
   * FEATURE ******************************************************************
   * Utility functions.
   ****************************************************************************/

  protected void initSchemas(EMConnection conn)
    throws SQLException
  {
      // Fills both m_mdSchemaList and m_schemaArrayList. Each call starts a new list, so calling
      // it twice does not duplicate names.
      m_schemaArrayList = new ArrayList();
	      
      m_mdSchemaList = getSchemaList();
   
      // in include-all mode, fetch all schemas that exist in this database,
      // so the list is kept up to date with the DB and not the baseline.

	String schemaList = getSchemaList();
	Collection schemas = getSchemaHashSet();

	// An explicit schema list is used as given. Include-all mode asks the database for its current
	// users plus PUBLIC, minus the excluded list.
	if(!getIncludeAllMode())
	{
	    // The set from getSchemaHashSet is copied in its iteration order. An empty set leaves the
	    // list empty, and captureDependent then returns early.
	    if(!schemas.isEmpty())
	    {
		Iterator itr = schemas.iterator();
    
		while(itr.hasNext())
		    m_schemaArrayList.add((String)itr.next());
	    }
	}
	else
	{
	    PreparedStatement schemaStmt = null;
	    ResultSet schemaResult = null;

	    try
	    {
		String schemaSQL = null;

		// With an exclusion list, the current users plus PUBLIC minus that list are used. Without
		// one, every user and PUBLIC is used.
		if (m_mdSchemaList != null)
		{         
		    schemaSQL =
			"SELECT username FROM " +
			"(select username username FROM dba_users " +
			" UNION select 'PUBLIC' username from dual" +			
			")" +
			" WHERE username NOT IN " +
			m_mdSchemaList;
		}
		else
		{ 
		    schemaSQL =
			"SELECT username FROM " +
			"(select username username FROM dba_users " +
			" UNION select 'PUBLIC' username from dual" +
			") ";
		}

		schemaStmt = m_srcConn.prepareStatement(schemaSQL);
		schemaResult = schemaStmt.executeQuery();

		while (schemaResult != null && schemaResult.next())
		{
		    String schema = schemaResult.getString(1);	
		    m_schemaArrayList.add(schema);	
		}
	    }

	    catch (SQLException e)
	    {
		e.printStackTrace();
		throw e;
	    }

	    finally
	    {
		JDBCUtil.close(schemaStmt, schemaResult);
	    }
	}
    }

  /*
   * Database objects without a usable MTIME, restricted to the names
   * listed in the object-mode name table.
   */

    private static final String s_getNonMtimeDBObjsSQL =    
    "SELECT * FROM ( " + 
        "SELECT decode (d.object_type "+
        ", 'DATABASE LINK', "+10+
        ", 'MATERIALIZED VIEW', "+11+
        ", 'TYPE', "+ 19+
        ", -1), d.owner, d.object_name, null as \"hash_key\", null as \"master\" "+
        " FROM dba_objects d, mgmt$cm_ssnames_gtt t1 "+
        " WHERE d.object_name = t1.name "+
        " AND d.owner = t1.schema "+
        " AND d.object_type = t1.object_type "+
        " AND (d.object_type = 'DATABASE LINK'"+
        " OR d.object_type = 'MATERIALIZED VIEW'"+
        " OR d.object_type = 'TYPE')"+
        " UNION"+
        " SELECT " + 12 + ", t1.schema, l.log_table, null, l.master "+
	    "  FROM dba_mview_logs l, mgmt$cm_ssnames_gtt t1 "+
	    "  WHERE l.log_owner = t1.schema "+
	    "    AND l.log_table = t1.name "+
	    "    AND t1.object_type = '" + intTypeToObjType(12) + "'" +
        ") " +
        " ORDER BY 1 ASC, 2 ASC, 3 ASC";

  /**
   * Each of these calls returns the previous version's rows as a cursor in out placeholder 3,
   * which the captureAddnl...Version methods read.
   */
  private static final String s_getBLObjGrants =
    "begin MGMT_CM.GET_BASELINE_VERSION_OBJGRANT(hextoraw(?), ?, ?); end;";

  private static final String s_getBLSysGrants =
    "begin MGMT_CM.GET_BASELINE_VERSION_SYSGRANT(hextoraw(?), ?, ?); end;";

  private static final String s_getBLRoleGrants =
    "begin MGMT_CM.GET_BASELINE_VERSION_ROLEGRANT(hextoraw(?), ?, ?); end;";

  private static final String s_getBLQuotaGrants =
    "begin MGMT_CM.GET_BASELINE_VERSION_QTAGRNT(hextoraw(?), ?, ?); end;";

  private static final String s_getBLProxyGrants =
    "begin MGMT_CM.GET_BASELINE_VERSION_PRXYGRNT(hextoraw(?), ?, ?); end;";

  private static final String s_getBLConsGroups =
    "begin MGMT_CM.GET_BASELINE_VERSION_CONS_GRPS(hextoraw(?), ?, ?); end;";

  private static final String s_getBLInitParams =
    "begin MGMT_CM.GET_BASELINE_VERSION_INIT_PRMS(hextoraw(?), ?, ?); end;";

  private static final String s_remObjFromBL =
    "begin MGMT_CM.REMOVE_OBJ_FROM_BASELINE" +
    "(hextoraw(?), ?, ?, ?, ?); end;";

  private static final String s_remNSObjFromBL =
    "begin MGMT_CM.REMOVE_NSOBJ_FROM_BASELINE" +
    "(hextoraw(?), ?, ?, ?); end;";

  private static final String s_remObjGrantFromBL =
    "begin MGMT_CM.REMOVE_OBJGRANT_FROM_BASELINE" +
    "(hextoraw(?), ?, ?, ?, ?, ?, ?, ?); end;";

  private static final String s_remSysGrantFromBL =
    "begin MGMT_CM.REMOVE_SYSGRANT_FROM_BASELINE" +
    "(hextoraw(?), ?, ?, ?); end;";

  private static final String s_remRoleGrantFromBL =
    "begin MGMT_CM.REMOVE_ROLEGRANT_FROM_BASELINE" +
    "(hextoraw(?), ?, ?, ?); end;";

  private static final String s_remQuotaGrantFromBL =
    "begin MGMT_CM.REMOVE_QTAGRNT_FROM_BASELINE" +
    "(hextoraw(?), ?, ?, ?); end;";

  private static final String s_remProxyGrantFromBL =
    "begin MGMT_CM.REMOVE_PRXYGRNT_FROM_BASELINE" +
    "(hextoraw(?), ?, ?, ?); end;";
    
  private static final String s_remConsGroupFromBL =
    "begin MGMT_CM.REMOVE_CONS_GRP_FROM_BASELINE" +
    "(hextoraw(?), ?, ?, ?); end;";

  private static final String s_remInitParamFromBL =
    "begin MGMT_CM.REMOVE_INIT_PRM_FROM_BASELINE" +
    "(hextoraw(?), ?, ?); end;";

	private static final String s_remDependentFromBL =
    "begin MGMT_CM.REMOVE_DEPENDENT_FROM_BASELINE" +
    "(hextoraw(?), ?, ?, ?); end;";

  private static final String s_remMVLogFromBL =
    "begin MGMT_CM.REMOVE_MVLOG_FROM_BASELINE" +
    "(hextoraw(?), ?, ?, ?); end;";

  /**
   * Returned to the superclass by getSetDateSQL and getSetJobExecIdSQL.
   */
  private static final String s_setCaptureDate =
    "begin mgmt_cm.set_capture_date(?, ?, ?); end;";

  private static final String s_setExecutionID =
    "begin mgmt_cm.set_execution_id(?, ?, ?); end;";
  
  private static String s_setDBVersion =
    "begin mgmt_cm.set_baseline_db_version(hextoraw(?), ?, ?); end;";
  
  /**
   * Only versions whose status is OK count as a previous version, so a BAD run is never used as
   * the base for comparison.
   */
  private static String s_getPrevVersion =
    "select max(baseline_version) from mgmt_cm_baseline_versions" +
    " where baseline_guid = hextoraw(?) and baseline_version < ? and version_status = 'OK'";

  /**
   * The baseline id is bound twice without hextoraw, once for the outer row and once for the max
   * subquery.
   */
  private static final String s_getPrevExecIdSQL =
    "select rawtohex(job_execution_id) from " + 
    "mgmt_cm_baseline_versions " + 
    "where baseline_guid = ? and baseline_version = " + 
    "(select max(baseline_version) from mgmt_cm_baseline_versions " +
    "where baseline_guid = ? and " + 
    "baseline_version < ?)";

  private static final String s_getBLDependents =   
    "SELECT hash_value " +
    " FROM mgmt_cm_baseline_dependents " +
    "WHERE baseline_guid =? " + // 1
    " and base_object_schema = ? " + // 2
    " and first_version <= ? " + // 3
    " and last_version >= ? "; // 4

  private static final String s_getOneBLObjDependents =   
    "SELECT hash_value " +
    " FROM mgmt_cm_baseline_dependents " +
    "WHERE baseline_guid =? " + 
    " AND base_object_type = ? " +
    " AND base_object_schema = ? " + 
    " AND base_object_name = ? " + 
    " AND first_version <= ? " + 
    " AND last_version >= ? ";

  private static final String s_getBLMVLogs =   
    "SELECT hash_value " +
    " FROM mgmt_cm_baseline_objects " +
    "WHERE baseline_guid =? " + 
    " and object_type = 12 " +
    " and object_schema = ? " + 
    " and first_version <= ? " + 
    " and last_version >= ? ";

   private static final String s_getBLObjectsPerType = 
   "SELECT hash_value FROM mgmt_cm_baseline_objects " +
   "WHERE baseline_guid = ? " + 
   " AND first_version <= ? " +
   " AND last_version >= ? " +
   " AND object_type = ? ";

  private static final String s_selExclSchemasSql =
    "SELECT username FROM " +
    "(select username username FROM dba_users " +
     " UNION select 'PUBLIC' username from dual" +	  
    ") ";

    /**
     * Shared logger. Several messages call info only when debug is enabled, so they appear only
     * under debug logging.
     */
    private static final Category s_log =
    Category.getInstance(CMCaptureProcessor.class);

}
