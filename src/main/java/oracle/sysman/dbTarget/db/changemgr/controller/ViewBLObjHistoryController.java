/*
 * Serves the page that shows the version history of one object in a baseline, keeping one
 * BLObjHistory bean per compartment built from guid, object name, type and schema. getBean either
 * reuses the cached bean, rebinding it to the current request, or builds and caches a new one from
 * request parameters. The navigator path and every event handler get their state through getBean.
 * onEvent sends compare requests to a handler that checks the two chosen versions and forwards to
 * a diff viewer, show/hide requests to a disclosure toggle, and init requests to a bean reset.
 */
package oracle.sysman.dbTarget.db.changemgr.controller;

import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.BLObjHistory;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
   Controller for page /database/changemgr/viewBLObjHistory
 */
public class ViewBLObjHistoryController extends CMBaseController
{
  /**
   * Builds the key that keeps cached state apart per object, e.g. guid G1, objectName EMP,
   * objectType 2, objectSchema SCOTT gives "G1:EMP:2:SCOTT"; a parameter that comes back null is
   * joined as the text "null".
   */
  protected String getCMCompartmentKey(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    return CMUIUtils.getParameterValue(request, "guid") + ":" +
           CMUIUtils.getParameterValue(request, "objectName") + ":" +
           CMUIUtils.getParameterValue(request, "objectType") + ":" +
           CMUIUtils.getParameterValue(request, "objectSchema");
  }


  /**
   * Builds the breadcrumb trail in a fixed order: root links, spec list, spec definition, object
   * list, then one entry titled from the bean; when the bean cannot be built the trail ends at the
   * object list.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();

    // add links to root, spec list and spec def pages
    CMLinkUtils.addCMRootLinks(pageInfo, links);
    CMLinkUtils.addSpecListLink(pageInfo, links);
    CMLinkUtils.addSpecDefLink(pageInfo, links);

    // add the link to the object list
    CMLinkUtils.addCMObjectListLink(pageInfo, links);

    BLObjHistory versionHistBean = (BLObjHistory)getBean(pageInfo);
    if (versionHistBean != null)
    {
      Link l = new Link();
      l.setName("VERSION_HISTORY"); //NLSCHECK
      l.setText(versionHistBean.getTitleString());
      links.add(l);
    }

    // Sizing the array exactly to the vector lets copyInto fill it with no trailing null entries.
    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;
  }


  ///////////////////////////////////////////////////////////////////////////
  // Implementation for the abstract API defined in the base class

  protected String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/changemgr/viewBLObjHistory";
  }

  /**
   * A cached object is reused only when it is a BLObjHistory, and it is rebound to this request
   * and context because the cache outlives one request. Otherwise a new bean is built; any
   * failure, e.g. objectType "abc" making parseInt throw, is swallowed, nothing is cached and null
   * is returned, so every caller must handle null.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();

    Object versionHistBean = getCachedObject(pageInfo, getDefaultCMBeanName());

    if ((versionHistBean != null) && (versionHistBean instanceof BLObjHistory))
      ((BLObjHistory)versionHistBean).setRequestContext(request, context);
    else
    {
      try
      {
        String guid = CMUIUtils.getParameterValue(request, "guid");
        String name = CMUIUtils.getParameterValue(request, "name");

        String oname = CMUIUtils.getParameterValue(request, "objectName");
        String otype = CMUIUtils.getParameterValue(request, "objectType");
        String schema = CMUIUtils.getParameterValue(request, "objectSchema");

        // The constructor takes schema, then the parsed object type, then the object name, which
        // is not the order the parameters are read in above.
        versionHistBean = new BLObjHistory(request, context, guid, name,
                                           schema, Integer.parseInt(otype),
                                           oname);
      } catch (Throwable e)
      {
        // can't instantiate this bean
        if (s_log.isDebugEnabled()) e.printStackTrace();
      }

      // save the bean to the pageInfo's cache
      if (versionHistBean != null)
        setCachedObject(pageInfo, getDefaultCMBeanName(), versionHistBean);
    }

    return versionHistBean;
  }

  /**
   * A null event returns null, so the page stays where it is. Only the compare handler can set a
   * forward; show/hide and init always return null.
   */
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("ViewBLObjHistoryController.onEvent()=" + event);

    if (event == null)
      return null;

    String newPage = null;

    if ("compareBLObjVersion".equals(event)) //NLSCHECK
    {
      newPage = handleCompareBLObjVersion(pageInfo);
    }
    else if ("show".equals(event) || "hide".equals(event)) //NLSCHECK
    {
      handleHideShow(event, pageInfo);
    }
    else if ("initBLObjHistory".equals(event)) //NLSCHECK
    {
      handleInitBLObjHistory(pageInfo);
    }

    return newPage;
  }

  /**
   * Dropping the bean makes the next getBean call rebuild it from the current request parameters.
   */
  private void handleInitBLObjHistory(PageInfo pageInfo)
  {
    // just reset the bean
    resetBean(pageInfo);
  }

  private void handleHideShow(String event, PageInfo pageInfo)
  {
    BLObjHistory versionHistBean = (BLObjHistory)getBean(pageInfo);
    if (versionHistBean == null)
      return; // should never get here

    HttpServletRequest request = pageInfo.getServletRequest();
    // Only the source "compareObjVersions" changes disclosure; any other source is ignored.
    String id = CMUIUtils.getParameterValue(request, "source"); //NLSCHECK

    boolean disclose = "show".equals(event); //NLSCHECK

    if ("compareObjVersions".equals(id)) //NLSCHECK
    {
      // it's a node on version comparison
      versionHistBean.discloseCompare(disclose);
    }
  }

  /**
   * The form is applied to the bean first, so the versions read afterwards reflect the user's
   * selection. On success navigation happens through the page forward set at the end, not through
   * the return value, which is always null.
   */
  private String handleCompareBLObjVersion(PageInfo pageInfo)
  {
    BLObjHistory versionHistBean = (BLObjHistory)getBean(pageInfo);
    if (versionHistBean == null)
      return null; // should never get here

    // 1st thing is use onSubmitForm() to update property values from the request
    onSubmitForm(pageInfo);

    // then get the (potentially) updated property values back
    int leftVersion = Integer.parseInt(versionHistBean.getLeftVersion());
    // Both versions are held as strings in the bean and parsed here so they compare as numbers,
    // e.g. "3" and "3" are equal and take the message branch below.
    int rightVersion = Integer.parseInt(versionHistBean.getRightVersion());

    HttpServletRequest request = pageInfo.getServletRequest();

    // Comparing a version with itself is rejected with the SELECT_DIFFERENT_VERSIONS info message,
    // and the user stays on the history page.
    if (leftVersion == rightVersion)
    {
      // error, stay on this page and display a message
      ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());
      CMUIUtils.setupMessaging(request, rb, "info", null, "SELECT_DIFFERENT_VERSIONS");

      return null;
    }

    String guid = versionHistBean.getGuid();
    String name = versionHistBean.getBlName();
    String objectName = versionHistBean.getObjectName();
    int objectType = versionHistBean.getObjectType();
    String schema = versionHistBean.getObjectSchema();
    // The version comes from the request, not the bean, so the cancel URL carries whatever version
    // this request was opened with.
    String version  = CMUIUtils.getParameterValue(pageInfo.getServletRequest(), "version"); //NLSCHECK

    // The cancel URL points back to this history page and embeds the object list's cancel URL, so
    // backing out of the diff viewer and then this page retraces the same path.
    String cancelURL = CMLinkUtils.getViewBLObjHistoryURL(pageInfo.getServletContext(),
                                                          guid, version, name, objectName, schema,
                                                          String.valueOf(objectType), CMObjectListController.getCMObjectListCancelURL(pageInfo));
    String baseUrl = CMLinkUtils.getdiffViewerOnDemandURLFromObject(pageInfo.getServletContext(), guid, leftVersion, rightVersion,
                                                      name, objectName, String.valueOf(objectType),
                                                      schema, null, null, null, cancelURL);

    // The comma-separated names pick the request parameters that are passed together with the diff
    // viewer URL to appendParams.
    String fwdUrl = ParamUtil.appendParams(baseUrl, "name,guid,specGuid,target,type,specType,cmCtxType,previousVersion",
                                           pageInfo.getServletRequest());

    setPageForward(pageInfo, new PageForward(fwdUrl, true));

    return null;
  }

  protected String getDefaultCMBeanName()
  {
    return "viewBLObjHistoryBean";
  }

  /**
   * After the base attributes are set, the cancel button is pointed at the object list page.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    // make sure the cancel button (Cancel to cm object list) will be served
    pageInfo.getServletRequest().setAttribute("cancelURL", CMObjectListController.getCMObjectListCancelURL(pageInfo)); //NLSCHECK
  }

  // logging
  private static Category s_log =
    Category.getInstance(ViewBLObjHistoryController.class);

}
