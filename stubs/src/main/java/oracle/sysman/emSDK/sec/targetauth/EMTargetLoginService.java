// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService (the server is not available here).
package oracle.sysman.emSDK.sec.targetauth;

public class EMTargetLoginService {

    /**
     * Logs in to the target with the referenced credential: the repository must hold both (the
     * repository database doubles as the target database here, so its connection is the target's); the
     * security context keeps the login with the credential's role.
     */
    public void doTargetLogin(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, oracle.sysman.emSDK.sec.targetauth.EMTargetInfo eMTargetInfo) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        if (eMCredentialReference == null) {
            throw new oracle.sysman.emSDK.core.sec.credstore.EMCredentialException(
                oracle.sysman.emSDK.core.sec.credstore.EMCredentialException.ErrorCode.InvalidInput, "No credential is given for the login.");
        }
        char[] role = eMCredentialReference.getCredential().getAttributeValue("DBRole");
        oracle.sysman.emSDK.sec.authz.EMSecurityContext context = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext();
        if (eMTargetInfo != null) {
            context.loggedIn(eMTargetInfo.getTargetName(), eMTargetInfo.getTargetType(), role == null ? null : new String(role));
        }
        if (eMTargetInfo == null || context.getTargetConnection(eMTargetInfo.getTargetName(), eMTargetInfo.getTargetType()) == null) {
            throw new oracle.sysman.emSDK.core.sec.credstore.EMCredentialException(
                oracle.sysman.emSDK.core.sec.credstore.EMCredentialException.ErrorCode.InvalidInput,
                "The target " + (eMTargetInfo == null ? null : eMTargetInfo.getTargetName()) + " is not known.");
        }
    }

    public void doTargetLogout(oracle.sysman.emSDK.sec.targetauth.EMTargetInfo eMTargetInfo) {
    }

    public static String getLoggedInUser(String str, String str2) {
        return null;
    }

    public void doTargetLogin(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, oracle.sysman.emSDK.sec.targetauth.EMTargetInfo eMTargetInfo, java.util.HashMap hashMap, boolean flag, java.sql.Connection eMConnection) {
    }

    public String getTargetUrl() {
        return null;
    }

    public Object doTargetLogin(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference, oracle.sysman.emSDK.sec.targetauth.EMTargetInfo eMTargetInfo, java.util.Map hashMap, boolean flag, java.sql.Connection eMConnection, javax.servlet.http.HttpServletRequest httpServletRequest, javax.servlet.http.HttpServletResponse httpServletResponse) {
        return null;
    }

    public oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionPool getTargetConnectionPool(String str, String str2) {
        return null;
    }

    private Object targetUrl;

    public void setTargetUrl(Object value) {
        this.targetUrl = value;
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference getParentTargetCredential(String str, String str2) {
        return null;
    }

    public Object getTargetConnection(String str, String str2) {
        return null;
    }

    public static class TargetNameTypePair {
        private final String targetName;
        private final String targetType;

        public TargetNameTypePair(String targetName, String targetType) {
            this.targetName = targetName;
            this.targetType = targetType;
        }

        public String getTargetName() {
            return targetName;
        }

        public String getTargetType() {
            return targetType;
        }
    }

    public oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService.TargetNameTypePair getCurrentChildME(String str, String str2) {
        return null;
    }

    public oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService.TargetNameTypePair getCurrentChildMEParent(String str, String str2) {
        return null;
    }
}
