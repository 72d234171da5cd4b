// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeMetadata (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.meta;

public class EMCredTypeMetadata {

    public oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeColumnMetaData getColumnMetaData(String str) {
        return null;
    }

    public java.util.Enumeration<oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeColumnMetaData> getColumns() {
        return null;
    }
}
