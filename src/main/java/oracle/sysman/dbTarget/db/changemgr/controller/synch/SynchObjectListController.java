/*
 * Serves the synchronization object list page and links its selected row to the impact report and
 * script pages. A SynchObjectList bean is cached under "synchObjListBean". It is built from the
 * guid and version parameters on first use; otherwise it is handed the current request and servlet
 * context. onEvent lets the parent handle the event first and then dispatches.
 * filterExcludedResults submits the form and refreshes the list. viewScript and viewImpactReport
 * forward with the selected row's object. viewObject loads the object named in the request,
 * excluded objects included.
 */
package oracle.sysman.dbTarget.db.changemgr.controller.synch;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMObjectList;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ListComm;
import oracle.sysman.dbTarget.db.changemgr.emo.synch.SynchObjectList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;

import org.apache.log4j.Category;

public class SynchObjectListController extends SynchVersionController
{
	protected Object getBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();
		Object synchObjListBean = getCachedObject(pageInfo, getDefaultCMBeanName());
		// A new list is built only when no SynchObjectList is cached. Build failures leave the
		// bean null and are printed only at debug level.
		if(synchObjListBean == null || !(synchObjListBean instanceof SynchObjectList))
		{
			try
			{
				String guid = CMUIUtils.getParameterValue(request, "guid");
				int version =
						Integer.parseInt(CMUIUtils.getParameterValue(request, "version"));

				synchObjListBean = createBean(request, context, guid, version);
			}
			catch (Throwable e)
			{
				if (s_log.isDebugEnabled())
				{
					e.printStackTrace();
				}
			}

			if(synchObjListBean != null)
			{
				setCachedObject(pageInfo, getDefaultCMBeanName(), synchObjListBean);
			}
		}
		else
		{
			((SynchObjectList)synchObjListBean).updateRequest(request);
			((SynchObjectList)synchObjListBean).updateContext(context);
		}
		return synchObjListBean;
	}


	/**
	 * This bean takes the request and servlet context instead of a PageInfo, which is why getBean
	 * updates both when it reuses a cached bean.
	 */
	protected Object createBean(HttpServletRequest request, ServletContext context, String guid,
				    int version) throws Exception
	{
		return new SynchObjectList(request, context, guid, version, "VIEW");
	}

	protected ListComm getVersionBean(PageInfo pageInfo)
	{
		Object bean = getBean(pageInfo);
		if(bean instanceof SynchObjectList)
			return ((SynchObjectList)bean).getListComm();

		return null;
	}

	protected String getDefaultCMBeanName()
	{
		return "synchObjListBean";
	}

	protected String getDefaultPage(PageInfo pageInfo)
	{
		return "/database/changemgr/synch/synchObjectList";
	}

	protected int getSubTabIndex()
	{
		return 0;
	}

	protected String onEvent(String event, PageInfo pageInfo)
			throws ServletException, IOException
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("~~ SynchObjectListController.onEvent(): " + event);
		}

		if (!allowEvent(event, pageInfo))
		{
			return null;
		}

		String newPage = super.onEvent(event, pageInfo);

		// Only filterExcludedResults turns the refresh on. viewObject refreshes inside its own
		// handler, and the other events keep the list as last built.
		boolean refreshObjList = false;

		if ("filterExcludedResults".equals(event))
		{
			newPage = handleFilterExcludedResults(pageInfo);
			refreshObjList = true;
		}

		else if ("viewScript".equals(event))
		{
			newPage = handleViewScript(pageInfo);

		}
		else if ("viewImpactReport".equals(event))
		{
			newPage = handleViewImpactReport(pageInfo);
		}
		else if ("viewObject".equals(event))
		{
			newPage = handleViewObject(pageInfo);
		}
		else if ("returnFromDiffViewer".equals(event))
		{
			// Returning from the diff viewer leaves the list exactly as it was.
			refreshObjList = false;
		}


		if(refreshObjList)
			refreshObjectList(pageInfo);

		// For the three view events this is null, replacing the parent's page. viewScript and
		// viewImpactReport navigate through the page forward they set.
		return newPage;
	}

	/**
	 * Refresh failures, including a bean that could not be built, are logged and shown as an error,
	 * and the page still renders.
	 */
	protected void refreshObjectList(PageInfo pageInfo)
	{
		try
		{
			SynchObjectList bean = (SynchObjectList)getBean(pageInfo);
			if (bean != null)
				bean.refreshObjListTable();
		}
		catch (Exception e)
		{
			s_log.error(e, e);
			CMUIUtils.setupMessaging(pageInfo.getServletRequest(), ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), pageInfo.getServletRequest().getLocale()), "error", "ERROR_OPERATION", "ERROR_OPERATION_MAIN");
		}
	}


	/**
	 * Submits the form through onSubmitForm and stays on the list page; onEvent then refreshes the
	 * list with the new filter.
	 */
	private String handleFilterExcludedResults(PageInfo pageInfo)
	{
		onSubmitForm(pageInfo);
		return getDefaultPage(pageInfo);
	}

	private String handleViewScript(PageInfo pageInfo)
	{
		return handleViewPage("/database/changemgr/synch/synchScript", pageInfo);
	}

	private String handleViewImpactReport(PageInfo pageInfo)
	{
		return handleViewPage("/database/changemgr/synch/synchImpactReport", pageInfo);
	}

	/**
	 * Reads the selected row of objListTable and forwards to the impact report or script page for
	 * that object, passing the search event that page uses to narrow to it. Returns null.
	 */
	private String handleViewPage(String pageName, PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String guid = CMUIUtils.getParameterValue(request, "guid");
		String schemaName = null;
		String objectName = null;
		int typecode = -1;
		// With no selection (a negative index), the object fields stay null and typecode stays -1.
		int rowIndex = CMUIUtils.getSelectedIndex(request, "objListTable");
		CMObjectList list = (CMObjectList)getBean(pageInfo);
		TwoDDataSource data = null;
		if (list != null)
		{
			list.setSelectedIndex(rowIndex);
			data = ((SimpleTableUIDataSource)list.getObjListTable()).getTwoDDataSource();
		}

		if (data != null && rowIndex >= 0)
		{
			// Cells are read at the bean's unblocked index, not at rowIndex, and the name column
			// here is NAME. An exception stops the reading and leaves later fields at their
			// defaults.
			int unblockedIdex = list.getUnblockedIndex();
			try
			{
				typecode = Integer.parseInt((String)data.getDataAt(unblockedIdex, list.getColumnIdx("OBJECTTYPE")));
				schemaName = (String)data.getDataAt( unblockedIdex, list.getColumnIdx("SCHEMA"));
				objectName = (String)data.getDataAt( unblockedIdex, list.getColumnIdx("NAME"));
			}
			catch (Exception e)
			{
			}
		}

		int version = -1;
		// Fetches the bean again; when one was cached, this is the same object as list.
		CMObjectList objListBean = (CMObjectList)getBean(pageInfo);
		if (objListBean != null)
		{
			try
			{
				// A version that does not parse as an int stays -1.
				version = Integer.parseInt(objListBean.getVersion());
			}
			catch (NumberFormatException e)
			{
			}
		}

		String synchName = null;
		if(objListBean != null && objListBean.getListComm() != null)
			synchName = objListBean.getListComm().getName();

		// keep only the part of the schema name after the "<==>" separator
		if(schemaName != null && schemaName.indexOf("<==>") > -1)
			schemaName = schemaName.substring(schemaName.indexOf("<==>") + "<==>".length()).trim();

		schemaName = CMUIUtils.enquote(schemaName);
		objectName = CMUIUtils.enquote(objectName);
		String fwdUrl = null;

		// Only these two page names produce a URL; for any other name fwdUrl stays null.
		if(pageName.equals("/database/changemgr/synch/synchImpactReport"))
			fwdUrl = CMLinkUtils.getSynchImpactReportURL(pageInfo.getServletContext(),
						    guid,
						    version,
						    synchName,
							objectName, schemaName, String.valueOf(typecode), "searchImpactReport");
		else if(pageName.equals("/database/changemgr/synch/synchScript"))
			fwdUrl = CMLinkUtils.getSynchScriptURL(pageInfo.getServletContext(),
						    guid,
						    version,
						    synchName,
							objectName, schemaName, String.valueOf(typecode), "searchSynchScript", "VIEW");


		// The forward carries the navigation, so null is returned as the page.
		setPageForward(pageInfo, new PageForward(fwdUrl, true));

		return null;
	}


	/**
	 * Handles viewObject, which the impact report page sends here with an object's name, schema
	 * and type. Request parameters are copied onto the bean and its ListComm, and excluded objects
	 * are shown as well so the requested object is not filtered out. The list is then refreshed,
	 * and an info message is set when nothing matches. Always returns null.
	 */
	protected String handleViewObject(PageInfo pageInfo)
	{
		if (pageInfo == null)
		{
			return null;
		}
		Object bean = getBean(pageInfo);
		if (bean != null && bean instanceof SynchObjectList)
		{
			Hashtable errors = new Hashtable(1, (float)1.0);
			BeanUtil.setPropertiesFromRequest(bean, pageInfo.getServletRequest(), errors);
			ListComm lc = ((SynchObjectList)bean).getListComm();
			if (lc != null)
				  BeanUtil.setPropertiesFromRequest(lc, pageInfo.getServletRequest(), errors);

			((SynchObjectList)bean).setShowExcludedOption("INCLUDING_EXCLUDED");

			refreshObjectList(pageInfo);
			// Zero rows after the refresh means the requested object is not in this
			// synchronization, so the not-found info message is shown instead.
			if( ((SynchObjectList)bean).getRowCount() == 0 )
			{
				ResourceBundle nlsBnd =  ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),  pageInfo.getServletRequest().getLocale());
				CMUIUtils.setupMessaging(pageInfo.getServletRequest(),
                     nlsBnd,
                     "info", null,
                     "IMPACT_REPORT_OBJECT_NOT_FOUND");
				return null;
			}
		}
		else
			return null;

		return null;

	}

	private static Category s_log = Category.getInstance(SynchObjectListController.class);
}
