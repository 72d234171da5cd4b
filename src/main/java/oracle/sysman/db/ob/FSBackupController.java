package oracle.sysman.db.ob;

import java.beans.IntrospectionException;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.ob.OBMsg;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.rfs.RfsMsgBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.ob.AdminhostObject;
import oracle.sysman.emo.ob.BackupObject;
import oracle.sysman.emo.ob.DatasetItem;
import oracle.sysman.emo.ob.DatasetObject;
import oracle.sysman.emo.ob.DeviceObject;
import oracle.sysman.emo.ob.DevicesItem;
import oracle.sysman.emo.ob.MetricItem;
import oracle.sysman.emo.ob.ObConstants;
import oracle.sysman.emo.ob.ObHostObject;
import oracle.sysman.emo.ob.TargetObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.EmoJDBCUtil;

import org.apache.log4j.Category;

public class FSBackupController extends PageHandler
{

  /**
   * Logger
   */
  private static final Category m_logger = Category.getInstance("em.ob");

  /** Request attribute name of the OB message bundle */
  public static final String OB_BUNDLE = "obBundle";

  /**
   * For logging
   * 
   * 
   */
  protected void logException(Throwable t)
  {
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    m_logger.error(stack.toString());
  }



  /** The stored Dataset Object within FSBackupController  */
  private DatasetObject m_datasetObject = null;

  /** The stored Ob Host Object within FSBackupController  */
  private ObHostObject m_obHostObject = null;

  /** The stored Backup Object within FSBackupController  */
  private BackupObject m_backupObject = null;

  /** The stored Device Object within FSBackupController  */
  private DeviceObject m_deviceObject = null; 

  /** The initial page seen at the start of the wizard wizard. Same as getBackupModePage(pageInfo). */
  protected String getDefaultPage(PageInfo pageInfo)
  {
    return getBackupModePage(pageInfo);
  }

  /**
   * getResource(). A utility method to return a resource (file) as a URL
   * 
   * @param context
   *          the ServletContext associated with the target file.
   * @param path
   *          the full web path to the target file (e.g., "/WEB-INF/perl/db/ob/..."
   * @return the URL of the target file, NULL if the file cannot be found.
   */
  public URL getResource(ServletContext context, String path)
  {
    URL rsrcURL = null;
    try
    {
      rsrcURL = context.getResource(path);
    }
    catch (Exception e)
    {
      rsrcURL = null;
    }
    return rsrcURL;
  }

  /**
   * getPathFromURL().
   * 
   * Generic method to return a file path using the given PageInfo object.
   * 
   * @param pageInfo
   * @return a String representing the absolute path of the web application directory, i.e. the absolute path of
   *         "/WEB-INF/perl/db/ob/ob_o.pl" up to (but not including) "WEB-INF"; null if the path cannot be built.
   */
  protected String getPathFromURL(PageInfo pageInfo)
  {
    String sep = "/";
    StringBuffer path = new StringBuffer(sep);
    path.append("WEB-INF");
    path.append(sep);
    path.append("perl");
    path.append(sep);
    path.append("db");
    path.append(sep);
    path.append("ob");
    path.append(sep);
    path.append("ob_o.pl");

    // The script is looked up only to find where the web application sits on disk. Null is
    // returned when the container cannot map the path to a resource.
    URL furl = getResource(pageInfo.getServletContext(), path.toString());

    if (furl != null)
    {
      File f = null;
      
      try
      {
        // toURI() decodes escaped characters such as "%20" in the file URL. That gives a usable
        // file system path when the URL is well formed.
        f = new File(furl.toURI());
      }
      catch(URISyntaxException e)
      {
        // A URL that is not a valid URI, such as one with unescaped spaces, falls back to the raw
        // URL path, which may still hold escaped characters.
        f = new File(furl.getPath());
      }
      
      if (f != null)
      {
        String ap = f.getAbsolutePath();
        if (ap != null)
        {
          // Keeps everything before the first "WEB-INF". For example,
          // "/app/WEB-INF/perl/db/ob/ob_o.pl" gives "/app/", with the trailing separator kept, so
          // callers can append a relative path straight on.
          return ap.substring(0, ap.indexOf("WEB-INF"));
        }
        else
        {
          m_logger.error("getPerlPathFromURL: unable to create perl path, ap is null");
        }
      }
      else
      {
        m_logger.error("getPerlPathFromURL: unable to create perl path, File is null");
      }
    }
    else
    {
      m_logger.error("getPerlPathFromURL: unable to create perl path, getResource() failed");
    }

    return null;
  }

  protected Object getBean(PageInfo pageInfo)
  {
    // The wizard bean lives in the session under "fsBackupBean". It is built only when missing,
    // for example after resetBean.
    FSBackupBean bean = (FSBackupBean) getCachedObject(pageInfo, "fsBackupBean");
    if(bean == null)
    {
      bean = new FSBackupBean(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession(true);
      ObUtil util = new ObUtil();
      String target = request.getParameter("target");
      // The real path, admin host and connection are set first, because the target property lookup
      // below needs the connection.
      bean.setRealPath(getPathFromURL(pageInfo));
      bean.setAdminHost(request.getParameter("target"));
      bean.setRepConn(util.getRepositoryConnection(pageInfo));
      
      // The OSB version is read from the "osb_server" target's instance properties. If several
      // properties are named "version", the last one wins.
      if(bean.getObVersion() == null)
      {
        ArrayList instanceProps = TargetObject.getTargetInstanceProperties(bean.getRepConn(), target, "osb_server", new EMLogger("em.ob"));
        for(int i=0;i<instanceProps.size();i++)
        {
          MetricItem objItem = (MetricItem)instanceProps.get(i);
          if(objItem.getName().equals("version"))
          {
            bean.setObVersion(objItem.getValue());
          }
        }
      }
      // Credentials are copied from the session only when the bean is built. Ones added later are
      // not picked up by an existing bean.
      OSBCredsBean osbCreds = (OSBCredsBean) session.getAttribute("osbCredsBean");

      //set OSB Credential values
      if (osbCreds != null)
        bean.setOsbCredsBean(osbCreds);

      setBean(pageInfo, bean);
    }
    return bean;
  }

  protected void setBean(PageInfo pageInfo, Object bean)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("fsBackupBean", bean);
    // The bean is published on the request for the JSPs and kept in the session for later
    // requests.
    setCachedObject(pageInfo, "fsBackupBean", bean);
  }

  protected void resetBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.removeAttribute("fsBackupBean");
    // Clears the bean and every cached table source and the schedule bean, so the next getBean
    // starts a new wizard.
    ObUtil.removeCachedObject(pageInfo, "fsBackupBean");
    ObUtil.removeCachedObject(pageInfo, getScheduleBeanName());
    ObUtil.removeCachedObject(pageInfo, "datasetDataSourceBean");
    ObUtil.removeCachedObject(pageInfo, "obHostDataSourceBean");
    ObUtil.removeCachedObject(pageInfo, "restrictionsDataSourceBean");
    ObUtil.removeCachedObject(pageInfo, "mediafamilyDataSourceBean");
  }

  protected int getPageSequence(PageInfo pageInfo)
  {
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);
    return bean.getPageSequence();
  }

  protected void setPageSequence(PageInfo pageInfo, int pageSeq)
  {
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);
    bean.setPageSequence(pageSeq);
  }

  protected void resetPageSequence(PageInfo pageInfo)
  {
    // The wizard starts at step 1, the backup mode page.
    setPageSequence(pageInfo, 1);
  }

  protected void onGoto(PageInfo pageInfo) throws ServletException, IOException
  {

  }

  /**
   * Get schedule bean
   * 
   * @param pageInfo
   *          PageInfo
   */
  protected Object getScheduleBean(PageInfo pageInfo)
  {
    return getCachedObject(pageInfo, getScheduleBeanName());
  }

  /**
   * Get schedule bean name
   */
  protected String getScheduleBeanName()
  {
    return "fsBackupBeanscheduleBean";
  }

  /**
   * setCachedObject
   * 
   */
  protected void setCachedObject(PageInfo pageInfo, String name, Object data)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    session.setAttribute(name, data);
  }

  /**
   * getCachedObject
   * 
   */
  protected Object getCachedObject(PageInfo pageInfo, String name)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    return session.getAttribute(name);
  }

  /**
   * Get repository connection from page info
   * 
   * @param pageInfo
   * @return EMConnection
   */
  protected EMConnection getRepositoryConnection(PageInfo pageInfo)
  {
    ObUtil util = new ObUtil();
    return util.getRepositoryConnection(pageInfo);
  }

  /**
   * Sets request attributes needed by the UIDataSource objects used by this backup controller.
   * 
   * @param pageInfo
   *          The PageInfo for this page.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);

    request.setAttribute(OB_BUNDLE, new BundleDataObject(NLSUtil.getBundle(OBMsg.class.getName(), request)));

    // The request gets the session copy of the bean, which getBean above has just made sure
    // exists.
    request.setAttribute("fsBackupBean", getCachedObject(pageInfo, "fsBackupBean"));

    ScheduleBean schBean = (ScheduleBean) getScheduleBean(pageInfo);
    if (schBean != null)
    {
      // The schedule bean's date format and locale are set from the client on each request, so
      // dates follow the current browser.
      schBean.setUseLocaleDateFormat(true);
      schBean.setLocale(NLSUtil.getClientLocale(request));
    }

    request.setAttribute("scheduleBean", schBean);
  }

  /**
   * Get UIDataSource object based on source.
   * 
   * @param pageInfo
   * @param source
   * @return Object
   */
  protected Object getSourceObject(PageInfo pageInfo, String source) throws IntrospectionException,
      InvocationTargetException, IllegalAccessException
  {
    //get the page that sent us here, only this can tell us what's up
    String pageNum = pageInfo.getServletRequest().getParameter("pageNum");
    if(pageNum == null)
    {
      pageNum = "80";
    }

    //local variables
    Object bean = null;

    if(pageNum.equals("80"))
    {
      bean = getDatasetsDataSourceBean(pageInfo);
    }
    else if(pageNum.equals("83"))
    {
      bean = getRestrictionsDataSourceBean(pageInfo);
    }
    else if(pageNum.equals("86"))
    {
      bean = getMediafamilyDataSourceBean(pageInfo);
    }
    else if(pageNum.equals("101"))
    {
      bean = getObHostDataSourceBean(pageInfo);
    }
    //we got nothing
    if(bean == null) return null;
    // "source" is read as a bean property name on the chosen data source, so it must match a
    // getter there.
    return BeanUtil.readBeanProperty(bean, source);
  }

  /**
   * Set FSBackup bean fields based on request parameters. See the BeanUtil class in oracle.sysman.emSDK.util.jdk package.
   * 
   * @param pageInfo
   * @return Hashtable
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    Object bean = getBean(pageInfo);
    if (bean == null) return null;

    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();

    // Form fields are copied into the backup bean, the dataset details and the schedule bean, each
    // from the same request. Binding errors are collected into one table.
    BeanUtils.setPropertiesFromRequest(bean, request, errors);


    DatasetDetailsDS dsDetDS = ((FSBackupBean) bean).getDatasetDetailsDS();
    BeanUtils.setPropertiesFromRequest(dsDetDS, request, errors);

    // pick ask for the schedule bean, if any exists for this page
    ScheduleBean schBean = (ScheduleBean) getScheduleBean(pageInfo);
    if (schBean != null) BeanUtils.setPropertiesFromRequest(schBean, request, errors);

    //that's all folks if there's errors
    if (errors != null && !errors.isEmpty()) return errors;

    //this wizard has only internal validation
    if (bean instanceof Validation)
    {
      ((Validation) bean).validate(errors);
      if (errors != null && !errors.isEmpty())
      {
        // The title and main text are added only when validation found errors.
        errors.put("titleText", "Validation Error");
        String tmpStr = "Examine and correct the following error(s), then retry the operation:";
        errors.put("mainText", tmpStr);
      }
    }
    return errors;
  }

  /**
   * @param pageInfo
   * @return String, the next page to display
   * @throws ServletException
   * @throws IOException
   */
  protected String handleStart(PageInfo pageInfo) throws ServletException, IOException
  {
    // we're starting fresh so reset the bean
    resetBean(pageInfo);
    resetPageSequence(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oembkup_cs_osb_schedule_backup_wizard_backup_mode_page");

    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);
    Hashtable hashParams = new Hashtable();
    Hashtable queryData = new Hashtable();
    DatasetDS obj = (DatasetDS) getDatasetsDataSourceBean(pageInfo);
    try
    {
      // Loads the datasets for the mode page's table. A failure is printed, and the page still
      // opens with whatever the source holds.
      obj.populate(bean.getRepConn(), bean.getAdminHost(), bean.getOsbCredsBean().getHostCredRef(), bean.getOsbCredsBean().getOsbCredRef(),
          bean.getRealPath());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return getDefaultPage(pageInfo);
  }

  /**
   * Handles requests from the "goto" anchors in the wizard's navigator tree.
   * 
   * @param pageInfo
   * @return String, the next page to display
   * @throws ServletException
   * @throws IOException
   */
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageNum = pageInfo.getServletRequest().getParameter("pageNum");
    // The posted form is bound before navigating, so values typed on the page are kept; its errors
    // are not used here.
    onSubmitForm(pageInfo);
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("FSBackupController.handleGoto");
    }
    try
    {
      String source = request.getParameter("source");
      // Without a source there is no page name, and the page file stays as it is.
      if (source == null || source.equals("")) return null;

      if(source.equals("tableNav"))
      {
        // The navigator click compares the target step ("value") against two positions: the one
        // stored in the session bean and the one the page posted in "pageSeq". A missing "pageSeq"
        // counts as the bean's value.
        int currSeqFromBean = getPageSequence(pageInfo);
        int currSeqFromRequest;
        String seq = request.getParameter("pageSeq");
        
        // pageSeq is present in the request
        // so set currSeqFromRequest to this information
        if(seq!=null)
        {
          currSeqFromRequest = Integer.valueOf(request.getParameter("pageSeq"));   
        }
        else // otherwise set it to what's in the bean
        {
          currSeqFromRequest = currSeqFromBean;   
        }
            
        String newValue = request.getParameter("value");
        int newIntValue = Integer.parseInt(newValue);
        
        // check to see if the current page in the bean or the request equals
        // the new value passed in the request, if it does, then do not 
        // need to refresh
        if(currSeqFromBean == newIntValue || currSeqFromRequest == newIntValue)
        {
          return getPageNameForSeq(pageInfo, currSeqFromBean);
        }
        // Here we determine which operations (move.next, move.prev, etc. we need to perform)
        else if(newIntValue > currSeqFromRequest)
        {
          if(newIntValue > currSeqFromBean)
          {
            return handleNext(pageInfo);
          }   
          else
          {
            return getPageNameForSeq(pageInfo, currSeqFromBean);
          }
        }
        else if(newIntValue < currSeqFromBean)
        {
          return handlePrev(pageInfo);
        }
        else
        {
          return getPageNameForSeq(pageInfo, currSeqFromBean);
        }
      }
      //Get UIDataSource object
      Object sourceObject = getSourceObject(pageInfo, source);
      if (sourceObject == null) return null;

      TableUIDataSource tableUIDataSource = (TableUIDataSource) sourceObject;
      String value = request.getParameter("value");
      if (value == null || value.equals("")) {}
      else
      {
        // The posted value is a 1-based row number and the table index is 0-based, so "11" shows
        // rows from index 10.
        int rowIndex = Integer.parseInt(value) - 1;
        tableUIDataSource.setIndexOfFirstVisibleRow(rowIndex);
      }

      if (sourceObject instanceof DatasetUI)
      {
        return getBackupModePage(pageInfo);
      }
      else if (sourceObject instanceof MediafamilyUI ||
                sourceObject instanceof ObHostUI)
      {
        return onLOVFilter(pageInfo);
      }
      else if (sourceObject instanceof RestrictionsDS)
      {
        ((RestrictionsDS) sourceObject).saveSelectedRows(request, source);
        request.setAttribute("restrictionsDataSourceBean", (RestrictionsDS) sourceObject);
        // The saved selections are written back to request and session, so the devices page shows
        // them.
        setCachedObject(pageInfo, "restrictionsDataSourceBean", (RestrictionsDS) sourceObject);  
        return getBackupDevicesPage(pageInfo);
      }
      else
      {
        return getPageNameForSeq(pageInfo, getPageSequence(pageInfo));
      }
    }
    catch (Exception e)
    {
      logException(e);
      throw new ServletException (e.toString());
    }
  }

  /**
   * handleShowHide(). Add handler for Show/Hide button clicks
   * 
   * @param pageInfo
   * @return String - the page name to be displayed
   */
  protected String handleShowHide(PageInfo pageInfo, boolean show)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);
    String source = request.getParameter("source");
    if (source == null) return getDefaultPage(pageInfo);

    else if (source.equals("panelAdvancedOptions"))
    {
      bean.setShowAdvancedOptions(show);
      // Only the advanced options panel is toggled; its page is returned directly.
      return "database/ob/obBackupOptions.jsp";
    }
    return getDefaultPage(pageInfo);
  }  
  
  /**
   * Handles requests to sort columns in the backup wizard's table controls.
   * 
   * @param pageInfo
   * @return String, the next page to display
   * @throws ServletException
   * @throws IOException
   */
  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String defaultPage = getDefaultPage(pageInfo);
    onSubmitForm(pageInfo);
    try
    {
      String source = request.getParameter("source");
      if (source == null || source.equals("")) return defaultPage;
      Object sourceObject = getSourceObject(pageInfo, source);
      if (sourceObject == null) return defaultPage;

      if (!(sourceObject instanceof TwoDDataSource)) return defaultPage;
      TwoDDataSource twoDDataSource = (TwoDDataSource) sourceObject;
      String value = request.getParameter("value");
      if (value == null || value.equals("")) return defaultPage;
      int columnIndex = Integer.parseInt(value);

      // Row selections on the devices table are saved before sorting. The sort reorders rows, and
      // unsaved checkbox state from the request would otherwise be lost.
      if (sourceObject instanceof RestrictionsDS)
      {
        ((RestrictionsDS) sourceObject).saveSelectedRows(request, source);        
      }

      String state = request.getParameter("state");
      // A sort is descending unless the state is exactly "ascending"; a missing state also sorts
      // descending. A negative column index skips sorting but still resets paging.
      if (columnIndex >= 0) twoDDataSource.sort(columnIndex, state == null || !state.equals("ascending"));
      // After a sort the view returns to the first row, because the old page offset would point at
      // different rows.
      if (twoDDataSource instanceof TableUIDataSource) ((TableUIDataSource) twoDDataSource).setIndexOfFirstVisibleRow(0);

      if (sourceObject instanceof DatasetUI)
      {
        return getBackupModePage(pageInfo);
      }
      else if (sourceObject instanceof RestrictionsDS)
      {
        ((RestrictionsDS) sourceObject).setPrev(1);        
        request.setAttribute("restrictionsDataSourceBean", (RestrictionsDS) sourceObject);
        setCachedObject(pageInfo, "restrictionsDataSourceBean", (RestrictionsDS) sourceObject);
        return getBackupDevicesPage(pageInfo);
      }
      else if (sourceObject instanceof MediafamilyUI)
      {
        return "database/ob/obBackupMediaFamilyLov.jsp";
      }
      else if (sourceObject instanceof ObHostUI)
      {
        return "database/ob/obHostLov.jsp";
      }
      else
      {
        return defaultPage;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new ServletException (e.toString());
    }
  }

  /**
   * Runs an LOV filter against the media family names or the host names, depending on the LOV source.
   * 
   * @param pageInfo
   * @return String, the next page to display
   */
  protected String onLOVFilter(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    String searchText = request.getParameter("searchText");
    String pageName = null;
    Help.setHelpTopic(request, "oembkup_cs_osb_schedule_backup_wizard_backup_mode_page");
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);

    onSubmitForm(pageInfo);
    // The search text is stored on the bean before filtering, so the LOV keeps showing the filter.
    bean.setSearchFilter(searchText);
    if (source.equals("lovMediaFamily") || source.equals("mediafamilyUI"))
    {
      MediafamilyDS ds = (MediafamilyDS) getMediafamilyDataSourceBean(pageInfo);

      try
      {           
        // Each filter repopulates from OSB and then filters. A load failure is only logged, and
        // the LOV page still opens.
        ds.populate(bean.getRepConn(), bean.getAdminHost(), bean.getOsbCredsBean().getHostCredRef(), bean.getOsbCredsBean().getOsbCredRef(),
            bean.getRealPath());
        //filter the resultset
        if (bean.getSearchFilter() != null && bean.getSearchFilter().length() > 0)
        {
          {
            ds.filterMediafamily(bean.getSearchFilter());
          }
        }
      }
      catch (Exception e)
      {
        logException(e);
      }

      pageName = "database/ob/obBackupMediaFamilyLov.jsp";
    }
    else if (source.equals("lovDatasetHosts") || source.equals("obHostUI"))
    {
      String lovName = request.getParameter("lovName");

      ObHostDS ds = (ObHostDS) getObHostDataSourceBean(pageInfo);
      ds.setLovName(lovName);
      // Host LOVs allow a single choice, set after the getter resets it to false.
      ds.setSingleSelect(true);

      try
      {
        ds.populate(bean.getRepConn(), bean.getAdminHost(), bean.getOsbCredsBean().getHostCredRef(), bean.getOsbCredsBean().getOsbCredRef(),
            bean.getRealPath());
        ds.setSearchFilter(bean.getSearchFilter());
        if (bean.getSearchFilter() != null && bean.getSearchFilter().length() > 0)
        {
          {
            ds.filterObHost();
          }
        }
      }
      catch (Exception e)
      {
        logException(e);
      }
      pageName = "database/ob/obHostLov.jsp";
    }
    return pageName;
  }
  /**
   * Stores the item selected in an LOV (media family or host) in the backup bean.
   * 
   * @param pageInfo
   * @return String, the next page to display
   */
  protected String onLOVSelect(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    String pageName = request.getParameter("pageName");
    
    Help.setHelpTopic(request, "oembkup_cs_osb_schedule_backup_wizard_backup_mode_page");
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);
    // The LOV filter is cleared once a choice is made.
    bean.setSearchFilter(null);
    
    // page 86 of backup wizard
    if(pageName.equals("database/ob/obBackupMediaFamilyLov.jsp"))
    {
      MediafamilyDS mfDS = (MediafamilyDS)getMediafamilyDataSourceBean(pageInfo);
      BeanUtils.setPropertiesFromRequest(mfDS, request, errors);

      String selectedMF = mfDS.getSelectedElements(pageInfo, "mediafamilyUI");
      bean.setMediaFamily(selectedMF);
    }
    // page 101 of backup wizard
    else if(pageName.equals("database/ob/obHostLov.jsp"))
    {
      ObHostDS ohDS = (ObHostDS)getObHostDataSourceBean(pageInfo);
      BeanUtils.setPropertiesFromRequest(ohDS, request, errors);
      String selectedHost = ohDS.getSelectedHostNames(pageInfo, "obHostUI");
      String lovName = request.getParameter("lovName");
      String[] tmp = lovName.split(":");
      try
      {
        // lovName is colon separated, and its third field is the dataset row index the chosen host
        // goes into. For example, "lovDatasetHosts:x:2" writes row 2. A malformed name, or a
        // non-numeric third field, is only logged, and the LOV name is then left as it was.
        int index = Integer.parseInt(tmp[2]);
        
        // An empty selection keeps the host already in that row.
        if (selectedHost != null && selectedHost.length() > 0)
        {
          bean.getDatasetDetailsDS().setHostAt(selectedHost, index);
        }
        ohDS.setLovName(null);
      }
      catch (Exception e)
      {
        logException(e);
      }
    }
    return pageName;
  }

  /**
   * Returns from an LOV to the wizard page that launched it.
   * 
   * @param pageInfo
   * @return String, the next page to display
   */
  protected String onLOVUpdate(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    String pageName = null;
    
    Help.setHelpTopic(request, "oembkup_cs_osb_schedule_backup_wizard_backup_mode_page");
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);

    bean.setSearchFilter(null);
    
    if(source.equals("lovMediaFamily"))
    {  
      pageName = "database/ob/obBackupOptions.jsp";    
    }
    else if(source.equals("lovDatasetHosts"))
    {
    
      pageName = getBackupDatasetsPage(pageInfo);
    }
    return pageName;
  }


  /**
   * Add a new row (dataset item)
   * 
   * @return the page to be loaded next.
   */
  protected String handleAddDSRow(PageInfo pageInfo)
  {
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);
    bean.getDatasetDetailsDS().updateAndAddRow(pageInfo);
    return getBackupDatasetsPage(pageInfo);
  }

  /**
   * Delete dataset row.
   * 
   * @param pageInfo
   *          the PageInfo for this page.
   * @return the page to be loaded next.
   */
  protected String handleDeleteDSRow(PageInfo pageInfo)
  {
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);
    bean.getDatasetDetailsDS().deleteSelectedData(pageInfo);
    return getBackupDatasetsPage(pageInfo);
  }

  /**
   * Edit a dataset item.
   * 
   * @param pageInfo
   * @return the page to be loaded next.
   */
  protected String handleEditDS(PageInfo pageInfo)
  {
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);

    DatasetDetailsDS detailsDS = bean.getDatasetDetailsDS();

    // Editing switches the mode to a temporary dataset and clears the name and folder, so the
    // script is saved as a new unnamed dataset.
    bean.setBackupMode("tempDS");
    detailsDS.setDatasetName(null);
    detailsDS.setDatasetFolder(null);
    // This stops prepareDataForBackupDatasetPage from resetting the script on the next Next.
    detailsDS.setPrevChoiceTemp(true);

    return getBackupDatasetsPage(pageInfo);

  }

  /**
   * Host selection changed - refresh the tables with the new set of datasets.
   * 
   * @return the page to be loaded next.
   */
  protected String handleHostSelectionChange(PageInfo pageInfo)
  {
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);
    DatasetDetailsDS detailsDS = bean.getDatasetDetailsDS();
    // The path list is cleared before the request is read, so rows for the old host do not linger.
    detailsDS.resetDatasetPathList();
    detailsDS.setValueFromRequest(pageInfo);
    return getBackupDatasetsPage(pageInfo);
  }

  /**
   * Handle the RFS launch
   * 
   * @param pageInfo
   * @return the page to be loaded next.
   */
  protected String handleRfsLaunch(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);

    // Update the Dataset path table from th request
    DatasetDetailsDS detailsDS = bean.getDatasetDetailsDS();
    detailsDS.updatePathDataFromRequest(pageInfo);

    int index = 0;
    // The LOV name is decoded only when the raw parameter already contains ':'. An encoded-only
    // value such as one with "%3A" is left alone, and the index stays 0.
    String lovName = request.getParameter("lovName") == null ? "" : request.getParameter("lovName");
    if (lovName != null && lovName.indexOf(":") != -1)
    {
      lovName = URLUtil.decode(lovName);
      if (lovName.indexOf(":") != -1)
      {
        String[] tmpArr = lovName.split(":");
        // The third colon-separated field selects the dataset row whose host is browsed. Without
        // it, row 0 is used.
        index = Integer.parseInt(tmpArr[2]);
      }
    }

    HashMap propsMap = new HashMap();
    HashMap eventsMap = new HashMap();

    // The file selector needs the EM host target, not the OB client host name, so the row's host
    // is translated through the mapping built for the datasets page.
    String obHost = detailsDS.getHostAt(index);
    String EmHost = detailsDS.getEMHostForObHost(obHost);

    propsMap.put("target", EmHost);
    propsMap.put("type", "host");

    eventsMap.put("event", "launch");

    String rfsPageURL = URLUtil.getURL(ServletUtil.getServletContextPath(request, "page/rfs/remoteFileSelector"), propsMap, eventsMap);

    // Compute the cache key based on the EM host name
    RfsMsgBean rfsMsgData = new RfsMsgBean();

    // The cache key combines this class name with the EM host, so selector state is kept
    // separately for each host browsed.
    rfsMsgData.setCacheKey(this.getClass().getName() + EmHost);
    // The selector sends the user back with this event, which onEvent routes to handleRfsReturn.
    rfsMsgData.setRetEvent("handleRfsReturn");

    MessageManager mm = MessageManager.getInstance(request.getSession());
    InterPageMessage ipm = new InterPageMessage();
    ipm.setBody(rfsMsgData);
    rfsPageURL = mm.appendToURL(rfsPageURL, ipm);


    PageForward rfsPage = new PageForward(rfsPageURL, true);
    setPageForward(pageInfo, rfsPage);

    // return null to ignore any further processing on this page.
    return null;

  }

  /**
   * Handle the RFS return
   * 
   * @param pageInfo
   *          the PageInfo for this page.
   * @return the page to be loaded next.
   */
  protected String handleRfsReturn(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);

    DatasetDetailsDS detailsDS = bean.getDatasetDetailsDS();

    // get the message from RemoteFileSelector call
    MessageManager.consumeMessage(request);

    String lovName = request.getParameter("lovName") == null ? "" : request.getParameter("lovName");
    String selFile = request.getParameter("selFileName") == null ? "" : request.getParameter("selFileName");
    int index = 0;

    // The returned LOV name has the same form as at launch. Its second field is the path column,
    // its third the row index. Without a ':', the selected file is dropped.
    lovName = URLUtil.decode(lovName);

    if (lovName.indexOf(":") != -1)
    {
      String[] tmpArr = lovName.split(":");
      index = Integer.parseInt(tmpArr[2]);
      detailsDS.setPathDataAt(tmpArr[1], index, selFile);
    }

    return getBackupDatasetsPage(pageInfo);

  }

  /**
   * The previous button has been pressed. Step the page number back, then get the page to show.
   * 
   * @param pageInfo
   * @return String, prev page to display
   * @throws ServletException
   * @throws IOException
   */
  protected String handlePrev(PageInfo pageInfo) throws ServletException, IOException
  {
    String pageNum = pageInfo.getServletRequest().getParameter("pageNum");
    int prevSeq = getPageSequence(pageInfo);
    prevSeq--;
    setPageSequence(pageInfo, prevSeq);
    return getPageNameForSeq(pageInfo, prevSeq);
  }

  /**
   * The next button has been pressed. Validate the current form if there is one and if it's legit then advance the page
   * number then get the next page to show.
   * 
   * @param pageInfo
   * @return String, next page to display
   * @throws ServletException
   * @throws IOException
   */
  protected String handleNext(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageNum = pageInfo.getServletRequest().getParameter("pageNum");
    // Validation runs against the posted page number (80 to 84), while the bean tracks the wizard
    // step (1 to 6). Each step's preparation runs only when the move succeeds.
    boolean valid = validatePage(pageInfo, pageNum);
    int nextPageSeq = getPageSequence(pageInfo);
    if (valid)
    {
      nextPageSeq++;
      setPageSequence(pageInfo, nextPageSeq);
      // page-specific wrap-up goes here
      if (nextPageSeq == 2) // Backup Datasets
      {
        prepareDataForBackupDatasetPage(pageInfo);
      }
      else if (nextPageSeq == 3) // Backup Options
      {
        prepareDataForBackupOptionsPage(pageInfo);
      }
      else if (nextPageSeq == 4) // Backup Devices
      {
        prepareDataForBackupDevicesPage(pageInfo);
      }
      else if (nextPageSeq == 5) // Backup Schedule
      {
        prepareDataForBackupSchedulePage(pageInfo);
      }
    }
    // On failed validation the step is unchanged, so the same page comes back with the errors
    // stored by validatePage.
    return getPageNameForSeq(pageInfo, nextPageSeq);

  }

  /**
   * Shorthand utility method. Encapsulates backup mode page names.
   * 
   * @param pageInfo
   * @return
   */
  private String getBackupModePage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    //initialize the Backup Mode page with a datasource initialized for viewing 'global' datasets
    getDatasetsDataSourceBean(pageInfo);
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);
    // The link to manage datasets goes to the same OSB target.
    bean.setDatasetsLink(ObUtil.buildURL(request, "manageDatasets", "target", request.getParameter("target"),
        "type", "osb_server"));  
    return "database/ob/obBackupMode.jsp";
  }

  /**
   * Shorthand utility method. Encapsulates backup datasets page names.
   * 
   * @param pageInfo
   * @return
   */
  private String getBackupDatasetsPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);
    request.setAttribute("datasetDetailsDS", bean.getDatasetDetailsDS());
    return "database/ob/obBackupDatasets.jsp";
  }

  /**
   * Shorthand utility method. Encapsulates backup devices page names.
   * 
   * @param pageInfo
   * @return
   */
  private String getBackupDevicesPage(PageInfo pageInfo)
  {
    getRestrictionsDataSourceBean(pageInfo);
    return "database/ob/obBackupDevices.jsp";
  }

  /**
   * Shorthand utility method. Encapsulates backup review page names.
   * 
   * @param pageInfo
   * @return
   */
  private String getBackupReviewPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);
    request.setAttribute("datasetDetailsDS", bean.getDatasetDetailsDS());
    return "database/ob/obBackupReview.jsp";
  }

  /**
   * The finish button has been pressed. Advances to the last page of the wizard.
   * 
   * @param pageInfo
   * @return
   */
  protected String handleFinish(PageInfo pageInfo) throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    FSBackupBean obj = (FSBackupBean) getBean(pageInfo);
    int maxPageSeq = obj.getMaxPageSequence();
    // Finish from any step other than the last does one handleNext, which validates and prepares
    // the next page, and then jumps the sequence to the maximum. It does not run the later pages'
    // preparation.
    if (maxPageSeq != getPageSequence(pageInfo))
    {
      handleNext(pageInfo);
      setPageSequence(pageInfo, maxPageSeq);
    }
    // Null means the page file is left as handleEvent already has it; no page is named here.
    return null;
  }


  /**
   * Encapsulates page-by-page validation. Error messages bundles are set here.
   * 
   * @param pageInfo
   * @param pageNum
   *          the number of the page being validated
   * @return
   */
  protected boolean validatePage(PageInfo pageInfo, String pageNum)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    FSBackupBean obj = (FSBackupBean) getBean(pageInfo);
    ResourceBundle obBundle = getMsgBundle(pageInfo);
    Hashtable errors = new Hashtable();
    // The errors table is placed in the request before it is filled. Entries added later in this
    // method still reach the page.
    request.setAttribute("messageType", "error");
    request.setAttribute("msgBox", errors);
    boolean valid = true;

    if (pageNum.equals("80")) //Backup Mode
    {
      // Only the "existingDS" mode needs a table selection; a temporary dataset has nothing to
      // select.
      if (obj.getBackupMode().equals("existingDS"))
      {
        //do not allow to continue if there is no dataset selected
        String name = obj.getDatasetDataSource(request).getSelectedElements(pageInfo, "datasetUI");
        if (name == null || name.length() == 0)
        {
          String error = obBundle.getString("NO_DATASET_ITEM_SELECTED");
          // Every error goes under the same localized "ERROR" key, so a later failure on the same
          // page replaces an earlier message.
          errors.put(obBundle.getString("ERROR"), error);
          valid = false;
        }
      }
    }
    else if (pageNum.equals("81")) //Backup Datasets
    {
      updateDataFromBackupDatasetsPage(pageInfo);
      DatasetDetailsDS detailsDS = obj.getDatasetDetailsDS();
      // Read-only datasets skip all script checks and the duplicate name check.
      if (!(obj.isReadOnlyDataset()))
      {
        // GUI mode rebuilds the script from the path rows and reports its own errors. Script mode
        // only requires a non-empty script text.
        if (detailsDS.isModeGui()) valid = detailsDS.doUpdateScript(errors);
        else
        {
          valid = detailsDS.getDatasetScript() != null && detailsDS.getDatasetScript().length() > 0;
          if (!valid)
          {
            String error = obBundle.getString("SCRIPT_UPDATE_FAILURE");
            errors.put(obBundle.getString("ERROR"), error);
          }
        }
        //duplicate name check
        DatasetDS ds = (DatasetDS) (getDatasetsDataSourceBean(pageInfo));
        // The duplicate check runs only when a name was typed. An unnamed dataset gets a generated
        // name at submit and is never checked here.
        if (detailsDS.getDatasetName() != null && detailsDS.getDatasetName().length() > 0 && ds.ifExists(detailsDS.getDatasetName(), detailsDS.getDatasetFolder()))
        {
          String error = obBundle.getString("DUPLICATE_DATASET_NAME");
          errors.put(obBundle.getString("ERROR"), error);
          valid = false;
        }
      }
    }
    else if (pageNum.equals("82")) //Options
    {
      //defaulting to a null value here;
      if (!(obj.isVerEqlOrAbove10_2()))
      {
        obj.setEncPolicy(null);
      }
      else
      {
        //encryption
        if (obj.getEncPolicy().equals("transient"))
        {
          // The confirmation is compared only when a transient passphrase was entered. An empty
          // passphrase passes.
          if (obj.getPassPhrase() != null && obj.getPassPhrase().length() > 0)
          {
            if (obj.getVerifyPassPhrase() == null || obj.getVerifyPassPhrase().length() == 0 || !obj.getVerifyPassPhrase().equals(obj.getPassPhrase()))
            {
              String error = obBundle.getString("PASSPHRASE_MISMATCH");
              errors.put(obBundle.getString("ERROR"), error);
              valid = false;
            }
          }
        }
      }
    }
    else if (pageNum.equals("83")) //Devices
    {
      this.updateDataFromBackupDevicesPage(pageInfo);
      String devices = obj.getDevicesBean().getRestrictedDevicesSelected();
      // "useselected" requires at least one device; any other usage accepts an empty list.
      if (obj.getDeviceUsage().equals("useselected") && (devices == null || devices.length() == 0))
      {
        String error = obBundle.getString("NO_DEVICES_ITEM_SELECTED");
        errors.put(obBundle.getString("ERROR"), error);
        valid = false;
      }
      // The device pool is copied to the bean even when validation fails. The next attempt starts
      // from the current selection.
      obj.setDevicePool(devices);
    }
    else if (pageNum.equals("84")) //Schedule
    {

    }
    

    if (!valid)
    {
      errors.put("titleText", obBundle.getString("ERROR_VALIDATION_TITLE"));
      errors.put("mainText", obBundle.getString("ERROR_VALIDATION_TEXT"));
    }

    return valid;
  }

  /**
   * Encapsulates code that gets called before the Backup Dataset page loads. Called when the "next" button (from the
   * Backup Mode page) is pressed.
   * 
   * @param pageInfo
   */
  protected void prepareDataForBackupDatasetPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);
    DatasetItem objItem = bean.getDatasetDataSource(request).getDatasetItem();

    DatasetDetailsDS detailsDS = bean.getDatasetDetailsDS();
    Help.setHelpTopic(request, "oembkup_cs_osb_schedule_backup_wizard_specify_files_directories_page");

    // Host data is loaded only the first time this page is entered in the wizard. Later entries
    // reuse the host list and mapping already on the bean.
    if (bean.getObHostList() == null)
    {
      //retrieve the HOST parameters
      m_obHostObject = getObHostObject(pageInfo);
      // Converts the short host names list to the array the datasets page uses. A null list leaves
      // the bean's list null, and the lookup is then repeated on the next entry.
      ArrayList tmpArr = m_obHostObject.getObHostShort();
      if (tmpArr != null)
      {
        String[] arrHosts = new String[tmpArr.size()];
        for (int i = 0; i < tmpArr.size(); i++)
        {
          arrHosts[i] = (String) tmpArr.get(i);
        }
        bean.setObHostList(arrHosts);
      }
      
      if (bean.getObAdminHost() == null)
      {
        AdminhostObject adminhostObject = getAdminhostObject(bean);
        if(adminhostObject != null)
        {
          ArrayList ar = adminhostObject.getObAdmin();
          if(ar != null && ar.size() > 0)
          {
            // Only the first administrative host returned is used.
            bean.setObAdminHost((String)ar.get(0));
          }
        }
      }
      HashMap mapping = m_obHostObject.getEMHostClientHostMapping();
      // With no host mapping in embedded DB Control, and no RAC target present, the administrative
      // host is mapped to the host of the OSB target, read from mgmt_targets by target name.
      if(mapping.isEmpty() && isDBCAndNotRac(pageInfo))
      {
        String osbTargetHost = getStringSQLQuery(pageInfo, "select host_name FROM mgmt_targets where target_name=?", bean.getAdminHost());
        mapping.put(bean.getObAdminHost(), osbTargetHost);
      }
      detailsDS.setEMHostClientHostMapping(mapping);
      detailsDS.setObAdminHost(bean.getObAdminHost());
      detailsDS.setObHostList(bean.getObHostList());
      // The host LOV posts back to this same controller with navigation turned off, for the same
      // OSB target.
      String url = request.getContextPath() + "/console/database/ob/fsbackup" + "?_em.noNav=true&type=" + "osb_server" + "&target=" + bean.getAdminHost();
      detailsDS.setHostLovUrl(url);
    }

    if (bean.getBackupMode().equals("tempDS")) //UseNewTempDS on prev page
    {
      // The previous choice was an existing dataset while a script was already loaded. Its name,
      // folder, script and paths are replaced with the empty template, so the temporary dataset
      // does not inherit them.
      if (detailsDS.getDatasetScript() != null && !detailsDS.isPrevChoiceTemp()) //prev selected EXISTING on the current page
      {
        //we're using temp dataset and a previous existing selection is valid: reset values
        detailsDS.setDatasetName(null);
        detailsDS.setDatasetFolder(null);
        detailsDS.setDatasetScript(ObConstants.DS_TEMPLATE.toString());
        detailsDS.resetDatasetPathList();
        detailsDS.getDatasetPathList();
        detailsDS.setIncludeCatalog(false);
      }
      detailsDS.setPrevChoiceTemp(true);
    }
    else // UseExistingDS on the prev page
    {
      // if prev was TEMP or it was DATASET but changed
      if (detailsDS.getDatasetName() == null || !detailsDS.getDatasetName().equals(objItem.getName()))
      {
        String ds = null;
        String dir = objItem.getDir();
        String name = objItem.getName();

        // construct the name
        if (dir == null || dir.length() <= 0)
        {
          ds = name;
        }
        else if (!dir.endsWith(Character.toString('/')))
        {
          ds = dir + '/' + name;
        }
        else
        {
          ds = dir + name;
        }

        //get the detailed information
        objItem.setOldEvent("edit");
        m_datasetObject = getDatasetObject(pageInfo);

        ArrayList ds_list = m_datasetObject.getDatasets(ds);
        StringBuffer ds_text = new StringBuffer();
        // The dataset lines are joined with "\n" and the text ends with a newline. For example,
        // two lines give "a\nb\n".
        for (int i = 0; i < ds_list.size(); i++)
        {
          ds_text.append(ds_list.get(i));
          ds_text.append("\n");
        }

        // update the objects
        objItem.setText(ds_text.toString());
        objItem.setDirs(m_datasetObject.getDirs());

        // append trailing separators to the directory
        if (dir != null)
        {
          if (!dir.endsWith(Character.toString('/')))
          {
            objItem.setDir(dir + '/' + '/');
          }
          else
          {
            objItem.setDir(dir + '/');
          }
        }

        detailsDS.setDatasetName(objItem.getName());
        detailsDS.setDatasetFolder(objItem.getDir());
        detailsDS.setDatasetScript(objItem.getText());
        // The path table is rebuilt from the loaded script text, so GUI mode shows the existing
        // dataset's entries.
        detailsDS.populateDatasetPathList(objItem.getText(), true);
        detailsDS.setPrevChoiceTemp(false);
      }
    }

  }

  /**
   * Encapsulates code that gets called before the Backup Options page loads. Called when the "next" button (from the
   * Backup Dataset page) is pressed.
   * 
   * @param pageInfo
   */
  private void prepareDataForBackupOptionsPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oembkup_cs_osb_schedule_backup_wizard_options_page");
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);
    // The media family URL doubles as a "loaded once" marker, so the OSB version check runs only
    // on the first visit.
    if (bean.getMediafamilyLovUrl() == null)
    {
      //Media Family
      String url = request.getContextPath() + "/console/database/ob/fsbackup" + "?_em.noNav=true&type=" + "osb_server" + "&target=" + bean.getAdminHost();
      bean.setMediafamilyLovUrl(url);
      AdminhostObject adminhostObject = getAdminhostObject(bean);
      // This version flag decides whether encryption options are validated on page 82.
      bean.setVerEqlOrAbove10_2(adminhostObject.isVerEqlOrAbove10_2());
    }
  }

  /**
   * Encapsulates code that gets called before the Backup Devices page loads. Called when the "next" button (from the
   * Backup Options page) is pressed.
   * 
   * @param pageInfo
   */
  private void prepareDataForBackupDevicesPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oembkup_cs_osb_schedule_backup_wizard_options_page");
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);

    Hashtable hashParams = new Hashtable();
    Hashtable queryData = new Hashtable();
    RestrictionsDS obj = (RestrictionsDS) getRestrictionsDataSourceBean(pageInfo);
    try
    {
      //retrieve it only once per session
      if (bean.getDevicesBean().getRestrictedDevicesList() == null || bean.getDevicesBean().getRestrictedDevicesList().size() == 0)
      {
        m_deviceObject = getDeviceObject(pageInfo);
        ArrayList arrDevs = m_deviceObject.getObResDev();
        ArrayList drTmp = new ArrayList();
        if (arrDevs != null)
        {
          for (int dr = 0; dr < arrDevs.size(); dr++)
          {
            DevicesItem dItem = (DevicesItem) arrDevs.get(dr);
            drTmp.add(dItem);
          }
        }
        bean.getDevicesBean().setObResDev(drTmp);
        // A fresh device list is shown from the first row.
        obj.setIndexOfFirstVisibleRow(0);
        obj.populateForRestrictions(false,true);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // The data source is stored in both request and session even when loading failed, so the page
    // always has a table bean.
    request.setAttribute("restrictionsDataSourceBean", obj);
    setCachedObject(pageInfo, "restrictionsDataSourceBean", obj);

  }

  /**
   * Encapsulates updating the FSBackup bean fields with data from the Backup Datasets page. Called by the "next" button
   * press.
   * 
   * @param pageInfo
   */
  private void updateDataFromBackupDatasetsPage(PageInfo pageInfo)
  {
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);   
    if(!bean.isReadOnlyDataset())
    {
      if (bean.getDatasetDetailsDS().isModeGui())
      {
        // In GUI mode the path rows are rebuilt from the request, so deleted rows disappear.
        // Script mode keeps the script binding from onSubmitForm.
        bean.getDatasetDetailsDS().resetDatasetPathList();
        bean.getDatasetDetailsDS().setValueFromRequest(pageInfo);
      }
    }
  }

  /**
   * Encapsulates updating the FSBackup bean fields with data from the Backup Devices page. Called by the "next" button
   * press.
   * 
   * @param pageInfo
   */
  private void updateDataFromBackupDevicesPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);
    RestrictionsDS ds = (RestrictionsDS) getRestrictionsDataSourceBean(pageInfo);
    String value = request.getParameter("value");
    //checking to see if "paging" is up for grabs
    if (value == null || value.equals("")) {}
    else
    {
      int rowIndex = Integer.parseInt(value) - 1;
      ds.setIndexOfFirstVisibleRow(0);
    }

    try
    {
      // The first flag is false, as on first load, and the second is false here. Selections from
      // the request are saved after this repopulation.
      ds.populateForRestrictions(false,false);
      ds.saveSelectedRows(request, "restrictionsDS");
      ds.setRestrictedDevices(true);
      // Marks the data source as having been left through Next, as the sort handler does.
      ds.setPrev(1);
      bean.setRestrictionsDS(ds); 
      
      request.setAttribute("restrictionsDataSourceBean", ds);
      setCachedObject(pageInfo, "restrictionsDataSourceBean", ds);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }


  }

  /**
   * Encapsulates code that gets called before the Backup Schedule page loads. Called when the "next" button (from the
   * Backup Devices page) is pressed.
   * 
   * @param pageInfo
   */
  private void prepareDataForBackupSchedulePage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);
    ResourceBundle obBundle =getMsgBundle(pageInfo);

    Help.setHelpTopic(request, "oembkup_cs_osb_schedule_backup_wizard_options_page");
    Object schBean = getScheduleBean(pageInfo);
     
    // The schedule bean is created once from the backup bean and then kept in the session, so
    // schedule edits survive moving between pages.
    if(schBean == null)
    {
      schBean = bean.getJobScheduleBean();
      setCachedObject(pageInfo, getScheduleBeanName(), schBean);
    }
    
    //Job name and description
    if (bean.getJobName() == null)
    {
      m_backupObject = getBackupObject(pageInfo);
      // The prefix is the localized file system backup label. When all dataset entries share one
      // host, "_" and that host are appended, for example LABEL_host1. The backup object then
      // builds the final name from it.
      StringBuffer prefix = new StringBuffer (obBundle.getString("FILE_SYS_BKP"));
      if (bean.getDatasetDetailsDS().isSingleDSHost())
      {
        prefix.append("_");
        prefix.append(bean.getDatasetDetailsDS().getSingleDSHost());
      }
      String jobName = m_backupObject.getJobName(prefix.toString());  
      bean.setJobName(jobName);
      bean.setJobDesc(obBundle.getString("OSB_BACKUP_JOB_DESC"));
    }
  }


  /**
   * The show script button has been pressed.
   * 
   * @param pageInfo
   * @return
   * @throws ServletException
   * @throws IOException
   */
  protected String onShowScript(PageInfo pageInfo) throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oembkup_cs_osb_schedule_backup_wizard_options_page");

    return "database/ob/obBackupScript.jsp";
  }

  /**
   * The submit job button has been pressed.
   * 
   * @param pageInfo
   * @return
   * @throws ServletException
   * @throws IOException
   */
  protected String onSubmitJob(PageInfo pageInfo) throws ServletException, IOException
  {
    Hashtable errors = onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle obBundle =getMsgBundle(pageInfo);

    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      // need to reload the review page here, otherwise the schedule bean data is lost
      // when validation errors occur.  This causes a null pointer exception in the 
      // jsp during schedule.review
      return getBackupReviewPage(pageInfo);
    }

    //Check if dataset name is input, if not, auto-generate one
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);
    DatasetDetailsDS detailsDS = bean.getDatasetDetailsDS();
    boolean autogenName = false;
    String autoDSName = null;
   
    if(!(bean.isReadOnlyDataset()))
    {
      // A named dataset is created in OSB before the job is submitted. Creation errors stop the
      // submission.
      if(detailsDS.getDatasetName() != null &&
          detailsDS.getDatasetName().length() > 0)
      {
        DatasetObject dsObject = getDatasetObject(pageInfo);
        dsObject.createDataset(null, detailsDS.getDatasetName(), detailsDS.getDatasetFolder(), detailsDS.getDatasetScript());
        if (dsObject.getErrors().size() > 0)
        {
          request.setAttribute("messageType", "error");
          request.setAttribute("msgBox", dsObject.getErrors());
          // need to reload the review page here, otherwise the schedule bean data is lost
          // when validation errors occur.  This causes a null pointer exception in the 
          // jsp during schedule.review
          return getBackupReviewPage(pageInfo);
        }
      }
      else
      {
        // An unnamed dataset gets the localized name, then "-host-" when there is a single host,
        // then the current time. The time pattern "yyyy-MM-dd.H.m.s" does not zero-pad hours,
        // minutes or seconds.
        autogenName = true;
        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd.H.m.s");
        autoDSName =  obBundle.getString("DATASET_NAME");
        if(detailsDS.isSingleDSHost())
        {
          autoDSName+="-"+detailsDS.getSingleDSHost()+"-";
        }
        autoDSName+=format.format(now);  
      }
    }
    //Submit job
    ArrayList results = null;
    ArrayList jobIds = null;
    Exception saveException = null;

    try
    {
      m_backupObject = getBackupObject(pageInfo);

      ScheduleData objSchData = new ScheduleData((ScheduleBean) getScheduleBean(pageInfo));
      Schedule objSchedule = objSchData.getSchedule();

      //adjust input values
      String mediafamily = bean.getMediaFamily();

      // The "system default" choice means no media family is passed.
      if (mediafamily != null && mediafamily.equals("system default"))
        mediafamily = null;

      // The privileged flag is sent as the strings "yes" or "no".
      String privilegeStr = bean.isPrivilegedUser() ? "yes" : "no";

      // "full" and "offsite" are passed through; any other level type sends the incremental level
      // value.
      String level;
      if(bean.getLevelType().equals("full"))
      {
          level = "full";
      }
      else if (bean.getLevelType().equals("offsite"))
      {
          level = "offsite";
      }
      else
      {
        level = bean.getIncrLevel();
      }

      // "useany" sends no device restriction; any other usage sends the pool set during
      // validation.
      String devices = bean.getDeviceUsage().equals("useany") ? null : bean.getDevicePool();

      if(autogenName)
      {
        // The generated-name call passes the generated name and the script. The named call passes
        // both the full and the short dataset name, so the two overloads take different argument
        // lists.
        results = m_backupObject.submitBackup(mediafamily, level, devices, bean.getPriority(), "forever", privilegeStr, autoDSName, bean.getDatasetDetailsDS().getDatasetScript(),
            bean.getEncPolicy(), bean.getEncAlgo(), bean.getPassPhrase(), bean.isStoreKey(), bean.getJobName(), bean.getJobDesc(), objSchedule);
      }
      else
      {
        results = m_backupObject.submitBackup(mediafamily, level, devices, bean.getPriority(), "forever", privilegeStr, bean.getDatasetDetailsDS().getFullDatasetName(), 
          bean.getDatasetDetailsDS().getDatasetName(), bean.getDatasetDetailsDS().getDatasetScript(),
          bean.getEncPolicy(), bean.getEncAlgo(), bean.getPassPhrase(), bean.isStoreKey(), bean.getJobName(), bean.getJobDesc(), objSchedule);
      }
      
      if (results!= null && results.size()>0)
      {
        // The first element of the results holds the job identifiers.
        jobIds = (ArrayList) results.get(0);
      }
    }
    catch (Exception e)
    {
      m_logger.error(e);
      saveException = e;
    }

    // A new table is used here, because the earlier one held form errors that were empty.
    errors = new Hashtable();

    //if the submission failed with an exception
    if (saveException != null)
    {
      errors.put("titleText", obBundle.getString("JOB_SUBMISSION_FAILED"));
      errors.put("mainText", saveException.getMessage());
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      return getBackupReviewPage(pageInfo);
    }

    // if no save exception, but no jobIds either..
    if(jobIds == null)
    {
      errors.put("titleText", obBundle.getString("JOB_SUBMISSION_FAILED"));
      errors.put("mainText", "");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      return getBackupReviewPage(pageInfo);
    }
  
    // Element 0 is the job id and element 2 is the execution id.
    bean.setJobId((String) jobIds.get(0));
    bean.setJobExecId(pageInfo, (String) jobIds.get(2));

    errors.put("titleText", obBundle.getString("RESTORE_JOB_DETAILS"));
    errors.put("mainText", "");
    request.setAttribute("messageType", "info");
    request.setAttribute("msgBox", errors);

    Object[] args = { bean.getJobId() };
    // The job id is substituted as argument {0} of the localized message.
    String viewJobMsg = MessageFormat.format(obBundle.getString("BACKUP_JOB_SUBMITTED"), args);
    request.setAttribute("viewJobMsg", viewJobMsg);

    return "database/ob/obBackupJobConfirm.jsp";
  }

  /**
   * Handles the request: runs the event if OSB credentials are present, otherwise forwards to the credentials page.
   */
  @Override
  protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String pageName = request.getParameter("pageName");
    FSBackupBean bkpBean = (FSBackupBean) getBean(pageInfo);
    PageForward pageFwd = null;
    String newPage = null;

    if (m_logger.isDebugEnabled()) m_logger.debug("FSBackupController: handleEvent");

    //Retrieve the event
    String event = request.getParameter("event");
    if (event == null) event = "";

    if (m_logger.isDebugEnabled()) m_logger.debug("FSBackupController: handleEvent: " + event);

    // set the page we are going to in the session bean
    OSBCredsBean osbCreds = (OSBCredsBean) session.getAttribute("osbCredsBean");
    // Events run only when OSB credentials are in the session. Otherwise any event, even "start",
    // is replaced by a forward to the credentials step for this target.
    if (osbCreds != null)
      newPage = onEvent(event, pageInfo);

    // we don't have OSB credential values yet -
    //   go to the OSBCredentials page,
    else
    {
      String url = request.getContextPath() + 
                   ObUtil.buildURL(  request, 
                                     "gotoBkpWizard", 
                                     "target", request.getParameter("target"), 
                                     "type", "osb_server") ;
      PageForward credsPage = new PageForward(url, true);
      setPageForward(pageInfo, credsPage);
    } 

    //Perform event specific action
    pageFwd = getPageForward(pageInfo);

    // A forward set by a handler overrides the returned page.
    if (pageFwd != null)
    {
      // A forward with no path is sent to the session timeout page.
      if (pageFwd.getPath() == null)
        return new PageForward(request.getContextPath() + "/console/database/sessionTimeout", true);
      else
        return pageFwd;
    }

    // With no forward and no page name, the requested page file is left as it was.
    if (newPage != null) pageInfo.setFileName(newPage);

    // The request attributes are set last, after the handler has run, so the JSPs see the data
    // sources as this event left them.
    setRequestAttributes(pageInfo);

    return null;
  }

  /**
   * Determine the next page to render based on the event.
   * 
   * @param event
   *          the current event
   * @param pageInfo
   *          the PageInfo for this page
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    Hashtable errors = new Hashtable();
    ObUtil util = new ObUtil();
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);
    String pageName = request.getParameter("retEvent");
    
    // "retEvent" from a returning page such as the file selector overrides "event".
    if (request.getParameter("retEvent") != null) event = request.getParameter("retEvent");

    // The repository connection is refreshed on each event, because the cached bean outlives a
    // single request.
    bean.setRepConn(util.getRepositoryConnection(pageInfo));

    if (event.equals("cancel")) return onCancel(pageInfo);
    else if (event.equals("start")) return handleStart(pageInfo);
    // navigator tree click
    else if (event.equals("goto")) return handleGoto(pageInfo);
    // sort event from all the tables in the wizard
    else if (event.equals("sort")) return handleSort(pageInfo);

    //Datasets Page
    else if (event.equals("addDSRow")) return handleAddDSRow(pageInfo);
    else if (event.equals("deleteDSRow")) return handleDeleteDSRow(pageInfo);
    else if (event.equals("editDS")) return handleEditDS(pageInfo);
    else if (event.equals("changeHostSel")) return handleHostSelectionChange(pageInfo);
    else if (event.equals("handleLaunch")) return handleRfsLaunch(pageInfo);
    else if (event.equals("handleRfsReturn")) return handleRfsReturn(pageInfo);


    //Backup Schedule Page
    else if (event.equals("showscript")) return onShowScript(pageInfo);
    else if (event.equals("submit")) return onSubmitJob(pageInfo);

    //Summary Pages
    else if (event.equals("viewjob")) return this.onViewJob(pageInfo);

    else if (event.equalsIgnoreCase("lovFilter")) return onLOVFilter(pageInfo);
    else if (event.equalsIgnoreCase("lovSelect")) return onLOVSelect(pageInfo);
    else if (event.equalsIgnoreCase("lovUpdate")) return onLOVUpdate(pageInfo);
    else if (event.equals("show")) return handleShowHide(pageInfo, true);
    else if (event.equals("hide")) return handleShowHide(pageInfo, false);

    // An unknown or empty event shows the backup mode page without changing the step.
    return getDefaultPage(pageInfo);
  }

  /**
   * Cancels the wizard.
   * 
   * @param pageInfo
   * @return
   */
  protected String onCancel(PageInfo pageInfo)
  {
    // The wizard state is cleared before leaving, so a new start shows fresh data.
    resetBean(pageInfo);
    PageForward adminLinksPage = new PageForward(getCancelURL(pageInfo), true);
    setPageForward(pageInfo, adminLinksPage);
    return null;
  }

  /**
   * Return pageForward attribute.
   * This method is necessary when premature returns occur from event handlers, but there is
   * a need to handle deferred transitions to other pages.
   * 
   * @param pageInfo
   */
  private PageForward getPageForward(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Forwards are passed through a request attribute so handlers that return null can still
    // redirect.
    return (PageForward) request.getAttribute("fwdRqd");
  }

  /**
   * Set pageForward attribute.
   * This method is necessary when premature returns occur from event handlers, but there is
   * a need to handle deferred transitions to other pages.
   * 
   * @param pageInfo
   */
  protected void setPageForward(PageInfo pageInfo, PageForward pageFwd)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("fwdRqd", pageFwd);
  }

  /**
   * Returns the cancelURL.
   * 
   * @param pageInfo
   */
  protected String getCancelURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");

    String cancelURL = "";
    HashMap props = new HashMap();

    // Cancel returns to the OSB home for the same target and type, with a load event.
    props.put("event", "doLoad");
    props.put("target", target);
    props.put("type", type);

    cancelURL = URLUtil.getURL(request.getContextPath() + "/console/database/ob/osbHome", props);

    return cancelURL;
  }

  /**
   * Figure out which JSP to load based on the page sequence.
   * 
   * @param pageInfo
   * @param pageSeq
   * @return String
   */
  private String getPageNameForSeq(PageInfo pageInfo, int pageSeq)
  {
    // Steps 1 to 6 are mode, datasets, options, devices, schedule and review. Any other number
    // falls back to the mode page.
    if (pageSeq == 1) return getBackupModePage(pageInfo);
    else if (pageSeq == 2) return getBackupDatasetsPage(pageInfo);
    else if (pageSeq == 3) return "database/ob/obBackupOptions.jsp";
    else if (pageSeq == 4) return getBackupDevicesPage(pageInfo);
    else if (pageSeq == 5) return "database/ob/obBackupSchedule.jsp";
    else if (pageSeq == 6) return getBackupReviewPage(pageInfo);
    else return getBackupModePage(pageInfo);
  }

  /**
   * onViewJob(): Handle the View Job button click; forward to the View Job page
   * 
   * @param pageInfo
   * @return
   */
  protected String onViewJob(PageInfo pageInfo)
  {
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    PageForward jobSummaryPage = new PageForward(bean.getJobSummary(), true);
    setPageForward(pageInfo, jobSummaryPage);
    // The job summary link is read before the reset, because the reset discards the bean.
    resetBean(pageInfo);

    return null;
  }

  /**
   * getNavigatorPath. See the superclass (and the base class PageHandler) for details.
   * 
   * @param pageInfo
   *          the PageInfo for this page
   * @return Link[] the navigator path
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle backupBundle = getMsgBundle(pageInfo);
    FSBackupBean obj = (FSBackupBean) getBean(pageInfo);
    String fileName = pageInfo.getFileName();

    //Used in a couple of different places 
    Link tmpLink = null;
    String ahn = "";
    Object[] args =  {pageInfo.getServletRequest().getParameter("target")};
    // The target name is substituted as argument {0} of the localized label.
    ahn = MessageFormat.format(backupBundle.getString("AH"), args );
    tmpLink = new Link();

    // Every path starts with the root selection link; only the datasets and confirmation pages add
    // a second entry.
    links.addElement(new SelectionLink("/"));

    if (fileName.equals("database/ob/obBackupDatasets.jsp"))
    {
      tmpLink = new Link();
      tmpLink.setText(backupBundle.getString("BKP_DS_PANEL_HEADER"));
      links.addElement(tmpLink);
    }
    else if (fileName.equals("database/ob/obBackupJobConfirm.jsp"))
    {
      tmpLink = new Link();
      tmpLink.setName("obAdminObject");
      tmpLink.setDestination(ObUtil.getOSBTargetLinks(pageInfo, obj.getAdminHost()));
      tmpLink.setText(ahn);
      links.addElement(tmpLink);
    }
    
    Link[] path = new Link[links.size()];
    links.copyInto(path);
 
    return path;
  }

  /**
   * getPageHeader. See the superclass (and the base class PageHandler) for details.
   * 
   * @param pageInfo
   *          the PageInfo for this page
   * @return the page header string consisting of the base title and the backup mode for this page
   */
  @Override
  protected String getPageHeader(PageInfo pageInfo)
  {
    ResourceBundle msgBundle = getMsgBundle(pageInfo);
    FSBackupBean obj = (FSBackupBean) getBean(pageInfo);
    String fileName = pageInfo.getFileName();
    String header = msgBundle.getString("OB_BKWIZ_TITLE");
    String subheader = null;

    if (fileName.equals("database/ob/obBackupMode.jsp"))
    {
      subheader = msgBundle.getString("OB_BKWIZ_MODE");
    }
    else if (fileName.equals("database/ob/obBackupDatasets.jsp"))
    {
      subheader = msgBundle.getString("BKP_DS_PANEL_HEADER");
    }
    else if (fileName.equals("database/ob/obBackupOptions.jsp"))
    {
      subheader = msgBundle.getString("OB_BKWIZ_OPTIONS");
    }
    else if (fileName.equals("database/ob/obBackupDevices.jsp"))
    {
      subheader = msgBundle.getString("OB_BKWIZ_DEVPOOL");
    }
    else if (fileName.equals("database/ob/obBackupSchedule.jsp"))
    {
      subheader = msgBundle.getString("RESTORE_JOB_SCHEDULE");
    }
    else if (fileName.equals("database/ob/obBackupReview.jsp"))
    {
      subheader = msgBundle.getString("RESTORE_REVIEW");
    }

    // The header is "title: subheader" for known wizard pages and the bare title otherwise.
    if (subheader != null) header = header + ": " + subheader;

    // The header is stored on the bean as well as returned.
    obj.setPageHeader(header);

    return header;
  }

  /**
   * Get the ResourceBundle.
   * 
   * @param pageInfo
   *          the PageInfo for this page
   * @return the ResourceBundle
   */
  private ResourceBundle getMsgBundle(PageInfo pageInfo)
  {
    FSBackupBean obj = (FSBackupBean) getBean(pageInfo);
    return obj.getMsgBundle();
  }

  /*
   * Methods used to retrieve "sub" UIDataSource objects for use by the dataset table controls and the "restrictions"
   * table control.
   */

  /**
   * Get the UIDataSource for the datasets
   * 
   * @param pageInfo
   * @return the datasources that have already been populated with column names and the key field
   */
  protected Object getDatasetsDataSourceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // attempt to retrieve the bean from the global cached list of sources
    Object bean = getCachedObject(pageInfo, "datasetDataSourceBean");

    // The cached data source is reused across requests, keeping selections and paging. A new one
    // comes from the backup bean only when the session has none.
    DatasetDS ds = (DatasetDS) bean;

    if (bean == null)
    {
      FSBackupBean obj = (FSBackupBean) getBean(pageInfo);
      ds = obj.getDatasetDataSource(request);
    }
    // Each call republishes the data source to both the request and the session under the same
    // key.
    request.setAttribute("datasetDataSourceBean", ds);
    setCachedObject(pageInfo, "datasetDataSourceBean", ds);
    return ds;
  }

  /**
   * Get UIDataSource bean for hosts LOV
   * 
   * @param pageInfo
   * @return UIDataSource
   */
  protected Object getObHostDataSourceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getCachedObject(pageInfo, "obHostDataSourceBean");
    ObHostDS ds = (ObHostDS) bean;

    if (bean == null)
    {
      FSBackupBean obj = (FSBackupBean) getBean(pageInfo);
      ds = new ObHostDS(null, obj.getObBundle(), request);
      // LOV host lists are restricted; this is set only when the source is created.
      ds.setRestrictForLOV(true);
    }
    // Each fetch resets single selection to false. onLOVFilter sets it back to true after fetching
    // for the host LOV.
    ds.setSingleSelect(false);
    request.setAttribute("obHostDataSourceBean", ds);
    setCachedObject(pageInfo, "obHostDataSourceBean", ds);
    return ds;
  }

  /**
   * Get UIDataSource bean for Media Family LOV
   * 
   * @param pageInfo
   * @return UIDataSource
   */
  protected Object getMediafamilyDataSourceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getCachedObject(pageInfo, "mediafamilyDataSourceBean");
    MediafamilyDS ds = (MediafamilyDS) bean;

    if (bean == null)
    {
      FSBackupBean obj = (FSBackupBean) getBean(pageInfo);
      ds = new MediafamilyDS(null, obj.getObBundle(), request);
      // Links in the media family LOV are turned off when the source is created.
      ds.setDisableUrls(true); 
    }
    request.setAttribute("mediafamilyDataSourceBean", ds);
    setCachedObject(pageInfo, "mediafamilyDataSourceBean", ds);
    return ds;
  }


  /**
   * Get the UIDataSource for the restriction creation
   * 
   * @param pageInfo
   * @return the datasources that have already been populated with column names and the key field
   */
  protected Object getRestrictionsDataSourceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // attempt to retrieve the bean from the global cached list of sources
    Object bean = getCachedObject(pageInfo, "restrictionsDataSourceBean");

    RestrictionsDS ds = (RestrictionsDS) bean;

    if (bean == null)
    {
      FSBackupBean obj = (FSBackupBean) getBean(pageInfo);
      // The restrictions source comes from the backup bean when the session has none.
      ds = obj.getRestrictionsDataSource(request);
    }
    request.setAttribute("restrictionsDataSourceBean", ds);
    setCachedObject(pageInfo, "restrictionsDataSourceBean", ds);
    return ds;
  }
  /**
   * Get OSB username
   * 
   * @return String
   * @param pageInfo
   */
  @SuppressWarnings("unused")
  private String getOSBUsername(PageInfo pageInfo, OSBCredsBean osbCreds)
  {
    if (osbCreds == null) return null;
    return osbCreds.getOsbUsername();
  }


  /**
   * Return the current DatasetObject instance variable within FSBackupController. 
   *  
   * @param pageInfo
   * @return The current instance of m_datasetObject within FSBackupController
   */
  private DatasetObject getDatasetObject(PageInfo pageInfo)
  {
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);
        
    // Each OB helper object is kept on the session bean and reused. Only its repository connection
    // is swapped, because connections belong to the current request.
    m_datasetObject = bean.getDatasetObject();
    if (m_datasetObject == null)
    {
      m_datasetObject =
        new DatasetObject( bean.getRepConn(),
                           getMsgBundle(pageInfo),
                           bean.getAdminHost(),
                           bean.getOsbCredsBean().getHostCredRef(),
                           bean.getOsbCredsBean().getOsbCredRef(),
                           bean.getRealPath(),
                           new EMLogger("em.ob") );
    }
    else
    {
      m_datasetObject.setRepositoryConnection(bean.getRepConn());
    }

    bean.setDatasetObject(m_datasetObject);
    
    return m_datasetObject;
  }

  /**
   * Return the current ObHostObject instance variable within FSBackupController. 
   *  
   * @param pageInfo
   * @return The current instance of m_obHostObject within FSBackupController
   */
  private ObHostObject getObHostObject(PageInfo pageInfo)
  {
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);
    m_obHostObject = bean.getObHostObject();
    if (m_obHostObject == null)
    {
      m_obHostObject =
        new ObHostObject( bean.getRepConn(),
                          getMsgBundle(pageInfo),
                          bean.getAdminHost(),
                          bean.getOsbCredsBean().getHostCredRef(),
                          bean.getOsbCredsBean().getOsbCredRef(),
                          bean.getRealPath(),
                          new EMLogger("em.ob") );
    }
    else
    {
      m_obHostObject.setRepositoryConnection(bean.getRepConn());
    }

    bean.setObHostObject(m_obHostObject);
    
    return m_obHostObject;
  }  

  /**
   * Return the current DeviceObject instance variable within FSBackupController. 
   *  
   * @param pageInfo
   * @return The current instance of m_deviceObject within FSBackupController
   */
  private DeviceObject getDeviceObject(PageInfo pageInfo)
  {
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);
    m_deviceObject = bean.getDeviceObject();
    if (m_deviceObject == null)
    {
      m_deviceObject =
        new DeviceObject( bean.getRepConn(),
                          getMsgBundle(pageInfo),
                          bean.getAdminHost(),
                          bean.getOsbCredsBean().getHostCredRef(),
                          bean.getOsbCredsBean().getOsbCredRef(),
                          bean.getRealPath(),
                          new EMLogger("em.ob") );
    }
    else
    {
      m_deviceObject.setRepositoryConnection(bean.getRepConn());
    }

    bean.setDeviceObject(m_deviceObject);
      
    return m_deviceObject;  
  }     
  
  /**
   * Return the current BackupObject instance variable within FSBackupController. 
   *  
   * @param pageInfo
   * @return The current instance of m_backupObject within FSBackupController
   */
  private BackupObject getBackupObject(PageInfo pageInfo)
  {
    FSBackupBean bean = (FSBackupBean) getBean(pageInfo);  
    m_backupObject = bean.getBackupObject();
    if (m_backupObject == null)
    {
      m_backupObject =
        new BackupObject( bean.getRepConn(),
                          getMsgBundle(pageInfo),
                          bean.getAdminHost(),
                          bean.getOsbCredsBean().getSavedHostCredRef(),
                          bean.getOsbCredsBean().getSavedOsbCredRef(),
                          bean.getRealPath(),
                          new EMLogger("em.ob") );
    }
    else
    {
      m_backupObject.setRepositoryConnection(bean.getRepConn());
    }

    bean.setBackupObject(m_backupObject);
      
    return m_backupObject;
  }    

  private AdminhostObject getAdminhostObject(FSBackupBean bean)
  {
    // Backup Options page requires knowledge of OSB version. 
    AdminhostObject adminhostObject = bean.getAdminhostObject();
    if (adminhostObject == null)
    {
      adminhostObject =
        new AdminhostObject( bean.getRepConn(),
                             bean.getMsgBundle(),
                             bean.getAdminHost(),
                             bean.getOsbCredsBean().getHostCredRef(),
                             bean.getOsbCredsBean().getOsbCredRef(),
                             bean.getRealPath(),
                             new EMLogger("em.ob") );
    }
    else
    {
      adminhostObject.setRepositoryConnection(bean.getRepConn());
    }
    bean.setAdminhostObject(adminhostObject);
    return adminhostObject;
  }

  public String getStringSQLQuery(PageInfo pageInfo, String query)
  {
    // Runs the query with no bound parameter.
    return getStringSQLQuery(pageInfo, query, null);
  }

  public String getStringSQLQuery(PageInfo pageInfo, String query, String where)
  {
    ObUtil util = new ObUtil();
    EMConnection repConn = null;
    PreparedStatement stmt = null;
    String results = null;
    ResultSet rs = null;


    // Do nothing if no query
    if(query == null || query.length() == 0)
    {
      return null;
    }
    // connect to the repos.
    repConn = util.getRepositoryConnection(pageInfo);

    if( repConn == null )
    {
      return null;
    }

    Vector devices = new Vector();
    
    String tsName = null;

    try
    {
      stmt = repConn.prepareStatement(query);
      // A non-null value is bound to the first placeholder, so the query must have exactly one
      // when it is given.
      if (where != null)
        stmt.setString(1, where);

      // OK, bind the value and execute
      rs = stmt.executeQuery();

      // fetch the result
      if (rs.next())
        results = rs.getString(1);       
    }
        
    catch (SQLException e)
    {
      m_logger.error("FSBackupController.getStringSQLQuery("+query+" where "+where+") SQLException: "+e);
    }
    finally
    {
      EmoJDBCUtil.close(stmt, rs);
    }

    return results;
  }
  
  /**
   * True only in embedded DB Console mode when no target in mgmt_targets has type "rac_database".
   * Outside that mode, or without a connection, the result is false.
   */
  public boolean isDBCAndNotRac(PageInfo pageInfo)
  {
    boolean retVal = true;
    if( EMServletUtil.isEmbeddedDBConsoleMode())
    {
      ObUtil util = new ObUtil();
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String results = null;

      try
      {
        // connect to the repos.
        EMConnection repConn = util.getRepositoryConnection(pageInfo);

        if( repConn == null )
        {
          retVal = false;
          return retVal;
        }

        stmt = repConn.prepareStatement("select target_type FROM mgmt_targets");

        // OK, bind the value and execute
        rs = stmt.executeQuery();

        // fetch the result
        while (rs.next())
        {
          results = rs.getString(1);

          // One RAC target is enough to answer false, so the scan stops there.
          if(results.equals("rac_database"))
          {
            retVal=false;
            break;
          }
        }
      }

      catch (SQLException e)
      {
        m_logger.error("isDBCAndNotRac.getStringSQLQuery() SQLException: " + e);
      }
      finally
      {
        EmoJDBCUtil.close(stmt, rs);
      }
    }
    else
      retVal=false;

    return retVal;
  }  
}
