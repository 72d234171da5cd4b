package oracle.sysman.emo.adm;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

// Holds the static descriptor fields and the lookup that maps an object type name to its
// descriptor, plus the search SQL setup for schema object types.
public class DBObjectDescriptors {
    public static DBObjectDescriptor s_allSchemaTypeDesc;
    public static DBObjectDescriptor s_cdb_allSchemaTypeDesc;
    public static DBObjectDescriptor s_viewDesc;
    public static DBObjectDescriptor s_cdb_viewDesc;
    public static DBObjectDescriptor s_tableDesc;
    public static DBObjectDescriptor s_cdb_tableDesc;
    public static DBObjectDescriptor s_indexDesc;
    public static DBObjectDescriptor s_cdb_indexDesc;
    public static DBObjectDescriptor s_packageDesc;
    public static DBObjectDescriptor s_cdb_packageDesc;
    public static DBObjectDescriptor s_packageBodyDesc;
    public static DBObjectDescriptor s_cdb_packageBodyDesc;
    public static DBObjectDescriptor s_procedureDesc;
    public static DBObjectDescriptor s_cdb_procedureDesc;
    public static DBObjectDescriptor s_functionDesc;
    public static DBObjectDescriptor s_cdb_functionDesc;
    public static DBObjectDescriptor s_triggerDesc;
    public static DBObjectDescriptor s_cdb_triggerDesc;
    public static DBObjectDescriptor s_synonymDesc;
    public static DBObjectDescriptor s_cdb_synonymDesc;
    public static DBObjectDescriptor s_sequenceDesc;
    public static DBObjectDescriptor s_cdb_sequenceDesc;
    public static DBObjectDescriptor s_arraytypeDesc;
    public static DBObjectDescriptor s_cdb_arraytypeDesc;
    public static DBObjectDescriptor s_objecttypeDesc;
    public static DBObjectDescriptor s_cdb_objecttypeDesc;
    public static DBObjectDescriptor s_tabletypeDesc;
    public static DBObjectDescriptor s_cdb_tabletypeDesc;
    public static DBObjectDescriptor s_profileDesc;
    public static DBObjectDescriptor s_roleDesc;
    public static DBObjectDescriptor s_userDesc;
    public static DBObjectDescriptor dirObjectDesc;
    public static DBObjectDescriptor workspaceObjectDesc;
    public static DBObjectDescriptor versionedObjectDesc;
    public static DBObjectDescriptor queuesObjectDesc;
    public static DBObjectDescriptor qTableObjectDesc;
    public static DBObjectDescriptor subscrObjectDesc;
    public static DBObjectDescriptor transformationDesc;
    public static DBObjectDescriptor propagationScheduleObjectDesc;
    public static DBObjectDescriptor tempDesc;
    public static DBObjectDescriptor mvgroupDesc;
    public static DBObjectDescriptor masterGrpDesc;
    public static DBObjectDescriptor repObjectDesc;
    public static DBObjectDescriptor vpdPolicyDesc;
    public static DBObjectDescriptor vpdPolicyGroupDesc;
    public static DBObjectDescriptor appsContextDesc;
    public static DBObjectDescriptor s_tmptbsgrpDesc;
    public static DBObjectDescriptor s_cdb_tmptbsgrpDesc;
    public static DBObjectDescriptor s_rsrcdirDesc;
    public static DBObjectDescriptor s_datafileDesc;
    public static DBObjectDescriptor s_cdb_datafileDesc;
    public static DBObjectDescriptor s_rsrcgrpDesc;
    public static DBObjectDescriptor s_rsrccdbplnDesc;
    public static DBObjectDescriptor s_rsrcplnDesc;
    public static DBObjectDescriptor s_rsrcplnDesc_pre10;
    public static DBObjectDescriptor s_RacRsrcplnDesc;
    public static DBObjectDescriptor s_archivelog8iDesc;
    public static DBObjectDescriptor s_archivelogDesc;
    public static DBObjectDescriptor s_rbsegmentDesc;
    public static DBObjectDescriptor s_tablespace80Desc;
    public static DBObjectDescriptor s_tablespace8iDesc;
    public static DBObjectDescriptor s_tablespace9iDesc;
    public static DBObjectDescriptor s_tablespaceDesc;
    public static DBObjectDescriptor s_cdb_tablespaceDesc;
    public static DBObjectDescriptor s_redologDesc;
    public static DBObjectDescriptor s_racRedologDesc;
    public static DBObjectDescriptor s_javasourceDesc;
    public static DBObjectDescriptor s_cdb_javasourceDesc;
    public static DBObjectDescriptor s_javaclassDesc;
    public static DBObjectDescriptor s_cdb_javaclassDesc;
    public static DBObjectDescriptor s_databaseLinkDesc;
    public static DBObjectDescriptor s_cdb_databaseLinkDesc;
    public static DBObjectDescriptor s_dimensionDesc;
    public static DBObjectDescriptor s_cdb_dimensionDesc;
    public static DBObjectDescriptor s_mViewDesc;
    public static DBObjectDescriptor s_cdb_mViewDesc;
    public static DBObjectDescriptor s_mViewLogDesc;
    public static DBObjectDescriptor s_cdb_mViewLogDesc;
    
    public static DBObjectDescriptor getDescriptor(final String type) {
        return getDescriptor(type, null);
    }
    
    public static DBObjectDescriptor getDescriptor(final String type, final EMConnection conn) {
        return getDescriptor(type, conn, false);
    }
    
    /**
     * Maps a type key to its shared static descriptor. Keys are compared with String.equals, so
     * they are exact and case-sensitive. A null or unrecognised key returns null. For many schema
     * types, the search SQL on the shared descriptor is rewritten before it is returned, so
     * callers see the SQL chosen by the most recent call.
     */
    public static DBObjectDescriptor getDescriptor(String type, final EMConnection conn, final boolean isCDB) {
        DBObjectDescriptor desc = null;
        // Partition types fall back to the base type before lookup. The all-objects query reports
        // type# 19 and 20 as "TABLE PARTITION" and "INDEX PARTITION", and those values resolve
        // here to the table and index descriptors and their search SQL.
        if ("TABLE PARTITION".equals(type)) {
            type = "TABLE";
        }
        if ("INDEX PARTITION".equals(type)) {
            type = "INDEX";
        }
        // This null check must follow the partition rewrites, which are null-safe only because the
        // constant is the receiver of equals.
        if (type == null) {
            desc = null;
        }
        else if (type.equals("ALL_SCHEMA_TYPE")) {
            // The SQL is set up before the descriptor is picked. The setter also handles the CDB
            // case itself, so both the CDB and non-CDB descriptors are prepared by this one call.
            setSearchAllTypesSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_allSchemaTypeDesc;
            }
            else {
                desc = DBObjectDescriptors.s_allSchemaTypeDesc;
            }
        }
        else if (type.equals("VIEW")) {
            setSearchViewsSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_viewDesc;
            }
            else {
                desc = DBObjectDescriptors.s_viewDesc;
            }
        }
        else if (type.equals("TABLE")) {
            setSearchTablesSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_tableDesc;
            }
            else {
                desc = DBObjectDescriptors.s_tableDesc;
            }
        }
        else if (type.equals("PACKAGE")) {
            setSearchPackagesSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_packageDesc;
            }
            else {
                desc = DBObjectDescriptors.s_packageDesc;
            }
        }
        else if (type.equals("PACKAGE_BODY")) {
            setSearchPackageBodysSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_packageBodyDesc;
            }
            else {
                desc = DBObjectDescriptors.s_packageBodyDesc;
            }
        }
        else if (type.equals("PROCEDURE")) {
            setSearchProceduresSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_procedureDesc;
            }
            else {
                desc = DBObjectDescriptors.s_procedureDesc;
            }
        }
        else if (type.equals("FUNCTION")) {
            setSearchFunctionsSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_functionDesc;
            }
            else {
                desc = DBObjectDescriptors.s_functionDesc;
            }
        }
        else if (type.equals("TRIGGER")) {
            setSearchTriggersSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_triggerDesc;
            }
            else {
                desc = DBObjectDescriptors.s_triggerDesc;
            }
        }
        else if (type.equals("INDEX")) {
            setSearchIndexesSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_indexDesc;
            }
            else if (conn != null && conn.isVersionEqualOrHigher("19")) {
                desc = DBObjectDescriptors.s_auto_indexDesc;
            }
            else {
                desc = DBObjectDescriptors.s_indexDesc;
            }
        }
        else if (type.equals("SYNONYM")) {
            setSearchSynonymsSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_synonymDesc;
            }
            else {
                desc = DBObjectDescriptors.s_synonymDesc;
            }
        }
        else if (type.equals("SEQUENCE")) {
            setSearchSequencesSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_sequenceDesc;
            }
            else {
                desc = DBObjectDescriptors.s_sequenceDesc;
            }
        }
        else if (type.equals("ARRAYTYPE")) {
            setSearchArrayTypesSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_arraytypeDesc;
            }
            else {
                desc = DBObjectDescriptors.s_arraytypeDesc;
            }
        }
        else if (type.equals("OBJECTTYPE")) {
            setSearchObjectTypesSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_objecttypeDesc;
            }
            else {
                desc = DBObjectDescriptors.s_objecttypeDesc;
            }
        }
        else if (type.equals("TABLETYPE")) {
            setSearchTableTypesSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_tabletypeDesc;
            }
            else {
                desc = DBObjectDescriptors.s_tabletypeDesc;
            }
        }
        else if (type.equals("PROFILE")) {
            desc = DBObjectDescriptors.s_profileDesc;
        }
        else if (type.equals("ROLE")) {
            desc = DBObjectDescriptors.s_roleDesc;
        }
        else if (type.equals("USER")) {
            desc = DBObjectDescriptors.s_userDesc;
        }
        else if (type.equals("DIRECTORY_OBJECT")) {
            desc = DBObjectDescriptors.dirObjectDesc;
        }
        else if (type.equals("QUEUE")) {
            desc = DBObjectDescriptors.queuesObjectDesc;
        }
        else if (type.equals("WORKSPACE_OBJECT")) {
            desc = DBObjectDescriptors.workspaceObjectDesc;
        }
        else if (type.equals("VERSION_ENABLED_OBJECT")) {
            desc = DBObjectDescriptors.versionedObjectDesc;
        }
        else if (type.equals("QTABLE")) {
            desc = DBObjectDescriptors.qTableObjectDesc;
        }
        else if (type.equals("SUBSCRIBER")) {
            desc = DBObjectDescriptors.subscrObjectDesc;
        }
        else if (type.equals("PROPAGATIONSCHEDULE")) {
            desc = DBObjectDescriptors.propagationScheduleObjectDesc;
        }
        else if (type.equals("TRANSFORMATION")) {
            desc = DBObjectDescriptors.transformationDesc;
        }
        else if (type.equals("MATVIEW_GROUP")) {
            desc = DBObjectDescriptors.mvgroupDesc;
        }
        else if (type.equals("MGRP_TYPE")) {
            desc = DBObjectDescriptors.masterGrpDesc;
        }
        else if (type.equals("REP_OBJ_TYPE")) {
            desc = DBObjectDescriptors.repObjectDesc;
        }
        else if (type.equals("MVTEMPLATE")) {
            desc = DBObjectDescriptors.tempDesc;
        }
        else if (type.equals("POLICY")) {
            desc = DBObjectDescriptors.vpdPolicyDesc;
        }
        else if (type.equals("POLICY_GROUP")) {
            desc = DBObjectDescriptors.vpdPolicyGroupDesc;
        }
        else if (type.equals("APPSCONTEXT")) {
            desc = DBObjectDescriptors.appsContextDesc;
        }
        else if (type.equals("LSPOLICY")) {
            desc = DBObjectDescriptors.olsPolicyDesc;
        }
        else if (type.equals("OLS_DATA_LABEL_ID")) {
            desc = DBObjectDescriptors.olsDataLabelDesc;
        }
        else if (type.equals("OLSAPPLOBJ")) {
            desc = DBObjectDescriptors.olsPolicyApplDesc;
        }
        else if (type.equals("OLSAUTHOBJ")) {
            desc = DBObjectDescriptors.olsPolicyAuthDesc;
        }
        else if (type.equals("RESOURCE_DIRECTIVE")) {
            desc = DBObjectDescriptors.s_rsrcdirDesc;
        }
        else if (type.equals("RESOURCE_GROUP")) {
            desc = DBObjectDescriptors.s_rsrcgrpDesc;
        }
        else if (type.equals("RESOURCE_CDB_PLAN")) {
            desc = DBObjectDescriptors.s_rsrccdbplnDesc;
        }
        else if (type.equals("RESOURCE_PLAN")) {
            // With no connection, the pre-10 descriptor is chosen, so a null connection defaults
            // to the older variant here.
            if (conn != null && conn.isVersionEqualOrHigher("10.0")) {
                desc = DBObjectDescriptors.s_rsrcplnDesc;
            }
            else {
                desc = DBObjectDescriptors.s_rsrcplnDesc_pre10;
            }
        }
        else if (type.equals("RAC_RESOURCE_PLAN")) {
            desc = DBObjectDescriptors.s_RacRsrcplnDesc;
        }
        else if (type.equals("ARCHIVELOG")) {
            // This branch defaults the other way from resource plans. A null connection gets the
            // current archive log descriptor, and the 8i one is used only when a connection
            // reports a version below 9.0.0.
            if (conn != null && !conn.isVersionEqualOrHigher("9.0.0")) {
                desc = DBObjectDescriptors.s_archivelog8iDesc;
            }
            else {
                desc = DBObjectDescriptors.s_archivelogDesc;
            }
        }
        else if (type.equals("RB_SEGMENT")) {
            desc = DBObjectDescriptors.s_rbsegmentDesc;
        }
        else if (type.equals("TMPTBSGRP")) {
            // For this and the later CDB-only SQL setters, the search SQL is refreshed only in the
            // CDB branch. The non-CDB descriptor is returned with whatever SQL it already holds.
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_tmptbsgrpDesc;
                setSearchTmptbsgrpSql(conn);
            }
            else {
                desc = DBObjectDescriptors.s_tmptbsgrpDesc;
            }
        }
        else if (type.equals("TABLESPACE")) {
            // Version bands: below 8.1.5 (or no connection) gives the 8.0 descriptor, 8.1.5 up to
            // 9.0.0 gives 8i, 9.0.0 up to 10.0 gives 9i, and 10.0 or higher gives the CDB or
            // non-CDB descriptor. isCDB is considered only in the 10.0 and higher band.
            if (conn != null && conn.isVersionEqualOrHigher("8.1.5")) {
                if (!conn.isVersionEqualOrHigher("10.0")) {
                    if (conn.isVersionEqualOrHigher("9.0.0")) {
                        desc = DBObjectDescriptors.s_tablespace9iDesc;
                    }
                    else {
                        desc = DBObjectDescriptors.s_tablespace8iDesc;
                    }
                }
                else if (!isCDB) {
                    desc = DBObjectDescriptors.s_tablespaceDesc;
                }
                else {
                    desc = DBObjectDescriptors.s_cdb_tablespaceDesc;
                }
            }
            else {
                desc = DBObjectDescriptors.s_tablespace80Desc;
            }
            // This call must stay after the selection above because it receives the chosen
            // descriptor. Moving it earlier would pass null.
            setSearchTablespacesSql(conn, isCDB, desc);
        }
        else if (type.equals("JAVASOURCE")) {
            setSearchJavaSourcesSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_javasourceDesc;
            }
            else {
                desc = DBObjectDescriptors.s_javasourceDesc;
            }
        }
        else if (type.equals("JAVACLASS")) {
            setSearchJavaClassesSql(conn, isCDB);
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_javaclassDesc;
            }
            else {
                desc = DBObjectDescriptors.s_javaclassDesc;
            }
        }
        else if (type.equals("REDOLOG")) {
            // When the connection reports option 2, the RAC redo log descriptor is returned;
            // otherwise, or with no connection, the plain one is.
            if (conn != null && conn.isOptionSupported((short)2)) {
                desc = DBObjectDescriptors.s_racRedologDesc;
            }
            else {
                desc = DBObjectDescriptors.s_redologDesc;
            }
        }
        else if (type.equals("DATABASE_LINK")) {
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_databaseLinkDesc;
                setSearchDatabaseLinkSql(conn);
            }
            else {
                desc = DBObjectDescriptors.s_databaseLinkDesc;
            }
        }
        else if (type.equals("DATAFILE")) {
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_datafileDesc;
                setSearchDatafilesSql(conn);
            }
            else {
                desc = DBObjectDescriptors.s_datafileDesc;
            }
        }
        else if (type.equals("DIMENSION")) {
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_dimensionDesc;
                setSearchDimensionsSql(conn);
            }
            else {
                desc = DBObjectDescriptors.s_dimensionDesc;
            }
        }
        else if (type.equals("MATERIALIZED_VIEW")) {
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_mViewDesc;
                setSearchMViewSql(conn);
            }
            else {
                desc = DBObjectDescriptors.s_mViewDesc;
            }
        }
        else if (type.equals("ANALYTIC")) {
            desc = DBObjectDescriptors.s_analyticDesc;
        }
        else if (type.equals("MATERIALIZED_VIEW_LOG")) {
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_mViewLogDesc;
                setSearchMViewLogSql(conn);
            }
            else {
                desc = DBObjectDescriptors.s_mViewLogDesc;
            }
        }
        else if (type.equals("REFRESH_GROUP")) {
            if (isCDB) {
                desc = DBObjectDescriptors.s_cdb_refGroupDesc;
                setSearchRefGroupSql(conn);
            }
            else {
                desc = DBObjectDescriptors.s_refGroupDesc;
            }
        }
        else if (type.equals("XMLSCHEMA")) {
            // A null connection selects the _90 descriptor, as does any version below 11.0.
            if (conn != null && conn.isVersionEqualOrHigher("11.0")) {
                desc = DBObjectDescriptors.s_xdbSchemaDesc;
            }
            else {
                desc = DBObjectDescriptors.s_xdbSchemaDesc_90;
            }
        }
        else if (type.equals("XMLTABLE")) {
            desc = DBObjectDescriptors.s_xmlTableDesc;
        }
        else if (type.equals("XML_INDEX")) {
            desc = DBObjectDescriptors.s_xmlIndexDesc;
        }
        else if (type.equals("XMLCOLUMN")) {
            desc = DBObjectDescriptors.s_xmlColumnDesc;
        }
        else if (type.equals("XMLVIEW")) {
            // XML views refresh their search SQL regardless of isCDB.
            setSearchXMLViewsSql(conn);
            desc = DBObjectDescriptors.s_xmlViewDesc;
        }
        else if (type.equals("XDBACL")) {
            desc = DBObjectDescriptors.s_xdbACLDesc;
        }
        else if (type.equals("XDBRESOURCE")) {
            desc = DBObjectDescriptors.s_xdbResDesc;
        }
        return desc;
    }
    
    // Picks the all-objects search SQL from the connection's privileges, options and version.
    private static void setSearchAllTypesSql(final EMConnection conn, final boolean isCDB) {
        if (conn == null) {
            return;
        }
        try {
            // Every variant binds two LIKE patterns, the owner first and then the object name, and
            // orders the rows by owner. Object type codes not listed in DECODE come back as
            // 'UNDEFINED'. This variant reads the current-edition object view and excludes users
            // whose type# is 2.
            final String sql2 = "SELECT u.name, o.name, DECODE(o.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 7, 'PROCEDURE', 8, 'FUNCTION', 9, 'PACKAGE', 11, 'PACKAGE BODY', 12, 'TRIGGER', 13, 'TYPE', 14, 'TYPE BODY', 19, 'TABLE PARTITION', 20, 'INDEX PARTITION', 21, 'LOB', 22, 'LIBRARY', 23, 'DIRECTORY', 24, 'QUEUE', 28, 'JAVA SOURCE', 29, 'JAVA CLASS', 30, 'JAVA RESOURCE', 32, 'INDEXTYPE', 33, 'OPERATOR', 34, 'TABLE SUBPARTITION', 35, 'INDEX SUBPARTITION', 39, 'LOB PARTITION', 40, 'LOB SUBPARTITION', 42, 'MATERIALIZED VIEW', 43, 'DIMENSION', 44, 'CONTEXT', 47, 'RESOURCE PLAN', 48, 'CONSUMER GROUP', 51, 'SUBSCRIPTION', 52, 'LOCATION', 56, 'JAVA DATA', 57, 'SECURITY PROFILE', 'UNDEFINED') FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o WHERE u.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.name LIKE ? AND u.type# != 2 ORDER BY 1";
            // Reads the base user view joined to obj$, without the user type filter or edition
            // view used above.
            final String sql3 = "SELECT u.name, o.name, DECODE(o.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 7, 'PROCEDURE', 8, 'FUNCTION', 9, 'PACKAGE', 11, 'PACKAGE BODY', 12, 'TRIGGER', 13, 'TYPE', 14, 'TYPE BODY', 19, 'TABLE PARTITION', 20, 'INDEX PARTITION', 21, 'LOB', 22, 'LIBRARY', 23, 'DIRECTORY', 24, 'QUEUE', 28, 'JAVA SOURCE', 29, 'JAVA CLASS', 30, 'JAVA RESOURCE', 32, 'INDEXTYPE', 33, 'OPERATOR', 34, 'TABLE SUBPARTITION', 35, 'INDEX SUBPARTITION', 39, 'LOB PARTITION', 40, 'LOB SUBPARTITION', 42, 'MATERIALIZED VIEW', 43, 'DIMENSION', 44, 'CONTEXT', 47, 'RESOURCE PLAN', 48, 'CONSUMER GROUP', 51, 'SUBSCRIPTION', 52, 'LOCATION', 56, 'JAVA DATA', 57, 'SECURITY PROFILE', 'UNDEFINED') FROM sys.\"_BASE_USER\" u, sys.obj$ o WHERE u.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.name LIKE ? ORDER BY 1";
            // Reads user$ joined to obj$ directly, for connections that fail both the option and
            // the version checks.
            final String sql4 = "SELECT u.name, o.name, DECODE(o.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 7, 'PROCEDURE', 8, 'FUNCTION', 9, 'PACKAGE', 11, 'PACKAGE BODY', 12, 'TRIGGER', 13, 'TYPE', 14, 'TYPE BODY', 19, 'TABLE PARTITION', 20, 'INDEX PARTITION', 21, 'LOB', 22, 'LIBRARY', 23, 'DIRECTORY', 24, 'QUEUE', 28, 'JAVA SOURCE', 29, 'JAVA CLASS', 30, 'JAVA RESOURCE', 32, 'INDEXTYPE', 33, 'OPERATOR', 34, 'TABLE SUBPARTITION', 35, 'INDEX SUBPARTITION', 39, 'LOB PARTITION', 40, 'LOB SUBPARTITION', 42, 'MATERIALIZED VIEW', 43, 'DIMENSION', 44, 'CONTEXT', 47, 'RESOURCE PLAN', 48, 'CONSUMER GROUP', 51, 'SUBSCRIPTION', 52, 'LOCATION', 56, 'JAVA DATA', 57, 'SECURITY PROFILE', 'UNDEFINED') FROM sys.user$ u, sys.obj$ o WHERE u.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.name LIKE ? ORDER BY 1";
            // Reads the dictionary view instead of the base tables. It returns object_type as
            // stored rather than decoding a type number.
            final String sql5 = "SELECT owner, object_name, object_type  FROM sys.dba_objects WHERE   OWNER like ? AND OBJECT_NAME like ? ORDER BY 1";
            // MCW info is always taken from the non-CDB descriptor. If that field is null, the
            // exception is swallowed by the catch below and no SQL is set.
            final DBObjectsMCWInfo mcw = DBObjectDescriptors.s_allSchemaTypeDesc.getMCWInfo();
            if (isCDB) {
                // In the CDB case the MCW info fetched above is not touched. Only the CDB
                // descriptor is configured.
                setDBObjectDescptr(true, false, DBObjectDescriptors.s_cdb_allSchemaTypeDesc);
            }
            else if (!conn.hasAdditionalDbappsPrivs() && !conn.hasOEMMonitorRole()) {
                mcw.setSQL(sql5);
            }
            else if (conn.isOptionSupported((short)25)) {
                mcw.setSQL(sql2);
            }
            else if (conn.isVersionEqualOrHigher("12.0")) {
                mcw.setSQL(sql3);
            }
            else {
                mcw.setSQL(sql4);
            }
        }
        catch (Exception ex) {}
    }

}
