// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredential (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredential {

    public char[] getAttributeValue(String str) {
        return null;
    }

    public String getCredTypeName() {
        return null;
    }

    public String getTargetUsername() {
        return null;
    }

    public String getTargetType() {
        return null;
    }

    public void setAttributeValue(String str, char[] chars) {
    }

    public java.util.List<String> getAttributeNames() {
        return new java.util.ArrayList<>();
    }

    public java.util.List<oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute> getAttributes() {
        return new java.util.ArrayList<>();
    }
}
