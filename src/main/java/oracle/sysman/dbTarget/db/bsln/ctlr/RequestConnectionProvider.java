package oracle.sysman.dbTarget.db.bsln.ctlr;

import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LoginController;
import oracle.sysman.dbTarget.db.bsln.model.ConnectionProvider;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

/**
 * The implementation of the {@link ConnectionProvider ConnectionProvider}
 * interface for the baselines and metrics user interface controller.
 */
public class
RequestConnectionProvider implements ConnectionProvider
{
    /**
     * Constructs a new instance from the specified servlet request and
     * client time zone flag.  The flag specifies whether the default time
     * zone is used instead of the target instance's time zone.
     * @param   req the servlet request for which this instance is for
     * @param   useClientTZ         if true, use the default time zone
     */
    public RequestConnectionProvider(HttpServletRequest req, boolean useClientTZ)
    {
        m_request = req;
        m_useClientTZ = useClientTZ;
    }

    /**
     * Constructs a new instance from the specified servlet
     * request, using the default time zone.
     * @param   req the servlet request for which this instance is for
     */
    public RequestConnectionProvider(HttpServletRequest req)
    {
        // The one-argument form passes true, so the default time zone is used and no target
        // connection is opened for time zone lookups.
        this(req, true);
    }

    // javadoc inherited
    public EMConnection
    getRepositoryConnection()
        throws Exception
    {
        ServletContext ctxt = m_request.getSession().getServletContext();
        ConnectionService cxnSvc =
            (ConnectionService)ServiceUtil.getService(
                ctxt, ConnectionService.class.getName());
        return (EMConnection)cxnSvc.getConnection(m_request);
    }

    // javadoc inherited
    public EMConnection
    getTargetConnection()
        throws Exception
    {
        String targetName = m_request.getParameter("target");
        String targetType = m_request.getParameter("type");
        // Target name and type come from the current request's parameters, so the provider is
        // bound to whichever database that request names.
        EMConnection cxn =
            LoginController.getEMConnection(m_request, targetName, targetType);
        if (cxn == null)
        {
            // No connection means the user has not logged in to this target; callers can use the
            // exception to redirect to login.
            throw new NotLoggedInException(targetName, targetType);
        }
        return cxn;
    }

    // javadoc inherited
    public TimeZone
    getTargetTimeZone()
        throws Exception
    {
        // When useClientTZ is false a target connection is required, so this can throw
        // NotLoggedInException.
        return
            m_useClientTZ
          ? TimeZone.getDefault()
          : getTargetConnection().getInstanceTimeZone();
    }

    // javadoc inherited
    public String
    getTargetLogin()
        throws Exception
    {
        return getTargetConnection().getUsername();
    }

    /**
     * The no-argument constructor is private so that every instance is bound to a request.
     */
    private RequestConnectionProvider()
    {
    }

    private HttpServletRequest m_request;
    private boolean m_useClientTZ = true;
}
