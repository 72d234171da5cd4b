// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionHandler (the server is not available here).
package oracle.sysman.emSDK.sec.targetauth;

public class EMTargetConnectionHandler {

    /** Whether the page (its view id) is one of the pages of the configuration this handler is registered with (its URL prefixes). */
    public boolean isViewIdSupportedByTarget(String str) {
        return str != null && EMTargetAuthConfigManager.getInstance().supportsPage(this, str);
    }

    /** A target, by name and type, as named by a connection handler. */
    public static class TargetNameTypePair {
        private final EMTargetConnectionHandler handler;
        private final String targetName;
        private final String targetType;

        public TargetNameTypePair() {
            this(null, null, null);
        }

        public TargetNameTypePair(EMTargetConnectionHandler handler, String targetName, String targetType) {
            this.handler = handler;
            this.targetName = targetName;
            this.targetType = targetType;
        }

        public EMTargetConnectionHandler getHandler() {
            return handler;
        }

        public String getTargetName() {
            return targetName;
        }

        public String getTargetType() {
            return targetType;
        }
    }

    /** The request's own handle on the repository (see EMSecurityContext.getConnection). */
    public java.sql.Connection getConnection(javax.servlet.http.HttpServletRequest httpServletRequest) {
        try {
            return oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** The base handler's credential set for the login: none (the database handlers give theirs; nothing calls this one). */
    public String getCredSetName(javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.sec.targetauth.EMTargetInfo eMTargetInfo) {
        return null;
    }

    /** The base handler's inaccessible feature of a page: none (the database handlers give theirs; nothing calls this one). */
    public String getFeatureInAccessiblePage(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return null;
    }

    /**
     * Whether the page request's prerequisites are met, which the server asks each target type's handler before it
     * serves a page of the target: the base handler sets none, so it refuses no request (the database handlers check theirs).
     */
    public boolean isRequestPreRequisitiesSatisfied(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return true;
    }

    /** The page a refused request goes to: the base handler refuses none, so it names none (the database handlers give theirs). */
    public String getRequestPreRequisitiesUnSatisfiedPage(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return null;
    }

    /** Whether the target is a parent: the base handler's targets are no parents (the database handlers answer for theirs). */
    public boolean isParent(java.sql.Connection connection, String str, String str2) {
        return false;
    }

    /** Whether the current context's user may connect to the target: holds CONNECT_TARGET on it. */
    public boolean isUserPrivilegedForConnect(oracle.sysman.emSDK.sec.targetauth.EMTargetInfo eMTargetInfo) {
        return oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext().getEMAuthzService().checkEMPermission(
            new oracle.sysman.emSDK.sec.authz.perms.TargetPermission(eMTargetInfo.getTargetType(), eMTargetInfo.getTargetName(), "CONNECT_TARGET"));
    }
}
