// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.auth.OSSOLogin (the server is not available here).
package oracle.sysman.emSDK.sec.auth;

public class OSSOLogin {

    /** The user a single sign-on server signed in; this console signs its users in itself (no single sign-on), so none. */
    public static String getLogonUsername(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return null;
    }
}
