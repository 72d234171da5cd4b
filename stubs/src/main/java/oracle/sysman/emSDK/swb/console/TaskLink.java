// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.TaskLink (the server is not available here).
package oracle.sysman.emSDK.swb.console;

public class TaskLink {
    public TaskLink() {}
    public TaskLink(String a0, int a1, String a2, Object a3, Object a4, String a5) {}
    public TaskLink(String a0, int a1, String a2, oracle.sysman.emSDK.swb.console.PageId a3, String a4) {}
    public TaskLink(String a0, int a1, String a2, Object a3, String a4, String a5, Object a6, Object a7, String a8) {}
    public static oracle.cabo.ui.data.ListDataObjectList[] prepare(oracle.sysman.emSDK.svlt.PageInfo a0, oracle.sysman.emSDK.swb.console.ISwbPageView a1, oracle.sysman.emSDK.swb.console.TaskLink[] a2, int a3, java.util.Map a4) throws oracle.sysman.emSDK.swb.DiagException { return null; }
}
