package oracle.sysman.db.adm;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.util.FastMessageFormat;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.conn.DBMetaConnectionMgr;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.audit.DBAuditUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 *  LogoutController Servlet
 *
 *
 */
public class LogoutController extends DBController
{

    /**
     * Value of the "radio" request parameter that selects logging out of the console itself; any
     * other non-null value logs out of the database target only.
     */
    protected final static String _LOGOUT_EM_RADIO = "LOGOUT_EM";
    protected final static String _LOGOUT_DB_RADIO = "LOGOUT_DB";


  /**
   * Constructor
   */
    public LogoutController()
    {
        super();
    }



    /**
     * This method overrides the protected method from DBController.  It is used to assign local values that are to be
     * displayed on the page to attributes of the HttpServletRequest object so that they are available to JSPs
     * @param   pageInfo   The PageInfo object that contains the required information about the current request
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        // Superclass attributes are set first so the two login labels below are added on top of
        // them.
        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        ResourceBundle msg = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        String loggedInAs = msg.getString("LOGGED_IN_AS");
        Object[] params = {LoginUtil.getUserName(request)};
        // The user name is placed into the localized "logged in as" pattern and wrapped in
        // parentheses for display.
        request.setAttribute("LOGIN_EM_AS","("+MessageFormat.format(loggedInAs, params)+")");
        // Reuses a "loggedInAsLabel" request attribute set earlier in the request; if it is absent
        // the label reads "(null)".
        request.setAttribute("LOGIN_DB_AS","("+request.getAttribute("loggedInAsLabel")+")");
        
        if (EMServletUtil.isEm2goApp(request))
        {
        	request.setAttribute("oraclelogo",request.getContextPath()
        			+"/images/em2go/pdaOracle.gif");
        }
        
    }

    /**
     * This method overrides the protected method from DBController.  It is used to assign local values that are to be
     * displayed on the page to attributes of the HttpServletRequest object so that they are available to JSPs
     * @param   pageInfo   The PageInfo object that contains the required information about the current request
     * @exception IOException If an I/O error occurs
     * @exception ServletException If a servlet error occurs
     */
    protected PageForward prepareData(PageInfo pageInfo)
        throws IOException, ServletException
    {

        HttpServletRequest request = pageInfo.getServletRequest();

        String target = request.getParameter("target");
        String type   = request.getParameter("type");

        ResourceBundle msg = NLSUtil.getBundle(DBMsg.class.getName(),request);
        String header = null;
        String reconnectLabel = null;
        String reconnectTip = null;

        // Only type "osm_instance" gets the OSM wording; a null or any other type falls back to
        // the database wording.
        if (type != null && type.equals("osm_instance")) {
           header = msg.getString("LOGOUT_OSM");
           reconnectLabel = msg.getString("LOGOUT_OSM_RECONNECT");
           reconnectTip = msg.getString("LOGOUT_OSM_RECONNECT_TIP");
        } else {
           header = msg.getString("LOGOUT_DB");
           reconnectLabel = msg.getString("LOGOUT_RECONNECT");
           reconnectTip = msg.getString("LOGOUT_RECONNECT_TIP");
        }
        // The header pattern's first placeholder is filled with the target name, which may be null
        // when the request has no "target" parameter.
        FastMessageFormat form = new FastMessageFormat(header);
        Object[] params = {target};
        header = form.format(params);
        request.setAttribute("LOGOUT_DB", header);
        request.setAttribute("RECONNECT", reconnectLabel);
        request.setAttribute("RECONNECT_TIP", reconnectTip);

        return super.prepareData(pageInfo);

    }


    /**
     * This method overrides the method from DBController.  It is used to return the Link array that defined the path to
     * a particular page.  To be displayed properly, a page may need to kept track of the Navigator path that will be
     * used to navigate through the themes to reach it.
     * @param pageInfo The PageInfo object that contains the required information about the current request
     *
     * @return an array of type Link describing the navigation path to the current page
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        // No navigator path is shown on the logout page.
        return null;

    }

    /**
     * This is a method for controllers who do not use PageInfo.LAST_EVENT.  It sets that value to a String that is
     * right and appropriate for this page when the fileName of the previous request is not consistent with the state
     * of this pageInfo object
     * @param fileName This is the path that was sent with the previous request
     * @param pageInfo The PageInfo object that contains the required information about the current request
     *
     * @return true indicates that validation was successful (this page needs to be loaded after this request), false
     * validation failed (this page is not relevant to the current designated next page)
     */
    protected boolean validateFileNameState(String fileName, PageInfo pageInfo)
    {
        // Any non-null previous file name counts as valid, so this page is loaded whenever a file
        // name was sent.
        return (fileName != null);
    }


    /**
     * Decides where to go after the user picks a logout option; returns null when no "radio"
     * choice was posted.
     */
    protected PageForward getPageForward(PageInfo pageInfo)
    {
        PageForward forward = null;
        ServletContext servletContext = pageInfo.getServletContext();
        HttpServletRequest req = pageInfo.getServletRequest();
        HttpSession sesn = req.getSession();
        String choice = req.getParameter("radio");
        boolean reconnect = false;

        if (choice != null)
        {
            if (_LOGOUT_EM_RADIO.equals(choice))
            {
                // Purge all the auto-cached objects
                sesn.removeAttribute(DBMetaConnectionMgr.class.getName());
                forward = new PageForward(EMServletUtil.getConsoleServletPath(servletContext)+ "/logon/logoff?event=load", true);
            }
            else
            {
                // Fetched before the target may be rewritten to the cluster name, so the same
                // session manager serves both cases.
                DBMetaConnectionMgr dbmcm = DBMetaConnectionMgr.getMetaConnectionMgr(sesn);
                String target = req.getParameter("target");
                String dbType = req.getParameter("type");

                // For a cluster member, the target and type are replaced by the cluster database,
                // so the connection removed below is the cluster one.
                if (RacTargetUtil.isRac(servletContext,req, target, dbType,false))
                {
                    String tgName = RacTargetUtil.getRacTargetName(servletContext,req, target, dbType, false);
                    target = tgName;
                    dbType = "rac_database";
                
                    // Session keys for per-instance login beans and connections of this cluster
                    // start with these prefixes.
                    String loginBeanPre = "loginBean" + target + "_[INST]";
                    String emConnectionPre = LoginController.EMCONNECTION_ATTR + target + "_[INST]";
                    Enumeration em = sesn.getAttributeNames();
                 
                    // Attributes are removed while the session's attribute names are being
                    // enumerated; this relies on the container's enumeration tolerating that.
                    while (em.hasMoreElements())
                    {
                        String attName = (String)em.nextElement();

                        if ((attName.startsWith(loginBeanPre)) || (attName.startsWith(emConnectionPre)))
                        {
                            sesn.removeAttribute(attName);
                        }
                    }
                
                    // For each instance, logout too
                    Vector comps = RacTargetUtil.getComps(pageInfo, target, dbType);
                
                    // Each member instance has its login state reset and both of its connection
                    // attributes (plain and suffixed with 1) dropped.
                    for (int i = 0; i < comps.size(); i++)
                    {
                        LoginController.resetLoginState(req, comps.elementAt(i).toString(), "oracle_database");
                        sesn.removeAttribute(LoginController.EMCONNECTION_ATTR+comps.elementAt(i)+"oracle_database");
                        sesn.removeAttribute(LoginController.EMCONNECTION_ATTR+comps.elementAt(i)+"oracle_database" + String.valueOf(1));
                    }
                }
                
                try
                {
                    // The audit call runs even when no connection was registered for the target,
                    // so it receives a null connection in that case.
                    DBMetaConnection cxn = dbmcm.removeMetaConnection(target, dbType);
                    
                    //Audit Log the Logout Operation
                    DBAuditUtil.auditLog(cxn, pageInfo.getServletRequest(), "DB_LOGOUT", "SUCCESS", null);
                    
                    if (cxn != null)
                    {
                        cxn.purgeCachedObjects(sesn);
                    }
                }
                catch (SQLException e)
                {
                    // A SQL failure during removal is only logged at debug level; the logout
                    // continues and the login state is still reset below.
                    Category cat = Category.getInstance(getClass().getName());

                    if (cat.isDebugEnabled())
                    {
                        cat.debug(e.getMessage(), e);
                    }
                }

                // The login state and both connection attributes are cleared whatever happened in
                // the try block above.
                LoginController.resetLoginState(req, target, dbType);
                sesn.removeAttribute(LoginController.EMCONNECTION_ATTR+target+dbType);
                sesn.removeAttribute(LoginController.EMCONNECTION_ATTR+target+dbType + String.valueOf(1));

                // See if need to reconnect to the database after removing the connection
                String reconnectStr = req.getParameter("reconnect");
                
                // Only the exact text "true", ignoring case, requests a reconnect.
                if (reconnectStr != null && reconnectStr.equalsIgnoreCase("true"))
                {
                    reconnect = true;
                }

                if (reconnect)
                {
                    try
                    {
                        // Reconnecting goes to the database login page of the same target.
                        forward = new PageForward(EMServletUtil.getConsoleServletPath(servletContext) + "/database/login", true);
                        if (forward != null)
                        {
                            String path = forward.getPath();
                            HashMap props = new HashMap();
                            props.put("event", "reconnect");
                            props.put("target", target);
                            props.put("type", dbType);
                            
                            // Reconnecting to an OSM instance asks for SYSDBA, for example:
                            // event=reconnect&needSYSDBA=true.
                            if (dbType.equals("osm_instance"))
                            {
                                props.put("needSYSDBA", "true");
                            }
                            
                            path = ParamUtil.appendParams(path, props);
                            forward.setPath(path);
                        }
                    }
                    catch (Throwable e)
                    {
                        logException(e);
                    }
                }
                else
                {
                    if ("osm_instance".equals(dbType))
                    {
                      // OSM logout returns to the list of all targets; other types return to the
                      // databases list.
                      String path = EMServletUtil.getConsoleServletPath(servletContext)+"/targets$ctxType=" + "All Targets";    
                      forward = new PageForward(path, true);
                    }
                    else
                    {
                      forward = new PageForward(EMServletUtil.getConsoleServletPath(servletContext) +
                                                   "/targets$ctxType=Databases", true);
                    }
                }
            }
        }

        return forward;
    }


    /**
     * Left empty so that no redirect is recorded after login for the logout page.
     */
    protected void setPostLoginRedirect(PageInfo pageInfo, String newEvent)
    {
    }


    protected String getDefaultPage()
    {
        return "/database/logout";
    }
}
