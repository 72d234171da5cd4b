/*
 * Reads historical performance figures for one disk of an ASM disk group from the repository
 * rollup tables. It takes its target, locale, refresh choice and disk group name from the parent
 * DiskGroup when it is constructed. getMetricColumn builds and runs its own query for one metric
 * column. It picks hourly or daily rollups from the refresh choice and cluster or single-instance
 * filters from the inherited flags, and returns rows of date, value and collection count.
 * getMetricSql and getSqlBindings supply a UNION query and its bind values, which must stay in the
 * same order. The remaining methods read the target's metadata version to decide whether to show
 * the item-properties message, and build the link to that page.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import oracle.jdbc.OracleResultSet;
import oracle.sql.NUMBER;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class DiskHistPerfBean extends DiskGroupHistPerfBean 
{
  private DiskGroup m_diskGroup = null;
  private String m_diskGroupName = null;
  
  /**
   * Copies the parent's refresh choice, locale, name and target into the inherited fields, so
   * m_targetName starts equal to the ASM target name.
   */
  public DiskHistPerfBean(DiskGroup parent)
  {
    m_diskGroup = parent;
    m_timeOption = m_diskGroup.getRefreshChoice();
    m_diskGroupName = m_diskGroup.getName();
    m_locale = m_diskGroup.getLocale();
    m_asmTargetName = m_diskGroup.getTargetName();
    m_targetName = m_asmTargetName;
  }
  
  protected String getMetricName()
  {
    return "Disk_Performance";
  }  //getMetricName


  /**
   * Returns a map holding a list of rows under metricColumn, each row being [Date, NUMBER value,
   * Integer collection count]. It returns null only when there is no connection. It returns an
   * empty map when the query finds nothing or fails, since both exception types are printed rather
   * than thrown.
   */
  public HashMap getMetricColumn(String metricColumn)
  {
    HashMap metrics = new HashMap();
    PreparedStatement stmt = null;
    OracleResultSet result = null;

    try
    {
      if(m_connection == null)
      {
        return null;
      }
      
      // Cluster queries sum max_value across the matching entities for each day and average the
      // collection counts. Single-instance queries read rows as stored and also filter on
      // key_part_1.
      String sqlString = (m_isCluster) ? 
		"select to_char(collection_time, 'MM/DD/YY') as timestmp," +
					"sum(max_value)," +
					"avg(count_of_collections) " +
					" from gc_metric_values_daily " +
					"  where metric_group_name= ? and " +
					"entity_type=? and " +
					"entity_name in (" : 
		"select to_char(collection_time, 'MM/DD/YY') as timestmp," +
					"max_value," +
					"count_of_collections " +
					" from gc_metric_values_daily " +
					"  where metric_group_name= ? and " +
					" entity_type=? and " +
					"key_part_1 = ? " +
					" and entity_name in (";
      
      StringBuffer sql = new StringBuffer( sqlString );
      String sqlClause = ")  and metric_column_name = ? and key_part_2 = ? and key_part_3 = ? and collection_time > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD') ";
      m_dateFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);
      // last24Hr switches to hourly rollups, an hour-level date format and a fixed two-day window
      // whose clause has no day-count placeholder.
      boolean bLast24Hr = m_timeOption.equals("last24Hr");
      if(bLast24Hr)
      {
          sqlString = (m_isCluster ) ? 
		"select to_char(collection_time, 'MM/DD/YY HH24') as timestmp," +
					"sum(max_value)," +
					"avg(COUNT_OF_COLLECTIONS) " +
					" from gc_metric_values_hourly " +
					"  where metric_group_name= ? and " +
					"entity_type=? and " +
					"entity_name in (" :
		"select to_char(collection_time, 'MM/DD/YY HH24') as timestmp," +
					"max_value," +
					"COUNT_OF_COLLECTIONS " +
					" from gc_metric_values_hourly " +
					"  where metric_group_name= ? and " +
					"entity_type=? and " +
					"key_part_1 = ? " +
					" and entity_name in (" ;
	  

        sql = new StringBuffer(sqlString);
        sqlClause = ") and metric_column_name= ? and key_part_2 = ? and key_part_3 = ? and collection_time >= to_date(to_char(sysdate-2, 'YYYY-MM-DD HH24'), 'YYYY-MM-DD HH24') ";
        m_dateFormat = new SimpleDateFormat("MM/dd/yy HH", Locale.US);
      }
      m_diskGroup.populateInstances();
      // The IN list holds the filtered instances, or the ASM target name when there are none. A
      // cluster instance replaces this with its parent cluster only, and a cluster with its own
      // target name only.
      Vector instances = m_diskGroup.getFilterInstances();
      if(instances == null || instances.size() == 0)
      {
        instances = new Vector();
	instances.add(m_asmTargetName);
      }
      if(m_isClusterInstance)
      {
        instances = new Vector();
	instances.add(m_parentClusterName);
      }
      else if(m_isCluster)
      {
	instances = new Vector();
	instances.add( m_targetName);
      }
      // Adds one comma-separated placeholder per instance; three instances give ?,?,?.
      for(int i= 0; i < instances.size();i++)
      {
	if(i != 0)
          sql.append(",");
	
        sql.append("?");
      }
      
      String actualSQL = sql.toString() + sqlClause;
	
      // Hourly results come newest first in both modes, which the fill loop below relies on to
      // keep the latest 24 hours. Cluster rows are grouped by the formatted hour or day and
      // ordered by the earliest time in each group.
      if(m_isCluster)
      {
        if(bLast24Hr)
          actualSQL = actualSQL + " group by to_char(collection_time, 'MM/DD/YY HH24') order by min(collection_time) desc";
         else
            actualSQL = actualSQL + " group by to_char(collection_time, 'MM/DD/YY') order by min(collection_time)";   
      }
      else
      {
        actualSQL = actualSQL + " order by collection_time ";
        if(bLast24Hr)
        {
          actualSQL = actualSQL + " desc ";
        }
      }
      stmt = m_connection.prepareStatement(actualSQL);
      // Binds follow placeholder order: metric group, entity type, key_part_1 (non-cluster only),
      // each instance, metric column, disk group name, disk name, then day count (daily only). A
      // single-instance daily query with one instance therefore binds 8 values.
      int idx = 1;
      stmt.setString(idx++, "Instance_Disk_Performance");
      if(m_isCluster || m_isClusterInstance)
        stmt.setString(idx++,"osm_cluster");
      else
        stmt.setString(idx++,"osm_instance");
      if(!m_isCluster)
      {
	if(m_isClusterInstance)
          stmt.setString(idx++,""+getInstanceIntValue());
	else
          stmt.setString(idx++,"1");
      }
      for(int i=0;i<instances.size();i++)
      {
        stmt.setString(idx++, (String)instances.get(i));
      }
      stmt.setString(idx++, metricColumn);
      stmt.setString(idx++, m_diskGroupName);
      String diskName = m_diskGroup.getDiskDetails().getName();
      stmt.setString(idx++, diskName); 
      String lastNumDays = getLastNumDays() ;
      if( ! bLast24Hr)
      {
        stmt.setString(idx, lastNumDays);
      }     
      
      result = (OracleResultSet) stmt.executeQuery();
      ArrayList rows = new ArrayList();
      // For last24Hr the rows are written into the list from getSize24List by position, from slot
      // 23 downward. The newest hour lands in slot 23, so the list reads oldest to newest. set
      // requires that list to hold at least 24 entries.
      if(bLast24Hr)
        rows = getSize24List();
      int addIndex = 23;
      boolean rowCountGtZero = false;
      while ((result != null) && result.next()) 
      {
        rowCountGtZero = true;  
        // Stops once slots 23 down to 0 are filled, ignoring the older hours of the two-day
        // window.
        if( (bLast24Hr) && (addIndex<0))
          break;
        ArrayList row = new ArrayList();
        String time = result.getString(1);
        Date date = new Date();
        try
        {
          // An unparseable timestamp leaves the row dated at the current time instead of dropping
          // it.
          date = m_dateFormat.parse(time);
        }
        catch(ParseException pe){}
        row.add(date);
        NUMBER value = (NUMBER) result.getNUMBER(2);
        row.add(value);
        int count = result.getInt(3);
        row.add(new Integer(count));
        if(bLast24Hr)
        {
          rows.set(addIndex,row);
          addIndex--;    
        }
        else
          rows.add(row);
      }
      // With no rows the key is left out, so callers get an empty map rather than an empty list.
      if(rowCountGtZero)
        metrics.put (metricColumn, rows);

    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally 
    {
      JDBCUtil.close(stmt,result);
    }
    return metrics;
  } //getMetricColumn
  
  /**
   * Picks metric columns by type (0 response, 1 throughput, 2 IOPS, 3 I/O size; any other value
   * keeps response). It adds one binding group per column in placeholder order: target, disk
   * group, metric name, column, day count (daily only), disk name.
   */
  protected Vector getSqlBindings(int metricType)
  {
    String[] metCols = getResponseMetricColumns();
    switch(metricType)
    {
      case 0:
          metCols = getResponseMetricColumns();
           break;
      case 1:
          metCols = getIOThroughputMetricColumns();
           break;
      case 2:
          metCols = getIOPSMetricColumns();
           break;
      case 3:
          metCols = getIOSizeMetricColumns();
           break;
    }
    m_sqlBindings = new Vector();
    for (byte i = 0; i < metCols.length; i++)
    {
      
      m_sqlBindings.add(m_asmTargetName);
      m_sqlBindings.add(m_diskGroupName);
      m_sqlBindings.add(getMetricName());
      m_sqlBindings.add(metCols[i]);
      boolean bLast24Hr = m_timeOption.equals("last24Hr");
      
      if( ! bLast24Hr)
      {
        m_sqlBindings.add(getLastNumDays());
      }
      
      m_sqlBindings.add(m_diskGroup.getDiskDetails().getName());
    }
    return m_sqlBindings;
  }  
  /**
   * Builds one branch against the daily or hourly view and repeats it three times joined by UNION,
   * so it takes three binding groups from getSqlBindings. The hourly branch has no day-count
   * placeholder, so each of its groups has five values instead of six.
   */
  protected String getMetricSql()
  {
    
    StringBuffer sqlBuff = new StringBuffer("select metric_column, to_char(rollup_timestamp, 'MM/DD/YY'), average from mgmt$metric_daily where target_type='osm_instance' "
    + "  and target_name=?"
    + "   and key_value=?"
    + "   and metric_name=?"
    + "   and metric_column=?"
    + "   and rollup_timestamp > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD')");
    
    if(m_timeOption.equals("last24Hr"))
    {
      sqlBuff = new StringBuffer("select metric_column, to_char(rollup_timestamp, 'MM/DD/YY HH24'), average from mgmt$metric_hourly where target_type='osm_instance' "
    + "  and target_name=?"
    + "   and key_value=?"
    + "   and metric_name=?"
    + "   and metric_column=?"
    + "   and rollup_timestamp > to_date(to_char(sysdate-1, 'YYYY-MM-DD HH24'), 'YYYY-MM-DD HH24')");
     
    }
    sqlBuff.append(" and key_value2 = ?");
    String sql = sqlBuff.toString(); 
    return sqlBuff.append(" UNION " ).append(sql).append(" UNION ").append(sql).toString();
  }  //getMetricSql

  public void setCluster(boolean pIsCluster)
  {
    m_isCluster = pIsCluster;
  }

  /**
   * Shows the message when the metadata version is at least 3.1 for a single ASM instance, or at
   * least 1.3 for a cluster or cluster instance. The cached static version is used unless it is
   * empty or this is a cluster instance, which reads the parent cluster's version.
   */
  public boolean isShowItemPropMessage()
  {
    boolean show = false;
    String metaVer = s_metadataVersion;
    
    if(m_isClusterInstance || s_metadataVersion == null || "".equals(s_metadataVersion))
        metaVer = getMetadataVersion();
    
    if(!m_isCluster && !m_isClusterInstance)
    {
      if(VersionUtil.compareVersion(metaVer,"3.1") >= 0)
      {
        show = true;
      }
    }
    else
    {
      if(VersionUtil.compareVersion(metaVer,"1.3") >= 0)
      {
        show = true;
      }
    }
    return (show);
  }

  /**
   * A cluster instance points the page at its parent cluster, while frmTarget and frmType always
   * describe this bean's own target. The DiskGroup object itself is passed as diskGrp.
   */
  public String getEditItemPropertiesPageLink()
  {
    HashMap<String,Object> parameter = new HashMap<String,Object>();
    if(m_isClusterInstance)
    {
        parameter.put("target", m_parentClusterName);
        parameter.put("type", "osm_cluster");
    }
    else
    {
      parameter.put("target", m_targetName);
      parameter.put("type", m_isCluster ? "osm_cluster" : "osm_instance");
    }
    parameter.put("frmTarget", m_targetName);
    parameter.put("frmType", m_isCluster ? "osm_cluster" : "osm_instance");
    parameter.put("mname", m_diskGroup.getDiskDetails().getName());
    parameter.put("oname", m_diskGroupName);
    parameter.put("diskGrp",m_diskGroup);
    return URLUtil.getURL("/em/faces/asm-edit-metric-itemproperties", parameter);
  }
  
  /**
   * Looks up type_meta_ver for the target, or the parent cluster for a cluster instance. With
   * several rows the last one wins; no connection, no row or a SQL error all give an empty string.
   */
  private String getMetadataVersion()
  {
    String metadataVersion = "";
    //check for row count and get the metadata version
    PreparedStatement stmt = null;
    ResultSet         result = null;

    if(m_connection == null)
    {
      return "";
    }
    try
    {
      stmt = m_connection.prepareStatement("SELECT type_meta_ver FROM mgmt_targets WHERE target_name=? AND target_type= ? ");
      if(m_isClusterInstance)
      {
        stmt.setString(1, m_parentClusterName);
      }
      else
      {
        stmt.setString(1, m_targetName);
      }
      stmt.setString(2, (!m_isCluster && !m_isClusterInstance) ? "osm_instance" : "osm_cluster");
      result = stmt.executeQuery();
      while (result.next())
      {
        metadataVersion = result.getString(1);
      }
    }
    catch(SQLException se)
    {
      se.printStackTrace();
    }
    finally
    {
      JDBCUtil.close(stmt,result);
    }
    return metadataVersion;
  }
  
} //DiskHistPerfBean
