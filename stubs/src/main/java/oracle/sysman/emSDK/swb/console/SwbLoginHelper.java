// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.SwbLoginHelper (the server is not available here).
// Keeps the host credentials the user logged in to a target's host with, in the user's session.
package oracle.sysman.emSDK.swb.console;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class SwbLoginHelper {
    public SwbLoginHelper() {}

    /** The session attribute the target's host credentials are kept in. */
    protected String getHostCredRefAttrName(javax.servlet.http.HttpServletRequest servletRequest, String targetType, String targetName) {
        return String.format("swbHostCredRef.%s.%s", targetType, targetName);
    }

    /** The host credentials the user logged in with this session; none before the user logs in (the page then asks for them). */
    public EMCredentialReference getHostCredentialReference(javax.servlet.http.HttpServletRequest a0, String a1, String a2) {
        return (EMCredentialReference) a0.getSession().getAttribute(getHostCredRefAttrName(a0, a1, a2));
    }
    public static SwbLoginHelper getInstance() { return new SwbLoginHelper(); }
    public void setHostCredentialReference(javax.servlet.http.HttpServletRequest a0, EMCredentialReference a1, String a2, String a3) {
        a0.getSession().setAttribute(getHostCredRefAttrName(a0, a2, a3), a1);
    }
}
