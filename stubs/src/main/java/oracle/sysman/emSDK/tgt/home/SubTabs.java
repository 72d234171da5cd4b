// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.home.SubTabs (the server is not available here).
package oracle.sysman.emSDK.tgt.home;

public class SubTabs {

    public SubTabs(oracle.sysman.emSDK.svlt.PageInfo pageInfo) {
    }
}
