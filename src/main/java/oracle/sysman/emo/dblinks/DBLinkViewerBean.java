/*
 * Holds the per-session state behind a viewer of database links and SCN data. It keeps a map of
 * databases keyed by target name and type, plus resolved, ignored and override maps, and builds UI
 * list objects from them. Background refreshes run in a DBLinkProcessBean that this bean creates
 * and starts, and the page polls progress and cancel state through the getters here. Settings come
 * from configuration properties and a repository preferences store. Resolved, ignored and override
 * choices can be saved per EM user in a repository table and reloaded later. initPrefs must run
 * before loading saved data, because the save switch it reads gates that load.
 */
package oracle.sysman.emo.dblinks;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.PreferencesUtil;
import oracle.sysman.db.rsc.dblinks.DBLinksMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;

public class DBLinkViewerBean {

    private static final Log4jLogger     s_log                   = Log4jLogger.getInstance("DBLinkViewerBean");

    public static final String           REFRESH_ALL             = "20";
    public static final String           REFRESH_STATUS          = "10";
    public static final String           INITIAL_REFRESH         = "99999";
    public String                        m_statusRefresh = REFRESH_STATUS;
    /**
     * The current refresh choice and the previous one both start at INITIAL_REFRESH. The getters
     * and setters below only store and return them.
     */
    private String                       m_refreshChoice = INITIAL_REFRESH; // choice on
                                                                       // list
    private String                       m_prevRefreshChoice = INITIAL_REFRESH;
    private String                       m_pageRefresh; // current page refresh rate
    private PageInfo                     m_pageInfo              = null;
    private ResourceBundle               m_bundle;
    private ResourceBundle               m_dbBundle;
    private DBLinkProcessBean            dbProcessBean           = null;
    private String                       m_targetName;
    private String                       m_targetType;
    private String                       m_hostClusterColumn     = null;
    private Locale                       m_locale                = null;
    protected DateFormat                 m_df;
    private EMConnection                 m_targetConn;
    private boolean                      m_isCancel              = false;
    private String                       m_refreshRate = "5000";
    /**
     * Every database known to the view, keyed by ScnViewerCommandHandler.getDBMapKey(name, type).
     * The constructor creates it empty, and startProcessing replaces it with a new empty map.
     * searchDBMapForDBName expects each key to hold the target name before its first colon.
     */
    private HashMap<String, DB>          dbMap                   = null;
    /**
     * A subset of dbMap filled by the filterData methods. It stays null until the first filter.
     * updateDBDisplay and updateDBData show the full map while it is null.
     */
    private HashMap<String, DB>          filteredDBMap           = null;
    /**
     * Unknown links grouped under a string key. The constructor and startProcessing replace it
     * with an empty map, and getUnknownLinkMap exposes it.
     */
    private HashMap<String, ArrayList<DBLink>>  unknownLinkMap           = null;
    /**
     * Resolved targets, created on first use. Entries are keyed by getDBMapKey(name, type + link
     * name), so one target can hold a separate entry for each link that was resolved to it.
     */
    private HashMap<String, DB>          resolvedDbMap           = null;
    /**
     * Databases that own ignored links, keyed by name and type. Each entry collects the ignored
     * links of that database as DBLink copies.
     */
    private HashMap<String, DB>                   ignoredDbMap            = null;
    /**
     * Saved per-target overrides, keyed by name and type. It is created on first use, rebuilt from
     * the repository, or taken from the HTTP session by checkOverrideMap.
     */
    private HashMap<String, DB>                   overRideMap             = null;

    /**
     * The selected rows. When the list is non-empty, its size replaces the full list length as the
     * progress total in getUpdateProgressStatus.
     */
    private ArrayList                    selectedList            = null;
    private int[]                        selectedIndices         = null;

    public ScnViewerCommandHandler       cmdHandler;
    private DBLinksList                  dbLinksUIList           = null; 	
    private UnknownDBLinksList           unknownDbLinksUIList    = null;
    private ResolveDBLinksList           resolveDBLinksUIList    = null;
    private ScnCompatBulkList           scnCompatBulkUIList    = null;
    private OverrideDBList                overrideDBUIList        = null;
    private DBList                       dbUIList                = null;
    private String                       m_contextPath           = "";
    private boolean                      saveToRepos             = false;
    private boolean                      saveIgnoredToRepos      = false;
    private boolean                      showResolvedDBsInGroup  = false;
    public boolean                      showIntrinsicRate       = false;
    /**
     * Stored as set. getRefreshFromRepos also checks the skip-all switch, but updateFromMetrics
     * reads this field directly.
     */
    public boolean                      refreshFromRepos        = false;
    /**
     * Set to true only while initGroupView calls updateDBData, so updateFromMetrics returns false
     * for that first refresh.
     */
    public boolean                      inInitialGroupUpdate    = false;
    private int                          totalGroupDBs           = 0;
    private int                          totalReposDBs           = 0;
    /**
     * The progress count. updateDBData resets it to 0, and it is advanced only through
     * setUpdatedGroupDBs.
     */
    private int                          updatedGroupDBs         = 0;    
    private int                          auditNumDays            =1;
    private boolean                      reposDataExists         = false;
    /**
     * Counts ignored links, not databases. updateDataFromRepos and ignoreDBLink add to it, and
     * clearExistingData resets it for types 1 and 2.
     */
    private int                          m_numIgnoredLinks       = 0;
    /**
     * "1" selects the database view (getShowDatabaseView). "2" makes getShowDuplicateLinks return
     * true.
     */
    private String                       m_viewBy = "1";
    
    public boolean                       m_showUnresolved                = true;
    public boolean                       m_showIncoming                  = true;
    public boolean                       m_showDuplicates                = false;
    public boolean                       m_showDuplicateLinks                = false;
    public boolean                       m_showStaticLinks                = true;
    public boolean                       m_showActiveLinks                = false;
    private boolean                      searchConducted         = false;
    private DB                           searchDB;
    private DBLink                       searchDBLink;
    private DBLink                       searchUnknownDBLink;
    public boolean                       showHideSummary         = false;
    public boolean                       showHideSummaryUnknown         = false;
    private String                       emUser;
    private String                       groupTarget;
    private boolean                      validGroupData          = false;
    private boolean                      isGroupView             = false;
    /**
     * Maps a key built by DBLinkUtil.getConnDescMapKey from a connect descriptor to the DB
     * resolved for that descriptor.
     */
    private HashMap<String, DB>          connDescMap             = null;
    /**
     * These four strings keep their defaults until getInitialSystemProps reads the configuration.
     * Each switch is on only when its value equals "Yes", ignoring case.
     */
    private String                       SKIP_ALL_REPOS_DATA     = "No";
    private String                       ENABLE_SCN_SAVE         = "No";
    private String                       USE_THREAD_POOL         = "Yes";
    private String                       MAX_THREAD_POOL_SIZE    = Integer.toString(100);
    /**
     * The last parsed pool size, capped at 500 by getThreadPoolMaxSize. It is kept when the
     * configured string does not parse.
     */
    private int                          maxThreadPoolSize       = 100;
    /**
     * The thread count a user picks. setThreadPoolMaxStr caps it at the pool size, but
     * setThreadPoolMax does not.
     */
    private int                          maxThreads              = 10;
    private int                          maxDBPerHost            = 10;
    /**
     * Credential beans keyed by an integer. The getter and setter here only pass the map through.
     */
    private HashMap<Integer, ScnCredentialsBean> m_scnCredsBean             = new HashMap<Integer, ScnCredentialsBean>();
    private DB                           setScnCompatDB;
    protected EMCredsSegmentBean         m_scnCredSegBean        = null;
    protected ScnCredentialsBean         m_scnCredBean           = null;

    public final static String           scnCredsSegSessionKey   = "scnCredSegBean";
    public final static String           SCN_CREDS_REF           = "scnCreds";
    private int                          m_scnCompat_bulk        =0;
    
    private boolean                      showSCNCompatProp             = false;
	private boolean                      showSCNAutoRoll              = false;

	public HashMap<Integer, ScnCredentialsBean> getScnCredsBean() {
		return m_scnCredsBean;
	}

	public void setScnCredsBean(HashMap<Integer, ScnCredentialsBean> scnCredsBean) {
		this.m_scnCredsBean = scnCredsBean;
	}

	public EMCredsSegmentBean getScnCredSegBean() {
		return m_scnCredSegBean;
	}

	public void setScnCredSegBean(EMCredsSegmentBean scnCredSegBean) {
		this.m_scnCredSegBean = scnCredSegBean;
	}

	public ScnCredentialsBean getScnCredBean() {
		return m_scnCredBean;
	}

	public void setScnCredBean(ScnCredentialsBean scnCredBean) {
		this.m_scnCredBean = scnCredBean;
	}

    /**
     * Uses the raw refreshFromRepos field, so SCNSkipAllReposData does not affect this result,
     * unlike getRefreshFromRepos.
     */
    public boolean updateFromMetrics()
    {
        return (!inInitialGroupUpdate && refreshFromRepos);
    }

    public boolean getAnyReposDBs()
    {
        if (totalReposDBs > 0)
            return true;
        return false;
    }

    public boolean getSkipAllReposData()
    {
    	if (SKIP_ALL_REPOS_DATA.equalsIgnoreCase("Yes"))
    		return true;
    	
    	return false;
    }
    
    public boolean getIsSaveEnabled()
    {
    	if (ENABLE_SCN_SAVE.equalsIgnoreCase("Yes"))
    		return true;
    	
    	return false;
    }

    public int getMaxDBPerHost()
    {
        return maxDBPerHost;
    }

    public boolean getIsThreadPoolEnabled()
    {
        if (USE_THREAD_POOL.equalsIgnoreCase("Yes"))
            return true;
        
        return false;
    }

    /**
     * The tip shows the capped pool size, so a configured 800 appears as 500.
     */
    public String getMaxThreadTip()
    {
        return MessageFormat.format(getMessageBundle().getString("THREAD_POOL_SIZE_TIP"), 
                (Object[]) new String[]{Integer.toString(getThreadPoolMaxSize())});
    }

    /**
     * The SCN compat flag comes from the default ConfigManager instance, and the other settings
     * from the instance for this servlet context, so m_pageInfo must already be set. The pool size
     * stays a string until getThreadPoolMaxSize parses it.
     */
    public void getInitialSystemProps()
    {
        showSCNCompatProp = ConfigManager.getInstance().getBooleanProperty("oracle.sysman.db.dblinks.showSCNCompat", false);
    	SKIP_ALL_REPOS_DATA = ConfigManager.getInstance(m_pageInfo.getServletContext()).getProperty("SCNSkipAllReposData", "No");
    	ENABLE_SCN_SAVE = ConfigManager.getInstance(m_pageInfo.getServletContext()).getProperty("enableSCNSaveToRepos", "No");
        USE_THREAD_POOL = ConfigManager.getInstance(m_pageInfo.getServletContext()).getProperty("enableSCNThreadPool", "Yes");
        MAX_THREAD_POOL_SIZE = ConfigManager.getInstance(m_pageInfo.getServletContext()).getProperty("SCNThreadPoolMaxThreads", Integer.toString(100));
        String maxDBPerHostStr = ConfigManager.getInstance(m_pageInfo.getServletContext()).getProperty("SCNMaxDatabasesPerHost", Integer.toString(10));

        try {
            // An unparsable SCNMaxDatabasesPerHost value, such as "ten", falls back to 10 instead
            // of failing.
            maxDBPerHost = Integer.parseInt(maxDBPerHostStr);
        } catch (Exception e) {
            maxDBPerHost = 10;
        }
    }
    
    /**
     * Reads the configured size each time. An unparsable value keeps the previous size. The size
     * is capped at 500.
     */
    public int getThreadPoolMaxSize()
    {
        try {            
            maxThreadPoolSize= Integer.parseInt(MAX_THREAD_POOL_SIZE);
        } catch (Exception e) { }  
        // For example, a configured 800 becomes 500. Zero and negative values are returned as
        // parsed.
        if (maxThreadPoolSize>500)
            maxThreadPoolSize=500;
        return maxThreadPoolSize;
    }

    public int getThreadPoolMax()
    {
        return maxThreads;
    }

    /**
     * An unparsable value keeps the current count. The result is capped at the pool size.
     */
    public void setThreadPoolMaxStr(String val)
    {
        try {
            maxThreads = Integer.parseInt(val);
        } catch (Exception e) {
        }
        // For example, "50" with a pool size of 20 leaves maxThreads at 20. A value already below
        // the cap is kept.
        if (maxThreads > getThreadPoolMaxSize())
            maxThreads = getThreadPoolMaxSize();
    }

    public void setThreadPoolMax(int val)
    {
        maxThreads = val;
    }

    /**
     * Creates the DBList on first use. Clearing the cached host column header lets
     * getHostClusterColumnHeader decide again whether the current map holds a cluster database.
     */
    public void updateDBList()
    {
        if (getDbUIList() == null)
            dbUIList = new DBList(this);
        m_hostClusterColumn = null;
        dbUIList.updateDBDisplayList(dbMap);
    }

    /**
     * Does nothing until updateDBList has built the list once. It shows filteredDBMap even when
     * that map is empty.
     */
    public void displayFilteredDBList()
    {
        if (getDbUIList() != null)
            dbUIList.updateDBDisplayList(getFilteredDBMap());
    }

    /**
     * The filtered view needs both the request and an existing filtered map. Otherwise the full
     * dbMap is shown.
     */
    public void updateDBDisplay(boolean useFilter)
    {
        if (useFilter && getFilteredDBMap() != null)
            displayFilteredDBList();
        else
            updateDBList();
    }

    /**
     * Creates the link list on first use and rebuilds it from dbMap on every call.
     */
    public void updateDBLinksList()
    {
        if (getDbLinksUIList() == null)
            dbLinksUIList = new DBLinksList(this);
        dbLinksUIList.updateDBLinksDisplayList(dbMap);
    }

    public void updateUnknownDBLinksList()
    {
        if (getUnknownDbLinksUIList() == null)
            unknownDbLinksUIList = new UnknownDBLinksList(this);
        unknownDbLinksUIList.updateDBLinksDisplayList(dbMap);
    }
    
    /**
     * Refreshes through the list's no-argument method. Filters call it after they fill the list's
     * filtered collection, so dbMap is not read again here.
     */
    public void displayFilteredUnknownDBLinksList()
    {
        if (getUnknownDbLinksUIList() != null)
            unknownDbLinksUIList.updateUnknownDBLinksDisplayList();
    }
    
    public void displayFilteredDBLinksList()
    {
        if (getDbLinksUIList() != null)
            dbLinksUIList.updateDBLinksDisplayList();
    }

    /**
     * A refresh counts as in progress only when the table has rows and a processing bean exists
     * whose run is not finished. An empty table always returns false.
     */
    public boolean getIsUpdateInProg()
    {
        if (getShowTableActions() && dbProcessBean != null)
            return !dbProcessBean.isProcessingDone();
        return false;
    }

    /**
     * The total is the number of selected rows if there are any, otherwise the list length. The
     * progress count is capped at the total, so the message never shows, for example, 12 of 10.
     */
    public String getUpdateProgressStatus()
    {
        if (!getIsUpdateInProg())
            return "";
        // For example, 10 listed rows with 4 selected give a total of 4, and with none selected
        // the total is 10.
        int total = 0;
        DBList list = getDbUIList();
        if (list != null)
            total = list.getLength();
        if (selectedList != null && selectedList.size()>0)
            total = selectedList.size();
        // The cancel message takes precedence over the count while the cancelled run is still
        // going.
        if (isCancelInProgress()) 
            return getMessageBundle().getString("CANCEL_IN_PROGRESS");
        int sofar = updatedGroupDBs;
        if (sofar > total)
            sofar = total;
        // For example, updatedGroupDBs 7 with a total of 10 passes the arguments "7" and "10" to
        // REFRESH_IN_PROG.
        return MessageFormat.format(getMessageBundle().getString("REFRESH_IN_PROG"), 
                              (Object[]) new String[]{Integer.toString(sofar), Integer.toString(total)});
    }

    /**
     * Resets the progress count and the cancel flag before starting a new background refresh. The
     * list is redrawn right away, while the refresh runs.
     */
    public void updateDBData(boolean useFilter, boolean useSelected)
    {
        updatedGroupDBs = 0;
        setIsCancel(false);
        if (s_log.isDebugEnabled()) {
            s_log.debug(" Used Mem (KB):  Free: "+Runtime.getRuntime().freeMemory()/1024+" Total: "+Runtime.getRuntime().totalMemory()/1024);
        }
        // Each call builds a new DBLinkProcessBean and drops the reference to the old one.
        // setIsCancel has already been called on the old one.
        dbProcessBean = new DBLinkProcessBean(this,EMSecurityContext.getSecurityContext());
        // The flags choose a full update and whether to use the filtered map and the selected
        // rows.
        dbProcessBean.setUpdateFlags(true,useFilter,useSelected);
        dbProcessBean.start();
        // Uses the same filtered-or-full choice as updateDBDisplay, so the list shows the rows
        // being refreshed.
        if (useFilter && getFilteredDBMap() != null)
            displayFilteredDBList ();
        else
            updateDBList();
    }

    /**
     * True only when the database list exists and has at least one row. getIsUpdateInProg depends
     * on this.
     */
    public boolean getShowTableActions()
    {
        DBList list = getDbUIList();
        if (list != null && list.getLength() > 0)
            return true;
        return false;

    }
    
    /**
     * Requires a pageInfo that has a servlet request.
     */
    public DBLinkViewerBean(PageInfo pageInfo)
    {
        m_pageInfo = pageInfo;
        // The context path is read once here, so pageInfo must carry a servlet request at
        // construction.
        m_contextPath = pageInfo.getServletRequest().getContextPath(); 
        // The command handler is shared through getInstance and does the repository queries and
        // group building.
        cmdHandler = ScnViewerCommandHandler.getInstance();
        // Only dbMap, connDescMap and unknownLinkMap start non-null. The resolved, ignored,
        // override and filtered maps are created on first use.
        dbMap = new HashMap<String, DB>();
        connDescMap = new HashMap<String, DB>();
        unknownLinkMap = new HashMap<String, ArrayList<DBLink>>();
    }

    public void  setDateFormat()
    {
        // Without a locale, m_df stays as it is, which is null unless it was set before.
        // getDateFormat can therefore return null.
        if (m_locale != null) {
        	m_df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
    					      DateFormat.MEDIUM,m_locale);
        }
    }
    
    public int getTotalReposDBs()
    {
        return totalReposDBs;
    }
    
    public void setTotalReposDBs(int val)
    {
        totalReposDBs = val;
    }
 
    public int getTotalGroupDBs()
    {
        return totalGroupDBs;
    }

    public void setTotalGroupDBs(int val)
    {
        totalGroupDBs = val;
    }

    public int getUpdatedGroupDBs()
    {
        return updatedGroupDBs;
    }

    public void setUpdatedGroupDBs(int val)
    {
        updatedGroupDBs = val;
    }

    public boolean getSaveToRepos()
    {
        return saveToRepos;
    }

    public void setSaveToRepos(boolean val)
    {
        saveToRepos = val;
    }

    /**
     * Only the exact string "1" sets true. "0", "true" and "yes" all set false. The same rule
     * holds for the other string setters here.
     */
    public void setSaveToRepos(String val)
    {
        if (val.equals("1"))
            saveToRepos = true;
        else
            saveToRepos = false;
    }
    
    /**
     * Produces the "1"/"0" form that savePrefs writes and storePreferences reads back.
     */
    public String getSaveToReposStr()
    {
        if (saveToRepos)
            return "1";
        return "0";
    }

    public boolean getShowResolvedDBsInGroup()
    {
        return showResolvedDBsInGroup;
    }
   
    public void setShowResolvedDBsInGroup(boolean val)
    {
        showResolvedDBsInGroup = val;
    }

    public void setShowResolvedDBsInGroup(String val)
    {
        if (val.equals("1"))
            showResolvedDBsInGroup= true;
        else
            showResolvedDBsInGroup = false;
    }
    
    public String getShowResolvedDBsInGroupStr()
    {
        if (showResolvedDBsInGroup)
            return "1";
        return "0";
    }
    
    public boolean getShowIntrinsicRateColumn()
    {
        return showIntrinsicRate;
    }

    public boolean getShowIntrinsicRate()
    {
        return showIntrinsicRate;
    }
   
    public void setShowIntrinsicRate(boolean val)
    {
        showIntrinsicRate = val;
    }

    public void setShowIntrinsicRate(String val)
    {
        if (val.equals("1"))
            showIntrinsicRate= true;
        else
            showIntrinsicRate = false;
    }
    
    public String getShowIntrinsicRateStr()
    {
        if (showIntrinsicRate)
            return "1";
        return "0";
    }
    
    /**
     * Both conditions are required: refresh from the repository must be on, and
     * SCNSkipAllReposData must not be "Yes".
     */
    public boolean getRefreshFromRepos()
    {
        return(refreshFromRepos && !getSkipAllReposData());
    }

    public void setRefreshFromRepos(boolean val)
    {
        refreshFromRepos = val;
    }

    public void setRefreshFromRepos(String val)
    {
        if (val.equals("1"))
            refreshFromRepos = true;
        else
            refreshFromRepos = false;
    }
    
    public String getRefreshFromReposStr()
    {
        if (refreshFromRepos)
            return "1";
        return "0";
    }
    
    public boolean getSaveIgnoredToRepos()
    {
        return saveIgnoredToRepos;
    }
   
    public void setSaveIgnoredToRepos(boolean val)
    {
        saveIgnoredToRepos = val;
    }

    public void setSaveIgnoredToRepos(String val)
    {
        if (val.equals("1"))
            saveIgnoredToRepos = true;
        else
            saveIgnoredToRepos = false;
    }
    
    public String getSaveIgnoredToReposStr()
    {
        if (saveIgnoredToRepos)
            return "1";
        return "0";
    }
    
    /**
     * Defaults apply when a key is missing: intrinsic rate on ("1"), repository refresh off ("0"),
     * and a thread maximum of 10.
     */
    protected void storePreferences(Properties properties)
    {
        if (properties != null) {
            setShowIntrinsicRate(properties.getProperty("SHOW_INTRINSIC_RATE", "1"));
            setRefreshFromRepos(properties.getProperty("REFRESH_FROM_REPOS", "0"));
            setThreadPoolMaxStr(properties.getProperty("SCN_THREADPOOL_MAX", Integer.toString(10)));
            // Save-related preferences are read only when repository saving is enabled. savePrefs
            // applies the same rule.
            if (!getIsSaveEnabled())
            	return;
            // Both save flags default to on ("1"), and showing resolved databases in the group
            // defaults to off ("0").
            setSaveIgnoredToRepos(properties.getProperty("SAVE_IGNORED_TO_REPOS", "1"));
            setSaveToRepos(properties.getProperty("SAVE_TO_REPOS", "1"));
            setShowResolvedDBsInGroup(properties.getProperty("SHOW_RESOLVED_IN_GROUP", "0"));
        }
    }
    
    public void initPrefs()
    { 
        // Runs outside the try, so a failure reading configuration reaches the caller. A failure
        // loading repository preferences is only logged, and the field defaults remain.
        getInitialSystemProps();

        try {
            Properties properties = PreferencesUtil.getPagePreferences(getReposConnection(), "EMGLOBAL", "EMGLOBAL", "SCN_VIEWER");
            // A missing preferences record still goes through storePreferences, so every setting
            // gets its default.
            if (properties == null)
                properties = new Properties();
            storePreferences(properties);
        } catch (Exception e) {
            s_log.error("initPrefs: Exception : "+e.getMessage());
        }
    }
    
    /**
     * Each call takes a repository connection. A failure is logged and not reported back to the
     * caller.
     */
    public void setPreference(String preferenceName, String preferenceValue)
    {
        try {
            PreferencesUtil.updatePreference(getReposConnection(), "EMGLOBAL", "EMGLOBAL", "SCN_VIEWER", preferenceName, preferenceValue);
        } catch (Exception e) {
            s_log.error("setPreference: Exception : "+e.getMessage());
        }
    }
    
    /**
     * Writes the same keys that storePreferences reads, in two groups. The returned table is
     * always empty here, because setPreference handles its own failures.
     */
    public Hashtable savePrefs() 
    {
        Hashtable errors = new Hashtable();
        
        setPreference("SHOW_INTRINSIC_RATE", getShowIntrinsicRateStr());
        setPreference("REFRESH_FROM_REPOS", getRefreshFromReposStr());
        // Saves maxThreads, the value already capped by setThreadPoolMaxStr.
        setPreference("SCN_THREADPOOL_MAX", Integer.toString(getThreadPoolMax()));
        if (!getIsSaveEnabled())
        	return errors;
        setPreference("SAVE_IGNORED_TO_REPOS", getSaveIgnoredToReposStr());
        setPreference("SAVE_TO_REPOS", getSaveToReposStr());
        setPreference("SHOW_RESOLVED_IN_GROUP", getShowResolvedDBsInGroupStr());
        return errors;
    }

    /**
     * Valid group data with 201 or more databases returns true. While the data is invalid it
     * returns false at any size.
     */
    public boolean getLargeGroupSize()
    {
        if (validGroupData)
            return (totalGroupDBs >200);
        return false;
    }
    
    public String getLargeGroupSizeStr()
    {
        // The group display is limited to 200 databases, and this message says so when there are
        // more.
        if (validGroupData && totalGroupDBs >200) {
            return "Only "+Integer.toString(200)+" of "+Integer.toString(totalGroupDBs)+" databases are shown.";
        }
        return "";
    }
    
    public boolean getValidGroupData()
    {
        return validGroupData;
    }

    public void setValidGroupData(boolean val)
    {
        validGroupData = val;
    }

    public boolean getIsGroupView()
    {
        return isGroupView;
    }
   
    public void setIsGroupView(boolean val)
    {
        isGroupView = val;
    }

    public boolean getTopologyView()
    {
        return !isGroupView;
    }

    /**
     * Clears dbMap in place, so any caller holding the same map object sees it empty.
     */
    public void invalidateGroupData()
    {
        setValidGroupData(false);
        dbMap.clear();
    }

    public DateFormat getDateFormat()
    {
        return m_df;
    }

    public void setPageInfo(PageInfo pageInfo)
    {
        m_pageInfo = pageInfo;
    }

    public PageInfo getPageInfo()
    {
        return m_pageInfo;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setTargetName(String targetName)
    {
        m_targetName = targetName;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public void setTargetType(String targetType)
    {
        m_targetType = targetType;
    }

    /**
     * Must run before any method that reads m_bundle or m_dbBundle. getLocale falls back to the
     * JVM default when no locale is set.
     */
    public void initMessageBundle()
    {
        m_bundle = 	ResourceBundle.getBundle(DBLinksMsg.class.getName(), getLocale());
        m_dbBundle = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale());
    }

    public ResourceBundle getMessageBundle()
    {
        return m_bundle;
    }

    public ResourceBundle getDBMessageBundle()
    {
        return m_dbBundle;
    }

    public void setEMUser(String user)
    { 
        emUser = user;
    }

    public String getEMUser()
    {
        return emUser;
    }

    /**
     * The order matters. initPrefs reads the save switch, and updateDataFromRepos loads nothing
     * unless that switch is on.
     */
    public void initialize(EMConnection conn)  throws Exception
    {
        m_targetConn = conn;
        initPrefs();   
        updateDataFromRepos();
    }

    /**
     * Steps run in order: preferences, saved data, group membership from the command handler, then
     * the first refresh. Any exception is logged, and the steps after it are skipped.
     */
    public void initGroupView(PageInfo pageInfo, Hashtable info)
    {
        try {
            isGroupView = true;
            initPrefs();
            updateDataFromRepos();
            cmdHandler.buildGroupView(getReposConnection(), this, info);
            validGroupData= true;
            // The flag is true only while updateDBData runs on this thread, covering the
            // processing bean's creation and start.
            inInitialGroupUpdate = true;
            updateDBData(false,false);
            inInitialGroupUpdate = false;
        }
        catch (Exception e) {
            DBLinkUtil.logStackTrace(e);
            s_log.error("initGroupView: Exception : "+e.getMessage());
        }
    }

    /**
     * The servlet path changes with the view, and the event name stays the same.
     */
    public String getSimpleSearchDest()
    {
        String dest = "/console/database/dblinks/dblinkViewer?event=showSimpleFilterDBListOptions";
        if (isGroupView)
            dest = "/console/database/dblinks/groupViewer?event=showSimpleFilterDBListOptions";
        return dest;
    }
    
    public String getAdvSearchDest()
    {
        String dest = "/console/database/dblinks/dblinkViewer?event=showAdvFilterDBListOptions";
        if (isGroupView)
            dest = "/console/database/dblinks/groupViewer?event=showAdvFilterDBListOptions";
        return dest;
    }

    public EMConnection getEMConnection()
    {
        return m_targetConn;
    }

    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

    /**
     * Returns the JVM default when no locale has been set, without storing it.
     */
    public Locale getLocale()
    {
        Locale locale = m_locale;
        if (null == locale) {
            locale = Locale.getDefault();
        }
        return locale;
    }
    
    /**
     * @return dbProcessBean
     */
    public DBLinkProcessBean getDBLinkProcessBean()
    {
        return dbProcessBean;
    }
    
    /**
     * Discards all earlier results and UI lists before starting a new processing run.
     */
    public void startProcessing()
    {   
        dbProcessBean = new DBLinkProcessBean(this,EMSecurityContext.getSecurityContext());
        // New maps are assigned instead of clearing the old ones, so any code still holding the
        // previous maps keeps their contents.
        dbMap = new HashMap<String, DB>();
        unknownLinkMap = new HashMap<String, ArrayList<DBLink>>();
        unknownDbLinksUIList = null;
        dbLinksUIList = null;
        dbUIList = null;
        // The bean is started only after all shared state is reset, so the new run never sees the
        // previous results.
        dbProcessBean.start();
    }
    
    public int getNumDBLinks()
    {
        if (dbProcessBean != null)
            return dbProcessBean.getNumDBLinks();
        return 0;
    }
    
    /**
     * Counts the rows of the unknown-links UI list, so it returns 0 until that list is built.
     */
    public int getUnkNumDBLinks()
    {
    	if (this.unknownDbLinksUIList != null)
    		return unknownDbLinksUIList.getRowCount();
    	return 0;
    }
    
    /**
     * Counts the collection of the resolved-links UI list, so it returns 0 until that list exists.
     */
    public int getResolvedNumDBLinks()
    {
    	if (this.dbLinksUIList != null)
    		return dbLinksUIList.getDbLinksCollection().size();
    	return 0;
    }
    
    public int getIgnoredNumDBLinks()
    {
        return m_numIgnoredLinks;
    }
    
    /**
     * Returns false when no processing bean exists, so getIsProcessingInProgress reports true
     * before any run has started.
     */
    public boolean isProcessingDone()
    {
        if (dbProcessBean != null)
            return dbProcessBean.isProcessingDone();
        return false;
    }

    public boolean getShowExistingResults()
    {
        if (dbProcessBean != null)
            return dbProcessBean.isProcessingDone();
        return false;
    }
    
    public boolean getIsProcessingInProgress()
    {
        return !isProcessingDone();
    }
    
    public void setShowExistingResults(boolean val)
    {
        boolean localval = val;
        return;
    }

    
    /**
     * @param is_cancel The m_isCancel to set.
     */
    public void setIsCancel(boolean is_cancel)
    {
        // Cancels any current run as well. updateDBData also calls this, with false, to clear the
        // flag, and that cancels the previous run.
        m_isCancel = is_cancel;
        // Every call, with true or false, asks the current bean to stop.
        if (dbProcessBean != null)
            dbProcessBean.cancelProcessing();
    }

    
    /**
     * @return Returns the m_isCancel.
     */
    public boolean getIsCancel()
    {
        return m_isCancel;
    }

    public boolean isCancelInProgress()
    {
        // Reports true only while a run is still going after cancel was asked for.
        if (m_isCancel && !isProcessingDone())
            return true;
        return false;
    }
    
    
    public String getRefreshRate()
    {
        return m_refreshRate;
    }

    public void setRefreshRate(String value)
    {
        m_refreshRate = value;
    }

    /**
     * Each call looks up the ConnectionService for the servlet context and asks it for the
     * connection of the current request. Callers here call it again for each query and do not
     * close the result.
     */
    public EMConnection getReposConnection() throws SQLException
    {
        ServletContext svltCtx = m_pageInfo.getServletContext();
        EMConnection conn = null;
        ConnectionService connSrv =
            (ConnectionService) ServiceUtil.getService(svltCtx,
                                                       ConnectionService.class.getName());
        return (EMConnection)connSrv.getConnection(m_pageInfo.getServletRequest());
    }  

    public boolean getShowUnresolved()
    {
        return m_showUnresolved;
    }

    /**
     * The three counts are passed in the order unknown, resolved, ignored. For example, 5, 12 and
     * 2 become the arguments "5", "12" and "2".
     */
    public String getSummaryInfo()
    {
        String msg ="";
        int unk = getUnkNumDBLinks();
        int res = getResolvedNumDBLinks();
        int ign = getIgnoredNumDBLinks();
        msg = MessageFormat.format(getMessageBundle().getString("DBLINK_SUMMARY_INFO"), 
                    (Object[]) new String[]{Integer.toString(unk), Integer.toString(res), Integer.toString(ign)});
        return msg;
    }
    
    public void setShowUnresolved(boolean val)
    {
        m_showUnresolved = val;
    }

    public boolean getShowIncoming() 
    {
        return m_showIncoming;
    }

    public void setShowIncoming(boolean val) 
    {
        m_showIncoming = val;
    }

    public boolean getShowDuplicates()
    {
        return m_showDuplicates;
    }

    /**
     * The new value is also pushed to the link list, if it exists, so the list picks up the change
     * at once.
     */
    public void setShowDuplicates(boolean val)
    {
        m_showDuplicates = val;
        DBLinksList list = getDbLinksUIList();
        if (list != null)
            list.setDuplicates(getShowDuplicates());
    }

    /**
     * The result depends only on m_viewBy. The m_showDuplicateLinks field written by the setter is
     * not read here.
     */
    public boolean getShowDuplicateLinks()
    {
        if (m_viewBy != null && m_viewBy.equals("2"))
            return true;
        return false;
    }

    public void setShowDuplicateLinks(boolean val)
    {
        m_showDuplicateLinks = val;
    }

    public boolean getShowStaticLinks()
    {
    	if(s_log.isDebugEnabled()){
    		s_log.debug("####Getting value for m_showStaticLinks:: "+m_showStaticLinks);
    	}
    	return m_showStaticLinks;
    }

    public void setShowStaticLinks(boolean val)
    {
    	if(s_log.isDebugEnabled()){
    		s_log.debug("Setting value for m_showStaticLinks:: "+val);
    	}
        m_showStaticLinks = val;
    }


    public boolean getShowActiveLinks()
    {
    	if(s_log.isDebugEnabled()){
    		s_log.debug("####Getting value for m_showActiveLinks:: "+m_showActiveLinks);
    	}
    	return m_showActiveLinks;
    }

    public void setShowActiveLinks(boolean val)
    {
    	if(s_log.isDebugEnabled()){
    		s_log.debug("Setting value for m_showActiveLinks:: "+val);
    	}
        // Setting this also changes m_showIncoming, so a later filterUnknownLinkData hides or
        // shows incoming links to match.
        m_showActiveLinks = val;
        // The active-links setting also controls whether incoming links are shown.
        m_showIncoming = val;
    }

    /**
     * Compares values with DB.equals in a linear scan, so the result does not depend on how the
     * entry is keyed.
     */
    public boolean dbMapContains(DB db)
    {
        String key;
        DB lnkDB;
        Iterator i = dbMap.keySet().iterator();
        while (i.hasNext()) {
            key = (String)i.next();
            lnkDB = (DB)dbMap.get(key);
            if (lnkDB.equals(db))
                return true;
        }
        return false;
    }

    public  HashMap<String, DB> getDbMap()
    {
        return dbMap;
    }

    public  HashMap<String, DB> getResolvedDBMap()
    {
        return resolvedDbMap;
    }

    public  HashMap<String, DB> getIgnoredDBMap()
    {
        return ignoredDbMap;
    }

    public  HashMap<String, ArrayList<DBLink>> getUnknownLinkMap()
    {
        return unknownLinkMap;
    }

    public ArrayList getSelectedList()
    {
        return selectedList;
    }

    public void setSelectedList(ArrayList list)
    {
        selectedList = list;
    }

    public int[] getSelectedIndices()
    {
        return selectedIndices;
    }

    public void setSelectedIndices(int[] indices)
    {
        selectedIndices = indices;
    }

    public DBLinksList getDbLinksUIList()
    {
        return dbLinksUIList;
    }

    public void setDbLinksUIList(DBLinksList lst)
    {
        dbLinksUIList = lst;
    }

    public UnknownDBLinksList getUnknownDbLinksUIList()
    {
        return unknownDbLinksUIList;
    }

    public void setUnknownDbLinksUIList(UnknownDBLinksList lst)
    {
        unknownDbLinksUIList = lst;
    }

    public DBList getDbUIList()
    {
        return dbUIList;
    }

    public void setDbUIList(DBList lst)
    {
        dbUIList = lst;
    }

    /**
     * Resolves an unknown link to a target. The name is the new target name plus "_" and the
     * host's first label, for example "orcl" and "h1.example.com" give "orcl_h1". An EM target
     * found by service name, or else by DB name, takes precedence over this name.
     */
    public boolean saveNewTarget(PageInfo pageInfo,
                             ResolveDBLinkBean bean, Hashtable<String, String> errors, Hashtable<String, String> success)
    {
        boolean returnVal = false;
        DB lnkDB;
        DBLink lnk;
        String host = bean.getHost();
        // Only a dot after the first character shortens the host. A name with no dot, or one that
        // starts with a dot, is used as given.
        int len = host.indexOf(".");
        if (len > 0)
            host = host.substring(0,len);
        String name = bean.getNewTargetName() +"_"+host;
        String type = bean.getNewTargetType();
        boolean existingDB = false;
        
        // First determine if this target might already exist with a different name
        DB db = new DB(name, type,true);
        if (s_log.isDebugEnabled())
            s_log.debug("Checking existing target for "+name);
        try {
            // The first lookup uses host, port and SID. If it returns an empty list, the second
            // lookup uses the new target name in place of the SID.
            ArrayList allTargets = cmdHandler.getTargetDetailsUsingServiceName(getReposConnection(),
            		bean.getHost(), bean.getPort(), bean.getSid(), this);
            if (allTargets != null && allTargets.size() ==0) {
                if (s_log.isDebugEnabled())
                    s_log.debug("Checking dbname on existing target for "+name);
                allTargets = cmdHandler.getTargetDetailsUsingServiceName(getReposConnection(),
                    bean.getHost(), bean.getPort(), bean.getNewTargetName(), this);
            }
            if (allTargets != null && allTargets.size() >0) {
                // The first match supplies the name in element 0, the type in element 1 and the
                // container in element 2. The container is read only for a CDB target.
                String target[] = (String[])allTargets.get(0);
                if (target != null) {
                    if (s_log.isDebugEnabled())
                        s_log.debug("Mapped existing target for "+name+" to "+target[0]);
                    name = target[0];
                    type = target[1];
                    db = new DB(name, type,true);
                    if (db.isTargetCDB())
                    	db.setContainer(target[2]);
                    // A lookup failure is logged, and the method goes on with the DB built from
                    // the user's name.
                    ScnViewerCommandHandler.setTargetProps(getReposConnection(), db);
                }
            }
        }   
        catch (Exception e) {
                DBLinkUtil.logStackTrace(e);
                s_log.error("saveNewTarget() Exception : "+e.getMessage());
        }
            
        // create a "ficticous" target for the globalDBName of the unknown target
        db.setHost(bean.getHost());
        db.setDbCredName(bean.getSelectedDbCredName());
        // TBD Home ??
        db.setOraHome("");
        
        // Now create the ficticious DBLink
        lnk = new DBLink();
        lnk.setOwner(bean.getOwner());
        lnk.setName(bean.getDbLinkName());
        lnk.setConnectDescriptor(bean.getConnectDescriptor());
        // The new link's destination and its parent are both this DB, and the DB records the link
        // as the one it was reached from.
        lnk.setLinkDestination(db);
        lnk.setParentDB(db);
        db.setLinkFromSource(lnk);
        
        // A pluggable container on a non-EM target is marked as a CDB that has no data. The root
        // container is excluded.
        if (bean.isConDB() && !db.getIsEMTarget() && !bean.getContainer().equals("CDB$ROOT")) {
        	db.setCdbNoData(true);
        	db.setTargetCDB(true);
        	db.setContainer(bean.getContainer());
        }
        	
        // The message fragment changes to TO_EXISTING_DB when dbMap already holds a DB with the
        // same name and type.
        String mapExisting = m_bundle.getString("TO_DB");
        try {
            Iterator i = dbMap.keySet().iterator();
            while (i.hasNext()) {
                String key = (String)i.next();
                lnkDB= (DB)dbMap.get(key);
                if (lnkDB.getTargetName().equals(name) && lnkDB.getTargetType().equals(type)) {
                    mapExisting = m_bundle.getString("TO_EXISTING_DB");
                    existingDB = true;
                    break;
                }
            }        
            if(s_log.isDebugEnabled())
                s_log.debug("Saving for "+name);
            String origConnStr = bean.getOrigConnectDescriptor();
            String connStr = bean.getConnectDescriptor();
            String globalDBName = bean.getGlobalDBName();
            db.setMappedTarget(globalDBName, origConnStr, connStr,bean.getSelectedDbCredName());
            db.setVersion(bean.getVersion());
            // The parent is db itself, set on the link above, so the host credential and TNS admin
            // location are stored on the new DB.
            DB parent = lnk.getParentDB();
            if (lnk != null) {
                EMSecurityContext.getSecurityContext();
                String hostCred = bean.getSelectedHostCredName();

                // The host credential reference and TNS admin location are set only when a host
                // credential name was chosen.
                if (hostCred != null) {
                    EMCredentialReference credRef = DBLinkUtil.getEMCredentialReference(hostCred);
                    parent.setHostCredentialReference(credRef);
                    parent.setTnsAdminLoc(bean.getTnsAdminLoc());
                }
            }
            else
                if(s_log.isDebugEnabled())
                    s_log.debug("Null parent link for "+name);
            cmdHandler.updateDBMetrics(db,getReposConnection(),this);
            if (resolvedDbMap == null)
                resolvedDbMap = new HashMap<String, DB>();
            // The resolved key includes the link name, so one database can hold one mapping per
            // link.
            resolvedDbMap.put(ScnViewerCommandHandler.getDBMapKey(name,(type+bean.getDbLinkName())), db);
            // The DB is added to dbMap only when no DB with the same name and type is there
            // already.
            if (!existingDB)
                dbMap.put(ScnViewerCommandHandler.getDBMapKey(name,type), db);
            // Registers the DB under its new connect descriptor, so later lookups by that
            // descriptor find it.
            connDescMap.put(DBLinkUtil.getConnDescMapKey(bean.getConnectDescriptor()),db);
            // Repoints existing links in dbMap whose descriptor or global name matches this DB's
            // mapped values.
            updateResolvedDBLinks(db);
            // Flag 2 marks the saved row as a resolved mapping, which is what updateDataFromRepos
            // tests to rebuild resolvedDbMap.
            if (saveToRepos)  {
                saveReposData(db,lnk,2,null,0);
            }
            if(s_log.isDebugEnabled())
                s_log.debug("Success for "+name);

            // The success key joins RESOLVED_LINK, the link name, the mapping fragment and the
            // final target name.
            success.put(m_bundle.getString("RESOLVED_LINK")+" "+bean.getDbLinkName()+mapExisting+name,
                        m_bundle.getString("SUCCESS"));
            returnVal = true;
        }
        catch (Exception e)  {
            s_log.error("Error while saving mapped target: "+e.toString());
            // Any failure after the lookup adds a SAVE_FAILED entry with the exception message and
            // returns false. Maps changed before the failure keep their changes.
            errors.put(m_bundle.getString("SAVE_FAILED"), e.getMessage());
        }
        return returnVal;
    }

    /**
     * Deletes this user's rows from the resolved-links table and clears the matching in-memory
     * maps. Type 2 deletes only rows with flag bit 8 set (ignored links). Type 3 deletes only rows
     * without bit 8. Type 1, or any other value, deletes every row for the user. The count
     * reported is the row count before the delete minus the count after.
     */
    public Hashtable clearExistingData(int type)    {
        int count;
        Hashtable info = new Hashtable();
        EMConnection reposConn = null;
        String sql = "delete from sysman.RESOLVED_DBLINKS_TO_DBTARGETS where em_user = ? ";
        if (type == 2)
            sql +=" and DECODE(BITAND(flags,8), 8, 1, 0) <> 0";
        else if (type == 3)
            sql +=" and DECODE(BITAND(flags,8), 8, 1, 0) <> 1";
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        int origCnt=0;
        int newCnt=0;

        try {
            reposConn = getReposConnection();
            // The row count is taken before and after the delete, because the delete statement
            // here does not report how many rows it removed.
            pstmt= reposConn.prepareStatement("select count(*) from sysman.resolved_dblinks_to_dbtargets where em_user = ? ");                      
            pstmt.setString(1,getEMUser());
            rset = pstmt.executeQuery();
            if (rset.next()) {
                origCnt = rset.getInt(1);
            }
            JDBCUtil.close(pstmt, rset);
            
            pstmt= reposConn.prepareStatement(sql);                      
            pstmt.setString(1,getEMUser());
            pstmt.execute();
            JDBCUtil.close(pstmt);
            pstmt= reposConn.prepareStatement("select count(*) from sysman.resolved_dblinks_to_dbtargets where em_user = ? ");                      
            pstmt.setString(1,getEMUser());
            rset = pstmt.executeQuery();
            if (rset.next()) {
                newCnt = rset.getInt(1);
            }
            JDBCUtil.close(pstmt, rset);
            // The flag is cleared for every type, even one that deletes only part of the rows.
            reposDataExists = false;
            count = origCnt - newCnt;
            info.put(getMessageBundle().getString("RECORDS_DELETED"),
            		 Integer.toString(count));
            // The cases fall through on purpose. Type 1 clears the filter and connect-descriptor
            // maps, then the override and resolved maps, then the ignored map. Type 3 stops after
            // the resolved map. Type 2 clears only the ignored map. Any other type returns before
            // clearing anything, even though its rows were already deleted.
            switch (type) {
            case 1:
                if (filteredDBMap != null)
                    filteredDBMap.clear();
                if (connDescMap != null)
                    connDescMap.clear();
            case 3:
                if (overRideMap != null)
                    overRideMap.clear();
                if (resolvedDbMap != null)
                    resolvedDbMap.clear();
                // Type 3 keeps the ignored entries, so it must leave here and not fall into case
                // 2.
                if (type==3)
                    return info;
            case 2:
                if (ignoredDbMap != null)
                    ignoredDbMap.clear();
                m_numIgnoredLinks=0;
                break;
            default:
                return info;
            }
        }
        catch (Exception e) {
            String msg = e.getMessage();
            s_log.error("Error while dropping repos target: "+msg);
        } finally {
            JDBCUtil.close(pstmt, rset);
        }
        return info;
    }

    /**
     * Writes one row keyed by target name, type and user, plus the link name when a link is given.
     * An existing row with flag bit 2 (mapped) set is left in place and passed to
     * updateExistingData. Any other existing row is deleted and reinserted. An ORA-00942 error
     * (table or view does not exist) creates the table and inserts the row instead.
     */
    public void saveReposData(DB db, DBLink lnk, int flags, Hashtable info, int overrideFlags)
    {
        EMConnection reposConn = null;
        String link_sql = "";
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        try {
            boolean delete = false;
            reposConn = getReposConnection();
            // The extra predicate and its bind must be added together. The bind index below relies
            // on the predicate being present exactly when lnk is non-null.
            if (lnk != null)
                link_sql = " and dblink_name=?";
            // A row matches on target name, type and user, plus the link name when a link is
            // given.
            pstmt= reposConn.prepareStatement("select target_name,target_type,dblink_name,flags from sysman.resolved_dblinks_to_dbtargets "+ 
                                "where target_name=? and target_type=? and em_user=? "+link_sql);                      
            int i=1;
            pstmt.setString(i++, db.getTargetName());
            pstmt.setString(i++, db.getTargetType());
            pstmt.setString(i++, getEMUser());
            if (lnk != null)
                pstmt.setString(i++, lnk.getName());
            rset = pstmt.executeQuery();
            if (rset.next()) {
                int retflags = rset.getInt(4);
                // Bit 2 marks a resolved mapping. Such a row is updated in place rather than
                // replaced.
                if ((retflags & 2) != 0) {
                    JDBCUtil.close(pstmt, rset);
                    updateExistingData(db,lnk,flags,info,overrideFlags);
                    return;
                }
                // A matching row without bit 2 is replaced: it is deleted with the same predicate
                // and then inserted again.
                delete = true;
            }
            JDBCUtil.close(pstmt, rset);            
            if (delete) {
                pstmt= reposConn.prepareStatement("delete from sysman.resolved_dblinks_to_dbtargets where target_name=? and target_type=? and em_user=? "+link_sql);
                i=1;
                pstmt.setString(i++, db.getTargetName());
                pstmt.setString(i++, db.getTargetType());
                pstmt.setString(i++, getEMUser());
                if (lnk != null)
                    pstmt.setString(i++, lnk.getName());
                pstmt.execute();
                JDBCUtil.close(pstmt);
            }
            insertReposData(db,lnk,reposConn,flags);
            // Nothing is committed on the update path, since that path returns before reaching
            // this line.
            reposConn.commit();            
        }
        catch (Exception e) {
            String msg = e.getMessage();
            // This branch runs on the first save, before the table exists. Any other failure is
            // only logged.
            if (msg != null && msg.indexOf("ORA-00942") != -1) {
                // reposConn is null here when getReposConnection itself failed, and
                // createReposData then returns without doing anything.
                createReposData(db,lnk,reposConn,flags);
            } else {
                s_log.error("Error while saving repos target: "+msg);
            }
            JDBCUtil.close(pstmt, rset);
        }
    }

    /**
     * Nothing is done unless saving is enabled and at least one override bit is set. Bit 2 sets
     * conn_desc, bit 4 sets health_rate, bit 1 sets the credential columns and bit 8 sets
     * tns_admin. For example, overrideFlags 6 yields "SET insert_time=sysdate ,conn_desc=?
     * ,health_rate=?".
     */
    public void updateExistingData(DB db, DBLink lnk, int flags, Hashtable info, int overrideFlags)
    {
    	if (!getIsSaveEnabled())
    		return;
        if(overrideFlags==0) // nothing special to save
            return;
        String sql = "UPDATE SYSMAN.RESOLVED_DBLINKS_TO_DBTARGETS SET insert_time=sysdate ";
        if ((overrideFlags & 2)!=0)
            sql = sql+" ,conn_desc=?";
        if ((overrideFlags & 4)!=0)
            sql = sql+" ,health_rate=?";
        if ((overrideFlags & 1)!=0)
            sql = sql+" ,target_suser=encrypt(?),target_spwd=encrypt(?),target_srole=? ";
        if ((overrideFlags & 8)!=0)
            sql = sql+" ,tns_admin=?";
        // The WHERE clause has no link name, so every row for this target and user is updated,
        // whatever link it holds.
        sql = sql+" WHERE target_name=? and target_type=? and em_user=? ";

        EMConnection reposConn = null;
        PreparedStatement pstmt = null;
        try {
            reposConn = getReposConnection();
            pstmt= reposConn.prepareStatement(sql);                      
            // Binds must follow the order in which the SET clauses were appended. The bit-1 clause
            // adds three placeholders, but no values are bound for them here.
            int i=1;
            if ((overrideFlags & 2)!=0)
                pstmt.setString(i++, db.getNewMappedConnStr());
            if ((overrideFlags & 4)!=0)
                pstmt.setString(i++, db.getHealthRateParam());
            if ((overrideFlags & 8)!=0)
                pstmt.setString(i++, db.getTnsAdminLoc());
            pstmt.setString(i++, db.getTargetName());
            pstmt.setString(i++, db.getTargetType());
            pstmt.setString(i++, getEMUser());
            pstmt.execute();
            JDBCUtil.close(pstmt);
        }
        catch (Exception e) {
            String msg = e.getMessage();
            s_log.error("Error updating existing repos target: "+msg);
        }
        JDBCUtil.close(pstmt);
    }
 
    public boolean getReposDataExists()
    {
        return reposDataExists;
    }

    public void setReposDataExists(boolean val)
    {
        reposDataExists = val;
    }
    
    /**
     * Rebuilds the resolved, ignored and override maps from this user's saved rows. A row can feed
     * more than one map, since each flag bit is tested on its own: 1 marks an EM target, 2 a
     * resolved mapping, 4 an override and 8 an ignored link. Nothing is loaded when saving is
     * disabled.
     */
    public void updateDataFromRepos()
    {
    	if (!getIsSaveEnabled())
    		return;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        try {
            EMConnection reposConn = getReposConnection();
            pstmt= reposConn.prepareStatement("SELECT EM_USER,TARGET_NAME,TARGET_TYPE,HOST_NAME,ORACLE_HOME,CONN_DESC,"+
                                               "ORIG_CONN_DESC,GLOBAL_DBNAME,TNS_ADMIN, DBVERSION,GROUP_NAME,"+
                                               "DBLINK_NAME,DBLINK_OWNER,DBLINK_CONN_DESC,FLAGS,HEALTH_RATE, "+
                                               "TCRED_GUID, SCRED_GUID, HCRED_GUID "+
                                               "FROM sysman.RESOLVED_DBLINKS_TO_DBTARGETS where em_user = ? ");  
            pstmt.setString(1,getEMUser());
            rset = pstmt.executeQuery();

            DB db = null;
            DBLink lnk = null;
            String lnkName = null;

            while (rset.next())  {
                reposDataExists = true;
                // Each row builds a new DB marked true in the constructor. Later rows for the same
                // target are merged through addToMapIfExists.
                db= new DB(rset.getString(2),rset.getString(3),true);                
                db.setHost(rset.getString(4));
                db.setOraHome(rset.getString(5));
                db.setNewMappedConnStr(rset.getString(6));
                db.setMappedConnStr(rset.getString(7));
                // Column 8 is the global DB name, column 7 the original connect descriptor and
                // column 6 the new one. No credential name is stored for these rows.
                db.setMappedTarget(rset.getString(8),rset.getString(7),
                                   rset.getString(6),null);
                // This is reset here and set again only when flag bit 2 is present.
                db.setIsMappedTarget(false);
                db.setTnsAdminLoc(rset.getString(9));
                // A non-empty saved health rate sets the rate and turns on its use. An empty or
                // null value leaves the DB's defaults.
                String health_rate = rset.getString(16);
                if (health_rate != null && !health_rate.equals("")) {
                    db.setHealthRateParam(health_rate);
                    db.setUseOverrideRate(true);
                }
                db.setVersion(rset.getString(10)); 
                db.setGroupName(rset.getString(11)); 
                lnkName = rset.getString(12);
                lnk= null;
                // A row without a link name gives lnk null, and that null is passed on to
                // addToMapIfExists below.
                if (lnkName != null && !lnkName.equals("")) {
                    lnk= new DBLink();
                    lnk.setName(lnkName);
                    lnk.setOwner(rset.getString(13));
                    lnk.setConnectDescriptor(rset.getString(14));
                    lnk.setLinkDestination(db);
                    lnk.setParentDB(db);
                    db.setLinkFromSource(lnk);
                    db.addDBLink(lnk);
                }
                int flags = rset.getInt(15);
                if ((flags & 1) !=0)
                    db.setIsEMTarget(true);
                String tcred_guid  = rset.getString(17);
                if (tcred_guid != null)  {
                    EMCredentialReference credRef = getCredentials(tcred_guid);
                    // getCredentials can return null, and then no credential is set for this row.
                    if (credRef != null) {
                        EMCredential cred = credRef.getCredential();
                        db.setDbCreds(cred);
                    }
                }
                // When both the target and the second credential GUIDs are present, the second is
                // applied last and replaces the first on the DB.
                String scred_guid  = rset.getString(18);
                if (scred_guid != null)  {
                    EMCredentialReference credRef = getCredentials(scred_guid);
                    if (credRef != null) {
                        EMCredential cred = credRef.getCredential();
                        db.setDbCreds(cred);
                    }
                }
                String hcred_guid  = rset.getString(19);
                if (hcred_guid != null)  {
                    EMCredentialReference hostCredRef = getCredentials(hcred_guid);
                    if (hostCredRef != null)
                        db.setHostCredentialReference(hostCredRef);
                }                   
                if ((flags & 2) !=0) {
                    db.setIsMappedTarget(true);
                    if (resolvedDbMap == null)
                        resolvedDbMap = new HashMap<String, DB>();

                    // Several rows for the same target, one per link, merge into a single DB entry
                    // that collects all of their links.
                    if (!addToMapIfExists(resolvedDbMap,db,lnk)) {
                        db.setIsMappedTarget(true);
                        resolvedDbMap.put(ScnViewerCommandHandler.getDBMapKey(db.getTargetName(),db.getTargetType()+lnkName), db);
                    }
                    // Resolved databases join dbMap only in the group view with the
                    // resolved-in-group option on, and only when no equal DB is there already.
                    if (isGroupView && getShowResolvedDBsInGroup()) {
                        if (dbMap == null)
                            dbMap = new HashMap<String, DB>();
                        if (!dbMapContains(db))
                            dbMap.put(ScnViewerCommandHandler.getDBMapKey(db.getTargetName(),db.getTargetType()), db);
                    }                   
                    if (connDescMap == null)
                        connDescMap = new HashMap<String, DB>();
                    // The key uses the original descriptor (column 7), whereas saveNewTarget keys
                    // the same map by the new descriptor.
                    connDescMap.put(DBLinkUtil.getConnDescMapKey(db.getMappedConnStr()),db);
                }
                if ((flags & 8) !=0) {
                    // The count goes up for every ignored row, so it counts links, not databases.
                    m_numIgnoredLinks++;
                    if (ignoredDbMap == null)
                        ignoredDbMap = new HashMap<String, DB>();
                    if (!addToMapIfExists(ignoredDbMap,db,lnk)) {
                        ignoredDbMap.put(ScnViewerCommandHandler.getDBMapKey(db.getTargetName(),db.getTargetType()), db);
                    }
                } 
                if ((flags & 4) !=0) {
                    if (overRideMap == null)
                        overRideMap = new HashMap<String, DB>();
                    if (!addToMapIfExists(overRideMap,db,lnk)) {
                        overRideMap.put(ScnViewerCommandHandler.getDBMapKey(db.getTargetName(),db.getTargetType()), db);
                    }
                }

            }
        }
        catch (Exception e) {
            String msg = e.getMessage();
            // ORA-00942 means nothing has been saved yet. That is an expected empty state, not an
            // error.
            if (msg != null && msg.indexOf("ORA-00942") != -1) {
                if (s_log.isDebugEnabled())
                    s_log.debug("No saved targets..");
            } else {
                s_log.error("Error while updating data target: "+msg);
            }
        } finally {
            JDBCUtil.close(pstmt, rset);
        }
    }

    public Hashtable addResolvedToGroup() 
    {
        // The early return is taken when any of the three conditions holds, so a null dbMap never
        // reaches size() below.
        if (!isGroupView || !getShowResolvedDBsInGroup() || dbMap == null) // different page or nothing to do with existing map
            return null;
        int countBefore = dbMap.size();
        // On the first call, updateDataFromRepos adds resolved databases to dbMap itself. Later
        // calls copy the ones missing from resolvedDbMap.
        if (!reposDataExists)
            updateDataFromRepos();
        else if (resolvedDbMap != null) {
            for (DB db : resolvedDbMap.values()) {
                if (!dbMapContains(db))
                    dbMap.put(ScnViewerCommandHandler.getDBMapKey(db.getTargetName(),db.getTargetType()), db);
            }
        }
        int countAfter = dbMap.size();
        Hashtable added = new Hashtable();
        // For example, 10 entries before and 13 after give the value "3". No growth returns an
        // empty table, not null.
        if (countAfter > countBefore)
            added.put("Resolved Databases added to group",Integer.toString(countAfter-countBefore));
        return added;
    }

    /**
     * Appends lnk to the first DB in the map with the same target name and type, and returns true.
     * Returns false when no such DB exists, leaving the caller to add one.
     */
    public boolean addToMapIfExists(HashMap map, DB db, DBLink lnk)
    {
        String key;
        String dbName= db.getTargetName(); 
        String dbType = db.getTargetType(); 
        DB matchDB = null;
        DB lnkDB = null;
        Iterator i = map.keySet().iterator();
        while (i.hasNext()) {
            key = (String)i.next();
            lnkDB = (DB)map.get(key);
            // Matches on name and type only, ignoring the map key. A map holding several DBs with
            // that name and type adds the link to whichever is found first.
            if (lnkDB.getTargetName().equals(dbName) && lnkDB.getTargetType().equals(dbType)) {
                matchDB = lnkDB;
                break;
            }
        }
        if (matchDB != null) {
            matchDB.addDBLink(lnk);
            return true;
        }
        return false;
    }

    /**
     * Creates the table on first use and then inserts the pending row. The column order here must
     * match the positional INSERT in insertReposData.
     */
    public void createReposData(DB db, DBLink lnk, EMConnection reposConn,int flags)
    {
        if (reposConn == null)
            return;
        PreparedStatement pstmt = null;
        try {
            // The table has twenty columns in a fixed order. insertReposData writes values by
            // position, so a change here needs the same change there.
            pstmt = reposConn.prepareStatement("CREATE TABLE sysman.RESOLVED_DBLINKS_TO_DBTARGETS ( EM_USER       VARCHAR2(64), "+
                                               "TARGET_NAME    VARCHAR2(256) NOT NULL, TARGET_TYPE    VARCHAR2(64) NOT NULL, "+
                                               "HOST_NAME      VARCHAR2(256),ORACLE_HOME     VARCHAR2(1024), "+
                                               "CONN_DESC      VARCHAR2(1024),ORIG_CONN_DESC VARCHAR2(1024), "+ 
                                               "GLOBAL_DBNAME  VARCHAR2(1024),TNS_ADMIN      VARCHAR2(1024), "+
                                               "TCRED_GUID      RAW(16), HCRED_GUID     RAW(16), SCRED_GUID     RAW(16), "+
                                               "HEALTH_RATE    VARCHAR(10), DBLINK_NAME    VARCHAR2(1024), DBLINK_OWNER  VARCHAR2(64), "+
                                               "DBLINK_CONN_DESC VARCHAR2(1024), DBVERSION   VARCHAR2(16), GROUP_NAME     VARCHAR2(256), "+ 
                                               "FLAGS          NUMBER DEFAULT NULL, INSERT_TIME TIMESTAMP) ");
            pstmt.execute();
            JDBCUtil.close(pstmt);
            // The row that failed in saveReposData is inserted right after the table is created,
            // and both are committed together.
            insertReposData(db,lnk,reposConn,flags);
            reposConn.commit();
        }
        catch (Exception e) {
            String msg = e.getMessage();
            s_log.error("Error while creating repos target: "+msg);
        } finally {
            JDBCUtil.close(pstmt);
        }
    }
    
    /**
     * Yields a leading comma and a quoted SQL literal, ready to append to an INSERT column list.
     * For example, O'Hara becomes ,'O''Hara'. A null value becomes an empty literal.
     */
    public String addValue(String val)
    {
        if (val == null)
            return ",''";
        // quotes are doubled so the value stays inside the SQL string literal
        return ",'"+val.replace("'", "''")+"'";
    }

    /**
     * Wraps the quoted literal in the SQL function encrypt. For example, x becomes ,encrypt('x').
     * A null value becomes a plain empty literal and is not encrypted.
     */
    public String addEncValue(String val)
    {
        if (val == null)
            return ",''";
        return ",encrypt('"+val.replace("'", "''")+"')";
    }

    /**
     * Timestamp in the form yyyyMMdd_HHmmss, for example 20240105_093007. It is used to make
     * credential names unique to the second.
     */
    public String  getDateTimeID()
    {
        Calendar now = Calendar.getInstance();
        // Calendar months are zero-based, so 1 is added.
        return now.get(Calendar.YEAR)+makeMin2Digits(now.get(Calendar.MONTH)+1)+makeMin2Digits(now.get(Calendar.DAY_OF_MONTH))+
              "_"+makeMin2Digits(now.get(Calendar.HOUR_OF_DAY))+makeMin2Digits(now.get(Calendar.MINUTE))+makeMin2Digits(now.get(Calendar.SECOND));
    }
    
    /**
     * Pads single digits, so 7 becomes "07". Negative values and values of 10 or more are returned
     * unchanged.
     */
    public String  makeMin2Digits(int iValue)
    {
        String sResult = (iValue >= 0 && iValue < 10) ? "0" : "";
        return sResult + iValue;

    }

    /**
     * Stores either the given new credential, under a timestamped name, or the given host
     * credential reference. Returns the GUID, or null if anything fails.
     */
    public String saveCredentials(EMCredentialReference hostCredRef,EMCredential ec)
    {
        String credguid = null;
 
        try  {
            EMCredentialReference emCredRef = null;

            if (ec != null) {
                java.util.HashMap<String, String> map = new java.util.HashMap<String, String>();
                EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
                EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
                EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();
                // The timestamped name makes credentials saved in different seconds get different
                // names, for example DB_Credential_20240105_093007.
                eci.setCredName("DB_Credential_"+getDateTimeID());
                emCredRef = 
                    EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(ec, eci, extraInfo, activity);
            }
            
            EMSecurityContext.getSecurityContext();
            Connection conn = EMSecurityContext.getConnection();
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            // A newly built credential is saved in preference to the host reference. When both
            // arguments are null, a null reference is passed to the service.
            credguid=cs.saveCredentialReference(conn, (emCredRef != null) ? emCredRef : hostCredRef);
        } catch (Exception e)  {
            s_log.warn("saveCredentials(): "+e.getMessage());
        }
        return credguid;
    }

    /**
     * Returns null when there is no security context, no credential service, or a lookup failure,
     * which is logged as a warning. Callers check for null before use.
     */
    public EMCredentialReference getCredentials(String guid)
    {
        EMCredentialReference credRef = null;
        try  {
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            if (sc == null)
                return null;
            EMSecurityContext.getConnection();
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            if (cs == null)
                return null;
            credRef = cs.getCredentialReference(guid);
        }
        catch (Exception e)  {
            s_log.warn("getDBCredentials(): "+e.getMessage());
        }
        return credRef;
    }

    /**
     * Builds a positional INSERT whose values must follow the table's column order exactly: user,
     * name, type, host, home, conn_desc, orig_conn_desc, global name, tns_admin, then three GUIDs,
     * then health_rate, link name, owner, link descriptor, version, group, flags and insert time.
     */
    public void insertReposData(DB db, DBLink lnk, EMConnection reposConn,int flags)
    {
        String insertSQL = "insert into sysman.resolved_dblinks_to_dbtargets values (";
        StringBuffer values = new StringBuffer(insertSQL);
        // The user value is written first with no leading comma. String.valueOf turns a null user
        // into the text null.
        values.append("'"+String.valueOf(getEMUser()).replace("'", "''")+"'");
        values.append(addValue(db.getTargetName()));
        values.append(addValue(db.getTargetType()));
        values.append(addValue(db.getHost()));
        values.append(addValue(db.getOraHome()));
        values.append(addValue(db.getNewMappedConnStr()));
        values.append(addValue(db.getMappedConnStr()));
        values.append(addValue(db.getMappedGlobalDBName()));

        values.append(addValue(db.getTnsAdminLoc()));
        // Bit 2 fills the first two GUID columns. Otherwise both are empty, so the column count
        // stays the same.
        if ((flags & 2) !=0 ) {
            if (db.getDbCreds() != null) {
                // Saving the credential yields a GUID that is stored as text. A failed save
                // returns null, which addValue writes as an empty literal.
                String guid = saveCredentials(null,db.getDbCreds());
                values.append(addValue(guid));
            } else {
                values.append(addValue(null));
            }
            if (db.getHostCredentialReference() != null) {
                String guid = saveCredentials(db.getHostCredentialReference(),null);
                values.append(addValue(guid));
            } else {
                values.append(addValue(null));
            }
        } else {
            values.append(addValue(null));
            values.append(addValue(null));
        }
        // Bit 4 fills the third GUID column and the health rate. Without it, these two columns are
        // written empty.
        if ((flags & 4) !=0 ) {
            // With bit 4 the database credential is saved again as a separate credential for the
            // third GUID column.
            if (db.getDbCreds() != null) {
                String guid = saveCredentials(null,db.getDbCreds());
                values.append(addValue(guid));
            } else {
                values.append(addValue(null));
            }
            values.append(addValue(db.getHealthRateParam()));
        } else {
            values.append(addValue(null));
            values.append(addValue(null));
        }
        String lnkName="";
        if (lnk != null) {
            lnkName= lnk.getName();
            values.append(addValue(lnkName));
            values.append(addValue(lnk.getOwner()));
            values.append(addValue(lnk.getConnectDescriptor()));
        }
        else  {
            values.append(addValue(null));
            values.append(addValue(null));
            values.append(addValue(null));
        }
        values.append(addValue(db.getVersion()));
        values.append(addValue(db.getGroupName()));
        // Bit 1 marks an EM target. Incrementing sets it only because the callers here pass 2, 4
        // or 8, where bit 1 is clear.
        if (db.getIsEMTarget())
            flags ++;
        // For example, flags 2 on an EM target is written as 3, followed by the database time in
        // the last column.
        values.append(","+flags+",SYSDATE)");
        String val = values.toString();
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        try {
            // The statement has no bind variables. All values are already inside the SQL text as
            // literals.
            pstmt= reposConn.prepareStatement(val);                      
            pstmt.execute();
            if(s_log.isDebugEnabled())
                s_log.debug("Inserted target: "+db.getTargetName()+" Link: "+lnkName);
            // Set only after a successful execute. A failed insert is logged, and the flag keeps
            // its earlier value.
            reposDataExists = true;
        }
        catch (Exception e) {
            String msg = e.getMessage();
            s_log.error("Error while inserting repos target: "+msg);
        } finally {
            JDBCUtil.close(pstmt);
        }
    }

    /**
     * Finds the link in findMap that has the same parent name and type, the same link name and the
     * same connect descriptor. A missing descriptor falls back to the global DB name on both
     * sides. Returns null when no link matches.
     */
    public DBLink findDBLink(HashMap findMap, DBLink dbLink, DB parent)
    {
        if (findMap == null)
            return null;
        if (parent == null) {
            if (s_log.isDebugEnabled())
                s_log.debug("No DB for "+dbLink.getName());
            return null;
        }
        String dbName = parent.getTargetName();
        String dbType = parent.getTargetType();
        String findLinkName = dbLink.getName();
        String findConnectDesc = dbLink.getConnectDescriptor();
        // The global DB name stands in when the searched link has no connect descriptor. Candidate
        // links get the same fallback below.
        if (findConnectDesc == null)
            findConnectDesc = dbLink.getGlobalDBName();
       
        Iterator iter = findMap.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String)iter.next();
            DB lnkDB= (DB)findMap.get(key);
            if (lnkDB.getTargetName().equals(dbName) && lnkDB.getTargetType().equals(dbType)) {
                ArrayList lnkList = lnkDB.getDBLinkList();
                DBLink lnk;
                if (lnkList != null) {
                    for (int i=0; i < lnkList.size(); i++) {
                        lnk = (DBLink)lnkList.get(i);
                        String linkName = lnk.getName();
                        if (linkName != null && linkName.equals(findLinkName)) {
                            String connDesc = lnk.getConnectDescriptor();
                            if (connDesc == null)
                                connDesc = lnk.getGlobalDBName();
                            // Two descriptors match when both are non-null and equal, or when both
                            // are null after the fallback.
                            if (connDesc != null && findConnectDesc != null && connDesc.equals(findConnectDesc)) {
                                return lnk;
                            } else if (connDesc == null && findConnectDesc == null)
                                return lnk;
                        }
                    } 
                }
            }
        }
        return null;
    }

    /**
     * Returns false when nothing has been ignored yet, because findDBLink returns null for a null
     * map.
     */
    public boolean isIgnoredLink(DBLink lnk, DB parent)
    {
        DBLink matchLink = findDBLink(ignoredDbMap,lnk,parent);
        if (matchLink != null)
            return true;
        return false;
    }
    
    /**
     * Marks the matching link as ignored and records a copy of it under the parent in
     * ignoredDbMap. The copy is saved to the repository with flag 8 when that option is on. An
     * unmatched link only adds an error entry.
     */
    public boolean ignoreDBLink(PageInfo pageInfo,DBLink lnk,Hashtable<String, String> errors, Hashtable success)
    {
        DB parent = lnk.getParentDB();
        // The link must be found in dbMap under its own parent, with the same name and descriptor.
        // Otherwise only the error entry is added.
        DBLink matchLink = findDBLink(dbMap,lnk,parent);
        DB db =null;
        
        if (matchLink != null) {
            matchLink.setIgnoreLink(true);
            db = matchLink.getParentDB();
            String dbName = db.getTargetName();
            String dbType = db.getTargetType();
            // A new DBLink with the same owner, name, descriptor and global name goes into
            // ignoredDbMap, so the entry never points at the live link in dbMap.
            DBLink newLink = new DBLink();
            DB matchDB = null;
            newLink.setOwner(lnk.getOwner());
            newLink.setName(lnk.getName());
            newLink.setConnectDescriptor(lnk.getConnectDescriptor());
            newLink.setGlobalDBName(lnk.getGlobalDBName());
            if (ignoredDbMap != null) {
                String key;
                DB lnkDB= null;
                Iterator i = ignoredDbMap.keySet().iterator();
                while (i.hasNext()) {
                    key = (String)i.next();
                    lnkDB= (DB)ignoredDbMap.get(key);
                    if (lnkDB.getTargetName().equals(dbName) && lnkDB.getTargetType().equals(dbType)) {
                        matchDB = lnkDB;
                        break;
                    }
                }
            }
            if (matchDB == null)          
                matchDB = new DB(dbName,dbType,true);
            matchDB.addDBLink(newLink);
            newLink.setLinkDestination(matchDB);
            newLink.setParentDB(matchDB);
            if (ignoredDbMap == null)
                ignoredDbMap = new HashMap<String, DB>();
            // Putting under the name and type key either adds a new DB or puts back the same DB
            // that was found and extended above.
            ignoredDbMap.put(ScnViewerCommandHandler.getDBMapKey(dbName,dbType), matchDB);
            
            if (saveIgnoredToRepos) {
                saveReposData(matchDB,newLink,8,null,0);
            }
            if(s_log.isDebugEnabled())
                s_log.debug("Ingored link for "+lnk.getName());
            m_numIgnoredLinks++;
            return true;
            
        } else  {
            if(s_log.isDebugEnabled())
                s_log.debug("No DB for "+lnk.getName());
            errors.put("Error ignoring "+lnk.getName(),"No DB found");
        }
        return false;
    }

    /**
     * Only searchDBName is used. The headroom, host and growth-rate arguments do not affect the
     * result.
     */
    public void filterData (String searchDBName,
                            String searchRemHeadroom,
                            String searchHost,
                            String searchScnGrowthRate)
    {
        searchConducted=true;
        searchDBMapForDBName (searchDBName);
        displayFilteredDBList ();
    }  
    
    /**
     * Keys are expected in the form "name:...". A key with no colon makes substring throw. The
     * pattern is matched anywhere in the name, not as a whole.
     */
    private void searchDBMapForDBName (String regex)
    {
        if (getFilteredDBMap ()!=null) {
            getFilteredDBMap ().clear ();
        } else {
            setFilteredDBMap (new HashMap<String,DB>());
        }
        // A malformed regex from the search box is matched as literal text.
        Pattern p;
        try {
            p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        } catch (PatternSyntaxException e) {
            p = Pattern.compile(Pattern.quote(regex), Pattern.CASE_INSENSITIVE);
        }
        String candidate;
        Set<String> keys = getDbMap ().keySet ();
        Iterator<String> ite = keys.iterator ();
        while (ite.hasNext ()) {
            candidate = (String)ite.next ();
            // The part before the first colon is matched. For example, the pattern "prod" finds
            // the key "myprod:..." because find accepts a match anywhere.
            String searchKey =candidate.substring (0,candidate.indexOf (":"));
            Matcher m = p.matcher (searchKey);
            if (s_log.isDebugEnabled ()) {
                s_log.debug ("Attempting to match: "+candidate+" to "+regex);
            }
            if (m.find ()) {
                if (s_log.isDebugEnabled ()) {
                    s_log.debug ("it matches");
                }
                // The filtered map shares the DB objects of dbMap under the same keys.
                getFilteredDBMap ().put (candidate,getDbMap ().get (candidate));
            }
        }       
    }
    /**
     * @param filteredDBMap The filteredDBMap to set.
     */
    public void setFilteredDBMap (HashMap<String,DB> filteredDBMap)
    {
        this.filteredDBMap = filteredDBMap;
    }

    /**
     * @return Returns the filteredDBMap.
     */
    public HashMap<String, DB> getFilteredDBMap()
    {
        return filteredDBMap;
    }

    public DBLink getSearchDBLink ()
    {
        if (searchDBLink==null)
            searchDBLink = new DBLink();
        return searchDBLink;
    }
    
    
    public DB getScnCompatDB ()
    {
        return setScnCompatDB;
    }

    
    public void setScnCompatDB (DB compatDB)
    {
        setScnCompatDB = compatDB;
    }
    
    /**
     * Created on first use with an empty ScnMetric whose headroom health is "all", so a new search
     * does not filter on headroom.
     */
    public DB getSearchDB ()
    {
        if (searchDB==null) {
            searchDB = new DB ();
            if (searchDB.getScnMetricData ()==null) {
                searchDB.setScnMetricData (new ScnMetric ());
            }
            searchDB.getScnMetricData ().setHeadRoomHealth ("all");
        }
        return searchDB;
    }

    /**
     * getSearchDB must have been called first. Otherwise searchDB is still null here.
     */
    public void clearSearchDB()
    {
        searchDB.clearSearchCriteria();
    }

    /**
     * Each DB decides through DB.matches whether it passes the criteria. The filtered map is
     * cleared first, so earlier results never remain.
     */
    public void filterData(DB srchDB)
    {
        if (getFilteredDBMap ()!=null) {
            getFilteredDBMap ().clear ();
        } else {
            setFilteredDBMap (new HashMap<String,DB>());
        }
        Set<String> keys = null;
        String candidate;
        DB db = null;

        keys = getDbMap ().keySet ();    
        Iterator<String> ite = keys.iterator ();
        while (ite.hasNext ()) {
            candidate = (String)ite.next ();
            db = (DB)getDbMap ().get (candidate);
            if (db.matches(srchDB)) {
                if (s_log.isDebugEnabled ()) {
                    s_log.debug ("it matches");
                }
                getFilteredDBMap ().put (candidate,db);
            }
        }
        displayFilteredDBList();
    }

    /**
     * Only DBs whose name and type key exists in dbMap are kept. Others in the search list are
     * skipped without notice.
     */
    public void filterData(ArrayList<DB> srchDB)
    {
        if (getFilteredDBMap ()!=null) {
            getFilteredDBMap ().clear ();
        } else {
            setFilteredDBMap (new HashMap<String,DB>());
        }
        HashMap<String, DB> dbMap = getDbMap();
        Iterator<DB> ite = srchDB.iterator ();
        while (ite.hasNext ()) {
            DB db = (DB)ite.next ();
            // The entry is stored under the key it would have in dbMap, but it holds the
            // search-list object, not the one in dbMap.
            String key = ScnViewerCommandHandler.getDBMapKey(db.getTargetName (),db.getTargetType ());
            if (dbMap.get (key)!=null) {
                if (s_log.isDebugEnabled ()) {
                    s_log.debug ("it matches");
                }
                getFilteredDBMap ().put (key,db);
            }
        }
        displayFilteredDBList();
    }

    public void setShowHideSummary (boolean option)
    {
        showHideSummary = option;
    }

    public boolean getShowHideSummary () 
    {
        return showHideSummary;
    }

    public void setShowHideSummaryUnknown (boolean option)
    {
        showHideSummaryUnknown = option;
    }

    public boolean getShowHideSummaryUnknown () 
    {
        return showHideSummaryUnknown;
    }
    
    public void setResolveDBLinksUIList(ResolveDBLinksList resolveDBLinksUIList)
    {
        this.resolveDBLinksUIList = resolveDBLinksUIList;
    }

    public ResolveDBLinksList getResolveDBLinksUIList()
    {
        // Created on first use, so callers always get a list. The same holds for the bulk and
        // override lists below.
        if (resolveDBLinksUIList==null)
            resolveDBLinksUIList = new ResolveDBLinksList();
        return resolveDBLinksUIList;
    }

    public void setScnCompatBulkUIList (ScnCompatBulkList scnCompatBulkUIList)
    {
        this.scnCompatBulkUIList = scnCompatBulkUIList;
    }

    public ScnCompatBulkList getScnCompatBulkUIList ()
    {
        if (scnCompatBulkUIList==null)
            scnCompatBulkUIList = new ScnCompatBulkList();
        return scnCompatBulkUIList;
    }
    
    public OverrideDBList getOverrideDBUIList()
    {
        if (overrideDBUIList==null)
            overrideDBUIList = new OverrideDBList();
        return overrideDBUIList;
    }
        
    public void setOverrideDBUIList(OverrideDBList list)
    {
        overrideDBUIList = list;
    }

    public void setSearchUnknownDBLink (DBLink searchUnknownDBLink)
    {
        this.searchUnknownDBLink = searchUnknownDBLink;
    }

    public DBLink getSearchUnknownDBLink ()
    {
        if (searchUnknownDBLink==null)
            searchUnknownDBLink = new DBLink ();
        return searchUnknownDBLink;
    }
    
    /**
     * An empty or null pattern, or a missing link list, returns with the earlier filter left as it
     * was. A malformed pattern throws PatternSyntaxException here, since no literal fallback is
     * used.
     */
    public void filterLinkData (String regex)
    {
        if (regex==null || regex.equals("") || getDbLinksUIList() == null)
            return;

        if (getDbLinksUIList ().getFilteredDbLinksCollection ()!=null) {
            getDbLinksUIList ().getFilteredDbLinksCollection ().clear ();
        } else {
            getDbLinksUIList ().setFilteredDbLinksCollection (new ArrayList<DBLink>());
        }
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        DBLink link;
        ArrayList dbLinksColl = getDbLinksUIList ().getDbLinksCollection ();
        for (int i=0;i<dbLinksColl.size ();i++) {
            link=(DBLink)dbLinksColl.get (i);
            if (link!=null) {
            DB source = link.getLinkSource ();
            DB dest = link.getLinkDestination ();
            // Links missing a source or destination are never added, even if one of their names
            // would match.
            if (source!=null && dest!=null) {
                String sMatchStr = source.getTargetName ();
                Matcher ms = p.matcher (sMatchStr);
                String dMatchStr = dest.getTargetName ();
                Matcher md = p.matcher (dMatchStr);
                // Unlike the database search, this requires the whole target name to match the
                // pattern.
                if (ms.matches () || md.matches ()) {
                    // The contains check keeps a link from being added twice when the same object
                    // appears more than once in the collection.
                    if (!getDbLinksUIList ().getFilteredDbLinksCollection ().contains (link))
                        getDbLinksUIList ().getFilteredDbLinksCollection ().add (link);
                }
            }
            }
        }

        displayFilteredDBLinksList ();
    }
    
    /**
     * Does nothing before the link list exists. Each link decides through DBLink.matches, and the
     * whole collection is scanned.
     */
    public void filterData(DBLink srchDBLink)
    {
        if (getDbLinksUIList () == null)
            return;
        if (getDbLinksUIList ().getFilteredDbLinksCollection () != null) {
            getDbLinksUIList ().getFilteredDbLinksCollection ().clear();
        } else {
            getDbLinksUIList ().setFilteredDbLinksCollection (new ArrayList<DBLink>());
        }
        DBLink link = null;
        ArrayList dbLinksColl = getDbLinksUIList().getDbLinksCollection();
        for (int  i=0;i<dbLinksColl.size ();i++) {
            link=(DBLink)dbLinksColl.get (i);
            if (link.matches (srchDBLink)) {
                if (s_log.isDebugEnabled ()) {
                    s_log.debug ("it matches");
                }
                getDbLinksUIList ().getFilteredDbLinksCollection ().add (link);
            }
        }
        displayFilteredDBLinksList ();
    }

    /**
     * Only clears the filtered collection. Nothing is redrawn, and a null collection is left null.
     */
    public void clearUnknownLinkDataFilter()
    {
    	if (getUnknownDbLinksUIList () == null)
    		return;
        if (getUnknownDbLinksUIList ().getFilteredUnknownDBLinksCollection () != null) {
            getUnknownDbLinksUIList ().getFilteredUnknownDBLinksCollection ().clear ();
        }
    }
    
    /**
     * Matches are appended to a cleared or new filtered collection, and then the unknown-links
     * list is redrawn from it.
     */
    public void filterUnknownLinkData(DBLink srchDBLink)
    {
        if (getUnknownDbLinksUIList () == null)
            return;
        if (getUnknownDbLinksUIList ().getFilteredUnknownDBLinksCollection () != null) {
            getUnknownDbLinksUIList ().getFilteredUnknownDBLinksCollection ().clear ();
        } else {
            getUnknownDbLinksUIList ().setFilteredUnknownDBLinksCollection (new ArrayList<DBLink>());
        }
        DBLink link = null;
        ArrayList dbLinksColl = getUnknownDbLinksUIList ().getUnknownDBLinksCollection ();
        for (int  i=0;i<dbLinksColl.size ();i++) {
            link=(DBLink)dbLinksColl.get (i);
            // Incoming links are skipped while they are hidden, even when they match.
            if (!m_showIncoming && link.getIsIncomingLink ())
            	continue;
            if (link.matches (srchDBLink)) {
                if (s_log.isDebugEnabled ()) {
                    s_log.debug ("it matches");
                }
                getUnknownDbLinksUIList ().getFilteredUnknownDBLinksCollection ().add (link);
            }
        }
        displayFilteredUnknownDBLinksList();
    }

    public String getGroupTarget()
    {
        return groupTarget;
    }
   
    public void setGroupTarget(String val)
    {
        groupTarget = val;
    }

    public String getViewBy()
    {
        return m_viewBy;
    }
   
    public void setViewBy(String whichOne)
    {
        m_viewBy = whichOne;
    }
    
    /**
     * Only the exact value "1" selects the database view. A null m_viewBy returns false.
     */
    public boolean getShowDatabaseView()
    {
        if (m_viewBy != null && m_viewBy.equals("1"))
            return true;
        return false;
    }
    
    public String getPageRefresh()
    {
        return(m_pageRefresh);
    }
    
    public void setPageRefresh(String pageRefresh)
    {
        m_pageRefresh = pageRefresh;
    }
    
    public String getRefreshChoice()
    {
        return (m_refreshChoice);
    }
    
    public void setRefreshChoice(String prevRefreshChoice)
    {
        m_refreshChoice = prevRefreshChoice;
    }
    
    public String getPrevRefreshChoice()
    {
        return (m_prevRefreshChoice);
    }
    
    public void setPrevRefreshChoice(String prevRefreshChoice)
    {
        m_prevRefreshChoice = prevRefreshChoice;
    }
    
    /**
     * The header is cached. updateDBList resets it so that it can be recomputed after the map
     * changes.
     */
    public String getHostClusterColumnHeader()
    {
        if (m_hostClusterColumn == null) {
            m_hostClusterColumn = m_bundle.getString("HOST");
            if (getContainsRacDB())
                m_hostClusterColumn = m_bundle.getString("HOST_CLUSTER");
        }
        return m_hostClusterColumn;
    }

     /**
      * True when any DB in dbMap has the target type rac_database. A null map returns false.
      */
     public boolean getContainsRacDB() 
     {
         if (dbMap == null)
             return false;
         Iterator iter = dbMap.keySet().iterator();
         while (iter.hasNext()) {
             String key = (String)iter.next();
             DB db= (DB)dbMap.get(key);
             if (db.getTargetType().equals("rac_database"))
                 return true;
         }
         return false;
     }

     /**
      * Points every link whose descriptor, or global name as a fallback, equals the resolved DB's
      * mapped descriptor or global name at that DB. Nothing happens when the DB has no mapped
      * descriptor.
      */
     public void updateResolvedDBLinks(DB resDB)
     {
         DB db;
         DBLink lnk;
         String resConnDesc = resDB.getMappedConnStr();
         String globalDBName = resDB.getMappedGlobalDBName();

         // Without a mapped descriptor nothing is compared, even when a global name exists.
         if (resConnDesc == null)
             return;
         if (s_log.isDebugEnabled())
             s_log.debug("DBLinks: updateResolvedDBLinks "+resConnDesc);
         Iterator iter = dbMap.keySet().iterator();
         while (iter.hasNext()) {
             String key = (String)iter.next();
             db = (DB)dbMap.get(key);
             ArrayList lnkList = db.getDBLinkList();
             if (lnkList == null)
                 continue;
             for (int i=0; i < lnkList.size(); i++) {
                 lnk = (DBLink)lnkList.get(i);
                 String connDesc = lnk.getConnectDescriptor();
                 // fall back to the link's global DB name when it has no connect descriptor
                 if (connDesc == null)
                     connDesc = lnk.getGlobalDBName();
                 // For example, a resolved DB mapped to descriptor D also captures links whose own
                 // descriptor is its global name G. A link with neither value never matches.
                 if (connDesc != null && (connDesc.equals(resConnDesc) || 
                                          (globalDBName != null && connDesc.equals(globalDBName)))) {
                     if (s_log.isDebugEnabled())
                         s_log.debug("DBLinks: updateResolvedDBLinks: matched to "+lnk.getName());
                     // Only the destination is changed. The link stays in its parent's list in
                     // dbMap.
                     lnk.setLinkDestination(resDB);
                 }                    
             }
         }
         if (s_log.isDebugEnabled())
             s_log.debug("DBLinks: updateResolvedDBLinks: done ");
     }

     /**
      * Copies only the override fields that are present (rate, TNS admin location, credential
      * name) from the saved override entry onto db.
      */
     public void setOverrides(DB db)
     {
         DB dbBean;
         
         if (getOverRideMap() != null) {
             // Looks up the override entry by name and type. A DB with no saved entry is left
             // unchanged.
             dbBean = getOverRideMap().get(ScnViewerCommandHandler.getDBMapKey(db.getTargetName(),db.getTargetType()));
             if (dbBean != null) {
                 if (dbBean.getUseOverrideRate()) {
                     db.setUseOverrideRate(true);
                     db.setHealthRateParam(dbBean.getHealthRateParam());
                 }
                 if (dbBean.getTnsAdminLoc() != null)
                     db.setTnsAdminLoc(dbBean.getTnsAdminLoc());
                 if (dbBean.getDbCredName() != null) {
                     db.setDbCredName(dbBean.getDbCredName());
                 }
             }
         }
     }

     public void checkOverrideMap()
     {
         // Runs only when no map is loaded yet and a page and group target are known. A missing
         // session attribute leaves the map null.
         if (overRideMap == null && m_pageInfo != null && groupTarget != null) {
             HttpServletRequest request = m_pageInfo.getServletRequest();
             HttpSession session = request.getSession();
             // Takes the map only from the session, keyed by group, target and user, and only when
             // none is loaded yet.
             overRideMap = (HashMap)session.getAttribute("dbSCNOverrideMap:"+groupTarget+":"+getEMUser());
         } 
     }

     public HashMap<String, DB> getOverRideMap()
     {
         return overRideMap;
     }

    public void updateOverRideMap(DB db, Hashtable info, int overrideFlags)
    {
        // The map is created even when db is null, so getOverRideMap then returns an empty map.
        if (overRideMap == null)
            overRideMap = new HashMap<String, DB>();
        if (db != null) {
            // A newer override for the same name and type replaces the older one.
            overRideMap.put(ScnViewerCommandHandler.getDBMapKey(db.getTargetName(),db.getTargetType()), db);
            if (saveToRepos) {
                // Saved with flag 4 and no link. If a row with bit 2 already exists, saveReposData
                // hands it to updateExistingData, which uses overrideFlags to choose the columns.
                saveReposData(db,null,4,info,overrideFlags);
            }
        }
    }

    public void setAuditNumDays(int auditNumDays)
    {
        this.auditNumDays = auditNumDays;
    }
    
    public int getAuditNumDays()
    {
        return auditNumDays;
    }
    
    public void setConnDescMap(HashMap<String, DB> connDescMap)
    {
        this.connDescMap = connDescMap;
    }

    
    public HashMap<String, DB> getConnDescMap()
    {
        return connDescMap;
    }

    /**
     * Clears only the single segment bean and credential bean. The credential map m_scnCredsBean
     * keeps its entries.
     */
    public void nullifyScnCredsBeans()
    {
        m_scnCredSegBean = null;
        m_scnCredBean = null;
    }
    
	public void setBulkScnCompatValue(int scnCompat_bulk) {
		this.m_scnCompat_bulk = scnCompat_bulk;
	}
	
	public int getBulkScnCompatValue() {
		return m_scnCompat_bulk;
	}
    
    public boolean getShowSCNCompatProp()
    {
        return showSCNCompatProp;
    }

    /**
     * The SCN compat action is offered only in the topology view and only when showSCNCompat is
     * configured true.
     */
    public boolean getShowSetSCNCompatFunct()
    {
    	return !isGroupView && showSCNCompatProp;
    }
    
    public boolean getShowSCNAutoRoll()
    {
        // Auto roll shows only when it was set on and the SCN compat property is also enabled.
        return showSCNAutoRoll && showSCNCompatProp;
    }

    public void setShowSCNAutoRoll(boolean showSCNAuto) {
        showSCNAutoRoll = showSCNAuto; 
    }
    
}
