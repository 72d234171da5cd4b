/*
 * Backs a web page that lists SQL tuning sets, and the actions taken from it: search, view,
 * create, delete, export, import, copy, and launching the two advisors. onEvent checks licensing
 * first, then sends each event to a handler. A handler either returns a page path to render, or
 * sets a PageForward redirect and returns null. Handlers share state through cached objects: the
 * collection bean under "sqlsetCollectionBean" and a single SQLTuningSet under "stsObj". One-shot
 * messages travel in session attributes. Handlers that act on "the selected set" depend on
 * saveSelectedSet or findSelectedSet having run earlier in the same event.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.instance.sqlset.SqlSet;
import oracle.sysman.emo.adm.instance.sqlset.SqlSetInitializer;
import oracle.sysman.emo.adm.instance.sqlset.SqlSetUIDataSource;
import oracle.sysman.emo.adm.instance.sqlset.SqlTuningSetCollection;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet;

public class SqlSetController extends BaseController
{
    /**
     * Used only for the warning logged when the license check fails during a load; errors go to
     * s_log, declared at the end of the class.
     */
    private static Logger s_warnlog = Logger.getLogger(SqlSetController.class);

    public static final String SPOT_SQL = "SPOT_SQL";
    public static final String PERIOD_SQL = "PERIOD_SQL";
    public static final String SNAPSHOTS = "SNAPSHOTS";
    public static final String BASELINES = "BASELINES";

  // Target types treated as autonomous databases.
  private static Set autonomousTypes = new HashSet(Arrays.asList(
                                            new String[] { "oracle_cloud_atp",
                                                           "oracle_cloud_adw" } ));
 
// Returns the bean class for the current page.
  protected Class getBeanClass(PageInfo pageInfo)
  {
    // The view-set page works on a single SqlSet; every other page, including the list and the
    // create page, works on the collection of sets.
    if ( isSTSSetPage( pageInfo ) )  
    {
      return SqlTuningSetCollection.class;
    }
    
    return SqlSet.class;
  }
  
  protected String getDefaultBeanName(PageInfo pageInfo)
  {
    // Uses the same fixed key that getSqlSetCollectionBean and resetBean use, so the base class
    // caches the default bean where those methods look for it.
    return getDefaultStsSetBeanName(pageInfo);
  }
  
  private String getDefaultStsSetBeanName(PageInfo pageInfo)
  {
    return "sqlsetCollectionBean";
  }

// This one returns the name of the JSP to click to on Target selection.
  protected String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/instance/sqlset/sqlsets";
  }

  protected static String getViewSetPage()
  {
    return "/database/instance/sqlset/viewSet";
  }

  protected String getCreateSetPage()
  {
    return "/database/instance/sqlset/createSet";
  }  
  
  /**
   * Fills the request with everything the list page needs: version and feature flags, message
   * bundles, links, and any pending info or error messages.
   */
  protected void setRequestAttributes( PageInfo pageInfo )
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    HttpSession session = req.getSession(true);
    
    String target = req.getParameter("target");
    String type = req.getParameter("type");
     
    super.setRequestAttributes( pageInfo );
    
    // Stored as an autoboxed Boolean, while the feature flags below are stored as the strings
    // "true" or "false".
    boolean above10gR2 = getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0.0.0");
    
    req.setAttribute("above10gR2", above10gR2);
    
    boolean isPaaSTarget = false;
    Connection repoConn = null;
    try
    {
      // If the repository lookup throws SQLException, the error is logged and the target is
      // treated as not PaaS, so copy-to-database stays visible unless the type is autonomous.
      repoConn = StandbyUtil.getRepConnection(pageInfo);
      isPaaSTarget = TargetUtils.isPaaSTarget(target, type, repoConn);
    }
    catch (SQLException ex) {
       s_log.error(ex, ex);
       isPaaSTarget = false;
    }

    boolean showCopyToDb = true;
    boolean exportToFile = true;
    boolean importFromFile = true;
    // For type "oracle_cloud_atp", all three flags become false. For any other type on a PaaS
    // target, only showCopyToDb is false. Otherwise all three stay true.
    if (SqlSetController.isAutonomousType(type)) {
      showCopyToDb = false;
      exportToFile = false;
      importFromFile =false; 
    }
    else {
      showCopyToDb = !isPaaSTarget;
    }
    req.setAttribute("showCopyToDb", String.valueOf(showCopyToDb));
    req.setAttribute("exportToFile", String.valueOf(exportToFile));
    req.setAttribute("importFromFile", String.valueOf(importFromFile));
    boolean isEnterprise=EMServletUtil.isEnterpriseMode();
    req.setAttribute("enterpriseMode",String.valueOf(isEnterprise));
    req.setAttribute ("DBMsgBundle", new BundleDataObject (NLSUtil.getBundle(DBMsg.class.getName(), req)));
    req.setAttribute ("SPIAMsgBundle", new BundleDataObject (NLSUtil.getBundle(SPIAMsg.class.getName(), req)));
    req.setAttribute ("uixDBObjectBundle", new BundleDataObject (NLSUtil.getBundle(DBObjectMsg.class.getName(), req)));
    
    // If either value is missing, both are blanked, so the link builders below get "" rather than
    // null. This blanks a target that is present when only the type is absent.
    if(target == null || type == null)
    {
      target = "";
      type = "";
    }

    // set last collected
    TimeUtil.setCollectedFromTarget( req,
                                     new Date(),
                                     LinkingUtil.getSqlTuningSetsURL(
                          req.getContextPath(), target, type ));
    req.setAttribute("createLink",
                     LinkingUtil.getTopSqlURL(
                     req.getContextPath(),   
                     target, type, "doLoad"));
    
    String sqlReplayUrl = LinkingUtil.getSpiaURL( req.getContextPath(), target, type );
    req.setAttribute("sqlReplay", sqlReplayUrl);

    // Only the first non-null of the three session messages is shown, and only that one is
    // cleared. Any others stay in the session for a later request.
    if ( session.getAttribute("STSCreateInfo") != null )
    {
      req.setAttribute("info", session.getAttribute("STSCreateInfo"));
      session.setAttribute("STSCreateInfo", null);
    }
    else if ( session.getAttribute("STSCreateError") != null )
    {
      req.setAttribute("errors", session.getAttribute("STSCreateError"));
      session.setAttribute("STSCreateError", null);
    } 
    else if (session.getAttribute("create_sts_info") != null) {
      req.setAttribute("info", session.getAttribute("create_sts_info"));
      session.setAttribute("create_sts_info", null);
    }      

   //Include error/info displayed from SqltuneController
   Hashtable errorsSqlTuning = (Hashtable)getCachedObject( pageInfo, SqltuneController.class.getName(), "sqlTuningTask_error");                         
    // Runs after the session messages, so a cached tuning error or info table replaces the one
    // chosen above. Each is removed so it is shown only once.
    if ( errorsSqlTuning != null )
    {        
       req.setAttribute("errors", errorsSqlTuning );
       removeCachedObject(pageInfo, SqltuneController.class.getName(), "sqlTuningTask_error");
    }   
    Hashtable infoSqlTuning=(Hashtable)getCachedObject( pageInfo, SqltuneController.class.getName(), "sqlTuningTask_info");                         
    if ( infoSqlTuning != null )
    {      
        req.setAttribute("info", infoSqlTuning );
        removeCachedObject(pageInfo, SqltuneController.class.getName(), "sqlTuningTask_info");
    }       
    Help.setHelpTopic(req,"oemdba_consens_sql_tuning_sets_page");
  }

  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    return rb.getString("SQL_TUNING_SETS");
  }
  /**
   * Returns null when the needed license is present. Otherwise it fills the message and back-link
   * attributes and returns the information page path. Callers treat any non-null result as a page
   * to go to instead.
   */
  protected String getUrlForNoRATOrTuningPack(PageInfo pageInfo) 
                                         throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    boolean isPack=false;
    boolean isRATOption=false;
    String packName="db_tuning";
    EMConnection connection = RootController.getEMConnection(request);
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle msgRb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    isPack=getIsPackAvailable(pageInfo, packName);
    isRATOption=connection.isOptionSupported((short) 24);
   
    String deleteMsg = null;
    if(connection != null)
    {
      if(connection.getDBVersion().startsWith("10") || connection.getDBVersion().startsWith("9"))
      {
         // Only the pack is checked for these versions.
         if(isPack)
           return null;
         deleteMsg = msgRb.getString("LICENSE_PACK_NOT_AVAILABLE");
      }  
      else
      {
         // Either RAT or the pack is sufficient
         if(isPack || isRATOption)
          return null;
        deleteMsg = msgRb.getString("LICENSE_RAT_NOT_AVAILABLE"); 
      }
      Hashtable hashtable = new Hashtable();
      hashtable.put("titleText", rb.getString("INFORMATION"));
      hashtable.put("msgText", deleteMsg);
      request.setAttribute("msgTable", hashtable);
      
      // Set the return URL to the home page
      if(request.getAttribute("backURL") == null ||
         request.getAttribute("backURL").toString().contains("/database/instance/sqlSet"))
      {
        String backURL = LinkingUtil.getHomepageURL(request, 1, request.getParameter("target"), request.getParameter("type"));
        request.setAttribute("backURL", backURL);
      }
       
      // Pass the message to the information page.
      request.setAttribute("deleteMsg", deleteMsg);
      request.setAttribute("uixDBObjectBundle", new BundleDataObject (NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
      return "/database/information";
    }
    // A null connection skips the check, and callers then proceed as if licensed.
    return null;
  }  
  /**
   * An exception from the license check is only logged as a warning, and the page loads normally.
   */
  protected String onDoLoad(PageInfo pageInfo)
  {
   String UrlForNoRATOrTuningPack=null;
   try
    {
      UrlForNoRATOrTuningPack = getUrlForNoRATOrTuningPack(pageInfo);
    }
    catch(Exception e)
    {
      s_warnlog.warning("Exception while calling getUrlForNoRATOrTuningPack", e);
    }
    if(UrlForNoRATOrTuningPack!=null)
    {
      return UrlForNoRATOrTuningPack;
    }
    else
    {
     return super.onDoLoad(pageInfo);
    }
  }

  /**
   * The license check runs before every event. Events that act on a table row call saveSelectedSet
   * first, which reads the radio selection. "view" calls findSelectedSet instead, because its link
   * carries a set name rather than a row index.
   */
  protected String onEvent( String event, PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String UrlForNoRATOrTuningPack = getUrlForNoRATOrTuningPack(pageInfo); 
    if(UrlForNoRATOrTuningPack != null)
    {
      setPageForward(pageInfo, new PageForward(UrlForNoRATOrTuningPack, true));
      return null;
    }
    else if(event == null || event.equals("") )
    {
      return getDefaultPage(pageInfo);
    }
    else if( event.equals("search") )
    {
      onSearch(pageInfo );
      return getDefaultPage(pageInfo);
    }    
    else if( event.equals("deleteSTS") )
    {
      // Assume don't need to submit form
      saveSelectedSet(pageInfo);
      // The two-step delete: "deleteSTS" shows a confirmation page, and its confirm link fires
      // "doDeleteSTS", which performs the delete.
      return onDeleteSTS(pageInfo );
    }  
    else if( event.equals("doDeleteSTS") )
    {
      // Assume don't need to submit form
      onDoDeleteSTS(pageInfo );
      return getDefaultPage(pageInfo);
    }          
    else if( event.equals("viewSTS") )
    {
      saveSelectedSet(pageInfo);
      return onViewSTS(pageInfo );
    }
    else if( event.equals("view") )
    {
      findSelectedSet(pageInfo);
      return onViewSTS(pageInfo );
    }
    // Launch SQL Access Advisor
    else if( event.equals("runAccessAdvisor") )
    {
      saveSelectedSet(pageInfo);
      return handleLaunchAccessAdvisor(pageInfo );
    }
    // Launch SQL Tuning Advisor
    else if( event.equals("runTuningAdvisor") )
    {
      saveSelectedSet(pageInfo);
      return handleLaunchTuningAdvisor(pageInfo );
    }
    // Launch create wizard
    else if( event.equals("create") )
    {
      return onCreate(pageInfo );
    }
    else if ( event.equals("cancelCreate") )
    {
      return onCancelCreate( pageInfo );
    }
    else if (event.equals("createSTS"))
    {
      return onCreateSTS(pageInfo );
    }    
    else if ( event.equals("doCreate") )
    { 
      return onDoCreateSTS( pageInfo );
    }
    else if ( event.equals("exportSTS"))
    {
      saveSelectedSet(pageInfo);
      return onExportSTS( pageInfo );
    }
    else if ( event.equals("importSTS"))
    {
      return onImportSTS( pageInfo );
    }
    // Copy snapshot to DB.
    else if ( event.equals("copySTS"))
    {
      saveSelectedSet( pageInfo );
      return onCopySTS( pageInfo );      
    }   
    else
    {
      return getDefaultPage(pageInfo);
    }
  }

  /**
   * Builds two links back to this controller, both carrying target, type, cmeTarget and cmeType
   * from the request: one with event doDeleteSTS to confirm, one with doLoad to go back. The
   * SURE_DELETE pattern gets {0} as the localized set label and {1} as the selected set's name.
   */
  protected String onDeleteSTS(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SqlTuningSetCollection bean = getSqlSetCollectionBean(pageInfo);
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle msgRb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    String url = request.getContextPath() + "/console/database/instance/sqlSet";
    
    HashMap deleteProps = new HashMap();
    deleteProps.put("event", "doDeleteSTS");
    String deleteBaseURL = URLUtil.getURL(url, deleteProps);

    String deleteURL = ParamUtil.appendParams(deleteBaseURL, "target,type,cmeTarget,cmeType", request);

    HashMap props = new HashMap();
    props.put("event", "doLoad");
    String backBaseURL = URLUtil.getURL(url, props);

    String backURL = ParamUtil.appendParams(backBaseURL, "target,type,cmeTarget,cmeType", request);
    MessageFormat messageFmt = new MessageFormat(rb.getString("SURE_DELETE"));
    Object messageArgs[]  = {msgRb.getString("SQL_TUNING_SET"), bean.getSelectedName()};
    String deleteMsg = messageFmt.format(messageArgs);
    Hashtable hashtable = new Hashtable();
    hashtable.put("titleText", rb.getString("CONFIRMATION"));

    hashtable.put("msgText", deleteMsg);
    request.setAttribute("msgTable", hashtable);
    request.setAttribute("deleteURL", deleteURL);
    request.setAttribute("backURL", backURL);
    return "/database/confirmation";
  }

  /**
   * deleteSTS returns null on success, or error text on failure. Text starting with the two listed
   * codes gets a specific message; any other text is appended raw after STS_DELETE_ERROR. On
   * success the same table is published as "info", and the collection is reset and rebuilt so the
   * list no longer shows the deleted set.
   */
  protected void onDoDeleteSTS(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    String result = SqlSetInitializer.deleteSTS(getSqlSetCollectionBean(pageInfo),getEMConnection(pageInfo));
    if (result != null)
    {
      if (result.startsWith("ORA-13757"))
      {
        errors.put("titleText", rb.getString("ERROR_HEADER"));
        errors.put("mainText", rb.getString("STS_DELETE_ERROR_PROPER1"));
      }
      else  if (result.startsWith("ORA-13758"))
      {
        errors.put("titleText", rb.getString("ERROR_HEADER"));
        errors.put("mainText", rb.getString("STS_DELETE_ERROR_PROPER2"));
      }
      else
      {
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", rb.getString("STS_DELETE_ERROR") + result);
      }

      request.setAttribute("errors", errors);
    }
    else
    {
      errors.put("titleText", rb.getString("CONFIRMATION"));
      errors.put("mainText", rb.getString("SUCCESS_STS_DELETE"));
      resetBean(pageInfo);
      getBean(pageInfo);
      request.setAttribute("info", errors);
    }
  }

  /**
   * The request attribute "isStsSet" takes precedence; handlers and getSqlSetCollectionBean set
   * it. Next comes the pageName parameter, then the "newpage" attribute. Only the view-set path
   * gives false, so "/database/instance/sqlset/createSet" or no page name at all gives true.
   */
  protected static boolean isSTSSetPage( PageInfo pageInfo ) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
     boolean isStsSet = true;
     String stsAtt = (String)request.getAttribute("isStsSet");
     if ( stsAtt != null )
     {
       isStsSet = "true".equals( stsAtt );
        
     }
     else
     {
       String pageName = request.getParameter("pageName");
       if ( pageName == null )
       {
         pageName = (String)request.getAttribute("newpage");
       }
       
       if ( pageName != null )
       {
         isStsSet = !getViewSetPage().equals( pageName );
       }
     }
     
     return isStsSet;
  }
  /**
   * Copies request parameters onto the bean of the current page. The create page uses the cached
   * "stsObj" bean; every other page uses the collection. Returns null when no bean exists;
   * otherwise returns the table of property errors, which is empty on success.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();

    Object bean = null;    
    if ( getCreateSetPage().equals( request.getParameter("pageName") ) ) 
    {
      bean =  getSQLTuningSetBean(pageInfo);      
      if(bean == null)
      {
        return null;
      }      
    }
    else
    {
      bean = getSqlSetCollectionBean(pageInfo);
      if(bean == null )
      {
        return null;
      }      
    }      
    
    BeanUtils.setPropertiesFromRequest(bean, request, errors);
    if(errors != null && !errors.isEmpty())
    {
     return errors;
    }
    if(errors != null && !errors.isEmpty())
    {

      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
      request.setAttribute("errors", errors);
    }

    return errors;
  }

  /**
  *  Selects the set that was chosen in the table.
  */
  protected void saveSelectedSet(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The selected row index picks the per-row parameter. For example, selected "3" reads
    // "sqlSetUIDataSource:sqlsetName:3", whose value must be a numeric set id for
    // Integer.parseInt. With no value, the earlier selection is kept.
    String selectedNum = request.getParameter("sqlSetUIDataSource:selected");
    String stsId = request.getParameter("sqlSetUIDataSource:sqlsetName:" + selectedNum);
    if (stsId != null && !stsId.equals(""))
    {
      SqlTuningSetCollection bean = getSqlSetCollectionBean(pageInfo);
      bean.setSelectedSet(bean.findStsById(Integer.parseInt(stsId)));
    }
  }

  /**
   * Marks the request as not a list page, then redirects to the details page for the selected
   * set's numeric id.
   */
  protected String onViewSTS(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("isStsSet","false");
    SqlTuningSetCollection stsSet = getSqlSetCollectionBean(pageInfo);
    SqlSet sts = stsSet.getSelectedSet();
    
    String url = LinkingUtil.getStsDetailsURL(
                                              request.getContextPath(),   
                                              request.getParameter("target"),
                                              request.getParameter("type"), "" +  sts.getId());
    
    PageForward pf = new PageForward(url, true);
    setPageForward(pageInfo, pf);
    return null;    
  }
  
  /**
   * Looks the set up by the "sqlsetName" parameter in the collection's data source. An empty or
   * missing name leaves the selection unchanged.
   */
  protected void findSelectedSet(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String name = request.getParameter("sqlsetName");
    if (name != null && !name.equals(""))
    {
      SqlTuningSetCollection bean = getSqlSetCollectionBean(pageInfo);
      bean.setSelectedSet(bean.getSqlSetDataSource().findObjectForName(name));
    }

  }  
    
  /**
   * The wizard link carries a back URL that reloads this list with the current target parameters.
   */
  protected String onCreate(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String url = null;

    url = 
      LinkingUtil.getStsCreateWziardURL( request.getContextPath(),
                                         request.getParameter("target"),
                                         request.getParameter("type"),
                                         getBackUrl(pageInfo));    
    PageForward pf = new PageForward(url, true);
    setPageForward(pageInfo, pf);
    return null;
  }
  
  /**
   * Null-safe; only the two listed type strings count as autonomous.
   */
  private static boolean isAutonomousType(String targetType) {
    if ((targetType != null) && (autonomousTypes.contains(targetType))) {
      return true;
    }
    return false;
  }
  
  private static boolean isLocalUrl(String url) {
    return url.startsWith("/") && !url.startsWith("//") && !url.startsWith("/\\");
  }

  /**
   * With context path "/em", this gives "/em/console/database/instance/sqlSet" with event=doLoad,
   * plus whichever of target, type, cmeTarget and cmeType the request has.
   */
  private String getBackUrl(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String url = request.getContextPath() + "/console/database/instance/sqlSet";

    HashMap props = new HashMap();
    props.put("event", "doLoad");
    String backBaseURL = URLUtil.getURL(url, props);

    return ParamUtil.appendParams(backBaseURL, "target,type,cmeTarget,cmeType", request);
  }

  /**
   * Renders the create page from the cached SQLTuningSet, wrapping its statements in a
   * StatementTableUI set to the client's locale. If any statement's SQL is missing, an info
   * message is added. Any exception is only logged, and the create page is still returned,
   * possibly without "stsBean".
   */
  protected String onCreateSTS(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    // prepare info.
    Hashtable info = null;

    java.util.Locale locale = NLSUtil.getClientLocale(pageInfo.getServletRequest());
    
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    try
    {
      SQLTuningSet sts = getSQLTuningSetBean(pageInfo);
    
      request.setAttribute("stsBean", sts);

      Vector stsStatements = sts.getStatements();
      
      StatementTableUI stmtTableUI = new StatementTableUI(stsStatements);
      
      stmtTableUI.setLocale(NLSUtil.getClientLocale(request));
      
      request.setAttribute("stmtTableUI", stmtTableUI);
      if(stmtTableUI.getMissingSql()){
        info = new Hashtable();
        info.put("titleText", rb.getString("INFORMATION"));  
        info.put("mainText", rb.getString("MISSING_SQL_INFO_MSG"));
        request.setAttribute("info", info);
      }


    }
    catch ( Exception e)
    {
      s_log.error(e,e);
    }
    
    return getCreateSetPage();
  }

  /**
   * May return null when nothing has cached a set under "stsObj".
   */
  protected SQLTuningSet getSQLTuningSetBean(PageInfo pageInfo)
  {
      return (SQLTuningSet)getCachedObject(pageInfo, "stsObj");
  }
  
  /**
   * A backURL that is not a local path is replaced with this list's reload link. A missing backURL
   * is passed on unchanged.
   */
  protected String onCancelCreate( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String backUrl = request.getParameter("backURL");
    if (backUrl != null && !isLocalUrl(backUrl))
    {
      backUrl = getBackUrl(pageInfo);
    }
    PageForward pf = new PageForward(backUrl, true);
    setPageForward(pageInfo, pf);
    return null;    
  }

  /**
   * The form values are copied onto the cached set before validate, so validation sees what the
   * user entered. Errors re-render the create page with its statement table.
   */
  private String onDoCreateSTS(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    Hashtable errors = new Hashtable();
    getSQLTuningSetBean(pageInfo).validate(errors);

    if (!errors.isEmpty())
    {
       errors.put("titleText", rb.getString("VALIDATION_ERROR"));
       errors.put("mainText", rb.getString("CORRECT_ERROR"));
       request.setAttribute("errors", errors);
       return onCreateSTS(pageInfo);
    }
    else
    {
      // create the STS in the database
      try
      {
        // An SQLException is shown on the list page after getBean reloads the list. The cached set
        // is not reset here.
        getSQLTuningSetBean(pageInfo).doCreateSTS(getEMConnection(pageInfo));
      }
      catch(SQLException se)
      {
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", rb.getString("STS_CREATE_ERROR") + se.getMessage());
        request.setAttribute("errors", errors);
        getBean(pageInfo);
        return getDefaultPage(pageInfo);     
      }

      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("CONFIRMATION"));
      info.put("mainText", rb.getString("SUCCESS_STS_CREATE"));
      request.setAttribute("info", info);
      
      // need to make sure the beans are all reset - just in case the
      // create wizard is called again...      
      resetBean(pageInfo);
      
      getBean(pageInfo);

      return getDefaultPage(pageInfo);
    }
  }

  
  ////////////////////////////////////////////////////////////////////////////
  // Method to Launch the SQL Tuning Advisor
  ////////////////////////////////////////////////////////////////////////////
  protected String handleLaunchTuningAdvisor(PageInfo pageInfo)
  {
    // Redirects to the tuning page for the selected set's owner and name, adding a backURL that
    // returns to the tuning sets list.
    HttpServletRequest request = pageInfo.getServletRequest();
    SqlTuningSetCollection bean = getSqlSetCollectionBean(pageInfo);
    String backURL = 
         LinkingUtil.getSqlTuningSetsURL(request.getContextPath(),   
                                         request.getParameter("target"),
                                         request.getParameter("type"));

    HashMap props = new HashMap();
    props.put("backURL", backURL);    
    
    String url =
         LinkingUtil.getSqlTuningURL(request.getContextPath(),   
                                     request.getParameter("target"),
                                     request.getParameter("type"),
                                     bean.getSelectedOwner(),
                                     bean.getSelectedName());
    
    url = ParamUtil.appendParams( url, props );
    PageForward pf = new PageForward(url, true);
    setPageForward(pageInfo, pf);
    return null;    
  }
  
  ////////////////////////////////////////////////////////////////////////////
  // Method to Launch the Access Advisor
  ////////////////////////////////////////////////////////////////////////////
  protected String handleLaunchAccessAdvisor(PageInfo pageInfo)
  {
    // The advisor link always carries event=load and cancelURL. Target and type are added only
    // when present. The set name and owner are URL-encoded before being placed in the map.
    HttpServletRequest request = pageInfo.getServletRequest();
    SqlTuningSetCollection bean = getSqlSetCollectionBean(pageInfo);
    String dest = request.getContextPath() + "/console/database/sqlaccess";
    String target = request.getParameter("target");
    String type = request.getParameter("type");

    String cancelURL = 
           LinkingUtil.getSqlTuningSetsURL( request.getContextPath(),   
                                            target,
                                            type );
    
    Hashtable props = new Hashtable();
    props.put("event", "load");   
    if ( target != null )
    {
      props.put("target", target);
    }
    if ( type != null )
    {
      props.put("type", type);
    }
    props.put( "sts", URLUtil.encode( bean.getSelectedName() ) );
    props.put( "stsowner", URLUtil.encode( bean.getSelectedOwner() ) );      
    props.put( "cancelURL", cancelURL);              
    PageForward pf = new PageForward(URLUtil.getURL(dest, props), true);
    
    setPageForward(pageInfo, pf);
    return null;    
  }
  /**
   * Relies on saveSelectedSet having chosen a set; the export link carries that set's name and
   * owner plus a back link to this list.
   */
  protected String onExportSTS( PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("isStsSet","false");
    SqlTuningSetCollection stsSet = getSqlSetCollectionBean(pageInfo);

    SqlSet sts = stsSet.getSelectedSet(); 

    String url = LinkingUtil.getStsExportURL(request.getContextPath(),
                                             request.getParameter("target"),
                                             request.getParameter("type"),
                                             sts.getName(),
                                             sts.getOwner(),
                                             getBackUrl(pageInfo));
    
    PageForward pf = new PageForward(url, true);
    setPageForward(pageInfo, pf);

    return null;    

    
  }

  /**
   * The import link carries no set name or owner, so it works without a selection.
   */
  protected String onImportSTS( PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("isStsSet","false");
    SqlTuningSetCollection stsSet = getSqlSetCollectionBean(pageInfo);

    stsSet.getSelectedSet(); 

    String url = LinkingUtil.getStsImportURL(request.getContextPath(),
                                             request.getParameter("target"),
                                             request.getParameter("type"),
                                             getBackUrl(pageInfo) );
    
    PageForward pf = new PageForward(url, true);
    setPageForward(pageInfo, pf);

    return null;    
  }
  
  
  protected String onCopySTS( PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    ResourceBundle sqlrb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    Hashtable errors = new Hashtable();
    request.setAttribute("isStsSet","false");
    SqlTuningSetCollection stsSet = getSqlSetCollectionBean(pageInfo);
    
    SqlSet sts = stsSet.getSelectedSet(); 
    // A set holding 0 statements cannot be copied: the list page is rebuilt and shown with a
    // validation error instead of redirecting.
    if( sts.getSqlCount() == 0 )
    {
      errors.put("Error", sqlrb.getString("NON_EMPTY_STS"));
    }
    if (!errors.isEmpty())
    {

      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
      request.setAttribute("errors", errors);
      getBean(pageInfo);
      return getDefaultPage(pageInfo);
    }
    String url = LinkingUtil.getStsCopyURL(request.getContextPath(),
                                           request.getParameter("target"),
                                           request.getParameter("type"),
                                           sts.getName(),
                                           sts.getOwner(),
                                           getBackUrl(pageInfo));
    
    PageForward pf = new PageForward(url, true);
    setPageForward(pageInfo, pf);

    return null;    

    
  }
  
  
  /**
   * Returns the localized DELETE_CONFIRM_MSG text.
   */
  protected String getDeleteMsg(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    return rb.getString("DELETE_CONFIRM_MSG");
  }

  private SqlTuningSetCollection getSqlSetCollectionBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    // The collection is cached under "sqlsetCollectionBean". When it is missing, the bean is built
    // as the list page bean by forcing isStsSet to "true" first.
    SqlTuningSetCollection object = 
                   (SqlTuningSetCollection)getCachedObject(pageInfo,
                                 getDefaultStsSetBeanName(pageInfo) );
    if (object == null)
    {
      // Forcing "true" makes getBeanClass pick SqlTuningSetCollection even on the view page. The
      // attribute stays set for the rest of the request.
      request.setAttribute("isStsSet", "true");
      Object o = getBean(pageInfo) ;
      
      if ( o instanceof SqlTuningSetCollection )
      {
        object = (SqlTuningSetCollection)o;
      }
      
      // Also stores the result in the session under "StsSetBean". This is null when getBean
      // returned some other type.
      session.setAttribute("StsSetBean",object);
    }
    return object;
  }

  /**
   * Clears the cached collection and the cached "topSqlHistBean", so the next
   * getSqlSetCollectionBean call rebuilds the list from scratch.
   */
  protected void resetBean(PageInfo pageInfo)
  {
    setCachedObject(pageInfo, getDefaultStsSetBeanName(pageInfo), null);
    // also remove the held cached object..
    setCachedObject(pageInfo, "topSqlHistBean", null);
  }

  /**
   * Copies form values, then applies the paging step. The "source" parameter chooses the page to
   * return to: "STSContentUIDataSource" gives the view page, "topSqlHistBean" gives the create
   * page, and anything else gives the list.
   */
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    onGoto(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
      
    String source = request.getParameter("source");
    if (source.equals("STSContentUIDataSource"))
    {
      return getViewSetPage();
    }
    else if (source.equals("topSqlHistBean"))
    {
      return getCreateSetPage();
    }
    else
        return getDefaultPage(pageInfo);
  }

  /**
   * Same routing as handleGoto, but applies a sort instead of paging.
   */
  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    onSort( pageInfo );
    HttpServletRequest request = pageInfo.getServletRequest();
      
    String source = request.getParameter("source");
    if (source.equals("STSContentUIDataSource"))
    {
      return getViewSetPage();
    }
    else if (source.equals("topSqlHistBean"))
    {
      return getCreateSetPage();
    }
    else
      return getDefaultPage(pageInfo);
  }  
  
  ///////////////////////////////////////////////////////////////////////////////////////////////////
  // On search
  ///////////////////////////////////////////////////////////////////////////////////////////////////
  protected void onSearch(PageInfo pageInfo)
  {
    HttpServletRequest request =  pageInfo.getServletRequest();
    Hashtable messages = onSubmitForm(pageInfo);

    String name = request.getParameter("searchName"); 

    SqlTuningSetCollection bean = getSqlSetCollectionBean( pageInfo );
    SqlSetUIDataSource uiDS = bean.getSqlSetUIDataSource();

    if( name != null && !name.trim().equals("") )
    {
      String regExp = replace( name, "%", ".*" );
      uiDS.filterByName( regExp );
      bean.setSearchName( name );
    }
    else
    {
      uiDS.filterByName( ".*" );
      bean.setSearchName( "" );
    }

  }
    
  /**
   * Replace each instance of oldSt in the trimmed input string with newSt.
   */
  protected static String replace( String st, String oldSt, String newSt )
  {
    StringTokenizer tokenizer = null;
    // Passing true returns each delimiter as its own token, so it can be swapped. Each character
    // of oldSt is a separate delimiter, so only a one-character oldSt ever matches a whole token.
    // For example, "a%%b" becomes "a.*.*b", and an all-blank input gives "".
    tokenizer = new StringTokenizer(st.trim(), oldSt, true);
    String rst = "";
    while(tokenizer.hasMoreTokens())
    {
      String s = tokenizer.nextToken();
      if (s.equals( oldSt ) )
      {
        rst = rst + newSt;
      }
      else
      {
        rst = rst + s;
      }
    }
    return rst;
  }

  /**
   * The breadcrumb starts with the target links at depth 2, then adds the tuning sets page. A
   * plain-text CREATE_STS step is added when the "newPage" attribute equals the create page path.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    Vector links = new Vector();
       
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                                               request.getLocale());

    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 2);

    DBMonitoringLinkFactory.addSqlTuningSetsPage(pageInfo, links);
    
    if ( getCreateSetPage().equals((String)request.getAttribute("newPage")) )
      DBMonitoringLinkFactory.addPlainTextLink(
                                               pageInfo, links, rb.getString("CREATE_STS") );

    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;
  }


  /**
   * For target "db1" and type "t", returns "&target=db1&type=t". Returns an empty string when
   * either parameter is missing.
   */
  private String getTargetInfoForLink(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String  targetInfo="",target=null,type=null;

    target = request.getParameter("target");
    type = request.getParameter("type");

    if(target != null && type != null)
      targetInfo =  "&target="+target+"&type="+type;
    return targetInfo;
  }

  protected boolean willingToShowInstList() {
    // Always true for this controller.
    return true;
  }

  /**
   * Error logger under category "em.db.adm.inst.sqlset", used by setRequestAttributes and
   * onCreateSTS.
   */
  private static Log4jLogger s_log =
    Log4jLogger.getInstance("em.db.adm.inst.sqlset");
  
}// end of class
