/*
 * Backs the shard region of a database target's home page with display values read lazily from
 * repository views. The caller supplies the target name and type and sets the deployment status
 * and error, which drive the image and text getters. Summary fields, partitioning details and the
 * services list are each loaded by a private query on first access and then kept in fields. The
 * services query reuses the sharded database target and database name stored by the summary load.
 * While the deployment status is still -1, the summary and services loads are skipped, so
 * setDplStatus must come before those getters.
 */
package oracle.sysman.db.homepage.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbHomePageShardBean
{
  /**
   * Loaded once in the constructor from the GDS UI messages for the caller's locale; only the
   * deployment-status text uses it.
   */
  private ResourceBundle  m_bundle = null;
  
  private String          m_targetName = null;
  private String          m_targetType = null;
    
  private String          m_dbVersion = null;

  private String          m_shardingType = null;
  private String          m_shardedDatabaseTarget = null;
  private String          m_databaseName = null;
  private String          m_lastDDLError = null;

  /**
   * Stays -1 until setChunkCount is called; nothing in this class reads it except the getter.
   */
  private int             m_chunkCount = -1;

  /**
   * -1 means not set yet, and getSummaryInfo and getServicesList then return without querying. The
   * image and text getters treat 4 and 5 as deployed and 1 to 3 as in progress.
   */
  private int             m_dplStatus = -1;
  /**
   * A non-empty value is shown as the failure reason unless the status already counts as deployed.
   */
  private String          m_errorInfo = null;

  /**
   * These fields stay null until the first of their getters runs getPartitioningDetails, which
   * sets each one to query text, an empty string or the unavailable message.
   */
  private String          m_schema  = null;
  private String          m_table   = null;
  private String          m_columns = null;
  private String          m_columns0 = null;
  private String          m_columns1 = null;
  private String          m_label0 = null;
  private String          m_label1 = null;
  private String          m_methodList = null;
  private String          m_method0 = null;
  private String          m_method1 = null;
  
  /**
   * Null until the first getServicesList call; from then on the list is reused, even when the load
   * was skipped or failed part way.
   */
  private ArrayList<ServiceBean>   m_servicesList = null;
  /**
   * These counts are filled only while getServicesList builds the list, so they read 0 before
   * that.
   */
  private int             m_numServicesUp = 0;
  private int             m_numServicesDown = 0;
  private int             m_numServicesUnk = 0;
  
  private static final Logger m_log = Logger.getLogger("dbhome.ui");

  
  /**
   * Constructor
   * 
   * @param target
   * @param type
   */
  public DbHomePageShardBean(String target, String type)
  {
    m_targetName = target;
    m_targetType = type;
    // Needs an execution context for the current request, since the locale comes from it.
    m_bundle = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", 
        EMExecutionContext.getExecutionContext().getLocale());

  }

  /**
   * Get target name
   * 
   * @return
   */
  public String getTargetName()
  {
    return m_targetName;
  }
  
  /**
   * Get target type
   * 
   * @return
   */
  public String getTargetType()
  {
    return m_targetType;
  }
  
  /**
   * Set DB version
   * 
   * @param dbVersion
   */
  public void setDbVersion(String dbVersion)
  {
    m_dbVersion = dbVersion;
  }
  
  /**
   * Get DB version
   * 
   * @return
   */
  public String getDbVersion()
  {
    return m_dbVersion;
  }
  
  /**
   * Set chunk count
   * 
   * @param chunkCount
   */
  public void setChunkCount(int chunkCount)
  {
    m_chunkCount = chunkCount;
  }
  
  /**
   * Get chunk count
   * 
   * @return
   */
  public int getChunkCount()
  {
    return m_chunkCount;
  }
  
  /**
   * Set deployment status
   *                                                    
   * @param dplStatus
   */
  public void setDplStatus(int dplStatus)
  {
    m_dplStatus = dplStatus;
  }
  
  /**
   * Get deployment status
   * 
   * @return
   */
  public int getDplStatus()
  {
    return m_dplStatus;
  }
  
  /**
   * Set error info (if failed)
   * 
   * @param errorInfo
   */
  public void setErrorInfo(String errorInfo)
  {
    m_errorInfo = errorInfo;
  }

  /**
   * The checks run in a fixed order: a deployed status wins over any error text, and error text
   * wins over an in-progress status. For example, status 4 with error text gives the checkmark,
   * status 2 with error text gives the error image, and status 0 with no error gives an empty
   * path.
   */
  public String getDplStatusImage()
  {
    if(m_dplStatus == 4 || m_dplStatus == 5)
      return "/images/checkmarkBlue.png";
    else if(m_errorInfo != null && !m_errorInfo.isEmpty())
      return "/images/error.png";
    else if(m_dplStatus == 1 || m_dplStatus == 2 || m_dplStatus == 3)
      return "/images/pending_16.png";
    else
      return "";
  }

  /**
   * Uses the same decision order as getDplStatusImage so the text matches the image.
   */
  public String getDplStatusDesc()
  {
    if(m_dplStatus == 4 || m_dplStatus == 5)
      return m_bundle.getString("DEPLOYED");
    else if(m_errorInfo != null && !m_errorInfo.isEmpty())
    {
      // The error text fills placeholder {0} of the bundle pattern.
      Object args[] = { m_errorInfo };
      return MessageFormat.format(m_bundle.getString("SHARD_DEPLOYMENT_ERROR"), args);
    }
    else if(m_dplStatus == 1 || m_dplStatus == 2 || m_dplStatus == 3)
      return m_bundle.getString("SHARD_DEPLOYMENT_IN_PROGRESS");
    else
      return "";
  }
  
  /**
   * Get sharded database target name
   * 
   * @return
   */
  public String getShardedDatabaseTarget()
  {
    // When the load leaves the field null (no matching row, a query failure, or status -1), it
    // becomes "" so later calls do not query again.
    if(m_shardedDatabaseTarget == null)
    {
      getSummaryInfo();
      if(m_shardedDatabaseTarget == null)
        m_shardedDatabaseTarget = "";
    }
    return m_shardedDatabaseTarget;
  }
  
  /**
   * Get sharding type
   * 
   * @return
   */
  public String getShardingType()
  {
    // One summary query also fills the sharded database target, database name and DDL error, so
    // once a summary row has been found this returns without a new query.
    if(m_shardingType == null)
    {
      getSummaryInfo();
      if(m_shardingType == null)
        m_shardingType = "";
    }
    return m_shardingType;
  }
  
  /**
   * Get last DDL error
   * 
   * @return
   */
  public String getLastDDLError()
  {
    // getSummaryInfo turns a null DDL error into "", so a found row stops any further query
    // through this getter.
    if(m_lastDDLError == null)
    {
      getSummaryInfo();
      if(m_lastDDLError == null)
        m_lastDDLError = "";
    }
    return m_lastDDLError;
  }
  
  /**
   * Get schema
   * 
   * @return
   */
  public String getSchema()
  {
    // getPartitioningDetails first sets each of its fields to "" before querying, so after one
    // call these getters reuse the stored values instead of querying again, unless a value came
    // back null from the query.
    if(m_schema == null)
      getPartitioningDetails();
    return m_schema;
  }
  
  /**
   * Get table
   * 
   * @return
   */
  public String getTable()
  {
    if(m_table == null)
      getPartitioningDetails();
    return m_table;
  }
  
  /**
   * Get columns
   * 
   * @return
   */
  public String getColumns()
  {
    if(m_columns == null)
      getPartitioningDetails();
    return m_columns;
  }

  /**
   * Get method list
   * 
   * @return
   */
  public String getMethodList()
  {
    if(m_methodList == null)
      getPartitioningDetails();
    return m_methodList;
  }

  /**
   * Get method0
   * 
   * @return
   */
  public String getMethod0()
  {
    if(m_method0 == null)
      getPartitioningDetails();
    return m_method0;
  }
  
  /**
   * Get columns0
   * 
   * @return
   */
  public String getColumns0()
  {
    if(m_columns0 == null)
      getPartitioningDetails();
    return m_columns0;
  }
  
  /**
   * Get columns1
   * 
   * @return
   */
  public String getColumns1()
  {
    if(m_columns1 == null)
      getPartitioningDetails();
    return m_columns1;
  }

  /**
   * Get label0
   * 
   * @return
   */
  public String getLabel0()
  {
    if(m_label0 == null)
      getPartitioningDetails();
    return m_label0;
  }

  /**
   * Get label1
   * 
   * @return
   */
  public String getLabel1()
  {
    if(m_label1 == null)
      getPartitioningDetails();
    return m_label1;
  }
  
  /**
   * Two branches are joined by UNION, and each takes the target name and type. The first matches
   * the target's DBName property directly to a shard's database name. The second follows an
   * app_composite_contains association. It joins the associated source target's DBName and this
   * target's Name with an underscore and compares the result case-insensitively, so DBName "cdb1"
   * and Name "pdb1" match database name "CDB1_PDB1".
   */
  private static String GET_SUMMARY_INFO =
    "    SELECT sh.cm_target_name, g.sharding_type,"
  + "      sh.database_name, sh.ddl_error"
  + "      FROM mgmt_targets tgt, mgmt_target_properties prop,"
  + "      db_ha_shard_gds_db_ecm_v sh, db_ha_shard_gds_ecm_v g"
  + "      WHERE tgt.target_name=?"
  + "  AND tgt.target_type=?"
  + "      AND tgt.target_guid=prop.target_guid"
  + "      AND prop.property_name='DBName'"
  + "      AND prop.property_value=sh.database_name"
  + "      AND sh.cm_target_guid=g.cm_target_guid"
  + "    union"
  + "     SELECT"
  + "     sh.cm_target_name, g.sharding_type, sh.database_name, sh.ddl_error"
  + "     FROM         mgmt_targets tgt,"
  + "    mgmt_targets cdb,"
  + "  mgmt_target_properties prop1,"
  + "  mgmt_target_properties prop2,"
  + "         db_ha_shard_gds_db_ecm_v sh, db_ha_shard_gds_ecm_v g"
  + "    ,GC_ASSOC_INSTANCES gc"
  + "         WHERE tgt.target_name=? AND tgt.target_type=?"
  + "            AND gc.ASSOC_TYPE='app_composite_contains' and prop1.TARGET_GUID=gc.SOURCE_ME_GUID"
  + "        and prop1.property_name = 'DBName' and prop1.target_guid=cdb.target_guid"
  + "        and gc.DEST_ME_GUID = prop2.TARGET_GUID and prop2.PROPERTY_NAME='Name' and tgt.TARGET_GUID=prop2.TARGET_GUID"
  + "          And lower(prop1.property_value || '_' || prop2.property_value)=lower(sh.database_name )"
  + "            AND sh.cm_target_guid=g.cm_target_guid";

  /**
   * Get summary info from EMCV
   */
  private void getSummaryInfo()
  {
    // The fields stay null here, and each summary getter then replaces null with "".
    if (m_dplStatus == -1)
      return;
    Connection repoConn = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      repoConn = EMSecurityContext.getConnection();
      stmt = repoConn.prepareStatement(GET_SUMMARY_INFO);
      // Parameters 1 and 2 bind the first UNION branch and 3 and 4 bind the second, both with the
      // same target name and type.
      stmt.setString(1, m_targetName);
      stmt.setString(2, m_targetType);
      stmt.setString(3, m_targetName);
      stmt.setString(4, m_targetType);
      rset = stmt.executeQuery();
      
      // Only the first row is used; the query has no ORDER BY, so which row comes first among
      // several matches is not fixed.
      if(rset.next())
      {
          m_shardedDatabaseTarget = rset.getString("CM_TARGET_NAME");
          m_shardingType = rset.getString("SHARDING_TYPE");
          m_databaseName = rset.getString("DATABASE_NAME");
          m_lastDDLError = rset.getString("DDL_ERROR");
          // Keeping the DDL error non-null tells getLastDDLError that the load already ran.
          if (m_lastDDLError == null)
            m_lastDDLError = "";
      }
    } 
    catch (Exception e)
    {
      // Errors are logged, not thrown, so the page still renders with the getters' empty defaults.
      m_log.severe("Exception getting summary info for shard target/type: " +
          m_targetName + "/" + m_targetType, e);
    } 
    finally
    {
      JDBCUtil.close(repoConn, stmt, rset);
    }
  }
  
  /**
   * Returns one row per partitioning column with its shard level; only levels 0 and 1 are used
   * below.
   */
  private static String GET_PARTITIONING_DETAILS =
    "SELECT schema_name, table_name, column_name, method_type, shard_level " +
    "FROM shard_config_details_ecm_v " +
    "WHERE cm_target_name=? AND cm_target_type=?";
  
  /**
   * Get partitioning details from EMCV
   */
  private void getPartitioningDetails()
  {
    // Resetting everything to "" first means the getters see non-null values even if the query
    // fails, and the column lists below can be built by appending.
    m_methodList = "";
    m_schema = "";
    m_table = "";
    m_columns = "";
    m_method0 = "";
    m_method1 = "";
    m_label0 = "";
    m_label1 = "";
    m_columns0 = "";
    m_columns1 = "";
    
    // Looked up on every call for the current locale; the partitions bundle maps METHOD_TYPE codes
    // to display names.
    ResourceBundle m_homepageBundle = ResourceBundle.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg", 
        EMExecutionContext.getExecutionContext().getLocale());
    ResourceBundle m_partitionsBundle = ResourceBundle.getBundle("oracle.sysman.db.rsc.schm.PartitionsMsg", 
        EMExecutionContext.getExecutionContext().getLocale());

    Connection repoConn = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      repoConn = EMSecurityContext.getConnection();
      stmt = repoConn.prepareStatement(GET_PARTITIONING_DETAILS);
      stmt.setString(1, m_targetName);
      stmt.setString(2, m_targetType);
      rset = stmt.executeQuery();
      
      boolean firstRow = true;
      while(rset.next())
      {
        // Schema and table come from the first row only; later rows add only methods and columns.
        if(firstRow)
        {
          m_schema = rset.getString("SCHEMA_NAME"); 
          m_table = rset.getString("TABLE_NAME"); 
          firstRow = false;
        }

        // Rows at any level other than 0 or 1 are skipped.
        int level = rset.getInt("SHARD_LEVEL");
        if(level == 0) 
        {
          // The method is taken from the first row of each level, and the columns are joined with
          // ", ", so level-0 rows with columns A and B give m_columns0 "A, B". A METHOD_TYPE with
          // no bundle key throws, which the catch logs, and the fields not yet set keep their
          // defaults.
          if(m_method0.equals(""))
            m_method0 = m_partitionsBundle.getString(rset.getString("METHOD_TYPE"));
          if(m_columns0.length() > 0)
            m_columns0 += ", ";
          m_columns0 += rset.getString("COLUMN_NAME");
        }
        else if(level == 1)
        {
          if(m_method1.equals(""))
            m_method1 = m_partitionsBundle.getString(rset.getString("METHOD_TYPE"));
          if(m_columns1.length() > 0)
            m_columns1 += ", ";
          m_columns1 += rset.getString("COLUMN_NAME");
        }
      }
      
      // Without level-0 rows the table is treated as single-level: the level-1 method and columns
      // become the summary, and both labels stay "". Otherwise the summary lists both methods,
      // m_columns stays "", and each label formats COLUMNS_METHOD_LABEL with its level's method as
      // {0}.
      if(m_method0.equals(""))
      {
        m_methodList = m_method1;
        m_columns = m_columns1;
      }
      else
      {
        m_methodList = m_method0 + ", " + m_method1;

        Object args0[] = { m_method0 };
        m_label0 = MessageFormat.format
        (m_homepageBundle.getString("COLUMNS_METHOD_LABEL"), args0);

        Object args1[] = { m_method1 };
        m_label1 = MessageFormat.format
        (m_homepageBundle.getString("COLUMNS_METHOD_LABEL"), args1);
      }
    } 
    catch (Exception e)
    {
      m_log.severe("Exception getting partitioning details for shard target/type: " + 
          m_targetName + "/" + m_targetType, e);
    } 
    finally
    {
      JDBCUtil.close(repoConn, stmt, rset);
    }
    
    // An empty or null schema after the query (no rows, a null column, or a failure before the
    // first row) replaces every display field with the unavailable text and both labels with the
    // plain columns label. m_method0 and m_method1 keep their values.
    if(m_schema == null || m_schema.equals(""))
    {
      String unavailable = m_homepageBundle.getString("UNAVAILABLE");
      
      ResourceBundle m_schemastorageBundle = ResourceBundle.getBundle(
        "oracle.sysman.db.schemastorage.ui.DbSchemastorageUiMsg",
        EMExecutionContext.getExecutionContext().getLocale());
      String columnsLabel = m_schemastorageBundle.getString("COLUMNS");
      m_methodList = unavailable;
      m_schema = unavailable;
      m_table = unavailable;
      m_columns = unavailable;
      m_label0 = columnsLabel;
      m_label1 = columnsLabel;
      m_columns0 = unavailable;
      m_columns1 = unavailable;
    }
  }
  
  /**
   * Bean to represent a service (name, status, role)
   */
  public class ServiceBean
  {
    private String name;
    /**
     * Set by getServicesList to "Up", "Down" or "UNKNOWN".
     */
    private String status;
    /**
     * Set by getServicesList to "PRIMARY", "PHYSICAL_STANDBY" or "UNKNOWN".
     */
    private String role;

    public ServiceBean()
    {
    }
    public void setName(String name)
    {
      this.name = name;
    }
    public String getName()
    {
      return name;
    }
    public void setStatus(String status)
    {
      this.status = status;
    }
    public String getStatus()
    {
      return status;
    }
    public void setRole(String role)
    {
      this.role = role;
    }
    public String getRole()
    {
      return role;
    }
  }
  
  /**
   * Each service row is outer-joined to two latest metric values of the global_service_status
   * group: serviceStatus gives the status and runDBList gives the databases running the service.
   * The LIKE filter sits on the outer-joined side, so a service whose list does not match still
   * comes back, with DB_LIST null. Rows are ordered by service name.
   */
  private static String GET_SERVICES =
    "SELECT s.service_name, s.role, m1.value as status, m2.value as db_list " +
    "FROM db_ha_shard_gds_serv_ecm_v s, " + 
    "GC$METRIC_STR_VALUES_LATEST  m1, " +
    "GC$METRIC_STR_VALUES_LATEST  m2 " +
    "WHERE s.cm_target_name=? " +
    "AND s.cm_target_name=m1.entity_name(+) " +
    "AND s.service_name=m1.key_part_1(+) " +
    "AND m1.entity_type(+)='gds_sharded_database' " +
    "AND m1.metric_group_name(+)='global_service_status' " +
    "AND m1.metric_column_name(+)='serviceStatus' " +
    "AND s.cm_target_name=m2.entity_name(+) " +
    "AND s.service_name=m2.key_part_1(+) " +
    "AND m2.entity_type(+)='gds_sharded_database' " +
    "AND m2.metric_group_name(+)='global_service_status' " +
    "AND m2.metric_column_name(+)='runDBList' " +
    "AND m2.value(+) like ? ORDER BY 1";
  
  /**
   * getServicesList
   * 
   * @return
   */
  public ArrayList<ServiceBean> getServicesList()
  {
    // The list and counts are computed only on the first call; later calls return the cached list
    // unchanged.
    if(m_servicesList == null)
    {
      m_servicesList = new ArrayList<ServiceBean>();
      // This empty list is cached, so setting the deployment status later does not trigger a
      // reload.
      if (m_dplStatus == -1)
        return m_servicesList;
      
      m_numServicesUp = 0;
      m_numServicesDown = 0;
      m_numServicesUnk = 0;
      
      getShardedDatabaseTarget();
      
      Connection repoConn = null;
      PreparedStatement stmt = null;
      ResultSet rset = null;
      try
      {
        repoConn = EMSecurityContext.getConnection();
        stmt = repoConn.prepareStatement(GET_SERVICES);
        // These values are filled by getSummaryInfo, which is loaded above when it has not run yet.
        // With no summary row the LIKE pattern is "%null%", and an empty target name matches no rows.
        stmt.setString(1, m_shardedDatabaseTarget);
        stmt.setString(2, "%" + m_databaseName + "%");
        rset = stmt.executeQuery();
        
        while (rset != null && rset.next())
        {
          ServiceBean service = new ServiceBean();
          service.setName(rset.getString("SERVICE_NAME"));
          
          // "Up" and "Down" are kept as they are, and a null or any other value becomes "UNKNOWN".
          // Each service adds one to exactly one of the three counts.
          String status = rset.getString("STATUS");
          if(status != null)
          {
            if(status.equals("Up"))
            {
              service.setStatus(status);
              ++m_numServicesUp;
            } 
            else if(status.equals("Up with Warning"))
            {
              // "Up with Warning" counts as Up only when this database's name occurs in the
              // running list. A list "sh1,sh2" with database "sh1" gives Up, while a null list or
              // one without the name gives Down. The check is a plain substring test.
              String dbList = rset.getString("DB_LIST");
              if(dbList != null && dbList.contains(m_databaseName))
              {
                service.setStatus("Up");
                ++m_numServicesUp;
              }
              else 
              {
                service.setStatus("Down");
                ++m_numServicesDown;
              }
            } 
            else if(status.equals("Down"))
            {
              service.setStatus(status);
              ++m_numServicesDown;
            } 
            else 
            {
              service.setStatus("UNKNOWN");
              ++m_numServicesUnk;
            } 
          } 
          else 
          {
            service.setStatus("UNKNOWN");
            ++m_numServicesUnk;
          }
          
          // Role codes "1" and "2" map to PRIMARY and PHYSICAL_STANDBY; null or anything else maps
          // to UNKNOWN.
          String role = rset.getString("ROLE");
          if(role != null)
          {
            if(role.equals("1")) 
              service.setRole("PRIMARY");
            else if(role.equals("2")) 
                service.setRole("PHYSICAL_STANDBY");
            else 
              service.setRole("UNKNOWN");
          } 
          else 
            service.setRole("UNKNOWN");
          m_servicesList.add(service);
        }
      } 
      catch (Exception e)
      {
        // Services added before a failure stay in the cached list and counts.
        m_log.severe("Exception getting services for shard target/type: " + 
            m_targetName + "/" + m_targetType, e);
      } 
      finally
      {
        JDBCUtil.close(repoConn, stmt, rset);
      }
    }
    return m_servicesList;
  }

  /**
   * getNumServices
   * 
   * @return
   */
  public int getNumServices()
  {
    // Calling this first loads the list, which is what fills the up, down and unknown counts.
    return getServicesList().size();
  }
  
  /**
   * getNumServicesUp
   * 
   * @return
   */
  public int getNumServicesUp()
  {
    // Returns 0 until getServicesList or getNumServices has run.
    return m_numServicesUp;
  }
  
  /**
   * getNumServicesDown
   * 
   * @return
   */
  public int getNumServicesDown()
  {
    return m_numServicesDown;
  }
  
  /**
   * getNumServicesUnknown
   * 
   * @return
   */
  public int getNumServicesUnknown()
  {
    return m_numServicesUnk;
  }

  private static String GET_IS_SHARD_INFO =
    "SELECT is_shard, is_shard_catalog FROM shard_config_summ_ecm_v " +
    "WHERE cm_target_name=? AND cm_target_type=?";

  /**
   * Determine whether given target is a shard (but not a catalog)
   * 
   * @param targetName target name
   * @param targetType target type
   * @return true if target is a shard
   */
  public static boolean isShard(String targetName, String targetType)
  {
    // Stays false when no row matches or the query fails, since failures are only logged.
    boolean isShard = false;
    Connection repoConn = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      repoConn = EMSecurityContext.getConnection();
      stmt = repoConn.prepareStatement(GET_IS_SHARD_INFO);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rset = stmt.executeQuery();
      if(rset.next())
      {
        String shardVal   = rset.getString("IS_SHARD");
        String catalogVal = rset.getString("IS_SHARD_CATALOG");
        // Values are compared as exact lowercase strings: IS_SHARD must be "true", and
        // IS_SHARD_CATALOG must be null or "false". "TRUE", or a catalog value of "true", gives
        // false.
        if(shardVal != null && shardVal.equals("true") &&
          (catalogVal == null || catalogVal.equals("false")))
          isShard = true;
      }
    }
    catch (Exception e)
    {
      m_log.severe("Exception getting shard status for target/type: " + targetName + "/" + targetType, e);
    }
    finally
    {
      JDBCUtil.close(repoConn, stmt, rset);
    }
    return isShard;
  }
}
