/*
 * Holds per-request login state for one target: target name and type, enterprise mode, URL prefix,
 * controller URL, locale and several flags. The user name, password, role and credential type are
 * not stored here. Each getter fetches the DBMetaConnection that the security context holds for
 * this target name and type and reads the value from it. The credentials segment bean is built by
 * LoginUtility on first request and reused after that. Messages from the resource-bundle helpers
 * follow whatever locale is set at the time of the call.
 */
package oracle.sysman.emo.adm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.LoginResource;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * A login bean to manage login state for a target.
 */
public class LoginBean
{
    public LoginBean(PageInfo pageInfo, String targetName, String targetType)
    {
        // Only the servlet request of the page is used.
        this(pageInfo.getServletRequest(), targetName, targetType);
    }

    public LoginBean(HttpServletRequest request, String targetName, String targetType)
    {
        // Creates an HTTP session if the request has none. The returned session itself is not
        // kept.
        request.getSession(true);
        // Enterprise mode is captured once here, so later changes are not seen by this bean.
        m_isEnterpriseMode = EMServletUtil.isEnterpriseMode();
        m_targetName = targetName;
        m_targetType = targetType;
    }

    public boolean isEnterpriseMode()
    {
        return m_isEnterpriseMode;
    }
        
    public String getTargetName()
    {
        return m_targetName;
    }
        
    public String getTargetType()
    {
        return m_targetType;
    }

    public DBMetaConnection getMetaConnection()
    {
        EMSecurityContext sm = EMSecurityContext.getSecurityContext();
        // The connection is looked up again on every call, without caching, and is cast to
        // DBMetaConnection. The getters below return null when no connection is held for the
        // target.
        return (DBMetaConnection)sm.getTargetConnection(getTargetName(),getTargetType());
    }

    public String getUserName()
    {
		DBMetaConnection metaConn = getMetaConnection();
		if(metaConn!=null)
			return metaConn.getUsername();
		else
			return null;
    }

    public String getPassword()
    {
		DBMetaConnection metaConn = getMetaConnection();
		if(metaConn!=null)
			return metaConn.getPassword();
		else
			return null;
    }

    public String getRole()
    {
        DBMetaConnection metaConn = getMetaConnection();
		if(metaConn!=null)
			return metaConn.getRole();
		else
			return null;
    }

    /**
     * Reads the status of the first row of v$instance and compares it case-insensitively with the
     * given status, for example "OPEN" against "open". It returns false when there is no row, the
     * value is null or a SQLException occurs.
     */
    private boolean checkInstanceStatus(EMConnection conn, String status)
    {
        PreparedStatement stmt = null;
        ResultSet result = null;

        boolean bInStatus = false;
        try
        {
            String sql = "select status from v$instance";
            stmt = conn.prepareStatement(sql);
            result = stmt.executeQuery();
            if (result != null && result.next())
            {
                String str = null;
                str = result.getString(1);
                if ((str != null) && str.equalsIgnoreCase(status))
                {
                    bInStatus = true;
                }
            }
        }
        catch (SQLException e)
        {
            // The finally block still runs after this return, so the statement and result set are
            // closed on the error path too.
            return bInStatus;
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
        return bInStatus;
    }

    /**
     * Set URL prefix to use with relative URLs
     * @param urlPrefix URL prefix
     */
    public void setURLPrefix(String urlPrefix)
    {
        m_urlPrefix = urlPrefix;
    }

    /**
     * Get URL prefix
     * @return URL prefix
     */
    public String getURLPrefix()
    {
        return m_urlPrefix;
    }

    /**
     * Resolve URL prefix
     * @param url URL
     * @return URL that includes URL prefix if needed
     */
    public String resolveURLPrefix(String url)
    {
        // Plain concatenation with no separator added. A prefix of "/em" and a URL of "/console/x"
        // give "/em/console/x". A null prefix returns the URL unchanged.
        if (m_urlPrefix != null)
        {
            return m_urlPrefix + url;
        }

        return url;
    }
        
    /**
     * Set the default controller URL.
     * @param defaultControllerURL controller url
     */
    public void setDefaultControllerURL(String defaultControllerURL)
    {
       m_defaultControllerURL = defaultControllerURL;
    }
    
    /**
     * Get the default controller URL
     * @return the default controller URL
     */
    public String getDefaultControllerURL()
    {
        return m_defaultControllerURL;
    }

    /**
     * Set readonly mode.
     * @param readOnly read only mode
     */
    public void setReadOnly(boolean readOnly)
    {
        m_readOnly = readOnly;
    }

    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

    public Locale getLocale()
    {
        return m_locale;
    }

    private String getDBMsg(String msgID)
    {
        // The bundle is resolved with the current m_locale, so setLocale changes the language of
        // later messages. A missing key makes ResourceBundle throw MissingResourceException.
        ResourceBundle rb = ResourceBundle.getBundle( DBObjectMsg.class.getName(), getLocale() );
        return rb.getString(msgID);
    }

    private String getErrMsg(String msgID)
    {
        ResourceBundle rb = ResourceBundle.getBundle( LoginResource.class.getName(), getLocale() );
        return rb.getString(msgID);
    }

    public void setIs11gTarget(boolean value)
    {
        m_b11gTarget = value;
    }

    public boolean getIs11gTarget()
    {
        return m_b11gTarget;
    }

    public boolean isInstDownConn()
    {
        return m_bInstDownConn;
    }

    public void setInstDownConn(boolean val)
    {
        m_bInstDownConn = val;
    }

    public String getCredType()
    {
        // Precondition: a connection must exist for the target, because the result is read
        // straight from its credential.
        return getMetaConnection().getCredential().getCredTypeName();
    }

    public EMCredsSegmentBean getSegmentBean()
    {
        // Built once per bean using the target name and type at first call, with "loginDBCreds" as
        // the segment instance name. Later calls return the same bean.
        if(this.credSegBean == null)
        {
            credSegBean = LoginUtility.getSegmentBean(getTargetName(),getTargetType(),"loginDBCreds");
        }

        return credSegBean;
    }

    private String m_urlPrefix = null;
    private String m_defaultControllerURL = null;
    private boolean m_isThick = false;
    private String m_instName = null;
    /**
     * Read-only mode is on until setReadOnly(false) is called.
     */
    private boolean m_readOnly = true;
    private boolean m_isEnterpriseMode = true;
    /**
     * Starts as the JVM default locale until setLocale replaces it.
     */
    private Locale m_locale = Locale.getDefault();
    private String m_helpDest = "";
    private boolean userChanged;
    private boolean passwordChanged;
    private boolean roleSwitch;
    private boolean m_b11gTarget = false;
    /**
     * Empty until the constructor assigns the given target name and type.
     */
    private String m_targetName = "";
    private String m_targetType = "";
    private EMCredsSegmentBean credSegBean = null;

    protected static final String DIAG_TUNE = "DIAGNOSTIC+TUNING";
    protected static final String DIAG_ONLY = "DIAGNOSTIC";
    protected static final String NO_PACK = "NONE";

    static Category cat = Category.getInstance(LoginBean.class);

    /**
     * Set only through setInstDownConn and read back by isInstDownConn.
     */
    private boolean m_bInstDownConn = false;
}
