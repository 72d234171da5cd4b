/*
 * Serves the synchronization script page and the script download. A SynchScript bean is cached
 * under "synchScriptBean". It is built from the guid and version parameters on first use;
 * otherwise it is handed the current PageInfo. handleRequest intercepts saveSynchScript and
 * streams the script as a file. Other requests go to the parent, whose event flow reaches onEvent
 * here, which refreshes the script table on a blank event or a search.
 */
package oracle.sysman.dbTarget.db.changemgr.controller.synch;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ListComm;
import oracle.sysman.dbTarget.db.changemgr.emo.synch.SynchScript;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;

import org.apache.log4j.Category;

public class SynchScriptController extends SynchVersionController
{

	protected ListComm getVersionBean(PageInfo pageInfo)
	{
		Object bean = getBean(pageInfo);
		if(bean instanceof SynchScript)
			return ((SynchScript)bean).getListComm();

		return null;
	}

	protected Object getBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		Object summaryScriptBean = getCachedObject(pageInfo, getDefaultCMBeanName());
		// A new script bean is built and cached only when no SynchScript is cached. Build failures
		// leave it null and are printed only at debug level.
		if(summaryScriptBean == null || !(summaryScriptBean instanceof SynchScript))
		{
			try
			{
				String guid = CMUIUtils.getParameterValue(request, "guid");
				int version =
						Integer.parseInt(CMUIUtils.getParameterValue(request, "version"));

				summaryScriptBean = createBean(pageInfo, guid, version);
			}
			catch (Throwable e)
			{
				if (s_log.isDebugEnabled())
				{
					e.printStackTrace();
				}
			}

			if(summaryScriptBean != null)
			{
				setCachedObject(pageInfo, getDefaultCMBeanName(), summaryScriptBean);
			}
		}
		else
			((SynchScript)summaryScriptBean).updatePageInfo(pageInfo);

		return summaryScriptBean;
	}


	/**
	 * The script is built in the VIEW action context.
	 */
	protected Object createBean(PageInfo pageInfo, String guid, int version) throws Exception
	{
		return new SynchScript(pageInfo, guid, version, "VIEW");
	}

	public PageForward handleRequest(String path, Map properties, Map queryParams,
					 ServletContext context, HttpServletRequest request,
					 HttpServletResponse response) throws IOException, ServletException
	{
		String event = request.getParameter("event");

		// the script download writes the response directly instead of forwarding to a page
		if ("saveSynchScript".equals(event))
		{
			// A PageInfo is built from the raw arguments because this path does not call the
			// parent's handleRequest.
			PageInfo pageInfo =
					new PageInfo(path, properties, queryParams, context, request, response);
			// Returns null in every case, so no page forward follows the written file.
			return handleSaveSynchScript(pageInfo);
		}

		return super.handleRequest(path, properties, queryParams, context, request, response);

	}


	protected String onEvent(String event, PageInfo pageInfo)
			throws ServletException, IOException
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("~~ SynchScriptController.onEvent(): " + event);
		}

		if (!allowEvent(event, pageInfo))
		{
			return null;
		}
		// Refresh happens only for a null or blank event or for searchSynchScript. Other events,
		// including returnFromScriptLineDetails, keep the table.
		boolean refreshScript = false;
		String newPage =  super.onEvent(event, pageInfo);

		if(event == null || event.trim().equals(""))
		{
			refreshScript = true;
		}
		else if ("searchSynchScript".equals(event))
		{
			newPage = handleSearchSynchScript(pageInfo);
			refreshScript = true;
		}
		else if ("returnFromScriptLineDetails".equals(event))
		{
			refreshScript = false;
		}

		if(refreshScript)
		{
			// A null bean makes this call throw; the catch below reports that failure.
			SynchScript script = (SynchScript)getBean(pageInfo);

			try
			{
				script.refreshSynchScriptTable();
			}
			catch (Throwable t)
			{
				s_log.error(t, t);
				CMUIUtils.setupMessaging(pageInfo.getServletRequest(), ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), pageInfo.getServletRequest().getLocale()), "error", "ERROR_OPERATION", "ERROR_OPERATION_MAIN");
			}
		}
		// A null event returns null whatever the parent returned; a blank but non-null event keeps
		// the parent's page.
		if(event == null)
			newPage = null;

		return newPage;

	}

	/**
	 * Copies request parameters onto the script bean and its ListComm before onEvent refreshes the
	 * table. Always returns null.
	 */
	protected String handleSearchSynchScript(PageInfo pageInfo)
	{
		if (pageInfo == null)
		{
			return null;
		}

		Object bean = getBean(pageInfo);
		if (bean != null && bean instanceof SynchScript)
		{
			Hashtable errors = new Hashtable(1, (float)1.0);
			BeanUtil.setPropertiesFromRequest(bean, pageInfo.getServletRequest(), errors);
			ListComm lc = ((SynchScript)bean).getListComm();
			if(lc != null)
				BeanUtil.setPropertiesFromRequest(lc, pageInfo.getServletRequest(), errors);
		}
		else
			return null;

		return null;
	}

	protected PageForward handleSaveSynchScript(PageInfo pageInfo)
	{
		if (pageInfo == null)
		{
			return null;
		}

		Object bean = getBean(pageInfo);
		if (bean != null && bean instanceof SynchScript)
		{
			HttpServletResponse response = pageInfo.getServletResponse();

			try
			{
				// The script is sent as a UTF-8 attachment under the bean's file name. Any
				// exception is printed only at debug level, and the method still returns null.
				String fileName = ((SynchScript)bean).getScriptFileName();
				response.setContentType("application/text; charset=utf-8");
				response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
				PrintWriter out = response.getWriter();
				((SynchScript)bean).writeScript(out);
				out.flush();
				// Closing the writer completes the response body, which is the whole reply for
				// this request.
				out.close();
			}
			catch (Exception e)
			{
				if (s_log.isDebugEnabled())
				{
					e.printStackTrace();
				}
			}
		}
		else
			return null;

		return null;
	}


	protected String getDefaultPage(PageInfo pageInfo)
	{
		return "/database/changemgr/synch/synchScript";
	}

	protected String getDefaultCMBeanName()
	{
		return "synchScriptBean";
	}

	protected int getSubTabIndex()
	{
		return 2;
	}

	private static Category s_log = Category.getInstance(SynchScriptController.class);
}
