/*
 * Controls the script page for continuing a synchronization through regeneration, built on a
 * SynchScript whose action context comes from the actionCtx request parameter. onEvent returns
 * null when SynchStepController.canContinue reports changed referenced data. Otherwise it runs the
 * parent's generic handling and, for continueContinueRegeneration, replaces the page with
 * handleContinueContinueRegeneration using the bean's action context. Regeneration request
 * attributes follow the parent's, and the navigator path holds only the DBObjectLinkFactory tabs.
 */
package oracle.sysman.dbTarget.db.changemgr.controller.synch;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;

import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ListComm;
import oracle.sysman.dbTarget.db.changemgr.emo.synch.SynchScript;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class SynchContinueRegenerationScriptController extends SynchScriptController
{

  protected String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/changemgr/synch/synchContinueRegenerationScript";
  }

  protected Object createBean(PageInfo pageInfo, String guid, int version)
    throws Exception
  {
    String actionCtx = CMUIUtils.getParameterValue(pageInfo, "actionCtx");
    // The bean keeps the context from the request, so the later continue event sees the same
    // action context the previous page supplied.
    return new SynchScript(pageInfo, guid, version, actionCtx);
  }

  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("~~ SynchContinueRegenerationScriptController.onEvent(): " + event);
    
    // The version list and script bean are fetched before any event handling because canContinue
    // needs both.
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

    //specific handling
    if ("continueContinueRegeneration".equals(event))
      newPage = handleContinueContinueRegeneration(pageInfo, bean.getActionContext());

    return newPage;
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    // Regeneration attributes are set only after the parent's, so the script page gets both sets.
    setRequestAttributesForRegeneration(pageInfo);
  }

  protected int getSubTabIndex()
  {
    // Index 2 places the script one sub-tab after the regeneration impact report, which uses 1.
    return 2;
  }

  public Link[] getNavigatorPath(PageInfo pageInfo) {
    // The array is sized after the tabs are added, so it matches the number of links exactly and
    // is empty when none are supplied.
    Vector links = new Vector();
    DBObjectLinkFactory.addTabsInfo(pageInfo, links);
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }
  
  private static Category s_log =
    Category.getInstance(SynchContinueRegenerationScriptController.class);
}
