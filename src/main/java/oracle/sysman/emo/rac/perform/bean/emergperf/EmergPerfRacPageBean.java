package oracle.sysman.emo.rac.perform.bean.emergperf;

import java.sql.Connection;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.RootController;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.emergencyADDM.EmergencyCredentialsBean;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfInstPageBean;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfMonitoringBean;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfPageBean;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfTargetHelper;

/**
 * Page bean for a cluster target; it owns one cached page bean per member instance and forwards
 * request, locale and credentials to each of them.
 */
public class EmergPerfRacPageBean extends EmergPerfPageBean
{
	/**
	 * @param targetType - target type
	 * @param targetName - target name
	 *
	 *  Constructor to set up a server side bean to retrieve data at each
	 *  interval to diagnose the real time performance of the specified target
	 */
	 public EmergPerfRacPageBean(String targetType, String targetName)
	 {
		 super(targetType,targetName);
	 }


	/**
	 * Hang analysis runs first; every chart step then reuses the instance beans that the first
	 * call to getInstPageBeans builds.
	 */
	public void initializeData()
	{

		initializeHangAnalyzeRACBean();
		initializeWaitsChartRACBean();
		initializeIOChartRACBeans();
		initializeHostChartRACBean();

	}

	public void initializeIOChartRACBeans()
	{
		EmergPerfRacPageBeanInitializer.initializeIOChartRACBeans(this);
	}

	public void initializeWaitsChartRACBean()
	{
		EmergPerfRacPageBeanInitializer.initializeWaitsChartRACBean(this);
	}

	public void initializeHostChartRACBean()
	{
		EmergPerfRacPageBeanInitializer.initializeHostChartRACBean(this);
	}

	public void initializeHangAnalyzeRACBean()
	{
		EmergPerfRacPageBeanInitializer.initializeHangAnalyzeRACBean(this);
	}


	/**
	 * @param list - sets the List of instances beans
	 */
	public void setInstPageBeans(Vector<EmergPerfInstPageBean> list)
	{
		// The given list's elements are copied into a new Vector, so later changes to the caller's
		// list are not seen here.
		instPageBeans = new Vector<EmergPerfInstPageBean>();
		instPageBeans.addAll(list);
	}

	/**
	 * The session id must have at least three "_" separated tokens, or nextToken throws
	 * NoSuchElementException. Returns false when no instance number matches the third token.
	 */
	public boolean killSession(String sessId, String processId)
	{
		Vector<EmergPerfInstPageBean> instPgBeans = getInstPageBeans();
		StringTokenizer strTok = new StringTokenizer(sessId, "_");
		// the instance number is the third "_" separated token of the session id
		strTok.nextToken();
		strTok.nextToken();
		String instId = strTok.nextToken();
		for (EmergPerfInstPageBean instBean : instPgBeans) {
			EmergPerfTargetHelper helper = instBean.getTargetHelper();
			// The instance number is compared as a decimal string, so "1" matches but "01" does
			// not.
			String instNum = "" + helper.getRacInstNum().intValue();
			if (instNum.equals(instId)){
                return instBean.killSession(sessId, processId);
				}
		}
		return false;
	}

	public Vector<EmergPerfInstPageBean> getInstPageBeans()
	{
		// The list is built only once per bean; later calls return the same list, even if the
		// cluster membership changes.
		if (instPageBeans==null){
            // 1) Get the session
            EmergPerfTargetHelper hlpr = getTargetHelper();
            HttpSession session = getServletRequest().getSession();

            // Get all teh target helpers for the instances
            Vector<EmergPerfTargetHelper> hlprs = hlpr.getMemberTargetHelpers();

            Vector<EmergPerfInstPageBean> instBeans =
                new Vector<EmergPerfInstPageBean>();
			CacheManager cacheManager = (CacheManager)ServiceUtil.getService(getServletContext(),
			                                                                 "oracle.sysman.emSDK.svc.cache.CacheManager");
            for (EmergPerfTargetHelper instHlpr : hlprs) {
                String instTargetName = instHlpr.getTargetName();
                String instTargetType = instHlpr.getTargetType();
                // A member helper is loaded from the repository only on first use; each load opens
                // and closes its own connection.
                if (!instHlpr.isInitialized()) {
                    // 1) Get the connection
                    Connection reposConn = getConnection();
                    try {
                        HttpSession sess = getServletRequest().getSession();
                        instHlpr.initializeDataFromRepos(reposConn, sess);
                    } finally {
                        JDBCUtil.close(reposConn);
                    }
                }
				String beanKey = EmergPerfMonitoringBean.getBeanKey(instTargetName);
				// Instance beans are looked up in the session cache by target name, so a bean
				// already used by a single instance page is reused here, not built again.
				EmergPerfInstPageBean instBean= (EmergPerfInstPageBean)cacheManager.getCachedObject(session, beanKey);
				if (instBean == null) {
					instBean = new EmergPerfInstPageBean(instTargetType, instTargetName);
					cacheManager.setCachedObject(session, beanKey, instBean, RootController.CACHE_EXPIRATION_TIME);
				}
                // Request, locale and helper are set again even on a cached bean, because that
                // bean may still hold an older request.
                instBean.setLocale(NLSUtil.getClientLocale(getServletRequest()));
                instBean.setServletRequest(getServletRequest());
                instBean.setTargetHelper(instHlpr);
                instBeans.add(instBean);
            }

            setInstPageBeans(instBeans);
        }

		return instPageBeans;
	}

	/**
	 * Overriding this so that the request and its locale are also passed on
	 * to every instance bean.
	 */
	public void setServletRequest(HttpServletRequest request) {
		super.setServletRequest(request);
        setLocale(NLSUtil.getClientLocale(request));

		// getInstPageBeans builds the list if it is missing, so even this first setter call
		// creates every instance bean; it uses the request that super.setServletRequest has just
		// stored.
		if (getInstPageBeans() != null){
            for (EmergPerfInstPageBean bean : instPageBeans){
				bean.setServletRequest(request);
                bean.setLocale(NLSUtil.getClientLocale(request));
                }	
		}
		
	}

	/**
	 * Overriding this so that the Cred bean is also set on every instance bean.
	 */
	public void setEmergCredsBean(EmergencyCredentialsBean m_emergCredsBean) {
		super.setEmergCredsBean(m_emergCredsBean);
		if (getInstPageBeans() != null){
            for (EmergPerfInstPageBean bean : instPageBeans){
				bean.setEmergCredsBean(m_emergCredsBean);
                }
		}
	}

	/**
	 * Overriding this so that when the Host Cred ref is set, we can still asssociate 
	 * a single credential to all instance beans.
	 */
	public void setDbHostCredRef(EMCredentialReference dbHostCredRef) {
		super.setDbHostCredRef(dbHostCredRef);
		if (getInstPageBeans() != null){
            for (EmergPerfInstPageBean bean : instPageBeans){
				bean.setDbHostCredRef(dbHostCredRef);
                }
		}
	}

	/**
	 * Overriding this so that when the DBA Cred ref is set, we can still asssociate 
	 * a single credential to all instance beans.
	 */
	public void setSysdbaCredRef(EMCredentialReference sysdbaCredRef) {
		super.setSysdbaCredRef(sysdbaCredRef);
		if (getInstPageBeans() != null){
            for (EmergPerfInstPageBean bean : instPageBeans){
				bean.setSysdbaCredRef(sysdbaCredRef);
                }
		}
	}

	// the page beans of the cluster's instances
	private Vector<EmergPerfInstPageBean> instPageBeans = null;
}
