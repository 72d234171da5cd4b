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

public class TestDBController extends RootController
{
  private static final Category s_log = Category.getInstance(
      TestDBController.class);

  // redirect Pages
  private static final String LAUNCH_PAGE =
      "/database/rec/config/testdb/launch";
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
    private static final String DBREPLAY_CONTEXT = "DBREPLAY_CONTEXT";
    private static final String CREDS_BEAN = "CREDS_BEAN";

  // attributes of state changes between different pages
  private static final String ARCHIVE_DEST_LIST = "ARCHIVE_DEST_LIST";
  private static final String TAPE_SETTINGS_STATE = "tapeSettingsState";
  private static final String ENCRYPTION_STATE = "encryptionState";
  private static final String DB_SETTINGS_HEADER_STATE = "dbSettingsState";
  private static final String DB_STORAGE_HEADER_STATE = "dbStorageState";
  private static final String MEM_PARAM_LIST = "MEM_PARAM_LIST";
  private static final String LISTENERS_LIST = "LISTENERS_LIST";
  private static final String MISSING_BACKUPS_LIST = "MISSING_BACKUPS_LIST";
  private static final String MISSING_BACKUPS_INSTR = "MISSING_BACKUPS_INSTR";
  private static final String FILTERED_PARAM_LIST = "FILTERED_PARAM_LIST";
  private static final String DB_LINKS_LIST = "DB_LINKS_LIST";
  private static final String DIR_OBJS_LIST = "DIR_OBJS_LIST";
  private static final String BACKUP_MAP_LIST = "BACKUP_MAP_LIST";
  private static final String KNOWN_BACKUP_MAP_LIST = "KNOWN_BACKUP_MAP_LIST";
    private static final String LIST_BACKUPS_CANCEL = "LIST_BACKUPS_CANCEL";

  // lists for custom storage locations
  private static final String DATAFILES_LIST = "DATAFILES_LIST";
  private static final String TEMPFILES_LIST = "TEMPFILES_LIST";
  private static final String LOGFILES_LIST = "LOGFILES_LIST";
  private static final String CONTROLFILES_LIST = "CONTROLFILES_LIST";
  private static final String TABLESPACES_LIST = "TABLESPACES_LIST";
  private static final String CONTAINER_LIST = "CONTAINER_LIST";
  private static final String POPULATE_ALL_LOC_CUST =  "customizeAllLoc";
  private static final String POPULATE_ALL_LOC_RESET =  "resetAllLoc";


  // lists for custom storage locations review
  private static final String DF_LIST_REVIEW = "DF_LIST_REVIEW";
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
      // A missing or empty "source" parameter makes the sort event a no-op rather than an error.
      if (source != null && !source.equals(""))
      {
        // TwoDDataSource sources go to the inherited sort; anything else is sorted here only when
        // a UIXDataSource is present, otherwise the event is silently ignored.
        Object sourceObject = getSourceObject(pageInfo, source);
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
    String value = request.getParameter("value");

    if (value != null && value.length() > 0)
    {
      // A non-numeric "value" parameter throws NumberFormatException, which onSort catches, logs
      // and rethrows as a ServletException.
      int colIndex = Integer.parseInt(value);
      String state = ds.getColumnSortingStatusString(colIndex);

      // Flips the direction: a column currently sorted "ascending" is re-sorted descending; any
      // other state (null, "descending" or unsorted) sorts ascending. For example, clicking column
      // 2 twice gives ascending, then descending.
      ds.sort(colIndex, state == null || !state.equals("ascending"));
    }
    // The forwarding page name is returned even when no column value was given.
    return request.getParameter("pageName");
  }

  /**
   * Returns null when there is no replay context and the target type is neither "oracle_database"
   * nor "rac_database".
   */
  private String getCancelURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String cancelURL = null;
    // A cached replay context takes precedence over the target homepage and is returned as the
    // cancel URL unchanged.
    if (getCachedObject(pageInfo, DBREPLAY_CONTEXT) != null)
    {
      cancelURL = (String) getCachedObject(pageInfo, DBREPLAY_CONTEXT);
      return cancelURL;
    }
    // The homepage URL is built only for "oracle_database" and "rac_database" targets; for any
    // other or missing type the cancel URL stays null.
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

    // A failed check is reported through the "errors" request attribute instead of being thrown,
    // and the method then returns false. The page is still rendered, and the error is shown on it.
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

  /**
   * Follows the same error handling as isSourceBackupsAvailable: on failure it records "errors"
   * and returns false.
   */
  private boolean isDBPhysicalStandby(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TestDBUtil util = TestDBUtil.getInstance();
    boolean physicalStandby = false;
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

  /**
   * Follows the same error handling as isSourceBackupsAvailable: on failure it records "errors"
   * and returns false.
   */
  private boolean isAnyBackupOnTape(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TestDBUtil util = TestDBUtil.getInstance();
    boolean onTape = false;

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

  /**
   * Follows the same error handling as isSourceBackupsAvailable: on failure it records "errors"
   * and returns false.
   */
  private boolean isAnyBackupEncrypted(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TestDBUtil util = TestDBUtil.getInstance();
    boolean encrypted = false;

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

  /**
   * Returns the localized page title for the current wizard or sub page, or null when the file
   * name is null or unrecognized. Wizard steps are prefixed with the "CREATE_TESTDB" title and ":
   * ".
   */
  private String getHeader(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    HttpServletRequest request = pageInfo.getServletRequest();
    String header = null;

    if (pageName != null)
    {
      ResourceBundle testdbRb = ResourceBundle.getBundle(TestDBMsg.class.getName(),
          NLSUtil.getClientLocale(pageInfo.getServletRequest()));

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
        // The parameter type is taken from the request parameter first and falls back to the
        // request attribute. Only a value of "Memory" selects the memory header; anything else,
        // including null, shows the filtered parameters header.
        String initParamType = request.getParameter("initParamType");

        if (initParamType == null || initParamType.trim().equals(""))
          initParamType = (String) request.getAttribute("initParamType");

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

    // Relies on getBean returning a TestDBObject; any other bean type fails with a
    // ClassCastException.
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
    // Rebuilds the destination archive log list from the source, keeping only "LOCAL"
    // destinations, and clones each entry so that edits to the destination list leave the source
    // attributes untouched. When the database is not in archive log mode, the destination list
    // stays empty.
    if (object.isArchiveLogMode())
        for (int i=0; i<object.getSrcArchiveLogDestList().size(); i++){
            ArchiveLogAttr attr = (ArchiveLogAttr)object.getSrcArchiveLogDestList().get(i);
            // getLogDestType() must not return null here, or trim() throws.
            if (attr.getLogDestType().trim().equals("LOCAL"))
                object.getDestArchiveLogDestList().add((ArchiveLogAttr)attr.clone());
        }

    // Only the storage-specific details matching the current choice are cleared: with storage type
    // 1, either the container list (for a CDB) or the tablespace list; otherwise, with file format
    // 2, the per-file locations and their originals. The cached tables are dropped together with
    // the bean fields so that the pages rebuild them from scratch.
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

      // The storage type is reset only after the checks above, because those checks read the
      // previous value.
      object.setDatabaseStorageType(0);
      object.setDatabaseStorageLoc(null);

    object.setDiagAudFileBaseLoc(null);

    object.setFlashRecStorageLoc(null);
    object.setFlashRecStorageType(0);
  }
}
