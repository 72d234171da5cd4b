/*
 * Gathers the SQL and PL/SQL text used to build the topology as string constants, each with ?
 * placeholders that callers bind by position.
 */
package oracle.sysman.emo.dist.streams;

public class TopoSQLList
{
     public final static String PROPAGATION_DEST_SQL      = "select distinct destination,schema from sys.dba_queue_schedules";
     /**
      * Binds destination, then schema, as returned by PROPAGATION_DEST_SQL; the sum is null when
      * no row matches.
      */
     public final static String PROPAGATION_ERRORS_SQL    = "select sum(failures) from sys.dba_queue_schedules where destination=? and schema=?";
     /**
      * Binds the link name first, then two owner values to match against.
      */
     public final static String DBLINK_TEST_SQL           = "select owner, db_link, host from dba_db_links  where db_link=? and owner in (?,?)";

     /**
      * Binds port, SID and machine name in that order. Both properties are upper-cased in the
      * query, so SID and machine name must be passed upper-case to match.
      */
     public final static String EMTARGET_NAME_SQL1        = "select target_name, target_type, target_guid from mgmt_targets where (target_type='oracle_database' or target_type='rac_database')"+
                                                            "and target_guid in (select  target_guid from mgmt_target_properties where property_name='Port' and property_value=? "+
                                                            "and target_guid in (select target_guid from mgmt_target_properties where property_name='SID' "+
                                                            "and upper(property_value)=? and target_guid in (select target_guid from mgmt_target_properties where property_name='MachineName' "+
                                                            "and upper(property_value)=?)))";

     /**
      * Binds port and upper-case machine name, then three LIKE patterns and one exact value. All
      * four are tested against service_names upper-cased; the LIKE tests also strip spaces, while
      * the exact test only upper-cases.
      */
     public final static String EMTARGET_NAME_SQL2        = "select target_name, target_type, target_guid from mgmt_targets where (target_type='oracle_database' or target_type='rac_database') "+
                                                            "and target_guid in (select  target_guid from mgmt_target_properties where property_name='Port' and property_value=? "+
                                                            "and target_guid in (select target_guid from mgmt_target_properties where property_name='MachineName' "+
                                                            "and upper(property_value)=?)) "+
                                                            "and target_guid in ( select distinct target_guid from mgmt$ecm_current_snapshots where ecm_snapshot_id in "+
                                                                    "( select ecm_snapshot_id from mgmt_db_init_params_ecm where name='service_names' "+
                                                                    "and (upper(replace(value,' ','')) like ? or upper(replace(value,' ','')) "+
                                                                    "like ? or upper(replace(value,' ','')) like ? or upper(value) = ?)))";


  /**
   * PL/SQL block with three positional parameters.
   */
  public final static String TARGET_INFO              = "begin emd_database.getDBSiteMapInfo(?,?,?); end;";
  public final static String APPLY_INFO               = "select distinct APPLY_NAME, SOURCE_DATABASE from dba_apply_progress ";

  /**
   * Returns one row per property, DBDomain or DBName, so a target's two values must be joined by
   * its GUID.
   */
  public final static String EMTARGET_GUID_FOR_SOURCE_SQL ="select distinct trim(target_guid), trim(property_name), trim(property_value) " +
                                                            "from mgmt_target_properties where target_guid in "+
                                                            "( select distinct target_guid from mgmt_targets where (target_type='oracle_database' or target_type='rac_database')) "+
                                                            "and (property_name='DBDomain' or property_name='DBName')";

  /**
   * Binds one target GUID.
   */
  public final static String EMTARGET_FROM_GUID_SQL="select target_name, target_type from mgmt_targets where  target_guid = ?";
}
