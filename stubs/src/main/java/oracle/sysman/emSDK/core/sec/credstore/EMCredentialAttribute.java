// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredentialAttribute {
    private final String name;
    private final char[] value;

    public EMCredentialAttribute() { this(null, null); }

    public EMCredentialAttribute(String name, char[] value) {
        this.name = name;
        this.value = value;
    }

    public String getAttributeName() { return name; }

    public char[] getAttributeValue() { return value; }
}
