/*
 * Drives the details page of one SQL tuning set. It resolves the set from request parameters,
 * exposes it to the page, and routes page events to forwards, a delete confirmation, or the delete
 * itself. The bean's session name is keyed by the stsId parameter. setBeanProperties fills the
 * bean by numeric id or, when no id is sent, by name and owner. Handlers that leave the page build
 * a URL through LinkingUtil, register a PageForward and return null, while the others return a
 * page path. Deleting takes two requests: "delete" shows a confirmation whose URL carries event
 * doDeleteSql, and that event performs the delete.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.instance.sqlset.SqlSet;

/**
 * Controller for the SQL Tuning Set details page
 */
public class StsDetailsController extends BaseController
{
  //--------------------------------------------------------------------------------------------------------------
  // Class Constructors/Methods
  //--------------------------------------------------------------------------------------------------------------
  protected Class getBeanClass(PageInfo p_pageInfo)
  {
    // The handlers and getSqlSetBean cast getBean's result to this type, so the bean registered
    // for this page must be a SqlSet.
    return SqlSet.class;
  }

  protected String getDefaultBeanName(PageInfo p_pageInfo)
  {
    // The stsId parameter decides the name, so each set seen in the session gets its own bean.
    String stsId = findStsId(p_pageInfo);
        
    return getDefaultBeanName(stsId);
  }
    
  /**
   * Static so other code can compute the same session name for a given set id.
   */
  public static String getDefaultBeanName(String p_stsId)
  {
    // With stsId "42" the name is "sqlsetBean_42", and a null id gives plain "sqlsetBean". An
    // empty id still gets the underscore, giving "sqlsetBean_".
    return DEFAULT_BEAN_NAME + ((p_stsId == null) ? "" : ("_" + p_stsId));
  }

  protected String getDefaultPage(PageInfo p_pageInfo)
  {
    return getViewSetPage();
  }

  protected static String getViewSetPage()
  {
    return "/database/instance/sqlset/viewSet";
  }
    
  protected void setRequestAttributes(PageInfo p_pageInfo)
  {
    HttpServletRequest request = p_pageInfo.getServletRequest();
    // The session is created if absent, because load_sts_info is read from it further down.
    HttpSession s = request.getSession(true);
    super.setRequestAttributes(p_pageInfo);
        
    // Get resource bundles
    request.setAttribute("DBMsgBundle", 
                         new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
    request.setAttribute("uixDBObjectBundle", 
                         new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
        
    String target = request.getParameter("target");
    String type = request.getParameter("type");

    // If either parameter is missing, both are blanked, so the tuning sets URL gets two empty
    // values rather than one null.
    if ((target == null) || (type == null))
    {
      target = "";
      type = "";
    }
        
    TimeUtil.setCollectedFromTarget(request, new Date(), LinkingUtil.getSqlTuningSetsURL(request.getContextPath(), 
                                                                                         target, type));

    // The JSP always sees the bean as "sqlsetBean", whatever stsId-keyed name it is stored under
    // in the session.
    request.setAttribute(getDefaultBeanNameForJsp(p_pageInfo), this.getBean(p_pageInfo));
        
    // load_sts_info is a one-time message. It is copied to the request as "info" and then cleared
    // from the session, so it appears on a single rendering only.
    if (s.getAttribute("load_sts_info") != null){
      request.setAttribute("info", s.getAttribute("load_sts_info"));
      s.setAttribute("load_sts_info", null);
    }
   
    SqlSet bean = (SqlSet)getBean(p_pageInfo);
    // The worksheet link exists only when the content table has a saved selection, which
    // onSubmitForm stores. It reads the raw target and type parameters again, so they can be null
    // here, unlike the blanked copies above.
    if (bean.getSTSContentUIDataSource().getHasSelection()){
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");

      String url = LinkingUtil.getSQLWorksheetURLFromSts(request.getContextPath(), 
                                                         SitemapController.getRepDBID(p_pageInfo), 
                                                         targetName, 
                                                         targetType,
                                                         String.valueOf(bean.getId()));
      request.setAttribute("sqlWorksheetUrl", url);
    }

    // Boolean page attribute that is true when the connected database version is 10.2.0.0.0 or
    // higher.
    request.setAttribute("above10gR2", getEMConnection(p_pageInfo).isVersionEqualOrHigher("10.2.0.0.0"));
    
    Help.setHelpTopic(request, "oemdba_consens_sql_tuning_sets_details_page");
  }

  protected String getPageHeader(PageInfo p_pageInfo)
  {
    SqlSet bean = (SqlSet)getBean(p_pageInfo);
    return bean.getHeader();
  }

  /**
   * Dispatches by event name. A null, empty or unknown event falls back to the view page. A null
   * return means the handler registered a PageForward instead of naming a page. "doDeleteSql"
   * deletes and then shows the view page in the same request, carrying the info or errors
   * attributes that onDoDeleteSql set.
   */
  protected String onEvent(String p_event, PageInfo p_pageInfo)
    throws ServletException, IOException
  { 
    HttpServletRequest request = p_pageInfo.getServletRequest();
        
    // No event specified
    if ((p_event == null) ||
        (p_event.equals("")) )
    {
      return getDefaultPage(p_pageInfo);
    }

    // Switch page
    if (p_event.equals("viewSTS") ||
        p_event.equals("view"))
    {
      return getViewSetPage();
    }
    else if (p_event.equals("runTuningAdvisor")){
      return handleLaunchTuningAdvisor(p_pageInfo);
    }
    else if (p_event.equals("delete")){
      return this.onDeleteSql(p_pageInfo);
    }
    else if (p_event.equals("doDeleteSql")){
      this.onDoDeleteSql(p_pageInfo);
      return this.getDefaultPage(p_pageInfo);
    }
    else if (p_event.equals("loadSts")){
      return onLoadSts(p_pageInfo);
    }
    else if (p_event.equals("searchSqlToAdd")){
      return onSearchSqlToAdd(p_pageInfo);
    }
    else if (p_event.equals("searchSqlInSts")){
      return onSearchSqlInSts(p_pageInfo);
    }
    else if (p_event.equals("scheduleAutomaticCapture")){
      return onLoadStsWithAutomaticCapture(p_pageInfo);
    }
    else if (p_event.equals("sqlWorksheet")){
      return this.onSqlWorksheet(p_pageInfo);
    }
    else
    {
      return getDefaultPage(p_pageInfo);
    }
  }
  
  /**
   * Stores the rows ticked in the STSContentUIDataSource table into the bean's data source, then
   * copies request parameters onto the bean, collecting problems in the errors table. The returned
   * table is empty when nothing went wrong.
   */
  protected Hashtable onSubmitForm(PageInfo p_pageInfo)       
  {
    HttpServletRequest request = p_pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
        
    SqlSet bean = (SqlSet)getBean(p_pageInfo);
        
    ServletRequestDataSet tableRows = new ServletRequestDataSet(request, "STSContentUIDataSource");
    int [] indices = SelectionUtils.getSelectedIndices(tableRows);
        
    // Saving the selection before binding properties lets later getHasSelection calls in the same
    // request reflect this submit.
    bean.getSTSContentUIDataSource().saveSelection(indices);

    BeanUtils.setPropertiesFromRequest(bean, request, errors);

    if (errors!=null && !errors.isEmpty())
    {
      return errors;
    }

    if (errors!=null && !errors.isEmpty())
    {
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
            
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
            
      request.setAttribute("errors", errors);
    }
    return errors;
  }

  private String getDefaultBeanNameForJsp(PageInfo p_pageInfo)
  {
    return "sqlsetBean";
  }
  
  /**
   * A non-empty stsId wins and is parsed as an int, so a non-numeric value throws
   * NumberFormatException. Otherwise the set is identified by stsName and stsOwner, either of
   * which may be null if not sent.
   */
  protected void setBeanProperties(PageInfo p_pageInfo, DBMonitoringObject p_bean)
  {
    SqlSet bean = (SqlSet)p_bean;
    super.setBeanProperties(p_pageInfo, bean);

    String stsId = findStsId(p_pageInfo);
        
    if (stsId != null && !stsId.equals(""))
    {
      bean.setId(Integer.parseInt(stsId));
    }
    else
    {       
      bean.setName(findStsName(p_pageInfo));
      bean.setOwner(findStsOwner(p_pageInfo));
    }    
  }

  /**
   * Each find method returns the raw request parameter, or null when it is absent.
   */
  protected String findStsId(PageInfo p_pageInfo)
  {
    HttpServletRequest request = p_pageInfo.getServletRequest();
        
    return request.getParameter("stsId");
  }

  protected String findStsName(PageInfo p_pageInfo)
  {
    HttpServletRequest request = p_pageInfo.getServletRequest();
    return request.getParameter("stsName");
  }

  protected String findStsOwner(PageInfo p_pageInfo)
  {
    HttpServletRequest request = p_pageInfo.getServletRequest();
    return request.getParameter("stsOwner");
  }

  /**
   * The description, created and last-modified parameters are among those getBackURL and the
   * delete URL carry forward to the next request.
   */
  protected String findStsDescription(PageInfo p_pageInfo)
  {
    HttpServletRequest request = p_pageInfo.getServletRequest();
        
    return request.getParameter("stsDescription");
  }

  protected String findStsCreated(PageInfo p_pageInfo)
  {
    HttpServletRequest request = p_pageInfo.getServletRequest();
    return request.getParameter("stsCreated");
  }

  protected String findStsLastModified(PageInfo p_pageInfo)
  {
    HttpServletRequest request = p_pageInfo.getServletRequest();
    return request.getParameter("stsLastModified");
  }

  /**
   * Forwards to the SQL tuning page for this set, using the owner and name forms the bean gives
   * for SQL. The backURL added to it reloads this details page with event doLoad.
   */
  protected String handleLaunchTuningAdvisor(PageInfo p_pageInfo)
  {
      HttpServletRequest request = p_pageInfo.getServletRequest();
      SqlSet bean = (SqlSet)getBean(p_pageInfo);

      String backURL = getBackURL(p_pageInfo);
      HashMap props = new HashMap();
      props.put("backURL", backURL);
        
      String url = LinkingUtil.getSqlTuningURL(request.getContextPath(), request.getParameter("target"), request.getParameter("type"), bean.getStsOwnerForSql(), bean.getStsNameForSql());
      url = ParamUtil.appendParams(url, props);
        
      PageForward pf = new PageForward(url, true);
      setPageForward(p_pageInfo, pf);
      return null;
  }

  /**
   * Both search handlers open the same search page for this set's owner and name. The last
   * argument is "target" here and "source" in onSearchSqlInSts, and that is their only difference.
   */
  protected String onSearchSqlToAdd(PageInfo p_pageInfo)
  {
    HttpServletRequest request = p_pageInfo.getServletRequest();
    SqlSet bean = (SqlSet)getBean(p_pageInfo);
                
    String url = LinkingUtil.getSearchSQLsURL(request.getContextPath(), request.getParameter("target"), request.getParameter("type"), bean.getOwner(), bean.getName(), "target");

    PageForward pf = new PageForward(url, true);
    setPageForward(p_pageInfo, pf);
    return null;
  }

  protected String onSearchSqlInSts(PageInfo p_pageInfo)
  {
    HttpServletRequest request = p_pageInfo.getServletRequest();
    SqlSet bean = (SqlSet)getBean(p_pageInfo);
                
    String url = LinkingUtil.getSearchSQLsURL(request.getContextPath(), request.getParameter("target"), request.getParameter("type"), bean.getOwner(), bean.getName(), "source");

    PageForward pf = new PageForward(url, true);
    setPageForward(p_pageInfo, pf);
    return null;
  }


  /**
   * Submits the form first so the selection is current. With nothing selected, an error is placed
   * on the request. Either way the view page is returned, and setRequestAttributes adds
   * sqlWorksheetUrl there when a selection exists.
   */
  protected String onSqlWorksheet(PageInfo p_pageInfo)
  {
    Hashtable info = onSubmitForm(p_pageInfo);

    HttpServletRequest request = p_pageInfo.getServletRequest();
    SqlSet bean = (SqlSet)getBean(p_pageInfo);

    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    ResourceBundle rbdbo = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    if (!bean.getSTSContentUIDataSource().getHasSelection()){
      setNoSelectionError(p_pageInfo);
      return getDefaultPage(p_pageInfo);
    }
    
    return getDefaultPage(p_pageInfo);
  }

  /**
   * Opens the load wizard with the set's name, owner, description and current SQL count as text,
   * plus a back URL to this page. onLoadStsWithAutomaticCapture differs only in passing true as
   * the final argument.
   */
  protected String onLoadSts(PageInfo p_pageInfo)
  {
    HttpServletRequest request = p_pageInfo.getServletRequest();
    SqlSet bean = (SqlSet)getBean(p_pageInfo);
    //pass the current name, owner and description of the STS
    //to the load wizard link
    String url = LinkingUtil.getStsLoadWziardURL(request.getContextPath(),
            request.getParameter("target"), request.getParameter("type"), 
            bean.getName(), bean.getOwner(), bean.getDescription(), ""+ bean.getSqlCount(), getBackURL(p_pageInfo));
    PageForward pf = new PageForward(url, true);
    setPageForward(p_pageInfo, pf);
    return null;
  }

  protected String onLoadStsWithAutomaticCapture(PageInfo p_pageInfo)
  {
    HttpServletRequest request = p_pageInfo.getServletRequest();
    SqlSet bean = (SqlSet)getBean(p_pageInfo);
    //pass the current name, owner and description of the STS
    //to the load wizard link
    String url = LinkingUtil.getStsLoadWziardURL(request.getContextPath(), 
            request.getParameter("target"), request.getParameter("type"), bean.getName(), 
            bean.getOwner(), bean.getDescription(), ""+ bean.getSqlCount(), getBackURL(p_pageInfo),true);

    PageForward pf = new PageForward(url, true);
    setPageForward(p_pageInfo, pf);
    return null;
  }

  /**
   * Puts titleText and mainText under the "errors" attribute, the same shape the other handlers
   * use for errors.
   */
  private void setNoSelectionError(PageInfo p_pageInfo)
  {
    HttpServletRequest request = p_pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();

    ResourceBundle emsdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    errors.put("titleText", emsdkrb.getString("ERROR"));      
    errors.put("mainText", rb.getString("NO_STATEMENTS_SELECTED_ERROR"));
            
    request.setAttribute("errors", errors);
  }
  
  /**
   * Nothing is deleted here. The method saves the current selection and prepares a confirmation
   * page that links onward to doDeleteSql.
   */
  protected String onDeleteSql(PageInfo p_pageInfo)
      throws ServletException, IOException
  {
    Hashtable info = onSubmitForm(p_pageInfo);

    HttpServletRequest request = p_pageInfo.getServletRequest();
    SqlSet bean = (SqlSet)getBean(p_pageInfo);

    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    ResourceBundle rbdbo = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    // The selection is the one saved by the onSubmitForm call above. An empty selection returns to
    // the view page with an error instead of asking for confirmation.
    if (!bean.getSTSContentUIDataSource().getHasSelection())
    {
      setNoSelectionError(p_pageInfo);
      return getDefaultPage(p_pageInfo);
    }

    //show the confirmation page
    String url = request.getContextPath() + "/console/database/instance/stsDetails";
    HashMap deleteProps = new HashMap();
    deleteProps.put("event", "doDeleteSql");            
    String deleteBaseURL = URLUtil.getURL(url, deleteProps);
    // Copies the listed identifying parameters from the current request, so the confirmed request
    // resolves the same set and the same stsId-keyed bean.
    String deleteURL =
        ParamUtil.appendParams(deleteBaseURL,
                    "target,type,cmeTarget,cmeType,stsId,stsName,stsOwner,stsDescription,stsCreated,stsLastModified", request);
    String backURL = getBackURL(p_pageInfo);
    
    // The set's qualified name is supplied as the first format argument of the SURE_DELETE_SQL
    // message.
    MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE_SQL"));
    Object[] args = { bean.getQualifiedName() };
    String deleteMsg = msgFmt.format(args);
    Hashtable msgTable = new Hashtable();
    msgTable.put("titleText", rbdbo.getString("CONFIRMATION"));
    msgTable.put("msgText", deleteMsg);

    request.setAttribute("msgTable", msgTable);
    request.setAttribute("deleteURL", deleteURL);
    request.setAttribute("backURL", backURL);
                
    //target the confirmation page
    return "/database/confirmation";
    
  }
  
  /**
   * Deletes the selected statements, then reloads the bean. If the reload fails, its error text is
   * reported as an error instead of the success message.
   */
  protected void onDoDeleteSql(PageInfo p_pageInfo)
  {
    HttpServletRequest request = p_pageInfo.getServletRequest();
    Hashtable info = new Hashtable();

    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    ResourceBundle rbs = NLSUtil.getBundle(SQLMsg.class.getName(), request);

    SqlSet bean = (SqlSet)getBean(p_pageInfo);

    try
    {
      bean.deleteSql(getEMConnection(p_pageInfo));
      
      // The inner try separates a reload failure from a delete failure. Both set "errors", but
      // only a delete failure prefixes the SQL_DELETE_ERROR text to the driver message.
      try
      {
        // Reloading after the delete refreshes the bean for the view page that onEvent returns
        // next.
        bean.init(getEMConnection(p_pageInfo));
      }
      catch (SQLException e)
      {
        info.put("titleText", rb.getString("SQL_ERROR"));
        info.put("mainText", e.getMessage());
        request.setAttribute("errors", info);
        return;
      }            

      info.put("titleText", rb.getString("CONFIRMATION"));
      info.put("mainText", rbs.getString("SUCCESS_SQL_DELETE"));

      request.setAttribute("info", info);                
    }
    catch (SQLException e)
    {
      info.put("titleText", rb.getString("SQL_ERROR"));
      info.put("mainText", rbs.getString("SQL_DELETE_ERROR") + e.getMessage());
      request.setAttribute("errors", info);
    }
  }

  /**
   * Returns the fixed DELETE_CONFIRM_MSG text from the DBMsg bundle, whatever is selected.
   */
  protected String getDeleteMsg(PageInfo p_pageInfo)
  {
    HttpServletRequest request = p_pageInfo.getServletRequest();

    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    return rb.getString("DELETE_CONFIRM_MSG");
  }

  /**
   * Builds the stsDetails URL with event doLoad and the same ten identifying parameters as the
   * delete URL, so coming back resolves the same set.
   */
  private String getBackURL(PageInfo p_pageInfo)
  {
    HttpServletRequest request = p_pageInfo.getServletRequest();

    String url = request.getContextPath() + "/console/database/instance/stsDetails";

    HashMap props = new HashMap();
    props.put("event", "doLoad");            
    String backBaseURL = URLUtil.getURL(url, props);

    return ParamUtil.appendParams(backBaseURL,
                    "target,type,cmeTarget,cmeType,stsId,stsName,stsOwner,stsDescription,stsCreated,stsLastModified", request);
    
  }
  
  /**
   * Prefers the bean cached under the stsId-keyed name. On a miss it flags isStsSet on the request
   * and falls back to getBean, returning null if that result is not a SqlSet.
   */
  private SqlSet getSqlSetBean(PageInfo p_pageInfo)
  {
    HttpServletRequest request = p_pageInfo.getServletRequest();
    HttpSession s = request.getSession(true);
        
    SqlSet object = (SqlSet)getCachedObject(p_pageInfo, getDefaultBeanName(p_pageInfo));
        
    if (object == null)
    {
      request.setAttribute("isStsSet", "true");

      Object o = getBean(p_pageInfo);

      if (o instanceof SqlSet)
      {
        object = (SqlSet)o;
      }
    }
        
    return object;
  }
    
  /**
   * The tokenizer returns delimiters as tokens, and each token equal to oldSt is swapped for
   * newSt. Each character of oldSt is a separate delimiter, so only a one-character oldSt can
   * equal a token. For example, replace(" a,b ", ",", ";") gives "a;b". A longer oldSt returns the
   * input trimmed and otherwise unchanged.
   */
  protected String replace(String st, String oldSt, String newSt)
  {
    StringTokenizer tokenizer = new StringTokenizer(st.trim(), 
                                                    oldSt, true);
    String s = "";
    String rst = "";

    while (tokenizer.hasMoreTokens())
    {
      s = tokenizer.nextToken();

      if (s.equals(oldSt))
      {
        rst += newSt;
      }
      else
      {
        rst += s;
      }
    }

    return rst;
  }

  /**
   * Builds the breadcrumb: target links, then the SQL tuning sets page. Only when the page being
   * shown is the view page does it add a plain-text entry with the set's header.
   */
  public Link[] getNavigatorPath(PageInfo p_pageInfo)
  {
    HttpServletRequest request = p_pageInfo.getServletRequest();
    HttpSession s = request.getSession(true);
    Vector links = new Vector();
    ResourceBundle rbr = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());

    //add target specific page link needed for the current selected target
    DBMonitoringLinkFactory.addTargetLinks(p_pageInfo, links, 2);
    DBMonitoringLinkFactory.addSqlTuningSetsPage(p_pageInfo, links);
    
    if (getViewSetPage().equals((String)request.getAttribute("newPage")))
    {
      SqlSet bean = getSqlSetBean(p_pageInfo);
      DBMonitoringLinkFactory.addPlainTextLink(p_pageInfo, links, bean.getHeader());
    }

    // Copies the Vector into an array sized to its current count.
    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;
  }
  
  /**
   * For target "t1" and type "x" the result is "&target=t1&type=x". If either parameter is
   * missing, the result is empty.
   */
  private String getTargetInfoForLink(PageInfo p_pageInfo)
  {
    HttpServletRequest request = p_pageInfo.getServletRequest();

    String targetInfo = "";
    String target = request.getParameter("target");
    String type = request.getParameter("type");

    if ((target != null) && (type != null))
    {
      targetInfo = "&target=" + target + "&type=" + type;
    }

    return targetInfo;
  }

  /**
   * Looks up the ConnectionService from the servlet context and returns the descriptor of the
   * request's connection. The result is null when the service is missing or when any exception is
   * thrown, since the catch ignores it.
   */
  private static String getRepConnectionDescriptor(PageInfo p_pageInfo)
  {
    HttpServletRequest request = p_pageInfo.getServletRequest();

    ConnectionService connSrv =
      (ConnectionService)ServiceUtil.getService(p_pageInfo.getServletContext(), ConnectionService.class.getName());
    String connDesc = null;
    EMConnection repConn = null;
        
    try { 
      if (connSrv != null)
      {
        repConn = (EMConnection)connSrv.getConnection(request);
          
        connDesc = repConn.getConnectionDescriptor();
      }
    } catch (Exception e) {}
    
    return connDesc;
  }

  protected boolean willingToShowInstList()
  {
    return true;
  }
  
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.sqlset");

  public static final String SPOT_SQL = "SPOT_SQL";
  public static final String PERIOD_SQL = "PERIOD_SQL";
  public static final String SNAPSHOTS = "SNAPSHOTS";
  public static final String BASELINES = "BASELINES";
    
  // Default name for bean in session
  private static final String DEFAULT_BEAN_NAME = "sqlsetBean";
}
