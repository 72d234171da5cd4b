/*
 * Backs a shardspace home page with data read from repository views. initializeData first reads
 * the shardspace's own row, joined with its GDS row, and turns numeric codes into sharding-type
 * and protection-mode names. Based on that sharding type, it then loads either the shardgroups
 * (SYSTEM or COMPOSITE) or the shards with their service counts (USER). Each row is tallied as up,
 * down or unknown. The details step sets gdsTargetName and shardingType, which the later queries
 * and branches read, so it must run first. The static initShardspaceDataBean builds a standalone
 * shardspace bean for any target name without touching instance state; failures are logged and
 * leave defaults.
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
import oracle.sysman.ha.gds.ui.ShardspaceDataBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public class SDBShardspaceHomePageViewBean extends EMObject
{
	public static final String BEAN_NAME = "ha_gds_shardspaceHomeViewBean";
	private static Logger s_log = Logger.getLogger("oracle.sysman.ha.gds.ui.homepg.SDBShardspaceHomePageViewBean");
	private String gdsTargetName = null;
	/**
	 * Stays "NONE" if the details query finds no row or fails, so initializeData then loads
	 * neither list and getShardingTypeNls returns the NONE text.
	 */
	private String shardingType = "NONE";
	/**
	 * Kept as the raw column value, not decoded; null when no shardspace row is found.
	 */
	private String replicationType = null;
	private ShardspaceDataBean ssDataBean = null;
	private ArrayList<ShardgroupDataBean> sgDataBeanList = new ArrayList<ShardgroupDataBean>();
	// Need shard list for USER-sharded shardspaces only
	private ArrayList<DatabaseDataBean> shDataBeanList = new ArrayList<DatabaseDataBean>();
	/**
	 * Set only by initializeShardgroupsForShardspace, so it stays null for USER or NONE sharding.
	 */
	private DataModel sgDataModel = null;
	/**
	 * Set only by initializeShardsForShardspace, so it stays null unless the sharding type is
	 * USER.
	 */
	private DataModel shDataModel = null;
	/**
	 * Reset to zero and filled row by row in the matching initializer; after a full loop they add
	 * up to the list size.
	 */
	private int upShardgroups, downShardgroups, unknownShardgroups;
	private int upShards, downShards, unknownShards;
	/**
	 * Loaded once per instance with the client locale, and used only by getShardingTypeNls.
	 */
	private ResourceBundle m_gdsRB = ResourceBundle.getBundle(
			"oracle.sysman.ha.gds.ui.HaGdsUiMsg",NLSUtil.getClientLocale());

	/**
	 * Joins the shardspace view to its GDS view on cm_target_guid to get the sharding and
	 * replication type codes; one bind, the shardspace target name.
	 */
	private static String GET_SHARDSPACE_DETAILS = 
			"select ss.cm_target_guid, ss.cm_target_type, ss.cm_target_name, " +
			"ss.cm_snapshot_type, ss.last_collection_timestamp, ss.ecm_snapshot_id, " +
			"ss.shardspace_id, ss.shardspace_target_name, ss.shardspace_name, " +
			"ss.chunks, ss.orig_chunks, ss.chunks_created, ss.database_pool, " +
			"ss.protection_mode, ss.status, " +
			"gds.sharding_type, gds.replication_type " +
			"from db_ha_gds_shardspace_ecm_v ss, db_ha_shard_gds_ecm_v gds " +
			"where ss.shardspace_target_name=? and ss.cm_target_guid=gds.cm_target_guid";

	/**
	 * The (+) outer joins keep a shardgroup that has no gds_shardgroup target or availability row,
	 * returning NULL status columns for it.
	 */
	private static String GET_SHARDGROUPS_FOR_SHARDSPACE = 
			"select sg.shardgroup_id, sg.shardgroup_target_name, sg.shardgroup_name, " +
			"sg.deploy_as, reg.region_name, " +
			"mca.current_status, mca.current_sub_status " +
			"from db_ha_gds_shardspace_ecm_v ss, db_ha_gds_shardgroup_ecm_v sg, db_ha_shard_gds_reg_ecm_v reg, " +
			"mgmt_current_availability mca, mgmt_targets tgt " + 
			"where ss.shardspace_target_name=? and ss.shardspace_id=sg.shardspace_id " +
			"and ss.cm_target_name=? and ss.cm_target_name=sg.cm_target_name " + 
			"and ss.cm_target_name=reg.cm_target_name and sg.region_num=reg.region_num and sg.ecm_snapshot_id=reg.ecm_snapshot_id " +
			"and tgt.target_name(+)=sg.shardgroup_target_name and tgt.target_type(+)='gds_shardgroup' and tgt.target_guid = mca.target_guid(+)";

	/**
	 * Shards are matched to database targets through their SID property; the outer joins keep an
	 * unmatched shard, with NULL target name and status.
	 */
	private static String GET_SHARDS_FOR_SHARDSPACE=
            "select sh.database_name, tgt.target_name, tgt.target_type, reg.region_name, " +
            "mca.current_status, mca.current_sub_status " +
            "from db_ha_gds_shardspace_ecm_v ss, db_ha_shard_gds_db_ecm_v sh, db_ha_shard_gds_reg_ecm_v reg, " +
            "mgmt_target_properties prop, mgmt_targets tgt, " +
            "mgmt_current_availability mca where ss.shardspace_target_name=? and " +
            "ss.shardspace_id=sh.shardspace_id and ss.cm_target_name=? and " + 
            "ss.cm_target_name=sh.cm_target_name and ss.cm_target_name=reg.cm_target_name " +
            "and sh.region_num=reg.region_num and sh.ecm_snapshot_id=reg.ecm_snapshot_id and " +
            "sh.database_name=prop.property_value(+) and " + 
            "prop.property_name(+)='SID' and prop.target_guid=tgt.target_guid(+) " +
            "and (tgt.target_type(+) = 'oracle_database' or tgt.target_type(+) = 'rac_database') " +
            "and tgt.target_guid=mca.target_guid(+)";

	/**
	 * Binds the GDS target name first and the shardspace name second, the reverse of the other
	 * queries; it yields one count per database name.
	 */
	private static String GET_SERVICE_COUNTS = 
			"select srv.database_name, count(srv.service_name) as services_count " +
			"from db_ha_gds_shardspace_ecm_v sh, db_ha_shard_gds_db_ecm_v db, db_ha_shard_gds_dbser_ecm_v srv " +
			"where sh.cm_target_name=? and sh.shardspace_target_name=? and sh.shardspace_id=db.shardspace_id and " +
			"sh.cm_target_name=db.cm_target_name and sh.cm_target_name=srv.cm_target_name and " +
			"db.database_name=srv.database_name group by srv.database_name";


	@Override
	public void initializeData()
	{
		// Look for GDS data
		initializeShardspaceDetails();
		// Only these two types have shardgroups; NONE, or an unrecognised code, loads nothing.
		if (shardingType.equals("COMPOSITE") ||
				shardingType.equals("SYSTEM")) {
			initializeShardgroupsForShardspace();
		}
		else if (shardingType.equals("USER")) {
			initializeShardsForShardspace();
		}
	}

	private void initializeShardspaceDetails()
	{
		// A fresh bean each call, so it stays empty if no row comes back.
		ssDataBean = new ShardspaceDataBean();
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		OracleConnection repConn = null;
		try
		{
			repConn = (OracleConnection)HaGdsUtil.getRepConnection();
			stmt = repConn.prepareStatement(GET_SHARDSPACE_DETAILS);
			stmt.setString(1, getTargetName());
			rs = stmt.executeQuery();
			// Only the first row is read.
			if (rs.next()) {
				gdsTargetName = rs.getString("CM_TARGET_NAME");
				String sType = rs.getString("SHARDING_TYPE");
				// Codes "0" to "3" map to names; any other code leaves shardingType at its earlier
				// value.
				if (sType.equals("0"))
					shardingType = "NONE";
				else if (sType.equals("1"))
					shardingType = "SYSTEM";
				else if (sType.equals("2"))
					shardingType = "USER";
				else if (sType.equals("3"))
					shardingType = "COMPOSITE";
				replicationType = rs.getString("REPLICATION_TYPE");
				ssDataBean.setTargetName(getTargetName());
				ssDataBean.setName(rs.getString("SHARDSPACE_NAME"));
				ssDataBean.setChunks(rs.getString("CHUNKS"));
				String protectionMode = rs.getString("PROTECTION_MODE");
				// Any code other than "0" or "1", for example "2", maps to MAXPERFORMANCE.
				if (protectionMode.equals("0"))
					ssDataBean.setProtectionMode("MAXPROTECTION");
				else if (protectionMode.equals("1"))
					ssDataBean.setProtectionMode("MAXAVAILABILITY");
				else
					ssDataBean.setProtectionMode("MAXPERFORMANCE");
			}
		}
		catch (Exception e) {
			// Anything set before the failure is kept; later steps then run with whatever
			// gdsTargetName and shardingType hold.
			s_log.warning("initializeShardspaceDetails exception", e);
		}
		finally {
			JDBCUtil.close(stmt, rs);
		}
	}

	private void initializeShardgroupsForShardspace() {
		// A fresh list and zeroed counters, so calling this again does not add to earlier results.
		sgDataBeanList = new ArrayList<ShardgroupDataBean>();
		upShardgroups = downShardgroups = unknownShardgroups = 0;
		PreparedStatement stmt = null ;
		ResultSet rs = null ;
		OracleConnection repConn = null ;
		try {
			repConn = (OracleConnection)HaGdsUtil.getRepConnection() ;
			stmt = repConn.prepareStatement(GET_SHARDGROUPS_FOR_SHARDSPACE) ;
			stmt.setString(1, getTargetName()) ;
			// The first parameter binds the shardspace target name and filters the shardspace view.
			stmt.setString(2, gdsTargetName) ;
			// The availability columns come from each shardgroup target's own row in mgmt_targets.
			rs = stmt.executeQuery() ;
			while (rs != null && rs.next()) {
				ShardgroupDataBean sgDataBean = new ShardgroupDataBean();
				sgDataBean.setShardspace(getTargetName());
				sgDataBean.setTargetName(rs.getString("SHARDGROUP_TARGET_NAME"));
				sgDataBean.setName(rs.getString("SHARDGROUP_NAME"));
				sgDataBean.setRegion(rs.getString("REGION_NAME"));
				// getInt returns 0 for SQL NULL, so wasNull must be checked straight after this
				// read.
				sgDataBean.setCurrentStatus(rs.getInt("CURRENT_STATUS"));
				// A shardgroup with no availability row of its own is unknown, not down.
				if (rs.wasNull())
					sgDataBean.setCurrentStatus(AvailState.AVAIL_UNKNOWN.getStatusCode());
				// A NULL sub-status is read as 0 and is not replaced.
				sgDataBean.setCurrentSubStatus(rs.getInt("CURRENT_SUB_STATUS"));
				String deployAs = rs.getString("DEPLOY_AS");
				// "1" means STANDBY and "2" means ACTIVE_STANDBY; any other code means PRIMARY.
				if (deployAs.equals("1")) sgDataBean.setDeployAs("STANDBY");
				else if (deployAs.equals("2")) sgDataBean.setDeployAs("ACTIVE_STANDBY");
				else sgDataBean.setDeployAs("PRIMARY");
				sgDataBeanList.add(sgDataBean);
				// Any status that is neither up nor down, including a NULL one, is counted as
				// unknown.
				if (sgDataBean.getCurrentStatus() == AvailState.AVAIL_UP.getStatusCode())
					upShardgroups++;
				else if (sgDataBean.getCurrentStatus() == AvailState.AVAIL_DOWN.getStatusCode())
					downShardgroups++;
				else
					unknownShardgroups++;
			}
		}
		catch (Exception e) {
			s_log.warning("initializeShardgroupsForShardspace exception", e);
		}
		finally {
			JDBCUtil.close(stmt, rs) ;
		}
		// Built after the finally block, so even after a failure the model wraps whatever rows
		// were read, possibly none.
		sgDataModel = new EditableTableModel(sgDataBeanList);
	}

	private void initializeShardsForShardspace() {
		shDataBeanList = new ArrayList<DatabaseDataBean>();
		upShards = downShards = unknownShards = 0;
		PreparedStatement stmt = null ;
		ResultSet rs = null ;
		OracleConnection repConn = null ;
		try {
			repConn = (OracleConnection)HaGdsUtil.getRepConnection() ;
			stmt = repConn.prepareStatement(GET_SHARDS_FOR_SHARDSPACE) ;
			stmt.setString(1, getTargetName()) ;
			stmt.setString(2, gdsTargetName) ;
			rs = stmt.executeQuery() ;
			while (rs != null && rs.next()) {
				DatabaseDataBean shDataBean = new DatabaseDataBean();
                shDataBean.setName(rs.getString("DATABASE_NAME"));
                shDataBean.setTargetName(rs.getString("TARGET_NAME"));
                shDataBean.setTargetType(rs.getString("TARGET_TYPE"));
                shDataBean.setRegion(rs.getString("REGION_NAME"));
                // A NULL status reads as 0 here and is replaced only when no database target
                // matched.
                shDataBean.setCurrentStatus(rs.getInt("CURRENT_STATUS"));
                shDataBean.setCurrentSubStatus(rs.getInt("CURRENT_SUB_STATUS"));
                // No matching database target for this shard, so its availability is unknown
                if (shDataBean.getTargetName() == null) {
                	shDataBean.setCurrentStatus(AvailState.AVAIL_UNKNOWN.getStatusCode());
                	shDataBean.setCurrentSubStatus(AvailState.AVAIL_UNKNOWN.getSubStatusCode());
                }
				shDataBeanList.add(shDataBean);
				// For example, three shards with statuses up, down and unknown give 1 in each
				// counter.
				if (shDataBean.getCurrentStatus() == AvailState.AVAIL_UP.getStatusCode())
					upShards++;
				else if (shDataBean.getCurrentStatus() == AvailState.AVAIL_DOWN.getStatusCode())
					downShards++;
				else
					unknownShards++;
			}
		}
		catch (Exception e) {
			s_log.warning("initializeShardsForShardspace exception", e);
		}
		finally {
			JDBCUtil.close(stmt, rs) ;
		}
		// A second query, run after the first statement is closed, fills in each shard's service
		// count.
		try {
			repConn = (OracleConnection)HaGdsUtil.getRepConnection() ;
			stmt = repConn.prepareStatement(GET_SERVICE_COUNTS) ;
			stmt.setString(1, gdsTargetName) ;
			stmt.setString(2, getTargetName());
			rs = stmt.executeQuery() ;
			while (rs != null && rs.next()) {
				String dbName = rs.getString("DATABASE_NAME");
				// Each count row is compared against every shard by database name; a shard with no
				// services row keeps whatever count its bean starts with.
				for (DatabaseDataBean dbBean : shDataBeanList)
					if (dbBean.getName().equals(dbName)) {
						dbBean.setServicesCount(rs.getInt("SERVICES_COUNT"));
					}
			}
		}
		catch (Exception e) {
			s_log.warning("initializeShardsForShardspace service counts exception", e);
		}
		finally {
			JDBCUtil.close(stmt, rs) ;
		}
		// Wraps the list even when the service-count query failed, so shards still show without
		// counts.
		shDataModel = new EditableTableModel(shDataBeanList);
	}

	public String getGdsTargetName() {
		return gdsTargetName;
	}

	public String getProtectionMode() {
		// Depends on ssDataBean, which initializeShardspaceDetails creates.
		return ssDataBean.getProtectionModeNls();
	}

	@SuppressWarnings("unchecked")
	public List<ShardgroupDataBean> getShardgroupList() {
		// The wrapped data is the sgDataBeanList that was handed to the model, hence the unchecked
		// cast.
		return (List<ShardgroupDataBean>)sgDataModel.getWrappedData();
	}

	@SuppressWarnings("unchecked")
	public List<DatabaseDataBean> getShardList() {
		return (List<DatabaseDataBean>)shDataModel.getWrappedData();
	}

	/**
	 * Counts come from the lists, which start empty and are filled only for the matching sharding
	 * type.
	 */
	public int getNumShardgroups() { return sgDataBeanList.size(); }
	public int getUpShardgroups() { return upShardgroups; }
	public int getDownShardgroups() { return downShardgroups; }
	public int getUnknownShardgroups() { return unknownShardgroups; }
	public int getNumShards() { return shDataBeanList.size(); }
	public int getUpShards() { return upShards; }
	public int getDownShards() { return downShards; }
	public int getUnknownShards() { return unknownShards; }
	
    /**
     * Like GET_SHARDSPACE_DETAILS, but without the replication type column.
     */
    private static String INIT_SHARDSPACE_DETAILS =
            "select ss.cm_target_guid, ss.cm_target_type, ss.cm_target_name, " +
            "ss.cm_snapshot_type, ss.last_collection_timestamp, ss.ecm_snapshot_id, " +
            "shardspace_id, shardspace_target_name, shardspace_name, chunks, " +
            "orig_chunks, chunks_created, database_pool, ss.protection_mode, " +
            "status, sharding_type from db_ha_gds_shardspace_ecm_v ss, db_ha_shard_gds_ecm_v gds " +
            "where shardspace_target_name=? and ss.cm_target_guid=gds.cm_target_guid";

	/**
	 * Reads one shardspace by target name on its own connection and statement, and sets no
	 * instance field.
	 */
	public static ShardspaceDataBean initShardspaceDataBean(String shardspaceTargetName)
	{
		String gdsTargetName = null;
		String shardingType = null;
		ShardspaceDataBean ssDataBean = new ShardspaceDataBean();
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		OracleConnection repConn = null;
		try
		{
			repConn = (OracleConnection)HaGdsUtil.getRepConnection();
			stmt = repConn.prepareStatement(INIT_SHARDSPACE_DETAILS);
			stmt.setString(1, shardspaceTargetName);
			rs = stmt.executeQuery();
			if (rs.next()) {
				gdsTargetName = rs.getString("CM_TARGET_NAME");
				String sType = rs.getString("SHARDING_TYPE");
				if (sType.equals("0"))
					shardingType = "NONE";
				else if (sType.equals("1"))
					shardingType = "SYSTEM";
				else if (sType.equals("2"))
					shardingType = "USER";
				else if (sType.equals("3"))
					shardingType = "COMPOSITE";
				ssDataBean.setTargetName(shardspaceTargetName);
				ssDataBean.setName(rs.getString("SHARDSPACE_NAME"));
				ssDataBean.setChunks(rs.getString("CHUNKS"));
				String protectionMode = rs.getString("PROTECTION_MODE");
				// Uses the same code-to-name mapping as initializeShardspaceDetails.
				if (protectionMode.equals("0"))
					ssDataBean.setProtectionMode("MAXPROTECTION");
				else if (protectionMode.equals("1"))
					ssDataBean.setProtectionMode("MAXAVAILABILITY");
				else
					ssDataBean.setProtectionMode("MAXPERFORMANCE");
			}
		}
		catch (Exception e) {
			s_log.warning("initShardspaceDataBean exception", e);
		}
		finally {
			JDBCUtil.close(stmt, rs);
		}
		// Returned even when no row matched or the query failed, in which case its fields are
		// unset.
		return ssDataBean;
	}
	
	public String getShardingTypeNls() {
		// Any value other than USER, COMPOSITE or SYSTEM gives the NONE text.
		if (shardingType.equals("USER")) 
			return m_gdsRB.getString("SHARDING_TYPE_USER");
		else if (shardingType.equals("COMPOSITE")) 
			return m_gdsRB.getString("SHARDING_TYPE_COMPOSITE");
		else if (shardingType.equals("SYSTEM")) 
			return m_gdsRB.getString("SHARDING_TYPE_SYSTEM");
		else
			return m_gdsRB.getString("SHARDING_TYPE_NONE");

	}

	public String getReplicationType() {
		return replicationType;
	}

	public ShardspaceDataBean getSsDataBean() {
		return ssDataBean;
	}
}
