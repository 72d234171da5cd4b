/*
 * Reads Global Data Services and sharded-database configuration for the UI, mostly by querying
 * management repository views and, on the plain GDS path, the catalog database's own
 * gsmadmin_internal tables. An instance is bound to a repository connection and a cloud data bean.
 * initDBConnection must run first to open dbConn to the catalog and record its connect descriptor;
 * retrieveCloudInfo then fills the bean through either the sharded path or the plain GDS path. The
 * static helpers resolve target names, catalog, master GSM, standby and broker details for given
 * targets, create shardspace and shardgroup targets, and delete targets. Several helpers fetch
 * their own repository connection from HaGdsUtil, and some pass the connection they are given to
 * JDBCUtil.close in their finally blocks, so callers should not reuse it afterwards.
 */
package oracle.sysman.ha.gds.ui.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacDbConfigType;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.gds.util.GdsUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.ha.gds.ui.CatalogDataBean;
import oracle.sysman.ha.gds.ui.ContainerDataBean;
import oracle.sysman.ha.gds.ui.DatabaseDataBean;
import oracle.sysman.ha.gds.ui.GdsCloudDataBean;
import oracle.sysman.ha.gds.ui.GdsDataBean;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.PoolDataBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.ShardgroupDataBean;
import oracle.sysman.ha.gds.ui.ShardspaceDataBean;

public class GdsTargetService
{

  /**
   * Cloud bean that initDBConnection reads the catalog name, type and credentials from and that
   * retrieveCloudInfo fills; when it is null both methods return early.
   */
  private GdsCloudDataBean dataBean = null;

  /**
   * Repository connection supplied by the caller, used for connect-descriptor, GSM list and EM
   * system-name lookups in the instance methods.
   */
  private Connection repConn = null;

  /**
   * Connection to the catalog database, opened by initDBConnection; retrieveCloudInfo refuses to
   * run while it is null or closed, and getDbConn exposes it.
   */
  private EMConnection dbConn = null;

  private static EMLogger s_log = new EMLogger(
      "oracle.sysman.ha.gds.ui.util.GdsTargetService");

  private ResourceBundle m_gdsRB = ResourceBundle.getBundle(
      "oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());

  /**
   * Scan address given to databases whose repository target type is not rac_database.
   */
  private static final String SCAN_NOT_AVAILABLE = "N/A";

  /**
   * Data Guard role value that marks a primary; the role is trimmed and compared
   * case-insensitively against it.
   */
  private static final String DG_ROLE = "primary";

  /**
   * Connect descriptor of the catalog database, set by initDBConnection and copied into the
   * catalog bean by both load paths; it stays empty until initDBConnection has run.
   */
  private String connDesc = "";

  /**
   * Only stores the two references; no connection to the catalog is opened until initDBConnection
   * is called.
   */
  public GdsTargetService(Connection repConn, GdsCloudDataBean dataBean)
  {
    this.dataBean = dataBean;
    this.repConn = repConn;
  }

  /**
   * Returns false without touching the bean when there is no bean or no open catalog connection,
   * so initDBConnection must be called first. Otherwise the bean's sharded-config flag selects the
   * sharded or plain GDS loader and the method returns true; exceptions from either loader
   * propagate to the caller.
   */
  public boolean retrieveCloudInfo() throws Exception
  {
    if (dataBean == null)
    {
        s_log.warn("GdsTargetService: Cannot retrieveCloudInfo: null datBean");
      return false;
    }
    if (dbConn == null || dbConn.isClosed())
    {
        s_log.warn("GdsTargetService: Cannot retrieveCloudInfo: null or closed dbConn");
      return false;
    }

    if (dataBean.isShardedConfigDisc())
      initShardGdsInfo(dataBean.getCatalogDataBean());
    else
      initGdsInfo(dataBean.getCatalogDataBean());

    return true;
  }

  /**
   * Sharded load path: fills the bean through HaGdsUtil helpers and repository lookups rather than
   * direct catalog queries, then sets the catalog's EM system name.
   */
  private void initShardGdsInfo(CatalogDataBean catalogBean) throws Exception
  {
    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;
    try
    {
      // The catalog details are refreshed first, and the EM cloud name, catalog name and catalog
      // type are read from the catalog bean only afterwards. A bean that is not a ShardGdsDataBean
      // receives only the descriptor, GSM list and system name.
      if (dataBean instanceof ShardGdsDataBean)
        HaGdsUtil.updateGdsCatalogDetails(dbConn, (ShardGdsDataBean) dataBean);

      catalogBean.setConnDesc(connDesc);
      String gdsTargetName = catalogBean.getEmCloudName();
      String catalogDBName = catalogBean.getCatalogDBName();
      String catalogDBType = catalogBean.getCatalogDBType();
      // The list is stored as returned, without the non-empty check or discovered-host marking
      // that initGdsInfo applies to its own GSM list.
      dataBean.setGsmList(HaGdsUtil.fetchGsmList(dbConn, repConn));
      // Shardspaces and shardgroups are fetched by the EM cloud target name. The standby catalog
      // list is read on a freshly obtained repository connection, because
      // getStandbyCatalogTargetWithStatus passes its connection to JDBCUtil.close when it
      // finishes.
      if (dataBean instanceof ShardGdsDataBean)
      {
        ((ShardGdsDataBean) dataBean).setSdbDataBean(HaGdsUtil
            .fetchSDBDetails(dbConn));
        ((ShardGdsDataBean) dataBean).setShardspaceList(HaGdsUtil
            .fetchShardspaceList(dbConn, gdsTargetName));
        ((ShardGdsDataBean) dataBean).setShardgroupList(HaGdsUtil
            .fetchShardgroupList(dbConn, gdsTargetName));
        ((ShardGdsDataBean) dataBean).setCatalogList(getStandbyCatalogTargetWithStatus(HaGdsUtil.getRepConnection(),catalogDBName, catalogDBType));
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    // Runs after the try block, so it is reached only when all fetches succeeded; a pluggable
    // catalog resolves its system name through the PDB lookup, any other type through
    // RacTargetUtil.
    if (catalogBean.getCatalogDBType().equals("oracle_pdb"))
      catalogBean.setEmSystemName(HaGdsUtil.getDBSystemTargetNameForPDB(
          repConn, catalogBean.getCatalogDBName()));
    else
      catalogBean.setEmSystemName(RacTargetUtil.getDatabaseSystemName(repConn,
          catalogBean.getCatalogDBName(), catalogBean.getCatalogDBType()));
  }

  /**
   * Plain GDS load path: queries the catalog's gsmadmin_internal tables over dbConn, reusing one
   * statement and result-set pair that is closed before each new query and again in the finally
   * block.
   */
  private void initGdsInfo(CatalogDataBean catalogBean) throws SQLException
  {
    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;
    try
    {
      pstmt = (OraclePreparedStatement) dbConn
          .prepareStatement("select distinct(name) from gsmadmin_internal.cloud"); // gsmadmin_internal
      rset = (OracleResultSet) pstmt.executeQuery();

      // Fetch cloud name here
      if (rset.next())
      {
        // Only the first returned cloud name is used; with no rows the catalog bean keeps its
        // previous cloud name.
        catalogBean.setCloudName(rset.getString(1));
      }
      catalogBean.setConnDesc(connDesc);

      // Fetch GSM details here
      JDBCUtil.close(pstmt, rset);
      pstmt = (OraclePreparedStatement) dbConn
          .prepareStatement("select name, oracle_home, hostname from gsmadmin_internal.gsm order by name");
      rset = (OracleResultSet) pstmt.executeQuery();
      List<GsmDataBean> gsmList = new ArrayList<GsmDataBean>();
      while (rset.next())
      {
        GsmDataBean gsm = new GsmDataBean();
        gsm.setName(rset.getString(1));
        gsm.setOracleHome(rset.getString(2));
        gsm.setHost(rset.getString(3));

        gsmList.add(gsm);
      }
      // An empty query result leaves any GSM list already in the bean untouched; the pool list
      // below follows the same rule.
      if (gsmList.size() > 0)
      {
        dataBean.setGsmList(gsmList);
      }

      // Set the discover flag for gsm list if required
      for (GsmDataBean gsmDataBean : gsmList)
      {
        // A match against a repository host target also rewrites the GSM bean's host to that host
        // target's name, so after this loop the list carries host target names wherever a match
        // was found.
        if (isGSMOnDiscoveredHost(gsmDataBean))
        {
          gsmDataBean.setDiscoveredHost(true);
        }
      }
      // Fetch Pool details here
      JDBCUtil.close(pstmt, rset);
      pstmt = (OraclePreparedStatement) dbConn
          .prepareStatement("select distinct(name) from gsmadmin_internal.database_pool order by name");
      // Pools are listed by distinct name only; no other pool attributes are read here.
      rset = (OracleResultSet) pstmt.executeQuery();
      List<PoolDataBean> poolList = new ArrayList<PoolDataBean>();
      while (rset.next())
      {
        PoolDataBean pool = new PoolDataBean();
        pool.setName(rset.getString(1));

        poolList.add(pool);
      }
      if (poolList.size() > 0)
      {
        dataBean.setPoolList(poolList);
      }
      try
      {
        // The catalog target's DBName property becomes the DB unique name; the lookup uses the
        // catalog name and type already stored in the catalog bean.
        TargetInstance targetInstance = TargetManager.getInstance()
            .getTargetInstance(catalogBean.getCatalogDBName(),
                catalogBean.getCatalogDBType());
        catalogBean.setDbUniqueName(targetInstance.getProperty("DBName"));
      }
      catch (Exception e)
      {
        // the DB unique name stays unset if the target cannot be read
      }

    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    // Unlike the sharded path there is no PDB branch here; the system name always comes from
    // RacTargetUtil with the catalog's name and type.
    catalogBean.setEmSystemName(RacTargetUtil.getDatabaseSystemName(repConn,
        catalogBean.getCatalogDBName(), catalogBean.getCatalogDBType()));
  }

  /*
   * Check whether the GSM host is already discovered as a host target; on a
   * match the bean's host is set to the host target name.
   */

  public static boolean isGSMOnDiscoveredHost(GsmDataBean dataBean)
  {

    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;
    OracleConnection repConn = null;
    try
    {
      // Being static, the method takes its own repository connection from HaGdsUtil; a null or
      // closed connection makes it return false.
      repConn = (OracleConnection) HaGdsUtil.getRepConnection();
      if (null != repConn && !repConn.isClosed())
      {
        // Hostname match check without resolving to ip addresses
        pstmt = (OraclePreparedStatement) repConn
            .prepareStatement("select target_name from mgmt_targets where upper(host_name) = upper(?) and target_type = 'host'");
        pstmt.setString(1, dataBean.getHost());
        rset = (OracleResultSet) pstmt.executeQuery();
        // Only the first case-insensitive match on host_name counts; if that row's target name is
        // empty the method returns false at once without trying the address comparison.
        if (rset.next())
        {
          String host = rset.getString(1);
          if (!HaGdsUtil.isNullOrEmpty(host))
          {
            dataBean.setHost(host);
            return true;
          }
          else
          {
            return false;
          }
        }
        // Second pass when no name matches: the GSM host is resolved to an IP address, and every
        // host target's name is resolved in turn and compared with it, costing one resolution per
        // host target in the repository.
        String hostaddr = StandbyUtil.getIPAddr(dataBean.getHost());
        // A GSM host that does not resolve ends the check with false.
        if (HaGdsUtil.isNullOrEmpty(hostaddr))
          return false;
        // Hostname match check by resolving to ip addresses
        JDBCUtil.close(pstmt, rset);
        pstmt = (OraclePreparedStatement) repConn
            .prepareStatement("select target_name from mgmt_targets where target_type = 'host'");
        rset = (OracleResultSet) pstmt.executeQuery();
        while (rset.next())
        {
          String host = rset.getString(1);
          // The first host target whose name resolves to the same address wins, and its target
          // name replaces the bean's host.
          if (hostaddr.equals(StandbyUtil.getIPAddr(host)))
          {
            dataBean.setHost(host);
            return true;
          }
        }
      }
      else
      {
        return false;
      }
    }
    catch (SQLException e)
    {
        // SQL errors are logged and reported as no match; the finally block still closes the
        // statement and result set.
        s_log.warn("GdsTargetService: Exception retrieving host target from repository: " + e.getMessage());
      return false;
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    // Reached when no host target name resolves to the GSM host's address.
    return false;
  }

  /*
   * Create db connection to the Catalog database by finding catalogDBName and
   * catalogDBType from the dataBean object
   */

  public void initDBConnection(boolean hasPrivs) throws Exception
  {

    // With no bean or catalog bean nothing is opened and dbConn keeps its previous value, so
    // retrieveCloudInfo will still return false if it was never set.
    if (dataBean == null || dataBean.getCatalogDataBean() == null)
    {
        s_log.warn("GdsTargetService: Cannot initDBConnection dataBean or catalogDataBean is null: ");
      return;
    }
    String targetName = dataBean.getCatalogDataBean().getCatalogDBName();
    String targetType = dataBean.getCatalogDataBean().getCatalogDBType();
    EMCredential cred = null;

    // The descriptor is computed before choosing credentials and kept in connDesc for both
    // branches, even though only the hasPrivs branch looks it up again for connecting.
    connDesc = getConnDesc(repConn, targetName, targetType);
    // hasPrivs selects the monitoring credential, which getConnectionFromGdsCred repackages into a
    // database login; otherwise the DBA credential reference goes to
    // HaGdsUtil.createTargetConnection. Either result is cast to EMConnection.
    if (hasPrivs)
    {
      cred = dataBean.getGdsMonCreds().getCredentialReference().getCredential();
      dbConn = (EMConnection) getConnectionFromGdsCred(cred, repConn,
          targetName, targetType);
    }
    else
    {

      cred = dataBean.getGdsDBACredRef().getCredential();
      dbConn = (EMConnection) HaGdsUtil.createTargetConnection(targetName,
          targetType, cred);
    }
  }

  /**
   * Looks up the target's connect descriptor in the repository through DBJobObject and normalizes
   * it with CredsUtil.formDescriptor; getConnectionFromGdsCred and initDBConnection both use this
   * form.
   */
  public static String getConnDesc(Connection repConn, String targetName,
      String targetType) throws SQLException
  {

    String tnsAddr = DBJobObject.getConnectDescriptor(targetName, targetType,
        repConn);
    return CredsUtil.formDescriptor(tnsAddr);

  }

  /*
   * Opens a connection to the target with the credential's user name, password
   * and role; the given repository connection is used to look up the connect
   * descriptor.
   */
  public static Connection getConnectionFromGdsCred(EMCredential cred,
      Connection repConn, String targetName, String targetType)
      throws SQLException, EMCredentialException
  {
    // A null credential yields a null connection rather than an exception.
    if (cred == null)
      return null;

    // Get the EMCredential appropriate for creating database connection
    String username = new String(cred.getAttributeValue("DBUserName"));
    String password = new String(cred.getAttributeValue("DBPassword"));
    String role = new String(cred.getAttributeValue("DBRole"));
    // The stored credential's user name, password and role attributes are rebuilt into a plain
    // database login credential before connecting; the role is passed through unchanged.
    EMCredential dbCred = DBLoginUtil.getEMCredential(username, password, role);

    // The descriptor is looked up through the repository connection on every call, so each
    // connection reflects the target's current registration.
    String connDesc = getConnDesc(repConn, targetName, targetType);

    return DBJobObject.createConnection(connDesc, dbCred);

  }

  public Connection getDbConn()
  {
    return dbConn;
  }

  /**
   * Opens a separate connection with the given credential, runs the caller's query, and returns
   * true only when the first column of the first row is a positive integer; for example a count of
   * 3 gives true, while 0, a negative value or no rows gives false. Exceptions propagate after
   * cleanup.
   */
  public static boolean verifyCredsPriv(Connection repConn, EMCredential cred,
      String targetName, String targetType, String query, String[] bindParams)
      throws Exception
  {
    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;
    Connection dbConn = null;
    try
    {
      dbConn = GdsTargetService
          .getConnectionFromGdsCred(cred, repConn, targetName, targetType);
      pstmt = (OraclePreparedStatement) dbConn.prepareStatement(query);
      // Each bind value is set as a string at positions 1 to n in array order; a null or empty
      // array runs the query without binds.
      if (bindParams != null && bindParams.length > 0)
      {
        for (int i = 0; i < bindParams.length; i++)
          pstmt.setString(i + 1, bindParams[i]);
      }
      rset = (OracleResultSet) pstmt.executeQuery();
      if (!rset.next())
        return false;
      int result = rset.getInt(1);
      if (result <= 0)
        return false;
    }
    finally
    {
      // The connection opened above is handed to JDBCUtil.close together with the statement and
      // result set.
      JDBCUtil.close(dbConn, pstmt, rset);
    }
    return true;
  }

  /**
   * Convenience overload that takes the name, target type, host and Oracle home from the GSM bean.
   */
  public static String getGsmTargetName(Connection repConn, GsmDataBean dataBean)
      throws SQLException
  {
    return getGsmTargetName(repConn, dataBean.getName(),
        dataBean.getTargetType(), dataBean.getHost(), dataBean.getOracleHome());
  }

  /**
   * Chooses the shard director view when targetType is gds_shard_director and the GSM view for any
   * other type; the join with mgmt_targets keeps only names that still exist as targets of the
   * matching type. Name, host and Oracle home must match exactly, the first row wins, and null
   * means a closed connection or no match.
   */
  public static String getGsmTargetName(Connection repConn, String name,
      String targetType, String host, String oracleHome) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      if (repConn == null || repConn.isClosed())
      {
        return null;
      }
      String query = targetType.equals("gds_shard_director") ? 
          "select g.sd_target_name from db_ha_gds_sd_ecm_v g, mgmt_targets t where g.sd_name=? and g.host=? and g.oracle_home=? and t.target_type='gds_shard_director' and t.target_name=g.sd_target_name" :
          "select g.gsm_target_name from db_ha_gds_gsm_ecm_v g, mgmt_targets t where g.gsm_name=? and g.gsm_host=? and g.gsm_oracle_home=? and t.target_type='gds_gsm' and t.target_name=g.gsm_target_name";
      stmt = repConn.prepareStatement(query);
      stmt.setString(1, name);
      stmt.setString(2, host);
      stmt.setString(3, oracleHome);
      rset = stmt.executeQuery();
      if (!rset.next())
        return null;
      return rset.getString(1);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }

  public static String getShardSpaceTargetName(Connection repConn,
      ShardspaceDataBean dataBean, String gdsTargetName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      if (repConn == null || repConn.isClosed())
      {
        return null;
      }
      stmt = repConn
          .prepareStatement("select s.shardspace_target_name from db_ha_gds_shardspace_ecm_v s, mgmt_targets t where s.shardspace_name=? and s.database_pool=? and s.cm_target_name=? and t.target_type='gds_shardspace' and t.target_name=s.shardspace_target_name");
      stmt.setString(1, dataBean.getName());
      // The bean's sharded DB name is bound to the view's database_pool column, so a shardspace is
      // resolved by its name, its database pool and its owning container target.
      stmt.setString(2, dataBean.getShardedDBName());
      stmt.setString(3, gdsTargetName);
      rset = stmt.executeQuery();
      if (!rset.next())
        return null;
      return rset.getString(1);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }

  public static String getShardgroupTargetName(Connection repConn,
      ShardgroupDataBean dataBean, String gdsTargetName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      if (repConn == null || repConn.isClosed())
      {
        return null;
      }
      // Shardgroup and shardspace rows are joined on shardspace id within the same container, so a
      // shardgroup name is resolved inside the bean's shardspace; the first match is returned, or
      // null when none exists.
      stmt = repConn
          .prepareStatement("select g.shardgroup_target_name from db_ha_gds_shardgroup_ecm_v g, db_ha_gds_shardspace_ecm_v s where g.shardgroup_name=? and g.cm_target_name = ? and s.shardspace_name = ? and s.cm_target_name=g.cm_target_name and g.shardspace_id=s.shardspace_id");
      stmt.setString(1, dataBean.getName());
      stmt.setString(2, gdsTargetName);
      stmt.setString(3, dataBean.getShardspace());
      rset = stmt.executeQuery();
      if (!rset.next())
        return null;
      return rset.getString(1);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }

  public static String getCloudInternalName(Connection repConn, String name,
      String type) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      if (repConn == null || repConn.isClosed())
      {
        return null;
      }
      // The sharded GDS view is the default and only gds_cloud switches to the plain GDS view; the
      // type is also bound as cm_target_type, so a type absent from the chosen view returns null.
      String sql = "select gds_cloud_name from db_ha_shard_gds_ecm_v where cm_target_name = ? and cm_target_type = ?";
      if (type.equals("gds_cloud"))
        sql = "select gds_cloud_name from db_ha_gds_ecm_v where cm_target_name = ? and cm_target_type = ?";
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, name);
      stmt.setString(2, type);
      rset = stmt.executeQuery();
      if (!rset.next())
        return null;
      return rset.getString(1);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }

  /**
   * Resolves a pool's target name from its pool name within one container; first row only, null
   * when the connection is closed or nothing matches.
   */
  public static String getPoolTargetName(Connection repConn, String poolName,
      String cloudName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      if (repConn == null || repConn.isClosed())
      {
        return null;
      }
      stmt = repConn
          .prepareStatement("select pool_target_name from db_ha_gds_pool_ecm_v where pool_name = ?  and cm_target_name = ?");
      stmt.setString(1, poolName);
      stmt.setString(2, cloudName);
      rset = stmt.executeQuery();
      if (!rset.next())
        return null;
      return rset.getString(1);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }

  /**
   * Returns true only when RacDatabaseUtil reports ADMIN_MANAGED; any other configuration type, or
   * any exception, which is logged, gives false.
   */
  public static boolean isAdminManaged(String targetName)
  {
    RacDbConfigType dbType = RacDbConfigType.NONE;

    try
    {
      dbType = RacDatabaseUtil.getConfigurationType(targetName);
      if (dbType != RacDbConfigType.ADMIN_MANAGED)
        return false;
      return true;

    }
    catch (Exception e)
    {
        s_log.error("Exception while retrieving configuration type of the database");
      return false;
    }
  }

  /**
   * @param repConn
   * @param dbInfos
   * @throws SQLException
   */
  public static void updateDBDataBean(Connection repConn,
      ArrayList<DatabaseDataBean> dbInfos) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Beans whose Data Guard role is not primary, keyed by the bean's database name; a later bean
    // with the same name replaces an earlier one in this map.
    HashMap<String, DatabaseDataBean> m_stdByGDSDbMap = new HashMap<String, DatabaseDataBean>();
    // Standbys that get attached to a primary; they are removed from dbInfos only after both loops
    // finish, so the list is never changed while it is being iterated.
    ArrayList<DatabaseDataBean> removeStbyList = new ArrayList<DatabaseDataBean>();

    try
    {
      if (repConn == null || repConn.isClosed())
      {
        return;
      }

      // Pass one matches each bean by database name against repository database targets whose
      // DBName property equals it and that also carry a DataGuardStatus property and MetricScope
      // DB. Only the first row is used, and beans with no match keep their existing fields.
      for (DatabaseDataBean dbInfo : dbInfos)
      {
        // Closes the previous iteration's statement and result set before a new statement replaces
        // them; the finally block then closes only the last pair.
        JDBCUtil.close(stmt, rs);
        stmt = repConn
            .prepareStatement(
                "select target_name, target_type, p2.property_value as Role from mgmt_targets t, mgmt_target_properties p1, mgmt_target_properties p1a, mgmt_target_properties p2 "
                    + " where p1.target_guid = t.target_guid and p1.property_name='DBName' "
                    + "and t.target_type in('oracle_database', 'rac_database') " + "and p1.property_value=? "
                    + "and p2.property_name='DataGuardStatus' and p2.target_guid=t.target_guid "
                    + "and p1a.target_guid = t.target_guid and p1a.property_name='MetricScope' and p1a.property_value='DB'");
        stmt.setString(1, dbInfo.getName());
        rs = stmt.executeQuery();

        if (rs.next())
        {
          dbInfo.setTargetName(rs.getString("TARGET_NAME"));
          dbInfo.setTargetType(rs.getString("TARGET_TYPE"));
          // RAC targets are flagged as such, and every other target type gets the N/A scan
          // address.
          if (dbInfo.getTargetType().equals("rac_database"))
            dbInfo.setRAC(true);
          if (!dbInfo.getTargetType().equals("rac_database"))
            dbInfo.setScanAdd(SCAN_NOT_AVAILABLE);
          String dbRole = rs.getString("ROLE");
          // An empty role leaves the bean without a role, so it is neither treated as a primary
          // below nor collected as a standby.
          if (!HaGdsUtil.isNullOrEmpty(dbRole))
          {
            dbInfo.setDGRole(dbRole);
            if (!dbRole.trim().equalsIgnoreCase(DG_ROLE))
            {
              // means it's a standby database
              m_stdByGDSDbMap.put(dbInfo.getName(), dbInfo);
            }
          }
        }
      }
      // get the standby database for the primary db
      for (DatabaseDataBean dbInfo : dbInfos)
      {

        if (dbInfo.getDGRole() != null
            && dbInfo.getDGRole().trim().equalsIgnoreCase(DG_ROLE))
        {

          // getStandbyTarget closes the connection it is handed, so each call gets a repository
          // connection of its own.
          List<DatabaseDataBean> stbyList = GdsTargetService.getStandbyTarget(
              (EMConnection) HaGdsUtil.getRepConnection(), dbInfo.getTargetName(),
              dbInfo.getTargetType());
          List<DatabaseDataBean> stbyOutputList = new ArrayList<DatabaseDataBean>();
          for (DatabaseDataBean stbyDb : stbyList)
          {
            // Matching uses the standby's DBName from getStandbyTarget against the map's
            // database-name keys.
            if (m_stdByGDSDbMap.containsKey(stbyDb.getName()))
            {
              stbyOutputList.add(m_stdByGDSDbMap.get(stbyDb.getName()));
              removeStbyList.add(m_stdByGDSDbMap.get(stbyDb.getName()));
            }
          }
          dbInfo.setStandbyDB(stbyOutputList);
        }
      }
      // now remove standby databases from this list
      for (DatabaseDataBean stbyDb : removeStbyList)
      {
        // Example: input A (primary), B (standby of A) and C (a standby whose primary is not in
        // the list) ends as A with standby list [B], followed by C; a standby matched under two
        // primaries is removed once per entry.
        dbInfos.remove(stbyDb);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Copies the GDS target's catalogDBTargetName and catalogDBTargetType properties into its
   * catalog bean, then stores the catalog's connect descriptor. When no row matches, the
   * descriptor lookup still runs with whatever name and type the catalog bean already held.
   */
  public static void getCatalogDBInfo(Connection repConn, GdsDataBean gdsDataBean)
      throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      if (repConn == null || repConn.isClosed())
      {
        return;
      }

      stmt = repConn
          .prepareStatement(
              "select p1.property_value as catDBName, p2.property_value as catDBType "
                  + "from mgmt_targets t, mgmt_target_properties p1, mgmt_target_properties p2 "
                  + "where p1.target_guid = t.target_guid and p1.property_name='catalogDBTargetName' "
                  + "and t.target_type = ? " + "and p2.property_name='catalogDBTargetType' and p2.target_guid=t.target_guid "
                  + "and t.target_name=?");
      stmt.setString(1, gdsDataBean.getTargetType());
      stmt.setString(2, gdsDataBean.getTargetName());
      rs = stmt.executeQuery();
      if (rs.next())
      {
        gdsDataBean.getCatalogDataBean().setCatalogDBName(rs.getString(1));
        gdsDataBean.getCatalogDataBean().setCatalogDBType(rs.getString(2));
      }

      // get Connection Desc
      String connStr = DBJobObject
          .getConnectDescriptor(gdsDataBean.getCatalogDataBean()
              .getCatalogDBName(), gdsDataBean.getCatalogDataBean()
              .getCatalogDBType(), repConn);
      gdsDataBean.getCatalogDataBean().setConnDesc(connStr);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Sets the bean's name from the target's DBName property and its connect descriptor from the
   * repository. If several DBName rows come back the last one wins, and if none does the name
   * becomes null.
   */
  public static void updateTargetProperties(Connection repConn,
      DatabaseDataBean dbDataBean, String tgtName, String tgtType)
      throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      if (repConn == null || repConn.isClosed())
      {
        return;
      }

      stmt = repConn
          .prepareStatement("select property_name, property_value from mgmt_target_properties "
              + "where property_name in ('MachineName', 'OracleHome', 'Port', 'PreferredConnectString', 'SID', 'DBName', 'Version') "
              + "and target_guid in (select target_guid from mgmt_targets where target_type=? and target_name=?)");
      stmt.setString(1, tgtType);
      stmt.setString(2, tgtName);

      rs = stmt.executeQuery();

      String dbName = null;

      while (rs.next())
      {
        if (rs.getString("PROPERTY_NAME").equalsIgnoreCase("DBName"))
          dbName = rs.getString("PROPERTY_VALUE");
      }
      // get Connection Desc
      String connStr = DBJobObject.getConnectDescriptor(tgtName, tgtType,
          repConn);
      dbDataBean.setConnDesc(connStr);
      dbDataBean.setName(dbName);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

  }

  /**
   * Lists the non-primary Data Guard members related to the given target, each with target name,
   * type, role, host, DBName and connect descriptor. SQL errors are logged and give whatever list
   * was built so far instead of an exception; conn is passed to JDBCUtil.close in the finally
   * block.
   */
  public static List<DatabaseDataBean> getStandbyTarget(EMConnection conn,
      String targetName, String targetType)
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    List<DatabaseDataBean> stbyList = new ArrayList<DatabaseDataBean>();
    try
    {
      // stby_list holds comma-separated db_unique_names; regexp_substr with CONNECT BY level turns
      // a value such as s1,s2 into the rows s1 and s2, and the UNION adds the target's own
      // db_unique_name. Rows lacking DBName, Port or SID properties drop out through the inner
      // joins, and rows whose role is primary are filtered out.
      pstmt = conn
          .prepareStatement("SELECT mt.target_name  AS name,\n"
              + "  mt.target_type       AS type,\n"
              + "  hdts.role            AS role,\n"
              + "  mtp1.property_value  AS dbName,\n"
              + "  mtp3.property_value  AS port,\n"
              + "  mtp4.property_value AS sid,\n"
              + "  mt.host_name         AS host,\n"
              + "  hdts.status          AS status\n" + "FROM mgmt$ha_dg_target_summary hdts,\n"
              + "  mgmt_targets mt,\n" + "  mgmt_target_properties mtp1,\n"
              + "  mgmt_target_properties mtp3,\n" + "  mgmt_target_properties mtp4\n" + "WHERE hdts.db_unique_name IN\n"
              + "  (SELECT DISTINCT regexp_substr(stby_list,'[^,]+', 1, level)\n"
              + "  FROM mgmt$ha_dg_target_summary\n" + "  WHERE target_guid=\n" + "    (SELECT target_guid\n"
              + "    FROM mgmt_targets\n" + "    WHERE target_name= ? \n" + "    AND target_type  = ? \n" + "    )\n"
              + "    CONNECT BY regexp_substr(stby_list, '[^,]+', 1, level) IS NOT NULL\n" + "  UNION\n"
              + "  SELECT db_unique_name\n" + "  FROM mgmt$ha_dg_target_summary\n" + "  WHERE target_guid=\n"
              + "    (SELECT target_guid\n" + "    FROM mgmt_targets\n" + "    WHERE target_name= ? \n"
              + "    AND target_type  = ? \n" + "    )\n" + "  )\n" + "AND mt.target_guid     = hdts.target_guid\n"
              + "AND mtp1.target_guid   = hdts.target_guid\n" + "AND mtp1.property_name = 'DBName'\n"
              + "AND mtp3.target_guid   = hdts.target_guid\n" + "AND mtp3.property_name = 'Port'\n"
              + "AND mtp4.target_guid   = hdts.target_guid\n" + "AND mtp4.property_name = 'SID'"
              + "AND lower(hdts.role) != 'primary'");
      pstmt.setString(1, targetName);
      pstmt.setString(2, targetType);
      pstmt.setString(3, targetName);
      pstmt.setString(4, targetType);
      rset = pstmt.executeQuery();
      while (rset.next())
      {
        DatabaseDataBean stdbyDB = new DatabaseDataBean();
        stdbyDB.setTargetName(rset.getString("name"));
        stdbyDB.setTargetType(rset.getString("type"));
        stdbyDB.setDGRole(rset.getString("role"));
        stdbyDB.setHost(rset.getString("host"));
        stdbyDB.setName(rset.getString("dbName"));

        // get Connection Desc
        String prefConnStr = "";
        if (HaGdsUtil.isNullOrEmpty(prefConnStr))
          prefConnStr = DBJobObject.getConnectDescriptor(
              rset.getString("name"), rset.getString("type"), conn);
        // The descriptor is looked up through the same connection while it is still open, before
        // the finally block hands it to JDBCUtil.close.
        stdbyDB.setConnDesc(prefConnStr);

        stbyList.add(stdbyDB);
      }
    }
    catch (SQLException e)
    {
        s_log.warn("SQLException getting standby database from repository");
      return stbyList;
    }
    finally
    {
      JDBCUtil.close(conn, pstmt, rset);
    }
    return stbyList;
  }

  /**
   * Lists the standby copies of a catalog database with their availability status and sub-status;
   * SQL errors become a generic Exception, and conn is passed to JDBCUtil.close when done.
   */
  public static List<ContainerDataBean> getStandbyCatalogTargetWithStatus(Connection conn,
      String targetName, String targetType) throws Exception
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    List<ContainerDataBean> stbyList = new ArrayList<ContainerDataBean>();
    try
    {
      // For a PDB catalog, the CTE finds the primary PDB's container database, and the main query
      // looks up the standby containers in that container's stby_list and their PDBs named
      // container plus suffix. Example: container cdb1 with PDB cdb1_cat gives substr of cdb1_cat
      // from position 5, which is _cat, so standby container cdb2 is expected to hold cdb2_cat.
      if (targetType.equals("oracle_pdb"))
      {
        pstmt = conn
            .prepareStatement("With prim_catalog_pdb as "
                + " (SELECT st1.target_guid container_guid,st1.target_name container_name, dt1.target_guid pdb_guid , dt1.target_name pdb_name,"
                + "dt1.target_type pdb_target_type,avail.current_status status,avail.CURRENT_SUB_STATUS sub_status "
                + "     FROM mgmt_targets st1, gc_assoc_instances a1,mgmt_targets dt1 ,mgmt_current_availability avail"
                + "                 where"
                + "                   st1.target_type='oracle_database'  and dt1.target_type = 'oracle_pdb'"
                + "                   and a1.source_me_guid= st1.target_guid"
                + "                   and a1.dest_me_guid = dt1.target_guid and a1.assoc_type='app_composite_contains'"
                + "                 and dt1.target_name = ?"
                + "                and avail.target_guid=dt1.target_guid)  "
                + " select dt2.target_name  AS CAT_TARGET_NAME,dt2.target_type AS CAT_TARGET_TYPE,role CAT_DG_ROLE, st2.target_name CAT_CONTAINER_NAME,avail.current_status STATUS,avail.CURRENT_SUB_STATUS sub_status "
                + "    from mgmt$ha_dg_target_summary dg2, gc_assoc_instances a2,mgmt_targets dt2 ,mgmt_targets st2,prim_catalog_pdb, mgmt_current_availability avail"
                + "    where avail.target_guid = dt2.target_guid "
                + " and dg2.db_unique_name in ( "
                + "      select DISTINCT regexp_substr(stby_list,'[^,]+', 1, level) "
                + "          from mgmt$ha_dg_target_summary dg , prim_catalog_pdb "
                + "        where prim_catalog_pdb.CONTAINER_GUID=dg.target_guid "
                + "          CONNECT BY regexp_substr(stby_list, '[^,]+', 1, level) IS NOT NULL )"
                + "          and dg2.target_guid=a2.source_me_guid "
                + "           and st2.target_guid=dg2.target_guid "
                + "          and st2.target_type='oracle_database' "
                + "          and dt2.target_guid=a2.dest_me_guid "
                + "          and a2.assoc_type='app_composite_contains' "
                + "          and dt2.target_type='oracle_pdb' "
                + "          and dt2.target_name = st2.target_name   || substr(prim_catalog_pdb.pdb_name,length(prim_catalog_pdb.container_name || '_' ))");
      }
      else // non-PDB catalog database
      {
        // For a non-PDB catalog, the primary is found by name among single-instance and RAC
        // database targets, its stby_list is split into db_unique_names, and each matching target
        // is returned; the container-name column is an empty literal, which Oracle returns as
        // NULL.
        pstmt = conn
            .prepareStatement("With prim_catalog_db as "
               + "               (select mt.target_guid prim_cat_guid, mt.target_name prim_cat_name ,mt.target_type prim_cat_type, "
               + "               dg.role prim_cat_dg_role,avail.current_status prim_cat_status,avail.CURRENT_SUB_STATUS sub_status, dg.stby_list stdbys "
               + "                    from  mgmt$ha_dg_target_summary dg, mgmt_targets mt,mgmt_current_availability avail "
               + "                   where mt.target_type in ('oracle_database','rac_database') "
               + "                   and mt.target_name  = ? "
               + "                   and dg.target_guid = mt.target_guid "
               + "                   and avail.target_guid = mt.target_guid ) "
               + "                         select mt2.target_name  AS CAT_TARGET_NAME,mt2.target_type AS CAT_TARGET_TYPE,role CAT_DG_ROLE,'' CAT_CONTAINER_NAME, "
               + "              avail.current_status STATUS,avail.CURRENT_SUB_STATUS sub_status "
               + "                   from mgmt$ha_dg_target_summary dg2, mgmt_targets mt2,mgmt_current_availability avail "
               + "                   where  avail.target_guid = mt2.target_guid "
               + "                      and dg2.target_guid=mt2.target_guid "
               + "                      and dg2.db_unique_name in "
               + "                     ( "
               + "                      select DISTINCT regexp_substr(stdbys,'[^,]+', 1, level) "
               + "                         from prim_catalog_db "
               + "                      CONNECT BY regexp_substr(stdbys, '[^,]+', 1, level) IS NOT NULL ) ");
      }
      pstmt.setString(1, targetName);
      rset = pstmt.executeQuery();

      while (rset.next())
      {
        ContainerDataBean stdbyDB = new ContainerDataBean();
        stdbyDB.setTargetName(rset.getString("cat_target_name"));
        stdbyDB.setTargetType(rset.getString("cat_target_type"));
        stdbyDB.setDGRole(rset.getString("cat_dg_role"));
        // Status and sub-status come from mgmt_current_availability as integers; a SQL NULL reads
        // as 0 under JDBC getInt.
        stdbyDB.setCurrentStatus(rset.getInt("status"));
        stdbyDB.setCurrentSubStatus(rset.getInt("sub_status"));
        stdbyDB.setContainerName(rset.getString("cat_container_name"));
        stbyList.add(stdbyDB);
      }
    }
    catch (SQLException e)
    {
        s_log.warn("Exception occured in fetching standby catalog databases. \n"
          + e.getStackTrace());
      // The SQL error is logged and rethrown as a plain Exception carrying the
      // EXCEPTION_FETCH_STANDBY_CATALOG bundle message with the SQL message, so callers lose the
      // SQLException type.
      throw new Exception(HaGdsUtil.getBundleMessage(
          "EXCEPTION_FETCH_STANDBY_CATALOG", e.getMessage()));

    }
    finally
    {
      // Callers in this class hand in a freshly obtained repository connection, since it is passed
      // to JDBCUtil.close here.
      JDBCUtil.close(conn, pstmt, rset);
    }
    return stbyList;
  }

  /**
   * Reverse lookup from a pool target name to its pool name. A null or closed connection gives
   * null, while a missing row gives an empty string, so callers can tell the two apart.
   */
  public static String getPoolInternalName(Connection repConn, String targetName)
      throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String name = "";
    try
    {
      if (repConn == null || repConn.isClosed())
      {
        return null;
      }
      String query = "select pool_name from db_ha_gds_pool_ecm_v where pool_target_name=?";
      stmt = repConn.prepareStatement(query);
      stmt.setString(1, targetName);
      rset = stmt.executeQuery();
      if (rset.next())
        name = rset.getString(1);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return name;
  }
  
  /**
   * Delegates unchanged to GdsUtil, with shardedConfig choosing between sharded and plain GDS
   * lookups there.
   */
  public static String getMasterGSM(Connection repConn, String targetName,boolean shardedConfig) throws SQLException
  {
  
    return GdsUtil.getMasterGSM(repConn, targetName,shardedConfig);
    
  }
  
  /**
   * Deletes the target through the repository's mgmt_admin.delete_target PL/SQL call. A null or
   * closed connection makes this a no-op, and SQL errors are logged rather than thrown, so the
   * caller cannot tell whether the delete happened.
   */
  public static void removeTarget(OracleConnection conn, String target, String type) throws SQLException
  {
    if (conn == null || conn.isClosed())
    {
      return;
    }
    OracleCallableStatement stmt = null;
    try
    {      
      stmt = (OracleCallableStatement) conn.prepareCall("begin mgmt_admin.delete_target(?,?); end;");
      stmt.clearParameters();
      stmt.setString(1,target);
      stmt.setString(2,type);
      stmt.execute();
    }
    catch (SQLException ex)
    {     
        s_log.error("GdsTargetService:removeTarget() SQLException", ex);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  
  }
  
  /**
   * Defaults the target type to gds_shard_director.
   */
  public static String getGSMHostTarget(OracleConnection repConn,
      String gsmName)
    {
      return getGSMHostTarget(repConn,gsmName,"gds_shard_director");
    }
  
  /**
   * Reads the HostName property of the target with the given name; the third parameter is bound as
   * the target type. Every failure path, including a closed connection, empty name, no row, empty
   * value or any exception, returns an empty string, so the result is never null.
   */
  public static String getGSMHostTarget(OracleConnection repConn,
                                String gsmName, String gsmTargetName)
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      if (repConn == null || repConn.isClosed() ||
          HaGdsUtil.isNullOrEmpty(gsmName))
        return "";
      stmt = repConn.prepareStatement(
          "select p.property_value from mgmt_target_properties p, mgmt_targets t where " +
              "t.target_name=? and t.target_type=? and t.target_guid=p.target_guid and " +
              "p.property_name in('HostName')");
      stmt.setString(1, gsmName);
      stmt.setString(2, gsmTargetName);
      rset = stmt.executeQuery();
      if (!rset.next())
        return "";
      String value = rset.getString("property_value");
      if (HaGdsUtil.isNullOrEmpty(value))
        return "";
      return value;
    }
    catch (Exception e)
    {
        s_log.warn("Exception while retrieving GSM Host/Home from re: " + e);
      return "";
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }
  
  /**
   * Finds the master GSM or shard director for a container, or for a pool in the plain GDS case,
   * and returns it as a bean with target name, host, Oracle home, name and type. Empty inputs, no
   * row or a logged SQL error give null.
   */
  public static GsmDataBean getMasterGsm(String targetName,
      String targetType,boolean shardedConfig)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    GsmDataBean masterGsm = null;

    if (HaGdsUtil.isNullOrEmpty(targetName)
        || HaGdsUtil.isNullOrEmpty(targetType))
    {
      return null;
    }

    try
    {
      Connection repConn = HaGdsUtil.getRepConnection();
String query = "SELECT g.SD_TARGET_NAME, g.HOST, g.ORACLE_HOME, g.SD_NAME FROM DB_HA_GDS_SD_ECM_V g, MGMT_TARGETS t,DB_HA_SHARD_GDS_ECM_V c WHERE g.CM_TARGET_NAME = ? and t.target_type='gds_shard_director' " +
                   " and c.master_gsm_target_name=g.sd_target_name and t.target_name=g.SD_TARGET_NAME";
String gsmTargetType = "gds_shard_director";
        // With shardedConfig set, targetName is a sharded container name and the shard director
        // view is used. Otherwise targetName is a pool target name reached through the pool view,
        // unless targetType is gds_cloud, where it is the cloud name; for example gds_pool with
        // shardedConfig false returns a bean typed gds_gsm.
        if (!shardedConfig)
        {
          gsmTargetType = "gds_gsm";
           query = "SELECT g.GSM_TARGET_NAME, g.GSM_HOST, g.GSM_ORACLE_HOME, g.GSM_NAME FROM DB_HA_GDS_GSM_ECM_V g, DB_HA_GDS_POOL_ECM_V p, MGMT_TARGETS t, DB_HA_GDS_ECM_V c WHERE g.CM_TARGET_NAME = p.CM_TARGET_NAME AND p.POOL_TARGET_NAME = ? and c.cm_target_name=g.cm_target_name " +
              " and g.gsm_target_name = c.master_gsm_target_name and t.target_type='gds_gsm' and t.target_name=g.GSM_TARGET_NAME";
           if (targetType.equals("gds_cloud"))
            query = "SELECT g.GSM_TARGET_NAME, g.GSM_HOST, g.GSM_ORACLE_HOME, g.GSM_NAME FROM DB_HA_GDS_GSM_ECM_V g, MGMT_TARGETS t, DB_HA_GDS_ECM_V c WHERE g.CM_TARGET_NAME = ? and t.target_type='gds_gsm' "
                + " and c.master_gsm_target_name=g.gsm_target_name and t.target_name=g.GSM_TARGET_NAME";
        } 

        stmt = repConn.prepareStatement(query);
        stmt.setString(1, targetName);
        rs = stmt.executeQuery();
        // Only the first row is used; its four columns follow the order of the select list above.
        if (rs != null && rs.next())
        {
          // columns: target name, host, oracle home, name
          masterGsm = new GsmDataBean();
          masterGsm.setTargetName(rs.getString(1));
          masterGsm.setHost(rs.getString(2));
          masterGsm.setOracleHome(rs.getString(3));
          masterGsm.setName(rs.getString(4));
          masterGsm.setTargetType(gsmTargetType);
        }
     
    }
    catch (SQLException e)
    {
        s_log.error("GdsTargetService getMasterGsm: SQLException", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return masterGsm;
  }
  
  /**
   * Resolves the catalog database for any GDS or sharded target in two phases and returns null
   * when the second phase finds no row. Otherwise index 0 is the catalog target name, 1 its type,
   * 2 the version string, and 3 the container target name only for member types (GSM, pool, shard
   * director, shardspace, shardgroup); for gds_cloud and gds_sharded_database index 3 stays null.
   */
  public static String[] getCatDBInfo (String targetName, String targetType)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String gdsTargetName = null;
    Connection repConn = null;
    String version = "";
    boolean is122OrHigher = true;
    String query;
    String catInfo[] = null;
    
    boolean shardedConfig = true;
    
    try
    {
      
      // Cloud, GSM and pool targets belong to the plain GDS views; every other type, including
      // gds_sharded_database, shardspace, shardgroup and shard director, uses the sharded views in
      // phase two.
      if ((targetType.equals("gds_cloud"))||(targetType.equals("gds_gsm"))||(targetType.equals("gds_pool")))
      {
        shardedConfig = false;
      }
      
          // Container types read their own DBVersion property; any other type first follows the
          // application_contains association from the given target to its containing target and
          // reads that container's name and DBVersion.
          query = (targetType.equals("gds_cloud") || targetType.equals("gds_sharded_database")) ? 
              "select t1.target_name, p.property_value from mgmt_targets t1, mgmt_target_properties p " +
              "where t1.target_name=? and t1.target_type=? and p.target_guid=t1.target_guid and p.property_name='DBVersion'" :
          " select t2.target_name, p.property_value from gc_assoc_instances a, mgmt_targets t1, " +
              "mgmt_targets t2, mgmt_target_properties p where t1.target_name=? and t1.target_type=? " +
              "and t1.target_guid=a.dest_me_guid and a.source_me_guid=t2.target_guid and a.assoc_type='application_contains' " +
              "and p.target_guid=t2.target_guid and p.property_name='DBVersion'";
          // Shardspace, shardgroup and shard director are resolved through their own views keyed
          // by the member's target name alone, which is why only one bind is set for them below.
          if (targetType.equals("gds_shardspace"))
      {
        query = "select ss.cm_target_name, prop.property_value from db_ha_gds_shardspace_ecm_v ss, " + 
        "mgmt_target_properties prop where ss.shardspace_target_name=? and ss.cm_target_guid=prop.target_guid " +
        "and prop.property_name='DBVersion'";
      }
      else if (targetType.equals("gds_shardgroup"))
      {
        query = "select sg.cm_target_name, prop.property_value from db_ha_gds_shardgroup_ecm_v sg, " + 
        "mgmt_target_properties prop where sg.shardgroup_target_name=? and sg.cm_target_guid=prop.target_guid " +
        "and prop.property_name='DBVersion'";
      }
      else if (targetType.equals("gds_shard_director"))
      {
        query = "select sd.cm_target_name, prop.property_value from db_ha_gds_sd_ecm_v sd, " + 
        "mgmt_target_properties prop where sd.sd_target_name=? and sd.cm_target_guid=prop.target_guid " +
        "and prop.property_name='DBVersion'";
      }
      
      repConn = HaGdsUtil.getRepConnection();
      stmt = repConn.prepareStatement(query);
      stmt.setString(1, targetName);
      if (!targetType.equals("gds_shardspace") && !targetType.equals("gds_shardgroup") && 
    		  !targetType.equals("gds_shard_director"))
        stmt.setString(2, targetType);

      rs = stmt.executeQuery();
      // With no row, gdsTargetName stays null and version stays the empty string, and phase two
      // then runs with those values.
      if (rs.next())
      {
        gdsTargetName = rs.getString(1);
        version = rs.getString(2);
      }
      if (version != null)
        is122OrHigher = VersionUtil.compareVersions(version,"12.2") >= 0 ? true: false;
    }
    catch (Exception e)
    {
        // Any failure in phase one is logged, and phase two still runs with whatever name and
        // version were obtained.
        s_log.error("Obtain gdsInfo and version info: ",e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    try
    {
        // Phase two reads the catalog target name and type registered for the container found in
        // phase one, from the sharded or plain GDS view according to shardedConfig.
        query = shardedConfig ?
            "SELECT distinct(GdsCloudEcmEO.CATALOG_DB_TARGET_NAME), GdsCloudEcmEO.CATALOG_DB_TARGET_TYPE FROM DB_HA_SHARD_GDS_ECM_V GdsCloudEcmEO where GdsCloudEcmEO.CM_TARGET_NAME = ?": 
            "SELECT distinct(GdsCloudEcmEO.CATALOG_DB_TARGET_NAME), GdsCloudEcmEO.CATALOG_DB_TARGET_TYPE FROM DB_HA_GDS_ECM_V GdsCloudEcmEO where GdsCloudEcmEO.CM_TARGET_NAME = ?";
        stmt = repConn.prepareStatement(query);
        stmt.setString(1, gdsTargetName);
        rs = stmt.executeQuery();
        if (rs.next())
        {
          catInfo = new String[4];
          catInfo[0] = rs.getString(1);
          catInfo[1] = rs.getString(2);
          catInfo[2] = version;
         if ((targetType.equals("gds_gsm")) || 
              (targetType.equals("gds_pool"))||
               (targetType.equals("gds_shard_director"))||
               (targetType.equals("gds_shardspace"))||
               (targetType.equals("gds_shardgroup")))
          catInfo[3] = gdsTargetName;
            
        }
    }catch (SQLException e)
    {
        s_log.error("Obtain Catalog DB info: ",e);
        // A SQL error is logged and returns the array as built so far, which is null if it failed
        // before a row was read.
        return catInfo;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return catInfo;
  }
  

  // Method to create GDS Targets
  public static void createTarget(ManageableEntity[] entity) throws Exception
  {
    // Registers the entities through EntityManager on a repository connection obtained from
    // HaGdsUtil; any failure propagates to the caller.
    Connection repConn = HaGdsUtil.getRepConnection();
    EntityManager mgr = EntityManager.instance();
    mgr.createEntities(repConn, entity);
  }

  /**
   * Builds a single gds_shardgroup entity named by the shardgroup bean's target name, with four
   * properties, the cloud name taken from the GDS bean's catalog, and registers it through
   * createTarget.
   */
  public static void createShardgroupTarget(ShardgroupDataBean sgBean,
      GdsDataBean gdsBean, String cloudTargetName) throws Exception
  {
    ManageableEntity[] shardgroupInst = new ManageableEntity[1];
    shardgroupInst[0] = new ManageableEntity("gds_shardgroup",
        sgBean.getTargetName());

    ArrayList<TargetProperty> tgtProps = new ArrayList<TargetProperty>();
    tgtProps.add(new TargetProperty("ShardspaceName", gdsBean.getName()));
    tgtProps.add(new TargetProperty("ShardgroupName", sgBean.getName()));
    tgtProps.add(new TargetProperty("CloudTargetName", cloudTargetName));
    tgtProps.add(new TargetProperty("CloudName", gdsBean.getCatalogDataBean()
        .getCloudName()));

    TargetProperty[] newTgtProps = new TargetProperty[tgtProps.size()];
    tgtProps.toArray(newTgtProps);

    shardgroupInst[0].setProperties(newTgtProps);
    createTarget(shardgroupInst);

  }

  /**
   * Builds a single gds_shardspace entity named by the shardspace bean's target name, with its
   * shardspace name, container target name and cloud name as properties, and registers it through
   * createTarget.
   */
  public static void createShardspaceTarget(ShardspaceDataBean ssBean,
      GdsDataBean gdsBean, String cloudTargetName) throws Exception
  {
    ManageableEntity[] shardspaceOnst = new ManageableEntity[1];
    shardspaceOnst[0] = new ManageableEntity("gds_shardspace",
        ssBean.getTargetName());

    ArrayList<TargetProperty> tgtProps = new ArrayList<TargetProperty>();
    tgtProps.add(new TargetProperty("ShardspaceName", ssBean.getName()));
    tgtProps.add(new TargetProperty("CloudTargetName", cloudTargetName));
    tgtProps.add(new TargetProperty("CloudName", gdsBean.getCatalogDataBean()
        .getCloudName()));

    TargetProperty[] newTgtProps = new TargetProperty[tgtProps.size()];
    tgtProps.toArray(newTgtProps);

    shardspaceOnst[0].setProperties(newTgtProps);
    createTarget(shardspaceOnst);
  }

  /**
   * Returns true when the first row for the given db_unique_name, target name and type has a
   * non-empty using_broker value; no rows, an empty value or a logged SQL error gives false. The
   * connection is passed to JDBCUtil.close in the finally block.
   */
  public static boolean getBorkerConfig(EMConnection conn,
      String dbUniqueName, String targetName, String targetType)
  {

    PreparedStatement pstmt = null;
    ResultSet rset = null;
    List<DatabaseDataBean> stbyList = new ArrayList<DatabaseDataBean>();
    try
    {
      pstmt = conn
          .prepareStatement("select Hadg.Using_Broker, Hadg.Db_Unique_Name, Ecm.Target_Name,Ecm.Target_Type \n" + " FROM mgmt_ha_dg_target_summary_ecm hadg, mgmt$ecm_current_snapshots ecm \n" + " WHERE hadg.ECM_SNAPSHOT_ID = ecm.ecm_snapshot_id and Hadg.Db_Unique_Name = ? and Ecm.Target_Name=? and ecm.target_type=?  ");
      pstmt.setString(1, dbUniqueName);
      pstmt.setString(2, targetName);
      pstmt.setString(3, targetType);
      rset = pstmt.executeQuery();
      // The loop returns on its first row, so later rows are never examined.
      while (rset.next())
      {
        String brokerConfig = rset.getString("using_broker");
        if (!HaGdsUtil.isNullOrEmpty(brokerConfig))
        {
          return true;
        }
        else
        {
          return false;
        }
      }
    }
    catch (SQLException e)
    {
        s_log.warn("SQLException getting getBorkerConfig from repository");

    }
    finally
    {
      JDBCUtil.close(conn, pstmt, rset);
    }
    return false;

  }
}
