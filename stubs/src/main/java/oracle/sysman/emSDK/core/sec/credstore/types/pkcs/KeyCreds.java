// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.types.pkcs.KeyCreds (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.types.pkcs;

public class KeyCreds extends oracle.sysman.emSDK.core.sec.credstore.EMCredential {
    private final java.io.InputStream keyStore;

    /** A key store credential: target type, credential type, key store content, store and key passwords, key alias. */
    public KeyCreds(String targetType, String credTypeName, java.io.InputStream keyStore, char[] storePassword, char[] keyPassword, String alias)
            throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        super(credTypeName, targetType);
        this.keyStore = keyStore;
        setAttributeValue("KEYSTORE_PASSWORD", storePassword);
        setAttributeValue("KEY_PASSWORD", keyPassword);
        setString("ALIAS", alias);
    }

    public java.io.InputStream getKeyStore() {
        return keyStore;
    }
}
