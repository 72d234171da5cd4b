// Stand-in for the management server SDK class oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext (the server is not available here).
package oracle.sysman.emSDK.core.swlib.pojo;

public class AdvanceSearchContext {

    public AdvanceSearchContext(java.util.List<oracle.sysman.emSDK.core.swlib.pojo.UIFilter> list) {
    }
}
