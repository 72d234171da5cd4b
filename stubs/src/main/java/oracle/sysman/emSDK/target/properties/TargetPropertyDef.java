// Stand-in for the management server SDK class oracle.sysman.emSDK.target.properties.TargetPropertyDef (the server is not available here).
package oracle.sysman.emSDK.target.properties;

public class TargetPropertyDef {

    public String getPropertyName() {
        return null;
    }

    public String getPropertyType() {
        return null;
    }

    public String getPropertyValue() {
        return null;
    }

    public String getPropertyDisplayName() {
        return null;
    }

    public int getPropertyRenderType() {
        return 0;
    }

    public boolean isReadOnly() {
        return false;
    }

    public String getDisplayText() {
        return null;
    }

    public java.util.List<oracle.sysman.emSDK.core.target.NVPair> getFixedValues() {
        return null;
    }

    public Object getDefaultValue() {
        return null;
    }

    public String getPropertyDisplayNlsID() {
        return null;
    }

    public boolean isComputed() {
        return false;
    }

    public boolean isCredential() {
        return false;
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isRequired() {
        return false;
    }

    public boolean isSystem() {
        return false;
    }
    public TargetPropertyDef() { }
    public TargetPropertyDef(java.util.Locale locale, String targetType, String name, String value, String type, String displayName, String displayNlsId, Object defaultValue, boolean computed, boolean credential, boolean hidden, boolean readOnly, boolean required, boolean system) { }
}
