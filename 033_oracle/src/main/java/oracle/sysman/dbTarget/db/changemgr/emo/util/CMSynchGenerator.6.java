package oracle.sysman.dbTarget.db.changemgr.emo.util;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;
import oracle.sql.CLOB;
import oracle.sql.RAW;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.cmu.CMFPClient;
import oracle.sysman.emo.cmu.CMImpactReporter;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.eng.TRScriptOutputWriter;
import oracle.xml.parser.v2.XMLDocument;

import org.apache.log4j.Category;

/**
 * Builds synchronization work items by comparing a source (database, baseline or change plan) with
 * a target database, and keeps them grouped by type. Several prepared statements are cached in
 * fields and reused between calls.
 */
public class CMSynchGenerator extends CMComparison implements CMImpactReporter, TRScriptOutputWriter, CMScriptGenerator,
        CMFPClient {

    private int m_sourceBLTypes = 0;

    /**
     * Bit 0x1 means the source baseline holds grants (see sourceGrantsAvailable). Bit 0x2 switches
     * m_sourceBLScopeSchemas from an include list to an exclude list.
     */
    private int m_sourceBLFlags = 0;

    /**
     * Holds source-side schema names, so callers map target names back before looking them up. It
     * must be set before isInSourceScope runs for a baseline source whose type bit matches.
     */
    private HashSet m_sourceBLScopeSchemas = null;

    OracleCallableStatement m_insCompResultStmt = null;
    private OracleCallableStatement m_removeFromSynchStmt = null;

    private PreparedStatement m_schemaNamespaceConflictStmt = null;

    private PreparedStatement m_getObjFromSynchStmt = null;

    /**
     * Indexed by getSortOrder(type), not by the type itself. A slot stays null until the first
     * work item of that sort order is added.
     */
    private HashMap[] m_wiStore;

    /**
     * Stays null until the first provisional item is added, so every reader checks for null first.
     */
    private HashMap m_provisionalWiStore = null;

    private static String s_removeObjFromSynchSQL;

    private static final Category s_log;

    /**
     * Adds a set of grants to a work item
     */
    private void addObjectGrants(ResultSet rs, CMSynchGranteeWorkItem participantWI, Vector theGrants, boolean isBL,
            boolean asGrantee, String side) throws SQLException {
        CMSynchObjectGrant objGrant = null;
        while (rs.next()) {
            String grantee = rs.getString(1);

            // When looking at the grants made by this user, skip those to
            // in-scope grantees. They'll show up when we look at the grants
            // to the grantee.
            if (!asGrantee && (getSchemaMapHashMap().containsKey(grantee))) {
                continue;
            }

            // The value stays -1 only if no branch assigns it. Unrecognized types are dropped by
            // the isKnownType test below.
            int intType = -1;
            if (isBL) {
                // Baseline's objtype is int.  Database is char.
                intType = rs.getInt(2);
            } else {
                String objType = rs.getString(2);
                intType = objTypeToIntType(objType);
            }
            String objOwner = rs.getString(3);
            String objName = rs.getString(4);
            String colName = rs.getString(5);
            String grantor = rs.getString(6);
            String privName = rs.getString(7);
            int attFlags = rs.getInt(8);
            // Bit 0x01 of the flag column marks a regrantable privilege, and bit 0x02 marks a
            // hierarchy grant.
            boolean regrant = (attFlags & 0x01) == 0x01;
            boolean hierarchy = (attFlags & 0x02) == 0x02;
            // Owner, grantee and grantor all go through the schema map, so grants are recorded
            // under target schema names.
            String mappedObjOwner = mapSourceSchemaToTarget(objOwner);
            String mappedGrantee = mapSourceSchemaToTarget(grantee);

            String mappedGrantor = mapSourceSchemaToTarget(grantor);

            if (isKnownType(intType) && !objName.startsWith("BIN$")) { // Not dropped table.
                if (asGrantee) {
                    objGrant = new CMSynchObjectGrant(participantWI, privName, intType, mappedObjOwner, objName, colName,
                            mappedGrantor);
                    diagOutput("Creating CMSynchObjectGrant of " + privName + " on " + mappedObjOwner + "." + objName + " to "
                            + participantWI.getName() + " AS GRANTEE on " + side + " side.");
                } else {
                    objGrant = new CMSynchObjectGrant(mappedGrantee, privName, intType, mappedObjOwner, objName, colName,
                            (CMSynchUserWorkItem) participantWI);
                    diagOutput("Creating CMSynchObjectGrant of " + privName + " on " + mappedObjOwner + "." + objName + " to "
                            + mappedGrantee + " AS GRANTOR on " + side + " side.");
                }
                objGrant.setRegrant(regrant);
                objGrant.setHierarchy(hierarchy);

                theGrants.addElement(objGrant);
            }
        }
    }

    /**
     * Gets the prepared statement for retrieving the grants of a participant. Caller must close.
     */
    protected OracleCallableStatement getBaselineObjGrantsStmt(String grantee, RAW blID, int v, boolean asGrantee)
            throws SQLException {
        OracleCallableStatement stmt = null;
        if (asGrantee) {
            stmt = (OracleCallableStatement) getReposConnection().prepareCall(getBaselineObjGrantsSQL());
        } else {
            stmt = (OracleCallableStatement) getReposConnection().prepareCall(
                    "select grantee_name, obj_type, " + "obj_owner, obj_name, col_name, "
                            + "grantor_name, privilege, flag " + "from mgmt_cm_baseline_objgrants " + "where baseline_guid = ? "
                            + "and grantor_name = ? " + "and first_version <= ? " + "and last_version >= ? " + "order by 1, 2, 3, 4 "
                            + "nulls first, 5, 6");
        }
        // Parameter order must match both SQL texts. Binding v twice selects rows where
        // first_version <= v <= last_version.
        stmt.clearParameters();
        stmt.setRAW(1, blID);
        stmt.setString(2, grantee);
        stmt.setInt(3, v);
        stmt.setInt(4, v);
        return stmt;
    }

    /**
     * Gets the prepared statement for retrieving the grants of a participant. The statement is not closed on return.
     */
    protected PreparedStatement getDatabaseObjGrantsStmt(String grantee, Connection conn, boolean asGrantee) throws SQLException {
        // These statements are not cached. Each call prepares a new one that the caller must
        // close, and both SQL variants take the grantee as their only parameter.
        PreparedStatement stmt = null;
        if (asGrantee) {
            stmt = conn.prepareStatement(getDatabaseObjGrantsSQL(conn));
        } else {
            stmt = conn.prepareStatement(getDBObjGrantsAsGrantorSQL(conn));
        }
        stmt.clearParameters();
        stmt.setString(1, grantee);
        return stmt;
    }

    /**
     * Gets the callable statement for adding an object to the synch
     */
    protected OracleCallableStatement getCompInsStmt() throws SQLException {
        // Prepared once and reused for the life of this object, so callers must not close it.
        // clearParameters stops binds from a previous call from carrying over.
        if (m_insCompResultStmt == null) {
            m_insCompResultStmt = (OracleCallableStatement) getReposConnection().prepareCall(
                    "begin ? := mgmt_cm.add_obj_to_synch( " + " hextoraw(?), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ); end;");
        }
        m_insCompResultStmt.clearParameters();
        return m_insCompResultStmt;
    }

    protected OracleCallableStatement getRemoveFromSynchStmt() throws SQLException {
        // Same caching rule as getCompInsStmt: prepared once, cleared on each call, never closed
        // by callers.
        if (m_removeFromSynchStmt == null) {
            m_removeFromSynchStmt = (OracleCallableStatement) getReposConnection().prepareCall(s_removeObjFromSynchSQL);
        }
        m_removeFromSynchStmt.clearParameters();
        return m_removeFromSynchStmt;
    }

    /**
     * Gets the statement that finds target objects of out-of-scope types sharing the schema namespace with the given name.
     */
    PreparedStatement getSchemaNamespaceConflictStmt(String schema, String name) throws SQLException {
        if (m_schemaNamespaceConflictStmt == null) {
            StringBuffer sb = new StringBuffer("SELECT object_type FROM dba_objects WHERE owner = ? AND object_name = ? AND object_type IN ");
            // This keeps the types that share the schema namespace but are not selected. For
            // example, a namespace mask of 0b101 and a typemask of 0b001 give 0b100. The statement
            // is built only on the first call, so later typemask changes do not affect the type
            // list.
            int outOfScopeNamespaceTypes = getSchemaNamespaceTypemask() & ~getTypemask();
            sb.append(generateTypeList(outOfScopeNamespaceTypes));
            String sql = new String(sb);
            m_schemaNamespaceConflictStmt = getTargetConnection().prepareStatement(sql);
        }
        m_schemaNamespaceConflictStmt.clearParameters();
        m_schemaNamespaceConflictStmt.setString(1, schema);
        m_schemaNamespaceConflictStmt.setString(2, name);
        return m_schemaNamespaceConflictStmt;
    }

    /**
     * Determine if the object is in scope.
     * 
     * @throws SQLException
     */

    boolean inScope(int type, String schema, String name) throws SQLException {
        // Out of scope by default.
        boolean isInScope = false;

        // For a change-plan source, the type and schema filters are ignored and scope is decided
        // only by the synch's recorded objects.
        if (isFromChangePlan()) {
            isInScope = getObjectInSynch(type, schema, name);
        } else if (((1 << type) & 0x7c000) != 0) { // Non-schema type
            if (((1 << type) & getNonSchemaTypemask()) != 0) { // Passes type filter
                isInScope = true;
            } // Else not in the type filter.
        } // Else it's a schema type.
        else if (!getObjectMode()) {
            if (((1 << type) & getTypemask()) != 0) { // Passes type filter
                if (getSchemaMapHashMap().containsKey(schema)) { // Passes schema filter
                    isInScope = true;
                } // Else not in the schema filter.
            } // Else not in the type filter.
        } // Else we're in object mode.

        return isInScope;
    }

    /**
     * Checks whether the object is recorded in this synch at the current version.
     * 
     * @throws SQLException
     */

    private boolean getObjectInSynch(int type, String schema, String name) throws SQLException {
        // The version is bound twice so the row's range first_version..last_version must contain
        // the current version. Only existence matters; the selected column is unused.
        PreparedStatement stmt = getObjectInSynchStmt();
        ResultSet rs = null;
        boolean isInSynch = false;
        try {
            stmt.setString(1, getCMObjectID());
            stmt.setInt(2, type);
            stmt.setString(3, schema);
            stmt.setString(4, name);
            stmt.setInt(5, getVersion());
            stmt.setInt(6, getVersion());
            rs = stmt.executeQuery();
            isInSynch = rs.next();
        } finally {
            JDBCUtil.close(rs);
        }
        return isInSynch;
    }

    private PreparedStatement getObjectInSynchStmt() throws SQLException {
        if (m_getObjFromSynchStmt == null) {
            m_getObjFromSynchStmt = getReposConnection().prepareStatement(
                    "select object_name from mgmt_cm_synch_objects "
                            + "where synch_guid = hextoraw(?) and object_type = ? and "
                            + "object_schema = ? and object_name = ? and first_version <= ? and last_version >= ?");
        } else {
            // Parameters are cleared only on reuse. A freshly prepared statement has none set.
            m_getObjFromSynchStmt.clearParameters();
        }
        return m_getObjFromSynchStmt;
    }

    boolean sourceGrantsAvailable(int participantType) {
        boolean sourceHasGrants = false;
        // A database source always has grants. A baseline has them only when it captured this
        // participant's type and has flag bit 0x1 set. A change-plan source ("C") never does.
        if (getSourceType().equals("D")
                || (getSourceType().equals("B") && ((((1 << participantType) & m_sourceBLTypes)) != 0) && (m_sourceBLFlags & 0x1) != 0)) {
            sourceHasGrants = true;
        }
        return sourceHasGrants;
    }

    /**
     * Tells if an object of schema swi.getSchema would have been in source scope, if in this synchronization, the source is a baseline and
     * scope were defined by filtering by schemas.
     */
    boolean isInSourceScope(CMSynchSchemaWorkItem swi) {
        boolean inScope = false;
        if (getSourceType().equals("D") || getSourceType().equals("C")) {
            inScope = true;
        } else if (getSourceType().equals("B")) {
            // The scope schema set holds source names, so the target schema is mapped back before
            // the lookup.
            String sourceSchema = mapTargetSchemaToSource(swi.getSchema());
            boolean excludeMode = (m_sourceBLFlags & 0x2) != 0;
            if (((1 << swi.getType()) & m_sourceBLTypes) != 0) { // Right kind of object.
                // Exclude mode puts schemas not in the set in scope; include mode puts only the
                // listed schemas in scope.
                if ((excludeMode && !m_sourceBLScopeSchemas.contains(sourceSchema)) || (!excludeMode && m_sourceBLScopeSchemas.contains(sourceSchema))) {
                    inScope = true;
                }
            } // Else not the right obj type.
        }
        return inScope;
    }

    boolean isFromChangePlan() {
        return getSourceType().equals("C");
    }

    private PreparedStatement getExistenceStmtForObject(Connection conn, int objType, String objSchema, String objName)
            throws SQLException {
        PreparedStatement stmt = null;
        String sql = null;
        // Types without a case (such as 11, 12, 15, 20 and 21) return null, so callers must check
        // for null. A returned statement has its binds set and must be closed by the caller.
        switch (objType) {
        case 0:
            sql = "select 1 from dba_tables where owner = ? and table_name = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objSchema);
            stmt.setString(2, objName);
            break;
        case 1:
            sql = "select 1 from dba_indexes where owner = ? and index_name = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objSchema);
            stmt.setString(2, objName);
            break;
        case 2:
            sql = "select 1 from dba_views where owner = ? and view_name = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objSchema);
            stmt.setString(2, objName);
            break;
        case 3:
        case 5:
        case 6:
        case 7:
        case 8:
            sql = "select 1 from dba_plsql_object_settings where type = ? and owner = ? and name = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, intTypeToObjType(objType));
            stmt.setString(2, objSchema);
            stmt.setString(3, objName);
            break;
        case 4:
            sql = "select 1 from dba_synonyms where owner = ? and synonym_name = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objSchema);
            stmt.setString(2, objName);
            break;
        case 9:
            sql = "select 1 from dba_sequences where sequence_owner = ? and sequence_name = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objSchema);
            stmt.setString(2, objName);
            break;
        case 10:
            sql = "select 1 from dba_db_links where owner = ? and db_link = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objSchema);
            stmt.setString(2, objName);
            break;
        case 13:
            sql = "select 1 from dba_clusters where owner = ? and cluster_name = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objSchema);
            stmt.setString(2, objName);
            break;
        case 14:
            sql = "select 1 from dba_tablespaces where tablespace_name = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objName);
            break;
        case 16:
            // The 'PUBLIC' = ? test returns a row for the name PUBLIC even though it has no
            // dba_users row. "unique" keeps the result to at most one row.
            sql = "select unique 1 from dba_users where username = ? or 'PUBLIC' = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objName);
            stmt.setString(2, objName);
            break;
        case 17:
            sql = "select 1 from dba_roles where role = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objName);
            break;
        case 18:
            // dba_profiles has one row per resource limit, so distinct collapses them into a
            // single row.
            sql = "select distinct 1 from dba_profiles where profile = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objName);
            break;
        case 19:
            sql = "select 1 from dba_types where owner = ? and type_name = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objSchema);
            stmt.setString(2, objName);
            break;
        case 22:
            sql = "select 1 from dba_objects where owner = ? and object_name = ? and object_type = 'JAVA CLASS'";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objSchema);
            stmt.setString(2, objName);
            break;
        case 23:
            sql = "select 1 from dba_objects where owner = ? and object_name = ? and object_type = 'OPERATOR'";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, objSchema);
            stmt.setString(2, objName);
            break;
        default:
            break;
        }
        return stmt;
    }

    private Reader getDefinitionForObject(Connection conn, int type, String schema, String name) throws SQLException {
        OracleCallableStatement stmt = null;
        Reader r = null;
        try {
            CLOB objClob = null;
            // A null schema means a non-schema object: only the NAME filter is applied, and the
            // CLOB out parameter moves from position 4 to 3.
            if (schema != null) {
                stmt = (OracleCallableStatement) conn
                        .prepareCall("declare "
                                + "l_clob clob:=null; "
                                + "l_handle NUMBER; "
                                + "begin "
                                + "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); "
                                + "l_handle := dbms_metadata.open(?); "
                                + "dbms_metadata.set_filter( l_handle, 'NAME', ?); "
                                + "dbms_metadata.set_filter( l_handle, 'SCHEMA', ?); "
                                + "dbms_metadata.fetch_clob(l_handle, l_clob); ? := l_clob; "
                                + "dbms_metadata.close( l_handle ); " + "end; ");
                stmt.setString(1, intTypeToMDAPIType(type));
                stmt.setString(2, name);
                stmt.setString(3, schema);
                stmt.registerOutParameter(4, Types.CLOB);
                stmt.execute();
                objClob = stmt.getCLOB(4);
            } else {
                stmt = (OracleCallableStatement) conn.prepareCall("declare " + "l_clob clob:=null; " + "l_handle NUMBER; "
                        + "begin " + "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); "
                        + "l_handle := dbms_metadata.open(?); " + "dbms_metadata.set_filter( l_handle, 'NAME', ?); "
                        + "dbms_metadata.fetch_clob(l_handle, l_clob); ? := l_clob; " + "dbms_metadata.close( l_handle ); " + "end; ");
                stmt.setString(1, intTypeToMDAPIType(type));
                stmt.setString(2, name);
                stmt.registerOutParameter(3, Types.CLOB);
                stmt.execute();
                objClob = stmt.getCLOB(3);
            }
            // Returns null when the fetch yields no CLOB.
            if (objClob != null) {
                r = objClob.characterStreamValue();
            }
        } finally {
            JDBCUtil.close(stmt);
        }
        return r;
    }

    /**
     * Get the hashmap appropriate to the passed type
     */
    HashMap getWorkItemsOfType(int type) {
        return m_wiStore[getSortOrder(type)];
    }

    /**
     * Add a work item under the appropriate hashmap
     */
    void addWorkItem(CMSynchWorkItem wi) {
        // Defaults to keeping any existing item with the same key.
        addWorkItem(wi, true);
    }

    /**
     * Add a work item under the appropriate hashmap
     * 
     * @param wi The work item
     * @param checkDuplicates a boolean indicating that there could already be a key like this in the hash - if this argument is false, we might put a work item on top of
     *            another work item in such a way as to lose some information.
     */
    void addWorkItem(CMSynchWorkItem wi, boolean checkDuplicates) {
        String key = wi.getKey();
        int type = getTypeFromKey(key);
        HashMap map = getWorkItemsOfType(type);
        if (map == null) {
            map = new HashMap();
            int so = getSortOrder(type);
            m_wiStore[so] = map;
        }
        // With checkDuplicates, the first item added for a key wins. Without it, a later item
        // replaces the earlier one.
        if (checkDuplicates && map.get(key) != null) {
            return;
        }
        diagOutput("Adding work item for " + key);
        map.put(key, wi);
    }

    /**
     * Get a work item by key.
     */
    CMSynchWorkItem getWorkItem(String key) {
        int type = getTypeFromKey(key);
        HashMap map = getWorkItemsOfType(type);
        return (map == null ? null : (CMSynchWorkItem) map.get(key));
    }

    /**
     * Retrieve a workitem of one or several types. Returns the first one found among the types in the mask.
     */
    CMSynchWorkItem getWorkItemOfTypes(int typemask, String owner, String name) {
        CMSynchWorkItem theWI = null;
        // Only bits 0 to 19 of the mask are examined, lowest type first, so the first match is the
        // lowest-numbered type. Types above 19 are never found here.
        for (int i = 0; i <= 19; i++) {
            if ((typemask & (1 << i)) != 0) {
                String key = null;
                if (owner != null) {
                    key = intTypeToMDAPIType(i) + "." + owner + "." + name;
                } else {
                    key = intTypeToMDAPIType(i) + "." + name;
                }
                if ((theWI = getWorkItem(key)) != null) {
                    return theWI;
                }
            }
        }
        return theWI;
    }

    /**
     * Get the hashmaps appropriate to the passed types
     */
    private HashMap getWorkItemsOfTypes(int typemask) {
        CMSynchWorkItem theWI = null;
        HashMap map = new HashMap();

        // Step through the types in the provided mask and add each to the returned
        // table, if the table is non-null.
        for (int i = 0; i <= 19; i++) {
            if ((typemask & (1 << i)) != 0) {
                HashMap internalMap = getWorkItemsOfType(i);
                if (internalMap != null) {
                    map.putAll(getWorkItemsOfType(i));
                }
            }
        }
        return map;
    }

    /**
     * Given a string-format key, get the integer type.
     */
    private int getTypeFromKey(String key) {
        // Keys have the form "TYPE.owner.name" or "TYPE.name", and the type is the text before the
        // first dot. A key with no dot makes indexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        int dotpos = key.indexOf(".");
        String typeName = key.substring(0, dotpos);
        int type = MDAPITypeToIntType(typeName);
        return type;
    }

    /**
     * Add a provisional object work item - this is a work item for an object that may already be GONE or that may not yet exist.
     */
    void addProvisionalWorkItem(CMSynchWorkItem wi) {
        if (m_provisionalWiStore == null) { // No provisional objects so far.
            // Create the hash on demand.
            m_provisionalWiStore = new HashMap();
        }
        // Unlike addWorkItem, this always replaces an existing item with the same key.
        m_provisionalWiStore.put(wi.getKey(), wi);
    }

    /**
     * Get a provisional work item by key.
     */
    CMSynchWorkItem getProvisionalWorkItem(String key) {
        CMSynchWorkItem wi = null;
        if (m_provisionalWiStore != null) { // Then we've been about our business of adding them.
            wi = (CMSynchWorkItem) m_provisionalWiStore.get(key);
        }
        return wi;
    }

    /**
     * Remove a provisional work item
     */
    CMSynchWorkItem removeProvisionalWorkItem(String key) {
        CMSynchWorkItem wi = null;
        if (m_provisionalWiStore != null) { // Then we've been about our business of adding them.
            wi = (CMSynchWorkItem) m_provisionalWiStore.remove(key);
        }
        return wi;
    }

    /**
     * Do we have provisional work items?
     */
    boolean provisionalWorkItemsExist() {
        return (m_provisionalWiStore != null && !m_provisionalWiStore.isEmpty());
    }

    /**
     * Marks any provisional work items that we didn't prove as provisionally missing, and tells their children that their parent is missing.
     */
    private void checkProvisionals() {
        // The objects left here were not proved found in either DB. Set their
        // state to provisionally missing and tell their kids that their parents
        // are missing.
        if (provisionalWorkItemsExist()) {
            Collection provWIs = m_provisionalWiStore.values();
            Iterator provWIsIter = provWIs.iterator();
            while (provWIsIter.hasNext()) {
                CMSynchWorkItem provWI = (CMSynchWorkItem) provWIsIter.next();
                // State 8 marks the item provisionally missing. Every item still in the store at
                // this point gets it, because proven items are expected to have been removed.
                provWI.setState(8);
                if (provWI.hasChildren()) {
                    Iterator depIter = provWI.getChildren().iterator();
                    while (depIter.hasNext()) {
                        // Tell each child that its parent is missing.
                        CMSynchDependency dep = (CMSynchDependency) depIter.next();
                        CMSynchWorkItem childWI = dep.getChild();
                        childWI.parentMissing(dep);
                    }
                }
            }
        }
    }

    /**
     * Synch all schemas with no objects
     * 
     * @throws SQLException
     */
    private void synchNoObjsSchemas() throws SQLException {
        // For each key in the schemamap hash combined with the user type, see which ones were not dealt with in the
        // initial rounds.
        Collection coll = getSchemaMapHashMap().keySet();
        Iterator itr = coll.iterator();
        while (itr.hasNext()) {
            String schema = (String) itr.next();
            // 16 is the user type. Only schemas without a user work item from earlier rounds are
            // processed here.
            String key = CMSynchWorkItem.generateKey(16, null, schema);
            CMSynchWorkItem wi = getWorkItem(key);
            if (wi == null) {
                synchUser(schema);
            }
        }
    }

    /**
     * For synching no-objs users
     */
    private void synchUser(String schema) throws SQLException {
        // Try to find it in the target, and depending on the outcome, go looking in the source, too.
        CMSynchUserWorkItem uwi = (CMSynchUserWorkItem) findAndAddTargetObject(16, null, schema, true);
        if (uwi == null) {
            uwi = (CMSynchUserWorkItem) findAndAddSourceObject(16, null, schema);
        }
    }

    /**
     * Gets the definition for an object from a ResultSet containing the definition. Caller has already gotten the ResultSet.
     */

    private XMLDocument getDefinitionDoc(OracleResultSet rs, int objType, int side, boolean forDiffing)
            throws SQLException {
        XMLDocument xmlDoc = null;
        // Column 7 holds the definition as zlib-compressed bytes, which InflaterInputStream
        // decompresses while reading.
        BLOB xmlBlob = rs.getBLOB(7);
        InputStream is = new InflaterInputStream(xmlBlob.getBinaryStream());
        Reader r;
        try {
            r = new InputStreamReader(is, "UTF-8");
        } catch (UnsupportedEncodingException e) { // Fall back to the platform default
            r = new InputStreamReader(is);
        }

        // Map schemas in object names, but only for target documents.
        boolean mapSchemas = (side == 2) && hasSchemaMapEntries();
        if (sxmlSupported(objType)) {
            int flags = getTransformParamFlags(objType, 3);
            if (forDiffing) {
                // Adds the 2048 flag only when the document is built for diffing.
                flags += 2048;
            }
            xmlDoc = getSXMLDocFromFullXML(r, objType, flags, mapSchemas);
        } else { // Create XML Doc from Full XML
            try {
                if (mapSchemas) {
                    r = schemaMapFullXML(r, objType);
                }
                xmlDoc = (XMLDocument) CMXMLUtils.parseXMLDocument(r, false, false);
            } catch (Throwable t) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("Caught Throwable in getDefinitionDoc()\n");
                    s_log.debug(t.toString());
                }
            }
        }

        return xmlDoc;
    }

    /**
     * Get a String from a CLOB. Caller is responsible for closing.
     */
    private String getStringFromClob(CLOB theClob) throws SQLException {
        // Returns null if reading fails with IOException. The CLOB is read in 1000-character
        // chunks until the reader reports end of stream.
        String s = null;
        try {
            StringBuffer sb = new StringBuffer();
            char[] cb = new char[1000];
            int count = 0;
            int pos = 0;
            Reader r = theClob.getCharacterStream(1L);
            while ((count = r.read(cb, 0, 1000)) != -1) {
                sb.append(cb, 0, count);
                pos = pos + count;
            }
            s = new String(sb);
        } catch (IOException ioe) {
            errorOutput("Caught IOException while getting String from CLOB: ");
            ioe.printStackTrace();
        }
        return s;
    }

    /**
     * Tells whether the definition of an object is kept, depending on its compare state, side and type.
     */
    static boolean retainDefinition(int compState, int side, int type) {
        // State 2 keeps only side 2. States 4 and 5 keep both sides. State 1 keeps listed types
        // only on side 1. State 3 keeps a different list on side 1, and only type 19 on any other
        // side. Every other state keeps nothing.
        boolean retain = false;
        switch (compState) {
        case 1:
            if (side == 1)
                switch (type) {
                case 0:
                case 1:
                case 3:
                case 11:
                case 12:
                case 13:
                case 19:
                    retain = true;
                    break;
                default:
                    break;
                }
            break;
        case 2:
            if (side == 2) {
                retain = true;
            }
            break;
        case 3:
            if (side == 1) {
                switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 11:
                case 12:
                case 19:
                    retain = true;
                    break;
                default:
                    break;
                }
            } else if (type == 19) {
                retain = true;
            }
            break;
        case 4:
        case 5:
            retain = true; // We want the definitions of both sides for comparison.
        }
        return retain;
    }

    @Override
    public void logImpact(String messageType, String severity, CMUtilComment problem, CMUtilComment action, int objType, String name) {
        // Delegates with a null schema for objects that are identified by name alone.
        logImpact(messageType, severity, problem, action, objType, (String) null, name);
    }
}
