package oracle.sysman.dbTarget.db.changemgr.emo.comm;

/**
 * This is a java class which store all needed sql
 */

public class SpecSQLList
{
  /**
   * An anonymous PL/SQL block, not a query, so it has to be prepared as a call (prepareCall in
   * JDBC) and cannot be run with executeQuery. Its six markers go straight to the package
   * procedure by position, and which of them are inputs and which are registered outputs is
   * decided by that procedure's signature. Adding or removing a marker here without changing the
   * procedure makes the call fail with a wrong number or type of arguments.
   */
  public static final String s_getBaselinesRollup =
    "begin mgmt_cm.get_baselines_rollup(?,?,?,?,?,?); end;";

  /**
   * Same six-argument call shape as the baseline rollup block, aimed at the comparison procedure.
   * A caller that shares binding code between the baseline, comparison and synchronization rollups
   * depends on all three procedures taking their six arguments in the same order and with the same
   * directions.
   */
  public static final String s_getComparisonsRollup =
    "begin mgmt_cm.get_comparisons_rollup(?,?,?,?,?,?); end;";

  /**
   * Third of the six-argument rollup calls, for synchronizations. The change plan rollup just
   * below takes only four arguments, so binding code written for these six-argument blocks cannot
   * be reused for it unchanged.
   */
  public static final String s_getSynchronizationsRollup =
    "begin mgmt_cm.get_synchronizations_rollup(?,?,?,?,?,?); end;";

  /* change plan rollup */
  public static final String s_getChangePlansRollup =
    "begin mgmt_cm.get_change_plans_rollup(?,?,?,?); end;";

  /**
    * slModel.getChangePlansGeneral
    * @change_plan_guid
    */
  public static final String s_getChangePlansGeneral =
    "select change_plan_owner, change_plan_name, change_plan_description "+
    "from mgmt$cm_change_plans "+
    "where change_plan_guid = hextoraw(?) ";

  /**
    * slModel.getBaselineGeneral
    * @bl_guid
    */
  public static final String s_getBaselineGeneral =
    "select baseline_owner as owner, "+
    "source_name as source, "+
    "capture_time as creation_date, "+
    "timezone_region, "+
    "b.description as description "+
    "from mgmt_cm_baselines b, mgmt_cm_baseline_versions v "+
    "where b.baseline_guid = v.baseline_guid(+) "+
    "and b.baseline_guid = hextoraw(?) "+
    "and v.baseline_version(+) = 1 ";

  /**
    * slModel.getBaselineGeneralForExec
    * @bl_guid
    */
  public static final String s_getBaselineGeneralForJob =
    "select baseline_name as name, "+
    "baseline_owner as owner, "+
    "source_name as source, "+
    "description as description, "+
    "baseline_ss, "+
    "source_id "+
    "from mgmt_cm_baselines "+
    "where baseline_guid = hextoraw(?)";

  /**
    * slModel.getCaptureDateForJob
    * @bl_guid, @ver
    */
  public static final String s_getCaptureDateForJob =
    "select capture_time, timezone_region "+
    "from mgmt_cm_baseline_versions "+
    "where baseline_guid = hextoraw(?) "+
    "and baseline_version = ?";

  /**
    * slModel.getComparisonDateForJob
    * @comp_guid, @ver
    */
  public static final String s_getComparisonDateForJob =
    "select comparison_time, timezone_region "+
    "from mgmt_cm_comparison_versions "+
    "where comparison_guid = hextoraw(?) "+
    "and comparison_version = ?";

  /* slModel.getSynchGenerationDateForJob */
  public static final String s_getSynchGenerationDateForJob =
    "select generation_time, timezone_region "+
    "from mgmt_cm_synch_versions "+
    "where synch_guid = hextoraw(?) "+
    "and synch_version = ?";

  /**
    * ComparisonsViewController.getComparisonVersionGeneral
    * @comp_guid, @ver
    */
  public static final String s_getComparisonVersionGeneral =
    "select cv.comparison_time as comparison_time, "+
    "cv.timezone_region, "+
    "c.comparison_owner as comparison_owner, "+
    "c.comparison_name as comparison_name, "+
    "c.comparison_ss as ss_guid, "+
    "c.left_name as left_source, "+
    "c.left_type as left_source_type, "+
    "cv.left_version as left_version, "+
    "c.left_id as left_id, "+
    "c.right_name as right_source, "+
    "c.right_type as right_source_type, "+
    "cv.right_version as right_version, "+
    "c.right_id as right_id, "+
    "bitand(ss.flags,1024) as init_option " +
    "from mgmt_cm_comparison_versions cv, mgmt_cm_comparisons c, mgmt_cm_scopespecs ss " +
    "where cv.comparison_guid = c.comparison_guid " +
    "and cv.comparison_guid = hextoraw(?) " +
    "and cv.comparison_version = (?) "+
    "and c.comparison_ss = ss.ss_guid ";

  /**
    * SynchronizationsViewController.getSynchVersionGeneral
    * @synch_guid, @ver
    */
  public static final String s_getSynchVersionGeneral =
    "select sv.generation_time as generation_time, "+
    "sv.timezone_region, "+
    "s.synch_owner as synch_owner, "+
    "s.synch_name as synch_name, "+
    "s.description as synch_description, "+
    "s.synch_ss as ss_guid, "+
    "s.source_name as source_name, "+
    "s.source_type as source_type, "+
    "sv.source_version as source_version, "+
    "s.source_id as source_id, "+
    "s.target_name as target_name, "+
    "s.target_id as target_id, "+
    "bitand(ss.flags,1024) as init_option, "+
    "bitand(ss.flags,524288) as copy_data, "+
    "sv.processing_mode "+
    "from mgmt_cm_synch_versions sv, mgmt_cm_synchronizations s, mgmt_cm_scopespecs ss "+
    "where sv.synch_guid = s.synch_guid "+
    "and sv.synch_guid = hextoraw(?) "+
    "and sv.synch_version = (?) " +
    "and s.synch_ss = ss.ss_guid ";

  /**
   * slModel.getComparisonGeneral
   * @comp_guid
   */
  public static final String s_getComparisonGeneral =
    "select c.comparison_owner as owner, "+
    "c.comparison_name as name, "+
    "c.comparison_ss as ss_guid, "+
    "c.description as description, "+
    "c.left_name as left_source, "+
    "c.left_type as left_source_type, "+
    "c.left_version as left_version, "+
    "c.left_id as left_id, "+
    "c.right_name as right_source, "+
    "c.right_type as right_source_type, "+
    "c.right_version as right_version, "+
    "c.right_id as right_id, "+
    "c.diff_classes_filter as diff_classes_filter, "+
    "ss.flags as flags "+
    "from mgmt_cm_comparisons c, mgmt_cm_scopespecs ss "+
    "where comparison_guid = hextoraw(?) "+
    "and c.comparison_ss = ss.ss_guid ";

  /**
   * slModel.getSynchronizationGeneral
   * @synch_guid
   */
  public static final String s_getSynchronizationGeneral =
    "select s.synch_owner as owner, "+
    "s.synch_name as name, "+
    "s.synch_ss as ss_guid, "+
    "s.description as description, "+
    "s.source_name as source_name, "+
    "s.source_type as source_type, "+
    "s.source_version as source_version, "+
    "s.source_id as source_id, "+
    "s.change_plan_id as change_plan_id, "+
    "s.target_name as destination_name, "+
    "s.target_id as destination_id, "+
    "ss.flags as flags "+
    "from mgmt_cm_synchronizations s, mgmt_cm_scopespecs ss "+
    "where synch_guid = hextoraw(?) "+
    "and s.synch_ss = ss.ss_guid ";

  /**
    * Baseline Page: getBaselineVersions
    * @baseline_guid, @baseline_guid
    */
  public static final String s_getBaselineVersions =
    "select v.baseline_version as version, "+
    "v.capture_time as creation_time, "+
    "v.timezone_region as timezone_region, "+
    "count(o.object_name) as version_object_count, "+
    "job.job_name as job_name, "+
    "job.status as status, "+
    "job.execution_id as execution_id, "+
    "v.ddl_status, "+
    "v.version_status from "+
    "mgmt_cm_baseline_objects o, "+
    "(select  baseline_version, "+
        "capture_time, "+
		"timezone_region, "+
        "job_execution_id, "+
        "ddl_status, "+
        "version_status "+
        "from mgmt_cm_baseline_versions "+
        "where baseline_guid = hextoraw(?) ) v, "+
    "(select j.job_name as job_name, "+
        "s.status_bucket as status, "+
        "s.execution_id as execution_id "+
        "from mgmt$jobs j, mgmt$job_execution_history s "+
        "where j.job_id = s.job_id ) job "+
    "where o.baseline_guid (+) = hextoraw(?) "+
    "and o.first_version (+) <= (v.baseline_version) "+
    "and o.last_version  (+) >= (v.baseline_version) "+
    "and job.execution_id(+) = v.job_execution_id "+
    "group by v.baseline_version, v.capture_time, v.timezone_region, v.version_status, "+
        "job.job_name, job.status, job.execution_id, v.ddl_status "+
    "order by v.baseline_version desc ";

  /**
    * SynchronizationsViewController.getSynchLatestProcessingMode
    * @synch_guid
    */
  public static final String s_getSynchLatestProcessingMode =
    "select v.processing_mode as processing_mode " +
    "from mgmt_cm_synch_versions v, " +
    "(select synch_guid, max(synch_version) as latest_version from mgmt_cm_synch_versions group by synch_guid) m " +
    "where v.synch_version = m.latest_version " +
    "and v.synch_guid = m.synch_guid " +
    "and v.synch_guid = hextoraw(?) ";

  /**
    * model.getMostRecentSynchVersion
    * @synch_guid
    */
  public static final String s_getMostRecentSynchVersion =
    "select max(synch_version) from mgmt_cm_synch_versions where synch_guid = hextoraw(?)";

  /**
    * BaselineViewController.getBaselineVersionDDL
    * @bl_guid, @bv_ver
    */
  public static final String s_getBaselineVersionDDL =
    "select baseline_name, ddl " +
    "from mgmt_cm_baselines bl, mgmt_cm_baseline_versions bv " +
    "where bl.baseline_guid = bv.baseline_guid " +
    "and bv.baseline_guid = hextoraw(?) " +
    "and bv.baseline_version = ? " +
    "and bv.ddl_status = -5 ";

  /**
    * model.getBaselineVersionDDLStatus
    * @bl_guid, @bv_ver
    */
  public static final String s_getBaselineVersionDDLStatus =
    "select ddl_status " +
    "from mgmt_cm_baseline_versions " +
    "where baseline_guid = hextoraw(?) " +
    "and baseline_version = ? ";

  /**
   * Keeps a comparison object row when any bit of its diff_classes overlaps the comparison's
   * diff_classes_filter, when diff_classes is null, or when its state is not 4 or is null; so the
   * only rows dropped are state 4 rows whose difference classes are all masked out. Example:
   * diff_classes 6 with filter 2 gives bitand 2, so the row is kept; with filter 1 it gives 0, so
   * a state 4 row is dropped while a state 3 row is still kept. bitand on a null yields null, and
   * null != 0 is not true, which is why the null tests are written out. The text starts with "
   * and" and needs aliases o and c. The same text is also typed out literally inside the
   * comparison versions, object list and email summary queries, so editing this constant does not
   * change those.
   */
  public static final String s_diffClassFilterClause =
    " and (bitand(o.diff_classes, c.diff_classes_filter) != 0 or o.diff_classes is null  or o.state <> 4 or o.state is null) ";

  /**
    * Comparison Page1: getComparisonVersions
    * @comparison_guid, @comparison_guid, @matches_criteria
    */
  public static final String s_getComparisonVersions =
    "select v.comparison_version as version, "+
    "v.comparison_time as creation_time, "+
    "v.timezone_region as timezone_region, "+
    "o.state as state, "+
    "count(o.object_name) as cnt, "+
    "job.job_name as job_name, "+
    "job.status as status, "+
    "job.execution_id as execution_id, "+
    "v.version_status, "+
    "init_param.init_cnt as init_cnt "+
    "from mgmt_cm_comparison_objects o, mgmt_cm_comparisons c, "+
    "(select v.comparison_guid, v.comparison_version, count(i.param_name) as init_cnt "+
    "from mgmt_cm_comparison_init_prms i, mgmt_cm_comparison_versions v "+
    "where i.comparison_guid (+) = v.comparison_guid " +
    "and v.comparison_guid = hextoraw(?) "+
    "and i.first_version (+) <= v.comparison_version "+
    "and i.last_version (+)  >= v.comparison_version "+
    "and i.state (+) = 4 "+
    "group by v.comparison_guid, v.comparison_version) init_param, "+
    "(select  comparison_guid, "+
        "comparison_version, "+
        "comparison_time, "+
		"timezone_region, "+
        "job_execution_id, "+
        "version_status "+
        "from mgmt_cm_comparison_versions "+
        "where comparison_guid = hextoraw(?) ) v, "+
    "(select distinct j.job_name as job_name, "+
        "s.status_bucket as status, "+
        "s.execution_id as execution_id "+
        "from mgmt$jobs j, mgmt$job_execution_history s "+
        "where j.job_id = s.job_id ) job "+
    "where o.comparison_guid (+) = hextoraw(?) "+
    "and o.first_version (+)  <= (v.comparison_version) "+
    "and o.last_version  (+) >= (v.comparison_version) "+
    "and o.ignored       (+) <= (?) "+
    "and v.comparison_guid = c.comparison_guid "+
    "and job.execution_id(+) = v.job_execution_id "+
    "and init_param.comparison_guid (+) = v.comparison_guid "+
    "and init_param.comparison_version (+) = v.comparison_version " +
    " and (bitand(o.diff_classes, c.diff_classes_filter) != 0 or o.diff_classes is null  or o.state <> 4 or o.state is null) " +
    "group by v.comparison_version, v.comparison_time, v.timezone_region, v.version_status, " +
        "o.state, job.job_name, job.status, job.execution_id, init_cnt "+
    "order by v.comparison_version desc ";

  /**
    * model.getComparisonJobId
    * @comp_guid
    */
  public static final String s_getComparisonJobId =
    "select job_id from mgmt_cm_comparisons where comparison_guid = hextoraw(?)";

  /**
    * model.getDiffClassFilter
    * @comp_guid
    */
  public static final String s_getDiffClassFilter =
    "select diff_classes_filter from mgmt_cm_comparisons where comparison_guid = hextoraw(?)";

  /**
   * model.setDiffClassFilter
   * @comp_guid
   */
  public static final String s_setDiffClassFilter =
    "update mgmt_cm_comparisons set diff_classes_filter = (?) where comparison_guid = hextoraw(?)";

  /**
   *  SychronizationsPage1: getSynchronizationVersions
   *  @synch_guid
   */
  public static final String s_getSynchronizationVersions =
    "select distinct v.synch_version as version, "+
    "v.generation_time as creation_time, "+
    "v.timezone_region as timezone_region, "+
    "job.status_bucket as status, "+
    "job.status_code as status_code, "+
    "job.execution_id as execution_id, "+
    "v.version_status as version_status, "+
    "v.processing_mode as processing_mode, " +
    "v.max_ir_severity as max_ir_severity from "+
    "(select  synch_version, "+
        "generation_time, "+
        "timezone_region, "+
		"job_execution_id, "+
        "version_status, "+
        "processing_mode, " +
        "max_ir_severity " +
        "from mgmt_cm_synch_versions "+
        "where synch_guid = hextoraw(?) ) v, "+
    "mgmt$job_execution_history job "+
    "where job.execution_id(+) = v.job_execution_id "+
    "order by v.synch_version desc ";

  /**
    * slModel.getSchemaMap
    * @schema_map_guid
    */
  public static final String s_getSchemaMap =
    "select left_schema, right_schema from mgmt_cm_schema_maps where owner_id = hextoraw(?)";

  /**
   * Comparison, Synchronzation Thick Page2: getSpecOTypesFlags
   * slModel.getSpecOTypesFlags
   * @ss_guid
   */
  public static final String s_getSpecOTypesFlags =
    "select object_types, flags from mgmt_cm_scopespecs where ss_guid = hextoraw(?) ";

  /**
   * Comparison, Synchronzation Page2: getSpecSchemas
   * slModel.getSpecSchemas
   * @ss_guid
   */
  public static final String s_getSpecSchemas =
    "select name from mgmt_cm_scopespec_names where ss_guid = hextoraw(?) and match_types = -2 ";

  /**
    * Decode expression mapping match_types codes to object type names
    */
  public static final String s_decodeTypeCodeClause =
    "decode (match_types , 0, 'TABLE' , 1, 'INDEX' , 2, 'VIEW' , 3, 'TRIGGER' , 4, 'SYNONYM' , " +
    "5, 'PACKAGE' , 6, 'PACKAGE_BODY' , 7, 'PROCEDURE' , 8, 'FUNCTION' , " +
    "9, 'SEQUENCE' , 10, 'DATABASE_LINK' , 11, 'MATERIALIZED_VIEW' , " +
    "12, 'MATERIALIZED_VIEW_LOG' , 13, 'CLUSTER' , 'UNKNOWN') as object_type ";

  /**
    * getSpecObjects
    * @ss_guid
    */
  public static final String s_getSpecObjects =
    "select match_types, schema, name, " +
    "decode (match_types , 0, 'TABLE' , 1, 'INDEX' , 2, 'VIEW' , 3, 'TRIGGER' , 4, 'SYNONYM' , " +
    "5, 'PACKAGE' , 6, 'PACKAGE_BODY' , 7, 'PROCEDURE' , 8, 'FUNCTION' , " +
    "9, 'SEQUENCE' , 10, 'DATABASE_LINK' , 11, 'MATERIALIZED_VIEW' , " +
    "12, 'MATERIALIZED_VIEW_LOG' , 13, 'CLUSTER' , 'UNKNOWN') as object_type "+
    "from mgmt_cm_scopespec_names where ss_guid = hextoraw(?) and match_types >=0";

  /**
   * Comparison Page3: getSpecObjectMode
   * slModel.getSpecObjectMode
   * @ss_guid
   */
  public static final String s_getSpecObjectMode =
    "select 1 from mgmt_cm_scopespec_names where ss_guid = hextoraw(?) and match_types >=0";

  /**
   * Comparison Page3: getSpecSchemaObjectsCount
   * slModel.getSpecSchemaObjectsCount
   * @ss_guid
   */
  public static final String s_getSpecSchemaObjectsCount =
    "select count(*) from mgmt_cm_scopespec_names where ss_guid = hextoraw(?) and match_types >= 0";

  /**
   * Comparison Page2, Synchronzation Page2: getSchemas
   * slModel.getSchemas
   * @schema_like
   */
  public static final String s_getSchemas =
    "select SCHEMA from (select 'PUBLIC' as SCHEMA from dual union select distinct username as SCHEMA from dba_users ) where SCHEMA like ? order by SCHEMA";

  /**
    * getObjects
    */
  public static final String s_getBLVersionObjects =
    "select SCHEMA, NAME, TYPE, TYPE_CODE from ( " +
    "select object_schema as SCHEMA, object_name as NAME, " +
    "decode (object_type , 0, 'TABLE' , 1, 'INDEX' , 2, 'VIEW' , 3, 'TRIGGER' , 4, 'SYNONYM' , " +
    "5, 'PACKAGE' , 6, 'PACKAGE_BODY' , 7, 'PROCEDURE' , 8, 'FUNCTION' , " +
    "9, 'SEQUENCE' , 10, 'DATABASE_LINK' , 11, 'MATERIALIZED_VIEW' , " +
    "12, 'MATERIALIZED_VIEW_LOG' , 13, 'CLUSTER' , 'UNKNOWN') as TYPE, " +
    "object_type as TYPE_CODE from mgmt_cm_baseline_objects "+
    "where baseline_guid = hextoraw(?) and first_version <= (?) " +
    "and last_version  >= (?) and object_schema like ? and object_name like ? ) where type like ? ";

  /**
    * get Schema List for Baseline, Comparison (from Baseline), Synchronization (from Baseline)
    */
  public static final String s_getBLVersionSchemas =
    "select distinct(object_schema) as SCHEMA from mgmt_cm_baseline_objects where baseline_guid  = hextoraw(?) and first_version <= (?) and last_version  >= (?) and object_schema like ? order by object_schema";

  /**
    * get Schema List for Synchronization (from Change Plan)
    */
  public static final String s_getCPSchemas =
    "select distinct(object_schema) as SCHEMA from mgmt$cm_c_p_chng_items where change_plan_id  = ? and object_schema like ? order by object_schema";

  /**
    * Get Schema query clause for 9.2+ DBs. Also used for FSL and CP Synch queries.
    */
  public static final String s_92schmOtypesClause =
    "decode (object_type , 'TABLE', 0, 'INDEX', 1, 'VIEW', 2, 'TRIGGER', 3, 'SYNONYM', 4, "+
    "'PACKAGE', 5, 'PACKAGE BODY', 6, 'PROCEDURE', 7, 'FUNCTION', 8, 'SEQUENCE', 9, 'DATABASE LINK', 10, "+
    "'CLUSTER', 13, 'MATERIALIZED VIEW', 11, -1) as TYPE_CODE, ";

  /**
    * Get Object Types list for Schema query Clause for 9.2+ DBs. Also used for FSL and Synch queries.
    */
  public static final String s_92schmOtypesList =
    " 'TABLE', "+
    " 'INDEX', "+
    " 'VIEW', "+
    " 'TRIGGER', "+
    " 'SYNONYM', "+
    " 'PACKAGE', "+
    " 'PACKAGE BODY', "+
    " 'PROCEDURE', "+
    " 'FUNCTION', "+
    " 'SEQUENCE', "+
    " 'DATABASE LINK', "+
    " 'MATERIALIZED VIEW', "+
    " 'MATERIALIZED VIEW LOG', "+
    " 'CLUSTER' ";

  /**
    * Get Schema query clause for pre 9.2 DBs
    */
  public static final String s_9ischmOtypesClause =
    "decode (object_type , 'TABLE', 0, 'INDEX', 1, 'VIEW', 2, 'TRIGGER', 3, 'SYNONYM', 4, "+
    "'PACKAGE', 5, 'PACKAGE BODY', 6, 'PROCEDURE', 7, 'FUNCTION', 8, -1) as TYPE_CODE, ";

  /**
    * Get Object Types list for Schema query Clause for pre 9.2 DBs.
    */
  public static final String s_9ischmOtypesList =
    " 'TABLE', "+
    " 'INDEX', "+
    " 'VIEW', "+
    " 'TRIGGER', "+
    " 'SYNONYM', "+
    " 'PACKAGE', "+
    " 'PACKAGE BODY', "+
    " 'PROCEDURE', "+
    " 'FUNCTION' ";

  /**
    * Constants and SQL for FSL
    */
  public static final String s_getObjects =
    "select * FROM ( select owner as SCHEMA, object_name as NAME, " +
    "object_type as TYPE, " + s_92schmOtypesClause +
    "object_id from dba_objects " +
    "union select LOG_OWNER AS SCHEMA, LOG_TABLE AS NAME, 'MATERIALIZED VIEW LOG' AS TYPE, 12 AS TYPE_CODE, NULL AS OBJECT_ID " +
    "from dba_snapshot_logs ) where SCHEMA like ? and NAME like ? " +
    "and TYPE IN ("+s_92schmOtypesList+") " +
    "and TYPE like ? ";

  /**
    * getObjects for 9i
    */
  public static final String s_getObjects9i =
    "select owner as SCHEMA, object_name as NAME, object_type as TYPE, "+s_9ischmOtypesClause +
    "object_id from dba_objects where owner like ? and object_name like ? "+
    "and object_type IN ("+s_9ischmOtypesList+") "+
    "and object_type like ? ";

  /**
    * ComparisonsViewController.getBLGeneral
    */
  public static final String s_getBLGeneral =
    "select blv.capture_time as capture_time, blv.timezone_region, bl.baseline_owner as baseline_owner, " +
    "bl.baseline_name as baseline_name, bl.source_name as source_name, " +
    "bl.baseline_ss as ss_guid, bitand(ss.flags, 1024) as init_option " +
    "from mgmt_cm_baseline_versions blv, mgmt_cm_baselines bl, mgmt_cm_scopespecs ss " +
    "where blv.baseline_guid = bl.baseline_guid " +
    "and blv.baseline_guid = hextoraw(?) " +
    "and blv.baseline_version = (?) " +
    "and bl.baseline_ss = ss.ss_guid ";

  /**
    * model.getBLInitialLength
    * @bl_guid, @bl_version, @bl_version
    */
  public static final String s_getBLInitCnt =
    "select count(*) as cnt from mgmt_cm_baseline_init_params "+
    "where baseline_guid = hextoraw(?) "+
    "and first_version <= ? "+
    "and last_version  >= ? ";

  /**
    * model.getCompInitCnts
    * @comp_guid, @comp_version, @comp_version
    */
  public static final String s_getCompInitCnts =
    "select state, count(*) as cnt from mgmt_cm_comparison_init_prms "+
    "where comparison_guid = hextoraw(?) "+
    "and first_version <= ? "+
    "and last_version  >= ? "+
    "group by state ";

  /**
    * model.getSyncInitCnts
    * @synch_guid, @synch_version, @synch_version
    */
  public static final String s_getSyncInitCnts =
    "select state, count(*) as cnt from mgmt_cm_synch_init_prms "+
    "where synch_guid = hextoraw(?) "+
    "and first_version <= ? "+
    "and last_version  >= ? "+
    "group by state ";

  /**
    * slModel.getAllExistingObjects
    * @bl_guid, @compCurVersion, @
    * @bl_guid, @ver, @ver
    */
  public static final String s_getVersionOTypes =
    "select distinct (object_type) as object_type from mgmt_cm_baseline_objects "+
    "where baseline_guid = hextoraw(?) "+
    "and first_version <= (?) "+
    "and last_version  >= (?) ";

  /**
    * SLModel.getBaselineVersionsOwned
    */
  public static final String s_getBaselineVersionsOwned =
    "select b.baseline_name, b.source_name, b.description, v.baseline_version, " +
    "b.baseline_owner, b.baseline_guid from mgmt_cm_baselines b, mgmt_cm_baseline_versions v " +
    "where b.baseline_guid = v.baseline_guid and ( b.baseline_owner = ? or mgmt_user.has_priv(?,'SUPER_USER') = 1) " +
    "and b.baseline_name like ? and b.temp_bl = 0 " +
    "and v.version_status = 'OK' " +
    "order by baseline_name asc, baseline_owner asc, baseline_version desc";

  /**
    * SLModel.getComparisonVersionsOwned
    */
  public static final String s_getComparisonVersionsOwned =
    "select c.comparison_name,  c.left_name, c.left_type, c.right_name, " +
    "c.right_type, c.description, v.comparison_version, c.comparison_owner, " +
    "c.comparison_guid from mgmt_cm_comparisons c, " +
    "mgmt_cm_comparison_versions v where c.comparison_guid = v.comparison_guid " +
    "and ( c.comparison_owner = ? or mgmt_user.has_priv(?,'SUPER_USER') = 1) " +
    "and c.comparison_name like ? and v.version_status = 'OK' " +
    "order by comparison_name asc, comparison_owner asc, comparison_version desc";

  /**
    * slModel.getComparisonVersion
    */
  public static final String s_getComparisonVersion =
    "select v.job_execution_id from mgmt_cm_comparison_versions v, mgmt_cm_comparisons c " +
    "where v.comparison_guid = c.comparison_guid " +
    "and c.comparison_name = ? " +
    "and ( c.comparison_owner = ? or mgmt_user.has_priv(?,'SUPER_USER') = 1) " +
    "and v.comparison_version = ? " +
    "and v.version_status = 'OK'";

  /**
    * slModel.getComparisonListGeneral
    * @comparison_guid
    */
  public static final String s_getComparisonListGeneral =
    "select cv.comparison_time as comparison_time, "+
    "cv.timezone_region, "+
    "c.comparison_owner as comparison_owner, "+
    "c.comparison_name as comparison_name, "+
    "c.comparison_ss as ss_guid, "+
    "c.left_name as left_source, "+
    "c.left_type as left_source_type, "+
    "c.left_version as left_version, "+
    "c.left_id as left_id, "+
    "c.right_name as right_source, "+
    "c.right_type as right_source_type, "+
    "c.right_version as right_version, "+
    "c.right_id as right_id "+
    "from mgmt_cm_comparison_versions cv, mgmt_cm_comparisons c "+
    "where cv.comparison_guid = c.comparison_guid " +
    "and cv.comparison_guid = hextoraw(?) "+
    "and cv.comparison_version = (?) ";

  /**
    * ComparisonsViewController.getVersionCompOTypes
    * @bl_guid, @compCurVersion, @
    * @bl_guid, @ver, @ver
    */
  public static final String s_getVersionCompOTypes =
    "select distinct (object_type) as object_type from mgmt_cm_comparison_objects "+
    "where comparison_guid = hextoraw(?) "+
    "and first_version <= (?) "+
    "and last_version  >= (?) ";

  /**
    * ComparisonsViewController.getVersionSynchOTypes
    * @syynch_guid, @syynchCurVersion, @
    * @syynch_guid, @ver, @ver
    */
  public static final String s_getVersionSynchOTypes =
    "select distinct (object_type) as object_type from mgmt_cm_synch_objects "+
    "where synch_guid = hextoraw(?) "+
    "and first_version <= (?) "+
    "and last_version  >= (?) ";

  /**
    * ComparisonsViewController.getVersionSynchImpactReportOTypes
    * @syynch_guid, @syynchCurVersion
    * @syynch_guid, @ver
    */
  public static final String s_getVersionSynchImpactReportOTypes =
    "select distinct (object_type) as object_type from mgmt_cm_synch_impact_reports "+
    "where synch_guid = hextoraw(?) "+
    "and synch_version = (?) ";

  /**
    * SLModel.isBLGrantsOn
    * @bl_guid
    */
  public static final String s_getBLGrantsOn =
    "select bitand(flags,1) from mgmt_cm_baselines b, mgmt_cm_scopespecs ss "+
    "where b.baseline_guid = hextoraw(?) "+
    "and b.baseline_ss = ss.ss_guid";
  /**
    * SLModel.isBLFlagOn
    */
  public static final String s_getBLFlagOn =
    "select bitand(flags,?) from mgmt_cm_baselines b, mgmt_cm_scopespecs ss "+
    "where b.baseline_guid = hextoraw(?) "+
    "and b.baseline_ss = ss.ss_guid";

  /**
    * SLModel.getBLOTypes
    */
  public static final String s_getBLOTypes =
    "select ss.object_types from mgmt_cm_baselines b, mgmt_cm_scopespecs ss "+
    "where b.baseline_guid = hextoraw(?) "+
    "and b.baseline_ss = ss.ss_guid";
  /**
    * SLModel.getBLFlags
    */
  public static final String s_getBLFlags =
    "select ss.flags from mgmt_cm_baselines b, mgmt_cm_scopespecs ss "+
    "where b.baseline_guid = hextoraw(?) "+
    "and b.baseline_ss = ss.ss_guid";

  /**
    * ComparisonsRollupViewController.getBLNameByOwner
    */
  public static final String s_getBLNameByOwner =
    "select baseline_name from mgmt_cm_baselines where baseline_name = ? and baseline_owner = ?";

  /**
    * ComparisonsRollupViewController.getCompNameByOwner
    */
  public static final String s_getCompNameByOwner =
    "select comparison_name from mgmt_cm_comparisons where comparison_name = ? and comparison_owner = ?";

  /**
    * SynchronizationRollupViewController.getSynchNameByOwner
    */
  public static final String s_getSynchNameByOwner =
    "select synch_name from mgmt_cm_synchronizations where synch_name = ? and synch_owner = ?";

  /**
    * ChangePlansRollupViewController.getCPNameByOwner
    */
  public static final String s_getCPNameByOwner =
    "select change_plan_name from mgmt$cm_change_plans where change_plan_name = ? and change_plan_owner = ?";

  /**
    * ComparisonsViewController.getBLForComp
    */
  public static final String s_getBLForComp =
    "select b.baseline_name, v.baseline_version from mgmt_cm_baselines b, mgmt_cm_baseline_versions v " +
    "where b.baseline_name = ? " +
    "and ( b.baseline_owner = ? or mgmt_user.has_priv(?,'SUPER_USER') = 1) " +
    "and b.baseline_guid = v.baseline_guid " +
    "and v.version_status = 'OK'";

  /**
    * ComparisonsViewController.getBLVersion
    */
  public static final String s_getBLVersion =
    "select job_execution_id, ddl_status from mgmt_cm_baseline_versions v, mgmt_cm_baselines b " +
    "where v.baseline_guid = b.baseline_guid " +
    "and b.baseline_name = ? " +
    "and ( b.baseline_owner = ? or mgmt_user.has_priv(?,'SUPER_USER') = 1) " +
    "and v.baseline_version = ? " +
    "and v.version_status = 'OK'";

  /**
    * Decode expression for object_type for objects from Dependency analysis
    */
  public static final String s_decodeTypeBitClause =
    "decode (object_type , 0, 'TABLE' , 1, 'INDEX' , 2, 'VIEW' , 3, 'TRIGGER' , 4, 'SYNONYM' , " +
    "5, 'PACKAGE' , 6, 'PACKAGE BODY' , 7, 'PROCEDURE' , 8, 'FUNCTION' , " +
    "9, 'SEQUENCE' , 10, 'DATABASE LINK' , 11, 'MATERIALIZED VIEW' , " +
    "12, 'MATERIALIZED VIEW LOG' , 13, 'CLUSTER' , 19, 'USER DEFINED TYPE' , " +
    "14, 'TABLESPACE' , 15, 'ROLLBACK SEGMENT' , 16, 'USER' , " +
    "17, 'ROLE' , 18, 'PROFILE' , 'UNKNOWN') as object_type";

  /**
    * slModel.getBLVersionObjectList
    * @blGUID, @compCurVersion, @
    * @blGUID, @ver, @ver
    */
  public static final String s_getBLVersionObjectList =
    "select object_schema as object_schema, object_name as object_name, " +
    s_decodeTypeBitClause +
    ", object_type as typcode from mgmt_cm_baseline_objects "+
    "where baseline_guid = hextoraw(?) " +
    "and first_version <= (?) " +
    "and last_version  >= (?) ";

  /**
    * slModel.getCompVersionObjectList
    * @compGUID, @compCurVersion, @, @opcode
    * @compGUID, @ver, @ver, @ignored
    */
  public static final String s_getCompVersionObjectList =
    "select object_schema as object_schema, object_name as object_name, " +
    s_decodeTypeBitClause +
    ", object_type as typecode, state as state, " +
    "message as most_recent_comment, ignored as ignored " +
    "from mgmt_cm_comparison_objects o, mgmt_cm$annotation a, mgmt_cm_comparisons c "+
    "where o.comparison_guid = hextoraw(?) "+
    "and first_version <= (?) "+
    "and last_version  >= (?) "+
    "and ignored  <= (?) "+
    "and o.comparison_guid = c.comparison_guid " +
    " and (bitand(o.diff_classes, c.diff_classes_filter) != 0 or o.diff_classes is null  or o.state <> 4 or o.state is null) " +
    "and a.source_obj_guid(+) = o.annotation_guid "+
    "and a.seq(+) = 1 ";

  /**
    * slModel.getSynchVersionObjectList
    * @synchGUID, @compCurVersion, @, @matchConflicts
    * @synchGUID, @ver, @ver, @opcode
    */
  public static final String s_getSynchVersionObjectList =
    "select object_schema as object_schema, object_name as object_name, " +
    s_decodeTypeBitClause +
    ", object_type as typecode, comp_state as state, excluded as excluded "+
    "from mgmt_cm_synch_objects "+
    "where synch_guid = hextoraw(?) "+
    "and first_version <= (?) "+
    "and last_version  >= (?) "+
    "and excluded <= (?) ";

  /**
    * slModel.getSynchVersionConflictsList
    * @synchGUID, @compCurVersion, @, @opcode
    * @synchGUID, @ver, @ver, @opcode
    */
  public static final String s_getSynchVersionConflictsList =
    "select change_item_type as action, object_schema, object_name, "+
    s_decodeTypeBitClause +
    ", objconflict_type as conflict, excluded, comp_state as state, "+
    "object_type as typecode from mgmt$cm_cp_synch_conflicts "+
    "where synch_guid = hextoraw(?) "+
    "and (first_version <= (?) or first_version is null) "+
    "and (last_version  >= (?) or last_version is null) "+
    "and excluded <= (?) ";

  /**
    * slModel.getCPItemList
    * @changePlanGUID
    */
  public static final String s_getCPItemList =
    "select i.change_item_type as action, i.object_schema as object_schema, i.object_name as object_name, "+
    s_decodeTypeBitClause +
    ", i.last_modified_by as last_modified_by, i.change_item_description as change_item_description, "+
    "i.object_type as typecode from mgmt$cm_c_p_chng_items i, mgmt$cm_change_plans p "+
    "where p.change_plan_id = i.change_plan_id "+
    "and p.change_plan_guid = hextoraw(?) ";

  /**
    * slModel.getSynchVersionObjectCount
    * @synch_guid, @ver, @ver, @opcode
    */
  public static final String s_getSynchVersionObjectCount =
    "select comp_state, count(1) as count from mgmt_cm_synch_objects where "+
    "synch_guid = hextoraw(?) "+
    "and first_version <= (?) "+
    "and last_version  >= (?) "+
    "and excluded <= (?) "+
    "group by comp_state ";

  /**
    * slModel.getSynchVersionConflictCount
    * @synch_guid, @ver, @ver, @opcode
    */
  public static final String s_getSynchVersionConflictCount =
    "select objconflict_type, count(1) as count from mgmt$cm_cp_synch_conflicts where "+
    "synch_guid = hextoraw(?) "+
    "and first_version <= (?) "+
    "and last_version  >= (?) "+
    "and excluded <= (?) "+
    "group by objconflict_type ";

  /**
    * slModel.getSynchFullScript
    * @synchGUID, @synchCurVersion
    * @synchGUID, @ver
    */
  public static final String s_getSynchFullScript =
    "select script from mgmt_cm_synch_versions "+
    "where synch_guid = hextoraw(?) "+
    "and synch_version = ? ";

  /**
    * slModel.getSynchScriptLines
    */
  public static final String s_synchScriptLineTypesShown =
    " 'COMMENT', "+
    " 'SQL', "+
    " 'COPY DATA', "+
    " 'PROCESS GRANT'";
  /**
    * slModel.getSynchScriptLines
    * @synchGUID, @synchCurVersion
    * @synchGUID, @ver
    */
  public static final String s_getSynchScriptLines =
    "select script_line_type, "+
    s_decodeTypeBitClause +
    ", object_schema, object_name, script_line, script_line_no "+
    "from mgmt_cm_synch_scripts "+
    "where synch_guid = hextoraw(?) "+
    "and synch_version = ? "+
    "and script_line_type in ("+s_synchScriptLineTypesShown+")";
  /**
    * slModel.getSynchScriptLines
    */
  public static final String s_synchScriptLinesOrderByClause =
    "order by script_line_no ";

  /**
    * slModel.getSynchScriptLineDetails
    * @synchGUID, @synchCurVersion, @script_line_no
    * @synchGUID, @ver, @script_line_no
    */
  public static final String s_getSynchScriptLineDetails =
    "select script_line_type, "+
    s_decodeTypeBitClause +
    ", object_schema, object_name, script_line "+
    "from mgmt_cm_synch_scripts "+
    "where synch_guid = hextoraw(?) "+
    "and synch_version = ? "+
    "and script_line_no = ? ";

  /**
    * slModel.getSynchScriptLineTypes
    */
  public static final String s_getSynchScriptLineTypes =
    "select distinct (script_line_type) as script_line_type from mgmt_cm_synch_scripts "+
    "where synch_guid = hextoraw(?) "+
    "and synch_version = (?) ";

  /**
    * slModel.getSynchScriptObjectTypes
    */
  public static final String s_getSynchScriptObjectTypes =
    "select distinct (object_type) as object_type from mgmt_cm_synch_scripts "+
    "where synch_guid = hextoraw(?) "+
    "and synch_version = (?) ";

  /**
    * slModel.getSynchImpactReport
    * @synchGUID, @synchCurVersion
    * @synchGUID, @ver
    */
  public static final String s_getSynchImpactReport =
    "select message_severity, "+
    s_decodeTypeBitClause +
    ", object_schema, object_name, problem, action, "+
    "object_type as typecode from mgmt_cm_synch_impact_reports "+
    "where synch_guid = hextoraw(?) "+
    "and synch_version = ? ";

  /**
    * slModel.getMaxSynchImpactSeverity
    */
  public static final String s_getMaxSynchImpactSeverity =
    "select max(message_severity) from mgmt_cm_synch_impact_reports "+
    "where synch_guid = hextoraw(?) "+
    "and synch_version = ? ";

  /**
    * slModel.getSynchImpactMessageCount
    * @synchGUID, @synchCurVersion
    */
  public static final String s_getSynchImpactMessageCount =
    "select message_severity, count(1) as count from mgmt_cm_synch_impact_reports "+
    "where synch_guid = hextoraw(?) "+
    "and synch_version = ? "+
    "group by message_severity ";

  /**
   * Synch Page1: getSynchronizationVersionState
   * model.getSynchronizationVersionState
   * @synch_guid, @synch_version
   */
  public static final String s_getSynchronizationVersionState =
    "select version_state from mgmt_cm_synch_versions "+
    "where synch_guid = hextoraw(?) "+
    "and synch_version = ? ";

  // Obtain the most recently executed step name and associated status codes/buckets
  /**
    * slModel.getSynchronizationStepName
    * @synch_guid, @synch_version
    */
  public static final String s_getSynchronizationStepName =
    "select step_name from mgmt$job_step_history "+
    "where step_id = (select max(step_id)  from mgmt_cm_synch_versions v, mgmt$job_step_history h "+
			 "where v.synch_guid = hextoraw(?) "+
			 "and v.synch_version = ? "+
			 "and h.execution_id = v.job_execution_id) ";

  /**
    * slModel.getSynchJobStatus
    * @synch_guid, @synch_version
    */
  public static final String s_getSynchJobStatus =
    "select v.job_execution_id as job_execution_id, j.status_bucket as status_bucket, " +
             "j.status_code as status_code from mgmt_cm_synch_versions v, " +
             "mgmt$job_execution_history j " +
             "where v.synch_guid = hextoraw(?) " +
             "and v.synch_version = ? " +
             "and v.job_execution_id = j.execution_id ";

  /**
   * slModel.getAnnotations
   * @synchGUID, @compCurVersion, @, @SchemaName, @ObjectName, @ObjectType
   * @ver, @ver, @schm, @obj, @otype
   */
  public static final String s_getAnnotations =
    "select timestamp, user_name, message from "+
    "mgmt_cm$annotation where source_obj_guid = "+
    "(select annotation_guid from mgmt_cm_comparison_objects "+
    "where comparison_guid = hextoraw(?) "+
    "and first_version <= (?) "+
    "and last_version >= (?) "+
    "and object_schema = ? "+
    "and object_name = ? "+
    "and object_type = ?) "+
    "order by timestamp desc ";

  /**
   * slModel.getAnnotations
   * @synchGUID, @compCurVersion, @, @ObjectName, @ObjectType
   * @ver, @ver, @obj, @otype
   */
  public static final String s_getAnnotationsNonSchm =
    "select timestamp, user_name, message from "+
    "mgmt_cm$annotation where source_obj_guid = "+
    "(select annotation_guid from mgmt_cm_comparison_objects "+
    "where comparison_guid = hextoraw(?) "+
    "and first_version <= (?) "+
    "and last_version >= (?) "+
    "and object_name = ? "+
    "and object_type = ?) "+
    "order by timestamp desc ";

  /**
    * model. objectListModel.ViewStateChoiceGroup
    */
  public static final String s_objListShowStateClause =
    " and state = ? ";
  /**
    * model. objectListModel.ViewStateChoiceGroup
    */
  public static final String s_objListShowStateExceptClause =
    " and state <> ? ";
  /**
   * model. SychObjListModel.ViewStateChoiceGroup
   */
  public static final String s_synchObjListShowStateClause =
    " and comp_state = ? ";
  /**
   * model. SychObjListModel.ViewStateChoiceGroup
   */
  public static final String s_synchObjListShowStateExceptClause =
    " and comp_state <> ? ";

  /**
   * model. SychConflictsListModel ViewCountChoiceGroup
   */
  public static final String s_syncConfListShowConflictAboveClause =
    " and objconflict_type > ? ";
  /**
   * model. SychObjListModel ViewCountChoiceGroup
   */
  public static final String s_syncConfListShowConflictEqualsClause =
    " and objconflict_type = ? ";

  /**
    * model. objectListModel
    */
  public static final String s_objListSearchSchemaClause =
    " and object_schema like ? ";

  /**
    * model. objectListModel
    */
  public static final String s_objListSearchObjectClause =
    " and object_name like ? " + " and object_type like ? "+
    " ORDER BY object_name";

  /**
   * synchObjListModel, SychConflictsListModel
   * , synchImpactListModel
   */
  public static final String s_synchSearchSchemaClause =
    " and object_schema like ? ";
  /**
   * model. SychScriptListModel
   */
  public static final String s_synchSearchObjectTypeClause =
    " and object_type like ? ";
  /**
   * model. SychScriptListModel, SychObjListModel
   * , SychConflictsListModel, CPntListModel
   */
  public static final String s_synchSearchObjectNameClause =
    " and object_name like ? ";

  /**
    * model. SychScriptListModel
    */
  public static final String s_synchScriptSearchLineTypeClause =
    " and script_line_type like ? ";

  /**
   * TargetManager.getTargetCall
   * @webTargetGUID, @targetName, @targetType
   */
  public static final String s_getTargetCall =
    "begin ? := mgmt_target.get_target_guid(?,?); end;";

  /**
   * Returns the target_guid for one name and type, bound on the last two markers in that order,
   * but only when the target falls into one of three union branches. The first branch takes an
   * oracle_database with no CDB property, the second an oracle_database whose CDB property is
   * exactly 'NO' (a case-sensitive test, unlike the upper() used on IS_ROOT); both require the
   * database itself to be listed in gc_licensed_targets for pack db_lifecycle_mgmt. The third
   * branch takes an oracle_pdb whose IS_ROOT is 'NO' in any case, and requires the target it is
   * associated with through member_of_composite_app to hold that licence instead. A database whose
   * CDB property has any other value, such as 'YES', matches neither of the first two branches.
   */
  public static final String s_getLicensedTarget =
    "select target_guid from ( " +
    "   select t.target_guid target_guid, " +
    "t.target_name target_name, " +
    "t.target_type target_type, " +
    "v.property_value version " +
    "     from mgmt_targets t, mgmt_target_properties v " +
    "    where t.target_type = 'oracle_database' " +
    "      and t.target_guid = v.target_guid " +
    "      and v.property_name = 'Version' " +
    "      and not exists (select 1 from mgmt_target_properties c " +
    "                  where t.target_guid = c.target_guid " +
    "                    and c.property_name = 'CDB') " +
    "      and exists (select 1 from gc_licensed_targets lt " +
    "                  where t.target_guid = lt.target_guid " +
    "                    and lt.pack_name = 'db_lifecycle_mgmt') " +
    "union all " +
    "   select t.target_guid target_guid, " +
    "t.target_name target_name, " +
    "t.target_type target_type, " +
    "v.property_value version " +
    "     from mgmt_targets t, mgmt_target_properties v, mgmt_target_properties c " +
    "    where t.target_type = 'oracle_database' " +
    "      and t.target_guid = v.target_guid " +
    "      and t.target_guid = c.target_guid " +
    "      and c.property_name = 'CDB' " +
    "      and c.property_value = 'NO' " +
    "      and v.property_name = 'Version' " +
    "      and exists (select 1 from gc_licensed_targets lt " +
    "                  where t.target_guid = lt.target_guid " +
    "                    and lt.pack_name = 'db_lifecycle_mgmt') " +
    "union all " +
    "   select t.target_guid target_guid, " +
    "t.target_name target_name, " +
    "t.target_type target_type, " +
    "v.property_value version " +
    "  FROM mgmt_targets t, mgmt_target_properties v, " +
    "mgmt_target_properties r " +
    "  WHERE t.target_guid = v.target_guid " +
    "    AND t.target_guid = r.target_guid " +
    "    AND t.target_type = 'oracle_pdb' " +
    "    AND v.property_name = 'Version' " +
    "    AND r.property_name = 'IS_ROOT' " +
    "    AND upper(r.property_value) = 'NO' " +
    "    AND (exists (select 1 " +
    "                 from gc_licensed_targets lt, gc$assoc_inst_with_inverse a, gc$target tcdb " +
    "                 where t.target_guid = a.source_me_guid " +
    "                   and a.dest_me_guid = tcdb.target_guid " +
    "                   and tcdb.target_guid = lt.target_guid " +
    "                   and a.assoc_type = 'member_of_composite_app' " +
    "                   and lt.pack_name = 'db_lifecycle_mgmt')) " +
    ") " +
    "    where (version like '9.%' or version like '1_.%') " +
    "      and target_name = ? " +
    "      and target_type = ? ";


  public static final String s_getLicensedTargetAnySupportedType =
    "select target_guid from ( " +
    "   select t.target_guid target_guid, " +
    "t.target_name target_name, " +
    "t.target_type target_type, " +
    "v.property_value version " +
    "     from mgmt_targets t, mgmt_target_properties v " +
    "    where t.target_type = 'oracle_database' " +
    "      and t.target_guid = v.target_guid " +
    "      and v.property_name = 'Version' " +
    "      and not exists (select 1 from mgmt_target_properties c " +
    "                  where t.target_guid = c.target_guid " +
    "                    and c.property_name = 'CDB') " +
    "      and exists (select 1 from gc_licensed_targets lt " +
    "                  where t.target_guid = lt.target_guid " +
    "                    and lt.pack_name = 'db_lifecycle_mgmt') " +
    "union all " +
    "   select t.target_guid target_guid, " +
    "t.target_name target_name, " +
    "t.target_type target_type, " +
    "v.property_value version " +
    "     from mgmt_targets t, mgmt_target_properties v, mgmt_target_properties c " +
    "    where t.target_type = 'oracle_database' " +
    "      and t.target_guid = v.target_guid " +
    "      and t.target_guid = c.target_guid " +
    "      and c.property_name = 'CDB' " +
    "      and c.property_value = 'NO' " +
    "      and v.property_name = 'Version' " +
    "      and exists (select 1 from gc_licensed_targets lt " +
    "                  where t.target_guid = lt.target_guid " +
    "                     and lt.pack_name = 'db_lifecycle_mgmt') " +
    "union all " +
    "   select t.target_guid target_guid, " +
    "t.target_name target_name, " +
    "t.target_type target_type, " +
    "v.property_value version " +
    "  FROM mgmt_targets t, mgmt_target_properties v, " +
    "mgmt_target_properties r " +
    "  WHERE t.target_guid = v.target_guid " +
    "    AND t.target_guid = r.target_guid " +
    "    AND t.target_type = 'oracle_pdb' " +
    "    AND v.property_name = 'Version' " +
    "    AND r.property_name = 'IS_ROOT' " +
    "    AND upper(r.property_value) = 'NO' " +
    "    AND (exists (select 1 " +
    "                 from gc_licensed_targets lt, gc$assoc_inst_with_inverse a, gc$target tcdb " +
    "                 where t.target_guid = a.source_me_guid " +
    "                   and a.dest_me_guid = tcdb.target_guid " +
    "                   and tcdb.target_guid = lt.target_guid " +
    "                   and a.assoc_type = 'member_of_composite_app' " +
    "                   and lt.pack_name = 'db_lifecycle_mgmt')) " +
    ") " +
    "    where (version like '9.%' or version like '1_.%') " +
    "      and target_name = ? " +
    "    order by target_type";

  /**
   * model.validateCreateGTT
   */
  public static final String s_validateCreateGTT =
    "create global temporary table MGMT$CM_CHECK_PRIV_CREATE_GTT (SCHEMA varchar2(30) not null, unique (SCHEMA)) on commit preserve rows ";
  /**
   * Drops the global temporary table that s_validateCreateGTT creates, so the table name here must
   * stay identical to the one in the create statement. Run it only after that create has
   * succeeded, because dropping a table that does not exist raises an error.
   */
  public static final String s_dropValidationGTT =
    "drop table MGMT$CM_CHECK_PRIV_CREATE_GTT ";

  /**
   * model.validateCreateProcedure
   */
  public static final String s_validateCreateProcedure =
    "create or replace procedure MGMT$CM_CHECK_PRIV_CREATE_PROC (I  in varchar2(30)) is begin null; end; ";
  /**
   * Drops the procedure made by s_validateCreateProcedure, and the name must match the create
   * text. The create uses "or replace", so running it again while the procedure already exists
   * does not fail, but this drop does fail when there is nothing to drop.
   */
  public static final String s_dropValidationProcedure =
    "drop procedure MGMT$CM_CHECK_PRIV_CREATE_PROC ";

  /**
   * model.validateCreateLibrary
   */
  public static final String s_validateCreateLibrary =
    "create or replace library MGMT$CM_CHECK_PRIV_CREATE_LIB AS 'nulllibnmuc.so' ";
  /**
   * Drops the library made by s_validateCreateLibrary. As with the procedure, the create is "or
   * replace", so only this drop is sensitive to whether the object is there; the two names must be
   * kept identical.
   */
  public static final String s_dropValidationLibrary =
    "drop library MGMT$CM_CHECK_PRIV_CREATE_LIB ";

  /**
   * model.validateCreateDatabaseLink
   */
  public static final String s_validateCreateDatabaseLink =
    "create database link MGMT$CM_CHECK_CREATE_DBLINK using 'conn str' ";
  /**
   * Drops the link made by s_validateCreateDatabaseLink. That create has no "or replace", so if a
   * link with this name is left over from an earlier run, the next create fails until this
   * statement has been run; keep both names identical.
   */
  public static final String s_dropValidationDatabaseLink =
    "drop database link MGMT$CM_CHECK_CREATE_DBLINK ";

  /**
   * model.validateSelectAnyDictionary
   */
  public static final String s_validateSelectAnyDictionary =
    "select count(1) from DBA_USERS ";

  /**
    * model.isDBA
    */
  public static final String s_isDBA =
    "select 1 from session_roles where role='DBA' ";

  /**
   * createBaselineVP
   */
  public static final String s_createBLLikeGeneral =
    "select bl.baseline_name, bl.source_name, bl.description, " +
    "bl.source_id, ss.flags as flags from mgmt_cm_baselines bl, mgmt_cm_scopespecs ss " +
    "where bl.baseline_guid = hextoraw(?) " +
    "and bl.baseline_ss = ss.ss_guid and ss.ss_guid = hextoraw(?) ";

  /**
   * model.getBLObjLength
   * @bl_guid, @compCurVersion, @, @obName, @obTyp, @obSchm
   */
  public static final String s_getBLObjLength =
    "select dbms_lob.getlength(definition) from mgmt_cm_baseline_objects "+
    "where baseline_guid = hextoraw(?) "+
    "and first_version <= ? "+
    "and last_version  >= ? "+
    "and object_name = ? "+
    "and object_type = ? "+
    "and object_schema ";

  // Constants For Non-Theme Columns, shared by SQL, ListModel and REN

  /**
    * objListModel
    */
  public static final int OBJLIST_SCHEMA_COLIDX = 0;
  /**
   * Column positions are zero-based and chained: schema 0, name 1, type 2, typecode 3, state 4,
   * most recent comment 5, ignored 6. That is the select order of s_getCompVersionObjectList,
   * whose seven columns match COMPOBJLIST_COLCNT; the baseline object list only fills the first
   * four. Because each index is the previous one plus one, inserting a column in the middle shifts
   * every later index.
   */
  public static final int OBJLIST_NAME_COLIDX = OBJLIST_SCHEMA_COLIDX+1;
  /**
   * Position 2 holds the type name produced by the decode of the numeric code, such as 'PACKAGE
   * BODY' for code 6 or 'UNKNOWN' for a code the decode does not list, not the raw code.
   */
  public static final int OBJLIST_TYPE_COLIDX = OBJLIST_NAME_COLIDX+1;
  /**
   * Position 3 holds the raw numeric object type code (aliased typecode or typcode depending on
   * the query), the value that the decoded name at position 2 was derived from.
   */
  public static final int OBJLIST_TYPECODE_COLIDX = OBJLIST_TYPE_COLIDX+1;
  /**
   * Position 4 is the state column; in the synchronization object list comp_state is aliased to
   * state so that it lands at this same position.
   */
  public static final int OBJLIST_STATE_COLIDX = OBJLIST_TYPECODE_COLIDX+1;
  /**
   * Position 5 comes from an outer join to the first annotation (seq 1), so it is null for objects
   * that have no annotation.
   */
  public static final int OBJLIST_MOST_RECENT_COMMENT_COLIDX = OBJLIST_STATE_COLIDX+1;
  /**
   * Position 6 is the last of the seven comparison object list columns; it reads the same ignored
   * flag that the fourth bind of that query limits with "ignored <= ?".
   */
  public static final int OBJLIST_IGNORED_COLIDX = OBJLIST_MOST_RECENT_COMMENT_COLIDX+1;

  /**
   * Written as a literal instead of chained from the object list indexes: in
   * s_getSynchVersionObjectList, excluded follows state, so it sits at 5, the position the
   * comparison list uses for its comment. It is the last of the six synchronization object
   * columns.
   */
  public static final int SYNCHOBJLIST_EXCLUDED_COLIDX     = 5;
  /**
   * s_getSynchScriptLines selects script_line_type, decoded type, object_schema, object_name,
   * script_line and script_line_no, so the line number is position 5, the last of its six columns.
   */
  public static final int SYNCHSCRIPTLINES_LINE_NO_COLIDX  = 5;
  /**
   * s_getSynchScriptLineDetails has no line number column, so script_line is its last column, at
   * position 4.
   */
  public static final int SYNCHSCRIPTLINEDETAILS_SCRIPTLINE_COLIDX = 4;
  /**
   * Positions 15 to 25 are plain literals, each one higher than the one before, so they describe
   * one synchronization list row of at least 26 columns; moving or adding a column in that row
   * means renumbering every one of these by hand.
   */
  public static final int SYNCHLIST_SOURCETYPE_COLIDX = 15;
  public static final int SYNCHLIST_MOST_RECENT_STEP_NAME_COLIDX = 16;
  public static final int SYNCHLIST_MOST_RECENT_STATUS_BUCKET_COLIDX = 17;
  public static final int SYNCHLIST_MOST_RECENT_STATUS_CODE_COLIDX = 18;
  public static final int SYNCHLIST_MOST_RECENT_JOB_EXEC_ID_COLIDX = 19;
  public static final int SYNCHLIST_MOST_RECENT_VERSION_STATE_COLIDX = 20;
  public static final int SYNCHLIST_MOST_RECENT_MODE_COLIDX = 21;
  public static final int SYNCHLIST_MOST_RECENT_MAX_IR_SEVERITY_COLIDX = 22;
  public static final int SYNCHLIST_CHANGE_PLAN_ID_COLIDX = 23;
  public static final int SYNCHLIST_SOURCE_TARGET_TYPE_COLIDX = 24;
  public static final int SYNCHLIST_DESTINATION_TARGET_TYPE_COLIDX = 25;

  /**
   * ListModels
   */
  public static final int CPITEMLIST_ACTION_COLIDX = 0;
  /**
   * Chained from 0 like the object list indexes, and matching s_getCPItemList's select order:
   * action, schema, name, decoded type, last_modified_by, description, typecode.
   */
  public static final int CPITEMLIST_SCHEMA_COLIDX = CPITEMLIST_ACTION_COLIDX + 1;
  public static final int CPITEMLIST_NAME_COLIDX = CPITEMLIST_SCHEMA_COLIDX + 1;
  /**
   * Position 3 holds the decoded type name, not the raw code, which is at position 6.
   */
  public static final int CPITEMLIST_TYPE_COLIDX = CPITEMLIST_NAME_COLIDX + 1;
  public static final int CPITEMLIST_LAST_MODIFIED_BY_COLIDX = CPITEMLIST_TYPE_COLIDX + 1;
  public static final int CPITEMLIST_ITEM_DESCRIPTION_COLIDX = CPITEMLIST_LAST_MODIFIED_BY_COLIDX + 1;
  /**
   * Position 6, the raw type code, is the last of the seven change plan item columns, which agrees
   * with CPITEMLIST_COLCNT.
   */
  public static final int CPITEMLIST_TYPECODE_COLIDX = CPITEMLIST_ITEM_DESCRIPTION_COLIDX+1;

  /**
    * REN Forms
    */
  public static final int BLOBJLIST_COLCNT = 4;
  /**
   * Equals the seven columns of s_getCompVersionObjectList, positions 0 through
   * OBJLIST_IGNORED_COLIDX.
   */
  public static final int COMPOBJLIST_COLCNT = 7;
  /**
   * Equals the six columns of s_getSynchVersionObjectList, ending with excluded at
   * SYNCHOBJLIST_EXCLUDED_COLIDX.
   */
  public static final int SYNCHOBJLIST_COLCNT = 6;
  /**
   * Equals the eight columns of s_getSynchVersionConflictsList: action, schema, name, decoded
   * type, conflict, excluded, state, typecode.
   */
  public static final int SYNCHCONFLIST_COLCNT = 8;
  /**
   * Equals the six columns of s_getSynchScriptLines, ending with the line number at
   * SYNCHSCRIPTLINES_LINE_NO_COLIDX.
   */
  public static final int SYNCHSCRIPT_COLCNT = 6;
  /**
   * Equals the seven columns of s_getSynchImpactReport: severity, decoded type, schema, name,
   * problem, action, typecode.
   */
  public static final int SYNCHIMPACTREPORT_COLCNT = 7;
  /**
   * Equals the seven columns of s_getCPItemList, matching the last change plan item index plus
   * one.
   */
  public static final int CPITEMLIST_COLCNT = 7;

  /**
   * Binds the same baseline GUID twice, once for the outer row and once for the max subquery, and
   * returns the highest version with its job execution id. Example: versions 1, 2 and 5 give the
   * row for 5. When the baseline has no versions, max yields null, the equality is never true, and
   * no row comes back.
   */
  public static final String s_getLatestBLVersionExecId =
    "select baseline_version, job_execution_id from mgmt_cm_baseline_versions "+
    "where baseline_guid = hextoraw(?) "+
    "and baseline_version = " +
    "(select max(baseline_version) from mgmt_cm_baseline_versions where baseline_guid = hextoraw(?))";

  /**
   * Same shape as the latest baseline version query: the comparison GUID is bound twice, and no
   * row comes back when the comparison has no versions.
   */
  public static final String s_getLatestCompVersionExecId =
    "select comparison_version, job_execution_id from mgmt_cm_comparison_versions "+
    "where comparison_guid = hextoraw(?) "+
    "and comparison_version = " +
    "(select max(comparison_version) from mgmt_cm_comparison_versions where comparison_guid = hextoraw(?))";

  /**
   * Same shape again for synchronizations; both markers take the same GUID, and only the row with
   * the maximum synch_version is returned.
   */
  public static final String s_getLatestSynchVersionExecId =
    "select synch_version, job_execution_id from mgmt_cm_synch_versions "+
    "where synch_guid = hextoraw(?) "+
    "and synch_version = " +
    "(select max(synch_version) from mgmt_cm_synch_versions where synch_guid = hextoraw(?))";

  /**
   * Works as an existence test: count(*) always returns exactly one row, with 0 when that version
   * of the baseline is absent, so the caller reads a number rather than checking for an empty
   * result.
   */
  public static final String s_getBLVersionCnt =
    "select count(*) from mgmt_cm_baseline_versions "+
    "where baseline_guid = hextoraw(?) "+
    "and baseline_version = (?)";

  /**
   * Existence test for one comparison version, returning a single count row that is 0 when the
   * version is absent.
   */
  public static final String s_getCompVersionCnt =
    "select count(*) from mgmt_cm_comparison_versions "+
    "where comparison_guid = hextoraw(?) "+
    "and comparison_version = (?)";

  /**
   * Existence test for one synchronization version, returning a single count row that is 0 when
   * the version is absent.
   */
  public static final String s_getSynchVersionCnt =
    "select count(*) from mgmt_cm_synch_versions "+
    "where synch_guid = hextoraw(?) "+
    "and synch_version = (?)";

  /**
   * Counts only versions whose job_execution_id has a matching job execution history row; with the
   * inner join, a version with a null job id or no history row counts 0 even when
   * s_getSynchVersionCnt returns 1 for it.
   */
  public static final String s_getSynchVersionJobCnt =
    "select count(*) from mgmt_cm_synch_versions v, mgmt$job_execution_history s " +
    "where s.execution_id = v.job_execution_id " +
    "and synch_guid = hextoraw(?) "+
    "and synch_version = (?)";

  /**
   * Binds the GUID first and then the same version twice, and keeps every parameter row whose
   * first_version to last_version range contains that version. Example: a row stored with range 2
   * to 4 is returned for versions 2, 3 and 4 but not for 5.
   */
  public static final String s_getBLInitOraList =
    "select param_name, param_value from mgmt_cm_baseline_init_params "+
    "where baseline_guid = hextoraw(?) "+
    "and first_version <= ? "+
    "and last_version  >= ? ";

  /**
   * Same version-range filter as the baseline list, returning both sides' values with a state; it
   * reads the same table that s_getCompInitCnts groups by state.
   */
  public static final String s_getCompInitOraList =
    "select state, param_name, left_param_value, right_param_value from mgmt_cm_comparison_init_prms "+
    "where comparison_guid = hextoraw(?) "+
    "and first_version <= ? "+
    "and last_version  >= ? ";

  /**
   * Same range filter for synchronizations, also returning the excluded flag per parameter so that
   * the caller can mark which parameters are left out.
   */
  public static final String s_getSynchInitOraList =
      "select state, param_name, source_param_value, target_param_value, excluded from mgmt_cm_synch_init_prms "+
    "where synch_guid = hextoraw(?) "+
    "and first_version <= ? "+
    "and last_version  >= ? ";

  /**
   * count of baseline version objects
   */
  public static final String s_getTotalBLObjectCnt =
    "select count(*) as cnt from mgmt_cm_baseline_objects "+
    "where baseline_guid = hextoraw(?) "+
    "and first_version <= ? "+
    "and last_version >= ? ";

  /**
   * Returns the comparison state of one object at one version; binds are the GUID, the version
   * twice, then schema, name and type. Plain equality on object_schema is never true for a null
   * schema, so objects without a schema need the NonSchm variant.
   */
  public static final String s_getObjectComparisonResult =
    "select state from mgmt_cm_comparison_objects "+
    "where comparison_guid = hextoraw(?) "+
    "and first_version <= ? "+
    "and last_version >= ? "+
    "and object_schema = ? "+
    "and object_name = ? "+
    "and object_type = ? ";

  /**
   * Leaves out the schema test so that objects with a null schema can be found; if the same name
   * and type exist in several schemas, more than one row can come back.
   */
  public static final String s_getObjectComparisonResultNonSchm =
    "select state from mgmt_cm_comparison_objects "+
    "where comparison_guid = hextoraw(?) "+
    "and first_version <= ? "+
    "and last_version >= ? "+
    "and object_name = ? "+
    "and object_type = ? ";

  /**
   * max returns one row even when nothing qualifies, holding null when no earlier 'OK' version
   * exists. Example: versions 1 OK, 2 failed and 3 OK with 3 bound gives 1, because version 2 is
   * skipped for its status.
   */
  public static final String s_getPreviousBLVersion =
    "select max(baseline_version) from mgmt_cm_baseline_versions "+
    "where baseline_guid = hextoraw(?) "+
    "and baseline_version < ? "+
    "and version_status = 'OK'";

  /**
   * Four union all blocks, each returning a count and a label, taking 18 binds in order: 3 for
   * 'unchanged' (version, version, GUID), then 5 each for 'removed', 'added' and 'changed' (outer
   * pair, inner pair, GUID), with the GUID last rather than first. 'unchanged' counts every object
   * row live at its version. 'removed' and 'added' have identical text: each counts outer rows
   * with no matching object at the inner version, so which side is which depends only on the
   * versions bound. Matching uses type, name and schema, treating two null schemas as equal.
   */
  public static final String s_getVersionChangesCounts =
    "select count(object_name), 'unchanged' from mgmt_cm_baseline_objects "+
    "where first_version <= ? "+
    "and last_version >= ? "+
    "and baseline_guid = hextoraw(?) "+
    "union all "+
    "select count(object_name), 'removed' from mgmt_cm_baseline_objects o1 "+
    "where first_version <= ? "+
    "and last_version >= ? "+
    "and not exists ( "+
      "select object_type, object_schema, object_name from mgmt_cm_baseline_objects o2 "+
      "where first_version <= ? "+
      "and last_version >= ?  "+
      "and o1.baseline_guid = o2.baseline_guid "+
      "and o1.object_type = o2.object_type "+
      "and ((o1.object_schema = o2.object_schema) or (o1.object_schema is null and o2.object_schema is null)) "+
      "and o1.object_name = o2.object_name "+
    ") "+
    "and o1.baseline_guid = hextoraw(?) "+
    "union all "+
    "select count(object_name), 'added' from mgmt_cm_baseline_objects o1 "+
    "where first_version <= ? "+
    "and last_version >= ? "+
    "and not exists ( "+
      "select object_type, object_schema, object_name from mgmt_cm_baseline_objects o2 "+
      "where first_version <= ? "+
      "and last_version >= ? "+
      "and o1.baseline_guid = o2.baseline_guid "+
      "and o1.object_type = o2.object_type "+
      "and ((o1.object_schema = o2.object_schema) or (o1.object_schema is null and o2.object_schema is null)) "+
      "and o1.object_name = o2.object_name "+
    ") "+
    "and o1.baseline_guid = hextoraw(?) "+
    "union all "+
    "select count(object_name), 'changed' from mgmt_cm_baseline_objects o1 "+
    "where first_version <= ? "+
    "and last_version >= ? "+
    "and exists ( "+
      "select object_type, object_schema, object_name from mgmt_cm_baseline_objects o2 "+
      "where first_version <= ? "+
      "and last_version >= ? "+
      "and last_version < o1.first_version "+
      "and o1.baseline_guid = o2.baseline_guid "+
      "and o1.object_type = o2.object_type "+
      "and ((o1.object_schema = o2.object_schema) or (o1.object_schema is null and o2.object_schema is null)) "+
      "and o1.object_name = o2.object_name "+
    ") "+
    "and o1.baseline_guid = hextoraw(?) ";

  /**
   * Lists every object row live at the bound version (the 'unchanged' block of the counts query),
   * taking version, version and then GUID, and returning the four columns that BLOBJLIST_COLCNT
   * counts.
   */
  public static final String s_getBLUnchangedObjects =
    "select object_schema, object_name, "+
    s_decodeTypeBitClause +
    ", object_type as typcode from mgmt_cm_baseline_objects where "+
    "first_version <= ? "+
    "and last_version >= ? "+
    "and baseline_guid = hextoraw(?)";

  /**
   * Object rows live at the outer version pair that have no object of the same type, name and
   * schema (nulls treated as equal) at the inner pair; five binds: outer pair, inner pair, GUID.
   */
  public static final String s_getBLRemovedObjects =
    "select object_schema, object_name, "+
    s_decodeTypeBitClause +
    ", object_type as typcode from mgmt_cm_baseline_objects o1 "+
    "where first_version <= ? "+
    "and last_version >= ? "+
    "and not exists ( "+
      "select object_type, object_schema, object_name from mgmt_cm_baseline_objects o2 "+
      "where first_version <= ? "+
      "and last_version >= ? "+
      "and o1.baseline_guid = o2.baseline_guid "+
      "and o1.object_type = o2.object_type "+
      "and ((o1.object_schema = o2.object_schema) or (o1.object_schema is null and o2.object_schema is null)) "+
      "and o1.object_name = o2.object_name "+
    ") "+
    "and o1.baseline_guid = hextoraw(?)";

  /**
   * Same text as the removed-objects query, so it lists new objects only when the caller binds the
   * newer version to the outer pair and the older one to the inner pair, the reverse of the
   * removed list.
   */
  public static final String s_getBLNewObjects =
    "select object_schema, object_name, "+
    s_decodeTypeBitClause +
    ", object_type as typcode from mgmt_cm_baseline_objects o1 "+
    "where first_version <= ? "+
    "and last_version >= ? "+
    "and not exists ( "+
      "select object_type, object_schema, object_name from mgmt_cm_baseline_objects o2 "+
      "where first_version <= ? "+
      "and last_version >= ? "+
      "and o1.baseline_guid = o2.baseline_guid "+
      "and o1.object_type = o2.object_type "+
      "and ((o1.object_schema = o2.object_schema) or (o1.object_schema is null and o2.object_schema is null)) "+
      "and o1.object_name = o2.object_name "+
    ") "+
    "and o1.baseline_guid = hextoraw(?)";

  /**
   * An outer row counts as changed when a row for the same object is live at the inner version and
   * ended before the outer row began. Example: row A with range 1 to 2 and row B with range 3 to
   * 5; binding outer 4 selects B, binding inner 2 selects A, and A's last_version 2 is below B's
   * first_version 3, so the object is listed.
   */
  public static final String s_getBLChangedObjects =
    "select object_schema, object_name, "+
    s_decodeTypeBitClause +
    ", object_type as typcode from mgmt_cm_baseline_objects o1 "+
    "where first_version <= ? "+
    "and last_version >= ? "+
    "and exists ( "+
      "select object_type, object_schema, object_name from mgmt_cm_baseline_objects o2 "+
      "where first_version <= ? "+
      "and last_version >= ? "+
      "and last_version < o1.first_version "+
      "and o1.baseline_guid = o2.baseline_guid "+
      "and o1.object_type = o2.object_type "+
      "and ((o1.object_schema = o2.object_schema) or (o1.object_schema is null and o2.object_schema is null)) "+
      "and o1.object_name = o2.object_name "+
    ") "+
    "and o1.baseline_guid = hextoraw(?)";

  /**
   * PL/SQL call block with five positional markers; the first is passed through hextoraw inside
   * the block, so it takes hex GUID text, and the directions of the other four are set by the
   * procedure.
   */
  public static final String s_get_object_history_call =
    "begin mgmt_cm.get_object_history(hextoraw(?),?,?,?,?); end;";


  /**
   * JobCreation
   */
  public static final String s_baselineExists =
    "select baseline_ss from mgmt_cm_baselines where baseline_guid = hextoraw(?)";

  /**
    * slModel.getComparisonVersionGeneralForEmail
    * @comp_guid, @exec_id
    */
  public static final String s_getComparisonVersionGeneralForEmail =
      "select c.comparison_name as comparison_name, "+
           "c.comparison_owner as comparison_owner, "+
           "c.description as description, "+
           "c.left_name as left_name, "+
           "c.left_type as left_type, "+
           "v.left_version as left_version, "+
           "c.right_name as right_name, "+
           "c.right_type as right_type, "+
           "v.right_version as right_version, "+
           "v.comparison_version as comparison_version," +
           "v.comparison_time as creation_time, "+
           "v.timezone_region as timezone_region, "+
          "bitand(ss.flags,1024) as init_option, "+
          "ss.ss_guid as spec_guid "+
           "from mgmt_cm_comparisons c, "+
                "mgmt_cm_comparison_versions v, "+
                "mgmt_cm_scopespecs ss "+
           "where v.comparison_guid   = hextoraw(?) "+
           "and v.job_execution_id = hextoraw(?) "+
           "and v.comparison_guid = c.comparison_guid "+
           "and c.comparison_ss = ss.ss_guid ";

  /**
    * slModel.getComparisonVersionObjectsSummaryForEmail
    * @comp_guid, @ver, @ver
    */
  public static final String s_getComparisonVersionObjectsSummaryForEmail =
     "select o.object_schema object_schema, " +
            "o.object_type object_type, " +
            "count (case when o.state = 1 then 1 else null end) left, " +
            "count (case when o.state = 2 then 1 else null end) right, " +
            "count (case when o.state = 3 then 1 else null end) identical, " +
            "count (case when o.state = 4 then 1 else null end) nonidentical " +
        "from mgmt_cm_comparison_objects o, mgmt_cm_comparisons c " +
        "where o.comparison_guid = c.comparison_guid "+
        "and o.comparison_guid = hextoraw(?) "+
        "and o.first_version <= ? "+
        "and o.last_version  >= ? "+
        "and o.ignored        = 0 " +
        " and (bitand(o.diff_classes, c.diff_classes_filter) != 0 or o.diff_classes is null  or o.state <> 4 or o.state is null) " +
        "group by o.object_schema, o.object_type " +
        "order by o.object_schema, o.object_type ";

  /**
    * slModel.getComparisonVersionInitParamsSummaryForEmail
    * @comp_guid, @ver, @ver
    */
  public static final String s_getComparisonVersionInitParamsSummaryForEmail =
    "select  count (case when state = 1 then 1 else null end) left, " +
            "count (case when state = 2 then 1 else null end) right, " +
            "count (case when state = 3 then 1 else null end) identical, " +
            "count (case when state = 4 then 1 else null end) nonidentical " +
         "from mgmt_cm_comparison_init_prms " +
         "where comparison_guid = hextoraw(?) " +
         "and first_version  <= ? "+
         "and last_version   >= ? ";

  /**
   * For target type and name algorithm
   */
  public static final String s_getTargetTypeFromName =
      "select target_type from mgmt_targets where target_name = ? order by 1";

  /**
   * Binds the target GUID as hex text and returns its target_type, or no row when no target has
   * that GUID; unlike the name lookup above it, there is no ordering.
   */
  public static final String s_getTargetTypeFromGuid =
      "select target_type from mgmt_targets where target_guid = hextoraw(?)";


}
