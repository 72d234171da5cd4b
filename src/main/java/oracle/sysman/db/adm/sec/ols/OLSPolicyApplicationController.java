package oracle.sysman.db.adm.sec.ols;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.ols.PolicyApplMsg;
import oracle.sysman.db.rsc.sec.ols.PolicyApplMsgID;
import oracle.sysman.db.rsc.sec.ols.PolicyMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.security.ols.PolicyAppliedObjectsList;
import oracle.sysman.emo.adm.security.ols.appl.PolicyApplObj;
import oracle.sysman.emo.adm.security.ols.appl.PolicyApplObjAttributes;
import oracle.sysman.emo.adm.security.ols.appl.PolicyApplObjCommandHandler;

public class OLSPolicyApplicationController extends OLSDBController
{

	private final static Log4jLogger s_log = Log4jLogger.getInstance("emo.security.ols");

	// file names of pages
	private final static String TABLES_LIST_PAGE = "/database/security/ols/appl/tablesList";

	private final static String REDISPLAY_LIST_PAGE = "/console/database/security/ols/policy/appl";

	private final static String SCHEMAS_LIST_PAGE = "/database/security/ols/appl/schemasList";

	private final static String APPLY_TABLE_PAGE = "/database/security/ols/appl/applyTable";

	private final static String APPLY_SCHEMA_PAGE = "/database/security/ols/appl/applySchema";

	private final static String VIEW_APPLY_TABLE_PAGE = "/database/security/ols/appl/viewApplyTable";

	private final static String VIEW_APPLY_SCHEMA_PAGE = "/database/security/ols/appl/viewApplySchema";

	private final static String CONFIRMATION_PAGE = "/database/security/ols/appl/confimationWithOption";

	private final static String DISABLE_CONFIRMATION_PAGE = "/database/security/ols/disableConf";

	// beans
	private final static String TABLES_LIST_BEAN = "tablesList";

	private final static String SCHEMAS_LIST_BEAN = "schemasList";

	private final static String POLICY_NAME = "policyName";

	private final static String APPL_MAIN_BEAN = "applMainBean";

	private final static String APPL_OBJ_TYPE = "applObjType";

	private final static String APPL_OBJ_TYPE_TABLE = "applObjTypeTable";

	private final static String APPL_OBJ_TYPE_SCHEMA = "applObjTypeSchema";

	private final static String REDISPLAY_PAGE_PARAMS = "target,type,oname,objectType,otype," + APPL_OBJ_TYPE
			+ "," + POLICY_NAME;

	private String getHeader(PageInfo pageInfo)
	{
		String pageName = pageInfo.getFileName();
		HttpServletRequest request = pageInfo.getServletRequest();
		String header = null;

		if (pageName != null)
		{
			if (pageName.equals(TABLES_LIST_PAGE) || (pageName.equals(SCHEMAS_LIST_PAGE)))
			{
				ResourceBundle applRb = ResourceBundle.getBundle(PolicyApplMsg.class.getName(),
						NLSUtil.getClientLocale(pageInfo.getServletRequest()));
				String policyName = (String) request.getAttribute(POLICY_NAME);
				header = (applRb.getString("APPLY") + ": " + policyName);
			}
			else if (pageName.equals(APPLY_TABLE_PAGE))
			{
				ResourceBundle applRb = ResourceBundle.getBundle(PolicyApplMsg.class.getName(),
						NLSUtil.getClientLocale(pageInfo.getServletRequest()));

				// Determine type of action that is taking place (adding vs.
				// editing).
				PolicyApplObj bean = (PolicyApplObj) getBean(pageInfo, pageName);
				if (bean.isEditing())
				{
					MessageFormat msgFmt = new MessageFormat(applRb.getString("EDIT_TABLE"));
					Object[] args = new Object[] { bean.getTableName() };
					header = msgFmt.format(args);
				}
				else
				{
				    header = applRb.getString("ADD_TABLE");
				}
			}
			else if (pageName.equals(APPLY_SCHEMA_PAGE))
			{
				ResourceBundle applRb = ResourceBundle.getBundle(PolicyApplMsg.class.getName(),
						NLSUtil.getClientLocale(pageInfo.getServletRequest()));

				// Determine type of action that is taking place (adding vs.
				// editing).
				PolicyApplObj bean = (PolicyApplObj) getBean(pageInfo, pageName);
				if (bean.isEditing())
				{
					MessageFormat msgFmt = new MessageFormat(applRb.getString("EDIT_SCHEMA"));
					Object[] args = new Object[] { bean.getSchemaName() };
					header = msgFmt.format(args);
				}
				else
				{
				    header = applRb.getString("ADD_SCHEMA");
				}
			}
			else if (pageName.equals(DISABLE_CONFIRMATION_PAGE))
			{
				ResourceBundle applRb = ResourceBundle.getBundle(PolicyApplMsg.class.getName(),
						NLSUtil.getClientLocale(pageInfo.getServletRequest()));
				PolicyApplObj bean = (PolicyApplObj) getBean(pageInfo, pageName);

				if (bean.getObjType() == 1)
				{
					// Determine type of action that is taking place (adding vs.
					// editing).
					if (bean.isEditing())
					{
						MessageFormat msgFmt = new MessageFormat(applRb.getString("EDIT_SCHEMA"));
						Object[] args = new Object[] { bean.getSchemaName() };
						header = msgFmt.format(args);
					}
					else
					{
					    header = applRb.getString("ADD_SCHEMA");
					}
				}
				else
				{
					// Object type is a table
					// Determine type of action that is taking place (adding vs.
					// editing).
					if (bean.isEditing())
					{
						MessageFormat msgFmt = new MessageFormat(applRb.getString("EDIT_TABLE"));
						Object[] args = new Object[] { bean.getTableName() };
						header = msgFmt.format(args);
					}
					else
					{
					    header = applRb.getString("ADD_TABLE");
					}
				}
			}
			else if (pageName.equals(VIEW_APPLY_TABLE_PAGE))
			{
				ResourceBundle applRb = ResourceBundle.getBundle(PolicyApplMsg.class.getName(),
						NLSUtil.getClientLocale(pageInfo.getServletRequest()));
				PolicyApplObj bean = (PolicyApplObj) getBean(pageInfo, pageName);

				MessageFormat msgFmt = new MessageFormat(applRb.getString("VIEW_TABLE"));
				Object[] args = new Object[] { bean.getTableName() };
				header = msgFmt.format(args);
			}
			else if (pageName.equals(VIEW_APPLY_SCHEMA_PAGE))
			{
				ResourceBundle applRb = ResourceBundle.getBundle(PolicyApplMsg.class.getName(),
						NLSUtil.getClientLocale(pageInfo.getServletRequest()));
				PolicyApplObj bean = (PolicyApplObj) getBean(pageInfo, pageName);

				MessageFormat msgFmt = new MessageFormat(applRb.getString("VIEW_SCHEMA"));
				Object[] args = new Object[] { bean.getSchemaName() };
				header = msgFmt.format(args);
			}//end else if
			else
			{
				header = "";
			}
		}// end if pageName not null
		return header;
	}//end method

	private String getRedisplayURL(PageInfo pageInfo)
	{
		String pageName = pageInfo.getFileName();
		HttpServletRequest request = pageInfo.getServletRequest();

		HashMap props = new HashMap();

		props.put("event", "redisplay");
		String url = URLUtil.getURL(request.getContextPath() + REDISPLAY_LIST_PAGE, props);
		url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);

		return url;
	}

	@Override
	protected String getBackURL(PageInfo pageInfo)
	{
		String baseURL = (pageInfo.getServletRequest().getContextPath() + "/console/"
				+ pageInfo.getPath() + "?" + "event"
				+ "=" + "finishShowSql" + "&" + "prevPage" + "="
				+ pageInfo.getServletRequest().getParameter("pageName"));
		return ParamUtil.appendParams(baseURL, "target,type,oname,otype,objectType,"
				+ POLICY_NAME + "," + APPL_OBJ_TYPE + ",sname,cancelURL", pageInfo.getServletRequest());
	}

	private String handleFinishShowDisableConf(PageInfo pageInfo)
	{
		return pageInfo.getServletRequest().getParameter("pageName");
	}

	private PolicyApplObj getPolicyApplAdminBean(PageInfo pageInfo)
	{
		Object bean = super.getBean(pageInfo);//Policy applied objects
		
		if (bean instanceof PolicyApplObj)//if it's not null, then it must be a PolicyAppObj object
			return (PolicyApplObj) bean;
		
		return null;//otherwise return null
	}

	private PolicyAppliedObjectsList getAppliedTablesList(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		PolicyAppliedObjectsList list = (PolicyAppliedObjectsList) getCachedObject(pageInfo,
				TABLES_LIST_BEAN);
		if (list == null)
		{
			// The bean(list) is not in the cache, create a new one and populate it.
			list = new PolicyAppliedObjectsList(NLSUtil.getClientLocale(pageInfo
					.getServletRequest()), 0, (String) request.getAttribute("policyName"));//0 for table
			try
			{
				list.populate(getEMConnection(pageInfo));
			}
			catch (Exception e)
			{
				// Put the error into the request.
				ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
				Hashtable errors = new Hashtable();
				errors.put("titleText", rb.getString("SQL_ERROR"));
				errors.put("mainText", e.getMessage());
				request.setAttribute("errors", errors);
			}
		}//end if, list is null

		setCachedObject(pageInfo, TABLES_LIST_BEAN, list);

		return list;
	}

	private PolicyAppliedObjectsList getAppliedSchemasList(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		PolicyAppliedObjectsList list = (PolicyAppliedObjectsList) getCachedObject(pageInfo,
				SCHEMAS_LIST_BEAN);

		if (list == null)
		{
			// The bean(list) is not in the cache, create a new one and populate it.
			list = new PolicyAppliedObjectsList(NLSUtil.getClientLocale(pageInfo
					.getServletRequest()), 1, (String) request.getAttribute("policyName"));//1 for schemas
			try
			{
				list.populate(getEMConnection(pageInfo));
			}
			catch (Exception e)
			{
				// Put the error into the request.
				ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
				Hashtable errors = new Hashtable();
				errors.put("titleText", rb.getString("SQL_ERROR"));
				errors.put("mainText", e.getMessage());
				request.setAttribute("errors", errors);
			}//end catch
		}//end if, list is null

		setCachedObject(pageInfo, SCHEMAS_LIST_BEAN, list);

		return list;
	}//end method

	private void refresh(PageInfo pageInfo, String pageName)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("OLSPolicyApplicationController.refresh:" + "IN");

		HttpServletRequest request = pageInfo.getServletRequest();
		if (pageName.equals(TABLES_LIST_PAGE))
		{
			PolicyAppliedObjectsList list = getAppliedTablesList(pageInfo);
			if (list != null)
			{
				try
				{
					list.populate(getEMConnection(pageInfo));
				}
				catch (Exception e)
				{
					ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
					Hashtable errors = new Hashtable();
					errors.put("titleText", rb.getString("SQL_ERROR"));
					errors.put("mainText", e.getMessage());
					request.setAttribute("errors", errors);
				}//end catch
			}
		}//end if
		else
		{
			PolicyAppliedObjectsList list = getAppliedSchemasList(pageInfo);
			if (list != null)
			{
				try
				{
					list.populate(getEMConnection(pageInfo));
				}
				catch (Exception e)
				{
					ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
					Hashtable errors = new Hashtable();
					errors.put("titleText", rb.getString("SQL_ERROR"));
					errors.put("mainText", e.getMessage());
					request.setAttribute("errors", errors);
				}//end catch
			}//end if
		}

		if (s_log.isDebugEnabled())
			s_log.debug("OLSPolicyApplicationController.refresh:" + "OUT");
	}//end method

	protected Object getBean(PageInfo pageInfo, String pageName)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		Object bean = null;
		if (pageName == null)
		{
			pageName = TABLES_LIST_PAGE;
		}
		if (pageName.equals(TABLES_LIST_PAGE))
		{
			bean = getAppliedTablesList(pageInfo);
		}//end if
		else if (pageName.equals(SCHEMAS_LIST_PAGE))
		{
			bean = getAppliedSchemasList(pageInfo);
		}//end else-if
		else if (pageName.equals(APPLY_TABLE_PAGE) || pageName.equals(DISABLE_CONFIRMATION_PAGE)
				|| pageName.equals(APPLY_SCHEMA_PAGE) || pageName.equals(VIEW_APPLY_TABLE_PAGE)
				|| pageName.equals(VIEW_APPLY_SCHEMA_PAGE))
		{
			bean = getPolicyApplAdminBean(pageInfo);
		}//end else-if

		return bean;
	}

	/**
	 * Sets the bean of the submitted page from the request and validates it.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected Hashtable onSubmitForm(PageInfo pageInfo, Vector checkboxNames)
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("OLSPolicyApplicationController.onSubmitForm(): " + "IN");
		}

		HttpServletRequest request = pageInfo.getServletRequest();

		String pageName = request.getParameter("pageName");
		if (pageName == null)
		{
			pageName = TABLES_LIST_PAGE;
		}
		Object bean = getBean(pageInfo, pageName);
		
		if (bean == null)
		{
			return null;
		}
		Hashtable errors = new Hashtable();

		if (pageName != null
				&& (pageName.equals(TABLES_LIST_PAGE) || pageName.equals(SCHEMAS_LIST_PAGE)))
		{
			// List pages: set the search name, and the schema name on the tables page.
			((PolicyAppliedObjectsList) bean).setApplObjSearchName(request
					.getParameter("applObjSearchName"));
			if (pageName.equals(TABLES_LIST_PAGE))
			{
				((PolicyAppliedObjectsList) bean).setTableSchemaName(request
						.getParameter("tableSchemaName"));
			}
		}//end if
		else if (pageName.equals(APPLY_TABLE_PAGE))
		{
			// Get parameters
			String enforcementOption = request.getParameter("enforcementOption");
			checkboxNames = new Vector();
			checkboxNames.add("hideColumn");
			checkboxNames.add("enabled");
			if (enforcementOption != null)//if there is an enforcement option on the page
			{
				//if the user selected apply
				if (enforcementOption.equals("apply"))
				{
					//set no control and default to false and apply to true
					((PolicyApplObj) bean).setNoControl(new Boolean(false));
					((PolicyApplObj) bean).setDefault(new Boolean(false));
					((PolicyApplObj) bean).setApply(new Boolean(true));

					// Add the privileges fields to the checkboxNames vector.
					checkboxNames.add("readControl");
					checkboxNames.add("insertControl");
					checkboxNames.add("updateControl");
					checkboxNames.add("deleteControl");
					checkboxNames.add("labelDefault");
					checkboxNames.add("labelUpdate");
					checkboxNames.add("checkControl");
				}//end if apply option was selected
				else
				{
					//if the user selected noControl
					if (enforcementOption.equals("noControl"))
					{
						((PolicyApplObj) bean).setNoControl(new Boolean(true));
						((PolicyApplObj) bean).setDefault(new Boolean(false));
						((PolicyApplObj) bean).setApply(new Boolean(false));
					}//end if noControl was selected
					else
					{
						((PolicyApplObj) bean).setNoControl(new Boolean(false));
						((PolicyApplObj) bean).setDefault(new Boolean(true));
						((PolicyApplObj) bean).setApply(new Boolean(false));
					}//end else
					//set readControl, insertControl, etc... to false
					((PolicyApplObj) bean).setReadControl(new Boolean(false));
					((PolicyApplObj) bean).setInsertControl(new Boolean(false));
					((PolicyApplObj) bean).setUpdateControl(new Boolean(false));
					((PolicyApplObj) bean).setDeleteControl(new Boolean(false));
					((PolicyApplObj) bean).setLabelDefault(new Boolean(false));
					((PolicyApplObj) bean).setLabelUpdate(new Boolean(false));
					((PolicyApplObj) bean).setCheckControl(new Boolean(false));
				}//end else
			}//end if
		}//end else if, if you are apply a table
		//same as above except for schema page instead
		else if (pageName.equals(APPLY_SCHEMA_PAGE))
		{
			// Get parameters
			String enforcementOption = request.getParameter("enforcementOption");
			checkboxNames = new Vector();
			checkboxNames.add("hideColumn");
			checkboxNames.add("enabled");
			if (enforcementOption != null)
			{
				if (enforcementOption.equals("apply"))
				{
					((PolicyApplObj) bean).setNoControl(new Boolean(false));
					((PolicyApplObj) bean).setDefault(new Boolean(false));
					((PolicyApplObj) bean).setApply(new Boolean(true));

					// Add the privileges fields to the checkboxNames vector.
					checkboxNames.add("readControl");
					checkboxNames.add("insertControl");
					checkboxNames.add("updateControl");
					checkboxNames.add("deleteControl");
					checkboxNames.add("labelDefault");
					checkboxNames.add("labelUpdate");
					checkboxNames.add("checkControl");
				}//end if
				else
				{
					// If the no-control button is selected
					if (enforcementOption.equals("noControl"))
					{
						((PolicyApplObj) bean).setNoControl(new Boolean(true));
						((PolicyApplObj) bean).setDefault(new Boolean(false));
						((PolicyApplObj) bean).setApply(new Boolean(false));
					}
					else
					{
						((PolicyApplObj) bean).setNoControl(new Boolean(false));
						((PolicyApplObj) bean).setDefault(new Boolean(true));
						((PolicyApplObj) bean).setApply(new Boolean(false));
					}
					((PolicyApplObj) bean).setReadControl(new Boolean(false));
					((PolicyApplObj) bean).setInsertControl(new Boolean(false));
					((PolicyApplObj) bean).setUpdateControl(new Boolean(false));
					((PolicyApplObj) bean).setDeleteControl(new Boolean(false));
					((PolicyApplObj) bean).setLabelDefault(new Boolean(false));
					((PolicyApplObj) bean).setLabelUpdate(new Boolean(false));
					((PolicyApplObj) bean).setCheckControl(new Boolean(false));
				}//end else
			}//end if
		}//end else if, if you are apply a scehema
		//if you are removing a policy
		else if (pageName.equals(CONFIRMATION_PAGE))
		{
			checkboxNames = new Vector();
			checkboxNames.add("dropColumn");
		}//end if

		// set bean properties from request.
		if (null != checkboxNames)
		{
			BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
		}
		else
		{
			BeanUtils.setPropertiesFromRequest(bean, request, errors);
		}
		if (errors != null && !errors.isEmpty())//if there are existing errors
		{
			return errors;
		}
		if (bean instanceof Validation)
		{
			((Validation) bean).validate(errors);
			if (errors != null && !errors.isEmpty())//if bean exists, but there are errors
			{
				// Append validation failed string.
				ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
				errors.put("titleText", rb.getString("VALIDATION_ERROR"));
				errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
			}//end if
		}//end if
		return errors;
	}//end method

	@Override
	protected String getDefaultPage()
	{
		return TABLES_LIST_PAGE;
	}

	@Override
	protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		if (s_log.isDebugEnabled())
		{
			String aKey = null;
			String[] val_arr = null;
			String aVal = null;

			String paramKeyValues = new String();
			Enumeration pNames = request.getParameterNames();
			paramKeyValues = paramKeyValues.concat("\n Parameter Values");
			paramKeyValues = paramKeyValues.concat("\n Key \t\t Values");
			while (pNames.hasMoreElements())
			{
				aKey = (String) pNames.nextElement();
				val_arr = request.getParameterValues(aKey);
				for (int ndx = 0; ndx < val_arr.length; ndx++)
				{
					aVal = val_arr[ndx];

					paramKeyValues = paramKeyValues.concat("\n " + aKey + " \t " + aVal);
				}
			}
			s_log.debug(paramKeyValues.toString());

			Enumeration attrs = request.getAttributeNames();
			while (attrs.hasMoreElements())
			{
				Object key = attrs.nextElement();
				if (key instanceof String)
				{
					String strKey = (String) key;
					Object value = request.getAttribute(strKey);
					if (value instanceof String)
					{
						String strValue = (String) value;
						s_log.debug("Attr: " + strKey + " - " + strValue);
					}
					else
					{
						s_log.debug("Attr: " + strKey + " - " + value);
					}
				}
			}// end while
		}

		String event = Em2goUtil.getParameterFromRequest(request, "event");
		String policyName = request.getParameter(POLICY_NAME);
		String applObjType = request.getParameter(APPL_OBJ_TYPE);

		if (applObjType == null || applObjType.trim().length() == 0)
		{
			applObjType = APPL_OBJ_TYPE_TABLE;
		}
		if (policyName == null || policyName.trim().length() == 0)
		{
			policyName = getPolicyApplAdminBean(pageInfo).getPolicyName();
		}
		request.setAttribute(APPL_OBJ_TYPE, applObjType);
		request.setAttribute(POLICY_NAME, policyName);

		if (event != null)
		{
			if (event.equals("edit") || event.equals("delete") || event.equals("createLike")
					|| event.equals("view"))
			{
				int selectedIndex = getSelectedIndex(pageInfo);
				String objName = null;
				String schemaName = null;
				if (selectedIndex != -1)
				{
					PolicyAppliedObjectsList bean = null;
					if (applObjType.equals(APPL_OBJ_TYPE_TABLE))
					{
						bean = getAppliedTablesList(pageInfo);
						// column 1 holds the schema name
						schemaName = (String) bean.getDataAt(selectedIndex, 1);
					}//end if
					else
					{
						bean = getAppliedSchemasList(pageInfo);
					}//end else
					// column 0 holds the object name
					objName = (String) bean.getDataAt(selectedIndex, 0);
				}//end if
				else
				// The selection is not from javascript. One case is from
				// searching result
				{
					if (s_log.isDebugEnabled())
						s_log.debug("SelecteIndex is null. Will get from the URL");

					objName = request.getParameter("oname");
					schemaName = request.getParameter("sname");

				}//end else

				if (s_log.isDebugEnabled())
					s_log.debug("The selected policy appl obj is: " + objName);

				request.setAttribute("oname", objName);
				if (schemaName != null)
				{
					request.setAttribute("sname", schemaName);
				}
			}//end if, if applObj is exists
			// apply-edit subtab, disableConf
			if (event.equals("applyEdit"))
			{
				String newPage = handleApplyEdit(pageInfo);
				pageInfo.setFileName(newPage);
				setRequestAttributes(pageInfo);

				return null;
			}
			else if (event.equals("finishShowDisableConf"))
			{
				String newPage = handleFinishShowDisableConf(pageInfo);
				pageInfo.setFileName(newPage);
				setRequestAttributes(pageInfo);
				return null;
			}
		}//end if

		return super.handleEvent(pageInfo);
	}//end method

	protected String handleApplyEdit(PageInfo pageInfo) throws ServletException, IOException
	{
		Hashtable errors = onSubmitForm(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		if (errors != null && !errors.isEmpty())
		{
			request.setAttribute("errors", errors);
			String title = (String) errors.get("titleText");
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

			if (title != null && title.equals(rb.getString("INFORMATION")))
			{
				// This is some information. Remove sqlError and set info attr in request.
				removeCachedObject(pageInfo, "sqlError");
				request.setAttribute("errors", null);
				request.setAttribute("info", errors);
			}
			else if (title != null && title.equals(rb.getString("SQL_ERROR")))
			{
				// When property sheet is shown, if there's SQLError, it's only
				// saved as a cached as SQLError. So, for the following cases:
				// 1. SQL Preview
				// 2. Edit SQL, So the updated SQL can be fetched.
				setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
			}//end else-if

			return request.getParameter("pageName");
		}//end if

		// When 'OK' button is pressed in 'apply-edit' tab, we may need to
		// hide/show the disable confirmation page. Otherwise, call handleApply.
		PolicyApplObj obj = getPolicyApplAdminBean(pageInfo);
		if (((PolicyApplObjAttributes) obj.getCurrentAttributes()).getEnabled().booleanValue() != ((PolicyApplObjAttributes) obj
				.getOriginalAttributes()).getEnabled().booleanValue()
				&& !((PolicyApplObjAttributes) obj.getCurrentAttributes()).getEnabled())
		{
			// Enabled bit has been changed.
			// Show confirmation popup page with message 'To disable ....'
			ResourceBundle applRb = NLSUtil.getBundle(PolicyApplMsg.class.getName(), request);
			// application objectType attribute is table/schema
			String type = (String) request.getAttribute(APPL_OBJ_TYPE);
			if (type.equals(APPL_OBJ_TYPE_TABLE))
			{
				request.setAttribute("confMessage", applRb.getString("TABLE_DISABLE_CONF_MESSAGE"));
			}//end if
			else
			{
				request
						.setAttribute("confMessage",
								applRb.getString("SCHEMA_DISABLE_CONF_MESSAGE"));
			}//end else

			request.setAttribute("destination", REDISPLAY_LIST_PAGE);
			request.setAttribute("prevPage", request
					.getParameter("pageName"));
			return DISABLE_CONFIRMATION_PAGE;
		}//end if, if enabled from database cache has changed from currently enabled bit setting

		return handleApply(pageInfo);//save changes to database
	}//end method

	/**
	 * Get indexed of the selected row from applied Objects search result page. The row is selected via
	 * javascript.
	 */
	private int getSelectedIndex(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		int index = -1;
		String selectedIndex = null;
		PolicyAppliedObjectsList bean = null;
		String applObjType = (String) request.getAttribute(APPL_OBJ_TYPE);
		if (applObjType.equals(APPL_OBJ_TYPE_TABLE))
		{
			bean = getAppliedTablesList(pageInfo);
			selectedIndex = request.getParameter(TABLES_LIST_BEAN
					+ ":selected");
		}//end if
		else
		{
			bean = getAppliedSchemasList(pageInfo);
			selectedIndex = request.getParameter(SCHEMAS_LIST_BEAN
					+ ":selected");
		}//end else

		if (selectedIndex != null)
		{
			// This is relative index to the start page.
			int relativeIndex = Integer.parseInt(selectedIndex);
			index = relativeIndex + bean.getStartIndex() - 1;
		}

		return index;
	}

	/**
	 * Return the object type string for the object type: table, schema. This method based on the
	 * ApplObjType attribute.
	 */
	@Override
	protected final String getRealObjType(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		ResourceBundle applRb = NLSUtil.getBundle(PolicyApplMsg.class.getName(), request);

		//applObjType can be table or schema
		String type = (String) request.getAttribute(APPL_OBJ_TYPE);
		String otype = null;

		if (type.equals(APPL_OBJ_TYPE_TABLE))
		{
			otype = (applRb.getString(PolicyApplMsgID.TABLE));//get table object type
		}//end if
		else
		{
			otype = (applRb.getString("SCHEMA"));//get schema object type
		}//end else

		return otype;
	}//end method

	// Override this method to handle sub tabs.
	@Override
	protected String handleApply(PageInfo pageInfo) throws ServletException, IOException
	{
		Hashtable errors = onSubmitForm(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle policyApplRb = NLSUtil.getBundle(PolicyApplMsg.class.getName(), request);

		if (errors == null || errors.isEmpty())
		{
			errors = onApply(pageInfo);

		}
		if (errors != null && !errors.isEmpty())
		{
			request.setAttribute("errors", errors);

			// Under two cases we need to show SQLError
			// 1. Events like SQLPreview, finish ...
			// 2. The click on tab causes errors
			String title = (String) errors.get("titleText");
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

			if (title != null && title.equals(rb.getString("INFORMATION")))
			{
				// This is some information. Remove sqlError and set info attr in request.
				removeCachedObject(pageInfo, "sqlError");
				request.setAttribute("errors", null);
				request.setAttribute("info", errors);
			}
			else if (title != null && title.equals(rb.getString("SQL_ERROR")))
			{
				// When property sheet is shown, if there's SQLError, it's only
				// saved as a cached as SQLError. So, for the following cases:
				// 1. SQL Preview
				// 2. Edit SQL, So the updated SQL can be fetched.
				setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
			}//end else-if

			return request.getParameter("pageName");
		}//end if

		// Commit successful.
		removeCachedObject(pageInfo, "sqlError");

		String mode = (String) request.getAttribute("mode");
		// A created object has already been forwarded by onApply.
		if (mode != null && mode.equals("create"))
		{
			return null;
		}
		ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

		Object bean = getMainBean(pageInfo);
		String objectType = null;
		String type = (String) request.getAttribute(APPL_OBJ_TYPE);
		if (type.equals(APPL_OBJ_TYPE_TABLE))
		{
			objectType = (policyApplRb.getString(PolicyApplMsgID.TABLE));
		}
		else
		{
			objectType = (policyApplRb.getString("SCHEMA"));
		}

		String oname = getMainBeanName(bean);
		String sname = getMainBeanSchema(bean);
		if (bean instanceof DBObject)
		{
			DBObject dbObject = (DBObject) bean;
			if (dbObject instanceof SchemaObject)
			{
				sname = BeanUtils.prepForDisplay(sname);
				oname = BeanUtils.prepForDisplay(oname);
			}//end if
		}//end if
		if (sname != null && !sname.equals(""))
		{
			oname = sname + "." + oname;
		}//end if

		MessageFormat msgFmt = new MessageFormat(getModifyMessage(pageInfo));
		Object[] args = new Object[] { objectType, oname };
		String msg = msgFmt.format(args);
		Hashtable info = new Hashtable();
		info.put("titleText", rb.getString("UPDATE_MESSAGE"));
		info.put("mainText", msg);
		request.setAttribute("info", info);

		return request.getParameter("pageName");
	}//end method
	
	@Override
	protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);
		Hashtable errors = null;

		try
		{
			
			Object bean = getMainBean(pageInfo);
			if (!(bean instanceof AdminObject))
				return errors;
			
			AdminObject object = (AdminObject) bean;//get the object

			// Check if it's for create mode.
			if (object.isCreating())
			{
				request.setAttribute("mode", "create");//alter mode to create
			}
			else
			{
				request.setAttribute("mode", "edit");//alter mode to edit
			}

			object.commit();//commit any changes to database

			// SUCCESS case
			if (request.getAttribute("mode").equals("create"))//if you are creating the object
			{
				String cancelurl = "";
				// check if the cancelURL param has been passed in.
				String cancelParam = request.getParameter("cancelURL");
				if (cancelParam != null && isLocalURL(cancelParam, request))//if there is a cancel url on this server
				{
					cancelurl = cancelParam;
				}//end if
				else//no cancel url
				{
					// not passed in, so check the cache.
					cancelurl = (String) getCachedObject(pageInfo, "cancelURL");//look in cache
					if (cancelurl == null)//no cancel url
					{
						// Get cancelurl from the session attribute.
						cancelurl = (String) session
								.getAttribute("cancelURL");
					}//end if no cancel url in cache, so look in session object
				}//end if no cancel url
		
				PolicyApplObj applObj = getPolicyApplAdminBean(pageInfo);
				String name = null;
				String type = (String) request.getAttribute(APPL_OBJ_TYPE);
				if (type.equals(APPL_OBJ_TYPE_TABLE))
				{
					name = applObj.getTableName();
				}//end if
				else
				{
					name = applObj.getSchemaName();
				}//end else
		
				HashMap props = new HashMap();//create a map to hold information
				props.put("createOK", "true");//put create ok = true
				props.put("oname", name);//put new objects name
		
				// add query parameters and redirect.
				String fullURL = URLUtil.appendQueryParams(cancelurl, props);//get the full url after the query appended onto it
				setPageForward(pageInfo, new PageForward(fullURL, true));
			}
		}//end try
		catch (AdminObjectInfoException e)
		{
			errors = catchAdminObjectInfoException(e, pageInfo);
		}//end catch AdminObjectInfoException
		catch (AdminObjectException e)
		{
			errors = new Hashtable();
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			errors.put("titleText", rb.getString("SQL_ERROR"));
			errors.put("mainText", e.getMessage());
		}//end catch AdminObjectException

		return errors;
	}//end method

	private static boolean isLocalURL(String url, HttpServletRequest request)
	{
		try
		{
			URI uri = new URI(url);
			String scheme = uri.getScheme();
			if (scheme == null && uri.getRawAuthority() == null)
			{
				return !url.startsWith("//");
			}
			return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
					&& uri.getHost() != null && uri.getHost().equalsIgnoreCase(request.getServerName());
		}
		catch (URISyntaxException e)
		{
			return false;
		}
	}
	
	@Override
	protected void processOnRedisplay(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		ResourceBundle applRb = NLSUtil.getBundle(PolicyApplMsg.class.getName(), request);
		String msg;

		// WARNING: We could get this as attribute or as a parameter. We don't know
		//          where it is so we check both.
		String successMsg = (String) request.getAttribute("operation_successful");
		if (successMsg == null)//if there is no success message attribute set in the request
		{
			successMsg = request.getParameter("operation_successful");
		}//end if

		String infoMsg = (String) request.getAttribute("operation_information");
		if (infoMsg == null)//if there is no information message attribute set in the request
		{
			infoMsg = request.getParameter("operation_information");
		}//end if

		String errorMsg = (String) request.getAttribute("operation_failed");
		if (errorMsg == null)//if there is no error message attribute set in the request
		{
			errorMsg = request.getParameter("operation_failed");
		}//end if

		if (successMsg != null)//if there is a success message
		{
			Hashtable info = new Hashtable();//create hash table to hold information
			info.put("titleText", rb.getString("UPDATE_MESSAGE"));//put title and title message
			info.put("mainText", successMsg);//put the main message (the success message)
			request.setAttribute("info", info);//set the information attribute in the request
		}//end if, if there is a success message
		else if (infoMsg != null)//if there is a general message
		{
			Hashtable info = new Hashtable();//create a hash table to hold information
			info.put("titleText", rb.getString("INFORMATION"));//put the title and title information
			info.put("mainText", infoMsg);//put the general message
			request.setAttribute("info", info);//set it in the request as information
		}//end else-if, general message
		else if (errorMsg != null)//if there is an error message
		{
			Hashtable errors = new Hashtable();//create a hash table to hold information
			errors.put("titleText", rb.getString("ERRORS"));//put title text with errors as value 
			errors.put("mainText", errorMsg);//put the main message (the error message)
			request.setAttribute("errors", errors);//put it in the request as errors
		}//end else-if, error message
		// Now check if there is a scope key for our information.
		else if (request.getParameter("createOK") != null)//if there is a create ok param
		{
			String msg2 = null;//a message holder
			String key = request.getParameter("sharedKey");//get the shared key param
			if (key != null)//if there is a shared key
			{
				msg2 = (String) getCachedInfo(pageInfo, key);//look in the cached info with the shared key
			}//end if
			else//no shared key
			{
				msg2 = (String) getCachedInfo(pageInfo);//look in the cached info with no key
			}//end else

			// If msg is still null, then a create operation was successful
			if (msg2 == null
					|| (msg2.length() == 0 && request.getParameter("createOK")
							.equals("true")))//if the message was null, or if message length is zero and create ok is equal to true
			{
				String otype;
				StringBuffer fullObjName = new StringBuffer("");

				otype = getRealObjType(pageInfo);

				String sname = request.getParameter("sname");//get the sname param
				if (sname == null)//if the sname param is null
				{
					sname = (String) request.getAttribute("sname");//get the sname attribute
				}//end if
				String oname = request.getParameter("oname");//get the oname param
				if (oname == null)//if oname was null
				{
					oname = (String) request.getAttribute("oname");//get the oname attribute
				}//end else

				if (sname != null)//if there is an sname
				{
					fullObjName = fullObjName.append(sname).append(".");//append the sname
				}//end if
				if (oname != null)//if there is an oname
				{
					fullObjName = fullObjName.append(oname);//append the oname
				}//end if

				if (otype != null)//if there is an otype
				{
					otype = rb.getString(APPL_OBJ_TYPE_TABLE.equals(request.getAttribute(APPL_OBJ_TYPE)) ? "TABLE" : "SCHEMA");//look up the object type key
				}//end if

				MessageFormat msgFmt = new MessageFormat(applRb
						.getString("SUCCESS_APPL_OBJ"));//set the object successfully added message
				Object[] args = new Object[] { otype, fullObjName };
				msg2 = msgFmt.format(args);
			}//end if, create ok was set and msg2 was null

			if (msg2 != null && msg2.length() > 0)//if there is a message (a success message)
			{
				Hashtable info = new Hashtable();//create hash table
				info.put("titleText", rb.getString("UPDATE_MESSAGE"));//set title text as update message
				info.put("mainText", msg2);//set main text as the message (success message)
				request.setAttribute("info", info);
			}//end if there is a message
		}//end else-if create ok parameter

		// For other operation:
		else
		{
			String sharedKey = request.getParameter("sharedKey");
			if (sharedKey != null)//if shared key is not null
			{
				msg = (String) getCachedError(pageInfo, sharedKey);//get message from cache with the shared key
			}
			else//shared key is null
			{
				msg = (String) getCachedError(pageInfo);//look in cache
			}

			if (msg != null && msg.length() > 0)//if there is an error message
			{
				Hashtable errors = new Hashtable();//setup a hash table
				errors.put("titleText", rb.getString("ERRORS"));//set title text as errors
				errors.put("mainText", msg);
				request.setAttribute("errors", errors);
			}
		}
	}//end method

	@Override
	protected AdminObject getBeanForInstantiation(PageInfo pageInfo, String objectClassName,
			boolean isCreating, int initializeType) throws AdminObjectException
	{

		AdminObject object = null;
		HttpServletRequest request = pageInfo.getServletRequest();

		String sname = getSname(pageInfo);
		String objectName = getOname(pageInfo);
		AdminObjectContext context = new AdminObjectContext();

		if (isCreating)
		{
			object = AdminObjectFactory.getObjectForCreate(objectClassName);
		}
		else
		{
			object = AdminObjectFactory
					.getExistingObject(objectClassName, objectName, context, false);
		}

		if (object instanceof PolicyApplObj)
		{
			PolicyApplObj dbObject = (PolicyApplObj) object;
			dbObject.setEMConnection(getEMConnection(pageInfo));
			dbObject.setLocale(NLSUtil.getClientLocale(request));
			dbObject.setPolicyName((String) request.getAttribute(POLICY_NAME));

			String objType = (String) request.getAttribute(APPL_OBJ_TYPE);
			String oname = getOname(pageInfo);
			String sname2 = getSname(pageInfo);

			if (objType.equals(APPL_OBJ_TYPE_TABLE))
			{
				dbObject.setObjType(0);
				dbObject.setTableName(oname);
				dbObject.setSchemaName(sname2);
			}
			else
			{
				dbObject.setObjType(1);
				dbObject.setSchemaName(oname);
			}

			// 2: initialize everything, 1: minimal initialization
			if (initializeType == 2)
			{
				dbObject.initializeAll();
			}
			else if (initializeType == 1)
			{
				dbObject.initialize();
			}
		}//end if
		return object;
	}//end method

	@Override
	protected String onDelete(PageInfo pageInfo) throws ServletException, IOException
	{
		// 1. Set confirmation message in the request's 'msgTable' attribute.
		// 2. Set delete, back and action attributes.
		// 3. Return the confirmation page.
		String msg = getDeleteMsg(pageInfo);
		ResourceBundle appRb = ResourceBundle.getBundle(PolicyApplMsg.class.getName(),
				NLSUtil.getClientLocale(pageInfo.getServletRequest()));

		if (msg != null)
		{
			HttpServletRequest request = pageInfo.getServletRequest();
			Hashtable hashtable = new Hashtable();
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			hashtable.put("titleText", rb.getString("CONFIRMATION"));
			hashtable.put("msgText", msg);
			request.setAttribute("msgTable", hashtable);

			// Set deleteURL to issue doDelete event.
			// Note: This is for the case of using buttons for confirmation.
			String deleteURL = getDeleteURL(pageInfo);
			request.setAttribute("deleteURL", deleteURL);
			// Set backURL to pass the event 'redisplay'.
			// Note: This is for the case of using link for confirmation.
			String backURL = getRedisplayURL(pageInfo);
			request.setAttribute("backURL", backURL);

			// Must set the parameters in order to view a table or schema
			// from the delete confirmation page
			setCachedObject(pageInfo, "objectBean", this.getBean(pageInfo));//set the object bean in the cache
			request.setAttribute("objectBean", getBean(pageInfo));//set object bean in request

			request.setAttribute("action", REDISPLAY_LIST_PAGE);//put the redisplay list page in request as action

			return CONFIRMATION_PAGE;
		}//end if

		return null;
	}//end method

	private String getDeleteMsg(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		ResourceBundle appRb = ResourceBundle.getBundle(PolicyApplMsg.class.getName(), NLSUtil
				.getClientLocale(pageInfo.getServletRequest()));

		String otype = null;
		String applObjType = (String) request.getAttribute(APPL_OBJ_TYPE);
		String policyName = (String) request.getAttribute(POLICY_NAME);

		policyName = BeanUtils.prepForDisplay(policyName);
		if (applObjType.equals(APPL_OBJ_TYPE_TABLE))
		{
			otype = rb.getString("TABLE");
		}//end if
		else
		// schema type
		{
			otype = rb.getString("SCHEMA");
		}//end else

		String oname = getOname(pageInfo);
		String sname = getSname(pageInfo);
		oname = BeanUtils.prepForDisplay(oname);
		if (sname != null)
		{
			sname = BeanUtils.prepForDisplay(sname);
		}//end if

		if (sname != null && !sname.equals(""))
		{
			oname = sname + "." + oname;
		}//end if

		MessageFormat msgFmt = new MessageFormat(appRb.getString("CONFIRMATION_MESSAGE"));
		Object[] args = new Object[] { policyName, otype, oname };
		return msgFmt.format(args);
	}//end method

	protected String getDeleteURL(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HashMap props = new HashMap();
		// Add specified parameters.
		String oname = getOname(pageInfo);
		String sname = getSname(pageInfo);
		// NOTE: Object name MUST be specified!!
		props.put("oname", oname);
		props.put(POLICY_NAME, request.getAttribute(POLICY_NAME));
		if (sname != null)
		{
			// NOTE: Schema name MAY be specified, depending on the object type.
			props.put("sname", sname);
		}

		props.put("event", "doDelete");

		// Create the delete url, which will call onDoDelete.
		String baseURL = URLUtil.getURL(request.getContextPath() + REDISPLAY_LIST_PAGE, props);
		baseURL = ParamUtil.appendParams(baseURL, REDISPLAY_PAGE_PARAMS, request);
		return baseURL;
	}//end method
	
	public String getPname(PageInfo pageInfo)//get the policy name
	{
		String pname = pageInfo.getServletRequest().getParameter(POLICY_NAME); // from the parameter
		if (pname == null)//if the policy name param return null
		{
			pname = (String) pageInfo.getServletRequest().getAttribute(POLICY_NAME); // from the attribute
		}//end if
		return pname;//return policy name
	}

	@Override
	protected String onDoDelete(PageInfo pageInfo, String objectType) throws ServletException,
			IOException
	{
		// Parameters should be available as request attribute.
		HttpServletRequest request = pageInfo.getServletRequest();
		String dropColumn = request.getParameter("dropColumn");

		if (dropColumn == null || dropColumn.trim().length() == 0)
		{
			dropColumn = "false";
		}
		else
		{
			dropColumn = "true";
		}

		String sname = getSname(pageInfo);
		String oname = getOname(pageInfo);
		String pname = getPname(pageInfo);

		// Do the delete
		PolicyApplObjCommandHandler commHandler = PolicyApplObjCommandHandler.getInstance();

		AdminObjectContext context = getContextForOperation(pageInfo);
		context.setContextAttribute("otype", objectType);
		context.setContextAttribute("policyName", pname);
		context.setContextAttribute("oname", oname);
		if (sname != null)
		{
			context.setContextAttribute("sname", sname);
		}

		context.setContextAttribute("dropColumn", dropColumn);

		try
		{
			commHandler.commandIssued("DELETE", getEMConnection(pageInfo), context);
		}//end try
		catch (Exception e)
		{
			Hashtable errors = new Hashtable();
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

			errors.put("titleText", rb.getString("SQL_ERROR"));
			errors.put("mainText", e.getMessage());
			request.setAttribute("errors", errors);
		}//end catch
		Hashtable errors = (Hashtable) request.getAttribute("errors");

		if (errors == null || errors.isEmpty())
		{
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			ResourceBundle appRb = ResourceBundle.getBundle(PolicyApplMsg.class.getName(), NLSUtil
					.getClientLocale(pageInfo.getServletRequest()));
			String otype = null;

			String authObjType = (String) request.getAttribute(APPL_OBJ_TYPE);
			if (authObjType.equals(APPL_OBJ_TYPE_SCHEMA))
			{
				oname = getOname(pageInfo);
				otype = appRb.getString("SCHEMA");
			}//end if
			else
			{
				oname = getSname(pageInfo) + "." + getOname(pageInfo);
				otype = appRb.getString(PolicyApplMsgID.TABLE);
			}//end else

			MessageFormat msgFmt = new MessageFormat(rb
					.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));
			Object[] args = new Object[] { otype, oname };
			String msg = msgFmt.format(args);

			request.setAttribute("operation_successful", msg);
		}//end if

		// Get the current page to reload the selected tab
		return onRedisplay(pageInfo);
	}//end method

	protected String onRedisplay(PageInfo pageInfo) throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String applObjType = (String) request.getAttribute(APPL_OBJ_TYPE);

		String pageName = null;

		if (applObjType.equals(APPL_OBJ_TYPE_TABLE))
		{
			pageName = TABLES_LIST_PAGE;
		}//end if
		else
		{
			pageName = SCHEMAS_LIST_PAGE;
		}//end else

		refresh(pageInfo, pageName);
		processOnRedisplay(pageInfo);
		return pageName;
	}//end method

	@Override
	protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		if (s_log.isDebugEnabled())
		{
			s_log.debug("OLSPolicyApplicationController : " + "onEvent -> IN " + "Event is "
					+ event);
		}
		if (event == null || event.trim().equals(""))//if there is no event in the parameter list
		{
			String applObjType = (String)
				pageInfo.getServletRequest().getAttribute(APPL_OBJ_TYPE);
			
			if (applObjType != null
					&& applObjType.equals(APPL_OBJ_TYPE_SCHEMA))
			{
				removeCachedObject(pageInfo, SCHEMAS_LIST_BEAN);
				return SCHEMAS_LIST_PAGE;
			}
			
			removeCachedObject(pageInfo, TABLES_LIST_BEAN);
			return TABLES_LIST_PAGE;
		}//end if

		if (event.equals("search"))//if you are searching for applied objects
		{
			onSubmitForm(pageInfo);
			onSearch(pageInfo);
			return request.getParameter("pageName");
		}//end if
		else if (event.equals("subTabTables"))
		{
			Hashtable errors = onSubmitForm(pageInfo);//submit the input fields to the backend
			if (errors != null && !errors.isEmpty())//there are errors
			{
				request.setAttribute("errors", errors);//set errors as attributes so they can be flagged by the jsp page
				return request.getParameter("pageName");
			}//end if
			return TABLES_LIST_PAGE;
		}//end else-if
		else if (event.equals("subTabSchemas"))
		{
			Hashtable errors = onSubmitForm(pageInfo);
			if (errors != null && !errors.isEmpty())
			{
				request.setAttribute("errors", errors);
				return request.getParameter("pageName");
			}
			return SCHEMAS_LIST_PAGE;
		}
		else if (event.equals("create") || event.equals("createLike"))
		{
			String applObjType = (String) request.getAttribute(APPL_OBJ_TYPE);
			if (applObjType.equals(APPL_OBJ_TYPE_TABLE))
			{
				// create apply object
				removeCachedObject(pageInfo, APPL_MAIN_BEAN);
				return APPLY_TABLE_PAGE;
			}
			else
			{
				return APPLY_SCHEMA_PAGE;
			}
		}//end else-if creating or creating a like
		else if (event.equals("view"))//if you are just viewing the applied objects
		{
			String applObjType = (String) request.getAttribute(APPL_OBJ_TYPE);
			if (applObjType.equals(APPL_OBJ_TYPE_TABLE))
			{
				return VIEW_APPLY_TABLE_PAGE;
			}
			else
			{
				return VIEW_APPLY_SCHEMA_PAGE;
			}
		}
		else if (event.equals("edit"))//editing the existing object properties
		{
			String applObjType = (String) request.getAttribute(APPL_OBJ_TYPE);
			if (applObjType.equals(APPL_OBJ_TYPE_TABLE))
			{
				return APPLY_TABLE_PAGE;
			}//end if
			else
			{
				return APPLY_SCHEMA_PAGE;
			}//end else
		}//end else-if
		else if (event.equals("redisplay"))//changing which tab is showing
		{
			return onRedisplay(pageInfo);
		}//end else-if changing which tab is showing

		// Other events are handled by the superclass
		return super.onEvent(event, pageInfo);
	}//end method

	protected void onSearch(PageInfo pageInfo)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("PolicyController.onSearch; " + "IN");
		HttpServletRequest request = pageInfo.getServletRequest();


		String pageName = request.getParameter("pageName");//get the parameter pageName
		PolicyAppliedObjectsList list = null;
		if (pageName.equals(TABLES_LIST_PAGE))//if this is the table list page
		{
			list = getAppliedTablesList(pageInfo);
		}//end if
		else
		{
			list = getAppliedSchemasList(pageInfo);
		}//end else
		if (list != null)
		{
			try
			{
				list.populate(getEMConnection(pageInfo));
			}//end try
			catch (SQLException e)
			{
				ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
				Hashtable errors = new Hashtable();
				errors.put("titleText", rb.getString("SQL_ERROR"));
				errors.put("mainText", e.getMessage());
				request.setAttribute("errors", errors);
			}//end catch SQLException
		}//end if

		if (s_log.isDebugEnabled())
			s_log.debug("PolicyController.onSearch: " + "OUT");
	}//end method

	@Override
	protected Object getUIXDataSource(PageInfo pageInfo)
	{
		String pageName = pageInfo.getServletRequest().getParameter("pageName");
		if (pageName.equals(TABLES_LIST_PAGE))
		{
			return getAppliedTablesList(pageInfo);
		}
		else if (pageName.equals(SCHEMAS_LIST_PAGE))
		{
			return getAppliedSchemasList(pageInfo);
		}

		return null;
	}

	/**
	 * This method is to set the beans and request attributes for the applied objects Webapp. Need to
	 * overwrite this method if the changes to object names happens.
	 */
	@Override
	@SuppressWarnings("unused")
	protected void setRequestAttributes(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		super.setRequestAttributes(pageInfo);
		String event = Em2goUtil.getParameterFromRequest(request, "event");
		// Set new bean for request
		String pageName = pageInfo.getFileName();

		if (pageName.equals(TABLES_LIST_PAGE))
		{
			request.setAttribute("selectedTab", new Integer(0));
			request.setAttribute(APPL_OBJ_TYPE, APPL_OBJ_TYPE_TABLE);

			request.setAttribute(TABLES_LIST_BEAN, getAppliedTablesList(pageInfo));
		}//end if show tables tab
		else if (pageName.equals(SCHEMAS_LIST_PAGE))
		{
			request.setAttribute("selectedTab", new Integer(1));
			request.setAttribute(APPL_OBJ_TYPE, APPL_OBJ_TYPE_SCHEMA);

			request.setAttribute(SCHEMAS_LIST_BEAN, getAppliedSchemasList(pageInfo));
		}//end else-if show schemas tab
		else if (pageName.equals(APPLY_TABLE_PAGE))
		{
			request.setAttribute("cancelURL", getRedisplayURL(pageInfo));

			request.setAttribute(APPL_MAIN_BEAN, getPolicyApplAdminBean(pageInfo));
		}//end else-if apply table
		else if (pageName.equals(APPLY_SCHEMA_PAGE))
		{
			request.setAttribute("cancelURL", getRedisplayURL(pageInfo));
			request.setAttribute(APPL_OBJ_TYPE, APPL_OBJ_TYPE_SCHEMA);

			request.setAttribute(APPL_MAIN_BEAN, getPolicyApplAdminBean(pageInfo));
		}//end else-if apply schema
		else if (pageName.equals(VIEW_APPLY_TABLE_PAGE))
		{
			request.setAttribute("cancelURL", getRedisplayURL(pageInfo));

			request.setAttribute(APPL_MAIN_BEAN, getPolicyApplAdminBean(pageInfo));
		}//end else-if view apply table
		else if (pageName.equals(VIEW_APPLY_SCHEMA_PAGE))
		{
			request.setAttribute("cancelURL", getRedisplayURL(pageInfo));

			request.setAttribute(APPL_MAIN_BEAN, getPolicyApplAdminBean(pageInfo));
		}//end else-if view apply schema


		String header = getHeader(pageInfo);//get the header of the applied object page

		request.setAttribute("header", header);
		request.setAttribute("title", getWindowTitleText(pageInfo) + header);
	}//end method

	@Override
	public String getCachedKey(PageInfo pageInfo, String key)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		if (key.equals(SCHEMAS_LIST_BEAN) || key.equals(TABLES_LIST_BEAN))
		{
			return key;
		}
		else
		{
			return super.getCachedKey(pageInfo, key);
		}
	}//end method

	// Override getNavigatorPath to return Link[] array.
	@Override
	public Link[] getNavigatorPath(PageInfo pageInfo)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("OLSPolicyApplicationController : "
					+ "getNavigatorPath : IN");
		HttpServletRequest request = pageInfo.getServletRequest();		
		String pageName = pageInfo.getFileName();

		Vector links = new Vector();

		DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);

		addPolicyMainLink(pageInfo, links);
		if (pageName.equals(APPLY_TABLE_PAGE) || pageName.equals(DISABLE_CONFIRMATION_PAGE)
				|| pageName.equals(APPLY_SCHEMA_PAGE) || pageName.equals(VIEW_APPLY_TABLE_PAGE)
				|| pageName.equals(VIEW_APPLY_SCHEMA_PAGE))
		{
			addApplMainLink(pageInfo, links); /* else do nothing. */
		}

		DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, pageInfo.getPath(),
				"www", null, null, getHeader(pageInfo));

		Link[] path = new Link[links.size()];
		links.copyInto(path);

		if (s_log.isDebugEnabled())
			s_log.debug("OLSPolicyApplicationController : "
					+ "getNavigatorPath : OUT");
		return path;
	}//end method

	// Add the link of "Applied objects" link - with Apply title.
	protected void addApplMainLink(PageInfo pageInfo, Vector links)
	{
		DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, "ApplObjs",
				getApplMainURL(pageInfo), null, null, getDefaultApplHeader(pageInfo));
	}
	
	protected String getApplMainURL(PageInfo pageInfo)
	{
		String pageName = pageInfo.getFileName();
		HttpServletRequest request = pageInfo.getServletRequest();

		HashMap props = new HashMap();
		props.put("event", "redisplay");
		props.put("otype", "OLSAPPLOBJ");
		props.put("objectType", "OLSAPPLOBJ");
		props.put(POLICY_NAME, request.getAttribute(POLICY_NAME));
		props.put(APPL_OBJ_TYPE, request.getAttribute(APPL_OBJ_TYPE));

		String url = URLUtil.getURL(REDISPLAY_LIST_PAGE, props);
		url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);
		return url;
	}//end method

	protected String getDefaultApplHeader(PageInfo pageInfo)
	{
		// <Apply>:<PolicyName>
		HttpServletRequest request = pageInfo.getServletRequest();
		String policyName = (String) request.getAttribute(POLICY_NAME);

		String header = null;

		ResourceBundle rb = null;

		rb = ResourceBundle.getBundle(PolicyMsg.class.getName(), NLSUtil.getClientLocale(pageInfo
				.getServletRequest()));
		header = (rb.getString("APPLY") + ":" + policyName);
		return header;
	}//end method

	/**
	 * Overriding of abstract helpTopic. Sets the specific topic content key based on pageName.
	 */
	@Override
	public String getHelpTopic(PageInfo pageInfo)
	{
		String pageName = pageInfo.getFileName();
		String topic = null;

		if (pageName.equals(TABLES_LIST_PAGE)) // apply tables to policy list
		{
			topic = "oemsecurity_cs_saols_lsp_apply_tables";
		}//end if apply tables list page
		else if (pageName.equals(SCHEMAS_LIST_PAGE)) // apply schemas to policy
			// list
		{
			topic = "oemsecurity_cs_saols_lsp_apply_schemas";
		}//end else-if apply schemas list page
		else if (pageName.equals(APPLY_TABLE_PAGE)) // select tables to apply to
			// policy
		{
			if (getPolicyApplAdminBean(pageInfo).isCreating())
			{
				topic = "oemsecurity_cs_saols_lsp_apply_tables_add";//add topic
			}//end if creating
			else
			{
				topic = "oemsecurity_cs_saols_lsp_apply_tables_edit";//edit topic
			}//end else
		}//end else-if apply tables page
		else if (pageName.equals(APPLY_SCHEMA_PAGE)) // select schemas to apply
			// to policy
		{
			if (getPolicyApplAdminBean(pageInfo).isCreating())
			{
				topic = "oemsecurity_cs_saols_lsp_apply_schema_add";
			}//end if creating
			else
			{
				topic = "oemsecurity_cs_saols_lsp_apply_schema_edit";
			}//end else
		}//end else-if apply schema page
		
		else if (pageName.equals(VIEW_APPLY_TABLE_PAGE)) // view applied tables
		{
			topic = "oemsecurity_cs_saols_lsp_apply_tables_view";
		}//end else-if view apply table page
		else if (pageName.equals(VIEW_APPLY_SCHEMA_PAGE)) // view applied
			// schemas
		{
			topic = "oemsecurity_cs_saols_lsp_apply_schema_view";
		}//end else-if view apply schema page
		else
		{
			topic = super.getHelpTopic(pageInfo);
		}//end else

		return topic;
	}//end method

}//end class
