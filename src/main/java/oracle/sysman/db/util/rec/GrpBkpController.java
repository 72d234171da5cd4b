/*
 * Servlet controller for a group backup report page. handleEvent dispatches on the "event" request
 * parameter to a populate, sort or go-to-row handler, then always renders the same JSP with a
 * refresh URL and a help topic. The page state is a GrpBkpObject bean. getBean looks it up in the
 * cache under a key derived from the sname and oname parameters, creates it from the target and
 * type parameters when it is missing, and saves it through setBean. setBean also exposes the bean
 * as a request attribute and stores a cancel URL in the session. Before each handler acts,
 * onSubmitForm copies request parameters into the bean.
 */
package oracle.sysman.db.util.rec;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.rec.BkpMgmtMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emo.util.rec.bkpmgt.GrpBkpDataSource;
import oracle.sysman.emo.util.rec.bkpmgt.GrpBkpObject;

import org.apache.log4j.Category;

public class GrpBkpController extends RootController
{
  private static final Category m_logger = Category.getInstance("em.util.rec");

  private static final String DEFAULT_PAGE = "/database/rec/grpbkp/grpBackups.jsp";

  private static final String GRPBKP_DS_BEAN = "grpBkpDatabaseSourceBean";

  public static final String GRPBKP_DEST = "/console/database/rec/grpBkp";

  protected Object getCachedObject(PageInfo pageInfo, String key)
  {
    String newkey = "";

    if (pageInfo.getServletRequest().getParameter("sname") != null)
      newkey = key + "@@" + pageInfo.getServletRequest().getParameter("sname");
    if (pageInfo.getServletRequest().getParameter("oname") != null) {
      if (newkey.equals(""))
        newkey = key + "@@" + pageInfo.getServletRequest().getParameter("oname");
      else {
        newkey = newkey + "@@" + pageInfo.getServletRequest().getParameter("oname");
      }
    }

    Object retval = null;
    // With neither parameter present the plain key is used.
    if (newkey.equals(""))
      retval = super.getCachedObject(pageInfo, key);
    else {
      retval = super.getCachedObject(pageInfo, newkey);
    }
    return retval;
  }

  /**
   * Returns the cached bean, or builds a new one. When either the target or the type parameter is
   * missing or empty, both are passed as empty strings, so a name without a type is dropped.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    GrpBkpObject bean = (GrpBkpObject)getCachedObject(pageInfo, "defaultBean");
    if (bean == null) {
      HttpServletRequest request = pageInfo.getServletRequest();
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");
      if ((targetType == null) || (targetType.length() <= 0) || (targetName == null) || (targetName.length() <= 0))
        bean = new GrpBkpObject(request.getLocale(), "", "");
      else {
        bean = new GrpBkpObject(request.getLocale(), targetName, targetType);
      }
      // The new bean is saved right away so later calls in the same request reuse it.
      setBean(pageInfo, bean);
    }

    return bean;
  }

  /**
   * Loads the bean's data over the repository connection, rewinds its data source to the first
   * row, and caches that data source under "grpBkpDatabaseSourceBean".
   */
  protected void populateGrpBkpDataSourceBean(PageInfo pageInfo)
  {
    GrpBkpObject bean = (GrpBkpObject)getBean(pageInfo);

    bean.doPopulate(getRepositoryConnection(pageInfo));
    GrpBkpDataSource ds = bean.getGrpBkpDataSource();

    ds.setIndexOfFirstVisibleRow(0);

    setCachedObject(pageInfo, "grpBkpDatabaseSourceBean", ds);
  }

  /**
   * Besides caching, this builds the session's cancel URL. With context path "/em" and no target
   * parameter it is "/em/console/database/rec/grpBkp?"; when a target is present, ParamUtil
   * appends the target and type parameters.
   */
  protected void setBean(PageInfo pageInfo, Object bean)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    request.setAttribute("defaultBean", bean);
    setCachedObject(pageInfo, "defaultBean", bean);

    String url = request.getContextPath() + "/console/database/rec/grpBkp" + "?";

    String targetName = request.getParameter("target");
    if (targetName != null) {
      url = ParamUtil.appendParams(url, "target,type", request);
    }

    HttpSession session = request.getSession(true);
    session.setAttribute("cancelURL", url);
  }

  /**
   * Form values are copied into the bean before doPopulate, so the load sees the submitted values;
   * the bean is saved again afterwards.
   */
  protected void handlePopulate(PageInfo pageInfo)
    throws ServletException, IOException
  {
    onSubmitForm(pageInfo);

    populateGrpBkpDataSourceBean(pageInfo);

    setBean(pageInfo, getBean(pageInfo));
  }

  protected Object getDataSourceBean(PageInfo pageInfo)
  {
    return getBean(pageInfo);
  }

  /**
   * Reads the bean property named by the request's source parameter through BeanUtils; returns
   * null only when no bean is available.
   */
  protected Object getSourceObject(PageInfo pageInfo, String source)
    throws IntrospectionException, InvocationTargetException, IllegalAccessException
  {
    Object bean = getDataSourceBean(pageInfo);
    if (bean == null) {
      return null;
    }
    return BeanUtils.readBeanProperty(bean, source);
  }

  /**
   * Returns null when the connection service throws SQLException, after printing the stack trace.
   */
  protected EMConnection getRepositoryConnection(PageInfo pageInfo)
  {
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
    EMConnection conn = null;
    try {
      conn = (EMConnection)connSrv.getConnection(pageInfo.getServletRequest());
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return conn;
  }

  /**
   * Sorts the table named by the source parameter on the column index given in value. An empty
   * source, an unknown property or a non-table source leaves the data unchanged. A non-numeric
   * value makes parseInt throw, which is rethrown as ServletException.
   */
  protected String handleSort(PageInfo pageInfo)
    throws ServletException, IOException
  {
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      String source = request.getParameter("source");
      if ((source != null) && (!source.equals(""))) {
        Object sourceObject = getSourceObject(pageInfo, source);
        if (sourceObject == null) {
          return "/database/rec/grpbkp/grpBackups.jsp";
        }
        if ((sourceObject instanceof TwoDDataSource)) {
          TwoDDataSource twoDDataSource = (TwoDDataSource)sourceObject;

          String value = request.getParameter("value");
          if ((value != null) && (!value.equals(""))) {
            int columnIndex = Integer.parseInt(value);
            String state = request.getParameter("state");
            // The flag is true unless state is exactly "ascending": state "ascending" passes
            // false, and a missing or any other state passes true.
            twoDDataSource.sort(columnIndex, (state == null) || (!state.equals("ascending")));

            // After a sort the view returns to the first row.
            if ((twoDDataSource instanceof TableUIDataSource))
              ((TableUIDataSource)twoDDataSource).setIndexOfFirstVisibleRow(0);
          }
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();

      throw new ServletException(e.toString());
    }

    setBean(pageInfo, getBean(pageInfo));

    return "/database/rec/grpbkp/grpBackups.jsp";
  }

  /**
   * Moves the table's first visible row to the one named by value, which is one-based: value "11"
   * gives row index 10.
   */
  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      String source = request.getParameter("source");
      if ((source != null) && (!source.equals(""))) {
        Object sourceObject = getSourceObject(pageInfo, source);
        if (sourceObject == null) {
          return "/database/rec/grpbkp/grpBackups.jsp";
        }
        if ((sourceObject instanceof TwoDDataSource)) {
          TwoDDataSource twoDDataSource = (TwoDDataSource)sourceObject;

          String value = request.getParameter("value");
          if ((value != null) && (!value.equals(""))) {
            int rowIndex = Integer.parseInt(value) - 1;

            if ((twoDDataSource instanceof TableUIDataSource))
              ((TableUIDataSource)twoDDataSource).setIndexOfFirstVisibleRow(rowIndex);
          }
        }
      }
    }
    catch (Exception e) {
      m_logger.error(e, e);
      throw new ServletException(e.toString());
    }

    setBean(pageInfo, getBean(pageInfo));

    return "/database/rec/grpbkp/grpBackups.jsp";
  }

  /**
   * An empty, missing, "filter" or "launch" event repopulates. "sort" and "goto" go to their
   * handlers, and every other event string goes to handleCacheMgrTimeout with the otype parameter.
   * The handlers' returned page names are ignored: the same JSP is always set and null is
   * returned.
   */
  protected PageForward handleEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    if ((event == null) || (event.equals("")) || (event.equals("filter")) || (event.equals("launch")))
    {
      handlePopulate(pageInfo);
    }
    else if (event.equals("sort"))
    {
      handleSort(pageInfo);
    }
    else if (event.equals("goto")) {
      handleGoto(pageInfo);
    }
    else {
      handleCacheMgrTimeout(pageInfo, request.getParameter("otype"));
    }

    pageInfo.setFileName("/database/rec/grpbkp/grpBackups.jsp");
    setRequestAttributes(pageInfo);

    Help.setHelpTopic(request, "oembkup_cs_view_group_backup_report_page");

    return null;
  }

  /**
   * The refresh URL is built the same way as the cancel URL in setBean, but it is stored as the
   * request attribute "refreshDest".
   */
  private void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = request.getContextPath() + "/console/database/rec/grpBkp" + "?";

    String targetName = request.getParameter("target");
    if (targetName != null) {
      url = ParamUtil.appendParams(url, "target,type", request);
    }
    request.setAttribute("refreshDest", url);
  }

  /**
   * String.valueOf turns a null value into "null" before encoding, so a missing target name shows
   * up as the text "null". UTF-8 is always supported, so the fallback branch only returns the raw
   * text.
   */
  private static String encodeParam(String value)
  {
    try {
      return URLEncoder.encode(String.valueOf(value), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return String.valueOf(value);
    }
  }

  /**
   * Copies matching request parameters onto the bean and collects problems in the returned table.
   * It returns null only if getBean yields null, which the getBean shown here never does. The
   * callers here ignore the result.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    Object bean = getBean(pageInfo);
    if (bean == null) {
      return null;
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = new Hashtable();
    BeanUtils.setPropertiesFromRequest(bean, request, errors);

    return errors;
  }

  /**
   * The header text is the VIEW_BACKUP_REPORT message in the request's locale.
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle msgBundle = ResourceBundle.getBundle(BkpMgmtMsg.class.getName(), request.getLocale());
    return msgBundle.getString("VIEW_BACKUP_REPORT");
  }

  /**
   * The breadcrumb has three fixed links, "/", "targets" and "db", plus two more when a type
   * parameter is present, so the array holds three or five entries.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector vect = new Vector();

    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    LinkFactoryManager lfm = (LinkFactoryManager)ServiceUtil.getService(context, LinkFactoryManager.class.getName());

    Link tmpLink = null;

    tmpLink = new Link();
    tmpLink.setName("/");
    vect.addElement(tmpLink);

    tmpLink = new Link();
    tmpLink.setName("targets");
    vect.addElement(tmpLink);

    tmpLink = new Link();
    tmpLink.setName("db");
    vect.addElement(tmpLink);

    String targetType = request.getParameter("type");
    String targetName = request.getParameter("target");

    // Group or system breadcrumb links are added only when a type is given. The target name and
    // type are URL-encoded into the URL.
    if ((targetType != null) && (targetType.length() > 0)) {
      ResourceBundle msgBundle = ResourceBundle.getBundle(BkpMgmtMsg.class.getName(), request.getLocale());

      tmpLink = new Link();
      tmpLink.setName(pageInfo.getPath());
      // For example, type "composite" and target "g1" give
      // ".../console/target/groups/view/admin?type=composite&target=g1&event=Refresh&ctxType=", to
      // which "Systems" or "Groups" is appended below.
      String url = request.getContextPath() + "/console/target/groups/view/admin?type=" + encodeParam(targetType) + "&target=" + encodeParam(targetName) + "&event=Refresh&ctxType=";

      // The link text and the final ctxType value both depend on whether TargetUtil reports the
      // type as a system.
      if (TargetUtil.isSystem(request, targetType)) {
        tmpLink.setText(MessageFormat.format(msgBundle.getString("SYSTEM_LINK"), new String[] { targetName }));

        url = url + "Systems";
      } else {
        tmpLink.setText(MessageFormat.format(msgBundle.getString("GROUP_LINK"), new String[] { targetName }));

        url = url + "Groups";
      }
      tmpLink.setDestination(url);
      vect.addElement(tmpLink);

      // The last link shares the group or system link's destination.
      tmpLink = new Link();
      tmpLink.setName("dummy");
      tmpLink.setDestination(url);
      vect.addElement(tmpLink);
    }

    Link[] path = new Link[vect.size()];
    vect.copyInto(path);

    return path;
  }
}
