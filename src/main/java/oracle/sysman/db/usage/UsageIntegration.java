package oracle.sysman.db.usage;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svlt.PageHandlerManager;

/**
* Usage Integration which extends the default Integration and
* registers the usage page handlers.
*/
public class UsageIntegration extends Integration
{
    /**
     * Initialize the Usage integration.
     * @param context The context of the integration, which is the
     *        ServletContext.
     */
    public void init(ServletContext context)
	{
        // Register the usage and usage search page handlers
        PageHandlerManager phm = PageHandlerManager.getInstance(context);
        phm.setPageHandler("database/usage", 
			new UsageController());
        phm.setPageHandler("database/usage/search", 
			new UsageSearchController());

		// get the IntegrationManager instance for the context

    	IntegrationManager im = IntegrationManager.getInstance(context);
	}

    /**
     * Destroy the Usage integration.
     * @param context The context of the integration, which is the
     *        ServletContext.
     */
    public void destroy(ServletContext context)
	{
	}

}
