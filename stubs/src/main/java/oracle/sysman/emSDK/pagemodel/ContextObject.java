// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.ContextObject (the server is not available here).
package oracle.sysman.emSDK.pagemodel;

public class ContextObject {

    public String getName() {
        return null;
    }

    public java.util.Map<String, Object> getParamMap() {
        return new java.util.HashMap<>();
    }

    public String getType() {
        return null;
    }
}
