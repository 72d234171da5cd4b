package oracle.sysman.dbTarget.swb.console.db;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.ITopologyManager;
import oracle.sysman.emSDK.swb.IUiProvider;
import oracle.sysman.emSDK.swb.Target;
import oracle.sysman.emSDK.swb.UiProviderFactory;
import oracle.sysman.emSDK.swb.console.SwbLoginHelper;

public class DBLoginHelper extends SwbLoginHelper
{
    
    private static Log4jLogger s_logger = Log4jLogger.getLogger(DBLoginHelper.class);

    /**
     * Lazy singleton. The synchronized modifier keeps two threads from each building an instance.
     */
    public static synchronized DBLoginHelper getInstance()
    {
        if (m_instance == null)
        {
            m_instance = new DBLoginHelper();
        }
        
        return m_instance;
    }
    
    private DBLoginHelper()
    {
        // left blank
    }
    
    
    /**
     * Get the name of the attribute in which to store and retrieve the host credentials 
     * used for the given target. Normally, this would be called with the current target.
     * Different implementations of SwbLoginHelper will choose different logic for 
     * choosing the attribute name. Here the composite target is used when there is one.
     * 
     * @param servletRequest
     * @param targetType
     * @param targetName
     * @return
     */

protected String getHostCredRefAttrName(HttpServletRequest servletRequest, String targetType, String targetName)
{
    Target compositeTarget = null;
    try
    {
        IUiProvider uiProvider = UiProviderFactory.getInstance().getUiProvider(targetType, targetName);
        ITopologyManager topologyManager = uiProvider.getTopologyManager(servletRequest);
        compositeTarget = topologyManager.getComposite();
    }
    catch (DiagException e)
    {
        // When the topology lookup fails, the method falls back to the target's own attribute
        // name.
        s_logger.error(e.getMessage(), e);
    }
    
    // Every member of one composite gets the same attribute name, so host credentials are shared
    // across them, such as the instances of a rac_database.
    if (compositeTarget != null)
    {
        return String.format("swbHostCredRef.%s.%s", compositeTarget.getTargetType(), compositeTarget
                .getTargetName());
    }
    else
    {
        return String.format("swbHostCredRef.%s.%s", targetType, targetName);
    }
}

    
private static DBLoginHelper m_instance;

}
