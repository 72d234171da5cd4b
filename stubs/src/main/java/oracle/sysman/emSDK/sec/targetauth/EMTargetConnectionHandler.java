// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionHandler (the server is not available here).
package oracle.sysman.emSDK.sec.targetauth;

public class EMTargetConnectionHandler {

    public boolean isViewIdSupportedByTarget(String str) {
        return false;
    }

    public static class TargetNameTypePair {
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
