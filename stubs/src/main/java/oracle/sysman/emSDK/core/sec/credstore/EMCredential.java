// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredential (the server is not available here).
// Holds the credential type, target type and the attribute values it is given.
package oracle.sysman.emSDK.core.sec.credstore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMCredential {
    private final Map<String, char[]> attributes = new LinkedHashMap<>();
    private String credTypeName;
    private String targetType;

    public EMCredential() {}

    protected EMCredential(String credTypeName, String targetType) {
        this.credTypeName = credTypeName;
        this.targetType = targetType;
    }

    protected EMCredential(String credTypeName, String targetType, List<EMCredentialAttribute> attrs) {
        this(credTypeName, targetType);
        if (attrs != null) {
            for (EMCredentialAttribute a : attrs) {
                attributes.put(a.getAttributeName(), a.getAttributeValue());
            }
        }
    }

    public char[] getAttributeValue(String name) throws EMCredentialException { return attributes.get(name); }

    public void setAttributeValue(String name, char[] value) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException { attributes.put(name, value); }

    protected String getString(String name) {
        char[] v = attributes.get(name);
        return v == null ? null : new String(v);
    }

    protected void setString(String name, String value) {
        attributes.put(name, value == null ? null : value.toCharArray());
    }

    public String getCredTypeName() { return credTypeName; }

    public String getTargetType() { return targetType; }

    /** The user name of the credential: its attribute whose name ends in "UserName" (DBUserName, HostUserName, ...). */
    public String getTargetUsername() {
        for (String name : attributes.keySet()) {
            if (name.toLowerCase(java.util.Locale.ROOT).endsWith("username")) {
                return getString(name);
            }
        }
        return null;
    }

    public List<String> getAttributeNames() { return new ArrayList<>(attributes.keySet()); }

    public List<EMCredentialAttribute> getAttributes() throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        List<EMCredentialAttribute> list = new ArrayList<>();
        for (Map.Entry<String, char[]> e : attributes.entrySet()) {
            list.add(new EMCredentialAttribute(e.getKey(), e.getValue()));
        }
        return list;
    }
}
