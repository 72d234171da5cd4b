/*
 * Controls the script page shown when a synchronization continues into execution, built on a
 * SynchScript bean with the fixed action context "EXECUTE_SCRIPT". onEvent refuses to go on when
 * SynchStepController.canContinue reports changed referenced data. It then runs the parent's
 * generic handling and, for continueContinueExecution, takes the page from
 * handleContinueContinueExecution. Execution-specific request attributes are set after the
 * parent's.
 */
package oracle.sysman.dbTarget.db.changemgr.controller.synch;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;

import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ListComm;
import oracle.sysman.dbTarget.db.changemgr.emo.synch.SynchScript;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class SynchContinueExecutionScriptController extends SynchScriptController
{


  protected String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/changemgr/synch/synchContinueExecutionScript";
  }

  protected Object createBean(PageInfo pageInfo, String guid, int version)
    throws Exception
  {
    // The action context is fixed here rather than read from the request, unlike the regeneration
    // script controller, which takes it from actionCtx.
    return new SynchScript(pageInfo, guid, version,
			   //need to know why we're calling this thing
			   "EXECUTE_SCRIPT");
  }

  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("~~ SynchContinueExectionScriptController.onEvent(): " +
		  event);
    // The version list and script bean are fetched up front because the staleness check needs both
    // before any event runs.
    ListComm listComm = getVersionBean(pageInfo);

    SynchScript bean = (SynchScript) getBean(pageInfo);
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
    setRequestAttributesForExecution(pageInfo);
  }

  protected int getSubTabIndex()
  {
    // Index 1 puts this page one sub-tab after the execution impact report, which uses 0.
    return 1;
  }

  public Link[] getNavigatorPath(PageInfo pageInfo) {
    // The array is sized from the Vector after the tabs are added, so it holds exactly the links
    // DBObjectLinkFactory supplied.
    Vector links = new Vector();
    DBObjectLinkFactory.addTabsInfo(pageInfo, links);
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  private static Category s_log =
    Category.getInstance(SynchContinueExecutionScriptController.class);
}
