// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeColumnMetaData (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.meta;

public class EMCredTypeColumnMetaData {

    public java.util.Collection<? extends oracle.sysman.emSDK.core.sec.credstore.ui.EMLabelValue> getAllowedValues() {
        return null;
    }

    public String getColumnDisplayName() {
        return null;
    }

    public String getColumnName() {
        return null;
    }

    public boolean isKey() {
        return false;
    }

    public boolean isSensitive() {
        return false;
    }
}
