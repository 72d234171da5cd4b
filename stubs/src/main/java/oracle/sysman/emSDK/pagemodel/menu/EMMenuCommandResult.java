// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult (the server is not available here).
package oracle.sysman.emSDK.pagemodel.menu;

public class EMMenuCommandResult {

    public java.util.Map<String, String> getParamsMap() {
        return paramsMap;
    }

    private java.util.Map<String, String> paramsMap;

    public void setParamsMap(java.util.Map hashMap) {
        this.paramsMap = hashMap;
    }

    public String getActionOutcome() {
        return actionOutcome;
    }

    public String getUrl() {
        return url;
    }

    private String actionOutcome;

    public void setActionOutcome(String str) {
        this.actionOutcome = str;
    }

    private String jsCode;

    public void setJsCode(String str) {
        this.jsCode = str;
    }

    private String url;

    public void setUrl(String str) {
        this.url = str;
    }
}
