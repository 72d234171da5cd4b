/*
 * Builds and serves a paged UIX table of database and ASM instance targets for an alert log
 * content page, with columns for target and host links, availability, execution status, results
 * and line counts. The constructor reads the request's "type" and "target" parameters and fills
 * rows from repository queries, expanding a composite group, a cluster database or system, or an
 * ASM cluster into its members. Every row goes through addRow, which adds it only if the user
 * holds VIEW_TARGET on it. selectValue answers the page's binding keys for the current row, and it
 * cuts long results to 20 lines when more than one row is shown. Callers drive a run with
 * resetExecution, setExecutionStatus and doExecutionCompleteTasks, and they pick the row that the
 * "show more" getters read with setShowMoreRow.
 */
package oracle.sysman.emo.log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.emSDK.core.eml.rsc.target.MultiTargetMsg;
import oracle.sysman.emSDK.core.eml.target.MultiTargetUtil;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.SystemManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.ecm.util.table.UIXDataSource;
import oracle.sysman.eml.target.MultiTargetDisclosedItem;
import oracle.sysman.emo.adm.osm.OsmInstance;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;

import org.apache.log4j.Category;

/**
 * Cells are addressed by row and by a COL_IDX_* column index, and the base class stores data,
 * image and URL values for each cell. Paging state (block size, start index, show-all) also comes
 * from the base class.
 */
public class AlertLogContentTable extends UIXDataSource {
    /**
     * print writes its debug output to this category, and error paths log their exceptions here.
     */
    private static final Category s_log = Category.getInstance("emo.log.alertlog");
    /**
     * Set true by doExecutionCompleteTasks. reset clears it, and so does removeRow once the last
     * row is gone.
     */
    private boolean m_executionResultsAvailable = false;
    /**
     * Localized text that addRow places in RESULTS for every new row until a run writes real
     * output.
     */
    private String m_noExeConductedMsg;
    /**
     * The active images are what setExecutionStatus stores in the EXE_STATUS column.
     * getShowMoreExeStatusImage maps them to the matching static images below.
     */
    private String m_statusImgGood;
    private String m_statusImgBad;
    private String m_statusImgGoodStatic;
    private String m_statusImgBadStatic;
    /**
     * Localized status texts that setExecutionStatus pairs with the good or bad image.
     */
    private String m_statusMsgGood;
    private String m_statusMsgBad;

    /**
     * Column positions into each row, and each one indexes m_columnTypes. Some of these columns,
     * such as the user names and role, are read only by print in this class.
     */
    protected static final int COL_IDX_DETAILS = 0;
    protected static final int COL_IDX_DATABASE = 1;
    protected static final int COL_IDX_HOST = 2;
    protected static final int COL_IDX_AVAILABILITY = 3;
    protected static final int COL_IDX_EXE_STATUS = 4;
    protected static final int COL_IDX_TOTAL_ROWS = 5;
    protected static final int COL_IDX_REMOVE = 6;
    protected static final int COL_IDX_AGENT_URL = 7;
    protected static final int COL_IDX_RESULTS = 8;
    protected static final int COL_IDX_ORACLE_HOME = 9;
    protected static final int COL_IDX_ORACLE_SID = 10;
    protected static final int COL_IDX_OS = 11;
    protected static final int COL_IDX_HOST_USERNAME = 12;
    protected static final int COL_IDX_HOST_PASSWORD = 13;
    protected static final int COL_IDX_DB_USERNAME = 14;
    protected static final int COL_IDX_DB_PASSWORD = 15;
    protected static final int COL_IDX_DB_ROLE = 16;
    protected static final int COL_IDX_DB_MSG = 17;
    protected static final int COL_IDX_HOST_MSG = 18;
    protected static final int COL_IDX_DB_MSG_TYPE = 19;
    protected static final int COL_IDX_HOST_MSG_TYPE = 20;
    protected static final int COL_IDX_SHOW_MORE = 21;
    protected static final int COL_IDX_EXE_START = 22;
    protected static final int COL_IDX_EXE_END = 23;
    protected static final int COL_IDX_TARGET_TYPE = 24;
    protected static final int COL_IDX_TIMEZONE = 25;
    protected static final int COL_IDX_PROCESSEDFLAG = 26;
    protected static final int COL_IDX_GUID = 27;
    protected static final int COL_IDX_ELAPSED_TIME = 28;
    protected static final int COL_IDX_REAL_TARGET_TYPE = 29;
    protected static final int COL_IDX_META_VERSION = 30;
    protected static final int COL_IDX_LINE_COUNT = 31;
    /**
     * Equals the number of entries in m_columnTypes, one per COL_IDX_* value from 0 to 31.
     */
    private static final int NUM_COLS = 32;
    // Data type of each column, indexed by the COL_IDX_* constants
    private static int m_columnTypes[] = { 
        0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 
        0, 0, 3, 0, 6, 0, 0, 1
    };
    /**
     * selectValue uses the literal 20 for its truncation and show-more test, which is the same
     * value as this constant.
     */
    private static final int MAX_SHOWLINES = 20;
    /**
     * Stays null until setLocale is called, and getLocale substitutes the JVM default while it is
     * null.
     */
    private Locale m_locale = null;

    /**
     * Localized texts and image paths are set before rows are loaded, because addRow copies
     * m_noExeConductedMsg into each new row. The table then starts in paged mode with 25 rows per
     * block.
     */
    public AlertLogContentTable(PageInfo pageInfo) {
        super(m_columnTypes);
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle mtrb = NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);
        m_noExeConductedMsg = mtrb.getString("NO_EXECUTION_CONDUCTED");
        m_statusImgGood = request.getContextPath() + "/images/okind_active.gif";
        m_statusImgBad = request.getContextPath() + "/images/criticalind_active.gif";
        m_statusImgGoodStatic = request.getContextPath() + "/images/okind_status.gif";
        m_statusImgBadStatic = request.getContextPath() + "/images/criticalind_status.gif";
        m_statusMsgGood = mtrb.getString("EXECUTION_STATUS_GOOD");
        m_statusMsgBad = mtrb.getString("EXECUTION_STATUS_BAD");
        // Must come after the message fields are set, or new rows would get a null RESULTS value.
        initializeTableWithDatabases(pageInfo);
        // getDetailDisclosureList and removeRow both rely on these paging values.
        setShowAll(false);
        setBlockSize(25);
    }

    public void setLocale(Locale locale) {
        m_locale = locale;
    }

    public Locale getLocale() {
        Locale locale = m_locale;
        if (null == locale)
            locale = Locale.getDefault();
        return locale;
    }

    /**
     * Returns "" instead of null, so the equals checks in initializeTableWithDatabases never run
     * on a missing parameter.
     */
    private String getTargetType(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String type = request.getParameter("type");
        if (type == null)
            type = "";
        return type;
    }

    private String getTargetName(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String target = request.getParameter("target");
        if (target == null)
            target = "";
        return target;
    }

    /**
     * Chooses how to fill the table from the request's target type. "composite" expands the
     * group's databases. A single database or ASM instance adds one row. A cluster database or
     * system adds its database and ASM members, and an ASM cluster adds its member instances. Any
     * other type, for example "host", leaves the table empty.
     */
    private void initializeTableWithDatabases(PageInfo pageInfo) {
        String type = getTargetType(pageInfo);
        if (type.equals("composite"))
            expandGroup(pageInfo, "oracle_database");
        else
        if (type.equals("oracle_database") || type.equals("osm_instance")) {
            String targetName = getTargetName(pageInfo);
            // getTargetName never returns null, so only an empty name stops here, and then no row
            // is added.
            if (targetName == null || targetName.equals(""))
                return;
            addTarget(pageInfo, targetName, type);
        } else
        if (type.equals("rac_database") || type.equals("oracle_dbsys")) {
            // Members of any other type are skipped. If an exception occurs, it is logged and the
            // members added so far stay in the table. The connection obtained here is closed in
            // the finally block.
            Connection conn = null;
            try {
                String targetName = getTargetName(pageInfo);
                conn = EMSecurityContext.getConnection();
                
                for (ManageableEntity member : SystemManager.getInstance().getMembers(conn, targetName, type, 0L)) {
                    if(member.getType().equals("oracle_database") || member.getType().equals("osm_instance")) {
                        addTarget(pageInfo, member.getName(), member.getType());
                    }
                }
            } catch (Exception e) {
                s_log.error("Exception in initializeTableWithDatabases()", e);
                return;
            } finally {
                JDBCUtil.close(conn);
            }
        } else if (type.equals("osm_cluster")) {
            // Returns with no rows when there is no repository connection, no target name, or when
            // fetching the members fails. Each member is added as an "osm_instance".
            EMConnection repConn = MultiTargetUtil.getRepositoryConnection(pageInfo);
            if (repConn == null)
                return;
            String targetName = getTargetName(pageInfo);
            if (targetName == null || targetName.equals(""))
                return;
            ArrayList<OsmInstance> lMemberInstances = null;
            try {
                lMemberInstances = ClusterAsmUtil.fetchMemberInstances(repConn, targetName);
            } catch (SQLException e) {
                s_log.error("Exception in initializeTableWithDatabases() :: ClusterAsmUtil.fetchMemberInstances()", e);
                return;
            }
            if (lMemberInstances != null) {
                for (OsmInstance lOsm : lMemberInstances) {
                    addTarget(pageInfo, lOsm.getTargetName(), "osm_instance");
                }
            }
        }
    }

    /**
     * getDatabaseTargetData returns eight values in a fixed order, unpacked here by position:
     * host, agent URL, timezone, GUID, availability code, Oracle home, SID and metadata version.
     * It returns null when there is no connection or no matching repository row, and then nothing
     * is added.
     */
    private void addTarget(PageInfo pageInfo, String targetName, String type) {
        Object data[] = getDatabaseTargetData(pageInfo, targetName, type);
        if (data == null || data.length <= 0)
            return;
        String host = (String)data[0];
        String agentURL = (String)data[1];
        String timezone = (String)data[2];
        String guid = (String)data[3];
        int availability = ((Integer)data[4]).intValue();
        String home = (String)data[5];
        String sid = (String)data[6];
        String metaVersion = (String)data[7];
        // Database and ASM targets have no OS value, so null is passed.
        addRow(pageInfo, type, targetName, host, agentURL, timezone, guid, availability, home, sid, null, metaVersion);
    }

    /**
     * Resolves each UIX binding key against the row the base class is currently rendering
     * (m_rowIndex). Keys not handled here go to the base class. A null key is treated as "", so it
     * reaches the base class unmatched.
     */
    public Object selectValue(RenderingContext context, Object select) {
        if (select == null)
            select = "";
        Object retVal = null;
        // The show-all and hide-all details links are shown only when the table has at least one
        // row.
        if (select.equals("renderShowAllHideAllDetailsLinks")) {
            if (getLength() == 0)
                retVal = new Boolean(false);
            else
                retVal = new Boolean(true);
        } else
        if (select.equals("detailDisclosureList"))
            retVal = getDetailDisclosureList();
        else
        if (select.equals("results")) {
            String results = (String)getDataAt(m_rowIndex, COL_IDX_RESULTS);
            if (results == null)
                results = "";
            else
            if (getLength() > 1) {
                Long lineCount = (Long)getDataAt(m_rowIndex, COL_IDX_LINE_COUNT);
                if (lineCount != null && lineCount.longValue() > 20L) {
                    StringBuffer buf = new StringBuffer(results);
                    StringBuffer outbuf = new StringBuffer();
                    int from = 0;
                    for (int i = 0; i < 20; i++) {
                        int index = buf.indexOf("\n", from);
                        if (index != -1) {
                            String line = buf.substring(from, index + 1);
                            if (line != null) {
                                outbuf.append(line);
                                from = index + 1;
                            }
                        }
                    }
                    results = outbuf.toString();
                }
            }
            retVal = results;
        } else
        if (select.equals("logContentLines")) {
            // A non-null line count is formatted with the locale's grouping, for example 12345
            // becomes "12,345" in an English locale. A null count gives "".
            Long lineCount = (Long)getDataAt(m_rowIndex, COL_IDX_LINE_COUNT);
            // getLocale falls back to the default locale when none has been set.
            NumberFormat numFmt = NumberFormat.getInstance(getLocale());
            if (lineCount == null)
                retVal = "";
            else
                retVal = numFmt.format(lineCount);
        } else
        if (select.equals("renderLogContentLines")) {
            // The line count is null from resetExecution until a run stores a count, so the
            // line-count text is hidden until then.
            Long lineCount = (Long)getDataAt(m_rowIndex, COL_IDX_LINE_COUNT);
            if (lineCount == null)
                retVal = Boolean.FALSE;
            else
                retVal = Boolean.TRUE;
        } else
        if (select.equals("renderDetailsColumnShowMore")) {
            // Uses the same test as the truncation in "results", so the show-more link appears
            // exactly when a row's text has been cut.
            if (getLength() <= 1)
                retVal = Boolean.FALSE;
            else {
                Long lineCount = (Long)getDataAt(m_rowIndex, COL_IDX_LINE_COUNT);
                if (lineCount != null && lineCount.longValue() > 20L)
                    retVal = Boolean.TRUE;
                else
                    retVal = Boolean.FALSE;
            }
        } else
        if (select.equals("detailsColumnShowMoreDestination")) {
            // Appends the current row so the show-more page knows which row to display. For
            // example, row 3 gives the show-more URL followed by "&rownum=3".
            String url = getUrlAt(m_rowIndex, COL_IDX_SHOW_MORE);
            retVal = url + "&rownum=" + String.valueOf(m_rowIndex);
        } else
        if (select.equals("renderDatabaseColumn"))
            retVal = new Boolean(isColumnRendered(COL_IDX_DATABASE));
        else
        if (select.equals("databaseColumnSortable"))
            retVal = getColumnSortingStatusString(COL_IDX_DATABASE);
        else
        if (select.equals("databaseColumn"))
            retVal = getDataAt(m_rowIndex, COL_IDX_DATABASE);
        else
        if (select.equals("databaseColumnDestination"))
            retVal = getUrlAt(m_rowIndex, COL_IDX_DATABASE);
        else
        if (select.equals("databaseColumnMessage"))
            retVal = getDataAt(m_rowIndex, COL_IDX_DB_MSG);
        else
        if (select.equals("databaseColumnMessageType"))
            retVal = getDataAt(m_rowIndex, COL_IDX_DB_MSG_TYPE);
        else
        if (select.equals("targetTypeColumnSortable"))
            retVal = getColumnSortingStatusString(COL_IDX_TARGET_TYPE);
        else
        if (select.equals("targetTypeColumn"))
            retVal = getDataAt(m_rowIndex, COL_IDX_TARGET_TYPE);
        else
        if (select.equals("hostColumnSortable"))
            retVal = getColumnSortingStatusString(COL_IDX_HOST);
        else
        if (select.equals("hostColumn"))
            retVal = getDataAt(m_rowIndex, COL_IDX_HOST);
        else
        if (select.equals("hostColumnDestination"))
            retVal = getUrlAt(m_rowIndex, COL_IDX_HOST);
        else
        if (select.equals("hostColumnMessage"))
            retVal = getDataAt(m_rowIndex, COL_IDX_HOST_MSG);
        else
        if (select.equals("hostColumnMessageType"))
            retVal = getDataAt(m_rowIndex, COL_IDX_HOST_MSG_TYPE);
        else
        if (select.equals("availabilityColumnSortable"))
            retVal = getColumnSortingStatusString(COL_IDX_AVAILABILITY);
        else
        if (select.equals("availabilityColumn"))
            retVal = getDataAt(m_rowIndex, COL_IDX_AVAILABILITY);
        else
        if (select.equals("availabilityColumnIcon"))
            retVal = getImageAt(m_rowIndex, COL_IDX_AVAILABILITY);
        else
        if (select.equals("availabilityColumnDestination"))
            retVal = getUrlAt(m_rowIndex, COL_IDX_AVAILABILITY);
        else
        if (select.equals("executionStatusColumnSortable"))
            retVal = getColumnSortingStatusString(COL_IDX_EXE_STATUS);
        else
        if (select.equals("executionStatusColumn"))
            retVal = getDataAt(m_rowIndex, COL_IDX_EXE_STATUS);
        else
        if (select.equals("executionStatusColumnIcon"))
            retVal = getImageAt(m_rowIndex, COL_IDX_EXE_STATUS);
        else
        if (select.equals("executionStatusColumnDestination")) {
            // The status URL stays null until setExecutionStatusDest or doExecutionCompleteTasks
            // sets it, and resetExecution clears it again. A null URL yields no link.
            String url = getUrlAt(m_rowIndex, COL_IDX_EXE_STATUS);
            if (url == null)
                retVal = null;
            else
                retVal = url + "&rownum=" + String.valueOf(m_rowIndex);
        } else
        if (select.equals("elapsedTimeColumnSortable"))
            retVal = getColumnSortingStatusString(COL_IDX_ELAPSED_TIME);
        else
        if (select.equals("elapsedTimeColumn"))
            retVal = getDataAt(m_rowIndex, COL_IDX_ELAPSED_TIME);
        else
        if (select.equals("removeColumnIcon"))
            retVal = getImageAt(m_rowIndex, COL_IDX_REMOVE);
        else
        if (select.equals("removeColumnDestination")) {
            // The value is a JavaScript call rather than a URL. It posts the form with a "remove"
            // event whose value is the row index, for example value:'2' for row 2.
            String dest = "submitForm('alertLogContent',true,{event:'remove',value:'" + String.valueOf(m_rowIndex) + "'})";
            retVal = dest;
        } else
        {
            retVal = super.selectValue(context, select);
        }
        return retVal;
    }

    /**
     * Turns the numeric availability code into the label that MetricUtil supplies for this
     * request.
     */
    private String getAvailabilityText(PageInfo pageInfo, int value) {
        HttpServletRequest request = pageInfo.getServletRequest();
        return MetricUtil.getAvailabilityLabel(request, value);
    }

    /**
     * Builds the URL for this page from the request's target, type and ctxType parameters, with
     * the event "remove". getShowMoreDest builds the same URL with the event "showMore".
     */
    private String getRemoveDest(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        String ctxType = request.getParameter("ctxType");
        return AlertLogUtil.getTargetURL(pageInfo, "database/instance/alertLogContent", targetName, targetType, ctxType, "remove", false);
    }

    private String getShowMoreDest(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        String ctxType = request.getParameter("ctxType");
        return AlertLogUtil.getTargetURL(pageInfo, "database/instance/alertLogContent", targetName, targetType, ctxType, "showMore", false);
    }

    /**
     * Links the availability cell to the by-day availability overview page for the given target.
     */
    private String getAvailabilityDest(PageInfo pageInfo, String target, String type, String ctxType) {
        String url = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/" + "monitoring/availOverview";
        Hashtable props = new Hashtable();
        props.put("target", target);
        props.put("type", type);
        props.put("ctxType", ctxType);
        props.put("pageType", "byDay");
        return URLUtil.getUixURL(pageInfo.getServletRequest(), pageInfo.getServletResponse(), pageInfo.getServletContext(), url, props, null);
    }

    /**
     * Uses the page's own target and type as the group to expand. Passing false means rows are
     * added without checking whether the target is already in the table.
     */
    private void expandGroup(PageInfo pageInfo, String typeFilter) {
        _expandGroup(pageInfo, typeFilter, getTargetName(pageInfo), getTargetType(pageInfo), false);
    }

    /**
     * Picks a query by typeFilter, and any filter other than "oracle_database" or "host" returns
     * without a query. Both queries bind the group name at positions 1 and 3 and the group type at
     * position 2. The database query excludes members of RAC databases that are themselves in the
     * named composite, so a cluster database appears as one row rather than as its instances.
     * Errors are logged, and rows already added remain.
     */
    private void _expandGroup(PageInfo pageInfo, String typeFilter, String groupName, String groupType, boolean checkIsTargetInTable) {
        EMConnection repConn = MultiTargetUtil.getRepositoryConnection(pageInfo);
        if (repConn == null)
            return;
        PreparedStatement stmt = null;
        ResultSet result = null;
        String sql = null;
        if (typeFilter.equals("oracle_database"))
            sql = "select t.target_name,  t.host_name, t.emd_url, t.timezone_region, t.target_guid,  a.availability_status_code, h.property_value, s.property_value,t.target_type, t.type_version  from mgmt$target_flat_members f,  gc$target g, gc$target t,  mgmt$availability_current a,  mgmt$target_properties h, mgmt$target_properties s  where g.target_name=? and g.target_type=? and (t.target_type='oracle_database' OR t.target_type='rac_database') and t.target_name NOT IN ( select member_target_name from sysman.mgmt$target_members where aggregate_target_type='rac_database' and aggregate_target_name IN (select t.target_name from sysman.mgmt$target_flat_members f,sysman.gc$target g,sysman.gc$target t where f.aggregate_target_guid=g.target_guid and f.member_target_guid=t.target_guid and g.target_name=? and g.target_type='composite' )) and h.property_name='OracleHome' and s.property_name='SID' and f.aggregate_target_guid=g.target_guid and f.member_target_guid=t.target_guid and f.member_target_guid=a.target_guid and f.member_target_guid=h.target_guid and f.member_target_guid=s.target_guid";
        else
        if (typeFilter.equals("host"))
            sql = "select t.target_name,  t.host_name, t.emd_url, t.timezone_region, t.target_guid,  a.current_status, 'o.property_value', t.target_type from mgmt_flat_target_assoc f,  mgmt_targets g, mgmt_targets t,  mgmt_current_availability a where f.is_membership=1 and g.target_name=? and g.target_type=? and (t.target_type='host' OR t.target_type='cluster') and t.target_name NOT IN ( select member_target_name from sysman.mgmt_target_memberships where composite_target_type='cluster' and composite_target_name IN (select t.target_name from sysman.mgmt_flat_target_assoc f,sysman.mgmt_targets g,sysman.mgmt_targets t where f.source_target_guid=g.target_guid and f.assoc_target_guid=t.target_guid and g.target_name=? and g.target_type='composite' )) and f.source_target_guid=g.target_guid and f.assoc_target_guid=t.target_guid and f.assoc_target_guid=a.target_guid";
        else
            return;
        // Caps how many rows are attempted. For example, with a limit of 100 the loop stops after
        // 100 addRow calls. Rows that addRow drops for lack of privilege still count toward the
        // limit.
        int maxNumRows = SearchUtil.getMaxNumRows(pageInfo.getServletContext());
        int numRows = 0;
        try {
            stmt = repConn.prepareStatement(sql);
            stmt.setString(1, groupName);
            stmt.setString(2, groupType);
            stmt.setString(3, groupName);
            for(result = stmt.executeQuery(); result.next();) {
                String name = result.getString(1);
                // When checkIsTargetInTable is true, names already present according to
                // isTargetInTable are skipped and do not count toward the limit.
                if (!checkIsTargetInTable || !isTargetInTable(name, typeFilter)) {
                    String host = result.getString(2);
                    String agentURL = result.getString(3);
                    String timezone = result.getString(4);
                    String guid = result.getString(5);
                    int availability = result.getInt(6);
                    // Column 9 holds the member's actual type, "oracle_database" or
                    // "rac_database". addRow uses it to choose the homepage link for the row.
                    if (typeFilter.equals("oracle_database")) {
                        String home = result.getString(7);
                        String sid = result.getString(8);
                        String extargettype = result.getString(9);
                        String metaVersion = result.getString(10);
                        addRow(pageInfo, extargettype, name, host, agentURL, timezone, guid, availability, home, sid, null, metaVersion);
                        numRows++;
                    } else
                    if (typeFilter.equals("host")) {
                        String os = result.getString(7);
                        String extargettype = result.getString(8);
                        
                        addRow(pageInfo, extargettype, name, host, agentURL, timezone, guid, availability, null, null, os, null);
                        numRows++;
                    }
                    // The check comes after the increment, so it matches when the count reaches
                    // the limit exactly. A limit of 0 never matches.
                    if (numRows == maxNumRows)
                        break;
                }
            }

        }
        catch (Exception e) {
            s_log.error("Exception in _expandGroup()", e);
        }
        finally {
            JDBCUtil.close(stmt, result);
        }
        boolean reachedMaxNumRows = numRows == maxNumRows;
    }

    /**
     * Looks up one target's host, agent, timezone, GUID, availability, Oracle home, SID and
     * metadata version. The query joins both the OracleHome and the SID property, so a target
     * lacking either one returns no row and the method returns null. Only the first matching row
     * is read.
     */
    private Object[] getDatabaseTargetData(PageInfo pageInfo, String targetName, String targetType) {
        EMConnection repConn = MultiTargetUtil.getRepositoryConnection(pageInfo);
        if (repConn == null)
            return null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        Object data[] = null;
        try {
            stmt = repConn.prepareStatement("select t.host_name, t.emd_url, t.timezone_region, t.target_guid,  a.current_status, h.property_value, s.property_value, t.type_meta_ver from mgmt_targets t, mgmt_current_availability a,  mgmt_target_properties h, mgmt_target_properties s where t.target_name=? and t.target_type=? and h.property_name='OracleHome' and s.property_name='SID' and t.target_guid=a.target_guid and t.target_guid=h.target_guid and t.target_guid=s.target_guid");
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            result = stmt.executeQuery();
            if (result.next()) {
                data = new Object[8];
                data[0] = result.getString(1);
                data[1] = result.getString(2);
                data[2] = result.getString(3);
                data[3] = result.getString(4);
                data[4] = new Integer(result.getInt(5));
                data[5] = result.getString(6);
                data[6] = result.getString(7);
                data[7] = result.getString(8);
            }

        }
        catch (Exception e) {
            // Returns the array as it stands at the point of failure, which is null if the failure
            // happened before the first row was read.
            s_log.error("Exception in getDatabaseTargetData()", e);
            return data;
        }
        finally {
            JDBCUtil.close(stmt, result);
        }
        return data;
    }

    /**
     * Follows the same pattern as getDatabaseTargetData, but returns six values. The last value is
     * the OS or OSInfo property, taken from the first matching row.
     */
    private Object[] getHostTargetData(PageInfo pageInfo, String targetName, String targetType) {
        EMConnection repConn = MultiTargetUtil.getRepositoryConnection(pageInfo);
        if (repConn == null)
            return null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        Object data[] = null;
        try {
            stmt = repConn.prepareStatement("select t.host_name, t.emd_url, t.timezone_region, t.target_guid,  a.current_status, o.property_value from mgmt_targets t, mgmt_current_availability a,  mgmt_target_properties o where t.target_name=? and t.target_type=? and (o.property_name='OS' OR o.property_name='OSInfo') and t.target_guid=a.target_guid and t.target_guid=o.target_guid");
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            result = stmt.executeQuery();
            if (result.next()) {
                data = new Object[6];
                data[0] = result.getString(1);
                data[1] = result.getString(2);
                data[2] = result.getString(3);
                data[3] = result.getString(4);
                data[4] = new Integer(result.getInt(5));
                data[5] = result.getString(6);
            }

        }
        catch (Exception e) {
            s_log.error("Exception in getHostTargetData()", e);
            return data;
        }
        finally {
            JDBCUtil.close(stmt, result);
        }
        return data;
    }

    /**
     * Adds no row unless the privilege check passes. Otherwise it appends one row and fills its
     * cells. The row starts with the "no execution" results text, an unprocessed flag and an
     * elapsed time of 0.0, which resetExecution and the run later replace.
     */
    private void addRow(PageInfo pageInfo, String targetType, String targetName, String host, String agentURL, String timezone, String guid, int availability, String home, String sid, String os, String metaVersion) {
        if (!hasPrivsForTarget(pageInfo, targetName, targetType))
            return;
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();
        // The new row is assumed to be the last one, so its index is length minus one.
        addRows(1);
        int rowIdx = getLength() - 1;
        String targetTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType);
        // TARGET_TYPE holds the localized label, which is shown and also used for sorting.
        // REAL_TARGET_TYPE keeps the raw type string.
        setDataAt(rowIdx, COL_IDX_TARGET_TYPE, targetTypeLabel);
        setDataAt(rowIdx, COL_IDX_REAL_TARGET_TYPE, targetType);
        setDataAt(rowIdx, COL_IDX_HOST, host);
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("target", host);
        properties.put("type", "host");
        properties.put("ctxType", "Hosts");
        String dest = IntegrationManager.getTargetHomepageURL(context, request, "host", properties);
        setUrlAt(rowIdx, COL_IDX_HOST, dest);
        setDataAt(rowIdx, COL_IDX_DATABASE, targetName);
        // Cluster databases link through RacLinkingUtil, ASM instances link to the db-asm-home
        // page with a doLoad event, and all other types use LinkingUtil.
        if ("rac_database".equalsIgnoreCase(targetType)) {
            dest = RacLinkingUtil.getHomepageURL(targetName, targetType);               
        } else if ("osm_instance".equalsIgnoreCase(targetType)) {
            Hashtable props = new Hashtable<String, String>();
            props.put("target", targetName);
            props.put("type", targetType);
            props.put("event","doLoad");
            dest = URLUtil.getURL(request.getContextPath()+"/faces/db-asm-home", props);  
        } else {
            Hashtable props = new Hashtable<String, String>();
            props.put("target", targetName);
            props.put("type", targetType);
            dest = LinkingUtil.getHomepageURL(props);
        }
        setUrlAt(rowIdx, COL_IDX_DATABASE, dest);
        // The context type is "Databases" for every row, including ASM instances.
        dest = getAvailabilityDest(pageInfo, targetName, targetType, "Databases");
        setUrlAt(rowIdx, COL_IDX_AVAILABILITY, dest);
        setDataAt(rowIdx, COL_IDX_ORACLE_HOME, home);
        setDataAt(rowIdx, COL_IDX_ORACLE_SID, sid);
        setDataAt(rowIdx, COL_IDX_AVAILABILITY, getAvailabilityText(pageInfo, availability));
        dest = MetricUtil.getAvailClickableShortIconDest(request, availability);
        setImageAt(rowIdx, COL_IDX_AVAILABILITY, dest);
        setDataAt(rowIdx, COL_IDX_AGENT_URL, agentURL);
        setDataAt(rowIdx, COL_IDX_TIMEZONE, timezone);
        setDataAt(rowIdx, COL_IDX_GUID, guid);
        dest = request.getContextPath() + "/" + "images/remove_enabled.gif";
        setImageAt(rowIdx, COL_IDX_REMOVE, dest);
        setUrlAt(rowIdx, COL_IDX_REMOVE, getRemoveDest(pageInfo));
        setUrlAt(rowIdx, COL_IDX_SHOW_MORE, getShowMoreDest(pageInfo));
        setDataAt(rowIdx, COL_IDX_RESULTS, m_noExeConductedMsg);
        setDataAt(rowIdx, COL_IDX_PROCESSEDFLAG, new Boolean(false));
        setDataAt(rowIdx, COL_IDX_ELAPSED_TIME, new Double(0.0D));
        setDataAt(rowIdx, COL_IDX_META_VERSION, metaVersion);
    }

    /**
     * Finishes a run. For each row it collapses the details, replaces empty results with the
     * localized no-results text, and adds a show-more link to rows that have a status image. It
     * expects every row's results to be non-null, as addRow and resetExecution leave them.
     */
    public void doExecutionCompleteTasks(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle mtrb = NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);
        String noResultsMsg = mtrb.getString("NO_RESULTS_AVAILABLE");
        for (int row = 0; row < getLength(); row++)
        {
            setDataAt(row, COL_IDX_DETAILS, new Boolean(false));
            if (((String)getDataAt(row, COL_IDX_RESULTS)).equals(""))
                setDataAt(row, COL_IDX_RESULTS, noResultsMsg);
            if (getImageAt(row, COL_IDX_EXE_STATUS) != null)
                setUrlAt(row, COL_IDX_EXE_STATUS, getShowMoreDest(pageInfo));
        }
        m_executionResultsAvailable = true;
    }

    /**
     * Stores a row's details disclosure state in column 0, which getDetailDisclosureList and the
     * show and hide helpers also use.
     */
    public void toggleDetailsCell(int row, boolean value) {
        setDataAt(row, COL_IDX_DETAILS, new Boolean(value));
    }

    public void showAllDetails() {
        for (int row = 0; row < getLength(); row++)
            setDataAt(row, COL_IDX_DETAILS, new Boolean(true));

    }

    public void hideAllDetails() {
        for (int row = 0; row < getLength(); row++)
            setDataAt(row, COL_IDX_DETAILS, new Boolean(false));

    }

    /**
     * Creates one disclosure item per visible row. In show-all mode it covers every row from 0.
     * Otherwise it takes a block of getBlockSize() items starting at the 1-based start index minus
     * one. For example, block 25 and start 26 give rows 25 to 49. The list has blockSize items
     * even when fewer rows remain on the last page.
     */
    private DataObjectList getDetailDisclosureList() {
        int listSize;
        int row;
        if (isShowAll()) {
            listSize = getLength();
            row = 0;
        } else {
            listSize = getBlockSize();
            row = getStartIndex() - 1;
        }
        ListDataObjectList disclosedList = new ListDataObjectList(listSize);
        for (int i = 0; i < listSize; i++) {
            MultiTargetDisclosedItem disclosedItem = new MultiTargetDisclosedItem(this, row, 0);
            disclosedList.addItem(disclosedItem);
            row++;
        }

        return disclosedList;
    }

    /**
     * Clears the database and host message texts and types on every row to "", so no stale message
     * shows on the next render.
     */
    public void initializeMessages() {
        for (int i = 0; i < getLength(); i++) {
            setDataAt(i, COL_IDX_DB_MSG, "");
            setDataAt(i, COL_IDX_HOST_MSG, "");
            setDataAt(i, COL_IDX_DB_MSG_TYPE, "");
            setDataAt(i, COL_IDX_HOST_MSG_TYPE, "");
        }

    }

    /**
     * Synchronizes on this instance for writers that call it. Writes made through setDataAt
     * directly do not take this lock.
     */
    public synchronized void setData(int rowindex, int colindex, Object obj){
        super.setDataAt(rowindex, colindex, obj);
    }
    
    /**
     * Writes nothing unless debug is enabled. The two password columns are never read and appear
     * as "******".
     */
    public void print() {
        for (int row = 0; row < getLength(); row++)
            if(s_log.isDebugEnabled()){
                    s_log.debug(
                        "~~ row " + row + ": <" + getDataAt(row, COL_IDX_AGENT_URL) + "><" + getDataAt(row, COL_IDX_ORACLE_HOME) + "><" + 
                        getDataAt(row, COL_IDX_ORACLE_SID) + "><" + getDataAt(row, COL_IDX_OS) + "><" + getDataAt(row, COL_IDX_HOST_USERNAME) + "><" + 
                        "******><" +
                        getDataAt(row, COL_IDX_DB_USERNAME) + "><" + "******><" + getDataAt(row, COL_IDX_DB_ROLE) + ">");
            }
    }

    /**
     * Maps the displayed column position to a data column: 0 to database, 1 to the localized type
     * label, 2 to host, 3 to execution status, and 4 to elapsed time. Any other position sorts by
     * column 0. For example, sort(4, true) orders rows by their Double elapsed time.
     */
    public void sort(int columnIndex, boolean ascending) {
        int sortIndex = 0;
        if (columnIndex == 0)
            sortIndex = 1;
        if (columnIndex == 1)
            sortIndex = 24;
        if (columnIndex == 2)
            sortIndex = 2;
        if (columnIndex == 3)
            sortIndex = 4;
        if (columnIndex == 4)
            sortIndex = 28;
        super.sort(sortIndex, ascending);
    }

    /**
     * Sets the status text and the active image together. The show-more link is set separately by
     * setExecutionStatusDest or doExecutionCompleteTasks.
     */
    public void setExecutionStatus(int row, boolean statusGood) {
        if (statusGood) {
            setDataAt(row, COL_IDX_EXE_STATUS, m_statusMsgGood);
            setImageAt(row, COL_IDX_EXE_STATUS, m_statusImgGood);
        } else {
            setDataAt(row, COL_IDX_EXE_STATUS, m_statusMsgBad);
            setImageAt(row, COL_IDX_EXE_STATUS, m_statusImgBad);
        }
    }

    public void setExecutionStatusDest(int row, PageInfo pageInfo) {
        setUrlAt(row, COL_IDX_EXE_STATUS, getShowMoreDest(pageInfo));
    }

    public boolean isExecutionResultsAvailable() {
        return m_executionResultsAvailable;
    }

    public void setExecutionResultsAvailable(boolean value) {
        m_executionResultsAvailable = value;
    }

    /**
     * Defaults to row 0 and is not adjusted when rows are removed. Callers set it, for example
     * from the rownum parameter, before using the show-more getters.
     */
    private int m_showMoreRow = 0;

    public void setShowMoreRow(int value) {
        m_showMoreRow = value;
    }

    public String getShowMoreTarget() {
        return (String)getDataAt(m_showMoreRow, COL_IDX_DATABASE);
    }

    /**
     * Maps the active status images to their static versions and returns "" when the row has no
     * image. Any other image path is returned unchanged.
     */
    public String getShowMoreExeStatusImage() {
        String img = getImageAt(m_showMoreRow, COL_IDX_EXE_STATUS);
        if (img == null)
            img = "";
        if (img.equals(m_statusImgGood))
            img = m_statusImgGoodStatic;
        else
        if (img.equals(m_statusImgBad))
            img = m_statusImgBadStatic;
        return img;
    }

    public String getShowMoreExeStatusText() {
        return (String)getDataAt(m_showMoreRow, COL_IDX_EXE_STATUS);
    }

    /**
     * Uses Double.toString, so 1.5 becomes "1.5" with no locale formatting.
     */
    public String getShowMoreExecuteElapsedTime() {
        return ((Double)getDataAt(m_showMoreRow, COL_IDX_ELAPSED_TIME)).toString();
    }

    /**
     * The given column is expected to hold a Date, such as the execution start or end columns.
     * When the row has a timezone, the date is first shifted into that region and then formatted
     * with the zone. Without a timezone it is formatted in the locale only.
     */
    public String getFormattedDate(int row, int col) {
        Date date = (Date)getDataAt(row, col);
        String timezone = (String)getDataAt(row, COL_IDX_TIMEZONE);
        if (date != null && timezone != null)
            date = convertGMTDateToRegionDate(date, timezone);
        return _getFormattedDate(date, timezone);
    }

    private String _getFormattedDate(Date date, String timezone) {
        // A missing date yields the fixed text "Unknown".
        if (date == null)
            return "Unknown";
        if (timezone == null)
        {
            return NLSUtil.getFormattedDate(getLocale(), date);
        } else
        {
            return NLSUtil.getFormattedDateWithTZ(getLocale(), date, timezone);
        }
    }

    public String getShowMoreText() {
        String results = (String)getDataAt(m_showMoreRow, COL_IDX_RESULTS);
        if (results == null)
            results = "";
        return results;
    }

    /**
     * Clears the base table and its row count as well as the execution flag, leaving an empty
     * table.
     */
    public void reset() {
        super.reset();
        setRowCountInteger(0);
        m_executionResultsAvailable = false;
    }

    public void addTargetToTable(PageInfo pageInfo, String targetName, String targetType) {
        // As in addTarget, a target with no matching repository row adds no row.
        Object data[] = getDatabaseTargetData(pageInfo, targetName, targetType);
        if (data == null || data.length <= 0)
            return;
        String host = (String)data[0];
        String agentURL = (String)data[1];
        String timezone = (String)data[2];
        String guid = (String)data[3];
        int availability = ((Integer)data[4]).intValue();
        String home = (String)data[5];
        String sid = (String)data[6];
        String metaVersion = (String)data[7];
        addRow(pageInfo, targetType, targetName, host, agentURL, timezone, guid, availability, home, sid, null, metaVersion);
    }

    /**
     * Matches "oracle_database" names against the database column and "host" names against the
     * host column, returning on the first match. Any other type, including "rac_database" and
     * "osm_instance", always gives false, as does a null argument.
     */
    public boolean isTargetInTable(String targetName, String targetType) {
        boolean isPresent = false;
        if (targetName == null || targetType == null)
            return isPresent;
        if (targetType.equals("oracle_database")) {
            for (int i = 0; i < getLength(); i++) {
                String name = (String)getDataAt(i, COL_IDX_DATABASE);
                if (!targetName.equals(name))
                    continue;
                isPresent = true;
                break;
            }

        } else
        if (targetType.equals("host")) {
            for (int i = 0; i < getLength(); i++) {
                String name = (String)getDataAt(i, COL_IDX_HOST);
                if (!targetName.equals(name))
                    continue;
                isPresent = true;
                break;
            }

        }
        return isPresent;
    }

    /**
     * Uses the same matching as isTargetInTable, but returns the first matching row index, or -1
     * when there is no match or an argument is null.
     */
    public int getRowIndexForTargetInTable(String targetName, String targetType) {
        int rowIndex = -1;
        if (targetName == null || targetType == null)
            return rowIndex;
        if (targetType.equals("oracle_database")) {
            for (int i = 0; i < getLength(); i++) {
                String name = (String)getDataAt(i, COL_IDX_DATABASE);
                if (!targetName.equals(name))
                    continue;
                rowIndex = i;
                break;
            }

        } else
        if (targetType.equals("host")) {
            for (int i = 0; i < getLength(); i++) {
                String name = (String)getDataAt(i, COL_IDX_HOST);
                if (!targetName.equals(name))
                    continue;
                rowIndex = i;
                break;
            }

        }
        return rowIndex;
    }

    /**
     * After removal, an empty table clears the results flag. If the removed row was the last one,
     * paging moves to the block that holds the new last row. For example, with block 25 and 26
     * rows, removing index 25 leaves 25 rows and gives start index (24/25)*25+1 = 1. Other
     * removals keep the start index.
     */
    public void removeRow(int removeIndex) {
        super.removeRow(removeIndex);
        if (getLength() == 0)
            m_executionResultsAvailable = false;
        else
        if (getLength() == removeIndex) {
            int blockSize = getBlockSize();
            int startIndex = (removeIndex - 1) / blockSize * blockSize + 1;
            setStartIndex(startIndex);
        }
    }

    public int getBlockSize() {
        return super.getBlockSize();
    }

    /**
     * Calls the repository's check_target_priv function for VIEW_TARGET, with the result
     * registered as java.sql.Types.INTEGER (4). Only a return value of 1 grants access. A missing
     * connection or any exception gives false, so addRow skips the target.
     */
    private boolean hasPrivsForTarget(PageInfo pageInfo, String targetName, String targetType) {
        EMConnection repConn = MultiTargetUtil.getRepositoryConnection(pageInfo);
        if (repConn == null)
            return false;
        OracleCallableStatement stmt = null;
        String sql = "begin ? := GC$USER.check_target_priv('VIEW_TARGET',?,?); end; ";
        int retValue = 0;
        try {
            stmt = (OracleCallableStatement)repConn.prepareCall(sql);
            stmt.clearParameters();
            stmt.registerOutParameter(1, 4);
            stmt.setString(2, targetName);
            stmt.setString(3, targetType);
            stmt.execute();
            retValue = stmt.getInt(1);
        }
        catch (Exception e) {
            s_log.error("Exception in hasPrivsForTarget()", e);
        }
        finally {
            JDBCUtil.close(repConn, stmt);
        }
        if (retValue == 1)
            return true;
        else
            return false;
    }

    // Reinterprets the wall-clock fields of the date in the given region as GMT
    private Date convertGMTDateToRegionDate(Date dateGMT, String region) {
        // Calendar fields 1, 2, 5, 11, 12 and 13 are year, month, day of month, hour of day,
        // minute and second. For example, 12:00 GMT in a region at UTC-5 reads as 07:00, and 07:00
        // GMT is returned. An unrecognised region ID makes TimeZone fall back to GMT, which leaves
        // those fields unchanged.
        Calendar calGMT = Calendar.getInstance(TimeZone.getTimeZone(region));
        calGMT.setTime(dateGMT);
        int year = calGMT.get(1);
        int month = calGMT.get(2);
        int day = calGMT.get(5);
        int hour = calGMT.get(11);
        int min = calGMT.get(12);
        int sec = calGMT.get(13);
        Calendar calReg = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calReg.set(1, year);
        calReg.set(2, month);
        calReg.set(5, day);
        calReg.set(11, hour);
        calReg.set(12, min);
        calReg.set(13, sec);
        return calReg.getTime();
    }

    /**
     * Shows or hides a column. selectValue reads this state for the database column through
     * isColumnRendered.
     */
    public void setColumnRendered(int columnIndex, boolean value) {
        super.setColumnRendered(columnIndex, value);
    }

    /**
     * Clears the per-row run outputs before a new execution while keeping the target columns.
     * Results become "", and the status text, link and image are cleared. Elapsed time returns to
     * 0.0, and the line count becomes null, which hides the line-count text until a count is set
     * again.
     */
    public void resetExecution() {
        Double zerod = new Double(0.0D);
        for (int row = 0; row < getLength(); row++) {
            setDataAt(row, COL_IDX_RESULTS, "");
            setDataAt(row, COL_IDX_EXE_STATUS, "");
            setUrlAt(row, COL_IDX_EXE_STATUS, null);
            setImageAt(row, COL_IDX_EXE_STATUS, null);
            setDataAt(row, COL_IDX_ELAPSED_TIME, zerod);
            setDataAt(row, COL_IDX_LINE_COUNT, null);
        }

    }

}
