/*
 * Holds the SQL text used by the PDB clone code as string constants, and callers bind the ?
 * markers in the order they appear. Most statements read management repository tables.
 * GET_PDB_MODE, GET_DEFAULT_CDB_DATAFILE_LOCATION and GET_PDB_TOTAL_SIZE read dynamic views
 * instead, and the shown callers of the first two run them on a connection to the database itself.
 * The non-cloud CDB query embeds the cloud query as a NOT IN subquery, so a change to the cloud
 * filter also changes which CDBs count as non-cloud.
 */
package oracle.sysman.db.pdb.model.datarefresh.clone;

public class PdbCloneSqlList {
	
	/**
	 * Binds target name, then target type. It joins mgmt_target_properties twice, once for
	 * OracleHome and once for DBVersion, so a target missing either property yields no row.
	 * Columns come back as host, home path and version, in that order.
	 */
	public static final String GET_CDB_TARGET_PROPERTIES	= 
		
				"SELECT mtgt.host_name, " +
				"ohmtp.property_value, " +
				"vmtp.property_value " +
				"FROM " +
				"mgmt_targets mtgt, " +
				"mgmt_target_properties ohmtp, " +
				"mgmt_target_properties vmtp " +
				"WHERE " +
				"mtgt.target_guid=ohmtp.target_guid " +
				"AND ohmtp.property_name='OracleHome' " +
				"AND mtgt.target_guid=vmtp.target_guid " +
				"AND vmtp.property_name='DBVersion' " +
				"AND mtgt.target_name=? " +
				"AND mtgt.target_type=?";
	
	 /**
	  * Returns GUIDs of CDB targets whose CDB property is YES, whose current_status is 1 and whose
	  * DBVersion matches the LIKE pattern. Their agent, matched through the shared emd_url, must
	  * also have a Type property of hybridagent. There are no bind markers: '--VERSION--' is
	  * literal text in the statement.
	  */
	 public static final String GET_CLOUD_CDB_TARGET_GUIDS =
			 
		         "SELECT "+
			      	"mtgt.target_guid "+
			      	"FROM mgmt_targets mtgt, "+
			      	"mgmt_current_availability mca, "+
			      	"gc_manageable_entities em, "+
			      	"mgmt_target_properties tp, "+
			      	"mgmt_target_properties mprop, "+
			      	"mgmt_target_properties mpropv "+		      	
			     	"WHERE mtgt.target_guid = mprop.target_guid "+
		      		"AND mprop.property_name = 'CDB' "+
		      		"AND mprop.property_value = 'YES' "+
		      		"AND mca.target_guid = mtgt.target_guid "+
		      		"AND mca.current_status = 1 "+
		      		"AND em.entity_guid = tp.target_guid "+
		      		"AND mtgt.emd_url = em.emd_url "+
		      		"AND em.entity_type = 'oracle_emd' "+
		      		"AND tp.property_name = 'Type' "+
		      		"AND tp.property_value = 'hybridagent' "+
		      		"AND mtgt.target_guid = mpropv.target_guid "+
		      		"AND mpropv.property_name = 'DBVersion' "+
		      		"AND mpropv.property_value LIKE '--VERSION--'";
	 
	/**
	 * Uses the same CDB, status and DBVersion filters as the cloud query, minus every GUID that
	 * query returns. It must stay declared below GET_CLOUD_CDB_TARGET_GUIDS, because Java rejects
	 * a static initializer that reads a later static field by simple name.
	 */
	public static final String GET_NON_CLOUD_CDB_TARGET_GUIDS =
		         "SELECT "+
		      	"mtgt.target_guid "+
		      	"FROM mgmt_targets mtgt, "+
		      	"mgmt_current_availability mca, "+
		      	"mgmt_target_properties mprop, "+
		      	"mgmt_target_properties mpropv "+		      	
		     	"WHERE mtgt.target_guid = mprop.target_guid "+
	      		"AND mprop.property_name = 'CDB' "+
	      		"AND mprop.property_value = 'YES' "+
	      		"AND mca.target_guid = mtgt.target_guid "+
	      		"AND mca.current_status = 1 "+	      		
	      		"AND mtgt.target_guid = mpropv.target_guid "+
	      		"AND mpropv.property_name = 'DBVersion' "+
	      		"AND mpropv.property_value LIKE '--VERSION--' "+
	      		"AND mtgt.target_guid NOT IN ("+
	        		GET_CLOUD_CDB_TARGET_GUIDS + ")";
	 
	 /**
	  * Binds one target GUID. Columns are name, type and host, in that order, and fetchDestCdb
	  * reads them by position.
	  */
	 public static final String GET_CDB_TARGET_DETAILS =
			 	"SELECT "+
			 	"target_name, "+
		      	"target_type, "+
		      	"host_name "+
			 	"FROM mgmt_targets "+
			 	"WHERE target_guid=?";
	 
	 /**
	  * Selects host targets with current_status 1, leaving out hosts whose agent has Type
	  * hybridagent. The inner query repeats the agent join used by GET_CLOUD_CDB_TARGET_GUIDS, and
	  * the statement has no bind markers.
	  */
	 public static final String GET_ON_PREMISE_HOST_TARGET_GUIDS =
			 
			 	"SELECT "+
				"mtgt.target_guid "+
				"FROM mgmt_targets mtgt, mgmt_current_availability mca "+
				"WHERE mca.target_guid = mtgt.target_guid "+
				"AND mca.current_status = 1 "+
				"AND mtgt.target_type='host' "+				
				"AND mtgt.target_guid NOT IN ("+
				"SELECT "+
				"mtgt.target_guid "+
				"FROM mgmt_targets mtgt, mgmt_current_availability mca, "+
				"gc_manageable_entities em, mgmt_target_properties tp "+
				"WHERE mca.target_guid = mtgt.target_guid "+
				"AND mca.current_status = 1 "+
				"AND em.entity_guid = tp.target_guid "+
				"AND mtgt.emd_url = em.emd_url "+
				"AND em.entity_type = 'oracle_emd' "+
				"AND tp.property_name = 'Type' "+
				"AND tp.property_value = 'hybridagent' "+				
				"AND mtgt.target_type='host')";
	 
	 /**
	  * Binds host name, then Oracle home path.
	  */
	 public static final String GET_OH_TARGET_NAME=
		 	"SELECT "+
			"target_name "+
			"FROM mgmt$oh_home_info WHERE host_name=? "+
			"AND home_location=?"; 
	 
	 /**
	  * Binds name, then type; isTargetUp treats a code of 1 as up.
	  */
	 public static final String GET_TARGET_AVAILABILITY =			
			"SELECT availability_status_code " +
			"FROM mgmt$availability_current " +			
			"WHERE target_name=? AND target_type=?";
	 
	/**
	 * Reads gv$pdbs, which can give one row per instance, and readPdbMode keeps the last row's
	 * open_mode.
	 */
	public static final String GET_PDB_MODE	=
			
				"SELECT open_mode FROM gv$pdbs WHERE name=?";
	
	/**
	 * Binds target name, then type, and returns no row when the DataGuardStatus property is
	 * absent.
	 */
	public static final String GET_DATAGUARD_STATUS =
		 
				"SELECT mprop.property_value "+
			 	"FROM "+
			 	"mgmt_targets mtgt, "+
			 	"mgmt_target_properties mprop "+
			 	"WHERE mtgt.target_guid=mprop.target_guid "+			 	
			 	"AND mprop.property_name='DataGuardStatus' "+
			 	"AND mtgt.target_name=? "+
				"AND mtgt.target_type=?";
	
	public static final String GET_TARGET_GUID	= 
			
			"SELECT target_guid " +
			"FROM mgmt_targets WHERE target_name = ? " +
			"AND target_type = ?" ;
	
	/**
	 * Reads the db_create_file_dest init parameter as recorded in the repository; binds name, then
	 * type.
	 */
	public static final String GET_OMF_LOCATION =
			
			"SELECT value FROM mgmt$db_init_params "+
			"WHERE target_name=? AND target_type=? AND "+
			"name='db_create_file_dest'";
	
	/**
	 * Lists the datafiles of the SYSTEM tablespace. DISTINCT collapses repeated ts# values so the
	 * = comparison gets a single value, and getDefaultCdbDatafileArea uses only the first row.
	 */
	public static final String GET_DEFAULT_CDB_DATAFILE_LOCATION =
			
			"SELECT name "+
			"FROM v$datafile "+
			"WHERE ts#=(SELECT DISTINCT ts# FROM v$tablespace WHERE name='SYSTEM')";
	
	/**
	 * Binds a PDB name.
	 */
	public static final String GET_PDB_TOTAL_SIZE =
			
			"SELECT total_size "+
			"FROM v$pdbs "+
			"WHERE name=?";
	
	/**
	 * Private, so the class serves only as a holder of constants.
	 */
	private PdbCloneSqlList() {
			
	}
}
