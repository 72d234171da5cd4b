// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.MenuOptOutFactory (the server is not available here).
package oracle.sysman.emSDK.swb;

public class MenuOptOutFactory {
    public MenuOptOutFactory() {}
    public static oracle.sysman.emSDK.swb.MenuOptOutFactory getInstance() { return new MenuOptOutFactory(); }
    public void addOptOutTargets(String[] a0) { }
}
