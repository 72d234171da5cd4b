/*
 * Handles the operations choice and the cancel link for the object held in the main bean.
 * onOperationsGo reads the selected operation and either forwards to the page named by the type's
 * descriptor or passes activation changes to onEvent. getViewEditCancelUrl builds the return link,
 * whose event comes from isObjectInViewMode. Every URL built here gets the target, type, cmeTarget
 * and cmeType request parameters appended.
 */
package oracle.sysman.db.adm.inst.rsrcmgr;

import java.util.HashMap;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;

public class RsrcmgrController extends DBController
{
	@Override
	protected String onOperationsGo(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		DBObject bean = null;
		// Without a DBObject there is no name to pass on, so the page named in the request is
		// returned.
		Object object = getMainBean(pageInfo);
		if (!(object instanceof DBObject))
		{
			return request.getParameter("pageName");
		}

		if (object instanceof DBObject)
		{
			bean = (DBObject) object;
		}

		// A main bean that is missing or not a DBObject has already returned the page name above.
		String oname = bean.getName();
		String otype = request.getParameter("otype");
		DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(otype);

		// The cancel URL is built before the choice is examined, so GENERATE_DDL can reuse it as
		// the back URL too.
		String cancelUrl = getViewEditCancelUrl(pageInfo);
		HashMap props = new HashMap();
		props.put("oname", oname);
		props.put("cancelURL", cancelUrl);
		props.put("otype", otype);

		String url = "";
		String event = "";
		String sChoice = request.getParameter("selectedOperationChoice");

		try
		{
			if (null != sChoice)
			{
				// The choice is cached as prevEvent before any branch runs, so it is stored even
				// if the operation then fails or matches no branch.
				setCachedObject(pageInfo, "prevEvent", sChoice);

				if (sChoice.equals("GENERATE_DDL"))
				{
					props.put("event", "showDDL");
					props.put("backURL", cancelUrl);
					url = request.getContextPath() + desc.getUrl();
				}
				else if (sChoice.equals("CREATE_LIKE"))
				{

					props.put("event", "createLike");
					props.put("otype", otype);
					url = request.getContextPath() + desc.getUrl();
				}
				else if (sChoice.equals("ACTIVATE"))
				{
					// ACTIVATE and DEACTIVATE are run by onEvent on this controller, and its
					// result is returned instead of a page forward.
					event = "activate";
					props.put("event", event);
					props.put("otype", otype);
					url = request.getContextPath() + desc.getUrl();
					return onEvent(event, pageInfo);
				}
				else if (sChoice.equals("DEACTIVATE"))
				{
					event = "deactivate";
					props.put("event", event);
					props.put("otype", otype);
					url = request.getContextPath() + desc.getUrl();
					return onEvent(event, pageInfo);
				}

				// For example, with GENERATE_DDL the oname, cancelURL, otype, event showDDL and
				// backURL entries are combined with the descriptor URL, and the four request
				// parameters are then appended.
				String fullURL = URLUtil.getURL(url, props);
				fullURL = ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request);
				setPageForward(pageInfo, new PageForward(fullURL, true));
			}
		}
		catch (Exception ex)
		{

			// Errors are left as request attributes, titled with the chosen operation, and the
			// method then returns null.
			request.setAttribute("operation_failed", ex.toString());

			Hashtable errors = new Hashtable();
			errors.put("titleText", sChoice);
			errors.put("mainText", ex.toString());
			request.setAttribute("errors", errors);

		}

		return null;
	}

	protected String getViewEditCancelUrl(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		DBObject bean = null;
		Object object = getMainBean(pageInfo);
		// Because this starts empty, a main bean that is not a DBObject yields an empty string
		// rather than null.
		String fullURL = new String();

		if (null == object)
		{
			fullURL = request.getParameter("pageName");
			return fullURL;
		}

		if (object instanceof DBObject)
		{
			bean = (DBObject) object;
		}

		if (null == bean)
		{
			return fullURL;
		}

		String otype = request.getParameter("otype");
		String oname = bean.getName();
		DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(otype);
		String url = request.getContextPath() + desc.getUrl();

		HashMap props = new HashMap();
		props.put("oname", oname);
		props.put("otype", otype);
		// The link reopens the object for viewing when the request came from one of the two view
		// pages, and for editing otherwise.
		props.put("event", isObjectInViewMode(pageInfo) ? "view" : "edit");

		fullURL = URLUtil.getURL(url, props);
		fullURL = ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request);

		return fullURL;

	}

	protected boolean isObjectInViewMode(PageInfo pageInfo)
	{
		boolean inViewMode = false;
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");

		// A missing pageName becomes empty, which matches neither view page, so the result is
		// false.
		if (null == pageName)
		{
			pageName = new String();
		}

		String planViewPage = "/database/instance/rsrcpln/rsrcplnView";
		String groupViewPage = "/database/instance/rsrcgrp/rsrcgrpView";

		if (planViewPage.equals(pageName))
		{
			inViewMode = true;
		}
		else if (groupViewPage.equals(pageName))
		{
			inViewMode = true;
		}

		return inViewMode;
	}
}
