/*
 * Holds SQL and PL/SQL text as string constants for working with pluggable databases. Some read a
 * container database's own dynamic views (v$ and gv$), and others read or update management
 * repository tables such as mgmt_targets, gc_assoc_instances and gc_manageable_entities. Each "?"
 * is a positional bind that the caller must fill in order. ALTER_SESSION_CONTAINER is the one
 * statement with no bind, and the caller must append the container name to it.
 */
package oracle.sysman.emo.db.pdb.util;

public class PDBSQLList {

    /**
     * Binds the child target's name, the child target's type and the association type, and returns
     * the name and type of the source target of that association.
     */
    public static final String GET_PARENT_CDB_FROM_REPOS            =
        "select ts.target_name , ts.target_type "
            + "  from GC_ASSOC_INSTANCES a, MGMT_TARGETS ts, MGMT_TARGETS td "
            + " where   td.target_name = ? and td.target_type = ? and a.ASSOC_TYPE = ? "
            + "and ts.target_guid = a.source_me_guid and td.target_guid = a.dest_me_guid "
            + " ";

    public static final String CHECK_IS_CDB                         =
        "select cdb from v$database";

    public static final String CHECK_DB_VERSION                     =
        "SELECT version FROM v$instance ";

    /**
     * Excludes the seed and application seeds. The scalar subquery maps application_root_con_id to
     * the parent container's name and yields null when nothing matches. The five columns appear in
     * the same order as in GET_PDBS_FROM_CDB, so a reader that works by position can handle either
     * query, but the labels of the two flag columns differ.
     */
    public static final String GET_PDBS_FROM_CDB_APPROOT =
            "SELECT  chld.name name, guid, "
            + "chld.application_root, "
            + "chld.application_pdb, "
            + "(select prnt.name from v$containers prnt where chld.application_root_con_id=prnt.con_id) container_name "
            + "FROM v$containers chld WHERE chld.name != 'PDB$SEED' and chld.application_seed = 'NO' ORDER BY chld.name ";


    /**
     * Fills both flags with the constant 'NO' and sets container_name to null, giving the same
     * column layout as the application-root variant without reading any application columns.
     */
    public static final String GET_PDBS_FROM_CDB                     =
        "SELECT  chld.name name, guid, 'NO' as is_application_root, "
            + "'NO' as is_application_pdb,  null as  container_name "
            + "FROM v$containers chld WHERE chld.name != 'PDB$SEED' ORDER BY chld.name ";

    /**
     * Takes the PDB name as its single bind and returns the guid plus constant flags, matching the
     * column order of GET_PDBS_FROM_CDB_APPROOT_WITH_PDB_NAME.
     */
    public static final String GET_PDB_FROM_CDB_WITH_PDB_NAME =
        "SELECT  guid, 'NO' as is_application_root, "
                + "'NO' as is_application_pdb,  "
                + "null as  container_name "
                + "FROM v$containers chld "
                + "WHERE chld.name != 'PDB$SEED' "
                + "AND chld.name=? ";
    
    public static final String GET_PDBS_FROM_CDB_APPROOT_WITH_PDB_NAME =
        "SELECT  guid, "
            + "chld.application_root as is_application_root,"
            + "chld.application_pdb as is_application_pdb,"
            + "(select prnt.name from v$containers prnt where chld.application_root_con_id=prnt.con_id) as container_name "
            + "FROM v$containers chld WHERE chld.name != 'PDB$SEED' and chld.application_seed = 'NO' AND chld.name=? ";

    /**
     * Takes the PDB name as its single bind. Rows are ordered by the service alias.
     */
    public static final String GET_PDB_SERVICES_FROM_CDB_WITH_PDB_NAME =
        "select name service from v$services where "
            + "PDB != 'PDB$SEED' and name is not null "
            + "and PDB is not null and PDB=? order by service";
    
    /**
     * Binds the entity type first and the entity name second, which is the reverse of the order
     * used by GET_CDB_TARGET_OWNER.
     */
    public static final String CHECK_IF_ME_EXISTS =
            "select entity_guid from GC_MANAGEABLE_ENTITIES "
            + "    where entity_type= ? "
            + "    and entity_name= ? ";
    
    /**
     * Qualifies bare service names with the session's DB_DOMAIN. With the domain "corp", the name
     * "sales" has no word.word match, so REGEXP_INSTR returns 0 and the result is "sales.corp". If
     * DB_DOMAIN is null, NVL2 keeps "sales". A name such as "sales.corp" is returned unchanged.
     * The Java escape \\w reaches SQL as \w.
     */
    public static final String GET_PDB_SERVICES_FROM_CDB                   =
        "select decode(REGEXP_INSTR(name, '\\w+\\.\\w+'),0,NVL2(sys_context('USERENV','DB_DOMAIN'),name|| '.' || sys_context('USERENV','DB_DOMAIN'),name),name) service, PDB pdbName"
            + " from v$services where " + "PDB != 'PDB$SEED' and name is not "
            + "null and PDB is not null order by pdbName";
            
    /**
     * Ends with a space so that the appended container name forms valid syntax.
     */
    public static final String ALTER_SESSION_CONTAINER             =
        "alter session set container = ";

    public static final String GET_DOMAIN_NAME_FROM_CDB            =
        "select vp.value from v$parameter vp where vp.name = 'db_domain' ";

    public static final String GET_TARGET_GUID_FROM_REPOS           =
        "select target_guid from gc$target where target_name = ? and target_type = ? ";

    /**
     * Matches on name across any target type, so getting a row back only shows that some target
     * with that name exists.
     */
    public static final String GET_TARGET_NAMES_FROM_REPOS =
        "select target_name from gc$target where target_name = ?";
     
    /**
     * Binds the entity name first and the entity type second.
     */
    public static final String GET_CDB_TARGET_OWNER = 
        "select owner, entity_guid from gc_manageable_entities where entity_name=? and entity_type=?";

    /**
     * Anonymous block whose four binds are passed straight through, in order, to
     * GC_USER.change_secure_object_owner.
     */
    public static final String CHANGE_PDB_OWNER = "BEGIN\n"
                                                  + "GC_USER.change_secure_object_owner(?,?,?,?);\n"
                                                  + "END;\n";
    
    /**
     * Reads gv$pdbs, so it returns one row per instance on which the named PDB is present.
     */
    public static final String GET_OPEN_MODE_ON_INSTANCES_FOR_PDB = 
        "Select inst_id, open_mode from gv$pdbs where name = ? ";
        
    /**
     * Fixes the entity type to oracle_pdb and compares the metric group and metric column names
     * case-insensitively through UPPER.
     */
    public static final String GET_PDB_RESPONSE_STATE_METRIC = "SELECT VALUE from gc_metric_latest where "
            +"ENTITY_NAME = ?  and ENTITY_TYPE='oracle_pdb'   "
            +"and UPPER(METRIC_GROUP_NAME) ='RESPONSE'  " 
            +"and UPPER(METRIC_COLUMN_NAME) ='STATE'"; 
    
    public static final String GET_DB_VERSION_PROP = "SELECT property_value "
            + "FROM mgmt_target_properties prop, mgmt_targets tgt "
            + "WHERE tgt.target_name = ? AND tgt.target_type = ? AND "
            + "tgt.target_guid = prop.target_guid AND prop.property_name = "
            + "'orcl_gtp_target_version'";

    /**
     * Takes three binds: source target name, source target type, and a parent name used in DECODE.
     * all_prop holds one row per listed property of each oracle_pdb linked by
     * app_composite_contains, and chld_pdb turns the container_name rows into (parent, child,
     * status). For each child paired with an IS_ROOT='YES' row, the first branch emits a
     * 'child_pdb' row. If the parent equals the third bind, the row is keyed by the root's
     * pdb_name; otherwise it is keyed by the parent. For example, child A whose parent matches the
     * bind, with root X, gives (X, status of A, child_pdb, A). All raw property rows are then
     * appended.
     */
    public static final String GET_PDBS_WITH_STATUS = 
        "WITH all_prop AS " + 
        " ( SELECT desttgt.target_name pdb_name, mca.current_status status, "+
        "prop.property_name, prop.property_value    "+
        "FROM mgmt_targets desttgt, mgmt_targets srctgt, gc_assoc_instances assoc        "+
        ",mgmt_current_availability mca, mgmt_target_properties prop    "+
        "WHERE srctgt.target_name = ? AND srctgt.target_type = ? AND "+
        "assoc.assoc_type = 'app_composite_contains'     "+
        "AND srctgt.target_guid = assoc.source_me_guid AND "+
        "desttgt.target_guid = assoc.dest_me_guid    "+
        "AND mca.target_guid = desttgt.target_guid AND "+
        "desttgt.target_guid = prop.target_guid    "+
        "AND desttgt.target_type = 'oracle_pdb' AND "+
        "prop.property_name IN ('ServiceName','Name','IS_ROOT','is_app_root','is_app_pdb','container_name')), "+
        "chld_pdb AS   "+ 
        " (SELECT property_value parent_name,"+
        "pdb_name child_name,status from all_prop where property_name='container_name')  "+

        "SELECT DECODE (chld_pdb.parent_name,?,all_prop.Pdb_Name,chld_pdb.parent_name) pdb_name,"+
        "chld_pdb.status status,'child_pdb' property_name,chld_pdb.child_name property_value  "+
        "FROM chld_pdb,all_prop  WHERE all_prop.property_name ='IS_ROOT'  "+
        "AND   all_prop.property_value ='YES'  UNION ALL  "+
        "SELECT pdb_name,status,property_name,property_value FROM all_prop " ;
   
    /**
     * extend(2) sizes the list for exactly two entries. Binds 1–2 and 3–4 fill the two
     * MGMT_TARGET_PROPERTY entries, and binds 5–6 are the first two arguments of
     * SET_TARGET_PROPERTIES.
     */
    public static final String UPDATE_PDB_PROP = 
            "DECLARE\n" + " l_property_list MGMT_TARGET_PROPERTY_LIST := " +
            "MGMT_TARGET_PROPERTY_LIST();\n BEGIN\n "+
            "      l_property_list.extend(2)\n;"+
            "        l_property_list(1) := MGMT_TARGET_PROPERTY(?, " +
            "MGMT_PROPERTIES.INSTANCE, ?);\n"+
            "        l_property_list(2) := MGMT_TARGET_PROPERTY(?, "+
            "MGMT_PROPERTIES.INSTANCE, ?);\n"+
            "        MGMT_PROPERTIES.SET_TARGET_PROPERTIES(?, ?, " +
            "l_property_list);\n"+
            "END;\n" ;
    
    /**
     * Reads gv$containers, so the same container can appear once for each instance.
     */
    public static final String GET_PDB_WITH_GUID =
            "SELECT name,guid  FROM gv$containers WHERE name <> 'PDB$SEED' ";
    
    public static final String GET_AWR_SNAPSHOTS_ENABLED = 
            "SELECT value FROM gv$parameter WHERE name = "
            + "'awr_pdb_autoflush_enabled'";
            
    /**
     * Matches gv$pdbs rows to their instance through instance_number = inst_id. It takes no bind
     * and covers every PDB.
     */
    public static final String GET_PDB_INSTANCE_STATUS =
            "SELECT instance.instance_name, pdb.name, pdb.open_mode " +
            " FROM gv$pdbs pdb, gv$instance instance WHERE "+
            "instance.instance_number=pdb.inst_id";
            
        /**
         * Binds a cluster target's name and type, and returns the SID property and current
         * availability of each member linked by cluster_contains.
         */
        public static final String GET_INSTANCE_STATUS =
                "SELECT prop.property_value, avail.current_status FROM " +
                "mgmt_target_properties prop, mgmt_targets tgt, " +
                "gc_assoc_instances inst, mgmt_current_availability avail " +
                "where tgt.target_name= ? AND tgt.target_type= ? AND " +
                "prop.property_name='SID' "+
                "AND inst.source_me_guid=tgt.target_guid "+
                "AND inst.dest_me_guid=prop.target_guid "+
                "AND inst.assoc_type='cluster_contains' "+
                "AND avail.target_guid=inst.dest_me_guid";
        
        /**
         * Same cluster_contains join as GET_INSTANCE_STATUS, but it also returns each member's
         * target name and sorts the rows by that name.
         */
        public static final String GET_INSTANCE_STATUS_INFO =
                "select tgt.target_name, prop.property_value, avail.current_status " + 
                "from mgmt_targets tgt, mgmt_targets parentTgt, " +
                "mgmt_target_properties prop, " +
                "mgmt_current_availability avail, " +
                "gc_assoc_instances inst where prop.property_name='SID' "+
                "AND avail.target_guid=tgt.target_guid "+
                "and tgt.target_guid=prop.target_guid "+
                "AND inst.dest_me_guid=prop.target_guid "+
                "AND inst.assoc_type='cluster_contains' "+
                "AND inst.source_me_guid=parentTgt.target_guid "+
                "and parentTgt.target_name= ? "+
                "and parentTgt.target_type= ? "+
                "order by tgt.target_name";
        

        /**
         * Takes the PDB name as its only bind and returns its open mode on each instance.
         */
        public static final String GET_PDB_STATUS_ON_INSTANCE = 
            "SELECT instance.instance_name, pdb.open_mode "+
            "FROM gv$pdbs pdb, gv$instance instance "+
            "WHERE instance.instance_number=pdb.inst_id "+
            "AND pdb.name= ?";
}
