/*
 * Serves the synchronization impact report page. Each event goes through the parent's onEvent
 * first, and then search and view-object events are handled here. A SynchImpactReport bean is
 * cached under "synchImpactReportBean". It is built from the guid and version request parameters
 * on first use; later requests reuse it and give it the current PageInfo. Every event except
 * viewObject ends by refreshing the report table, while viewObject reads the selected row and
 * forwards to the synchronization object list page.
 */
package oracle.sysman.dbTarget.db.changemgr.controller.synch;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ListComm;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.synch.SynchImpactReport;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;

import org.apache.log4j.Category;

public class SynchImpactReportController extends SynchVersionController
{
	protected Object getBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		Object bean = getCachedObject(pageInfo, getDefaultCMBeanName());
		// The instanceof check treats a cached object of another type as absent, so it is replaced
		// by a freshly built report.
		if(bean == null || !(bean instanceof SynchImpactReport))
		{
			try
			{
				// Any failure here, including a missing or non-numeric "version" parameter, is
				// logged and leaves bean null, so callers must handle a null return.
				String guid = CMUIUtils.getParameterValue(request, "guid");
				int version =
						Integer.parseInt(CMUIUtils.getParameterValue(request, "version"));

				bean = createBean(pageInfo, guid, version);
			}
			catch (Throwable e)
			{
				s_log.error("Could not create the synchronization impact report bean", e);
				if (s_log.isDebugEnabled())
				{
					e.printStackTrace();
				}
			}

			// Only a built bean is cached, so after a failure the next request tries to build it
			// again.
			if(bean != null)
			{
				setCachedObject(pageInfo, getDefaultCMBeanName(), bean);
			}
		}
		else
			((SynchImpactReport)bean).updatePageInfo(pageInfo);

		return bean;
	}


	/**
	 * Factory that getBean calls with the parsed guid and version; whatever it returns is what
	 * gets cached. The report is built in the VIEW action context.
	 */
	protected Object createBean(PageInfo pageInfo, String guid, int version) throws Exception
	{
		return new SynchImpactReport(pageInfo, guid, version, "VIEW");
	}

	protected String getActionContext(PageInfo pageInfo)
	{
		return "VIEW";
	}

	protected String onEvent(String event, PageInfo pageInfo)
			throws ServletException, IOException
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("~~ SynchImpactReportController.onEvent(): " + event);
		}

		// Rejected events return null before the parent or any refresh runs.
		if (!allowEvent(event, pageInfo))
		{
			return null;
		}

		// The parent handles shared events first, and its page is kept unless a case below
		// replaces it.
		String newPage = super.onEvent(event, pageInfo);

		// Refresh is the default, so every event except viewObject rebuilds the table, including
		// events only the parent handles.
		boolean refreshReport = true;

		if ("searchImpactReport".equals(event))
		{
			newPage = handleSearchImpactReport(pageInfo);
		}
		else if ("viewObject".equals(event))
		{
			newPage = handleViewObject(pageInfo);
			refreshReport = false;
		}

		if (refreshReport)
		{
			// If the bean could not be built, this is null and the call below throws; the catch
			// turns that into the generic error message.
			SynchImpactReport impactReportBean = (SynchImpactReport)getBean(pageInfo);

			try
			{
				impactReportBean.refreshSynchImpactReportTable();
			}
			catch (Throwable t)
			{
				s_log.error(t, t);
				CMUIUtils.setupMessaging(pageInfo.getServletRequest(), ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), pageInfo.getServletRequest().getLocale()), "error", "ERROR_OPERATION", "ERROR_OPERATION_MAIN");
			}
		}
		// A null event (a plain page load) returns null whatever the parent returned, but only
		// after the refresh has run.
		if(event == null)
			newPage = null;

		return newPage;

	}

	/**
	 * Copies matching request parameters onto the report bean and its ListComm, so the refresh
	 * that onEvent runs next uses the new search values. Always returns null.
	 */
	protected String handleSearchImpactReport(PageInfo pageInfo)
	{
		if (pageInfo == null)
		{
			return null;
		}

		Object bean = getBean(pageInfo);
		if (bean != null && bean instanceof SynchImpactReport)
		{
			Hashtable errors = new Hashtable(1, (float)1.0);
			BeanUtil.setPropertiesFromRequest(bean, pageInfo.getServletRequest(), errors);
			ListComm lc = ((SynchImpactReport)bean).getListComm();
			if(lc != null)
				BeanUtil.setPropertiesFromRequest(lc, pageInfo.getServletRequest(), errors);
		}
		else
			return null;

		return null;
	}


	private String handleViewObject(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String guid = CMUIUtils.getParameterValue(request, "guid");
		String schemaName = null;
		String objectName = null;
		int typecode = -1;
		// A negative index means no row is selected; the object fields then stay null and typecode
		// stays -1.
		int rowIndex = CMUIUtils.getSelectedIndex(request, "impactReportTable");
		SynchImpactReport bean = (SynchImpactReport)getBean(pageInfo);
		TwoDDataSource data = null;
		if (bean != null)
		{
			bean.setSelectedIndex(rowIndex);
			data = ((SimpleTableUIDataSource)bean.getImpactReportTable()).getTwoDDataSource();
		}

		if (data != null && rowIndex >= 0)
		{
			// Cells are read at the bean's unblocked index, not at rowIndex. An exception on any
			// cell leaves that field and the later ones at their defaults.
			int unblockedIdex = bean.getUnblockedIndex();
			try
			{
				typecode = Integer.parseInt((String)data.getDataAt(unblockedIdex, bean.getColumnIdx("OBJECTTYPE")));
				schemaName = (String)data.getDataAt(unblockedIdex, bean.getColumnIdx("SCHEMA"));
				objectName = (String)data.getDataAt(unblockedIdex, bean.getColumnIdx("OBJECT_NAME"));
			}
			catch (Exception e)
			{
			}
		}

		int version = -1;
		if (bean != null)
		{
			try
			{
				// A version that does not parse as an int stays -1.
				version = Integer.parseInt(bean.getVersion());
			}
			catch (NumberFormatException e)
			{
			}
		}

		String synchName = null;
		if (bean != null && bean.getListComm() != null)
			synchName = bean.getListComm().getName();

		// keep only the part of the schema name after the "<==>" separator
		if (schemaName != null && schemaName.indexOf("<==>") > -1)
			schemaName = schemaName.substring(schemaName.indexOf("<==>") + "<==>".length()).trim();

		// For example, "HR <==> HR2" has already been cut to "HR2" before it is quoted here.
		schemaName = CMUIUtils.enquote(schemaName);
		objectName = CMUIUtils.enquote(objectName);
		// An absent or empty cmCtxType falls back to "central".
		String container = CMUIUtils.getParameterValue(pageInfo, "cmCtxType");
		if(container == null || container.equals(""))
			container = "central";

		// Builds the object list URL for this synchronization with event viewObject and the
		// selected object's name, schema and type code. It uses the bean's action context, or this
		// controller's VIEW when there is no bean.
		String fwdUrl =
				CMLinkUtils.getCMObjectListURL(
						      pageInfo.getServletContext(),
						      guid,
						      String.valueOf(version),
						      SpecType.SYNCHRONIZATIONS,
						      container,
						      CMUIUtils.getParameterValue(request, "cancelURL"),
						      synchName,
						      null,
						      null,
							  null,
							  null,
							  String.valueOf(0),
							  bean != null ? bean.getActionContext() : getActionContext(pageInfo),
						      objectName,
						      schemaName,
						      String.valueOf(typecode),
						      "viewObject",
							  getObjListPage(pageInfo));

		// Carries the current target and type request parameters over to the new URL.
		fwdUrl =
				ParamUtil.appendParams(fwdUrl, "target,type", pageInfo.getServletRequest());
		// Navigation happens through this forward, so null is returned as the page name.
		setPageForward(pageInfo, new PageForward(fwdUrl, true));

		return null;
	}

	protected String getDefaultCMBeanName()
	{
		return "synchImpactReportBean";
	}

	protected String getDefaultPage(PageInfo pageInfo)
	{
		return "/database/changemgr/synch/synchImpactReport";
	}

	protected String getObjListPage(PageInfo pageInfo)
	{
		return "/database/changemgr/synch/synchObjectList";
	}


	/**
	 * Gives the parent the report's ListComm, or null when no report bean could be built.
	 */
	protected ListComm getVersionBean(PageInfo pageInfo)
	{
		Object bean = getBean(pageInfo);
		if(bean instanceof SynchImpactReport)
			return ((SynchImpactReport)bean).getListComm();

		return null;
	}

	/**
	 * Sub tab positions across these controllers: object list 0, impact report 1, script 2.
	 */
	protected int getSubTabIndex()
	{
		return 1;
	}

	private static Category s_log = Category.getInstance(SynchImpactReportController.class);
}
