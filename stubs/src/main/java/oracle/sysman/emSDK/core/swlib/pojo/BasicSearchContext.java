// Stand-in for the management server SDK class oracle.sysman.emSDK.core.swlib.pojo.BasicSearchContext (the server is not available here).
package oracle.sysman.emSDK.core.swlib.pojo;

public class BasicSearchContext {

    public BasicSearchContext(java.util.List<oracle.sysman.emSDK.core.swlib.pojo.UIFilter> list) {
    }
}
