// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredTypeMetadataService {

    public static oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService getInstance() {
        return null;
    }

    public void registerCredtypeConfig(oracle.sysman.emSDK.core.sec.credstore.EMCredTypeConfig eMCredTypeConfig) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
    }

    public oracle.sysman.emSDK.core.sec.credstore.meta.EMCredSetMetadata getCredSetMetadata(String str, String str2) {
        return null;
    }

    public oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeMetadata getCredTypeMetadata(String str, String str2) {
        return null;
    }

    public void registerDefaultCredType(String str, String str2) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
    }
    public void registerPrefCredHandler(String targetType, Class<? extends oracle.sysman.emSDK.core.sec.credstore.ui.EMPrefCredHandler> handler) { }
}
