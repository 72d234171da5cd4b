package oracle.sysman.db.provcommon.pojo.util;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.TargetUtil;

public class DbProvCommonUtil
{

  private static Logger logger = Logger.getLogger(DbProvCommonUtil.class);


  public static String getTargetGuid(String targetName, String targetType)
  {
    String targetGuid = null;
    try {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      ManageableEntity me = new ManageableEntity(targetType, targetName);
      // Returns null when the lookup fails; both exception types are only logged.
      targetGuid = EntityManager.instance().getEntityGuid(conn, me);
    } catch (SQLException e) {
      logger.severe("Exception occured while fetching the target guid. " + e);
    } catch (InvalidEntityException e) {
      logger.severe("Exception occured while fetching the target guid. " + e);
    }
    return targetGuid;
  }

  public static boolean isPdbCloneDashboardEnabled()
  {
    ProvAppMetadataProperty prop = null;
    boolean showDashboard = false;
    try {
      // Any failure reading the flag, including a missing property, leaves the dashboard disabled.
      prop = getStringProperty("DBPROV", "DB_INIT", "12.1.0.7.0", "ENABLE_PDBCLONE_DASHBOARD");
      showDashboard = prop.getPropertyValueAsBoolean();
    } catch (Exception e) {
      logger.severe("Exception retrieving PDB Clone dashboard flag: " + e.getMessage(), e);
    }
    return showDashboard;
  }

  public static String fetchStageDirectory(String hostName)
  {
    String tempStagingLoc = null;
    try {
      String emdURL = TargetManager.getInstance().getAgentEmdUrl(hostName, "host",
          EMSecurityContext.getConnection());
      TMClient tmClient = TMClientFactory.getTMClient(emdURL);
      // Staging directory is null when the agent cannot be reached or reports no environment.
      TMEnvironment env = tmClient.getPluginEnvironment(null);
      if (env != null) {
        tempStagingLoc = env.get("emStageDir");
      }
    } catch (TargetException e) {
      logger.severe("Unable to fetch target instance: " + e.getMessage(), e);
    } catch (Exception e) {
      logger.severe("Unable to fetch TM client agent properties: " + e.getMessage(), e);
    }
    return tempStagingLoc;
  }

  public static String getAgentHome(Connection conn, String hostName)
  {

    PreparedStatement ps = null;
    ResultSet rs = null;
    String agentHome = null;
    String query = "select PROPERTY_VALUE from mgmt_target_properties where PROPERTY_NAME='AgentOracleHome' and target_guid in (select target_guid from mgmt_targets where HOST_NAME =? and TARGET_TYPE='oracle_emd')";
    try {
      ps = conn.prepareCall(query);
      ps.setString(1, hostName);
      rs = ps.executeQuery();
      // Only the first agent home row for the host is used.
      if (rs != null && rs.next()) {
        agentHome = rs.getString(1);
      }
    } catch (SQLException e) {
      logger.severe("Error in getting the agent home." + e.toString(), e);
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return agentHome;
  }

  public static String getHostShape(Connection conn, String hostName)
  {

    PreparedStatement ps = null;
    ResultSet rs = null;
    double memory = 0d;
    int cpu = 0;
    Map<Integer, String> oCValues = new HashMap<Integer, String>();
    oCValues.put(1, "OC3");
    oCValues.put(2, "OC4");
    oCValues.put(4, "OC5");
    oCValues.put(8, "OC6");
    oCValues.put(16, "OC7");
    // Memory is divided by 1024 in SQL so the value read is in GB if the view reports MB.
    String query = "select mem/(1024), logical_cpu_count from mgmt$os_hw_summary where target_name=?";
    try {
      ps = conn.prepareCall(query);
      ps.setString(1, hostName);
      rs = ps.executeQuery();
      if (rs != null && rs.next()) {
        memory = rs.getDouble(1);
        cpu = rs.getInt(2);
      }
    } catch (SQLException e) {
      logger.severe("Error in getting the shape." + e.toString(), e);
    } finally {
      JDBCUtil.close(ps, rs);
    }

    // Rounds the reported memory to the nearest whole GB, e.g. 15.6 becomes 16 and 15.4 becomes
    // 15; 0 when the host row is missing or the query fails.
    int mem = (int) (memory + 0.5);
    // Shape label comes from the logical CPU count alone: 1, 2, 4, 8 and 16 map to OC3 through
    // OC7; any other count, including 0 from a missing row, falls back to OC4 while the text still
    // shows the real count, e.g. "OC4 (6 OCPUs / 32GB Memory)".
    String core = oCValues.get(cpu);
    if (core == null) {
      core = "OC4";
    }

    String shape = core + " (" + cpu + " OCPUs / " + mem + "GB Memory)";
    return shape;
  }

  /************************************************************************************
   * <p>
   * A Helper Method to check whether a list is null or empty.
   *
   * @param list
   *          list to be checked for emptines
   * @return true - if it's null or has no elements. False - otherwise
   *         Usage : <code>
   *         if (isNullOrEmpty(listOfUsers)) { // do something  }
   *         </code>
   ************************************************************************************/
  public static boolean isNullOrEmpty(List list)
  {
    return (null == list || list.size() == 0);
  }

  public static List<String> getDatabaseUsers(String srcDBName, String srcDBType,
      EMCredentialReference srcDBCredRef)
  {
    List<String> users = new ArrayList<String>();
    // Lists only schema owners that have at least one object, leaving out SYSTEM, SYS and DBSNMP;
    // any failure returns the users read so far.
    String sql = "select username from dba_users where exists (select 1 from dba_objects where owner=username) and username not in ('SYSTEM','SYS','DBSNMP')";
    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;
    try {

      conn = TargetUtil.getTargetDBConnection(srcDBName, srcDBType, srcDBCredRef);
      stmt = conn.createStatement();
      rs = stmt.executeQuery(sql);
      while (rs.next()) {
        users.add(rs.getString(1));
      }
    } catch (Exception e) {
      logger.severe("Error while getting source db users.", e);
    } finally {
      JDBCUtil.close(conn, stmt, rs);
    }
    return users;
  }

  /********************************************************************************
   * <p>
   * Checks if the database is a test master candidate or not
   *
   * @param targetName
   * @param targetType
   * @param targetGUID
   * @param targetProperties
   * @return false, if it's a Clone DB or TestMaster DB - true, all other cases
   ********************************************************************************/
  public static boolean isTestMasterCandidateDb(String targetName, String targetType,
      String targetGUID, List<TMTargetProperty> targetProperties)
  {
    try {

      TestMasterManager testMasterManager = new TestMasterManager(EMExecutionContext
          .getExecutionContext().getConnection());

      // Properties are loaded from the repository only when the caller passes none; an empty list
      // passed in is not reloaded and yields true.
      if (null == targetProperties)
        targetProperties = testMasterManager.getTargetPropertiesByTargetGuid(targetGUID);

      // A target with no test master properties at all counts as a candidate.
      if (null == targetProperties || targetProperties.isEmpty())
        return true;

      TMTargetProperty cloneType = null;
      for (TMTargetProperty tmTargetProperty : targetProperties) {
        // Property ids are compared as strings ignoring case, and only the first clone-type entry
        // is used.
        if (EnumPropertyTypes.CLONE_TYPE.getId().toString()
            .equalsIgnoreCase(tmTargetProperty.getPropertyId())) {
          cloneType = tmTargetProperty;
          break;
        }
      }

      // A target with no clone-type property is not a candidate; one with a null clone-type value
      // or a full clone passes on to the test master check, while any other non-null clone type is
      // rejected.
      if (null == cloneType || (null != cloneType.getPropertyValue()
          && !TMTargetProperty.CloneTypes.FULL_CLONE.toString()
          .equalsIgnoreCase(cloneType.getPropertyValue())))
        return false;

      if (isTestMaster(targetName, targetType, targetGUID, targetProperties))
        return false;
      return true;

    } catch (SQLException e) {
      return false;
    }
  }

  public static boolean isExadataTarget(String targetName, String targetType)
  {
    try {
      TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
      // False is returned both when the host is not an Exadata machine and when the target cannot
      // be looked up.
      if (!isExadataMachine(tgtInst.getHost()))
        return false;
    } catch (Exception e) {
      return false;
    }
    return true;
  }

  public static String getCredGuid(String credName) throws EMCredentialException
  {
    String existingCredGuid = null;
    if (!isNullOrEmpty(credName)) {
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      // The credential name is expected as "name:owner"; an input without a colon leaves fewer
      // than two parts and the second get throws an IndexOutOfBoundsException rather than
      // returning null.
      List<String> credList = explodeString(credName, ":", true);
      String sCredName = credList.get(0);
      String sCredOwner = credList.get(1);

      try {
        existingCredGuid = cs.getCredentialId(sCredOwner, sCredName);
      } catch (EMCredentialException ece) {
        // A lookup failure is only logged, so the method returns null just as it does for an empty
        // name.
        logger.info("Error during checking if the cred is available " + ece.getMessage());
      }
    }
    return existingCredGuid;
  }

  public static String getPrefCredGuid(EMCredentialReference emCredRef, String hostName)
      throws EMCredentialException
  {
    // Only credential-set references resolve to a preferred credential for the host; any other
    // type, or null, gives null.
    if (null != emCredRef
        && emCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
      EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet) emCredRef;
      EMCredentialReference prefEMCredRef = credSet.getAssociatedNamedCredentialReference(hostName);
      return prefEMCredRef.getReferenceGuid();
    }
    return null;
  }

  public static String getCloneType(String targetName, String targetType)
  {
    String existingCloneType = "";
    try {
      TestMasterManager testMasterManager = new TestMasterManager(EMExecutionContext
          .getExecutionContext().getConnection());
      TMTargetProperty cloneType = testMasterManager.getTargetProperty(
          DbProvCommonUtil.getTargetGUID(targetName, targetType), EnumPropertyTypes.CLONE_TYPE);
      if (cloneType != null) {
        existingCloneType = cloneType.getPropertyValue();
      }
    } catch (SQLException e) {
      logger.info("Error during while retrieving clone type for database - " + e.getMessage());
    }
    return existingCloneType;
  }

  public static double getRedoLogsSize(String targetName)
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    double redoLogSize = 0;
    Connection conn = null;
    try {
      conn = EMSecurityContext.getConnection();
      pStmt = conn
          .prepareStatement("select max(logsize) from MGMT$DB_REDOLOGS where target_name = ?");
      pStmt.clearParameters();
      pStmt.setString(1, targetName);
      rs = pStmt.executeQuery();
      if (rs != null) {
        if (rs.next()) {
          // Largest redo log size for the target; 0 when there are no rows, the value is null, or
          // the query fails.
          redoLogSize = rs.getDouble(1);
        }
      }
    } catch (SQLException e) {
      logger.severe("Error occured while retreiving max redo log size.", e);
    } finally {
      JDBCUtil.close(pStmt, rs);
    }
    return redoLogSize;
  }

  public static String getDatafiles(String databaseTargetName) throws SQLException
  {

    List<String> dataFileList = new ArrayList<String>();
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    Connection conn = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      pStmt = conn
          .prepareStatement("select file_name from mgmt$db_datafiles where target_name=? "
              + "and tablespace_name not in (select tablespace_name from mgmt$db_tablespaces where target_name=? "
              + "and contents='TEMPORARY')");
      pStmt.setString(1, databaseTargetName);
      pStmt.setString(2, databaseTargetName);
      rs = pStmt.executeQuery();
      // Returns null when the driver gives no result set, but an empty string-joined list when no
      // rows match.
      if (rs == null) {
        return null;
      } else {
        while (rs.next()) {
          // Every plus sign is removed from each file name, so a name like "+DATA/f1.dbf" becomes
          // "DATA/f1.dbf"; names are joined with commas, and temporary tablespaces are excluded by
          // the subquery.
          dataFileList.add(rs.getString(1).replaceAll("\\+", ""));
        }
        return implodeList(dataFileList, ",");
      }
    } finally {
      JDBCUtil.close(pStmt, rs);
    }
  }

  public static Map<String, String> getDatabasesForListener(List<String> lsnrTargetGuidList)
      throws SQLException, TargetException
  {
    Map<String, String> dbTargets = new HashMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet rset = null;

    EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
    try {
      // Each listener guid runs its own query; a database exposed by several listeners keeps one
      // entry because the map is keyed by target name, and a later type for the same name replaces
      // the earlier one.
      for (String lsnrId : lsnrTargetGuidList) {
        stmt = reposConn
            .prepareStatement("SELECT SOURCE_ME_GUID  FROM GC_ASSOC_INSTANCES  WHERE DEST_ME_GUID = ?  AND ASSOC_TYPE = 'exposed_by'");
        stmt.clearParameters();
        stmt.setString(1, lsnrId);
        rset = stmt.executeQuery();

        while (rset.next()) {
          TargetInstance inst = DbProvCommonUtil.getTargetInstance(rset.getString(1));
          dbTargets.put(inst.getName(), inst.getType());
        }

      }
    } finally {
      JDBCUtil.close(stmt, rset);
    }
    return dbTargets;

  }

  public static String getHASTarget(Connection conn, String hostName) throws SQLException
  {

    String hasTgtName = null;
    String crsHome = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      ps = conn
          .prepareStatement("SELECT target_name FROM mgmt_targets WHERE host_name=? "
              + " AND target_type = 'has' ");
      ps.clearParameters();
      ps.setString(1, hostName);
      rs = ps.executeQuery();
      // Only the first has target returned for the host is used, and row order is not fixed by the
      // query.
      if (rs.next()) {
        hasTgtName = rs.getString(1);
      }
    } finally {
      JDBCUtil.close(ps, rs);
    }

    // The Oracle home lookup runs only when a has target exists on the host; otherwise null is
    // returned without a second query.
    if (!isNullOrEmpty(hasTgtName)) {

      try {
        ps = conn
            .prepareStatement("SELECT property_value FROM mgmt$target_properties WHERE target_name=? "
                + "AND property_name='OracleHome'");
        ps.clearParameters();
        ps.setString(1, hasTgtName);
        rs = ps.executeQuery();
        if (rs.next()) {
          crsHome = rs.getString(1);
        }

      } finally {
        JDBCUtil.close(ps, rs);
      }
    }
    return crsHome;
  }

  public static String getHASTargetName(Connection conn, String hostName) throws SQLException
  {

    String hasTgtName = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      ps = conn
          .prepareStatement("SELECT target_name FROM mgmt_targets WHERE host_name=? "
              + " AND target_type = 'has' ");
      ps.clearParameters();
      ps.setString(1, hostName);
      rs = ps.executeQuery();
      if (rs.next()) {
        hasTgtName = rs.getString(1);
      }
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return hasTgtName;
  }

  public static String getStorageType(String targetName, String targetType)
  {
    String storageTypeString = "";
    try {
      TestMasterManager testMasterManager = new TestMasterManager(EMExecutionContext
          .getExecutionContext().getConnection());
      TMTargetProperty storageType = testMasterManager.getTargetProperty(
          DbProvCommonUtil.getTargetGUID(targetName, targetType), EnumPropertyTypes.DB_STORAGE_TYPE);
      if (storageType != null) {
        storageTypeString = storageType.getPropertyValue();
      }
    } catch (SQLException e) {
      logger.info("Error while retrieving storage type for database - " + e.getMessage());
    }
    return storageTypeString;
  }

  public static String getProtocol(String port, String machineName) throws SQLException
  {
    Connection conn = null;
    PreparedStatement prepStmt = null;
    ResultSet rs = null;
    String protocol = null;
    String query = "select LISTENER_PROTOCOL from GP_MGMT_LISTENER_PORTS_ECM where LISTENER_PORT=? "
        + "and MACHINE_NAME LIKE ?";
    try {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      prepStmt = conn.prepareStatement(query);
      prepStmt.clearParameters();
      prepStmt.setString(1, port);
      // The machine name is used as a prefix pattern, so "db1" also matches "db10"; with several
      // matching rows the last one read wins.
      machineName = machineName + "%";
      prepStmt.setString(2, machineName);
      rs = prepStmt.executeQuery();
      while (rs.next()) {
        protocol = rs.getString("LISTENER_PROTOCOL");
      }
    } finally {
      JDBCUtil.close(prepStmt, rs);
    }
    if (protocol != null) {
      // The protocol is upper-cased so callers can compare it without regard to case; null means
      // no matching port.
      protocol = protocol.toUpperCase();
    }
    return protocol;
  }

  public static String getClusterNameFromHost(String hostName) throws ProcedureException
  {
    String clusterName = null;
    final String FETCH_CLUSTERNAME_FROM_HOST = "SELECT clutgt.target_name cluster_name "
        + "FROM mgmt$target clutgt,gc$assoc_instances assoc,mgmt$target dest "
        + "WHERE clutgt.target_type = 'cluster' AND assoc.source_me_guid = clutgt.target_guid  AND dest.target_guid = assoc.dest_me_guid "
        + "AND assoc.assoc_type = 'internal_contains' AND dest.target_type = 'host' AND dest.target_name = ? "
        + "GROUP BY clutgt.target_name";

    ResultSet rs = null;
    PreparedStatement stmt = null;
    Connection conn = null;

    try {
      conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(FETCH_CLUSTERNAME_FROM_HOST);
      stmt.clearParameters();
      stmt.setString(1, hostName);
      rs = stmt.executeQuery();
      // When the host belongs to more than one cluster the last name read is returned; null when
      // it belongs to none.
      if (null != rs) {
        while (rs.next()) {
          clusterName = rs.getString(1);
        }
      }

    } catch (SQLException e) {
      // SQL errors are rethrown as ProcedureException carrying only the message.
      throw new ProcedureException(e.getMessage());
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return clusterName;
  }

  public static String generateRACOneServiceName(String serviceNamePrefix)
  {
    // Service name is the prefix plus "_srv", e.g. "sales" gives "sales_srv"; a null prefix gives
    // "null_srv".
    return (serviceNamePrefix + "_srv");
  }
  
  public static boolean isTargetCdb(String targetName, String targetType, String targetGuid) throws SQLException
  {
    boolean isCdb	= false;	
    if(isNullOrEmpty(targetGuid)){
      targetGuid	= DbProvCommonUtil.getTargetGUID(targetName, targetType);  
    }  
	String query = "SELECT property_value FROM mgmt_target_properties WHERE target_guid=? AND property_name='CDB'";
	PreparedStatement pStmt = null;
	ResultSet rs = null;
	Connection reposConn = null;

    try {
       // The CDB flag is read from the target instance property, and only the exact value "YES"
       // counts; a lookup failure is logged and yields false.
       TargetInstance tgtInst	= TargetManager.getInstance().getTargetInstance(targetName, targetType);
       String cdbProperty	= tgtInst.getProperty("CDB");
       if ("YES".equals(cdbProperty)){
         isCdb = true;
       }
    } catch (TargetException e) {
      logger.info("Error while retrieving target instance property - " + e.getMessage());	
    }finally {
		  JDBCUtil.close(pStmt, rs);
	}
    return isCdb;
  }
  
  public static boolean isTargetStandByDb(String targetName, String targetType, String targetGuid) throws SQLException
  {
    boolean isStandBy	= false;	
    if(isNullOrEmpty(targetGuid)){
      targetGuid	= DbProvCommonUtil.getTargetGUID(targetName, targetType);
    }  
	String query = "select PROPERTY_VALUE from mgmt_target_properties where TARGET_GUID = ? AND PROPERTY_NAME = 'DataGuardStatus'";
	PreparedStatement pStmt = null;
	ResultSet rs = null;
	Connection reposConn = null;

       try {
          TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
          String dataguardProperty  = tgtInst.getProperty("DataGuardStatus");
          // Any non-empty DataGuardStatus value counts as standby; a missing or empty property, or
          // a failed lookup, gives false.
          if(!isNullOrEmpty(dataguardProperty)){
            isStandBy = true;
          }
          } catch (TargetException e) {
          logger.info("Error while retrieving target instance property - " + e.getMessage());
    } finally {
		  JDBCUtil.close(pStmt, rs);
	}
    return isStandBy;
  }

  public static String getRacDbName(String targetName, String targetType) throws SQLException{
    String racDbName    = null;
    String targetGuid   = DbProvCommonUtil.getTargetGUID(targetName, targetType);
    String query = "select PROPERTY_VALUE from mgmt_target_properties where TARGET_GUID = ? AND PROPERTY_NAME = 'DBName'";
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    Connection reposConn = null;
    try{
      reposConn = EMExecutionContext.getExecutionContext().getConnection();
      pStmt = reposConn.prepareStatement(query);
      pStmt.setString(1, targetGuid);
      rs = pStmt.executeQuery();
      // With several DBName rows the last one read is returned; null when none.
      while (rs.next()) {
        racDbName =   rs.getString(1);
      }
    }finally {
      JDBCUtil.close(pStmt, rs);
    }
    return racDbName;
  }
}
