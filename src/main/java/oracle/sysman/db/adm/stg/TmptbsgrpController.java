/*
 * Drives the pages for creating, editing and viewing a temporary tablespace group: the general
 * page, the read-only view page, the page for adding and removing tablespaces, and a delete
 * confirmation page. Two objects are cached per page session and shared by every handler: the
 * group bean and a tablespace table data source built from that group. onSubmitForm copies request
 * values into the group, validates them and parses the shuttle lists. handleApply runs
 * onSubmitForm, then onApply to commit, then builds the message or forward. resetBean clears both
 * cached objects, so the next access rebuilds them from the superclass bean.
 */
package oracle.sysman.db.adm.stg;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.TmptbsgrpMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.storage.tmptbsgrp.TbsTableDS;
import oracle.sysman.emo.adm.storage.tmptbsgrp.TmptbsGroup;
import oracle.sysman.emo.adm.storage.tmptbsgrp.TmptbsgrpAttributes;

public class TmptbsgrpController extends StorageObjectController {
	/**
	 * Each page path is returned by the handlers as the next page to show. It is also compared
	 * against the pageName request parameter or pageInfo.getFileName() to choose behaviour.
	 */
	private static String SHOWSQL_PAGE = "/database/showSQL";

	private static String GENERAL_PAGE = "/database/storage/tmptbsgrp/generalPage";

	private static String SELTBS_PAGE = "/database/storage/tmptbsgrp/addDelTmptbsPage";

	private static String DELCONFIRM_PAGE = "/database/storage/tmptbsgrp/delconfirmation";

	private static String VIEW_TMPTBSGRP_PAGE = "/database/storage/tmptbsgrp/viewTmpgrpPage";

	/**
	 * Cache key for the group bean. The same string is also used as the request attribute name in
	 * setRequestAttributes.
	 */
	private static final String OBJECT_BEAN = "objectBean";

	/**
	 * Used both as the cache key for the tablespace table and as its request attribute name.
	 */
	private static final String TBSLIST_BEAN = "tbsBean";

	/**
	 * The page name is read from the cache, not the request. Pages other than the general, view
	 * and selection pages, such as the delete confirmation, get a null topic.
	 */
	protected String getHelpTopic(PageInfo pageInfo)
	{
		String helpTopic = null;
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);
		String pageName = (String) getCachedObject(pageInfo, "pageName");
		if (pageName == null)
			return null;

		if (pageName.equals(GENERAL_PAGE))
		{
			helpTopic = "oemdba_consens_temporary_tablespace_group_page";
		}
		else if (pageName.equals(VIEW_TMPTBSGRP_PAGE))
		{
			helpTopic = "oemdba_consens_temporary_tablespace_group_view_page";
		}
		else if (pageName.equals(SELTBS_PAGE))
		{
			helpTopic = "oemdba_consens_temporary_tablespaces_add_remove_page";
		}

		return helpTopic;
	}

	protected TbsTableDS getTbsBean(PageInfo pageInfo)
	{
		return getTbsBean(pageInfo, false);
	}

	/**
	 * The table is built lazily and then reused from the cache. isView therefore only matters on
	 * the call that builds it: if the general page built it first, the view page gets that same
	 * instance. A build failure is not cached, so the next call tries again.
	 */
	protected TbsTableDS getTbsBean(PageInfo pageInfo, boolean isView)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);

		TbsTableDS ds = (TbsTableDS) getCachedObject(pageInfo, TBSLIST_BEAN);
		if (ds == null)
		{
			TmptbsGroup tmptbsgrp = getTmptbsgrpBean(pageInfo);
			try
			{
				ds = new TbsTableDS(tmptbsgrp, isView);
				ds.setLocale(NLSUtil.getClientLocale(request));
				ds.setColumnNames();
				setCachedObject(pageInfo, TBSLIST_BEAN, ds);
			}
			catch (AdminObjectException e)
			{
				// On failure the SQL error is put in the request as "errors" and null is returned.
				// Callers that dereference the result need the build to have succeeded.
				Hashtable errors = new Hashtable();
				ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
				errors.put("titleText", rb.getString("SQL_ERROR"));
				errors.put("mainText", e.getMessage());
				request.setAttribute("errors", errors);
				return null;
			}
		}
		return ds;
	}

	protected String getDefaultPage()
	{
		return GENERAL_PAGE;
	}

	/**
	 * Adds default bean attribute values to the HttpServletRequst. Subclasses
	 * will most likely want to override this for their particular mapping.
	 */
	protected void setRequestAttributes(PageInfo pageInfo)
	{
		super.setRequestAttributes(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);
		String pageName = pageInfo.getFileName();

		TmptbsGroup tmptbsgrp = getTmptbsgrpBean(pageInfo);
		// Every page gets the group as "objectBean". Only the general and view pages also get the
		// tablespace table, built read-only when the view page is the one that builds it.
		if (pageName.equals(GENERAL_PAGE) || pageName.equals(VIEW_TMPTBSGRP_PAGE))
		{
			request.setAttribute("objectBean", tmptbsgrp);

			if (pageName.equals(VIEW_TMPTBSGRP_PAGE))
				request.setAttribute(TBSLIST_BEAN, getTbsBean(pageInfo, true));
			else
				request.setAttribute(TBSLIST_BEAN, getTbsBean(pageInfo, false));
		}
		else
		{
			request.setAttribute("objectBean", tmptbsgrp);
		}
		// Records which flow the user is in under "from": VTTG for the view page, ETTG for an edit
		// event and CTTG for a create event on the general page. Any other event leaves the
		// earlier marker in place.
		String lEvent = request.getParameter("event");

		if (pageName.equals(VIEW_TMPTBSGRP_PAGE))
		{
			RootController.setCachedObject(pageInfo, TmptbsgrpController.class.getName(), "from", "VTTG");
		}
		else if (pageName.equals(GENERAL_PAGE))
		{
			if ("edit".equals(lEvent))
				RootController.setCachedObject(pageInfo, TmptbsgrpController.class.getName(), "from", "ETTG");
			else if ("create".equals(lEvent))
				RootController.setCachedObject(pageInfo, TmptbsgrpController.class.getName(), "from", "CTTG");
		}

		String oname = tmptbsgrp.getName();
		// A blank or null name does not overwrite an earlier cached group name.
		if (oname != null && !oname.trim().equals(""))
		{
			RootController.setCachedObject(pageInfo, TmptbsgrpController.class.getName(), "ttgName", oname);
		}

		request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(
				DBObjectMsg.class.getName(), request)));

		request.setAttribute("tmptbsgrpBundle", new BundleDataObject(NLSUtil.getBundle(
				TmptbsgrpMsg.class.getName(), request)));

		request.setAttribute("mainEmoBean", tmptbsgrp);
	}

	/**
	 * Equals is called on the pageName request parameter, so the parameter must be present.
	 */
	protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");
		String source = request.getParameter("source");
		super.handleGoto(pageInfo);
		if (pageName.equals(VIEW_TMPTBSGRP_PAGE))
		{
			request.setAttribute("viewmode", "true");
			return VIEW_TMPTBSGRP_PAGE;
		}
		else if (pageName.equals(GENERAL_PAGE))
		{
			// Dropping the cached table forces a fresh non-view table built from the current
			// group. Any read-only table left over from the view page is not reused on the
			// editable page.
			setCachedObject(pageInfo, TBSLIST_BEAN, null);
			request.setAttribute(TBSLIST_BEAN, getTbsBean(pageInfo, false));
			return pageName;
		}
		else
		{
			return pageName;
		}
	}

	/**
	 * Returns the tablespace table bean when the request comes from the
	 * tablespace table on the general or view page, otherwise the temporary
	 * tablespace group bean.
	 */
	protected Object getBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");

		// Any named page other than the general and view pages always works on the group bean. A
		// missing pageName falls through to the source check.
		if (pageName != null && !pageName.equals(GENERAL_PAGE) && !pageName.equals(VIEW_TMPTBSGRP_PAGE))
		{
			return getTmptbsgrpBean(pageInfo);
		}
		String source = request.getParameter("source");
		if (source != null && !source.equals(""))
		{
			if (source.equals("tbsTableUI"))
			{
				return getTbsBean(pageInfo);
			}
		}
		return getTmptbsgrpBean(pageInfo);
	}

	/**
	 * The cached group is used first, and the superclass bean is the fallback. Null is returned if
	 * neither exists or the client locale is unknown. Otherwise each call refreshes locale,
	 * header, target name and database type from the current request and caches the group again.
	 */
	protected TmptbsGroup getTmptbsgrpBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);

		String targetName = request.getParameter("target");
		String dbType = request.getParameter("type");

		TmptbsGroup tmptbsgrp = (TmptbsGroup) getCachedObject(pageInfo, OBJECT_BEAN);
		if (tmptbsgrp == null)
		{
			tmptbsgrp = (TmptbsGroup) super.getBean(pageInfo);
		}
		if (tmptbsgrp == null || NLSUtil.getClientLocale(request) == null)
			return null;

		if (tmptbsgrp != null)
		{
			tmptbsgrp.setLocale(NLSUtil.getClientLocale(request));
			String otype = getString("TMPTBSGRP", pageInfo);
			String oname = tmptbsgrp.getName();
			tmptbsgrp.setHeader(getHeader(pageInfo, otype, oname));
			tmptbsgrp.setTargetName(targetName);
			tmptbsgrp.setDBType(dbType);
		}
		setCachedObject(pageInfo, OBJECT_BEAN, tmptbsgrp);
		return tmptbsgrp;
	}

	/**
	 * Returns null only when no bean is available. Otherwise it returns a table that is empty when
	 * nothing failed. Field copying only happens for the group bean on the general page.
	 */
	protected Hashtable onSubmitForm(PageInfo pageInfo)
	{
		Object bean = getBean(pageInfo);
		if (bean == null)
			return null;
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");
		Hashtable errors = new Hashtable();

		if (bean instanceof TmptbsGroup)
		{
			if (GENERAL_PAGE.equals(pageName))
			{
				// When creating, or when editing a group that was not originally the database
				// default, "defaultTemp" is passed as an extra property to
				// setPropertiesFromRequest. Editing a group that already was the default omits it.
				if (((TmptbsGroup) bean).isCreating()
						|| (((TmptbsGroup) bean).isEditing() && !((((TmptbsgrpAttributes) ((TmptbsGroup) bean)
								.getOriginalAttributes())).defaultfordb)))
				{
					Vector defcheckbox = new Vector();
					defcheckbox.addElement("defaultTemp");
					BeanUtils.setPropertiesFromRequest(bean, request, errors, defcheckbox);
				}
				else
				{
					BeanUtils.setPropertiesFromRequest(bean, request, errors);
				}
			}
		}

		if (pageName != null)
		{
			if (pageName.equals(GENERAL_PAGE))
			{
				if (bean instanceof TmptbsGroup)
					((TmptbsGroup) bean).validate(errors);
			}
			else if (pageName.equals(SELTBS_PAGE))
			{
				// The shuttle posts names joined by semicolons. For example "TEMP1;TEMP2" becomes
				// the list [TEMP1, TEMP2], and a missing parameter gives an empty list.
				String tbslist = request.getParameter("foobar:trailing:items");

				// A group marked as default may not be left with no selected tablespace. In that
				// case the error is recorded and neither list is updated.
				if (getTmptbsgrpBean(pageInfo).getDefaultTemp() && (tbslist == null || tbslist != null && tbslist.length() == 0))
				{
					errors.put("addTbs", "Default temporary tablespace group must contain atleast one temporary tablespace");
				}
				else
				{
					Vector list = new Vector();
					if (tbslist != null)
					{
						StringTokenizer tokenizer = new StringTokenizer(tbslist, ";");
						while (tokenizer.hasMoreTokens())
							list.addElement(tokenizer.nextToken());
					}
					getTmptbsgrpBean(pageInfo).setSelectedTbsNames(list);
					// The table's rows are replaced with the newly selected tablespace objects, so
					// the general page shows the new selection.
					getTbsBean(pageInfo).setTbsList(getTmptbsgrpBean(pageInfo).getSelectedTbsObjects());

					String availtbslist = request.getParameter("foobar:leading:items");
					Vector availlist = new Vector();
					if (availtbslist != null)
					{
						StringTokenizer tokenizer = new StringTokenizer(availtbslist, ";");
						while (tokenizer.hasMoreTokens())
							availlist.addElement(tokenizer.nextToken());
					}
					getTmptbsgrpBean(pageInfo).setAvailableTbsNames(availlist);
				}
			}
		}

		// Asking for the SQL preview on the general page adds an empty-table check on top of
		// normal validation.
		if (GENERAL_PAGE.equals(pageName) && "showSql".equals(pageInfo.getServletRequest().getParameter("event")))
		{
			// The group's tablespace table must not be empty
			if (bean instanceof TmptbsGroup)
			{
				if (((TmptbsGroup) bean).isTbsTableEmpty())
				{
					ResourceBundle rb = NLSUtil.getBundle(TmptbsgrpMsg.class.getName(), request);
					errors.put("tmptbsList", rb.getString("TBSLIST_EMPTY_ERROR"));
				}
			}
		}
		// A title and main text are added only when some field error exists, so callers treat an
		// empty table as success.
		if (errors != null && !errors.isEmpty())
		{
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			errors.put("titleText", rb.getString("VALIDATION_ERROR"));
			errors.put("mainText", rb.getString("CORRECT_ERROR"));
		}
		return errors;

	}

	/**
	 * Clearing both cached objects after the superclass reset makes the next getTmptbsgrpBean and
	 * getTbsBean calls rebuild them.
	 */
	protected void resetBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);
		super.resetBean(pageInfo);
		setCachedObject(pageInfo, OBJECT_BEAN, null);
		setCachedObject(pageInfo, TBSLIST_BEAN, null);
	}

	/**
	 * onApply runs only if the form is valid. An error table titled with the literal "Information"
	 * is shown as info instead of errors. An SQL error caches its main text. On any error the
	 * handler returns to the submitted page.
	 */
	protected String handleApply(PageInfo pageInfo) throws ServletException, IOException
	{
		Hashtable errors = onSubmitForm(pageInfo);
		if (errors == null || errors.isEmpty())
			errors = onApply(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);

		if (errors != null && !errors.isEmpty())
		{
			request.setAttribute("errors", errors);
			String title = (String) errors.get("titleText");
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			if (title != null && title.equals("Information")){
				setCachedError(pageInfo, null);
				request.setAttribute("errors", null);
				request.setAttribute("info", errors);	
			}
			else if (title != null && title.equals(rb.getString("SQL_ERROR")))
			{
				setCachedError(pageInfo, errors.get("mainText"));
			}
			onDelConfirmation(pageInfo);
			return request.getParameter("pageName");
		}
		setCachedError(pageInfo, null);
		// A successful create has already set a page forward in onApply, so null is returned here
		// and no message is built.
		String mode = (String) request.getAttribute("mode");
		if (mode != null && mode.equals("create"))
			return null;

		ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		// determine the success message to display
		Object bean = getMainBean(pageInfo);
		String objectType = getMainBeanType(bean);
		String oname = getMainBeanName(bean);
		String sname = getMainBeanSchema(bean);
		if (bean instanceof DBObject)
		{
			DBObject dbObject = (DBObject) bean;
			if (dbObject instanceof SchemaObject)
			{
				sname = BeanUtils.prepForDisplay(sname);
				oname = BeanUtils.prepForDisplay(oname);
			}
		}
		// A schema name is prefixed to the object name. For example, schema "SCOTT" and name "T1"
		// give "SCOTT.T1".
		if (sname != null && !sname.equals(""))
			oname = sname + "." + oname;
		if (objectType != null && !objectType.equals(""))
			objectType = rb.getString(objectType);
		// The modify message pattern is filled with the translated object type as {0} and the
		// object name as {1}.
		MessageFormat msgFmt = new MessageFormat(getModifyMessage(pageInfo), NLSUtil.getClientLocale(request));
		Object args[] =
		{ objectType, oname };
		String msg = msgFmt.format(args);

		Hashtable info = new Hashtable();

		info.put("titleText", rb.getString("UPDATE_MESSAGE"));
		info.put("mainText", msg);

		request.setAttribute("info", info);
		return request.getParameter("pageName");
	}

	/**
	 * The confirmation text is the group's delete warning followed directly by the
	 * CONFIRMATION_MSG string. The Back button leads to the general page.
	 */
	private String onDelConfirmation(PageInfo pageInfo) throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable hashtable = new Hashtable();
		ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		ResourceBundle rbt = NLSUtil.getBundle(TmptbsgrpMsg.class.getName(), request);
		hashtable.put("titleText", rb.getString("CONFIRMATION"));
		hashtable.put("msgText", getTmptbsgrpBean(pageInfo).getDeleteWarningMsg() + rbt.getString("CONFIRMATION_MSG"));

		request.setAttribute("msgTable", hashtable);
		request.setAttribute("oname", request.getParameter("oname"));
		request.setAttribute("otype", request.getParameter("otype"));
		request.setAttribute("backURL", GENERAL_PAGE);
		return DELCONFIRM_PAGE;
	}

	protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);
		TmptbsGroup tmpgrp = null;
		Hashtable errors = new Hashtable();

		tmpgrp = getTmptbsgrpBean(pageInfo);
		// When isEditingandtbssizeZero holds, the group is committed on its own. On success the
		// user is forwarded to the database objects search page with redisplay, otype tmptbsgrp
		// and the group's implicit-delete message, and the rest of this method is skipped.
		if (tmpgrp.isEditingandtbssizeZero())
		{
			try
			{
				tmpgrp.commit();
			}
			catch (Exception e)
			{
				ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
				errors.put("titleText", rb.getString("SQL_ERROR"));
				errors.put("mainText", e.getMessage());
			}
			if ((errors != null && errors.isEmpty()) || errors == null)
			{
				HashMap hmForwardUrl = new HashMap();
				hmForwardUrl.put("operation_successful", getTmptbsgrpBean(pageInfo).getImplicitDeleteMsg());
				hmForwardUrl.put("event", "redisplay");
				hmForwardUrl.put("otype", "tmptbsgrp");
				String forwardUrl = URLUtil.getURL(resolveURLPrefix(pageInfo, "/database/databaseObjectsSearch"),
						hmForwardUrl);
				// Copies the target, type, cmeTarget and cmeType request parameters onto the
				// forward URL so the search page keeps the same target.
				forwardUrl = ParamUtil.appendParams(forwardUrl, "target,type,cmeTarget,cmeType", request);
				PageForward pageFwd = new PageForward(forwardUrl, true);
				setPageForward(pageInfo, pageFwd);
			}
			return errors;
		}

		try
		{
			// The "mode" attribute is read by handleApply and below to tell a create from an edit.
			if (tmpgrp.isCreating())
				request.setAttribute("mode", "create");
			else
				request.setAttribute("mode", "edit");

			// Creating a group with no tablespaces yields a validation error and skips the commit.
			if (tmpgrp.isCreating() && tmpgrp.isTbsTableEmpty())
			{
				ResourceBundle rb = NLSUtil.getBundle(TmptbsgrpMsg.class.getName(), request);
				errors.put("tmptbsList", rb.getString("TBSLIST_EMPTY_ERROR"));
				ResourceBundle rbd = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
				errors.put("titleText", rbd.getString("VALIDATION_ERROR"));
				errors.put("mainText", rbd.getString("CORRECT_ERROR"));
			}
			else
			{
				tmpgrp.commit();
			}
			if (errors.isEmpty() && request.getAttribute("mode").equals("create"))
			{
				String cancelUrl = request.getParameter("cancelURL");
				// Only a cancelURL that starts with a single "/" is kept. For example
				// "/em/console" is kept, while null, "//host/x" or "/\x" are replaced by the
				// search page URL.
				if (!isLocalUrl(cancelUrl))
				{
					HashMap hmCancelUrl = new HashMap();
					hmCancelUrl.put("event", "redisplay");
					hmCancelUrl.put("otype", "tmptbsgrp");
					cancelUrl = URLUtil.getURL(resolveURLPrefix(pageInfo, "/database/databaseObjectsSearch"), hmCancelUrl);
					cancelUrl = ParamUtil.appendParams(cancelUrl, "target,type,cmeTarget,cmeType", request);
				}
				setPageForward(pageInfo,
						new PageForward(cancelUrl + "&" + "createOK" + "=true" + "&tmptbsgroup=true",
								true));
			}

		}
		catch (AdminObjectInfoException e)
		{
			errors = catchAdminObjectInfoException(e, pageInfo);
		}
		catch (AdminObjectException e)
		{
			errors.put("mainText", e.getMessage());
		}

		// The table's own apply runs only after the group committed without errors.
		if (errors == null || errors.isEmpty())
		{
			getTbsBean(pageInfo).apply();
		}

		return errors;
	}

	/**
	 * True for a non-null path beginning with "/" that does not begin with "//" or "/\\".
	 */
	private static boolean isLocalUrl(String url)
	{
		return url != null && url.startsWith("/") && !url.startsWith("//") && !url.startsWith("/\\");
	}

	/**
	 * The group and its table are reverted together so the general page shows consistent data.
	 */
	protected void onRevert(PageInfo pageInfo) throws ServletException, IOException
	{

		TmptbsGroup tmptbsgrp = getTmptbsgrpBean(pageInfo);
		tmptbsgrp.revert();
		getTbsBean(pageInfo, false).revert();

	}

	/**
	 * Maps each event to the next page. Unknown events return null.
	 */
	protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
	{
		if (event.equals("adddeltbs"))
		{
			return onModifyTbsList(pageInfo);
		}
		else if (event.equals("cancelAddTbs"))
			return GENERAL_PAGE;
		else if (event.equals("delconfirm"))
			return onDelConfirmation(pageInfo);
		else if (event.equals("view"))
			return VIEW_TMPTBSGRP_PAGE;
		else if (event.equals("finishAddTbs"))
			return onFinishAddTbs(pageInfo);
		else if (event.equals("redisplay"))
		{
			// Builds a cancel URL to the objects search page with the URL-encoded target type and
			// name, marked with lastEvent=create, then shows the general page.
			String targetType = URLUtil.encode(pageInfo.getServletRequest().getParameter("type"));
			String targetName = URLUtil.encode(pageInfo.getServletRequest().getParameter("target"));
			String otype = "TMPTBSGRP";
			String lCancelUrl = pageInfo.getServletRequest().getContextPath() + "/console/database/databaseObjectsSearch";

			HashMap<String, String> parameters = new HashMap<String, String>();

			// Add the standard parameters
			parameters.put("lastEvent", "create");
			parameters.put("event", "redisplay");
			parameters.put("type", targetType);
			parameters.put("target", targetName);
			parameters.put("objectType", otype);
			parameters.put("otype", otype);

			pageInfo.getServletRequest().setAttribute("cancelURL", URLUtil.getURL(lCancelUrl, parameters));
			return GENERAL_PAGE;
		}
		return null;
	}

	/**
	 * The general page must validate before the user is sent to the tablespace selection page. On
	 * errors the general page is shown again.
	 */
	protected String onModifyTbsList(PageInfo pageInfo) throws ServletException, IOException
	{
		Hashtable errors = onSubmitForm(pageInfo);
		if (errors != null && !errors.isEmpty())
		{
			pageInfo.getServletRequest().setAttribute("errors", errors);
			return GENERAL_PAGE;
		}
		return SELTBS_PAGE;
	}

	/**
	 * On errors the user stays on whichever page submitted the form.
	 */
	protected String onFinishAddTbs(PageInfo pageInfo)
	{
		Hashtable errors = onSubmitForm(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		if (errors != null && !errors.isEmpty())
		{
			request.setAttribute("errors", errors);
			return request.getParameter("pageName");
		}
		return GENERAL_PAGE;
	}

	// This method returns an array of Link elements based on the format made for
	// the
	// RootController class.
	public Link[] getNavigatorPath(PageInfo pageInfo)
	{
		// The breadcrumb is built from the target links (passing 4), the search result link, and a
		// final group link. That last link uses the add/remove page header on the selection page
		// and the normal group header elsewhere.
		TmptbsGroup tmptbsgrp = getTmptbsgrpBean(pageInfo);
		String tmp = "";

		ResourceBundle.getBundle(TmptbsgrpMsg.class.getName(), tmptbsgrp.getLocale());

		String otype = getString("TMPTBSGRP", pageInfo);
		String oname = tmptbsgrp.getName();
		String pageName = pageInfo.getFileName();

		Vector links = new Vector();

		DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
		DBObjectLinkFactory.addSearchResultLink(pageInfo, links);

		// Add the last link based on the current page
		if (pageName.equals(SELTBS_PAGE))
		{
			DBObjectLinkFactory.addTmptbsgrpLink(pageInfo, links, getTmptbsgrpBean(pageInfo).getAddTbsPageHeader());
		}
		else
			DBObjectLinkFactory.addTmptbsgrpLink(pageInfo, links, getHeader(pageInfo, otype, oname));

		Link[] path = new Link[links.size()];
		links.copyInto(path);

		return path;
	}

}
