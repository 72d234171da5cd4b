package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.instance.sqlset.PageDef;
import oracle.sysman.emo.adm.instance.sqlset.StsDataSources;
import oracle.sysman.emo.adm.instance.sqlset.StsFilterCondition;
import oracle.sysman.emo.adm.instance.sqlset.StsLoadBean;
import oracle.sysman.emo.perf.bean.ScheduleBean;

/**
 * This controller performs the logic to:
 *        Display pages within the Load SQL Tuning Set Wizard.
 *        Set the Bean properties on the different pages of the  
 *        Load SQL Tuning Set wizard.
 *        Call the Bean to perform the actual Load SQL Tuning Set operation 
 */

public class StsLoadController extends StsCreateLoadController{

  /**
   * Every page of this wizard shares one bean type, so the page argument is not consulted.
   */
  protected Class getBeanClass(PageInfo currentPage)
  {
    return StsLoadBean.class;
  }

  /**
   * The wizard's bean is looked up under this fixed name, so every page of one wizard run sees the
   * same bean.
   */
  protected String getDefaultBeanName(PageInfo currentPage)
  {
    return "stsLoadBean";
  }
  /**
   * Get the page Header for each Load SQL Tuning Set Wizard Page
   * @param currentPage The Page Information Object
   * @return The localized page header used by this page
   */
  protected String getPageHeader(PageInfo currentPage)
  {
    String pageHeader = null;
    String pageHeaderId = null;
    
    // An unknown or missing page id (zero or negative) falls back to the Data Source page, so the
    // header is always that of a real page.
    int pageId = getPageId(currentPage);
    
    if(pageId<=0)
    {
      pageId = LOAD_STS_DATA_SOURCE_PAGE_ID;
    }
    
    PageDef page = getPageDef(pageId);
    pageHeaderId = page.getPageHeaderId();
    
    // The unused slot 0 has no header id, so the result stays null rather than failing the bundle
    // lookup.
    if (pageHeaderId != null)
    {
      HttpServletRequest request = currentPage.getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(),request);
      pageHeader = rb.getString(pageHeaderId);
    }
    
    return pageHeader;
  }
  
  protected String getHelpTopic(PageInfo pageInfo)
  {
    int pageId = getPageId(pageInfo);
    // Same fallback as the page header, so help for an unidentified page points at the first
    // wizard step.
    if (pageId <= 0)
    {
      pageId = LOAD_STS_DATA_SOURCE_PAGE_ID;
    }
    return (getPageDef(pageId)).getHelpId();
  }
  
  /**
   * Gets the Navigator Path for the Load SQL Tuning Set Wizard pages.
   * @param currentPage The Page Information Object
   * @return Navigator Path for the Load SQL Tuning Set Wizard pages.
   */
  public Link[] getNavigatorPath(PageInfo currentPage)
  {
    HttpServletRequest request = currentPage.getServletRequest();
    
    // Forces a session to exist before the link factory builds the breadcrumb trail.
    request.getSession(true);
    
    Vector vLinks = new Vector();
    // The target links come first and the SQL Tuning Sets page is added last, so the breadcrumb
    // reads from the database target down to the tuning sets list.
    DBMonitoringLinkFactory.addTargetLinks(currentPage, vLinks, 2);
    DBMonitoringLinkFactory.addSqlTuningSetsPage(currentPage, vLinks);
    Link []links = new Link[vLinks.size()];
    vLinks.copyInto(links);
    return links;
  }
  /**
   * Handle the Goto event
   * @param currentPage The Page Information Object
   * @return Forward URL on Page Forward
   */
  protected String handleGoto(PageInfo currentPage)
    throws ServletException, IOException
    {
      HttpServletRequest request = currentPage.getServletRequest();
      
      String pageName, value, source;
      
      pageName = request.getParameter("pageName");
      value = request.getParameter("value");
      source = request.getParameter("source");
      // The target is copied into the request before the early return, so the page can use it even
      // when the goto is only a reset.
      request.setAttribute("target", request.getParameter("target"));
      
      // All three parameters must be non-empty; if any is missing or empty, the wizard page is
      // reset and no form data is applied.
      if (pageName == null || pageName.equals("")||value == null|| value.equals("")||source == null|| source.equals(""))
      {
        onGoto(currentPage); //Reset page
        return null;
      }
      //Here pagename, value and source are all set
      
      Hashtable errHash = onSubmitForm(currentPage);
      
      // Validation runs after the form values are bound to the bean, so it checks what the user
      // just entered.
      doValidation(currentPage, errHash,pageName);
      if(errHash != null && !errHash.isEmpty())
      {
        request.setAttribute("errors", errHash);
        setCachedObject(currentPage, "errors", errHash);
        // On errors the user stays on the page they were trying to leave, and the errors are also
        // cached for later requests.
        return pageName; //remain
      }

      // Without errors the controller re-renders the page recorded in the page info, and this does
      // not depend on the requested page name.
      return getPageDef(getPageId(currentPage)).getPageName();
      
    }
  protected void doValidation(PageInfo pInfo, Hashtable errHash,String pageName)
  {
    // Only the Data Source page has cross-field checks; other pages rely on the errors collected
    // while binding.
    if (LOAD_STS_DATA_SOURCE_PAGE.equals(pageName))
    {
      StsLoadBean bean = (StsLoadBean)getBean(pInfo);
      bean.getStsDataSources().validateCustomizedInterval(errHash);
      bean.getStsDataSources().validateIncrementalChoices(errHash);
    }
  }

  /**
   * Handle the "more" events for the Load SQL Tuning Set Wizard
   * @param event The event to handle
   * @param currentPage The Page Information Object
   * @return Forward URL on Page Forward
   */
  protected String onMoreEvent(String event, PageInfo currentPage)
    throws ServletException, IOException
    {
      HttpServletRequest request = currentPage.getServletRequest();
      String pageNameFromRequest = request.getParameter("pageName");
      
      // A missing event starts the wizard afresh, the same as an explicit "loadSts".
      if (event == null || event.equals(""))
      {
        event = "loadSts";
      }
      
      if (event.equals("loadSts"))
      {
        // The bean is reset so that a new wizard run does not inherit values from an earlier one
        // in the same session.
        resetBean(currentPage);
        return getDefaultPage(currentPage); //First page
      }
      else if("changeDataSource".equals(event))
      {
        return onChangeDataSource(currentPage);
      }
      else if("cancel".equals(event))
      {
        return onCancel(currentPage);
      }
      else if (event.equals("show")) 
      {
        return onShowSql(currentPage, true, LOAD_STS_REVIEW_PAGE_ID);
      }
      else if (event.equals("hide")) 
      {
        return onShowSql(currentPage, false, LOAD_STS_REVIEW_PAGE_ID);
      }
      else if(event.equals("finish"))
      {
        return onFinish(currentPage);
      }
      
      else if(event.equals("chooseAWRTimePeriod") || (event.equals("submit") && getPageDef(LOAD_STS_DATA_SOURCE_PAGE_ID).getPageName().equals(pageNameFromRequest)))
      {
        onSubmitForm(currentPage);
        return getPageDef(LOAD_STS_DATA_SOURCE_PAGE_ID).getPageName();
      }
      else if (event.equals("submitJob")) 
      {
        return onSubmitJob(currentPage);
      }
      
      return null;
    }
  /**
   * Handle the Submit Job event
   * @param currentPage The Page Information Object
   * @return Forward URL on Page Forward
   */
  protected String onSubmitJob(PageInfo currentPage)
  {
    HttpServletRequest request =currentPage.getServletRequest();
    
    StsLoadBean bean = (StsLoadBean)getBean(currentPage);

    // Once the job is created, the user is redirected back; on SQLException the database message
    // is shown on the Review page instead.
    String jobName = null;
    try
    {
      //Create And Submit Job
      jobName = bean.executeAndScheduleJob();
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(),request);
      Object[] args = new Object[2];
      args[0] = jobName;
      args[1] = bean.getStsName();
      // Argument 0 is the job name and argument 1 is the tuning set name, placed into the
      // localized confirmation text.
      String message = MessageFormat.format(rb.getString("LOAD_STS_JOB_CREATED_MSG"), args);
      setConfirmation(jobName, bean.getLoggedInUserName(), message,currentPage);
      redirectBack(currentPage);
    }
    catch(SQLException e)
    {
      Hashtable errHash = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),request);
      errHash.put("titleText", rb.getString("SQL_ERROR"));
      String errorText = e.getMessage();
      errHash.put("mainText", errorText);
      request.setAttribute("errors", errHash);
    }
    // The Review page name is returned whether or not the job succeeded, so a failure is shown
    // where the user pressed Submit.
    return getPageDef(LOAD_STS_REVIEW_PAGE_ID).getPageName();
  }
  
  protected void redirectBack(PageInfo currentPage)
  {
    HttpServletRequest request = currentPage.getServletRequest();
    String backUrl = request.getParameter("backURL");
    // A backURL is followed only if it passes isLocalUrl; otherwise the user goes to the tuning
    // sets list.
    if(backUrl != null && isLocalUrl(backUrl, request))
    {
      setPageForward(currentPage, new PageForward(backUrl, true));
    }
    else
    {
      redirectToSTSsPage(currentPage);
    }
  }

  /**
   * Accepts relative URLs that have no scheme and no authority, such as "/em/x". Also accepts
   * absolute http or https URLs whose host equals this request's server name, compared without
   * regard to case. Every other URL is rejected, and so is any string that does not parse.
   */
  private boolean isLocalUrl(String url, HttpServletRequest request)
  {
    try
    {
      URI uri = new URI(url);
      // A scheme-relative URL like "//other/x" has an authority but no scheme, so it does not pass
      // this check and is judged by the rule below.
      if (uri.getScheme() == null && uri.getRawAuthority() == null)
      {
        return !url.startsWith("//");
      }
      String scheme = uri.getScheme();
      return scheme != null
          && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
          && uri.getHost() != null
          && uri.getHost().equalsIgnoreCase(request.getServerName());
    }
    catch (URISyntaxException e)
    {
      return false;
    }
  }
  /**
   * Handles the Change Datasource event
   * @param currentPage The Page Information Object
   * @return Forward URL on Page Forward
   */
  protected String onChangeDataSource(PageInfo currentPage)
  {
    // The form is bound first so that the new data source choice survives the redisplay of the
    // current page.
    onSubmitForm(currentPage);
    return getCurrentPage(currentPage);
  }
  
  /**
   * Handles the Cancel event
   * @param currentPage The Page Information Object
   * @return Forward URL on Page Forward
   */
  protected String onCancel(PageInfo currentPage)
  {
    HttpServletRequest request = currentPage.getServletRequest();
    String backUrl = request.getParameter("backURL");
    if (backUrl != null && isLocalUrl(backUrl, request))
    {
      setPageForward(currentPage, new PageForward(backUrl, true));
    }
    else
    {
      redirectToSTSsPage(currentPage);
    }
    // Returning null leaves navigation to the page forward or redirect set above.
    return null;
  }
  
  /**
   * Handles the Finish event
   * @param currentPage The Page Information Object
   * @return Forward URL on Page Forward
   */
  protected String onFinish(PageInfo currentPage)
  {
    // The data entered on the last page is bound before jumping straight to Review.
    onSubmitForm(currentPage);
    
    setPageId(currentPage, LOAD_STS_REVIEW_PAGE_ID);
    return getPage(LOAD_STS_REVIEW_PAGE_ID);
  }
  
  /**
   * Sets the Bean properties on the different pages of the Load SQL Tuning Set Wizard.
   * @param currentPage The Page Information Object
   * @param bean The bean passed by reference
   */
  protected void setBeanProperties(PageInfo currentPage, DBMonitoringObject bean)
  {
    // Any other bean type is ignored, so the casts below cannot fail.
    if (!(bean instanceof StsLoadBean))
    {
      return; 
    }
    
    StsLoadBean stsLoadBean = (StsLoadBean)bean;

    super.setBeanProperties(currentPage,stsLoadBean);

    // The user name goes through prepForSQL before it is stored on the bean, because the bean is
    // later used to run SQL.
    stsLoadBean.setLoggedInUserName(BeanUtils.prepForSQL(getLoggedInUserName(currentPage)));
    
    HttpServletRequest request=currentPage.getServletRequest();
    
    
    //Set the Load SQl Tuning Set Options like STS Name STS Owner and STS Description
    stsLoadBean.setStsName(request.getParameter("stsName"));
    stsLoadBean.setOwner(request.getParameter("stsOwner"));
    stsLoadBean.setDescription(request.getParameter("stsDescription"));

    //Get the number of SQL statements to include in the STS.
    String numSqls = request.getParameter("numSqls");
    // A page without the field, or with it empty, leaves the bean's count as it is; a value that
    // is not numeric makes Integer.parseInt throw NumberFormatException.
    if (numSqls != null && numSqls.length() > 0)
    {
      int sqlCount = Integer.parseInt(numSqls);
      stsLoadBean.setSqlCount(sqlCount);
    }
    

    String autoCapture = request.getParameter("automaticCapture");
    // if nothing is selected by user, null will be returned, which means 
    // automatic capture is not performed.
    if(autoCapture != null && "true".equals(autoCapture))
    {
      stsLoadBean.setAutomaticCaptureOnly(true);
    }

  }
  
  /**
   * Handle Form Submissions from each Load SQL Tuning Set Wizard Page.
   * Sets the Bean properties from the request and collects errors.
   * @param currentPage The Page Information Object
   * @return Errors encountered during handling the Form Submission
   */
  protected Hashtable onSubmitForm(PageInfo currentPage)
  {
    HttpServletRequest request = currentPage.getServletRequest();
    String pageName = request.getParameter("pageName");
    Hashtable errHash = new Hashtable();
    
     StsLoadBean bean = (StsLoadBean)getBean(currentPage);
    // A null result means no bean was found, which is different from an empty table meaning no
    // errors.
    if (bean == null)    { return null;}
    
    BeanUtils.setPropertiesFromRequest(bean,request, errHash);

    if (LOAD_STS_DATA_SOURCE_PAGE.equals(pageName))
    {
      //Set parameters from the Data Source Page
      StsDataSources dataSourceBean = bean.getStsDataSources();
      BeanUtils.setPropertiesFromRequest(dataSourceBean, request, errHash);
      
      String stsAdd = request.getParameter("addNewSql");
      // Checkboxes send a parameter only when they are checked, so the presence of the parameter
      // is the checked state.
      dataSourceBean.setAddNewSql(stsAdd!=null);

      String stsSync = request.getParameter("updateExistingSql");
      dataSourceBean.setUpdateExistingSql(stsSync!=null);
    }
    else if (LOAD_STS_FILTER_OPTIONS_PAGE.equals(pageName))
    {
      StsFilterCondition filterBean = getSQLsFilterCondition(currentPage);
      BaseSQLUtils.onSubmitBaseSQLFilterCondition(filterBean, currentPage, errHash);
    }
    else if (LOAD_STS_SCHEDULE_PAGE.equals(pageName))
    {
      //Set parameters from the Scheduling Page
      ScheduleBean scheduleBean = bean.getScheduleBean();
      BeanUtils.setPropertiesFromRequest(scheduleBean, request, errHash);
    }
    
    // A generic title and main text are added only when binding produced errors, so an empty table
    // stays empty.
    if(errHash != null && !errHash.isEmpty())
    {
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      errHash.put("titleText", rb.getString("VALIDATION_ERROR"));
      errHash.put("mainText", rb.getString("CORRECT_ERROR"));
    }
    return errHash;
  }
  
  public static void setDBError(String errorText, PageInfo currentPage)
  {
    Hashtable errHash = new Hashtable();
    HttpServletRequest request = currentPage.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
    
    errHash.put("titleText", rb.getString("DB_ERROR"));
    errHash.put("mainText", errorText);
    request.setAttribute("errors", errHash);
  }
  
  /**
   * Sets the Request Attributes for the different pages of the Load SQL Tuning Set Wizard.
   * @param currentPage The Page Information Object
   */
  protected void setRequestAttributes(PageInfo currentPage)
  {
    super.setRequestAttributes(currentPage);
    HttpServletRequest request = currentPage.getServletRequest();
    Help.setHelpTopic(request,getHelpTopic(currentPage));
  }
  
  protected String getConfirmationKey()
  {
    return "load_sts_info";
  }

  public void setValidationWarning(String errorText, PageInfo currentPage)
  {
    Hashtable infoHash = new Hashtable();
    HttpServletRequest request=currentPage.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
    
    infoHash.put("titleText", rb.getString("INFORMATION"));
    infoHash.put("mainText", errorText);
    
    request.setAttribute("info", infoHash);
    
    // The warning is cached under "valerrors", which keeps it apart from the "errors" entry used
    // for validation failures.
    setCachedObject(currentPage, "valerrors", infoHash);
  }
  
  
  //Respective Pages
  private static int LOAD_STS_DATA_SOURCE_PAGE_ID = 1;
  private static int LOAD_STS_FILTER_OPTIONS_PAGE_ID = 2;
  private static int LOAD_STS_SCHEDULE_PAGE_ID = 3;
  private static int LOAD_STS_REVIEW_PAGE_ID = 4;
  
  //Respective Pages
  private static String LOAD_STS_DATA_SOURCE_PAGE = "/database/instance/sqlset/stsLoadDataSource";
  private static String LOAD_STS_FILTER_OPTIONS_PAGE = "/database/instance/sqlset/stsLoadFilterOptions";
  private static String LOAD_STS_SCHEDULE_PAGE = "/database/instance/sqlset/stsLoadSchedule";
  private static String LOAD_STS_REVIEW_PAGE = "/database/instance/sqlset/stsLoadReview";
  
  private static String EMPTY_STS_CHECKBOX = "emptySts";
  
  /**
   * The array is indexed by page id (1 to 4), and slot 0 is a placeholder returned for ids that
   * are out of range.
   */
  protected static PageDef[] s_pages = new PageDef[5];
  
  static {
    s_pages[0] = new PageDef(-1, null, null, null);   // slot #0 not used
    
    // 1. Data Source
    s_pages[1] = new PageDef(LOAD_STS_DATA_SOURCE_PAGE_ID, LOAD_STS_DATA_SOURCE_PAGE, 
        "oemdba_consens_sql_tuning_sets_load_wizard","LOAD_STS_DATA_SOURCE_TITLE");
    
    // 2. Filter Options
    s_pages[2] = new PageDef(LOAD_STS_FILTER_OPTIONS_PAGE_ID, LOAD_STS_FILTER_OPTIONS_PAGE,
        "oemdba_consens_sql_tuning_sets_load_wizard","LOAD_STS_FILTER_OPTIONS_TITLE");
    
    // 3. Scheduling 
    s_pages[3] = new PageDef(LOAD_STS_SCHEDULE_PAGE_ID, LOAD_STS_SCHEDULE_PAGE,
        "oemdba_consens_sql_tuning_sets_load_wizard","LOAD_STS_SCHEDULE_TITLE");
    
    // 4. Review
    s_pages[4] = new PageDef(LOAD_STS_REVIEW_PAGE_ID, LOAD_STS_REVIEW_PAGE,
        "oemdba_consens_sql_tuning_sets_load_wizard","LOAD_STS_REVIEW_TITLE");
    
  }
  
  public static PageDef getPageDef(int pageId)
  {
    // Ids of 0 or less and ids of 5 or more map to the placeholder, whose page name and help id
    // are null.
    if (pageId <= 0 || pageId >= s_pages.length)
    {
      return s_pages[0];
    }
    else
    {
      return s_pages[pageId];
    }
  }
  
  protected String getPage(int pageId)
  {
    return getPageDef(pageId).getPageName();
  }
  
  protected String getControllerPath()
  {
    return "/console/database/instance/stsLoad" ;
  }
  
  private boolean isValidString(String sValue)
  {
    return ( sValue != null && sValue.trim().length() > 0 );
  }
  protected boolean isVersion10gR2OrHigher(PageInfo currentPage)
  {
    // The comparison is delegated to the connection against the fixed version string shown.
    return getEMConnection(currentPage).isVersionEqualOrHigher("10.2.0.0.0");
  }

}
