package oracle.sysman.db.adm.sec;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.sec.AuditMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.security.audit.AuditCommandHandler;
import oracle.sysman.emo.adm.security.audit.AuditConstants;
import oracle.sysman.emo.adm.security.audit.AuditPrivilegeItem;

import org.apache.log4j.Category;

// Controller for the privilege audit pages: creating audited privileges and
// confirming their removal.

public class PrivilegeAuditController extends SecurityObjectController
        implements AuditConstants
{
	// class level logger
	private static Category logger = Category.getInstance("em.db.adm.sec.user");

	protected String getHelpTopic(PageInfo pi)
	{
		String helpTopic = null;
		//help id for audit privilege page instruction only currently
		String pageName = (String) getCachedObject(pi, "pageName");

		if ((pageName != null))
		{
			if (pageName.equals("/database/security/audit/createAuditPrivPage"))
			{
				helpTopic = "oemdba_consens_audit_add_audited_privilege_page";
			}
		}

		return helpTopic;
	}

	/**
	 * Will perform different actions based on event string
	 */
	protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);
		String pageName = request.getParameter("pageName");
		String newPage = null;

		if (event.equals("doDelete"))
		{
			return onDoDelete(pageInfo);
		}
		if (event.equals("delete"))
		{
			resetBean(pageInfo);
			return onDelete(pageInfo);
		}
		if (event.equals("createAuditPriv"))
		{
			return onCreateAuditPriv(pageInfo);
		}
		if ((event.equals("show") || event.equals("hide")) && "/database/security/audit/deleteConfirmation".equals(pageName))
		{
			Hashtable hashtable = new Hashtable();
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			hashtable.put("titleText", rb.getString("CONFIRMATION"));
			hashtable.put("msgText", getDeleteMsg(pageInfo));
			request.setAttribute("msgTable", hashtable);
			request.setAttribute("deleteURL", getCachedObject(pageInfo, "deleteURL"));
			request.setAttribute("backURL", getCachedObject(pageInfo, "backURL"));
			getAuditPrivilegeBean(pageInfo).setShowDeleteSQL(event.equals("show"));

		}

		return newPage == null ? pageName : newPage;
	}

	protected String onCreateAuditPriv(PageInfo pageInfo)
	{
		// first reset the bean
		resetBean(pageInfo);

		AuditPrivilegeItem bean = getAuditPrivilegeBean(pageInfo);

		// audit by all users by default
		bean.setUseUserProxy("byAll");

		HttpServletRequest request = pageInfo.getServletRequest();
		String cancelUrl = request.getParameter("cancelURL");
		request.setAttribute("cancelURL", cancelUrl);
		setCachedObject(pageInfo, "cancelURL", cancelUrl);

		return "/database/security/audit/createAuditPrivPage";
	}

	private String getDeleteMsg(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());
		ResourceBundle rbaudit = ResourceBundle.getBundle(AuditMsg.class.getName(), request.getLocale());
		Vector deletedItems = (Vector) getCachedObject(pageInfo, "", "selectedItemsKey");

		//a safeguard
		if (deletedItems != null)
		{
			MessageFormat smf = new MessageFormat(rbaudit.getString("SURE_NO_AUDIT_PRIVILEGES"));
			Object args[] =
					{ String.valueOf(deletedItems.size()) };
			return smf.format(args);
		}
		else
		{
			//shouldn't get it
			return "";
		}
	}

	protected AdminObjectContext getContextForOperation(PageInfo pageInfo)
	{
		pageInfo.getServletRequest();
		AdminObjectContext aoc;
		Vector deletedItems = (Vector) getCachedObject(pageInfo, "", "selectedItemsKey");

		if (deletedItems != null)
		{
			aoc = new AdminObjectContext();
			aoc.setContextAttribute("deleteObjectType", "privilegeType");
			aoc.setContextAttribute("deleteObjects", deletedItems);
		}
		else
		{
			aoc = null;
		}
		return aoc;
	}

	protected String onDoDelete(PageInfo pageInfo) throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		DBObjectCommandHandler commHandler = getAuditPrivilegeBean(pageInfo).getCommandHandler();
		NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		ResourceBundle rbaudit = NLSUtil.getBundle(AuditMsg.class.getName(), request);
		AdminObjectContext context = getContextForOperation(pageInfo);
		HashMap props = new HashMap();
		props.put("event", "redisplay");

		props.put("subTabIndex", request.getParameter("subTabIndex"));

		boolean opSuccess = true;

		try
		{
			if (commHandler != null)
			{
				commHandler.commandIssued("MULTI_DELETE", getEMConnection(pageInfo), context);
			}
		}
		catch (Exception oace)
		{
			opSuccess = false;
			props.put("operation_failed", oace.getMessage());
		}

		if (opSuccess)
		{
			props.put("operation_successful", rbaudit.getString("SUCCESS_REMOVE_AUDITED_PRIVS"));
		}
		String fromURL = URLUtil.getURL(request.getContextPath() + "/console/database/security/auditHome", props);
		fromURL = ParamUtil.appendParams(fromURL, "target,type,cmeTarget,cmeType", request);
		setPageForward(pageInfo, new PageForward(fromURL, true));

		return null;
	}

	public String getDeleteURL(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		HashMap props = new HashMap();
		props.put("event", "doDelete");
		String deleteURL = URLUtil.getURL(request.getContextPath() + "/console/database/security/audit", props);
		deleteURL = ParamUtil.appendParams(deleteURL, "target,type,cmeTarget,cmeType", request);

		return deleteURL;
	}

	protected String getCreateCancelUrl(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		ResourceBundle.getBundle(AuditMsg.class.getName(), request.getLocale());
		HashMap props = new HashMap();
		String cancelUrl = URLUtil.getURL(request.getContextPath() + "/console/database/security/auditHome", props);
		cancelUrl = ParamUtil.appendParams(cancelUrl, "target,type,cmeTarget,cmeType", request);

		return cancelUrl;
	}

	/**
	 * Accessor for the audit privilege bean.
	 * 
	 * @param pageInfo
	 *            object that encapsulates information about the page that are independent of type of request, eg
	 *            HTTP or servlet
	 */
	protected AuditPrivilegeItem getAuditPrivilegeBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		AuditPrivilegeItem bean = (AuditPrivilegeItem) getCachedObject(pageInfo, "auditPrivilegeItem");
		String event = request.getParameter("event");

		if (event == null)
		{
			event = "";
		}

		if (bean == null)
		{
			try
			{

				if (event.equals("createAuditStmt"))
				{
					bean = (AuditPrivilegeItem) AdminObjectFactory.getObjectForCreate(AuditPrivilegeItem.class.getName());

				}
				else if (event.equals("delete"))
				{
					// A deleting operation is going to happen
					// Make the behaviour of this bean differ from other beans.
					bean = new AuditPrivilegeItem();
					bean.setDeleteMode();

				}
				else
				{
					// this will create the bean for the other pages,
					// for example it will also be used by the submit
					// form to get the bean created
					bean = new AuditPrivilegeItem();
				}

				bean.setEMConnection(getEMConnection(pageInfo));
				bean.setLocale(NLSUtil.getClientLocale(request));
				bean.initialize();
			}
			// a bean that could not be initialized is not cached; the
			// failure is logged and shown, and a later request tries again
			catch (AdminObjectException aoce)
			{
				logger.error("Unable to create or initialize the audit privilege bean", aoce);
				ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());
				Hashtable errors = new Hashtable();
				errors.put("titleText", rb.getString("ERRORS"));
				errors.put("mainText", String.valueOf(aoce.getMessage()));
				request.setAttribute("errors", errors);
				return bean;
			}
		}

		setCachedObject(pageInfo, "auditPrivilegeItem", bean);
		setCachedObject(pageInfo, "mainEmoBean", bean);
		return bean;
	}

	protected Object getBean(PageInfo pageInfo)
	{
		return getAuditPrivilegeBean(pageInfo);
	}

	/**
	 * Handles anything that needs to be done before page refresh occurs such as modifying bean, adding data to
	 * request objects.
	 */
	protected void setRequestAttributes(PageInfo pageInfo)
	{
		super.setRequestAttributes(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);
		String pageName = pageInfo.getFileName();

		if (pageName == null)
		{
			pageName = "";
		}

		ResourceBundle rb = ResourceBundle.getBundle(AuditMsg.class.getName(), request.getLocale());
		AuditPrivilegeItem bean = getAuditPrivilegeBean(pageInfo);

		if (pageName.equals("/database/security/audit/createAuditPrivPage"))
		{
			bean.setHeader(rb.getString("CREATE_PRIV_AUDIT_HDR"));
			request.setAttribute("auditPrivBean", bean);

		}
		else if (pageName.equals("/database/security/audit/deleteConfirmation"))
		{
			request.setAttribute("mainEmoBean", getAuditPrivilegeBean(pageInfo));
		}
	}

	/**
	 * Gets Navigator path for the pages that utilize this controller. The target links are gathered first, followed
	 * by a link to the audit settings and finally the header of the current page.
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		Vector links = new Vector();

		// gets the links leading to container
		DBObjectLinkFactory.addTargetLinks(pageInfo, links, 5);

		Link tmplink = new Link();

		// adds link to last component in breadcrumbs(stuff to the right of
		// object links, in this case it
		// would be 'Audit Settings'

		ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
		ResourceBundle.getBundle(AuditMsg.class.getName(), request.getLocale());

		tmplink.setName(rb.getString("AUDIT_SETTINGS"));
		tmplink.setText(rb.getString("AUDIT_SETTINGS"));
		links.addElement(tmplink);

		String pageName = pageInfo.getFileName();

		if (pageName == null)
		{
			// we must always find a page name
			pageName = "";
		}

		// point the last link in the bread crumb back to the audit home page
		Link lastLink = (Link) links.lastElement();

		if (lastLink != null)
		{
			String url = request.getContextPath() + "/console/database/security/auditHome";
			url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", pageInfo.getServletRequest());
			url = appendURLParam(url, "subTabIndex", "0");
			url = appendURLParam(url, "event", "redisplay");

			// assign the corresponding url
			lastLink.setDestination(url);
		}

		// this is the link for the current page header which has no
		// need for a destination
		tmplink = new Link();
		tmplink.setText(getAuditPrivilegeBean(pageInfo).getHeader());
		links.addElement(tmplink);

		// new link is added and now copy into the return array
		Link[] l = new Link[links.size()];
		links.copyInto(l);
		return l;
	}

	
	protected void resetBean(PageInfo pageInfo)
	{
		super.resetBean(pageInfo);
		removeCachedObject(pageInfo, "auditPrivilegeItem");
		removeCachedObject(pageInfo, "backURL");
		removeCachedObject(pageInfo, "deleteURL");
	}

	/**
	 * Handles form submission validation. Does not do submission itself.
	 */
	protected Hashtable onSubmitForm(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");
		String source = request.getParameter("source");
		String event = request.getParameter("event");
		Hashtable errors = new Hashtable();

		if (pageName == null)
		{
			pageName = "";
		}

		if (source == null)
		{
			source = "";
		}

		if (event == null)
		{
			event = "";
		}

		if (pageName.equals("/database/security/audit/createAuditPrivPage"))
		{
			AuditPrivilegeItem bean = getAuditPrivilegeBean(pageInfo);
			// populate tha the set in the bean so that
			// when client side javascript messes up we can still populate it
			// from the server
			String availOptions = request.getParameter("auditPrivOptions:leading:items");

			if (availOptions != null)
			{
				StringTokenizer tokenizer = new StringTokenizer(availOptions, ";");
				Vector options = new Vector();

				while (tokenizer.hasMoreTokens())
				{
					options.addElement(tokenizer.nextToken());
				}

				bean.setAvailPrivilegeOptions(options);
			}

			String selectedOptions = request.getParameter("auditPrivOptions:trailing:items");

			if (selectedOptions != null)
			{
				StringTokenizer tokenizer = new StringTokenizer(selectedOptions, ";");
				Vector options = new Vector();

				while (tokenizer.hasMoreTokens())
				{
					options.addElement(tokenizer.nextToken());
				}

				bean.setSelectedPrivilegeOptions(options);
			}
			
			//proxyKind checkBoxes
			Vector checkboxNames = new Vector();
			checkboxNames.add("connect");
			checkboxNames.add("dba");
			checkboxNames.add("resource");
			BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
			
			bean.validate(errors);
		}

		if (errors != null && !errors.isEmpty())
		{
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			errors.put("titleText", rb.getString("VALIDATION_ERROR"));
			errors.put("mainText", rb.getString("CORRECT_ERROR"));
		}

		return errors;
	}

	/**
	 * Inititialize information, error and warning messages.
	 */
	protected void setupMsgInfo(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		ResourceBundle rbaudit = NLSUtil.getBundle(AuditMsg.class.getName(), request);
		String successMessage = null;

		// success message after a privilege audit has been created
		
		if (request.getParameter("createOK") != null)
		{
			successMessage = rbaudit.getString("SUCCESS_CREATE_AUDITED_PRIVS");
		}

		// information message, from the request attributes or parameters
		String infoMsg = (String) request.getAttribute("operation_information");

		if (infoMsg == null)
		{
			infoMsg = request.getParameter("operation_information");
		}

		// error message, from the request attributes or parameters
		String errorMsg = (String) request.getAttribute("operation_failed");

		if (errorMsg == null)
		{
			errorMsg = request.getParameter("operation_failed");
		}

		// set the attributes
		// PRECEDENCE goes to SuccessMessage
		if (successMessage != null)
		{
			Hashtable info = new Hashtable();
			info.put("titleText", rb.getString("UPDATE_MESSAGE"));
			info.put("mainText", successMessage);
			request.setAttribute("info", info);
		}
		else if (infoMsg != null)
		{
			Hashtable info = new Hashtable();
			info.put("titleText", rb.getString("INFORMATION"));
			info.put("mainText", infoMsg);
			request.setAttribute("info", info);
		}
		else if (errorMsg != null)
		{
			Hashtable errors = new Hashtable();
			errors.put("titleText", rb.getString("ERRORS"));
			errors.put("mainText", errorMsg);
			request.setAttribute("errors", errors);
		}
	}
	
	protected String onDelete(PageInfo pageInfo)
			throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String msg = getDeleteMsg(pageInfo);

		if (msg != null)
		{
			Hashtable hashtable = new Hashtable();
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			hashtable.put("titleText", rb.getString("CONFIRMATION"));
			hashtable.put("msgText", msg);
			request.setAttribute("msgTable", hashtable);

			String deleteURL = request.getParameter("deleteURL");
			request.setAttribute("deleteURL", deleteURL);
			String backURL = request.getParameter("backURL");
			request.setAttribute("backURL", backURL);

			AuditPrivilegeItem bean = getAuditPrivilegeBean(pageInfo);
			AuditCommandHandler ach = bean.getCommandHandler();
			try
			{
				bean.setDeleteSQLs(ach.getDeleteSQLs(getContextForOperation(pageInfo)));
			}
			catch (Exception e)
			{
			}
			
			setCachedObject(pageInfo, "backURL", request.getParameter("backURL"));
			setCachedObject(pageInfo, "deleteURL", request.getParameter("deleteURL"));
			return "/database/security/audit/deleteConfirmation";
		}
		return null;
	}

}
