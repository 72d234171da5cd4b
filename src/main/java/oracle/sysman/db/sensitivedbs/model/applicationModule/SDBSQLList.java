/*
 * Holds the SQL text used by a sensitive-data discovery model as string constants. These cover
 * queries that pick licensed database targets, manage application signatures and their objects,
 * record jobs with their parameters and targets, list definitions from db_ddrm_defs, and switch
 * auto-discovery flags. Callers bind each '?' by position, and any GUID wrapped in hextoraw must
 * be bound as a hex string. Some constants end in "where name in " and are only complete once the
 * caller appends a list. Constants built from other constants must be declared after the ones they
 * use.
 */
package oracle.sysman.db.sensitivedbs.model.applicationModule;

/**
 * Holds only public static final fields and no methods or mutable state, so callers read the
 * fields directly.
 */
public class SDBSQLList {
    /**
     * Selects single-instance databases licensed for the db_lifecycle_mgmt pack. It drops any
     * target whose CDB property is YES and any target that is a member of a rac_database. It has
     * no bind parameters, which lets it be concatenated into SQL_TARGET_WITH_LICENSE_ALL.
     */
    public static final String SQL_TARGET_WITH_LICENSE_SI = "select l.target_guid from gc_licensed_targets l, " +
            "gc$target tgt where l.pack_name='db_lifecycle_mgmt' and l.target_guid=tgt.target_guid and " +
            "tgt.target_type='oracle_database' and l.target_guid " +
            "not in (select t.target_guid from gc$target t, mgmt$target_properties c " +
            "where c.property_name='CDB' and c.target_guid=t.target_guid and " +
            "c.property_value='YES') and l.target_guid " +
            "not in (select member_target_guid from mgmt$rac_memberships where " +
            "composite_target_type='rac_database' and member_target_type='oracle_database')";

    // get target guids of licensed PDBs, excluding root containers
    public static final String SQL_TARGET_WITH_LICENSE_PDB = "select source_me_guid " +
            "from gc$assoc_inst_with_inverse where source_me_guid in (select target_guid " +
            "from mgmt_targets where target_type='oracle_pdb') and source_me_guid " +
            "not in (select td.target_guid from gc_assoc_instances a, gc$target td, " +
            "mgmt$target_properties p where td.target_guid=a.dest_me_guid " +
            "and a.assoc_type='app_composite_contains' and p.target_guid=td.target_guid " +
            "and p.property_name='IS_ROOT' and p.property_value='YES') " +
            "and dest_me_guid in (select target_guid from gc_licensed_targets " +
            "where pack_name='db_lifecycle_mgmt')";

    /**
     * Same licence and CDB filter as SQL_TARGET_WITH_LICENSE_SI, but for rac_database targets. It
     * has no RAC-membership exclusion because these targets are the cluster databases themselves.
     */
    public static final String SQL_TARGET_WITH_LICENSE_RAC = "select l.target_guid from gc_licensed_targets l, " +
            "gc$target tgt where l.pack_name='db_lifecycle_mgmt' and l.target_guid=tgt.target_guid and " +
            "tgt.target_type='rac_database' and l.target_guid " +
            "not in (select t.target_guid from gc$target t, mgmt$target_properties c " +
            "where c.property_name='CDB' and c.target_guid=t.target_guid and " +
            "c.property_value='YES')";

    // get all qualified targets (target_guids)
    public static final String SQL_TARGET_WITH_LICENSE_ALL = SQL_TARGET_WITH_LICENSE_SI + " union " +
            SQL_TARGET_WITH_LICENSE_PDB + " union " + SQL_TARGET_WITH_LICENSE_RAC;

    /********************************** ADMINistration Management INFOrmation *********************************************/

    /* get ddrm_id for a specific ADMINistration name */
    public static final String SQL_GET_DDRMID_FOR_ADMNAME = "select " +
            "ddrm_id from db_ddrm_defs where name=?";

    /**
     * Returns ddrm_id and appsuite_name for one name, in that column order. Since name is the only
     * filter, the statement gives no rows if the name is unknown.
     */
    public static final String SQL_GET_ADMINFO_FOR_ADMNAME =
            "select ddrm_id,appsuite_name from db_ddrm_defs where name=?";

    /**
     * Must equal the number of columns selected by SQL_GET_ADMINFO_FOR_ADMNAME, so the two should
     * change together.
     */
    public static final int NUM_ADMINFO_COLUMNS = 2;

    /********************************** SIGNATURE Management INFOrmation *********************************************/

    /* get signature id */
    public static final String SQL_GET_SIGNATURE_ID = "select " +
            "app_sig_id from db_dd_app_signatures where name=?";

    /* insert signature */
    public static final String SQL_INSERT_SIGNATURE = "insert into " +
            "db_dd_app_signatures (name, app_sig_id, is_sys_defined, owner, " +
            "comments, flags) values (?, db_dd_app_sig_id_seq.nextval, 'N', " +
            "?, ?, null)";

    /* update signature */
    public static final String SQL_UPDATE_SIGNATURE = "update " +
            "db_dd_app_signatures set name=?, comments=? where app_sig_id=?";

    /* delete signature by name */
    public static final String SQL_DELETE_SIGNATURE_BY_NAME = "delete from " +
            "db_dd_app_signatures where name=?";

    /* delete signature by id */
    public static final String SQL_DELETE_SIGNATURE_BY_ID = "delete from " +
            "db_dd_app_signatures where app_sig_id=?";

    /* copy the source target associations of an application data model to another database */
    public static final String SQL_ADD_ASSOC_DB = "insert all " +
            "into db_ddrm_tgt_assocs " +
            "(ddrm_id,ddrm_ref_tgt_id,appl_short_name,schema_name) " +
            "values " +
            "(ddrm_id,hextoraw(?),appl_short_name,schema_name) " +
            "select d.ddrm_id,a.appl_short_name,a.schema_name " +
            "from db_ddrm_defs d, db_ddrm_tgt_assocs a where " +
            "d.name=? and d.ddrm_id=a.ddrm_id and " +
            "d.ddrm_src_tgt_id=a.ddrm_ref_tgt_id";

    /* add a single association mapping entry */
    public static final String SQL_ADD_ASSOC_DB_MAP_ENTRY = "insert into db_ddrm_tgt_assocs " +
            "(ddrm_id, ddrm_ref_tgt_id, appl_short_name, schema_name) " +
            "values (?, hextoraw(?), ?, ?)";

    /* retrieve signature objects */
    public static final String SQL_GET_SIGNATURE_OBJECTS = "select " +
            "object_owner, object_name, object_type from " +
            "db_dd_app_sig_info where app_sig_id=?";

    /* insert signature schema */
    public static final String SQL_INSERT_SIGNATURE_SCHEMA = "insert into " +
            "db_dd_app_sig_info (app_sig_id, object_owner, object_name, " +
            "object_type, flags) values (?, ?, null, ?, null)";

    /* insert signature object */
    public static final String SQL_INSERT_SIGNATURE_OBJECT = "insert into " +
            "db_dd_app_sig_info (app_sig_id, object_owner, object_name, " +
            "object_type, flags) values (?, ?, ?, ?, null)";

    /* remove signature objects */
    public static final String SQL_REMOVE_SIGNATURE_OBJECTS = "delete from " +
            "db_dd_app_sig_info where app_sig_id=?";

    /**
     * Gives the sorted, distinct param_name values stored for one target with param_type_id 1. The
     * next two queries are identical except that they use type ids 2 and 3.
     */
    public static final String SQL_GET_APP_SUITE_SIGNATURES = "select unique(param_name) from db_dd_metadata_results " +
            "where param_type_id=1 and target_guid=hextoraw(?) order by 1";

    public static final String SQL_GET_SENSITIVE_COLUMN_TYPES = "select unique(param_name) from db_dd_metadata_results " +
            "where param_type_id=2 and target_guid=hextoraw(?) order by 1";

    public static final String SQL_GET_DATA_PROTECTIONS = "select unique(param_name) from db_dd_metadata_results " +
            "where param_type_id=3 and target_guid=hextoraw(?) order by 1";

    /**
     * Takes seven binds in this order: hex job id, name, owner, description, type, ddrm_id,
     * is_repeating. created_time is filled in by the database from sysdate.
     */
    public static final String SQL_INSERT_JOB = "insert into db_dd_jobs (job_id, job_name, job_owner, " +
            "job_description, job_type, ddrm_id, is_repeating, created_time) " +
            "values (hextoraw(?),?,?,?,?,?,?,sysdate)";

    /**
     * Takes three binds in this order: job id, parameter name and value. The job id is bound
     * directly here rather than through hextoraw.
     */
    public static final String SQL_INSERT_JOB_PARAMETER = "insert into db_dd_job_params (job_id, param_name, param_value)" +
            " values (?,?,?)";

    /**
     * The job id is bound directly, while the target GUID is passed as a hex string through
     * hextoraw.
     */
    public static final String SQL_INSERT_JOB_TARGET = "insert into db_dd_job_targets (job_id, target_guid) " +
            "values (?,hextoraw(?))";

    /**
     * The first bind is the new ddrm_id and the second is the hex job id. If no job matches, zero
     * rows are updated.
     */
    public static final String SQL_ADD_ADM_TO_JOB = "update db_dd_jobs set ddrm_id=? where job_id=hextoraw(?)";

    /**
     * Removes the job row whose id matches the hex string bound.
     */
    public static final String SQL_DELETE_JOB_RUN_DDISC =
            "delete from " +
            "db_dd_jobs " +
            "where job_id=hextoraw(?)";

    /**
     * Both the hex job id and scheduled_time must match, so only that one execution is deleted and
     * other runs of the same job stay.
     */
    public static final String SQL_DELETE_JOB_RUN_MDISC = "delete from db_dd_job_executions where job_id=hextoraw(?) " +
            "and scheduled_time=?";

    /**
     * Takes five binds in order: discovery_id, protection_type, obj_type, obj_owner and obj_table.
     */
    public static final String SQL_GET_PROTECTED_TABLE_COLUMNS = "select " +
            "obj_name from db_dd_protection_results where discovery_id=? and protection_type=? and obj_type=?" +
            " and obj_owner=? and obj_table=?";

    /**
     * Reads the dba_tab_cols dictionary view with names sorted. Owner and table name are compared
     * exactly, so they must be bound in the case stored there.
     */
    public static final String SQL_GET_TABLE_COLUMNS = "select " +
            "column_name from dba_tab_cols where owner=? and table_name=? order by column_name";

    /**
     * Returns one row per definition. The outer joins (+) keep definitions that have no source
     * target or no job, leaving those columns null. num_active_jobs counts executions whose
     * status_internal is neither 4 nor 5. Both binds take the same target GUID. The decode yields
     * 'SOURCE' if it equals ddrm_src_tgt_id. Otherwise the subquery returns that GUID only when a
     * non-source association row holds it, which gives 'ASSOC'. If no such row exists, the
     * subquery is null and the result is 'NEITHER'.
     */
    public static final String SQL_GET_ADM_LIST =
            "select  d.name, d.ddrm_id, d.appsuite_name, d.ddrm_owner, d.flags, " +
            " t.target_name, t.target_type, h.status_internal as job_status, h.end_time as job_end_tme, " +
            " (select count(*) from db_ddrm_job_info v, mgmt$job_execution_history jh " +
            "  where d.ddrm_id=v.ddrm_id and v.job_id=jh.job_id and v.execution_id=jh.execution_id " +
            "  and jh.status_internal <> 4 and jh.status_internal <> 5) as num_active_jobs, " +
            " (select count(*) from db_ddrm_appls where ddrm_id=d.ddrm_id) as num_applications, " +
            " decode " +
            " (?, d.ddrm_src_tgt_id,'SOURCE', " +
            "  (select unique(a.ddrm_ref_tgt_id) from db_ddrm_tgt_assocs a " +
            "   where a.ddrm_id=d.ddrm_id and a.ddrm_ref_tgt_id!=d.ddrm_src_tgt_id and a.ddrm_ref_tgt_id=?),'ASSOC'," +
            "   'NEITHER') as db_assoc_status" +
            " from  db_ddrm_defs d, mgmt_targets t, mgmt$job_execution_history h where  " +
            "d.ddrm_src_tgt_id=t.target_guid(+) " +
            " and d.job_id=h.job_id(+) and d.execution_id=h.execution_id(+) order by name ";

    /**
     * Counts the twelve select-list entries of SQL_GET_ADM_LIST: name through flags is five,
     * target_name and target_type two, job status and end time two, then the two counts and
     * db_assoc_status.
     */
    public static final int NUM_ADMLIST_COLUMNS = 12;

    /**
     * Reads the single config row named auto_disc_md_jobs, which the two updates below set to 'ON'
     * or 'OFF'.
     */
    public static final String SQL_GET_MDISC_FOR_TDISC_VALUE =
            "select param_value from db_dd_config where param_name='auto_disc_md_jobs'";

    public static final String SQL_ENABLE_MDISC_FOR_TDISC =
            "update db_dd_config set param_value='ON' where param_name='auto_disc_md_jobs'";

    public static final String SQL_DISABLE_MDISC_FOR_TDISC =
            "update db_dd_config set param_value='OFF' where param_name='auto_disc_md_jobs'";

    /**
     * This and the five statements after it are incomplete as written. The caller must append a
     * parenthesized name list, for example "('A','B')", before executing. ON variants set
     * auto_discover to 'Y' and OFF variants set it to 'N'.
     */
    public static final String SQL_UPDATE_SENCOLTYPES_TDISC_ON =
            "update db_ddrm_sensitive_types set auto_discover='Y' where name in ";

    public static final String SQL_UPDATE_SENCOLTYPES_TDISC_OFF =
            "update db_ddrm_sensitive_types set auto_discover='N' where name in ";

    /**
     * Same append-a-list rule, applied to application signatures.
     */
    public static final String SQL_UPDATE_SIGNATURES_TDISC_ON =
            "update db_dd_app_signatures set auto_discover='Y' where name in ";

    public static final String SQL_UPDATE_SIGNATURES_TDISC_OFF =
            "update db_dd_app_signatures set auto_discover='N' where name in ";

    /**
     * Same append-a-list rule, applied to data protections.
     */
    public static final String SQL_UPDATE_PROTECTIONS_TDISC_ON =
            "update db_dd_data_protections set auto_discover='Y' where name in ";

    public static final String SQL_UPDATE_PROTECTIONS_TDISC_OFF =
            "update db_dd_data_protections set auto_discover='N' where name in ";

    /**
     * Has no filter, so it returns every sensitive type as a name and type_id pair.
     */
    public static final String SQL_GET_SENCOLTYPES =
            "select name,type_id from db_ddrm_sensitive_types";

    /**
     * Lists the applications of one definition as a short name and full name pair.
     */
    public static final String SQL_GET_ADM_APPLICATIONS =
            "select appl_short_name,appl_name from db_ddrm_appls where ddrm_id=?";

    /**
     * Returns no row if the short name is not registered under that ddrm_id.
     */
    public static final String SQL_GET_APPNAME_FOR_APPSHORTNAME =
            "select appl_name from db_ddrm_appls where ddrm_id=? and appl_short_name=?";

    /**
     * Fetches the input_stream column for one entity_id.
     */
    public static final String SQL_TDM_SU_INPUTSTREAM = "select input_stream from mgmt_tdm_su_entities where entity_id = ?";

    /**
     * Takes four binds in order: ddrm_id, object_name, reference target id (bound directly), and
     * schema_name. Sensitive columns are matched to the association through appl_short_name =
     * as_name, and each column is returned with its type name, ordered by column name.
     */
    public static final String SQL_GET_SENCOLS_WITH_TYPES =
            "select i.column_name, t.name from db_ddrm_sensitive_info i, db_ddrm_sensitive_types t, db_ddrm_tgt_assocs a " +
            "where i.ddrm_id=? and i.object_name=? and i.ddrm_id=a.ddrm_id and a.ddrm_ref_tgt_id=? and a.schema_name=? " +
            "and a.appl_short_name=i.as_name and i.type_id=t.type_id order by column_name";

}
