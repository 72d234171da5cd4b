/*
 * Controls the object-list page used to continue script generation in a synchronization, on a
 * SynchObjectList bean with action context "GENERATE_SCRIPT". onEvent stops when
 * SynchStepController.canContinue reports changed referenced data and otherwise runs the parent
 * handling. Four events can then replace the page. Init reloads the search definition, continue
 * forwards to the synch step URL, and exclude or undoExclude set the excluded flag on the selected
 * objects in the repository. The object list is refreshed only after init or a bulk change that
 * returned a page. handleBulkExclude opens its own repository connection and closes it in a
 * finally block.
 */
package oracle.sysman.dbTarget.db.changemgr.controller.synch;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCommandHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMObj;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMObjectList;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ListComm;
import oracle.sysman.dbTarget.db.changemgr.emo.synch.SynchObjectList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class SynchContinueGenerationController extends SynchObjectListController
{

  protected String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/changemgr/synch/synchContinueGeneration";
  }

  protected Object createBean(HttpServletRequest request,
			      ServletContext context,
			      String guid, int version)
    throws Exception
  {
    // The regeneration subclass replaces this fixed "GENERATE_SCRIPT" context with the actionCtx
    // request parameter.
    return new SynchObjectList(request, context, guid, version, "GENERATE_SCRIPT");
  }

  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {

    if (s_log.isDebugEnabled())
      s_log.debug("~~ SynchContinueGenerationController.onEvent(): " + event);
    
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
    // Init must refresh the list because the search definition has just been replaced; the
    // continue event forwards away, so it leaves refreshObjList false.
    if ("initContinueGeneration".equals(event)) {
      newPage = handleInitContinueGeneration(pageInfo);
      refreshObjList = true;
    }
    else if ("continueContinueGeneration".equals(event)) {
      newPage = handleContinueContinueGeneration(pageInfo);
    }
    else if ("exclude".equals(event)) {
      newPage = handleExcludeObject(pageInfo);
      // A null page means nothing was selected, no bean was found or the update failed, so nothing
      // changed and no refresh is needed.
      refreshObjList = (null != newPage);
    }
    else if ("undoExclude".equals(event)) {
      newPage = handleUndoExclude(pageInfo);
      refreshObjList = (null != newPage);
    }

    // The refresh runs after the handler, so the list reflects the new search or the new exclusion
    // flags.
    if (refreshObjList)
      refreshObjectList(pageInfo);

    return newPage;
  }

  private String handleInitContinueGeneration(PageInfo pageInfo)
  {
    //initialize search definition from the request
    initSearchFromRequest(pageInfo, (SynchObjectList) getBean(pageInfo));

    return getDefaultPage(pageInfo);
  }

  private String handleContinueContinueGeneration(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();
    ListComm listComm = getVersionBean(pageInfo);
    String ctx = CMUIUtils.getParameterValue(request,
					     "cmCtxType");
    String cancelURL = CMUIUtils.getParameterValue(request, "cancelURL");
    // backURL leads back to this continue-to-generate page and is passed into the step URL.
    // Integer.parseInt throws NumberFormatException if the stored version is not numeric, and
    // nothing here catches it.
    String backURL = CMLinkUtils.getSynchContinueToGenerateURL(context,
					     listComm.getGuid(),
					     Integer.parseInt(listComm.getVersion()),
					     listComm.getName(),
					     listComm.getSpecGuid(),
					     ctx, cancelURL);
    String fwdUrl = CMLinkUtils.getSynchStepURL(context,
						listComm.getGuid(),
						Integer.parseInt(listComm.getVersion()),
						ctx,
						"GENERATE_SCRIPT",
						cancelURL,
						backURL);
    // When no forward URL is built, no forward is set; the method still returns null, so onEvent
    // neither names a page nor refreshes for this event.
    if(fwdUrl != null)
	  setPageForward(pageInfo, new PageForward(fwdUrl, true));
    return null;
  }

  private String handleExcludeObject(PageInfo pageInfo)
  {
    // True makes the shared routine write flag 1 for every selected object.
    return handleBulkExclude(pageInfo, true);
  }

  private String handleUndoExclude(PageInfo pageInfo)
  {
    // False makes the shared routine write flag 0, clearing the exclusion on the selected objects.
    return handleBulkExclude(pageInfo, false);
  }

  private String handleBulkExclude(PageInfo pageInfo, boolean exclude)
  {
    // A null bean skips all work but still returns the default page, so onEvent will then refresh
    // the list.
    CMObjectList list = (CMObjectList) getBean(pageInfo);
    if (null != list) {
      HttpServletRequest request = pageInfo.getServletRequest();
      // Selections from the request must be stored in the bean before noSelection and
      // getSelectedCMObjs can see them.
      list.saveSelections(request);

      if (list.noSelection()) {
	ResourceBundle rb =
	  ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());
	CMUIUtils.setupMessaging(request, rb, "info", null, "NO_SELECTIONS_MADE");
	return null;
      }

      CMObj[] objs = list.getSelectedCMObjs();
      CMCommandHandler handler = CMCommandHandler.instance();

      Connection repConn = null;
      try {
	repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
	// All selected objects are updated in one call, with exclude mapped to 1 and undo to 0.
	handler.setBulkSynchObjExcluded(request, repConn, objs, exclude? 1 : 0);
      }
      catch (SQLException e) {
	if (s_log.isDebugEnabled())
	  e.printStackTrace();
	s_log.error("Bulk exclude update failed", e);
	// Null skips the success message and the refresh in onEvent, since nothing changed.
	return null;
      }
      finally {
	// Runs on success and on SQLException alike, so the early return in the catch block does not
	// skip closing the connection.
	JDBCUtil.close(repConn);
      }

      ResourceBundle rb =
	ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());
      // Undo always uses one message. For exclude, the message depends on getShowExcluded: if it
      // is true the result is EXCLUDE_SUCCESSFUL, and if it is false the result is
      // EXCLUDE_SUCCESSFUL_CHANGE_VIEW.
      String messageId = "UNDO_EXCLUDE_SUCCESSFUL";
      if (exclude)
	messageId = list.getShowExcluded() ?
	  "EXCLUDE_SUCCESSFUL" : "EXCLUDE_SUCCESSFUL_CHANGE_VIEW";
      CMUIUtils.setupMessaging(request, rb, "confirmation", null, messageId);
    }

    return getDefaultPage(pageInfo);
  }

  public Link[] getNavigatorPath(PageInfo pageInfo) {
    Vector links = new Vector();
    DBObjectLinkFactory.addTabsInfo(pageInfo, links);
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  private static Category s_log =
    Category.getInstance(SynchContinueGenerationController.class);
}
