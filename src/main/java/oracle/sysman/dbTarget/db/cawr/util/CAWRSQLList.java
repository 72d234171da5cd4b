package oracle.sysman.dbTarget.db.cawr.util;

/**
 * List of all static sql statements used within CAWR codebase
 * <p>
 *
 */
public class CAWRSQLList
{

    /**
     * User access query predicate
     */
    static final String predicate = " and (db.owner = ? or db.caw_src_id in (select src_db_id from CAW_PRIV_GRANTS where grantee = ? and priv_name in ('"
            + CAWRAccessControl.Privilege.SRC_DB_VIEWER + "'))) ";

    /**
     * Query to get the warehouse metadata
     */
	static final String getCAWRCreds = "select t.target_name, t.target_type, c.db_cred_guid from MGMT_TARGETS t, DB_CAW_REPOS c " +
     "where t.target_guid = c.target_guid";
	
    /**
     * Get the Warehouse details from the database instance
     */
    static final String getCAWRDetails = "select c.target_guid, c.db_cred_guid, c.host_cred_guid, c.status from DB_CAW_REPOS c";

    /**
     * Get the database target details from the repository view
     */
    static final String getCAWRTgtDetails = "SELECT\tmt.target_name, mt.target_type \n"
        + "FROM\tmgmt_targets mt\n" + "WHERE\tmt.target_guid = ?";

    /**
     * Get the mapping between newdbid and old dbid for the source database with name <b>?1</b> and type <b>?2<b>
     */
    static final String getNewDbId = "select new_dbid from CAW_DBID_MAPPING map, CAW_SRC_DBS db where "
        + "map.em_id = db.em_id and map.target_name = db.target_name and map.target_type = db.target_type and "
        + "db.target_name = ? and db.target_type = ? and db.em_id = ?";

    /**
     * Get all database info from warehouse repository <code>FOR A WILDCARD DBNAME</code>
     */
    static final String getAllDbInfo = "select db.target_name, db.target_type, db.db_name, map.old_dbid, map.new_dbid, "
        + "extract (timezone_hour from db.NEWEST_SNAP_TIME) as tz_hour, extract (timezone_minute from db.NEWEST_SNAP_TIME) as tz_min, "
        + "db.DB_TIMEZONE as tz, db.DB_VERSION from CAW_DBID_MAPPING map, CAW_SRC_DBS db where map.em_id = db.em_id and "
        + "map.target_name = db.target_name and map.target_type = db.target_type and upper(db.target_name) like upper(?) and db.em_id = ?";

    /**
     * Get AWR data information if AWR data exists for the database with name <i>?1</i> and type <i>?2</i>
     */
    static final String checkDbDataExists = "select count(*) from CAW_LOAD_METADATA md, CAW_SRC_DBS db where "
        + "md.em_id = db.em_id and md.target_name = db.target_name and md.target_type = db.target_type and "
        + "db.target_name = ? and db.target_type = ? and db.em_id = ? and " + "md.status = mgmt_caw_load.get_status_complete and rownum < 2";

    /**
     * Check if database with name <b>?1</b> of type <i>?2</i> already exists
     */
    static final String checkDbExists = "select count(*) from CAW_SRC_DBS db  where db.target_name = ? " + "   and db.target_type = ? "
        + "   and db.em_id       = ? ";

    /**
     * Get the owner of the database with name <b>?1</b> of type <i>?2</i>
     */
    static final String getDbOwner = "select owner from CAW_SRC_DBS db  where db.target_name = ? " + "   and db.target_type = ? "
        + "   and db.em_id       = ? ";

    /**
     * Get the timezone information from CAW_SRC_DBS
     */
    static final String getDbTimeZone = "select extract (timezone_hour from NEWEST_SNAP_TIME) as tz_hour, "
        + "extract (timezone_minute from NEWEST_SNAP_TIME) as tz_min, " + "DB_TIMEZONE as tz, DB_VERSION from CAW_SRC_DBS where em_id = ? and target_name = ? "
        + "and target_type = ? ";

    /**
     * Get the warehouse status
     */
    static final String isCAWConfig = "select status from DB_CAW_REPOS";

    /**
     * Get the warehouse guid
     */
    static final String getCAWGuid = "select target_guid from DB_CAW_REPOS";

    /**
     * Get the instances for the given database
     */
    static final String getInstances = "select distinct instance_number from DBA_HIST_SNAPSHOT where dbid = ?";

    /**
     * Get the emid of current OMS
     */
    static final String getEMId = "select em_id from DB_CAW_REPOS";

    /**
     * Check if the user is granted to DBA
     */
    static final String SQL_DBA_ROLE = "select * from USER_ROLE_PRIVS " + " where granted_role='DBA'";

    /**
     * User row fetch query returns ONLY system and table privilieges, ROLES are excluded.
     */
    public static final String SQL_FIND_ALL_PRIVS = "WITH DATA AS"
        + "(SELECT granted_role FROM dba_role_privs CONNECT BY PRIOR granted_role = grantee START WITH UPPER(grantee) = UPPER(?)) "
        + "SELECT  grantee, privilege priv FROM dba_sys_privs WHERE UPPER(grantee) = UPPER(?) OR grantee IN (SELECT granted_role FROM data) UNION "
        + "SELECT grantee, privilege || ' ON ' || table_name priv FROM dba_tab_privs WHERE UPPER(grantee) = UPPER(?) OR grantee IN "
        + "(SELECT granted_role FROM data) ORDER BY 1";

    /**
     * Check whether AWR package is granted to a given user.
     */
    public static final String SQL_AWR_PKG_PRIVS = "select * from user_tab_privs " + " where table_name = 'DBMS_SWRF_INTERNAL'" + "    and owner = 'SYS'"
        + "    and PRIVILEGE='EXECUTE'" + "    and UPPER(grantee) = UPPER(?)";

    /**
     * Count the matching warehouse grants
     */
    public static final String COUNT_PRIV_QRY = "SELECT COUNT(*) FROM CAW_PRIV_GRANTS WHERE GRANTEE=? AND PRIV_NAME=? AND SRC_DB_ID=?";

    /**
     * Parameters bind in column order: grantee, grantor, privilege name, source database id. The
     * table keeps no uniqueness by itself here, so callers that want one row per grant have to
     * check with COUNT_PRIV_QRY first. Otherwise a second insert adds a duplicate row.
     */
    public static final String GRANT_PRIV_QRY = "INSERT INTO CAW_PRIV_GRANTS (GRANTEE, GRANTOR, PRIV_NAME, SRC_DB_ID) VALUES(?, ?, ?, ?)";

    /**
     * This removes every row that matches grantee, privilege and source id, so duplicate grants
     * all go in one call. Bind order is grantee, privilege name, source id, which differs from
     * GRANT_PRIV_QRY, where the grantor sits second.
     */
    public static final String REVOKE_PRIV_QRY = "DELETE FROM CAW_PRIV_GRANTS WHERE GRANTEE=? AND PRIV_NAME=? AND SRC_DB_ID=?";

    /**
     * Fetch the super user role
     */
    public static final String SUPER_USER_QRY = "SELECT SYSMAN.GC$USER.CHECK_PRIV('SUPER_USER') AS SU FROM DUAL";

    /**
     * Get priviledged users
     */
    public static final String GET_PRIV_QRY = "SELECT GRANTEE FROM CAW_PRIV_GRANTS WHERE PRIV_NAME=? AND SRC_DB_ID=?";

    /**
     * Remove Priviledges granted to the users
     */
    public static final String REMOVE_PRIV_QRY = " DELETE /*+ DISABLE_PARALLEL_DML */ FROM CAW_PRIV_GRANTS WHERE PRIV_NAME=? AND SRC_DB_ID=?";

    /**
     * CAWR specific Qry to fetch the DB Version
     */
    static final String getDbVersionInCawr = "select db_version from CAW_SRC_DBS db " + "where target_name = ? and target_type = ? and em_id = ? ";

    /**
     * Qry to fetch the DB Version
     */
    static final String getDbVersion = "select p.property_value " + "  from mgmt_target_properties p, " + "       mgmt_targets t "
        + " where p.property_name = 'DBVersion' " + "   and p.target_guid = t.target_guid " + "   and t.target_name = ? "
        + "   and t.target_type = ?";

    
	/**
	 * Get Autonomous Database version 
	 */
	static final String getADWDbVersion = "select p.property_value " + "  from mgmt_target_properties p, " + "       mgmt_targets t "
	        + " where p.property_name = 'Version' " + "   and p.target_guid = t.target_guid " + "   and t.target_name = ? "
	        + "   and t.target_type = ?";
    
    /*
     * This is to fetch cdb version from a plug-gable database.
     */
    static final String getCdbVersionFromPdb = "select p.property_value from mgmt_target_properties p, " +
                                                 "       mgmt_targets t, GC_ASSOC_INSTANCES assoc "+
                                                 "  where p.property_name = 'DBVersion' "+
                                                 "\tand p.target_guid = assoc.source_me_guid "+
                                                 "   and assoc.assoc_type = 'app_composite_contains' "+
                                                 "   and assoc.dest_me_guid = t.target_guid"+
                                                 "\t\tand t.target_name = ? and t.target_type = ?";

    /**
     * Qry to fetch the version of Central AWR DB
     */
    static final String getCawVersion = "with target_type as (select t.target_type from mgmt_targets t,db_caw_repos c " +
                                                               "                                                               where c.target_guid = t.target_guid )" +
                                          "             select " +
                                          "      case " +
                                          "         when target_type.target_type='oracle_pdb' then (select p.property_value from mgmt_target_properties p, "+
                                                                   "                                                                   mgmt_targets t,GC_ASSOC_INSTANCES assoc ,db_caw_repos c "  +
                                                                   "                                                               where p.property_name = 'DBVersion' "+
                                                                   "                                                                and p.target_guid = assoc.source_me_guid "+
                                                                   "                                                                and assoc.assoc_type = 'app_composite_contains' "+
                                                                   "                                                                and assoc.dest_me_guid = t.target_guid\t"	+
                                                                   "                                                                and t.target_guid  = c.target_guid) "+
                                          "        when (target_type.target_type='oracle_database' OR target_type.target_type='rac_database') then (select p.property_value from mgmt_target_properties p,db_caw_repos c " +
                                          "                                                                where p.property_name = 'DBVersion' "+
                                          "                                                                and p.target_guid = c.target_guid) " +
                                          "        when target_type.target_type='oracle_cloud_adw' then (select p.property_value from mgmt_target_properties p,db_caw_repos c "+
                                          "                                                                where p.property_name = 'Version' " +
                                          "                                                                and p.target_guid = c.target_guid) " +
                                          "      end version " +
                                          "    from  target_type";

    /**
     * This query helps to get parameter value of a given snapshot from DBA_HIST_PARAMETER.
     */
    public static final String GET_HIST_PARAMETER_VALUE = "select value from dba_hist_parameter where dbid=? and "
        + "instance_number=? and snap_id=? and parameter_name=?";

    /**
     * This query helps to get STAT_NAME value of a given snapshot from DBA_HIST_OSSTAT.
     */
    public static final String GET_HIST_OSSTAT_VALUE = "select value from dba_hist_osstat where dbid=? and "
        + "instance_number=? and snap_id=? and stat_name=?";

    /**
     * This query helps in getting Service Name from DBA_HIST_SERVICE_NAME
     */
    public static final String GET_HIST_SERVICE_NAME = "select service_name from dba_hist_service_name where dbid=? and "
        + "service_name_hash=?";

    /**
     * This query helps in getting SQL Command Name from DBA_HIST_SQLCOMMAND_NAME
     */
    public static final String GET_HIST_SQL_COMMAND_NAME = "select command_name from dba_hist_sqlcommand_name where dbid=? and "
        + "command_type=?";

    /**
     * Call the FU logging procedure
     */
    public static final String LOG_FU = "begin GC$FEATURE_USAGE.LOG_FEATURE(?,?,?,?); end;";

    /**
     * Delete cawr at source command.
     */
    public static final String SQL_SOURCE_DROP_JOB = "begin mgmt_caw_extract.drop_job; end;";

    /**
     * The drop runs through execute immediate inside an anonymous block because DDL can't appear
     * directly in PL/SQL. A missing sequence raises an error back to the caller instead of being
     * skipped.
     */
    public static final String SQL_SOURCE_DROP_SEQ = "begin execute immediate 'drop sequence CAW_EXTRACT_ID_SEQ';end;";

    /**
     * Same pattern as the sequence drop: DDL wrapped in execute immediate. It fails with an error
     * if the metadata table is already gone.
     */
    public static final String SQL_SOURCE_DROP_META_TABLE = "begin execute immediate 'drop table CAW_EXTRACT_METADATA';end;";

    /**
     * Drops the extract properties table through execute immediate. It errors if the table doesn't
     * exist, so callers that tolerate a partial cleanup have to handle the exception.
     */
    public static final String SQL_SOURCE_DROP_PROPS_TABLE = "begin execute immediate 'drop table CAW_EXTRACT_PROPERTIES';end;";

    /**
     * Plain DDL rather than a PL/SQL block, and the schema is named explicitly. It works when run
     * directly as a statement. Run it after the steps that call mgmt_caw_extract, such as drop_job
     * and drop_schema, because once the package is dropped those calls can no longer resolve.
     */
    public static final String SQL_SRC_DROP_PKG = "drop package dbsnmp.mgmt_caw_extract";

    /**
     * Drop the extract schema
     */
    public static final String SQL_SRC_DROP_SCHEMA = "begin mgmt_caw_extract.drop_schema; end;";

    /*
     * This is the command to fetch all the instances belonging to a given RAC database.
     */
    public static final String getRacInstances = "select inst.target_name as target_name, prop.property_value as instance_number " +
                                                   "  from gc_assoc_instances assoc, " +
                                                   "       mgmt_targets rac, " +
                                                   "       mgmt_targets inst, " +
                                                   "       mgmt_target_properties prop "+
                                                   " where assoc.source_me_guid = rac.target_guid "+
                                                   "   and assoc.dest_me_guid   = inst.target_guid "+
                                                   "   and assoc.assoc_type     = 'cluster_contains' "+
                                                   "   and rac.target_name      = ? "+
                                                   "   and rac.target_type      = 'rac_database' " +
                                                   "   and inst.target_type     = 'oracle_database' "+
                                                   "   and prop.target_guid     = inst.target_guid "+
                                                   "   and prop.property_name   = 'RACInstNum'";


    /*
     * Query to get a list of all the jobs specific to a particular target.
     */
    public static final String getTransferJobDetails = "select job_name, " +
                                                         "       job_owner, " +
                                                         "       job_id " +
                                                         "  from mgmt$job_targets " +
                                                         " where job_type in (?,?,?) " +
                                                         "   and target_name = ? " +
                                                         "   and target_type = ? ";


    /*
     * Query to get a list of all the available jobs.
     */
    public static final String getAllTransferJobDetails = "select job_name, " +
                                                            "       job_owner, " +
                                                            "       job_id " +
                                                            "  from mgmt$jobs " +
                                                            " where job_type in (?, ?, ?) ";

    /*
     * Query to fetch the CAW source ID from EM ID, The target_name and type.
     */
    public static final String getCawSrcId = "select caw_src_id " +
                                               "  from caw_src_dbs " +
                                               " where em_id = ? " +
                                               "   and target_name = ? " +
                                               "   and target_type = ? ";


    /**
     * Command to delete all records of a source from a CAWR instance container table.
     */
    public static final String delInstInfo = "delete /*+ disable_parallel_dml */ caw_src_db_instances " +
        " where src_db_id = ? ";

    /**
     * SQL command to insert source database on the warehouse.
     */
    public static final String SQL_INSERT_CAW_SOURCE_DB = " insert into caw_src_dbs ( " +
                                                          "  em_id, owner, caw_src_id, " +
                                                          "   target_name, target_type, " +
                                                          "   target_display_name, db_name, db_version) " +
                                                          " values (? , ? , caw_src_id_seq.nextval, ?, ?, ?, ?, ? )";


    /**
     * Get CAWR configuration parameters used in ETL process.
     *         <br>
     *         Params passed: <br>
     *         em_id
     */
    public static final String getCawProperties = "select property_name, " +
                                                    "       property_value " +
                                                    "  from caw_properties " +
                                                    " where em_id = ?";


    /**
     * Get CAWR configuration parameters used in extract process.
     */
    public static final String getCawSrcDbProperties = "select property_name, property_value " +
                                                     "  from caw_extract_properties";

    /**
     * Remove all sources records from the warehouse.<br>
     *          Params: <br>
     *          sourceDbDeleted - number of days to keep deleted source records.
     */
    public static final String rmAllSrcDbs = "begin "+
                                             "  mgmt_caw_load.mark_all_dbs_deleted(?); end;";

    /**
     * Remove the source database records from the warehouse.<br>
     *              Params:<br>
     *              targetName - database name to be deleted<br>
     *              targetType - database type (oracle_database or rac_database)<br>
     *              sourceDbDeleted - number of days to keep deleted source records.
     */
    public static final String rmSrcDb = "begin "+
                                             "  mgmt_caw_load.mark_db_deleted(?, ?, ?); end;";

    /**
     * Get an extensive list of all the available databases on the warehouse that are being uploaded.<br>
     *           Params:<br>
     *           em_id - CAWR em id<br>
     */
    public static final String emcliGetAllDbs = "select db.target_name, " +
                                                   "       db.target_type," +
                                                   "       db.owner," +
                                                   "       db.db_version," +
                                                   "       db.inactive," +
                                                   "       db.count_snap_id" +
                                                   "  from caw_src_dbs db" +
                                                   " where db.em_id = ?" +
                                                   "   and db.deleted in ('N','S') ";

    /**
     * Get a list of databases that have not been uploaded in the last x hours.<br>
     *          Params: <br>
     *          em_id - CAWR em id<br>
     *          em_id - CAWR em id
     */
    public static final String getDbsNotUploading = "select db.target_name," +
                                                      "       db.target_type," +
                                                      "       cast(time_dif as interval day(2) to second(0)) time_since_last_upload" +
                                                      "  from caw_src_dbs db," +
                                                      "       (select m.em_id," +
                                                      "               m.target_name," +
                                                      "               m.target_type," +
                                                      "               (systimestamp - max(end_time)) time_dif" +
                                                      "          from caw_load_metadata m" +
                                                      "         where m.em_id = ?" +
                                                      "           and m.retry_count < 2" +
                                                      "      group by m.em_id," +
                                                      "               m.target_name," +
                                                      "               m.target_type" +
                                                      "       ) temp " +
                                                      "where db.em_id = ? " +
                                                      "  and db.deleted ='N' " +
                                                      "  and db.inactive = 'N' " +
                                                      "  and db.em_id = temp.em_id(+) " +
                                                      "  and db.target_name = temp.target_name(+) " +
                                                      "  and db.target_type = temp.target_type(+) " +
                                                      "  and ((temp.time_dif is null) or " +
                                                      "      (temp.time_dif > 2*numtodsinterval( " +
                                                      "          (select p.property_value " +
                                                      "             from caw_properties p " +
                                                      "            where p.em_id = db.em_id " +
                                                      "              and p.property_name = 'dest_transfer_interval_hrs'), " +
                                                      "          'HOUR')))";


    /**
     * Check if the target being passed in is a rac instance.
     */
    public static final String checkRacInst = "select count(*) " +
                                              "  from mgmt$rac_memberships m, " +
                                              "       mgmt_targets t " +
                                              " where m.composite_target_guid = t.target_guid " +
                                              "   and t.target_type = 'rac_database' " +
                                              "   and m.member_target_name = ? " +
                                              "   and m.member_target_type = ?";

    /*
     * Return the name of the user who submitted the job.
     */
    public static final String getExtractOwner = " select owner " +
                                                   "   from dba_scheduler_jobs " +
                                                   "  where job_name = ? ";

    /*
     * Method to get the warehouse owner that submitted the setup job.
     */
    public static final String getConfiguredBy = "select configured_by from db_caw_repos";


    /*
     * This query is used check/update the status of Central AWR in extract package
     */
    public static final String getSrcSetupStatus = "{? = call mgmt_caw_load.get_src_db_setup_status(?, ?, ?)}";

    /**
     * Four binds with no return value. The getter above takes a leading OUT parameter and three
     * inputs, so the extra input here is the status to set. Register and bind the parameters in
     * the same positional order as the procedure signature.
     */
    public static final String setSrcSetupStatus = "{call mgmt_caw_load.set_src_db_setup_status(?, ?, ?, ?)}";


    /**
     * Check if the target being set up is up.
     */
    public static final String getSrcDbUpStatus = "select a.current_status " +
                                                "   from mgmt_targets t, " +
                                                "        mgmt_current_availability a " +
                                                "   where t.target_name = ? " +
                                                "     and t.target_type = ? " +
                                                "     and t.target_guid = a.target_guid";


    /*
     * Query to check if selected targets are enabled for diagnostic pack.
     */
    public static final String targetsWithLicense = " select   " +
                                                      " mt.target_name,   " +
                                                      " mt.target_type " +
                                                      " from   " +
                                                      " mgmt_targets mt,   " +
                                                      " gc_licensed_targets lt " +
                                                      "where   " +
                                                      "mt.target_type in ('oracle_database', 'rac_database') and    " +
                                                      "lt.target_guid = mt.target_guid and   " +
                                                      "lt.pack_name = 'db_diag' " +
                                                      "union " +
                                                      "select mt.target_name, " +
                                                      " mt.target_type " +
                                                      " from  " +
                                                      " mgmt_targets mt " +
                                                      "   where mt.target_type in ('host', 'oracle_dbmachine') " +
                                                      "union " +
                                                      " select   " +
                                                      " mt.target_name,   " +
                                                      " mt.target_type" +
                                                      " from   " +
                                                      " mgmt_targets mt,   " +
                                                      " gc_licensed_targets lt, " +
                                                      "GC_ASSOC_INSTANCES assoc " +
                                                      "where   " +
                                                      "mt.target_type in ('oracle_pdb') and   " +
                                                      "assoc.dest_me_guid = mt.target_guid " +
                                                      "and     assoc.assoc_type = 'app_composite_contains' "+
                                                      "and   lt.target_guid = assoc.source_me_guid "+
                                                      "and   lt.pack_name = 'db_diag'";


    /*
     * Return the number of jobs currently running.
     */
    public static final String getEtlJobRunStatus = "select count(*) " +
                                                      "   from mgmt$job_execution_history " +
                                                      "    where job_type = ? " +
                                                      "        and target_name = ? " +
                                                      "        and target_type = ? " +
                                                      "        and UPPER(state_cycle) != 'FINISHED'";


    /*
     * Fetch the package version
     */
    public static final String getLoadPkgVersion = "select mgmt_caw_load.get_pkg_version from dual";

    /*
     * Update warehouse the CAW property in repository
     */
    public static final String updateCAWProp = "update caw_properties set property_value = ? " + "where property_name = ? and em_id = ?";

    /*
     * Get sources connected to the warehouse
     */
    public static final String getCAWRSources = "select target_name, target_type, inactive, deleted " + "from caw_src_dbs where em_id = ? and lower(target_name) like lower(?) " + "and lower(target_type) like lower(?)";

    /*
     * Verify if CAW load job is scheduled.
     */
    public static final String isLoadJobScheduled = "SELECT mgmt_caw_load.is_scheduled() \n"
        + "FROM  DUAL";

    /*
     * Get all flagged source databases
     */
    public static final String getFlaggedSrcDbs = "SELECT  target_name, target_type \n"
        + "FROM    caw_src_dbs \n" + "WHERE   BITAND(flags, POWER(2,10)) != 0 \n" + "  AND em_id = ?";

    /*
     * Check the INHERIT PRIVILEGES grant has been applied to DBSNMP on all EM target databases.
     */
    public static final String checkInheritPrivs = "select case " + "    when  (SUBSTR((select version from v$instance),0,4) < 12.1) then 1 "
        + "    else (SELECT  count(*) " + "            FROM    dba_tab_privs " + "            WHERE   grantee = 'DBSNMP' "
        + "            AND   privilege = 'INHERIT PRIVILEGES' " + "            AND   grantor = 'SYS') " + " end "
        + "  as grant_present from dual";

    /*
     * Check the status of the status flag used to enable the Exadata features
     */
    public static final String checkExaEnabledStatus = "SELECT STATUS FROM "
        + " DB_CAW_FEATURE_STATUS WHERE NAME = 'EXADATA' ";

    /*
     * Query to insert the src database properties.
     */
    public static final String insertSrcProperty = "insert into CAW_SRC_PROPERTIES " +
                                                     " (EM_ID,TARGET_NAME,TARGET_TYPE,PROPERTY_NAME,PROPERTY_VALUE) " +
                                                     " VALUES ( ?,?,?,?,?) ";

    /*
     * Query to delete the src database properties.
     */
    public static final String deleteSrcProperty = "DELETE FROM CAW_SRC_PROPERTIES " +
                                                     " WHERE EM_ID = ? " +
                                                     " AND TARGET_NAME = ? AND TARGET_TYPE = ? AND PROPERTY_NAME = ? ";

    /*
     * Query to delete all properties for a source
     */
    public static final String deleteSrcProperties = "DELETE FROM CAW_SRC_PROPERTIES " +
                                                       " WHERE EM_ID = ? " +
                                                       " AND TARGET_NAME = ? AND TARGET_TYPE = ? ";

    /*
     * Query to get warehouse source properties.
     */
    public static final String getCAWRSrcProps = "select property_name, property_value from caw_src_properties " +
                                                 " where em_id = ? and target_name = ? and target_type = ? ";

    /*
     * Warehouse source property upsert query.
     */
    public static final String upsertSrcProperty ="merge into caw_src_properties s " +
                                                   "using ( " +
                                                   "    select ? as em_id, ? as target_name, ? as target_type, " +
                                                   "    ? as property_name from dual) t " +
                                                   "on (s.em_id = t.em_id and s.target_name = t.target_name and " +
                                                   "    s.target_type = t.target_type and " +
                                                   "    s.property_name = t.property_name) " +
                                                   "when matched then " +
                                                   "    update set property_value = ? " +
                                                   "when not matched then " +
                                                   "    insert (em_id, target_name, target_type, property_name, property_value) " +
                                                   "    values (?, ?, ?, ?, ?)";


    /*
     * Check the pdb snapshot interval
     * */
    public static final String checkPdbSnapshotEnabledStatus = "select extract(day from snap_interval) from cdb_hist_wr_control " +
                                                              "where  dbid = (select dbid from v$containers)";

    /*
     * Get Warehouse Target type.
     * */
    static final String getCAWTargetType = "select target_type from mgmt_targets,db_caw_repos " +
                                             "where mgmt_targets.target_guid = db_caw_repos.target_guid";
	
	/*
    * supportNonSYS: check procedure DBMS_WORKLOAD_REPOSITORY.EXTRACT
    * if the procedure does not exist, it is ADW or database not support non-SYS user use CAWR
    */
   public static final String supportNonSYS = "select count(*) from dba_procedures where object_name = 'DBMS_WORKLOAD_REPOSITORY' and procedure_name = 'EXTRACT'";

   /*
    * Get ADW Adaptive Retention Window Size from DBA_HIST_BASELINE table
    */
   public static final String getARWindowSize = "select MOVING_WINDOW_SIZE from dba_hist_baseline where BASELINE_TYPE = 'MOVING_WINDOW' ";
          
    /**
     * Grant GET_CREDENTIAL on the given credential guid to SYSMAN.
     */
    static final String grantViewOnCredToSysman = "begin " +
                                                    "  mgmt_user.grant_priv(grantee_in   => 'SYSMAN', " +
                                                    "                       priv_name_in => 'GET_CREDENTIAL', " +
                                                    "                       guid_in      => ?); end;";


    /*
     * Get extract package version.
     */
    public static final String getExtractPkgVersion = "select mgmt_caw_extract.get_version from dual";

    /**
     * Get all the Container Databases available on the repository.
     */
   public static final String getCDBTargetList = "select mt.target_name,mt.target_type from mgmt_targets mt,mgmt_target_properties mp " +
                                                 " where mt.target_type in ('oracle_database','rac_database') " +
                                                 " and mp.target_guid =mt.target_guid and mp.property_name='CDB' and mp.property_value='YES'";


    /**
     * Check if the given source is currently connected to the warehouse.
     */
    public static final String isTargetSource = "select target_name, target_type, inactive, deleted from caw_src_dbs " +
                                                    "where em_id = ? and target_name = ? and target_type = ? and deleted = 'N' ";

    /*
     * Mark a source as deleted.
     */
    public static final String markSrcSoftDel = "UPDATE CAW_SRC_DBS SET DELETED='S' " +
                                                      " WHERE EM_ID = ? " +
                                                      " AND TARGET_NAME = ? AND TARGET_TYPE = ? ";

    /**
     * SQL disable the ETL window collection schedule.
     */
    static final String disableExtract = "begin " +
                                             "   mgmt_caw_extract.drop_job; end;";


    // Disable the job on the warehouse for future collections.
    public static final String SQL_SRC_SET_ETL_DISABLED = "update caw_src_dbs" +
                                                            " SET inactive='Y' where em_id = ? and target_name = ? and target_type = ?";


    /**
     * Get the details of all warehouses.
     */
    public static final String getEMWHInfo = "select t.target_name, t.target_type, c.target_guid, c.db_cred_guid, c.host_cred_guid, c.status " +
                                               " from gc$target t, db_caw_repos c " +
                                               " where t.target_guid = c.target_guid";

    /**
     * SQL to set auth key.
     */
    static final String setAuthKey = "begin " +
                                       "  mgmt_caw_load.set_schema_pwd(?); end;";


    /*
     * Return a source property.
     */
    public static final String getCAWRSrcProp = "select property_value from caw_src_properties " +
                                              " where em_id = ? and target_name = ? and target_type = ? and property_name= ? ";


    /*
     * Get the target type of the container the input target belongs to
     * */
    public static final String isRacPdb ="select t2.target_type from mgmt_targets t1,mgmt_targets t2, GC_ASSOC_INSTANCES assoc " +
                                         "    where assoc.assoc_type = 'app_composite_contains' " +
                                         "    and assoc.dest_me_guid = t1.target_guid " +
                                         "       and assoc.source_me_guid = t2.target_guid " +
                                         "     and t1.target_name= ? and t1.target_type= ? ";
    
    /*
     * Get the configured Central AWR warehouse.
     */
    static final String getCentralAwr = "select distinct targets.target_name,targets.target_type,awr.target_guid, awr.status "
        + "from db_caw_repos awr, " + "mgmt_targets targets " + "where targets.target_guid = awr.target_guid";
}
