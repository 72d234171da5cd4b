/*
 * Holds the SQL text, as public static final Strings, that lists and inspects database objects:
 * schema objects, views, tables, indexes, PL/SQL units, triggers, synonyms, sequences, collection
 * and object types, tablespaces, data and temp files, users, roles, XML objects and invalid
 * objects. Most object kinds come in parallel forms. One form reads the DBA_ views. A 12CDB form
 * joins the CDB_ views to v$containers on CON_ID and adds a leading container column and a
 * container-name filter. Priv forms read the SYS base tables, and their 10g, 112E and 12 variants
 * differ in which base tables and extra filters they use. A query is used by binding its ?
 * placeholders in text order, mostly LIKE patterns for owner and name, and reading the result
 * columns by position, so each string's column order and bind order are its contract. Most values
 * are compile-time constants, which Java copies into every class that uses them, so callers must
 * be recompiled after an edit.
 */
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
   * Java date pattern that parses the text produced by SQL_DATE_FORMAT. The fields yyyy, MM, dd,
   * HH, mm and ss stand for YYYY, MM, DD, HH24, MI and SS, in the same order and with the same
   * separators. The two constants must change together, or parsing of last_analyzed, created and
   * similar columns fails. Many queries below spell the SQL format out as a literal instead of
   * using SQL_DATE_FORMAT, so those literals must follow any change too.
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
   * Same result shape as AllSchemaTypesListPriv (owner, name, type text), but it reads
   * sys."_BASE_USER" and sys."_CURRENT_EDITION_OBJ" and drops owners whose type# is 2. The DECODE
   * maps each listed type# to its name and anything else to UNDEFINED_CONST, so type# 10, which is
   * not in the list, comes back as UNDEFINED. It binds the owner pattern, then the object-name
   * pattern. o.linkname is null keeps only rows without a link name.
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
   * Takes owners from sys."_BASE_USER" but objects from sys.obj$, and has no type# test on owners,
   * unlike the 112E form. Column order and the two placeholders (owner, then name) match the other
   * AllSchemaTypesList forms, so a caller can swap between them without changing how it reads
   * rows.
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
   * Container form of ViewsList. The container name comes first, so owner is column 2 and status
   * column 4, and rows sort by container, then owner. Placeholders bind owner, view name, status
   * and container, in that order; the container comes last because its condition follows the
   * status test in the text. NLS_INITCAP turns VALID into Valid, the same casing the Priv forms
   * produce with DECODE.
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
   * Reads views straight from sys.obj$ with type# 4, which the DECODE in AllSchemaTypesListPriv
   * names VIEW, joined to sys.user$ by owner number. The numeric status shows as N/A for 0, Valid
   * for 1 and Invalid for any other value. Placeholders are owner, name and status. The status
   * pattern is compared with the number as text, so '%' keeps every view and '1' keeps only valid
   * ones.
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
   * ViewsListPriv over sys."_BASE_USER" and sys."_CURRENT_EDITION_OBJ", also skipping owners whose
   * type# is 2. The output columns, the status mapping and the owner, name, status bind order are
   * unchanged.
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
   * Joins sys."_BASE_USER" to sys.obj$ with no owner type# test. Otherwise it is identical to
   * ViewsListPriv, including the Valid/Invalid/N/A mapping and the three binds.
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
   * Same text as ViewsList12CDB: the status test is a positive LIKE, so which views come back
   * depends only on the status pattern bound third, for example 'INVALID'. The Priv forms of the
   * invalid list use NOT LIKE instead, so they take a pattern to exclude while this one takes a
   * pattern to include. Bind order is owner, view name, status, container.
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
   * Differs from ViewsListPriv only in testing o.status NOT LIKE ?, so the third parameter names
   * the statuses to leave out. Binding '1' returns views with status 0 or any value other than 1,
   * which the DECODE shows as N/A or Invalid.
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
   * NOT LIKE status form of ViewsListPriv112E. It uses the same base tables, the owner type# 2
   * exclusion and the same owner, name, excluded-status binds.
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
   * NOT LIKE status form of ViewsListPriv12, with sys."_BASE_USER" and sys.obj$. Binding '1' as
   * the third parameter lists every view whose status is not 1.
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
   * Container form of TablesList. The container name leads, then owner and table, and rows sort by
   * container, owner, table. It also requires ct.dropped = 'NO', like TablesList10g. Placeholders
   * are owner, table name, container. The iot_type test keeps ordinary tables (null) and
   * index-organized tables ('IOT') and drops other IOT-related entries. last_analyzed is text in
   * SQL_DATE_FORMAT, so it sorts as text and parses with JAVA_DATE_FORMAT.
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
   * TablesList plus dropped = 'NO'. It keeps the same six columns, sort and owner, table-name
   * binds, so it can replace TablesList without changes on the reading side.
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
   * Builds the table listing from sys.tab$, sys.obj$, sys.user$ and sys.ts$, with TablesList's six
   * columns. tablespace_name is chosen by bit tests on t.property. Bit 32, which also sets
   * partitioned to YES, or bit 2147483648 gives ''. A zero AND with 4194400 gives ts.name.
   * Otherwise bit 64 fetches the tablespace of the table's type 4 index, and anything else gives
   * ''. For property 0 the result is ts.name; for 64 the AND is nonzero and bit 64 is set, so the
   * index lookup runs. In Oracle '' is null. Adds the o.flags 128 test.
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
   * 112E form of the privileged table listing. The outer query and the index-tablespace lookup
   * both read sys."_BASE_USER" and sys."_CURRENT_EDITION_OBJ", and both drop owners whose type# is
   * 2. The lookup outer-joins sys.ts$ (+), so an index whose ts# has no match yields a null name
   * instead of removing the table, and a table with no matching index gets null from the scalar
   * subquery. Binds owner, then table name.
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
   * Same as TablesListPriv10g except that owners come from sys."_BASE_USER" in the outer query and
   * in the index-tablespace lookup. Objects still come from sys.obj$, and there is no owner type#
   * filter.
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
     * Lists indexes from dba_indexes joined to dba_ind_columns, so each index yields one row per
     * indexed column. Rows sort by index owner and name (columns 4 and 5), then column_position,
     * which keeps an index's columns next to each other and in key order. The tablespace is blank
     * for partitioned indexes because the DECODE returns '' when partitioned is YES. 'IOT - TOP'
     * indexes are skipped. Binds index owner, then index name.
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
   * Container form of IndexesList. The comment hint asks the optimizer for hash joins and hash
   * distribution and changes only the plan, not the rows. Because the container name is column 1,
   * index owner and name move to columns 5 and 6 and the ORDER BY shifts with them. Both
   * dictionary views are tied to the same container through CON_ID. Adds dropped = 'NO'. Binds
   * owner, index name, container.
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
     * IndexesList plus a.dropped = 'NO'. Column order, the per-column row layout, the sort and the
     * owner, index-name binds are unchanged.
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
     * Same rows and sort as IndexesList, but chosen by the table's owner and name instead of the
     * index's, giving every index on the matching tables. Rows still sort by index owner, index
     * name and column position, not by table.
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
   * Container form of TableIndexesList with the same hash-join hint as IndexesList12CDB. It
   * filters on table owner and table name, requires dropped = 'NO', and binds table owner, table
   * name, container. The sort is container, index owner, index name, column position.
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
     * TableIndexesList plus a.dropped = 'NO'. It keeps the same nine columns, the table owner and
     * table name binds, and the index-ordered sort.
     */
    public final static String TableIndexesList10g =

    "SELECT a.table_owner, a.table_name, b.column_name, a.owner, a.index_name, " +
    " a.table_type, " + "  DECODE(a.partitioned,'YES','',a.tablespace_name), a.partitioned,  " +
    "  to_char(a.last_analyzed,'" + SQL_DATE_FORMAT + "') last_analyzed " +

    "  FROM sys.dba_indexes a, sys.dba_ind_columns b " + "  WHERE a.table_owner like ? AND a.table_name like ? AND a.index_type <> 'IOT - TOP' " + //%s table owner, %s table name
    "  AND a.dropped='NO' " + "  AND a.owner = b.index_owner AND a.table_owner = b.table_owner " +
    "  AND a.index_name = b.index_name AND a.table_name = b.table_name   ORDER BY 4,5,b.column_position";

  /**
   * Privileged index listing from SYS base tables, with the nine columns of IndexesList. sys.icol$
   * gives one row per index column and its pos#, which sets the sort. The column name comes from
   * sys.attrcol$ when an attribute entry exists, else from sys.col$, through outer joins. Bit 1024
   * of i.property decides whether ic.intcol# or ic.spare2 is matched to c.intcol#. Bit 2 gives a
   * blank tablespace and YES for partitioned. Index type 4, the type TablesListPriv reads an IOT's
   * tablespace from, and i.flags bit 4096 are excluded. Binds index owner, then name.
   */
  public static final String IndexesListPriv =
    "SELECT iu.name table_owner, io.name tablename, " +
    "decode(ac.name, null, c.name, ac.name) column_name, " +
    "u.name owner, o.name index_name, " +
    "DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', " +
    "3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
    "'UNDEFINED') table_type, " +
    "DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, " +
    "DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, " +
    "to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed " +
    "FROM sys.ts$ ts, sys.user$ iu, sys.obj$ io, sys.user$ u, " +
    "sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic " +
    "WHERE u.name LIKE ? " +
    "AND o.name LIKE ? " +
    "AND io.owner# = iu.user# " +
    "AND i.type# <> 4 " +
    "AND o.obj# = i.obj#  " +
    "AND ic.bo# = c.obj#  " +
    "AND ic.bo# = io.obj#  " +
    "AND ic.obj# = o.obj#  " +
    "AND u.user# = o.owner#  " +
    "AND c.obj# = ac.obj#(+)  " +
    "AND c.intcol# = ac.intcol#(+) " +
    "AND i.ts# = ts.ts# (+)  " +
    "AND bitand(i.flags, 4096) = 0  " +
    "AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
    " ORDER BY 4,5,ic.pos#";


  /**
   * IndexesListPriv with the added o.flags 128 test on the index object. table_type is named only
   * for base-object type# 0 to 6 and is 'UNDEFINED' for anything else. The literal date format has
   * the same text as SQL_DATE_FORMAT, so JAVA_DATE_FORMAT parses last_analyzed.
   */
  public static final String IndexesListPriv10g =
    "SELECT iu.name table_owner, io.name tablename, " +
    "decode(ac.name, null, c.name, ac.name) column_name, " +
    "u.name owner, o.name index_name, " +
    "DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', " +
    "3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
    "'UNDEFINED') table_type, " +
    "DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, " +
    "DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, " +
    "to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed " +
    "FROM sys.ts$ ts, sys.user$ iu, sys.obj$ io, sys.user$ u, " +
    "sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic " +
    "WHERE u.name LIKE ? " +
    "AND o.name LIKE ? " +
    "AND io.owner# = iu.user# " +
    "AND i.type# <> 4 " +
    "AND o.obj# = i.obj#  " +
    "AND ic.bo# = c.obj#  " +
    "AND ic.bo# = io.obj#  " +
    "AND ic.obj# = o.obj#  " +
    "AND u.user# = o.owner#  " +
    "AND c.obj# = ac.obj#(+)  " +
    "AND c.intcol# = ac.intcol#(+) " +
    "AND i.ts# = ts.ts# (+)  " +
    "AND bitand(o.flags, 128) != 128   " +
    "AND bitand(i.flags, 4096) = 0  " +
    "AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
    " ORDER BY 4,5,ic.pos#";


  /**
   * 112E form of IndexesListPriv10g. Both owner aliases read sys."_BASE_USER" and both object
   * aliases read sys."_CURRENT_EDITION_OBJ". It drops rows where the index owner or the table
   * owner has type# 2. Binds index owner, then index name.
   */
  public static final String IndexesListPriv112E =
    "SELECT iu.name table_owner, io.name tablename, " +
    "decode(ac.name, null, c.name, ac.name) column_name, " +
    "u.name owner, o.name index_name, " +
    "DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', " +
    "3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
    "'UNDEFINED') table_type, " +
    "DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, " +
    "DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, " +
    "to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed " +
    "FROM sys.ts$ ts, sys.\"_BASE_USER\" iu, sys.\"_CURRENT_EDITION_OBJ\" io, sys.\"_BASE_USER\" u, " +
    "sys.ind$ i, sys.\"_CURRENT_EDITION_OBJ\" o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic " +
    "WHERE u.name LIKE ? " +
    "AND o.name LIKE ? " +
    "AND io.owner# = iu.user# " +
    "AND i.type# <> 4 " +
    "AND o.obj# = i.obj#  " +
    "AND ic.bo# = c.obj#  " +
    "AND ic.bo# = io.obj#  " +
    "AND ic.obj# = o.obj#  " +
    "AND u.user# = o.owner#  " +
    "AND c.obj# = ac.obj#(+)  " +
    "AND c.intcol# = ac.intcol#(+) " +
    "AND i.ts# = ts.ts# (+)  " +
    "AND bitand(o.flags, 128) != 128   " +
    "AND bitand(i.flags, 4096) = 0  " +
    "AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
    " AND iu.type# != 2 AND u.type# != 2 ORDER BY 4,5,ic.pos#";


  /**
   * Uses sys."_BASE_USER" for both owners with sys.obj$ for both objects, and has no owner type#
   * test. Otherwise it is IndexesListPriv10g, with the same joins, column-name choice and
   * index-ordered sort.
   */
  public static final String IndexesListPriv12 =
    "SELECT iu.name table_owner, io.name tablename, " +
    "decode(ac.name, null, c.name, ac.name) column_name, " +
    "u.name owner, o.name index_name, " +
    "DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', " +
    "3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
    "'UNDEFINED') table_type, " +
    "DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, " +
    "DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, " +
    "to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed " +
    "FROM sys.ts$ ts, sys.\"_BASE_USER\" iu, sys.obj$ io, sys.\"_BASE_USER\" u, " +
    "sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic " +
    "WHERE u.name LIKE ? " +
    "AND o.name LIKE ? " +
    "AND io.owner# = iu.user# " +
    "AND i.type# <> 4 " +
    "AND o.obj# = i.obj#  " +
    "AND ic.bo# = c.obj#  " +
    "AND ic.bo# = io.obj#  " +
    "AND ic.obj# = o.obj#  " +
    "AND u.user# = o.owner#  " +
    "AND c.obj# = ac.obj#(+)  " +
    "AND c.intcol# = ac.intcol#(+) " +
    "AND i.ts# = ts.ts# (+)  " +
    "AND bitand(o.flags, 128) != 128   " +
    "AND bitand(i.flags, 4096) = 0  " +
    "AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
    " ORDER BY 4,5,ic.pos#";


  /**
   * Same joins as IndexesListPriv, but the filters are on iu.name and io.name, the owner and name
   * of the indexed base object. The two placeholders therefore take a table owner and a table name
   * pattern, and the result lists every index on the matching tables.
   */
  public static final String TableIndexesListPriv =
    "SELECT iu.name table_owner, io.name tablename, " +
    "decode(ac.name, null, c.name, ac.name) column_name, " +
    "u.name owner, o.name index_name, " +
    "DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', " +
    "3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
    "'UNDEFINED') table_type, " +
    "DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, " +
    "DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, " +
    "to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed " +
    "FROM sys.ts$ ts, sys.user$ iu, sys.obj$ io, sys.user$ u, " +
    "sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic " +
    "WHERE iu.name LIKE ? " +
    "AND io.name LIKE ? " +
    "AND io.owner# = iu.user# " +
    "AND i.type# <> 4 " +
    "AND o.obj# = i.obj#  " +
    "AND ic.bo# = c.obj#  " +
    "AND ic.bo# = io.obj#  " +
    "AND ic.obj# = o.obj#  " +
    "AND u.user# = o.owner#  " +
    "AND c.obj# = ac.obj#(+)  " +
    "AND c.intcol# = ac.intcol#(+) " +
    "AND i.ts# = ts.ts# (+)  " +
    "AND bitand(i.flags, 4096) = 0  " +
    "AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
    " ORDER BY 4,5,ic.pos#";


  /**
   * TableIndexesListPriv with the o.flags 128 test on the index object. Binds table owner, then
   * table name; rows still sort by index owner, index name and key position.
   */
  public static final String TableIndexesListPriv10g =
    "SELECT iu.name table_owner, io.name tablename, " +
    "decode(ac.name, null, c.name, ac.name) column_name, " +
    "u.name owner, o.name index_name, " +
    "DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', " +
    "3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
    "'UNDEFINED') table_type, " +
    "DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, " +
    "DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, " +
    "to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed " +
    "FROM sys.ts$ ts, sys.user$ iu, sys.obj$ io, sys.user$ u, " +
    "sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic " +
    "WHERE iu.name LIKE ? " +
    "AND io.name LIKE ? " +
    "AND io.owner# = iu.user# " +
    "AND i.type# <> 4 " +
    "AND o.obj# = i.obj#  " +
    "AND ic.bo# = c.obj#  " +
    "AND ic.bo# = io.obj#  " +
    "AND ic.obj# = o.obj#  " +
    "AND u.user# = o.owner#  " +
    "AND c.obj# = ac.obj#(+)  " +
    "AND c.intcol# = ac.intcol#(+) " +
    "AND i.ts# = ts.ts# (+)  " +
    "AND bitand(o.flags, 128) != 128   " +
    "AND bitand(i.flags, 4096) = 0  " +
    "AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
    " ORDER BY 4,5,ic.pos#";


  /**
   * 112E table-filtered index listing over sys."_BASE_USER" and sys."_CURRENT_EDITION_OBJ",
   * dropping rows where either owner has type# 2. The placeholders are the table owner and table
   * name patterns.
   */
  public static final String TableIndexesListPriv112E =
    "SELECT iu.name table_owner, io.name tablename, " +
    "decode(ac.name, null, c.name, ac.name) column_name, " +
    "u.name owner, o.name index_name, " +
    "DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', " +
    "3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
    "'UNDEFINED') table_type, " +
    "DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, " +
    "DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, " +
    "to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed " +
    "FROM sys.ts$ ts, sys.\"_BASE_USER\" iu, sys.\"_CURRENT_EDITION_OBJ\" io, sys.\"_BASE_USER\" u, " +
    "sys.ind$ i, sys.\"_CURRENT_EDITION_OBJ\" o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic " +
    "WHERE iu.name LIKE ? " +
    "AND io.name LIKE ? " +
    "AND io.owner# = iu.user# " +
    "AND i.type# <> 4 " +
    "AND o.obj# = i.obj#  " +
    "AND ic.bo# = c.obj#  " +
    "AND ic.bo# = io.obj#  " +
    "AND ic.obj# = o.obj#  " +
    "AND u.user# = o.owner#  " +
    "AND c.obj# = ac.obj#(+)  " +
    "AND c.intcol# = ac.intcol#(+) " +
    "AND i.ts# = ts.ts# (+)  " +
    "AND bitand(o.flags, 128) != 128   " +
    "AND bitand(i.flags, 4096) = 0  " +
    "AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
    " AND iu.type# != 2 AND u.type# != 2 ORDER BY 4,5,ic.pos#";


  /**
   * Table-filtered index listing that pairs sys."_BASE_USER" with sys.obj$ and has no owner type#
   * test. Columns, sort and the table owner, table name binds match TableIndexesListPriv10g.
   */
  public static final String TableIndexesListPriv12 =
    "SELECT iu.name table_owner, io.name tablename, " +
    "decode(ac.name, null, c.name, ac.name) column_name, " +
    "u.name owner, o.name index_name, " +
    "DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', " +
    "3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
    "'UNDEFINED') table_type, " +
    "DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, " +
    "DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, " +
    "to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed " +
    "FROM sys.ts$ ts, sys.\"_BASE_USER\" iu, sys.obj$ io, sys.\"_BASE_USER\" u, " +
    "sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic " +
    "WHERE iu.name LIKE ? " +
    "AND io.name LIKE ? " +
    "AND io.owner# = iu.user# " +
    "AND i.type# <> 4 " +
    "AND o.obj# = i.obj#  " +
    "AND ic.bo# = c.obj#  " +
    "AND ic.bo# = io.obj#  " +
    "AND ic.obj# = o.obj#  " +
    "AND u.user# = o.owner#  " +
    "AND c.obj# = ac.obj#(+)  " +
    "AND c.intcol# = ac.intcol#(+) " +
    "AND i.ts# = ts.ts# (+)  " +
    "AND bitand(o.flags, 128) != 128   " +
    "AND bitand(i.flags, 4096) = 0  " +
    "AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
    " ORDER BY 4,5,ic.pos#";


  //Package SQL
  public static final String PackagesList =
    "SELECT owner, object_name, to_char(created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, status " +
    "FROM sys.dba_objects " +
    "WHERE object_type = 'PACKAGE' AND owner like ? AND  object_name like ? and status like ? ORDER BY 1,2,3";


  /**
   * Container form of PackagesList, with columns container, owner, name, created, last DDL time
   * and status. Placeholders bind owner, name, status and container. Both time columns are text
   * laid out like SQL_DATE_FORMAT. The sort on columns 1 to 4 puts created fourth, after name.
   */
  public static final String PackagesList12CDB =
    "SELECT pdb.name, co.owner, co.object_name, to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, co.status " +
    "FROM v$containers pdb, sys.cdb_objects co " +
    "WHERE co.object_type = 'PACKAGE' AND co.owner like ? AND  co.object_name like ? and co.status like ? and pdb.name like ? " +
    "and pdb.CON_ID=co.CON_ID  ORDER BY 1,2,3,4";


  /**
   * Packages from sys.obj$ with type# 9, which the DECODE in AllSchemaTypesListPriv names PACKAGE.
   * ctime and mtime fill the created and last DDL columns. Status prints VALID for 1, N/A for 0
   * and INVALID otherwise, in capitals to match the status text of dba_objects. The status pattern
   * binds last, after owner and name, as in PackagesList.
   */
  public static final String PackagesListPriv =
    "SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM " +
    "sys.user$ u, sys.obj$ o WHERE u.name LIKE ? " +
    "AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null " +
    "AND o.type# = 9 AND o.status LIKE ? ORDER BY 1, 2, 3";


  /**
   * PackagesListPriv over sys."_BASE_USER" and sys."_CURRENT_EDITION_OBJ", also skipping owners
   * whose type# is 2. Binds owner, name, status.
   */
  public static final String PackagesListPriv112E =
    "SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM " +
    "sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o WHERE u.name LIKE ? " +
    "AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null " +
    "AND o.type# = 9 AND o.status LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3";


  /**
   * PackagesListPriv with owners from sys."_BASE_USER" and objects from sys.obj$, without the
   * owner type# test.
   */
  public static final String PackagesListPriv12 =
    "SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM " +
    "sys.\"_BASE_USER\" u, sys.obj$ o WHERE u.name LIKE ? " +
    "AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null " +
    "AND o.type# = 9 AND o.status LIKE ? ORDER BY 1, 2, 3";


  /**
   * Same text as PackagesList12CDB with a positive status LIKE, so the third bind must be the
   * status to include, for example 'INVALID'. The fourth bind is the container name.
   */
  public static final String InvalidPackagesList12CDB =
    "SELECT pdb.name, co.owner, co.object_name, to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, co.status " +
    "FROM v$containers pdb, sys.cdb_objects co " +
    "WHERE co.object_type = 'PACKAGE' AND co.owner like ? AND  co.object_name like ? and co.status like ? and pdb.name like ? " +
    "and pdb.CON_ID=co.CON_ID  ORDER BY 1,2,3,4";


  /**
   * PackagesListPriv with o.status NOT LIKE ?, so the third bind names the status to exclude.
   * Binding '1' returns packages whose numeric status is not 1, shown as N/A for 0 and INVALID for
   * the rest.
   */
  public static final String InvalidPackagesListPriv =
    "SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM " +
    "sys.user$ u, sys.obj$ o WHERE u.name LIKE ? " +
    "AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null " +
    "AND o.type# = 9 AND o.status NOT LIKE ? ORDER BY 1, 2, 3";


  /**
   * NOT LIKE status form over sys."_BASE_USER" and sys."_CURRENT_EDITION_OBJ", skipping owners
   * whose type# is 2.
   */
  public static final String InvalidPackagesListPriv112E =
    "SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM " +
    "sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o WHERE u.name LIKE ? " +
    "AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null " +
    "AND o.type# = 9 AND o.status NOT LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3";


  /**
   * NOT LIKE status form pairing sys."_BASE_USER" with sys.obj$. Binds owner, name, excluded
   * status.
   */
  public static final String InvalidPackagesListPriv12 =
    "SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM " +
    "sys.\"_BASE_USER\" u, sys.obj$ o WHERE u.name LIKE ? " +
    "AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null " +
    "AND o.type# = 9 AND o.status NOT LIKE ? ORDER BY 1, 2, 3";


  //Package Body SQL

  public static final String PackageBodysList =
    "SELECT owner, object_name, to_char(created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, status " +
    "FROM sys.dba_objects " +
    "WHERE object_type = 'PACKAGE BODY' AND owner like ? AND  object_name like ? and status like ? ORDER BY 1,2,3";


  /**
   * Container form of PackageBodysList, selecting object_type 'PACKAGE BODY'. Its six columns and
   * owner, name, status, container binds match PackagesList12CDB, so one reader serves both.
   */
  public static final String PackageBodysList12CDB =
    "SELECT pdb.name, co.owner, co.object_name, to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, co.status " +
    "FROM v$containers pdb, sys.cdb_objects co " +
    "WHERE co.object_type = 'PACKAGE BODY' AND co.owner like ? AND  co.object_name like ? and co.status like ? and pdb.name like ? " +
    "and pdb.CON_ID=co.CON_ID  ORDER BY 1,2,3,4";


  /**
   * Package bodies from sys.obj$ with type# 11, which the DECODE in AllSchemaTypesListPriv names
   * PACKAGE BODY. The columns and bind order match PackagesListPriv.
   */
  public static final String PackageBodysListPriv =
    "SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM " +
    "sys.user$ u, sys.obj$ o WHERE u.name LIKE ? " +
    "AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null " +
    "AND o.type# = 11 AND o.status LIKE ? ORDER BY 1, 2, 3";


  /**
   * PackageBodysListPriv over sys."_BASE_USER" and sys."_CURRENT_EDITION_OBJ", skipping owners
   * whose type# is 2.
   */
  public static final String PackageBodysListPriv112E =
    "SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM " +
    "sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o WHERE u.name LIKE ? " +
    "AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null " +
    "AND o.type# = 11 AND o.status LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3";


  /**
   * PackageBodysListPriv with sys."_BASE_USER" owners and sys.obj$ objects, without the owner
   * type# test.
   */
  public static final String PackageBodysListPriv12 =
    "SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM " +
    "sys.\"_BASE_USER\" u, sys.obj$ o WHERE u.name LIKE ? " +
    "AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null " +
    "AND o.type# = 11 AND o.status LIKE ? ORDER BY 1, 2, 3";


  /**
   * Same text as PackageBodysList12CDB. The status LIKE is positive, so the invalid list depends
   * on binding the status wanted, third, before the container.
   */
  public static final String InvalidPackageBodysList12CDB =
    "SELECT pdb.name, co.owner, co.object_name, to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, co.status " +
    "FROM v$containers pdb, sys.cdb_objects co " +
    "WHERE co.object_type = 'PACKAGE BODY' AND co.owner like ? AND  co.object_name like ? and co.status like ? and pdb.name like ? " +
    "and pdb.CON_ID=co.CON_ID  ORDER BY 1,2,3,4";

  // Invalid Packages Lists Privileged version
  public static final String InvalidPackageBodysListPriv =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.user$ u, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 11 AND o.status NOT LIKE ? ORDER BY 1, 2, 3";


  /**
   * Package bodies (type# 11) whose status does not match the third bind, read from
   * sys."_BASE_USER" and sys."_CURRENT_EDITION_OBJ" and skipping owners whose type# is 2.
   */
  public static final String InvalidPackageBodysListPriv112E =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 11 AND o.status NOT LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3";


  /**
   * NOT LIKE package-body listing pairing sys."_BASE_USER" with sys.obj$. Binding '1' lists every
   * body whose status is not 1.
   */
  public static final String InvalidPackageBodysListPriv12 =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.\"_BASE_USER\" u, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 11 AND o.status NOT LIKE ? ORDER BY 1, 2, 3";


  // Procedures List
  public static final String ProceduresList =
    "SELECT owner, object_name, " +
    "to_char(created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "status " +
    "FROM sys.dba_objects " +
    "WHERE object_type = 'PROCEDURE' AND owner like ? AND  object_name like ? and status like ? ORDER BY 1,2,3";


  /**
   * Container form of ProceduresList for object_type 'PROCEDURE'. It returns container, owner,
   * name, created, last DDL time and status, and binds owner, name, status, container.
   */
  public static final String ProceduresList12CDB =
    "SELECT pdb.name, co.owner, co.object_name, " +
    "to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "co.status " +
    "FROM v$containers pdb, sys.cdb_objects co "+
    "WHERE co.object_type = 'PROCEDURE' AND co.owner like ? AND  co.object_name like ? and co.status like ? and pdb.name like ? and pdb.CON_ID=co.CON_ID  ORDER BY 1,2,3,4";

  // Procedures List Priviledeged version
  public static final String ProceduresListPriv =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.user$ u, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 7 AND o.status LIKE ? ORDER BY 1, 2, 3";


  /**
   * Procedures (type# 7) over sys."_BASE_USER" and sys."_CURRENT_EDITION_OBJ", skipping owners
   * whose type# is 2. Status prints VALID, N/A or INVALID as in ProceduresListPriv.
   */
  public static final String ProceduresListPriv112E =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 7 AND o.status LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3";


  /**
   * ProceduresListPriv with sys."_BASE_USER" owners and sys.obj$ objects, without the owner type#
   * test.
   */
  public static final String ProceduresListPriv12 =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.\"_BASE_USER\" u, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 7 AND o.status LIKE ? ORDER BY 1, 2, 3";


  // Invalid Procedures List
  public static final String InvalidProceduresList12CDB =
    "SELECT pdb.name, co.owner, co.object_name, " +
    "to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "co.status " +
    "FROM v$containers pdb, sys.cdb_objects co "+
    "WHERE co.object_type = 'PROCEDURE' AND co.owner like ? AND  co.object_name like ? and co.status like ? and pdb.name like ? and pdb.CON_ID=co.CON_ID  ORDER BY 1,2,3,4";


  // Invalid Procedures List Privileged version
  public static final String InvalidProceduresListPriv =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.user$ u, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 7 AND o.status NOT LIKE ? ORDER BY 1, 2, 3";


  /**
   * NOT LIKE form of ProceduresListPriv112E: binding '1' as the third parameter keeps procedures
   * with status 0 or any value other than 1.
   */
  public static final String InvalidProceduresListPriv112E =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 7 AND o.status NOT LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3";


  /**
   * NOT LIKE procedure listing pairing sys."_BASE_USER" with sys.obj$. Binds owner, name, excluded
   * status.
   */
  public static final String InvalidProceduresListPriv12 =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.\"_BASE_USER\" u, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 7 AND o.status NOT LIKE ? ORDER BY 1, 2, 3";


  // Function List
  public static final String FunctionsList =
    "SELECT owner, object_name, " +
    "to_char(created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "status " +
    "FROM sys.dba_objects " +
    "WHERE object_type = 'FUNCTION' AND owner like ? AND  object_name like ? and status like ? ORDER BY 1,2,3";


  /**
   * Container form of FunctionsList for object_type 'FUNCTION'. It has the same six columns and
   * owner, name, status, container binds as the other PL/SQL unit lists.
   */
  public static final String FunctionsList12CDB =
    "SELECT pdb.name, co.owner, co.object_name, " +
    "to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "co.status " +
    "FROM v$containers pdb, sys.cdb_objects co "+
    "WHERE co.object_type = 'FUNCTION' AND co.owner like ? AND  co.object_name like ? and co.status like ? and pdb.name like ? and pdb.CON_ID=co.CON_ID  ORDER BY 1,2,3,4";


  // Function List Privileged Version
  public static final String FunctionsListPriv =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.user$ u, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 8 AND o.status LIKE ? ORDER BY 1, 2, 3";


  /**
   * Functions (type# 8) over sys."_BASE_USER" and sys."_CURRENT_EDITION_OBJ", skipping owners
   * whose type# is 2.
   */
  public static final String FunctionsListPriv112E =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 8 AND o.status LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3";


  /**
   * FunctionsListPriv with sys."_BASE_USER" owners and sys.obj$ objects, without the owner type#
   * test.
   */
  public static final String FunctionsListPriv12 =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.\"_BASE_USER\" u, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 8 AND o.status LIKE ? ORDER BY 1, 2, 3";


  // Invalid Function List
  public static final String InvalidFunctionsList12CDB =
    "SELECT pdb.name, co.owner, co.object_name, " +
    "to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "co.status " +
    "FROM v$containers pdb, sys.cdb_objects co "+
    "WHERE co.object_type = 'FUNCTION' AND co.owner like ? AND  co.object_name like ? and co.status like ? and pdb.name like ? and pdb.CON_ID=co.CON_ID  ORDER BY 1,2,3,4";


  // Invalid Function List Privileged Version
  public static final String InvalidFunctionsListPriv =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.user$ u, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 8 AND o.status NOT LIKE ? ORDER BY 1, 2, 3";


  /**
   * NOT LIKE form of FunctionsListPriv112E; the third bind names the status to leave out.
   */
  public static final String InvalidFunctionsListPriv112E =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 8 AND o.status NOT LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3";


  /**
   * NOT LIKE function listing pairing sys."_BASE_USER" with sys.obj$. Binding '1' lists every
   * function whose status is not 1.
   */
  public static final String InvalidFunctionsListPriv12 =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.\"_BASE_USER\" u, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 8 AND o.status NOT LIKE ? ORDER BY 1, 2, 3";


  // Trigger List
  public static final String TriggersList =
    "SELECT t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, " +
    "t.table_owner, t.table_name, o.status, decode(t.status, 'ENABLED', 'YES', 'NO') " +
    "FROM sys.dba_triggers t, sys.dba_objects o "+
    "WHERE t.owner = o.owner AND t.trigger_name=o.object_name AND o.object_type='TRIGGER' AND t.owner like ? AND t.trigger_name like ? "+
    "AND o.status like ? ORDER BY 1,2,3";


  /**
   * Triggers from cdb_triggers paired with cdb_objects by owner and name to get the object status,
   * with both views tied to the container through CON_ID. The last column maps an ENABLED trigger
   * to YES and any other status to NO. Binds owner, trigger name, status, container. The sort is
   * container, owner, name, trigger type.
   */
  public static final String TriggersList12CDB =
    "SELECT pdb.name, t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, " +
    "t.table_owner, t.table_name, o.status, decode(t.status, 'ENABLED', 'YES', 'NO') " +
    "FROM v$containers pdb, sys.cdb_triggers t, sys.cdb_objects o "+
    "WHERE t.owner = o.owner AND t.trigger_name=o.object_name AND o.object_type='TRIGGER' AND t.owner like ? AND t.trigger_name like ? "+
    "AND o.status like ? and pdb.name like ? and pdb.CON_ID=t.CON_ID and pdb.CON_ID=o.CON_ID  ORDER BY 1,2,3,4";


  // Trigger List Privileged Version
  public static final String TriggersListPriv =
      "SELECT t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, " +
      "t.table_owner, t.table_name, decode(o.status, 1, 'VALID', 'INVALID'), decode(t.status, 'ENABLED', 'YES', 'NO') " +
      "FROM sys.dba_triggers t, sys.obj$ o, sys.user$ u " +
      "WHERE t.owner LIKE ? AND t.owner = u.name AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND " +
      "o.name = t.trigger_name AND o.type# = 12 AND o.status LIKE ? ORDER BY 1, 2, 3";


  /**
   * Takes trigger details from dba_triggers but the status from sys."_CURRENT_EDITION_OBJ" (type#
   * 12), matched on the owner's name and the trigger name. Status 1 prints VALID and anything else
   * INVALID, so N/A never appears here. Skips owners whose type# is 2. Binds owner, name, status.
   */
  public static final String TriggersListPriv112E =
      "SELECT t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, " +
      "t.table_owner, t.table_name, decode(o.status, 1, 'VALID', 'INVALID'), decode(t.status, 'ENABLED', 'YES', 'NO') " +
      "FROM sys.dba_triggers t, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u " +
      "WHERE t.owner LIKE ? AND t.owner = u.name AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND " +
      "o.name = t.trigger_name AND o.type# = 12 AND o.status LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3";


  /**
   * Trigger listing pairing dba_triggers with sys.obj$ and sys."_BASE_USER", without the owner
   * type# test. Columns and binds match TriggersListPriv.
   */
  public static final String TriggersListPriv12 =
      "SELECT t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, " +
      "t.table_owner, t.table_name, decode(o.status, 1, 'VALID', 'INVALID'), decode(t.status, 'ENABLED', 'YES', 'NO') " +
      "FROM sys.dba_triggers t, sys.obj$ o, sys.\"_BASE_USER\" u " +
      "WHERE t.owner LIKE ? AND t.owner = u.name AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND " +
      "o.name = t.trigger_name AND o.type# = 12 AND o.status LIKE ? ORDER BY 1, 2, 3";


  // Invalid Trigger List
  public static final String InvalidTriggersList12CDB =
    "SELECT pdb.name, t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, " +
    "t.table_owner, t.table_name, o.status, decode(t.status, 'ENABLED', 'YES', 'NO') " +
    "FROM v$containers pdb, sys.cdb_triggers t, sys.cdb_objects o "+
    "WHERE t.owner = o.owner AND t.trigger_name=o.object_name AND o.object_type='TRIGGER' AND t.owner like ? AND t.trigger_name like ? "+
    "AND o.status like ? and pdb.name like ? and pdb.CON_ID=t.CON_ID and pdb.CON_ID=o.CON_ID  ORDER BY 1,2,3,4";


  // Invalid Trigger List Privileged Version
  public static final String InvalidTriggersListPriv =
      "SELECT t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, " +
      "t.table_owner, t.table_name, decode(o.status, 1, 'VALID', 'INVALID'), decode(t.status, 'ENABLED', 'YES', 'NO') " +
      "FROM sys.dba_triggers t, sys.obj$ o, sys.user$ u " +
      "WHERE t.owner LIKE ? AND t.owner = u.name AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND " +
      "o.name = t.trigger_name AND o.type# = 12 AND o.status NOT LIKE ? ORDER BY 1, 2, 3";


  /**
   * NOT LIKE form of TriggersListPriv112E: binding '1' keeps triggers whose object status is not
   * 1, all shown as INVALID by the two-way DECODE.
   */
  public static final String InvalidTriggersListPriv112E =
      "SELECT t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, " +
      "t.table_owner, t.table_name, decode(o.status, 1, 'VALID', 'INVALID'), decode(t.status, 'ENABLED', 'YES', 'NO') " +
      "FROM sys.dba_triggers t, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u " +
      "WHERE t.owner LIKE ? AND t.owner = u.name AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND " +
      "o.name = t.trigger_name AND o.type# = 12 AND o.status NOT LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3";


  /**
   * NOT LIKE trigger listing over dba_triggers, sys.obj$ and sys."_BASE_USER". Binds owner, name,
   * excluded status.
   */
  public static final String InvalidTriggersListPriv12 =
      "SELECT t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, " +
      "t.table_owner, t.table_name, decode(o.status, 1, 'VALID', 'INVALID'), decode(t.status, 'ENABLED', 'YES', 'NO') " +
      "FROM sys.dba_triggers t, sys.obj$ o, sys.\"_BASE_USER\" u " +
      "WHERE t.owner LIKE ? AND t.owner = u.name AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND " +
      "o.name = t.trigger_name AND o.type# = 12 AND o.status NOT LIKE ? ORDER BY 1, 2, 3";


  // Synonym List
  public static final String SynonymsList =
        "SELECT s.owner, s.synonym_name, s.table_owner, dbms_java.longname(s.table_name), s.db_link " +
        "FROM sys.dba_synonyms s " +
        "WHERE s.owner like ? AND s.synonym_name like ? ORDER BY 1,2,3";


  /**
   * Container form of SynonymsList. The target name goes through dbms_java.longname to show full
   * Java names, so this form needs that package. The Nojava forms read table_name as stored. Binds
   * owner, synonym name, container; sorts by container, owner, synonym, target owner.
   */
  public static final String SynonymsList12CDB =
        "SELECT pdb.name, s.owner, s.synonym_name, s.table_owner, dbms_java.longname(s.table_name), s.db_link " +
        "FROM v$containers pdb, sys.cdb_synonyms s "+
        "WHERE s.owner like ? AND s.synonym_name like ? and pdb.name like ? and pdb.CON_ID=s.CON_ID  ORDER BY 1,2,3,4";


  /**
   * SynonymsList without the dbms_java call, returning the target name as stored. Same five
   * columns and owner, synonym-name binds, so readers of SynonymsList work unchanged.
   */
  public static final String SynonymsListNojava =
      "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name, s.db_link " +
      "FROM sys.dba_synonyms s " +
      "WHERE s.owner like ? AND s.synonym_name like ? ORDER BY 1,2,3";


  /**
   * Container form of SynonymsListNojava. Binds owner, synonym name, container; the container name
   * is column 1.
   */
  public static final String SynonymsListNojava12CDB =
      "SELECT pdb.name, s.owner, s.synonym_name, s.table_owner, s.table_name, s.db_link " +
      "FROM v$containers pdb, sys.cdb_synonyms s "+
      "WHERE s.owner like ? AND s.synonym_name like ? and pdb.name like ? and pdb.CON_ID=s.CON_ID  ORDER BY 1,2,3,4";


  // Synonym List Privileged Version
  public static final String SynonymsListPriv =
      "SELECT t.owner, t.syno, t.table_owner, " +
      "nvl((select longname from javasnm where short = t.table_name), t.table_name) table_name, " +
      "t.dblink " +
      "FROM (SELECT s.obj#, u.name owner, o.name syno, s.owner table_owner, s.name table_name , " +
      "s.node dblink, o.obj# obj FROM sys.user$ u, sys.syn$ s, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.obj# = s.obj# AND o.type# = 5 AND o.owner# = u.user#) t ";


  /**
   * An inline view gathers synonym rows from sys.syn$ joined to sys."_CURRENT_EDITION_OBJ" (type#
   * 5) and sys."_BASE_USER", skipping owners whose type# is 2. A scalar subquery on javasnm
   * replaces the target name by its long name when a short-name entry exists, and NVL keeps the
   * stored name otherwise. There is no ORDER BY, so the query does not fix row order. Binds owner,
   * then synonym name.
   */
  public static final String SynonymsListPriv112E =
      "SELECT t.owner, t.syno, t.table_owner, " +
      "nvl((select longname from javasnm where short = t.table_name), t.table_name) table_name, " +
      "t.dblink " +
      "FROM (SELECT s.obj#, u.name owner, o.name syno, s.owner table_owner, s.name table_name , " +
      "s.node dblink, o.obj# obj FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.\"_CURRENT_EDITION_OBJ\" o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.obj# = s.obj# AND o.type# = 5 AND u.type# != 2 AND o.owner# = u.user#) t ";


  /**
   * SynonymsListPriv with sys."_BASE_USER" owners and sys.obj$ objects, without the owner type#
   * test; the javasnm long-name lookup is kept.
   */
  public static final String SynonymsListPriv12 =
      "SELECT t.owner, t.syno, t.table_owner, " +
      "nvl((select longname from javasnm where short = t.table_name), t.table_name) table_name, " +
      "t.dblink " +
      "FROM (SELECT s.obj#, u.name owner, o.name syno, s.owner table_owner, s.name table_name , " +
      "s.node dblink, o.obj# obj FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.obj# = s.obj# AND o.type# = 5 AND o.owner# = u.user#) t ";


  // Synonym List Privileged Version
  public static final String SynonymsListPrivNojava =
    "SELECT t.owner, t.syno, t.table_owner, t.table_name, " +
    "t.dblink FROM (SELECT s.obj#, u.name owner, o.name syno, s.owner table_owner, s.name table_name , " +
    "s.node dblink, o.obj# obj FROM sys.user$ u, sys.syn$ s, sys.obj$ o " +
    "WHERE u.name LIKE ? AND o.name LIKE ? AND o.obj# = s.obj# AND o.type# = 5 AND o.owner# = u.user#) t ";

  /**
   * Privileged synonym listing without the javasnm lookup, over sys."_BASE_USER" and
   * sys."_CURRENT_EDITION_OBJ" with owners of type# 2 skipped. It can run where the javasnm view
   * is absent.
   */
  public static final String SynonymsListPrivNojava112E =
    "SELECT t.owner, t.syno, t.table_owner, t.table_name, t.dblink " +
    "FROM (SELECT s.obj#, u.name owner, o.name syno, " +
    "      s.owner table_owner, s.name table_name , s.node dblink, o.obj# obj " +
    "      FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.\"_CURRENT_EDITION_OBJ\" o " +
    "      WHERE u.name LIKE ? AND o.name LIKE ? AND o.obj# = s.obj# AND o.type# = 5 " +
    "      AND u.type# != 2 AND o.owner# = u.user#) t ";


  /**
   * Privileged synonym listing without the javasnm lookup, pairing sys."_BASE_USER" with sys.obj$.
   * Columns are owner, synonym, target owner, target name, db link, in no fixed order.
   */
  public static final String SynonymsListPrivNojava12 =
    "SELECT t.owner, t.syno, t.table_owner, t.table_name, t.dblink " +
    "FROM (SELECT s.obj#, u.name owner, o.name syno, " +
    "      s.owner table_owner, s.name table_name , s.node dblink, o.obj# obj " +
    "      FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.obj$ o " +
    "      WHERE u.name LIKE ? AND o.name LIKE ? AND o.obj# = s.obj# AND o.type# = 5 " +
    "      AND o.owner# = u.user#) t ";


  /**
   * Finds the type of the object a synonym points to, with exact owner and synonym-name binds. The
   * NOT(...) term drops the synonym's own row when the target has its owner and name. Partition
   * and subpartition types are excluded, so a partitioned table yields TABLE rather than extra
   * rows. Several rows can come back when different object types share the target's name, for
   * example a PACKAGE and its PACKAGE BODY.
   */
  public final static String GetSynonymRefObjectType =
    "SELECT o.object_type " +
    "FROM sys.dba_synonyms s, sys.dba_objects o " +
    "WHERE s.owner = ? AND o.owner = s.table_owner AND s.synonym_name = ? AND " +
    "o.object_name = s.table_name " +
    "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = 'SYNONYM') " +
    "AND o.object_type not like '% PARTITION' AND o.object_type not like '% SUBPARTITION'";


  /**
   * Resolves the synonym in an inline view over sys.syn$ (o.type# 5), then finds the sys.obj$ rows
   * with the target's owner and name. type# 19, 20, 34, 35, 39 and 40 are excluded; the DECODE
   * names these as the partition and subpartition types, matching the LIKE filters of
   * GetSynonymRefObjectType. Unlisted type codes come back as 'UNDEFINED'. Binds exact synonym
   * owner, then synonym name.
   */
  public static final String GetSynonymRefObjectTypePriv =
    "SELECT DECODE(po.type#, " +
    " 0, 'NEXT OBJECT', " +
    " 1, 'INDEX', " +
    " 2, 'TABLE', " +
    " 3, 'CLUSTER', " +
    " 4, 'VIEW', " +
    " 5, 'SYNONYM', " +
    " 6, 'SEQUENCE', " +
    " 7, 'PROCEDURE', " +
    " 8, 'FUNCTION', " +
    " 9, 'PACKAGE', " +
    " 11, 'PACKAGE BODY', " +
    " 12, 'TRIGGER', " +
    " 13, 'TYPE', " +
    " 14, 'TYPE BODY', " +
    " 19, 'TABLE PARTITION', " +
    " 20, 'INDEX PARTITION', " +
    " 21, 'LOB', " +
    " 22, 'LIBRARY', " +
    " 23, 'DIRECTORY', " +
    " 24, 'QUEUE', " +
    " 28, 'JAVA SOURCE', " +
    " 29, 'JAVA CLASS', " +
    " 30, 'JAVA RESOURCE', " +
    " 32, 'INDEXTYPE', " +
    " 33, 'OPERATOR', " +
    " 34, 'TABLE SUBPARTITION', " +
    " 35, 'INDEX SUBPARTITION', " +
    " 39, 'LOB PARTITION', " +
    " 40, 'LOB SUBPARTITION', " +
    " 42, 'MATERIALIZED VIEW', " +
    " 43, 'DIMENSION', " +
    " 44, 'CONTEXT', " +
    " 47, 'RESOURCE PLAN', " +
    " 48, 'CONSUMER GROUP', " +
    " 51, 'SUBSCRIPTION', " +
    " 52, 'LOCATION', " +
    " 56, 'JAVA DATA', " +
    " 57, 'SECURITY PROFILE', " +
    " 'UNDEFINED') type " +
    "FROM sys.obj$ po, sys.user$ pu, " +
    "(SELECT u.name owner, o.name syno, s.owner table_owner, s.name table_name , s.node dblink, o.obj# obj " +
    "  FROM sys.user$ u, sys.syn$ s, sys.obj$ o " +
    "  WHERE u.name = ? AND o.name = ? AND o.obj# = s.obj# AND o.type# = 5 AND o.owner# = u.user#) t " +
    "WHERE po.name = t.table_name AND pu.name = t.table_owner AND po.owner# = pu.user# " +
    "AND po.type# not in (19, 20, 34,35,39,40)";


  /**
   * 112E form of GetSynonymRefObjectTypePriv. Objects come from sys."_CURRENT_EDITION_OBJ" and
   * users from sys."_BASE_USER" for both the synonym and its target, and owners whose type# is 2
   * are skipped on both sides.
   */
  public final static String GetSynonymRefObjectTypePriv112E =
    "SELECT DECODE(po.type#, " +
    " 0, 'NEXT OBJECT', " +
    " 1, 'INDEX', " +
    " 2, 'TABLE', " +
    " 3, 'CLUSTER', " +
    " 4, 'VIEW', " +
    " 5, 'SYNONYM', " +
    " 6, 'SEQUENCE', " +
    " 7, 'PROCEDURE', " +
    " 8, 'FUNCTION', " +
    " 9, 'PACKAGE', " +
    " 11, 'PACKAGE BODY', " +
    " 12, 'TRIGGER', " +
    " 13, 'TYPE', " +
    " 14, 'TYPE BODY', " +
    " 19, 'TABLE PARTITION', " +
    " 20, 'INDEX PARTITION', " +
    " 21, 'LOB', " +
    " 22, 'LIBRARY', " +
    " 23, 'DIRECTORY', " +
    " 24, 'QUEUE', " +
    " 28, 'JAVA SOURCE', " +
    " 29, 'JAVA CLASS', " +
    " 30, 'JAVA RESOURCE', " +
    " 32, 'INDEXTYPE', " +
    " 33, 'OPERATOR', " +
    " 34, 'TABLE SUBPARTITION', " +
    " 35, 'INDEX SUBPARTITION', " +
    " 39, 'LOB PARTITION', " +
    " 40, 'LOB SUBPARTITION', " +
    " 42, 'MATERIALIZED VIEW', " +
    " 43, 'DIMENSION', " +
    " 44, 'CONTEXT', " +
    " 47, 'RESOURCE PLAN', " +
    " 48, 'CONSUMER GROUP', " +
    " 51, 'SUBSCRIPTION', " +
    " 52, 'LOCATION', " +
    " 56, 'JAVA DATA', " +
    " 57, 'SECURITY PROFILE', " +
    " 'UNDEFINED') type " +
    "FROM sys.\"_CURRENT_EDITION_OBJ\" po, sys.\"_BASE_USER\" pu, " +
    "(SELECT u.name owner, o.name syno, s.owner table_owner, s.name table_name , s.node dblink, o.obj# obj" +
    "  FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.\"_CURRENT_EDITION_OBJ\" o " +
    "  WHERE u.name = ? AND o.name = ? AND o.obj# = s.obj# AND o.type# = 5 " +
    "  AND u.type# != 2 AND o.owner# = u.user#) t " +
    "WHERE po.name = t.table_name AND pu.name = t.table_owner AND po.owner# = pu.user# " +
    "AND pu.type# != 2 AND po.type# not in (19, 20, 34,35,39,40)";


  /**
   * GetSynonymRefObjectTypePriv with sys."_BASE_USER" for both owners and sys.obj$ for both
   * objects, without owner type# tests. It returns one type column per matching target object.
   */
  public final static String GetSynonymRefObjectTypePriv12 =
    "SELECT DECODE(po.type#, " +
    " 0, 'NEXT OBJECT', " +
    " 1, 'INDEX', " +
    " 2, 'TABLE', " +
    " 3, 'CLUSTER', " +
    " 4, 'VIEW', " +
    " 5, 'SYNONYM', " +
    " 6, 'SEQUENCE', " +
    " 7, 'PROCEDURE', " +
    " 8, 'FUNCTION', " +
    " 9, 'PACKAGE', " +
    " 11, 'PACKAGE BODY', " +
    " 12, 'TRIGGER', " +
    " 13, 'TYPE', " +
    " 14, 'TYPE BODY', " +
    " 19, 'TABLE PARTITION', " +
    " 20, 'INDEX PARTITION', " +
    " 21, 'LOB', " +
    " 22, 'LIBRARY', " +
    " 23, 'DIRECTORY', " +
    " 24, 'QUEUE', " +
    " 28, 'JAVA SOURCE', " +
    " 29, 'JAVA CLASS', " +
    " 30, 'JAVA RESOURCE', " +
    " 32, 'INDEXTYPE', " +
    " 33, 'OPERATOR', " +
    " 34, 'TABLE SUBPARTITION', " +
    " 35, 'INDEX SUBPARTITION', " +
    " 39, 'LOB PARTITION', " +
    " 40, 'LOB SUBPARTITION', " +
    " 42, 'MATERIALIZED VIEW', " +
    " 43, 'DIMENSION', " +
    " 44, 'CONTEXT', " +
    " 47, 'RESOURCE PLAN', " +
    " 48, 'CONSUMER GROUP', " +
    " 51, 'SUBSCRIPTION', " +
    " 52, 'LOCATION', " +
    " 56, 'JAVA DATA', " +
    " 57, 'SECURITY PROFILE', " +
    " 'UNDEFINED') type " +
    "FROM sys.obj$ po, sys.\"_BASE_USER\" pu, " +
    "(SELECT u.name owner, o.name syno, s.owner table_owner, s.name table_name , s.node dblink, o.obj# obj" +
    "  FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.obj$ o " +
    "  WHERE u.name = ? AND o.name = ? AND o.obj# = s.obj# AND o.type# = 5 " +
    "  AND o.owner# = u.user#) t " +
    "WHERE po.name = t.table_name AND pu.name = t.table_owner AND po.owner# = pu.user# " +
    "AND po.type# not in (19, 20, 34,35,39,40)";


  /**
   * Returns the typecode of a user-defined type by exact owner and type name. The query yields no
   * row when no such type exists.
   */
  public final static String GetSynonymObjectType1 =
    "SELECT typecode " +
    "from sys.dba_types " +
    "WHERE owner=? and type_name=?";


  /**
   * Returns the collection kind (coll_type) of a collection type by exact owner and type name; the
   * query yields no row when the name is not a collection type.
   */
  public final static String GetSynonymObjectType2 =
    "SELECT coll_type " +
    "from sys.dba_coll_types " +
    "WHERE owner=? and type_name=?";


   /**
    * Lists sequences; a min or max value equal to the sentinel in its DECODE shows as 'Unlimited'.
    * Because the first DECODE result is text, other bounds also come back as text, so callers must
    * read these two columns as strings. Binds owner, then sequence name; the sort is owner, name,
    * then the min-value text.
    */
   public final static String SequencesList =
     "SELECT sequence_owner, sequence_name, " +
     " decode(min_value, -99999999999999999999999999, 'Unlimited', min_value), " +
     " decode(max_value, 999999999999999999999999999, 'Unlimited', max_value), " +
     " increment_by, cycle_flag, order_flag, cache_size " +
     "FROM sys.dba_sequences " +
     "WHERE sequence_owner like ? AND sequence_name like ? " +
     " ORDER BY 1,2,3";


  /**
   * Container form of SequencesList with the same 'Unlimited' sentinels. Binds owner, sequence
   * name, container; the container name is column 1.
   */
  public final static String SequencesList12CDB =
    "SELECT pdb.name, cs.sequence_owner, cs.sequence_name, " +
    " decode(cs.min_value, -99999999999999999999999999, 'Unlimited', cs.min_value), " +
    " decode(cs.max_value, 999999999999999999999999999, 'Unlimited', cs.max_value), " +
    " cs.increment_by, cs.cycle_flag, cs.order_flag, cs.cache_size " +
    "FROM v$containers pdb, sys.cdb_sequences cs " +
    "WHERE cs.sequence_owner like ? AND cs.sequence_name like ? AND pdb.name like ? and pdb.CON_ID=cs.CON_ID " +
    " ORDER BY 1,2,3,4";


  /**
   * Sequences from sys.seq$ joined to sys.obj$ and sys.user$. cycle# and order$ are mapped 0 to N
   * and 1 to Y, and any other value gives null. The 'Unlimited' sentinels and the owner, name
   * binds match SequencesList.
   */
  public static final String SequencesListPriv =
    "SELECT u.name, o.name, " +
    "DECODE(s.minvalue, -99999999999999999999999999, 'Unlimited', minvalue), " +
    "DECODE(s.maxvalue, 999999999999999999999999999, 'Unlimited', maxvalue), " +
    "s.increment$, " +
    "DECODE(s.cycle#, 0, 'N', 1, 'Y'), DECODE(s.order$, 0, 'N', 1, 'Y'), s.cache " +
    "FROM sys.user$ u, sys.seq$ s, sys.obj$ o " +
    "WHERE u.name LIKE ? AND u.user# = o.owner# " +
    "AND o.obj# = s.obj# AND o.name LIKE ? " +
    "ORDER BY 1, 2, 3";


  /**
   * SequencesListPriv over sys."_BASE_USER" and sys."_CURRENT_EDITION_OBJ", skipping owners whose
   * type# is 2.
   */
  public static final String SequencesListPriv112E =
    "SELECT u.name, o.name, " +
    "DECODE(s.minvalue, -99999999999999999999999999, 'Unlimited', minvalue), " +
    "DECODE(s.maxvalue, 999999999999999999999999999, 'Unlimited', maxvalue), " +
    "s.increment$, " +
    "DECODE(s.cycle#, 0, 'N', 1, 'Y'), DECODE(s.order$, 0, 'N', 1, 'Y'), s.cache " +
    "FROM sys.\"_BASE_USER\" u, sys.seq$ s, sys.\"_CURRENT_EDITION_OBJ\" o " +
    "WHERE u.name LIKE ? AND u.user# = o.owner# " +
    "AND o.obj# = s.obj# AND o.name LIKE ? AND u.type# != 2 " +
    "ORDER BY 1, 2, 3";


  /**
   * SequencesListPriv pairing sys."_BASE_USER" with sys.obj$, without the owner type# test.
   */
  public static final String SequencesListPriv12 =
    "SELECT u.name, o.name, " +
    "DECODE(s.minvalue, -99999999999999999999999999, 'Unlimited', minvalue), " +
    "DECODE(s.maxvalue, 999999999999999999999999999, 'Unlimited', maxvalue), " +
    "s.increment$, " +
    "DECODE(s.cycle#, 0, 'N', 1, 'Y'), DECODE(s.order$, 0, 'N', 1, 'Y'), s.cache " +
    "FROM sys.\"_BASE_USER\" u, sys.seq$ s, sys.obj$ o " +
    "WHERE u.name LIKE ? AND u.user# = o.owner# " +
    "AND o.obj# = s.obj# AND o.name LIKE ? " +
    "ORDER BY 1, 2, 3";


  /**
   * Lists VARYING ARRAY collection types with their upper bound and element type. An element named
   * CLOB becomes NCLOB when its character_set_name is NCHAR_CS, and stays CLOB otherwise. Binds
   * owner, then type name.
   */
  public static final String ArrayTypesList =
    "SELECT owner, type_name, upper_bound, elem_type_owner, " +
    "DECODE(elem_type_name, 'CLOB', " +
    " DECODE(character_set_name,'NCHAR_CS','NCLOB','CLOB'), " +
    " elem_type_name) " +
    "FROM sys.dba_coll_types " +
    "WHERE owner like ? AND type_name like ? AND coll_type = 'VARYING ARRAY' " +
    "ORDER BY 1,2,3";


  /**
   * Container form of ArrayTypesList. Binds owner, type name, container and sorts by container,
   * owner, name, upper bound.
   */
  public static final String ArrayTypesList12CDB =
    "SELECT pdb.name, cct.owner, cct.type_name, cct.upper_bound, cct.elem_type_owner, " +
    "DECODE(cct.elem_type_name, 'CLOB', " +
    " DECODE(character_set_name,'NCHAR_CS','NCLOB','CLOB'), " +
    " cct.elem_type_name) " +
    "FROM v$containers pdb, sys.cdb_coll_types cct " +
    "WHERE cct.owner like ? AND cct.type_name like ? AND cct.coll_type = 'VARYING ARRAY' AND pdb.name like ? and pdb.CON_ID=cct.CON_ID " +
    " ORDER BY 1,2,3,4";


  /**
   * VARYING ARRAY types from sys.collection$. co.name picks the collection kind, and elem_toid
   * with elem_version# picks the exact element type version in sys.type$. The element owner is
   * null when bit 64 of et.properties is set. Typecodes 52, 53, 54 and 112 with charsetform 2 show
   * as NVARCHAR2, NCHAR, NCHAR VARYING and NCLOB; any other element keeps its own name. o.type# 10
   * rows are excluded. Binds owner, then type name.
   */
  public final static String ArrayTypesListPriv =
    "SELECT u.name owner," +
    "       o.name type_name," +
    "       c.upper_bound," +
    "       DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner," +
    "       DECODE(et.typecode, 52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name)," +
    "                          53, DECODE(c.charsetform, 2, 'NCHAR', eo.name)," +
    "                          54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name)," +
    "                          112, DECODE(c.charsetform, 2, 'NCLOB', eo.name)," +
    "                          eo.name) ele_type_name" +
    " FROM sys.user$ u," +
    "      sys.obj$ o," +
    "      sys.collection$ c," +
    "      sys.obj$ co," +
    "      sys.obj$ eo," +
    "      sys.user$ eu," +
    "      sys.type$ et" +
    " WHERE u.name LIKE ?" +
    "   AND o.owner# = u.user#" +
    "   AND o.name LIKE ?" +
    "   AND o.oid$ = c.toid" +
    "   AND o.type# <> 10" +
    "   AND c.coll_toid = co.oid$" +
    "   AND co.name = 'VARYING ARRAY'" +
    "   AND c.elem_toid = eo.oid$" +
    "   AND eo.owner# = eu.user#" +
    "   AND c.elem_toid = et.toid " +
    "   AND c.elem_version# = et.version# "+
    " ORDER BY 1, 2, 3";


 /**
  * ArrayTypesListPriv over sys."_BASE_USER" and sys."_CURRENT_EDITION_OBJ", skipping rows where
  * the type owner or the element owner has type# 2.
  */
 public final static String ArrayTypesListPriv112E =
   "SELECT u.name owner," +
   "       o.name type_name," +
   "       c.upper_bound," +
   "       DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner," +
   "       DECODE(et.typecode, 52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name)," +
   "                          53, DECODE(c.charsetform, 2, 'NCHAR', eo.name)," +
   "                          54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name)," +
   "                          112, DECODE(c.charsetform, 2, 'NCLOB', eo.name)," +
   "                          eo.name) ele_type_name" +
   " FROM sys.\"_BASE_USER\" u," +
   "      sys.\"_CURRENT_EDITION_OBJ\" o," +
   "      sys.collection$ c," +
   "      sys.\"_CURRENT_EDITION_OBJ\" co," +
   "      sys.\"_CURRENT_EDITION_OBJ\" eo," +
   "      sys.\"_BASE_USER\" eu," +
   "      sys.type$ et" +
   " WHERE u.name LIKE ?" +
   "   AND o.owner# = u.user#" +
   "   AND o.name LIKE ?" +
   "   AND o.oid$ = c.toid" +
   "   AND o.type# <> 10" +
   "   AND c.coll_toid = co.oid$" +
   "   AND co.name = 'VARYING ARRAY'" +
   "   AND c.elem_toid = eo.oid$" +
   "   AND eo.owner# = eu.user#" +
   "   AND c.elem_toid = et.toid " +
   "   AND c.elem_version# = et.version# "+
   "   AND u.type# != 2 " +
   "   AND eu.type# != 2 " +
   " ORDER BY 1, 2, 3";


 /**
  * ArrayTypesListPriv with sys."_BASE_USER" and sys.obj$, without owner type# tests; the
  * element-name mapping is the same.
  */
 public final static String ArrayTypesListPriv12 =
     "SELECT u.name owner," +
     "       o.name type_name," +
     "       c.upper_bound," +
     "       DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner," +
     "       DECODE(et.typecode, 52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name)," +
     "                          53, DECODE(c.charsetform, 2, 'NCHAR', eo.name)," +
     "                          54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name)," +
     "                          112, DECODE(c.charsetform, 2, 'NCLOB', eo.name)," +
     "                          eo.name) ele_type_name" +
     " FROM sys.\"_BASE_USER\" u," +
     "      sys.obj$ o," +
     "      sys.collection$ c," +
     "      sys.obj$ co," +
     "      sys.obj$ eo," +
     "      sys.\"_BASE_USER\" eu," +
     "      sys.type$ et" +
     " WHERE u.name LIKE ?" +
     "   AND o.owner# = u.user#" +
     "   AND o.name LIKE ?" +
     "   AND o.oid$ = c.toid" +
     "   AND o.type# <> 10" +
     "   AND c.coll_toid = co.oid$" +
     "   AND co.name = 'VARYING ARRAY'" +
     "   AND c.elem_toid = eo.oid$" +
     "   AND eo.owner# = eu.user#" +
     "   AND c.elem_toid = et.toid " +
     "   AND c.elem_version# = et.version# "+
     " ORDER BY 1, 2, 3";


   /**
    * Lists rollback segments with runtime figures from v$rollstat. The outer join on segment_id =
    * usn keeps segments that have no v$rollstat row, with null figures. Names whose first seven
    * characters are '_SYSSMU' are left out. rssize and hwmsize are shown in MB, so 4194304 bytes
    * prints as 4. Binds the segment-name pattern.
    */
   public final static String RollbackSegmentsList =
     "SELECT r.segment_name, r.status, r.tablespace_name, to_char(rs.extents), "+
     "rs.rssize/1024/1024, rs.wraps, rs.shrinks,  rs.hwmsize/1024/1024, rs.xacts "+
     "FROM sys.dba_rollback_segs r, v$rollstat rs "+
     "WHERE r.segment_name like ? "+
     "AND r.segment_id = rs.usn (+) "+
     "AND substr(r.segment_name,1,7) != '_SYSSMU' "+
     "ORDER BY 1,2,3";


   /**
    * Archived logs not marked deleted, newest sequence first. All five placeholders must get the
    * same name pattern. If the pattern is wrapped in backslash-quote pairs,
    * substr(?,3,length(?)-4) strips two characters from each end and the name is matched
    * case-sensitively. For example, \"arch_1.log\" (14 characters) becomes arch_1.log. Otherwise
    * both sides go through UPPER, so the match ignores case.
    */
   public final static String ArchiveLogsList =
     "SELECT name, sequence#, thread#, backup_count, " +
      "first_change#, to_char(first_time,'YYYY-MM-DD HH24:MI:SS') first_time, " +
      "to_char(completion_time,'YYYY-MM-DD HH24:MI:SS') completion_time " +
      "FROM v$archived_log " +
      "WHERE (( ? like '\\\"%\\\"' AND name like substr(?,3,length(?)-4)) OR " +
      "(? not like '\\\"%\\\"' AND UPPER(name) like UPPER(?))) " +
      "AND deleted='NO' " +
      "ORDER BY 2 DESC";


   /**
    * ArchiveLogsList without backup_count, so first_change# and the later columns sit one position
    * earlier. The five placeholders and the quoted-pattern logic are the same.
    */
   public final static String ArchiveLogs8iList =
     "SELECT name, sequence#, thread#, " +
     "first_change#, to_char(first_time,'YYYY-MM-DD HH24:MI:SS') first_time, " +
     "to_char(completion_time,'YYYY-MM-DD HH24:MI:SS') completion_time " +
     "FROM v$archived_log " +
     "WHERE (( ? like '\\\"%\\\"' AND name like substr(?,3,length(?)-4)) OR " +
     "(? not like '\\\"%\\\"' AND UPPER(name) like UPPER(?))) " +
     "AND deleted='NO' " +
     "ORDER BY 2 DESC";


    /**
     * Pairs each profile's CONNECT_TIME limit with its SESSIONS_PER_USER limit by joining
     * dba_profiles to itself on the profile name. The result is one row per profile: name,
     * connect-time limit, sessions limit. The profile is upper-cased before LIKE, so the bound
     * pattern must be upper case.
     */
    public final static String ProfilesList =
      "SELECT sys.dba_profiles.profile, sys.dba_profiles.limit, p2.limit " +
      "FROM sys.dba_profiles, sys.dba_profiles p2 " +
      "WHERE upper(sys.dba_profiles.profile) like ? AND sys.dba_profiles.resource_name='CONNECT_TIME' " +
      "AND p2.resource_name='SESSIONS_PER_USER' AND sys.dba_profiles.profile=p2.profile " +
      "ORDER BY 1";


/* **********DBTablespace**************/

   public final static String TablespacesList12CDB =
     "WITH " +
     "df AS ( " +
     "  SELECT con_id, tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, " +
     "         DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext " +
     "    FROM cdb_data_files " +
     "GROUP BY con_id, tablespace_name), " +
     "um AS ( " +
     "  SELECT con_id, tablespace_name, used_space ub, used_percent " +
     "    FROM cdb_tablespace_usage_metrics), " +
     "pdb AS ( " +
     "  SELECT con_id, name FROM v$containers WHERE name like ?) " +
     "SELECT /*+ all_rows use_concat */ p.name, d.tablespace_name, "+
     "       TO_CHAR(u.used_percent, '99999990.00'), " +
     "       NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0), " +
     "       a.autoext, " +
     "       NVL(a.bytes, 0)/1024/1024/1024, " +
     "       NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024, " +
     "       NVL(f.bytes, 0)/1024/1024/1024, " +
     "       d.status, a.cnt, d.contents, " +
     "       d.extent_management, d.segment_space_management " +
     "FROM cdb_tablespaces d, df a, um u, pdb p, " +
     "       (SELECT  CON_ID, tablespace_name, " +
     "         SUM(bytes) bytes " +
     "        FROM     cdb_free_space " +
     "        GROUP BY CON_ID,tablespace_name " +
     "       ) f " +
     "WHERE d.tablespace_name = a.tablespace_name(+) " +
     "AND   d.tablespace_name = f.tablespace_name(+) " +
     "AND   d.tablespace_name = u.tablespace_name(+) " +
     "AND   NOT d.contents = 'UNDO' " +
     "AND   NOT (d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY') " +
     "AND d.tablespace_name LIKE ? " +
     "AND p.con_id = d.con_id " +
     "AND p.con_id = u.con_id(+) " +
     "AND p.con_id = a.con_id(+) " +
     "AND p.con_id = f.con_id(+) " +
     "UNION ALL " +
     "SELECT p.name, d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), NVL((u.ub*d.block_size) / tf.bytes * 100, 0), " +
     "       tf.autoext, NVL(tf.bytes, 0)/1024/1024/1024, NVL(u.ub*d.block_size, 0)/1024/1024/1024, " +
     "       (NVL(tf.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, d.status, tf.cnt, " +
     "       d.contents, d.extent_management, d.segment_space_management " +
     "FROM cdb_tablespaces d, um u, pdb p, " +
     "      (SELECT con_id, tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, " +
     "              DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext " +
     "         FROM cdb_temp_files " +
     "     GROUP BY con_id, tablespace_name) tf " +
     "WHERE d.tablespace_name = tf.tablespace_name(+) " +
     "AND   d.tablespace_name = u.tablespace_name(+) " +
     "AND   d.extent_management = 'LOCAL' " +
     "AND   d.contents = 'TEMPORARY' " +
     " AND d.tablespace_name LIKE ? " +
     "AND p.con_id = d.con_id " +
     "AND p.con_id = u.con_id(+) " +
     "AND p.con_id = tf.con_id(+) " +
     "UNION ALL " +
     "SELECT p.name, d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), NVL((u.ub*d.block_size) / a.bytes * 100, 0), " +
     "       a.autoext, NVL(a.bytes, 0)/1024/1024/1024, NVL(u.ub*d.block_size, 0)/1024/1024/1024, " +
     "       (NVL(a.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, d.status, a.cnt, " +
     "       d.contents, d.extent_management, d.segment_space_management " +
     "FROM cdb_tablespaces d, df a, um u , pdb p " +
     "WHERE d.tablespace_name = a.tablespace_name(+) " +
     "AND d.tablespace_name = u.tablespace_name(+) " +
     "AND d.contents = 'UNDO' " +
     "AND d.tablespace_name LIKE ? " +
     "AND p.con_id = d.con_id " +
     "AND p.con_id = u.con_id(+) " +
     "AND p.con_id = a.con_id(+)";

  /**
   * Three UNION ALL branches, each binding the tablespace-name pattern. The first covers
   * tablespaces that are neither UNDO nor local TEMPORARY: total and free come from summed data
   * files and dba_free_space, and used is total minus free. For example, 10 GB with 2 GB free
   * gives 8 GB used and 80 percent. The TEMPORARY and UNDO branches take used space from
   * dba_tablespace_usage_metrics, in blocks times block_size, against temp or data file bytes.
   * Sizes are in GB; ORDER BY 5 puts the largest total first.
   */
  public static final String TablespacesList =
    "SELECT  d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), " +
	    "        NVL((a.bytes - NVL(f.bytes, 0))/a.bytes*100, 0), a.autoext, " +
	    "        NVL(a.bytes, 0)/1024/1024/1024, " +
	    "        NVL(a.bytes - NVL(f.bytes, 0), 0)/1024/1024/1024, " +
	    "        NVL(f.bytes, 0)/1024/1024/1024, d.status, a.cnt, d.contents, " +
	    "        d.extent_management, d.segment_space_management " +
	    "FROM   dba_tablespaces d, " +
	    "        (SELECT  tablespace_name, " +
	    "                 sum(bytes) bytes, " +
	    "                 count(*) cnt, " +
	    "                 DECODE(SUM(DECODE(autoextensible,'NO', 0,1)), 0, 'NO'," +
	    "                 'YES') autoext " +
	    "         FROM     dba_data_files " +
	    "         GROUP BY tablespace_name " +
	    "       ) a, " +
	    "       (SELECT tablespace_name, " +
	    "               used_space ub, " +
	    "               used_percent " +
	    "        FROM   dba_tablespace_usage_metrics " +
	    "       ) u, " +
	    "       (SELECT tablespace_name, " +
	    "               sum(bytes) bytes " +
	    "        FROM   dba_free_space " +
	    "        GROUP BY tablespace_name " +
	    "       ) f " +
	    "WHERE d.tablespace_name = a.tablespace_name(+) " +
	    "  AND d.tablespace_name = f.tablespace_name(+) " +
	    "  AND d.tablespace_name = u.tablespace_name(+)" +
	    "  AND NOT    (" +
	    "          d.contents          = 'UNDO'" +
	    "             ) " +
	    "  AND NOT    (" +
	    "          d.extent_management = 'LOCAL' " +
	    "     AND d.contents          = 'TEMPORARY' " +
	    "             ) " +
	    "  AND d.tablespace_name LIKE ? " +

	    "UNION ALL " +

	    "SELECT   d.tablespace_name,TO_CHAR(u.used_percent, '99999990.00'), " +
	    "         nvl((u.ub*d.block_size) / tf.bytes * 100, 0), tf.autoext, " +
	    "         nvl(tf.bytes, 0)/1024/1024/1024, nvl(u.ub*d.block_size, 0)/1024/1024/1024, " +
	    "         (NVL(tf.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, d.status, tf.cnt, " +
	    "          d.contents, d.extent_management, d.segment_space_management " +
	    "FROM     dba_tablespaces d, " +
	    "         (SELECT tablespace_name, " +
	    "                 used_space ub, " +
	    "                 used_percent " +
	    "        FROM   dba_tablespace_usage_metrics " +
	    "       ) u, " +
	    "       (SELECT  tablespace_name, " +
	    "               SUM(bytes) bytes, " +
	    "               count(*) cnt, " +
	    "               DECODE(SUM(DECODE(autoextensible,'NO', 0,1)), 0, 'NO', 'YES') autoext " +
	    "        FROM     dba_temp_files " +
	    "        GROUP BY tablespace_name " +
	    "      ) tf " +
	    "WHERE  d.tablespace_name = tf.tablespace_name(+) " +
	    "  AND d.tablespace_name = u.tablespace_name (+)" +
	    "  AND d.extent_management = 'LOCAL' " +
	    "  AND d.contents          = 'TEMPORARY' " +
	    "  AND d.tablespace_name LIKE ? " +

	    "UNION ALL " +

	    "SELECT   d.tablespace_name, " +
	    "         TO_CHAR(u.used_percent, '99999990.00'), " +
	    "         nvl((u.ub*d.block_size) / a.bytes * 100, 0), " +
	    "          a.autoext, " +
	    "          nvl(a.bytes, 0)/1024/1024/1024, " +
	    "          nvl(u.ub*d.block_size, 0)/1024/1024/1024, " +
	    "          (NVL(a.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, " +
	    "          d.status, " +
	    "          a.cnt, " +
	    "          d.contents, d.extent_management, d.segment_space_management " +
	    "FROM     dba_tablespaces   d, " +
	    "         (SELECT  tablespace_name, " +
	    "                  sum(bytes) bytes, " +
	    "                  count(*) cnt, " +
	    "                  DECODE(SUM(DECODE(autoextensible,'NO', 0,1)), 0, 'NO', 'YES') autoext " +
	    "          FROM   dba_data_files " +
	    "          GROUP BY tablespace_name " +
	    "        )   a, " +
	    "        (SELECT tablespace_name, " +
	    "                used_space ub, " +
	    "                used_percent " +
	    "         FROM   dba_tablespace_usage_metrics " +
	    "        ) u " +
	    "WHERE  d.tablespace_name    = a.tablespace_name(+) " +
	    "  AND d.tablespace_name    = u.tablespace_name (+) " +
	    "  AND d.contents           = 'UNDO' " +
	    "  AND d.tablespace_name LIKE ? " +
	    "ORDER BY 5 DESC";



  /**
   * Same three-branch layout, columns and sort as TablespacesList, but the first branch's free
   * space is summed from dba_lmt_free_space and dba_dmt_free_space blocks times the block size,
   * linked through sys.ts$ and dba_data_files. autoext is YES when any file autoextends: three
   * files with one YES sum to 1, not 0. NVL makes a tablespace with no files read 0 percent and 0
   * GB instead of null. Binds the pattern three times.
   */
  public static final String TablespacesListPriv =
    "WITH df AS ( SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, " +
    "DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext " +
    "FROM dba_data_files " +
    "GROUP BY tablespace_name), " +
    "um AS ( SELECT tablespace_name, used_space ub, used_percent " +
    "FROM dba_tablespace_usage_metrics) " +
    "SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), " +
    "NVL((a.bytes - NVL(f.bytes, 0))/a.bytes*100, 0), " +
    "a.autoext, " +
    "NVL(a.bytes, 0)/1024/1024/1024, " +
    "NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024, " +
    "NVL(f.bytes, 0)/1024/1024/1024, " +
    "d.status, " +
    "a.cnt, " +
    "d.contents, d.extent_management, d.segment_space_management " +
    "FROM dba_tablespaces d, df a, um u, " +
    "(SELECT ts.name tablespace_name, NVL(SUM(e.blocks * ts.blocksize), 0) bytes " +
    "FROM dba_lmt_free_space e, sys.ts$ ts, dba_data_files df " +
    "WHERE ts.name = df.tablespace_name AND ts.ts# = e.tablespace_id " +
    "AND e.file_id = df.relative_fno " +
    "GROUP BY ts.name " +
    "UNION ALL " +
    "SELECT ts.name tablespace_name, NVL(SUM(fs.blocks * ts.blocksize), 0) bytes " +
    "FROM dba_dmt_free_space fs, sys.ts$ ts, dba_data_files df " +
    "WHERE ts.name = df.tablespace_name AND ts.ts# = fs.tablespace_id " +
    "AND fs.file_id = df.relative_fno " +
    "GROUP BY ts.name " +
    ") f " +
    "WHERE d.tablespace_name = a.tablespace_name(+) " +
    "AND d.tablespace_name = f.tablespace_name(+) " +
    "AND d.tablespace_name = u.tablespace_name(+) " +
    "AND NOT d.contents = 'UNDO' " +
    "AND NOT (d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY') " +
    "AND d.tablespace_name LIKE ? " +
    "UNION ALL " +
    "SELECT d.tablespace_name, " +
    "TO_CHAR(u.used_percent, '99999990.00'), " +
    "NVL((u.ub*d.block_size) / tf.bytes * 100, 0), " +
    "tf.autoext, " +
    "NVL(tf.bytes, 0)/1024/1024/1024, " +
    "NVL(u.ub*d.block_size, 0)/1024/1024/1024, " +
    "(NVL(tf.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, " +
    "d.status, " +
    "tf.cnt, " +
    " d.contents, " +
    "d.extent_management, " +
    "d.segment_space_management " +
    "FROM dba_tablespaces d, um u, " +
    "(SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, " +
    "DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext " +
    "FROM dba_temp_files " +
    "GROUP BY tablespace_name) tf " +
    "WHERE d.tablespace_name = tf.tablespace_name(+) " +
    "AND d.tablespace_name = u.tablespace_name(+) " +
    "AND d.extent_management = 'LOCAL' " +
    "AND d.contents = 'TEMPORARY' " +
    "AND d.tablespace_name LIKE ? " +
    "UNION ALL " +
    "SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), " +
    "NVL((u.ub*d.block_size) / a.bytes * 100, 0), a.autoext, " +
    "NVL(a.bytes, 0)/1024/1024/1024, " +
    "NVL(u.ub*d.block_size, 0)/1024/1024/1024, " +
    "(NVL(a.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, " +
    "d.status, " +
    "a.cnt, " +
    "d.contents, d.extent_management, d.segment_space_management " +
    "FROM dba_tablespaces d, df a, um u " +
    "WHERE d.tablespace_name = a.tablespace_name(+) " +
    "AND d.tablespace_name = u.tablespace_name(+) " +
    "AND d.contents = 'UNDO' " +
    "AND d.tablespace_name LIKE ? " +
    "ORDER BY 5 DESC";


  /**
   * Uses a different column order: name, total GB, used GB, percent, autoext, free GB, status,
   * file count, contents, extent management, segment space management. Readers of TablespacesList
   * therefore cannot reuse their indexes. Local TEMPORARY tablespaces take used space from
   * gv$sort_segment used_blocks times block_size. UNDO tablespaces count ACTIVE and UNEXPIRED
   * dba_undo_extents bytes as used. There are three placeholders, all the tablespace pattern;
   * ORDER BY 2 sorts largest total first.
   */
  public static final String TablespacesList9i =
    "WITH df AS " +
    "(SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, " +
    "DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext " +
    "FROM dba_data_files " +
    "GROUP BY tablespace_name),  " +
    "tf AS " +
    "( SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, " +
    "DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext " +
    "FROM  dba_temp_files " +
    "GROUP BY tablespace_name) " +
    "SELECT  d.tablespace_name, " +
    "        NVL(a.bytes/1024/1024/1024, 0), " +
    "        NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024, " +
    "        NVL((a.bytes - NVL(f.bytes, 0))/a.bytes*100, 0), " +
    "        a.autoext, " +
    "        NVL(f.bytes, 0)/1024/1024/1024, " +
    "        d.status, " +
    "        a.cnt, " +
    "        d.contents, d.extent_management, d.segment_space_management " +
    "FROM   dba_tablespaces d, df a, " +
    "        (SELECT  tablespace_name, " +
    "                 SUM(bytes) bytes " +
    "         FROM     dba_free_space " +
    "         GROUP BY tablespace_name " +
    "        ) f " +
    "WHERE  d.tablespace_name = a.tablespace_name(+) " +
    "AND d.tablespace_name = f.tablespace_name(+) " +
    "AND NOT    ( " +
    "          d.contents    = 'UNDO'" +
    ") " +
    "AND NOT " +
    "    (" +
    "          d.extent_management = 'LOCAL' " +
    "     AND d.contents          = 'TEMPORARY' " +
    "    ) " +
    "AND d.tablespace_name LIKE ? " +
    "UNION ALL " +
    "SELECT d.tablespace_name, " +
    "       NVL(a.bytes/1024/1024/1024, 0), " +
    "       NVL(t.ub*d.block_size, 0)/1024/1024/1024, " +
    "       NVL((t.ub*d.block_size) / a.bytes * 100, 0), " +
    "       a.autoext, " +
    "       (NVL(a.bytes ,0)/1024/1024/1024 - NVL((t.ub*d.block_size), 0)/1024/1024/1024), " +
    "       d.status, " +
    "       a.cnt, " +
    "       d.contents, d.extent_management, " +
    "       d.segment_space_management " +
    "FROM   dba_tablespaces d, tf a, " +
    "       (" +
    "        SELECT  ss.tablespace_name , " +
    "                sum(ss.used_blocks) ub " +
    "         FROM     gv$sort_segment ss " +
    "         GROUP BY ss.tablespace_name " +
    "       ) t " +
    "WHERE  d.tablespace_name   = a.tablespace_name(+) " +
    "  AND d.tablespace_name   = t.tablespace_name(+) " +
    "  AND d.extent_management = 'LOCAL' " +
    "  AND d.contents          = 'TEMPORARY' " +
    "and d.tablespace_name LIKE ? " +
    "UNION ALL " +
    "SELECT   d.tablespace_name, " +
    "         NVL(a.bytes/1024/1024/1024, 0), " +
    "         NVL(u.bytes, 0)/1024/1024/1024, " +
    "         NVL(u.bytes / a.bytes * 100, 0), " +
    "         a.autoext, " +
    "         NVL(a.bytes - NVL(u.bytes, 0), 0)/1024/1024/1024, " +
    "         d.status, " +
    "         a.cnt, " +
    "         d.contents, d.extent_management, d.segment_space_management " +
    "FROM     dba_tablespaces d, " +
    "         df a, " +
    "          (select  tablespace_name, " +
    "                   SUM(bytes) bytes " +
    "          FROM     dba_undo_extents " +
    "          where   status in ('ACTIVE','UNEXPIRED') " +
    "          GROUP BY tablespace_name " +
    "          ) u " +
    "WHERE  d.tablespace_name    = a.tablespace_name(+) " +
    "  AND d.tablespace_name    = u.tablespace_name (+) " +
    "  AND d.contents           = 'UNDO' " +
    "  AND d.tablespace_name LIKE ? " +
    "ORDER BY 2 DESC";


    /**
     * Nine columns, with no autoextend or segment space management; the file count is aliased
     * count. The first branch covers everything except local TEMPORARY tablespaces, UNDO included.
     * The temp branch prices used sort blocks at each tablespace's block size, so 4 GB of temp
     * files with 1 GB in use reports 4, 1, 25 and 3. Two placeholders; sorted by total size.
     */
    public static final String Tablespaces8iList =
      "SELECT  d.tablespace_name, NVL(a.bytes/1024/1024/1024, 0), " +
      "        NVL(a.bytes - NVL(f.bytes, 0), 0)/1024/1024/1024," +
      "        NVL((a.bytes - NVL(f.bytes, 0))/a.bytes*100, 0), " +
      "        NVL(f.bytes, 0)/1024/1024/1024, d.status, a.count, d.contents," +
      "        d.extent_management " +
      "FROM    sys.dba_tablespaces d, " +
      "        (select tablespace_name, sum(bytes) bytes, count(file_id) count from dba_data_files group by tablespace_name) a," +
      "        (select tablespace_name, sum(bytes) bytes from dba_free_space group by tablespace_name) f" +
      " WHERE  d.tablespace_name = a.tablespace_name(+)" +
      "  AND d.tablespace_name = f.tablespace_name(+)" +
      "  AND NOT    ( " +
      "          d.extent_management = 'LOCAL' " +
      "     AND d.contents          = 'TEMPORARY' " +
      "    ) " +
      "AND d.tablespace_name LIKE ? " +
      "UNION ALL " +
      "SELECT  d.tablespace_name, NVL(a.bytes/1024/1024/1024, 0), " +
      " NVL(t.bytes, 0)/1024/1024/1024, " +
      "NVL(t.bytes / a.bytes * 100, 0), " +
      " NVL(a.bytes ,0)/1024/1024/1024 - NVL(t.bytes, 0)/1024/1024/1024, d.status, a.count, d.contents, " +
      "d.extent_management " +
      "FROM    sys.dba_tablespaces d, " +
      "        (select tablespace_name, sum(bytes) bytes, count(file_id) count from dba_temp_files group by tablespace_name) a," +
      "(SELECT  ss.tablespace_name , " +
      "SUM((ss.used_blocks*ts.block_size)) bytes" +
      " FROM     gv$sort_segment ss,  dba_tablespaces ts" +
      "  WHERE ss.tablespace_name = ts.tablespace_name" +
      " GROUP BY ss.tablespace_name" +
      ")  t " +
      "WHERE d.tablespace_name   = a.tablespace_name(+) " +
      "  AND d.tablespace_name   = t.tablespace_name(+) " +
      "  AND d.extent_management = 'LOCAL' " +
      "  AND d.contents          = 'TEMPORARY' " +
      "and d.tablespace_name LIKE ? " +
      "ORDER BY 2 DESC";



  /**
   * Six columns: name, total GB, used GB, percent used, free GB and contents. They come from data
   * files and dba_free_space only, with no temp-file or UNDO branch. One placeholder; largest
   * total first.
   */
  public static final String Tablespaces80List =
    "SELECT  d.tablespace_name, NVL(a.bytes/1024/1024/1024, 0), " +
	    "                                    NVL((a.bytes - NVL(f.bytes, 0))/1024/1024/1024, 0), " +
	    "                                    NVL((a.bytes - NVL(f.bytes, 0))/a.bytes*100, 0), " +
	    "                                    NVL(f.bytes, 0)/1024/1024/1024, d.contents " +
	    "                            FROM    sys.dba_tablespaces d, " +
	    "                                    (select tablespace_name, sum(bytes) bytes from dba_data_files group by tablespace_name) a," +
	    "                                    (select tablespace_name, sum(bytes) bytes from dba_free_space group by tablespace_name) f" +
	    " WHERE  d.tablespace_name = a.tablespace_name(+)" +
	    "  AND d.tablespace_name = f.tablespace_name(+) " +
	    "and d.tablespace_name like ?  " +
	    "ORDER BY 2 DESC";


  /**
   * Lists roles with an authentication label. A role needing a password is APPLICATION when it
   * appears in dba_application_roles and PASSWORD otherwise. NO becomes NONE, and any other
   * password_required value is passed through unchanged. The role is upper-cased before LIKE, so
   * the bound pattern must be upper case to match.
   */
  public static final String RolesList =
	  "SELECT r.role,"+
	  " DECODE ("+
	  "    r.password_required,"+
	  "    'YES', DECODE ("+
	  "                (SELECT COUNT ( * )"+
	  "                   FROM sys.dba_application_roles"+
	  "                  WHERE role = r.role),"+
	  "                0, 'PASSWORD',"+
	  "                'APPLICATION'),"+
	  "    'NO', 'NONE',"+
	  "    r.password_required)"+
	  "    as authentication"+
	  " FROM sys.dba_roles r"+
	  " WHERE upper(role) like ?"+
	  " ORDER BY 1";


  /**
   * RolesList plus the common column as a third column, for use where dba_roles has it. It keeps
   * the same authentication mapping and single upper-case pattern bind.
   */
  public static final String RolesList_PDB =
	  "SELECT r.role,"+
	  " DECODE ("+
	  "    r.password_required,"+
	  "    'YES', DECODE ("+
	  "                (SELECT COUNT ( * )"+
	  "                   FROM sys.dba_application_roles"+
	  "                  WHERE role = r.role),"+
	  "                0, 'PASSWORD',"+
	  "                'APPLICATION'),"+
	  "    'NO', 'NONE',"+
	  "    r.password_required)"+
	  "    as authentication, common "+
	  " FROM sys.dba_roles r"+
	  " WHERE upper(role) like ?"+
	  " ORDER BY 1";


  /**
   * One row per temporary tablespace group: group name, count(g.tablespace_name) over the rows
   * joined with dba_temp_files, and the summed temp file size in GB. The last column is Yes when
   * the group's name equals the DEFAULT_TEMP_TABLESPACE property, through the outer join to
   * sys.props$, and No otherwise. Binds the group-name pattern.
   */
  public static final String TmptbsgrpList =
    "SELECT  g.group_name, count(g.tablespace_name),sum(t.bytes)/1024/1024/1024, " +
    "        DECODE(pv.val, null, 'No','Yes') " +
    "FROM    dba_tablespace_groups g, " +
    "        dba_temp_files t, " +
    "        (SELECT props.value$ val FROM sys.props$ props WHERE props.name = 'DEFAULT_TEMP_TABLESPACE')pv " +
    "WHERE   g.tablespace_name = t.tablespace_name " +
    "  AND g.group_name like ?" +
    "  AND g.group_name = pv.val(+) " +
    "GROUP BY g.group_name, pv.val";


  /**
   * Container form of TmptbsgrpList. The container pattern binds first and the group pattern
   * second, because the pdb.name test comes before g.group_name in the text. The container name is
   * column 1, and groups are counted per container and name.
   */
  public static final String TmptbsgrpList12CDB =
      "SELECT pdb.name, g.group_name, count(g.tablespace_name),sum(t.bytes)/1024/1024/1024, " +
      "        DECODE(pv.val, null, 'No','Yes') " +
      "FROM    v$containers pdb, cdb_tablespace_groups g, " +
      "        cdb_temp_files t, " +
      "        (SELECT props.value$ val FROM sys.props$ props WHERE props.name = 'DEFAULT_TEMP_TABLESPACE')pv " +
      "WHERE   g.tablespace_name = t.tablespace_name " +
      "  AND pdb.name LIKE ? " +
      "  AND pdb.con_id = g.con_id " +
      "  AND pdb.con_id = t.con_id " +
      "  AND g.group_name like ?" +
      "  AND g.group_name = pv.val(+) " +
      "GROUP BY pdb.name, g.group_name, pv.val";


  /**
   * Lists users with expiry and creation times as text in the SQL_DATE_FORMAT layout. username is
   * upper-cased before LIKE, so the bound pattern must be upper case; a lower-case pattern without
   * wildcards matches nothing.
   */
  public static final String UsersList =
    "SELECT username,account_status,to_char(expiry_date,'YYYY-MM-DD HH24:MI:SS') expiry_date,default_tablespace," +
    "temporary_tablespace,profile,to_char(created,'YYYY-MM-DD HH24:MI:SS') created FROM sys.dba_users" +
    " WHERE upper(username) like ? ORDER BY 1";


  /**
   * Adds a PUBLIC row, made up from dual with null dates and empty tablespaces and profile, to the
   * dba_users rows. is_temp_group is TRUE when the user's temporary tablespace names a tablespace
   * group. dba_tablespace_groups has one row per member tablespace, so a group of three gives
   * three identical user rows, and DISTINCT folds them into one. The pattern is matched against
   * the upper-cased name.
   */
  public static final String UsersListWithPUBLIC =
    "SELECT distinct username, account_status, TO_CHAR(expiry_date,'YYYY-MM-DD HH24:MI:SS') expiry_date, "+
    "default_tablespace, temporary_tablespace, profile, TO_CHAR(created,'YYYY-MM-DD HH24:MI:SS') created, is_temp_group "+
    "FROM (select 'PUBLIC' as username, 'OPEN' as account_status, TO_DATE(NULL) as expiry_date, ''"+ //PUBLIC is user independent
                          " as default_tablespace, ''"+ //PUBLIC is user independent
                          " as temporary_tablespace, ''"+ //PUBLIC is user independent
                          " as profile, TO_DATE(NULL) as created, 'FALSE' as is_temp_group from dual"+
         " UNION ALL " +
         " select u.username, u.account_status, u.expiry_date, u.default_tablespace, u.temporary_tablespace, u.profile, u.created, Decode(g.group_name,NULL,'FALSE','TRUE') AS is_temp_group from sys.dba_users u, sys.dba_tablespace_groups g "+
         " WHERE u.temporary_tablespace = g.group_name(+) "+
        ") WHERE upper(username) like ? ORDER BY 1";


  /**
   * UsersListWithPUBLIC plus the common column, placed seventh, before created. This shifts
   * created and is_temp_group one position later than in the non-PDB form. The PUBLIC row reports
   * common as YES.
   */
  public static final String UsersListWithPUBLIC_PDB =
    "SELECT distinct username, account_status, TO_CHAR(expiry_date,'YYYY-MM-DD HH24:MI:SS') expiry_date, "+
    "default_tablespace, temporary_tablespace, profile, common, TO_CHAR(created,'YYYY-MM-DD HH24:MI:SS') created, is_temp_group "+
    "FROM (select 'PUBLIC' as username, 'OPEN' as account_status, TO_DATE(NULL) as expiry_date, ''"+ //PUBLIC is user independent
                          " as default_tablespace, ''"+ //PUBLIC is user independent
                          " as temporary_tablespace, ''"+ //PUBLIC is user independent
                          " as profile, 'YES' as common, TO_DATE(NULL) as created, 'FALSE' as is_temp_group from dual"+
         " UNION ALL " +
         " select u.username, u.account_status, u.expiry_date, u.default_tablespace, u.temporary_tablespace, u.profile, u.common, u.created, Decode(g.group_name,NULL,'FALSE','TRUE') AS is_temp_group from sys.dba_users u, sys.dba_tablespace_groups g "+
         " WHERE u.temporary_tablespace = g.group_name(+) "+
        ") WHERE upper(username) like ? ORDER BY 1";


  /**
   * PDB form without the tablespace-group join: is_temp_group is always FALSE, and created is
   * still the eighth column, after common.
   */
  public static final String UsersListWithPUBLIC_old_PDB =
    "SELECT distinct username, account_status, TO_CHAR(expiry_date,'YYYY-MM-DD HH24:MI:SS') expiry_date, "+
    "default_tablespace, temporary_tablespace, profile, common, TO_CHAR(created,'YYYY-MM-DD HH24:MI:SS') created, is_temp_group "+
    "FROM (select 'PUBLIC' as username, 'OPEN' as account_status, TO_DATE(NULL) as expiry_date, ''"+ //PUBLIC is user independent
                          " as default_tablespace, ''"+ //PUBLIC is user independent
                          " as temporary_tablespace, ''"+ //PUBLIC is user independent
                          " as profile, 'YES' as common, TO_DATE(NULL) as created, 'FALSE' as is_temp_group from dual"+
         " UNION ALL " +
         " select username, account_status, expiry_date, default_tablespace, temporary_tablespace, profile, common, created, 'FALSE' as is_temp_group from sys.dba_users "+
        ") WHERE upper(username) like ? ORDER BY 1";



  /**
   * Users plus the PUBLIC row without the tablespace-group join, so is_temp_group is always FALSE.
   * Column order matches UsersListWithPUBLIC.
   */
  public static final String UsersListWithPUBLIC_Pre10g =
    "SELECT  distinct username, account_status, TO_CHAR(expiry_date,'YYYY-MM-DD HH24:MI:SS') expiry_date, "+
    "default_tablespace, temporary_tablespace, profile, TO_CHAR(created,'YYYY-MM-DD HH24:MI:SS') created, is_temp_group "+
    "FROM (select 'PUBLIC' as username, 'OPEN' as account_status, TO_DATE(NULL) as expiry_date, ''"+ //PUBLIC is user independent
                          " as default_tablespace, ''"+ //PUBLIC is user independent
                          " as temporary_tablespace, ''"+ //PUBLIC is user independent
                          " as profile, TO_DATE(NULL) as created, 'FALSE' as is_temp_group from dual"+
         " UNION ALL " +
         " select username, account_status, expiry_date, default_tablespace, temporary_tablespace, profile, created, 'FALSE' as is_temp_group from sys.dba_users "+
        ") WHERE upper(username) like ? ORDER BY 1";


  /**
   * Lists object types (typecode OBJECT) with the incomplete flag and attribute and method counts.
   * Binds owner, then type name.
   */
  public static final String ObjectTypesList =
    "SELECT owner, type_name, incomplete, attributes, methods FROM sys.dba_types "+
    "WHERE typecode='OBJECT' AND owner like ? AND type_name like ? ORDER BY 1,2";


  /**
   * Container form of ObjectTypesList. Binds owner, type name, container and sorts by container,
   * owner, name.
   */
  public static final String ObjectTypesList12CDB =
      "SELECT pdb.name, ct.owner, ct.type_name, ct.incomplete, ct.attributes, ct.methods FROM v$containers pdb, sys.cdb_types ct "+
      "WHERE ct.typecode='OBJECT' AND ct.owner like ? AND ct.type_name like ? AND pdb.name like ? and pdb.CON_ID=ct.CON_ID  ORDER BY 1,2,3";


  /**
   * Object types from sys.type$ with typecode 108, linked to sys.obj$ on o.oid$ = t.tvoid. Only
   * rows with a null subname and no bit 2048 in t.properties are kept, and o.type# 10 is excluded.
   * Owner is null when bit 64 is set. incomplete is YES or NO from bit 256, which can only AND to
   * 256 or 0. Binds owner, then name.
   */
  public static final String ObjectTypesListPriv =
    "SELECT DECODE(BITAND(t.properties, 64), 64, null, u.name) owner, " +
    "o.name, " +
    "DECODE(BITAND(t.properties, 256), 256, 'YES', 0, 'NO') incomplete, " +
    "t.attributes, " +
    "t.methods " +
    "FROM        " +
    "sys.user$ u, sys.type$ t, sys.obj$ o  " +
    "WHERE u.name like ? " +
    "AND o.name like ? " +
    "AND o.owner# = u.user# " +
    "AND t.typecode = 108 " +
    "AND o.oid$ = t.tvoid " +
    "AND o.subname IS NULL " +
    "AND o.type# <> 10 " +
    "AND BITAND(t.properties, 2048) = 0 " +
    "ORDER BY 1, 2";


  /**
   * ObjectTypesListPriv over sys."_BASE_USER" and sys."_CURRENT_EDITION_OBJ", skipping owners
   * whose type# is 2.
   */
  public static final String ObjectTypesListPriv112E =
    "SELECT DECODE(BITAND(t.properties, 64), 64, null, u.name) owner, " +
    "o.name, " +
    "DECODE(BITAND(t.properties, 256), 256, 'YES', 0, 'NO') incomplete, " +
    "t.attributes, " +
    "t.methods " +
    "FROM        " +
    "sys.\"_BASE_USER\" u, sys.type$ t, sys.\"_CURRENT_EDITION_OBJ\" o  " +
    "WHERE u.name like ? " +
    "AND o.name like ? " +
    "AND o.owner# = u.user# " +
    "AND t.typecode = 108 " +
    "AND o.oid$ = t.tvoid " +
    "AND o.subname IS NULL " +
    "AND o.type# <> 10 " +
    "AND BITAND(t.properties, 2048) = 0 " +
    "AND u.type# != 2 "+
    "ORDER BY 1, 2";


  /**
   * ObjectTypesListPriv pairing sys."_BASE_USER" with sys.obj$, without the owner type# test.
   */
  public static final String ObjectTypesListPriv12 =
    "SELECT DECODE(BITAND(t.properties, 64), 64, null, u.name) owner, " +
    "o.name, " +
    "DECODE(BITAND(t.properties, 256), 256, 'YES', 0, 'NO') incomplete, " +
    "t.attributes, " +
    "t.methods " +
    "FROM        " +
    "sys.\"_BASE_USER\" u, sys.type$ t, sys.obj$ o  " +
    "WHERE u.name like ? " +
    "AND o.name like ? " +
    "AND o.owner# = u.user# " +
    "AND t.typecode = 108 " +
    "AND o.oid$ = t.tvoid " +
    "AND o.subname IS NULL " +
    "AND o.type# <> 10 " +
    "AND BITAND(t.properties, 2048) = 0 " +
    "ORDER BY 1, 2";

  
  /**
   * Table Types
   */
  public static final String TableTypesList =
  "SELECT owner, type_name, elem_type_owner, DECODE(elem_type_name, 'CLOB', DECODE(character_set_name,'NCHAR_CS','NCLOB','CLOB'), elem_type_name) " +
  "FROM sys.dba_coll_types "+ 
  "WHERE owner like ? "+
  "AND type_name like ? "+ 
  "and coll_type = 'TABLE' "+ 
  "ORDER by 1";

  
  /**
   * Container form of TableTypesList for collections of kind TABLE. A CLOB element in the NCHAR_CS
   * set becomes NCLOB. Binds owner, type name, container.
   */
  public static final String TableTypesList12CDB =
    "SELECT pdb.name, cct.owner, cct.type_name, cct.elem_type_owner, DECODE(cct.elem_type_name, 'CLOB', DECODE(character_set_name,'NCHAR_CS','NCLOB','CLOB'), cct.elem_type_name) " +
    "FROM v$containers pdb, sys.cdb_coll_types cct "+
    "WHERE cct.owner like ? "+
    "AND cct.type_name like ? "+
    "and cct.coll_type = 'TABLE' "+
    "and pdb.name like ? "+
    "and pdb.CON_ID=cct.CON_ID "+
    " ORDER by 1,2";


  // TABLE TYPES PRIVILEGED LIST 
  public static final String TableTypesListPriv = 
  "SELECT u.name owner, o.name type_name, " +
       "DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner, " +
       "DECODE(et.typecode, " +
              "52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name), " +
              "53, DECODE(c.charsetform, 2, 'NCHAR', eo.name), " +
              "54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name), " +
              "112, DECODE(c.charsetform, 2, 'NCLOB', eo.name), eo.name) ele_type_name " +
  "FROM sys.user$ u, sys.obj$ o, sys.collection$ c, sys.obj$ co, sys.obj$ eo, sys.user$ eu, sys.type$ et " +
  "WHERE u.name LIKE ? " + 
    "AND o.owner# = u.user# " +
    "AND o.name LIKE ? " +
    "AND c.toid = o.oid$ " +
    "AND o.type# <> 10 " +
    "AND c.coll_toid = co.oid$ " +
    "AND co.name = 'TABLE' " +
    "AND c.elem_toid = eo.oid$ " +
    "AND eo.owner# = eu.user# " +
    "AND c.elem_toid = et.toid " +
    "AND c.elem_version# = et.version# "+
  "ORDER BY 1";


  // TABLE TYPES PRIVILEGED LIST 112E
  public static final String TableTypesListPriv112E = 
  "SELECT u.name owner, o.name type_name, " +
       "DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner, " +
       "DECODE(et.typecode, " +
              "52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name), " +
              "53, DECODE(c.charsetform, 2, 'NCHAR', eo.name), " +
              "54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name), " +
              "112, DECODE(c.charsetform, 2, 'NCLOB', eo.name), eo.name) ele_type_name " +
  "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, sys.collection$ c, sys.\"_CURRENT_EDITION_OBJ\" co, sys.\"_CURRENT_EDITION_OBJ\" eo, sys.\"_BASE_USER\" eu, sys.type$ et " +
  "WHERE u.name LIKE ? " + 
    "AND o.owner# = u.user# " +
    "AND o.name LIKE ? " +
    "AND c.toid = o.oid$ " +
    "AND o.type# <> 10 " +
    "AND c.coll_toid = co.oid$ " +
    "AND co.name = 'TABLE' " +
    "AND c.elem_toid = eo.oid$ " +
    "AND eo.owner# = eu.user# " +
    "AND c.elem_toid = et.toid " +
    "AND c.elem_version# = et.version# "+
    "AND u.type# != 2 " +
    "AND eu.type# != 2 " +
  "ORDER BY 1";


  // TABLE TYPES PRIVILEGED LIST 12C
  public static final String TableTypesListPriv12 = 
  "SELECT u.name owner, o.name type_name, " +
       "DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner, " +
       "DECODE(et.typecode, " +
              "52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name), " +
              "53, DECODE(c.charsetform, 2, 'NCHAR', eo.name), " +
              "54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name), " +
              "112, DECODE(c.charsetform, 2, 'NCLOB', eo.name), eo.name) ele_type_name " +
  "FROM sys.\"_BASE_USER\" u, sys.obj$ o, sys.collection$ c, sys.obj$ co, sys.obj$ eo, sys.\"_BASE_USER\" eu, sys.type$ et " +
  "WHERE u.name LIKE ? " + 
    "AND o.owner# = u.user# " +
    "AND o.name LIKE ? " +
    "AND c.toid = o.oid$ " +
    "AND o.type# <> 10 " +
    "AND c.coll_toid = co.oid$ " +
    "AND co.name = 'TABLE' " +
    "AND c.elem_toid = eo.oid$ " +
    "AND eo.owner# = eu.user# " +
    "AND c.elem_toid = et.toid " +
    "AND c.elem_version# = et.version# "+
  "ORDER BY 1";

  
  /**
   * Java Sources
   */
  public static final String JavaSourcesList =  
  "SELECT s.owner, NVL(l.longname, s.object_name),  " +
  "to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created,  "+
  "to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time,  "+
  "NLS_INITCAP(s.status)  "+
  "FROM sys.dba_objects s, javasnm l "+
  "WHERE s.object_type = 'JAVA SOURCE' "+
  "AND s.owner LIKE ?  "+
  "AND s.status LIKE ?  "+
  "AND (s.object_name LIKE ? or l.longname LIKE ?)  "+
  "AND s.object_name = l.short(+) "+
  "ORDER by 1,2";

  
  /**
   * Container form of JavaSourcesList. Note the bind order: owner, status, short or long name (two
   * binds, same pattern), then container. This differs from JavaClassesList12CDB, where status
   * comes after the names. The outer join to javasnm supplies the long name, and NVL falls back to
   * the short name.
   */
  public static final String JavaSourcesList12CDB =
  "SELECT pdb.name, s.owner, NVL(l.longname, s.object_name),  " +
  "to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created,  "+
  "to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time,  "+
  "NLS_INITCAP(s.status)  "+
  "FROM v$containers pdb, sys.cdb_objects s, javasnm l "+
  "WHERE s.object_type = 'JAVA SOURCE' "+
  "AND s.owner LIKE ?  "+
  "AND s.status LIKE ?  "+
  "AND (s.object_name LIKE ? or l.longname LIKE ?)  "+
  "AND s.object_name = l.short(+)   "+
  "AND pdb.name like ? "+
  "and pdb.CON_ID=s.CON_ID   "+
  "ORDER by 1,2,3";


  // JAVA SOURCES
  public static final String JavaSourcesListPriv = 
    "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
           "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
    "FROM sys.user$ u,  sys.obj$ o, javasnm l " + 
    "WHERE u.name LIKE ? " + 
    "AND (o.name LIKE ? or l.longname LIKE ?) " +
    "AND o.status LIKE ? " + 
    "AND o.owner# = u.user# " + 
    "AND o.linkname is null " +
    "AND o.type# = 28 " + 
    "AND o.name = l.short(+) " + 
    "ORDER BY 1,2";


  // JAVA SOURCES112E
  public static final String JavaSourcesListPriv112E = 
    "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
           "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
    "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, javasnm l " + 
    "WHERE u.name LIKE ? " + 
    "AND (o.name LIKE ? or l.longname LIKE ?) " +
    "AND o.status LIKE ? " + 
    "AND o.owner# = u.user# " + 
    "AND o.linkname is null " +
    "AND o.type# = 28 " + 
    "AND o.name = l.short(+) " + 
    "AND u.type# != 2 " +
    "ORDER BY 1,2";


  // JAVA SOURCES12C
  public static final String JavaSourcesListPriv12 = 
    "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
           "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
    "FROM sys.\"_BASE_USER\" u, sys.obj$ o, javasnm l " + 
    "WHERE u.name LIKE ? " + 
    "AND (o.name LIKE ? or l.longname LIKE ?) " +
    "AND o.status LIKE ? " + 
    "AND o.owner# = u.user# " + 
    "AND o.linkname is null " +
    "AND o.type# = 28 " + 
    "AND o.name = l.short(+) " + 
    "ORDER BY 1,2";


  // INVALID JAVA SOURCES
  public static final String InvalidJavaSourcesList12CDB =
  "SELECT pdb.name, s.owner, NVL(l.longname, s.object_name),  " +
  "to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created,  "+
  "to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time,  "+
  "NLS_INITCAP(s.status)  "+
  "FROM v$containers pdb, sys.cdb_objects s, javasnm l "+
  "WHERE s.object_type = 'JAVA SOURCE' "+
  "AND s.owner LIKE ?  "+
  "AND s.status LIKE ?  "+
  "AND (s.object_name LIKE ? or l.longname LIKE ?)  "+
  "AND s.object_name = l.short(+)   "+
  "AND pdb.name like ? "+
  "and pdb.CON_ID=s.CON_ID   "+
  "ORDER by 1,2,3";

  
  // INVALID JAVA SOURCES PRIV
  public static final String InvalidJavaSourcesListPriv = 
  "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
         "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
  "FROM sys.user$ u,  sys.obj$ o, javasnm l " + 
  "WHERE u.name LIKE ? " + 
  "AND (o.name LIKE ? or l.longname LIKE ?) " +
  "AND o.status NOT LIKE ? " + 
  "AND o.owner# = u.user# " + 
  "AND o.linkname is null " +
  "AND o.type# = 28 " + 
  "AND o.name = l.short(+) " + 
  "ORDER BY 1,2";


  // INVALID JAVA SOURCES PRIV112E
  public static final String InvalidJavaSourcesListPriv112E = 
  "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
         "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
  "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, javasnm l " + 
  "WHERE u.name LIKE ? " + 
  "AND (o.name LIKE ? or l.longname LIKE ?) " +
  "AND o.status NOT LIKE ? " + 
  "AND o.owner# = u.user# " + 
  "AND o.linkname is null " +
  "AND o.type# = 28 " + 
  "AND o.name = l.short(+) " + 
  "AND u.type# != 2 "+
  "ORDER BY 1,2";


  // INVALID JAVA SOURCES PRIV12C
  public static final String InvalidJavaSourcesListPriv12 = 
  "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
         "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
  "FROM sys.\"_BASE_USER\" u, sys.obj$ o, javasnm l " + 
  "WHERE u.name LIKE ? " + 
  "AND (o.name LIKE ? or l.longname LIKE ?) " +
  "AND o.status NOT LIKE ? " + 
  "AND o.owner# = u.user# " + 
  "AND o.linkname is null " +
  "AND o.type# = 28 " + 
  "AND o.name = l.short(+) " + 
  "ORDER BY 1,2";


  /**
   * Java Classes
   */
  // java classes 
  public static final String JavaClassesList = 
  "SELECT s.owner, NVL(l.longname, s.object_name),  " +
  "to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created,  "+
  "to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time,  "+
  "NLS_INITCAP(s.status)  "+
  "FROM sys.dba_objects s , javasnm l "+
  "WHERE s.object_type = 'JAVA CLASS' "+
  "AND s.owner LIKE ?  "+
  "AND (s.object_name LIKE ? or l.longname LIKE ?)  "+
  "AND s.status LIKE ?  "+
  "AND s.object_name = l.short(+) "+
  "ORDER by 1,2";

  
  /**
   * Container form of JavaClassesList. Binds owner, name pattern twice (short and long name),
   * status, container. The displayed name is the javasnm long name when one exists, else the
   * stored name.
   */
  public static final String JavaClassesList12CDB =
  "SELECT pdb.name, s.owner, NVL(l.longname, s.object_name),  " +
  "to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created,  "+
  "to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time,  "+
  "NLS_INITCAP(s.status)  "+
  "FROM v$containers pdb, sys.cdb_objects s , javasnm l "+
  "WHERE s.object_type = 'JAVA CLASS' "+
  "AND s.owner LIKE ?  "+
  "AND (s.object_name LIKE ? or l.longname LIKE ?)  "+
  "AND s.status LIKE ?  "+
  "AND s.object_name = l.short(+)  "+
  "AND pdb.name like ? "+
  "and pdb.CON_ID=s.CON_ID   "+
  "ORDER by 1,2,3";


  // JAVA CLASSES PRIV
  public static final String JavaClassesListPriv = 
    "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
           "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
    "FROM sys.user$ u,  sys.obj$ o, javasnm l " + 
    "WHERE u.name LIKE ? " + 
    "AND (o.name LIKE ? or l.longname LIKE ?) " +
    "AND o.status LIKE ? " + 
    "AND o.owner# = u.user# " + 
    "AND o.linkname is null " +
    "AND o.type# = 29 " + 
    "AND o.name = l.short(+) " + 
    "ORDER BY 1,2";


  // JAVA CLASSES PRIV112E
  public static final String JavaClassesListPriv112E = 
    "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
           "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
    "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, javasnm l " + 
    "WHERE u.name LIKE ? " + 
    "AND (o.name LIKE ? or l.longname LIKE ?) " +
    "AND o.status LIKE ? " + 
    "AND o.owner# = u.user# " + 
    "AND o.linkname is null " +
    "AND o.type# = 29 " + 
    "AND o.name = l.short(+) " + 
    "AND u.type# != 2 " +
    "ORDER BY 1,2";


  // JAVA CLASSES PRIV12C
  public static final String JavaClassesListPriv12 = 
    "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
           "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
    "FROM sys.\"_BASE_USER\" u, sys.obj$ o, javasnm l " + 
    "WHERE u.name LIKE ? " + 
    "AND (o.name LIKE ? or l.longname LIKE ?) " +
    "AND o.status LIKE ? " + 
    "AND o.owner# = u.user# " + 
    "AND o.linkname is null " +
    "AND o.type# = 29 " + 
    "AND o.name = l.short(+) " + 
    "ORDER BY 1,2";


  // INVALID JAVA CLASSES
  public static final String InvalidJavaClassesList12CDB =
  "SELECT pdb.name, s.owner, NVL(l.longname, s.object_name),  " +
  "to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created,  "+
  "to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time,  "+
  "NLS_INITCAP(s.status)  "+
  "FROM v$containers pdb, sys.cdb_objects s , javasnm l "+
  "WHERE s.object_type = 'JAVA CLASS' "+
  "AND s.owner LIKE ?  "+
  "AND (s.object_name LIKE ? or l.longname LIKE ?)  "+
  "AND s.status LIKE ?  "+
  "AND s.object_name = l.short(+)  "+
  "AND pdb.name like ? "+
  "and pdb.CON_ID=s.CON_ID   "+
  "ORDER by 1,2,3";

  
  // INVALID JAVA CLASSES PRIV
  public static final String InvalidJavaClassesListPriv = 
  "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
         "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
  "FROM sys.user$ u,  sys.obj$ o, javasnm l " + 
  "WHERE u.name LIKE ? " + 
  "AND (o.name LIKE ? or l.longname LIKE ?) " +
  "AND o.status NOT LIKE ? " + 
  "AND o.owner# = u.user# " + 
  "AND o.linkname is null " +
  "AND o.type# = 29 " + 
  "AND o.name = l.short(+) " + 
  "ORDER BY 1,2";


  // INVALID JAVA CLASSES PRIV112E
  public static final String InvalidJavaClassesListPriv112E =  
  "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
         "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
  "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, javasnm l " + 
  "WHERE u.name LIKE ? " + 
  "AND (o.name LIKE ? or l.longname LIKE ?) " +
  "AND o.status NOT LIKE ? " + 
  "AND o.owner# = u.user# " + 
  "AND o.linkname is null " +
  "AND o.type# = 29 " + 
  "AND o.name = l.short(+) " + 
  "AND u.type# != 2 "+
  "ORDER BY 1,2";


  // INVALID JAVA CLASSES PRIV12c 
  public static final String InvalidJavaClassesListPriv12 = 
  "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
         "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
  "FROM sys.\"_BASE_USER\" u, sys.obj$ o, javasnm l " + 
  "WHERE u.name LIKE ? " + 
  "AND (o.name LIKE ? or l.longname LIKE ?) " +
  "AND o.status NOT LIKE ? " + 
  "AND o.owner# = u.user# " + 
  "AND o.linkname is null " +
  "AND o.type# = 29 " + 
  "AND o.name = l.short(+) " + 
  "ORDER BY 1,2";

 
  /**
   * Redo Logs
   */
  public static final String RedoLogsList = 
  "SELECT  group#, NLS_INITCAP(status), members, NLS_INITCAP(archived), TO_CHAR((bytes / 1024 / 1024),'99999990.999'), " +
  "sequence#, first_change#, thread# "+
  "FROM v$log "+
  "WHERE group# LIKE ? "+
  "ORDER BY 1";


  /**
   * RedoLogsList with thread# added as the fourth column, so archived and the later columns shift
   * one position; thread# also stays as the last column. Sizes are MB with three decimals. group#
   * is compared with the pattern as text, so '%' lists every group.
   */
  public static final String RacRedoLogsList = 
  "SELECT  group#, NLS_INITCAP(status), members, thread#, NLS_INITCAP(archived), TO_CHAR((bytes / 1024 / 1024),'99999990.999'), " +
  "sequence#, first_change#, thread# "+
  "FROM v$log "+
  "WHERE group# LIKE ? "+
  "ORDER BY 1";


  /**
   * Datafiles
   */
  // container, file_name, tablespace_name, status, size, used, used_percent, max_size, autoextensible
  public static final String DatafilesList12CDB = 
  "SELECT /*+ all_rows use_concat */ pdb.name, ddf.file_name, ddf.tablespace_name, ddf.online_status, NVL(ddf.bytes/1024/1024/1024, 0), "+
  "NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0), "+
  "NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0), NVL(ddf.maxbytes, 0)/1024/1024/1024, ddf.autoextensible "+
  "FROM v$containers pdb, sys.cdb_data_files ddf, (SELECT CON_ID, file_id, SUM(bytes) bytes FROM sys.cdb_free_space GROUP BY con_id, file_id) s "+
  "WHERE ddf.file_id = s.file_id(+) "+
  "AND ddf.file_name LIKE ? "+
  "AND pdb.name LIKE ? "+ 
  "AND pdb.con_id = s.con_id(+) "+
  "AND pdb.con_id = ddf.con_id "+ 
  "UNION ALL "+
  "SELECT pdb.name, dtf.file_name, dtf.tablespace_name, dtf.status , NVL(dtf.bytes/1024/1024/1024, 0), "+
  "NVL(t.bytes_used/1024/1024/1024, 0), NVL(t.bytes_used / dtf.bytes * 100, 0), (NVL(dtf.maxbytes,0)/1024/1024/1024), "+
  "dtf.autoextensible "+
  "FROM v$containers pdb, sys.cdb_temp_files dtf, gv$temp_extent_pool t "+ 
  "WHERE dtf.file_id = t.file_id(+) "+
  "AND dtf.file_name LIKE ? "+
  "AND pdb.name LIKE ? "+
  "AND pdb.con_id = dtf.con_id "+
  "AND pdb.con_id = t.con_id(+) "+
  "ORDER BY 1, 5 DESC";

  
  /**
   * Data files with used space worked out from base tables. Free bytes per file come from
   * sys.dba_lmt_free_space blocks, via sys.file$ and sys.ts$, plus sys.fet$ lengths, each
   * multiplied by the tablespace block size. Used is file bytes minus free: a 100 MB file with 25
   * MB free shows about 0.073 GB used and 75 percent. Binds the file-name pattern.
   */
  public static final String df_1_sql_10gR2_PDB_Priv = "SELECT /*+ all_rows use_concat */ ddf.file_name, ddf.tablespace_name, ddf.online_status, " +
                 "NVL(ddf.bytes/1024/1024/1024, 0), NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0), " +
                 "NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0), NVL(ddf.maxbytes,0)/1024/1024/1024, ddf.autoextensible " +
                 "FROM sys.dba_data_files ddf, " +
                 "(SELECT file# file_id, NVL(SUM(e.blocks * ts.blocksize), 0) bytes " +
                 "FROM  sys.file$ f, sys.dba_lmt_free_space e, sys.ts$ ts " +
                 "WHERE ts.ts# = e.tablespace_id " +
                 "AND f.ts# = ts.ts# " +
                 "AND f.relfile# = e.file_id " +
                 "GROUP BY file# " +
                 "UNION ALL " +
                 "SELECT file# file_id, NVL(SUM(e.length * ts.blocksize), 0) bytes " +
                 "FROM sys.fet$ e, sys.ts$ ts " +
                 "WHERE ts.ts# = e.ts# " +
                 "GROUP BY file#) s " +
                 "WHERE (ddf.file_id = s.file_id(+) AND ddf.file_name LIKE ?)";


  // file_name, tablespace_name, status, size, used, used_percent, max_size, autoextensible
  public static final String df_1_sql_10gR2_PDB = "SELECT /*+ all_rows use_concat */ ddf.file_name, ddf.tablespace_name, ddf.online_status, " +
                 "NVL(ddf.bytes/1024/1024/1024, 0), NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0), " +
                 "NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0), NVL(ddf.maxbytes,0)/1024/1024/1024, ddf.autoextensible " +
                 "FROM sys.dba_data_files ddf, " +
                 "(SELECT file_id, SUM(bytes) bytes " +
                 "FROM sys.dba_free_space " +
                 "GROUP BY file_id) s " +
                 "WHERE (ddf.file_id = s.file_id(+) AND ddf.file_name LIKE ?)";

 
 /**
  * The SQL query string to get the attributes of each datafile.
  */
  public static final String df_1_sql_10gR2 = "SELECT /*+ all_rows use_concat */ " +
                                                  "ddf.file_name, " +  // 1
                                                  "ddf.tablespace_name, " + // 2
                                                  "ddf.online_status, " +         // 3
                                                  "NVL(ddf.bytes/1024/1024/1024, 0), " + // 4
                                                 // column 5: Used Space
                                                 //   --case1: reclaimable space is 0 for current data file
                                                 //     then used space = ddf.bytes - free_space.bytes
                                                 //   --case2: reclaimable space is non zero for current data file
                                                 //     then used space = ddf.bytes - free_space.bytes - undo_space.bytes
                                                  "DECODE(NVL(u.bytes/1024/1024/1024, 0), 0, " +     
                                                  "NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0), " +
                                                  "NVL((ddf.bytes - NVL(s.bytes, 0) - u.bytes)/1024/1024/1024, 0)), " +
                                                  
                                                 // column 6: Percent Used
                                                 //   --case1: reclaimable space is 0 for current data file
                                                 //     then used space = ddf.bytes - free_space.bytes
                                                 //   --case2: reclaimable space is non zero for current data file
                                                 //     then used space = ddf.bytes - free_space.bytes - undo_space.bytes
                                                   "DECODE((NVL(u.bytes, 0) / ddf.bytes * 100), 0, " +    
                                                   "NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0), " + 
                                                   "((ddf.bytes - NVL(s.bytes, 0) - u.bytes) / ddf.bytes * 100)), " +
                                                  
                                                   "NVL(ddf.maxbytes,0)/1024/1024/1024, " + //column 7
                                                   "ddf.autoextensible " + // column 8
                                              "FROM sys.dba_data_files ddf, (SELECT file_id, SUM(bytes) bytes " +
                                                                             "FROM sys.dba_free_space GROUP BY file_id) s, " +
                                                                             "(SELECT file_id, SUM(bytes) bytes " +
                                                                             "FROM sys.dba_undo_extents WHERE status = 'EXPIRED' " +
                                                                             "GROUP BY file_id) u " +
                                              "WHERE (ddf.file_id = s.file_id(+) " + "AND ddf.file_id=u.file_id(+) " + 
                                                    "AND ddf.file_name LIKE ?)";

 /**
  * Alternative SQL query string to get the attributes of each datafile, computing the
  * free space from sys.file$, sys.dba_lmt_free_space and sys.fet$.
  */
 public static final String df_1_sql_10gR2Priv = "SELECT /*+ all_rows use_concat */ " +
                                             "ddf.file_name, " +  // 1
                                             "ddf.tablespace_name, " + // 2
                                             "ddf.online_status, " +         // 3
                                             "NVL(ddf.bytes/1024/1024/1024, 0), " + // 4
                                            // column 5: Used Space
                                            //   --case1: reclaimable space is 0 for current data file
                                            //     then used space = ddf.bytes - free_space.bytes
                                            //   --case2: reclaimable space is non zero for current data file
                                            //     then used space = ddf.bytes - free_space.bytes - undo_space.bytes
                                             "DECODE(NVL(u.bytes/1024/1024/1024, 0), 0, " +     
                                             "NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0), " +
                                             "NVL((ddf.bytes - NVL(s.bytes, 0) - u.bytes)/1024/1024/1024, 0)), " +
                                             
                                            // column 6: Percent Used
                                            //   --case1: reclaimable space is 0 for current data file
                                            //     then used space = ddf.bytes - free_space.bytes
                                            //   --case2: reclaimable space is non zero for current data file
                                            //     then used space = ddf.bytes - free_space.bytes - undo_space.bytes
                                              "DECODE((NVL(u.bytes, 0) / ddf.bytes * 100), 0, " +    
                                              "NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0), " + 
                                              "((ddf.bytes - NVL(s.bytes, 0) - u.bytes) / ddf.bytes * 100)), " +
                                             
                                              "NVL(ddf.maxbytes,0)/1024/1024/1024, " + //column 7
                                              "ddf.autoextensible " + // column 8
                                         "FROM sys.dba_data_files ddf, " +
                                              "(SELECT file# file_id, NVL(SUM(e.blocks * ts.blocksize), 0) bytes " +
                                              "FROM  sys.file$ f, sys.dba_lmt_free_space e, sys.ts$ ts " +
                                              "WHERE ts.ts# = e.tablespace_id AND f.ts# = ts.ts# AND f.relfile# = e.file_id " +
                                              "GROUP BY file# " +
                                              "UNION ALL " +
                                              "SELECT file# file_id, NVL(SUM(e.length * ts.blocksize), 0) bytes " +
                                              "FROM sys.fet$ e, sys.ts$ ts WHERE ts.ts# = e.ts# " +
                                              "GROUP BY file#) s, " +
                                              "(SELECT file_id, SUM(bytes) bytes " +
                                              "FROM sys.dba_undo_extents WHERE status = 'EXPIRED' " +
                                              "GROUP BY file_id) u " +
                                         "WHERE (ddf.file_id = s.file_id(+) " + "AND ddf.file_id=u.file_id(+) " + 
                                               "AND ddf.file_name LIKE ?)";

  /**
   * The SQL query string to get the attributes of each datafile.
   */
  public static final String df_1_sql_10g = "SELECT /*+ all_rows use_concat */ " +
                                            "ddf.file_name, " +  // 1
                                            "ddf.tablespace_name, " + // 2
                                            "vdf.status, " +         // 3
                                            "NVL(ddf.bytes/1024/1024/1024, 0), " + // 4
                                           // column 5: Used Space
                                           //   --case1: reclaimable space is 0 for current data file
                                           //     then used space = ddf.bytes - free_space.bytes
                                           //   --case2: reclaimable space is non zero for current data file
                                           //     then used space = ddf.bytes - free_space.bytes - undo_space.bytes
                                            "DECODE(NVL(u.bytes/1024/1024/1024, 0), 0, " +     
                                            "NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0), " +
                                            "NVL((ddf.bytes - NVL(s.bytes, 0) - u.bytes)/1024/1024/1024, 0)), " +
                                            
                                           // column 6: Percent Used
                                           //   --case1: reclaimable space is 0 for current data file
                                           //     then used space = ddf.bytes - free_space.bytes
                                           //   --case2: reclaimable space is non zero for current data file
                                           //     then used space = ddf.bytes - free_space.bytes - undo_space.bytes
                                             "DECODE((NVL(u.bytes, 0) / ddf.bytes * 100), 0, " +    
                                             "NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0), " + 
                                             "((ddf.bytes - NVL(s.bytes, 0) - u.bytes) / ddf.bytes * 100)), " +
                                            
                                             "NVL(ddf.maxbytes,0)/1024/1024/1024, " + //column 7
                                             "ddf.autoextensible " + // column 8
                                         "FROM sys.dba_data_files ddf, v$datafile vdf, " +
                                              "(SELECT file_id, SUM(bytes) bytes " +
                                              "FROM sys.dba_free_space GROUP BY file_id ) s, " +
                                              "(SELECT file_id, SUM(bytes) bytes " +
                                              "FROM sys.dba_undo_extents WHERE status = 'EXPIRED' " +
                                              "GROUP BY file_id) u " +
                                         "WHERE (ddf.file_id= vdf.file# " + "AND ddf.file_id = s.file_id(+) " + "AND ddf.file_id=u.file_id(+) " + 
                                               "AND ddf.file_name LIKE ?)";

 /**
  * Alternative SQL query string to get the attributes of each datafile, computing the
  * free space from sys.file$, sys.dba_lmt_free_space and sys.fet$.
  */
 public static final String df_1_sql_10gPriv = "SELECT /*+ all_rows use_concat */ " +
                                           "ddf.file_name, " +  // 1
                                           "ddf.tablespace_name, " + // 2
                                           "vdf.status, " +         // 3
                                           "NVL(ddf.bytes/1024/1024/1024, 0), " + // 4
                                          // column 5: Used Space
                                          //   --case1: reclaimable space is 0 for current data file
                                          //     then used space = ddf.bytes - free_space.bytes
                                          //   --case2: reclaimable space is non zero for current data file
                                          //     then used space = ddf.bytes - free_space.bytes - undo_space.bytes
                                           "DECODE(NVL(u.bytes/1024/1024/1024, 0), 0, " +     
                                           "NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0), " +
                                           "NVL((ddf.bytes - NVL(s.bytes, 0) - u.bytes)/1024/1024/1024, 0)), " +
                                           
                                          // column 6: Percent Used
                                          //   --case1: reclaimable space is 0 for current data file
                                          //     then used space = ddf.bytes - free_space.bytes
                                          //   --case2: reclaimable space is non zero for current data file
                                          //     then used space = ddf.bytes - free_space.bytes - undo_space.bytes
                                            "DECODE((NVL(u.bytes, 0) / ddf.bytes * 100), 0, " +    
                                            "NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0), " + 
                                            "((ddf.bytes - NVL(s.bytes, 0) - u.bytes) / ddf.bytes * 100)), " +
                                           
                                            "NVL(ddf.maxbytes,0)/1024/1024/1024, " + //column 7
                                            "ddf.autoextensible " + // column 8
                                       "FROM sys.dba_data_files ddf, v$datafile vdf, " +
                                            "(SELECT file# file_id, NVL(SUM(e.blocks * ts.blocksize), 0) bytes " +
                                            "FROM  sys.file$ f, sys.dba_lmt_free_space e, sys.ts$ ts " +
                                            "WHERE ts.ts# = e.tablespace_id AND f.ts# = ts.ts# AND f.relfile# = e.file_id " +
                                            "GROUP BY file# " +
                                            "UNION ALL " +
                                            "SELECT file# file_id, NVL(SUM(e.length * ts.blocksize), 0) bytes " +
                                            "FROM sys.fet$ e, sys.ts$ ts WHERE ts.ts# = e.ts# " +
                                            "GROUP BY file#) s, " +
                                            "(SELECT file_id, SUM(bytes) bytes " +
                                            "FROM sys.dba_undo_extents WHERE status = 'EXPIRED' " +
                                            "GROUP BY file_id) u " +
                                       "WHERE (ddf.file_id= vdf.file# " + "AND ddf.file_id = s.file_id(+) " + "AND ddf.file_id=u.file_id(+) " + 
                                             "AND ddf.file_name LIKE ?)";

 
 /**
  * The SQL query string to get the attributes of each datafile.
  */
  public static final String df_1_sql_9i = "SELECT /*+ rule */ " +
                                               "ddf.file_name, " +  // 1
                                               "ddf.tablespace_name, " + // 2
                                               "vdf.status, " +         // 3
                                               "NVL(ddf.bytes/1024/1024/1024, 0), " + // 4
                                            // column 5: Used Space
                                            //   --case1: reclaimable space is 0 for current data file
                                            //     then used space = ddf.bytes - free_space.bytes
                                            //   --case2: reclaimable space is non zero for current data file
                                            //     then used space = ddf.bytes - free_space.bytes - undo_space.bytes
                                               "DECODE(NVL(u.bytes/1024/1024/1024, 0), 0, " +     
                                               "NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0), " +
                                               "NVL((ddf.bytes - NVL(s.bytes, 0) - u.bytes)/1024/1024/1024, 0)), " +
                                            
                                            // column 6: Percent Used
                                            //   --case1: reclaimable space is 0 for current data file
                                            //     then used space = ddf.bytes - free_space.bytes
                                            //   --case2: reclaimable space is non zero for current data file
                                            //     then used space = ddf.bytes - free_space.bytes - undo_space.bytes
                                               "DECODE((NVL(u.bytes, 0) / ddf.bytes * 100), 0, " +    
                                               "NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0), " + 
                                               "NVL((ddf.bytes - NVL(s.bytes, 0) - u.bytes) / ddf.bytes * 100, 0)), " +
                                            
                                               "NVL(ddf.maxbytes,0)/1024/1024/1024, " + //column 7
                                               "ddf.autoextensible " + // column 8
                                             "FROM sys.dba_data_files ddf, v$datafile vdf, " +
                                             "(SELECT file_id, SUM(bytes) bytes FROM sys.dba_free_space GROUP BY file_id) s, "+
                                             "(SELECT file_id, SUM(bytes) bytes FROM sys.dba_undo_extents WHERE status = 'EXPIRED' " +
                                             "GROUP BY file_id) u " +
                                              "WHERE (ddf.file_id= vdf.file# " + 
                                                             "AND ddf.file_id = s.file_id(+) " + 
                                                             "AND ddf.file_id=u.file_id(+) " + 
                                                             "AND ddf.file_name LIKE ?)";

 /**
  * The SQL query string to get the attributes of each datafile.
  */
 public static final String df_1_sql = new StringBuffer("SELECT /*+ rule */ " +
                                               "ddf.file_name, " +  // 1
                                               "ddf.tablespace_name, " + // 2
                                               "vdf.status, " +         // 3
                                               "NVL(ddf.bytes/1024/1024/1024, 0), " + // 4
                                               " NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0), " +
                                               " NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0), " + 
                                               " NVL(ddf.maxbytes,0)/1024/1024/1024, " + //column 7
                                               "ddf.autoextensible " + // column 8
                                             " FROM sys.dba_data_files ddf, v$datafile vdf, " +
                                             " (SELECT file_id, SUM(bytes) bytes FROM sys.dba_free_space GROUP BY file_id) s ")
                                             .append(" WHERE (ddf.file_id= vdf.file# " + 
                                                             "AND ddf.file_id = s.file_id(+) " + 
                                                             "AND ddf.file_name LIKE ?)").toString();

              
                                                             
 /**
  * The SQL query string to get the attributes of each tempfile.
  */
 public static final String df_2_sql_12_2 = new StringBuffer( "SELECT NVL(dtf.file_name, df.name), dtf.tablespace_name ," +
                                                 "dtf.status, NVL(dtf.bytes/1024/1024/1024, 0), " +
                                                 "NVL2(dtf.bytes, t.bytes_used/1024/1024/1024, 0), " +
                                                 "NVL2(dtf.bytes, t.bytes_used / dtf.bytes * 100, 0), " +	// as column#6
                                                 "(NVL(dtf.maxbytes,0)/1024/1024/1024), dtf.autoextensible " + // column 8
                                                 "FROM v$tempfile df, sys.dba_temp_files dtf, gv$temp_extent_pool t "+
                                                 " WHERE dtf.file_id = t.file_id(+) "+
                                                 " AND df.FILE# = dtf.file_id AND df.name LIKE ?").toString();

 
 
 /**
  * The SQL query string to get the attributes of each tempfile.
  */
  public static final String df_2_sql_11gR2 = new StringBuffer( "SELECT dtf.file_name, dtf.tablespace_name ," +
                                                   "dtf.status, NVL(dtf.bytes/1024/1024/1024, 0), " +
                                                   "NVL(t.bytes_used/1024/1024/1024, 0), " +
                                                   "NVL(t.bytes_used / dtf.bytes * 100, 0), " +	// as column#6
                                                   "(NVL(dtf.maxbytes,0)/1024/1024/1024), dtf.autoextensible " + // column 8
                                                    "FROM sys.dba_temp_files dtf, gv$temp_extent_pool t "+
                                                    " WHERE dtf.file_id = t.file_id(+) "+ // to get all tempfiles
                                                    "AND dtf.file_name LIKE ?").toString();

  /**
  * The SQL query string to get the attributes of each tempfile.
  */

 public static final String df_2_sql = new StringBuffer( "SELECT dtf.file_name, dtf.tablespace_name ," +
                                             "vtf.status, NVL(dtf.bytes/1024/1024/1024, 0), " +
                                             "NVL(t.bytes_used/1024/1024/1024, 0), " +
                                             "NVL(t.bytes_used / dtf.bytes * 100, 0), " +	// as column#6
                                             "(NVL(dtf.maxbytes,0)/1024/1024/1024), dtf.autoextensible " + // column 8
                                              "FROM sys.dba_temp_files dtf, v$tempfile vtf, gv$temp_extent_pool t "+
                                              " WHERE dtf.file_id = vtf.file# AND dtf.file_id = t.file_id(+) "+
                                              "AND dtf.file_name LIKE ?").toString();

 
  
 /**
  * The SQL query string to get the attributes of each datafile/tempfile.
  */
  public static final String DatafilesList = 
        "select c1,c2,c3,max(c4),max(c5),max(c6) from ( SELECT  v.name c1, t.name c2, v.status c3, TO_CHAR(NVL(v.bytes / 1024   / 1024, 0), '99999990.000') c4 , "+
        " TO_CHAR(NVL((v.bytes - NVL(s.bytes, 0)) /1024/1024, 0),'99999999.999') c5, TO_CHAR(NVL((v.bytes - NVL(s.bytes, 0)) / v.bytes * 100, 0), '990.00') c6 "+
        "FROM (SELECT file_id, SUM(bytes) bytes  FROM sys.dba_free_space  GROUP BY file_id) s ,"+
        "v$datafile v, sys.ts$ t WHERE ( (s.file_id  = v.file# ) and t.ts# = v.ts# ) UNION "+
        "   SELECT  v.name c1 , t.name c2, v.status c3, TO_CHAR(NVL(v.bytes / 1024 / 1024, 0), '99999990.000') c4,  TO_CHAR( 0,'99999999.999') c5, TO_CHAR( 0, '990.00') c6 From v$datafile v, sys.ts$ t where t.ts#=v.ts# UNION " +
        " SELECT d.file_name c1, d.tablespace_name c2, v.status c3, TO_CHAR(NVL(d.bytes / 1024 / 1024, 0), '99999990.000') c4, "+
        "TO_CHAR(NVL(t.bytes_cached/1024/1024, 0),'99999999.999') c5, TO_CHAR(NVL(t.bytes_cached / d.bytes * 100, 0), '990.00') c6 "+
        "FROM sys.dba_temp_files d, v$temp_extent_pool t, v$tempfile v WHERE t.file_id (+)= d.file_id AND (d.file_id = v.file#)  ) s where UPPER(c1) like UPPER(?) group by c1,c2,c3 ORDER BY 4 DESC";


  /**
   * The SQL query string to get the attributes of each dblink.
   */
 public static final String DbLinkList = "SELECT owner, db_link, username, host, to_char(created,'YYYY-MM-DD HH24:MI:SS') created FROM sys.dba_db_links WHERE owner LIKE ? AND db_link LIKE ?";

 /**
  * Built with StringBuilder at class initialization, so it is not a compile-time constant and
  * callers read its current value at run time. The result is container, owner, link name,
  * username, host and created time as text. Binds owner, link name, container; no ORDER BY is
  * given.
  */
 public static final String DbLinkList12CDB = new StringBuilder("SELECT  pdb.name,d.owner,d.db_link,d.username,d.host,")
                                         .append("TO_CHAR(d.created,'").append("YYYY-MM-DD HH24:MI:SS").append("') created ")
                                         .append("FROM sys.cdb_db_links d,v$containers pdb ")
                                         .append("WHERE d.owner LIKE ? AND d.db_link LIKE ? AND pdb.name like ? AND pdb.con_id = d.con_id ")
                                         .toString();

 
 
  /**
   * The SQL query string to test whether an object type is incomplete.
   */
 public static final String ObjectCompleteTest = "SELECT incomplete FROM sys.dba_types WHERE typecode='OBJECT' AND owner=? AND type_name=? ";

  /**
   * The SQL query string to get the attributes of each Dimensions.
   */
 public static final String DimensionsList = "SELECT owner, dimension_name, decode(invalid, 'Y', 'N', 'N', 'Y') FROM sys.dba_dimensions WHERE owner like ? AND dimension_name like ? ORDER BY 1,2";

 /**
  * Container form of DimensionsList. The last column inverts the invalid flag: 'Y' becomes 'N' and
  * 'N' becomes 'Y', so it reads as a valid flag. Binds owner, dimension name, container.
  */
 public static final String DimensionsList12CDB = new StringBuilder("SELECT  pdb.name,d.owner,d.dimension_name,DECODE(d.invalid, 'Y', 'N', 'N', 'Y') ")
                                                           .append("FROM    sys.cdb_dimensions d,v$containers pdb ")
                                                           .append("WHERE   d.owner LIKE ? AND d.dimension_name LIKE ?  AND pdb.name like ? AND pdb.con_id = d.con_id  ")
                                                           .append("ORDER BY 1,2,3")
                                                           .toString();

 
 
 /**
  * The SQL query string to get the attributes of each Mvews.
  */
 public static final String MViewList = "SELECT owner, name, master_owner, master, master_link, type,  " +
         "updatable, can_use_log, " +
         " to_char(last_refresh,'YYYY-MM-DD HH24:MI:SS') last_refresh from dba_snapshots WHERE owner LIKE ? AND name LIKE ?";

 /**
  * Container form of MViewList over cdb_snapshots, with last_refresh as text. Binds owner, name,
  * container; no ORDER BY.
  */
 public static final String MViewList12CDB = new StringBuilder("SELECT  pdb.name,c.owner,c.name,c.master_owner,c.master,c.master_link,c.type,c.updatable,c.can_use_log,")
                                     .append("to_char(c.last_refresh,'YYYY-MM-DD HH24:MI:SS') last_refresh ")
                                     .append("FROM    cdb_snapshots c,v$containers pdb ")
                                     .append("WHERE   c.owner LIKE ? AND c.name LIKE ? AND pdb.name like ? AND pdb.con_id = c.con_id  ")
                                     .toString();

 

  /**
   * The SQL query string to get the attributes of each Mview logs.
   */
 public static final String MViewLogList = "SELECT log_owner, log_table, master FROM dba_snapshot_logs WHERE log_owner LIKE ? and log_table LIKE ?";

 /**
  * Container form of MViewLogList. It returns container, log owner, log table and master, and
  * binds log owner, log table, container.
  */
 public static final String MViewLogList12CDB = new StringBuilder("SELECT pdb.name,d.log_owner,d.log_table,d.master ")
                                         .append("FROM cdb_snapshot_logs d,v$containers pdb ")
                                         .append("WHERE d.log_owner LIKE ? AND d.log_table LIKE ? AND pdb.name like ? AND pdb.con_id = d.con_id  ")
                                         .toString();



  /**
   * The SQL query string to get the attributes of each ref group.
   */
 public static final String RefGroupList = "SELECT rowner, rname, decode(broken, 'Y', 'YES', 'NO'), to_char(next_date,'YYYY-MM-DD HH24:MI:SS') next_date, interval FROM dba_refresh WHERE rowner LIKE ? and rname LIKE ?";

 /**
  * Container form of RefGroupList. broken 'Y' becomes YES and anything else NO, and next_date is
  * text. Binds refresh-group owner, name, container.
  */
 public static final String RefGroupList12CDB = new StringBuilder("SELECT  pdb.name,d.rowner,d.rname,DECODE(d.broken, 'Y', 'YES', 'NO'),")
                                                  .append("to_char(d.next_date,'YYYY-MM-DD HH24:MI:SS') next_date,d.interval ")
                                                  .append("FROM    cdb_refresh d, v$containers pdb ")
                                                  .append("WHERE   d.rowner LIKE ?  AND d.rname LIKE ?  AND pdb.name like ? AND pdb.con_id = d.con_id  ")
                                                  .toString();




 /**  
  * The SQL query string to get the analytic workspace info
  */
  
 public static final String AnalyticsList = "SELECT owner, table_name, 'Y' FROM all_tables WHERE owner like ? AND table_name like ? AND table_name like 'AW$%' ORDER BY 1,2";


 
 /**
  * The SQL query string to get the olap measure folder info
  */
 public static final String MeasfldrsList = "SELECT UNIQUE c.catalog_name, (SELECT catalog_name from olapsys.all$olap_catalogs WHERE catalog_id = c.parent_catalog_id), " +
      "(SELECT COUNT(*) FROM olapsys.all$olap_catalog_entity_uses WHERE catalog_id = c.catalog_id) " +
      "FROM olapsys.all$olap_catalogs c left outer join olapsys.all$olap_catalog_entity_uses ceu ON c.catalog_id = ceu.catalog_id " +
      "WHERE c.catalog_name LIKE ? ORDER BY 1,2,3";

  
 
 /**
   * The SQL query string to get the olap cube info
   */
  public static final String CubesList = "SELECT UNIQUE c.owner, c.cube_name, (SELECT COUNT(*) FROM olapsys.all$olap_cube_measures cm WHERE cm.cube_name = c.cube_name), " +
       "(SELECT COUNT(*) FROM olapsys.all$olap_cube_dim_uses cdu WHERE cdu.cube_name = c.cube_name), " +
       "DECODE(c.invalid, 'Y', 'N', 'N', 'Y') " +
       "FROM olapsys.all$olap_cube_dim_uses cdu, olapsys.all$olap_cubes c WHERE c.owner LIKE ? and c.cube_name LIKE ? and c.cube_name = cdu.cube_name ORDER BY 1,2";

  
  /**
   * The SQL query string to get the list of xml schemas attached to a user's schema
   * matching given owner name and schema name.
   */ 
   public static final String XMLSchemaListForNameAndOwner = "SELECT owner \"Owner\",  schema_url \"Namespace\", "
                                                             +"decode( local, 'NO', 'YES', 'NO') \"Public\" "
                                                             + " , decode( BINARY, 'YES', 'BINARY', "
                                                                +"decode( extract(schema,'/schema/element/@oraxdb:SQLType',' xmlns=\"http://www.w3.org/2001/XMLSchema\" xmlns:oraxdb=\"http://xmlns.oracle.com/xdb\"'), 'CLOB', 'CLOB', 'CLOB / OBJECT-RELATIONAL'))"
                                                              + "  \"StorageType\" "
                                                              + " FROM SYS.DBA_XML_SCHEMAS "
                                                              + "WHERE owner LIKE ? and schema_url LIKE ? ORDER BY 1, 2";

   
 /**
  * The SQL query string to get the list of xml schemas for a user's schema, matching
  * on given owner name and schema name, without the BINARY column, for 9i databases.
  */
  public static final String XMLSchemaListForNameAndOwner_9 = "SELECT owner \"Owner\",  schema_url \"Namespace\", "
                                                             +"decode( local, 'NO', 'YES', 'NO') \"Public\" "
                                                             + " , decode( extract(schema,'/schema/element/@oraxdb:SQLType',' xmlns=\"http://www.w3.org/2001/XMLSchema\" xmlns:oraxdb=\"http://xmlns.oracle.com/xdb\"'), 'CLOB', 'CLOB', 'CLOB / OBJECT-RELATIONAL') "
                                                              + " \"StorageType\" "
                                                              + " FROM SYS.DBA_XML_SCHEMAS "
                                                              + "WHERE owner LIKE ? and schema_url LIKE ? ORDER BY 1, 2";

   
  /**
  * The SQL query string to get the list of resources stored in, or a link to a container
  * for the root folder in Oracle XMLDB repository, under the given user schema.
  */
 public static final String XDBResForRootFolderAndNameAndOwner 
     = "SELECT " +
       "extract( res, '/Resource/Owner/text()' ).getStringVal(), " +
       "extract( res, '/Resource/DisplayName/text()' ).getStringVal(), " +
       "TO_CHAR( extractValue( res, '/Resource/CreationDate' ), 'YYYY-MM-DD HH24:MI:SS' ), " +
       "TO_CHAR( extractValue( res, '/Resource/ModificationDate' ), 'YYYY-MM-DD HH24:MI:SS' ), " +
       "decode ( extract ( res, '/Resource/@Container' ).getStringVal(), 'true', 'Container', 'Resource' ) " +
       "FROM resource_view " + 
       "WHERE " +
       "under_path( res, 1, '/' ) = 1 AND " +
       "extract( res, '/Resource/Owner/text()' ).getStringVal() like ? AND " +
       "extract( res, '/Resource/DisplayName/text()' ).getStringVal() like ? " + 
       "ORDER BY 1,2";

 
 
  /**
   * Lists XML tables with schema, element and storage type, sorted by owner and table. Binds
   * owner, then table name.
   */
  public static final String XMLTablesList = "SELECT owner, table_name, xmlschema, element_name, storage_type FROM SYS.DBA_XML_TABLES WHERE owner like ? AND table_name like ? ORDER BY 1, 2";

  /**
   * Lists XML columns. The second placeholder filters column_name, not table_name, so callers must
   * bind a column-name pattern there. Rows sort by owner, then table name.
   */
  public static final String XMLColumnsList = "SELECT owner, table_name, column_name, xmlschema, element_name, storage_type from SYS.DBA_XML_TAB_COLS WHERE owner like ? AND column_name like ? ORDER BY 1, 2";

  
  /**
   * Unions XMLTYPE views found through dba_views joined to sys.obj$ on the name, with STATUS != 1,
   * and the entries of DBA_XML_VIEWS. The first set has null schema and element. UNION, unlike
   * UNION ALL, removes duplicate rows between the two. Binds owner, then view name, applied after
   * the union.
   */
  public static final String XMLViewsList = "SELECT OWNER, VIEW_NAME, XMLSCHEMA, ELEMENT_NAME " +
                                             "FROM ( " +
                                             "(SELECT OWNER, VIEW_NAME, NULL AS XMLSCHEMA, NULL AS ELEMENT_NAME " +
                                             "FROM SYS.DBA_VIEWS, SYS.OBJ$ " +
                                             "WHERE NAME=VIEW_NAME AND STATUS!=1 AND VIEW_TYPE='XMLTYPE') " +
                                             "UNION " +
                                             "(SELECT OWNER, VIEW_NAME, XMLSCHEMA, ELEMENT_NAME FROM SYS.DBA_XML_VIEWS)" +
                                             ") WHERE OWNER LIKE ? " + "AND VIEW_NAME LIKE ? " + "ORDER BY 1,2" ;

  
  /**
   * XMLViewsList with sys."_CURRENT_EDITION_OBJ" in place of sys.obj$ for the status join. Same
   * columns, union and owner, view-name binds.
   */
  public static final String XMLViewsList112E = "SELECT OWNER, VIEW_NAME, XMLSCHEMA, ELEMENT_NAME " +
                                                "FROM ( " +
                                                "(SELECT OWNER, VIEW_NAME, NULL AS XMLSCHEMA, NULL AS ELEMENT_NAME " +
                                                "FROM SYS.DBA_VIEWS, SYS.\"_CURRENT_EDITION_OBJ\" " +
                                                "WHERE NAME=VIEW_NAME AND STATUS!=1 AND VIEW_TYPE='XMLTYPE') " +
                                                "UNION " +
                                                "(SELECT OWNER, VIEW_NAME, XMLSCHEMA, ELEMENT_NAME FROM SYS.DBA_XML_VIEWS)" +
                                                ") WHERE OWNER LIKE ? " + "AND VIEW_NAME LIKE ? " + "ORDER BY 1,2" ;

  
  /**
   * The SQL query string to get the list of acls, as seen from the view resource_view.
   */
  public static final String XMLACLsList 
       = "SELECT extract( res, '/Resource/Owner/text()' ).getStringVal(), any_path, " +
       "TO_CHAR( extractValue( res, '/Resource/CreationDate' ), 'YYYY-MM-DD HH24:MI:SS' ), " +
       "TO_CHAR( extractValue( res, '/Resource/ModificationDate' ), 'YYYY-MM-DD HH24:MI:SS' ) " +
       "FROM resource_view " +
       "WHERE " +
       "extract( res, '/Resource/Owner/text()' ).getStringVal() like ? AND " +
       "any_path LIKE ? AND " +
       "any_path LIKE ('%/acls%' ) ORDER BY 1, 2";

	/**
	 * Lists XML indexes. The XSLT turns the PARAMETERS document into a bracketed, comma-separated
	 * list of its paths, prefixed with EXCLUDE: when the paths element has an exclude attribute.
	 * For paths /a and /b with exclude, the column reads EXCLUDE:[/a,/b]; with no paths it is [].
	 * Binds index owner, then index name.
	 */
	public static final String XMLIndexList =  "SELECT INDEX_OWNER, INDEX_NAME, TABLE_OWNER, "+
			"TABLE_NAME, PATH_TABLE_NAME, XMLTRANSFORM(PARAMETERS, "+
            "XMLTYPE.CREATEXML('<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"+
            "<xsl:stylesheet xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" "+
            "version=\"1.0\"><xsl:template match=\"/\">"+
            "<xsl:if test=\"parameters/paths/@exclude\">"+
            "<xsl:text>EXCLUDE:</xsl:text></xsl:if>"+
            "<xsl:text>[</xsl:text>"+
            "<xsl:for-each select=\"parameters/paths/path\">"+
            "<xsl:value-of select=\".\"/>"+
            "<xsl:if test=\"position()!=last()\"><xsl:text>,</xsl:text></xsl:if>"+
            "</xsl:for-each>"+
            "<xsl:text>]</xsl:text></xsl:template></xsl:stylesheet>')).getStringVal(), "+
            "ASYNC, STALE, PEND_TABLE_NAME FROM SYS.DBA_XML_INDEXES " +
    		"WHERE INDEX_OWNER like ? AND INDEX_NAME like ? " +
    		"ORDER BY 1, 2";

	
	/**
	 * Returns the status of one object by exact owner, name and type. The query yields no row when
	 * the object does not exist.
	 */
	public static final String GetObjectStatus = "SELECT status FROM sys.dba_objects WHERE owner = ? " +
    "AND object_name = ? AND object_type = ?";


    /**
     * Counts views named JAVASNM, giving 0 when the view is absent. The queries that join javasnm
     * or use its long names need that view.
     */
    public static final String CheckJavaOption = "SELECT COUNT(*) FROM sys.dba_views WHERE view_name='JAVASNM'";


    /**
     * Returns the long Java name when one exists, else the stored name, for an object of the given
     * type whose short name or long name equals the input. Binds type, then the name twice.
     */
    public static final String GetJavaObjectRealName = "SELECT NVL(l.longname, o.object_name) FROM " +
    "sys.dba_objects o, javasnm l WHERE o.object_type = ? " +
    "AND (o.object_name = ? OR l.longname = ?) AND o.object_name = l.short(+)";


    /**
     * Two UNION ALL parts, each binding the owner pattern, select objects whose status is neither
     * 0 nor 1. The first takes non-Java types and, for SYS and PUBLIC only, drops names like
     * 'DBA_HIST_%' and DBMS_SWRF_REPORT_INTERNAL. The second takes type# 28, 29 and 30, shows the
     * javasnm long name, and keeps names of at most 1000 characters; that filter sits on the
     * inline view, so it applies to Java rows only. Columns are obj#, name, type, status, owner,
     * sorted by owner, then name.
     */
    public static final String GetInvalidObjectsWithJavaOptionPriv112E = "SELECT /*+ all_rows */ " +
        " o.obj#, o.name object_name, DECODE(o.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', " +
            "            4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
            "            7, 'PROCEDURE', 8, 'FUNCTION', 9, 'PACKAGE', " +
            "            11, 'PACKAGE BODY', 12, 'TRIGGER', " +
            "            13, 'TYPE', 14, 'TYPE BODY', " +
            "            19, 'TABLE PARTITION', 20, 'INDEX PARTITION', 21, 'LOB', " +
            "            22, 'LIBRARY', 23, 'DIRECTORY', 24, 'QUEUE', " +
            "            28, 'JAVA SOURCE', 29, 'JAVA CLASS', 30, 'JAVA RESOURCE', " +
            "            32, 'INDEXTYPE', 33, 'OPERATOR', " +
            "            34, 'TABLE SUBPARTITION', 35, 'INDEX SUBPARTITION', " +
            "            39, 'LOB PARTITION', 40, 'LOB SUBPARTITION', " +
            "            42, 'MATERIALIZED VIEW', " +
            "            43, 'DIMENSION', " +
            "            44, 'CONTEXT', 47, 'RESOURCE PLAN', " +
            "            48, 'CONSUMER GROUP', " +
            "            51, 'SUBSCRIPTION', 52, 'LOCATION', 56, 'JAVA DATA', " +
            "            57, 'SECURITY PROFILE'," +
            "           'UNDEFINED') object_type, o.status, u.name " +
        "FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u " +
        "WHERE u.user# = o.owner# AND u.name LIKE ? AND o.status NOT IN (0,1) AND o.type# NOT IN (28,29,30) " +
          "AND ( ((u.name = 'SYS' OR u.name = 'PUBLIC') AND (o.name NOT LIKE 'DBA_HIST_%'      " +
                    "AND o.name != 'DBMS_SWRF_REPORT_INTERNAL')) " +
               "OR (u.name !='SYS' and u.name != 'PUBLIC') ) " +
        "UNION ALL " +
        "SELECT * FROM ( " +
          "SELECT o.obj#, nvl(l.longname, o.name) object_name, DECODE(o.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', " +
            "            4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
            "            7, 'PROCEDURE', 8, 'FUNCTION', 9, 'PACKAGE', " +
            "            11, 'PACKAGE BODY', 12, 'TRIGGER', " +
            "            13, 'TYPE', 14, 'TYPE BODY', " +
            "            19, 'TABLE PARTITION', 20, 'INDEX PARTITION', 21, 'LOB', " +
            "            22, 'LIBRARY', 23, 'DIRECTORY', 24, 'QUEUE', " +
            "            28, 'JAVA SOURCE', 29, 'JAVA CLASS', 30, 'JAVA RESOURCE', " +
            "            32, 'INDEXTYPE', 33, 'OPERATOR', " +
            "            34, 'TABLE SUBPARTITION', 35, 'INDEX SUBPARTITION', " +
            "            39, 'LOB PARTITION', 40, 'LOB SUBPARTITION', " +
            "            42, 'MATERIALIZED VIEW', " +
            "            43, 'DIMENSION', " +
            "            44, 'CONTEXT', 47, 'RESOURCE PLAN', " +
            "            48, 'CONSUMER GROUP', " +
            "            51, 'SUBSCRIPTION', 52, 'LOCATION', 56, 'JAVA DATA', " +
            "            57, 'SECURITY PROFILE'," +
            "           'UNDEFINED') object_type, o.status, u.name " +
          "FROM sys.\"_CURRENT_EDITION_OBJ\" o, javasnm l, sys.\"_BASE_USER\" u WHERE o.name = l.short(+) AND o.type# IN (28, 29, 30) " +
          "AND o.owner# = u.user# AND u.name LIKE ? AND o.status NOT IN (0,1)) " +
        "WHERE LENGTH(object_name) <= 1000 " + 
        "ORDER BY 5,2";

    
    /**
     * Same two-part invalid-object query as GetInvalidObjectsWithJavaOptionPriv112E, with sys.obj$
     * in place of sys."_CURRENT_EDITION_OBJ" in both parts; users still come from
     * sys."_BASE_USER". Two owner binds.
     */
    public static final String GetInvalidObjectsWithJavaOptionPriv112 = "SELECT /*+ all_rows */ " +
    " o.obj#, o.name object_name, DECODE(o.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', " +
        "            4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
        "            7, 'PROCEDURE', 8, 'FUNCTION', 9, 'PACKAGE', " +
        "            11, 'PACKAGE BODY', 12, 'TRIGGER', " +
        "            13, 'TYPE', 14, 'TYPE BODY', " +
        "            19, 'TABLE PARTITION', 20, 'INDEX PARTITION', 21, 'LOB', " +
        "            22, 'LIBRARY', 23, 'DIRECTORY', 24, 'QUEUE', " +
        "            28, 'JAVA SOURCE', 29, 'JAVA CLASS', 30, 'JAVA RESOURCE', " +
        "            32, 'INDEXTYPE', 33, 'OPERATOR', " +
        "            34, 'TABLE SUBPARTITION', 35, 'INDEX SUBPARTITION', " +
        "            39, 'LOB PARTITION', 40, 'LOB SUBPARTITION', " +
        "            42, 'MATERIALIZED VIEW', " +
        "            43, 'DIMENSION', " +
        "            44, 'CONTEXT', 47, 'RESOURCE PLAN', " +
        "            48, 'CONSUMER GROUP', " +
        "            51, 'SUBSCRIPTION', 52, 'LOCATION', 56, 'JAVA DATA', " +
        "            57, 'SECURITY PROFILE'," +
        "           'UNDEFINED') object_type, o.status, u.name " +
    "FROM sys.obj$ o, sys.\"_BASE_USER\" u " +
    "WHERE u.user# = o.owner# AND u.name LIKE ? AND o.status NOT IN (0,1) AND o.type# NOT IN (28,29,30) " +
      "AND ( ((u.name = 'SYS' OR u.name = 'PUBLIC') AND (o.name NOT LIKE 'DBA_HIST_%'      " +
                "AND o.name != 'DBMS_SWRF_REPORT_INTERNAL')) " +
           "OR (u.name !='SYS' and u.name != 'PUBLIC') ) " +
    "UNION ALL " +
    "SELECT * FROM ( " +
      "SELECT o.obj#, nvl(l.longname, o.name) object_name, DECODE(o.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', " +
        "            4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
        "            7, 'PROCEDURE', 8, 'FUNCTION', 9, 'PACKAGE', " +
        "            11, 'PACKAGE BODY', 12, 'TRIGGER', " +
        "            13, 'TYPE', 14, 'TYPE BODY', " +
        "            19, 'TABLE PARTITION', 20, 'INDEX PARTITION', 21, 'LOB', " +
        "            22, 'LIBRARY', 23, 'DIRECTORY', 24, 'QUEUE', " +
        "            28, 'JAVA SOURCE', 29, 'JAVA CLASS', 30, 'JAVA RESOURCE', " +
        "            32, 'INDEXTYPE', 33, 'OPERATOR', " +
        "            34, 'TABLE SUBPARTITION', 35, 'INDEX SUBPARTITION', " +
        "            39, 'LOB PARTITION', 40, 'LOB SUBPARTITION', " +
        "            42, 'MATERIALIZED VIEW', " +
        "            43, 'DIMENSION', " +
        "            44, 'CONTEXT', 47, 'RESOURCE PLAN', " +
        "            48, 'CONSUMER GROUP', " +
        "            51, 'SUBSCRIPTION', 52, 'LOCATION', 56, 'JAVA DATA', " +
        "            57, 'SECURITY PROFILE'," +
        "           'UNDEFINED') object_type, o.status, u.name " +
      "FROM sys.obj$ o, javasnm l, sys.\"_BASE_USER\" u WHERE o.name = l.short(+) AND o.type# IN (28, 29, 30) " +
      "AND o.owner# = u.user# AND u.name LIKE ? AND o.status NOT IN (0,1)) " +
    "WHERE LENGTH(object_name) <= 1000 " + 
    "ORDER BY 5,2";

    

    /**
     * Two-part invalid-object query over sys.obj$ and sys.user$. Each part binds the owner
     * pattern, and the 1000-character limit applies to the Java part only.
     */
    public static final String GetInvalidObjectsWithJavaOptionPriv = "SELECT /*+ all_rows */ " +
    		" o.obj#, o.name object_name, DECODE(o.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', " +
            "            4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
            "            7, 'PROCEDURE', 8, 'FUNCTION', 9, 'PACKAGE', " +
            "            11, 'PACKAGE BODY', 12, 'TRIGGER', " +
            "            13, 'TYPE', 14, 'TYPE BODY', " +
            "            19, 'TABLE PARTITION', 20, 'INDEX PARTITION', 21, 'LOB', " +
            "            22, 'LIBRARY', 23, 'DIRECTORY', 24, 'QUEUE', " +
            "            28, 'JAVA SOURCE', 29, 'JAVA CLASS', 30, 'JAVA RESOURCE', " +
            "            32, 'INDEXTYPE', 33, 'OPERATOR', " +
            "            34, 'TABLE SUBPARTITION', 35, 'INDEX SUBPARTITION', " +
            "            39, 'LOB PARTITION', 40, 'LOB SUBPARTITION', " +
            "            42, 'MATERIALIZED VIEW', " +
            "            43, 'DIMENSION', " +
            "            44, 'CONTEXT', 47, 'RESOURCE PLAN', " +
            "            48, 'CONSUMER GROUP', " +
            "            51, 'SUBSCRIPTION', 52, 'LOCATION', 56, 'JAVA DATA', " +
            "            57, 'SECURITY PROFILE'," +
            "           'UNDEFINED') object_type, o.status, u.name " +
        "FROM sys.obj$ o, sys.user$ u " +
        "WHERE u.user# = o.owner# AND u.name LIKE ? AND o.status NOT IN (0,1) AND o.type# NOT IN (28,29,30) " +
          "AND ( ((u.name = 'SYS' OR u.name = 'PUBLIC') AND (o.name NOT LIKE 'DBA_HIST_%'      " + 
                    "AND o.name != 'DBMS_SWRF_REPORT_INTERNAL')) " +
               "OR (u.name !='SYS' and u.name != 'PUBLIC') ) " +
        "UNION ALL " +
        "SELECT * FROM ( " +
          "SELECT o.obj#, nvl(l.longname, o.name) object_name, DECODE(o.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', " +
            "            4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
            "            7, 'PROCEDURE', 8, 'FUNCTION', 9, 'PACKAGE', " +
            "            11, 'PACKAGE BODY', 12, 'TRIGGER', " +
            "            13, 'TYPE', 14, 'TYPE BODY', " +
            "            19, 'TABLE PARTITION', 20, 'INDEX PARTITION', 21, 'LOB', " +
            "            22, 'LIBRARY', 23, 'DIRECTORY', 24, 'QUEUE', " +
            "            28, 'JAVA SOURCE', 29, 'JAVA CLASS', 30, 'JAVA RESOURCE', " +
            "            32, 'INDEXTYPE', 33, 'OPERATOR', " +
            "            34, 'TABLE SUBPARTITION', 35, 'INDEX SUBPARTITION', " +
            "            39, 'LOB PARTITION', 40, 'LOB SUBPARTITION', " +
            "            42, 'MATERIALIZED VIEW', " +
            "            43, 'DIMENSION', " +
            "            44, 'CONTEXT', 47, 'RESOURCE PLAN', " +
            "            48, 'CONSUMER GROUP', " +
            "            51, 'SUBSCRIPTION', 52, 'LOCATION', 56, 'JAVA DATA', " +
            "            57, 'SECURITY PROFILE'," +
            "           'UNDEFINED') object_type, o.status, u.name " +
          "FROM sys.obj$ o, javasnm l, sys.user$ u WHERE o.name = l.short(+) AND o.type# IN (28, 29, 30) " +
          "AND o.owner# = u.user# AND u.name LIKE ? AND o.status NOT IN (0,1)) " +
        "WHERE LENGTH(object_name) <= 1000 " + 
        "ORDER BY 5,2";

       
    /**
     * Single-part invalid-object query with no javasnm join. Java types 28, 29 and 30 are left out
     * entirely, so it fits databases without the JAVASNM view. One owner bind; columns and sort
     * match the Java-option forms.
     */
    public static final String GetInvalidObjectsWithoutJavaOptionPriv112E = "SELECT /*+ all_rows */ " +
        " o.obj#, o.name object_name, DECODE(o.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', " +
            "            4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
            "            7, 'PROCEDURE', 8, 'FUNCTION', 9, 'PACKAGE', " +
            "            11, 'PACKAGE BODY', 12, 'TRIGGER', " +
            "            13, 'TYPE', 14, 'TYPE BODY', " +
            "            19, 'TABLE PARTITION', 20, 'INDEX PARTITION', 21, 'LOB', " +
            "            22, 'LIBRARY', 23, 'DIRECTORY', 24, 'QUEUE', " +
            "            28, 'JAVA SOURCE', 29, 'JAVA CLASS', 30, 'JAVA RESOURCE', " +
            "            32, 'INDEXTYPE', 33, 'OPERATOR', " +
            "            34, 'TABLE SUBPARTITION', 35, 'INDEX SUBPARTITION', " +
            "            39, 'LOB PARTITION', 40, 'LOB SUBPARTITION', " +
            "            42, 'MATERIALIZED VIEW', " +
            "            43, 'DIMENSION', " +
            "            44, 'CONTEXT', 47, 'RESOURCE PLAN', " +
            "            48, 'CONSUMER GROUP', " +
            "            51, 'SUBSCRIPTION', 52, 'LOCATION', 56, 'JAVA DATA', " +
            "            57, 'SECURITY PROFILE'," +
            "           'UNDEFINED') object_type, o.status, u.name " +
        "FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u " +
        "WHERE u.user# = o.owner# AND u.name LIKE ? AND o.status NOT IN (0,1) AND o.type# NOT IN (28,29,30) " +
          "AND ( ((u.name = 'SYS' OR u.name = 'PUBLIC') AND (o.name NOT LIKE 'DBA_HIST_%'      " +
                    "AND o.name != 'DBMS_SWRF_REPORT_INTERNAL')) " +
               "OR (u.name !='SYS' and u.name != 'PUBLIC') ) " +
        "ORDER BY 5,2";


    /**
     * GetInvalidObjectsWithoutJavaOptionPriv112E with sys.obj$ in place of
     * sys."_CURRENT_EDITION_OBJ". One owner bind.
     */
    public static final String GetInvalidObjectsWithoutJavaOptionPriv112 = "SELECT /*+ all_rows */ " +
    " o.obj#, o.name object_name, DECODE(o.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', " +
        "            4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
        "            7, 'PROCEDURE', 8, 'FUNCTION', 9, 'PACKAGE', " +
        "            11, 'PACKAGE BODY', 12, 'TRIGGER', " +
        "            13, 'TYPE', 14, 'TYPE BODY', " +
        "            19, 'TABLE PARTITION', 20, 'INDEX PARTITION', 21, 'LOB', " +
        "            22, 'LIBRARY', 23, 'DIRECTORY', 24, 'QUEUE', " +
        "            28, 'JAVA SOURCE', 29, 'JAVA CLASS', 30, 'JAVA RESOURCE', " +
        "            32, 'INDEXTYPE', 33, 'OPERATOR', " +
        "            34, 'TABLE SUBPARTITION', 35, 'INDEX SUBPARTITION', " +
        "            39, 'LOB PARTITION', 40, 'LOB SUBPARTITION', " +
        "            42, 'MATERIALIZED VIEW', " +
        "            43, 'DIMENSION', " +
        "            44, 'CONTEXT', 47, 'RESOURCE PLAN', " +
        "            48, 'CONSUMER GROUP', " +
        "            51, 'SUBSCRIPTION', 52, 'LOCATION', 56, 'JAVA DATA', " +
        "            57, 'SECURITY PROFILE'," +
        "           'UNDEFINED') object_type, o.status, u.name " +
    "FROM sys.obj$ o, sys.\"_BASE_USER\" u " +
    "WHERE u.user# = o.owner# AND u.name LIKE ? AND o.status NOT IN (0,1) AND o.type# NOT IN (28,29,30) " +
      "AND ( ((u.name = 'SYS' OR u.name = 'PUBLIC') AND (o.name NOT LIKE 'DBA_HIST_%'      " +
                "AND o.name != 'DBMS_SWRF_REPORT_INTERNAL')) " +
           "OR (u.name !='SYS' and u.name != 'PUBLIC') ) " +
    "ORDER BY 5,2";

    

    /**
     * Invalid-object query without Java types over sys.obj$ and sys.user$, with the SYS/PUBLIC
     * name exclusions. One owner bind.
     */
    public static final String GetInvalidObjectsWithoutJavaOptionPriv = "SELECT /*+ all_rows */ " +
    		" o.obj#, o.name object_name, DECODE(o.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', " +
            "            4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
            "            7, 'PROCEDURE', 8, 'FUNCTION', 9, 'PACKAGE', " +
            "            11, 'PACKAGE BODY', 12, 'TRIGGER', " +
            "            13, 'TYPE', 14, 'TYPE BODY', " +
            "            19, 'TABLE PARTITION', 20, 'INDEX PARTITION', 21, 'LOB', " +
            "            22, 'LIBRARY', 23, 'DIRECTORY', 24, 'QUEUE', " +
            "            28, 'JAVA SOURCE', 29, 'JAVA CLASS', 30, 'JAVA RESOURCE', " +
            "            32, 'INDEXTYPE', 33, 'OPERATOR', " +
            "            34, 'TABLE SUBPARTITION', 35, 'INDEX SUBPARTITION', " +
            "            39, 'LOB PARTITION', 40, 'LOB SUBPARTITION', " +
            "            42, 'MATERIALIZED VIEW', " +
            "            43, 'DIMENSION', " +
            "            44, 'CONTEXT', 47, 'RESOURCE PLAN', " +
            "            48, 'CONSUMER GROUP', " +
            "            51, 'SUBSCRIPTION', 52, 'LOCATION', 56, 'JAVA DATA', " +
            "            57, 'SECURITY PROFILE'," +
            "           'UNDEFINED') object_type, o.status, u.name " +
        "FROM sys.obj$ o, sys.user$ u " +
        "WHERE u.user# = o.owner# AND u.name LIKE ? AND o.status NOT IN (0,1) AND o.type# NOT IN (28,29,30) " +
          "AND ( ((u.name = 'SYS' OR u.name = 'PUBLIC') AND (o.name NOT LIKE 'DBA_HIST_%'      " + 
                    "AND o.name != 'DBMS_SWRF_REPORT_INTERNAL')) " +
               "OR (u.name !='SYS' and u.name != 'PUBLIC') ) " +
        "ORDER BY 5,2";


    /**
     * Invalid objects from dba_objects with status 'INVALID' and the same SYS/PUBLIC exclusions.
     * The five columns are in the order of the Priv forms, so the same reader applies. Java short
     * names are not expanded. One owner bind.
     */
    public static final String GetInvalidObjects = "SELECT object_number, object_name, object_type, " +
        "status, owner FROM sys.dba_objects WHERE status = 'INVALID' AND owner LIKE ? " +
        "AND ( ((owner = 'SYS' OR owner = 'PUBLIC') AND (object_name NOT LIKE 'DBA_HIST_%'      " + 
                  "AND object_name !='DBMS_SWRF_REPORT_INTERNAL')) " +
             "OR (owner !='SYS' AND owner != 'PUBLIC') ) " +
        "ORDER BY 5,2";

    
    /**
     * Finds the host target that shares a host with a given target. The subquery looks up
     * host_name for the bound target name and type, and the outer query returns the name, type and
     * emd_url of 'host' targets with that host name.
     */
    public static final String getHostForTarget = "select target_name, target_type, emd_url from mgmt$target where  " +
    "host_name = (select host_name from mgmt$target where  target_name = ? and target_type = ? ) and target_type='host' ";

    
    /**
     * Reads the next value of db_job_sequence. Each execution uses up one value, even when the
     * caller discards it.
     */
    public static final String getNextSequence = "select db_job_sequence.nextval from dual";


    // CDB Stuff
    public static final String getCDBEnabled = "select CDB from v$database";

    /**
     * Returns the name of the container the session is currently in, from sys_context('USERENV',
     * 'CON_NAME').
     */
    public static final String getCDBContainer = "SELECT sys_context('USERENV', 'CON_NAME') FROM DUAL";

    /**
     * Returns the sharing attribute of one object by exact owner, name and type. The query yields
     * no row when the object is missing.
     */
    public static final String getSharing = "SELECT sharing FROM sys.dba_objects WHERE owner = ? AND object_name = ? AND object_type = ?";


    // EXADATA
    public static final String IS_EXADATA = "SELECT decode(h.category_prop_3, 'InfinibandHost',1,0) "+
        "FROM mgmt_targets db, mgmt_targets h "+
        "WHERE h.discovered_name = db.host_name "+
        "AND h.target_type = 'host' "+
        "AND db.target_name = ? "+
        "AND db.target_type = ?";


	/**
	 * IndexesList with visibility and auto as columns 7 and 8, which moves tablespace, partitioned
	 * and last_analyzed to 9, 10 and 11. The third placeholder matches a.auto, so '%' keeps all
	 * indexes.
	 */
	public static final String AutoIndexesList =
                    "SELECT a.table_owner, a.table_name, b.column_name, a.owner, a.index_name, a.table_type, a.visibility, a.auto,   " +
                    "DECODE(a.partitioned,'YES','',a.tablespace_name), a.partitioned,   " +
                    " to_char(a.last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed   " +
                    "FROM sys.dba_indexes a, sys.dba_ind_columns b   " +
                    "WHERE a.owner like ? AND a.index_name like ? AND a.auto like ? " 
                    + "AND a.index_type <> 'IOT - TOP'   " +
                    "AND a.owner = b.index_owner AND a.table_owner = b.table_owner   " +
                    "AND a.index_name = b.index_name AND a.table_name = b.table_name   " +
                    "ORDER BY 4,5,b.column_position";

    
    /**
     * TableAutoIndexesList filters by table owner and table name, then auto. The column layout and
     * sort are the same as in AutoIndexesList.
     */
    public static final String TableAutoIndexesList =
                    "SELECT a.table_owner, a.table_name, b.column_name, a.owner, a.index_name, a.table_type, a.visibility, a.auto,   " +
                    "DECODE(a.partitioned,'YES','',a.tablespace_name), a.partitioned,   " +
                    " to_char(a.last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed   " +
                    "FROM sys.dba_indexes a, sys.dba_ind_columns b " +
                    " WHERE a.table_owner like ? AND a.table_name like ? AND a.auto like ? "  
                    + "AND a.index_type <> 'IOT - TOP'   " +
                    "AND a.owner = b.index_owner AND a.table_owner = b.table_owner   " +
                    "AND a.index_name = b.index_name AND a.table_name = b.table_name   " +
                    "ORDER BY 4,5,b.column_position";
}
