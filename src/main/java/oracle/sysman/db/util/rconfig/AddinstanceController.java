package oracle.sysman.db.util.rconfig;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacDbConfigType;
import oracle.sysman.db.rsc.rconfig.RconfigMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobObjectLinkFactory;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.smap.SitemapConstants;
import oracle.sysman.emo.util.rconfig.HostListItem;
import oracle.sysman.emo.util.rconfig.RConfigLogger;

/**
 * <p>This class contains subclassed implementations of the methods in DBJobController:
 * <UL>
 * <LI>getDefaultPage(PageInfo)
 * <LI>getBean(PageInfo)
 * <LI>getSourceObject(PageInfo, String)
 * <LI>setCheckBoxes(PageInfo, int)
 * <LI>setRequestAttributes(PageInfo)
 * <LI>resetBean(PageInfo)
 * <LI>handleStart(PageInfo)
 * <LI>handlePrev(PageInfo)
 * <LI>handleSort(PageInfo)
 * <LI>handleGoto(PageInfo)
 * <LI>onNext(PageInfo, int)
 * <LI>onEvent(String, PageInfo)
 * <LI>onCancel(PageInfo)
 * <LI>getPageHeader(PageInfo)
 * <LI>getSitemapPageNum()
 * </UL>
 */
public class AddinstanceController extends DBJobController 
{

  //--------------------------------------------------------------------------
  // OTHER METHODS
  //--------------------------------------------------------------------------

  /**
   * Overrides getDefaultPage to override the setHelpTopic method and then call
   * super. 
   * @param pageInfo 
   * pageInfo is the PageInfo parameter passed into a page's page processing
   * method.
   * @return A String value representing the default page name.
   **/
  protected String getDefaultPage(PageInfo pageInfo) 
  {
    RConfigLogger.debug("entering getDefaultPage, setting help");
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "rac_cs_add_instance_page");

    int pageNameIdx = getPageNameIndex(pageInfo);  
    RConfigLogger.debug("getDefaultPage, pageNameIndex="+pageNameIdx);
    return DBJobParams.pageNames[pageNameIdx];
  }

  /**
   * Retrieves the default bean and returns it.
   * @param pageInfo 
   * pageInfo is the PageInfo parameter passed into a page's page processing
   * method.
   * @return Object containing the default propertyset bean.
   **/
  protected Object getBean(PageInfo pageInfo) 
  {
    // The bean is created once per cached session and reused; resetBean clears it, so the next
    // call builds and initialises a new one.
    Object bean = getCachedObject(pageInfo, "defaultBean");
    RConfigLogger.debug("get cached addbean="+bean);
    if (bean == null) 
    {
      AddInstanceBean obj = new AddInstanceBean(pageInfo);
      super.initializeBean(obj, pageInfo);
      bean = (Object) obj;
      // Make this the default bean
      setBean(pageInfo, bean);
      RConfigLogger.debug("setBean="+bean);
    }
    return bean;
  }

  /**
   * Retrieves the data source bean and returns it.
   * @param pageInfo 
   * pageInfo is the PageInfo parameter passed into a page's page processing
   * method.
   * @return Object containing the data source bean.
   **/
  protected Object getHostListDataSourceBean(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Object bean = getCachedObject(pageInfo, "hostListDataSourceBean");
    HostListDS ds = (HostListDS) bean;
    RConfigLogger.debug("get cached hostlistds bean="+bean);
    // The data source is cached separately from the default bean; resetBean removes it so that it
    // is rebuilt from a new bean.
    if (bean == null) 
    {
      AddInstanceBean obj = (AddInstanceBean)getBean(pageInfo);
      ds = obj.getHostListDataSource();
      setCachedObject(pageInfo, "hostListDataSourceBean", ds);
    }
    request.setAttribute("hostListDataSourceBean", ds);
    return ds;
  }

  /**
   * Reads the specified property of the current page's source bean and
   * returns it.
   * @param pageInfo 
   * pageInfo is the PageInfo parameter passed into a page's page processing
   * method.
   * @param source 
   * source is a String object containing the name of the bean to retrieve.
   * @return Object containing the source bean.
   **/
  protected Object getSourceObject(PageInfo pageInfo, String source) throws IntrospectionException, InvocationTargetException, IllegalAccessException
  {

    RConfigLogger.debug("entering getSourceObject");
    int pageNameIdx = getPageNameIndex(pageInfo);
    Object bean = null;

    // only handle host list generically
    if (pageNameIdx == 232) 
    {
      bean = getHostListDataSourceBean(pageInfo);
    }
    RConfigLogger.debug("bean="+bean);
    if (bean == null) 
    {
      return null;
    }
    // Reads the property named by the request's "source" parameter from the host list data source.
    return BeanUtils.readBeanProperty(bean, source);
  }

  
  /**
   * Sets the message bundle and the default bean as request attributes, then
   * sets up the data source beans and page segments of the current page.
   * @param pageInfo 
   * pageInfo is the PageInfo parameter passed into a page's page processing
   * method.
   **/
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    RConfigLogger.debug("entering setRequestAttributes");
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    request.setAttribute("rconfigBundle", new BundleDataObject( NLSUtil.getBundle( RconfigMsg.class.getName(),request)));
    request.setAttribute("defaultBean", getCachedObject(pageInfo, "defaultBean"));
    int pageNameIdx = getPageNameIndex(pageInfo);  
    RConfigLogger.debug("setRequestAttributes, pageNameIndex="+pageNameIdx);
    // The default bean may not exist yet; the Windows check on the host list page then
    // dereferences it, so getBean should have been called earlier in the request.
    AddInstanceBean bean = (AddInstanceBean) getCachedObject(pageInfo, "defaultBean");

    if (pageNameIdx == 239) 
    {
      populateCredsPageSegmentBeans(bean, request, true);  // creds page segment
    }
    else if (pageNameIdx == 232) 
    {
      // set known page segments for this page
      getHostListDataSourceBean(pageInfo);  // host list

      getServerPoolListDataSourceBean(pageInfo);  // server pool list      
      
      if (bean.isWinSecHome())
      {
        populateCredsPageSegmentBeans(bean, request, true);  // creds page segment        
      }
    }
  }

  protected Object getServerPoolListDataSourceBean(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
 
    Object bean = getCachedObject(pageInfo, "serverPoolListDataSourceBean");
    ServerPoolListDS ds = (ServerPoolListDS) bean;
    RConfigLogger.debug("get cached ServerPoolListDS bean="+bean);
    if (bean == null) 
    {
      AddInstanceBean obj = (AddInstanceBean)getBean(pageInfo);
      ds = new ServerPoolListDS(obj, null);
      setCachedObject(pageInfo, "serverPoolListDataSourceBean", ds);
    }
    request.setAttribute("serverPoolListDataSourceBean", ds);
    return ds;
  }
  /*
   * resetBean overrides parent implementation to also remove the host list
   * data source bean from the cache. 
   * @param pageInfo
   * pageInfo is the PageInfo parameter passed into a page's page processing
   *  methods
   */
  protected void resetBean(PageInfo pageInfo)
  {
    super.resetBean(pageInfo);
    RConfigLogger.debug("entering resetBean");
    // Both the host list source and the server pool list source are removed here.
    removeCachedObject(pageInfo,"hostListDataSourceBean");
    removeCachedObject(pageInfo,"serverPoolListDataSourceBean");
  }

  //---------------------------------------------------------------------------
  // EVENT METHODS
  //---------------------------------------------------------------------------

  
  protected String handleStart(PageInfo pageInfo) throws ServletException, java.io.IOException
  { 
    super.handleStart(pageInfo);
    RConfigLogger.debug("Entering start");
    // Page names must be initialised before any DBJobParams.pageNames lookup below.
    DBJobParams.initPageNames(); 
    // A cancel URL cached in an earlier wizard run is dropped so that it can be resolved again
    // from this request.
    removeCachedObject(pageInfo, "cancelURL");
    int firstPageNameIdx = 239;

    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "rac_cs_add_instance_page");

    String selectedItem = request.getParameter("selectedTarget"); 
    String selectedType = request.getParameter("selectedType"); 

    AddInstanceBean obj = (AddInstanceBean)getBean(pageInfo);

    // A preselected target is kept only when it is a host; any other type is ignored.
    if (selectedItem != null && selectedType != null) 
    {
      if (selectedType.equals("host")) 
      {
        obj.setSelectedTarget(selectedItem);
      }
    }

    Hashtable msg = new Hashtable();
    Hashtable emsg = new Hashtable();
    ResourceBundle rconfigBundle = getMsgBundle(pageInfo);
    RacDbConfigType dbType = RacDbConfigType.NONE;
    // If the configuration type cannot be determined, it stays NONE and the wizard continues on
    // the admin-managed path.
    try
    {
      RConfigLogger.debug(" getting db config type with target name " + obj.getTargetName());
      dbType = RacDatabaseUtil.getConfigurationType(obj.getTargetName());      
    } 
    catch(Exception e)
    {
      RConfigLogger.debug(" exception getting db config type " + e );
    }
    
    // The preconditions are checked in order and the first one that fails wins. Each failure shows
    // an error, hides the page and resets the bean, yet the credentials page name is still
    // returned.
    String credSegError = obj.initEMCredsSegmentBean(getRepositoryConnection(pageInfo) );
    if (credSegError != null) 
    {
      msg.put("mainText", credSegError);
      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);
 
      resetBean(pageInfo);
    } 
    else if (!obj.getIsRACDatabase()) 
    {
      msg.put("mainText", rconfigBundle.getString("DATABASE_NOT_RAC"));
      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);

      resetBean(pageInfo);
    } 
    else if (obj.getIsStandby()) 
    {
      msg.put("mainText", rconfigBundle.getString("ADD_DELETE_ON_STANDBY_NOT_SUPPORTED"));
      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);

      resetBean(pageInfo);
    } 
    else if (!obj.isDB10gR2orHigher()) 
    {
      msg.put("mainText", rconfigBundle.getString("VERSION_NOT_SUPPORTED"));

      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);
      
      resetBean(pageInfo);
    } 
    else if (obj.getClusterName() == null) 
    {
      msg.put("mainText", rconfigBundle.getString("NOT_CLUSTER"));

      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);
      
      resetBean(pageInfo);
    }
    // policy managed database: go to the server pool page
    else if ( dbType == RacDbConfigType.POLICY_MANAGED) 
    {     
      RConfigLogger.debug(" handle policy managed db");
      firstPageNameIdx = handlePolicyManagedDB(pageInfo);      
    } 
    else if ( (obj.getTargetRole()) != null && (!obj.getTargetRole().equalsIgnoreCase("sysdba"))) 
    {
      msg.put("mainText", rconfigBundle.getString("NOT_SYSDBA_USER"));

      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);
            
      resetBean(pageInfo);
    } 
    else 
    {
      request.setAttribute("showPage", "true");
    }      

    setPageNameIndex(pageInfo, firstPageNameIdx);
    return DBJobParams.pageNames[firstPageNameIdx];    
  }

  private int handlePolicyManagedDB(PageInfo pageInfo) 
  {
    AddInstanceBean bean = (AddInstanceBean)getBean(pageInfo);
    
    String cancelUrl = getCancelURL(pageInfo);
    // The cancel URL is resolved and cached first, so that the server pool edit page and the
    // return link use the same URL.
    String editPoolUrl = RacDatabaseUtil.getDatabaseSrvPoolUrl(bean.getTargetName(), bean.getDbSrvPools(), cancelUrl);
    bean.setCancelUrl(cancelUrl);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("OP_TYPE", "add");
    request.setAttribute("serverPoolEditPage", editPoolUrl);
    request.setAttribute("returnURL", cancelUrl);
    
    return 238;
  }

  protected String handlePrev(PageInfo pageInfo) throws ServletException, java.io.IOException
  {
    return super.handlePrev(pageInfo);
  }

  protected String handleSort(PageInfo pageInfo) throws ServletException, java.io.IOException
  {
    String pageName = super.handleSort(pageInfo);
    int pageNameIdx = getPageNameIndex(pageInfo);
    if (pageNameIdx == 232) 
    { 
      return DBJobParams.pageNames[232];
    }
    else
    {
      return pageName;
    }
  }

  protected String handleGoto(PageInfo pageInfo) throws ServletException, java.io.IOException
  {
    RConfigLogger.debug("Entering handleGoto, pageInfo="+pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    Object sourceObject;

    // The "tableNav" source and a missing source go straight to the parent handler; any other
    // source first saves the form into the beans.
    if (source != null && !source.equals("tableNav")) 
    {
      onSubmitForm(pageInfo);
      try 
      {
        sourceObject = getSourceObject(pageInfo, source);
      }
      catch (Exception e) 
      {
        RConfigLogger.error("AddinstanceController: " + e.getMessage());
        throw new ServletException(e.toString());
      }
      RConfigLogger.debug("handleGoto, sourceObject="+sourceObject);    
      if (sourceObject == null) 
      {
        return null; 
      }

      String value = request.getParameter("value");
      int pageNameIdx = getPageNameIndex(pageInfo);
      RConfigLogger.debug("pageNameIndex="+pageNameIdx);    
  
      if (pageNameIdx == 232) 
      { 
        HostListUI hostListUI = (HostListUI) sourceObject; 
        if (value != null && !value.equals("")) 
        {
          // value is a 1-based row number
          int rowIndex = Integer.parseInt(value) - 1;
          hostListUI.setIndexOfFirstVisibleRow(rowIndex);
        } 
        return DBJobParams.pageNames[232];  
      } 
    }  

    // if table_nav, fall through to here
    return super.handleGoto(pageInfo);
  }

/**
  * This function is used to create processbean instance , set all the variables of processbean and then starts the asynchronous page processing
  * @param pageInfo  
  * @param errors hashtable containing error messages
  * @param warnings hashtable containing warning messages
  * @param info hashtable containing informational messages
  * @param type kind of checks to run ("creds" or "hosts")
  */

  public void startProcessingChecks(PageInfo pageInfo, Hashtable errors,
                                    Hashtable warnings, Hashtable info,
                                    String type )
  {
    RConfigLogger.debug("Entering startProcessingChecks for type="+type);
    HttpServletRequest request = pageInfo.getServletRequest();
    
    AddInstanceBean obj = (AddInstanceBean)getBean(pageInfo);
    ProcessBean processBean = new ProcessBean();
    obj.createProcessBeanImpl( pageInfo, errors, warnings, info, processBean, type);
    setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, processBean));
  }

  protected int onNext(PageInfo pageInfo, int pageNameIdx) throws ServletException, java.io.IOException
  {
    RConfigLogger.debug("onNext, calling validatePage, pageNameIdx="+pageNameIdx);
    // A negative index means no page has been set yet, so the wizard restarts at the credentials
    // page with sequence 0.
    if (pageNameIdx < 0)
    {
      setPageSequence(pageInfo,0);  
      return 239;
    }
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    Help.setHelpTopic(request, "rac_cs_add_instance_page");
    // An invalid page keeps the user on the same page. For a valid page the real transition is
    // driven by the progress page and its events; the index returned here is only the nominal next
    // page.
    if (!validatePage(pageInfo, pageNameIdx)) 
    { 
      return pageNameIdx;
    }
    
    if (pageNameIdx == 239)
    {      
      return 232;
    }
    else if (pageNameIdx == 232)
    {
      return 235;
    } 
    else
    {
      return 235;
    }
    
  }  

  //--------------------------------------------------------------------------
  // EVENT METHODS
  //--------------------------------------------------------------------------

  /**
   * <P>Called if no action.
   * @param pageInfo 
   * pageInfo is the PageInfo parameter passed into a page's page processing
   * method.
   * @param event
   * String event type
   * @return String
   * @exception ServletException thrown by servlet
   * @exception java.io.IOException thrown by i/o failures
   **/
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, java.io.IOException
  { 
         
    RConfigLogger.debug("entering onEvent, event="+event);
    RConfigLogger.debug("setting help");
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "rac_cs_add_instance_page");    
    
    if (event.equals("cancel"))     
      return onCancel(pageInfo);       
    if (event.equals("submitJob"))
      return onSubmitJob(pageInfo);
    if (event.equals("viewJob"))
      return onViewJob(pageInfo);
    if (event.equals("hostlist"))
      return onLocalNodeCheck(pageInfo);
    if (event.equals("review"))
      return onHostList(pageInfo);
    return getDefaultPage(pageInfo);
  }

 /**
  * Checks if the Host selected is local.
  * @param pageInfo
  * PageInfo object
  */
  public String onLocalNodeCheck(PageInfo pageInfo)
  {
    RConfigLogger.debug("Entering onLocalNodeCheck");
    HttpServletRequest request = pageInfo.getServletRequest();
    AddInstanceBean radd = (AddInstanceBean)getBean(pageInfo);
    // Reads the result of the asynchronous "creds" checks started by validatePage; the process
    // bean impl must already exist, so this event is only valid after that check has run.
    boolean bRetValue = radd.getProcessBeanImpl().getReturnValue();
    Hashtable pageErr = (Hashtable)radd.getProcessBeanImpl().getPageErrors();
    Hashtable pageWarn = (Hashtable)radd.getProcessBeanImpl().getPageWarns();
    
    // Errors take precedence over warnings, and only one of the two tables is shown; when both are
    // empty the message attributes are cleared so that an old message is not shown again.
    if(pageErr.size()!=0)
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", pageErr);
    }
    else if(pageWarn.size()!=0)
    {
      request.setAttribute("messageType", "warning");
      request.setAttribute("msgBox", pageWarn);
    }
    else
    {
      request.setAttribute("messageType", null);
      request.setAttribute("msgBox", null);
    }  
    
    RConfigLogger.debug("bRetValue="+bRetValue);  
  
    if ( !bRetValue )
    {
      // A failed credentials check moves the sequence back by one and returns to the credentials
      // page (239) instead of moving forward.
      int pageSeq = getPageSequence(pageInfo);
      setPageSequence(pageInfo,pageSeq-1);  
      this.setPageNameIndex(pageInfo, 239);
      return DBJobParams.pageNames[239];
    }
    else
    {
      // The host list is filled only after the credentials check has passed, because populating it
      // needs the credentials that were checked.
      populateHostListDataSourceBean(pageInfo);
      return DBJobParams.pageNames[232];
    }  
  }

 /**
  * Handles the result of the host list checks; goes back to the host list
  * page on failure, otherwise to the review page.
  * @param pageInfo
  * pageInfo
  */

  public String onHostList(PageInfo pageInfo)
  {
    RConfigLogger.debug("Entering onHostListCheck");
    HttpServletRequest request = pageInfo.getServletRequest();
    AddInstanceBean radd = (AddInstanceBean)getBean(pageInfo);
    // Reads the result of the asynchronous "hosts" checks started when validating the host list
    // page (232).
    boolean bRetValue = radd.getProcessBeanImpl().getReturnValue();
  
    Hashtable pageErr = (Hashtable)radd.getProcessBeanImpl().getPageErrors();
    Hashtable pageWarn = (Hashtable)radd.getProcessBeanImpl().getPageWarns();
 
    if(pageErr.size()!=0)
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", pageErr);
    }
    else if(pageWarn.size()!=0)
    {
      request.setAttribute("messageType", "warning");
      request.setAttribute("msgBox", pageWarn);
    }
    else
    {
      request.setAttribute("messageType", null);
      request.setAttribute("msgBox", null);
    }  
    
    RConfigLogger.debug("bRetValue="+bRetValue);  
    if ( !bRetValue )
    {
      int pageSeq = getPageSequence(pageInfo);
      // On a failed host check the credentials page (239) is recorded as the page two steps back
      // and the sequence is moved back by one, so that Previous from the host list still reaches
      // the credentials page.
      super.addPageIntoPrevPageIndices(pageInfo, pageSeq-2, 239);
      setPageSequence(pageInfo,pageSeq-1);  
      this.setPageNameIndex(pageInfo, 232);
      return DBJobParams.pageNames[232];
    }
    else
    {
      // Success leads to the review page (235).
      return DBJobParams.pageNames[235];
    }
  }



  protected String onCancel(PageInfo pageInfo)
  {
    // The bean is reset before the redirect, but the cancel URL stays cached until the forward has
    // been built from it.
    resetBean(pageInfo);
    PageForward dbMntPage = new PageForward(getCancelURL(pageInfo), true);
    setPageForward(pageInfo, dbMntPage);
    // The cached URL is removed only after the forward is built, so that the redirect uses the URL
    // resolved for this session.
    removeCachedObject(pageInfo,"cancelURL");
    return null;
  }

  //--------------------------------------------------------------------------

  /**
   * Returns the home page site map page number.
   * @return String value representing the home page.
   **/
  protected String getSitemapPageNum() 
  {
    return SitemapConstants.SERVER_STR;
  }

  /**
   * Performs needed actions for the view job button, including setting up the
   * forward page, then calling resetBean and returning null.
   * @param pageInfo 
   * PageInfo Object
   * @return String
   **/
  protected String onViewJob(PageInfo pageInfo) 
  {
    RConfigLogger.debug("entering onViewJob");
    AddInstanceBean rcon = (AddInstanceBean)getBean(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    // The job summary path is taken relative to the web application context.
    PageForward jobSummaryPage = new PageForward(request.getContextPath() + rcon.getJobSummary(), true);
    setPageForward(pageInfo, jobSummaryPage);

    resetBean(pageInfo);

    return null;
  }

  /**
   * Overrides getNavigatorPath to add the target links and a link for
   * the extended wizard text. 
   * @param pageInfo 
   * pageInfo is the PageInfo parameter passed into a page's page processing
   * method.
   * @return Link[]
   **/
  public Link[] getNavigatorPath(PageInfo pageInfo) 
  {
    RConfigLogger.debug("Entering getNavigatorPath");
    Vector links = new Vector();

    DBJobObjectLinkFactory.addTargetLinks(pageInfo, links,
        Integer.parseInt(SitemapConstants.HOME_STR));

    ResourceBundle rconfigBundle = getMsgBundle(pageInfo);
    AddInstanceBean obj = (AddInstanceBean)getBean(pageInfo);

    Link tmpLink = new Link();
    tmpLink.setText(rconfigBundle.getString("ADD_WIZARD"));
    links.addElement(tmpLink);

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  private ResourceBundle getMsgBundle(PageInfo pageInfo) 
  {
    AddInstanceBean obj = (AddInstanceBean)getBean(pageInfo);
    return obj.getMsgBundle();
  }

  /**
   * Returns the appropriate String to be used for the header according to which
   * page the user is currently on.
   * @param pageInfo 
   * PageInfo Object
   * @return String 
   **/
  protected String getPageHeader(PageInfo pageInfo) 
  {
    RConfigLogger.debug("getPageHeader");
    ResourceBundle msgBundle = getMsgBundle(pageInfo);
    AddInstanceBean obj = (AddInstanceBean)getBean(pageInfo);
    RConfigLogger.debug("getBean="+obj);
    String fileName = pageInfo.getFileName();
    String header = msgBundle.getString("RCONVERT_WIZARD");

    // The header falls back to RCONVERT_WIZARD when the file name matches none of the known wizard
    // pages.
    if (fileName.equals(DBJobParams.pageNames[239])) 
    {
      header = msgBundle.getString("SPECIFY_CREDENTIALS");
    }
    else if (fileName.equals(DBJobParams.pageNames[232]))  
    {
      header = msgBundle.getString("HOST_SELECTION");
    }
    else if (fileName.equals(DBJobParams.pageNames[233])) 
    {
      header = msgBundle.getString("OPTIONS");
    }
    else if (fileName.equals(DBJobParams.pageNames[235])) 
    {
      header = msgBundle.getString("REVIEW");
    }
    else if (fileName.equals(DBJobParams.pageNames[238])) 
    {
      header = msgBundle.getString("POLICY_MANAGED_DB_ADD");
    }
    return header;
  }

  //--------------------------------------------------------------------------
  
  /**
   * Preserves state of checkboxes.
   * @param pageInfo 
   * PageInfo Object
   * @param pageNameIdx
   * int containing the page's pageNameIndex
   **/
  protected void setCheckBoxes(PageInfo pageInfo, int pageNameIdx) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    AddInstanceBean obj = (AddInstanceBean)getBean(pageInfo);
    if (pageNameIdx == 232) 
    { 
      HostListDS ds = (HostListDS) getHostListDataSourceBean(pageInfo);
      ds.setSelectedRows(request, "hostListUI");
    }
    // The bean is stored again after the checkbox state has been applied.
    setBean(pageInfo, obj); 
  }

 /**
  * Populates the host list and preselects the selected target, if any.
  */
  
  protected void populateHostListDataSourceBean(PageInfo pageInfo) 
  {
    try 
    {
      HostListDS ds = (HostListDS) getHostListDataSourceBean(pageInfo);
      ds.populate();

      // Paging restarts at the first row each time the list is filled.
      ds.getHostListUI().setIndexOfFirstVisibleRow(0);			 

      AddInstanceBean radd = (AddInstanceBean)getBean(pageInfo);

      // Preselects the first host whose name equals the target chosen at start; if no host
      // matches, nothing is selected.
      if (radd.getSelectedTarget() != null)
      {
        // look for selected target's row number and use for the selected index
        ArrayList arrList = radd.getHostList();    
        for (int i=0; i<arrList.size(); i++)
        {
          HostListItem oItem = (HostListItem) arrList.get(i);
          if (oItem.getName().equals(radd.getSelectedTarget()))
          {
            ds.setSelectedIndex(i); 
            break;
          }
        }
      }

    } 
    catch (Exception e) 
    {
      RConfigLogger.error(e.getMessage());
    }
  }

/**
  * Validates each page at the time of clicking Next button. On each error,
  * the errors are stored in a hashtable and similarly, warnings are stored in
  * warnings hashtable. This is used to display the appropriate error and warning
  * messages on the JSP page.
  * @param pageInfo
  * PageInfo Object 
  * @param pageNameIdx
  * integer pagenameindex to indicate which particular page
  * @return boolean
  * true if page was valid, false if otherwise
*/  
  protected boolean validatePage(PageInfo pageInfo, int pageNameIdx)
  {
    RConfigLogger.debug("Enter validatePage");
    HttpServletRequest request = pageInfo.getServletRequest();

    AddInstanceBean addbean = (AddInstanceBean)getBean(pageInfo);
    RConfigLogger.debug("addbean="+addbean);
    String error = null;
    
    ResourceBundle rconfigBundle = getMsgBundle(pageInfo);
    Hashtable errors = new Hashtable();
    Hashtable warnings = new Hashtable();
    Hashtable info = new Hashtable();

    boolean valid = false;
    
    RConfigLogger.debug("AddinstanceController: Enter validatePage pageInfo = "
                         + pageInfo + " pageNameIdx = " + pageNameIdx);
                                                    
    if (pageNameIdx == 239)
    {
      boolean errorFlag = false;      
      try 
      {
        // need to handle EM creds segments, including those displayed on ASM Credentials Page
        addbean.handleCredsBeanSelection();
      } 
      catch (Exception e) 
      {        

        errors.put("mainText", e.getMessage());
        errorFlag = true;
      } 
    
      // Checks run only when the credentials selection did not throw and the ASM credentials are
      // valid; startProcessingChecks forwards to the progress page, so the next page is decided
      // later in onLocalNodeCheck.
      if ((errorFlag == false) && addbean.validateASMComboCreds(pageInfo, errors)) 
      {
        startProcessingChecks(pageInfo, errors, warnings, info, "creds");
        valid = true;
      }

    }
    else if (pageNameIdx == 232)
    {
      ArrayList selectedHosts = addbean.getSelectedHostList(); 
      // Exactly one host must be selected: none gives SINGLE_HOST_SELECTION, more than one gives
      // ONLY_ONE_HOST.
      if ( (selectedHosts == null) || (selectedHosts.size() == 0) ) 
      {
        error = rconfigBundle.getString("SINGLE_HOST_SELECTION");
        errors.put("mainText", error);
      } 
      else 
      {
        if (selectedHosts.size() > 1) 
        {
          error = rconfigBundle.getString("ONLY_ONE_HOST");
          errors.put("mainText", error);
        } 
        else 
        {
          // An instance name that is blank after trimming counts as empty.
          if ((addbean.getNewInstanceName() == null) 
                || (addbean.getNewInstanceName().trim().length() == 0) ) 
          {
            error = rconfigBundle.getString("INSTANCE_NAME_EMPTY");
            errors.put("mainText", error);
          } 
          else 
          {      
            // Windows service credentials must be resolved before the host checks start; if
            // resolving them throws, the checks are not started and the page stays invalid.
            if( addbean.isWinSecHome() )
            {
              try 
              {
                addbean.handleWindowsServiceCredsSelection();
                startProcessingChecks(pageInfo, errors, warnings, info, "hosts");
                valid = true;
              } 
              catch (Exception e) 
              {
                error = e.getMessage(); 
                errors.put("mainText", error);
              }
            }            
            else
            {
              startProcessingChecks(pageInfo, errors, warnings, info, "hosts");
              valid = true;
            }
          }
        }
      }
    }
    else if (pageNameIdx == 235)
    {
      // The review page has nothing to validate.
      valid = true;
    }
        
    // Only one message table is shown, errors before warnings; the check tables are passed to the
    // asynchronous process, so they are normally still empty at this point.
    if (errors.size()!=0)
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
    }
    else if (warnings.size()!=0)
    {
      request.setAttribute("messageType", "warning");
      request.setAttribute("msgBox", warnings);
    }
    else
    {
      request.setAttribute("messageType", null);
      request.setAttribute("msgBox", null);
    }      
    RConfigLogger.debug("AddinstanceController: Leave validatePage valid = "+ valid);  
    return valid;
  }


 
  
  /**
   * Invokes onSubmitForm to facilitate synchronization between html and
   * beans, then submits the job. 
   * @param pageInfo 
   * PageInfo Object  
   * @return String
   * @exception ServletException 
   * @exception java.io.IOException 
   **/
  protected String onSubmitJob(PageInfo pageInfo) throws ServletException, java.io.IOException 
  {
    RConfigLogger.debug("Submitting Job");
    Hashtable errors = onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    // Form errors keep the user on the page named by the request's "pageName" parameter, and no
    // job is submitted.
    if (errors != null && !errors.isEmpty()) 
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
    
      return pageName;
    }
    
    AddInstanceBean addbean = (AddInstanceBean)getBean(pageInfo);
    EMConnection repConn    = getRepositoryConnection(pageInfo); 
    addbean.setRepositoryConnection(repConn);
    Exception saveException = null;
    try 
    {
      addbean.submitRConfigJob();
    } 
    catch (Exception e) 
    {
      saveException = e;
    }
    
    errors = new Hashtable();
    ResourceBundle rconfigBundle = getMsgBundle(pageInfo);

    if (saveException != null)  
    {  
       errors.put("titleText",rconfigBundle.getString("JOB_FAILURE"));
       errors.put("mainText",saveException.getMessage());
       request.setAttribute("messageType", "error");
       request.setAttribute("msgBox", errors);
       
       return DBJobParams.pageNames[237];       
    }  
    
    String viewJobMsg = getMsgBundle(pageInfo).getString("VIEW_JOB");
    request.setAttribute("viewJobMsg", viewJobMsg);    

    return DBJobParams.pageNames[236];
  }

  protected String getCancelURL(PageInfo pageInfo)
  {
    String cancelURL = null;

    // get the cancel URL from the cache
    cancelURL = (String)getCachedObject(pageInfo, "cancelURL");
    RConfigLogger.debug("cancelURL from cache="+cancelURL);    
    if ( (cancelURL != null) && !cancelURL.equals(""))
    {
      return cancelURL;
    }

    // get the cancel URL from request
    HttpServletRequest request = pageInfo.getServletRequest();
    cancelURL = request.getParameter("cancelURL");
    RConfigLogger.debug("cancelURL from request.getParameter="+cancelURL);    
    // A cancel URL taken from the request is used only when it points into this server; otherwise
    // the parent default is used instead, because the result becomes a redirect target in
    // onCancel.
    if (cancelURL != null && !isLocalURL(cancelURL))
    {
      cancelURL = null;
    }
    if (cancelURL == null)     // use the default cancel URL
    {   
      cancelURL = super.getCancelURL(pageInfo);
      RConfigLogger.debug("cancelURL default="+cancelURL);    
    }

    // Only a non-empty URL is cached; when nothing usable is found the empty string is returned
    // and nothing is cached, so the next call tries again.
    if (cancelURL != null && !cancelURL.equals("") )
    {
      setCachedObject(pageInfo, "cancelURL", cancelURL);
      return cancelURL;
    }

    return "";
  }

  // true if the URL has neither a scheme nor a host, i.e. points into this server
  private static boolean isLocalURL(String url)
  {
    String u = url.trim();
    // Control characters are checked first so that a tab or newline placed inside a scheme cannot
    // split it and slip past the colon scan below.
    for (int i = 0; i < u.length(); i++)
    {
      if (u.charAt(i) < 0x20)
      {
        return false;
      }
    }
    // A leading "//" or a backslash variant would be read as a host reference relative to the
    // scheme, so these forms are refused even though they contain no colon.
    if (u.startsWith("//") || u.startsWith("\\") || u.startsWith("/\\"))
    {
      return false;
    }
    // Only the part before the first path, query or fragment delimiter can hold a scheme, so the
    // scan stops there and colons later in the URL are allowed.
    for (int i = 0; i < u.length(); i++)
    {
      char c = u.charAt(i);
      if (c == ':')
      {
        return false;
      }
      if (c == '/' || c == '?' || c == '#')
      {
        break;
      }
    }
    return true;
  }

  
   /**
    * Inidicates whether the SYSDBA credentials need to be set for this page.
    * @return boolean  
    **/
    protected boolean useSYSDBACreds()
    {
      return true;
    }
    
    protected void populatePageSegmentBeans(HttpServletRequest request,
                                            boolean allowPrivateCache)
    {
      PageSegmentContext[] psc = getPageSegmentContexts(request);
      
      if (psc == null)
      {
        RConfigLogger.debug("PageSegmentContext's not available.");
        return;
      }
  
      String event = request.getParameter("event");
      RConfigLogger.debug("event = "+event);
  
      int pageNameIdx = getPageNameIdx(request);
      RConfigLogger.debug("pageNameIdx = "+pageNameIdx);
  
      AddInstanceBean bean = (AddInstanceBean)getCachedObject(request, "defaultBean");
      // Credential segments are filled only when a default bean exists and the event is "start" or
      // a "credseg_" event, or the page is the credentials page (239) or the host list page (232).
      if (( bean != null ) && 
          (event != null && (event.equalsIgnoreCase("start") || event.startsWith("credseg_")) ||
            pageNameIdx == 239 || pageNameIdx == 232 )
         )
      {
        populateCredsPageSegmentBeans(bean, request, allowPrivateCache);
      
      }
    }

    // sets the host, ASM and Windows service credential segment beans
    private void populateCredsPageSegmentBeans(AddInstanceBean obj, HttpServletRequest request,
                                               boolean allowPrivateCache)
    {
      PageSegmentContext[] psc = getPageSegmentContexts(request);
    
      if (psc == null || obj == null)
      {     
        return;
      }
      EMCredsSegmentBean credsSegmentBean = obj.getEMCredsSegmentBean();
      EMCredsSegmentBean asmCredsSegmentBean = obj.getASMCredsSegmentBean();
      EMCredsSegmentBean winSvcCredsSegmentBean = obj.getWinSvcCredsSegmentBean();
    
      // Segment context 0 always gets the host credentials. Context 1 gets the ASM credentials and
      // context 2 the Windows service credentials, each only when present; any further contexts
      // are left unchanged.
      psc[0].setPageSegmentBean(credsSegmentBean); //set the original one
    
      for (int i=0; i<psc.length; i++) 
      {
        if (i==0) 
        {
          RConfigLogger.debug("Setting source-db host EMCredsSegmentBean in PageSegmentBean.");
          psc[i].setPageSegmentBean(credsSegmentBean);          
        }
      
        if (i==1 && asmCredsSegmentBean !=null) 
        {
          RConfigLogger.debug("Setting destination ASM EMCredsSegmentBean in PageSegmentBean.");
          psc[i].setPageSegmentBean(asmCredsSegmentBean);         
        }       
        if (i==2 && winSvcCredsSegmentBean !=null) 
        {
          RConfigLogger.debug("Setting destination WIndows Svc EMCredsSegmentBean in PageSegmentBean.");
          psc[i].setPageSegmentBean(winSvcCredsSegmentBean);         
        }       
      }            
    }
    
    // retrieve pageNameIdx from the cache; -1 if it is not set
    private int getPageNameIdx(HttpServletRequest request)
    {
      // The cached page index is stored as a string; a value that is not a number throws
      // NumberFormatException.
      String pageNameIdx = (String)getCachedObject(request, "pageNameIndex");      
      if (pageNameIdx!=null)
      {
        return Integer.parseInt(pageNameIdx);
      }
      return -1;
    }
  
}
