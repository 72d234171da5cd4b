// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.sel.SearchParamBean (the server is not available here).
package oracle.sysman.emSDK.tgt.sel;

public class SearchParamBean {

    private String targetType;

    public void setTargetType(String str) {
        this.targetType = str;
    }
    public void setTargetName(String targetName) { this.targetName = targetName; }
    private String targetName;
}
