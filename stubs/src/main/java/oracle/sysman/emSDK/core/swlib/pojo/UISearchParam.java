// Stand-in for the management server SDK class oracle.sysman.emSDK.core.swlib.pojo.UISearchParam (the server is not available here).
package oracle.sysman.emSDK.core.swlib.pojo;

public class UISearchParam {

    public UISearchParam(Object value, oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext advanceSearchContext) {
    }
}
