/*
 * Drives the shared steps of a two-source change-management wizard on top of the generic wizard
 * controller. onEvent lets the superclass handle an event first and then routes the rest here:
 * scope-item redirects, list-of-values filter, select and update, schema-map row add and remove,
 * section show and hide, and table sort and navigate. The two pickers, the baseline-version picker
 * and the schema list of values, each keep a UI bean in the server-side cache. A filter event
 * creates or re-searches that bean and a select event caches the chosen value under a fixed key.
 * Subclasses then apply the cached value in handleLovUpdate, usually through
 * handleSelectSchemaLovUpdate.
 */
package oracle.sysman.dbTarget.db.changemgr.controller;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.dbTarget.db.changemgr.emo.comm.AbsTwoSourceWizBean;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMListOfValuesBean;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecListDescriptors;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecifyScope;
import oracle.sysman.dbTarget.db.changemgr.emo.compare.SelectBLVersionUI;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Subclasses must implement handleLovUpdate and may override isSelectBLEvent. Every handler casts
 * getBean's result to AbsTwoSourceWizBean without checking, so the subclass's bean must be of that
 * type.
 */
public abstract class AbsTwoSourceWizController extends CMWizController
{
	/**
	 * Cache key under which handleSelectBLLovSelect stores the chosen baseline name with its
	 * version appended.
	 */
	public static final String s_cachedSelectedBLKey = "selectedBLVersionFullName";

	/**
	 * Cache key for the schema name picked in the list of values; handleSelectSchemaLovSelect
	 * writes it and handleSelectSchemaLovUpdate reads it back.
	 */
	public static final String s_cachedSelectedListOfValuesKey = "selectedValue";

	/**
	 * Cache key for the owner of the chosen baseline, saved alongside the full name.
	 */
	public static final String s_cachedSelectedBLOwnerKey = "selectedBLVersionOwner";

	private String getRedirectURL(PageInfo pageInfo, String target, String type)
	{
		// Builds a URL back to the bean's console-relative URI with event=addScopeItems, so the
		// next request re-enters the wizard carrying the current context and checkbox state as
		// query parameters.
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();

		AbsTwoSourceWizBean bean = (AbsTwoSourceWizBean) getBean(pageInfo);

		String proxyPath = EMServletUtil.getConsoleServletPath(context);
		String controllerURL = proxyPath + bean.getConsoleRelativeURI();

		String cmCtxType = CMUIUtils.getParameterValue(request, "cmCtxType");
		String guid = CMUIUtils.getParameterValue(request, "guid");
		String specGuid = CMUIUtils.getParameterValue(request, "specGuid");
		String pageName = CMUIUtils.getParameterValue(request, "pageName");

		// Each optional parameter is added only when non-null, so absent request values are left
		// out of the URL rather than sent as empty.
		HashMap props = new HashMap(20, 1);
		if (cmCtxType != null)
		{
			props.put("cmCtxType", cmCtxType);
		}
		if (guid != null)
		{
			props.put("guid", guid);
		}

		if (specGuid != null)
		{
			props.put("specGuid", specGuid);
		}

		if (pageName != null)
		{
			props.put("pageName", pageName);
		}

		// From handleAddItemsRedirect, target and type are empty strings when there is no bean, so
		// they are still added, but with empty values.
		if (target != null)
		{
			props.put("target", target);
		}

		if (type != null)
		{
			props.put("type", type);
		}

		props.put("event", "addScopeItems");

		String ckboxName = null;
		String ckboxValue = null;

		// Copies every checkbox whose id belongs to the spec type, non-schema ids first and schema
		// ids next, keeping the value under the same name; unchecked boxes send no parameter and
		// are skipped.
		String[] ids = SpecListDescriptors.getNonSchemaTypeIDs(bean.getSpecType());
		for (int i = 0; i < ids.length; i++)
		{
			ckboxName = ids[i];
			ckboxValue = request.getParameter(ckboxName);
			if (ckboxValue != null)
			{
				props.put(ckboxName, ckboxValue);
			}
		}

		ids = SpecListDescriptors.getSchemaTypeIDs(bean.getSpecType());
		for (int i = 0; i < ids.length; i++)
		{
			ckboxName = ids[i];
			ckboxValue = request.getParameter(ckboxName);
			if (ckboxValue != null)
			{
				props.put(ckboxName, ckboxValue);
			}
		}

		ckboxValue = request.getParameter("PUBLIC_SYNONYM");
		if (ckboxValue != null)
		{
			props.put("PUBLIC_SYNONYM", ckboxValue);
		}
		
		ckboxValue = request.getParameter("grant");
		if (ckboxValue != null)
		{
			props.put("grant", ckboxValue);
		}
		
		ckboxValue = request.getParameter("initOra");
		// Unlike the other checkboxes, initOra is also dropped when it is the empty string.
		if (ckboxValue != null && !ckboxValue.equals(""))
		{
			props.put("initOra", ckboxValue);
		}
		
		// Adds the database global context parameters before the map is turned into the query
		// string.
		CMLinkUtils.putDBGblCtx(props);

		return URLUtil.getURL(controllerURL, props);
	}

	/**
	 * Subclasses override this method to recognize select baseline events.
	 */
	public boolean isSelectBLEvent(String source, String page)
	{
		// With this default, handleLovFilter and handleLovSelect in this class skip the baseline
		// branch and test only isListOfValueEvent.
		return false;
	}

	public boolean isListOfValueEvent(String source, String page)
	{
		// True when the picker was opened from a schema1 or schema2 field, or when the request
		// comes from the list-of-values page itself, as a search or selection posted from that
		// page does.
		return ("schema1".equals(source) || "schema2".equals(source) || "/database/changemgr/cmListOfValues"
				.equals(page));
	}

	protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
	{
		// A non-null page from the superclass wins, so an event the base wizard already handles
		// never reaches the handlers below.
		String newPage = super.onEvent(event, pageInfo);
		if (newPage != null)
		{
			return newPage;
		}

		if ("addScopeItemsRedirect".equals(event))
		{
			newPage = handleAddItemsRedirect(pageInfo);
		}
		else if ("lovFilter".equals(event))
		{
			newPage = handleLovFilter(pageInfo);
		}
		else if ("lovSelect".equals(event))
		{
			newPage = handleLovSelect(pageInfo);
		}
		else if ("lovUpdate".equals(event))
		{
			newPage = handleLovUpdate(pageInfo);
		}
		else if ("removeSchmMapRow".equals(event))
		{
			newPage = handleRemoveSchmMapRow(pageInfo);
		}
		else if ("show".equals(event) || "hide".equals(event))
		{
			newPage = handleHideShow(event, pageInfo);
		}
		else if ("addRows".equals(event))
		{
			newPage = handleAddRows(pageInfo);
		}

		// Null for any event not listed here.
		return newPage;
	}

	protected String handleLovFilter(PageInfo pageInfo)
	{
		String newPage = null;
		HttpServletRequest request = pageInfo.getServletRequest();

		String page = request.getParameter("pageName");
		String source = request.getParameter("source");
		// The baseline test runs first, so a subclass whose isSelectBLEvent also matches a schema
		// source takes the baseline path. Null is returned when neither test matches.
		if (isSelectBLEvent(source, page))
		{
			newPage = handleSelectBLLovFilter(pageInfo);
		}
		else if (isListOfValueEvent(source, page))
		{
			newPage = handleSelectSchemaLovFilter(pageInfo);
		}
		return newPage;
	}

	public String handleSelectBLLovFilter(PageInfo pageInfo)
	{
		SelectBLVersionUI lovBean = null;
		HttpServletRequest request = pageInfo.getServletRequest();
		String searchValue = CMUIUtils.getParameterValue(request, "searchText");
		String pageName = CMUIUtils.getParameterValue(request, "pageName");

		// No pageName means the picker is being opened fresh, so a new bean replaces any cached
		// one. Otherwise the cached bean is searched again with the trimmed text, and a null
		// search text becomes "".
		if (pageName == null)
		{
			lovBean = getNewSelectBLVersionBean(pageInfo);
		}
		else
		{
			lovBean = getExistingBLVersionBean(pageInfo);
			if (lovBean != null)
			{
				lovBean.setSearchFieldValue(searchValue == null ? "" : searchValue.trim());
				lovBean.doSearch();
			}
		}
		// If the cached bean has been lost, the attribute is set to null and the picker page still
		// renders.
		request.setAttribute("selectBLVersionBean", lovBean);

		return "/database/changemgr/selectBLVersion";
	}

	public SelectBLVersionUI getExistingBLVersionBean(PageInfo pageInfo)
	{
		SelectBLVersionUI lovBean = (SelectBLVersionUI) getCachedObject(pageInfo, "selectBLVersionBean");
		if (lovBean != null)
		{
			// The cached bean outlives the request, so it is re-pointed at the current request and
			// context before use.
			lovBean.updateRequestNContext(pageInfo.getServletRequest(), pageInfo.getServletContext());
		}
		return lovBean;
	}

	public SelectBLVersionUI getNewSelectBLVersionBean(PageInfo pageInfo)
	{
		SelectBLVersionUI lovBean = new SelectBLVersionUI(pageInfo.getServletRequest(), pageInfo
				.getServletContext());
		setCachedObject(pageInfo, "selectBLVersionBean", lovBean);
		return lovBean;
	}

	public String handleSelectSchemaLovFilter(PageInfo pageInfo)
	{
		CMListOfValuesBean lovBean = null;
		HttpServletRequest request = pageInfo.getServletRequest();
		String searchValue = CMUIUtils.getParameterValue(request, "searchText");
		String pageName = CMUIUtils.getParameterValue(request, "pageName");

		// Here the choice is made by page name instead: only a request posted from the
		// list-of-values page reuses the cached bean, and any other page starts a new one.
		if ("/database/changemgr/cmListOfValues".equals(pageName))
		{
			lovBean = getExistingListOfValuesBean(pageInfo);
			if (lovBean != null)
			{
				lovBean.setSearchFieldValue(searchValue == null ? "" : searchValue.trim());
				lovBean.doSearch();
			}
		}
		else
		{
			lovBean = getNewListOfValuesBean(pageInfo);
		}
		request.setAttribute("cmListOfValuesBean", lovBean);

		return "/database/changemgr/cmListOfValues";
	}

	public CMListOfValuesBean getExistingListOfValuesBean(PageInfo pageInfo)
	{
		CMListOfValuesBean lovBean = (CMListOfValuesBean) getCachedObject(pageInfo, "cmListOfValuesBean");
		if (lovBean != null)
		{
			lovBean.updateRequestNContext(pageInfo.getServletRequest(), pageInfo.getServletContext());
		}
		return lovBean;
	}

	public CMListOfValuesBean getNewListOfValuesBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();
		String source = CMUIUtils.getParameterValue(request, "source");
		int rowIndex = -1;
		try
		{
			// The row index comes from a parameter named after the source; for source "schema1" it
			// reads "schema1:rowIndex", so "3" gives 3. A missing or non-numeric value leaves it
			// at -1.
			rowIndex = Integer.parseInt(CMUIUtils.getParameterValue(request, source + ":" + "rowIndex"));
		}
		catch (Throwable t)
		{
		}

		CMListOfValuesBean lovBean = new CMListOfValuesBean(request, context, source, rowIndex,
				(AbsTwoSourceWizBean) getBean(pageInfo));
		// Replaces any earlier list-of-values bean, so a later lovUpdate applies to this source
		// and row.
		setCachedObject(pageInfo, "cmListOfValuesBean", lovBean);
		return lovBean;
	}

	protected String handleRemoveSchmMapRow(PageInfo pageInfo)
	{
		AbsTwoSourceWizBean bean = null;
		String rowIndex = null;

		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = CMUIUtils.getParameterValue(request, "pageName");
		rowIndex = CMUIUtils.getParameterValue(request, "rowIndex");
		int index = -1;
		try
		{
			// A missing or non-numeric rowIndex throws NumberFormatException before anything is
			// removed; the catch below swallows it and the same page is returned.
			index = Integer.parseInt(rowIndex);
			bean = (AbsTwoSourceWizBean) getBean(pageInfo);

			if (bean != null)
			{
				GenDataObjectList items = (GenDataObjectList) bean.getSchemaMap();
				if (items != null)
				{
					items.removeItem(index);
					// Reset the table paging if the current value is out of range
					if (bean.getMapSchemasTableValue() > items.getMax())
					{
						items.setStart(0);
						bean.setValue(1);
					}
				}
			}
		}
		catch (NumberFormatException nfe)
		{
			// Do nothing
		}

		// Must refresh page after removing row
		return pageName;
	}

	protected String handleAddRows(PageInfo pageInfo)
	{
		String pageName = null;

		HttpServletRequest request = pageInfo.getServletRequest();
		pageName = CMUIUtils.getParameterValue(request, "pageName");
		AbsTwoSourceWizBean compareBean = (AbsTwoSourceWizBean)getBean(pageInfo);

		// Adds rows only when a bean is cached; the page is refreshed in either case.
		if (compareBean != null)
		{
			compareBean.addRows();
		}

		// Must refresh page after adding row
		return pageName;
	}

	protected String handleHideShow(String event, PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = CMUIUtils.getParameterValue(request, "pageName");

		AbsTwoSourceWizBean bean = (AbsTwoSourceWizBean) getBean(pageInfo);

		if (bean != null)
		{
			String id = CMUIUtils.getParameterValue(pageInfo.getServletRequest(), "source");
			// The event's source decides which section changes: "mappedSchemaHeader" toggles the
			// schema map and "nonSchemaOTypesHeader" toggles the non-schema object types of the
			// scope. A show event passes true and hide passes false; any other source changes
			// nothing.
			if ("mappedSchemaHeader".equals(id))
			{
				bean.discloseSchemaMap("show".equals(event));
			}
			else if ("nonSchemaOTypesHeader".equals(id))
			{
				SpecifyScope ss = null;
				if (bean != null && (ss = bean.getSpecifyScope()) != null)
				{
					ss.discloseNonSchemaOTypes("show".equals(event));
				}
			}
		}

		// Must refresh page after hide or show
		return pageName;
	}

	protected String handleUIXTableSort(PageInfo pageInfo, String source)
	{
		// Only the two picker tables are sorted here; every other table id goes to the superclass
		// sort after trimming.
		source = source.trim();
		if (!"selectBLVersionTable".equals(source) && !"listOfValuesTable".equals(source))
		{
			return super.handleUIXTableSort(pageInfo, source);
		}

		HttpServletRequest request = pageInfo.getServletRequest();
		String page = CMUIUtils.getParameterValue(request, "pageName");
		if ("selectBLVersionTable".equals(source))
		{
			SelectBLVersionUI lovBean = getExistingBLVersionBean(pageInfo);
			// If the cached picker bean is gone, the page is returned with nothing sorted.
			if (lovBean == null)
			{
				return page;
			}
			GenDataObjectList dataSource = (GenDataObjectList) lovBean.getSelectBLVersionTable();
			GenDataObjectList headers = (GenDataObjectList) lovBean.getColumnHeaders();

			if (dataSource != null && headers != null)
			{
				// The bean value is set to 1 before the rows are reordered by the request's sort
				// parameters, and the bean is then put back on the request for rendering.
				lovBean.setValue(1);
				CMUIUtils.sort(dataSource, headers, request);

				request.setAttribute("selectBLVersionBean", lovBean);
			}
		}
		else if ("listOfValuesTable".equals(source))
		{
			CMListOfValuesBean lovBean = getExistingListOfValuesBean(pageInfo);
			if (lovBean == null)
			{
				return page;
			}
			GenDataObjectList dataSource = (GenDataObjectList) lovBean.getListOfValuesTable();
			GenDataObjectList headers = (GenDataObjectList) lovBean.getColumnHeaders();

			if (dataSource != null && headers != null)
			{
				lovBean.setValue(1);
				CMUIUtils.sort(dataSource, headers, request);

				request.setAttribute("cmListOfValuesBean", lovBean);
			}
		}
		return page;
	}

	protected void handleUIXTableNavigate(PageInfo pageInfo, String source)
	{
		// Paging is handed to the cached picker bean. If that bean is missing, nothing happens,
		// and the superclass is not called for these two table ids.
		if ("selectBLVersionTable".equals(source))
		{
			SelectBLVersionUI lovBean = getExistingBLVersionBean(pageInfo);

			if (lovBean != null)
			{
				lovBean.handleSelectBLVersionTableNavigate(pageInfo);

				pageInfo.getServletRequest().setAttribute("selectBLVersionBean", lovBean);
			}

		}
		else if ("listOfValuesTable".equals(source))
		{
			CMListOfValuesBean lovBean = getExistingListOfValuesBean(pageInfo);

			if (lovBean != null)
			{
				lovBean.handleListOfValuesTableNavigate(pageInfo);

				pageInfo.getServletRequest().setAttribute("cmListOfValuesBean", lovBean);
			}
		}
		else
		{
			super.handleUIXTableNavigate(pageInfo, source);
		}
	}

	protected String handleLovSelect(PageInfo pageInfo)
	{
		String newPage = null;
		HttpServletRequest request = pageInfo.getServletRequest();

		String source = request.getParameter("source");
		String page = request.getParameter("pageName");

		// Same dispatch order as handleLovFilter; null is returned when neither test matches.
		if (isSelectBLEvent(source, page))
		{
			newPage = handleSelectBLLovSelect(pageInfo);
		}
		else if (isListOfValueEvent(source, page))
		{
			newPage = handleSelectSchemaLovSelect(pageInfo);
		}
		return newPage;
	}

	protected String handleSelectSchemaLovSelect(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		// Takes the sname value of the row selected in listOfValuesTable. It is only cached here;
		// the wizard bean is updated later, by the lovUpdate event.
		String sname = CMUIUtils.getFromValueAtSelectedIndex(request, "listOfValuesTable", "sname");
		saveIntoCache(pageInfo, s_cachedSelectedListOfValuesKey, sname);

		return getWizObjectPage();
	}

	protected String handleSelectBLLovSelect(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String blname = CMUIUtils.getFromValueAtSelectedIndex(request, "selectBLVersionTable", "blname");
		String blowner = CMUIUtils.getFromValueAtSelectedIndex(request, "selectBLVersionTable", "blowner");
		String version = CMUIUtils.getFromValueAtSelectedIndex(request, "selectBLVersionTable", "selversion");
		AbsTwoSourceWizBean bean = (AbsTwoSourceWizBean) getBean(pageInfo);

		if (bean != null)
		{
			// The baseline name and version are joined by getNameWithVersion and cached with the
			// owner, only when a wizard bean exists; without one nothing is cached and null is
			// returned.
			String fullName = CMUIUtils.getNameWithVersion(blname, version);
			saveIntoCache(pageInfo, s_cachedSelectedBLKey, fullName);
			saveIntoCache(pageInfo, s_cachedSelectedBLOwnerKey, blowner);

			// Step 1 returns to the left-hand compare page; any other step returns to the
			// right-hand one.
			if (bean.getStepValue() == 1)
			{
				return "/database/changemgr/compare/compareWizLHS";
			}
			else
			{
				return "/database/changemgr/compare/compareWizRHS";
			}
		}
		return null;
	}

	/**
	 * Subclasses decide how a cached selection is applied to their bean;
	 * handleSelectSchemaLovUpdate covers the schema case.
	 */
	protected abstract String handleLovUpdate(PageInfo pageInfo);

	protected String handleAddItemsRedirect(PageInfo pageInfo)
	{
		AbsTwoSourceWizBean bean = null;

		String target = "";
		String type = "";

		// The redirect uses the first source's database name and target type.
		bean = (AbsTwoSourceWizBean) getBean(pageInfo);

		if (bean != null)
		{
			target = bean.getDBName1();
			type = bean.getTargetType1();
		}

		String url = getRedirectURL(pageInfo, target, type);
		// Returning null after setting a forward leaves the response to the forward instead of a
		// page name.
		setPageForward(pageInfo, new PageForward(url, true));
		return null;
	}

	protected String handleSelectSchemaLovUpdate(AbsTwoSourceWizBean bean, PageInfo pageInfo)
	{
		// The cached schema name is read before the form is submitted. The row is then taken from
		// the cached list-of-values bean's source and row index, so it lands in the field that
		// opened the picker.
		String schemaName = (String) getFromCache(pageInfo, s_cachedSelectedListOfValuesKey);
		onSubmitForm(pageInfo);

		CMListOfValuesBean lovBean = getExistingListOfValuesBean(pageInfo);

		if (bean != null && lovBean != null)
		{
			// Nothing is updated when either bean is missing, but the wizard object page is still
			// returned.
			bean.updateSchemaMapAt(lovBean.getSource(), lovBean.getRowIndex(), schemaName);
		}

		return getWizObjectPage();
	}
}
