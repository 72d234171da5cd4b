/*
 * Backs a shardgroup home page by reading one shardgroup's details and its shard databases from
 * repository views, then counting how many shards are up, down or unknown and attaching a service
 * count to each shard. initializeData must run before the instance getters, because the detail
 * query fills gdsTargetName and the shard and service queries bind it. Results live in instance
 * fields that the getters read back. Every query method logs and swallows its exceptions, so a
 * failure leaves fields partly filled or at their defaults. The static initShardgroupDataBean uses
 * its own query and shares no instance state.
 */
package oracle.sysman.ha.gds.ui.homepg;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.model.DataModel;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.table.EditableTableModel;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ha.gds.ui.DatabaseDataBean;
import oracle.sysman.ha.gds.ui.ShardgroupDataBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public class SDBShardgroupHomePageViewBean extends EMObject 
{  
	public static final String BEAN_NAME = "ha_gds_shardgroupHomeViewBean";	
	private static Logger s_log = Logger.getLogger("oracle.sysman.ha.gds.ui.homepg.SDBShardgroupHomePageViewBean");
	
	private String gdsTargetName = null;
	/**
	 * Stays "NONE" when no detail row is found or the sharding code is not one of "0" to "3".
	 */
	private String shardingType = "NONE";
	private ShardgroupDataBean sgDataBean = null;
	private String shardspaceName = null;
	/**
	 * Each bean gets exactly one of the three counters below, so upShards, downShards and
	 * unknownShards together equal the list size.
	 */
	private ArrayList<DatabaseDataBean> shDataBeanList = null;    //datalist for shard table
	private DataModel shDataModel = null;
	private int upShards; 
	private int downShards;
	private int unknownShards;	
	/**
	 * The bundle is resolved once per instance, using the client locale at construction time.
	 */
	private ResourceBundle m_gdsRB = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());
	
	/**
	 * Joins the shardgroup, GDS, region and shardspace views on target GUID, region number,
	 * snapshot and shardspace id, with the shardgroup target name as the only bind parameter.
	 */
	private static String GET_SHARDGROUP_DETAILS = 
			"select sg.cm_target_guid, sg.cm_target_type, sg.cm_target_name, sg.cm_snapshot_type, sg.last_collection_timestamp, sg.ecm_snapshot_id, sg.shardgroup_id, "
			+ "sg.shardgroup_target_name, sg.shardgroup_name, sg.chunks, sg.chunk_loc_created, sg.deploy_as, sg.shardspace_id, sg.status, sg.dest, "
			+ "gds.sharding_type, reg.region_name, ss.shardspace_target_name, ss.shardspace_name "
			+ "from db_ha_gds_shardgroup_ecm_v sg, db_ha_shard_gds_ecm_v gds, db_ha_shard_gds_reg_ecm_v reg, db_ha_gds_shardspace_ecm_v ss "
			+ "where sg.shardgroup_target_name=? and ss.CM_TARGET_GUID=sg.CM_TARGET_GUID and sg.cm_target_guid=gds.cm_target_guid and sg.region_num=reg.region_num"
			+ " and sg.ecm_snapshot_id=reg.ecm_snapshot_id and sg.shardspace_id=ss.shardspace_id";
	
	
		
	/**
	 * Details must be loaded first, since the shard and service queries bind the gdsTargetName set
	 * there.
	 */
	public void initializeData()
	{
		initializeShardgroupDetails();
		initializeShardsForShardgroup();	
	}
	
	private void initializeShardgroupDetails()
	{
		// A fresh bean on each call means no values carry over; if no row matches, the bean stays
		// empty.
		sgDataBean = new ShardgroupDataBean();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		OracleConnection repConn = null;
		
		try
		{
			repConn = (OracleConnection)HaGdsUtil.getRepConnection();
			stmt = repConn.prepareStatement(GET_SHARDGROUP_DETAILS);
			stmt.setString(1, getTargetName());
			rs = stmt.executeQuery();
									
			// Only the first matching row is read; any further rows are ignored.
			if (rs.next())
			{
				gdsTargetName = rs.getString("CM_TARGET_NAME");
				String sType = rs.getString("SHARDING_TYPE");
				// Maps the numeric sharding code to a name, for example "1" gives SYSTEM and "3"
				// gives COMPOSITE.
				if (sType.equals(
						"0"))
				{
					shardingType = "NONE";
				}
				else if (sType.equals(
						"1"))
				{
					shardingType = "SYSTEM";
				}
				else if (sType.equals(
						"2"))
				{
					shardingType = "USER";
				}
				else if (sType.equals(
						"3"))
				{
					shardingType = "COMPOSITE";
				}
				sgDataBean.setTargetName(getTargetName());
				sgDataBean.setName(rs.getString("SHARDGROUP_NAME"));
				sgDataBean.setRegion(rs.getString("REGION_NAME"));    
				sgDataBean.setShardspace(rs.getString("SHARDSPACE_TARGET_NAME"));
				shardspaceName = rs.getString("SHARDSPACE_NAME");
				String deployAs = rs.getString("DEPLOY_AS");
				// Any deploy_as value other than "1" or "2" is shown as PRIMARY; for example "2"
				// gives ACTIVE_STANDBY.
				if (deployAs.equals("1"))
				{
					sgDataBean.setDeployAs("STANDBY");
				}
				else if (deployAs.equals("2"))
				{
					sgDataBean.setDeployAs("ACTIVE_STANDBY");
				}
				else
				{
					sgDataBean.setDeployAs("PRIMARY");
				}		
			}
		}
		catch(Exception e)
		{
			// The error is only logged, so the fields keep whatever was set before the failure.
			s_log.warning("initializeShardgroupDetails exception", e);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}
	
	/**
	 * The first branch of the union matches each shard's database name to a database or RAC target
	 * through its SID property and pulls its availability. The second branch matches it to a
	 * pluggable database target whose name is lower(DBName || '_' || Name) from the pdb clause.
	 * That branch also keeps shards with no pluggable match when no database target has that SID,
	 * so such shards appear with a null target name. The four parameters are shardgroup, GDS,
	 * shardgroup and GDS, in that order.
	 */
	private static String GET_SHARDS_FOR_SHARDGROUP = 
			"WITH pdb  AS (       \n"
			+ "select TGT.TARGET_NAME,TGT.TARGET_GUID,TGT.TARGET_TYPE,  lower(prop.property_value || '_' || prop1.property_value) em_db_name, mca.current_status, mca.current_sub_status  from \n"
		+ " gc_assoc_instances gc, mgmt_target_properties prop, mgmt_target_properties prop1, mgmt_targets tgt,  mgmt_current_availability mca \n"
		+" where\n"
		+"  gc.dest_me_guid = tgt.target_guid and tgt.target_type = 'oracle_pdb' and gc.assoc_type = 'app_composite_contains' \n"
		+"         and prop.target_guid = gc.source_me_guid and prop.property_name = 'DBName' \n"
		+"         and gc.dest_me_guid = prop1.target_guid \n"
		+"          and tgt.target_guid=mca.target_guid (+) and prop1.property_name='Name') \n"			
		+"select sh.database_name, tgt.target_name, tgt.target_type, reg.region_name, \n"
		+"     mca.current_status, mca.current_sub_status \n"
		+"     from db_ha_gds_shardgroup_ecm_v sg, db_ha_shard_gds_db_ecm_v sh, db_ha_shard_gds_reg_ecm_v reg, \n"
		+"     mgmt_target_properties prop, mgmt_targets tgt, mgmt_current_availability mca \n"
		+"     where sg.shardgroup_target_name=? and \n"
		 +"     sg.shardgroup_id=sh.shardgroup_id \n"
		 +"     and sh.region_num=reg.region_num and sh.ecm_snapshot_id=reg.ecm_snapshot_id \n"
		 +"     and sg.cm_target_name=? \n"
		 +"     and sg.cm_target_name=sh.cm_target_name and sg.cm_target_name=reg.cm_target_name \n"
		 +"     and sh.database_name=prop.property_value (+) and prop.property_name (+) = ('SID') and prop.target_guid=tgt.target_guid (+) \n"
		 +"     and (tgt.target_type = 'oracle_database' or tgt.target_type = 'rac_database') and tgt.target_guid=mca.target_guid (+)\n"
		 +"union     \n"
		+"select sh.database_name, pdb.target_name, pdb.target_type, reg.region_name, \n"
		 +"     pdb.current_status, pdb.current_sub_status\n"
		 +"     from db_ha_gds_shardgroup_ecm_v sg, db_ha_shard_gds_db_ecm_v sh, db_ha_shard_gds_reg_ecm_v reg, pdb\n"
		 +"     where sg.shardgroup_target_name=? and \n"
		 +"     sg.shardgroup_id=sh.shardgroup_id \n"
		 +"     and sh.region_num=reg.region_num and sh.ecm_snapshot_id=reg.ecm_snapshot_id \n"
		 +"     and sg.cm_target_name= ?\n"
		 +"     and sg.cm_target_name=sh.cm_target_name and sg.cm_target_name=reg.cm_target_name \n"
		 +"     and sh.database_name=pdb.em_db_name (+) \n"
		 +"     and (pdb.target_name is not null or not exists (select 1 from mgmt_target_properties prop2, mgmt_targets tgt2 \n"
		 +"          where prop2.property_name = 'SID' and prop2.property_value = sh.database_name and prop2.target_guid = tgt2.target_guid \n"
		 +"          and (tgt2.target_type = 'oracle_database' or tgt2.target_type = 'rac_database')))";
		
		
	
	
	/**
	 * Counts services per database in this shardgroup; unlike the shard query, it binds the GDS
	 * target name first and the shardgroup target name second.
	 */
	private static String GET_SERVICE_COUNTS =
			"select srv.database_name, count(srv.service_name) as services_count from db_ha_gds_shardgroup_ecm_v sh, db_ha_shard_gds_db_ecm_v db, db_ha_shard_gds_dbser_ecm_v srv "
			+ "where sh.cm_target_name=? and sh.shardgroup_target_name=? and sh.shardgroup_id=db.shardgroup_id "
			+ "and sh.cm_target_name=db.cm_target_name and sh.cm_target_name=srv.cm_target_name "
		 	+ "and db.database_name=srv.database_name group by srv.database_name";	
	
	

	
	private void initializeShardsForShardgroup()
    {
      
       // The list and counters are reset so that a repeat call does not add to earlier results.
       shDataBeanList = new ArrayList<DatabaseDataBean>();
       upShards = 0; 
       downShards = 0;
       unknownShards = 0;       
       PreparedStatement stmt = null;
       ResultSet rs = null;
       OracleConnection repConn = null;
       
       try 
       {
           repConn = (OracleConnection)HaGdsUtil.getRepConnection();
           stmt = repConn.prepareStatement(GET_SHARDS_FOR_SHARDGROUP);
           stmt.setString(1, getTargetName());
           // If the detail lookup found nothing, this binds null, and since an SQL equality with
           // null is never true, no shards are returned.
           stmt.setString(2, gdsTargetName);    
           stmt.setString(3, getTargetName());
           stmt.setString(4, gdsTargetName);    
           rs = stmt.executeQuery();
           
            while( rs != null && rs.next () )
            {
            	DatabaseDataBean shDataBean = new DatabaseDataBean();
                shDataBean.setName(rs.getString("DATABASE_NAME"));
                //if target_name is null in the ecm view, set availability status and substatus to unknown                 
                shDataBean.setTargetName(rs.getString("TARGET_NAME"));
                shDataBean.setTargetType(rs.getString("TARGET_TYPE"));
                shDataBean.setRegion(rs.getString("REGION_NAME"));
                // JDBC getInt returns 0 for an SQL NULL, so unmatched rows read as status 0 until
                // the override below.
                shDataBean.setCurrentStatus(rs.getInt("CURRENT_STATUS"));
                shDataBean.setCurrentSubStatus(rs.getInt("CURRENT_SUB_STATUS"));
                 // A shard with no matching repository target has no real availability, so it is
                 // forced to the unknown status and sub-status.
                 if(shDataBean.getTargetName() == null)
                 {
                	 shDataBean.setCurrentStatus(AvailState.AVAIL_UNKNOWN.getStatusCode());
                     shDataBean.setCurrentSubStatus(AvailState.AVAIL_UNKNOWN.getSubStatusCode());                                     
                 }
                 // Any status other than up or down, including the forced unknown, adds to
                 // unknownShards.
                 shDataBeanList.add(shDataBean);
                 //count number of shards up,down, and unknown in the status bar in table
                 if(shDataBean.getCurrentStatus() == AvailState.AVAIL_UP.getStatusCode())
                	 upShards++;
                 else if(shDataBean.getCurrentStatus() == AvailState.AVAIL_DOWN.getStatusCode())
                	 downShards++;
                 else //shard status unknown
                	 unknownShards++;
                   
            }
        }
        catch (Exception e)
       {        
           s_log.warning("initializeShardsForShardgroup exception", e);
       }
        finally
       {
           JDBCUtil.close(stmt, rs);
       }
           
     
        // The service query runs even if the shard query failed; with an empty list, the counts
        // are read but attached to nothing.
        try 
        {
            repConn = (OracleConnection)HaGdsUtil.getRepConnection();
            stmt = repConn.prepareStatement(GET_SERVICE_COUNTS);
            stmt.setString(1, gdsTargetName);
            stmt.setString(2, getTargetName());
           
            rs = stmt.executeQuery();
            
           while(rs != null && rs.next())
           {
        	  //get the right shard in the shardlist and set its service count value
        	  String dbName = rs.getString("DATABASE_NAME");
        	  // Linear scan over the list; every bean whose name equals the row's database name
        	  // gets the count, and shards with no services keep the bean's default.
        	  for(DatabaseDataBean dbBean : shDataBeanList)
        	  {
        		  if(dbBean.getName().equals(dbName))
        		  {
        			  dbBean.setServicesCount(rs.getInt("SERVICES_COUNT"));
        		  }
        	  }
        	   
           }
           
        }
        catch (Exception e)
            {
                s_log.warning("initializeShardsForShardgroup service counts exception", e);
            }
        finally
         {
             JDBCUtil.close(stmt, rs);
         }
         
        // The table model wraps the same list, and getShardList reads it back through the model.
        shDataModel = new EditableTableModel(shDataBeanList);
    }	
	
	public String getGdsTargetName()
	{
		return gdsTargetName;
	}
	
	public ShardgroupDataBean getSgDataBean()
	{
		return sgDataBean;
	}
	
	
	  public List < DatabaseDataBean > getShardList()
	  {		   
		  // Returns the list wrapped by the model, the same list that was filled in
		  // initializeShardsForShardgroup.
		  return (List<DatabaseDataBean >)shDataModel.getWrappedData();
	  }
	  
	  public int getNumShards()
	  {
		  // Equals upShards plus downShards plus unknownShards after initialization.
		  return shDataBeanList.size();
	  }
	  
	  public int getUpShards()
	  {
		  return upShards;
	  }
	  
	  public int getDownShards()
	  {
		  return downShards;
	  }
	  public int getUnknownShards()
	  {
		  return unknownShards;
	  }
	  
	  
	  //initialize a ShardgroupDataBean for the given shardgroup target
	  private static String INIT_SHARDGROUP_DETAILS = 
				"select sg.cm_target_guid, sg.cm_target_type, sg.cm_target_name, sg.cm_snapshot_type, sg.last_collection_timestamp, sg.ecm_snapshot_id, "
				+ "sg.shardgroup_id, sg.shardgroup_target_name, sg.shardgroup_name, sg.chunks, sg.status, gds.sharding_type "
				+ "from db_ha_gds_shardgroup_ecm_v sg, db_ha_shard_gds_ecm_v gds where shardgroup_target_name=? and sg.cm_target_guid=gds.cm_target_guid";
	  
	  /**
	   * Uses its own connection and query and fills only the target name and shardgroup name. It
	   * always returns a bean, which is empty when no row matches or the query fails.
	   */
	  public static ShardgroupDataBean initShardgroupDataBean(String shardgroupTargetName)
	  {		  
		  ShardgroupDataBean dataBean = new ShardgroupDataBean();
		  String gdsTargetName = null;
		  String shardingType = null;
		  PreparedStatement stmt = null;
			ResultSet rs = null;
			OracleConnection repConn = null;
			try
			{
				repConn = (OracleConnection)HaGdsUtil.getRepConnection();
				stmt = repConn.prepareStatement(INIT_SHARDGROUP_DETAILS);
				stmt.setString(1, shardgroupTargetName);
				rs = stmt.executeQuery();
								
				if (rs.next())
				{
					gdsTargetName = rs.getString("CM_TARGET_NAME");
					String sType = rs.getString("SHARDING_TYPE");
					if (sType.equals(
							"0"))
					{
						shardingType = "NONE";
					}
					else if (sType.equals(
							"1"))
					{
						shardingType = "SYSTEM";
					}
					else if (sType.equals(
							"2"))
					{
						shardingType = "USER";
					}
					else if (sType.equals(
							"3"))
					{
						shardingType = "COMPOSITE";
					}
					dataBean.setTargetName(shardgroupTargetName);
					dataBean.setName(rs.getString("SHARDGROUP_NAME"));
				}
			}
			catch(Exception e)
			{
				s_log.warning("initShardgroupDataBean exception", e);
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
			return dataBean;
	  }
	  
	  /**
	   * Only SYSTEM and COMPOSITE have their own message keys; every other value falls back to the
	   * SHARDING_TYPE_NONE text.
	   */
	  public String getShardingTypeNls()
	  {		 
		 if(shardingType.equals("SYSTEM"))
			 return m_gdsRB.getString("SHARDING_TYPE_SYSTEM");
		 else if (shardingType.equals("COMPOSITE"))
			 return m_gdsRB.getString("SHARDING_TYPE_COMPOSITE");
		 else
		 return m_gdsRB.getString("SHARDING_TYPE_NONE");	  
	  }		  
	  
	  public String getShardspaceName()
	  {
		  // Null until initializeShardgroupDetails finds a matching row.
		  return shardspaceName;
	  }	  
}
