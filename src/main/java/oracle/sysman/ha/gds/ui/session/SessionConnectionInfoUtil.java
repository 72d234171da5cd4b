package oracle.sysman.ha.gds.ui.session;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Keeps GDS catalog connections in the HTTP session, in one map keyed by target name, with a
 * binding listener per target stored under a name carrying the target.
 */
public class SessionConnectionInfoUtil
{
    // Session key holding the GDS target name.
    protected static final String    GDS_TARGET_NAME                      = "user.db.ha.gds.config.gdsTargetName";

    protected static final String    SESSION_ADMIN_TGT_CON_BINDING_LISTENER   = "oracle.sysman.db.conn.GdsSessionBindingListener";
    static final String              GDS_DB_CON         = "oracle.sysman.ha.gds.cache.gdsCatDbConnectionCache";
    
    
    private static Logger            s_log                                = Logger.getLogger(SessionConnectionInfoUtil.class);

    /**
     * This method is to get the Http Session of the current FacesContext, creating it if needed
     * 
     * @return the session, or null if there is no current FacesContext
     */
    private static HttpSession getHttpSession()
    {
        FacesContext context = FacesContext.getCurrentInstance();
        HttpSession session = null;
        if (context != null)
        {
            session = (HttpSession) context.getExternalContext().getSession(true);
        }
        return session;
    }

    /**
     * This method is to construct the attribute name with Target name appended, so that objects stored in the session
     * are kept per target.
     * 
     * @param attrib
     *            Original attribute name to be searched in HTTPSession
     * @return the attribute name followed by ":" and the target name, or null if no target name is known
     */
    private static String constructAttributeNameWithTarget(String attrib)
    {

        // The target comes from the page context first, then from the session key, and null means
        // no attribute name can be built.
        String target = getTargetNameFromContext();
        if (target == null)
            return null;
        
        // For example, attribute "a" and target "t" give "a:t", which GdsSessionBindingListener
        // splits on ":" to recover "t".
        StringBuffer attribute = new StringBuffer();
        attribute.append(attrib);
        attribute.append(":");
        attribute.append(target);
        return (attribute.toString());
    }

    /**
     * This method is to remove particular attribute, with Target name appended, from the HttpSession object
     * 
     * @param attrib
     *            Name of the attribute to be removed
     * @param session
     *            HttpSession containing this attribute
     */
    protected static void removeAttribute(String attrib, HttpSession session)
    {
        // Only the name with the target appended is removed; a null built name is caught and only
        // logged.
        if (attrib == null || session == null)
        {
            // if attribute name is null, or session instance is null, return from here
            return;
        }
        synchronized (session)
        {
            try
            {
                session.removeAttribute(constructAttributeNameWithTarget(attrib));
            }
            catch (Exception ignore)
            {
                s_log.fine(ignore.getMessage());
            }
        }
    }

    /**
     * This method is to set the gds catalog connection in the session as well as listener
     * 
     * @param con
     *            gds catalog connection for  the targetName
     * @param targetName
     * @param listener
     *            SessionBindingListener instance
     */
    public static void setTargetGdsConnection(Connection con, String targetName, GdsSessionBindingListener listener)
    {
        if (targetName == null || con == null || listener == null)
            return;
        // Get the attribute GDS_DB_CON from the session
        Map connMap = getSessionAttributeMapWithoutTarget(GDS_DB_CON);
        if (connMap == null)
        {
            connMap = new HashMap();
        }
        // Add new map entry to cache
        connMap.put(targetName, con);
        // Set the attribute made local map back into the session
        setSessionAttribute(GDS_DB_CON, connMap);

        // Verify if the session has already had oracle.sysman.db.conn.GdsSessionBindingListener attribute
        // and if not then store it
        Object o = getSessionAttributeWithTarget(SESSION_ADMIN_TGT_CON_BINDING_LISTENER);
        if (o == null)
        {
            setSessionAttributeWithTarget(SESSION_ADMIN_TGT_CON_BINDING_LISTENER, listener);
        }
    }

    /**
     * This method is to remove the connection from the session for given target
     * 
     * @param targetName
     * @param session
     */
    public static void removeTargetGdsConnection(String targetName, HttpSession session)
    {
        // Works on the passed session rather than the current FacesContext, because it runs from
        // the session unbind callback where no request may be active.
        if (targetName == null)
            return;
        // Get the attribute GDS_DB_CON from the session
        Map connMap = (Map) getSessionAttribute(GDS_DB_CON, session);
        if (connMap == null)
        {
            return;
        }

        // Remove the cache entry of this target
        connMap.remove(targetName);
        // The session attribute is dropped once the last target is gone.
        if (connMap.isEmpty())
        {
            session.removeAttribute(GDS_DB_CON);
        }

    }
    
    /**
     * Get session attribute without Target appended for the passed argument
     * 
     * @see #getSessionAttribute(String, HttpSession)
     * @param attrib
     *            Attribute to be searched for in HttpSession of this user
     * @return
     */
    private static Object getSessionAttribute(String attrib)
    {
        return getSessionAttribute(attrib, getHttpSession());
    }

    /**
     * This method is to get Session attribute without target appended
     * 
     * @param attrib
     * @param session
     * @return
     */
    private static Object getSessionAttribute(String attrib, HttpSession session)
    {
        if (session != null)
        {
            return session.getAttribute(attrib);

        }
        return null;

    }
    
    /**
     * Get session attribute for the passed argument with Target appended
     * 
     * @param attrib
     *            Attribute to be searched for in HttpSession of this user
     * @return
     */
    protected static Object getSessionAttributeWithTarget(String attrib)
    {
        HttpSession session = getHttpSession();

        if (session != null)
        {
            return session.getAttribute(constructAttributeNameWithTarget(attrib));
        }
        return null;
    }

    /**
     * Get session attribute without Target appended for the passed argument
     * 
     * @param mapName
     *            Attribute to be searched for in HttpSession of this user
     * @return Map type Object
     */
    protected static Map getSessionAttributeMapWithoutTarget(String mapName)
    {
        return (Map) (getSessionAttribute(mapName));
    }

    /**
     * Set session attribute without Target name appended for the passed attribute name
     * 
     * @param name
     *            Attribute to be set in HttpSession of this user
     * @param value
     *            value of the attribute to be set to
     */
    private static void setSessionAttribute(String name, Object value)
    {
        // A null name or value makes this a no-op; with no FacesContext the session is null and
        // synchronizing on it throws NullPointerException.
        if (name == null || value == null)
        {
            return;
        }
        HttpSession session = getHttpSession();
        synchronized (session)
        {
            session.setAttribute(name, value);
        }
    }

    /**
     * Set session attribute with Target name appended for the passed attribute name
     * 
     * @see SessionConnectionInfoUtil#constructAttributeNameWithTarget(String)
     * @param name
     *            Attribute to be set in HttpSession of this user
     * @param value
     *            value of the attribute to be set to
     */
    protected static void setSessionAttributeWithTarget(String name, Object value)
    {
        if (name == null || value == null)
        {
            return;
        }
        HttpSession session = getHttpSession();
        synchronized (session)
        {
            session.setAttribute(constructAttributeNameWithTarget(name), value);
        }

    }

    /**
     * This method is to get target name from EMContext instance object
     * 
     * @return
     */
    private static String getTargetNameFromContext()
    {
        String name = null;

        EMContext emc = EMContext.getCurrentEMContext();
        if (emc != null)
        {
            ContextObject pageContext = emc.getPageContext();
            if (pageContext != null)
            {
                name = pageContext.getName();
            }
        }
        // Used when no page context is available, such as outside a page request.
        if (name == null)// check if stored in the Session as key itself
        {
            HttpSession session = getHttpSession();
            if (session != null)
            {
                name = (String) session.getAttribute(GDS_TARGET_NAME);
            }
        }
        return name;

    }
    
    public static String getHttpSessionId()
    {
        HttpSession session =getHttpSession();
        if(session !=null)
            return session.getId();
        return null;
    }

    
    //Logs the GDS related attributes of the given session
    public static void dumpGdsHttpSessionVariables(HttpSession session)
    {
        // The session id shown is taken from the current FacesContext, which may differ from the
        // passed session or be null.
        String dumpValue = "Dumping HttpSession variables for session id: "+getHttpSessionId();
        Object val = null;

        dumpValue += "\n-----Value of oracle.sysman.db.conn.GdsSessionBindingListener----------\n";
        val = getSessionAttributeWithTarget(session,"oracle.sysman.db.conn.GdsSessionBindingListener");
        if (val != null)
            dumpValue += val.toString();

        dumpValue += "\n-----Value of GDS_SESSION_BEAN ----------\n";
        val = getSessionAttribute(session,"ha_gds_sessionBean");
        if (val != null)
            dumpValue += val.toString();

        dumpValue += "\n-----End HttpSession variables ---------------------";
        s_log.fine(dumpValue);
    }

    
    private static Object getSessionAttribute(HttpSession session, String attrib)
    {
        if (session != null)
        {
            return session.getAttribute(attrib);

        }
        return null;

    }    
    
    
    private static Object getSessionAttributeWithTarget(HttpSession session, String attrib)
    {
        if (session != null)
        {
            return session.getAttribute(constructAttributeNameWithTarget(attrib));
        }
        return null;
    }    

}
