/*
 * Holds the SQL text, as constants, for reading database system members from the management
 * repository: targets in mgmt_targets, links between them in gc_assoc_instances, and target
 * properties in mgmt_target_properties. Each string uses ? placeholders that callers bind in the
 * order they appear, most often a target name and then a target type. Many queries first turn a
 * name and type into a target_guid in a nested select. They then follow an association type such
 * as relies_on_key_component, cluster_contains, exposed_by, stores_on or data_protected_by to
 * reach related targets.
 */
package oracle.sysman.db.system.model.beans;

/**
 * Class DbSystemSqlList
 */
public interface DbSystemSqlList {

  //
  // System Database SQL Statements
  //

  public static final String PRI_DB_CARD_DB_HOME =
    "select gc.source_me_guid from gc_assoc_instances gc where "
      + "gc.assoc_type='relies_on_key_component' and gc.dest_me_guid = (select mgmt.target_guid from mgmt_targets "
      + "mgmt where mgmt.target_name = ? and mgmt.target_type = ?)";
  /**
   * Binds target name, then type; reads the standby list only from rows whose ROW_TYPE is 'P'.
   */
  public static final String DB_SYS_STD_BY_QUERY =
    "select STBY_LIST from mgmt$ha_dg_target_summary hadg, mgmt_targets targets where ROW_TYPE = 'P'"
      + "and targets.target_guid = hadg.target_guid and targets.target_name = ? and targets.target_type = ?";
  /**
   * Binds only a target name and joins to the Data Guard summary, so a target with no summary row
   * returns nothing.
   */
  public static final String DB_SYS_TGT_TYPE_QUERY =
    "select mgmt.target_guid, mgmt.display_name, mgmt.target_type, mgmt.host_name, dg.role from mgmt_targets mgmt, "
      + "mgmt$ha_dg_target_summary dg  where mgmt.target_name = ? and mgmt.target_guid = dg.target_guid";
  public static final String DB_SYS_ENTITY_EXIST =
    "Select target_type from mgmt_targets where target_name = ? ";
  /**
   * Follows the 'stores_on' link from the target named by name and type to its storage target; the
   * single-row subquery must match at most one link, or the database raises an error.
   */
  public static final String DB_SYS_STORAGE =
    "select mt.target_guid, mt.target_name, mt.display_name, mt.target_type, mt.host_name "
      + "from  mgmt_targets mt where target_guid = ( select assoc.dest_me_guid from gc_assoc_instances assoc where assoc.source_me_guid "
      + "= (select mgmt.target_guid from mgmt_targets mgmt where mgmt.target_name = ? "
      + "and mgmt.target_type = ?) and assoc.assoc_type='stores_on')";
  /**
   * Binds the cluster target name, then the instance target type; returns every member reached
   * through 'cluster_contains' that has that type.
   */
  public static final String RAC_INSTS =
    "select mgtgt.target_name, mgtgt.display_name, mgtgt.target_guid, "
      + "mgtgt.host_name  from mgmt_targets mgtgt where mgtgt.target_guid in (select "
      + "mai.dest_me_guid from gc_assoc_instances mai where mai.assoc_type='cluster_contains' "
      + "and mai.source_me_guid = (select mgt.target_guid from mgmt_targets mgt where mgt.target_name ="
      + " ? )) and mgtgt.target_type= ? ";
  /**
   * Binds only a target name, so a name shared by more than one target type makes the subquery
   * return several rows and the query fails.
   */
  public static final String RAC_OPTION =
    "select mtp.property_value from mgmt_target_properties mtp where mtp.target_guid = "
      + "(select target_guid from mgmt_targets where target_name = ?) and mtp.property_name ='RACOption'";
  /**
   * Binds a member target_guid and returns the name of each 'oracle_dbsys' target that relies on
   * it as a key component.
   */
  public static final String PRI_DB_CARD =
    "select mgmt.target_name from mgmt_targets mgmt where mgmt.target_guid "
      + "in (select source_me_guid from gc_assoc_instances where dest_me_guid =?"
      + " and assoc_type = 'relies_on_key_component') and mgmt.target_type = 'oracle_dbsys'";
  /**
   * Binds the cluster guid directly rather than a name, unlike RAC_INSTS, and returns members of
   * any type.
   */
  public static final String OSM_INSTS =
    "select mgmt.target_guid, mgmt.target_name, mgmt.display_name, mgmt.target_type, "
      + "mgmt.host_name FROM mgmt_targets mgmt where mgmt.target_guid in "
      + "( select gc.dest_me_guid from gc_assoc_instances gc WHERE gc.source_me_guid = ? "
      + "AND assoc_type ='cluster_contains')";
  /**
   * Binds the source guid and returns every target linked to it by 'exposed_by', with the same
   * five columns as OSM_INSTS.
   */
  public static final String LSTR =
    "select mgmt.target_guid, mgmt.target_name, mgmt.display_name, mgmt.target_type, "
      + "mgmt.host_name FROM mgmt_targets mgmt where mgmt.target_guid in "
      + "( select gc.dest_me_guid from gc_assoc_instances gc WHERE gc.source_me_guid = ? "
      + "AND assoc_type ='exposed_by')";
  public static final String OSM_CLUSTER_NAME =
    "select property_value from mgmt_target_properties "
      + "where target_guid=? and property_name='ClusterName'";
  public static final String RAC_CLUSTER_NAME =
    "select property_value from mgmt_target_properties "
      + "where target_guid= ? and property_name='ClusterName'";
  /**
   * Binds target name, then type, and returns the single target that the named system relies on as
   * a key component.
   */
  public static final String PRI_DB_DET =
    "select mgmt.target_guid, mgmt.target_name, mgmt.display_name, mgmt.target_type, "
      + "mgmt.host_name from mgmt_targets mgmt where mgmt.target_guid = "
      + "(select gc.dest_me_guid from gc_assoc_instances gc where gc.source_me_guid "
      + "= (select target_guid from mgmt_targets where target_name=? and target_type=? "
      + "and gc.assoc_type='relies_on_key_component'))";
  /**
   * Binds target_guid, then property name, such as 'RACOption' or 'ClusterName'.
   */
  public static final String PRI_DB_PROP =
    "select property_value from mgmt_target_properties where target_guid = ? and property_name= ?";

  public static final String TGT_GUID =
    "select target_guid, host_name from mgmt_targets where target_name = ? and target_type = ?";

  public static final String ENTITY_DET =
    "select mgmt.target_guid, mgmt.display_name, mgmt.host_name "
      + "from mgmt_targets mgmt where mgmt.target_name = ? and mgmt.target_type = ?";
  /**
   * Reverse of PRI_DB_DET: binds a member guid and returns the name and display name of the target
   * that relies on it.
   */
  public static final String DB_SYS_DET =
    "select mgmt.target_name, mgmt.display_name from mgmt_targets mgmt where target_guid = "
      + "( select gc.source_me_guid from gc_assoc_instances gc "
      + "where gc.assoc_type='relies_on_key_component' and gc.dest_me_guid = ?)";
  public static final String STD_BY_PROP =
    "select property_value from mgmt_target_properties where target_guid = ( select "
      + "target_guid from mgmt_targets where target_name = ? and target_type = ? ) "
      + "and property_name = 'DataGuardStatus'";
  /**
   * Binds three values in order: target name, target type, property name.
   */
  public static final String PROP_VAL =
    "select property_value from mgmt_target_properties "
      + "where target_guid = ( select target_guid from mgmt_targets where target_name "
      + "= ? and target_type = ? ) and property_name = ?";
  /**
   * Binds five values: source name and type, destination name and type, then association type;
   * returns the user_name stored on that link.
   */
  public static final String ASSOC_USER_NAME =
    "select gc.user_name from gc_assoc_instances gc where gc.source_me_guid = "
      + "(select target_guid from mgmt_targets where target_name = ? and "
      + "target_type= ?) and gc.dest_me_guid =  (select target_guid from mgmt_targets "
      + "where target_name = ? and target_type= ?) and gc.assoc_type = ?";
  /**
   * Binds the destination guid first, then the source guid.
   */
  public static final String LSTR_ASSOC_USER_NAME =
    "select gc.user_name from gc_assoc_instances gc where gc.dest_me_guid = ? and "
      + "gc.source_me_guid = ?  and gc.assoc_type = 'exposed_by'";

  /**
   * Binds primary name, then type. It walks from the primary to its system through
   * 'relies_on_key_component', then from that system through 'data_protected_by' to each standby,
   * and returns the DataGuardStatus value as role.
   */
  public static final String STD_BY_DET =
    "SELECT st.target_guid, st.target_name, st.display_name, st.target_type, "
      + "st.host_name, stprop.property_value AS role FROM gc_assoc_instances ptassoc, "
      + "gc_assoc_instances stassoc, mgmt_targets pt, mgmt_targets st, "
      + "mgmt_target_properties stprop WHERE pt.target_name = ? and pt.target_type = ? "
      + "AND pt.target_guid = ptassoc.dest_me_guid AND ptassoc.assoc_type = "
      + "'relies_on_key_component' AND ptassoc.source_me_guid = stassoc.source_me_guid "
      + "AND stassoc.assoc_type = 'data_protected_by' AND stassoc.dest_me_guid = "
      + "st.target_guid AND st.target_guid = stprop.target_guid AND stprop.property_name "
      + "= 'DataGuardStatus'";
  /**
   * Binds standby name, then type, and returns the guid of each 'oracle_dbsys' target that has a
   * 'data_protected_by' link to it.
   */
  public static final String STD_BY_DB_CARD =
    "SELECT dbsys.target_guid FROM gc_assoc_instances assoc, mgmt_targets st, mgmt_targets dbsys WHERE "
      + "st.target_name = ? AND st.target_type = ? AND st.target_guid = assoc.dest_me_guid AND assoc.assoc_type = "
      + "'data_protected_by' AND assoc.source_me_guid = dbsys.target_guid AND dbsys.target_type = 'oracle_dbsys'";

  public static final String PRI_DB =
    "select target_name, target_type from mgmt_targets where target_guid = "
      + "(select dest_me_guid from gc_assoc_instances where source_me_guid = (select target_guid from "
      + "mgmt_targets where target_name= ? and target_type= ?) and assoc_type='relies_on_key_component')";

  /**
   * Same result as RAC_OPTION, but binds target type as well as name.
   */
  public static final String PRI_DB_RAC =
    "select mtp.property_value from mgmt_target_properties mtp where mtp.target_guid = "
      + "(select target_guid from mgmt_targets where target_name = ? and target_type= ?) and mtp.property_name ='RACOption'";

}
