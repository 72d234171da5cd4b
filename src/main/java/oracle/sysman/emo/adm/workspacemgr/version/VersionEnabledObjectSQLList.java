/*
 * Holds the SQL text for the Workspace Manager versioning pages. The listing queries take ? bind
 * markers for a table or topology name pattern and an owner pattern, and return each name with a
 * 'TRUE' or 'FALSE' VERSIONED flag. The DBMS_WM templates carry %s slots that
 * VersionEnabledObjectSQLGenerator fills. The remaining statements create, read and empty a global
 * temporary table that stores a RICset result.
 */
package oracle.sysman.emo.adm.workspacemgr.version;

public  interface VersionEnabledObjectSQLList
{
    public static final String GLOBAL_TEMP_RIC_SET_TABLE_NAME="SYSTEM.WM\u0024RICSET";
    /**
     * Truncates the RICset table inside a block that swallows every error (WHEN OTHERS THEN NULL),
     * so it can run even when the table is missing.
     */
    public static final String TRUNC_RIC_SET_TABLE_NAME="BEGIN execute immediate \'truncate table "+GLOBAL_TEMP_RIC_SET_TABLE_NAME+"\'; EXCEPTION   WHEN OTHERS THEN  NULL ;  END ;";
    
    
    
    /**
     * For versioned tables(non topologies)
     */
    static final String GET_VERSIONED_TABLE_LIST = "select TABLE_NAME, OWNER, 'TRUE' as VERSIONED  "
      + "from WMSYS.ALL_WM_VERSIONED_TABLES "
      + "where table_name like ? and OWNER like ?";

  /**
   * Gets non versioned tables.
   */
  static final String GET_NOT_VERSIONED_TABLE_LIST = "select TABLE_NAME, OWNER,'FALSE' as VERSIONED  "
      + "from sys.dba_tables "
      + "where  table_name not like '%_AUX' and "
      + "table_name not like '%_LT' and "
      + "table_name like ? and OWNER like ? ";

  /**
   * For all tables(versioned as well as non versioned)
   */
  static final String GET_ALL_TABLE_LIST = "select TABLE_NAME, OWNER ,'TRUE' as VERSIONED  "
      + "from WMSYS.ALL_WM_VERSIONED_TABLES where table_name like ? and OWNER like ? "
      + "union "
      + "select TABLE_NAME, OWNER , 'FALSE' as VERSIONED  "
      + "from sys.dba_tables "
      + "where  table_name not like '%_AUX' and "
      + "table_name not like '%_LT' and "
      + "table_name like ? and OWNER like ?";

  /**
   * Gets all topologies(versioned as well as non versioned)
   */
  static final String GET_ALL_TOPO_LIST = "select  distinct ti.topology as table_name, vt.owner as OWNER ,'TRUE' as VERSIONED  from "
      + "mdsys.all_sdo_topo_info ti , wmsys.all_wm_versioned_tables vt where "
      + "ti.owner = vt.owner and ti.table_name = vt.table_name || '_LT' and ti.topology like ? and vt.OWNER like ? "
      + " Union "
      + " select distinct topology as table_name, owner,'FALSE' as VERSIONED  "
      + "from MDSYS.ALL_SDO_TOPO_INFO where (table_name is not null) and "
      + " table_name not like '%_AUX' and "
      + "table_name not like '%_LT' and "
      + "topology like ? and OWNER like ? ";

  /**
   * Only for versioned topologies
   */
  static final String GET_VERSIONED_TOPO_LIST = "select  distinct topology as table_name, vt.owner as OWNER ,'TRUE' as VERSIONED  from "
      + "mdsys.all_sdo_topo_info ti , wmsys.all_wm_versioned_tables vt where "
      + "ti.owner = vt.owner and ti.table_name = vt.table_name || '_LT' and ti.topology like ? and vt.OWNER like ? ";

  
 
  
  /**
   * The hist slot sits inside quotes, while isTopology and validtime do not, so those must be TRUE
   * or FALSE; the statement has no BEGIN of its own.
   */
  static final String ENABLE_VERSIONING_SQL = " DBMS_WM.EnableVersioning( '%s' , hist => '%s' , isTopology => %s , validtime => %s );";
  /**
   * One quoted slot for the table list, then two unquoted boolean slots.
   */
  static final String DISABLE_VERSIONING_SQL = " DBMS_WM.DisableVersioning ( '%s' , isTopology => %s , keepWMValid => %s );";
  /**
   * Both slots sit inside quotes, so any single quote in a value must be doubled first.
   */
  static final String FIND_RIC_SET_SQL = " DBMS_WM.FindRICSet( '%s' , '%s' );";

  /**
   * ON COMMIT PRESERVE ROWS keeps the rows for the rest of the session after a commit, and each
   * session sees only its own rows.
   */
  static final String CREATE_GLOBAL_TEMP_RIC_SET_TABLE_SQL = "create GLOBAL TEMPORARY Table SYSTEM.WM\u0024RICSET( "
      + "TABLE_OWNER varchar2(30 byte),"
      + "TABLE_NAME varchar2(30 byte) )" + "on commit preserve rows;";

  /**
   * The join with dba_tables keeps only entries that match an existing table, flags them all as
   * not versioned, and reports IOT as 'FALSE' when IOT_TYPE is null.
   */
  static final String SELECT_GLOBAL_TEMP_RIC_SET_TABLE_SQL = "select distinct TABLE_OWNER as OWNER, a.TABLE_NAME, 'FALSE' as VERSIONED,nvl(b.IOT_TYPE,'FALSE') as IOT "
      + "from  SYSTEM.WM\u0024RICSET a,dba_tables b "
      + "where a.table_name = b.table_name and a.table_owner=b.owner ";

  /**
   * Unlike TRUNC_RIC_SET_TABLE_NAME, this plain truncate raises any error to the caller.
   */
  static final String TRUNCATE_GLOBAL_TEMP_RIC_SET_TABLE_SQL = "TRUNCATE TABLE SYSTEM.WM\u0024RICSET";
  
  /**
   * Returns a count; a nonzero result means the MDSYS SDO_GEOMETRY type exists.
   */
  static final String IS_SPATIAL_DATABASE = "SELECT count(*) "
      + "FROM sys.dba_objects "
      + "where owner='MDSYS' and  object_name='SDO_GEOMETRY' and object_type='TYPE'";


    
}
