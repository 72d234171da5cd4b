package oracle.sysman.db.provcommon.ui.util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Page helpers shared by the database provisioning pages: looking up managed beans and
 * components of the current view, the current request and client locale, and adding messages to
 * the page.
 */
public class DbProvCommonUIUtil
{
	private static Logger m_log = Logger.getLogger(DbProvCommonUIUtil.class);

	public static final String PREFIX_PAGE_FLOW_SCOPE = "pageFlowScope.";

	/** Page flow bean holding the procedure configuration being edited. */
	public static final String PROC_CONFIG_DATA_BEAN = "commonProcConfigData";

	/** First procedure version of the 12c deployment procedures. */
	public static final String DP_12C_VERSION = "12.1";

	/** Subtype of the generic components that hold the prerequisite files of a profile. */
	public static final String SUB_GENERIC_COMP_KEY = "SUB_Generic";

	/** Shown when a procedure configuration has been saved; {0} is the configuration name. */
	private static final String SAVE_MESSAGE = "The procedure configuration {0} has been saved.";

	/**
	 * Returns the object an EL name resolves to. With isPageScope the name is looked up in the
	 * page flow scope; otherwise it is evaluated as given, so it may carry its own scope prefix
	 * (viewScope.x, pageFlowScope.x) or name a request, session or application object.
	 */
	public static Object getEMObject(String name, boolean isPageScope)
	{
		if (name == null)
		{
			return null;
		}
		String expression = isPageScope ? "#{" + PREFIX_PAGE_FLOW_SCOPE + name + "}" : "#{" + name + "}";

		FacesContext facesContext = FacesContext.getCurrentInstance();
		if (facesContext == null)
		{
			m_log.info("No faces context; " + expression + " cannot be resolved");
			return null;
		}
		ExpressionFactory ef = facesContext.getApplication().getExpressionFactory();
		ValueExpression ve = ef.createValueExpression(facesContext.getELContext(), expression, Object.class);
		if (ve == null)
		{
			m_log.info("ValueExpression for " + expression + " is null");
			return null;
		}
		return ve.getValue(facesContext.getELContext());
	}

	/**
	 * The HTTP request of the current faces request.
	 */
	public static HttpServletRequest getRequest()
	{
		FacesContext context = FacesContext.getCurrentInstance();
		if (context == null)
		{
			return null;
		}
		return (HttpServletRequest) context.getExternalContext().getRequest();
	}

	/**
	 * The locale of the client of the current request; outside a faces request, the locale of the
	 * execution context.
	 */
	public static Locale getClientLocale()
	{
		HttpServletRequest request = getRequest();
		if (request != null)
		{
			return NLSUtil.getClientLocale(request);
		}
		return NLSUtil.getClientLocale();
	}

	/**
	 * Finds a component of the current view by its id: first as a client id from the view root,
	 * then by a depth-first search over facets and children for a component with that id.
	 * Returns null when there is no view or no such component.
	 */
	public static UIComponent findComponent(String id)
	{
		FacesContext facesContext = FacesContext.getCurrentInstance();
		if (id == null || facesContext == null || facesContext.getViewRoot() == null)
		{
			return null;
		}
		UIViewRoot root = facesContext.getViewRoot();
		UIComponent found = null;
		try
		{
			found = root.findComponent(id);
		}
		catch (IllegalArgumentException e)
		{
			// not a valid search expression; fall back to the search by id below
			found = null;
		}
		if (found == null)
		{
			found = findComponent(root, id);
		}
		return found;
	}

	private static UIComponent findComponent(UIComponent parent, String id)
	{
		if (id.equals(parent.getId()))
		{
			return parent;
		}
		Iterator<UIComponent> kids = parent.getFacetsAndChildren();
		while (kids.hasNext())
		{
			UIComponent found = findComponent(kids.next(), id);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/**
	 * Adds an error message to the page: always as a global message, and once more bound to the
	 * component when a component id is given.
	 */
	public static void addErrorMessage(String componentId, String errSummaryMsg, String errMsgDesc)
	{
		addMessage(FacesMessage.SEVERITY_ERROR, componentId, errSummaryMsg, errMsgDesc);
	}

	/**
	 * Adds an information message to the page, like {@link #addErrorMessage}.
	 */
	public static void addInfoMessage(String componentId, String infoSummaryMsg, String infoMsgDesc)
	{
		addMessage(FacesMessage.SEVERITY_INFO, componentId, infoSummaryMsg, infoMsgDesc);
	}

	/**
	 * Adds the message telling that the named procedure configuration was saved.
	 */
	public static void addSaveMessage(String componentId, String procConfigName)
	{
		String msg = MessageFormat.format(SAVE_MESSAGE, procConfigName == null ? "" : procConfigName);
		addInfoMessage(componentId, msg, msg);
	}

	/**
	 * Shows a message of the given {@link MessageType} (ERROR, WARNING or INFO) on the page. When
	 * no detail is given, the message of the exception (if any) is used as the detail. The
	 * exception is logged.
	 */
	public static void showErrorMessage(String messageType, String summary, String detail, Throwable e)
	{
		FacesMessage.Severity severity = FacesMessage.SEVERITY_ERROR;
		if (MessageType.WARNING.equals(messageType))
		{
			severity = FacesMessage.SEVERITY_WARN;
		}
		else if (MessageType.INFO.equals(messageType))
		{
			severity = FacesMessage.SEVERITY_INFO;
		}
		String desc = detail;
		if (DbProvCommonUtil.isNullOrEmpty(desc) && e != null)
		{
			desc = e.getLocalizedMessage();
		}
		if (e != null)
		{
			m_log.severe(summary, e);
		}
		addMessage(severity, null, summary, desc);
	}

	private static void addMessage(FacesMessage.Severity severity, String componentId, String summary, String detail)
	{
		FacesContext facesContext = FacesContext.getCurrentInstance();
		if (facesContext == null)
		{
			m_log.info("No faces context for the message: " + summary);
			return;
		}
		FacesMessage fm = new FacesMessage(severity, summary, detail);
		facesContext.addMessage(null, fm);
		if (!DbProvCommonUtil.isNullOrEmpty(componentId))
		{
			facesContext.addMessage(componentId, fm);
		}
	}

	/**
	 * Filter of the software library components of the given provisioning profile kind (for
	 * example "SIHA-SIDB Provisioning Profile"): the components whose name is that kind.
	 */
	public static ANDFilter getProfileFilter(SearchManager sm, String profileName)
	{
		ANDFilter profileFilter = sm.createANDFilter();
		SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
		profileFilter.addFilter(sm.createMatchesFilter(sp, profileName, false));
		return profileFilter;
	}

	/**
	 * Filter of the prerequisite components of the given provisioning profile kind: generic
	 * components whose name is that kind.
	 */
	public static ANDFilter getPrereqCompFilter(SearchManager sm, String profileName) throws ComponentException
	{
		ANDFilter prereqFilter = sm.createANDFilter();
		List<ComponentSubtype> subTypeList = new ArrayList<ComponentSubtype>();
		subTypeList.add(ComponentType.COMPONENT.getSubtypeFromInternalName(SUB_GENERIC_COMP_KEY));
		prereqFilter.addFilter(sm.createSubTypeFilter(subTypeList));
		SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
		prereqFilter.addFilter(sm.createMatchesFilter(sp, profileName, false));
		return prereqFilter;
	}

	/**
	 * True when the procedure being configured on this page flow is a 12c or later deployment
	 * procedure, told by the version of the procedure it was created from.
	 */
	public static boolean isAfter12cDP()
	{
		Object bean = getEMObject(PROC_CONFIG_DATA_BEAN, true);
		if (bean instanceof DbProvCommonProcedureConfigData)
		{
			DbProvCommonProcedureConfigData procData = (DbProvCommonProcedureConfigData) bean;
			if (procData.getProcConfig() != null)
			{
				Procedure procedure = procData.getProcConfig().getProcedure();
				if (procedure != null)
				{
					String dpVersion = procedure.getOOBProcVersion();
					return !DbProvCommonUtil.isNullOrEmpty(dpVersion)
							&& DbProvCommonUtil.compareVersion(dpVersion, DP_12C_VERSION) == 1;
				}
			}
		}
		return false;
	}
}
