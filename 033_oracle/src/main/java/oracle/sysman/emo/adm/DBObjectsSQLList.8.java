package oracle.sysman.emo.adm;

// SQL query string constants for querying database objects, indexes, Java options, and CDB and Exadata status.
public class DBObjectsSQLList
{
	/**
	 * XMLTRANSFORM flattens each index's PARAMETERS into one string. For example, paths a and b
	 * become "[a,b]", or "EXCLUDE:[a,b]" when the exclude attribute is set. With no path elements
	 * the result is "[]". The comma is written only between items, never after the last one. The
	 * two binds are LIKE patterns for owner and index name, so passing '%' matches everything.
	 * ORDER BY 1, 2 sorts by index owner, then index name.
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
	 * This takes three exact-match binds: owner, object name and object type. It returns no row
	 * when the object does not exist.
	 */
	public static final String GetObjectStatus = "SELECT status FROM sys.dba_objects WHERE owner = ? " +
    "AND object_name = ? AND object_type = ?";

    /**
     * This returns 0 or 1, never null, because COUNT(*) always yields a single row. Callers use it
     * to choose between the WithJavaOption and WithoutJavaOption query variants.
     */
    public static final String CheckJavaOption = "SELECT COUNT(*) FROM sys.dba_views WHERE view_name='JAVASNM'";

    /**
     * The outer join on l.short(+) keeps objects that have no entry in javasnm, and NVL then falls
     * back to the stored object_name. The name is bound twice, as the short name and as the long
     * name, so a caller can pass either form. Callers should first check javasnm with
     * CheckJavaOption, because this query fails to parse when that view is absent.
     */
    public static final String GetJavaObjectRealName = "SELECT NVL(l.longname, o.object_name) FROM " +
    "sys.dba_objects o, javasnm l WHERE o.object_type = ? " +
    "AND (o.object_name = ? OR l.longname = ?) AND o.object_name = l.short(+)";

    /**
     * The Java branch is wrapped in an outer SELECT so that its WHERE can filter on the
     * object_name alias. That alias exists only after the inner select has resolved the long Java
     * name. Rows whose resolved name is longer than 1000 characters are dropped; the first branch
     * of the UNION ALL is not filtered this way. The two branches must return the same five
     * columns in the same order, or the UNION ALL fails. ORDER BY 5,2 sorts by owner name, then
     * object name.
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
     * This has the same shape and parameters as the 112E variant, but reads sys.obj$ instead of
     * the current-edition object view. The user view stays the same. There are two LIKE binds: the
     * first is for the non-Java branch and the second for the Java branch. Callers must bind the
     * same owner pattern to both, or the two halves cover different owners.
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
     * This is the same query as the 112 variant, but it joins sys.user$ directly instead of the
     * base-user view. Type numbers 28, 29 and 30 are excluded from the first branch and handled
     * only in the second. This keeps each Java object in exactly one branch, so it is listed once,
     * under its long name when one exists.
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
     * This has one LIKE bind, for the owner pattern. Java source, class and resource types are
     * excluded outright, with no long-name lookup. That lets it run where javasnm does not exist.
     * SYS and PUBLIC objects named DBA_HIST_% or DBMS_SWRF_REPORT_INTERNAL are left out; other
     * owners keep every name. ORDER BY 5,2 means owner, then object name.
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
     * This is the same as the 112E variant but reads sys.obj$ rather than the current-edition
     * object view. It takes one owner-pattern bind.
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
     * This reads sys.obj$ and sys.user$ directly, with no edition or base-user views. It takes one
     * owner-pattern bind and returns the same five columns as the other invalid-object queries.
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
     * This reads only the public dictionary view, filtering on status 'INVALID'. It applies the
     * same SYS/PUBLIC name exclusions as the other invalid-object queries. Its five columns line
     * up with theirs, so ORDER BY 5,2 again sorts by owner, then object name.
     */
    public static final String GetInvalidObjects = "SELECT object_number, object_name, object_type, " +
        "status, owner FROM sys.dba_objects WHERE status = 'INVALID' AND owner LIKE ? " +
        "AND ( ((owner = 'SYS' OR owner = 'PUBLIC') AND (object_name NOT LIKE 'DBA_HIST_%'      " + 
                  "AND object_name !='DBMS_SWRF_REPORT_INTERNAL')) " +
             "OR (owner !='SYS' AND owner != 'PUBLIC') ) " +
        "ORDER BY 5,2";
    
    /**
     * The inner select must return at most one row. If the target name and type pair matched
     * several rows, the scalar subquery would raise an error. It lists every host-type target on
     * the same host as the given target.
     */
    public static final String getHostForTarget = "select target_name, target_type, emd_url from mgmt$target where  " +
    "host_name = (select host_name from mgmt$target where  target_name = ? and target_type = ? ) and target_type='host' ";
    
    /**
     * Each execution advances the sequence, so a value fetched and not used is skipped for good.
     */
    public static final String getNextSequence = "select db_job_sequence.nextval from dual";

    // CDB Stuff
    public static final String getCDBEnabled = "select CDB from v$database";
    /**
     * This returns the name of the container the session is currently in. That can differ from the
     * one the connection was opened to.
     */
    public static final String getCDBContainer = "SELECT sys_context('USERENV', 'CON_NAME') FROM DUAL";
    /**
     * This is keyed the same way as GetObjectStatus: owner, object name, object type. It returns
     * no row when the object is absent.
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
	 * This returns one row per indexed column, so an index on three columns yields three rows.
	 * ORDER BY column_position keeps each index's columns in key order. The tablespace is blanked
	 * for partitioned indexes. IOT top indexes are excluded. The three binds are LIKE patterns for
	 * index owner, index name and the auto flag.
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
     * This has the same columns and row shape as AutoIndexesList, but the first two binds filter
     * on the table owner and table name instead of the index. The results still sort by index
     * owner, index name and column position.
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
