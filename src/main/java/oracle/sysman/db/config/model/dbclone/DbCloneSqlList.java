/*
 * Holds, as string constants, the SQL text that the database clone and profile code runs, most of
 * it against the management repository's MGMT and GC views and some against a database's own V$
 * views. The class is abstract and only adds constants to DbCloneMgmtSqlConstants, so one type
 * gives access to both sets. Each '?' is a JDBC positional bind the caller must fill in order,
 * while the '--VERSION--' and '--ARUID--' tokens are replaced in the text itself. No state is
 * kept.
 */
package oracle.sysman.db.config.model.dbclone;

import oracle.sysman.emInternalSDK.db.dbclone.sql.DbCloneMgmtSqlConstants;

/**
 * Class to hold the SQLs used in the DB clone procedure.
 *
 */
public abstract class DbCloneSqlList extends DbCloneMgmtSqlConstants {

	/**
	 * Returns one row per matching target with its GUID, host, Oracle home, database version and
	 * the host's platform ID; binds are target name then target type. A target missing either the
	 * OracleHome or DBVersion property, or whose host has no MGMT$OS_SUMMARY row, yields no row
	 * because every join is inner.
	 */
	public static final String GET_SRC_TARGET_DETAILS = "SELECT MT.TARGET_GUID, MT.HOST_NAME, OHIO.PROPERTY_VALUE, DBVER.PROPERTY_VALUE,"
			+ " MOS.PLATFORM_ID FROM MGMT_TARGETS MT, MGMT_TARGET_PROPERTIES OHIO, MGMT_TARGET_PROPERTIES DBVER,"
			+ " MGMT$OS_SUMMARY MOS "
			+ " WHERE MT.TARGET_GUID = OHIO.TARGET_GUID AND OHIO.PROPERTY_NAME='OracleHome' AND"
			+ " MT.TARGET_GUID = DBVER.TARGET_GUID AND DBVER.PROPERTY_NAME='DBVersion' AND"
			+ " MOS.HOST = MT.HOST_NAME AND MT.TARGET_NAME = ? AND MT.TARGET_TYPE = ?";

	// '--VERSION--' and '--ARUID--' are placeholders replaced before execution.
	public static final String GET_OH_DETAILS_SQL = "select COMP.TARGET_GUID from MGMT$OH_COMPONENT COMP, mgmt_target_properties props," +
			" mgmt_target_properties props1, mgmt_target_properties props2 where " +
			"comp.component_name='oracle.rdbms' AND " +
			"COMP.TARGET_GUID NOT IN (SELECT TARGET_GUID FROM MGMT$OH_COMPONENT WHERE COMPONENT_NAME='oracle.crs') AND " +
			"comp.version like '--VERSION--' and " +
			"comp.target_guid = props.target_guid and " +
			"(props.PROPERTY_NAME='ARU_ID' and props.PROPERTY_VALUE= '--ARUID--')" +
			" and props1.TARGET_GUID=comp.target_guid and props1.PROPERTY_NAME='orcl_gtp_platform' and " +
			"props2.TARGET_GUID=comp.target_guid and props2.PROPERTY_NAME='orcl_gtp_os'";

	/**
	 * Binds host name then home location; both must match one MGMT$OH_HOME_INFO row exactly, so
	 * the same home path on another host is not returned.
	 */
	public static final String GET_CLUSTER_NODE_DETAILS = "select TARGET_NAME, ORACLE_BASE from MGMT$OH_HOME_INFO where HOST_NAME = ? and HOME_LOCATION = ?";

	/**
	 * MAX is taken over the start time itself, which is then formatted as text ('DD-MON-YYYY'
	 * with a 12-hour clock).
	 */
	public static final String GET_RMAN_BACKUP_DETAILS = "select TAG, TO_CHAR(MAX(START_TIME), 'DD-MON-YYYY hh:mi:ss') from v$backup_piece group by TAG";

	/**
	 * Only available control file backups count, so a tag with only datafile pieces does not
	 * appear. MAX is taken over the checkpoint time before it is formatted.
	 */
	public static final String GET_BACKUP_POINT_IN_TIME_DETAILS = "SELECT BS_TAG, MAX(df_checkpoint_change#), TO_CHAR(MAX(DF_CKP_MOD_TIME), 'DD/MM/YYYY HH24:MI:SS') " +
														   "from V$BACKUP_FILES where FILE_TYPE = 'CONTROLFILE' " +
														   "and BS_STATUS='AVAILABLE' group by BS_TAG";

	/**
	 * Lists listener targets on one host. Bind one is the host name for the target side (o1) and
	 * bind two the machine name for the configuration-snapshot side (o2). The left join keeps
	 * listeners that have no snapshot row; for them nvl falls back to the Port property as the
	 * port and to 'TCP' as the protocol, so a listener with Port 1521 and no snapshot row comes
	 * out as name 1521, protocol TCP. Snapshot protocols are uppercased to match the form of that
	 * default.
	 */
	public static final String GET_LISTENERS_LIST = "select  o1.target_name, nvl(o2.lsnrport ,o1.name) name  ,o1.status status ,\n" +
			"         o1.oracleHome oracleHome ,o1.type type , \n" +
			"         o1.lsnrName lsnrName ,nvl(o2.LsnrProtocol,'TCP') LsnrProtocol \n" +
			"         from\n" +
			"(\nSELECT  distinct tgt.target_name, mtp1.property_value name ,avail.current_status status ,\n" +
			"         mtp2.property_value oracleHome ,mtp3.property_value type , tgt.host_name host_name,\n" +
			"         mtp4.property_value lsnrName,tgt.target_guid  as target_guid \n" +
			"         FROM mgmt_targets tgt ,mgmt_target_properties mtp, mgmt_target_properties mtp1, mgmt_target_properties mtp2 ,mgmt_target_properties mtp3 ,\n" +
			"         mgmt_target_properties mtp4 , mgmt_current_Availability avail \n" +
			"         WHERE tgt.target_type = 'oracle_listener' AND tgt.host_name=? AND tgt.target_guid = mtp.target_guid\n" +
			"         and mtp1.property_name='Port' and mtp1.target_guid=tgt.target_guid and mtp2.target_guid = tgt.target_guid  and mtp2.property_name='OracleHome'\n" +
			"         and mtp3.target_guid = tgt.target_guid  and mtp3.property_name='lsnr_type' and  mtp4.target_guid = tgt.target_guid  \n" +
			"         and mtp4.property_name='LsnrName'  and avail.target_guid=tgt.target_guid)o1\n" +
			"left join \n" +
			"         \n" +
			"       ( \n" +
			"       select s1.target_guid target_guid,s1.target_name,upper(s1.listener_protocol) LsnrProtocol  ,s1.listener_port lsnrport,s1.machine_name from \n" +
			"         (\n" +
			"         select gc.snapshot_guid ,gc.target_name ,listener_protocol,target_guid,lp.listener_port,lp.machine_name from gc$ecm_gen_snapshot gc ,MGMT_LISTENER_PORTS_ECM lp \n" +
			"         where lp.ecm_snapshot_id=gc.snapshot_guid and target_guid is not null and lp.machine_name=?) s1\n" +
			"        \n" +
			"      ) \n" +
			"      o2\n" +
			"      on   o1.target_guid = o2.target_guid       ";

	/**
	 * Same query as GET_LISTENERS_LIST plus one filter, lsnr_type = 'RAC', so only listeners of
	 * that type are returned; binds are the same host name and machine name in the same order. The
	 * two texts differ only in that filter, so a change to one needs the same change in the other.
	 */
	public static final String GET_LISTENERS_LIST_FOR_RAC_TYPE = "select  o1.target_name, nvl(o2.lsnrport ,o1.name) name  ,o1.status status ,\n" +
			"         o1.oracleHome oracleHome ,o1.type type , \n" +
			"         o1.lsnrName lsnrName ,nvl(o2.LsnrProtocol,'TCP') LsnrProtocol \n" +
			"         from\n" +
			"(\nSELECT  distinct tgt.target_name, mtp1.property_value name ,avail.current_status status ,\n" +
			"         mtp2.property_value oracleHome ,mtp3.property_value type , tgt.host_name host_name,\n" +
			"         mtp4.property_value lsnrName,tgt.target_guid  as target_guid \n" +
			"         FROM mgmt_targets tgt ,mgmt_target_properties mtp, mgmt_target_properties mtp1, mgmt_target_properties mtp2 ,mgmt_target_properties mtp3 ,\n" +
			"         mgmt_target_properties mtp4 , mgmt_current_Availability avail \n" +
			"         WHERE tgt.target_type = 'oracle_listener' AND tgt.host_name=? AND tgt.target_guid = mtp.target_guid\n" +
			"         and mtp1.property_name='Port' and mtp1.target_guid=tgt.target_guid and mtp2.target_guid = tgt.target_guid  and mtp2.property_name='OracleHome'\n" +
			"         and mtp3.target_guid = tgt.target_guid  and mtp3.property_name='lsnr_type' and mtp3.property_value='RAC' and  mtp4.target_guid = tgt.target_guid  \n" +
			"         and mtp4.property_name='LsnrName'  and avail.target_guid=tgt.target_guid)o1\n" +
			"left join \n" +
			"         \n" +
			"       ( \n" +
			"       select s1.target_guid target_guid,s1.target_name,upper(s1.listener_protocol) LsnrProtocol  ,s1.listener_port lsnrport,s1.machine_name from \n" +
			"         (\n" +
			"         select gc.snapshot_guid ,gc.target_name ,listener_protocol,target_guid,lp.listener_port,lp.machine_name from gc$ecm_gen_snapshot gc ,MGMT_LISTENER_PORTS_ECM lp \n" +
			"         where lp.ecm_snapshot_id=gc.snapshot_guid and target_guid is not null and lp.machine_name=?) s1\n" +
			"        \n" +
			"      ) \n" +
			"      o2\n" +
			"      on   o1.target_guid = o2.target_guid       ";

	/**
	 * Binds the database target name and returns the stored db_recovery_file_dest_size value, with
	 * no unit conversion done in SQL.
	 */
	public static final String GET_FRA_SIZE = "select value from MGMT$DB_INIT_PARAMS" +
			" where name='db_recovery_file_dest_size' and target_name=?";

	/**
	 * Returns every initialization parameter name and value recorded for the bound target name,
	 * one row per parameter.
	 */
	public static final String GET_INIT_PARAM_TARGET = "select name, value from MGMT$DB_INIT_PARAMS where target_name = ?";

	/**
	 * Takes no binds and reads the whole metadata table, giving each parameter's default value.
	 */
	public static final String GET_INIT_PARAMS_METADATA = "select param_name, default_value" +
			" from dbprov_init_params_metadata";

	/**
	 * Finds ASM instance targets on the bound host with their Oracle home, SID and port. DECODE
	 * turns availability status 0 into 9999 and leaves other statuses as they are, so rows with
	 * statuses 1, 0, 2 come back as 1, 2, 0 and a caller reading only the first row gets the
	 * lowest non-zero status. An instance missing any of the three properties or an availability
	 * row is not returned.
	 */
	public static final String GET_MANAGED_ASM_INSTANCE = "\nSELECT    db.target_name, \n" +
														  "          h.property_value, \n" +
														  "          s.property_value, " +
														  " \n" +
														  "          p.property_value " +
														  " \n" +
														  "FROM      mgmt_targets db, \n" +
														  "          mgmt_target_properties h, \n" +
														  "          mgmt_target_properties s, " +
														  " \n" +
														  "          mgmt_target_properties p," +
														  "   \n" +
														  "          mgmt_current_availability a \n" +
														  "WHERE     db.target_type   = 'osm_instance' AND \n" +
														  "          s.target_guid    =  db.target_guid AND \n" +
														  "          h.target_guid    =  db.target_guid AND \n" +
														  "          p.target_guid    =  db.target_guid AND \n" +
														  "          a.target_guid    =  db.target_guid AND \n" +
														  "          h.property_name  = 'OracleHome' AND \n" +
														  "          s.property_name  = 'SID' AND \n" +
														  "          p.property_name  = 'Port' AND " +
														  "db.host_name = ? \n" +
														  " ORDER BY  DECODE(a.current_status, 0, 9999, a.current_status) ";

	/**
	 * Returns the distinct ASM instance entity names registered for the bound host, without
	 * properties or availability.
	 */
	public static final String GET_OSM_INST_NAME = "select distinct entity_name from gc_manageable_entities where entity_type='osm_instance' and host_name=?";

	/**
	 * Takes four binds: target name and type, then the same name and type again.
	 * target_with_metric picks the target itself when no cluster contains it, or else the
	 * osm_cluster that contains it. metric keeps the latest disk group, volume and database disk
	 * group figures for that entity. total_n_dg keeps the disk groups with the largest total_mb,
	 * cut to five rows by ROWNUM after the inner ORDER BY, dividing MB by 1024 (2048 becomes 2).
	 * The result is the free_mb of those disk groups, divided the same way, as diskgroup and
	 * value.
	 */
	public static final String GET_DISK_GROUPS = "WITH target_with_metric      AS (SELECT t1.target_name target_name,"
			+ "                 t1.target_type target_type,"
			+ "                 t1.target_guid target_guid,"
			+ "                 t1.host_name   host_name"
			+ "          FROM   mgmt_targets t1"
			+ "          WHERE  t1.target_name = ?"
			+ "                 AND t1.target_type = ?"
			+ "                 AND NOT EXISTS(SELECT 1"
			+ "                                FROM   mgmt_targets t2,"
			+ "                                       gc_assoc_instances a"
			+ "                                WHERE  a.assoc_type = 'cluster_contains'"
			+ "                                       AND a.source_me_guid = t2.target_guid"
			+ "                                       AND a.dest_me_guid = t1.target_guid)"
			+ "          UNION ALL"
			+ "          SELECT t2.target_name target_name,"
			+ "                 t2.target_type target_type,"
			+ "                 t2.target_guid target_guid,"
			+ "                 t2.host_name   host_name"
			+ "          FROM   mgmt_targets t1,"
			+ "                 mgmt_targets t2,"
			+ "                 gc_assoc_instances a"
			+ "          WHERE  a.source_me_guid = t2.target_guid"
			+ "                 AND a.assoc_type = 'cluster_contains'"
			+ "                 AND t2.target_type = 'osm_cluster'"
			+ "                 AND a.dest_me_guid = t1.target_guid"
			+ "                 AND t1.target_name = ?"
			+ "                 AND t1.target_type = ?)," 
			+ "      metric      AS (SELECT metric_group_name,"
			+ "                 metric_column_name,"
			+ "                 key_part_1,"
			+ "                 key_part_2,"
			+ "                 value"
			+ "          FROM   gc_metric_latest,"
			+ "                 target_with_metric t1"
			+ "          WHERE  entity_name = t1.target_name"
			+ "                 AND entity_type = t1.target_type"
			+ "                 AND metric_group_name IN ( 'Database_DiskGroup_Usage',"
			+ "                                            'Volumes_Summary'"
			+ "                                            ,"
			+ "                                            'DiskGroup_Usage' )"
			+ "                 AND metric_column_name IN ( 'total_mb', 'dg_alloc_size_gb',"
			+ "                                             'total_mb',"
			+ "                                             'free_mb',"
			+ "                                             'volume_usage' ))," 
			+ "      total_n_dg      AS (SELECT *"
			+ "          FROM   (SELECT key_part_1   AS diskgroup,"
			+ "                         value / 1024 AS value"
			+ "                  FROM   metric m"
			+ "                  WHERE  m.metric_group_name = 'DiskGroup_Usage'"
			+ "                         AND m.metric_column_name = 'total_mb'"
			+ "                  ORDER  BY value DESC)"
			+ "          WHERE  ROWNUM <= 5)," 
			+ "      free_n_dg      AS (SELECT m.key_part_1   AS diskgroup,"
			+ "                 m.value / 1024 AS value"
			+ "          FROM   metric m,"
			+ "                 total_n_dg dg"
			+ "          WHERE  m.metric_group_name = 'DiskGroup_Usage'"
			+ "                 AND m.metric_column_name = 'free_mb'"
			+ "                 AND m.key_part_1 = dg.diskgroup) SELECT * FROM   free_n_dg ";

	/**
	 * Binds a home location and returns the owner recorded for oracle_home targets at that path;
	 * the path is not tied to one host, so several rows can come back when several hosts share it.
	 */
	public static final String GET_ORACLE_HOME_OWNER = "select OHIO.OH_OWNER from MGMT$OH_HOME_INFO " +
			"OHIO, MGMT_TARGETS MTGT where MTGT.TARGET_TYPE = 'oracle_home' AND OHIO.TARGET_GUID = MTGT.TARGET_GUID AND OHIO.HOME_LOCATION = ?";

	/**
	 * Binds a database target name and returns its OSMInstance property, with no row when the
	 * property is absent; the name is matched regardless of target type.
	 */
	public static final String GET_SRC_DB_ASM_INSTANCE_NAME = "SELECT OS.PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES OS, MGMT_TARGETS T " +
			"WHERE OS.PROPERTY_NAME = 'OSMInstance' AND OS.TARGET_GUID =  T.TARGET_GUID AND T.TARGET_NAME = ?";

	/**
	 * Binds a database target name and returns its log_archive_mode property; like the query above
	 * it matches by name only.
	 */
	public static final String GET_ARCHIVELOG_STATUS = "SELECT OS.PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES OS, MGMT_TARGETS T " +
			"WHERE OS.PROPERTY_NAME = 'log_archive_mode' AND OS.TARGET_GUID =  T.TARGET_GUID AND T.TARGET_NAME = ?";

	/**
	 * Runs on the database being read rather than the repository, and returns its current SCN in
	 * column SCN.
	 */
	public static final String GET_CURRENT_SCN = "SELECT current_scn SCN FROM V$DATABASE";

	/**
	 * Formats the database's sysdate with the same DD/MM/YYYY HH24:MI:SS mask as
	 * GET_BACKUP_POINT_IN_TIME_DETAILS, so both strings share one layout.
	 */
	public static final String GET_CURRENT_TIMESTAMP = "select TO_CHAR(sysdate, 'DD/MM/YYYY HH24:MI:SS') from dual";

	/**
	 * JDBC callable escape syntax: the single '?' is the function's return value, to be registered
	 * as an out parameter; there are no inputs.
	 */
	public static final String FETCH_SI_TGT_NAMES = "{ ? = call dbprov_profile.fetch_si_database_targets}";

	/**
	 * Binds the install path then the host name, and returns the oracle_home entity whose
	 * INSTALL_LOCATION equals that path on that host.
	 */
	public static final String GET_TARGET_NAME_FROM_INSTALL_LOCATION =
			"SELECT gme.entity_name "
					+ "FROM mgmt_target_properties mtp, gc_manageable_entities gme "
					+ " WHERE mtp.property_name='INSTALL_LOCATION' "
					+ " AND mtp.property_value=? "
					+ " AND mtp.target_guid = gme.entity_guid "
					+ " AND gme.host_name=? "
					+ " AND gme.entity_type='oracle_home' ";

	/**
	 * Binds source target name and type and returns associated targets whose association name is
	 * rac_instance in any letter case, since lower() is applied before comparing.
	 */
	public static final String GET_RAC_NODE_LIST = "select assoc_target_name, assoc_target_type from mgmt$target_associations " +
			"assoc where assoc.source_target_name = ? and assoc.source_target_type = ?  " +
			"and lower(assoc.assoc_def_name)='rac_instance'";

	/**
	 * Only completed jobs with available datafile or control file pieces count. The times are
	 * taken with MAX before being formatted as DD/MM/YYYY text.
	 */
	public static final String GET_RMAN_BACKUP_JOB_DETAILS = "select job.COMMAND_ID, MAX(files.df_checkpoint_change#), TO_CHAR(MAX(files.DF_CKP_MOD_TIME), 'DD/MM/YYYY HH24:MI:SS') from v$Backup_Files files,V$RMAN_BACKUP_JOB_DETAILS job, V$BACKUP_SET_Details bset where files.BS_KEY = bset.BS_KEY and bset.SESSION_RECID = job.SESSION_RECID and bset.SESSION_STAMP = job.SESSION_STAMP and job.status='COMPLETED' and files.BS_STATUS='AVAILABLE' and files.FILE_TYPE IN ('DATAFILE','CONTROLFILE') group by job.COMMAND_ID";

	/**
	 * Returns one row per available datafile or control file piece of completed RMAN jobs, with
	 * job command ID, uppercased tag and file type; nothing is grouped, so a tag repeats once per
	 * file.
	 */
	public static final String GET_BACKUP_TAGS = "select job.COMMAND_ID,upper(files.BS_TAG),files.FILE_TYPE from v$Backup_Files files, V$RMAN_BACKUP_JOB_DETAILS job, V$BACKUP_SET_Details bset where files.BS_KEY = bset.BS_KEY and job.SESSION_RECID = bset.SESSION_RECID and job.SESSION_STAMP=bset.SESSION_STAMP and job.status='COMPLETED' and files.FILE_TYPE IN ('DATAFILE','CONTROLFILE') and files.BS_STATUS='AVAILABLE'";

	/**
	 * Takes no binds; returns GUIDs of cluster targets whose host is associated as a host with any
	 * oracle_dbmachine target.
	 */
	public static final String GET_EXADATA_CLUSTERS = "select target_guid from mgmt$target where target_type='cluster' and host_name in (SELECT distinct assoc_target_name FROM MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_TYPE = 'oracle_dbmachine' and assoc_target_type='host')";

	/**
	 * Binds file type then tag; the tag bind is uppercased in SQL, so 'daily' matches a stored
	 * 'DAILY', but a stored mixed-case tag cannot match.
	 */
	public static final String GET_BACKUP_MEDIA_TYPE_FOR_TAG = "select device_type,media from v$backup_files where file_type = ? and status='AVAILABLE' and tag=upper(?)";

    /**
     * Binds a tag, uppercased in SQL, and returns one row per backup file under it with its backup
     * set's ENCRYPTED value; unlike GET_BACKUP_MEDIA_TYPE_FOR_TAG it does not filter on
     * availability.
     */
    public static final String GET_BACKUP_ENCRYPTION_TYPE = "select files.TAG,bset.ENCRYPTED from v$Backup_Files files , V$BACKUP_SET_Details bset where files.BS_KEY = bset.BS_KEY and files.TAG = upper(?)";

	/**
	 * Binds target name then type; returns masking definitions whose source ID and source name
	 * both match the target and whose full_script is present, so definitions without a script are
	 * left out.
	 */
	public static final String FETCH_MASKING_DEFINITIONS =
			"SELECT md.ss_name, md.description, md.script_date FROM mgmt_dm_scopespecs md, mgmt_targets mtgt WHERE md.source_id=mtgt.target_guid AND md.source_name=mtgt.target_name AND md.full_script is NOT NULL AND mtgt.target_name=? AND mtgt.target_type=?";

	/**
	 * Binds host name then home location; the subquery must yield at most one home target name or
	 * the equality comparison raises an error, and only the oracle.server component's version is
	 * returned.
	 */
	public static final String GET_OH_VERSION = "select version from mgmt$oh_component where component_name = 'oracle.server' and target_name = (select target_name from mgmt$oh_home_info where host_name = ? and home_location = ?)";
}
