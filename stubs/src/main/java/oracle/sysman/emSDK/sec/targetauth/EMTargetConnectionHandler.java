// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionHandler (the server is not available here).
package oracle.sysman.emSDK.sec.targetauth;

public class EMTargetConnectionHandler {

    public boolean isViewIdSupportedByTarget(String str) {
        return false;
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

    public java.sql.Connection getConnection(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return null;
    }

    public String getCredSetName(javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.sec.targetauth.EMTargetInfo eMTargetInfo) {
        return null;
    }

    public String getFeatureInAccessiblePage(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return null;
    }

    public boolean isParent(java.sql.Connection connection, String str, String str2) {
        return false;
    }

    public boolean isUserPrivilegedForConnect(oracle.sysman.emSDK.sec.targetauth.EMTargetInfo eMTargetInfo) {
        return false;
    }










}
