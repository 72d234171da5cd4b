package oracle.sysman.ha.gds.ui;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

/**
 * This is the bean class for fetching and storing information about shards.
 */
public class ShardsBean
{
  private static Logger s_log = Logger.getLogger("oracle.sysman.ha.gds.ui"
      + ".ShardsBean");

  // Message bundle for GDS
  private ResourceBundle gdsRB = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg",
      NLSUtil.getClientLocale());
	
  // SQL to get shards for the given sharded database.
  private static String GET_SHARDS_FOR_SHARDED_DB =
	  "select sh.database_name, " +
	         "sh.deploy_as, " +
	         "reg.region_name, " +
	         "ss.shardspace_name, " +
	         "ss.shardspace_target_name, " +
	         "sg.shardgroup_name, " +
	         "sg.shardgroup_target_name " +
	  "from db_ha_shard_gds_db_ecm_v sh, " +
	       "db_ha_shard_gds_reg_ecm_v reg, " +
	       "db_ha_gds_shardspace_ecm_v ss, " +
	       "db_ha_gds_shardgroup_ecm_v sg " +
	 	  "where sh.cm_target_name=? and " +
	 	  "sh.cm_target_guid=reg.cm_target_guid and " +
	 	  "sh.cm_target_guid=ss.cm_target_guid and " +
	 	  "sh.cm_target_guid=sg.cm_target_guid(+) and " +
	 	  "sh.region_num=reg.region_num and " +
	 	  "sh.shardspace_id=ss.shardspace_id and " +
	 	  "sh.shardgroup_id=sg.shardgroup_id(+) " +
	 	  "order by 1";

  // SQL to get some extra metric details and update shard objects
  private static String GET_SHARD_METRIC_DETAILS =
	"select m1.key_part_2 as database_name, m1.metric_column_name, m1.value METRIC_COLUMN_VALUE " +
	"from gc$metric_str_values_latest m1 where m1.entity_type='gds_sharded_database' and " +
	"m1.entity_name = ?  and " +
	"m1.key_part_2 in " +
	"(SELECT column_value from TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY))) and " +
	"m1.metric_group_name = 'shard_details' and " +
	"m1.metric_column_name in('IS_PRIMARY','DG_BROKER_ID','DPL_STATUS','DDL_ERROR') " +
	"order by 1";

  /*
   * Get shards for the given sharded database target.
   * @param  shardedDbTarget  input Meta/Schema name for sharded db target
   * @return ArrayList       list of shard objects
   */
  public static ArrayList<DatabaseDataBean>
    getShardsForShardedDb(String shardedDbTarget)
  {
	return (getShards(shardedDbTarget, null));
  }

  //Get shard DatabaseDataBean object from the list for the given db name
  private static DatabaseDataBean getShardDataBean
    (ArrayList<DatabaseDataBean> shardsList, String databaseName)
  {
    for (int i=0; i<shardsList.size(); i++)
    {
      if (databaseName.equals(shardsList.get(i).getName()))
      {
        return (shardsList.get(i));
      }
    }

    return (null);
  }

  /*
   * Get shards for the given sharded database.
   * @param  shardedDbTarget  input Meta/Schema name for sharded db target
   * @return ArrayList        list of shard objects
   */
  private static ArrayList<DatabaseDataBean>
    getShards(String shardedDbTarget, String shardObject)
  {
    ArrayList<DatabaseDataBean> shardsList = new ArrayList<DatabaseDataBean>();

    PreparedStatement stmt = null;
    ResultSet rs = null;
    oracle.jdbc.OracleConnection repConn = null;
    DatabaseDataBean shardBean = null;

    // First step is to get shard object(s).
    String sql = GET_SHARDS_FOR_SHARDED_DB;
    try
    {
      repConn = (OracleConnection) HaGdsUtil.getRepConnection();
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, shardedDbTarget);

      rs = stmt.executeQuery();

      while (rs != null && rs.next())
      {
        shardBean = new DatabaseDataBean();

        shardBean.setName(rs.getString("DATABASE_NAME"));
        shardBean.setRegion(rs.getString("REGION_NAME"));
        shardBean.setShardspace(rs.getString("SHARDSPACE_NAME"));
        shardBean.setShardspaceTarget(rs.getString("SHARDSPACE_TARGET_NAME"));
        shardBean.setShardgroup(rs.getString("SHARDGROUP_NAME"));
        shardBean.setShardgroupTarget(rs.getString("SHARDGROUP_TARGET_NAME"));

        String deployAs = rs.getString("DEPLOY_AS");
        if (!HaGdsUtil.isNullOrEmpty(deployAs))
        {
          // deploy_as codes are "0" primary, "1" standby and "2" active standby; any other value
          // leaves the DG role unset.
          if (deployAs.equals("0"))
          {
            // Primary.
            shardBean.setDGRole("primary");
          }
          else if (deployAs.equals("1"))
          {
            // Standby.
            shardBean.setDGRole("standby");
          }
          else if (deployAs.equals("2"))
          {
            // Active Standby.
            shardBean.setDGRole("active standby");
          }
        }

        shardsList.add(shardBean);
      }

      // Closes the first statement before the second query reuses the same variables; the finally
      // block then closes only the second statement.
      JDBCUtil.close(stmt, rs);

      // The metric query runs only when shards were found, so an empty list is never bound as the
      // array parameter.
      if (shardsList.size() > 0)
      {
        // Get some extra details.
        Map<String, String> dataMap = new HashMap<String, String>();
        String prevDbName = null;
	    ArrayList<String> dbNames = new ArrayList<String>();

        for (DatabaseDataBean bean : shardsList)
        {
          dbNames.add(bean.getName());
        }

        sql = GET_SHARD_METRIC_DETAILS;
        ARRAY dbNamesArray = JDBCUtil.getArray(repConn, "MGMT_SHORT_STRING_ARRAY", dbNames.toArray());

        stmt = repConn.prepareStatement(sql);
        stmt.setString(1, shardedDbTarget);
        stmt.setArray(2, dbNamesArray);
        rs = stmt.executeQuery();

        while (rs.next())
        {
          String dbName = rs.getString("DATABASE_NAME");
          if (!dbName.equals(prevDbName))
          {
            dataMap.clear();
            prevDbName = dbName;
          }

          if (rs.getString("METRIC_COLUMN_NAME").equals("DPL_STATUS"))
          {
            dataMap.put("DPL_STATUS" , rs.getString("METRIC_COLUMN_VALUE"));
          }
          else if (rs.getString("METRIC_COLUMN_NAME").equals("DDL_ERROR"))
          {
            dataMap.put("DDL_ERROR", rs.getString("METRIC_COLUMN_VALUE"));
          }
          else if (rs.getString("METRIC_COLUMN_NAME").equals("DG_BROKER_ID"))
          {
            dataMap.put("DG_BROKER_ID", rs.getString("METRIC_COLUMN_VALUE"));
          }
          else if (rs.getString("METRIC_COLUMN_NAME").equals("IS_PRIMARY"))
          {
            dataMap.put("IS_PRIMARY", rs.getString("METRIC_COLUMN_VALUE"));
          }

          // A shard is updated only after all four metric values have arrived. If a shard is
          // missing one, its values are discarded when the next shard's rows begin. The map is
          // also cleared when a matching bean is found.
          if (dataMap.size() == 4)
          {
            shardBean  = getShardDataBean(shardsList, dbName);

            if (shardBean != null)
            {
              shardBean.setDplStatusStr(dataMap.get("DPL_STATUS"));
              shardBean.setDdlError(dataMap.get("DDL_ERROR"));
              // DG_BROKER_ID must be numeric; a parse failure is caught by the outer handler and
              // stops the metric pass for the remaining shards.
              shardBean.setBrokerId(Integer.parseInt(dataMap.get("DG_BROKER_ID")));
              shardBean.setIsPrimary(dataMap.get("IS_PRIMARY"));

              dataMap.clear();
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      s_log.warning("getShards exception", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    ArrayList<DatabaseDataBean> primarysList = new ArrayList<DatabaseDataBean>();
    ArrayList<DatabaseDataBean> standbysList = new ArrayList<DatabaseDataBean>();

    // This runs even after an exception above, using whatever shards were loaded; a SQLException
    // for one shard drops that shard from both role lists.
    for (DatabaseDataBean bean : shardsList)
    {
      // Get target name/type.
      try
      {
        String [] targetInfo = HaGdsUtil.getShardTargetNameAndType
          (repConn, bean);

        // targetInfo holds target name, target type, status code and substatus code in that order.
        if (targetInfo != null)
        {
          bean.setTargetName(targetInfo[0]);
          bean.setTargetType(targetInfo[1]);
          bean.setCurrentStatus(Integer.parseInt(targetInfo[2]));
          bean.setCurrentSubStatus(Integer.parseInt(targetInfo[3]));
        }
        else
        {
          // Target details are not available; set status to AVAIL_UNKNOWN.
          bean.setCurrentStatus(AvailState.AVAIL_UNKNOWN.getStatusCode());
          bean.setCurrentSubStatus(AvailState.AVAIL_UNKNOWN.getSubStatusCode());
        }

        // Only an IS_PRIMARY value of exactly "Y" makes a primary; missing metrics put the shard
        // among the standbys.
        if ("Y".equals(bean.getIsPrimary()))
        {
          bean.setCurrentRole("primary");
          primarysList.add(bean);
        }
        else
        {
          bean.setCurrentRole("standby");
          standbysList.add(bean);
        }
      }
      catch (SQLException e)
      {
        s_log.warning("getShards target name/type exception", e);
      }
    }

    ArrayList<DatabaseDataBean> allList = new ArrayList<DatabaseDataBean>();

    /*
     * Now the shard objects should be mapped to their respective
     * standby dbs.
     */
    for (DatabaseDataBean p : primarysList)
    {
   	  Integer pbId = new Integer(p.getBrokerId());

      ArrayList<DatabaseDataBean> curStbysList =
      	 new ArrayList<DatabaseDataBean>();

      for (DatabaseDataBean y : standbysList)
      {
        // Standbys are grouped with the primary that has the same broker id, then removed so each
        // standby is attached to at most one primary.
        if (pbId.equals(y.getBrokerId()))
        {
          curStbysList.add(y);
        }
      }

      p.setStandbyDB(curStbysList);

      // Remove from original list.
      standbysList.removeAll(curStbysList);

      allList.add(p);
    }

    // Now add orphan standby shards.
    for (DatabaseDataBean y : standbysList)
    {
      allList.add(y);
    }

    // Sort.
    Collections.sort(allList, new Comparator<DatabaseDataBean>()
    {

      @Override
      public int compare(DatabaseDataBean d1, DatabaseDataBean d2)
      {
        // Names are compared ignoring case; a null name throws here.
        return (d1.getName().compareToIgnoreCase(d2.getName()));
      }
    });

    return (allList);
  }
}
