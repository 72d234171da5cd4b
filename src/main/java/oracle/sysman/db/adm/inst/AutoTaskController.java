/*
 * Drives the pages for automated maintenance tasks: a status page with a timeline, a configuration
 * page and a scheduler summary page, all served through this one controller path. Every handler
 * fetches a single AutoTask bean, cached through getCachedObject under its class name and rebuilt
 * when the client locale changes, so form state such as selections, sort order and the reference
 * date lasts across requests. onEvent dispatches on the "event" parameter, usually calling
 * onSubmitForm first to copy posted values into the bean, then refreshing bean data and returning
 * the view path to render. URL helpers rebuild links to sibling pages and copy target, type,
 * cmeTarget and cmeType from the current request so each link stays bound to the same target.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.AutoTaskMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.img.ImageUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.adm.instance.autotask.AutoTask;

/**
 * Controller class for viewing the status of automated system task jobs
 */
public class AutoTaskController extends DBController 
{

  /**
   * Help topic ids are built as HELP_PREFIX + page key + HELP_SUFFIX; for example the scheduler
   * page uses "oemdba_consens_scheduler_central_page".
   */
  private static final String HELP_PREFIX = "oemdba_consens_";
    private static final String HELP_SUFFIX = "_page";

  /**
   * View path returned by onConfirmationPrompt for the yes/no prompt shown before enabling
   * automatic SQL tuning.
   */
  private static String CONFIRM_JSP = 
      "/database/confirmation";
  
  /**
   * View path returned by onClarification, the information page shown when automatic SQL tuning is
   * already enabled.
   */
  private static String INFORMATION_JSP = 
      "/database/information";
  
  /**
   * Gets the back URL for the page.
   * 
   * @param pageInfo the <code>PageInfo</code> object.
   * 
   *  @return String <code>String</code> containing the Back action URL.
   */
  protected String getBackURL(PageInfo pageInfo)
  {
    // The back action returns to the configuration page URL, which carries the same target
    // parameters.
    return getConfigURL(pageInfo);
  }

  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    // The two-argument inherited form handler does the generic copy of posted values; its table is
    // handed back unchanged to the caller.
    Hashtable table = onSubmitForm(pageInfo, null);
    AutoTask bean = (AutoTask)getBean(pageInfo);
    
    //----------------------------------------------------
    // After the call above which modifies the controller,
    // we might need to reset the reference date if the
    // user had manually changed it. 

    if (bean.isReset()) {
      bean.setStartDate(null);
      bean.setReset(false);
    }
    
    
    // Applies the window check boxes and option values posted by the configuration page onto the
    // bean's lists; it does nothing when the request carries neither length parameter.
    handleConfigAttributes(pageInfo);
    
    return table;
  }

  /**
   * Builds a fresh AutoTask bean bound to this request's connection, client locale and CDB/PDB
   * flags. On AdminObjectException the error title and text are stored in the "errors" request
   * attribute and the method returns whatever bean was assigned, which is null if the factory
   * lookup itself failed.
   */
  private AutoTask getNewBean(PageInfo pageInfo, String event) 
  {
     
    HttpServletRequest request = pageInfo.getServletRequest();
    AutoTask bean = null;
    try
    {
      // use AdminObjectFactory in order to cache the bean.
      final AdminObjectContext context = new AdminObjectContext();

      bean = (AutoTask)AdminObjectFactory.getExistingObject(
         AutoTask.class.getName(),
         "AutoTask", context,
         false);
         bean.setEMConnection(getEMConnection(pageInfo));
      bean.setLocale(NLSUtil.getClientLocale(request));
      
      bean.setCDB(this.isCDB());
      bean.setPDB(this.isPDB());
      

      // on the configuration page reinitialize everything,
      // including the default selections
      final String  pageName = request.getParameter("pageName");
      // Only a request for the configuration page triggers initializeAll and the window URL setup;
      // for other pages the new bean gets no default selections here.
      if ("/database/instance/autotask/config".equals(pageName)) 
      {
        bean.initializeAll();
        bean.setWindowsURL(pageInfo);
        
      }
    }
    catch (AdminObjectException e)
    {
      // Errors go into a Hashtable with titleText and mainText keys under the "errors" attribute,
      // the same shape used by the other error branches in this controller.
      final ResourceBundle bundle = NLSUtil.getBundle(AutoTaskMsg.class.getName(), request);
      final Hashtable errors = new Hashtable();
      errors.put("titleText", bundle.getString("ERROR"));
      errors.put("mainText", e.toString());
      request.setAttribute("errors", errors);
    }
    

    return bean;
  }

  protected Object getAutoTask(PageInfo pageInfo)
  {
    final String name = AutoTask.class.getName();
    // The cache key is the fully qualified AutoTask class name, so every page of this controller
    // shares one bean.
    AutoTask bean = (AutoTask) getCachedObject(pageInfo,
      name);
      HttpServletRequest request = pageInfo.getServletRequest();

    // First request: create the bean and cache it.
    if (bean == null)
    {
      bean = getNewBean(pageInfo, null); 
      setCachedObject(pageInfo, name, bean);
    }
    else
    {
      //----------------------------------------------------------
      // note the check for locale since it is possible that 
      // a user can change the preference for locale in the 
      // preferenes page in the middle of using the autotask
      // scheduler!
      //-------------------------------------------------------------
      final Locale  curLocale = bean.getLocale();
      final Locale  newLocale = NLSUtil.getClientLocale(request);
        // A null client locale keeps the cached bean; only a different non-null locale replaces
        // it. For example a switch from en_US to de_DE rebuilds the bean, and the reset flag then
        // makes onSubmitForm clear the start date.
        if (newLocale != null && !newLocale.equals(curLocale)) {
           bean = getNewBean(pageInfo, null); 
           setCachedObject(pageInfo, name, bean);
           bean.setReset(true);  // need to reset reference date..
        }
      
    }
    
    // Connection and locale are set again on every call, cached bean or not, so the bean works
    // with this request's connection.
    bean.setEMConnection(getEMConnection(pageInfo));
   bean.setLocale(NLSUtil.getClientLocale(request));
    return bean;
  }  
  
  /**
   * Inherited hook; every handler here reaches the bean through it.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    return getAutoTask(pageInfo);
  }
  
  /**
   * Prepares the status page: request attributes for the current-time marker, the timeline chart
   * URL and the status icons, then column info on the bean. Image paths are rooted at the context
   * path, e.g. context "/em" yields "/em/images/database/autotask/failed.gif".
   */
  public String getDefaultPage(PageInfo pageInfo)
  {
    final HttpServletRequest request = pageInfo.getServletRequest();
    // getCurrentTime and getTimeLineURL both read from the bean, so callers set up its status
    // first, as the doLoad, go and ok branches do with initStatus.
    request.setAttribute("currentTime", getCurrentTime(pageInfo));
    request.setAttribute("timeLine", getTimeLineURL(pageInfo));
    request.setAttribute("pageName","autotask");

    String path = request.getContextPath();
  
    request.setAttribute("leftImage", path + "/images/database/autotask/datepick_left.gif");
    request.setAttribute("rightImage", path + "/images/database/autotask/datepick_right.gif");
    request.setAttribute("succeededImage",
        path + "/images/database/autotask/succeeded.gif");
    
    request.setAttribute("failedImage",
          path + "/images/database/autotask/failed.gif");
    request.setAttribute("executedImage",
      path + "/images/database/autotask/exec.gif");
    
    request.setAttribute("scheduledImage",
      path + "/images/database/autotask/sched.gif");
    
    request.setAttribute("disabledImage",
        path + "/images/database/autotask/disabled.gif");

    
    AutoTask bean = (AutoTask) getBean(pageInfo);
    bean.setStatusColumnInfo();

      
      Help.setHelpTopic(request, HELP_PREFIX+"automated_maintenance"+HELP_SUFFIX);

   // View path of the status page, also used for every fall-through in onEvent.
   return "/database/instance/autotask/autotask";
  }

  /**
   * Adds the configuration page's task links and window column layout; setRequestAttributes calls
   * it only for the doConfig event or the configuration page.
   */
  private void setConfigAttributes(PageInfo pageInfo)
  {
    // set task link params
    HttpServletRequest request = pageInfo.getServletRequest();
    
    AutoTask bean = (AutoTask)getBean(pageInfo);
    
    // The statistics-gathering link asks to forward and carries an encoded cancel URL so that page
    // can return here; the SQL tuning link carries neither.
    request.setAttribute("optLink", AutoTask.getConfigLink(pageInfo, "OPT_STATS_GATHER")
      + "&forward=true&cancelURL=" + URLUtil.encode(AutoTask.getOptConfigCancelURL(pageInfo)));
    request.setAttribute("sqlLink", AutoTask.getConfigLink(pageInfo, "AUTO_SQL_TUNING"));
    
    
     
    bean.setWindowColumnInfo();
    
  }
  
  /**
   * Only sets the help topic; the data shown comes from the bean prepared by the calling branch
   * and from setRequestAttributes.
   */
  public String getConfigPage(PageInfo pageInfo)
 {
   final HttpServletRequest request = pageInfo.getServletRequest();
   Help.setHelpTopic(request, HELP_PREFIX+"automated_maintenance_configuration"+HELP_SUFFIX);
   return "/database/instance/autotask/config";
 }

/**
 * Gives the scheduler summary page its three destinations: the status page, the scheduler jobs
 * page and the jobs table.
 */
public String getSchedulerPage(PageInfo pageInfo)
{

  final HttpServletRequest request = pageInfo.getServletRequest();
  request.setAttribute("pageName","scheduler");
  
  request.setAttribute("autoDest", getAutoTaskURL(pageInfo));
  request.setAttribute("schedulerDest", getOraSchedulerURL(pageInfo));
  request.setAttribute("jobDest", getEMJobsURL(pageInfo));
  
  Help.setHelpTopic(request, HELP_PREFIX+"scheduler_central"+HELP_SUFFIX);

  return "/database/instance/autotask/scheduler";
}


  /**
   * Returns the URL for the autoTask scheduler central form
   *
   * @param pageInfo the <code>PageInfo</code> object
   *
   * @return The URL for the scheduler central page
   */
  public static String getSchedulerCentralURL(final PageInfo pageInfo){
    // Links to this controller with pageName=scheduler and no event, which onEvent routes to the
    // scheduler page.
    final HashMap props = new HashMap(1);
    props.put("pageName", "scheduler");
    final HttpServletRequest request = pageInfo.getServletRequest();
    String url = URLUtil.getURL(request.getContextPath()+
                             request.getServletPath()+
                             "/"+
                             "database/instance/autoTask",
                             props,
                             null,
                             true);

    // Copies target, type, cmeTarget and cmeType from the current request so the link addresses
    // the same target.
    return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
  }



  /**
   * Returns the URL for autoTask
   *
   * @param pageInfo the <code>PageInfo</code> object
   *
   * @return The URL for the autoTask page
   */
  public static String getAutoTaskURL(final PageInfo pageInfo){
    // The doLoad event makes onEvent call initStatus before rendering, so this link shows
    // refreshed task status.
    final HashMap props = new HashMap(2);
    props.put("pageName", "autotask");
    props.put("event", "doLoad");
    final HttpServletRequest request = pageInfo.getServletRequest();
    String url = URLUtil.getURL(request.getContextPath()+
                                request.getServletPath() +
                                "/"+
                                "database/instance/autoTask",
                                props,
                                null,
                                true);
    return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
  }


  
  /**
   * Returns the URL for the automated maintenance configuration page
   *
   * @param pageInfo the <code>PageInfo</code> object
   *
   * @return String the URL for the configuration page
   */
  public static String getConfigURL(final PageInfo pageInfo){
   final HashMap  props = new HashMap(2);
   // pageName holds the full view path because getNewBean, handleSort and the header logic compare
   // against that exact string; the configure event only saves the form and renders the
   // configuration page.
   props.put("pageName", "/database/instance/autotask/config");
       props.put("event", "configure");
   final HttpServletRequest request = pageInfo.getServletRequest();
       final String  url = URLUtil.getURL(request.getContextPath() +
                                request.getServletPath() +
                                "/" +
                                "database/instance/autoTask",
                                props,
                                 null,
                                 true);

    return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
  }



  /**
   * Returns the URL for Oracle Scheduler Homepage
   *
   * @param pageInfo the <code>PageInfo</code> object
   *
   * @return String the URL for Oracle Scheduler Homepage
   */
  private String getOraSchedulerURL(final PageInfo pageInfo){
    // No extra properties are added; only the target parameters are appended below.
    final HashMap  props = new HashMap(1);
    final HttpServletRequest request = pageInfo.getServletRequest();
    final String url = URLUtil.getURL(request.getContextPath()+
                                      request.getServletPath()+
                                      "/"+
                                      "database/instance/schr/jobs",
                                      props,
                                      null,
                                      true);

    return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
  }


  /**
   * Returns the URL for the Jobs tab
   *
   * @param pageInfo the <code>PageInfo</code> object
   *
   * @return String the URL for the Jobs tab
   */
  private String getEMJobsURL(final PageInfo pageInfo) {
    final HttpServletRequest request = pageInfo.getServletRequest();
     // Unlike the other URL helpers, no target parameters are appended to this path.
     return request.getContextPath()+
            request.getServletPath()+
            "/"+
            "jobs/jobsTable";
  }

  /**
   * Returns the pageName
   *
   * @param   pageInfo the <code>PageInfo</code> object
   *
   * @returns String the pageName
   */
  private String getPageName(final PageInfo pageInfo){
    final HttpServletRequest request = pageInfo.getServletRequest();
    // Defaults to "autotask" when absent, so handleSort falls back to the status page.
    String pageName = request.getParameter("pageName");
    if (pageName == null)
      pageName = "autotask";

    return pageName;
  }
  

  /**
   * Copies posted values onto the bean's window list and option list. The window part needs
   * "window:length" and reads window:opt:i, window:seg:i and window:sql:i for each row i; the
   * option part needs "option:length" and reads row 0 for resource values and row 1 for service
   * values.
   */
  private void handleConfigAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String key;
    String length = request.getParameter("window:length"); 
   
    if (length != null)
    {
      // A non-numeric length throws NumberFormatException; len must not exceed the number of items
      // in the bean's window list.
      int len = Integer.parseInt(length);
      AutoTask obj = (AutoTask)getBean(pageInfo);
      // get boolean values disabled
      boolean bDisabled = ("FALSE".equals(obj.getEnabled())); 
      boolean bOptDisabled = ("FALSE".equals(obj.getOptEnabled())) || bDisabled; 
      boolean bSegDisabled = ("FALSE".equals(obj.getSegEnabled())) ||  bDisabled;
      boolean bSqlDisabled = ("FALSE".equals(obj.getSqlEnabled())) ||  bDisabled;
      
       
      GenDataObjectList list = (GenDataObjectList)obj.getWindowList();
      for (int i = 0; i < len; i++)
      {
          DictionaryData clist = (DictionaryData)list.getItem(i);
          //Get opt
          String existStr = "FALSE";
          key="window:opt:" + i;
          if (key != null)
          {
             String val = request.getParameter(key);
             if (val != null && !val.equals(""))
                  existStr = val;
          }
          // Disabled tasks keep their stored value rather than getting the default "FALSE".
          if (!bOptDisabled)
          {
              clist.put("opt", existStr); 
          }          
          
          //Get seg
          existStr = "FALSE";
          key="window:seg:" + i;
          if (key != null)
          {
              String val = request.getParameter(key);
              if (val != null && !val.equals(""))
                  existStr = val;
          }
          if (!bSegDisabled)
          {
              clist.put("seg",existStr); 
          }

          //Get sql
          existStr = "FALSE";
          key="window:sql:" + i;
          if (key != null)
          {
              String val = request.getParameter(key);
              if (val != null && !val.equals(""))
                  existStr = val;
          }
          if (!bSqlDisabled)
          {
              clist.put("sql",existStr); 
          }
      }
  }
    length = request.getParameter("option:length"); 
  
    if (length != null)
    {
      // the length value is only validated here
      Integer.parseInt(length);
      // Expects at least two items in the option list: index 0 for resource settings, index 1 for
      // service settings.
      AutoTask obj = (AutoTask)getBean(pageInfo);
     
      GenDataObjectList list = (GenDataObjectList)obj.getOptionList();
      DictionaryData clist = (DictionaryData)list.getItem(0);
      
      // get "resource" properties 
     key="option:optRsc:0";
     if (key != null)
      {
         String val = request.getParameter(key);
         // Here a null parameter leaves the stored value, while an empty string is stored as
         // posted, unlike the window flags.
         if (val != null)
             clist.put("optRsc",val);
      } 
      key="option:healthRsc:0";
      if (key != null)
      {
         String val = request.getParameter(key);
         if (val != null)
          clist.put("healthRsc",val);
      }
     // get sql/ segment resource for 11g 
     key="option:segRsc:0";
     if (key != null)
     {
       String val = request.getParameter(key);
       if (val != null)
          clist.put("segRsc",val);
     }
     key="option:sqlRsc:0";
     if (key != null)
     {
        String val = request.getParameter(key);
        if (val != null)
          clist.put("sqlRsc",val);
     }
      // The second row of the option table holds the service names, keyed with the row suffix :1.
      clist = (DictionaryData)list.getItem(1);
      // get "service" properties 
      key="option:optService:1";
      if (key != null)
      {
         String val = request.getParameter(key);
         if (val != null)
             clist.put("optService",val);
      } 
      key="option:healthService:1";
      if (key != null)
      {
         String val = request.getParameter(key);
         if (val != null)
          clist.put("healthService",val);
      }
      key="option:segService:1";
      if (key != null)
      {
         String val = request.getParameter(key);
         if (val != null)
          clist.put("segService",val);
      }
      key="option:sqlService:1";
      if (key != null)
      {
         String val = request.getParameter(key);
         if (val != null)
          clist.put("sqlService",val);
      }
  }
}
  
  /**
   * Dispatches on the event parameter. Most branches first call onSubmitForm to keep the form
   * state, then refresh the bean and return a view path; branches that forward set a PageForward
   * and return null. An empty event with pageName "scheduler" shows the scheduler page; any other
   * empty or unknown event, and the prev and next branches, end at the default status page.
   */
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
      
    if (event == null || "".equals(event))
    {
      final HttpServletRequest request = pageInfo.getServletRequest();
      final  String  pageName = request.getParameter("pageName");
      if ("scheduler".equals(pageName)) {
         AutoTask bean = (AutoTask)getBean(pageInfo);
         // initScheduler fills the bean's scheduler data before the page reads it.
         bean.initScheduler(pageInfo);
      return getSchedulerPage(pageInfo);
      }
    }
    
    else
    {
        
      if ("confirmationPrompt".equals(event)){
        return onConfirmationPrompt(pageInfo);
      }
      
      if ("clarification".equals(event))
      {
        return onClarification(pageInfo);
      }
      
      if ("confirmationYes".equals(event)) 
      {
         HttpServletRequest request = pageInfo.getServletRequest();
        final AutoTask bean = (AutoTask)getBean(pageInfo);
        
         
                    // Enables automatic SQL tuning only when it is currently "FALSE"; otherwise
                    // control goes straight to the homepage forward.
                    if (bean.getSqlEnabled().equals("FALSE")) {
                try
                {
                  bean.enableAutoSqlTune(pageInfo);
                }
                catch (SQLException ex) 
                {
                  final ResourceBundle bundle = NLSUtil.getBundle(AutoTaskMsg.class.getName(), request);
                  final Hashtable errors = new Hashtable();
                  errors.put("titleText", bundle.getString("ERROR"));
                  errors.put("mainText", ex.toString());
                  request.setAttribute("errors", errors);
                  // Besides the errors table, an ErrorBean built from the request locale and the
                  // exception is set, and the method returns without setting a forward.
                  setErrorBean(request, new ErrorBean(request.getLocale(), ex));
                  return null;
                } 
                
              }

          // Now move back to different page depending on homepage.
          String url ="";
                    
          // Targets whose type is not "rac_database" use LinkingUtil; "rac_database" targets use
          // RacLinkingUtil, both given the target and type from the request.
          if (!isRac(pageInfo)) 
          {
                 url = LinkingUtil.getHomepageURL(1, 
                                           request.getContextPath(),
                                           request.getParameter("target"),
                                           request.getParameter("type"));
          }
          else  // is RAC
          {
                 url = RacLinkingUtil.getHomepageURL(
                                          request,
                                              request.getParameter("target"),
                                              request.getParameter("type"));
          }

                    // The forward to the homepage ends the confirmation flow; null is returned as
                    // in the other forwarding branches.
                    setPageForward(pageInfo,
                           new PageForward(url, true));
          
          return null;

      }
      

      if ("go".equals(event))
      {
        // Form values are saved before initStatus, so the status refresh works from the updated
        // bean.
        onSubmitForm(pageInfo);
      
        AutoTask bean = (AutoTask)getBean(pageInfo);
       bean.initStatus(pageInfo);
      return getDefaultPage(pageInfo);
      }

      if ( ("doLoad").equals(event) || ("cancelConfig").equals(event))
      {
        // refresh the task status before showing the page
        AutoTask bean = (AutoTask)getBean(pageInfo);
        bean.initStatus(pageInfo);    
        
      return getDefaultPage(pageInfo);
      }

      // prev and next save the form, shift the bean's time range through handleTimeNavigation,
      // refresh the status and then fall through to the final default page; the view returned by
      // handleTimeNavigation is not used.
      if ("prev".equals(event))
      {
        onSubmitForm(pageInfo);
         handleTimeNavigation(pageInfo, true);
        
        AutoTask bean = (AutoTask)getBean(pageInfo);
        bean.initStatus(pageInfo);
      } 
      else if ("next".equals(event))
      {
        onSubmitForm(pageInfo);
         handleTimeNavigation(pageInfo, false);
       
        AutoTask bean = (AutoTask)getBean(pageInfo);
        bean.initStatus(pageInfo);

      }
      
      else if ("doConfig".equals(event))
      {
        // use onSubmitForm to save the current selection for use later..
      onSubmitForm(pageInfo);
      final HttpServletRequest request = pageInfo.getServletRequest();
       final AutoTask bean = (AutoTask)getBean(pageInfo);
    
        try
        {
           // reinitialize reloads the configuration data, then the root-PDB flag and window URLs
           // are set on the fresh state. On failure the error table is stored and the
           // configuration page is still returned.
           bean.reinitialize();
          bean.setRootPDB(AutoTask.isRootPDB(pageInfo));
           bean.setWindowsURL(pageInfo);  
        }
        catch (AdminObjectException e)
        {
            final ResourceBundle bundle = NLSUtil.getBundle(AutoTaskMsg.class.getName(), request);
            final Hashtable errors = new Hashtable();
            errors.put("titleText", bundle.getString("ERROR"));
            errors.put("mainText", e.toString());
            request.setAttribute("errors", errors);
        }
        return getConfigPage(pageInfo);
         
      }
      else if ("configure".equals(event))
      {
        // use onSubmitForm to save the current selection for use later..
        onSubmitForm(pageInfo);
        return getConfigPage(pageInfo);
      }
      else if ("show".equals(event))
      {
        // The show event sets hideOptions to true and hide sets it to false; both save the form
        // and re-render the configuration page.
        onSubmitForm(pageInfo);
        
        AutoTask bean = (AutoTask)getBean(pageInfo);
        bean.setHideOptions(true);
        return getConfigPage(pageInfo);
      }
      else if ("hide".equals(event))
      {
        onSubmitForm(pageInfo);
        
        AutoTask bean = (AutoTask)getBean(pageInfo);
        bean.setHideOptions(false);
        return getConfigPage(pageInfo);
      }
      
      else if ("winEdit".equals(event))
      {
        // use onSubmitForm to save the current selection for use later..
        onSubmitForm(pageInfo);
        // Forwards to the window group editor for MAINTENANCE_WINDOW_GROUP, whose cancel URL
        // returns to the configuration page.
        setPageForward(pageInfo, new PageForward(getEditWindowGroupURL(pageInfo), true)); 
             return null;
      }
      
      else if ("ok".equals(event))
      {
        // use onSubmitForm to save the current selection for use later..
        // click o.k. 
        onSubmitForm(pageInfo);
        AutoTask bean = (AutoTask)getBean(pageInfo);
        bean.initStatus(pageInfo);
      return getDefaultPage(pageInfo);
      
      }
      else if ("changeType".equals(event)) 
      {
          // Scheduler data is re-read after saving the form so the scheduler page reflects the
          // posted choice.
          onSubmitForm(pageInfo);
          AutoTask bean = (AutoTask)getBean(pageInfo);
      bean.initScheduler(pageInfo);
          return getSchedulerPage(pageInfo);
      }
      
    }
    // Reached for an empty event on a non-scheduler page, an unrecognized event, and after prev or
    // next.
    return getDefaultPage(pageInfo);
  }
  
  /**
   * Performs the user-initiated navigation to the page.
   * 
   * @param pageInfo the <code>PageInfo</code> object
   * 
   * @return String the scheduler page.
   * 
   * @throws ServletException Thrown by the servlet framework.
   * @throws IOException Thrown by the servlet framework.
   */
  protected String handleGoto(final PageInfo pageInfo) throws ServletException, IOException
  {
    // issue onSubmitForm(pageInfo) in order to save the
    // sort order and the page number
    //
    onSubmitForm(pageInfo);

    final AutoTask bean = (AutoTask)getBean(pageInfo);
    // Always returns the scheduler page, whatever page issued the paging request.
    bean.handleNavigation(pageInfo);
      return getSchedulerPage(pageInfo);
  }
  
  
  
  /**
   * Performs the user-initiated sort of the table.
   * 
   * @param pageInfo the <code>PageInfo</code> object
   * 
   * @return String the page the sort was issued from.
   * 
    * @throws ServletException Thrown by the servlet framework.
   * @throws IOException Thrown by the servlet framework.
   */
  protected String handleSort(final PageInfo pageInfo) throws ServletException, IOException
  {
     // issue onSubmitForm(pageInfo) in order to save the
    // sort order and the page number
    //
    onSubmitForm(pageInfo);

    // pname picks both the table the bean sorts and the page rendered: the configuration path,
    // "scheduler", or otherwise the status page.
    final String pname = getPageName(pageInfo);
    final AutoTask bean = (AutoTask)getBean(pageInfo);
    bean.handleSort(pageInfo, pname);

    if ("/database/instance/autotask/config".equals(pname)) 
      return getConfigPage(pageInfo);
    
    if ("scheduler".equals(pname))
      return getSchedulerPage(pageInfo);

    return getDefaultPage(pageInfo);
  }
  
  
  protected String handleTimeNavigation(PageInfo pageInfo, boolean isPrev)
  throws ServletException, IOException
{

        final AutoTask bean = (AutoTask)getBean(pageInfo);
        // isPrev true moves the time range back, false moves it forward; the return value comes
        // from the no-argument getDefaultPage, which is not defined in this class.
        bean.handleTimeNavigation(pageInfo, isPrev);
    return getDefaultPage();
}

  

  /**
   * After the inherited attributes, adds the refresh time and a refresh URL for the current path
   * with pageName=scheduler and the target parameters; configuration attributes are added only for
   * doConfig or the configuration page.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
     super.setRequestAttributes(pageInfo);
                          
     HttpServletRequest request = pageInfo.getServletRequest();
    final HashMap props = new HashMap(1);
    props.put("pageName", "scheduler");
    String url = URLUtil.getURL(request.getContextPath() +
                                 request.getServletPath() +
                                 request.getPathInfo(),
                                           props,
                                           null,
                                           true);

    url =  ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
         
      // The refresh time is the server clock at the moment this request is handled.
      final Date currentTime = new Date();
    TimeUtil.setRefreshTime(request, currentTime,url);

    final String event = request.getParameter("event");

    final String pageName = request.getParameter("pageName");
    if ( ("doConfig").equals(event) ||
      ("/database/instance/autotask/config").equals(pageName))
    setConfigAttributes(pageInfo);

  }
  
  /**
   * Builds the timeline chart image URL under the image servlet path, passing the bean's simple
   * start date as beginTime and its interval, plus the target parameters.
   */
  private String getTimeLineURL(PageInfo pageInfo){
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    final HashMap props = new HashMap(3);
    props.put("imageName", "timelineChart");
    AutoTask bean = (AutoTask)getBean(pageInfo);
    props.put("beginTime", bean.getSimpleStartDate());
    props.put("interval", bean.getInterval());
    final String url = URLUtil.getURL(ImageUtil.getImageServletPath(context,
                                      request)+"/"+
                                      "database/instance/autoTask/image",
                                      props,
                                      null,
                                      true);
    return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
  }

  /**
   * Returns an img tag marking the current time on the timeline, or an empty string when the bean
   * reports position -1. For example position 120 yields style "position:relative;right:120" with
   * the bean's current-time text as alt.
   */
  public String getCurrentTime(PageInfo pageInfo){
  final AutoTask bean = (AutoTask)getBean(pageInfo);
    final int pos = bean.getDisplayCurrentTimePos();

    if (pos == -1) return "";
    final HttpServletRequest request = pageInfo.getServletRequest();
    final String imageLoc = request.getContextPath()+"/"+"images/selectUp.gif";

    final StringBuffer strBuff = new StringBuffer( "<img  src=\"");
    strBuff.append(imageLoc);
    strBuff.append("\" style=\"position:relative;right:");
    strBuff.append(pos+"");
    strBuff.append("\" alt=\"");
    strBuff.append(bean.getDisplayCurrentTimeStr());
    strBuff.append("\"/>");
    return  strBuff.toString();

  }

  /**
   * Link to the window group editor with event=edit, the configuration page as cancel URL and the
   * target parameters.
   */
  private String getEditWindowGroupURL(final PageInfo pageInfo) {
    pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    final HashMap props = new HashMap(3);
    props.put("event","edit");
    props.put("cancelURL",getConfigURL(pageInfo));
    props.put("oname","MAINTENANCE_WINDOW_GROUP");

    String url = URLUtil.getURL(request.getContextPath()+
                                request.getServletPath()+
                                "/"+
                                "database/instance/schr/windowGroup",
                                props,
                                null,
                                true);

   return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
  }
  
  
  
      protected Hashtable onApply(PageInfo pageInfo) 
            throws ServletException, IOException
    {
        // Window URLs are rebuilt after the inherited apply has run, and its result table is
        // returned unchanged.
        final Hashtable tab = super.onApply(pageInfo);
        final AutoTask bean = (AutoTask)getBean(pageInfo);
        bean.setWindowsURL(pageInfo);
        return tab;
    }
  
  
    /**
     * Returns the navigator components for this page.
     *
     * @return The links that are displayed in the navigator window.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
    
        // Builds the navigation path: the standard target links, then a link to the automated
        // maintenance status page; on the configuration page one more link is appended with the
        // same text and destination.
        final HttpServletRequest req = pageInfo.getServletRequest();
        final Vector links = new Vector();
        final ResourceBundle rb =
          NLSUtil.getBundle
          (AutoTaskMsg.class.getName(), req);
        
//        Get the standard DB Object links (Home | Target)
        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
    
//      add link to Automated Maintenance Tasks  Home  
        Link tmpLink = new Link();
        tmpLink.setName(rb.getString("AUTOTASK"));
        tmpLink.setText(rb.getString("AUTOTASK"));
        tmpLink.setDestination(getAutoTaskURL(pageInfo));
        
        links.addElement(tmpLink);
        final String event = req.getParameter("event");
        final String pageName = req.getParameter("pageName");

        if ( ("doConfig").equals(event) ||
             ("/database/instance/autotask/config").equals(pageName))
        {
        
          tmpLink = new Link();
          tmpLink.setName(rb.getString("AUTOTASK"));
          tmpLink.setText(rb.getString("AUTOTASK"));
          tmpLink.setDestination(getAutoTaskURL(pageInfo));   
          links.addElement(tmpLink);
        }

        // Vector.copyInto fills an array sized exactly to the collected links.
        final Link[] path = new Link[links.size()];
        links.copyInto(path);
        return (path);
    }

  
  
  /**
   * The event parameter wins over pageName: cancelConfig and ok give the status title, doConfig
   * the configuration title; only then pageName chooses between the scheduler, configuration and
   * default status titles.
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
      final HttpServletRequest request = pageInfo.getServletRequest();
      final ResourceBundle rb =
          NLSUtil.getBundle
          (AutoTaskMsg.class.getName(), request);
      final String event = request.getParameter("event");
      if ("cancelConfig".equals(event) || "ok".equals(event))
      {
       return rb.getString("AUTOTASK");
      }
      else if ( ("doConfig").equals(event))
      {
         return rb.getString("AUTOTASK_CONFIG");
      }

      final String  pageName = request.getParameter("pageName");

       if ("scheduler".equals(pageName)) 
      {
       return rb.getString("SCHEDULER_CENTRAL");
      }
     else if ("/database/instance/autotask/config".equals(pageName))
     { 
      return rb.getString("AUTOTASK_CONFIG");
     }
     else
      return rb.getString("AUTOTASK");
  }


    protected String onConfirmationPrompt(PageInfo pageInfo){
     
    HttpServletRequest request = pageInfo.getServletRequest();
    final AutoTask bean = (AutoTask)getBean(pageInfo);

    // Status is refreshed first so getSqlEnabled reflects the current setting.
    bean.initStatus(pageInfo);  
     // Already enabled: forward to the clarification event, which shows the information page,
     // instead of asking.
     if (bean.getSqlEnabled().equals("TRUE")) 
    {
      final String link = getClarificationURL(request.getContextPath(),
                                              request.getParameter("target"),
                                              request.getParameter("type"));
      setPageForward(pageInfo,
                           new PageForward(link, true));
          
          return null;
    }

    
    String deleteURL = "";
    final HashMap messageProps = new HashMap();
    String backURL = "";
    
    
    final ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
    final ResourceBundle rb2 = NLSUtil.getBundle(AutoTaskMsg.class.getName(), request);
    
    String deleteMsg = rb2.getString("KEY_SQL_PROFILE_ENABLE");
    final Hashtable hashtable = new Hashtable();
    hashtable.put("titleText", rb.getString("CONFIRMATION"));
  
    hashtable.put("msgText",deleteMsg);
    
    request.setAttribute("msgTable",hashtable);

     if (!isRac(pageInfo))
     {
              
                 backURL = LinkingUtil.getHomepageURL(1, 
                                           request.getContextPath(),
                                           request.getParameter("target"),
                                           request.getParameter("type"));
      }
      else
      {
                                 
                 backURL = RacLinkingUtil.getHomepageURL(request, 
                                          request.getParameter("target"),
                                          request.getParameter("type"));
      }
    
      
      // The confirm link is relative, "autoTask?event=confirmationYes" plus the target parameters,
      // so it resolves against the current controller path; onEvent then enables tuning.
      deleteURL = ParamUtil.appendParams("autoTask"+"?event=confirmationYes",
          "target,type,cmeTarget,cmeType", request);
      request.setAttribute("deleteURL",deleteURL);
      request.setAttribute("backURL",backURL);
            
      request.setAttribute("uixDBObjectBundle", new BundleDataObject(
              NLSUtil.getBundle(DBObjectMsg.class.getName(),request)));
            
      return CONFIRM_JSP;
  
    }
    
    /**
     * Information page saying automatic SQL tuning is already on; its back link goes to the same
     * homepage as the confirmation prompt.
     */
    protected String onClarification(PageInfo pageInfo){
  
      HttpServletRequest request = pageInfo.getServletRequest();
    final HashMap messageProps = new HashMap();
     String backURL = "";

     final ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
     final ResourceBundle rb2 = NLSUtil.getBundle(AutoTaskMsg.class.getName(), request);
     
     String deleteMsg = rb2.getString("KEY_SQL_PROFILE_OK");
     final Hashtable hashtable = new Hashtable();
     hashtable.put("titleText", rb.getString("INFORMATION"));
    
     hashtable.put("msgText",deleteMsg);
    
      request.setAttribute("msgTable",hashtable);
      if (!isRac(pageInfo))
      {
              
                 backURL = LinkingUtil.getHomepageURL(1, 
                                          request.getContextPath(),
                                          request.getParameter("target"),
                                          request.getParameter("type"));

      }
      else
      {
                                 
               backURL = RacLinkingUtil.getHomepageURL(request, 
                                                       request.getParameter("target"),
                                                       request.getParameter("type"));
      }


           
      request.setAttribute("backURL",backURL);
            
      request.setAttribute("uixDBObjectBundle", new BundleDataObject(
              NLSUtil.getBundle(DBObjectMsg.class.getName(),request)));
            
      return INFORMATION_JSP;
    
    }
    
    /**
     * Builds a fixed absolute path to this controller with event=clarification and URL-encoded
     * target and type.
     */
    public String  getClarificationURL(final String contextPath,
                                      final String target,
                                      final String type)
    {
         return "/em/console/database/instance/autoTask"
                +"?"+"event"+"="+"clarification"
                + "&target="+URLUtil.encode(target)
                + "&type="+URLUtil.encode(type);    
    }

    /**
     * True only when the type parameter is exactly "rac_database"; a missing parameter gives
     * false.
     */
    private boolean isRac(PageInfo pageInfo)
    {
        final HttpServletRequest request = pageInfo.getServletRequest();
         final String targetType = request.getParameter("type");
         return ("rac_database").equals(targetType);
     }


}
