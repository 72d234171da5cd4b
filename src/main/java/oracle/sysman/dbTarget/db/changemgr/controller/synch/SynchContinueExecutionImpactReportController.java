/*
 * Controls the impact-report page shown when a synchronization continues into script execution.
 * Beans are built with the fixed action context "EXECUTE_SCRIPT". onEvent first asks
 * SynchStepController.canContinue whether referenced data is unchanged and stops if it is not.
 * Otherwise it runs the parent SynchImpactReportController handling and replaces the result for
 * the continueContinueExecution event. Request attributes gain execution-specific entries after
 * the parent's, and the navigator path holds only the tab links from DBObjectLinkFactory.
 */
package oracle.sysman.dbTarget.db.changemgr.controller.synch;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;

import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ListComm;
import oracle.sysman.dbTarget.db.changemgr.emo.synch.SynchImpactReport;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class SynchContinueExecutionImpactReportController extends SynchImpactReportController
{

  protected String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/changemgr/synch/synchContinueExecutionImpactReport";
  }

  protected String getObjListPage(PageInfo pageInfo)
  {
    // Returns null instead of a page path, unlike the regeneration report, which names its
    // object-list page.
    return null;
  }

  protected Object createBean(PageInfo pageInfo, String guid, int version)
    throws Exception
  {
    return new SynchImpactReport(pageInfo, guid, version,
				  //need to know why we're calling this thing
				 "EXECUTE_SCRIPT");
  }

  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled()) {
      s_log.debug("~~ SynchContinueExectionImpactReportController.onEvent(): " + event);
    }
    // Both beans are read before the check because canContinue needs the version list and the
    // report bean's action context.
    ListComm listComm = getVersionBean(pageInfo);

    SynchImpactReport bean = (SynchImpactReport) getBean(pageInfo);
    //check if referenced data is changed
    if (!SynchStepController.canContinue(pageInfo, listComm,
				  bean.getActionContext())) {
      //will go back to initial page. no further handling is needed
      return null;
    }

    //generic handling
    String newPage = super.onEvent(event, pageInfo);

    // specific handling
    if ("continueContinueExecution".equals(event))
      newPage = handleContinueContinueExecution(pageInfo,
						bean.getActionContext());

    return newPage;
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    // Runs only after the parent has set its attributes, so the execution entries are added on top
    // of the generic ones.
    setRequestAttributesForExecution(pageInfo);
  }

  protected int getSubTabIndex()
  {
    // Index 0 is the first sub-tab; the execution script page of the same flow uses 1.
    return 0;
  }
  
  public Link[] getNavigatorPath(PageInfo pageInfo) {
    // Tab links are gathered in a Vector and copied into an array of exactly that size, so the
    // path is empty when no tabs are added.
    Vector links = new Vector();
    DBObjectLinkFactory.addTabsInfo(pageInfo, links);
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  private static Category s_log =
    Category.getInstance(SynchContinueExecutionImpactReportController.class);
}
