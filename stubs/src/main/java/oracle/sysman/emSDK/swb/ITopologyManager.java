// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.ITopologyManager (the server is not available here).
package oracle.sysman.emSDK.swb;

public interface ITopologyManager {
    default oracle.sysman.emSDK.swb.Target getComposite() throws oracle.sysman.emSDK.swb.DiagException { return null; }
    default oracle.sysman.emSDK.swb.Target[] getEssentials() { return null; }
    default oracle.sysman.emSDK.swb.Target[] getMembers() throws oracle.sysman.emSDK.swb.DiagException { return null; }
    default oracle.sysman.emSDK.swb.Target getTarget() { return null;  }
}
