package oracle.sysman.db.adm.sec;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;

/**
 * Base controller of the security object pages (audit settings, directory objects): turns the
 * operation chosen on an object's view or edit page (create like, generate DDL) into a redirect to
 * the page of that object type that carries it out.
 */
public class SecurityObjectController extends DBController
{
  /**
   * Handles the operation selected for the current security object.
   */
  protected String onOperationsGo(PageInfo pageInfo)
          throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Object object = getMainBean(pageInfo);
    String sChoice = request.getParameter("selectedOperationChoice");
    String otype = request.getParameter("otype");

    // With no object, no operation or no known object type there is nothing to act on, so the
    // submitting page is shown again.
    if (!(object instanceof DBObject) || sChoice == null || otype == null)
    {
      return request.getParameter("pageName");
    }
    DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(otype);
    if (desc == null)
    {
      return request.getParameter("pageName");
    }
    DBObject bean = (DBObject) object;

    String cancelUrl = getViewEditCancelUrl(pageInfo);

    HashMap props = new HashMap();
    props.put("oname", bean.getName());
    props.put("otype", otype);
    props.put("cancelURL", cancelUrl);

    // The choice is cached as "prevEvent" before dispatching, as the other object controllers do.
    setCachedObject(pageInfo, "prevEvent", sChoice);

    if (sChoice.equals("CREATE_LIKE"))
    {
      props.put("event", "createLike");
    }
    else if (sChoice.equals("GENERATE_DDL"))
    {
      props.put("event", "showDDL");
      props.put("backURL", cancelUrl);
    }
    else
    {
      // An operation this controller does not know is reported on the same page.
      Hashtable errors = new Hashtable();
      errors.put("titleText", sChoice);
      errors.put("mainText", sChoice);
      request.setAttribute("errors", errors);
      return request.getParameter("pageName");
    }

    String url = request.getContextPath() + desc.getUrl();
    String fullURL = URLUtil.getURL(url, props);
    fullURL = ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request);
    setPageForward(pageInfo, new PageForward(fullURL, true));
    return null;
  }

  /**
   * The URL that shows the current object again, in view or edit mode as it is shown now; the
   * submitting page when there is no object.
   */
  protected String getViewEditCancelUrl(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object object = getMainBean(pageInfo);

    if (object == null)
    {
      return request.getParameter("pageName");
    }
    if (!(object instanceof DBObject))
    {
      return "";
    }
    String otype = request.getParameter("otype");
    DBObjectDescriptor desc = (otype == null) ? null : DBObjectDescriptors.getDescriptor(otype);
    if (desc == null)
    {
      return "";
    }
    DBObject bean = (DBObject) object;

    HashMap props = new HashMap();
    props.put("oname", bean.getName());
    props.put("otype", otype);
    props.put("event", isObjectInViewMode(pageInfo) ? "view" : "edit");
    String fullURL = URLUtil.getURL(request.getContextPath() + desc.getUrl(), props);
    return ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request);
  }

  /**
   * Whether the object is shown on a view page (a page whose name ends in "viewPage" or
   * "View"), not an edit page.
   */
  protected boolean isObjectInViewMode(PageInfo pageInfo)
  {
    String pageName = pageInfo.getServletRequest().getParameter("pageName");
    if (pageName == null)
    {
      return false;
    }
    return pageName.endsWith("viewPage") || pageName.endsWith("View");
  }
}
