/*
 * Serves the default audit options page and applies the audit option choices submitted from it. A
 * `DefaultAuditOptionItem` is built, initialized and cached on demand by
 * `getDefaultAuditOptionBean`, and every other method reaches the page's data source through it.
 * `onEvent` first drops the cached item, so the display starts from a freshly initialized one. On
 * submit, `setDefaultOptions` copies the indexed success and failure values from the request into
 * the item's current attributes and pushes them to the data source. `onApply` then forwards back
 * to the page with a success or failure message, and `handleRevert` resyncs the data source after
 * the parent's revert.
 */
package oracle.sysman.db.adm.sec;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.sec.AuditMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.security.audit.AuditConstants;
import oracle.sysman.emo.adm.security.audit.DefaultAuditDataSource;
import oracle.sysman.emo.adm.security.audit.DefaultAuditOption;
import oracle.sysman.emo.adm.security.audit.DefaultAuditOptionItem;
import oracle.sysman.emo.adm.security.audit.DefaultAuditOptionsAttributes;

/**
 *  DefaultAuditOptionsController
 */
public class DefaultAuditOptionsController extends SecurityObjectController
    implements AuditConstants
{

  /**
   * getHelpTopic
   * @param pageInfo PageInfo
   * @return String
   */
  protected String getHelpTopic(PageInfo pageInfo)
  {
    // The help topic stays null for any page other than the default audit options page, including
    // when no page name is cached.
    String helpTopic = null;
    String pageName = (String)getCachedObject(pageInfo, "pageName");

    if (pageName != null)
      if (pageName.equals("/database/security/audit/defaultAuditOptionsPage"))
        helpTopic = "oemdba_consens_audit_default_audit_options_page";

    System.out.println("  defAudit, page:" + pageName + ",  help:" + helpTopic);

    return helpTopic;
  }

  /**
   * onEvent
   * @param event String
   * @param pageInfo PageInfo
   * @throws ServletException
   * @throws IOException
   * @return String
   */
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Creates the session if none exists; the returned session object is not used here.
    request.getSession(true);
    String pageName = request.getParameter("pageName");
    String nextPage = null;

    // A missing or empty event is handled as the initial display of the options.
    if ((event == null) || event.equals(""))
      event = "showDefaultOptions";

    if (event.equals("showDefaultOptions"))
    {
      // Removing the cached item first makes `getDefaultAuditDataSource` build and initialize a
      // new item, rather than reuse edits left from an earlier request.
      resetBean(pageInfo);
      DefaultAuditDataSource defDS = getDefaultAuditDataSource(pageInfo);
      request.setAttribute("defaultAuditDS", defDS);
      nextPage = "/database/security/audit/defaultAuditOptionsPage";
    }

    // Any other event stays on the page named by the request's `pageName` parameter, which may
    // itself be null.
    return ((nextPage == null) ? pageName : nextPage);
  }

  /**
   * Returns the option item cached under "defaultAuditItem", building and initializing a new one
   * on a cache miss. If initialize throws AdminObjectException the error is shown on the page and
   * the partly set up item is returned without being cached.
   */
  public DefaultAuditOptionItem getDefaultAuditOptionBean(PageInfo pageInfo)
  {
    DefaultAuditOptionItem bean = null;
    HttpServletRequest request = pageInfo.getServletRequest();

    bean = (DefaultAuditOptionItem) getCachedObject(pageInfo,
      "defaultAuditItem");

    if (bean == null)
    {
      try
      {
        bean = new DefaultAuditOptionItem();
        bean.setUrlPrefix(request.getContextPath());
        bean.setEMConnection(getEMConnection(pageInfo));
        bean.setLocale(NLSUtil.getClientLocale(request));
        bean.setEditMode();
        bean.initialize();
      }
      catch (AdminObjectException e)
      {
        // the item is not cached, so a later request initializes it again
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
          request.getLocale());
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("ERRORS"));
        // `String.valueOf` turns a null exception message into the text "null", because
        // `Hashtable.put` rejects null values.
        errors.put("mainText", String.valueOf(e.getMessage()));
        request.setAttribute("errors", errors);
        return bean;
      }
    }

    // Reached on a cache hit as well as after successful initialization; on a hit the same object
    // is simply stored again under both keys.
    setCachedObject(pageInfo, "defaultAuditItem", bean);
    setCachedObject(pageInfo, "mainEmoBean", bean);
    return bean;
  }

  /**
   * Each call resolves the item through `getDefaultAuditOptionBean`, so on a cache miss it can
   * trigger initialization and database access.
   */
  public DefaultAuditDataSource getDefaultAuditDataSource(PageInfo pageInfo)
  {
    return getDefaultAuditOptionBean(pageInfo).getDefaultOptionsDataSource(
      pageInfo);
  }

  /**
   * getBean
   * @param pageInfo PageInfo
   * @return Object
   */
  protected Object getBean(PageInfo pageInfo)
  {
    // The data source, not the option item, is handed out as this controller's bean.
    return getDefaultAuditDataSource(pageInfo);
  }

  /**
   * setRequestAttributes
   * @param pageInfo PageInfo
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Parent attributes are set before the page-specific ones below.
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    String pageName = pageInfo.getFileName();

    ResourceBundle rb = ResourceBundle.getBundle(AuditMsg.class.getName(),
      request.getLocale());

    if (pageName != null)
      if (pageName.equals("/database/security/audit/defaultAuditOptionsPage"))
      {
        DefaultAuditDataSource bean = getDefaultAuditDataSource(pageInfo);
        // `getNavigatorPath` reads the data source's header back as the text of the final
        // breadcrumb.
        bean.setHeader(rb.getString("DEFAULT_AUDIT_OPTIONS_HDR"));
        request.setAttribute("defaultAuditDS", bean);
        request.setAttribute("objectBean", getDefaultAuditOptionBean(pageInfo));
      }

  }

  /**
   * getNavigatorPath
   * @param pageInfo PageInfo
   * @return Link[]
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Link lastLink;
    Link[] path;
    Link tmplink;
    String pageName;
    String url;
    Vector links = new Vector();

    /**
     * Add the target links to the collection of links
     */
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 5);

    /**
     * Add the audit settings link to navigator
     */
    tmplink = new Link();
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
      request.getLocale());
    ResourceBundle.getBundle(AuditMsg.class.getName(), request.getLocale());
    tmplink.setName(rb.getString("AUDIT_SETTINGS"));
    tmplink.setText(rb.getString("AUDIT_SETTINGS"));
    links.addElement(tmplink);

    // The last element is the audit settings link just added. It gets a destination on the audit
    // home page with subTabIndex=1 and event=redisplay, carrying the target, type, cmeTarget and
    // cmeType request parameters.
    lastLink = (Link) links.lastElement();

    if (lastLink != null)
    {
      url = request.getContextPath() + "/console/database/security/auditHome";
      url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType",
        pageInfo.getServletRequest());
      url = appendURLParam(url, "subTabIndex", "1");
      url = appendURLParam(url, "event", "redisplay");
      lastLink.setDestination(url);
    }

    /**
     * Create link for the detailed page that is displayed
     */
    pageName = (String) getCachedObject(pageInfo, "pageName");
    tmplink = new Link();
    // The final breadcrumb has text but no destination.
    tmplink.setText(getDefaultAuditDataSource(pageInfo).getHeader());
    links.addElement(tmplink);

    path = new Link[links.size()];
    links.copyInto(path);

    return path;
  }

  /**
   * resetBean
   */
  protected void resetBean(PageInfo pageInfo)
  {
    super.resetBean(pageInfo);
    // Runs after `super.resetBean`, so the next `getDefaultAuditOptionBean` call builds a new
    // item.
    removeCachedObject(pageInfo, "defaultAuditItem");
  }

  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    Hashtable errors = new Hashtable();

    if (pageName == null)
      pageName = "";

    // Only the default audit options page copies submitted values; for any other page name an
    // empty table is returned.
    if (pageName.equals("/database/security/audit/defaultAuditOptionsPage"))
    {
      DefaultAuditOptionItem bean = getDefaultAuditOptionBean(pageInfo);
      DefaultAuditOptionsAttributes orig =
        (DefaultAuditOptionsAttributes) bean.getOriginalAttributes();
      setDefaultOptions(pageInfo);
    }

    // Title and main text are added only when the table holds field errors.
    if ((errors != null) && !errors.isEmpty())
    {
      ResourceBundle rb = NLSUtil.getBundle(
        DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
    }
    return errors;
  }

  /**
   * Copies the submitted success/failure options into the current attributes.
   */
  private void setDefaultOptions(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DefaultAuditOptionItem bean = getDefaultAuditOptionBean(pageInfo);
    DefaultAuditOptionsAttributes curr =
      (DefaultAuditOptionsAttributes) bean.getCurrentAttributes();

    // With no length parameter, no row is updated, but the unchanged current attributes are still
    // pushed to the data source.
    int length = 0;
    String paramLen = request.getParameter("defaultAuditList:length");

    if (paramLen != null)
    {
      // A non-numeric length throws `NumberFormatException`. The value must not exceed the size of
      // `curr.m_defaultOptionsVec`, or `elementAt` throws `ArrayIndexOutOfBoundsException`.
      length = Integer.parseInt(paramLen);
    }

    Vector m_defaultOptionsVec = new Vector();

    for (int i = 0; i < length; i++)
    {
      // Row i of the submitted list maps to element i of the current attributes, which is changed
      // in place. For example, with length "2" and only successOption:0 present, just row 0's
      // success value changes.
      DefaultAuditOption option = (DefaultAuditOption)curr.m_defaultOptionsVec.elementAt(i);

      String succOptValue =
        request.getParameter("defaultAuditList:successOption:"+i);
      if (succOptValue != null)
        option.m_succOption = succOptValue;

      String failOptValue =
        request.getParameter("defaultAuditList:failureOption:"+i);
      if (failOptValue != null)
        option.m_failOption = failOptValue;
    }
    // Pushing the updated attributes lets the redisplayed page show the submitted choices.
    getDefaultAuditDataSource(pageInfo).setValues(curr);
  }

  /**
   * onApply
   */
  protected Hashtable onApply(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // The errors returned by the parent decide which message is passed on the forward.
    Hashtable errors = super.onApply(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = ResourceBundle.getBundle(AuditMsg.class.getName(),
      request.getLocale());


    DefaultAuditOptionItem bean = getDefaultAuditOptionBean(pageInfo);
    HashMap props = new HashMap();
    props.put("event", "showDefaultOptions");
    // The failure message is the `mainText` entry of the parent's error table.
    if ((errors != null) && !errors.isEmpty())
    {
      props.put("operation_failed", errors.get("mainText"));
    }
    else
    {
      props.put("operation_successful",
                rb.getString("SUCCESS_MODIFY_DEF_AUDIT_OPTIONS"));
    }


    // The event property asks for showDefaultOptions, which `onEvent` handles by dropping the
    // cached item and loading fresh values.
    String baseURL = URLUtil.getURL(request.getContextPath() +
                                    "/console/database/security/defaultAuditOptions",
                                    (HashMap) props);
    baseURL = ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType",
                                     request);
    PageForward pgfrd = new PageForward(baseURL, true);
    setPageForward(pageInfo, pgfrd);
    return errors;

  }

  /**
   * handleRevert
   */
  protected String handleRevert(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // After the parent's revert, the data source is reloaded from the item's current attributes so
    // the page shows the reverted values.
    String pageName = super.handleRevert(pageInfo);
    DefaultAuditOptionsAttributes curr =
      (DefaultAuditOptionsAttributes) getDefaultAuditOptionBean(pageInfo).
      getCurrentAttributes();
    getDefaultAuditDataSource(pageInfo).setValues(curr);
    return pageName;
  }
}
