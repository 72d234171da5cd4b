// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.auth.LoginUtil (the server is not available here).
// The signed-in user is the one the security context acts for (the host signs in console.user, by default SYSMAN).
package oracle.sysman.emSDK.sec.auth;

public class LoginUtil {

    /** The user signed in to the console, whose session it is. */
    private static String user() {
        String user = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext().getEMUser();
        return user != null ? user : oracle.sysman.emSDK.sec.authz.EMAuthzService.signedInUser();
    }

    public static String getUserName(javax.servlet.http.HttpSession httpSession) {
        return user();
    }

    public static String getUserName(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return user();
    }

    public static String getUserName(oracle.cabo.servlet.BajaContext bajaContext) {
        return user();
    }

    /** Whether the user signed in with a database's own login only; the console's users are its own users, never such a login. */
    public static boolean isDBAdminOnly(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest) {
        return false;
    }

    /** As above: false, the console's users are its own users. */
    public static boolean isDBAdminOnly(oracle.sysman.emSDK.svlt.PageInfo pageInfo) {
        return false;
    }

    /** Whether the signed-in user is the repository's owner. */
    public static boolean isEMRepositoryUser(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return oracle.sysman.emSDK.sec.authz.EMAuthzService.isSuperAdministrator(user());
    }

    /** The client identifier the console gives the database sessions it opens for the request: its user. */
    public static String getClientId(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return user();
    }

    /** Whether the signed-in user is a super administrator. */
    public static boolean isUserPrivileged(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return oracle.sysman.emSDK.sec.authz.EMAuthzService.isSuperAdministrator(user());
    }
}
