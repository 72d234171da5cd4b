/*
 * Adds bulk comments to a selected set of change-management objects and then returns the user to
 * the page given in cancelURL. getBean keeps one AddComments bean in the server-side cache and
 * gives it, on every call, the current request, context and the object list cached under
 * "selectedCMObjList". The "addCommentsOk" event submits the form, runs the bean's doAddComments
 * and, on success, records a success message and forwards to cancelURL when it is a local path, or
 * to the console root otherwise. The breadcrumb path ends in an ADD_COMMENT link after the
 * standard change-management links.
 */
package oracle.sysman.dbTarget.db.changemgr.controller;

import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.AddComments;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMObj;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class AddCommentsController extends CMBaseController
{
	/**
	 * Get a string representing the current CM compartment in the server side cache.
	 */
	protected String getCMCompartmentKey(PageInfo pageInfo)
	{
		// The key joins guid and version with a colon, so guid "G" and version "2" give "G:2"; a
		// missing parameter is concatenated as the text "null".
		return CMUIUtils.getParameterValue(pageInfo.getServletRequest(), "guid")
				+ ":"
				+ CMUIUtils.getParameterValue(pageInfo.getServletRequest(),
						"version");
	}
	
	/**
	 * Return the current bean from the cache for the current CM compartment,
	 * creating and caching it if it is not there yet.
	 */
	protected Object getBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();

		Object addCommentsBean = getCachedObject(pageInfo, getDefaultCMBeanName());

		CMObj[] selObjList = (CMObj[]) getFromCache(pageInfo, "selectedCMObjList");

		// A cached bean is reused and refreshed with the current request, context and selection,
		// so a change in the selection is picked up without rebuilding the bean.
		if (addCommentsBean != null && addCommentsBean instanceof AddComments)
		{
			((AddComments)addCommentsBean).setRequestContext(request, context);
			((AddComments)addCommentsBean).setObjectList(selObjList);
		}
		else
		{
			try
			{
				// A missing or non-numeric version, or any constructor failure, is caught and
				// logged at debug level only; the bean stays null and is not cached.
				addCommentsBean = new AddComments(request, 
						context,
						CMUIUtils.getParameterValue(request, "guid"),
						Integer.parseInt(CMUIUtils.getParameterValue(request, "version")),
						selObjList);
			}
			catch (Throwable t)
			{
				if (s_log.isDebugEnabled())
				{
					s_log.debug("Can not instantiate AddComments bean:" + t.getMessage());
				}
			}
			if (addCommentsBean != null)
			{
				setCachedObject(pageInfo, getDefaultCMBeanName(), addCommentsBean);
			}
		}
		return addCommentsBean;
	}

	protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("AddCommentsController.onEvent()=" + event);
		}
		
		if ("addCommentsOk".equals(event))
		{
			handleAddComments(pageInfo);
		}
		// Always null, whether or not the event is handled; an event other than addCommentsOk does
		// nothing here.
		return null;
	}
	
	private void handleAddComments(PageInfo pageInfo)
	{
		AddComments bean = (AddComments)getBean(pageInfo);
		if (bean == null)
		{
			return;
		}

		// Submitted form values are processed before doAddComments reads the request.
		onSubmitForm(pageInfo);
		boolean retVal = false;

		try
		{
			retVal = bean.doAddComments(pageInfo.getServletRequest());
		}
		catch (Exception ex)
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("Add Bulk Comment Failed" + ex.getMessage());
				ex.printStackTrace();
			}

			// An exception shows a generic operation error and leaves retVal false, so no forward
			// is set. A false return with no exception sets neither a message nor a forward.
			CMUIUtils.setupMessaging(pageInfo.getServletRequest(), ResourceBundle.getBundle(
					ChangeMgrCommonMsg.class.getName(), pageInfo.getServletRequest().getLocale()),
					"error", "ERROR_OPERATION", "ERROR_OPERATION_MAIN");
		}

		if (retVal)
		{
			String url = null;
			setCachedError(pageInfo, "ADD_COMMENT_SUCCESSFUL");

			HttpServletRequest request = pageInfo.getServletRequest();
			url = request.getParameter("cancelURL");
			// Only a path starting with a single "/" is kept; anything else, including a null
			// cancelURL, sends the user to the console servlet path.
			if (!isLocalURL(url))
			{
				url = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext());
			}

			setPageForward(pageInfo, new PageForward(url, true));
		}
	}

	private static boolean isLocalURL(String url)
	{
		// For example, "/console/page" passes, while "//host/page", "/\host" and any URL with a
		// scheme do not, since they either start with two separators or do not start with "/".
		return url != null && url.startsWith("/") && !url.startsWith("//") && !url.startsWith("/\\");
	}

	protected void setRequestAttributes(PageInfo pageInfo)
	{
		super.setRequestAttributes(pageInfo);
		
		HttpServletRequest request = pageInfo.getServletRequest();
		
		String cancelURL = CMUIUtils.getParameterValue(request, "cancelURL");
		
		// Passes cancelURL through to the page as a request attribute so the page can use it
		// again.
		request.setAttribute("cancelURL", cancelURL);
	}

	public Link[] getNavigatorPath(PageInfo pageInfo)
	{
		Vector links = new Vector();
		CMLinkUtils.addCMRootLinks(pageInfo, links);
		CMLinkUtils.addSpecListLink(pageInfo, links);
		CMLinkUtils.addSpecDefLink(pageInfo, links);
		CMLinkUtils.addCMObjectListLink(pageInfo, links);
		
	    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), pageInfo
	            .getServletRequest().getLocale());
		
		Link l = null;
		// The final breadcrumb entry is the current page; it is given a name and a localized label
		// but no destination.
		l = new Link();
		l.setName("ADD_COMMENT");
		l.setText(CMUIUtils.getDisplayString(rb,"ADD_COMMENT"));
		links.add(l);

		Link[] path = new Link[links.size()];
		links.copyInto(path);

		return path;
	}
	
	protected String getDefaultCMBeanName()
	{
		return "addCommentsBean";
	}
	
	protected String getDefaultPage(PageInfo pageInfo)
	{
		return "/database/changemgr/addComments";
	}
	
	private static Category s_log = Category.getInstance(AddCommentsController.class);
}
