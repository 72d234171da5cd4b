// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.InterPageMessageBean (the server is not available here).
package oracle.sysman.emSDK.pagemodel;

public class InterPageMessageBean {

    public static oracle.sysman.emSDK.pagemodel.InterPageMessageBean getCurrentInstance() {
        return null;
    }

    public java.util.Map getParams() {
        return new java.util.HashMap<>();
    }

    private java.util.Map params;

    public void setParams(java.util.Map map) {
        this.params = map;
    }
}
