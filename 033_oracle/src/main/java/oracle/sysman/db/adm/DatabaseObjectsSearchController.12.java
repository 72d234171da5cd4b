package oracle.sysman.db.adm;

import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.UserMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.ADFUrlUtil;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectsDataSource;
import oracle.sysman.emo.adm.storage.tablespace.FaststartBean;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.db.pdb.util.PDBPickerResult;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class DatabaseObjectsSearchController extends DBController
{
  private static final String[]  attribNames = {"info", "errors"} ;
  private static final List<String> attribsList = Arrays.asList(attribNames);

  private final static Set<String> switchObjsSet = new HashSet<String>();

  private static Logger s_log = Logger.getLogger(DatabaseObjectsSearchController.class, null);

  /**
   * Returns a redirect only for container targets; null means the caller continues on the current
   * request, either because the target is not a container or because the check failed and errors
   * were set.
   */
  private PageForward onDoDelete(String target, String type,
    PageInfo pageInfo, Hashtable errors, String newPage)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    if (target == null || type == null || request == null)
      return null;

    try
    {
      // If the db target is not a PDB, don't render the PDB logic
      if (TargetUtils.isContainerType(target, type, request.getSession()))
      {
        // Pass on any request attributes via the session BEFORE redirecting
        // since the request object is no longer valid once the redirect is complete
        cacheRequestAttributes(pageInfo, attribsList, "doDelete_REDIRECT");

        // Redirect and supply the following URL parameters for doDelete
        {
          Map props = new HashMap();
          props.put("event", "redisplay");
          props.put("pageName", newPage);
          // The "redisplay" event makes the redirected request show the page again rather than
          // repeat the delete.
          String url = URLUtil.getURL("/console/database/" + getControllerString(), props);
          return new PageForward(ParamUtil.appendParams(url,
            "target,type,cmeTarget,cmeType,objectType,otype",
            request), true);
        }
      }
    }
    catch (PDBException ex)
    {
      ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      // The caller may pass null; a fresh table is created so the message can still reach the
      // page.
      if (errors==null)
        errors = new Hashtable();
      errors.put("titleText", dbrb.getString("ERROR"));
      errors.put("mainText", ex.getMessage());
      request.setAttribute("errors", errors);
    }
    return null;
  }

  /**
   * Handles only the "switchObjectType" event; any other event, or an object type outside both the
   * ADF cutover set and switchObjsSet, returns null and leaves the request unchanged.
   */
  private PageForward onSwitchObjectType(String target,
    String type, PageInfo pageInfo, Hashtable errors, String newPage)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    if (target == null || type == null || request == null)
      return null;

    String event = Em2goUtil.getParameterFromRequest(request, "event");
    if (!"switchObjectType".equals(event) )
      return null;

    String objectType = request.getParameter("selectedObjectType");
    // ADF pages take priority: a type in the cutover set redirects there whenever ADF schema pages
    // are enabled, before the switchObjsSet check.
    if (ADFUrlUtil.getAdfCutoverObjectTypeSet().contains(objectType) &&
        ADFUrlUtil.getShowADfSchemaPages())
    {
      Map props = new HashMap();
      String url = ADFUrlUtil.getSearchPageUrl(target, type, objectType, props, request);
      return new PageForward(url, true);
    }
    else if (!switchObjsSet.contains(objectType))
      return null;

    try
    {
      // If the db target is not a PDB, don't render the PDB logic
      if (TargetUtils.isContainerType(target, type, request.getSession()))
      {
        // Pass on any request attributes via the session BEFORE redirecting
        // since the request object is no longer valid once the redirect is complete
          cacheRequestAttributes(pageInfo, null, "switchObjectType_REDIRECT");

        // Redirect and supply the following URL parameters for switchObjectType
        {
          Map props = new HashMap();
          // "noSearch" redisplays the new page for the chosen type without running a search.
          props.put("event", "noSearch");
          props.put("pageName", newPage);
          String url = URLUtil.getURL("/console/database/" + getControllerString(), props);
          return new PageForward(ParamUtil.appendParams(url,
            "target,type,cmeTarget,cmeType,objectType,otype",
            request), true);
        }
      }
    }
    catch (PDBException ex)
    {
      ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      if (errors==null)
        errors = new Hashtable();
      errors.put("titleText", dbrb.getString("ERROR"));
      errors.put("mainText", ex.getMessage());
      request.setAttribute("errors", errors);
    }
    return null;
  }

  /**
   * Pass on any request attributes via the session BEFORE redirecting
   * since the request object is no longer valid once the redirect is complete
   * If attribNames is null, store every attribute except for "info" and "errors"
   * @param pageInfo
   */
  private void cacheRequestAttributes(PageInfo pageInfo, List<String> attribNames, String key)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Enumeration attrNames = request.getAttributeNames();
    // A non-null attribNames selects allow-list mode; null selects the deny-list branch below.
    // Nothing is cached when the request has no attribute enumeration.
    if (attrNames != null && attribNames != null)
    {
      // LinkedHashMap keeps the request's enumeration order so attributes are restored in the same
      // order they were read.
      Map<String, Object> attributes = new LinkedHashMap<String, Object>();
      while (attrNames.hasMoreElements())
      {
        // The enumeration is read while only reading attributes, never setting them, so walking it
        // here does not disturb the request.
        String attrbName = (String) attrNames.nextElement();
        // Allow-list mode: only names in attribNames are carried over, so an empty list caches an
        // empty map rather than skipping the cache.
        if (attribNames.contains(attrbName))
        {
          attributes.put(attrbName, request.getAttribute(attrbName));
        }
      }
      setCachedObject(pageInfo, key, attributes);
    }
    else if(attrNames != null)
    {
      Map<String, Object> attributes = new LinkedHashMap<String, Object>();
      while (attrNames.hasMoreElements())
      {
        String attrbName = (String) attrNames.nextElement();
        // Deny-list mode: "info" and "errors" are left out so messages from this request are not
        // replayed after the redirect.
        if (!attribsList.contains(attrbName))
        {
          attributes.put(attrbName, request.getAttribute(attrbName));
        }
      }
      setCachedObject(pageInfo, key, attributes);
    }
  }

  /**
   * Restores attributes stored by cacheRequestAttributes under the same key; only container
   * targets are restored, matching the only case in which they were cached.
   */
  private void retrieveCachedRequestAttributes(PageInfo pageInfo, String key)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if (target == null || type == null || key == null)
      return;

    try{
      if (TargetUtils.isContainerType(target, type, request.getSession()))
      {
        // If cached request attributes exist, restore them onto the request and drop them from the cache
        Map<String, Object> attributes = (Map) getCachedObject(pageInfo, key);
        if (attributes != null)
        {
          for (Map.Entry<String, Object> entry : attributes.entrySet())
          {
            request.setAttribute(entry.getKey(), entry.getValue());
          }
          // Removing the entry makes the restore one-shot, so a later redisplay does not replay
          // stale info or errors.
          removeCachedObject(pageInfo, key);
        }
      }
    }
    catch (PDBException ex)
    {
      // A failed container check only skips the restore; the page still renders without the
      // carried attributes.
      s_log.warning("retrieveCachedRequestAttributes: Exception retrieving cached request attributes", ex);
    }
  }

  /**
   * Validation errors keep the user on the submitted page; otherwise the user is sent to the
   * container picker and null tells the caller a forward has been set.
   */
  private String onHandleLaunch(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      return request.getParameter("pageName");
    }

    HashMap eventsMap = new HashMap();
    ResourceBundle rb = NLSUtil.getBundle(UserMsg.class.getName(), request);
    eventsMap.put("event", "pdbPickerLaunch");
    String pdbPageURL = URLUtil.getURL(ServletUtil.getServletContextPath(request, "database/pdb/pdbLov"), eventsMap);
    pdbPageURL = ParamUtil.appendParams(pdbPageURL, "target,type,cmeTarget,cmeType", request);

    // Options for the container picker page
    PDBPickerOption pdbData = new PDBPickerOption();
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    pdbData.setTargetName(targetName);
    pdbData.setTargetType(targetType);
    pdbData.setHeaderText(rb.getString("SELECT_CONTAINER"));
    // Root is offered as a choice, and only open containers are listed because of the status
    // filter below.
    pdbData.setShowRoot(true);
    pdbData.setRetEvent("pdbPickerReturn");

    // URL the picker returns to
    HashMap props = new HashMap();
    String url = URLUtil.getURL(request.getContextPath() + "/console/database/databaseObjectsSearch", props);
    // cancelURL, objectType and otype ride on the return URL so the search page can rebuild its
    // state after the picker.
    url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,cancelURL,objectType,otype", request);
    pdbData.setRetUrl(url);
    pdbData.setStatusFilter(PDBConstants.PDBStatusFilter.OPEN);

    MessageManager mm = MessageManager.getInstance(request.getSession());
    InterPageMessage ipm = new InterPageMessage();
    ipm.setBody(pdbData);
    // The picker options travel as an inter-page message attached to the URL, not as request
    // parameters.
    pdbPageURL = mm.appendToURL(pdbPageURL, ipm);
    setPageForward(pageInfo, new PageForward(pdbPageURL, true));
    return null;
  }

  /**
   * Any return without a picker result yields null so normal handling proceeds; a result with no
   * selection still goes to the list page unchanged.
   */
  private String onPDBPickerReturn(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("target");
    request.getParameter("type");

    Object messageBody = null;
    PDBPickerResult result = null;
    InterPageMessage interPageMessage = MessageManager.peekMessage(request);
    if (interPageMessage == null)
      return null;

    messageBody = interPageMessage.getBody();
    if (!(messageBody instanceof PDBPickerResult))
      return null;

    result = (PDBPickerResult) messageBody;
    if (result != null)
    {
      List<PluggableDB> list = result.getSelectedPDBs();
      if (list != null && list.size() > 0)
      {
        // Put the selected container name on the cached search bean
        DBObjectsDataSource searchBean = (DBObjectsDataSource) getCachedObject(pageInfo, "objectSearchBean");
        // Only the first selected container is used, even if the result holds several.
        searchBean.setPdbName(list.get(0).getName());
        request.setAttribute("objectSearchBean", searchBean);
      }
    }
    return "/database/dbObjectsList";
  }

  class DBObjectSearchCriteria
  {
    public String m_sname = "";
    public String m_oname = "";
    public String m_status = "";
    public int m_indexSearchBy = 1;
    public String m_pname = "";

    public DBObjectSearchCriteria(String sname, String oname)
    {
      this(sname, oname, "", 1);
    }

    public DBObjectSearchCriteria(String sname, String oname, String status)
    {
      this(sname, oname, status, 1);
    }

    public DBObjectSearchCriteria(String sname, String oname, String status, int indexSearchBy)
    {
      m_sname = sname;
      m_oname = oname;
      m_status = status;
      m_indexSearchBy = indexSearchBy;
    }

    public DBObjectSearchCriteria(String sname, String oname, String status, int indexSearchBy, String pname)
    {
      m_sname = sname;
      m_oname = oname;
      m_status = status;
      m_indexSearchBy = indexSearchBy;
      m_pname = pname;
    }
  }

  /**
   * An index of -1 means no row is selected: the tablespace name comes from the faststart bean and
   * the schema stays null.
   */
  public PageForward prepareForFaststartOperation(PageInfo pageInfo, int index, String operation)
  {
    DBObjectsDataSource dataSource = (DBObjectsDataSource)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    DBObjectDescriptor desc = dataSource.getDescriptor();
    String sname = null;
    String oname = null;

    if (index != -1)
    {
      sname = (String)dataSource.getDataAt(index, desc.getSchemaColumnIndex());
      oname = (String)dataSource.getDataAt(index, desc.getNameColumnIndex());
    }
    else
    {
      oname = dataSource.getFaststartBean().getFsTbsName();
    }

    // Set selected tbs name
    FaststartBean bean = dataSource.getFaststartBean();
    bean.setSelectedTbsName(oname);
    bean.setOperation(operation);
    bean.validate();
    if (!bean.isValid())
    {
      // A Boolean true is stored under "errors" as a flag rather than a message table.
      request.setAttribute("errors", true);
      return null;
    }

    String otype =dataSource.getRealObjectType();

    // Evict the tablespace controller's cached search bean
    removeCachedObject(pageInfo,
                       "oracle.sysman.db.adm.stg.TablespaceController",
                       "objectSearchBean");

    // Build the tablespace controller request
    HashMap props = new HashMap();
    props.put("sname", sname);
    props.put("oname", oname);
    props.put("otype", otype);
    props.put("event", operation);
    // Cancel on the tablespace page returns to this search's redisplay URL.
    props.put("cancelURL", this.getSearchRedisplayUrl(pageInfo));

    dataSource.getFaststartBean().refresh();
    String controllerURL = request.getContextPath() +"/console/database/storage/tablespace";
    String fsUrl = URLUtil.getURL(controllerURL, props);
    fsUrl = ParamUtil.appendParams(fsUrl, "target,type,cmeTarget,cmeType", request);

    // The data source is shared with the tablespace controller under its own key so that
    // controller can work on the same results.
    setCachedObject(pageInfo,
                     "oracle.sysman.db.adm.stg.TablespaceController",
                     "objectSearchBean",
                     dataSource);

    return new PageForward(fsUrl, true);
  }
}
