package oracle.sysman.db.util.stats;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.Job;
import oracle.sysman.emo.util.stats.StatsAutoObjProcBean;
import oracle.sysman.emo.util.stats.StatsBean;
import oracle.sysman.emo.util.stats.StatsGatherOptions;
import oracle.sysman.emo.util.stats.StatsReportColumnBean;
import oracle.sysman.emo.util.stats.StatsReportHistogramBean;
import oracle.sysman.emo.util.stats.StatsReportObjAnalyzedBean;
import oracle.sysman.emo.util.stats.StatsUID;

public class StatsController extends DBJobController
{
   
  
  /**
   * @see oracle.sysman.db.util.DBJobController#handleStart(PageInfo)
   */
  protected String handleStart(PageInfo pageInfo)
    throws ServletException, IOException
    {
      // ***** get the request object from the pageInfo ****************
      HttpServletRequest request = pageInfo.getServletRequest();

      // The base class start handling runs first, and the page number reset and parameter
      // injection follow it, so they act on the state it sets up.
      super.handleStart(pageInfo);
      String pageNumStr = request.getParameter("pageNum");
      // Only a non-empty pageNum replaces the cached page number; otherwise the previously cached
      // value is kept.
      if (pageNumStr != null && ! pageNumStr.equals(""))
        // ********* Reset the page number in the cache *******************
        setCachedObject(pageInfo, "pageNum", pageNumStr);

      onSubmitForm(pageInfo);   // Perform the parameter injection
      
      // Page names are initialized before indexing DBJobParams.pageNames below.
      DBJobParams.initPageNames();
    
      // ******************* Prepare a Return Page *************************
      String pageName;

      StatsBean statsBean = (StatsBean)getBean(pageInfo);

      // if this is version 12 or higher, get the job information
      if (statsBean.getIfVersion12OrHigher())
           statsBean.getOptJobListStatsReport(pageInfo);
        
      int firstPageNameIdx;
      // Get first page ready for statistics gathering
      if(statsBean.getIfVersion10OrHigher())
      {
        firstPageNameIdx = 174;
        pageName = DBJobParams.pageNames[firstPageNameIdx];
        
        // Before 11g, get the information on the automatic statistics task
        if (!statsBean.getIfVersion11OrHigher())
          statsBean.getAutoTaskInfo();

        statsBean.initializeDefaults();
      }
      else  // Database older than 10g
      {
        firstPageNameIdx = 190;
        pageName = DBJobParams.pageNames[firstPageNameIdx];
        
      }

      // ********* Set the page name index *******************
      setPageNameIndex(pageInfo, firstPageNameIdx);

      
      // ********* Reset the page title *******************
      statsBean.setPageHeader(statsBean.getMessage("ACTION_HDR"));

      // *******************************************************************
      // ************** Retrieve parameters for an object selected on the
      // ************** search page.
      // *******************************************************************
      String sname = request.getParameter("sname");
      statsBean.setSname(sname);
      String oname = request.getParameter("oname");
      statsBean.setOname(oname);
      String otype = request.getParameter("otype");

      // Set object type in bean
      if (otype != null && otype.equalsIgnoreCase("TABLE"))
        statsBean.setObjType("tables");

      // Set object type in bean
      else if (otype != null && otype.equalsIgnoreCase("INDEX"))
        statsBean.setObjType("indexes");

      // Launched from the database objects search page
      if (sname != null && oname != null && otype != null)
        statsBean.setLaunchedFromDBObjectsSearch(true);

      return pageName;
    }

  private  String handleConfigure(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // ****** Create or retrieve the job *********
    String name = Job.class.getName();

    // Cache key for the job
    name = name + "_" + "SYS" + "." + "GATHER_STATS_JOB";

    Job job = (Job)getCachedObject(pageInfo, name);

    if (job == null)
    {
      // Create a new job
      job = (Job)createJobBean(pageInfo, "SYS", "GATHER_STATS_JOB");
      // Add the bean to the cache manager
      setCachedObject(pageInfo, name, job);
    }
    else
    {
      // A cached job flagged for reinitialization is dropped and rebuilt so the edit page does not
      // show stale job data; the flag is cleared on the new bean after it is cached.
      if (job.getNeedInit())
      {
        // remove this object from the cache to force reinitialization
        removeCachedObject(pageInfo, name);

        // Recreate the job
        job = (Job)createJobBean(pageInfo, "SYS", "GATHER_STATS_JOB");
        // Add the bean to the cache manager
        setCachedObject(pageInfo, name, job);
        job.setNeedInit(false);
      }
    }

    HashMap props = new HashMap();

    props.put("sname", "SYS");
    props.put("oname", "GATHER_STATS_JOB");
    props.put("event", "edit");

    // Get the destination URL for the page
    String destUrl = ServletUtil.getServletContextPath( request, "database/instance/schr/job");

    destUrl = URLUtil.getURL(destUrl, props);
    
    destUrl = ParamUtil.appendParams(destUrl, "target,type", request);
    // Create a page forward with the built destination
    PageForward pf = new PageForward(destUrl, true);

    // Set the page forward in the PageInfo object
    setPageForward(pageInfo, pf);

    return(null);

  }

  private String handleViewLastAutoTask(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    HashMap props = new HashMap();

    props.put("sname", "SYS");
    props.put("oname", "GATHER_STATS_JOB");
    props.put("event", "view");
    props.put("pageName", "scheduled");

    // Get the destination URL for the page
    String destUrl = ServletUtil.getServletContextPath( request, "database/instance/schr/job");
    destUrl = URLUtil.getURL(destUrl, props);

    destUrl = ParamUtil.appendParams(destUrl, "target,type", request);
    // Create a page forward with the built destination
    PageForward pf = new PageForward(destUrl, true);

    // Set the page forward in the PageInfo object
    setPageForward(pageInfo, pf);

    return(null);
  }
  
  private String handleShowWindowDetails(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    HashMap props = new HashMap();

    StatsBean bean = (StatsBean)getBean(pageInfo);

    // The next run window name is sent as oname for either schedule type.
    props.put("oname", bean.getNextRunWindow());
    props.put("event", "edit");  

    String destUrl = null;
    // The destination depends on the schedule type: "WINDOW" leads to the window page,
    // "WINDOW_GROUP" to the window group page; for any other type, including null, destUrl stays
    // null and is still passed to appendParams.
    if (bean.getAutoTaskScheduleType() != null && bean.getAutoTaskScheduleType().equals("WINDOW"))
    {
        // Get the destination URL for the page
        destUrl = ServletUtil.getServletContextPath( request, "database/instance/schr/window");
        destUrl = URLUtil.getURL(destUrl, props);
    }
    else if (bean.getAutoTaskScheduleType() != null && bean.getAutoTaskScheduleType().equals("WINDOW_GROUP"))
    {
        destUrl = ServletUtil.getServletContextPath( request, "database/instance/schr/windowGroup");
        destUrl = URLUtil.getURL(destUrl, props);                
    }
        
    destUrl = ParamUtil.appendParams(destUrl, "target,type", request);
    
    // Create a page forward with the built destination
    PageForward pf = new PageForward(destUrl, true);

    // Set the page forward in the PageInfo object
    setPageForward(pageInfo, pf);

    return(null);
  }
  
  private String handleEditCancel(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String forward = request.getParameter("forward");

    // Handle the case of a wizard cancel
    if ("true".equals(forward))
    {
      return( super.onCancel(pageInfo));
    }

    int pageIdx = 174;
    StatsBean statsBean = (StatsBean)getBean(pageInfo);
    

    // ************ Return to the statistics console **********
    String sname = request.getParameter("sname");
    String oname = request.getParameter("oname");
    String otype = request.getParameter("otype");
    String cancelURL = request.getParameter("cancelURL");
    String pdbName = statsBean.getPDBName(pageInfo);
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    // When the bean reports a pluggable database name, the console is targeted at that PDB instead
    // of the target and type posted with the request.
    if( pdbName != null )
    {
       targetName = pdbName;
       targetType = "oracle_pdb";
    }

    Hashtable pageParams = new Hashtable();
    // Only request parameters that are present are copied, so absent values do not appear in the
    // console URL.
    if (sname != null)
      pageParams.put("sname", sname);
    if (oname != null)
      pageParams.put("oname", oname);
    if (otype != null)
      pageParams.put("otype", otype);
    if (cancelURL != null)
      pageParams.put("cancelURL", cancelURL);
    pageParams.put("target", targetName);
    pageParams.put("type", targetType);

    String destPage = "/em/faces/db-optstats-console";

    String url = URLUtil.getURL(destPage, pageParams, null);

    PageForward pf = new PageForward(url, true);

    setPageForward(pageInfo, pf);

    return (null);
  }

  private String handleEditPreferences(PageInfo pageInfo)
  {
    // Get the bean
    HttpServletRequest request = pageInfo.getServletRequest();

    int pageIdx = 176;
    String pageName = DBJobParams.pageNames[pageIdx];

    StatsBean statsBean = (StatsBean)getBean(pageInfo);
    setPageNameIndex(pageInfo, pageIdx);

    statsBean.setPageHeader(statsBean.getMessage("ACTION_GATHER_DEFAULTS"));

    statsBean.initializeDefaults();
    // Create a copy of the default params bean to bind to the defaults page
    StatsGatherOptions defaultParamBean = statsBean.getDefaultParams();
    StatsGatherOptions editDefaultParamBean = new StatsGatherOptions(defaultParamBean);

    request.setAttribute("editDefaultsBean", editDefaultParamBean);

    setCachedObject(pageInfo, "editDefaultsBean", editDefaultParamBean);

    // Set the url to go back to on local cancel
    request.setAttribute("localDest", OptionsController.getDefaultURL(pageInfo));
   
    return (pageName);
  }
  
  private String handleResetDefaults(PageInfo pageInfo)
  {
    // Get the bean
    HttpServletRequest request = pageInfo.getServletRequest();

    int pageIdx = 176;
    String pageName = DBJobParams.pageNames[pageIdx];

    StatsBean statsBean = (StatsBean)getBean(pageInfo);
    setPageNameIndex(pageInfo, pageIdx);

    statsBean.setPageHeader(statsBean.getMessage("ACTION_GATHER_DEFAULTS"));

    // Call to reset to the default defaults
    String errorReset = statsBean.resetDefaults();
    // When the reset fails, the error is shown and the page is returned without reloading the
    // defaults or rebinding the edit bean.
    if (errorReset != null)
    {
      // ********* Something went wrong - alert the user ************
      putErrorOnCache(pageInfo, errorReset);
      return(pageName);
    }
    else
    {
      putConfirmationOnCache(pageInfo, statsBean.getMessage("OPTIONS_RESET"));
    }

    statsBean.initializeDefaults();
    // Create a copy of the default params bean to bind to the defaults page
    StatsGatherOptions defaultParamBean = statsBean.getDefaultParams();
    StatsGatherOptions editDefaultParamBean = new StatsGatherOptions(defaultParamBean);

    request.setAttribute("editDefaultsBean", editDefaultParamBean);

    setCachedObject(pageInfo, "editDefaultsBean", editDefaultParamBean);

    // Set the url to go back to on local cancel
    request.setAttribute("localDest", OptionsController.getDefaultURL(pageInfo));
   
    return (pageName);
  }
  
  private String handleViewReportObjAnalyzed(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String reset = request.getParameter("reset");

    int pageIdx = 192;
    String pageName = DBJobParams.pageNames[pageIdx];

    StatsBean statsBean = (StatsBean)getBean(pageInfo);
    setPageNameIndex(pageInfo, pageIdx);

    statsBean.setPageHeader(statsBean.getMessage("OBJECT_STATUS"));
    
    // The search type chooses which report bean is cached and bound: histogram, column (or
    // columnParts), and otherwise the objects-analyzed report.
    if ("histogram".equals(statsBean.getSearchType()))
    {
      StatsReportHistogramBean statsReportHistogramBean = (StatsReportHistogramBean)getStatsReportHistogramBean(pageInfo);

      // Set up a bean on the next page for the search result
      setCachedObject(pageInfo, "statsReportHistogramBean", statsReportHistogramBean);

      // Set up for the return page
      request.setAttribute("statsReportHistogramBean", statsReportHistogramBean);
    }
    else if ("column".equals(statsBean.getSearchType()) || "columnParts".equals(statsBean.getSearchType())) 
    {    
      StatsReportColumnBean statsReportColumnBean = (StatsReportColumnBean)getStatsReportColumndBean(pageInfo);

      // Set up a bean on the next page for the search result
      setCachedObject(pageInfo, "statsReportColumnBean", statsReportColumnBean);

      // Set up for the return page
      request.setAttribute("statsReportColumnBean", statsReportColumnBean);
    }
    else
    {

      StatsReportObjAnalyzedBean statsReportObjAnalyzedBean;
      // Get the selected object list
      if (reset != null && !reset.equals("") && reset.equals("no"))
        statsReportObjAnalyzedBean = (StatsReportObjAnalyzedBean)getStatsReportObjAnalyzedBean(pageInfo);
      else // Create a new search bean
      {
        statsReportObjAnalyzedBean = new StatsReportObjAnalyzedBean("singleSelect", NLSUtil.getClientLocale(request));
        statsReportObjAnalyzedBean.setAlternateText(statsBean.getMessage("NO_SEARCH"));
        statsBean.resetSchemaObjectsSearchCriteria();
      }
      
      // Set up a bean on the next page for the search result
      setCachedObject(pageInfo, "statsReportObjAnalyzedBean", statsReportObjAnalyzedBean);

      // Set up for the return page
      request.setAttribute("statsReportObjAnalyzedBean", statsReportObjAnalyzedBean);
    }
    
   
    return (pageName);
  }
  
  private String handleJobDetailReport(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    int pageIdx = 197;
    String pageName = DBJobParams.pageNames[pageIdx];

    StatsBean statsBean = (StatsBean)getBean(pageInfo);
    setPageNameIndex(pageInfo, pageIdx);

    statsBean.setPageHeader(statsBean.getMessage("OPT_JOB_DETAIL_REPORT"));
    
    // Load the job detail report
    statsBean.getOptJobDetailReport(pageInfo);
    
    return pageName;
  }
  
  private String handleViewAutoObjProc(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String reset = request.getParameter("reset"); 

    onSubmitForm(pageInfo);   // Perform the parameter injection
    
    Hashtable errors = new Hashtable();

    int pageIdx = 195;
    String pageName = DBJobParams.pageNames[pageIdx];

    StatsBean statsBean = (StatsBean)getBean(pageInfo);
    setPageNameIndex(pageInfo, pageIdx);

    statsBean.setPageHeader(statsBean.getMessage("AUTO_OBJECTS_ANALYZED"));

  
    // Get the search bean
    StatsAutoObjProcBean statsAutoObjProcBean = (StatsAutoObjProcBean)getStatsAutoObjProcBean(pageInfo);
     
    // Unless asked not to reset, reload the object list from the start
    if (reset == null || reset.equals("") || !reset.equals("no"))
    {
      statsAutoObjProcBean.setStartIndex(1);
      String returnType = statsAutoObjProcBean.init(pageInfo, errors, statsBean);
      // init reports "warning" or "error" through its return value, and the matching messages in
      // errors are put on the cache; any other value adds nothing.
      if (returnType != null && returnType.equals("warning"))
        putWarningOnCache(pageInfo, errors);
      else if(returnType != null && returnType.equals("error"))
        putErrorOnCache(pageInfo, errors);
    }


    // Set up for the return page   
    request.setAttribute("statsAutoObjProcBean", statsAutoObjProcBean);

    // Set up a bean on the next page for the search result
    setCachedObject(pageInfo, "statsAutoObjProcBean", statsAutoObjProcBean);

    return (pageName);
  }
  

  private String handleEditOk(PageInfo pageInfo)
  {
    // Get the bean
    HttpServletRequest request = pageInfo.getServletRequest();

    StatsGatherOptions editDefaultBean = (StatsGatherOptions)getEditDefaultsBean(pageInfo);

    // ************* Populate the bean from the request ****************
    Hashtable errors = new Hashtable();

    // Request values are applied to the cached edit bean before validation, so a failed validation
    // leaves those values in the bean to be shown again.
    BeanUtils.setPropertiesFromRequest(editDefaultBean, request , errors);

    // Get the name of the return page if any
    String pageName = request.getParameter("pageName");
    
    // Get the bean and validate 
    StatsBean bean = (StatsBean)getBean(pageInfo);
    
    bean.validateDefaultParams(editDefaultBean, errors);
     
    if (!errors.isEmpty())
    {
      putErrorOnCache(pageInfo, getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"), errors);

      return (pageName);
    }

    //  **************** So the data is OK - Attempt the update *********** 
     
    String sqlEdit = bean.createEditDefaultsSql(editDefaultBean);
    
    // An empty statement means the edited options equal the current ones, so nothing is saved and
    // an information message is shown instead.
    if (sqlEdit.length() == 0)
    {
      // No change was made to the options
      putInformationOnCache(pageInfo, getDBObjectMessage(pageInfo, "RESTORED_ORIGINAL"));
      return (pageName);
    }
    
    // ********** Save default parameters *********************************
    String errorEdit = bean.saveDefaultParams(editDefaultBean);
    if (errorEdit != null)
    {
      // ********* Something went wrong - alert the user ************
      putErrorOnCache(pageInfo, errorEdit);
      return (pageName);
    }
    
    String sname = request.getParameter("sname");
    String oname = request.getParameter("oname");
    String otype = request.getParameter("otype");
    String cancelURL = request.getParameter("cancelURL");
    String pdbName = bean.getPDBName(pageInfo);
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    if( pdbName != null )
    {
       targetName = pdbName;
       targetType = "oracle_pdb";
    }

    Hashtable pageParams = new Hashtable();
    if (sname != null)
      pageParams.put("sname", sname);
    if (oname != null)
      pageParams.put("oname", oname);
    if (otype != null)
      pageParams.put("otype", otype);
    if (cancelURL != null)
      pageParams.put("cancelURL", cancelURL);
    pageParams.put("event", "start");
    pageParams.put("target", targetName);
    pageParams.put("type", targetType);
    // The compartment key ties the forwarded start event to this controller's cached state.
    pageParams.put("compartmentKey", RootController.getCompartmentKey(pageInfo, StatsController.class.getName()));

    // The confirmation is left in the cache so the console, reached through the forward below, can
    // display it after the redirect.
    setCachedObject(pageInfo, "displayConfirmation", "true");
    setCachedObject(pageInfo, "jobAction", bean.getMessage("OPTIONS_UPDATED"));

    String destPage = "/em/faces/db-optstats-console";

    String url = URLUtil.getURL(destPage, pageParams, null);

    PageForward pf = new PageForward(url, true);

    setPageForward(pageInfo, pf);

    return (null);
  }

   private String handleSaveDefaults(PageInfo pageInfo)
  {
   
    HttpServletRequest request  = pageInfo.getServletRequest();

    onSubmitForm(pageInfo);   // Perform the parameter injection
    
    // Get the name of the return page if any
    String pageName = request.getParameter("pageName");

    
    // Get the bean and validate 
    StatsBean bean = (StatsBean)getBean(pageInfo);
    // Unlike handleEditOk, the options are built by the bean from the injected form parameters
    // rather than taken from the cached edit bean.
    StatsGatherOptions editDefaultBean = bean.createEditDefaultBean();
   
    // Get the errors Hashtable and populate with any properties
    // that are in error.
    Hashtable errors = new Hashtable();
    
    bean.validateDefaultParams(editDefaultBean, errors);
     
    if (!errors.isEmpty())
    {
      putErrorOnCache(pageInfo, getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"), errors);

      return (pageName);
    }

     //  **************** So the data is OK - Attempt the update *********** 
     
     String sqlEdit = bean.createEditDefaultsSql(editDefaultBean);
     
     if (sqlEdit.length() == 0)
     {
       // No change was made to the options
       putInformationOnCache(pageInfo, getDBObjectMessage(pageInfo, "RESTORED_ORIGINAL"));
       return (pageName);
     }
     
     // ********** Save default parameters *********************************
     String errorEdit = bean.saveDefaultParams(editDefaultBean);
     if (errorEdit != null)
     {
       // ********* Something went wrong - alert the user ************
       putErrorOnCache(pageInfo, errorEdit);
       return (pageName);
     }

     putConfirmationOnCache(pageInfo, bean.getMessage("DEFAULTS_SAVE_CONFIRM"));

     return ( pageName );  
    }
   
   private String handleEditShowSQL(PageInfo pageInfo)
   {
     // Get the bean
     HttpServletRequest request = pageInfo.getServletRequest();
 
     StatsGatherOptions editDefaultBean = (StatsGatherOptions)getEditDefaultsBean(pageInfo);
 
     // ************* Populate the bean from the request ****************
     Hashtable errors = new Hashtable();
 
     BeanUtils.setPropertiesFromRequest(editDefaultBean, request , errors);
 
     // Get the name of the return page if any
     String pageName = request.getParameter("pageName");
     
     // Get the bean and validate 
     StatsBean bean = (StatsBean)getBean(pageInfo);
    
     bean.validateDefaultParams(editDefaultBean, errors);
     
     if (!errors.isEmpty())
     {
       putErrorOnCache(pageInfo, getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"), errors);

       return (pageName);
     }
     
     // The show-SQL flag is set before the statement is built, so createEditDefaultsSql runs in
     // show-SQL mode.
     bean.setShowSQL(true);
     
     String sqlEdit = bean.createEditDefaultsSql(editDefaultBean);
     // When nothing changed there is no SQL to show, so the user stays on the return page with an
     // information message.
     if(sqlEdit.length() == 0)
     {
       putInformationOnCache(pageInfo, getDBObjectMessage(pageInfo, "RESTORED_ORIGINAL"));
       return (pageName);
     }
     
     int pageIdx = 187;
     pageName = DBJobParams.pageNames[pageIdx];
     bean.setPageHeader(bean.getMessage("STATS_OPTIONS_SHOW_SQL"));
     setPageNameIndex(pageInfo, pageIdx);
     
     return ( pageName );
     
   }

   private String handleEditShowSQLOk(PageInfo pageInfo)
   {
     HttpServletRequest request = pageInfo.getServletRequest();
     
     // Returning from the SQL view goes back to the defaults page (176) with its header restored.
     int pageIdx = 176;
     String pageName = DBJobParams.pageNames[pageIdx];
 
     StatsBean statsBean = (StatsBean)getBean(pageInfo);
     setPageNameIndex(pageInfo, pageIdx);
 
     statsBean.setPageHeader(statsBean.getMessage("ACTION_GATHER_DEFAULTS"));
     
     return (pageName);
  }
   
   protected String handleSort(PageInfo pageInfo)
   throws ServletException, IOException
 {
   HttpServletRequest request = pageInfo.getServletRequest();

   // cache manager timeout needs to be taken care of in handleSort
   String otype = null;
   // check the object type parameter
   otype = request.getParameter("otype");
   // A cache manager timeout is checked before anything else so that a sort request arriving after
   // the cached beans have expired returns without touching them.
   if (handleCacheMgrTimeout(pageInfo, otype))
     return(null);

   onSubmitForm(pageInfo);   // Perform the parameter injection

   // ******* Get the return page ***********************************
   String defaultPage = request.getParameter("pageName");
   // When no pageName is posted, the sort returns to the page whose index was last stored with
   // setPageNameIndex.
   if (defaultPage == null)
     // ************** Get the current return page *****************
     defaultPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
   
   try
   {
     String source = request.getParameter("source");
     // A missing or empty source or value returns to the page unsorted instead of raising an
     // error.
     if (source == null || source.equals(""))
       return(defaultPage);

     String value = request.getParameter("value");
     if (value == null || value.equals(""))
       return(defaultPage);     // Problem with the form
     
     // A non-numeric value throws NumberFormatException here, which the catch below rethrows as a
     // ServletException carrying only the message text.
     int columnIndex = Integer.parseInt(value);
     String state = request.getParameter("state");

       
     Object theBean = getSortableBean(pageInfo, defaultPage);

     String publish = request.getParameter("publish");
     // When a publish filter other than "All" is set on the analyzed-objects report, columns after
     // the first two are shifted by one, so every index above 1 is incremented to line up with the
     // table columns (a request value of 2 sorts column 3).
     if (theBean != null && theBean instanceof StatsReportObjAnalyzedBean && publish != null && ! "".equals(publish) && !"All".equals(publish))
        // ******** Make sure that the column index lines up with the table columns if necessary *********
      {
        if (columnIndex > 1)
          columnIndex++;
      }
      
     
     if ( theBean != null && (theBean instanceof StatsUID))
     {
       StatsUID statsUIDBean = (StatsUID)theBean;
       // Sorting is descending unless the state parameter is exactly "ascending"; a missing or any
       // other state value sorts descending.
       statsUIDBean.sort(columnIndex, (state == null || !state.equals("ascending")));
     }

     return(defaultPage);
    }
    catch(Exception e)
    {
      // ************* Wrap the ******************************
      // ************* Exception in a ServletException *******
      throw new ServletException(e.toString());
    }
  }
   
  private String handleShowSql(PageInfo pageInfo)
  {
   
    onSubmitForm(pageInfo);   // Perform the parameter injection
    
    // Get the bean
    StatsBean bean = (StatsBean)getBean(pageInfo);


    int pageIdx = 188;
    String pageName = DBJobParams.pageNames[pageIdx];

    setPageNameIndex(pageInfo, pageIdx);

    // The drill-down flag is on while the SQL page (188) or the confirmation page (199) is shown,
    // and the matching OK and cancel handlers clear it when returning to page 180.
    bean.setDrillDown(true); 
    
    return ( pageName );  
    
  }
   
  private String handleShowSqlOk(PageInfo pageInfo)
  {
   
    onSubmitForm(pageInfo);   // Perform the parameter injection


    // Get the bean
    StatsBean bean = (StatsBean)getBean(pageInfo);


    int pageIdx = 180;
    String pageName = DBJobParams.pageNames[pageIdx];

    setPageNameIndex(pageInfo, pageIdx);

    bean.setDrillDown(false); 
    
    
    return ( pageName );
    
  }
  
  private String handleConfirmDefaultSts(PageInfo pageInfo)
  {
   
    onSubmitForm(pageInfo);   // Perform the parameter injection
    
    // Get the bean
    StatsBean bean = (StatsBean)getBean(pageInfo);

    int pageIdx = 199;
    String pageName = DBJobParams.pageNames[pageIdx];

    setPageNameIndex(pageInfo, pageIdx);

    bean.setDrillDown(true); 
    
    return ( pageName );  
    
  }
  
  private String handleCancelDefaultSts(PageInfo pageInfo)
  {
   
    onSubmitForm(pageInfo);   // Perform the parameter injection


    // Get the bean
    StatsBean bean = (StatsBean)getBean(pageInfo);


    int pageIdx = 180;
    String pageName = DBJobParams.pageNames[pageIdx];

    setPageNameIndex(pageInfo, pageIdx);

    bean.setDrillDown(false); 
    
    
    return ( pageName ); 
    
  }
  
}
