/*
 * Holds the SQL text used to look up repository targets, their properties and associations, their
 * homes, their Data Guard roles and their patches, each as a public static final String. The class
 * has no state and no methods. A caller prepares one of these strings and binds each "?" by
 * position, so the number and order of binds is part of each constant's contract. Most queries
 * join a target table to a name/value property view, filtering on property_name and comparing
 * property_value as text. Many also walk association rows from source_me_guid to dest_me_guid,
 * chosen by assoc_type. Guids come back either raw or as hex text from rawtohex, depending on the
 * query, and callers must bind them in the matching form.
 */
package oracle.sysman.db.patch;

/**
 * Holds the SQL text for repository lookups as constants. Each "?" is a JDBC bind placeholder,
 * bound by position, so anyone binding these must supply values in the exact order the
 * placeholders appear in the string.
 */
public class SQLQueries
{
  /**
   * Bind order is host name, then home path.
   */
  public static final String ASM_INSTS_FROM_HOST_OH_QUERY =
    "SELECT property_value,target_name" +
    " FROM mgmt$target_properties" +
    " WHERE property_name='InstanceName'" +
    " AND target_name IN" +
    " (SELECT target_name FROM mgmt_targets" +
    " WHERE target_type='osm_instance'" +
    " AND host_name=?)" +
    " AND target_name IN" +
    " (SELECT target_name FROM mgmt$target_properties" +
    " WHERE property_name='OracleHome'" +
    " AND property_value=?" +
    " AND target_type='osm_instance')";
  
  /**
   * Takes one bind, the host name. Each ASM instance target on the host returns one row for every
   * listed property it carries, as target name, property name and value. A caller must group the
   * rows by target name and pick values by property name. A property the target lacks simply has
   * no row.
   */
  public static final String GET_ASM_INFO_FROM_HOST = 
    "SELECT tgt.target_name, prop.property_name, prop.property_value" +
    " FROM mgmt_targets tgt, mgmt$target_properties prop" +
    " WHERE tgt.host_name=? " +
    " AND tgt.target_type='osm_instance'" +
    " AND tgt.target_guid=prop.target_guid" +
    " AND prop.property_name IN ('OracleHome', 'SID'," +
    "'InstanceName', 'DBVersion')";
  
  /**
   * Bind order is host name, then home path.
   */
  public static final String GET_ASM_TGT_FOR_HOST_OH_QUERY=
    "SELECT TGT.TARGET_NAME" +
    " FROM MGMT_TARGETS TGT, MGMT$TARGET_PROPERTIES PROP" +
    " WHERE TGT.HOST_NAME=?" +
    " AND TGT.TARGET_TYPE='osm_instance'" +
    " AND TGT.TARGET_GUID=PROP.TARGET_GUID" +
    " AND PROP.PROPERTY_NAME='OracleHome'" +
    " AND PROP.PROPERTY_VALUE=?";
  
  /**
   * Takes one bind, the ASM target name. DISTINCT collapses repeated SID property rows into a
   * single value. A target with no SID property returns no rows rather than a NULL row.
   */
  public static final String GET_SID_FOR_ASM_QUERY=
    "SELECT distinct property_value" +
    " FROM mgmt$target_properties" +
    " WHERE target_type='osm_instance'" +
    " AND property_name='SID'" +
     " AND target_name=?";
  /**
   * Takes one bind, the database target guid. There is no HEXTORAW here, so the guid must be bound
   * in the column's own raw form, not as hex text. With no DISTINCT, duplicate SID property rows
   * come back as duplicates.
   */
  public static final String GET_SID_FOR_DBGUID_QUERY=
    "SELECT property_value" +
    " FROM mgmt$target_properties" +
    " WHERE property_name='SID'" +
    " AND target_type='oracle_database'" +
    " AND target_guid=?";
  /**
   * Takes one bind, the raw database target guid, the same as the SID lookup above. It returns the
   * OracleHome property instead of the SID, and no rows if the property is missing.
   */
  public static final String GET_OH_FOR_DBGUID_QUERY=
    "SELECT property_value" +
    " FROM mgmt$target_properties" +
    " WHERE property_name='OracleHome'" +
    " AND target_type='oracle_database'" +
    " AND target_guid=?";
  /**
   * Bind order is host name, then OracleHome path. Each row gives the listener name, the listener
   * directory, and the database SID.
   */
  public static final String  GET_LISTENER_ORA_DIR =
    "SELECT DISTINCT tpd.property_value, tpp.property_value, tpps.property_value "+
    " FROM mgmt_targets ts, "+
    "   mgmt_targets td, "+
    "   gc_assoc_instances a, "+
    "   mgmt_target_properties tpd, "+
    "   mgmt_target_properties tps, "+
    "   mgmt_target_properties tpp, "+
    "   mgmt_target_properties tpps "+
    " WHERE ts.target_guid = a.source_me_guid "+
    "   AND a.dest_me_guid = td.target_guid "+
    "   AND td.target_guid = tpd.target_guid "+
    "   AND ts.target_guid = tps.target_guid "+
    "   AND ts.host_name = ? "+
    "   AND ts.target_type = 'oracle_database' "+
    "   AND tps.property_name = 'OracleHome' "+
    "   AND tps.property_value = ? "+
    "   AND tpd.target_guid = tpp.target_guid "+
    "   AND a.assoc_type = 'exposed_by' "+
    "   AND td.target_type = 'oracle_listener' "+
    "   AND tpd.property_name = 'LsnrName' "+
    "   AND tpp.property_name = 'ListenerOraDir' "+
    "   AND tps.target_guid = tpps.target_guid "+
    "   AND tpps.property_name = 'SID'";
    
/**
 * Bind order is host name, then OracleHome path.
 */
public static final String GET_SIDS="SELECT p.property_value "+
    "FROM mgmt_targets t, mgmt$target_properties p, mgmt$target_properties h  "+
    "WHERE t.target_guid = p.target_guid AND t.host_name = ?  "+
    "AND t.target_type='oracle_database'  "+
    "AND p.property_name='SID'"  +
    " AND t.target_guid = h.target_guid AND h.property_name = 'OracleHome' AND h.property_value = ?"+
    " AND h.target_guid = p.target_guid";
    
/**
 * Takes one bind, the database target name. It returns that target's SID with no host or home
 * filter. A name that is not an oracle_database target yields no rows.
 */
public static final String GET_SIDS_FOR_GN_INSTANCES = 
    "select p.property_value "+
    "FROM mgmt_targets t, mgmt$target_properties p where p.property_name='SID' and t.target_guid = p.target_guid AND t.target_type='oracle_database' and t.target_name = ? ";
   /**
    * The guid is returned as hex text through rawtohex. Bind order is target name, then target
    * type.
    */
   public static final String GET_TGT_GUID =
     " SELECT rawtohex(target_guid) " +
     " FROM mgmt$target_properties " +
     " WHERE target_name = ? " +
     " AND target_type = ?";

  /**
   * Takes one bind, the instance entity name. It follows a cluster_contains association from its
   * source to the instance as destination, and returns the source target's name, host and raw
   * guid. The source's target type is not filtered, so any target holding that association to the
   * instance is returned.
   */
  public static final String RAC_FROM_INSTANCE_NAME=
    "SELECT tgt.target_name, tgt.host_name, tgt.target_guid" +
    " FROM gc_assoc_instances assoc, mgmt_targets tgt, gc_manageable_entities e1" +
    " WHERE assoc.assoc_type='cluster_contains'" +
    " AND assoc.source_me_guid=tgt.target_guid" +
    " AND e1.entity_name=?" +
    " AND e1.entity_type='oracle_database'" +
    " AND assoc.dest_me_guid=e1.entity_guid";
     /**
      * Bind order is the OracleHome path, then the host name used by the hosted_by association.
      * Only instances with promote_status 3 are included.
      */
     public static final String GET_RAC_INSTANCE_FROM_HOST_HOME = 
           "SELECT target_name" +
           " FROM mgmt$target_properties" +
           " WHERE target_type='oracle_database' " +
           "AND property_value=? " +
           "AND property_name='OracleHome' " +
           "AND target_name IN  " +
              "( SELECT distinct e1.entity_name " +
              "FROM gc_assoc_instances,gc_manageable_entities e1" +
              "\t,gc_manageable_entities e2 " +
              "WHERE dest_me_guid = e1.entity_guid " +
              "AND source_me_guid = e2.entity_guid " +
              "AND e1.entity_type='oracle_database' " +
              "AND e2.entity_type='rac_database' " +
              "AND assoc_type='cluster_contains' " +
              "AND e1.promote_status = 3) " +
            "AND target_name IN  " +
              "( SELECT e3.entity_name " +
              "FROM gc_assoc_instances,gc_manageable_entities e3" +
              ",gc_manageable_entities e4 " +
              "WHERE assoc_type='hosted_by' " +
              "AND e4.entity_guid = dest_me_guid " +
              "AND e3.entity_guid = source_me_guid " +
              "AND e4.entity_name=? " +
              "AND e3.entity_type='oracle_database' " +
              ") ";
     
/**
 * Bind order is host name, then home path. Only instances with dv_status_code 1 are listed.
 */
public static final String GET_DV_SIDS =
   "SELECT dvstatus.instance_name"+
   " FROM MGMT_DB_DBNINSTANCEINFO_ECM dvstatus, "+
   "     MGMT$ECM_CURRENT_SNAPSHOTS s, "+
   "     mgmt_targets t, "+
   "     mgmt_target_properties tp"+
   " WHERE dvstatus.dv_status_code = 1 "+
   " AND s.ecm_snapshot_id = dvstatus.ecm_snapshot_id "+
   " AND t.target_guid = s.target_guid "+
   " AND t.target_type = 'oracle_database' "+
   " AND t.host_name = ? "+
   " AND tp.target_guid = t.target_guid "+
   " AND tp.property_name = 'OracleHome' "+
   " AND tp.property_value = ?";
   
/**
 * Takes one bind, the database target name. It returns the raw dv_status_code for every matching
 * row of the instance info view. Unlike GET_DV_SIDS, no code value is filtered out, and a target
 * with no row in that view returns nothing.
 */
public static final String GET_DV_STATUS=
    "SELECT dv.dv_status_code FROM mgmt_targets t, "+
      "mgmt$db_dbninstanceinfo dv"+
    " WHERE t.target_type = 'oracle_database'"+
    " AND t.target_name = ?"+
    " AND dv.target_guid = t.target_guid";

   /**
    * Takes one bind, the database instance name. Here e1 is the association source and is limited
    * to rac_database, while e2 is the destination instance. So the result is the name of each
    * cluster database that contains the instance, with no promote_status check.
    */
   public static final String RAC_FROM_DB_TARGET_QUERY=
    "SELECT e1.entity_name" +
    " FROM gc_assoc_instances, gc_manageable_entities e1, gc_manageable_entities e2" +
    " WHERE assoc_type='cluster_contains'" +
    " AND source_me_guid = e1.entity_guid" +
    " AND dest_me_guid =  e2.entity_guid" +
    " AND e2.entity_type='oracle_database'" +
    " AND e1.entity_type='rac_database'" +
    " AND e2.entity_name=?";
  /**
   * Bind order is target type, then target name.
   */
  public static final String DBSID_FROM_DBNAME_TARGET_QUERY=
    "SELECT property_value" +
    " FROM mgmt$target_properties" +
    " WHERE property_name='DBName'" +
    " AND target_type=?" +
    " AND target_name=?";
  /**
   * Takes one bind, the host name. It returns the NodeName property of each 'has' target on that
   * host. A host without such a target returns no rows.
   */
  public static final String NODE_FROM_HOST_QUERY=
    "SELECT property_value" +
    " FROM mgmt$target_properties tp, mgmt_targets tgt" +
    " WHERE tp.target_type = 'has'" +
    " AND tp.property_name = 'NodeName'" +
    " AND tgt.target_guid = tp.target_guid" + 
    " AND tgt.host_name=?";
  /**
   * Takes one bind, the database target name, and returns its SID. The text matches
   * GET_RAC_INSTANCE_SID apart from DISTINCT, so repeated SID property rows are not collapsed
   * here.
   */
  public static final String DB_SID_FROM_DB_TARGET_QUERY=
    "SELECT property_value" +
    " FROM mgmt$target_properties" +
    " WHERE property_name='SID'" +
    " AND target_name=?" +
    " AND target_type='oracle_database'";
  /**
   * Three home paths are bound after the host name. All three must be bound, and passing the same
   * path repeatedly is allowed.
   */
  public static final String LSNR_NAMES_FROM_HOST_OH_QUERY=
    "SELECT property_value" +
    " FROM mgmt$target_properties" +
    " WHERE property_name='LsnrName'" +
    " AND target_name IN" +
    " ( " + "SELECT target_name " +
    " FROM mgmt_targets" +
    " WHERE host_name=?" +
    " AND target_type='oracle_listener'" +
    " )" +
    " AND target_name IN" +
    " ( SELECT target_name" +
    " FROM mgmt$target_properties" +
    " WHERE property_name='OracleHome'" +
    " AND property_value IN ( ?,?,? )" +
    " AND target_type='oracle_listener'" +
    " )";
  /**
   * Bind order is the OracleHome path, then the host name. Databases that are promoted members of
   * a cluster database are excluded.
   */
  public static final String SIDB_WITH_RAC_IN_SAME_HOME=
    "SELECT target_name" +
    " FROM mgmt$target_properties" +
    " WHERE target_type='oracle_database'" +
    " AND property_value=?" +
    " AND property_name='OracleHome'" +
    " AND target_name NOT IN" +
      " (SELECT distinct e1.entity_name FROM gc_assoc_instances,gc_manageable_entities e1" +
      "   ,gc_manageable_entities e2 WHERE dest_me_guid = e1.entity_guid" +
      " AND source_me_guid = e2.entity_guid" +
      " AND e1.entity_type='oracle_database'" +
      " AND e2.entity_type='rac_database'" +
      " AND assoc_type='cluster_contains'" +
      " AND e1.promote_status = 3)" +
    " AND target_name IN" +
    " ( SELECT target_name FROM mgmt_targets" +
    " WHERE host_name=?" +
    " AND target_type='oracle_database' )";
  /**
   * Takes one bind, the database target name. It returns the stored DataGuardStatus text, for
   * example the 'Primary' or 'Physical Standby' values that the SID queries below compare against.
   * A target without that property returns no rows.
   */
  public static final String GET_DG_STATUS =
    "SELECT property_value" +
    " FROM mgmt$target_properties" +
    " WHERE property_name='DataGuardStatus'" +
    " AND target_name = ?" +
    " AND target_type = 'oracle_database'"; 
 

  /**
   * Takes one bind, the raw target guid. The leading comment marker is part of the SQL text and is
   * sent to the database with the statement. There is no target_type filter, unlike the name-based
   * variant above, so the guid alone picks the row.
   */
  public static final String GET_DG_STATUS_WITH_TARGET_GUID=
    " /*getDataguardStatus*/ SELECT property_value " + 
    " FROM mgmt$target_properties" +
    " WHERE property_name='DataGuardStatus'" +
    " AND target_guid=?";
  
  /**
   * Takes one bind, the host target's name, which is matched on target_name rather than host_name.
   * It returns the emd_url column of that host target.
   */
  public static final String GET_EMD_URL_FOR_HOST = 
    "SELECT emd_url " + 
    " FROM mgmt_targets " +
    " WHERE target_name=?" +
    " AND target_type='host'";
    
  /**
   * Returns the guid only when the instance, passed as a hex string, has no 'contains' association
   * from a rac_database. An empty result means the association exists.
   */
  public static final String IS_RAC_INSTANCE_ASSOC_WITH_RAC_DB = 
    "SELECT t2.target_guid " +
    " FROM   mgmt_targets t2 " +
    "WHERE  t2.target_type = 'oracle_database' " +
     "AND  t2.category_prop_3 = 'RACINST' " + 
     "AND  NOT EXISTS  " +
    "( " +
    " SELECT 1 " +
    " FROM   mgmt_targets t1, gc_assoc_instances a, gc_assoc_type_allowed_pairs d " +
    "WHERE  t1.target_guid    = a.source_me_guid " + 
    "AND  t2.target_guid      = a.dest_me_guid " +
    "AND  d.assoc_allowed_pair_guid = a.assoc_allowed_pair_guid " +
    "AND  t2.target_type      = 'oracle_database' " +
    "AND  t1.target_type      = 'rac_database' " +
    "AND  d.assoc_type    = 'contains'" +
    " )  AND  t2.target_guid = HEXTORAW(?) ";
    
    /**
     * The guid is bound as hex text and converted with HEXTORAW. A row is returned only for
     * cluster or rac_database targets whose monitoring_mode is not 1.
     */
    public static final String IS_TGT_OMS_MEDIATED = 
    "SELECT target_guid FROM   mgmt_targets t " +
    "WHERE  target_type IN ('cluster','rac_database') " +
    "AND  monitoring_mode != 1 " +
    "AND  target_guid = HEXTORAW(?) ";
    
  /**
   * Takes one bind, the cluster target name. DISTINCT makes repeated CRSVersion rows yield one
   * value. GET_RELEASE_CRS_TARGET reads the same property through mgmt_target_properties instead
   * of the $ view.
   */
  public static final String GET_CRS_VERSION = "SELECT distinct property_value" +
   " FROM mgmt$target_properties" + 
   " WHERE target_name=?" +
   " AND target_type='cluster'" +
   " AND property_name='CRSVersion'";

   /**
    * Bind order is host name, then three home locations. Because this is a count, it returns 0
    * rather than no rows when nothing matches.
    */
   public static final String CHECK_INV_COLLECTION = "SELECT " +
      "  count(*) " +
      "FROM " +
      "  MGMT$OH_HOME_INFO " +
      "WHERE " +
      "  host_name = ? " +
      "  AND home_location IN (?,?,?) " +
      "  AND home_type = 'O'";
    /**
     * Bind order is host name followed by three home locations, the same as the inventory count
     * above.
     */
    public static final String GET_OH_NAMES = " SELECT target_name" +
      " FROM MGMT$OH_HOME_INFO" +
      " WHERE " +
      "  host_name = ? " +
      "  AND home_location IN (?,?,?) " +
      "  AND home_type = 'O'";
    /**
     * Takes one bind, the host entity name. It returns each cluster that has a cluster_contains
     * association to that host. DISTINCT removes repeats when several association rows link the
     * same pair.
     */
    public static final String GET_CRS_TGT_NAME = 
      "SELECT distinct e1.entity_name " +
      "FROM gc_assoc_instances assoc, gc_manageable_entities e1, gc_manageable_entities e2 " +
      "WHERE assoc.dest_me_guid = e2.entity_guid " +
      "AND assoc.source_me_guid = e1.entity_guid " +
      "AND assoc.assoc_type='cluster_contains' " +
      "AND e1.entity_type='cluster' " +
      "AND e2.entity_type='host' " +
      "AND e2.entity_name=?";
    /**
     * Takes one bind, a target name. There is no target_type filter, so every target of any type
     * sharing that name contributes its OracleHome row. A name shared by a cluster and another
     * target can therefore return more than one home.
     */
    public static final String GET_CRS_HOME =
      "SELECT property_value " +
      "FROM mgmt$target_properties " +
      "WHERE target_name=? " +
      "AND property_name='OracleHome'";
      
   /**
    * Takes one bind, the cluster target name, and returns its ClusterName property. DISTINCT
    * collapses repeated rows. GET_RAC_NAMES can take this value to find the cluster databases that
    * belong to the cluster.
    */
   public static final String GET_CRS_NAME = "SELECT distinct property_value" +
   " FROM mgmt$target_properties" +
   " WHERE target_name=?" +
   " AND target_type='cluster'" +
   " AND property_name='ClusterName'";
   
   /**
    * Takes one bind, the host name. It returns the CRSVersion property of the 'has' target on that
    * host, read through the join on target_guid.
    */
   public static final String GET_RESTART_VERSION_BY_HOST_NAME = "SELECT property_value" +
    " FROM mgmt$target_properties mtp, mgmt_targets mt" +
    " WHERE mt.host_name=?" +
    " AND mt.target_type='has'" +
    " AND mt.target_guid=mtp.target_guid"  +
    " AND mtp.property_name='CRSVersion'";
    
    /**
     * Each row joins target name and type with " | ". Bind order is home path, then host name.
     */
    public static final String GET_DB_PDB_TGT_NAME_FOR_RESTART =
       "SELECT tgt.target_name || ' | ' ||  tgt.target_type AS Target" +
       " FROM mgmt$target_properties prop, mgmt_targets tgt" +
       " WHERE prop.property_name = 'OracleHome' AND prop.property_value=?" +
       " AND (tgt.target_type = 'oracle_database' OR tgt.target_type = 'oracle_pdb')" +
       " AND prop.target_guid = tgt.target_guid" +
       " AND tgt.host_name=?";

  /**
   * Takes one bind, the host name. It returns every osm_instance target on the host with no home
   * filter, and gives no rows when the host has none.
   */
  public static final String GET_ASM_TGT_NAME_BY_HOST_NAME = 
    "SELECT target_name" +
    " FROM mgmt_targets" +
    " WHERE host_name=?" +
    " AND target_type='osm_instance'";

    /**
     * Takes one bind, the host name, and returns the 'has' target names on it. HAS_FROM_HOST uses
     * the same filter without DISTINCT.
     */
    public static final String GET_RSTART_TGT_NAME = 
     "SELECT distinct target_name" +
     " FROM mgmt_targets" +
     " WHERE host_name = ?" +
     " AND target_type='has'";

    /**
     * Takes one bind, a host name, which is matched against the HostName property rather than
     * mgmt_targets.host_name. Only ASM instances whose cluster_database property is the exact text
     * 'TRUE' qualify. The comparison is a string equality, so a value stored in another case does
     * not match.
     */
    public static final String GET_ASM_INSTANCE_TARGET_NAME =
       "SELECT distinct target_name" + 
       " FROM mgmt$target_properties" +
       " WHERE target_type='osm_instance'" +
       " AND property_name='HostName'" +
       " AND property_value=?" +
       " AND target_name IN" +
       " (SELECT target_name" +
       " FROM mgmt$target_properties" +
       " WHERE target_type='osm_instance'" +
       " AND property_name='cluster_database'" +
       " AND property_value='TRUE')";
       
    /**
     * Takes one bind, the ASM target name, and returns its OracleHome. DISTINCT collapses
     * duplicates, which GET_ASM_OH_BY_TGT does not.
     */
    public static final String GET_ASM_INSTANCE_HOME = 
       "SELECT distinct property_value" +
       " FROM mgmt$target_properties" +
       " WHERE target_name=?" +
       " AND target_type='osm_instance'" +
       " AND property_name='OracleHome'";
    
    /**
     * Takes one bind, the ASM target name, and returns the InstanceName property value, which can
     * differ from the target name itself.
     */
    public static final String GET_ASM_INSTANCE_NAME = 
       "SELECT distinct property_value" +
       " FROM mgmt$target_properties" +
       " WHERE target_name=?" +
       " AND target_type='osm_instance'" + 
       " AND property_name='InstanceName'";
    
    /**
     * Takes one bind, the ASM target name, and returns its SID property. The text matches
     * GET_SID_FOR_ASM_QUERY except for the order of the WHERE terms.
     */
    public static final String GET_ASM_INSTANCE_SID = 
       "SELECT distinct property_value" +
       " FROM mgmt$target_properties" +
       " WHERE target_name=?" + 
       " AND target_type='osm_instance'" +
       " AND property_name='SID'";   
    
    /**
     * Takes one bind, a cluster name matched against the ClusterName property. It returns every
     * rac_database in that cluster whatever its availability. GET_RAC_NAMES_ONLINE adds the status
     * exclusions.
     */
    public static final String GET_RAC_NAMES = 
      "SELECT distinct target_name" +
      " FROM mgmt$target_properties" +
      " WHERE target_type='rac_database'" +
      " AND property_name='ClusterName'" +
      " AND property_value=?";

    /**
     * The status exclusions use LIKE with no wildcards, so they behave as not-equal tests on
     * current_status.
     */
    public static final String GET_RAC_NAMES_ONLINE =
         "SELECT distinct p.target_name" + 
         " FROM mgmt$target_properties p , mgmt_current_availability a " + 
         " WHERE target_type='rac_database'" + 
         " AND property_name='ClusterName'" +
         " AND property_value=?"+
         " AND a.target_guid = p.target_guid AND (a.current_status NOT LIKE '0') AND (a.current_status NOT LIKE '2') AND (a.current_status NOT LIKE '4')";

    /**
     * Takes one bind, the cluster database name. It returns member instances reached by
     * cluster_contains, but only those with promote_status 3. GET_RAC_INSTANCES applies no such
     * filter.
     */
    public static final String GET_RAC_DB_INSTANCES =
    "SELECT distinct e2.entity_name" +
    " FROM gc_assoc_instances,gc_manageable_entities e1,  gc_manageable_entities e2" +
    " WHERE dest_me_guid = e2.entity_guid" +
    " AND source_me_guid = e1.entity_guid" +
    " AND e1.entity_type='rac_database'" +
    " AND e1.entity_name=?" +
    " AND assoc_type='cluster_contains'" +
    " AND e2.promote_status=3"+
    " AND e2.entity_type='oracle_database'";

    /**
     * Takes one bind, the instance target name, and returns its InstanceName property. DISTINCT
     * collapses repeated rows.
     */
    public static final String GET_RAC_INSTANCE_NAMES = 
      "SELECT distinct property_value" +
      " FROM mgmt$target_properties" +
      " WHERE target_name=?" +
      " AND target_type='oracle_database'" +
      " AND property_name='InstanceName'";

    /**
     * Takes one bind, the database target name, and returns the host_name column from
     * mgmt_targets, not a property value.
     */
    public static final String GET_RAC_HOST_NAME = 
      "SELECT distinct host_name" +
      " FROM mgmt_targets" +
      " WHERE target_name=?" +
      " AND target_type='oracle_database'";
    
    
    /**
     * Takes one bind, the instance target name, and returns its OracleHome. It is the same as
     * GET_DB_HOME but limited to oracle_database and deduplicated.
     */
    public static final String GET_RAC_INSTANCE_HOME =
      "SELECT distinct property_value" +
      " FROM mgmt$target_properties" +
      " WHERE target_name=?" +
      " AND target_type='oracle_database'" +
      " AND property_name='OracleHome'";
    
    /**
     * Takes one bind, the instance target name, and returns its SID with DISTINCT applied.
     */
    public static final String GET_RAC_INSTANCE_SID = 
      "SELECT distinct property_value" +
      " FROM mgmt$target_properties" +
      " WHERE target_name=?" +
      " AND target_type='oracle_database'" +
      " AND property_name='SID'";

    
    /**
     * Takes one bind, the host name. DISTINCT means two databases on the host sharing a SID yield
     * one row, so the row count is a count of SID values, not of databases.
     */
    public static final String GET_ALL_DB_SIDS_IN_HOST_QUERY=
      "SELECT distinct property_value" +
      " FROM mgmt$target_properties" +
      " WHERE target_type='oracle_database'" +
      " AND property_name='SID'" + 
      " AND target_name IN" + 
      " ( SELECT target_name" +
      " FROM mgmt_targets" +
      " WHERE host_name=?" +
      " AND target_type='oracle_database' )";
    
    /**
     * Bind order is host name, then home path.
     */
    public static final String GET_ALL_DB_SIDS_IN_OH_QUERY=
      "SELECT distinct property_value" +
      " FROM mgmt$target_properties" +
      " WHERE target_type='oracle_database'" +
      " AND property_name='SID'" +
      " AND target_name IN" +
      " ( SELECT target_name" +
      " FROM mgmt_targets" +
      " WHERE host_name=?" +
      " AND target_type='oracle_database' )" +
      " AND target_name IN" +
      " ( SELECT target_name" +
      " FROM mgmt$target_properties" +
      " WHERE property_name='OracleHome'" +
      " AND property_value=?" +
      " AND target_type='oracle_database' )" ;
    /**
     * Takes one bind, the raw database target guid, and returns its name. It is the reverse of
     * GET_DB_GUID_FROM_NAME.
     */
    public static final String GET_TGT_NAME_FOR_DBGUID =
      "SELECT target_name" +
      " FROM mgmt_targets" +
      " WHERE target_type='oracle_database'" +
      " AND target_guid=?";
      
    /**
     * Takes the same single bind as GET_CRS_TGT_NAME, the host entity name. It also returns the
     * cluster guid as hex text. There is no DISTINCT, so a cluster linked by several association
     * rows appears once per row.
     */
    public static final String GET_CRS_TGT_NAME_GUID =      
      "SELECT e1.entity_name , rawtohex(e1.entity_guid) " +
      "FROM gc_assoc_instances assoc, gc_manageable_entities e1, gc_manageable_entities e2 " +
      "WHERE assoc.dest_me_guid = e2.entity_guid " +
      "AND assoc.source_me_guid = e1.entity_guid " +
      "AND assoc.assoc_type='cluster_contains' " +
      "AND e1.entity_type='cluster' " +
      "AND e2.entity_type='host' " +
      "AND e2.entity_name=?";
  /**
   * Takes one bind, the ASM target name. It returns the raw cluster_database property text, unlike
   * GET_ASM_INSTANCE_TARGET_NAME, which tests that property for 'TRUE' inside the query.
   */
  public static final String GET_ASM_ON_CLUSTER = " SELECT property_value " +
      " FROM mgmt$target_properties " +
      " WHERE target_name= ? " +
      " AND target_type='osm_instance' AND property_name='cluster_database'";
      
    
   /**
    * Bind order is host name, then a home path. The query lists ASM instances on the host that are
    * not in that home.
    */
   public static final String ASM_TGT_AND_SID_FROM_HOST_DIFOH=
  "SELECT target_name, property_value " +
  " FROM mgmt$target_properties " +
  " WHERE target_type='osm_instance' " +
  " AND property_name='SID' " +
  " AND target_name IN " +
  " ( " +
  " SELECT target_name " +
  " FROM mgmt_targets WHERE host_name=? AND target_type='osm_instance'" +
  " ) " +
  " AND target_name not IN " +
  " ( " +
  " SELECT target_name " +
  " FROM mgmt$target_properties " +
  " WHERE property_name='OracleHome' " +
  " AND property_value=? " +
  " AND target_type='osm_instance' " +
  " ) ";
    
    
  /**
   * Bind order is the ASM instance value, host name, home path. A row comes back only if a
   * matching database exists.
   */
  public static final String CHECK_DB_ON_GIVEN_ASM_FROM_HOST_OH=
  "SELECT 1 " +
  " FROM mgmt$target_properties " +
  " WHERE target_type='oracle_database' " +
  " AND property_name='OSMInstance' " +
  " AND property_value =? " +
  " AND target_name IN " +
  " ( " +
  " SELECT target_name " +
  " FROM mgmt_targets WHERE host_name=? AND target_type='oracle_database' " +
  " ) " +
  " AND target_name IN " +
  " ( " +
  " SELECT target_name " +
  " FROM mgmt$target_properties " +
  " WHERE property_name='OracleHome' " +
  " AND property_value=? " +
  " AND target_type='oracle_database' " +
  " ) ";
    
     /**
      * Takes one bind, the ASM target name, and returns its OracleHome. Without DISTINCT, repeated
      * property rows each come back.
      */
     public static final String GET_ASM_OH_BY_TGT = "SELECT property_value" +
     " FROM mgmt$target_properties" +
     " WHERE target_name=? " +
     " AND target_type='osm_instance' AND property_name='OracleHome'";
     
     /**
      * Takes one bind, the database target name. The table is schema-qualified with sysman, and
      * the guid is returned raw rather than as hex text.
      */
     public static final String GET_DB_GUID_FROM_NAME = 
     "select target_guid from sysman.mgmt_targets where target_name=? and target_type='oracle_database' ";
         
         /**
          * The subquery is used with LIKE as an equality test, so it must yield exactly one target
          * name. More than one matching row raises an error. Bind order is SID, then host name.
          */
         public static final String GET_RAC_TGT_NAME_GUID_FROM_SID =
   "SELECT tgt.target_name, tgt.target_guid"+
   " FROM gc_assoc_instances assoc, mgmt_targets tgt, gc_manageable_entities e1"+
   " WHERE assoc.assoc_type='cluster_contains'"+
   " AND assoc.source_me_guid=tgt.target_guid"+
   "\tAND e1.entity_type='oracle_database'"+
   " AND assoc.dest_me_guid=e1.entity_guid"+
   " AND e1.entity_name like (select mt.target_name from mgmt$target_properties mtp, mgmt_targets mt "+
   " where mtp.target_type='oracle_database' "+
   "  and mtp.property_name='SID' and mtp.property_value=? and mtp.target_name=mt.target_name and mt.host_name=?)" ;
    

   /**
    * This uses the same single-row subquery and the same bind order as the query above, SID then
    * host name. It returns the DBName property of the owning cluster database.
    */
   public static final String GET_RAC_DBNAME_FROM_SID =
    "SELECT tp.property_value FROM gc_assoc_instances assoc, mgmt_targets tgt, gc_manageable_entities e1, mgmt$target_properties tp"+
       " WHERE assoc.assoc_type='cluster_contains'"+
       " AND assoc.source_me_guid=tgt.target_guid"+
       "\tAND tp.target_guid=tgt.target_guid AND tp.property_name='DBName'"+
       " AND e1.entity_type='oracle_database'"+
       " AND assoc.dest_me_guid=e1.entity_guid"+
       " AND e1.entity_name like (select mt.target_name from mgmt$target_properties mtp, mgmt_targets mt "+
       " where mtp.target_type='oracle_database' "+
       "  and mtp.property_name='SID' and mtp.property_value=? and mtp.target_name=mt.target_name and mt.host_name=?)" ;

   /**
    * Bind order is the ASM instance value, then host name.
    */
   public static final String GET_DB_TGT_NAMES_ON_ASM = 
    "SELECT target_name from sysman.mgmt$target_properties "+
      "WHERE target_type='oracle_database' "+
      "AND property_name='OSMInstance' "+
      "AND property_value=? "+
      "AND target_name IN (SELECT target_name from mgmt_targets "+
     " WHERE host_name=? AND target_type='oracle_database' )"; 
    
/**
 * Homes are matched by prefix with LIKE on home_location, so an OracleHome under a longer path
 * also matches a shorter home path that starts the same way. Product names are likewise matched by
 * prefix.
 */
public static final String GET_RELEASE_AND_PRODUCT_FROM_TARGET =
    "SELECT   prod.product_id, "+
            "  inv.comp_version "+
            "FROM "+
            "  mgmt$oh_inv_summary inv, "+
            "  mgmt$aru_products prod, "+
            "  mgmt_targets t, "+
            "  mgmt_target_properties p, "+
            "  mgmt$oh_home_info home "+
            "WHERE "+
            "  t.target_name = ? "+
            "AND "+
            "  t.target_guid = p.target_guid "+
            "AND "+
            "  p.property_name = 'OracleHome' "+
            "AND "+
            "  home.host_name = t.host_name "+
            "AND "+
            "  p.property_value like home.home_location || '%' "+
            "AND "+
            "  inv.ecm_snapshot_id = home.ecm_snapshot_id "+
            "AND "+
            "  inv.map_target_type = t.target_type "+
            "AND "+
            "   prod.em_target_type = t.target_type "+
            "AND "+
            "  inv.comp_external_name like prod.product_name || '%'";
            

/**
 * This query matches homes by the same OracleHome prefix rule and keeps only home_type 'O'
 * entries.
 */
public static final String GET_PLATFORM_FROM_STRING=
    "select   home.aru_id from "+
    "  mgmt_targets t, "+
    "  mgmt_target_properties p, "+
    "  mgmt$oh_home_info home "+
    "where "+
    "  t.target_name = ? "+
    "and "+
    "  t.target_guid = p.target_guid "+
    "and "+
    "  p.property_name = 'OracleHome' "+
    "and   p.property_value like home.home_location || '%' "+
    "and "+
    "  home.host_name = t.host_name "+
    "and "+
    "  home.home_type = 'O'";
    
    /**
     * Takes one bind, the cluster target name. It returns CRSVersion under the column alias
     * release, read from mgmt_target_properties rather than the $ view used by GET_CRS_VERSION.
     */
    public static final String GET_RELEASE_CRS_TARGET =" select p.property_value release  from mgmt_targets t, mgmt_target_properties p " +
    " where t.target_guid = p.target_guid and " +
    " t.target_name = ? and " +
    " t.target_type = 'cluster' and " +
    " p.property_name = 'CRSVersion' ";
    
  
/**
 * Takes one bind, the cluster database name. It returns each member instance's guid, name, type,
 * host and OracleHome. There is no promote_status filter, and the inner join to the property view
 * drops any member that has no OracleHome property.
 */
public static final String GET_RAC_INSTANCES = 
"SELECT e2.entity_guid, e2.entity_name, e2.entity_type, e2.host_name, " + 
"prop.property_value " +
"FROM " +
"gc_assoc_instances assoc, " +
"gc_manageable_entities e1, " +
"gc_manageable_entities e2, " +
"mgmt$target_properties prop " +
"WHERE " +
"assoc.source_me_guid = e1.entity_guid " +
"AND assoc.dest_me_guid = e2.entity_guid " +
"AND prop.target_guid = e2.entity_guid " +
"AND prop.property_name = 'OracleHome' " +
"AND assoc.assoc_type = 'cluster_contains' " +
"AND e1.entity_type = 'rac_database' " +
"AND e1.entity_name=? " +
"AND e2.entity_type = 'oracle_database'";

/**
 * Takes one bind, the cluster name. Here e2 is the cluster as association source and e1 is the
 * host destination, so each row is one host in the cluster with its guid and type.
 */
public static final String GET_CLUSTER_NODES =
"SELECT e1.entity_guid, e1.entity_name, e1.entity_type " +
"FROM " +
"gc_assoc_instances assoc, " +
"gc_manageable_entities e1, " +
"gc_manageable_entities e2 " +
"WHERE " +
"assoc.source_me_guid = e2.entity_guid " +
"AND assoc.dest_me_guid = e1.entity_guid " +
"AND assoc.assoc_type='cluster_contains' " +
"AND e2.entity_name=? " +
"AND e2.entity_type = 'cluster' " +
"AND e1.entity_type = 'host'";

/**
 * Takes one bind, the cluster name. It follows internal_contains from the cluster to each 'has'
 * entity and returns its guid, name, type and host. CRS_FROM_HAS_INSTANCE walks the same link in
 * the opposite direction.
 */
public static final String GET_HAS_INSTANCES_FOR_CRS =
"SELECT e1.entity_guid, e1.entity_name, e1.entity_type, e1.host_name " + 
"FROM " +
"gc_assoc_instances assoc, " +
"gc_manageable_entities e1, " +
"gc_manageable_entities e2 " +
"WHERE " +
"assoc.source_me_guid = e2.entity_guid " +
"AND assoc.dest_me_guid = e1.entity_guid " +
"AND assoc.assoc_type='internal_contains' " +
"AND e2.entity_name=? " +
"AND e2.entity_type = 'cluster' " +
"AND e1.entity_type = 'has'";

/**
 * The (+) on avail is an outer join. RAC targets with no availability row are still returned, and
 * the avail table is not otherwise filtered. The DBVersion and CRSVersion values must match
 * exactly as strings.
 */
public static final String GET_CRS_MANAGED_RAC_TARGETS =
"SELECT rac_tp1.target_guid, rac_tp1.target_name, rac_tp1.target_type "+
       " FROM mgmt$target_properties rac_tp1, "+
            "mgmt$target_properties crs_tp1, "+
            "mgmt$target_properties rac_tp2, "+
            "mgmt$target_properties crs_tp2, "+
            "mgmt_current_availability avail "+
       " WHERE rac_tp1.target_type = 'rac_database'"+
       " AND rac_tp1.property_name = 'ClusterName'"+ 
       " AND rac_tp1.property_value = crs_tp1.property_value"+
       " AND crs_tp1.property_name = 'ClusterName'"+
       " AND crs_tp1.target_name = ?"+
       " AND rac_tp2.property_name = 'DBVersion'"+
       " AND crs_tp2.property_name = 'CRSVersion'"+
       " AND rac_tp2.property_value = crs_tp2.property_value"+
       " AND rac_tp1.target_guid = rac_tp2.target_guid"+
       " AND crs_tp1.target_guid = crs_tp2.target_guid"+
       " AND rac_tp1.target_guid = avail.target_guid(+) ";


/**
 * gc$global_target_properties is joined only by guid. Each RAC target therefore returns one row
 * per matching p1 row, paired with its OracleHome.
 */
public static final String GET_CRS_MANAGED_ALL_RAC_TARGETS =
"SELECT rac_tp1.target_guid, rac_tp1.target_name, rac_tp1.target_type,"+
       " p1.target_version, p2.property_value, tgt.host_name"+
       " FROM mgmt$target_properties rac_tp1, "+
            "mgmt$target_properties crs_tp1, "+
            "gc$global_target_properties p1, mgmt$target_properties p2, mgmt_targets tgt "+
       " WHERE rac_tp1.target_type = 'rac_database'"+
       " AND rac_tp1.property_name = 'ClusterName'"+
       " AND rac_tp1.property_value = crs_tp1.property_value"+
       " AND crs_tp1.property_name = 'ClusterName'"+
       " AND crs_tp1.target_name = ?"+
       " AND p1.target_guid = rac_tp1.target_guid"+
       " AND p2.target_guid = rac_tp1.target_guid" +
        " AND p2.property_name = 'OracleHome'"+
    " AND tgt.target_guid = rac_tp1.target_guid";


/**
 * Bind order is the cluster target name first, then the DBVersion value to match.
 */
public static final String GET_RAC_FROM_CRS_BY_VERSION =
"SELECT rac_tp1.target_guid, rac_tp1.target_name, rac_tp1.target_type "+
       " FROM mgmt$target_properties rac_tp1, "+
            "mgmt$target_properties rac_tp2, "+
            "mgmt$target_properties crs_tp, "+
            "mgmt_current_availability avail "+
       " WHERE rac_tp1.target_type = 'rac_database'"+
       " AND rac_tp1.property_name = 'ClusterName'"+
       " AND rac_tp1.property_value = crs_tp.property_value"+
       " AND crs_tp.property_name = 'ClusterName'"+
       " AND crs_tp.target_name = ?"+
       " AND rac_tp2.property_name = 'DBVersion'"+
       " AND rac_tp2.property_value = ?"+
       " AND rac_tp1.target_guid = rac_tp2.target_guid"+
       " AND rac_tp1.target_guid = avail.target_guid(+) ";

/**
 * Bind order is host name, then OracleHome path. The outer join to availability keeps targets that
 * have no availability row.
 */
public static final String GET_TARGET_FROM_OH =
"SELECT tgt.target_guid, tgt.target_name, tgt.target_type "+
       " FROM mgmt_targets tgt, mgmt_target_properties tp, mgmt_current_availability avail "+
       " WHERE tgt.target_guid = tp.target_guid"+
       " AND tgt.host_name = ?"+
       " AND tp.property_name = 'OracleHome'"+
    " AND tp.property_value = ?"+
    " AND tgt.target_guid = avail.target_guid(+) ";

/**
 * The inner ORDER BY must run before rownum is applied. Filtering rownum in the same query level
 * would select an arbitrary row rather than the latest backup by end_time.
 */
public static final String GET_BACKUP_STATUS_FOR_DB =
"SELECT * FROM (SELECT tgt.target_guid, hb.status, hb.start_time, hb.end_time"+
       " FROM mgmt_targets tgt, mgmt_ha_backup hb"+
       " WHERE tgt.target_guid = hb.target_guid"+
       " AND tgt.target_name = ?"+
       " AND tgt.target_type = ?"+
       " ORDER BY hb.end_time DESC) WHERE rownum = 1";

/**
 * Bind order is target name, then target type. It returns a count, not a guid, and always yields
 * one row. 0 means no recovery catalog configuration row exists for the target.
 */
public static final String GET_TARGET_GUID_WITH_RECOVERY_CATALOG_CONFIGURED =
"SELECT COUNT(*) FROM mgmt_targets tgt, mgmt_rcvcat_config rc"+
       " WHERE tgt.target_guid = rc.target_guid"+
       " AND tgt.target_name = ?"+
       " AND tgt.target_type = ? ";

/**
 * Bind order is target name, then target type, the same as the count query above. It returns the
 * stored rcvcat_password column as it is held in the table, and no rows when no configuration
 * exists.
 */
public static final String GET_RCV_PWD_WITH_RECOVERY_CATALOG_CONFIGURED  =
"SELECT rc.rcvcat_password FROM mgmt_targets tgt, mgmt_rcvcat_config rc"+
       " WHERE tgt.target_guid = rc.target_guid"+
       " AND tgt.target_name = ?"+
       " AND tgt.target_type = ? ";

/**
 * Takes one bind, the 'has' entity name. It returns the databases that hold a managed_by
 * association pointing at it, with guid, name and type.
 */
public static final String GET_RESTART_MANAGED_DB_TARGETS=
  "SELECT res.entity_guid, res.entity_name, res.entity_type "+
  " FROM gc_manageable_entities res, "+
  " gc_manageable_entities siha, "+
  " gc_assoc_instances assoc "+
  " WHERE siha.entity_type='has' AND siha.entity_name=?" +
  " AND siha.entity_guid=assoc.dest_me_guid AND assoc.assoc_type='managed_by'"+
  " AND assoc.source_me_guid=res.entity_guid AND res.entity_type='oracle_database'";

/**
 * Takes one bind, the host name. It returns the 'has' target with its name, raw guid, type,
 * OracleHome, host and target_version, joining the version view by guid.
 */
public static final String GET_RESTART_TGT_NAME_GUID= 
" select hasTgt.target_name,hasTgt.target_guid,hasTgt.target_type,p1.property_value,hasTgt.host_name,p2.target_version "+
  " from mgmt_targets hasTgt, mgmt$target_properties p1, "+
  "  gc$global_target_properties p2 "+
 " where hasTgt.target_type='has'" +
  "   and hasTgt.host_name=? and hasTgt.target_guid=p1.target_guid" +
  "   and p1.target_guid=p2.target_guid and p1.property_name='OracleHome'";

/**
 * Takes one bind, the cluster database target name. It follows runs_on_cluster from it to the
 * cluster and returns the cluster's name, raw guid, host, version and OracleHome. The rac side is
 * matched only by name, with no type filter.
 */
public static final String CRS_FROM_RAC_TGT= 
 " select crs1.target_name, crs1.target_guid, crs1.host_name, crs2.target_version, crsoh.property_value"+
       " from mgmt_targets rac,"+
       " mgmt_targets crs1,"+
       " gc_assoc_instances assoc,"+
       " gc$global_target_properties crs2,"+
       " mgmt$target_properties crsoh"+
       " where  assoc.source_me_guid=rac.target_guid and assoc.dest_me_guid = crs1.target_guid"+
       " and crs1.target_guid = crs2.target_guid and crs1.target_guid = crsoh.target_guid and assoc.assoc_type='runs_on_cluster' and rac.target_name= ? and crsoh.property_name='OracleHome'" ;
       
/**
 * Takes one bind, the cluster ASM target name. The cluster is found by equal ClusterName property
 * values rather than by an association. A cluster whose ClusterName differs from the cluster ASM's
 * value is therefore not found.
 */
public static final String CRS_FROM_CLUSTER_ASM_TGT =
 "SELECT  crs_tp.target_name, crs_tp.target_guid, "+
       " tgt.host_name, p1.target_version, p2.property_value"+
       " FROM  mgmt$target_properties cluster_asm_tp, "+    
       " mgmt$target_properties crs_tp, "+
       " gc$global_target_properties p1, mgmt$target_properties p2, mgmt_targets tgt "+
       " WHERE  cluster_asm_tp.target_type = 'osm_cluster' "+
       " AND cluster_asm_tp.property_name = 'ClusterName' "+
       " AND cluster_asm_tp.property_value = crs_tp.property_value"+
       " AND p1.target_guid = crs_tp.target_guid"+
       " AND p2.target_guid = crs_tp.target_guid"+
       " AND p2.property_name = 'OracleHome'" +
       " AND tgt.target_guid = crs_tp.target_guid"+
       " AND crs_tp.property_name = 'ClusterName' "+
       " AND cluster_asm_tp.target_name = ? "+
       " AND crs_tp.target_type = 'cluster' " ;

/**
 * Takes one bind, the 'has' entity name. It returns the cluster that internally contains it, with
 * name, raw guid, host, version and OracleHome. GET_CRS_FROM_SIDB reaches the same cluster
 * starting from a host name.
 */
public static final String CRS_FROM_HAS_INSTANCE =
"SELECT e2.entity_name, e2.entity_guid, e2.host_name, p1.target_version, p2.property_value"+
       " FROM gc_assoc_instances assoc, gc_manageable_entities e1, gc_manageable_entities e2,"+
       " gc$global_target_properties p1, mgmt$target_properties p2"+
       " WHERE assoc.source_me_guid = e2.entity_guid"+
       " AND assoc.dest_me_guid = e1.entity_guid"+
       " AND p1.target_guid = e2.entity_guid"+
       " AND p2.property_name = 'OracleHome'" +
       " AND p2.target_guid = e2.entity_guid"+
       " AND assoc.assoc_type='internal_contains'"+
       " AND e1.entity_name=?"+
       " AND e2.entity_type = 'cluster'"+
       " AND e1.entity_type = 'has'";
       
/**
 * Takes one bind, a SID value. It returns the Data Guard role of every target carrying that SID on
 * any host, with no role filter. Telling primaries from standbys is left to the caller.
 */
public static final String GET_PRIMARY_SADB_SIDS = 
  "SELECT dg.role FROM mgmt$ha_dg_target_summary dg, mgmt$target_properties p "+
  " WHERE p.property_name = 'SID' "+         
  " AND p.property_value= ?  AND dg.target_guid = p.target_guid";

/**
 * Bind order is host name, then OracleHome path. Only PRIMARY roles are returned.
 */
public static final String GET_PRIMARY_SADB_SIDS_WITH_HOST_HOME=
        "SELECT p.property_value "+
          "FROM mgmt_targets t, mgmt$ha_dg_target_summary dg, mgmt$target_properties p, mgmt$target_properties h  "+
          "WHERE t.target_guid = p.target_guid AND t.host_name = ?  "+
          "AND t.target_type='oracle_database'  "+
          "AND p.property_name='SID'  "+
          "AND t.target_guid = h.target_guid AND h.property_name = 'OracleHome' AND h.property_value = ? "+
          "AND h.target_guid = p.target_guid AND t.target_guid=dg.target_guid AND dg.target_guid = p.target_guid AND dg.role='PRIMARY'";

/**
 * Bind order is host name, then OracleHome path. Only PHYSICAL STANDBY roles are returned.
 */
public static final String GET_PHYSICAL_SADB_SIDS=
        "SELECT p.property_value "+
          "FROM mgmt_targets t, mgmt$ha_dg_target_summary dg, mgmt$target_properties p, mgmt$target_properties h  "+
          "WHERE t.target_guid = p.target_guid AND t.host_name = ?  "+
          "AND t.target_type='oracle_database'  "+
          "AND p.property_name='SID'  "+
          "AND t.target_guid = h.target_guid AND h.property_name = 'OracleHome' AND h.property_value = ? "+
          "AND h.target_guid = p.target_guid AND t.target_guid=dg.target_guid AND dg.target_guid=p.target_guid AND dg.role='PHYSICAL STANDBY'";

/**
 * Bind order is host, home, SID. A row comes back only when that SID is a Primary in the home.
 */
public static final String PRIMARY_DB_SID_FROM_SID_QUERY=
        "SELECT t3.property_value "+
        "FROM mgmt_targets t, mgmt$target_properties t1, mgmt$target_properties t2,  mgmt$target_properties t3 "+
        "WHERE t.target_guid=t1.target_guid AND t1.target_guid=t2.target_guid AND t2.target_guid=t3.target_guid "+
        "AND t.host_name=? "+
        "AND t1.property_name='OracleHome' AND t1.property_value=? "+
        "AND t2.property_name='DataGuardStatus' AND t2.property_value='Primary' AND t2.target_type='oracle_database' "+
        "AND t3.property_name='SID' AND t3.property_value=?";

/**
 * Bind order is host, home, SID. A row comes back only when that SID is a Physical Standby.
 */
public static final String PHYSICAL_DB_SID_FROM_SID_QUERY=
        "SELECT t3.property_value "+
        "FROM mgmt_targets t, mgmt$target_properties t1, mgmt$target_properties t2,  mgmt$target_properties t3 "+
        "WHERE t.target_guid=t1.target_guid AND t1.target_guid=t2.target_guid AND t2.target_guid=t3.target_guid "+
        "AND t.host_name=? "+
        "AND t1.property_name='OracleHome' AND t1.property_value=? "+
        "AND t2.property_name='DataGuardStatus' AND t2.property_value='Physical Standby' AND t2.target_type='oracle_database' "+
        "AND t3.property_name='SID' AND t3.property_value=?";

/**
 * Bind order is target type, then target name.
 */
public static final String GET_DB_ROLE=
    "SELECT dg.role FROM mgmt$ha_dg_target_summary dg, mgmt_targets tgt "+
    "WHERE dg.target_guid=tgt.target_guid AND tgt.target_type=? AND tgt.target_name=?";

/**
 * Takes one bind, the target name. It returns stby_list only when the target's role is PRIMARY, so
 * a standby or a non–Data Guard target gives no rows.
 */
public static final String GET_STANDBY_LIST_IN_DG_WITH_PRIMARY=
    "SELECT dg.stby_list FROM mgmt$ha_dg_target_summary dg, mgmt_targets tgt "+
    "WHERE dg.target_guid=tgt.target_guid AND (tgt.target_type='oracle_database' OR tgt.target_type='rac_database') "+
    "AND tgt.target_name=? AND dg.role='PRIMARY'";

/**
 * Takes one bind, a database target name. It lists, as hex guid and name, every database with a
 * Data Guard summary row whose OracleHome string equals that database's home, including the named
 * database itself. Homes on different hosts with the same path also match, because no host filter
 * is applied.
 */
public static final String GET_ALL_DG_TARGETS_GUID_NAME_IN_SAME_OH=
    "SELECT rawtohex(prop.target_guid), prop.target_name "+
    "FROM mgmt$target_properties prop, mgmt$ha_dg_target_summary dg WHERE prop.target_guid=dg.target_guid "+
    "AND prop.target_type='oracle_database' "+
    "AND prop.property_name='OracleHome' "+
    "AND prop.property_value IN "+
    "(SELECT property_value FROM mgmt$target_properties WHERE property_name='OracleHome' "+
    "AND target_type='oracle_database' AND target_name=?)";

/**
 * Cluster member instances are excluded, so only single-instance primaries and cluster databases
 * remain.
 */
public static final String GET_PRIMARY_DB_WITH_STANDBY =
    "SELECT rawtohex(tgt.target_guid), tgt.target_name FROM mgmt$ha_dg_target_summary dg, mgmt_targets tgt WHERE dg.target_guid=tgt.target_guid "+
    "AND (tgt.target_type='oracle_database' OR tgt.target_type='rac_database') "+
    "AND dg.db_unique_name IN "+
    "(SELECT prmy_db_unique_name FROM mgmt$ha_dg_target_summary dg1, mgmt_targets tgt1 WHERE dg1.target_guid=tgt1.target_guid "+
    "AND tgt1.target_type='oracle_database' AND tgt1.target_name=? "+
    "AND (dg1.role='PHYSICAL STANDBY' OR dg1.role='LOGICAL STANDBY')) "+
    "AND tgt.target_name NOT IN "+ 
    "( "+
    "SELECT distinct e2.entity_name"+
    " FROM gc_assoc_instances,gc_manageable_entities e1,gc_manageable_entities e2"+
    " WHERE source_me_guid = e1.entity_guid"+ 
    " AND dest_me_guid = e2.entity_guid"+
    " AND e1.entity_type='rac_database'"+
    " AND e2.entity_type='oracle_database'"+
    " AND e2.promote_status = 3"+
    " AND assoc_type='cluster_contains')";
    
/**
 * The target name is bound twice: first for the cluster database branch, then for the instance
 * branch.
 */
public static final String IS_RAC_INSTANCE_WITH_STANDBY =
    "SELECT target_name FROM mgmt$target_properties "+
    "WHERE (target_name=? AND target_type='rac_database' AND property_name='DataGuardStatus' "+
    "AND ((property_value LIKE 'Primary') OR (property_value LIKE 'Logical Standby') OR (property_value LIKE 'Physical Standby'))) "+
    "OR (target_type='oracle_database' AND property_name='DataGuardStatus' AND target_type = 'oracle_database' AND target_name=? AND ((property_value LIKE 'Primary') OR (property_value LIKE 'Physical Standby') OR (property_value LIKE 'Logical Standby')) "+
    "AND target_name IN "+ 
    "( "+
    "SELECT distinct e2.entity_name"+
    " FROM gc_assoc_instances,gc_manageable_entities e1,gc_manageable_entities e2"+
    " WHERE source_me_guid = e1.entity_guid"+ 
    " AND dest_me_guid = e2.entity_guid"+
    " AND e1.entity_type='rac_database'"+
    " AND e2.entity_type='oracle_database'"+
    " AND e2.promote_status = 3"+
    " AND assoc_type='cluster_contains'))";
    
/**
 * Takes one bind, the target name. LIKE with no wildcard acts as equality on 'Logical Standby'. A
 * row comes back only when the database has that status and is not a promoted cluster member.
 */
public static final String IS_SADB_LOGICAL_WITH_STANDBY =
    "SELECT target_name FROM mgmt$target_properties WHERE target_type='oracle_database' AND target_name=? AND property_name='DataGuardStatus' AND property_value LIKE 'Logical Standby' "+
    "AND target_name NOT IN "+ 
    "( "+
    "SELECT distinct e2.entity_name"+
    " FROM gc_assoc_instances,gc_manageable_entities e1,gc_manageable_entities e2"+
    " WHERE source_me_guid = e1.entity_guid"+ 
    " AND dest_me_guid = e2.entity_guid"+
    " AND e1.entity_type='rac_database'"+
    " AND e2.entity_type='oracle_database'"+
    " AND e2.promote_status = 3"+
    " AND assoc_type='cluster_contains')";

/**
 * Binds follow the same order as the listener name query: host name, then three home paths. The
 * query returns a single count row, which is 0 when nothing matches.
 */
public static final String CNT_LSNR_FROM_HOST_OH_QUERY=
    "SELECT count(property_value)" +
    " FROM mgmt$target_properties" +
    " WHERE property_name='LsnrName'" +
    " AND target_name IN" +
    " (" + "SELECT target_name" +
    " FROM mgmt_targets" +
    " WHERE host_name=?" +
    " AND target_type='oracle_listener'" +
    ")" +
    " AND target_name IN" +
    " (SELECT target_name" +
    " FROM mgmt$target_properties" +
    " WHERE property_name='OracleHome'" +
    " AND property_value IN ( ?,?,? )" +
    " AND target_type='oracle_listener'" +
    ")";
  /**
   * Three home paths are bound. The count covers databases on any host, because no host filter is
   * applied.
   */
  public static final String CNT_DB_FROM_HOST_OH_QUERY=
    "SELECT count(target_name)" +
    " FROM mgmt$target_properties" +
    " WHERE property_name='OracleHome'" +
    " AND property_value IN ( ?,?,? )" +
    " AND target_type='oracle_database'";
   /**
    * Bind order is host, database home, host, listener home. A database is listed when one of its
    * Port values equals a port of a listener in the given home on that host.
    */
   public static final String LISTENER_MIGRATION_AFFECTED_DBS =
    "SELECT property_value, target_name FROM mgmt$target_properties WHERE property_name='SID' "+
    "AND target_name IN "+ 
    "(SELECT target_name FROM mgmt_targets WHERE host_name=? AND target_type='oracle_database') "+
    "AND target_name IN "+ 
    "(SELECT target_name FROM mgmt$target_properties WHERE property_name='OracleHome' "+ 
    "AND property_value IN ( ?) "+
    "AND target_type='oracle_database') "+
    "AND target_name IN "+
    "(SELECT target_name FROM mgmt$target_properties WHERE property_name='Port' "+ 
    "AND property_value IN "+
    "(SELECT property_value FROM mgmt$target_properties WHERE property_name='Port' "+
    "AND target_name IN "+
    "(SELECT target_name FROM mgmt_targets "+ 
    "WHERE host_name=? "+
    "AND target_type='oracle_listener') "+
    "AND target_name IN "+
    "(SELECT target_name FROM mgmt$target_properties "+
    "WHERE property_name='OracleHome' "+
    "AND property_value IN ( ?) "+ 
    "AND target_type='oracle_listener')) "+
    "AND target_type='oracle_database') ";
        
    
   /**
    * Takes one bind, the host name. Each listener returns one row for each of the four listed
    * properties it carries, so a caller must group the rows by guid to rebuild one listener.
    */
   public static final String GET_LISTNER_DETAILS_FOR_HOST =
       "SELECT tgt.target_guid, tgt.target_name, prop.property_name, prop.property_value" +
       " FROM  mgmt_targets tgt, mgmt$target_properties prop" +
       " WHERE tgt.target_type = 'oracle_listener' AND tgt.host_name=?" +
       " AND tgt.target_guid=prop.target_guid" +
       " AND prop.property_name IN ('OracleHome', 'Port', 'LsnrName', 'ListenerOraDir')";

   /**
    * Bind order is host name, then port, and the port is compared as text against the Port
    * property. It returns each database or ASM target on the host listening there, with its
    * OracleHome. Without an OracleHome property, a target is dropped by the inner join.
    */
   public static final String GET_TGTS_LISTENING_ON_HOST_PORT =
       "SELECT  tgt.target_name, propOH.property_value" +
       " FROM  mgmt_targets tgt, mgmt$target_properties prop, mgmt$target_properties propOH" +
       " WHERE tgt.target_type IN ('oracle_database','osm_instance') AND tgt.host_name=?" +
       " AND tgt.target_guid=prop.target_guid" +
       " AND prop.property_name='Port' AND prop.property_value=?" +
       " AND tgt.target_guid=propOH.target_guid AND propOH.property_name='OracleHome'";


   /**
    * Returns at most the last 2000 characters of the job step output. With an output of 5000
    * characters the start is 3001, and the read takes 2000 from there. For output shorter than
    * 2000 characters, greatest() clamps the start to 1 so the offset never goes to zero or below.
    */
   public static final String JOB_OUTPUT_WITH_EXECUTION_ID =
       "SELECT dbms_lob.substr(output, 2000, greatest(1, dbms_lob.getlength(output)-1999)) FROM mgmt$job_step_history mjs WHERE mjs.execution_id=?";

   /**
    * Takes one bind, the cluster entity name. It returns the NodeName of each 'has' target that
    * the cluster internally contains.
    */
   public static final String ALL_CRS_NODENAME_WITH_CRS_NAME =
     "SELECT prop.property_value "+
     "FROM gc_assoc_instances assoc, mgmt$target_properties prop, gc_manageable_entities e1 "+
     "WHERE assoc.source_me_guid = e1.entity_guid " +
     "AND assoc.dest_me_guid = prop.target_guid " +
     "AND assoc.assoc_type='internal_contains' " +
     "AND e1.entity_name=? " +
     "AND e1.entity_type = 'cluster' " +
     "AND prop.property_name = 'NodeName' " +
     "AND prop.target_type = 'has'";

   /**
    * Takes one bind, the ASM instance name. It returns the cluster ASM entity that contains it, by
    * name and raw guid, and only when that entity's promote_status is 3.
    */
   public static final String CLUSTER_ASM_FROM_INSTANCE_NAME =
     "SELECT e1.entity_name, e1.entity_guid " +
     "FROM gc_assoc_instances assoc, gc_manageable_entities e1, gc_manageable_entities e2 " +
     "WHERE e1.entity_type='osm_cluster' " +
     "AND assoc.source_me_guid = e1.entity_guid " +
     "AND assoc.dest_me_guid = e2.entity_guid " +
     "AND assoc.assoc_type='cluster_contains' " +
     "AND e2.entity_type='osm_instance' " +
     "AND e1.promote_status = 3 "+
     "AND e2.entity_name=?";

   /**
    * Bind order is cluster ASM name, then member entity type.
    */
   public static final String GET_CLUSTER_ASM_ENTITIES =
      "SELECT t.target_guid, " +
      " t.target_name, " +
      " t.target_type " +
      " FROM gc_manageable_entities e1, " +
      " gc_manageable_entities e2, " +
      " gc_assoc_instances a, " +
      " mgmt_targets t " +
      " WHERE e1.entity_name=? " +
      " AND e1.entity_type='osm_cluster' " +
      " AND a.source_me_guid=e1.entity_guid " +
      " AND a.dest_me_guid=e2.entity_guid " +
      " AND a.assoc_type='cluster_contains' " +
      " AND e2.entity_type=? " +
      " AND t.target_name=e2.entity_name " +
      " AND t.target_type=e2.entity_type";

  /**
   * Takes one bind, the host name, and returns the OracleHome of the 'has' target on that host. A
   * host with no such target returns no rows.
   */
  public static final String GET_HAS_HOME = "SELECT PROPERTY_VALUE FROM MGMT_TARGETS TGT, MGMT$TARGET_PROPERTIES PROP"
    + " WHERE TGT.TARGET_GUID=PROP.TARGET_GUID"
    + " AND TGT.TARGET_TYPE='has'"
    + " AND TGT.HOST_NAME=?"
    + " AND PROP.PROPERTY_NAME='OracleHome'";

  /**
   * Takes one bind, the raw target guid. A row comes back only when the role is one of the three
   * listed. An empty result covers both a missing summary row and any other role.
   */
  public static final String IS_TARGET_IN_DATAGUARD = 
  "SELECT tgt.target_name FROM mgmt$ha_dg_target_summary dg, mgmt_targets tgt WHERE dg.target_guid=tgt.target_guid AND dg.role IN ('PRIMARY', 'PHYSICAL STANDBY', 'LOGICAL STANDBY') AND tgt.target_guid=?"; 

   /**
    * Takes one bind, a db_unique_name value rather than a target name or guid. It returns the
    * using_broker column as stored.
    */
   public static final String SADB_WITH_BROKER = "SELECT using_broker FROM mgmt$ha_dg_target_summary WHERE db_unique_name= ? ";

   /**
    * The primary's target name is compared to prmy_db_unique_name. That comparison only matches
    * when the target name equals its unique name.
    */
   public static final String STANDBY_DBS_FOR_PRIMARY_DB = "SELECT tgt.target_name, tgt.target_guid, tgt.target_type "+
     "FROM mgmt$ha_dg_target_summary dg, mgmt_targets tgt WHERE dg.target_guid=tgt.target_guid "+
     "AND dg.role IN ('PHYSICAL STANDBY') "+
     "AND dg.prmy_db_unique_name IN (select target_name from mgmt_targets where target_guid=?)";


   /**
    * Bind order is host name, OracleHome path, SID. The guid comes back as hex text.
    */
   public  static final String GET_TGT_GUID_FROM_HOSTNAME_OH_SID = 
    "SELECT rawtohex(tgt.target_guid) FROM mgmt_targets tgt, mgmt$target_properties prop1, mgmt$target_properties prop2"+ 
    " WHERE tgt.target_guid = prop1.target_guid"+
    " AND tgt.target_guid = prop2.target_guid"+
    " AND tgt.host_name=?"+
    " AND prop1.property_name='OracleHome'"+
    " AND prop1.property_value=?"+
    " AND prop2.property_name='SID'" +
    " AND prop2.property_value=?";

   /**
    * Takes one bind, the host target name. It returns the dbm_member column from the OS summary
    * view, and interpreting that value is left to the caller.
    */
   public static final String IS_PART_OF_EXADATA=
     "SELECT dbm_member FROM mgmt$os_summary " +
     " WHERE  target_name = ? ";
  /**
   * Bind order is target name, then target type. The query finds the cluster that internally
   * contains the has target on the same host.
   */
  public static final String GET_GI_TARGET = 
      "SELECT t.target_name, t.target_guid, t.host_name, prop.property_value, prop2.target_version"+
      " FROM mgmt_targets t, mgmt_targets t1, mgmt_targets t2," +
      " gc_assoc_instances assoc," +
      " mgmt$target_properties prop, gc$global_target_properties prop2"+
      " WHERE t1.target_name=?" +
      " AND t1.target_type=?" +
      " AND t1.host_name = t2.host_name" +
      " AND t2.target_type='has'"+
      " AND assoc.assoc_type='internal_contains'"+
      " AND assoc.source_me_guid = t.target_guid" +
      " AND assoc.dest_me_guid = t2.target_guid" +
      " AND prop.target_guid = t.target_guid" +
      " AND prop.property_name = 'OracleHome'"+
      " AND prop2.target_guid = t.target_guid";

  /**
   * Takes one bind, the cluster name. It returns each cluster ASM entity holding a runs_on_cluster
   * association to the cluster, with its guid as hex text, name and type.
   */
  public static final String GET_CLUSTER_ASM_FOR_CRS =
    "SELECT  rawtohex(gme2.entity_guid), gme2.entity_name, gme2.entity_type " +
    " FROM  gc_manageable_entities gme1,  gc_manageable_entities gme2,  gc_assoc_instances gai " +
    " WHERE  gme1.entity_name=? AND gme1.entity_type='cluster' AND gme1.entity_guid=gai.dest_me_guid " +
    " AND gai.assoc_type='runs_on_cluster' " +
    " AND gai.source_me_guid=gme2.entity_guid " +
    " AND gme2.entity_type='osm_cluster'" ;

  /**
   * Takes one bind, the cluster database target name, matched on cm_target_name. database_type is
   * the column that HAS_RAC_AND_RAC_ONE_ON_SAME_HOME compares with 'RACOneNode'.
   */
  public static final String GET_RAC_DB_TYPE =
     "SELECT  database_type " +
     " FROM  cm$mgmt_racdb_config_ecm " +
     " WHERE cm_target_name= ?" ;

  /**
   * Takes one bind, the host name. It finds the agent target of type oracle_emd on that host and
   * returns the plugin_home of the named plugin deployed to it. An agent without that plugin
   * deployment returns no rows.
   */
  public static final String GET_AGENT_DB_PLUGIN_HOME =
     "SELECT cdp.plugin_home FROM gc_current_deployed_plugin cdp, gc$target t" +
     " WHERE" +
     " cdp.plugin_id = 'oracle.sysman.db' AND" +
     " cdp.destination_type = 'Agent' AND" +
     " cdp.content_type = 'Plugin' AND" +
     " t.target_name = cdp.destination_name AND" +
     " t.target_type = 'oracle_emd' AND" +
     " t.host_name = ? " ;

  /**
   * Takes one bind, the host name, and returns the 'has' target names without DISTINCT.
   * GET_RSTART_TGT_NAME deduplicates the same result.
   */
  public static final String HAS_FROM_HOST = "SELECT target_name FROM mgmt_targets WHERE host_name=? "+
       " AND target_type = 'has' " ;
  
  /**
   * Returns 1 if the home on the given host holds only a RACOneNode database, 2 if it holds only
   * other RAC types, and 3 if it holds both. The rownum = 1 on each branch caps every branch at
   * one row, which keeps those sums distinct. When neither branch matches, sum() returns NULL
   * rather than 0.
   */
  public static final String HAS_RAC_AND_RAC_ONE_ON_SAME_HOME =
    "with params as ( "+
    "select ? as host_name, ? as home_location from dual "+
    "), "+
    "crs as ( "+
    "SELECT distinct e2.entity_name as target_name "+
    "FROM params p, "+ 
    "gc_assoc_instances assoc, "+
    "gc_manageable_entities e1, gc_manageable_entities e2 "+
    "WHERE assoc.assoc_type = 'internal_contains' AND assoc.dest_me_guid = e1.entity_guid "+
    "AND e2.entity_type = 'cluster' AND assoc.source_me_guid = e2.entity_guid "+
    "AND e1.entity_type = 'has' AND e1.host_name = p.host_name "+
    "), "+
    "racs as "+
    "( "+
    "select t.target_guid, rconf.database_type from mgmt_targets t, "+ 
    "mgmt$target_properties tp, "+
    "cm$mgmt_racdb_config_ecm rconf "+
    "where t.target_type = 'rac_database' "+
    "and tp.target_guid = t.target_guid "+
    "and tp.property_name = 'OracleHome' "+
    "and rconf.cm_target_guid = t.target_guid "+ 
    "and exists "+
    "( "+
    "SELECT 1 FROM params p, crs c, mgmt$target_properties prop, gc_assoc_instances assoc, gc_manageable_entities e1, gc_manageable_entities e2, mgmt$oh_crs_nodes hnodes "+
    "WHERE e1.entity_type = 'has' "+
    "AND e1.entity_guid = prop.target_guid "+
    "AND e1.host_name = t.host_name "+
    "AND assoc.assoc_type = 'internal_contains' "+
    "AND e2.entity_guid = assoc.source_me_guid "+
    "AND e1.entity_guid = assoc.dest_me_guid "+
    "AND e2.entity_name = c.target_name "+
    "AND e2.entity_type = 'cluster' "+
    "AND prop.property_name = 'NodeName' "+ 
    "AND hnodes.host_name = p.host_name and hnodes.home_location = p.home_location and hnodes.node = prop.property_value and hnodes.home_location = tp.property_value) "+
    ") "+
    "select sum(rac_count) from ( "+
    "select 1 as rac_count from racs where database_type = 'RACOneNode' and rownum = 1 "+
    "union all "+
    "select 2 as rac_count from racs where database_type != 'RACOneNode' and rownum = 1)";

  /**
   * Bind order is host name, then home location. The query returns hosts whose node lists this
   * home.
   */
  public static final String GET_HOST_LIST_OF_CLUTERED_HOME =
    "with params as ( "+
    "select ? as host_name, ? as home_location from dual "+
    "), "+
    "crs as ( "+
    "SELECT distinct e2.entity_name as target_name "+
    "FROM params p, "+ 
    "gc_assoc_instances assoc, "+
    "gc_manageable_entities e1, gc_manageable_entities e2 "+
    "WHERE assoc.assoc_type = 'internal_contains' AND assoc.dest_me_guid = e1.entity_guid "+
    "AND e2.entity_type = 'cluster' AND assoc.source_me_guid = e2.entity_guid "+
    "AND e1.entity_type = 'has' AND e1.host_name = p.host_name "+
    ")"+
    " SELECT e1.host_name"+
    " FROM params p, crs c, mgmt$target_properties prop, gc_assoc_instances assoc, gc_manageable_entities e1, gc_manageable_entities e2, mgmt$oh_crs_nodes hnodes"+
    " WHERE assoc.assoc_type = 'internal_contains'"+
    " AND e2.entity_guid = assoc.source_me_guid"+
    " AND e1.entity_guid = assoc.dest_me_guid"+
    " AND e2.entity_name = c.target_name"+
    " AND e2.entity_type = 'cluster'"+
    " AND e1.entity_type = 'has'"+
    " AND prop.target_guid  = e1.entity_guid"+
    " AND prop.property_name = 'NodeName'"+ 
    " AND hnodes.host_name = p.host_name" +
    " AND hnodes.home_location = p.home_location" +
    " AND hnodes.node = prop.property_value";

  
  /**
   * Bind order is target name, target type, property name.
   */
  public static final String GET_ORACLE_HOME = "select tp.property_value, t.host_name from mgmt_targets t, mgmt_target_properties tp"
     + " where t.target_guid = tp.target_guid and t.target_name = ? and t.target_type = ? and tp.property_name= ? "; 

  
/**
 * Takes one bind, the host entity name. The text is GET_CRS_TGT_NAME without DISTINCT, so an empty
 * result means the host is in no cluster.
 */
public static final String IS_PART_OF_CLUSTER =
"SELECT e1.entity_name " +
"FROM gc_assoc_instances assoc, gc_manageable_entities e1, gc_manageable_entities e2 " +
"WHERE assoc.dest_me_guid = e2.entity_guid " +
"AND assoc.source_me_guid = e1.entity_guid " +
"AND assoc.assoc_type='cluster_contains' " +
"AND e1.entity_type='cluster' " +
"AND e2.entity_type='host' " +
"AND e2.entity_name=?";

  /**
   * Bind order is entity name, then entity type. The query walks exposed_by, then
   * cluster_contains, then runs_on_cluster to reach the cluster.
   */
  public static final String CRS_FROM_ASM_ENTITY_TGT =
       "SELECT e4.entity_name, e4.host_name, p1.target_version, p2.property_value " + 
       "FROM gc_manageable_entities e1, " +
       "      gc_manageable_entities e2, " +
       "      gc_assoc_instances a1, " +
       "      gc_manageable_entities e3, "+
       "      gc_assoc_instances a2, " +
       "      gc_manageable_entities e4, "+ 
       "       gc_assoc_instances a3, "+
       "     gc$global_target_properties p1, mgmt$target_properties p2 "+
       "WHERE e1.entity_name=? " +
       "    AND e1.entity_type=? " +
       "    AND a1.dest_me_guid=e1.entity_guid " +
       "    AND a1.source_me_guid=e2.entity_guid " +
       "   AND a1.assoc_type='exposed_by' " +
       "    AND a2.dest_me_guid=a1.source_me_guid " +
       "    AND a2.source_me_guid = e3.entity_guid " +
       "    AND a2.assoc_type='cluster_contains' " +
       "    AND a3.source_me_guid=a2.source_me_guid " +
       "    AND a3.dest_me_guid = e4.entity_guid " +
       "    AND p1.target_guid = e4.entity_guid " +
       "    AND p2.property_name = 'OracleHome' " +
       "    AND p2.target_guid = e4.entity_guid " +
       "    AND a3.assoc_type='runs_on_cluster'";

  /**
   * Takes one bind, the destination entity name. e1 is the association source and is limited to
   * oracle_dbsys, so each row names a system entity that internally contains the given entity.
   */
  public static final String GET_SYSTEM_INSTANCES =
    "SELECT e1.entity_name " +
    "FROM gc_assoc_instances, gc_manageable_entities e1, gc_manageable_entities e2 " +
    "WHERE e1.entity_guid = source_me_guid " +
    "AND e2.entity_guid = dest_me_guid " + 
    "AND assoc_type = 'internal_contains' " + 
    "AND e2.entity_name = ? " + 
    "AND e1.entity_type = 'oracle_dbsys'";

  /**
   * Bind order is source entity name, then its type.
   */
  public static final String GET_DBSERVICE_INSTANCES = 
    "SELECT e1.entity_name " + 
    "FROM gc_assoc_instances, gc_manageable_entities e1, gc_manageable_entities e2 " +
    "WHERE e1.entity_guid = dest_me_guid " +
    "AND e2.entity_guid = source_me_guid " +
    "AND e2.entity_name = ? " +
    "AND e2.entity_type = ? " +
    "AND e1.entity_type = 'oracle_dbservice'";

  /**
   * Bind order is host name, then target type. It returns every target name of that type on the
   * host.
   */
  public static final String GET_TARGET_FROM_HOST =
    "SELECT target_name " +
    " FROM mgmt_targets " +
    " WHERE host_name = ? " +
    " AND target_type = ? "; 

 /**
  * Bind order is target name, then target type. It returns target_version from the version view,
  * and no rows when the pair is unknown.
  */
 public static final String TARGET_VERSION_FROM_NAME_TYPE =  
    "SELECT target_version " +
    " FROM gc$global_target_properties " +
    " WHERE target_name=? " +
    " AND target_type=? ";

 /**
  * Takes one bind, the ASM IO server entity name. It follows exposed_by to each database and
  * returns its name, host and OracleHome. Databases that have no OracleHome property are dropped
  * by the inner join.
  */
 public static final String GET_CLIENT_DBS_FROM_ASM_IOSERVER =
    "SELECT t.target_name," +
    " t.host_name, mtp.property_value " +
    " FROM gc_manageable_entities e1, " +
    " gc_manageable_entities e2, " +
    " gc_assoc_instances a, "+
    " mgmt_targets t,  mgmt$target_properties mtp "+
    " WHERE e1.entity_name=? " +
    " AND e1.entity_type='osm_ioserver' " +
    " AND a.source_me_guid=e1.entity_guid " +
    " AND a.dest_me_guid=e2.entity_guid " +
    " AND a.assoc_type='exposed_by' " +
    " AND e2.entity_type='oracle_database' " +
    " AND t.target_name=e2.entity_name " +
    " AND t.target_type=e2.entity_type " +
    " AND mtp.target_name=t.target_name "+
    " AND mtp.target_type=t.target_type "+
    " AND mtp.property_name='OracleHome'";

   /**
    * Bind order is target name, then target type. The (+) joins keep targets that have no
    * monitoring agent association. In that case the agent name and status columns come back NULL.
    */
   public static final String GET_TARGET_OH_INFO_STATUS =
    "select DISTINCT mt.target_name, mt.host_name, moi.aru_id, moi.target_name as oh_name, oht.manage_status, oht.promote_status, agt.target_name,agtca.current_status "+
    " FROM mgmt_targets mt, mgmt_targets oht, mgmt_target_properties mtp, mgmt$oh_home_info moi, mgmt_targets agt, gc_assoc_instances aagt, mgmt_current_availability agtca where mt.target_name= ?"+
    " AND mt.target_type=?"+
    " AND mt.manage_status  = 2"+
    " AND mtp.target_guid=mt.target_guid"+
    " AND mtp.property_name='OracleHome'"+
    " AND moi.host_name=mt.host_name "+
    " AND moi.home_location=mtp.property_value"+
    " AND aagt.source_me_guid(+) = mt.target_guid"+
    " AND aagt.assoc_type(+) = 'monitored_by'"+
    " AND agt.target_guid(+) = aagt.dest_me_guid"+
    " AND agt.target_type(+) = 'oracle_emd'"+
    " AND agtca.target_guid(+) = agt.target_guid" +
    " AND moi.target_guid = oht.target_guid" +
    " AND oht.target_type = 'oracle_home'";

  
  /**
   * Bind order is the ASM instance value, then the host name.
   */
  public static final String GET_DB_SID_OH_FOR_ASM = "SELECT p.property_value, q.property_value from mgmt$target_properties p, mgmt$target_properties q, mgmt$target_properties r "+"where p.property_name='SID' and q.property_name='OracleHome' and r.property_name='OSMInstance' and r.property_value= ? "+"and p.target_name=q.target_name and q.target_name=r.target_name "+"and r.target_name in ( select target_name from mgmt_targets where host_name= ?)";

 
  /**
   * Bind the standby's guid. The query follows prmy_db_unique_name to the primary and lists the
   * patches at the primary's homes.
   */
  public static final String GET_PATCHES_INSTALLED_ON_PRIMARY_DB_GIVEN_STANDBY = " SELECT  pat.patch_id, pat.home_location, mt.target_name, mt.target_type, mt.target_guid, mt.host_name "+
    " FROM mgmt_targets mt, mgmt$ha_dg_target_summary mhd1, mgmt$ha_dg_target_summary mhd2, mgmt$oh_patch pat, gc$assoc_instances gai "+
    " WHERE  mhd1.target_guid = ? "+
    " AND mhd2.db_unique_name = mhd1.prmy_db_unique_name "+
    " AND mhd2.target_guid = mt.target_guid "+
    " AND gai.source_me_guid = mt.target_guid "+
    " AND gai.assoc_type = 'installed_at' "+
    " AND gai.dest_me_guid = pat.target_guid";

  /**
   * Bind the primary's guid. The query lists the patches for every target whose
   * prmy_db_unique_name names this primary.
   */
  public static final String GET_PATCHES_INSTALLED_ON_STANDBY_DB_GIVEN_PRIMARY = " SELECT  pat.patch_id, pat.home_location, mt.target_name, mt.target_type, mt.target_guid, mt.host_name "+
    " FROM mgmt_targets mt, mgmt$ha_dg_target_summary mhd1, mgmt$ha_dg_target_summary mhd2, mgmt$oh_patch pat, gc$assoc_instances gai "+
    " WHERE  mhd1.target_guid = ? "+
    " AND mhd2.prmy_db_unique_name = mhd1.db_unique_name"+
    " AND mhd2.target_guid = mt.target_guid "+
    " AND gai.source_me_guid = mt.target_guid "+
    " AND gai.assoc_type = 'installed_at' "+
    " AND gai.dest_me_guid = pat.target_guid";

  /**
   * Keeps the single-instance databases on the given host. Any database that is the destination of
   * a cluster_contains association is excluded.
   */
  public static final String GET_SIDB_INSTANCES_MANAGED_BY_CRS = 
    "with db as (select target_name,target_type,target_guid from mgmt_targets where host_name=? and target_type='oracle_database')"+
    "(" +
    " select d1.target_name,d1.target_type,d1.target_guid,p1.property_value,p2.target_version from db d1,mgmt$target_properties p1,gc$global_target_properties p2" +
    " where d1.target_guid not in (select assoc.dest_me_guid from gc$assoc_instances assoc where assoc.dest_me_guid=d1.target_guid and assoc.assoc_type='cluster_contains')" +
    " and p1.property_name='OracleHome' and p1.target_guid=d1.target_guid and p1.target_guid=p2.target_guid" +
    ")";

  /**
   * Takes one bind, the host name. It returns the cluster that internally contains that host's
   * 'has' target, with name, type, raw guid, OracleHome, host and version.
   */
  public static final String GET_CRS_FROM_SIDB=
    "select crsTgt.target_name,crsTgt.target_type,crsTgt.target_guid,p1.property_value,crsTgt.host_name,p2.target_version from mgmt_targets crsTgt, mgmt_targets hasTgt, mgmt$target_properties p1,"+
    " gc$global_target_properties p2, gc$assoc_instances crsAssoc" +
    " where crsTgt.target_guid=crsAssoc.source_me_guid and crsAssoc.assoc_type='internal_contains' and crsAssoc.dest_me_guid=hasTgt.target_guid"+
    " and hasTgt.target_type='has' and hasTgt.host_name=? and crsTgt.target_guid=p1.target_guid and p1.target_guid=p2.target_guid and p1.property_name='OracleHome'";
  
    /**
     * Takes one bind, a target name. There is no target_type filter, so every target with that
     * name contributes its OracleHome row.
     */
    public static final String GET_DB_HOME = "select PROPERTY_VALUE from mgmt$target_properties where TARGET_NAME = ? and PROPERTY_NAME='OracleHome'";
    
    /**
     * Takes one bind, a port value compared as text. It returns the distinct SIDs of targets
     * carrying both that Port and a SID property, on any host. No listener table or host is
     * involved.
     */
    public static final String GET_DBSIDS_FOR_LSNR="select distinct tpc.property_value from mgmt_target_properties tpc, mgmt_target_properties tpd where tpc.property_name='SID' and tpd.property_name='Port' and tpd.target_guid = tpc.target_guid and tpd.property_value = ?";
    
    /**
     * Takes one bind, a listener name matched against the LsnrName property. It returns
     * ListenerOraDir from the same target. With no host filter, listeners of the same name on
     * several hosts each add a row.
     */
    public static final String TNS_FROM_LSNR = "select mp2.property_value from mgmt_target_properties mp1, mgmt_target_properties mp2 where mp2.target_guid=mp1.target_guid and mp1.property_name='LsnrName' and mp1.property_value=? and mp2.property_name='ListenerOraDir'";

    /**
     * Takes no binds. It returns the stored use_static_dp setting, and no rows when that property
     * is absent.
     */
    public static final String USE_STATIC_DP="select property_value from mgmt$patching_properties where property_name='use_static_dp'";
    
/**
 * Bind order is host name, then home location. It returns one patch_id row per patch recorded for
 * that home.
 */
public static final String GET_PATCHES_FROM_OH =    
"SELECT patch_id FROM mgmt$oh_patch WHERE host_name=? AND home_location=?";

    /**
     * Takes one bind, the target guid in raw form. It returns name, type, host and OracleHome, and
     * returns nothing for a target that has no OracleHome property.
     */
    public static final String GET_TARGET_FROM_GUID =
    "SELECT t.target_name, t.target_type, t.host_name, tp.property_value FROM mgmt$target t, mgmt$target_properties tp " +
    "WHERE tp.target_guid=? AND tp.property_name='OracleHome' AND t.target_guid=tp.target_guid ";

  /**
   * Bind order is home location first, then host name, which is the reverse of
   * GET_PATCHES_FROM_OH. Each inventory component row returns its own COMP_VERSION, so one home
   * can yield many rows.
   */
  public static final String GET_OH_REALE =
    "SELECT COMP_VERSION FROM MGMT$OH_INV_SUMMARY WHERE HOME_LOCATION=? AND HOST_NAME=?";

  /**
   * Takes one bind, the 'has' entity name. It returns each ASM instance holding a managed_by
   * association to it, with its guid as hex text, name and type.
   */
  public static final String GET_ASM_MANAGED_BY_SIHA =
    "SELECT rawtohex(gme2.entity_guid), gme2.entity_name, gme2.entity_type " +
    "FROM gc_manageable_entities gme1, gc_manageable_entities gme2, gc_assoc_instances gai " +
    "WHERE  gme1.entity_name=? " +
    " AND gme1.entity_type='has' " +
    " AND gme1.entity_guid=gai.dest_me_guid " +
    " AND gai.assoc_type='managed_by' " +
    " AND gai.source_me_guid=gme2.entity_guid " +
    " AND gme2.entity_type='osm_instance'" ;
}
