// Stand-in for the management server SDK class oracle.sysman.emSDK.svlt.IncludedPageHandler (the server is not available here).
package oracle.sysman.emSDK.svlt;

public class IncludedPageHandler {



    public oracle.sysman.emSDK.svlt.PageForward handleEvent(oracle.sysman.emSDK.svlt.PageInfo pageInfo, oracle.sysman.emSDK.svlt.PageForward pageForward) {
        return null;
    }
}
