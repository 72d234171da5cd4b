package oracle.sysman.db.util.data;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.util.MultipartFormHandler;
import oracle.cabo.share.util.MultipartFormItem;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.Compartment;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.impexp.ExportMsg;
import oracle.sysman.db.rsc.impexp.ImportMsg;
import oracle.sysman.db.rsc.impexp.LoadMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobObjectLinkFactory;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.data.LoadBean;
import oracle.sysman.emo.util.data.LoadFieldAttributesDS;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/** <p>Controller class for the "Data Load" DBAJobController object. This
    servlet controls and executes the pages defined in Data Load wizard.</p>
*/
public class LoadController extends DBJobController
{
  private final static Category  m_logger          = Category.getInstance("em.jobs.datapump");
  private static boolean m_useFrontLoadPage        = true;
  private static String  HOST_CREDS_BEAN           = "oracle.sysman.db.util.data.dbHostCredsBean";
  private final static int INITIAL_NAV_VALUE       = 1;
  
  protected void populatePageSegmentBeans(HttpServletRequest request,
                                          boolean allowPrivateCache) {
    String   event                     = request.getParameter("event");
    // Host credentials beans are only prepared for the events that render or post the credentials
    // segment.
    if( event == null ) return;
    
    if( !event.equals("load") &&
        !event.startsWith("credseg_") &&
        !event.equals("continue")) return;
    
    // A new wizard run drops any host credentials cached from an earlier run, so the segment
    // starts empty.
    if( event.equals("load")) {
      // Clear host credentials saved in cache
      HttpSession    session = request.getSession();
      ServletContext context = session.getServletContext();
      CacheManager   cacheMgr = (CacheManager)
                 ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
      cacheMgr.removeCachedObject(session, HOST_CREDS_BEAN);
    }
    
    PageSegmentContext        psc = null;
    EMCredsSegmentBean        hostCredsBean = null;
    
    psc = getPageSegmentContext (request, "CREDENTIALS_SDK_UI_SEGMENT",
                                "dataLoaderDBHostCreds");
    // Pages that have no credentials segment return null here, and nothing is bound.
    if(psc == null) return;
    hostCredsBean            = getHostCredsBean(request);
    psc.setPageSegmentBean (hostCredsBean);
  } 
  
  /**
  * Get the database host credentials bean from the session cache if it exists otherwise create a new one.
  */    
  private EMCredsSegmentBean getHostCredsBean(HttpServletRequest request) {
    HttpSession    session   = request.getSession();
    ServletContext context   = session.getServletContext();
    CacheManager cacheMgr    = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    
    // The bean is cached per session under HOST_CREDS_BEAN; setDBHostCred reads the same key on
    // "continue".
    EMCredsSegmentBean bean = (EMCredsSegmentBean)cacheMgr.getCachedObject(session, HOST_CREDS_BEAN);
    if(bean != null) return bean;
    
    String[] targetInfo = getTargetInfo(request);
  
    EMConnection repConn = null;
    String targetName = targetInfo[0];
    String targetType = targetInfo[1];
    try {
      // A failed repository connection is only logged; initEMCredsSegmentBean then receives null.
      repConn = (EMConnection)getReposConnection(request);
    } catch(SQLException ex) {
      m_logger.error(ex, ex);
    }

    Locale locale = NLSUtil.getClientLocale( request );
    ResourceBundle rb = ResourceBundle.getBundle( ExportMsg.class.getName(), locale ); 
    String title      = rb.getString( "HOST_CREDENTIALS" ); 
    // The instruction is left blank.
    String instruction = "";
    try {
      bean  = DBJobObject.initEMCredsSegmentBean(repConn,
                                             "dataLoaderDBHostCreds",
                                             "host",
                                             targetName,
                                             targetType,
                                             title,
                                             instruction);
      cacheMgr.setCachedObject(session, HOST_CREDS_BEAN, bean);

    } catch(Exception ex) {
      m_logger.error(ex, ex);
    }
    // May return null if initialization failed, because nothing is cached in that case; the next
    // call will try again.
    return bean;
  } 
  
  private Connection getReposConnection(HttpServletRequest request) throws SQLException 
  {
    HttpSession 	session	= request.getSession();
    ServletContext 	ctx 	= session.getServletContext();
    ConnectionService cs 	=
    	(ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());
    return cs.getConnection(request);
  }
    
    /**
     * Sets the help topic and prepares the page data.
     *
     * @param pageInfo     Page info object
     * @return             page forward object
     */
     protected PageForward prepareData(PageInfo pageInfo) throws IOException, ServletException { 

       setHelpTopic(pageInfo);
       return super.prepareData(pageInfo);
     }	
      
  /**
   * Jobs specific prepare and create actions implemented by extended controllers,
   * clean up the properties of the bean also.
   * All the page forward for the mapped _event to pages are handled here.
   * @param _event Event type
   * @param pageInfo Page info object                         
   * @return                  the next page to go to.
   */
  protected String onEvent(String _event, PageInfo pageInfo) 
                           throws ServletException, IOException {
    String next             = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // check if this is a multi-part post
    if(MultipartFormHandler.isMultipartRequest(request))
    {
      return handleMultipartRequest(pageInfo);
    }
    
    String pageName         = request.getParameter("pageName");
    LoadBean loadBean       = getLoadBean(pageInfo);
    request.setAttribute("loadBean", loadBean);
    loadBean.setRepositoryConnection(getRepositoryConnection(pageInfo));
    
    String destination = null;
    // User clicked load on the main table page to run the wizard.
    if( _event.equals("load") )
    {
      // Both the load bean and the schedule bean are cleared first, so getLoadBean below builds
      // fresh ones.
      resetBean(pageInfo);
      loadBean          = getLoadBean(pageInfo);
      Vector pageStack  = loadBean.getNavPageStack();
      String firstPageName;
        
      // The front page decides the control file type, which selects which page list getPageVector
      // builds.
      if(m_useFrontLoadPage)
      {
        loadBean.setControlFileType("CREATE_CONTROL_FILE");
        firstPageName    = "/database/data/loadType";
      }
      else
      {
        loadBean.setControlFileType("USE_EXISTING_CONTROL_FILE");
        firstPageName    = "/database/data/loadControlFile";
      }
        
      // The first page is pushed onto the navigation stack so later navigation starts from it.
      pageStack.addElement(firstPageName);
      return firstPageName;
    // Load was clicked on the wizard
    } else if ( _event.equals("ok") ){
      onSubmitForm(pageInfo);
      Vector pages = getPageVector(loadBean);
      int navValue = getCurrentNavValue(pages, pageName);
      Hashtable errors;
      // nav values are 1-based, so page i is at index i-1. Validation runs from the current page
      // through the last one and stops at the first page with errors. If pageName is not in the
      // list, navValue is -1, and elementAt(-2) throws.
      for (int i = navValue; i <= pages.size(); i++)
      {
        errors   = new Hashtable();
        // pageName is reassigned in this loop; after the loop it holds the last page, which is why
        // the review-page check below works.
        pageName = (String)pages.elementAt(i - 1);
        validatePage(pageInfo, pageName, errors);
        if (errors != null && !errors.isEmpty())
        {
          ResourceBundle resourceBundle = ResourceBundle.getBundle( 
                   ExportMsg.class.getName(), NLSUtil.getClientLocale( request ) );
          errors.put("titleText", resourceBundle.getString("ERROR_VALIDATION_TITLE"));
          errors.put("mainText", resourceBundle.getString("ERROR_VALIDATION_TEXT"));
          request.setAttribute("messageType", "error");
          request.setAttribute("errors", errors);
          // if error in advanced option page, make sure advanced option page keeps state
          if ( loadBean.getErrorInAdvancedOptions() )
          {
            loadBean.setShowAdvancedOptions(true);
            loadBean.setErrorInAdvancedOptions(false);
          }
          loadBean.setNavValue(i);
          return pageName;
        }
      }
      
      // No error, put a warning message if Control File Contents have overwritten the Load options on the Advanced page.
      if ( pageName.equals("/database/data/loadReview") && loadBean.overwrittingControlFileContents() )
      {
        ResourceBundle resourceBundle = ResourceBundle.getBundle( 
                   LoadMsg.class.getName(), NLSUtil.getClientLocale( request ) );
        errors   = new Hashtable();
        errors.put("titleText", resourceBundle.getString("CONTROL_FILE_CONTENTS_OVERWRITTEN_TITLE"));
        errors.put("mainText", resourceBundle.getString("CONTROL_FILE_CONTENTS_OVERWRITTEN_TEXT"));
        request.setAttribute("messageType", "info");
        request.setAttribute("errors", errors);     
      }
      
      // Everything is good.
      loadBean.setNavValue(pages.size());
      // When every page validates, the wizard lands on the last page checked, which is the review
      // page, and the nav value moves to the end.
      return pageName;
    } else if ( _event.equals("submit") )
    {
      // Copy anything set on the review page into the bean before submitting the job.
      Hashtable errors = onSubmitForm(pageInfo);      
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("messageType", "error");
        request.setAttribute("errors", errors);   
        return pageName;
      }
      
      Exception saveException = null;
      try
      {
        String[] targetInfo = getTargetInfo(request);
        String targetName = targetInfo[0];
        
        if (m_logger.isDebugEnabled())
        {
          m_logger.debug("### LoadController getTargetUserName(): " + loadBean.getTargetUserName());
        }
        
        // The DB credential reference must be set before submitJob.
        loadBean.setDBCredRef();
        loadBean.submitJob();
      }
      catch ( Exception e ) 
      {
        saveException = e;
      }
      
      // A fresh table is used, so entries from onSubmitForm cannot leak into the submit result.
      errors = new Hashtable();
      if (saveException == null)
      {
             // We are done. Go back to jobsTable page and display the message "Job submitted".
             String execId      = loadBean.getExecId();
             Hashtable props = new Hashtable();
             props.put("jobName", loadBean.getJobName());
             props.put("execId", execId);
             props.put("action", "jobCreated");

             String dest = ServletUtil.getServletContextPath(request, "jobs/jobsTable");
             String url1      = URLUtil.getURL(dest, props, null);
             String url2      = ParamUtil.appendParams(url1, "target,type", request);
             PageForward pf = new PageForward(url2, true);               
             setPageForward(pageInfo, pf);
      }
      else
      { 
        // Error. Go back to Review page and display the error.
        ResourceBundle resourceBundle = ResourceBundle.getBundle( 
                   LoadMsg.class.getName(), NLSUtil.getClientLocale( request ) );
        errors.put("titleText", resourceBundle.getString("ERROR_SUBMIT_FAILURE_TITLE"));
        // The raw exception message is shown to the user as the error text.
        errors.put("mainText", saveException.getMessage());
        request.setAttribute("messageType", "error"); 
        request.setAttribute("errors", errors); 
        return "/database/data/loadReview";
        
      }
      
      // Clear the cached cancelURL.
      removeCachedObject(pageInfo, "cancelURL");      
      // Returning null leaves the redirect set by setPageForward in charge of the response.
      return null;
    } else if (_event.equals("show")) 
    {
      onSubmitForm(pageInfo);
      if (pageName.equals("/database/data/loadAdvanced"))
      {
        loadBean.setShowAdvancedOptions(true);
      }
      else if (pageName.equals("/database/data/loadReview"))
      {
        loadBean.setShowParameters(true);
      } 
      return pageName;
    } else if (_event.equals("hide")) 
    {
      onSubmitForm(pageInfo);
      if (pageName.equals("/database/data/loadAdvanced"))
      {
        loadBean.setShowAdvancedOptions(false);
      }  
      else if(pageName.equals("/database/data/loadReview"))
      {
        loadBean.setShowParameters(false);
      }      
      return pageName;
    } else if (_event.equals("continue")){
      //copy the values from cached credentials seg to Loadbean.
      setDBHostCred(pageInfo);
      return handleGoto(pageInfo);  
      
    } 
    
    // Do tasks for all other events
    if (_event.equals("findFile"))
    {
      return onFindFile(pageInfo);
    }
    else if (_event.equals("createNewTable"))
    {
      return onCreateNewTable(pageInfo);
    }
    else if (_event.equals("returnFromCreateNewTable"))
    {
      return onReturnFromCreateNewTable(pageInfo);
    }
    else if (_event.equals("resetStartAndLength"))
    {
      return onResetStartAndLength(pageInfo);
    } 
    else if (_event.equals("applyFileFormatAttributes"))
    {
      return onApplyFileFormatAttributes(pageInfo);
    }
    else if (_event.equals("gotoReview"))
    {
      return "/database/data/loadReview";
    }
    else if (_event.equals("controlFileContents"))
    {
      return "/database/data/loadControlFileContents";
    }    
    else if (_event.equals("controlFileContentsOK"))
    {
      onSubmitForm(pageInfo);
      if (loadBean.isControlFileContentsChanged())
      {
        ResourceBundle dbResourceBundle = ResourceBundle.getBundle( 
                   DBObjectMsg.class.getName(), NLSUtil.getClientLocale( request ) );
        ResourceBundle resourceBundle = ResourceBundle.getBundle( 
                   LoadMsg.class.getName(), NLSUtil.getClientLocale( request ) );
        Hashtable errors = new Hashtable();
        errors.put("titleText", dbResourceBundle.getString("UPDATE_MESSAGE"));
        errors.put("mainText", resourceBundle.getString("CONTROL_FILE_CONTENTS_UPDATED"));
        request.setAttribute("messageType", "info");  
        request.setAttribute("errors", errors);
      }
      return "/database/data/loadReview";
    }   
    else if (_event.equals("reviewFileOptions"))
    {
      return "/database/data/loadReviewFileOptions";
    }   
    else if (_event.equals("reviewFileOptionsOK"))
    {
      onSubmitForm(pageInfo);
      return "/database/data/loadReview";
    } 
    else if ( _event.startsWith("credseg_")) {

      Hashtable errors = new Hashtable();
      // An empty checkbox list means no unchecked boxes are reset on credential segment posts.
      Vector Checkboxes = new Vector();
      BeanUtils.setPropertiesFromRequest(loadBean,request,errors,Checkboxes);
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("messageType", "error");
        request.setAttribute("errors", errors);
      }
      return request.getParameter("pageName");     
      
    } 
    return next;
  }
  
  protected void setHelpTopic( PageInfo pageInfo ) {
     HttpServletRequest request = pageInfo.getServletRequest();
     String helpTopic = "oemdba_consens_load_data_from_file_wizard";

     Help.setHelpTopic(request, helpTopic);
  }
  
  /**
   * Sets the attributes for the JSP to get the beans and resource bundles
   * @param pageInfo Page info
   */
  protected void setRequestAttributes( PageInfo pageInfo )
  {
    super.setRequestAttributes( pageInfo );

    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute( "loadBean", getLoadBean( pageInfo ) );
    ScheduleBean schBean = (ScheduleBean)getScheduleBean(pageInfo);
    if (schBean != null) {
      schBean.setUseLocaleDateFormat(true);
      schBean.setLocale(NLSUtil.getClientLocale( request ));
    }  
    request.setAttribute("scheduleBean", schBean);

    request.setAttribute( "DBObjectBundle", new BundleDataObject( NLSUtil.getBundle( 
                      DBObjectMsg.class.getName(), request ) ) );
    request.setAttribute( "exportBundle", new BundleDataObject( NLSUtil.getBundle( 
                      ExportMsg.class.getName(), request ) ) );
    request.setAttribute( "importBundle", new BundleDataObject( NLSUtil.getBundle( 
                      ImportMsg.class.getName(), request ) ) );                   
    request.setAttribute( "loadBundle", new BundleDataObject( NLSUtil.getBundle( 
                      LoadMsg.class.getName(), request ) ) );   
  }
    
  /**
   * Reset the properties in the bean 
   *                     
   * @param pageInfo Page info object
   */
   protected void resetBean(PageInfo  pageInfo) 
   {
     super.resetBean(pageInfo);
     setCachedObject(pageInfo, "loadBean", null);
     setCachedObject(pageInfo, getScheduleBeanName(),  null);
   }
   

   protected Object getBean(PageInfo pageInfo) {
     return getLoadBean(pageInfo);
   }
   
   /**
    * Get the bean if it exist in the cache otherwise create a new one
    * @param pageInfo Page info object
    * @return Data Load  bean
    */   
    protected LoadBean getLoadBean(PageInfo pageInfo) 
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      LoadBean loadBean = (LoadBean)getCachedObject(pageInfo, "loadBean");
      
      // A new bean is built once per wizard run and cached. The page list is computed here only
      // for its side effect of setting the nav maximum, and the nav value starts at 1.
      if(loadBean == null)
      {
        loadBean     = new LoadBean();
        loadBean.setLocale(NLSUtil.getClientLocale(request));
        initializeBean(loadBean, pageInfo);
        try
        {
          // A failed init is only logged; the bean is cached anyway and used partly initialized.
          loadBean.init(loadBean.getTargetConnection(), (EMConnection)loadBean.getRepositoryConnection(), loadBean.getTargetName(), loadBean.getTargetType());
        }
        catch ( SQLException e ) {
          if (m_logger.isEnabledFor(Priority.ERROR))
          {
            m_logger.error( "LoadController: getLoadBean() Exception: " + e);
          }
        }
        getPageVector(loadBean);
        loadBean.setNavValue(INITIAL_NAV_VALUE);
        setCachedObject(pageInfo, "loadBean", loadBean);
        // A schedule bean that is already cached is kept; otherwise the load bean's own schedule
        // bean is shared under the schedule key.
        Object schBean  = getScheduleBean(pageInfo);
        if(schBean == null)
        {
          schBean  = loadBean.getJobScheduleBean();
          setCachedObject(pageInfo, getScheduleBeanName(),  schBean);
        }
        
      }
      return loadBean;
    }
    
    protected String getScheduleBeanName()
    {
      return "LOADscheduleBean";
    }  
    
     /**
      * Gets the navigatorPath attribute of the LoadController object
      *
      * @param pageInfo     Page info object
      * @return             the navigatorPath value
      */
    public Link[] getNavigatorPath(PageInfo pageInfo) {
      Vector links = new Vector();
      
      DBJobObjectLinkFactory.addTargetLinks(pageInfo, links, 7);
      
      if (m_useFrontLoadPage)
        addLoadLink(pageInfo, links);  
      
      Link[] path = new Link[links.size()];
      links.copyInto(path);
      return path;
    }
    
    private void addLoadLink(PageInfo pageInfo, Vector links)
    {
      Link  link               = new Link();
      link.setName("Load");
      link.setDestination("");
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle resourceBundle = ResourceBundle.getBundle( LoadMsg.class.getName(), NLSUtil.getClientLocale( request ) );
      String linkText = resourceBundle.getString("TITLE_CONTROL_FILE_TYPE");
      link.setText(linkText);
      links.addElement( link );
    }
  
      
    private void setDBHostCred(PageInfo pageInfo)
    {
      LoadBean loadBean = getLoadBean(pageInfo);
      if (loadBean == null) return;
      
      try
      {
        HttpServletRequest     request   = pageInfo.getServletRequest();
        HttpSession            session   = request.getSession();
        ServletContext         context   = session.getServletContext();
        CacheManager cacheMgr = (CacheManager)
               ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");

        EMCredsSegmentBean dbHostCredsBean = (EMCredsSegmentBean)
               cacheMgr.getCachedObject(session, HOST_CREDS_BEAN);
      
        if(dbHostCredsBean != null) {
          loadBean.setHostCredsSegmentBean(dbHostCredsBean);
          
          // User might not have expninded the segment, e.g: selected existing/save etc. So
          // update targetName in credref in the event it is a named cred-set ref
          EMCredentialReference emCredRef = dbHostCredsBean.getCredentialReference();
          // A named credential set needs the target name filled in, because the user may have
          // picked a saved set without expanding the segment.
          if (emCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
          {
            String[] targetInfo = getTargetInfo(request);
            String targetName = targetInfo[0];
            EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet) emCredRef;
            refset.setTargetName(targetName);            
          }
          EMCredential cred = emCredRef.getCredential();
          // Both attributes are assumed present; a missing one throws and is only logged, and the
          // bean keeps its previous host user name and password.
          String username = new String(cred.getAttributeValue("HostUserName"));
          String passwd = new String(cred.getAttributeValue("HostPassword"));
          loadBean.setHostUserName(username);
          loadBean.setHostPassword(passwd);
        
        }
      } catch  (Exception e) {
          m_logger.error(e, e);
      }
    }
    
    protected Hashtable onSubmitForm (PageInfo pageInfo) {

      LoadBean loadBean = getLoadBean(pageInfo);
  
      if (loadBean == null) return null;

      HttpServletRequest request         = pageInfo.getServletRequest();
      // Copy all request parameters into corresponding bean fields.
      Hashtable errors   = new Hashtable();
      Vector Checkboxes  = new Vector();

      String pageName = request.getParameter("pageName");
      // A missing pageName is treated as "", which matches no page, so only the generic property
      // copy runs.
      if (pageName == null)
      {
        pageName = "";
      }
      
      // Checkboxes listed here are reset when absent from the request, since a browser sends no
      // parameter for an unchecked box. Only fields shown on the current page may be listed.
      if (pageName.equals("/database/data/loadReviewFileOptions"))
      {
        Checkboxes.add("deleteDataFile");
        Checkboxes.add("deleteControlFile");
      }
      else if (pageName.equals("/database/data/loadAdvanced"))
      {
        Checkboxes.add("limitRecords");
        Checkboxes.add("skipRecords");
        Checkboxes.add("limitDiscardRecords");
        Checkboxes.add("skipUnusableIndexes");
        Checkboxes.add("skipIndexMaintenance");
        Checkboxes.add("SMPIgnore");
        Checkboxes.add("generateLogFile");        
        // These three boxes are rendered only when advanced options are expanded; listing them
        // otherwise would clear their saved values.
        if (loadBean.isShowAdvancedOptions())
        {
          Checkboxes.add("generateBadFile");
          Checkboxes.add("generateDiscardFile");
          Checkboxes.add("overwriteDataFile");
        }
      }
      else if (pageName.equals("/database/data/loadSchedule")) {
        BeanUtils.setPropertiesFromRequest(loadBean.getJobScheduleBean(),request,errors);
      } 
      
      // A parse error stops the method before validation, so bad input is never validated.
      BeanUtils.setPropertiesFromRequest(loadBean,request,errors,Checkboxes);
      if (errors != null && !errors.isEmpty())
      {
        // Errors have been encountered. Return them to the caller.
        return errors;
      }
      
      if (loadBean instanceof Validation)
      {        
        validatePage(pageInfo, pageName, errors);
        if (errors != null && !errors.isEmpty())
        {
          ResourceBundle resourceBundle = ResourceBundle.getBundle( 
                   ExportMsg.class.getName(), NLSUtil.getClientLocale( request ) );
          errors.put("titleText", resourceBundle.getString("ERROR_VALIDATION_TITLE"));
          errors.put("mainText", resourceBundle.getString("ERROR_VALIDATION_TEXT"));
          return errors;
        }
      } 
      return errors;
    }
    
    
    private void validatePage(PageInfo pageInfo, String pageName, Hashtable errors)
    {
      LoadBean loadBean = getLoadBean(pageInfo);
  
      // Not reached through getLoadBean in practice, because that method never returns null.
      if (loadBean == null) return;
      loadBean.setRepositoryConnection(getRepositoryConnection(pageInfo));
      if (pageName.equals("/database/data/loadControlFile"))
      {
        loadBean.validateControlFilePage(errors);
      }
      else if (pageName.equals("/database/data/loadDataFile"))
      {
        loadBean.validateDataFilePage(errors);
      }
      else if (pageName.equals("/database/data/loadAdvanced"))
      {
        loadBean.validateOptionsPage(errors);
      }
      else if (pageName.equals("/database/data/loadSchedule"))
      {
        loadBean.validateSchedulePage(errors);
      }
      else if (pageName.equals("/database/data/loadType"))
      {
        loadBean.validateControlFileTypePage(errors);
      }
      else if (pageName.equals("/database/data/loadFiles"))
      {
        loadBean.validateFilesPage(errors);
      }
      else if (pageName.equals("/database/data/loadFileFormat"))
      {
        loadBean.validateFileFormatPage(errors);
      }
      else if (pageName.equals("/database/data/loadFileAttributes"))
      {
        loadBean.validateFileAttributesPage(errors);
      }
    }

    /**
    * Handle Goto action, based on the page name and goto option, validate
    * user input.
    * @param pageInfo Page info
    **/
    protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException {

      HttpServletRequest request = pageInfo.getServletRequest();
      LoadBean loadBean = getLoadBean(pageInfo);
      
      loadBean.setRepositoryConnection(getRepositoryConnection(pageInfo));
  
      String pageName = request.getParameter("pageName");
      if (pageName == null)
        pageName = "";

      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("### handleGoto pageName = " + pageName);
      }

      Hashtable errors = onSubmitForm(pageInfo);
      
      // Check for table actions
      String source = request.getParameter("source");
      String value = request.getParameter("value");
      if (source != null && !source.equals("") &&
          value != null && !value.equals(""))
      {
        // source is the id of ua:dsfield
        // Identify field and set attributes
        if (source.equals("fieldAttributesTable"))
        {
          if (errors != null && !errors.isEmpty())
          {
            putErrorsOnRequest(pageInfo, errors);
          }
          else
          {
            handleGotoForTable(pageInfo, source, value);
          }
          return pageName;
        }
      }

      // The "value" parameter holds the target step number. On the type page, an empty value means
      // step 1.
      String pageNum = value;
      if (pageNum == null || pageNum.equals(""))
      {
        if (pageName.equals("/database/data/loadType"))
        {
          pageNum        = "1";
        }
      }
      
      // Get the value of page to go to
      int pnum;
      try
      {
        pnum = Integer.parseInt(pageNum);
      } catch (Exception e)
      {
        // A value that is not a number keeps the user on the current page.
        return pageName;
      }
      
      Vector pages = getPageVector(loadBean);
      // Get the current nav value for the page
      int navValue;
      // The type page is not in the page list, so it counts as step 0; any move from it counts as
      // forward.
      if (pageName.equals("/database/data/loadType"))
        navValue = 0;
      else
        navValue = getCurrentNavValue(pages, pageName);
    
      // Direction of the navigation
      boolean forward = pnum > navValue;
      
      // If in the first page, always keep nav value one
      if (navValue == 0)
      {
        navValue = 1;
      }
      
      // If moving forward and user input is incorrect, display error page.
      if (forward && errors != null && !errors.isEmpty())
      {

        // If we are on the very first page, stay on the page and display the errors
        if (pageName.equals("/database/data/loadType"))
        {
          request.setAttribute("messageType", "error");
          request.setAttribute("errors", errors); 
          return pageName;
        }
        // These pages stay on the same page and list the errors as messages
        else if (pageName.equals("/database/data/loadFiles") ||
                   pageName.equals("/database/data/loadFileFormat") ||
                   pageName.equals("/database/data/loadFileAttributes"))
        {
          putErrorsOnRequest(pageInfo, errors);
          return pageName;
        }
        else
        {
          request.setAttribute("messageType", "error");
          request.setAttribute("errors", errors);         
          loadBean.setNavValue(navValue);
          // if error in advanced option page, make sure advanced option page keeps state
          if ( loadBean.getErrorInAdvancedOptions() )
          {
            loadBean.setShowAdvancedOptions(true);
            loadBean.setErrorInAdvancedOptions(false);
          }
          return pageName;
        }
      }
      
      loadBean.setNavValue(pnum);
      // pnum is 1-based; a value outside 1..pages.size() throws here.
      pageName = (String)pages.elementAt(pnum - 1);
      
      // Set parameters after moving forward
      if (forward)
      {
        if (pageName.equals("/database/data/loadFiles"))
        {
          loadBean.setSpecifyDataFile("YES");
        }
        else if (pageName.equals("/database/data/loadAdvanced"))
        {
          // The user is warned, but navigation still goes ahead.
          if ( loadBean.overwrittingControlFileContents() )
          {
            ResourceBundle resourceBundle = ResourceBundle.getBundle( 
                       LoadMsg.class.getName(), NLSUtil.getClientLocale( request ) );
            errors   = new Hashtable();
            errors.put("titleText", resourceBundle.getString("CONTROL_FILE_CONTENTS_OVERWRITTEN_TITLE"));
            errors.put("mainText", resourceBundle.getString("CONTROL_FILE_CONTENTS_OVERWRITTEN_TEXT"));
            request.setAttribute("messageType", "info");  
            request.setAttribute("errors", errors);     
          }
          
          // Update file attribute table if user decided to create control file
          if (loadBean.isCreateControlFile())
          {
            try
            {
              // Failures here are logged only when debug is on, and navigation continues.
              loadBean.putControlFileContents();
            }
            catch (Exception e)
            {
              if (m_logger.isEnabledFor(Priority.DEBUG))
              {
              m_logger.error("Exception in putControlFileContents()" + e);
              }
            }
          }         
        }
      }
        
      return pageName;
    }
    
    private Vector getPageVector(LoadBean loadBean)
    {
      Vector pages = new Vector();
      String pageName;
      
      // The CREATE_CONTROL_FILE list has 7 pages; the other list has 6. Step numbers index into
      // whichever list matches the current control file type.
      if (loadBean.getControlFileType().equals("CREATE_CONTROL_FILE"))
      {
        pageName = "/database/data/loadFiles";
        pages.addElement(pageName);
        pageName = "/database/data/loadFileFormat";
        pages.addElement(pageName);    
        pageName = "/database/data/loadFileAttributes";
        pages.addElement(pageName);   
        pageName = "/database/data/loadMethod";
        pages.addElement(pageName);     
        pageName = "/database/data/loadAdvanced";
        pages.addElement(pageName);
        pageName = "/database/data/loadSchedule";
        pages.addElement(pageName);
        pageName = "/database/data/loadReview";
        pages.addElement(pageName); 
        loadBean.setNavMaxValue(pages.size());
      }
      else
      {
        pageName = "/database/data/loadControlFile";
        pages.addElement(pageName);
        pageName = "/database/data/loadDataFile";
        pages.addElement(pageName);   
        pageName = "/database/data/loadMethod";
        pages.addElement(pageName);     
        pageName = "/database/data/loadAdvanced";
        pages.addElement(pageName);
        pageName = "/database/data/loadSchedule";
        pages.addElement(pageName);
        pageName = "/database/data/loadReview";
        pages.addElement(pageName); 
        loadBean.setNavMaxValue(pages.size());     
      }
      return pages;
    }

    private int getCurrentNavValue(Vector pages, String pageName)
    {
      for ( int i = 0; i < pages.size(); i++)
      {
        if (pageName.equals(pages.elementAt(i)))
          return i + 1;
      }
      // -1 means the page is not part of the step list.
      return -1;
    }

    /**
     * <p>onFindFile modeler</p>
     *
     * @param pageInfo page info
     * @return String the currrent page
     */
    private String onFindFile(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      
      ResourceBundle rb =
        ResourceBundle.getBundle( LoadMsg.class.getName(),
                                  NLSUtil.getClientLocale(request) );

      Hashtable messages = new Hashtable();
      messages.put("mainText", rb.getString( "FIND_FILE_NYI" ));
      
      request.setAttribute("messageType", "error");
      request.setAttribute("messages", messages);

      return request.getParameter("pageName");
    }

    /**
     * <p>onCreateNewTable modeler</p>
     *
     * @param pageInfo page info
     * @return String set to null to let PageForward work
     */  
    private String onCreateNewTable(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String otype = "TABLE";

      // DBObjectDescriptor knows where to go
      DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(otype, getEMConnection(pageInfo));
      String url = desc.getUrl();
    
      url = request.getContextPath() + url;
      
      // Cancel URL for Create page
      HashMap props = new HashMap();

      // return to LoadController
      props.put("cancelURL", getCancelURLForLoad(pageInfo,"returnFromCreateNewTable"));
      props.put("event", "create");
      props.put("otype", otype);
      
      String baseURL = URLUtil.getURL(url, props);
      String createURL = ParamUtil.appendParams(baseURL, 
                                                "target,type,cmeTarget,cmeType", 
                                                request);      
      setPageForward(pageInfo, new PageForward(createURL, true));
      return null;    
    }

    private String getCancelURLForLoad(PageInfo pageInfo, String event)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
    	
      HashMap props = new HashMap();
      props.put( "event", event );
      props.put( "cancelURL", getCancelURL(pageInfo) );
      String baseURL = URLUtil.getURL(
        request.getContextPath() + "/console/database/data/load", props );
      return ParamUtil.appendParams (baseURL, "target,type",request);
    }

    /**
     * <p>onReturnFromCreateNewTable modeler</p>
     *
     * @param pageInfo page info
     * @return String redirect to LoadFileFormatPage
     */  
    private String onReturnFromCreateNewTable(PageInfo pageInfo)
    {  
      HttpServletRequest request = pageInfo.getServletRequest();
      // Return from back if create was successful
      String createOK = request.getParameter("createOK");
      String sname    = request.getParameter("sname");
      String oname    = request.getParameter("oname");
 
      if (createOK != null && sname != null && oname != null)
      { 
        // The created table is taken only when the create page reported success with a non-empty
        // schema and name, and it is stored as "schema.name".
        if (createOK.equals("true") && !sname.equals("")
              && !oname.equals(""))
        {
          String fullName = sname + "." + oname;
          LoadBean loadBean = getLoadBean(pageInfo);
          loadBean.setLoadTable(fullName);
          // Information message
          Hashtable info = new Hashtable();
          ResourceBundle dbBundle =
              NLSUtil.getBundle( DBObjectMsg.class.getName(), request);
              
          info.put("titleText",
                   dbBundle.getString("UPDATE_MESSAGE"));
                   
          String otype = dbBundle.getString("TABLE");
          MessageFormat msgFmt =
             new MessageFormat(dbBundle
                     .getString("SUCCESS_CREATE_OBJ_WITH_ARGS"));
                     
          Object[] args = { otype, fullName };
          String msg = msgFmt.format(args);
          
          info.put("mainText", msg);      
          request.setAttribute("messageType", "confirmation");
          request.setAttribute("messages", info); 
        }
      }
      
      // The flow always returns to the file format page, whether or not the create succeeded.
      return "/database/data/loadFileFormat";
    }

    protected void setCachedObject(PageInfo pageInfo, String key, Object value) {  
      // Cache entries are scoped under this class name, so keys do not clash with other
      // controllers.
      RootController.setCachedObject(pageInfo, LoadController.class.getName(), key, value);
    }
    
    protected Object getCachedObject(PageInfo pageInfo, String key) {  
      return RootController.getCachedObject(pageInfo, LoadController.class.getName(), key);
    }
    
    protected void removeCachedObject(PageInfo pageInfo, String key) {  
      RootController.removeCachedObject(pageInfo, LoadController.class.getName(), key);
    } 
    
    /**
     * <p>onResetStartAndLength modeler</p>
     *
     * @param pageInfo page info
     * @return String the return page
     */ 
    private String onResetStartAndLength(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = request.getParameter("pageName");
      
      LoadBean loadBean = getLoadBean(pageInfo);
      ((LoadFieldAttributesDS) loadBean.getFieldAttributesTable()).resetStartAndLength();
      return pageName;
    }

    /**
     * <p>onApplyFileFormatAttributes modeler</p>
     *
     * @param pageInfo page info
     * @return String the return page
     */  
    private String onApplyFileFormatAttributes(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName        = request.getParameter("pageName");
      Hashtable errors       = onSubmitForm(pageInfo);
      
      if (errors != null && !errors.isEmpty())
      {
        // Display error messages.
        putErrorsOnRequest(pageInfo, errors);
        return pageName;
      }
      
      LoadBean loadBean = getLoadBean(pageInfo);
      loadBean.applyFileFormatAttributes(errors);
      if (errors != null && !errors.isEmpty())
      {
        putErrorsOnRequest(pageInfo, errors);
      }
      return pageName;
    }
    
    private void putErrorsOnRequest(PageInfo pageInfo, Hashtable errors)
    {
      HttpServletRequest request = pageInfo.getServletRequest(); 
      // Every message is marked as an error. The title and text are added after the types are
      // built, so those two keys have no type entry; the same table is what the request holds.
      Hashtable types = new Hashtable();
      Enumeration keys = errors.keys();
      while (keys.hasMoreElements())
      {
        String key = (String)keys.nextElement();
        types.put(key, "error");
      }
      request.setAttribute("messageType", "error");     
      request.setAttribute("messages", errors);
      request.setAttribute("messageTypes", types);
      ResourceBundle rbExp = ResourceBundle.getBundle( 
                 ExportMsg.class.getName(), NLSUtil.getClientLocale( request ) );
      errors.put("titleText", rbExp.getString("ERROR_VALIDATION_TITLE"));
      errors.put("mainText", rbExp.getString("ERROR_VALIDATION_TEXT"));
    }
    
    /**
     * <p>handleGotoForTable</p>
     * <p>handles goto for a table source and target</p>
     *
     * @param pageInfo page info
     * @param uixTable The idref of the ua:Table
     * @param value "all" or the start index to show
     */ 
    private void handleGotoForTable(PageInfo pageInfo,
                                    String uixTable, String value)
    {
      // Get the data object underlying the ua:ds tag with fid = fieldId
      if (uixTable.equals("fieldAttributesTable"))
      {     
        LoadBean loadBean = getLoadBean(pageInfo);
        
        if (value.equals("all"))
        {
          ((LoadFieldAttributesDS) loadBean.getFieldAttributesTable()).setShowAll(true);
          ((LoadFieldAttributesDS) loadBean.getFieldAttributesTable()).setStartIndex(1);
        }
        else
        {
          // A start index that is not a number falls back to 1.
          int startIdx = 1;
          try
          {
            startIdx = Integer.parseInt(value);
          }
          catch (Exception e)
          {
          }
          ((LoadFieldAttributesDS) loadBean.getFieldAttributesTable()).setShowAll(false);
          ((LoadFieldAttributesDS) loadBean.getFieldAttributesTable()).setStartIndex(startIdx);
        }
      }
    }
    
/**************** Member functions for multipart form handling below ****************/
    
    /**
    * Handle form data sent as "multipart/form-data" in the HTTP request. Mimic the behavior of onSubmitForm
    * for non-multipart request to check the information the user has just entered.
    * @param pageInfo pageInfo
    */
    private String handleMultipartRequest(PageInfo pageInfo) throws ServletException, IOException
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      
      MultipartFormHandler handler = new MultipartFormHandler(request);
      try 
      {
        // Form data is decoded as UTF-8.
        handler.setCharacterEncoding("UTF-8");
      }
      catch ( UnsupportedEncodingException e)
      {
      }
      
      LoadBean loadBean = getLoadBean(pageInfo);
      Hashtable errors = new Hashtable(); 
      File tempFile = null;
      boolean dataFileLocationSeen = false;
      String pageName = null;
      String event = null;
      String source = null;
      String value = null;
      MultipartFormItem item;

      // This is cleared at the start of every multipart post, so a file name from an earlier post
      // cannot satisfy the "file on browser" check below when no file was sent this time.
      loadBean.setDataFileOnBrowser("");
      loadBean.setRepositoryConnection(getRepositoryConnection(pageInfo));
      
      while ((item = handler.getNextPart()) != null)
      {
        if (isParameter(item))
        {
          // handle form variables
          String parName = item.getName();
          String parValue = item.getValue();
          if (parName.equals("pageName"))
          {
            pageName = parValue;
          }
          else if (parName.equals("dataFileLocation"))
          {
            dataFileLocationSeen = true;
            loadBean.setDataFileLocation(parValue);
          }
          else if (parName.equals("dataFileOnServer"))
          {
            loadBean.setDataFileOnServer(parValue);
          }
          else if (parName.equals("defaultTargetDir"))
          {
            loadBean.setDefaultTargetDir(parValue);
          }
          else if (parName.equals("controlFile"))
          {
            loadBean.setControlFile(parValue);
          }
          else if (parName.equals("event"))
          {
            event = parValue;
          }
          else if (parName.equals("source"))
          {
            source = parValue;
          }
          else if (parName.equals("value"))
          {
            value = parValue;
          }
        }
        else if (isFile(item))
        {
          // handle File item
          loadBean.setDataFileOnBrowser(item.getFilename());
          // A file part is written to the OMS only when no dataFileLocation field has been read
          // yet, or it says the file is on the browser. The result therefore depends on whether
          // the form sends that field before the file part.
          if (!dataFileLocationSeen || 
              (dataFileLocationSeen && loadBean.getDataFileLocation().equals("DATA_FILE_LOCATED_ON_BROWSER"))
             )
          {
            // Data file is selected on browser. Write this file to a temporary
            // on OMS. Check size before writing the file.
            OutputStream ostream = null;
            long numBytes = 0L;
            boolean fileTooLarge = false;
            Exception uploadException = null;          
            try
            {
              tempFile = File.createTempFile("tmpdf", ".dat");
              ostream = new BufferedOutputStream(new FileOutputStream(tempFile));
              // The 10,000,000-byte cap is set on the handler before writeFile; an upload over it
              // surfaces as an EOFException, caught below as "too large", so the order of these
              // two calls matters.
              handler.setMaximumAllowedBytes(10000000L); // 10 megabytes max
              numBytes = item.writeFile(ostream);
            }
            catch (EOFException e)
            {
              fileTooLarge = true;
            }
            catch (Exception e)
            {
              uploadException = e;
            }
            finally 
            {
              try
              { 
                // If createTempFile threw, ostream is still null and this close raises a
                // NullPointerException, which the IOException handler here does not catch.
                ostream.close();
              }
              catch(IOException ioe) 
              { 
              }
            }
            
            // Both an empty upload and an oversized one are rejected here, and the temp file is
            // deleted first. An upload that failed with some other exception but wrote bytes does
            // not enter this branch and falls through to the checks further down.
            if (numBytes == 0 || fileTooLarge)
            {
              tempFile.delete();
              tempFile = null;
              ResourceBundle rb = ResourceBundle.getBundle( LoadMsg.class.getName(),
                                                            NLSUtil.getClientLocale(request) );           
              if (fileTooLarge)
              {
                // An EOFException is reported as a file that is either too big or malformed.
                errors.put(rb.getString("DATA_FILE_ON_BROWSER"), rb.getString("UPLOAD_FILE_TOO_LARGE"));
              }
              else if (uploadException != null)
              {
                errors.put(rb.getString("DATA_FILE_ON_BROWSER"), rb.getString("UPLOAD_FILE_EXCEPTION") + uploadException);
              }
              else if (numBytes == 0)
              {
                errors.put(rb.getString("DATA_FILE_ON_BROWSER"), rb.getString("UPLOAD_FILE_EMPTY"));
              }
              else
              {
                errors.put(rb.getString("DATA_FILE_ON_BROWSER"), rb.getString("UPLOAD_FILE_UNKNOWN_ERROR"));
              }
              putErrorsOnRequest(pageInfo, errors);
              return pageName;
            }
          }
        }
      }
      
      // remove already existing temporary file if we eventually want to use
      // the file known to be on the target
      if (loadBean.getDataFileLocation().equals("DATA_FILE_LOCATED_ON_TARGET") &&
          tempFile != null)
      {
        tempFile.delete();
      }
      
      // At this point, all parameters have been parsed.
        
      // All errors will be written into the errors hashtable.
      errors = new Hashtable();   
      // Errors are re-collected from scratch here; the upload errors above have already returned,
      // so nothing is lost. The third argument tells the validator whether the data file is
      // expected on the target.
      loadBean.validateFilesPage(errors, true, loadBean.getDataFileLocation().equals("DATA_FILE_LOCATED_ON_TARGET"));  

      
      if (errors != null && !errors.isEmpty())
      {
        // Errors have been encountered. Return to previous page and show error messages.
        if (tempFile != null)
        {
          tempFile.delete();
        }
        putErrorsOnRequest(pageInfo, errors);
        return pageName;
      }
      
      if (loadBean.getDataFileLocation().equals("DATA_FILE_LOCATED_ON_BROWSER"))
      {
        if (loadBean.getDataFileOnBrowser() == null || loadBean.getDataFileOnBrowser().equals(""))
        {
          ResourceBundle rb = ResourceBundle.getBundle( LoadMsg.class.getName(),
                                                        NLSUtil.getClientLocale(request) );
          errors.put(rb.getString("DATA_FILE_ON_BROWSER"), rb.getString("DATA_FILE_ERROR"));
          putErrorsOnRequest(pageInfo, errors);         
          return pageName;
        }
        // Move the uploaded temporary file to the target.
        loadBean.moveOMSFileToTarget(errors, tempFile.getCanonicalPath(), loadBean.getDataFileOnBrowser());
        tempFile.delete();
        // This is validated again after the move, so problems with the file once it is on the
        // target are reported before leaving the page.
        loadBean.validateFilesPage(errors, false, true);
      }
      
      if (errors != null && !errors.isEmpty())
      {
        // Errors have been encountered. Return to previous page and show error messages.
        putErrorsOnRequest(pageInfo, errors);         
        return pageName;
      }

      // Everything is good.
      loadBean.setSpecifyDataFile("YES");
      Vector pages;
      pages = getPageVector(loadBean);
      if (event != null && event.equals("goto"))
      {
        // A "goto" from the file upload page always moves to wizard step 2, the page after
        // loadFiles in the create-control-file page list.
        loadBean.setNavValue(2);
        pageName = (String)pages.elementAt(1);
      }
      else if (event != null && event.equals("ok"))
      {
        // Validation starts at step 2 because step 1, the files page, was already checked above.
        // The wizard stops at the first page that fails and shows it.
        for (int i = 2; i <= pages.size(); i++)
        {
          pageName = (String)pages.elementAt(i - 1);
          validatePage(pageInfo, pageName, errors);
          if (errors != null && !errors.isEmpty())
          {
            ResourceBundle rb = ResourceBundle.getBundle( 
                     ExportMsg.class.getName(), NLSUtil.getClientLocale( request ) );     
            errors.put("titleText", rb.getString("ERROR_VALIDATION_TITLE"));
            errors.put("mainText", rb.getString("ERROR_VALIDATION_TEXT"));
            request.setAttribute("messageType", "error");
            request.setAttribute("errors", errors);   
            // if error in advanced option page, make sure advanced option page keeps state
            if ( loadBean.getErrorInAdvancedOptions() )
            {
              loadBean.setShowAdvancedOptions(true);
              loadBean.setErrorInAdvancedOptions(false);
            }            
            loadBean.setNavValue(i);
            return pageName;
          }
        }
        loadBean.setNavValue(pages.size());
      }      
      return pageName;    
    }

  /**
    * Tells whether the item is a file item.
    * @param item the form item
    * @return true for a file item
    */
    private static boolean isFile(MultipartFormItem item)
    {
      // A part sent with an empty file name (no file chosen) is neither a file nor a parameter
      // under these two tests, so it is ignored.
      return item.getFilename() != null && item.getFilename().length() > 0;
    }
  
    /**
    * Tells whether the item is a normal form item.
    * @param item the form item
    * @return true for a normal form item
    */    
    private static boolean isParameter(MultipartFormItem item)
    {
      return item.getFilename() == null;
    }
  
    /**
    * Print out request parameters for testing and debugging purpose.
    * @param pageInfo page info
    * @param method name string
    */
    protected final static void printDebugInformation(PageInfo pageInfo, String method)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      System.out.println("---------- request.getParameterNames() in " + method + " ----------");  
      Enumeration names = request.getParameterNames(); 
      while (names.hasMoreElements())
      {
        String name = (String)names.nextElement();
        System.out.println("~~ Request parameter -> " + name);        
        if (name != null)
        {
          System.out.println("~~ value -> " + request.getParameter(name));
        }
      }
      System.out.println("---------- ---------- ----------");  
    }  
    
    /** Return sitemap page number for this page.
     */    
    protected String getSitemapPageNum()
    {
      return (new Integer(7)).toString();
    }
    
    /*
     * Returns the target name and type from the request.
     */
    private static String[] getTargetInfo(HttpServletRequest request)  
    {    
      String[]  targetInfo    = new String[2];   
      targetInfo[0]           = request.getParameter("target");
      targetInfo[1]           = request.getParameter("type");

      // A failed consolidated-DB check is ignored, and the plain target and type are used.
      try{
        // For a consolidated database use the cmeTarget and cmeType parameters.
        if (TargetUtils.isConsolidatedDB(targetInfo[0], targetInfo[1]))
        {
          targetInfo[0] = request.getParameter("cmeTarget");
          targetInfo[1] = request.getParameter("cmeType");
        }
      }
      catch(Exception ex){
      }  
      return targetInfo;
    }

  protected void initializeBean(DBJobObject bean, PageInfo pageInfo) {
    EMConnection con 	  	= getEMConnection(pageInfo);
    EMConnection repConn 	= getRepositoryConnection(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String[] targetInfo = getTargetInfo(request);
    String targetName = targetInfo[0];
    String targetType = targetInfo[1];
    String dbUserName = DBLoginUtil.getUsername(pageInfo);
    String dbPassword = DBLoginUtil.getPassword(pageInfo);
    String role       = DBLoginUtil.getRole(pageInfo);
    
    // With no role from the login, the role defaults to sysdba.
    if (role == null)
    {
      role = "sysdba";
    }
    
    bean.initialize(con, repConn, targetName, targetType);

    bean.setTargetUserName(dbUserName);
    bean.setTargetPassword(dbPassword);
    bean.setTargetRole(role);

    bean.setEMUserName(LoginUtil.getUserName(request));

    bean.setOMSPerlPath(pageInfo);

  }  
  
  /**
   * Gets the compartment corresponding to the supplied compartmentKey.
   * If a compartment with the specified key does not exist in the cache, one is created, 
   * added to the cache and then returned.
   * The compartment is cached for the default amount of time.
   * 
   * @param  context        Servlet context
   * @param  request        Request object
   * @param  compartmentKey Key for the compartment to get/create
   * @return Compartment    The compartment corresponding to the specified key and the specified targeName, type.
   */
  public static Compartment getCompartment(ServletContext context, HttpServletRequest request, String compartmentKey)
  {
    return getCompartment(context, request, compartmentKey, CACHE_EXPIRATION_TIME);
  }

  /**
   * Gets the compartment corresponding to the specified compartmentKey.
   * If a compartment with the specified compartmentKey does not exist in the cache, one is created, 
   * added to the cache and then returned.
   * 
   * @param  context             Servlet context
   * @param  request             Request object
   * @param  compartmentKey      Key for the compartment to get/create
   * @param  cacheExpirationTime The number of seconds to cache the compartment
   * @return Compartment         The compartment corresponding to the specified compartmentKey
   */
  public static Compartment getCompartment(ServletContext context, HttpServletRequest request,
                                           String compartmentKey, int cacheExpirationTime)
  {
    HttpSession   session  = request.getSession();
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    Compartment compartment = (Compartment)cacheManager.getCachedObject(session, compartmentKey);

    if (compartment == null)
    {
      compartment = new Compartment(compartmentKey);
      // The compartment is cached before the connection lookup, so the key is registered even if
      // no connection is returned.
      cacheManager.setCachedObject(session, compartmentKey, compartment, cacheExpirationTime);

      String[] targetInfo = getTargetInfo(request);
      String target = targetInfo[0];
      String targetType = targetInfo[1];

      // To get the lifetime of the compartment right, we need to register the compartment key in the DBMetaConnection
      // This assumes that we always request a connection to the target before using the compartment
      DBMetaConnection cxn = getMetaConnection(context, request, target, targetType);
      if (cxn != null)
      {
        cxn.addCacheKey(compartmentKey);
      }
    }
    return compartment;
  }  
 }
