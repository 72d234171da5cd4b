package oracle.sysman.emo.adm;

/**
 * This class encapsulates the SQL used to get all the DB objects.
 */

public class DBObjectsSQLList
{
  // Constants are named [ObjectType]List, with suffixes for the database version or the CDB variant.

  /* The date strings have the format of SQL_DATE_FORMAT, YYYY-MM-DD HH24:MI:SS, as it has a lexicographical order
     and works with order by statements. JAVA_DATE_FORMAT is the matching Java format to convert the date string back to a date. */
  public final static String SQL_DATE_FORMAT = "YYYY-MM-DD HH24:MI:SS";

  /**
   * Converts last_analyzed strings produced with SQL_DATE_FORMAT back into dates, for example
   * "2023-01-05 14:03:09". The two formats have to be changed together.
   */
  public final static String JAVA_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

  // Default object type name for type codes that are not listed.
  public static final String UNDEFINED_CONST = "UNDEFINED";

  // SQL to get all DB objects.
  public final static String AllSchemaTypesList =
    "SELECT owner, object_name, object_type " +

    " FROM sys.dba_objects WHERE " +

    "  OWNER like ? AND OBJECT_NAME like ? " +
    "ORDER BY 1";
  
  // 12C
  public final static String AllSchemaTypesList12CDB =
    "SELECT pdb.name, co.owner, co.object_name, co.object_type " +
    
    " FROM v$containers pdb, sys.cdb_objects co WHERE " +
    
    "  co.OWNER like ? AND co.OBJECT_NAME like ?  " + "and pdb.name like ? and pdb.CON_ID=co.CON_ID   " + 
    "ORDER BY 1,2";

  // SQL to get all DB objects with restricted privileges, read from the dictionary tables.
  public final static String AllSchemaTypesListPriv =
    "SELECT u.name, o.name, " +
      "DECODE(o.type#, " +
        "0, 'NEXT OBJECT', " +
        "1, 'INDEX', " +
        "2, 'TABLE', " +
        "3, 'CLUSTER', " +
        "4, 'VIEW', " +
        "5, 'SYNONYM', " +
        "6, 'SEQUENCE', " +
        "7, 'PROCEDURE', " +
        "8, 'FUNCTION', " +
        "9, 'PACKAGE', " +
        "11, 'PACKAGE BODY', " +
        "12, 'TRIGGER', " +
        "13, 'TYPE', " +
        "14, 'TYPE BODY', " +
        "19, 'TABLE PARTITION', " +
        "20, 'INDEX PARTITION', " +
        "21, 'LOB', " +
        "22, 'LIBRARY', " +
        "23, 'DIRECTORY', " +
        "24, 'QUEUE', " +
        "28, 'JAVA SOURCE', " +
        "29, 'JAVA CLASS', " +
        "30, 'JAVA RESOURCE', " +
        "32, 'INDEXTYPE', " +
        "33, 'OPERATOR', " +
        "34, 'TABLE SUBPARTITION', " +
        "35, 'INDEX SUBPARTITION', " +
        "39, 'LOB PARTITION', " +
        "40, 'LOB SUBPARTITION', " +
        "42, 'MATERIALIZED VIEW', "+
        "43, 'DIMENSION', "+
        "44, 'CONTEXT', "+
        "47, 'RESOURCE PLAN', "+
        "48, 'CONSUMER GROUP', "+
        "51, 'SUBSCRIPTION', "+
        "52, 'LOCATION', "+
        "56, 'JAVA DATA', "+
        "57, 'SECURITY PROFILE', "+
        "'"
            + UNDEFINED_CONST + "') " +  /* unknown object type */
      "FROM sys.user$ u, sys.obj$ o " +
      "WHERE u.name LIKE ? " +
      "AND o.owner# = u.user# " +
      "AND o.linkname is null " +
      "AND o.name LIKE ? " +
      "ORDER BY 1";

  /**
   * Same columns and DECODE list as AllSchemaTypesListPriv, but reads sys."_BASE_USER" and
   * sys."_CURRENT_EDITION_OBJ" and leaves out users with type# 2. The DECODE list is repeated in
   * all three Priv variants, so a new type code has to be added to each of them.
   */
  public final static String AllSchemaTypesListPriv112E =
    "SELECT u.name, o.name, " +
      "DECODE(o.type#, " +
        "0, 'NEXT OBJECT', " +
        "1, 'INDEX', " +
        "2, 'TABLE', " +
        "3, 'CLUSTER', " +
        "4, 'VIEW', " +
        "5, 'SYNONYM', " +
        "6, 'SEQUENCE', " +
        "7, 'PROCEDURE', " +
        "8, 'FUNCTION', " +
        "9, 'PACKAGE', " +
        "11, 'PACKAGE BODY', " +
        "12, 'TRIGGER', " +
        "13, 'TYPE', " +
        "14, 'TYPE BODY', " +
        "19, 'TABLE PARTITION', " +
        "20, 'INDEX PARTITION', " +
        "21, 'LOB', " +
        "22, 'LIBRARY', " +
        "23, 'DIRECTORY', " +
        "24, 'QUEUE', " +
        "28, 'JAVA SOURCE', " +
        "29, 'JAVA CLASS', " +
        "30, 'JAVA RESOURCE', " +
        "32, 'INDEXTYPE', " +
        "33, 'OPERATOR', " +
        "34, 'TABLE SUBPARTITION', " +
        "35, 'INDEX SUBPARTITION', " +
        "39, 'LOB PARTITION', " +
        "40, 'LOB SUBPARTITION', " +
        "42, 'MATERIALIZED VIEW', "+
        "43, 'DIMENSION', "+
        "44, 'CONTEXT', "+
        "47, 'RESOURCE PLAN', "+
        "48, 'CONSUMER GROUP', "+
        "51, 'SUBSCRIPTION', "+
        "52, 'LOCATION', "+
        "56, 'JAVA DATA', "+
        "57, 'SECURITY PROFILE', "+
        "'"
            + UNDEFINED_CONST + "') " +  /* unknown object type */
      "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o " +
      "WHERE u.name LIKE ? " +
      "AND o.owner# = u.user# " +
      "AND o.linkname is null " +
      "AND o.name LIKE ? AND u.type# != 2 " +
      "ORDER BY 1";

  /**
   * Reads sys."_BASE_USER" for users but still sys.obj$ for objects, and has no u.type# filter,
   * unlike the 112E variant. Binds are owner pattern, then object name pattern.
   */
  public final static String AllSchemaTypesListPriv12 =
    "SELECT u.name, o.name, " +
    "DECODE(o.type#, " +
    "0, 'NEXT OBJECT', " +
    "1, 'INDEX', " +
    "2, 'TABLE', " +
    "3, 'CLUSTER', " +
    "4, 'VIEW', " +
    "5, 'SYNONYM', " +
    "6, 'SEQUENCE', " +
    "7, 'PROCEDURE', " +
    "8, 'FUNCTION', " +
    "9, 'PACKAGE', " +
    "11, 'PACKAGE BODY', " +
    "12, 'TRIGGER', " +
    "13, 'TYPE', " +
    "14, 'TYPE BODY', " +
    "19, 'TABLE PARTITION', " +
    "20, 'INDEX PARTITION', " +
    "21, 'LOB', " +
    "22, 'LIBRARY', " +
    "23, 'DIRECTORY', " +
    "24, 'QUEUE', " +
    "28, 'JAVA SOURCE', " +
    "29, 'JAVA CLASS', " +
    "30, 'JAVA RESOURCE', " +
    "32, 'INDEXTYPE', " +
    "33, 'OPERATOR', " +
    "34, 'TABLE SUBPARTITION', " +
    "35, 'INDEX SUBPARTITION', " +
    "39, 'LOB PARTITION', " +
    "40, 'LOB SUBPARTITION', " +
    "42, 'MATERIALIZED VIEW', "+
    "43, 'DIMENSION', "+
    "44, 'CONTEXT', "+
    "47, 'RESOURCE PLAN', "+
    "48, 'CONSUMER GROUP', "+
    "51, 'SUBSCRIPTION', "+
    "52, 'LOCATION', "+
    "56, 'JAVA DATA', "+
    "57, 'SECURITY PROFILE', "+
    "'"
    + UNDEFINED_CONST + "') " +  /* unknown object type */
    "FROM sys.\"_BASE_USER\" u, sys.obj$ o " +
    "WHERE u.name LIKE ? " +
    "AND o.owner# = u.user# " +
    "AND o.linkname is null " +
    "AND o.name LIKE ? " +
    "ORDER BY 1";


  // Retrieves all the views from dba_objects.
  public final static String ViewsList =

    "SELECT owner, object_name, " +
    "NLS_INITCAP(status) " +

    " FROM sys.dba_objects WHERE " +
    "object_type = 'VIEW' AND " +

    " OWNER like ? AND OBJECT_NAME like ? " +	//%s=owner name, %s=view name

    "AND status like ? " + //%s = status filter

    "ORDER BY 1";

  /**
   * Bind order is owner, view name, status, container name. Rows are sorted by container name and
   * then owner, so column 1 is the container name, not the owner.
   */
  public final static String ViewsList12CDB =

    "SELECT pdb.name, co.owner, co.object_name, " +
    "NLS_INITCAP(co.status) " +

    " FROM v$containers pdb, sys.cdb_objects co WHERE " +
    "co.object_type = 'VIEW' AND " +

    " co.OWNER like ? AND co.OBJECT_NAME like ? " +	//%s=owner name, %s=view name

    "AND co.status like ? " + " and pdb.name like ? and pdb.CON_ID=co.CON_ID   " + //%s = status filter, %s = container name

    "ORDER BY 1,2";

  /**
   * Status is decoded from the numeric o.status: 0 gives 'N/A', 1 gives 'Valid', and any other
   * value gives 'Invalid'. The status filter is applied to the raw number with LIKE, so the bound
   * pattern has to match digits (such as '1' or '%'), not the decoded word. Binds are owner, view
   * name, status.
   */
  public final static String ViewsListPriv =
    "SELECT u.name, o.name, " +
      "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
      "FROM sys.user$ u, sys.obj$ o " +
      "WHERE u.name LIKE ? " +
      "AND o.name LIKE ? " +
      "AND o.status LIKE ? " +
      "AND o.owner# = u.user# " +
      "AND o.linkname is null " +
      "AND o.type# = 4 " +
      "ORDER BY 1";

  /**
   * Same as ViewsListPriv, but reads sys."_BASE_USER" and sys."_CURRENT_EDITION_OBJ" and leaves
   * out users with type# 2.
   */
  public final static String ViewsListPriv112E =
    "SELECT u.name, o.name, " +
      "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
      "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o " +
      "WHERE u.name LIKE ? " +
      "AND o.name LIKE ? " +
      "AND o.status LIKE ? " +
      "AND o.owner# = u.user# " +
      "AND o.linkname is null " +
      "AND o.type# = 4 AND u.type# != 2 " +
      "ORDER BY 1";

  /**
   * Reads sys."_BASE_USER" with sys.obj$ and has no u.type# filter.
   */
  public final static String ViewsListPriv12 =
    "SELECT u.name, o.name, " +
    "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
    "FROM sys.\"_BASE_USER\" u, sys.obj$ o " +
    "WHERE u.name LIKE ? " +
    "AND o.name LIKE ? " +
    "AND o.status LIKE ? " +
    "AND o.owner# = u.user# " +
    "AND o.linkname is null " +
    "AND o.type# = 4 " +
    "ORDER BY 1";

  /**
   * This has the same text as ViewsList12CDB: the status is matched with LIKE, not NOT LIKE, so
   * the caller has to pass a status pattern that selects the invalid views. Binds are owner, view
   * name, status, container name.
   */
  public final static String InvalidViewsList12CDB =

    "SELECT pdb.name, co.owner, co.object_name, " +
    "NLS_INITCAP(co.status) " +

    " FROM v$containers pdb, sys.cdb_objects co WHERE " +
    "co.object_type = 'VIEW' AND " +

    " co.OWNER like ? AND co.OBJECT_NAME like ? " +	//%s=owner name, %s=view name

    "AND co.status like ? " + " and pdb.name like ? and pdb.CON_ID=co.CON_ID   " +

    "ORDER BY 1,2";

  /**
   * Unlike ViewsListPriv, the status test is NOT LIKE, so the third bind names the status to
   * exclude (for example, a pattern matching 1 leaves every status that is not 1). The comparison
   * is on the numeric o.status, not on the decoded text.
   */
  public final static String InvalidViewsListPriv =
    "SELECT u.name, o.name, " +
      "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
      "FROM sys.user$ u, sys.obj$ o " +
      "WHERE u.name LIKE ? " +
      "AND o.name LIKE ? " +
      "AND o.status NOT LIKE ? " +
      "AND o.owner# = u.user# " +
      "AND o.linkname is null " +
      "AND o.type# = 4 " +
      "ORDER BY 1";
 
  /**
   * Same as InvalidViewsListPriv, but reads sys."_BASE_USER" and sys."_CURRENT_EDITION_OBJ" and
   * leaves out users with type# 2.
   */
  public final static String InvalidViewsListPriv112E =
    "SELECT u.name, o.name, " +
      "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
      "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o " +
      "WHERE u.name LIKE ? " +
      "AND o.name LIKE ? " +
      "AND o.status NOT LIKE ? " +
      "AND o.owner# = u.user# " +
      "AND o.linkname is null " +
      "AND o.type# = 4 AND u.type# != 2 " +
      "ORDER BY 1";

  /**
   * Reads sys."_BASE_USER" with sys.obj$ and has no u.type# filter.
   */
  public final static String InvalidViewsListPriv12 =
    "SELECT u.name, o.name, " +
    "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
    "FROM sys.\"_BASE_USER\" u, sys.obj$ o " +
    "WHERE u.name LIKE ? " +
    "AND o.name LIKE ? " +
    "AND o.status NOT LIKE ? " +
    "AND o.owner# = u.user# " +
    "AND o.linkname is null " +
    "AND o.type# = 4 " +
    "ORDER BY 1";


    /**
     * Fetch tables
     */
    public final static String TablesList =

    "SELECT owner, table_name, tablespace_name, partitioned, num_rows," +
    " to_char(last_analyzed,'" + SQL_DATE_FORMAT + "') last_analyzed " +


    "FROM dba_tables " +
    "WHERE " +

    "owner like ? and table_name like ? " + //%s owner, %s table names
    "AND nested <> 'YES' " +
    "AND (iot_type is null or iot_type = 'IOT') " + // pick up IOT tables
    "ORDER BY 1,2";

  /**
   * Binds are owner, table name, container name. Sorting is on container, owner and table, so
   * every column index after the first is shifted one place to the right compared with TablesList.
   * last_analyzed uses SQL_DATE_FORMAT, so it sorts as text and is read back with
   * JAVA_DATE_FORMAT.
   */
  public final static String TablesList12CDB =

    "SELECT pdb.name, ct.owner, ct.table_name, ct.tablespace_name, ct.partitioned, ct.num_rows," +
    " to_char(ct.last_analyzed,'" + SQL_DATE_FORMAT + "') last_analyzed " +

    "FROM v$containers pdb, cdb_tables ct WHERE " +

    "ct.owner like ? and ct.table_name like ? " + //%s owner, %s table names
    "AND ct.nested <> 'YES' " +
    "AND (ct.iot_type is null or ct.iot_type = 'IOT') " + // pick up IOT tables
    "AND ct.dropped = 'NO' AND pdb.name like ? and pdb.CON_ID=ct.CON_ID ORDER BY 1,2,3";

  /**
   * Same as TablesList plus dropped = 'NO'.
   */
  public final static String TablesList10g =

    "SELECT owner, table_name, tablespace_name, partitioned, num_rows," +
    " to_char(last_analyzed,'" + SQL_DATE_FORMAT + "') last_analyzed " +

    "FROM dba_tables " +
    "WHERE " +

    "owner like ? and table_name like ? " + //%s owner, %s table names
    "AND nested <> 'YES' " +
    "AND (iot_type is null or iot_type = 'IOT') " + // pick up IOT tables
    "AND dropped = 'NO' " + // skip dropped tables
    "ORDER BY 1,2";

  // Tables read from the dictionary tables; the tablespace of an IOT comes from its index.
  public final static String TablesListPriv =

   "SELECT u.name owner, "+
      "o.name table_name, " +
      "DECODE(BITAND(t.property,32),"+
        "32,"+
        "'', "+
        "DECODE(BITAND(t.property,2147483648),"+
          "2147483648,"+
          "'', "+
          "DECODE(BITAND(t.property, 4194400), "+
            "0, "+
            "ts.name, "+
            "DECODE(BITAND(t.property, 64), "+
              "64, "+
              "(SELECT its.name tablespace_name "+
                "FROM sys.user$ iu, sys.ind$ i, sys.obj$ io, sys.ts$ its "+
                "WHERE iu.name = u.name "+
                "AND i.bo# = o.obj# "+
                "AND io.obj# = i.obj# "+
                "AND io.owner# = iu.user# "+
                "AND i.obj# = io.obj# "+
                "AND i.type# = 4 "+
                "AND i.ts# = its.ts# (+)), "+
              "'' "+
            ") "+
          ") "+
        ")) tablespace_name, "+
      "DECODE(BITAND(t.property,32),32,'YES','NO') partitioned, "+
      "t.rowcnt num_rows, "+
      "to_char(t.analyzetime,'" + SQL_DATE_FORMAT + "') last_analyzed "+
    "FROM sys.user$ u, sys.tab$ t, sys.obj$ o, sys.ts$ ts "+
    "WHERE u.name like ? "+
    "AND o.name like ? "+
    "AND o.owner# = u.user# "+
    "AND o.obj# = t.obj# "+
    "AND BITAND(t.property, 512) != 512 "+
    "AND BITAND(t.flags, 536870912) != 536870912 "+
    "AND BITAND(t.property, 8192) != 8192 "+
    "AND BITAND(t.property, 1) = 0 "+
    "AND t.ts# = ts.ts# ORDER BY 1,2";


  /**
   * Same as TablesListPriv plus bitand(o.flags, 128) != 128 on the object, so rows whose object
   * carries that flag are left out.
   */
  public final static String TablesListPriv10g= "SELECT u.name owner, "+
      "o.name table_name, " +
      "DECODE(BITAND(t.property,32),"+
        "32,"+
        "'', "+
        "DECODE(BITAND(t.property,2147483648),"+
          "2147483648,"+
          "'', "+
          "DECODE(BITAND(t.property, 4194400), "+
            "0, "+
            "ts.name, "+
            "DECODE(BITAND(t.property, 64), "+
              "64, "+
              "(SELECT its.name tablespace_name "+
                "FROM sys.user$ iu, sys.ind$ i, sys.obj$ io, sys.ts$ its "+
                "WHERE iu.name = u.name "+
                "AND i.bo# = o.obj# "+
                "AND io.obj# = i.obj# "+
                "AND io.owner# = iu.user# "+
                "AND i.obj# = io.obj# "+
                "AND i.type# = 4 "+
                "AND i.ts# = its.ts# (+)), "+
              "'' "+
            ") "+
          ") "+
        ")) tablespace_name, "+
      "DECODE(BITAND(t.property,32),32,'YES','NO') partitioned, "+
      "t.rowcnt num_rows, "+
      "to_char(t.analyzetime,'" + SQL_DATE_FORMAT + "') last_analyzed "+
    "FROM sys.user$ u, sys.tab$ t, sys.obj$ o, sys.ts$ ts "+
    "WHERE u.name like ? "+
    "AND o.name like ? "+
    "AND o.owner# = u.user# "+
    "AND o.obj# = t.obj# "+
    "AND BITAND(t.property, 512) != 512 "+
    "AND BITAND(t.flags, 536870912) != 536870912 "+
    "AND BITAND(t.property, 8192) != 8192 "+
    "AND BITAND(t.property, 1) = 0 "+
    "AND t.ts# = ts.ts# " +
    "AND bitand(o.flags, 128) != 128 ORDER BY 1,2";


  /**
   * Reads sys."_BASE_USER" and sys."_CURRENT_EDITION_OBJ" in the outer query and in the IOT index
   * subquery, and drops users with type# 2 in both places; otherwise the same as
   * TablesListPriv10g.
   */
  public final static String TablesListPriv112E = "SELECT u.name owner, "+
      "o.name table_name, " +
      "DECODE(BITAND(t.property,32),"+
        "32,"+
        "'', "+
        "DECODE(BITAND(t.property,2147483648),"+
          "2147483648,"+
          "'', "+
          "DECODE(BITAND(t.property, 4194400), "+
            "0, "+
            "ts.name, "+
            "DECODE(BITAND(t.property, 64), "+
              "64, "+
              "(SELECT its.name tablespace_name "+
                "FROM sys.\"_BASE_USER\" iu, sys.ind$ i, sys.\"_CURRENT_EDITION_OBJ\" io, sys.ts$ its "+
                "WHERE iu.name = u.name "+
                "AND i.bo# = o.obj# "+
                "AND io.obj# = i.obj# "+
                "AND io.owner# = iu.user# "+
                "AND i.obj# = io.obj# "+
                "AND i.type# = 4 "+
                "AND iu.type# != 2 "+
                "AND i.ts# = its.ts# (+)), "+
              "'' "+
            ") "+
          ") "+
        ")) tablespace_name, "+
      "DECODE(BITAND(t.property,32),32,'YES','NO') partitioned, "+
      "t.rowcnt num_rows, "+
      "to_char(t.analyzetime,'" + SQL_DATE_FORMAT + "') last_analyzed "+
    "FROM sys.\"_BASE_USER\" u, sys.tab$ t, sys.\"_CURRENT_EDITION_OBJ\" o, sys.ts$ ts "+
    "WHERE u.name like ? "+
    "AND o.name like ? "+
    "AND o.owner# = u.user# "+
    "AND o.obj# = t.obj# "+
    "AND BITAND(t.property, 512) != 512 "+
    "AND BITAND(t.flags, 536870912) != 536870912 "+
    "AND BITAND(t.property, 8192) != 8192 "+
    "AND BITAND(t.property, 1) = 0 "+
    "AND t.ts# = ts.ts# " +
    "AND bitand(o.flags, 128) != 128 AND u.type# != 2 ORDER BY 1,2";


  /**
   * Reads sys."_BASE_USER" but still sys.obj$, and applies no u.type# filter; the dictionary
   * source is the only difference from TablesListPriv10g.
   */
  public final static String TablesListPriv12 = "SELECT u.name owner, "+
      "o.name table_name, " +
      "DECODE(BITAND(t.property,32),"+
        "32,"+
        "'', "+
        "DECODE(BITAND(t.property,2147483648),"+
          "2147483648,"+
          "'', "+
          "DECODE(BITAND(t.property, 4194400), "+
            "0, "+
            "ts.name, "+
            "DECODE(BITAND(t.property, 64), "+
              "64, "+
              "(SELECT its.name tablespace_name "+
                "FROM sys.\"_BASE_USER\" iu, sys.ind$ i, sys.obj$ io, sys.ts$ its "+
                "WHERE iu.name = u.name "+
                "AND i.bo# = o.obj# "+
                "AND io.obj# = i.obj# "+
                "AND io.owner# = iu.user# "+
                "AND i.obj# = io.obj# "+
                "AND i.type# = 4 "+
                "AND i.ts# = its.ts# (+)), "+
              "'' "+
            ") "+
          ") "+
        ")) tablespace_name, "+
      "DECODE(BITAND(t.property,32),32,'YES','NO') partitioned, "+
      "t.rowcnt num_rows, "+
      "to_char(t.analyzetime,'" + SQL_DATE_FORMAT + "') last_analyzed "+
    "FROM sys.\"_BASE_USER\" u, sys.tab$ t, sys.obj$ o, sys.ts$ ts "+
    "WHERE u.name like ? "+
    "AND o.name like ? "+
    "AND o.owner# = u.user# "+
    "AND o.obj# = t.obj# "+
    "AND BITAND(t.property, 512) != 512 "+
    "AND BITAND(t.flags, 536870912) != 536870912 "+
    "AND BITAND(t.property, 8192) != 8192 "+
    "AND BITAND(t.property, 1) = 0 "+
    "AND t.ts# = ts.ts# " +
    "AND bitand(o.flags, 128) != 128 ORDER BY 1,2";

    /**
     * Returns one row per index column, not one row per index. Rows are ordered by index owner,
     * index name and column_position, so the columns of one index arrive next to each other and in
     * order; a reader that groups them depends on this ordering. tablespace_name is blank for
     * partitioned indexes. Binds are index owner, then index name.
     */
    public final static String IndexesList =

    "SELECT a.table_owner, a.table_name, b.column_name, a.owner, a.index_name, a.table_type, " +
    "  DECODE(a.partitioned,'YES','',a.tablespace_name), a.partitioned,  " +
    "  to_char(a.last_analyzed,'" + SQL_DATE_FORMAT + "') last_analyzed " +

    "  FROM sys.dba_indexes a, sys.dba_ind_columns b " +
    "  WHERE a.owner like ? AND a.index_name like ? AND a.index_type <> 'IOT - TOP' " +
    //%s owner, %s idx name
    "  AND a.owner = b.index_owner AND a.table_owner = b.table_owner " +
    "  AND a.index_name = b.index_name AND a.table_name = b.table_name   ORDER BY 4,5,b.column_position";

  /**
   * Same row shape as IndexesList with the container name in front, so the sort columns move to 1,
   * 5, 6. The optimizer hints only affect the plan, not the result. The join also requires
   * a.CON_ID = b.CON_ID, so index columns from different containers are never matched together.
   * Binds are owner, index name, container name.
   */
  public final static String IndexesList12CDB =

    "SELECT /*+ PQ_DISTRIBUTE(a HASH, HASH) USE_HASH (a) PQ_DISTRIBUTE(b HASH, HASH) USE_HASH (b) */ " +
    "  pdb.name, a.table_owner, a.table_name, b.column_name, a.owner, a.index_name, a.table_type, " +
    "  DECODE(a.partitioned,'YES','',a.tablespace_name), a.partitioned,  " +
    "  to_char(a.last_analyzed,'" + SQL_DATE_FORMAT + "') last_analyzed " +

    "  FROM v$containers pdb, sys.cdb_indexes a, sys.cdb_ind_columns b " +
    "  WHERE a.owner like ? AND a.index_name like ? AND a.index_type <> 'IOT - TOP' " + //%s owner, %s idx name
    "  AND a.dropped='NO' " + "  AND a.owner = b.index_owner AND a.table_owner = b.table_owner " +
    "  AND a.index_name = b.index_name AND a.table_name = b.table_name " + "  AND pdb.name like ? and pdb.CON_ID=a.CON_ID and pdb.CON_ID=b.CON_ID  " +
    "and a.CON_ID = b.CON_ID  " +
    "  ORDER BY 1,5,6,b.column_position";

    /**
     * Same as IndexesList plus a.dropped = 'NO'.
     */
    public final static String IndexesList10g =

    "SELECT a.table_owner, a.table_name, b.column_name, a.owner, a.index_name, " +
    " a.table_type, " + "  DECODE(a.partitioned,'YES','',a.tablespace_name), a.partitioned,  " +
    "  to_char(a.last_analyzed,'" + SQL_DATE_FORMAT + "') last_analyzed " +

    "  FROM sys.dba_indexes a, sys.dba_ind_columns b " +
    "  WHERE a.owner like ? AND a.index_name like ? AND a.index_type <> 'IOT - TOP' " + //%s owner, %s idx name
    "  AND a.dropped='NO' " + "  AND a.owner = b.index_owner AND a.table_owner = b.table_owner " +
    "  AND a.index_name = b.index_name AND a.table_name = b.table_name   ORDER BY 4,5,b.column_position";

    /**
     * Same as IndexesList, but the binds filter on table owner and table name rather than on index
     * owner and index name. The ordering stays by index owner, index name and column position.
     */
    public final static String TableIndexesList =

    "SELECT a.table_owner, a.table_name, b.column_name, a.owner, a.index_name, a.table_type, " +
    "  DECODE(a.partitioned,'YES','',a.tablespace_name), a.partitioned,  " +
    "  to_char(a.last_analyzed,'" + SQL_DATE_FORMAT + "') last_analyzed " +

    "  FROM sys.dba_indexes a, sys.dba_ind_columns b" +
    "  WHERE a.table_owner like ? AND a.table_name like ? AND a.index_type <> 'IOT - TOP' " +
    //%s table owner, %s table name

    "  AND a.owner = b.index_owner AND a.table_owner = b.table_owner " +
    "  AND a.index_name = b.index_name AND a.table_name = b.table_name   ORDER BY 4,5,b.column_position";
 
  /**
   * Per-table form of IndexesList12CDB. Binds are table owner, table name, container name.
   */
  public final static String TableIndexesList12CDB =
 
    "SELECT /*+ PQ_DISTRIBUTE(a HASH, HASH) USE_HASH (a) PQ_DISTRIBUTE(b HASH, HASH) USE_HASH (b) */ " +
    "  pdb.name, a.table_owner, a.table_name, b.column_name, a.owner, a.index_name, " +
    " a.table_type, " + "  DECODE(a.partitioned,'YES','',a.tablespace_name), a.partitioned,  " +
    "  to_char(a.last_analyzed,'" + SQL_DATE_FORMAT + "') last_analyzed " +

    "  FROM v$containers pdb, sys.cdb_indexes a, sys.cdb_ind_columns b " +
    "  WHERE a.table_owner like ? AND a.table_name like ? AND a.index_type <> 'IOT - TOP' " + //%s table owner, %s table name
 
    "  AND a.dropped='NO' " + "  AND a.owner = b.index_owner AND a.table_owner = b.table_owner " +
    "  AND a.index_name = b.index_name AND a.table_name = b.table_name " + "  AND pdb.name like ? and pdb.CON_ID=a.CON_ID and pdb.CON_ID=b.CON_ID and a.CON_ID=b.CON_ID  " +
 
    "  ORDER BY 1,5,6,b.column_position";

    /**
     * Same as TableIndexesList plus a.dropped = 'NO'.
     */
    public final static String TableIndexesList10g =

    "SELECT a.table_owner, a.table_name, b.column_name, a.owner, a.index_name, " +
    " a.table_type, " + "  DECODE(a.partitioned,'YES','',a.tablespace_name), a.partitioned,  " +
    "  to_char(a.last_analyzed,'" + SQL_DATE_FORMAT + "') last_analyzed " +

    "  FROM sys.dba_indexes a, sys.dba_ind_columns b " + "  WHERE a.table_owner like ? AND a.table_name like ? AND a.index_type <> 'IOT - TOP' " + //%s table owner, %s table name
    "  AND a.dropped='NO' " + "  AND a.owner = b.index_owner AND a.table_owner = b.table_owner " +
    "  AND a.index_name = b.index_name AND a.table_name = b.table_name   ORDER BY 4,5,b.column_position";

}
