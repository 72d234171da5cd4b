package oracle.sysman.db.adm.sec;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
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
import oracle.sysman.db.util.DBLoginUtil;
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
import oracle.sysman.emo.adm.security.audit.AuditObjectItem;

/**
 * The controller for object audit.
 * 
 */
public class ObjectAuditController extends SecurityObjectController
	implements AuditConstants
{
	protected String getHelpTopic(PageInfo pageInfo)
	{
		String helpTopic = null;

		String pageName = (String)getCachedObject(pageInfo, "pageName");

		if (pageName != null)
		{

			if (pageName.equals("/database/security/audit/auditedObjectsPage"))
			{
				helpTopic = "oemdba_consens_audit_audited_objects_page";

			}

			else if (pageName.equals("/database/security/audit/createAuditObjPage"))
			{
				helpTopic = "oemdba_consens_audit_add_audited_object_page";

			}

		}

		return helpTopic;
	}

	protected String onEvent(String event, PageInfo pageInfo)
		throws ServletException, IOException
	{

		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);
		String pageName = request.getParameter("pageName");

		String newPage = null;

		if (event.equals("doDelete"))
		{
			newPage = onDoDelete(pageInfo);
			return newPage;
		}
		else if (event.equals("createAuditObj"))
		{
			return onCreateAuditObject(pageInfo);
		}
		else if (event.equals("delete"))
		{
			resetBean(pageInfo);
			return onDelete(pageInfo);
		}

		// cause the page to refresh.
		else if (event.equals("updateOnObjAvailOptions"))
		{
			onSubmitForm(pageInfo);
			AuditObjectItem bean = getAuditObjectBean(pageInfo);
			bean.initAvailableObjectOptions();
			bean.clearSelectedObjectOptions();
			bean.setOnObjectName("");
			return "/database/security/audit/createAuditObjPage";
		}

		// cause the page to refresh.
		else if (event.equals("changeObjectType"))
		{
			onSubmitForm(pageInfo);
			AuditObjectItem bean = getAuditObjectBean(pageInfo);
			bean.initAvailableObjectOptions();
			bean.clearSelectedObjectOptions();
			bean.setOnObjectName("");
			return "/database/security/audit/createAuditObjPage";
		}

		// cause the page to refresh.
		else if (event.equals("changeSynRefOType"))
		{
			onSubmitForm(pageInfo);
			AuditObjectItem bean = getAuditObjectBean(pageInfo);
			bean.initAvailableAuditSynonymOTypeOptions();
			bean.clearSelectedObjectOptions();
			return "/database/security/audit/createAuditObjPage";
		}

		// Show or hide the delete SQL on the delete confirmation page.
		else if ((event.equals("show") || event.equals("hide"))
			&& pageName.equals("/database/security/audit/deleteConfirmation"))
		{

			Hashtable hashtable = new Hashtable();
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

			// Set the messages.
			hashtable.put("titleText", rb.getString("CONFIRMATION"));
			hashtable.put("msgText", getDeleteMsg(pageInfo));

			request.setAttribute("msgTable", hashtable);
			request.setAttribute("deleteURL", getCachedObject(pageInfo, "deleteURL"));
			request.setAttribute("backURL", getCachedObject(pageInfo, "backURL"));

			getAuditObjectBean(pageInfo).setShowDeleteSQL(event.equals("show") ? true : false);
		}

		return newPage != null ? newPage : pageName;
	}

	protected String onCreateAuditObject(PageInfo pageInfo)
	{
		// Reset the bean (explicitely remove it from request) so that we have fresh
		// bean each time user enters this page.
		resetBean(pageInfo);
		AuditObjectItem bean = getAuditObjectBean(pageInfo);
		bean.initAvailableObjectOptions();

		if (bean.getCreateOnSynonym())
		{
			bean.initAvailableAuditSynonymOTypeOptions();
		}

		bean.setShowUserProxyControll(false);
		HttpServletRequest request = pageInfo.getServletRequest();
		String cancelUrl = request.getParameter("cancelURL");
		request.setAttribute("cancelURL", cancelUrl);

		return "/database/security/audit/createAuditObjPage";
	}

	/**
	 * Get the delete confirmation message.
	 * 
	 * @return String The delete confirmation message.
	 */
	private String getDeleteMsg(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle.getBundle(DBObjectMsg.class.getName(),
			request.getLocale());
		ResourceBundle auditRb = ResourceBundle.getBundle(AuditMsg.class.getName(),
			request.getLocale());

		// Get the value of the properties object containing the selected
		// audited objects to delete.
		Vector deletedItems = (Vector)getCachedObject(pageInfo, "", "selectedItemsKey");

		if (deletedItems != null)
		{
			MessageFormat msgFmt = new MessageFormat(auditRb.getString("SURE_NO_AUDIT_OBJECTS"));

			Object[] args =
			{String.valueOf(deletedItems.size())};

			return msgFmt.format(args);
		}

		return "";

	}

	/**
	 * Get the context for the audited object delete operation
	 * 
	 * @return AdminObjectContext the context for the delete operation
	 */
	protected AdminObjectContext getContextForOperation(PageInfo pageInfo)
	{

		pageInfo.getServletRequest();

		// Get the value of the properties object containing the selected
		// audited objects to delete.
		Vector deletedItems = (Vector)getCachedObject(pageInfo, "", "selectedItemsKey");

		if (deletedItems != null)
		{
			AdminObjectContext context = new AdminObjectContext();
			context.setContextAttribute("deleteObjectType", "objectType");
			context.setContextAttribute("deleteObjects", deletedItems);
			return context;
		}

		return null;
	}

	/**
	 * Deletes a set of audited objects from the database
	 */
	protected String onDoDelete(PageInfo pageInfo)
	{
		AdminObjectContext context = getContextForOperation(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();

		AuditObjectItem auobjItem = getAuditObjectBean(pageInfo);

		// Get a handle to the command handler associated with the bean.
		DBObjectCommandHandler commHandler = auobjItem.getCommandHandler();

		NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		ResourceBundle auditRb = NLSUtil.getBundle(AuditMsg.class.getName(), request);
		String url;
		HashMap props = new HashMap();
		props.put("event", "redisplay");
		props.put("subTabIndex", request.getParameter("subTabIndex"));
		boolean opSuccess = true;

		try
		{
			// Perform the delete.
			if (commHandler != null)
			{
				commHandler.commandIssued("MULTI_DELETE",
					getEMConnection(pageInfo), context);
			}
		}
		catch (Exception e)
		{
			opSuccess = false;
			props.put("operation_failed", e.getMessage());
		}

		if (opSuccess)
			props.put("operation_successful", auditRb.getString("SUCCESS_REMOVE_AUDITED_OBJS"));

		url = URLUtil.getURL(request.getContextPath() + "/console/database/security/auditHome",
			props);

		url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);

		setPageForward(pageInfo, new PageForward(url, true));
		return null;

	}

	/**
	 * Get the audit object bean, creating and initializing a new one if none is cached.
	 * 
	 * @return AuditObjectItem The audit object bean.
	 */
	protected AuditObjectItem getAuditObjectBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		AuditObjectItem bean = (AuditObjectItem)getCachedObject(pageInfo, "auditObjectItem");
		String event = request.getParameter("event");
		event = event == null ? "" : event;

		// The bean is not cached so instantiate a new one.
		if (bean == null)
		{
			// Grab the owner, name, type and options of the audited object
			// from the request.
			String owner = request.getParameter("auditOwner");
			String name = request.getParameter("auditName");
			String type = request.getParameter("auditType");
			String options = request.getParameter("auditOptions");

			try
			{
				if (event.equals("createAuditObj"))
				{
					bean = (AuditObjectItem)AdminObjectFactory.getObjectForCreate(AuditObjectItem.class
						.getName());
				}
				else if (event.equals("delete"))
				{
					bean = new AuditObjectItem();
					bean.setDeleteMode();
				}
				else
				{
					bean = new AuditObjectItem();
				}

				if (owner != null)
					bean.setOwner(owner);

				if (name != null)
					bean.setName(name);

				if (type != null)
					bean.setSelectedAuditObject(type);

				if (options != null)
				{
					bean.setAuditedOptions(options);
				}

				// Set the connection for the bean.
				bean.setEMConnection(getEMConnection(pageInfo));

				// Set the locale
				bean.setLocale(NLSUtil.getClientLocale(request));

				// Set the user name information.
				bean.setLoginName(DBLoginUtil.getUsername(request));

				// By this point we have the connection and locale information
				// so let's perform any necessary initialization.
				bean.initialize();

			}
			catch (AdminObjectException e)
			{
				// We do not have the connection set up or some other error
				// occurred. The error is shown, and the bean is not cached, so a
				// later request initializes it again.
				ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());
				Hashtable errors = new Hashtable();
				errors.put("titleText", rb.getString("ERRORS"));
				errors.put("mainText", String.valueOf(e.getMessage()));
				request.setAttribute("errors", errors);
				return bean;
			}

		}

		setCachedObject(pageInfo, "auditObjectItem", bean);
		setCachedObject(pageInfo, "mainEmoBean", bean);
		return bean;
	}

	/**
	 * Get the bean for the given page.
	 * 
	 * @param pageInfo
	 *            PageInfo
	 * @return Object
	 */
	protected Object getBean(PageInfo pageInfo)
	{
		return getAuditObjectBean(pageInfo);
	}

	/**
	 * Set request level attributes for the given page.
	 * 
	 * @param pageInfo
	 *            PageInfo
	 */
	protected void setRequestAttributes(PageInfo pageInfo)
	{
		super.setRequestAttributes(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);
		String pageName = pageInfo.getFileName();

		ResourceBundle.getBundle(AuditMsg.class.getName(), request.getLocale());

		if (pageName != null)
		{

			if (pageName.equals("/database/security/audit/createAuditObjPage"))
			{

				AuditObjectItem bean = getAuditObjectBean(pageInfo);
				bean.setHeader(bean.getCreateHeader());
				request.setAttribute("auditObjBean", bean);
			}

			else if (pageName.equals("/database/security/audit/deleteConfirmation"))
			{
				request.setAttribute("mainEmoBean", getAuditObjectBean(pageInfo));
			}

		}
	}

	/**
	 * Set the SQL error so the error handling jsp can display it.
	 * 
	 * @param pageInfo
	 *            PageInfo
	 * @param ex
	 *            Exception
	 */
	private void setSQLErrorToRequest(PageInfo pageInfo, SQLException ex)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());

		// Set the error messages.
		Hashtable sqlerror = new Hashtable();
		sqlerror.put("titleText", rb.getString("SQL_ERROR"));
		sqlerror.put("mainText", ex.getMessage());
		request.setAttribute("errors", sqlerror);
	}

	/**
	 * Set the navigator links for the bread crumbs trail, based on the current list of displayed
	 * items. Get the navigator path.
	 * 
	 * @param pageInfo
	 *            PageInfo
	 * @return Link[]
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		Vector links = new Vector();

		DBObjectLinkFactory.addTargetLinks(pageInfo, links, 5);

		// Add the "Auditing" link.
		Link tmplink = new Link();
		ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
		ResourceBundle.getBundle(AuditMsg.class.getName(), request.getLocale());
		tmplink.setName(rb.getString("AUDIT_SETTINGS"));
		tmplink.setText(rb.getString("AUDIT_SETTINGS"));
		links.addElement(tmplink);

		// perform appending on the last link. This is done to insure all the
		// correct parameters are added to the URL.
		Link lastLink = (Link)links.lastElement();
		if (lastLink != null)
		{
			String url = request.getContextPath() + "/console/database/security/auditHome";
			url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", pageInfo
				.getServletRequest());
			url = appendURLParam(url, "subTabIndex", "1");
			url = appendURLParam(url, "event", "redisplay");
			lastLink.setDestination(url);
		}

		// add a link for the current page header
		tmplink = new Link();
		tmplink.setText(getAuditObjectBean(pageInfo).getHeader());
		links.addElement(tmplink);

		Link path[] = new Link[links.size()];
		links.copyInto(path);
		return path;
	}

	/**
	 * Reset the bean information for a given page.
	 * 
	 * @param pageInfo
	 *            PageInfo
	 */
	protected void resetBean(PageInfo pageInfo)
	{
		removeCachedObject(pageInfo, "auditObjectItem");
		removeCachedObject(pageInfo, "backURL");
		removeCachedObject(pageInfo, "deleteURL");
		super.resetBean(pageInfo);
	}

	protected Hashtable onSubmitForm(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		String pageName = request.getParameter("pageName");
		Hashtable errors = new Hashtable();

		pageName = pageName == null ? "" : pageName;

		if (pageName.equals("/database/security/audit/createAuditObjPage"))
		{
			AuditObjectItem bean = getAuditObjectBean(pageInfo);

			// Need to handle the special parameters
			// that need to be combined together as Vectors for
			// the bean to process. 

			// Grab the availableObjectOptions Vector from the request.
			String availOptions = request.getParameter("objAuditOptions:leading:items");

			if (availOptions != null)
			{

				StringTokenizer tokenizer = new StringTokenizer(availOptions, ";");
				Vector options = new Vector();

				while (tokenizer.hasMoreTokens())
				{
					options.addElement(tokenizer.nextToken());
				}

				bean.setAvailableObjectOptions(options);
			}

			// Grab the selectedObjectOptions Vector from the request.
			String selectedOptions = request.getParameter("objAuditOptions:trailing:items");

			if (selectedOptions != null)
			{

				StringTokenizer tokenizer = new StringTokenizer(selectedOptions, ";");
				Vector options = new Vector();

				while (tokenizer.hasMoreTokens())
				{
					options.addElement(tokenizer.nextToken());
				}

				bean.setSelectedObjectOptions(options);
			}

			// Set the property values from the request
			BeanUtils.setPropertiesFromRequest(bean, request, errors);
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

	protected Hashtable onApply(PageInfo pageInfo)
		throws ServletException, IOException
	{
		Hashtable errors = super.onApply(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();
		AuditObjectItem bean = getAuditObjectBean(pageInfo);

		if (request.getAttribute("mode").equals("create"))
		{
			if (bean.isCreateInContext())
			{
				String cancelurl = "";
				String requestCancelUrl = request.getParameter("cancelURL");

				if (requestCancelUrl != null && isLocalURL(requestCancelUrl, request))
				{
					cancelurl = requestCancelUrl;
				}
				else
				{
					cancelurl = (String)this.getCachedObject(pageInfo, "cancelURL");

					if (cancelurl == null)
						cancelurl = (String)request.getSession(true).getAttribute("cancelURL");
				}

				ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
				ResourceBundle auditRb = NLSUtil.getBundle(AuditMsg.class.getName(), request);

				MessageFormat fmt = new MessageFormat(auditRb.getString("OBJECT_AUDITED_SUCCESS"));
				Object[] args =
				{rb.getString(bean.getSelectedAuditObject()),
					BeanUtils.prepForDisplay(bean.getOwner())
						+ "."
						+ BeanUtils.prepForDisplay(bean.getName())};
				String url = appendURLParam(cancelurl, "operation_successful", fmt.format(args));
				setPageForward(pageInfo, new PageForward(ParamUtil.appendParams(url,
					"target,type,cmeTarget,cmeType", request), true));
			}
		}

		return errors;
	}

	/**
	 * Whether the given URL is relative or points to the host serving this request.
	 */
	private static boolean isLocalURL(String url, HttpServletRequest request)
	{
		try
		{
			URI uri = new URI(url);
			if (uri.getScheme() == null && uri.getRawAuthority() == null)
				return !url.startsWith("//");
			String scheme = uri.getScheme();
			return scheme != null
				&& ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& uri.getHost() != null
				&& uri.getHost().equalsIgnoreCase(request.getServerName());
		}
		catch (URISyntaxException e)
		{
			return false;
		}
	}

	protected String onDelete(PageInfo pageInfo)
		throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		String deleteMsg = getDeleteMsg(pageInfo);

		if (deleteMsg != null)
		{
			Hashtable hashtable = new Hashtable();
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

			// Set the messages.
			hashtable.put("titleText", rb.getString("CONFIRMATION"));
			hashtable.put("msgText", deleteMsg);
			request.setAttribute("msgTable", hashtable);

			String deleteURL = request.getParameter("deleteURL");
			request.setAttribute("deleteURL", deleteURL);

			String backURL = request.getParameter("backURL");
			request.setAttribute("backURL", backURL);

			AuditObjectItem bean = getAuditObjectBean(pageInfo);
			AuditCommandHandler commHandler = bean.getCommandHandler();

			try
			{
				bean.setDeleteSQLs(commHandler.getDeleteSQLs(getContextForOperation(pageInfo)));
			}
			catch (Exception exception)
			{

			}

			setCachedObject(pageInfo, "backURL", request.getParameter("backURL"));
			setCachedObject(pageInfo, "deleteURL", request.getParameter("deleteURL"));

			return "/database/security/audit/deleteConfirmation";
		}

		else
		{
			return null;
		}
	}

}
