package oracle.sysman.emo.net.config.profile;

import java.util.Locale;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.net.common.WebConfigContext;

/**
 * Admin object context of the profile (sqlnet.ora) objects. It carries the web configuration
 * context under "WEB_CONTEXT" and the client locale under "java.util.Locale", the attributes
 * NetworkObject reads.
 */
public class ProfileAdminContext extends AdminObjectContext
{
    public static final String WEB_CONTEXT = "WEB_CONTEXT";
    public static final String LOCALE      = "java.util.Locale";

    public ProfileAdminContext(WebConfigContext context, Locale locale)
    {
        setContextAttribute(WEB_CONTEXT, context);
        setContextAttribute(LOCALE, locale);
    }

    public WebConfigContext getWebConfigContext()
    {
        return (WebConfigContext) getContextAttribute(WEB_CONTEXT);
    }
}
