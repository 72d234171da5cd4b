// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.ITopologyManager (the server is not available here).
package oracle.sysman.emSDK.swb;

public interface ITopologyManager {
    default oracle.sysman.emSDK.swb.Target getComposite() { return null; }
    default oracle.sysman.emSDK.swb.Target[] getEssentials() { return null; }
    default oracle.sysman.emSDK.swb.Target[] getMembers() { return null; }
    default oracle.sysman.emSDK.swb.Target getTarget() { return null;  }
}
