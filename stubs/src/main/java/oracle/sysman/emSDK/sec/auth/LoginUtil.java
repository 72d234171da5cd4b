// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.auth.LoginUtil (the server is not available here).
package oracle.sysman.emSDK.sec.auth;

public class LoginUtil {

    public static String getUserName(javax.servlet.http.HttpSession httpSession) {
        return null;
    }

    public static String getUserName(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return getUserName(httpServletRequest == null ? null : httpServletRequest.getSession(false));
    }

    public static String getUserName(oracle.cabo.servlet.BajaContext bajaContext) {
        javax.servlet.http.HttpServletRequest request = bajaContext == null ? null : bajaContext.getServletRequest();
        return getUserName(request == null ? null : request.getSession(false));
    }

    public static boolean isDBAdminOnly(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest) {
        return false;
    }

    public static boolean isDBAdminOnly(oracle.sysman.emSDK.svlt.PageInfo pageInfo) {
        return false;
    }

    public static boolean isEMRepositoryUser(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return false;
    }

    public static String getClientId(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return null;
    }

    public static boolean isUserPrivileged(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return false;
    }
}
