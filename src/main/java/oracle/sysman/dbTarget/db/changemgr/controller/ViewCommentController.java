/*
 * Serves the page that lists the comments on one object version and lets the user add one. A
 * ViewCommentUI bean is cached per compartment and may hold an AddOneComment bean, and getBean
 * rebinds both to each request. The initComment event refreshes the comment table. The
 * addOneComment event copies form fields into the inner bean, adds the comment and flags the
 * object list as updated. setRequestAttributes gives the page its cancel URL and the inner bean.
 */
package oracle.sysman.dbTarget.db.changemgr.controller;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.AddOneComment;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ViewCommentUI;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;

import org.apache.log4j.Category;

public class ViewCommentController extends CMBaseController
{
  /**
   * The key includes the version, so each version of an object gets its own cached bean, e.g.
   * "G1:3:EMP:2:SCOTT".
   */
  protected String getCMCompartmentKey(PageInfo pageInfo)
  {
    return CMUIUtils.getParameterValue(pageInfo.getServletRequest(), "guid") + ":" + //NLSCHECK
      CMUIUtils.getParameterValue(pageInfo.getServletRequest(), "version") + ":" + //NLSCHECK
      CMUIUtils.getParameterValue(pageInfo.getServletRequest(), "objectName") + ":" + //NLSCHECK
      CMUIUtils.getParameterValue(pageInfo.getServletRequest(), "objectType") + ":" + //NLSCHECK
      CMUIUtils.getParameterValue(pageInfo.getServletRequest(), "objectSchema"); //NLSCHECK
  }

  protected String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/changemgr/viewComment"; //NLSCHECK
  }

  /**
   * On a cache hit both the outer bean and its inner AddOneComment bean are rebound to this
   * request and context. If construction fails, for example because version or objectType does not
   * parse as an integer, the failure is logged only at debug level, nothing is cached and null is
   * returned.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();

    Object viewCommentBean = getCachedObject(pageInfo, getDefaultCMBeanName());

    if ((viewCommentBean != null) && (viewCommentBean instanceof ViewCommentUI))
    {
      ((ViewCommentUI)viewCommentBean).setRequestContext(request, context);
      // The inner comment bean may be absent, so it is rebound only when present.
      if (((ViewCommentUI)viewCommentBean).getAddOneComment() != null)
        ((ViewCommentUI)viewCommentBean).getAddOneComment().setRequestContext(request, context);
    }
    else
    {
      try
      {
        viewCommentBean =
          new ViewCommentUI(request, context,
                         CMUIUtils.getParameterValue(request, "guid"), //NLSCHECK
                         Integer.parseInt(CMUIUtils.getParameterValue(request, "version")), //NLSCHECK
                         CMUIUtils.getParameterValue(request, "objectSchema"), //NLSCHECK
                         CMUIUtils.getParameterValue(request, "objectName"), //NLSCHECK
                         Integer.parseInt(CMUIUtils.getParameterValue(request, "objectType"))); //NLSCHECK
      } catch (Throwable e)
      {
        // can't instantiate this bean
        if (s_log.isDebugEnabled())
          s_log.debug("Can not instantiate ViewCommentUI bean:" + e.getMessage()); //NLSCHECK
      }

      // save the bean to the pageInfo's cache
      if (viewCommentBean != null)
        setCachedObject(pageInfo, getDefaultCMBeanName(), viewCommentBean);
    }

    return viewCommentBean;
  }

  /**
   * Unknown and null events fall through without effect; the method always returns null and sets
   * no forward, so this page is shown again.
   */
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("ViewCommentController.onEvent()=" + event); //NLSCHECK

    if ("initComment".equals(event)) //NLSCHECK
    {
      // initialize the page
      handleInitComment(pageInfo);
    }
    else if ("addOneComment".equals(event)) //NLSCHECK
    {
      // add one comment
      handleAddOneComment(pageInfo);
    }

    return null;
  }

  private void handleInitComment(PageInfo pageInfo)
  {
    ViewCommentUI viewCommentBean = (ViewCommentUI)getBean(pageInfo);
    if (viewCommentBean == null)
      return;

    AddOneComment addOneCommentBean = viewCommentBean.getAddOneComment();
    if (addOneCommentBean != null)
    {
      // refresh the comment table
      try
      {
        // A failed refresh is logged only at debug level and shows no message; the page renders
        // with whatever the table already held.
        addOneCommentBean.refreshCommentTable();
      } catch (Exception t)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("Can not refresh comment table:" + t.getMessage()); //NLSCHECK
      }
    }
  }

  private void handleAddOneComment(PageInfo pageInfo)
  {
    ViewCommentUI viewCommentBean = (ViewCommentUI)getBean(pageInfo);
    if (viewCommentBean == null)
      return;

    AddOneComment addOneCommentBean = viewCommentBean.getAddOneComment();
    if (addOneCommentBean != null)
    {
      try
      {
        // set the bean properties from the request, then add one comment
        BeanUtil.setPropertiesFromRequest(addOneCommentBean, pageInfo.getServletRequest(),
                                          new Hashtable(1, 1.0F));

        // cmObjListUpdated is stored as TRUE only when addOneComment reports success; a false
        // result leaves the flag alone and shows no message.
        if (addOneCommentBean.addOneComment(pageInfo.getServletRequest()))
          saveIntoCache(pageInfo, "cmObjListUpdated", Boolean.TRUE); //NLSCHECK
      } catch (Exception t)
      {
        // Unlike a failed refresh, a failed add is logged at error level and also reported on the
        // page with the generic operation-error message.
        s_log.error("Can not add one comment:" + t.getMessage(), t); //NLSCHECK
        CMUIUtils.setupMessaging(pageInfo.getServletRequest(), ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), pageInfo.getServletRequest().getLocale()), "error", "ERROR_OPERATION", "ERROR_OPERATION_MAIN"); //NLSCHECK
      }
    }
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    // make sure the cancel button will be served
    String cancelUrl = CMUIUtils.getParameterValue(request, "cancelURL"); //NLSCHECK
    // A cancelURL passed in the request wins; the default cancel URL is used only when the
    // parameter comes back null.
    if (cancelUrl == null)
      cancelUrl = getDefaultCancelURL(pageInfo);
    request.setAttribute("cancelURL", cancelUrl); //NLSCHECK

    ViewCommentUI viewCommentBean = (ViewCommentUI)getBean(pageInfo);
    if (viewCommentBean != null)
    {
      AddOneComment addOneCommentBean = viewCommentBean.getAddOneComment();
      // The inner bean is published under its own key so the page can reach it separately from the
      // outer bean.
      if (addOneCommentBean != null)
        request.setAttribute(AddOneComment.s_beanKey, addOneCommentBean);
    }
  }

  /**
   * The trail is root links, spec list, spec definition and object list, then one comments entry
   * when the bean exists.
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

    ViewCommentUI viewCommentBean = (ViewCommentUI)getBean(pageInfo);
    if (viewCommentBean != null)
    {
      Link l = new Link();
      l.setName("VIEW_COMMENTS"); //NLSCHECK
      l.setText(viewCommentBean.getTitleString());
      links.add(l);
    }

    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;
  }

  // Implementation for the abstract method defined in the base class
  protected String getDefaultCMBeanName()
  {
    // The bean is cached under the same key constant that ViewCommentUI defines.
    return ViewCommentUI.s_beanKey;
  }

  // logging
  private static Category s_log =
    Category.getInstance(ViewCommentController.class);
}
