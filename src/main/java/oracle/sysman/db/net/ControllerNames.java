/*
 * Servlet-relative paths for the network administration controllers and profile pages, kept as
 * string constants. Each value starts with the NET_ROOT segment. In the shown code only ADMIN_PATH
 * is referenced by name; AdministrationController writes the group copy, listener, login, service
 * and profile paths as literals, so editing a constant here does not change those uses.
 */
package oracle.sysman.db.net;

public class ControllerNames
{

    public static final String NET_ROOT = "net";

    public static final String ADMIN_PATH = "net/administration";
    public static final String GROUP_COPY_PATH = "net/groupCopy";
    public static final String LISTENER_PATH = "net/listener/listener";

    /**
     * These two login paths are separate. getPageForLdapAuthd forwards to the "net/login" value.
     */
    public static final String LOGIN_PATH = "net/login";
    public static final String EM2GO_LOGIN_PATH = "net/em2go/login";

    public static final String NET_SERVICE_PATH = "net/srvc/netService";
    public static final String DIRECTORY_SERVICES_PATH = "net/srvc/directoryServices";
    public static final String LOCAL_SERVICES_PATH = "net/srvc/localServices";
    public static final String ALIAS_PATH = "net/srvc/alias";

    public static final String NET_SERVICE_WIZ_PATH = "net/srvc/netServiceWizard";

    public static final String NET_SESSION_TIMEOUT_PATH = "net/sessionTimeout";

    /**
     * PROFILE_BASE_PATH is the common prefix of every profile page path that follows.
     */
    public static final String PROFILE_BASE_PATH = "net/profile";
    public static final String PROFILE_PATH = "net/profile/profile";
    public static final String LOGGING_PATH = "net/profile/logging";
    public static final String TRACING_PATH = "net/profile/tracing";
    public static final String NAMING_PATH = "net/profile/naming";
    public static final String AUTH_PATH = "net/profile/authentication";
    public static final String INTEGRITY_PATH = "net/profile/integrity";
    public static final String ENCRYPTION_PATH = "net/profile/encryption";
    public static final String SSL_PATH = "net/profile/ssl";
    public static final String WALLET_PATH = "net/profile/wallet";
    public static final String ROUTING_PATH = "net/profile/routing";
    public static final String ADVANCED_PATH = "net/profile/advanced";

    public static final String LSNR_SEGMENT_PATH = "net/listener/lsnrSegment";

}
