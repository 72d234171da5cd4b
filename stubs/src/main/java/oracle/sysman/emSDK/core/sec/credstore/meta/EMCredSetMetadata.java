// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.meta.EMCredSetMetadata (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.meta;

public class EMCredSetMetadata {

    public java.util.Collection<? extends oracle.sysman.emSDK.core.sec.credstore.ui.EMLabelValue> getCredSetColumnValues(String str) {
        return null;
    }

    public String getSetColumnName(String str) {
        return null;
    }
}
