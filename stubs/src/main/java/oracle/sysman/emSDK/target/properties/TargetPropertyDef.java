// Stand-in for the management server SDK class oracle.sysman.emSDK.target.properties.TargetPropertyDef (the server is not available here).
// A target property's definition with its value, as it is made.
package oracle.sysman.emSDK.target.properties;

public class TargetPropertyDef {

    private String name;
    private String value;
    private String type;
    private String displayName;
    private String displayNlsId;
    private Object defaultValue;
    private int renderType;
    private boolean computed;
    private boolean readOnly;
    private boolean hidden;
    private boolean credential;
    private boolean required;
    private boolean system;

    public String getPropertyName() {
        return name;
    }

    public String getPropertyType() {
        return type;
    }

    public String getPropertyValue() {
        return value;
    }

    /** Sets the value the property is saved with. */
    public void setPropertyValue(String value) {
        this.value = value;
    }

    public String getPropertyDisplayName() {
        return displayName;
    }

    /** How a page shows the property (1: a field the user fills in), as its definition gives it; 0 when it gives none. */
    public int getPropertyRenderType() {
        return renderType;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /** The text a page shows for the property's value: the label of that value among its fixed values, else the value. */
    public String getDisplayText() {
        for (oracle.sysman.emSDK.core.target.NVPair fixed : fixedValues) {
            if (fixed.getValue().equals(value)) {
                return fixed.getName();
            }
        }
        return value;
    }

    /** The values the property may take (label and value), as its definition gives them; a new list each time. */
    public java.util.List<oracle.sysman.emSDK.core.target.NVPair> getFixedValues() {
        return new java.util.ArrayList<>(fixedValues);
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public String getPropertyDisplayNlsID() {
        return displayNlsId;
    }

    public boolean isComputed() {
        return computed;
    }

    public boolean isCredential() {
        return credential;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isSystem() {
        return system;
    }

    private java.util.List<oracle.sysman.emSDK.core.target.NVPair> fixedValues = new java.util.ArrayList<>();

    /** How the definition in the repository says a page shows the property, and the values it may take. */
    void setPresentation(int renderType, java.util.List<oracle.sysman.emSDK.core.target.NVPair> fixedValues) {
        this.renderType = renderType;
        this.fixedValues = fixedValues;
    }

    public TargetPropertyDef(java.util.Locale locale, String targetType, String name, String value, String type, String displayName, String displayNlsId, Object defaultValue, boolean computed, boolean readOnly, boolean hidden, boolean credential, boolean required, boolean system) {
        this.name = name;
        this.value = value;
        this.type = type;
        this.displayName = displayName;
        this.displayNlsId = displayNlsId;
        this.defaultValue = defaultValue;
        this.computed = computed;
        this.readOnly = readOnly;
        this.hidden = hidden;
        this.credential = credential;
        this.required = required;
        this.system = system;
    }
}
