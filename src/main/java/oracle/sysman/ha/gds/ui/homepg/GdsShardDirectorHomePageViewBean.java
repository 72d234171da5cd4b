package oracle.sysman.ha.gds.ui.homepg;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.util.GdsTargetService;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

/**
 * Backing bean class for gds shard director home page view
 */
public class GdsShardDirectorHomePageViewBean extends EMObject
{
  public static final String BEAN_NAME = "ha_gds_sharddirHomeViewBean";
  
  // binding variable name to get the shard director status iterator
  private static final String SHARD_DIRECTOR_STATUS_ITERATOR = "bindings.ShardDirectorStatus1Iterator";
  
  // binding variable name to get the shard director connection iterator
  public static final String SHARD_DIRECTOR_CONN_ITERATOR = "bindings.ShardDirectorConnection1Iterator";
  
  // metric column name used while quering from a table
  private static final String METRIC_COLUMN_NAME = "MetricColumnName";

  // table column name which stores numerical values
  private static final String CONNECTION_NUM_VALUE = "NumValue";
  
  // table column name which stores string values
  private static final String CONNECTION_STR_VALUE = "StrValue";
  
  // Established Connection column name
  private static final String ESTABLISHED_CONN_COLUMN_NAME = "estConns";
  
  // Refused Connection column name
  private static final String REFUSED_CONN_COLUMN_NAME = "refConns";
  
  private static Logger s_log = Logger.getLogger(GdsShardDirectorHomePageViewBean.class.getName());

  private String gdsTargetName = null;
  private String shardingType = "NONE";
  private String replicationType = "NONE";
  private GsmDataBean sdDataBean = null;
  private String catalogDbTargetName = null;
  private String catalogDbTargetType = null;
  private String sdbName = null;
  private String hostTargetName = null;
  
  private String sdVersion = null;
  
  private ResourceBundle m_gdsRB = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());
  
  private static String GET_SHARD_DIRECTOR_DETAILS =
    "select sd.cm_target_guid, sd.cm_target_type, sd.cm_target_name, " +
           "sd.cm_snapshot_type, sd.last_collection_timestamp, sd.ecm_snapshot_id, " +
           "sd.sd_target_name, sd.sd_name, sd.host, sd.oracle_home, sd.ons_port_local, sd.ons_port_remote, sd.version, " +
           "gds.catalog_db_target_name, gds.catalog_db_target_type, gds.sharding_type, " +
           "gds.replication_type, reg.region_name, sdb.sdb_name " +
     "from db_ha_gds_sd_ecm_v sd, db_ha_shard_gds_ecm_v gds, " +
     "db_ha_shard_gds_reg_ecm_v reg, db_ha_gds_sdb_ecm_v sdb " +
     "where sd.sd_target_name=? and sd.cm_target_guid=gds.cm_target_guid " +
     "and sd.region_num=reg.region_num and sd.ecm_snapshot_id=reg.ecm_snapshot_id " +
     "and sd.cm_target_guid=sdb.cm_target_guid";
  
  private static String GET_SHARD_DIRECTOR_VERSION =
    "select p.property_value from mgmt_targets t, mgmt_target_properties p " +
     "where t.target_name=? and t.target_type='gds_shard_director' and t.target_guid=p.target_guid " +
     "and p.property_name='GsmVersion'";
  
  /**
   * This routine queries the ecm repository and populates fields of this object
   */  
  @Override
  public void initializeData()
  {
    // A new data bean is created before any query, so getSdDataBean is never null after
    // initialization even if the queries fail.
    this.sdDataBean = new GsmDataBean();
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    OracleConnection repConn = null;
    
    try
    {
      // If obtaining the connection fails, repConn stays null and the details query below throws,
      // which is logged and leaves the defaults.
      repConn = (OracleConnection) HaGdsUtil.getRepConnection();
      
      stmt = repConn.prepareStatement(GET_SHARD_DIRECTOR_VERSION);
      stmt.setString(1, getTargetName());
      
      rs = stmt.executeQuery();
      
      if (rs.next())
      {
        this.sdVersion = rs.getString("PROPERTY_VALUE");
      }
    }
    catch (Exception e)
    {
      // Any failure in the version query leaves the localized NA text as the version; no match
      // leaves it null.
      this.sdVersion = m_gdsRB.getString("NA");
      s_log.warning("Exception getting shard director version", e);
    }
    finally
    {
      // Statement and result set are closed before being reused for the details query; the
      // connection is not closed here.
      JDBCUtil.close(stmt, rs);
    }
    
    try
    {
      // Reuses the connection from the version step; only the first matching row is read.
      stmt = repConn.prepareStatement(GET_SHARD_DIRECTOR_DETAILS);
      stmt.setString(1, getTargetName());
    
      rs = stmt.executeQuery();
      
      if (rs.next())
      {
        this.gdsTargetName = rs.getString("CM_TARGET_NAME");
        this.catalogDbTargetName = rs.getString("CATALOG_DB_TARGET_NAME");
        this.catalogDbTargetType = rs.getString("CATALOG_DB_TARGET_TYPE");
        this.sdbName = rs.getString("SDB_NAME");
        
        // Sharding codes: "1" system, "2" user, "3" composite; null or any other value becomes
        // NONE.
        String sType = rs.getString("SHARDING_TYPE");
        if (sType == null)
        {
          sType = "";
        }
        
        if (sType.equals("1"))
        {
          this.shardingType = "SYSTEM";
        }
        else if (sType.equals("2"))
        {
          this.shardingType = "USER";
        }
        else if (sType.equals("3"))
        {
          this.shardingType = "COMPOSITE";
        }
        else
        {
          this.shardingType = "NONE";
        }
        
        // Replication codes: "0" Data Guard, "1" OGG; null or any other value becomes NONE.
        String rType = rs.getString("REPLICATION_TYPE");
        if (rType == null)
        {
          rType = "";
        }
        
        if (rType.equals("0"))
        {
          replicationType = "DATA_GUARD";
        }
        else if (rType.equals("1"))
        {
          replicationType = "OGG";
        }
        else
        {
          replicationType = "NONE";
        }
        
        this.sdDataBean.setTargetName(this.getTargetName());
        this.sdDataBean.setName(rs.getString("SD_NAME"));
        this.sdDataBean.setHost(rs.getString("HOST"));
        this.sdDataBean.setOracleHome(rs.getString("ORACLE_HOME"));
        this.sdDataBean.setRegion(rs.getString("REGION_NAME"));
      }
    }
    catch (Exception e)
    {
      s_log.warning("Data initialization exception", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    try
    {
      // The connection is fetched again so the host lookup does not depend on the earlier steps
      // succeeding.
      repConn = (OracleConnection) HaGdsUtil.getRepConnection();
      
      String host = GdsTargetService.getGSMHostTarget(repConn, this.getTargetName());
    
      // An empty lookup result keeps the earlier host target name, which starts as null.
      if (!HaGdsUtil.isNullOrEmpty(host))
      {
        this.hostTargetName = host;
      }
    }
    catch (SQLException e)
    {
      s_log.warning("Host target not available", e);
    }
  }
  
  public String getGdsTargetName()
  {
    return this.gdsTargetName;
  }
  
  public String getCatalogDbTargetName()
  {
    return this.catalogDbTargetName;
  }
  
  public String getCatalogDbTargetType()
  {
    return this.catalogDbTargetType;
  }
  
  public String getSdbName()
  {
    return this.sdbName;
  }
  
  public String getHostTargetName()
  {
    return this.hostTargetName;
  }
  
  public String getShardingType()
  {
    return this.shardingType;
  }
  
  public GsmDataBean getSdDataBean()
  {
   return this.sdDataBean;
  }
  
  public String getSdVersion()
  {
    return this.sdVersion;
  }
  
  /**
   * Falls back to the NONE text for any sharding type other than the three known ones.
   */
  public String getShardingTypeNls()
  {
    if (this.shardingType.equals("SYSTEM"))
    {
      return m_gdsRB.getString("SHARDING_TYPE_SYSTEM");
    }
    else if (this.shardingType.equals("COMPOSITE"))
    {
      return m_gdsRB.getString("SHARDING_TYPE_COMPOSITE");
    }
    else if (this.shardingType.equals("USER"))
    {
      return m_gdsRB.getString("SHARDING_TYPE_USER");
    }
    
    return m_gdsRB.getString("SHARDING_TYPE_NONE");
  }
  
  public String getReplicationTypeNls()
  {
    if (this.replicationType.equals("DATA_GUARD"))
    {
      return m_gdsRB.getString("REPLICATION_TYPE_DG");
    }
    else if (this.replicationType.equals("OGG"))
    {
      return m_gdsRB.getString("REPLICATION_TYPE_OGG");
    }
    
    // Replication falls back to the generic NONE text, not a replication-specific key.
    return m_gdsRB.getString("NONE");
  }

  
  /**
   * This routine gets values from a table data.
   * 
   * @param iterBinding
   * Containes the connection details table.
   * 
   * @param columnName
   * Name of the column item whose number or string value is needed to be retrieved.
   * 
   * @param isStringValue
   * flag to indicate whether to return the number or the string value.
   * 
   * @return String
   * returns String for value stored in columName, otherwise an empty String
   */
  private String getColumnValue(JUIteratorBinding iterBinding, String columnName, boolean isStringValue)
  {
    // Same first-match scan as the GSM page: a matching row with null NumValue throws, a null
    // StrValue is returned as null.
    oracle.jbo.domain.Number retVal = new oracle.jbo.domain.Number(0);
    
    String retStrVal;

    if(iterBinding != null)
    {
      RowSetIterator iter = iterBinding.getRowSetIterator();
      
      if ( iter != null )
      {
       // Get each row and then each attribute(column) name, to find the column attribute.
       for (int ii=0; ii < iter.getRowCount(); ii++) 
       {
         Row row = iter.getRowAtRangeIndex(ii);
         
         String column = (String)row.getAttribute(METRIC_COLUMN_NAME); 
         // check for column value
         if((column != null) && (column.equalsIgnoreCase(columnName)))
         {
           // gets the respective values depending upon the call by previous methods like getEstConn etc.
           if(isStringValue == true)
           {
             retStrVal = (String)(row.getAttribute(CONNECTION_STR_VALUE));
             return retStrVal;
           }
           else
           {
             retVal = (oracle.jbo.domain.Number)(row.getAttribute(CONNECTION_NUM_VALUE));
             return retVal.toString();         
           }
         }
        }
      }
    }
    // if nothing matches return an empty string
    return "";
  }
  
  /**
   * Get start time.
   * 
   * This routine gets all rows and their respective columns 
   * and filters the start time from them.
   * 
   * @return Date returns the start time, or null if it cannot be parsed.
   */
  public Date getStartTime()
  {
    JUIteratorBinding sdStatusIter = HaGdsUtil.getIteratorBinding(GdsShardDirectorHomePageViewBean.SHARD_DIRECTOR_STATUS_ITERATOR);
    
    // Returns an empty string when no startDate row matches, which fails to parse and yields null.
    String dateString = this.getColumnValue(sdStatusIter, "startDate", true);
    
    try
    {
      // Pattern such as "05-Mar-2020 14:30:00"; the month abbreviation is parsed in the default
      // locale, and a null string throws NullPointerException instead of ParseException.
      DateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
      return format.parse(dateString);
    }
    catch (ParseException e)
    {
      return null;
    }
  }
  
  /**
   * Get GSM listener port.
   * 
   * This routine gets all rows and their respective columns 
   * and filters the GSM listener port
   * 
   * @return String returns the GSM listener port.
   */
  public String getListenerPort()
  {
    JUIteratorBinding sdStatusIterator =
      HaGdsUtil.getIteratorBinding(GdsShardDirectorHomePageViewBean.SHARD_DIRECTOR_STATUS_ITERATOR);
    
    return this.getColumnValue(sdStatusIterator, "port", true);
  }

  /**
   * Get GSM tns ping time.
   * 
   * This routine gets all rows and their respective columns 
   * and filters the GSM tns ping time
   * 
   * @return String returns the GSM tns ping time.
   */
  public String getTnsPing()
  {
    JUIteratorBinding sdStatusIterator = HaGdsUtil.getIteratorBinding(GdsShardDirectorHomePageViewBean.SHARD_DIRECTOR_STATUS_ITERATOR);
    
    return getColumnValue(sdStatusIterator, "tnsPing", false);
  }
  
  /**
   * Get Established Connection 
   * 
   * This routine gets all rows and their respective columns 
   * and filters the Established Connection count from them.
   * 
   * @return String returns the established connections count.
   */
  public String getEstConns()
  {
    JUIteratorBinding sdConnIter = HaGdsUtil.getIteratorBinding(GdsShardDirectorHomePageViewBean.SHARD_DIRECTOR_CONN_ITERATOR);
    
    return getColumnValue(sdConnIter, ESTABLISHED_CONN_COLUMN_NAME, false);
  }

  /**
   * Get Refused Connection 
   * 
   * This routine gets all rows and their respective columns 
   * and filters the Refused Connection count from them.
   * 
   * @return String returns the refused connections count.
   */
  public String getRefConns()
  {
    JUIteratorBinding sdConnIter = HaGdsUtil.getIteratorBinding(GdsShardDirectorHomePageViewBean.SHARD_DIRECTOR_CONN_ITERATOR);
    
    return getColumnValue(sdConnIter, REFUSED_CONN_COLUMN_NAME, false);
  }
}
