/*
 * Builds the snap-clone tree for a given set of targets. buildHierarchy reads the
 * THIN_PROVISIONING profiles keyed by target guid and the clones of the targets in
 * targetProperties. It then hangs each clone's own profiles under that clone. Next, it moves each
 * clone whose used snapshot group matches a profile's snapshot group under that profile, dropping
 * the clone from the top-level list. For example, if clone A owns profile P with snapshot group G
 * and clone B used G, the returned list holds A only, and the tree reads A, P, B.
 */
package oracle.sysman.db.provisioning.model.clone.hierarchy;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.clone.hierarchy.beans.CloneHierarchyItem;
import oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class SnapCloneHierarchyFactory extends AbstractHierarchyFactory {
	
	private static final Logger 	s_logger  			= Logger.getLogger(SnapCloneHierarchyFactory.class);
	
	private SnapCloneHierarchyFactory(Connection conn) {
		super(conn);
		
	}
	
	public static SnapCloneHierarchyFactory getInstance(Connection conn) {	
		return new SnapCloneHierarchyFactory(conn);
	}

	public List<HierarchyItem> buildHierarchy(Map<String,Map<String,String>>	targetProperties, Map		<String,Map<String,String>>	profileProperties) throws Exception {
		
		
		// Passes THIN_PROVISIONING as the only backup type, so profiles of other types never enter
		// the tree.
		Map<String,List<HierarchyItem>> databaseToProfilesMap = getAllProfiles(profileProperties,Arrays.asList(new String[]{"THIN_PROVISIONING"}));
		List <HierarchyItem> allDbNodes = getAllSnapClones(targetProperties);
		
		//Assign Profiles to Db Nodes
		assignProfilesToDbNodes(allDbNodes,databaseToProfilesMap);
		
		if(allDbNodes == null || allDbNodes.isEmpty())
			return new ArrayList<HierarchyItem>();
		
		if(databaseToProfilesMap == null)
			return allDbNodes;
		
		// The profile objects visited here are the same ones already attached under their owning
		// clones, so moving a clone under one also places it in that clone's subtree.
		for(String target : databaseToProfilesMap.keySet()) {
			List<HierarchyItem> profiles = databaseToProfilesMap.get(target);
			
			if(profiles == null)
				continue;
			
			for(HierarchyItem profileItem : profiles) {
				
				String snapshotGroupId = profileItem.getSnapshotGroupId();
				// A profile without a snapshot group can never claim a clone.
				if(DbProvCommonUtil.isNullOrEmpty(snapshotGroupId))
					continue;
				
				// Removing through the iterator avoids a ConcurrentModificationException. Once
				// removed, a clone cannot be claimed again, so it ends up under the first matching
				// profile visited.
				Iterator cloneIter = allDbNodes.listIterator();
				while(cloneIter.hasNext()) {
					HierarchyItem cloneItem = (HierarchyItem) cloneIter.next();
					String snapshotGroupIdUsed = cloneItem.getSnapshotGroupIdUsed();
					if(!DbProvCommonUtil.isNullOrEmpty(snapshotGroupIdUsed ) && snapshotGroupIdUsed.equals(snapshotGroupId)) {
						profileItem.getChildren().add(cloneItem);
						cloneIter.remove();
					}
				}
			}
		}
  
		// What remains are clones not produced by any profile in the map; they become the tree's
		// roots.
		return allDbNodes;
	}
	
	private void assignProfilesToDbNodes(List <HierarchyItem> allDbNodes,Map<String,List<HierarchyItem>> databaseToProfilesMap  ) {
		
		if(allDbNodes == null)
			return;
		
		for(HierarchyItem dbNode : allDbNodes) {
			
			String targetGuid  = dbNode.getTargetGuid();
			// Adds the profile references themselves, not copies, which is what lets the later
			// matching loop grow them in place.
			List<HierarchyItem> profiles = databaseToProfilesMap.get(targetGuid);
			
			if(profiles != null)
				dbNode.getChildren().addAll(profiles);
	
		}
	}
	
	public List <HierarchyItem> getAllSnapClones(Map<String,Map<String,String>> targetProperties) throws SQLException {
		List <HierarchyItem> clones = new ArrayList<HierarchyItem>() ;
		
		// With no targets, the database is not queried at all.
		if(targetProperties == null || targetProperties.isEmpty())
			return clones;
		
		final String GET_SNAP_CLONES = "{? = call clone_hierarchy.fetch_snapclone_details(?)}";
		ARRAY targetGuidsArray = null;
		CallableStatement cStmt = null;
		ResultSet rs = null;
		
		try {
			
			cStmt 	= this.getConn().prepareCall(GET_SNAP_CLONES);
			cStmt.clearParameters();
			// The guids are passed as one Oracle collection of the MGMT_USER_GUID_ARRAY SQL type,
			// built from the keys of targetProperties, so the procedure receives every requested
			// target in a single call.
			ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor( "MGMT_USER_GUID_ARRAY", this.getConn() );
			targetGuidsArray = new ARRAY( descriptor, this.getConn(), targetProperties.keySet().toArray() );
			cStmt.registerOutParameter(1, OracleTypes.CURSOR);
			cStmt.setArray(2, targetGuidsArray);
			cStmt.execute();
			rs 			= (ResultSet)cStmt.getObject(1);
			
			if (rs != null) {
				while (rs.next()) {
					
					String tgtGuid = rs.getString("target_guid");
					HierarchyItem hierachyItem = 	new CloneHierarchyItem(
						tgtGuid,rs.getString("target_name"),
						rs.getString("target_type"),rs.getString("status"),rs.getString("clone_type"),
						convertToDate(rs.getString("last_refreshed")),
						rs.getString("backup_type"),rs.getString("profile_version_id"),
						rs.getString("profile_version_urn"),rs.getString("backup_tag"),
						rs.getString("usage_mode"),rs.getString("dest_me_guid"),rs.getString("snapshot_group_id"),rs.getString("owner")
					);
					
					// Looked up by the row's guid; a guid that is not a key of targetProperties
					// gets null properties.
					hierachyItem.setProperties(targetProperties.get(tgtGuid));
					clones.add(hierachyItem);
				
			    }
			}
		
		} finally {
			JDBCUtil.close(cStmt,rs );
		} 
		
			 	
		return clones;
	}
	

}
