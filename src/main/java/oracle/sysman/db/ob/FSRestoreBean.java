/*
 * Holds the state of a multi-page file-system restore wizard across requests: restore mode, hosts
 * and date choice, file selection, destination, options, job schedule and the submitted job's IDs.
 * getTrainLinks builds the step labels, whose wording depends on the restore type and on whether a
 * single host is fixed, and it resets the page count that setPageSequence works within. The
 * restore type decides where data comes from: a chosen backup (by_backup or by_oh) through the
 * backup report data source, or the catalog by date, which getCurrentDataSelector turns into a
 * selector string. Data sources and option lists are built on their first get and then reused for
 * the life of the bean. After submission, setJobExecId records the run, and getJobSummary chooses
 * between the procedure tracking URL and the stored job results URL.
 */
package oracle.sysman.db.ob;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.ob.OBMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.ob.AdminhostObject;
import oracle.sysman.emo.ob.BrowseObject;
import oracle.sysman.emo.ob.ClassObject;
import oracle.sysman.emo.ob.DeviceObject;
import oracle.sysman.emo.ob.ObHostObject;
import oracle.sysman.emo.ob.RestoreObject;
import oracle.sysman.emo.ob.RestoreOptions;
import oracle.sysman.emo.ob.UserObject;
import oracle.sysman.emo.util.DBJobObject;

/**
 * Overrides the base bean's connection, locale and data-source accessors with fields kept here, so
 * reads through ObBean see this bean's values.
 */
public class FSRestoreBean extends ObBean
 {
    private ResourceBundle m_obBundle;
    private EMConnection m_repconn = null;
    private Locale m_locale = null;

    private int m_pageSequence = 1;
    /**
     * Starts at 8 but is rewritten by every getTrainLinks call to 8 or 7, so read it only after
     * the links have been built for the current restore type.
     */
    private int m_maxPageSequence = 8;
    private int m_selectedTrainIndex;  //seq - 1
    private String m_pageHeader = "";

    private String m_obAdminHost = null;
    private GenDataObjectList m_availableLevels = null;
    private GenDataObjectList m_tapeDriveOptions = null;
    private String[] m_priorityOptions = null;
    private String[] m_listObHosts = null;
    private String[] m_listTapeDrives = null;

    //Restore type
    public static final String BY_BACKUP = "by_backup";

    //Restore type
    public static final String BY_CATALOG = "by_catalog";

    //Restore type
    public static final String BY_OH = "by_oh";

    //Restore type
    private String m_restoreType = FSRestoreBean.BY_CATALOG;
    //whether restore type changed earlier and current page has restore type changed
    private boolean m_isRestoreTypeChanged = false;

    //Single host restore fields for global backup host
    private String m_obHost = null;
    private String m_emHost = null;
    /**
     * Created lazily by getBkprptDataSource or injected by setBkprptDataSource;
     * getSelectedHostList, getCurrentDataSelector and getIncludedPathsOfBackup read it directly
     * and need it set first in by-backup mode.
     */
    private BkprptDS m_bkprptDS = null;

    private static final String VIEWBY_LATEST = "latest";
    private static final String VIEWBY_DATE = "date";
    private static final String VIEWBY_RANGE = "daterange";

    //Selected host name in common case
    private String m_selectedHosts = null;

    /**
     * Holds one of the three VIEWBY_ constants and selects the catalog date branch in
     * getCurrentDataSelector.
     */
    private String m_viewBy = VIEWBY_LATEST;
    private java.util.Date m_asofDate = null;
    private java.util.Date m_fromDate = null;
    private java.util.Date m_toDate = null;

    private String m_obHostLovUrl = null;

    public static final String SELECT_SPECIFIC_FILES = "specific";

    public static final String SELECT_ALL_FILES = "all";

    //a datasource for browse panel
    private BrowseCatalogDS m_browseCatalogDS = null;
    private RestoreSelectionDS m_restoreSelectionDS = null;
    private RestoreLocationsDS m_restoreLocationsDS = null;
    private BkpVersionDS m_bkpVersionDS = null;

    private String m_fileSelectionMode = SELECT_SPECIFIC_FILES;

    private String m_globalRestoreToHost = null;
    private boolean m_isGlobalRestoreToHostModified = false;
    private String m_globalRestoreToLocation = null;
    /**
     * The empty default matches the value of the auto-select entry built by getTapeDriveOptions,
     * so the device choice starts on auto-select.
     */
    private String m_globalDeviceToUse = "";

    private boolean m_isOverwriteExisting = false;
    private boolean m_isOverwriteInuse = false;

    //RestoreOption desired out
    private RestoreOptions m_restoreOptions = null;

    private boolean m_allowPrivilegedRestore = false;
    private boolean m_isShowAdvancedOptions = false;

    //Is version >= 10.2
    private boolean m_isVerEqlOrAbove10_2 = false;

    //Restore via OH host status
    private boolean m_isOHHostUp = false;

    //Job Name
    private String m_jobName = null;

    //Job Description
    private String m_jobDesc = null;

    //Schedule Bean
    private ScheduleBean m_scheduleBean = null;

    //Restore command list
    private String[] m_lstRestoreCommands = null;

    //JobId
    private String m_jobId = null;
    private String m_jobExecId = null;
    private String m_jobExecURL = null;
    private String m_dpProcId = null;

    //Objects
    private ObHostObject m_hostObject = null;
    private DeviceObject m_deviceObject = null;
    private AdminhostObject m_adminObject = null;
    private BrowseObject m_browseObject = null;
    private ClassObject m_classObject = null;
    private UserObject m_userObject = null;
    private RestoreObject m_restoreObject = null;

    public FSRestoreBean(PageInfo pageInfo)
    {
        // Locale and message bundle come from the client request and are passed to the base class
        // before anything reads messages.
        HttpServletRequest request = pageInfo.getServletRequest();
        setLocale(NLSUtil.getClientLocale(request));
        m_obBundle = NLSUtil.getBundle(OBMsg.class.getName(), request);
        super.setObBundle(m_obBundle);

        //Create a schedule bean
        m_scheduleBean = new ScheduleBean();
        // The schedule defaults to a single immediate run; the arguments are passed to
        // ScheduleBean as they stand.
        m_scheduleBean.init("now", "oneTimeOnly", "indefinite", -1, null, null, 0, 0, true);

        //Initialize the dates
        m_asofDate = new java.util.Date();
        m_toDate = new java.util.Date();

        Calendar objCal = Calendar.getInstance();
        // Calendar clamps the day when the earlier month is shorter, so a start on the 31st gives
        // the last day of the previous month; the range therefore defaults to the past month.
        objCal.add(Calendar.MONTH, -1);
        m_fromDate = (java.util.Date) objCal.getTime().clone();
    }

    public String[] getTrainLinks() {
        Vector vect = new Vector();
        String linkName = null;

        // The inherited version check decides the step count: when it is true, the
        // locations-preview step is added and there are 8 links, otherwise 7.
        if (isVerEqlOrAbove10_3()) {
            m_maxPageSequence = 8;
        } else {
            m_maxPageSequence = 7;
        }

        // 1
        linkName = getMsgBundle().getString("RESTORE_MODE");
        vect.addElement(linkName);

        // 2
        if (isRestoreByBackup()) {
            linkName = getMsgBundle().getString(isRestoreByOH() ? "RESTORE_SPECIFY_OH_BACKUP" : "RESTORE_SPECIFY_BACKUP");
        } else if (isSingleHostTask()) {
            linkName = getMsgBundle().getString("RESTORE_SPECIFY_DATE");
        } else {
            linkName = getMsgBundle().getString("RESTORE_HOST_AND_DATE");
        }
        vect.addElement(linkName);

        // 3
        linkName = getMsgBundle().getString("RESTORE_SELECT_FILES");
        vect.addElement(linkName);

        // 4
        linkName = getMsgBundle().getString("RESTORE_SPECIFY_DESTINATION");
        vect.addElement(linkName);

        // 5
        linkName = getMsgBundle().getString("RESTORE_OPTIONS");
        vect.addElement(linkName);

        // 6
        if (isVerEqlOrAbove10_3()) {
            linkName = getMsgBundle().getString("RESTORE_LOCATIONS_PREVIEW");
            vect.addElement(linkName);
        }

        // 7
        linkName = getMsgBundle().getString("RESTORE_JOB_SCHEDULE");
        vect.addElement(linkName);

        // 8
        linkName = getMsgBundle().getString("RESTORE_REVIEW");
        vect.addElement(linkName);

        // A Vector is used because the number of steps is known only after the version check.
        String[] links = new String[vect.size()];
        vect.copyInto(links);

        return links;

    }

    public void setSelectedIndex(int index) {
        m_selectedTrainIndex = index;
    }

    public int getSelectedIndex() {
        return m_selectedTrainIndex;
    }

    /**
     * Keeps the zero-based train index one behind the page number, so page 3 selects index 2.
     */
    public void setPageSequence(int seq) {
        m_pageSequence = seq;
        setSelectedIndex(m_pageSequence-1);
    }

    public int getPageSequence() {
        return m_pageSequence;
    }

    public int getMaxPageSequence() {
        return m_maxPageSequence;
    }

    @Override
    public EMConnection getRepConn() {
        return m_repconn;
    }

    @Override
    public void setRepConn(EMConnection s) {
        m_repconn = s;
    }

    @Override
    public Locale getLocale() {
        return m_locale;
    }

    @Override
    public void setLocale(Locale s) {
        m_locale = s;
    }

    public ResourceBundle getMsgBundle() {
        return m_obBundle;
    }

    public void setPageHeader(String header)
    {
        m_pageHeader = header;
    }

    public String getPageHeader()
    {
        return m_pageHeader;
    }

    //Accessors for ObAdminHost
    public void setObAdminHost(String host)
    {
        m_obAdminHost = host;
    }

    public String getObAdminHost()
    {
        return m_obAdminHost;
    }

    public DataObjectList getAvailableIncrLevels() {
        // Built once and cached: ten entries whose text is "Level 1" to "Level 10" and whose value
        // is "1" to "10".
        if (m_availableLevels == null) {
            m_availableLevels = new GenDataObjectList(false);
            for (int i = 1; i <= 10; i++) {
                DictionaryData column = new DictionaryData();
                column.put("text", "Level "+i);
                column.put("val", ""+i);
                m_availableLevels.addItem(column);
            }
        }

        return m_availableLevels;
    }

    public String[] getPriorityOptions() {
        // Cached array of "1" through "100"; index i holds the string for i+1.
        if (m_priorityOptions == null) {
            m_priorityOptions = new String[100];
            for (int i=0; i<100; i++) {
                m_priorityOptions[i] = (i+1)+"";
            }
        }

        return m_priorityOptions;
    }

    public void setObHostList(String[] hosts) {
        m_listObHosts = hosts;
    }

    public String[] getObHostList() {
        return m_listObHosts;
    }

    public boolean isShowLovForHosts() {
        // The host list switches to a list-of-values picker once there are ten or more hosts; null
        // or fewer than ten keeps the plain list.
        return ((m_listObHosts != null) && (m_listObHosts.length >= 10));
    }

    public void setTapeDrivesList(String[] tapes) {
        m_listTapeDrives = tapes;
    }

    public String[] getTapeDrivesList() {
        return m_listTapeDrives;
    }

    public DataObjectList getTapeDriveOptions() {
        // Built only once, so setTapeDrivesList must be called before the first get, and later
        // changes to the drive list are not reflected; the first entry is auto-select with an
        // empty value, followed by one entry per drive with text and value both set to the drive
        // name.
        if (m_tapeDriveOptions == null) {
            m_tapeDriveOptions = new GenDataObjectList(false);
            DictionaryData column = new DictionaryData();
            column.put("text", m_obBundle.getString("AUTO_SELECT"));
            column.put("val", "");
            m_tapeDriveOptions.addItem(column);

            for (int i=0; i<m_listTapeDrives.length; i++) {
                column = new DictionaryData();
                column.put("text", m_listTapeDrives[i]);
                column.put("val", m_listTapeDrives[i]);
                m_tapeDriveOptions.addItem(column);
            }
        }

        return m_tapeDriveOptions;
    }

    //Accessors for emhost
    public void setEmHost(String host)
    {
        m_emHost = host;
    }

    public String getEmHost()
    {
        return m_emHost;
    }

    //Accessors for obhost
    public void setObHost(String host)
    {
        m_obHost = host;
    }

    public String getObHost()
    {
        return m_obHost;
    }

    @Override
    public void setBkprptDataSource(BkprptDS ds)
    {
        m_bkprptDS = ds;
    }

    public BkprptDS getBkprptDataSource(HttpServletRequest request)
    {
        // The restore-by-OH flag and the single host are read only when the data source is first
        // created; changing the restore type or host later does not reach an existing instance.
        if (m_bkprptDS == null)
        {
            Locale locale = NLSUtil.getClientLocale(request);
            m_bkprptDS = new BkprptDS(m_obBundle, locale, isRestoreByOH());
            m_bkprptDS.setObHost(getObHost());
        }
        return m_bkprptDS;
    }

    public boolean isSingleHostTask()
    {
        // A non-empty ObHost means the wizard was opened for one fixed host; null or "" means
        // hosts are chosen by the user.
        return ((m_obHost != null) && (m_obHost.length() > 0));
    }

    public void setSelectedHosts(String hosts) {
        m_selectedHosts = hosts;
    }

    public String getSelectedHosts() {
        return m_selectedHosts;
    }

    public String[] getSelectedHostList() {
        String[] tmpHosts = null;

        // Precedence: a fixed host wins, then the client of the selected backup, then the user's
        // comma list; when none applies and no hosts were selected the result is null, not an
        // empty array.
        if (isSingleHostTask()) {
            tmpHosts = new String[1];
            tmpHosts[0] = getObHost();
        } else if (isRestoreByBackup()) {
            tmpHosts = new String[1];
            tmpHosts[0] = m_bkprptDS.getSelectedBackupItem().getClient();
        } else {
            if ((getSelectedHosts() != null) &&
                (getSelectedHosts().length() > 0)) {
                tmpHosts = getSelectedHosts().split(",");
            }
        }

        return tmpHosts;
    }

    public String getRestoreType()
    {
        return m_restoreType;
    }

    public void setRestoreType(String type)
    {
        // The change flag is only raised here, when the new type differs ignoring case; it stays
        // set until setIsRestoreTypeChanged clears it, and a null type is stored without raising
        // it.
        if (null != type && !type.equalsIgnoreCase(m_restoreType)) {
            m_isRestoreTypeChanged = true;
        }
        m_restoreType = type;
    }

    public boolean isRestoreTypeChanged() {
        return m_isRestoreTypeChanged;
    }

    public void setIsRestoreTypeChanged(boolean isRestoreTypeChanged) {
        m_isRestoreTypeChanged = isRestoreTypeChanged;
    }

    public boolean isRestoreByBackup()
    {
        // Matching is exact and case-sensitive; by_oh counts as a by-backup restore, so every type
        // other than by_backup and by_oh is treated as a catalog restore.
        return (m_restoreType.equals(BY_BACKUP) || m_restoreType.equals(BY_OH));
    }

    public boolean isRestoreByCatalog()
    {
        return !isRestoreByBackup();
    }

    public boolean isRestoreByOH()
    {
        return m_restoreType.equals(BY_OH);
    }

    public boolean isNotRestoreByOH()
    {
        return !isRestoreByOH();
    }


    /******************* Data view options ***************************************/

    public void setViewBy(String viewBy)
    {
        m_viewBy = viewBy;
    }

    public String getViewBy()
    {
        return m_viewBy;
    }

    public boolean isViewByLatest()
    {
        return (m_viewBy.equals(VIEWBY_LATEST));
    }

    public void setViewByLatest(boolean boolByLatest) {
        // Passing false leaves the mode unchanged, so only the option that is switched on sets
        // m_viewBy and the last true call wins.
        if (boolByLatest) {
            m_viewBy = VIEWBY_LATEST;
        }
    }

    public boolean isViewByDate()
    {
        return (m_viewBy.equals(VIEWBY_DATE));
    }

    public void setViewByDate(boolean boolByDate) {
        if (boolByDate) {
            m_viewBy = VIEWBY_DATE;
        }
    }

    public void setViewByRange(boolean boolByRange) {
        if (boolByRange) {
            m_viewBy = VIEWBY_RANGE;
        }
    }

    public boolean isViewByRange()
    {
        return (m_viewBy.equals(VIEWBY_RANGE));
    }

    public void setAsofDate(java.util.Date date)
    {
        m_asofDate = date;
    }

    public java.util.Date getAsofDate()
    {
        return m_asofDate;
    }

    public void setFromDate(java.util.Date date)
    {
        m_fromDate = date;
    }

    public java.util.Date getFromDate()
    {
        return m_fromDate;
    }

    public void setToDate(java.util.Date date)
    {
        m_toDate = date;
    }

    public java.util.Date getToDate()
    {
        return m_toDate;
    }

    public void setObHostLovUrl(String url) {
        m_obHostLovUrl = url;
    }

    public String getObHostLovUrl() {
        return m_obHostLovUrl;
    }

    public String getCurrentDataSelector()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd.HH:mm:ss");
        String dataselector = "latest";

        // In by-backup mode the selector is the current backup ID from the report data source, and
        // the date settings are ignored.
        if (isRestoreByBackup()) {
            dataselector = m_bkprptDS.getCurrentBackupID();
        } else {
            if (isViewByLatest())
            {
                dataselector="latest";
            }
            else if (isViewByDate())
            {
                // The as-of date is moved one day forward before formatting, so an as-of time of
                // 10:15:00 on day D becomes day D+1 at 10:15:00 in the selector.
                Date endDate = incrementDate(getAsofDate());
                String asofDate = sdf.format(endDate);
                dataselector = asofDate;
            }
            else
            {
                String fromDate = sdf.format(getFromDate());
                //The end point of the range is shifted by one day
                Date endDate = incrementDate(getToDate());
                String toDate = sdf.format(endDate);
                // The range selector is "from-to" in the yyyy/MM/dd.HH:mm:ss pattern, with only
                // the end moved forward one day.
                dataselector = fromDate+"-"+toDate;
            }
        }

        return dataselector;
    }

    private static Date incrementDate(Date date)
    {
       // Uses the default time zone, and Calendar rolls the month and year, so the last day of a
       // month becomes the first day of the next.
       Calendar cal = Calendar.getInstance();
       cal.setTime(date);
       cal.add(Calendar.DATE,1);

       return cal.getTime();
    }

    public ArrayList getIncludedPathsOfBackup() {
        return m_bkprptDS.getCurrentBackupIncludePaths();
    }

    @Override
    public BrowseCatalogDS getBrowseCatalogDataSource(HttpServletRequest request)

    {
        // The catalog browse data source is built once with the message bundle and then reused
        // across requests.
        if (m_browseCatalogDS == null)
        {
            m_browseCatalogDS = new BrowseCatalogDS(m_obBundle);
        }
        return m_browseCatalogDS;
    }

    public RestoreSelectionDS getRestoreSelectionDataSource(HttpServletRequest request)

    {
        // The restore selection data source is built once with the message bundle and then reused
        // across requests.
        if (m_restoreSelectionDS == null)
        {
            m_restoreSelectionDS = new RestoreSelectionDS(m_obBundle);
        }
        return m_restoreSelectionDS;
    }

    public RestoreLocationsDS getRestoreLocationsDataSource(HttpServletRequest request)
     {
        if (m_restoreLocationsDS == null)
        {
            m_restoreLocationsDS = new RestoreLocationsDS(m_obBundle);
        }
        return m_restoreLocationsDS;
    }

    public BkpVersionDS getBkpVersionDataSource(HttpServletRequest request)
    {
        if (m_bkpVersionDS == null)
        {
            m_bkpVersionDS = new BkpVersionDS(m_obBundle);
        }
        return m_bkpVersionDS;
    }

    public String getFileSelectionMode()
    {
        return m_fileSelectionMode;
    }

    public void setFileSelectionMode(String val)
    {
        m_fileSelectionMode = val;
    }

    public boolean isShowBrowsePanel()
    {
        //Select all Files, no browse panel is needed under Restore by Backup mode.
        if (isRestoreByBackup() && m_fileSelectionMode.equals(SELECT_ALL_FILES))
        {
            return false;
        }
        return true;
    }

    public void setGlobalRestoreToHost(String host)
    {
        // The modified flag is true for null to a value, or for one value to a different one; it
        // is false when the value is the same or the new value is null, e.g. "h1" to "h1" and "h1"
        // to null both give false.
        if (null != m_globalRestoreToHost && null != host && !m_globalRestoreToHost.equals(host)) {
            m_isGlobalRestoreToHostModified = true;
        }
        else if (m_globalRestoreToHost == null && host != null) {
            m_isGlobalRestoreToHostModified = true;
        }
        else {
            m_isGlobalRestoreToHostModified = false;
        }

        m_globalRestoreToHost = host;
    }

    public String getGlobalRestoreToHost()
    {
        return m_globalRestoreToHost;
    }

    public boolean getIsGlobalRestoreToHostModified()
    {
        return m_isGlobalRestoreToHostModified;
    }

    public void setGlobalRestoreToLocation(String location)
    {
        m_globalRestoreToLocation = location;
    }

    public String getGlobalRestoreToLocation()
    {
        return m_globalRestoreToLocation;
    }
    
    public void setGlobalDeviceToUse(String device)
    {
        m_globalDeviceToUse = device;
    }

    public String getGlobalDeviceToUse()
    {
        return m_globalDeviceToUse;
    }

    public void setIsOverwriteExisting(boolean val)
    {
        m_isOverwriteExisting = val;
    }

    public boolean getIsOverwriteExisting()
    {
        return m_isOverwriteExisting;
    }

    public void setIsOverwriteInuse(boolean val)
    {
        m_isOverwriteInuse = val;
    }

    public boolean getIsOverwriteInuse()
    {
        return m_isOverwriteInuse;
    }

    @Override
    public boolean isVerEqlOrAbove10_2() {
        return m_isVerEqlOrAbove10_2;
    }

    public void setVerEqlOrAbove10_2(boolean val) {
        m_isVerEqlOrAbove10_2 = val;
    }

    public boolean isShowNdmpOption() {
        boolean retVal = false;
        retVal = true;
        return retVal;
    }

    public RestoreOptions getRestoreOptions()
    {
        return m_restoreOptions;
    }

    public void setRestoreOptions(RestoreOptions obj)
    {
        m_restoreOptions = obj;
    }

    public boolean getAllowPrivilegedRestore()
    {
        return m_allowPrivilegedRestore;
    }

    public void setAllowPrivilegedRestore(boolean val)
    {
        m_allowPrivilegedRestore = val;
    }

    public boolean isShowAdvancedOptions()
    {
        return m_isShowAdvancedOptions;
    }

    public void setShowAdvancedOptions(boolean val)
    {
        m_isShowAdvancedOptions = val;
    }

    public void setJobName(String m_jobName) {
        // A null name is ignored and the previous name is kept; otherwise the name is stored
        // trimmed.
        if (m_jobName != null) {
            this.m_jobName = m_jobName.trim();
        }
    }

    public String getJobName() {
        return m_jobName;
    }

    public void setJobDesc(String jobDesc) {
        // The description is trimmed, so unlike setJobName a null argument throws
        // NullPointerException.
        m_jobDesc = jobDesc.trim();
    }

    public String getJobDesc() {
        return m_jobDesc;
    }

    public ScheduleBean getJobScheduleBean() {
        return m_scheduleBean;
    }

    public void setJobScheduleBean(ScheduleBean sch) {
        m_scheduleBean = sch;
    }

    public String[] getRestoreCommandList() {
        return m_lstRestoreCommands;
    }

    public void setRestoreCommandList(String[] commands) {
        m_lstRestoreCommands = commands;
    }

    public String getRestoreCommands() {
        // Joins the command list with the bundle's delimiter, placing it only between items; an
        // empty list gives "", and the list must be set first because a null list is not checked.
        StringBuffer out = new StringBuffer("");
        String delimiter = m_obBundle.getString("OB_SCRIPT_DELIMITER");
        String[] lstCommands = getRestoreCommandList();
        for (int i=0; i<lstCommands.length; i++) {
            if (out.length() > 0) out.append(delimiter);
            out.append(lstCommands[i]);
        }

        return out.toString();
    }

    public void setRestoreCommands(String commands) {
        String delimiter = m_obBundle.getString("OB_SCRIPT_DELIMITER");
        // String.split treats the delimiter as a regular expression and drops trailing empty
        // strings, so with ";" as delimiter "a;b;" becomes two commands, "a" and "b".
        String[] lstCommands = commands.split(delimiter);
        setRestoreCommandList(lstCommands);
    }

    public void setJobId(String id) {
        m_jobId = id;
    }

    public String getJobId() {
        return m_jobId;
    }

    public String getDPProcId() {
        return m_dpProcId;
    }

    public void setDPProcId(String id) {
        m_dpProcId = id;
    }

    public void setJobExecId(PageInfo pageInfo, String id) {
        m_jobExecId = id;
        // The job results URL gets ctxType=ctxSummary appended and is kept for getJobSummary in
        // the non-OH case.
        String jobUrl = DBJobObject.getJobResultsURL(pageInfo, id);

        HashMap<String,String> properties = new HashMap<String,String>();
        properties.put("ctxType", "ctxSummary");
        m_jobExecURL = ParamUtil.appendParams(jobUrl, properties);
    }

    public String getJobExecId() {
        return m_jobExecId;
    }

    public String getJobSummary(ServletContext context) {

        // By-OH runs are tracked through the procedure UI manager from the repository connection,
        // and any failure there returns null; other restore types return the URL saved by
        // setJobExecId, which is null until it is called.
        if (isRestoreByOH()) {
            try {
                EMSecurityContext.getSecurityContext();
                ProcedureUIManager pUIManager = ProcedureManagerFactory.instance(EMSecurityContext.getConnection()).getUIManager();
                return pUIManager.getExecutionTrackingURL(getJobExecId(), context);                
            } catch(Exception e) {
                return null;
            }
        } else {
            return m_jobExecURL;
        }
    }

    public ObHostObject getObHostObject() {
        return m_hostObject;
    }

    public void setObHostObject(ObHostObject o) {
        m_hostObject = o;
    }

    public DeviceObject getDeviceObject() {
        return m_deviceObject;
    }

    public void setDeviceObject(DeviceObject o) {
        m_deviceObject = o;
    }

    public AdminhostObject getAdminhostObject() {
        return m_adminObject;
    }

    public void setAdminhostObject(AdminhostObject o) {
        m_adminObject = o;
    }

    public BrowseObject getBrowseObject() {
        return m_browseObject;
    }

    public void setBrowseObject(BrowseObject o) {
        m_browseObject = o;
    }

    public ClassObject getClassObject() {
        return m_classObject;
    }

    public void setClassObject(ClassObject o) {
        m_classObject = o;
    }

    public UserObject getUserObject() {
        return m_userObject;
    }

    public void setUserObject(UserObject o) {
        m_userObject = o;
    }

    public RestoreObject getRestoreObject() {
        return m_restoreObject;
    }

    public void setRestoreObject(RestoreObject o) {
        m_restoreObject = o;
    }

    @Override
    public void setOracleHomeMenuContext(boolean isOHMenuContext) {
        // Only forwards to the base class; kept as an override so the setter is declared on this
        // bean.
        super.setOracleHomeMenuContext(isOHMenuContext);
    }

    public String getAdvancedSettingsDisclosedMessage()
    {
        // The disclosed-section message key depends on the restore type: by_oh uses the
        // security-policy-and-other-options text, and all other types use the security-options
        // text.
        return m_obBundle.getString(isRestoreByOH() ? "SECURITY_POLICY_OTHER_OPTIONS" : "SECURITY_OPTIONS");
    }

    public boolean isOracleHomeHostUp()
    {
        return m_isOHHostUp;
    }

    public void setOracleHomeHostUp(boolean isOHHostUp)
    {
        m_isOHHostUp =  isOHHostUp;
    }
}
