package oracle.sysman.db.system.model;

/**
 The class implements most queries used by DbSystemTopoModel
 */
public class DbSystemTopoModelSqlList
{
  /** Return DB system member instances with db type that's in the query list*/
  public static final String DBSYSTEM_MEMBER_QUERY =
    "select  tmem.target_name, tmem.target_type, member_guid, tmem.host_name "
      + " from gc_system_members, mgmt_targets tmem, mgmt_targets tsys "
      + " where member_guid = tmem.target_guid and "
      + "       system_guid = tsys.target_guid and "
      + "       tmem.target_type in ('oracle_database', 'rac_database') and "
      + "       tsys.target_name = ? and "
      + "       tsys.target_type = ? ";

  /** DB assoc query for DBSYSTEM target type*/
  public static final String DBSYSTEM_DBASSOC_QUERY =
    " select assoc_type, "
      + " SOURCE_ME_GUID, srct.target_name, srct.target_type, srct.host_name, "
      + " DEST_ME_GUID, destt.target_name, destt.target_type, destt.host_name "
      + " from gc_assoc_instances, mgmt_targets srct, mgmt_targets destt "
      + " where SOURCE_ME_GUID=srct.target_guid "
      + " and DEST_ME_GUID = destt.target_guid "
      + "  and srct.target_name = ? "
      + " and srct.target_type= ? "
      + "  and destt.target_type in ('oracle_database', 'rac_database') "
      + " and assoc_type != 'internal_contains' ";

  /** Recursive statements to find all derived replicates_to associations
   for the specified source/dest  ls */
  public static final String DBSYSTEM_RECURSIVE_REPLICATESTO_DBASSOC_QUERY =
      " begin "
      +"  emd_rac_topo.get_traversed_assocs(?, ?, ?, ?, ?); "
      +" end;";

  /** DB assoc query for replicates_to relationship, if you need to do filter
   * use it*/
  public static final String DBSYSTEM_REPLICATESTO_DBASSOC_QUERY =
    " select assoc_type, "
    + " SOURCE_ME_GUID, srct.target_name, srct.target_type, srct.host_name, "
    + " DEST_ME_GUID, destt.target_name, destt.target_type, destt.host_name "
    + " from gc_assoc_instances, mgmt_targets srct, mgmt_targets destt "
    + " where SOURCE_ME_GUID=srct.target_guid "
    + " and DEST_ME_GUID = destt.target_guid "
    + "  and ( ( srct.target_name = ? "
    + "         and srct.target_type= ? "
    + "          and destt.target_type in ('oracle_database', 'rac_database') ) "
    + "    or ( destt.target_name = ? "
    + "         and destt.target_type= ? "
    + "          and srct.target_type in ('oracle_database', 'rac_database') ) "
    + "     ) and assoc_type = 'replicates_to' ";

}
