/*
 * A set of SQL texts, held as static string constants, that code in this package runs over JDBC
 * with positional ? binds. Most of them read the management repository: targets, target
 * properties, associations between targets, availability and latest metric values. These are
 * usually keyed by a target name and type. Others read the GSMADMIN_INTERNAL catalog tables, or a
 * database's own views, on whatever connection the caller supplies. A few are fragments rather
 * than full statements: GRANT_GDS_MON_ROLE takes the grantee appended, and GET_CDB_AND_PDBROOT is
 * a MINUS suffix for another guid query. The class keeps no state, and the only thing tying a
 * caller to a query is the order of its ? markers.
 */
package oracle.sysman.ha.gds.ui;

/**
 * These SQL strings are not for translation.
 */
@SuppressWarnings("nls")
public class HaGdsSQLList
{
 /**
  * Returns every non-primary member of the Data Guard configuration of the given database. Binds
  * are target name and type, then the same pair again. The first branch splits the comma-separated
  * stby_list into one row per name. For "sb1,sb2", level 1 gives sb1, level 2 gives sb2, and level
  * 3 yields null, which ends the CONNECT BY. DISTINCT drops the repeated names that CONNECT BY
  * without PRIOR produces. The UNION adds the given database's own unique name, so a standby
  * passed in also appears in the result. The final role filter removes the primary, whichever
  * branch found it. Each row needs all three properties, DBName, Port and SID, or it is dropped.
  */
 public final static String GET_DG_STANDBY_LIST ="SELECT mt.target_name  AS name,\n" +
"  mt.target_type       AS type,\n" +
"  hdts.role            AS role,\n" +
"  mtp1.property_value  AS dbName,\n" +
"  mtp3.property_value  AS port,\n" +
"  mtp4.property_value AS sid,\n" +
"  mt.host_name         AS host,\n" +
"  hdts.status          AS status\n" +
"FROM mgmt$ha_dg_target_summary hdts,\n" +
"  mgmt_targets mt,\n" +
"  mgmt_target_properties mtp1,\n" +
"  mgmt_target_properties mtp3,\n" +
"  mgmt_target_properties mtp4\n" +
"WHERE hdts.db_unique_name IN\n" +
"  (SELECT DISTINCT regexp_substr(stby_list,'[^,]+', 1, level)\n" +
"  FROM mgmt$ha_dg_target_summary\n" +
"  WHERE target_guid=\n" +
"    (SELECT target_guid\n" +
"    FROM mgmt_targets\n" +
"    WHERE target_name= ? \n" +
"    AND target_type  = ? \n" +
"    )\n" +
"    CONNECT BY regexp_substr(stby_list, '[^,]+', 1, level) IS NOT NULL\n" +
"  UNION\n" +
"  SELECT db_unique_name\n" +
"  FROM mgmt$ha_dg_target_summary\n" +
"  WHERE target_guid=\n" +
"    (SELECT target_guid\n" +
"    FROM mgmt_targets\n" +
"    WHERE target_name= ? \n" +
"    AND target_type  = ? \n" +
"    )\n" +
"  )\n" +
"AND mt.target_guid     = hdts.target_guid\n" +
"AND mtp1.target_guid   = hdts.target_guid\n" +
"AND mtp1.property_name = 'DBName'\n" +
"AND mtp3.target_guid   = hdts.target_guid\n" +
"AND mtp3.property_name = 'Port'\n" +
"AND mtp4.target_guid   = hdts.target_guid\n" +
"AND mtp4.property_name = 'SID'"+
"AND lower(hdts.role) != 'primary'";

/**
 * Host names are compared case-insensitively.
 */
public final static String GSM_HOST_TARGET_SQL = "select target_name from mgmt_targets where upper(host_name) = upper(?) and target_type = 'host'";
/**
 * Finds host targets by their IP_address property, compared exactly as text. A host without that
 * property is never returned, and two hosts that report the same address both come back.
 */
public final static String GSM_ALL_HOST_TARGET_SQL = "select t.target_name from MGMT_TARGET_PROPERTIES p1, mgmt_targets t where t.target_type = 'host' and t.target_guid=p1.target_guid and p1.property_name='IP_address' and p1.property_value=?";

/**
 * Binds are the GSM name, then the Oracle home, and both are compared exactly. The host is not
 * part of the match, so the same GSM name and home on two hosts returns both target names.
 */
public final static String GSM_TARGET_CHECK_SQL = "select t.target_name from MGMT_TARGET_PROPERTIES p1, MGMT_TARGET_PROPERTIES p2, mgmt_targets t WHERE t.target_guid = p1.target_guid and t.target_guid = p2.target_guid and t.target_type = 'gds_gsm' and p1.property_name='GsmName' and p1.property_value=? and p2.property_name='OracleHome' and p2.property_value=?";

/**
 * Binds are target name, then type. The query returns the agent URL recorded for that target, or
 * no row if the pair is not in mgmt_targets.
 */
public final static String getEmdURL = "SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";

/**
 * Looks only at roles granted to the connected user, in user_role_privs. The count is 0, 1 or 2,
 * depending on how many of the two roles are held. Any value above zero means at least one of them
 * is present.
 */
public final static String CHECK_GDS_MON_PRIV = "select count(1) from user_role_privs where GRANTED_ROLE in ('GDS_CATALOG_SELECT', 'GSMADMIN_ROLE')";

/**
 * The single bind is the grantee, compared exactly, so it must use the stored case of the user
 * name. Only rows that list DBA directly against that grantee are counted. A DBA role reached
 * through another role is counted under that role's name instead.
 */
public final static String CHECK_GDS_DBA_PRIV = "select count(1) from  sys.dba_role_privs where granted_role='DBA' and grantee=?";

/**
 * Binds are the configuration target type, the catalog database target name, then the catalog
 * database target type. A target is returned only when it carries both the catalogDBTargetName and
 * the catalogDBTargetType property with matching values.
 */
public final static String CHECK_GDS_TARGET = "select target_name from mgmt_targets t, mgmt_target_properties p1, mgmt_target_properties p2 where t.target_guid=p1.target_guid and t.target_guid=p2.target_guid and t.target_type= ? and p1.property_name='catalogDBTargetName' and p1.property_value=? and p2.property_name='catalogDBTargetType' and p2.property_value in ?";

/**
 * Finds gds_sharded_database targets whose catalogDBTargetName property equals the bind. Unlike
 * CHECK_GDS_TARGET, the catalog target type is not compared.
 */
public final static String CHECK_SHARD_CONFIG_TARGET = "select target_name from mgmt_targets t, mgmt_target_properties tp where t.target_guid = tp.target_guid and t.target_type='gds_sharded_database' and tp.property_name='catalogDBTargetName' and tp.property_value=?";

/**
 * The grantee is not bound. The caller appends the user name to this text.
 */
public final static String GRANT_GDS_MON_ROLE = "grant GDS_CATALOG_SELECT to ";

/**
 * Binds are GSM name, host, then Oracle home, all matched exactly against the view. The join to
 * mgmt_targets keeps a row only while a gds_gsm target of that name still exists in the
 * repository.
 */
public final static String GET_GSM_TARGET_NAME = "select g.gsm_target_name from db_ha_gds_gsm_ecm_v g, mgmt_targets t where g.gsm_name=? and g.gsm_host=? and g.gsm_oracle_home=? and t.target_type='gds_gsm' and t.target_name=g.gsm_target_name";
/**
 * Shard director form of GET_GSM_TARGET_NAME. Binds are director name, host, then Oracle home. A
 * row is returned only when a gds_shard_director target of that name still exists.
 */
public final static String GET_SD_TARGET_NAME = "select g.sd_target_name from db_ha_gds_sd_ecm_v g, mgmt_targets t where g.sd_name=? and g.host=? and g.oracle_home=? and t.target_type='gds_shard_director' and t.target_name=g.sd_target_name";

//Note: this query might return multiple values which wouldn't be the case in case of GDS
public final static String GET_GSMS_IN_ORACLE_HOME_NAME = "select distinct g.gsm_name from db_ha_gds_gsm_ecm_v g where g.gsm_host=? and g.gsm_oracle_home=?";
//Note: this query might return multiple values which wouldn't be the case in case of GDS
public final static String GET_SD_IN_ORACLE_HOME_NAME = "select distinct s.sd_name from db_ha_gds_sd_ecm_v s where s.host=? and s.oracle_home=?";

/**
 * Returns the source of an application_contains association whose destination is the bound target.
 * Binds are name then type.
 */
public final static String GET_GDS_CLOUD_TARGET_NAME = "SELECT s.target_name "
                                                       + "FROM GC_ASSOC_INSTANCES i, mgmt_targets s, mgmt_targets d "
                                                       + "WHERE i.source_me_guid = s.target_guid "
                                                       + "AND i.dest_me_guid = d.target_guid "
                                                       + "AND i.assoc_type= 'application_contains' "
                                                       + "AND d.target_name=? "
                                                       + "AND d.target_type=?";

/**
 * Binds are the pool name, then the configuration target name. The pool target name returned here
 * is the value that GET_POOL_NAME maps back to a pool name.
 */
public final static String GET_POOL_TARGET_NAME = "select pool_target_name from db_ha_gds_pool_ecm_v where pool_name = ?  and cm_target_name = ?";
/**
 * Binds are configuration target name, then type. The query returns the internal cloud name
 * recorded for that configuration in the GDS view.
 */
public final static String GET_CLOUD_INTERNAL_NAME ="select gds_cloud_name from db_ha_gds_ecm_v where cm_target_name = ? and cm_target_type = ?";
/**
 * Same lookup as GET_CLOUD_INTERNAL_NAME, but against the sharded GDS view. The two views hold
 * different configurations, so a name missing from one can be present in the other.
 */
public final static String GET_SHARD_GDS_INTERNAL_NAME ="select gds_cloud_name from db_ha_shard_gds_ecm_v where cm_target_name = ? and cm_target_type = ?";

/**
 * Only targets with MetricScope 'DB' and a DataGuardStatus property are returned. Targets lacking
 * either property are dropped by the inner joins.
 */
public final static String GET_DB_TARGET_INFO = "select target_name, target_type, p2.property_value as Role from mgmt_targets t, mgmt_target_properties p1, mgmt_target_properties p1a, mgmt_target_properties p2  where p1.target_guid = t.target_guid and p1.property_name='DBName' and t.target_type in('oracle_database', 'rac_database') and p1.property_value=? and p2.property_name='DataGuardStatus' and p2.target_guid=t.target_guid and p1a.target_guid = t.target_guid and p1a.property_name='MetricScope' and p1a.property_value='DB'";
/**
 * The binds are type first and then name, the reverse of most lookups here. The query returns one
 * name/value row for each listed property that the target has, so a property the target lacks
 * gives no row rather than a null.
 */
public final static String GET_DB_PROPS="select property_name, property_value from mgmt_target_properties where property_name in ('MachineName', 'OracleHome', 'Port', 'PreferredConnectString', 'SID', 'DBName', 'Version') and target_guid in (select target_guid from mgmt_targets where target_type=? and target_name=?)";
/**
 * The PDB form of GET_DB_PROPS, also bound type first and then name. Compared with the database
 * list, it adds ServiceName, Name and container_name and drops DBName. Missing properties simply
 * produce fewer rows.
 */
public final static String GET_PDB_PROPS="select property_name, property_value from mgmt_target_properties where property_name in ('MachineName', 'OracleHome', 'Port', 'PreferredConnectString', 'ServiceName', 'SID', 'Name','container_name', 'Version') and target_guid in (select target_guid from mgmt_targets where target_type=? and target_name=?)";
/**
 * Returns the container's DBName and the container target for a PDB named by the bind. Only the
 * app_composite_contains association is followed.
 */
public final static String GET_CDB_FOR_PDB="select p.PROPERTY_VALUE cdb_name, t1.target_name, t1.target_type " +
                                             " from GC_ASSOC_INSTANCES gc, mgmt_target_properties p, mgmt_targets t,mgmt_targets t1"+
                                             "\n where gc.DEST_ME_GUID=t.target_guid  \n"+
                                             " and t.target_name = ? \n"+
                                             " and t.target_type='oracle_pdb'\n"+
                                              " and gc.ASSOC_TYPE='app_composite_contains' and p.TARGET_GUID=gc.SOURCE_ME_GUID and p.PROPERTY_NAME='DBName'\n" +
                                              " and p.target_guid=t1.target_guid";
/**
 * Returns PDB guids contained in non-primary databases whose Version property is greater than
 * '12.2.0.0.0', compared as text. A database with several non-primary summary rows still yields
 * its PDBs once per association row.
 */
public final static String GET_STANDBY_DBS = "select t.target_guid from mgmt_targets t, " +
                                             "(select dest_me_guid pdb_target_guid from gc$assoc_instances gc "+
                                              " where source_me_guid IN "+
                                              "( select t.target_guid from mgmt_targets t, mgmt_target_properties p "+
                                                "where t.target_type in ('oracle_database', 'rac_database')  and t.target_guid = p.target_guid and "+
                                                "p.property_name = 'Version' and p.property_value > '12.2.0.0.0' and "+
                                                " EXISTS (select target_guid from mgmt$ha_dg_target_summary d where d.target_guid = t.target_guid and d.role != 'PRIMARY') "+
                                               " ) and gc.assoc_type = 'app_composite_contains') "+
                                              " where t.target_guid = pdb_target_guid";
/**
 * Adds one more containment level on top of GET_STANDBY_DBS. It returns targets contained, by
 * app_composite_contains, in PDBs of standby databases whose Version is above '12.2.0.0.0'. The
 * Version comparison is done on text, character by character.
 */
public final static String GET_PDBS_FOR_STANDBY_CDB = "select t.target_guid from mgmt_targets t, " +
                                               "(select dest_me_guid pdb_target_guid from gc$assoc_instances gc "+
                                               " where source_me_guid IN "+
                                               "( select t.target_guid from mgmt_targets t, "+
                                                "(select dest_me_guid pdb_target_guid from gc$assoc_instances gc "+
                                               " where source_me_guid IN "+
                                               "( select t.target_guid from mgmt_targets t, mgmt_target_properties p "+
                                                "where t.target_type in ('oracle_database', 'rac_database')  and t.target_guid = p.target_guid and "+
                                                "p.property_name = 'Version' and p.property_value > '12.2.0.0.0' and "+
                                               " EXISTS (select target_guid from mgmt$ha_dg_target_summary d where d.target_guid = t.target_guid and d.role != 'PRIMARY') "+
                                               " ) and gc.assoc_type = 'app_composite_contains') "+
                                               " where t.target_guid = pdb_target_guid ) " +
                                               " where t.target_guid = pdb_target_guid";

/**
 * Guids of CDBs (property CDB = 'YES') and of their CDB$ROOT PDBs, combined without duplicates.
 */
public final static String GET_CDB_AND_PDB_ROOT = "SELECT t.target_guid "+
                                                 " FROM mgmt_targets t, "+
                                                 " mgmt_target_properties p "+
                                                " WHERE t.target_type  ='oracle_database' "+
                                                 " AND t.target_guid    = p.target_guid "+
                                                 " AND (p.property_name = 'CDB' "+
                                                 " AND p.property_value = 'YES') "+
                                                 " UNION SELECT t.target_guid "+
                                                 " FROM mgmt_targets t, "+
                                                 " mgmt_target_properties p"+
                                                " WHERE t.target_type  ='oracle_pdb' "+
                                                 " AND t.target_guid    = p.target_guid "+
                                                 " AND (p.property_name = 'Name' "+
                                                 " AND p.property_value = 'CDB$ROOT')";

/**
 * The reverse of GET_POOL_TARGET_NAME: it maps a pool target name back to the pool name stored in
 * the view. An unknown target name gives no row.
 */
public final static String GET_POOL_NAME = "select pool_name from db_ha_gds_pool_ecm_v where pool_target_name=?";
/**
 * Joins the latest Response/State metric, so targets without that metric value are left out.
 */
public final static String GET_DB_TARGET_INFO_2 = "select target_name, target_type, host_name, s.value, p2.property_value as Role from mgmt_targets t, mgmt_target_properties p1, gc$metric_str_values_latest s, mgmt_target_properties p2  where p1.target_guid = t.target_guid and p1.property_name='DBName' and t.target_type in('oracle_database', 'rac_database') and p1.property_value=? and p2.property_name='DataGuardStatus' and p2.target_guid=t.target_guid and s.metric_group_name='Response' and s.metric_column_name='State' and s.entity_name=t.target_name and s.entity_type=t.target_type";

//Target Management Queries
public final static String DELETE_TARGET_SQL = "begin mgmt_admin.delete_target(?,?); end;";
/**
 * Binds are target name, then type. The query gives up to three rows, one each for OracleHome,
 * GsmName and HostName, and a reader must pick values by property_name because no order is set.
 */
public final static String GET_GSM_TARGET_DETAILS = "select p.property_name, p.property_value from mgmt_target_properties p, mgmt_targets t where p.target_guid=t.target_guid and t.target_name=? and t.target_type=? and p.property_name in('OracleHome','GsmName','HostName')";
/**
 * The bind is the GSM target name. The query returns the numeric Status column of the latest
 * Response metric. No row comes back until that metric has been collected for the target.
 */
public final static String GET_GSM_STATUS_DETAILS = "SELECT NUM_VALUE as Status FROM GC_METRIC_LATEST where ENTITY_TYPE = 'gds_gsm' and ENTITY_NAME = ? and METRIC_GROUP_NAME = 'Response' and METRIC_COLUMN_NAME = 'Status'";
/**
 * Same status lookup as GET_GSM_STATUS_DETAILS, but for gds_shard_director entities. The bind is
 * the director target name.
 */
public final static String GET_SHARD_DIRECTOR_STATUS_DETAILS = "SELECT NUM_VALUE as Status FROM GC_METRIC_LATEST where ENTITY_TYPE = 'gds_shard_director' and ENTITY_NAME = ? and METRIC_GROUP_NAME = 'Response' and METRIC_COLUMN_NAME = 'Status'";
/**
 * Binds in order are GSM target name, pool target name, service name, then key_part_3. The network
 * name subquery must return at most one row or the statement fails.
 */
public final static String GET_AVG_RESPONSE_TIME = "SELECT value as response_time from gc$metric_str_values_latest where entity_guid = (select target_guid from mgmt_targets where target_name=? and target_type='gds_gsm') and metric_group_name='global_service_performance_12c' and key_part_2=(select distinct(network_name) from DB_HA_GDS_SERVICE_ECM where pool_target_name=? and service_name=?) and metric_column_name='AVG_RESPONSE_TIME' and key_part_3=?";
/**
 * Host names are compared case-insensitively.
 */
public final static String HOST_TARGET_SQL = "select target_name from mgmt_targets where upper(host_name) = upper(?) and target_type = 'host'";
/**
 * No binds and no ORDER BY, so the host target names come back in whatever order the database
 * produces.
 */
public final static String ALL_HOSTS_SQL = "select target_name from mgmt_targets where target_type = 'host'";
/**
 * Binds are name, then type. A returned row means the target exists, and an empty result means it
 * does not.
 */
public final static String CHECK_TARGET_EXISTS = "select target_name from mgmt_targets where target_name=? and target_type=?";
/**
 * Binds are GSM name, then configuration target name. The join to mgmt_targets matches on target
 * name alone, without a target type, to confirm that the GSM's target is still registered.
 */
public final static String CHECK_GSM_EXISTS = "select d.gsm_target_name from db_ha_gds_gsm_ecm_v d, mgmt_targets t where d.gsm_name=? and d.cm_target_name=? and t.target_name=d.gsm_target_name";
/**
 * Binds are pool name, then configuration target name. A row is returned only when a target named
 * by pool_target_name is present in mgmt_targets.
 */
public final static String CHECK_POOL_EXISTS = "select p.pool_target_name from db_ha_gds_pool_ecm_v p, mgmt_targets t where p.pool_name=? and p.cm_target_name=? and t.target_name=p.pool_target_name";
/**
 * The bind is a database name, and the query searches every configuration. The join to
 * db_ha_gds_ecm_v keeps only configurations listed there. A database name used in two
 * configurations returns two rows.
 */
public final static String CHECK_DB_EXISTS = "select d.cm_target_name from db_ha_gds_db_ecm_v d, db_ha_gds_ecm_v g where d.CM_TARGET_NAME=g.CM_TARGET_NAME and database_name=?";
/**
 * Binds are region name, then configuration target name. The returned name simply echoes the bind
 * when the region exists.
 */
public final static String CHECK_REGION_EXISTS = "select region_name from db_ha_gds_region_ecm_v where region_name=? and cm_target_name=?";
/**
 * Binds are target name, then type. The query returns that target's DBVersion property, and gives
 * no row if the property is not set.
 */
public final static String EM_CLOUD_DB_VERSION = "select p.property_value from mgmt_targets t, mgmt_target_properties p where t.target_guid=p.target_guid and t.target_name=? and t.target_type=? and p.property_name='DBVersion'";
/**
 * The bind is the configuration target name. Columns are GSM target name, host, Oracle home and
 * GSM name, in that order. A GSM is kept when its target name equals master_gsm_target_name in
 * DB_HA_GDS_ECM_V and it is still a gds_gsm target.
 */
public final static String GET_MASTER_GSM_FOR_CLOUD = "SELECT g.GSM_TARGET_NAME, g.GSM_HOST, g.GSM_ORACLE_HOME, g.GSM_NAME FROM DB_HA_GDS_GSM_ECM_V g, MGMT_TARGETS t, DB_HA_GDS_ECM_V c WHERE g.CM_TARGET_NAME = ? and t.target_type='gds_gsm'  and c.master_gsm_target_name=g.gsm_target_name and t.target_name=g.GSM_TARGET_NAME";
/**
 * The bind is a pool target name. The configuration is reached through the pool, and c is tied to
 * the GSM's configuration, so only that configuration's master GSM is returned. Columns match
 * GET_MASTER_GSM_FOR_CLOUD.
 */
public final static String GET_MASTER_GSM_FOR_POOL = "SELECT g.GSM_TARGET_NAME, g.GSM_HOST, g.GSM_ORACLE_HOME, g.GSM_NAME FROM DB_HA_GDS_GSM_ECM_V g, DB_HA_GDS_POOL_ECM_V p, MGMT_TARGETS t, DB_HA_GDS_ECM_V c where g.CM_TARGET_NAME = p.CM_TARGET_NAME AND p.POOL_TARGET_NAME = ? and c.cm_target_name=g.cm_target_name  and g.gsm_target_name = c.master_gsm_target_name and t.target_type='gds_gsm' and t.target_name=g.GSM_TARGET_NAME";

/**
 * The bind is the configuration target name. DISTINCT applies to the whole row of catalog name and
 * type, so a configuration with several view rows still returns its catalog pair once.
 */
public final static String GET_CATDB_INFO_FROM_CLOUD = "SELECT distinct(GdsCloudEcmEO.CATALOG_DB_TARGET_NAME), GdsCloudEcmEO.CATALOG_DB_TARGET_TYPE FROM DB_HA_GDS_ECM_V GdsCloudEcmEO where GdsCloudEcmEO.CM_TARGET_NAME = ?";

/**
 * Same catalog lookup, but the configuration is found from a pool target name through the pool
 * view. A pool missing from that view gives no row.
 */
public final static String GET_CATDB_INFO_FROM_POOL = "SELECT distinct(GdsCloudEcmEO.CATALOG_DB_TARGET_NAME), GdsCloudEcmEO.CATALOG_DB_TARGET_TYPE FROM DB_HA_GDS_ECM_V GdsCloudEcmEO, DB_HA_GDS_POOL_ECM_V GdsCloudPoolConfigEO WHERE GdsCloudEcmEO.CM_TARGET_NAME = GdsCloudPoolConfigEO.CM_TARGET_NAME AND GdsCloudPoolConfigEO.POOL_TARGET_NAME = ?";

/**
 * Starts from a GSM target name. Besides the catalog name and type, it returns the configuration
 * target name as a third column.
 */
public final static String GET_CATDB_INFO_FROM_GSM = "SELECT distinct(c.CATALOG_DB_TARGET_NAME), c.CATALOG_DB_TARGET_TYPE, c.CM_TARGET_NAME FROM DB_HA_GDS_ECM_V c, DB_HA_GDS_GSM_ECM_V g WHERE c.CM_TARGET_NAME = g.CM_TARGET_NAME AND g.GSM_TARGET_NAME = ? ";

/**
 * Returns the configuration name when another configuration row shares that name under a different
 * guid. The binds are the catalog database target name and type.
 */
public final static String IS_CATALOG_DB = "SELECT g1.cm_target_name FROM DB_HA_GDS_ECM_V g1 WHERE catalog_db_target_name = ? AND catalog_db_target_type = ? AND g1.cm_target_name in (SELECT g2.cm_target_name FROM DB_HA_GDS_ECM_V g2 WHERE g2.cm_target_guid != g1.cm_target_guid)";

/**
 * The bind is the configuration target name. The query lists the GSM entities of that
 * configuration whose manage_status equals the string '1', with their guid and agent URL.
 */
public final static String GET_NYM_GSM_TARGETS = "SELECT entity_name, entity_type, entity_guid, emd_url FROM gc_manageable_entities WHERE entity_type='gds_gsm' and manage_status = '1' and entity_name in (select gsm_target_name from DB_HA_GDS_GSM_ECM_V where cm_target_name = ?)";
/**
 * Shard director form of GET_NYM_GSM_TARGETS. It uses the same manage_status filter and the same
 * four columns.
 */
public final static String GET_NYM_SD_TARGETS = "SELECT entity_name, entity_type, entity_guid, emd_url FROM gc_manageable_entities WHERE entity_type='gds_shard_director' and manage_status = '1' and entity_name in (select sd_target_name from DB_HA_GDS_SD_ECM_V where cm_target_name = ?)";

/**
 * Reads the GSMADMIN_INTERNAL catalog on the caller's connection, not the repository. The query
 * returns each cloud name once.
 */
public final static String GDS_INFO_SQL = "select distinct(name) from gsmadmin_internal.cloud";
/**
 * The cloud table is joined without a condition, so every VNCR row carries the autovncr flag of
 * each cloud row.
 */
public final static String VNCR_INFO_SQL = "select v.name, v.group_id, c.autovncr from gsmadmin_internal.vncr  v, gsmadmin_internal.cloud c order by v.name";
/**
 * Catalog GSM rows ordered by name. GSM_INFO_REG_SQL adds the region to the same three columns.
 */
public final static String GSM_INFO_SQL = "select name, oracle_home, hostname from gsmadmin_internal.gsm order by name";

/**
 * Pool names from the catalog, each listed once and sorted.
 */
public final static String POOL_INFO_SQL = "select distinct(name) from gsmadmin_internal.database_pool order by name";
/**
 * A left join keeps regions without a buddy region, with a null buddy.
 */
public final static String REGION_INFO_SQL = "select r1.name, r2.name as buddy from gsmadmin_internal.region r1 left join gsmadmin_internal.region r2 on r1.buddy_region = r2.num order by name";
/**
 * The bind is a region name. The left join keeps a region that has no buddy, with a null buddy
 * column, so a region that exists always returns one row.
 */
public final static String REGION_DETAILS_SQL = "select r1.name, r2.name as buddy from gsmadmin_internal.region r1 left join gsmadmin_internal.region r2 on r1.buddy_region = r2.num where r1.name=?";
/**
 * The bind is a shardspace name. protection_mode comes back as its raw code, where 0 to 2 are the
 * values GET_SHARD_CATALOG_INFO decodes.
 */
public final static String SHARDSPACE_DETAILS_SQL = "select chunks, protection_mode from gsmadmin_internal.shard_space where name=?";

/**
 * Lists the user names visible in all_users, sorted, on the connection the caller uses.
 */
public final static String USER_INFO_SQL = "select distinct(username) from all_users order by username";
/**
 * The pattern is upper-cased, and any wildcards must be supplied by the caller.
 */
public final static String USER_SEARCH_SQL = "select distinct(username) from all_users where username like upper(?) order by username";
/**
 * The bind is a pool name. The query returns one row for each admin user recorded for that pool,
 * in no set order.
 */
public final static String POOL_ADMIN_SQL = "select user_name from GSMADMIN_INTERNAL.DATABASE_POOL_ADMIN  where pool_name=?";
/**
 * Returns one row per pool. The admin names are joined by commas in alphabetical order, so admins
 * B and A give "A,B". A pool with no admin gets a null users column, because the left join
 * supplies only a null name.
 */
public final static String POOL_USER_INFO_SQL = "select p.name, LISTAGG(u.user_name, ',') WITHIN GROUP (ORDER BY u.user_name) AS users from GSMADMIN_INTERNAL.DATABASE_POOL p left join GSMADMIN_INTERNAL.DATABASE_POOL_ADMIN u on p.name = u.pool_name GROUP BY p.name";

/**
 * The bind is the pool name. The query returns the pool's services ordered by name, with 27
 * columns. Any reader that takes these columns by position depends on this exact order.
 */
public final static String SERVICE_DETAILS_SQL = "select name, network_name, status, preferred_all, locality, region_failover,role, failover_primary, any_lag,lag, runtime_balance, load_balance, notification, tafpolicy, policy, dtp, failover_method, failover_type, failover_retries, failover_delay, edition, pdb, commit_outcome, retention_timeout, replay_initiation_timeout, session_state_consistency, sql_translation_profile from gsmadmin_internal.service where pool_name=? order by name";

/**
 * The left join keeps GSMs that have no region, with a null region column. Rows are ordered by GSM
 * name.
 */
public final static String GSM_INFO_REG_SQL = "select g.name, g.oracle_home, g.hostname, r.name as region from gsmadmin_internal.gsm g left join gsmadmin_internal.region r on g.region_num=r.num order by name";
/**
 * The bind is a GSM name. Columns are region, local and remote ONS ports, then the two endpoints.
 * The region is null when the GSM has none.
 */
public final static String GSM_DETAILS_SQL = "select r.name as region, g.ons_port_local, g.ons_port_remote, g.endpoint1, g.endpoint2 from gsmadmin_internal.gsm g left join gsmadmin_internal.region r on g.region_num=r.num where g.name=?";

/**
 * The bind is a pool name. The left join keeps databases that have no region, and rows are sorted
 * by database name.
 */
public final static String DB_INFO_SQL = "select d.name,d.connect_string,d.ons_port,d.scan_address,d.num_assigned_instances,r.name as region from GSMADMIN_INTERNAL.DATABASE d left join GSMADMIN_INTERNAL.REGION r on d.region_num = r.num where d.pool_name= ? order by name";
/**
 * Binds are pool name, then database name. The query returns the same columns as DB_INFO_SQL
 * without the name column.
 */
public final static String DB_DETAILS_SQL = "select d.connect_string,d.ons_port,d.scan_address,d.num_assigned_instances,r.name as region from GSMADMIN_INTERNAL.DATABASE d left join GSMADMIN_INTERNAL.REGION r on d.region_num = r.num where d.pool_name= ? and d.name=?";
/**
 * The bind is a pool name. The query returns that pool's broker_config value, or no row for an
 * unknown pool.
 */
public final static String IS_BROKER_CONFIG_DB_SQL = "select broker_config from GSMADMIN_INTERNAL.DATABASE_POOL where name=?";
/**
 * Every pool in the catalog with its pool_type. There is no bind and no ordering.
 */
public final static String GET_SDB_INFO_SQL = "select name, pool_type from GSMADMIN_INTERNAL.DATABASE_POOL";
/**
 * Binds are pool name, then service name. The query reads only the preferred/available table, so
 * every placement row is kept even when the database row is absent.
 */
public final static String SERVICE_PREF_AVAIL_SQL_GSM = "select p.database, p.preferred, p.status, p.state from gsmadmin_internal.service_preferred_available p where p.pool_name=? and p.service_name=? ";
/**
 * Inner joins to database, vncr and sha_databases drop any preferred/available row that lacks a
 * match in each. SERVICE_PREF_AVAIL_SQL_GSM has no such joins.
 */
public final static String SERVICE_PREF_AVAIL_SQL = "select p.database, p.preferred, p.status, p.state, d.hostid, d.deploy_as, v.name, v.hostname, sd.is_primary from gsmadmin_internal.service_preferred_available p, gsmadmin_internal.database d, gsmadmin_internal.vncr v, sha_databases sd where p.pool_name=? and p.service_name=? and p.database=d.name and d.hostid=v.hostid and sd.db_unique_name=p.database";
/**
 * Binds are pool name, then database name. A count of zero means no service has that database as
 * preferred or available.
 */
public final static String DATABASE_SERVICE_SQL = "select count(1) from GSMADMIN_INTERNAL.SERVICE_PREFERRED_AVAILABLE where pool_name=? and database=?";
/**
 * The bind is a pool name. Every database is listed, whatever its status, sorted by name.
 * GET_DB_IN_POOL_SQL drops status 'R' and is unordered.
 */
public final static String ALL_DB_IN_POOL_SQL = "select name from GSMADMIN_INTERNAL.DATABASE where pool_name=?  order by name";
/**
 * Excludes databases whose status is 'R'.
 */
public final static String GET_DB_IN_POOL_SQL = "select name  from GSMADMIN_INTERNAL.DATABASE where pool_name=? and status != 'R'";

/**
 * The outer joins keep services that have no current alert or no distribution row. In those rows,
 * message and dist come back null. The bind is the pool target name.
 */
public final static String GET_SERVICE_INFO_SQL =  "SELECT * FROM\n"+
"  (SELECT s.key_part_1, a.message, s.metric_column_name, s.value, d.value as dist\n"+
"  FROM gc$metric_str_values_latest s, gc$metric_str_values_latest d, mgmt$alert_current a\n"+
"  WHERE s.entity_type = 'gds_pool'\n"+
"    AND s.metric_group_name = 'global_service_status'\n"+
"    AND s.metric_column_name in('serviceStatus', 'runDBList')\n"+
"    AND s.entity_name = ?\n"+
"    AND  s.entity_name = a.target_name (+)\n"+
"    AND s.entity_type = a.target_type (+)\n"+
"    AND d.metric_group_name (+) ='global_service_dist'\n"+
"    AND d.metric_column_name (+) ='distribution_rt'\n"+
"    AND s.key_part_1 = a.key_value(+)\n"+
"    AND s.entity_name = d.key_part_1(+)\n"+
"    AND s.key_part_1 = d.key_part_2 (+))\n"+
" ORDER BY 1";

//display empty distribution column for SDB
public final static String GET_SERVICE_INFO_SQL_FOR_SDB =  "SELECT s.key_part_1, a.message, s.metric_column_name, s.value, '0:::0:::0' as dist\n" +
                                                           " FROM gc$metric_str_values_latest s, mgmt$alert_current a\n" +
                                                           " WHERE s.entity_type = 'gds_sharded_database'\n" +
                                                           " AND s.metric_group_name = 'global_service_status'\n" +
                                                           " AND s.metric_column_name in ('serviceStatus', 'runDBList')\n" +
                                                           " AND s.entity_name = ?\n" +
                                                           " AND s.entity_name = a.target_name(+)\n" +
                                                           " AND s.entity_type = a.target_type(+)\n"+
                                                           " AND s.key_part_1 = a.key_value(+)\n"+
                                                           " ORDER BY 1";


/**
 * Counts catalog cloud rows, where zero means the table is empty. If the connected schema cannot
 * see gsmadmin_internal.cloud, the statement fails rather than returning zero.
 */
public final static String IS_CAT_DB_SQL = "select count(1) from gsmadmin_internal.cloud";
/**
 * Counts cloud rows with replication_type 0, which GET_SHARD_CATALOG_INFO labels DATA_GUARD.
 */
public final static String IS_DG_REP_SQL = "select count(1) from gsmadmin_internal.cloud where replication_type=0";
/**
 * Returns the raw sharding_type code of each cloud row. GET_SHARD_CATALOG_INFO maps 0 to 3 to
 * NONE, SYSTEM, USER and COMPOSITE.
 */
public final static String GET_SHARDING_TYPE_SQL = "select sharding_type from gsmadmin_internal.cloud";

/**
 * Binds are target name, then type. The IN list has one entry, so it acts as equality and returns
 * only the HostName property value.
 */
public final static String GET_GSM_HOST_HOME_PROP = "select p.property_value from mgmt_target_properties p, mgmt_targets t where t.target_name=? and t.target_type=? and t.target_guid=p.target_guid and p.property_name in('HostName')";
/**
 * The bind is the host name, compared exactly with the agent target's host_name. The query returns
 * the deployed database plugin home of the agent on that host.
 */
public final static String GET_AGENT_DB_PLUGIN_HOME = "SELECT cdp.plugin_home FROM gc_current_deployed_plugin cdp, gc$target t WHERE cdp.plugin_id='oracle.sysman.db' AND cdp.destination_type='Agent' AND cdp.content_type='Plugin' AND t.target_name=cdp.destination_name AND t.target_type='oracle_emd' AND t.host_name=?";
/**
 * Counts direct grants of GSMADMIN_ROLE to the connected user, so the result is 0 or 1.
 */
public final static String CHECK_GDS_ADMIN_PRIVS = "select count(1) from user_role_privs where granted_role='GSMADMIN_ROLE'";
/**
 * The pool admin name is upper-cased in SQL, so the bound user name must already be uppercase.
 */
public final static String CHECK_GDSPOOL_ADMIN_PRIVS = "select count(1) from gsmadmin_internal.database_pool_admin where pool_name = ? and upper(user_name) = ?";
/**
 * The bind is a sharded database target name. The query returns the gds_shard_director targets
 * that it contains through application_contains, sorted by name. Apart from the ORDER BY, it
 * yields the same rows as GET_SD_TARGETS.
 */
public final static String GET_GSM_TARGETS = "SELECT d.target_name FROM GC_ASSOC_INSTANCES i, mgmt_targets s, mgmt_targets d WHERE i.source_me_guid = s.target_guid AND i.dest_me_guid = d.target_guid AND i.assoc_type= 'application_contains' AND s.target_name=? AND s.target_type='gds_sharded_database' AND d.target_type = 'gds_shard_director' ORDER BY 1";
/**
 * The same shard director lookup as GET_GSM_TARGETS, without an ORDER BY, so row order is not
 * fixed.
 */
public final static String GET_SD_TARGETS = "SELECT d.target_name FROM GC_ASSOC_INSTANCES i, mgmt_targets s, mgmt_targets d WHERE i.source_me_guid = s.target_guid AND i.dest_me_guid = d.target_guid AND i.assoc_type= 'application_contains' AND s.target_name=? AND s.target_type='gds_sharded_database' AND d.target_type = 'gds_shard_director'";

/**
 * Binds are target name, then type. The query follows the monitored_by association from that
 * target to its agent, then reads the agent's deployed database plugin home. An unmonitored target
 * returns no row.
 */
public final static String GET_AGENT_PLUGIN_HOME = "SELECT p.plugin_home\n"+
"  FROM GC_ASSOC_INSTANCES a, MGMT_TARGETS gsm, GC_CURRENT_DEPLOYED_PLUGIN_AGT p\n"+
" WHERE a.source_me_guid=gsm.target_guid\n"+
"   AND gsm.target_name=?\n"+
"   AND gsm.target_type=?\n"+
"   AND a.assoc_type='monitored_by'\n"+
"   AND a.dest_me_guid = p.agent_guid\n"+
"   AND p.PLUGIN_ID='oracle.sysman.db'\n"+
"   AND p.CONTENT_TYPE='Plugin'";
/**
 * Binds are target name, then type. The query returns the host_name recorded for that target.
 */
public final static String GET_HOST_NAME = "SELECT host_name FROM MGMT_TARGETS WHERE target_name=? and target_type=?";

/**
 * Takes no binds. The join to target properties yields one row per property, and DISTINCT folds
 * these back to one row per database or RAC target. Only targets with at least one property are
 * listed.
 */
public final static String GET_PRIMARY_SHARDS = "select distinct t.target_name, t.target_type, t.oracle_home, t.host_name, t.manage_status from mgmt_target_properties p, mgmt_targets t where t.target_type in('oracle_database', 'rac_database') and t.target_guid=p.target_guid";
/**
 * Runs against the connected instance. UPPER keeps the name match independent of case. The value
 * is empty when the instance did not start from a server parameter file.
 */
public final static String GET_SPFILE = "SELECT value FROM v$parameter WHERE UPPER(name) = 'SPFILE'";
/**
 * Binds are the configuration target type first, then its name, the reverse of most lookups here.
 * The query returns the catalog database name and type read from that target's two catalog
 * properties.
 */
public final static String GET_CATALOG_TARGET_INFO = "select p1.property_value as catDBName, p2.property_value as catDBType from mgmt_targets t, mgmt_target_properties p1, mgmt_target_properties p2 where p1.target_guid = t.target_guid and p1.property_name='catalogDBTargetName' and t.target_type = ? and p2.property_name='catalogDBTargetType' and p2.target_guid=t.target_guid and t.target_name=?";
/**
 * Returns the cloud name with raw sharding, replication and protection codes, plus the autovncr
 * flag, one row per cloud row. GET_SHARD_CATALOG_INFO maps those codes to labels.
 */
public final static String GET_SHARD_GDS_INFO = "select c.name, c.sharding_type, c.replication_type, c.protection_mode, c.autovncr from gsmadmin_internal.cloud c";
/**
 * Every shardspace with its chunk counts, raw protection code, pool, status and id, sorted by
 * name. The shardspace_id is the key that GET_CHUNKS_IN_SHARDSPACE binds.
 */
public final static String SHARDSPACE_INFO_SQL = "select name, chunks, chunks_created, protection_mode, database_pool, status, shardspace_id from gsmadmin_internal.shard_space order by name";
/**
 * Counts table family rows in the catalog, where zero means none is defined.
 */
public final static String TABLE_FAMILY_COUNT = "select count(1) from gsmadmin_internal.table_family";
/**
 * Binds are shardspace name, pool, then configuration target name. A row is returned only while a
 * gds_shardspace target of that name exists.
 */
public final static String GET_SHARDSPACE_TARGET_NAME = "select s.shardspace_target_name from db_ha_gds_shardspace_ecm_v s, mgmt_targets t where s.shardspace_name=? and s.database_pool=? and s.cm_target_name=? and t.target_type='gds_shardspace' and t.target_name=s.shardspace_target_name";
/**
 * The bind is a shardspace_id, as returned by SHARDSPACE_INFO_SQL. The query lists its chunk
 * numbers without ordering.
 */
public final static String GET_CHUNKS_IN_SHARDSPACE = "select chunk_number from gsmadmin_internal.chunks where shardspace_id=?";
/**
 * Binds are shard group name, configuration target name, then shardspace name. The group must
 * belong to that shardspace within the same configuration.
 */
public final static String GET_SHARDGROUP_TARGET_NAME = "select g.shardgroup_target_name from db_ha_gds_shardgroup_ecm_v g, db_ha_gds_shardspace_ecm_v s where g.shardgroup_name=? and g.cm_target_name = ? and s.shardspace_name = ? and s.cm_target_name=g.cm_target_name and g.shardspace_id=s.shardspace_id";
/**
 * Inner joins drop any shard group whose shardspace or region is not found. Rows are ordered by
 * shardspace name only, so groups within one shardspace come back in no set order.
 */
public final static String SHARDGROUP_INFO_SQL = "select g.name as NAME, s.name SHARDSPACE_NAME, r.name as REGION_NAME, g.deploy_as, g.status from gsmadmin_internal.shard_group g, gsmadmin_internal.shard_space s, gsmadmin_internal.region r where g.shardspace_id=s.shardspace_id and r.num=g.region_num order by s.name";
/**
 * Same columns as SHARDGROUP_INFO_SQL for the one shardspace named by the bind, without an ORDER
 * BY.
 */
public final static String SHARDGROUP_INFO_FOR_SHARDSPACE_SQL = "select g.name as NAME, s.name SHARDSPACE_NAME, r.name as REGION_NAME, g.deploy_as, g.status from gsmadmin_internal.shard_group g, gsmadmin_internal.shard_space s, gsmadmin_internal.region r where g.shardspace_id=s.shardspace_id and r.num=g.region_num and s.name=?";
/**
 * Every shard with its shardspace and region, 14 columns. Inner joins drop shards whose shardspace
 * or region is missing. Rows are sorted by shardspace name.
 */
public final static String SHARD_INFO_SQL = "select g.name as NAME, s.name SHARDSPACE_NAME, r.name as REGION_NAME, g.database_num, g.deploy_as, g.gsm_password, g.connect_string, g.scan_address, g.ons_port, g.dpl_status, g.cpu_thresh, g.srlat_thresh, g.error_info, g.rack from gsmadmin_internal.database g, gsmadmin_internal.shard_space s, gsmadmin_internal.region r where g.shardspace_id=s.shardspace_id and r.num=g.region_num order by s.name";
/**
 * Same 14 columns as SHARD_INFO_SQL, filtered by the shardspace name in the bind and sorted by
 * shard name.
 */
public final static String SHARD_INFO_FOR_SHARDSPACE_SQL = "select g.name as NAME, s.name SHARDSPACE_NAME, r.name as REGION_NAME, g.database_num, g.deploy_as, g.gsm_password, g.connect_string, g.scan_address, g.ons_port, g.dpl_status, g.cpu_thresh, g.srlat_thresh, g.error_info, g.rack from gsmadmin_internal.database g, gsmadmin_internal.shard_space s, gsmadmin_internal.region r where g.shardspace_id=s.shardspace_id and r.num=g.region_num and s.name=? order by g.name";
/**
 * Filters by shard group name instead. The second column is aliased SHARDGROUP_NAME, not
 * SHARDSPACE_NAME, so a reader that goes by alias must use the other name here.
 */
public final static String SHARD_INFO_FOR_SHARDGROUP_SQL = "select g.name as NAME, s.name SHARDGROUP_NAME, r.name as REGION_NAME, g.database_num, g.deploy_as, g.gsm_password, g.connect_string, g.scan_address, g.ons_port, g.dpl_status, g.cpu_thresh, g.srlat_thresh, g.error_info, g.rack from gsmadmin_internal.database g, gsmadmin_internal.shard_group s, gsmadmin_internal.region r where g.shardgroup_id=s.shardgroup_id and r.num=g.region_num and s.name=? order by g.name";
/**
 * Resolves a shard to its target and availability. The first bind matches a non-CDB or RAC
 * database by DBName or SID. The second bind matches a PDB by "<container DBName>_<PDB Name>",
 * compared case-insensitively. For example, DBName "sh1" and PDB "pdb1" match "SH1_PDB1". Both
 * branches must keep the same four columns in the same order for the UNION.
 */
public final static String GET_SHARD_TARGET_NAME_AND_TYPE = "select t.target_name, t.target_type, a.current_status, a.current_sub_status from mgmt_targets t, mgmt_target_properties p, mgmt_current_availability a where p.property_name in ('DBName','SID') and p.property_value=? and p.target_guid=t.target_guid and t.target_type in ('oracle_database', 'rac_database') and p.target_guid=a.target_guid "
+ " union select t.target_name, t.target_type,  a.current_status, a.current_sub_status   "
+"\nfrom GC_ASSOC_INSTANCES gc, mgmt_target_properties p,mgmt_target_properties p1, mgmt_targets t,mgmt_targets t1, mgmt_current_availability a"
+"\nwhere gc.DEST_ME_GUID=t.target_guid  "
+"\nand t.target_type='oracle_pdb'"
+"\nand gc.ASSOC_TYPE='app_composite_contains' and p.TARGET_GUID=gc.SOURCE_ME_GUID and p.PROPERTY_NAME='DBName'"
+"\nand p.target_guid=t1.target_guid"
+"\nand gc.DEST_ME_GUID = p1.TARGET_GUID"
+"\nand t.target_guid = a.TARGET_GUID"
+"\nand p1.PROPERTY_NAME='Name' and lower(p.PROPERTY_VALUE||'_'||  p1.PROPERTY_VALUE) =lower(?)"; 
/**
 * The bind is a sharded database target name. The query returns the configuration target that owns
 * it.
 */
public final static String GET_SDB_CONFIG_NAME_FOR_SHARDED_DB = "select cm_target_name from db_ha_gds_sdb_ecm_v where sdb_target_name=?";
/**
 * The bind is the configuration target name. The query returns the sharded database target, its
 * name, and the raw replication and pool type values.
 */
public final static String GET_SDB_CONFIG_SHARDED_DB_INFO = "select sdb_target_name, sdb_name, replication_type, pool_type from db_ha_gds_sdb_ecm_v where cm_target_name=?";
/**
 * Sharding type code mapped to a label, with NONE for 0 and for any unlisted value.
 */
public final static String GET_SHARDING_TYPE_FOR_SDB_CONFIG = "select decode(sharding_type, 0, 'NONE', 1, 'SYSTEM', 2, 'USER', 3, 'COMPOSITE', 'NONE') sharding_type from db_ha_shard_gds_ecm_v where cm_target_name=?";
/**
 * The bind is the configuration target name. The query returns only the sharded database name from
 * the same view as GET_SDB_CONFIG_SHARDED_DB_INFO.
 */
public final static String GET_SHARDED_DATABASE_NAME = "select sdb_name from db_ha_gds_sdb_ecm_v where cm_target_name=?";
/**
 * Deletes every shard group row with the bound target name. The rows are removed only when the
 * caller's transaction commits.
 */
public final static String DELETE_SHARDGROUP_FROM_SDB_CONFIG = "delete from db_ha_gds_shardgroup_ecm_e where shardgroup_target_name=?";
/**
 * The bind is a sharded database target name. The query returns the owning configuration name and
 * that configuration's DBVersion property. A configuration without the property gives no row.
 */
public final static String GET_GDS_TARGET_DETAILS_FOR_SHARDED_DB = "select sdb.cm_target_name, prop.property_value from db_ha_gds_sdb_ecm_v sdb, mgmt_target_properties prop where sdb.sdb_target_name=? and sdb.cm_target_guid=prop.target_guid and prop.property_name='DBVersion'";
/**
 * Same shape as the sharded database lookup, keyed by shardspace target name through the
 * shardspace view.
 */
public final static String GET_GDS_TARGET_DETAILS_FOR_SHARDSPACE = "select ss.cm_target_name, prop.property_value from db_ha_gds_shardspace_ecm_v ss, mgmt_target_properties prop where ss.shardspace_target_name=? and ss.cm_target_guid=prop.target_guid and prop.property_name='DBVersion'";
/**
 * Same shape again, keyed by shard group target name through the shard group view.
 */
public final static String GET_GDS_TARGET_DETAILS_FOR_SHARDGROUP = "select sg.cm_target_name, prop.property_value from db_ha_gds_shardgroup_ecm_v sg, mgmt_target_properties prop where sg.shardgroup_target_name=? and sg.cm_target_guid=prop.target_guid and prop.property_name='DBVersion'";
/**
 * Same shape again, keyed by shard director target name through the shard director view.
 */
public final static String GET_GDS_TARGET_DETAILS_FOR_SHARD_DIRECTOR = "select sd.cm_target_name, prop.property_value from db_ha_gds_sd_ecm_v sd, mgmt_target_properties prop where sd.sd_target_name=? and sd.cm_target_guid=prop.target_guid and prop.property_name='DBVersion'";
/**
 * Maps the numeric catalog codes to labels. Sharding type 0 to 3 maps to NONE, SYSTEM, USER and
 * COMPOSITE. Replication type 0 maps to DATA_GUARD and 1 to OGG. Protection mode 0 to 2 maps to
 * MAXPERFORMANCE, MAXPROTECTION and MAXAVAILABILITY. Any other value gives null, except sharding
 * type, which is NONE there only in GET_SHARDING_TYPE_FOR_SDB_CONFIG.
 */
public final static String GET_SHARD_CATALOG_INFO = " SELECT gds_cloud_name configName, \n"
          + "        DECODE(sharding_type, 0, 'NONE', 1, 'SYSTEM', 2, 'USER', 3, 'COMPOSITE'),\n"
          + "        chunk_count CHUNKS,\n"
          + "        DECODE (replication_type, 0, 'DATA_GUARD', 1, 'OGG'),\n"
          + "        DECODE(protection_mode, 0, 'MAXPERFORMANCE', 1, 'MAXPROTECTION', 2, 'MAXAVAILABILITY')\n"
          + "   FROM DB_HA_SHARD_GDS_ECM_V \n  WHERE cm_target_name = ?";
/**
 * Lowercased standby unique names parsed from stby_list of the given target, bound as name then
 * type. The lower() inside CONNECT BY only affects the null check, so results are all lowercase.
 * An empty or null stby_list gives no rows.
 */
public final static String GET_STANDBYS_FOR_PRIMARY = "SELECT DISTINCT lower(regexp_substr(stby_list,'[^,]+', 1, level)) "
    + "FROM mgmt$ha_dg_target_summary "
    + "WHERE target_guid = (SELECT target_guid from mgmt_targets where target_name = ? and target_type = ?) "
    + "CONNECT BY lower(regexp_substr(stby_list, '[^,]+', 1, level)) IS NOT NULL";

/**
 * Finds the primary by matching the standby's PRMY_DB_UNIQUE_NAME to a summary row's
 * DB_UNIQUE_NAME. A standby with no recorded primary, or a primary not present in the summary,
 * returns no rows.
 */
public final static String GET_PRIMARY_FOR_STANDBY = "       SELECT pt.target_name, pt.target_type\n"
      + "        FROM mgmt$ha_dg_target_summary p, mgmt$ha_dg_target_summary s,\n"
      + "             mgmt_targets pt, mgmt_targets st \n"
      + "       WHERE s.PRMY_DB_UNIQUE_NAME = p.DB_UNIQUE_NAME \n"
      + "       AND  pt.target_guid = p.target_guid \n"
      + "       AND  st.target_guid = s.target_guid \n"
      + "       AND  st.target_name = ? \n"
      + "       AND  st.target_type = ? ";

//to get primary and standby for Primary PDB on CDB
public final static String GET_PRIMARY_PDB_STANDBY_PDB = "select  pdb.target_name target_name, PDB.TARGET_TYPE TARGET_TYPE from \n" +
                                                         "mgmt$ha_dg_target_summary p, mgmt$ha_dg_target_summary s, \n" +
                                                         "      mgmt_targets pt, mgmt_targets st, GC_ASSOC_INSTANCES gc, mgmt_targets pdb, \n" +
                                                         " ( select p.PROPERTY_VALUE cdb_name, t1.target_name target_name, t1.target_type target_type  \n" +
                                                         " from GC_ASSOC_INSTANCES gc, mgmt_target_properties p, mgmt_targets t,mgmt_targets t1  \n" +
                                                         "   where gc.DEST_ME_GUID=t.target_guid  \n" +
                                                         "   and t.target_name = ?   and t.target_type= ? \n" +
"   and gc.ASSOC_TYPE='app_composite_contains' and p.TARGET_GUID=gc.SOURCE_ME_GUID and p.PROPERTY_NAME='DBName' \n" +
"   and p.target_guid=t1.target_guid ) cdb \n" +
"   where s.PRMY_DB_UNIQUE_NAME = p.DB_UNIQUE_NAME \n" +
" AND  pt.target_guid = p.target_guid \n" +
" AND  st.target_guid = s.target_guid \n" +
" AND  st.target_name = CDB.TARGET_NAME \n" +
" AND  st.target_type = CDB.TARGET_TYPE \n" +
" and  gc.source_me_guid=PT.TARGET_GUID and gc.assoc_type = 'app_composite_contains' and gc.dest_me_guid=pdb.target_guid \n" +
" minus \n" +
" SELECT t.target_name, t.target_type \n" +
"  FROM mgmt_targets t, mgmt_target_properties p \n" +
"  WHERE t.target_type  ='oracle_pdb' \n" +
"     AND t.target_guid    = p.target_guid AND (p.property_name = 'IS_ROOT' AND p.property_value = 'YES')";
/**
 * Every shardspace name in the catalog, without ordering.
 */
public final static String GET_SHARDSPACE_INFO = " SELECT name FROM gsmadmin_internal.shard_space";
/**
 * Shard groups with deploy_as, region and shardspace. Inner joins drop groups whose shardspace or
 * region is missing.
 */
public final static String GET_SHARDGROUP_INFO = " SELECT sg.name, sg.deploy_as, r.name region, ss.name shardspace FROM gsmadmin_internal.shard_group sg, gsmadmin_internal.shard_space ss, gsmadmin_internal.region r WHERE sg.shardspace_id = ss.shardspace_id AND sg.region_num = r.num";
/**
 * The outer join on shard group keeps shards that belong to no group. The bind is the deploy_as
 * value.
 */
public final static String GET_SHARDS_INFO = "SELECT s.name shard, r.name region, ss.name shardspace, DECODE(ss.protection_mode, 0, 'MAXPERFORMANCE', 1, 'MAXPROTECTION', 2, 'MAXAVAILABILITY') protection_mode, sg.name shardgroup FROM gsmadmin_internal.region r, gsmadmin_internal.shard_group sg, gsmadmin_internal.shard_space ss, gsmadmin_internal.database s where s.deploy_as = ? AND s.region_num = r.num AND s.shardspace_id = ss.shardspace_id AND s.shardgroup_id = sg.shardgroup_id(+) ORDER BY s.name";
/**
 * Both values are scalar subqueries over dual, so exactly one row always comes back. A parameter
 * missing from nls_database_parameters shows up as a null in its column.
 */
public final static String GET_DB_CHARSET = "SELECT (select value from nls_database_parameters where parameter='NLS_CHARACTERSET') char_set,(select value from nls_database_parameters where parameter='NLS_NCHAR_CHARACTERSET') national_charset FROM dual";
/**
 * Takes two MGMT_SHORT_STRING_ARRAY binds. The first is matched exactly against DBName, so its
 * case must match. The second is compared against lower(dbuniquename), so only lowercase entries
 * can match. PDB rows build dbuniquename as "<container DBName>_<PDB Name>" and have a null SID.
 * Non-CDB rows have a null service_name. Column order is shared across the UNION.
 */
public final static String CHECK_SHARDS_IN_REPOS = "SELECT t.target_name, t.target_type, tp1.property_value dbuniquename, tp2.property_value SID, tp3.property_value version, t.host_name, null as service_name \n" +
                                             "       FROM MGMT_TARGET_PROPERTIES tp1,\n" +
                                             "            MGMT_TARGET_PROPERTIES tp2, MGMT_TARGET_PROPERTIES tp3,  MGMT_TARGETS t \n" +
                                             "      WHERE\n" +
                                             "        tp1.property_name = 'DBName' AND tp1.property_value  IN (SELECT column_value from TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY))) \n" +
                                             "        AND t.target_guid = tp1.target_guid AND t.target_type IN ('oracle_database', 'rac_database')\n" +
                                             "        AND t.target_guid = tp2.target_guid AND tp2.property_name = 'SID' \n" +
                                             "        AND t.target_guid = tp3.target_guid AND tp3.property_name = 'Version' \n" +   
                                             "union\n" +
                                             "select target_name, target_type, dbuniquename, null as SID, version, host_name, service_name from(        \n" +
                                             "select  t.target_name, t.target_type, p.PROPERTY_VALUE||'_'||tp1.PROPERTY_VALUE dbuniquename, tp3.property_value service_name, tp2.property_value version, t.host_name\n" +
                                             "from GC_ASSOC_INSTANCES gc, mgmt_target_properties p, mgmt_targets t,  mgmt_target_properties tp1, MGMT_TARGET_PROPERTIES tp2, MGMT_TARGET_PROPERTIES tp3 \n" +
                                             "where \n" +
                                             "gc.DEST_ME_GUID=t.target_guid  and t.target_type='oracle_pdb'\n" +
                                             "and gc.ASSOC_TYPE='app_composite_contains' and p.TARGET_GUID=gc.SOURCE_ME_GUID and p.PROPERTY_NAME='DBName'\n" +
                                             "and t.target_guid = tp1.TARGET_GUID and tp1.PROPERTY_NAME='Name'\n" +
                                             "AND t.target_guid = tp2.target_guid AND tp2.property_name = 'Version' \n" +
                                             "AND t.target_guid = tp3.target_guid AND tp3.property_name = 'ServiceName'  ) where lower(dbuniquename)  IN (SELECT column_value from TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY)))";
/**
 * The bind is one MGMT_SHORT_STRING_ARRAY of host target names. The query returns one row per ASM
 * instance and host pair linked by hosted_by. Hosts without an ASM instance add no row.
 */
public final static String GET_ASM_TARGETS_ON_HOSTS = "SELECT s.target_name asm_target_name, d.target_name host_name FROM GC_ASSOC_INSTANCES i, mgmt_targets s, mgmt_targets d \n"+
                                                       " WHERE i.source_me_guid = s.target_guid AND i.dest_me_guid = d.target_guid AND i.assoc_type= 'hosted_by' AND s.target_type='osm_instance' \n "+
                                                       "  AND d.target_name IN (SELECT column_value FROM TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY)))";
/**
 * Binds are name, then type, of a member target. The query follows application_contains back to
 * the containing target and returns its name and DBVersion. GET_GDS_TARGET_DETAILS returns the
 * same two columns for the bound target itself.
 */
public final static String GET_GDS_TARGET_DETAILS_FROM_ASSOC = " select t2.target_name, p.property_value from gc_assoc_instances a, mgmt_targets t1, mgmt_targets t2, mgmt_target_properties p where t1.target_name=? and t1.target_type=? and t1.target_guid=a.dest_me_guid and a.source_me_guid=t2.target_guid and a.assoc_type='application_contains' and p.target_guid=t2.target_guid and p.property_name='DBVersion'";
/**
 * Binds are name, then type. The query returns the bound target's own name and DBVersion, and
 * gives no row when the property is absent.
 */
public final static String GET_GDS_TARGET_DETAILS = "select t1.target_name, p.property_value from mgmt_targets t1, mgmt_target_properties p where t1.target_name=? and t1.target_type=? and p.target_guid=t1.target_guid and p.property_name='DBVersion'";
/**
 * The bind is a configuration target name. The query returns the catalog database name and type
 * from the sharded GDS view, each distinct pair once.
 */
public final static String GET_CATDB_INFO_FROM_SHARD_GDS = "SELECT distinct(GdsCloudEcmEO.CATALOG_DB_TARGET_NAME), GdsCloudEcmEO.CATALOG_DB_TARGET_TYPE FROM DB_HA_SHARD_GDS_ECM_V GdsCloudEcmEO where GdsCloudEcmEO.CM_TARGET_NAME = ?";
/**
 * The bind is the configuration target name. Columns are director target name, host, Oracle home
 * and director name. A director is kept when its target name equals master_gsm_target_name in the
 * sharded GDS view and it is a gds_shard_director target.
 */
public final static String GET_MASTER_SHARD_DIRECTOR = "SELECT g.SD_TARGET_NAME, g.HOST, g.ORACLE_HOME, g.SD_NAME FROM DB_HA_GDS_SD_ECM_V g, MGMT_TARGETS t,DB_HA_SHARD_GDS_ECM_V "
                                                       + "c WHERE g.CM_TARGET_NAME = ? and t.target_type='gds_shard_director'  and c.master_gsm_target_name=g.sd_target_name and"
                                                       + " t.target_name=g.SD_TARGET_NAME";
/**
 * Takes no binds. Each catalog database is matched to targets by DBName value, and OpenMode is
 * read from the same target. A DBName shared by two targets gives two rows, and a target without
 * OpenMode is dropped.
 */
public final static String GET_ALL_SHARD_INFO = "SELECT Cm_Target_Guid as config_guid, cm_target_name as config_name, dbn.property_value as DBName, Deploy_As as shard_role, opm.property_value as OpenMode, \n"
+ "       status as shard_status, Dpl_Status as shard_dpl_status, flags as shard_flags \n"
+ "  FROM Db_Ha_Shard_Gds_Db_Ecm_V s, mgmt_target_properties dbn, mgmt_target_properties opm \n"
+ " WHERE s.database_name = dbn.property_value\n   AND dbn.property_name = 'DBName'\n   AND dbn.target_guid = opm.target_guid\n   AND opm.property_name = 'OpenMode'";
/**
 * The bind is a number of days subtracted from SYSDATE. A bind of 7 returns executions started in
 * the last seven days.
 */
public final static String GET_PROCEDURE_INFO = "SELECT E.EXECUTION_NAME, E.created_by, E.started, E.last_updated, E.submission_guid, E.execution_guid, E.execution_status, P.NAME, p.application_name  \n" +
                                                "   FROM GC$PAF_EXECUTIONS E, GC$PAF_PROCEDURES P  \n" +
                                                "  WHERE P.procedure_guid = E.procedure_guid  \n" +
                                                "    AND P.application_name in ('DBPROV', 'SDB')  \n" +
                                                "    AND E.started > SYSDATE - ?";
/**
 * Joins each configuration to its shard directors, so a configuration appears once per director.
 */
public final static String GET_MANAGED_CONFIGURATIONS = "Select h.cm_target_guid, h.Cm_Target_Name,h.Replication_Type,h.Sharding_Type From Db_Ha_Shard_Gds_Ecm_V H,Db_Ha_Gds_Sd_Ecm_V D"
                                                        + "    Where D.Cm_Target_Guid=H.Cm_Target_Guid";
/**
 * Configurations that have no shard director row yet, compared by configuration guid.
 */
public final static String GET_CONFIG_UNDER_CONSTRUCTION = "Select H.Cm_Target_Guid, H.Cm_Target_Name,H.Replication_Type,H.Sharding_Type From Db_Ha_Shard_Gds_Ecm_V H "
+ "where H.Cm_target_guid not in("
+"       Select H.Cm_Target_Guid From Db_Ha_Shard_Gds_Ecm_V H,Db_Ha_Gds_Sd_Ecm_V D"
+"      Where D.Cm_Target_Guid = H.Cm_Target_Guid)";

//Suffix appended to a target guid query to exclude CDBs, CDB$ROOT PDBs and PDBs of standby databases
public final static String GET_CDB_AND_PDBROOT = " minus ( SELECT t.target_guid"+
                                                 " FROM mgmt_targets t, "+
                                                 " mgmt_target_properties p"+
                                                 " WHERE t.target_type ='oracle_database'"+
                                                 " AND t.target_guid    = p.target_guid"+
                                                 " AND (p.property_name  = 'CDB'"+
                                                 " AND p.property_value = 'YES')"+
                                                 " union"+
                                                 " SELECT t.target_guid"+
                                                 " FROM mgmt_targets t,  "+
                                                 " mgmt_target_properties p"+
                                                 " WHERE t.target_type ='oracle_pdb'"+
                                                 " AND t.target_guid    = p.target_guid"+
                                                 " AND (p.property_name  = 'Name' AND p.property_value = 'CDB$ROOT') "+
                                                 " union select dest_me_guid from gc_assoc_instances g, mgmt$ha_dg_target_summary d where g.source_me_guid= d.target_guid and d.role != 'PRIMARY' and assoc_type ='app_composite_contains' "+
                                                 "union " +
                                                 " SELECT  gc.dest_me_guid"+
                                                 "\n  FROM mgmt_targets t, GC_ASSOC_INSTANCES gc, mgmt_target_properties p \n"+
                                                 "  WHERE t.target_type ='oracle_database' \n"+
                                                 "  AND t.target_guid    = p.target_guid \n"+
                                                 "  and gc.ASSOC_TYPE='app_composite_contains' and gc.source_me_guid=t.target_guid\n"+
                                                 "  AND (p.property_name  = 'DataGuardStatus' AND p.property_value = 'Physical Standby') )";

/*query to get the dataguard standby replica databases for a given PRIMARY PDB */
 public final static String GET_DATAGAURD_STANDBY_PDB_CATALOGS = "With prim_catalog_pdb as  "+ 
           "(SELECT st1.target_guid container_guid,st1.target_name container_name, dt1.target_guid pdb_guid , dt1.target_name pdb_name,dt1.target_type pdb_target_type,avail.current_status status,avail.CURRENT_SUB_STATUS sub_status      "+ 
           "FROM mgmt_targets st1, gc_assoc_instances a1,mgmt_targets dt1 ,mgmt_current_availability avail                  "+ 
           "where                    "+ 
           "st1.target_type='oracle_database'  and dt1.target_type = 'oracle_pdb'                    "+ 
           "and a1.source_me_guid= st1.target_guid                    "+ 
           "and a1.dest_me_guid = dt1.target_guid and a1.assoc_type='app_composite_contains'                  "+ 
           "and dt1.target_name = ?                 "+
           "and avail.target_guid=dt1.target_guid)   "+
           "select dt2.target_name  AS CAT_TARGET_NAME,dt2.target_type AS CAT_TARGET_TYPE,role CAT_DG_ROLE, st2.target_name CAT_CONTAINER_NAME,avail.current_status STATUS,avail.CURRENT_SUB_STATUS sub_status     "+ 
           "from mgmt$ha_dg_target_summary dg2, gc_assoc_instances a2,mgmt_targets dt2 ,mgmt_targets st2,prim_catalog_pdb, mgmt_current_availability avail     "+ 
           "where avail.target_guid = dt2.target_guid  and dg2.db_unique_name in (       "+ 
           "select DISTINCT regexp_substr(stby_list,'[^,]+', 1, level)           "+ 
           "from mgmt$ha_dg_target_summary dg , prim_catalog_pdb         "+ 
           "where prim_catalog_pdb.CONTAINER_GUID=dg.target_guid           "+ 
           "CONNECT BY regexp_substr(stby_list, '[^,]+', 1, level) IS NOT NULL )           "+ 
           "and dg2.target_guid=a2.source_me_guid            "+ 
           "and st2.target_guid=dg2.target_guid           "+
           "and st2.target_type='oracle_database'           "+ 
           "and dt2.target_guid=a2.dest_me_guid           "+ 
           "and a2.assoc_type='app_composite_contains'           "+ 
           "and dt2.target_type='oracle_pdb'           "+ 
           "and dt2.target_name = st2.target_name   || substr(prim_catalog_pdb.pdb_name,length(prim_catalog_pdb.container_name || '_' ))";
           
/*query to get the dataguard standby replica databases for a given PRIMARY Non-CDB catalog database */          
public final static String GET_DATAGAURD_STANDBY_DB_CATALOGS = "With prim_catalog_db as                "+
"(select mt.target_guid prim_cat_guid, mt.target_name prim_cat_name ,mt.target_type prim_cat_type,                "+
"dg.role prim_cat_dg_role,avail.current_status prim_cat_status,avail.CURRENT_SUB_STATUS sub_status, dg.stby_list stdbys                     "+
"from  mgmt$ha_dg_target_summary dg, mgmt_targets mt,mgmt_current_availability avail                    "+
"where mt.target_type in ('oracle_database','rac_database')                    "+
"and mt.target_name  = ?                    "+
"and dg.target_guid = mt.target_guid                    "+
"and avail.target_guid = mt.target_guid )                          "+
"select mt2.target_name  AS CAT_TARGET_NAME,mt2.target_type AS CAT_TARGET_TYPE,role CAT_DG_ROLE,'' CAT_CONTAINER_NAME,               "+
"avail.current_status STATUS,avail.CURRENT_SUB_STATUS sub_status                    "+
"from mgmt$ha_dg_target_summary dg2, mgmt_targets mt2,mgmt_current_availability avail                    "+
"where  avail.target_guid = mt2.target_guid                       "+
"and dg2.target_guid=mt2.target_guid                       "+
"and dg2.db_unique_name in                      "+
"(                       "+
"select DISTINCT regexp_substr(stdbys,'[^,]+', 1, level)                          "+
"from prim_catalog_db                       "+
"CONNECT BY regexp_substr(stdbys, '[^,]+', 1, level) IS NOT NULL ) ";

//To get system target to which the passed in pdb is associated
public final static String GET_DBSYSTEM_ASSOC_PDB = "select st.target_name system     "+
                                                       "from       " + 
                                                       "mgmt_targets st,       " + 
                                                       "mgmt_targets dt,       " +
                                                       "gc_assoc_instances a     " +
                                                       "where        " +
                                                       "a.dest_me_guid=dt.target_guid       " + 
                                                       "and dt.target_name = ?       " +
                                                       "and dt.target_type = 'oracle_pdb'       " + 
                                                       "and a.assoc_type='internal_contains'       " +
                                                       "and a.source_me_guid=st.target_guid       " +
                                                       "and st.target_type='oracle_dbsys'";


/**
 * Returns the non-CDB catalog database of the configuration named by the bind, together with its
 * standbys. The catalog row takes its role from cm$mgmt_ha_info_ecm, and standby rows take theirs
 * from mgmt$ha_dg_target_summary. The UNION also removes exact duplicate rows. Both branches keep
 * the same six-column order with an empty container name, and callers read these columns by
 * position or alias.
 */
public final static String GET_CATALOG_DB_DETAILS =
 "      With prim_catalog_db as        "
+"(select mt.target_guid prim_cat_guid, mt.target_name prim_cat_name ,mt.target_type prim_cat_type,        "
+"avail.current_status prim_cat_status,avail.CURRENT_SUB_STATUS sub_status            "
+"from CM$DB_HA_SHARD_GDS_ECM sh, mgmt_targets mt,mgmt_current_availability avail            "
+"where sh.CATALOG_DB_TARGET_type in ('oracle_database','rac_database')               "
+"and sh.cm_target_name = ?               " 
+"and sh.catalog_db_target_name=mt.target_name                "
+"and sh.CATALOG_DB_TARGET_type=mt.target_type                "
+"and avail.target_guid=mt.target_guid )           "
+"select prim_cat_name AS CAT_TARGET_NAME,prim_cat_type AS CAT_TARGET_TYPE,dg1.database_role CAT_DG_ROLE,'' CAT_CONTAINER_NAME,       "
+"prim_cat_status status,sub_status           "
+"from prim_catalog_db, cm$mgmt_ha_info_ecm dg1         "
+"where dg1.cm_target_guid=prim_catalog_db.prim_cat_guid       "
+"union               "
+"select mt2.target_name  AS CAT_TARGET_NAME,mt2.target_type AS CAT_TARGET_TYPE,role CAT_DG_ROLE,'' CAT_CONTAINER_NAME,       "
+"avail.current_status STATUS,avail.CURRENT_SUB_STATUS sub_status            "
+"from mgmt$ha_dg_target_summary dg2, mgmt_targets mt2,mgmt_current_availability avail            "
+"where  avail.target_guid = mt2.target_guid and dg2.target_guid=mt2.target_guid and                "
+"dg2.db_unique_name in (               "
+"select DISTINCT regexp_substr(DG.STBY_LIST,'[^,]+', 1, level)                  "
+"from mgmt$ha_dg_target_summary dg ,prim_catalog_db             "
+"where prim_catalog_db.prim_cat_guid=dg.target_guid             "
+"CONNECT BY regexp_substr(DG.STBY_LIST, '[^,]+', 1, level) IS NOT NULL ) ";


/**
 * Returns the catalog PDB plus its standby replica PDBs for the configuration named by the bind.
 * The first branch takes the Data Guard role of the PDB's container from cm$mgmt_ha_info_ecm. The
 * second branch expands the container's stby_list into standby containers, then matches their PDBs
 * by name. A standby PDB name is built from the standby container name plus the tail of the
 * primary PDB name after "<container>_". For container "cdb1" and PDB "cdb1_sales", the substr
 * starts at position length("cdb1_") = 5 and yields "_sales". Standby container "cdb2" then
 * matches PDB "cdb2_sales". PDBs whose names do not follow this prefix rule are not found.
 */
public final static String GET_CATALOG_PDB_DETAILS = "With prim_catalog_pdb as "           
+"(SELECT st1.target_guid container_guid,st1.target_name container_name, dt1.target_guid pdb_guid ,dt1.target_name pdb_name,dt1.target_type pdb_target_type,avail.current_status status,avail.CURRENT_SUB_STATUS sub_status    "
+"FROM mgmt_targets st1, gc_assoc_instances a1,mgmt_targets dt1 ,CM$DB_HA_SHARD_GDS_ECM cat,mgmt_current_availability avail                "
+"where                  "
+"st1.target_type='oracle_database'  and dt1.target_type = 'oracle_pdb'                  "
+"and a1.source_me_guid= st1.target_guid                  "
+"and a1.dest_me_guid = dt1.target_guid and a1.assoc_type='app_composite_contains'                "
+"and CAT.CATALOG_DB_TARGET_NAME = dt1.target_name                "
+"and avail.target_guid=dt1.target_guid                "
+"and cat.cm_target_name = ?) "
+"select prim_catalog_pdb.pdb_name AS CAT_TARGET_NAME,prim_catalog_pdb.pdb_target_type  AS CAT_TARGET_TYPE,dg1.database_role CAT_DG_ROLE,prim_catalog_pdb.container_name CAT_CONTAINER_NAME ,PRIM_CATALOG_PDB.STATUS STATUS, PRIM_CATALOG_PDB.sub_status    "
+"from prim_catalog_pdb,cm$mgmt_ha_info_ecm dg1    "
+"where dg1.cm_target_guid=prim_catalog_pdb.container_guid  union select dt2.target_name  AS CAT_TARGET_NAME,dt2.target_type AS CAT_TARGET_TYPE,role CAT_DG_ROLE,st2.target_name CAT_CONTAINER_NAME,avail.current_status STATUS,avail.CURRENT_SUB_STATUS sub_status   "
+"from mgmt$ha_dg_target_summary dg2, gc_assoc_instances a2,mgmt_targets dt2 ,mgmt_targets st2,prim_catalog_pdb, mgmt_current_availability avail   "
+"where avail.target_guid = dt2.target_guid  and dg2.db_unique_name in (     "
+"select DISTINCT regexp_substr(stby_list,'[^,]+', 1, level)         "
+"from mgmt$ha_dg_target_summary dg , prim_catalog_pdb       "
+"where prim_catalog_pdb.CONTAINER_GUID=dg.target_guid         "
+"CONNECT BY regexp_substr(stby_list, '[^,]+', 1, level) IS NOT NULL )         "
+"and dg2.target_guid=a2.source_me_guid          "
+"and st2.target_guid=dg2.target_guid         "
+"and st2.target_type='oracle_database'         "
+"and dt2.target_guid=a2.dest_me_guid         "
+"and a2.assoc_type='app_composite_contains'         "
+"and dt2.target_type='oracle_pdb'         "
+"and dt2.target_name = st2.target_name   || substr(prim_catalog_pdb.pdb_name,length(prim_catalog_pdb.container_name || '_' ))";

 /**
  * This class only holds constants, so it has no instances.
  */
 private HaGdsSQLList() {}
 }
