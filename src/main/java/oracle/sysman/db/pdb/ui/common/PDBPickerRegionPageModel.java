/*
 * Backs a pluggable database picker region. initializeData reads a PDBPickerOption and loads the
 * parent container database's pluggable databases. It drops entries by the app-root rules and the
 * option's status filter, counts the rest by status and, for a RAC database not opened from the
 * container switcher, attaches each PDB's open mode on every instance. filterPdbList, called from
 * goListener, narrows the displayed list by a name pattern and up/down status, and getDbListTree
 * turns that list into a Trinidad tree with duplicates removed. The selection level and parent
 * database go into a PDBPickerResult held under "pdbPickerResultKey" in a map shared with other
 * regions. initializeData needs both the option and that map set first.
 */
package oracle.sysman.db.pdb.ui.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.Instance;
import oracle.sysman.emo.db.pdb.PDBParentComparator;
import oracle.sysman.emo.db.pdb.PDBStatusComparator;
import oracle.sysman.emo.db.pdb.PDBUpStatusPriorityComparator;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.db.pdb.util.PDBPickerResult;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Pager model for PDB Picker.
 */
public class PDBPickerRegionPageModel {

    /**
     * Copied from the option in initializeData; the filtering loop reads the option's flag
     * directly, not this field.
     */
    private boolean m_showRoot;
    /**
     * Whether the region offers the CDB/PDB level choice; initializeData also uses it to pick the
     * starting value of m_cdbLevel.
     */
    private boolean m_showContainerLevels;
    private String m_targetName;

    private String m_targetType;
    private String m_dbVersion;

    /**
     * After initializeData, holds only the PDBs that passed the app-root checks and the option's
     * status filter; filterPdbList treats it as the full source list and never changes it.
     */
    private ArrayList<PluggableDB> m_pdbList;

    // Filtered PDBS
    private ArrayList<PluggableDB> m_displayPdbList;

    /**
     * Resolved from the target in initializeData and also stored in the shared PDBPickerResult.
     */
    private ConsolidatedDB m_parentCdb;
    private PDBPickerOption m_pdbPickerOption;
    /**
     * Keys read here are "pdbPickerResultKey", which holds the PDBPickerResult, and
     * "pdbPickerRegionSelectedKey", which holds the Set of selected table row keys.
     */
    private Map m_pdbPickerResultMap; // for PDBPickerResult between regions

    // pdb/cdb level selection
    private boolean m_cdbLevel;
    /**
     * Written only by setPdbLevel; setCdbLevel does not touch it, so calling setCdbLevel directly
     * leaves this flag unchanged.
     */
    private boolean m_pdbLevel;

    private String m_pdbName;
    private String m_pdbStatus;
    private ResourceBundle m_pdbBundle;
    /**
     * Table selection mode: "single" by default, "none" on a listing page and "multiple" when the
     * option allows multi-select.
     */
    private String m_rowSelection = "single";
    private boolean m_showStatusFilter;
    private String m_cdbLabel;
    private static final Log4jLogger s_log = Log4jLogger.getInstance(PDBPickerRegionPageModel.class);
    private boolean m_showInstanceStateColumn;
    /**
     * Number of PDBs per status code from pdb.getStatus(). It is a TreeMap, so entries come out in
     * ascending code order. Counting happens before the status filter, so PDBs the filter hides
     * are still counted, while a hidden root is not.
     */
    private Map<Integer, Integer> m_totalStatusCountMap;
    /**
     * Data object of the PDB_INSTANCE_STATUS metric; it stays null when the column is not
     * requested or the metric cannot be read.
     */
    private Map<String, String> m_instancePdbStateMap;

    private TreeModel m_treeModel = null;
    /**
     * Rebuilt on every getDbListTree call as the top-level rows of the tree.
     */
    ArrayList<PluggableDB> treeStructuredList;
    /**
     * PDBs already placed during one dedup pass; getDbListTree replaces it with an empty set
     * before each pass.
     */
    HashSet<PluggableDB> pdbSet;

    /**
     * Property name that ChildPropertyTreeModel follows to find child rows: "childPdbs" by
     * default, switched to "visibleChildren" by initializeData for a RAC display.
     */
    private String treeChildren = "childPdbs";
    /**
     * Number of RAC instances per instance status code; built only when displayInstances is true.
     */
    private Map<Integer, Integer> m_instanceStatusCountMap;
    private boolean hasInstances;
    /**
     * Computed once in initializeData from the target type and the container-switcher flag.
     */
    private boolean displayInstances;

    /**
     * constructor
     */
    public PDBPickerRegionPageModel() {
        /*
         * Resource bundle for messages.
         */
        if (m_pdbBundle == null) {
            // Takes the client's locale so labels such as CONSOLIDATED_DATABASE come out in the
            // user's language.
            Locale locale = NLSUtil.getClientLocale();
            m_pdbBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);
        }
    }


    /**
     * With no picker option set, this returns without changing anything. A PDBException from a
     * target lookup is logged at debug level, and the fields assigned before it keep their values.
     */
    public void initializeData() {
        if (m_pdbPickerOption != null) {
            m_showRoot = m_pdbPickerOption.isShowRoot();

            // target/type should be defaulted to opened database
            m_targetName = m_pdbPickerOption.getTargetName();
            m_targetType = m_pdbPickerOption.getTargetType();

            // Must run after m_targetType is set, because isRacDb reads it.
            displayInstances = getDisplayInstances();

            // initialize PDB status
            m_pdbStatus = (PDBConstants.PDBStatusFilter.ALL).toString();
            // The request's session is needed by the container-type check, and the request itself
            // by the metric lookup.
            FacesContext fc = FacesContext.getCurrentInstance();
            ExternalContext extContext = fc.getExternalContext();
            HttpServletRequest request = (HttpServletRequest)extContext.getRequest();

            try {
                // A non-container target skips everything below, so both PDB lists stay as they
                // were, possibly null.
                if (m_targetName != null && m_targetType != null &&
                    TargetUtils.isContainerType(m_targetName, m_targetType, request.getSession())) {

                    // An existing result object is reused, so other regions holding the same map
                    // entry see the values written below.
                    PDBPickerResult pdbPickerResult =
                        (PDBPickerResult)m_pdbPickerResultMap.get("pdbPickerResultKey");
                    if (pdbPickerResult == null) {
                        pdbPickerResult = new PDBPickerResult();
                        m_pdbPickerResultMap.put("pdbPickerResultKey", pdbPickerResult);
                    }

                    //for listing page, table is not selectable
                    if (m_pdbPickerOption.isListingPage()) {
                        // A listing page only displays rows, so it gets no selection; the
                        // multi-select option is then not consulted.
                        m_rowSelection = "none";
                        m_showContainerLevels = false;
                    } else if (m_pdbPickerOption.isMultiSelect()) {
                        m_rowSelection = "multiple";
                    }

                    m_showInstanceStateColumn = m_pdbPickerOption.isShowPdbStateOnInstance();
                    if (m_showInstanceStateColumn) {
                        m_instancePdbStateMap = getFromMetricPDBNameStatus(request);
                    }

                    m_showContainerLevels = m_pdbPickerOption.isShowContainerLevels();

                    // if true, show the PDB status filters
                    m_showStatusFilter =
                        m_pdbPickerOption.getStatusFilter().equals(PDBConstants.PDBStatusFilter.ALL) ? true : false;

                    // The region starts at CDB level exactly when container levels are shown; the
                    // matching render mode is recorded in the result a few lines below.
                    m_cdbLevel = this.m_showContainerLevels ? true : false;

                    // The result carries back the return event and the target the caller passed
                    // in, together with what the picker chose.
                    pdbPickerResult.setSourceEvent(getPdbPickerOption().getRetEvent());
                    // input from previous page
                    pdbPickerResult.setTargetName(getPdbPickerOption().getTargetName());
                    pdbPickerResult.setTargetType(getPdbPickerOption().getTargetType());

                    PDBConstants.FeatureRenderMode renderMode =
                        this.m_cdbLevel ? PDBConstants.FeatureRenderMode.ENTIRE_CDB :
                        PDBConstants.FeatureRenderMode.SINGLE_PDB;
                    pdbPickerResult.setSelectionLevel(renderMode);

                    ArrayList<PluggableDB> pdbList = new ArrayList<PluggableDB>();
                    m_parentCdb = TargetUtils.getParentDatabase(m_targetName, m_targetType);
                    pdbPickerResult.setParentCdb(m_parentCdb);

                    // For example, a parent named cdb1 gives "cdb1 (" plus the bundle's
                    // CONSOLIDATED_DATABASE text plus ")".
                    setCdbLabel(m_parentCdb.getTargetName() + " (" +
                                m_pdbBundle.getString("CONSOLIDATED_DATABASE") + ")");

                    m_pdbList = (ArrayList<PluggableDB>)m_parentCdb.getPluggableDBs();

                    // A new map on each call keeps counts from an earlier initialization from
                    // adding up.
                    m_totalStatusCountMap = new TreeMap();
                    Map<String, Integer> instanceMap = null;
                    if(displayInstances) {
                        instanceMap = TargetUtils.getRacInstances(m_targetName, m_targetType);
                        m_instanceStatusCountMap = new HashMap<Integer, Integer>();
                        int count;
                        // Tallies instances by status; three instances with statuses 1, 1 and 0
                        // give {1=2, 0=1}.
                        for(Integer instanceStatus : instanceMap.values()) {
                            count = 0;
                            if(m_instanceStatusCountMap.containsKey(instanceStatus)) {
                                count = m_instanceStatusCountMap.get(instanceStatus);
                            }
                            m_instanceStatusCountMap.put(instanceStatus, ++count);
                        }
                    }

                    // A null or empty PDB list leaves pdbList empty, so the display list ends up
                    // empty rather than null.
                    if (m_pdbList != null && m_pdbList.size() > 0) {

                        // sort the list based on PDBStatus or upStatus priority
                        if (m_pdbPickerOption.isListingPage()) {
                            // Listing pages order rows with PDBStatusComparator; pickers order
                            // them with PDBUpStatusPriorityComparator. Both sort the list in
                            // place.
                            Collections.sort(m_pdbList, new PDBStatusComparator());
                        } else {
                            Collections.sort(m_pdbList, new PDBUpStatusPriorityComparator());

                        }

                        boolean includeAppPdbsOnly = false;

                        //if dbVersion >= 12.2 and pdbPicker not opened from container switcher and if the target passed is of type pdb
                        if (!m_pdbPickerOption.isFromContainerSwitcher() && isDbVersionGTE122(getDbVersion()) &&
                            "oracle_pdb".equals(m_targetType)) {
                            // Fetched only to test whether the target PDB is an application root.
                            PluggableDB pdb = TargetUtils.getPluggableDB(m_targetName);

                            //check if the target is appRoot type
                            if (pdb.isAppRoot()) {
                                //if app Root, then only app Pdbs should be selected for the target
                                includeAppPdbsOnly = true;
                            }
                        }

                        boolean includeAppRootsOnly = m_pdbPickerOption.isIncludeAppRootsOnly();
                        boolean excludeAppRoots = m_pdbPickerOption.isExcludeAppRoots();

                        for (PluggableDB pdb : m_pdbList) {
                            /*
                             * if excludeAppRoot is true skip the app root in display list includeAppRootsOnly is true and target is not
                             * appRoot includeAppPdbsOnly is true and targets containerId and pdb container Id don't match then skip the pdb
                             * appRoot
                             */
                            if ((includeAppRootsOnly && !pdb.isAppRoot()) || (excludeAppRoots && pdb.isAppRoot()) ||
                                (includeAppPdbsOnly && !m_targetName.equals(pdb.getContainerName()))) {
                                continue;
                            }
                            boolean isAdd = false;
                            int count;
                            boolean addStatus = true;

                            // A root that will not be shown is kept out of the status counts.
                            if (pdb.isRoot() && !m_pdbPickerOption.isShowRoot()) {
                                addStatus = false;
                            }

                            if(addStatus) {
                                count = 0;
                                /* update the totalStatusCountMap with the status */
                                if(m_totalStatusCountMap.containsKey(pdb.getStatus())) {
                                    count = m_totalStatusCountMap.get(pdb.getStatus());
                                }
                                m_totalStatusCountMap.put(pdb.getStatus(), ++count);
                            }

                            // Decides display per PDB. For CLOSED with the root shown, the root is
                            // always added and other PDBs only when down; with the root hidden,
                            // only down non-root PDBs are added. OPEN works the same way with
                            // isUp. ALL adds every non-root PDB, and the root only when shown. Any
                            // other filter value leaves isAdd false, so nothing is added.
                            switch (m_pdbPickerOption.getStatusFilter()) {
                            case CLOSED:
                                isAdd = m_pdbPickerOption.isShowRoot() ? (pdb.isRoot() ? true : pdb.isDown()) : pdb.isDown() &&
                                                                                                                ! pdb.isRoot();
                                break;
                            case OPEN:
                                isAdd = m_pdbPickerOption.isShowRoot() ? (pdb.isRoot() ? true : pdb.isUp()) : pdb.isUp() &&
                                                                                                              ! pdb.isRoot();
                                break;
                            case ALL:
                                isAdd = pdb.isRoot() ? m_pdbPickerOption.isShowRoot() : true;
                                break;
                            default:
                                break;
                            }

                            // add to displayable list
                            if (isAdd) {
                                pdbList.add(pdb);
                            }

                        }

                    }

                    // For each listed PDB, builds one Instance per RAC instance. The key
                    // "pdbName#instanceName", for example "sales#orcl1", is looked up in the
                    // status map, and the mode is "MOUNTED" when the map or the entry is missing.
                    if (displayInstances) {
                        Map<String, String> pdbInstanceMap =
                            TargetUtils.getPdbRacInstanceStatus(m_targetName, m_targetType);

                        for (PluggableDB pluggableDb : pdbList) {
                            ArrayList<Instance> pdbInstances = new ArrayList<Instance>();
                            for (Map.Entry<String, Integer> entry : instanceMap.entrySet()) {
                                String key = pluggableDb.getName() + "#" + entry.getKey();
                                String instanceName = entry.getKey();
                                Integer instanceStatus = entry.getValue();
                                // MOUNTED by default
                                String pdbInstanceMode =
                                    pdbInstanceMap != null && pdbInstanceMap.get(key) != null ? pdbInstanceMap.get(key) :
                                    "MOUNTED";
                                pdbInstances.add(new Instance(instanceName, pdbInstanceMode, instanceStatus));
                            }
                            pluggableDb.setInstance(pdbInstances);
                        }
                        //set the tree children to visibleChildren if RAC database
                        this.treeChildren = "visibleChildren";
                    }

                    // Both fields now refer to the same list; filterPdbList later gives
                    // m_displayPdbList a new list of its own.
                    m_pdbList = pdbList;
                    m_displayPdbList = m_pdbList;
                }
            } catch (PDBException pdbException) {
                s_log.debug("Exception caught while initializing PDBPickerRegionPageModel ", pdbException);
            }
        }
    }


    public void setCdbLevel(boolean cdbLevel) {
        // The render mode goes straight into the shared PDBPickerResult, which must already be in
        // the map, as initializeData arranges.
        PDBConstants.FeatureRenderMode renderMode =
            cdbLevel ? PDBConstants.FeatureRenderMode.ENTIRE_CDB : PDBConstants.FeatureRenderMode.SINGLE_PDB;
        PDBPickerResult pdbPickerResult = (PDBPickerResult)m_pdbPickerResultMap.get("pdbPickerResultKey");
        pdbPickerResult.setSelectionLevel(renderMode);
        this.m_cdbLevel = cdbLevel;
    }

    public boolean isCdbLevel() {
        return this.m_cdbLevel;
    }

    public void setPdbLevel(boolean pdbLevel) {
        // PDB level is stored as the inverse of CDB level, so the shared result gets the matching
        // render mode.
        setCdbLevel(!pdbLevel);
        m_pdbLevel = pdbLevel;
    }

    public boolean isPdbLevel() {
        return m_pdbLevel;
    }

    public void setCdbLabel(String cdbLabel) {
        this.m_cdbLabel = cdbLabel;
    }

    public String getCdbLabel() {
        return this.m_cdbLabel;
    }

    public void setDisplayPdbList(ArrayList<PluggableDB> filterpdbList) {
        m_displayPdbList = filterpdbList;
    }

    public ArrayList<PluggableDB> getDisplayPdbList() {
        return m_displayPdbList;
    }

    public void setPdbList(ArrayList<PluggableDB> pdbList) {
        m_pdbList = pdbList;
    }

    public ArrayList<PluggableDB> getPdbList() {
        return m_pdbList;
    }

    public int getPdbListSize() {
        // Gives 0 before initializeData has filled the list.
        if (m_pdbList == null)
            return 0;
        return m_pdbList.size();
    }

    public void setShowRoot(boolean showRoot) {
        this.m_showRoot = showRoot;
    }

    public boolean isShowRoot() {
        return m_showRoot;
    }

    public void setTargetName(String targetName) {
        this.m_targetName = targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setTargetType(String targetType) {
        this.m_targetType = targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public void setPdbPickerOption(PDBPickerOption pdbPickerOption) {
        this.m_pdbPickerOption = pdbPickerOption;
    }

    public PDBPickerOption getPdbPickerOption() {
        return m_pdbPickerOption;
    }

    public void setPdbPickerResultMap(Map pdbPickerResultMap) {
        this.m_pdbPickerResultMap = pdbPickerResultMap;
    }

    public Map getPdbPickerResultMap() {
        return m_pdbPickerResultMap;
    }

    public boolean isShowContainerLevels() {
        return m_showContainerLevels;
    }

    public void setPdbName(String pdbName) {
        m_pdbName = pdbName;
    }

    public String getPdbName() {
        return m_pdbName;
    }

    public void setPdbStatus(String pdbStatus) {
        m_pdbStatus = pdbStatus;
    }

    public String getPdbStatus() {
        return m_pdbStatus;
    }

    /**
     * go Listener
     *
     * @param actionEvent
     */
    public void goListener(ActionEvent actionEvent) {

        // when go button pressed, clear table selection
        Map pdbPickerResultMap = getPdbPickerResultMap();
        // Clears the selected row keys before refiltering, so rows chosen earlier do not stay
        // selected once the filter hides them.
        if (pdbPickerResultMap != null) {
            Set selectedRowKeys = (Set)pdbPickerResultMap.get("pdbPickerRegionSelectedKey");
            if (selectedRowKeys != null) {
                selectedRowKeys.clear();
            }
        }

        // Narrows the displayed list using the name and status currently bound to this model.
        filterPdbList();
    }

    /**
     * filter the PDB list based on name and status
     */
    public void filterPdbList() {

        s_log.debug("Entered filterPdbList()");

        boolean checkName = false;
        boolean checkStatus = false;
        boolean statusIsALL = false;

        // A null or empty name pattern turns the name check off.
        if (m_pdbName != null && m_pdbName.length() > 0) {
            checkName = true;
        }
        if (m_pdbStatus != null && m_pdbStatus.length() > 0) {
            checkStatus = true;
            // ALL turns the status check off, the same as an empty status.
            if (m_pdbStatus.equals((PDBConstants.PDBStatusFilter.ALL).toString()))
                statusIsALL = true;
        }
        // Each call builds a new list from m_pdbList, so filters never stack on top of earlier
        // results.
        ArrayList<PluggableDB> filtered = new ArrayList<PluggableDB>();
        if (m_pdbList != null) {
            for (int i = 0; i < m_pdbList.size(); i++) {
                PluggableDB pdb = m_pdbList.get(i);
                if (checkName) {
                    if (!matches(pdb.getName(), m_pdbName))
                        continue;
                }
                if (checkStatus && !statusIsALL) {
                    String status = null;
                    // Reduces each PDB to UP, DOWN or OTHERS, checking up first, then compares
                    // that label to the chosen status with the same pattern matching as names.
                    if (pdb.isUp()) {
                        status = PDBConstants.PDBTargetStatusFilter.UP.toString();
                    } else if (pdb.isDown()) {
                        status = PDBConstants.PDBTargetStatusFilter.DOWN.toString();
                    } else {
                        status = PDBConstants.PDBTargetStatusFilter.OTHERS.toString();
                    }
                    if (!matches(status, m_pdbStatus)) {
                        continue; // not satisfied
                    }
                }

                filtered.add(pdb);
            }
        }
        m_displayPdbList = filtered;
        s_log.debug("Leaving filterPdbList()");
    }

    /**
     * case insensitive matching. * means match any characters
     *
     * @param sourceStr
     * @param searchStr
     * @return
     */
    private boolean matches(String sourceStr, String searchStr) {
        // Empty tokens are skipped by StringTokenizer, so a pattern of only '*' or '%' yields no
        // tokens and matches any name.
        boolean result = true;
        // add a '*' at the end of search text
        String myStr = searchStr.toUpperCase(Locale.US);
        // '%' is treated as a wildcard, the same as '*'.
        String myStrNew = myStr.replace('%', '*');
        myStrNew = myStrNew + "*";
        StringTokenizer st = new StringTokenizer(myStrNew, "*");
        String myFixedString = sourceStr.toUpperCase(Locale.US);
        int startIndex = 0;

        while (st.hasMoreTokens()) {
            String temp = st.nextToken();
            // Each token must appear in the source after the end of the previous match. Nothing
            // anchors the first token to the start, so "sal*2" matches "MYSALES2": SAL is found at
            // index 2, and the search for 2 then starts at 5 and finds it at index 7.
            startIndex = myFixedString.indexOf(temp, startIndex);
            if (startIndex == -1) {
                result = false;
                break;
            } else {
                startIndex = startIndex + temp.length();
            }
        }

        return result;
    }

    public void setParentCdb(ConsolidatedDB m_parentCdb) {
        this.m_parentCdb = m_parentCdb;
    }

    public ConsolidatedDB getParentCdb() {
        return m_parentCdb;
    }

    public void setRowSelection(String m_rowSelection) {
        this.m_rowSelection = m_rowSelection;
    }

    public String getRowSelection() {
        return m_rowSelection;
    }

    public void setShowStatusFilter(boolean showStatusFilter) {
        this.m_showStatusFilter = showStatusFilter;
    }

    public boolean isShowStatusFilter() {
        return m_showStatusFilter;
    }

    public void setShowInstanceStateColumn(boolean showInstanceColumn) {
        m_showInstanceStateColumn = showInstanceColumn;
    }

    public boolean isShowInstanceStateColumn() {
        return m_showInstanceStateColumn;
    }

    /**
     * Fetch map of PDB name and status for a target or RAC
     * from metric PDB_INSTANCE_STATUS
     * @param request
     * @return
     */
    private HashMap<String, String> getFromMetricPDBNameStatus(HttpServletRequest request) {
        // Returns null when the metric has no history or a lookup fails; a collection timeout is
        // logged as a warning and any other exception as severe.
        HashMap<String, String> pdbNameStatusMap = null;
        try {
            Vector metricHistory = null;
            MetricResult metricResult = null;
            metricHistory = DBUtil.getMetricHistory(request, m_targetName, m_targetType, "PDB_INSTANCE_STATUS");
            if (metricHistory != null && metricHistory.size() > 0) {
                // Only the first history entry is read, and its data object is taken as the
                // name-to-status map.
                metricResult = (MetricResult)metricHistory.get(0);
                if (metricResult != null) {
                    pdbNameStatusMap = (HashMap<String, String>)metricResult.getDataObject();
                }
            }
        } catch (MetricCollectorTimeoutException to) {
            s_log.warn(to.getMessage(), to);

        } catch (Exception e) {
            s_log.severe(e.getMessage(), e);
        }
        return pdbNameStatusMap;
    }

    public Object[] getTotalStatusCountEntries() {
        // Gives null before initializeData; otherwise the entries come in ascending status code
        // order because the counts are kept in a TreeMap.
        Object[] entArray = null;
        if(m_totalStatusCountMap != null)
            entArray = m_totalStatusCountMap.entrySet().toArray();
        return entArray;
    }

    /**
     * @return the m_instancePdbStateMap
     */
    public Map<String, String> getInstancePdbStateMap() {
        return m_instancePdbStateMap;
    }

    /*
     * Method to return the target's database version.
     */
    private String getDbVersion() {
        // The version is fetched once and cached. After a TargetException or a missing "Version"
        // property it stays null, so the next call tries again.
        if (m_dbVersion == null) {
            // Falls back to the option's target when no target name has been set yet.
            if (m_targetName == null && m_pdbPickerOption != null) {
                m_targetName = m_pdbPickerOption.getTargetName();
                m_targetType = m_pdbPickerOption.getTargetType();
            }
            try {
                TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(m_targetName, m_targetType);
                m_dbVersion = tgtInst.getProperty("Version");
            } catch (TargetException e) {
                s_log.warn("Exception getting version for target/type: " + m_targetName + "/" + m_targetType, e);
            }
        }
        return m_dbVersion;
    }

    /*
     * Utility method for comparing 2 Db versions
     */
    private static boolean getCompareVersion(String dbVersion, String compareVersion) {
        // A null version returns false, so an unknown version never counts as at least 12.2.
        if (dbVersion == null) {
            return Boolean.FALSE;
        }
        // The result is false only when VersionUtil.compareVersion returns exactly -1; any other
        // result gives true.
        if (VersionUtil.compareVersion(dbVersion, compareVersion) == -1) {
            return Boolean.FALSE;
        } else {
            return Boolean.TRUE;
        }
    }

    /*
     * Utility method for comparing whether the DB is greater than or equal to 12.2
     */
    private static boolean isDbVersionGTE122(String dbVersion) {
        return getCompareVersion(dbVersion, "12.2");
    }

    // if true show app roots else hide them
    public boolean getIncludeAppRoots() {
        // Inverse of the option's exclude flag; reading it requires the picker option to be set.
        return !m_pdbPickerOption.isExcludeAppRoots();
    }

    public TreeModel getDbListTree() {
        // The tree is rebuilt from the current display list on every call.
        treeStructuredList = new ArrayList<PluggableDB>();
        if (m_displayPdbList.isEmpty()) {
            // An empty display list gives a tree model with no root rows.
            m_treeModel = new ChildPropertyTreeModel(null, treeChildren);
        } else {
            //sort the rows based on parentContainerName
            Collections.sort(m_displayPdbList, new PDBParentComparator());
            for (PluggableDB pdb : m_displayPdbList) {
                // The top-level rows go into a separate list, so removing duplicates does not
                // shrink m_displayPdbList; child lists inside each PDB are still edited in place.
                treeStructuredList.add(pdb);
            }
            pdbSet = new HashSet<PluggableDB>();
            treeStructuredList = createUniquePdbTreeList(treeStructuredList);
            //if RAC, create rootRows and then create the tree
            if (displayInstances) {
                // For RAC, the rows come from PDBPageModel.getTableRootRows applied to the
                // deduplicated list.
                PDBPageModel pdbPageModel = new PDBPageModel();
                List<PDBRow> pdbList = pdbPageModel.getTableRootRows(treeStructuredList);
                m_treeModel = new ChildPropertyTreeModel(pdbList, treeChildren);
            }
            //else just create the tree
            else {
                m_treeModel = new ChildPropertyTreeModel(treeStructuredList, treeChildren);
            }
        }
        return m_treeModel;
    }

    /**
     * Checks each PluggableDB and its children and creates a tree after removing any duplicate PluggableDB in the tree
     *
     * @return treeStructuredList after removing duplicate PluggableDBs in the tree
     */
    public ArrayList<PluggableDB> createUniquePdbTreeList(ArrayList<PluggableDB> pdbList) {
        // Walks the tree depth first and relies on HashSet membership, and so on PluggableDB's
        // equals and hashCode. A PDB reached a second time is removed at that later spot. For [A,
        // B] where A's children are [B], B is first placed under A, and the top-level B is then
        // dropped. Iterator.remove lets entries be removed during the loop without a
        // ConcurrentModificationException.
        for (Iterator<PluggableDB> itr = pdbList.iterator(); itr.hasNext(); ) {
            PluggableDB pdb = itr.next();
            if (pdbSet.contains(pdb)) {
                itr.remove();
            } else {
                pdbSet.add(pdb);
                if (pdb.getChildPdbs() != null && pdb.getChildPdbs().size() > 0) {
                    // Each child list is cleaned with the same shared set, so a PDB can appear
                    // only once across the whole tree.
                    pdb.setChildPdbs(createUniquePdbTreeList(pdb.getChildPdbs()));
                }
            }
        }
        return pdbList;
    }

    /**
     *
     * @return isRac
     *
     * Method to determine if the target is a rac database.
     */
    public boolean isRacDb() {
        // Returns false if the target type has not been set yet.
        return "rac_database".equalsIgnoreCase(m_targetType);
    }

    public boolean getDisplayInstances() {
        // With no option set yet, the switcher flag counts as false, so any RAC target returns
        // true.
        boolean isContainerSwitcher= false;
        //Initially pdbPickOption will be null
        if(m_pdbPickerOption != null){
            isContainerSwitcher = m_pdbPickerOption.isFromContainerSwitcher();
        }
        return isRacDb() && !isContainerSwitcher;
    }

    /**
     * Method to check if context switcher and rac database
     * @return
     */
    public boolean isRacFromSwitcher(){
        // True only for a RAC target whose picker was opened from the container switcher; this is
        // the counterpart of getDisplayInstances.
        boolean isContainerSwitcher= false;
        //Initially pdbPickOption will be null
        if(m_pdbPickerOption != null){
            isContainerSwitcher = m_pdbPickerOption.isFromContainerSwitcher();
        }
        return isRacDb() && isContainerSwitcher;
    }

    /**
     * @param m_instanceStatusCountMap the m_instanceStatusCountMap to set
     */
    public void setInstanceStatusCountMap(Map<Integer, Integer> m_instanceStatusCountMap) {
        this.m_instanceStatusCountMap = m_instanceStatusCountMap;
    }

    /**
     * @return the m_instanceStatusCountMap
     */
    public Map<Integer, Integer> getInstanceStatusCountMap() {
        return m_instanceStatusCountMap;
    }

    /**
     * @return whether instance status counts are present
     */
    public boolean isHasInstances() {
        // True when initializeData counted at least one RAC instance status.
        return m_instanceStatusCountMap != null && m_instanceStatusCountMap.size() > 0;
    }

    /**
     * @param hasInstances the hasInstances to set
     */
    public void setHasInstances(boolean hasInstances) {
        this.hasInstances = hasInstances;
    }

    public Object[] getMapEntries(){
        // Gives null unless instance counts were built; the entries come in HashMap order, which
        // is not sorted.
        Object[] instanceStatusCountArray = null;
        if(m_instanceStatusCountMap !=null){
            instanceStatusCountArray = m_instanceStatusCountMap.entrySet().toArray();
        }
        return instanceStatusCountArray;
    }

}
