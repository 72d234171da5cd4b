// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.auth.OSSOLogin (the server is not available here).
package oracle.sysman.emSDK.sec.auth;

public class OSSOLogin {

    public static String getLogonUsername(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return null;
    }
}
