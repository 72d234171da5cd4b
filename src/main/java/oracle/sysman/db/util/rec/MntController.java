/*
 * Drives the backup-management pages of a database target: it lists backup sets and image copies,
 * runs immediate RMAN commands (crosscheck, change availability, delete, catalog file) after a
 * confirmation page, and prepares scheduled jobs (crosscheck all, delete obsolete or expired,
 * validate). Two MntBean instances, one per tab, are built together on first access and kept in
 * the controller's object cache and in the HTTP session under "backupset_bean" and "copy_bean".
 * The beanType request parameter picks the tab and defaults to backup sets. onEvent hands each
 * event to a handler that binds the form through onSubmitForm, checks host credentials and returns
 * the JSP path to forward to. Immediate commands run as a remote process bean held in a cached
 * process table, and the progress page comes back with refreshAfterProcessingPage to read the
 * result and reload the list.
 */
package oracle.sysman.db.util.rec;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.data.tree.SimpleTreeData;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.rsc.rec.MaintenanceMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobObjectLinkFactory;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.smap.SitemapConstants;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RmanConstants;
import oracle.sysman.emo.util.rec.RmanDataSource;
import oracle.sysman.emo.util.rec.RmanObject;
import oracle.sysman.emo.util.rec.RmanScriptRemoteOpProcessBean;

import org.apache.log4j.Category;

public class MntController extends DBJobController implements RmanConstants
{
  /**
   * Logger for SQL and runtime failures; errors are logged with the exception passed both as
   * message and as throwable.
   */
  private static final Category m_logger = Category.getInstance("em.util.rec");

  /**
   * Name shared by the request parameter, the request attribute and the session attribute that
   * select the tab; its value is one of the two bean keys below.
   */
  public static final String BEAN_TYPE = "beanType";
  /**
   * Key of the backup-set bean in the object cache and the session; also the tab used whenever
   * beanType is absent.
   */
  public static final String BACKUPSET_BEAN = "backupset_bean";
  /**
   * Key of the image-copy bean, which is a clone of the backup-set bean with its backup type
   * filter set to "copy".
   */
  public static final String COPY_BEAN = "copy_bean";

  /**
   * Resolves the bean of the tab named by the submitted beanType, falling back to backup sets, so
   * handlers without an explicit type act on whichever tab sent the request.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String beanType = request.getParameter(BEAN_TYPE);
    if (beanType == null)
      beanType = BACKUPSET_BEAN;
    return getBean(pageInfo, beanType);
  }

  /**
   * Returns the bean cached under beanType; when none is cached, both tab beans are built, cached
   * and put into the session in one pass.
   */
  protected Object getBean(PageInfo pageInfo, String beanType)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getCachedObject(pageInfo, beanType);
    if (bean == null)
    {
      HttpSession session = request.getSession(true);

      // The bean takes the request locale and the logged-in EM user before the base class
      // initializes it.
      MntBean mnt = new MntBean(request.getLocale());
      mnt.setEMUserName(LoginUtil.getUserName(request));

      super.initializeBean(mnt, pageInfo);

      bean = mnt;
      // Default filters for a new list: backup type "backup", status AVAILABLE, time range
      // "oneMonth".
      mnt.setFilterBackupType("backup");
      mnt.setFilterStatus("AVAILABLE");
      mnt.setFilterTime("oneMonth");

      mnt.setRecoveryCatalogLink(getRecoveryCatalogLink(pageInfo));
      // Session BEAN_TYPE records the type asked for on this first call only; later lookups that
      // find a cached bean do not update it, and populatePageSegmentBeans reads it.
      setCachedObject(pageInfo, BACKUPSET_BEAN, mnt);
      session.setAttribute(BEAN_TYPE, beanType);
      session.setAttribute(BACKUPSET_BEAN, mnt);

      // The copy bean starts from the backup-set bean's settings, including filters, user and
      // catalog link, and differs only in its backup type filter.
      mnt = (MntBean) mnt.clone();
      mnt.setFilterBackupType("copy");

      setCachedObject(pageInfo, COPY_BEAN, mnt);
      session.setAttribute(COPY_BEAN, mnt);
    }
    return bean;
  }

  /**
   * Publishes what the JSPs read: the maintenance message bundle, the current tab's bean, its data
   * source, its schedule beans and a help topic chosen by page.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    setLoggedInUserNameInRequest(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    request.setAttribute(
    "mntBundle",
    new BundleDataObject(NLSUtil.getBundle(MaintenanceMsg.class.getName(), request)));

    String beanType = request.getParameter(BEAN_TYPE);
    if (beanType == null)
      beanType = BACKUPSET_BEAN;

    String event = request.getParameter("event");
    // On a tab change the page must show the tab being switched to, so newBeanType replaces the
    // submitted beanType before any bean is looked up.
    if ("changeTab".equals(event))
    {
      beanType = request.getParameter(("newBeanType"));
    }

    request.setAttribute(BEAN_TYPE, beanType);
    request.setAttribute("defaultBean", getBean(pageInfo, beanType));
    request.setAttribute("dataSourceBean", getDataSourceBean(pageInfo, beanType));

    ScheduleBean schBean = (ScheduleBean) getScheduleBean(pageInfo, beanType);
    ScheduleSegmentBean schSegBean = (ScheduleSegmentBean) getScheduleSegmentBean(pageInfo, beanType);

    // The schedule bean uses the client's locale for dates; when it is null, null is still
    // published.
    if (schBean != null)
    {
      schBean.setUseLocaleDateFormat(true);
      schBean.setLocale(NLSUtil.getClientLocale(request));
    }
    request.setAttribute("scheduleBean", schBean);
    request.setAttribute("ScheduleSegmentBean", schSegBean);

    String fileName = pageInfo.getFileName();

    // The help topic is chosen by page first; only the list pages fall through to a per-tab topic,
    // where any type other than backupset_bean gets the image-copies topic.
    if (fileName.equals("/database/rec/mnt/mntConfirm.jsp"))
    {
      Help.setHelpTopic(request, "oembkup_cs_backup_management_confirmation_page");
    }
    else if (fileName.equals("/database/rec/mnt/mntCatalog.jsp"))
    {
      Help.setHelpTopic(request, "oembkup_cs_backup_catalog_additional_files_page");
    }
    else if (beanType.equals(BACKUPSET_BEAN))
    {
      Help.setHelpTopic(request, "oembkup_cs_manage_current_backups_backup_sets_page");
    }
    else
    { // "copy_bean"
      Help.setHelpTopic(request, "oembkup_cs_manage_current_backups_image_copies_page ");
    }
  }

  /**
   * Drops both tab beans after the base reset. When the recovery catalog is in use, the catalog
   * connection held by the backup-set bean is closed first; a failing close is ignored so the
   * beans are still removed.
   */
  protected void resetBean(PageInfo pageInfo)
  {
    super.resetBean(pageInfo);
    MntBean mnt = (MntBean) getCachedObject(pageInfo, BACKUPSET_BEAN);

    if (mnt != null && mnt.getUseRC())
    {
      try
      {
        JDBCUtil.close(mnt.getRcConnection());
      }
      catch (SQLException e)
      {
        //do nothing
      }
    }
    removeCachedObject(pageInfo, BACKUPSET_BEAN);
    removeCachedObject(pageInfo, COPY_BEAN);
  }

  /**
   * Returns the data source of the tab named by the request.
   */
  protected Object getDataSourceBean(PageInfo pageInfo)
  {
    MntBean mnt = (MntBean) getBean(pageInfo);
    RmanDataSource ds = mnt.getRmanDataSource();
    return ds;
  }

  /**
   * Returns the data source of the given tab's bean; sorting, paging, filters and selection are
   * read from it.
   */
  protected Object getDataSourceBean(PageInfo pageInfo, String beanType)
  {
    MntBean mnt = (MntBean) getBean(pageInfo, beanType);
    RmanDataSource ds = mnt.getRmanDataSource();
    return ds;
  }

  /**
   * Returns the job schedule bean of the given tab's bean.
   */
  protected Object getScheduleBean(PageInfo pageInfo, String beanType)
  {
    MntBean mnt = (MntBean) getBean(pageInfo, beanType);
    return mnt.getJobScheduleBean();
  }

  protected Object getScheduleSegmentBean(PageInfo pageInfo, String beanType)
  {
    MntBean mnt = (MntBean) getBean(pageInfo, beanType);
    return mnt.getScheduleSegmentBean();
  }

  /**
   * Entry point of the list page: reads credentials, checks the recovery catalog when the bean
   * uses one, then loads the backup-set list; the copy list is loaded later by onChangeTab. Each
   * failure publishes messageType and msgBox, plus showPage "false" where no list can be shown.
   * Every path returns the page at index 22 of DBJobParams.pageNames, the one getPageHeader titles
   * with BACKUP_MGT.
   */
  protected String handleStart(PageInfo pageInfo) throws ServletException, IOException
  {
    super.handleStart(pageInfo);
    // DBJobParams.pageNames is filled here before this method and the handlers index it.
    DBJobParams.initPageNames();
    RmanDataSource ds = (RmanDataSource) getDataSourceBean(pageInfo, BACKUPSET_BEAN);
    RmanDataSource copyDs = (RmanDataSource) getDataSourceBean(pageInfo, COPY_BEAN);
    HttpServletRequest request = pageInfo.getServletRequest();
    MntBean obj = (MntBean) getBean(pageInfo, BACKUPSET_BEAN);
    // Credentials are read before the catalog check; initCreds also puts the credentials segment
    // bean on the copy bean.
    initCreds(pageInfo, obj);

    ResourceBundle mntBundle = obj.getMntBundle();
    // verify rc before query BSET
    if (obj.getUseRC())
    {
      Hashtable errors = new Hashtable();

      EMConnection repConn = getRepositoryConnection(pageInfo);
      // verifyRC puts the reason into errors when the catalog cannot be used.
      if (!verifyRC(obj, repConn, errors, request.getLocale()))
      {
        // Do not use RC to access data from views
        ds.setUseRCView(false);
        copyDs.setUseRCView(false);

        // With neither a usable catalog nor a target connection there is nothing to query, so the
        // page is hidden with an error and the list is not loaded.
        if (null == obj.getTargetConnection())
        {

          // rc is used but target connection is not available:
          // there is no point to continue
          request.setAttribute("showPage", "false");
          request.setAttribute("messageType", "error");
          request.setAttribute("msgBox", errors);
          errors.put("mainText", mntBundle.getString("DB_DOWN_REC_CATA_DOWN"));
          return DBJobParams.pageNames[22];

        }
        else
        {

          // present user with warning and continue.
          // If obsolete or bad credentials then continue
          if (!obj.isRcObsolete() && !obj.isRcCredsBad())
          {
            request.setAttribute("messageType", "warning");
            errors.put("mainText", mntBundle.getString("CATA_UNAVAIL_MSG"));
            request.setAttribute("msgBox", errors);
          }
          else
          {

            // present consistent warning messages for incorrect credential and obsolete rc
            errors = new Hashtable();
            Hashtable errorUrls = new Hashtable();
            ResourceBundle catalogBundle = NLSUtil.getBundle(
            CatalogMsg.class.getName(),
            request);
            ResourceBundle commonBundle = NLSUtil.getBundle(CommonMsg.class.getName(), request);
            MessageFormat msgFmt = null;
            // Bad credentials win when both flags are set; the catalog's formatted name fills the
            // message's single argument.
            if (obj.isRcCredsBad())
            {
              msgFmt = new MessageFormat(catalogBundle.getString("RC_CREDS_ERROR2"));
            }
            else
              msgFmt = new MessageFormat(catalogBundle.getString("RC_OBSOLETE_ERROR"));
            String rcName = obj.getRcFormattedName();
            Object[] args = { rcName };
            String error = msgFmt.format(args);
            errors.put("titleText", commonBundle.getString("WARNING"));
            errors.put("mainText", error);
            String urlStr = catalogBundle.getString("CATALOG_LIST");
            // The warning links to the catalog list and passes the cancel URL so the user can come
            // back here.
            String catalogUrl = CatalogController.getCatalogListControllerURI(
            pageInfo,
            "start",
            getCancelURL(pageInfo));
            // A link is a msgBox entry whose key is the label and whose value is empty, paired
            // with a msgUrls entry mapping the same label to the URL; the other message boxes in
            // this class follow the same pattern.
            errors.put(urlStr, "");
            errorUrls.put(urlStr, catalogUrl);
            request.setAttribute("messageType", "warning");
            request.setAttribute("msgBox", errors);
            request.setAttribute("msgUrls", errorUrls);
          }
        }
      }

    }
    else
    {

      // if obj.getUseRC() is false and target is unavailable,
      // return a message and do not continue
      if (null == obj.getTargetConnection())
      {
        Hashtable errors = new Hashtable();
        request.setAttribute("showPage", "false");
        request.setAttribute("messageType", "error");
        request.setAttribute("msgBox", errors);
        errors.put("mainText", mntBundle.getString("DB_DOWN_NO_CATA"));
        return DBJobParams.pageNames[22];
      }
    }

    try
    {
      // Only the backup-set list is loaded here.
      ds.populate();
    }
    catch (SQLException e)
    {
      Hashtable errors = new Hashtable();
      EMConnection tCon = getEMConnection(pageInfo);
      // sysoper is read from the connection's connecting role; a null connection counts as not
      // sysoper.
      boolean isSysoper = (tCon == null) ? false : "sysoper".equals(tCon.getConnectingRole());

      // For error code 942 from a session that is not sysoper, the user gets a link to register a
      // recovery catalog instead of the raw SQL text.
      if ((942 == e.getErrorCode()) && !isSysoper)
      {
        // give the message and link to register the catalog
        errors.put("mainText", mntBundle.getString("NOT_SUPPORT_MSG"));
        request.setAttribute("showPage", "false");
        Hashtable urls = new Hashtable(); // for link
        errors.put(mntBundle.getString("REG_REC_CATALOG"), "");
        urls.put(mntBundle.getString("REG_REC_CATALOG"), getRecoveryCatalogLink(pageInfo));
        request.setAttribute("msgUrls", urls);

      }
      else
      {
        errors.put("mainText", e.toString());
        request.setAttribute("showPage", "false");
      }
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      m_logger.error(e,e);
    }
    catch (Exception ex)
    {
      Hashtable errors = new Hashtable();
      errors.put("mainText", ex.toString());
      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      m_logger.error(ex,ex);
    }

    return DBJobParams.pageNames[22];
  }

  /**
   * Rebuilds the EM credentials segment bean of the given bean from the repository. On error the
   * page is hidden with the message under key "credentials", and the copy bean keeps its old
   * segment; otherwise the new segment is set on the page's credential segments and on the copy
   * tab's bean.
   */
  private void initCreds(PageInfo pageInfo, MntBean obj)
  {
    EMConnection repConn = getRepositoryConnection(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    obj.setEMCredsSegmentBean(null);
    String error = obj.initEMCredsSegmentBean(repConn);
    if (error != null)
    {
      Hashtable errors = new Hashtable();
      errors.put("credentials", error);
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      request.setAttribute("showPage", "false");

      return;
    }

    populateCredsPageSegmentBeans(obj, request, true);
    // put the EM creds seg bean created in the backupset_bean
    // into the copy_bean also so that they are in sync
    MntBean objCopy = (MntBean) getBean(pageInfo, COPY_BEAN);
    EMCredsSegmentBean credsSegmentBean = obj.getEMCredsSegmentBean();
    objCopy.setEMCredsSegmentBean(credsSegmentBean);
  }

  /**
   * Writes the checkbox state of the visible window of rows into the data source. Checkbox i maps
   * to absolute row firstIndex + i, and an unchecked box sends no parameter, so a missing
   * parameter means not selected. With blockSize 10 and first visible row 20, parameters 0 to 9
   * set rows 20 to 29; rows outside the window keep their state.
   */
  private void processBackupOpTableSelection(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    RmanDataSource ds = (RmanDataSource) getDataSourceBean(pageInfo);
    int blockSize = ds.getBlockSize();
    int firstIndex = ds.getRmanTwoDUIDataSource().getIndexOfFirstVisibleRow();

    for (int i = 0; i < blockSize; i++)
    {
      String parameterValue = request.getParameter("rmanTwoDUIDataSource:selected:" + Integer.toString(i));

      ds.setSelectedAt(firstIndex + i, parameterValue != null);
    } // end for

  } // end processBackupOpTableSelection

  // event changeTab already changed the bean, get bean data
  // from the new bean to update server selected checkboxes
  private void populateBackupOpTableSelection(PageInfo pageInfo, String beanType)
  {

    // Builds one row per visible position with isSelected read from the data source, the reverse
    // of processBackupOpTableSelection, so the page shows the selection kept on the server. A null
    // beanType means the tab named by the request; the list is both cached and set on the request.
    HttpServletRequest request = pageInfo.getServletRequest();
    RmanDataSource ds = null;

    if (beanType != null)
      ds = (RmanDataSource) getDataSourceBean(pageInfo, beanType);
    else
      ds = (RmanDataSource) getDataSourceBean(pageInfo);

    int blockSize = ds.getBlockSize();
    int firstIndex = ds.getRmanTwoDUIDataSource().getIndexOfFirstVisibleRow();

    ListDataObjectList list = new ListDataObjectList();

    for (int i = 0; i < blockSize; i++)
    {
      SimpleTreeData row = new SimpleTreeData();

      // If reading a selection throws, the row is still added without an isSelected entry, so list
      // positions stay aligned with the visible rows.
      try
      {
        if (ds.getSelectedAt(firstIndex + i))
        {
          row.put(new String("isSelected"), Boolean.TRUE);
        }
        else
        {
          row.put(new String("isSelected"), Boolean.FALSE);
        }

      }
      catch (Exception e)
      {
      }
      list.addItem(row);
    } // end for

    setCachedObject(pageInfo, "SelectionDataObjectList", list);
    request.setAttribute("SelectionDataObjectList", list);

  } // end populateBackupOpTableSelection

  private void populateBackupOpTableSelection(PageInfo pageInfo)
  {
    populateBackupOpTableSelection(pageInfo, null);
  }

  // from base class DBJobController
  protected void setCheckBoxes(PageInfo pageInfo, int pageNameIdx)
  {
    // Hook from DBJobController; only a submit from the backup operations page carries table
    // checkboxes, so the selection is read only when pageName is that page.
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable hRenChBoxs = new Hashtable();
    MntBean mnt = (MntBean) getBean(pageInfo);
    String pageName = request.getParameter("pageName");
    if (pageName != null)
    {
      if (pageName.equals("database/rec/mnt/mntBackupMgt.jsp"))
      {
        processBackupOpTableSelection(pageInfo);
      }
    }
  } // end setCheckBoxes

  /**
   * Binds the form, which carries the filter fields, and reloads the current tab's list;
   * credential segments are set again afterwards. A SQL failure is shown and the list page is
   * still returned.
   */
  protected String onFilter(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String defaultPageName = DBJobParams.pageNames[22];
    onSubmitForm(pageInfo);
    try
    {
      RmanDataSource ds = (RmanDataSource) getDataSourceBean(pageInfo);
      ds.populate();
      MntBean mnt = (MntBean) getBean(pageInfo);
      populateCredsPageSegmentBeans(mnt, request, true);
    }
    catch (SQLException e)
    {
      Hashtable errors = new Hashtable();
      request.setAttribute("messageType", "error");
      errors.put("mainText", e.toString());
      request.setAttribute("msgBox", errors);
      m_logger.error(e,e);
    }
    return defaultPageName;
  }

  /**
   * Binds the submitted fields through the base class and returns its errors; runs for either
   * tab's bean.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    MntBean mnt = (MntBean) getBean(pageInfo);
    // reset server selections after form submit on the backup operations tab
    if (pageName != null && pageName.equals("database/rec/mnt/mntBackupMgt.jsp"))
    {
      mnt.clearContentTypeSelection();
    }
    // reset checkbox before populating/onload
    if (pageName != null && pageName.equals("/database/rec/mnt/mntSchedule.jsp"))
    {
      // An unchecked checkbox sends nothing, so the flag is cleared before binding and is true
      // afterwards only if the base binding sets it from this submit.
      mnt.setCrschkBeforeDelAllExp(false);
    }

    Hashtable errors = super.onSubmitForm(pageInfo);

    // This is called for both bean types.  Find the other bean
    // and have it carry the same host credential reference.
    MntBean theOtherBean = (MntBean) getBean(pageInfo, BACKUPSET_BEAN);
    // If the submitting bean is the backup-set bean, the lookup returns the same object and the
    // copy bean is taken instead; in both cases the other tab gets this bean's host credential
    // reference.
    if (theOtherBean == mnt)
      theOtherBean = (MntBean) getBean(pageInfo, COPY_BEAN);
    theOtherBean.setHostCredRef(mnt.getHostCredRef());

    return errors;
  }

  /**
   * Sorts the data source named by the source parameter, which getSourceObject resolves; value is
   * the column index and state the current order. Returns the submitting page when pageName is
   * given, otherwise the list page.
   */
  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {

    onSubmitForm(pageInfo); // enforce radiob btn 

    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      String source = request.getParameter("source");
      if (source != null && !source.equals(""))
      {
        Object sourceObject = getSourceObject(pageInfo, source);
        if (sourceObject == null)
        {
          return DBJobParams.pageNames[22];
        }
        if (sourceObject instanceof TwoDDataSource)
        {
          TwoDDataSource twoDDataSource = (TwoDDataSource) sourceObject;
          String value = request.getParameter("value");
          if (value != null && !value.equals(""))
          {
            int columnIndex = Integer.parseInt(value);
            String state = request.getParameter("state");
            // The second argument is true unless state is exactly "ascending", which includes a
            // missing state.
            twoDDataSource.sort(columnIndex, state == null || !state.equals("ascending"));
            // reset index when sort is called
            if (twoDDataSource instanceof TableUIDataSource)
              ((TableUIDataSource) twoDDataSource).setIndexOfFirstVisibleRow(0);

            // after sorting, store the new sorted dataSource in mntbean
            String pageName = request.getParameter("pageName");
            // The detail tables are held by the bean, so the sorted instance is stored back under
            // the property that matches source, compared ignoring case.
            if (pageName != null && pageName.equals("/database/rec/mnt/mntBSDetails.jsp"))
            {
              MntBean bean = (MntBean) getBean(pageInfo);
              if (source.equalsIgnoreCase("BSContentsDS"))
              {
                bean.setBSContentsDS((SimpleTableUIDataSource) twoDDataSource);
              }
              else if (source.equalsIgnoreCase("BSPiecesDS"))
              {
                bean.setBSPiecesDS((SimpleTableUIDataSource) twoDDataSource);
              }
              else if (source.equalsIgnoreCase("BSDetailsDS"))
              {
                bean.setBSDetailsDS((SimpleTableUIDataSource) twoDDataSource);
              }
            }

          }
        }
      }
    }
    catch (Exception e)
    {
      // Any failure here, including a non-numeric value, becomes a ServletException.
      e.printStackTrace();
      throw new ServletException(e.toString());
    }

    // Checkbox state for the rows now visible is published again after the sort.
    populateBackupOpTableSelection(pageInfo);

    String pageName = request.getParameter("pageName");
    //handle sort for page BSDetails, go to return page
    if (pageName != null)
    {
      return pageName;
    }
    return DBJobParams.pageNames[22];

  } // end handleSort

  /**
   * Moves a table's visible window. value is one-based as shown on the page: value "21" makes
   * index 20 the first visible row. Sources that are not TableUIDataSource are ignored, and a
   * non-numeric value raises ServletException.
   */
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {

    onSubmitForm(pageInfo); // enforce radiob btn 

    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      String source = request.getParameter("source");

      if (source != null && !source.equals(""))
      {

        Object sourceObject = getSourceObject(pageInfo, source);

        if (sourceObject == null)
        {
          return DBJobParams.pageNames[22];
        }

        if (sourceObject instanceof TableUIDataSource)
        {
          TableUIDataSource tableUIDataSource = (TableUIDataSource) sourceObject;

          String value = request.getParameter("value");

          if (value != null && !value.equals(""))
          {
            int rowIndex = Integer.parseInt(value) - 1;
            tableUIDataSource.setIndexOfFirstVisibleRow(rowIndex);
          } // end of value

        } // end instance of

      } // end of source

    } // end try

    catch (Exception e)
    {
      logException(e);
      throw new ServletException(e.toString());
    }

    populateBackupOpTableSelection(pageInfo);

    //handle goto in page BSDetails, go to return page
    String pageName = request.getParameter("pageName");
    if (pageName != null)
    {
      return pageName;
    }
    return DBJobParams.pageNames[22];
  } // end handleGoto

  /**
   * Submits the job set up on the schedule page, in this order: bind and summarize the form, check
   * that the job name is unique, submit, report. Form errors and a duplicate name go back to the
   * schedule page; submit success or failure is reported on the list page.
   */
  protected String onSubmitJob(PageInfo pageInfo) throws ServletException, IOException
  {
    Hashtable errors = onSummary(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String action = request.getParameter("confirmAction");
    if (errors != null && !errors.isEmpty())
    {
      // confirmAction is passed back so the schedule page keeps its title and action.
      request.setAttribute("confirmAction", action);
      return "/database/rec/mnt/mntSchedule.jsp";
    }

    if (errors == null)
    {
      errors = new Hashtable();
    }

    MntBean mnt = (MntBean) getBean(pageInfo);
    ResourceBundle mntBundle = mnt.getMntBundle();
    String jobName = mnt.getJobName();

    // check job name
    EMConnection repConn = getRepositoryConnection(pageInfo);

    // Check whether the name is unique
    try
    {
      // A SQL failure during the uniqueness check is only logged, and the job is still submitted.
      if (!DBJobObject.isJobNameUnique(repConn, jobName))
      {
        Locale locale = mnt.getLocale();
        ResourceBundle commonBundle = ResourceBundle.getBundle(CommonMsg.class.getName(), locale);
        String error = commonBundle.getString("JOB_NAME_DUP_ERROR");
        errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
        errors.put("mainText", error);
        request.setAttribute("messageType", "error");
        request.setAttribute("msgBox", errors);
        return "/database/rec/mnt/mntSchedule.jsp";
      }
    }
    catch (SQLException e)
    {
      m_logger.error(e,e);
    }

    // submitJob goes through the repository connection set here.
    mnt.setRepositoryConnection(repConn);

    String errorMsg = null;
    try
    {
      mnt.submitJob();
    }
    catch (SQLException e)
    {
      int errorCode = e.getErrorCode();
      // Error code 20221 is reported with JOB_PRIV_ERROR filled with the logged-in EM user name;
      // any other SQL error shows its own message.
      if (errorCode == 20221)
      {
        ResourceBundle commonBundle = NLSUtil.getBundle(CommonMsg.class.getName(), request);
        String error = commonBundle.getString("JOB_PRIV_ERROR");
        MessageFormat msgFmt = new MessageFormat(error);
        String emUser = LoginUtil.getUserName(request);
        Object[] args = new Object[] { emUser };
        errorMsg = msgFmt.format(args);
      }
      else
      {
        errorMsg = e.getMessage();
      }
    }
    catch (Exception e)
    {
      // A non-SQL exception without a message falls back to toString, so errorMsg is never null
      // after a failure.
      errorMsg = (e.getMessage() != null) ? e.getMessage() : e.toString();
    }

    if (errorMsg != null)
    {
      errors.put("titleText", mntBundle.getString("JOB_SUB_FAIL"));
      String msg = mntBundle.getString("JOB_SUB_FAIL_MSG");
      // JOB_SUB_FAIL_MSG takes the job name as {0} and the error text as {1}.
      errors.put(
      "mainText",
      MessageFormat.format(msg, new String[] { mnt.getJobName(), errorMsg }));
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
    }
    else
    {
      errors.put("titleText", mntBundle.getString("JOB_SUB_SUC"));
      String msg = mntBundle.getString("JOB_SUB_SUC_MSG");
      errors.put(
      "mainText",
      MessageFormat.format(
      msg,
      new String[] { mnt.getJobName(), getCommandName(pageInfo, action) }));
      request.setAttribute("messageType", "info");
      request.setAttribute("msgBox", errors);
      Hashtable errUrls = new Hashtable();
      // The success box links to the job results page.
      errUrls.put(mntBundle.getString("JOBS"), mnt.getJobResultsURL(pageInfo));
      errors.put(mntBundle.getString("JOBS"), "");
      request.setAttribute("msgUrls", errUrls);
    }
    // re-initialize the credentials on the backupset_bean
    MntBean obj = (MntBean) getBean(pageInfo, BACKUPSET_BEAN);
    initCreds(pageInfo, obj);

    return onRedisplay(pageInfo);
  }

  /**
   * Sends a named event to its handler and returns the page to forward to; an event matching no
   * branch gives null. Events are compared by exact name, except the schedule and credential
   * segment prefixes.
   */
  protected String onEvent(String event, PageInfo pageInfo)
  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    String pageSource = null;
    if (request.getParameter("pageSource") != null)
    {
      pageSource = request.getParameter("pageSource");
    }
    // The block is skipped only when event is null or empty and pageSource is "mntCatalog"; that
    // case goes to onCatalogFile at the end.
    if (event != null && !event.equals("") || pageSource == null || !pageSource.equals("mntCatalog"))
    {
      if (event.equals("filter"))
      {
        return onFilter(pageInfo);
      }

      if (event.equals("submitJob"))
      {
        return onSubmitJob(pageInfo);
      }

      if (event.equals("crosscheck"))
      {
        return onCrossCheck(pageInfo);
      }

      if (event.equals("changeToAvail"))
      {
        return onChangeAvail(pageInfo, true);
      }

      if (event.equals("changeToUnavail"))
      {
        return onChangeAvail(pageInfo, false);
      }

      if (event.equals("delete"))
      {
        return onDelete(pageInfo);
      }

      if (event.equals("validate"))
      {
        return onValidate(pageInfo);
      }

      if (event.equals("confirmYes"))
      {
        return onApplyAction(pageInfo);
      }

      if (event.equals("redisplay"))
      {
        return onRedisplay(pageInfo);
      }

      if (event.equals("crosscheckAll"))
      {
        return onCrossCheckAll(pageInfo);
      }

      if (event.equals("deleteAllObsolete"))
      {
        return onDeleteAllObsolete(pageInfo);
      }

      if (event.equals("deleteAllExpired"))
      {
        return onDeleteAllExpired(pageInfo);
      }

      if (event.equals("catalogFile"))
      {
        return onCatalogFile(pageInfo);
      }

      if (event.equals("applyCatalogFile"))
      {
        return onApplyCatalogFile(pageInfo);
      }

      if (event.equals("showContent"))
      {
        return onShowContent(pageInfo);
      }

      if (event.equals("refreshAfterProcessingPage"))
      {
        return onRefresh(pageInfo);
      }

      if (event.equals("changeTab"))
      {
        return onChangeTab(pageInfo);
      }
      if (event.equals("redisplayJob"))
      {
        return onRedisplayJob(pageInfo);
      }

      if (event.equals("redisplayWithError"))
      {
        return onRedisplayWithError(pageInfo);
      }

      if (event.equals("viewError"))
      {
        return onViewError(pageInfo);
      }

      if (event.equals("showRmanScript"))
      {
        return onShowRmanScript(pageInfo);
      }

      if (event.equals("finishShowRmanScript"))
      {
        return onFinishShowRmanScript(pageInfo);
      }

      if (event.startsWith("schedulesegment_"))
      {
        // Schedule segment events keep the user on the schedule page.
        return "/database/rec/mnt/mntSchedule.jsp";
      }
      // handle all events for cred segments here since they need to set error messages
      if (event.startsWith("credseg_"))
      {
        // The form is bound first so credential changes reach the bean before request attributes
        // are rebuilt, and the user stays on the submitting page.
        onSubmitForm(pageInfo);
        handleCredentialEvent(pageInfo);
        return pageName;
      }

      return null;
    }

    return onCatalogFile(pageInfo);
  }

  private void handleCredentialEvent(PageInfo pageInfo)
  {
    // A credential event publishes all request attributes again so the page shows the updated
    // beans.
    setRequestAttributes(pageInfo);
  }

  /**
   * Builds the breadcrumb: target links, a Backup Management link back to the list, and, on any
   * other page, an optional job link plus a last entry holding the current page title with no
   * destination. The processing page gets no breadcrumb.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    String fileName = pageInfo.getFileName();
    if (fileName.equals("/database/rec/mnt/processPage.jsp"))
    {
      return null;
    }

    Vector links = new Vector();
    DBJobObjectLinkFactory.addTargetLinks(pageInfo, links, Integer.parseInt(SitemapConstants.HOME_STR));

    MntBean bean = (MntBean) getBean(pageInfo);
    ResourceBundle mntBundle = bean.getMntBundle();

    Link tmplink = new Link();
    tmplink.setText(mntBundle.getString("BACKUP_MGT"));
    String evnt = "redisplay";

    // From the error details page the link uses redisplayWithError, so the cached message box
    // shows again.
    if (fileName.equals("/database/rec/mnt/errorDetails.jsp"))
    {
      evnt = "redisplayWithError";
    }
    tmplink.setDestination(
    ParamUtil.appendParams(
    getControllerURI(pageInfo) + "?event=" + evnt,
    "target,type,beanType,ignoreRelogin",
    pageInfo.getServletRequest()));

    links.addElement(tmplink);

    // On the list page itself the Backup Management link is the last entry.
    if (!fileName.equals(DBJobParams.pageNames[22]))
    {
      // The script page adds a link back to the schedule page for the same action, keeping
      // confirmAction in its URL.
      if (fileName.equals("/database/rec/mnt/showRmanScript.jsp"))
      {
        HttpServletRequest request = pageInfo.getServletRequest();

        tmplink = new Link();
        tmplink.setText(
        MessageFormat.format(
        mntBundle.getString("JOB_TITLE"),
        new String[] { getCommandName(pageInfo, request.getParameter("confirmAction")) }));
        tmplink.setDestination(
        ParamUtil.appendParams(
        getControllerURI(pageInfo) + "?event=redisplayJob",
        "target,type,beanType,confirmAction,ignoreRelogin",
        pageInfo.getServletRequest()));

        links.addElement(tmplink);

      }

      tmplink = new Link();
      tmplink.setText(getPageHeader(pageInfo));

      links.addElement(tmplink);

    }
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * Common exit of most handlers: publishes checkbox state and credential segments again and
   * returns the list page, leaving any message the caller already put on the request.
   */
  public String onRedisplay(PageInfo pageInfo)
  {
    populateBackupOpTableSelection(pageInfo);

    // Always show the credentials.
    MntBean mnt = (MntBean) getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    populateCredsPageSegmentBeans(mnt, request, true);
    return DBJobParams.pageNames[22];
  }

  /**
   * Switches tabs: binds the form to the current tab's bean, then loads the new tab's list only
   * when it was never loaded, so later switches keep that tab's filters, sorting and selection. A
   * SQL error is shown and the page still returns with the new tab's checkboxes.
   */
  public String onChangeTab(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String newBeanType = request.getParameter("newBeanType");

    RmanDataSource ds = (RmanDataSource) getDataSourceBean(pageInfo, newBeanType);
    if (!ds.isPopulated())
    {
      try
      {
        ds.populate();
      }
      catch (SQLException e)
      {
        Hashtable errors = new Hashtable();
        request.setAttribute("messageType", "error");
        errors.put("mainText", e.toString());
        request.setAttribute("msgBox", errors);
        m_logger.error(e,e);
      }
    }

    populateBackupOpTableSelection(pageInfo, newBeanType);
    return DBJobParams.pageNames[22];
  }

  /**
   * Goes back to the schedule page, passing confirmAction through as a request attribute for the
   * page title.
   */
  public String onRedisplayJob(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("confirmAction", request.getParameter("confirmAction"));
    return "/database/rec/mnt/mntSchedule.jsp";
  }

  /**
   * Checks the schedule form as onSubmitJob does; with errors the user stays on the schedule page,
   * otherwise the script page is shown.
   */
  public String onShowRmanScript(PageInfo pageInfo)
  {
    Hashtable errors = onSummary(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute("confirmAction", request.getParameter("confirmAction"));
      return "/database/rec/mnt/mntSchedule.jsp";
    }
    return "/database/rec/mnt/showRmanScript.jsp";
  }

  public String onFinishShowRmanScript(PageInfo pageInfo)
  {
    return onRedisplayJob(pageInfo);
  }

  /**
   * First step of an immediate crosscheck: bind and check the form and credentials, generate the
   * script for the selected rows, show the confirmation page. Confirming sends confirmYes, which
   * onApplyAction handles by running the bean's current RMAN script.
   */
  public String onCrossCheck(PageInfo pageInfo)
  {
    if (!validateFormData(pageInfo))
    {
      return onRedisplay(pageInfo);
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = new Hashtable();
    MntBean bean = (MntBean) getBean(pageInfo);

    ResourceBundle mntBundle = bean.getMntBundle();

    String cmd = bean.generateCrossCheckScript(errors);

    // A null script means nothing usable was selected, and errors then holds the message.
    if (cmd == null)
    {
      // validation error: there must be selected files/images
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      return onRedisplay(pageInfo);
    }

    String msg = mntBundle.getString("CONFIRM_MSG");
    // The triggering event is kept as confirmAction, so the confirmation and the later result
    // message name the same command.
    String evnt = request.getParameter("event");

    String confirmMsg = MessageFormat.format(msg, new String[] { getCommandName(pageInfo, evnt)});
    request.setAttribute("confirmMsg", confirmMsg);
    request.setAttribute("confirmAction", evnt);

    // The confirmation page gets the script as one element per line.
    request.setAttribute("dispCmd", formatRmanScriptForDisplay(cmd));

    return "/database/rec/mnt/mntConfirm.jsp";
  }

  /**
   * Base URI of this controller in the current web context; every self link and return URL in this
   * class starts from it.
   */
  protected String getControllerURI(PageInfo pageInfo)
  {
    String contextPath = pageInfo.getServletRequest().getContextPath();
    return contextPath + "/console/database/rec/mnt";
  }

  /**
   * Works out the title for the page being rendered, stores it in the bean and returns it. The
   * details page returns the title onShowContent stored instead, and unknown files get an empty
   * title.
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String fileName = pageInfo.getFileName();
    MntBean mnt = null;
    String event = request.getParameter("event");
    // Same tab rule as setRequestAttributes: on changeTab the title comes from the new tab's bean.
    if ("changeTab".equals(event))
    {
      mnt = (MntBean) getBean(pageInfo, request.getParameter("newBeanType"));
    }
    else
    {
      mnt = (MntBean) getBean(pageInfo);
    }
    ResourceBundle mntBundle = mnt.getMntBundle();
    String str = "";
    if (fileName.equals(DBJobParams.pageNames[22]))
    {
      str = mntBundle.getString("BACKUP_MGT");
    }
    else if (fileName.equals("/database/rec/mnt/mntConfirm.jsp"))
    {
      str = mntBundle.getString("CONFIRMATION");
    }
    else if (fileName.equals("/database/rec/mnt/mntCatalog.jsp"))
    {
      str = mntBundle.getString("CATALOG_FILE");
    }
    else if (fileName.equals("/database/rec/mnt/mntBSDetails.jsp"))
    {
      return mnt.getPageHeader();
    }
    else if (fileName.equals("/database/rec/mnt/processPage.jsp"))
    {
      str = mntBundle.getString("PROCESSING_TITLE");
    }
    else if (fileName.equals("/database/rec/mnt/mntSchedule.jsp"))
    {
      // The action comes from the parameter, or else from the attribute handlers set when they
      // return to the schedule page.
      String act = request.getParameter("confirmAction");
      if (act == null)
      {
        act = (String) request.getAttribute("confirmAction");
      }
      str =
        MessageFormat.format(
        mntBundle.getString("JOB_TITLE"),
        new String[] { getCommandName(pageInfo, act)});
    }
    else if (fileName.equals("/database/rec/mnt/errorDetails.jsp"))
    {
      // The error details title follows the message type onViewError put on the request.
      String msgType = (String) request.getAttribute("messageType");
      if ("warning".equals(msgType))
      {
        str = mntBundle.getString("WARNING_DET");
      }
      else
      {
        str = mntBundle.getString("ERROR_DET");
      }
    }
    else if (fileName.equals("/database/rec/mnt/showRmanScript.jsp"))
    {
      str = mntBundle.getString("RMAN_SCRIPT");
    }
    mnt.setPageHeader(str);
    return str;
  }

  /**
   * Same confirmation flow as onCrossCheck; avail picks the change-to-available or
   * change-to-unavailable script.
   */
  public String onChangeAvail(PageInfo pageInfo, boolean avail)
  {
    if (!validateFormData(pageInfo))
    {
      return onRedisplay(pageInfo);
    }

    Hashtable errors = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();

    MntBean bean = (MntBean) getBean(pageInfo);
    ResourceBundle mntBundle = bean.getMntBundle();

    String cmd = bean.generateChangeAvailScript(errors, avail);

    if (cmd == null)
    {
      // validation error: there must be selected files/images
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      return onRedisplay(pageInfo);
    }

    String msg = mntBundle.getString("CONFIRM_MSG");
    String evnt = request.getParameter("event");

    String confirmMsg = MessageFormat.format(msg, new String[] { getCommandName(pageInfo, evnt)});
    request.setAttribute("confirmMsg", confirmMsg);
    request.setAttribute("confirmAction", evnt);

    request.setAttribute("dispCmd", formatRmanScriptForDisplay(cmd));

    return "/database/rec/mnt/mntConfirm.jsp";
  }

  /**
   * Runs the script accepted on the confirmation page; confirmAction names the command in the
   * result messages.
   */
  public String onApplyAction(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    MntBean bean = (MntBean) getBean(pageInfo);
    String cmd = bean.getRmanScript();
    String action = request.getParameter("confirmAction");
    return executeRmanCommand(pageInfo, cmd, action);

  }

  /**
   * Same confirmation flow as onCrossCheck, for deleting the selected rows.
   */
  public String onDelete(PageInfo pageInfo)
  {
    if (!validateFormData(pageInfo))
    {
      return onRedisplay(pageInfo);
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = new Hashtable();
    MntBean bean = (MntBean) getBean(pageInfo);
    ResourceBundle mntBundle = bean.getMntBundle();

    String cmd = bean.generateDeleteScript(errors);

    if (cmd == null)
    {
      // validation error: there must be selected files/images
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      return onRedisplay(pageInfo);
    }

    String msg = mntBundle.getString("CONFIRM_MSG");
    String evnt = request.getParameter("event");

    String confirmMsg = MessageFormat.format(msg, new String[] { getCommandName(pageInfo, evnt)});
    request.setAttribute("confirmMsg", confirmMsg);
    request.setAttribute("confirmAction", evnt);

    request.setAttribute("dispCmd", formatRmanScriptForDisplay(cmd));

    return "/database/rec/mnt/mntConfirm.jsp";
  }

  /**
   * Prepares a scheduled crosscheck of all backups: sets a unique default job name and a
   * description made from JOB_DESC_DEFAULT and the command name, generates the script and opens
   * the schedule page. No rows need to be selected.
   */
  public String onCrossCheckAll(PageInfo pageInfo)
  {
    if (!validateFormData(pageInfo))
    {
      return onRedisplay(pageInfo);
    }
    MntBean bean = (MntBean) getBean(pageInfo);
    ResourceBundle mntBundle = bean.getMntBundle();
    String desc = mntBundle.getString("JOB_DESC_DEFAULT");

    EMConnection repConn = getRepositoryConnection(pageInfo);
    bean.setRepositoryConnection(repConn);
    bean.setDefaultUniqueJobName();
    bean.setJobDescription(MessageFormat.format(desc, new String[] { getCommandName(pageInfo)}));
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("confirmAction", "crosscheckAll");

    bean.generateCrosscheckAllScript();

    return "/database/rec/mnt/mntSchedule.jsp";
  }

  /**
   * Same preparation as onCrossCheckAll, generating the delete-obsolete script.
   */
  public String onDeleteAllObsolete(PageInfo pageInfo)
  {
    if (!validateFormData(pageInfo))
    {
      return onRedisplay(pageInfo);
    }

    MntBean bean = (MntBean) getBean(pageInfo);
    ResourceBundle mntBundle = bean.getMntBundle();
    String desc = mntBundle.getString("JOB_DESC_DEFAULT");
    EMConnection repConn = getRepositoryConnection(pageInfo);
    bean.setRepositoryConnection(repConn);
    bean.setDefaultUniqueJobName();
    bean.setJobDescription(MessageFormat.format(desc, new String[] { getCommandName(pageInfo)}));

    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("confirmAction", "deleteAllObsolete");

    bean.generateDeleteAllObsoleteScript();

    return "/database/rec/mnt/mntSchedule.jsp";
  }

  /**
   * Same preparation, but no script is generated here: onSummary builds it when the schedule form
   * is submitted, after the user chooses whether to crosscheck first. The choice starts unchecked.
   */
  public String onDeleteAllExpired(PageInfo pageInfo)
  {
    if (!validateFormData(pageInfo))
    {
      return onRedisplay(pageInfo);
    }

    MntBean bean = (MntBean) getBean(pageInfo);
    ResourceBundle mntBundle = bean.getMntBundle();
    String desc = mntBundle.getString("JOB_DESC_DEFAULT");
    EMConnection repConn = getRepositoryConnection(pageInfo);
    bean.setRepositoryConnection(repConn);
    bean.setDefaultUniqueJobName();
    bean.setJobDescription(MessageFormat.format(desc, new String[] { getCommandName(pageInfo)}));

    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("confirmAction", "deleteAllExpired");

    bean.setCrschkBeforeDelAllExp(false);

    return "/database/rec/mnt/mntSchedule.jsp";
  }

  /**
   * Unlike the other scheduled actions, validate works on selected rows, so the script is
   * generated first and a null script returns to the list before any job field is set.
   */
  public String onValidate(PageInfo pageInfo)
  {
    if (!validateFormData(pageInfo))
    {
      return onRedisplay(pageInfo);
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    MntBean bean = (MntBean) getBean(pageInfo);

    Hashtable errors = new Hashtable();
    ResourceBundle mntBundle = bean.getMntBundle();
    String desc = mntBundle.getString("JOB_DESC_DEFAULT");
    String cmd = bean.generateValidateScript(errors);

    if (cmd == null)
    {
      // validation error: there must be selected files/images
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      return onRedisplay(pageInfo);
    }

    EMConnection repConn = getRepositoryConnection(pageInfo);
    bean.setRepositoryConnection(repConn);
    bean.setDefaultUniqueJobName();
    bean.setJobDescription(MessageFormat.format(desc, new String[] { getCommandName(pageInfo)}));

    request.setAttribute("confirmAction", "validate");
    return "/database/rec/mnt/mntSchedule.jsp";
  }

  /**
   * Binds the form and checks host credentials, with both kinds of error put into the message box;
   * returns true only when neither produced an error.
   */
  public boolean validateFormData(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors == null)
    { // there was no error
      errors = new Hashtable();
    }

    // validate credentials
    validateCredentials(pageInfo, errors);

    if (!errors.isEmpty())
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      return false;
    }
    return true;
  }

  /**
   * Starts an RMAN script as a background process and forwards to the progress page. The process
   * bean is stored in the process table under its id, and the progress page returns to
   * refreshAfterProcessingPage with that id so onRefresh can read the result.
   */
  public String executeRmanCommand(PageInfo pageInfo, String cmd, String action)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    MntBean bean = (MntBean) getBean(pageInfo);
    ResourceBundle mntBundle = bean.getMntBundle();

    // use the private repository connection if there is one,
    // otherwise the oracle home, sid and emd url
    EMConnection repConn = getPrivateRepConnection(pageInfo);
    // The private repository connection is used when present; otherwise the process gets the
    // ORACLE_HOME system property, the repository SID property and the EMD URL from ConfigManager.
    if (repConn != null)
    {
      bean.setRepositoryConnection(repConn);
    }
    else
    {
      ServletContext context = pageInfo.getServletContext();
      ConfigManager mgr = ConfigManager.getInstance(context);
      String oracleSid = mgr.getProperty("oracle.sysman.eml.mntr.emdRepSID");
      String oracleHome = System.getProperty("ORACLE_HOME");
      String emdUrl = mgr.getProperty("EMD_URL");
      bean.setOracleHomeSidUrl(oracleHome, oracleSid, emdUrl);
    }

    RmanScriptRemoteOpProcessBean processBean = new RmanScriptRemoteOpProcessBean(bean, cmd);
    processBean.setAction(action);

    Hashtable processTable = getProcessTable(pageInfo);
    processTable.put(processBean.getProcessId(), processBean);

    request.setAttribute("processId", processBean.getProcessId());

    ProcessBean pb = new ProcessBean();

    pb.setProcessingObject(processBean);
    pb.addStep("startProcessing", mntBundle.getString("PROCESSING_MSG"));
    pb.setPageHeader(mntBundle.getString("PROCESSING_TITLE"));
    pb.setPrimaryMessage("");
    pb.setSecondaryMessage("");

    // The return URL keeps beanType, target and type, so the refresh acts on the same tab and
    // target.
    String returnUrl =
      ParamUtil.appendParams(
      getControllerURI(pageInfo)
      + "?event=refreshAfterProcessingPage&processId="
      + processBean.getProcessId(),
      "ignoreRelogin,beanType,target,type",
      pageInfo.getServletRequest());

    pb.setReturnURL(returnUrl);

    // set target navigator tab
    pb.setSelectedGlobalTabOrButton("targets");
    pb.setSelectedGlobalHeader("allTargets");

    pb.storeData(request);

    // The page forward sends the user to the progress page; a page name is still returned for
    // onEvent.
    setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));

    // onEvent should still forward back to this bean.
    return onRedisplay(pageInfo);
  }

  /**
   * Creates the table from process id to process bean on first use and keeps it in the object
   * cache, so later requests find processes started earlier.
   */
  protected Hashtable getProcessTable(PageInfo pageInfo)
  {
    Hashtable processTable = (Hashtable) getCachedObject(pageInfo, "processTable");
    if (processTable == null)
    {
      processTable = new Hashtable();
      setCachedObject(pageInfo, "processTable", processTable);
    }
    return processTable;
  }

  /**
   * Finishes a background command. The process bean is taken by id and removed, so its result is
   * read once; the exit value becomes the message: 0 info, 8 error, any other value a warning. For
   * a non-zero value the message box and link table are cached for redisplayWithError and
   * viewError. Credentials and the current tab's list are then reloaded, whether or not the id was
   * found.
   */
  private String onRefresh(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String processId = request.getParameter("processId");

    RmanScriptRemoteOpProcessBean processBean = null;
    Hashtable processTable = getProcessTable(pageInfo);
    if (processId != null)
    {
      processBean = (RmanScriptRemoteOpProcessBean) processTable.get(processId);
    }

    Hashtable errors = new Hashtable();
    String errMsg = "";
    MntBean bean = (MntBean) getBean(pageInfo);
    ResourceBundle mntBundle = bean.getMntBundle();

    if (processBean != null)
    {
      processTable.remove(processId);
      ArrayList result = processBean.getResult();
      String action = processBean.getAction();
      // The result holds the exit value as a string at index 0 and the command output or error
      // text at index 1.
      String exitVal = (String) result.get(0);
      errMsg = (String) result.get(1);

      int errCode = Integer.parseInt(exitVal);
      String msgType = null;
      if (errCode != 0)
      {
        Hashtable errUrls = new Hashtable();
        if (errCode == 8)
        {
          errors.put(mntBundle.getString("ERROR_DET"), "");
          errUrls.put(
          mntBundle.getString("ERROR_DET"),
          ParamUtil.appendParams(
          getControllerURI(pageInfo) + "?event=viewError",
          "target,type,beanType,ignoreRelogin",
          pageInfo.getServletRequest()));
          msgType = "error";
        }
        else
        {
          errors.put(mntBundle.getString("WARNING_DET"), "");
          errUrls.put(
          mntBundle.getString("WARNING_DET"),
          ParamUtil.appendParams(
          getControllerURI(pageInfo) + "?event=viewError",
          "target,type,beanType,ignoreRelogin",
          pageInfo.getServletRequest()));
          msgType = "warning";
        }
        // The link table is published before the two internal entries are added; as it is the same
        // object, those entries are also reachable through msgUrls.
        request.setAttribute("msgUrls", errUrls);
        // The hidden keys __ERR_MSG and __MSG_TYPE carry the output and message type for the error
        // page and the redisplay.
        errUrls.put("__ERR_MSG", errMsg);
        errUrls.put("__MSG_TYPE", msgType);

        // Save the error
        setCachedObject(pageInfo, "errorHashtable", errors);
        setCachedObject(pageInfo, "errorURLHashtable", errUrls);
      }

      // errors is non-empty exactly when the exit value was non-zero, because only that branch
      // adds the details link.
      if (errors.size() > 0)
      {
        if (errCode == 8)
        {
          String msg = mntBundle.getString("ERR_CMD_EXEC");
          errors.put(
          "mainText",
          MessageFormat.format(msg, new String[] { getCommandName(pageInfo, action)}));
          request.setAttribute("messageType", "error");
          request.setAttribute("msgBox", errors);
        }
        else
        {
          String msg = mntBundle.getString("WARNING_CMD_EXEC");
          errors.put(
          "mainText",
          MessageFormat.format(msg, new String[] { getCommandName(pageInfo, action)}));
          request.setAttribute("messageType", "warning");
          request.setAttribute("msgBox", errors);
        }
      }
      else
      {
        String msg = mntBundle.getString("TSUC_CMD_EXEC");
        errors.put(
        "mainText",
        MessageFormat.format(msg, new String[] { getCommandName(pageInfo, action)}));
        request.setAttribute("messageType", "info");
        request.setAttribute("msgBox", errors);
      }
    }

    initCreds(pageInfo, bean);

    RmanDataSource ds = (RmanDataSource) getDataSourceBean(pageInfo);
    try
    {
      ds.populate();
    }
    catch (SQLException e)
    {
      // A failed reload writes mainText into the same table, so the refresh error replaces the
      // command result message.
      request.setAttribute("messageType", "error");
      String msg = mntBundle.getString("ERR_REFRESH");
      msg = MessageFormat.format(msg, new String[] { e.toString()});
      errors.put("mainText", msg);
      request.setAttribute("msgBox", errors);
      m_logger.error(e,e);
    }

    return onRedisplay(pageInfo);
  }

  /**
   * Command name for the event parameter of this request.
   */
  protected String getCommandName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String envt = request.getParameter("event");

    return getCommandName(pageInfo, envt);
  }

  /**
   * Maps an event name to its localized label; any other or null event, such as "redisplay", gives
   * an empty string.
   */
  protected String getCommandName(PageInfo pageInfo, String evnt)
  {

    MntBean bean = (MntBean) getBean(pageInfo);
    ResourceBundle mntBundle = bean.getMntBundle();

    if ("catalogFile".equals(evnt))
    {
      return mntBundle.getString("CATALOG_FILE");
    }
    else if ("crosscheck".equals(evnt))
    {
      return mntBundle.getString("CROSSCHECK_BUT");
    }
    else if ("changeToAvail".equals(evnt))
    {
      return mntBundle.getString("CHANGE_TO_AVAILABLE");
    }
    else if ("changeToUnavail".equals(evnt))
    {
      return mntBundle.getString("CHANGE_TO_UNAVAILABLE");
    }
    else if ("delete".equals(evnt))
    {
      return mntBundle.getString("DELETE");
    }
    else if ("crosscheckAll".equals(evnt))
    {
      return mntBundle.getString("CROSSCHECK_ALL");
    }
    else if ("deleteAllObsolete".equals(evnt))
    {
      return mntBundle.getString("DELETE_ALL_OBSOLETE");
    }
    else if ("deleteAllExpired".equals(evnt))
    {
      return mntBundle.getString("DELETE_ALL_EXPIRED");
    }
    else if ("validate".equals(evnt))
    {
      return mntBundle.getString("VALIDATE");
    }

    return "";
  }

  public String onCatalogFile(PageInfo pageInfo)
  {
    // The catalog file page opens only after the form and credentials check out.
    if (!validateFormData(pageInfo))
    {
      return onRedisplay(pageInfo);
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    return "/database/rec/mnt/mntCatalog.jsp";
  }

  /**
   * Runs cataloging: checks the catalog fields, saves credentials with a failure only logged, and
   * starts the generated script like other immediate commands under action "catalogFile".
   */
  public String onApplyCatalogFile(PageInfo pageInfo)
  {
    if (!validateCatalogData(pageInfo))
    {
      return "/database/rec/mnt/mntCatalog.jsp";
    }

    MntBean bean = (MntBean) getBean(pageInfo);
    try
    {
      bean.saveCredentials();
    }
    catch (Exception e)
    {
      m_logger.error("MntController.onApplyCatalogFile: Exception: " + e);
    }

    String rmanScript = bean.generateCatalogFileScript();
    return executeRmanCommand(pageInfo, rmanScript, "catalogFile");
  }

  // Return errors if there are any.
  public Hashtable onSummary(PageInfo pageInfo)
  {
    // Binds the schedule form; errors go to the message box and are returned, and null is passed
    // on when the base binding returns null. For deleteAllExpired the script is built here from
    // the crosscheck-first choice just bound.
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      return errors;
    }

    String action = request.getParameter("confirmAction");
    if ("deleteAllExpired".equals(action))
    {
      MntBean bean = (MntBean) getBean(pageInfo);
      bean.generateDeleteAllExpiredScript(bean.isCrschkBeforeDelAllExpSelected());
    }
    return errors;
  }

  public String onRedisplayWithError(PageInfo pageInfo)
  {
    // Restores the message box and links onRefresh cached, with the type from the hidden key; with
    // nothing cached the list is just shown again.
    Hashtable errors = (Hashtable) getCachedObject(pageInfo, "errorHashtable");
    Hashtable errorUrls = (Hashtable) getCachedObject(pageInfo, "errorURLHashtable");
    if (errors != null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute("messageType", errorUrls.get("__MSG_TYPE"));
      request.setAttribute("msgBox", errors);
      request.setAttribute("msgUrls", errorUrls);
    }

    return onRedisplay(pageInfo);
  }

  public String onViewError(PageInfo pageInfo)
  {
    // Shows the command output onRefresh cached, on the error details page.
    Hashtable errorUrls = (Hashtable) getCachedObject(pageInfo, "errorURLHashtable");

    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("errorMsg", errorUrls.get("__ERR_MSG"));
    request.setAttribute("messageType", errorUrls.get("__MSG_TYPE"));
    return "/database/rec/mnt/errorDetails.jsp";
  }

  /**
   * Opens details for the row at selectedBackupSetIndex after binding the form; a missing or
   * non-numeric index goes back to the list.
   */
  public String onShowContent(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      return onRedisplay(pageInfo);
    }

    String indStr = request.getParameter("selectedBackupSetIndex");
    int ind = -1;
    try
    {
      ind = Integer.parseInt(indStr);
    }
    catch (Exception e)
    {
      return onRedisplay(pageInfo);
    }

    RmanDataSource ds = (RmanDataSource) getDataSourceBean(pageInfo);
    MntBean bean = (MntBean) getBean(pageInfo);
    ResourceBundle mntBundle = bean.getMntBundle();

    // Backup sets get a contents table and a pieces table, titled with column 0; image copies get
    // one details table, titled with column 1.
    if (bean.isBackupTypeSelected())
    {
      bean.setBSContentsDS(ds.getBSContentDS(ind));
      bean.setBSPiecesDS(ds.getBSPieceDS(ind));
      bean.setPageHeader(
      MessageFormat.format(
      mntBundle.getString("CONTENT_DET_TITLE"),
      new String[] { (String) ds.getDataAt(ind, 0) }));
    }
    else
    {
      bean.setBSDetailsDS(ds.getBSContentDS(ind));
      bean.setPageHeader("Details: " + (String) ds.getDataAt(ind, 1));
    }
    return "/database/rec/mnt/mntBSDetails.jsp";
  }

  /**
   * Catalog form rules: a catalog type is required, and type "dir" also needs a file name. The
   * keys catalogType and fileName tie each error to its field.
   */
  public boolean validateCatalogData(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors == null)
    {
      errors = new Hashtable();
    }

    MntBean bean = (MntBean) getBean(pageInfo);
    ResourceBundle mntBundle = bean.getMntBundle();

    String type = bean.getCatalogType();
    if (type == null || type.trim().equals(""))
    {
      errors.put("catalogType", mntBundle.getString("ERR_EMPTY_CATALOG_TYPE"));
    }
    else
    {
      if (type.equals("dir"))
      {
        String fileName = bean.getFileName();
        if (fileName == null || fileName.trim().equals(""))
        {
          errors.put("fileName", mntBundle.getString("ERR_EMPTY_FILE_NAME"));
        }
      }
    }

    if (errors.size() > 0)
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      return false;
    }

    return true;

  }

  /**
   * Checks host credentials in two stages. The segment's local check runs first and a message
   * stops there. Unless the bean already holds TRUE from an earlier check, the credentials are
   * verified remotely and, when the target role is not HA-privileged, checked for DBA group
   * membership. The outcome is stored in the bean, so later calls skip the remote checks while it
   * stays TRUE.
   */
  protected boolean validateCredentials(PageInfo pageInfo, Hashtable errors)
  {
    MntBean obj = (MntBean) getBean(pageInfo);
    ResourceBundle mntBundle = obj.getMntBundle();

    Boolean validCred = obj.getValidCredential();
    String error = "";
    boolean valid = true;

    Locale locale = obj.getLocale();
    ResourceBundle commonBundle = ResourceBundle.getBundle(CommonMsg.class.getName(), locale);

    error = MntBean.validateCredential(obj.getHostCredsSegmentBean(), locale);

    if (error != null)
    {
      errors.put(mntBundle.getString("ERROR"), error);
      return false;
    }
    if (validCred == null || !validCred.booleanValue())
    {
      EMConnection repConn = getRepositoryConnection(pageInfo);
      String targetName = obj.getTargetName();
      String targetType = obj.getTargetType();
      ArrayList params = null;
      params =
        DBVerifyRemoteOp.verifyCredentials(
        repConn,
        obj.getHostCredRef(),
        targetName,
        targetType,
        locale);
      // Each remote check returns exit value, severity and message at indexes 0, 1 and 2; an empty
      // message means success.
      String exitVal = (String) params.get(0);
      String severity = (String) params.get(1);
      error = (String) params.get(2);

      if (error.equals("") && !obj.isTargetRoleHAPrived())
      {
        // check that the host credentials belong to the DBA group
        params =
          DBVerifyRemoteOp.isDBAMember(
          repConn,
          targetName,
          targetType,
          obj.getHostCredRef(),
          locale);
        exitVal = (String) params.get(0);
        severity = (String) params.get(1);
        error = (String) params.get(2);
        // A fourth element equal to "NOK", ignoring case, means the user is not in the group; the
        // message then depends on whether the database is 12 or higher.
        if (error.equals("") && params.size() > 3)
        {
          String retVal = (String) params.get(3);
          if (retVal != null && retVal.equalsIgnoreCase("NOK"))
          {
            if (obj.isDB12orHigher())
            {
              error = commonBundle.getString("HAPRIVED_CREDENTIALS");
            }
            else
            {
              error = commonBundle.getString("SYSDBA_CREDENTIALS");
            }
          }
        }
      }

      if (!error.equals(""))
      {
        errors.put(mntBundle.getString("ERROR"), error);
        valid = false;
      }
      obj.setValidCredential(new Boolean(valid));
    }
    return valid;

  }

  /**
   * Splits the script into lines for display; StringTokenizer skips empty lines, so "a\n\nb" gives
   * ["a", "b"].
   */
  protected Vector formatRmanScriptForDisplay(String rmanScript)
  {
    Vector rst = new Vector();
    StringTokenizer tk = new StringTokenizer(rmanScript, "\n");
    while (tk.hasMoreTokens())
    {
      rst.addElement(tk.nextToken());
    }
    return rst;
  }

  /**
   * Link to the recovery catalog controller's start event, carrying the target and type
   * parameters.
   */
  protected String getRecoveryCatalogLink(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String contextPath = request.getContextPath();

    return ParamUtil.appendParams(
    contextPath + "/console/database/rec/catalog?event=start",
    "target,type",
    request);
  }

  /**
   * Checks whether the recovery catalog can be used for the target.
   * Puts the reason into errors (when given) if it cannot.
   */
  public static boolean verifyRC(
    RmanObject obj,
    EMConnection repConn,
    Hashtable errors,
    Locale l)
  {
    // Takes one of two paths by target connection. With a connection, an obsolete catalog or bad
    // credentials return false with no message, and otherwise both the schema and the target's
    // registration must verify. Without one, the dbid must be known first and then only the schema
    // is checked.
    EMConnection dbConn = obj.getTargetConnection();
    ResourceBundle mntBundle = ResourceBundle.getBundle(MaintenanceMsg.class.getName(), l);

    if (dbConn != null)
    {
      if (!obj.isRcObsolete() && !obj.isRcCredsBad())
      {
        if (obj.verifyRcvcatSchema(repConn) && obj.verifyTargetInRC(repConn))
        {
          return true;
        }
        else
        {
          if (errors != null)
          {
            errors.put(mntBundle.getString("ERROR"), obj.getErrMsg());
          }
          return false;
        }
      }
      return false; // do not proceed with validating anything else
    }
    else
    {
      // get dbid from the backup configuration or from mgmt$ha_info
      if (obj.getDbid() <= 0)
      {
        // The backup configuration is read first; the query below runs only when the dbid is still
        // zero or less.
        obj.initBackupConfiguration(repConn);
      }
      if (obj.getDbid() <= 0)
      {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
          stmt =
            repConn.prepareStatement(
            "select dbid from mgmt$ha_info where target_guid=HEXTORAW(?)");
          // The target GUID is bound as a hex string for HEXTORAW; only the first row is used, and
          // a SQL failure is logged with the dbid left unset.
          stmt.setString(1, obj.getTargetGUID());
          rs = stmt.executeQuery();
          if (rs.next())
          {
            long dbid = rs.getLong(1);
            obj.setDbid(dbid);
          }
        }
        catch (SQLException e)
        {
          m_logger.error(e,e);
        }
        finally
        {
          JDBCUtil.close(stmt,rs);
        }
      }

      // The unknown-dbid failure is returned only when an errors table is passed; with null errors
      // the checks go on.
      if (obj.getDbid() <= 0 && errors != null)
      {
        // We would not know for sure whether to look for this dbid in RC then.
        errors.put("dbid", mntBundle.getString("DBID_UNAVAIL"));
        return false;
      }

      // No target connection: verify only the RC schema here
      if (obj.isRcObsolete() || obj.isRcCredsBad())
      {
        return false; // do not proceed with validating anything else
      }
      else
      {
        if (obj.verifyRcvcatSchema(repConn))
        {
          return true;
        }
        else
        {
          if (errors != null)
          {
            errors.put(mntBundle.getString("ERROR"), obj.getErrMsg());
          }
          return false;
        }
      }
    }
  }

  /**
   * Adds a SCHEDULE_SEGMENT context after those from the base class, keeping their order: with 2
   * base contexts the result has 3, the schedule one at index 2.
   */
  protected PageSegmentContext[] instantiatePageSegmentContexts(
    String target,
    HttpServletRequest request,
    HttpServletResponse response)
  {
    String event = request.getParameter("event");
    if (event == null)
    {
      event = "";
    }
    String pageName = request.getParameter("pageName");
    PageSegmentContext[] pscs =
      super.instantiatePageSegmentContexts(target, request, response);

    PageSegmentContext psc =
      new PageSegmentContext(request, response, "SCHEDULE_SEGMENT", null);

    PageSegmentContext[] newPscs = new PageSegmentContext[pscs.length + 1];

    for (int i = 0; i < newPscs.length; i++)
    {
      if (i < newPscs.length - 1)
      {
        newPscs[i] = pscs[i];
      }
      else
      {
        newPscs[i] = psc;
      }
    }

    return newPscs;
  }

  /**
   * Sets the bean's credentials segment on every CREDENTIALS_SDK_UI_SEGMENT context; with no
   * contexts nothing changes.
   */
  private void populateCredsPageSegmentBeans(
    MntBean obj,
    HttpServletRequest request,
    boolean allowPrivateCache)
  {
    EMCredsSegmentBean credsSegmentBean = obj.getEMCredsSegmentBean();
    String pageName = request.getParameter("pageName");
    PageSegmentContext[] pscs = getPageSegmentContexts(request);
    if (pscs == null)
    {
      return;
    }
    PageSegmentContext psc = null;

    for (int i = 0; i < pscs.length; i++)
    {
      psc = pscs[i];
      if (psc.getPageSegmentType().equals("CREDENTIALS_SDK_UI_SEGMENT"))
      {
        psc.setPageSegmentBean(credsSegmentBean);
      }
    }
  }

  /**
   * Framework hook that attaches the tab bean's segments to the page segment contexts. The bean is
   * read straight from the session under the type stored in session BEAN_TYPE, defaulting to
   * backup sets; without a bean the base behaviour is used.
   */
  protected void populatePageSegmentBeans(
    HttpServletRequest request,
    boolean allowPrivateCache)
  {
    String event = request.getParameter("event");
    String pageName = request.getParameter("pageName");

    if (event == null)
    {
      event = "";
    }

    HttpSession session = request.getSession();
    String beanType = (String) session.getAttribute(BEAN_TYPE);
    if (beanType == null || beanType.length() == 0)
    {
      beanType = BACKUPSET_BEAN;
    }

    // read the bean directly from the session
    MntBean mnt = (MntBean) session.getAttribute(beanType);
    if (mnt == null)
    {
      // request not properly initialized
      super.populatePageSegmentBeans(request, allowPrivateCache);
      return;
    }

    PageSegmentContext psc = null;
    PageSegmentContext[] pscs = getPageSegmentContexts(request);

    for (int i = 0; i < pscs.length; i++)
    {
      psc = pscs[i];
      if (psc == null)
      {
        m_logger.info(
        "MntController.populatePageSegmentBeans PageSegmentContext is unexpectedly null");
      }
      // The schedule segment is initialized on every request before it is attached.
      if (psc.getPageSegmentType().equals("SCHEDULE_SEGMENT"))
      {
        ScheduleSegmentBean scheduleSegmentBean = mnt.getScheduleSegmentBean();
        this.initializeScheduleSegmentBean(scheduleSegmentBean, request);
        psc.setPageSegmentBean(scheduleSegmentBean);
      }
      // cred set, unset, restore
      else if (psc.getPageSegmentType().equals("CREDENTIALS_SDK_UI_SEGMENT"))
      {
        if (mnt == null)
        {
          super.populatePageSegmentBeans(request, allowPrivateCache);
        }
        else
        {
          psc.setPageSegmentBean(mnt.getEMCredsSegmentBean());
        }
      }
    }
  }

  protected void initializeScheduleSegmentBean(
    ScheduleSegmentBean sch,
    HttpServletRequest request)
  {
    sch.setFormName("foo");
  } // end init schedule segment

  /**
   * Before rendering, for the schedule segment of the scheduling events listed, hides duration
   * options, limits the time zone list to one entry, applies the selected time zone through a
   * BackupController and caches the segment bean; then the base prepareData runs.
   */
  protected PageForward prepareData(PageInfo pageInfo)
  throws IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String pageName = request.getParameter("pageName");

    if (event == null)
    {
      event = "";
    }

    PageSegmentContext[] pscs = getPageSegmentContexts(request);
    for (int i = 0; i < pscs.length; i++)
    {
      Object segmentBean = pscs[i].getPageSegmentBean();

      if (segmentBean == null)
      {
        m_logger.debug(
        "BackupController.prepareData: schedulesegmentbean is unexpectedly null");
      }

      if (segmentBean instanceof ScheduleSegmentBean
        && (event.equals("crosscheckAll")
          || event.equals("deleteAllObsolete")
          || event.equals("deleteAllExpired")
          || event.equals("validate")
          || event.equals("finishShowRmanScript")))
      {

        ScheduleSegmentBean scheduleSegmentBean = (ScheduleSegmentBean) segmentBean;

        scheduleSegmentBean.setShowDurationAsGracePeriod(false);
        scheduleSegmentBean.setShowDurationOptions(false);

        TimeZoneInfo[] timeZoneList = new TimeZoneInfo[] { new TimeZoneInfo(2, 1)};

        TimeZoneInfo selectedTimeZone = timeZoneList[0];

        scheduleSegmentBean.setTimezoneList(timeZoneList);

        BackupController insBkpCtrl = new BackupController();
        insBkpCtrl.setSelectedTimeZone(pageInfo, scheduleSegmentBean);

        // The selected zone is read back from the request attribute selectedTimeZoneSB after that
        // call; a missing or empty value leaves the segment unchanged.
        String strSelTimeZone = (String) request.getAttribute("selectedTimeZoneSB");

        if (strSelTimeZone != null && !"".equals(strSelTimeZone))
        {
          scheduleSegmentBean.setSelectedTimeZoneSB(strSelTimeZone);
        }

        setCachedObject(pageInfo, "scheduleSegmentBean", scheduleSegmentBean);

      }

    }

    return super.prepareData(pageInfo);
  }

  /**
   * Sitemap page number of the availability section.
   */
  protected String getSitemapPageNum()
  {
    return SitemapConstants.AVAILABILITY_STR;
  }

} // end class MNTCONTROLLER
