/*
 * Reuses the generation object-list controller for regeneration. It swaps the page path, reads the
 * action context from the actionCtx parameter and adds regeneration request attributes. onEvent
 * runs its own canContinue check and then the parent's onEvent, which repeats that check and
 * handles the generation events, including exclude and undoExclude. After that,
 * initContinueRegeneration reloads the search definition into the bean and asks for a refresh.
 * continueContinueRegeneration delegates with the bean's action context.
 */
package oracle.sysman.dbTarget.db.changemgr.controller.synch;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.dbTarget.db.changemgr.emo.comm.ListComm;
import oracle.sysman.dbTarget.db.changemgr.emo.synch.SynchObjectList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class SynchContinueRegenerationObjectListController extends SynchContinueGenerationController
{

  protected String getDefaultPage(PageInfo pageInfo)
  {
    // The parent's handlers call getDefaultPage, so exclude and undoExclude results also return to
    // this regeneration page.
    return "/database/changemgr/synch/synchContinueRegenerationObjectList";
  }

  protected Object createBean(HttpServletRequest request,
			      ServletContext context,
			      String guid, int version)
    throws Exception
  {
    String actionCtx = CMUIUtils.getParameterValue(request, "actionCtx");
    // The action context is passed through from the request rather than fixed, unlike the parent's
    // "GENERATE_SCRIPT".
    return new SynchObjectList(request, context, guid, version, actionCtx);
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    // Called after the parent chain has set its attributes, adding the regeneration-specific
    // entries last.
    setRequestAttributesForRegeneration(pageInfo);
  }

  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("~~ SynchContinueRegenerationObjectListController.onEvent(): " + event);
    
    ListComm listComm = getVersionBean(pageInfo);

    SynchObjectList bean = (SynchObjectList) getBean(pageInfo);
    //check if referenced data is changed
    if (!SynchStepController.canContinue(pageInfo, listComm,
				  bean.getActionContext())) {
      //will go back to initial page. no further handling is needed
      return null;
    }

    //generic handling
    String newPage = super.onEvent(event, pageInfo);

    //specific handling
    boolean refreshObjList = false;
    if ("initContinueRegeneration".equals(event)) {
      // The bean already fetched for the check is passed in, so the search definition is loaded
      // into that same instance.
      newPage = handleInitContinueRegeneration(pageInfo, bean);
      refreshObjList = true;
    }
    else if ("continueContinueRegeneration".equals(event)) {
      newPage = handleContinueContinueRegeneration(pageInfo, bean.getActionContext());
    }

    // Only init requests a refresh here; the parent's onEvent may already have refreshed the list
    // for exclude or undo.
    if (refreshObjList)
      refreshObjectList(pageInfo);

    return newPage;    
  }
  
  private static Category s_log =
    Category.getInstance(SynchContinueRegenerationObjectListController.class);
}
