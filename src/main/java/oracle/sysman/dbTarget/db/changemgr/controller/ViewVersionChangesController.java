/*
 * Serves the page that lists the changes between two versions of a baseline, with one
 * VersionChanges bean cached per compartment. A new bean is built from request parameters and
 * given a cancel URL back to this page. Before any event is handled, onEvent checks the bean's
 * view-metadata permission and stops with an error message if it is missing. Both search and
 * filterResults copy the submitted form into the bean and then rebuild the changes table,
 * reporting refresh failures on the page.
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
import oracle.sysman.dbTarget.db.changemgr.emo.comm.VersionChanges;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
   Controller for page /database/changemgr/viewVersionChanges
 */
public class ViewVersionChangesController extends CMBaseController
{
  /**
   * The compartment key pairs the two versions being compared, e.g. guid G1, version 5,
   * previousVersion 4 gives "G1:5:4".
   */
  protected String getCMCompartmentKey(PageInfo pageInfo)
  {
    return CMUIUtils.getParameterValue(pageInfo.getServletRequest(), "guid") + ":" + //NLSCHECK
      CMUIUtils.getParameterValue(pageInfo.getServletRequest(), "version") + ":" + //NLSCHECK
      CMUIUtils.getParameterValue(pageInfo.getServletRequest(), "previousVersion"); //NLSCHECK
  }

  /**
   * Unlike the object-level pages, this trail has no object list link: it runs root, spec list,
   * spec definition, then the changes entry.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();

    // add links to root, spec list and spec def pages
    CMLinkUtils.addCMRootLinks(pageInfo, links);
    CMLinkUtils.addSpecListLink(pageInfo, links);
    CMLinkUtils.addSpecDefLink(pageInfo, links);

    VersionChanges versionChangesBean = (VersionChanges)getBean(pageInfo);
    if (versionChangesBean != null)
    {
      Link l = new Link();
      l.setName("CHANGES_SINCE"); //NLSCHECK
      l.setText(versionChangesBean.getTitleString());
      links.add(l);
    }

    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Implementation for the abstract API defined in the base class

  protected String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/changemgr/viewVersionChanges"; //NLSCHECK
  }

  /**
   * A cached VersionChanges is reused after rebinding it to this request. Otherwise both version
   * numbers are parsed, and the cancel URL is built once with "BASELINES" and the numbers turned
   * back into strings, so "05" becomes "5". Any failure is swallowed, nothing is cached and null
   * is returned.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();

    Object versionChangesBean = getCachedObject(pageInfo, getDefaultCMBeanName());

    if ((versionChangesBean != null) && (versionChangesBean instanceof VersionChanges))
      ((VersionChanges)versionChangesBean).setRequestContext(request, context);
    else
    {
      try
      {
        String guid = CMUIUtils.getParameterValue(request, "guid"); //NLSCHECK
        int version = Integer.parseInt(CMUIUtils.getParameterValue(request, "version")); //NLSCHECK
        int previousVersion = Integer.parseInt(CMUIUtils.getParameterValue(request, "previousVersion")); //NLSCHECK
        String name = CMUIUtils.getParameterValue(request, "name"); //NLSCHECK

        // The constructor takes the name before the guid, which is not the order they are read in
        // above.
        versionChangesBean = new VersionChanges(request, context, name, guid, version, previousVersion);

        // set up the cancel URL
        ((VersionChanges)versionChangesBean).setCancelUrl(ParamUtil.appendParams(CMLinkUtils.getViewVersionChangesURL(context, "BASELINES", guid, String.valueOf(version), String.valueOf(previousVersion), name, null), "name,specGuid,target,type", pageInfo)); //NLSCHECK
      } catch (Throwable e)
      {
        // can't instantiate this bean
        if (s_log.isDebugEnabled()) e.printStackTrace();
      }

      // save the bean to the pageInfo's cache
      if (versionChangesBean != null)
        setCachedObject(pageInfo, getDefaultCMBeanName(), versionChangesBean);
    }

    return versionChangesBean;
  }

  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("ViewVersionChangesController.onEvent()=" + event); //NLSCHECK

    // The permission check runs before the null-event test, so even a null event produces the
    // insufficient-privilege message when the bean denies metadata viewing.
    Object bean = getBean(pageInfo);
    if (bean != null && bean instanceof VersionChanges)
    {
      // check for viewMD priv
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());

      // When the bean could not be built the check is skipped and events are still dispatched.
      if (!((VersionChanges)bean).getCanViewMetadata())
      {
        CMUIUtils.setupMessaging(request, rb, "error", "ERR_INSUFFICIENT_PRIVS", "ERR_INSUFFICIENT_VIEWMD_MAIN"); //NLSCHECK

        return null;
      }
    }

    if (event == null)
      return null;

    String newPage = null;
    boolean refreshObjList = false;

    // Any other event leaves refreshObjList false, so nothing is submitted or refreshed.
    if ("search".equals(event)) //NLSCHECK
    {
      newPage = handleSearch(pageInfo);
      refreshObjList = true;
    }
    else if ("filterResults".equals(event)) //NLSCHECK
    {
      newPage = handleFilterResults(pageInfo);
      refreshObjList = true;
    }

    // Search and filter both resubmit the form and then rebuild the table; refresh failures are
    // logged and shown as an error on the page.
    if (refreshObjList)
    {
      VersionChanges versionChangesBean = (VersionChanges)getBean(pageInfo);
      if (versionChangesBean != null)
      {
        try
        {
          // The table is rebuilt from the bean properties that onSubmitForm has just set.
          versionChangesBean.refreshVersionChangesTable();
        } catch (Throwable t)
        {
          if (s_log.isDebugEnabled()) t.printStackTrace();
          s_log.error("ViewVersionChangesController: refreshVersionChangesTable failed", t); //NLSCHECK
          CMUIUtils.setupMessaging(pageInfo.getServletRequest(), ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), pageInfo.getServletRequest().getLocale()), "error", "ERROR_OPERATION", "ERROR_OPERATION_MAIN"); //NLSCHECK
        }
      }
    }

    return newPage;
  }

  private String handleSearch(PageInfo pageInfo)
  {
    // Search and filter currently do the same thing: both only apply the submitted form to the
    // bean.
    onSubmitForm(pageInfo);

    return null;
  }

  private String handleFilterResults(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    return null;
  }

  protected String getDefaultCMBeanName()
  {
    return "viewVersionChangesBean"; //NLSCHECK
  }

  /**
   * Replaces the cancel target with the spec definition URL, built from the request's specGuid and
   * the bean's guid and name. Without a bean the cancelURL attribute stays as
   * super.setRequestAttributes left it.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    // override the cancel URL
    String specGuid  = CMUIUtils.getParameterValue(request, "specGuid"); //NLSCHECK

    VersionChanges versionChangesBean = (VersionChanges)getBean(pageInfo);
    if (versionChangesBean != null)
    {
      request.setAttribute("cancelURL", ParamUtil.appendParams(CMLinkUtils.getSpecDefURL(pageInfo.getServletContext(), specGuid, versionChangesBean.getGuid(), versionChangesBean.getName()), "target,type,specType,cmCtxType", request)); //NLSCHECK
    }
  }


  // logging
  private static Category s_log =
    Category.getInstance(ViewVersionChangesController.class);
}
