/*
 * Builds breadcrumb paths for the baselines pages. For the register-data-sources page, it first
 * fills a missing target or type on the link from the tgnm/tgtp request parameters. The path then
 * holds three selection links, the target links with the last one relabelled, a link back to the
 * manage-baselines page, and the current page. Any other link name gets an empty path, and
 * getRelatedLinks returns an empty array.
 */
package oracle.sysman.dbTarget.metrics.bsln.ctlr;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.bsln.BaselineMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkUtil;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * LinkFactory for the RDBMS Baselines pages.
 */
public class RdbmsBaselineLinkFactory extends BaseLinkFactory
{
  /**
   * Path shared with the controller, which uses it to pick the view and initial page state.
   */
  public static final String REGISTER_DATASOURCES_PAGE =
    "database/baselines/registerDataSources";

  public RdbmsBaselineLinkFactory()
  {
    super();

    // Registers the factory under the controller's path.
    setName(RdbmsBaselineController.CONTROLLER_PATH);
  }

  public Link[] getNavigatorPath(ServletContext ctxt, HttpServletRequest req, Link link)
  {
    Link[] path = null;
    Vector vect = new Vector();
    String linkName, curParam;

    linkName = link.getName();

    if (REGISTER_DATASOURCES_PAGE.equals(linkName))
    {
        // Missing target and type are taken from the alternate tgnm and tgtp request parameters.
        curParam = link.getProperty("target");
        if (curParam == null)
        {
          link.setProperty("target", req.getParameter("tgnm"));
        }
        curParam = link.getProperty("type");
        if (curParam == null)
        {
          link.setProperty("type", req.getParameter("tgtp"));
        }
      path = _getNavigatorPath(ctxt, req, link, vect);
    }
    else
    {
      // The vector is still empty here, so this is a zero-length array.
      path = new Link[vect.size()];
      vect.copyInto(path);
    }

    return path;
  }

  public static Link[] getRelatedLinks(PageInfo pageInfo)
  {
    // Every path returns this zero-length array.
    Link[] links = new Link[0];

    String pageRef = pageInfo.getPath();
    HttpServletRequest req = pageInfo.getServletRequest();
    ResourceBundle.getBundle(BaselineMsg.class.getName(), req.getLocale());

    if (REGISTER_DATASOURCES_PAGE.equals(pageRef))
    {
    }

    return links;
  }

  protected Link[] _getNavigatorPath(ServletContext ctxt, HttpServletRequest req, Link link, Vector vect)
  {
    Link[] path = null;
    String linkName = link.getName();

    ResourceBundle msgs = ResourceBundle.getBundle(BaselineMsg.class.getName(), req.getLocale());

    // Order matters: the fixed and target links come first, then the manage-baselines link with
    // its destination, then this page as the last entry.
    if (REGISTER_DATASOURCES_PAGE.equals(linkName))
    {
      // Targets
      _addPreviousLinks(ctxt, req, link, vect);
      // Manage Baselines
      _addPreviousLink(req, link, vect, msgs.getString("TITLE_MANAGEBASELINING"), "BASELINE_ADMIN");
      // Register Data Sources (This)
      LinkUtil.addLink(link, vect, msgs.getString("TITLE_REGISTERDATASOURCES"));
    }

    path = new Link[vect.size()];
    vect.copyInto(path);
    return path;
  }

  protected void _addPreviousLinks(ServletContext ctxt, HttpServletRequest req, Link link, Vector vect)
  {
    vect.addElement(new SelectionLink("/"));
    vect.addElement(new SelectionLink("targets"));
    vect.addElement(new SelectionLink("pref"));
    LinkUtil.addTargetLinks(ctxt, req, link, vect);

    // More than three entries means target links were added after the three fixed ones. The last
    // entry is relabelled as the localized type label followed by ": " and the target name.
    int _LINK_C = vect.size();
    if (_LINK_C > 3)
    {
      String target = req.getParameter("target"),
             targetType = req.getParameter("type");
      ((Link)vect.elementAt(_LINK_C - 1)).setText(TargetMetricUtil.getLocalizedTargetTypeLabel(req, targetType) + ": " + target);
    }
  }

  /**
   * Adds the link, then points the element just appended at the page URL for pageType, built with
   * target and type from the request parameters.
   */
  protected void _addPreviousLink(HttpServletRequest req, Link link, Vector vect, String text, String pageType)
  {
    LinkUtil.addLink(link, vect, text);
    Map properties = new HashMap();
    properties.put("target", req.getParameter("target"));
    properties.put("type", req.getParameter("type"));
    ((Link)vect.lastElement()).setDestination(IntegrationManager.getPageURL(req.getSession().getServletContext(), req, pageType, properties));
  }
}
