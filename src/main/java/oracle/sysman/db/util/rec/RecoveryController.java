/*
 * Runs the multi-page database recovery wizard as a servlet controller built on DBJobController.
 * One RecoveryBean per wizard is kept in the page cache under "defaultBean", next to cached table
 * data sources for tablespaces, PDBs, datafiles, corrupted blocks and restore points. Each request
 * event is routed to a handler (onNext, handleGoto, handleSort or a named event in onEvent) that
 * first copies the form into the bean, then validates and decides. A handler returns the next
 * page's file name from DBJobParams.pageNames, or sets a PageForward and returns null. Slow remote
 * steps run behind a ProcessBean progress page whose return URL re-enters this controller with a
 * follow-up event, and message boxes are cached so later requests can show them again.
 */
package oracle.sysman.db.util.rec;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.ChangeStateMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.rec.ftb.FlashbackBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.rec.BmrDataSource;
import oracle.sysman.emo.util.rec.DatafileItem;
import oracle.sysman.emo.util.rec.TablespaceItem;

import org.apache.log4j.Category;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;
import oracle.sysman.db.rsc.rec.BackupMsg;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import java.sql.SQLException;
import oracle.sysman.emo.smap.SitemapConstants;
import oracle.sysman.emo.util.rec.idr.IdrFilter;
import java.util.ArrayList;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emo.adm.LoginBean;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import oracle.sysman.db.util.rec.idr.IdrController;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.rec.idr.IdrBean;
import oracle.sysman.emo.util.rec.idr.IdrException;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.DBJobObjectLinkFactory;
import oracle.sysman.emSDK.nav.Link;
import java.util.Locale;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.rec.RecoverObject;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;

public class RecoveryController extends DBJobController
{
  /**
   * Logs under the "em.util.rec" category. Most debug calls are wrapped in isDebugEnabled, so
   * their message strings are only built when debug output is switched on.
   */
  private static final Category m_logger = Category.getInstance("em.util.rec");

  // JB hashkeys
  private static final String ERROR_HASHTABLE = "errorHashtable";
  /**
   * These keys name the cached message box, its message type and its link table. Many methods in
   * this class use the same strings as literals ("errorHashtable", "errorTypeString",
   * "errorURLHashtable"), so a constant and its literal must stay identical or cached messages
   * will not be found again.
   */
  private static final String ERROR_TYPE_STRING = "errorTypeString";
  private static final String ERROR_URL_HASHTABLE = "errorURLHashtable";

  /**
   * Cache key of the page file name that onRedisplayWithError returns. Code that sets it uses the
   * literal "returnURL", and "pageIntro" is likewise written as a literal request attribute in
   * onCheckDbStatus and onRecoveryRemoteOp.
   */
  private static final String RETURN_URL = "returnURL";
  private static final String PAGE_INTRO = "pageIntro";

  /**
   * Name of the request parameter that preselects what to recover. _handleStart and
   * getRecoveryTypePage read it by its literal name "scope".
   */
  public static final String PARAMETER_SCOPE = "scope";

  /**
   * Accepted values of the scope parameter. Each maps to a lower-case object type on the bean, for
   * example "ARCHIVED_LOGS" to "archivelogs". A non-empty value that matches none of them falls
   * back to "database", and an empty value is ignored.
   */
  public static final String SCOPE_WHOLE_DATABASE = "WHOLE_DATABASE";
  public static final String SCOPE_CDB_ROOT = "CDB_ROOT";
  public static final String SCOPE_DATAFILES = "DATAFILES";
  public static final String SCOPE_TABLESPACES = "TABLESPACES";
  public static final String SCOPE_PDBS = "PDBS";
  public static final String SCOPE_ARCHIVED_LOGS = "ARCHIVED_LOGS";
  public static final String SCOPE_TABLES = "TABLES";
  public static final String SCOPE_TRANSACTIONS = "TRANSACTIONS";

  private static final String STORAGE_OPTIONS_PAGE = "/database/rec/recovery/storageOptions";
  
  /**
   * Same text as the event that onEvent sends to onForwardToSelf and that onRecoverObject puts
   * into its redirect URL. Both places use the literal, so the three must match.
   */
  private static final String FORWARD_TO_SELF = "forwardToSelf";


  /**
   * Page that onEvent returns when an event matches none of its branches.
   */
  protected String getDefaultPage()
  {
    return "/console/database/rec/recovery";
  }

  /**
   * Ordinary lookup that reuses any cached RecoveryBean. Only _handleStart forces a new one.
   */
  protected Object getBean(PageInfo pageInfo)
  { 
    return getBean(pageInfo, false);
  }
  
  /**
   * Returns the wizard bean from the page cache and builds a new RecoveryBean in three cases:
   * nothing is cached, the key holds a FlashbackBean (handleGoto shows the flashback flow can
   * leave one there), or newBean is true. A new bean gets the console mode and the EM user name,
   * receives the base class initialisation and is stored with setBean. Afterwards a schedule bean
   * is cached if none is, so later code can cast the result to RecoveryBean and find a schedule
   * bean on job pages.
   */
  private Object getBean(PageInfo pageInfo, boolean newBean)
  { 
    Object bean = getCachedObject(pageInfo, "defaultBean"); 
    if(bean == null || bean instanceof FlashbackBean || newBean == true)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      // Creates the HTTP session if none exists yet, before the new bean and its cached state are
      // set up.
      request.getSession(true);

      RecoveryBean obj = new RecoveryBean(pageInfo);
      // Perform any extra initialization that needs to be done on the default bean.
      obj.setEmbeddedDBConsoleMode(EMServletUtil.isEmbeddedDBConsoleMode());
      obj.setEMUserName(LoginUtil.getUserName(request));
      // Lets the DBJobController base class apply its shared job-bean setup before the bean is
      // cached.
      super.initializeBean(obj, pageInfo, true);
      bean = obj;
      setBean(pageInfo, bean);
    }

    /* get or create the schedule bean and cache it, so that
     * it is never null on the job pages */
    Object schBean = getScheduleBean(pageInfo);
    // The schedule bean comes from the wizard bean itself, so it is the one the job settings are
    // read from later. It is cached under getScheduleBeanName so resetBean can remove it under the
    // same name.
    if (schBean == null)
    {
      schBean = ((RecoveryBean)bean).getJobScheduleBean();
      setCachedObject(pageInfo, getScheduleBeanName(), schBean);
    }

    return bean;
  }

  /**
   * Cache key of this wizard's schedule bean. resetBean and getBean both go through this method,
   * so changing the name keeps them consistent.
   */
  protected String getScheduleBeanName()
  { return "RecoveryscheduleBean"; }

  /**
   * Returns the tablespaces table data source. A cached instance is reused; otherwise the
   * RecoveryBean supplies one, creating the bean first if needed. Either way the result is set as
   * a request attribute and written back to the cache, so the page and later requests see the same
   * object. The PDB, datafile, block and restore point getters below follow the same pattern.
   */
  protected Object getTablespacesDataSourceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Object bean = getCachedObject(pageInfo, "tablespacesDataSourceBean");
    TablespacesDS ds = (TablespacesDS) bean;
    // Only a cache miss asks the bean. A cached data source keeps the selection and scroll
    // position it already has.
    if(bean == null)
    {
      RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
      ds = obj.getTablespacesDataSource();
    }
    request.setAttribute("tablespacesDataSourceBean", ds);
    setCachedObject(pageInfo, "tablespacesDataSourceBean", ds);

    return ds;
  }

  /**
   * Same cache-then-bean pattern as the tablespaces getter, under the key
   * "pluggableDatabasesDataSourceBean". resetBean removes it under that key.
   */
  protected Object getPdbsDataSourceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Object bean = getCachedObject(pageInfo, "pluggableDatabasesDataSourceBean");
    PdbsDS ds = (PdbsDS)bean;
    if(bean == null)
    {
      RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
      ds = obj.getPdbsDataSource();
    }
    request.setAttribute("pluggableDatabasesDataSourceBean", ds);
    setCachedObject(pageInfo, "pluggableDatabasesDataSourceBean", ds);

    return ds;
  }

  /**
   * Same pattern for the datafiles table, under "datafilesDataSourceBean". setRequestAttributes
   * also loads it from page 41 when the requested file is page 48.
   */
  protected Object getDatafilesDataSourceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Object bean = getCachedObject(pageInfo, "datafilesDataSourceBean");
    DatafilesDS ds = (DatafilesDS)bean;
    if(bean == null)
    {
      RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
      ds = obj.getDatafilesDataSource();
    }
    request.setAttribute("datafilesDataSourceBean", ds);
    setCachedObject(pageInfo, "datafilesDataSourceBean", ds);

    return ds;
  }

  /**
   * dsName serves as the cache key, the request attribute name and the argument to
   * getBmrDataSource. This class uses two names, "bmrDatafilesDataSource" and
   * "bmrTablespacesDataSource", so the two block tables are independent objects, and resetBean
   * removes both.
   */
  protected Object getBmrDataSourceBean(PageInfo pageInfo, String dsName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Object bean = getCachedObject(pageInfo, dsName);
    BmrDataSource ds = (BmrDataSource)bean;
    if(bean == null)
    {
      if (m_logger.isDebugEnabled())
        m_logger.debug("RecoveryController:getBmrDataSourceBean: new bean!");          
      RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
      ds = obj.getBmrDataSource(dsName);
    }
    request.setAttribute(dsName, ds);
    setCachedObject(pageInfo, dsName, ds);

    return ds;
  }

  /**
   * Resolves a table navigation source to an object. The current page index selects the data
   * source behind that page's table (47 or 43 tablespaces, 303 PDBs, 48 datafiles, 53 and 52 the
   * two block tables), and the bean property named by source is read from it by reflection. For
   * example, on page 47 with source "tablespacesUI" this returns the tablespaces UI object that
   * handleGoto scrolls.
   */
  protected Object getSourceObject(PageInfo pageInfo, String source)
    throws IntrospectionException, InvocationTargetException, IllegalAccessException
  {
    int pageNameIdx = getPageNameIndex(pageInfo);

    Object bean = null;
    // The index-to-data-source mapping here must match the one in setRequestAttributes, or
    // navigation would act on a different table than the one shown.
    if (pageNameIdx == 47 || pageNameIdx == 43) bean = getTablespacesDataSourceBean(pageInfo);
    else if (pageNameIdx == 303) bean = getPdbsDataSourceBean(pageInfo);
    else if (pageNameIdx == 48) bean = getDatafilesDataSourceBean(pageInfo);
    else if (pageNameIdx == 53) bean = getBmrDataSourceBean(pageInfo, "bmrTablespacesDataSource");
    else if (pageNameIdx == 52) bean = getBmrDataSourceBean(pageInfo, "bmrDatafilesDataSource");

    // Pages without a table yield null, and handleGoto then returns null.
    if(bean == null) return null;
    return BeanUtils.readBeanProperty(bean, source);
  }

  /**
   * Prepares the request before a page renders. After the base attributes it publishes three
   * message bundles wrapped as BundleDataObject, the cached wizard bean, the schedule bean set to
   * the client locale's date format, and the current page's table data source. Calling getBean
   * first ensures that both the wizard bean and the schedule bean are cached before they are read.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    // The bundles are loaded through NLSUtil with the request, so page text follows the client's
    // locale.
    request.setAttribute("recoveryBundle",
                         new BundleDataObject(NLSUtil.getBundle(RecoveryMsg.class.getName(), request)));
    request.setAttribute("commonBundle",
                         new BundleDataObject(NLSUtil.getBundle(CommonMsg.class.getName(), request)));
    request.setAttribute("ChangeStateMsgBundle",
                         new BundleDataObject(NLSUtil.getBundle(ChangeStateMsg.class.getName(), request)));

    // expose the cached default bean in the request
    request.setAttribute("defaultBean", getCachedObject(pageInfo, "defaultBean"));

    //  initialize the Schedule bean with init parameters
    ScheduleBean schBean = (ScheduleBean)getScheduleBean(pageInfo);
    // The schedule bean is configured on every render, so a change of client locale takes effect
    // without rebuilding it.
    if(schBean != null)
    {
      schBean.setUseLocaleDateFormat(true);
      schBean.setLocale(NLSUtil.getClientLocale(request));
    }
    request.setAttribute("scheduleBean", schBean);

    // Load the data source bean of the current page into the request
    String fileName = pageInfo.getFileName();
    // Loads only the data source the current page needs. Page 41 is the one exception: when the
    // requested file is page 48's while the stored index is still 41, the datafiles source is
    // loaded.
    int pageNameIdx = getPageNameIndex(pageInfo);
    if (pageNameIdx == 47 || pageNameIdx == 43) getTablespacesDataSourceBean(pageInfo);
    else if (pageNameIdx == 303) getPdbsDataSourceBean(pageInfo);
    else if (pageNameIdx == 48) getDatafilesDataSourceBean(pageInfo);
    else if (pageNameIdx == 53) getBmrDataSourceBean(pageInfo, "bmrTablespacesDataSource");
    else if (pageNameIdx == 52) getBmrDataSourceBean(pageInfo, "bmrDatafilesDataSource");
    else if (pageNameIdx == 41 && DBJobParams.pageNames[48].equals(fileName) ) getDatafilesDataSourceBean(pageInfo); 
  }

  /**
   * Discards all wizard state of this controller. The bean, every table data source and the
   * schedule bean are removed from both the request and the page cache, any pending message
   * attributes and the cached message box are dropped, and the flashback beans are cleared. The
   * next getBean call therefore builds a new RecoveryBean. onCancel and onViewJob call this when
   * the user leaves the wizard.
   */
  protected void resetBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // remove (ie. reset) the default bean from request,
    // which forces re-initialization of the bean
    request.removeAttribute("defaultBean");
    removeCachedObject(pageInfo, "defaultBean", Integer.MAX_VALUE);

    // Remove datasource beans from request
    request.removeAttribute("tablespacesDataSourceBean");
    // Each data source is removed from both the request and the cache. Clearing only one would let
    // a stale table reappear in a later request.
    removeCachedObject(pageInfo, "tablespacesDataSourceBean");

    request.removeAttribute("pluggableDatabasesDataSourceBean");
    removeCachedObject(pageInfo, "pluggableDatabasesDataSourceBean");

    request.removeAttribute("datafilesDataSourceBean");
    removeCachedObject(pageInfo, "datafilesDataSourceBean");

    request.removeAttribute("bmrTablespacesDataSource");
    removeCachedObject(pageInfo, "bmrTablespacesDataSource");

    request.removeAttribute("bmrDatafilesDataSource");
    removeCachedObject(pageInfo, "bmrDatafilesDataSource");

    request.removeAttribute("scheduleBean");
    removeCachedObject(pageInfo, getScheduleBeanName());

    // Message attributes are removed one by one, so a page rendered after a reset shows no
    // leftover box.
    if (request.getAttribute("messageType") != null) request.removeAttribute("messageType");
    if (request.getAttribute("msgBox") != null) request.removeAttribute("msgBox");
    if (request.getAttribute("msgUrls") != null) request.removeAttribute("msgUrls");

    // Remove Job Browser info
    removeCachedObject(pageInfo, ERROR_HASHTABLE);
    // Together with the removal above, this clears every cached message part, so onSwitchObject
    // and onRedisplayWithError find nothing to restore after a reset.
    removeCachedObject(pageInfo, ERROR_TYPE_STRING);
    removeCachedObject(pageInfo, ERROR_URL_HASHTABLE);

    // Also reset the flashback beans
    resetFlashbackBeans(pageInfo);
  }

  /**
   * Copies check boxes and edited table cells from the submitted form into the bean for the page
   * at pageNameIdx. A browser leaves an unchecked box out of the request, so each flag is set to
   * whether its parameter is present. Table pages pass the request and their UI name to the data
   * source's setSelectedRows. The bean is stored again at the end.
   */
  protected void setCheckBoxes(PageInfo pageInfo, int pageNameIdx)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);

    // Outside embedded console mode and unless tables are being recovered, page 41 attaches the
    // repository connection and calls getJobName, whose return value is discarded.
    if (pageNameIdx == 41)
    {
      if (EMServletUtil.isEmbeddedDBConsoleMode() == false)
      {
        if (obj.getObjectType().equals("tables") == false)
        {
          obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
          obj.getJobName();
        }
      }
    }
    else if (pageNameIdx == 45)
    {
      // The point-in-time boxes are skipped while ignorePITCheckboxes is set. onSwitchPitr and
      // onRestart set that flag around their onSubmitForm calls.
      if (obj.getIgnorePITCheckboxes() == false)
      {
        // The controlfile box is read only when the page shows it, so a hidden box does not reset
        // the bean value to false.
        if (obj.getShowControlfilePIT() )
          obj.setRestorePITControlfile(request.getParameter("restorePITControlfile") != null);

        obj.setOpenReadOnly(request.getParameter("openReadOnly") != null);
      }
    }
    else if (pageNameIdx == 47 || pageNameIdx == 43)
    {
      TablespacesDS ds = (TablespacesDS)getTablespacesDataSourceBean(pageInfo);
      ds.setSelectedRows(request, "tablespacesUI");
      
      // The backup box is read only when the hidden marker "chkBkpTSPITR" is "YES". A form without
      // that marker leaves backupTSPITR unchanged instead of clearing it.
      if (pageNameIdx == 43) {

        String str = request.getParameter("chkBkpTSPITR");
        if ("YES".equals(str)) {
          obj.setBackupTSPITR(request.getParameter("backupTSPITR") != null);
        }
      }
    }
    else if (pageNameIdx == 303)
    {
      PdbsDS ds = (PdbsDS)getPdbsDataSourceBean(pageInfo);
      ds.setSelectedRows(request, "pdbsUI");
    }
    else if (pageNameIdx == 44)
    {
      // The dropped-tablespace box is read only when the PIT boxes are not ignored, a recovery
      // catalog is in use and the option is not disabled. In every other case the bean keeps its
      // previous value.
      if (obj.getIgnorePITCheckboxes() == false && obj.getUseRC() == true && obj.getDisableRestoreDroppedTS() == false)
      {
          obj.setRestoreDroppedTS(request.getParameter("restoreDroppedTS") != null);

      }
    }
    else if (pageNameIdx == 48)
    {
      DatafilesDS ds = (DatafilesDS)getDatafilesDataSourceBean(pageInfo);
      ds.setSelectedRows(request, "datafilesUI");
    }
    else if (pageNameIdx == 49)
    {
      obj.setRestoreValidate(request.getParameter("restoreValidate") != null);
      // This value has three states. A missing parameter leaves the bean unchanged, "true" sets
      // true, and any other text sets false.
      String recallOffsiteBackups = request.getParameter("recallOffsiteBackups");
      if (recallOffsiteBackups != null)
        obj.setRecallOffsiteBackups(recallOffsiteBackups.equals("true"));
    }
    else if (pageNameIdx == 50)
    {
      // no check boxes to read on this page
    }
    else if (pageNameIdx == 46)
    {
      // The update-controlfile box exists only for a restore_only operation with COMMON renaming,
      // so it is read only then.
      if (obj.getOperationType().equals("restore_only") && obj.getRenameType().equals("COMMON") )
        obj.setUpdateControlfile(request.getParameter("updateControlfile") != null);
    }
    else if (pageNameIdx == 51)
    {
      obj.setValidateDatabase(request.getParameter("validateDatabase") != null);
      obj.setExcludeStandby(request.getParameter("excludeStandby") != null);
    }
    else if (pageNameIdx == 52 || pageNameIdx == 53) // datafiles, tablespaces (BMR)
    {
      // Page 52 edits the datafile block table and page 53 the tablespace block table. The name
      // picked here must match the one onNext used when it populated the table.
      String dsName = null;
      if (pageNameIdx == 52) dsName = "bmrDatafilesDataSource";
      else if (pageNameIdx == 53) dsName = "bmrTablespacesDataSource";

      BmrDataSource ds = (BmrDataSource)getBmrDataSourceBean(pageInfo, dsName);
      // Only the visible block of rows is posted. Each edited cell arrives as
      // bmrTwoDUIDataSource:<column>:<row within block>, and row i is written to data row
      // offset+i. For example, with block size 10, first visible row 20 and data column 2,
      // parameter bmrTwoDUIDataSource:2:3 goes to row 23, column 2. Missing parameters leave their
      // cells unchanged.
      final int blsize = ds.getBlockSize();
      final int offset = ds.getBmrTwoDUIDataSource().getIndexOfFirstVisibleRow();
      final int col = ds.getDataColumnIndex();
      String param;
      // copy the edited cells of the visible block back into the data source
      for(int i = 0; i < blsize; i++)
      {
        param = request.getParameter("bmrTwoDUIDataSource:"+ Integer.toString(col) + ":" + Integer.toString(i));
        if( param != null ) ds.setDataAt(offset+i, col, param);
      }
      obj.setValidateBMR(request.getParameter("validateBMR") != null);
    }

    // Stores the updated bean back in the cache under the default key.
    setBean(pageInfo, obj);
  }

  /**
   * Refills the tablespaces data source and scrolls it to the first row. Callers pass showSelected
   * false on the way to the available-tablespaces page and true when returning to the list. type
   * is "Recovery" for page 47 and "tspitr" for page 43. Any exception is printed and swallowed, so
   * the page still renders with whatever the data source holds.
   */
  protected void populateTablespacesDataSourceBean(PageInfo pageInfo, boolean showSelected, String type)
  {
    try
    {
      TablespacesDS ds = (TablespacesDS)getTablespacesDataSourceBean(pageInfo);
      ds.populate(showSelected, type);
      // Scrolling back to row 0 keeps a previous scroll position from pointing past the end of a
      // shorter, refilled list.
      ds.getTablespacesUI().setIndexOfFirstVisibleRow(0);
    }
    catch(Exception e)
    { e.printStackTrace(); }
  }

  /**
   * Same as the tablespaces variant for the PDB table. Callers here always pass "Recovery" as the
   * type.
   */
  protected void populatePdbsDataSourceBean(PageInfo pageInfo, boolean showSelected, String type)
  {
    try
    {
      PdbsDS ds = (PdbsDS)getPdbsDataSourceBean(pageInfo);
      ds.populate(showSelected, type);
      ds.getPdbsUI().setIndexOfFirstVisibleRow(0);
    }
    catch(Exception e)
    { e.printStackTrace(); }
  }

  /**
   * Datafile variant. type is the operation type, "recover_only" or "restore_recover". init is
   * true only when the page is first entered (from _onRecoverObject or the datafile links) and
   * false on add, remove, select or cancel.
   */
  protected void populateDatafilesDataSourceBean(PageInfo pageInfo, boolean showSelected, String type, boolean init)
  {
    try
    {
      DatafilesDS ds = (DatafilesDS)getDatafilesDataSourceBean(pageInfo);
      ds.populate(showSelected, type, init);
      ds.getDatafilesUI().setIndexOfFirstVisibleRow(0);
    }
    catch(Exception e)
    { e.printStackTrace(); }
  }

  /**
   * Fills one block-repair table. getDatafiles is called on the bean first; after that the named
   * data source is fetched or created and populated. Exceptions are printed and not rethrown.
   */
  protected void populateBmrDataSourceBean(PageInfo pageInfo, String dsName)
  {
    try
    {
      RecoveryBean obj = (RecoveryBean)getBean(pageInfo);

      // Grab these to populate the RecoveryBean df/ts arrays
      obj.getDatafiles();

      BmrDataSource ds = (BmrDataSource)getBmrDataSourceBean(pageInfo, dsName);
      // populate runs on every call, so returning to a block page reloads its rows from the bean.
      ds.populate();
    }
    catch(Exception e)
    { e.printStackTrace(); }
  }

  /**
   * Marks each item as selected exactly when it has non-blank block entries. With bmrType
   * "block_id" the datafiles are checked by their block numbers; any other type checks tablespaces
   * by their DBAs. For example, a datafile with block numbers "  " becomes unselected and one with
   * "12,13" becomes selected.
   */
  protected void resyncBmrSelection(PageInfo pageInfo)
  {
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    // getBmrType must not be null here, because equals is called on its result.
    if (obj.getBmrType().equals("block_id") )
    {
      DatafileItem[] dfiList = obj.getDatafiles();
      for(int i = 0; i < dfiList.length; i++)
      {
        if (dfiList[i].getBlockNums() == null || dfiList[i].getBlockNums().trim().length() == 0)
          dfiList[i].setSelected(false);
        else dfiList[i].setSelected(true);
      }
    }
    else
    {
      TablespaceItem[] tsiList = obj.getTablespaces();
      for(int i = 0; i < tsiList.length; i++)
      {
        if (tsiList[i].getDBAs() == null || tsiList[i].getDBAs().trim().length() == 0)
          tsiList[i].setSelected(false);
        else tsiList[i].setSelected(true);
      }
    }
  }

  /**
   * Removes ten flashback-related beans from the page cache and then from the HTTP session.
   * Clearing only one place would let the other supply stale values.
   */
  protected void resetFlashbackBeans(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, "flashbackBean");
    removeCachedObject(pageInfo, "dependBean");
    removeCachedObject(pageInfo, "matchedRowsDataSourceBean");
    removeCachedObject(pageInfo, "rowVersionsDataSourceBean");
    removeCachedObject(pageInfo, "txnInfoDataSourceBean");
    removeCachedObject(pageInfo, "selectColsDataSourceBean");
    removeCachedObject(pageInfo, "selectTablesDataSourceBean");
    removeCachedObject(pageInfo, "rowChangesDataSourceBean");
    removeCachedObject(pageInfo, "recycleBinBean");
    removeCachedObject(pageInfo, "undropRenameDataSourceBean");

    HttpServletRequest request = pageInfo.getServletRequest();
    // getSession(true) creates a session if none exists, so the session removals below always have
    // a session to act on.
    HttpSession session = request.getSession(true);

    // also remove the copies kept in the session
    session.removeAttribute("flashbackBean");
    session.removeAttribute("dependBean");
    session.removeAttribute("matchedRowsDataSourceBean");
    session.removeAttribute("rowVersionsDataSourceBean");
    session.removeAttribute("txnInfoDataSourceBean");
    session.removeAttribute("selectColsDataSourceBean");
    session.removeAttribute("selectTablesDataSourceBean");
    session.removeAttribute("rowChangesDataSourceBean");
    session.removeAttribute("recycleBinBean");
    session.removeAttribute("undropRenameDataSourceBean");
  }
  
  /**
   * Prepares the credential page segment from the repository connection. A non-empty error string
   * from initEMCredsSegmentBean becomes an error box in the request and in the cache (with an
   * empty link table), and false is returned. A null or empty string means success: the segment
   * bean is attached to the page and true is returned.
   */
  private boolean credsInitialize(PageInfo pageInfo, RecoveryBean obj)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Initialize the creds pages
    EMConnection repConn = getRepositoryConnection(pageInfo);
    String error = obj.initEMCredsSegmentBean(repConn);

    // An empty string counts as success, the same as null.
    if (error != null && error.equals("") == false)
    {
      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
      Hashtable errors = new Hashtable();
      Hashtable errorsUrls = new Hashtable();

      errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE") );
      errors.put("mainText", error);
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);

      // Caching the box lets later events on the same page, such as credseg_ events or
      // onSwitchObject, show the error again.
      setCachedObject(pageInfo, ERROR_HASHTABLE, errors);
      setCachedObject(pageInfo, ERROR_TYPE_STRING, request.getAttribute("messageType") );
      setCachedObject(pageInfo, ERROR_URL_HASHTABLE, errorsUrls);

      return false;
    }
    else
    {   
      // On success the segment bean is put into the first page segment context for the page to
      // render.
      populateCredsPageSegmentBeans(obj, request, true);
      return true;
    }
  }
  
  /**
   * Starts the wizard. The base start runs, the page name table is initialised, and _handleStart
   * chooses the first page. When that page is page 58 or page 41, the credential segment is
   * prepared as well; its success flag is not checked here.
   */
  protected String handleStart(PageInfo pageInfo)
    throws ServletException, IOException
  {
    super.handleStart(pageInfo);
    // Page names must be initialised before any pageNames lookup below or in _handleStart.
    DBJobParams.initPageNames();

    pageInfo.getServletRequest();
    String retPage = _handleStart(pageInfo);

    // Initialize the credentials when one of these pages is shown
    if (retPage != null &&
        (retPage.equals(DBJobParams.pageNames[58]) ||
         retPage.equals(DBJobParams.pageNames[41])))
    {
      // Uses the new bean that _handleStart just cached.
      RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
      credsInitialize(pageInfo, obj);
      
    }
    return retPage;
  }


  // ************************************************************************************************
  // Private methods
  // ************************************************************************************************

  // helper method to initialize the parameter bean
  
  private String _handleStart(PageInfo pageInfo) throws ServletException, IOException
  {
    // Builds a new RecoveryBean, so every start discards earlier wizard choices. It reports an
    // unusable recovery catalog, applies the idrShow and scope parameters, and then branches on
    // database status: OPEN or MOUNTED goes to the recovery type page at index 41; otherwise a
    // missing host user name leads to page 58 with an information box; any other case goes to
    // onCheckDbStatus.
    HttpServletRequest request = pageInfo.getServletRequest();

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo, true);
    // A catalog problem only adds a message and does not stop the wizard. When the credentials are
    // bad, that text is chosen over the obsolete-catalog text.
    if (obj.getUseRC() && (obj.isRcObsolete() || obj.isRcCredsBad()))
    {
      String error = null;
      ResourceBundle catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), request);
      
      if (obj.isRcCredsBad())
        error = catalogBundle.getString("RC_CREDS_ERROR2");
      else 
        error = catalogBundle.getString("RC_OBSOLETE_ERROR");
      // The bundle text contains a {0} placeholder that is replaced by the formatted catalog name,
      // so a text such as "Catalog {0} is obsolete" becomes "Catalog rc1 is obsolete" for catalog
      // rc1.
      MessageFormat msgFmt = new MessageFormat(error);

      String rcName = obj.getRcFormattedName();
      
      Object[] args = { rcName };
      
      error = msgFmt.format(args);
    
      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
      Hashtable errors    = new Hashtable();
      Hashtable errorsUrls = new Hashtable();
      
      errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
      errors.put("mainText",     error);
      
      // A clickable entry in a message box uses the same label in two tables: an empty text in the
      // box table and the link target in the URL table. The rest of this class follows the same
      // convention.
      String urlStr = catalogBundle.getString("CATALOG_LIST");
      String catalogUrl = CatalogController.getCatalogListControllerURI(pageInfo, "start", getCancelURL(pageInfo));                          
      errors.put(urlStr,           "");
      errorsUrls.put(urlStr,       catalogUrl);
                          
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox",  errors);
      request.setAttribute("msgUrls", errorsUrls);
      // The box is cached as well as set on the request, so handlers that run after a later
      // request can show it again.
      setCachedObject(pageInfo, "errorHashtable", errors);
      setCachedObject(pageInfo, "errorTypeString", request.getAttribute("messageType"));
      setCachedObject(pageInfo, "errorURLHashtable", errorsUrls);
    }
    
    String dbStatus = obj.getDbStatus();
    
    String parameter = request.getParameter("idrShow");
    // Only the exact text "false" hides the repair advisor; a missing or other value leaves the
    // bean's default.
    if ((parameter != null) && ("false".equals(parameter)))
    {
      obj.setShowDatabaseRepairAdvisor(false);
    }
    
    // Maps the scope parameter to a bean object type, for example "TABLESPACES" to "tablespaces".
    // An unknown non-empty value becomes "database". getRecoveryTypePage repeats this mapping for
    // ARCHIVELOG databases.
    parameter = request.getParameter("scope");
    if ((parameter != null) && (!parameter.equals("")))
    {
      String objectType = "database";
      if (parameter.equals("DATAFILES")) objectType = "datafiles";
      else if (parameter.equals("CDB_ROOT")) objectType = "cdb_root";
      else if (parameter.equals("TABLESPACES")) objectType = "tablespaces";
      else if (parameter.equals("PDBS")) objectType = "pdbs";
      else if (parameter.equals("ARCHIVED_LOGS")) objectType = "archivelogs";
      else if (parameter.equals("TABLES")) objectType = "tables";
      else if (parameter.equals("TRANSACTIONS")) objectType = "transactions";
      obj.setObjectType(objectType);
    }
    
    ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
    // For an OPEN or MOUNTED database the wizard begins at the recovery type page without further
    // remote checks.
    if (dbStatus.equals("OPEN") || dbStatus.equals("MOUNTED"))
    {
      // When noarchivelog CDB or PDB recovery is disabled, an information box says so, but the
      // type page still opens.
      if (obj.getDisableCdbNoarchivelog() || obj.getDisablePdbNoarchivelog())
      {
        ResourceBundle backupBundle = NLSUtil.getBundle(BackupMsg.class.getName(), request);
        String pdbMsg = backupBundle.getString("PDB_NOARCHIVELOG_UNSUPPORTED_INFO");

        Hashtable info = new Hashtable();
        info.put("titleText", commonBundle.getString("INFORMATION"));
        info.put("mainText",  pdbMsg);
        request.setAttribute("messageType", "info");
        request.setAttribute("msgBox",  info);
      }
      
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_type_page");
      int firstPageNameIdx = 41;
      // Re-stores the bean that is already cached, then records page 41 as the current index
      // before building that page.
      setBean(pageInfo, getBean(pageInfo));
      setPageNameIndex(pageInfo, firstPageNameIdx);
      return getRecoveryTypePage(pageInfo, true);
    }
    else if (obj.getHostUserName() == null)
    {
      Hashtable info = new Hashtable();
      Hashtable infoUrls = new Hashtable();

      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_database_down_page");
      info.put(commonBundle.getString("INFORMATION"), recoveryBundle.getString("DB_DOWN_INFO2"));
      // The link targets the wizard start URL with the INFORMATION label as anchor.
      infoUrls.put(commonBundle.getString("INFORMATION"), getRecoveryURLWithLabel(pageInfo, commonBundle.getString("INFORMATION")));
      request.setAttribute("messageType", "info");
      int firstPageNameIdx = 58;
      request.setAttribute("msgBox", info);
      request.setAttribute("msgUrls", infoUrls);

      setCachedObject(pageInfo, "errorHashtable", info);
      setCachedObject(pageInfo, "errorTypeString", request.getAttribute("messageType"));
      setCachedObject(pageInfo, "errorURLHashtable", infoUrls);

      setBean(pageInfo, getBean(pageInfo));
      setPageNameIndex(pageInfo, firstPageNameIdx);
      return DBJobParams.pageNames[firstPageNameIdx];
    }
    else
    {
      // A database that is not up but has a host user name is probed remotely; onCheckDbStatus may
      // return null after setting a progress page forward.
      return onCheckDbStatus(pageInfo, true);
    }
  }

  
  /**
   * Finishes the wizard. For every object type except "spfile" the base finish runs; spfile
   * recovery only saves the form. In both cases the index moves to page 60 and that page's name is
   * returned.
   */
  protected String handleFinish(PageInfo pageInfo) throws ServletException, IOException
  {
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    
    if (!obj.getObjectType().equals("spfile"))
      super.handleFinish(pageInfo);
    else
      this.onSubmitForm(pageInfo);

    // Set to task done page
    int lastPageNameIdx = 60;
    // Both paths end on the same page index, whichever branch ran above.
    setPageNameIndex(pageInfo, lastPageNameIdx);

    return DBJobParams.pageNames[lastPageNameIdx];
  }

  
  /**
   * Back from page 60 is refused when the bean reports a modified state: an error box is shown and
   * the same page returned. Every other case uses the base class's Back handling.
   */
  protected String handlePrev(PageInfo pageInfo) throws ServletException, IOException
  {
    int currPageNameIdx = getPageNameIndex(pageInfo);
    
    if ((currPageNameIdx == 60))
    {
      RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
      if (obj.getModified())
      {
        HttpServletRequest request    = pageInfo.getServletRequest();
  
        // modified, don't allow user to go back
        Hashtable errors = new Hashtable();
        
        ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
        errors.put("titleText", recoveryBundle.getString("UNABLE_GO_BACK_MSG"));
        errors.put("mainText",  recoveryBundle.getString("UNABLE_GO_BACK_SCRIPT_MSG"));
        request.setAttribute("messageType", "error");
        request.setAttribute("msgBox",  errors);
        
        return DBJobParams.pageNames[currPageNameIdx];
      }
    }
    
    // The base class moves back through the recorded page history.
    return super.handlePrev(pageInfo);
  }


  // ************************************************************************************************
  // Protected methods
  // ************************************************************************************************
  protected int selectObjectType(PageInfo pageInfo, String objectType, String operationType, boolean isCDB)
  {
    // Leaves this wizard for the flashback controller. The URL carries a goto event from table
    // navigation at value 1, the object and operation types, and resetConn "true" only for tables
    // on a CDB; target and type are appended. Returns 71, the index onGoto checks for when the
    // flow comes back.
    HttpServletRequest request      = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("source", "tableNav");
    props.put("value", "1");
    props.put("event", "goto");
    props.put("objectType", objectType);
    props.put("operationType", operationType);
    // For example, objectType "tables" with isCDB true gives resetConn "true"; any other
    // combination gives "false".
    String resetConn = (isCDB && "tables".equals(objectType)) ? "true" : "false";
    props.put("resetConn", resetConn);
    String url = URLUtil.getURL("/console/database/rec/flashback", props);
    url = ParamUtil.appendParams(url, "target,type", request);
    PageForward newPage = new PageForward(request.getContextPath() + url, true);
    setPageForward(pageInfo, newPage);
    // 71 is an index the rest of the class recognises, and the actual navigation is the
    // PageForward set above.
    return 71;
  }

  
  // ************************************************************************************************
  // Overridden DBJobController methods
  // ************************************************************************************************
  
  /**
   * Method handle next.
   * @param PageInfo pageInfo
   * @param int pageNameIdx
   * @return int index of the page to show next
   */
  protected int onNext(PageInfo pageInfo, int pageNameIdx) throws ServletException, IOException 
  {
    // Returns the index of the page after pageNameIdx. Invalid input keeps the current index, and
    // the validation error stays in the request. Each branch names a successor and sets its help
    // topic. Where a page is skipped, such as the schedule page in embedded console mode or the
    // rename page without a target connection, the page sequence counter moves forward by more
    // than one. An index with no branch is returned unchanged.
    if (!validatePage(pageInfo, pageNameIdx)) return pageNameIdx;

    HttpServletRequest request      = pageInfo.getServletRequest();
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    // Page 45 handles point-in-time input. restore_recover goes through incarnation checks and
    // flashback choices; other operations go straight to the review or schedule page.
    if (pageNameIdx == 45)
    {
      if (obj.getOperationType().equals("restore_recover"))
      {
        obj.removeAllValidationErrors();  // remove any previous validation error
        
        // The incarnation saved depends on the range type: a restore point, a time or an SCN.
        // Other range types save nothing here.
        if (obj.getPitrType().equals("point_in_time") && obj.getRangeType().equals("restore_point"))
        {
          obj.getRestorePointAttr(); // call to get the restore point name
          obj.saveIncarnationNumberForRestorePoint(obj.getRestorePointNameUnquoted());
        }
        else if (obj.getPitrType().equals("point_in_time") && obj.getRangeType().equals("time"))
        {
          obj.saveIncarnationNumberForTime(obj.getUntilTime());
        }
        else if (obj.getPitrType().equals("point_in_time") && obj.getRangeType().equals("scn"))
        {
          obj.saveIncarnationNumberForSCN(obj.getUntilSCN());
        }
        // Validation entries are resource keys. The first key containing "ERROR" shows its text
        // and keeps the user on page 45. Keys containing "WARNING" set a warning box; each warning
        // replaces the previous box, so only the last one shows, and an error after a warning
        // replaces it.
        Vector errVector = obj.getValidationErrors();
        if ((errVector != null) && (errVector.size() > 0))
        {
          Hashtable errors;

          errors = new Hashtable();

          ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
          for (int i=0; i < errVector.size(); i++)
          {
            // found error from data model
            if (((String) errVector.elementAt(i)).indexOf("ERROR") >= 0)
            {
              setRequestErrors(request, recoveryBundle.getString("ERROR_TITLE"), recoveryBundle.getString((String) errVector.elementAt(i)));
              return 45;
            }
            // found warning from data model            
            else if (((String) errVector.elementAt(i)).indexOf("WARNING") >= 0)
            {
              setRequestWarnings(request, recoveryBundle.getString("WARNING_TITLE"), recoveryBundle.getString((String) errVector.elementAt(i)));
            }
          }
        }

        // The flashback page 55 is offered when flashback is usable and the point in time is
        // within range, or when the target is a restore point of type "YES" and flashback is
        // enabled. useFlashback then defaults to "true".
        if (obj.isFlashbackUsable() && obj.getPitrType().equals("point_in_time") && obj.isWithinFlashbackRange())
        {
          obj.setUseFlashback("true");       // default to true
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_flashback_database_page");
          return 55;
        }
        else if (obj.getPitrType().equals("point_in_time") && obj.getRangeType().equals("restore_point") 
            && "YES".equals(obj.getRestorePointType()) && obj.getEnableFlashback())
        {
          obj.setUseFlashback("true");       // default to true
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_flashback_database_page");
          return 55;
        }
        else
        {
          // Without a target connection the rename page is skipped: embedded console mode jumps
          // three sequence steps to review (60), other modes two steps to schedule (57) with a
          // default unique job name. With a connection the rename page 46 follows, and the
          // sequence moves one step when flashback is enabled.
          int pageSeq = getPageSequence(pageInfo);
          if (obj.getTargetConnection() == null)
          {
            //
            // if embedded db console, skip setting the schedule options
            //
            if (EMServletUtil.isEmbeddedDBConsoleMode())
            {
              pageSeq+=3;
              setPageSequence(pageInfo, pageSeq);
              Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
              return 60;
            }
            else
            {
              pageSeq+=2;
              setPageSequence(pageInfo, pageSeq);
              obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
              obj.setDefaultUniqueJobName();
              Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
              return 57;
            }
          }
          else
          {
            if (obj.getEnableFlashback())
              pageSeq++;
            setPageSequence(pageInfo, pageSeq);
            Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_rename_page");
            return 46;
          }
        }
      }
      else
      {    
        // Operations other than restore_recover on page 45 go straight to review in embedded
        // console mode (one extra step) or to the schedule page otherwise.
        if (EMServletUtil.isEmbeddedDBConsoleMode())
        {
          int pageSeq = getPageSequence(pageInfo);
          pageSeq++;
          setPageSequence(pageInfo, pageSeq);
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
          return 60;
        }
        else
        {
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
          return 57;
        }
      }
    }
    else if (pageNameIdx == 55)
    {
      // Choosing flashback on page 55 skips the rename page: two extra steps to review in embedded
      // console mode, otherwise one extra step to schedule with the repository connection
      // attached. Declining goes to the rename page 46.
      if (obj.getUseFlashback().equals("true"))
      {
        int pageSeq = getPageSequence(pageInfo);
        if (EMServletUtil.isEmbeddedDBConsoleMode())
        {
          // if embedded db console, skip scheduling page
          pageSeq+=2;
          setPageSequence(pageInfo, pageSeq);
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
          return 60;
        }
        else {
          pageSeq++;
          setPageSequence(pageInfo, pageSeq);
          obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
          return 57;
        }        
      }
      else
      {
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_rename_page");
        return 46;
      }
    }
    else if (pageNameIdx == 49)
    {
      int pageSeq = getPageSequence(pageInfo);
      // On the backup page 49 the rename page is normally next when a target connection exists.
      // When renaming is skipped, only embedded console mode with a MOUNTED database goes directly
      // to review; every other case goes to schedule with a default job name.
      if (!obj.getSkipRename())
      {
        if (obj.getTargetConnection() == null)
        {
          // if embedded db console, skip scheduling page
          if (EMServletUtil.isEmbeddedDBConsoleMode())
          {
            pageSeq+=2;
            setPageSequence(pageInfo, pageSeq);
            Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
            return 60;
          }
          else
          {
            pageSeq++;
            setPageSequence(pageInfo, pageSeq);
            obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
            obj.setDefaultUniqueJobName();
            Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
            return 57;
          }
        }
        else
        {
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_rename_page");
          return 46;
        }
      }
      else if (EMServletUtil.isEmbeddedDBConsoleMode() && obj.getDbStatus().equals("MOUNTED"))
      {
        // if embedded db console, skip scheduling page
        pageSeq = pageSeq + 2;
        setPageSequence(pageInfo, pageSeq);
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
        return 60;
      }
      else {
        pageSeq++;
        setPageSequence(pageInfo, pageSeq);
        obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
        obj.setDefaultUniqueJobName();
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
        return 57;
      }
    }
    else if (pageNameIdx == 303)
    {
      // The PDB selection page has its own routing, which validates and returns an index directly.
      return onRecoverPdbDatabase(pageInfo);
    }
    else if (pageNameIdx == 47)
    {
      // The tablespace list page routes by operation type: restore_only loads backup tags and
      // shows the backup page 49, recover_only goes to review or schedule, and any other type goes
      // to the rename page 46.
      String operationType = obj.getOperationType();
      if (operationType.equals("restore_only"))
      {
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_backup_page");
        // restore_only, no validation
        obj.getBackupTags();
        return 49;
      }
      else if (operationType.equals("recover_only"))
      {
        if (EMServletUtil.isEmbeddedDBConsoleMode())
        {
          int pageSeq = getPageSequence(pageInfo);
          pageSeq++;
          setPageSequence(pageInfo, pageSeq);
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
          return 60;
        }
        else {
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
          return 57;
        }
      }
      else
      {
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_rename_page");
        return 46;
      }
    }
    else if (pageNameIdx == 48)
    {
      // Same routing as the tablespace list page, applied to the datafile list.
      String operationType = obj.getOperationType();
      if (operationType.equals("restore_only"))
      {
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_backup_page");
        // restore_only, no validation
        obj.getBackupTags();
        return 49;
      }
      else if (operationType.equals("recover_only"))
      {
        if (EMServletUtil.isEmbeddedDBConsoleMode())
        {
          int pageSeq = getPageSequence(pageInfo);
          pageSeq++;
          setPageSequence(pageInfo, pageSeq);
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
          return 60;
        }
        else {
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
          return 57;
        }
      }
      else
      {
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_rename_page");
        return 46;
      }
    }
    else if (pageNameIdx == 50)
    {
      // The archived-log range page goes to review in embedded console mode and to schedule
      // otherwise. Pages 46, 52 and 53 below follow the same pattern.
      if (EMServletUtil.isEmbeddedDBConsoleMode())
      {
        int pageSeq = getPageSequence(pageInfo);
        pageSeq++;
        setPageSequence(pageInfo, pageSeq);
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
        return 60;
      }
      else {
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
        return 57;
      }
    }
    else if (pageNameIdx == 46)
    {
      if (EMServletUtil.isEmbeddedDBConsoleMode())
      {
        int pageSeq = getPageSequence(pageInfo);
        pageSeq++;
        setPageSequence(pageInfo, pageSeq);
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
        return 60;
      }
      else {
        // Leaving the rename page for the schedule page attaches the repository connection first.
        obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
        return 57;
      }
    }
    else if (pageNameIdx == 51)
    {
      // On the block recovery page the block type decides. "corruption_list" either goes to the
      // datafile block page 52, runs a database validation behind a progress page, or skips
      // straight to review or schedule when validation is not offered. "block_id" leads to page 52
      // and "block_address" to page 53. Any other type falls through and keeps the current index.
      String bmrType = obj.getBmrType();
      if (bmrType.equals("corruption_list"))
      {
        if (obj.getShowValidateDatabase())
        {
          if (!obj.getValidateDatabase())
          {
            populateBmrDataSourceBean(pageInfo, "bmrDatafilesDataSource");
            Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_corrupted_blocks_page");
            return 52;
          }
          else
          {
            // validate database step
            ProcessBean pb = null;
            ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
            ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
            // The validation runs as a ProcessBean step named "validateDatabase" with this bean as
            // the processing object. The same index is returned because the PageForward to the
            // progress page does the navigation.
            pb = new ProcessBean();
            pb.setProcessingObject(obj);
            pb.addStep("validateDatabase", commonBundle.getString("STEP") + recoveryBundle.getString("VALIDATE_DATABASE"));
            pb.setPageHeader(recoveryBundle.getString("RECOVERY_BLOCK_RECOVERY"));
            pb.setPrimaryMessage(recoveryBundle.getString("VALIDATE_DATABASE"));
            pb.setSecondaryMessage("");
            // Appending target and type lets the progress page come back to this controller with
            // event validateDatabase, which onEvent sends to onValidateDatabase.
            String returnUrl = getControllerURI(pageInfo) + "?event=validateDatabase";
            returnUrl = ParamUtil.appendParams(returnUrl, "target,type", pageInfo.getServletRequest());
            pb.setReturnURL(returnUrl);
            pb.setSelectedGlobalTabOrButton("targets");
            pb.setSelectedGlobalHeader("allTargets");
            pb.storeData(request);
            setPageForward(pageInfo,
                           ProgressPageUtils.getPageForwardForProgressPage(request, pb));
            return pageNameIdx;
          }
        }
        else
        {
          // Without a validation offer the block pages are skipped: two extra steps to review in
          // embedded console mode, one to schedule otherwise.
          int pageSeq = getPageSequence(pageInfo);
          if (EMServletUtil.isEmbeddedDBConsoleMode())
          {
            pageSeq+=2;
            setPageSequence(pageInfo, pageSeq);
            Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
            return 60;
          }
          else {
            pageSeq++;
            setPageSequence(pageInfo, pageSeq);
            Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
            return 57;
          }
        }
      }
      else 
      {
        // The two block types fill different tables, and each page reads back the table filled
        // here.
        if (bmrType.equals("block_id"))
        {
          populateBmrDataSourceBean(pageInfo, "bmrDatafilesDataSource");
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_corrupted_blocks_page");
          return 52;
        }
        else if (bmrType.equals("block_address"))
        {
          populateBmrDataSourceBean(pageInfo, "bmrTablespacesDataSource");
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_corrupted_blocks_page");
          return 53;
        }
      }
    }
    else if (pageNameIdx == 52)
    {
      if (EMServletUtil.isEmbeddedDBConsoleMode())
      {
        int pageSeq = getPageSequence(pageInfo);
        pageSeq++;
        setPageSequence(pageInfo, pageSeq);
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
        return 60;
      }
      else {
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
        return 57;
      }
    }
    else if (pageNameIdx == 53)
    {
      if (EMServletUtil.isEmbeddedDBConsoleMode())
      {
        int pageSeq = getPageSequence(pageInfo);
        pageSeq++;
        setPageSequence(pageInfo, pageSeq);
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
        return 60;
      }
      else {
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
        return 57;
      }
    }
    else if (pageNameIdx == 44)
    {
      // The point-in-time choice page sends pitrType "recent" to the tablespace list 47 in
      // "Recovery" mode; any other pitrType goes to page 43 in "tspitr" mode. Both list only the
      // selected rows.
      if (obj.getPitrType().equals("recent"))
      {
        populateTablespacesDataSourceBean(pageInfo, true, "Recovery");
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_tablespaces_page");
        return 47;
      }
      else
      {
        populateTablespacesDataSourceBean(pageInfo, true, "tspitr");
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_tablespaces_for_pitr_page");
        return 43;
      }
    }
    else if (pageNameIdx == 43)
    {
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_rename_page");
      return 46;
    }

    // *** SCHEDULE PAGE ******************************************
    else if (pageNameIdx == 57)
    {
      // After the schedule page 57 the review page 60 always follows.
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
      return 60;
    }  
    
    // Unknown indexes, and block types that match no branch, stay on the current page.
    return pageNameIdx;
  }

  
  /**
   * Moves from the flashback page to the first page for the selected object type.
   * @param PageInfo pageInfo
   */
  protected void onGoto(PageInfo pageInfo) throws ServletException, IOException 
  {
    // Acts only on index 71, which selectObjectType and getFtxPage return when leaving for another
    // controller. The stored index is reset to the first page for the bean's object type so that
    // wizard navigation can continue. Object types with no branch, such as tables, leave the index
    // at 71.
    HttpServletRequest request      = pageInfo.getServletRequest();
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);

    int pageNameIdx = getPageNameIndex(pageInfo);

    
    if ((pageNameIdx == 71))
    {
      String objectType = obj.getObjectType();
      boolean enableFlashback = obj.getEnableFlashback();
      
      if (objectType.equals("database"))
        setPageNameIndex(pageInfo, 45);
      else if (objectType.equals("cdb_root"))
        setPageNameIndex(pageInfo, 46);
      else if (objectType.equals("pdbs"))
        setPageNameIndex(pageInfo, 303);
      else if (objectType.equals("datafiles"))
        setPageNameIndex(pageInfo, 48);
      else if (objectType.equals("tablespaces"))
      {
        // Tablespaces start at the point-in-time choice page 44 only when isDB10orHigher is true
        // and flashback is enabled; otherwise they start at the plain list 47.
        if (obj.isDB10orHigher() && enableFlashback)
          setPageNameIndex(pageInfo, 44);
        else
          setPageNameIndex(pageInfo, 47);
      }
      else if (objectType.equals("archivelogs"))
        setPageNameIndex(pageInfo, 50);
    }
    

  }


  /**
   * We override the handleSort method here to show the page of the sorted
   * table of available tablespaces, PDBs or datafiles.
   * 
   * @param pageInfo
   * @return Page to show after sort
   * @exception ServletException
   * @exception IOException
   */

  protected String handleSort(PageInfo pageInfo) throws ServletException,
   IOException
    {
      // The base sort runs first so the table order changes. The pageSource parameter then picks
      // which available-items page to redisplay (42 for tablespaces, 304 for PDBs, 64 for
      // datafiles); without a match the base result is used.
      String defaultPage = super.handleSort(pageInfo);

      HttpServletRequest request = pageInfo.getServletRequest();
      
      // pageSource is set by the available-items pages. Its absence means the sort came from an
      // ordinary wizard page.
      if (request.getParameter("pageSource") != null) {
      String pageSource =  request.getParameter("pageSource");
      if(pageSource.equals("availableTS")) {
        return DBJobParams.pageNames[42];
      } else if(pageSource.equals("availablePDB")) {
          return DBJobParams.pageNames[304];
      } else if(pageSource.equals("availableDF")) {
          return DBJobParams.pageNames[64];
      }
      }
      
      return defaultPage;
    }


  protected String handleGoto(PageInfo pageInfo) throws ServletException,
  IOException
   {
     
     Object sourceObject;
     HttpServletRequest request = pageInfo.getServletRequest();
     // source names either the flashback navigation link ("tableNav") or a table property to
     // scroll. It must be present, because equals is called on it.
     String source = request.getParameter("source");
     
     // Coming back from the flashback flow, a FlashbackBean left under the default key is
     // replaced: getBean sees the FlashbackBean, builds a new RecoveryBean, and the flashback
     // object and operation types are copied into it. The page sequence and history are then
     // cleared, so Back does not lead into the flashback pages.
     if (source.equals("tableNav")) {
       Object oldBean = getCachedObject(pageInfo, "defaultBean");
       if (oldBean != null && oldBean instanceof FlashbackBean) {
         RecoveryBean bean = (RecoveryBean) getBean(pageInfo);
         bean.setObjectType(((FlashbackBean) oldBean).getObjectType());
         bean.setOperationType(((FlashbackBean) oldBean).getOperationType());
         resetPageSequence(pageInfo);
         clearPrevPageIndices(pageInfo);
       }
     } else {
       // For table scrolling the form is saved first, so selections on the visible rows are kept
       // before the view moves.
       onSubmitForm(pageInfo);

       try
         {
           sourceObject = getSourceObject(pageInfo, source);
         }
       catch (Exception e)
         {
           e.printStackTrace();
           // Reflection errors from the property lookup are printed and turned into a
           // ServletException for the framework to report.
           throw new ServletException(e.toString());
         }

       // A page with no table yields no source object, and null is returned.
       if (sourceObject == null)
         {
           return null;
         }

       String value = request.getParameter("value");
       
       
       // On the available-items pages, value is a 1-based row number that becomes the 0-based
       // first visible row; for example, value "11" shows rows from index 10. An empty value keeps
       // the current position.
       if(request.getParameter("pageSource") != null) {
         String pageSource =  request.getParameter("pageSource");
         if(pageSource.equals("availableTS")) {
           TablespacesUI tablespacesUI = (TablespacesUI) sourceObject;
           if (value != null && !value.equals(""))
           {
           int rowIndex = Integer.parseInt(value) - 1;
           tablespacesUI.setIndexOfFirstVisibleRow(rowIndex);
         }
           return DBJobParams.pageNames[42];
         } else if(pageSource.equals("availablePDB")) {
             PdbsUI pdbsUI = (PdbsUI) sourceObject;
             if (value != null && !value.equals(""))
             {
             int rowIndex = Integer.parseInt(value) - 1;
             pdbsUI.setIndexOfFirstVisibleRow(rowIndex);
           }
             return DBJobParams.pageNames[304];
         } else if(pageSource.equals("availableDF")) {
             DatafilesUI datafilesUI = (DatafilesUI) sourceObject;
             if (value != null && !value.equals(""))
             {
             int rowIndex = Integer.parseInt(value) - 1;
             datafilesUI.setIndexOfFirstVisibleRow(rowIndex);
           }
             return DBJobParams.pageNames[64];
         }
       } 
     }
     return super.handleGoto(pageInfo);
   }


  /**
   * Handle ShowScript event.
   * 
   * @param pageInfo
   * @return String
   * @exception ServletException
   * @exception IOException
   */

  protected String onShowScript(
      PageInfo pageInfo) throws ServletException, IOException
    {
      // Shows the script page. After saving the form, an OPEN or MOUNTED database is sent to page
      // 61 first. Otherwise a STARTED database has its controlfile names checked and spfile
      // recovery its spfile name. A blocking ROOH result returns to page 66; otherwise the script
      // is generated and page 59 shown. The page chosen is stored as the session "returnUrl",
      // which onCancelConfirm reads for Back.
      onSubmitForm(pageInfo);
      RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
      String dbStatus = obj.getDbStatus();
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession(true);
      
      // go to db shutdown warning page if db is currently up
      if (dbStatus.equals ("OPEN") ||
        dbStatus.equals ("MOUNTED"))
        {
        // The return page is recorded before leaving, so a Back from page 61 lands on it again.
        session.setAttribute ("returnUrl", DBJobParams.pageNames[61]);
        Help.setHelpTopic(request,"oembkup_cs_recovery_wizard_rman_script_page");

        return DBJobParams.pageNames[61];
        }
      
      // The repository connection is attached before script generation, which runs on this bean.
      EMConnection repConn = getRepositoryConnection(pageInfo);
      
      obj.setRepositoryConnection(repConn);
      
      boolean issue = false;
      
      // When both checks apply, the spfile result replaces the controlfile result in issue.
      if (obj.getDbStatus().equals ("STARTED"))
        { 
          // validate controlfile names
          issue = validateAndSetControlfileNames (request, obj);          
        }
      // Spfile recovery validates the spfile name against the ROOH rules before any script is
      // generated.
      if (obj.getObjectType().equals("spfile"))
      {
        issue = validateSpfileName(request, obj);
      }
      
      // Page 66 is where the names were entered, so a blocking name problem sends the user back
      // there with the index set.
      if (issue)
        {
          setPageNameIndex (pageInfo, 66);
          return DBJobParams.pageNames[66];
        }
      // Generate the rman script
      obj.generateRmanScript();
      // After generation the script page becomes the return target, so Back from a later page
      // comes here.
      session.setAttribute ("returnUrl", DBJobParams.pageNames[59]);
      Help.setHelpTopic(request,"oembkup_cs_recovery_wizard_rman_script_page");
      return DBJobParams.pageNames[59];
    }


  /**
   * Handle onSubmitJob event.
   * 
   * @param pageInfo
   * @return String
   * @exception ServletException
   * @exception IOException
   */
  
  protected String onSubmitJob (
      PageInfo pageInfo) throws ServletException, IOException
    {

      // Submits the recovery. When the bean shows a job, submitJob runs and the result page is 62
      // on success or 63 on failure. Otherwise the recovery runs at once as a remote operation
      // behind a progress page, and null is returned so the framework follows the forward.
      onSubmitForm(pageInfo);
      
      HttpServletRequest request = pageInfo.getServletRequest();
      RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
      Hashtable errors = new Hashtable();
      ResourceBundle recoveryBundle = getMsgBundle(pageInfo); 
      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo); 
      
      EMConnection repConn = getRepositoryConnection(pageInfo);
      
      obj.setRepositoryConnection(repConn);
      
      // getShowJob selects job submission over immediate execution.
      if (obj.getShowJob())
        {
          // submit the job
          String errorMsg = null;
          try
            {
              obj.submitJob();
            }
          catch(SQLException e)
          {
            int errorCode = e.getErrorCode();
            // SQL error 20221 is mapped to the JOB_PRIV_ERROR text with the EM user name filled
            // in; for example "User {0} lacks job privileges" becomes the same text naming the
            // current user. Every other SQL error shows its own message.
            if(errorCode == 20221)
            {
              String error = commonBundle.getString("JOB_PRIV_ERROR");
              MessageFormat msgFmt = new MessageFormat(error);
              String emUser = LoginUtil.getUserName(request);
              Object[] args = { emUser };
              errorMsg = msgFmt.format(args);
            }
            else
            {
              errorMsg = e.getMessage();
            }
          }
          catch (Exception e)
            {
              // Some exceptions have no message, so toString is used to keep the error text
              // non-null; a null text would read as success below.
              errorMsg = e.getMessage();
              if (errorMsg == null)
                errorMsg = e.toString();
            }

          // A non-null text means the submission failed; null means success.
          if (errorMsg != null)
            {
              // handle errors
              errors.put ("titleText", commonBundle.getString("JOB_FAILURE"));
              errors.put ("mainText", errorMsg);
              request.setAttribute ("messageType", "error");
              request.setAttribute ("msgBox", errors);
              return DBJobParams.pageNames[63];
            }
          else
            {
             // Job is submitted, so bring up the job success page
             errors.put("titleText", commonBundle.getString("JOB_SUCCESS"));
             errors.put("mainText", "");
             request.setAttribute("messageType", "info");
             request.setAttribute("msgBox", errors);
             return DBJobParams.pageNames[62];              
            }
          }
      else {
      // use a private repository connection for the remote operation
      if(repConn != null)
        {
          // A private repository connection is used for the remote operation when a shared one
          // exists. Without a repository, the home directory, SID and agent URL come from
          // configuration and the role is forced to SYSDBA.
          obj.setRepositoryConnection(getPrivateRepConnection(pageInfo));
        }
      else
        {
          // use oracle_home, DB SID, os password and role
          setOracleHomeSidUrlForDBControl (pageInfo, obj, false);
          // connect as SYSDBA
          obj.setTargetRole ("SYSDBA");
        }
      // The progress page runs one step named "recoveryRemoteOp" on this bean. Its label and
      // header differ for whole-database and object recovery.
      ProcessBean pb = null;
      pb = new ProcessBean();
      pb.setProcessingObject(obj);
      
      if (obj.getObjectType().equals("database")) 
        {
            pb.addStep("recoveryRemoteOp", commonBundle.getString("STEP")+
              recoveryBundle.getString("PERFORM_RECOVERY_DB"));
            pb.setPageHeader(recoveryBundle.getString("PERFORM_RECOVERY_DB"));
            pb.setPrimaryMessage(recoveryBundle.getString("PERFORM_RECOVERY_DB"));
        }
      else 
        {
            pb.addStep("recoveryRemoteOp", commonBundle.getString("STEP")+
                recoveryBundle.getString("PERFORM_RECOVERY_OBJ"));
            pb.setPageHeader(recoveryBundle.getString("PERFORM_RECOVERY_OBJ"));
            pb.setPrimaryMessage(recoveryBundle.getString("PERFORM_RECOVERY_OBJ"));
        }
      
      pb.setSecondaryMessage("");
      // ignoreRelogin=true is part of every progress return URL in this class, including this one
      // to recoveryRemoteOp, which onRecoveryRemoteOp handles.
      String returnUrl =
        getControllerURI(pageInfo) + "?event=recoveryRemoteOp&ignoreRelogin=true";
      returnUrl = ParamUtil.appendParams(returnUrl, "target,type", pageInfo
          .getServletRequest());
      pb.setReturnURL(returnUrl);
      pb.setSelectedGlobalTabOrButton("targets");
      pb.setSelectedGlobalHeader("allTargets");
      pb.storeData(request);
      setPageForward(pageInfo, ProgressPageUtils
          .getPageForwardForProgressPage(request, pb));
      // Returning null makes the framework use the progress page forward instead of a page name.
      return null;
      }
    }


  /**
   * Handle form submission.
   * 
   * @param pageInfo
   * @return Hashtable
   */
  protected Hashtable onSubmitForm(
      PageInfo pageInfo)
    {
      // Delegates to the base form handling, which fills the bean from the request. A non-empty
      // error table is returned immediately; otherwise the base result, possibly null or empty, is
      // returned unchanged. Most handlers call this first and ignore the result.
      Hashtable errors = super.onSubmitForm(pageInfo);
      if (errors != null && !errors.isEmpty())
        return errors;
      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = request.getParameter("pageName");
      RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
        return errors;
    }

  
  
  /**
   * Handle the reverse progress bar event.
   * 
   * @param pageInfo
   * @param event
   * @return PageForward
   */

  protected PageForward getPageForwardForProgressPage(
      PageInfo pageInfo, String event)
    {
      // Maps the event coming back from a progress page to the handler that builds its forward:
      // "restoreSpfile" and "restoreControlfile". Any other event yields null.
      PageForward pageForward = null;
      if (event.equals("restoreSpfile")) {
        return onRestoreSpfile(pageInfo);
      }
      else if (event.equals("restoreControlfile")) {
        return onRestoreControlfile(pageInfo);
      }
      return pageForward;
    }


  /**
   * Handle all events.
   * 
   * @param event
   * @param pageInfo
   * @return String
   * @exception ServletException
   * @exception IOException
   */
  protected String onEvent(String event, PageInfo pageInfo)
      throws ServletException, IOException
    {
      // Central dispatcher for named events. Each event maps to one handler, whose result is a
      // page file name, or null after a PageForward has been set. An empty event covers plain form
      // resubmits: pages 49, 46 and 66 save the form and show themselves again, and a pageSource
      // parameter from an available-items page runs the matching add handler. Anything unmatched
      // returns getDefaultPage.
      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = request.getParameter("pageName");
      
      // Cancel leaves the wizard and resets all of its state.
      if (event.equals("cancel")) {
      return onCancel (pageInfo);
    }
      else if (event.equals("viewDFCorrupted")) {
        return onViewDFCorrupted(pageInfo);
    }
      else if (event.equals("viewDFNeedRecovery")) {
        return onViewDFNeedRecovery(pageInfo);
    }
      else if (event.equals("viewDFWithError")) {
        return onViewDFWithError(pageInfo);
      }
      else if (event.equals("recoverDatabaseToRestorePoint")) {
        return onRecoverDatabaseToRestorePoint(pageInfo);
      }
      else if (event.equals("selectRestorePointLov")) {
        return onSelectRestorePointLov(pageInfo);
      }
    else if (event.equals("showScript")) {
        return onShowScript(pageInfo);
      }
    else if (event.equals ("submitJob")) {
        return onSubmitJob(pageInfo);
      }
    else if (event.equals("switchObject")) {
        return onSwitchObject(pageInfo);
      }
    else if (event.equals("switchDisablePitr")) {
        return onSwitchPitr(pageInfo, false);
      }
    else if (event.equals("switchEnablePitr")) {
        return onSwitchPitr(pageInfo, true);
      }
    else if (event.equals("switchRecallDisabled")) {
        return onSwitchRecallDisabled(pageInfo);
      }
    else if (event.equals("recoverDatabase")) {
       // "recoverDatabase" forces the database object type and then uses the general object
       // recovery path.
       RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
        obj.setObjectType("database");
        return onRecoverObject(pageInfo);
      }
    else if (event.equals("recoverObject")) {
        return onRecoverObject(pageInfo);
      }
    else if (event.equals("forwardToSelf")) {
        return onForwardToSelf(pageInfo);
      }
    else if (event.equals("databaseRepair")) {
        // Repair events differ only in the priority filter passed to the repair advisor; null
        // means no filter.
        return onDatabaseRepair(pageInfo, null);
      }
    else if (event.equals("databaseRepairCritical")) {
        return onDatabaseRepair(pageInfo, IdrFilter.PRIORITY_CRITICAL);
      }
    else if (event.equals("databaseRepairHigh")) {
        return onDatabaseRepair(pageInfo, IdrFilter.PRIORITY_HIGH);
      }
    else if (event.equals("databaseRepairLow")) {
        return onDatabaseRepair(pageInfo, IdrFilter.PRIORITY_LOW);
      }
    else if (event.equals("restart")) {
       return onRestart(pageInfo);
      }
    else if (event.equals("checkDependency")) {
        return onCheckDependency(pageInfo);
      }
    else if (event.equals("revertScript")) {
        return onRevertScript(pageInfo);
      }
    else if (event.equals("addTablespaces")) {
      return onAddTablespaces(pageInfo);
      }
    else if (event.equals("removeTablespaces")) {
      return onRemoveTablespaces(pageInfo);
      }
    else if (event.equals("selectTablespaces")) {
        return onSelectTablespaces(pageInfo);
    }
    else if (event.equals("addPdbs")) {
        return onAddPdbs(pageInfo);
        }
      else if (event.equals("removePdbs")) {
        return onRemovePdbs(pageInfo);
        }
      else if (event.equals("selectPdbs")) {
          return onSelectPdbs(pageInfo);
      }
    else if (event.equals("addDatafiles")) {
        return onAddDatafiles(pageInfo);
        }
      else if (event.equals("removeDatafiles")) {
        return onRemoveDatafiles(pageInfo);
        }
      else if (event.equals("selectDatafiles")) {
          return onSelectDatafiles(pageInfo);
    }
    else if (event.equals("cancelSelect")) {
        return onCancelSelect(pageInfo);
      }
    else if (event.equals("editRC")) {
        return onEditRC(pageInfo);
      }
    else if (event.equals("cancelRC")) {
        return onCancelRC(pageInfo);
      }
    else if (event.equals("saveRC")) {
        return onSaveRC(pageInfo);
      }
    else if (event.equals("initDbStatus")) {
        // validate the database host credentials. If they are invalid,
        // redirect the user to the same page with the error.
        if (DBJobParams.pageNames[58]
            .equals (pageName))
          {
            // Only the credentials page 58 validates host credentials here. A failure stays on
            // that page with the error added under the generic validation title.
            ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
            ResourceBundle recoveryBundle = getMsgBundle(pageInfo);

            Hashtable errors = new Hashtable();
            Hashtable errorUrls = new Hashtable();
            errors.put ("titleText", commonBundle
                .getString("ERROR_VALIDATION_TITLE"));
            errors.put ("mainText", commonBundle
                .getString("ERROR_VALIDATION_TEXT"));
            
            RecoveryBean obj = (RecoveryBean) getBean (pageInfo);
            // Passing true makes the check require DBA group membership regardless of the target
            // role.
            String error = validateDBHostCreds(pageInfo, obj, recoveryBundle, true);
            if (error != null && !error.equals (""))
              {
                errors.put (commonBundle
                    .getString("ERROR"), error);
                errorUrls.put (commonBundle
                    .getString("ERROR"), "#");
                request.setAttribute ("messageType", "error");
                request.setAttribute ("msgBox", errors);
                request.setAttribute ("msgUrls", errorUrls);
                return DBJobParams.pageNames[58];
              }
            
            // remove error handling related attributes from cache
            removeCachedObject (pageInfo, "errorHashtable");
            removeCachedObject (pageInfo, "errorTypeString");
            removeCachedObject (pageInfo, "errorURLHashtable");

            //Set the job credential attributes which are collected on previous page.
            try
            {
              // A failure to save the credentials is logged and does not stop the status check.
              obj.saveCredentials();
            }
            catch (Exception e)
            {
              m_logger.error("RecoveryController.saveCredentials: Exception: " + e);
            }
          }
        // Every initDbStatus event, from any page, continues with a full status check that runs
        // the remote operations.
        return onCheckDbStatus(pageInfo, true);
      }
    else if (event.equals("checkDbStatus")) {
        return onCheckDbStatus(pageInfo, false);
      }
    else if (event.equals("preCheckDbStatus")) {
        return onPreCheckDbStatus(pageInfo);
      }
    else if (event.equals("noRemoteOp")) {
        // Progress page return events call the status check without running the remote operations
        // again; the result stored in the bean by the progress step is used instead.
        return onCheckDbStatus(pageInfo, true, false);
      }
    else if (event.equals("noRemoteOpNoInit")) {
        return onCheckDbStatus(pageInfo, false, false);
      }
    else if (event.equals("restoreControlfileOptions")) {
        return onRestoreControlfileOptions(pageInfo);
      }
    else if (event.equals("backToFilePage")) {
      return onBackToFilePage(pageInfo);
      }
    else if (event.equals("show")) {
        String src = request.getParameter("source");
        // The "source" parameter decides: "hideShowEncryptionHeader" toggles the encryption
        // header, and any other source toggles the advanced option blocks.
        if (src.equals("hideShowEncryptionHeader"))
          return onHideShowEncryptionHeader(pageInfo, event);
        else
          return onShowAdvancedOptions (pageInfo, src);
      }
    else if (event.equals("hide")) {
        String src = request.getParameter("source");
        if (src.equals("hideShowEncryptionHeader"))
          return onHideShowEncryptionHeader(pageInfo, event);
        else
          return onHideAdvancedOptions (pageInfo, src);
      }
    else if (event.equals("restoreConfirm")) {
        return onRestoreConfirm (pageInfo);
      }
    else if (event.equals("restoreConfirmScript")) {
        return onRestoreConfirmScript (pageInfo);
      }
    else if (event.equals("cancelConfirm")) {
        return onCancelConfirm (pageInfo);
      }
    else if (event.equals("viewError")) {
        return onViewError (pageInfo);
      }
    else if (event.equals("redisplayWithError")) {
        return onRedisplayWithError (pageInfo);
      }
    else if (event.equals("refreshRestoreFilePage")) {
        // keep the user's changes on the restore file page
        onSubmitForm (pageInfo);
        
        // Refreshing the restore file page warns when the file source is the recovery catalog but
        // no catalog is in use.
        RecoveryBean obj = (RecoveryBean) getBean (pageInfo);
        // set warning messages on refresh
        if (obj.getFileSrc().equals("recoveryCatalog")
                && !obj.getUseRC())
            setRequestWarnings (request, obj.getErrTitle(), obj.getErrMsg());

        return DBJobParams.pageNames[54];
      }
    else if (event.equals("validateDatabase")) {
            return onValidateDatabase(pageInfo);
        }
    else if (event.equals("bounceDb")) {
            return onBounceDb(pageInfo);
        }
    else if (event.equals ("recoveryRemoteOp")) {
        return onRecoveryRemoteOp (pageInfo);
    }
    else if (event.equals("openDb")) {
      return onOpenDb (pageInfo);
    }
    else  if  (event.equals ("openDbResetlogs")) {
      return onOpenDbResetlogs (pageInfo);
    }
    else  if  (event.equals ("changeRenameType")) {
      // keep user's changes on same page before going to rename files
      // page
      onSubmitForm (pageInfo);
      return DBJobParams.pageNames [46];
    }
    else if (event.equals ("resyncCatalog")) {
      return onResyncCatalog (pageInfo);
    }
    else if  (event.equals ("resyncReturn")) { 
      return  onResyncReturn (pageInfo);
    }
    else if (event.equals ("viewJob")) {
            return onViewJob(pageInfo);
    }
    else  if  (event.startsWith ("credseg_")) {
      // keep the form values
      onSubmitForm (pageInfo);
      
      // set error messages, if an error was cached
      Hashtable errors = (Hashtable) getCachedObject (pageInfo,
                                                      "errorHashtable");
      // Credential segment events start with "credseg_". A cached box is shown again only when its
      // link table is non-empty, and then the segment handles the event.
      String errorType = (String) getCachedObject (pageInfo, "errorTypeString");
      Hashtable errorUrls = (Hashtable) getCachedObject (pageInfo,
                                                         "errorURLHashtable");
      // set attributes for error page only if necessary
      if (errorUrls != null && !errorUrls.isEmpty())
        {
          request.setAttribute ("messageType", errorType);
          request.setAttribute ("msgBox", errors);
          request.setAttribute ("msgUrls", errorUrls);
        }

      return handleCredentialEvent(pageInfo);
    }
    else {
      // Fallback for events without a named branch. The stored page index decides which pages
      // redisplay themselves after an empty event.
      int index = getPageNameIndex (pageInfo);

      if (event.equals("") && index == 49) {
        // keep user changes on same page
        onSubmitForm (pageInfo);
        return DBJobParams.pageNames[49];
      }
      if (event.equals("") && index == 46) {
        // keep user's changes on same page, when coming back from credential
        // collection segment.
        onSubmitForm (pageInfo);
        return DBJobParams.pageNames[46];
      }
      else if (event.equals("") && index == 66)
       {
          onSubmitForm(pageInfo);
          return DBJobParams.pageNames[66];
       }
    
       // The available-items pages submit with an empty event and a pageSource marker, which is
       // treated as their add action.
       if(request.getParameter("pageSource") != null) {
           String pageSource =  request.getParameter("pageSource");
           if(event.equals("") && pageSource.equals("availableDF")) {
                return onAddDatafiles(pageInfo);
           } else if(event.equals("") && pageSource.equals("availablePDB")) {
               return onAddPdbs(pageInfo);
           } else if(event.equals("") && pageSource.equals("availableTS")) {
                   return onAddTablespaces(pageInfo);
           }   
       }
    
      // Anything still unmatched sends the user to the wizard's start address.
      return getDefaultPage();
    }
  }


  /**
   * Handle all credential collection segment events.
   * 
   * @param pageInfo
   * @return String
   */

  private String handleCredentialEvent(
      PageInfo pageInfo)
    {
      // Redisplays the current page after a credential segment event. Pages 41 and 58 host the
      // credential segment, so their request attributes (bundles, beans, data sources) are rebuilt
      // first.
      HttpServletRequest request = pageInfo.getServletRequest();

      String pageName = request.getParameter("pageName");
      
      int index = getPageNameIndex (pageInfo);
      
      String currPage = DBJobParams.pageNames[index];
      
      String jsFileName = pageInfo.getFileName();

    // Other pages need no extra attributes for the segment, because they do not show it.
    if ((index == 41) || (index == 58))
        {
          setRequestAttributes (pageInfo);
        }

     return DBJobParams.pageNames[index];
    }


  /**
   * Handle ViewJob event.
   * 
   * @param pageInfo
   * @return String
   */

  protected String onViewJob(
      PageInfo pageInfo)
    {
      // Opens the job results page and resets the wizard. The URL is read from the bean before
      // resetBean discards it.
      RecoveryBean recBean = (RecoveryBean) getBean(pageInfo);

      PageForward jobSummaryPage =
        new PageForward(recBean.getJobResultsURL(pageInfo), true);
      setPageForward(pageInfo, jobSummaryPage);
      // Resetting after setting the forward is safe because the forward already holds the URL as
      // text.
      resetBean(pageInfo);
      return null;
    }

  
   protected String onCancel (PageInfo pageInfo)
    {

      // Leaves the wizard. A PDB target builds its cancel URL from the bean's target name and
      // type; other targets use the default cancel URL. The URL is built before resetBean discards
      // the bean, then the redirect is set and null returned.
      PageForward dbMntPage = null; 
      RecoveryBean obj = (RecoveryBean) getBean (pageInfo);
      
      if (obj.isPDB()){
         
       String targetName = obj.getTargetName();
       String targetType = obj.getTargetType();
       dbMntPage = new  PageForward (getCancelURL(pageInfo, targetName, targetType), true);
      }else {
        dbMntPage =  new PageForward (getCancelURL(pageInfo), true);
      }
      
      resetBean(pageInfo);
      setPageForward(pageInfo, dbMntPage);
      return null;
    }

  
  /**
   * This is used to go to the sitemap topic page.
   * 
   * @return String page topic ID
   */
  protected String getSitemapPageNum()
  {
    // Site map topic under which this wizard's pages are listed.
    return SitemapConstants.AVAILABILITY_STR;
  }


  /**
   * Handle onSwitchObject event.
   * 
   * @param pageInfo
   * @return String
   */

  protected String onSwitchObject(
      PageInfo pageInfo)
    {
      // Switches the object type chosen on page 41 after saving the form. A new request carries no
      // message attributes, so any cached box is put back in the request before page 41 is shown
      // again.
      onSubmitForm (pageInfo);
     RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      String objectType = request.getParameter("objectType");

      // The raw objectType parameter is stored as is, so it must be one of the lower-case types
      // compared elsewhere, such as "datafiles".
      obj.setObjectType(objectType);
     
      Hashtable errors = (Hashtable) getCachedObject (pageInfo,
                                                      "errorHashtable");
      String errorType = (String) getCachedObject (pageInfo,
                                                   "errorTypeString");
      Hashtable errorUrls = (Hashtable) getCachedObject (pageInfo,
                                                         "errorURLHashtable");
      
      String returnURL = (String) getCachedObject(pageInfo, "returnURL");
      // Cached messages are restored only when a box is cached; the type and link table may still
      // be null.
      if (errors != null) {
          request.setAttribute ("messageType", errorType);
          request.setAttribute ("msgBox", errors);
          request.setAttribute ("msgUrls", errorUrls);
      }
      
      return DBJobParams.pageNames [41];
    }


    protected String onSwitchPitr(PageInfo pageInfo, boolean ignorePITCheckboxes)
    {
            // Switches the point-in-time type and redisplays the page. The form is saved with
            // ignorePITCheckboxes set to the given value, and the flag is then set to the
            // opposite. After "switchEnablePitr" (true) the flag ends false; after
            // "switchDisablePitr" (false) it ends true.
            RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
            obj.setIgnorePITCheckboxes(ignorePITCheckboxes);
            onSubmitForm(pageInfo);
            obj.setIgnorePITCheckboxes(!ignorePITCheckboxes);
            HttpServletRequest request = pageInfo.getServletRequest();
            // pitrType is taken from the request after the form is saved, so this value replaces
            // whatever onSubmitForm set.
            String pitrType = request.getParameter("pitrType");
            obj.setPitrType(pitrType);

            //these cachedObjects may have valid value or nulls
            Hashtable errors = (Hashtable)getCachedObject(pageInfo, "errorHashtable");
            String errorType = (String)getCachedObject(pageInfo, "errorTypeString");
            Hashtable errorUrls = (Hashtable)getCachedObject(pageInfo, "errorURLHashtable");
            String returnURL = (String)getCachedObject(pageInfo, "returnURL");

            // put the cached data back in the request
            if(errors != null)
            {
                request.setAttribute("messageType",errorType);
                request.setAttribute("msgBox",errors); //All error messages and/or hyperlinks
                request.setAttribute("msgUrls",errorUrls);
            }

            // The current page is shown again, with the cached messages restored above.
            int currPageNameIdx = getPageNameIndex(pageInfo);
            return DBJobParams.pageNames[currPageNameIdx];
    }


    protected String onSwitchRecallDisabled(PageInfo pageInfo)
    {
        // Saves the form and applies the recall choice with the same three states as in
        // setCheckBoxes, then redisplays the current page with any cached box.
        onSubmitForm(pageInfo);
        RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String recallOffsiteBackups = request.getParameter("recallOffsiteBackups");
        if(recallOffsiteBackups != null)
        {
          obj.setRecallOffsiteBackups(recallOffsiteBackups.equals("true"));
        }
        //these cached-objects may have valid value or nulls
        Hashtable errors = (Hashtable)getCachedObject(pageInfo, "errorHashtable");
        String errorType = (String)getCachedObject(pageInfo, "errorTypeString");
        Hashtable errorUrls = (Hashtable)getCachedObject(pageInfo, "errorURLHashtable");
        String returnURL = (String)getCachedObject(pageInfo, "returnURL");

        // put the cached data back in the request
        if(errors != null)
        {
            request.setAttribute("messageType",errorType);
            request.setAttribute("msgBox",errors); //All error messages and/or hyperlinks
            request.setAttribute("msgUrls",errorUrls);
        }
        int currPageNameIdx = getPageNameIndex(pageInfo);
        return DBJobParams.pageNames[currPageNameIdx];
    }


    protected String getRestoreSpfilePage(PageInfo pageInfo, boolean init)
    {
        // Builds the restore spfile page 54. With init false it only reports the remote result.
        // With init true the bean is set up for restore_only from the recovery catalog and the
        // spfile names are initialised. Unless a startup parameter is present, the box offers a
        // link to start the database. Catalog checks are added only outside embedded console mode
        // and when a catalog is in use.
        Hashtable info = new Hashtable();
        Hashtable infoUrls = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        oracle.sysman.emSDK.util.help.Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_spfile_page");
        RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
        ResourceBundle rb = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
        ResourceBundle commonBundle =NLSUtil.getBundle(CommonMsg.class.getName(),request);

        //this page is after one of Restore SPFILE tasks; init=false
        if(!init)
        {
            //get result of the Restore SPFILE operation
            ArrayList result = obj.getRemoteOpResult();
            // The remote result is a list with the exit value text at index 0 and the message at
            // index 1. A non-numeric exit value makes parseInt throw NumberFormatException.
            String exitVal = (String)result.get(0);
            String errMsg = (String)result.get(1);
            int errCode = Integer.parseInt(exitVal);
            if(errCode != 0) // failed
            {
                String title = rb.getString("RESTORE_SPFILE_ERROR");
                setRequestErrors(pageInfo, title, errMsg);
                // Caching 54 as the return page lets the details link come back here through
                // onRedisplayWithError.
                setCachedObject(pageInfo, "returnURL", DBJobParams.pageNames[54]);

                obj.setRmanScript(""); //To clear the script from previous operation
                oracle.sysman.emSDK.util.help.Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_spfile_page");
                return DBJobParams.pageNames[54];
            }

            // Success shows the same page without a message.
            return DBJobParams.pageNames[54];
        }

        //#####Step1: initialize restore operation at beginning
        obj.setOperationType("restore_only");//restore_only, restore_recover, recover_only
        //initialize the remote op input data
        obj.initFromRC();

        //#####Step2: prepare and output page
        if(request.getParameter("startup") != null)
        {
            info.put("mainText", rb.getString("DB_CLOSED_INFO"));
        }
        else //offer a link to start up the database
        {

            // The link label appears in both tables: empty text in the box, the database start URL
            // in the link table.
            info.put("mainText", rb.getString("DB_CLOSED_INFO_STARTUP"));
            info.put(rb.getString("STARTUP_DB"), "");
            infoUrls.put(rb.getString("STARTUP_DB"), getDBHomeUrl(pageInfo));
        }
        // The object type must be "spfile" before initSpfileName, and the original spfile name is
        // saved so later code can refer to it.
        obj.setObjectType("spfile"); //set spfile or controlfile
        obj.initSpfileName();
        obj.saveOrigSpfileName();
        // These request attributes hold the same Hashtable objects that later code adds catalog
        // errors to, so later additions still show on the page.
        request.setAttribute("messageType","info");
        request.setAttribute("msgBox", info);
        request.setAttribute("msgUrls", infoUrls);

        //#####Step3: check the recovery catalog
        if(EMServletUtil.isEmbeddedDBConsoleMode())
            return DBJobParams.pageNames[54];

        //if not using the recovery catalog, the following steps are not needed
        if( ! obj.getUseRC())  return DBJobParams.pageNames[54];

        EMConnection repConn = getRepositoryConnection(pageInfo);
        obj.populateDiscoveredDatabases(repConn); //discovered databases on host

        // The target check runs only when the schema check passes. Either failure adds the bean's
        // error text with an empty link.
        if(!obj.verifyRcvcatSchema(repConn) || !obj.verifyTargetInRC(repConn))
        {
            info.put(commonBundle.getString("RC_ERROR_TITLE"),obj.getErrMsg());
            infoUrls.put(commonBundle.getString("RC_ERROR_TITLE"),"");
        }
        oracle.sysman.emSDK.util.help.Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_spfile_page");
        return DBJobParams.pageNames[54];
    }


    protected String getRestoreControlfilePage(PageInfo pageInfo, boolean init)
    {
        // Builds the restore controlfile page 54. With init false the object type left by the
        // previous operation tells what just ran. With init true the bean is set up for
        // controlfile restore from the catalog, and a dummy instance changes both the text and the
        // box type. Catalog checks are added as on the spfile page.
        Hashtable info = new Hashtable();
        Hashtable infoUrls = new Hashtable();

        HttpServletRequest request = pageInfo.getServletRequest();
        RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
        ResourceBundle rb =NLSUtil.getBundle(RecoveryMsg.class.getName(),request);
        ResourceBundle commonBundle =NLSUtil.getBundle(CommonMsg.class.getName(),request);

        oracle.sysman.emSDK.util.help.Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_controlfile_page");
        //this page can come from Restore Controlfile/Restore Spfile/RestoreS+C operation
        if(!init)
        {
            // The script is cleared before the outcome is handled, whichever branch below runs.
            obj.setRmanScript(""); //To clear the script from previous operation
            ArrayList result = obj.getRemoteOpResult();
            // The exit value at index 0 is read but not used; the object type decides the outcome
            // instead.
            result.get(0);
            String errMsg = (String)result.get(1);

            if(obj.getObjectType().equals("controlfile")) //failed in Restore_Controlfile operation
            {
                String title = rb.getString("RESTORE_CONTROLFILE_ERROR");
                setRequestErrors(pageInfo, title, errMsg);
                setCachedObject(pageInfo, "returnURL", DBJobParams.pageNames[54]);
                return DBJobParams.pageNames[54];
            }
            else if(obj.getObjectType().equals("spfile"))//after Restore_Spfile operation
            {
                String title = rb.getString("RESTORE_SPFILE_SUCCESS2");
                // The spfile success text is shown through setRequestErrors, so it appears in an
                // error box with a details link, and 66 becomes the return page.
                setRequestErrors(pageInfo, title, errMsg);
                setCachedObject(pageInfo, "returnURL", DBJobParams.pageNames[66]);
                obj.setObjectType("controlfile");
                obj.setOperationType("restore_only");
                obj.initCfNames();
                // After an spfile restore the wizard moves on to controlfile restore options on
                // page 66, with the index updated.
                setPageNameIndex(pageInfo, 66);
                return DBJobParams.pageNames[66];
            }
            else //success case: recycling to self page:set SPFile/controlfile with appropriate values
            {
                obj.setObjectType("controlfile");
                obj.setOperationType("restore_only");

                //If username/password info is available, Refresh the database connection
                if(obj.getTargetUserName() != null)
                    refreshTargetConnection(pageInfo,obj);

                obj.initCfNames();
                return DBJobParams.pageNames[54];
            }
        }
        else //init case
        {
            obj.setOperationType("restore_only");//restore_only, restore_recover, recover_only
            //initialize the remote op input data
            obj.initFromRC();
            // checkDbForDummyInstance is called twice, once for the text and once for the box
            // type, so both follow the same answer.
            if(obj.checkDbForDummyInstance())
            {
               info.put("mainText", rb.getString("DUMMY_INSTANCE_MESSAGE"));
            }
            else
            {
               info.put("mainText", rb.getString("DB_NOMOUNT_INFO"));
            }
           //#####Initialization at the beginning of Restore Controlfile operation
            obj.setObjectType("controlfile"); //set spfile or controlfile
            obj.initCfNames();

            if(obj.checkDbForDummyInstance())
               request.setAttribute("messageType","warning");
            else
               request.setAttribute("messageType","info");
            request.setAttribute("msgBox", info);
            request.setAttribute("msgUrls", infoUrls);
        }

        //#####check the recovery catalog
        if(EMServletUtil.isEmbeddedDBConsoleMode())
            return DBJobParams.pageNames[54];

        //if not using the recovery catalog, the following steps are not needed
        if( ! obj.getUseRC())  return DBJobParams.pageNames[54];

        EMConnection repConn = getRepositoryConnection(pageInfo);
        obj.populateDiscoveredDatabases(repConn); //discovered databases on host

        if(!obj.verifyRcvcatSchema(repConn) || !obj.verifyTargetInRC(repConn))
        {
            info.put(commonBundle.getString("RC_ERROR_TITLE"),obj.getErrMsg());
            infoUrls.put(commonBundle.getString("RC_ERROR_TITLE"),"");
        }

        // Catalog problems only add entries to the box; the page returned is 54 in every case.
        return DBJobParams.pageNames[54];
    }


    protected String getRecoveryTypePage(PageInfo pageInfo, boolean init)
    {
        // Builds the recovery type page 41. An existing box in the request is kept, and if its
        // title equals DB_ERROR that database error is carried into the new box. After a remote
        // operation (init false) a success text and a View Details link are added. Object and DB
        // operation types then follow the log mode and scope, health details are added, the script
        // is cleared, and the box is cached when it has links.
        HttpServletRequest request = pageInfo.getServletRequest();
        RecoveryBean obj = (RecoveryBean)getBean(pageInfo);

        ResourceBundle rb = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
        ResourceBundle commonBundle =NLSUtil.getBundle(CommonMsg.class.getName(), request);
        // The box and link table may have been set by earlier code in this request, such as
        // _handleStart's noarchivelog notice, and entries are added to them.
        Hashtable info = (Hashtable)request.getAttribute("msgBox");
        Hashtable infoUrls = (Hashtable)request.getAttribute("msgUrls");

        String dbErr = null;
        String dbErrTitle = null;
        //keep a database error that is already in the message box
        if(info == null)
            info = new Hashtable();
        else
        {
          dbErrTitle = getDBMsgBundle(pageInfo).getString("DB_ERROR");
          // Only a box whose title is exactly the DB_ERROR text counts as a database error; its
          // main text is moved under the DB_ERROR label below.
          if(dbErrTitle.equals(info.get("titleText")))
              dbErr = (String) info.get("mainText");
        }

        if(infoUrls == null)
            infoUrls = new Hashtable();

        if(!init)
        {
            ArrayList result = obj.getRemoteOpResult();
            // MOUNTED after a remote operation means the previous restore succeeded. The success
            // text is added only when the object was the controlfile.
            if(obj.getDbStatus().equals("MOUNTED")) //success case: recycling
            {
                if(obj.getObjectType().equals("controlfile")) //previous success operation:Restore_Controlfile
                {
                    String title = rb.getString("RESTORE_CONTROLFILE_SUCCESS");
                    info.put("mainText",title);
                }
                request.setAttribute("messageType","info");
            }
            else  //success case of Restore_Spfile OR failure for any of pitr
            {
                if(obj.getObjectType().equals("spfile"))//previous success operation: Restore_Spfile
                   info.put("mainText", rb.getString("RESTORE_SPFILE_SUCCESS"));
                request.setAttribute("messageType","info");
            }

            if(dbErr != null) //database error
                info.put(dbErrTitle, dbErr);

            // The result is null when no remote operation ran for this bean, and then no details
            // link is added.
            if(result != null) //result of the remote operation
            {
                String errMsg = (String)result.get(1);
                info.put(commonBundle.getString("VIEW_DETAILS"),"");
                // Without a target connection the details link carries ignoreRelogin=true, so it
                // can be followed without logging in again.
                if(obj.getTargetConnection() == null) //NOT login.
                   infoUrls.put(commonBundle.getString("VIEW_DETAILS"),
                             ParamUtil.appendParams(getControllerURI(pageInfo)+"?event=viewError&ignoreRelogin=true", "target,type", request));
                else //logged in
                   infoUrls.put(commonBundle.getString("VIEW_DETAILS"),
                             ParamUtil.appendParams(getControllerURI(pageInfo)+"?event=viewError", "target,type", request));

                request.setAttribute("msgBox", info); // updated body msg
                request.setAttribute("msgUrls", infoUrls); // updated body urls
                // "__ERR_MSG" and "__MSG_TYPE" are stored in the link table that is already on the
                // request. onViewError reads them from the cached copy to show the full message.
                infoUrls.put("__ERR_MSG",errMsg);
                infoUrls.put("__MSG_TYPE", request.getAttribute("messageType"));
                if (dbErr != null)
                  infoUrls.put(dbErrTitle, "");
                setCachedObject(pageInfo, "errorHashtable", info);
                setCachedObject(pageInfo, "errorTypeString", request.getAttribute("messageType"));
                setCachedObject(pageInfo, "errorURLHashtable", infoUrls);
                // Page 41 becomes the return page for the details link.
                setCachedObject(pageInfo, "returnURL", DBJobParams.pageNames[41]);
                populateCredsPageSegmentBeans(obj, request, true);
            }
        }

        //set the object type and operation type from the scope and log mode
        if(obj.getAlMode().equals("ARCHIVELOG")) //archivelog database
        {
            // For an ARCHIVELOG database the scope parameter picks the object type, or "database"
            // when it is missing or empty, and the DB operation type becomes restore_recover.
            String parameter = request.getParameter("scope");
            if(parameter != null && ! parameter.equals(""))
            {
               String objectType = "database";
               if(parameter.equals("DATAFILES"))
               {
                  objectType = "datafiles";
               }
               else if(parameter.equals("CDB_ROOT"))
               {
                  objectType = "cdb_root";
               }
               else if(parameter.equals("TABLESPACES"))
               {
                  objectType = "tablespaces";
               }
               else if(parameter.equals("PDBS"))
               {
                  objectType = "pdbs";
               }
               else if(parameter.equals("ARCHIVED_LOGS"))
               {
                  objectType = "archivelogs";
               }
               else if(parameter.equals("TABLES"))
               {
                  objectType = "tables";
               }
               else if(parameter.equals("TRANSACTIONS"))
               {
                  objectType = "transactions";
               }
               obj.setObjectType(objectType);
            }
            else
            {
               obj.setObjectType("database");
            }
            obj.setDBOperationType("restore_recover");
        }
        else //noarchivelog database: always restore_only
        {
            // A NOARCHIVELOG database can only be restored. isDB10orHigher also resets the object
            // type to "database"; older versions keep the object type they had.
            if(obj.isDB10orHigher())//10g or higher
                obj.setObjectType("database");
            obj.setDBOperationType("restore_only");//could have been set previously to restore_recover
        }
        // checkDBHealth can set object and operation types from what it finds, which overrides the
        // scope choice above.
        checkDBHealth(info, infoUrls, obj,commonBundle, pageInfo);
        obj.setRmanScript(""); //To clear the script from previous operation
        // The box is cached only when it has at least one link, and so do not count as clickable
        // messages for later requests.
        if (!infoUrls.isEmpty())
        {
          request.setAttribute("msgBox", info); // updated body msg
          request.setAttribute("msgUrls", infoUrls); // updated body urls
          setCachedObject(pageInfo, "errorHashtable", info);
          setCachedObject(pageInfo, "errorTypeString", request.getAttribute("messageType"));
          setCachedObject(pageInfo, "errorURLHashtable", infoUrls);
        }

        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_type_page");
        // The index is set here, so every caller that returns this page name also records page 41
        // as current.
        setPageNameIndex(pageInfo, 41);
        return DBJobParams.pageNames[41];
    }


   /**
    * Builds the path of the helper script used to check host credentials: the directory from
    * DBVerifyRemoteOp.getOMSPerlPath, the platform file separator and "clone_util_10_2.pl". For
    * example, "/x/perl" becomes "/x/perl/clone_util_10_2.pl" on a system using "/".
    */
   public String retrieveOMSPerlPathForHostCredsValidation(PageInfo pageInfo)
   {
    // retrieve the PerlPath
     String realPath = DBVerifyRemoteOp.getOMSPerlPath(pageInfo, null);
     // perl path is sdk + clone_util_10_2.pl
     return realPath+System.getProperty("file.separator")+ "clone_util_10_2.pl";
   }



    protected String onCheckDbStatus(PageInfo pageInfo, boolean init)
    {
        // The public form always runs the remote operations; the private form can skip them for
        // progress page returns.
        return onCheckDbStatus(pageInfo, init,true);
    }



    private String onCheckDbStatus(PageInfo pageInfo, boolean init,boolean executeRemoteOp)
    {
        // Checks the database state and routes the wizard. With executeRemoteOp true and no
        // remote-op message yet, the remote operations start behind a progress page whose return
        // event calls this method again with executeRemoteOp false. If a message already exists
        // they are run again directly. The message then selects an error page, the spfile page, or
        // normal routing by database status.
        onSubmitForm(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
        // The message is read before anything runs, so null tells that remote operations have not
        // yet run for this bean.
        String remote_error = obj.getRemoteOpMsg();

        if(executeRemoteOp)
        {
            // The remote operations use the init flag, a private repository connection, the
            // credential check script path and the EM user name, all set before they run.
            obj.setInit(init);

            //repository connection for the Recovery Wizard
            obj.setRepositoryConnection(getPrivateRepConnection(pageInfo));
            obj.setOMSPerlPathForHostCredsValidation(retrieveOMSPerlPathForHostCredsValidation(pageInfo));

            //to validate auth credential for that user
            obj.setEMUserName(LoginUtil.getUserName(request));

            //remoteOp has not yet been executed for this RecoveryBean instance
            if(remote_error == null) //run the remote ops behind a progress page
            {
                // The progress page runs the step "performRecoveryRemoteOps" on this bean. Its
                // return event keeps the init flag: "noRemoteOp" for init true, "noRemoteOpNoInit"
                // for false.
                ProcessBean pb = null;
                pb = new ProcessBean();
                ResourceBundle mantBundle = getMaintenanceBundle(pageInfo);
                pb.setProcessingObject(obj);
                pb.addStep("performRecoveryRemoteOps", mantBundle.getString("PROCESSING_MSG"));
                pb.setPageHeader(mantBundle.getString("PROCESSING_TITLE"));
                pb.setPrimaryMessage("");
                pb.setSecondaryMessage("");

                //return URL of the progress page
                String event = (init ? "?event=noRemoteOp&ignoreRelogin=true" : "?event=noRemoteOpNoInit&ignoreRelogin=true");
                String returnUrl = ParamUtil.appendParams(getControllerURI(pageInfo)+event, "target,type", pageInfo.getServletRequest());
                pb.setReturnURL(returnUrl);

                pb.setSelectedGlobalTabOrButton("targets");
                pb.setSelectedGlobalHeader("allTargets");
                pb.storeData(request);

                setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb) );

                return null;
            }
           //remoteOp has previously been executed for this RecoveryBean instance
           obj.performRecoveryRemoteOps();
		   // After a direct run the new message replaces the one read at the start.
		   remote_error = obj.getRemoteOpMsg();
        }

        String title = getCommonMsgBundle(pageInfo).getString("ERROR");
        // "finishRemoteOps" means the operations completed normally. The other known messages lead
        // to specific pages, and an unknown message falls through to normal routing.
        if(remote_error != null && !remote_error.equals("finishRemoteOps")) //remoteOp has already been executed.
        {
            //run-time errors
            if(remote_error.equals("CredsError")) //credentials verification failure (from RemoteOp)
            {
                request.setAttribute("messageType","error");
                request.setAttribute("msgBox",obj.getRemoteErrors());
                // The message is cleared so the next status check runs the remote operations
                // again.
                obj.setRemoteOpMsg(null);
                return DBJobParams.pageNames[58];
            }
            else if(remote_error.equals("CredsOpError")) //credentials operation failure
            {
                obj.setRemoteOpMsg(null); //clear database-state for remoteOp from RecoveryBean
                // The remote errors table goes straight into the request as the box.
                Hashtable errors = obj.getRemoteErrors();
                if(DBJobParams.pageNames != null)
                {
                    request.setAttribute("messageType","error");
                    request.setAttribute("msgBox",errors);
                    return DBJobParams.pageNames[58];
                }

                String url = getRecoveryURL(pageInfo);

                setPageForward(pageInfo, new PageForward(url,true) );
                return null;
            }
            //db_status from RemoteOp
            else if(remote_error.equals("restoreSpfilePage")) //CLOSED
            {
                // A CLOSED database found by the remote operations goes to the restore spfile
                // page.
                obj.setRemoteOpMsg(null); //clear database-state for remoteOp from RecoveryBean
                return getRestoreSpfilePage(pageInfo, init);
            }
            else if(remote_error.equals("OracleHomeError"))//Cannot find ORACLE_HOME (from RemoteOp)
            {
                // A home-directory error shows the details-linked error box on the credentials
                // page 58, which is cached as the return page.
                setRequestErrors(pageInfo,title,obj.getErrMsg());
                setCachedObject(pageInfo, "returnURL", DBJobParams.pageNames[58]);
                obj.setRemoteOpMsg(null);
                return DBJobParams.pageNames[58];
            }
            else if (remote_error.equals("OracleHomeSuccess"))//Found correct ORACLE_HOME (from RemoteOp)
            {
                Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_spfile_page");
                // Finding the home directory shows its message on page 54 through the plain error
                // box, which has no details link.
                setRequestErrors(request,title,obj.getErrMsg());
                obj.setRemoteOpMsg(null);
                return DBJobParams.pageNames[54];
            }
            else if(remote_error.equals("dbStatusError")) //wrong database status (from RemoteOp)
            {
                setRequestErrors(pageInfo,title,obj.getErrMsg());
                setCachedObject(pageInfo, "returnURL", DBJobParams.pageNames[58]);
                obj.setRemoteOpMsg(null);
                return DBJobParams.pageNames[58];
            }
        }

        // Without a repository connection the configuration supplies the DBID and the unique name,
        // and the home, SID and URL are set for DB control mode.
        EMConnection repConn = this.getRepositoryConnection(pageInfo);
        ConfigManager mgr = null;
        if(repConn == null)
        {
            mgr = ConfigManager.getInstance(pageInfo.getServletContext());
            String dbid = mgr.getProperty("oracle.sysman.eml.mntr.emdRepDBID");
            // A DBID that is not a number is logged and the bean keeps its previous value.
            if(dbid != null && dbid.length() > 0)
            {
                try{ obj.setDbid(Long.parseLong(dbid));} catch(NumberFormatException e)
                {
                    m_logger.error("RecoveryController.onCheckDbStatus: "+e);
                }
            }
            // The configured DB name is cut at the first dot when the bean has no unique name; for
            // example "db1.dom" becomes "db1", and a name without a dot is used whole.
            if(obj.getDbUniqueName().length() == 0)
            {
                String dbName = mgr.getProperty("oracle.sysman.eml.mntr.emdRepDBName");
                if(dbName.indexOf(".") != -1)
                    obj.setDbUniqueName(dbName.substring(0, dbName.indexOf(".")));
                else
                    obj.setDbUniqueName(dbName);
            }
        }
        if(repConn != null)  //internal repository connection
            obj.setRepositoryConnection(repConn);
        else   //fill obj using PageInfo
        {
            setOracleHomeSidUrlForDBControl(pageInfo, obj, true);
        }

        // Target name and type fall back to the request parameters only when the bean has none.
        if(obj.getTargetName() == null)
            obj.setTargetName(request.getParameter("target"));
        if(obj.getTargetType() == null)
            obj.setTargetType(request.getParameter("type"));

        //#########determine the wizard next page###################
        String dbStatus = obj.getDbStatus();

        if(m_logger.isDebugEnabled())
          m_logger.debug("RecoveryController onCheckDbStatus dbStatus: "+dbStatus);

        // A CLOSED database needs its spfile restored first. The home and spfile names are saved
        // and the DB name initialised before the spfile page is built.
        if(dbStatus.equals("CLOSED"))
        {
            //prepare info for direct startup database and restore spfile
            obj.saveOrigOracleHome();
            obj.initSpfileName();
            obj.saveOrigSpfileName();
            obj.initDbName(repConn);
            return getRestoreSpfilePage(pageInfo, init);
        }

        // With no target connection and no stored database user name, the user is redirected to
        // log in and null is returned. A stored user name lets the flow continue, and
        // refreshTargetConnection logs in with it below.
        if(obj.getTargetConnection() == null)
        {
            String dbUserName = obj.getTargetUserName();
            m_logger.debug("RecoveryController.onCheckDbStatus dbUserName: "+dbUserName);

          //database credentials are missing, so they are asked for after the redirect
            if(dbUserName == null)
            {
                 LoginBean loginBean =(LoginBean)LoginController.getLoginBean(pageInfo);
                 if(EMServletUtil.isEmbeddedDBConsoleMode())
                 {
                   if(mgr == null)
                   {
                     mgr = ConfigManager.getInstance(pageInfo.getServletContext());
                   }
                   // In embedded console mode the login connection is given the configured connect
                   // descriptor, when one is set, and an address for the repository host, port and
                   // SID.
                   String descriptor = mgr.getProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor");
                   String host = mgr.getProperty("oracle.sysman.eml.mntr.emdRepServer");
                   String port = mgr.getProperty("oracle.sysman.eml.mntr.emdRepPort");
                   String sid = obj.initSidForDBControl(pageInfo, false);
                   if(descriptor != null && !descriptor.equals(""))
                   {
                     loginBean.getMetaConnection().setDescriptor(descriptor);
                   }
                   loginBean.getMetaConnection().addAddressList(host,port, sid);
                 }

                // The login page returns with initDbStatus, checkDbStatus or start, chosen in
                // redirectToDBLoggedIn.
                redirectToDBLoggedIn(pageInfo, init);
                return null;
            }
        }

        // STARTED: after refreshing the connection, critical repair advisor failures take
        // priority; otherwise the restore controlfile page opens.
        if(dbStatus.equals("STARTED")) // STARTED
        {
            refreshTargetConnection(pageInfo,obj);
            PageForward pageForward = detectIdrFailures(pageInfo);
            if (pageForward != null)
            {
              setPageForward( pageInfo, pageForward);
              return null;
            }
            return getRestoreControlfilePage(pageInfo, init);
        }
        else
        {
            refreshTargetConnection(pageInfo,obj);
            // Any other status refreshes the log mode and controlfile type first, because both the
            // spfile confirmation and the type page read them.
            obj.getDbLogAndCFTypeRemoteOp();
            if(obj.getObjectType().equals("spfile")) // After RESTORE SPFILE successful operation:confirm page
            {
                 ResourceBundle rb = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
                 // After a successful spfile restore the result page explains whether opening
                 // needs RESETLOGS, chosen by isOpenResetlogsRequired.
                 if(obj.isOpenResetlogsRequired())
                 {
                    title = rb.getString("RESTORE_SPFILE_SUCCESS4");
                 }
                 else
                 {
                    title = rb.getString("RESTORE_SPFILE_SUCCESS3");
                 }
                 request.setAttribute("pageIntro",title);
                 return DBJobParams.pageNames[62];
            }
            // Every other state goes to the recovery type page.
            return getRecoveryTypePage(pageInfo, init);
        }
    }

  /** This is the handler for the RestoreControlfileOptions page "Next" button.
  * This is the page showing restore controlfile, recovery area, alternate or
  * advanced backup options. All form data are submitted here for validation.
  */
  public String onRestoreControlfileOptions(PageInfo pageInfo)
    throws ServletException
  {
    // Validates the restore options page. Problems are collected in one table keyed by field
    // label; any problem shows them on page 54, otherwise page 66 follows. The checks cover the
    // home directory (when shown), the recovery area directory (when given) and what the chosen
    // source needs: catalog use and registration, or a DBID (autobackup on isDB10orHigher accepts
    // a unique name with recovery area instead). Remote directory checks run only with a
    // repository connection.
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    // The page name table is set up again before any page name is returned from this handler.
    DBJobParams.initPageNames(); //reset
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);

    ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

    boolean validated = true;
    Hashtable errors = new Hashtable();

    String exitVal;
    int errCode;
    String errMsg;
    String retVal;
    ArrayList result = null;

    if (obj.getShowOracleHome())
    {
      EMConnection repConn = getRepositoryConnection(pageInfo);
      if (repConn != null)
      {
        obj.setRepositoryConnection(repConn);

        // This remote result uses a different layout: exit value text at index 0, error text at
        // index 2 and "OK" at index 3 when the directory exists.
        result = obj.oracleHomeExists();

        exitVal = (String)result.get(0);
        errCode = Integer.parseInt(exitVal);
        if (errCode != 0)
        {
          errMsg = (String)result.get(2);
          errors.put(recoveryBundle.getString("ORACLE_HOME"), errMsg);
          validated = false;
        }
        else
        {
          // A successful check that does not report "OK" means the directory was not found.
          retVal = (String)result.get(3);
          if (!retVal.equals("OK"))
          {
            errors.put(recoveryBundle.getString("ORACLE_HOME"),
                       recoveryBundle.getString("ORACLE_HOME_ERROR"));
            validated = false;
          }
        }
      }
    } // if (obj.getShowOracleHome())

    // The recovery area is optional; null or empty skips its check.
    String ra = obj.getRecoveryArea();
    if (ra != null && ra.length() > 0)
    {
      EMConnection repConn = getRepositoryConnection(pageInfo);
      if (repConn != null)
      {
        obj.setRepositoryConnection(repConn);

        result = obj.dirExists(ra);

        exitVal = (String)result.get(0);
        errCode = Integer.parseInt(exitVal);
        if (errCode != 0)
        {
          errMsg = (String)result.get(2);
          errors.put(recoveryBundle.getString("RECOVERY_AREA"), errMsg);
          validated = false;
        }
        else
        {
          retVal = (String)result.get(3);
          if (!retVal.equals("OK"))
          {
            String error = recoveryBundle.getString("DIR_ERROR");
            errors.put(recoveryBundle.getString("RECOVERY_AREA"), error);
            validated = false;
          }
        }
      }
    } // if (ra != null && ra.length() > 0)

    // Catalog as source: without catalog use the RC_ERROR_TITLE text is the error; with catalog
    // use any stored bean error counts, and an unregistered target is the last check.
    if (obj.getFromRC().equals("true")) // spfile/controlfile is from RC
    {
      String errMsg2;
      if (obj.getUseRC())
      {
        errMsg2 = obj.getErrMsg();
      }
      else
      {
        errMsg2 = commonBundle.getString("RC_ERROR_TITLE");
      }
      if (errMsg2 != null && errMsg2.length() > 0)
      {
        errors.put(commonBundle.getString("RC_DB"), errMsg2);
        validated = false;
      }
      else if (!obj.getTargetRegistered())
      {
        errors.put(commonBundle.getString("RC_DB"),
                   recoveryBundle.getString("TARGET_NOT_IN_RC"));
        validated = false;
      }
    }
    else if (obj.getFromAutoBackup().equals("true")) // spfile/controlfile is from autobackup
    {
      // Autobackup on isDB10orHigher works without a DBID only when both the unique name and the
      // recovery area are set. Older databases must have a DBID.
      if (obj.isDB10orHigher())
      {
        if (obj.getDbid() == 0) // use unique db name and recovery area
        {
          String name = obj.getDbUniqueName();
          String area = obj.getRecoveryArea();
          if (name == null || name.length() == 0 || area == null || area.length() == 0)
          {
            errors.put(recoveryBundle.getString("DBID"),
                       recoveryBundle.getString("AUTOBACKUP_REQUIRED_INFO"));
            validated = false;
          }
        }
      }
      else // must use dbid
      {
       if (obj.getDbid() == 0)
       {
         errors.put(recoveryBundle.getString("DBID"),
                    recoveryBundle.getString("DBID_REQUIRED"));
         validated = false;
       }
      }
    }
    else // from backup
    {
      // A DBID of 0 is treated as not given.
      if (obj.getDbid() == 0)
      {
        errors.put(recoveryBundle.getString("DBID"),
                   recoveryBundle.getString("DBID_REQUIRED"));
        validated = false;
      }
    }

    // On success the catalog backup tags are refreshed, the spfile name is reset when the home
    // directory is shown, and the help topic follows the database status.
    if (validated)
    {
      if (obj.getFromRC().equals("true"))
      {
        // refresh from RC
        obj.getBackupTags();
      }

      if (obj.getShowOracleHome())
      {
        // reset default spfile name
        obj.initSpfileName();
      }


      if (obj.getDbStatus().equals("CLOSED"))
      {
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_spfile_page");
      }
      else
      {
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_controlfile_page");
      }
      setPageNameIndex(pageInfo, 66);
      return DBJobParams.pageNames[66];
    }

    // The generic title and text are added last, after the field entries, in the same table.
    errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
    errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));

    request.setAttribute("messageType", "error");
    request.setAttribute("msgBox", errors);

    return DBJobParams.pageNames[54];
  }


  /** This is the handler for "Back" button in restore controlfile options page. It
  *   returns to file selection page.
  */
  public String onBackToFilePage(PageInfo pageInfo)
  {
    // Returns to the file selection page 54 after saving the form; the help topic depends on
    // whether the database is CLOSED.
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);

    if (obj.getDbStatus().equals("CLOSED"))
    {
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_spfile_page");
    }
    else
    {
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_controlfile_page");
    }

    return DBJobParams.pageNames[54];
  }


  /**
  * Show advanced recovery options when user presses on the "Show Advanced Option"
  * link. It stays on the restore controlfile options page, with advanced block shown.
  */
  public String onShowAdvancedOptions(PageInfo pageInfo, String src)
  {
    // "hideShowBS" shows the advanced backup selection; any other source shows the alternate name
    // block. The user stays on page 66.
    onSubmitForm(pageInfo);
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    if ("hideShowBS".equals(src))
      obj.setShowAdvBackupSelection(true);
    else
      obj.setShowAdvAltName(true);
    setPageNameIndex(pageInfo, 66);
    return DBJobParams.pageNames[66];
  }


  /**
  * hide advanced recovery options when user presses on the "Hide Advanced Option"
  * link. It stays on the restore controlfile options page, with advanced block hidden.
  */
  public String onHideAdvancedOptions(PageInfo pageInfo, String src)
  {
    // Hides the block that onShowAdvancedOptions would show for the same source, and stays on page
    // 66.
    onSubmitForm(pageInfo);
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    if ("hideShowBS".equals(src))
      obj.setShowAdvBackupSelection(false);
    else
      obj.setShowAdvAltName(false);
    setPageNameIndex(pageInfo, 66);
    return DBJobParams.pageNames[66];
  }



  //  helper for onRestoreConfirm method
  //    iff ROOH compliance has an ERROR-ish response:
  //      - return true
  //    otherwise:
  //      - return false
  private boolean validateSpfileName(HttpServletRequest request,
                                     RecoveryBean      obj)
  {
    // Checks the bean's spfile name against the ROOH rules. A non-compliant name counts as an
    // error only when the ROOH configuration says issues are errors. updateRequestWithROOHMessage
    // writes a message only in that case, so a tolerated issue leaves the request unchanged.
    boolean error = false;

    ResourceBundle recoveryBundle = obj.getMsgBundle();
    ResourceBundle commonBundle = obj.getCommonMsgBundle();
    String spFile = obj.getSpfileName();
    boolean roohCompliance = validateROOHCompliance(obj, spFile);

    if (!roohCompliance)
    {
      ROOHConfig roohConfig = obj.getROOHConfig();
      boolean isROOHIssueAnError = roohConfig.isROOHIssueAnError();

      if (isROOHIssueAnError)
      {
        error = true;
      }

      updateRequestWithROOHMessage(request,
                                   isROOHIssueAnError,
                                   commonBundle,
                                   recoveryBundle);
    }
    return error;
  }



  //  helper for onRestoreConfirm method
  //    iff a controlfile name is not ROOH compliant and the ROOH issue
  //    counts as an error:
  //      - return true
  //    otherwise:
  //      - return false
  private boolean validateAndSetControlfileNames(HttpServletRequest request,
                                                 RecoveryBean      obj)
  {
    boolean error          = false;
    // Starts as compliant, so a null array or names that are never checked give no error.
    boolean roohCompliance = Boolean.TRUE;

    ResourceBundle recoveryBundle = obj.getMsgBundle();
    ResourceBundle commonBundle = obj.getCommonMsgBundle();
    String cfs[] = obj.getControlfiles();
    String orig_cfs[] = obj.getOrigCFs();

    // Updates the array returned by getControlfiles slot by slot. With alternate names shown each
    // slot takes its "controlfile<i>" parameter, and a blank parameter becomes "". Otherwise each
    // slot goes back to the original name at the same position. Only non-blank names are checked,
    // and the loop stops at the first non-compliant one, leaving later slots untouched.
    if (cfs != null)
    {
      //  update each controlfile name relevant to recovery and validate
      //  the new values; stop at the first non-compliant name
      for(int i=0; i < cfs.length; i++)
      {
        if (obj.getShowAdvAltName())
        {
          String cfName = request.getParameter("controlfile"+i);
          if(cfName == null || cfName.length() == 0)
          {
            cfs[i] = "";
          }
          else
          {
            cfs[i] = cfName;
            roohCompliance = validateROOHCompliance(obj, cfName);

            if (!roohCompliance) break;
          }
        }
        else
        {
          // The original array must be at least as long as the current one, because it is read at
          // the same positions.
          cfs[i] = orig_cfs[i];
        }
      }
    }

    // The same error rule as validateSpfileName: only configured ROOH errors block.
    if (!roohCompliance)
    {
      ROOHConfig roohConfig = obj.getROOHConfig();
      boolean isROOHIssueAnError = roohConfig.isROOHIssueAnError();

      if (isROOHIssueAnError)
      {
        error = true;
      }

      updateRequestWithROOHMessage(request,
                                   isROOHIssueAnError,
                                   commonBundle,
                                   recoveryBundle);
    }
    return error;
  }



  /** This is the handler for "Restore" button in restore controlfile options
  *   page. It validates the input and proceeds to the confirm page.
  */
  public String onRestoreConfirm(PageInfo pageInfo)
  {
    // Validates restore input and shows the confirmation page 67. A STARTED database has its
    // controlfile names checked and its script generated. Otherwise spfile restore checks the
    // spfile name, and a required SYS password must be filled, confirmed and equal; only the first
    // failing password check is reported. Errors keep the user on page 66.
    onSubmitForm(pageInfo);

    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    String errMsg = null;
    Hashtable errors = new Hashtable();
    EMConnection repConn = getRepositoryConnection(pageInfo);
    if (obj.getDbStatus().equals("STARTED"))
    {
      // The return page is stored before validation, so Back from the confirmation reaches page
      // 66.
      session.setAttribute("returnUrl",DBJobParams.pageNames[66]);
      // validate controlfile names
      boolean error = validateAndSetControlfileNames(request, obj);

      // A blocking name problem stays on page 66 with the index set, and ROOH's box already in the
      // request.
      if (error)
      {
        setPageNameIndex(pageInfo, 66);
        return DBJobParams.pageNames[66];
      }

      // generate restore script
      obj.setRepositoryConnection(repConn);
      // The script is generated only on this STARTED path; the spfile path below does not generate
      // one.
      obj.generateRmanScript();

      return DBJobParams.pageNames[67];
    }

    // Spfile names are checked only when restoring the spfile.
    if (obj.getObjectType().equals("spfile"))
    {
      // restoring spfile, validate spfile name
      boolean error = validateSpfileName(request, obj);

      if (error)
      {
        setPageNameIndex(pageInfo, 66);
        return DBJobParams.pageNames[66];
      }
    }

    // sysdba password must be provided when required
    if (obj.getSYSPasswordRequired())
    {
      // The password checks run in order: empty password, empty confirmation, then a mismatch
      // reported by isSysPasswordMatch. Blank-only input counts as empty because it is trimmed.
      String sysPassword = obj.getSysPassword();
      String sysPassword2 = obj.getSysPassword2();
      ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
      if (sysPassword == null || sysPassword.trim().equals(""))
      {
        errors.put(recoveryBundle.getString("PROVIDE_SYS_PASSWORD"),
                   recoveryBundle.getString("SYS_PASSWORD_EMPTY"));
      }
      else if (sysPassword2 == null || sysPassword2.trim().equals(""))
      {
        errors.put(recoveryBundle.getString("CONFIRM_SYS_PASSWORD"),
                   recoveryBundle.getString("SYS_PASSWORD2_EMPTY"));
      }
      else if (!obj.isSysPasswordMatch())
      {
        errors.put(recoveryBundle.getString("PROVIDE_SYS_PASSWORD"),
                   recoveryBundle.getString("SYS_PASSWORD_MISMATCH"));
      }
    }

    // Any password error keeps the user on page 66 with the box showing.
    if (!errors.isEmpty())
    {
      request.setAttribute("titleText", getCommonMsgBundle(pageInfo).getString("ERROR"));
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      setPageNameIndex(pageInfo, 66);
      return DBJobParams.pageNames[66];
    }
    // The return page is set again on success, the same value as on the STARTED path.
    session.setAttribute("returnUrl",DBJobParams.pageNames[66]);

    // Without alternate names the spfile name goes back to its default, so a name left over from
    // an earlier entry is not used.
    if (!obj.getShowAdvAltName())
    {
      // reset default spfile name
      obj.initSpfileName();
    }

    return DBJobParams.pageNames[67];
  }


  /** This is the handler for "Show Restore Script" button confirm page.
  *   It displays the script.
  */
  public String onRestoreConfirmScript(PageInfo pageInfo)
  {
    // Shows the confirmation page with the script displayed. The return page for Back is the
    // script page 59.
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    session.setAttribute("returnUrl",DBJobParams.pageNames[59]);

    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    // getRmanScript is called for its effect on the bean before the display form is read; the
    // display text is set as "dispCmd".
    obj.getRmanScript();

    request.setAttribute("dispCmd", obj.getRmanScriptForDisplay());

    return DBJobParams.pageNames[67];
  }


  /** This is the handler for "Mount Database" button. It bounces the database
  *   through a progress page (to nomount, or to mount for a PDB).
  */
  public String onBounceDb(PageInfo pageInfo)
  {
    // Bounces the database through a progress page, but only for a NOARCHIVELOG database whose
    // controlfile has not been restored. A PDB uses the mount variant; other targets use nomount.
    // The progress page returns through checkDbStatus. Page 67 is returned whether or not a bounce
    // was started.
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    String logMode = obj.getAlMode();

    // bounce db only if logmode=noarchivelog and controlfile has not been restored
    if (logMode.equals("NOARCHIVELOG") && !obj.getControlfileRestored())
    {
      String bounceMethod = "bounceDbToNomountRemoteOp";
      if (obj.isPDB())
        bounceMethod = "bounceDbToMountRemoteOp";
      // A private repository connection is used because the bounce runs as a progress step on this
      // bean.
      obj.setRepositoryConnection(getPrivateRepConnection(pageInfo));
      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
      ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
      ProcessBean pb = null;
      pb = new ProcessBean();
      pb.setProcessingObject(obj);
      pb.addStep(bounceMethod, commonBundle.getString("STEP") +
      recoveryBundle.getString("CHANGE_DB_STATE"));
      pb.setPageHeader(recoveryBundle.getString("PERFORM_RECOVERY_DB"));
      pb.setPrimaryMessage(recoveryBundle.getString("PERFORM_RECOVERY_DB"));
      pb.setSecondaryMessage("");
      String controller = getControllerURI(pageInfo);
      String returnUrl = controller+"?event=checkDbStatus&ignoreRelogin=true";
      returnUrl = ParamUtil.appendParams(returnUrl, "target,type", pageInfo.getServletRequest());
      pb.setReturnURL(returnUrl);
      pb.setSelectedGlobalTabOrButton("targets");
      pb.setSelectedGlobalHeader("allTargets");
      pb.storeData(request);
      setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));
    }
    return DBJobParams.pageNames[67];
  }


  /** This is the handler for "Back" button in recovery confirm page.
  *   With the db open or mounted it goes to the recovery type page,
  *   otherwise to the stored return page.
  */
  public String onCancelConfirm(PageInfo pageInfo)
  {
    // Handles Back from the confirmation page. An OPEN or MOUNTED database goes to the type page
    // 41, with the object type reset to "database" for ARCHIVELOG or isDB10orHigher databases.
    // Otherwise the session "returnUrl" is used once and then cleared; without one, page 54 is
    // shown.
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    String status = obj.getDbStatus();
    if (status.equals("OPEN") || status.equals("MOUNTED"))
    {
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_type_page");
      if (obj.getAlMode().equals("ARCHIVELOG"))
        obj.setObjectType("database"); // can restore all types of recovery
      else if (obj.isDB10orHigher())
        obj.setObjectType("database");
      return DBJobParams.pageNames[41];
    }

    HttpSession session = request.getSession(true);
    String retPage = (String)session.getAttribute("returnUrl");
    if (retPage != null && retPage.length() != 0)
    {
      // Clearing the value means a second Back does not reuse the same page.
      session.setAttribute("returnUrl",null);
      return retPage;
    }
    return DBJobParams.pageNames[54];
  }


  /**
  * This handler shows the cached error, with an OK link that redisplays
  * the page where the error occurred.
  */
  public String onViewError(PageInfo pageInfo)
  {
    // Shows the full text of the cached message on page 68. The hidden "__ERR_MSG" and
    // "__MSG_TYPE" entries of the cached link table give the text and its type, so a cached link
    // table must exist. The OK link goes to redisplayWithError.
    Hashtable errorUrls = (Hashtable)getCachedObject(pageInfo, "errorURLHashtable");

    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("errorMsg", errorUrls.get("__ERR_MSG"));
    request.setAttribute("messageType", errorUrls.get("__MSG_TYPE"));
    String okUrl = getControllerURI(pageInfo)+"?event=redisplayWithError&ignoreRelogin=true";
    okUrl = ParamUtil.appendParams(okUrl, "target,type", pageInfo.getServletRequest());
    request.setAttribute("okUrl", okUrl);

    return DBJobParams.pageNames[68];
  }


  /**
  * Reached through the "onViewError" handler above, this handler's only job is to
  * re-display the cached return page with the cached errors.
  */
  public String onRedisplayWithError(PageInfo pageInfo)
  {
    // Shows the cached message on the cached return page again. The message attributes are set
    // only when a box is cached. A missing return page gives null.
    Hashtable errors = (Hashtable)getCachedObject(pageInfo, "errorHashtable");
    String errorType = (String)getCachedObject(pageInfo, "errorTypeString");
    Hashtable errorUrls = (Hashtable)getCachedObject(pageInfo, "errorURLHashtable");
    String returnURL = (String)getCachedObject(pageInfo, "returnURL");
    if (errors != null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute("messageType", errorType);
      request.setAttribute("msgBox", errors);
      request.setAttribute("msgUrls", errorUrls);
    }

    // forward to previously-served JSP
    return returnURL;
  }


  /**
  * This is the "Next" handler for validate database page. If errors exist, or
  * no corrupted blocks were found, it takes user back to the operation result
  * page (where we only give info about the performed corrupted blocks detection
  * operation). no error means corrupted blocks were found.
  */
  public String onValidateDatabase(PageInfo pageInfo)
  {
    // Handles the return from the database validation progress page. Exit 0 means success and 1
    // success with warnings; any other value shows the error on page 51. The corrupted block count
    // is then read again: none found stays on page 51 with a message, otherwise the datafile block
    // table is filled and page 52 shown.
    Hashtable errors = new Hashtable();
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    ArrayList result = obj.getRemoteOpResult();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle recoveryBundle = getMsgBundle(pageInfo);

    if (result != null)
    {
      String exitVal = (String)result.get(0);
      String errMsg = (String)result.get(1);
      // The exit value text must be numeric, or parseInt throws.
      int errCode = Integer.parseInt(exitVal);

      // Only proceed if remote op executed successfully (0) or with warnings (1)
      if (errCode != 0 && errCode != 1)
      {
        errors.put(recoveryBundle.getString("VALIDATE_DATABASE"), errMsg);
        setRequestErrors(request, recoveryBundle.getString("ERROR_TITLE"), errMsg);
        return DBJobParams.pageNames[51];
      }
      else if (errCode == 1)
      {
        errors.put(recoveryBundle.getString("VALIDATE_DATABASE"), errMsg);
      }

    }

    // The count is reinitialised after validation, so it includes blocks that validation just
    // found.
    obj.initializeNumDFCorrupted();
    // if no error, check for corrupted blocks. No corrupted blocks could be
    // an sql query result issue or just that no block corruption is present
    if (obj.getNumDFCorrupted() == 0)
    {
       setRequestErrors(request, recoveryBundle.getString("ERROR_TITLE"), recoveryBundle.getString("NO_CORRUPTED_BLOCKS"));
       return DBJobParams.pageNames[51];
    }
    // At this point, noerror && corrupted blocks exist

    // Prepare data source for the blocks repair page
    populateBmrDataSourceBean(pageInfo, "bmrDatafilesDataSource");
    Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_corrupted_blocks_page");
    int pageSeq = getPageSequence(pageInfo);
    // Page 51 is recorded at the current sequence position and the sequence moves one step, so
    // Back from 52 leads to 51.
    addPageIntoPrevPageIndices(pageInfo, pageSeq, 51);
    pageSeq++;
    setPageSequence(pageInfo, pageSeq);

    // Corrupted blocks found. Proceed to blocks repair page
    setPageNameIndex(pageInfo, 52);
    return DBJobParams.pageNames[52];
  }


  /**
  * This is the "OK" handler for operation restore controlfile and open
  * database or restore spfile result pages. If previous operations failed
  * it takes user to the error page. If succeeded it takes user to
  * the info page.
  */
  public String onRecoveryRemoteOp(PageInfo pageInfo)
  {
    // Handles the return from the immediate recovery progress page. Exit values other than 0 and 1
    // show failure on page 63 with a details intro. Success shows page 62; for a MOUNTED database
    // the intro says whether opening needs RESETLOGS.
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
    String title;

    ArrayList result = obj.getRemoteOpResult();
    String exitVal = (String)result.get(0);
    String errMsg = (String)result.get(1);
    // The message is stored on the bean for the result page, whatever the outcome.
    obj.setErrMsg(errMsg);

    int errCode = Integer.parseInt(exitVal);
    if (errCode != 0 && errCode != 1)
    {
      title = recoveryBundle.getString("OPERATION_FAILURE");
      setRequestErrors(request, title, "");
      request.setAttribute("pageIntro", recoveryBundle.getString("DETAILS"));
      return DBJobParams.pageNames[63];
    }

    title = recoveryBundle.getString("OPERATION_SUCCESS");
    setRequestInfo(request, title, "");
    // check if db has been mounted
    String pageIntro;
    // Only a MOUNTED database reads the log mode and controlfile type again to pick the open
    // advice.
    if (obj.getDbStatus().equals("MOUNTED"))
    {
      obj.getDbLogAndCFTypeRemoteOp();
      if (obj.isOpenResetlogsRequired())
      {
        pageIntro = recoveryBundle.getString("DETAILS_OPEN_DB_RESETLOGS");
      }
      else
      {
        pageIntro = recoveryBundle.getString("DETAILS_OPEN_DB");
      }
    }
    else
    {
      pageIntro = recoveryBundle.getString("DETAILS");
    }

    request.setAttribute("pageIntro", pageIntro);

    return DBJobParams.pageNames[62];
  }


  /**
  * open database
  * this is called when user presses the "Open Database" button on
  * Info page.
  */
  public String onOpenDb(PageInfo pageInfo)
  {
    // Opens the database without RESETLOGS. With a repository connection it is attached; without
    // one, the configuration property emdRepRAC set to "TRUE" in any case marks a cluster
    // repository. Success refreshes the status and shows page 62. Failure shows page 63, or after
    // spfile recovery starts over at the type page.
    onSubmitForm(pageInfo);
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
    String title = "";

    EMConnection repConn = getRepositoryConnection(pageInfo);
    boolean isRAC = false;
    if (repConn != null)
     obj.setRepositoryConnection(repConn);
    else
    {
        // did not find a repository connection,
        // so, check if repository connection is in RAC mode.

         ConfigManager mgr = ConfigManager.getInstance(pageInfo.getServletContext());
         String emdRepRAC = mgr.getProperty("oracle.sysman.eml.mntr.emdRepRAC");

         if ( emdRepRAC!=null && emdRepRAC.equalsIgnoreCase("TRUE") )
         {
           isRAC = true;
         }
    }
    // openDb stores a remote result whose index 1 holds the message, which is read below whatever
    // the outcome.
    boolean openStatus = obj.openDb(false, isRAC);

    ArrayList result = obj.getRemoteOpResult();
    String errMsg = (String)result.get(1);
    obj.setErrMsg(errMsg);

    if (openStatus)
    {
      // The status is read again after a successful open, so later pages see the new state.
      obj.getDbStatusRemoteOp();
      title = recoveryBundle.getString("OPEN_DB_SUCCESS");
      setRequestInfo(request, title, "");
      return DBJobParams.pageNames[62];
    }
    else
    {
      title = recoveryBundle.getString("OPEN_DB_FAILURE");
      setRequestErrors(request, title, "");
      // the only operation for spfile (restore and open db) is done simultaneously
      // as a result, if we end up here, it means something went wrong with spfile recovery
      // user must start all over
      if (obj.getObjectType().equals("spfile"))
      {
        return getRecoveryTypePage(pageInfo, false);
      }

      return DBJobParams.pageNames[63];
    }
  }


  /**
  * open database RESETLOGS
  * this is called when user presses the "Open Database RESETLOGS" button on
  * Info page.
  */
  public String onOpenDbResetlogs(PageInfo pageInfo)
  {
    // Same as onOpenDb, but passes true to openDb for a RESETLOGS open.
    onSubmitForm(pageInfo);
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
    String title = "";

    EMConnection repConn = getRepositoryConnection(pageInfo);
    boolean isRAC = false;
    if (repConn != null)
     obj.setRepositoryConnection(repConn);
    else
    {
        // did not find a repository connection,
        // so, check if repository connection is in RAC mode.

         ConfigManager mgr = ConfigManager.getInstance(pageInfo.getServletContext());
         String emdRepRAC = mgr.getProperty("oracle.sysman.eml.mntr.emdRepRAC");

         if ( emdRepRAC!=null && emdRepRAC.equalsIgnoreCase("TRUE") )
         {
           isRAC = true;
         }
    }
    boolean openStatus = obj.openDb(true, isRAC);

    ArrayList result = obj.getRemoteOpResult();
    String errMsg = (String)result.get(1);
    obj.setErrMsg(errMsg);

    if (openStatus)
    {
      obj.getDbStatusRemoteOp(); // refresh db status (after open db op)
      title = recoveryBundle.getString("OPEN_DB_SUCCESS");
      setRequestInfo(request, title, "");
      return DBJobParams.pageNames[62];
    }
    else
    {
      title = recoveryBundle.getString("OPEN_DB_FAILURE");
      setRequestErrors(request, title, "");
      // the only operation for spfile (restore and open db) is done simultaneously
      // as a result, if we end up here, it means something went wrong with spfile recovery
      // user must start all over
      if (obj.getObjectType().equals("spfile"))
      {
        return getRecoveryTypePage(pageInfo, false);
      }

      return DBJobParams.pageNames[63];
    }
  }


  /**
   * Function checks if the current database is same as the repository database
   * @param conn Connection to the current database
   * @param repConn Repository database connection
   * @return boolean
   */
  public static boolean isSameDatabase(EMConnection conn, EMConnection repConn)
  {
    // Tells whether two connections reach the same database by comparing the dbid from v$database.
    // Either connection null gives false. The target is queried only when the repository dbid is
    // non-zero. SQL errors are logged and leave the id at 0, which gives false. For example, ids
    // 123 and 123 give true; a failed repository query gives false.
    long repDBID    = 0;
    long targetDBID = 0;

    if (repConn != null && conn != null)
    {
      // Find repository database ID
      PreparedStatement stmt      = null;
      ResultSet         rs        = null;
      
      try
      {
        // Statements and result sets are closed in finally, so a failed query still releases them
        // before the second query reuses the variables.
        stmt = repConn.prepareStatement("SELECT dbid FROM v$database");
        rs = stmt.executeQuery();

        if(rs.next())
          repDBID = rs.getLong(1);
      }
      catch(SQLException e)
      {
         m_logger.error(e, e);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }

      // Find target database ID
      if (repDBID!=0)
      {
        try
        {
          stmt = conn.prepareStatement("SELECT dbid FROM v$database");
          rs = stmt.executeQuery();

          if(rs.next())
            targetDBID = rs.getLong(1);
        }
        catch(SQLException e)
        {
          m_logger.error(e, e);
        }
        finally
        {
          JDBCUtil.close(stmt, rs);
        }
      }
    }

    // Requiring a non-zero repository id means two failed lookups (0 and 0) do not count as a
    // match.
    return (repDBID!=0)&&(repDBID == targetDBID);
  }


  //============================================================
  // Helper Methods
  //============================================================

  /**
   * helper functions to handle database recovery object selection
   * The next page depends on database status, arch log mode, operation 
   * @param pageInfo PageInfo
   * @param isGettingUrl true to only validate the selection
   * @return next page Name
   */
  protected String onRecoverDatabase(PageInfo pageInfo, boolean isGettingUrl)
  {
    // Chooses the next page after whole-database recovery is selected. With isGettingUrl true it
    // only validates: the operation type is temporarily replaced by the DB operation type and
    // restored on failure, which returns page 41; on success it keeps the DB type and returns
    // null. Otherwise it routes by log mode, status, operation type and flashback, and sets the
    // index.
    onSubmitForm(pageInfo);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    if (isGettingUrl)
    {
      String opType = obj.getOperationType();
      // Validation runs only when a target connection exists, so a session without one passes this
      // pass.
      obj.setOperationType(obj.getDBOperationType());
      if((obj.getTargetConnection() != null) && 
         (!validatePage(pageInfo, 41)))
      {
        //error logged by validatePage(PageInfo, int) already
        obj.setOperationType(opType);
        return DBJobParams.pageNames[41];
      }

      return null;
    }

    // set the connection with the repository database
    EMConnection repConn = getRepositoryConnection(pageInfo);
    // The processing pass attaches the repository connection before routing, since later pages may
    // need it.
    obj.setRepositoryConnection(repConn);

    String logMode = obj.getAlMode();
    int pageIdx = -1;

    // remove error information from the last page for as it is no longer
    // needed and may otherwise confuse logic in wizard later
    removeCachedObject(pageInfo, "errorHashtable");
    removeCachedObject(pageInfo, "errorTypeString");
    removeCachedObject(pageInfo, "errorURLHashtable");

    // mounted PDB in NOARCHIVELOG mode goes to the rename files page
    if ( (logMode.equals("NOARCHIVELOG")) &&
         (obj.getDbStatus().equals("MOUNTED")) && 
         (obj.isPDB()))
    {
      // A MOUNTED PDB in NOARCHIVELOG mode goes straight to the rename page 46.
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_rename_page");
      pageIdx = 46;
      setPageNameIndex(pageInfo, pageIdx);
      return DBJobParams.pageNames[pageIdx];
    }

    // NOARCH mode
    if ((logMode.equals("NOARCHIVELOG")) && 
        (!obj.getControlfileRestored())) 
    {
      // Other NOARCHIVELOG databases without a restored controlfile go to the confirmation page 67
      // without changing the stored index.
      return DBJobParams.pageNames[67];
    }

    // in case of OPEN database and Archive log mode, we have to show define schedule directly
    if ((obj.getDbStatus().equals("OPEN")) &&
        (obj.getAlMode().equals("ARCHIVELOG")) &&
        (EMServletUtil.isEmbeddedDBConsoleMode()))
    {
      // OPEN ARCHIVELOG databases in embedded console mode also go directly to the confirmation
      // page 67.
      return DBJobParams.pageNames[67];
    }

    // restore_only goes to the backup page 49 with tags loaded in ARCHIVELOG mode, otherwise to
    // the rename page.
    if (obj.getOperationType().equals("restore_only")) 
    {
      if ((obj.getAlMode().equals("ARCHIVELOG")))
      {          
        Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_backup_page");                            
        obj.getBackupTags();
        pageIdx = 49;    
      } 
      else 
      {
        Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_rename_page");
        pageIdx = 46;
      }
    } 
    else 
    {
      // For restore_recover with flashback on and no restored controlfile, the flashback range is
      // read first. A missing oldest flashback time adds a warning but does not stop the flow.
      if (obj.getOperationType().equals("restore_recover")&&
          obj.getFlashbackOn() && 
          !obj.getControlfileRestored()){
        obj.initializeFlashbackRange();
        if(obj.getOldestFlashbackTimeByDate()==null){
          ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
          setRequestWarnings(request, recoveryBundle.getString("WARNING_TITLE"), 
                   recoveryBundle.getString("RECOVERY_PITR_READ_ERROR"));
        }
      }      
      // With flashback enabled the point-in-time page 45 follows. Without it, restore_recover goes
      // to rename and any other operation to schedule.
      boolean enableFlashback = obj.getEnableFlashback();
      if ( enableFlashback ){
          Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_database_pointintime_page");
          pageIdx = 45;
      }
      else if (obj.getOperationType().equals("restore_recover") )
      {
        Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_rename_page");
        pageIdx = 46;
      } 
      else 
      {
        Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_schedule_page");
        pageIdx = 57;
      }
      
    }

    // Every processing path except the early page-67 returns records its page index here.
    setPageNameIndex(pageInfo, pageIdx);

    return DBJobParams.pageNames[pageIdx];
  }

  
  /**
   * Handle CDB$ROOT recovery selection.  Picks the backup, schedule or
   * rename files page depending on the operation type.
   * @param pageInfo PageInfo
   * @param isGettingUrl true to only validate the selection
   * @return next page Name
   */
  protected String onRecoverCdbRoot(PageInfo pageInfo, boolean isGettingUrl)
  {
    // Chooses the next page after CDB root recovery is selected, with the same validation pass as
    // onRecoverDatabase. In the processing pass, OPEN ARCHIVELOG in embedded console mode goes to
    // confirmation; otherwise restore_only leads to backup 49, recover_only to schedule 57 and
    // restore_recover to rename 46.
    onSubmitForm(pageInfo);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    if (isGettingUrl)
    {
      String opType = obj.getOperationType();
      obj.setOperationType(obj.getDBOperationType());
      if((obj.getTargetConnection() != null) && 
         (!validatePage(pageInfo, 41)))
      {
        //error logged by validatePage(PageInfo, int) already
        obj.setOperationType(opType);
        return DBJobParams.pageNames[41];
      }

      return null;
    }

    // set the connection with the repository database
    EMConnection repConn = getRepositoryConnection(pageInfo);
    obj.setRepositoryConnection(repConn);

    obj.getAlMode();
    int pageIdx = -1;

    // remove error information from the last page for as it is no longer
    // needed and may otherwise confuse logic in wizard later
    removeCachedObject(pageInfo, "errorHashtable");
    removeCachedObject(pageInfo, "errorTypeString");
    removeCachedObject(pageInfo, "errorURLHashtable");
    
    // in case of OPEN database and Archive log mode, we have to show define schedule directly
    if ((obj.getDbStatus().equals("OPEN")) &&
        (obj.getAlMode().equals("ARCHIVELOG")) &&
        (EMServletUtil.isEmbeddedDBConsoleMode()))
    {
      // This return skips setting the page index.
      return DBJobParams.pageNames[67];
    }
    else if (obj.getOperationType().equals("restore_only")) 
    {
      Help.setHelpTopic(request, 
                        "oembkup_cs_recovery_wizard_backup_page");
      
      obj.getBackupTags();
      pageIdx = 49;
    }
    else if (obj.getOperationType().equals("recover_only"))
    {
      Help.setHelpTopic(request, 
                      "oembkup_cs_recovery_wizard_schedule_page");
      pageIdx = 57;
    }
    else
    {
      // remaining case is restore and recover of CDB$ROOT,
      // handled from the rename files page
      Help.setHelpTopic(request, 
                        "oembkup_cs_recovery_wizard_rename_page");
      pageIdx = 46;
    }

    setPageNameIndex(pageInfo, pageIdx);

    return DBJobParams.pageNames[pageIdx];
  }


  /**
   * Handle pluggable database recovery selection.
   * 
   * @param pageInfo PageInfo
   * @return next page name index
   */
  protected int onRecoverPdbDatabase(PageInfo pageInfo) 
  {
    // Routing for the PDB selection page, returning an index for onNext. With a target connection,
    // page 41 is validated and a failure returns 41. restore_only leads to backup 49 in ARCHIVELOG
    // mode and to rename 46 otherwise; every other operation leads to the point-in-time page 45,
    // with the flashback range read first for restore_recover when flashback is on.
    int pageIdx = -1;
    onSubmitForm(pageInfo);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // The validation uses page 41's rules even though the user is on the PDB page, because the
    // object type and credentials chosen there decide here.
    if((obj.getTargetConnection() != null) && 
       (!validatePage(pageInfo, 41)))
    {
      //error logged by validatePage(PageInfo, int) already
      return 41;
    }

    // set the connection with the repository database
    EMConnection repConn = getRepositoryConnection(pageInfo);
    obj.setRepositoryConnection(repConn);

    obj.getAlMode();

    // remove error information from the last page for as it is no longer
    // needed and may otherwise confuse logic in wizard later
    removeCachedObject(pageInfo, "errorHashtable");
    removeCachedObject(pageInfo, "errorTypeString");
    removeCachedObject(pageInfo, "errorURLHashtable");

    if (obj.getOperationType().equals("restore_only")) 
    {
      if ((obj.getAlMode().equals("ARCHIVELOG")))
      {         
        Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_backup_page");             
        obj.getBackupTags();
        pageIdx = 49;    
      } 
      else 
      {
        Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_rename_page");
        pageIdx = 46;
      }
    } 
    else 
    {
      if (obj.getOperationType().equals("restore_recover")&&
          obj.getFlashbackOn()){
        obj.initializeFlashbackRange();
        if(obj.getOldestFlashbackTimeByDate()==null){
          ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
          setRequestWarnings(request, recoveryBundle.getString("WARNING_TITLE"), 
                   recoveryBundle.getString("RECOVERY_PITR_READ_ERROR"));
        }
      }      
      
      Help.setHelpTopic(request, 
                        "oembkup_cs_recovery_wizard_database_pointintime_page");
      pageIdx = 45;
    }

    setPageNameIndex(pageInfo, pageIdx);

    return pageIdx;
  }

  
  /**
   * Determine whether to advise the user to perform a database repair.
   * Handle button submit to break out to IDR
   * @param pageInfo
   * @param priority
   * @return
   */
  protected String onDatabaseRepair(PageInfo pageInfo, IdrFilter.Priority priority)
  {
    // Leaves for the repair advisor. Page 41 is validated in repair mode, which does not exempt
    // tables and transactions. On failure, health details are added to the error box and page 41
    // shown. On success, cached messages are cleared and the advisor forward is set with the
    // cancel URL and, when given, the priority id.
    onSubmitForm(pageInfo);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    
    if(!validatePage(pageInfo, 41, true))
    {
      // For page 41, validatePage leaves its error and link tables in the request, so both are
      // present here for checkDBHealth to add to.
      Hashtable info = (Hashtable) request.getAttribute("msgBox");
      Hashtable urls = (Hashtable) request.getAttribute("msgUrls");
      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

      checkDBHealth(info, urls, obj, commonBundle, pageInfo);

      request.setAttribute("msgBox", info);
      request.setAttribute("msgUrls", urls);

      return DBJobParams.pageNames[41];
    }
    
    // remove error information from the last page for as it is no longer
    // needed and may otherwise confuse logic in wizard later
    removeCachedObject(pageInfo, "errorHashtable");
    removeCachedObject(pageInfo, "errorTypeString");
    removeCachedObject(pageInfo, "errorURLHashtable");
    
    PageForward pageForward;
    // The property map is created only when there is something to put in it; with no cancel URL
    // and no priority it stays null.
    HashMap props = null;
    String cancelURL = getCancelURL(pageInfo);
    if (cancelURL != null)
    {
      props = new HashMap();
      props.put("cancelURL", cancelURL);
    }
    if (priority != null)
    {
      if (props == null)
        props = new HashMap();
      props.put("priority", priority.getIdStr());
    }
    
    // The forward comes from getIdrPageForward and may be null when the advisor reports an error.
    pageForward = getIdrPageForward(pageInfo, props);
    setPageForward(pageInfo, pageForward);
    
    // return null to make the framework handle the forward.
    return null;
  }

  
  /**
   * Return PageForward to IDR.  Set any cached properties prior to calling
   * @param pageInfo
   * @param parameters Map of override properties
   * @return
   */
  private PageForward getIdrPageForward(PageInfo pageInfo, HashMap parameters)
  {

    // Builds the forward into the repair advisor. The host credential reference and agent URL are
    // copied only when a reference exists. DBID and autobackup location are copied only when the
    // advisor bean asks for them. Failures are listed with the given overrides, and the bean's
    // failure info is fetched. An IdrException gives a null forward.
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    
    IdrBean idrBean = obj.getIdrBean(pageInfo);

    // set target host credentials in IDRBean for IDR
    EMCredentialReference hostEMCredRef = obj.getHostCredRef();
    
    //try to get the EMD URL also
    if (hostEMCredRef != null) {
      // The agent URL is copied only together with the credential reference.
      String emdUrl=obj.getEmdUrl();
      idrBean.setEmdUrl( emdUrl );
      idrBean.setHostCredRef( hostEMCredRef );
    }
      
    // if useBackupDbidAndLocation() for IDRBean is true we should populate it
    if (idrBean.useBackupDbidAndLocation())
    {
      // set dbid
      long dbid=obj.getDbid();
      idrBean.setDbid(dbid);
      // use autobackup location if available, else will use default from IDRBean
      String recoveryArea=obj.getAutoBackupLocation();
      // Without an autobackup location the advisor bean keeps its own default.
      if (recoveryArea!=null)
        idrBean.setAutoBackupLocation(recoveryArea);
    }

    PageForward pageForward = null;
    try
    {
      // listFailures produces the forward; getFailureInfo runs only when listFailures does not
      // throw.
      pageForward = 
        IdrController.listFailures(pageInfo, idrBean, parameters);
      
      // cache failure info
      obj.getFailureInfo(pageInfo);
    }
    catch (IdrException ie)
    {
      pageForward = null;
    }
    
    return pageForward;
  }


  /**
   * Check database health and return PageForward object to IDR.
   * @param pageInfo
   * @return
   */
  private PageForward detectIdrFailures(PageInfo pageInfo)
  {
    // return if returning from IDR
    HttpServletRequest request = pageInfo.getServletRequest();
    // Decides whether to enter the repair advisor automatically before controlfile restore. It
    // returns null, so the wizard continues, when coming back from the advisor, when the advisor
    // is not shown, when there is no failure info, or when no failure is critical. Otherwise it
    // forwards with source "restoreControlfile".
    String source = request.getParameter("source");
    if ((source != null) && (source.equals("idrReturn")))
    {
      return null;
    }

    // return if the repair advisor is not to be shown
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    // getShowDatabaseRepairAdvisor takes the page info here, unlike the setter used in
    // _handleStart.
    if(!obj.getShowDatabaseRepairAdvisor(pageInfo))
    {
      return null;
    }

    // cache failure info
    IdrBean.IdrFailureInfo failureInfo = obj.getFailureInfo(pageInfo);    
    if(failureInfo == null)
        return null;
    
    if (! failureInfo.hasCriticalFailures())
    {
      return null;
    }
    
    // have critical failures, go to IDR
    HashMap props = new HashMap();
    // The cancel URL is added only when one exists.
    String cancelURL = getCancelURL(pageInfo);
    if (cancelURL != null)
    {
      props.put("cancelURL", cancelURL);
    }

    // set source
    props.put("source", "restoreControlfile");
    return getIdrPageForward(pageInfo, props);
  }

  
  //*************************************************
  // Populate BEANS
  //*************************************************
  private void populateCredsPageSegmentBeans(RecoveryBean obj,
    HttpServletRequest request, 
    boolean isReturning)
  {
    // Attaches the bean's credential segment bean to the first page segment context of the
    // request. Without contexts nothing happens.
    EMCredsSegmentBean s = obj.getEMCredsSegmentBean();
    PageSegmentContext[] psc = getPageSegmentContexts(request);
    
    if (psc == null)
    {
      return;
    }
    
    psc[0].setPageSegmentBean(s);
  }


  /**
   * Overrides default implementation to populate credentials page segment bean
   */
  @Override
  protected void populatePageSegmentBeans(HttpServletRequest request,
                                          boolean isReturning)
  {
    // Framework hook before page segments render. Pages 41 and 58 and the "restart" event need the
    // credential segment bean. The page index is read from the cache, because only the request is
    // available here.
    String event = request.getParameter("event");
    request.getParameter("pageName");
    
    // used by shared include page
    int index = getPageNameIdx(request);

    if (index == 41 ||
       index ==  58 ||
      (event != null && event.equals("restart")) )
    {
      // getBean is called with the request; a null result skips the segment setup.
      RecoveryBean obj = (RecoveryBean) getBean(request);
      
      if (obj != null)
      {
        populateCredsPageSegmentBeans(obj, request, isReturning);
      }
    }

    return;
  }


  /*************************************************************
   * Return the page name index
   * @param request HttpServletRequest
   * @return int
   ***************************************************************/
  private int getPageNameIdx(HttpServletRequest request) 
  {
    // The index is cached as text, so "41" becomes 41; a missing entry gives -1, which matches
    // none of the pages above.
    String pageNameIdx = (String) getCachedObject(request, "pageNameIndex");

    if (pageNameIdx != null) 
    {
      return Integer.parseInt(pageNameIdx);
    }
    return -1;
  }


  // **********************************
  // ***** Event Handler Methods ******
  // **********************************
  /**
   * Return the page that user can perform partial recovery on.
   */
  private String onRecoverObject(PageInfo pageInfo)
  {
    // Starts recovery of the selected object in two passes. The validation pass returns an error
    // page or null. A non-container database goes straight to the processing pass. CDB and PDB
    // targets are redirected to this controller with event forwardToSelf, and onForwardToSelf runs
    // the processing pass on that new request.
    onSubmitForm(pageInfo);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);

    String errorPage = null;
    // validation only
    errorPage = _onRecoverObject(pageInfo, obj, true);
    // Any error page stops the flow before processing.
    if (errorPage != null)
      return errorPage;

    // non-container databases continue directly, containers are
    // processed after a forward back to this controller
    if (!obj.isCDB() && !obj.isPDB())
    {
      // Non-container databases are processed within this request.
      return _onRecoverObject(pageInfo, obj, false);     
    }

    // The redirect URL carries the cancel URL, the event, target and type.
    String url = getRecoveryURLWithEvent(pageInfo, "forwardToSelf");
    PageForward newPage = new PageForward(url, true);
    setPageForward(pageInfo, newPage);

    // return null and let the framework handle the forward
    return null;
  }


  /**
   * Return page that user can perform partial recovery on.
   */
  private String _onRecoverObject(PageInfo pageInfo, RecoveryBean obj, 
    boolean isGettingUrl)
  {
    // Maps the bean's object type to the first page of that recovery. With isGettingUrl true it
    // only validates: a cached "error" box is shown again on page 41, cached messages are
    // otherwise cleared, database and CDB root run their own validation, and page 41 is validated.
    // The processing pass sets the page index at the end.
    HttpServletRequest request = pageInfo.getServletRequest();
    String objectType = obj.getObjectType();

    if (isGettingUrl)
    {
      // validation only, no processing

      String errorType = (String)getCachedObject(pageInfo, "errorTypeString");
      // A cached error from page 41 blocks the selection until the user deals with it.
      if ("error".equals(errorType))
      {
        request.setAttribute("messageType", 
          getCachedObject(pageInfo, "errorTypeString"));
        request.setAttribute("msgBox", 
          getCachedObject(pageInfo, "errorHashtable"));
        request.setAttribute("msgUrls", 
          getCachedObject(pageInfo, "errorURLHashtable"));
        return DBJobParams.pageNames[41];
      }

      // remove error information from the last page for as it is no longer
      // needed and may otherwise confuse logic in wizard later
      removeCachedObject(pageInfo, "errorHashtable");
      removeCachedObject(pageInfo, "errorTypeString");
      removeCachedObject(pageInfo, "errorURLHashtable");

      String errorPage = null;
      // Only database and CDB root have their own validation pass; other object types rely on the
      // page-41 check below.
      if (objectType.equals("database")) 
      {
        errorPage = onRecoverDatabase(pageInfo, isGettingUrl);
      } 
      else if (objectType.equals("cdb_root")) 
      {
        errorPage = onRecoverCdbRoot(pageInfo, isGettingUrl);
      }

      if (errorPage != null)
        return errorPage;

      if(!validatePage(pageInfo, 41))
      {
        return DBJobParams.pageNames[41];
      }

      return null;
    }

    int pageIdx = -1;
    
    // Database and CDB root delegate to their own routing, which sets the index itself.
    if (objectType.equals("database")) 
    {
      return onRecoverDatabase(pageInfo, isGettingUrl);
    } 
    else if (objectType.equals("cdb_root")) 
    {
      return onRecoverCdbRoot(pageInfo, isGettingUrl);
    }
    else if (objectType.equals("datafiles")) 
    {
      String operationType = obj.getOperationType();
      // Datafiles: "bmr" goes to block recovery 51. Every other operation opens the datafile list
      // 48, filled for recover_only or restore_recover with init true.
      if (operationType.equals("bmr")) 
      {
        Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_block_recovery_page");
        pageIdx = 51;
      } 
      else 
      {
        Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_datafiles_page");
        pageIdx = 48;
        if (operationType.equals("recover_only")) 
        {
          populateDatafilesDataSourceBean(pageInfo, true, "recover_only", true);
        } 
        else 
        {
          populateDatafilesDataSourceBean(pageInfo, true, "restore_recover", true);
        }
      }
    } 
    else if (objectType.equals("tablespaces")) 
    {
      boolean enableFlashback = obj.getEnableFlashback();

      // Tablespaces start at the point-in-time choice 44 only for an OPEN database with
      // restore_recover, no TSPITR support, isDB10orHigher and flashback enabled. Otherwise the
      // list 47 opens with selected rows in "Recovery" mode.
      if (obj.getDbStatus().equals("OPEN") &&
          obj.getOperationType().equals("restore_recover") && 
          !obj.isTSPITRSupported() && 
          obj.isDB10orHigher() && 
          enableFlashback) 
      {
        Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_pointintime_page");
        pageIdx = 44;
      }
      else 
      {
        Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_tablespaces_page");
        pageIdx = 47; 
        populateTablespacesDataSourceBean(pageInfo, true, "Recovery");
      }
    } 
    else if (objectType.equals("pdbs")) 
    {
      // PDB recovery takes the DB operation type before its list opens.
      obj.setOperationType(obj.getDBOperationType());
      
      Help.setHelpTopic(request, 
                        "oembkup_cs_recovery_wizard_pluggable_databases_page");
      pageIdx = 303;     
      populatePdbsDataSourceBean(pageInfo, true, "Recovery");
    } 
    else if (objectType.equals("archivelogs")) 
    {
      Help.setHelpTopic(request, 
                        "oembkup_cs_recovery_wizard_range_page");
      pageIdx = 50; 
    }
    else if (objectType.equals("transactions")) 
    {
      String opType = obj.getOperationType();  
      
      if (m_logger.isDebugEnabled()) 
      {
        m_logger.debug("opType="+opType);
      }
      
      // Transactions leave for the transaction flashback controller, which returns index 71. An
      // operation type other than "flashback_txn" is logged as an error but the forward still
      // happens.
      pageIdx = getFtxPage(pageInfo);
      if(!"flashback_txn".equals(opType))
      {
        m_logger.error("operation type not supported:"+opType);
      }
    }
    else // tables  
    {
      obj.getOperationType();
      // Tables need the flashback privilege on the target connection; without it an error is set
      // through FlashbackController and page 41 shown again. With it, the flashback controller
      // takes over.
      if (!FlashbackBean.hasFlashbackPriv(obj.getTargetConnection()))
      {
        ResourceBundle rb = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
        FlashbackController.setError(rb.getString("INSUFFICIENT_PRIVILEGE"), pageInfo);
          pageIdx = 41;
          Help.setHelpTopic(request, 
                            "oembkup_cs_recovery_wizard_type_page");          
      }        
      else
      { 
        pageIdx=selectObjectType(pageInfo, "tables", obj.getOperationType(), obj.isCDB());
      }
    }

    // Every processing path except database and CDB root ends here with its page index.
    setPageNameIndex(pageInfo, pageIdx);

    return DBJobParams.pageNames[pageIdx];
  }

  /*************************************************************
   * Forward to self
   * @param pageInfo PageInfo
   * @return String
   **************************************************************/
  private String onForwardToSelf(PageInfo pageInfo) 
  {
    // Runs the processing pass of object recovery on the redirected request.
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    return _onRecoverObject(pageInfo, obj, false);  
  }


  //*****************************************
  // Helper Methods
  //*****************************************
  /**
   * URL used to restart recovery with the tables object type
   * @param pageInfo
   * @return
   */
  protected String getRestartUrl(PageInfo pageInfo)
  {
    // Builds a URL to this page's servlet path with objectType "tables" and event "start". The
    // transaction flashback flow receives it as its restart URL.
    HttpServletRequest request = pageInfo.getServletRequest();
    String contextPath = request.getContextPath();
    String servletPath = request.getServletPath();
    String filename = pageInfo.getFileName();
    
    String pathname = contextPath + servletPath + "/" + filename;
    Map props = new HashMap();
    props.put("objectType", "tables");
    props.put("event", "start");
    return URLUtil.getURL(pathname, props);
  }


  /*****************************************************************
   * This function navigates the page to the FTX page
   * @param pageInfo PageInfo
   * @return page Name Index
   *****************************************************************/
  protected int getFtxPage(PageInfo pageInfo) 
  {
    // Forwards to the transaction flashback controller with the cancel URL, the restart URL from
    // getRestartUrl and event "recoverObject", plus target and type. Returns 71, the index for an
    // external flow.
    String cancelUrl = getCancelURL(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    
    HashMap props = new HashMap();
    props.put("cancelURL", cancelUrl);
    props.put("restartUrl", getRestartUrl(pageInfo));
    props.put("event", "recoverObject");

    String url = request.getContextPath() + "/console/database/rec/ftx";    
    url = URLUtil.getURL(url, props);
    // append target name and type parameter
    url = ParamUtil.appendParams(url, "target,type", request);

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("url="+url);
    }
    
    PageForward newPage = new PageForward(url, true);
    setPageForward(pageInfo, newPage);
    
    return 71;
  }

  
  /**
   * Runnable that bounces the database to mount or nomount state
   * and then closes the repository connection
   **/
  private class BounceDBProcessThread implements Runnable
  {
    /**
     * Runnable that bounces the database through the bean, to "mount" when the flag is true and
     * "nomount" otherwise, and then closes the bean's repository connection in the same thread.
     */
    RecoveryBean m_recBean;
    /**
     * The default is replaced by the constructor argument.
     */
    boolean      m_bounceToMount = true;
    
    public BounceDBProcessThread(RecoveryBean recBean,
                                 boolean      bounceToMount)
    {
      m_recBean       = recBean;
      m_bounceToMount = bounceToMount;
    }
    
    @Override
    public void run()
    {
      if(m_bounceToMount)
      {
        m_recBean.bounceDb("mount");
      }
      else // do not mount
      {
        m_recBean.bounceDb("nomount");
      }
            
      // close connection to repository
      m_recBean.closeRepConnection();
    }
  }

  /**
   * On Restart handler to clear page chain cache
   * @param pageInfo PageInfo
   * @return page Name
   */
  protected String onRestart(PageInfo pageInfo) 
  {
    // Restarts the wizard at the type page 41 while keeping the existing bean. The credential
    // segment is prepared again, and the form is saved with PIT boxes ignored and the flag cleared
    // afterwards. The noarchivelog CDB/PDB notice is shown as in _handleStart. The page sequence
    // and history are cleared.
    HttpServletRequest request = pageInfo.getServletRequest();
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    credsInitialize(pageInfo, obj);

    // The PIT boxes are ignored only for this save, because the type page does not show them.
    obj.setIgnorePITCheckboxes(true);
    onSubmitForm(pageInfo);
    obj.setIgnorePITCheckboxes(false);

    if (obj.getDisableCdbNoarchivelog() ||
        obj.getDisablePdbNoarchivelog())
    {
      // display information this is not supported in noarchivelog
      ResourceBundle backupBundle = 
        NLSUtil.getBundle(BackupMsg.class.getName(), request);

      String pdbMsg = 
       backupBundle.getString("PDB_NOARCHIVELOG_UNSUPPORTED_INFO");    

      Hashtable info = new Hashtable();
      
      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
      info.put("titleText", commonBundle.getString("INFORMATION"));
      info.put("mainText", pdbMsg);
      
      request.setAttribute("messageType", "info");
      request.setAttribute("msgBox", info);
    }
    // Clearing the sequence and history makes Back start from page 41.
    resetPageSequence(pageInfo);
    clearPrevPageIndices(pageInfo);

    Help.setHelpTopic(request, 
                      "oembkup_cs_recovery_wizard_type_page");
    int  firstPageNameIdx = 41;

    setPageNameIndex(pageInfo, firstPageNameIdx);

    return DBJobParams.pageNames[firstPageNameIdx];
  }


  /**
   * onSubmit event handler for Check Dependency button in the table spaces
   * for point-in-time recovery page. Checks dependencies of the selected table
   * spaces and shows either a success message or the validation errors.
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onCheckDependency(PageInfo pageInfo)
  {
    // Make sure bean is updated with the submitted data
    Hashtable errors = onSubmitForm(pageInfo);

    // Checks tablespace dependencies for page 43 and shows the result there. checkDependency adds
    // its errors to the table returned by onSubmitForm, and on failure the generic title and text
    // are added to the same table.
    HttpServletRequest request = pageInfo.getServletRequest();

    // Success shows an information box with the RECOVERY_SET_SUCCESS text.
    if (checkDependency(pageInfo, errors))
    {
      // Get resource bundles for messages
      ResourceBundle recoveryBundle = getMsgBundle(pageInfo);

      setRequestInfo(request, recoveryBundle.getString("RECOVERY_SET_SUCCESS"), "");

    }
    else
    {
      // Get resource bundles for messages
      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

      // Show validation errors if the dependency check failed
      errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
      errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));

      // The combined table becomes the error box.
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
    }

    // Set help page
    Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_tablespaces_for_pitr_page");

    return DBJobParams.pageNames[43];
  }


  /**
   * onSubmit event handler for reverting the RMAN script. Goes back to the
   * prerequisite page when the database is closed or only started, otherwise
   * restores the original script and shows the review page.
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onRevertScript(PageInfo pageInfo)
  {
    // Make sure bean is updated with the submitted data
    onSubmitForm(pageInfo);
    // Undoes script edits. A CLOSED or STARTED database clears the script and goes back to the
    // options page 66, clearing the session return page. Any other status restores the original
    // script with revertRmanScript and shows review page 60.
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    String dbStatus = obj.getDbStatus();
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    if (dbStatus.equals("CLOSED"))
    {
      obj.setRmanScript("");
      // pre-requisite pages help
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_spfile_page");
      session.setAttribute("returnUrl", null);
      setPageNameIndex(pageInfo, 66);
      return DBJobParams.pageNames[66];
    }
    else if (dbStatus.equals("STARTED"))
    {
      obj.setRmanScript("");
      // pre-requisite pages help
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_controlfile_page");
      session.setAttribute("returnUrl", null);
      setPageNameIndex(pageInfo, 66);
      return DBJobParams.pageNames[66];
    }
    else
    {
      // Only this path falls through to the review page below.
      obj.revertRmanScript();
      // recovery wizard page help
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
    }
    int pageNameIdx = 60;
    setPageNameIndex(pageInfo, pageNameIdx);

    return DBJobParams.pageNames[pageNameIdx];
  }


  /**
   * onSubmit event handler for Add button. Prepare Available table spaces page.
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onAddTablespaces(PageInfo pageInfo)
  {
    // Opens the available tablespaces page 42 with non-selected rows, in "Recovery" mode from list
    // 47 and in "tspitr" mode otherwise. The stored index is not changed, so it still names the
    // list the user came from.
    onSubmitForm(pageInfo);

    int currPageNameIdx = getPageNameIndex(pageInfo);

    if (currPageNameIdx == 47)
    {
      populateTablespacesDataSourceBean(pageInfo, false, "Recovery");
    }
    else
    {
      populateTablespacesDataSourceBean(pageInfo, false, "tspitr");
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_available_tablespaces_page");

    return DBJobParams.pageNames[42];
  }


  /**
   * onSubmit event handler for Remove button in table spaces page. Remove
   * selected table spaces
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onRemoveTablespaces(PageInfo pageInfo)
  {
    // Unmarks the chosen tablespaces, refills the list with selected rows in the mode of the
    // current page, and shows that page again.
    onSubmitForm(pageInfo);

    int currPageNameIdx = getPageNameIndex(pageInfo);

    ((TablespacesDS) getTablespacesDataSourceBean(pageInfo)).setSelectedTablespaces(false);

    // Mode follows the page: 47 uses "Recovery", the point-in-time list uses "tspitr".
    if (currPageNameIdx == 47)
    {
      populateTablespacesDataSourceBean(pageInfo, true, "Recovery");
    }
    else
    {
      populateTablespacesDataSourceBean(pageInfo, true, "tspitr");
    }

    return DBJobParams.pageNames[currPageNameIdx];
  }


  /**
   * onSubmit event handler for select table spaces in Table Spaces page
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onSelectTablespaces(PageInfo pageInfo)
  {
    // Marks the chosen available tablespaces as selected and returns to the list. Because
    // onAddTablespaces did not change the stored index, it still names the originating list (47 or
    // 43).
    onSubmitForm(pageInfo);

    ((TablespacesDS) getTablespacesDataSourceBean(pageInfo)).setSelectedTablespaces(true);

    int currPageNameIdx = getPageNameIndex(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    if (currPageNameIdx == 47)
    {

      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_tablespaces_page");
      populateTablespacesDataSourceBean(pageInfo, true, "Recovery");
    }
    else
    {
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_tablespaces_for_pitr_page");
      populateTablespacesDataSourceBean(pageInfo, true, "tspitr");
    }

    return DBJobParams.pageNames[currPageNameIdx];
  }


  /**
   * onSubmit event handler for Add button. Prepare Available pluggable
   * databases page.
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onAddPdbs(PageInfo pageInfo)
  {
    // Opens the available PDBs page 304 with non-selected rows in "Recovery" mode; the stored
    // index is not changed.
    onSubmitForm(pageInfo);

    getPageNameIndex(pageInfo);

    populatePdbsDataSourceBean(pageInfo, false, "Recovery");

    HttpServletRequest request = pageInfo.getServletRequest();

    Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_available_pd_page");

    return DBJobParams.pageNames[304];
  }


  /**
   * onSubmit event handler for Remove button in pluggable databases page.
   * Remove selected pluggable databases
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onRemovePdbs(PageInfo pageInfo)
  {
    // Unmarks the chosen PDBs, refills the selected list and shows the current page again.
    onSubmitForm(pageInfo);

    int currPageNameIdx = getPageNameIndex(pageInfo);

    ((PdbsDS) getPdbsDataSourceBean(pageInfo)).setSelectedPdbs(false);

    populatePdbsDataSourceBean(pageInfo, true, "Recovery");

    return DBJobParams.pageNames[currPageNameIdx];
  }


  /**
   * onSubmit event handler for select pluggable databases in Pluggable
   * Databases page
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onSelectPdbs(PageInfo pageInfo)
  {
    // Marks the chosen PDBs and returns to the PDB list, whose index is still stored.
    onSubmitForm(pageInfo);

    ((PdbsDS) getPdbsDataSourceBean(pageInfo)).setSelectedPdbs(true);

    int currPageNameIdx = getPageNameIndex(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_pluggable_databases_page");

    populatePdbsDataSourceBean(pageInfo, true, "Recovery");

    return DBJobParams.pageNames[currPageNameIdx];
  }


  /**
   * onSubmit event handler for Add button. Prepare Available data files page.
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onAddDatafiles(PageInfo pageInfo)
  {
    // Opens the available datafiles page 64 with non-selected rows; the bean's operation type
    // chooses "recover_only" or "restore_recover" mode.
    onSubmitForm(pageInfo);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    if (obj.getOperationType().equals("recover_only"))
    {
      populateDatafilesDataSourceBean(pageInfo, false, "recover_only", false);
    }
    else
    {
      populateDatafilesDataSourceBean(pageInfo, false, "restore_recover", false);
    }
    HttpServletRequest request = pageInfo.getServletRequest();

    Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_available_datafiles_page");

    return DBJobParams.pageNames[64];
  }


  /**
   * onSubmit event handler for Remove button in data files page. Remove
   * selected data files
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onRemoveDatafiles(PageInfo pageInfo)
  {
    // Unmarks the chosen datafiles, refills the selected list in the operation's mode and shows
    // the current page again.
    onSubmitForm(pageInfo);

    ((DatafilesDS) getDatafilesDataSourceBean(pageInfo)).setSelectedDatafiles(false);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    if (obj.getOperationType().equals("recover_only"))
    {
      populateDatafilesDataSourceBean(pageInfo, true, "recover_only", false);
    }
    else
    {
      populateDatafilesDataSourceBean(pageInfo, true, "restore_recover", false);
    }

    int currPageNameIdx = getPageNameIndex(pageInfo);

    return DBJobParams.pageNames[currPageNameIdx];
  }


  /**
   * onSubmit event handler for select data files in Data Files page
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onSelectDatafiles(PageInfo pageInfo)
  {
    // Marks the chosen datafiles and returns to the datafile list page.
    onSubmitForm(pageInfo);

    ((DatafilesDS) getDatafilesDataSourceBean(pageInfo)).setSelectedDatafiles(true);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    if (obj.getOperationType().equals("recover_only"))
    {
      populateDatafilesDataSourceBean(pageInfo, true, "recover_only", false);
    }
    else
    {
      populateDatafilesDataSourceBean(pageInfo, true, "restore_recover", false);
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_datafiles_page");

    int currPageNameIdx = getPageNameIndex(pageInfo);

    return DBJobParams.pageNames[currPageNameIdx];
  }


  /**
   * onSubmit event handler for Cancel button in the table spaces, pluggable
   * databases and data files pages. Hide the available items and discard any
   * changes done.
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onCancelSelect(PageInfo pageInfo)
  {
    // Leaves an available-items page without applying choices: the stored index picks which list
    // to refill with its selected rows, and that list page is shown again. Any index other than
    // 47, 43 or 303 is treated as the datafile list.
    onSubmitForm(pageInfo);

    int currPageNameIdx = getPageNameIndex(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    if (currPageNameIdx == 47)
    {
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_tablespaces_page");
      populateTablespacesDataSourceBean(pageInfo, true, "Recovery");
    }
    else if (currPageNameIdx == 43)
    {
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_tablespaces_for_pitr_page");
      populateTablespacesDataSourceBean(pageInfo, true, "tspitr");
    }
    else if (currPageNameIdx == 303)
    {
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_pluggable_databases_page");
      populatePdbsDataSourceBean(pageInfo, true, "Recovery");
    }
    else
    {
      // The datafile list mode follows the operation type, as in the other datafile handlers.
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_datafiles_page");
      RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
      if (obj.getOperationType().equals("recover_only"))
      {
        populateDatafilesDataSourceBean(pageInfo, true, "recover_only", false);
      }
      else
      {
        populateDatafilesDataSourceBean(pageInfo, true, "restore_recover", false);
      }

    }
    return DBJobParams.pageNames[currPageNameIdx];
  }


  /**
   * Prepares the bean for restoring the spfile: sets the SYSDBA role and
   * either the repository connection or the Oracle home settings.
   * 
   * @param pageInfo
   */
  protected void preRestoreSpfile(PageInfo pageInfo)
  {
    // Prepares the bean for a restore with the SYSDBA role and either a private repository
    // connection or the configured home, SID and URL. onRestoreSpfile and onRestoreControlfile
    // repeat the same setup.
    onSubmitForm(pageInfo);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    obj.setTargetRole("SYSDBA");

    EMConnection repConn = getRepositoryConnection(pageInfo);
    if (repConn != null)
    {
      obj.setRepositoryConnection(getPrivateRepConnection(pageInfo));
    }
    else
    {
      setOracleHomeSidUrlForDBControl(pageInfo, obj, false);
    }
  }


  /**
   * Event handler for preparing progress page for restoring the spfile.
   * 
   * @param pageInfo
   */
  protected PageForward onRestoreSpfile(PageInfo pageInfo)
  {
    // Builds the progress page forward for spfile restore. The ProcessBean calls restoreSpfileOps
    // on the bean, lets the client update status, and lists the steps "configureRecovery" (only
    // when a SYS password is required), "restoreSpfile" and "startDbToMount". The return URL leads
    // to preCheckDbStatus.
    onSubmitForm(pageInfo);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    obj.setTargetRole("SYSDBA");

    EMConnection repConn = getRepositoryConnection(pageInfo);
    if (repConn != null)
    {
      obj.setRepositoryConnection(getPrivateRepConnection(pageInfo));
    }
    else
    {
      setOracleHomeSidUrlForDBControl(pageInfo, obj, false);
    }
    ProcessBean pb = null;

    HttpServletRequest request = pageInfo.getServletRequest();
    // Retrieve resource bundles for common and pluggable messages
    ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
    // Construct a process bean
    pb = new ProcessBean();
    // Client-updated status lets the server method report progress per step.
    pb.setClientUpdatedStatus(true); // allow clientside updateStatus method

    pb.setProcessingObject(obj);
    // Set the server side method to call on the process object
    pb.setMethodName("restoreSpfileOps");
    if (obj.getSYSPasswordRequired())
    {
      pb.addStep("configureRecovery",
          commonBundle.getString("STEP") + recoveryBundle.getString("CONFIGURE_RECOVERY"));
    }
    pb.addStep("restoreSpfile", commonBundle.getString("STEP") + recoveryBundle.getString("RESTORE_SPFILE"));
    pb.addStep("startDbToMount", commonBundle.getString("STEP") + recoveryBundle.getString("STARTUP_DB"));
 
    // Provide some application level information about the operation.
    pb.setPageHeader(recoveryBundle.getString("RECOVERY_RESTORE_SPFILE"));
    pb.setPrimaryMessage(recoveryBundle.getString("RESTORE_SPFILE"));
    pb.setSecondaryMessage("");

    // Return url goes to the preCheckDbStatus event of this controller
    String returnUrl = getControllerURI(pageInfo) + "?event=preCheckDbStatus&ignoreRelogin=true";
    // Target and type are appended so the returning request still identifies the database.
    returnUrl = ParamUtil.appendParams(returnUrl, "target,type", pageInfo.getServletRequest());

    // Now set the return action.
    pb.setReturnURL(returnUrl);
    pb.setSelectedGlobalTabOrButton("targets");
    pb.setSelectedGlobalHeader("allTargets");
    pb.storeData(request);

    // Return the url for this controller to forward to the
    // progress page
    return ProgressPageUtils.getPageForwardForProgressPage(request, pb);
  }


  private String onPreCheckDbStatus(PageInfo pageInfo)
  {
    // Exit value 254 of the remote operation is reported as an audit file
    // destination error
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    // The result may be null when no remote operation stored one, and then the normal status check
    // follows.
    ArrayList result = obj.getRemoteOpResult();
    if (result != null)
    {
      String exitVal = (String) result.get(0);
      // The exit value is compared as text.
      if (exitVal.equals("254"))
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle recoveryBundle = getMsgBundle(pageInfo);

        String error = recoveryBundle.getString("AUDIT_FILE_DEST_ERROR");
        String title = getCommonMsgBundle(pageInfo).getString("ERROR");

        setRequestErrors(request, title, error);
        return DBJobParams.pageNames[58];
      }
    }
    // Without that code the status check runs without init, which also handles the spfile success
    // path.
    return onCheckDbStatus(pageInfo, false);
  }


  /**
   * Event handler for preparing progress page for restoring the missing control
   * files.
   * 
   * @param pageInfo
   * @return the forward for the progress page.
   */
  protected PageForward onRestoreControlfile(PageInfo pageInfo)
  {
    // Builds the progress page forward for controlfile restore. The ProcessBean calls
    // restoreControlfile on the bean with one step, and the return URL leads to checkDbStatus,
    // which reads the outcome from the bean.
    onSubmitForm(pageInfo);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    obj.setTargetRole("SYSDBA");

    EMConnection repConn = getRepositoryConnection(pageInfo);
    if (repConn != null)
    {
      obj.setRepositoryConnection(getPrivateRepConnection(pageInfo));
    }
    else
    {
      setOracleHomeSidUrlForDBControl(pageInfo, obj, false);
    }
    ProcessBean pb = null;

    HttpServletRequest request = pageInfo.getServletRequest();
    // Retrieve resource bundles for common and pluggable messages
    ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
    // Construct a process bean
    pb = new ProcessBean();
    pb.setProcessingObject(obj);
    pb.setSecondaryMessage("");
    pb.setClientUpdatedStatus(true); // allow clientside updateStatus method
    pb.setMethodName("restoreControlfile");

    pb.addStep("restoreControlfileStep", commonBundle.getString("STEP")
        + recoveryBundle.getString("RESTORE_CONTROLFILE"));

    // Provide some application level information about the operation.
    pb.setPageHeader(recoveryBundle.getString("RECOVERY_RESTORE_CONTROLFILE"));
    pb.setPrimaryMessage(recoveryBundle.getString("RESTORE_CONTROLFILE"));

    // Return url goes to the checkDbStatus event of this controller
    String returnUrl = getControllerURI(pageInfo) + "?event=checkDbStatus&ignoreRelogin=true";
    // Same return URL scheme as the other progress pages, with target and type appended.
    returnUrl = ParamUtil.appendParams(returnUrl, "target,type", pageInfo.getServletRequest());

    // Now set the return action.
    pb.setReturnURL(returnUrl);
    pb.setSelectedGlobalTabOrButton("targets");
    pb.setSelectedGlobalHeader("allTargets");
    pb.storeData(request);

    // Return the url for this controller to forward to the
    // progress page
    return ProgressPageUtils.getPageForwardForProgressPage(request, pb);
  }


  /**
   * onSubmit event handler for with the Edit button for the recovery catalog.
   * Goes to the Connect to Recovery Catalog page. All changes will be undone
   * if the page is cancelled, hence we save the content fields in the bean
   * before leaving the page.
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onEditRC(PageInfo pageInfo)
  {
    // Make sure bean is updated with the submitted data
    onSubmitForm(pageInfo);
    // Opens the catalog connection page 65. A missing DBID (0) shows an error on page 54 instead.
    // Outside embedded console mode the discovered databases are loaded. The current catalog
    // settings are saved so onCancelRC can restore them.
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    // check if the dbid specified is valid. If not, display
    // error message
    if (obj.getDbid() == 0)
    {
      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
      ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
      Hashtable errors = new Hashtable();
      errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
      errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
      errors.put(recoveryBundle.getString("DBID"), recoveryBundle.getString("DBID_REQUIRED"));

      HttpServletRequest request = pageInfo.getServletRequest();

      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      return DBJobParams.pageNames[54];
    }

    if (!EMServletUtil.isEmbeddedDBConsoleMode())
    {
      obj.populateDiscoveredDatabases(getRepositoryConnection(pageInfo));
    }
    obj.saveOrigRCInfo();
    return DBJobParams.pageNames[65];
  }


  /**
   * onSubmit event handler for the cancel button shown when editing a recovery
   * catalog Connect page. Revert all previous changes done while on the
   * Connect page.
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onCancelRC(PageInfo pageInfo)
  {
    // Make sure bean is updated with the submitted data
    onSubmitForm(pageInfo);
    // Puts the catalog settings back to those saved by onEditRC and returns to page 54.
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    obj.revertToOrigRCInfo();
    return DBJobParams.pageNames[54];
  }


  /**
   * onSubmit event handler for the OK or Save button in the Connect Recovery
   * Catalog window. Will verify the recovery catalog schema and that the
   * target DB exists in the RC. After verification, change the "useRC" flag
   * to true and return to the Recovery main page. If there is a problem,
   * return to the connect page to allow the user to make corrections.
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onSaveRC(PageInfo pageInfo)
  {
    // Make sure bean is updated with the submitted data
    onSubmitForm(pageInfo);
    // Saves the catalog settings. The target check runs only when the schema check passes. Success
    // turns catalog use on and returns to page 54; failure shows the bean's error on page 65.
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);

    EMConnection conn = getRepositoryConnection(pageInfo);
    if (obj.verifyRcvcatSchema(conn) && obj.verifyTargetInRC(conn))
    {
      obj.setUseRC(true);
      return DBJobParams.pageNames[54];
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    setRequestErrors(request, obj.getErrTitle(), obj.getErrMsg());
    return DBJobParams.pageNames[65];

  }


  /**
   * Handles the click on the View Corrupted Records Link. Transition to the BMR
   * page for view corrupted list. It requires creds.
   */
  protected String onViewDFCorrupted(PageInfo pageInfo)
  {
    // Opens the corrupted block page for datafiles. Credentials must be prepared and page 41 must
    // validate; otherwise page 41 is shown with health details added. The bean is set to
    // datafiles, "bmr" and "corruption_list", page 51 is recorded as the previous page, the
    // sequence advances, the block table is filled, and a default job name is set.
    onSubmitForm(pageInfo);
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);

    if (!credsInitialize(pageInfo, obj))
    {
      return DBJobParams.pageNames[41];
    }
    HttpServletRequest request = pageInfo.getServletRequest();

    // A failed check leaves validatePage's error and link tables in the request, and the health
    // details are added to them.
    if (!validatePage(pageInfo, 41))
    {
      // Show appropriate message

      Hashtable info = (Hashtable) request.getAttribute("msgBox");
      Hashtable urls = (Hashtable) request.getAttribute("msgUrls");

      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

      checkDBHealth(info, urls, obj, commonBundle, pageInfo);

      request.setAttribute("msgBox", info);
      request.setAttribute("msgUrls", urls);

      return DBJobParams.pageNames[41];
    }

    obj.setObjectType("datafiles");
    obj.setOperationType("bmr");
    obj.setBmrType("corruption_list");

    // Recording 51 makes Back from 52 go to the block recovery page, although the user never saw
    // it.
    int nextPageSeq = getPageSequence(pageInfo);
    addPageIntoPrevPageIndices(pageInfo, nextPageSeq, 51);
    nextPageSeq++;
    setPageSequence(pageInfo, nextPageSeq);
    int pageNameIdx = 52;
    setPageNameIndex(pageInfo, pageNameIdx);

    populateBmrDataSourceBean(pageInfo, "bmrDatafilesDataSource");

    // recovery wizard page help
    Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_corrupted_blocks_page");
    obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
    obj.setDefaultUniqueJobName();

    return DBJobParams.pageNames[pageNameIdx];

  }


  /**
   * Handles the click on the link for data files needing recovery. Transition
   * to the Data Files page for recovery only. It requires creds.
   * 
   * @param pageInfo
   *          pageInfo PageInfo object containing submitted data
   * @return next pages name.
   */

  protected String onViewDFNeedRecovery(PageInfo pageInfo)
  {
    // Opens the datafile list 48 for recover_only after the same credential and page-41 checks,
    // with the list filled in init mode and a default job name.
    onSubmitForm(pageInfo);
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);

    if (!credsInitialize(pageInfo, obj))
    {
      return DBJobParams.pageNames[41];
    }
    HttpServletRequest request = pageInfo.getServletRequest();

    if (!validatePage(pageInfo, 41))
    {
      // Show appropriate message

      Hashtable info = (Hashtable) request.getAttribute("msgBox");
      Hashtable urls = (Hashtable) request.getAttribute("msgUrls");

      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

      checkDBHealth(info, urls, obj, commonBundle, pageInfo);

      request.setAttribute("msgBox", info);
      request.setAttribute("msgUrls", urls);

      return DBJobParams.pageNames[41];
    }

    obj.setObjectType("datafiles");
    obj.setOperationType("recover_only");

    int pageNameIdx = 48;
    setPageNameIndex(pageInfo, pageNameIdx);

    populateDatafilesDataSourceBean(pageInfo, true, "recover_only", true);

    // recovery wizard page help
    Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_datafiles_page");
    obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
    obj.setDefaultUniqueJobName();

    return DBJobParams.pageNames[pageNameIdx];
  }


  /**
   * Handles the click on the link for data files with errors. Transition to
   * the Data Files page for restore and recovery. It requires creds.
   */
  protected String onViewDFWithError(PageInfo pageInfo)
  {
    // Opens the datafile list 48 for restore_recover after the same checks as
    // onViewDFNeedRecovery.
    onSubmitForm(pageInfo);
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);

    if (!credsInitialize(pageInfo, obj))
    {
      return DBJobParams.pageNames[41];
    }
    HttpServletRequest request = pageInfo.getServletRequest();

    if (!validatePage(pageInfo, 41))
    {
      // Show appropriate message

      Hashtable info = (Hashtable) request.getAttribute("msgBox");
      Hashtable urls = (Hashtable) request.getAttribute("msgUrls");

      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

      checkDBHealth(info, urls, obj, commonBundle, pageInfo);

      request.setAttribute("msgBox", info);
      request.setAttribute("msgUrls", urls);

      return DBJobParams.pageNames[41];
    }

    obj.setObjectType("datafiles");
    obj.setOperationType("restore_recover");

    int pageNameIdx = 48;
    setPageNameIndex(pageInfo, pageNameIdx);

    populateDatafilesDataSourceBean(pageInfo, true, "restore_recover", true);

    // recovery wizard page help
    Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_datafiles_page");
    obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
    obj.setDefaultUniqueJobName();

    return DBJobParams.pageNames[pageNameIdx];

  }


  /**
   * Purpose: Recovery page when a restore point is selected
   * Return: Returns the database point-in-time recovery page
   * <p/>
   */
  @SuppressWarnings("unused")
  private String onRecoverDatabaseToRestorePoint(final PageInfo pageInfo)
  {
    // reset page names & init intermediate navigation histories
    DBJobParams.initPageNames();
    // Starts point-in-time recovery to a restore point. Page names, sequence and history are
    // reset. The bean is set to database restore_recover with the restore point's name, type and
    // SCN from the request, and the flashback range is read when flashback is on. A cached host
    // credential reference is reused, and the flow shows page 45.
    resetPageSequence(pageInfo);
    clearPrevPageIndices(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    obj.setObjectType("database");
    obj.setOperationType("restore_recover");
    obj.setRestorePointName(request.getParameter("restorePointName"));
    obj.setRestorePointType(request.getParameter("restorePointType"));
    String scnStr = request.getParameter("restorePointSCN");
    // restorePointSCN must be a decimal number; a missing or non-numeric value throws
    // NumberFormatException.
    obj.setRestorePointSCN(Long.parseLong(scnStr));
    if (obj.getFlashbackOn())
    {
      obj.initializeFlashbackRange();
      if (obj.getOldestFlashbackTimeByDate() == null)
      {
        // error reading flashback times
        ResourceBundle recoveryBundle = this.getMsgBundle(pageInfo);
        this.setRequestWarnings(request, recoveryBundle.getString("WARNING_TITLE"),
                                recoveryBundle.getString("RECOVERY_PITR_READ_ERROR"));
      }
    }
    // The host credential reference cached under "hostCredRef" is reused only when present.
    EMCredentialReference hostCredRef = (EMCredentialReference) this.getCachedObject(pageInfo, "hostCredRef");
    if (null != hostCredRef)
    {
      obj.setHostCredRef(hostCredRef);
    }
    // Setting point_in_time with range type restore_point makes onNext take the restore point
    // branch on page 45.
    obj.setPitrType("point_in_time");
    obj.setRangeType("restore_point");
    obj.setRepositoryConnection(this.getRepositoryConnection(pageInfo));
    obj.setDefaultUniqueJobName();

    int pageNameIdx = 45;
    this.setBean(pageInfo, this.getBean(pageInfo));
    this.setPageNameIndex(pageInfo, pageNameIdx);

    return DBJobParams.pageNames[pageNameIdx];
  }


  /**
   * Purpose: populate restore points LOV table.
   * Return: Returns the restore point list page
   * <p/>
   */
  @SuppressWarnings("unused")
  protected String onSelectRestorePointLov(PageInfo pageInfo)
  {
    // Shows the restore point list page 69 after filling its data source.
    int pageNameIdx = 69;

    populateRestorePointsDataSourceBean(pageInfo);

    return DBJobParams.pageNames[pageNameIdx];
  }


  protected Object getRestorePointsDataSourceBean(final PageInfo pageInfo)
  {
    // Same cache-then-bean pattern as the other data source getters, under
    // "restorePointsDataSourceBean", but with the bean cast to RestorePointBean.
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = this.getCachedObject(pageInfo, "restorePointsDataSourceBean");
    RestorePointsDS ds = (RestorePointsDS) bean;
    if (null == bean)
    {
      RestorePointBean obj = (RestorePointBean) this.getBean(pageInfo);
      ds = obj.getRestorePointsDataSource();
    }
    request.setAttribute("restorePointsDataSourceBean", ds);

    this.setCachedObject(pageInfo, "restorePointsDataSourceBean", ds);
    return ds;
  }


  /**
   * Used by:   Restore Point Lov
   * Purpose:   Populates the Restore Point Table for Restore Point based recovery
   * Parameters:pageInfo
   * Returns :None
   * <p/>
   */
  protected void populateRestorePointsDataSourceBean(final PageInfo pageInfo)
  {
    try
    {
      // Fills the restore point data source; exceptions are printed and swallowed.
      RestorePointsDS ds = (RestorePointsDS) this.getRestorePointsDataSourceBean(pageInfo);
      ds.populate();

      // show the Restore Points table from its first row
      ds.getRestorePointsUI().setIndexOfFirstVisibleRow(0);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }


  public String getRecoveryURL(final PageInfo pageInfo)
  {
    // Builds the wizard start URL: context path, "/console/database/rec/recovery", event "start",
    // then target and type appended from the request.
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = new StringBuilder()
      .append(request.getContextPath())
      .append("/console/database/rec/recovery")
      .append("?event=start")
      .toString();
    return ParamUtil.appendParams(url, "target,type", request);
  }


  public String getRecoveryURLWithLabel(final PageInfo pageInfo, String labelName)
  {
    // Adds the label as a page anchor after "#", so a message link can point to a labelled place
    // on the page; the label is added as given, without encoding.
    return getRecoveryURL(pageInfo) + "#" + labelName;
  }


  public String getRecoveryURLWithEvent(final PageInfo pageInfo, String event)
  {
    // Builds a URL to this controller with the cancel URL and, when event is non-empty, that
    // event; target and type are appended.
    String cancelUrl = getCancelURL(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("cancelURL", cancelUrl);
    if (event != null && !event.isEmpty())
    {
      props.put("event", event);
    }
    String url = request.getContextPath() + "/console/database/rec/recovery";
    url = URLUtil.getURL(url, props);
    url = ParamUtil.appendParams(url, "target,type", request);
    if(m_logger.isDebugEnabled())
    {
      m_logger.debug("RecoveryController.getRecoveryURLWithEvent(): url=" + url);
    }
    return url;
  }


  private void checkDBHealth(Hashtable info, Hashtable urls, RecoveryBean obj,
                             ResourceBundle commonBundle, PageInfo pageInfo)
  {

    // Adds database health entries to the message tables and may preset the object and operation
    // types. A status entry is added unless the database is OPEN with a target connection. Repair
    // advisor failures replace the controlfile-based checks. A box that is not empty is cached as
    // "info".
    String logMode = obj.getAlMode();
    String dbStatus = obj.getDbStatus();
    // For example, a MOUNTED database, or an OPEN one without a target connection, gets a
    // DB_STATUS row linking to the page anchor.
    if (!dbStatus.equals("OPEN") || obj.getTargetConnection() == null)
    {
      info.put(commonBundle.getString("DB_STATUS"), obj.getDbStatus());
      urls.put(commonBundle.getString("DB_STATUS"), getRecoveryURLWithLabel(pageInfo,
                                                                            commonBundle.getString(
                                                                              "DB_STATUS")));
    }
    int num = 0;

    boolean idrFailures = showIdrFailures(info, urls, obj, pageInfo);
    if (!idrFailures)
    {
      String cfType = obj.getControlfileType();
      // With a CURRENT controlfile the counts of corrupted blocks (isDB92orHigher only), offline
      // tablespaces, datafiles needing recovery and datafiles with errors are each reported when
      // above zero. The controlfile type is reported otherwise.
      if (cfType.equals("CURRENT"))
      {
        if (obj.isDB92orHigher())
        {
          num = obj.getNumDFCorrupted();
          if (num > 0)
          {
            info.put(commonBundle.getString("NUM_DF_CORRUPTED"), "" + num);
            // In ARCHIVELOG mode each finding links to its recovery action and presets object and
            // operation types. The last finding wins: corruption and datafile errors together
            // leave "database" with "restore_recover".
            if (logMode.equals("ARCHIVELOG"))
            {
              urls.put(commonBundle.getString("NUM_DF_CORRUPTED"), getDFCorruptedUrl(pageInfo));
              obj.setObjectType("datafiles");
              obj.setOperationType("bmr");
              obj.setBmrType("corruption_list");
            }
            else
            {
              urls.put(commonBundle.getString("NUM_DF_CORRUPTED"), getRecoveryURLWithLabel(pageInfo,
                                                                                           commonBundle.getString(
                                                                                             "NUM_DF_CORRUPTED")));
            }
          }
        }

        // Offline tablespaces link to the object search and do not change the types.
        num = obj.getNumOfflineTS();
        if (num > 0)
        {
          info.put(commonBundle.getString("OFFLINE_TS"), "" + num);
          urls.put(commonBundle.getString("OFFLINE_TS"), getOfflineTSUrl(pageInfo));
        }

        num = obj.getNumDFNeedRecovery();
        if (num > 0)
        {
          info.put(commonBundle.getString("NUM_DF_NEED_RECOVERY"), "" + num);
          if (logMode.equals("ARCHIVELOG"))
          {
            urls.put(commonBundle.getString("NUM_DF_NEED_RECOVERY"), getDFNeedRecoveryUrl(pageInfo));
            obj.setObjectType("datafiles");
            obj.setOperationType("recover_only");
          }
          else
          {
            urls.put(commonBundle.getString("NUM_DF_NEED_RECOVERY"), getRecoveryURLWithLabel(
              pageInfo, commonBundle.getString(
              "NUM_DF_NEED_RECOVERY")));
          }
        }

        num = obj.getNumDFWithError();
        if (num > 0)
        {
          info.put(commonBundle.getString("NUM_DF_WITH_ERROR"), "" + num);
          if (logMode.equals("ARCHIVELOG"))
          {
            urls.put(commonBundle.getString("NUM_DF_WITH_ERROR"), getDFWithErrorUrl(pageInfo));
            obj.setObjectType("database");
            obj.setOperationType("restore_recover");
          }
          else
          {
            urls.put(commonBundle.getString("NUM_DF_WITH_ERROR"), getRecoveryURLWithLabel(pageInfo, ""));
          }
        }
      } //if control file is current

      else
      {
        // A non-current controlfile is shown as backup, standby or created, with a link to the
        // page anchor.
        if (cfType.equals("BACKUP"))
        {
          info.put(commonBundle.getString("CF_TYPE"), commonBundle.getString("BACKUP_CF"));
        }
        else if (cfType.equals("STANDBY"))
        {
          info.put(commonBundle.getString("CF_TYPE"), commonBundle.getString("STANDBY_CF"));
        }
        else
        {
          info.put(commonBundle.getString("CF_TYPE"), commonBundle.getString("CREATED_CF"));
        }
        urls.put(commonBundle.getString("CF_TYPE"),
                 getRecoveryURLWithLabel(pageInfo, commonBundle.getString("CF_TYPE")));
      }
    }
    // Ongoing backups add a warning row whatever the other findings.
    if (obj.getOngoingBackups())
    {
      info.put(commonBundle.getString("ONGOING_BACKUPS"), commonBundle.getString(
        "ONGOING_BACKUP_WARNING"));
      urls.put(commonBundle.getString("ONGOING_BACKUPS"), getRecoveryURLWithLabel(pageInfo,
                                                                                  commonBundle.getString(
                                                                                    "ONGOING_BACKUPS")));
    }

    // Entries are cached only when at least one was added; a status-only box also counts.
    if (info.size() > 0)
    {
      this.setCachedObject(pageInfo, "errorHashtable", info);
      this.setCachedObject(pageInfo, "errorTypeString", "info");
      this.setCachedObject(pageInfo, "errorURLHashtable", urls);
    }
  }


  private boolean showIdrFailures(Hashtable info, Hashtable urls, RecoveryBean obj,
                                  PageInfo pageInfo)
  {
    // Adds the total repair advisor failure count with a link that submits "databaseRepair". It
    // returns false without changes when the advisor is hidden, no failure info exists or the
    // count is below 1.
    if (!obj.getShowDatabaseRepairAdvisor(pageInfo))
    {
      return false;
    }

    IdrBean.IdrFailureInfo failureInfo = obj.getFailureInfo(pageInfo);
    if (failureInfo == null)
    {
      return false;
    }

    int num = failureInfo.getFailureCount();
    if (num < 1)
    {
      return false;
    }

    ResourceBundle recoveryBundle = this.getMsgBundle(pageInfo);
    info.put(recoveryBundle.getString("IDR_TOTAL_FAILURES"), "" + num);
    urls.put(recoveryBundle.getString("IDR_TOTAL_FAILURES"),
             "javascript:submitForm('foo', true, {'event':'databaseRepair'})");

    return true;
  }


  private String getDFCorruptedUrl(PageInfo pageInfo)
  {
    // The link submits the page's form named "foo" with the given event.
    return "javascript:submitForm('foo', true, {'event':'viewDFCorrupted'})";
  }


  private String getDFNeedRecoveryUrl(PageInfo pageInfo)
  {
    return "javascript:submitForm('foo', true, {'event':'viewDFNeedRecovery'})";
  }


  private String getDFWithErrorUrl(PageInfo pageInfo)
  {
    return "javascript:submitForm('foo', true, {'event':'viewDFWithError'})";
  }


  private String getOfflineTSUrl(PageInfo pageInfo)
  {
    // Builds a database object search URL for tablespaces with event "search", carrying target,
    // type, cancelURL, oname and otype from the request.
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("event", "search");
    props.put("otype", "tablespace");
    return ParamUtil.appendParams(URLUtil.getURL(request.getContextPath() +
                                                       "/console/database/databaseObjectsSearch", props),
                                        "target,type,cancelURL,oname,otype", request);
  }


  public String getRecoverySettingsURL(final PageInfo pageInfo)
  {
    // The target type picks the settings page: "oracle_database" and "rac_database" have their own
    // paths. Any other type gets only the context path with target and type appended.
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = request.getContextPath();
    String type = request.getParameter("type");
    if (type != null && type.equals("oracle_database"))
    {
      url = url + "/console/database/instance/recovery";
    }
    else if (type != null && type.equals("rac_database"))
    {
      url = url + "/console/rac/racRecovery";
    }
    return ParamUtil.appendParams(url, "target,type", request);
  }


  private String getDBHomeUrl(PageInfo pageInfo)
  {
    // Builds a change-state URL with currentStatus "0". Its cancel URL is the instance site map
    // with pageNum "1", both carrying target and type.
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("event", "changeState");
    props.put("currentStatus", "0");

    // URL to site map
    HashMap props2 = new HashMap();
    props2.put("event", "doLoad");
    props2.put("pageNum", "1");
    props.put("cancelURL",
              ParamUtil.appendParams(URLUtil.getURL(request.getContextPath() + "/console/database/instance/sitemap",
                                                    props2), "target,type", request));

    return ParamUtil.appendParams(URLUtil.getURL(request.getContextPath() +
                                                       "/console/database/instance/changeState", props),
                                        "target,type", request);
  }


  private String getOkUrl(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    // Builds this controller's URL with event redisplayWithError and target and type appended.
    return ParamUtil.appendParams(getControllerURI(pageInfo) + "?event=redisplayWithError",
                                  "target,type", pageInfo.getServletRequest());
  }


  private String getControllerURI(PageInfo pageInfo)
  {
    // This controller's base path. getRecoveryURL uses the same path and adds event start.
    String contextPath = pageInfo.getServletRequest().getContextPath();
    return contextPath + "/console/database/rec/recovery";
  }


  /**
   * @param pageInfo
   * @return Header Name for a page
   */
  @Override
  protected String getPageHeader(final PageInfo pageInfo)
  {
    pageInfo.getServletRequest();

    ResourceBundle recoveryBundle = this.getMsgBundle(pageInfo);
    ResourceBundle commonBundle = this.getCommonMsgBundle(pageInfo);
    RecoveryBean obj = (RecoveryBean) this.getBean(pageInfo);
    String fileName = pageInfo.getFileName();
    // The header defaults to RECOVERY_WIZARD and is replaced according to the page file name. Some
    // pages take a title from the bean. Pages 54 and 66 show the spfile or the controlfile title,
    // depending on whether the database is CLOSED.
    String header = recoveryBundle.getString("RECOVERY_WIZARD");

    if (fileName.equals(DBJobParams.pageNames[41]))
    {
      header = recoveryBundle.getString("RECOVERY_TYPE");
    }

    else if (fileName.equals(DBJobParams.pageNames[45]))
    {
      header = recoveryBundle.getString("RECOVERY_DB_PITR");
    }

    else if (fileName.equals(DBJobParams.pageNames[44]))
    {
      header = recoveryBundle.getString("RECOVERY_PITR");
    }

    else if (fileName.equals(DBJobParams.pageNames[55]))
    {
      header = recoveryBundle.getString("RECOVERY_FLASHBACK");
    }

    else if (fileName.equals(DBJobParams.pageNames[48]))
    {
      header = recoveryBundle.getString("RECOVERY_DATAFILES");
    }

    else if (fileName.equals(DBJobParams.pageNames[47]) || fileName.equals(
      DBJobParams.pageNames[43]))
    {
      header = recoveryBundle.getString("RECOVERY_TABLESPACES");
    }

    else if (fileName.equals(DBJobParams.pageNames[303]))
    {
      header = recoveryBundle.getString("RECOVERY_PDBS");
    }

    else if (fileName.equals(DBJobParams.pageNames[64]))
    {
      header = recoveryBundle.getString("RECOVERY_AVAILABLE_DF");
    }

    else if (fileName.equals(DBJobParams.pageNames[42]))
    {
      header = recoveryBundle.getString("RECOVERY_AVAILABLE_TS");
    }

    else if (fileName.equals(DBJobParams.pageNames[304]))
    {
      header = recoveryBundle.getString("RECOVERY_AVAILABLE_PDB");
    }

    else if (fileName.equals(DBJobParams.pageNames[46]))
    {
      // The rename, backup, schedule, review and script pages take their titles from the bean, so
      // the titles can depend on the chosen operation.
      header = obj.getRenamePageTitle();
    }

    else if (fileName.equals(DBJobParams.pageNames[49]))
    {
      header = obj.getBackupPageTitle();
    }

    else if (fileName.equals(DBJobParams.pageNames[50]))
    {
      header = recoveryBundle.getString("RECOVERY_RANGE");
    }

    else if (fileName.equals(DBJobParams.pageNames[57]))
    {
      header = obj.getSchedulePageTitle();
    }

    else if (fileName.equals(DBJobParams.pageNames[60]))
    {
      header = obj.getReviewPageTitle();
    }

    else if (fileName.equals(DBJobParams.pageNames[51]))
    {
      header = recoveryBundle.getString("RECOVERY_BLOCK_RECOVERY");
    }

    else if (fileName.equals(DBJobParams.pageNames[52]) ||
             fileName.equals(DBJobParams.pageNames[53]))
    {
      header = recoveryBundle.getString("RECOVERY_CORRUPTED_BLOCKS");
    }

    else if (fileName.equals(DBJobParams.pageNames[61]))
    {
      header = obj.getRecoveryScriptPageTitle();
    }

    else if (fileName.equals(DBJobParams.pageNames[58]))
    {
      header = recoveryBundle.getString("RECOVERY_CREDENTIALS");
    }

    else if (fileName.equals(DBJobParams.pageNames[54]) ||
             fileName.equals(DBJobParams.pageNames[66]))
    {
      if (obj.getDbStatus().equals("CLOSED"))
      {
        header = recoveryBundle.getString("RECOVERY_RESTORE_SPFILE");
      }
      else
      {
        header = recoveryBundle.getString("RECOVERY_RESTORE_CONTROLFILE");
      }
    }

    else if (fileName.equals(DBJobParams.pageNames[59]))
    {
      header = commonBundle.getString("EDIT_RMAN_SCRIPT");

    }

    else if (fileName.equals(DBJobParams.pageNames[68]))
    {
      header = commonBundle.getString("VIEW_DETAILS");

    }

    else if (fileName.equals(DBJobParams.pageNames[65]))
    {
      header = commonBundle.getString("EDIT_RC");

    }

    else if (fileName.equals(DBJobParams.pageNames[62]) ||
             fileName.equals(DBJobParams.pageNames[63]))
    {
      header = recoveryBundle.getString("RECOVERY_RESTORE_RESULT");
    }

    return header;
  }


  /**
   * @param pageInfo
   * @return Navigator Path for a page
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Builds the breadcrumb path: the target's home links first, then entries for the credentials,
    // restore option, script, details and catalog pages. Each intermediate crumb links back
    // through an event; the last crumb has no destination.
    Vector links = new Vector();
    DBJobObjectLinkFactory.addTargetLinks(pageInfo, links, Integer.parseInt(SitemapConstants.HOME_STR));

    pageInfo.getServletRequest();
    ResourceBundle recoveryBundle = this.getMsgBundle(pageInfo);
    ResourceBundle commonBundle = this.getCommonMsgBundle(pageInfo);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    String fileName = pageInfo.getFileName();
    if (fileName.equals(DBJobParams.pageNames[58]))
    {
      Link tmpLink = new Link();
      tmpLink.setText(recoveryBundle.getString("RECOVERY_CREDENTIALS"));
      links.addElement(tmpLink);
    }

    else if (fileName.equals(DBJobParams.pageNames[54]) ||
             fileName.equals(DBJobParams.pageNames[66]))
    {
      Link tmpLink = new Link();
      if (obj.getDbStatus().equals("CLOSED"))
      {
        tmpLink.setText(recoveryBundle.getString("RECOVERY_RESTORE_SPFILE"));
      }
      else
      {
        tmpLink.setText(recoveryBundle.getString("RECOVERY_RESTORE_CONTROLFILE"));
      }
      links.addElement(tmpLink);
    }

    else if (fileName.equals(DBJobParams.pageNames[59]))
    {

      Link tmpLink = new Link();
      if (obj.getDbStatus().equals("CLOSED"))
      {
        tmpLink.setText(recoveryBundle.getString("RECOVERY_RESTORE_SPFILE"));
      }
      else
      {
        tmpLink.setText(recoveryBundle.getString("RECOVERY_RESTORE_CONTROLFILE"));
      }
      // The script page's restore crumb links to revertScript, so leaving through it discards
      // script edits.
      tmpLink.setDestination(ParamUtil.appendParams(getControllerURI(pageInfo) +
                                                    "?event=revertScript", "target,type",
                                                    pageInfo.getServletRequest()));
      links.addElement(tmpLink);
      tmpLink = new Link();
      tmpLink.setText(commonBundle.getString("EDIT_RMAN_SCRIPT"));
      links.addElement(tmpLink);
    }

    else if (fileName.equals(DBJobParams.pageNames[68]))
    {
      Link tmpLink = new Link();
      String dbStatus = obj.getDbStatus();
      if (dbStatus.equals("CLOSED"))
      {
        tmpLink.setText(recoveryBundle.getString("RECOVERY_RESTORE_SPFILE"));
      }
      else if (dbStatus.equals("STARTED"))
      {
        tmpLink.setText(recoveryBundle.getString("RECOVERY_RESTORE_CONTROLFILE"));
      }
      else
      {
        // otherwise show the recovery type page
        tmpLink.setText(recoveryBundle.getString("RECOVERY_TYPE"));
      }
      // The details crumb returns through redisplayWithError, showing the cached message on its
      // page again.
      tmpLink.setDestination(ParamUtil.appendParams(getControllerURI(pageInfo) +
                                                    "?event=redisplayWithError", "target,type",
                                                    pageInfo.getServletRequest()));
      links.addElement(tmpLink);

      tmpLink = new Link();
      tmpLink.setText(commonBundle.getString("VIEW_DETAILS"));
      links.addElement(tmpLink);

    }

    else if (fileName.equals(DBJobParams.pageNames[65]))
    {
      Link tmpLink = new Link();
      if (obj.getDbStatus().equals("CLOSED"))
      {
        tmpLink.setText(recoveryBundle.getString("RECOVERY_RESTORE_SPFILE"));
      }
      else
      {
        tmpLink.setText(recoveryBundle.getString("RECOVERY_RESTORE_CONTROLFILE"));
      }
      // The catalog page's crumb cancels through cancelRC, restoring the saved catalog settings.
      tmpLink.setDestination(ParamUtil.appendParams(getControllerURI(pageInfo) + "?event=cancelRC",
                                                    "target,type", pageInfo.getServletRequest()));
      links.addElement(tmpLink);

      tmpLink = new Link();
      tmpLink.setText(commonBundle.getString("EDIT_RC"));
      links.addElement(tmpLink);

    }

    // Vector.copyInto fills the array in the order the links were added.
    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;


  }


  private void setOracleHomeSidUrlForDBControl(PageInfo pageInfo, RecoveryBean obj, boolean init)
  {
    // Sets up the bean for DB control mode without a repository. The home directory comes from the
    // ORACLE_HOME system property, the agent URL and host from configuration, and the SID from
    // initSidForDBControl, which receives the init flag.
    ConfigManager mgr = ConfigManager.getInstance(pageInfo.getServletContext());
    String oracleHome = System.getProperty("ORACLE_HOME");
    obj.setOracleHome2(oracleHome);
    String emdUrl = mgr.getProperty("EMD_URL");
    String host = mgr.getProperty("oracle.sysman.eml.mntr.emdRepServer");
    obj.setHost(host);
    String sid = obj.initSidForDBControl(pageInfo, init);
    obj.setOracleHomeSidUrl(oracleHome, sid, emdUrl);
  }


  private ResourceBundle getMsgBundle(PageInfo pageInfo)
  {
    // Bundles come from the bean, so their locale follows the bean's.
    RecoveryBean obj = (RecoveryBean) this.getBean(pageInfo);
    return obj.getMsgBundle();
  }


  private ResourceBundle getCommonMsgBundle(PageInfo pageInfo)
  {
    RecoveryBean obj = (RecoveryBean) this.getBean(pageInfo);
    return obj.getCommonMsgBundle();
  }


  private ResourceBundle getDBMsgBundle(PageInfo pageInfo)
  {
    // The database object bundle is loaded for the client's locale from the request.
    return ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                    NLSUtil.getClientLocale(pageInfo.getServletRequest()));
  }


  private ResourceBundle getMaintenanceBundle(PageInfo pageInfo)
  {
    RecoveryBean obj = (RecoveryBean) this.getBean(pageInfo);
    return obj.getMaintenanceBundle();
  }


  protected boolean validatePage(PageInfo pageInfo, int pageNameIdx)
  {
    // Ordinary page validation, without the repair-advisor rules.
    return validatePage(pageInfo, pageNameIdx, false);
  }


  // pageNameIdx identifies the wizard page whose input is validated
  private boolean validatePage(PageInfo pageInfo, int pageNameIdx, boolean isDatabaseRepair)
  {
    // Validates input for the page at pageNameIdx. A generic error box is put into the request
    // before any check, and field entries are added to it. A failure returns false with the box in
    // place; passing clears the box and returns true. A flashback date out of range instead
    // replaces the box with an information message and returns true.
    HttpServletRequest request = pageInfo.getServletRequest();
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);

    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
    ResourceBundle recoveryBundle = getMsgBundle(pageInfo);

    Hashtable<String, String> errors, urls;

    errors = new Hashtable<String, String>();
    urls = new Hashtable<String, String>();

    errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
    errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));

    // Pages 41 and 58 also get a link table, because their errors link to the page with "#".
    if (pageNameIdx == 41 || pageNameIdx == 58) {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      request.setAttribute("msgUrls", urls);
    } else {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
    }

    boolean valid = true;
    if (pageNameIdx == 41) {
      String objectType = obj.getObjectType();

      // tables recovery
      if (objectType.equals("tables") || objectType.equals("transactions")) {
        // Table and transaction recovery skip page-41 checks, except when validating for the
        // repair advisor.
        if (!isDatabaseRepair) {
          request.setAttribute("msgBox", null);
          return true;
        }
      }

      // whole database restore in NOARCHIVELOG mode needs privileged credentials
      if (objectType.equals("database")) {
        // Restoring a NOARCHIVELOG database whose controlfile is not restored needs an
        // HA-privileged role outside embedded console mode. isDB12orHigher picks the wording of
        // the error.
        if (obj.getAlMode().equals("NOARCHIVELOG") && !obj.getControlfileRestored() && !obj.isTargetRoleHAPrived())
        {
          if (EMServletUtil.isEmbeddedDBConsoleMode()){
            ; // do nothing
          }
          else {
            if(obj.isDB12orHigher()) {
              errors.put(commonBundle.getString("ERROR"), commonBundle.getString("HAPRIVED_CREDENTIALS"));
             }
            else
             {
              errors.put(commonBundle.getString("ERROR"), commonBundle.getString("SYSDBA_REQUIRED"));
             }
            urls.put(commonBundle.getString("ERROR"), "#");
            return false;
          }
        }
      }

      if (objectType.equals("pdbs") || objectType.equals("cdb_root") || obj.isPDB()) {
        // PDB and CDB root work also accepts the SYSRMAN role; embedded console mode skips this
        // check.
        if (  !obj.isTargetRoleHAPrived() &&
              !obj.getTargetRole().toUpperCase().equals("SYSRMAN") &&
              !EMServletUtil.isEmbeddedDBConsoleMode()) {
          if(obj.isDB12orHigher()) {
            errors.put(commonBundle.getString("ERROR"), commonBundle.getString("HAPRIVED_CREDENTIALS"));
          }
          else
          {
            errors.put(commonBundle.getString("ERROR"), commonBundle.getString("SYSDBA_REQUIRED"));
          }
          urls.put(commonBundle.getString("ERROR"), "#");
          return false;
        }
      }

      // Host credentials are checked next; any message stops validation.
      String error = validateDBHostCreds(pageInfo, obj, recoveryBundle);
      if (error != null && !error.equals("")) {
        errors.put(commonBundle.getString("ERROR"), error);
        urls.put(commonBundle.getString("ERROR"), "#");
        return false;
      }

      if (objectType.equals("database")) {
        EMConnection repConn = getRepositoryConnection(pageInfo);
        // Whole-database recovery is refused when the target is the repository database itself,
        // except in embedded console mode.
        if (!EMServletUtil.isEmbeddedDBConsoleMode() && isSameDatabase(getEMConnection(pageInfo), repConn)) {
          errors.put(obj.getTargetName(), recoveryBundle.getString("REP_WHOLEDB_RESTORE_MSG"));
          urls.put(obj.getTargetName(), "#");
          return false;
        }
      }

      // Both encryption password fields must be empty, or both filled and equal.
      if (!validateRmanEncryption(pageInfo, errors, obj, commonBundle, recoveryBundle))
      {
        urls.put(commonBundle.getString("ERROR"), "#");
        return false;
      }
    }

    else if (pageNameIdx == 47) {

      TablespacesDS ds = (TablespacesDS) getTablespacesDataSourceBean(pageInfo);
      // An empty list fails; the same applies to the PDB and datafile lists below.
      if (ds.getRowCount() == 0) {
        String error = commonBundle.getString("NO_TABLESPACE_ERROR");
        errors.put(recoveryBundle.getString("TABLESPACES"), error);
        return false;
      }
    }

    else if (pageNameIdx == 303) {
      PdbsDS ds = (PdbsDS) getPdbsDataSourceBean(pageInfo);
      if (ds.getRowCount() == 0) {
        String error = recoveryBundle.getString("NO_PDB_ERROR");
        errors.put(recoveryBundle.getString("PDBS"), error);
        return false;
      }
      // For rac_database targets, open PDBs block recovery. Their names are joined with ", " into
      // the message's {0}; for example, open PDB1 and PDB2 give "PDB1, PDB2".
      if (obj.isRacTarget()) {
        ArrayList<String> openPdbs = new ArrayList<String>();
        String error = obj.getOpenPdbs(openPdbs);
        if (error != null) {
          errors.put(recoveryBundle.getString("PDBS"), error);
          return false;
        }
        if (openPdbs.size() > 0) {
          StringBuffer pdbsBuf = null;
          for (String pdbName : openPdbs) {
            if (pdbsBuf == null) {
              pdbsBuf = new StringBuffer();
              pdbsBuf.append(pdbName);
            } else {
              pdbsBuf.append(", "+pdbName);
            }
          }
          String pdbs = pdbsBuf.toString();
          error = recoveryBundle.getString("RAC_PDB_OPEN_ERROR");
          MessageFormat msgFmt = new MessageFormat(error);
          Object[] args = {pdbs};
          error = msgFmt.format(args);
          errors.put(recoveryBundle.getString("PDBS"), error);
          return false;
        }
      }
    }

    else if (pageNameIdx == 48) {
      DatafilesDS ds = (DatafilesDS) getDatafilesDataSourceBean(pageInfo);
      if (ds.getRowCount() == 0) {
        String error = commonBundle.getString("NO_DATAFILE_ERROR");
        errors.put(recoveryBundle.getString("DATAFILES"), error);
        return false;
      }
    }

    else if (pageNameIdx == 43) {

      // The point-in-time tablespace page needs an existing auxiliary directory, tablespaces from
      // at most one PDB on a CDB, and a passing dependency check.
      if(  !validateAuxLocation(pageInfo, obj, errors, recoveryBundle)) return false;

      if (obj.isCDB() && obj.getNumSelectedTSPdbs("tspitr") > 1) {
        String error = recoveryBundle.getString("MULTI_PDBS_TS_PIT_ERROR");
        errors.put(commonBundle.getString("ERROR"), error);
        return false;
      }

      if (!checkDependency(pageInfo, errors)) return false;
    }

    else if (pageNameIdx == 46) {
      // COMMON renaming needs a non-empty directory. Paths beginning with "+" skip the remote
      // checks, and so does a missing repository connection. Otherwise the ROOH rules apply first;
      // a tolerated issue returns true without the directory checks.
      if (obj.getRenameType().equals("COMMON")) {
        if (obj.getCommonDir().length() == 0) {
          String error = recoveryBundle.getString("RENAME_COMMON_DIR_ERROR");
          errors.put(recoveryBundle.getString("RENAME_COMMON_DIR"), error);
          return false;
        } else {
          String commonDir = obj.getCommonDir();
          if (!commonDir.startsWith("+")) {
            EMConnection repConn = getRepositoryConnection(pageInfo);
            if (repConn != null) {
              obj.setRepositoryConnection(repConn);
              boolean roohCompliance = validateROOHCompliance(obj, commonDir);
              boolean validatePage = Boolean.TRUE;
              if (!roohCompliance) {
                ROOHConfig roohConfig = obj.getROOHConfig();
                boolean isROOHIssueAnError = roohConfig.isROOHIssueAnError();
                if (isROOHIssueAnError) {
                  validatePage = Boolean.FALSE;
                }
                updateRequestWithROOHMessage(request, isROOHIssueAnError, commonBundle, recoveryBundle);
                return validatePage;
              } else {

                // The datafiles are renamed into the common directory, which yields the
                // directories to check. The first entry is the common directory itself; later
                // entries are reported as PDB subdirectories.
                obj.setDatafilesSelected();
                obj.renameFilesWithDir(commonDir);
                Vector newDirs = obj.getNewDirs();

                for (int i = 0; i < newDirs.size(); ++i) {
                  String dir = (String) newDirs.elementAt(i);

                  ArrayList result = obj.dirExists(dir);
                  String exitVal = (String) result.get(0);
                  int errCode = Integer.parseInt(exitVal);
                  String errResult = (String) result.get(3);
                  if (m_logger.isDebugEnabled()) {
                    m_logger.debug("RecoveryController.validatePage() errCode=" + errCode + " errResult=" + errResult + " dir=" + dir);
                  }

                  // Only a successful check that reports "NOK" fails. A non-zero exit value is not
                  // treated as a missing directory.
                  if (errCode == 0 && "NOK".equals(errResult)) {
                    if (i == 0) {
                      String error = recoveryBundle.getString("DIR_ERROR2");
                      errors.put(recoveryBundle.getString("RENAME_COMMON_DIR"), error);
                      return false;
                    }
                    else {
                      String error = recoveryBundle.getString("DIR_ERROR_PDB");
                      errors.put(recoveryBundle.getString("RENAME_COMMON_DIR"), error);
                      errors.put(recoveryBundle.getString("DIR_ERROR_SUB"), dir);
                      return false;
                    }
                  }
                }
              }
            }
          }
        }
      }
      else if (obj.getRenameType().equals("OMF")) {
        // OMF renaming needs a location. Locations beginning with "+" skip the ROOH check, as does
        // a missing repository connection.
        String omfLocation = obj.getOmfLocation();
        if(omfLocation == null || omfLocation.length() == 0) {
          String error = recoveryBundle.getString("RENAME_OMF_LOC_ERROR");
          errors.put(recoveryBundle.getString("RENAME_OMF_LOC"), error);
          return false;
        }
        if (!omfLocation.startsWith("+")) {
          EMConnection repConn = getRepositoryConnection(pageInfo);
          if (repConn != null) {
            obj.setRepositoryConnection(repConn);
            boolean roohCompliance = validateROOHCompliance(obj, omfLocation);
            boolean validatePage = Boolean.TRUE;
            if (!roohCompliance) {
              ROOHConfig roohConfig = obj.getROOHConfig();
              boolean isROOHIssueAnError = roohConfig.isROOHIssueAnError();
              if (isROOHIssueAnError) {
                validatePage = Boolean.FALSE;
              }
              updateRequestWithROOHMessage(request, isROOHIssueAnError, commonBundle, recoveryBundle);
              return validatePage;
            }
          }
        }
      }
    }

    else if (pageNameIdx == 51) {

      // Corruption list block recovery without a repository connection or without validation needs
      // at least one known corrupted block.
      if (obj.getBmrType().equals("corruption_list")) {
        EMConnection repConn = getRepositoryConnection(pageInfo);
        // No repository connection or database is not validated
        if (repConn == null || !obj.getValidateDatabase()) {
          // Check if there are any corrupted blocks
          if (obj.getNumDFCorrupted() == 0) {
            errors.put(recoveryBundle.getString("CORRUPTION_LIST"), recoveryBundle.getString("NO_CORRUPTED_BLOCKS"));
            return false;
          }
        }
      }
    }

    else if (pageNameIdx == 52) {
      // The two block pages each need at least one block entered: block ids on 52 and DBAs on 53.
      if (!obj.isBlockIdSpecified()) {
        errors.put(recoveryBundle.getString("CORRUPTED_BLOCKS"), recoveryBundle.getString("NO_CORRUPTED_BLOCKS_SPECIFIED"));
        return false;
      }
    }

    else if (pageNameIdx == 53) {
      if (!obj.isDbaSpecified()) {
        errors.put(recoveryBundle.getString("CORRUPTED_BLOCKS"), recoveryBundle.getString("NO_CORRUPTED_BLOCKS_SPECIFIED"));
        return false;
      }
    }

    else if (pageNameIdx == 45) {
      // The point-in-time page checks the auxiliary directory when it is shown. When flashback is
      // usable for restore_recover to a point in time, the target must be within the flashback
      // range.
      boolean bIsRestore = ("restore_recover".equals(obj.getOperationType()));
      boolean bIsPITR = ("point_in_time".equals(obj.getPitrType()));
      boolean bUsable = obj.isFlashbackUsable();
      if (bIsPITR && obj.isShowAuxiliaryDestination()){
        if(  !validateAuxLocation(pageInfo, obj, errors, recoveryBundle)) return false;
      }

      if (bIsRestore && bUsable && bIsPITR) {
        obj.getRestorePointAttr();
        obj.getLogSeqAttr();

        // Out of range is not an error. The information text depends on the range type, and
        // flashback is switched off. A "logseq" target whose SCN resolves to 0 is the one error
        // case here.
        if (!obj.isWithinFlashbackRange()) {
          if (obj.getRangeType().equals("time")) {
            setRequestInfo(request, recoveryBundle.getString("PITR"), recoveryBundle.getString("RECOVERY_TIME_PITR_OUT_RANGE"));
          } else if (obj.getRangeType().equals("scn")) {
            setRequestInfo(request, recoveryBundle.getString("PITR"), recoveryBundle.getString("RECOVERY_SCN_PITR_OUT_RANGE"));
          } else if (obj.getRangeType().equals("restore_point")) {
            setRequestInfo(request, recoveryBundle.getString("PITR"), recoveryBundle.getString("RECOVERY_RESTORE_POINT_PITR_OUT_RANGE"));
          } else if (obj.getRangeType().equals("logseq")) {
            long logSeqScn = obj.getLogSeqSCN();
            if (logSeqScn == 0) {
              errors.put(recoveryBundle.getString("PITR"), recoveryBundle.getString("RECOVERY_LOGSEQ_PITR_ERROR"));
              return false;
            }
            setRequestInfo(request, recoveryBundle.getString("PITR"), recoveryBundle.getString("RECOVERY_LOGSEQ_PITR_OUT_RANGE"));
          } else {
            setRequestInfo(request, recoveryBundle.getString("PITR"), recoveryBundle.getString("RECOVERY_PITR_OUT_RANGE"));
          }
          obj.setUseFlashback("false");
          return true;
        }
      }
      String objectType = obj.getObjectType();
      // Point-in-time recovery of PDBs allows only one selected PDB.
      boolean bIsRecover = bIsRestore || "recover_only".equals(obj.getOperationType());
      if (bIsRecover && bIsPITR && objectType.equals("pdbs")) // point-in-time recovery allows only one selected PDB
      {
        PdbsDS ds = (PdbsDS) getPdbsDataSourceBean(pageInfo);
        if (ds.getRowCount() > 1) {
          errors.put(recoveryBundle.getString("PITR"), recoveryBundle.getString("MULTI_PDBS_PIT_ERROR"));
          return false;
        }
      }
    }

    else if (pageNameIdx == 57) {
      // The schedule page needs a job name that is unique in the repository. A SQL error while
      // checking is logged and the page passes.
      String jobName = obj.getJobName();
      EMConnection repConn = getRepositoryConnection(pageInfo);

      try {
        if (!DBJobObject.isJobNameUnique(repConn, jobName)) {
          String error = commonBundle.getString("JOB_NAME_DUP_ERROR");
          errors.put(commonBundle.getString("JOB_NAME"), error);
          return false;
        }
      } catch (SQLException e) {
        m_logger.error("RecoveryController validatePage.isJobNameUnique() SQLException: " + e);
      }
    }

    // Passing clears the box that was set at the start.
    request.setAttribute("msgBox", null);
    return true;
  }


  private boolean validateROOHCompliance(RecoveryBean obj, String filePath) {
    // Checks one path against the ROOH configuration through ConfigUtil. Both the configuration
    // and the outcome are written to the debug log.
    ROOHConfig roohConfig = obj.getROOHConfig();
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("RecoveryController roohConfig = " + roohConfig);
    }
    boolean roohCompliance = ConfigUtil.validateROOHCompliance(roohConfig, filePath);

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("RecoveryController.validateROOHCompliance(): filePath = " + filePath + ", roohCompliance = "  + roohCompliance);
    }

    return roohCompliance;
  }


  private boolean validateAuxLocation(PageInfo pageInfo, RecoveryBean obj, Hashtable errors, ResourceBundle recoveryBundle)
  {
    // Requires a non-empty auxiliary directory that exists. The repository connection is attached
    // before the remote directory check, and the result layout and "NOK" rule are the same as for
    // rename directories.
    String dir = obj.getAuxLocation();
    if(dir == null || dir.length() == 0 )
    {
      String error = recoveryBundle.getString("AUXILIARY_REQUIRED");
      errors.put(recoveryBundle.getString("AUXILIARY_LOCATION"), error);
      return false;
    }
    // Check that the auxiliary directory exists
    EMConnection repConn = getRepositoryConnection(pageInfo);
    obj.setRepositoryConnection(repConn);

    ArrayList result = obj.dirExists(dir);
    String exitVal = (String)result.get(0);
    int errCode = Integer.parseInt(exitVal);
    String errResult = (String)result.get(3);
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("RecoveryController.validateAuxLocation() errCode=" + errCode + " errResult=" + errResult + " dir=" + dir);
    }

    if (errCode == 0 && "NOK".equals(errResult)) {
      String error = recoveryBundle.getString("DIR_ERROR2");
      errors.put(recoveryBundle.getString("AUXILIARY_LOCATION"), error);
      return false;
    }
    return true;
  }


  private String validateDBHostCreds(PageInfo pageInfo, RecoveryBean obj, ResourceBundle recoveryBundle) {
    // Checks credentials without forcing the DBA membership check.
    return validateDBHostCreds(pageInfo, obj, recoveryBundle, false);
  }


  private String validateDBHostCreds(PageInfo pageInfo, RecoveryBean obj, ResourceBundle recoveryBundle, boolean validateDBA) {

    // Returns an error text or null. Transactions skip the check. Next, the host credential
    // segment is validated, and then the credentials are verified on the target host. When that
    // passes without validateDBA, a target connection is required, and a role that is not
    // HA-privileged switches on the DBA membership check.
    String error = null;
    if ("transactions".equals(obj.getObjectType())) {
      return error;
    }

    // validate host credentials
    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
    Locale locale = obj.getLocale();
    error = RecoveryBean.validateCredential(obj.getHostCredsSegmentBean(), locale);
    if (error != null) {
      return error;
    }

    // verify host credentials on the target, then DBA role membership
    EMConnection repConn = getRepositoryConnection(pageInfo);
    String targetName = obj.getTargetName();
    String targetType = obj.getTargetType();

    // Both remote checks return a list of exit value, severity and message. An empty message means
    // the check passed.
    ArrayList params = DBVerifyRemoteOp.verifyCredentials(repConn, obj.getHostCredRef(), targetName, targetType, locale);
    String exitVal = (String) params.get(0);
    String severity = (String) params.get(1);
    error = (String) params.get(2);

    if (error.equals("")) {
      if (!validateDBA) {
        // the target database connection must be available
        if (obj.getTargetConnection() == null) {
          error = recoveryBundle.getString("UNABLE_CONNECT_DB");
          return error;
        }

        // Without an HA-privileged role, check DBA group membership instead.
        if (!obj.isTargetRoleHAPrived()) {
          validateDBA = true;
        }
      }

      // A membership result of "NOK" (any case) at index 3 becomes the version-specific
      // credentials error.
      if (validateDBA) {
        params = DBVerifyRemoteOp.isDBAMember(repConn, targetName, targetType, obj.getHostCredRef(), locale);
        exitVal = (String) params.get(0);
        severity = (String) params.get(1);
        error = (String) params.get(2);
        if (error.equals("") && params.size() > 3) {
          String retVal = (String) params.get(3);
          if (retVal != null && retVal.equalsIgnoreCase("NOK")) {
              if(obj.isDB12orHigher()) {
                error = commonBundle.getString("HAPRIVED_CREDENTIALS");
              }
              else
              {
                error = commonBundle.getString("SYSDBA_CREDENTIALS");
              }
          }
        }

      }
    }
    return error;
  }


  static public boolean validateRmanEncryption(PageInfo pageInfo, Hashtable errors, RecoverObject obj, ResourceBundle commonBundle,
                                               ResourceBundle recoveryBundle)
  {
    pageInfo.getServletRequest();

    // Rejects a password without its confirmation, or a confirmation without a password. For
    // example, "a" with "" fails; "" with "" passes.
    if (((obj.getEncryptedPassword() != null && obj.getEncryptedPassword().length() > 0) &&
         (obj.getConfirmEncryptedPassword() == null || obj.getConfirmEncryptedPassword().length() == 0)) ||
        ((obj.getEncryptedPassword() == null || obj.getEncryptedPassword().length() == 0) &&
         (obj.getConfirmEncryptedPassword() != null && obj.getConfirmEncryptedPassword().length() > 0)))
    {
      String error = recoveryBundle.getString("ENCRYPT_MISMATCHPASSWORD_ERR");
      errors.put(commonBundle.getString("ERROR"), error);
      return false;
    }

    // Both filled but different also fails; "a" with "a" passes.
    if (obj.getEncryptedPassword() != null && obj.getEncryptedPassword().length() > 0 &&
        obj.getConfirmEncryptedPassword() != null && obj.getConfirmEncryptedPassword().length() > 0 &&
        !obj.getEncryptedPassword().equals(obj.getConfirmEncryptedPassword()))
    {
      String error = recoveryBundle.getString("ENCRYPT_MISMATCHPASSWORD_ERR");
      errors.put(commonBundle.getString("ERROR"), error);
      return false;
    }

    return true;
  }


  private boolean checkDependency(PageInfo pageInfo, Hashtable errors) {
    pageInfo.getServletRequest();
    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
    // Checks tablespace dependencies for point-in-time recovery. An empty list adds an entry under
    // the literal key "Tablespaces". Otherwise the bean records validation errors as alternating
    // label and message entries, which are copied into the table in pairs; any entry means
    // failure.
    TablespacesDS ds = (TablespacesDS) getTablespacesDataSourceBean(pageInfo);
    if (ds.getRowCount() == 0) {
      String error = commonBundle.getString("NO_TABLESPACE_ERROR");
      errors.put("Tablespaces", error);
      return false;
    }

    // validate dependency
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    obj.checkTSPITRDependency();
    if (obj.getValidationErrors().size() > 0) {
      getMsgBundle(pageInfo);
      Vector errVector = obj.getValidationErrors();

      // The index moves two steps per pass, so entries 0 and 1 form the first pair, 2 and 3 the
      // next.
      for (int i = 0; i < errVector.size();) {
        errors.put((String) errVector.elementAt(i++), (String) errVector.elementAt(i++));
      }
      return false;
    }
    return true;
  }


  private void setRequestErrors(PageInfo pageInfo, String title, String error) {
    // Builds an error box whose title is the generic ERROR text and whose main text is the given
    // title, plus a View Details link to viewError. The detail text goes into the hidden
    // "__ERR_MSG" entry. The box, its type and the link table are also cached so viewError and
    // redisplayWithError can show them later.
    Hashtable<String, String> errors = new Hashtable<String, String>();
    Hashtable<String, String> errorUrls = new Hashtable<String, String>();

    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    errors.put("titleText", commonBundle.getString("ERROR"));
    errors.put("mainText", title);
    errors.put(commonBundle.getString("VIEW_DETAILS"), "");
    errorUrls.put(commonBundle.getString("VIEW_DETAILS"),
        ParamUtil.appendParams(getControllerURI(pageInfo) + "?event=viewError&ignoreRelogin=true",
                               "target,type", request));

    request.setAttribute("messageType", "error");
    request.setAttribute("msgBox", errors);
    request.setAttribute("msgUrls", errorUrls);
    // The hidden entries are added after the table is stored in the request, but it is the same
    // object, so the cached copy has them.
    errorUrls.put("__ERR_MSG", error);
    errorUrls.put("__MSG_TYPE", "error");

    setCachedObject(pageInfo, "errorHashtable", errors);
    setCachedObject(pageInfo, "errorTypeString", "error");
    setCachedObject(pageInfo, "errorURLHashtable", errorUrls);
  }


  /**
   * Prepare information messages.
   */
  private void setRequestInfo(PageInfo pageInfo, String title, String info)
  {
    // Same as the page-info setRequestErrors, but with the generic INFORMATION title and type
    // "info".
    Hashtable errors = new Hashtable();
    Hashtable errorUrls = new Hashtable();
    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    errors.put("titleText", commonBundle.getString("INFORMATION"));
    errors.put("mainText", title);
    errors.put(commonBundle.getString("VIEW_DETAILS"), "");

    errorUrls.put(commonBundle.getString("VIEW_DETAILS"), ParamUtil.appendParams(getControllerURI(pageInfo) +
                                                     "?event=viewError&ignoreRelogin=true",
                                                     "target,type",
                                                     request));

    request.setAttribute("messageType", "info");
    request.setAttribute("msgBox", errors);
    request.setAttribute("msgUrls", errorUrls);
    errorUrls.put("__ERR_MSG", info);
    errorUrls.put("__MSG_TYPE", "info");

    setCachedObject(pageInfo, "errorHashtable", errors);
    setCachedObject(pageInfo, "errorTypeString", "info");
    setCachedObject(pageInfo, "errorURLHashtable", errorUrls);
  }


  /**
   * Prepare error messages.
   */
  private void setRequestErrors(HttpServletRequest request, String title, String error)
  {
    // Plain error box for the current request only: no details link and nothing cached.
    Hashtable errors = new Hashtable();

    errors.put("titleText", title);
    errors.put("mainText", error);

    request.setAttribute("msgBox", errors);
    request.setAttribute("messageType", "error");
  }


  /**
   * Prepare information messages.
   */
  private void setRequestInfo(HttpServletRequest request, String title, String msg)
  {
    // Plain information box for the current request only; nothing is cached.
    Hashtable info = new Hashtable();

    info.put("titleText", title);
    info.put("mainText", msg);

    request.setAttribute("msgBox", info);
    request.setAttribute("messageType", "info");
  }

 
  /** 
   *Prepare warning messages.
   */
  private void setRequestWarnings(HttpServletRequest request,
                                  String title,String warning )
  {
      // Warning box for the current request; the same table is also set as the "warnings"
      // attribute.
      Hashtable warnings = new Hashtable();
      warnings.put("titleText",title);
      warnings.put("mainText",warning);
      request.setAttribute("messageType","warning");
      request.setAttribute("msgBox", warnings);
      request.setAttribute("warnings",warnings);
  }

  private static String encodeParam(String value)
  {
    // Encodes a value for a query string in UTF-8 form encoding; for example "my db" becomes
    // "my+db" and null stays null. UTF-8 is always available in Java, so the catch returns the raw
    // value only in a case that cannot occur.
    if (value == null)
      return null;
    try
    {
      return URLEncoder.encode(value, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      return value;
    }
  }

  /**
   * Session key prefix for target connections. With a target name the key is this text followed by
   * the target name and type.
   */
  static final String EMCONNECTION_ATTR = EMConnection.class.getName();

  /**
   * Refresh the EMConnection attached to the bean.
   * A new connection is also stored in the session.
   * @param  obj      bean
   * @return true if refresh is successful
   */
  private boolean refreshTargetConnection(PageInfo pageInfo, RecoveryBean obj)
  {
    // Makes sure the bean has a working target connection. Without one, it logs in with the bean's
    // user name and password as SYSDBA, stores the new connection in the session, and continues. A
    // failed login leaves an empty box and returns false. The bean's refresh then runs; a
    // SQLException shows CONN_REFRESH_FAIL_MSG with the exception text and returns false.
    EMConnection targetConn = getEMConnection(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    if( targetConn == null ) 
    {
      /*-------------------------------------------------------------+
      | Target connection is not available; log in to the target.
      +-------------------------------------------------------------*/
      String targetName = obj.getTargetName();
      String targetType = obj.getTargetType();   
      Hashtable errors = new Hashtable();
      // getDBCredentials returns null when building the credentials fails, and the login then
      // yields no connection.
      EMCredentialReference credRef = getDBCredentials(obj.getTargetUserName(),obj.getTargetPassword(),"SYSDBA");
      targetConn= doTargetLogin(targetName,targetType,credRef);
	  if(targetConn == null)
      {
	    pageInfo.getServletRequest().setAttribute("msgBox", errors);
	    return false;
      }
    
    // The key includes target name and type when a name is known, so connections to different
    // targets do not overwrite each other in the session.
    HttpSession session = pageInfo.getServletRequest().getSession(true);
	if(targetName != null)
	  session.setAttribute(EMCONNECTION_ATTR+targetName+targetType,targetConn);
	else
      session.setAttribute(EMCONNECTION_ATTR,targetConn);

    }
    
    // The connection is set on the bean before its refresh.
    obj.setTargetConnection(targetConn);
    
    try
    {
      obj.refreshTargetConnection();
      return true;
    }
    catch(SQLException e)
    {
        m_logger.error("RecoveryController.refreshTargetConnection() SQLException: " + e);
        Hashtable errors = new Hashtable();
        ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
        errors.put("mainText", recoveryBundle.getString("CONN_REFRESH_FAIL_MSG")+e.toString());
        request.setAttribute("msgBox", errors);
        
        return false;
    }
  }

  
  
  /**
   * Initialize credential info to use for DB target login.
   * @param username
   * @param password
   * @param role
   * @return credential reference
   */
   protected EMCredentialReference getDBCredentials(String username,String password,String role)
   {
    
       // Builds a new credential reference for a database user, password and role. Any failure is
       // logged and null returned.
       EMCredentialReferenceForNewCred credRef = null;
     try
       {
       m_logger.debug("username : role  "+username+":"+role);
       credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(DBCreds.createDBCreds(username, password,
                                                                                           role),
                                                                                            EMCredentialObjectFactory.createCredentialInfo(),
                                                                                            null, null);
       }
       catch(Exception e)
        { 
         m_logger.error("Unable to create credentials ",e);
        }
       return credRef;
    
   }

   /**
    * Do target login if there is no target connection.
    * @param targetName
    * @param targetType
    * @param credRef
    * @return  EMConnection
    */
   protected EMConnection doTargetLogin(String targetName,String targetType,EMCredentialReference  credRef)
   {
    // Logs in to the target through the security context's target login service and returns the
    // resulting connection, or null after logging any failure.
    EMConnection conn = null;
    try
     {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext(); 
      EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName,
                                                                 targetType,
                                                                 EMSecurityContext.getConnection());
      EMTargetLoginService tls = sc.getTargetLoginService();
      // The login uses the repository connection from EMSecurityContext for both the target lookup
      // and the login.
      tls.doTargetLogin(credRef,
                        targetInfo, new HashMap(),true, EMSecurityContext.getConnection());
      EMTargetConnection tc = sc.getTargetConnection(targetName,targetType);
      conn = (EMConnection)tc.getConnection();
     }
      catch(Exception e)
      {
        m_logger.error("The exception while target login is ",e);
      }
    return conn;
 }

   
 /**
   * Redirect to the page showing the login fields.
   * 
   * @param pageInfo pageInfo object
   * @param init  boolean specifying whether it is from init or login to refresh fields.
   */
  protected void redirectToDBLoggedIn(PageInfo pageInfo,boolean init)
  {
    // Redirects to this request's URI with showLogin=true, the URL-encoded target and type, and an
    // event to resume with: initDbStatus when init is true, otherwise checkDbStatus, but "start"
    // for an OPEN database. The login page's cancel URL is stored in the session.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    
    String target = obj.getTargetName();
    String type = obj.getTargetType();
    
    String refererUrl = request.getRequestURI();
    String event;
    if(init)
      event="initDbStatus";
    else
	  event="checkDbStatus";
    
    String dbStatus = obj.getDbStatus();
    if(dbStatus.equals("OPEN"))
      event = "start";
    
    // For example, init true on a MOUNTED database with target "db 1" gives
    // "...?event=initDbStatus&showLogin=true&target=db+1&type=...".
    refererUrl = refererUrl+"?event="+event+"&showLogin=true" +"&target="+encodeParam(target)+"&type="+encodeParam(type); 
     
    String cancelURL; 
    // rac_database targets cancel to their cluster home page; other types cancel to the instance
    // site map with pageNum "4".
    if(type != null && type.equals("rac_database"))
        cancelURL =RacLinkingUtil.getHomepageURL(request, target, type) ;
    else
      cancelURL =  request.getContextPath()
      +"/console/database/instance/sitemap?event=doLoad&target="+encodeParam(target)+"&type="+encodeParam(type)+"&pageNum=4";
    session.setAttribute("cancelURL",cancelURL);  
    setPageForward(pageInfo, new PageForward(refererUrl,true));
   
  }

  /**
   * Method to show/hide the encryption header.
   * @param pageInfo Page information object
   * @param event    event
   * 
   */

  protected String onHideShowEncryptionHeader(PageInfo pageInfo, String event)
  {
    // Shows the encryption header for event "show" and hides it for any other event. Page 66 shows
    // itself again; from any other page the page names are initialised and page 41 is shown.
    onSubmitForm(pageInfo);
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    
    obj.setShowEncryptionHeader(event.equals("show"));
    int currPageNameIdx = getPageNameIndex(pageInfo);
    if (currPageNameIdx >= 0 && currPageNameIdx == 66)
    {
      return DBJobParams.pageNames[currPageNameIdx];
    }
    else
    {      
      DBJobParams.initPageNames();
      return DBJobParams.pageNames[41];
    }
  }


  /**
   * Take the pageInfo and redirect to the catalog controller to resync.
   *
   * the ParamUtil.appendParams() call is instrumental in making sure the "target" is retained
   *
   * @param pageInfo pageInfo object
   */

  private String onResyncCatalog(PageInfo  pageInfo) 
  {
    // Saves the form and redirects to the catalog controller with event "resync" and this wizard's
    // path as returnUrl, appending target and type so the catalog controller knows the database.
    HttpServletRequest request = pageInfo.getServletRequest();
    onSubmitForm(pageInfo);
    String returnUrl = "/console/database/rec/recovery";

    HashMap props = new HashMap();
    props.put("event", "resync");
    props.put("returnUrl", returnUrl);

    String url =  CatalogController.getControllerURL(pageInfo);
    url = URLUtil.getURL(url, props);
    url = ParamUtil.appendParams(url, "target,type", request);

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("RecoveryController.onResyncCatalog(): url=" + url);
    }

    PageForward newPage = new PageForward(url, true);
    setPageForward(pageInfo, newPage);

    return null;
  }



  /**
   * Handle the return from the catalog resync. The request parameter
   * "value" is resyncSuccess or resyncError, and this method sets the
   * alert messages accordingly.
   *
   * @param pageInfo pageInfo object
   */
  private String onResyncReturn(PageInfo pageInfo)
  {
    // Handles the return from catalog resync. "resyncSuccess" clears the bean's tablespaces and
    // shows a success box; "resyncError" shows an error box; any other value shows no message. The
    // user always lands on the point-in-time choice page 44.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
    ResourceBundle catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), request);
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    String title;
    String msg;


    String value = request.getParameter("value");

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("RecoveryController.onResyncReturn: value=" + value);
    }

    if ("resyncSuccess".equals(value))
    {
      // Clearing the tablespaces lets later pages load them again after the resync.
      obj.resetTablespaces();

      title = commonBundle.getString("INFORMATION");
      msg = catalogBundle.getString("RESYNC_SUCCESS");

      setRequestInfo(request, title, msg);
    }
    else if ("resyncError".equals(value))
    {
      title = commonBundle.getString("ERROR");
      msg = catalogBundle.getString("RESYNC_ERROR");

      setRequestErrors(request, title, msg);
    }

    Help.setHelpTopic(request,"oembkup_cs_recovery_wizard_pointintime_page");

    int pageIdx = 44;
    setPageNameIndex(pageInfo, pageIdx);
    return DBJobParams.pageNames[pageIdx];
  }


  /**
   * Put the ROOH validation error message into the request when the
   * ROOH issue is an error.
   */
  private void updateRequestWithROOHMessage(HttpServletRequest request,
                                            boolean isROOHIssueAnError,
                                            ResourceBundle commonBundle,
                                            ResourceBundle recoveryBundle)
  {
    // Writes a ROOH error box, keyed by the RENAME_COMMON_DIR label, only when isROOHIssueAnError
    // is true; otherwise the request is left unchanged.
    Hashtable<String,String> issues = new Hashtable<String,String>();

    if (isROOHIssueAnError)
    {
      String messageType = "error";
      String mainText = commonBundle.getString("ERROR_VALIDATION_TEXT");
      String titleText = commonBundle.getString("ERROR_VALIDATION_TITLE");
      String roohMsg = commonBundle.getString("ROOH_ERROR");

      issues.put("titleText", titleText);
      issues.put("mainText", mainText);
      issues.put(recoveryBundle.getString("RENAME_COMMON_DIR"), roohMsg);

      request.setAttribute("messageType", messageType);
      request.setAttribute("msgBox", issues);
    }
  }
}
