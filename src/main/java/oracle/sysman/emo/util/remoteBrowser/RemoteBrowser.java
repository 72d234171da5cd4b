/*
 * Backs a paged, sortable file-browser table for a remote host: it reads request parameters,
 * checks host credentials through the credential store and a remote verify operation, and then
 * loads a directory listing from RemoteBrowserData into the seven columns of the inherited UIX
 * data source. Most state lives in fields. The host OS selects the delimiter and root from the
 * PLATFORM table, the current directory drives the breadcrumbs and parent navigation, and the
 * search criteria and reload flag decide whether a listing is fetched again. The usual call order
 * is: init reads parameters and any stored credential, a credential test sets m_bValidHostCreds
 * and the host platform, and initList picks and loads the first directory. After that, the
 * navigation methods call loadDirectory, and selectValue answers each keyed value the page
 * renderer asks for, with row values read at m_rowIndex.
 */
package oracle.sysman.emo.util.remoteBrowser;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.remoteBrowser.RemoteBrowserMsg;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.osm.ofs.util;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Each row holds one RemoteBrowserItem from RemoteBrowserData.getContents, stored as seven column
 * values; the PLATFORM table indexed by m_hostOS comes through RemoteBrowserConst.
 */
public class RemoteBrowser extends UIXDataSource implements RemoteBrowserConst
{

  /**
   * Keys accepted by selectValue; they return the current username and password held in this
   * browser.
   */
  public static final String USERNAME = "userName";
  public static final String PASSWORD = "secretPassword";
  public static final String CREDENTIAL_REFID = "remoteFileBrowserHostCreds";
  /**
   * Error-table key used by verifyCredentials for every failure message, so all verification
   * errors land under this one fixed key rather than a resource-bundle key.
   */
  private static String key = "Host Username and Password";  
  
  /**
   * Column positions in each row: S_TYPE_COL_IDX holds the localized type text for display, while
   * S_TYPE_INT_COL_IDX holds the numeric item type (0 = directory), which drives selection and the
   * directory/file tests.
   */
  private static final int S_NAME_COL_IDX = 0;
  private static final int S_TYPE_COL_IDX = 1;
  private static final int S_OWNER_COL_IDX = 2;
  private static final int S_GROUP_COL_IDX = 3;
  private static final int S_SIZE_COL_IDX = 4;
  private static final int S_MODIFIED_COL_IDX = 5;
  private static final int S_TYPE_INT_COL_IDX = 6;
  /**
   * Must equal the length of m_colTypes, because the constructor reads m_colTypes[i] for every i
   * below this count.
   */
  private static final int S_NUM_COLS = 7;
  // column data types: 0 = string, 1 = long
  private static int[] m_colTypes = {
    0,
    0,
    0,
    0,
    1,
    0,
    1,
  };


  /**
   * Page path for the browser, prefixed with the request context path or with the caller's
   * urlPrefix depending on the constructor.
   */
  private final static String RB_DESTINATION = 
    "/console/database/remoteBrowser/remoteBrowser";
  /**
   * Start and end of the script calls written into breadcrumb and name links, such as
   * gotoSubDirectory('name'); the text placed between them is passed through escapeScriptString
   * first.
   */
  private final static String GOTO_DIR_START = "gotoDirectory('";
  private final static String GOTO_SUBDIR_START = "gotoSubDirectory('";
  private final static String GOTO_DIR_END = "')";

  /**
   * Both formats parse the timestamps read by getDateFormatNLS, using a pattern of weekday, month,
   * day, 24-hour time and year.
   */
  private final static SimpleDateFormat sdf_linux = 
    new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy");
  private final static SimpleDateFormat sdf_windows = 
    new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy");

  public static final Category s_log = Category.getInstance(
    "oracle.sysman.db.util.remoteBrowser");

  /**
   * Gates initDirectories, getRBDefaultDir, checkAgentVersion and loadDirectory; it is written by
   * verifyCredentials and by both credential-test paths.
   */
  private boolean m_bValidHostCreds = false;
  /**
   * Once true, it stays true, because loadDirectory calls checkAgentVersion only while
   * isAgentValid returns false.
   */
  private boolean m_bValidAgent = false;
  private ResourceBundle m_rbMsgs = null;
  private ServletContext m_context = null;
  private Locale     m_locale         = null;
  private String     m_dbTargetName   = null;
  private String     m_dbTargetType   = null;
  private String     m_targetName     = null;
  private String     m_targetType     = null;
  private String     m_sDestination   = null;
  private String     m_sTargetField   = null;
  private String     m_sTitle         = null;
  private String     m_sInfo          = null;
  /**
   * Browser type: 0 = directory, 1 = file, 2 = both. init falls back to 2 when the request gives
   * none.
   */
  private int        m_typeBrowser     = 1;
  /**
   * Offset of the selected row within the currently displayed block, not an index into the whole
   * table.
   */
  private int        m_selectedIndex   = 0;
  /**
   * Directory that gotoDirectory and initList load; blank values are replaced by the default
   * directory.
   */
  private String     m_directoryText   = null;
  /**
   * Trimmed path of the last listing loaded, always ending in the host delimiter when non-empty;
   * empty means nothing has loaded yet.
   */
  private String     m_currDir         = null;
  private String     m_searchCriteria  = null;
  /**
   * Criteria used for the last successful listing; it is compared with m_searchCriteria to decide
   * whether a fetch is needed.
   */
  private String     m_currSearchCriteria = null;
  /**
   * Set to 1 by changeHostCreds and handed to the page as rbCancelChangeConnection.
   */
  private int        m_bHandleChangeHostCreds = 0;
  /**
   * Root-first links for the current path plus one trailing empty Link; it holds no links when no
   * directory is set.
   */
  private Link[]     m_currDirBreadcrumbs = new Link[0];
  /**
   * Stays null until initDirectories runs; a non-null value stops initDirectories from computing
   * it again, and setDirectoryParams clears it for each init.
   */
  private String     m_defaultDir = null;
  /**
   * Chooses the default directory in getRBDefaultDir: 2 = the custom directory, 1 = the directory
   * from getOracleHome, anything else = the platform root.
   */
  private int        m_defaultDirType = 0;
  /**
   * Directory passed in as rbDirectoryText; initDirectories cuts it back to its last delimiter.
   */
  private String     m_userDir = null;
  private String     m_customDir = null;
  /**
   * Delimiter used inside m_customDir; getRBDefaultDir replaces it with the host delimiter.
   */
  private char       m_customDirDelimiter = '/';
  private RemoteBrowserData          m_data = null;
  private EMCredsSegmentBean         m_credSegBean = null;
  private String     m_urlPrefix = null;
  /**
   * Row index into PLATFORM: 0 = Unix, 1 = Windows. setHostOS keeps it within these two values.
   */
  private byte       m_hostOS = 0;
  private String     m_hostName = null;
  private String     m_hUserValid = null;
  private String     m_hPassValid = null;
  /**
   * Starts as an empty string so selectValue never hands the page a null for this value.
   */
  private String        m_sMultipleSelectionData = "";
  private String        m_sUsername = null;
  private String        m_sPassword = null;
  /**
   * Reference used for listing and platform detection. m_emCredRef_Test holds the last reference
   * built by createTestEMCredentialReference and is nulled at the start of each build.
   */
  private EMCredentialReference   m_emCredRef = null;
  private EMCredentialReference   m_emCredRef_Test = null;

  /**
   * m_bListOnly picks the title message, m_bReload forces loadDirectory to fetch again until reset
   * clears it, and the append, multi-select and callback flags are echoed to the page as "1" or
   * "0".
   */
  private boolean    m_bListOnly            = false; 
  private boolean    m_bAppendData          = false;
  private boolean    m_bMultipleSelection   = false;
  private boolean    m_bCallBack            = false;
  private boolean    m_bReload              = false;

  /**
   * Uses the JVM default locale until setLocale replaces it with a locale-specific MEDIUM/MEDIUM
   * format.
   */
  private DateFormat m_dateFormat          = DateFormat.getDateTimeInstance(
    DateFormat.MEDIUM, DateFormat.LONG);

  /**
   * Takes the target from the request as both the browsed target and the remembered database
   * target, and builds the destination from the context path. Unlike the other constructor, it
   * configures no block size, sorting or comparators.
   */
  public RemoteBrowser(HttpServletRequest request)
  {
    // Set the target name and type based on the passed in url parameters
    m_targetName = request.getParameter("target");
    m_targetType = request.getParameter("type");
    // The database target is kept apart so setHost can fall back to it when no host parameter is
    // given.
    m_dbTargetName = m_targetName;
    m_dbTargetType = m_targetType;

    // Set the locale
    m_locale = NLSUtil.getClientLocale(request);

    // Set resource bundle
    m_rbMsgs = ResourceBundle.getBundle(RemoteBrowserMsg.class.getName(),
      m_locale);

    // RemoteBrowserData receives the same locale as the message bundle so that its texts match.
    m_data = new RemoteBrowserData(m_locale);

    m_sDestination = request.getContextPath() +
      RB_DESTINATION;
  }

  /**
   * Configures the table for S_NUM_COLS columns. Only the database target is read here; the
   * browsed target is chosen later by setHost in init.
   */
  public RemoteBrowser(HttpServletRequest request, Locale locale, 
                       String urlPrefix)
  {
    super(S_NUM_COLS);

    // Set number of rows displayed in the table
    int blockSize = 25;
    // setValidSelection scans only one block of this size when choosing the selected row.
    setBlockSize(blockSize);

    // Set table's sorting capabilities
    for (int i=0; i < S_NUM_COLS; i++)
    {
      // Every column becomes sortable, with a comparator matched to its m_colTypes entry: long
      // comparisons for size and numeric type, string comparisons for the rest.
      setColumnSortingStatus(i, 1);
      if (m_colTypes[i] == 1)
        setComparator(i, new UIXDataSourceComparatorLong(i));
      else 
        setComparator(i, new UIXDataSourceComparatorString(i));
    }

    // Set default sort on Type column
    setColumnSortingStatus(S_TYPE_COL_IDX, 2);

    // Set default sort on Name column
    setColumnSortingStatus(S_NAME_COL_IDX, 2);

    // Set the current destination URL
    m_sDestination = (urlPrefix == null) ?
      RB_DESTINATION : 
      (urlPrefix + RB_DESTINATION);

    // Set the locale
    m_locale = locale;

    // Set resource bundle
    m_rbMsgs = ResourceBundle.getBundle(RemoteBrowserMsg.class.getName(),
      m_locale);

    // Set the logged in target name and type based on the passed in 
    // url parameters
    m_dbTargetName = request.getParameter("target");
    // Remembered so that setHost can restore this target when no host is passed in.
    m_dbTargetType = request.getParameter("type");

    // Listing, agent and platform queries all go through this helper.
    m_data = new RemoteBrowserData(m_locale);
  }


  /*****************************************************************************
   * Event Handling
   *
   */
  public void init(PageInfo pageInfo, Hashtable errors, Hashtable msgTypes)
  {
    // Reading is order-dependent: ListOnly and the browser type must be set before setTitle, the
    // multi-select flag before saveSelectionItem, and the servlet context before getRepConnection.
    // Any exception is logged and ends init at the point where it was thrown.
    try
    {
      //-------------------------------------------------------
      // Retrieve all parameters
      //
      HttpServletRequest request = pageInfo.getServletRequest();
 
      // Clearing the search and the current directory makes isFirstDirectoryLoaded false, so the
      // next loadDirectory fetches regardless of the previous state.
      setSearchCriteria("");
      setCurrentDirectory("");
      setTargetField(request.getParameter("rbTargetField"));
      setTypeOfBrowser(request.getParameter("rbTypeBrowser"));
      // A non-blank host parameter switches the browsed target to that host with type "host";
      // otherwise the database target is restored.
      setHost(request.getParameter("host"));

      // Only a case-insensitive "TRUE" enables list-only mode; any other value or no parameter
      // disables it.
      String s = request.getParameter("ListOnly");
      setListOnly(s != null && s.equalsIgnoreCase("TRUE"));

      // A missing bundle or message ID here makes ResourceBundle throw MissingResourceException,
      // which is caught below and stops the rest of init.
      setTitle(request.getParameter("rbTitleBundle"), 
               request.getParameter("rbTitleID"), 
               getTypeOfBrowser());

      setInfo(request.getParameter("rbInfoBundle"),
              request.getParameter("rbInfoID"));

      setDirectoryParams(request.getParameter("rbDirectoryText"),
                         request.getParameter("rbDefaultDir"),
                         request.getParameter("rbCustomDir"),
                         request.getParameter("rbCustomDirDelimiter"));

      // The flags count as true only for the integer 1; a missing or non-numeric value parses to 0
      // and gives false.
      setAppendData(stringToInt(request.getParameter("appendData"), 0) == 1);
      setMultipleSelection(stringToInt(request.getParameter("selectMultiple"), 0) == 1);
      setCallBack(stringToInt(request.getParameter("callBack"), 0) == 1);

      // Must follow setMultipleSelection, because saveSelectionItem only reads the data when that
      // flag is on.
      saveSelectionItem(request);

      // getRepConnection finds ConnectionService through this context, so the context is set just
      // before the connection is requested.
      setContext(pageInfo.getServletContext());
      Connection repConn = getRepConnection(request, false);

      // Set the host name if it wasn't passed in.
      if (m_hostName == null) 
      {
        // When no host is passed, the host name is looked up for the database target, and lookup
        // errors go into errors under the REP_CONNECTION message.
        m_hostName = getHostName(repConn, errors, msgTypes);
      }

      String sCredRefGuid = request.getParameter("rbCredRefGuid");
      // An optional stored credential GUID is resolved and verified now, which also sets
      // m_bValidHostCreds.
      if (isValidString(sCredRefGuid)) 
      {
        setEMCredentialReference(repConn, sCredRefGuid, errors);
      }

    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
      {
        s_log.error("RemoteBrowser.init: run-time exception");
        e.printStackTrace();
      }
    }
  }

  /**
   * On later requests only the callback flag is refreshed; all other state stays from init.
   */
  public void initEvent(PageInfo pageInfo)
  {
    try
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      setCallBack(stringToInt(request.getParameter("callBack"), 0) == 1);
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
      {
        s_log.error("RemoteBrowser.initEvent: run-time exception");
        e.printStackTrace();
      }
    }
  }

  /**
   * Expects credentials to be settled already; without them, initDirectories and loadDirectory
   * return at once and nothing loads.
   */
  public void initList(Connection repConn, Hashtable errors, Hashtable msgTypes)
  {
    try
    {
      // Initialize the main os directory and the user specified directory
      initDirectories(repConn, errors, msgTypes);

      // Load the correct directory
      loadDirectory(getDirectoryText(), repConn, errors, msgTypes);
      // The requested directory loaded, so the selection is moved to the first row of the kind
      // this browser picks.
      if (isFirstDirectoryLoaded())
        setValidSelection(getTypeOfBrowser());
      else
      {
        // Fallback after a failed load: the computed default directory is tried with a throwaway
        // error table, so only the first attempt's errors reach the page.
        Hashtable ignoreErrors = new Hashtable();
        String defaultDir = getRBDefaultDir(repConn, ignoreErrors, ignoreErrors);
        loadDirectory(defaultDir, repConn, ignoreErrors, ignoreErrors);
        // m_defaultDir is replaced only when the fallback actually loads, so later blank directory
        // text points at a directory known to work.
        if (isFirstDirectoryLoaded())
          m_defaultDir = defaultDir;
      }
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
      {
        s_log.error("RemoteBrowser.initList: run-time exception");
        e.printStackTrace();
      }
    }
  }

  /**
   * Copies the reference's host username and password into this browser only while no credential
   * has been validated; it neither tests them nor stores the reference.
   */
  public void setInitialHostPrefs(EMCredentialReference hostRef)
  {
    if (!isCredentialsValid() && hostRef != null)
    {
      try
      {
        EMCredential hostCreds = hostRef.getCredential();
        setUserName(String.valueOf(hostCreds.getAttributeValue("HostUserName")));
        setPassword(String.valueOf(hostCreds.getAttributeValue("HostPassword")));
      }
      catch (EMCredentialException ex)
      {
        s_log.error(ex, ex);
      }
    }
  }
 
  /**
   * Reloads the message bundle, passes the locale to the data helper, and rebuilds the date format
   * with medium date and time styles in the new locale.
   */
  public void setLocale(Locale locale)
  {
    m_locale = locale;

    m_rbMsgs = ResourceBundle.getBundle(RemoteBrowserMsg.class.getName(),
      m_locale);

    if (m_data != null)
      m_data.setLocale(m_locale);

    m_dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, 
                                                  DateFormat.MEDIUM, 
                                                  m_locale);
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public void setTargetName(String sTargetName)
  {
    m_targetName = sTargetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String sTargetType)
  {
    m_targetType = sTargetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setURLPrefix(String urlPrefix)
  {
    m_urlPrefix = urlPrefix;
  }

  public String getURLPrefix()
  {
    return m_urlPrefix;
  }

  public void setAppendData(boolean bAppendData)
  {
    m_bAppendData = bAppendData;
  }

  public boolean isAppendData()
  {
    return m_bAppendData;
  }

  public void setCallBack(boolean bCallBack)
  {
    m_bCallBack = bCallBack;
  }

  public boolean isCallBack()
  {
    return m_bCallBack;
  }

  public void setReload(boolean bReload)
  {
    m_bReload = bReload;
  }

  public boolean isReload()
  {
    return m_bReload;
  }

  public void setMultipleSelection(boolean bMultipleSelection)
  {
    m_bMultipleSelection = bMultipleSelection;
  }

  public boolean isMultipleSelection()
  {
    return m_bMultipleSelection;
  }

  public void setMultipleSelectionData(String sData)
  {
    m_sMultipleSelectionData = sData;
  }

  public String getMultipleSelectionData()
  {
    return m_sMultipleSelectionData;
  }

  /**
   * Stores the trimmed selectMultipleData parameter, or an empty string when it is blank or
   * absent, but only in multiple-selection mode.
   */
  public void saveSelectionItem(HttpServletRequest request)
  {
    if (isMultipleSelection())
    {
      setMultipleSelectionData(
        stringToString(request.getParameter("selectMultipleData")));
    }
  }

  public void setSegmentBean(EMCredsSegmentBean credSegBean)
  {
    m_credSegBean = credSegBean;
  }

  public EMCredsSegmentBean getSegmentBean()
  {
    return m_credSegBean;
  }

  /**
   * Builds an edit-mode credential segment bean for the TARGETS stripe, authenticated against a
   * host, limited to the DBHostCreds set, and always saving new values. Any exception leaves the
   * bean as far as it got, or null if creation itself failed.
   */
  public EMCredsSegmentBean getSegmentBean(String targetName, String targetType,
                                    String segmentInstanceName)
  {
    EMCredsSegmentBean emCredsSegmentBean = null;
    try
    {
      emCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(segmentInstanceName);

      emCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
      emCredsSegmentBean.setActivity(activity);

      emCredsSegmentBean.setStripeName("TARGETS");

      emCredsSegmentBean.setTarget(targetName, targetType);

      emCredsSegmentBean.setAuthenticatingTargetType("host");
              
      emCredsSegmentBean.setPasswordVerificationAllowed(true);

      // Always save new value when set
      emCredsSegmentBean.setAlwaysSaveNewCred(true);
 
      // Check the preferred credentials
      CredsUtil.isPrefCredsSet("DBHostCreds", 
        targetName, targetType);

      emCredsSegmentBean.setSupportedCredSets(new String[] {"DBHostCreds"});
    }
    catch (Exception e)
    {
    }
    return emCredsSegmentBean;
  }

  /**
   * Set the selected item to what it should be based on type of file 
   * chooser dialog that was requested.
   */
  public void setValidSelection(int typeOfBrowser)
  {
    // getStartIndex is treated as 1-based, so a start of 26 with a block size of 25 scans rows 25
    // to 49.
    int startIndex = getStartIndex() - 1;
    int endIndex = startIndex + getBlockSize();
    int selectedIndex = 0;

    if (typeOfBrowser != 2)
    {
      // A start index of 0 gives -1 here, and the loop then does not run, leaving offset 0.
      for (int i=startIndex; (i > -1) && (i < endIndex) && (i < getLength()); 
           i++)
      {
        int type = -1;
        type = ((Integer) getDataAt(i, S_TYPE_INT_COL_IDX)).intValue();
        if (type == typeOfBrowser)
          break;
 
        selectedIndex++;
      }
    }

    // index into the currently displayed list.
    m_selectedIndex = selectedIndex;
  }

  /**
   * Refreshes the client locale, checks the stored reference, and then tests the current username
   * and password. The value returned comes from that username and password test, and the host
   * platform is detected only when the test passes.
   */
  public boolean testHostCredentials(HttpServletRequest request, 
      Hashtable errors, Hashtable msgTypes)
  {
    boolean validCreds = false;

    try
    {
      m_locale = NLSUtil.getClientLocale(request);

      // Test credentials
      m_bValidHostCreds = verifyCredentials(
         getRepConnection(request, false), getEMCredentialReference(), 
         getTargetName(), getTargetType(), getLocale(), errors);

      validCreds = testHostCredentials(getRepConnection(request, false), 
                      getUserName(), getPassword(), errors);

      if (validCreds) 
      {
        // determine the host platform
        initCurrentHostPlatform(getRepConnection(request, false), 
                                getEMCredentialReference(), 
                                errors, msgTypes);
      }
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
      {
        s_log.error("RemoteBrowser.testHostCredentials: run-time exception");
        e.printStackTrace();
      }
    }
    return validCreds;
  }

  public void changeHostCreds()
  {
    // The flag only rises to 1 here; the page reads it through rbCancelChangeConnection.
    m_bHandleChangeHostCreds = 1;
  }

  /**
   * Clears the search so the parent loads unfiltered. At the root, getParentDirectory returns the
   * same path, and loadDirectory then fetches again only if the cleared search differs from the
   * criteria recorded for the last listing.
   */
  public void gotoParentDirectory(Connection repConn, Hashtable errors, 
                                  Hashtable msgTypes)
  {
    try
    {
      String currDir = getCurrentDirectory();
      setSearchCriteria("");
      loadDirectory(getParentDirectory(currDir), repConn, errors, msgTypes);
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
      {
        s_log.error("RemoteBrowser.gotoParentDirectory: run-time exception");
        e.printStackTrace();
      }
    }
  }

  /**
   * Appends the child name to the current path, which already ends in the delimiter: with '/',
   * "/u01/" and "app" become "/u01/app", and the delimiter is added back when the load succeeds.
   * ".." goes to the parent; "." and blank names do nothing.
   */
  public void gotoSubDirectory(Connection repConn, String subDir, 
                               Hashtable errors, Hashtable msgTypes)
  {
    try
    {
      String currDir = getCurrentDirectory();
      StringBuffer fullDir = new StringBuffer(currDir);
      setSearchCriteria("");
      if (subDir != null && subDir.trim().length() > 0)
      {
        if (subDir.equals(".."))
          gotoParentDirectory(repConn, errors, msgTypes);
        else if (!subDir.equals("."))
        {
          fullDir = fullDir.append(subDir);
          loadDirectory(fullDir.toString(), repConn, errors, msgTypes);
        }
      }
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
      {
        s_log.error("RemoteBrowser.gotoSubDirectory: run-time exception");
        e.printStackTrace();
      }
    }
  }

  /**
   * If no credential is valid yet, the stored username and password are tested first, because
   * loadDirectory does nothing without valid credentials. Blank directory text falls back to the
   * default directory.
   */
  public void gotoDirectory(boolean resetSearch, Connection repConn, 
                            Hashtable errors, Hashtable msgTypes)
  {
    try
    {
      if (resetSearch)
        setSearchCriteria("");

      if (!isCredentialsValid())
        testHostCredentials(repConn, getUserName(), getPassword(), errors);

      String dir = getDirectoryText();
      if (dir == null || dir.trim().length() == 0)
        dir = getDefaultDirectory();
      loadDirectory(dir, repConn, errors, msgTypes);
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
      {
        s_log.error("RemoteBrowser.gotoDirectory: run-time exception");
        e.printStackTrace();
      }
    }
  }

  /**
   * Records the form state; blank directory text becomes the default directory, and a missing or
   * non-numeric index becomes 0.
   */
  public void saveAllData(String dirText, String searchText, String idxStr)
  {
    setDirectoryText(dirText);
    setSearchCriteria(searchText);
    m_selectedIndex = stringToInt(idxStr, 0);
  }

  /**
   * Information message when there are no items to display.
   */
  public boolean noItemsFound(Hashtable errors, Hashtable msgTypes)
  {
    boolean noItemsFound = false;
    if (isFirstDirectoryLoaded() && getLength() == 0)
    {
      noItemsFound = true;
      String key = getRbMsg("SEARCH");
      errors.put(key, getRbMsg("INFO_SEARCH_CRITERIA"));
      msgTypes.put(key, "info");
    }
    return noItemsFound;
  }

  /**
   * Information message when we've found the max number of items to display.
   */
  public boolean foundMaxItems(Hashtable errors, Hashtable msgTypes)
  {
    boolean foundMaxItems = false;
    // A listing of exactly 2000 items is treated as the item cap. This message uses the same
    // SEARCH key as noItemsFound, so one would replace the other in the Hashtable.
    if (isFirstDirectoryLoaded() && getLength() == 2000)
    {
      foundMaxItems = true;
      String key = getRbMsg("SEARCH");
      errors.put(key, getRbMsg("INFO_SEARCH_CRITERIA"));
      msgTypes.put(key, "info");
    }
    return foundMaxItems;
  }

  /*****************************************************************************
   * Data Access
   *
   */

  /**
   * Return an object value based on a key.
   *
   * @param context - the context
   * @param select - an object to identify the required UI data
   * @return an object containing the requested UI data.
   */
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retVal = null;
    if ("rbHeader".equals(select))
    {
      retVal = getTitle();
    }
    else if ("rbMessage".equals(select))
    {
      retVal = getInfo();
    }
    else if ("rbDestination".equals(select))
    {
      retVal = m_sDestination;
    }
    else if ("rbTargetField".equals(select))
    {
      retVal = getTargetField();
    }
    else if ("rbHostName".equals(select))
    {
      retVal = getHostName();
    }
    else if ("rbHostUsername".equals(select))
    {
      retVal = getUserName();
    }
    else if ("rbBadHostCreds".equals(select))
    {
      // The two credential keys are mirror values of the same flag.
      retVal = new Boolean(!m_bValidHostCreds);
    }
    else if ("rbGoodHostCreds".equals(select))
    {
      retVal = new Boolean(m_bValidHostCreds);
    }
    else if ("rbCancelChangeConnection".equals(select))
    {
      retVal = new Integer(m_bHandleChangeHostCreds);
    }
    else if ("rbCurrDir".equals(select))
    {
      retVal = getCurrentDirectory();
    }
    else if ("rbCurrDirLinks".equals(select))
    {
      retVal = getCurrentDirectoryBreadcrumbs();
    }
    else if ("rbParentDir".equals(select))
    {
      retVal = getParentDirectory(getCurrentDirectory());
    }
    else if ("rbDirectoryText".equals(select))
    {
      retVal = getDirectoryText();
    }
    else if ("rbDirectoryDelimiter".equals(select))
    {
      // Column 0 of the PLATFORM row holds the path delimiter for the detected host OS.
      retVal = PLATFORM[m_hostOS][0];
    }
    else if ("rbTblRowData".equals(select))
    {
      retVal = getRowData();
    }
    else if ("rbTblDataAvailableMsg".equals(select))
    {
      // Distinguishes "nothing listed yet" from "listed, but empty", using whether any directory
      // has loaded.
      if (!isFirstDirectoryLoaded())
        retVal = getRbMsg("NO_LS_DONE");
      else
        retVal = getRbMsg("NO_ITEMS");
    }
    else if ("rbTblStartIdx".equals(select))
    {
      retVal = new Integer(getStartIndex());
    }
    else if ("rbTblMaxValue".equals(select))
    {
      retVal = new Integer(getLength());
    }
    else if ("rbBlockSize".equals(select))
    {
      retVal = new Integer(getBlockSize());
    }
    else if ("rbTblSelectedIdx".equals(select))
    {
      // Recompute the selection, since the current index may not be
      // appropriate for this type of browser.
      setValidSelection(getTypeOfBrowser());
      retVal = new Integer(m_selectedIndex);
    }
    else if ("rbTblSearchText".equals(select))
    {
      retVal = getSearchCriteria();
    }
    else if ("rbTblSelectDisabled".equals(select))
    {
      // if the user started out choosing a directory,
      // don't let them choose a file, etc.
      int itemType = ((Integer) getDataAt(m_rowIndex, S_TYPE_INT_COL_IDX)).intValue();
      int browserType = getTypeOfBrowser();
      retVal =  new Boolean(browserType != 2 && 
                            itemType != browserType);
    }
    else if ("rbTblName".equals(select))
    {
      retVal = getDataAt(m_rowIndex, S_NAME_COL_IDX);
    }
    else if ("rbTblNameLink".equals(select))
    {
      StringBuffer linkDest = new StringBuffer(GOTO_SUBDIR_START);
      linkDest = linkDest.append(escapeScriptString(
        String.valueOf(getDataAt(m_rowIndex, S_NAME_COL_IDX)), true))
        .append(GOTO_DIR_END);
      retVal = linkDest.toString();
    }
    else if ("rbTblType".equals(select))
    {
      retVal = getDataAt(m_rowIndex, S_TYPE_COL_IDX);
    }
    else if ("rbTblOwner".equals(select))
    {
      retVal = getDataAt(m_rowIndex, S_OWNER_COL_IDX);
    }
    else if ("rbTblGroup".equals(select))
    {
      retVal = getDataAt(m_rowIndex, S_GROUP_COL_IDX);
    }
    else if ("rbTblSize".equals(select))
    {
      retVal = getDataAt(m_rowIndex, S_SIZE_COL_IDX);
    }
    else if ("rbTblModified".equals(select))
    {
      retVal = getDataAt(m_rowIndex, S_MODIFIED_COL_IDX);
    }
    else if ("rbTblIsTypeDirectory".equals(select))
    {
      // Only type 0 counts as a directory; every other type value counts as a file in
      // rbTblIsTypeFile.
      int itemType = ((Integer) getDataAt(m_rowIndex, S_TYPE_INT_COL_IDX)).intValue();
      retVal =  new Boolean(itemType == 0);
    }
    else if ("rbTblIntItemType".equals(select))
    {
      retVal = getDataAt(m_rowIndex, S_TYPE_INT_COL_IDX);
    }
    else if ("rbTblIsTypeFile".equals(select))
    {
      int itemType = ((Integer) getDataAt(m_rowIndex, S_TYPE_INT_COL_IDX)).intValue();
      retVal =  new Boolean(itemType != 0);
    }
    else if ("rbTblNameSort".equals(select))
    {
      retVal = getColumnSortingStatusString(S_NAME_COL_IDX);
    }
    else if ("rbTblOwnerSort".equals(select))
    {
      retVal = getColumnSortingStatusString(S_OWNER_COL_IDX);
    }
    else if ("rbTblGroupSort".equals(select))
    {
      retVal = getColumnSortingStatusString(S_GROUP_COL_IDX);
    }
    else if ("rbTblSizeSort".equals(select))
    {
      retVal = getColumnSortingStatusString(S_SIZE_COL_IDX);
    }
    else if ("rbTblModifiedSort".equals(select))
    {
      retVal = getColumnSortingStatusString(S_MODIFIED_COL_IDX);
    }
    else if ("rbTblTypeSort".equals(select))
    {
      retVal = getColumnSortingStatusString(S_TYPE_COL_IDX);
    }
    else if ("rbTblGroupShow".equals(select))
    {
      // The owner and group columns are shown only for Unix hosts (OS 0).
      retVal = new Boolean(getHostOS() == 0);
    }
    else if ("rbTblOwnerShow".equals(select))
    {
      retVal = new Boolean(getHostOS() == 0);
    }
    else if (USERNAME.equals(select))
    {
      retVal = getUserName();
    }
    else if (PASSWORD.equals(select))
    {
      retVal = getPassword();
    }
    else if ("appendData".equals(select))
    {
      // These are echoed as "1" or "0" so that the next request's stringToInt(..., 0) == 1 check
      // in init restores the same flag.
      retVal = isAppendData() ? "1" : "0";
    }
    else if ("selectMultiple".equals(select))
    {
      retVal = isMultipleSelection() ? "1" : "0";
    }
    else if ("callBack".equals(select))
    {
      retVal = isCallBack() ? "1" : "0";
    }
    else if ("selectMultipleData".equals(select))
    {
      retVal = getMultipleSelectionData();
    }
    
    return retVal;
  }

  /**
   * After the superclass reset, the default sorting on type and name is restored. The reload flag
   * is cleared so that a forced reload happens once.
   */
  protected void reset()
  {
    super.reset();

    // Restore the initial sorting on type and name whenever we reset the table
    for (int i=0; i < S_NUM_COLS; i++)
    {
      setColumnSortingStatus(i, 1);
    }
    setColumnSortingStatus(S_TYPE_COL_IDX, 2);
    setColumnSortingStatus(S_NAME_COL_IDX, 2);

    setReload(false);
  }

  /*****************************************************************************
   * Utility Methods
   *
   */

  /**
   * Have the host credentials been successfully tested and validated?
   */
  public final boolean isCredentialsValid()
  {
    return m_bValidHostCreds;
  }

  /**
   * Has this RemoteBrowser been initialized?
   */
  public final boolean isFirstDirectoryLoaded()
  {
    return (m_currDir != null && m_currDir.length() > 0);
  }

  public final String getRbMsg(String msgID)
  {
    return m_rbMsgs.getString(msgID);
  }

  /**
   * Fills numbered placeholders in the message with args through MessageFormat; getItemType, for
   * example, passes the upper-cased extension to TYPE_FILE.
   */
  public final String getRbMsg(String msgID, Object[] args)
  {
    MessageFormat msgFormat = new MessageFormat(m_rbMsgs.getString(msgID));
    return msgFormat.format(args);
  }

  public final String getSearchCriteria()
  {
    return m_searchCriteria;
  }

  /**
   * Stored trimmed, with null stored as an empty string, so the equality test in
   * searchCriteriaChanged compares normalized text.
   */
  public final void setSearchCriteria(String value)
  {
    if (value != null)
    {
      m_searchCriteria = value.trim();
    }
    else
    {
      m_searchCriteria = "";
    }
  }

  public final int getTypeOfBrowser()
  {
    return m_typeBrowser;
  }

  /**
   * A missing or non-numeric type parameter defaults to 2, a browser that accepts both directories
   * and files.
   */
  private final void setTypeOfBrowser(String type)
  {
    setTypeOfBrowser(stringToInt(type, 2));
  }

  /**
   * Browser types: 0 = directory, 1 = file, 2 = both.
   */
  private final void setTypeOfBrowser(int type)
  {
    if (type == 0)
      m_typeBrowser = 0;
    else if (type == 1)
      m_typeBrowser = 1;
    else
      m_typeBrowser = 2;
  }

  /**
   * A host name makes the browser list that host directly as a "host" target; a blank one returns
   * to the database target and clears the host name so init looks it up.
   */
  private final void setHost(String hostName)
  {
    if (hostName != null && hostName.trim().length() > 0)
    {
      m_hostName = hostName;
      m_targetName = hostName;
      m_targetType = "host";
    }
    else
    {
      m_hostName = null;
      m_targetName = m_dbTargetName;
      m_targetType = m_dbTargetType;
    }
  }

  private final byte getHostOS()
  {
    return m_hostOS;
  }

  /**
   * Host platforms: 0 = Unix, 1 = Windows.
   */
  private final void setHostOS(byte platform)
  {
    if (1 == platform)
    {
      m_hostOS = 1;
    }
    else
    {
      m_hostOS = 0;
    }
  }

  /**
   * Does this RemoteBrowser's host platform support Unix directory naming?
   */
  public boolean isUnixOS()
  {
    return (m_hostOS == 0);
  }

  /**
   * Does this RemoteBrowser's host platform support Windows directory naming?
   */
  public boolean isWindowsOS()
  {
    return (m_hostOS == 1);
  }

  /**
   * Column 1 of the PLATFORM row is the root path, used when no other default directory is found.
   */
  private final String getRootDirectory()
  {
    return PLATFORM[m_hostOS][1];
  }

  private final char getDirectoryDelimiter()
  {
    return PLATFORM[m_hostOS][0].charAt(0);
  }

  private final String getHostName()
  {
    return m_hostName;
  }

  private final void setHostName(String name)
  {
    m_hostName = name;
  }

  private final String getTitle()
  {
    return m_sTitle;
  }

  /**
   * An explicit bundle and message ID take priority. Otherwise the type picks the message, with
   * list-only variants, and type 2 uses the directory messages just as type 0 does. isListOnly
   * must already be set.
   */
  private final void setTitle(String className, String msgID, 
                              int typeOfBrowser)
  {
    if (className != null && msgID != null)
    {
      ResourceBundle msgs = ResourceBundle.getBundle(className,
        m_locale);
      m_sTitle = msgs.getString(msgID);
    }
    else if (typeOfBrowser == 0)
    {
      m_sTitle = getRbMsg((isListOnly()) ? "SELECT_LIST_DIR" : "SELECT_DIR");
    }
    else if (typeOfBrowser == 1)
    {
      m_sTitle = getRbMsg((isListOnly()) ? "SELECT_LIST_FILE" : "SELECT_FILE");
    }
    else
    {
      m_sTitle = getRbMsg((isListOnly()) ? "SELECT_LIST_DIR" : "SELECT_DIR");
    }
  }

  private final String getInfo()
  {
    return m_sInfo;
  }

  /**
   * With no explicit bundle and message ID, the info text is an empty string rather than null.
   */
  private final void setInfo(String className, String msgID)
  {
    if (className != null && msgID != null)
    {
      ResourceBundle msgs = ResourceBundle.getBundle(className,
          m_locale);
      m_sInfo = msgs.getString(msgID);
    }
    else
    {
      m_sInfo = "";
    }
  }

  /**
   * Stores the trimmed path and makes sure it ends with the host delimiter: with '/', " /u01/app "
   * becomes "/u01/app/". The breadcrumbs are rebuilt only when the value passed in differs from
   * the stored one.
   */
  private final void setCurrentDirectory(String sDir)
  {
    if (sDir == null)
      sDir = "";
 
    if (!sDir.equals(m_currDir))
    {
      m_currDir = sDir;
      if (sDir.trim().length() > 0)
      {
        m_currDir = sDir.trim();
 
        // Make sure the directory name always ends with the proper delimiter.
        char dirSymbol = getDirectoryDelimiter();
        if (dirSymbol != m_currDir.charAt(m_currDir.length() - 1))
          m_currDir = m_currDir + dirSymbol;
      }
 
      setCurrentDirectoryBreadcrumbs(m_currDir);
    }
  }

  private final String getCurrentDirectory()
  {
    if (m_currDir == null)
      return "";
    return m_currDir;
  }

  private final Link[] getCurrentDirectoryBreadcrumbs()
  {
    return m_currDirBreadcrumbs;
  }

  /**
   * Parse out the dir string to make the breadcrumbs that will go on top of
   * the table.
   */
  private final void setCurrentDirectoryBreadcrumbs(String dir)
  {
    if (dir == null || dir.trim().length() == 0)
      m_currDirBreadcrumbs = new Link[0];
    else
    {
      char dirSymbol = getDirectoryDelimiter();
      int firstIdx = dir.indexOf(dirSymbol);
      int lastIdx = dir.lastIndexOf(dirSymbol);
 
      StringBuffer linkDest = new StringBuffer("");
      String linkName = "";
      ArrayList links = new ArrayList();
 
      while (firstIdx != -1 && firstIdx != lastIdx)
      {
        // A trailing delimiter is cut off first, so the last segment, not an empty string, becomes
        // the link name.
        if (lastIdx == dir.length() - 1) //e.g. /a/d/
          dir = dir.substring(0, lastIdx);
 
        lastIdx = dir.lastIndexOf(dirSymbol);
        linkName = dir.substring(lastIdx + 1, dir.length());
 
        linkDest = new StringBuffer(GOTO_DIR_START);
        linkDest = linkDest.append(toScriptPath(dir)).append(GOTO_DIR_END);
        String convertedLinkDest = linkDest.toString();
 
        links.add(createLink(linkName, convertedLinkDest));
 
        // getParentDirectory keeps the trailing delimiter, which the next pass removes again
        // before naming the link.
        dir = getParentDirectory(dir); // make sure trailing slash is handled
        firstIdx = dir.indexOf(dirSymbol);
        lastIdx = dir.lastIndexOf(dirSymbol);
      }

      if (firstIdx == lastIdx) // root link
      {
        linkName = dir.substring(0, lastIdx + 1);
 
        linkDest = new StringBuffer(GOTO_DIR_START);
        linkDest = linkDest.append(toScriptPath(linkName)).append(GOTO_DIR_END);
        String convertedLinkDest = linkDest.toString();
 
        links.add(createLink(linkName, convertedLinkDest));
      }
 
      // reverse the order.
      Object[] linksReversed = links.toArray();
 
      // add empty link at end.
      m_currDirBreadcrumbs = new Link[linksReversed.length + 1];
 
      for (int i = 0, end = linksReversed.length - 1; i < linksReversed.length;
           i++, end--)
      {
        m_currDirBreadcrumbs[i] = (Link) linksReversed[end];
      }
 
      m_currDirBreadcrumbs[linksReversed.length] = new Link();
    }
  }
 
  /**
   * On Windows hosts, the path goes through DBCloneUtil.convertBackslash and backslashes are not
   * doubled; on other hosts, backslashes are doubled so they survive inside the quoted script
   * argument.
   */
  private String toScriptPath(String path)
  {
    if (getHostOS() == 1)
      return escapeScriptString(DBCloneUtil.convertBackslash(path), false);
    return escapeScriptString(path, true);
  }

  private static String escapeScriptString(String s, boolean escapeBackslash)
  {
    if (s == null)
      return "";
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '\\')
      {
        sb.append(escapeBackslash ? "\\\\" : "\\");
      }
      else if (c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' ||
               c < 0x20 || c == '\u2028' || c == '\u2029')
      {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int j = hex.length(); j < 4; j++)
          sb.append('0');
        sb.append(hex);
      }
      else
      {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  private Link createLink(String displayText, String linkDestination)
  {
    // The same text serves as the link's name and its visible label.
    Link tmpLink = new Link();
    tmpLink.setName(displayText);
    tmpLink.setText(displayText); // the display text for the link
    tmpLink.setDestination(linkDestination);
 
    return tmpLink;
  }

  private final String getDefaultDirectory()
  {
    return m_defaultDir;
  }

  private final void setDefaultDirectory(String dir)
  {
    m_defaultDir = dir;
  }

  /**
   * Blank or null input takes the default directory, which is still null before initDirectories
   * runs.
   */
  private final void setDirectoryText(String sDir)
  {
    if (sDir != null && sDir.trim().length() > 0)
    {
      m_directoryText = sDir.trim();
    }
    else
    {
      m_directoryText = getDefaultDirectory();
    }
  }

  private final String getDirectoryText()
  {
    return m_directoryText;
  }

  private final void setTargetField(String value)
  {
    m_sTargetField = value;
  }

  private final String getTargetField()
  {
    return m_sTargetField;
  }

  private final void setListOnly(boolean bValue)
  {
    m_bListOnly = bValue;
  }

  private final boolean isListOnly()
  {
    return m_bListOnly;
  }

  private final void setContext(ServletContext value)
  {
    m_context = value;
  }

  private final ServletContext getContext()
  {
    return m_context;
  }

  /**
   * Checks that the agent on the target host supports the Remote Browser.
   */
  private final boolean checkAgentVersion(Connection repConn, Hashtable errors, 
                                          Hashtable msgTypes)
  {
    try
    {
      if (!isCredentialsValid())
        return false;

      // in embedded mode the agent is taken as valid
      if (!m_bValidAgent && getContext() != null) 
      {
        m_bValidAgent = EMServletUtil.isEmbeddedDBConsoleMode();
      }

      if (!m_bValidAgent)
      {
        String errKey = getRbMsg("ERR_AGENT_KEY");
        m_bValidAgent = m_data.checkAgentVersion(repConn, m_targetName, 
          m_targetType, errKey, errors);
        // The error type is recorded against the agent key whenever the error table is non-empty
        // after the check.
        if (errors != null && !errors.isEmpty())
          msgTypes.put(errKey, "error");
      }
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
      {
        s_log.error("RemoteBrowser.checkAgentVersion: run-time exception");
        e.printStackTrace();
      }
    }

    return m_bValidAgent;
  }

  public final boolean isAgentValid()
  {
    return m_bValidAgent;
  }

  /**
   * Initialize the table or reset the table data.
   */
  private final void initDirectories(Connection repConn, Hashtable errors, Hashtable msgTypes)
  {
    // Don't do anything if we don't have valid host credentials.
    if (!isCredentialsValid() || m_defaultDir != null)
    {
      return;
    }

    // initialize the default directory.
    if (m_userDir != null)
    {
      // Keeps only the directory part of the path: with '/', "/u01/app/x.log" becomes "/u01/app/".
      // A path with no delimiter is kept whole.
      int lastIdx = m_userDir.lastIndexOf(getDirectoryDelimiter());
      if (lastIdx != -1)
        m_userDir = m_userDir.substring(0, lastIdx + 1); // include the delimiter
    }
    if (m_userDir != null && m_userDir.length() > 0)
      m_defaultDir = m_userDir;
    else
      m_defaultDir = getRBDefaultDir(repConn, errors, msgTypes);

    m_directoryText = m_defaultDir;
  }

  /**
   * Returns "" without valid credentials. Otherwise the directory comes from the custom setting or
   * from getOracleHome, according to m_defaultDirType, and an empty result falls back to the
   * platform root. Exceptions are logged, and whatever value was reached is returned.
   */
  private String getRBDefaultDir(Connection repConn, Hashtable errors, Hashtable msgTypes)
  {
    String rbDefault = "";

    try 
    {
      if (!isCredentialsValid())
        return rbDefault;

      // if we're just using a Custom directory, then use this version.
      // otherwise use the oracle home if requested.
      if (m_defaultDirType == 2 && 
          m_customDir != null)
      {
        // The custom path is rewritten with the host delimiter: with custom delimiter '/' on a
        // host whose delimiter is '\', "C:/work" becomes "C:\work".
        rbDefault = m_customDir.replace(
          m_customDirDelimiter, getDirectoryDelimiter());
      }
      else if (m_defaultDirType == 1)
      {
        rbDefault = getOracleHome(repConn, errors, msgTypes);
      }

      // If we didn't get a directory from the last step, then use 
      // the top-level directory for this platform
      if (rbDefault == null || rbDefault.trim().length() == 0)
        rbDefault = getRootDirectory();
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
      {
        s_log.error("RemoteBrowser.getRBDefaultDir: run-time exception");
        e.printStackTrace();
      }
    }

    return rbDefault;
  }

  /**
   * Resets the default and directory-text state so initDirectories runs again. A non-empty
   * delimiter parameter supplies its first character; an empty one is inferred from the custom
   * path, with '/' checked before '\'; a missing one leaves '/'.
   */
  private final void setDirectoryParams(String userDir,
                                  String defaultDirType,
                                  String customDir,
                                  String customDirDelimiter)
  {
    m_directoryText = null;
    m_defaultDir = null;
    m_defaultDirType = stringToInt(defaultDirType, 0);
    m_userDir = userDir;

    m_customDir = customDir;
    m_customDirDelimiter = '/';
    if (customDirDelimiter != null)
    {
      if (customDirDelimiter.length() > 0)
        m_customDirDelimiter = customDirDelimiter.charAt(0);
      else if (m_customDir != null)
      {
        if (m_customDir.indexOf('/') != -1)
          m_customDirDelimiter = '/';
        else if (m_customDir.indexOf('\\') != -1)
          m_customDirDelimiter = '\\';
      }
    }
  }

  /**
   * Get the type of file the given item is.  The name may be used to determine
   * specific file types.
   */
  private final String getItemType(int type, String name)
  {
    String sType = getRbMsg("FILE");

    switch (type)
    {
      case 0:
      {
        sType = getRbMsg("DIRECTORY");
        break;
      }
      case 1:
      {
        int dotIdx = name.lastIndexOf('.');
        if (dotIdx != -1)
        {
          Object[] args = 
          {
            name.substring(dotIdx + 1, name.length()).toUpperCase()
          };
          sType = getRbMsg("TYPE_FILE", args);
        }
        else
        {
          sType = getRbMsg("FILE");
        }
        break;
      }
      default:
      {
        sType = getRbMsg("FILE");
      }
    }

    return sType;
  }

  /**
   * Examples with '/': "/a/b/" and "/a/b" both give "/a/"; "/" and "/a" contain one delimiter and
   * come back unchanged; a path with no delimiter is also returned as is, and null gives "".
   */
  private final String getParentDirectory(String currDir)
  {
    if (currDir == null)
      return "";

    char dirSymbol = getDirectoryDelimiter();
    int firstIdx = currDir.indexOf(dirSymbol);
    int lastIdx = currDir.lastIndexOf(dirSymbol);
    if (firstIdx == -1 || firstIdx == lastIdx)
      return currDir; // already at root directory

    String parentDir = currDir;
    if (lastIdx == currDir.length() - 1) //e.g. /a/b/, dir string ends with "/"
      parentDir = currDir.substring(0, lastIdx);
    lastIdx = parentDir.lastIndexOf(dirSymbol);
    parentDir = parentDir.substring(0, lastIdx + 1); // trailing slash
    return parentDir;
  }

  /**
   * Matches the current path with or without the trailing delimiter: a current path of "/a/"
   * matches both "/a" and "/a/".
   */
  private final boolean directoryIsCurrentDirectory(String dir)
  {
    boolean same = false;

    String currentDir = getCurrentDirectory();
    same = (
      (currentDir != null) && 
      (
        currentDir.equals(dir) || 
        currentDir.equals(dir + getDirectoryDelimiter())
      )
    );
    return same;
  }

  /**
   * Reports a change until a listing has recorded its criteria, and afterwards whenever the
   * current criteria differ from the recorded ones.
   */
  private final boolean searchCriteriaChanged()
  {
    boolean changed = true;

    if (m_currSearchCriteria != null && 
        m_currSearchCriteria.equals(getSearchCriteria()))
      changed = false;

    return changed;
  }

  private static boolean isValidString(String sValue) 
  {
    return (sValue != null && sValue.trim().length() > 0);
  }

  /**
   * Returns the trimmed text, or an empty string for null or blank input.
   */
  private String stringToString(String sValue) 
  {
    String s;

    return (sValue != null && (s = sValue.trim()).length() > 0) ?
      s : "";
  }

  private static int stringToInt(String sValue)
  {
    return stringToInt(sValue, -1);
  }

  /**
   * Parses the text as given: "12" gives 12, but " 12 " passes the blank test and then fails
   * Integer.parseInt because of the spaces, so the default is returned.
   */
  private static int stringToInt(String sValue, int iDefaultValue) 
  {
    if (isValidString(sValue))
    {
      try
      {
        return Integer.parseInt(sValue);
      }
      catch (Exception e)
      {
        return iDefaultValue;
      }
    }
    return iDefaultValue;
  }

  /**
   * Initialize the host os if it hasn't yet been done.
   */
  private final void initCurrentHostPlatform(Connection repConn,
                 EMCredentialReference ec, Hashtable errors, Hashtable msgTypes)
  {
    if (repConn == null || ec == null)
      return;

     String key = getRbMsg("HOST_USER_PASS");
     String hostOS = "";
     hostOS = m_data.initCurrentHostPlatform(repConn, ec, m_targetName, 
                                             m_targetType, key, errors);
     if (hostOS.equals("MSWin32"))
       setHostOS((byte) 1);
     else
       setHostOS((byte) 0);

     if (errors != null && !errors.isEmpty())
         msgTypes.put(key, "error");
  }

  /**
   * Go to the given directory.
   */
  private final void loadDirectory(String dir, Connection repConn, 
                                   Hashtable errors, Hashtable msgTypes)
  {
    // Don't do anything if we don't have valid host credentials.
    if (!isCredentialsValid())
      return;

    if (!isAgentValid())
    {
      boolean validAgent = checkAgentVersion(repConn, errors, msgTypes);
      if (!validAgent)
        return;
    }

    // If we haven't loaded any files yet, 
    // or we need to reload the browser anyway, 
    // or we're not in the current directory or we're searching for something new
    if ((!isFirstDirectoryLoaded()) || isReload() || 
        !directoryIsCurrentDirectory(dir) || searchCriteriaChanged()) 
    {

      ArrayList contents = null;

      // A blank path skips the fetch and leaves contents null, which leads to the
      // invalid-directory message below.
      if (dir != null && dir.trim().length() > 0)
      {
        String key = getRbMsg("SET_DIRECTORY");
        contents = m_data.getContents(repConn, getEMCredentialReference(),
           m_targetName, m_targetType, dir, getSearchCriteria(),
           key, errors);
        if (errors != null && !errors.isEmpty())
          msgTypes.put(key, "error");
      }

      // The table is cleared before filling, even when the fetch returned nothing.
      reset(); // reset the data table

      if (contents != null) 
      {
        addRows(contents.size());
        for (int i=0; i < contents.size(); i++)
        {
          RemoteBrowserItem item = (RemoteBrowserItem) contents.get(i);
          String itemName = item.getName();
          int itemType = item.getType();
          setDataAt(i, S_NAME_COL_IDX, itemName);
          setDataAt(i, S_TYPE_COL_IDX, getItemType(itemType, itemName));
          setDataAt(i, S_OWNER_COL_IDX, item.getOwner());
          setDataAt(i, S_GROUP_COL_IDX, item.getGroup());
          setDataAt(i, S_SIZE_COL_IDX, new Long(item.getSize()));
          setDataAt(i, S_MODIFIED_COL_IDX, item.getLastModified());
          setDataAt(i, S_TYPE_INT_COL_IDX, new Integer(itemType));
        }
        // These run only after the rows are in place, so isFirstDirectoryLoaded and the
        // same-directory test reflect the listing that actually loaded.
        setCurrentDirectory(dir);
        setDirectoryText(dir);
        setValidSelection(getTypeOfBrowser());
        // Recording the criteria makes a repeat request for the same path and search skip the
        // fetch.
        m_currSearchCriteria = getSearchCriteria();

        // make sure directories are displayed first and files second.
        sort(S_NAME_COL_IDX, true);
        sort(S_TYPE_COL_IDX, true);
      }
      else if(errors == null || errors.isEmpty())
      {
        // Raised only when no earlier error was reported, so a fetch error from the data helper is
        // not hidden by this generic message.
        Object[] args = { dir };
        String errMsg = getRbMsg("ERR_INVALID_DIRECTORY", args);
        String key = getRbMsg("SET_DIRECTORY");
        errors.put(key, errMsg);
        msgTypes.put(key, "error");
      }
    }
  }

  /**
   * Looks up ConnectionService through the servlet context saved in init; getPrivateConn chooses
   * getPrivateConnection instead of getConnection. A SQLException is logged and null is returned.
   */
  public final Connection getRepConnection(HttpServletRequest request, 
    boolean getPrivateConn)
  {
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(
      getContext(), ConnectionService.class.getName());
    Connection conn = null;
    try
    {
      if (getPrivateConn)
      {
        conn = connSrv.getPrivateConnection(request);      
      }
      else
      {
        conn = connSrv.getConnection(request);      
      }
    }
    catch (SQLException e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
        s_log.error("RemoteBrowser.getRepConnection(): Exception: " + 
          e.getMessage());
    }

    return conn;
  }

  /**
   * Both lookups go to the data helper for the current target, and their errors are tagged under
   * the REP_CONNECTION message.
   */
  private final String getOracleHome(Connection repConn, Hashtable errors, 
                                     Hashtable msgTypes)
  {
    String key = getRbMsg("REP_CONNECTION");
    String oHome = m_data.getOracleHome(repConn, m_targetName, m_targetType, 
                                        key, errors);
    if (errors != null && !errors.isEmpty())
        msgTypes.put(key, "error");
    return oHome;
  }

  private final String getHostName(Connection repConn, Hashtable errors, 
                                   Hashtable msgTypes)
  {
    String key = getRbMsg("REP_CONNECTION");
    String hName = m_data.getHostName(repConn, m_targetName, m_targetType, 
                                      key, errors);
    if (errors != null && !errors.isEmpty())
        msgTypes.put(key, "error");
    return hName;
  }

  /*****************************************************************************
   * Session Methods
   *
   */
  /**
   * Set the initial Host Credential Reference
   */
  public void setEMCredentialReference(EMCredentialReference emCredRef)
  {
    m_emCredRef = emCredRef;
    if (emCredRef != null) 
    {
      try
      {
        EMCredential emCred = emCredRef.getCredential();
        if (emCred != null)
        {
          String hostUsername = new String(
            emCred.getAttributeValue("HostUserName"));
          String hostPassword = new String(
            emCred.getAttributeValue("HostPassword"));
          setUserName(hostUsername);
          setPassword(hostPassword);
        }
      }
      catch (Exception e)
      {
        if (s_log.isEnabledFor(Priority.ERROR))
          s_log.error("RemoteBrowser.setEMCredentialReference(): Exception: " + 
            e.getMessage());
      }
    }
  }

  /**
   * Resolves the GUID through the credential service. A credential-set reference is first bound to
   * the current target, and its credential is wrapped in a fresh test reference. The reference is
   * stored only if it verifies. m_bValidHostCreds ends as the outcome, which is false on any
   * exception, and the exception text goes under HOST_TITLE.
   */
  public boolean setEMCredentialReference(Connection repConn, 
    String sCredRefGuid, Hashtable errors)
  {
    boolean bValidCredential = false;
    try 
    {
      EMSecurityContext sc = null;
      sc = EMSecurityContext.getSecurityContext();
      if (sc != null && util.isValidString(sCredRefGuid))
      {
        EMCredentialService cs =
          EMSecurityContext.getCredentialService();
        EMCredentialReference ecr = cs.getCredentialReference(sCredRefGuid);

        // verify if the credentials can be used
        if (ecr != null && 
            EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET ==
              ecr.getCredReferenceType())
        {
          ((EMCredentialReferenceForCredSet)ecr).setTargetName(getTargetName(),
              getTargetType());
          ecr = createTestEMCredentialReference(ecr.getCredential());
        }
        
        bValidCredential = verifyCredentials(repConn, ecr, getTargetName(), 
          getTargetType(), getLocale(), errors);

        if (bValidCredential)
        {
          setEMCredentialReference(ecr);
        }
      }
    } 
    catch (Exception e) 
    {
      // Report the exception message as the error.
      errors.put(getRbMsg("HOST_TITLE"),
                 util.stringSubstitute(
                 e.getLocalizedMessage(), "{0}", ""));
    }

    // Set state
    m_bValidHostCreds = bValidCredential;

    return bValidCredential;
  }

  /**
   * Get the initial Host Credential Reference
   */
  public EMCredentialReference getEMCredentialReference()
  {
    return m_emCredRef;
  }

  public EMCredentialReference getTestEMCredentialReference()
  {
    return m_emCredRef_Test;
  }

  /**
   * Fails at once, with the flag false, for a blank username or password or a missing connection.
   * Otherwise it builds a test reference from them and verifies it; the result sets the flag, but
   * m_emCredRef is not replaced.
   */
  public boolean testHostCredentials(Connection repConn, String sUsername, 
    String sPassword, Hashtable errors)
  {
    m_bValidHostCreds = false;

    try
    {   
      if (util.isValidString(sUsername) && util.isValidString(sPassword) &&
          repConn != null)
      {
        EMCredentialReference ref = createTestEMCredentialReference(
          sUsername, sPassword);

        // Test credentials
        m_bValidHostCreds = verifyCredentials(repConn, ref, getTargetName(), 
                    getTargetType(), getLocale(), errors);
      }
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
        s_log.error("RemoteBrowser.testHostCredentials(): Exception: " + 
          e.getMessage());
    }
    return m_bValidHostCreds;
  }

  /**
   * Wraps the username and password in host credentials and delegates to the credential overload;
   * the result is kept in m_emCredRef_Test.
   */
  public EMCredentialReference createTestEMCredentialReference(
    String sUsername, String sPassword)
  {
    // simulate a credentialReference object that will be used once verified
    m_emCredRef_Test = null;
    if (util.isValidString(sUsername) && util.isValidString(sPassword))
    {
      try
      {
         m_emCredRef_Test = createTestEMCredentialReference(
           HostCreds.createHostCreds(sUsername, sPassword));
      } 
      catch (Exception e)
      {
        if (s_log.isEnabledFor(Priority.ERROR))
          s_log.error(
            "RemoteBrowser.createTestEMCredentialReference(): Exception: " + 
            e.getMessage());
      }
    }      
    return m_emCredRef_Test;
  }

  /**
   * Builds an unsaved reference around the credential, with empty extra info, a default activity
   * and new credential info, so it can be verified before anything is stored. Null input or any
   * failure leaves m_emCredRef_Test null.
   */
  public EMCredentialReference createTestEMCredentialReference(EMCredential ec)
  {
    // simulate a credentialReference object that will be used once verified
    m_emCredRef_Test = null;
    try
    {
      if (ec != null)
      {
        HashMap map = new HashMap();    
        EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);                     
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();
          
        m_emCredRef_Test =
          EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(ec,
              eci, extraInfo, activity);
      }
    } 
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
        s_log.error(
          "RemoteBrowser.createTestEMCredentialReference(): Exception: " + 
          e.getMessage());
    }
    
    return m_emCredRef_Test;
  }

  public String getEMCredentialUsername()
  {
    return getEMCredentialAttributeValue(getEMCredentialReference(),  
      "HostUserName");
  }

  public String getEMCredentialPassword()
  {
    return getEMCredentialAttributeValue(getEMCredentialReference(),  
      "HostPassword");
  }

  /**
   * Returns "" for a null reference, a blank attribute name, a missing credential, or any
   * exception while reading the value.
   */
  public String getEMCredentialAttributeValue(EMCredentialReference emCredRef, 
                                              String sAttribute)
  {
    String sResult = "" ;
    if (emCredRef != null && util.isValidString(sAttribute))
    {
      try
      {
        EMCredential emCred = emCredRef.getCredential();
        if (emCred != null)
        {
          sResult = new String(emCred.getAttributeValue(sAttribute));
        }
      } 
      catch (Exception e)
      {
      }
    }
    return sResult;
  }

  /**
   * Set the valid username
   */
  public void setValidUser(String sUserValid)
  {
    m_hUserValid = sUserValid;
  }

  /**
   * Get the valid username
   */
  public String getValidUser()
  {
    return m_hUserValid;
  }

  /**
   * Set the valid password
   */
  public void setValidPassword(String sPassValid)
  {
    m_hPassValid = sPassValid;
  }

  /**
   * Get the valid password
   */
  public String getValidPassword()
  {
    return m_hPassValid;
  }

  /**
   * Set the new username
   */
  public void setUserName(String sUsername)
  {
    m_sUsername = sUsername;
  }

  /**
   * Return the new username
   */
  public String getUserName()
  {
    return m_sUsername;
  }

  /**
   * Set the new password
   */
  public void setPassword(String sPassword)
  {
    m_sPassword = sPassword;
  }

  /**
   * Return the new password
   */
  public String getPassword()
  {
    return m_sPassword;
  }

  /**
   * Parses from the start of the text; a failed parse returns null from SimpleDateFormat, and the
   * original text is then returned unchanged. A successful parse is reformatted with the locale's
   * date format.
   */
  private String getDateFormatNLS(String sDate)
  {
    String sResult = sDate;
    try
    {
      Date dDate = (isUnixOS()) ?
       // Unix
       sdf_linux.parse(sDate, new ParsePosition(0)) :
       // Windows
       sdf_windows.parse(sDate, new ParsePosition(0));

      if (dDate != null)
        sResult = m_dateFormat.format(dDate);
    }
    catch (Exception e)
    {
    }
    return sResult;
  }

  /**
   * Save the credentials
   */
  public static String saveCredential(EMCredentialReference credRef) throws EMCredentialException,
                                           SQLException 
  {
    String sCredRefGuid = (credRef != null) ? 
      credRef.getReferenceGuid() : null;

    if (sCredRefGuid == null) 
    {
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();

      EMCredentialService cs = EMSecurityContext.getCredentialService();
      sCredRefGuid = cs.saveCredentialReference(conn, credRef);
    }

    return sCredRefGuid;
  }
  
  /**
   * Verify credentials.
   */
  public boolean verifyCredentials(Connection repConn, 
    EMCredentialReference ref, String sTargetName, String sTargetType,
    Locale locale, Hashtable errors)
  {
    m_bValidHostCreds = false;

    try 
    {
      if (repConn != null && ref != null && 
          util.isValidString(sTargetName) && util.isValidString(sTargetType))
      {
        // send a remote op to verify the credentials
        ArrayList paramsResult = DBVerifyRemoteOp.verifyCredentials(
          repConn, ref, sTargetName, sTargetType, locale);

        // get the return values
        String exitVal = (String) paramsResult.get(0);
        String severity = (String) paramsResult.get(1);
        String errMsg = (String) paramsResult.get(2);

        m_bValidHostCreds = !util.isValidString(errMsg);
        if (!m_bValidHostCreds && errors != null) 
          errors.put(key, errMsg);
      }
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
        s_log.error("RemoteBrowser.verifyCredentials(): Exception: " + 
          e.getMessage());
      // The localized exception message is preferred, with toString used when there is none, so
      // the error entry is never null.
      if (errors != null)
        errors.put(key, (e.getLocalizedMessage() != null) ?
          e.getLocalizedMessage() : e.toString());
    } 

    return m_bValidHostCreds;
  }

}
