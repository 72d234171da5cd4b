// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeColumnMetaData (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.meta;

/** A column of a credential type, as it is made. */
public class EMCredTypeColumnMetaData {

    private final String name;
    private final String displayName;
    private final boolean key;
    private final boolean sensitive;
    private final java.util.List<oracle.sysman.emSDK.core.sec.credstore.ui.EMLabelValue> allowedValues;

    public EMCredTypeColumnMetaData(String name, String displayName, boolean key, boolean sensitive,
                                    java.util.List<oracle.sysman.emSDK.core.sec.credstore.ui.EMLabelValue> allowedValues) {
        this.name = name;
        this.displayName = displayName;
        this.key = key;
        this.sensitive = sensitive;
        this.allowedValues = allowedValues;
    }

    /** The values the column may take (a new list each time); empty when it may take any. */
    public java.util.Collection<? extends oracle.sysman.emSDK.core.sec.credstore.ui.EMLabelValue> getAllowedValues() {
        return new java.util.ArrayList<>(allowedValues);
    }

    public String getColumnDisplayName() {
        return displayName;
    }

    public String getColumnName() {
        return name;
    }

    public boolean isKey() {
        return key;
    }

    public boolean isSensitive() {
        return sensitive;
    }
}
