/*
 * Holds one page's view of the server's policy set, fetched lazily through the WLMServerProxy and
 * cached in m_PolicySet. getPolicySet uses the request's create parameter to choose between
 * generating a default set and fetching the existing one. On failure it logs the error, showing a
 * page error for library failures, and returns null. getAllPerformancePolicies reads the
 * performance policies from that cached set.
 */
package oracle.sysman.wlm.policy;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.wlm.WLMUtil;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.sysman.wlm.client.WLMServerProxy;
import oracle.sysman.wlm.xml.policyset.PolicySet;

import org.apache.log4j.Category;

public class PolicyDocObj
{
	
	public PolicyDocObj(WLMServerProxy serverProxy,PageInfo pageInfo)
	{
		m_ServerProxy=serverProxy;
		m_PageInfo=pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo)
	{
		m_PageInfo = pageInfo;
	}

	/**
	 * The create flag is read only while nothing is cached. Exactly "true" selects
	 * generateDefaultPolicySet, while any other value, or a failure reading the request, selects
	 * fetchPolicySet. A non-null result is kept, so later calls skip the server even after
	 * setPageInfo or setServerProxy.
	 */
	public PolicySet getPolicySet() 
	{
		boolean createPS = false;
		if (m_PolicySet == null)
		{
			String create = null;
			try
			{
				create = m_PageInfo.getServletRequest().getParameter("create");
				if (create != null && create.equals("true"))
					createPS = true;
			}
			catch (Exception e)
			{
			}
		}
		try
		{
			if (m_PolicySet == null)
			{
				if (createPS)
				{
					m_PolicySet = m_ServerProxy.generateDefaultPolicySet();
				}
				else
				{
					m_PolicySet = m_ServerProxy.fetchPolicySet();
				}
			}

		}
		catch (WLMLibException ex)
		{
			if (createPS)
			{
				WLMUtil.showError(m_PageInfo,"WLM_GENERATE_DEFAULT_POLICYSET_ERROR",ex);
			}
			else
			{
				// When no current active policy is reported, a null or blank name, the error key
				// becomes ERROR_EDITING_PS. If the status call itself fails, the fetch error key
				// stays, and the finally block still shows it.
				String currActivePolicy = "";
				String errorMsg = "WLM_FETCH_POLICYSET_ERROR";
				try
				{
					currActivePolicy = m_ServerProxy.fetchStatus().getCurrentPolicyName();
					if (currActivePolicy == null || currActivePolicy.trim().length()==0)
						errorMsg= "ERROR_EDITING_PS";
				}
				catch (WLMLibException wlib)
				{
					ClusterUtil.logStackTrace(s_log, "PolicyDocObj.fetchStatus.getCurrentPolicyName()\n",wlib);

				}
				finally
				{
					WLMUtil.showError(m_PageInfo,errorMsg,ex);
				}
			}
			ClusterUtil.logStackTrace(s_log, "PolicyDocObj.getPolicySet()\n",ex);
		}
		catch (Exception e)
		{
			ClusterUtil.logStackTrace(s_log, "PolicyDocObj.getPolicySet()\n",e);
		}
		return m_PolicySet;
	}
	
    /**
     * When the set cannot be obtained, this returns the list kept from the last successful call,
     * or null before any.
     */
    public ArrayList getAllPerformancePolicies()
    {
    	PolicySet ps = getPolicySet();
    	if (ps != null)
    	{
    		m_perfPolicy = ps.getAllPerformancePolicies();
    	}
    	return m_perfPolicy;
    }

	public void setServerProxy(WLMServerProxy serverProxy)
	{
		m_ServerProxy=serverProxy;
	}

	public WLMServerProxy  getServerProxy()
	{
		return m_ServerProxy;
	}

	WLMServerProxy m_ServerProxy = null;
	PageInfo m_PageInfo = null;
	PolicySet m_PolicySet = null;
	ArrayList m_AvlDirective = null;
	HashMap m_svrGrpDirective = new HashMap();
	ArrayList m_perfClass = null;
	HashMap m_wrc_map = new HashMap();
	HashMap m_classifier_map = new HashMap();
	ArrayList m_perfPolicy = null;
    Category s_log = Category.getInstance("db.rac");
    
}
