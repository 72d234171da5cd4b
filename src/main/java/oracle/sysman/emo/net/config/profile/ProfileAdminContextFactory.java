/*
 * Hands out one ProfileAdminContext per WebConfigContext, creating it on first request and caching
 * it in a static table shared by all callers.
 */
package oracle.sysman.emo.net.config.profile;

import java.util.Hashtable;
import java.util.Locale;

import oracle.sysman.emo.net.common.WebConfigContext;

public class ProfileAdminContextFactory
{

    private static Hashtable contextHash = new Hashtable();

    /**
     * The context is used as a Hashtable key, so its equals and hashCode decide reuse. The locale
     * matters only when a new entry is created; a later call with a different locale gets the
     * cached context built with the first one.
     */
    public static ProfileAdminContext getProfileAdminContext(WebConfigContext context, Locale locale)
    {

        ProfileAdminContext profileAdminCtx = (ProfileAdminContext)contextHash.get(context);

        if (profileAdminCtx == null)
        {
            profileAdminCtx = new ProfileAdminContext(context, locale);

            contextHash.put(context, profileAdminCtx);
        }

        return profileAdminCtx;
    }
}
