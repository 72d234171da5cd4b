// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.targetaccess.TargetManager (the server is not available here).
package oracle.sysman.emSDK.tgt.targetaccess;

public class TargetManager {

    private static final TargetManager INSTANCE = new TargetManager();

    public static oracle.sysman.emSDK.tgt.targetaccess.TargetManager getInstance() {
        return INSTANCE;
    }

    /** Target instances come from the management server, which is not available here: a lookup is refused. */
    private static TargetException unknown(String name, String type) {
        return new TargetException("The target " + name + " (" + type + ") can't be looked up: target instances come from the management server, which is not available here");
    }

    public oracle.sysman.emSDK.emd.dtd.TargetInstance getTargetInstance(String str, String str2) throws oracle.sysman.emSDK.tgt.targetaccess.TargetException {
        throw unknown(str, str2);
    }

    public oracle.sysman.emSDK.emd.dtd.TargetInstance getTargetInstance(String str, String str2, java.sql.Connection connection) throws oracle.sysman.emSDK.tgt.targetaccess.TargetException {
        throw unknown(str, str2);
    }

    public String getAgentEmdUrl(String str, String str2) throws oracle.sysman.emSDK.tgt.targetaccess.TargetException {
        return null;
    }

    public String getAgentEmdUrl(String str, String str2, java.sql.Connection connection) throws oracle.sysman.emSDK.tgt.targetaccess.TargetException {
        return null;
    }

    public java.util.Collection<oracle.sysman.emSDK.emd.dtd.TargetInstance> getAssociatedTargets(String str, String str2, String str3) throws oracle.sysman.emSDK.tgt.targetaccess.TargetException {
        return null;
    }

    public java.util.Collection<oracle.sysman.emSDK.emd.dtd.TargetInstance> getTargetsByType(String str) throws oracle.sysman.emSDK.tgt.targetaccess.TargetException {
        return new java.util.ArrayList<>();
    }

    public java.util.Collection getTargetsByType(java.sql.Connection connection, String str) throws oracle.sysman.emSDK.tgt.targetaccess.TargetException {
        return new java.util.ArrayList<>();
    }

    public oracle.sysman.emSDK.emd.dtd.TargetInstance getTargetInstance(javax.servlet.http.HttpServletRequest httpServletRequest, String str, String str2, java.sql.Connection connection) throws oracle.sysman.emSDK.tgt.targetaccess.TargetException {
        throw unknown(str, str2);
    }
    public oracle.sysman.emSDK.emd.dtd.TargetInstance getHostForTarget(String targetName, String targetType) throws oracle.sysman.emSDK.tgt.targetaccess.TargetException { throw unknown(targetName, targetType); }
}
