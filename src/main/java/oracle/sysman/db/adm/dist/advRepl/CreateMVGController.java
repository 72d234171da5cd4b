/*
 * Runs a multi-page wizard that sets up a materialized view group. Each request's "event" and
 * "pageName" parameters decide which page path comes next, and handleGoto moves between steps by a
 * "value" parameter of 1 through 6. State that must last between requests sits in cached objects
 * under fixed keys: the MVGSetupBean, the master group list, the master group object list, the
 * mview list, the mview being given storage settings, and schedules. Before navigation,
 * onSubmitForm copies the posted page's input into that state. Finishing submits the bean as a job
 * and clears the cache, and cancel clears it too; handleRequest catches the "saveScript" event to
 * stream the generated SQL as a file download.
 */
package oracle.sysman.db.adm.dist.advRepl;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.advRepl.ARSetupMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.advRepl.setupmvg.MGObjectList;
import oracle.sysman.emo.dist.advRepl.setupmvg.MVGSetupBean;
import oracle.sysman.emo.dist.advRepl.setupmvg.MVGSetupCommandHandler;
import oracle.sysman.emo.dist.advRepl.setupmvg.MVGSetupSQLGenerator;
import oracle.sysman.emo.dist.advRepl.setupmvg.MasterGroupList;
import oracle.sysman.emo.dist.advRepl.setupmvg.ReplicatedObjects;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Overrides SetupController's event dispatch, form submission, help, cancel and request hooks.
 * Pages are identified by their path strings, which are compared with the request's "pageName"
 * parameter or with the PageInfo file name.
 */
public class CreateMVGController extends SetupController
{
  /**
   * Used by handleRequest and _handleSaveOptions, and only for debug output guarded by
   * isDebugEnabled.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(CreateMVGController.class);
  /**
   * The event that opens the wizard at its general page.
   */
  private static final String MVG_MAIN_EVENT            = "configure";
  /**
   * The numbered pages follow wizard order: general, master group selection, add objects,
   * customize mviews, schedule job and review. Each path is both returned as the next page and
   * matched against the posted "pageName".
   */
  private static String SETUP_MVG_PAGE1                 = "/database/dist/advRepl/setupmvg/general"; 
  /**
   * Reached from the customize page to edit one mview's storage clause, and left through
   * "ok_storage" or cancel.
   */
  private static String STORAGE_SETTING_PAGE            = "/database/dist/advRepl/setupmvg/storageSettings";
  private static String SETUP_MVG_PAGE2                 = "/database/dist/advRepl/setupmvg/mvgroup";
  private static String SETUP_MVG_PAGE3                 = "/database/dist/advRepl/setupmvg/addObjects"; 
  private static String SETUP_MVG_PAGE4                 = "/database/dist/advRepl/setupmvg/customizeMV";
  private static String SETUP_MVG_PAGE5                 = "/database/dist/advRepl/setupmvg/scheduleEMJob";
  private static String SETUP_MVG_PAGE6                 = "/database/dist/advRepl/setupmvg/review";  
  /**
   * Protected so that subclasses can use the same show-SQL page.
   */
  protected static String SHOW_SQL_PAGE                 = "/database/dist/advRepl/setupmvg/showSQL";   
  private static String CONFIRMATION_PAGE               = "/database/dist/advRepl/setupmvg/confirmation";
  private static String SHOW_SETUP_OPTION_PAGE          = "/database/dist/advRepl/setup/showSetupOptions";
  /**
   * Cache key for the one MVGSetupBean that holds the user's choices across all wizard steps.
   */
  private static final String MVG_SETUP_BEAN            = "mvgSetupBean";
  /**
   * Cache keys for the master group list and the object list of the selected group; both are
   * reused between requests and refreshed when the bean reports a change.
   */
  private static final String MASTER_GROUP_LIST_BEAN    = "masterGroupMVG";
  private static final String MASTER_GROUP_OBJECTS_LIST_BEAN = "masterGroupObjects";
  /**
   * Removed with the wizard state on finish and on cancel.
   */
  protected static final String DEF_LINK_SCHEDULE       = "defLinkSchedule";
  protected static final String SCHEDULE_BEAN           = "scheduleBean";
  /**
   * Cache key for the ReplicatedObjects whose storage clause is being edited; it is removed on
   * "ok_storage" and when the storage page is cancelled, so the next edit looks up its own mview.
   */
  protected static final String STORAGE_SETTINGS        = "storageSettings";
  
  /**
   * Chooses the next page path for an event by testing the specific events first and the schedule
   * page second, and sends everything else to the superclass. The order matters because an event
   * posted from the schedule page must stay on that page whatever the superclass returns.
   */
  public String onEvent(String event, PageInfo pageInfo)
                        throws ServletException, IOException  
  {
    HttpServletRequest request = pageInfo.getServletRequest(); 
    String pageName            = "", requestPageName       = "";
    requestPageName            = request.getParameter("pageName");
    
    if (event.equals(MVG_MAIN_EVENT))
    {
      return SETUP_MVG_PAGE1;
    }
    else if (event.equals("ok_storage"))
    {
      // Saves the storage page's input into the cached mview object. On errors the user stays on
      // the posted page. Otherwise the cached object is dropped and the user goes back to the
      // customize page.
      Hashtable errors = onSubmitForm(pageInfo);
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
      }
      removeCachedObject(pageInfo,STORAGE_SETTINGS);
      return SETUP_MVG_PAGE4;
    }
    else if (event.indexOf("editStorageClause") != -1)
    {
      onSubmitForm(pageInfo);
      return STORAGE_SETTING_PAGE;
    }
    else if (event.equals("showSql"))
    {
      pageName = handleShowSql(pageInfo);
      return pageName;
    }
    else if (event.equals("return"))
    {
      pageName = onReturn(pageInfo);
      return pageName;
    }
    else if (event.equals("finish"))
    {
      pageName =  onFinish(pageInfo);
      return pageName;
    }
    else if (requestPageName != null && requestPageName.equalsIgnoreCase(SETUP_MVG_PAGE5))
    {
      super.onEvent(event,pageInfo);
      return SETUP_MVG_PAGE5;
    }
    else
    {
      pageName = super.onEvent(event,pageInfo);
      return pageName;
    }
  }
  
  /**
   * Maps the current page's file name to its help topic, and falls back to the superclass for
   * pages outside this wizard.
   */
  public String getHelpTopic(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    String topic    = null;
    
    if (pageName.equals(SETUP_MVG_PAGE1))
    {
      topic = "advrp_cs_create_materialized_view_group_general";
    }
    else if (pageName.equals(SETUP_MVG_PAGE2))
    {
      topic = "advrp_cs_create_materialized_view_group_select_master_group";
    }
    else if (pageName.equals(SETUP_MVG_PAGE3))
    {
      topic = "advrp_cs_create_materialized_view_group_add_objects";
    }
    else if ( pageName.equals(SETUP_MVG_PAGE4) )
    {
      topic = "advrp_cs_create_materialized_view_customize";
    }
    else if (pageName.equals(SETUP_MVG_PAGE5))
    {
      topic = "advrp_cs_create_materialized_view_group_schedule_em_job";
    }
    else if ( pageName.equals(SETUP_MVG_PAGE6) )
    {
      topic = "advrp_cs_create_materialized_view_group_review";
    }
    else if (pageName.equals(STORAGE_SETTING_PAGE))
    {
      topic = "advrp_cs_create_materialized_view_group_storage_settings";
    }
    else if (pageName.equals(CONFIRMATION_PAGE))
    {
      topic = "advrp_cs_create_materialized_view_group_confirmation";
    }
    else if (pageName.equals(SHOW_SQL_PAGE))
    {
      topic = "advrp_cs_create_materialized_view_group_show_sql";
    }
    else
    {
      topic = super.getHelpTopic(pageInfo);      
    }
    return topic;
  }

  /**
   * Submits the setup as a job unless the bean's submit option is "NEVER". Index 1 of the returned
   * array builds the job results link, and index 2 is shown as the execution id. A failure keeps
   * the user on the posted page with the cache untouched, so they can retry. A non-MVGSetupBean
   * bean, or "NEVER", leads to the setup options page.
   */
  protected String onFinish(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getBean(pageInfo);
    String option = "";
    String[] jobID = null;
    Map confirmMap = new HashMap();
    Hashtable errors = new Hashtable();
    
    if (bean instanceof MVGSetupBean)
    {
      option = ((MVGSetupBean)bean).getSubmitJobOption();
      
      if (!option.equals("NEVER"))
      {
        try
        {    
          jobID = MVGSetupCommandHandler.getInstance().submitAsJob(getEMConnection(pageInfo),bean,pageInfo);
          
          Hashtable info = new Hashtable();
          info.put("titleText",  "Job Submitted Successfully");
          info.put("mainText", jobID[2]);
          request.setAttribute("info",   info);
          if (jobID != null)
          {
            String destURL = getJobResultsURL(pageInfo,jobID[1]);
            request.setAttribute("EXEC_ID",jobID[2]);
            request.setAttribute("destJob",destURL);
          }
        }
        catch (Exception sqe)
        {
          ResourceBundle rb = ResourceBundle.getBundle(ARSetupMsg.class.getName(), NLSUtil.getClientLocale(request));
          // The exception's toString text, not a localized message, becomes the error shown to the
          // user.
          errors.put("error",   sqe.toString());
          request.setAttribute("errors", errors);
          return request.getParameter("pageName");
        }
        // Clearing happens only after a successful submission, so the next wizard run gets a new
        // bean from getBean instead of this one.
        removeCachedObject(pageInfo,MVG_SETUP_BEAN);
        removeCachedObject(pageInfo,MASTER_GROUP_LIST_BEAN);
        removeCachedObject(pageInfo,MASTER_GROUP_OBJECTS_LIST_BEAN);
        removeCachedObject(pageInfo,DEF_LINK_SCHEDULE);
        removeCachedObject(pageInfo,SCHEDULE_BEAN);
        return CONFIRMATION_PAGE;
      }
    }
    return SHOW_SETUP_OPTION_PAGE;
  }

  /**
   * A "return" event carrying from=setupMVG goes back to the review page; any other "from" value
   * yields null.
   */
  protected String onReturn(PageInfo pageInfo)
  {
    String from = pageInfo.getServletRequest().getParameter("from");
    if (from.equals("setupMVG")) 
    {
      return SETUP_MVG_PAGE6;
    }
    return null;
  }
  
  /**
   * Saves the posted page before leaving it and records a back URL so the SQL page can link back.
   * Validation errors keep the user on the posted page.
   */
  protected String handleShowSql(PageInfo pageInfo) throws ServletException, IOException
  {
    Hashtable errors           = onSubmitForm(pageInfo);
    
    if (errors == null || errors.isEmpty())
    {
      pageInfo.getServletRequest().setAttribute("backURL", getBackURL(pageInfo));
      return SHOW_SQL_PAGE;
    }
    else
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute("errors", errors);
      return request.getParameter("pageName");
    }
  }
  /**
   * Returns the cached MVGSetupBean, or creates one for the client locale and caches it. Later
   * calls in the same cache scope therefore share one instance.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    MVGSetupBean setupBean = null;
    String event           = request.getParameter("event");
    String pageName        = request.getParameter("pageName"); 
   
    setupBean = (MVGSetupBean) getCachedObject(pageInfo, MVG_SETUP_BEAN);      
    if (setupBean == null) 
    {
      EMConnection conn = getEMConnection(pageInfo);
      setupBean  = new MVGSetupBean(NLSUtil.getClientLocale(request));
      setCachedObject(pageInfo, MVG_SETUP_BEAN, setupBean);
    }
    return setupBean;
  }
  
  /**
   * The "value" parameter names the target step. Each branch saves the posted page through
   * onSubmitForm, then runs the checks tied to the page that was posted ("pageName"), and returns
   * either the target page or, on errors, the posted page. An exception with a message is shown as
   * an error on the posted page; one without a message yields null.
   */
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request         = pageInfo.getServletRequest();
    String value                       = request.getParameter("value");
    String source                      = request.getParameter("source");
    String page                        = request.getParameter("pageName");
    String fromAdmin                   = request.getParameter("fromMVGAdmin");
    MVGSetupBean setupBean             = (MVGSetupBean)getBean(pageInfo);
    
    try
    {
      // Marks the bean so that getCancelURL can send later requests back to the administration
      // page even when they lack the fromMVGAdmin parameter.
      if(fromAdmin != null && !fromAdmin.trim().equals("") &&
         fromAdmin.equalsIgnoreCase("true") && setupBean != null)
        setupBean.setNavigatedFrom("ARAdmin");
      
    Hashtable errors                   = new Hashtable();
      
    // Events coming from the two list tables go to the superclass before "value" is read.
    if ( source != null && (source.equals("masterGroupList") || source.equals("masterGroupObjectList")) )
    {
      return super.handleGoto(pageInfo);
    }
    else if (value.equals("1"))
    {
      // To save the selections made by the user on the current page.
      onSubmitForm(pageInfo);
      
      // Leaving the master group page backwards still records the chosen group, so the choice is
      // kept when the user comes forward again.
      if (page.equals(SETUP_MVG_PAGE2)) // We have moved from Master Group List Page back to Master Group General Page.
      {
        MasterGroupList list = getMasterGroupList(pageInfo);
        setupBean.saveMasterGroup(list, pageInfo);
      }
      return SETUP_MVG_PAGE1;
    }
    else if (value.equals("2"))
    {
      // To save the selections made by the user on the current page.
      onSubmitForm(pageInfo);
      
      // Leaving the general page checks the master site against the database. Coming back from add
      // objects saves the object selections instead.
      if(page.equals(SETUP_MVG_PAGE1)) // We have moved from Master Group General Page to Master Group List Page.
        errors = setupBean.validateMasterSite(pageInfo, getEMConnection(pageInfo));
      else if (page.equals(SETUP_MVG_PAGE3)) // We have moved from Add Objects Page to Master Group List Page.
      {
        MGObjectList list = getMasterGroupObjectsList(pageInfo);
        setupBean.saveMasterGroupObjects(getEMConnection(pageInfo), list, pageInfo);
      }
      
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
      }
      return SETUP_MVG_PAGE2;
    }
    else if (value.equals("3"))
    {
      // To save the selections made by the user on Master Group List Page.
      onSubmitForm(pageInfo);
      
      // Records the chosen master group, which the check below needs before the add objects page
      // can open.
      if (page.equals(SETUP_MVG_PAGE2)) // We have moved from Master Group List Page to Add Objects Page.
      {
        MasterGroupList list = getMasterGroupList(pageInfo);
        setupBean.saveMasterGroup(list, pageInfo);
      }
      
      // Step 3 needs a master group. Without one the user stays on the master group page with the
      // localized NO_MASTER_GRP message.
      if (setupBean.getMasterGroup() != null) // check to verify if some master group is selected or not.
        return SETUP_MVG_PAGE3;
      else
      {
        ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(), request);
        errors.put("mainText",   rb.getString("NO_MASTER_GRP"));
        request.setAttribute("errors", errors);
        return SETUP_MVG_PAGE2;
      }
    }
    else if (value.equals("4"))
    {
      // To save the selections made by the user on Add Objects Page.
      onSubmitForm(pageInfo);
      
      // Selected objects are validated only when arriving from the add objects page; the handler
      // adds any problems to the errors table passed in.
      if ( page != null && page.equals(SETUP_MVG_PAGE3) ) // We have moved from Add Objects Page to Customize Materialized View Objects Page.
      {
        MGObjectList list = getMasterGroupObjectsList(pageInfo);
        MVGSetupCommandHandler.getInstance().validateSelectedObjects(getEMConnection(pageInfo), setupBean, list, errors);
      }
        
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
      }
      
      // save the selected objects in the MasterGroupObjects List.
      MGObjectList list = getMasterGroupObjectsList(pageInfo);
      // Runs on every validated arrival at step 4, including steps back from later pages, so the
      // bean's object map follows the current list selections.
      setupBean.saveMasterGroupObjects(getEMConnection(pageInfo), list, pageInfo);
      
      return SETUP_MVG_PAGE4;
    }
    else if (value.equals("5"))
    {
      // to save the selections made by the user on Customize materialized view objects page ( or the storage clause page launched through it )
      // before proceeding to the Schedule EM job page.
      
      errors = onSubmitForm(pageInfo);
      // Errors here may come from the customize page or from the storage page opened from it,
      // depending on which page was posted.
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
      }
      return SETUP_MVG_PAGE5;
    }
    else if (value.equals("6"))
    {
      // to save the selections made by the user on Schedule EM Job page.
      // before proceeding to the Review Page.
      
      errors = onSubmitForm(pageInfo);
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
      }
      
      // Host credentials are checked only when leaving the schedule page. An exception thrown
      // while checking them reaches the catch block below, which reports its message.
      if (page.equals(SETUP_MVG_PAGE5)) 
      {
        EMCredsSegmentBean credsBean = getHostCredsBean(pageInfo);
        String              host     = getTargetHost( getReqParameter(request, "target"), getReqParameter(request, "type"), pageInfo);
        EMCredentialReference credRef = credsBean.getCredentialReference();
        // First  verify the host credentials
        verifyCredentials( pageInfo.getServletContext(), request, credRef, host, "host" );
        // Now verify whether the user has asked to save these credentials 
        verifySaveCredentialSelection( pageInfo, credsBean );
        // The credential reference and the target details are kept on the bean because the job is
        // submitted later, from the review page.
        if (setupBean != null)
        {
          // Need to set host creds as well as other target info on setup bean
          // to submit as job on review page
          setupBean.setHostCredentialReference(credRef);
          setupBean.setTarget(getReqParameter(request, "target"));
          setupBean.setTargetType(getReqParameter(request, "type"));
        }
        
        // Job option checks run after the credentials are stored, so a failure here still leaves
        // them on the bean.
        errors = setupBean.validateEMJobOptions(pageInfo);
        if ( errors != null && !errors.isEmpty() )
        {
          request.setAttribute("errors", errors);
          return request.getParameter("pageName");
        }
      }
      
      if ( (errors != null && !errors.isEmpty()) )
      {
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
      }
      return SETUP_MVG_PAGE6;
    }
    }
    catch(Exception ex)
    {
        // The exception message is shown under the localized "ERRORS" title from the DBObjectMsg
        // bundle, on the page that was posted.
        String errorMsg = ex.getMessage();
        if(errorMsg != null)
        {
            ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.db.rsc.DBObjectMsg", request);
            Hashtable credErrors = new Hashtable();
            credErrors.put("titleText", rb.getString("ERRORS"));
            credErrors.put("mainText", errorMsg);        
            setReqAttribute(request, "errors", credErrors);  
            return getReqParameter(request, "pageName");            
        }
        else
            return null;
    }  	  	
    // Reached when "value" matches none of the six steps.
    return null;
  }

  /**
   * After the superclass has run, sets the cancel URL and header for every page, plus the data the
   * current page needs, chosen by file name. The show-SQL page gets statements generated from the
   * bean's state at render time.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    MVGSetupBean bean = (MVGSetupBean)getBean(pageInfo);
    request.setAttribute("cancelURL", getCancelURL(pageInfo));
    request.setAttribute("header", getPageHeader(pageInfo));
    String pageName = pageInfo.getFileName();
    
    if (pageName.equals(STORAGE_SETTING_PAGE))
    {
      request.setAttribute("mviewObj",  getMViewObject(pageInfo));
    }
    else if ( pageName.equals(SETUP_MVG_PAGE2) )
    {
      request.setAttribute("masterGroupList", getMasterGroupList(pageInfo));
    }
    else if (pageName.equals(SETUP_MVG_PAGE3))
    {
      request.setAttribute("masterGroupObjectList", getMasterGroupObjectsList(pageInfo));
    }
    else if (pageName.equals(SETUP_MVG_PAGE4))
    {
      request.setAttribute("mviewsList", getMViewsList(pageInfo));
    }
    else if (pageName.equals(SETUP_MVG_PAGE5))
    {
        setReqAttribute(request, "advreplHostCreds", getHostCredsBean(pageInfo));
    }
    else if (pageName.equals(SHOW_SQL_PAGE))
    {
      request.setAttribute("sqlList",MVGSetupSQLGenerator.getMVGSetupSQLs(bean));
    }
  }
  
  /**
   * Returns the cached list for the table named by the "source" parameter, or null for any other
   * source.
   */
  protected UIXDataSource getUIXDataSource(PageInfo pageInfo) throws ServletException, IOException 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String sourcePage          = request.getParameter("pageName");
    String event               = request.getParameter("event");
    String source              = request.getParameter("source");

    if (source.equals("masterGroupList"))
    {
      return getMasterGroupList(pageInfo);
    }
    else if (source.equals("masterGroupObjectList"))
    {
      return getMasterGroupObjectsList(pageInfo);
    }
    return null;
  }
  
  /**
   * Copies the posted fields of the page named by "pageName" into the cached state and returns any
   * errors; a missing "pageName" yields an empty table. For the two list pages, request attributes
   * pass the selection mode and table name on to saveSelectedIndex or saveSelectedIndexes.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName            = request.getParameter("pageName");
    Hashtable errors           = new Hashtable();
    
    if (pageName != null)
    {
      if (pageName.equals(SETUP_MVG_PAGE1))
      {
        return super.onSubmitForm(pageInfo);
      }
      else if (pageName.equals(SETUP_MVG_PAGE2))
      {
        MasterGroupList list = getMasterGroupList(pageInfo);
        // These attributes act as a flag and a table name for saveSelectedIndex; the name must
        // match the table's name on the page.
        request.setAttribute("singleselectionUIDS","true");
        request.setAttribute("uixDSName","masterGroupList");
        saveSelectedIndex(request,list);
        return super.onSubmitForm(pageInfo);
      }
      
      else if (pageName.equals(SETUP_MVG_PAGE3))
        {
          MGObjectList list = getMasterGroupObjectsList(pageInfo);
          request.setAttribute("mulitipleselectionUIDS","true");
          request.setAttribute("uixDSName","masterGroupObjectList");
          saveSelectedIndexes(request,list);
          return super.onSubmitForm(pageInfo);
        }
      else if (pageName.equals(SETUP_MVG_PAGE4))   
      {
        // Posted rows are numbered from zero within the visible block, so row i maps to list row
        // startIndex-1+i. For example, start index 11 with length 10 maps fields :0 to :9 onto
        // rows 10 to 19; rows at or past the row count are skipped.
        MGObjectList mviewList    = getMViewsList(pageInfo);          
        Map mvgObjects            = ((MVGSetupBean)getBean(pageInfo)).getRepObjects();
        String lengthValue        = request.getParameter("mviewsList:" + "length");          
        int visibleRowCount       = mviewList.getBlockSize();
        
        if (lengthValue != null) 
        {
          // A posted "length" replaces the list's block size as the number of rows to read.
          visibleRowCount = Integer.parseInt(lengthValue);
        }
        
        int totalRows = mviewList.getRowCount();
        int startIndex = mviewList.getStartIndex() - 1;
        
        for (int i = 0; i < visibleRowCount; i++)
        {
          
          int rowIndex = i + startIndex; //The actual index in the datasource for this row          
          
          if (rowIndex < totalRows)
          {
            String sname      = (String)mviewList.getDataAt(rowIndex,1); //Get schema name at this row            
            String oname      = (String)mviewList.getDataAt(rowIndex,0); //Get mview name at this row            
            // The bean's objects are keyed "schema.name". Column 1 holds the schema and column 0
            // the mview name.
            ReplicatedObjects mview = (ReplicatedObjects)mvgObjects.get(sname +"." + oname);
            String rowid      = request.getParameter("mviewsList:rowID:" + i);            
            String mincomm    = request.getParameter("mviewsList:mincommunication:" + i);
            String updateable = request.getParameter("mviewsList:updatable:" + i);
            String fastRefresh= request.getParameter("mviewsList:fastRefresh:" + i);
            String whereClause= request.getParameter("mviewsList:whereClause:" + i);
            String refreshGroup = request.getParameter("mviewsList:refreshGroup:" + i);
            
            // An unchecked checkbox posts no parameter, so null means false. The list columns (3
            // rowid, 4 min communication, 5 updatable, 6 fast refresh) and the mview object are
            // updated together so that the redisplay and the generated SQL agree.
            if ( rowid == null ){ 
              mviewList.putDataAt(rowIndex, 3, new Boolean("false") ); 
              mview.setRowID(false);
            }            
            else {
              mviewList.putDataAt(rowIndex, 3, new Boolean("true") ); 
              mview.setRowID(true);
            }  
            if ( mincomm == null ){              
              mviewList.putDataAt(rowIndex, 4, new Boolean("false") );
              mview.setMinCommunication(false);
            }            
            else {
              mviewList.putDataAt(rowIndex, 4, new Boolean("true") );  
              mview.setMinCommunication(true);
            }
            if ( updateable == null ){
              mviewList.putDataAt(rowIndex, 5, new Boolean("false") );
              mview.setUpdateable(false);
            }            
            else {
              mviewList.putDataAt(rowIndex, 5, new Boolean("true") );  
              mview.setUpdateable(true);
            }            
            if ( fastRefresh == null ){
              mviewList.putDataAt(rowIndex, 6, new Boolean("false") );
              mview.setFastRefresh(false);
            }            
            else {
              mviewList.putDataAt(rowIndex, 6, new Boolean("true") );  
              mview.setFastRefresh(true);
            }

            // Column 7 and the object take the where clause as posted, even when it is null.
            mviewList.putDataAt(rowIndex,7,whereClause);                         
            mview.setWhereClause(whereClause);
            //The refresh group is only submitted when its field is shown for this row
            if(refreshGroup != null)
            {
            mviewList.putDataAt(rowIndex,9,refreshGroup);            
            mview.setRefreshGroup(refreshGroup);            
            }           
          }          
        }    
        return super.onSubmitForm(pageInfo);
      } 
      else if ( pageName.equals(STORAGE_SETTING_PAGE) ) // mview object
      {
        // Set the storage clause data from the UI on to the MView object
        ReplicatedObjects mvObject = getMViewObject(pageInfo);       
        // The storage page returns its own errors directly, without calling the superclass.
        BeanUtils.setPropertiesFromRequest(mvObject.getStorageClause(),request,errors);
        return errors;
      }
      else if (pageName.equals(SETUP_MVG_PAGE5))
      {
        // Fills the bean's job schedule from the posted fields, then merges in the superclass's
        // errors.
        MVGSetupBean setupBean  = (MVGSetupBean)getBean(pageInfo);
        ScheduleBean schBean    = setupBean.getSubmitJobSchedule();
        BeanUtils.setPropertiesFromRequest(schBean, request, errors);  
        Hashtable baseErrors    = super.onSubmitForm(pageInfo);
        if (baseErrors != null)
          errors.putAll(baseErrors);
        return errors;
      }
      else
      {
        return super.onSubmitForm(pageInfo);  
      }
    }
    return errors;
  }
  
  /**
   * Only the general page gets a localized header; every other page gets null.
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(),pageInfo.getServletRequest());
    if (pageName.equals(SETUP_MVG_PAGE1))
    {
      return rb.getString("SETUP_MS_STEP1_HEADER");
    }
    return null;
  }
  
  /**
   * For the wizard pages and the confirmation page, cancel leads to the administration page when
   * the bean or the request marks an admin origin, and otherwise to the setup page with the
   * "showOptions" event. From the storage page it leads back to step 4 through goto with value 4.
   * In every case "target" and "type" are carried over; other pages get an empty URL.
   */
  protected String getCancelURL(PageInfo pageInfo)
  {
    Map props            = new HashMap();
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = "";
    String fromAdmin = request.getParameter("fromMVGAdmin");
    String pageName = pageInfo.getFileName();
    
    if (pageName != null && (pageName.equalsIgnoreCase(SETUP_MVG_PAGE1) ||
                             pageName.equalsIgnoreCase(SETUP_MVG_PAGE2) ||
                             pageName.equalsIgnoreCase(SETUP_MVG_PAGE3) ||
                             pageName.equalsIgnoreCase(SETUP_MVG_PAGE4) ||
                             pageName.equalsIgnoreCase(SETUP_MVG_PAGE5) ||
                             pageName.equalsIgnoreCase(SETUP_MVG_PAGE6) ||
                             pageName.equalsIgnoreCase(CONFIRMATION_PAGE)))
    {
    //  handling the cancel from Admin
    MVGSetupBean setupBean  = (MVGSetupBean)getBean(pageInfo);
    if(setupBean != null && setupBean.getNavigatedFrom().equalsIgnoreCase("ARAdmin"))
    {
      url = URLUtil.getURL(request.getContextPath() + "/console/database/dist/advRepl/advReplicationAdmin",props);
      url = ParamUtil.appendParams(url, "target,type", request); 
    }
    else if(fromAdmin != null && fromAdmin.trim().equalsIgnoreCase("true"))
    {
      url = URLUtil.getURL(request.getContextPath() + "/console/database/dist/advRepl/advReplicationAdmin",props);
      url = ParamUtil.appendParams(url, "target,type", request); 
    }
    else
    {
      props.put("event","showOptions");
      url = URLUtil.getURL(request.getContextPath() + "/console/database/dist/advRepl/setup",props);
      url = ParamUtil.appendParams(url, "target,type", request);
    }
    }
    else if (pageName.equalsIgnoreCase(STORAGE_SETTING_PAGE))
    {
      props.put("event", "goto");
      props.put("value", "4");
      // A goto with value 4 also makes getMViewsList repopulate the mview list.
      url = URLUtil.getURL(request.getContextPath() + "/console/database/dist/advRepl/createMVG",props);
      url = ParamUtil.appendParams(url, "target,type", request);
    }
    return url;
  }
  
  /**
   * Cancelling from the storage page drops only the mview being edited and keeps the wizard's
   * state; cancelling elsewhere clears the wizard's cached objects.
   */
  protected String onCancel(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName            = request.getParameter("pageName");
 
    if (!pageName.equalsIgnoreCase(STORAGE_SETTING_PAGE)) 
    {
      removeCachedObject(pageInfo,MVG_SETUP_BEAN);
      removeCachedObject(pageInfo,MASTER_GROUP_LIST_BEAN);
      removeCachedObject(pageInfo,MASTER_GROUP_OBJECTS_LIST_BEAN);
      removeCachedObject(pageInfo,DEF_LINK_SCHEDULE);
      removeCachedObject(pageInfo,SCHEDULE_BEAN);
    }
    else 
    {
        removeCachedObject(pageInfo, STORAGE_SETTINGS);
    }
    return super.onCancel(pageInfo);
  }
  
  /**
   * Get the MViewObject of the given MView
   * @param pageInfo the current page info; the event parameter names the MView as "...#schema^name"
   * @return the replicated object for that MView, cached for the storage settings page
   */
  protected ReplicatedObjects getMViewObject(PageInfo pageInfo)
  {
    // Caching lets successive storage page requests edit the same object without needing the event
    // that named it.
    ReplicatedObjects obj = (ReplicatedObjects) getCachedObject(pageInfo, STORAGE_SETTINGS);
    if (obj == null) 
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String event = request.getParameter("event");
      // Takes the schema between "#" and "^" and the name after "^". For example,
      // "editStorageClause#S1^MV1" gives the key "S1.MV1".
      String sname = event.substring( event.indexOf("#") + 1, event.indexOf("^") );
      String oname = event.substring( event.indexOf("^") + 1, event.length() );
      String key = sname + "." + oname;  
      obj = (ReplicatedObjects) ((MVGSetupBean)getBean(pageInfo)).getRepObjects().get(key);
      setCachedObject(pageInfo, STORAGE_SETTINGS, obj);
    }
    return obj;
  }
   
  /**
   * The list is cached under "mviewsListBean". A goto with value 4 refills it from the bean, so
   * changed object selections appear on the customize page.
   */
  protected MGObjectList getMViewsList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    MVGSetupBean bean      = (MVGSetupBean)getBean(pageInfo);
    MGObjectList list      = (MGObjectList) getCachedObject(pageInfo, "mviewsListBean");
    
    if (list == null)
    {
      list        = new MGObjectList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      MVGSetupCommandHandler.getInstance().populateMViewsObjects(getEMConnection(pageInfo), list, bean);
      setCachedObject(pageInfo, "mviewsListBean", list);
    }
    
    if (request.getParameter("event") != null && 
        request.getParameter("event").equalsIgnoreCase("goto") &&
        request.getParameter("value").equalsIgnoreCase("4"))
    {
      MVGSetupCommandHandler.getInstance().populateMViewsObjects(getEMConnection(pageInfo), list, bean);
    }
    return list;
  }
  
  /**
   * Fills the list on first use and again whenever the bean reports the master group changed. A
   * SQLException is reported through the request's "errors" attribute, and the list is still
   * returned.
   */
  protected MGObjectList getMasterGroupObjectsList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    MVGSetupBean bean = (MVGSetupBean)getBean(pageInfo);
    MGObjectList list = (MGObjectList) getCachedObject(pageInfo, MASTER_GROUP_OBJECTS_LIST_BEAN);
    EMConnection conn = getEMConnection(pageInfo);
    
    try
    {        
      if (list == null)
      {
        list = new MGObjectList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
        MVGSetupCommandHandler.getInstance().populateMasterGroupObjects(conn, list, bean);
        setCachedObject(pageInfo, MASTER_GROUP_OBJECTS_LIST_BEAN, list);
      }
      else
      {
        if (bean.isMasterGroupChanged())
          MVGSetupCommandHandler.getInstance().populateMasterGroupObjects(conn, list, bean);
      } 
    }
    catch (SQLException e)
    {
      ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.db.rsc.DBObjectMsg", request);
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText",     e.getMessage());
      request.setAttribute("errors", errors);
    }
    return list;
  }
  
  
  /**
   * Gets the cached list of master groups of the selected master site,
   * repopulating it when the master site has changed.
   * @param pageInfo the current page info
   * @return the master group list
   */
  protected MasterGroupList getMasterGroupList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    MVGSetupBean bean = (MVGSetupBean)getBean(pageInfo);
    MasterGroupList list = (MasterGroupList) getCachedObject(pageInfo, MASTER_GROUP_LIST_BEAN);
    String masterSite = bean.getMasterSite();
    EMConnection conn = getEMConnection(pageInfo);
    
    try
    {        
      // A SQLException is not rethrown; the localized SQL_ERROR title and the message go into the
      // request's "errors" attribute, and the list is returned as it stands.
      if (list == null)
      {
        list = new MasterGroupList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));        
        MVGSetupCommandHandler.getInstance().populateMasterGroup(conn, list, masterSite);
        setCachedObject(pageInfo, MASTER_GROUP_LIST_BEAN, list);
      }
      else
      {
        if (bean.isMasterSiteChanged())
          MVGSetupCommandHandler.getInstance().populateMasterGroup(conn, list, masterSite);
      } 
    }
    catch (SQLException e)
    {
      ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.db.rsc.DBObjectMsg", request);
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText",     e.getMessage());
      request.setAttribute("errors", errors);
    }
    return list;
  }
  
  /**
   * Reads the single selection posted for the table named by "uixDSName". When nothing is selected
   * (-1) and the list has rows, the first row is selected.
   */
  protected void saveSelectedIndex(HttpServletRequest request, UIXDataSource uiDS)
  {
    if (request.getAttribute("singleselectionUIDS") != null && !((String)request.getAttribute("singleselectionUIDS")).trim().equals(""))
    {    
      String datasourceName = ((String)request.getAttribute("uixDSName"));  
      if (datasourceName != null && !datasourceName.trim().equals(""))
      {
        ServletRequestDataSet dset = new ServletRequestDataSet(request, datasourceName.trim());
        int selIndex = SingleSelectionBean.getSelectedIndex(dset); 
        
        if (selIndex == -1)
        {
          if (uiDS.getRowCount() >= 1)
            uiDS.setSelected(0);
        }
        else
        {
          uiDS.setSelected(selIndex);
        }
      }
    }
  }
  
  /**
   * Replaces the data source's selection with the indices posted for the named table.
   */
  protected void saveSelectedIndexes(HttpServletRequest request, UIXDataSource uiDS)
  {
    if (request.getAttribute("mulitipleselectionUIDS") != null && !((String)request.getAttribute("mulitipleselectionUIDS")).trim().equals(""))
    {
      String datasourceName = ((String)request.getAttribute("uixDSName"));
      
      if (datasourceName != null && !datasourceName.trim().equals(""))
      {
        ServletRequestDataSet dset =  new ServletRequestDataSet(request, datasourceName.trim());
        int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);        
        uiDS.setSelected(selIndices);
      }
    }
  } 
  
  /**
   * Handles the "saveScript" event here and passes every other event to the superclass.
   */
  public PageForward handleRequest(String path, Map properties, Map queryParams, ServletContext ctx, HttpServletRequest request, HttpServletResponse response)
  throws IOException, ServletException 
  {
    
    String event = request.getParameter("event");
    if(s_log.isDebugEnabled())
    {
      s_log.debug("##### SetupController :: handleRequest => IN");
      s_log.debug("##### Event => " + event);
    }
    
    if( "saveScript".equals(event))
    {
      if(s_log.isDebugEnabled())
        s_log.debug("Event is specific :: calling _handleSaveOptions");
      return _handleSaveOptions(path, properties, queryParams, ctx, request, response); 
    }
    else
    {
      if(s_log.isDebugEnabled())
        s_log.debug("Event is not specific :: calling super");
      return super.handleRequest(path, properties, queryParams, ctx, request, response);
    }
  }
  
  /**
   * Generates the setup SQL from the cached bean and writes it as a UTF-8 text attachment. It
   * returns null because the response has already been written. On any exception it logs at debug
   * level and lets the superclass handle the request.
   */
  protected PageForward _handleSaveOptions(String path, Map properties, Map queryParams, ServletContext ctx, HttpServletRequest request, HttpServletResponse response)
  throws IOException, ServletException 
  {
    PageInfo pageInfo = new PageInfo(path, properties, queryParams, ctx, request, response);
    ResourceBundle rb = null;
    
    rb = NLSUtil.getBundle(oracle.sysman.db.rsc.advRepl.ARSetupMsg.class.getName(),request);
 
    try
    {
      String content  = "";
      String fileName = null;
      Object bean     = getBean(pageInfo);
      
      if (bean instanceof MVGSetupBean)
      {
        Vector sqls = MVGSetupSQLGenerator.getMVGSetupSQLs((MVGSetupBean)bean);
        for (int i = 0; i < sqls.size(); i++)
        {
          // Statements are joined in generator order, with nothing added between them.
          content += (String)sqls.get(i);
        }
        fileName = "CreateMaterializedViewGroup.sql";
      }
        response.setContentType("text/plain; charset=UTF-8");
        response.setHeader("Content-Disposition", "attachment; filename=" + fileName);
        OutputStreamWriter osw = new OutputStreamWriter(response.getOutputStream(), "UTF-8");
        PrintWriter out = new PrintWriter(osw);
        out.write(content);            
        out.flush();
        out.close();
    }
    catch(Exception ex)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("###### Exception : " + ex.toString());
      return super.handleRequest(path, properties, queryParams, ctx, request, response);
    }
    return null;
  }
  
}
