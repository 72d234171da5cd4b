/*
 * Resolves repository targets for Data Guard pages: it looks up databases, RAC databases and hosts
 * in repository tables, fills StandbyTargetInfo records with instance, listener, home, version and
 * OS properties, and builds TNS connect descriptors from them. Each lookup is a chain of prepared
 * statements on one OracleConnection: a target row gives a GUID, the GUID gives property rows, and
 * the target's host name gives a second GUID for the host's OS properties. Other methods drive
 * agents through TMClient: they re-collect metrics, discard state and recompute properties after a
 * role change, and add or remove discovered database targets. Further methods clear open alerts
 * and collection errors and swap monitoring credentials. All methods are static; most close their
 * own statements in finally blocks but leave the connection open.
 */
package oracle.sysman.db.dg.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.TIMESTAMP;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.dg.crt.DGCloneAttributes;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMCollectionItem;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.ExceptionTranslator;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

//The goal of this class is to separate all interactions with target/repos from the jsp
//files. Some are a one-to-one mapping to an existing function in the SDK, but many are
//jdbc repos calls.
public class StandbyTargetService
{
  /**
   * Metric whose collection result is searched for ORA-01034 or ORA-01033 text to decide whether a
   * single-instance database is up, in isDatabaseUp and updateDynamicProperties.
   */
  public static final String RESPONSE_METRIC = "Response";

  /**
   * Metric group name that clearMetrics compares, ignoring case, with each open alert when only
   * Data Guard alerts are to be cleared.
   */
  public static final String DATAGUARD_METRIC = "dataguard";

  /**
   * Collection item that recomputeMetricCollections waits for on the agent and then runs; that
   * method uses the same literal rather than this field.
   */
  public static final String HA_DATAGUARD_SUMMARY_METRIC = "ha_dg_target_summary";

  public static final String DATABASES   = "Databases";

  /**
   * Lowest database version getTargets keeps: a target whose Version property compares below this
   * through StandbyUtil.compareVersion is dropped from the list.
   */
  public static final String DBVERSION   = "9.2";

  public static final String HOSTS = "Hosts";

  /**
   * Target type strings matched against repository target_type values; getTargets enriches only
   * the two database types, and ZDLRA replaces the type in getDBTargetInfo when the broker record
   * is a DBLRA.
   */
  public static final String DATABASE = "oracle_database";

  public static final String RAC = "rac_database";

  public static final String ZDLRA = "oracle_dblra";

  public static final String STBY_INFO_ATTR = "StandbyTargetInfo";

  /**
   * Role written into a monitoring credential whose DBRole attribute is empty, and the standby
   * role that triggers the credential swap in checkMonitoringCreds.
   */
  public static final String NORMAL_ROLE = "NORMAL";

  /**
   * Connect descriptor addressed by SID; MessageFormat fills {0} protocol, {1} host, {2} port and
   * {3} SID. The pattern holds no single quotes, so MessageFormat copies the parentheses
   * unchanged.
   */
  private static final String TNS_DESC_NO_OH = "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL={0})(HOST={1})(PORT={2})))(CONNECT_DATA=(SID={3})(SERVER=DEDICATED)))";

  /**
   * Same descriptor shape but addressed by SERVICE_NAME; buildTNSAddressWithService passes
   * db_unique_name, plus the domain when there is one, as {3}.
   */
  private static final String TNS_DESC_SERVICE_NAME = "(DESCRIPTION=(ADDRESS=(PROTOCOL={0})(HOST={1})(PORT={2}))(CONNECT_DATA=(SERVICE_NAME={3})(SERVER=DEDICATED)))";

  /**
   * Maps a target name and type to its GUID and host; used for database targets and, with the type
   * 'host', to reach a host's OS properties.
   */
  private static final String squery1 = "SELECT target_guid, host_name FROM MGMT_TARGETS WHERE target_name= ? AND target_type= ?";
  /**
   * Base property query by GUID; callers append an AND property_name IN (...) clause so only the
   * properties they copy into StandbyTargetInfo come back.
   */
  private static final String squery2 = "SELECT property_name, property_value FROM MGMT_TARGET_PROPERTIES WHERE target_guid=?";
  /**
   * Used by getTargets when filtering by Oracle home version: returns the usual database
   * properties for the GUID (first bind) plus one extra OracleHomeVersion row, the rdbms component
   * version of the inventory home whose location equals the target's OracleHome on the given host
   * (second bind). If no inventory row matches, that extra row is simply absent.
   */
  private static final String db_property_query =
    "WITH db_property AS\n" +
    "  (SELECT property_name,\n" +
    "    property_value\n" +
    "  FROM MGMT_TARGET_PROPERTIES\n" +
    "  WHERE target_guid  =?\n" +
    "  AND property_name IN ('InstanceName','SID','MachineName','ClusterName','Port','Protocol','OracleHome','DBName','DBDomain','Version')\n" +
    "  )\n" +
    "SELECT p.* FROM db_property p\n" +
    "UNION\n" +
    "SELECT 'OracleHomeVersion' AS property_name ,\n" +
    "  oh.version                 AS property_value\n" +
    "FROM mgmt$oh_component oh\n" +
    "WHERE home_location=\n" +
    "  (SELECT p.property_value FROM db_property p WHERE p.property_name='OracleHome'\n" +
    "  )\n" +
    "AND host_name      = ?\n" +
    "AND COMPONENT_NAME = 'oracle.rdbms'";

  /**
   * Version of the rdbms component installed in a home on a host; binds the host first and the
   * home location second.
   */
  public static final String get_oh_version =  "select version from mgmt$oh_component where host_name=? and home_location=? and COMPONENT_NAME = 'oracle.rdbms'";

  /**
   * PL/SQL call that deletes a repository target by name and type; run by removeTarget.
   */
  public static final String deleteCompTarget = "begin mgmt_admin.delete_target(?,?); end;";

  /**
   * Exact, case-insensitive lookup of a host target name by host_name; the LIKE variant is given
   * 'host.%' so a short name can reach its fully qualified form.
   */
  private static final String HOST_TARGET_SQL = "select TARGET_NAME from mgmt_targets where upper(host_name) = upper(?) and target_type = 'host'";
  private static final String HOST_TARGET_SQL_LIKE = "select TARGET_NAME from mgmt_targets where upper(host_name) LIKE upper(?) and target_type = 'host'";
  /**
   * Finds single-instance database targets whose InstanceName matches the first bind with LIKE (a
   * SID, or '%' to accept any instance) and whose DBName equals the second bind ignoring case.
   */
  private static final String GUID_DB_NAME_SQL = "select target_name, target_guid, host_name from mgmt_targets where target_type = 'oracle_database' and target_guid IN (select a.target_guid from mgmt_target_properties a, mgmt_target_properties b where a.property_name = 'InstanceName' and a.property_value LIKE ? and b.property_name = 'DBName' and upper(b.property_value) = upper(?) and a.target_guid = b.target_guid)";
  /**
   * Same match as the database query, restricted to far sync targets.
   */
  private static final String GUID_FARSYNC_NAME_SQL = "select target_name, target_guid, host_name from mgmt_targets where target_type = 'oracle_farsync' and target_guid IN (select a.target_guid from mgmt_target_properties a, mgmt_target_properties b where a.property_name = 'InstanceName' and a.property_value LIKE ? and b.property_name = 'DBName' and upper(b.property_value) = upper(?) and a.target_guid = b.target_guid)";
  /**
   * RAC form: returns the distinct rac_database aggregate that owns a matching member instance.
   * Its third column is a NULL literal, so callers get no host here and find one later through
   * FIX_RAC_HOST_SQL.
   */
  private static final String GUID_DB_NAME_SQL_RAC =  "select unique(aggregate_target_name), aggregate_target_guid, NULL from mgmt$target_members where aggregate_target_type = 'rac_database' and member_target_guid IN (select a.target_guid from mgmt_target_properties a, mgmt_target_properties b where a.property_name = 'InstanceName' and a.property_value LIKE ? and b.property_name = 'DBName' and upper(b.property_value) = upper(?) and a.target_guid = b.target_guid)";
  /**
   * Returns target type and name for a db_unique_name. When the matching target is a member of a
   * rac_database, the aggregate's type and name are returned instead. oracle_dbsys targets are
   * excluded, and rownum = 1 keeps a single match. Each of the three subqueries takes the same
   * dbname bind.
   */
  public static final String GET_TARGET_FROM_DBNAME_SQL = "select case when target_guid IN (select member_target_guid from mgmt$target_members ms where aggregate_target_type = 'rac_database') then (select aggregate_target_type from mgmt$target_members where aggregate_target_type = 'rac_database' and member_target_guid = (select p.target_guid from mgmt_target_properties p, mgmt_targets t where p.property_name = 'DBName' and upper(p.property_value) = upper(?) and p.target_guid = t.target_guid and t.target_type != 'oracle_dbsys' and rownum = 1))" +
  "else target_type end, case when target_guid IN (select member_target_guid from mgmt$target_members ms where aggregate_target_type = 'rac_database') then (select aggregate_target_name from mgmt$target_members where aggregate_target_type = 'rac_database' and member_target_guid = (select p.target_guid from mgmt_target_properties p, mgmt_targets t where p.property_name = 'DBName' and upper(p.property_value) = upper(?) and p.target_guid = t.target_guid and t.target_type != 'oracle_dbsys' and rownum = 1))" +
  " else target_name end from mgmt_targets end where target_guid = (select p.target_guid from mgmt_target_properties p, mgmt_targets t where p.property_name = 'DBName' and upper(p.property_value) = upper(?) and p.target_guid = t.target_guid and t.target_type != 'oracle_dbsys' and rownum = 1)";
  /**
   * GUID lookups by target type, host and SID in four forms: the SOFT variants match host_name
   * with LIKE and also return the matched host name, and the NT variants compare the SID ignoring
   * case.
   */
  private static final String GUID_HOST_SID_SQL = "select p1.target_guid from MGMT_TARGET_PROPERTIES p1, mgmt_targets p3 WHERE p1.target_guid = p3.target_guid and p3.target_type = ? and upper(p3.host_name) = upper(?) and p1.property_name = 'SID' and p1.property_value = ? and p1.property_type = 'INSTANCE'";
  private static final String GUID_HOST_SID_SOFT_SQL = "select p1.target_guid, p3.host_name from MGMT_TARGET_PROPERTIES p1, mgmt_targets p3 WHERE p1.target_guid = p3.target_guid and p3.target_type = ? and upper(p3.host_name) LIKE upper(?) and p1.property_name = 'SID' and p1.property_value = ? and p1.property_type = 'INSTANCE'";
  private static final String GUID_HOST_SID_SQL_NT = "select p1.target_guid from MGMT_TARGET_PROPERTIES p1, mgmt_targets p3 WHERE p1.target_guid = p3.target_guid and p3.target_type = ? and upper(p3.host_name) = upper(?) and p1.property_name = 'SID' and upper(p1.property_value) = upper(?) and p1.property_type = 'INSTANCE'";
  private static final String GUID_HOST_SID_SOFT_SQL_NT = "select p1.target_guid, p3.host_name from MGMT_TARGET_PROPERTIES p1, mgmt_targets p3 WHERE p1.target_guid = p3.target_guid and p3.target_type = ? and upper(p3.host_name) LIKE upper(?) and p1.property_name = 'SID' and upper(p1.property_value) = upper(?) and p1.property_type = 'INSTANCE'";
  private static final String TARGET_NAME_SQL = "select target_name from MGMT_TARGETS where target_guid = ?";
  /**
   * ALL_HOSTS_SQL returns host_name values and ALL_HOSTS_SQL2 returns host target names; each is
   * scanned for a host whose resolved IP equals the caller's.
   */
  private static final String ALL_HOSTS_SQL = "select HOST_NAME from mgmt_targets where target_type = 'host'";
  private static final String ALL_HOSTS_SQL2 = "select TARGET_NAME from mgmt_targets where target_type = 'host'";
  private static final String ALL_TARGETS_SQL = "select target_name, target_type, display_name, type_display_name from mgmt_targets where target_type = ?";
  private static final String ALL_TARGETS_SEARCH_SQL = "select target_name, target_type, display_name, type_display_name from mgmt_targets where target_type = ? and target_name like ? order by target_name";
  /**
   * Host of the RAC member instance whose SID property equals the second bind, within the
   * rac_database named by the first bind.
   */
  private static final String FIX_RAC_HOST_SQL = "select a.host_name from mgmt_targets a, mgmt_target_properties b, mgmt$target_members c where a.target_guid = b.target_guid and a.target_guid = c.member_target_guid and c.aggregate_target_name = ? and c.aggregate_target_type = 'rac_database' and b.property_name = 'SID' and b.property_value = ?";
  /**
   * Open violations at level 20 or 25 for a target name and type, with metric group, column, key
   * value and message. The fifth column is the current time in the target's time zone, which
   * clearMetrics binds as the clearing time.
   */
  public static final String getAlertEntries = "select a.metric_group_name, a.metric_column_name, b.key_value, message, to_char(mgmt_global.sysdate_tzrgn(a.TIMEZONE_REGION), 'YYYY-MM-DD HH24:MI:SS') from gc_metric_columns_target a, mgmt_current_violation b, gc_metric_values_latest c where a.entity_guid = b.target_guid and a.metric_column_guid = b.policy_guid and b.policy_guid = c.metric_group_guid(+) and b.key_value = c.metric_key_value(+) and b.target_guid = c.entity_guid(+) and a.entity_name = ? and a.entity_type = ? and (violation_level = 25 or violation_level = 20)";
  /**
   * Has twenty-two placeholders, all of which clearMetrics binds for each alert it clears.
   */
  public static final String logViolation = "begin mgmt_violation.log_threshold_violation(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
  /**
   * Clears open metric collection errors for the target GUID bound to its single placeholder, and
   * commits inside the block.
   */
  public static final String clearMetricCollectionErrors = "BEGIN GC_METRIC_COLLECTION.CLEAR_OPEN_METRIC_ERRORS(?,NULL,NULL,NULL,NULL,NULL); COMMIT; END;";
  /**
   * Credential set name under which monitoring credentials are read and written.
   */
  public static final String DBCredsMonitoring = "DBCredsMonitoring";
  /**
   * Current availability status of a target by name and type; isDatabaseUp treats a status of 1 as
   * up.
   */
  private static final String CHECK_RAC_AVAILABILITY = "SELECT CURRENT_STATUS FROM MGMT_CURRENT_AVAILABILITY WHERE TARGET_GUID = (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? and TARGET_TYPE = ?)";

  public static StandbyTargetInfo[] getTargets(ServletContext context,
                                               HttpServletRequest request,
                                               String type)
    throws SQLException
  {
    return getTargets(context, request, type, null);
  }

  /**
   * Lists repository targets of one type, optionally filtered. For types other than the two
   * database types, each target of the type is returned with its names only. For oracle_database
   * and rac_database, each target that is not an instance gets its GUID, host, instance, listener,
   * home and version properties and TNS descriptors, and is then filtered by version and host OS.
   * Example: with filtinfo naming target 'prim', that target is left out of the result.
   */
  public static StandbyTargetInfo[] getTargets(ServletContext context,
                                               HttpServletRequest request,
                                               String type,
                                               StandbyTargetInfo filtinfo)
    throws SQLException
  {
    // The connection comes from the page's ConnectionService and is not closed here; only the
    // statements and result sets opened below are.
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
    // always open a connection to the EM repos
    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;
    boolean compareOHVersion = false;
    String filtver = null;
    String filtos = null;
    String filttarget = null;
    String filttargettype = null;
    String filtsearchdb = null;
    String filtOH = null;
    String filtHost = null;
    // A null filter leaves every filter value null, which turns off every check below.
    if(filtinfo != null)
    {
      filtver = filtinfo.Version;
      filtos = filtinfo.OS;
      filttarget = filtinfo.targetName;
      filttargettype = filtinfo.targetType;
      filtsearchdb = filtinfo.searchDatabase;
      filtOH = filtinfo.oHome;
      filtHost = filtinfo.hostName;
    }
    try {
      OracleConnection conn = (OracleConnection) connSrv.getConnection(request);

      // When both an Oracle home and a host are given, the version of that home's rdbms install
      // replaces the version filter. compareOHVersion then switches the check from each target's
      // own Version property to the version of its Oracle home.
      if ((!StandbyUtil.checkEmpty(filtOH)) && (!StandbyUtil.checkEmpty(filtHost)))
      {
        pstmt = (OraclePreparedStatement)conn.prepareStatement(get_oh_version);
        pstmt.setString(1,filtHost);
        pstmt.setString(2,filtOH);
        rset = (OracleResultSet)pstmt.executeQuery();
        String ver = null;
        if (rset.next())
        {
          ver = rset.getString(1);
        }
        // Closed before pstmt and rset are reused for the listing query, so the first statement
        // does not stay open when both blocks run.
        JDBCUtil.close(pstmt, rset);
        // If the home has no inventory version, the caller's own Version filter stays in force and
        // the plain Version comparison is used.
        if (!StandbyUtil.checkEmpty(ver))
        {
          compareOHVersion = true;
          filtver = ver;
        }
      }

      // A search string narrows the list with LIKE on target_name after
      // SearchKeyUtils.handleFileSearch turns it into the pattern form; results then come back
      // ordered by name.
      if((filtsearchdb != null) && !filtsearchdb.equals(""))
      {
        pstmt = (OraclePreparedStatement)conn.prepareStatement(ALL_TARGETS_SEARCH_SQL);
        pstmt.setString(1, type);
        filtsearchdb = SearchKeyUtils.handleFileSearch(filtsearchdb);
        pstmt.setString(2,filtsearchdb);
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("StandbyTargetService.getTargets(): executed ALL_TARGETS_SEARCH_SQL: filtsearchdb = " + filtsearchdb);
      }
      else
      {
        pstmt = (OraclePreparedStatement)conn.prepareStatement(ALL_TARGETS_SQL);
        pstmt.setString(1, type);
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("StandbyTargetService.getTargets(): executed ALL_TARGETS_SQL");
      }

      rset = (OracleResultSet) pstmt.executeQuery();
      Vector<StandbyTargetInfo> infovec = new Vector<StandbyTargetInfo>();
      while (rset.next())
      {
        String name = rset.getString(1);
        // The target named in the filter is left out of the result.
        if(filttarget != null && name.equals(filttarget))
          continue;
        String targettype = rset.getString(2);
        String displayname = rset.getString(3);
        String typedisplayname = rset.getString(4);
        infovec.add(new StandbyTargetInfo(name, targettype, displayname, typedisplayname));
      }
      /* copy the vector back to a correctly sized array */
      Object[] rawinfo = infovec.toArray();
      // rawinfo keeps the unfiltered rows in order; info is allocated at full size and is
      // compacted in place below.
      StandbyTargetInfo[] info = new StandbyTargetInfo[rawinfo.length];
      // If we're dealing with databases, we need to retrieve additional
      // information
      // not provided in the call to the repository
      if (type.equals(DATABASE) || type.equals(RAC))
      {
        // j counts kept entries. Each pass writes the current target into info[j], and j advances
        // only when the target is kept, so a rejected target or a RAC instance is overwritten by
        // the next one.
        boolean skip = false;
        int j = 0;
        for (int i = 0; i < rawinfo.length; i++)
        {
          skip = false;
          info[j] = (StandbyTargetInfo) rawinfo[i];
          // check to see if target is a rac instance or ASM instance and discard it
          String israc = RacTargetUtil.isRacInstance(conn, info[j].targetName, info[j].targetType);

          // Only targets that RacTargetUtil does not report as an instance (null or empty answer)
          // are processed and kept; others do not advance j.
          if (israc == null || israc.equals(""))
          {
            // Closes whichever statement was used last before squery1 is prepared for this target.
            // On the first pass this closes the listing query, whose rows are already in rawinfo.
            JDBCUtil.close(pstmt, rset);
            pstmt = (OraclePreparedStatement) conn.prepareStatement(squery1);
            pstmt.setString(1, info[j].targetName);
            pstmt.setString(2, info[j].targetType);
            rset = (OracleResultSet) pstmt.executeQuery();

            // If the target row is not found, no properties are read, but the entry is still kept
            // with only its names.
            if (rset.next())
            {
              RAW guid = rset.getRAW(1);
              if(guid != null)
                info[j].targetGuid = guid.stringValue();
              info[j].hostName = rset.getString(2);

              // XXX need to double check the following query WRT to host
              // distinction when multiple
              // instances of the same db name share the same infrastructure
              JDBCUtil.close(pstmt, rset);
              // With Oracle home comparison, the union query supplies the extra OracleHomeVersion
              // row; otherwise squery2 is narrowed to the same ten properties.
              if (compareOHVersion)
              {
                pstmt = (OraclePreparedStatement)conn.prepareStatement(db_property_query);
                pstmt.setRAW(1, guid);
                pstmt.setString(2, info[j].hostName);
              }
              else
              {
                String _squery2 = new StringBuffer(squery2)
                .append(" AND property_name IN ('InstanceName','SID','MachineName','ClusterName','Port','Protocol','OracleHome','DBName','DBDomain','Version')").toString();
                pstmt = (OraclePreparedStatement)conn.prepareStatement(_squery2);
                pstmt.setRAW(1, guid);
              }
              rset = (OracleResultSet) pstmt.executeQuery();
              if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("StandbyTargetService.getTargets(): executed squery2");
              while (rset.next())
              {
                if (StandbyUtil.logger.isDebugEnabled())
                  StandbyUtil.logger.debug("StandbyTargetService.getTargets(): processing row from squery2");
                String propname = rset.getString(1);
                if (propname.equals("InstanceName"))
                {
                  String propval = rset.getString(2);
                  info[j].instanceName = propval;
                }
                else if (propname.equals("SID"))
                {
                  String propval = rset.getString(2);
                  info[j].SID = propval;
                }
                else if (propname.equals("MachineName"))
                {
                  String propval = rset.getString(2);
                  info[j].machineName = propval;
                }
                else if (propname.equals("ClusterName"))
                {
                  String propval = rset.getString(2);
                  info[j].ClusterName = propval;
                }
                else if (propname.equals("Port"))
                {
                  String propval = rset.getString(2);
                  info[j].port = propval;
                }
                else if (propname.equals("Protocol"))
                {
                  String propval = rset.getString(2);
                  info[j].protocol = propval;
                }
                else if (propname.equals("OracleHome"))
                {
                  String propval = rset.getString(2);
                  info[j].oHome = convertToADE(propval);
                }
                else if (propname.equals("DBName"))
                {
                  String propval = rset.getString(2);
                  info[j].DBUniqueName = propval;
                }
                else if (propname.equals("DBDomain"))
                {
                  String propval = rset.getString(2);
                  info[j].DBDomain = propval;
                }
                else if (propname.equals("Version"))
                {
                  String propval = rset.getString(2);
                  if(propval != null)
                  {
                    // Without home comparison, a Version that differs from the filter, ignoring
                    // case, rejects the target; e.g. filter '11.2.0.4.0' drops a '12.1.0.2.0'
                    // database.
                    if(!compareOHVersion && filtver != null && !propval.equalsIgnoreCase(filtver))
                    {
                      skip = true;
                      break;
                    }
                    // Whatever the filter, a version below 9.2 is rejected. A null Version skips
                    // both checks and is stored as null.
                    if (StandbyUtil.compareVersion(propval, DBVERSION) < 0)
                    {
                      skip = true;
                      break;
                    }
                  }
                  info[j].Version = propval;
                }
                else if (compareOHVersion && propname.equals("OracleHomeVersion"))
                {
                  String OHVer = rset.getString(2);
                  if(filtver != null && !filtver.equalsIgnoreCase(OHVer))
                  {
                    skip = true;
                    break;
                  }
                }
              }
              if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("StandbyTargetService.getTargets(): done squery2");
              // A rejected target jumps past j++, so its slot is reused by the next target.
              if (skip)
                continue;
              // The TNS descriptors are built only after all the properties are read, since both
              // use the SID, host, port, protocol and name values collected above.
              info[j].TNSAddress = buildTNSAddress(info[j]);
              info[j].TNSAddressWithService = buildTNSAddressWithService(info[j], conn);
            }
            j++;
          }
        }
        // if the last entry failed a check mark that.
        if (j < info.length) info[j] = null;

        // now cycle through the refined list and make sure the OS
        // matches as well
        infovec = new Vector<StandbyTargetInfo>();
        // Second pass: each kept entry's host target supplies OS properties, and an OS filter
        // drops entries whose host OS differs, ignoring case. An entry whose host has no target
        // row is kept without OS data.
        for (int i = 0; i < info.length; i++)
        {
          skip = false;
          if (info[i] != null)
          {
            JDBCUtil.close(pstmt, rset);
            pstmt = (OraclePreparedStatement) conn.prepareStatement(squery1);
            pstmt.setString(1, info[i].hostName);
            pstmt.setString(2, "host");
            rset = (OracleResultSet) pstmt.executeQuery();
            if (rset.next())
            {
              RAW guid = rset.getRAW(1);
              JDBCUtil.close(pstmt, rset);
              String _squery2 = new StringBuffer(squery2)
                .append(" AND property_name IN ('OS','OS_patchlevel','Version','Platform')").toString();
              pstmt = (OraclePreparedStatement)conn.prepareStatement(_squery2);
              pstmt.setRAW(1, guid);
              rset = (OracleResultSet) pstmt.executeQuery();
              if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("StandbyTargetService.getTargets(): executed squery2");
              while (rset.next())
              {
                if (StandbyUtil.logger.isDebugEnabled())
                  StandbyUtil.logger.debug("StandbyTargetService.getTargets(): processing row from squery2");
                String propname = rset.getString(1);
                if (propname.equals("OS"))
                {
                  String propval = rset.getString(2);
                  if(filtos!=null && !propval.equalsIgnoreCase(filtos))
                  {
                    skip = true;
                    break;
                  }
                  info[i].OS = propval;
                }
                else if (propname.equals("OS_patchlevel"))
                {
                  String propval = rset.getString(2);
                  info[i].OS_patchlevel = propval;
                }
                else if (propname.equals("Version"))
                {
                  String propval = rset.getString(2);
                  info[i].OS_version = propval;
                }
                else if (propname.equals("Platform"))
                {
                  String propval = rset.getString(2);
                  info[i].Platform = propval;
                }
              }
              if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("StandbyTargetService.getTargets(): done squery2");
              if(skip)
                continue;
            }
            infovec.addElement(info[i]);
          }
        }
        /* copy the vector back to a correctly sized array */
        rawinfo = infovec.toArray();
        // The surviving entries are copied into an exactly sized array, so callers see no null
        // slots.
        info = new StandbyTargetInfo[rawinfo.length];
        for (int i = 0; i < info.length; i++)
          info[i] = (StandbyTargetInfo) rawinfo[i];
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("StandbyTargetService.getTargets1 : " + info.toString());
        return info;
      }
      // For other target types, info already has the vector's size, so toArray fills it in place.
      info = infovec.toArray(info);
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("StandbyTargetService.getTargets2 : "
            + info.toString());
      return info;
    }
    finally
    {
      // Closing in finally also covers the early returns and exceptions; the connection itself
      // stays open.
      JDBCUtil.close(pstmt);
      JDBCUtil.close(rset);
    }
  }

  /**
   * Resolves the repository target for a broker database record and caches it on the DBInfo. A 10i
   * record is matched by broker name and SID, one instance at a time for RAC. Otherwise the name
   * and type lookup is accepted only when the broker host resolves to the same IP as the
   * repository host and the SIDs match; failing that, a host and SID search is used. A null result
   * is also stored, but because the cache test looks for a non-null value, a later call repeats
   * the lookup.
   */
  public static StandbyTargetInfo getDBTargetInfo(OracleConnection conn, DBInfo info)
    throws SQLException, VxxStandbyException
  {
    StandbyTargetInfo ret = null;
    // if it has already been looked up, return the cached result
    if ((ret = info.getDBTargetInfo()) != null)
    {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("StandbyTargetInfo.getDBTargetInfo::returning cached info for "
            + ret.getTargetName());
      return ret;
    }
    // db_unique_name is used in lieu of host and targetname for a
    // 10i setup
    if (info.is10i())
    {
      /*
       * if this is a RAC database then look up each instance using its SID
       * and the member db name to find out what the target name of the rac
       * database is.
       */
      if (info.getTargetType() == RAC)
      {
        // Each instance SID is tried in order and the first one that yields a target wins; with no
        // match ret stays null.
        Vector instlist = info.getInstanceList();
        for (int i = 0; i < instlist.size(); i++)
        {
          InstanceInfo instinfo = (InstanceInfo) instlist.elementAt(i);
          String sid = instinfo.getSid();
          ret = getDBTargetInfo(conn, info.getBrokerName(), sid, RAC, info.m_DGBundle);
          if (ret != null) break;
        }
      }
      else
      {
        // in the case of 10i...DBName is not an acceptable form of
        // TargetName
        // so match on the broker db name and SID
        ret = getDBTargetInfo(conn, info.getBrokerName(), info.getSid(),
                                          info.getTargetType(), info.m_DGBundle);
      }
      // if this was a dblra then we should honor that and set it in
      // standbytargetinfo
      if (info.isDBLRA() && ret != null)
      {
        // The broker's name and the ZDLRA type replace those of the matched database target, while
        // the GUID, host and properties from the match are kept.
        ret.targetName = info.getName();
        ret.targetType = ZDLRA;
      }
      info.setDBTargetInfo(ret);
      return ret;
    }

    // now access the info based on targetname-targettype
    ret = getDBTargetInfo(conn, info.getName(), info.getTargetType());

    // A name and type hit is used only if broker and repository agree on host IP and SID. For
    // example, broker host 'db1' and repository host 'db1.dom' with equal resolved addresses and
    // SID 'orcl' on both is accepted. Any null value, or a mismatch, logs a warning and falls
    // through to the host and SID search.
    if (ret != null)
    {
      String dgip = StandbyUtil.getIPAddr(info.getHostName());
      String repip = StandbyUtil.getIPAddr(ret.hostName);
      /*
       * make sure the broker info jives with the repos info
       */
      if (dgip == null || repip == null || info.getSid() == null
          || ret.SID == null || !dgip.equals(repip)
          || !info.getSid().equals(ret.SID))
      {
        StandbyUtil.logger.warn("StandbyTargetService:getDBTargetInfo: no match found for broker/EM host/SID target info: info HOST: " + info.getHostName() + ", SID: " + info.getSid() + ", IP: " +
                                dgip + " : target HOST: " + ret.hostName + ", SID: " + ret.SID + ", IP: " + repip);
      }
      else
      {
      info.setDBTargetInfo(ret);
      return ret;
      }
    }

    // Fallback match on host and SID; its result, null or not, is cached and returned.
    ret = getDBTargetInfo(conn, info.getHostName(), info.getSid(),
                                  info.getTargetType());
    if (ret == null)
      StandbyUtil.logger.error("StandbyTargetService.getDBTargetInfo: null target info after host/SID match attempt; returning null");
    info.setDBTargetInfo(ret);
    return ret;
  }

  /**
   * Builds a StandbyTargetInfo for a target known by its exact name and type. squery1 gives the
   * GUID and host, squery2 gives eleven database properties, the TNS descriptors are built, and
   * the host target adds OS properties. Returns null only when the target row is missing.
   */
  public static StandbyTargetInfo getDBTargetInfo(OracleConnection conn,
                                                  String target, 
                                                  String target_type)
    throws SQLException
  {
    StandbyTargetInfo info = null;
    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;
    info = new StandbyTargetInfo(target, target_type, null, null);
    try
    {
      pstmt = (OraclePreparedStatement)conn.prepareStatement(squery1);
      pstmt.setString(1, target);
      pstmt.setString(2, target_type);
      rset = (OracleResultSet) pstmt.executeQuery();
      if(!rset.next())
        return null;
      RAW guid = rset.getRAW(1);
      info.hostName = rset.getString(2);
      if(guid != null)
        info.targetGuid = guid.stringValue();
      // XXX need to double check the following query WRT to host distinction
      // when multiple
      // instances of the same db name share the same infrastructure
      JDBCUtil.close(pstmt, rset);
      String _squery2 = new StringBuffer(squery2)
        .append(" AND property_name IN ('InstanceName','SID','MachineName','Port','Protocol','OracleHome','Version','Platform','ClusterName','DBName','DBDomain')").toString();
      pstmt = (OraclePreparedStatement)conn.prepareStatement(_squery2);
      pstmt.setRAW(1, guid);
      rset = (OracleResultSet) pstmt.executeQuery();
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo1(): executed squery2");
      while (rset.next())
      {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo1(): processing row from squery2");
        String propname = rset.getString(1);
        if (propname.equals("InstanceName"))
        {
          String propval = rset.getString(2);
          info.instanceName = propval;
        }
        else if (propname.equals("SID"))
        {
          String propval = rset.getString(2);
          info.SID = propval;
          // For a rac_database, the host from squery1 is replaced by the host of the member
          // instance whose SID was just read, so the later OS lookup uses that node.
          if (target_type.equals(RAC))
          {
            // get the host name from where this SID is running
            OraclePreparedStatement tstmt = (OraclePreparedStatement)conn.prepareStatement(FIX_RAC_HOST_SQL);
            tstmt.setString(1, target);
            tstmt.setString(2, propval);
            OracleResultSet trset = (OracleResultSet)tstmt.executeQuery();
            if(trset.next())
              info.hostName = trset.getString(1);
            JDBCUtil.close(tstmt, trset);
          }
        }
        else if (propname.equals("MachineName"))
        {
          String propval = rset.getString(2);
          info.machineName = propval;
        }
        else if (propname.equals("Port"))
        {
          String propval = rset.getString(2);
          info.port = propval;
        }
        else if (propname.equals("Protocol"))
        {
          String propval = rset.getString(2);
          info.protocol = propval;
        }
        else if (propname.equals("OracleHome"))
        {
          String propval = rset.getString(2);
          info.oHome = convertToADE(propval);
        }
        else if (propname.equals("Version"))
        {
          String propval = rset.getString(2);
          info.Version = propval;
        }
        else if (propname.equals("Platform"))
        {
          String propval = rset.getString(2);
          info.Platform = propval;
        }
        else if (propname.equals("ClusterName"))
        {
          String propval = rset.getString(2);
          info.ClusterName = propval;
        }
        else if (propname.equals("DBName"))
        {
          String propval = rset.getString(2);
          info.DBUniqueName = propval;
        }
        else if (propname.equals("DBDomain"))
        {
          String propval = rset.getString(2);
          info.DBDomain = propval;
        }
      }
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo1(): done squery2");
      // Built before the OS lookup; for a RAC target, buildTNSAddressWithService uses
      // RacTargetUtil's address.
      info.TNSAddress = buildTNSAddress(info);
      info.TNSAddressWithService = buildTNSAddressWithService(info, conn);
      JDBCUtil.close(pstmt, rset);
      // The host target found by hostName supplies OS, patch level and Platform; the host's
      // Platform replaces the database's own Platform value read above.
      pstmt = (OraclePreparedStatement)conn.prepareStatement(squery1);
      pstmt.setString(1, info.hostName);
      pstmt.setString(2, "host");
      rset = (OracleResultSet) pstmt.executeQuery();
      if (rset.next())
      {
        guid = rset.getRAW(1);
        JDBCUtil.close(pstmt, rset);
        _squery2 = new StringBuffer(squery2)
          .append(" AND property_name IN ('OS','OS_patchlevel','Platform')").toString();
        pstmt = (OraclePreparedStatement)conn.prepareStatement(_squery2);
        pstmt.setRAW(1, guid);
        rset = (OracleResultSet) pstmt.executeQuery();
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo1(): processing row from squery2");
        while (rset.next())
        {
          if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo1(): processing row from squery2");
          String propname = rset.getString(1);
          if (propname.equals("OS"))
          {
            String propval = rset.getString(2);
            info.OS = propval;
          }
          else if (propname.equals("OS_patchlevel"))
          {
            String propval = rset.getString(2);
            info.OS_patchlevel = propval;
          }
          else if (propname.equals("Platform"))
          {
            String propval = rset.getString(2);
            info.Platform = propval;
          }
        }
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo1(): done squery2");
      }
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo1 : " + info.toString());
      return info;
    }
    finally
    {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(rset);
    }
  }

  /**
   * Instance form: matches a single-instance database by the parent's broker name and this
   * instance's SID, with must_match_instance set so that the name-only fallback is not tried.
   */
  public static StandbyTargetInfo getDBTargetInfo(OracleConnection conn, InstanceInfo info)
    throws SQLException, VxxStandbyException
  {
    return getDBTargetInfo(conn, info.getParent().getBrokerName(),
                           info.getSid(), DATABASE, info.m_DGBundle, true);
  }

  /**
   * Private form used by the DBInfo lookup; it allows the db_unique_name-only fallback.
   */
  private static StandbyTargetInfo getDBTargetInfo(OracleConnection conn,
                                                  String dbname, String SID,
                                                  String target_type, ResourceBundle bundle)
    throws SQLException, VxxStandbyException
  {
    return getDBTargetInfo(conn, dbname, SID, target_type, bundle, false);
  }

  /**
   * Finds the target whose DBName equals dbname and whose InstanceName matches SID, choosing the
   * query by type: database, far sync or RAC aggregate. Unless must_match_instance is set, a miss
   * retries with '%' as the instance pattern. More than one matching row throws
   * VxxStandbyException with DB_UNIQUE_NAME_ERROR, unless StandbyUtil.getDBLRA has a value for
   * dbname. The chosen GUID then supplies properties, descriptors and OS data; the result is null
   * when no row matched.
   */
  public static StandbyTargetInfo getDBTargetInfo(OracleConnection conn,
                                                  String dbname, String SID,
                                                  String target_type, ResourceBundle bundle,
                                                  boolean must_match_instance)
    throws SQLException, VxxStandbyException
  {
    // error_info collects the inputs, the SQL and every row seen, and is logged only when the
    // duplicate error is raised.
    StringBuilder error_info = new StringBuilder();
    error_info.append("dbname:"+dbname+"\n");
    error_info.append("SID:"+SID+"\n");
    error_info.append("target_type:"+target_type+"\n");
    error_info.append("must_match_instance:"+must_match_instance+"\n");
    StandbyTargetInfo info = null;
    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;
    info = new StandbyTargetInfo(null, target_type, null, null);
    try
    {
      String sql = GUID_DB_NAME_SQL;
      if (target_type.equals("oracle_farsync"))
           sql = GUID_FARSYNC_NAME_SQL;
      if (target_type.equals(RAC))
        sql = GUID_DB_NAME_SQL_RAC;
      pstmt = (OraclePreparedStatement)conn.prepareStatement(sql);
      pstmt.setString(1, SID);
      pstmt.setString(2, dbname);
      error_info.append("sql:" + sql + "\n");
      rset = (OracleResultSet) pstmt.executeQuery();
      RAW guid = null;
      int count = 0;
      // Each row overwrites info, so when several rows are accepted, the last row's name, GUID and
      // host remain.
      while (rset.next())
      {
        info.targetName = rset.getString(1);
        guid = rset.getRAW(2);
        if(guid != null)
          info.targetGuid = guid.stringValue();
        info.hostName = rset.getString(3);

        // wasNull refers to the host column just read; the RAC query always returns a NULL literal
        // there.
        if( rset.wasNull() )
        {
          info.hostName = null;
        }
        count++;
        error_info.append("result[" + count + "] :\n");
        error_info.append("targetName: " + info.targetName + "\n");
        error_info.append("targetGuid: " + info.targetGuid + "\n");
        error_info.append("hostName: " + info.hostName + "\n");
        // In development mode only the first row is taken, so count stays at one per query and the
        // duplicate check cannot fire.
        if( StandbyUtil.getDevMode() )
          break;
      }

      /*
       * initial query failed with dbunique name and sid.
       * try match this DB on dbunique name only.
       */
      if ( count == 0 && !must_match_instance ) {
        // The second attempt binds '%' so that any instance name for the db_unique_name matches;
        // count starts from zero here because the first query found nothing.
        StandbyUtil.logger.info("StandbyTargetService.getDBTargetInfo : no match for db_unique_name = " + dbname + ", sid = " + SID + " : trying match on db_unique_name only");
        error_info.append("no match for db_unique_name = " + dbname + ", sid = " + SID + " : trying match on db_unique_name only.\n");

        JDBCUtil.close(pstmt, rset);
        pstmt = (OraclePreparedStatement)conn.prepareStatement(sql);
        pstmt.setString(1, "%");
        pstmt.setString(2, dbname);
        rset = (OracleResultSet) pstmt.executeQuery();
        while (rset.next())
        {
          info.targetName = rset.getString(1);
          guid = rset.getRAW(2);
          if(guid != null)
            info.targetGuid = guid.stringValue();
          info.hostName = rset.getString(3);

          if( rset.wasNull() )
          {
            info.hostName = null;
          }
          count++;
          error_info.append("result2[" + count + "] :\n");
          error_info.append("targetName: " + info.targetName + "\n");
          error_info.append("targetGuid: " + info.targetGuid + "\n");
          error_info.append("hostName: " + info.hostName + "\n");
          if ( StandbyUtil.getDevMode() )
            break;
        }
      }
      // Example: two oracle_database targets with DBName 'boston' on different hosts give count 2
      // and raise the error; when getDBLRA returns a non-empty value for the name, duplicates are
      // allowed and the last row is used.
      if(count > 1 && StandbyUtil.checkEmpty(StandbyUtil.getDBLRA(dbname)))
      {
        Object args[] = { dbname };
        String reason = null;
        // Without a bundle from the caller, the message is read from the DGMsg bundle for the
        // default locale.
        if (bundle == null)
            bundle = ResourceBundle.getBundle(DGMsg.class.getName(), Locale.getDefault());
        if (bundle != null)
            reason = StandbyUtil.getMessage("DB_UNIQUE_NAME_ERROR", args, bundle);
        else
            reason = "Internal Error: db_unique_name not unique: " + dbname;
        StandbyUtil.logger.error("StandbyTargetService.getDBTargetInfo(): DB_UNIQUE_NAME_ERROR \n" + error_info);
        // A stack trace of the current call path is logged together with error_info before
        // throwing, which shows the caller that hit the duplicate.
        StringWriter  stack = new StringWriter(1000);
        (new Throwable()).printStackTrace(new PrintWriter(stack));
        StandbyUtil.logger.error("StandbyTargetService.getDBTargetInfo(): throwing exception from :" + stack.toString());
        throw new VxxStandbyException(reason);
      }
      // With no match, guid is still null, so the property query binds NULL and finds nothing, and
      // the targetName check below returns null.
      JDBCUtil.close(pstmt, rset);
      String _squery2 = new StringBuffer(squery2)
        .append(" AND property_name IN ('InstanceName','SID','MachineName','Port','Protocol','OracleHome','Version','Platform','ClusterName','DBName','DBDomain','OpenMode')").toString();
      pstmt = (OraclePreparedStatement)conn.prepareStatement(_squery2);
      pstmt.setRAW(1, guid);
      rset = (OracleResultSet) pstmt.executeQuery();
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo2(): executed squery2");
      while (rset.next())
      {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo2(): processing row from squery2");
        String propname = rset.getString(1);
        if (propname.equals("InstanceName"))
        {
          String propval = rset.getString(2);
          info.instanceName = propval;
        }
        else if (propname.equals("SID"))
        {
          String propval = rset.getString(2);
          info.SID = propval;
          // For RAC, the node running this SID replaces the null host from the aggregate query;
          // without it hostName would stay null and no OS data would be found.
          if (target_type.equals(RAC))
          {
            // get the host name from where this SID is running
            OraclePreparedStatement tstmt = (OraclePreparedStatement)conn.prepareStatement(FIX_RAC_HOST_SQL);
            tstmt.setString(1, info.targetName);
            tstmt.setString(2, propval);
            OracleResultSet trset = (OracleResultSet)tstmt.executeQuery();
            if(trset.next())
              info.hostName = trset.getString(1);
            JDBCUtil.close(tstmt, trset);
          }
        }
        else if (propname.equals("MachineName"))
        {
          String propval = rset.getString(2);
          info.machineName = propval;
        }
        else if (propname.equals("Port"))
        {
          String propval = rset.getString(2);
          info.port = propval;
        }
        else if (propname.equals("Protocol"))
        {
          String propval = rset.getString(2);
          info.protocol = propval;
        }
        else if (propname.equals("OracleHome"))
        {
          String propval = rset.getString(2);
          info.oHome = convertToADE(propval);
        }
        else if (propname.equals("Version"))
        {
          String propval = rset.getString(2);
          info.Version = propval;
        }
        else if (propname.equals("Platform"))
        {
          String propval = rset.getString(2);
          info.Platform = propval;
        }
        else if (propname.equals("ClusterName"))
        {
          String propval = rset.getString(2);
          info.ClusterName = propval;
        }
        else if (propname.equals("DBName"))
        {
          String propval = rset.getString(2);
          info.DBUniqueName = propval;
        }
        else if (propname.equals("DBDomain"))
        {
          String propval = rset.getString(2);
          info.DBDomain = propval;
        }
        else if (propname.equals("OpenMode"))
        {
          // Only this lookup variant reads OpenMode.
          String propval = rset.getString(2);
          info.OpenMode = propval;
        }
      }
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo2(): done squery2");
      info.TNSAddress = buildTNSAddress(info);
      info.TNSAddressWithService = buildTNSAddressWithService(info, conn);
      JDBCUtil.close(pstmt, rset);
      pstmt = (OraclePreparedStatement)conn.prepareStatement(squery1);
      pstmt.setString(1, info.hostName);
      pstmt.setString(2, "host");
      rset = (OracleResultSet) pstmt.executeQuery();
      if (rset.next())
      {
        guid = rset.getRAW(1);
        JDBCUtil.close(pstmt, rset);
        _squery2 = new StringBuffer(squery2)
          .append(" AND property_name IN ('OS','OS_patchlevel','Platform')").toString();
        pstmt = (OraclePreparedStatement)conn.prepareStatement(_squery2);
        pstmt.setRAW(1, guid);
        JDBCUtil.close(rset);
        rset = (OracleResultSet) pstmt.executeQuery();
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo2(): executed squery2");
        while (rset.next())
        {
          if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo2(): processing row from squery2");
          String propname = rset.getString(1);
          if (propname.equals("OS"))
          {
            String propval = rset.getString(2);
            info.OS = propval;
          }
          else if (propname.equals("OS_patchlevel"))
          {
            String propval = rset.getString(2);
            info.OS_patchlevel = propval;
          }
          else if (propname.equals("Platform"))
          {
            String propval = rset.getString(2);
            info.Platform = propval;
          }
        }
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo2(): done squery2");
      }
      // targetName is set only by a matching row, so null here means neither query matched.
      if (info.targetName == null)
      {
        StandbyUtil.logger.warn("StandbyTargetService.getDBTargetInfo : no match for db_unique_name = " + dbname + ", sid = " + SID);
        StandbyUtil.logger.warn("StandbyTargetService.getDBTargetInfo : returning null");
        return null;
      }
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo : " + info.toString());
      return info;
    }
    finally
    {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(rset);
    }
  }

  /*
   * matches a database target by its host and SID; the host is first mapped
   * to the form the repository uses, by name or by IP address
   */
  public static StandbyTargetInfo getDBTargetInfo(OracleConnection conn,
                                                  String host, String SID,
                                                  String target_type)
    throws SQLException
  {
    StandbyTargetInfo info = null;
    OraclePreparedStatement pstmt = null;
    OraclePreparedStatement pstmt2 = null;
    OracleResultSet rset = null;
    OracleResultSet rset2 = null;
    String hostname = null;
    // first change the host to whatever form the repos is using
    info = new StandbyTargetInfo(null, target_type, null, null);
    try
    {
      // Step one maps the broker's host string to the repository's host_name: first an exact
      // case-insensitive match, then a scan of all hosts that compares resolved IP addresses. If
      // the host cannot be resolved at all, the method returns null at once.
      pstmt = (OraclePreparedStatement)conn.prepareStatement(HOST_TARGET_SQL);
      pstmt.setString(1, host);
      rset = (OracleResultSet) pstmt.executeQuery();

      if (!rset.next())
      {
        // use iaddr to try to match
        String hostaddr = StandbyUtil.getIPAddr(host);
        if(hostaddr == null)
          return null;
        JDBCUtil.close(pstmt, rset);
        pstmt = (OraclePreparedStatement)conn.prepareStatement(ALL_HOSTS_SQL);
        rset = (OracleResultSet) pstmt.executeQuery();
        // Each host_name is resolved and compared with the address of the broker's host; the first
        // equal one is used.
        while (rset.next())
        {
          String dhost = rset.getString(1);
          if (hostaddr.equals(StandbyUtil.getIPAddr(dhost)))
          {
            hostname = dhost;
            break;
          }
        }
      }
      else
      {
        hostname = rset.getString(1);
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("StandbyTargetService: broker hostname: = " + host +
                                   " ; mapping to EM hostname: " + hostname);
      }
      // When no host maps, the raw host is kept, and host_match set to false selects the soft
      // queries, which match with LIKE.
      boolean host_match = true;
      if (hostname == null)
      {
        host_match = false;
        hostname = host;
      }
      info.hostName = hostname;
      JDBCUtil.close(pstmt, rset);
      String sql = GUID_HOST_SID_SQL;
      if (!host_match)
        sql = GUID_HOST_SID_SOFT_SQL;

      // on Windows hosts, compare the SID case-insensitively

      StandbyTargetInfo hostinfo = StandbyTargetService.getHostTargetInfo(conn, hostname);
      // hostinfo comes from getHostTargetInfo; a host without a target or without an OS property
      // keeps the case-sensitive SID query.
      if (hostinfo != null)
      {
        if ((hostinfo.OS != null) && (StandbyUtil.isArchNT(hostinfo.OS)))
        {
          sql = GUID_HOST_SID_SQL_NT;
          if (!host_match)
            sql = GUID_HOST_SID_SOFT_SQL_NT;
          if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("StandbyTargetService: Windows platform");
        }
      }

      // Example: an unmapped host 'db1' gives the pattern 'db1%', which matches host_name
      // 'db1.dom'; the first returned row is used.
      String hostparam = hostname;
      if (!host_match)
        hostparam += "%";
      pstmt = (OraclePreparedStatement)conn.prepareStatement(sql);
      pstmt.setString(1, target_type);
      pstmt.setString(2, hostparam);
      pstmt.setString(3, SID);
      rset = (OracleResultSet) pstmt.executeQuery();
      if(rset.next())
      {
        RAW guid = rset.getRAW(1);
        // fill in the target GUID
        if(guid != null)
          info.targetGuid = guid.stringValue();
        // real_host is read only after a soft match, whose query returns the matched host_name as
        // its second column; a failure to read it leaves the mapped host in place.
        String real_host = null;
        // for soft host comparisons get the host name from the result set
        try
        {
          if (!host_match)
            real_host = rset.getString(2);
        }
        catch (SQLException e)
        {
        }
        if (real_host != null)
          info.hostName = real_host;
        // now use the guid to get the real target name
        pstmt2 = (OraclePreparedStatement)conn.prepareStatement(TARGET_NAME_SQL);
        pstmt2.setRAW(1, guid);
        rset2 = (OracleResultSet) pstmt2.executeQuery();
        // targetName comes from the GUID; if this lookup finds nothing, the method returns null at
        // the end even though properties were read.
        if (rset2.next())
          info.targetName = rset2.getString(1);
        JDBCUtil.close(pstmt, rset);
        String _squery2 = new StringBuffer(squery2)
          .append(" AND property_name IN ('InstanceName','SID','MachineName','Port','Protocol','OracleHome','Version','Platform','ClusterName','DBName','DBDomain')").toString();
        pstmt = (OraclePreparedStatement)conn.prepareStatement(_squery2);
        pstmt.setRAW(1, guid);
        rset = (OracleResultSet) pstmt.executeQuery();
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo3(): executed squery2");
        while (rset.next())
        {
          if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo3(): processing row from squery2");
          String propname = rset.getString(1);
          if (propname.equals("InstanceName"))
          {
            String propval = rset.getString(2);
            info.instanceName = propval;
          }
          else if (propname.equals("SID"))
          {
            String propval = rset.getString(2);
            info.SID = propval;
          }
          else if (propname.equals("MachineName"))
          {
            String propval = rset.getString(2);
            info.machineName = propval;
          }
          else if (propname.equals("Port"))
          {
            String propval = rset.getString(2);
            info.port = propval;
          }
          else if (propname.equals("Protocol"))
          {
            String propval = rset.getString(2);
            info.protocol = propval;
          }
          else if (propname.equals("OracleHome"))
          {
            String propval = rset.getString(2);
            info.oHome = convertToADE(propval);
          }
          else if (propname.equals("Version"))
          {
            String propval = rset.getString(2);
            info.Version = propval;
          }
          else if (propname.equals("Platform"))
          {
            String propval = rset.getString(2);
            info.Platform = propval;
          }
          else if (propname.equals("ClusterName"))
          {
            String propval = rset.getString(2);
            info.ClusterName = propval;
          }
          else if (propname.equals("DBName"))
          {
            String propval = rset.getString(2);
            info.DBUniqueName = propval;
          }
          else if (propname.equals("DBDomain"))
          {
            String propval = rset.getString(2);
            info.DBDomain = propval;
          }
        }
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo3(): done squery2");
        info.TNSAddress = buildTNSAddress(info);
        info.TNSAddressWithService = buildTNSAddressWithService(info, conn);
        JDBCUtil.close(pstmt, rset);
        pstmt = (OraclePreparedStatement)conn.prepareStatement(squery1);
        pstmt.setString(1, info.hostName);
        pstmt.setString(2, "host");
        rset = (OracleResultSet) pstmt.executeQuery();
        if (rset.next())
        {
          guid = rset.getRAW(1);
          JDBCUtil.close(pstmt, rset);
          _squery2 = new StringBuffer(squery2)
            .append(" AND property_name IN ('OS','OS_patchlevel','Platform')").toString();
          pstmt = (OraclePreparedStatement)conn.prepareStatement(_squery2);
          pstmt.setRAW(1, guid);
          JDBCUtil.close(rset);
          rset = (OracleResultSet) pstmt.executeQuery();
          if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo3(): executed squery2");
          while (rset.next())
          {
            if (StandbyUtil.logger.isDebugEnabled())
              StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo3(): processing row from squery2");
            String propname = rset.getString(1);
            if (propname.equals("OS"))
            {
              String propval = rset.getString(2);
              info.OS = propval;
            }
            else if (propname.equals("OS_patchlevel"))
            {
              String propval = rset.getString(2);
              info.OS_patchlevel = propval;
            }
            else if (propname.equals("Platform"))
            {
              String propval = rset.getString(2);
              info.Platform = propval;
            }
          }
          if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo3(): done squery2");
        }
      }
      if (info.targetName == null)
      {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo2 : returning null");
        return null;
      }
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("StandbyTargetService.getDBTargetInfo2 : " + info.toString());
      return info;
    }
    finally
    {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(rset);
      JDBCUtil.close(pstmt2);
      JDBCUtil.close(rset2);
    }
  }

  /**
   * Resolves a host string to its host target and OS properties, trying three ways in turn. First
   * an exact case-insensitive host_name match; then a comparison of resolved IPs against every
   * host target name; then, only when the IP cannot be resolved, a LIKE 'host.%' search that is
   * accepted only if exactly one host matches. Example: 'db1' with no exact row and no IP matches
   * 'db1.dom' when that is the only such host, while two hits return null.
   */
  public static StandbyTargetInfo getHostTargetInfo(OracleConnection conn,
                                                    String host)
    throws SQLException
  {
    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;
    StandbyTargetInfo info = new StandbyTargetInfo(null, "host", null, null);
    try
    {
      pstmt = (OraclePreparedStatement) conn.prepareStatement(HOST_TARGET_SQL);
      pstmt.setString(1, host);
      rset = (OracleResultSet) pstmt.executeQuery();

      if (rset.next())
      {
        info.targetName = rset.getString(1);
      }
      else
      {
        // use iaddr to try to match
        String hostaddr = StandbyUtil.getIPAddr(host);
        JDBCUtil.close(pstmt, rset);
        if (hostaddr != null)
        {
          pstmt = (OraclePreparedStatement) conn.prepareStatement(ALL_HOSTS_SQL2);
          rset = (OracleResultSet) pstmt.executeQuery();
          while (rset.next())
          {
            String dhost = rset.getString(1);
            if (hostaddr.equals(StandbyUtil.getIPAddr(dhost)))
            {
              info.targetName = dhost;
              break;
            }
          }
          // The IP is known but no host target resolves to it, so there is no match.
          if (info.targetName == null) return null;
        }
        else
        {
          pstmt = (OraclePreparedStatement)conn.prepareStatement(HOST_TARGET_SQL_LIKE);
          // The '.%' suffix only matches names that continue with a domain, so 'db1' matches
          // 'db1.dom' but not 'db10'.
          pstmt.setString(1, host + ".%");
          rset = (OracleResultSet) pstmt.executeQuery();
          String dhost = null;
          int rsetCount = 0;
          while (rset.next())
          {
            rsetCount++;
            dhost = rset.getString(1);
          }
          if (rsetCount != 1)
            return null;
          else
            info.targetName = dhost;
        }
      }
      JDBCUtil.close(pstmt, rset);
      // now use the host target name to get its OS properties

      pstmt = (OraclePreparedStatement)conn.prepareStatement(squery1);
      pstmt.setString(1, info.targetName);
      pstmt.setString(2, "host");
      rset = (OracleResultSet) pstmt.executeQuery();
      // A missing host row still returns info, with the name set and no OS data.
      if (rset.next())
      {
        RAW guid = rset.getRAW(1);

        JDBCUtil.close(pstmt, rset);
        String _squery2 = new StringBuffer(squery2)
          .append(" AND property_name IN ('OS','OS_patchlevel','Platform')").toString();
        pstmt = (OraclePreparedStatement)conn.prepareStatement(_squery2);
        pstmt.setRAW(1, guid);
        rset = (OracleResultSet) pstmt.executeQuery();
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("StandbyTargetService.getHostTargetInfo(): executed squery2");
        while (rset.next())
        {
          if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("StandbyTargetService.getHostTargetInfo(): processing row from squery2");
          String propname = rset.getString(1);
          if (propname.equals("OS"))
          {
            String propval = rset.getString(2);
            info.OS = propval;
          }
          else if (propname.equals("OS_patchlevel"))
          {
            String propval = rset.getString(2);
            info.OS_patchlevel = propval;
          }
          else if (propname.equals("Platform"))
          {
            String propval = rset.getString(2);
            info.Platform = propval;
          }
        }
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("StandbyTargetService.getHostTargetInfo(): done squery2");
      }
      return info;
    }
    finally
    {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(rset);
    }
  }
  /**
   * OracleHome property of the target with the given name and type; getClusterHome binds the type
   * 'cluster'.
   */
  private static String CLUSTER_HOME_SQL = "select property_value from mgmt_target_properties where property_name='OracleHome' and target_guid=(select target_guid from mgmt_targets where target_name=? and target_type = ?)";

  /**
   * Returns the Oracle home of the named cluster target, or null when the row is absent or the
   * query fails; a failure is logged.
   */
  public static String getClusterHome(OracleConnection conn, 
                                      String clusterName)
  {
    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;
    String clusterHome = null;
    try
    {
      pstmt = (OraclePreparedStatement)conn.prepareStatement(CLUSTER_HOME_SQL);
      pstmt.setString(1, clusterName);
      pstmt.setString(2, "cluster");
      rset = (OracleResultSet) pstmt.executeQuery();
      if(rset.next())
      {
        clusterHome = rset.getString(1);
      }
    }
    catch (SQLException ex)
    {
      StandbyUtil.logger.error(
                "StandbyTargetService:getClusterHome(): SQLException: " +
                ex);
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return clusterHome;
  }

  /**
   * Fills TNS_DESC_NO_OH from SID, machineName, port and protocol without checking any of them;
   * MessageFormat writes a null argument as the text null. Example: TCP, host h1, port 1521 and
   * SID orcl give (DESCRIPTION=(ADDRESS_LIST =
   * (ADDRESS=(PROTOCOL=TCP)(HOST=h1)(PORT=1521)))(CONNECT_DATA=(SID=orcl)(SERVER=DEDICATED))).
   * Port is a String, so MessageFormat applies no digit grouping.
   */
  public static String buildTNSAddress(StandbyTargetInfo info)
  {
    String sid = info.SID;
    String host = info.machineName;
    String port = info.port;
    String protocol = info.protocol;

    Object args[] = { protocol, host, port, sid };

    return MessageFormat.format(TNS_DESC_NO_OH, args);
  }

  /**
   * Builds a service-name descriptor and returns null when the host, port or db_unique_name is
   * missing. The service is db_unique_name, plus '.' and DBDomain when the domain is not empty:
   * 'boston' with domain 'world' gives SERVICE_NAME=boston.world. Protocol is not checked and may
   * appear as the text null.
   */
  public static String buildTNSAddressWithService(StandbyTargetInfo info, OracleConnection conn)
  {
    String ret;
    String host = info.machineName;
    String port = info.port;
    String domain = info.DBDomain;
    String db_unique_name = info.DBUniqueName;
    String protocol = info.protocol;
    if (host == null)
    {
       if (StandbyUtil.logger.isDebugEnabled())
         StandbyUtil.logger.debug("StandbyTargetService.buildTNSAddressWithService: null host for target" + info.targetName);
       return null;
    }
    if (port == null)
    {
       if (StandbyUtil.logger.isDebugEnabled())
         StandbyUtil.logger.debug("StandbyTargetService.buildTNSAddressWithService: null port for target" + info.targetName);
       return null;
    }
    if (db_unique_name == null)
    {
       if (StandbyUtil.logger.isDebugEnabled())
         StandbyUtil.logger.debug("StandbyTargetService.buildTNSAddressWithService: null db_unique_name for target" + info.targetName);
       return null;
    }
    // The null checks above run first, so a RAC target also returns null when its host, port or
    // name is missing; otherwise, given a connection, RacTargetUtil supplies the whole address.
    if (conn != null && info.targetType != null && info.targetType.equals(RAC))
    {
      return RacTargetUtil.getRacTNSAddress(conn,info.targetName,info.targetType);
    }
    StringBuffer servicebuf = new StringBuffer(db_unique_name);
    if(!StandbyUtil.checkEmpty(domain))
      servicebuf.append(".").append(domain);
    String service = servicebuf.toString();
    Object args[] = { protocol, host, port, service };

    ret = MessageFormat.format(TNS_DESC_SERVICE_NAME, args);
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("StandbyTargetService.buildTNSAddressWithService: returning " + ret);
    return ret;
  }

  /**
   * Returns distinct (Oracle home, host) pairs among the targets getTargets returns for the type,
   * keeping the first target seen for each pair; targets without an Oracle home are dropped.
   */
  public static StandbyTargetInfo[] getOracleHomes(ServletContext context,
                                                   HttpServletRequest request,
                                                   String type)
    throws SQLException
  {
    StandbyTargetInfo[] info = getTargets(context, request, type);
    Vector<StandbyTargetInfo> retvec = new Vector<StandbyTargetInfo>();
    for (int i = 0; i < info.length; i++)
    {
      boolean dup = false;
      if (info[i].oHome != null)
      {
        Enumeration theEnum = retvec.elements();
        while (theEnum.hasMoreElements())
        {
          StandbyTargetInfo linfo =
            (StandbyTargetInfo)theEnum.nextElement();
          // A null home or host on either side counts as a duplicate. Example: home '/u01/db' on
          // h1 and on h2 gives two entries, while a second '/u01/db' on h1 is dropped.
          if (linfo.oHome == null ||
              info[i].oHome == null ||
              linfo.hostName == null ||
              info[i].hostName == null ||
              (linfo.oHome.equals(info[i].oHome) &&
               linfo.hostName.equals(info[i].hostName)))
          {
            dup = true;
            break;
          }
        }
        if (!dup) retvec.add(info[i]);
      }
    }
    Object[] rawinfo = retvec.toArray();
    info = new StandbyTargetInfo[rawinfo.length];
    for (int i = 0; i < info.length; i++)
    {
      info[i] = (StandbyTargetInfo)rawinfo[i];
    }
    return info;
  }

  /**
   * Servlet form: takes the connection from the page's ConnectionService and delegates.
   */
  public static  void clearMetrics(ServletContext context,
                                   HttpServletRequest request, 
                                   String target,
                                   String type, 
                                   boolean onlyDG, 
                                   String function,
                                   ResourceBundle bundle)
    throws SQLException, VxxStandbyException
  {
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
    OracleConnection conn = (OracleConnection) connSrv.getConnection(request);

    clearMetrics(conn, target, type, onlyDG, function, bundle);
  }

  /**
   * Clears the open alerts on a target by logging a clearing violation for each one through the
   * logViolation PL/SQL call. With onlyDG, only alerts whose metric group is 'dataguard' are
   * cleared; alerts without a metric name are always skipped. SQL errors are logged, not thrown,
   * and stop the remaining alerts.
   */
  public static  void clearMetrics(OracleConnection conn, 
                                   String target,
                                   String type, 
                                   boolean onlyDG, 
                                   String function,
                                   ResourceBundle bundle)
    throws SQLException, VxxStandbyException
  {
    OraclePreparedStatement stmt = null;
    OraclePreparedStatement stmt2 = null;
    OracleResultSet rset = null;
    Object args[] = new Object[1];
    args[0] = function;
    // function is passed as argument {0} to MessageFormat with the CLEARED_BY_DG text, so it shows
    // up in the clearing message where that text has the placeholder.
    String reason =
      java.text.MessageFormat.format(StandbyUtil.getMessage("CLEARED_BY_DG",
                                                            bundle), args);
    try
    {
      stmt = (OraclePreparedStatement)conn.prepareStatement(getAlertEntries);
      stmt.setString(1, target);
      stmt.setString(2, type);
      rset = (OracleResultSet) stmt.executeQuery();
      try
      {
        ArrayDescriptor keyValObjDesc =
          ArrayDescriptor.createDescriptor("MGMT_KEY_VALUE_OBJ", conn);
        ArrayDescriptor keyValArrayDesc =
          ArrayDescriptor.createDescriptor("MGMT_KEY_VALUE_ARRAY", conn);
        while (rset.next())
        {
          // The callable statement is prepared on the first alert, and its parameters are cleared
          // for each later one.
          if (stmt2 == null)
            stmt2 =
              (OracleCallableStatement)conn.prepareCall(logViolation);
          else
            stmt2.clearParameters();
          String metricName = rset.getString(1);
          String metricCol = rset.getString(2);
          String keyValue = rset.getString(3);
          String message = rset.getString(4);
          Timestamp date = rset.getTimestamp(5);
          String[] array_key_val = { keyValue };
          ARRAY keyValObjArray =
            new ARRAY(keyValObjDesc, conn, array_key_val);
          ARRAY keyValArray = new ARRAY(keyValArrayDesc, conn, null);
          keyValArray.setObjArray(keyValObjArray);
          if (metricName != null &&
              (!onlyDG ||
               metricName.equalsIgnoreCase(StandbyTargetService.DATAGUARD_METRIC)))
          {
            if (StandbyUtil.logger.isInfoEnabled())
              StandbyUtil.logger.info("StandbyTargetService.clearMetrics: clearing alert on " +
                                      target + " : " + metricName + " : " +
                                      message);
            stmt2.setString(1, type);
            stmt2.setString(2, target);
            stmt2.setString(3, metricName);
            stmt2.setString(4, metricCol);
            stmt2.setString(5, keyValue);
            // The alert time from the query becomes the violation's timestamp; parameter 7 is set
            // to 15 and the remaining slots are left null.
            stmt2.setTIMESTAMP(6, new TIMESTAMP(date));
            stmt2.setInt(7, 15);
            // setNull type codes follow java.sql.Types: 4 is INTEGER, 12 is VARCHAR, and 2003 is
            // ARRAY with the named type MGMT_VIOL_NAME_VALUE_ARRAY.
            stmt2.setNull(8, 4);
            stmt2.setNull(9, 12);
            stmt2.setString(10, reason); // clearing message
            for (int i = 11; i < 19; i++)
            {
              stmt2.setNull(i, 12);
            }
            stmt2.setNull(19, 4);
            stmt2.setNull(20, 2003, "MGMT_VIOL_NAME_VALUE_ARRAY");
            stmt2.setNull(21, 4);
            stmt2.setNull(22, 4);
            stmt2.execute();
            // Each clearing is committed on its own, so alerts cleared before a later failure stay
            // cleared.
            conn.commit();
          }
          else
            if (StandbyUtil.logger.isInfoEnabled())
              StandbyUtil.logger.info("StandbyTargetService.clearMetrics: skipping alert on " +
                                      target + " : " + metricName + " : " +
                                      message);
        }
      }
      catch (SQLException ex)
      {
        // An error inside the loop is logged as a warning here; the outer handler only sees
        // failures of the alert query itself.
        StandbyUtil.logger.warn("StandbyTargetService:clearMetrics(): SQLException: " +
                                 ex);
      }
      finally
      {
        JDBCUtil.close(stmt2);
      }
    }
    catch (SQLException ex)
    {
      StandbyUtil.logger.error("StandbyTargetService:clearMetrics(): SQLException " +
                               ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }

    /*
     * Clears any open metric collection errors (MCE) registered for the
     * target.
     */
    public static  void clearMetricErrors(OracleConnection conn,
                                      String target,
                                      String type)
        throws SQLException, VxxStandbyException
    {
        OraclePreparedStatement pstmt = null;
        OracleResultSet rset = null;
        RAW guid = null;
        try
        {
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug(new StringBuilder("StandbyTargetService.clearMetricErrors: Clearing MCEs on ").append(target).toString());
        
            pstmt = (OraclePreparedStatement) conn.prepareStatement(squery1);
        
            pstmt.setString(1, target);
            pstmt.setString(2, type);
        
            rset = (OracleResultSet) pstmt.executeQuery();
        
            // With no target row, guid stays null and nothing is cleared; only a debug message is
            // written.
            if (rset.next()) {
                guid = rset.getRAW(1);
            }
        
            JDBCUtil.close(pstmt, rset);

            if(null != guid) {
                pstmt = (OraclePreparedStatement) conn.prepareStatement(clearMetricCollectionErrors);
                pstmt.setRAW(1, guid);
                pstmt.execute();
            } else {
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug(new StringBuilder("StandbyTargetService.clearMetricErrors: Could not fetch targetGuid for: ").append(target).toString());
            }
        
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug(new StringBuilder("StandbyTargetService.clearMetricErrors: Done clearing MCEs for target: ").append(target).toString());
        }
        catch (SQLException ex)
        {
            // SQL errors are logged and not passed to the caller.
            StandbyUtil.logger.error("StandbyTargetService:clearMetricErrors(): SQLException "
                                      + ex);
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
    }
    /**
     * Decides whether a target is up. For RAC, the repository availability row must exist with
     * status 1. For a single database, the Response metric is collected on the agent, and only
     * ORA-01034 or ORA-01033 in its text means down. Any other type, a RAC query error, or a null
     * response counts as up.
     */
    public static boolean isDatabaseUp(OracleConnection conn, 
                                       String target, 
                                       String type)
    {
      // handle RAC differently than non-RAC
      if(type.equalsIgnoreCase(RAC))
      {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
          stmt = (OraclePreparedStatement)conn.prepareStatement(CHECK_RAC_AVAILABILITY);
          stmt.setString(1, target);
          stmt.setString(2, type);
          rs = stmt.executeQuery();
          // No availability row gives false; a status of 1 gives true.
          return rs.next() && (rs.getInt(1) == 1);
        }
        catch(SQLException e)
        {
          StandbyUtil.logger.error("StandbyTargetService:isDatabaseUp(): SQLException " + e);
        }
        finally
        {
          JDBCUtil.close(stmt, rs);
        }
      }
      else if(type.equalsIgnoreCase(DATABASE))
      {
        // rather than going to availability table the Response metric is what is used to determine
        // whether the DB is up or not. so a null response is equated to the database
        // actually being up. 
        String status = StandbyTargetService.reevaluateMetric(conn, RESPONSE_METRIC, target, type, true);
        // "ORA-01034: ORACLE not available" is an ORA-error that is used  to indicate that the DB is down
        if(status == null)
          return true;
        else if(status.indexOf("ORA-01034") != -1 || status.indexOf("ORA-01033") != -1)
          return false;
        // ORA-01033: ORACLE initialization or shutdown in progress 
      }

      // default to up
      return true;
    }

    /**
     * Collects the metric only after first checking that the database is up.
     */
    public static String reevaluateMetric(OracleConnection conn, 
                                          String metric, 
                                          String target, 
                                          String type)
    {
        return reevaluateMetric(conn, metric, target, type, false);
    }

    /**
     * Makes the agent collect a metric now and returns the fresh result as text. Returns an empty
     * string when the up check says the target is down, and null when no agent client is found or
     * the collection fails. isFromDatabaseUp skips the up check; isDatabaseUp passes true, which
     * keeps the two methods from calling each other endlessly.
     */
    public static String reevaluateMetric(OracleConnection conn, 
                                          String metric, 
                                          String target, 
                                          String type, 
                                          boolean isFromDatabaseUp /*=false*/)
    {
        if(!isFromDatabaseUp && !isDatabaseUp(conn, target, type))
            return "";
        if (StandbyUtil.logger.isInfoEnabled())
            StandbyUtil.logger.info("StandbyTargetService.reevaluating metric (" +
                                    metric + ") for " + target);

        TMClient tmClient = null;
        try
        {
            // Errors getting the client are logged and leave tmClient null, which makes the method
            // return null.
            tmClient = DBVerifyRemoteOp.getTMClient(target, type);
        }
        catch (Exception e)
        {
            StandbyUtil.logger.error(
                "StandbyTargetService:reevaluateMetric(): target " + target +
                " metric: " + metric + " Exception: " +
                e.getMessage());
        }
        if (tmClient != null)
        {
            MetricQuery metricQuery =
                new MetricQuery(type, target, metric);

            try
            {
                // The metric ID pairs the target's type and name with the metric name, all read
                // back from the MetricQuery.
                MetricID metric_new =
                    MetricID.generateID(TargetID.generateID(metricQuery.getTargetType(),
                                                            metricQuery.getTargetName()),
                                        metricQuery.getMetricName());
                TMMetricInput input = metricQuery.toTMMetricInput();
                // collect the metric now and return the fresh result
                tmClient.collectMetric(metric_new, input);
                return tmClient.getMetricCollectionResult(metric_new, input, false).
                    toString();
            }
            catch (Exception e)
            {
                StandbyUtil.logger.error(
                    "StandbyTargetService:reevaluateMetric(): collect Exception " +
                    e.getMessage());
                return null;
            }
        }
        return null;
    }
  /**
   * Calls the full form with isOnlyRecomputeDynProps and collectMetricsOnly both false.
   */
  public static void updateDynamicProperties(OracleConnection conn,
                                             String target, String type,
                                             boolean isPrimary,
                                             ResourceBundle bundle)
  {
    updateDynamicProperties(conn, target, type, isPrimary, bundle, false);
  }

  /**
   * Calls the full form with collectMetricsOnly false.
   */
  public static void updateDynamicProperties(OracleConnection conn,
                                             String target, String type,
                                             boolean isPrimary,
                                             ResourceBundle bundle, boolean isOnlyRecomputeDynProps)
  {
    updateDynamicProperties(conn, target, type, isPrimary, bundle, isOnlyRecomputeDynProps, false);
  }

  /**
   * Refreshes agent-side state for a target after a role change, in this order: discard cached
   * state; wait up to 20 tries, 5 seconds apart, for the database to come up; recompute dynamic
   * properties, also on RAC members that are up, unless collectMetricsOnly; then run the Data
   * Guard collections unless isOnlyRecomputeDynProps. It returns early without an agent client or
   * when the database never comes up; every exception is logged and none is thrown.
   */
  public static void updateDynamicProperties(OracleConnection conn,
                                             String target, String type,
                                             boolean isPrimary,
                                             ResourceBundle bundle, boolean isOnlyRecomputeDynProps,
                                             boolean collectMetricsOnly)
  {
    String status = null;
    try
    {
      boolean isRAC = type.equalsIgnoreCase(RAC);

      // getTMClient logs its own failures and returns null, which ends the method here.
      TMClient tmClient = getTMClient(conn, target, type, bundle);

      if (tmClient == null)
      {
        if (StandbyUtil.logger.isInfoEnabled())
          StandbyUtil.logger.info("StandbyTargetService.updateDynamicProperties: can't get target " +
                                  target);
        return;
      }

      // recompute cached info for metric collections that use dynamic properties
      TargetID targetId = null;
      try
      {
        if (StandbyUtil.logger.isInfoEnabled())
          StandbyUtil.logger.info("StandbyTargetService.updateDynamicProperties: discarding state for " +
                                  target);
          
        try
        {
          // When both type and target are null, a null TargetID is passed to discardState;
          // otherwise the ID is generated from them.
          if (type == null && target == null)
          {
            targetId = null;
          }
          else
          {
            targetId = TargetID.generateID(type, target);
          }
          Calendar date = null;
          tmClient.discardState(targetId, false, true, date);
        }
        catch (ClientException x)
        {
          // ClientException is translated by ExceptionTranslator and rethrown, then caught and
          // logged by the outer handler, so a failed discard does not stop the refresh.
          new ExceptionTranslator(x).rethrowDiscardState();
        }
      }
      catch (Exception e)
      {
        StandbyUtil.logger.error("StandbyTargetService:updateDynamicProperties(): Exception " +
                                e.getMessage());
      }

      boolean isDBUp = false;
      MetricQuery metricQuery = null;
      // create a simple query to determine whether the database is up
      int maxLoopCount = 20; // keep checking for 100 seconds max
      metricQuery = new MetricQuery(type, target, StandbyTargetService.RESPONSE_METRIC);

      // Up to 20 iterations; each one that does not break ends with a 5-second sleep, giving at
      // most about 100 seconds.
      while(maxLoopCount-- > 0)
      {
        if (!isRAC)
        {
          try
          {
            MetricID metric =
              MetricID.generateID(TargetID.generateID(metricQuery.getTargetType(),
                                                      metricQuery.getTargetName()),
                                  metricQuery.getMetricName());
            TMMetricInput input = metricQuery.toTMMetricInput();
            tmClient.collectMetric(metric, input);
            // A result with neither ORA-01034 nor ORA-01033 means up. ORA-01034 ends the wait at
            // once with the database down, so only ORA-01033 by itself leads to another try.
            status = new MetricResult(tmClient.
                                              getMetricCollectionResult(metric,
                                                                        input,
                                                                        false)).
              toString();
            // check that the metric indeed has returned valid data
            if(status == null || ( (status.indexOf("ORA-01034") == -1) && (status.indexOf("ORA-01033") == -1) ) ) 
            {
              isDBUp = true;
              break;
            }
            // db shutdown means it will be manually booted....ignore retries
            else if(status.indexOf("ORA-01034") != -1)
            {
              isDBUp = false;
              break;
            }
            else
            {
              if (StandbyUtil.logger.isDebugEnabled())
              {
                 StandbyUtil.logger.debug(
                   new StringBuilder("StandbyTargetService.updateDynamicProperties: The database: ").
                   append(target).
                   append(" is not yet available, will recheck in 5 seconds.").toString());
                 StandbyUtil.logger.debug(
                   new StringBuilder("StandbyTargetService.updateDynamicProperties: Current status of the database: ").
                   append(target).
                   append(" is :").
                   append(status).toString());
              }
            }
          }
          catch (Exception e)
          {
            // A failed collection is logged and treated like a not-ready result, so the loop
            // sleeps and tries again.
            StandbyUtil.logger.error(
                new StringBuilder("StandbyTargetService:updateDynamicProperties(): ").
                append("Exception evaluating response metric for database: ").
                append(target).
                append(" : ").
                append(e == null ? "null" : e.getMessage()).toString());
          }
        }
        else if(isRAC)
        {
          /* 
           * use the repository availability status for cluster databases
           */
          isDBUp = isDatabaseUp(conn, target, type);
          if (StandbyUtil.logger.isDebugEnabled())
             StandbyUtil.logger.debug(new StringBuilder("StandbyTargetService.updateDynamicProperties():").
               append("Cluster database: ").
               append(target).append(" is ").
               append(isDBUp ? "up and running." : 
                                "currently unavailable. Will retry in 5 secs.").toString());
          if(isDBUp)
            break;
        }
        /*
         * sleep 5 secs and give it another chance
         */
        try
        {
          // Before each sleep on a non-RAC target, open alerts on the target are cleared, with the
          // SWITCHOVER message as the function text.
          if (!isRAC)
            clearMetrics(conn, target, type, false,
                         StandbyUtil.getMessage("SWITCHOVER", bundle), bundle);

          java.lang.Thread.sleep(5000);
        }
        catch (InterruptedException e)
        {
          // An interrupt is logged and the loop continues with the next try.
          StandbyUtil.logger.warn("StandbyTargetService.updateDynamicProperties: InterruptedException: "+(e != null?e.getMessage():"NULL"));
        }
      }
      // nothing more to do unless the database is up
      if(!isDBUp)
        return;

      try
      {
        if (StandbyUtil.logger.isInfoEnabled())
          StandbyUtil.logger.info("StandbyTargetService.updateDynamicProperties: re-computing dynamic properties for " +
                                  target);
        // recompute cached info for metric collections that use dynamic properties
        Vector targets = new Vector();
        // The single target is wrapped as a TargetInstance and turned into a one-element TargetID
        // list for recomputeTargetProperties.
        targets.addElement(new TargetInstance(type, target));

        List<TargetID> targetIDs = new ArrayList<TargetID>(targets.size());
        for (Object targetObj : targets)
        {
          if (targetObj instanceof TargetInstance)
          {
            TargetInstance target_new = (TargetInstance)targetObj;

            targetIDs.add(TargetID.generateID(target_new.getType(),
                                              target_new.getName()));
          }
        }

        if(!collectMetricsOnly)
        {
            tmClient.recomputeTargetProperties(targetIDs);
            
            // For RAC, the aggregate recompute is followed by a recompute on each member instance
            // that is up.
            if(isRAC) {
                recomputeTargetPropertiesForRAC(conn, target, type);
            }
        }

        if (StandbyUtil.logger.isInfoEnabled())
          StandbyUtil.logger.info("StandbyTargetService.updateDynamicProperties: done updating dynamic properties");
      }
      catch (Exception e)
      {
        // A failure here ends the method before any collection is run.
        StandbyUtil.logger.error(
          "StandbyTargetServies:updateDynamicProperties(): Exception in recomputeDynProps:" +
          e.getMessage());
        return;
      }

      if(isOnlyRecomputeDynProps)
      {
          return;
      }

      recomputeMetricCollections(target, type, isPrimary, tmClient, metricQuery, maxLoopCount);
    }
    catch (Exception e)
    {
      StandbyUtil.logger.warn("StandbyTargetService:updateDynamicProperties(): Exception "+e.getMessage());
    }
  }

    /**
     * Recomputes properties on each RAC member instance listed by RacTargetUtil.getComps whose
     * Response metric says it is up. Each one goes through the agent that monitors that instance,
     * found from its TargetID. Down members are logged and skipped; an empty or null member list
     * does nothing.
     */
    private static void recomputeTargetPropertiesForRAC(OracleConnection conn,
                                                        String target,
                                                        String type)
        throws Exception,
                TMCommException,
                TMExchangeException,
                NoSuchTargetException
    {
        /*
         * Recompute the target properties of the RAC instances that are up.
         */
        Vector mlist = RacTargetUtil.getComps(conn, target, type);
        if(mlist != null && !mlist.isEmpty())
        {
            for (int i = 0; i < mlist.size(); i++)
            {
                String inst = (String) mlist.elementAt(i);
                if( isDatabaseUp(conn, inst, DATABASE) )
                {
                    TargetID tid = TargetID.generateID(DATABASE,inst);
                    if (tid != null)
                    {
                        TMClient inst_emd =
                            TMClientFactory.getTMClient(TMClientManager.getInstance().
                                                        getPluginMetadata().
                                                        getAgentId(tid));
                        inst_emd.recomputeTargetProperties(tid);
                        
                        if (StandbyUtil.logger.isInfoEnabled())
                            StandbyUtil.logger.info("StandbyTargetService.updateDynamicProperties: re-computing dynamic for rac instances "
                                                    + inst + "is done");
                    }
                } else {
                    if (StandbyUtil.logger.isInfoEnabled())
                        StandbyUtil.logger.info("StandbyTargetService.updateDynamicProperties:re-computing dynamic rac instances is not done because the " + inst + "  is down");
                }
            }
        }
    }

    /**
     * Runs the Data Guard collections for the target in one runCollections call:
     * dgprimarydb_collection first when the target is not primary, then ha_dg_target_summary. It
     * first polls up to 10 times, 5 seconds apart, for the ha_dg_target_summary collection item to
     * exist on the agent, and runs the batch whether or not the item appeared.
     */
    private static void recomputeMetricCollections(String target,
                                                   String type,
                                                   boolean isPrimary,
                                                   TMClient tmClient,
                                                   MetricQuery metricQuery,
                                                   int maxLoopCount)
        throws CommException,
                TMCommException,
                TMExchangeException
    {
        // The capacity matches the one or two queries added below.
        Vector<MetricQuery> queries = new Vector<MetricQuery>(isPrimary ? 1 : 2);

        if (!isPrimary)
        {
            metricQuery = new MetricQuery(type, target, "dgprimarydb_collection");
            queries.add(metricQuery);
        }

        // wait until the ha_dg_target_summary collection item is available
        // before running it
        CollectionItem collItem = null;
        maxLoopCount = 10; // keep trying for 50 secs
        while(maxLoopCount-- > 0)
        {
            TMCollectionItem tmCollItem = tmClient.getCollectionItem(TargetID.generateID(type, target), "ha_dg_target_summary");
            if (tmCollItem == null) 
            {
                collItem = null;
            } else { 
                collItem = new CollectionItem(tmCollItem, type, target); 
            }

            if(collItem == null)
            {
                try
                {
                    if(StandbyUtil.logger.isDebugEnabled())
                        StandbyUtil.logger.debug("StandbyTargetService.updateDynamicProperties: Collection Item ha_dg_target_summary is not yet available, will recheck after 5 seconds.");
                    java.lang.Thread.sleep(5000);
                }
                catch (InterruptedException e)
                {
                    StandbyUtil.logger.warn("StandbyTargetService.updateDynamicProperties: InterruptedException: "+(e!=null?e.getMessage():"NULL"));
                }
            }
            else
            {
                if(StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug("StandbyTargetService.updateDynamicProperties: Collection Item ha_dg_target_summary is available now.");
                break;
            }
        }

        metricQuery =
            new MetricQuery(type, target, "ha_dg_target_summary");
        queries.add(metricQuery);

        List<CollectionID> collections =
            new ArrayList<CollectionID>();
        List<TMMetricInput> inputs =
            new ArrayList<TMMetricInput>();

        for (Object metricQueryObj : queries)
        {
            MetricQuery query = (MetricQuery)metricQueryObj;

            collections.add(new CollectionID(TargetID.generateID(query.getTargetType(),
                                                                 query.getTargetName()),
                                             query.getMetricName()));
            inputs.add(query.toTMMetricInput());
        }

        try
        {
            tmClient.runCollections(collections, inputs);
        }
        catch (ClientException e)
        {
            // Client errors are translated and rethrown as the declared communication exceptions.
            new ExceptionTranslator(e).rethrowCollectDefinedColls();
        }
    }

  /**
   * Calls the full form with setCredstostandbyOnly false, so a swap updates both targets.
   */
  public static void checkMonitoringCreds(EMSecurityContext secCtx,
                                           Connection conn, String starget,
                                           String stype, String ptarget,
                                           String ptype)
{
    checkMonitoringCreds(secCtx, conn, starget, stype, ptarget, ptype, false);
}

 //Check the monitoring credentials
    public static void checkMonitoringCreds(EMSecurityContext secCtx,
                                            Connection conn, String starget,
                                            String stype, String ptarget,
                                            String ptype, boolean setCredstostandbyOnly) {
        try {
            // Sets the caller's security context before the credential service is fetched from it.
            // The swap happens only when the standby's role is NORMAL and the primary's is SYSDBA:
            // the standby gets the primary's credential and, unless setCredstostandbyOnly is set,
            // the primary gets the standby's. A missing credential on either side ends the method
            // with no change, and all exceptions are logged.
            EMSecurityContext.setSecurityContext(secCtx);
            EMCredentialService credSrv =
                EMSecurityContext.getCredentialService();
            String prole = null;
            String srole = null;
            String NORMAL_ROLE = "NORMAL";
            if (credSrv != null) {
                EMCredential pMntrCred =
                    credSrv.getMonitoringCredential(conn, ptarget, ptype,
                                                    DBCredsMonitoring);
                EMCredential sMntrCred =
                    credSrv.getMonitoringCredential(conn, starget, stype,
                                                    DBCredsMonitoring);
                if (pMntrCred == null) {
                    if (StandbyUtil.logger.isInfoEnabled())
                        StandbyUtil.logger.info(new StringBuilder("StandbyTargetService.checkMonitoringCreds: can't get Data Guard role for ").
                                                append(ptarget).append(". Hence not swapping credentials.").toString());
                    return;
                } else //use pMntrCred to check the role
                   {
                    // getDBCredsRole also writes NORMAL into a credential whose DBRole is empty,
                    // so that object carries the role if it is stored later.
                    prole = getDBCredsRole(prole, pMntrCred);

                }
                if (sMntrCred == null) {
                    if (StandbyUtil.logger.isInfoEnabled())
                        StandbyUtil.logger.info(new StringBuilder("StandbyTargetService.checkMonitoringCreds: can't get Data Guard role for ").
                                                append(starget).append(". Assuming its role to be :").append(NORMAL_ROLE).toString());
                    return;
                } else {
                    srole = getDBCredsRole(srole, sMntrCred);

                }
                if (StandbyUtil.checkEmpty(prole) ||
                    StandbyUtil.checkEmpty(srole)) {
                    if (StandbyUtil.logger.isInfoEnabled())
                        StandbyUtil.logger.info(new StringBuilder("StandbyTargetService.checkMonitoringCreds: can't set Data Guard roles for ").
                                                append(ptarget).append(" or ").append(starget).toString());
                    return;
                }
                if (srole.equalsIgnoreCase(NORMAL_ROLE) &&
                    prole.equalsIgnoreCase("SYSDBA")) {
                    if (StandbyUtil.logger.isInfoEnabled())
                        StandbyUtil.logger.info("StandbyTargetService.checkMonitoringCreds: Swapping Monitoring Credentials.");
                    //if parameter setCredstostandbyOnly is false, the primary creds are updated as well;
                    //otherwise only the standby creds are updated.
                    if(!setCredstostandbyOnly){
                        credSrv.setMonitoringCredential(conn, ptarget, ptype,
                                            DBCredsMonitoring, sMntrCred);
                        // Each setMonitoringCredential is committed separately, so the primary's
                        // update persists even if the standby update then fails.
                        conn.commit();
                    }
                    credSrv.setMonitoringCredential(conn, starget, stype, DBCredsMonitoring,
                                                    pMntrCred);
                    // Commit to update credentials.
                    conn.commit();
                }
            } else
                StandbyUtil.logger.error("StandbyTargetService.checkMonitoringCreds: Exception CredentialService is NULL");


        } catch (Exception e) {
            StandbyUtil.logger.error(new StringBuilder("StandbyTargetService.checkMonitoringCreds: Exception: ").
                                     append(e == null ? "null" : e.getMessage()).toString());
        }

    }

    /**
     * Returns the credential's DBRole attribute as text; when it is empty, sets the attribute on
     * the credential to NORMAL and returns NORMAL.
     */
    public static String getDBCredsRole(String credRole,
                                        EMCredential mntrCred) throws EMCredentialException {

        if (StandbyUtil.checkEmpty(mntrCred.getAttributeValue("DBRole"))) {
            //set the value to NORMAL
            credRole = NORMAL_ROLE;
            mntrCred.setAttributeValue("DBRole", credRole.toCharArray());
        } else
            credRole = String.valueOf(mntrCred.getAttributeValue("DBRole"));
        return credRole;
    }


    /**
     * Reads the agent's current property set for a target. Returns null when no agent client is
     * found, or when any error other than a missing target occurs. An empty type or name, or a
     * target the agent reports as missing (NoSuchTargetException), becomes VxxStandbyException.
     */
    public static TargetProperties getTargetProperties(OracleConnection conn,
                                  String target, String type,
                                  ResourceBundle bundle)
    throws SQLException, VxxStandbyException
{
  try {
    TMClient tmClient = getTMClient(conn, target, type, bundle);
  
    if (tmClient == null) 
    {
      if (StandbyUtil.logger.isInfoEnabled())
        StandbyUtil.logger.info("StandbyTargetService.getTargetProperties: can't get properties for " + target);
      return null;
    }

    // This check runs after the client lookup, so an empty name still goes through getTMClient
    // first.
    if (type == null || type.length() == 0 || target == null || target.length() == 0)
    {
        throw new oracle.sysman.emSDK.emd.comm.NoSuchTargetException();
    }
    TargetInstance targetinst = new TargetInstance(tmClient.getTargetInstance(TargetID.generateID(type, target), false));
    return targetinst.getProperties();
 } catch ( oracle.sysman.emSDK.emd.comm.NoSuchTargetException e) {
    throw new VxxStandbyException(e.getMessage());
 } catch (Exception e) {
    StandbyUtil.logger.error("StandbyTargetServies:getTargetProperties(): Exception in getTargetProperties:" +
                             e.getMessage());
 } 

     return null;
}

    /**
     * Returns one property value from getTargetProperties; a null property set or any exception,
     * including a VxxStandbyException from it, is logged and gives null.
     */
    public static String getTargetProperty(OracleConnection conn, String target,
                                        String type, ResourceBundle bundle, String prop)
    throws SQLException, VxxStandbyException
{
     try {
         TargetProperties props = getTargetProperties(conn, target, type, bundle);
         return props.getValue(prop);
    } catch (Exception e) {
       StandbyUtil.logger.error("StandbyTargetServies:getTargetProperty(): Exception in getTargetProperty:" + e.getMessage());
    } 

     return null;
}

    /**
     * Returns the DBUserName attribute of the target's monitoring credential. Returns null when
     * there is no credential service or no credential, or when reading fails.
     */
    public static String getMonitoringUser(Connection conn, String target,
                                           String type)
{
   try {
       EMSecurityContext.getSecurityContext();
       EMCredentialService credSrv = EMSecurityContext.getCredentialService();   
       if (credSrv == null)
       {
           return null;
       }
       EMCredential emCred =  credSrv.getMonitoringCredential(conn, target, type, DBCredsMonitoring);
       if (emCred == null)
       {
           return null;
       }
       return String.valueOf (emCred.getAttributeValue("DBUserName"));
    } catch (EMCredentialException e) {
       StandbyUtil.logger.error(new StringBuilder("StandbyTargetService.checkMonitoringCreds: EMCredentialException: ").
                                append(e == null ? "NULL" : e.getMessage()).toString());
    }

    return null;
}

    /**
     * Registers a new database target with the agent of the destination host. It gets MachineName,
     * Port, SID and OracleHome properties, plus Protocol only when that is not blank. Its
     * monitoring credential comes from srcDBCredRef or, when that is null, from the source
     * target's monitoring credentials. Returns quietly without an agent; any failure becomes
     * VxxStandbyException carrying the original message.
     */
    public static void addDiscoveredDB(OracleConnection conn,
                                       String target, String targetType,
                                       String srcTargetName, String srcTargetType,
                                       String destHostName, String destPort,
                                       String destSid, String destProtocol,
                                       String destOracleHome, 
                                       EMCredentialReference srcDBCredRef,
                                       ResourceBundle bundle)
     throws SQLException, VxxStandbyException
{
  try {
    TMClient tmClient = getTMClient(conn, destHostName, "host", bundle);
  
    if (tmClient == null) 
    {
      if (StandbyUtil.logger.isInfoEnabled())
        StandbyUtil.logger.info("StandbyTargetService.addDiscoveredDB: can't add discovered target " + target);
      return;
    }

    EntityManager mgr = EntityManager.instance();

    ArrayList newTargetProps = new ArrayList();
    TargetProperty prop = new TargetProperty("MachineName", destHostName);
    newTargetProps.add(prop);
    prop = new TargetProperty("Port", destPort);
    newTargetProps.add(prop);
    prop = new TargetProperty("SID", destSid);
    newTargetProps.add(prop);
    prop = new TargetProperty("OracleHome", destOracleHome);
    newTargetProps.add(prop);
    if ((destProtocol != null) && (!destProtocol.trim().equals("")))
    {
      prop = new TargetProperty("Protocol", destProtocol);
      newTargetProps.add(prop);
    }
    TargetProperty[] destTgtProps = new TargetProperty[newTargetProps.size()];
    newTargetProps.toArray(destTgtProps);

    ManageableEntity[] targetinst = new ManageableEntity[1];
    targetinst[0] = new ManageableEntity(targetType, target);
    targetinst[0].setHostName(destHostName);
    // The entity is bound to the destination host's agent by its URL.
    targetinst[0].setAgent(tmClient.getAgentURL());
    targetinst[0].setProperties(destTgtProps);
    HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
    EMCredential emCred = null;
    if(srcDBCredRef!=null){
        // srcDBCredRef takes precedence; only without it are the source target's monitoring
        // credentials copied.
        emCred = srcDBCredRef.getCredential(); 
    }else {
        emCred = DBCloneUtil.getMonCreds(conn, srcTargetName, srcTargetType);
    }
    credMap.put(DBCredsMonitoring, emCred);
    targetinst[0].setMonitoringCredentials(credMap);
    mgr.createEntities(conn, targetinst);
    if (StandbyUtil.logger.isInfoEnabled())
      StandbyUtil.logger.info("StandbyTargetService.addDiscoveredDB: added target " + target);
  } catch (Exception e) {
    throw new VxxStandbyException(e.getMessage());
  } 
}

    /**
     * Variant driven by clone attributes: it always creates an oracle_database target. MachineName
     * is the listener host when one is set, else the destination host. The credential is the
     * source SYSDBA credential when isUseSYSDBAMonCreds is set, else the source target's
     * monitoring credentials.
     */
    public static void addDiscoveredDB(OracleConnection conn, String target,
                                       String srcTargetName,
                                       String srcTargetType,
                                       DGCloneAttributes attr,
                                       ResourceBundle bundle)
    throws SQLException, VxxStandbyException
{
  try {
    TMClient tmClient = getTMClient(conn, attr.getDestHostName(), "host", bundle);
  
    if (tmClient == null)
    {
      if (StandbyUtil.logger.isInfoEnabled())
        StandbyUtil.logger.info("StandbyTargetService.addDiscoveredDB: can't add discovered target " + target);
      return;
    }

    ManageableEntity sourceTargetInst = new ManageableEntity(DATABASE, target);
    
    EntityManager mgr = EntityManager.instance();
        
    mgr.getProperties(conn, sourceTargetInst);
    
    ArrayList newTargetProps = new ArrayList();
    
    // Example: listener host 'lsnr1' with destination host 'node1' stores MachineName lsnr1, while
    // an empty listener host stores node1.
    TargetProperty prop = new TargetProperty("MachineName", 
        StandbyUtil.checkEmpty(attr.getListenerHost()) ? attr.getDestHostName() : attr.getListenerHost()   );
    newTargetProps.add(prop);
    
    prop = new TargetProperty("Port", attr.getDestPort());
    newTargetProps.add(prop);
    
    prop = new TargetProperty("SID", attr.getDestSid());
    newTargetProps.add(prop);
    
    prop = new TargetProperty("OracleHome", attr.getDestOracleHome());
    newTargetProps.add(prop);
    
    String destProtocol = attr.getDestProtocol();
    
    if ((destProtocol != null) && (!destProtocol.trim().equals("")))
    {
      prop = new TargetProperty("Protocol", destProtocol);
      newTargetProps.add(prop);
    }

    TargetProperty[] destTgtProps = new TargetProperty[newTargetProps.size()];
    newTargetProps.toArray(destTgtProps);

    ManageableEntity[] targetinst = new ManageableEntity[1];
    targetinst[0] = new ManageableEntity(DATABASE, target);
    targetinst[0].setHostName(attr.getDestHostName());
    targetinst[0].setAgent(tmClient.getAgentURL());
    targetinst[0].setProperties(destTgtProps);
    HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
    EMCredential emCred = null;
    if(attr.isUseSYSDBAMonCreds()){
        emCred = attr.getSrcDBCredRef().getCredential();
    }else {
        emCred = DBCloneUtil.getMonCreds(conn, srcTargetName, srcTargetType);
        
    }
    
    credMap.put(DBCredsMonitoring, emCred);
    targetinst[0].setMonitoringCredentials(credMap);
    
    mgr.createEntities(conn, targetinst);
    if (StandbyUtil.logger.isInfoEnabled())
      StandbyUtil.logger.info("StandbyTargetService.addDiscoveredDB: added target " + target);
  } catch (Exception e) {
    throw new VxxStandbyException(e.getMessage());
  }
}

    /**
     * Deletes the target from the repository through mgmt_admin.delete_target; SQL errors are
     * logged and not rethrown, and nothing is committed here.
     */
    public static void removeTarget(OracleConnection conn, 
                                    String target, String type)
     throws SQLException, VxxStandbyException
{
    OracleCallableStatement stmt = null;

    try {
     stmt = (OracleCallableStatement)conn.prepareCall(deleteCompTarget);
     stmt.clearParameters();
     stmt.setString(1, target);
     stmt.setString(2, type);

     stmt.execute();
    } catch (SQLException ex) {
        StandbyUtil.logger.error("StandbyTargetService:removeTarget(): SQLException " + ex);
    } finally {
        JDBCUtil.close(stmt);
    } 
}

    /**
     * Asks the destination host's agent to remove the oracle_database target. Communication and
     * exchange errors become VxxStandbyException; other errors are only logged.
     */
    public static void removeDiscoveredDB(OracleConnection conn,
                                          String target,DGCloneAttributes attr,
                                          ResourceBundle bundle)
     throws SQLException, VxxStandbyException
{
  try {
    TMClient tmClient = getTMClient(conn, attr.getDestHostName(), "host", bundle);
  
    if (tmClient == null) 
    {
      if (StandbyUtil.logger.isInfoEnabled())
        StandbyUtil.logger.info("StandbyTargetService.removeDiscoveredDB: can't remove discovered targetr " + target);
      return;
    }

    tmClient.removeTarget(TargetID.generateID(DATABASE, target));
  } catch (TMCommException e) {
    throw new VxxStandbyException(e.getMessage());
  } catch (TMExchangeException e) {
     throw new VxxStandbyException(e.getMessage());
  } catch (Exception e) {
     StandbyUtil.logger.error("StandbyTargetServies:removeDiscoveredDB(): Exception in removeDiscoveredDB:" +
                             e.getMessage());
  } 
}

    /**
     * Only in development mode and only for a home containing 'ade': keeps the last two path
     * components under /ade. Example, assuming findLastSeparator returns the index of the final
     * '/': '/scratch/ade/v1/oracle' gives rem '/scratch/ade/v1', then the suffix '/v1/oracle',
     * then '/ade/v1/oracle'. A home with fewer than two separators comes back unchanged, as does
     * every home outside development mode.
     */
    public static String convertToADE(String ohome)
    {
        // fix target oracle home in ade environment
        if ( StandbyUtil.getDevMode() &&
                ohome.indexOf("ade") != -1 ) {
            int index = StandbyUtil.findLastSeparator(ohome);
            if (index != -1) {
                String rem = ohome.substring(0, index);
                index = StandbyUtil.findLastSeparator(rem);
                if (index != -1) {
                    ohome = "/ade" + ohome.substring(index);
                }
            }
        }
        return ohome;
    }

    /**
     * Page form: gets a connection from the page's ConnectionService, returns null if that fails,
     * and otherwise delegates.
     */
    public static String[] getTargetFromDBUniqueName(PageInfo pageinfo, 
                                                     String dbname)
    {
        HttpServletRequest request = pageinfo.getServletRequest();
        ServletContext context = pageinfo.getServletContext();
        ConnectionService connSrv =
            (ConnectionService)ServiceUtil.getService(context,
                                                      ConnectionService.class.getName());
        OracleConnection conn = null;
        try {
        conn = (OracleConnection) connSrv.getConnection(request);
        } catch (SQLException ex) {
            StandbyUtil.logger.error("StandbyTargetService:getTargetFromDBUniqueName(): SQLException " +
                                     ex);
        }
        if (conn == null)
            return null;
        return getTargetFromDBUniqueName(conn, dbname);
    }

    /**
     * Returns {targetType, targetName} for a db_unique_name using GET_TARGET_FROM_DBNAME_SQL, so a
     * RAC member maps to its rac_database. Returns null when there is no row, a column is empty,
     * or SQL fails.
     */
    public static String[] getTargetFromDBUniqueName(OracleConnection conn, 
                                                     String dbname)
    {
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    try {
        stmt =
(OracleCallableStatement)conn.prepareCall(StandbyTargetService.GET_TARGET_FROM_DBNAME_SQL);
        // The same name fills all three placeholders, one per subquery.
        stmt.setString(1, dbname);
        stmt.setString(2, dbname);
        stmt.setString(3, dbname);

        result = (OracleResultSet)stmt.executeQuery();
        if (!result.next())
            return null;
        
        String targetType = result.getString(1);
        String targetName = result.getString(2);
        if (StandbyUtil.checkEmpty(targetName) || StandbyUtil.checkEmpty(targetType))
            return null;
        String[] target = new String[2];
        target[0] = targetType;
        target[1] = targetName;
        return target;

    } catch (SQLException ex) {
        StandbyUtil.logger.error("StandbyTargetService:getTargetFromDBUniqueName(): SQLException " +
                                 ex);
        return null;
    } finally {
        JDBCUtil.close(stmt, result);
    }
   }

  /**
   * Gets an agent client for a target through DBVerifyRemoteOp. A null client raises NO_EMD_ERROR
   * inside the try, but the catch below takes every Exception, so the message is logged and
   * callers get null instead of the exception.
   */
  public static TMClient getTMClient(Connection conn, String targetName,
                    String targetType, ResourceBundle bundle) throws VxxStandbyException
  {

    TMClient tmClient = null;
    try
    {
        tmClient = DBVerifyRemoteOp.getTMClient(targetName, targetType);
        if (tmClient == null)
        {
          Object[] args =
          { targetName, targetType };
          throw new VxxStandbyException(StandbyUtil.getMessage("NO_EMD_ERROR", args, bundle));
        }
    }
    catch (Exception e)
    {
        StandbyUtil.logger.error("StandbyTargetService:getTMClient(): target " + targetName +
                                 " Exception: " + e.getMessage());
    }
    return tmClient;
  }

}
