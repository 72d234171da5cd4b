package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.ColumnInfo;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Utility class to populate the data needed for the add schemas or schema object
 * items in the specify scope page for change manager.
 *
 * Typical Use:
 * 1. In the beginning of the page handler that directs to the page;
 *    
 *       AddScopeItems bean = new AddScopeItems(request, context, objectMode, specType, isExclude, cancelURL);
 *       bean.setGuidVersion(guid, version); // Baseline GUID and version
 *       bean.populate(); // Data will be obtained from the baseline, or use populate(conn) for a database
 *       request.getSession().setAttribute(AddScopeItems.s_beanKey, bean);
 *
 *    For comparisons, the right source info is set as well:
 *       bean.setComparisonRightSourceInfo(rightId, rightVersion, rightResolvedVersion, isRightSourceDB, rightTgtConn);
 *
 * 2. In the render method;
 *
 *       AddScopeItems bean = (AddScopeItems)request.getSession().getAttribute(AddScopeItems.s_beanKey);
 *       bean.updateRequest(request);
 *       bean.updateContext(context);
 *       bean.handleItemsTableNavigation(this);
 *
 * 3. In the processForm method;
 *
 *       AddScopeItems bean = (AddScopeItems)request.getSession().getAttribute(AddScopeItems.s_beanKey);
 *       String name = info.getTrigger();
 *       if (name.endsWith("_selectSearchButton")) {
 *        bean.resetItems();
 *       }
 *       bean.setSearchSchema(vErrors.getInputValue("searchSchema"));
 *       bean.setSearchObjectName(vErrors.getInputValue("searchObjectName"));
 *       bean.setSearchType(vErrors.getInputValue("selectObjectType"));
 */
public class AddScopeItems {
    /**
     * A safe limit for number of items allow in the table. If more rows are
     * selected, the first s_maximumItemsAllowed rows will be returned in the data list
     * and isMaxRowsExceeded() will be set to true.
     */
    public static final int s_maximumItemsAllowed = 2000;

    /**
     * To store this bean as an attribute.
     */
    public static final String s_beanKey = "addItemsBean";

    private boolean m_objectMode = false;
    private Locale m_locale;
    private HttpServletRequest m_request;
    private ServletContext m_context;
    private String m_cancelURL;

    private GenDataObjectList m_searchTypes;

    private String m_searchType;
    private String m_searchSchema;
    private String m_selectSchemaDestination;
    private String m_searchObjectName;

    private int m_value = 1;
    private GenDataObjectList m_items;
    private GenDataObjectList m_columnHeaders;
    private GenDataObjectList m_selection;
    private boolean m_isMaxRowsExceeded = false;

    // Source Baseline information (scope source) to be used in the populate() call.
    private String m_guid;
    private int m_version;
    private int m_resolvedVersion;

    // Spec type and include/exclude mode of the scope
    private SpecType m_specType = SpecType.BASELINES;
    private boolean m_isExclude = false;


    // Second source can also be a DB from which the schemas will be obtain
    // Is needed only for right side schemas for comparisons mode.
    // Set before populate() call.
    private String m_Id2;
    private int m_Version2;
    private int m_resolvedVersion2;
    private boolean m_isSource2DB = false;
    private Connection m_tgtConn2;

    /**
     * Constructor for the bean without any initialization of source schema items
     * @param request the servlet request object
     * @param context the servlet context
     * @param objectMode if true, will show the objects and not just schemas
     * @param specType the spec type of the scope
     * @param isExclude if true, include feature not active
     * @param cancelURL the cancel URL to go back
     */
    public AddScopeItems(HttpServletRequest request,
                         ServletContext context,
                         boolean objectMode,
                         SpecType specType,
                         boolean isExclude,
                         String cancelURL) {
        m_request = request;
        m_context = context;
        m_objectMode = objectMode;
        m_specType = specType;
        m_isExclude = isExclude;
        m_cancelURL = cancelURL;
        m_locale = request.getLocale();
        setupColumnHeaders();
    }

    /**
     * Setup the column header information during creation.
     */
    public void setupColumnHeaders() {
        m_columnHeaders = new GenDataObjectList(false);
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale);

        // One for SCHEMA/OBJECT
        DictionaryData oneCol = new DictionaryData();
        // In comparison or synchronization exclude mode the table shows left/right schema pairs,
        // with two columns. Otherwise it shows one schema column, plus name and type in object
        // mode. The column count must match the comparators set up in setColumnInfo.
        if (!getComparisonOrSynchExclude()) {
            oneCol.put("text", CMUIUtils.getDisplayString(rb, "SCHEMA"));
            oneCol.put("sort", "yes");
            m_columnHeaders.addItem(oneCol);

            if (m_objectMode) {
                // One for NAME
                oneCol = new DictionaryData();
                oneCol.put("text", CMUIUtils.getDisplayString(rb, "NAME"));
                oneCol.put("sort", "yes");
                m_columnHeaders.addItem(oneCol);

                // One for TYPE
                oneCol = new DictionaryData();
                oneCol.put("text", CMUIUtils.getDisplayString(rb, "TYPE"));
                oneCol.put("sort", "yes");
                m_columnHeaders.addItem(oneCol);
            }
        } else {
            ResourceBundle cmrb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
            // One for LEFT/SOURCE SCHEMA
            oneCol = new DictionaryData();
            String text = null;
            if (SpecType.COMPARISONS.equals(m_specType)) {
                text = "LEFT_SCHEMA";
            } else if (SpecType.SYNCHRONIZATIONS.equals(m_specType)) {
                text = "SOURCE_SCHEMA";
            }
            oneCol.put("text", CMUIUtils.getDisplayString(cmrb, text));
            oneCol.put("sort", "yes");
            m_columnHeaders.addItem(oneCol);

            // One for RIGHT/DESTINATION SCHEMA
            oneCol = new DictionaryData();
            if (SpecType.COMPARISONS.equals(m_specType)) {
                text = "RIGHT_SCHEMA";
            } else if (SpecType.SYNCHRONIZATIONS.equals(m_specType)) {
                text = "DESTINATION_SCHEMA";
            }
            oneCol.put("text", CMUIUtils.getDisplayString(cmrb, text));
            oneCol.put("sort", "yes");
            m_columnHeaders.addItem(oneCol);
        }
    }

    /**
     * Set the column info based on current environment.
     */
    private void setColumnInfo() {
        int length = 0;
        // Column info is set only once m_items exists, which is why populate creates the list
        // before calling this.
        if ((m_columnHeaders == null) ||
            (m_items == null) ||
            ((length = m_columnHeaders.getLength()) <= 0)) {
            return;
        }
        
        ColumnInfo[] columnInfo = new ColumnInfo[length];
        DictionaryData oneCol = null;
        String label = null;
        for (int i = 0; i < length; i++) {
            oneCol = (DictionaryData)m_columnHeaders.getItem(i);
            if (oneCol != null) {
                label = (String)oneCol.selectValue(null, "text");
            }
            // The comparator for each column is picked by index and by pair mode, so the column
            // order here must match the order used in setupColumnHeaders.
            columnInfo[i] = new ColumnInfo(label, SpecifyScope.getNewComparator(i, getComparisonOrSynchExclude()), true);
        }
        m_items.setColumnInfo(columnInfo);
    }

    /**
     * Set the scope source baseline GUID and version (or relative version)
     * @param guid The GUID of the source (left) baseline
     * @param version The version of the source (left) baseline or a relative version
     */
    public void setGuidVersion(String guid,
                               int version) {
        m_guid = guid;
        m_version = version;
        // A relative version is resolved once, here, through CMCommandHandler. Queries later bind
        // m_resolvedVersion instead of the relative value.
        if (m_guid != null && CMUIUtils.isRelativeVersion(m_version)) {
            m_resolvedVersion = CMCommandHandler.resolveDynVersion(m_request, m_context, m_guid, m_version);
        }
    }

    /**
     * @return true if a baseline GUID and a positive version (or resolved version)
     * are set, so that the baseline can be used to gather schemas and objects.
     */
    public boolean useBaselineSource() {
        // A relative version is non-positive as stored, so a positive resolved version must stand
        // in for it.
        return m_guid != null && (m_version > 0 || m_resolvedVersion > 0);
    }

    /**
     * @return the baseline GUID being used for baseline IDs for LOV on Baseline/BLE pages.
     */
    public String getLovBLGuid() {
        return m_guid;
    }

    /**
     * @return the baseline version (or true version) being used for baseline IDs for LOV
     * on Baseline/BLE pages.
     */
    public String getLovBLVersion() {
        return CMUIUtils.isRelativeVersion(m_version) ? 
            String.valueOf(m_resolvedVersion) : String.valueOf(m_version);
    }

    /**
     * Populate the search object type information for object mode.
     * @param conn the database connection whose version decides which object types
     * are offered, or null to offer all types.
     */
    public void setupSearchTypes(Connection conn) {
        if (!m_objectMode) {
            return;
        }
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale);
        ResourceBundle cmrb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
        boolean skiptypes = false;
        String version = null;
        // For databases whose version lies between 9i and 9.2, the types listed in
        // s_disabledSType9i are not offered. With no connection, every type is listed.
        if (conn != null) {
            version = ((EMConnection)conn).getDBVersion();
            skiptypes = SpecifyScope.isVersionBetween9iAnd92(version);
        }

        m_searchTypes = new GenDataObjectList(false);
        DictionaryData t = null;
        String typeId = null;
        t = new DictionaryData();
        t.put("text", CMUIUtils.getDisplayString(rb, "ALL_SCHEMA_TYPES"));
        t.put("value", "ALL_SCHEMA_TYPES");
        m_searchTypes.addItem(t);
        
        String[] schemaTypeIDs = SpecListDescriptors.getSchemaTypeIDs(m_specType);
        for (int i = 0; i < schemaTypeIDs.length; i++) {
            typeId = schemaTypeIDs[i];
            if (skiptypes && SpecListDescriptors.s_disabledSType9i.containsKey(typeId)) {
                continue;
            }
            t = new DictionaryData();
            if ("USER_DEFINED_TYPE".equals(typeId)) {
                t.put("text", CMUIUtils.getDisplayString(cmrb, typeId));
            } else {
                t.put("text", CMUIUtils.getDisplayString(rb, typeId));
            }
            // The option value must match the object_type text used in the queries, which uses
            // spaces ("DATABASE LINK") rather than the underscored resource keys. The baseline
            // query also maps the codes back to underscored names.
            if ("DATABASE_LINK".equals(typeId)) {
                t.put("value", "DATABASE LINK");
            } else if ("MATERIALIZED_VIEW".equals(typeId)) {
                t.put("value", "MATERIALIZED VIEW");
            } else if ("MATERIALIZED_VIEW_LOG".equals(typeId)) {
                t.put("value", "MATERIALIZED VIEW LOG");
            } else if ("USER_DEFINED_TYPE".equals(typeId)) {
                t.put("value", "TYPE");
            } else {
                t.put("value", typeId);
            }
            m_searchTypes.addItem(t);
        }
    }

    /**
     * Resets the data items and related information.
     */
    public void resetItems() {
        m_items = null;
        m_isMaxRowsExceeded = false;
        m_value = 1;
    }

    /**
     * Return true if maximum number of rows allowed is exceeded and only
     * a limited number of rows are being shown. In this case, this field
     * can be disabled and an description label can be used to show the
     * message about items being truncated.
     */
    public boolean isMaxRowsExceeded() {
        // The flag counts only while items exist and are not empty, so a stale flag after the list
        // is reset or emptied reports false.
        return (m_items != null) && (m_items.getMax() > 0) && m_isMaxRowsExceeded;
    }

    /**
     * Update the request object. Useful if the bean has been saved in session
     * and is being reused across the app, by reinitializing the transient values
     * before the render() of the page.
     * @param request the necessary servlet request object.
     */
    public void updateRequest(HttpServletRequest request) {
        m_request = request;
    }

    /**
     * Update the context object. Useful if the bean has been saved in session
     * and is being reused across the app, by reinitializing the transient values
     * before the render() of the page.
     * @param context the necessary servlet context object.
     */
    public void updateContext(ServletContext context) {
        m_context = context;
    }

    /**
     * Handles the navigation for the item table.
     * Sets up any internal level properties needed by the calling UI.
     * @param pageInfo the pageInfo class for current page context.
     */
    public void handleItemsTableNavigation(PageInfo pageInfo) {
        if (m_items == null) {
            return;
        }
        // Save the user selections made so far
        HttpServletRequest request = pageInfo.getServletRequest();
        saveSelections(request);
        int ret = CMUIUtils.navigate(m_items, request);
        if (ret >= 0) {
            m_value = ret;
        }
    }

    /**
     * Populates the schemas or schema objects from the source baseline in the repository.
     * @exception SQLException
     */
    public void populate() throws SQLException {
        // DB connection needed only if source GUID exists
        if (m_guid == null) {
            return;
        }
        // Items are reset before each populate so the row cap flag and the table position start
        // fresh.
        resetItems();
        m_items = new GenDataObjectList();
        setColumnInfo();

        Connection repConn = null;
        try {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            String sql = getAddItemsSQL(null);
            populate(repConn, sql);            
        } catch (SQLException sqle) {
            throw sqle;
        } finally {
            JDBCUtil.close(repConn);
        }
    }

    /**
     * Populates the schemas or schema objects using the specified connection object
     * The DB version of the connection is used as the "baseline" version 
     * @param conn the population connection; must not be null.
     * @exception IllegalArgumentException, SQLException
     */
    public void populate(Connection conn) throws IllegalArgumentException, SQLException {
        if (conn == null) {
            throw new IllegalArgumentException("Null connection populating add items.");
        }
        // Setup the m_items by querying the database with the specified conn
        resetItems();
        m_items = new GenDataObjectList();
        setColumnInfo();
        String sql = getAddItemsSQL(conn);
        populate(conn, sql);
    }

    /**
     * Populates the schemas or schema objects using the specified sql query and the connection.
     * @param conn the population connection.
     * @param sql the add items query.
     * @exception SQLException
     */
    private void populate(Connection conn,
                          String sql) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            int i = 1;
            stmt = conn.prepareStatement(sql);
            // Bind order must follow the query text: with a baseline source, the GUID comes first,
            // then the version twice (once for first_version <= ? and once for last_version >= ?),
            // then the schema pattern, and in object mode the name and type patterns.
            if (useBaselineSource()) {
                stmt.setString(i++, m_guid);
                // A relative version cannot be matched against stored version ranges, so the value
                // resolved in setGuidVersion is bound in its place.
                if (CMUIUtils.isRelativeVersion(m_version)) {
                    stmt.setInt(i++, m_resolvedVersion);
                    stmt.setInt(i++, m_resolvedVersion);
                } else {
                    stmt.setInt(i++, m_version);
                    stmt.setInt(i++, m_version);
                }
            }
            // With no search schema, "%" matches every schema. Otherwise the trimmed, upper-cased
            // text becomes a prefix pattern, so "scott " becomes "SCOTT%", unless CMUIUtils
            // reports an exact-match binding.
            String searchName = "%";
            String exactMatch = null;
            if (m_searchSchema != null) {
                if ((exactMatch = CMUIUtils.getExactMatchBinding(m_searchSchema)) != null) {
                    searchName = exactMatch;
                } else {
                    searchName = m_searchSchema.trim().toUpperCase() + "%";
                }
            }
            stmt.setString(i++, searchName);
            if (m_objectMode) {
                if (m_searchObjectName == null) {
                    stmt.setString(i++, "%");
                }
                else if ((exactMatch = CMUIUtils.getExactMatchBinding(m_searchObjectName)) != null) {
                    stmt.setString(i++, exactMatch);
                } else {
                    stmt.setString(i++, m_searchObjectName.trim().toUpperCase() + "%");
                }

                // Spaces are bound as the "_" wildcard so a type matches both the spaced names of
                // the database query and the underscored names of the baseline query. Passing "%"
                // for a null type or ALL_SCHEMA_TYPES turns the final "TYPE like ?" filter into a
                // match-all.
                if(m_searchType != null && !"ALL_SCHEMA_TYPES".equals(m_searchType)){
                    stmt.setString(i++, m_searchType.trim().replace(' ', '_'));
                } else{
                    stmt.setString(i++, "%");
                }

            }
            rs = stmt.executeQuery();
            DictionaryData oneRow = null;
            int counter = 0;
            while (rs.next()) {
                // The query caps at s_maximumItemsAllowed + 1 rows so this check can see one row
                // past the limit: with 2000 allowed, the 2001st row sets the flag and is dropped,
                // and only 2000 rows are kept.
                if (counter++ == s_maximumItemsAllowed) {
                    // Too many rows. Safe limit exceeded.
                    m_isMaxRowsExceeded = true;
                    break;
                }
                if (!m_objectMode) {
                    oneRow = new DictionaryData();
                    oneRow.put("sname", rs.getString(1));
                } else {
                    int j = 1;
                    oneRow = new DictionaryData();
                    oneRow.put("sname", rs.getString(j++));
                    oneRow.put("oname", rs.getString(j++));
                    oneRow.put("otype", rs.getString(j++));
                    oneRow.put("typecode", rs.getString(j++));
                    // The object id is stored only when rows come from a database connection,
                    // which is when m_guid is null. Baseline queries return only four columns, so
                    // reading column 5 would fail there.
                    if ((m_guid == null) && (rs.getString(j) != null)) {
                        oneRow.put("objid", rs.getString(j));
                    }
                }
                m_items.addItem(oneRow);
            }
        } catch (SQLException sqle) {
            throw sqle;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Returns the add items SQL. With a connection, the target database is queried
     * (the object query depends on its version); without one, the source baseline
     * in the repository is queried.
     * @param conn the connection in which the target database is being queried
     *             for objects or schemas.
     * @return the query string or null if the conn is null and no baseline
     *         source is defined.
     */
    private String getAddItemsSQL(Connection conn) {
        String sql = null;
        if (conn != null) {
            // In object mode, a connection that is not an EMConnection falls through to the
            // schema-only query.
            if (m_objectMode && (conn instanceof EMConnection)) {
                if (SpecifyScope.isVersionNoLowerThan92(((EMConnection)conn).getDBVersion())) {
                    // Databases at 9.2 or later also get sequences, database links, clusters,
                    // materialized views and their logs. The TYPE_CODE numbers must stay in step
                    // with the decode in the baseline query.
                    sql = "select * FROM ( select owner as SCHEMA, object_name as NAME, object_type as TYPE, decode " +
                          "(object_type , 'TABLE', 0, 'INDEX', 1" + 
                          ", 'VIEW', 2, 'TRIGGER', 3, 'SYNONYM', " + 
                          "4, 'PACKAGE', 5, 'PACKAGE BODY', " + 
                          "6, 'PROCEDURE', 7, 'FUNCTION', " + 
                          "8, 'SEQUENCE', 9, 'DATABASE LINK', " + 
                          "10, 'CLUSTER', 13, 'MATERIALIZED VIEW', " + 
                          "11, -1) as TYPE_CODE, object_id from dba_objects union select " +
                          "LOG_OWNER AS SCHEMA, " +
                          "LOG_TABLE AS NAME, 'MATERIALIZED VIEW LOG' AS TYPE, 12" + 
                          " AS TYPE_CODE, NULL AS OBJECT_ID " +
                          "from dba_snapshot_logs " +
                          ") " +
                          "where SCHEMA like ? and NAME like ? and TYPE IN ( " +
                          "'TABLE',  'INDEX',  'VIEW',  'TRIGGER',  'SYNONYM',  'PACKAGE',  'PACKAGE BODY',  " +
                          "'PROCEDURE',  'FUNCTION',  'SEQUENCE',  'DATABASE LINK',  'MATERIALIZED VIEW',  " +
                          "'MATERIALIZED VIEW LOG',  'CLUSTER'" +
                          " ) and TYPE like ? " +
                          " and rownum <= " + (s_maximumItemsAllowed + 1);
                } else {
                    sql = "select owner as SCHEMA, object_name as NAME, object_type as TYPE, decode " +
                          "(object_type , 'TABLE', 0, 'INDEX', 1" + 
                          ", 'VIEW', 2, 'TRIGGER', 3, 'SYNONYM', " + 
                          "4, 'PACKAGE', 5, 'PACKAGE BODY', " +
                          "6, 'PROCEDURE', 7, 'FUNCTION', " + 
                          "8, -1) as TYPE_CODE, object_id from " +
                          "dba_objects where owner like ? and object_name like ? and object_type " +
                          "IN ( " +
                          "'TABLE',  'INDEX',  'VIEW',  'TRIGGER',  'SYNONYM',  'PACKAGE',  'PACKAGE BODY',  " +
                          "'PROCEDURE',  'FUNCTION'" + " ) and object_type like ? " +
                          " and rownum <= " + (s_maximumItemsAllowed + 1);
                }
            } else {
                // Schemas from the database users
                sql = "select SCHEMA " +
                      "from (select 'PUBLIC' as SCHEMA from dual " + 
                      "union " +
                      "select distinct username as SCHEMA from dba_users " +
                      ") " +
                      "where SCHEMA like ? " +
                      "order by SCHEMA";
            }
        } else if (useBaselineSource()) {
            // Return add items list from source baseline
            if (m_objectMode) {
                sql = "select SCHEMA, NAME, TYPE, TYPE_CODE from ( " +
                      "select object_schema as SCHEMA, object_name as NAME, " +
                      "decode (object_type , " +
                      "0, 'TABLE' , " +
                      "1, 'INDEX' , " +
                      "2, 'VIEW' , " +
                      "3, 'TRIGGER' , " +
                      "4, 'SYNONYM' , " +
                      "5, 'PACKAGE' , " +
                      "6, 'PACKAGE_BODY' , " +
                      "7, 'PROCEDURE' , " +
                      "8, 'FUNCTION' , " +
                      "9, 'SEQUENCE' , " +
                      "10, 'DATABASE_LINK' , " +
                      "11, 'MATERIALIZED_VIEW' , " +
                      "12, 'MATERIALIZED_VIEW_LOG' , " +
                      "13, 'CLUSTER' , " +
                      "'UNKNOWN') as TYPE, object_type as TYPE_CODE " + 
                      "from mgmt_cm_baseline_objects " +
                      "where baseline_guid = hextoraw(?) and first_version <= (?) and last_version  >= (?) " +
                      "and object_schema like ? and object_name like ? " +
                      ") where type like ? " +
                      "";
            } else {
                sql = "select distinct(object_schema) as SCHEMA " +
                      "from mgmt_cm_baseline_objects " +
                      "where baseline_guid  = hextoraw(?) and first_version <= (?) and last_version  >= (?) " +
                      "and object_schema like ? " +
                      "order by object_schema";
            }
        }
        return sql;
    }    
    
    /**
     * Returns the add items schema SQL for Right Source for comparisons. The queries
     * are the same as the schema queries in {@link #getAddItemsSQL(Connection)}.
     * @return the query string. 
     */
    private String getAddItemsRightSQL() {
        return m_isSource2DB ? 
          // Schemas from the database users
          "select SCHEMA " +
          "from (select 'PUBLIC' as SCHEMA from dual " + 
          "union " +
          "select distinct username as SCHEMA from dba_users " +
          ") " +
          "where SCHEMA like ? " +
          "order by SCHEMA"
            : 
          // Dynamic add items list from baseline
          "select distinct(object_schema) as SCHEMA " +
          "from mgmt_cm_baseline_objects " +
          "where baseline_guid  = hextoraw(?) and first_version <= (?) and last_version  >= (?) " +
          "and object_schema like ? " +
          "order by object_schema";
    }

    /**
     * Set the scope's second baseline source for right side schemas for
     * comparison mode. If the source baseline is a DB source, then the
     * resolved parameters should be used and isSourceDB flag set to true.
     * @param rightId the id of the right hand side baseline or DB for comparisons
     * @param rightVersion the version of the right hand side baseline/DB for comparisons
     * @param rightResolvedVersion true version of the baseline or the captured version of
     *                             the database.
     * @param isRightSourceDB set to true if right hand side for comparison is a DB.
     * @param rightTgtConn the right hand side target connection or null if not DB mode.
     */
    public void setComparisonRightSourceInfo(String rightId,
                                             int rightVersion,
                                             int rightResolvedVersion,
                                             boolean isRightSourceDB,
                                             Connection rightTgtConn) {
        m_Id2 = rightId;
        m_Version2 = rightVersion;
        m_resolvedVersion2 = rightResolvedVersion;
        m_isSource2DB = isRightSourceDB;
        m_tgtConn2 = rightTgtConn;
    }

    /**
     * Merge the right ID's scoped schemas with the first baseline to arrange
     * them in left to right order for comparison source mode. Current add items
     * data (basically the schemas from the left hand side baseline) is merged in.
     */
    void populateFromSecond() {
        if (m_items == null) return;
        // First convert the current items to a temporary list.
        int leftSize = m_items.getMax();
        GenDataObjectList leftItems = new GenDataObjectList();
        DictionaryData oneItem = null;
        for (int i = 0; i < leftSize; i++) {
            oneItem = (DictionaryData)m_items.getActualItem(i);
            leftItems.addItem(oneItem);
        }

        // Now empty the current "items".
        m_items = new GenDataObjectList();
        setColumnInfo();
        oneItem = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = getAddItemsRightSQL();
        Connection conn = null;
        try {
            // Binding positions differ by source: a database query takes only the schema pattern,
            // while a baseline query takes GUID, version, version, then the pattern.
            conn = m_isSource2DB ? m_tgtConn2 : CMDBUtils.getRepConnection(m_request, m_context);
            stmt = conn.prepareStatement(sql);
            String searchName = "%";
            // Unlike populate, an exact-match binding is not used here; the schema filter is
            // always a prefix pattern.
            if (m_searchSchema != null) {
                searchName = m_searchSchema.trim().toUpperCase() + "%";
            }
            if (m_isSource2DB) {
                // DB source
                stmt.setString(1, searchName);
            } else {
                // Baseline Source
                stmt.setString(1, m_Id2);
                if (CMUIUtils.isRelativeVersion(m_Version2)) {
                    stmt.setInt(2, m_resolvedVersion2);
                    stmt.setInt(3, m_resolvedVersion2);
                } else {
                    stmt.setInt(2, m_Version2);
                    stmt.setInt(3, m_Version2);
                }
                stmt.setString(4, searchName.toUpperCase());
            }
            rs = stmt.executeQuery();
            String rightSchema = null;
            String leftSchema = null;
            DictionaryData newItem = null;
            int comp = 1;
            int i = 0;
            while (rs.next()) {
                rightSchema = getSafeString(rs.getString(1));
                comp = 1;
                // Note that i is not being reset here
                while (true) {
                    if (i < leftSize) {
                        oneItem = (DictionaryData)leftItems.getActualItem(i);
                        leftSchema = getSafeString((String)oneItem.selectValue(null, "sname"));
                        // compareToIgnoreCase works here because both sides come back in ascending
                        // name order. Left before right emits a left-only item and moves on; equal
                        // emits a matched item; right before left emits a right-only item and
                        // keeps the same left index.
                        comp = leftSchema.compareToIgnoreCase(rightSchema);
                        newItem = (comp < 0 ?
                                   createLHSItem(leftSchema) :
                                   (comp > 0 ?
                                    createRHSItem(rightSchema) :
                                    createMatchedItem(leftSchema)) );
                        m_items.addItem(newItem);
                        // On a match or a left-only item, the left index moves forward. When the
                        // right schema sorts first, the index stays so that left item can pair
                        // with a later right schema.
                        if (comp <= 0) {
                            i++;
                        }
                        // Left schema sorts before the right one: check the next left schema
                        if (comp < 0) {
                            continue;
                        }
                    }
                    // Left schemas exhausted: the right schema has no left counterpart
                    if ((i >= leftSize) && (comp != 0)) {
                        m_items.addItem(createRHSItem(rightSchema));
                    }
                    break;
                }
            }
            // Any left schemas after the last right schema have no right counterpart.
            while (i < leftSize) {
                oneItem = (DictionaryData)leftItems.getActualItem(i);
                leftSchema = getSafeString((String)oneItem.selectValue(null, "sname"));
                m_items.addItem(createLHSItem(leftSchema));
                i++;
            }
        } catch (SQLException sqle) {
            // A failed right-side query is not passed to the caller. m_items is left holding
            // whatever was merged so far, which may be nothing, and the left-only tail is not
            // added.
            sqle.printStackTrace();
        } finally {
            // In DB mode the connection belongs to the caller who set it through
            // setComparisonRightSourceInfo, so only the statement and result set are closed. The
            // repository connection obtained here is closed with them.
            if (!m_isSource2DB) {
                JDBCUtil.close(conn, stmt, rs);
            } else {
                JDBCUtil.close(stmt, rs);
            }
        }
    }

    /**
     * Creates a d.o. with the specified left item and no right tiem.
     * @param lschema the left schema item name.
     */
    private static DictionaryData createLHSItem(String lschema) {
        DictionaryData newItem = new DictionaryData();
        newItem.put("sname", lschema);
        newItem.put("rsname", "");
        newItem.put("lrstate", new Integer(1));
        return newItem;
    }

    /**
     * Creates a d.o. with the specified right item and no left item.
     * @param rschema the rt schema item name.
     */
    private static DictionaryData createRHSItem(String rschema) {
        DictionaryData newItem = new DictionaryData();
        newItem.put("sname", "");
        newItem.put("rsname", rschema);
        newItem.put("lrstate", new Integer(2));
        return newItem;
    }

    /**
     * Create a d.o. for both the left and the right schema matching items.
     * @param schema the left/right schema name for the item.
     */
    private static DictionaryData createMatchedItem(String schema) {
        DictionaryData newItem = new DictionaryData();
        newItem.put("sname", schema);
        newItem.put("rsname", schema);
        newItem.put("lrstate", new Integer(3));
        return newItem;
    }

    /**
     * Return a non-null, trimmed string for the passed string value.
     * @param s the string to check.
     */
    private static String getSafeString(String s) {
        return (s == null ? "" : s.trim());
    }

    /**
     * Return the selected items.
     * In comparison or synchronization exclude mode, a right-only item
     * gets its right schema name as its schema name.
     * @param request the servlet request object to get the selected
     *                values from.
     */
    public GenDataObjectList getSelectedItems(HttpServletRequest request) {
        if (m_items == null) return null;
        // Be safe and get the selection again from the request itself.
        saveSelections(request);
        GenDataObjectList selectedItems = new GenDataObjectList(false);
        int max = m_items.getMax();
        DictionaryData d = null;
        // B is not reset for each item, so a null item reuses the flag from the one before.
        Boolean B = Boolean.FALSE;
        Integer I = null;
        for (int i = 0; i < max; i++) {
            d = (DictionaryData)m_items.getActualItem(i);
            if (d != null) {
                B = (Boolean)d.selectValue(null, "selected");
            }
            if (B != null && B.booleanValue()) {
                if (getComparisonOrSynchExclude()) {
                    I = (Integer)d.selectValue(null, "lrstate");
                    // lrstate 2 marks a right-only item, created by createRHSItem. Its empty sname
                    // is replaced with the right schema so callers always find a name in sname.
                    // This changes the stored item itself.
                    if (I != null && I.intValue() == 2) {
                        d.put("sname", d.selectValue(null, "rsname"));
                    }
                }
                selectedItems.addItem(d);
            }
        }
        return selectedItems;
    }

    /**
     * Save the user selections in the items.
     * If request is null, do nothing and return
     * Uses "itemsTable" as the name for the table element.
     * @param request the servlet request object.
     */
    private void saveSelections(HttpServletRequest request) {
        if ((request == null) || (m_items == null) ) {
            return;
        }
        int[] indecis = CMUIUtils.getSelectedIndicesFor(request, "itemsTable");
        if ((indecis == null) || (indecis.length <= 0)) {
            return;
        }

        int max = m_items.getMax();
        DictionaryData item = null;

        int j = 0;
        // For each of the selected item, set selected to Boolean.TRUE in
        // their info.
        for (int i = 0, n = indecis.length; (i < n) && (j < max); i++, j++) {
            // Actual index could be different...
            if (indecis[i] < 0 || indecis[i] >= max) {
                continue;
            }
            // Indices are assumed to be in ascending order. Items skipped between selected indices
            // are marked unselected, so earlier selections that were dropped get cleared. Items
            // after the last selected index keep their previous flag.
            for (; j < indecis[i]; j++) {
                item = (DictionaryData)m_items.getItem(j);
                item.put("selected", Boolean.FALSE);
            }
            item = (DictionaryData)m_items.getItem(indecis[i]);
            item.put("selected", Boolean.TRUE);
        }
    }

    // ------- Property management ---------------------------

    /**
     * Specify if the items are objects or schemas.
     * @param objectMode true for object mode or false for schema mode.
     */
    public void setObjectMode(boolean objectMode) {
        m_objectMode = objectMode;
    }

    /**
     * @return true if items are objects or false if they are schemas.
     */
    public boolean getObjectMode() {
        return m_objectMode;
    }

    /**
     * @return true if items are schemas (i.e., not objectMode).
     */
    public boolean getSchemaMode() {
        return !m_objectMode;
    }

    /**
     * Update the current spec type for which a new spec is being created.
     * @param specType the current spec type.
     */
    public void setSpecType(SpecType specType) {
        m_specType = specType;
    }

    /**
     * Update the current include/exclude mode for which a new spec is
     * being created.
     * @param isExclude true for exclude mode.
     */
    public void setExclude(boolean isExclude) {
        m_isExclude = isExclude;
    }

    /**
     * @return true if the current scope mode is comparison mode AND the spec
     *              is in exclude mode.
     *         false otherwise
     */
    public boolean getComparisonExclude() {
        return SpecType.COMPARISONS.equals(m_specType) && m_isExclude;
    }

    /**
     * @return true if the current scope mode is synchronizations mode AND the spec
     *              specifed is in exclude mode.
     *         false otherwise
     */
    public boolean getSynchExclude() {
        return SpecType.SYNCHRONIZATIONS.equals(m_specType) && m_isExclude;
    }

    /**
     * In comparison or synchronization exclude mode, items are shown as
     * left and right schema pairs.
     * @return if the comparison or synch scope is in exclude mode.
     */
    public boolean getComparisonOrSynchExclude() {
        return getComparisonExclude() || getSynchExclude();
    }

    // ------------- read-write properties -------------------------

    public DataObjectList getSearchTypes() { return m_searchTypes; }
    public String        getSearchType() { return m_searchType; }
    public String        getSearchSchema() { return m_searchSchema; }
    public String        getSelectSchemaDestination() { return m_selectSchemaDestination; }
    public String        getSearchObjectName() { return m_searchObjectName; }
    
    public void setSearchType(String type) { m_searchType = type; }
    public void setSearchSchema(String schm) { m_searchSchema = schm; }
    public void setSearchObjectName(String name) { m_searchObjectName = name; }

    public int  getValue() { return m_value; }
    public void setValue(int i) { m_value = i; }
    public int  getMaxValue() { return (m_items == null ? 0 : m_items.getMax()); }

    public DataObjectList getItems() { return m_items; }
    public DataObjectList getColumnHeaders() { return m_columnHeaders; }
    public DataObjectList getSelection() { return m_selection; }

    public String getCancelURL() { return m_cancelURL; }

}
