/*
 * Controls the XML DB ACL pages: onEvent maps each request event either to a page name, to a
 * redirect to the ACL search page, or to the parent controller's handling. The ACL bean lives in a
 * per-page cache under "objectBean". getXDBACLBean creates it on first use, sets its mode from the
 * event (0 create, 1 edit, 2 view, 3 delete) and initialises its ACE table bean, and nearly all
 * handlers read the mode and nested beans from that cached instance. Form submits copy posted
 * table cells into the ACE bean, then copy the ACE data into the ACL bean, before the parent's
 * form handling runs. Breadcrumbs, help topics, headers and back URLs are chosen by comparing the
 * current page name with fixed page paths.
 */
package oracle.sysman.db.adm.xdb;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.xdb.XDBErrMsg;
import oracle.sysman.db.rsc.xdb.XDBResMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.xdb.XDBRequestParams;
import oracle.sysman.emo.xdb.XDBUtil;
import oracle.sysman.emo.xdb.acls.XDBACEUIXBean;
import oracle.sysman.emo.xdb.acls.XDBACLObject;
import oracle.sysman.emo.xdb.acls.XDBACLShowDepUIXBean;

/**
 * This object provides the functionality of the controller for all the ACL pages
 *
 */
public class XDBACLController extends XDBRootController
{

  /**
   * Target of the Resources breadcrumb built when the ACL pages are opened from the Resources tab;
   * addPageBreadCrumbs adds the redisplay event and the resource object type to it.
   */
  protected static final String RESOURCE_REDISPLAY_MAIN_PAGE    = "/console/database/xdb/XDBResourceSearch";

  /**
   * Characters that doesPropertyHaveInvalidCharacters rejects in a principal cell. setCellValue
   * throws when one is present, and onSubmitForm turns that exception into the generic ACE error
   * message.
   */
  public static final char[]    PRINCIPAL_FIELD_INVALID_CHARS   = new char[] {
      '"', '\'', '\\', '/', '*', '^', '(', ')', '&', '#', '?', '!', '~',
      '`', '%', '$', '+', '{', '}', '[', ']', ';', '<', '>'       };

  /**
   * This method manages the various events for ACL pages
   */
  protected String onEvent(String event, PageInfo pageInfo)
      throws ServletException, IOException
  {
    // Stays null when no ACL-specific branch matches, which sends the event on to the parent
    // controller below.
    String retPage = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    // Read only so that it can be logged with the event.
    String source = request.getParameter("source");

    logDebugMessage(" ##### XDBACLController.onEvent called for event: "
        + event + " and source: " + source);
    // Create, edit and view only choose a page here; the bean's mode for these events is set when
    // getXDBACLBean first builds the bean from the same event parameter.
    if (event.equalsIgnoreCase("create"))
    {
      retPage = "/database/xdb/acls/createPage";
    }
    else if (event.equalsIgnoreCase("edit"))
    {
      retPage = "/database/xdb/acls/editPage";
    }
    else if (event.equalsIgnoreCase("view"))
    {
      retPage = "/database/xdb/acls/viewPage";
    }
    else if (event.equalsIgnoreCase("showDependents"))
    {
      retPage = onShowDependEvent(pageInfo);
    }
    else if (event.equalsIgnoreCase("showDepOK"))
    {
      retPage = onShowDependOKEvent(pageInfo);
    }
    /*
     * This block handles  Add Row and Delete Row events in edit and create Pages
     */
    else if (event.startsWith("delRow"))
    {
      // The form is submitted first so that edits in the visible rows are copied into the ACE bean
      // before the row is removed; otherwise they would be lost on redisplay. The row index is
      // carried in the event name itself, such as "delRow3".
      onSubmitForm(pageInfo);
      retPage = onDeleteRowEvent(pageInfo, event);
    }
    else if (event.equalsIgnoreCase("addRows"))
    {
      // As with row deletion, pending cell edits are saved into the ACE bean before new rows are
      // appended.
      onSubmitForm(pageInfo);
      retPage = onAddRowsEvent(pageInfo);
    }
    /*
     * This block handles the Goto and sort  events in edit, view  and create Pages
     */
    else if (event.equalsIgnoreCase("goto"))
    {
      retPage = handleGoto(pageInfo);
    }
    else if (event.equalsIgnoreCase("sort"))
    {
      retPage = handleSort(pageInfo);
    }
    /*
     * This block handles the multiple delete use cases
     */
    else if (event.equalsIgnoreCase("aclDeleteCancel"))
    {
      // Redirects to the ACL search page in redisplay mode with the target and type parameters
      // carried over. The early return skips the parent fallback and the final log.
      Hashtable hash = new Hashtable();
      hash.put("event", "redisplay");
      String url = URLUtil.getURL(request.getContextPath() + "/console"
          + "/database/xdb/XDBACLSearch", hash);
      url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,objectType,otype", request);
      setPageForward(pageInfo, new PageForward(url, true));
      return null;
    }
    else if (event.equalsIgnoreCase("aclDoDelete"))
    {
      // process multiple delete 
      String deleteURL = "";
      // Hands the confirmed delete to the ACL search URL with event doDelete and the selected
      // schema and object names, then returns null so no page is rendered by this controller.
      HashMap props = new HashMap();
      String oname = request.getParameter("oname");
      String sname = request.getParameter("sname");
      String baseURL = request.getContextPath() + "/console"
          + "/database/xdb/XDBACLSearch";

      props.put("sname", sname);
      props.put("oname", oname);
      props.put("event", "doDelete");
      props.put("otype", "XDBACL");

      baseURL = URLUtil.getURL(baseURL, props);
      deleteURL = ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType,objectType,otype", request);
      setPageForward(pageInfo, new PageForward(deleteURL, true));
      return null;
    }
    // Events not handled above, and branches that produced no page, fall through to the parent
    // controller.
    if (retPage == null)
    {
      retPage = super.onEvent(event, pageInfo);
    }

    logDebugMessage(" ##### XDBACLController.onEvent returned page: " + retPage
        + " for event: " + event + " and source: " + source);
    return retPage;
  }

  protected void addPageBreadCrumbs(PageInfo pageInfo, String destPage,
      Vector vLinks)
  {

    // Appends links to vLinks in trail order, chosen by the destination page; pages not matched
    // below get no ACL-specific crumbs.
    logDebugMessage(" ##### XDBACLController.addPageBreadCrumbs called... ");
    Link tmpLink;
    HttpServletRequest request = pageInfo.getServletRequest();
    // A non-null xdbBC means the ACL page was reached from the Resources tab; its value is the
    // text of the resource crumb, which links to the cancelURL parameter.
    String xdbResHeader = request.getParameter("xdbBC");
    XDBRequestParams params = null;

    // Without a cancelURL the request parameters are built around the ACL search redisplay URL, so
    // the search-results crumb returns to the search; otherwise the default request parameters are
    // used.
    if (request.getParameter("cancelURL") == null)
    {
      params = getRequestParams(pageInfo, this.getSearchRedisplayUrl(pageInfo));
    }
    else
    {
      params = getRequestParams(pageInfo);
    }

    /*
     * Create, Edit and View pages: link back to the ACL search results, or
     * to the Resource pages when called from the Resources tab
     */
    if (destPage.equalsIgnoreCase("/database/xdb/acls/createPage")
        || destPage.equalsIgnoreCase("/database/xdb/acls/editPage")
        || destPage.equalsIgnoreCase("/database/xdb/acls/viewPage"))
    {
      if (xdbResHeader == null)
      {
        XDBUtil.addXDBACLSearchResultsLink(params, vLinks);
      }
      else
      {
        // Add link to Resources                
        HashMap props = new HashMap();
        props.put("event", "redisplay");
        props.put("otype", "XDBRESOURCE");
        props.put("objectType", "XDBRESOURCE");

        // add params that contain the main page link of different contexts
        String url = URLUtil.getURL(RESOURCE_REDISPLAY_MAIN_PAGE, props);
        url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);

        // This bundle is looked up with the locale held in the request parameters, while the later
        // bundles are taken from the request.
        ResourceBundle rb = java.util.ResourceBundle.getBundle(
            DBObjectMsg.class.getName(), params.getLocale());
        XDBUtil.addLink(rb.getString("XDBRESOURCES"), url, vLinks);

        /*
         * Add XDBResource Bread Crumbs information only if this call comes from Resources tab.
         */
        XDBUtil.addLink(xdbResHeader, request.getParameter("cancelURL"),
            vLinks);

      }
      // The ACL crumb for create, edit and view has an empty destination, as it names the page
      // being shown.
      vLinks.add(createXDBACLLink(pageInfo, ""));

    }
    else if (destPage.equalsIgnoreCase("/database/showSQL"))
    {
      // Show SQL trail: search results, the optional resource crumb, the ACL crumb linking back
      // through getBackURL, then a Show SQL crumb with an empty destination.
      XDBUtil.addXDBACLSearchResultsLink(params, vLinks);
      if (xdbResHeader != null)
      //Add XDBResource Bread Crumbs information only if this call comes from Resources tab.
      {
        XDBUtil.addLink(xdbResHeader, request.getParameter("cancelURL"),
            vLinks);
      }
      vLinks.add(createXDBACLLink(pageInfo, getBackURL(pageInfo)));

      // Finally add link to Show SQL page
      ResourceBundle dbMsgBundle = NLSUtil.getBundle(
          DBObjectMsg.class.getName(), request);
      tmpLink = new Link();
      tmpLink.setName(dbMsgBundle.getString("SHOWSQL"));
      tmpLink.setText(dbMsgBundle.getString("SHOWSQL"));
      tmpLink.setDestination("");
      vLinks.add(tmpLink);

    }
    else if (destPage.equalsIgnoreCase("/database/xdb/acls/showDepPage"))
    {
      // Show Dependents trail follows the same order as Show SQL, ending with the
      // dependent-resources crumb.
      XDBUtil.addXDBACLSearchResultsLink(params, vLinks);
      if (xdbResHeader != null)
      //Add XDBResource Bread Crumbs information only if this call comes from Resources tab.
      {
        XDBUtil.addLink(xdbResHeader, request.getParameter("cancelURL"),
            vLinks);
      }
      vLinks.add(createXDBACLLink(pageInfo, getBackURL(pageInfo)));

      // Finally add link to Show Dependent Resources page
      ResourceBundle xdbBundle = NLSUtil.getBundle(XDBResMsg.class.getName(),
          request);
      tmpLink = new Link();
      tmpLink.setName(xdbBundle.getString("XDBRES_ACL_SHOWDEPRESOURCES"));
      tmpLink.setText(xdbBundle.getString("XDBRES_ACL_SHOWDEPRESOURCES"));
      tmpLink.setDestination("");
      vLinks.add(tmpLink);
    }
    logDebugMessage(" ##### XDBACLController.addPageBreadCrumbs completed... ");
  }

  /**
   * This method gets the bean for the ACL pages
   * 
   * @param pageInfo  PageInfo object for the ACL page
   * @return          XDBACLObject bean for the ACL page
   */
  protected Object getBean(PageInfo pageInfo)
  {
    logDebugMessage(" ##### XDBACLController.getBean() called... ");
    // Routes the framework's bean lookup through the cached getter so that the page and the
    // handlers work on one instance.
    Object retObj = getXDBACLBean(pageInfo);
    logDebugMessage(" ##### XDBACLController.getBean() returned : " + retObj);
    return retObj;
  }

  /**
   * This method sets the request attributes for ACL pages
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {

    String pageName = pageInfo.getFileName();
    HttpServletRequest request = pageInfo.getServletRequest();
    logDebugMessage(" ##### XDBACLController.setRequestAttributes() called for page name:"
        + pageName);

    // Parent attributes are set first; the ACL beans are added only for the five ACL-related pages
    // listed below.
    super.setRequestAttributes(pageInfo);
    if (pageName.equalsIgnoreCase("/database/xdb/acls/createPage")
        || pageName.equalsIgnoreCase("/database/xdb/acls/editPage")
        || pageName.equalsIgnoreCase("/database/xdb/acls/viewPage")
        || pageName.equalsIgnoreCase("/database/xdb/acls/showDepPage")
        || pageName.equalsIgnoreCase("/database/xdb/res/deletePage"))

    {
      XDBACLObject aclBean = getXDBACLBean(pageInfo);
      request.setAttribute("objectBean", aclBean);
      if (pageName.equalsIgnoreCase("/database/xdb/acls/showDepPage"))
      {
        // The dependents page reads the show-dependents bean; the others read the ACE table bean.
        request.setAttribute("showDepBean", aclBean.getShowDepBean());
      }
      else
      {
        // only pages other than show dependents need the ACE bean
        request.setAttribute("aceBean", aclBean.getACEBean());
      }

      if (pageName.equalsIgnoreCase("/database/xdb/acls/editPage")
          || pageName.equalsIgnoreCase("/database/xdb/acls/viewPage"))
      {
        // Only edit and view pages offer a link to the dependent resources page.
        request.setAttribute("showDepLink", getShowDepLink(pageInfo));
      }
    }

    logDebugMessage(" ##### XDBACLController.setRequestAttributes() ended...");
  }

  protected String onDeleteRowEvent(PageInfo pageInfo, String event)
  {

    // Removes one ACE row and redisplays the create or edit page.
    logDebugMessage(" ##### XDBACLController.onDeleteRowEvent called ....");
    pageInfo.getServletRequest();
    // The suffix after "delRow" is parsed as the row index; for "delRow4" it is 4, and a
    // non-numeric suffix throws NumberFormatException.
    String rowIndex = event.substring("delRow".length());
    XDBACLObject aclBean = getXDBACLBean(pageInfo);
    XDBACEUIXBean aceBean = aclBean.getACEBean();
    aceBean.deleteRow(Integer.parseInt(rowIndex));

    String pageName = "";
    // Mode 0 is set for create; every other mode returns the edit page.
    if (aclBean.getMode() == 0)
    {
      pageName = "/database/xdb/acls/createPage";
    }
    else
    {
      pageName = "/database/xdb/acls/editPage";
    }

    // keep the first visible row of the table valid after removing a row
    int blockSize = aceBean.getBlockSize();
    // The same index string is passed here so the first visible row can be moved back when the
    // deleted row was on the shown block.
    XDBUtil.resetFirstVisibleRow(aceBean, blockSize, rowIndex);

    logDebugMessage(" ##### XDBACLController.onDeleteRowEvent ended...");
    return pageName;
  }

  protected String onAddRowsEvent(PageInfo pageInfo)
  {

    String pageName = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    // The page is taken from the posted pageName; a missing parameter makes the comparison below
    // throw NullPointerException.
    pageName = request.getParameter("pageName");
    logDebugMessage(" ##### XDBACLController.onAddRowsEvent called for pageName: "
        + pageName);

    if (pageName.equalsIgnoreCase("/database/xdb/acls/createPage")
        || pageName.equalsIgnoreCase("/database/xdb/acls/editPage"))
    {
      XDBACLObject aclBean = getXDBACLBean(pageInfo);
      XDBACEUIXBean aceBean = aclBean.getACEBean();
      logDebugMessage(" Adding 5 rows at: " + aceBean.getRowCount());
      // New rows are inserted at the current row count, so they are appended after the existing
      // ACEs.
      aceBean.addACEs(aceBean.getRowCount());
    }
    logDebugMessage(" ##### XDBACLController.onAddRowsEvent ended..");
    // Pages other than create and edit get back their own name unchanged, with no rows added.
    return pageName;
  }

  /**
   * Converts the table's selected row, which is relative to the shown block, into an index over
   * all rows.
   */
  protected int getSelectedIndex(PageInfo pageInfo)
  {
    int index = 0;
    logDebugMessage(" ##### XDBACLController.getSelectedIndex() called...");
    HttpServletRequest request = pageInfo.getServletRequest();
    XDBACLObject aclBean = getXDBACLBean(pageInfo);
    XDBACEUIXBean aceBean = aclBean.getACEBean();
    int relativeIndex;
    String selIndex = request.getParameter("aceDetailsTable:selected");

    logDebugMessage(" aceDetailsTable:selected returned :" + selIndex);
    if (selIndex != null)
    {
      relativeIndex = Integer.parseInt(selIndex);
      //Adjust this relative index by firstVisibleRow
      index = aceBean.getStartIndex() + relativeIndex - 1;
    }
    logDebugMessage(" ##### XDBACLController.getSelectedIndex() returned:"
        + index);
    return index;
  }

  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    String pageName = null;
    Hashtable errors = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    pageName = request.getParameter("pageName");
    logDebugMessage(" ###### XDBACLController.onSubmitForm called for :"
        + pageName);
    ResourceBundle dbMsgBundle = NLSUtil.getBundle(
        DBObjectMsg.class.getName(), request);
    ResourceBundle xdbMsgBundle = NLSUtil.getBundle(XDBErrMsg.class.getName(),
        request);

    XDBACLObject aclBean = getXDBACLBean(pageInfo);
    errors = new Hashtable();
    try
    {
      // Cell values must be copied from the request into the ACE bean first, so that the
      // getACEData call below reads the posted values.
      setTableCellValue(pageInfo);
      // Set the data from ACE to the ACL Bean
      aclBean.setACEData(aclBean.getACEBean().getACEData());
      logDebugMessage("**** Data set in ACL Bean is: " + aclBean.getACEData());
    }
    catch (IntrospectionException introExcp)
    {
      String msg = "Introspection exception while setting values into UIXDataSource, message is:"
          + introExcp.getMessage();
      logException(msg, introExcp, Log4jLevel.DEBUG);
      errors.put("titleText", dbMsgBundle.getString("ERRORS"));
      errors.put("mainText", xdbMsgBundle
          .getString("ERROR_SETTING_ACES"));
    }
    catch (InvocationTargetException targetExcp)
    {
      String msg = "InvocationTargetException exception while setting values into UIXDataSource, message is:"
          + targetExcp.getMessage();
      logException(msg, targetExcp, Log4jLevel.DEBUG);
      errors.put("titleText", dbMsgBundle.getString("ERRORS"));
      errors.put("mainText", xdbMsgBundle
          .getString("ERROR_SETTING_ACES"));
    }
    catch (IllegalAccessException illegalExcp)
    {
      String msg = "IllegalAccessException exception while setting values into UIXDataSource, message is:"
          + illegalExcp.getMessage();
      logException(msg, illegalExcp, Log4jLevel.DEBUG);
      errors.put("titleText", dbMsgBundle.getString("ERRORS"));
      errors.put("mainText", xdbMsgBundle
          .getString("ERROR_SETTING_ACES"));
    }
    catch (Exception excp)
    {
      // This catch also receives the exceptions setCellValue throws for invalid principal
      // characters, as well as parse and token errors from malformed parameter names or values;
      // every failure maps to the same title and main text.
      String msg = "Exception while reading value from table, message is:"
          + excp.getMessage();
      logException(msg, excp, Log4jLevel.DEBUG);
      errors.put("titleText", dbMsgBundle.getString("ERRORS"));
      errors.put("mainText", xdbMsgBundle
          .getString("ERROR_SETTING_ACES"));
    }

    // Only a successful copy runs the parent's submit, passing the granted checkbox name for every
    // ACE row.
    if (errors.isEmpty())
    {
      errors = super.onSubmitForm(pageInfo, getCheckBoxNames(aclBean));
    }
    logDebugMessage(" ###### XDBACLController.onSubmitForm completed for :"
        + pageName);

    return errors;
  }

  /**
   * Redisplay URL of the ACL search page with the target and type parameters carried over; used by
   * the breadcrumb setup when no cancelURL is posted.
   */
  protected String getSearchRedisplayUrl(PageInfo pageInfo)
  {
    /*
     * This returns the URL used for 
     * on search redisplay 
     * Subclasses can 
     * override to return 
     * their own implementation of this method 
     */

    HttpServletRequest req = pageInfo.getServletRequest();
    Hashtable hash = new Hashtable();
    hash.put("event", "redisplay");
    String url = URLUtil.getURL(req.getContextPath() + "/console"
        + "/database/xdb/XDBACLSearch", hash);
    url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,objectType,otype", req);

    logDebugMessage("getSearchRedisplayUrl returned : " + url);
    return url;
  }

  protected void resetBean(PageInfo pageInfo)
  {
    logDebugMessage(" #### XDBACLController.resetBean called... ");
    // Besides the parent's reset, the cached ACE and dependents beans are dropped so that the next
    // request builds them again.
    super.resetBean(pageInfo);
    removeCachedObject(pageInfo, "aceBean");
    /* Resetting showDepBean as well */
    removeCachedObject(pageInfo, "showDepBean");
  }

  /**
   * This method provides the delete confirmation handler for ACL objects
   */
  protected String onDelete(PageInfo pageInfo)
  {
    // Builds the delete confirmation message and shows the ACL delete page.
    logDebugMessage("######## XDBACLController.onDelete() called.....");
    HttpServletRequest req = pageInfo.getServletRequest();
    ResourceBundle xdbBundle = NLSUtil.getBundle(XDBResMsg.class.getName(), req);
    ResourceBundle dbBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), req);

    // The text names a single ACL when oname is posted, or lists the cached names of a multiple
    // delete.
    String delText = getDeleteText(pageInfo,xdbBundle);
    Hashtable hash = new Hashtable();
    hash.put("titleText", dbBundle.getString("CONFIRMATION"));
    hash.put("msgText", delText);
    // The title and message are handed to the confirmation page as the msgTable request attribute.
    req.setAttribute("msgTable", hash);
    logDebugMessage("######## XDBACLController.onDelete() completed.....");
    return "/database/xdb/acls/deletePage";
  }

  /**
   * After the parent's goto handling, moves the start index of the paged table on the current page
   * to the posted value, defaulting to 1.
   */
  protected String handleGoto(PageInfo pageInfo) throws ServletException,
      IOException
  {
    HttpServletRequest servletReq = pageInfo.getServletRequest();
    String pageName = servletReq.getParameter("pageName");
    String source = servletReq.getParameter("source");
    String value = servletReq.getParameter("value");

    logDebugMessage(" ### XDBACLController.handleGoto called for page:["
        + pageName + "], source:[" + source + "], value:[" + value + "]");

    // The parent result is kept only for the dependents page and for delete mode; other modes
    // replace it with their own page below.
    pageName = super.handleGoto(pageInfo);

    XDBACLObject aclObject = getXDBACLBean(pageInfo);
    if (pageName.equalsIgnoreCase("/database/xdb/acls/showDepPage"))
    {
      XDBACLShowDepUIXBean showDepBean = aclObject.getShowDepBean();
      if (value != null)
      {
        // A non-numeric value throws NumberFormatException.
        showDepBean.setStartIndex(Integer.parseInt(value));
      }
      else
      {
        showDepBean.setStartIndex(1);
      }
    }
    else
    {
      //Action from create, edit and view pages.
      if ((aclObject.getMode() == 0)
          || (aclObject.getMode() == 1)
          || (aclObject.getMode() == 2))
      {
        XDBACEUIXBean aceBean = aclObject.getACEBean();
        if (value != null)
        {
          aceBean.setStartIndex(Integer.parseInt(value));
        }
        else
        {
          aceBean.setStartIndex(1);
        }

        if (aclObject.getMode() == 0)
        {
          // Mode 0 maps to the create page, 2 to the view page and 1 to the edit page.
          pageName = "/database/xdb/acls/createPage";
        }
        else if (aclObject.getMode() == 2)
        {
          pageName = "/database/xdb/acls/viewPage";
        }
        else
        {
          pageName = "/database/xdb/acls/editPage";
        }
      }

    }
    logDebugMessage(" ### XDBACLController.handleGoto returns page:["
        + pageName + "]");
    return pageName;
  }

  /**
   * Sorting resets the ACE table's start index only in create and edit modes; other modes keep the
   * parent's page name.
   */
  protected String handleSort(PageInfo pageInfo) throws ServletException,
      IOException
  {
    HttpServletRequest servletReq = pageInfo.getServletRequest();
    String pageName = servletReq.getParameter("pageName");
    String source = servletReq.getParameter("source");
    String value = servletReq.getParameter("value");
    logDebugMessage(" ### XDBACLController.handleSort called for page:["
        + pageName + "], source:[" + source + "], value:[" + value + "]");

    pageName = super.handleSort(pageInfo);
    XDBACLObject aclObject = getXDBACLBean(pageInfo);
    if ((aclObject.getMode() == 0)
        || (aclObject.getMode() == 1))
    {
      XDBACEUIXBean aceBean = aclObject.getACEBean();
      if (value != null)
      {
        // The posted value becomes the start index, or 1 when absent, so the sorted table starts
        // from a known block.
        aceBean.setStartIndex(Integer.parseInt(value));
      }
      else
      {
        aceBean.setStartIndex(1);
      }
      if (aclObject.getMode() == 0)
      {
        pageName = "/database/xdb/acls/createPage";
      }
      else
      {
        pageName = "/database/xdb/acls/editPage";
      }
    }
    logDebugMessage(" ### XDBACLController.handleSort returns page:["
        + pageName + "]");
    return pageName;
  }

  /**
   * Discards the table edits by resetting the ACE UIX bean and reloading it from the ACE data that
   * the ACL bean currently holds.
   */
  protected String handleRevert(PageInfo pageInfo) throws ServletException,
      IOException
  {
    logDebugMessage(" #### XDBACLController.handleRevert called.... ");
    String pageName = super.handleRevert(pageInfo);

    XDBACLObject aclBean = getXDBACLBean(pageInfo);
    XDBACEUIXBean aceUIXBean = aclBean.getACEBean();
    EMConnection emConn = getEMConnection(pageInfo);
    Hashtable errors = new Hashtable();
    XDBRequestParams reqParams = getRequestParams(pageInfo);
    aceUIXBean.resetData();
    // The bean is reinitialised with mode 1 whatever the ACL bean's mode is.
    aceUIXBean.init(emConn, errors, reqParams, 1);
    // Get the ACE data from the ACL bean and set it into the ACE UIX bean
    aceUIXBean.setACEData(aclBean.getACEData(), true);
    logDebugMessage(" #### XDBACLController.handleRevert completed...");
    return pageName;
  }

  /**
   * Maps the current file name to a help topic; create and edit share one topic, and any other
   * page returns null.
   */
  protected String getHelpTopic(PageInfo pageInfo)
  {
    String helpTopic = null;
    String pageName = pageInfo.getFileName();
    logDebugMessage("#### XDBACLController.getHelpTopic called for page:["
        + pageName + "]...");
    if (pageName != null
        && pageName.equalsIgnoreCase("/database/xdb/acls/createPage"))
    {
      helpTopic = "xmldb_cs_xml_db_add_edit_acls_page";
    }
    else if (pageName != null
        && pageName.equalsIgnoreCase("/database/xdb/acls/editPage"))
    {
      helpTopic = "xmldb_cs_xml_db_add_edit_acls_page";
    }
    else if (pageName != null
        && pageName.equalsIgnoreCase("/database/xdb/acls/viewPage"))
    {
      helpTopic = "xmldb_cs_xml_db_view_acls_page";
    }
    else if (pageName != null
        && pageName.equalsIgnoreCase("/database/xdb/acls/showDepPage"))
    {
      helpTopic = "xmldb_cs_show_dependent_resources_page";
    }
    else if (pageName != null
        && pageName.equalsIgnoreCase("/database/xdb/res/deletePage"))
    {
      helpTopic = "xmldb_cs_xdb_confirmation_page";
    }
    logDebugMessage("#### XDBACLController.getHelpTopic returned:["
        + helpTopic + "]");
    return helpTopic;
  }

  /**
   * For the dependents page builds a URL back through this controller with event finishShowSql and
   * the page to return to; other pages use the parent's back URL.
   */
  protected String getBackURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    String backURL = null;
    // The page comes from the posted pageName, and a missing parameter throws NullPointerException
    // here.
    if (pageName.equalsIgnoreCase("/database/xdb/acls/showDepPage"))
    {
      StringBuffer buff = new StringBuffer();
      buff.append(pageInfo.getServletRequest().getContextPath());
      buff.append("/console/");
      buff.append(pageInfo.getPath());
      buff.append("?event=finishShowSql");
      buff.append("&prevPage=");
      XDBACLObject aclObject = getXDBACLBean(pageInfo);
      // Mode 2 returns to the view page and every other mode to the edit page, e.g.
      // ".../console/<path>?event=finishShowSql&prevPage=/database/xdb/acls/viewPage" followed by
      // the appended parameters.
      if (aclObject.getMode() == 2)
      {
        buff.append("/database/xdb/acls/viewPage");
      }
      else
      {
        buff.append("/database/xdb/acls/editPage");
      }

      String sname = request.getParameter("sname");

      // sname is included in the carried parameters only when the request has one.
      if (sname == null)
      {
        backURL = ParamUtil.appendParams(buff.toString(),
            "target,type,cmeTarget,cmeType,oname,otype,cancelURL",
            pageInfo.getServletRequest());
      }
      else
      {
        backURL = ParamUtil.appendParams(buff.toString(),
            "target,type,cmeTarget,cmeType,sname,oname,otype,cancelURL",
            pageInfo.getServletRequest());
      }
    }
    else
    {
      //call super classes implementation
      backURL = super.getBackURL(pageInfo);
    }
    return backURL;
  }

  protected String getPageHeader(PageInfo pageInfo)
  {
    String header = null;
    pageInfo.getServletRequest();

    // The page name is read from the cache rather than the request; create, edit and view use the
    // bean's header, the dependents page its own header, and other pages get null.
    String pageName = (String) getCachedObject(pageInfo, "pageName");
    logDebugMessage("### XDBACLController.getPageHeader() called for pageName:[ "
        + pageName + "]...");
    XDBACLObject aclBean = getXDBACLBean(pageInfo);

    if ("/database/xdb/acls/createPage".equals(pageName)
        || "/database/xdb/acls/viewPage".equals(pageName)
        || "/database/xdb/acls/editPage".equals(pageName))
    {
      header = aclBean.getHeader();
    }
    else if ("/database/xdb/acls/showDepPage".equals(pageName))
    {
      header = aclBean.getShowDepHeader();
    }

    logDebugMessage("### XDBACLController.getPageHeader() returned header:[ "
        + header + "]..");
    return header;

  }

  /*
   * method to set table cell values
   */
  private void setTableCellValue(PageInfo pageInfo)
      throws IntrospectionException, InvocationTargetException,
      IllegalAccessException, Exception
  {

    // Copies the posted table into the ACE bean, then sets the granted flags of the visible rows
    // from the checkbox parameters.
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String pageName = request.getParameter("pageName");
    logDebugMessage(" ##### XDBACLController.setTableCellValue method called for page:["
        + pageName + "] and event:[ " + event + "]");

    XDBACLObject aclObject = getXDBACLBean(pageInfo);
    XDBACEUIXBean aceBean = aclObject.getACEBean();

    // copy every table cell parameter (name contains ':') into the ACE bean
    String paramName, paramValue;
    // Every parameter whose name contains ':' is passed to setCellValue, which ignores columns
    // other than principal, privilege and granted.
    Enumeration paramEnum = request.getParameterNames();

    while (paramEnum.hasMoreElements())
    {
      paramName = paramEnum.nextElement().toString();

      if (paramName.indexOf(':') != -1)
      {
        paramValue = request.getParameter(paramName);
        setCellValue(aceBean, paramName, paramValue);
      }
    }

    int numRows;
    String lengthStr = "aceDetailsTable:length";

    String lengthValue = request.getParameter(lengthStr);
    // Ten visible rows are assumed when the table does not post its length.
    numRows = 10;
    if (lengthValue != null)
    {
      numRows = Integer.parseInt(lengthValue);
    }

    logDebugMessage("length returned is: [" + numRows + "]");
    int startIndex = aceBean.getStartIndex();
    // Turns the 1-based start index into an offset: with start index 11, visible row 3 becomes row
    // 13.
    startIndex--;

    int rowCount = aceBean.getRowCount();
    // Unchecked boxes are not posted, so a missing parameter means false. The view page's
    // checkboxes are disabled and post nothing, so when showDependents is sent from there the
    // flags are left as they are.
    boolean setGranted = true;
    // Guard to avoid setting false on by disabled check box
    if (event.equalsIgnoreCase("showDependents")
        && pageName.equalsIgnoreCase("/database/xdb/acls/viewPage"))
    {
      setGranted = false;
    }
    logDebugMessage("setGranted is: [" + setGranted + "]");
    // initialise granted check box data       
    if (setGranted)
    {
      for (int i = 0;i < numRows;i++)
      {
        String grantedStr = "aceDetailsTable:granted:" + i;
        int rowIndex = i + startIndex;
        if (request.getParameter(grantedStr) == null)
        {
          // Only rows that already exist are cleared; a checked box always sets true at the
          // computed row.
          if (rowIndex < rowCount)
            aceBean.setData(rowIndex, 2, new Boolean(false));
        }
        else
        {
          aceBean.setData(rowIndex, 2, new Boolean(true));
        }
      }
    }

    logDebugMessage(aceBean.toString());
    logDebugMessage(" ##### XDBACLController.setTableCellValue method completed... ");
  }

  /**
   * This method sets the data in the aceBean for the given pair of input arguments
   * data is set based on few assumptions e.g.
   * We are working with a table of 3 columns, in this order 
   * Principal, Privilege, Granted
   * row index of the data being set is not sent with request objects, it 
   * needs to be calculated from the starting row index of the table in 
   * current focus.
   * @param aceBean   ACE UIX bean to be set
   * @param key       key string in the method interface
   * @param value     value string 
   */
  private void setCellValue(XDBACEUIXBean aceBean, String key, String value)
      throws Exception
  {

    // Keys have the form table:column:row. "aceDetailsTable:privilege:2" with start index 11 sets
    // column 1 of row 2 + 11 − 1 = 12. Keys such as "aceDetailsTable:length" or ":selected" reach
    // this method but are skipped without reading a row token.
    StringTokenizer tokenizer = new StringTokenizer(key, ":");
    tokenizer.nextToken();
    int columnIndex = -1;
    String colName = tokenizer.nextToken();
    if ((colName.equalsIgnoreCase("principal"))
        || (colName.equalsIgnoreCase("privilege"))
        || (colName.equalsIgnoreCase("granted")))
    {
      Object objValue = null;
      if (colName.equalsIgnoreCase("principal"))
      {
        columnIndex = 0;
        // Principal values that contain any character from PRINCIPAL_FIELD_INVALID_CHARS abort the
        // whole table copy.
        if (doesPropertyHaveInvalidCharacters(value))
        {
          throw new Exception(
              "Invalid Charcter encountered in table data for paramName:["
                  + key + "] and param value:[" + value + "]");
        }
        objValue = value;
      }
      else if (colName.equalsIgnoreCase("privilege"))
      {
        columnIndex = 1;
        objValue = value;
      }
      else if (colName.equalsIgnoreCase("granted"))
      {
        columnIndex = 2;
        // Boolean parsing yields true only for "true" in any case; every other value, including
        // null, gives false.
        objValue = new Boolean(value);
      }
      else
      {
        throw new Exception(
            "Invalid Column name encountered in table data for paramName:["
                + key + "] and param value:[" + value + "]");
      }
      int rowIndex = -1;
      // A key with a valid column but no row token throws NoSuchElementException, and a
      // non-numeric row throws NumberFormatException.
      String rowIndexStr = tokenizer.nextToken();
      rowIndex = Integer.parseInt(rowIndexStr);
      //Adjust row index with first visible row
      rowIndex += (aceBean.getStartIndex() - 1);
      aceBean.setData(rowIndex, columnIndex, objValue);
    }
    else
    {
      logDebugMessage(" skipping " + colName);
    }
  }

  /**
   * This method returns the ACL Bean for the request
   * it tries to get the bean from cache, if it's not found then it calls the super.getBean() method
   * after context switching.
   * 
   * @param pageInfo    PageInfo for the page for which the bean needs to be returned
   * @return XDBACLObject for the ACL page
   */
  private XDBACLObject getXDBACLBean(PageInfo pageInfo)
  {
    // Returns the cached ACL bean, or builds it through the parent on a cache miss; mode setting
    // and table initialisation happen only when the bean is first built.
    XDBACLObject aclBean = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");

    logDebugMessage(" ##### XDBACLController.getXDBACLBean() called for event: "
        + event);
    aclBean = (XDBACLObject) getCachedObject(pageInfo, "objectBean");
    if (aclBean == null)
    {
      logDebugMessage(" XDBACLObject not found in cache, create from super.getBean()");
      Object beanObj = super.getBean(pageInfo);
      if (beanObj instanceof XDBACLObject)
      {
        logDebugMessage("super.getBean() returned instanceof XDBACLObject");
        aclBean = (XDBACLObject) beanObj;

        //Perform Context switching for Create, Edit and View
        if (event != null)
        {

          XDBACEUIXBean aceUIXBean = aclBean.getACEBean();
          EMConnection emConn = getEMConnection(pageInfo);
          Hashtable errors = new Hashtable();
          XDBRequestParams reqParams = getRequestParams(pageInfo);
          if (event.equalsIgnoreCase("create"))
          {
            aclBean.setMode(0);
            // A new ACL's schema defaults to the logged-in user name in upper case.
            aclBean.setSchemaName(getLoggedInUserName(pageInfo).toUpperCase());
            /*  Init UIX bean */
            aceUIXBean.init(emConn, errors, reqParams, 0);
          }
          else if (event.equalsIgnoreCase("edit"))
          {
            aclBean.setMode(1);
            /* Init UIX bean */
            aceUIXBean.init(emConn, errors, reqParams, 1);
            // Get ACE data from the ACL bean and set it into the ACE UIX bean
            aceUIXBean.setACEData(aclBean.getACEData(), true);
          }
          else if (event.equalsIgnoreCase("delete"))
          {
            // Delete mode only records the mode; the ACE table is not initialised.
            aclBean.setMode(3);
          }
          else if (event.equalsIgnoreCase("view"))
          {
            aclBean.setMode(2);
            /* Initialise UIX bean with data from Object Bean */
            aceUIXBean.init(emConn, errors, reqParams, 2);
            aceUIXBean.setACEData(aclBean.getACEData());

          }
        }
        // Once cached, the bean and its mode are reused on later requests for this page.
        setCachedObject(pageInfo, "objectBean", aclBean);
      }
      else
      {
        logDebugMessage(" ERROR: super.getBean() returned " + beanObj);
      }
    }
    // Request parameters are refreshed on every call, including when the bean came from the cache.
    aclBean.setRequestParams(getRequestParams(pageInfo));
    logDebugMessage(" ##### XDBACLController.getXDBACLBean() will return object with hashcode:"
        + aclBean.hashCode());
    return aclBean;
  }

  /**
   * This method returns the created link  
   * @param pageInfo    PageInfo for the page for which breadcrumb is to be created
   * @return returns the link to XDBACL page
   */
  private Link createXDBACLLink(PageInfo pageInfo, String destURL)
  {
    // The crumb text is the ACL bean's header and the destination is the given URL; an empty
    // string is used when the crumb names the current page.
    XDBACLObject aclObject = getXDBACLBean(pageInfo);
    String displayText = aclObject.getHeader();
    HttpServletRequest request = pageInfo.getServletRequest();
    String oname = request.getParameter("oname");
    String sname = request.getParameter("sname");
    String event = request.getParameter("event");

    StringBuffer buff = new StringBuffer();
    buff.append("/console/database/xdb/XDBACL");

    Hashtable props = new Hashtable();
    props.put("event", event);
    props.put("otype", "XDBACL");

    if (sname != null && sname.length() > 0)
    {
      props.put("sname", sname);
    }
    if (oname != null && oname.length() > 0)
    {
      props.put("oname", oname);
    }

    Link tmpLink = new Link();
    tmpLink.setName(displayText);
    tmpLink.setText(displayText);
    tmpLink.setDestination(destURL);
    return tmpLink;
  }

  /**
   * This method handles the ShowDepend event from edit and view pages
   * @param pageInfo    PageInfo for the page for which the Event is to be handled
   * @return returns the name of the page to be rendered i.e. Show Dependents page 
   */

  private String onShowDependEvent(PageInfo pageInfo)
  {
    // Opens the dependents page for the posted schema and object name.
    logDebugMessage(" ##### XDBACLController.onShowDependEvent called ....");
    HttpServletRequest request = pageInfo.getServletRequest();
    // Pending table edits are saved into the beans first so that they survive the visit to the
    // dependents page.
    onSubmitForm(pageInfo);

    String retPage = "/database/xdb/acls/showDepPage";
    XDBACLObject aclObject = getXDBACLBean(pageInfo);
    String oname = request.getParameter("oname");
    String sname = request.getParameter("sname");
    String pageName = request.getParameter("pageName");
    XDBACLShowDepUIXBean showDepBean = aclObject.getShowDepBean();
    Hashtable errors = new Hashtable();
    XDBRequestParams params = getRequestParams(pageInfo);
    /* Init UIX bean */
    showDepBean.init(getEMConnection(pageInfo), errors, params, oname, sname);

    // The source is "1" when coming from the edit page and "2" otherwise; onShowDependOKEvent
    // reads it back from the request as a parameter to choose the return page.
    if (pageName
        .equals("/database/xdb/acls/editPage"))
    {
      request.setAttribute("showDepSource", "1");
    }
    else
    {
      request.setAttribute("showDepSource", "2");
    }

    logDebugMessage(" ##### XDBACLController.onShowDependEvent completed ....");
    return retPage;
  }

  /**
   * This method handles the ShowDepend OK event from ShowDepend page
   * @param pageInfo    PageInfo for the page for which the Event is to be handled
   * @return returns the name of the page to be rendered based on from which page the onShowDepend was called
   */

  private String onShowDependOKEvent(PageInfo pageInfo)
  {
    logDebugMessage(" ##### XDBACLController.onShowDependOKEvent called... ");
    HttpServletRequest request = pageInfo.getServletRequest();
    String depSource = request.getParameter("showDepSource");
    String retPage = null;

    // "2" returns to the view page and any other value to the edit page; a missing parameter
    // throws NullPointerException.
    if (depSource.equals("2"))
    {
      retPage = "/database/xdb/acls/viewPage";
    }
    else
    {
      retPage = "/database/xdb/acls/editPage";
    }
    logDebugMessage(" ##### XDBACLController.onShowDependOKEvent completed... ");
    return retPage;
  }

  /**
   * This method return the link for ShowDepend event 
   * @param pageInfo    PageInfo for the page for which the link is to be returned
   * @return returns the string containing the link for ShowDepend event 
   */

  private String getShowDepLink(PageInfo pageInfo)
  {
    // Builds the link shown on the edit and view pages for opening the dependents page.
    logDebugMessage(" #### XDBACLController.getShowDepLink called.. ");
    HttpServletRequest request = pageInfo.getServletRequest();
    getXDBACLBean(pageInfo);
    String sname = request.getParameter("sname");
    String oname = request.getParameter("oname");
    String otype = request.getParameter("otype");
    String cancelURL = request.getParameter("cancelURL");
    // The current file name is sent as pageName, which onShowDependEvent uses to decide whether
    // the return page is edit or view.
    String pageName = pageInfo.getFileName();

    logDebugMessage(" Page name is: " + pageName);

    String baseURL = request.getContextPath() + "/console"
        + "/database/xdb/XDBACL";
    Hashtable props = new Hashtable();
    props.put("event", "showDependents");
    if (oname != null)
    {
      props.put("oname", oname);
    }
    if (sname != null)
    {
      props.put("sname", sname);
    }
    props.put("otype", otype);
    props.put("pageName", pageName);
    if (cancelURL != null)
    {
      props.put("cancelURL", cancelURL);
    }
    // oname, sname and cancelURL are added only when present, and the target and type parameters
    // are appended after the URL is built.
    baseURL = URLUtil.getURL(baseURL, props);
    baseURL = ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType", request);
    logDebugMessage(" #### XDBACLController.getShowDepLink returned: "
        + baseURL);
    return baseURL;
  }

  /**
   * This method builds the confirmation text for deleting one or more ACLs
   * @param pageInfo    PageInfo for the page 
   * @return returns the string containing the delete text 
   */

  private String getDeleteText(PageInfo pageInfo, ResourceBundle rb)
  {
    // Builds the delete confirmation text from the bundle's single or multiple delete message.
    logDebugMessage(" #### XDBACLController.getDeleteText() called.. ");
    String delText = "";
    getXDBACLBean(pageInfo);

    HttpServletRequest servletReq = pageInfo.getServletRequest();
    servletReq.getParameter("sname");
    String oname = servletReq.getParameter("oname");
    MessageFormat msgFormat = null;

    //Single Delete
    if (oname != null)
    {
      Object[] args = { oname };
      msgFormat = new MessageFormat(rb.getString("XDBRES_ACL_DELETE_FILE"));
      delText = msgFormat.format(args);
    }//Multiple delete
    else
    {
      //Fetching data from Cache
      Vector snames = (Vector) this.getCachedObject(pageInfo, "",
          "XDBACL@@multiOpSnames");
      Vector onames = (Vector) this.getCachedObject(pageInfo, "",
          "XDBACL@@multiOpOnames");

      StringBuffer temp = new StringBuffer();

      // The names are joined with ", ", so ["A", "B"] gives "A, B"; with no cached names the
      // message gets an empty string.
      if (onames != null)
      {
        int size = onames.size();
        for (int i = 0;i < size;i++)
        {
          if (i > 0)
          {
            temp.append(", ");
          }
          temp.append(onames.get(i));
        }
      }
      Object[] args = { temp.toString() };
      msgFormat = new MessageFormat(rb.getString("XDBRES_ACL_DELETE_MULTIPLE"));
      delText = msgFormat.format(args);
    }

    logDebugMessage("###XDBACLController.getDeleteText() will return delete Text as:"
        + delText);
    return delText;
  }

  /**
   * This method returns the vector containing the checkbox names
   * @param aclObject
   * @return vector containing check box names 
   */

  private Vector getCheckBoxNames(XDBACLObject aclObject)
  {
    // One granted checkbox name for each ACE row index; with three rows these are
    // aceDetailsTable:granted:0 to :2.
    Vector v = new Vector();
    int aceSize = aclObject.getACEBean().getRowCount();

    for (int i = 0;i < aceSize;i++)
    {
      v.add("aceDetailsTable:granted:" + i);
    }

    logDebugMessage("Checkbox names vector is: [" + v.toString() + "]");

    return v;
  }

  /**
   * Returns true when any character of the value appears in PRINCIPAL_FIELD_INVALID_CHARS, so
   * "a/b" gives true and "scott" gives false.
   */
  protected boolean doesPropertyHaveInvalidCharacters(String sPropertyValue)
  {
    boolean bHasInvalidChar = false;
    // A null or empty value has no invalid characters and returns false.
    if ((sPropertyValue != null) && (sPropertyValue.length() > 0))
    {
      char[] cPropCharArray = sPropertyValue.toCharArray();
      char[] cInvalidChars = XDBACLController.PRINCIPAL_FIELD_INVALID_CHARS;

      for (int iCharCount = 0;iCharCount < cPropCharArray.length;iCharCount++)
      {
        for (int iInvCharCount = 0;iInvCharCount < cInvalidChars.length;iInvCharCount++)
        {
          if (cPropCharArray[iCharCount] == cInvalidChars[iInvCharCount])
          {
            bHasInvalidChar = true;
            break;
          }
        }
      }
    }
    return bHasInvalidChar;
  }

}
