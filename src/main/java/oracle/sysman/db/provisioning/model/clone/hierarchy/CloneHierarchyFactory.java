package oracle.sysman.db.provisioning.model.clone.hierarchy;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleTypes;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.clone.hierarchy.beans.CloneHierarchyItem;
import oracle.sysman.db.provisioning.model.clone.hierarchy.beans.DuplicatedFillerHierarchyItem;
import oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem;
import oracle.sysman.db.provisioning.model.clone.hierarchy.beans.NoBackupFillerHierarchyItem;
import oracle.sysman.db.provisioning.model.clone.hierarchy.beans.NonProfileBackupHierarchyItem;
import oracle.sysman.db.provisioning.model.clone.hierarchy.beans.StandbyFillerHierarchyItem;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Builds the clone tree for a database: each parent's clones are grouped under the profile, backup
 * or filler node that produced them, and each clone then becomes a parent for the next level.
 */
public class CloneHierarchyFactory extends AbstractHierarchyFactory
{
	
	private static final Logger 	s_logger  			= Logger.getLogger(CloneHierarchyFactory.class);
	
	
	private CloneHierarchyFactory(Connection conn)
	{
		super(conn);
	}

	/**
	 * Each call returns a new factory bound to the given connection; nothing is cached between
	 * calls.
	 */
	public static CloneHierarchyFactory getInstance(final Connection conn) {	
		return new CloneHierarchyFactory(conn);
	}
	
	/**
	 * Fills the children of each top node in place. A null or empty list leaves everything
	 * untouched and runs no queries.
	 */
	public void buildHierarchyRoot(List<HierarchyItem> topNodes) throws SQLException,Exception {
		if(topNodes== null || topNodes.isEmpty())
	 		return;
	 	
		// fetch profiles of the provisionable backup types
	 	Map<String,List<HierarchyItem>> databaseToProfilesMap = getAllProfiles(null,Arrays.asList(new String[]{"THIN_PROVISIONING", "RMAN", "DNFS"}));
	 	
	 	// fetch all clones in one go
	 	List <HierarchyItem> allDbNodes = getAllClones();
	 	// Profiles and clones are each fetched once up front, so the recursion below works only on
	 	// in-memory lists and issues no further queries.
	 	buildHierarchy(databaseToProfilesMap,allDbNodes,topNodes);
	}
	
	
	// Build Hierarchy of Clones
	public void buildHierarchy(final Map<String,List<HierarchyItem>> databaseToProfilesMap, final List <HierarchyItem> allChildNodes,final List<HierarchyItem> topNodes) {
		
		// Recursion ends when a level has no clones. A clone whose source chain loops back to
		// itself would recurse without end, since nothing here tracks visited nodes.
		for(HierarchyItem rootItem : topNodes) {
			
			// get immediate child nodes
			List<HierarchyItem> leafClones = getImmediateClones(rootItem.getTargetGuid(),allChildNodes);
			
			// Assign clones to Profiles (Production Database)
			rootItem.setChildren(assignLeafClonesToProfiles(databaseToProfilesMap.get(rootItem.getTargetGuid()), leafClones));
			
			// The clones found at this level become the top nodes of the next pass, so
			// grandchildren end up nested under their own clone.
			buildHierarchy(databaseToProfilesMap,allChildNodes,leafClones);
		}
		
	
	}

	// All clones at this level (passed as leafClones parameter) either will have a backup/profile which is producing this clone
	// the clone could be a child clone as well ( standby or duplicated database)
	// but before assuming that it is a child clone, make sure that you check if it is created by using backup of parent database
	// if you were not able to find a matching backup, then the clone is standby/duplicated database
	// if you were not able to find standby/duplicated database, then it could be a RMAN non-Profile based cloning
	// Catch all filler is There is No Backup available which means we are not able to find the entity which produced this clone.
	private List<HierarchyItem> assignLeafClonesToProfiles(List<HierarchyItem> profiles,
			List<HierarchyItem> leafClones) {
		
		// A parent with no profiles still gets a list, so every clone lands under a filler node
		// instead of being dropped.
		if(profiles == null)
			profiles = new ArrayList<HierarchyItem>();
		
		// The returned list mixes the parent's real profiles with filler nodes added here. A
		// profile matched by no clone still stays in it as an empty node.
		for(HierarchyItem dbNode : leafClones) {
			
			boolean profileFound= false;
	 		for(HierarchyItem profileNode : profiles) {
	 			
	 			String backupIdUsed = dbNode.getBackupIdUsed();
	 			// The match ignores case and needs a backup id on the clone; a clone with no
	 			// backup id never matches a profile.
	 			if(backupIdUsed != null && backupIdUsed.equalsIgnoreCase(profileNode.getBackupId())) {
	 				profileNode.getChildren().add(dbNode);
	 				profileFound = true;
	 				break;
	 			}
			}
	 		
	 		// The checks run in a fixed order of precedence: standby, then duplicated, then
	 		// non-profile RMAN backup, then no backup. A clone gets only the first filler that
	 		// applies.
	 		if(!profileFound) {
	 				
	 			HierarchyItem backup;
	 			
	 			backup = checkIfStandby(dbNode);
	 			if(backup != null) {
	 				profiles.add(backup);
	 				continue;
	 			}
	 			
	 			backup =  checkIfDuplicated(dbNode);
	 			if(backup != null) {
	 				profiles.add(backup);
	 				continue;
	 			}
	 			
	 			backup = checkIfNonProfileBasedBackup(dbNode);
				if(backup != null) {
	 				profiles.add(backup);
	 				continue;
	 			}
	 			
	 			backup = getFillerNoBackupAvailable(dbNode);
	 			// Each unmatched clone gets its own filler, so two clones with no backup give two
	 			// separate filler nodes rather than one shared node.
	 			profiles.add(backup);
	 		}
		}
		return profiles;
		
	}

	private List<HierarchyItem> getImmediateClones(String targetGuid,List<HierarchyItem> allChildNodes ) {
	
		List<HierarchyItem> immediateChildren = new ArrayList<HierarchyItem>() ;
		
		if(allChildNodes == null || allChildNodes.isEmpty() || DbProvCommonUtil.isNullOrEmpty(targetGuid))
			return immediateChildren;
		
		//filter child nodes
		for(HierarchyItem dbNode : allChildNodes) {	 
	 		   // A clone with a null source guid throws here; the target guid is already known to
	 		   // be non-empty.
	 		   if(dbNode.getSourceGuid().equals(targetGuid)) {
	 			  immediateChildren.add(dbNode);
	 		   }
	 	}
		
		return immediateChildren;
	}

	
	/**
	 * Fetch clone hierarchy details for targetGuid
	 * 
	 * @param targetGuid target whose clone details are fetched
	 * @return the clone item, or null if none was found
	 * @throws SQLException
	 */
	public HierarchyItem getCloneDetails(String targetGuid)
			throws SQLException {
		
		final String GET_CLONE_DATA =  "{? = call clone_hierarchy.fetch_clone_details(?)}";
		CloneHierarchyItem hierachyItem = null;
		
		CallableStatement	cStmt		= null;
		ResultSet			rs			= null;
		
		try
		{
			cStmt	= this.getConn().prepareCall(GET_CLONE_DATA);
			cStmt.clearParameters();
			cStmt.registerOutParameter(1, OracleTypes.CURSOR);
			cStmt.setString(2, targetGuid );
			cStmt.execute();
			rs 			= (ResultSet)cStmt.getObject(1);
			
			// If the cursor holds several rows, only the last one is kept.
			if (rs != null) {
			
				while (rs.next()) {
					
					// Here backup_time is passed as the raw string, while getAllClones converts it
					// to a date first.
					hierachyItem = 	new CloneHierarchyItem(
						rs.getString("target_guid"),rs.getString("target_name"),
						rs.getString("target_type"),rs.getString("status"),rs.getString("clone_type"),
						convertToDate(rs.getString("last_refreshed")),
						rs.getString("backup_type"),rs.getString("profile_version_id"),
						rs.getString("profile_version_urn"),rs.getString("backup_tag"),
						rs.getString("usage_mode"),rs.getString("dest_me_guid"),rs.getString("backup_time"),rs.getString("owner")
					);
					
				}
			}
		} finally {
			// Runs on both success and exception, so the cursor and statement are always released.
			JDBCUtil.close(cStmt,rs );
	    } 
		return hierachyItem;
	}
	
	/**
	 * Fetch details of all clones
	 * 
	 * @return list of clone items
	 * @throws SQLException
	 */
	public List <HierarchyItem> getAllClones() throws SQLException {
		List <HierarchyItem> clones = new ArrayList<HierarchyItem>() ;
		final String GET_ALL_CLONES = "{? = call clone_hierarchy.fetch_all_clones}";
		
		CallableStatement cStmt = null;
	
		ResultSet rs = null;
		
		try {

			cStmt 	= this.getConn().prepareCall(GET_ALL_CLONES);
			cStmt.clearParameters();
			cStmt.registerOutParameter(1, OracleTypes.CURSOR);
			cStmt.execute();
			rs 			= (ResultSet)cStmt.getObject(1);
			
			if (rs != null) {
				while (rs.next()) {
				
					HierarchyItem hierachyItem = 	new CloneHierarchyItem(
						rs.getString("target_guid"),rs.getString("target_name"),
						rs.getString("target_type"),rs.getString("status"),rs.getString("clone_type"),
						convertToDate(rs.getString("last_refreshed")),
						rs.getString("backup_type"),rs.getString("profile_version_id"),
						rs.getString("profile_version_urn"),rs.getString("backup_tag"),
						rs.getString("usage_mode"),rs.getString("dest_me_guid"),convertToDate(rs.getString("backup_time")),
						rs.getString("owner")
					);
					
					clones.add(hierachyItem);
			    }
			}
		
		} finally {
			JDBCUtil.close(cStmt,rs);
		} 
		
			 	
		return clones;
	}
	
	// Catch all filler is There is No Backup available which means we are not able to find the entity which produced this clone.

	private NoBackupFillerHierarchyItem getFillerNoBackupAvailable(HierarchyItem dbNode)   {
		NoBackupFillerHierarchyItem backup = null; 
		backup = new NoBackupFillerHierarchyItem();
		backup.getChildren().add(dbNode);
		return backup;
	}
	
	private StandbyFillerHierarchyItem checkIfStandby(HierarchyItem dbNode) {
		StandbyFillerHierarchyItem backup = null;
		String cloneType = dbNode.getCloneType();
		if(!DbProvCommonUtil.isNullOrEmpty(cloneType) && cloneType.equals(TMTargetProperty.CloneTypes.STANDBY_PHYSICAL.toString())) {
			backup = new StandbyFillerHierarchyItem();
			backup.getChildren().add(dbNode);
		}
	
		return backup;
	}
	
	private DuplicatedFillerHierarchyItem  checkIfDuplicated(HierarchyItem dbNode) {
		DuplicatedFillerHierarchyItem  backupFiller =null;
		String backupTypeused = dbNode.getBackupTypeUsed();
		
		if(DbProvCommonUtil.isNullOrEmpty(backupTypeused))
			return backupFiller;
		
		// LIVE_DATA and RMAN_DUPLICATE are handled the same way and differ only in the type label.
		// Any other backup type returns null, and the clone falls through to the next check.
		if(TMTargetProperty.BackupTypes.LIVE_DATA.toString().equals(backupTypeused)) {
			
			Date duplicatedTime = dbNode.getBackupTime();
			// Falls back to the last refresh time when no backup time was recorded, so the filler
			// can still show a date. It may still be null.
			if(duplicatedTime == null)
				duplicatedTime = dbNode.getLastRefreshedTime();
		
			backupFiller = new DuplicatedFillerHierarchyItem(TMTargetProperty.BackupTypes.LIVE_DATA.toString(),duplicatedTime);
			backupFiller.getChildren().add(dbNode);
		}
		else if(TMTargetProperty.BackupTypes.RMAN_DUPLICATE.toString().equals(backupTypeused)) {
			
			Date duplicatedTime = dbNode.getBackupTime();
			if(duplicatedTime == null)
				duplicatedTime = dbNode.getLastRefreshedTime();
			
			backupFiller = new DuplicatedFillerHierarchyItem(TMTargetProperty.BackupTypes.RMAN_DUPLICATE.toString(),duplicatedTime);
			backupFiller.getChildren().add(dbNode);
		}
		
		return backupFiller;
	}
	
	private NonProfileBackupHierarchyItem  checkIfNonProfileBasedBackup(HierarchyItem dbNode) {
		NonProfileBackupHierarchyItem backup = null;
		String backupTag = dbNode.getBackupTag();
		if(!DbProvCommonUtil.isNullOrEmpty(backupTag)) {
			// The tag fills the id, name and version slots, so two clones with the same tag get
			// two separate nodes with identical labels.
			backup = new NonProfileBackupHierarchyItem(backupTag,backupTag,"RMAN",backupTag,dbNode.getBackupTime());
			backup.getChildren().add(dbNode);
		}
		return backup;
	}
	
}
