package oracle.sysman.emo.adm;

/**
 * SQL query constants used to fetch lists of values for database objects, such as tablespaces,
 * queues, schemas, synonyms and XML resources.
 */
public class LovCollection
{
    private static final String SqlTablespacePerm =
                                "SELECT TABLESPACE_NAME,STATUS,EXTENT_MANAGEMENT,SEGMENT_SPACE_MANAGEMENT " +
                                "FROM sys.dba_tablespaces " +
                                "WHERE CONTENTS='PERMANENT' AND TABLESPACE_NAME LIKE ? " +
                                "ORDER BY 1";

    /**
     * This is the short form of SqlTablespacePerm without SEGMENT_SPACE_MANAGEMENT, so a reader of
     * its rows gets three columns instead of four.
     */
    private static final String SqlTablespacePerm_817 =
                                "SELECT TABLESPACE_NAME,STATUS,EXTENT_MANAGEMENT " +
                                "FROM sys.dba_tablespaces " +
                                "WHERE CONTENTS='PERMANENT' AND TABLESPACE_NAME LIKE ? " +
                                "ORDER BY 1,2,3";

    /**
     * Binds are the name pattern and then one extra tablespace name to exclude. SYSTEM and SYSAUX
     * are always left out, as are tablespaces that are not ONLINE or not PERMANENT.
     */
    private static final String SqlTablespaceScratch =
                                "select tablespace_name, extent_management " +
                                "from sys.dba_tablespaces " +
                                "where tablespace_name like ? " +
                                "and status = 'ONLINE' " +
                                "and contents = 'PERMANENT' " +
                                "and tablespace_name != 'SYSTEM' " +
                                "and tablespace_name != 'SYSAUX' " +
                                "and tablespace_name != ? " +
                                "order by 1,2";

    /**
     * Usable space divides free space by the number of mirror copies the redundancy type keeps:
     * with FREE_MB 900, a HIGH group gives 300, NORMAL gives 450 and EXTERN gives 900. Any other
     * TYPE value makes the decode return null, so the sixth column is empty for that group.
     */
    private static final String SqlDiskGroup =
                                "SELECT NAME, STATE, TYPE, TOTAL_MB, FREE_MB, " +
                                "round(decode(TYPE, 'HIGH', FREE_MB/3, 'NORMAL', FREE_MB/2, 'EXTERN', FREE_MB)) " +
                                "FROM V$ASM_DISKGROUP WHERE NAME LIKE ? ORDER BY 1";

    private static final String SqlDirectoryObject =
                                "SELECT directory_name, directory_path " +
                                "FROM dba_directories " +
                                "WHERE directory_name LIKE ? ORDER BY 1";

    private static final String SqlSchemaTransformation =
                                "SELECT OWNER, NAME " +
                                "FROM sys.dba_transformations " +
                                "WHERE OWNER LIKE ? AND NAME LIKE ? ORDER BY 1,2";

    private static final String SqlSchemaDBLink =
                                "SELECT OWNER, DB_LINK " +
                                "FROM sys.dba_db_links " +
                                "WHERE OWNER LIKE ? AND DB_LINK LIKE ? ORDER BY 1,2";

    /**
     * Only links whose name contains '@' are returned, on top of the owner and link name patterns.
     */
    private static final String SqlSchemaLoopbackDBLink =
                                "SELECT OWNER, DB_LINK " +
                                "FROM sys.dba_db_links " +
                                "WHERE OWNER LIKE ? AND DB_LINK LIKE ? AND DB_LINK LIKE '%@%' ORDER BY 1,2";

    /**
     * Binds are the user to leave out, matched exactly, and then the name pattern.
     */
    private static final String SqlSecureSubscriberUser =
                                "SELECT username FROM sys.dba_users WHERE username != ? AND username LIKE ? " +
                                "ORDER BY 1";

    /**
     * Only functions that take the given type as an IN argument at position 0 or 1 and also have
     * an OUT argument of the second given type are listed. Binds in order: owner pattern, name
     * pattern, full input type name, name pattern again, full output type name. The type binds are
     * compared with '=' against OWNER.NAME, so they must be exact and not patterns.
     */
    private static final String SqlValidTransformationFunctions =
                                "SELECT a.owner, a.object_name " +
                                "FROM all_arguments a where  a.owner LIKE ? AND a.object_name LIKE ? " +
                                " AND  a.object_id IN ( SELECT object_id FROM all_objects WHERE object_type IN 'FUNCTION') " +
                                " AND a.position IN (0,1) " +
                                " AND ( a.in_out IN 'IN' AND (a.type_owner||'.'||a.type_name) = ? ) " +
                                " AND  a.object_name IN ( SELECT UNIQUE a.object_name FROM all_arguments a " +
                                " WHERE a.object_name LIKE ? AND  a.object_id IN ( SELECT object_id FROM all_objects " +
                                "WHERE object_type IN 'FUNCTION') " +
                                " AND a.position IN (0,1) " +
                                " AND ( a.in_out IN 'OUT' AND (a.type_owner||'.'||a.type_name) = ?) )";

    private static final String SqlSchemaQTable =
                                 "SELECT OWNER, QUEUE_TABLE FROM sys.dba_queue_tables "  +
                                 "WHERE OWNER LIKE ? AND QUEUE_TABLE LIKE ? ORDER BY 1,2";

    /**
     * The object type is trimmed and upper-cased before the compare, so stored values that differ
     * in case or padding still match SYS.ANYDATA.
     */
    private static final String SqlAnydataQTable =
                                 "SELECT OWNER, QUEUE_TABLE FROM sys.dba_queue_tables "  +
                                 "WHERE OWNER LIKE ? AND QUEUE_TABLE LIKE ? " +
                                 "AND UPPER(TRIM(OBJECT_TYPE)) = 'SYS.ANYDATA' ORDER BY 1,2";

    /**
     * The inner query compares object_type exactly, without the trim and upper-casing that
     * SqlAnydataQTable uses, and queue_table is matched without its owner. Only one bind is taken,
     * the owner pattern.
     */
    private static final String SqlAnydataQueue =
                                 "SELECT OWNER, NAME from sys.dba_queues where queue_table IN " +
                                 "(SELECT QUEUE_TABLE from sys.dba_queue_tables where object_type='SYS.ANYDATA') " +
                                 "and OWNER LIKE ? ORDER by 1,2";


    /**
     * Owner and queue table are compared exactly and only the queue name is a pattern.
     */
    private static final String SqlQueue =
                                 "SELECT NAME FROM SYS.DBA_QUEUES WHERE OWNER = ? AND QUEUE_TABLE = ? AND NAME LIKE ? ORDER BY 1";


    private static final String SqlAllNormalQueues =
                                 "SELECT NAME FROM SYS.DBA_QUEUES WHERE NAME LIKE ? and queue_type='NORMAL_QUEUE' ORDER BY 1";

    private static final String SqlAllStmtDMLHandlers =
                                "SELECT HANDLER_NAME, HANDLER_COMMENT FROM DBA_STREAMS_STMT_HANDLERS WHERE HANDLER_NAME LIKE ? ORDER BY HANDLER_NAME";
    private static final String SqlCluster =
                                "SELECT OWNER, CLUSTER_NAME FROM SYS.DBA_CLUSTERS WHERE OWNER LIKE ? AND CLUSTER_NAME LIKE ? ORDER BY 1, 2";

    /* LCR tracking queries */
    private static final String SqlLCRTrackingLabels =
                                "select DISTINCT tracking_label from V$STREAMS_MESSAGE_TRACKING where tracking_label like ? order by 1";

    /**
     * Capture, propagation and apply names are merged into one list tagged by type. Both binds are
     * patterns, so passing '%' as the second bind returns all three kinds. The rows come back in
     * no fixed order.
     */
    private static final String SqlLCRTrackComponents =
                                "select component, type from \n(select capture_name as component, 'CAPTURE' as type from dba_capture \n"+
                                "union all \n"+
                                "select propagation_name as component, 'PROPAGATION' as type from dba_propagation \n"+
                                "union all \n"+
                                "select apply_name  as component, 'APPLY' as type from dba_apply )\n"+
                                "where component like ? and type like ? " ;

    private static final String SqlLCRTrackCommands = " select DISTINCT COMMAND_TYPE from V$STREAMS_MESSAGE_TRACKING where COMMAND_TYPE like ? order by 1 ";
    private static final String SqlLCRTrackActions ="  select DISTINCT ACTION from V$STREAMS_MESSAGE_TRACKING where ACTION like ? order by 1 ";

    /**
     * All four binds are patterns. Passing '%' matches every non-null value, but rows with a null
     * in any of these columns never match.
     */
    private static final String SqlLCRTrackXIDs =
                                "select distinct xid, command_type, object_owner, object_name from V$STREAMS_MESSAGE_TRACKING where xid like ? and "+
                                "command_type like ? and object_owner like ? and object_name like ? ";

    /**
     * The timestamp is filtered with LIKE against its implicit string form, so the pattern has to
     * follow the session's default format and not the DD-MON-YYYY layout shown in the first
     * column. Newest rows come first.
     */
    private static final String SqlLCRTrackActionTimestamp =
                                " select to_char(timestamp, 'DD-MON-YYYY HH12:MI:SS AM TZR') as last_action_timestamp, xid, command_type, object_owner, object_name "+
                                "from v$streams_message_tracking where timestamp like ? and xid like ? and  command_type like ? and object_owner like ? "+
                                "and object_name  like ? order by timestamp desc ";

    private static final String Sqllinks = "select distinct db_link from sys.dba_db_links WHERE db_link LIKE ? ORDER BY 1";
    /**
     * The filter uses the same owner.name string that is returned, so the pattern must include the
     * dot, for example 'SCOTT.%'.
     */
    private static final String Sqlrefreshgroups = "select rowner || '.' || rname from sys.dba_refresh WHERE " +
                                                   "(rowner||'.'||rname) LIKE ? ORDER BY 1";

    /**
     * Packaged subprograms are shown as PACKAGE.SUBPROGRAM and standalone ones by the object name
     * alone. The second and third binds are OR'ed, so a row matches on either name.
     */
    private static final String SqlAllProcedures =
                                "SELECT OWNER,NVL2( PROCEDURE_NAME, OBJECT_NAME || '.' || PROCEDURE_NAME, OBJECT_NAME ) PROCEDURE_NAME " +
                                "FROM DBA_PROCEDURES WHERE OWNER LIKE ? AND (OBJECT_NAME LIKE ? OR PROCEDURE_NAME LIKE ?) ORDER BY 1";


    /**
     * The third column maps the Container attribute to 'Folder' or 'File'. Any other value gives
     * null.
     */
    private static final String SqlXDBResources =
                                "SELECT EXTRACTVALUE( res, '/Resource/Owner' ), any_path, " +
                                "DECODE( EXTRACT( res, '/Resource/@Container' ).getStringVal(), 'true', 'Folder', 'false', 'File' ) " +
                                "FROM resource_view WHERE any_path LIKE ? ORDER BY 2";

    private static final String SqlXMLColumns =
                                "SELECT COLUMN_NAME FROM SYS.DBA_XML_TAB_COLS WHERE TABLE_NAME LIKE ?";

    /**
     * The folder list keeps rows whose Container attribute is 'true'. SqlXDBResourceFiles and
     * SqlXDBWelcomeFiles keep every other row, and those two set no row order.
     */
    private static final String SqlXDBResourceFolders =
                                "SELECT EXTRACTVALUE( res, '/Resource/Owner' ) \"OWNER\", any_path \"PATH\" " +
                                "FROM resource_view WHERE any_path LIKE ? AND " +
                                "DECODE( EXTRACT( res, '/Resource/@Container' ).getStringVal(), 'true', '0', '1' ) = '0' ORDER BY 2";

    private static final String SqlXDBResourceFiles =
                                "SELECT EXTRACTVALUE( res, '/Resource/Owner'), any_path " +
                                "FROM resource_view WHERE any_path LIKE ? AND " +
                                "DECODE( EXTRACT( res, '/Resource/@Container' ).getStringVal(), 'true', '0', '1' ) = '1'";

    /**
     * For binary schemas the storage is reported as BINARY. Otherwise the root element's SQLType
     * decides between CLOB and the combined label. The namespace string lets the oraxdb prefix in
     * the path resolve.
     */
    private static final String SqlXMLSchemaURLs_11g =
                                "SELECT owner, schema_url , " +
                                "decode( BINARY, 'YES', 'BINARY', " +
                                "decode( extract(schema,'/schema/element/@oraxdb:SQLType',' xmlns=\"http://www.w3.org/2001/XMLSchema\" xmlns:oraxdb=\"http://xmlns.oracle.com/xdb\"'), " +
                                "'CLOB', 'CLOB', 'CLOB / OBJECT-RELATIONAL')) " +
                                " \"StorageType\" " +
                                "FROM dba_xml_schemas " +
                                "WHERE schema_url LIKE ? " +
                                "ORDER BY 2";

    /**
     * This is public, while the other queries are private. It reports storage from SQLType only
     * and has no BINARY column check.
     */
    public static final String SqlXMLSchemaURLs =
                               "SELECT owner, " +
                               " schema_url , " +
                               "decode( extract(schema,'/schema/element/@oraxdb:SQLType',' xmlns=\"http://www.w3.org/2001/XMLSchema\" xmlns:oraxdb=\"http://xmlns.oracle.com/xdb\"'), " +
                               "'CLOB', 'CLOB', 'CLOB / OBJECT-RELATIONAL') " +
                               " \"StorageType\" " +
                               " FROM SYS.DBA_XML_SCHEMAS WHERE schema_url LIKE ? ORDER BY 2";

    /**
     * The fixed dav:owner and PUBLIC rows are always present, whatever the patterns are. Both
     * binds are name patterns, the first for users and the second for roles. Sorting on the label
     * column in descending order puts the user rows before the role rows.
     */
    private static final String SqlXDBACLPrincipals =
                                "SELECT 'dav:owner', 'Resource Owner' FROM dual " +
                                "UNION SELECT username, 'Database User Name' FROM dba_users WHERE username LIKE ? " +
                                "UNION SELECT 'PUBLIC', 'Database Role Name' FROM dual " +
                                "UNION SELECT role, 'Database Role Name' FROM dba_roles WHERE role LIKE ? " +
                                "ORDER BY 2 desc";

    private static final String SqlXDBWelcomeFiles =
                                "SELECT EXTRACTVALUE( res, '/Resource/Owner'), any_path, " +
                                "EXTRACTVALUE( res, '/Resource/DisplayName' ) " +
                                "FROM resource_view WHERE any_path LIKE ? AND " +
                                "DECODE( EXTRACT( res, '/Resource/@Container' ).getStringVal(), 'true', '0', '1' ) = '1'";

    private static final String SqlWorkspaces = "select WORKSPACE " +
                                                ", DESCRIPTION " +
                                                "from ALL_WORKSPACES " +
                                                "WHERE WORKSPACE LIKE ? ORDER BY 1";

    /**
     * The workspace is matched exactly, and the rows are sorted by the IMPLICIT flag, not by name.
     */
    private static final String SqlWorkspaceSavepoints = "select SAVEPOINT, IMPLICIT " +
                                                         "from WMSYS.ALL_WORKSPACE_SAVEPOINTS " +
                                                         "WHERE WORKSPACE= ? " +
                                                         " AND SAVEPOINT LIKE ? " +
                                                         "ORDER BY 2";

    private static final String SqlWorkspaceTables = "select OWNER " +
                                                     ", TABLE_NAME " +
                                                     "from  WMSYS.ALL_WM_VERSIONED_TABLES " +
                                                     " WHERE OWNER LIKE ? " +
                                                     "AND TABLE_NAME LIKE ? " +
                                                     "ORDER BY 2";

    private static final String SqlProxyUsers = "SELECT proxy, client " +
                                                "FROM sys.proxy_users " +
                                                "WHERE proxy LIKE ? ORDER BY 1";

    private static final String SqlDirectories = "SELECT owner, directory_name, directory_path " +
                                                   "FROM sys.dba_directories " +
                                                   "WHERE owner LIKE ? and directory_name LIKE ?"
                                                   + " ORDER BY 1";

    /**
     * This reads the base dictionary tables instead of dba_tables, so the caller needs access to
     * sys.user$, sys.obj$ and sys.tab$. The BITAND test on t.property keeps only rows where that
     * bit is clear. The hint asks for a hash join of obj$ and tab$.
     */
    private static final String SqlTables = "SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME " +
                                            "FROM sys.user$ u, sys.obj$ o, sys.tab$ t " +
                                            "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND BITAND(t.property,1)=0 AND  " +
                                            "u.name LIKE ? AND  o.name LIKE ? " +
                                            "ORDER BY 2";

   //To ignore the Internal Tables in 10g
    private static final String SqlTables_10g =
                                             "SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME " +
                                            "FROM sys.user$ u, sys.obj$ o, sys.tab$ t " +
                                            "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND " +
                                            "BITAND(o.flags,128)=0 AND BITAND(t.property,1)=0 AND  " +
                                            "u.name LIKE ? AND  o.name LIKE ? " +
                                            "ORDER BY 2";

    /**
     * This joins the edition-aware object view and the base user view and skips users whose type#
     * is 2. Binds are the owner pattern and then the table name pattern, the same order as the
     * other SqlTables variants, so they can be swapped freely.
     */
    private static final String SqlTables_112E = "SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME " +
                                                "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, sys.tab$ t " +
                                                "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND " +
                                                "BITAND(o.flags,128)=0 AND BITAND(t.property,1)=0 AND u.name LIKE ? AND u.type# !=2 AND o.name LIKE ? " +
                                                "ORDER BY 2";

    /**
     * This matches SqlTables_10g except that the owner comes from sys."_BASE_USER", so the owner
     * and name binds and both output columns stay the same.
     */
    private static final String SqlTables_12 = "SELECT /*+ USE_HASH(o t) */ u.name OWNER, o.name TABLE_NAME " +
                                                "FROM sys.\"_BASE_USER\" u, sys.obj$ o, sys.tab$ t " +
                                                "WHERE  o.owner#=u.user# AND o.obj#=t.obj# AND " +
                                                "BITAND(o.flags,128)=0 AND BITAND(t.property,1)=0 AND  " +
                                                "u.name LIKE ? AND  o.name LIKE ? " +
                                                "ORDER BY 2";

    private static final String SqlViews = "SELECT owner, view_name " +
                                           "FROM sys.dba_views " +
                                           "WHERE owner LIKE ? and view_name LIKE ?" +
                                           " ORDER BY 2";

    private static final String SqlSequences = "SELECT sequence_owner, sequence_name " +
                                               "FROM sys.dba_sequences " +
                                               "WHERE sequence_owner LIKE ? and sequence_name LIKE ?" +
                                               " ORDER BY 2";

    private static final String SqlProcedures = "SELECT owner, object_name " +
                                                  "FROM sys.dba_objects " +
                                                  "WHERE object_type='PROCEDURE' and  owner LIKE ? and object_name LIKE ? " +
                                                  "ORDER BY 2";

    private static final String SqlFunctions = "SELECT owner, object_name " +
                                                 "FROM sys.dba_objects " +
                                                 "WHERE object_type='FUNCTION'  and owner LIKE ? and object_name LIKE ? " +
                                                 "ORDER BY 2";

    private static final String SqlPackages = "SELECT owner, object_name " +
                                                "FROM sys.dba_objects " +
                                                "WHERE object_type='PACKAGE' and owner LIKE ? and object_name LIKE ? " +
                                                "ORDER BY 2";

    private static final String SqlDBObjects = "SELECT owner, object_name,object_type  " +
                                               "FROM sys.dba_objects " +
                                               "WHERE (object_type='TABLE' or object_type='VIEW' or object_type='SYNONYM') and " +
                                               "owner LIKE ? and object_name LIKE ? ORDER BY 1";

    private static final String VPDPolicyFunctionList = "select owner, object_name,object_type  " +
                                                        "from sys.dba_objects where object_type='FUNCTION' and owner LIKE ? and " +
                                                        "object_name LIKE ? ORDER BY 1";

    private static final String SqlDMTables = "select owner, object_name, object_type " +
                                              "from sys.dba_objects " +
                                              "where (object_type='TABLE' or object_type='VIEW') and owner LIKE ? and " +
                                              "object_name LIKE ? ORDER BY 2,3";

    /**
     * The same three exact values, the definition name, target name and target type, are bound
     * twice, once for tables and once for views. That makes seven binds in all. Each one is
     * compared to an upper-cased column, so callers must pass upper-case text.
     */
    private static final String SqlDMObjectName =  "select dt.TABLE_NAME as objectname " +
                                                   "from DB_DDRM_TABLES dt,db_ddrm_defs dd,db_ddrm_tgt_assocs ta, mgmt_targets tgt "+
                                                   "where upper(dd.name) =? "+
                                                   "and upper(tgt.target_name)=? "+
                                                   "and upper(tgt.target_type)=? "+
                                                   "and ta.ddrm_id=dd.ddrm_id "+
                                                   "and ta.ddrm_ref_tgt_id=tgt.target_guid "+
                                                   "and dt.ddrm_id = dd.ddrm_id "+
                                                   "and dt.TABLE_NAME like ? "+
                                                   "union "+
                                                   "select dv.VIEW_NAME as objectname "+
                                                   "from DB_DDRM_VIEWS dv,db_ddrm_defs dd,db_ddrm_tgt_assocs ta, mgmt_targets tgt "+
                                                   "where upper(dd.name) = ? "+
                                                   "and upper(tgt.target_name)=? "+
                                                   "and upper(tgt.target_type)=? "+
                                                   "and ta.ddrm_id=dd.ddrm_id "+
                                                   "and ta.ddrm_ref_tgt_id=tgt.target_guid "+
                                                   "and dv.ddrm_id = dd.ddrm_id "+
                                                   "and dv.VIEW_NAME like ?"+
                                                   "order by 1";

    /**
     * Owner and table are compared exactly, and only the column name is a pattern.
     */
    private static final String SqlDMColumns = "select column_name " +
                                               "from sys.dba_tab_columns " +
                                               "where owner=? and " +
                                               "table_name=? " +
                                               "and column_name like ? ORDER BY 1";

    private static final String SqlStandaloneFunctionList = "select owner, object_name " +
                                                            "from sys.dba_objects " +
                                                            "where object_type='FUNCTION' and owner LIKE ? and " +
                                                            "object_name LIKE ? ORDER BY 1";

    /**
     * Rows with a null argument name are kept, so each subprogram is listed once through UNIQUE.
     * Owner and package are exact.
     */
    private static final String SqlPackageFunctionList = "select unique object_name " +
                                                         "from all_arguments " +
                                                         "where argument_name is null and owner = ? and " +
                                                         "package_name = ? and object_name LIKE ? ORDER BY 1";

    private static final String SqlSensitiveColumnTypes = "select name, type_id " +
                                                          "from db_ddrm_sensitive_types " +
                                                          "where name like ? order by 1";

    /**
     * Binds are the definition name, target name and target type, all compared upper-cased,
     * followed by the schema pattern.
     */
    private static final String SqlAdmSchemas = "select distinct ta.schema_name " +
                                                "   from db_ddrm_defs dd, db_ddrm_tgt_assocs ta, mgmt_targets tgt "+
                                                "where upper(dd.name)=?" +
                                                "   and upper(tgt.target_name)=?" +
                                                "   and upper(tgt.target_type)=?" +
                                                "   and ta.ddrm_id=dd.ddrm_id"+
                                                "   and ta.ddrm_ref_tgt_id=tgt.target_guid"+
                                                "   and ta.schema_name like ? " +
                                                "order by 1";

    /**
     * Sensitive types are reached through the definition's sensitive info, so only types in use by
     * that definition are listed.
     */
    private static final String SqlAdmSensitiveTypes = "select distinct st.name " +
                                                        "from db_ddrm_sensitive_types st, db_ddrm_sensitive_info si, db_ddrm_defs dd," +
                                                        "db_ddrm_tgt_assocs ta, mgmt_targets tgt "+
                                                        "where upper(dd.name) = ?" +
                                                        "and upper(tgt.target_name)=? "+
                                                        "and upper(tgt.target_type)=? "+
                                                        "and ta.ddrm_id=dd.ddrm_id "+
                                                        "and ta.ddrm_ref_tgt_id=tgt.target_guid "+
                                                        "and dd.ddrm_id = si.ddrm_id "+
                                                        "and si.type_id = st.type_id "+
                                                        "and st.name like ? " +
                                                        "order by 1";

    private static final String SqlMViews = "SELECT owner, name " +
                                            "FROM sys.dba_snapshots " +
                                            "WHERE owner LIKE ? and name LIKE ? " +
                                            "ORDER BY 2";

    private static final String SqlLibraries = "SELECT owner, library_name " +
                                               "FROM sys.dba_libraries " +
                                               "WHERE owner LIKE ? and library_name LIKE ? " +
                                               "ORDER BY 2";

    /**
     * Only complete OBJECT and COLLECTION types are listed. SqlCompleteObjectTypes drops the
     * typecode filter.
     */
    private static final String SqlObjecttypes = "SELECT owner, type_name " +
                                                 "FROM sys.dba_types " +
                                                 "WHERE owner LIKE ? and (typecode='OBJECT' or typecode='COLLECTION') " +
                                                 "and incomplete = 'NO' and type_name LIKE ? " +
                                                 "ORDER BY 2";

    private static final String SqlCompleteObjectTypes = "SELECT owner, type_name " +
                                                         "FROM sys.dba_types " +
                                                         "WHERE owner LIKE ? and incomplete = 'NO' and type_name LIKE ? " +
                                                         "ORDER BY 2";

    private static final String SqlContext = "SELECT schema, namespace, package " +
                                             "FROM sys.dba_context " +
                                             "WHERE schema LIKE ? and namespace LIKE ? " +
                                             "ORDER BY 2";

    /**
     * The join through dba_objects drops synonyms whose target object no longer exists. The NOT
     * clause removes the row in which a synonym matches itself, so each synonym is listed against
     * its real target rather than its own SYNONYM entry.
     */
    private static final String SqlSynonyms = "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name, o.object_type " +
                                              "FROM sys.dba_synonyms s, sys.dba_objects o " +
                                              "WHERE s.owner LIKE ? and s.synonym_name LIKE ? " +
                                              "AND o.owner = s.table_owner " +
                                              "AND o.object_name = s.table_name " +
                                              "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = 'SYNONYM') " +
                                              "ORDER BY 2";

    /**
     * This has the same shape as SqlSynonyms but keeps only synonyms that point at tables and
     * leaves out the object type column. The view, sequence, procedure, function and package
     * variants below differ only in the object_type they keep.
     */
    private static final String SqlTableSynonyms = "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name " +
                                                   "FROM sys.dba_synonyms s, sys.dba_objects o " +
                                              "WHERE s.owner LIKE ? and s.synonym_name LIKE ? " +
                                              "AND o.owner = s.table_owner " +
                                              "AND o.object_name = s.table_name " +
                                              "AND o.object_type='TABLE' " +
                                              "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = 'SYNONYM') " +
                                              "ORDER BY 2";

    private static final String SqlViewSynonyms = "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name " +
                                                   "FROM sys.dba_synonyms s, sys.dba_objects o " +
                                              "WHERE s.owner LIKE ? and s.synonym_name LIKE ? " +
                                              "AND o.owner = s.table_owner " +
                                              "AND o.object_name = s.table_name " +
                                              "AND o.object_type='VIEW' " +
                                              "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = 'SYNONYM') " +
                                              "ORDER BY 2";
    private static final String SqlSeqSynonyms = "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name " +
                                                   "FROM sys.dba_synonyms s, sys.dba_objects o " +
                                              "WHERE s.owner LIKE ? and s.synonym_name LIKE ? " +
                                              "AND o.owner = s.table_owner " +
                                              "AND o.object_name = s.table_name " +
                                              "AND o.object_type='SEQUENCE' " +
                                              "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = 'SYNONYM') " +
                                              "ORDER BY 2";
    private static final String SqlProcSynonyms = "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name " +
                                                   "FROM sys.dba_synonyms s, sys.dba_objects o " +
                                              "WHERE s.owner LIKE ? and s.synonym_name LIKE ? " +
                                              "AND o.owner = s.table_owner " +
                                              "AND o.object_name = s.table_name " +
                                              "AND o.object_type='PROCEDURE' " +
                                              "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = 'SYNONYM') " +
                                              "ORDER BY 2";

    private static final String SqlFuncSynonyms = "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name " +
                                                   "FROM sys.dba_synonyms s, sys.dba_objects o " +
                                              "WHERE s.owner LIKE ? and s.synonym_name LIKE ? " +
                                              "AND o.owner = s.table_owner " +
                                              "AND o.object_name = s.table_name " +
                                              "AND o.object_type='FUNCTION' " +
                                              "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = 'SYNONYM') " +
                                              "ORDER BY 2";
    private static final String SqlPkgSynonyms = "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name " +
                                                   "FROM sys.dba_synonyms s, sys.dba_objects o " +
                                              "WHERE s.owner LIKE ? and s.synonym_name LIKE ? " +
                                              "AND o.owner = s.table_owner " +
                                              "AND o.object_name = s.table_name " +
                                              "AND o.object_type='PACKAGE' " +
                                              "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = 'SYNONYM') " +
                                              "ORDER BY 2";

}
