// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.ITopologyManager (the server is not available here).
package oracle.sysman.emSDK.swb;

public interface ITopologyManager {
    // The target a support workbench page is about and the targets related to it.
    Target getTarget();
    Target getComposite() throws DiagException;
    Target[] getMembers() throws DiagException;
    Target[] getSiblings();
    Target[] getDependents();
    Target[] getEssentials();
}
