/*
 * Serves the archive log page of the database storage area. Its default page is the archive log
 * page view. Each request gets the archive log and database-object message bundles as attributes,
 * added after the parent's own attributes. The navigator path is built from target links, then a
 * search-result link, then the archive log link, in that order.
 */
package oracle.sysman.db.adm.stg;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.ArchivelogMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.storage.archivelog.Archivelog;

public class ArchivelogController extends StorageObjectController
{

  public static final String ARCHIVELOG_CLASS =
    Archivelog.class.getName();

  protected String getDefaultPage()
  {
    return "database/storage/archivelog/pageView";
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest servletRequest = pageInfo.getServletRequest();
    servletRequest.setAttribute("ArchivelogBundle", new BundleDataObject(NLSUtil.getBundle(ArchivelogMsg.class.getName(),servletRequest)));
    // DBObjectBundle holds only the bundle class name, while ArchivelogBundle and
    // uixDBObjectBundle are BundleDataObject wrappers over bundles resolved for this request.
    servletRequest.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
    servletRequest.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),servletRequest)));
  }

  public Link[] getNavigatorPath(PageInfo p_pageInfo)
  {
    Vector links = new Vector();

    DBObjectLinkFactory.addTargetLinks(p_pageInfo, links, 4);
    DBObjectLinkFactory.addSearchResultLink(p_pageInfo, links);
    DBObjectLinkFactory.addArchivelogLink(p_pageInfo, links);

    // The array is sized to the final Vector count, so the path holds exactly the links the
    // factory calls appended.
    Link[] result = new Link[links.size()];
    links.copyInto(result);
    return result;
  }

  protected String getHelpTopic(PageInfo p_pageInfo)
  {
    return "oemdba_consens_archive_logs_page";
  }
}
