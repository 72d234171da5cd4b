/*
 * Serves the active SQL details report page for one SQL id. It picks the JSP and help topic and
 * names the report bean after the request's sqlId. On each event it stores that bean in the HTTP
 * session under the bean's own flex key, so a later request can find it there. It also builds the
 * breadcrumb trail: the target links first, then a "SQL details" link whose URL form depends on
 * the database version of the bean's connection, then a plain entry for the active report.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.sql.SqlDetailsReport;

public class SqlDetailsReportController extends BaseController
{
  private static Log4jLogger s_log = Log4jLogger.getInstance(SqlDetailsReportController.class);

  protected String getDefaultPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // The help topic is recorded on the request as a side effect before the JSP path is returned.
    Help.setHelpTopic(request, "oemdba_consens_sql_execution_details");

    return "/database/instance/sql/sqlDetailsReport"; // JSP page name
  }
  protected String getDefaultBeanName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String sqlId = request.getParameter("sqlId");
    // Each SQL id gets its own bean name, so reports for different statements do not overwrite
    // each other; for sqlId "abc" the name is "SqlDetailsReport.abc", and a missing parameter
    // gives "SqlDetailsReport.null" by string concatenation.
    return "SqlDetailsReport." + sqlId;
  }
  /**
   * Delegates to the no-argument overload, so both overloads always report SqlDetailsReport as the
   * bean class.
   */
  public Class getBeanClass(PageInfo pageInfo)
  {
    return getBeanClass();
  }
  public Class getBeanClass()
  {
    return oracle.sysman.emo.perf.bean.sql.SqlDetailsReport.class;
  }
  /**
   * Puts the current bean into the session under the key returned by getFlexKey(), creating the
   * session if needed; when getBean returns null or any non-SqlDetailsReport object, the
   * instanceof test fails and nothing is stored.
   */
  private void setFlexObj(PageInfo pageInfo)
  {
    Object obj = getBean(pageInfo);
 
    if (obj instanceof SqlDetailsReport)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      SqlDetailsReport bean = (SqlDetailsReport) obj;
      HttpSession sess = request.getSession(true);
      String flexKey = bean.getFlexKey();

      sess.setAttribute(flexKey, bean);
    }
  }

  
  //*******************************************************************************************************
  // Method: onEvent
  //*******************************************************************************************************
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    // check first for event information from button/link submission
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    String format = request.getParameter("format");

    // Runs after onSubmitForm, so the session receives the bean as it stands once form handling is
    // done.
    setFlexObj(pageInfo);    
    
    // if no user event should be interpreted, return the default page URL allowing the framework to forward the
    // current request to this page
    return getDefaultPage(pageInfo);
  }
  //*******************************************************************************************************
  // Method: setRequestAttributes
  //*******************************************************************************************************
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo); //Must call this previous to setting bean parameters.
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getBean(pageInfo);

    // Exposes the bean to the JSP under the fixed attribute name "defaultBean".
    request.setAttribute("defaultBean", bean);

  }
  
  //*******************************************************************************************************
  // Method: getNavigatorPath
  //*******************************************************************************************************
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector links = new Vector();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),request);
    
    // The target links go first, so the SQL details and report entries always end the breadcrumb.
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 2);
    

    Link sqlDetailLink = new Link();
    Link tmpLink = new Link();
    Object obj = getBean(pageInfo);
    SqlDetailsReport bean = null;

    // The SQL_DETAILS message is used as a MessageFormat pattern, with the request's sqlId
    // supplied as argument 0.
    MessageFormat mf = new MessageFormat(rb.getString("SQL_DETAILS"));
    String args[] = {request.getParameter("sqlId")};
    sqlDetailLink.setName(mf.format(args));
    sqlDetailLink.setText(mf.format(args));
    
    // The rb variable is reused for the SQLMsg bundle; the report link gets a name and text but no
    // destination, so it stands for the current page.
    rb = NLSUtil.getBundle(SQLMsg.class.getName(),request);
    tmpLink.setName(rb.getString("SQL_DETAILS_ACTIVE_REPORT"));
    tmpLink.setText(rb.getString("SQL_DETAILS_ACTIVE_REPORT"));
    
    if (obj != null && obj instanceof SqlDetailsReport)
      bean = (SqlDetailsReport)obj;

    // Without a usable bean the SQL details link still shows its text but has no destination.
    if (bean != null) 
    {
      // Version 10.2 and above use the 10g details URL; older versions use the pre-10g real-time
      // URL, where sqlId sits in a different argument position.
      if (bean.getConnection().isVersionEqualOrHigher("10.2")) 
      {
        sqlDetailLink.
          setDestination(LinkingUtil.getSQLDetailsURL10g(request.getContextPath(),
                                                         request.getParameter("target"),
                                                         request.getParameter("type"),
                                                         request.getParameter("sqlId"),
                                                         null, null, null, null, null, null, null, null));
      }
      else
      {
        sqlDetailLink.setDestination(LinkingUtil.getRTSQLDetailsURLPre10g(request.getContextPath(),
                                                                          request.getParameter("target"),
                                                                          request.getParameter("type"),
                                                                          null, null, 
                                                                          request.getParameter("sqlId"),
                                                                          null, null, null, null, null));
      }
    }
   
    links.addElement(sqlDetailLink);
    links.addElement(tmpLink);

    // copyInto fills an array sized to the vector, keeping the order target links, SQL details,
    // active report.
    Link[] path = new Link[links.size()];
    
    links.copyInto(path);

    return path;
  }

  //*******************************************************************************************************
  // Method: getPageHeader
  //*******************************************************************************************************
  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);

    // The header text comes from the same SQLMsg key as the final breadcrumb entry, so the two
    // match.
    return rb.getString("SQL_DETAILS_ACTIVE_REPORT");
  }

}
