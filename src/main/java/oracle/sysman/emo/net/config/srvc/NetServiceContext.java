package oracle.sysman.emo.net.config.srvc;

import java.util.Locale;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.net.common.WebConfigContext;

/**
 * Admin object context of the net service (alias) objects. It carries the web configuration
 * context under "WEB_CONTEXT", the services being edited under "SERVICES" and the client locale
 * under "java.util.Locale", the attributes that NetworkObject, AliasAdminObject and
 * NetServiceAdminObject read.
 */
public class NetServiceContext extends AdminObjectContext
{
    public static final String WEB_CONTEXT = "WEB_CONTEXT";
    public static final String SERVICES    = "SERVICES";
    public static final String LOCALE      = "java.util.Locale";

    public NetServiceContext(WebConfigContext context, Services services, Locale locale)
    {
        setContextAttribute(WEB_CONTEXT, context);
        setContextAttribute(SERVICES, services);
        setContextAttribute(LOCALE, locale);
    }

    public WebConfigContext getWebConfigContext()
    {
        return (WebConfigContext) getContextAttribute(WEB_CONTEXT);
    }

    public Services getServices()
    {
        return (Services) getContextAttribute(SERVICES);
    }
}
