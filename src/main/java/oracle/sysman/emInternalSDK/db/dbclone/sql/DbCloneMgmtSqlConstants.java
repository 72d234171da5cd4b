/*
 * Holds parameterized SQL text for database clone management queries against the management
 * repository and the database's backup views. Each string marks its inputs with ? placeholders,
 * which callers must bind in the order they appear in the text.
 */
package oracle.sysman.emInternalSDK.db.dbclone.sql;

public abstract class DbCloneMgmtSqlConstants 
{
  public static final String GET_ORACLE_BASE                = "SELECT oracle_base FROM mgmt$oh_home_info WHERE host_name = ? AND target_name = ?";
  /**
   * The subquery finds the emd_url of the target with the given name and type, and the outer query
   * returns the host of the oracle_emd target sharing that URL. Bind the target name first, then
   * the target type.
   */
  public static final String GET_MASTER_AGENT_NODE          = "SELECT host_name FROM mgmt_targets WHERE target_type='oracle_emd' AND emd_url = (SELECT emd_url FROM mgmt_targets WHERE target_name = ? AND target_type = ?)";      //Target name, target type
  public static final String GET_EM_TARGET_GUID             = "SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type=?";
  /**
   * Returns two columns per row, the OS property value then the Platform property value. Only the
   * target name is bound, so every target with that name, whatever its type, can contribute rows.
   */
  public static final String GET_SRC_HOST_OS_TYPE           = "SELECT os.property_value, p.property_value FROM mgmt_target_properties os, mgmt_target_properties p, mgmt_targets t WHERE os.property_name = 'OS' AND os.target_guid = t.target_guid AND p.property_name = 'Platform' AND p.target_guid = t.target_guid AND t.target_name = ?"; //Source database nodename
  /**
   * Matches the tag case-insensitively and keeps only backup pieces whose status is AVAILABLE.
   */
  public static final String FETCH_BACKUP_FILES_FROM_TAG    = "SELECT fname FROM v$backup_files WHERE file_type='PIECE' AND status = 'AVAILABLE' AND UPPER(tag) = UPPER(?)";
  /**
   * Restricts each target to its highest tm_edition row. The single bind is compared with LIKE
   * against property_id 8, so callers may pass a pattern with wildcards.
   */
  public static final String FETCH_DATABASE_CLONES          = "SELECT ver.target_name as target_name, ver.target_type as target_type, ver.target_guid as target_guid, tgtv.display_name as display_name, ca.current_status as target_status, ver.property_value as db_version, tgtv.owner as target_owner FROM mgmt_current_availability ca, mgmt$target_properties ver, db_tm_target_properties dbprops, db_tm_target_versions tmv, mgmt$target tgtv WHERE ca.target_guid = tmv.target_guid AND tgtv.target_guid = tmv.target_guid AND ver.target_guid = tmv.target_guid AND ver.property_name = 'Version' AND ver.target_guid = tmv.target_guid AND tmv.tm_version_id = dbprops.tm_version_id AND tmv.tm_edition = (SELECT max(ver2.tm_edition) FROM db_tm_target_versions ver2 WHERE ver2.target_guid = tmv.target_guid) AND dbprops.property_id = 8 AND dbprops.property_value LIKE ?";
  public static final String FETCH_ORACLE_HOME_SUMMARY     = "SELECT target_guid, target_name, oracle_base FROM mgmt$oh_home_info WHERE host_name = ? AND home_location = ?";
  public static final String GET_ASM_INSTANCE_FOR_DB       = "select tp.property_value from mgmt_targets tgt, mgmt_target_properties tp where tgt.target_guid = tp.target_guid and tp.property_name='OSMInstance' and tgt.target_type='oracle_database' and tgt.target_name=?";  //Database name
  /**
   * Returns a row only when the named definition has a non-null full_script. Binds are target
   * name, target type, then ss_name.
   */
  public static final String VALIDATE_MASKING_DEFINITION    = "SELECT md.source_id FROM mgmt_dm_scopespecs md, mgmt_targets mtgt WHERE md.source_id = mtgt.target_guid AND md.source_name = mtgt.target_name AND md.full_script is NOT NULL AND mtgt.target_name = ? AND mtgt.target_type = ? AND md.ss_name = ?";
}
