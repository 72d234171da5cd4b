// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.meta.EMCredSetMetadata (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.meta;

public class EMCredSetMetadata {

    public java.util.Collection<?> getCredSetColumnValues(String str) {
        return new java.util.ArrayList<>();
    }

    public String getSetColumnName(String str) {
        return null;
    }
}
