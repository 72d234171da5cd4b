/*
 * Backs the cluster database state pages. It loads instance status through DBStateUtil into a
 * RacStateDataSource, keeps a per-instance selection mask, and starts, shuts down or restarts the
 * selected instances or nodes. populateStatusPage (or setStateDataSource) must supply the data
 * source before the selection, message and operation methods are used, since they all read its DB
 * info and the mask sized from it. doOperation picks the single-instance HA path, an instance-list
 * call or a node-list call, and on error merges a fresh status into the shown DB info. Other
 * methods query the repository for relocation jobs and submit a new relocation job whose srvctl
 * command depends on the database version and the host OS.
 */
package oracle.sysman.emo.rac.state;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rac.homepg.InstanceType;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacDbConfigType;
import oracle.sysman.db.rac.util.SrvctlDatabaseInfo;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.util.EMFileUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emo.rac.RacCommonFlowBean;
import oracle.sysman.emo.util.DBStateResult;
import oracle.sysman.emo.util.DBStateUtil;

public class RacState
        extends RacCommonFlowBean {

    /**
     * Startup mode word. getOperationStr recognizes "open", "mount" and "nomount", and
     * getStartupOptions appends the value last. resetDefaultOptions restores "open".
     */
    private String m_startupMode = "open";
    /**
     * Shutdown mode word. getOperationStr recognizes "normal", "immediate", "transactional" and
     * "abort", and getShutdownOptions passes the value through unchanged.
     */
    private String m_shutdownMode = "immediate";
    /**
     * When set, getStartupOptions puts "force " in front of the startup options.
     */
    private boolean m_forced = false;
    /**
     * When set, getExtraShutdownOptions returns "-f"; otherwise it returns null.
     */
    private boolean m_forcedShutDown = false;
    /**
     * When set, getStartupOptions adds "restrict " after any "force " prefix.
     */
    private boolean m_restricted = false;

    /**
     * One entry per instance of the data source's DB info, indexed the same way as that DB info.
     * It is created by populateStatusPage, and selectAll, setMask and the selection getters read
     * it directly.
     */
    private boolean[] m_selectionMask;
    // NORMAL is the default view type
    private InstanceType m_instanceViewType = InstanceType.NORMAL;

    /**
     * Null until initStateDataSource or setStateDataSource runs. populateStatusPage replaces it on
     * every call.
     */
    private RacStateDataSource m_stateDS = null;

    /**
     * Result of the last populateStatusPage status call. submitOmotionJob takes the candidate node
     * and timeout from its DB info, so a status page load must come first.
     */
    private DBStateResult m_statusResult = null;
    /**
     * Version lookup result. It is kept so a failed lookup can be returned to the page as is.
     */
    private DBStateResult m_versResult = null;
    /**
     * srvctl version. It is fetched only while this is null, so once known it is reused by every
     * later status and operation call.
     */
    private String m_srvctlVers = null;

    private boolean m_useForwardURL = false;
    private boolean m_doRestart = false;

    /**
     * Instance target whose Response metric forceStatusUpdate asks the agent to collect. When
     * null, no collection is requested.
     */
    private String m_localInstTarget = null;
    private String emUser = null;
    /**
     * Kept as a string. Only the exact value "true" selects the single-instance HA paths, while
     * null or "false" count as a RAC database.
     */
    private String m_sihaCase = null;
    /**
     * Flag read by isRacOne, which chooses the relocation texts on the process page. It is set
     * separately from m_isRacOne.
     */
    private boolean m_raccOne = false;
    /**
     * Execution id of the last relocation job submitted by submitOmotionJob.
     */
    private String m_execId = null;

    private Vector m_servers = null;
    /**
     * Nodes stored by callers through setOmotionAvailableNodes; this class only holds them.
     */
    private ArrayList m_omotionAvailableNodes = null;
    private ArrayList m_omotionCandidateNodes = null;
    private ArrayList m_displayCanNodes = null;
    /**
     * Chooses between the "retrieve modify node" text and the relocation text on the process page
     * when isRacOne is true.
     */
    private boolean m_isOmotionModify = false;
    /**
     * -1 until getLastCompletedOmotionJobDetails finds a row. It then holds that row's
     * status_internal value, which is 4 or 5 by the query's filter.
     */
    private int m_lastCompletedOmotionJobStatus = -1;
    private String m_lastCompletedOmotionJobName = null;
    private String m_lastCompletedOmotionJobExecId = null;
    private String m_activeOmotionJobName = null;
    private String m_activeOmotionJobExecId = null;
    /**
     * True only after getActiveOmotionJobDetails has read a row.
     */
    private boolean m_activeOmotionJobExists = false;
    /**
     * Cached DBVersion target property from getDBVersion. It decides which job type the relocation
     * queries use and how submitOmotionJob builds its command.
     */
    private String m_dbVersion = null;
    /**
     * Set by populateStatusPage from the repository. When true, the data source holds only
     * instances of m_instanceViewType.
     */
    private boolean m_bigCluster = false;
    /**
     * Stays NONE until populateStatusPage reads the configuration of a rac_database target. Only
     * POLICY_MANAGED enables getBigClusterPolicyDb.
     */
    private RacDbConfigType m_configType = RacDbConfigType.NONE;
    /**
     * Flag read by isRacOneNode, which drives the button labels and the instance start/stop
     * buttons. It is independent of m_raccOne.
     */
    private boolean m_isRacOne = false;

    public void setIsRacOne(boolean b) {
        m_raccOne = b;
    }

    public boolean isRacOne() {
        return m_raccOne;
    }

    public void setIsOmotionModify(boolean b) {
        m_isOmotionModify = b;
    }

    public boolean isOmotionModify() {
        return m_isOmotionModify;
    }

    public String getSihaCase() {
        return m_sihaCase;
    }

    public void setSihaCase(String newSihaCase) {
        m_sihaCase = newSihaCase;
    }

    /**
     * True only for the exact string "true". For example, "TRUE" gives false here.
     */
    public boolean isSihaCaseBool() {
        return ((m_sihaCase != null) && ("true".equals(m_sihaCase)))
               ? true : false;
    }

    /**
     * True for null or "false", so any other string, such as "TRUE", makes both this and
     * isSihaCaseBool false.
     */
    public boolean isRacDBBool() {
        return ((m_sihaCase == null) || ("false".equals(m_sihaCase)))
               ? true : false;
    }

    public boolean isRacOneNode() {
        return m_isRacOne;
    }

    /**
     * Per-instance start and stop buttons are offered only when the RAC One Node flag is off.
     */
    public boolean isShowInstStartStopButton() {
        return ( !isRacOneNode());
    }

    public void setIsRacOneNode(boolean b) {
        m_isRacOne = b;
    }

    /**
     * RAC One Node databases get the plain startup label; otherwise the "startup all" label is
     * used.
     */
    public String getStartupButtonLabel() {
        if (isRacOneNode()) {
            return getComMsgBundle().getString("STARTUP_BUTTON");
        } else
            return getComMsgBundle().getString("STARTUP_ALL_BUTTON");
    }

    /**
     * Mirrors getStartupButtonLabel for the shutdown labels.
     */
    public String getShutdownButtonLabel() {
        if (isRacOneNode()) {
            return getComMsgBundle().getString("SHUTDOWN_BUTTON");
        } else
            return getComMsgBundle().getString("SHUTDOWN_ALL_BUTTON");
    }

    /**
     * Goes through getStateDataSource, so checking for rows also re-sorts the data source. It
     * returns false when no data source is set.
     */
    public boolean isRowPresent() {
        RacStateDataSource rs = getStateDataSource();
        if (rs != null) {
            return (rs.getRowCount() == 0) ? false : true;
        }
        return false;
    }


    public boolean getUseForwardURL() {
        return m_useForwardURL;
    }

    public void setUseForwardURL(boolean sufu) {
        m_useForwardURL = sufu;
    }

    public boolean getDoRestart() {
        return m_doRestart;
    }

    public void setDoRestart(boolean doRestart) {
        m_doRestart = doRestart;
    }

    /**
     * Text only for operation type 11 (start texts) and 12 (shutdown texts), chosen by the current
     * mode word. Other types or unrecognized modes give "".
     */
    public String getOperationStr() {
        switch (m_opType) {
            case 11:
                if (m_startupMode.equals("open")) {
                    return getComMsgBundle().getString("START_OPEN_TEXT");
                } else if (m_startupMode.equals("mount")) {
                    return getComMsgBundle().getString("START_MOUNT_TEXT");
                } else if (m_startupMode.equals("nomount")) {
                    return getComMsgBundle().getString("START_NOMOUNT_TEXT");
                }

                break;
            case 12:
                if (m_shutdownMode.equals("normal")) {
                    return getComMsgBundle().getString("SHUT_NORMAL_TEXT");
                } else if (m_shutdownMode.equals("immediate")) {
                    return getComMsgBundle().
                            getString("SHUT_IMMEDIATE_TEXT");
                } else if (m_shutdownMode.equals("transactional")) {
                    return getComMsgBundle().
                            getString("SHUT_TRANSACTIONAL_TEXT");
                } else if (m_shutdownMode.equals("abort")) {
                    return getComMsgBundle().getString("SHUT_ABORT_TEXT");
                }

                break;
        }

        return "";
    }

    public String getStartupMode() {
        return m_startupMode;
    }

    public void setStartupMode(String startupMode) {
        m_startupMode = startupMode;
    }

    public String getShutdownMode() {
        return m_shutdownMode;
    }

    public void setShutdownMode(String shutdownMode) {
        m_shutdownMode = shutdownMode;
    }

    public boolean getForced() {
        return m_forced;
    }

    public void setForced(boolean forced) {
        m_forced = forced;
    }

    public boolean getForcedShutDown() {
        return m_forcedShutDown;
    }

    public void setForcedShutDown(boolean forcedShutDown) {
        m_forcedShutDown = forcedShutDown;
    }

    public boolean getRestricted() {
        return m_restricted;
    }

    public void setRestricted(boolean restricted) {
        m_restricted = restricted;
    }

    /**
     * Localized yes/no for the confirmation page.
     */
    public String getRestrictedStr() {
        if (m_restricted) {
            return getComMsgBundle().getString("YES");
        } else {
            return getComMsgBundle().getString("NO");
        }
    }

    public String getForcedStr() {
        if (m_forced) {
            return getComMsgBundle().getString("YES");
        } else {
            return getComMsgBundle().getString("NO");
        }
    }

    /**
     * Restores the five option fields to their declared defaults. The selection mask, view type
     * and job fields are left as they are.
     */
    public void resetDefaultOptions() {
        m_startupMode = "open";
        m_shutdownMode = "immediate";
        m_forced = false;
        m_restricted = false;
        m_forcedShutDown = false;
    }


    /**
     * This method retrieves the current modify Omotion job name and the associated execution id.
     *
     * @param conn repository connection
     */
    public void getActiveOmotionJobDetails(Connection conn) {
        PreparedStatement stmt = null;
        ResultSet result = null;

        // The fields are reset before the query, so an empty result or a failure leaves "", "" and
        // false rather than values from an earlier call.
        m_activeOmotionJobName = "";
        m_activeOmotionJobExecId = "";
        m_activeOmotionJobExists = false;
        String ver = null;

        try {
            // The version decides which relocation job type name is matched. A null version, or
            // one below 12.1.0.2.0, uses the older type name.
            ver = getDBVersion();
            // Picks a relocation job whose internal status is not 4 or 5; the last-completed query
            // below picks those two statuses. The rows are ordered before rownum = 1 is applied,
            // so the newest match is returned.
            stmt = conn.prepareStatement(
                    "select * from (select job_name, execution_id, status_internal statusint from   mgmt$job_execution_history hist, mgmt_targets tgt " +
                    "where  tgt.target_name = ? and    tgt.target_type = 'rac_database' and    hist.target_guid = tgt.target_guid and    " +
                    "job_type = ? and    status_internal not in (4, 5) order by start_time desc) where rownum = 1");

            stmt.setString(1, this.getTargetName());


            if ((null != ver) &&
                (VersionUtil.compareVersion(ver, "12.1.0.2.0") >= 0)) {
                stmt.setString(2, "dbRACOneNodeRelocation121");
            } else {
                stmt.setString(2, "RACOneNodeRelocation");
            }
            result = stmt.executeQuery();

            // The query keeps at most one row (rownum = 1), so this loop runs at most once.
            while ((result != null) && result.next()) {
                m_activeOmotionJobName = result.getString(1);
                m_activeOmotionJobExecId = result.getString(2);
                m_activeOmotionJobExists = true;
            }
        } catch (Exception e) {
            // Any failure, including a missing DBVersion, is only logged, and the reset values
            // remain.
            s_log.error(e.getMessage(), e);
        } finally {
            JDBCUtil.close(stmt, result);
        }

    }

    public boolean getDoesActiveOmotionJobExist() {
        return m_activeOmotionJobExists;
    }

    public String getActiveOmotionJobName() {
        return m_activeOmotionJobName;
    }

    public String getActiveOmotionJobExecId() {
        return m_activeOmotionJobExecId;
    }

    /**
     * This method retrieves the last completed modify Omotion job name and the associated execution id.
     *
     * @param conn repository connection
     */
    public void getLastCompletedOmotionJobDetails(Connection conn) {
        PreparedStatement stmt = null;
        ResultSet result = null;

        // Reset so that no match or a failure reports status -1 and empty strings.
        m_lastCompletedOmotionJobStatus = -1;
        m_lastCompletedOmotionJobName = "";
        m_lastCompletedOmotionJobExecId = "";
        String ver = null;

        try {
            ver = getDBVersion();
            // Same shape as the active-job query, but it keeps only status_internal 4 or 5,
            // ordered newest first.
            stmt = conn.prepareStatement(
                    "select * from (select job_name, execution_id, status_internal statusint from   mgmt$job_execution_history hist, mgmt_targets tgt " +
                    "where  tgt.target_name = ? and    tgt.target_type = 'rac_database' and    hist.target_guid = tgt.target_guid and " +
                    "   job_type = ? and    status_internal in (4, 5) order by start_time desc) where rownum = 1");

            stmt.setString(1, this.getTargetName());

            // The same version rule as the active-job lookup picks the job type name.
            if ((null != ver) &&
                (VersionUtil.compareVersion(ver, "12.1.0.2.0") >= 0)) {
                stmt.setString(2, "dbRACOneNodeRelocation121");
            } else {
                stmt.setString(2, "RACOneNodeRelocation");
            }
            result = stmt.executeQuery();

            // At most one row. Column 3 is the statusint alias from the query.
            while ((result != null) && result.next()) {
                m_lastCompletedOmotionJobName = result.getString(1);
                m_lastCompletedOmotionJobExecId = result.getString(2);
                m_lastCompletedOmotionJobStatus = result.getInt(3);
            }
        } catch (Exception e) {
            s_log.error(e.getMessage(), e);
        } finally {
            JDBCUtil.close(stmt, result);
        }

    }

    public int getLastCompletedOmotionJobStatus() {
        return m_lastCompletedOmotionJobStatus;
    }

    public String getLastCompletedOmotionJobName() {
        return m_lastCompletedOmotionJobName;
    }

    public String getLastCompletedOmotionJobExecId() {
        return m_lastCompletedOmotionJobExecId;
    }

    /**
     * Every call sets the SI HA flag on the data source and sorts it again by the first column
     * whose sorting status is neither 0 nor 1, or by column 0 ascending if there is none. For
     * example, a status of 2 on column 3 sorts column 3 ascending, and any other value there sorts
     * it descending. Exceptions, including a null data source, are logged at debug level, and the
     * field is returned as is, possibly null.
     */
    public RacStateDataSource getStateDataSource() {
        try {
            int sortedIndex = -1;
            boolean ascending = true;
            m_stateDS.setSihaDB(isSihaCaseBool());
            for (int i = 0; i < m_stateDS.getColumnCount(); i++) {

                // first column that is sortable and currently sorted; 2 means ascending
                if ((m_stateDS.getColumnSortingStatus(i) != 1) &&
                    (m_stateDS.getColumnSortingStatus(i) != 0)) {
                    sortedIndex = i;
                    ascending = (m_stateDS.getColumnSortingStatus(i) == 2);
                    break;
                }
            }

            // When no column is marked as sorted, column 0 is used with the ascending default
            // still in force.
            if (sortedIndex == -1) {
                sortedIndex = 0;
            }

            m_stateDS.sort(sortedIndex, ascending);
        } catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug(
                        "RacState.getStateDataSource: Target: " + this.getTargetName() + "Type: " + this.getTargetType(), e);
            }
        }
        return m_stateDS;
    }


    public void setStateDataSource(RacStateDataSource ds) {
        m_stateDS = ds;
    }

    /**
     * While an operation runs (m_isOp), the header follows the operation type: 11 start, 12
     * shutdown, 13 restart. Otherwise the relocation or page-load header is chosen by isRacOne.
     * Unknown operation types give "".
     */
    public String getProcessPageHeader() {
        if (m_isOp) {
            switch (m_opType) {
                case 11:
                    return getComMsgBundle().getString("DB_START_HEADER");
                case 12:
                    return getComMsgBundle().getString("DB_SHUT_HEADER");
                case 13:
                    return getComMsgBundle().getString("DB_RESTART_HEADER");
            }
        } else {
            if (isRacOne()) {
                return getComMsgBundle().getString("OMOTION");
            } else {
                return getComMsgBundle().
                        getString("PROCESS_PAGELOAD_HEADER");
            }
        }
        return "";
    }

    public String getProcessPageText() {
        if (m_isOp) {
            // Both argument sets put the database name in slot 0 and the pretty-printed selection
            // in slot 1, so the message patterns are expected to use {0} and {1}.
            String[] args = {
                    getDbName(), getPrettySelInstNames(), };
            String[] nodeArgs = {
                    getDbName(), getPrettySelNodeNames(), };
            boolean isPolicyManaged = false;

            // If the server pool lookup fails, the database is treated as not policy managed, and
            // the start text lists instances rather than nodes.
            try {
                isPolicyManaged = getDbNPoolInfo().isPolicyManagedDB();
            } catch (Exception e) {
                ;
            }

            // Only start distinguishes policy-managed databases. Shutdown and restart texts always
            // name instances.
            switch (m_opType) {
                case 11:
                    if (isPolicyManaged) {
                        return MessageFormat.
                                format(getComMsgBundle().
                                        getString("PROCESS_DB_START_NODE_TEXT"),
                                        nodeArgs);
                    } else {
                        return MessageFormat.
                                format(getComMsgBundle().
                                        getString("PROCESS_DB_START_TEXT"),
                                        args);
                    }

                case 12:
                    return MessageFormat.
                            format(getComMsgBundle().
                                    getString("PROCESS_DB_SHUT_TEXT"), args);
                case 13:
                    return MessageFormat.
                            format(getComMsgBundle().
                                    getString("PROCESS_DB_RESTART_TEXT"), args);
            }
        } else {
            // Outside an operation, a RAC One database shows either the modify-node retrieval text
            // or the relocation text, depending on isOmotionModify.
            if (isRacOne()) {
                if (isOmotionModify()) {
                    return getComMsgBundle().
                            getString("RETRIEVE_MODIFY_NODE_TXT");
                } else {
                    return getComMsgBundle().
                            getString("PROCESS_OMOTION_TEXT");
                }
            } else {
                return getComMsgBundle().getString("PROCESS_PAGELOAD_TEXT");
            }
        }
        return "";
    }

    public boolean[] getSelectionMask() {
        return m_selectionMask;
    }

    public void setSelectionMask(boolean[] mask) {
        m_selectionMask = mask;
    }

    /**
     * The index is looked up in the DB info of the data source, which the mask is sized from; an
     * out-of-range index is ignored.
     */
    public void setMask(String instID, boolean maskVal) {
        int idx = getDBInfo().getIndexForID(instID);

        log(s_log, "in setMask: instID = " + instID + ", idx = " + idx +
                   ", maskVal = " + maskVal);

        if ((idx >= 0) && (idx < m_selectionMask.length)) {
            m_selectionMask[idx] = maskVal;
        }
    }

    /**
     * Marks every instance as selected. The mask must already exist, so populateStatusPage must
     * have run with at least one instance.
     */
    public void selectAll() {
        for (int i = 0; i < m_selectionMask.length; i++) {
            m_selectionMask[i] = true;
        }
    }

    /**
     * This method determines if one of the checkboxes is selected
     */
    public boolean anySelected() {
        boolean anySelect = false;
        // A null mask counts as nothing selected. The loop keeps scanning after the first true
        // entry, but the result stays true.
        if (m_selectionMask != null) {
            for (int i = 0; i < m_selectionMask.length; i++) {
                anySelect = ( (anySelect == true) || (m_selectionMask[i]));
            }
        }
        return anySelect;
    }

    public void setOmotionAvailableNodes(ArrayList list) {
        m_omotionAvailableNodes = list;
    }

    public ArrayList getOmotionAvailableNodes() {
        return m_omotionAvailableNodes;
    }

    public void setOmotionCandidatNodes(ArrayList list) {
        m_omotionCandidateNodes = list;
    }

    public ArrayList getOmotionCandidateNodes() {
        return m_omotionCandidateNodes;
    }

    /**
     * Walks the DB info's instance count and reads the mask at each index, so the mask must be at
     * least that long. Names come out in instance index order. With no DB info, an empty vector is
     * returned.
     */
    public Vector getSelInstsVector() {
        Vector selInsts = new Vector();
        if (getDBInfo() == null) {
            return new Vector();
        }
        for (int i = 0; i < getDBInfo().getNumInstances(); i++) {
            if (m_selectionMask[i]) {
                selInsts.add(getDBInfo().getInstanceName(i));
            }
        }

        return selInsts;
    }

    /**
     * One node name per selected instance, in instance index order. Repeated names are kept.
     */
    public Vector getSelNodesVector() {
        Vector selNodes = new Vector();
        if (getDBInfo() == null) {
            return new Vector();
        }
        for (int i = 0; i < getDBInfo().getNumInstances(); i++) {
            if (m_selectionMask[i]) {
                selNodes.add(getDBInfo().getNodeName(i));
            }
        }

        return selNodes;
    }

    /**
     * Joins the selected instance names with ", ". For example, selected inst1 and inst3 give
     * "inst1, inst3". With nothing selected, elementAt(0) throws and the catch returns "".
     */
    public String getPrettySelInstNames() {
        StringBuffer pretty = new StringBuffer();

        try {
            Vector selInsts = getSelInstsVector();
            int i;
            for (i = 0; i < selInsts.size() - 1; i++) {
                pretty.append(selInsts.elementAt(i) + ", ");
            }

            pretty.append(selInsts.elementAt(i));
            return pretty.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same joining as getPrettySelInstNames, over node names. The empty-selection exception is
     * logged at debug level before "" is returned.
     */
    public String getPrettySelNodeNames() {
        StringBuffer pretty = new StringBuffer();
        try {
            Vector selNodes = getSelNodesVector();
            int i;
            for (i = 0; i < selNodes.size() - 1; i++) {
                pretty.append(selNodes.elementAt(i) + ", ");
            }

            pretty.append(selNodes.elementAt(i));

            return pretty.toString();
        } catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug(
                        "RacState.getPrettySelNodeNames: Target: " + this.getTargetName() + "Type: " + this.getTargetType(), e);
            }
            return "";
        }
    }

    /**
     * Returns null when the number of selected instances equals the instance count. Otherwise the
     * names are joined with a bare comma, for example "inst1,inst3" out of three instances. The
     * instance-list start and shutdown calls receive this value.
     */
    public String getSelInstNamesList() {
        StringBuffer pretty = new StringBuffer();

        Vector selInsts = getSelInstsVector();
        if (getDBInfo().getNumInstances() == selInsts.size()) {
            return null;
        }
        int i;
        for (i = 0; i < selInsts.size() - 1; i++) {
            pretty.append(selInsts.elementAt(i) + ",");
        }
        pretty.append(selInsts.elementAt(i));

        return pretty.toString();
    }

    /**
     * Like getSelInstNamesList, but it returns "" instead of null both when all are selected and
     * when there is no DB info. Names are joined with a bare comma, for example "node1,node2".
     */
    public String getSelNodeNamesList() {
        StringBuffer pretty = new StringBuffer();
        Vector selNodes = getSelNodesVector();
        if ((getDBInfo() == null) ||
            (getDBInfo().getNumInstances() == selNodes.size())) {
            return "";
        }
        int i;
        for (i = 0; i < selNodes.size() - 1; i++) {
            pretty.append(selNodes.elementAt(i) + ",");
        }
        pretty.append(selNodes.elementAt(i));

        return pretty.toString();
    }

    /**
     * False only for a shutdown (type 11 or 13 never reach the loop) in which some unselected
     * instance is not already stopped. For example, mask [true, false] with instance 1 still
     * running gives false, and with instance 1 stopped gives true.
     */
    public boolean isFullDBShutdown() {
        boolean isFull = true;
        if (m_opType == 12) {
            SrvctlDatabaseInfo dbInfo = getDBInfo();
            if (dbInfo != null) {
                for (int i = 0; i < m_selectionMask.length; i++) {
                    if ( ( !m_selectionMask[i]) && !dbInfo.isInstStopped(i)) {
                        isFull = false;
                    }
                }
            }
        }

        return isFull;
    }

    /**
     * Builds one map per row of the current table page, from the first visible row up to blocksize
     * rows, skipping indexes past the mask. For example, first visible row 10, blocksize 10 and
     * mask length 15 give five maps, for indexes 10 to 14. A null mask gives null rather than an
     * empty list.
     */
    public ArrayList getSelectedInstIndexes() {
        if (m_selectionMask == null) {
            return null;
        }

        ArrayList al = new ArrayList();

        int firstVisibleRow =
                getStateDataSource().getIndexOfFirstVisibleRow();
        for (int i = firstVisibleRow;
             i < (firstVisibleRow + getBlocksize()); i++) {
            if (i < m_selectionMask.length) {
                HashMap curSel = new HashMap();
                if (m_selectionMask[i]) {
                    curSel.put(new String("isSelected"), new Boolean(true));
                } else {
                    curSel.put(new String("isSelected"), new Boolean(false));
                }
                al.add(curSel);
            }
        }

        return al;
    }

    /**
     * Null when no data source has been created.
     */
    public SrvctlDatabaseInfo getDBInfo() {
        if (m_stateDS != null) {
            return m_stateDS.getDBInfo();
        } else {
            return null;
        }
    }

    /**
     * Needs a data source. Callers such as updateStatus rely on populateStatusPage having created
     * it.
     */
    public void setDBInfo(SrvctlDatabaseInfo sdi) {
        m_stateDS.setDBInfo(sdi);
    }

    /**
     * Creating a new data source drops the previous DB info. Sorting state is rebuilt from the new
     * instance on the next getStateDataSource call.
     */
    public void initStateDataSource() {
        m_stateDS = new RacStateDataSource(getComMsgBundle());
    }

    /**
     * Refreshes everything the state page shows. In order: new data source, cached srvctl version,
     * remote status, big-cluster check, DB info load, configuration type, then mask sizing.
     * Version errors are returned before any status is read.
     */
    public DBStateResult populateStatusPage() {

        // Runs first on every call, so an early return below leaves an empty data source with no
        // DB info.
        initStateDataSource();

        //Sync up versions
        if (m_srvctlVers == null) {
            // The version is fetched only once per bean. A failed lookup leaves m_srvctlVers null,
            // so the next page load tries again.
            m_versResult =
                    DBStateUtil.getSRVCTLVersion(getDBStatePerlPath(), m_emdUrl, getTargetName(),
                                                 getTargetType(), m_oracleHome,
                                                 getCredRef("HostCredRef"),
                                                 m_locale);
            if (m_versResult.hasErr()) {
                s_log.error("RacState.populateStatusPage: result from version retrieval had errors.");
                return m_versResult;
            }
            m_srvctlVers = m_versResult.getSRVCTLVersion();
            if (s_log.isDebugEnabled()) {
                s_log.debug(
                        "RacState.populateStatusPage: srvctl version = " + m_srvctlVers);
            }
        }

        // The SI HA case queries with the fixed type "rac_database" and the "SI HA" mode. The RAC
        // case passes the bean's target type and null.
        if (m_sihaCase != null && "true".equals(m_sihaCase)) {
            m_statusResult =
                    DBStateUtil.getDatabaseState(getDBStatePerlPath(), getTargetName(),
                                                 "rac_database",
                                                 m_emdUrl, m_oracleHome,
                                                 m_localSID,
                                                 m_dbName, "", "", "SYSDBA",
                                                 null,
                                                 getCredRef("HostCredRef"),
                                                 "SI HA",
                                                 super.
                                                         getInstanceVersion_gte10iR1(),
                                                 m_srvctlVers,
                                                 m_locale);
        } else {
            m_statusResult =
                    DBStateUtil.getDatabaseState(getDBStatePerlPath(), getTargetName(),
                                                 getTargetType(),
                                                 m_emdUrl, m_oracleHome,
                                                 m_localSID,
                                                 m_dbName, "", "", "SYSDBA",
                                                 null,
                                                 getCredRef("HostCredRef"),
                                                 null,
                                                 super.
                                                         getInstanceVersion_gte10iR1(),
                                                 m_srvctlVers,
                                                 m_locale);
        }
        // A null status keeps the new empty data source and returns a generic error result. The
        // mask and big-cluster flag are untouched.
        if (m_statusResult == null) {
            s_log.error(
                    "RacState.populateStatusPage: result from remote operation was null.  Not populating any data....");
            return new DBStateResult("", -1, 4);
        }

        // A repository failure is only logged, and m_bigCluster keeps its previous value.
        Connection conn = null;
        try {
            conn = Utils.getReposConnection();
            m_bigCluster = ClusterUtil.isBigCluster(conn, getTargetName(), getTargetType());
        } catch (Exception e) {
            s_log.error(e.getMessage(), e);
        } finally {
            JDBCUtil.close(conn);
        }

        // In a big cluster only instances of the chosen view type (normal or parallel query) are
        // kept in the data source, and the selection mask below is sized from that filtered
        // instance list.
        if (m_bigCluster) {
            m_stateDS.setDBInfo(m_statusResult.getDBInfo().rebuildDbInfoByInstanceType(m_instanceViewType));
        } else {
            m_stateDS.setDBInfo(m_statusResult.getDBInfo());
        }

        // The configuration type is read only for rac_database targets. Both catches leave
        // m_configType at its previous value, NONE on first load.
        try {
            if ("rac_database".equals(this.getTargetType())) {
                m_configType = RacDatabaseUtil.getConfigurationType(this.getTargetName());
            }
        } catch (RacDatabaseUtil.RACEmptyConfigurationException racEx) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Could not retrieve RAC Database configuration : ", racEx);
            }
            s_log.warn("Could not retrieve Configuration Type");
        } catch ( Exception otherEx) {
            s_log.severe("Could not retrieve RAC Database configuration - temporarily setting to 'NONE'. : ", otherEx);
        }

        // The mask is created at the instance count of the data source with every entry false, and
        // created again when that count changes; otherwise refreshes keep earlier selections. With
        // zero instances it is left as it was.
        if (m_stateDS.getDBInfo() != null) {
            int numInsts = m_stateDS.getDBInfo().getNumInstances();
            if ((numInsts > 0) &&
                ((m_selectionMask == null) || (m_selectionMask.length != numInsts))) {
                m_selectionMask = new boolean[numInsts];

                for (int i = 0; i < m_selectionMask.length; i++) {
                    m_selectionMask[i] = false;
                }
            }
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug(
                    "RacState.populateStatusPage: done retrieving and parsing data.");
        }
        return m_statusResult;
    }

    /**
     * Passes the relocation options to the remote modify call with the same connection arguments
     * as the status query. A null result becomes a generic error result, so callers always get a
     * non-null value.
     */
    public DBStateResult modifyDatabase(String omotionOptions) {
        DBStateResult res =
                DBStateUtil.modifyDatabase(getDBStatePerlPath(), getTargetName(), getTargetType(),
                                           m_emdUrl, m_oracleHome, m_localSID,
                                           m_dbName, "", "", "SYSDBA", "",
                                           getCredRef("HostCredRef"), null,
                                           super.
                                                   getInstanceVersion_gte10iR1(),
                                           m_srvctlVers, m_locale,
                                           omotionOptions);
        if (res == null) {
            s_log.error("RacState.modifyDatabase: result from remote operation was null.");
            return new DBStateResult("", -1, 4);
        }

        if (s_log.isDebugEnabled()) {
            s_log.debug(
                    "RacState.modifyDatabase: done retrieving and parsing data.");
        }
        return res;
    }


    public DBStateResult getStatusResult() {
        return m_statusResult;
    }

    public String getSRVCTLVersion() {
        return m_srvctlVers;
    }

    /**
     * Turns the DB info's destination nodes into text/value pairs for a choice list. If no
     * candidate node is chosen yet, the first destination node becomes the candidate, so there
     * must be DB info and at least one node.
     */
    public ArrayList populateNodeData() {
        SrvctlDatabaseInfo srvctlDBInfo = getDBInfo();

        Vector<String> nodes = srvctlDBInfo.getDestinationNodes();
        ArrayList nodesList = populateTextVal(nodes);

        String selNode = srvctlDBInfo.getSelCandidateNode();
        if (selNode == null) {
            srvctlDBInfo.setSelCandidateNode(nodes.get(0));
        }
        return nodesList;
    }

    /**
     * Each node name serves as both the displayed text and the submitted value.
     */
    public ArrayList populateTextVal(Vector nodes) {
        ArrayList nodesList = new ArrayList(nodes.size());
        Iterator<String> iter = nodes.iterator();
        while (iter.hasNext()) {
            String value = iter.next();
            DictionaryData data = new DictionaryData();
            data.put("text", value);
            data.put("value", value);
            nodesList.add(data);
        }
        return nodesList;
    }

    /**
     * Submits a RAC One Node relocation job and returns its execution id.
     */
    public String submitOmotionJob(String jobName, String jobDesc, String jobType, String operationType,
                              Connection repConn) throws Exception {

        if (s_log.isDebugEnabled()) {
            s_log.debug("Racstate.submitOmotionJob(): *** START ***.");
        }

        String jobId = null;
        String execId = null;

        // The job name gets a twelve-digit month-day-year-hour-minute-second stamp from getDate,
        // so repeated submissions get distinct names unless made within the same second.
        jobName += "_" + getDate();

        // Needs an earlier populateStatusPage, since the candidate node and timeout come from that
        // status result's DB info.
        DBStateResult dbRes = getStatusResult();

        SrvctlDatabaseInfo srvctlDBInfo = dbRes.getDBInfo();
        String targetName = this.getTargetName();
        String targetType = this.getTargetType();

        PreparedStatement stmt = null;
        ResultSet result = null;
        // Looks up the OS property of the database's host. The value stays "Linux" when no row is
        // found or the query fails.
        String os = "Linux";
        String ver = getDBVersion();

        try {
            stmt =
  repConn.prepareStatement("select p.property_value from mgmt_targets t, mgmt_targets h, mgmt_target_properties p where " +
                                "t.target_name = ? and   t.target_type = ?  and  h.target_name = t.host_name and  " +
                                " h.target_type = 'host' and   h.target_guid = p.target_guid and   p.property_name = 'OS'");
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            result = stmt.executeQuery();
            if ((result != null) && result.next()) {
                os = result.getString(1);
            }
        } catch (SQLException e) {
            os = "Linux";
            s_log.error(e.getMessage(), e);
        } finally {
            JDBCUtil.close(stmt, result);
        }

        StringBuffer command = new StringBuffer();
        StringBuffer cmds = new StringBuffer();
        // cmd.exe quoting applies only when the trimmed OS equals "Windows", ignoring case. The
        // ".bat" suffix below is added when the trimmed OS contains "Windows" anywhere, with case
        // kept.
        boolean cmdShell = (os != null) && os.trim().equalsIgnoreCase("Windows");

        // From 12.1.0.2.0 on, the job runs a shell (cmd.exe or /bin/sh) given a flag and a single
        // command string. On POSIX hosts that string exports ORACLE_HOME and runs the quoted
        // srvctl. For example: ORACLE_HOME='/oh';export ORACLE_HOME;'/oh/bin/srvctl' relocate
        // database -d 'orcl' -n 'node2' -w '30' -v
        if (VersionUtil.compareVersion(ver, "12.1.0.2.0") >= 0) {

            if (os.trim().equalsIgnoreCase("Windows")) {
                command.append("%SystemDrive%\\windows\\system32\\cmd.exe");
            } else {
                command.append("/bin/sh");
                cmds.append("ORACLE_HOME=");
                cmds.append(quoteArg(this.m_oracleHome, false));
                cmds.append(";");
                cmds.append("export ORACLE_HOME;");
            }

            StringBuffer srvctlPath = new StringBuffer();
            srvctlPath.append(this.m_oracleHome);
            srvctlPath.append(EMFileUtil.NATIVE_FILE_SEPARATOR);
            srvctlPath.append("bin");
            srvctlPath.append(EMFileUtil.NATIVE_FILE_SEPARATOR);
            srvctlPath.append("srvctl");

            if ((os != null) && (os.trim().indexOf("Windows") >= 0)) {
                srvctlPath.append(".bat");
            }

            if (cmdShell) {
                cmds.append(srvctlPath.toString());
            } else {
                cmds.append(quoteArg(srvctlPath.toString(), false));
            }

            cmds.append(" relocate database -d ");
            cmds.append(quoteArg(m_dbName, cmdShell));
        } else {
            command.append(this.m_oracleHome);
            command.append(EMFileUtil.NATIVE_FILE_SEPARATOR);
            command.append("bin");
            command.append(EMFileUtil.NATIVE_FILE_SEPARATOR);
            command.append("srvctl");
            if ((os != null) && (os.trim().indexOf("Windows") >= 0)) {
                command.append(".bat");
            }
        }


        // Stays false until commit succeeds, which tells the finally block to roll back any
        // partial job rows.
        boolean isCommitted = false;
        try {
            // Auto-commit is turned off so that job creation and the commit below form one
            // transaction on the caller's connection.
            repConn.setAutoCommit(false);

            if (s_log.isDebugEnabled()) {
                s_log.debug("Racstate.submitOmotionJob(): " + "submitJobPreparation.");
            }

            if (s_log.isDebugEnabled()) {
                s_log.debug("Racstate.submitOmotionJob():  " + jobName + " job type: " + jobType +
                                 " operation type: " + operationType);
            }

            Job job = Job.createForNew(jobName, jobType, jobDesc);

            JobTarget jobTarget = new JobTarget(targetName, targetType);
            job.addTarget(jobTarget);

            EMCredentialReference hostCrdRef =
                getCredRef("HostCredRef");
            // The host credential reference is attached to the job target under
            // "clusterDBHostCreds".
            job.addJobCredential(jobTarget, "clusterDBHostCreds", hostCrdRef);

            List<Variable> variables = new ArrayList<Variable>();
            variables.add(new JobVariable("command", command.toString()));

            // The shell flag matches the shell chosen above: "/c" for cmd.exe and "-c" for
            // /bin/sh.
            if (VersionUtil.compareVersion(ver, "12.1.0.2.0") >= 0) {
                 if (os.trim().equalsIgnoreCase("Windows")) {
                     variables.add(new JobVariable("cFlag", "/c"));
                 } else {
                     variables.add(new JobVariable("cFlag", "-c"));
                 }
             } else {
                 variables.add(new JobVariable("dbName", m_dbName));
             }

            // "submitOmotion" relocates to the selected candidate node, if one is set, with the DB
            // info's timeout. Any other operation type adds only -a.
            if ("submitOmotion".equals(operationType)) {
                String node = srvctlDBInfo.getSelCandidateNode();
                if (node != null) {
                    if (VersionUtil.compareVersion(ver, "12.1.0.2.0") >= 0) {
                        cmds.append(" -n ");
                        cmds.append(quoteArg(node, cmdShell));
                    } else {
                        variables.add(new JobVariable("nFlag", "-n"));
                        variables.add(new JobVariable("node", node));
                    }
                }

                if (VersionUtil.compareVersion(ver, "12.1.0.2.0") >= 0) {
                    cmds.append(" -w ");
                    cmds.append(quoteArg(String.valueOf(srvctlDBInfo.getOmotionTimeout()), cmdShell));
                } else {
                    variables.add(new JobVariable("wFlag", "-w"));
                    variables.add(new JobVariable("timeOut", srvctlDBInfo.getOmotionTimeout()));
                }
            } else {
                if (VersionUtil.compareVersion(ver, "12.1.0.2.0") >= 0) {
                    cmds.append(" -a ");
                } else {
                    variables.add(new JobVariable("aFlag", "-a"));
                }
            }

            // In the shell form, -v closes the command string, and the whole string becomes the
            // "cmds" variable. The older form has no such variable.
            if (VersionUtil.compareVersion(ver, "12.1.0.2.0") >= 0) {
                cmds.append(" -v");
                variables.add(new JobVariable("cmds", cmds.toString()));
            }

            // Add the variables to the job
            job.addVariables(variables );

            // Both catches log and rethrow, so a failed submission reaches the outer catch and the
            // rollback in finally.
            try {
                JobManager.instance().submitJob(repConn, job);
            } catch (SQLException e) {
                s_log.error("Racstate.submitOmotionJob() SQLException: " + e);
                throw e;
            } catch (Exception e) {
                s_log.error("Racstate.submitOmotionJob() SQLException: " + e);
                throw e;
            }

            jobId = job.getJobId();
            execId = job.getExecutionId();

            // The execution id is kept on the bean before commit, so it is set even if the commit
            // then fails.
            this.setExecId(execId);

            repConn.commit();
            isCommitted = true;

            if (s_log.isInfoEnabled()) {
                s_log.info("Racstate.submitOmotionJob(): " + "Got the Job Id: " + jobId + " for the job:" +
                                 jobName);
                s_log.info("Racstate.submitOmotionJob(): " + "Got the Exec Id: " + execId + " for the job:" +
                                 jobName);
            }

        } // try

        catch (Exception e) {
            if (e.getMessage() != null) {
                s_log.error("Racstate.submitOmotionJob(): " +
                                 "Exception: " + e.getMessage());
            } else {
                s_log.error("Racstate.submitOmotionJob(): " + "Exception: " +
                                 e.toString());
            }
            // Every failure is rethrown after logging. The caller sees the exception, and execId
            // is not returned.
            throw e;
        } // catch

        finally {
            // Rolls back whenever commit was not reached. A failure of the rollback itself is only
            // logged, so it never hides the original exception.
            try {
                if (isCommitted == false) {
                    JDBCUtil.forceTransactionRollback(repConn);
                }
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    s_log.error("Racstate.submitOmotionJob(): " +
                                     "Finally Exception: " + e.getMessage());
                } else {
                    s_log.error("Racstate.submitOmotionJob(): " +
                                     "Finally Exception: " + e.toString());
                }
            }
        } // finally

        return execId;
    }

    public void setExecId(String id) {
        m_execId = id;
    }

    /**
     * For cmd.exe, double quotes and percent signs are removed and the value is wrapped in double
     * quotes, so a"b%c becomes "abc". Otherwise the value is wrapped in single quotes and each
     * inner quote becomes '\'', so O'Neil becomes 'O'\''Neil'. A null value is quoted as the text
     * "null".
     */
    private static String quoteArg(String value, boolean cmdShell) {
        String v = String.valueOf(value);
        if (cmdShell) {
            return "\"" + v.replace("\"", "").replace("%", "") + "\"";
        }
        return "'" + v.replace("'", "'\\''") + "'";
    }

    public String getExecId() {
        return m_execId;
    }

    /**
     * Twelve digits in month, day, year, hour, minute, second order. Used as the job name suffix.
     */
    protected String getDate() {
        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat("MMddyyHHmmss");
        return format.format(now);
    }

    /**
     * Dispatches on operation type: 11 start, 12 shutdown, 13 restart. On an error result it
     * refreshes all instance states into the current DB info, then always asks the agent for a
     * status collection. Unknown types return null after that collection request.
     */
    public DBStateResult doOperation(int opType) {
        if (s_log.isDebugEnabled()) {
            s_log.debug("RacState.doOperation: starting operation for opType = " +
                             opType);
        }

        DBStateResult result = null;
        switch (opType) {
            case 11:
                // The SI HA start passes the fixed type "rac_database" and the instance list,
                // which is null when all instances are selected.
                if (isSihaCaseBool()) {
                    result =
                            DBStateUtil.doDatabaseStartup(getDBStatePerlPath(), super.getTargetName(),
                                                          "rac_database",
                                                          m_emdUrl,
                                                          m_oracleHome,
                                                          m_localSID,
                                                          m_dbName, "", "",
                                                          "SYSDBA", null,
                                                          getCredRef("HostCredRef"),
                                                          getSelInstNamesList(),
                                                          super.
                                                                  getInstanceVersion_gte10iR1(),
                                                          getStartupOptions(),
                                                          null,
                                                          null, false, false,
                                                          m_locale,
                                                          getEmUser());

                } else {
                    boolean isAdminManaged = false;

                    // If the pool lookup fails, the database is treated as admin managed and
                    // started by instance list.
                    try {
                        isAdminManaged = getDbNPoolInfo().isAdminManagedDB();
                    } catch (Exception e) {
                        s_log.error("RacState.doOperation: Exception occured - " +
                                         e.getMessage() + ". Database could be in repdown mode.");
                        isAdminManaged = true;
                    }

                    if (isAdminManaged) {
                        result =
                                DBStateUtil.doDatabaseStartup(getDBStatePerlPath(), super.getTargetName(),
                                                              super.
                                                                      getTargetType(),
                                                              m_emdUrl,
                                                              m_oracleHome,
                                                              m_localSID,
                                                              m_dbName, "", "",
                                                              "SYSDBA", null,
                                                              getCredRef("HostCredRef"),
                                                              getSelInstNamesList(),
                                                              super.
                                                                      getInstanceVersion_gte10iR1(),
                                                              getStartupOptions(),
                                                              null,
                                                              null, false,
                                                              false, m_locale,
                                                              getEmUser());

                    } else {
                        // Policy-managed databases are started by node list, built from the nodes
                        // of the selected instances.
                        result =
                                DBStateUtil.
                                doDatabaseStartupWithNodeList(getDBStatePerlPath()
                                        , super.getTargetName(), super.
                                        getTargetType(), m_emdUrl,
                                                              m_oracleHome,
                                                              m_localSID,
                                                              m_dbName,
                                                              getCredRef("HostCredRef"),
                                                              getSelNodeNamesList()
                                        , super.
                                                getInstanceVersion_gte10iR1(),
                                                              getStartupOptions()
                                        , m_locale);

                    }
                }
                break;
            case 12:
                // Shutdown follows the same three-way choice as start, adding the "-f" extra
                // option when a forced shutdown was chosen.
                if (isSihaCaseBool()) {
                    result =
                            DBStateUtil.doDatabaseShutdown(getDBStatePerlPath(), super.getTargetName(),
                                                           "rac_database",
                                                           m_emdUrl,
                                                           m_oracleHome,
                                                           m_localSID,
                                                           m_dbName, "", "",
                                                           "SYSDBA", null,
                                                           getCredRef("HostCredRef"),
                                                           getSelInstNamesList(),
                                                           super.
                                                                   getInstanceVersion_gte10iR1(),
                                                           getShutdownOptions(),
                                                           null, false,
                                                           false,
                                                           getExtraShutdownOptions()
                                    , m_locale, getEmUser());

                } else {
                    boolean isAdminManaged = false;

                    try {
                        isAdminManaged = getDbNPoolInfo().isAdminManagedDB();
                    } catch (Exception e) {
                        s_log.error("RacState.doOperation: Exception occured - " +
                                         e.getMessage() +
                                         ". " +
                                         "Failed to retrieve server pool information.");
                        // As for start, a failed pool lookup falls back to the admin-managed,
                        // instance-list shutdown.
                        isAdminManaged = true;
                    }

                    if (isAdminManaged) {
                        result =
                                DBStateUtil.doDatabaseShutdown(getDBStatePerlPath(), super.getTargetName(),
                                                               super.
                                                                       getTargetType(),
                                                               m_emdUrl,
                                                               m_oracleHome,
                                                               m_localSID,
                                                               m_dbName, "", "",
                                                               "SYSDBA", null,
                                                               getCredRef("HostCredRef"),
                                                               getSelInstNamesList(),
                                                               super.
                                                                       getInstanceVersion_gte10iR1(),
                                                               getShutdownOptions(),
                                                               null, false,
                                                               false,
                                                               getExtraShutdownOptions()
                                        , m_locale, getEmUser());

                    } else {
                        result =
                                DBStateUtil.
                                doDatabaseShutdownWithNodeList(getDBStatePerlPath()
                                        , super.getTargetName(), super.
                                        getTargetType(), m_emdUrl,
                                                               m_oracleHome,
                                                               m_localSID,
                                                               m_dbName,
                                                               getCredRef("HostCredRef"),
                                                               getSelNodeNamesList()
                                        , super.
                                                getInstanceVersion_gte10iR1(),
                                                               getShutdownOptions()
                                        ,
                                                               getExtraShutdownOptions()
                                        , m_locale);

                    }

                }
                break;
            // Restart passes null instead of an instance list in both branches, and it sends the
            // shutdown and startup options together.
            case 13:
                if (isSihaCaseBool()) {
                    result =
                            DBStateUtil.doDatabaseRestart(getDBStatePerlPath(), super.getTargetName(),
                                                          "rac_database",
                                                          m_emdUrl,
                                                          m_oracleHome,
                                                          m_localSID,
                                                          m_dbName, "", "",
                                                          "SYSDBA", null,
                                                          getCredRef("HostCredRef"),
                                                          null,
                                                          super.
                                                                  getInstanceVersion_gte10iR1(),
                                                          getShutdownOptions(),
                                                          null,
                                                          getStartupOptions(),
                                                          null, null, false,
                                                          false, false,
                                                          m_locale, getEmUser());
                } else {
                    result =
                            DBStateUtil.doDatabaseRestart(getDBStatePerlPath(), super.getTargetName(),
                                                          super.
                                                                  getTargetType(),
                                                          m_emdUrl,
                                                          m_oracleHome,
                                                          m_localSID,
                                                          m_dbName, "", "",
                                                          "SYSDBA", null,
                                                          getCredRef("HostCredRef"),
                                                          null,
                                                          super.
                                                                  getInstanceVersion_gte10iR1(),
                                                          getShutdownOptions(),
                                                          null,
                                                          getStartupOptions(),
                                                          null, null, false,
                                                          false, false,
                                                          m_locale, getEmUser());
                                           }
                break;
        }


        // The refresh queries all instances (selectInsts stays null) and merges the result into
        // the DB info already shown, so the page reflects actual state after a partial failure. A
        // null refresh leaves the DB info unchanged.
        if ((result != null) && (result.hasErr())) {

            // On error, refresh the state of all instances
            String selectInsts = null;
            DBStateResult refreshedDBInfo;
            if (isSihaCaseBool()) {
                refreshedDBInfo =
                        DBStateUtil.getDatabaseState(getDBStatePerlPath(), getTargetName(),
                                                     "rac_database",
                                                     m_emdUrl,
                                                     m_oracleHome,
                                                     m_localSID,
                                                     m_dbName, "", "",
                                                     "SYSDBA", null,
                                                     getCredRef("HostCredRef"),
                                                     selectInsts,
                                                     super.
                                                             getInstanceVersion_gte10iR1(),
                                                     m_srvctlVers,
                                                     m_locale);

            } else {
                refreshedDBInfo =
                        DBStateUtil.getDatabaseState(getDBStatePerlPath(), getTargetName(),
                                                     getTargetType(),
                                                     m_emdUrl,
                                                     m_oracleHome,
                                                     m_localSID,
                                                     m_dbName, "", "",
                                                     "SYSDBA", null,
                                                     getCredRef("HostCredRef"),
                                                     selectInsts,
                                                     super.
                                                             getInstanceVersion_gte10iR1(),
                                                     m_srvctlVers,
                                                     m_locale);
            }

            SrvctlDatabaseInfo currentDBInfo = getDBInfo();
            if ((currentDBInfo != null) && (refreshedDBInfo != null)) {
                currentDBInfo.
                        syncronizeDataWith(refreshedDBInfo.getDBInfo());
            }
        }

        // Runs after success and failure alike. Its failures never reach the caller.
        forceStatusUpdate();

        return result;
    }

    /**
     * Asks the agent at m_emdUrl to collect the Response metric of the local instance target, as
     * type oracle_database, so status updates sooner. The metric result is only checked for a
     * debug message, and every exception is swallowed.
     */
    private void forceStatusUpdate() {
        if (s_log.isDebugEnabled()) {
            s_log.debug("RacState:forceStatusUpdate IN");
        }

        try {
            String metricName = "Response";
            String targetName = getLocalInstTarget();
            if (targetName == null) { return; }

            String targetType = "oracle_database";
            EMDClient emdClient = EMDClient.createRemoteEMDClient(m_emdUrl);
            MetricQuery responseMetric =
                new MetricQuery(targetType, targetName, metricName);
            Vector<MetricQuery> mQueries = new Vector<MetricQuery>();
            mQueries.addElement(responseMetric);
            MetricResultSet metricResultSet =
                emdClient.collectDefinedColls(mQueries);
            if (s_log.isDebugEnabled() && metricResultSet == null) {
                s_log.debug("RacState:forceStatusUpdate metricResultSet is NULL");
            }
        } catch (CommException e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("RacState:forceStatusUpdate CommException:" +
                                 e.getMessage());
            }
        } catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("RacState:forceStatusUpdate Exception:" +
                                 e.getMessage());
            }
        }
    }

    public void setLocalInstTarget(String target) {
        m_localInstTarget = target;
    }

    public String getLocalInstTarget() {
        return m_localInstTarget;
    }

    /**
     * Marks the selected instances as started or stopped in the DB info without querying the host.
     * Restart marks them started, and other types change nothing. It needs a DB info and a mask.
     */
    public void updateStatus(int opType) {
        SrvctlDatabaseInfo dbInfo = getDBInfo();
        switch (opType) {
            case 11:
                dbInfo.setInstsStarted(m_selectionMask);
                break;
            case 12:
                dbInfo.setInstsStopped(m_selectionMask);
                break;
            case 13:
                dbInfo.setInstsStarted(m_selectionMask);
                break;
        }

        this.setDBInfo(dbInfo);
    }

    /**
     * For example, forced, restricted and mode "mount" give "force restrict mount", while the
     * defaults give just "open".
     */
    public String getStartupOptions() {
        StringBuffer options = new StringBuffer();

        if (getForced()) {
            options.append("force ");
        }

        if (getRestricted()) {
            options.append("restrict ");
        }

        options.append(getStartupMode());

        return options.toString();
    }


    public String getShutdownOptions() {
        return getShutdownMode();
    }

    /**
     * Null rather than "" when no forced shutdown is requested. It is passed straight to the
     * shutdown calls.
     */
    private String getExtraShutdownOptions() {
        String options = null;

        if (m_forcedShutDown) {
            options = "-f";
        }

        return options;
    }

    /**
     * Builds 'user/password AS role' in single quotes only when both name and password are
     * non-blank, for example 'u/p AS SYSDBA'. Otherwise it returns "".
     */
    public String getConnectStr() {
        String connStr = "";
        if ((getDbUserName() != null) &&
            ( !getDbUserName().trim().equals("")) &&
            (getDbUserPassword() != null) &&
            ( !getDbUserPassword().trim().equals(""))) {
            connStr = "'" + getDbUserName() + "/" + getDbUserPassword();
            connStr += " AS " + getDbUserRole();
            connStr += "'";
        }

        return connStr;
    }

    /**
     * Start is allowed if any selected instance is stopped, and shutdown if any selected instance
     * is started. Restart and unknown types are always allowed, but nothing is allowed without DB
     * info.
     */
    public boolean isOpAllowed(int opType) {
        if (getDBInfo() == null) {
            return false;
        }

        switch (opType) {
            case 11:
                return getDBInfo().areAnyInstsStopped(m_selectionMask);
            case 12:
                return getDBInfo().areAnyInstsStarted(m_selectionMask);
            case 13:
                return true;
        }

        return true;
    }

    /**
     * Error type 1 puts the host-name message before the raw error, choosing the key by whether it
     * came from an operation. Type 5 puts the raw error into its pattern, type 6 returns it
     * unchanged, types 2 and 4 use fixed texts, and any other type gives "".
     */
    public String getErrorMsgForType(int errType, String errMsg,
                                     boolean fromOp) {
        switch (errType) {
            case 1:
                String wrappedMsg = "";
                String args[] = {getHostName(), };
                if ( !fromOp) {
                    wrappedMsg =
                                MessageFormat.format(getServMsgBundle().getString("SRVCTL_ERROR_MSG"),
                                                     (Object[])args) + errMsg;
                } else {
                    wrappedMsg =
                                MessageFormat.format(getServMsgBundle().getString("SRVCTL_FROMOP_ERROR_MSG"),
                                                     (Object[])args) + errMsg;
                }
                return wrappedMsg;
            case 2:
                return getServMsgBundle().getString("PARSE_ERROR_MSG");
            case 4:
                return getServMsgBundle().getString("UNKNOWN_ERROR_MSG");
            case 5:
                String args2[] = {errMsg, };
                return MessageFormat.
                        format(getServMsgBundle().getString("INVALID_PROP_ERROR"),
                               (
                               Object[])args2);
            case 6:
                return errMsg;
        }
        return "";
    }

    /**
     * Titles for the same error types as getErrorMsgForType. Any other type gives "".
     */
    public String getErrorTitleForType(int errType) {
        switch (errType) {
            case 1:
                return getServMsgBundle().getString("SRVCTL_ERROR_TITLE");
            case 2:
                return getServMsgBundle().getString("PARSE_ERROR_TITLE");
            case 4:
                return getServMsgBundle().getString("UNKNOWN_ERROR_TITLE");
            case 5:
                return getServMsgBundle().
                        getString("INVALID_PROP_ERROR_TITLE");
            case 6:
                return getServMsgBundle().getString("REMOTEOP_ERROR_TITLE");
        }
        return "";
    }

    /**
     * Uses the same database-name and instance-list arguments as the process page text. Types
     * other than 11, 12 and 13 give "".
     */
    public String getSuccessMsg(int opType) {
        String[] args = {
                getDbName(), getPrettySelInstNames(), };

        switch (opType) {
            case 11:
                return MessageFormat.
                        format(getComMsgBundle().getString("START_SUCCESS"),
                               (Object[])args);
            case 12:
                return MessageFormat.
                        format(getComMsgBundle().getString("SHUT_SUCCESS"),
                               (Object[])args);
            case 13:
                return MessageFormat.
                        format(getComMsgBundle().getString("RESTART_SUCCESS"),
                               (Object[])args);
        }
        return "";
    }

    /**
     * Only start and shutdown have a not-allowed message, matching isOpAllowed, which never
     * refuses restart.
     */
    public String getNotAllowedMsg(int opType) {
        String[] args = {
                getDbName(), getPrettySelInstNames(), };

        switch (opType) {
            case 11:
                return MessageFormat.
                        format(getComMsgBundle().getString("START_NOT_ALLOWED"),
                               (Object[])args);
            case 12:
                return MessageFormat.
                        format(getComMsgBundle().getString("SHUT_NOT_ALLOWED"),
                               (Object[])args);
        }
        return "";
    }

    public String getSuccessTitle(int opType) {
        switch (opType) {
            case 11:
                return getComMsgBundle().getString("START_SUCCESS_TITLE");
            case 12:
                return getComMsgBundle().getString("SHUT_SUCCESS_TITLE");
            case 13:
                return getComMsgBundle().getString("RESTART_SUCCESS_TITLE");
        }
        return "";
    }

    public String getErrorTitle(int opType) {
        switch (opType) {
            case 11:
                return getComMsgBundle().getString("START_ERROR_TITLE");
            case 12:
                return getComMsgBundle().getString("SHUT_ERROR_TITLE");
            case 13:
                return getComMsgBundle().getString("RESTART_ERROR_TITLE");
        }
        return "";
    }

    /**
     * The DB info's relocation status string is used as a message bundle key, so it must be a key
     * present in the common bundle.
     */
    public String getDisplayOmotionStatus() {
        return getComMsgBundle().
                getString(this.getDBInfo().getOmotionStatus());
    }

    private static Log4jLogger s_log = Log4jLogger.getInstance("db.rac");

    public void setEmUser(String emUser) {
        this.emUser = emUser;
    }

    public String getEmUser() {
        return emUser;
    }

    /**
     * True only for a big cluster whose configuration type was read as policy managed.
     */
    public Boolean getBigClusterPolicyDb() {
        return new Boolean(m_bigCluster && (m_configType == RacDbConfigType.POLICY_MANAGED));
    }

    /**
     * Because of short-circuit evaluation, the data source's DB info is read only when the
     * big-cluster policy check is true.
     */
    public Boolean getHasPQInst() {
        return new Boolean( getBigClusterPolicyDb().booleanValue() &&
                            m_stateDS.getDBInfo().hasPQInstances() );
    }

    public void setInstanceViewType( InstanceType itype ) {
        m_instanceViewType = itype;
    }

    public InstanceType getInstanceViewType() {
        return m_instanceViewType;
    }

    public String getInstanceViewTypeChoice() {
        return m_instanceViewType.toString();
    }

    /**
     * Header label for the current view type. A view type with no case here gives "".
     */
    public String getInstanceTypeLabel() {
        String iLabel = "";
        switch ( m_instanceViewType ) {
        case NORMAL:
            iLabel = getComMsgBundle().getString("RAC_INST_STATUS_HEADER_NORMAL");
            break;
        case PARALLEL_QUERY:
            iLabel = getComMsgBundle().getString("RAC_INST_STATUS_HEADER_PQ");
            break;
        }
        return iLabel;
    }

    public String getNormalType() {
        return InstanceType.NORMAL.toString();
    }

    public String getPqType() {
        return InstanceType.PARALLEL_QUERY.toString();
    }

    /**
     * Read once from the DBVersion target property and then cached. If the lookup gives null, it
     * is tried again on the next call.
     */
    public String getDBVersion() {
        if (m_dbVersion == null) {
            String targetName = this.getTargetName();
            String targetType = this.getTargetType();
            m_dbVersion = ClusterUtil.getTargetPropertyValue(targetName, targetType, "DBVersion");
        }
        return m_dbVersion;
    }

} // class RacState
