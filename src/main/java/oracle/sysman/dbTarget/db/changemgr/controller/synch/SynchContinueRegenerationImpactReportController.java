/*
 * Controls the impact-report page for continuing a synchronization through script regeneration.
 * Its bean takes the action context from the actionCtx request parameter, and it names the
 * regeneration object-list page as its list page. onEvent checks canContinue first and returns
 * null when referenced data changed. It then runs the parent's generic handling and, for
 * continueContinueRegeneration, takes the page from handleContinueContinueRegeneration with the
 * bean's action context. Regeneration-specific request attributes are added after the parent's.
 */
package oracle.sysman.dbTarget.db.changemgr.controller.synch;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;

import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ListComm;
import oracle.sysman.dbTarget.db.changemgr.emo.synch.SynchImpactReport;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class SynchContinueRegenerationImpactReportController extends SynchImpactReportController
{

  protected String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/changemgr/synch/synchContinueRegenerationImpactReport";
  }

  protected String getObjListPage(PageInfo pageInfo)
  {
    // Unlike the execution report, this flow names an object-list page: the same path that
    // SynchContinueRegenerationObjectListController returns as its default page.
    return "/database/changemgr/synch/synchContinueRegenerationObjectList";
  }

  protected Object createBean(PageInfo pageInfo, String guid, int version)
    throws Exception
  {
    // The context comes from the request, so the report keeps whatever action context the previous
    // page passed along instead of a fixed value.
    String actionCtx = CMUIUtils.getParameterValue(pageInfo, "actionCtx");
    return new SynchImpactReport(pageInfo, guid, version, actionCtx);
  }

  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("~~ SynchContinueRegenerationImpactReportController.onEvent(): " + event);
    
    ListComm listComm = getVersionBean(pageInfo);

    // The bean is needed both for the staleness check and later for the continue event, so it is
    // fetched once here.
    SynchImpactReport bean = (SynchImpactReport) getBean(pageInfo);
    //check if referenced data is changed
    if (!SynchStepController.canContinue(pageInfo, listComm,
				  bean.getActionContext())) {
      //will go back to initial page. no further handling is needed
      return null;
    }

    //generic handling
    String newPage = super.onEvent(event, pageInfo);

    //specific handling
    if ("continueContinueRegeneration".equals(event))
      newPage = handleContinueContinueRegeneration(pageInfo, bean.getActionContext());

    return newPage;
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    // Added after the parent's attributes, so the regeneration entries sit on top of the generic
    // report attributes.
    setRequestAttributesForRegeneration(pageInfo);
  }

  protected int getSubTabIndex()
  {
    // Index 1 is one sub-tab before the regeneration script page, which uses 2.
    return 1;
  }

  public Link[] getNavigatorPath(PageInfo pageInfo) {
    Vector links = new Vector();
    DBObjectLinkFactory.addTabsInfo(pageInfo, links);
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  private static Category s_log =
    Category.getInstance(SynchContinueRegenerationImpactReportController.class);
}
