/*
 * Runs the multi-page wizard that creates a test database from the backups of an existing
 * database. handleRequest first runs DVRolesCheckUtil.checkDVRoles, and the inherited dispatch
 * then calls handleEvent. handleEvent sends goto, sort, cancel and apply to their own handlers and
 * passes the other events to onEvent, unless the cache-manager timeout check takes them first.
 * Each handler returns the next page name or sets a page forward. Before a page is left, most
 * handlers call onSubmitForm, which binds request fields into the cached TestDBObject, its
 * TestDBUI view or the TestDBASMBean, and then runs the validation for the current page and target
 * step. All wizard state lives in cache entries keyed by the string constants below. The
 * get...List helpers build these entries lazily, and clearCachedObjects wipes them when a request
 * has no event or the wizard is cancelled. Once a page is chosen, setRequestAttributes prepares
 * what its template reads, and handleApply finally submits the job.
 */
package oracle.sysman.db.util.testdb;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;
import java.util.ArrayList;
import java.util.List;
import oracle.sysman.db.util.DBHostUtil;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.page.rfs.RfsMsgBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.util.Map;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.adm.security.dv.util.DVRolesCheckUtil;
import oracle.sysman.emo.config.ConfigConstants;
import java.text.MessageFormat;
import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.db.rsc.convert.ConvertMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.convert.ConvertBean;
import oracle.sysman.db.util.convert.ConvertUIUtil;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.LovController;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;

/**
 * All wizard state is kept through the inherited getCachedObject, setCachedObject and
 * removeCachedObject helpers, under the string keys declared below. The class declares only static
 * constants, so anything a later request needs must go into that cache rather than into a field.
 */
@SuppressWarnings("deprecation")
public class TestDBController extends RootController
{
  /***************************************************************************************************************
                             LOCAL DATA
  ***************************************************************************************************************/

  //Logger instance
  private static final Category s_log = Category.getInstance(
      TestDBController.class);

  // redirect Pages
  private static final String LAUNCH_PAGE =
      "/database/rec/config/testdb/launch";
  /**
   * Page paths of the wizard. getHeader compares the current page against these constants, while
   * most other methods repeat the same paths as string literals. Renaming a page therefore means
   * changing both the constant and every literal.
   */
  private static final String WIZ_BACKUP_TIME_PAGE =
      "/database/rec/config/testdb/backupAndTimeOptions";
  private static final String WIZ_SELECT_DEST_PAGE =
      "/database/rec/config/testdb/selectDest";
  private static final String WIZ_DEST_DB_CONF_PAGE =
      "/database/rec/config/testdb/destConfigurationSettings";
  private static final String WIZ_DEST_DB_STORAGE_PAGE =
      "/database/rec/config/testdb/destStorageOptions";
  private static final String WIZ_DEST_DB_STORAGE_ASM_PAGE =
      "/database/rec/config/testdb/destStorageOptionsAsm";
  private static final String WIZ_SCHEDULE_PAGE =
      "/database/rec/config/testdb/scheduleJob";
  private static final String WIZ_REVIEW_PAGE =
      "/database/rec/config/testdb/review";
  private static final String ASM_INST_PAGE =
      "/database/rec/config/testdb/asmInstance";
  private static final String ASM_INST_LOGIN_PAGE =
      "/database/rec/config/testdb/asmInstanceLogin";
  private static final String CONF_PAGE =
      "/database/rec/config/testdb/confirmation";
  private static final String GENERAL_CONF_PAGE =
      "/database/rec/config/testdb/generalConf";
  private static final String INIT_PARAMS_LIST_PAGE =
      "/database/rec/config/testdb/initParamsList";
  private static final String FILTERED_SETTINGS_PAGE =
      "/database/rec/config/testdb/filteredSettings";
  private static final String CUSTOM_STORAGE_PAGE =
      "/database/rec/config/testdb/customStoragePage";
  private static final String LISTENERS_LIST_PAGE =
      "/database/rec/config/testdb/listenersList";
  private static final String ORATAB_CONF_PAGE =
      "/database/rec/config/testdb/oraTabEntryConf";
  private static final String LIST_BACKUPS_PAGE =
      "/database/rec/config/testdb/listBackups";
  private static final String KNOWN_BACKUPS_PAGE =
      "/database/rec/config/testdb/knownBackups";
  private static final String ADV_DEST_CONF_PAGE =
      "/database/rec/config/testdb/advDestConfigOptions";
  private static final String CUST_STORAGE_REVIEW_PAGE =
      "/database/rec/config/testdb/custStorageReview";

  // beans
  private static final String TESTDB_UI_BEAN = "TestDBUI";
    /**
     * Cache key for the return URL handed over on a DB Replay launch (see the first-visit branch
     * of onEvent). While it is set, getCancelURL returns it, and a successful handleApply
     * redirects there instead of showing the job details link.
     */
    private static final String DBREPLAY_CONTEXT = "DBREPLAY_CONTEXT";
    private static final String CREDS_BEAN = "CREDS_BEAN";

  // attributes of state changes between different pages
  private static final String ARCHIVE_DEST_LIST = "ARCHIVE_DEST_LIST";
  /**
   * Cache keys for the expanded or collapsed state of collapsible sections. The hide and show
   * handlers in onEvent and setRequestAttributes use the same strings as literals, so each value
   * here must stay equal to those literals for clearCachedObjects to remove what they store.
   */
  private static final String TAPE_SETTINGS_STATE = "tapeSettingsState";
  private static final String ENCRYPTION_STATE = "encryptionState";
  private static final String DB_SETTINGS_HEADER_STATE = "dbSettingsState";
  private static final String DB_STORAGE_HEADER_STATE = "dbStorageState";
  private static final String MEM_PARAM_LIST = "MEM_PARAM_LIST";
  private static final String LISTENERS_LIST = "LISTENERS_LIST";
  /**
   * Text of the backups missing at the source or destination, and the instructions shown with it.
   * populateCustomStorageValidationErrors fills both entries and the listBackups page reads them.
   */
  private static final String MISSING_BACKUPS_LIST = "MISSING_BACKUPS_LIST";
  private static final String MISSING_BACKUPS_INSTR = "MISSING_BACKUPS_INSTR";
  private static final String FILTERED_PARAM_LIST = "FILTERED_PARAM_LIST";
  private static final String DB_LINKS_LIST = "DB_LINKS_LIST";
  private static final String DIR_OBJS_LIST = "DIR_OBJS_LIST";
  private static final String BACKUP_MAP_LIST = "BACKUP_MAP_LIST";
  private static final String KNOWN_BACKUP_MAP_LIST = "KNOWN_BACKUP_MAP_LIST";
    /**
     * Page name that the listBackups page offers as its cancel target. It is written together with
     * the missing-backups entries and reaches the page as the cancelPage attribute.
     */
    private static final String LIST_BACKUPS_CANCEL = "LIST_BACKUPS_CANCEL";

  // lists for custom storage locations
  private static final String DATAFILES_LIST = "DATAFILES_LIST";
  /**
   * Cache keys of the editable table models on the advanced destination configuration page. Each
   * model is built on first use by its get...List helper. resetOnDestHostOrOraHomeChanged and
   * restoreCustLocDefaultsOnCancel drop the ones that belong to the storage choice in effect.
   */
  private static final String TEMPFILES_LIST = "TEMPFILES_LIST";
  private static final String LOGFILES_LIST = "LOGFILES_LIST";
  private static final String CONTROLFILES_LIST = "CONTROLFILES_LIST";
  private static final String TABLESPACES_LIST = "TABLESPACES_LIST";
  private static final String CONTAINER_LIST = "CONTAINER_LIST";
  /**
   * Operation names for the handlePopulate* methods: the first overwrites every row with the
   * directory or disk group typed in the UI, the second restores the original locations. onEvent
   * passes the same strings as literals.
   */
  private static final String POPULATE_ALL_LOC_CUST =  "customizeAllLoc";
  private static final String POPULATE_ALL_LOC_RESET =  "resetAllLoc";


  // lists for custom storage locations review
  private static final String DF_LIST_REVIEW = "DF_LIST_REVIEW";
  /**
   * Cache keys of the read-only lists for the custom storage review page. initCustLocReview
   * rebuilds them when the schedule page is submitted, and getUIXDataSource and
   * setRequestAttributes only read them.
   */
  private static final String TF_LIST_REVIEW = "TF_LIST_REVIEW";
  private static final String LF_LIST_REVIEW = "LF_LIST_REVIEW";
  private static final String CF_LIST_REVIEW = "CF_LIST_REVIEW";
  private static final String TBL_LIST_REVIEW = "TBL_LIST_REVIEW";
  private static final String CON_LIST_REVIEW = "CON_LIST_REVIEW";


  /**
   * Sort Data Table Event. Sort the data set based on the selected column.
   *
   * @param pageInfo The PageInfo which has the following form parameters : <br>
   *                 1) "source" - the data source to be sorted <br>
   *                 2) "value" - column number to sort <br>
   *                 3) "pageName" - which is used for the jsp. Forwarding state
   *                 after select <br>
   * @see #doSort
   */
  @Override
  protected void onSort(PageInfo pageInfo) throws ServletException,
      IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      String source = request.getParameter("source");
      // Only requests that name a data source are sorted. A missing or empty "source" leaves the
      // table untouched and reports no error.
      if (source != null && !source.equals(""))
      {
        Object sourceObject = getSourceObject(pageInfo, source);
        // Two-dimensional sources go to the inherited sort. Every other table model is picked by
        // getUIXDataSource from pageName and source, and is sorted here when one is found.
        if (sourceObject instanceof TwoDDataSource)
          super.onSort(pageInfo);
        else
        {
          if (getUIXDataSource(pageInfo) != null)
          {
            UIXDataSource uiDS = (UIXDataSource) getUIXDataSource(pageInfo);
            doSort(pageInfo, uiDS);
          }
        }
      }
    }
    catch (Exception e)
    {
      // Any failure, including a non-numeric column index rejected by doSort, is logged and
      // rethrown as a ServletException that carries only the message text.
      logException(e);
      throw new ServletException(e.toString());
    }
  }

  /**
   * Sort the data set based on the selected column.
   *
   * @param ds       The data
   * @param pageInfo The PageInfo which has in the form parameters <br>
   *                 "value" - column number to sort <br>
   *                 "pageName" - which is used for the jsp. Forwarding state
   *                 after select <br>
   */
  private String doSort(PageInfo pageInfo, UIXDataSource ds)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // "value" carries the column index as text. An absent or empty value skips sorting, and a
    // non-numeric one throws NumberFormatException up to onSort.
    String value = request.getParameter("value");

    if (value != null && value.length() > 0)
    {
      int colIndex = Integer.parseInt(value);
      String state = ds.getColumnSortingStatusString(colIndex);

      // sort receives true unless the column's current status string is "ascending". A first click
      // on an unsorted column therefore passes true, and a second click, once the status reads
      // "ascending", passes false.
      ds.sort(colIndex, state == null || !state.equals("ascending"));
    }
    // The "pageName" parameter is returned as the page to render after sorting.
    return request.getParameter("pageName");
  }

  private String getCancelURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // target and type are only used when no DB Replay return URL is cached.
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String cancelURL = null;
    // A cached DB Replay return URL takes priority over every other cancel destination.
    if (getCachedObject(pageInfo, DBREPLAY_CONTEXT) != null)
    {
      cancelURL = (String) getCachedObject(pageInfo, DBREPLAY_CONTEXT);
      return cancelURL;
    }
    // For oracle_database and rac_database targets, IntegrationManager builds the target's
    // homepage URL with event=doLoad plus target and type. Any other or missing type gives null.
    if (type != null && (type.equals("oracle_database") ||
        type.equals("rac_database")))
    {
      HashMap props = new HashMap();
      props.put("event", "doLoad");
      props.put("target", target);
      props.put("type", type);
      cancelURL = IntegrationManager.getTargetHomepageURL(pageInfo.getServletContext(), request, type,
        props);
    }
    return cancelURL;
  }

  /**
   * Clear cached objects related to TestDB creation
   */
  private void clearCachedObjects(PageInfo pageInfo)
  {
    // Removing defaultBean together with TestDBUI makes the next getBean and getTestDBUIBean calls
    // build a fresh pair, so nothing from the previous run survives.
    removeCachedObject(pageInfo, TESTDB_UI_BEAN);
    removeCachedObject(pageInfo, "defaultBean");
    removeCachedObject(pageInfo, MISSING_BACKUPS_LIST);
    removeCachedObject(pageInfo, MISSING_BACKUPS_INSTR);
    removeCachedObject(pageInfo, TAPE_SETTINGS_STATE);
    removeCachedObject(pageInfo, ENCRYPTION_STATE);
    removeCachedObject(pageInfo, DB_SETTINGS_HEADER_STATE);
    removeCachedObject(pageInfo, DB_STORAGE_HEADER_STATE);
    removeCachedObject(pageInfo, ARCHIVE_DEST_LIST);
    removeCachedObject(pageInfo, MEM_PARAM_LIST);
    removeCachedObject(pageInfo, FILTERED_PARAM_LIST);
    removeCachedObject(pageInfo, LISTENERS_LIST);
    removeCachedObject(pageInfo, DBREPLAY_CONTEXT);
    removeCachedObject(pageInfo, DB_LINKS_LIST);
    removeCachedObject(pageInfo, DIR_OBJS_LIST);
    removeCachedObject(pageInfo, BACKUP_MAP_LIST);
    removeCachedObject(pageInfo, KNOWN_BACKUP_MAP_LIST);
    removeCachedObject(pageInfo, DATAFILES_LIST);
    removeCachedObject(pageInfo, TEMPFILES_LIST);
    removeCachedObject(pageInfo, LOGFILES_LIST);
    removeCachedObject(pageInfo, CONTROLFILES_LIST);
    removeCachedObject(pageInfo, TABLESPACES_LIST);
    removeCachedObject(pageInfo, CONTAINER_LIST);
    removeCachedObject(pageInfo, DF_LIST_REVIEW);
    removeCachedObject(pageInfo, TF_LIST_REVIEW);
    removeCachedObject(pageInfo, LF_LIST_REVIEW);
    removeCachedObject(pageInfo, CF_LIST_REVIEW);
    removeCachedObject(pageInfo, TBL_LIST_REVIEW);
    removeCachedObject(pageInfo, CON_LIST_REVIEW);
  }

  private boolean isSourceBackupsAvailable(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TestDBUtil util = TestDBUtil.getInstance();
    boolean available = false;

    // TestDBUtil runs the check on the source database connection. Any exception is stored as an
    // SQL_ERROR message under the "errors" request attribute and the answer is false. The launch
    // checks in setRequestAttributes then treat this as "no backups" and replace that attribute
    // with BACKUPS_NOT_EXIST.
    try
    {
      available = util.isSourceDatabaseBackedup(getEMConnection(pageInfo));
    }
    catch (Exception sqle)
    {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
          request);
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", sqle.toString());
      request.setAttribute("errors", errors);
    }

    return available;
  }

  private boolean isDBPhysicalStandby(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TestDBUtil util = TestDBUtil.getInstance();
    boolean physicalStandby = false;
    // A failed query reads as "not a physical standby", so the launch checks pass this test. The
    // SQL error stays in the "errors" attribute.
    try
    {
      physicalStandby = util.isDBPhysicalStandby(getEMConnection(pageInfo));
    }
    catch (Exception sqle)
    {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
          request);
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", sqle.toString());
      request.setAttribute("errors", errors);
    }
    return physicalStandby;
  }

  private boolean isAnyBackupOnTape(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TestDBUtil util = TestDBUtil.getInstance();
    boolean onTape = false;

    // Decides once per wizard run whether the tape settings section starts expanded. A failed
    // query yields false, which leaves the section collapsed, and records an SQL_ERROR entry.
    try
    {
      onTape = util.isAnyBackupOnTape(getEMConnection(pageInfo));
    }
    catch (Exception sqle)
    {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
          request);
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", sqle.toString());
      request.setAttribute("errors", errors);
    }

    return onTape;
  }

  private boolean isAnyBackupEncrypted(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TestDBUtil util = TestDBUtil.getInstance();
    boolean encrypted = false;

    // Same pattern for the encryption section: any exception yields false plus an SQL_ERROR entry
    // in the request.
    try
    {
      encrypted = util.isAnyBackupEncrypted(getEMConnection(pageInfo));
    }
    catch (Exception sqle)
    {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
          request);
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", sqle.toString());
      request.setAttribute("errors", errors);
    }

    return encrypted;
  }

  private String getHeader(PageInfo pageInfo)
  {
    // handleEvent stores this page name with setFileName just before calling setRequestAttributes,
    // which calls getHeader near its end.
    String pageName = pageInfo.getFileName();
    HttpServletRequest request = pageInfo.getServletRequest();
    String header = null;

    if (pageName != null)
    {
      ResourceBundle testdbRb = ResourceBundle.getBundle(TestDBMsg.class.getName(),
          NLSUtil.getClientLocale(pageInfo.getServletRequest()));

      // Wizard steps get "CREATE_TESTDB: <step>" from the TestDBMsg bundle in the client locale.
      // The LOV and sub-pages get their own headings.
      if (pageName.equals(WIZ_BACKUP_TIME_PAGE))
        header = testdbRb.getString("CREATE_TESTDB") + ": " +
            testdbRb.getString("BACKUP_TIME_SETTINGS");
      else if (pageName.equals(LAUNCH_PAGE))
        header = testdbRb.getString("CREATE_TESTDB") + ": " +
            testdbRb.getString("SRC_HOST_CREDS");
      else if (pageName.equals(WIZ_DEST_DB_CONF_PAGE))
        header = testdbRb.getString("CREATE_TESTDB") + ": " +
            testdbRb.getString("DEST_CONFIG_SETTINGS");
      else if (pageName.equals(WIZ_DEST_DB_STORAGE_PAGE) ||
          pageName.equals(WIZ_DEST_DB_STORAGE_ASM_PAGE))
        header = testdbRb.getString("CREATE_TESTDB") + ": " +
            testdbRb.getString("DEST_STORAGE_OPTIONS");
      else if (pageName.equals(WIZ_SELECT_DEST_PAGE))
        header = testdbRb.getString("CREATE_TESTDB") + ": " +
            testdbRb.getString("SELECT_DEST");
      else if (pageName.equals(WIZ_SCHEDULE_PAGE))
          header = testdbRb.getString("CREATE_TESTDB") + ": " +
              testdbRb.getString("SCHEDULE");
      else if (pageName.equals(WIZ_REVIEW_PAGE))
        header = testdbRb.getString("CREATE_TESTDB") + ": " +
            testdbRb.getString("REVIEW");
      else if (pageName.equals(INIT_PARAMS_LIST_PAGE))
      {
        // initParamType is taken from the request parameter and, failing that, from the attribute
        // that setRequestAttributes set earlier in the same request.
        String initParamType = request.getParameter("initParamType");

        if (initParamType == null || initParamType.trim().equals(""))
          initParamType = (String) request.getAttribute("initParamType");

        // Only "Memory", after trimming, selects the memory heading. Null or any other value gives
        // the filtered parameters heading.
        if (initParamType != null && initParamType.trim().equals("Memory"))
          header = testdbRb.getString("MEM_PARAMS");

        else
        header = testdbRb.getString("FILTERED_PARAMS");
      }
      else if (pageName.equals(FILTERED_SETTINGS_PAGE))
        header = testdbRb.getString("FILTERED_PARAMS");
      else if (pageName.equals(LISTENERS_LIST_PAGE))
        header = testdbRb.getString("DEST_LISTENERS");
      else if (pageName.equals(CUSTOM_STORAGE_PAGE))
        header = testdbRb.getString("DEST_STORAGE_OPTIONS") + ": " +
            testdbRb.getString("CUSTOMIZE_STORAGE");
      else if (pageName.equals(ADV_DEST_CONF_PAGE))
        header = testdbRb.getString("DEST_STORAGE_OPTIONS") + ": " +
        testdbRb.getString("ADV_DEST_CONFIG");
      else if (pageName.equals(CUST_STORAGE_REVIEW_PAGE))
        header = testdbRb.getString("CUST_STORAGE_LOC");
      else if (pageName.equals(LIST_BACKUPS_PAGE))
        header = testdbRb.getString("VIEW_BACKUPS_MISSING");
      else if (pageName.equals(KNOWN_BACKUPS_PAGE))
        header = testdbRb.getString("KNOWN_BACKUPS");
      else if (pageName.equals(CONF_PAGE))
        header = testdbRb.getString("CREATE_TESTDB") + ": " +
            testdbRb.getString("CONFIRMATION");
    }
    // Pages not listed, such as the ASM pages, generalConf and oraTabEntryConf, get a null header.
    return header;
  }

 /**
  * Reset selected options which are relevant to destination host or OracleHome
  * given by the user
  *
  * @param pageInfo  the current page info
  */
  private void resetOnDestHostOrOraHomeChanged(PageInfo pageInfo)
  {
    // invalidate cached objects related to list of listeners
    // archive log destination
    // missing backups list
    // missing backups instructions
    removeCachedObject(pageInfo, ARCHIVE_DEST_LIST);
    removeCachedObject(pageInfo, LISTENERS_LIST);
    removeCachedObject(pageInfo, MISSING_BACKUPS_LIST);
    removeCachedObject(pageInfo, MISSING_BACKUPS_INSTR);

    // Blanks the destination-specific choices on the bean so that nothing chosen for the previous
    // destination carries over to the new one.
    TestDBObject object = (TestDBObject)getBean(pageInfo);
    object.setTestOracleBase(null);
    object.setDestListeners(null);
    object.setTestDBTnsAdmin(null);
    object.setPostCloneScriptFile(null);

    object.setGIHome(null);
    object.setGIHomeType(null);

    object.setListenerType(null);
    object.setListenerName(null);
    object.setListenerPort(null);
    // reset dest archive log mode attributes
    object.setDestArchiveLogDestList(new Vector());
    // In archive log mode, the destination list is rebuilt from the source entries whose type is
    // LOCAL. Each entry is cloned so that edits on the destination table leave the source list
    // unchanged. For example, one LOCAL and one other source entry yield a single destination
    // entry. Outside archive log mode the list stays empty.
    if (object.isArchiveLogMode())
        for (int i=0; i<object.getSrcArchiveLogDestList().size(); i++){
            ArchiveLogAttr attr = (ArchiveLogAttr)object.getSrcArchiveLogDestList().get(i);
            if (attr.getLogDestType().trim().equals("LOCAL"))
                object.getDestArchiveLogDestList().add((ArchiveLogAttr)attr.clone());
        }

    // Storage type 1 is the choice routed to the ASM storage page. Its container or tablespace
    // list, whichever matches the source CDB flag, is dropped together with its cache entry.
    if(object.getDatabaseStorageType() == 1)
    {
      // when dest home changed, clear container/tsp list
      if(object.isCDB())
      {
        object.setContainerDetails(null);
        removeCachedObject(pageInfo, CONTAINER_LIST);
      }
      else
      {
        object.setTablespaceDetails(null);
        removeCachedObject(pageInfo, TABLESPACES_LIST);
      }
    }

    else if(object.getDatabaseFileFormat() == 2)
    {
      // File format 2 means customized per-file locations. All four file detail lists, their saved
      // originals and their cached table models are dropped.
      object.setDatafileDetails(null);
      object.setOriginalDfLoc(null);
      removeCachedObject(pageInfo, DATAFILES_LIST);
      object.setTempfileDetails(null);
      object.setOriginalTfLoc(null);
      removeCachedObject(pageInfo, TEMPFILES_LIST);
      object.setLogFileDetails(null);
      object.setOriginalLFLoc(null);
      removeCachedObject(pageInfo, LOGFILES_LIST);
      object.setControlFileDetails(null);
      object.setOriginalCFLoc(null);
      removeCachedObject(pageInfo, CONTROLFILES_LIST);
    }

      // Whatever was chosen before, storage type goes back to 0 with no location, so the storage
      // page must be completed again.
      object.setDatabaseStorageType(0);
      object.setDatabaseStorageLoc(null);

    object.setDiagAudFileBaseLoc(null);

    // The recovery area location and type are reset the same way.
    object.setFlashRecStorageLoc(null);
    object.setFlashRecStorageType(0);
  }


  /**
   * Method calls the Remote File Selector (RFS) framework , which
   * gets invoked when the user clicks the flashlight icon &
   * where every user browser pops up a new window.
   *
   * @param pageInfo - PageInfo
   * @return always null; the page forward is set on pageInfo
   * @throws IOException
   * @throws ServletException
   */
  private String handleLaunch(PageInfo pageInfo)
      throws IOException, ServletException
  {
    HttpServletRequest request;
    request = pageInfo.getServletRequest();
    // pageName is the page that opened the remote file selector. It decides whose host is browsed
    // and where browsing starts.
    String pageName = request.getParameter("pageName");

    TestDBObject bean = (TestDBObject) getBean(pageInfo);

    String hostName = "";
    EMCredentialReference credsRef = null;
    String startDir = "";
    String lovName = request.getParameter("lovName");

    // set fetch type to dirs by default
    String fetchType = "RFS_DIRS";

    // On the destination storage, configuration and advanced pages, the destination host and
    // Oracle home are used. The exception is the LOV named srcStageLoc, which browses the source
    // host starting at the source Oracle home. The credentials reference is the destination host's
    // in both cases.
    if ((pageName != null) && (pageName.equals("/database/rec/config/testdb/destStorageOptions")
                               || pageName.equals("/database/rec/config/testdb/destStorageOptionsAsm")
                               || pageName.equals("/database/rec/config/testdb/destConfigurationSettings")
                               || pageName.equals("/database/rec/config/testdb/advDestConfigOptions")))
    {
      startDir = bean.getTestDBOracleHome();
      if ("srcStageLoc".equalsIgnoreCase(lovName))
      {
        // source host is the target host on this page
        hostName = bean.getHost();
        startDir = bean.getOracleHome();
      }
      else
      {
        // dest host is the target host on this page
        hostName = bean.getTestDBHost();
        startDir =  bean.getTestDBOracleHome();
      }
      credsRef = bean.getDestHostCredsRef();
      // the configuration settings page browses files instead of dirs
      if (pageName.equals("/database/rec/config/testdb/destConfigurationSettings"))
      {
        fetchType = "RFS_FILES";
      }
    }
    // The custom storage page always browses the destination host. Pages not listed keep an empty
    // host, an empty start directory and no credentials.
    if ((pageName != null) && (pageName.equals("/database/rec/config/testdb/customStoragePage")))
    {
      hostName =  bean.getTestDBHost();
      startDir =  bean.getTestDBOracleHome();
      credsRef = bean.getDestHostCredsRef();
    }

    // The selector is configured through an RfsMsgBean that uses the new credentials framework.
    // lovName tells the selector which field receives the chosen path.
    RfsMsgBean rfsmsgBean = new RfsMsgBean();
    rfsmsgBean.setHostName(hostName);
    rfsmsgBean.setUseNGCredentialsFramework(true);
    rfsmsgBean.setCredentialReference(credsRef);
    rfsmsgBean.setCurDir(startDir);
    rfsmsgBean.setLovName(lovName);
    rfsmsgBean.setFetchFileType(fetchType);
    // The cache key is this class name followed by lovName, so each LOV field has its own entry.
    // For example, lovName databaseStorageLoc gives
    // "oracle.sysman.db.util.testdb.TestDBControllerdatabaseStorageLoc".
    rfsmsgBean.setCacheKey(this.getClass()
                               .getName() + lovName);

    // The selector URL names the chosen host as a target of type host and carries event launch.
    Hashtable props = new Hashtable();
    props.put("target", rfsmsgBean.getHostName());
    props.put("type", "host");
    Hashtable event = new Hashtable();
    props.put("event", "launch");

    String remoteFileSelectorURL = URLUtil.getURL(ServletUtil.getServletContextPath(request, "page/rfs/remoteFileSelector"), props, event);

    // DBHostUtil.setIpmData attaches the configured bean to the selector URL. The result becomes a
    // redirect forward, which handleEvent returns instead of rendering a page, so null is returned
    // here.
    remoteFileSelectorURL = DBHostUtil.setIpmData(pageInfo, rfsmsgBean, true, remoteFileSelectorURL, this.getClass()
                                                                                          .getName());
    setPageForward(pageInfo, new PageForward(remoteFileSelectorURL, true));
    return null;
  }


  /**
   * Method collects the modified values of the archive destination table
   * and stores them in the bean and the cached list.
   *
   * @param pageInfo - PageInfo
   * @param validationErrors - Hashtable of validation errors
   */
  private void setArchiveDestTableValues(PageInfo pageInfo, Hashtable validationErrors)
  {
    TestDBObject object = (TestDBObject) getBean(pageInfo);
    ArchiveLogDestList list = getArchiveDestListUI(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String logDest = null;

    Vector vec = new Vector();

    // Reads the nine fields ARCHIVE_DEST_LIST:ARCHIVE_LOG_DEST:0 through :8. Blank fields are
    // skipped and the kept ones are numbered consecutively, so values in fields 0 and 2 with field
    // 1 empty become destinations 1 and 2.
    for (int i = 0; i < 9; i++)
    {
      logDest = request.getParameter("ARCHIVE_DEST_LIST:ARCHIVE_LOG_DEST:" + Integer.toString(i));

      if (!((logDest == null) || logDest.trim().equals("")))
      {
        ArchiveLogAttr attr = new ArchiveLogAttr();
        attr.setDestNum(vec.size() + 1);
        attr.setLogDestValue(logDest);
        vec.add(attr);
      }
    }
    // With a flash recovery area, destination 10 pointing to USE_DB_RECOVERY_FILE_DEST is appended
    // after the entries the user typed.
    if (object.isFlashRecovery())
    {
      ArchiveLogAttr attr = new ArchiveLogAttr();
      attr.setDestNum(10);
      attr.setLogDestValue("USE_DB_RECOVERY_FILE_DEST");
      vec.add(attr);
    }
    // The new vector replaces the bean's list, and the cached table model is refilled from it, so
    // the page shows the compacted rows.
    object.setDestArchiveLogDestList(vec);

    list.populate(object.getDestArchiveLogDestList());
  }


  /**
   * Method collects the modified destination paths of the datafiles
   * and writes them into the cached datafiles list.
   *
   * @param pageInfo - PageInfo
   */
  private void setDatafilesTableValues(PageInfo pageInfo)
  {
    TestDBObject object = (TestDBObject) getBean(pageInfo);
    AdvConfigFilesList datafilesList = getDatafilesList(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    if (datafilesList == null)
    {
      return;
    }

    // CDB tables have one extra column, so the target column shifts by one
    int rowIndex = 4;
    // The destination path sits in column 4, or in column 5 for a CDB, whose table has one extra
    // column.
    if (object.isCDB())
    {
      rowIndex = 5;
    }

    // The bound is the number of rows shown on the current table page. With 23 rows, block size 10
    // and start index 21, 23 is below 30, so 23 % 10 = 3 rows are read. With start index 11, 23 is
    // not below 20, so a full block of 10 rows is read.
    for (int i = 0; i < (datafilesList.getRowCount() <
                         (datafilesList.getStartIndex() + datafilesList.getTableBlockSize() - 1) ?
                         datafilesList.getRowCount() % datafilesList.getTableBlockSize() :
                         datafilesList.getTableBlockSize()); i++)
    {
      // Field indexes are relative to the displayed page, while the model is addressed absolutely:
      // display row i maps to i + startIndex - 1, so row 2 at start index 11 updates row 12. Blank
      // fields keep the current path. Only the table model changes here; the bean's datafile
      // details are left as they are.
      String modifiedDestPath = request.getParameter("datafileList:dest_name:" + Integer.toString(i));
      if ((modifiedDestPath != null) && (modifiedDestPath.trim().length() > 0))
        datafilesList.putDataAt(i + datafilesList.getStartIndex() - 1, rowIndex, modifiedDestPath);
    }
  }


  /**
   * Method collects the modified destination paths of the tempfiles
   * and stores them in the bean and the cached list.
   *
   * @param pageInfo - PageInfo
   */
  private void setTempfilesTableValues(PageInfo pageInfo)
  {
    TestDBObject object = (TestDBObject) getBean(pageInfo);
    AdvConfigFilesList tempfilesList = getTempFilesList(pageInfo);
    List<DBFileDetails> tempfileDetailsList = object.getTempfileDetails();

    HttpServletRequest request = pageInfo.getServletRequest();

    // Both the cached table model and the bean's tempfile details must exist, otherwise nothing
    // changes.
    if ((tempfilesList == null) || (tempfileDetailsList == null))
    {
      return;
    }

    int absoluteIndex;

    for (int i = 0; i < (tempfilesList.getRowCount() <
                         (tempfilesList.getStartIndex() + tempfilesList.getTableBlockSize() - 1) ?
                         tempfilesList.getRowCount() % tempfilesList.getTableBlockSize() :
                         tempfilesList.getTableBlockSize()); i++)
    {
      // Same page-to-absolute mapping as setDatafilesTableValues; display row 0 at start index 1
      // is detail 0.
      absoluteIndex = i + tempfilesList.getStartIndex() - 1;
      String modifiedDestPath = request.getParameter("tempfileList:dest_name:" + Integer.toString(i));
      if ((modifiedDestPath != null) && (modifiedDestPath.trim().length() > 0))
      {
        // A non-blank field sets the destination name on the detail object, which is then put back
        // at the same index. Blank fields keep the current name.
        DBFileDetails tf = tempfileDetailsList.get(absoluteIndex);
        tf.setDestName(modifiedDestPath);
        tempfileDetailsList.remove(absoluteIndex);
        tempfileDetailsList.add(absoluteIndex, tf);
      }
    }

    // The edited details are stored back on the bean and the table model is refilled from them, so
    // the bean and the table agree.
    object.setTempfileDetails(tempfileDetailsList);
    tempfilesList.populate(tempfileDetailsList);
  }


  /**
   * Method collects the modified destination paths of the logfiles
   * and stores them in the bean and the cached list.
   *
   * @param pageInfo - PageInfo
   */
  private void setLogFilesTableValues(PageInfo pageInfo)
  {
    TestDBObject object = (TestDBObject) getBean(pageInfo);
    AdvConfigFilesList logFilesList = getLogFilesList(pageInfo);
    List<DBFileDetails> logFileDetailsList = object.getLogFileDetails();

    HttpServletRequest request = pageInfo.getServletRequest();

    if ((logFilesList == null) || (logFileDetailsList == null))
    {
      return;
    }

    int absoluteIndex;

    for (int i = 0; i < (logFilesList.getRowCount() <
                         (logFilesList.getStartIndex() + logFilesList.getTableBlockSize() - 1) ?
                         logFilesList.getRowCount() % logFilesList.getTableBlockSize() :
                         logFilesList.getTableBlockSize()); i++)
    {
      absoluteIndex = i + logFilesList.getStartIndex() - 1;
      // Log files read the logFileList:dest_member fields. The mapping and write-back are the same
      // as for tempfiles.
      String modifiedDestPath = request.getParameter("logFileList:dest_member:" + Integer.toString(i));
      if ((modifiedDestPath != null) && (modifiedDestPath.trim().length() > 0))
      {
        DBFileDetails lf = logFileDetailsList.get(absoluteIndex);
        lf.setDestName(modifiedDestPath);
        logFileDetailsList.remove(absoluteIndex);
        logFileDetailsList.add(absoluteIndex, lf);
      }
    }

    object.setLogFileDetails(logFileDetailsList);
    logFilesList.populate(logFileDetailsList);
  }


  /**
   * Method collects the modified destination paths of the controlfiles
   * and stores them in the bean and the cached list.
   *
   * @param pageInfo - PageInfo
   */
  private void setControlFilesTableValues(PageInfo pageInfo)
  {
    TestDBObject object = (TestDBObject) getBean(pageInfo);
    AdvConfigFilesList controlFilesList = getControlFilesList(pageInfo);
    List<DBFileDetails> controlFileDetailsList = object.getControlFileDetails();

    HttpServletRequest request = pageInfo.getServletRequest();

    if ((controlFilesList == null) || (controlFileDetailsList == null))
    {
      return;
    }

    int absoluteIndex;

    for (int i = 0; i < (controlFilesList.getRowCount() <
                         (controlFilesList.getStartIndex() + controlFilesList.getTableBlockSize() - 1) ?
                         controlFilesList.getRowCount() % controlFilesList.getTableBlockSize() :
                         controlFilesList.getTableBlockSize()); i++)
    {
      absoluteIndex = i + controlFilesList.getStartIndex() - 1;
      // Control files read the controlFileList:ctrl_dest_name fields, with the same mapping and
      // write-back.
      String modifiedDestPath = request.getParameter("controlFileList:ctrl_dest_name:" + Integer.toString(i));
      if ((modifiedDestPath != null) && (modifiedDestPath.trim().length() > 0))
      {
        DBFileDetails cf = controlFileDetailsList.get(absoluteIndex);
        cf.setDestName(modifiedDestPath);
        controlFileDetailsList.remove(absoluteIndex);
        controlFileDetailsList.add(absoluteIndex, cf);
      }
    }

    object.setControlFileDetails(controlFileDetailsList);
    controlFilesList.populate(controlFileDetailsList);
  }


  /**
   * Method collects the modified destination paths of the tablespaces
   * and stores them in the bean and the cached list.
   *
   * @param pageInfo - PageInfo
   */
  private void setTablespacesTableValues(PageInfo pageInfo)
  {
    TestDBObject object = (TestDBObject) getBean(pageInfo);
    AdvConfigFilesList tablespacesList = getTablespacesList(pageInfo);
    // onSubmitForm calls this only for storage type 1 with a non-CDB source. The fields read are
    // tablespacesList:dest_loc.
    List<DBFileDetails> tablespaceDetailsList = object.getTablespaceDetails();

    HttpServletRequest request = pageInfo.getServletRequest();

    if ((tablespacesList == null) || (tablespaceDetailsList == null))
    {
      return;
    }

    int absoluteIndex;

    for (int i = 0; i < (tablespacesList.getRowCount() <
                         (tablespacesList.getStartIndex() + tablespacesList.getTableBlockSize() - 1) ?
                         tablespacesList.getRowCount() % tablespacesList.getTableBlockSize() :
                         tablespacesList.getTableBlockSize()); i++)
    {
      absoluteIndex = i + tablespacesList.getStartIndex() - 1;
      String modifiedDestPath = request.getParameter("tablespacesList:dest_loc:" + Integer.toString(i));
      if ((modifiedDestPath != null) && (modifiedDestPath.trim().length() > 0))
      {
        DBFileDetails ts = tablespaceDetailsList.get(absoluteIndex);
        ts.setDestName(modifiedDestPath);
        tablespaceDetailsList.remove(absoluteIndex);
        tablespaceDetailsList.add(absoluteIndex, ts);
      }
    }

    object.setTablespaceDetails(tablespaceDetailsList);
    tablespacesList.populate(tablespaceDetailsList);
  }


  /**
   * Method collects the modified destination paths of the containers
   * and stores them in the bean and the cached list.
   *
   * @param pageInfo - PageInfo
   */
  private void setContainerTableValues(PageInfo pageInfo)
  {
    TestDBObject object = (TestDBObject) getBean(pageInfo);
    AdvConfigFilesList containersList = this.getContainersList(pageInfo);
    // onSubmitForm calls this only for storage type 1 with a CDB source. The fields read are
    // containersList:ctr_dest_loc.
    List<DBFileDetails> containerDetailsList = object.getContainerDetails();

    HttpServletRequest request = pageInfo.getServletRequest();

    if ((containersList == null) || (containerDetailsList == null))
    {
      return;
    }

    int absoluteIndex;

    for (int i = 0; i < (containersList.getRowCount() <
                         (containersList.getStartIndex() + containersList.getTableBlockSize() - 1) ?
                         containersList.getRowCount() % containersList.getTableBlockSize() :
                         containersList.getTableBlockSize()); i++)
    {
      absoluteIndex = i + containersList.getStartIndex() - 1;
      String modifiedDestPath = request.getParameter("containersList:ctr_dest_loc:" + Integer.toString(i));
      if ((modifiedDestPath != null) && (modifiedDestPath.trim().length() > 0))
      {
        DBFileDetails ctr = containerDetailsList.get(absoluteIndex);
        ctr.setDestName(modifiedDestPath);
        containerDetailsList.remove(absoluteIndex);
        containerDetailsList.add(absoluteIndex, ctr);
      }
    }

    object.setContainerDetails(containerDetailsList);
    containersList.populate(containerDetailsList);
  }


  /**
   * Method collects the modified destination paths of the directory
   * objects and stores them in the bean and the cached list.
   *
   * @param pageInfo - PageInfo
   */
  private void setDirObjsTableValues(PageInfo pageInfo)
  {
    TestDBObject object = (TestDBObject) getBean(pageInfo);
    DirObjsList dirObjsList = getDirObjsList(pageInfo);
    // The directory objects form a two-dimensional array: row 0 holds names, row 1 source paths,
    // row 2 destination paths, and for a CDB a fourth row that is copied through unchanged.
    String origArray[][] = object.getDirObjects();
    String dirNameArray[] = origArray[0];
    String sourcePathArray[] = origArray[1];

    // if it is a CDB Get the 2d array as 4 strings long instead of 3
    int arrayCount = 3;
    if (object.isCDB())
    {
      arrayCount = 4;
    }
    // The new array's rows are the original row arrays themselves, not copies. Writing into
    // destPathArray therefore also changes origArray[2], and the inner arrays created here are
    // replaced right away.
    String modifiedArray[][] = new String[arrayCount][dirNameArray.length];
    // copy the orginal array data for the first 2 columns
    modifiedArray[0] = dirNameArray;
    modifiedArray[1] = sourcePathArray;

    HttpServletRequest request = pageInfo.getServletRequest();

    String destPathArray[] = origArray[2];

    int absoluteIndex;

    for (int i = 0; i < (dirObjsList.getRowCount() <
                         (dirObjsList.getStartIndex() + dirObjsList.getTableBlockSize() - 1) ?
                         dirObjsList.getRowCount() % dirObjsList.getTableBlockSize() :
                         dirObjsList.getTableBlockSize()); i++)
    {
      // Display row i maps to absolute index i + startIndex - 1. Unlike the file tables, every
      // visible row is written, so a field absent from the request stores null.
      absoluteIndex = i + dirObjsList.getStartIndex() - 1;
      String destPath = request.getParameter("dirObjsList:dest_dir_value:" + Integer.toString(i));
      destPathArray[absoluteIndex] = destPath;
    }

    modifiedArray[2] = destPathArray;

    if (object.isCDB())
    {
      modifiedArray[3] = origArray[3];
    }

    // The bean receives the new array, and the cached model is refilled with three rows, or four
    // for a CDB.
    object.setDirObjects(modifiedArray);

    if (!object.isCDB())
    {
      dirObjsList.populate(modifiedArray[0], modifiedArray[1], modifiedArray[2]);
    }
    else
    {
      dirObjsList.populate(modifiedArray[0], modifiedArray[1], modifiedArray[2], modifiedArray[3]);
    }

  }


  /**
   * Merges the backup mapping rows shown on the current table page into the bean's backup file
   * vector. A non-blank source path updates the transfer flag of a matching file, replaces a file
   * whose name differs, or appends a new DISK file. A blank path marks the row for removal.
   * Removals run after the loop, and then the cached model is refilled.
   */
  private void setBackupMapTableValues(PageInfo pageInfo)
  {
    TestDBObject object = (TestDBObject) getBean(pageInfo);
    BackupMappingList list = getBackupMappingList(pageInfo);
    Vector backupFilesList = object.getBackupFiles();

    HttpServletRequest request = pageInfo.getServletRequest();

    int absoluteIndex;
    boolean transferBackup;
    list.getStartIndex();
    ArrayList<Integer> indexesToRemove = new ArrayList<Integer>();

    for (int i = 0; i < (list.getRowCount() <
                         (list.getStartIndex() + list.getTableBlockSize() - 1) ?
                         list.getRowCount() % list.getTableBlockSize() :
                         list.getTableBlockSize()); i++)
    {
      absoluteIndex = i + list.getStartIndex() - 1;
      String sourcePath = request.getParameter("backupMappingList:sourcePath:" + Integer.toString(i));
      // Browsers send a checkbox only when it is checked, so its mere presence means the backup
      // must be transferred.
      transferBackup = (request.getParameter("backupMappingList:transferBackup:" + Integer.toString(i)) != null);

      if (s_log.isDebugEnabled())
      {
        s_log.debug("setBackupMapTableValues: sourcePath = " + sourcePath);
        s_log.debug("setBackupMapTableValues: absoluteIndex = " + absoluteIndex);
      }

      if ((sourcePath != null) && (sourcePath.trim().length() > 0))
      {
        // Rows inside the existing vector are matched by file name, ignoring case. Rows past its
        // end, such as rows added by addBackup and then filled in, are appended.
        if ((backupFilesList.isEmpty() == false) && (absoluteIndex < backupFilesList.size()))
        {
          BackupFile file = (BackupFile)backupFilesList.get(absoluteIndex);
          if (file.getFilename().equalsIgnoreCase(sourcePath))
          {
            if (s_log.isDebugEnabled())
            {
              s_log.debug("setBackupMapTableValues: updating file.");
            }
            file.setNeedsTransfer(transferBackup);
          }
          else
          {
            if (s_log.isDebugEnabled())
            {
              s_log.debug("setBackupMapTableValues: modifying file.");
            }
            // A changed path replaces the entry at the same index with a new BackupFile that has
            // only its name, device type DISK and transfer flag set.
            BackupFile newFile = new BackupFile();
            newFile.setFilename(sourcePath.trim());
            newFile.setDeviceType("DISK");
            newFile.setNeedsTransfer(transferBackup);
            backupFilesList.remove(absoluteIndex);
            backupFilesList.add(absoluteIndex, newFile);
          }
        }
        else
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("setBackupMapTableValues: adding new file.");
          }
          BackupFile newFile = new BackupFile();
          newFile.setFilename(sourcePath.trim());
          newFile.setDeviceType("DISK");
          newFile.setNeedsTransfer(transferBackup);
          backupFilesList.add(newFile);
        }
      }
      else
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("setBackupMapTableValues: selected to remove index = " + absoluteIndex);
        }
        // Removal is deferred so that the indexes of later rows on this page stay valid during the
        // loop.
        indexesToRemove.add(absoluteIndex);
      }

    }

    if (indexesToRemove.isEmpty() == false)
    {
      // go through index to remove list backwards and remove the indexes
      for (int i = (indexesToRemove.size() - 1); i >= 0; i--)
      {
        // Indexes were collected in ascending order, so walking backwards removes higher indexes
        // first: marks at 2 and 5 remove 5, then 2, and index 2 still points at the intended
        // entry. Indexes past the end, such as blank rows that were never filled, are skipped.
        if (indexesToRemove.get(i) < backupFilesList.size())
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("setBackupMapTableValues: removing index = " + indexesToRemove.get(i));
          }
          backupFilesList.removeElementAt(indexesToRemove.get(i));
        }
        else
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("setBackupMapTableValues: index does not exist = " + indexesToRemove.get(i));
          }
        }
      }
    }

    // The refilled model is cached under the same key that getBackupMappingList reads.
    list.populate(backupFilesList);
    setCachedObject(pageInfo, "BACKUP_MAP_LIST", list);
  }


  /**
   * Method populates the destination listeners list and
   * returns the list for caching.
   *
   * @param pageInfo - PageInfo
   * @return DestListenersList
   */
  private  DestListenersList getDestListenersList(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    // Built once and cached. The listeners are looked up for the current bean through the
    // repository connection, and resetOnDestHostOrOraHomeChanged removes the entry so that a new
    // destination gets a fresh list.
    DestListenersList list = (DestListenersList)getCachedObject(pageInfo, "LISTENERS_LIST");

    if (list == null)
    {
      list = new DestListenersList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      TestDBObject obj = (TestDBObject)this.getBean(pageInfo);
      list.populate(obj, this.getRepositoryConnection(pageInfo));
      this.setCachedObject(pageInfo, "LISTENERS_LIST", list);
    }
    return list;
  }


  /**
   * Method populates the init parameter list and
   * returns the list for caching.
   *
   * @param pageInfo
   * @return InitParamsList
   */
  private InitParamsList getMemInitParamsList(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    InitParamsList memParamsList = (InitParamsList)getCachedObject(pageInfo, "MEM_PARAM_LIST");

    if (memParamsList == null)
    {
      // Built from the bean on first use and cached until the wizard state is cleared. The
      // constructor gets 0 here, while getFilteredInitParamsList passes 1.
      memParamsList = new InitParamsList(NLSUtil.getClientLocale(pageInfo.getServletRequest()), 0);
      TestDBObject obj = (TestDBObject)this.getBean(pageInfo);
      memParamsList.populate(obj);

      this.setCachedObject(pageInfo, "MEM_PARAM_LIST", memParamsList);
    }
    return memParamsList;
  }


  /**
   * Method provides filtered memory info and it will not be cached.
   *
   * @param pageInfo
   * @return filteredParamsList List of filtered init parameter values.
   */
  private InitParamsList getFilteredInitParamsList(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    // Built anew on every call and never cached, so it always reflects the bean's current values.
    InitParamsList filteredParamsList = new InitParamsList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                                                           1);
    TestDBObject obj = (TestDBObject)this.getBean(pageInfo);
    filteredParamsList.populate(obj);


    return filteredParamsList;
  }



  /**
   * Method returns a list of source databases links from which
   * it allows the user to create a clone.
   * @param pageInfo
   * @return the cached DBLinksList
   */
  private DBLinksList getSourceDBLinksList(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    DBLinksList dbLinksList = (DBLinksList)getCachedObject(pageInfo, "DB_LINKS_LIST");

    if (dbLinksList == null)
    {
      TestDBObject obj = (TestDBObject)this.getBean(pageInfo);
      // The CDB flag goes to the list and decides whether the bean's link array is populated from
      // three rows or four.
      dbLinksList = new DBLinksList(NLSUtil.getClientLocale(pageInfo.getServletRequest()), obj.isCDB());
      String array[][] = obj.getSourceDbLinks();

      if (!obj.isCDB())
      {
        dbLinksList.populate(array[0], array[1], array[2]);
      }
      else
      {
        dbLinksList.populate(array[0], array[1], array[2], array[3]);
      }

      this.setCachedObject(pageInfo, "DB_LINKS_LIST", dbLinksList);
    }
    return dbLinksList;
  }



  private BackupMappingList getBackupMappingList(PageInfo pageInfo)
  {
    // Filled from the bean's backup files on first use. setBackupMapTableValues,
    // revertToKnownBackups and the step-2 validation in onSubmitForm later replace this entry with
    // rebuilt models.
    BackupMappingList backupMapList = (BackupMappingList)getCachedObject(pageInfo, "BACKUP_MAP_LIST");

    if (backupMapList == null)
    {
      backupMapList = new BackupMappingList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      TestDBObject obj = (TestDBObject)this.getBean(pageInfo);
      backupMapList.populate(obj.getBackupFiles());
      this.setCachedObject(pageInfo, "BACKUP_MAP_LIST", backupMapList);
    }

    return backupMapList;
  }


  private BackupMappingList getKnownBackupsList(PageInfo pageInfo)
  {
    // Same lazy caching for the known backups shown by the knownBackups LOV. The step-2 validation
    // in onSubmitForm removes this entry so that it is rebuilt.
    BackupMappingList knownBackupsList = (BackupMappingList)getCachedObject(pageInfo, "KNOWN_BACKUP_MAP_LIST");

    if (knownBackupsList == null)
    {
      knownBackupsList = new BackupMappingList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      TestDBObject obj = (TestDBObject)this.getBean(pageInfo);
      knownBackupsList.populate(obj.getKnownBackupFiles());
      this.setCachedObject(pageInfo, "KNOWN_BACKUP_MAP_LIST", knownBackupsList);
    }

    return knownBackupsList;
  }


  /**
   * Returns the cached list of directory objects, building it on first use.
   */
  private DirObjsList getDirObjsList(final PageInfo pageInfo)
  {
    final HttpServletRequest request = pageInfo.getServletRequest();
    DirObjsList dirObjsList =
                (DirObjsList)getCachedObject(pageInfo, "DIR_OBJS_LIST");

    // Built from the bean's directory object array on first use. The CDB flag selects the
    // three-row or four-row form.
    if (dirObjsList == null)
    {
      final TestDBObject obj = (TestDBObject)getBean(pageInfo);
      dirObjsList =
          new DirObjsList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                          obj.isCDB());

      final String[][] array = obj.getDirObjects();
      if (!obj.isCDB())
      {
        dirObjsList.populate(array[0], array[1], array[2]); // source dir objects
      }
      else
      {
        dirObjsList.populate(array[0], array[1], array[2],
                             array[3]); // source dir objects
      }

      setCachedObject(pageInfo, "DIR_OBJS_LIST", dirObjsList);
    }

    return dirObjsList;
  }


  /**
   * Returns the cached datafiles list, building it on first use.
   */
  private AdvConfigFilesList getDatafilesList(final PageInfo pageInfo)
  {
    AdvConfigFilesList datafilesList =
                       (AdvConfigFilesList)getCachedObject(pageInfo,
                                                           "DATAFILES_LIST");
    final HttpServletRequest request = pageInfo.getServletRequest();

    if (datafilesList == null)
    {
      final TestDBObject obj = (TestDBObject)getBean(pageInfo);
      final TestDBUtil util = TestDBUtil.getInstance();
      try
      {
        // initializeDatafilesDetails fills the bean's datafile details from the source database
        // connection before the model is built.
        util.initializeDatafilesDetails(obj, getEMConnection(pageInfo));
      }
      catch (final SQLException e)
      {
        // A SQL failure is only reported through the "errors" attribute. The model is still built
        // from whatever details the bean holds and is cached, so later calls do not retry the
        // query.
        final ResourceBundle rb =
                             NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                               request);
        final Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.toString());
        request.setAttribute("errors", errors);
      }

      /* Populate the datafiles model using the list of datafiles details */
      datafilesList =
          new AdvConfigFilesList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                                 "DATA_FILE", obj.isCDB());
      datafilesList.populate(obj.getDatafileDetails());

      // Cached so that edits survive table paging. restoreCustLocDefaultsOnCancel removes the
      // entry, so cancelling the advanced page discards those edits.
      setCachedObject(pageInfo, "DATAFILES_LIST", datafilesList);
    }

    return datafilesList;
  }


  /**
   * Returns the cached tempfiles list, building it on first use.
   */
  private AdvConfigFilesList getTempFilesList(final PageInfo pageInfo)
  {
    AdvConfigFilesList tempfilesList =
                       (AdvConfigFilesList)getCachedObject(pageInfo,
                                                           "TEMPFILES_LIST");
    final HttpServletRequest request = pageInfo.getServletRequest();

    if (tempfilesList == null)
    {
      final TestDBObject obj = (TestDBObject)getBean(pageInfo);
      final TestDBUtil util = TestDBUtil.getInstance();
      try
      {
        // Tempfile details are queried the same way before the TEMP_FILE model is built and
        // cached.
        util.initializeTempfilesDetails(obj, getEMConnection(pageInfo));
      }
      catch (final SQLException e)
      {
        final ResourceBundle rb =
                             NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                               request);
        final Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.toString());
        request.setAttribute("errors", errors);
      }

      /* Populate the tempfiles model using the list of tempfiles details */
      tempfilesList =
          new AdvConfigFilesList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                                 "TEMP_FILE", obj.isCDB());
      tempfilesList.populate(obj.getTempfileDetails());

      setCachedObject(pageInfo, "TEMPFILES_LIST", tempfilesList);
    }

    return tempfilesList;
  }


  /**
   * Returns the cached log files list, building it on first use.
   */
  private AdvConfigFilesList getLogFilesList(final PageInfo pageInfo)
  {
    AdvConfigFilesList logFilesList =
                       (AdvConfigFilesList)getCachedObject(pageInfo,
                                                           "LOGFILES_LIST");

    final HttpServletRequest request = pageInfo.getServletRequest();

    if (logFilesList == null)
    {
      final TestDBObject obj = (TestDBObject)getBean(pageInfo);
      final TestDBUtil util = TestDBUtil.getInstance();
      try
      {
        // Log file details are queried the same way before the LOG_FILE model is built and cached.
        util.initializeLogFilesDetails(obj, getEMConnection(pageInfo));
      }
      catch (final SQLException e)
      {
        final ResourceBundle rb =
                             NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                               request);
        final Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.toString());
        request.setAttribute("errors", errors);
      }

      /* Populate the logfiles model using the list of logfiles details */
      logFilesList =
          new AdvConfigFilesList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                                 "LOG_FILE",
                                 obj.isCDB());
      logFilesList.populate(obj.getLogFileDetails());

      setCachedObject(pageInfo, "LOGFILES_LIST", logFilesList);
    }

    return logFilesList;
  }


  /**
   * Returns the cached control files list, building it on first use.
   */
  private AdvConfigFilesList getControlFilesList(final PageInfo pageInfo)
  {
    AdvConfigFilesList controlFilesList =
                       (AdvConfigFilesList)getCachedObject(pageInfo,
                                                           "CONTROLFILES_LIST");
    final HttpServletRequest request = pageInfo.getServletRequest();

    if (controlFilesList == null)
    {
      final TestDBObject obj = (TestDBObject)getBean(pageInfo);
      final TestDBUtil util = TestDBUtil.getInstance();
      try
      {
        // Control file details are queried the same way before the CONTROL_FILE model is built and
        // cached.
        util.initializeControlFilesDetails(obj, getEMConnection(pageInfo));
      }
      catch (final SQLException e)
      {
        final ResourceBundle rb =
                             NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                               request);
        final Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.toString());
        request.setAttribute("errors", errors);
      }

      /* Populate the controlfiles model using the list of controlfiles details */
      controlFilesList =
          new AdvConfigFilesList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                                 "CONTROL_FILE",
                                 obj.isCDB());
      controlFilesList.populate(obj.getControlFileDetails());

      setCachedObject(pageInfo, "CONTROLFILES_LIST", controlFilesList);
    }

    return controlFilesList;
  }


  /**
   * Returns the cached tablespaces list, building it on first use.
   */
  private AdvConfigFilesList getTablespacesList(final PageInfo pageInfo)
  {
    AdvConfigFilesList tablespacesList =
                       (AdvConfigFilesList)getCachedObject(pageInfo,
                                                           "TABLESPACES_LIST");
    final HttpServletRequest request = pageInfo.getServletRequest();

    if (tablespacesList == null)
    {
      final TestDBObject obj = (TestDBObject)getBean(pageInfo);
      final TestDBUtil util = TestDBUtil.getInstance();

      // Tablespaces also need the disk group map, read through the ASM connection held by the ASM
      // bean that initAsm creates during destination selection. Only SQLException is caught here.
      final TestDBASMBean bean = getTestDBASMBean(pageInfo);
      final EMConnection conn = bean.getBeanASMConnection();

      try
      {
        util.initializeTablespaceDetails(obj, getEMConnection(pageInfo));
        util.initializeAsmDiskGroupMap(obj, conn);
      }
      catch (final SQLException e)
      {
        final ResourceBundle rb =
                             NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                               request);
        final Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.toString());
        request.setAttribute("errors", errors);
      }

      /* Populate the tablespaces model using the list of tablespace details */
      tablespacesList =
          new AdvConfigFilesList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                                 "TABLESPACE",
                                 obj.isCDB());
      tablespacesList.populate(obj.getTablespaceDetails());

      setCachedObject(pageInfo, "TABLESPACES_LIST", tablespacesList);
    }

    return tablespacesList;
  }


  /**
   * Returns the cached containers list, building it on first use.
   */
  private AdvConfigFilesList getContainersList(final PageInfo pageInfo)
  {
    AdvConfigFilesList containersList =
                       (AdvConfigFilesList)getCachedObject(pageInfo,
                                                           "CONTAINER_LIST");
    final HttpServletRequest request = pageInfo.getServletRequest();

    if (containersList == null)
    {
      final TestDBObject obj = (TestDBObject)getBean(pageInfo);
      final TestDBUtil util = TestDBUtil.getInstance();

      // Like getTablespacesList, container details come from the source connection and the disk
      // group map from the ASM bean's connection.
      final TestDBASMBean bean = getTestDBASMBean(pageInfo);
      final EMConnection conn = bean.getBeanASMConnection();

      try
      {
        util.initializeContainerDetails(obj, getEMConnection(pageInfo));
        util.initializeAsmDiskGroupMap(obj, conn);
      }
      catch (final SQLException e)
      {
        final ResourceBundle rb =
                             NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                               request);
        final Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.toString());
        request.setAttribute("errors", errors);
      }

      /* Populate the containers model using the list of container details */
      containersList =
          new AdvConfigFilesList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                                 "CONTAINER",
                                 obj.isCDB());
      containersList.populate(obj.getContainerDetails());

      setCachedObject(pageInfo, "CONTAINER_LIST", containersList);
    }

    return containersList;
  }


  /**
   * Returns the cached archive log destination list, building it on first use.
   */
  private ArchiveLogDestList getArchiveDestListUI(final PageInfo pageInfo)
  {
    final HttpServletRequest request = pageInfo.getServletRequest();
    ArchiveLogDestList list =
                       (ArchiveLogDestList)getCachedObject(pageInfo,
                                                           "ARCHIVE_DEST_LIST");

    if (list == null)
    {
      list =
          new ArchiveLogDestList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));

      final TestDBObject obj = (TestDBObject)getBean(pageInfo);
      list.populate(obj.getDestArchiveLogDestList());
      // The flash recovery flag is copied into the model only when the model is built.
      list.setDBUsingFRA(obj.isFlashRecovery());

      setCachedObject(pageInfo, "ARCHIVE_DEST_LIST", list);
    }

    return list;
  }


  /**
   * Returns the cached UI bean, creating it on first use.
   */
  private TestDBUI getTestDBUIBean(final PageInfo pageInfo)
  {
    // The view wraps the TestDBObject that is current at creation time. clearCachedObjects removes
    // both entries together, so they are always rebuilt as a pair.
    TestDBUI bean = (TestDBUI)getCachedObject(pageInfo, "TestDBUI");
    if (bean == null)
    {
      bean =
          new TestDBUI((TestDBObject)getBean(pageInfo),
                       NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      setCachedObject(pageInfo, "TestDBUI", bean);
    }

    return bean;
  }


  /**
   * Initialize the bean with the current state data
   */
  private void initializeBean(final PageInfo pageInfo,
                              final TestDBObject bean)
  {
    final HttpServletRequest request = pageInfo.getServletRequest();
    final String target = request.getParameter("target");
    final String type = request.getParameter("type");
    try
    {
      // The security context resolves the source target into its meta connection, whose credential
      // reference becomes the bean's source database credentials.
      final EMSecurityContext sm = EMSecurityContext.getSecurityContext();

      // Get DB connection from EMO
      final DBMetaConnection metaConn =
                           (DBMetaConnection)sm.getTargetConnection(target,
                                                                    type);

      // Set DB creds in the bean
      bean.setSrcDBCredsRef(metaConn.getCredentialReference());

      // Set EMO user name
      bean.setEMUserName(LoginUtil.getUserName(request));

      // The bean is initialized with the target, the repository and target connections, the
      // servlet context and the client locale.
      bean.initialize(target, type, getRepositoryConnection(pageInfo),
                      getEMConnection(pageInfo), pageInfo.getServletContext(),
                      NLSUtil.getClientLocale(request));
    }
    catch (final Exception e)
    {
      // Any failure leaves a generic ERROR message under "errors". getBean caches the bean anyway,
      // so it is not initialized again until the cache is cleared.
      final ResourceBundle rb =
                           NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                             request);
      final Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("ERROR"));
      errors.put("mainText", e.toString());
      request.setAttribute("errors", errors);
    }
  }


  protected String handleSort(final PageInfo pageInfo)
                                                      throws ServletException,
                                                      IOException
  {
    final HttpServletRequest request = pageInfo.getServletRequest();
    // The form is bound and validated before sorting so that values typed on the page are kept.
    // With errors, the sort is skipped and the same page is shown with them.
    Hashtable errors = onSubmitForm(pageInfo);

    if ((errors != null) && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      return request.getParameter("pageName");
    }

    onSort(pageInfo);

    return request.getParameter("pageName");
  }


  @Override
  protected Object getBean(final PageInfo pageInfo)
  {
    // Created and initialized once per wizard run, and every caller casts it to TestDBObject.
    // Removing defaultBean, as clearCachedObjects does, starts a new run.
    TestDBObject bean =
                 (TestDBObject)getCachedObject(pageInfo, "defaultBean");

    if (bean == null)
    {
      bean = new TestDBObject();
      initializeBean(pageInfo, bean);
      setCachedObject(pageInfo, "defaultBean", bean);
    }
    return bean;
  }


  /**
   * Returns an instance of {@link TestDBASMBean}
   * 
   * @param pageInfo the page info
   * @return an instance of {@link TestDBASMBean}
   */
  protected TestDBASMBean getTestDBASMBean(final PageInfo pageInfo)
  {
    final TestDBObject object = (TestDBObject)getBean(pageInfo);
    // The ASM bean lives inside the TestDBObject and is null until initAsm sets one. Each call
    // points it at the current request's PageInfo.
    final TestDBASMBean bean = object.getConvertBean();
    if (bean != null)
    {
      bean.setPageInfo(pageInfo);
    }
    return bean;
  }


  /**
   * Returns a connection to the repository.
   * 
   * @param pageInfo the page information
   * @return a connection to the repository.
   */
  protected EMConnection getRepositoryConnection(final PageInfo pageInfo)
  {
    final ConnectionService connSrv =
                            (ConnectionService)ServiceUtil.getService(
                                                                      pageInfo.getServletContext(),
                                                                      ConnectionService.class.getName());
    EMConnection conn = null;
    try
    {
      // A SQLException is printed and null is returned, so callers get null rather than an
      // exception.
      conn =
          (EMConnection)connSrv.getConnection(pageInfo.getServletRequest());
    }
    catch (final SQLException e)
    {
      e.printStackTrace();
    }
    return conn;
  }


  @Override
  public PageForward handleRequest(final String path, final Map properties,
                                   final Map queryParams,
                                   final ServletContext context,
                                   final HttpServletRequest request,
                                   final HttpServletResponse response)
                                                                      throws IOException,
                                                                      ServletException
  {

    final PageInfo pageInfo =
                   new PageInfo(path, properties, queryParams, context,
                                request, response);
    PageForward pgFwd = null;

    // The role check runs before any event handling. A non-null forward is returned as is, and the
    // wizard does not run for this request.
    pgFwd = DVRolesCheckUtil.checkDVRoles(pageInfo, getEMConnection(pageInfo));
    if (pgFwd != null)
    {
      return pgFwd;
    }

    return super.handleRequest(path, properties, queryParams, context,
                               request, response);

  }


  @Override
  protected PageForward handleEvent(final PageInfo pageInfo)
                                                            throws ServletException,
                                                            IOException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("TestDBController: handleEvent IN");
    }

    final HttpServletRequest request = pageInfo.getServletRequest();

    // A request without an event is a fresh entry. Every cached wizard object is removed, and the
    // empty event then reaches the first-visit branch of onEvent, unless handleCacheMgrTimeout
    // claims the request first.
    String event = request.getParameter("event");
    if (event == null)
    {
      event = "";
      clearCachedObjects(pageInfo);
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("## " + this.getClass().getName() + ": event=\"" + event +
                  "\"");
    }

    String newPage = null; // name of the page to show next
    // goto, sort, cancel and apply have their own handlers. Every other event, including the empty
    // one, goes through the cache-manager timeout check and then to onEvent.
    if (event.equals("goto"))
    {
      newPage = handleGoto(pageInfo);
    }
    else if (event.equals("sort"))
    {
      newPage = handleSort(pageInfo);
    }
    else if (event.equals("cancel"))
    {
      newPage = onCancel(pageInfo);
    }
    else if (event.equals("apply"))
    {
      newPage = handleApply(pageInfo);
    }
    else if (handleCacheMgrTimeout(pageInfo, request.getParameter("otype")))
    {
      newPage = null;
    }
    else
    {
      newPage = onEvent(event, pageInfo);
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("## 1. newPage = " + newPage);
    }
    // A forward set by a handler, such as the file selector launch, cancel or the DB Replay
    // return, takes priority over the page name.
    final PageForward pageFwd = getPageForward(pageInfo);

    // If a page forward is set, return it instead of rendering a page
    if (pageFwd != null)
    {
      if (pageFwd.getPath() == null)
      {
        // A forward without a path goes to the session timeout page
        return new PageForward(
                               request.getContextPath() +
                                    "/console/database/sessionTimeout", true);
      }
      return pageFwd;
    }

    // When no page was chosen, the default page, which is the launch page, is shown.
    if (newPage == null)
    {
      newPage = getDefaultPage(); // basically it is the previous page
    }
    
    // The check fails when the page name is null or no bean is available. Any error text is then
    // kept as a cached error, and the browser is sent to the session-timeout page with target and
    // type appended.
    if (!validateFileNameState(newPage, pageInfo))
    {
      Hashtable errors;
      if (request.getAttribute("errors") != null)
      {
        errors = (Hashtable)request.getAttribute("errors");
        setCachedError(pageInfo, "sessionctrller_mainerrorkey",
                       errors.get("mainText"));
      }
      return new PageForward(
                             ParamUtil.appendParams(
                                                    request.getContextPath() +
                                                         "/console/database/sessionTimeout",
                                                    "target,type", request),
                             true);
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("## 2. newPage = " + newPage);
    }

    // The file name must be set before setRequestAttributes, which picks its work by
    // pageInfo.getFileName().
    pageInfo.setFileName(newPage);
    setRequestAttributes(pageInfo);

    return null;
  }


  protected String onCancel(final PageInfo pageInfo)
  {
    final HttpServletRequest request = pageInfo.getServletRequest();
    final HttpSession session = request.getSession(true);
    String cancelurl;
    // Cancel on a sub-page returns to its parent page. The storage sub-pages return to the storage
    // page, oraTabEntryConf returns to selectDest, and generalConf returns to its cancelPage
    // parameter. Only the final branch leaves the wizard.
    final String pageName = request.getParameter("pageName");

    if (pageName != null &&
        pageName.equals("/database/rec/config/testdb/customStoragePage"))
    {
      // Storage type 1 returns to the ASM variant of the storage page.
      if (((TestDBObject)getBean(pageInfo)).getDatabaseStorageType() == 1)
        return "/database/rec/config/testdb/destStorageOptionsAsm";
      return "/database/rec/config/testdb/destStorageOptions";
    }

    else if (pageName != null &&
             pageName.equals("/database/rec/config/testdb/advDestConfigOptions"))
    {
      // Dropping the cached location lists discards the edits made on the advanced page. The lists
      // are queried again from the source the next time they are shown.
      restoreCustLocDefaultsOnCancel(pageInfo);
      if (((TestDBObject)getBean(pageInfo)).getDatabaseStorageType() == 1)
        return "/database/rec/config/testdb/destStorageOptionsAsm";
      return "/database/rec/config/testdb/destStorageOptions";
    }

    else if (pageName != null &&
             pageName.equals("/database/rec/config/testdb/oraTabEntryConf"))
    {
      return "/database/rec/config/testdb/selectDest";
    }

    else if (pageName != null &&
             pageName.equals("/database/rec/config/testdb/generalConf"))
      return request.getParameter("cancelPage");

    else
    {

      // We'll go to the page we came from when the configuration page was
      // first entered
      removeCachedObject(pageInfo, "sqlError");

      // remove all cached objects for those that should not be retained
      // across pages
      clearCachedObjects(pageInfo);

      // The redirect target is the cancelURL parameter, but only when isLocalRedirect accepts it.
      // Otherwise it is the cached cancelURL entry, then the session attribute of that name. If
      // none is set, the forward has no URL, and handleEvent sends forwards whose path is null to
      // the session-timeout page.
      cancelurl = "";

      final String cancelParam = request.getParameter("cancelURL");
      if (cancelParam != null && isLocalRedirect(cancelParam, request))
        cancelurl = cancelParam;
      else
      {
        // probably second attempt to cancel request, and cancel URL will
        // be in cache.
        cancelurl = (String)getCachedObject(pageInfo, "cancelURL");
        if (cancelurl == null)
          cancelurl = (String)session.getAttribute("cancelURL");
      }

      setPageForward(pageInfo, new PageForward(cancelurl, true));

      // null tells handleEvent that the page forward decides the response.
      return null;
    }
  }


  /**
   * Returns true if the given URL points into this server: a relative URL,
   * or an http(s) URL whose host is the host of the request.
   */
  private static boolean isLocalRedirect(final String url,
                                         final HttpServletRequest request)
  {
    // Any control character below 0x20, DEL or a backslash rejects the URL outright, for example a
    // value containing a line break.
    for (int i = 0; i < url.length(); i++)
    {
      final char c = url.charAt(i);
      if (c < 0x20 || c == 0x7f || c == '\\')
        return false;
    }
    // A path starting with a single slash is local. A leading double slash names another host, so
    // "/em/console" passes and "//example.com/x" fails.
    if (url.startsWith("/"))
      return !url.startsWith("//");
    try
    {
      // Any other value is parsed as a URI, and a syntax error rejects it.
      final URI uri = new URI(url);
      final String scheme = uri.getScheme();
      // Without a scheme, a relative reference is accepted only if it has no authority part, for
      // example "page?event=x".
      if (scheme == null)
        return uri.getRawAuthority() == null;
      // With a scheme, only http or https is accepted, and only when the host equals the request's
      // server name ignoring case. The port is not compared, and schemes such as javascript are
      // rejected.
      return ("http".equalsIgnoreCase(scheme) ||
              "https".equalsIgnoreCase(scheme)) &&
             uri.getHost() != null &&
             uri.getHost().equalsIgnoreCase(request.getServerName());
    }
    catch (final URISyntaxException e)
    {
      return false;
    }
  }


  protected String handleApply(final PageInfo pageInfo)
                                                       throws ServletException,
                                                       IOException
  {
    final HttpServletRequest request = pageInfo.getServletRequest();

    // The final page is bound and validated first, and any error keeps the user on it.
    Hashtable errors = onSubmitForm(pageInfo);

    if ((errors != null) && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);

      return request.getParameter("pageName");
    }
    try
    {
      final TestDBObject bean = (TestDBObject)getBean(pageInfo);
      // Submit the test database job
      final String[] jobID =
                     bean.submit(getRepositoryConnection(pageInfo));

      // jobID[1] serves as the execution id of the submitted job. A null result skips both
      // follow-ups but still shows the confirmation page.
      if (jobID != null)
      {
        // submitted successfully
        if (getCachedObject(pageInfo, "DBREPLAY_CONTEXT") != null)
        {
          // navigate back to DB Replay UI

          final String target = request.getParameter("target");
          final String type = request.getParameter("type");

          // For DB Replay, the job id and the new global database name are handed back through the
          // cache manager. The keys are built from configJobIDKey_ or newDbTargetKey_, target,
          // type and the ConfigConstants class name. The browser is then redirected to the stored
          // return URL.
          final CacheManager cacheMgr =
                             (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(),
                                                                  "oracle.sysman.emSDK.svc.cache.CacheManager");
          cacheMgr.setCachedObject(request.getSession(),
                                   "configJobIDKey_" + target + "_" + type +
                                        "_" + ConfigConstants.class.getName(),
                                   jobID[1],
                                   CACHE_EXPIRATION_TIME);
          cacheMgr.setCachedObject(request.getSession(),
                                   "newDbTargetKey_" + target + "_" + type +
                                        "_" + ConfigConstants.class.getName(),
                                   bean.getTestGlobalDbName(),
                                   CACHE_EXPIRATION_TIME);

          // redirect to the URL specified by the "DBREPLAY_CONTEXT"
          final String dbReplayURL =
                       (String)getCachedObject(pageInfo, "DBREPLAY_CONTEXT");

          setPageForward(pageInfo, new PageForward(dbReplayURL, true));
        }
        else
        {
          // Otherwise the confirmation page receives the job name, a link to the run details page
          // for this execution and a "job submitted" information message.
          final HashMap props = new HashMap();
          props.put("runsOrExecutionsChoice", "run");
          props.put("execId", jobID[1]);
          props.put("ctxType", "ctxSummary");
          final String destURL =
                       URLUtil.getURL(request.getContextPath() +
                                      "/console/jobs/runDetails", props);

          request.setAttribute("EXEC_ID", bean.getJobName());
          request.setAttribute("jobStatusDest", destURL);
          // Put a message to be displayed on completion of the job submit
          final Hashtable info = new Hashtable();
          final ResourceBundle testdbRb =
                               NLSUtil.getBundle(TestDBMsg.class.getName(),
                                                 request);
          final ResourceBundle rb =
                               NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                                 request);
          info.put("titleText", rb.getString("INFORMATION"));

          info.put("mainText", testdbRb.getString("JOB_SUBMIT_SUC"));

          request.setAttribute("info", info);
        }
      }

      return ("/database/rec/config/testdb/confirmation");
    }
    catch (final Exception e)
    {
      // Any failure during submission is logged and shown on the current page under a generic
      // ERROR title.
      s_log.error("Error during test database job submission: ", e);
      final ResourceBundle rb =
                           NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                             request);
      errors = new Hashtable();
      errors.put("titleText", rb.getString("ERROR"));
      errors.put("mainText", e.toString());
      request.setAttribute("errors", errors);

      return request.getParameter("pageName");
    }
  }


  /**
   * @param pageInfo PageInfo
   */
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {

    //Get the request
    HttpServletRequest request = pageInfo.getServletRequest();

    // An empty source means step navigation, and "value" names the target step from 1 to 6. A
    // non-empty source means a table control such as paging, which the lower branch handles.
    String source = request.getParameter("source");

    if (source == null || source.trim().equals("")) {
      //Get the test database bean
      TestDBObject object = (TestDBObject)getBean(pageInfo);

      String pageName = request.getParameter("pageName");
      boolean hostChanged = false;
      boolean oraHomeChanged = false;
      String hostFromRequest = null;
      String hostFromBean = null;
      String oraHomeFromRequest = null;
      String oraHomeFromBean = null;

      //Initialize the destination host EMCredsSegmentBean if it is not set yet
      if (pageName != null && "/database/rec/config/testdb/backupAndTimeOptions".equals(pageName)) {
          // The first time the backup and time options page is submitted, the destination host
          // credentials bean is taken from its page segment context and initialized on the wizard
          // bean.
          if (object.getDestHostCreds() == null) 
          {
              if (s_log.isDebugEnabled())
                  s_log.debug("Getting PageSegmentContext for destination host creds bean.");

              PageSegmentContext destpsc = getPageSegmentContext( request, 
                                                                  "CREDENTIALS_SDK_UI_SEGMENT", 
                                                                  "destHostCreds" );

              if ( destpsc != null )
              {
                  if (s_log.isDebugEnabled())
                      s_log.debug("Getting destination host creds bean from PageSegmentContext.");

                  object.setDestHostCreds((EMCredsSegmentBean)(destpsc.getPageSegmentBean()));
                  object.initDestHostCreds();
              }
              else
              {
                  s_log.error("Failed to get PageSegmentContext for destination host creds bean.");
              }
          }
      }

      /**
       * Reset the dependent page data whenever the destination host or Oracle home changed.
       */
      if (pageName != null && pageName.equals("/database/rec/config/testdb/selectDest")) {
          // Leaving selectDest compares the submitted host and Oracle home with the bean's values.
          // Any difference resets the dependent choices before binding, so the bean keeps no
          // settings meant for the old destination.
          hostFromRequest = request.getParameter("testDBHost");
          hostFromBean = object.getTestDBHost();
          oraHomeFromRequest = request.getParameter("testDBOracleHome");
          oraHomeFromBean = object.getTestDBOracleHome();
          
          if (!hostFromRequest.equals(hostFromBean)) {
              hostChanged = true;
          }
          if (!oraHomeFromRequest.equals(oraHomeFromBean)) {
              oraHomeChanged = true;
          }
        
          if (hostChanged || oraHomeChanged) {
              resetOnDestHostOrOraHomeChanged(pageInfo);
          }        
      }
      
      String value = request.getParameter("value");

      //Initialize the win svc host EMCredsSegmentBean if it is not set yet
      if (pageName != null && pageName.equals("/database/rec/config/testdb/selectDest") &&
          value.equals("3")) {
          // When moving to step 3 while isWinSecHome() is true and no winSvcHostCreds bean exists
          // yet, that bean is obtained once, in the same way as the destination host credentials.
          if (object.isWinSecHome() &&
              object.getWinSvcHostCreds() == null)
          {
              if (s_log.isDebugEnabled())
                  s_log.debug("Getting PageSegmentContext for destination win svc host creds bean.");

              PageSegmentContext winsvcpsc = getPageSegmentContext( request, 
                                                                    "CREDENTIALS_SDK_UI_SEGMENT", 
                                                                    "winSvcHostCreds" );

              if ( winsvcpsc != null )
              {
                  if (s_log.isDebugEnabled())
                      s_log.debug("Getting destination win svc host creds bean from PageSegmentContext.");

                  object.setWinSvcHostCreds((EMCredsSegmentBean)(winsvcpsc.getPageSegmentBean()));
                  object.initWinSvcHostCreds();
              }
              else
              {
                  s_log.error("Failed to get PageSegmentContext for destination win svc host creds bean.");
              }
          }
          // Called for its side effect: an existing ASM bean gets the current PageInfo before the
          // form is bound.
          getTestDBASMBean(pageInfo);

      }
      // Binding and validation run after the resets and credential setup above, so they act on the
      // updated bean.
      Hashtable errors = (Hashtable) onSubmitForm(pageInfo);

      if ( (errors != null) && (!errors.isEmpty()) )
      {
        request.setAttribute("errors",errors);
        return request.getParameter("pageName");
      }

      /**
       * Initiate the ASM connectivity login UI when needed.
       */
      if (pageName != null && pageName.equals("/database/rec/config/testdb/selectDest") &&
          value.equals("3")) {
          // For storage type 1, moving to step 3 needs an ASM login. A changed host, a missing ASM
          // bean or an unconnected one sends the user through initAsm instead of to the next page.
          if (object.getDatabaseStorageType() == 1 && 
              (hostChanged || getTestDBASMBean(pageInfo) == null || !getTestDBASMBean(pageInfo).getIsAsmConnected())) {
              return initAsm(pageInfo, errors);
          }
          else {
              /*
               * Keep the Oracle home of the ASM bean in sync with the destination Oracle home.
               */
              if (getTestDBASMBean(pageInfo) != null) {
                  // Otherwise the existing ASM bean follows the destination Oracle home chosen on
                  // this page.
                  getTestDBASMBean(pageInfo).setDestOracleHome(((TestDBObject)getBean(pageInfo)).
                                                                getTestDBOracleHome());
              }
          }
      }

      // Step numbers map to pages, and a confMessage attribute set by onSubmitForm turns step 2, 3
      // or 5 into a confirmation page. For example, a step-2 move with datafiles not backed up
      // shows generalConf, whose OK event datafileBackupsOK then opens selectDest. An unknown
      // value returns null, which leads to the launch page.
      if(value.equals("1")) {
        return "/database/rec/config/testdb/backupAndTimeOptions";
      }
      else if(value.equals("2")) {
        if(request.getAttribute("confMessage") != null)
              return "/database/rec/config/testdb/generalConf";
        else
         return "/database/rec/config/testdb/selectDest";
      }
      else if(value.equals("3")) {
        if(request.getAttribute("confMessage") != null)
              return "/database/rec/config/testdb/oraTabEntryConf";
        else
         return "/database/rec/config/testdb/destConfigurationSettings";
      }
      else if(value.equals("4")) {
        // Storage type 1 uses the ASM variant of the storage page.
        if (object.getDatabaseStorageType() == 1) { //ASM
            return "/database/rec/config/testdb/destStorageOptionsAsm";
        } else {
            return "/database/rec/config/testdb/destStorageOptions";
        }
      }
      else if(value.equals("5")) {
        if(request.getAttribute("confMessage") != null)
              return "/database/rec/config/testdb/generalConf";
        else
         return "/database/rec/config/testdb/scheduleJob";
      }
      else if(value.equals("6")) {
        return "/database/rec/config/testdb/review";
      }
      else
        return null;

    } else {
      /** Request coming from a source control **/
        if (source != null && !source.equals("")) {
          // Table controls also bind and validate the form first, so entered values survive
          // paging. With errors, the page is shown again without changing the table.
          Hashtable errors = (Hashtable) onSubmitForm(pageInfo);

          if ( (errors != null) && (!errors.isEmpty()) )
          {
            request.setAttribute("errors",errors);
            return request.getParameter("pageName");
          }
         // Set the source object from the request.
         try {
             // The result is not kept here; the table model itself comes from getUIXDataSource,
             // chosen by pageName and source.
             getSourceObject(pageInfo, source);

             if ( getUIXDataSource(pageInfo) != null) {
                 // 1) Get the UIXDataSource bean;
                 //2) Update the StartIndex to reflect the retreived startIndex from request
                 //Get the UIX datasource info
                 UIXDataSource  uiDS = (UIXDataSource) getUIXDataSource(pageInfo);
                 //Get the startIndex from the request parameter
                 String value = request.getParameter("value");
                 // check if there is a table in the page and if any rows were selected on the previous page
                 if (request.getAttribute("mulitipleselectionUIDS") != null &&
                     !(((String)(request.getAttribute("mulitipleselectionUIDS"))).trim().equals("")) )  {
                    //get the name of the uix datasource used to keep track of row selection in the table
                    String datasourceName = (String)request.getAttribute("uixDSName");
                    // The selection is restored only when the request carries the
                    // multiple-selection attributes, which are request attributes rather than
                    // parameters. uixDSName names the data set from which the checked rows are
                    // read.
                    if ( datasourceName != null && !datasourceName.trim().equals("")) {
                        //Use the servlet request to create a new dataset for the multiple selection bean
                        ServletRequestDataSet dset = new ServletRequestDataSet (request,datasourceName.trim());
                        //Get the indexes of the selected elements of the previous table
                        int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);
                        Vector data = new Vector();
                        //Store the corresponding data elements in a vector
                        for (int i=0;i<selIndices.length;i++)  {
                            // Selected rows are recorded by the value in column 0. Selection
                            // indexes are page-relative, so at start index 11, selection 2 reads
                            // absolute row 12.
                            data.addElement((String)uiDS.getDataAt((uiDS.getStartIndex() - 1 + selIndices[i]),0));
                        }
                        //set all the selected indices on the new dataset as selected
                             uiDS.setSelected(selIndices);
                        uiDS.setSelectedItems(data);
                        // An empty "value" falls back to page start 1, here and in the branch below.
                        if(value != null && value.length() > 0) {
                          // value is the new 1-based start index of the table page; value 11 with
                          // block size 10 shows rows 11 to 20.
                          uiDS.setStartIndex(Integer.parseInt(value));
                        }
                        else {
                          uiDS.setStartIndex(1);
                        }
                    }
                  }
                  else {
                    if(value != null && value.length() > 0) {
                      uiDS.setStartIndex(Integer.parseInt(value));
                    }
                    else {
                      uiDS.setStartIndex(1);
                    }
                  }
             }
             // Table controls never change the page; the same page is rendered again.
             return request.getParameter("pageName");
          } catch (Exception e) {
              logException(e);
              // Failures become a ServletException that carries the message text.
              throw new ServletException(e.toString());
          }
        }
        else {
          return null;
        }
    }
  }


  protected String getAsmPageName() {
    return "/database/rec/config/testdb/asmInstance";
  }


  protected String getAsmLoginPageName() {
    return "/database/rec/config/testdb/asmInstanceLogin";
  }

  
  /***************************************************************************************************************
   *                            ASMPAGEINSTRUCTION
   ***************************************************************************************************************/
  /**
   * Display the full text in the web form for the label containing bolded target name.
   *
   * @param pageInfo The PageInfo object associated with this page.
   * @return the ASM instruction text
   */
  public String getAsmPageInstruction(PageInfo pageInfo)
  {
    TestDBObject object = (TestDBObject)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBCloneCommonMsg.class.getName(), request);
    ResourceBundle convertRb = NLSUtil.getBundle(ConvertMsg.class.getName(), request);
    TestDBASMBean bean = getTestDBASMBean(pageInfo);
    // The destination host name is wrapped in bold HTML tags and inserted as {0}. The message
    // depends on the ASM bean's state: no instance, an instance without a target, or an existing
    // target.
    Object args[] = {"<b>" + object.getTestDBHost()+"</b>"};
    //If the ASM instance isn't created on the host, return the instruction to create it.
    if (bean.getIsASMInstanceNotExist()) {
      return MessageFormat.format(rb.getString("CREATE_ASM_INSTRUCTION"), args);
    } else if (bean.getIsASMTgtNotEstInstEst()) {
      return MessageFormat.format(convertRb.getString("ASM_TARGET_NOT_EXIST"), args);
    } else {
      return MessageFormat.format(rb.getString("ASM_TARGET_EXIST"), args);
    }
  }


  /***************************************************************************************************************
   *                            ASMYES ACTION HANDLE
   ***************************************************************************************************************/
  /**
   * This method is used by the asmInstance wizard page
   */
  public String _handleAsmYes(PageInfo pageInfo) {
    String page = _handleContinue(pageInfo);

    if (s_log.isDebugEnabled())
        s_log.debug("TestDBController._handleAsmYes(): page name: " + page);

    // _handleContinue returns null when there is no ASM bean, and the user then stays on the ASM
    // instance page.
    if (page == null) {
        return getAsmPageName();
    } else {
        return page;
    }
  }


  protected String initAsm(PageInfo pageInfo, Hashtable errors) {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBCloneCommonMsg.class.getName(), request);
    TestDBObject object = (TestDBObject)getBean(pageInfo);

    /*
     * Set a new ASM bean.
     */
    object.setConvertBean(new TestDBASMBean());
    // Every call starts from a fresh ASM bean, so any earlier ASM login state is discarded. The
    // new bean is initialized from the request and from the wizard bean's destination host and
    // Oracle home.
    TestDBASMBean bean = getTestDBASMBean(pageInfo);
    initializeConvertBean(pageInfo, bean);
    // more default bean properties for rman specific properties
    setMoreDefaultBeanProperties(bean, errors);
    // errors is the table handleGoto got from onSubmitForm, which has no entries when this runs.
    // Anything added by setMoreDefaultBeanProperties keeps the user on selectDest.
    if ( (errors != null) && (!errors.isEmpty()) )
    {
      request.setAttribute("errors",errors);
      return "/database/rec/config/testdb/selectDest";
    }
    bean.setIsDefaultDiskGroupsSet(false);
    // The ASM bean's source host credentials are set to the destination host credentials
    // reference.
    bean.setSrcHostCredsRef(object.getDestHostCredsRef());

    // Without an ASM target, the user gets an error plus a link to register one. The link label is
    // an errors key with empty text, and msgUrls maps the same label to the URL from
    // getASMAddLink.
    if (!bean.getIsASMTargetExist()) {
      Hashtable errUrls = new Hashtable();
      errors.put("titleText", rb.getString("ERR_TITLE_TEXT"));
      errors.put("mainText", getNoASMTargetMsg(request));
      errors.put(rb.getString("ADD_ASM_INSTANCE_TARGET"), "");
      errUrls.put(rb.getString("ADD_ASM_INSTANCE_TARGET"), getASMAddLink(request));
      request.setAttribute("errors", errors);
      request.setAttribute("msgUrls", errUrls);
      return "/database/rec/config/testdb/selectDest";
    } else {
        String pageName = null;
        String asmTarget = bean.getAsmInstance();

        /**
         * Try to find out the logged in ASM instance user name.
         */
        OracleConnection asmConn = null;
        try {
            // The connection is attempted without explicit credentials. A SQLException is only
            // logged at debug level and counts as not connected.
            asmConn = ConvertUIUtil.getASMConnection(pageInfo, asmTarget,
                                                     "osm_instance", null, 
                                                     null, null, false, errors);
        } catch (SQLException e) {
          if (s_log.isDebugEnabled())
              s_log.debug("Error while getting ASM connection: " + e.getMessage());
        }

        // Connected with no errors and a known user name, the bean is marked connected and the
        // flow continues as if the login page had been submitted. If no user name is found, the
        // page name stays null and handleEvent falls back to the launch page.
        if (asmConn != null && errors.size() == 0) { //Connected.
          String username = DBLoginUtil.getUsername(request, asmTarget, "osm_instance");
          if (username != null) {
              bean.setAsmConnected(true);
              pageName = _handleAsmLogin(pageInfo);
          }
        }
        else { //Need the user to login.
            int i;
            // Otherwise the asmInstCreds segment is bound to a credentials bean, which is fresh on
            // a request without an event, and the login page is prepared.
            PageSegmentContext psc[] = getPageSegmentContexts(request);
            String event = request.getParameter("event");
            boolean newBean = (event == null);

            for ( i = 0; i < psc.length; i ++ )
            {
                String pageSegmentInstanceName = psc[i].getPageSegmentInstanceName();

                if ("asmInstCreds".equals(pageSegmentInstanceName)) {
                    if (s_log.isDebugEnabled())
                        s_log.debug("Setting ASM EMCredsSegmentBean in PageSegmentBean.");

                    psc[i].setPageSegmentBean(getAsmCreds(request, newBean));
                }
            }    

            if (s_log.isDebugEnabled())
                s_log.debug("Getting PageSegmentContext for ASM creds bean.");

            /**
             * Go back to the destination selection page on a warning.
             */
            bean.setPageOnWarning("/database/rec/config/testdb/selectDest", "2");

            // setupASMLoginPage wires the segment's credentials bean into the ASM bean before the
            // login page is shown.
            setupASMLoginPage(pageInfo, bean);
            pageName = getAsmLoginPageName();
        }
        return pageName;
    }
  }


  protected String getASMAddLink(HttpServletRequest request) {
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    // Relative link back to this controller with event addAsmTarget, which onEvent sends to the
    // ASM instance page. For target orcl of type oracle_database it is
    // "testdb?event=addAsmTarget&target=orcl&type=oracle_database".
    return "testdb?event=addAsmTarget&target=" + target + "&type=" + type;

  }

  
   
  /**
   * This method is used by the asmInstance and asmLogin wizard pages
   */
  protected String _handleContinue(PageInfo pageInfo) {
      if (pageInfo != null) {
          HttpServletRequest request = pageInfo.getServletRequest();
          // Binds the fields of the ASM page into the ASM bean before the bean is validated below.
          onSubmitForm(pageInfo);
          TestDBASMBean bean = getTestDBASMBean(pageInfo);
          Hashtable errors = new Hashtable();
          if (bean != null) {
              Hashtable warnings = new Hashtable();
              Hashtable infos = new Hashtable();
              Hashtable messageTypes = new Hashtable();
              // more default bean properties for rman specific properties
              setMoreDefaultBeanProperties(bean, errors);
              // Errors from the extra default properties keep the user on the ASM instance page.
              if ( (errors != null) && (!errors.isEmpty()) )
              {
                  request.setAttribute("errors",errors);
                  return getAsmPageName();
              }
              bean.setPageName("database/convert/convert_StartingPage");
              // validateConvert runs under the starting page name and fills errors, warnings,
              // infos and message types. Any errors are shown both as errors and as messages, and
              // the current page is shown again.
              bean.validateConvert(errors, warnings, infos, messageTypes);
              if ((messageTypes != null) && (!messageTypes.isEmpty())) {
                  request.setAttribute("messageTypes", messageTypes);
              }
              if ( (errors != null) && (!errors.isEmpty()) )
              {
                  request.setAttribute("errors",errors);
                  request.setAttribute("messages", errors);
                  return request.getParameter("pageName");
              }
              
              // An ASM instance without a target is registered first. On success, the confirmation
              // text with the ASM SID and instance is put under "errors" with message type info,
              // and the user returns to selectDest to continue.
              if (bean.getIsASMTgtNotEstInstEst()) {
                bean.addTarget(errors);
                if ( (errors != null) && (!errors.isEmpty()) )
                {
                  request.setAttribute("errors",errors);
                  return getAsmPageName();
                }
                Object args[] = new Object[]{bean.getAsmSID(), bean.getAsmInstance()};
                infos.put("titleText", bean.getConvertBundle().getString("INFO_TITLE_TEXT"));
                infos.put("mainText", MessageFormat.format(bean.getConvertBundle().getString("ADD_ASM_TARGET_CONFIRMATION"), args));
                request.setAttribute("errors", infos);
                bean.setMesgType("info");
                return "/database/rec/config/testdb/selectDest";
              }
              else {
                // Otherwise ASM is ready and the wizard moves on to step 3.
                return "/database/rec/config/testdb/destConfigurationSettings";
              }
          } else
              return null;
      } else {
          return null;
      }
  }


  public String _handleAddAsmTarget(PageInfo pageInfo) {
    return getAsmPageName();
  }


  /**
   * This method is used by the asmLogin wizard page
   */
  public String _handleAsmLogin(PageInfo pageInfo) {
    String page = _handleContinue(pageInfo);

    if (s_log.isDebugEnabled())
        s_log.debug("TestDBController._handleAsmLogin(): page name: " + page);

    // Same as _handleAsmYes, but it falls back to the login page.
    if (page == null) {
        return getAsmLoginPageName();
    } else {
        return page;
    }
  }

  
    protected void setupASMLoginPage(PageInfo pageInfo, TestDBASMBean bean)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        bean.setPageInfo(pageInfo);
        // The credentials bean comes from the asmInstCreds segment context. When the context is
        // missing, the error is logged only if debug logging is on.
        PageSegmentContext asmpsc = getPageSegmentContext( request, 
                                                           "CREDENTIALS_SDK_UI_SEGMENT", 
                                                           "asmInstCreds" );
    
        if ( asmpsc != null ) {
            if (s_log.isDebugEnabled())
                s_log.debug("Getting ASM creds bean from PageSegmentContext.");
     
            bean.setAsmCredsBean((EMCredsSegmentBean)(asmpsc.getPageSegmentBean()));
            bean.initAsmCreds();
        }
        else if (s_log.isDebugEnabled())
            s_log.error("Failed to get ASM creds bean from PageSegmentContext.");
    }


  /***************************************************************************************************************

                              INITIALIZECONVERTBEANCOMMON(private helper method called by initializeConvertBean)

   ***************************************************************************************************************/
  private String initializeConvertBeanCommon(PageInfo pageInfo, TestDBASMBean bean) {
      HttpServletRequest request = pageInfo.getServletRequest();

      /*
       * Cache the PageInfo.
       */
      bean.setPageInfo(pageInfo);

      // Returns the ASM page name, with errors in the request, on failure, and null when the bean
      // is ready.
      ResourceBundle rb = NLSUtil.getBundle(ConvertMsg.class.getName(), request);
      Hashtable errors = new Hashtable();
    if (bean == null) {
      errors.put("titleText", rb.getString("INTERNAL_ERR"));
      errors.put("mainText",rb.getString("INVALID_TGT"));

      request.setAttribute("errors",errors);
      return getAsmPageName();
     }

    String target = request.getParameter("target");
    String type = request.getParameter("type");
    // Target and type must both be non-blank.
    if ( (target == null) || (target.trim().length() == 0) ||
         (type == null) || (type.trim().length() == 0) ) {
      errors.put("titleText", rb.getString("INTERNAL_ERR"));
      errors.put("mainText",rb.getString("INVALID_TGT"));
      request.setAttribute("errors",errors);
      return getAsmPageName();
    }
    bean.setIsASMInstanceExist(true);
    bean.setPageInfo(pageInfo);
    bean.setType(type);
    bean.setTargetDbName(target);
    // The repository connection comes from ConvertBean.getConnection, which reports failures
    // through errors and stops the setup.
    bean.setRepConnection(ConvertBean.getConnection(pageInfo, errors, request.getLocale()));
    if ( (errors != null) && (!errors.isEmpty()) )
    {
      request.setAttribute("errors",errors);
      return getAsmPageName();
    }
    bean.setConsolePath(ConvertUIUtil.getConsolePath(pageInfo));
    bean.setBeanLocale(request.getLocale());
    bean.setEMUsrname(LoginUtil.getUserName(request));
    EMSecurityContext sm = EMSecurityContext.getSecurityContext();
    // Source database credentials come from the security context in the same way as in
    // initializeBean.
    DBMetaConnection metaConn = (DBMetaConnection)sm.getTargetConnection(target, type);
    bean.setSrcDBCredsRef(metaConn.getCredentialReference());
    bean.setSrcDBPort(DBLoginUtil.getConnectString(pageInfo));
    bean.setBeanEMConnection(getEMConnection(pageInfo));
    // Destination host and Oracle home come from the wizard bean. sameHost compares the source and
    // destination host names case-sensitively.
    bean.setDestHost(((TestDBObject) getBean(pageInfo)).getTestDBHost());
    bean.setDestOracleHome(((TestDBObject) getBean(pageInfo)).getTestDBOracleHome());
    boolean sameHost = ((TestDBObject) getBean(pageInfo)).getHost().equals(((TestDBObject) getBean(pageInfo)).getTestDBHost());
    bean.setSameHost(sameHost);
    String asmTest = request.getParameter("asmTest");
    // asmTest is switched on only when the parameter equals "true".
    if (asmTest != null && asmTest.equals("true")) {
      bean.setAsmTest(true);
    }
    return null;
  }


  protected String getNoASMTargetMsg(HttpServletRequest request) {
    ResourceBundle rb = NLSUtil.getBundle(DBCloneCommonMsg.class.getName(), request);
    return rb.getString("ASM_TARGET_NOT_EXIST_ERR");
  }


  /***************************************************************************************************************

                              INITIALIZECONVERTBEAN

   ***************************************************************************************************************/
  protected String initializeConvertBean(PageInfo pageInfo, TestDBASMBean bean) {
    String pageName = initializeConvertBeanCommon(pageInfo, bean);

    /*
     * Reset the PageInfo whenever initializeConvertBean is called.
     */
    bean.setPageInfo(pageInfo);

    // A non-null page name from the common step means failure and is returned as is.
    if (pageName != null) {
        return pageName;
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    // Errors from the default properties are reported through the request, and the method still
    // returns null.
    bean.setDefaultBeanProperties( null, errors);
    if ( (errors != null) && (!errors.isEmpty()) )
    {
      request.setAttribute("errors",errors);
    }
    return null;
  }

  
  // Sets the additional default bean properties
  public void setMoreDefaultBeanProperties(TestDBASMBean bean, Hashtable errors)
  {
    bean.setMoreDefaultBeanProperties(errors);
  }


    protected Object getUIXDataSource(PageInfo pageInfo)
    {
        // Chooses the table model for sorting and paging from pageName and, on pages with several
        // tables, from the source parameter. Unknown combinations return null.
        String pageName = pageInfo.getServletRequest().getParameter("pageName");

        HttpServletRequest request = pageInfo.getServletRequest();

        if (pageName.equals("/database/rec/config/testdb/initParamsList"))
        {
            String initParamType = request.getParameter("initParamType");
          
            // Only initParamType Memory selects the cached memory list; any other value gets a
            // fresh filtered list.
            if ((initParamType != null) &&
                initParamType.trim().equals("Memory"))
            {
                return getMemInitParamsList(pageInfo);
            }
            else
            {
                return getFilteredInitParamsList(pageInfo);
            }
        }
        else if (pageName.equals("/database/rec/config/testdb/listenersList"))
        {
            return getDestListenersList(pageInfo);
        }
        else if (pageName.equals("/database/rec/config/testdb/customStoragePage"))
        {
            String source = request.getParameter("source");

            // On the custom storage page, any source other than dirObjsList means the backup
            // mapping table.
            if (source.equals("dirObjsList"))
                return getDirObjsList(pageInfo);
            else
                return getBackupMappingList(pageInfo);
        }
        else if ( pageName.equals("/database/rec/config/testdb/advDestConfigOptions") )
        {
            String source = request.getParameter("source");

            if ( (source != null) && (source.equals("datafileList")))
             {
                return getDatafilesList(pageInfo);
             }
            else if ( (source != null) && (source.equals("tempfileList")))
             {
                return getTempFilesList(pageInfo);
             }
            else if ( (source != null) && (source.equals("logFileList")))
             {
                return getLogFilesList(pageInfo);
             }
            else if ( (source != null) && (source.equals("controlFileList")))
             {
                return getControlFilesList(pageInfo);
             }
            else if ( (source != null) && (source.equals("tablespacesList")))
             {
                return getTablespacesList(pageInfo);
             }
            else if ( (source != null) && (source.equals("containersList")))
             {
                return getContainersList(pageInfo);
             }
            else
             {
                return null;
             }
        }
        else if ( pageName.equals("/database/rec/config/testdb/custStorageReview") )
        {
            String source = request.getParameter("source");

            // Review lists are only read from the cache, where initCustLocReview puts them.
            // Nothing builds them here, so null comes back when they are absent.
            if ( (source != null) && (source.equals("datafileReviewDet")))
             {
                AdvConfigFilesList datafilesReview =  (AdvConfigFilesList)getCachedObject(pageInfo, "DF_LIST_REVIEW");
                return datafilesReview;
             }
            else if ( (source != null) && (source.equals("tempfileReviewDet")))
             {
                AdvConfigFilesList tempfilesReview =  (AdvConfigFilesList)getCachedObject(pageInfo, "TF_LIST_REVIEW");
                return tempfilesReview;
             }
            else if ( (source != null) && (source.equals("logFileReviewDet")))
             {
                AdvConfigFilesList logFilesReview =  (AdvConfigFilesList)getCachedObject(pageInfo, "LF_LIST_REVIEW");
                return logFilesReview;
             }
            else if ( (source != null) && (source.equals("controlFileReviewDet")))
             {
                AdvConfigFilesList controlFilesReview =  (AdvConfigFilesList)getCachedObject(pageInfo, "CF_LIST_REVIEW");
                return controlFilesReview;
             }
            else if ( (source != null) && (source.equals("tablespaceReviewDet")))
             {
                AdvConfigFilesList tablespaceReview =  (AdvConfigFilesList)getCachedObject(pageInfo, "TBL_LIST_REVIEW");
                return tablespaceReview;
             }
            else if ( (source != null) && (source.equals("containerReviewDet")))
             {
                AdvConfigFilesList containerReview =  (AdvConfigFilesList)getCachedObject(pageInfo, "CON_LIST_REVIEW");
                return containerReview;
             }
            else
             {
                return null;
             }
        }
        else if (pageName.equals("/database/rec/config/testdb/filteredSettings"))
        {
            String source = request.getParameter("source");

            // Any source other than initParamsList means the database links table.
            if ((source !=null) && source.equals("initParamsList"))
            {
                return getFilteredInitParamsList(pageInfo);
            }
            else
            {
                return getSourceDBLinksList(pageInfo);
            }
        }
        else if (pageName.equals("/database/rec/config/testdb/knownBackups"))
        {
            return getKnownBackupsList(pageInfo);
        }
        else if (pageName.equals("/database/rec/config/testdb/review"))
        {
            String source = request.getParameter("source");

            // On the review page, any source other than memParamsList means the directory objects
            // table.
            if ((source != null) && (source.equals("memParamsList")))
            {
                return getMemInitParamsList(pageInfo);
            }
            else
            {
                return getDirObjsList(pageInfo);
            }
        }
        else
        {
            return null;
        }
    }


    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        // No checkbox names are passed, so binding uses BeanUtils' default handling.
        return onSubmitForm(pageInfo, null);
    }


    protected Hashtable onSubmitForm(PageInfo pageInfo, Vector checkboxNames)
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("TestDbController.onSubmitForm(): IN");
        }

        HttpServletRequest request = pageInfo.getServletRequest();

        String pageName = request.getParameter("pageName");

        // Binding goes into one of three objects depending on the page: the ASM bean on the two
        // ASM pages, the TestDBUI view on the other pages except review, and additionally the
        // schedule bean on scheduleJob.
        TestDBObject bean = (TestDBObject) getBean(pageInfo);

        TestDBUI uiBean = getTestDBUIBean(pageInfo);
        
        ResourceBundle testDBMsgs =
                  NLSUtil.getBundle(TestDBMsg.class.getName(), request);

        // null means nothing was bound; callers treat null like an empty error table.
        if ((bean == null) || (uiBean == null))
        {
            return null;
        }

        Hashtable errors = new Hashtable();

        if ( (pageName != null) &&
             ( pageName.equals("/database/rec/config/testdb/asmInstanceLogin") ||
               pageName.equals("/database/rec/config/testdb/asmInstance") )  )
        {
            TestDBASMBean convertBean = getTestDBASMBean(pageInfo);
            BeanUtils.setPropertiesFromRequest(convertBean, request, errors, checkboxNames);
        }
        else if ( (pageName != null) && pageName.equals("/database/rec/config/testdb/selectDest"))
        {
            BeanUtils.setPropertiesFromRequest(uiBean, request, errors);
            
            boolean needValidation = false;
            
            String event = request.getParameter("event");
            // A host change only resets the destination choices and re-creates the destination
            // host credentials bean. No validation runs for it.
            if ( event != null && event.equals("hostChanged") )
            {
              resetOnDestHostOrOraHomeChanged(pageInfo);
              bean.initDestHostCreds();
              return errors;
            }
            
            String source = request.getParameter("source");
            // Host validation is skipped for a goto to step 1 and for events starting with
            // credseg_. Table-control gotos and every other event validate the host.
            if ( event != null && event.equals("goto") &&
                 ( source == null || source.trim().equals("") ) )
            {
              String value = request.getParameter("value");
              if (!value.equals("1"))
              {
                needValidation = true;
              }
            }
            else if ( event == null || !event.startsWith("credseg_") )
            {
              needValidation = true;
            }
            
            if (needValidation)
            {
              boolean valid = false;
                            
              String hostFromRequest = request.getParameter("testDBHost");
              try
              {
                // If the lookup throws, valid stays false, so the host-not-valid table built below
                // replaces the SQL error table.
                valid = TestDBUtil.getInstance().validateHostTarget(hostFromRequest, getRepositoryConnection(pageInfo));
              }
              catch (Exception sqle)
              {
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                errors = new Hashtable();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                errors.put("mainText", sqle.toString());
                request.setAttribute("errors", errors);
              }      
              if (!valid)
              {
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                ResourceBundle testRb = NLSUtil.getBundle(TestDBMsg.class.getName(), request);
                        
                errors = new Hashtable();
                errors.put("titleText", rb.getString("ERRORS"));
                errors.put("mainText", testRb.getString("DEST_HOST_NOT_VALID"));
                request.setAttribute("errors", errors);
              }
            }
        }
        else if ( (pageName != null) &&  !pageName.equals("/database/rec/config/testdb/review") )
        {
            // Browsers omit unchecked checkboxes, so the names of the two checkboxes on the
            // configuration page are passed for BeanUtils to handle their absence.
            if (pageName.equals("/database/rec/config/testdb/destConfigurationSettings")){
              checkboxNames = new Vector();
              checkboxNames.add("executePostCloneScript");
              checkboxNames.add("addClonedDbToGIConfig");
            } 
            if (null != checkboxNames){
              BeanUtils.setPropertiesFromRequest(uiBean, request, errors, checkboxNames);
            }else{
              BeanUtils.setPropertiesFromRequest(uiBean, request, errors);
            }
        }

        // Binding errors return at once, without the validation titles added at the end.
        if ((errors != null) && !errors.isEmpty())
            return errors;

           
        if ( (pageName != null) && pageName.equals("/database/rec/config/testdb/scheduleJob"))
        {
        	if (null != checkboxNames){
        		BeanUtils.setPropertiesFromRequest(bean.getScheduleBean(), request, errors, checkboxNames);
            }else{
            	BeanUtils.setPropertiesFromRequest(bean.getScheduleBean(), request, errors);
            }
            
            // Prepare the custom storage location review data.
            if ( ( 2 == bean.getDatabaseFileFormat() ) || "customized".equals(bean.getAsmStorageStatus()))
            {
               // Review lists are rebuilt when per-file locations (format 2) or customized ASM
               // storage are in use, so the review page shows the locations as submitted.
               initCustLocReview(pageInfo, bean);
            } 

            if ((errors != null) && !errors.isEmpty())
                return errors;

        }
        else if ( (pageName != null) &&
                  ( pageName.equals("/database/rec/config/testdb/destStorageOptions") ||
                    pageName.equals("/database/rec/config/testdb/destStorageOptionsAsm") )  )
        {
            // For non-ASM storage with per-file locations, the edited paths are copied from the
            // four file tables only while at least one of their detail lists is still unset.
            if ( (bean.getDatabaseStorageType() != 1) &&
                 (bean.getDatabaseFileFormat() == 2) &&
                 ( (bean.getDatafileDetails() == null) || (bean.getTempfileDetails() == null) ||
                   (bean.getLogFileDetails() == null) || (bean.getControlFileDetails() == null) ) )
            {
                setDatafilesTableValues(pageInfo);
                setTempfilesTableValues(pageInfo);
                setLogFilesTableValues(pageInfo);
                setControlFilesTableValues(pageInfo);
            }

            // read and validate the archive destination values
            setArchiveDestTableValues(pageInfo, errors);
            // Archive destinations are always read from the storage pages, and errors from them
            // return immediately.
            if ((errors != null) && !errors.isEmpty())
                return errors;
        }
        else if ( (pageName != null) && pageName.equals("/database/rec/config/testdb/customStoragePage"))
        {
            setDirObjsTableValues(pageInfo);

            // backup mappings only apply when the destination host differs from the source host
            if (!bean.getHost().equalsIgnoreCase(bean.getTestDBHost()))
            {
                // Backup mappings are read only when source and destination host differ, compared
                // ignoring case.
                setBackupMapTableValues(pageInfo);
            }
        }
        else if ( (pageName != null) && pageName.equals("/database/rec/config/testdb/advDestConfigOptions") )
        {
          // On the advanced page, storage type 1 edits containers for a CDB or tablespaces
          // otherwise; other storage types edit the four file tables.
          if (bean.getDatabaseStorageType() == 1)
          {
            if(bean.isCDB())
              setContainerTableValues(pageInfo);
            else
            setTablespacesTableValues(pageInfo);
          }
          else
          {
            setDatafilesTableValues(pageInfo);
            setTempfilesTableValues(pageInfo);
            setLogFilesTableValues(pageInfo);
            setControlFilesTableValues(pageInfo);
          }
        }

        String event = request.getParameter("event");
        String source = request.getParameter("source");

        // Validation depends on the event. continue validates the current page, a goto without a
        // source validates according to the target step, and the remaining events are handled in
        // the last branch.
        if ("continue".equals(event))
        {
            bean.validate(errors, pageName, getRepositoryConnection(pageInfo), getEMConnection(request));
        }
        else if ("goto".equals(event) && (source == null || source.trim().equals("")))
        {
            String value = request.getParameter("value");

            // A move to step 1 is never validated.
            if (!value.equals("1"))
            {
                if (value.equals("2"))
                {
                  if (pageName.equals("/database/rec/config/testdb/backupAndTimeOptions"))
                  {
                      // Besides validating, this rebuilds the backup mapping model from the bean's
                      // backup files and drops the known-backups model, so both reflect the bean's
                      // current backup files.
                      bean.validate(errors, pageName, getRepositoryConnection(pageInfo), getEMConnection(request));

                      removeCachedObject(pageInfo, "KNOWN_BACKUP_MAP_LIST");
                      BackupMappingList backupMapList = new BackupMappingList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
                      TestDBObject obj = (TestDBObject) getBean(pageInfo);
                      backupMapList.populate(obj.getBackupFiles());
                      setCachedObject(pageInfo, "BACKUP_MAP_LIST", backupMapList);

                      // if there are datafiles not backed up , give a warning to the user
                      String validationWarning =
                        (String) errors.get(testDBMsgs.getString("DATAFILE_NOT_BACKEDUP"));
                      // Errors are keyed by localized message text. A datafile-not-backed-up entry
                      // is removed and becomes a confirmation: handleGoto shows generalConf, whose
                      // cancel returns to the backup page and whose OK raises datafileBackupsOK.
                      if (validationWarning != null)
                      {
                          // Go the warning 'OK' route
                          errors.remove(testDBMsgs.getString("DATAFILE_NOT_BACKEDUP"));
                          request.setAttribute("confMessage", validationWarning);
                          request.setAttribute("cancelPage", "/database/rec/config/testdb/backupAndTimeOptions");
                          request.setAttribute("confEvent", "datafileBackupsOK");
                      }
                  }
                }
                else if (value.equals("3"))
                {
                  if ( pageName.equals("/database/rec/config/testdb/selectDest") )
                  {
                    TestDBObject object = (TestDBObject) getBean(pageInfo);
                    try
                    {
                      // Without the database management plug-in on the destination host,
                      // continuing is blocked and the error returns at once, without the
                      // validation titles. A failure of the check itself is only logged at debug
                      // level, and validation goes on.
                      if (!TargetUtil.doesHostHaveDbMgmtPlugin(object.getTestDBHost()))
                      {
                        request.setAttribute("noContinue", new Boolean(true));
                    
                        ResourceBundle rb = NLSUtil.getBundle(TestDBMsg.class.getName(), request);
                        errors.put("titleText", rb.getString("ERROR"));                    
                        errors.put("mainText", MessageFormat.format(rb.getString("DB_PLUGIN_DOES_NOT_EXIST"), new String[]{object.getTestDBHost()}));

                        request.setAttribute("errors", errors);

                        return errors;
                      }
                    }
                    catch(Exception e)
                    {
                      if (s_log.isDebugEnabled())
                      {
                        s_log.debug("Exception while checking whether database plugin is installed " +
                                    "at the destination host: " + object.getTestDBHost(), e);
                      }
                    }
                      bean.validate(errors, pageName, getRepositoryConnection(pageInfo), getEMConnection(request));
                      // An instance name already in oratab is treated as a question rather than an
                      // error. The entry is removed and its message, formatted with the instance
                      // name, becomes confMessage, which handleGoto turns into the oraTabEntryConf
                      // page.
                      String validationError = (String) errors.get(testDBMsgs.getString("DEST_DB_INST_NAME"));
                        
                      if ( (validationError != null) &&
                           validationError.equals(testDBMsgs.getString("INSTANCE_ALREADY_IN_ORATAB")) )
                      {
                        errors.remove(testDBMsgs.getString("DEST_DB_INST_NAME"));

                        // Format message
                        MessageFormat msgFmt =
                          new MessageFormat(testDBMsgs.getString("INSTANCE_ALREADY_IN_ORATAB"));
                        Object[] args = { bean.getTestDbInstName() };
                        String msg = msgFmt.format(args);
                        request.setAttribute("confMessage", msg);
                      }
                  }
                }
                else if ( value.equals("4") )
                {
                    if (pageName.equals("/database/rec/config/testdb/destConfigurationSettings"))
                    {
                        bean.validate(errors, pageName, getRepositoryConnection(pageInfo), getEMConnection(request));
                    }

                    // Step 4 stops here only when the title equals TestDBMsg's ERROR text. Other
                    // entries continue to the common validation titles at the end.
                    if (!errors.isEmpty() &&
                            testDBMsgs.getString("ERROR").equals(errors.get("titleText")))
                        return errors;
                }
                else if ( value.equals("5") )
                {
                    if ( pageName.equals("/database/rec/config/testdb/destStorageOptions") ||
                         pageName.equals("/database/rec/config/testdb/destStorageOptionsAsm")  )
                    {
                        // The keys TRANSFER_BACKUP, DEST_MISSING_BACKUPS, SOURCE_MISSING_BACKUPS
                        // and NO_FREE_SPACE are turned into one message by
                        // populateCustomStorageValidationErrors. Any remaining error stops step 5.
                        bean.validate(errors, pageName, getRepositoryConnection(pageInfo), getEMConnection(request));

                        // Errors of the custom storage checks are turned into their messages before
                        // they are returned; other page validation errors are returned as they are.
                        if (errors.containsKey("TRANSFER_BACKUP") || errors.containsKey("DEST_MISSING_BACKUPS") ||
                            errors.containsKey("SOURCE_MISSING_BACKUPS") || errors.containsKey("NO_FREE_SPACE"))
                            errors = populateCustomStorageValidationErrors(pageInfo, request, errors);
                        if ((errors != null) && !errors.isEmpty())
                            return errors;

                        if (pageName.equals("/database/rec/config/testdb/destStorageOptionsAsm"))
                        {
                          // On the ASM storage page, the ASM bean validates the chosen disk
                          // groups, recovery area use and size under the destination options page
                          // name. The starting page name is then restored for later validations.
                          TestDBASMBean convertBean = getTestDBASMBean(pageInfo);
                          convertBean.setPageName("database/convert/convert_DestOptions");
                          Hashtable warnings = new Hashtable();
                          Hashtable infos = new Hashtable();
                          Hashtable messageTypes = new Hashtable();
                          convertBean.setConvertDatabaseFiles(true);
                          convertBean.setDiskGroupForDF(request.getParameter("databaseStorageLoc"));
                          convertBean.setConvertRecoveryAreaFiles(bean.isFlashRecovery());
                          convertBean.setDiskGroupForRF(request.getParameter("flashRecStorageLoc"));
                          convertBean.setRecoveryAreaSize(request.getParameter("flashRecAreaSize"));
                          convertBean.validateConvert(errors, warnings, infos, messageTypes);
                          convertBean.setPageName("database/convert/convert_StartingPage");
                        }
                        else
                        {
                          // For file system storage, database files already at the destination
                          // become a confirmation instead of an error. OK raises destDbFilesOK,
                          // which leads to scheduleJob.
                          String validationWarning = (String) errors.get(testDBMsgs.getString("DB_FILES_EXIST_IN_DEST"));
                          if (validationWarning != null)
                          {
                            // let the user confirm the warning instead of failing
                            errors.remove(testDBMsgs.getString("DB_FILES_EXIST_IN_DEST"));
                            request.setAttribute("confMessage", validationWarning);
                            request.setAttribute("cancelPage", "/database/rec/config/testdb/destStorageOptions");
                            request.setAttribute("confEvent", "destDbFilesOK");
                          }
                        }
                    }
                }
                else if (value.equals("6") &&
                         pageName.equals("/database/rec/config/testdb/scheduleJob"))
                {
                  // Step 6 validates only when leaving the schedule page.
                  bean.validate(errors, pageName, getRepositoryConnection(pageInfo), getEMConnection(request));
                }
            }
        }
        else
        {
            // Opening the custom storage page or the advanced page does not validate anything.
            if (("customStorage".equals(event)) || ("advDestConfig".equals(event)))
            {

            }
            else if ( (pageName.equals("/database/rec/config/testdb/customStoragePage")) &&
                       ("applyCustomParams".equals(event)) )
            {
                bean.validate(errors, pageName, getRepositoryConnection(pageInfo), getEMConnection(request));
            }
            // applyAdvDestConfig validates on whatever page it comes from; applyCustomParams
            // validates only on the custom storage page.
            if ("applyAdvDestConfig".equals(event))
            {
                bean.validate(errors, pageName, getRepositoryConnection(pageInfo), getEMConnection(request));
            }
            // For these events on selectDest, the oratab entry is dropped so that it does not
            // block them.
            if ( (pageName != null) && pageName.equals("/database/rec/config/testdb/selectDest") )
            {
                String validationError =
                    (String) errors.get(testDBMsgs.getString("DEST_DB_INST_NAME"));
                if ( (validationError != null) &&
                     validationError.equals(testDBMsgs.getString("INSTANCE_ALREADY_IN_ORATAB")) )
                {   
                   // Allow use OK button to bypass this check
                   errors.remove(testDBMsgs.getString("DEST_DB_INST_NAME"));
                }
            }
            else if (pageName != null && (pageName.equals("/database/rec/config/testdb/destStorageOptions") ||
                    pageName.equals("/database/rec/config/testdb/destStorageOptionsAsm") ||
                    pageName.equals("/database/rec/config/testdb/customStoragePage")))
            {
                // On storage pages a non-empty table passes through
                // populateCustomStorageValidationErrors. Without any of its four keys, the result
                // holds only the VALIDATION_ERROR title.
                errors = populateCustomStorageValidationErrors(pageInfo, request, errors);
                if ((errors != null) && !errors.isEmpty())
                    return errors;
            }
        }

        // Any remaining errors get the generic VALIDATION_ERROR title and EXAMINE_AND_CORRECT
        // text, replacing titles set earlier.
        if ((errors != null) && !errors.isEmpty())
        {
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            errors.put("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
        }

        return errors;
    }

  /**
   * onEvent calls the corresponding method to take care of event, if any
   * @param event the event name
   * @param pageInfo the page info of the current request
   * @return destination page name
   */
  protected String onEvent(String event, PageInfo pageInfo)
       throws ServletException, IOException
  {
    String destPageName = null;
    
    // Get HTTP request
    HttpServletRequest req = pageInfo.getServletRequest();
    
    if(s_log.isDebugEnabled())
    {
      s_log.debug("TestDBController : onEvent -> IN Event is " + event);
    }
   
    // Right now we will process only the following known events
    // otherwise we will return null
    if( (event != null) && (!event.trim().equals("")) )
    {
      //-----------------------------------------------------
      //  Launch event
      //-----------------------------------------------------
      if(event.equals("handleLaunch"))
      {
        // The file selector launch sets a page forward, so the null page name it returns is not
        // used by handleEvent.
        destPageName = handleLaunch(pageInfo);
      }
      else if(event.equals("oraTabEntryOk"))
      {
        // When the user clicks OK button on oracle entry tab, then we need to go to test database
        // creation configration page
        destPageName = "/database/rec/config/testdb/destConfigurationSettings";
      }
      else if(event.equals("destDbFilesOK"))
      {
        // When the user clicks OK on the destination database files page, go to
        // scheduleJob page
        destPageName = "/database/rec/config/testdb/scheduleJob";
      }
      else if(event.equals("datafileBackupsOK"))
      {
        // When the user press OK on data file location page, 
        // go to destination list page
        destPageName = "/database/rec/config/testdb/selectDest";
      }
      else if(event.equals("addAsmTarget"))
      {
        // Handle asm target registration
        destPageName = _handleAddAsmTarget(pageInfo);
      }
      else if(event.equals("listBackups"))
      {
        // listBackups shows the missing-backups text cached by
        // populateCustomStorageValidationErrors. cancelListBackups returns to the page named in
        // the cancelPage parameter.
        destPageName = "/database/rec/config/testdb/listBackups";
      }
      else if(event.equals("cancelListBackups"))
      {
        destPageName = req.getParameter("cancelPage");
      }
      else if(event.equals("customStorage"))
      {
        // customStorage and most events below bind and validate first, and stay on the current
        // page with the errors when validation fails.
        Hashtable errors = onSubmitForm(pageInfo);
        if ( (errors != null) && (!errors.isEmpty()) )
        {
          req.setAttribute("errors",errors);
          destPageName = req.getParameter("pageName");
        }
        else
        {
          destPageName = "/database/rec/config/testdb/customStoragePage";
        }
      }
      else if(event.equals("applyCustomParams"))
      {
        // After custom parameters are applied, the user returns to the storage page that matches
        // the storage type.
        Hashtable errors = onSubmitForm(pageInfo);
        if ( (errors != null) && (!errors.isEmpty()) )
        {
          req.setAttribute("errors",errors);
          destPageName = req.getParameter("pageName");
        }
        else if (((TestDBObject)getBean(pageInfo)).getDatabaseStorageType() 
                    == 1)
          destPageName = "/database/rec/config/testdb/destStorageOptionsAsm";
        else
          destPageName = "/database/rec/config/testdb/destStorageOptions";
      }
      else if (event.equals("applyAdvDestConfig"))
      {
        Hashtable errors = onSubmitForm(pageInfo);
        if ( (errors != null) && (!errors.isEmpty()) )
        {
          req.setAttribute("errors",errors);
          destPageName = req.getParameter("pageName");
        }
        else if (((TestDBObject)getBean(pageInfo)).getDatabaseStorageType() 
                    == 1)
        {
          ((TestDBObject)getBean(pageInfo)).setAsmStorageStatus
              ("customized"); 
          // Applying advanced settings with storage type 1 marks the storage as customized. The
          // storage page then shows Customized, the schedule step builds review lists, and the
          // review page offers them.
          destPageName = "/database/rec/config/testdb/destStorageOptionsAsm";        
        } 
        else
          destPageName = "/database/rec/config/testdb/destStorageOptions";
      }
      else if(event.equals("advDestConfig"))
      {
        Hashtable errors = onSubmitForm(pageInfo);
        if ( (errors != null) && (!errors.isEmpty()) )
        {
          req.setAttribute("errors",errors);
          destPageName = req.getParameter("pageName");
        }
        else 
          destPageName = "/database/rec/config/testdb/advDestConfigOptions";
      }
      else if (event.equals("explicitMemMgmtChanged"))
      {
          // A memory management change always shows the page again, with any errors.
          Hashtable errors = onSubmitForm(pageInfo);
          if ( (errors != null) && (!errors.isEmpty()) )
          {
            req.setAttribute("errors",errors);
          }
          destPageName = req.getParameter("pageName");
      }
      else if(event.equals("addLogDest"))
      {
          Hashtable errors = onSubmitForm(pageInfo);
          if ( (errors != null) && (!errors.isEmpty()) )
          {
            req.setAttribute("errors",errors);
            destPageName = req.getParameter("pageName");
          }
          else
          {
            // At most nine archive destinations can be entered, matching the nine fields read by
            // setArchiveDestTableValues. A new row gets its 1-based number in column 0, so a list
            // of 3 rows grows to 4 with "4".
            ArchiveLogDestList destList = getArchiveDestListUI(pageInfo);
            if(   destList.getRowCount() 
                   < 9)
            {
              destList.addARow();
                            
              // Set the deafult next archivelog dest id.
              destList.putDataAt(destList.getRowCount()-1,0,
                      Integer.toString(destList.getRowCount()));
            }
            else
            {
              /************ Set up ResourceBundle **********/
              ResourceBundle resBundle =
                NLSUtil.getBundle(TestDBMsg.class.getName(),
                        req);
              // At nine rows, the error is added to the empty table that onSubmitForm returned.
              errors.put("titleText",
                    resBundle.getString("ERROR"));
              errors.put("mainText",resBundle.getString("CANNOT_ADD_DEST"));
              req.setAttribute("errors",errors);
            }
            destPageName = req.getParameter("pageName");
          }
      }
      else if(event.equals("addBackup"))
      {
        Hashtable errors = onSubmitForm(pageInfo);
        if ( (errors != null) && (!errors.isEmpty()) )
        {
          req.setAttribute("errors",errors);
          destPageName = req.getParameter("pageName");
        }
        else
        {
          // Adds a backup row and jumps to the table page that holds it. With 23 rows and block
          // size 10, the start index becomes 23 - 3 + 1 = 21. When the count is a multiple of the
          // block size, the fixed offset 9 gives 20 - 9 = 11, which matches a block size of 10.
          BackupMappingList backupMapList = this.getBackupMappingList(pageInfo);
          backupMapList.addARow();
          if((backupMapList.getRowCount() % backupMapList.getTableBlockSize()) == 0)
            backupMapList.setStartIndex(backupMapList.getRowCount() - 9);
          else
            backupMapList.setStartIndex((backupMapList.getRowCount() - (backupMapList.getRowCount() % backupMapList.getTableBlockSize())) + 1);
          destPageName = req.getParameter("pageName");
        }
      }
      else if (event.equals("revertToKnownBackups"))
      {
          Hashtable errors = onSubmitForm(pageInfo);
          if ( (errors != null) && (!errors.isEmpty()) )
          {
            req.setAttribute("errors",errors);
            destPageName = req.getParameter("pageName");
          }
          else
          {
            // Revert back to initial backup files
            TestDBObject testDBObj = (TestDBObject)getBean(pageInfo);
            // Resets the bean's backup files to the known backups and replaces the cached mapping
            // model with one built from them.
            testDBObj.initializeBackupFiles(testDBObj.getKnownBackupFiles());
              // Reset the backup map list
            BackupMappingList backupMapList = 
                                        new BackupMappingList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));

            backupMapList.populate(testDBObj.getBackupFiles()); 
            setCachedObject(pageInfo,"BACKUP_MAP_LIST",backupMapList);
            destPageName = req.getParameter("pageName");
          }          
      }
      else if(event.equals("continue"))
      {
        Hashtable errors = onSubmitForm(pageInfo);
        if ( (errors != null) && (!errors.isEmpty()) )
        {
          req.setAttribute("errors",errors);
          destPageName = req.getParameter("pageName");
        }
        else 
          destPageName ="/database/rec/config/testdb/backupAndTimeOptions";
      }
      else if(event.equals("hide"))
      {
        // hide and show store the state of the section named by source, and setRequestAttributes
        // passes that state to the page. Unknown names change nothing.
        String id = req.getParameter("source");
        if (id != null)
        {
          if (id.equals("tapeSettings"))
          {
            this.setCachedObject(pageInfo,"tapeSettingsState", 
                                            new Boolean(false));
          }   
          else if (id.equals("encryption"))
          {
            this.setCachedObject(pageInfo,"encryptionState", 
                                            new Boolean(false));
          }
          else if (id.equals("dbSettings"))
          {
            this.setCachedObject(pageInfo,"dbSettingsState", 
                                            new Boolean(false));
          }
          else if (id.equals("dbStorage"))
          {
            this.setCachedObject(pageInfo,"dbStorageState", 
                                            new Boolean(false));
          }
        }       
        destPageName = req.getParameter("pageName");
      }
      else if(event.equals("show"))
      {
        String id = req.getParameter("source");
        if (id != null)
        {
          if (id.equals("tapeSettings"))  
            this.setCachedObject(pageInfo,"tapeSettingsState", 
                                            new Boolean(true));
          else if (id.equals("encryption"))
            this.setCachedObject(pageInfo,"encryptionState", 
                                            new Boolean(true));
          else if (id.equals("dbSettings"))  
            this.setCachedObject(pageInfo,"dbSettingsState", 
            new Boolean(true));
          else if (id.equals("dbStorage"))  
            this.setCachedObject(pageInfo,"dbStorageState", 
            new Boolean(true));
        }       
        destPageName = req.getParameter("pageName");
      }
      else if(event.equals("showMemParamsLov"))
      {
        // LOV pages are rendered directly, without binding the form.
        destPageName = "/database/rec/config/testdb/initParamsList";
      }
      else if(event.equals("showFilteredParamsLov"))
      {
        destPageName = "/database/rec/config/testdb/filteredSettings";
      }
      else if(event.equals("showCustomStorage"))
      {
        destPageName = "/database/rec/config/testdb/customStoragePage";
      }
      
      else if(event.equals("showListenersLov"))
      {
        destPageName = "/database/rec/config/testdb/listenersList";
      }
      else if(event.equals("showCustStorageReviewLov"))
      {     
        destPageName = "/database/rec/config/testdb/custStorageReview";
      }
      else if(event.equals("asmYes"))
      {
        destPageName = _handleAsmYes(pageInfo);
      }
      else if(event.equals("asmNo"))
      {
        // Continue with selectDest page
        destPageName = "/database/rec/config/testdb/selectDest";
      }      
      else if(event.equals("asmLogin"))
      {
        destPageName = _handleAsmLogin(pageInfo);
      } 
      else if(event.equals("warningNo"))
      {
        destPageName = "/database/rec/config/testdb/selectDest";
      }      
      else if(event.equals("showKnownBackupsLov"))
      {
        destPageName = "/database/rec/config/testdb/knownBackups";    //backup file location LOV
      }
      else if(event.equals("populateBkupDir"))
      {
        // Populate events fill every row with the directory or disk group typed in the UI; revert
        // events restore the original locations.
        destPageName = handlePopulateBackupDir(pageInfo);
      }
      else if(event.equals("populateDfDir"))
      {
        destPageName = handlePopulateDfDir(pageInfo, 
                                           "customizeAllLoc");
      }
      else if(event.equals("populateTfDir"))
      {
        destPageName = handlePopulateTfDir(pageInfo, 
                                           "customizeAllLoc");
      }
      else if(event.equals("populateLFDir"))
      {
        destPageName = handlePopulateLfDir(pageInfo, 
                                           "customizeAllLoc");
      }
      else if(event.equals("populateCFDir"))
      {
        destPageName = handlePopulateCfDir(pageInfo, 
                                           "customizeAllLoc");
      }
      else if(event.equals("populateDiskGroup"))
      {
        destPageName = handlePopulateDiskGroup(pageInfo, 
                                           "customizeAllLoc");
      }
      else if(event.equals("revertDfDir"))
      {
        destPageName = handlePopulateDfDir(pageInfo, 
                                           "resetAllLoc");
      }
      else if(event.equals("revertTfDir"))
      {
        destPageName = handlePopulateTfDir(pageInfo, 
                                           "resetAllLoc");
      }
      else if(event.equals("revertLFDir"))
      {
        destPageName = handlePopulateLfDir(pageInfo, 
                                           "resetAllLoc");
      }
      else if(event.equals("revertCFDir"))
      {
        destPageName = handlePopulateCfDir(pageInfo, 
                                           "resetAllLoc");
      }
      else if(event.equals("revertDG"))
      {
        destPageName = handlePopulateDiskGroup(pageInfo, 
                                           "resetAllLoc");
      }
      else if(event.equals("toggleOptions"))
      {
        // toggleOptions binds the form and shows the page again without displaying errors.
        onSubmitForm(pageInfo);
        destPageName = req.getParameter("pageName");
      }
      //Host change event
      else if(event.equals("hostChanged"))
      {
        // Binding with the hostChanged event resets the destination choices inside onSubmitForm,
        // and then selectDest is shown again.
        onSubmitForm(pageInfo);
        destPageName = "/database/rec/config/testdb/selectDest";
      }
      else if (event.startsWith("credseg_"))
      {
        // Credential segment events bind the form and show the current page again.
        destPageName = this.handleCredentialEvent(pageInfo);
      }
    }
    else
    {
      // Control reaches here when the page is hit for the first time
      
      CacheManager cacheManager = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(),"oracle.sysman.emSDK.svc.cache.CacheManager");
      // First visit: DB Replay hands over destination host, Oracle home, capture SCN and return
      // URL through the cache manager. The keys have the form name_target_type_ConfigConstants
      // class name, for example
      // "destHostNameKey_orcl_oracle_database_oracle.sysman.emo.config.ConfigConstants". Each
      // value is removed once read, so it is used only once.
      String tgt = req.getParameter("target");
      String tgtType = req.getParameter("type");
      String destHostNameKey = "destHostNameKey_" + tgt + "_" + tgtType + "_" +
      ConfigConstants.class.getName();
      String destHostName = (String)cacheManager.getCachedObject(req.getSession(),destHostNameKey);
      cacheManager.removeCachedObject(req.getSession(),destHostNameKey);
      
      String destOracleHomeNameKey  = "destOraHomeNameKey_" + tgt + "_" + tgtType + "_" + ConfigConstants.class.getName();
      String destOraHome = (String)cacheManager.getCachedObject(req.getSession(),destOracleHomeNameKey);
      cacheManager.removeCachedObject(req.getSession(),destOracleHomeNameKey);
      
      String captureScnKey = "captureScnKey_" + tgt + "_" + tgtType + "_" + ConfigConstants.class.getName();
      String captureScn = (String)cacheManager.getCachedObject(req.getSession(),captureScnKey);
      cacheManager.removeCachedObject(req.getSession(),captureScnKey);
      
      String retUrlKey = "retUrlKey_" + tgt + "_" + tgtType + "_" + ConfigConstants.class.getName();
      String retUrl = (String)cacheManager.getCachedObject(req.getSession(),retUrlKey);
      cacheManager.removeCachedObject(req.getSession(),retUrlKey);
      
      TestDBObject testDBObj = (TestDBObject)getBean(pageInfo);
      // A return URL marks a DB Replay launch. The destination is preset, a capture SCN selects
      // point-in-time type 2, and the URL is cached as DBREPLAY_CONTEXT for cancel and apply.
      if (retUrl != null)
      {
          testDBObj.setTestDBHost(destHostName);
          testDBObj.setTestDBOracleHome(destOraHome);
          if (captureScn != null)
          {
                testDBObj.setPitrType(2);
          }
          testDBObj.setPitrScn(captureScn);
          setCachedObject(pageInfo, "DBREPLAY_CONTEXT", retUrl);
      }
      if (s_log.isDebugEnabled())
          s_log.debug("Getting PageSegmentContext for source-db host creds bean.");
      // The source database host credentials segment is bound to the bean before the launch page
      // is shown.
      PageSegmentContext srcpsc = getPageSegmentContext(req,
               "CREDENTIALS_SDK_UI_SEGMENT",
               "srcDBHostCreds");
      if (srcpsc != null)
      {
          if (s_log.isDebugEnabled())
              s_log.debug("Getting source-db host creds bean from PageSegmentContext.");
          testDBObj.setSrcHostCreds((EMCredsSegmentBean)srcpsc.getPageSegmentBean());
          testDBObj.initSrcHostCreds();
      }
      else
          s_log.error("Failed to get source-db host creds bean from PageSegmentContext.");

      destPageName = "/database/rec/config/testdb/launch";
     
    }  // else

    return destPageName;
  }


  /**
   * Gets the default page of this controller.
   * 
   * @return the launch page name
   */
  protected String getDefaultPage()
  {
    return "/database/rec/config/testdb/launch";
  }


  /**
   * Builds the destination url for populating a LOV.
   * 
   * @param pageInfo
   *          the page info of the current request
   * @param destUrl
   *          the url, relative to the console, of the LOV
   * @param eventName
   *          the event to be fired when LOV is invoked
   * @param destPage
   *          the page from where LOV is invoked
   * 
   * @return the destination url for populating a LOV
   */
  protected String getLOVDestUrl(PageInfo pageInfo, String destUrl, String eventName,
      String destPage)
  {
    // Builds a URL under the console path carrying event, target, type, the calling page name and
    // _em.noNav=true. For example, destUrl /database/testdb/lov with event showListenersLov points
    // to /console/database/testdb/lov with those parameters.
    HttpServletRequest req = pageInfo.getServletRequest();
    String retDestUrl = new String();
    Hashtable properties = new Hashtable();
    properties.put("event", eventName);
    properties.put("target", req.getParameter("target"));
    properties.put("type", req.getParameter("type"));
    properties.put("pageName", destPage);
    properties.put("_em.noNav", "true");

    retDestUrl = URLUtil.getURL(req.getContextPath() + "/console" + destUrl, properties);
    return retDestUrl;
  }

  /**
   * Sets the request attributes for the JSPs rendered as part of the test db navigation
   * based on the page that is active.
   * @param pageInfo The pageInfo object associated with the current request
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The event is read through Em2goUtil and is only consulted on the init parameters page.
    String event = Em2goUtil.getParameterFromRequest(request, "event");

    String pageName = pageInfo.getFileName();

    // Launch prerequisites are checked in order, and only the first failing one is reported:
    // version 10.2 or higher, a sysdba connection, existing backups, and not a physical standby.
    // Each failure sets noContinue and an error.
    if(pageName.equals("/database/rec/config/testdb/launch"))
    {
      // set the attribute to know if we should continue the test db flow or not.
      // If pre requisites of test db are not met, we display the error message
      request.setAttribute("noContinue", new Boolean(false));

      // Check for DB version 10.2 or higher
      if (!getEMConnection(pageInfo).isVersionEqualOrHigher("10.2")) {
	request.setAttribute("noContinue", new Boolean(true));
	ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.rec.TestDBMsg.class.getName(), request );
	Hashtable errors = new Hashtable();
	errors.put("titleText",    rb.getString("ERROR"));
	errors.put("mainText", rb.getString("DB_VERSION_NOT_SUPPORTED"));
	request.setAttribute("errors", errors);
      }
      // Check for sysdba
      else if(!getEMConnection(pageInfo).getConnectingRole().equals("sysdba"))
      {
	request.setAttribute("noContinue", new Boolean(true));
	ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.rec.TestDBMsg.class.getName(), request );
	Hashtable errors = new Hashtable();
	errors.put("titleText",    rb.getString("ERROR"));
	errors.put("mainText", rb.getString("SYSDBA_REQUIRED"));
	request.setAttribute("errors", errors);
      }
      // check for backups
      else if(!isSourceBackupsAvailable(pageInfo))
      {
	request.setAttribute("noContinue", new Boolean(true));
	ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.rec.TestDBMsg.class.getName(), request );
	ResourceBundle bkpRb = NLSUtil.getBundle(oracle.sysman.db.rsc.rec.BackupMsg.class.getName(), request );
	Hashtable errors = new Hashtable();
	Hashtable errUrls = new Hashtable();
	Hashtable props = new Hashtable();

	props.put("event", "start");
	props.put("target", request.getParameter("target"));
	props.put("type", request.getParameter("type"));
	// The missing-backups error carries a link, labelled with the backup strategy text, to the
	// backup page. It uses the same convention as the ASM target error: an errors key with empty
	// text, plus msgUrls.
	errUrls.put(bkpRb.getString("BACKUP_STRATEGY"), URLUtil.getURL(request.getContextPath() + "/console/database/rec/backup", props));
	errors.put(bkpRb.getString("BACKUP_STRATEGY"), "");
	errors.put("titleText",    rb.getString("ERROR"));
	errors.put("mainText", rb.getString("BACKUPS_NOT_EXIST"));
	request.setAttribute("errors", errors);
	request.setAttribute("msgUrls", errUrls);
      }
      else if(isDBPhysicalStandby(pageInfo))
      {
	request.setAttribute("noContinue", new Boolean(true));
	ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.rec.TestDBMsg.class.getName(), request );
	Hashtable errors = new Hashtable();
	errors.put("titleText", rb.getString("ERROR"));
	errors.put("mainText", rb.getString("DB_PHYSICAL_STANDBY"));
	request.setAttribute("errors", errors);
      }

      // set rac attribute
      String type = request.getParameter("type");
      // isRAC is true only for type rac_database.
      if(type.equals("rac_database"))
	request.setAttribute("isRAC", new Boolean(true));
      else
	request.setAttribute("isRAC", new Boolean(false));

      Hashtable props = new Hashtable();

      props.put("event", "start");
      props.put("target", request.getParameter("target"));
      props.put("type", request.getParameter("type"));
      // backupLink points to /console/database/rec/mnt with event start.
      request.setAttribute("backupLink",URLUtil.getURL(request.getContextPath() + "/console/database/rec/mnt", props));
    }
    else if(pageName.equals("/database/rec/config/testdb/asmInstance"))
    {
      ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.clone.DBCloneCommonMsg.class.getName(), request);
      TestDBASMBean bean = getTestDBASMBean(pageInfo);

      // Both ASM pages get the ASM bean, its message bundle and the instruction text. The button
      // reads OK when there is no instance or no target yet, and LOGIN otherwise.
      request.setAttribute("convertBean", bean);
      request.setAttribute("convertBundle", new BundleDataObject(bean.getConvertBundle()));
      request.setAttribute("asmPageInstruction", getAsmPageInstruction(pageInfo));
      if(bean.getIsASMInstanceNotExist())
        request.setAttribute("asmPageYesLabel", rb.getString("OK_BUTTON_TEXT"));
      else if(bean.getIsASMTgtNotEstInstEst())
        request.setAttribute("asmPageYesLabel", rb.getString("OK_BUTTON_TEXT"));
      else
        request.setAttribute("asmPageYesLabel", rb.getString("LOGIN"));

      Hashtable convertProps = new Hashtable();
      String target =request.getParameter("target");
      String type = request.getParameter("type");

      convertProps.put("event", "addAsmTarget");
      convertProps.put("target", target);
      convertProps.put("type", type);

      // The ASM creation page opens for the destination host with retUrlKey pointing back to this
      // controller with event addAsmTarget, so that flow comes back to the ASM instance page.
      String returnUrl = URLUtil.getURL(request.getContextPath() + "/console/database/testdb", convertProps);

      Hashtable props = new Hashtable();
      props.put("target", ((TestDBObject)getBean(pageInfo)).getTestDBHost());
      props.put("type", "host");

      props.put("retUrlKey", returnUrl);

      String createAsmUrl = URLUtil.getURL(request.getContextPath() + "/console/database/asmconf", props);

      request.setAttribute("createAsmURL",createAsmUrl);

    }
    else if(pageName.equals("/database/rec/config/testdb/asmInstanceLogin"))
    {
      ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.clone.DBCloneCommonMsg.class.getName(), request);
      TestDBASMBean bean = getTestDBASMBean(pageInfo);

      request.setAttribute("convertBean", bean);
      request.setAttribute("convertBundle", new BundleDataObject(bean.getConvertBundle()));
      request.setAttribute("asmPageInstruction", getAsmPageInstruction(pageInfo));
      if(bean.getIsASMInstanceNotExist())
        request.setAttribute("asmPageYesLabel", rb.getString("OK_BUTTON_TEXT"));
      else if(bean.getIsASMTgtNotEstInstEst())
        request.setAttribute("asmPageYesLabel", rb.getString("OK_BUTTON_TEXT"));
      else
        request.setAttribute("asmPageYesLabel", rb.getString("LOGIN"));
    }
    else if(pageName.equals("/database/rec/config/testdb/backupAndTimeOptions"))
      {
	// set the tape settings state
	if(getCachedObject(pageInfo, "tapeSettingsState")==null)
	  {
	    // The tape and encryption sections start expanded only if some backup is on tape or
	    // encrypted. Once the state is cached, later hide and show events decide it.
	    if(isAnyBackupOnTape(pageInfo))
	      setCachedObject(pageInfo, "tapeSettingsState", new Boolean(true));
	    else
	      setCachedObject(pageInfo, "tapeSettingsState", new Boolean(false));
	  }
	// set the encryption state
	if(getCachedObject(pageInfo, "encryptionState")==null)
	  {
	    if(isAnyBackupEncrypted(pageInfo))
	      setCachedObject(pageInfo, "encryptionState", new Boolean(true));
	    else
	      setCachedObject(pageInfo, "encryptionState", new Boolean(false));
	  }

	// Set the request attributes
	request.setAttribute("tapeSettingsState",(Boolean)getCachedObject(pageInfo, "tapeSettingsState"));
	request.setAttribute("encryptionState",(Boolean)getCachedObject(pageInfo, "encryptionState"));

	Hashtable props = new Hashtable();

	props.put("event", "start");
	props.put("target", request.getParameter("target"));
	props.put("type", request.getParameter("type"));
	// recCatSettingsLink points to /console/database/rec/catalog with event start.
	request.setAttribute("recCatSettingsLink", URLUtil.getURL(request.getContextPath() + "/console/database/rec/catalog", props));

      }
    else if (pageName.equals("/database/rec/config/testdb/destConfigurationSettings"))
      {
        String lovDestURL;
	TestDBObject object = (TestDBObject)getBean(pageInfo);
	// The GI configuration option is offered only when a non-blank GI home is set.
	if(object.getGIHome() != null && object.getGIHome().trim().length() > 0)
        {
	  request.setAttribute("showGIConfigOption", new Boolean(true));
        }
	else
	  request.setAttribute("showGIConfigOption", new Boolean(false));

        // Each LOV opens through a JavaScript call that wraps a URL from getLOVDestUrl.
        lovDestURL = getLOVDestUrl(pageInfo, "/database/testdb/lov", "showMemParamsLov", pageName);
        request.setAttribute("lovDestForMemParams", "startMemParamsLov('" + lovDestURL +"');");
        lovDestURL = getLOVDestUrl(pageInfo, "/database/testdb/lov", "showFilteredParamsLov", pageName);
        request.setAttribute("lovDestForFilteredParams", "startFilteredParamsLov('" + lovDestURL +"');");

        lovDestURL = getLOVDestUrl(pageInfo, "/database/testdb/lov", "showListenersLov", pageName);
        request.setAttribute("lovDestForListeners", "startListenersLov('" + lovDestURL +"');");
	// Builds and caches the listener list before the LOV asks for it.
	getDestListenersList(pageInfo);

      }
    else if (pageName.equals("/database/rec/config/testdb/initParamsList"))
      {
	// The filtered list is shown when the showFilteredParamsLov event opened the page or
	// initParamType is Filtered; otherwise the memory list is shown. initParamType is also set as
	// an attribute, which getHeader reads.
	if (event.equals("showFilteredParamsLov") ||
	    (request.getParameter("initParamType")!=null && request.getParameter("initParamType").trim().equals("Filtered")))
	  {
	    request.setAttribute("initParamsList", getFilteredInitParamsList(pageInfo));
	    request.setAttribute("initParamType", "Filtered");
	  }
	else {
	  request.setAttribute("initParamsList", getMemInitParamsList(pageInfo));
	  request.setAttribute("initParamType", "Memory");
	}
      }
    else if (pageName.equals("/database/rec/config/testdb/filteredSettings"))
      {
	request.setAttribute("initParamsList", getFilteredInitParamsList(pageInfo));
	request.setAttribute("dbLinksList", getSourceDBLinksList(pageInfo));
      }
    else if (pageName.equals("/database/rec/config/testdb/listBackups"))
      {
	request.setAttribute("missingBackups", getCachedObject(pageInfo, "MISSING_BACKUPS_LIST"));
	request.setAttribute("missingBackupsInstr", getCachedObject(pageInfo, "MISSING_BACKUPS_INSTR"));
	request.setAttribute("cancelPage", getCachedObject(pageInfo, "LIST_BACKUPS_CANCEL"));
      }
    else if (pageName.equals("/database/rec/config/testdb/knownBackups"))
      {
	request.setAttribute("knownBackupsList", getKnownBackupsList(pageInfo));
      }
    else if (pageName.equals("/database/rec/config/testdb/customStoragePage"))
      {
	request.setAttribute("dirObjsList", getDirObjsList(pageInfo));
	request.setAttribute("backupMappingList", getBackupMappingList(pageInfo));
	// diffHost is true when source and destination host differ, ignoring case.
	request.setAttribute("diffHost", new Boolean(!getTestDBUIBean(pageInfo).getSourceDBHost().equalsIgnoreCase(getTestDBUIBean(pageInfo).getTestDBHost())));
        String lovDestURL = getLOVDestUrl(pageInfo, "/database/testdb/lov", "showKnownBackupsLov", pageName);
        request.setAttribute("lovForKnownBackups", "startKnownBackupsLov('" + lovDestURL +"');");
      }
    else if (pageName.equals("/database/rec/config/testdb/advDestConfigOptions"))
      {
        //display datafiles/temp/cntl/log
        //display tablespace details
        //display container details
	String advDestConfigInstr;
	Boolean displayFileLoc = false;
	Boolean displayTblspc = false;
	Boolean displayContainers = false;
	
        ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.rec.TestDBMsg.class.getName(), request );
        TestDBObject object = (TestDBObject)getBean(pageInfo);
        // Storage types other than 1 show the four file tables. Type 1 shows containers for a CDB
        // and tablespaces otherwise. The three display flags tell the page which case applies.
        if (object.getDatabaseStorageType() != 1)
        {
	  // File locations option chosen
	  displayFileLoc = true;
	  advDestConfigInstr = rb.getString("ADV_DEST_CONFIG_INSTR");
          
	  request.setAttribute("advDestConfigInstr", advDestConfigInstr);
          request.setAttribute("datafileList", getDatafilesList(pageInfo));
          request.setAttribute("tempfileList", getTempFilesList(pageInfo));
          request.setAttribute("logFileList", getLogFilesList(pageInfo));
          request.setAttribute("controlFileList", getControlFilesList(pageInfo));

          request.setAttribute("isCDB", object.isCDB());
        }
        else
        {
          // Tablespaces option chosen
          if (object.isCDB())
          {
            // Source database is a CDB
            displayContainers = true;
	    advDestConfigInstr = rb.getString("ADV_DEST_CONFIG_INSTR_CTR");
	    
            request.setAttribute("advDestConfigInstr", advDestConfigInstr);
            request.setAttribute("containersList", getContainersList(pageInfo));
          }
          else
          {
            // Source database is a non-CDB
            displayTblspc = true;
	    advDestConfigInstr = rb.getString("ADV_DEST_CONFIG_INSTR_TBLSPC");
	    
            request.setAttribute("advDestConfigInstr", advDestConfigInstr);
	    request.setAttribute("tablespacesList", getTablespacesList(pageInfo));
          }
        }

	request.setAttribute("displayFileLoc", displayFileLoc);                
	request.setAttribute("displayTblspc", displayTblspc);
	request.setAttribute("displayContainers", displayContainers);
      }
    else if (pageName.equals("/database/rec/config/testdb/listenersList"))
      {
	request.setAttribute("listenersList", getDestListenersList(pageInfo));
      }
    else if (pageName.equals("/database/rec/config/testdb/custStorageReview"))
      {
	Boolean displayFileLoc = false;
	Boolean displayTblspc = false;
	Boolean displayContainers = false;

        TestDBObject object = (TestDBObject)getBean(pageInfo);
        // Only storage types 0 and 1 show review lists. They are the cached lists from
        // initCustLocReview and are null if it has not run.
        if (object.getDatabaseStorageType() == 0)
        {
	  // File locations option chosen
	  displayFileLoc = true;
          AdvConfigFilesList datafilesReviewDet = (AdvConfigFilesList)getCachedObject(pageInfo, "DF_LIST_REVIEW");
          request.setAttribute("datafileReviewDet", datafilesReviewDet);

          AdvConfigFilesList tempfilesReviewDet = (AdvConfigFilesList)getCachedObject(pageInfo, "TF_LIST_REVIEW");
          request.setAttribute("tempfileReviewDet", tempfilesReviewDet);

          AdvConfigFilesList logFilesReviewDet = (AdvConfigFilesList)getCachedObject(pageInfo, "LF_LIST_REVIEW");
          request.setAttribute("logFileReviewDet", logFilesReviewDet);

          AdvConfigFilesList controlFilesReviewDet = (AdvConfigFilesList)getCachedObject(pageInfo, "CF_LIST_REVIEW");
          request.setAttribute("controlFileReviewDet", controlFilesReviewDet);
        }
        else if (object.getDatabaseStorageType() == 1)
        {
          // Tablespaces option chosen
          if (object.isCDB())
          {
            // Source database is a CDB
            displayContainers = true;
            AdvConfigFilesList containerReviewDet = (AdvConfigFilesList)getCachedObject(pageInfo, "CON_LIST_REVIEW");
            request.setAttribute("containerReviewDet", containerReviewDet);
          }
          else
          {
            // Source database is a non-CDB
            displayTblspc = true;
            AdvConfigFilesList tablespaceReviewDet = (AdvConfigFilesList)getCachedObject(pageInfo, "TBL_LIST_REVIEW");
            request.setAttribute("tablespaceReviewDet", tablespaceReviewDet);
          }
        }

	request.setAttribute("displayFileLoc", displayFileLoc);                
	request.setAttribute("displayTblspc", displayTblspc);
	request.setAttribute("displayContainers", displayContainers);
      }
    else if (pageName.equals("/database/rec/config/testdb/destStorageOptions") ||
	     pageName.equals("/database/rec/config/testdb/destStorageOptionsAsm")
	     )
      {
	//src db exists on rac instance, dest db is chosen to be on non-rac instance, comomn asm is configured for both src and dest.
	//user will not be allowed to chose the "Same as source database" option, and it might lead to restore failure.
	//rman does not allow the restore to happen
	//disabling "Same as source database" for this case
	boolean displaySameAsSrcOpt = true;
	// The same-as-source option stays available only when the source is not OMF, the hosts differ,
	// the source is not on ASM, and the source is not a RAC instance whose host shares a cluster
	// with the destination. Whenever the option is hidden, a file format other than 2 is forced to
	// 1.
	if(!(getTestDBUIBean(pageInfo)).isSourceOmf() &&
	   !((getTestDBUIBean(pageInfo)).getSourceDBHost().equalsIgnoreCase((getTestDBUIBean(pageInfo)).getTestDBHost())) &&
	   !(((TestDBObject)getBean(pageInfo)).isSrcDbOnASM()) )
	  {
	    TestDBObject bean = (TestDBObject)getBean(pageInfo);
	    EMConnection reposConn = getRepositoryConnection(pageInfo);
	    TestDBUtil util = TestDBUtil.getInstance();
	    if(util.isRacDbInstance(bean.getTargetName(), bean.getTargetType(), reposConn) && 
	       util.isHostsInSameCluster(new String[]{bean.getHost(), bean.getTestDBHost()}, reposConn))
	      {
		displaySameAsSrcOpt = false;
		if(2 != bean.getDatabaseFileFormat())
		  bean.setDatabaseFileFormat(1);
	      }
	  }
	else
	  {
	    displaySameAsSrcOpt = false;
	    TestDBObject bean = (TestDBObject)getBean(pageInfo);
	    if(2 != bean.getDatabaseFileFormat())
	      bean.setDatabaseFileFormat(1);
	  }


        TestDBObject object = (TestDBObject)getBean(pageInfo);
	// A null status shows Default, "customized" shows Customized, and any other value sets no
	// attribute.
	if (object.getAsmStorageStatus() == null) // no storage customization recorded
        {
	  request.setAttribute("storageStatus", "Default");
        }
        else if (object.getAsmStorageStatus().equals("customized"))
        {
          request.setAttribute("storageStatus", "Customized");
        }
	
	request.setAttribute("displaySameAsSrcOpt", new Boolean(displaySameAsSrcOpt));
	request.setAttribute("diffHost", new Boolean(!getTestDBUIBean(pageInfo).getSourceDBHost().equalsIgnoreCase(getTestDBUIBean(pageInfo).getTestDBHost())));
	// Recovery file locations are shown in archive log mode or with a flash recovery area.
	request.setAttribute("showRecoveryFilesLocation", new Boolean(getTestDBUIBean(pageInfo).isArchiveLogMode() ||getTestDBUIBean(pageInfo).isFlashRecovery()));
	request.setAttribute("ARCHIVE_DEST_LIST", getArchiveDestListUI(pageInfo));

        Boolean disableOMFLocTextField = true;
        Boolean disableOFACustButton   = true;

        // File format 1 enables the location field and format 2 enables the customize button.
        // Otherwise the field is enabled only when the same-as-source option is hidden.
        if (object.getDatabaseFileFormat() == 1)
        {
          disableOMFLocTextField = false;
        }
        else if (object.getDatabaseFileFormat() == 2) 
        {
          disableOFACustButton = false;
        }
	else if(!displaySameAsSrcOpt)//configuring db on non-rac, where src db is on rac, and it uses the common asm as the oracle file storage
          {
            disableOMFLocTextField = false;
          }

	request.setAttribute("disableLovField", disableOMFLocTextField);
	request.setAttribute("disableCustButton", disableOFACustButton);
      }
    else if (pageName.equals("/database/rec/config/testdb/review"))
      {
	String lovDestURL;

	lovDestURL = getLOVDestUrl(pageInfo, "/database/testdb/lov", "showFilteredParamsLov", pageName);
	request.setAttribute("lovDestForFilteredParams",  "startFilteredParamsLov('" + lovDestURL +"');");
	Boolean displayCustButton = false;
	//display the value of customized storage button only when DB OFA is specified as the Database File Location
	TestDBObject object = (TestDBObject)getBean(pageInfo);
	// The custom storage review link is offered for per-file locations or customized ASM storage.
	// Its button is displayed only for storage type 1.
	if (object.getDatabaseFileFormat() == 2 || "customized".equals(object.getAsmStorageStatus()))
	  {
	    lovDestURL = getLOVDestUrl(pageInfo, "/database/testdb/lov", "showCustStorageReviewLov", pageName);
	    request.setAttribute("lovCustStorageReviewLoc",  "startCustStorageReviewLov('" + lovDestURL +"');");
	    if (object.getDatabaseStorageType() == 1)
	      {
		displayCustButton = true;
	      }

	  }
	request.setAttribute("displayCustButton", displayCustButton);

	request.setAttribute("srcDBTarget", request.getParameter("target"));
	request.setAttribute("showRecoveryFilesLocation", new Boolean(getTestDBUIBean(pageInfo).isArchiveLogMode() || getTestDBUIBean(pageInfo).isFlashRecovery()));
	request.setAttribute("ARCHIVE_DEST_LIST", getArchiveDestListUI(pageInfo));


	request.setAttribute("dirObjsList", getDirObjsList(pageInfo));
	request.setAttribute("initParamsList", getMemInitParamsList(pageInfo));
	request.setAttribute("initParamType", "Memory");

	// Both review sections start collapsed the first time the page is shown.
	if(getCachedObject(pageInfo, "dbSettingsState")==null)
	  {
	    setCachedObject(pageInfo, "dbSettingsState", new Boolean(false));
	  }
	if(getCachedObject(pageInfo, "dbStorageState")==null)
	  {
	    setCachedObject(pageInfo, "dbStorageState", new Boolean(false));
	  }

	request.setAttribute("dbSettingsState",(Boolean)getCachedObject(pageInfo, "dbSettingsState"));
	request.setAttribute("dbStorageState",(Boolean)getCachedObject(pageInfo, "dbStorageState"));


	// Show PITR details.
	TestDBUI uiBean = getTestDBUIBean(pageInfo);
	ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.rec.TestDBMsg.class.getName(), request );

	// PITR text: type 0 shows LATEST; type 1 shows date, hour, zero-padded minute, AM or PM and
	// time zone; any other type shows the SCN. Minute 5 prints as 05 and minute 45 as 45.
	if (uiBean.getPitrType() == 0)
	  {
	    request.setAttribute("pitrStr", rb.getString("LATEST"));
	  }
	else if(uiBean.getPitrType() == 1)
	  {
	    int min = uiBean.getPitrMin();
	    String minStr = null;
	    if (min == 0)
	      {
		minStr = "00";
	      }
	    else if (min == 1)
	      {
		minStr = "01";
	      }
	    else if (min == 2)
	      {
		minStr = "02";
	      }
	    else if (min == 3)
	      {
		minStr = "03";
	      }
	    else if (min == 4)
	      {
		minStr = "04";
	      }
	    else if (min == 5)
	      {
		minStr = "05";
	      }
	    else if (min == 6)
	      {
		minStr = "06";
	      }
	    else if (min == 7)
	      {
		minStr = "07";
	      }
	    else if (min == 8)
	      {
		minStr = "08";
	      }
	    else if (min == 9)
	      {
		minStr = "09";
	      }
	    else
	      {
		minStr = Integer.toString(min);
	      }
	    // The AM/PM part resolves to the "AM" or "PM" string.
	    request.setAttribute("pitrStr", uiBean.getPitrDateString() + " " + uiBean.getPitrHour() + ":" + minStr + " " + ((uiBean.isPitrTimeAM())?rb.getString("AM"):rb.getString("PM")) + " " + uiBean.getPitrTimeZone() );
	  }
	else
	  {
	    request.setAttribute("pitrStr", uiBean.getPitrScn() + " (" + rb.getString("SCN") + ")" );
	  }
      }


    // Attributes every page gets: the UI view, the cancel URL, the schedule bean set to the client
    // locale, version flags, header and title.
    request.setAttribute("TestDBUI", getTestDBUIBean(pageInfo));
    request.setAttribute("cancelURL", getCancelURL(pageInfo));

    ScheduleBean schBean = getTestDBUIBean(pageInfo).getScheduleBean();
    schBean.setLocale(NLSUtil.getClientLocale(request));
    request.setAttribute("scheduleBean", schBean);

    String header = getHeader(pageInfo);
    request.setAttribute("dbVersion11", new Boolean(getEMConnection(pageInfo).isVersionEqualOrHigher("11.0")));
    request.setAttribute("dbVersion102", new Boolean(getEMConnection(pageInfo).isVersionEqualOrHigher("10.2")));
    request.setAttribute("header",  header);
    // The title is the window title text followed directly by the header.
    request.setAttribute("title",  getWindowTitleText(pageInfo) + header);
    // Re-set the special LOV connection to the ASM connection of the bean.
    if(pageName.equals("/database/rec/config/testdb/destStorageOptionsAsm"))
      {
	TestDBASMBean bean = getTestDBASMBean(pageInfo);
	// On the ASM storage page, the special LOV connection is set to the ASM bean's connection,
	// using the PageInfo the ASM bean holds.
	LovController.setSpecialEMConnection(bean.getPageInfo(), bean.getBeanASMConnection());
      }
  }


  /**
   * returns the window title, formatted with the name of the logged in user
   *
   * @param pageInfo page information
   *
   * @return window title text
   */
  protected String getWindowTitleText(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(TestDBMsg.class.getName(), request);
    // The OEM pattern receives the logged-in user name as argument {0}.
    MessageFormat msgFmt = new MessageFormat(rb.getString("OEM"));
    Object[] args = {LoginUtil.getUserName(request)};
    return msgFmt.format(args);
  }


  /**
   * returns sitemap page number for the page in this page flow
   *
   * @return sitemap page number
   */
  protected String getSitemapPageNum()
  {
    return "1";
  }


  /**
   * validate if backup file name is entered
   *
   * @param fileName filename string
   * @param pageInfo page information
   *
   * @return whether valid filename or not
   */
  protected boolean validateFileNameState( String fileName, PageInfo pageInfo )
  {
    // A page name is required. getBean builds a bean when none is cached.
    return (fileName != null && getBean(pageInfo) != null);
  }


  /**
   * Populates the backup mapping list, using the overridden source backup dir if one was given
   * @param pageInfo Contains all the information about the page
   * @return page name
   */
  protected String handlePopulateBackupDir(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The form is bound first so that the typed override directory reaches the bean.
    onSubmitForm(pageInfo);

    TestDBObject bean = (TestDBObject)getBean(pageInfo);

    // populate new source backup dir if value was typed in UI else keep the original list
    if (bean != null)
    {
      String dir = bean.getOverrideBkupDir();

      // get the new source backup dir from the UI if there is one
      if (dir != null && dir.trim().length() != 0)
      {
        // Only a non-blank override directory repopulates the backup files; the table is refilled
        // either way.
        bean.populateBackupDir();
      }

      BackupMappingList list = getBackupMappingList(pageInfo);

      list.populate(bean.getBackupFiles());
    }

    return request.getParameter("pageName");
  }


  /**
   * This method will be used to populate/re populate the list of db datafiles with db datafiles source
   * directory loc.
   * @param pageInfo
   * @param type - type of operation
   * @return pageName(to navigate back to the same dbbackup page)
   */
  protected String handlePopulateDfDir(PageInfo pageInfo, String type)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TestDBObject bean = (TestDBObject)getBean(pageInfo);

    AdvConfigFilesList list = getDatafilesList(pageInfo);

    // reset to the original locations, or override all with the directory typed in the UI
    if ("resetAllLoc".equals(type))
    {
       // Reset refills the table from the saved original locations.
       list.populate(bean.getOriginalDfLoc());
    }
    else if ("customizeAllLoc".equals(type))
    {
      String overrideDfLoc =  request.getParameter("overrideDfDir");
      if (overrideDfLoc != null && overrideDfLoc.trim().length() > 0)
      {
        // overrideDirLocations returns the details with the new directory applied. Their
        // destination names are written row by row from row 0 into column 4, or 5 for a CDB, so
        // with three datafiles rows 0, 1 and 2 change whatever table page is shown. A blank
        // override changes nothing.
        List<DBFileDetails> modifiedDfList = bean.overrideDirLocations(overrideDfLoc, "DATAFILES_LIST");
        // If the db is container DB, then dest loc will be at index 5. otherwise 4.
        int rowIndex = bean.isCDB() ? 5 : 4;
        int rowNum = -1;        
        for (DBFileDetails iterObj: modifiedDfList)
        {
          String newDestLoc = iterObj.getDestName();
          rowNum ++;
          list.putDataAt(rowNum, rowIndex, newDestLoc);
        }
      }
    }
    return request.getParameter("pageName");
  }


  /**
   * This method will be used to populate/re populate the list of db tempfiles files with db tempfiles source
   * directory loc.
   * @param pageInfo
   * @param type - type of operation
   * @return pageName(to navigate back to the same dbbackup page)
   */
  protected String handlePopulateTfDir(PageInfo pageInfo, String type)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TestDBObject bean = (TestDBObject)getBean(pageInfo);
    AdvConfigFilesList list = getTempFilesList(pageInfo);

    // reset to the original locations, or override all with the directory typed in the UI
    if ("resetAllLoc".equals(type))
    {
       // Same reset and override as handlePopulateDfDir, using the TEMPFILES_LIST key and the
       // overrideTfDir field.
       list.populate(bean.getOriginalTfLoc());
    }
    else if ("customizeAllLoc".equals(type))
    {
      String overrideTfLoc =  request.getParameter("overrideTfDir");
      if (overrideTfLoc != null && overrideTfLoc.trim().length() > 0)
      {
        List<DBFileDetails> modifiedTfList = bean.overrideDirLocations(overrideTfLoc, "TEMPFILES_LIST");
        // If the db is container DB, then dest loc will be at index 5. otherwise 4.
        int rowIndex = bean.isCDB() ? 5 : 4;
        int rowNum = -1;
        for (DBFileDetails iterObj: modifiedTfList)
        {
           String newDestLoc = iterObj.getDestName();
           rowNum ++;
           list.putDataAt(rowNum, rowIndex, newDestLoc);
        }
      }
    }

    return request.getParameter("pageName");
  }

  /**
   * This method will be used to populate/re populate the list of db log files files with db log source
   * directory loc.
   * @param pageInfo
   * @param type - type of operation
   * @return pageName(to navigate back to the same dbbackup page)
   */
  protected String handlePopulateLfDir(PageInfo pageInfo, String type)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TestDBObject bean = (TestDBObject)getBean(pageInfo);
    AdvConfigFilesList list = getLogFilesList(pageInfo);

    // reset to the original locations, or override all with the directory typed in the UI
    if ("resetAllLoc".equals(type))
    {
      list.populate(bean.getOriginalLFLoc());
    }
    else if ("customizeAllLoc".equals(type))
    {
      String overrideLFLoc =  request.getParameter("overrideLFDir");
      if (overrideLFLoc != null && overrideLFLoc.trim().length() > 0)
      {
        List<DBFileDetails> modifiedLFList = bean.overrideDirLocations(overrideLFLoc, "LOGFILES_LIST");
        int rowNum = -1;
        for (DBFileDetails iterObj : modifiedLFList)
        {
          String newDestLoc = iterObj.getDestName();
          rowNum ++;
          // Log files keep their destination in column 3.
          list.putDataAt(rowNum, 3, newDestLoc);
        }
      }
    }
    return request.getParameter("pageName");
  }


  /**
   * This method will be used to populate/re populate the list of db control files files with db control source
   * directory loc.
   * @param pageInfo
   * @param type - type of operation
   * @return pageName(to navigate back to the same dbbackup page)
   */
  protected String handlePopulateCfDir(PageInfo pageInfo, String type)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TestDBObject bean = (TestDBObject)getBean(pageInfo);
    AdvConfigFilesList list = getControlFilesList(pageInfo);

    // reset to the original locations, or override all with the directory typed in the UI
      if ("resetAllLoc".equals(type))
      {
         list.populate(bean.getOriginalCFLoc());
      }
      else if ("customizeAllLoc".equals(type))
      {
       String overrideCFLoc =  request.getParameter("overrideCFDir");
       if (overrideCFLoc != null && overrideCFLoc.trim().length() > 0)
       {
         List<DBFileDetails> modifiedCFList = bean.overrideDirLocations(overrideCFLoc, "CONTROLFILES_LIST");
         int rowNum = -1;
         for (DBFileDetails iterObj : modifiedCFList)
             {
               String newDestLoc = iterObj.getDestName();
               rowNum ++;
               // Control files keep their destination in column 1.
               list.putDataAt(rowNum, 1, newDestLoc);
         }
       }
      }

     return request.getParameter("pageName");
  }


  /**
   * This method will be used to populate/re populate the list of db file disk group with value is entered in UI.
   * @param pageInfo
   * @param type - type of operation
   * @return pageName(to navigate back to the same dbbackup page)
   */
  protected String handlePopulateDiskGroup(PageInfo pageInfo, String type)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TestDBObject bean = (TestDBObject)getBean(pageInfo);
    AdvConfigFilesList list = null;
    int listSize = 0;

    // CDB sources edit containers and others tablespaces. The number of rows written comes from
    // the bean's detail list.
    if (bean.isCDB()) {
      list = getContainersList(pageInfo);
      listSize = bean.getContainerDetails().size();
    }
    else
    {
     list = getTablespacesList(pageInfo);
     listSize = bean.getTablespaceDetails().size();
    }

    // reset to the original disk groups, or set all to the disk group typed in the UI
      if ("resetAllLoc".equals(type))
      {
        list.populate(bean.getOriginalDGLoc());
      }
      else if ("customizeAllLoc".equals(type))
      {
        String dgLoc =  request.getParameter("overrideDiskGroup");
        if (dgLoc != null && dgLoc.trim().length() > 0)
        {
          int rowNum = -1;
          // numOfRows holds the column that is written: 2 for containers, 4 for tablespaces. Every
          // row up to the detail count gets the typed disk group.
          int numOfRows = bean.isCDB() ? 2 : 4;
          for ( int i = 0; i < listSize ; i++)
          {
            rowNum ++;
            list.putDataAt(rowNum, numOfRows, dgLoc);
          }
        }
      }

     return request.getParameter("pageName");
  }


  /**
   * Removes the cached custom location lists so that the defaults are restored on cancel.
   * @param pageInfo
   */
  protected void restoreCustLocDefaultsOnCancel(PageInfo pageInfo)
  {
    TestDBObject bean = (TestDBObject)getBean(pageInfo);

    // Only the lists of the current storage choice are dropped; they are queried again from the
    // source on next use.
    if(bean.getDatabaseStorageType() == 1)
    {
       if (bean.isCDB())
          removeCachedObject(pageInfo,"CONTAINER_LIST");
       else
         removeCachedObject(pageInfo,"TABLESPACES_LIST");
    }
    else
    {
      removeCachedObject(pageInfo, "DATAFILES_LIST");
      removeCachedObject(pageInfo, "TEMPFILES_LIST");
      removeCachedObject(pageInfo, "LOGFILES_LIST");
      removeCachedObject(pageInfo, "CONTROLFILES_LIST");
    }
  }


  /* Populate the appropriate custom validation errors message
   *
  */
  @SuppressWarnings({"unchecked"})
  protected Hashtable populateCustomStorageValidationErrors(PageInfo pageInfo, HttpServletRequest request, Hashtable errors){

   // Null or empty input is returned unchanged.
   if(errors == null || errors.isEmpty())
     return errors;
   
   String pageName = request.getParameter("pageName");
   TestDBObject bean = (TestDBObject)getBean(pageInfo);
   ResourceBundle testDBMsgs = NLSUtil.getBundle(TestDBMsg.class.getName(),request);

    // The four special entries are taken out, and the table is replaced by a new one titled
    // VALIDATION_ERROR. Only the first entry present, in the order transfer, destination missing,
    // source missing, no free space, becomes the main text.
    String trfBkupMsg = (String)errors.get("TRANSFER_BACKUP");
    String missingBackupsAtDestError = (String)errors.get("DEST_MISSING_BACKUPS");
    String missingBackupsAtSourceError = (String)errors.get("SOURCE_MISSING_BACKUPS");
    String noFreeSpaceMsg = (String)errors.get("NO_FREE_SPACE");
    errors = new Hashtable();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
    errors.put("titleText", rb.getString("VALIDATION_ERROR"));


    if( trfBkupMsg != null && trfBkupMsg.trim().length() > 0 ){
        // Suffixes differ by page: the custom storage page gets direct advice, while the storage
        // option pages get the suffixes whose keys start with USE_ADVCD_BUTTON.
        if(pageName.equals("/database/rec/config/testdb/customStoragePage"))
          trfBkupMsg = trfBkupMsg + testDBMsgs.getString("UNCHK_TRF_BKUP");
        else
           trfBkupMsg = trfBkupMsg + testDBMsgs.getString("USE_ADVCD_BUTTON_UNCHK_TRF_BKUP");

        errors.put("mainText", trfBkupMsg);
    } else if( missingBackupsAtDestError != null && missingBackupsAtDestError.trim().length() > 0 ) {
        String errorMsg = MessageFormat.format(testDBMsgs.getString("DEST_BACKUPS_MISSING"), bean.getTestDBHost());
        String listPageInstr = testDBMsgs.getString("MISSING_BACKUP_LIST_DEST_INSTR");
        if(pageName.equals("/database/rec/config/testdb/customStoragePage"))
          listPageInstr = listPageInstr + testDBMsgs.getString("PREV_PAGE_LIST_DEST");
        else
         {
           errorMsg = errorMsg + testDBMsgs.getString("USE_ADVCD_BUTTON_MODIFY_BKUP_MAP");
           listPageInstr = listPageInstr + testDBMsgs.getString("USE_ADVCD_BUTTON_LIST_DEST");
         }

        // Store in the cache the instruction and missing backups information
        setCachedObject(pageInfo, "MISSING_BACKUPS_INSTR", listPageInstr);
        // The missing list, the instructions and the page to return to are cached for the
        // listBackups page. A "view missing backups" link is added using the convention of an
        // errors key with empty text plus msgUrls.
        setCachedObject(pageInfo, "MISSING_BACKUPS_LIST", missingBackupsAtDestError);
        setCachedObject(pageInfo, "LIST_BACKUPS_CANCEL", pageName);

        // Construct the URL for "View missing backups"
        Hashtable errUrls = new Hashtable();
        Hashtable props = new Hashtable();
        props.put("event", "listBackups");
        props.put("target", request.getParameter("target"));
        props.put("type", request.getParameter("type"));
        errors.put("mainText", errorMsg);
        errors.put(testDBMsgs.getString("VIEW_BACKUPS_MISSING"), "");
        errUrls.put(testDBMsgs.getString("VIEW_BACKUPS_MISSING"), URLUtil.getURL(request.getContextPath() + "/console/database/testdb",props));
        request.setAttribute("msgUrls",errUrls);

    } else if( missingBackupsAtSourceError != null && missingBackupsAtSourceError.trim().length() > 0 ) {
        // The source case mirrors the destination case, with the source host in the message.
        String errorMsg = MessageFormat.format(testDBMsgs.getString("SOURCE_BACKUPS_MISSING"), bean.getHost());
        String listPageInstr = testDBMsgs.getString("MISSING_BACKUP_LIST_SOURCE_INSTR");
        if(pageName.equals("/database/rec/config/testdb/customStoragePage"))
          listPageInstr = listPageInstr + testDBMsgs.getString("PREV_PAGE_LIST_SOURCE");
        else
        {
        errorMsg = errorMsg + testDBMsgs.getString("USE_ADVCD_BUTTON_MODIFY_BKUP_MAP");
        listPageInstr = listPageInstr + testDBMsgs.getString("USE_ADVCD_BUTTON_LIST_SOURCE");
        }

        // Store in the cache the instruction and missing backups information
        setCachedObject(pageInfo, "MISSING_BACKUPS_INSTR", listPageInstr);
        setCachedObject(pageInfo, "MISSING_BACKUPS_LIST", missingBackupsAtSourceError);
        setCachedObject(pageInfo, "LIST_BACKUPS_CANCEL", pageName);

        // Construct the URL for "View missing backups"
        Hashtable errUrls = new Hashtable();
        Hashtable props = new Hashtable();
        props.put("event", "listBackups");
        props.put("target", request.getParameter("target"));
        props.put("type", request.getParameter("type"));
        errors.put("mainText", errorMsg);
        errors.put(testDBMsgs.getString("VIEW_BACKUPS_MISSING"), "");
        errUrls.put(testDBMsgs.getString("VIEW_BACKUPS_MISSING"), URLUtil.getURL(request.getContextPath() + "/console/database/testdb",props));
        request.setAttribute("msgUrls",errUrls);
    } else if( noFreeSpaceMsg != null && noFreeSpaceMsg.trim().length() > 0 ){
        if(pageName.equals("/database/rec/config/testdb/customStoragePage"))
          noFreeSpaceMsg = noFreeSpaceMsg + testDBMsgs.getString("MODIFY_TRF_BKUP");
        else
          noFreeSpaceMsg = noFreeSpaceMsg + testDBMsgs.getString("USE_ADVCD_BUTTON_MODIFY_TRF_BKUP");

        errors.put("mainText", noFreeSpaceMsg);
    }

    // Non-empty input always yields at least the title entry, so callers stop on it.
    return errors;
  }

  
  /**
   * Processes credential link event.
   * 
   * @param pageInfo
   *          Contains all the information about the page.
   * @return page name
   */
  private String handleCredentialEvent(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Errors are shown but never block; the current page is always shown again.
    Hashtable errors = onSubmitForm(pageInfo);

    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
    }

    return request.getParameter("pageName");
  }

  
  /**
   * Returns a bean containing the saved credential for source DB host, else
   * create a new bean, if newBean parameter is true.
   * 
   * @param request
   *          HTTPServletRequest
   * @param newBean
   *          boolean indicates whether new bean is requested
   * @return bean
   */
  private EMCredsSegmentBean getSrcHostCreds(HttpServletRequest request, boolean newBean)
  {
    EMCredsSegmentBean srcHostCreds = null;
    // newBean is true when the request has no event, as on a fresh page load, and yields a new
    // unsaved credentials bean. Otherwise the bean held by the cached TestDBObject is reused, or
    // created through initSrcHostCreds when absent.
    if (newBean)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Creating new source-db host EMCredsSegmentBean.");
      srcHostCreds = EMCredentialObjectFactory.createCredsSegmentBean("srcDBHostCreds");
    }
    else
    {
      // If it's existing bean request, get the TestDBObject out of cache
      if (s_log.isDebugEnabled())
        s_log.debug("Getting TestDBObject from cache.");
      TestDBObject bean = (TestDBObject) getCachedObject(request, "defaultBean");

      // If bean is not found in cache, then create the bean
      if (bean == null)
      {
        if (s_log.isDebugEnabled())
          s_log
              .debug("TestDBObject is not available hence creating new source-db host EMCredsSegmentBean.");
        srcHostCreds = EMCredentialObjectFactory.createCredsSegmentBean("srcDBHostCreds");
      }

      // otherwise, check whether the the credential exist for source DB host
      // in the TestDBObject bean
      else
      {
        srcHostCreds = bean.getSrcHostCreds();

        if (srcHostCreds == null)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Source-db host EMCredsSegmentBean is not available.");
          // Create a new instance of EMCredsSegmentBean and set it to
          // TestDBObject.
          bean.initSrcHostCreds();
          srcHostCreds = bean.getSrcHostCreds();
        }
      }
    }
    return srcHostCreds;
  }

  
  /**
   * Returns a bean containing the saved credential for destination DB host,
   * else create a new bean, if newBean parameter is true.
   * 
   * @param request
   *          HTTPServletRequest
   * @param newBean
   *          boolean indicates whether new bean is requested
   * @return bean
   */
  private EMCredsSegmentBean getDestHostCreds(HttpServletRequest request, boolean newBean)
  {
    EMCredsSegmentBean destHostCreds = null;
    if (newBean)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Creating new destination host EMCredsSegmentBean.");
      // Same lookup for the destination host credentials, created through initDestHostCreds when
      // absent.
      destHostCreds = EMCredentialObjectFactory.createCredsSegmentBean("destHostCreds");
    }
    else
    {
      // If it's existing bean request, get the TestDBObject out of cache
      if (s_log.isDebugEnabled())
        s_log.debug("Getting TestDBObject from cache.");
      TestDBObject bean = (TestDBObject) getCachedObject(request, "defaultBean");

      // If bean is not found in cache, then create the bean
      if (bean == null)
      {
        if (s_log.isDebugEnabled())
          s_log
              .debug("TestDBObject is not available hence creating new destination host EMCredsSegmentBean.");
        destHostCreds = EMCredentialObjectFactory.createCredsSegmentBean("destHostCreds");
      }

      // otherwise check whether the the credential exist for destination DB
      // host in the TestDBObject bean
      else
      {
        destHostCreds = bean.getDestHostCreds();

        if (destHostCreds == null)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("destination host EMCredsSegmentBean is not available.");
          // Create a new instance of EMCredsSegmentBean and set it to
          // TestDBObject.
          bean.initDestHostCreds();
          destHostCreds = bean.getDestHostCreds();
        }
      }
    }
    return destHostCreds;
  }

  
  /**
   * Returns a bean containing the saved credential for destination windows
   * service host, else create a new bean, if newBean parameter is true.
   * 
   * @param request
   *          HTTPServletRequest
   * @param newBean
   *          boolean indicates whether new bean is requested
   * @return bean
   */
  private EMCredsSegmentBean getWinSvcHostCreds(HttpServletRequest request, boolean newBean)
  {
    EMCredsSegmentBean winSvcHostCreds = null;
    if (newBean)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Creating new destination windows svc host EMCredsSegmentBean.");
      // Same lookup for the Windows service host credentials, created through initWinSvcHostCreds
      // when absent.
      winSvcHostCreds = EMCredentialObjectFactory
          .createCredsSegmentBean("winSvcHostCreds");
    }
    else
    {
      // If it's existing bean request, get the TestDBObject out of cache
      if (s_log.isDebugEnabled())
        s_log.debug("Getting TestDBObject from cache.");
      TestDBObject bean = (TestDBObject) getCachedObject(request, "defaultBean");

      // If bean is not found in cache, then create the bean
      if (bean == null)
      {
        if (s_log.isDebugEnabled())
          s_log
              .debug("TestDBObject is not available hence creating new destination windows svc host EMCredsSegmentBean.");
        winSvcHostCreds = EMCredentialObjectFactory
            .createCredsSegmentBean("winSvcHostCreds");
      }

      // otherwise, check whether the the credential exist for destination
      // windows
      // service host in the TestDBObject bean
      else
      {
        winSvcHostCreds = bean.getWinSvcHostCreds();

        if (winSvcHostCreds == null)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("destination windows svc host EMCredsSegmentBean is not available.");
          // Create a new instance of EMCredsSegmentBean and set it to
          // TestDBObject.
          bean.initWinSvcHostCreds();
          winSvcHostCreds = bean.getWinSvcHostCreds();
        }
      }
    }
    return winSvcHostCreds;
  }

  
  /**
   * Returns a bean containing the saved ASM credentials for the source DB
   * host's ASM, else create a new bean, if newBean parameter is true.
   * 
   * @param request
   *          HTTPServletRequest
   * @param newBean
   *          boolean indicates whether new bean is requested
   * @return bean
   */
  private EMCredsSegmentBean getAsmCreds(HttpServletRequest request, boolean newBean)
  {
    EMCredsSegmentBean asmCreds = null;
    if (newBean)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Creating new source host EMCredsSegmentBean.");
      asmCreds = EMCredentialObjectFactory.createCredsSegmentBean("asmInstCreds");
    }
    else
    {
      // If it's existing bean request, get the TestDBObject out of cache
      if (s_log.isDebugEnabled())
        s_log.debug("Getting TestDBObject from cache.");
      TestDBObject bean = (TestDBObject) getCachedObject(request, "defaultBean");

      // If bean is not found in cache, then create the bean
      if (bean == null)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("TestDBObject is not available hence creating new ASM EMCredsSegmentBean.");
        asmCreds = EMCredentialObjectFactory.createCredsSegmentBean("asmInstCreds");
      }

      // otherwise, Get ASM credentials saved in TestDBASMBean, if not set new
      // credentials to TestDBASMBean.
      else
      {
        // ASM credentials live in the ASM bean inside the cached TestDBObject and are created
        // through initAsmCreds when absent.
        TestDBASMBean asmBean = bean.getConvertBean();
        asmCreds = asmBean.getAsmCredsBean();

        if (asmCreds == null)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("ASM EMCredsSegmentBean is not available.");
          // create a new instance of EMCredsSegmentBean and set it to
          // TestDBASMBean.
          asmBean.initAsmCreds();
          asmCreds = asmBean.getAsmCredsBean();
        }
      }
    }
    return asmCreds;
  }


    /**
     * Sets the Page Segment Beans for the available Page Segments.
     *
     * @param request the HttpServletRequest object
     * @param allowPrivateCache boolean to indicate if private cache is allowed
     */
    @Override
    protected void populatePageSegmentBeans(HttpServletRequest request,
            boolean allowPrivateCache) {
        // Get the PageSegmentContext
        PageSegmentContext[] psc = getPageSegmentContexts(request);
        // Return if PageSegmentContext is null
        if (psc == null) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("PageSegmentContext's not available.");
            }
            return;
        }

        // Get the name of the event that triggered this action
        String event = request.getParameter("event");
        if (s_log.isDebugEnabled()) {
            s_log.debug("event = " + event);
        }

        String pageName = request.getParameter("pageName");
        if (s_log.isDebugEnabled()) {
            s_log.debug("pageName = " + pageName);
        }

        // Check if we have newly created bean or an old bean
        boolean newBean = (event == null);

        // Iterate through PageSegmentContext for each Page Segment
        String pageSegmentInstanceName = null;
        // Each segment instance name gets its credentials bean. asmInstCreds is filled only on the
        // ASM login page, and other names are left alone.
        for (int i = 0; i < psc.length; i++) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("PageSegmentContext #" + i);
            }
            pageSegmentInstanceName = psc[i].getPageSegmentInstanceName();

            // Set the EMCredsSegmentBean instance for source host credentials
            if ("srcDBHostCreds".equals(pageSegmentInstanceName)) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("Setting source-db host EMCredsSegmentBean in PageSegmentBean.");
                }
                psc[i].setPageSegmentBean(getSrcHostCreds(request, newBean));
            }
            // Set the EMCredsSegmentBean instance for destination host credentials
            else if ("destHostCreds".equals(pageSegmentInstanceName)) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("Setting destination host EMCredsSegmentBean in PageSegmentBean.");
                }
                psc[i].setPageSegmentBean(getDestHostCreds(request, newBean));
            }
            // Set the EMCredsSegmentBean instance for destination win svc host credentials
            else if ("winSvcHostCreds".equals(pageSegmentInstanceName)) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("Setting destination win svc host EMCredsSegmentBean in PageSegmentBean.");
                }
                psc[i].setPageSegmentBean(getWinSvcHostCreds(request, newBean));
            }
            // Set the EMCredsSegmentBean instance for asm instance credentials
            else {
                if ("asmInstCreds".equals(pageSegmentInstanceName)
                        && "/database/rec/config/testdb/asmInstanceLogin".equals(pageName)) {
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Setting ASM EMCredsSegmentBean in PageSegmentBean.");
                    }
                    psc[i].setPageSegmentBean(getAsmCreds(request, newBean));
                }
            }
        }
    }


    private void initCustLocReview(PageInfo pageInfo, TestDBObject bean) {

        // remove cache
        this.removeCachedObject(pageInfo, "DF_LIST_REVIEW");
        this.removeCachedObject(pageInfo, "TF_LIST_REVIEW");
        this.removeCachedObject(pageInfo, "LF_LIST_REVIEW");
        this.removeCachedObject(pageInfo, "CF_LIST_REVIEW");
        this.removeCachedObject(pageInfo, "TBL_LIST_REVIEW");
        this.removeCachedObject(pageInfo, "CON_LIST_REVIEW");

        // storage type 1: review lists per container or tablespace
        if (bean.getDatabaseStorageType() == 1) {
            // Storage type 1 gets one review list, of containers for a CDB or tablespaces
            // otherwise. Type 0 gets four lists for datafiles, tempfiles, log files and control
            // files, all in DISPLAY_REVIEW mode. Other types cache nothing after the removals
            // above.
            AdvConfigFilesList dgReview = new AdvConfigFilesList(NLSUtil.getClientLocale(pageInfo
                    .getServletRequest()), "DISPLAY_REVIEW", bean.isCDB());

            if (bean.isCDB()) {
                dgReview.populate(bean.getContainerDetails());
                this.setCachedObject(pageInfo, "CON_LIST_REVIEW", dgReview);
            } else {
                dgReview.populate(bean.getTablespaceDetails());
                this.setCachedObject(pageInfo, "TBL_LIST_REVIEW", dgReview);
            }
        // storage type 0: review lists per file kind
        } else if (bean.getDatabaseStorageType() == 0) {
            AdvConfigFilesList datafilesReview = new AdvConfigFilesList(NLSUtil
                    .getClientLocale(pageInfo.getServletRequest()),
                    "DISPLAY_REVIEW", bean.isCDB());
            datafilesReview.populate(bean.getDatafileDetails());
            this.setCachedObject(pageInfo, "DF_LIST_REVIEW", datafilesReview);

            AdvConfigFilesList tempfilesReview = new AdvConfigFilesList(NLSUtil
                    .getClientLocale(pageInfo.getServletRequest()),
                    "DISPLAY_REVIEW", bean.isCDB());
            tempfilesReview.populate(bean.getTempfileDetails());
            this.setCachedObject(pageInfo, "TF_LIST_REVIEW", tempfilesReview);

            AdvConfigFilesList logFilesReview = new AdvConfigFilesList(NLSUtil
                    .getClientLocale(pageInfo.getServletRequest()),
                    "DISPLAY_REVIEW", bean.isCDB());
            logFilesReview.populate(bean.getLogFileDetails());
            this.setCachedObject(pageInfo, "LF_LIST_REVIEW", logFilesReview);

            AdvConfigFilesList controlFilesReview = new AdvConfigFilesList(NLSUtil
                    .getClientLocale(pageInfo.getServletRequest()),
                    "DISPLAY_REVIEW", bean.isCDB());
            controlFilesReview.populate(bean.getControlFileDetails());
            this.setCachedObject(pageInfo, "CF_LIST_REVIEW", controlFilesReview);
        }

    }
}
