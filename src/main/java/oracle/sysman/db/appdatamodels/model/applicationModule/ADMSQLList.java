/*
 * Holds the SQL and PL/SQL text used by the application data model code as string constants whose
 * ? placeholders are bound by position. Many statements take target, job or execution GUIDs as hex
 * strings and convert them with hextoraw, so callers pass hex text rather than raw bytes. Queries
 * on mgmt_targets, gc_* and db_ddrm_* tables read the management repository. Queries on dba_*,
 * v$instance and session_* views read whichever database the statement runs against. The PART1 and
 * PART2 constants are halves of one query, joined with any extra conditions in between.
 */
package oracle.sysman.db.appdatamodels.model.applicationModule;

// This is the SQL list for ADM applicationModule, SPECIFIC queries will go here
public class ADMSQLList {

  /**
   * Pivots three property rows of one target into host, port and sid columns by joining
   * mgmt_target_properties three times on the same target_guid. The binds are target name, then
   * target type. A target lacking any of the three properties returns no row.
   */
  public static final String SQL_TARGET_DB_PROPS =
      "select p1.property_value host, p2.property_value port, p3.property_value sid "
      + "from mgmt_targets t, mgmt_target_properties p1, mgmt_target_properties p2, mgmt_target_properties p3 "
      + "where t.target_name=? and t.target_type=? "
      + "and t.target_guid=p1.target_guid and p1.property_name='MachineName'"
      + "and t.target_guid=p2.target_guid and p2.property_name='Port'"
      + "and t.target_guid=p3.target_guid and p3.property_name='SID'";

  /**
   * Same pivot as SQL_TARGET_DB_PROPS with a fourth join for ServiceName, so a target lacking any
   * one of the four properties returns no row.
   */
  public static final String SQL_TARGET_DB_PDB_PROPS =
      "select p1.property_value host, p2.property_value port, p3.property_value sid, p4.property_value service "
      + "from mgmt_targets t, mgmt_target_properties p1, mgmt_target_properties p2, mgmt_target_properties p3, mgmt_target_properties p4 "
      + "where t.target_name=? and t.target_type=? "
      + "and t.target_guid=p1.target_guid and p1.property_name='MachineName'"
      + "and t.target_guid=p2.target_guid and p2.property_name='Port'"
      + "and t.target_guid=p3.target_guid and p3.property_name='SID'"
      + "and t.target_guid=p4.target_guid and p4.property_name='ServiceName'";

  /**
   * The GUID is bound as hex text, and hextoraw turns it into the raw form stored in target_guid.
   */
  public static final String SQL_TARGET_DB_NAME_AND_TYPE =
      "select target_name, target_type from mgmt_targets where target_guid = hextoraw(?)";

  /**
   * Casts the bound string to raw and hashes it inside the database, returning the digest as a
   * single raw column.
   */
  public static final String SQL_DBMS_CRYPTO_HASH =
      "select dbms_crypto.hash(utl_raw.cast_to_raw(?), 3) from dual";

  /**
   * Each execution draws a fresh value from the sequence.
   */
  public static final String SQL_DDRM_ID_SEQUENCE =
      "select DB_DDRM_ID_SEQ.nextval from dual";

  /**
   * Draws the next value from the job-name sequence, independent of DB_DDRM_ID_SEQ.
   */
  public static final String SQL_JOB_SEQUENCE =
      "select DB_DDRM_JOB_NAME_SEQ.nextval from dual";

  /**
   * The binds are the job id in hex, the execution id in hex, then ddrm_id.
   */
  public static final String SQL_SET_JOB_IDS =
      "update db_ddrm_defs set job_id=hextoraw(?), execution_id=hextoraw(?) where ddrm_id=?";

  /**
   * The binds are the source target GUID in hex, then ddrm_id.
   */
  public static final String SQL_SET_SOURCE_DB =
      "update db_ddrm_defs set ddrm_src_tgt_id=hextoraw(?) where ddrm_id=?";

  /**
   * The binds are ddrm_id, then the referenced target GUID in hex.
   */
  public static final String SQL_TGT_ASSOCS_INFO =
      "select appl_short_name, schema_name from db_ddrm_tgt_assocs where ddrm_id=? and ddrm_ref_tgt_id=hextoraw(?)";

  /**
   * The bind order follows the column list, with the target GUID second as hex text.
   */
  public static final String SQL_TGT_ASSOCS_INSERT =
      "insert into db_ddrm_tgt_assocs (ddrm_id, ddrm_ref_tgt_id, appl_short_name, schema_name) values (?, hextoraw(?), ?, ?)";

  /**
   * This delete and the four after it all key on ddrm_id and a hex target GUID, so the same two
   * binds clear one target's association and its job and invalid-object rows.
   */
  public static final String SQL_TGT_ASSOCS_DELETE =
      "delete from db_ddrm_tgt_assocs where ddrm_id=? and ddrm_ref_tgt_id=hextoraw(?)";

  public static final String SQL_TGT_ASSOCS_DELETE_JOBS =
      "delete from db_ddrm_job_info where ddrm_id=? and target_guid=hextoraw(?)";

  public static final String SQL_TGT_ASSOCS_DELETE_INVAPP =
      "delete from db_ddrm_invalid_appls where ddrm_id=? and target_guid=hextoraw(?)";

  public static final String SQL_TGT_ASSOCS_DELETE_INVTBL =
      "delete from db_ddrm_invalid_tables where ddrm_id=? and target_guid=hextoraw(?)";

  public static final String SQL_TGT_ASSOCS_DELETE_INVCOLGRP =
      "delete from db_ddrm_invalid_col_grp where ddrm_id=? and target_guid=hextoraw(?)";

  public static final String SQL_TGT_ASSOCS_DELETE_INVSENCOL =
      "delete from db_ddrm_invalid_sens_info where ddrm_id=? and target_guid=hextoraw(?)";

  /**
   * Returns the numeric type id for a sensitive type name; an unknown name gives no row.
   */
  public static final String SQL_GET_SENCOL_TYPE_ID =
      "select type_id from db_ddrm_sensitive_types where name=?";

  /**
   * The binds are the new type id, ddrm_id, then column_id.
   */
  public static final String SQL_UPDATE_SENCOL_TYPE_DISC =
      "update db_ddrm_sensitive_disc set type_id=? where ddrm_id=? and column_id=?";

  /**
   * Identifies the column by application short name, object and column name rather than column_id.
   */
  public static final String SQL_UPDATE_SENCOL_TYPE_INFO =
      "update db_ddrm_sensitive_info set type_id=? where ddrm_id=? and as_name=? and object_name=? and column_name=?";

  /**
   * Lists the distinct referenced targets of one ADM other than its source target, using only
   * association rows whose application short name differs from the second bind.
   */
  public static final String SQL_TGT_ASSOCS_FOR_ADD_APPL =
    "select unique ddrm_ref_tgt_id "
    + "from db_ddrm_tgt_assocs a, db_ddrm_defs d "
    + "where d.ddrm_id=? and d.ddrm_id=a.ddrm_id"
    + " and d.ddrm_src_tgt_id <> a.ddrm_ref_tgt_id"
    + " and a.appl_short_name <> ?";

  /**
   * Returns distinct non-source targets of the ADM that count as licensed. A target qualifies if
   * it is an oracle_pdb associated with a target holding the db_mas or db_lifecycle_mgmt pack. It
   * also qualifies if it holds one of those packs itself and has no CDB property set to YES.
   */
  public static final String SQL_TGT_ASSOCS_FOR_ADM =
    "select unique target_guid, target_name, target_type "
    + "from mgmt_targets t, db_ddrm_defs d, db_ddrm_tgt_assocs a "
    + "where d.ddrm_id=? and d.ddrm_id=a.ddrm_id "
    + "and a.ddrm_ref_tgt_id <> d.ddrm_src_tgt_id "
    + "and a.ddrm_ref_tgt_id = t.target_guid and exists ((select 1 from GC$ASSOC_INST_WITH_INVERSE "
    + "where  SOURCE_ME_GUID  = a.ddrm_ref_tgt_id  "
    + "and  SOURCE_ME_GUID  in (select target_guid from mgmt_targets where target_type='oracle_pdb')  "
    + "and DEST_ME_GUID in (select target_guid from gc_licensed_targets where pack_name in ('db_mas','db_lifecycle_mgmt'))) UNION "
    + "(select 1 from gc_licensed_targets where target_guid= a.ddrm_ref_tgt_id and pack_name in ('db_mas','db_lifecycle_mgmt') "
    + " and target_guid not in ( SELECT ct.target_guid FROM mgmt_targets ct,  mgmt_target_properties c   "
    + "WHERE C.property_name = 'CDB'  AND c.target_guid = ct.target_guid   "
    + "AND c.property_value = 'YES' )))";

  /**
   * Counts the tables of one ADM that use a given table type.
   */
  public static final String SQL_TABLE_TYPE_USE_COUNT =
      "select count(*) from db_ddrm_tables where ddrm_id=? and table_type=?";

  /**
   * The binds are the new table type, ddrm_id, application short name, then table name.
   */
  public static final String SQL_SET_TABLE_TYPE =
      "update db_ddrm_tables set table_type=? where ddrm_id=? and as_name=? and table_name=?";

  /**
   * Deletes sensitive-info rows for columns found by one discovery job, but skips rows with status
   * 1 or 2 and columns that another job of the same ADM also found. It takes five binds in order:
   * ddrm_id, ddrm_id, job id in hex, ddrm_id, job id in hex.
   */
  public static final String SQL_DELETE_SENCOL_JOB_INFO =
    "delete from db_ddrm_sensitive_info where ddrm_id=? and column_id in "
    + "(select i.column_id from db_ddrm_sensitive_info i, db_ddrm_sensitive_disc d "
    + "where d.ddrm_id=? and d.job_id=hextoraw(?) "
    + "and d.ddrm_id=i.ddrm_id and i.status not in (1,2) "
    + "and d.column_id=i.column_id "
    + "and d.column_id not in (select column_id from db_ddrm_sensitive_disc where ddrm_id=? and job_id<>hextoraw(?)))";

  /**
   * Removes only the type-3 job row that matches both the job id and the execution id.
   */
  public static final String SQL_DELETE_SENCOL_JOB =
    "delete from db_ddrm_job_info where ddrm_id=? and job_type=3 and job_id=hextoraw(?) and execution_id=hextoraw(?)";

  public static final String SQL_GET_APP_SHORT_NAMES_FOR_ADM =
    "select appl_short_name from db_ddrm_appls where ddrm_id=?";

  /**
   * Returns the schemas mapped on the ADM's source target, since only associations where
   * ddrm_ref_tgt_id equals ddrm_src_tgt_id match.
   */
  public static final String SQL_GET_SOURCE_SCHEMAS_FOR_ADM =
    "select schema_name from db_ddrm_defs d, db_ddrm_tgt_assocs a "
    + "where d.ddrm_id=? and d.ddrm_id=a.ddrm_id and d.ddrm_src_tgt_id=a.ddrm_ref_tgt_id";

  /**
   * Deletes job rows of one type for one ADM and target.
   */
  public static final String SQL_DELETE_JOB =
      "delete from db_ddrm_job_info where ddrm_id=? and target_guid=hextoraw(?) and job_type=?";

  /**
   * The status column is always inserted as 0. The binds are ddrm_id, target GUID in hex, job
   * type, job id in hex, then execution id in hex.
   */
  public static final String SQL_INSERT_JOB =
      "insert into db_ddrm_job_info (ddrm_id, target_guid, job_type, status, job_id, execution_id) "
      + "values(?, hextoraw(?), ?, 0, hextoraw(?), hextoraw(?))";

  /**
   * Two sets are combined: PDBs associated with a db_mas or db_lifecycle_mgmt licensed target, and
   * licensed targets whose CDB property is not YES. UNION drops any GUID found in both.
   */
  public static final String SQL_TARGET_WITH_LICENSE =
      " select SOURCE_ME_GUID  from GC$ASSOC_INST_WITH_INVERSE "
      + " where SOURCE_ME_GUID  in (select target_guid from mgmt_targets where target_type='oracle_pdb') "
      + " and DEST_ME_GUID in (select target_guid from gc_licensed_targets "
      + "where pack_name in ('db_mas','db_lifecycle_mgmt')) UNION select target_guid from gc_licensed_targets "
      + "where pack_name in ('db_mas','db_lifecycle_mgmt') "
      + " and target_guid not in ( SELECT t.target_guid FROM mgmt_targets t,  mgmt_target_properties c   "
      + "WHERE C.property_name = 'CDB'  AND c.target_guid = t.target_guid   "
      + "AND c.property_value = 'YES' )";

  /**
   * Lists database, RAC and PDB targets that hold neither pack and are not PDBs associated with a
   * licensed target. A licensed target whose CDB property is YES appears neither here nor in
   * SQL_TARGET_WITH_LICENSE.
   */
  public static final String SQL_TARGET_WITHOUT_LICENSE =
      "select target_guid, target_name, target_type from mgmt_targets where "
      + "(target_type IN ('oracle_database','rac_database','rac_instance','oracle_pdb')) and "
      + "(target_guid not in (select target_guid from "
      + "gc_licensed_targets where pack_name in ('db_mas','db_lifecycle_mgmt')"
      + ")) and "
      + "(target_guid not in (select  SOURCE_ME_GUID  from GC$ASSOC_INST_WITH_INVERSE  "
      + "where SOURCE_ME_GUID in (select target_guid from mgmt_targets where target_type='oracle_pdb')  "
      + "and DEST_ME_GUID in (select target_guid from gc_licensed_targets where pack_name in ('db_mas','db_lifecycle_mgmt'))"
      + "))";

  // all container database targets
  public static final String SQL_TARGET_CDB =
        " SELECT t.target_guid, t.target_name, t.target_type "
      + " FROM mgmt_targets t, mgmt_target_properties c "
      + " WHERE C.property_name = 'CDB' "
      + " AND c.target_guid = t.target_guid "
      + " AND c.property_value = 'YES' ";

  /**
   * The rownum<2 filter stops after the first row, so the count is 0 or 1: a cheap test for
   * whether any target holds db_mas.
   */
  public static final String SQL_MIN_NUM_TARGETS_WITH_DM_LICENSE =
      "select count(*) from gc_licensed_targets where pack_name='db_mas' and rownum<2";

  /**
   * Takes five binds: name and type for the direct-license branch, name and type again, then an
   * association type. A GUID comes back if the target itself holds db_mas, or if it is the
   * destination of such an association from a db_mas licensed target.
   */
  public static final String SQL_CHECK_DM_LICENSE_FOR_TARGET =
    "select l.target_guid from gc_licensed_targets l, mgmt_targets t "
    + "where t.target_name=? and t.target_type=? "
    + "and t.target_guid=l.target_guid "
    + "and l.pack_name='db_mas'"
    + "union "
    + "select t.target_guid from mgmt_targets t, gc_assoc_instances a, gc_licensed_targets l "
    + "where t.target_name=? and t.target_type=? "
    + "and t.target_guid=a.dest_me_guid "
    + "and a.assoc_type=? "
    + "and a.source_me_guid=l.target_guid "
    + "and l.pack_name='db_mas'";

  /**
   * The ? receives the function result, so it must be registered as an output parameter on a
   * callable statement before execution.
   */
  public static final String PLSQL_GENERIC_DRV_VERSION =
      "begin ?:= mgmt_ddrm_generic_drv.get_version(); end;";

  /**
   * Same output-parameter pattern as PLSQL_GENERIC_DRV_VERSION, reading the version from a
   * different driver package.
   */
  public static final String PLSQL_EBS_DRV_VERSION =
      "begin ?:= mgmt_ddrm_ebs_drv.get_version(); end;";

  /**
   * Same output-parameter pattern, reading the version from the fusion driver package.
   */
  public static final String PLSQL_FUSION_DRV_VERSION =
    "begin ?:= mgmt_ddrm_fusion_drv.get_version(); end;";

  /**
   * Same output-parameter pattern, reading the version from the psft driver package.
   */
  public static final String PLSQL_PEOPLESOFT_DRV_VERSION =
      "begin ?:= mgmt_ddrm_psft_drv.get_version(); end;";

  /**
   * Same output-parameter pattern, reading the version from the sebl driver package.
   */
  public static final String PLSQL_SIEBEL_DRV_VERSION =
    "begin ?:= mgmt_ddrm_sebl_drv.get_version(); end;";

  /**
   * Reads the deployed version of the oracle.sysman.db plugin on the OMS side.
   */
  public static final String SQL_DB_PLUGIN_VERSION =
    "select version from gc_current_deployed_plugin"
    + " where plugin_id='oracle.sysman.db' and destination_type='OMS'";

  /**
   * Supplies the source target and app suite for copying an ADM into a new definition.
   */
  public static final String SQL_GET_ADM_INFO_FOR_COPY =
    "select ddrm_src_tgt_id, appsuite_name from db_ddrm_defs where ddrm_id=?";

  /**
   * Seven binds follow the column list. ddrm_src_tgt_id is bound without hextoraw, so it takes the
   * raw value as read by SQL_GET_ADM_INFO_FOR_COPY.
   */
  public static final String SQL_CREATE_ADM_FOR_COPY =
    "insert into db_ddrm_defs (ddrm_id, name, user_comment, ddrm_owner,"
    + " ops_name, ddrm_src_tgt_id, appsuite_name) values (?,?,?,?,?,?,?)";

  public static final String SQL_DELETE_ADM =
    "delete from db_ddrm_defs where ddrm_id=?";

  /**
   * Must run before SQL_SET_SENCOL_UNDEFINED_INFO, because that update removes every row carrying
   * the type id and this subquery would then match no ADM.
   */
  public static final String SQL_SET_SENCOL_UNDEFINED_MTIME =
    "update db_ddrm_defs set mtime=mgmt_global.sysdate_UTC "
    + "where ddrm_id in (select unique ddrm_id from db_ddrm_sensitive_info where type_id=?)";

  /**
   * The scalar subquery finds the UNDEFINED type; if no such type exists, the affected rows get a
   * null type_id.
   */
  public static final String SQL_SET_SENCOL_UNDEFINED_INFO =
    "update db_ddrm_sensitive_info set type_id=(select type_id from db_ddrm_sensitive_types where name='UNDEFINED') "
    + "where type_id=?";

  /**
   * Applies the same remapping to discovery rows as SQL_SET_SENCOL_UNDEFINED_INFO does to info
   * rows.
   */
  public static final String SQL_SET_SENCOL_UNDEFINED_DISC =
    "update db_ddrm_sensitive_disc set type_id=(select type_id from db_ddrm_sensitive_types where name='UNDEFINED') "
    + "where type_id=?";

  /**
   * Stamps the ADM's modification time with the repository's UTC clock.
   */
  public static final String SQL_SET_ADM_MTIME =
     "update db_ddrm_defs set mtime=mgmt_global.sysdate_UTC where ddrm_id=?";

  /**
   * Reads the same UTC clock that the mtime updates use.
   */
  public static final String SQL_GET_CURRENT_UTC_DATE =
    "select mgmt_global.sysdate_UTC from dual";

  /**
   * Looks up the execution id by ADM name rather than by ddrm_id.
   */
  public static final String SQL_GET_MDCOLL_EXECUTION_ID =
    "select execution_id from db_ddrm_defs where name=?";

  /**
   * Reads the execution id stored by SQL_SET_JOB_IDS.
   */
  public static final String SQL_GET_SCDISC_EXECUTION_ID =
    "select execution_id from db_ddrm_defs where ddrm_id=?";

  /**
   * Lists application, short name, schema and table, with the literal 'Table' as the fifth column,
   * restricted to schemas mapped on the source target. PART2 must be appended to finish the where
   * clause.
   */
  public static final String SQL_GET_SCHTBL_FOR_APPS_PART1 =
    "select a.appl_name, c.appl_short_name, c.schema_name, t.table_name, 'Table' "
    + "from db_ddrm_defs d, db_ddrm_appls a, db_ddrm_tgt_assocs c, db_ddrm_tables t "
    + "where d.ddrm_id=? "
    + "and d.ddrm_id=a.ddrm_id "
    + "and d.ddrm_id=c.ddrm_id "
    + "and d.ddrm_id=t.ddrm_id "
    + "and a.appl_short_name=c.appl_short_name "
    + "and a.appl_short_name=t.as_name "
    + "and d.ddrm_src_tgt_id=c.ddrm_ref_tgt_id ";

  /**
   * Oracle applies rownum before order by, so up to 1000 rows are taken first and only those are
   * sorted by application name, schema and table.
   */
  public static final String SQL_GET_SCHTBL_FOR_APPS_PART2 =  "and rownum <= 1000 order by 1,3,4";
  /**
   * Joins columns to their comments on owner, table and column. PART2 must follow to close the
   * query.
   */
  public static final String SQL_GET_COLUMNS_PART1 =  "select c.owner, c.table_name, c.column_name, m.comments from dba_tab_columns c, dba_col_comments m " +
          "where c.owner=m.owner and c.table_name=m.table_name and c.column_name=m.column_name ";

  /**
   * As with the table list, the 2000-row cap is applied before sorting by owner, table and column.
   */
  public static final String SQL_GET_COLUMNS_PART2 =  "and rownum <= 2000 order by 1,2,3";
 /*
   Query to fetch Edition view info from database
 */
  public static final String FETCH_EV_DATA = "select table_name, table_column_name from dba_editioning_views ev, dba_editioning_view_cols evc "
                                             +"where ev.view_name=?"
                                             +"and ev.owner = evc.owner and ev.view_name = evc.view_name and evc.view_column_name = ?";

/*
 Query to fetch Edition view info from GC ADM
 */
  public static final String GET_EV = "select a.appl_name, c.appl_short_name, c.schema_name, v.view_name, "
                                             + "decode(v.EDITIONING_VIEW,  'Y', 'Edition View', 'Other') "
                                             + " from db_ddrm_defs d, db_ddrm_appls a, db_ddrm_tgt_assocs c, db_ddrm_views v where d.ddrm_id=? "
                                             + "and d.ddrm_id=a.ddrm_id "
                                             + "and d.ddrm_id=c.ddrm_id "
                                             + "and d.ddrm_id=v.ddrm_id "
                                             + "and a.appl_short_name=c.appl_short_name "
                                             + "and a.appl_short_name=v.as_name "
                                             + "and d.ddrm_src_tgt_id=c.ddrm_ref_tgt_id ";
  /*
        Query to fetch DB to select schemas
     */
  public static final String SQL_TARGET_DB_SCHEMAS =
          "select username from dba_users where username like ? order by 1";

  /*
    Query to fetch DB to select tables and Edition views
 */
  public static final String SQL_TARGET_DB_TABLES =
          "select table_name from dba_tables where owner like ? and table_name like ?"
          + "  union all "
          + "select  view_name from dba_editioning_views where owner like ? order by 1";

  /*
    Query to fetch DB to select columns
        */
  public static final String SQL_TARGET_DB_COLUMNS =
          "select column_name from dba_tab_columns where owner like ? "
          + "and table_name like ? and column_name like ? order by 1";

  /**
   * Lists system privileges active in the current session of the connected database.
   */
  public static final String SQL_TARGET_SESSION_PRIVS =
          "select privilege from session_privs";

  /**
   * Lists roles enabled in the current session.
   */
  public static final String SQL_TARGET_SESSION_ROLES =
          "select role from session_roles";

  /**
   * Returns a row only when the connected user has EXECUTE on MGMT_DDRM_GENERIC_DRV.
   */
  public static final String SQL_TARGET_SCHEMA_PRIVS =
          "select 1 from user_tab_privs where table_name = 'MGMT_DDRM_GENERIC_DRV' and privilege = 'EXECUTE'";


  /*
     Remove privileges on an ADM secure object
   */
  public static final String SQL_REMOVE_ADM_PRIVS =
          "BEGIN GC_USER.delete_secure_object('APPLICATION_DATA_MODELS', ?); END;";

  /*
    Update statements for ADM properties
  */
  public static final String SQL_UPDATE_ADM_PROPERTIES_WITHOUT_TGT =
          "update db_ddrm_defs set name=?, user_comment=? where ddrm_id=?";

  /**
   * Like the update without a target, but also replaces the source target, given as hex text in
   * the third bind.
   */
  public static final String SQL_UPDATE_ADM_PROPERTIES_WITH_TGT =
          "update db_ddrm_defs set name=?, user_comment=?, ddrm_src_tgt_id=hextoraw(?) where ddrm_id=?";


  /**
   * The binds are ddrm_id, application name, short name, ops name, then comment.
   */
  public static final String SQL_ADD_APP_TO_ADM =
          "insert into db_ddrm_appls (ddrm_id, appl_name, appl_short_name, ops_name, user_comment) values (?,?,?,?,?)";

  /**
   * Copies each distinct target already associated with the ADM, pairing it with the new
   * application's short name and schema. The binds are short name, schema, then ddrm_id. If the
   * ADM has no associations yet, nothing is inserted, which is the case
   * SQL_ADD_FIRST_APP_TO_TGT_ASSOCS covers.
   */
  public static final String SQL_ADD_APP_TO_TGT_ASSOCS =
          "insert into db_ddrm_tgt_assocs (ddrm_ref_tgt_id, ddrm_id, appl_short_name, schema_name)"
          + "select unique ddrm_ref_tgt_id, ddrm_id, ?, ? from db_ddrm_tgt_assocs where ddrm_id=?";

  /**
   * Seeds the first association from the ADM's source target, with the same bind order as
   * SQL_ADD_APP_TO_TGT_ASSOCS.
   */
  public static final String SQL_ADD_FIRST_APP_TO_TGT_ASSOCS =
          "insert into db_ddrm_tgt_assocs (ddrm_ref_tgt_id, ddrm_id, appl_short_name, schema_name)"
          + "select ddrm_src_tgt_id, ddrm_id, ?, ? from db_ddrm_defs where ddrm_id=?";

  /**
   * User-added table types are always stored with is_sys_defined set to 'N'.
   */
  public static final String SQL_ADD_TABLE_TYPE_TO_ADM =
          "insert into db_ddrm_table_types (ddrm_id, table_type, is_sys_defined, ops_name, user_comment)"
          + " values (?,?,'N',?,?)";

  /**
   * The (+) outer join keeps objects that are not views, and nvl reports them as 'N'. The binds
   * are owner, then object name.
   */
  public static final String SQL_GET_OBJ_TYPE = "select o.object_type, " +
          "nvl(v.editioning_view,'N') "
          + " from dba_objects o, dba_views v where v.view_name(+)=o.object_name and o.owner = ? and v.owner (+)=o.owner and o.object_name = ?";

  /**
   * Reads the version of the connected instance.
   */
  public static final String SQL_TARGET_DB_VERSION =
          "select version from v$instance";

  // search for tables and edition views
  public static final String SQL_SEARCH_OBJECT =
          "select table_name, 'Table' from dba_tables where owner like ? and upper(table_name) like upper(?)"
          + " union all "
          + "select view_name, 'Edition View' from dba_editioning_views where owner like ? and upper(view_name) like  upper(?)"
          + " order by 1";

  /**
   * The table name matches case-insensitively because both sides go through upper, while the owner
   * pattern stays case-sensitive.
   */
  public static final String SQL_SEARCH_TABLE =
          "select table_name, 'Table' from dba_tables where owner like ? and upper(table_name) like upper(?) "
          + " order by 1";

  /**
   * Same matching as SQL_SEARCH_TABLE, applied to editioning views.
   */
  public static final String SQL_SEARCH_EV =
          "select view_name, 'Edition View' from dba_editioning_views where owner like ? and upper(view_name) like  upper(?)"
          + " order by 1";

}
