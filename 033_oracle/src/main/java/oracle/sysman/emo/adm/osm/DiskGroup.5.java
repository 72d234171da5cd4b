package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.sysman.db.adm.osm.JspConstants;
import oracle.sysman.db.rsc.osm.ofs.OfsObjectMsg;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObject;

import org.apache.log4j.Category;

public class DiskGroup extends DBObject implements OsmConst, JspConstants, Estimate {

	private PageInfo	m_pageInfo				= null;
	private String 		m_filterCriteria 		= "OSM_DISK_NAME";

	// Data sources
	private SimpleChartDataSource m_dgUsageHistory			= null;
	private SimpleChartDataSource m_sparseDgUsageHistory	= null;
	private static Category 	  s_log 					= Category.getInstance("emo.osm.DiskGroup");
	private List				  m_histDGUsage				= null;


	/**
   * <p>Get the client database list</p>
   *
   * @return String[] The client database list
   */
  public String[] getClientDatabases() {
    // Null until one of the history data sources has been built.
    if (m_histDGUsage == null) {
      return null;
    }

    // Labels are returned in the same order as the chart columns; entry i labels column i+1.
    String[] clients = new String[m_histDGUsage.size()];
    ResourceBundle rb = null;
    for (int i = 0; i < m_histDGUsage.size(); i++) {
      String []foo = (String []) ((String [])m_histDGUsage.get(i));
      String sid = foo[0];
      // ACFS volumes
      if ("OfsObjectMsgID.OFS_VOLUMES".equals(foo[0])) {
        if (rb == null) {
          rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), this.getLocale());
        }
        clients[i] = rb.getString("OFS_VOLUMES");
      }
      else if ("OfsObjectMsgID.OTHER_VOLUMES".equals(foo[0])) {
        if (rb == null) {
          rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), this.getLocale());
        }
        clients[i] = rb.getString("OTHER_VOLUMES");
      }
      else {
        // Any other entry is a SID and is mapped to its database target name.
        clients[i] = getDatabaseTargetFromSid(sid);
      }
    }

    return clients;
  }



  /**
   * <p>Get the disk group usage history data source</p>
   *
   * @return SimpleChartDataSource The disk group usage history
   * data source
   */
  public SimpleChartDataSource getDGUsageHistoryDataSource() {
    EMConnection conn = null;
    // The result is built once and cached on this object. Later calls return the cached source,
    // even one built from partial data after a query error.
    if (m_dgUsageHistory == null) {
      try {
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
          m_pageInfo.getServletContext(), ConnectionService.class.getName());
        conn = (EMConnection) connSrv.getConnection(m_pageInfo.getServletRequest());
      }
      catch (Exception e) {
        // Returning null here leaves the cache empty, so the next call retries the connection.
        s_log.error("Unable to get Repository Connection", e);
        return null;
      }

      Vector data = new Vector();
      PreparedStatement sqlStmt = null;
      ResultSet resultSet = null;
      try {
        String sql;
        // Both version branches below depend on this one flag. The first query binds 3 or 6 values
        // and the history query binds 5 or 8, so changing one branch means keeping its placeholder
        // count in step.
        final boolean verTB = isVersionGte11gTB(); // avoid doing this over and over
        String target = OsmUtil.getTargetName(m_pageInfo); // need cluster target name
        String type = OsmUtil.getTargetType(m_pageInfo);

        if(verTB) {
          sql =
      "SELECT DISTINCT key_part_2 FROM gc_metric_values_daily WHERE entity_name "
  	+ "= ? AND entity_type   = ? AND metric_group_name   = 'Database_DiskGroup_Usage' "
  	+ "AND metric_column_name = 'total_mb' AND collection_time >= "
  	+ "to_date(to_char(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')"
  	+ "AND key_part_1     = ? "
  	+ "UNION ALL "
  	+ "SELECT DISTINCT DECODE(value, 'ACFS', 'OfsObjectMsgID.OFS_VOLUMES', "
  	+ "'OfsObjectMsgID.OTHER_VOLUMES') FROM gc_metric_latest WHERE entity_name "
  	+ "= ? AND entity_type   = ? AND metric_group_name   = 'Volumes_Summary' "
  	+ "AND metric_column_name = 'volume_usage' AND key_part_2   = ? "
  	+ "ORDER BY 1";
          }
         else {
          sql =
  		"select distinct key_value2 "
  	  +"  from mgmt$metric_daily "
  	  +" where target_name = ? "
  	  +"   and target_type = ?"
  	  +"   and metric_name = 'Database_DiskGroup_Usage'"
  	  +"   and metric_column = 'total_mb'"
  	  +"   and rollup_timestamp >= to_date(to_char(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')"
  	  +"   and key_value = ? order by 1";
          }

        String []bindings = null;

        // A RAC instance target is replaced by its parent cluster, because the metrics are stored
        // against the cluster. If no parent name is found, the URL target and type are used as
        // they are.
        if (!"osm_cluster".equals(type)) {
          // we may stil have a cluster target, it's just rac instance
          // since we know we support rac we are fairly safe in assuming this isn't a single instance 
          // database target - need to use parent cluster name
          String parentClusterName = getParentClusterName(conn, target);
          if(parentClusterName != null && parentClusterName.length() > 0) {
            type = "osm_cluster";
            target = parentClusterName;
          }
        }

        if(!verTB) {
          bindings = new String[3];
          bindings[0] = target;
          bindings[1] = type; // it might be osm_cluster if the target given in the url was rac instance
          bindings[2] = getName();
        }
        else {
          bindings = new String[6];
          bindings[0] = target;
          bindings[1] = type;
          bindings[2] = getName();
          bindings[3] = target;
          bindings[4] = type;
          bindings[5] = getName();
        }

        // Each entry is a one-column String[]. The order of this list fixes the chart column order
        // and must match getClientDatabases. The sparse method overwrites the same field, so the
        // labels follow whichever method ran last.
        m_histDGUsage = conn.executeQuery(sql, bindings,1);

        if(verTB) {
          sql =
  	"WITH DG_METRIC AS ( "
  	+"SELECT collection_time, key_part_1, key_part_2, avg_value,metric_group_name,metric_column_name "
  	+"FROM gc_metric_values_daily "
  	+"WHERE entity_name      = ? "
  	+"AND entity_type        = ?"
  	+" AND metric_group_name  in ('Database_DiskGroup_Usage','Volumes_Summary') "
  	+"AND metric_column_name in ('total_mb','dg_alloc_size_gb') "
  	+"AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD') "
  	+"), "
  	+"ACFS_KEYS AS ( SELECT key_part_1 FROM gc_metric_str_values "
  	+"WHERE entity_name      = ? "
  	+"AND entity_type        = ? "
  	+"AND key_part_2         = ? "
  	+"AND metric_group_name  = 'Volumes_Summary' "
  	+"AND metric_column_name = 'volume_usage' "
  	+"AND value          = 'ACFS') "
  	+"SELECT * FROM ( (SELECT collection_time, key_part_2, TO_CHAR(ROUND( "
  	+"NVL(avg_value,0)/1024/1024)) "
  	+"FROM DG_METRIC WHERE key_part_1 = ? "
  	+"AND  metric_group_name  = 'Database_DiskGroup_Usage' "
  	+"AND metric_column_name = 'total_mb'"
  	+"AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')) "
  	+"UNION ALL "
  	+"(SELECT collection_time,'OfsObjectMsgID.OFS_VOLUMES', TO_CHAR(ROUND(SUM(NVL(avg_value, "
  	+"0)*1024))) FROM DG_METRIC WHERE key_part_2         = ? "
  	+"AND metric_group_name  = 'Volumes_Summary' "
  	+"AND metric_column_name = 'dg_alloc_size_gb' "
  	+"AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD') "
  	+"AND key_part_1 IN (SELECT key_part_1 FROM ACFS_KEYS) "
  	+"GROUP BY collection_time, "
  	+" ' ' "
  	+" ) "
  	+" UNION ALL "
  	+" (SELECT collection_time, 'OfsObjectMsgID.OTHER_VOLUMES', TO_CHAR(ROUND(SUM(NVL(avg_value, "
  	+"0)*1024))) FROM DG_METRIC WHERE key_part_2         = ? "
  	+"AND metric_group_name  = 'Volumes_Summary' "
  	+"AND metric_column_name = 'dg_alloc_size_gb' "
  	+"AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')"
  	+"GROUP BY collection_time, "
  	+" ' ' "
  	+" ) ) "
  	+"ORDER BY 1,2";
         }
         else {
  	    sql =
  		"select collection_time, key_part_2,TO_CHAR(round(NVL(avg_value,0)/1024/1024)) "
  	  +" from gc_metric_values_daily "
  	  +" where entity_name = ?"
  	  +" and entity_type = ?"
  	  +" and metric_group_name = ?"
  	  +" and metric_column_name = ?"
  	  +" and key_part_1 = ?"
  	  +" and collection_time >= to_date(to_char(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')"
  	  +" order by 1,2";
        }

        // get the usage history.
        sqlStmt = conn.prepareStatement(sql);
        if(verTB) {
          // Bind order is entity name and type for DG_METRIC, then name and type for ACFS_KEYS,
          // then the disk group name four times: for the ACFS_KEYS key_part_2 and for the three
          // union branches.
          sqlStmt.setString(1, target);
          sqlStmt.setString(2, type);
          sqlStmt.setString(3, target);
          sqlStmt.setString(4, type);
          sqlStmt.setString(5, getName());
          sqlStmt.setString(6, getName());
          sqlStmt.setString(7, getName());
          sqlStmt.setString(8, getName());

        } else {
          sqlStmt.setString(1, target);
          sqlStmt.setString(2, type);
          sqlStmt.setString(3, "Database_DiskGroup_Usage");
          sqlStmt.setString(4, "total_mb");
          sqlStmt.setString(5, getName());
        }

        resultSet = sqlStmt.executeQuery();

        Timestamp currTime = null;
        Object[] currRecord = null;
        int index = 1;
        Double usedGB = null;
        Double _usedGB = null;
        int usageIndex = 0;
        double ofs_usage = 0; // reset at group by
  
        // Rows arrive sorted by time and then by series name. Each distinct timestamp becomes one
        // chart row: index 0 holds the Timestamp, and index i+1 holds the value for entry i of
        // m_histDGUsage.
        while (resultSet.next()) {
          Calendar cal = new GregorianCalendar(conn.getLocale());
          Timestamp time = resultSet.getTimestamp(1, cal);
          String usageName = resultSet.getString(2);
          // Column 3 is already scaled in SQL. Here it is divided by 1024 once more; for example,
          // "2048" becomes 2.0.
          usedGB = new Double(resultSet.getDouble(3)/1024d);

          if(!time.equals(currTime)) {
            // reset ofs usage total
            ofs_usage = 0;
          }
          // get total acfs usage first
          if(usageName.equals("OfsObjectMsgID.OFS_VOLUMES")) {
            ofs_usage = usedGB.doubleValue();
          }
          // if we have acfs then subtract that from other volume usage
          if(usageName.equals("OfsObjectMsgID.OTHER_VOLUMES")) {
            usedGB = (usedGB.doubleValue()-ofs_usage);
          }

          // A new timestamp flushes the finished row before a new one is started. The row is sized
          // from m_histDGUsage, so that list must be loaded before this loop runs.
          if (!time.equals(currTime)) {
            if (currRecord != null) {
              updateDataList(data, currRecord, _usedGB,usageIndex);
            }
            currRecord = new Object[m_histDGUsage.size()+1];
            currRecord[0] = time;
            currTime = time;
            index = 1;
          }
          // If the series name is not in m_histDGUsage, usageIndex stays 0, no column is set and
          // the value is dropped.
          usageIndex = 0;
          // now process the selected usage types one by one.
          for (int i = 0; i < m_histDGUsage.size(); i++) {
            String []foo = (String []) ((String [])m_histDGUsage.get(i));
            if (usageName.equals(foo[0])) {
              usageIndex = i+1;
              currRecord[usageIndex] = usedGB;
              break;
            }
          }
          _usedGB = usedGB;
        } // End of while loop

        // The last row is never flushed inside the loop, so it is flushed here.
        if (currRecord != null) {
          updateDataList(data, currRecord, _usedGB,usageIndex);
        }
        // Series with no sample at a given time are charted as 0.0 rather than left null.
        for (int i = 0; i < data.size(); i++) {
          Object []recElem = (Object[])data.elementAt(i);
          for (int j =1; j<recElem.length; j++) {
            if (recElem[j] == null) {
              recElem[j] = new Double(0.0);  
            }
          }
        }
      }
      catch (Exception e) {
        s_log.error("Error getting DG usage history", e);
      }
      finally {
        JDBCUtil.close(sqlStmt, resultSet);
      }

      // This runs even after a query failure, so the chart gets whatever rows were collected,
      // possibly none.
      try {
        m_dgUsageHistory = new SimpleChartDataSource(data);
      }
      catch (Exception e) {
        s_log.error("Error getting DG usage history", e);
      }
    }
    return m_dgUsageHistory;
  }



  /**
   * <p>Get the sparse disk group usage history data source</p>
   *
   * @return SimpleChartDataSource The sparse disk group usage history
   * data source
   */
  public SimpleChartDataSource getSparseDGUsageHistoryDataSource() {
    EMConnection conn = null;
    // This is the same flow as getDGUsageHistoryDataSource, but for the sparse metric group
    // 'Database_DiskGroup_Usage_Sparse' / 'total_mat_bytes'. It has no version branch, so it
    // always uses the gc_metric tables.
    if (m_sparseDgUsageHistory == null) {
      try {
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
          m_pageInfo.getServletContext(), ConnectionService.class.getName());
        conn = (EMConnection) connSrv.getConnection(m_pageInfo.getServletRequest());
      }
      catch (Exception e) {
        s_log.error("Unable to get Repository Connection", e);
        return null;
      }

      Vector data = new Vector();
      PreparedStatement sqlStmt = null;
      ResultSet resultSet = null;
      try {
        String sql;
        String target = OsmUtil.getTargetName(m_pageInfo); // need cluster target name
        String type = OsmUtil.getTargetType(m_pageInfo);

        sql =
      "SELECT DISTINCT key_part_2 FROM gc_metric_values_daily WHERE entity_name "
      + "= ? AND entity_type   = ? AND metric_group_name   = 'Database_DiskGroup_Usage_Sparse' "
      + "AND metric_column_name = 'total_mat_bytes' AND collection_time >= "
      + "to_date(to_char(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')"
      + "AND key_part_1     = ? "
      + "UNION ALL "
      + "SELECT DISTINCT DECODE(value, 'ACFS', 'OfsObjectMsgID.OFS_VOLUMES', "
          + "'OfsObjectMsgID.OTHER_VOLUMES') FROM gc_metric_latest WHERE entity_name "
      + "= ? AND entity_type   = ? AND metric_group_name   = 'Volumes_Summary' "
      + "AND metric_column_name = 'volume_usage' AND key_part_2   = ? "
      + "ORDER BY 1";

        String []bindings = null;

        if (!"osm_cluster".equals(type)) {
          // we may stil have a cluster target, it's just rac instance
          // since we know we support rac we are fairly safe in assuming this isn't a single instance 
          // database target - need to use parent cluster name
          String parentClusterName = getParentClusterName(conn, target);
	  if(parentClusterName != null && parentClusterName.length() > 0) {
            type = "osm_cluster";
            target = parentClusterName;
	  }
	}

        bindings = new String[6];
        bindings[0] = target;
        bindings[1] = type; // it might be osm_cluster if the target given in the url was rac instance
        bindings[2] = getName();
        bindings[3] = target;
        bindings[4] = type;
        bindings[5] = getName();

        // This replaces the labels used by getClientDatabases with the sparse series.
        m_histDGUsage = conn.executeQuery(sql, bindings,1);

        sql =
  	"WITH DG_METRIC AS ( "
  	+"SELECT collection_time, key_part_1, key_part_2, avg_value,metric_group_name,metric_column_name "
  	+"FROM gc_metric_values_daily "
  	+"WHERE entity_name      = ? "
  	+"AND entity_type        = ?"
  	+" AND metric_group_name  in ('Database_DiskGroup_Usage_Sparse','Volumes_Summary') "
  	+"AND metric_column_name in ('total_mat_bytes','dg_alloc_size_gb') "
  	+"AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD') "
  	+"), "
  	+"ACFS_KEYS AS ( SELECT key_part_1 FROM gc_metric_str_values "
  	+"WHERE entity_name      = ? "
  	+"AND entity_type        = ? "
  	+"AND key_part_2         = ? "
  	+"AND metric_group_name  = 'Volumes_Summary' "
  	+"AND metric_column_name = 'volume_usage' "
  	+"AND value          = 'ACFS') "
  	+"SELECT * FROM ( (SELECT collection_time, key_part_2, TO_CHAR(ROUND( "
  	+"NVL(avg_value,0)/1024/1024)) "
  	+"FROM DG_METRIC WHERE key_part_1 = ? "
  	+"AND  metric_group_name  = 'Database_DiskGroup_Usage_Sparse' "
  	+"AND metric_column_name = 'total_mat_bytes'"
  	+"AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')) "
  	+"UNION ALL "
  	+"(SELECT collection_time,'OfsObjectMsgID.OFS_VOLUMES', TO_CHAR(ROUND(SUM(NVL(avg_value, "
  	+"0)*1024))) FROM DG_METRIC WHERE key_part_2         = ? "
  	+"AND metric_group_name  = 'Volumes_Summary' "
  	+"AND metric_column_name = 'dg_alloc_size_gb' "
  	+"AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD') "
  	+"AND key_part_1 IN (SELECT key_part_1 FROM ACFS_KEYS) "
  	+"GROUP BY collection_time, "
  	+" ' ' "
  	+" ) "
  	+" UNION ALL "
  	+" (SELECT collection_time, 'OfsObjectMsgID.OTHER_VOLUMES', TO_CHAR(ROUND(SUM(NVL(avg_value, "
  	+"0)*1024))) FROM DG_METRIC WHERE key_part_2         = ? "
  	+"AND metric_group_name  = 'Volumes_Summary' "
  	+"AND metric_column_name = 'dg_alloc_size_gb' "
  	+"AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')"
  	+"GROUP BY collection_time, "
  	+" ' ' "
  	+" ) ) "
  	+"ORDER BY 1,2";

        // get the usage history.
        sqlStmt = conn.prepareStatement(sql);
        // The bindings follow the same 8-placeholder order as the non-sparse query.
        sqlStmt.setString(1, target);
        sqlStmt.setString(2, type);
        sqlStmt.setString(3, target);
        sqlStmt.setString(4, type);
        sqlStmt.setString(5, getName());
        sqlStmt.setString(6, getName());
        sqlStmt.setString(7, getName());
        sqlStmt.setString(8, getName());

        resultSet = sqlStmt.executeQuery();

        Timestamp currTime = null;
        Object[] currRecord = null;
        int index = 1;
        Double usedGB = null;
        Double _usedGB = null;
        int usageIndex = 0;
        double ofs_usage = 0; // reset at group by

        while (resultSet.next()) {
          Calendar cal = new GregorianCalendar(conn.getLocale());
          Timestamp time = resultSet.getTimestamp(1, cal);
          String usageName = resultSet.getString(2);
          usedGB = new Double(resultSet.getDouble(3)/1024d);

          if(!time.equals(currTime)) {
            // reset ofs usage total
            ofs_usage = 0;
          }
          // get total acfs usage first
          if(usageName.equals("OfsObjectMsgID.OFS_VOLUMES")) {
            ofs_usage = usedGB.doubleValue();
          }
          // if we have acfs then subtract that from other volume usage
          if(usageName.equals("OfsObjectMsgID.OTHER_VOLUMES")) {
            usedGB = (usedGB.doubleValue()-ofs_usage);
          }

          if (!time.equals(currTime)) {
            if (currRecord != null) {
              updateDataList(data, currRecord, _usedGB,usageIndex);
            }
            currRecord = new Object[m_histDGUsage.size()+1];
            currRecord[0] = time;
            currTime = time;
            index = 1;
          }
          usageIndex = 0;
          // now process the selected usage types one by one.
          for (int i = 0; i < m_histDGUsage.size(); i++) {
            String []foo = (String []) ((String [])m_histDGUsage.get(i));
            if (usageName.equals(foo[0])) {
              usageIndex = i+1;
              currRecord[usageIndex] = usedGB;
              break;
            }
          }
          _usedGB = usedGB;
        } // End of while loop

        if (currRecord != null) {
          updateDataList(data, currRecord, _usedGB,usageIndex);
        }
        for (int i = 0; i < data.size(); i++) {
          Object []recElem = (Object[])data.elementAt(i);
          for (int j =1; j<recElem.length; j++) {
            if (recElem[j] == null) {
              recElem[j] = new Double(0.0);  
            }
          }
        }
      }
      catch (Exception e) {
        s_log.error("Error getting DG usage history", e);
      }
      finally {
        JDBCUtil.close(sqlStmt, resultSet);
      }

      try {
        m_sparseDgUsageHistory = new SimpleChartDataSource(data);
      }
      catch (Exception e) {
        s_log.error("Error getting DG usage history", e);
      }
    }
    return m_sparseDgUsageHistory;
  }



  /**
   * Merges a finished row into data. If data is empty, the row is appended. If a stored row has
   * the same timestamp and a null slot at usgTypeIndex, only that slot is filled with value.
   * Otherwise the whole row is appended. A row with a null timestamp is discarded.
   */
  private void updateDataList(Vector data, Object []currRecord, Double value,int usgTypeIndex) {
    int size = data.size();
    if (size == 0) {
      data.addElement (currRecord);
      return;
    }
    Timestamp currTime = null;
    Object obj = currRecord[0];
    if (obj != null) {
      currTime = (Timestamp)obj;
    }
    else {
      return;
    }
    boolean bSameTS = false;
    for (int i = 0; i < size; i++) {
      Timestamp timeElem = null;
      Object[] elem = (Object[]) data.elementAt(i);
      if (elem != null && elem[0] instanceof Timestamp) {
        timeElem = (Timestamp)elem[0];
      }
      // Every row with a matching timestamp is updated, not just the first one.
      if (timeElem != null && timeElem.equals(currTime) ) {
          int elemIndex = -1;
          for (int j =1; j < elem.length; j++) {
            if (elem[j] == null && j == usgTypeIndex) {
              elemIndex = j;
              break;
            }
          }
          if (elemIndex != -1) {
            elem[elemIndex] = value;
            bSameTS = true;
          }
      }
    }
    if (!bSameTS) {
      data.addElement (currRecord);
    }
  }

	/**
	 * Set the filter criteria (disk|failgrp)
	 */
	public void setFilterCriteria(String filter) {
		// The tree is rebuilt only when the criteria actually change, so repeated requests with
		// the same filter cost nothing.
		if (m_filterCriteria == null || !m_filterCriteria.equals(filter)) {
			m_filterCriteria = filter;
			initializeTree();
		}
	}


	/**
	 * Get the filter criteria
	 */
	public String getFilterCriteria() {
		return m_filterCriteria;
	}


	/**
	 * Return true is we are showing data by the failgroups, otherwise false.
	 */
	public boolean isFailGrpCriteria() {
		// The default criteria "OSM_DISK_NAME" gives false, so data is shown by disk until
		// "FAILURE_GROUP" is set.
		return m_filterCriteria.equals("FAILURE_GROUP");
	}
}
