/*
 * Base for monitor and monitor-performance page beans: version checks go through a target helper
 * created lazily, and credentials are delegated to an optional credentials bean. The servlet
 * request is kept in a static ThreadLocal, so every bean on a thread sees the same request.
 * Repository connections come from the ConnectionService registered in the servlet context. The
 * first getTargetHelper call needs a request already set on the current thread, since it reads the
 * session, and it opens and closes a repository connection while initializing.
 */
package oracle.sysman.emo.perf.bean.emergperf;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.bean.emergencyADDM.EmergencyCredentialsBean;

/**
 * 
 * This class is for inheriting EmergPerfPageBean as well as other classes being used by
 * monitor page and monitor performance pages.
 * 
 *
 */
public abstract class EmergPerfMonitoringBean {
    
    /*
     * Whether the database version is 11.2.0.2 or higher
     */
    public boolean is11202ORHigher(){
        // A non-negative comparison result means the version is the same as, or newer than,
        // 11.2.0.2.0.
        return (VersionUtil.compareVersion(getDbVersion(), "11.2.0.2.0") >= 0);
    }

    /*
     * Whether the database version is 11.1 or higher
     */
    public boolean is11100ORHigher(){
        return (VersionUtil.compareVersion(getDbVersion(), "11.1.0.0.0") >= 0);
    }

    /**
     * Get the database version. Ask the targetHelper for this.
     * @return dbVersion 
     */
    public String getDbVersion() {
        // May create the target helper on first use, which queries the repository.
        EmergPerfTargetHelper helper = (getTargetHelper());
        String version = null;
        
        if (helper != null)
            version = helper.getDBVersion();
        
        return version;
    }
    
    /*
     * Get the database version category (any interim patchset combined with base version)
     */
    public String getDbVersionCat() {
        EmergPerfTargetHelper helper = (getTargetHelper());
        String version = null;
        
        if (helper != null)
            version = helper.getDBVersionCat();

        return version;
    }
    
    /*
     * OMS time zone offset including daylight saving, in milliseconds.
     */
    public static long getOmsTZOffset() {
        Calendar localTime = Calendar.getInstance(); 
        // Uses the JVM default time zone; e.g. a zone of UTC+1 during daylight saving gives
        // 3,600,000 + 3,600,000 = 7,200,000 ms.
        return localTime.get(Calendar.ZONE_OFFSET) +
                        localTime.get(Calendar.DST_OFFSET);
    }
    
    public void outputTZOffsetXML( StringBuffer buf ) {
        buf.append("<TZOffset>"+getOmsTZOffset()+"</TZOffset>");
    }
    
    public static String getBeanKey (String targetName) {
        // E.g. target "db1" gives "emergPerfBean@@db1".
        return EMERGPERFBEAN_NAME + "@@" + targetName;
    }

    public EMCredentialReference getDbHostCredRef() {
        // Null when no credentials bean has been set.
        return m_emergCredsBean != null ? m_emergCredsBean.getHostCred():null;
    }

    public EMCredentialReference getSysdbaCredRef() {
        return m_emergCredsBean != null ? m_emergCredsBean.getSysdbaCred():null;
    }
    
    public void setDbHostCredRef(EMCredentialReference credRef) {
        // Without a credentials bean, the value is dropped without any error.
        if (m_emergCredsBean != null)
            m_emergCredsBean.setHostCred(credRef);
    }
    
    public void setSysdbaCredRef(EMCredentialReference credRef) {
        if (m_emergCredsBean != null)
            m_emergCredsBean.setSysdbaCred(credRef);
    }
    
    // ======================================  ABSTRACT METHODS ==========================
    /*
     * This method needs to be overriden by subclasses
     */
    public abstract void initializeData();

    public void setTargetName(String m_targetName)
    {
        this.m_targetName = m_targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setTargetType(String m_targetType)
    {
        this.m_targetType = m_targetType;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public void setLocale(Locale locale)
    {
        this.m_locale = locale;
    }
    
    public void setServletContext(ServletContext servletContext) {
        this.servletContext = servletContext;
    }

    public ServletContext getServletContext() {
        if(servletContext == null)
        {
            // Falls back to the context of the current thread's request session, so a request must
            // have been set on this thread.
            return getServletRequest().getSession().getServletContext();
        }
        return servletContext;
    }
    public void setServletRequest(HttpServletRequest servletRequest) {
        // Writes the static ThreadLocal, so this is the same as setThreadLocalRequest: the request
        // becomes visible to every bean on this thread, and the servletRequest field is left
        // unchanged.
        m_threadLocalRequest.set(servletRequest);
    }

    public HttpServletRequest getServletRequest() {
        return (HttpServletRequest) m_threadLocalRequest.get();
    }

    public Locale getLocale()
    {
        return m_locale;
    }
    
    private static ThreadLocal m_threadLocalRequest = new ThreadLocal();

    public static void setThreadLocalRequest(HttpServletRequest request) {
        m_threadLocalRequest.set( request );
    }
    
    public static HttpServletRequest getThreadLocalRequest() {
        return (HttpServletRequest)m_threadLocalRequest.get();
    }

    public Connection getConnection()
    {
        ServletContext ctxt = getServletContext();
        
        Connection reposConn = null;
        
        // Returns null when there is no context, no ConnectionService, or a SQLException (which is
        // logged); the caller owns any connection returned and must close it.
        if(ctxt != null)
        {
            ConnectionService connSvc =
                (ConnectionService)ServiceUtil.getService(ctxt, ConnectionService.class.getName());
            
           if(connSvc != null)
           {
                try
                {
                    reposConn = connSvc.getPrivateConnection();
                }
                catch (SQLException e)
                {
                    s_log.severe(e.getMessage(),e);
                }
            }
        }
        
        return reposConn;
    }
    
    // ===================================  CRED BEAN  =============
    public void setEmergCredsBean(EmergencyCredentialsBean emergCredsBean)
    {
        this.m_emergCredsBean = emergCredsBean;
    }
    
    public EmergencyCredentialsBean getEmergCredsBean()
    {
        return m_emergCredsBean;
    }
    
    /* ========================================  TARGET HELPER ====== */
    
    public void setTargetHelper(EmergPerfTargetHelper hlpr) {
        m_targetHlpr = hlpr;
    }
    
    public EmergPerfTargetHelper getTargetHelper() {
        // Built only once: fetches the helper for this session, target name and type, loads its
        // data from the repository, then closes the connection; setTargetHelper can replace it.
        if(m_targetHlpr == null) {
            Connection reposConn = getConnection();
            HttpSession sess = getServletRequest().getSession();
            m_targetHlpr =
                    EmergPerfTargetHelper.getEmergPerfTargetHelper(sess, m_targetName, m_targetType);
            m_targetHlpr.initializeDataFromRepos(reposConn, sess);
            JDBCUtil.close(reposConn);
        }
        return m_targetHlpr;
    }
    
    // ======================================= Instance variables =============
    protected HttpServletRequest servletRequest = null;

    protected ServletContext servletContext = null;
    
    protected Locale m_locale;

    protected String m_targetName;

    protected String m_targetType;

    protected EmergencyCredentialsBean m_emergCredsBean;
    
    protected EmergPerfTargetHelper m_targetHlpr = null;

    /**
     * Prefix used by getBeanKey, joined to the target name with "@@".
     */
    public static final String EMERGPERFBEAN_NAME = "emergPerfBean";

    private static Logger s_log = Logger.getLogger(EmergPerfMonitoringBean.class);
    
}
