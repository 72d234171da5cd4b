package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.apply.StreamsApplyComponent;

public class ApplyController extends ComponentController
{

	private static final Log4jLogger s_log            = Log4jLogger.getInstance("eml.streams.apply");
	
	//
	//  private method used for setting request attribute for the confirmation page
	//
	private void onConfirmationPage(PageInfo pageInfo)
	throws AdminObjectException, IOException
	{
		String pageName = pageInfo.getFileName();
		HttpServletRequest request =  pageInfo.getServletRequest();
		String event = getReqParameter(request,"event");
		String mainEvent = getReqParameter(request,"mainEvent");
		String target = getReqParameter(request,"target");
		String type = getReqParameter(request,"type");
		HttpSession session = request.getSession();
		NLSUtil.getBundle(StreamsMsg.class.getName(),request);
		ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(),request);
		String applyName = getReqParameter(request,"applyName");
		// The general handler delete identifies its handler by row index, not by apply name, so no
		// apply name is looked up for it.
		if((applyName == null || applyName.equals("")) && event != null && !event.equals("deleteGeneralHandler"))
				applyName = getApplyName(pageInfo);

		String conf = getReqParameter(request,"conf");
		try 
		{
			setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
			// Any non-empty conf means the user already answered, so no confirmation attributes
			// are built; only the first visit, with conf absent or empty, fills YES, NO and
			// MSGTYPE.
			if(conf != null && !conf.equals(""))
			{
				if(conf.equals("yes"))
				{
					//do nothing
				}
			}
			else
			{
				// These parameters become the yes destination; conf=yes marks the follow-up
				// request so handleConfirmationAction runs the action instead of showing this page
				// again.
				Hashtable<String,String> hash = new Hashtable<String,String>();
				hash.put("type",type);
				hash.put("target",target);
				hash.put("conf","yes");
				hash.put("event",event);
				String noDest = null;
				if(applyName != null)
					hash.put("applyName",applyName);
				// Default no destination is the apply main page; the handler branches below
				// replace it with the general handlers summary page.
				noDest = getMainPageURL(pageInfo,null);
				// the yes destination returns to the parent page
				if(pageName != null && pageName.equals("/database/dist/streams/apply/viewApplyDetails")) 
					hash.put("mainEvent","applyDetails");
				else if (pageName != null && pageName.equals("/database/dist/streams/apply/applyParams"))
					hash.put("mainEvent","applyParams");
				else
				{
					if(mainEvent != null && !mainEvent.trim().equals(""))
					hash.put("mainEvent",mainEvent);
				}
				
				
				String yesDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/apply",hash);
				StreamsApplyComponent mainBean = (StreamsApplyComponent)getApplyMainBean(pageInfo);
				if(event != null && event.equals("dropApply"))
				{
					if(!mainBean.isEnabled(getEMConnection(pageInfo) ,applyName))
					{
						MessageFormat msgFmt = new MessageFormat(rba.getString("DELETE_APPLY_WARN"));
						Object[] args = {applyName};
						String msgPattern = msgFmt.format(args);
						setReqAttribute(request, "CONFMSG", msgPattern);
					}
				}
				else if(event != null && event.equals("stopApply"))
				{
					MessageFormat msgFmt = new MessageFormat(rba.getString("STOP_APPLY_WARN"));
					Object[] args = {applyName};
					String msgPattern = msgFmt.format(args);
					setReqAttribute(request, "CONFMSG", msgPattern);
				}
				else if(event != null && event.equals("deleteDDLHandler"))
				{
					MessageFormat msgFmt = new MessageFormat(rba.getString("DELETE_DDL_HANDLER_WARN"));
					Object[] args = {applyName};
					String msgPattern = msgFmt.format(args);
					setReqAttribute(request, "CONFMSG", msgPattern);
					// No returns to the general handlers summary page
					noDest = getGenHandlersPageURL(pageInfo,null, false);
				}
				else if(event != null && event.equals("deleteMsgHandler"))
				{
					MessageFormat msgFmt = new MessageFormat(rba.getString("DELETE_MSG_HANDLER_WARN"));
					Object[] args = {applyName};
					String msgPattern = msgFmt.format(args);
					setReqAttribute(request, "CONFMSG", msgPattern);
					// No returns to the general handlers summary page
					noDest = getGenHandlersPageURL(pageInfo,null, false);
				}
				
				else if(event != null && event.equals("deletePrecommitHandler"))
				{
					MessageFormat msgFmt = new MessageFormat(rba.getString("DELETE_PRECOMMIT_HANDLER_WARN"));
					Object[] args = {applyName};
					String msgPattern = msgFmt.format(args);
					setReqAttribute(request, "CONFMSG", msgPattern);
					// No returns to the general handlers summary page
					noDest = getGenHandlersPageURL(pageInfo,null, false);
				}
				else if(event != null && event.equals("deleteDmlErrorHandler"))
				{
					MessageFormat msgFmt = new MessageFormat(rba.getString("DELETE_DMLERROR_HANDLER_WARN"));
					Object[] args = {applyName};
					String msgPattern = msgFmt.format(args);
					setReqAttribute(request, "CONFMSG", msgPattern);
					// The selected table row is carried in the yes URL as "row" because the
					// confirmed request parses it back with Integer.parseInt to pick the handler
					// to delete.
					int selectedRow = getSelectedIndex(pageInfo,"tableHandlerList");
					noDest = getGenHandlersPageURL(pageInfo,null, false);
					
					Hashtable<String,String> exinfo = new Hashtable<String,String>();
					exinfo.put("type",type);
					exinfo.put("target",target);
					exinfo.put("event","deleteDmlErrorHandler");
					exinfo.put("row",String.valueOf(selectedRow));
					exinfo.put("applyName",applyName);
					exinfo.put("conf","yes");
					// the yes destination returns to the parent page
					if(pageName != null && pageName.equals("/database/dist/streams/apply/viewApplyDetails")) 
						exinfo.put("mainEvent","applyDetails");
					else if (pageName != null && pageName.equals("/database/dist/streams/apply/applyParams"))
						exinfo.put("mainEvent","applyParams");
					
					// Unlike the other branches, the yes destination here goes through the general
					// handlers page URL rather than the apply console URL.
					yesDest = getGenHandlersPageURL(pageInfo,exinfo,true);
					
				}
				else if(event != null && event.equals("deleteGeneralHandler"))
				{
					// As with the DML error handler, the row index is passed on so the confirmed
					// request can find the general handler to delete.
					int selectedRow = getSelectedIndex(pageInfo,"tableHandlerList");
					Hashtable<String,String> exinfo = new Hashtable<String,String>();
					exinfo.put("type",type);
					exinfo.put("conf","yes");
					exinfo.put("target",target);
					exinfo.put("event","deleteGeneralHandler");
					exinfo.put("row",String.valueOf(selectedRow));
					String msg = rba.getString("DELETE_GENERAL_HANDLER_WARN");
					setReqAttribute(request, "CONFMSG", msg);
					// No returns to the general handlers summary page
					noDest = getGenHandlersPageURL(pageInfo,null, false);

					// the yes destination returns to the parent page
					if(pageName != null && pageName.equals("/database/dist/streams/apply/viewApplyDetails")) 
						exinfo.put("mainEvent","applyDetails");
					else if (pageName != null && pageName.equals("/database/dist/streams/apply/applyParams"))
						exinfo.put("mainEvent","applyParams");
					yesDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/apply",exinfo);
				}				
				else if (event != null && event.equals("onDeleteStmtDMLHandler"))
				{
					setReqAttribute(request,"TITLE",rba.getString("STATEMENT_DML_HANDLERS"));
					// The row comes from the handler tree, and the request parameters of that row
					// carry the handler name and execution sequence.
					int selectedRow = getSelectedHandlerTreeIndex(pageInfo);
					Hashtable<String,String> exinfo = new Hashtable<String,String>();
					// This first set of entries builds the no destination, which redisplays the
					// statement handlers; the same table is then overwritten below for the yes
					// destination, so the order of these steps matters.
					exinfo.put("event","displayStmtHandlers");
					exinfo.put("row", String.valueOf(selectedRow));
					exinfo.put("mainEvent","displayStmtHandlers");
					exinfo.put("type",type);
					exinfo.put("target",target);
					noDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/apply",exinfo);
					
					String handlerName = request.getParameter("stmtHandlerList:handlerName:"+selectedRow);
					String execSequence = null;
					String msg = rba.getString("DELETE_STMTDML_HANDLER_WARN");
					// A blank handler name in the row means the row is a statement inside a
					// handler, so the name is read from the hName column and the statement-delete
					// warning is used.
					if(handlerName == null || handlerName.trim().equalsIgnoreCase(""))
					{
						// no handler name in the row: a statement of a handler is deleted
						handlerName = request.getParameter("stmtHandlerList:hName:"+selectedRow);
						msg = rba.getString("DELETE_STMT_FROM_STMTDML_HANDLER_WARN");
					}
					setReqAttribute(request, "CONFMSG", msg);
					execSequence = request.getParameter("stmtHandlerList:executionSequence:"+selectedRow);
					if(handlerName != null)
						exinfo.put("handlerName", handlerName);
					if(execSequence != null)
						exinfo.put("execSequence",execSequence);
					// Overwrites the display event put above, since exinfo is reused for the yes
					// destination after noDest was built.
					exinfo.put("event","deleteStmtDMLHandler");
					exinfo.put("mainEvent","displayStmtHandlers");
					exinfo.put("type",type);
					exinfo.put("target",target);
					exinfo.put("conf","yes");
					yesDest = request.getContextPath()+URLUtil.getURL("/console/database/dist/streams/apply",exinfo);
				}
				
				// Both destinations and the confirmation message type are set only on the first
				// visit, when conf is absent.
				setReqAttribute(request,"YES", yesDest);
				setReqAttribute(request,"NO",noDest);
				setReqAttribute(request,"MSGTYPE","confirmation");
			}
		}
		catch(Exception excnf)
		{
			// On any failure the error text goes into the session, because the redirect below
			// starts a new request and request attributes would be lost.
			String    errorInfo = excnf.toString();
			session.setAttribute("ERRORINFO",errorInfo);
			Hashtable<String,String> hash = new Hashtable<String,String>();
			hash.put("type",type);
			hash.put("target",target);
			hash.put("errorInfo","conf");
			hash.put("event","applyMain");
			String url1 = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/apply",hash);
				
			try
			{
				(pageInfo.getServletResponse()).sendRedirect((pageInfo.getServletResponse()).encodeRedirectURL(url1));
        	}
			catch(Exception exio)
			{
				// A failed redirect is only logged at debug level; the method then returns
				// normally with no page attributes set.
				if(s_log.isDebugEnabled())
					s_log.debug("Exception in setRequestAttributes() -> ", exio);
			}
		}

	}
	
	// carries out the action the user confirmed on the confirmation page
	private String handleConfirmationAction(PageInfo pageInfo)
	{
		pageInfo.getFileName();
		HttpServletRequest request =  pageInfo.getServletRequest();
		String event = getReqParameter(request,"event");
		String mainEvent = getReqParameter(request,"mainEvent");
		String target = getReqParameter(request,"target");
		String type = getReqParameter(request,"type");
		HttpSession session = request.getSession();
		NLSUtil.getBundle(StreamsMsg.class.getName(),request);
		NLSUtil.getBundle(ApplyMsg.class.getName(),request);
		String applyName = getReqParameter(request,"applyName");
		String targetPage = null; 
		try 
		{
			// Same rule as on the confirmation page: the general handler delete works by row and
			// needs no apply name.
			if((applyName == null || applyName.equals("")) && event != null && !event.equals("deleteGeneralHandler"))
				applyName = getApplyName(pageInfo);
			
			String conf = getReqParameter(request,"conf");
			 setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
			// Only a request carrying conf=yes performs an action; any other request shows the
			// confirmation page first.
			if(conf != null && conf.equals("yes"))
			{
				if(event != null && event.equals("stopApply"))
				{
					StreamsApplyComponent mainBean = (StreamsApplyComponent)getApplyMainBean(pageInfo);
                    // The bean lookup runs before the stop, so a failed lookup sends control to
                    // the catch block before anything is stopped.
                    super.onStop(pageInfo);
					Hashtable<String,String> exinfo = new Hashtable<String,String>();
					exinfo.put("type",type);
					exinfo.put("target",target);
					exinfo.put("info","stoppedApply");
					targetPage = getMainPageURL(pageInfo,exinfo);
				
				}
				else if (event != null && event.equals("deleteDDLHandler"))
				{
					StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
					adminObject.deleteHandler(getEMConnection(pageInfo), "ddlHandler");
					Hashtable<String,String> exinfo = new Hashtable<String,String>();
					exinfo.put("info","ddl_handler");
					exinfo.put("type",type);
					exinfo.put("target",target);
					// A non-empty mainEvent sends the user back to the page the delete started
					// from; otherwise the handlers page is the default.
					if(mainEvent != null && !mainEvent.trim().equals(""))
					{
						exinfo.put("event",mainEvent);
						exinfo.put("mainEvent",mainEvent);
					}
					else
						exinfo.put("event","applyHandlers");
					exinfo.put("applyName",applyName);
					targetPage = getGenHandlersPageURL(pageInfo,exinfo,false);
				}
				else if (event != null && event.equals("deleteMsgHandler"))
				{
					StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
					adminObject.deleteHandler(getEMConnection(pageInfo), "msgHandler");
					Hashtable<String,String> exinfo = new Hashtable<String,String>();
					exinfo.put("info","msg_handler");
					exinfo.put("type",type);
					exinfo.put("target",target);
					if(mainEvent != null && !mainEvent.trim().equals(""))
					{
						exinfo.put("event",mainEvent);
						exinfo.put("mainEvent",mainEvent);
					}
					else 
						exinfo.put("event","applyHandlers");
					exinfo.put("applyName",applyName);
					targetPage = getGenHandlersPageURL(pageInfo,exinfo, false);
				}
				else if (event != null && event.equals("deletePrecommitHandler"))
				{
					StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
					adminObject.deleteHandler(getEMConnection(pageInfo), "precommitHandler");
					Hashtable<String,String> exinfo = new Hashtable<String,String>();
					exinfo.put("info","precommit_handler");
					exinfo.put("type",type);
					exinfo.put("target",target);
					if(mainEvent != null && !mainEvent.trim().equals(""))
					{
						exinfo.put("event",mainEvent);
						exinfo.put("mainEvent",mainEvent);
					}
					else
						exinfo.put("event","applyHandlers");
					exinfo.put("applyName",applyName);
					targetPage = getGenHandlersPageURL(pageInfo,exinfo, false);
				}
				else if (event != null && event.equals("deleteDmlErrorHandler"))
				{
					StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
					// Throws NumberFormatException when row is missing or not a number; the catch
					// below turns that into the error redirect.
					int selectedRow = Integer.parseInt(getReqParameter(request,"row"));
					adminObject.deleteDmlErrorHandler(getEMConnection(pageInfo),selectedRow);
					Hashtable<String,String> exinfo = new Hashtable<String,String>();
					exinfo.put("info","dmlerror_handler");
					exinfo.put("type",type);
					exinfo.put("target",target);
					if(mainEvent != null && !mainEvent.trim().equals(""))
					{
						exinfo.put("event",mainEvent);
						exinfo.put("mainEvent",mainEvent);
					}
					else
						exinfo.put("event","applyHandlers");
					exinfo.put("applyName",applyName);
					targetPage = getGenHandlersPageURL(pageInfo,exinfo, false);
				}
				else if (event != null && event.equals("deleteGeneralHandler"))
				{
					StreamsApplyComponent mainBean = (StreamsApplyComponent)getApplyMainBean(pageInfo);
					int selectedRow = Integer.parseInt(getReqParameter(request,"row"));
					mainBean.deleteGeneralHandler(getEMConnection(pageInfo),selectedRow);
					Hashtable<String,String> exinfo = new Hashtable<String,String>();
					exinfo.put("type",type);
					exinfo.put("target",target);
					exinfo.put("info","general_handler");
					exinfo.put("event","generalHandlers");
					targetPage = getGenHandlersPageURL(pageInfo,exinfo, false);	
				}
			}
			else
			{
				// Drop is confirmed only for a disabled apply; an enabled one goes straight to the
				// error page with errorCode dropEnabled.
				if(event != null && event.equals("dropApply")){
					StreamsApplyComponent mainBean = (StreamsApplyComponent)getApplyMainBean(pageInfo);
					if(!mainBean.isEnabled(getEMConnection(pageInfo),applyName))
					{
						return "/database/dist/streams/apply/confirmation";
					}
					else
					{
						// an enabled apply cannot be dropped: go to the error page
						Hashtable<String,String> hash = new Hashtable<String,String>();
						hash.put("type",type);
						hash.put("target",target);
						hash.put("errorCode","dropEnabled");
						hash.put("event","applyError");
						hash.put("applyName",applyName);
						targetPage = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/apply",hash);
					}
				}
				else
					return "/database/dist/streams/apply/confirmation";
			}
		}
		catch(Exception excnf)
		{
			String    errorInfo = excnf.toString();
			session.setAttribute("ERRORINFO",errorInfo);
			Hashtable<String,String> hash = new Hashtable<String,String>();
			hash.put("type",type);
			hash.put("target",target);
			hash.put("errorInfo","conf");
			hash.put("event","applyMain");
			targetPage = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/apply",hash);
		}
		// A non-null targetPage means a redirect was prepared, so the page forward is set and null
		// returned; otherwise the confirmation page is rendered.
		if(targetPage != null)
		{
			setPageForward(pageInfo, new PageForward(targetPage, true));
			return null;
		}
		else
			return "/database/dist/streams/apply/confirmation";
	}
}
