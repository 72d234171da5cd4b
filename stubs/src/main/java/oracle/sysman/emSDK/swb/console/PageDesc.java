// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.PageDesc (the server is not available here).
package oracle.sysman.emSDK.swb.console;

public class PageDesc {
    public PageDesc() {}
    public static Object addDialogIdPage(oracle.sysman.emSDK.swb.console.PageId a0, String a1, String a2) { return null; }
    public static Object addTopPage(oracle.sysman.emSDK.swb.console.PageId a0, String a1, String a2) { return null; }
    public static oracle.sysman.emSDK.swb.console.PageDesc getPageDesc(String a0) { return null; }
    public static oracle.sysman.emSDK.swb.console.PageDesc getPageDesc(oracle.sysman.emSDK.swb.console.PageId pageId) { return null; }
    public String getUrl() { return null; }
}
