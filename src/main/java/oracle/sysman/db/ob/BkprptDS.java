package oracle.sysman.db.ob;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ob.BackupItem;
import oracle.sysman.emo.ob.BrowseObject;
import oracle.sysman.emo.ob.ObHostObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

/**
 * Class implements the OBView data source for displaying backups.
 */
public class BkprptDS extends SortableDataSource
{
    private final static Category m_logger = Category.getInstance("em.ob");

    private String[] m_columnNames;
    /**
     * Type codes per column, indexed by the *_IDX constants below; the array must stay the same
     * length as m_columnNames (five entries), or getColumnType throws for the last columns.
     */
    private final static int[] s_columnTypes =
    { 0, // client
            2, // date
            0, // level
            108, // volumeID
            0, // device

    };
    /*------------------------------------
     -- DataSource Column Index constants
     ------------------------------------*/
    public final static int CLIENT_IDX = 0;
    /**
     * Column indexes must match both s_columnTypes and the slots filled in initializeColumnInfo.
     */
    public final static int BKPDATE_IDX = 1;
    public final static int BKPLEVEL_IDX = 2;
    public final static int VOLUME_IDX = 3;
    public final static int DEVICE_IDX = 4;

    /**
     * Built once per instance from the constructor locale, so cell dates follow that locale even
     * if setLocale is called again later.
     */
    private DateFormat m_dateFormat = null;
    private BkprptUI m_bkprptUI = null;
    private ResourceBundle m_obBundle = null;
    private BrowseObject m_browseObject = null;

    /** Information bean for record level details for host + path **/
    private ObHostObject m_obHostObject = null;

    private GenDataObjectList m_availableLevels = null;

    // Hosts for browsing backups list.
    private String m_selectedHosts = null;

    // Backup list navigation
    private int m_selectedBackupIndex;
    private BackupItem m_selectedBackupItem = null;
    private ArrayList m_listBackups = null;
    private BackupItem m_currentBackupItem = null; // current selected backup

    // Selected backup ID for restore operation.
    private String m_currentBackupID = null;
    private ArrayList m_currentBackupIncludePaths = null;
    /**
     * Level filter value handed unchanged to listCataloguedBackups; it uses the "val" strings from
     * getAvailableIncrLevels ("all", "0".."9", "incr").
     */
    private String m_filterBackupLevel = "0"; // 0,1,2,.....,incr, all
    /**
     * Duration codes read by getFilterBackupFrom; an unknown code leaves "from" at the current
     * time, so the range collapses to about zero length.
     */
    private String m_filterBackupDuration = "1m"; // 1m,1w,2d,1d,8h,all
    private Date m_filterBackupFrom = null;
    private Date m_filterBackupTo = null;
    private String m_obHost = null;
    private boolean m_showLevel = true; // Controls "Level" column in Backup
                                        // Records table
    private String m_obHostLovUrl = null;
    private ObHostDS m_hostDS = null;

    // Oracle home backup browsing
    private String m_selectedOracleHome = null;
    /**
     * When true, populate clears the previous list and fetches only if an Oracle home is selected
     * and the selected host is among the resolved hosts.
     */
    private boolean m_isBackupByOH = false;
    private boolean m_isOHMenuContext = false;
    private boolean m_isOHHostUp = false; 

    public BkprptDS(ResourceBundle obBundle, Locale locale)
    {
        this(obBundle, locale, false);
    }
    
    /**
     * Column names are resolved from obBundle at once, so the bundle must hold HOST,
     * LBL_BACKUP_DATE, OB_BKWIZ_LEVEL, VOLUME_ID and TYPE_TAPE, or construction fails.
     */
    public BkprptDS(ResourceBundle obBundle, Locale locale, boolean isBackupByOH)
    {
        m_obBundle = obBundle;
        setLocale(locale);
        m_dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                DateFormat.MEDIUM, locale);
        m_isBackupByOH = isBackupByOH;
        initializeColumnInfo();

    }

    public void initializeColumnInfo()
    {
        m_columnNames = new String[5];
        m_columnNames[CLIENT_IDX] = m_obBundle.getString("HOST");
        m_columnNames[BKPDATE_IDX] = m_obBundle.getString("LBL_BACKUP_DATE");
        m_columnNames[BKPLEVEL_IDX] = m_obBundle.getString("OB_BKWIZ_LEVEL");
        m_columnNames[VOLUME_IDX] = m_obBundle.getString("VOLUME_ID");

        // tape --> media
        m_columnNames[DEVICE_IDX] = m_obBundle.getString("TYPE_TAPE");

    }

    /**
     * Returns Backup Record levels options
     * 
     * @return DataObjectList List of available levels
     */
    public DataObjectList getAvailableIncrLevels()
    {
        if (m_availableLevels == null)
        {
            // Built lazily once and cached; later bundle or locale changes do not rebuild the
            // labels.
            m_availableLevels = new GenDataObjectList(false);
            DictionaryData column = new DictionaryData();
            column.put("text", m_obBundle.getString("ALL"));
            column.put("val", "all");
            m_availableLevels.addItem(column);

            column = new DictionaryData();
            column.put("text", m_obBundle.getString("OB_BKWIZ_FULL"));
            column.put("val", "0");
            m_availableLevels.addItem(column);

            // backup types.
            for (int i = 1; i <= 10; i++)
            {
                column = new DictionaryData();
                column.put("text", m_obBundle.getString("OB_BKWIZ_INCR") + i);
                // levels 1..9 use their number, level 10 maps to "incr".
                if (i < 10)
                    column.put("val", "" + i);
                else
                    column.put("val", "incr");
                // Gives twelve entries in all: "all", full "0", then increments 1..9 and a tenth
                // whose value is "incr" rather than "10".
                m_availableLevels.addItem(column);
            }

        }
        return m_availableLevels;
    }

    /**
     * Primary purpose of this method is to return index of selected backup.
     * Helps in identifying selected backup.
     */

    public int getSelectedBackupIndex()
    {
        return m_selectedBackupIndex;
    }

    /**
     * Primary purpose of this method is to set index of selected backup.
     * Helps in identifying selected backup.
     */
    
    public void setSelectedBackupIndex(int selectedBackupIndex)
    {
        this.m_selectedBackupIndex = selectedBackupIndex;
    }

    /**
     * Gets the type for the column at the given index.
     * 
     * @param columnIndex
     *            the index of the column in question.
     */

    public int getColumnType(int columnIndex)
    {
        // No range check; an index outside 0..4 throws ArrayIndexOutOfBoundsException.
        return s_columnTypes[columnIndex];

    }

    /**
     * Returns the UI Object for BkprptDS.
     * 
     * @return SimpleTableUIDataSource instance
     */
    public SimpleTableUIDataSource getBkprptUI()
    {
        if (m_bkprptUI == null)
            m_bkprptUI = new BkprptUI(this);
        return m_bkprptUI;
    }

    /*--------------- DataSource methods ----------------*/
    /**
     * Gets the names of the columns in the table modeled by this
     * DataSource.
     * 
     * @return a String array containing the LocalizedStrings that
     *         represent this DataSource's column names
     */
    public String[] getColumnNames()
    {
        return m_columnNames;
    }

    /**
     * Gets the number of rows (record/objects) in the table modeled by
     * this DataSource.
     * 
     * @return an int value representing the number of rows in the
     *         table
     */
    public int getRowCount()
    {
        // A null list (before populate, after resetAll, or when an Oracle home fetch is skipped)
        // counts as zero rows.
        if (m_listBackups == null)
            return 0;
        else
            return m_listBackups.size();
    }

    /**
     * Gets the number of columns in the table modeled by this
     * DataSource.
     * 
     * @return an int value representing the number of columns in the
     *         table
     */
    public int getColumnCount()
    {
        return m_columnNames.length;
    }

    public ArrayList getAllItems()
    {
        return m_listBackups;
    }

    /**
     * Helps in storing a name identifying the target host to be used
     * in filtering. provides a flag so that filter of Host can be
     * disabled when Backups are filtered for a particular OBHost.
     * 
     * @param host
     *            Name of the OB Target Host.
     */

    public void setObHost(String host)
    {
        m_obHost = host;
    }

    public String getObHost()
    {
        return m_obHost;
    }

    /**
     * Gives Access to the show level data member. It needs to be set
     * from other classes to indicate whether or not the 'level'
     * Attribute shall be shown.
     * 
     * @param val
     *            boolean value for visibility of level column.
     */
    public void setShowLevel(boolean val)
    {
        m_showLevel = val;
    }

    /**
     * Returns true if Level Column is displayed.
     * 
     * @return boolean
     */
    public boolean isShowLevel()
    {
        return m_showLevel;
    }


    /**
     * Indicates if selection of backups should be enabled or not
     */
    public boolean isBkpSelectionEnabled()
    {
        // Selection is the reverse of the level column: the restore browse view hides levels and
        // lets rows be picked.
        return !isShowLevel();
    }

    /**
     * Sets the backup Level Filter.
     * 
     * @param level
     *            value of Backup level will be displayed. Possible
     *            values : 0->incr. 10,9..1, incr
     */
    public void setFilterBackupLevel(String level)
    {
        this.m_filterBackupLevel = level;
    }

    /**
     * Returns the backup Level Filter.
     * 
     * @return String backup filter value.
     */
    public String getFilterBackupLevel()
    {
        return m_filterBackupLevel;
    }

    /**
     * Sets the Backup Duration Filter.
     * 
     * @param duration
     *            Value of Backup duration fro filtering
     */
    public void setFilterBackupDuration(String duration)
    {
        this.m_filterBackupDuration = duration;
    }

    /**
     * Returns the Backup Duration Filter String.
     * 
     * @return String Duration filter.
     */
    public String getFilterBackupDuration()
    {
        return this.m_filterBackupDuration;
    }

    /**
     * Sets the 'From' value of duration filter.
     * 
     * @param date
     *            Starting time of Backup Filter.
     */
    public void setFilterBackupFrom(Date date)
    {
        this.m_filterBackupFrom = date;
    }

    /**
     * Gets the 'From' value of duration filter.
     * 
     * @return Date Starting time of Backup Filter.
     */
    public Date getFilterBackupFrom()
    {
        // Recomputed on every call from the duration code, so a value given to setFilterBackupFrom
        // is overwritten; for "1w" called at 10:00 on the 15th the result is 10:00 on the 8th.
        if (getFilterBackupDuration().equals("all"))
        {
            m_filterBackupFrom = null;
        }
        else
        {
            // evaluate from time based on duration
            Calendar objCal = Calendar.getInstance();

            // Calendar.add rolls larger fields, so "1m" from 31 March gives the last day of
            // February.
            if (getFilterBackupDuration().equals("1m"))
                objCal.add(Calendar.MONTH, -1);
            else if (getFilterBackupDuration().equals("1w"))
                objCal.add(Calendar.DATE, -7);
            else if (getFilterBackupDuration().equals("2d"))
                objCal.add(Calendar.DATE, -2);
            else if (getFilterBackupDuration().equals("1d"))
                objCal.add(Calendar.DATE, -1);
            else if (getFilterBackupDuration().equals("8h"))
                objCal.add(Calendar.HOUR_OF_DAY, -8);

            // return calendar time in Date format
            m_filterBackupFrom = objCal.getTime();
        }
        return m_filterBackupFrom;
    }

    /**
     * Sets the 'To' value of duration filter.
     * 
     * @param date
     *            Ending time of Backup Filter.
     */
    public void setFilterBackupTo(Date date)
    {
        this.m_filterBackupTo = date;
    }

    /**
     * Gets the 'To' value of duration filter.
     * 
     * @return Date Ending time of Backup Filter.
     */
    public Date getFilterBackupTo()
    {
        // Like the "from" getter this ignores setFilterBackupTo and returns the current instant,
        // or null for "all".
        if (getFilterBackupDuration().equals("all"))
        {
            m_filterBackupTo = null;
        }
        else
        {
            // to time is the current time
            m_filterBackupTo = new Date();
        }
        return this.m_filterBackupTo;
    }

    /**
     * Returns current Data selector, which is the ID of the current
     * backup.
     * 
     * @return String Data Selector.
     */
    private String getCurrentDataSelector()
    {
        return getCurrentBackupID();
    }

    /**
     * Checks If single OB Host filtering is to be done.
     * 
     * @return TRUE : single Host Filter must be applied. FALSE :
     *         multiple Hosts Filters may be applied.
     */

    public boolean isSingleHostTask()
    {
        boolean isSingleHost = false;
        // An empty host string counts as not set, so the multi-host path is used.
        if (m_obHost != null && m_obHost.length() != 0)
            isSingleHost = true;

        return isSingleHost;
    }

    /**
     * Returns the OB Hosts to be used in filtering backups.
     * 
     * @return String[] : Array of hosts selected.
     */
    private String[] getSelectedHostList()
    {
        String[] tmpHosts = null;
        if (isSingleHostTask())
        {
            tmpHosts = new String[1];
            tmpHosts[0] = getObHost();

        }
        else if (getSelectedHosts() != null
                && getSelectedHosts().length() > 0)
        {
            // Split on commas only, without trimming, so "a, b" gives " b" with a leading space.
            tmpHosts = getSelectedHosts().split(",");
        }

        // Null when neither a single host nor a selected host list is set.
        return tmpHosts;
    }

    /**
     * Returns the list of selected hosts in Comma Separated list.
     * This value is set when user specifies selected hosts from OB
     * targets list.
     * 
     * @return String Comma Separated list of OB Targets.
     */
    public String getSelectedHosts()
    {
        return m_selectedHosts;
    }

    /**
     * Sets the selected host list as comma separated String.
     * 
     * @param hosts
     *            Comma Separated list of Hosts to be selected..
     */
    public void setSelectedHosts(String hosts)
    {
        m_selectedHosts = hosts;
    }

    /**
     * Resets all data structures to initial start. Especially for
     * filters.
     */
    public void resetAll()
    {
        // The duration goes back to "1m", but the level filter, host selection and Oracle home are
        // kept.
        m_listBackups = null;
        m_currentBackupItem = null;
        m_filterBackupDuration = "1m";
        m_filterBackupFrom = null;
        m_filterBackupTo = null;
    }

    /**
     * Populates data source with the backups matching the current
     * filters.
     * 
     * @param repConn
     *            Repository connection
     * @param targetName
     *            Host target
     * @param ef
     *            Host credential
     * @param ec
     *            SI credential
     * @param realPath
     *            Web application path
     * @exception Exception
     */
    public void populate(EMConnection repConn, String targetName, EMCredentialReference ef,
                         EMCredentialReference ec, String realPath) throws Exception
    {

        // The BrowseObject is built once with the first target and credentials; later calls only
        // swap in the new repository connection.
        if (m_browseObject == null)
            m_browseObject = new BrowseObject(repConn, m_obBundle,
                    targetName, ef, ec, realPath, new EMLogger(
                            "em.ob"));
        else
            m_browseObject.setRepositoryConnection(repConn);

        String dataselector = null;
        // Each getter recomputes against the clock, so from and to are null together only for
        // "all"; otherwise both are set and formatted below.
        if (getFilterBackupFrom() == null && getFilterBackupTo() == null)
            dataselector = "all";
        else
        {
            // Create data selector
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd.HH:mm:ss");
            // Two reads of the clock can differ slightly; the selector looks like
            // "2000/01/01.00:00:00-2000/02/01.00:00:00".
            String fromDate = sdf.format(getFilterBackupFrom());
            String toDate = sdf.format(getFilterBackupTo());
            // Combine From and To dates as one data selector
            dataselector = fromDate + "-" + toDate;
        }

        // A single selected host (no comma) is resolved through the host data source so the lookup
        // is filtered by that name and not taken raw.
        String[] hostList = null;
        
        // Handle backup filter by oracle home: the selected host may not
        // be among the hosts that have backups.
        if (!isSingleHostTask() && getSelectedHosts() != null
                && getSelectedHosts().indexOf(",") == -1 && m_hostDS != null)
        {
            // handle scenario for a single selected host
            m_hostDS.populate(repConn, targetName, ef, ec, realPath);
            m_hostDS.setSearchFilter(getSelectedHosts());
            m_hostDS.filterObHost();
            hostList = m_hostDS.getObHostArray();
        }
        else
            hostList = getSelectedHostList();
        
        // Cleared first so a skipped fetch shows an empty table rather than the last host's
        // backups.
        if(isBackupByOH())
           m_listBackups = null;
        
        boolean fetchBackups = true; 
        
        // Host names are compared against the selected string with the third flag false; a missing
        // Oracle home or an unmatched host skips the fetch.
        if(isBackupByOH() && (ObUtil.isEmpty(getSelectedOracleHome()) ||
                !ObUtil.stringArrayContains(hostList, getSelectedHosts(), false)))
        {
            fetchBackups = false;
        }
        
        if(fetchBackups)
        {
            m_listBackups = m_browseObject.listCataloguedBackups(hostList,
                    dataselector, getFilterBackupLevel(),
                    getSelectedOracleHome());
    
            // Sorted with BackupItem's natural ordering, so BackupItem must be Comparable.
            if (m_listBackups != null && m_listBackups.size() > 0)
                Collections.sort(m_listBackups);
        }
        // Called even when no fetch happened so the sortable base picks up the current list.
        super.populate();
    }

    // Change to hide show columns.

    public boolean isColumnHidden(int columnIndex)
    {
        // if viewing backups belonging to single host only, show host
        // column should be hidden.
        if (isSingleHostTask() && (columnIndex == CLIENT_IDX))
            return true;
        else if (!isShowLevel() && (columnIndex == BKPLEVEL_IDX || columnIndex == DEVICE_IDX))
        {
            /*
             * Backup level and media columns are not displayed for
             * restore folder browse
             */
            return true;
        }
        else
            return false;
    }

    // End Change to hide show column


    /**
     * Returns the value to display for the given row and column.
     * 
     * @param rowIndex
     *            index of the backup in the list
     * @param columnIndex
     *            index of the column
     * @return display value for the cell
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        // Throws if the list is null or the row is out of range; callers must stay within
        // getRowCount.
        BackupItem objItem = (BackupItem) m_listBackups.get(rowIndex);
        if (columnIndex == CLIENT_IDX)
        {
            return objItem.getClient();
        }
        else if (columnIndex == BKPDATE_IDX)
        {
            return m_dateFormat.format(objItem.getBackupDateTime());

        }
        else if (columnIndex == BKPLEVEL_IDX)
        {
            if (isShowLevel())
            {
                return objItem.getLevelText();
            }
            else
                return null;
        }
        else if (columnIndex == VOLUME_IDX)
        {
            StyledTextBean tb = new StyledTextBean();
            // Long volume IDs are cut to 25 characters on display; the link below still carries
            // the full ID.
            tb.setTruncateAt(25);
            tb.setText(objItem.getVolumeID());

            // set the link to volume details
            if (isShowLevel())
                tb
                        .setDestination("javascript:submitForm('foo',true,{event:'manageVolumes',returnEvent:'gotoFSBkprpt',searchCriteria:'vid',searchString:'"
                                + objItem.getVolumeID() + "'})");
            return tb;
        }
        else if (columnIndex == DEVICE_IDX)
        {
            return objItem.getDevice();
        }
        

        // Any column outside 0..4 returns the whole BackupItem.
        return objItem;
    }

    /**
     * This method is invoked to process the select button action.
     * 
     * @param pageInfo
     *            the pageInfo object.
     * @param source
     *            the name of the source whose action is being
     *            procesed.
     */
    public String getSelectedElements(PageInfo pageInfo, String source)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Posted indexes are relative to the visible page, so the first visible row is added to
        // reach the list position.
        int firstVisibleRow = getBkprptUI().getIndexOfFirstVisibleRow();
        ArrayList list = new ArrayList();
        String results = "";

        String lengthParam = request.getParameter(source + ":length");
        int length = 0;

        if (lengthParam != null)
        {
            // A non-numeric length throws NumberFormatException; the value is read but not used in
            // the loop.
            length = Integer.parseInt(lengthParam);
        }

        Enumeration theEnum = request.getParameterNames();

        String name = null;

        for (; theEnum.hasMoreElements();)
        {
            name = (String) theEnum.nextElement();
            StringTokenizer tokenizer = new StringTokenizer(name, ":");
            // Only "<source>:selected..." parameters pass; names with no colon are skipped.
            if (source.equals(tokenizer.nextToken()) && tokenizer.hasMoreTokens()
                    && "selected".equals(tokenizer.nextToken()))
            {
                String index = request.getParameter(name);
                int idx = Integer.parseInt(index) + firstVisibleRow;
                // Indexes past the end are ignored; with several matches the last valid one wins
                // and its ID is returned.
                if (idx < m_listBackups.size())
                {
                    m_selectedBackupIndex = idx;

                    BackupItem item = (BackupItem) m_listBackups.get(idx);
                    results = item.getBackupID();
                    this.setSelectedBackupItem(item);
                    this.m_currentBackupItem = item;
                }
            }
        }

        // Empty string when nothing valid was selected.
        return results;

    }

    /**
     * @return the BackupItem ArrayList
     */
    public ArrayList getBackups()
    {
        return m_listBackups;
    }

    /**
     * Sets the Backup item which has been selected by user either
     * through List of OB Records of Restore btn in table horizontal
     * view.
     * 
     * @param obj
     *            BackupItem object,
     */
    public void setSelectedBackupItem(BackupItem obj)
    {
        this.m_selectedBackupItem = obj;
    }

    /**
     * Returns selected Backup Item Object.
     * 
     * @return BackupItem object for selected backup.
     */
    public BackupItem getSelectedBackupItem()
    {
        return m_selectedBackupItem;
    }

    /**
     * Returns the current backup related data.
     * 
     * @return BackupItem current selected data.
     */
    public BackupItem getCurrentBackupItem()
    {
        // Never returns null: an empty BackupItem is created when none has been selected.
        if (m_currentBackupItem == null)
            m_currentBackupItem = new BackupItem();
        return m_currentBackupItem;
    }

    /**
     * Sets the current Backup ID of user selected backup item.
     * 
     * @param backupID
     *            String Backup ID
     */
    public void setCurrentBackupID(String backupID)
    {
        this.m_currentBackupID = backupID;
    }

    /**
     * Returns current Backup ID for restore operation.
     * 
     * @return String current Backup ID for restore.
     */
    public String getCurrentBackupID()
    {
        // Overwrites any ID from setCurrentBackupID and throws NullPointerException if no item is
        // current yet.
        this.m_currentBackupID = m_currentBackupItem.getBackupID();
        return m_currentBackupID;
    }

    /**
     * Returns the include paths of the current backup.
     * 
     * @return include paths, or null if no backup is current
     */

    public ArrayList getCurrentBackupIncludePaths()
    {
        if (m_currentBackupItem != null)
        {
            return m_currentBackupItem.getIncludePaths();
        }
        return null;
    }

    /**
     * Sets the URL Mapping for OB Host List of Values.
     * 
     * @param url
     *            Mapping String in URL format
     */
    public void setObHostLovUrl(String url)
    {
        this.m_obHostLovUrl = url;
    }

    /**
     * Returns URL Mapping String for OB Host list of values's link.
     * 
     * @return URL mapping String.
     */
    public String getObHostLovUrl()
    {
        return m_obHostLovUrl;
    }

    /**
     * Sets the Data Source bean of ObHost to be used in fetching List
     * of Hosts.
     * 
     * @param ds
     *            ObHostDS Bean
     */
    public void setObHostDataSourceBean(ObHostDS ds)
    {
        m_hostDS = ds;
    }

    public void setSelectedOracleHome(String selectedOracleHome)
    {
        this.m_selectedOracleHome = selectedOracleHome;
    }

    public String getSelectedOracleHome()
    {
        return m_selectedOracleHome;
    }
    
    public boolean isBackupByOH()
    {
        return m_isBackupByOH;
    }
    
    public void setBackupByOH(boolean isBackupByOH)
    {
        this.m_isBackupByOH = isBackupByOH;
    }
    
    public boolean isNotBackupByOH()
    {
        return !isBackupByOH();
    }
    
    public boolean isOracleHomeMenuContext()
    {
        return m_isOHMenuContext;
    }
    
    public void setOracleHomeMenuContext(boolean isOHMenuContext)
    {
        this.m_isOHMenuContext = isOHMenuContext;
    }
    
    public boolean isOracleHomeHostUp()
    {
        return m_isOHHostUp;
    }
    
    public void setOracleHomeHostUp(boolean isOHHostUp)
    {
        this.m_isOHHostUp = isOHHostUp;
    }
    
    public String getResultsMsg()
    {
        // Bundle key is picked by mode; the bundle must hold both OH_BACKUPS and RESULTS.
        String resultsMsg = isBackupByOH() ? "OH_BACKUPS" : "RESULTS";

        return m_obBundle.getString(resultsMsg);
    }

}
