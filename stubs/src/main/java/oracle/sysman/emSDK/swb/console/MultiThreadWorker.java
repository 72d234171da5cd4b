// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.MultiThreadWorker (the server is not available here).
package oracle.sysman.emSDK.swb.console;

public class MultiThreadWorker {
    public MultiThreadWorker() {}
    public static void runWorks(oracle.sysman.emSDK.svlt.PageInfo a0, Object a1, java.util.List a2) { }
}
