// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredentialAttribute {

    public String getAttributeName() {
        return null;
    }

    public Object getAttributeValue() {
        return null;
    }
}
