package oracle.sysman.db.util.rec;

import java.beans.IntrospectionException;
import java.io.IOException;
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

/**
 * Servlet controller for the recovery wizard pages. It keeps the RecoveryBean, its schedule bean
 * and the per-page data sources in the page cache, and it also exposes them as request attributes
 * under the same names so the pages can bind to them.
 */
public class RecoveryController extends DBJobController
{
  private static final Category m_logger = Category.getInstance("em.util.rec");

  // JB hashkeys
  private static final String ERROR_HASHTABLE = "errorHashtable";
  private static final String ERROR_TYPE_STRING = "errorTypeString";
  private static final String ERROR_URL_HASHTABLE = "errorURLHashtable";

  private static final String RETURN_URL = "returnURL";
  private static final String PAGE_INTRO = "pageIntro";

  public static final String PARAMETER_SCOPE = "scope";

  public static final String SCOPE_WHOLE_DATABASE = "WHOLE_DATABASE";
  public static final String SCOPE_CDB_ROOT = "CDB_ROOT";
  public static final String SCOPE_DATAFILES = "DATAFILES";
  public static final String SCOPE_TABLESPACES = "TABLESPACES";
  public static final String SCOPE_PDBS = "PDBS";
  public static final String SCOPE_ARCHIVED_LOGS = "ARCHIVED_LOGS";
  public static final String SCOPE_TABLES = "TABLES";
  public static final String SCOPE_TRANSACTIONS = "TRANSACTIONS";

  private static final String STORAGE_OPTIONS_PAGE = "/database/rec/recovery/storageOptions";
  
  private static final String FORWARD_TO_SELF = "forwardToSelf";


  protected String getDefaultPage()
  {
    return "/console/database/rec/recovery";
  }

  protected Object getBean(PageInfo pageInfo)
  { 
    return getBean(pageInfo, false);
  }
  
  private Object getBean(PageInfo pageInfo, boolean newBean)
  { 
    Object bean = getCachedObject(pageInfo, "defaultBean"); 
    // A cached FlashbackBean sits under the same "defaultBean" key, so it is swapped for a fresh
    // RecoveryBean. The later cast to RecoveryBean needs this, and so does a caller that passes
    // newBean=true to force a rebuild.
    if(bean == null || bean instanceof FlashbackBean || newBean == true)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      // The session is created before the bean is built and cached, so the cache and credential
      // lookups below have a session to work with.
      request.getSession(true);

      RecoveryBean obj = new RecoveryBean(pageInfo);
      // Perform any extra initialization that needs to be done on the default bean.
      obj.setEmbeddedDBConsoleMode(EMServletUtil.isEmbeddedDBConsoleMode());
      obj.setEMUserName(LoginUtil.getUserName(request));
      super.initializeBean(obj, pageInfo, true);
      bean = obj;
      setBean(pageInfo, bean);
    }

    /* get or create the schedule bean and cache it, so that
     * it is never null on the job pages */
    Object schBean = getScheduleBean(pageInfo);
    // The schedule bean is created only when none is cached. It therefore outlives a rebuilt
    // default bean until resetBean removes it.
    if (schBean == null)
    {
      schBean = ((RecoveryBean)bean).getJobScheduleBean();
      setCachedObject(pageInfo, getScheduleBeanName(), schBean);
    }

    return bean;
  }

  protected String getScheduleBeanName()
  { return "RecoveryscheduleBean"; }

  protected Object getTablespacesDataSourceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Object bean = getCachedObject(pageInfo, "tablespacesDataSourceBean");
    // The cast comes before the null check because casting null is allowed. The cached instance is
    // reused, and the bean's data source is fetched only on a cache miss.
    TablespacesDS ds = (TablespacesDS) bean;
    if(bean == null)
    {
      RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
      ds = obj.getTablespacesDataSource();
    }
    // This is set on every call, not only on a miss, because request attributes last for a single
    // request.
    request.setAttribute("tablespacesDataSourceBean", ds);
    setCachedObject(pageInfo, "tablespacesDataSourceBean", ds);

    return ds;
  }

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

  protected Object getBmrDataSourceBean(PageInfo pageInfo, String dsName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // dsName is both the cache key and the request attribute name. It must be one of the two names
    // resetBean clears, or the data source outlives a reset.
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

  protected Object getSourceObject(PageInfo pageInfo, String source)
    throws IntrospectionException, InvocationTargetException, IllegalAccessException
  {
    int pageNameIdx = getPageNameIndex(pageInfo);

    Object bean = null;
    // These page indexes map to data sources in the same way as in setRequestAttributes and
    // setCheckBoxes. Keep all three in step when adding a page.
    if (pageNameIdx == 47 || pageNameIdx == 43) bean = getTablespacesDataSourceBean(pageInfo);
    else if (pageNameIdx == 303) bean = getPdbsDataSourceBean(pageInfo);
    else if (pageNameIdx == 48) bean = getDatafilesDataSourceBean(pageInfo);
    else if (pageNameIdx == 53) bean = getBmrDataSourceBean(pageInfo, "bmrTablespacesDataSource");
    else if (pageNameIdx == 52) bean = getBmrDataSourceBean(pageInfo, "bmrDatafilesDataSource");

    // A page with no data source gives null rather than reading the property from another bean.
    if(bean == null) return null;
    return BeanUtils.readBeanProperty(bean, source);
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    // The result is unused, but the call makes sure the default bean and the schedule bean are
    // cached before they are read below.
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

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
    if(schBean != null)
    {
      schBean.setUseLocaleDateFormat(true);
      schBean.setLocale(NLSUtil.getClientLocale(request));
    }
    request.setAttribute("scheduleBean", schBean);

    // Load the data source bean of the current page into the request
    String fileName = pageInfo.getFileName();
    int pageNameIdx = getPageNameIndex(pageInfo);
    if (pageNameIdx == 47 || pageNameIdx == 43) getTablespacesDataSourceBean(pageInfo);
    else if (pageNameIdx == 303) getPdbsDataSourceBean(pageInfo);
    else if (pageNameIdx == 48) getDatafilesDataSourceBean(pageInfo);
    else if (pageNameIdx == 53) getBmrDataSourceBean(pageInfo, "bmrTablespacesDataSource");
    else if (pageNameIdx == 52) getBmrDataSourceBean(pageInfo, "bmrDatafilesDataSource");
    else if (pageNameIdx == 41 && DBJobParams.pageNames[48].equals(fileName) ) getDatafilesDataSourceBean(pageInfo); 
  }

  protected void resetBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // remove (ie. reset) the default bean from request,
    // which forces re-initialization of the bean
    request.removeAttribute("defaultBean");
    // Integer.MAX_VALUE is passed on to removeCachedObject, whose handling of it is not shown
    // here. The other keys use the overload without a count.
    removeCachedObject(pageInfo, "defaultBean", Integer.MAX_VALUE);

    // Remove datasource beans from request
    request.removeAttribute("tablespacesDataSourceBean");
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
    // The schedule bean is dropped too, so the next getBean creates one from the fresh
    // RecoveryBean.
    removeCachedObject(pageInfo, getScheduleBeanName());

    // These are the message attributes that credsInitialize sets when credentials fail to
    // validate.
    if (request.getAttribute("messageType") != null) request.removeAttribute("messageType");
    if (request.getAttribute("msgBox") != null) request.removeAttribute("msgBox");
    if (request.getAttribute("msgUrls") != null) request.removeAttribute("msgUrls");

    // Remove Job Browser info
    removeCachedObject(pageInfo, ERROR_HASHTABLE);
    removeCachedObject(pageInfo, ERROR_TYPE_STRING);
    removeCachedObject(pageInfo, ERROR_URL_HASHTABLE);

    // Also reset the flashback beans
    resetFlashbackBeans(pageInfo);
  }

  /**
   * This copies posted checkbox and grid values into the beans for the page with the given index.
   * HTML leaves unchecked boxes out of the post, so "parameter != null" means checked. Each field
   * is set only on the page that shows it, or it would be cleared by another page's post.
   */
  protected void setCheckBoxes(PageInfo pageInfo, int pageNameIdx)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);

    if (pageNameIdx == 41)
    {
      if (EMServletUtil.isEmbeddedDBConsoleMode() == false)
      {
        // Outside embedded mode, and only when the object type is not "tables", the repository
        // connection is attached. The job name is then fetched, and the returned value is
        // discarded.
        if (obj.getObjectType().equals("tables") == false)
        {
          obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
          obj.getJobName();
        }
      }
    }
    else if (pageNameIdx == 45)
    {
      if (obj.getIgnorePITCheckboxes() == false)
      {
        if (obj.getShowControlfilePIT() )
          obj.setRestorePITControlfile(request.getParameter("restorePITControlfile") != null);

        obj.setOpenReadOnly(request.getParameter("openReadOnly") != null);
      }
    }
    else if (pageNameIdx == 47 || pageNameIdx == 43)
    {
      TablespacesDS ds = (TablespacesDS)getTablespacesDataSourceBean(pageInfo);
      ds.setSelectedRows(request, "tablespacesUI");
      
      if (pageNameIdx == 43) {

        String str = request.getParameter("chkBkpTSPITR");
        // backupTSPITR is updated only when the page sends chkBkpTSPITR=YES. Otherwise the earlier
        // value is kept, because the checkbox may not have been rendered.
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
      String recallOffsiteBackups = request.getParameter("recallOffsiteBackups");
      // An absent parameter leaves the current setting as it is. Any value other than "true"
      // clears it.
      if (recallOffsiteBackups != null)
        obj.setRecallOffsiteBackups(recallOffsiteBackups.equals("true"));
    }
    else if (pageNameIdx == 50)
    {
      // no check boxes to read on this page
    }
    else if (pageNameIdx == 46)
    {
      // updateControlfile is read only when the page can show it: a restore-only operation with
      // the COMMON rename type.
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
      String dsName = null;
      if (pageNameIdx == 52) dsName = "bmrDatafilesDataSource";
      else if (pageNameIdx == 53) dsName = "bmrTablespacesDataSource";

      BmrDataSource ds = (BmrDataSource)getBmrDataSourceBean(pageInfo, dsName);
      final int blsize = ds.getBlockSize();
      // The form posts only the visible block. Cell i of that block is row offset+i in the data
      // source. For example, with offset 20 and block size 10, rows 20 to 29 are updated.
      final int offset = ds.getBmrTwoDUIDataSource().getIndexOfFirstVisibleRow();
      final int col = ds.getDataColumnIndex();
      String param;
      // copy the edited cells of the visible block back into the data source
      for(int i = 0; i < blsize; i++)
      {
        param = request.getParameter("bmrTwoDUIDataSource:"+ Integer.toString(col) + ":" + Integer.toString(i));
        // Missing cells are skipped, so rows outside the posted block keep their values.
        if( param != null ) ds.setDataAt(offset+i, col, param);
      }
      obj.setValidateBMR(request.getParameter("validateBMR") != null);
    }

    // The bean is cached again so the changes above are stored against the page.
    setBean(pageInfo, obj);
  }

  protected void populateTablespacesDataSourceBean(PageInfo pageInfo, boolean showSelected, String type)
  {
    try
    {
      TablespacesDS ds = (TablespacesDS)getTablespacesDataSourceBean(pageInfo);
      ds.populate(showSelected, type);
      // Scrolling goes back to the first row after repopulating, so the visible offset never
      // points past the new row count.
      ds.getTablespacesUI().setIndexOfFirstVisibleRow(0);
    }
    catch(Exception e)
    { e.printStackTrace(); }
  }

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

  protected void populateBmrDataSourceBean(PageInfo pageInfo, String dsName)
  {
    try
    {
      RecoveryBean obj = (RecoveryBean)getBean(pageInfo);

      // Grab these to populate the RecoveryBean df/ts arrays
      obj.getDatafiles();

      BmrDataSource ds = (BmrDataSource)getBmrDataSourceBean(pageInfo, dsName);
      ds.populate();
    }
    catch(Exception e)
    { e.printStackTrace(); }
  }

  protected void resyncBmrSelection(PageInfo pageInfo)
  {
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    // In block_id mode datafiles are selected, and in any other mode tablespaces are. An item
    // counts as selected exactly when its block list or DBA text is not blank.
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
    // getSession(true) creates a session if none exists, so the removals below never run on a null
    // session.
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
   * Returns false and leaves an error message box when credential setup reports a non-empty error.
   * Null or "" means success, and the credentials page segments are then populated.
   */
  private boolean credsInitialize(PageInfo pageInfo, RecoveryBean obj)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Initialize the creds pages
    EMConnection repConn = getRepositoryConnection(pageInfo);
    String error = obj.initEMCredsSegmentBean(repConn);

    if (error != null && error.equals("") == false)
    {
      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
      Hashtable errors = new Hashtable();
      Hashtable errorsUrls = new Hashtable();

      errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE") );
      errors.put("mainText", error);
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);

      // The message box is also cached because request attributes disappear after a redirect.
      // resetBean removes these keys.
      setCachedObject(pageInfo, ERROR_HASHTABLE, errors);
      setCachedObject(pageInfo, ERROR_TYPE_STRING, request.getAttribute("messageType") );
      setCachedObject(pageInfo, ERROR_URL_HASHTABLE, errorsUrls);

      return false;
    }
    else
    {   
      populateCredsPageSegmentBeans(obj, request, true);
      return true;
    }
  }
  
  protected String handleStart(PageInfo pageInfo)
    throws ServletException, IOException
  {
    super.handleStart(pageInfo);
    // The page name table is initialised before _handleStart and the pageNames lookups below use
    // it.
    DBJobParams.initPageNames();

    pageInfo.getServletRequest();
    String retPage = _handleStart(pageInfo);

    // Initialize the credentials when one of these pages is shown
    if (retPage.equals(DBJobParams.pageNames[58]) ||
        retPage.equals(DBJobParams.pageNames[41]))
    {
      RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
      credsInitialize(pageInfo, obj);
      
    }
    return retPage;
  }
}
