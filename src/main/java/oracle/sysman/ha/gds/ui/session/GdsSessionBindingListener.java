package oracle.sysman.ha.gds.ui.session;

import java.sql.Connection;
import java.util.StringTokenizer;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Bound into the session under a name of the form attribute:target, so that when the session ends
 * it closes its connection and drops the target's cached entry.
 */
public class GdsSessionBindingListener implements HttpSessionBindingListener
{
	private Connection m_conn=null;
	
    private static Logger s_log = Logger.getLogger(GdsSessionBindingListener.class);

	public GdsSessionBindingListener(Connection conn)
	{
		this.m_conn=conn;
	}
	
	 public void valueBound(
            HttpSessionBindingEvent httpSessionBindingEvent)
    {
    }
	
	/**
     * This method is use to parse Target name
     * from the value got from binding event, and return target name
     * @param bindingName 
     * @return
     */
    private String parseTargetName(String bindingName)
    {
        // Gives the text after the first ":"; a name holding no ":" makes the second nextToken
        // throw NoSuchElementException.
        if (bindingName != null && bindingName.length() > 0)
        {
            StringTokenizer st = new StringTokenizer(bindingName, ":");
            if (st.hasMoreTokens())
            {
                st.nextToken();
                return (st.nextToken());
            }
            else
                return "";

        }
        else
            return "";

    }
	
	/**
     * This method is to do clean up on Session Unbound ie session expired or invalidated
     */
    @Override
    public void valueUnbound(HttpSessionBindingEvent httpSessionBindingEvent)
    {
        HttpSession session = httpSessionBindingEvent.getSession();
        String bindingName = httpSessionBindingEvent.getName();
        String targetName = parseTargetName(bindingName);

        s_log
                .fine("GdsSessionBindingListener: Session Expired/Invalidated. Gds Admin Target connection cleanup called : "
                        + targetName);

        //Synchronized on the session to serialize the cache cleanup when the session expires or is invalidated
        synchronized (session)
        {
            	// Throwable is caught so a failing close or cleanup cannot escape from the
            	// container's unbind callback.
            	try
            	{
            		//Cleanup GDS catalog connection
            		JDBCUtil.close(this.m_conn);
            		SessionConnectionInfoUtil.removeTargetGdsConnection(targetName,session);
            		this.m_conn=null;
            		s_log.fine("GdsSessionBindingListener: Session Expired/Invalidated."
                                + "Successfully cleaned up the Target connection for: "
                                + targetName);

            	}
            	catch(Throwable e)
            	{
            		s_log.severe("GdsSessionBindingListener: Exception while closing connection for target: ", e);

            	}

        }

    }
	
}
